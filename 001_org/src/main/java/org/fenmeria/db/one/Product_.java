/*
 * Holds the static Criteria handles for Product, the most connected entity in the metamodel, which
 * the provider fills at startup. It reaches tax, unit, group, department, pricing, BOM, nutrition,
 * preset keys, inventory and invoice lines. It also has several business-partner, country and
 * label-format roles, each typed with the same target entity. Where two attributes share a target
 * type, a query that touches both needs a separate join for each. Several plain String or number
 * attributes sit beside associations with similar names, and choosing the wrong one changes what a
 * filter can express.
 */
package org.fenmeria.db.one;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenmeria.db.Advertising;
import org.fenmeria.db.Bpartner;
import org.fenmeria.db.Country;
import org.fenmeria.db.Department;
import org.fenmeria.db.DiscountSchema;
import org.fenmeria.db.Image;
import org.fenmeria.db.Ingredient;
import org.fenmeria.db.Inventoryline;
import org.fenmeria.db.Invoiceline;
import org.fenmeria.db.LabelFormat;
import org.fenmeria.db.MainGroup;
import org.fenmeria.db.NutInfoElInstance;
import org.fenmeria.db.NutInfoSet;
import org.fenmeria.db.PreservationInfo;
import org.fenmeria.db.PresetKey;
import org.fenmeria.db.Product;
import org.fenmeria.db.ProductBom;
import org.fenmeria.db.Productprice;
import org.fenmeria.db.Shortcut;
import org.fenmeria.db.Tax;
import org.fenmeria.db.Uom;

@StaticMetamodel(Product.class)
public class Product_ extends BaseEntity_ {

    /**
     * preservationInfo is a plain String, while preservationInfoId is the PreservationInfo
     * association; only the latter can navigate into PreservationInfo_ attributes.
     */
    public static volatile SingularAttribute<Product, String> preservationInfo;
    public static volatile SingularAttribute<Product, Character> printFixPrimaryBarcode;
    /**
     * packerId, vendorId, cuttingHallId, exporterId, distributorId, slaughterHouseId, supplierId,
     * manufacturerId and importerId all target Bpartner. Reusing one join for two of them would
     * force both roles to the same partner, so each role needs its own join.
     */
    public static volatile SingularAttribute<Product, Bpartner> packerId;
    public static volatile SingularAttribute<Product, String> updatedby;
    /**
     * sellByDateSource, sellByDate, packedDate, sellByDateTime, usedByDate and the other Integer
     * attributes compare as numbers, not as Date values; only created, updated, discontinuedby and
     * sellTime are Date.
     */
    public static volatile SingularAttribute<Product, Integer> sellByDateSource;
    public static volatile SingularAttribute<Product, Department> departmentId;
    public static volatile SingularAttribute<Product, Integer> secondaryBarcodeType;
    public static volatile SingularAttribute<Product, MainGroup> groupId;
    public static volatile SingularAttribute<Product, Bpartner> vendorId;
    public static volatile SingularAttribute<Product, Character> printUsedByDate;
    public static volatile SingularAttribute<Product, String> secondaryBarcodeFlagData;
    public static volatile SingularAttribute<Product, Character> printSecondaryBarcode;
    public static volatile SingularAttribute<Product, Integer> sellByDate;
    public static volatile SingularAttribute<Product, String> createdby;
    public static volatile SingularAttribute<Product, Character> printPrimaryBarcode;
    public static volatile SingularAttribute<Product, Character> isirradiated;
    /**
     * percTare and tare are BigDecimal. Database comparisons ignore scale, but in Java new
     * BigDecimal("1.0").equals(new BigDecimal("1.00")) is false, so compare fetched values with
     * compareTo.
     */
    public static volatile SingularAttribute<Product, BigDecimal> percTare;
    public static volatile SingularAttribute<Product, String> primaryBarcodeFlagData;
    public static volatile SingularAttribute<Product, Bpartner> cuttingHallId;
    public static volatile SingularAttribute<Product, Integer> packedDate;
    public static volatile ListAttribute<Product, Invoiceline> invoicelineList;
    /**
     * coupledProduct and productList both target Product, so using them produces a self-join that
     * needs its own alias.
     */
    public static volatile SingularAttribute<Product, Product> coupledProduct;
    public static volatile SingularAttribute<Product, Image> iconId;
    /**
     * labelFormatW and labelFormatU both target LabelFormat; loading both requires two separate
     * joins.
     */
    public static volatile SingularAttribute<Product, LabelFormat> labelFormatW;
    public static volatile SingularAttribute<Product, Bpartner> exporterId;
    public static volatile SingularAttribute<Product, Image> imageId;
    /**
     * productId is a Long here, while most other entities in this package use String identifiers,
     * so literals compared against it must be long values.
     */
    public static volatile SingularAttribute<Product, Long> productId;
    /**
     * productBomList1 and productBomList both hold ProductBom and differ only by name; which
     * ProductBom reference each one follows is fixed by the Product entity's mapping.
     */
    public static volatile ListAttribute<Product, ProductBom> productBomList1;
    public static volatile SingularAttribute<Product, String> packedDateFormat;
    public static volatile SingularAttribute<Product, Bpartner> distributorId;
    public static volatile SingularAttribute<Product, Date> created;
    public static volatile SingularAttribute<Product, LabelFormat> labelFormatU;
    /**
     * upc is a String, while barcodeItemCode is a Long, so the two cannot be compared without a
     * conversion.
     */
    public static volatile SingularAttribute<Product, String> upc;
    public static volatile SingularAttribute<Product, Character> isstocked;
    /**
     * uomId is a Uom association, unlike NutInfoElement_.uom, which is plain text.
     */
    public static volatile SingularAttribute<Product, Uom> uomId;
    public static volatile SingularAttribute<Product, Character> isbom;
    public static volatile SingularAttribute<Product, Bpartner> slaughterHouseId;
    public static volatile SingularAttribute<Product, Integer> packedDateSource;
    public static volatile SingularAttribute<Product, Long> barcodeItemCode;
    public static volatile SingularAttribute<Product, Integer> sellTimeSource;
    public static volatile SingularAttribute<Product, Short> packIndicator;
    public static volatile SingularAttribute<Product, String> extraField1;
    /**
     * ingredientsId is the Ingredient association and ingredients is a separate String; filters on
     * text use the latter.
     */
    public static volatile SingularAttribute<Product, Ingredient> ingredientsId;
    public static volatile SingularAttribute<Product, Tax> taxId;
    public static volatile SingularAttribute<Product, String> name;
    public static volatile SingularAttribute<Product, String> versionno;
    public static volatile ListAttribute<Product, ProductBom> productBomList;
    public static volatile SingularAttribute<Product, Integer> sellByDateTime;
    public static volatile SingularAttribute<Product, Date> updated;
    public static volatile SingularAttribute<Product, String> extraField2;
    public static volatile ListAttribute<Product, Product> productList;
    public static volatile SingularAttribute<Product, Integer> usedByDate;
    public static volatile ListAttribute<Product, Shortcut> shortcutList;
    public static volatile SingularAttribute<Product, Bpartner> supplierId;
    public static volatile SingularAttribute<Product, Character> isactive;
    public static volatile SingularAttribute<Product, String> description;
    public static volatile SingularAttribute<Product, Advertising> advertisingId;
    public static volatile SingularAttribute<Product, Date> discontinuedby;
    public static volatile SingularAttribute<Product, Character> barcodeItemCodeFlag;
    public static volatile SingularAttribute<Product, NutInfoSet> nutInfoSetId;
    /**
     * nutInfoSetId names the set a product uses, and nutInfoElInstanceList holds that product's
     * instances. Joining the list returns one row per instance.
     */
    public static volatile ListAttribute<Product, NutInfoElInstance> nutInfoElInstanceList;
    public static volatile SingularAttribute<Product, String> lot;
    public static volatile SingularAttribute<Product, Character> printFixSecondaryBarcode;
    public static volatile SingularAttribute<Product, PreservationInfo> preservationInfoId;
    /**
     * stockMin and stockMax are Double, so a between check such as
     * cb.between(root.get(Product_.quantity), ...) against Long quantity needs a conversion first.
     */
    public static volatile SingularAttribute<Product, Double> stockMin;
    public static volatile SingularAttribute<Product, DiscountSchema> discountSchemaId;
    public static volatile SingularAttribute<Product, BigDecimal> tare;
    public static volatile SingularAttribute<Product, String> erpCode;
    public static volatile SingularAttribute<Product, String> ingredients;
    public static volatile ListAttribute<Product, Inventoryline> inventorylineList;
    public static volatile SingularAttribute<Product, Integer> attribute;
    public static volatile SingularAttribute<Product, Date> sellTime;
    public static volatile SingularAttribute<Product, Integer> primaryBarcodeType;
    /**
     * bornCountry, fattenCountry and originCountry all target Country and need separate joins when
     * filtered together.
     */
    public static volatile SingularAttribute<Product, Country> bornCountry;
    public static volatile SingularAttribute<Product, Long> quantity;
    public static volatile SingularAttribute<Product, Integer> unitPriceSelection;
    public static volatile SingularAttribute<Product, Double> stockMax;
    public static volatile SingularAttribute<Product, Bpartner> manufacturerId;
    /**
     * Joining two or more list attributes in one query multiplies rows: 2 prices and 3 preset keys
     * give 6 rows per product unless the query is distinct or split.
     */
    public static volatile ListAttribute<Product, Productprice> productpriceList;
    public static volatile SingularAttribute<Product, Character> discontinued;
    public static volatile SingularAttribute<Product, Integer> usedByDateSource;
    public static volatile SingularAttribute<Product, Country> fattenCountry;
    public static volatile SingularAttribute<Product, Character> printPackedDate;
    public static volatile ListAttribute<Product, PresetKey> presetKeyList;
    public static volatile SingularAttribute<Product, Country> originCountry;
    public static volatile SingularAttribute<Product, Bpartner> importerId;
    /**
     * stoTempLimit1 and stoTempLimit2 are Double, so exact-equality filters on them match only
     * identical binary values.
     */
    public static volatile SingularAttribute<Product, Double> stoTempLimit1;
    public static volatile SingularAttribute<Product, Double> stoTempLimit2;

    public Product_() {
    }
    
}
