/*
 * Maps one row of the product table to a persistent object whose fields hold the product's own
 * columns, its many-to-one links to partners, countries, departments, label formats and other
 * reference rows, and the inverse lists of rows that point back at it. Every setter follows one
 * sequence: it remembers the old value, assigns the new one, then passes the PROP_ key and both
 * values to the firePropertyChange method inherited from BaseEntity, so the keys and field names
 * must stay in step. The named queries give equality lookups on most scalar columns and on the
 * partner links, all written against entity field names. Equality, hashing and getID rest on
 * productId alone, which carries no generation annotation and so must be assigned by the caller.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "product",catalog = "cuora",schema = "public")
@XmlRootElement
@NamedQueries({
    // Each query runs through EntityManager.createNamedQuery with the name shown, plus a parameter
    // named after the field. For example, createNamedQuery with Product.findByName and
    // setParameter("name", "Ham") returns every product whose name equals Ham exactly. JPQL paths
    // here use field names, not column names, so renaming a field means editing its query. The
    // partner queries, such as findBySupplierId, compare an entity path, so they take a Bpartner
    // instance rather than a number.
    @NamedQuery(name = "Product.findAll",query = "SELECT p FROM Product p"),
    @NamedQuery(name = "Product.findByProductId",query = "SELECT p FROM Product p WHERE p.productId = :productId"),
    @NamedQuery(name = "Product.findByIsactive",query = "SELECT p FROM Product p WHERE p.isactive = :isactive"),
    @NamedQuery(name = "Product.findByCreated",query = "SELECT p FROM Product p WHERE p.created = :created"),
    @NamedQuery(name = "Product.findByCreatedby",query = "SELECT p FROM Product p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "Product.findByUpdated",query = "SELECT p FROM Product p WHERE p.updated = :updated"),
    @NamedQuery(name = "Product.findByUpdatedby",query = "SELECT p FROM Product p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "Product.findByErpCode",query = "SELECT p FROM Product p WHERE p.erpCode = :erpCode"),
    @NamedQuery(name = "Product.findByName",query = "SELECT p FROM Product p WHERE p.name = :name"),
    @NamedQuery(name = "Product.findByDescription",query = "SELECT p FROM Product p WHERE p.description = :description"),
    @NamedQuery(name = "Product.findByBarcodeItemCodeFlag",query = "SELECT p FROM Product p WHERE p.barcodeItemCodeFlag = :barcodeItemCodeFlag"),
    @NamedQuery(name = "Product.findByBarcodeItemCode",query = "SELECT p FROM Product p WHERE p.barcodeItemCode = :barcodeItemCode"),
    @NamedQuery(name = "Product.findByPrintPrimaryBarcode",query = "SELECT p FROM Product p WHERE p.printPrimaryBarcode = :printPrimaryBarcode"),
    @NamedQuery(name = "Product.findByPrimaryBarcodeType",query = "SELECT p FROM Product p WHERE p.primaryBarcodeType = :primaryBarcodeType"),
    @NamedQuery(name = "Product.findByPrimaryBarcodeFlagData",query = "SELECT p FROM Product p WHERE p.primaryBarcodeFlagData = :primaryBarcodeFlagData"),
    @NamedQuery(name = "Product.findByPrintSecondaryBarcode",query = "SELECT p FROM Product p WHERE p.printSecondaryBarcode = :printSecondaryBarcode"),
    @NamedQuery(name = "Product.findBySecondaryBarcodeType",query = "SELECT p FROM Product p WHERE p.secondaryBarcodeType = :secondaryBarcodeType"),
    @NamedQuery(name = "Product.findBySecondaryBarcodeFlagData",query = "SELECT p FROM Product p WHERE p.secondaryBarcodeFlagData = :secondaryBarcodeFlagData"),
    @NamedQuery(name = "Product.findBySellByDateTime",query = "SELECT p FROM Product p WHERE p.sellByDateTime = :sellByDateTime"),
    @NamedQuery(name = "Product.findBySellByDateSource",query = "SELECT p FROM Product p WHERE p.sellByDateSource = :sellByDateSource"),
    @NamedQuery(name = "Product.findBySellByDate",query = "SELECT p FROM Product p WHERE p.sellByDate = :sellByDate"),
    @NamedQuery(name = "Product.findBySellTimeSource",query = "SELECT p FROM Product p WHERE p.sellTimeSource = :sellTimeSource"),
    @NamedQuery(name = "Product.findBySellTime",query = "SELECT p FROM Product p WHERE p.sellTime = :sellTime"),
    @NamedQuery(name = "Product.findByPrintPackedDate",query = "SELECT p FROM Product p WHERE p.printPackedDate = :printPackedDate"),
    @NamedQuery(name = "Product.findByPackedDateSource",query = "SELECT p FROM Product p WHERE p.packedDateSource = :packedDateSource"),
    @NamedQuery(name = "Product.findByPackedDate",query = "SELECT p FROM Product p WHERE p.packedDate = :packedDate"),
    @NamedQuery(name = "Product.findByPackedDateFormat",query = "SELECT p FROM Product p WHERE p.packedDateFormat = :packedDateFormat"),
    @NamedQuery(name = "Product.findByPrintUsedByDate",query = "SELECT p FROM Product p WHERE p.printUsedByDate = :printUsedByDate"),
    @NamedQuery(name = "Product.findByUsedByDateSource",query = "SELECT p FROM Product p WHERE p.usedByDateSource = :usedByDateSource"),
    @NamedQuery(name = "Product.findByUsedByDate",query = "SELECT p FROM Product p WHERE p.usedByDate = :usedByDate"),
    @NamedQuery(name = "Product.findByUnitPriceSelection",query = "SELECT p FROM Product p WHERE p.unitPriceSelection = :unitPriceSelection"),
    @NamedQuery(name = "Product.findByTare",query = "SELECT p FROM Product p WHERE p.tare = :tare"),
    @NamedQuery(name = "Product.findByPercTare",query = "SELECT p FROM Product p WHERE p.percTare = :percTare"),
    @NamedQuery(name = "Product.findByQuantity",query = "SELECT p FROM Product p WHERE p.quantity = :quantity"),
    @NamedQuery(name = "Product.findByUpc",query = "SELECT p FROM Product p WHERE p.upc = :upc"),
    @NamedQuery(name = "Product.findByIsstocked",query = "SELECT p FROM Product p WHERE p.isstocked = :isstocked"),
    @NamedQuery(name = "Product.findByIsirradiated",query = "SELECT p FROM Product p WHERE p.isirradiated = :isirradiated"),
    @NamedQuery(name = "Product.findByIsbom",query = "SELECT p FROM Product p WHERE p.isbom = :isbom"),
    @NamedQuery(name = "Product.findByStockMin",query = "SELECT p FROM Product p WHERE p.stockMin = :stockMin"),
    @NamedQuery(name = "Product.findByStockMax",query = "SELECT p FROM Product p WHERE p.stockMax = :stockMax"),
    @NamedQuery(name = "Product.findByVersionno",query = "SELECT p FROM Product p WHERE p.versionno = :versionno"),
    @NamedQuery(name = "Product.findByDiscontinued",query = "SELECT p FROM Product p WHERE p.discontinued = :discontinued"),
    @NamedQuery(name = "Product.findByDiscontinuedby",query = "SELECT p FROM Product p WHERE p.discontinuedby = :discontinuedby"),
    @NamedQuery(name = "Product.findByAttribute",query = "SELECT p FROM Product p WHERE p.attribute = :attribute"),
    @NamedQuery(name = "Product.findByStoTempLimit1",query = "SELECT p FROM Product p WHERE p.stoTempLimit1 = :stoTempLimit1"),
    @NamedQuery(name = "Product.findByStoTempLimit2",query = "SELECT p FROM Product p WHERE p.stoTempLimit2 = :stoTempLimit2"),
    @NamedQuery(name = "Product.findByIngredients",query = "SELECT p FROM Product p WHERE p.ingredients = :ingredients"),
    @NamedQuery(name = "Product.findByPreservationInfo",query = "SELECT p FROM Product p WHERE p.preservationInfo = :preservationInfo"),
    @NamedQuery(name = "Product.findByPackIndicator",query = "SELECT p FROM Product p WHERE p.packIndicator = :packIndicator"),
    @NamedQuery(name = "Product.findByExtraField1",query = "SELECT p FROM Product p WHERE p.extraField1 = :extraField1"),
    @NamedQuery(name = "Product.findByExtraField2",query = "SELECT p FROM Product p WHERE p.extraField2 = :extraField2"),
    @NamedQuery(name = "Product.findByLot",query = "SELECT p FROM Product p WHERE p.lot = :lot"),
    @NamedQuery(name = "Product.findByManufacturerId",query = "SELECT p FROM Product p WHERE p.manufacturerId = :manufacturerId"),
    @NamedQuery(name = "Product.findByPackerId",query = "SELECT p FROM Product p WHERE p.packerId = :packerId"),
    @NamedQuery(name = "Product.findByDistributorId",query = "SELECT p FROM Product p WHERE p.distributorId = :distributorId"),
    @NamedQuery(name = "Product.findByImporterId",query = "SELECT p FROM Product p WHERE p.importerId = :importerId"),
    @NamedQuery(name = "Product.findByExporterId",query = "SELECT p FROM Product p WHERE p.exporterId = :exporterId"),
    @NamedQuery(name = "Product.findByVendorId",query = "SELECT p FROM Product p WHERE p.vendorId = :vendorId"),
    @NamedQuery(name = "Product.findByCuttingHallId",query = "SELECT p FROM Product p WHERE p.cuttingHallId = :cuttingHallId"),
    @NamedQuery(name = "Product.findBySlaughterHouseId",query = "SELECT p FROM Product p WHERE p.slaughterHouseId = :slaughterHouseId"),
    @NamedQuery(name = "Product.findBySupplierId",query = "SELECT p FROM Product p WHERE p.supplierId = :supplierId")})
public class Product extends BaseEntity implements IBaseEntity, Serializable {

    // Fixed stream version for Java serialization; changing it makes objects serialized with the
    // old value fail to deserialize into this class.
    private static final long serialVersionUID = 1L;

    // Property keys passed to firePropertyChange by the matching setter. They spell Java field
    // names, not column names: PROP_ERPCODE is erpCode while its column is erp_code, so a renamed
    // field needs its key changed too.
    public static final String PROP_PRODUCTID = "productId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_ERPCODE = "erpCode";
    public static final String PROP_NAME = "name";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_BARCODEITEMCODEFLAG = "barcodeItemCodeFlag";
    public static final String PROP_BARCODEITEMCODE = "barcodeItemCode";
    public static final String PROP_PRINTPRIMARYBARCODE = "printPrimaryBarcode";
    public static final String PROP_PRIMARYBARCODETYPE = "primaryBarcodeType";
    public static final String PROP_PRIMARYBARCODEFLAGDATA = "primaryBarcodeFlagData";
    public static final String PROP_PRINTSECONDARYBARCODE = "printSecondaryBarcode";
    public static final String PROP_SECONDARYBARCODETYPE = "secondaryBarcodeType";
    public static final String PROP_SECONDARYBARCODEFLAGDATA = "secondaryBarcodeFlagData";
    public static final String PROP_SELLBYDATETIME = "sellByDateTime";
    public static final String PROP_SELLBYDATESOURCE = "sellByDateSource";
    public static final String PROP_SELLBYDATE = "sellByDate";
    public static final String PROP_SELLTIMESOURCE = "sellTimeSource";
    public static final String PROP_SELLTIME = "sellTime";
    public static final String PROP_PRINTPACKEDDATE = "printPackedDate";
    public static final String PROP_PACKEDDATESOURCE = "packedDateSource";
    public static final String PROP_PACKEDDATE = "packedDate";
    public static final String PROP_PACKEDDATEFORMAT = "packedDateFormat";
    public static final String PROP_PRINTUSEDBYDATE = "printUsedByDate";
    public static final String PROP_USEDBYDATESOURCE = "usedByDateSource";
    public static final String PROP_USEDBYDATE = "usedByDate";
    public static final String PROP_UNITPRICESELECTION = "unitPriceSelection";
    public static final String PROP_TARE = "tare";
    public static final String PROP_PERCTARE = "percTare";
    public static final String PROP_QUANTITY = "quantity";
    public static final String PROP_UPC = "upc";
    public static final String PROP_ISSTOCKED = "isstocked";
    public static final String PROP_ISIRRADIATED = "isirradiated";
    public static final String PROP_ISBOM = "isbom";
    public static final String PROP_STOCKMIN = "stockMin";
    public static final String PROP_STOCKMAX = "stockMax";
    public static final String PROP_VERSIONNO = "versionno";
    public static final String PROP_DISCONTINUED = "discontinued";
    public static final String PROP_DISCONTINUEDBY = "discontinuedby";
    public static final String PROP_ATTRIBUTE = "attribute";
    public static final String PROP_STOTEMPLIMIT1 = "stoTempLimit1";
    public static final String PROP_STOTEMPLIMIT2 = "stoTempLimit2";
    public static final String PROP_INGREDIENTS = "ingredients";
    public static final String PROP_PRESERVATIONINFO = "preservationInfo";
    public static final String PROP_PACKINDICATOR = "packIndicator";
    public static final String PROP_EXTRAFIELD1 = "extraField1";
    public static final String PROP_EXTRAFIELD2 = "extraField2";
    public static final String PROP_LOT = "lot";
    public static final String PROP_MANUFACTURERID = "manufacturerId";
    public static final String PROP_PACKERID = "packerId";
    public static final String PROP_DISTRIBUTORID = "distributorId";
    public static final String PROP_IMPORTERID = "importerId";
    public static final String PROP_EXPORTERID = "exporterId";
    public static final String PROP_VENDORID = "vendorId";
    public static final String PROP_CUTTINGHALLID = "cuttingHallId";
    public static final String PROP_SLAUGHTERHOUSEID = "slaughterHouseId";
    public static final String PROP_SUPPLIERID = "supplierId";
    // From here the keys name association properties. A list key is fired only when a whole list
    // is replaced through its setter, not when elements are added to a list returned by a getter.
    public static final String PROP_INVOICELINELIST = "invoicelineList";
    public static final String PROP_INVENTORYLINELIST = "inventorylineList";
    public static final String PROP_SHORTCUTLIST = "shortcutList";
    public static final String PROP_PRODUCTPRICELIST = "productpriceList";
    public static final String PROP_ORIGINCOUNTRY = "originCountry";
    public static final String PROP_ADVERTISINGID = "advertisingId";
    public static final String PROP_FATTENCOUNTRY = "fattenCountry";
    public static final String PROP_PRODUCTLIST = "productList";
    public static final String PROP_COUPLEDPRODUCT = "coupledProduct";
    public static final String PROP_BORNCOUNTRY = "bornCountry";
    public static final String PROP_DEPARTMENTID = "departmentId";
    public static final String PROP_DISCOUNTSCHEMAID = "discountSchemaId";
    public static final String PROP_IMAGEID = "imageId";
    public static final String PROP_GROUPID = "groupId";
    public static final String PROP_TAXID = "taxId";
    public static final String PROP_ICONID = "iconId";
    public static final String PROP_INGREDIENTSID = "ingredientsId";
    public static final String PROP_PRESERVATIONINFOID = "preservationInfoId";
    public static final String PROP_LABELFORMATW = "labelFormatW";
    public static final String PROP_UOMID = "uomId";
    public static final String PROP_NUTINFOSETID = "nutInfoSetId";
    public static final String PROP_LABELFORMATU = "labelFormatU";
    public static final String PROP_PRODUCTBOMLIST = "productBomList";
    public static final String PROP_PRODUCTBOMLIST1 = "productBomList1";
    public static final String PROP_PRESETKEYLIST = "presetKeyList";
    public static final String PROP_NUTINFOELINSTANCELIST = "nutInfoElInstanceList";
    
    // These two keys serve the print-fix barcode setters and sit apart from the block above; like
    // the others they must match their field names exactly.
    public static final String PROP_PRINTFIXPRIMARYBARCODE = "printFixPrimaryBarcode";
    public static final String PROP_PRINTFIXSECONDARYBARCODE = "printFixSecondaryBarcode";

    // Primary key with no generation annotation, so a value has to be assigned before the object
    // is persisted. equals, hashCode, toString and getID all read it.
    @Id
    @Basic(optional = false)
    @Column(name = "product_id", nullable = false)
    private Long productId;
    // The Character wrapper can be null in memory, yet optional=false and nullable=false declare
    // the column required. A Product built with the no-argument constructor must have this set
    // before it is saved.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // Stored as a TIMESTAMP, so both date and time are kept. No code in this class fills it in;
    // whoever creates the product supplies it, for example through the full constructor.
    @Basic(optional = false)
    @Column(name = "created", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date created;
    // The mapping caps this at 32 characters, but setCreatedby does not check the length; the
    // limit lives only in the column definition.
    @Basic(optional = false)
    @Column(name = "createdby", nullable = false, length = 32)
    private String createdby;
    // Same TIMESTAMP mapping as created. No code in this class refreshes it when another field
    // changes, so it has to be set explicitly alongside the edit it records.
    @Basic(optional = false)
    @Column(name = "updated", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date updated;
    @Basic(optional = false)
    @Column(name = "updatedby", nullable = false, length = 32)
    private String updatedby;
    // Optional column of at most 25 characters; unlike name, it may stay null.
    @Column(name = "erp_code", length = 25)
    private String erpCode;
    // Apart from the two audit user columns, the only text column that must be non-null. Limited
    // to 56 characters, and toString prints it after the id.
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 56)
    private String name;
    // Optional text, at most 255 characters.
    @Column(name = "description", length = 255)
    private String description;
    // Required single-character flag. Its companion barcodeItemCode below is optional, and nothing
    // in this class ties one to the other.
    @Basic(optional = false)
    @Column(name = "barcode_item_code_flag", nullable = false)
    private Character barcodeItemCodeFlag;
    // Nullable Long, so an absent code reads as null rather than 0.
    @Column(name = "barcode_item_code")
    private Long barcodeItemCode;
    @Basic(optional = false)
    @Column(name = "print_primary_barcode", nullable = false)
    private Character printPrimaryBarcode;
    // Nullable Integer, unlike the primitive int date fields further down, so "not set" shows as
    // null here instead of 0.
    @Column(name = "primary_barcode_type")
    private Integer primaryBarcodeType;
    // Required like printPrimaryBarcode. In this class it is assigned only by
    // setPrintFixPrimaryBarcode, whose key PROP_PRINTFIXPRIMARYBARCODE sits after the main block
    // of constants.
    @Basic(optional = false)
    @Column(name = "print_fix_primary_barcode", nullable = false)
    private Character printFixPrimaryBarcode;
    // Free text of up to 255 characters kept beside the primary barcode settings.
    @Column(name = "primary_barcode_flag_data", length = 255)
    private String primaryBarcodeFlagData;
    // Unlike printPrimaryBarcode, this flag has no optional=false and may legitimately be null.
    @Column(name = "print_secondary_barcode")
    private Character printSecondaryBarcode;
    @Column(name = "secondary_barcode_type")
    private Integer secondaryBarcodeType;
    // Required counterpart of printFixPrimaryBarcode for the secondary barcode; it likewise must
    // be set before saving.
    @Basic(optional = false)
    @Column(name = "print_fix_secondary_barcode", nullable = false)
    private Character printFixSecondaryBarcode;
    @Column(name = "secondary_barcode_flag_data", length = 255)
    private String secondaryBarcodeFlagData;
    // Primitive int mapped to a required column, so it can never hold null. A Product made with
    // the no-argument constructor starts with 0 here, and 0 is what gets stored if the caller
    // never sets it. The same holds for the other int date and source fields below.
    @Basic(optional = false)
    @Column(name = "sell_by_date_time", nullable = false)
    private int sellByDateTime;
    @Basic(optional = false)
    @Column(name = "sell_by_date_source", nullable = false)
    private int sellByDateSource;
    @Basic(optional = false)
    @Column(name = "sell_by_date", nullable = false)
    private int sellByDate;
    @Basic(optional = false)
    @Column(name = "sell_time_source", nullable = false)
    private int sellTimeSource;
    // TemporalType.TIME keeps only the time of day, so any date part on this Date does not survive
    // a write and reload.
    @Column(name = "sell_time")
    @Temporal(TemporalType.TIME)
    private Date sellTime;
    // Required flag, supplied by the full constructor or its setter.
    @Basic(optional = false)
    @Column(name = "print_packed_date", nullable = false)
    private Character printPackedDate;
    @Basic(optional = false)
    @Column(name = "packed_date_source", nullable = false)
    private int packedDateSource;
    @Basic(optional = false)
    @Column(name = "packed_date", nullable = false)
    private int packedDate;
    // Optional text of at most 10 characters. No code here parses it or checks it against the
    // packedDate values.
    @Column(name = "packed_date_format", length = 10)
    private String packedDateFormat;
    @Basic(optional = false)
    @Column(name = "print_used_by_date", nullable = false)
    private Character printUsedByDate;
    @Basic(optional = false)
    @Column(name = "used_by_date_source", nullable = false)
    private int usedByDateSource;
    @Basic(optional = false)
    @Column(name = "used_by_date", nullable = false)
    private int usedByDate;
    // Required primitive int, 0 on a fresh instance; the class stores it without interpreting it.
    @Basic(optional = false)
    @Column(name = "unit_price_selection", nullable = false)
    private int unitPriceSelection;
    // Required BigDecimal with no default: the no-argument constructor leaves it null, so it must
    // be set before persisting.
    @Basic(optional = false)
    @Column(name = "tare", nullable = false)
    private BigDecimal tare;
    // Kept as its own required column; no code here derives it from tare or the reverse.
    @Basic(optional = false)
    @Column(name = "perc_tare", nullable = false)
    private BigDecimal percTare;
    // Primitive long, so it reads 0 on a new instance and can never be null.
    @Basic(optional = false)
    @Column(name = "quantity", nullable = false)
    private long quantity;
    // Optional text of up to 30 characters, separate from the numeric barcodeItemCode.
    @Column(name = "upc", length = 30)
    private String upc;
    // This and the next two fields are required single-character flags held in Character wrappers.
    // The full constructor takes all three, but the no-argument constructor leaves them null.
    @Basic(optional = false)
    @Column(name = "isstocked", nullable = false)
    private Character isstocked;
    @Basic(optional = false)
    @Column(name = "isirradiated", nullable = false)
    private Character isirradiated;
    @Basic(optional = false)
    @Column(name = "isbom", nullable = false)
    private Character isbom;
    // Nullable Double bounds. Nothing in this class relates stockMin to stockMax.
    @Column(name = "stock_min", precision = 17, scale = 17)
    private Double stockMin;
    @Column(name = "stock_max", precision = 17, scale = 17)
    private Double stockMax;
    // Plain text column of up to 20 characters. It is not a JPA @Version field, so the provider
    // does no optimistic locking with it.
    @Column(name = "versionno", length = 20)
    private String versionno;
    // Optional flag, stored with no cross-check against discontinuedby.
    @Column(name = "discontinued")
    private Character discontinued;
    // Mapped as a full TIMESTAMP Date and may be null.
    @Column(name = "discontinuedby")
    @Temporal(TemporalType.TIMESTAMP)
    private Date discontinuedby;
    // Required primitive int that starts at 0; the class treats it as an opaque number.
    @Basic(optional = false)
    @Column(name = "attribute", nullable = false)
    private int attribute;
    // Two nullable Double limits. Nothing here orders them, so either one may be the larger.
    @Column(name = "sto_temp_limit1", precision = 17, scale = 17)
    private Double stoTempLimit1;
    @Column(name = "sto_temp_limit2", precision = 17, scale = 17)
    private Double stoTempLimit2;
    // Free text of up to 2000 characters, stored independently of the ingredientsId link further
    // down; setting one does not change the other.
    @Column(name = "ingredients", length = 2000)
    private String ingredients;
    // Text of up to 2000 characters, independent of the preservationInfoId link, in the same way
    // as ingredients.
    @Column(name = "preservation_info", length = 2000)
    private String preservationInfo;
    // Nullable Short, holding null or a value from -32768 to 32767.
    @Column(name = "pack_indicator")
    private Short packIndicator;
    // Two 2000-character text columns that this class stores without giving them any meaning.
    @Column(name = "extra_field1", length = 2000)
    private String extraField1;
    @Column(name = "extra_field2", length = 2000)
    private String extraField2;
    // Optional text of at most 20 characters.
    @Column(name = "lot", length = 20)
    private String lot;

    // Nine references starting here join Bpartner through its bpartner_id column, each through its
    // own foreign-key column, so one partner can fill several roles for the same product. None
    // sets optional=false, so each may be null. JPA loads many-to-one links eagerly by default.
    @JoinColumn(name = "manufacturer_id", referencedColumnName = "bpartner_id")
    @ManyToOne
    private Bpartner manufacturerId;
    @JoinColumn(name = "packer_id", referencedColumnName = "bpartner_id")
    @ManyToOne
    private Bpartner packerId;
    @JoinColumn(name = "distributor_id", referencedColumnName = "bpartner_id")
    @ManyToOne
    private Bpartner distributorId;
    @JoinColumn(name = "importer_id", referencedColumnName = "bpartner_id")
    @ManyToOne
    private Bpartner importerId;
    @JoinColumn(name = "exporter_id", referencedColumnName = "bpartner_id")
    @ManyToOne
    private Bpartner exporterId;
    @JoinColumn(name = "vendor_id", referencedColumnName = "bpartner_id")
    @ManyToOne
    private Bpartner vendorId;
    @JoinColumn(name = "cutting_hall_id", referencedColumnName = "bpartner_id")
    @ManyToOne
    private Bpartner cuttingHallId;
    @JoinColumn(name = "slaughter_house_id", referencedColumnName = "bpartner_id")
    @ManyToOne
    private Bpartner slaughterHouseId;
    @JoinColumn(name = "supplier_id", referencedColumnName = "bpartner_id")
    @ManyToOne
    private Bpartner supplierId;
    // Inverse side of Invoiceline's productId link. Because of mappedBy, Invoiceline owns the
    // rows, so adding to or replacing this list alone writes nothing; each Invoiceline's productId
    // must be set instead. JPA loads one-to-many lists lazily by default.
    @OneToMany(mappedBy = "productId")
    private List<Invoiceline> invoicelineList;
    // Inverse side of Inventoryline's productId; as with invoicelineList, only the Inventoryline
    // side is written.
    @OneToMany(mappedBy = "productId")
    private List<Inventoryline> inventorylineList;
    // Inverse list of the Shortcut rows whose productId is this product.
    @OneToMany(mappedBy = "productId")
    private List<Shortcut> shortcutList;
    // Inverse list of the Productprice rows that reference this product through their productId.
    @OneToMany(mappedBy = "productId")
    private List<Productprice> productpriceList;
    // The three Country links (origin, fatten and born) all join country_id through separate
    // columns and may each be null independently.
    @JoinColumn(name = "origin_country", referencedColumnName = "country_id")
    @ManyToOne
    private Country originCountry;
    // Optional link to an Advertising row through advertising_id.
    @JoinColumn(name = "advertising_id", referencedColumnName = "advertising_id")
    @ManyToOne
    private Advertising advertisingId;
    @JoinColumn(name = "fatten_country", referencedColumnName = "country_id")
    @ManyToOne
    private Country fattenCountry;
    // Self-referencing inverse list holding the products whose coupledProduct points at this one.
    // For example, if products 5 and 6 both have coupled_product 3, product 3's list contains 5
    // and 6. Only coupledProduct on each of those products is written to the table.
    @OneToMany(mappedBy = "coupledProduct")
    private List<Product> productList;
    // Owning side of the self-reference, stored in coupled_product as a product_id. Setting it
    // does not add this product to the other product's productList in memory.
    @JoinColumn(name = "coupled_product", referencedColumnName = "product_id")
    @ManyToOne
    private Product coupledProduct;
    @JoinColumn(name = "born_country", referencedColumnName = "country_id")
    @ManyToOne
    private Country bornCountry;
    // Required association: optional=false and nullable=false mean a Product cannot be saved
    // without a Department. The full constructor does not take it, so it must be set through
    // setDepartmentId.
    @JoinColumn(name = "department_id", referencedColumnName = "department_id", nullable = false)
    @ManyToOne(optional = false)
    private Department departmentId;
    // Joins DiscountSchema on its discount_id column, which has a different name from the
    // discount_schema_id foreign key on this side.
    @JoinColumn(name = "discount_schema_id", referencedColumnName = "discount_id")
    @ManyToOne
    private DiscountSchema discountSchemaId;
    // imageId and iconId both reference Image by image_id through different columns, so one image
    // row can serve as both.
    @JoinColumn(name = "image_id", referencedColumnName = "image_id")
    @ManyToOne
    private Image imageId;
    // Second required link, to MainGroup, under the same rule as departmentId: it must be set
    // before saving.
    @JoinColumn(name = "group_id", referencedColumnName = "group_id", nullable = false)
    @ManyToOne(optional = false)
    private MainGroup groupId;
    // Optional Tax link, joined on tax_id.
    @JoinColumn(name = "tax_id", referencedColumnName = "tax_id")
    @ManyToOne
    private Tax taxId;
    @JoinColumn(name = "icon_id", referencedColumnName = "image_id")
    @ManyToOne
    private Image iconId;
    // Joins Ingredient by ingredient_id; it is independent of the ingredients text field above.
    @JoinColumn(name = "ingredients_id", referencedColumnName = "ingredient_id")
    @ManyToOne
    private Ingredient ingredientsId;
    // Optional link to a PreservationInfo row, separate from the preservationInfo text column.
    @JoinColumn(name = "preservation_info_id", referencedColumnName = "preservation_info_id")
    @ManyToOne
    private PreservationInfo preservationInfoId;
    // labelFormatW and labelFormatU both point at LabelFormat rows and both are required, so a
    // Product needs two label format links; they may refer to the same row.
    @JoinColumn(name = "label_format_w", referencedColumnName = "label_format_id", nullable = false)
    @ManyToOne(optional = false)
    private LabelFormat labelFormatW;
    // Optional Uom link joined on uom_id.
    @JoinColumn(name = "uom_id", referencedColumnName = "uom_id")
    @ManyToOne
    private Uom uomId;
    // Optional NutInfoSet link joined on nut_info_set_id.
    @JoinColumn(name = "nut_info_set_id", referencedColumnName = "nut_info_set_id")
    @ManyToOne
    private NutInfoSet nutInfoSetId;
    @JoinColumn(name = "label_format_u", referencedColumnName = "label_format_id", nullable = false)
    @ManyToOne(optional = false)
    private LabelFormat labelFormatU;
    // ProductBom refers to Product through two fields. productBomList holds the rows whose
    // productId is this product, and productBomList1 holds those whose bomId is this product. They
    // are separate inverse sides, and mixing them up would return the other set of rows.
    @OneToMany(mappedBy = "productId")
    private List<ProductBom> productBomList;
    @OneToMany(mappedBy = "bomId")
    private List<ProductBom> productBomList1;
    // Inverse list of PresetKey rows that point here through productId.
    @OneToMany(mappedBy = "productId")
    private List<PresetKey> presetKeyList;
    // Inverse list of NutInfoElInstance rows whose productId is this product.
    @OneToMany(mappedBy = "productId")
    private List<NutInfoElInstance> nutInfoElInstanceList;

    // No-argument constructor that JPA and JAXB use to create the object before filling its
    // fields. Object fields start as null, primitives as 0, and no property change is fired.
    public Product() {
    }

    // Sets only the key, directly, without going through setProductId, so no property change is
    // fired and every other field keeps its default.
    public Product(Long productId) {
        this.productId = productId;
    }

    // Assigns the listed columns straight to their fields, bypassing the setters, so no property
    // change fires. The many adjacent int parameters (sellByDateTime, sellByDateSource,
    // sellByDate, sellTimeSource and so on) compile even if swapped, so their order must match
    // exactly. No associations are taken, so departmentId, groupId, labelFormatW and labelFormatU
    // still need their setters.
    public Product(Long productId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, Character barcodeItemCodeFlag, Character printPrimaryBarcode, int sellByDateTime, int sellByDateSource, int sellByDate, int sellTimeSource, Character printPackedDate, int packedDateSource, int packedDate, Character printUsedByDate, int usedByDateSource, int usedByDate, int unitPriceSelection, BigDecimal tare, BigDecimal percTare, long quantity, Character isstocked, Character isirradiated, Character isbom, int attribute) {
        this.productId = productId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.barcodeItemCodeFlag = barcodeItemCodeFlag;
        this.printPrimaryBarcode = printPrimaryBarcode;
        this.sellByDateTime = sellByDateTime;
        this.sellByDateSource = sellByDateSource;
        this.sellByDate = sellByDate;
        this.sellTimeSource = sellTimeSource;
        this.printPackedDate = printPackedDate;
        this.packedDateSource = packedDateSource;
        this.packedDate = packedDate;
        this.printUsedByDate = printUsedByDate;
        this.usedByDateSource = usedByDateSource;
        this.usedByDate = usedByDate;
        this.unitPriceSelection = unitPriceSelection;
        this.tare = tare;
        this.percTare = percTare;
        this.quantity = quantity;
        this.isstocked = isstocked;
        this.isirradiated = isirradiated;
        this.isbom = isbom;
        this.attribute = attribute;
    }

    // The hash depends on productId only, matching equals: id 42 gives Long.hashCode(42), which is
    // 42, and a missing id gives 0. Because the hash changes once an id is assigned, a Product
    // added to a HashSet before getting its id is no longer found there after setProductId.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (productId != null ? productId.hashCode() : 0);
        return hash;
    }

    // Compares by productId alone and ignores every other field. Two loaded copies of id 7 are
    // equal even if their names differ, while ids 7 and 8, or null against 7, are not. A null
    // argument or any non-Product object fails the instanceof test and yields false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if(!(object instanceof Product)){
            return false;
        }
        Product other = (Product) object;
        // The first half catches a null id on this side against a set id on the other. The second
        // half compares two ids by value with Long.equals, so boxed ids outside the Long cache
        // still match.
        if(this.productId == null && other.productId != null || this.productId != null && !this.productId.equals(other.productId)){
            return false;
        }
        return true;
    }

    // Prints the id, a space, then the name: id 15 with name Ham gives "15 Ham". String.valueOf
    // turns a missing id into the text null.
    @Override
    public String toString() {
        return String.valueOf(productId) + " " + name;
    }

    // Returns null for an object whose key has not been assigned yet.
    public Long getProductId() {
        return productId;
    }

    public Character getIsactive() {
        return isactive;
    }

    // Returns the stored Date itself, not a copy. Changing that Date changes the entity without
    // any property change firing, and the same applies to the other Date and list getters.
    public Date getCreated() {
        return created;
    }

    public String getCreatedby() {
        return createdby;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public String getErpCode() {
        return erpCode;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Character getBarcodeItemCodeFlag() {
        return barcodeItemCodeFlag;
    }

    public Long getBarcodeItemCode() {
        return barcodeItemCode;
    }

    public Character getPrintPrimaryBarcode() {
        return printPrimaryBarcode;
    }

    public Integer getPrimaryBarcodeType() {
        return primaryBarcodeType;
    }

    public Character getPrintFixPrimaryBarcode() {
        return printFixPrimaryBarcode;
    }

    public String getPrimaryBarcodeFlagData() {
        return primaryBarcodeFlagData;
    }

    public Character getPrintSecondaryBarcode() {
        return printSecondaryBarcode;
    }

    public Integer getSecondaryBarcodeType() {
        return secondaryBarcodeType;
    }

    public Character getPrintFixSecondaryBarcode() {
        return printFixSecondaryBarcode;
    }

    public String getSecondaryBarcodeFlagData() {
        return secondaryBarcodeFlagData;
    }

    // Like every primitive getter here, it returns 0 rather than null when the value was never
    // set.
    public int getSellByDateTime() {
        return sellByDateTime;
    }

    public int getSellByDateSource() {
        return sellByDateSource;
    }

    public int getSellByDate() {
        return sellByDate;
    }

    public int getSellTimeSource() {
        return sellTimeSource;
    }

    // After a load, only the time-of-day part is meaningful, because of the TIME mapping.
    public Date getSellTime() {
        return sellTime;
    }

    public Character getPrintPackedDate() {
        return printPackedDate;
    }

    public int getPackedDateSource() {
        return packedDateSource;
    }

    public int getPackedDate() {
        return packedDate;
    }

    public String getPackedDateFormat() {
        return packedDateFormat;
    }

    public Character getPrintUsedByDate() {
        return printUsedByDate;
    }

    public int getUsedByDateSource() {
        return usedByDateSource;
    }

    public int getUsedByDate() {
        return usedByDate;
    }

    public int getUnitPriceSelection() {
        return unitPriceSelection;
    }

    // May return null on a fresh instance even though the column is required.
    public BigDecimal getTare() {
        return tare;
    }

    public BigDecimal getPercTare() {
        return percTare;
    }

    public long getQuantity() {
        return quantity;
    }

    public String getUpc() {
        return upc;
    }

    public Character getIsstocked() {
        return isstocked;
    }

    public Character getIsirradiated() {
        return isirradiated;
    }

    public Character getIsbom() {
        return isbom;
    }

    public Double getStockMin() {
        return stockMin;
    }

    public Double getStockMax() {
        return stockMax;
    }

    public String getVersionno() {
        return versionno;
    }

    public Character getDiscontinued() {
        return discontinued;
    }

    public Date getDiscontinuedby() {
        return discontinuedby;
    }

    public int getAttribute() {
        return attribute;
    }

    public Double getStoTempLimit1() {
        return stoTempLimit1;
    }

    public Double getStoTempLimit2() {
        return stoTempLimit2;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getPreservationInfo() {
        return preservationInfo;
    }

    public Short getPackIndicator() {
        return packIndicator;
    }

    public String getExtraField1() {
        return extraField1;
    }

    public String getExtraField2() {
        return extraField2;
    }

    public String getLot() {
        return lot;
    }

    public Bpartner getManufacturerId() {
        return manufacturerId;
    }

    public Bpartner getPackerId() {
        return packerId;
    }

    public Bpartner getDistributorId() {
        return distributorId;
    }

    public Bpartner getImporterId() {
        return importerId;
    }

    public Bpartner getExporterId() {
        return exporterId;
    }

    public Bpartner getVendorId() {
        return vendorId;
    }

    public Bpartner getCuttingHallId() {
        return cuttingHallId;
    }

    public Bpartner getSlaughterHouseId() {
        return slaughterHouseId;
    }

    public Bpartner getSupplierId() {
        return supplierId;
    }

    // Returns the live inverse list, possibly null before the object is loaded or set. Adding an
    // Invoiceline to it does not set that line's productId, so nothing is written for it.
    public List<Invoiceline> getInvoicelineList() {
        return invoicelineList;
    }

    public List<Inventoryline> getInventorylineList() {
        return inventorylineList;
    }

    public List<Shortcut> getShortcutList() {
        return shortcutList;
    }

    public List<Productprice> getProductpriceList() {
        return productpriceList;
    }

    public Country getOriginCountry() {
        return originCountry;
    }

    public Advertising getAdvertisingId() {
        return advertisingId;
    }

    public Country getFattenCountry() {
        return fattenCountry;
    }

    // Lists the products coupled to this one. Edits to this list are not persisted; only each
    // product's coupledProduct is.
    public List<Product> getProductList() {
        return productList;
    }

    // May return null when the product has no coupled product.
    public Product getCoupledProduct() {
        return coupledProduct;
    }

    public Country getBornCountry() {
        return bornCountry;
    }

    // Expected to be non-null on any saved product, since the link is required.
    public Department getDepartmentId() {
        return departmentId;
    }

    public DiscountSchema getDiscountSchemaId() {
        return discountSchemaId;
    }

    public Image getImageId() {
        return imageId;
    }

    public MainGroup getGroupId() {
        return groupId;
    }

    public Tax getTaxId() {
        return taxId;
    }

    public Image getIconId() {
        return iconId;
    }

    public Ingredient getIngredientsId() {
        return ingredientsId;
    }

    public PreservationInfo getPreservationInfoId() {
        return preservationInfoId;
    }

    public LabelFormat getLabelFormatW() {
        return labelFormatW;
    }

    public Uom getUomId() {
        return uomId;
    }

    public NutInfoSet getNutInfoSetId() {
        return nutInfoSetId;
    }

    public LabelFormat getLabelFormatU() {
        return labelFormatU;
    }

    public List<ProductBom> getProductBomList() {
        return productBomList;
    }

    // Returns the rows where this product is the bomId side, not the productId side returned by
    // getProductBomList.
    public List<ProductBom> getProductBomList1() {
        return productBomList1;
    }

    public List<PresetKey> getPresetKeyList() {
        return presetKeyList;
    }

    public List<NutInfoElInstance> getNutInfoElInstanceList() {
        return nutInfoElInstanceList;
    }

    // Changes the key that equals and hashCode read, so a Product already held in a hash-based
    // collection is lost there after the call. JPA does not allow changing the id of a managed
    // entity.
    public void setProductId(Long productId) {
        Long oldProductId = this.productId;
        this.productId = productId;
        firePropertyChange(PROP_PRODUCTID, oldProductId, productId);
    }

    // The pattern shared by every setter: read the old value, assign the new one, then fire with
    // the PROP_ key. The old value must be read before the assignment, or the event would carry
    // the new value twice.
    public void setIsactive(Character isactive) {
        Character oldIsactive = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, oldIsactive, isactive);
    }

    public void setCreated(Date created) {
        Date oldCreated = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, oldCreated, created);
    }

    public void setCreatedby(String createdby) {
        String oldCreatedby = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, oldCreatedby, createdby);
    }

    public void setUpdated(Date updated) {
        Date oldUpdated = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, oldUpdated, updated);
    }

    public void setUpdatedby(String updatedby) {
        String oldUpdatedby = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldUpdatedby, updatedby);
    }

    public void setErpCode(String erpCode) {
        String oldErpCode = this.erpCode;
        this.erpCode = erpCode;
        firePropertyChange(PROP_ERPCODE, oldErpCode, erpCode);
    }

    // Accepts any length, and null; the 56-character and not-null rules of the name column are not
    // checked here.
    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, oldName, name);
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, oldDescription, description);
    }

    public void setBarcodeItemCodeFlag(Character barcodeItemCodeFlag) {
        Character oldBarcodeItemCodeFlag = this.barcodeItemCodeFlag;
        this.barcodeItemCodeFlag = barcodeItemCodeFlag;
        firePropertyChange(PROP_BARCODEITEMCODEFLAG, oldBarcodeItemCodeFlag, barcodeItemCodeFlag);
    }

    public void setBarcodeItemCode(Long barcodeItemCode) {
        Long oldBarcodeItemCode = this.barcodeItemCode;
        this.barcodeItemCode = barcodeItemCode;
        firePropertyChange(PROP_BARCODEITEMCODE, oldBarcodeItemCode, barcodeItemCode);
    }

    public void setPrintPrimaryBarcode(Character printPrimaryBarcode) {
        Character oldPrintPrimaryBarcode = this.printPrimaryBarcode;
        this.printPrimaryBarcode = printPrimaryBarcode;
        firePropertyChange(PROP_PRINTPRIMARYBARCODE, oldPrintPrimaryBarcode, printPrimaryBarcode);
    }

    public void setPrimaryBarcodeType(Integer primaryBarcodeType) {
        Integer oldPrimaryBarcodeType = this.primaryBarcodeType;
        this.primaryBarcodeType = primaryBarcodeType;
        firePropertyChange(PROP_PRIMARYBARCODETYPE, oldPrimaryBarcodeType, primaryBarcodeType);
    }

    public void setPrintFixPrimaryBarcode(Character printFixPrimaryBarcode) {
        Character oldPrintFixPrimaryBarcode = this.printFixPrimaryBarcode;
        this.printFixPrimaryBarcode = printFixPrimaryBarcode;
        firePropertyChange(PROP_PRINTFIXPRIMARYBARCODE, oldPrintFixPrimaryBarcode, printFixPrimaryBarcode);
    }

    public void setPrimaryBarcodeFlagData(String primaryBarcodeFlagData) {
        String oldPrimaryBarcodeFlagData = this.primaryBarcodeFlagData;
        this.primaryBarcodeFlagData = primaryBarcodeFlagData;
        firePropertyChange(PROP_PRIMARYBARCODEFLAGDATA, oldPrimaryBarcodeFlagData, primaryBarcodeFlagData);
    }

    public void setPrintSecondaryBarcode(Character printSecondaryBarcode) {
        Character oldPrintSecondaryBarcode = this.printSecondaryBarcode;
        this.printSecondaryBarcode = printSecondaryBarcode;
        firePropertyChange(PROP_PRINTSECONDARYBARCODE, oldPrintSecondaryBarcode, printSecondaryBarcode);
    }

    public void setSecondaryBarcodeType(Integer secondaryBarcodeType) {
        Integer oldSecondaryBarcodeType = this.secondaryBarcodeType;
        this.secondaryBarcodeType = secondaryBarcodeType;
        firePropertyChange(PROP_SECONDARYBARCODETYPE, oldSecondaryBarcodeType, secondaryBarcodeType);
    }

    public void setPrintFixSecondaryBarcode(Character printFixSecondaryBarcode) {
        Character oldPrintFixSecondaryBarcode = this.printFixSecondaryBarcode;
        this.printFixSecondaryBarcode = printFixSecondaryBarcode;
        firePropertyChange(PROP_PRINTFIXSECONDARYBARCODE, oldPrintFixSecondaryBarcode, printFixSecondaryBarcode);
    }

    public void setSecondaryBarcodeFlagData(String secondaryBarcodeFlagData) {
        String oldSecondaryBarcodeFlagData = this.secondaryBarcodeFlagData;
        this.secondaryBarcodeFlagData = secondaryBarcodeFlagData;
        firePropertyChange(PROP_SECONDARYBARCODEFLAGDATA, oldSecondaryBarcodeFlagData, secondaryBarcodeFlagData);
    }

    // On a fresh object the first call reports 0 as the old value, because primitive fields start
    // at 0.
    public void setSellByDateTime(int sellByDateTime) {
        int oldSellByDateTime = this.sellByDateTime;
        this.sellByDateTime = sellByDateTime;
        firePropertyChange(PROP_SELLBYDATETIME, oldSellByDateTime, sellByDateTime);
    }

    public void setSellByDateSource(int sellByDateSource) {
        int oldSellByDateSource = this.sellByDateSource;
        this.sellByDateSource = sellByDateSource;
        firePropertyChange(PROP_SELLBYDATESOURCE, oldSellByDateSource, sellByDateSource);
    }

    public void setSellByDate(int sellByDate) {
        int oldSellByDate = this.sellByDate;
        this.sellByDate = sellByDate;
        firePropertyChange(PROP_SELLBYDATE, oldSellByDate, sellByDate);
    }

    public void setSellTimeSource(int sellTimeSource) {
        int oldSellTimeSource = this.sellTimeSource;
        this.sellTimeSource = sellTimeSource;
        firePropertyChange(PROP_SELLTIMESOURCE, oldSellTimeSource, sellTimeSource);
    }

    // Keeps the caller's Date object itself, so later changes to that object alter this field
    // without firing an event.
    public void setSellTime(Date sellTime) {
        Date oldSellTime = this.sellTime;
        this.sellTime = sellTime;
        firePropertyChange(PROP_SELLTIME, oldSellTime, sellTime);
    }

    public void setPrintPackedDate(Character printPackedDate) {
        Character oldPrintPackedDate = this.printPackedDate;
        this.printPackedDate = printPackedDate;
        firePropertyChange(PROP_PRINTPACKEDDATE, oldPrintPackedDate, printPackedDate);
    }

    public void setPackedDateSource(int packedDateSource) {
        int oldPackedDateSource = this.packedDateSource;
        this.packedDateSource = packedDateSource;
        firePropertyChange(PROP_PACKEDDATESOURCE, oldPackedDateSource, packedDateSource);
    }

    public void setPackedDate(int packedDate) {
        int oldPackedDate = this.packedDate;
        this.packedDate = packedDate;
        firePropertyChange(PROP_PACKEDDATE, oldPackedDate, packedDate);
    }

    public void setPackedDateFormat(String packedDateFormat) {
        String oldPackedDateFormat = this.packedDateFormat;
        this.packedDateFormat = packedDateFormat;
        firePropertyChange(PROP_PACKEDDATEFORMAT, oldPackedDateFormat, packedDateFormat);
    }

    public void setPrintUsedByDate(Character printUsedByDate) {
        Character oldPrintUsedByDate = this.printUsedByDate;
        this.printUsedByDate = printUsedByDate;
        firePropertyChange(PROP_PRINTUSEDBYDATE, oldPrintUsedByDate, printUsedByDate);
    }

    public void setUsedByDateSource(int usedByDateSource) {
        int oldUsedByDateSource = this.usedByDateSource;
        this.usedByDateSource = usedByDateSource;
        firePropertyChange(PROP_USEDBYDATESOURCE, oldUsedByDateSource, usedByDateSource);
    }

    public void setUsedByDate(int usedByDate) {
        int oldUsedByDate = this.usedByDate;
        this.usedByDate = usedByDate;
        firePropertyChange(PROP_USEDBYDATE, oldUsedByDate, usedByDate);
    }

    public void setUnitPriceSelection(int unitPriceSelection) {
        int oldUnitPriceSelection = this.unitPriceSelection;
        this.unitPriceSelection = unitPriceSelection;
        firePropertyChange(PROP_UNITPRICESELECTION, oldUnitPriceSelection, unitPriceSelection);
    }

    // Accepts null even though the tare column requires a value; that rule is only declared in the
    // mapping.
    public void setTare(BigDecimal tare) {
        BigDecimal oldTare = this.tare;
        this.tare = tare;
        firePropertyChange(PROP_TARE, oldTare, tare);
    }

    public void setPercTare(BigDecimal percTare) {
        BigDecimal oldPercTare = this.percTare;
        this.percTare = percTare;
        firePropertyChange(PROP_PERCTARE, oldPercTare, percTare);
    }

    // The old and new long values both go to firePropertyChange; the field can never be null.
    public void setQuantity(long quantity) {
        long oldQuantity = this.quantity;
        this.quantity = quantity;
        firePropertyChange(PROP_QUANTITY, oldQuantity, quantity);
    }

    public void setUpc(String upc) {
        String oldUpc = this.upc;
        this.upc = upc;
        firePropertyChange(PROP_UPC, oldUpc, upc);
    }

    public void setIsstocked(Character isstocked) {
        Character oldIsstocked = this.isstocked;
        this.isstocked = isstocked;
        firePropertyChange(PROP_ISSTOCKED, oldIsstocked, isstocked);
    }

    public void setIsirradiated(Character isirradiated) {
        Character oldIsirradiated = this.isirradiated;
        this.isirradiated = isirradiated;
        firePropertyChange(PROP_ISIRRADIATED, oldIsirradiated, isirradiated);
    }

    public void setIsbom(Character isbom) {
        Character oldIsbom = this.isbom;
        this.isbom = isbom;
        firePropertyChange(PROP_ISBOM, oldIsbom, isbom);
    }

    public void setStockMin(Double stockMin) {
        Double oldStockMin = this.stockMin;
        this.stockMin = stockMin;
        firePropertyChange(PROP_STOCKMIN, oldStockMin, stockMin);
    }

    public void setStockMax(Double stockMax) {
        Double oldStockMax = this.stockMax;
        this.stockMax = stockMax;
        firePropertyChange(PROP_STOCKMAX, oldStockMax, stockMax);
    }

    // Plain assignment only; nothing here increments this value on save.
    public void setVersionno(String versionno) {
        String oldVersionno = this.versionno;
        this.versionno = versionno;
        firePropertyChange(PROP_VERSIONNO, oldVersionno, versionno);
    }

    public void setDiscontinued(Character discontinued) {
        Character oldDiscontinued = this.discontinued;
        this.discontinued = discontinued;
        firePropertyChange(PROP_DISCONTINUED, oldDiscontinued, discontinued);
    }

    // Stores the caller's Date object without copying it, like the other Date setters.
    public void setDiscontinuedby(Date discontinuedby) {
        Date oldDiscontinuedby = this.discontinuedby;
        this.discontinuedby = discontinuedby;
        firePropertyChange(PROP_DISCONTINUEDBY, oldDiscontinuedby, discontinuedby);
    }

    public void setAttribute(int attribute) {
        int oldAttribute = this.attribute;
        this.attribute = attribute;
        firePropertyChange(PROP_ATTRIBUTE, oldAttribute, attribute);
    }

    public void setStoTempLimit1(Double stoTempLimit1) {
        Double oldStoTempLimit1 = this.stoTempLimit1;
        this.stoTempLimit1 = stoTempLimit1;
        firePropertyChange(PROP_STOTEMPLIMIT1, oldStoTempLimit1, stoTempLimit1);
    }

    public void setStoTempLimit2(Double stoTempLimit2) {
        Double oldStoTempLimit2 = this.stoTempLimit2;
        this.stoTempLimit2 = stoTempLimit2;
        firePropertyChange(PROP_STOTEMPLIMIT2, oldStoTempLimit2, stoTempLimit2);
    }

    // Changes only the text column; the ingredientsId link is left as it was.
    public void setIngredients(String ingredients) {
        String oldIngredients = this.ingredients;
        this.ingredients = ingredients;
        firePropertyChange(PROP_INGREDIENTS, oldIngredients, ingredients);
    }

    public void setPreservationInfo(String preservationInfo) {
        String oldPreservationInfo = this.preservationInfo;
        this.preservationInfo = preservationInfo;
        firePropertyChange(PROP_PRESERVATIONINFO, oldPreservationInfo, preservationInfo);
    }

    public void setPackIndicator(Short packIndicator) {
        Short oldPackIndicator = this.packIndicator;
        this.packIndicator = packIndicator;
        firePropertyChange(PROP_PACKINDICATOR, oldPackIndicator, packIndicator);
    }

    public void setExtraField1(String extraField1) {
        String oldExtraField1 = this.extraField1;
        this.extraField1 = extraField1;
        firePropertyChange(PROP_EXTRAFIELD1, oldExtraField1, extraField1);
    }

    public void setExtraField2(String extraField2) {
        String oldExtraField2 = this.extraField2;
        this.extraField2 = extraField2;
        firePropertyChange(PROP_EXTRAFIELD2, oldExtraField2, extraField2);
    }

    public void setLot(String lot) {
        String oldLot = this.lot;
        this.lot = lot;
        firePropertyChange(PROP_LOT, oldLot, lot);
    }

    // Each Bpartner setter replaces one role's reference and leaves the other roles alone, even
    // when they point at the same partner.
    public void setManufacturerId(Bpartner manufacturerId) {
        Bpartner oldManufacturerId = this.manufacturerId;
        this.manufacturerId = manufacturerId;
        firePropertyChange(PROP_MANUFACTURERID, oldManufacturerId, manufacturerId);
    }

    public void setPackerId(Bpartner packerId) {
        Bpartner oldPackerId = this.packerId;
        this.packerId = packerId;
        firePropertyChange(PROP_PACKERID, oldPackerId, packerId);
    }

    public void setDistributorId(Bpartner distributorId) {
        Bpartner oldDistributorId = this.distributorId;
        this.distributorId = distributorId;
        firePropertyChange(PROP_DISTRIBUTORID, oldDistributorId, distributorId);
    }

    public void setImporterId(Bpartner importerId) {
        Bpartner oldImporterId = this.importerId;
        this.importerId = importerId;
        firePropertyChange(PROP_IMPORTERID, oldImporterId, importerId);
    }

    public void setExporterId(Bpartner exporterId) {
        Bpartner oldExporterId = this.exporterId;
        this.exporterId = exporterId;
        firePropertyChange(PROP_EXPORTERID, oldExporterId, exporterId);
    }

    public void setVendorId(Bpartner vendorId) {
        Bpartner oldVendorId = this.vendorId;
        this.vendorId = vendorId;
        firePropertyChange(PROP_VENDORID, oldVendorId, vendorId);
    }

    public void setCuttingHallId(Bpartner cuttingHallId) {
        Bpartner oldCuttingHallId = this.cuttingHallId;
        this.cuttingHallId = cuttingHallId;
        firePropertyChange(PROP_CUTTINGHALLID, oldCuttingHallId, cuttingHallId);
    }

    public void setSlaughterHouseId(Bpartner slaughterHouseId) {
        Bpartner oldSlaughterHouseId = this.slaughterHouseId;
        this.slaughterHouseId = slaughterHouseId;
        firePropertyChange(PROP_SLAUGHTERHOUSEID, oldSlaughterHouseId, slaughterHouseId);
    }

    public void setSupplierId(Bpartner supplierId) {
        Bpartner oldSupplierId = this.supplierId;
        this.supplierId = supplierId;
        firePropertyChange(PROP_SUPPLIERID, oldSupplierId, supplierId);
    }

    // Swaps the whole inverse list and fires with the old list. The Invoiceline rows' own
    // productId links are not touched, so the table is not changed by this call alone.
    public void setInvoicelineList(List<Invoiceline> invoicelineList) {
        List oldInvoicelineList = this.invoicelineList;
        this.invoicelineList = invoicelineList;
        firePropertyChange(PROP_INVOICELINELIST, oldInvoicelineList, invoicelineList);
    }

    public void setInventorylineList(List<Inventoryline> inventorylineList) {
        List oldInventorylineList = this.inventorylineList;
        this.inventorylineList = inventorylineList;
        firePropertyChange(PROP_INVENTORYLINELIST, oldInventorylineList, inventorylineList);
    }

    public void setShortcutList(List<Shortcut> shortcutList) {
        List oldShortcutList = this.shortcutList;
        this.shortcutList = shortcutList;
        firePropertyChange(PROP_SHORTCUTLIST, oldShortcutList, shortcutList);
    }

    public void setProductpriceList(List<Productprice> productpriceList) {
        List oldProductpriceList = this.productpriceList;
        this.productpriceList = productpriceList;
        firePropertyChange(PROP_PRODUCTPRICELIST, oldProductpriceList, productpriceList);
    }

    public void setOriginCountry(Country originCountry) {
        Country oldOriginCountry = this.originCountry;
        this.originCountry = originCountry;
        firePropertyChange(PROP_ORIGINCOUNTRY, oldOriginCountry, originCountry);
    }

    public void setAdvertisingId(Advertising advertisingId) {
        Advertising oldAdvertisingId = this.advertisingId;
        this.advertisingId = advertisingId;
        firePropertyChange(PROP_ADVERTISINGID, oldAdvertisingId, advertisingId);
    }

    public void setFattenCountry(Country fattenCountry) {
        Country oldFattenCountry = this.fattenCountry;
        this.fattenCountry = fattenCountry;
        firePropertyChange(PROP_FATTENCOUNTRY, oldFattenCountry, fattenCountry);
    }

    // Replaces the in-memory list of coupled products. The coupledProduct of the products involved
    // is not changed, so the stored couplings stay the same.
    public void setProductList(List<Product> productList) {
        List oldProductList = this.productList;
        this.productList = productList;
        firePropertyChange(PROP_PRODUCTLIST, oldProductList, productList);
    }

    // Sets the owning side that is written to coupled_product; the target product's productList in
    // memory is not updated by this call.
    public void setCoupledProduct(Product coupledProduct) {
        Product oldCoupledProduct = this.coupledProduct;
        this.coupledProduct = coupledProduct;
        firePropertyChange(PROP_COUPLEDPRODUCT, oldCoupledProduct, coupledProduct);
    }

    public void setBornCountry(Country bornCountry) {
        Country oldBornCountry = this.bornCountry;
        this.bornCountry = bornCountry;
        firePropertyChange(PROP_BORNCOUNTRY, oldBornCountry, bornCountry);
    }

    // Null is accepted here, but it leaves a required link empty, which the mapping forbids when
    // the product is saved.
    public void setDepartmentId(Department departmentId) {
        Department oldDepartmentId = this.departmentId;
        this.departmentId = departmentId;
        firePropertyChange(PROP_DEPARTMENTID, oldDepartmentId, departmentId);
    }

    public void setDiscountSchemaId(DiscountSchema discountSchemaId) {
        DiscountSchema oldDiscountSchemaId = this.discountSchemaId;
        this.discountSchemaId = discountSchemaId;
        firePropertyChange(PROP_DISCOUNTSCHEMAID, oldDiscountSchemaId, discountSchemaId);
    }

    public void setImageId(Image imageId) {
        Image oldImageId = this.imageId;
        this.imageId = imageId;
        firePropertyChange(PROP_IMAGEID, oldImageId, imageId);
    }

    public void setGroupId(MainGroup groupId) {
        MainGroup oldGroupId = this.groupId;
        this.groupId = groupId;
        firePropertyChange(PROP_GROUPID, oldGroupId, groupId);
    }

    public void setTaxId(Tax taxId) {
        Tax oldTaxId = this.taxId;
        this.taxId = taxId;
        firePropertyChange(PROP_TAXID, oldTaxId, taxId);
    }

    public void setIconId(Image iconId) {
        Image oldIconId = this.iconId;
        this.iconId = iconId;
        firePropertyChange(PROP_ICONID, oldIconId, iconId);
    }

    // Changes only the link; the ingredients text column keeps its previous value.
    public void setIngredientsId(Ingredient ingredientsId) {
        Ingredient oldIngredientsId = this.ingredientsId;
        this.ingredientsId = ingredientsId;
        firePropertyChange(PROP_INGREDIENTSID, oldIngredientsId, ingredientsId);
    }

    public void setPreservationInfoId(PreservationInfo preservationInfoId) {
        PreservationInfo oldPreservationInfoId = this.preservationInfoId;
        this.preservationInfoId = preservationInfoId;
        firePropertyChange(PROP_PRESERVATIONINFOID, oldPreservationInfoId, preservationInfoId);
    }

    // Required like labelFormatU; the two are set independently and may name the same LabelFormat.
    public void setLabelFormatW(LabelFormat labelFormatW) {
        LabelFormat oldLabelFormatW = this.labelFormatW;
        this.labelFormatW = labelFormatW;
        firePropertyChange(PROP_LABELFORMATW, oldLabelFormatW, labelFormatW);
    }

    public void setUomId(Uom uomId) {
        Uom oldUomId = this.uomId;
        this.uomId = uomId;
        firePropertyChange(PROP_UOMID, oldUomId, uomId);
    }

    public void setNutInfoSetId(NutInfoSet nutInfoSetId) {
        NutInfoSet oldNutInfoSetId = this.nutInfoSetId;
        this.nutInfoSetId = nutInfoSetId;
        firePropertyChange(PROP_NUTINFOSETID, oldNutInfoSetId, nutInfoSetId);
    }

    public void setLabelFormatU(LabelFormat labelFormatU) {
        LabelFormat oldLabelFormatU = this.labelFormatU;
        this.labelFormatU = labelFormatU;
        firePropertyChange(PROP_LABELFORMATU, oldLabelFormatU, labelFormatU);
    }

    // Replaces the list of ProductBom rows on the productId side; those rows' productId fields are
    // not changed.
    public void setProductBomList(List<ProductBom> productBomList) {
        List oldProductBomList = this.productBomList;
        this.productBomList = productBomList;
        firePropertyChange(PROP_PRODUCTBOMLIST, oldProductBomList, productBomList);
    }

    // Replaces the bomId-side list only; productBomList is left untouched.
    public void setProductBomList1(List<ProductBom> productBomList1) {
        List oldProductBomList1 = this.productBomList1;
        this.productBomList1 = productBomList1;
        firePropertyChange(PROP_PRODUCTBOMLIST1, oldProductBomList1, productBomList1);
    }

    public void setPresetKeyList(List<PresetKey> presetKeyList) {
        List oldPresetKeyList = this.presetKeyList;
        this.presetKeyList = presetKeyList;
        firePropertyChange(PROP_PRESETKEYLIST, oldPresetKeyList, presetKeyList);
    }

    // Replaces the inverse list of NutInfoElInstance rows without touching their productId links.
    public void setNutInfoElInstanceList(List<NutInfoElInstance> nutInfoElInstanceList) {
        List oldNutInfoElInstanceList = this.nutInfoElInstanceList;
        this.nutInfoElInstanceList = nutInfoElInstanceList;
        firePropertyChange(PROP_NUTINFOELINSTANCELIST, oldNutInfoElInstanceList, nutInfoElInstanceList);
    }

    // Implements the inherited getID by returning the key as an Object: a boxed Long, or null
    // before an id is assigned.
    @Override
    public Object getID() {
        return productId;
    }
}
