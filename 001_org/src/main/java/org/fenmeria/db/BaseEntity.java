/*
 * Declares the shared base for the JPA entities in this package and registers the named JPQL
 * queries that the rest of the program runs by name. The queries fall into a few groups: lookups
 * that return ordered ids, name or code searches that take an uppercase LIKE pattern, count and
 * maximum helpers, a few bulk UPDATE and DELETE statements, and report queries that return
 * positional Object[] rows. Each subclass instance owns its own PropertyChangeSupport, with the
 * entity as the event source. Subclass setters call firePropertyChange, and that call notifies any
 * listeners that UI code has registered through the add and remove methods.
 */
package org.fenmeria.db;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.persistence.MappedSuperclass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * Named queries are resolved by their string name, so callers pass exactly the name given here,
 * such as "Reports.SalesPLUAB", and a renamed entry breaks every caller that still uses the old
 * name. Names must be unique within the persistence unit. In the Reports.SalesPLU family the
 * suffix letters choose the filters: A adds the created-date range, B the product, C the
 * department and D the group, so SalesPLUAC binds :datefrom, :dateto and :depto, and SalesPLUEmpty
 * binds nothing. The Resume report queries pad with constant columns so their rows match the
 * detail query's shape. For example, SalesCondFilterDateResume yields the same nine columns as
 * SalesCondFilterDate, with 1 and 0 placeholders standing in for the per-invoice fields.
 */
@NamedQueries({
    // Queries ending in ".base" return only primary keys in display order, and the caller loads
    // each entity afterwards. Most SearchUIF queries compare UPPER(column) with :param, so the
    // caller must pass an uppercase pattern that contains its own wildcards. For example, the
    // pattern "%ACE%" matches a stored name of "Aceite" because UPPER gives "ACEITE", while
    // "%ace%" matches nothing. The Advertising queries split on isproductmsgonly: the ForProduct
    // search requires 'Y' and the findByLCD pair require 'N', so no active row shows up in both
    // sets. Department, MainGroup and Product queries exclude id 0, and Pricelist,
    // PricelistVersion, Role and TbUser exclude their own fixed ids in the same way.
    @NamedQuery(name = "Advertising.base",
                query = "SELECT a.advertisingId FROM Advertising a ORDER BY a.name"),
    @NamedQuery(name = "Advertising.SearchUIFByName",
                query = "SELECT a FROM Advertising a WHERE UPPER(a.name) LIKE :param ORDER BY a.name"),
    @NamedQuery(name = "Advertising.SearchUIFByNameForProduct",
                query = "SELECT a FROM Advertising a WHERE a.isactive = 'Y' AND a.isactive = 'Y' AND UPPER(a.name) LIKE :param AND a.isproductmsgonly = 'Y' ORDER BY a.name"),
    @NamedQuery(name = "Advertising.findByLCD",
                query = "SELECT a FROM Advertising a WHERE a.isactive = 'Y' AND a.isproductmsgonly = 'N'"),
    @NamedQuery(name = "Advertising.findByLCDByProfile",
                query = "SELECT a FROM Advertising a WHERE a.isactive = 'Y' AND a.isproductmsgonly = 'N' AND a.profileId = :param"),

    @NamedQuery(name = "Bpartner.base",
                query = "SELECT b.bpartnerId FROM Bpartner b ORDER BY b.name, b.name2"),
    @NamedQuery(name = "Bpartner.SearchUIFByName",
                query = "SELECT b FROM Bpartner b WHERE UPPER(b.name) LIKE :param ORDER BY b.name, b.name2"),
    @NamedQuery(name = "Bpartner.SearchUIFByNameFraccionador",
                query = "SELECT b FROM Bpartner b WHERE b.iscuttingHall = 'Y' AND b.isactive= 'Y' AND UPPER(b.name) LIKE :param ORDER BY b.name, b.name2"),
    @NamedQuery(name = "Bpartner.SearchUIFByNameEnvasador",
                query = "SELECT b FROM Bpartner b WHERE b.ispacker = 'Y' AND b.isactive= 'Y' AND UPPER(b.name) LIKE :param ORDER BY b.name, b.name2"),
    @NamedQuery(name = "Bpartner.SearchUIFByNameDistribuidor",
                query = "SELECT b FROM Bpartner b WHERE b.isdistributor = 'Y' AND b.isactive= 'Y' AND UPPER(b.name) LIKE :param ORDER BY b.name, b.name2"),
    @NamedQuery(name = "Bpartner.SearchUIFByNameImportador",
                query = "SELECT b FROM Bpartner b WHERE b.isimporter = 'Y' AND b.isactive= 'Y' AND UPPER(b.name) LIKE :param ORDER BY b.name, b.name2"),
    @NamedQuery(name = "Bpartner.SearchUIFByNameExportador",
                query = "SELECT b FROM Bpartner b WHERE b.isexporter = 'Y' AND b.isactive= 'Y' AND UPPER(b.name) LIKE :param ORDER BY b.name, b.name2"),
    @NamedQuery(name = "Bpartner.SearchUIFByNameProveedor",
                query = "SELECT b FROM Bpartner b WHERE b.issupplier = 'Y' AND b.isactive= 'Y' AND UPPER(b.name) LIKE :param ORDER BY b.name, b.name2"),
    @NamedQuery(name = "Bpartner.SearchUIFByNameVendedor",
                query = "SELECT b FROM Bpartner b WHERE b.issalesrep = 'Y' AND b.isactive= 'Y' AND UPPER(b.name) LIKE :param ORDER BY b.name, b.name2"),
    @NamedQuery(name = "Bpartner.SearchUIFByNameCustomer",
                query = "SELECT b FROM Bpartner b WHERE b.iscustomer = 'Y' AND b.isactive= 'Y' AND UPPER(b.name) LIKE :param ORDER BY b.name, b.name2"),
    @NamedQuery(name = "Bpartner.SearchUIFByNameMatadero",
                query = "SELECT b FROM Bpartner b WHERE b.isslaughterHouse = 'Y' AND b.isactive= 'Y' AND UPPER(b.name) LIKE :param ORDER BY b.name, b.name2"),
    @NamedQuery(name = "Bpartner.SearchUIFByNameOrigen",
                query = "SELECT b FROM Bpartner b WHERE b.isactive= 'Y' AND UPPER(b.name) LIKE :param ORDER BY b.name, b.name2"),

    @NamedQuery(name = "BpartnerLocation.base",
                query = "SELECT b.bpartnerLocationId FROM BpartnerLocation b ORDER BY b.name"),
    @NamedQuery(name = "BpartnerLocation.findByParent",
                query = "SELECT b.bpartnerLocationId FROM BpartnerLocation b WHERE b.bpartnerId = :param ORDER BY b.name"),
    @NamedQuery(name = "BpartnerLocation.SearchUIFByName",
                query = "SELECT b FROM BpartnerLocation b WHERE UPPER(b.name) LIKE :param AND b.bpartnerId = :param2 ORDER BY b.name"),

    @NamedQuery(name = "Calibration.getMaxId",
                query = "SELECT MAX(c.calibrationId) FROM Calibration c"),
    @NamedQuery(name = "Calibration.Count",
                query = "SELECT COUNT(c.calibrationId) FROM Calibration c"),                
    
    @NamedQuery(name = "City.base",
                query = "SELECT c.cityId FROM City c ORDER BY c.name"),
    @NamedQuery(name = "City.SearchUIFByName",
                query = "SELECT c FROM City c WHERE UPPER(c.name) LIKE :param ORDER BY c.name"),

    @NamedQuery(name = "ClosingSales.ClosingSalesReport",
                query = "SELECT c.closingSalesId AS Cierres, c.created AS Fecha, c.username AS Usuario, c.totalinvoice AS Ventas, c.grandtotal AS Total FROM ClosingSales c ORDER BY c.closingSalesId DESC"),
    @NamedQuery(name = "ClosingSales.ClosingSalesLastDate",
                query = "SELECT c.created FROM ClosingSales c WHERE c.created = (SELECT MAX (c.created) FROM ClosingSales c)"),    

    @NamedQuery(name = "Country.base",
                query = "SELECT c.countryId FROM Country c"),
    @NamedQuery(name = "Country.SearchUIFByIso",
                query = "SELECT c FROM Country c WHERE UPPER(c.countrycode) LIKE :param ORDER BY c.countrycode"),
    @NamedQuery(name = "Country.SearchUIFByName",
                query = "SELECT c FROM Country c WHERE UPPER(c.name) LIKE :param ORDER BY c.name"),
    
    @NamedQuery(name = "Currency.base",
                query = "SELECT c.currencyId FROM Currency c ORDER BY c.isoCode"),
    @NamedQuery(name = "Currency.SearchUIFByIso",
                query = "SELECT c FROM Currency c WHERE UPPER(c.isoCode) LIKE :param ORDER BY c.isoCode"),
    @NamedQuery(name = "Currency.SearchUIFByDesc",
                query = "SELECT c FROM Currency c WHERE UPPER(c.description) LIKE :param ORDER BY c.description"),    

    @NamedQuery(name = "Department.base",
                query = "SELECT d.departmentId FROM Department d WHERE d.departmentId != 0 ORDER BY d.name"),
    @NamedQuery(name = "Department.idName",
                query = "SELECT d.departmentId, d.name FROM Department d WHERE d.departmentId != 0 ORDER BY d.name"),
    @NamedQuery(name = "Department.SearchUIFByName",
                query = "SELECT d FROM Department d WHERE UPPER(d.name) LIKE :param AND d.departmentId != 0 ORDER BY d.name"),
    @NamedQuery(name = "Department.SearchUIFByCode",
                query = "SELECT d FROM Department d WHERE CAST(d.departmentId AS TEXT) LIKE :param AND d.departmentId != 0 ORDER BY d.departmentId"),
    @NamedQuery(name = "Department.getMaxId",
                query = "SELECT MAX(d.departmentId) FROM Department d"),
    
    @NamedQuery(name = "DiscountSchema.base",
                query = "SELECT d.discountId FROM DiscountSchema d ORDER BY d.name"),
    @NamedQuery(name = "DiscountSchema.SearchUIFByName",
                query = "SELECT d FROM DiscountSchema d WHERE UPPER(d.name) LIKE :param ORDER BY d.name"),

    @NamedQuery(name = "DiscountSchemaLine.base",
                query = "SELECT d.discountSchemaLineId FROM DiscountSchemaLine d ORDER BY d.limitFixed"),
    @NamedQuery(name = "DiscountSchemaLine.findByParent",
                query = "SELECT d.discountSchemaLineId FROM DiscountSchemaLine d WHERE d.discountSchemaId = :param ORDER BY d.limitFixed"),
    
    @NamedQuery(name = "Doctype.GetDocnosequenceId",
                query = "SELECT d.docnosequenceId FROM Doctype d WHERE d.doctypeId = :param"),    
    @NamedQuery(name = "Doctype.SetDocnosequenceId",
                query = "UPDATE Doctype set docnosequenceId = :param2 WHERE doctypeId = :param"),        
    
    @NamedQuery(name = "Image.base",
                query = "SELECT i.imageId FROM Image i ORDER BY i.name"),
    @NamedQuery(name = "Image.SearchUIFByName",
                query = "SELECT i FROM Image i WHERE UPPER(i.name) LIKE :param  ORDER BY i.name"),
    @NamedQuery(name = "Image.SearchUIFByNamePrIc",
                query = "SELECT i FROM Image i WHERE UPPER(i.name) LIKE :param AND i.isproducticon = :isproducticon ORDER BY i.name"),
    @NamedQuery(name = "Image.SearchUIFByNamePrIm",
                query = "SELECT i FROM Image i WHERE UPPER(i.name) LIKE :param AND i.isproductimage = :isproductimage ORDER BY i.name"),
    @NamedQuery(name = "Image.SearchUIFByNameSuIm",
                query = "SELECT i FROM Image i WHERE UPPER(i.name) LIKE :param AND i.issupplierimage = :issupplierimag ORDER BY i.name"),
    @NamedQuery(name = "Image.SearchUIFByNameRsIm",
                query = "SELECT i FROM Image i WHERE UPPER(i.name) LIKE :param AND i.isrsiimage = :isrsiimage ORDER BY i.name"),
                @NamedQuery(name = "Image.SearchUIFByAll", 
                query = "SELECT i FROM Image i WHERE UPPER(i.name) LIKE :param  "
                        + "AND (i.isproducticon = :isproducticon OR i.isproductimage = :isproductimage OR i.issupplierimage = :issupplierimag OR i.isrsiimage = :isrsiimage OR i.isadvertisingimage = :isadvertisingimage OR i.iscompanyimage = :iscompanyimage) ORDER BY i.name"),
   
    @NamedQuery(name = "Ingredient.base",
                query = "SELECT i.ingredientId FROM Ingredient i ORDER BY i.name"),
    @NamedQuery(name = "Ingredient.SearchUIFByName",
                query = "SELECT i FROM Ingredient i WHERE UPPER(i.name) LIKE :param ORDER BY i.name"),
    
    @NamedQuery(name = "Invoice.findOpenInvoice",
                query = "SELECT i FROM Invoice i WHERE i.isactive='Y' AND i.processing='Y' AND i.salesrepId=:salesrepId"),
    @NamedQuery(name = "Invoice.findOpenInvoiceTotLines",
                query = "SELECT i.totallines FROM Invoice i WHERE i.isactive='Y' AND i.processing='Y' AND i.salesrepId=:salesrepId"),
    
    @NamedQuery(name = "Invoice.findCloseInvoice",
                query = "SELECT i FROM Invoice i WHERE i.isactive='Y' AND i.processing='N' AND i.isprinted='Y' AND i.documentno =:documentno AND i.doctypeId =:doctype"),
    @NamedQuery(name = "Invoice.findCloseInvoices",
                query = "SELECT i FROM Invoice i WHERE i.isactive='Y' AND i.processing='N' AND i.isprinted='Y' AND i.doctypeId =:doctype ORDER BY i.created desc"),
    @NamedQuery(name = "Invoice.findCloseInvoicesByVendor",
                query = "SELECT i FROM Invoice i WHERE i.isactive='Y' AND i.processing='N' AND i.isprinted='Y' AND i.doctypeId =:doctype AND i.createdby=:createdby ORDER BY i.created desc"),
    @NamedQuery(name = "Invoice.findCloseInvoicesByDate",
                query = "SELECT i FROM Invoice i WHERE i.isactive='Y' AND i.processing='N' AND i.isprinted='Y' AND i.doctypeId =:doctype AND i.created between :created1 AND :created2 ORDER BY i.created desc"),
    @NamedQuery(name = "Invoice.findCloseInvoicesByDateAndByVendor",
                query = "SELECT i FROM Invoice i WHERE i.isactive='Y' AND i.processing='N' AND i.isprinted='Y' AND i.doctypeId =:doctype AND i.createdby=:createdby AND i.created between :created1 AND :created2 ORDER BY i.created desc"),
    
    @NamedQuery(name = "Invoice.findProcessingInvoice",
                query = "SELECT COUNT(i) FROM Invoice i WHERE i.processing='Y'"),
    
    @NamedQuery(name = "Invoice.getInvoiceSummary",
                query = "SELECT COUNT(i) AS canti, SUM(i.grandtotal) AS total FROM Invoice i WHERE i.processing='N'"),                

    @NamedQuery(name = "Invoiceline.getCountLine",
                query = "SELECT COUNT(i.invoicelineId) FROM Invoiceline i WHERE i.invoiceId = :invoiceId"),
    @NamedQuery(name = "Invoiceline.getCountLineActive",
                query = "SELECT COUNT(i.invoicelineId) FROM Invoiceline i WHERE i.invoiceId = :invoiceId and i.isactive='Y'"),
    @NamedQuery(name = "Invoiceline.getAllLineActive",
                query = "SELECT i FROM Invoiceline i WHERE i.invoiceId = :invoiceId and i.isactive='Y'"),
    @NamedQuery(name = "Invoiceline.getSumItems",
                query = "SELECT SUM(i.linenetamt), COUNT(i.invoicelineId) FROM Invoiceline i WHERE i.invoiceId = :invoiceId and i.isactive='Y'"),
     
    @NamedQuery(name = "Labels.base",
                query = "SELECT l.labelsId FROM Labels l"),
    
    @NamedQuery(name = "LabelFormat.base",
                query = "SELECT l.labelFormatId FROM LabelFormat l ORDER BY l.name"),
    @NamedQuery(name = "LabelFormat.SearchUIFByName",
                query = "SELECT l FROM LabelFormat l WHERE UPPER(l.name) LIKE :param ORDER BY l.name"),
    @NamedQuery(name = "LabelFormat.SearchUIFByNameAndType",
                query = "SELECT l FROM LabelFormat l WHERE l.isactive = 'Y' AND UPPER(l.name) LIKE :param AND l.type = :param2 ORDER BY l.name"),
    
    @NamedQuery(name = "MainGroup.base",
                query = "SELECT m.groupId FROM MainGroup m WHERE m.groupId != 0 ORDER BY m.name"),
    @NamedQuery(name = "MainGroup.idName",
                query = "SELECT m.groupId, m.name FROM MainGroup m WHERE m.groupId != 0 ORDER BY m.name"),                    
    @NamedQuery(name = "MainGroup.SearchUIFByName",
                query = "SELECT m FROM MainGroup m WHERE UPPER(m.name) LIKE :param AND m.groupId != 0 ORDER BY m.name"),
    @NamedQuery(name = "MainGroup.SearchUIFByCode",
                query = "SELECT m FROM MainGroup m WHERE CAST(m.groupId AS TEXT) LIKE :param AND m.groupId != 0 ORDER BY m.groupId"),
    @NamedQuery(name = "MainGroup.getMaxId",
                query = "SELECT MAX(d.groupId) FROM MainGroup d"),    
    @NamedQuery(name = "MainGroup.getGroupbyDepto",
                query = "SELECT DISTINCT d FROM MainGroup d WHERE d.departmentId IN :inDeptoId"),
    
    @NamedQuery(name = "MainGroup.getGroupbyDeptoGrupo",
                query = "SELECT DISTINCT d FROM MainGroup d WHERE d.groupId= :groupId AND d.departmentId = :departmentId"),
    
    @NamedQuery(name = "NutInfoElement.base",
                query = "SELECT n.nutInfoElementId FROM NutInfoElement n ORDER BY n.posRow, n.posColumn"),
    @NamedQuery(name = "NutInfoElement.findByParent",
                query = "SELECT n.nutInfoElementId FROM NutInfoElement n WHERE n.nutInfoSetId = :param ORDER BY n.posRow, n.posColumn"),
    @NamedQuery(name = "NutInfoElement.MaxColRow",
                query = "SELECT MAX(n.posColumn), MAX(n.posRow) FROM NutInfoElement n WHERE n.nutInfoSetId = :param"),

    @NamedQuery(name = "NutInfoElInstance.findByPLU",
                query = "SELECT n FROM NutInfoElInstance n WHERE n.nutInfoSetId = :param AND n.productId = :param2"),
    
    @NamedQuery(name = "NutInfoSet.base",
                query = "SELECT n.nutInfoSetId FROM NutInfoSet n ORDER BY n.nutInfoName"),
    @NamedQuery(name = "NutInfoSet.SearchUIFByName",
            query = "SELECT n FROM NutInfoSet n WHERE UPPER(n.nutInfoName) LIKE :param ORDER BY n.nutInfoName"),
    
    @NamedQuery(name = "PreservationInfo.base",
                query = "SELECT p.preservationInfoId FROM PreservationInfo p ORDER BY p.name"),
    @NamedQuery(name = "PreservationInfo.SearchUIFByName",
                query = "SELECT p FROM PreservationInfo p WHERE UPPER(p.name) LIKE :param ORDER BY p.name"),
    
    @NamedQuery(name = "Pricelist.base",
                query = "SELECT p.pricelistId FROM Pricelist p WHERE p.pricelistId != '#' ORDER BY p.name"),
    @NamedQuery(name = "Pricelist.SearchUIFByName",
                query = "SELECT p FROM Pricelist p WHERE UPPER(p.name) LIKE :param AND p.pricelistId != '#' ORDER BY p.name"),
    
    @NamedQuery(name = "PricelistVersion.base",
                query = "SELECT p.pricelistVersionId FROM PricelistVersion p WHERE p.pricelistVersionId != 'man' ORDER BY p.name"),
    @NamedQuery(name = "PricelistVersion.getAllFiltred",
                query = "SELECT p FROM PricelistVersion p WHERE p.pricelistVersionId != 'man' ORDER BY p.name"),
    @NamedQuery(name = "PricelistVersion.SearchUIFByName",
                query = "SELECT p FROM PricelistVersion p WHERE UPPER(p.name) LIKE :param AND p.pricelistVersionId != 'man' ORDER BY p.name"),        
    
    @NamedQuery(name = "PricelistVersion.getAllPricelistVigente",
                query = "SELECT p FROM Pricelist g INNER JOIN g.pricelistVersionList p WHERE g.isactive = 'Y' AND p.isactive='Y' AND p.validfrom <= :datetime AND p.validto >= :datetime"),
    
    @NamedQuery(name = "PricelistVersion.getAllPricelist",
                query = "SELECT p FROM PricelistVersion p"),                
    
    @NamedQuery(name = "Product.base",
                query = "SELECT p.productId FROM Product p WHERE  p.productId != 0 ORDER BY p.name"),
    @NamedQuery(name = "Product.getMaxId",
                query = "SELECT MAX(d.productId) FROM Product d"),
    @NamedQuery(name = "Product.getMinId",
                query = "SELECT MIN(d.productId) FROM Product d WHERE d.productId!='0'"),
    @NamedQuery(name = "Product.findById",
                query = "SELECT p FROM Product p WHERE p.productId = :param"),
    @NamedQuery(name = "Product.SearchUIFByName",
                query = "SELECT p FROM Product p WHERE UPPER(p.name) LIKE :param AND p.productId != 0 ORDER BY p.name"),
    @NamedQuery(name = "Product.SearchUIFByCode",
                query = "SELECT p FROM Product p WHERE CAST(p.productId AS TEXT) LIKE :param AND p.productId != 0 ORDER BY p.productId"),
    
    @NamedQuery(name = "Product.findActivePrices",
                query = "SELECT p FROM Productprice p INNER JOIN p.pricelistVersionId plv WHERE plv.isactive='Y' AND p.isactive='Y' AND p.productId = :plu_id AND plv.validfrom <= :date_now AND plv.validto >= :date_now"),    
    
    @NamedQuery(name = "Product.getItemsBoth",
                query = "SELECT DISTINCT p FROM Product p WHERE p.isactive = 'Y' AND p.productId != 0 AND (p.departmentId = :departmentId AND p.groupId = :groupId) ORDER BY p.name"),
    @NamedQuery(name = "Product.getItemsGrupo",
                query = "SELECT p FROM Product p WHERE p.isactive = 'Y' AND p.productId != 0 AND p.groupId = :groupId ORDER BY p.name"),
    @NamedQuery(name = "Product.getItemsDepto",
                query = "SELECT p FROM Product p WHERE p.isactive = 'Y' AND p.productId != 0 AND p.departmentId = :departmentId ORDER BY p.name"),
    @NamedQuery(name = "Product.findByIsactiveCustom",
                query = "SELECT p FROM Product p WHERE p.isactive = :isactive AND p.productId != 0 ORDER BY p.name"),
    @NamedQuery(name = "Product.findByPrimaryCodeBar",
                query = "SELECT p FROM Product p WHERE p.primaryBarcodeFlagData = :barcode"),
    @NamedQuery(name = "Product.findBySecondaryCodeBar",
                query = "SELECT p FROM Product p WHERE p.secondaryBarcodeFlagData = :barcode"),
    
    @NamedQuery(name = "Productprice.base",
                query = "SELECT p.productpriceId FROM Productprice p ORDER BY p.productId.name"),
    @NamedQuery(name = "Productprice.findByPrntPLU",
                query = "SELECT p.productpriceId FROM Productprice p WHERE p.productId = :param AND p.pricelistVersionId = :param2 ORDER BY p.productId.name, p.pricelistVersionId.validto"),
    @NamedQuery(name = "Productprice.findByPrntPriceListVerByPLU",
                query = "SELECT p.productpriceId FROM Productprice p WHERE p.pricelistVersionId = :param AND p.productId = :param2 ORDER BY p.productId.name, p.pricelistVersionId.validto"),
    @NamedQuery(name = "Productprice.findByPrntPriceListVer",
                query = "SELECT p.productpriceId FROM Productprice p WHERE p.pricelistVersionId = :param ORDER BY p.productId.name, p.pricelistVersionId.validto"),
    @NamedQuery(name = "Productprice.findByPriceListVer",
                query = "SELECT g.productId, g.name, p.pricelist FROM Productprice p INNER JOIN p.productId g WHERE p.pricelistVersionId = :param ORDER BY 2"),
    @NamedQuery(name = "Productprice.findPlvByPlu",
                query = "SELECT p.pricelistVersionId FROM Productprice p WHERE p.productId = :param"),
    @NamedQuery(name = "Productprice.findPlvByPluPl",
                query = "SELECT p.pricelistVersionId.name FROM Productprice p WHERE p.productId = :param AND p.pricelistVersionId = :param1"),
    @NamedQuery(name = "Productprice.getPriceVigente",
                query = "SELECT p FROM Productprice p WHERE p.isactive = 'Y' AND p.productpriceId =:productpriceId"),                
    
    @NamedQuery(name = "Profile.getProfileActive",
                query = "SELECT p FROM Profile p WHERE p.isactive = 'Y'"),
    
    @NamedQuery(name = "Region.base",
                query = "SELECT r.regionId FROM Region r ORDER BY r.name"),
    @NamedQuery(name = "Region.SearchUIFByVal",
                query = "SELECT r FROM Region r WHERE UPPER(r.value) LIKE :param ORDER BY r.value"),
    @NamedQuery(name = "Region.SearchUIFByName",
                query = "SELECT r FROM Region r WHERE UPPER(r.name) LIKE :param ORDER BY r.name"),

    @NamedQuery(name = "Role.base",
                query = "SELECT r.roleId FROM Role r WHERE r.roleId != '@' ORDER BY r.name"),
    @NamedQuery(name = "Role.SearchUIFByName",
                query = "SELECT r FROM Role r WHERE r.roleId IN ('1','2','3','4','5') AND UPPER(r.description) LIKE :param ORDER BY r.description"),
   
    @NamedQuery(name = "Setup.findBySync",
                 query = "SELECT s FROM Setup s WHERE s.id = :param"),
    
    @NamedQuery(name = "Shortcut.findByPLU",
                query = "SELECT s FROM Shortcut s WHERE s.isactive = 'Y' AND s.productId = :param"),
    @NamedQuery(name = "Shortcut.getShortcutByProfile",
                query = "SELECT s FROM Shortcut s WHERE s.isactive = 'Y' AND s.profileId = :param AND s.shortcutPageId = :param2 ORDER BY s.shortcutPageId ASC "),
 
    @NamedQuery(name = "ShortcutPage.getOrderPosByIsactive",
                query = "SELECT s FROM ShortcutPage s WHERE s.isactive = 'Y' AND s.shortcutpageId != '0' ORDER BY s.pos ASC"),

    @NamedQuery(name = "ShortcutPage.getOrderPosByIsactiveByProfile",
            query = "SELECT s FROM ShortcutPage s WHERE s.isactive = 'Y' AND s.shortcutpageId != '0' AND  s.profileId = :param ORDER BY s.pos ASC"),
   
    @NamedQuery(name = "ShortcutPage.getPosByProfile",
            query = "SELECT s FROM ShortcutPage s WHERE s.shortcutpageId != '0' AND  s.profileId = :param ORDER BY s.pos ASC"),
    @NamedQuery(name = "ShortcutPage.getShortcutByPosProfile",
            query = "SELECT s FROM ShortcutPage s WHERE s.shortcutpageId != '0' AND  s.profileId = :param AND  s.pos = :param2"),
     
    @NamedQuery(name = "TbUser.base",
                query = "SELECT t.userId FROM TbUser t WHERE t.isactive='Y' AND t.userId != '@' ORDER BY t.lastname"),
    @NamedQuery(name = "TbUser.CountAdmins",
                query = "SELECT COUNT(t.userId) FROM TbUser t WHERE t.isactive = 'Y' AND t.defaultRoleId = :param"), 
    @NamedQuery(name = "TbUser.SearchUIFByName",
                query = "SELECT t FROM TbUser t WHERE UPPER(t.lastname) LIKE :param AND t.userId != '@' ORDER BY t.lastname, t.firstname"),
    @NamedQuery(name = "TbUser.findByRole",
                query = "SELECT t FROM TbUser t INNER JOIN t.defaultRoleId r WHERE r.roleId IN :role AND r.isactive='Y' AND t.isactive='Y'"),
    @NamedQuery(name = "TbUser.findByRoleLogued",
                query = "SELECT t FROM TbUser t INNER JOIN t.defaultRoleId r, TbUserLogin l WHERE r.roleId IN :role AND t.userId = l.userId AND l.scaleNumber = :param AND r.isactive='Y' AND t.isactive='Y'"),
    @NamedQuery(name = "TbUser.findByRoleLoguedClienteServidor",
                query = "SELECT t FROM TbUser t INNER JOIN t.defaultRoleId r, TbUserLogin l WHERE r.roleId IN :role AND t.userId = l.userId AND r.isactive='Y' AND t.isactive='Y'"),
    
    @NamedQuery(name = "Tax.SearchUIFByName",
                query = "SELECT t FROM Tax t WHERE UPPER(t.name) LIKE :param ORDER BY t.name"),
    @NamedQuery(name = "Tax.base",
                query = "SELECT t.taxId FROM Tax t ORDER BY t.name"),
    @NamedQuery(name = "Tax.idName",
                query = "SELECT t.deducpercent, t.name FROM Tax t WHERE t.taxId != 0 ORDER BY t.name"),
    
    @NamedQuery(name = "TbUser.findByRoleInactive",
                query = "SELECT t FROM TbUser t INNER JOIN t.defaultRoleId r WHERE r.roleId IN :role AND r.isactive='Y' AND t.isactive='N'"),
    @NamedQuery(name = "TbUser.findAdminCount",
                query = "SELECT t FROM TbUser t INNER JOIN t.defaultRoleId r WHERE r.roleId = '1' AND r.isactive='Y' AND t.isactive='Y'"),
    @NamedQuery(name = "TbUser.findVendorCount",
                query = "SELECT t FROM TbUser t INNER JOIN t.defaultRoleId r WHERE r.roleId = '3' AND r.isactive='Y' AND t.isactive='Y'"),
    @NamedQuery(name = "TbUser.findAllNotAdmin",
                query = "SELECT t FROM TbUser t WHERE t.userId != :userId"),
    @NamedQuery(name = "TbUser.findByIslocked",
                query = "SELECT t FROM TbUser t WHERE t.islocked = :islocked"),
    
    @NamedQuery(name = "TbUser.SearchUIFByNameAdmin",
            query = "SELECT t FROM TbUser t WHERE UPPER(t.lastname) LIKE :param AND t.defaultRoleId.roleId ='1' AND t.isactive = 'Y' ORDER BY t.lastname, t.firstname"),
    @NamedQuery(name = "TbUser.SearchUIFByNameQuery",
            query = "SELECT t FROM TbUser t WHERE UPPER(t.lastname) LIKE :param AND t.defaultRoleId.roleId ='2' AND t.isactive = 'Y' ORDER BY t.lastname, t.firstname"),
    @NamedQuery(name = "TbUser.SearchUIFByNameVendedor",
            query = "SELECT t FROM TbUser t WHERE UPPER(t.lastname) LIKE :param AND t.defaultRoleId.roleId ='3' AND t.isactive = 'Y' ORDER BY t.lastname, t.firstname"),
    @NamedQuery(name = "TbUser.SearchUIFByNameVendedorInactives",
            query = "SELECT t FROM TbUser t WHERE UPPER(t.lastname) LIKE :param AND t.defaultRoleId.roleId ='3' AND t.isactive = 'N' ORDER BY t.lastname, t.firstname"),        
    @NamedQuery(name = "TbUser.SearchUIFByNameVendedorUnlogued",
            query = "SELECT t FROM TbUser t WHERE UPPER(t.lastname) LIKE :param AND t.defaultRoleId.roleId = '3' AND t.userId NOT IN (SELECT DISTINCT l.userId FROM TbUserLogin l WHERE l.scaleNumber = :param2) ORDER BY t.lastname, t.firstname"),
    @NamedQuery(name = "TbUser.SearchUIFByNameVendedorUnloguedClienteServidor",
            query = "SELECT t FROM TbUser t WHERE UPPER(t.lastname) LIKE :param AND t.defaultRoleId.roleId = '3' AND t.userId NOT IN (SELECT DISTINCT l.userId FROM TbUserLogin l) ORDER BY t.lastname, t.firstname"),
    @NamedQuery(name = "TbUser.SearchUIFByNameAtas",
            query = "SELECT t FROM TbUser t WHERE UPPER(t.lastname) LIKE :param AND t.defaultRoleId.roleId ='@' AND t.isactive = 'Y' ORDER BY t.lastname, t.firstname"),
    
    @NamedQuery(name = "TbUserLogin.deleteUserLogued",
            query = "DELETE FROM TbUserLogin l WHERE l.userId = :param AND l.scaleNumber = :param2"),
    @NamedQuery(name = "TbUserLogin.deleteUserLoguedClienteServidor",
            query = "DELETE FROM TbUserLogin l WHERE l.userId = :param"),
    
    @NamedQuery(name = "Uom.SearchUIFByName",
                query = "SELECT u FROM Uom u WHERE UPPER(u.name) LIKE :param ORDER BY u.name"),

    @NamedQuery(name = "Reports.Sales",
            query = "SELECT i.dateinvoiced,i.documentno,i.salesrepId.lastname,i.bpartnerId.name,il.line,il.productId.name,il.priceactual,il.qtyinvoiced,il.linenetamt,i.grandtotal,i.totallines,i.invoiceId FROM Invoiceline il INNER JOIN il.invoiceId i WHERE i.isactive='Y'  AND i.processing = 'N' AND il.isactive = 'Y' ORDER BY i.dateinvoiced,il.line"),
    @NamedQuery(name = "Reports.SalesFiltered",
            query = "SELECT i.dateinvoiced,i.documentno,i.salesrepId.lastname,i.bpartnerId.name,il.line,il.productId.name,il.priceactual,il.qtyinvoiced,il.linenetamt,i.grandtotal,i.totallines,i.invoiceId FROM Invoiceline il INNER JOIN il.invoiceId i WHERE i.isactive='Y'  AND i.processing = 'N' AND il.isactive = 'Y' AND i.dateinvoiced BETWEEN :datefrom AND :dateto ORDER BY i.dateinvoiced,il.line"),
    @NamedQuery(name = "Reports.SalesCond",
            query = "SELECT i.grandtotal,i.dateinvoiced,i.documentno,i.isactive,i.salesrepId.firstname,i.salesrepId.lastname,i.bpartnerId.name FROM Invoice i WHERE i.isactive='Y' AND i.processing = 'N' ORDER BY i.dateinvoiced"),
    @NamedQuery(name = "Reports.SalesCondResume",
            query = "SELECT sum(i.grandtotal) grandtotal, i.salesrepId.name ,i.bpartnerId.name FROM Invoice i WHERE i.isactive='Y' AND i.isprinted= 'Y' GROUP BY i.salesrepId.name, i.bpartnerId.name ORDER BY i.salesrepId.name"),
    
    @NamedQuery(name = "Reports.SalesCondFilterDate",
            query = "SELECT i.grandtotal,i.dateinvoiced,i.documentno,i.isactive,i.salesrepId.userId,i.salesrepId.firstname,i.salesrepId.lastname,i.bpartnerId.bpartnerId,i.bpartnerId.name FROM Invoice i WHERE i.isactive='Y' AND i.processing = 'N' AND i.dateinvoiced BETWEEN :datefrom AND :dateto ORDER BY i.dateinvoiced"),
    @NamedQuery(name = "Reports.SalesCondFilterDateResume",
            query = "SELECT SUM(i.grandtotal) grandtotal, CAST(i.dateinvoiced AS DATE) dateinvoiced,1 documentno, i.isactive, 0 userId, 0 firstname, 0 lastname, 0 bpartnerId, 0 as name FROM Invoice i WHERE i.isactive='Y' AND i.processing = 'N' AND i.dateinvoiced BETWEEN :datefrom AND :dateto GROUP BY dateinvoiced , i.isactive ORDER BY dateinvoiced"),
    @NamedQuery(name = "Reports.CloseSales",
            query = "SELECT SUM(i.grandtotal) grandtotal, CAST(i.dateinvoiced AS DATE) dateinvoiced,1 documentno, i.isactive, 0 userId, 0 firstname, 0 lastname, 0 bpartnerId, 0 as name FROM Invoice i WHERE i.isactive='Y' AND i.processing = 'N' AND i.dateinvoiced BETWEEN :datefrom AND :dateto GROUP BY dateinvoiced , i.isactive ORDER BY dateinvoiced"),
    
    @NamedQuery(name = "Reports.UsersalesFilterDateResume",
            query = "SELECT SUM(i.grandtotal) grandtotal, CAST(i.dateinvoiced AS DATE) dateinvoiced,1 documentno, i.isactive, i.salesrepId.userId, i.salesrepId.firstname, i.salesrepId.lastname, 0 bpartnerId, 0 name FROM Invoice i WHERE i.isactive='Y' AND i.processing = 'N' AND i.dateinvoiced BETWEEN :datefrom AND :dateto GROUP BY dateinvoiced , i.isactive, i.salesrepId.userId, i.salesrepId.firstname, i.salesrepId.lastname ORDER BY i.salesrepId.userId, dateinvoiced"),
    
    @NamedQuery(name = "Reports.SalesCondFilterUser",
            query = "SELECT i.grandtotal,i.dateinvoiced,i.documentno,i.isactive,i.salesrepId.userId,i.salesrepId.firstname,i.salesrepId.lastname,i.bpartnerId.bpartnerId,i.bpartnerId.name FROM Invoice i WHERE i.isactive='Y' AND i.processing = 'N' AND i.dateinvoiced BETWEEN :datefrom AND :dateto AND i.salesrepId = :user ORDER BY i.dateinvoiced"),
    @NamedQuery(name = "Reports.SalesCondFilterUserResume",
            query = "SELECT SUM(i.grandtotal) grandtotal, CAST(i.dateinvoiced AS DATE) dateinvoiced,1 documentno, i.isactive, i.salesrepId.userId, i.salesrepId.firstname, i.salesrepId.lastname, 1 bpartnerId, 1 name FROM Invoice i WHERE i.isactive='Y' AND i.processing = 'N' AND i.dateinvoiced BETWEEN :datefrom AND :dateto AND i.salesrepId = :user GROUP BY dateinvoiced , i.isactive, i.salesrepId.userId, i.salesrepId.firstname, i.salesrepId.lastname  ORDER BY dateinvoiced"),

    @NamedQuery(name = "Reports.UsersalesFilterUserResume",
            query = "SELECT SUM(i.grandtotal) grandtotal, 1 dateinvoiced, 1 documentno, i.isactive, i.salesrepId.userId, i.salesrepId.firstname, i.salesrepId.lastname, 1 bpartnerId, 1 as name FROM Invoice i WHERE i.isactive='Y' AND i.processing = 'N' AND i.dateinvoiced BETWEEN :datefrom AND :dateto AND i.salesrepId = :user GROUP BY i.isactive, i.salesrepId.userId, i.salesrepId.firstname, i.salesrepId.lastname  ORDER BY i.salesrepId.userId"),
    @NamedQuery(name = "Reports.UsersalesFilterAllUserResume",
            query = "SELECT SUM(i.grandtotal) grandtotal, 1 dateinvoiced, 1 documentno, i.isactive, i.salesrepId.userId, i.salesrepId.firstname, i.salesrepId.lastname, 1 bpartnerId, 1 as name FROM Invoice i WHERE i.isactive='Y' AND i.processing = 'N' AND i.dateinvoiced BETWEEN :datefrom AND :dateto GROUP BY i.isactive, i.salesrepId.userId, i.salesrepId.firstname, i.salesrepId.lastname  ORDER BY i.salesrepId.userId"),
    
    @NamedQuery(name = "Reports.SalesCondFilterPartner",
            query = "SELECT i.grandtotal,i.dateinvoiced,i.documentno,i.isactive,i.salesrepId.userId,i.salesrepId.firstname,i.salesrepId.lastname,i.bpartnerId.bpartnerId,i.bpartnerId.name FROM Invoice i WHERE i.isactive='Y' AND i.processing = 'N' AND i.dateinvoiced BETWEEN :datefrom AND :dateto AND i.bpartnerId = :partner ORDER BY i.bpartnerId.name, i.dateinvoiced"),
    @NamedQuery(name = "Reports.SalesCondFilterPartnerResume",
            query = "SELECT i.grandtotal,i.dateinvoiced,i.documentno,i.isactive,i.salesrepId.userId,i.salesrepId.firstname,i.salesrepId.lastname,i.bpartnerId.bpartnerId,i.bpartnerId.name FROM Invoice i WHERE i.isactive='Y' AND i.processing = 'N' AND i.dateinvoiced BETWEEN :datefrom AND :dateto AND i.bpartnerId = :partner ORDER BY i.bpartnerId.name, i.dateinvoiced"),

    @NamedQuery(name = "Reports.Products",
            query = "SELECT p.productId,p.name AS product,pp.pricelistVersionId.name AS plname,pp.pricelist FROM Productprice pp INNER JOIN pp.productId p WHERE p.isactive='Y' AND pp.isactive='Y' AND pp.pricelistVersionId.isactive='Y' AND p.productId >= :productfrom AND p.productId <= :productto ORDER BY p.name, pp.pricelistVersionId.name"),
    @NamedQuery(name = "Reports.ProductsPrice",
            query = "SELECT p.productId,p.name AS product,pp.pricelistVersionId.name AS plname,pp.pricelist FROM Productprice pp INNER JOIN pp.productId p WHERE p.isactive='Y' AND pp.isactive='Y' AND pp.pricelistVersionId.isactive='Y' AND p.productId = :productfrom ORDER BY p.name, pp.pricelistVersionId.name"),
    @NamedQuery(name = "Reports.ProductsListPrice",
            query = "SELECT p.productId, p.name AS product, pp.pricelistVersionId.name AS plname, pp.pricelist FROM Productprice pp INNER JOIN pp.productId p WHERE p.isactive='Y' AND pp.isactive='Y' AND p.productId != 0 AND pp.pricelistVersionId.isactive='Y' AND pp.pricelistVersionId.pricelistVersionId = :pricelistVersionId ORDER BY p.name"),
    @NamedQuery(name = "Reports.ProductsListPriceDptoGroup",
            query = "SELECT p.productId, p.name AS product, pp.pricelistVersionId.name AS plname, pp.pricelist FROM Productprice pp INNER JOIN pp.productId p WHERE p.isactive='Y' AND pp.isactive='Y' AND p.productId != 0 AND pp.pricelistVersionId.isactive='Y' AND pp.pricelistVersionId.pricelistVersionId = :pricelistVersionId AND p.departmentId.departmentId = :dpto AND p.groupId.groupId = :mgroup ORDER BY p.name"),    
    @NamedQuery(name = "Reports.ProductsListPriceDpto",
            query = "SELECT p.productId, p.name AS product, pp.pricelistVersionId.name AS plname, pp.pricelist FROM Productprice pp INNER JOIN pp.productId p WHERE p.isactive='Y' AND pp.isactive='Y' AND p.productId != 0 AND pp.pricelistVersionId.isactive='Y' AND pp.pricelistVersionId.pricelistVersionId = :pricelistVersionId AND p.departmentId.departmentId = :dpto ORDER BY p.name"),
    @NamedQuery(name = "Reports.ProductsListPriceGroup",
            query = "SELECT p.productId, p.name AS product, pp.pricelistVersionId.name AS plname, pp.pricelist FROM Productprice pp INNER JOIN pp.productId p WHERE p.isactive='Y' AND pp.isactive='Y' AND p.productId != 0 AND pp.pricelistVersionId.isactive='Y' AND pp.pricelistVersionId.pricelistVersionId = :pricelistVersionId AND  p.groupId.groupId = :mgroup ORDER BY p.name"),
    
    
    @NamedQuery(name = "Reports.SalesPLUEmpty",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i  INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUABCD",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND i.created BETWEEN :datefrom AND :dateto AND p.productId = :product AND p.departmentId = :depto AND p.groupId = :grupo GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUABC",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND i.created BETWEEN :datefrom AND :dateto AND p.productId = :product AND p.departmentId = :depto  GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUABD",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND i.created BETWEEN :datefrom AND :dateto AND p.productId = :product AND p.groupId = :grupo GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUACD",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND i.created BETWEEN :datefrom AND :dateto AND p.departmentId = :depto AND p.groupId = :grupo GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUAB",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND i.created BETWEEN :datefrom AND :dateto AND p.productId = :product GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUAC",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND i.created BETWEEN :datefrom AND :dateto AND p.departmentId = :depto GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUAD",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND i.created BETWEEN :datefrom AND :dateto AND p.groupId = :grupo GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUA",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto, p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND i.created BETWEEN :datefrom AND :dateto GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUBCD",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND p.productId = :product AND p.departmentId = :depto AND p.groupId = :grupo GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUBC",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND p.productId = :product AND p.departmentId = :depto GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUBD",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND  p.productId = :product AND p.groupId = :grupo GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUB",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND p.productId = :product GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUCD",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND p.departmentId = :depto AND p.groupId = :grupo GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUC",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND p.departmentId = :depto GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    @NamedQuery(name = "Reports.SalesPLUD",
            query = "SELECT p.productId AS productid, p.name AS productname, SUM(i.linenetamt) AS total, SUM(i.qtyinvoiced) AS cantidad, p.departmentId AS depto,p.groupId AS grupo, u.name AS tipo FROM  Invoiceline i INNER JOIN i.invoiceId x INNER JOIN i.productId p INNER JOIN i.uomId u WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND p.groupId = :grupo GROUP BY p.productId, p.name, u.name, p.departmentId, p.groupId ORDER BY p.productId"),
    
    
        @NamedQuery(name = "Reports.IVAFull",
            query = "SELECT CAST(x.dateinvoiced AS DATE) dateinvoiced, i.taxBase AS ts, SUM(i.linenetamt) AS total, SUM(i.taxamt) AS iva , SUM(i.pricelist * i.qtyinvoiced) AS base FROM Invoiceline i INNER JOIN i.invoiceId x WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND x.dateinvoiced BETWEEN :datefrom AND :dateto GROUP BY dateinvoiced , i.taxBase ORDER BY dateinvoiced"),
    @NamedQuery(name = "Reports.IVA",
            query = "SELECT i.taxBase AS ts, SUM(i.linenetamt) AS total, SUM(i.taxamt) AS iva, SUM(i.pricelist * i.qtyinvoiced) AS base FROM Invoiceline i INNER JOIN i.invoiceId x WHERE x.isactive = 'Y' AND i.isactive = 'Y' AND x.processing = 'N' AND x.dateinvoiced BETWEEN :datefrom AND :dateto GROUP BY i.taxBase ORDER BY i.taxBase"),    
})
@MappedSuperclass
public abstract class BaseEntity {

    // The field is transient, so the JPA provider does not map it to a column and Java
    // serialization skips it. It is created once per instance in the field initializer, with this
    // as the source, so every event an entity fires reports that entity through getSource().
    // Listener lists belong to the instance: two entity objects that represent the same database
    // row keep separate listener sets, and a listener added to one is never told about changes
    // made on the other.
    private final transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);

    // JPA needs a no-argument constructor to create instances when it loads rows. Each subclass
    // constructor calls this one, either implicitly or explicitly, and that call runs the field
    // initializer above, so the change support already exists before any subclass setter can fire
    // an event.
    public BaseEntity() {
    }

    // Registers a listener for changes to any property of this entity. PropertyChangeSupport keeps
    // duplicates, so a listener added twice receives each event twice and needs two removals. A
    // null listener is ignored and does not throw.
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Delegates to the per-instance support object, which keeps its listener list safe to
        // update while events are being fired.
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    // Registers a listener only for events whose property name equals propertyName. A change to
    // "name" reaches listeners added for "name" and the all-property listeners, but not listeners
    // added for "isactive". A null name or a null listener makes the call do nothing.
    public void addPropertyChangeListener(String propertyName,
                                          PropertyChangeListener listener) {
        // The name must match, letter for letter, the string that the subclass setter passes to
        // firePropertyChange. Otherwise the listener is never called.
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    // Removes one registration of a listener that was added without a property name. A listener
    // added through the named overload stays registered after this call and must be removed with
    // the two-argument version below.
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // Removing a listener that is not registered, or passing null, does nothing and does not
        // throw, so UI teardown code may call this without checking first.
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    // Undoes the named addPropertyChangeListener for the same name and listener pair. If the
    // listener was added under "name", calling this with "isactive" leaves it registered.
    public void removePropertyChangeListener(String propertyName,
                                             PropertyChangeListener listener) {
        // Only one registration is removed each time, so a listener added twice under the same
        // name needs two calls before it stops receiving that property's events.
        propertyChangeSupport.removePropertyChangeListener(propertyName,listener);
    }

    // This method is protected, so only subclasses can fire events, normally from their setters
    // after they have stored the new value. Listeners run synchronously on the calling thread
    // before the setter returns, so an exception thrown by a listener propagates out of the
    // setter, and a slow listener slows every assignment.
    protected void firePropertyChange(String propertyName,
                                      Object oldValue,
                                      Object newValue) {
        // PropertyChangeSupport skips the event when oldValue and newValue are both non-null and
        // equal. firePropertyChange("name", "A", "A") notifies no one, ("name", "A", "B") reaches
        // both the all-property and the "name" listeners, and (null, null) still fires, because
        // two nulls are not treated as equal here.
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        
    }
}
