/*
 * Maps one row of the product table in the cuora catalog's public schema to a JPA entity that JAXB
 * can also bind to XML. Its named queries select products by equality on a single property. Each
 * setter stores the new value and then reports the old and new value to firePropertyChange,
 * inherited from BaseEntity, under the matching PROP_ name. Constructors assign fields directly,
 * and so does the JPA provider because the mapping sits on the fields, so neither raises those
 * events. Identity rests on productId alone, which equals, hashCode and getID all read. The
 * product links to itself through coupledProduct and productList, and to its department, group,
 * images and two label formats through many-to-one joins.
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
@Table(name = "product", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each named query is JPQL over entity property names, not SQL column names, and binds at most
    // one named parameter. For example, Product.findByName with :name set to Ham returns only
    // products whose name equals Ham exactly, with no wildcard matching. findAll takes no
    // parameter and loads the whole table. Renaming a field means editing the matching query text,
    // because the queries refer to properties by name.
    @NamedQuery(name = "Product.findAll", query = "SELECT p FROM Product p"),
    @NamedQuery(name = "Product.findByProductId", query = "SELECT p FROM Product p WHERE p.productId = :productId"),
    @NamedQuery(name = "Product.findByIsactive", query = "SELECT p FROM Product p WHERE p.isactive = :isactive"),
    @NamedQuery(name = "Product.findByCreated", query = "SELECT p FROM Product p WHERE p.created = :created"),
    @NamedQuery(name = "Product.findByCreatedby", query = "SELECT p FROM Product p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "Product.findByUpdated", query = "SELECT p FROM Product p WHERE p.updated = :updated"),
    @NamedQuery(name = "Product.findByUpdatedby", query = "SELECT p FROM Product p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "Product.findByName", query = "SELECT p FROM Product p WHERE p.name = :name"),
    @NamedQuery(name = "Product.findByDescription", query = "SELECT p FROM Product p WHERE p.description = :description")})
public class Product extends BaseEntity implements IBaseEntity, Serializable {
    // Fixed so that a serialized Product stays readable after a recompile, as long as the field
    // layout stays compatible.
    private static final long serialVersionUID = 1L;
   
	// These are the property names the setters pass to firePropertyChange. The constant each
	// setter uses has the same text as the field it writes, so code handling the event can compare
	// against these constants instead of literal strings.
	public static final String PROP_PRODUCTID = "productId" ;
	public static final String PROP_ISACTIVE = "isactive" ;
	public static final String PROP_CREATED = "created" ;
	public static final String PROP_CREATEDBY = "createdby" ;
	public static final String PROP_UPDATED = "updated" ;
	public static final String PROP_UPDATEDBY = "updatedby" ;
	public static final String PROP_ERPCODE = "erpCode" ;
	public static final String PROP_NAME = "name" ;
	public static final String PROP_DESCRIPTION = "description" ;
	public static final String PROP_BARCODEITEMCODEFLAG = "barcodeItemCodeFlag" ;
	public static final String PROP_BARCODEITEMCODE = "barcodeItemCode" ;
	public static final String PROP_PRINTPRIMARYBARCODE = "printPrimaryBarcode" ;
	public static final String PROP_PRIMARYBARCODETYPE = "primaryBarcodeType" ;
	public static final String PROP_PRIMARYBARCODEFLAGDATA = "primaryBarcodeFlagData" ;
	public static final String PROP_PRINTSECONDARYBARCODE = "printSecondaryBarcode" ;
	public static final String PROP_SECONDARYBARCODETYPE = "secondaryBarcodeType" ;
	public static final String PROP_SECONDARYBARCODEFLAGDATA = "secondaryBarcodeFlagData" ;
	public static final String PROP_SELLBYDATETIME = "sellByDateTime" ;
	public static final String PROP_SELLBYDATESOURCE = "sellByDateSource" ;
	public static final String PROP_SELLBYDATE = "sellByDate" ;
	public static final String PROP_SELLTIMESOURCE = "sellTimeSource" ;
	public static final String PROP_SELLTIME = "sellTime" ;
	public static final String PROP_PRINTPACKEDDATE = "printPackedDate" ;
	public static final String PROP_PACKEDDATESOURCE = "packedDateSource" ;
	public static final String PROP_PACKEDDATE = "packedDate" ;
	public static final String PROP_PACKEDDATEFORMAT = "packedDateFormat" ;
	public static final String PROP_PRINTUSEDBYDATE = "printUsedByDate" ;
	public static final String PROP_USEDBYDATESOURCE = "usedByDateSource" ;
	public static final String PROP_USEDBYDATE = "usedByDate" ;
	public static final String PROP_UNITPRICESELECTION = "unitPriceSelection" ;
	public static final String PROP_TARE = "tare" ;
	public static final String PROP_PERCTARE = "percTare" ;
	public static final String PROP_QUANTITY = "quantity" ;
	public static final String PROP_UPC = "upc" ;
	public static final String PROP_ISSTOCKED = "isstocked" ;
	public static final String PROP_ISIRRADIATED = "isirradiated" ;
	public static final String PROP_ISBOM = "isbom" ;
	public static final String PROP_STOCKMIN = "stockMin" ;
	public static final String PROP_STOCKMAX = "stockMax" ;
	public static final String PROP_VERSIONNO = "versionno" ;
	public static final String PROP_DISCONTINUED = "discontinued" ;
	public static final String PROP_DISCONTINUEDBY = "discontinuedby" ;
	public static final String PROP_ATTRIBUTE = "attribute" ;
	public static final String PROP_STOTEMPLIMIT1 = "stoTempLimit1" ;
	public static final String PROP_STOTEMPLIMIT2 = "stoTempLimit2" ;
	public static final String PROP_INGREDIENTS = "ingredients" ;
	public static final String PROP_PRESERVATIONINFO = "preservationInfo" ;
	public static final String PROP_PACKINDICATOR = "packIndicator" ;
	public static final String PROP_EXTRAFIELD1 = "extraField1" ;
	public static final String PROP_EXTRAFIELD2 = "extraField2" ;
	public static final String PROP_LOT = "lot" ;
	public static final String PROP_MANUFACTURERID = "manufacturerId" ;
	public static final String PROP_PACKERID = "packerId" ;
	public static final String PROP_DISTRIBUTORID = "distributorId" ;
	public static final String PROP_IMPORTERID = "importerId" ;
	public static final String PROP_EXPORTERID = "exporterId" ;
	public static final String PROP_VENDORID = "vendorId" ;
	public static final String PROP_CUTTINGHALLID = "cuttingHallId" ;
	public static final String PROP_SLAUGHTERHOUSEID = "slaughterHouseId" ;
	public static final String PROP_SUPPLIERID = "supplierId" ;
	public static final String PROP_INVOICELINELIST = "invoicelineList" ;
	public static final String PROP_INVENTORYLINELIST = "inventorylineList" ;
	public static final String PROP_SHORTCUTLIST = "shortcutList" ;
	public static final String PROP_PRODUCTPRICELIST = "productpriceList" ;
	public static final String PROP_ORIGINCOUNTRY = "originCountry" ;
	public static final String PROP_ADVERTISINGID = "advertisingId" ;
	public static final String PROP_FATTENCOUNTRY = "fattenCountry" ;
	public static final String PROP_PRODUCTLIST = "productList" ;
	public static final String PROP_COUPLEDPRODUCT = "coupledProduct" ;
	public static final String PROP_BORNCOUNTRY = "bornCountry" ;
	public static final String PROP_DEPARTMENTID = "departmentId" ;
	public static final String PROP_DISCOUNTSCHEMAID = "discountSchemaId" ;
	public static final String PROP_IMAGEID = "imageId" ;
	public static final String PROP_GROUPID = "groupId" ;
	public static final String PROP_TAXID = "taxId" ;
	public static final String PROP_ICONID = "iconId" ;
	public static final String PROP_INGREDIENTSID = "ingredientsId" ;
	public static final String PROP_PRESERVATIONINFOID = "preservationInfoId" ;
	public static final String PROP_LABELFORMATW = "labelFormatW" ;
	public static final String PROP_UOMID = "uomId" ;
	public static final String PROP_LABELFORMATU = "labelFormatU" ;
	public static final String PROP_PRODUCTBOMLIST = "productBomList" ;
	public static final String PROP_PRODUCTBOMLIST1 = "productBomList1" ;
	public static final String PROP_PRESETKEYLIST = "presetKeyList" ;
	public static final String PROP_PRINTFIXPRIMARYBARCODE = "printFixPrimaryBarcode" ;
	public static final String PROP_PRINTFIXSECONDARYBARCODE = "printFixSecondaryBarcode" ;
	

    // The primary key has no generation strategy, so the caller must assign productId, through a
    // constructor or setProductId, before persisting. equals, hashCode and getID all depend on
    // this value.
    @Id
    @Basic(optional = false)
    @Column(name = "product_id", nullable = false)
    private Long productId;
    // A field marked @Basic(optional = false) and nullable = false is a required column, and its
    // column is NOT NULL when the schema is generated from this mapping. isactive is a Character
    // wrapper, so a Product built with the no-argument constructor holds null here until it is
    // set.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // TIMESTAMP stores both date and time. The getter hands out this same Date object, so mutating
    // it changes the entity without going through setCreated.
    @Basic(optional = false)
    @Column(name = "created", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date created;
    // The audit user names for creation and update are each limited to 32 characters by their
    // column length.
    @Basic(optional = false)
    @Column(name = "createdby", nullable = false, length = 32)
    private String createdby;
    @Basic(optional = false)
    @Column(name = "updated", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date updated;
    @Basic(optional = false)
    @Column(name = "updatedby", nullable = false, length = 32)
    private String updatedby;
    // erpCode is optional and is not a parameter of the full constructor, so it stays null until
    // set. The same holds for every column here without nullable = false.
    @Column(name = "erp_code", length = 25)
    private String erpCode;
    // name is required and limited to 56 characters; toString prints it after the id.
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 56)
    private String name;
    @Column(name = "description", length = 255)
    private String description;
    // The flag is required while barcodeItemCode may be null, so code that unboxes the numeric
    // code must handle null even when the flag is present.
    @Basic(optional = false)
    @Column(name = "barcode_item_code_flag", nullable = false)
    private Character barcodeItemCodeFlag;
    @Column(name = "barcode_item_code")
    private Long barcodeItemCode;
    // The primary and secondary barcode settings follow the same pattern: a print flag, an
    // optional numeric type, a required print-fix flag and optional flag data of up to 255
    // characters. Unlike printPrimaryBarcode, printSecondaryBarcode is nullable.
    @Basic(optional = false)
    @Column(name = "print_primary_barcode", nullable = false)
    private Character printPrimaryBarcode;
    @Column(name = "primary_barcode_type")
    private Integer primaryBarcodeType;
    // printFixPrimaryBarcode is required but is not a parameter of the full constructor, so it
    // must be set through its setter before a new product is persisted. printFixSecondaryBarcode
    // below has the same rule.
    @Basic(optional = false)
    @Column(name = "print_fix_primary_barcode", nullable = false)
    private Character printFixPrimaryBarcode;
    @Column(name = "primary_barcode_flag_data", length = 255)
    private String primaryBarcodeFlagData;
    // This flag has no nullable = false, so a product may leave the secondary print setting empty.
    @Column(name = "print_secondary_barcode")
    private Character printSecondaryBarcode;
    @Column(name = "secondary_barcode_type")
    private Integer secondaryBarcodeType;
    @Basic(optional = false)
    @Column(name = "print_fix_secondary_barcode", nullable = false)
    private Character printFixSecondaryBarcode;
    @Column(name = "secondary_barcode_flag_data", length = 255)
    private String secondaryBarcodeFlagData;
    // The sell-by, packed and used-by settings are required primitive ints. They start at 0 on a
    // new instance rather than null, so an unset value cannot be told apart from an explicit 0 and
    // is written as 0.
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
    // TemporalType.TIME keeps only the time of day, so any date part of the Date assigned here is
    // dropped when it is written.
    @Column(name = "sell_time")
    @Temporal(TemporalType.TIME)
    private Date sellTime;
    @Basic(optional = false)
    @Column(name = "print_packed_date", nullable = false)
    private Character printPackedDate;
    @Basic(optional = false)
    @Column(name = "packed_date_source", nullable = false)
    private int packedDateSource;
    @Basic(optional = false)
    @Column(name = "packed_date", nullable = false)
    private int packedDate;
    // packedDateFormat is optional text of at most 10 characters.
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
    @Basic(optional = false)
    @Column(name = "unit_price_selection", nullable = false)
    private int unitPriceSelection;
    // BigDecimal keeps exact decimal values. tare and percTare are required, but as reference
    // types they stay null after the no-argument constructor until they are set.
    @Basic(optional = false)
    @Column(name = "tare", nullable = false)
    private BigDecimal tare;
    @Basic(optional = false)
    @Column(name = "perc_tare", nullable = false)
    private BigDecimal percTare;
    // quantity is a primitive long, so it can never hold null and starts at 0.
    @Basic(optional = false)
    @Column(name = "quantity", nullable = false)
    private long quantity;
    @Column(name = "upc", length = 30)
    private String upc;
    // isstocked, isirradiated and isbom are required single-character flags, and each is a
    // parameter of the full constructor.
    @Basic(optional = false)
    @Column(name = "isstocked", nullable = false)
    private Character isstocked;
    @Basic(optional = false)
    @Column(name = "isirradiated", nullable = false)
    private Character isirradiated;
    @Basic(optional = false)
    @Column(name = "isbom", nullable = false)
    private Character isbom;
    // The stock bounds are optional Doubles. Precision and scale only describe the column for
    // schema generation; the setters check neither those limits nor that stockMin stays below
    // stockMax.
    @Column(name = "stock_min", precision = 17, scale = 17)
    private Double stockMin;
    @Column(name = "stock_max", precision = 17, scale = 17)
    private Double stockMax;
    // versionno is free text of up to 20 characters, not a number, and nothing here increments it.
    @Column(name = "versionno", length = 20)
    private String versionno;
    // The discontinued flag and the discontinuedby timestamp are separate nullable columns. Their
    // setters do not keep them in step, so either one can be set without the other.
    @Column(name = "discontinued")
    private Character discontinued;
    @Column(name = "discontinuedby")
    @Temporal(TemporalType.TIMESTAMP)
    private Date discontinuedby;
    // attribute is a required int that defaults to 0.
    @Basic(optional = false)
    @Column(name = "attribute", nullable = false)
    private int attribute;
    // The two storage temperature limits are independent optional values, and nothing here orders
    // them.
    @Column(name = "sto_temp_limit1", precision = 17, scale = 17)
    private Double stoTempLimit1;
    @Column(name = "sto_temp_limit2", precision = 17, scale = 17)
    private Double stoTempLimit2;
    // The long free-text columns, ingredients, preservationInfo, extraField1 and extraField2, each
    // allow up to 2000 characters.
    @Column(name = "ingredients", length = 2000)
    private String ingredients;
    @Column(name = "preservation_info", length = 2000)
    private String preservationInfo;
    // packIndicator is an optional Short, so unboxing it requires a null check.
    @Column(name = "pack_indicator")
    private Short packIndicator;
    @Column(name = "extra_field1", length = 2000)
    private String extraField1;
    @Column(name = "extra_field2", length = 2000)
    private String extraField2;
    // lot is optional text of up to 20 characters.
    @Column(name = "lot", length = 20)
    private String lot;
    // This is the inverse side of the self-reference: it holds the products whose coupledProduct
    // points at this one. Because of mappedBy, adding or removing elements here writes nothing to
    // the database. The coupled_product column is written only from each child's coupledProduct
    // field.
    @OneToMany(mappedBy = "coupledProduct")
    private List<Product> productList;
    // This is the owning side of the self-reference, stored in coupled_product as another
    // product's id. Null means no coupled product.
    @JoinColumn(name = "coupled_product", referencedColumnName = "product_id")
    @ManyToOne
    private Product coupledProduct;
    // This association is required, and department_id may not be null, so persisting a product
    // without a Department fails. groupId and both label formats follow the same rule.
    @JoinColumn(name = "department_id", referencedColumnName = "department_id", nullable = false)
    @ManyToOne(optional = false)
    private Department departmentId;
    // imageId and iconId both join to Image through its image_id key. They sit in separate
    // columns, so a product holds two independent, optional image references.
    @JoinColumn(name = "image_id", referencedColumnName = "image_id")
    @ManyToOne
    private Image imageId;
    @JoinColumn(name = "group_id", referencedColumnName = "group_id", nullable = false)
    @ManyToOne(optional = false)
    private MainGroup groupId;
    
    // The icon reuses the Image entity rather than a separate type, so the same Image row can
    // serve as both image and icon.
    @JoinColumn(name = "icon_id", referencedColumnName = "image_id")
    @ManyToOne
    private Image iconId;
    
    // labelFormatW and labelFormatU both point into LabelFormat through label_format_id, in
    // separate columns, and both are required.
    @JoinColumn(name = "label_format_w", referencedColumnName = "label_format_id", nullable = false)
    @ManyToOne(optional = false)
    private LabelFormat labelFormatW;
    
    // Like labelFormatW, this is not a constructor parameter and must be set through its setter
    // before the first flush.
    @JoinColumn(name = "label_format_u", referencedColumnName = "label_format_id", nullable = false)
    @ManyToOne(optional = false)
    private LabelFormat labelFormatU;
   	
    // JPA needs this no-argument constructor to create instances when loading rows. Every field
    // starts at its Java default: null for references and wrappers, 0 for primitives.
    public Product() {
    }

    // Sets only the key. All other required columns and associations remain unset, and no change
    // event is raised.
    public Product(Long id) {
        this.productId = id;
    }

    // Fills the required scalar columns in one step by direct assignment, without raising change
    // events. It does not set printFixPrimaryBarcode, printFixSecondaryBarcode, or the required
    // department, group and label-format associations; these must be set through their setters
    // before the product is persisted. All optional columns stay null.
    public Product(Long id, Character aisactive, Date cCreated, String cCreatedby, Date cUpdated, String cUpdatedby
    					, String aName, Character aBarcodeItemCodeFlag, Character aPrintPrimaryBarcode
    					, int aSellByDateTime, int aSellByDateSource, int aSellByDate, int aSellTimeSource
    					, Character aPrintPackedDate, int aPackedDateSource, int aPackedDate
    					, Character aPrintUsedByDate, int aUsedByDateSource, int aUsedByDate, int aUnitPriceSelection
    					, BigDecimal aTare, BigDecimal aPercTare, long aQuantity
    					, Character aIsstocked, Character aIsirradiated, Character aIsbom, int aAttribute) {
        this.productId = id;
        this.isactive = aisactive;
        this.created = cCreated;
        this.createdby = cCreatedby;
        this.updated = cUpdated;
        this.updatedby = cUpdatedby;
        this.name = aName;
        this.barcodeItemCodeFlag = aBarcodeItemCodeFlag;
        this.printPrimaryBarcode = aPrintPrimaryBarcode;
        this.sellByDateTime = aSellByDateTime;
        this.sellByDateSource = aSellByDateSource;
        this.sellByDate = aSellByDate;
        this.sellTimeSource = aSellTimeSource;
        this.printPackedDate = aPrintPackedDate;
        this.packedDateSource = aPackedDateSource;
        this.packedDate = aPackedDate;
        this.printUsedByDate = aPrintUsedByDate;
        this.usedByDateSource = aUsedByDateSource;
        this.usedByDate = aUsedByDate;
        this.unitPriceSelection = aUnitPriceSelection;
        this.tare = aTare;
        this.percTare = aPercTare;
        this.quantity = aQuantity;
        this.isstocked = aIsstocked;
        this.isirradiated = aIsirradiated;
        this.isbom = aIsbom;
        this.attribute = aAttribute;
    }

    // Hashes the id alone, so products that compare equal also share a hash code. For example, id
    // 42L gives Long.hashCode 42, and every product without an id hashes to 0. Changing productId
    // while the object is a HashSet element or HashMap key leaves it filed under its old hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (productId != null ? productId.hashCode() : 0);
        return hash;
    }

    // Compares ids only and ignores every other field, including name. A null argument or a
    // non-Product fails the instanceof check and returns false, while a subclass instance can pass
    // it.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Product)) {
            return false;
        }
        Product other = (Product) object;
        // Fails when exactly one id is null or when both are set and differ. When both are null,
        // neither branch matches and the method falls through to true. For example, 5L against 5L
        // is equal, 5L against 6L is not, and null against 5L is not.
        if ((this.productId == null && other.productId != null) || (this.productId != null && !this.productId.equals(other.productId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // String.valueOf turns a missing id into the text null. A new product named Ham prints as
        // "null Ham", and a saved one with id 7 prints as "7 Ham".
        return String.valueOf(productId) + " " + name;
    }

    // Each getter returns the stored reference as is. A Date, List or related entity obtained this
    // way is the live object, and mutating it bypasses the matching setter and its change event.
    public Long getProductId() {
        return productId;
    }

    public Character getIsactive() {
        return isactive;
    }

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

    // Wrapper getters for optional columns can return null, and unboxing such a result into an int
    // throws NullPointerException.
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

    // Primitive getters return 0 for a value that was never set, because the field defaults to 0.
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

    // Only the time of day survives a round trip through the database, so the date part of the
    // returned Date after a reload does not reflect what was assigned.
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

    // No list is created in this class, so on an instance built with a constructor this returns
    // null until a list is set or the provider loads one.
    public List<Product> getProductList() {
        return productList;
    }

    // Returns the owning side of the self-reference, or null when this product is coupled to
    // nothing.
    public Product getCoupledProduct() {
        return coupledProduct;
    }

    public Department getDepartmentId() {
        return departmentId;
    }

    public Image getImageId() {
        return imageId;
    }

    public MainGroup getGroupId() {
        return groupId;
    }

    public Image getIconId() {
        return iconId;
    }

    public LabelFormat getLabelFormatW() {
        return labelFormatW;
    }

    public LabelFormat getLabelFormatU() {
        return labelFormatU;
    }
 
    // Each setter follows the same order: remember the old value, store the new one, then call
    // firePropertyChange. Whatever firePropertyChange does therefore runs after the field already
    // holds the new value. Changing the key here also changes what equals, hashCode and getID
    // report.
    public void setProductId(Long aValue) {
        Long oldValue = this.productId;
        this.productId = aValue;
        firePropertyChange(PROP_PRODUCTID, oldValue, aValue);
    }

    public void setIsactive(Character aValue) {
        Character oldValue = this.isactive;
        this.isactive = aValue;
        firePropertyChange(PROP_ISACTIVE, oldValue, aValue);
    }

    public void setCreated(Date aValue) {
        Date oldValue = this.created;
        this.created = aValue;
        firePropertyChange(PROP_CREATED, oldValue, aValue);
    }

    public void setCreatedby(String aValue) {
        String oldValue = this.createdby;
        this.createdby = aValue;
        firePropertyChange(PROP_CREATEDBY, oldValue, aValue);
    }

    public void setUpdated(Date aValue) {
        Date oldValue = this.updated;
        this.updated = aValue;
        firePropertyChange(PROP_UPDATED, oldValue, aValue);
    }

    public void setUpdatedby(String aValue) {
        String oldValue = this.updatedby;
        this.updatedby = aValue;
        firePropertyChange(PROP_UPDATEDBY, oldValue, aValue);
    }

    public void setErpCode(String aValue) {
        String oldValue = this.erpCode;
        this.erpCode = aValue;
        firePropertyChange(PROP_ERPCODE, oldValue, aValue);
    }

    public void setName(String aValue) {
        String oldValue = this.name;
        this.name = aValue;
        firePropertyChange(PROP_NAME, oldValue, aValue);
    }

    public void setDescription(String aValue) {
        String oldValue = this.description;
        this.description = aValue;
        firePropertyChange(PROP_DESCRIPTION, oldValue, aValue);
    }

    // The flag and the numeric item code are set independently; neither setter reads or adjusts
    // the other field.
    public void setBarcodeItemCodeFlag(Character aValue) {
        Character oldValue = this.barcodeItemCodeFlag;
        this.barcodeItemCodeFlag = aValue;
        firePropertyChange(PROP_BARCODEITEMCODEFLAG, oldValue, aValue);
    }

    public void setBarcodeItemCode(Long aValue) {
        Long oldValue = this.barcodeItemCode;
        this.barcodeItemCode = aValue;
        firePropertyChange(PROP_BARCODEITEMCODE, oldValue, aValue);
    }

    public void setPrintPrimaryBarcode(Character aValue) {
        Character oldValue = this.printPrimaryBarcode;
        this.printPrimaryBarcode = aValue;
        firePropertyChange(PROP_PRINTPRIMARYBARCODE, oldValue, aValue);
    }

    public void setPrimaryBarcodeType(Integer aValue) {
        Integer oldValue = this.primaryBarcodeType;
        this.primaryBarcodeType = aValue;
        firePropertyChange(PROP_PRIMARYBARCODETYPE, oldValue, aValue);
    }

    public void setPrintFixPrimaryBarcode(Character aValue) {
        Character oldValue = this.printFixPrimaryBarcode;
        this.printFixPrimaryBarcode = aValue;
        firePropertyChange(PROP_PRINTFIXPRIMARYBARCODE, oldValue, aValue);
    }

    public void setPrimaryBarcodeFlagData(String aValue) {
        String oldValue = this.primaryBarcodeFlagData;
        this.primaryBarcodeFlagData = aValue;
        firePropertyChange(PROP_PRIMARYBARCODEFLAGDATA, oldValue, aValue);
    }

    public void setPrintSecondaryBarcode(Character aValue) {
        Character oldValue = this.printSecondaryBarcode;
        this.printSecondaryBarcode = aValue;
        firePropertyChange(PROP_PRINTSECONDARYBARCODE, oldValue, aValue);
    }

    public void setSecondaryBarcodeType(Integer aValue) {
        Integer oldValue = this.secondaryBarcodeType;
        this.secondaryBarcodeType = aValue;
        firePropertyChange(PROP_SECONDARYBARCODETYPE, oldValue, aValue);
    }

    public void setPrintFixSecondaryBarcode(Character aValue) {
        Character oldValue = this.printFixSecondaryBarcode;
        this.printFixSecondaryBarcode = aValue;
        firePropertyChange(PROP_PRINTFIXSECONDARYBARCODE, oldValue, aValue);
    }

    public void setSecondaryBarcodeFlagData(String aValue) {
        String oldValue = this.secondaryBarcodeFlagData;
        this.secondaryBarcodeFlagData = aValue;
        firePropertyChange(PROP_SECONDARYBARCODEFLAGDATA, oldValue, aValue);
    }

    public void setSellByDateTime(int aValue) {
        int oldValue = this.sellByDateTime;
        this.sellByDateTime = aValue;
        firePropertyChange(PROP_SELLBYDATETIME, oldValue, aValue);
    }

    public void setSellByDateSource(int aValue) {
        int oldValue = this.sellByDateSource;
        this.sellByDateSource = aValue;
        firePropertyChange(PROP_SELLBYDATESOURCE, oldValue, aValue);
    }

    public void setSellByDate(int aValue) {
        int oldValue = this.sellByDate;
        this.sellByDate = aValue;
        firePropertyChange(PROP_SELLBYDATE, oldValue, aValue);
    }

    public void setSellTimeSource(int aValue) {
        int oldValue = this.sellTimeSource;
        this.sellTimeSource = aValue;
        firePropertyChange(PROP_SELLTIMESOURCE, oldValue, aValue);
    }

    // The event carries the full Date that was passed in, even though only its time of day is
    // persisted.
    public void setSellTime(Date aValue) {
        Date oldValue = this.sellTime;
        this.sellTime = aValue;
        firePropertyChange(PROP_SELLTIME, oldValue, aValue);
    }

    public void setPrintPackedDate(Character aValue) {
        Character oldValue = this.printPackedDate;
        this.printPackedDate = aValue;
        firePropertyChange(PROP_PRINTPACKEDDATE, oldValue, aValue);
    }

    public void setPackedDateSource(int aValue) {
        int oldValue = this.packedDateSource;
        this.packedDateSource = aValue;
        firePropertyChange(PROP_PACKEDDATESOURCE, oldValue, aValue);
    }

    public void setPackedDate(int aValue) {
        int oldValue = this.packedDate;
        this.packedDate = aValue;
        firePropertyChange(PROP_PACKEDDATE, oldValue, aValue);
    }

    public void setPackedDateFormat(String aValue) {
        String oldValue = this.packedDateFormat;
        this.packedDateFormat = aValue;
        firePropertyChange(PROP_PACKEDDATEFORMAT, oldValue, aValue);
    }

    public void setPrintUsedByDate(Character aValue) {
        Character oldValue = this.printUsedByDate;
        this.printUsedByDate = aValue;
        firePropertyChange(PROP_PRINTUSEDBYDATE, oldValue, aValue);
    }

    public void setUsedByDateSource(int aValue) {
        int oldValue = this.usedByDateSource;
        this.usedByDateSource = aValue;
        firePropertyChange(PROP_USEDBYDATESOURCE, oldValue, aValue);
    }

    public void setUsedByDate(int aValue) {
        int oldValue = this.usedByDate;
        this.usedByDate = aValue;
        firePropertyChange(PROP_USEDBYDATE, oldValue, aValue);
    }

    public void setUnitPriceSelection(int aValue) {
        int oldValue = this.unitPriceSelection;
        this.unitPriceSelection = aValue;
        firePropertyChange(PROP_UNITPRICESELECTION, oldValue, aValue);
    }

    // A null passes through the setter unchecked. Because tare is a required column, a null left
    // here only surfaces when the product is written.
    public void setTare(BigDecimal aValue) {
        BigDecimal oldValue = this.tare;
        this.tare = aValue;
        firePropertyChange(PROP_TARE, oldValue, aValue);
    }

    public void setPercTare(BigDecimal aValue) {
        BigDecimal oldValue = this.percTare;
        this.percTare = aValue;
        firePropertyChange(PROP_PERCTARE, oldValue, aValue);
    }

    public void setQuantity(long aValue) {
        long oldValue = this.quantity;
        this.quantity = aValue;
        firePropertyChange(PROP_QUANTITY, oldValue, aValue);
        
    }

    public void setUpc(String aValue) {
        String oldValue = this.upc;
        this.upc = aValue;
        firePropertyChange(PROP_UPC, oldValue, aValue);
    }

    public void setIsstocked(Character aValue) {
        Character oldValue = this.isstocked;
        this.isstocked = aValue;
        firePropertyChange(PROP_ISSTOCKED, oldValue, aValue);
    }

    public void setIsirradiated(Character aValue) {
        Character oldValue = this.isirradiated;
        this.isirradiated = aValue;
        firePropertyChange(PROP_ISIRRADIATED, oldValue, aValue);
    }

    public void setIsbom(Character aValue) {
        Character oldValue = this.isbom;
        this.isbom = aValue;
        firePropertyChange(PROP_ISBOM, oldValue, aValue);
    }

    // No range check is done, so stockMin may be set above stockMax.
    public void setStockMin(Double aValue) {
        Double oldValue = this.stockMin;
        this.stockMin = aValue;
        firePropertyChange(PROP_STOCKMIN, oldValue, aValue);
    }

    public void setStockMax(Double aValue) {
        Double oldValue = this.stockMax;
        this.stockMax = aValue;
        firePropertyChange(PROP_STOCKMAX, oldValue, aValue);
    }

    public void setVersionno(String aValue) {
        String oldValue = this.versionno;
        this.versionno = aValue;
        firePropertyChange(PROP_VERSIONNO, oldValue, aValue);
    }

    // Only the flag changes here; discontinuedby is left as it was.
    public void setDiscontinued(Character aValue) {
        Character oldValue = this.discontinued;
        this.discontinued = aValue;
        firePropertyChange(PROP_DISCONTINUED, oldValue, aValue);
    }

    public void setDiscontinuedby(Date aValue) {
        Date oldValue = this.discontinuedby;
        this.discontinuedby = aValue;
        firePropertyChange(PROP_DISCONTINUEDBY, oldValue, aValue);
    }

    public void setAttribute(int aValue) {
        int oldValue = this.attribute;
        this.attribute = aValue;
        firePropertyChange(PROP_ATTRIBUTE, oldValue, aValue);
    }

    public void setStoTempLimit1(Double aValue) {
        Double oldValue = this.stoTempLimit1;
        this.stoTempLimit1 = aValue;
        firePropertyChange(PROP_STOTEMPLIMIT1, oldValue, aValue);
    }

    public void setStoTempLimit2(Double aValue) {
        Double oldValue = this.stoTempLimit2;
        this.stoTempLimit2 = aValue;
        firePropertyChange(PROP_STOTEMPLIMIT2, oldValue, aValue);
    }

    public void setIngredients(String aValue) {
        String oldValue = this.ingredients;
        this.ingredients = aValue;
        firePropertyChange(PROP_INGREDIENTS, oldValue, aValue);
    }

    // The value is stored as given. Text longer than the 2000-character column length is not
    // trimmed here.
    public void setPreservationInfo(String aValue) {
        
        String oldValue = this.preservationInfo;
        this.preservationInfo = aValue;
        firePropertyChange(PROP_PRESERVATIONINFO, oldValue, aValue);
    }

    public void setPackIndicator(Short aValue) {
        Short oldValue = this.packIndicator;
        this.packIndicator = aValue;
        firePropertyChange(PROP_PACKINDICATOR, oldValue, aValue);
    }

    public void setExtraField1(String aValue) {
        String oldValue = this.extraField1;

        this.extraField1 = aValue;
        // After the line above, extraField1 is the same reference as aValue, so the event reports
        // the new value just as the other setters do.
        firePropertyChange(PROP_EXTRAFIELD1, oldValue, extraField1);
    }

    public void setExtraField2(String aValue) {
        String oldValue = this.extraField2;
        this.extraField2 = aValue;
        firePropertyChange(PROP_EXTRAFIELD2, oldValue, aValue);
    }

    public void setLot(String aValue) {
        String oldValue = this.lot;
        this.lot = aValue;
        firePropertyChange(PROP_LOT, oldValue, aValue);
    }

    // Replaces the whole inverse-side list reference. Because productList is mappedBy, this call
    // does not change the coupled_product column of the listed products; only setCoupledProduct on
    // each child changes the stored link.
    public void setProductList(List<Product> aValue) {
        List<Product> oldValue = this.productList;
        this.productList = aValue;
        firePropertyChange(PROP_PRODUCTLIST, oldValue, aValue);
    }

    // Changes the owning side, so this product's coupled_product column follows it when the entity
    // is written. Neither product's productList is touched here, so an in-memory list on the old
    // or new coupled product does not reflect the change.
    public void setCoupledProduct(Product aValue) {
        Product oldValue = this.coupledProduct;
        this.coupledProduct = aValue;
        firePropertyChange(PROP_COUPLEDPRODUCT, oldValue, aValue);
    }

    // A null is accepted here, but since the association is required, the product cannot be
    // written until a department is set again.
    public void setDepartmentId(Department aValue) {
        Department oldValue = this.departmentId;
        this.departmentId = aValue;
        firePropertyChange(PROP_DEPARTMENTID, oldValue, aValue);
    }

    public void setImageId(Image aValue) {
        Image oldValue = this.imageId;
        this.imageId = aValue;
        firePropertyChange(PROP_IMAGEID, oldValue, aValue);
    }

    // Same rule as setDepartmentId: groupId may be cleared here but must be non-null when the
    // product is written.
    public void setGroupId(MainGroup aValue) {
        MainGroup oldValue = this.groupId;
        this.groupId = aValue;
        firePropertyChange(PROP_GROUPID, oldValue, aValue);
    }

    // The icon is set independently of imageId, so it may point at the same Image row or at a
    // different one.
    public void setIconId(Image aValue) {
        Image oldValue = this.iconId;
        this.iconId = aValue;
        firePropertyChange(PROP_ICONID, oldValue, aValue);
    }

    // The two label formats are set separately, and each must be non-null when the product is
    // written.
    public void setLabelFormatW(LabelFormat aValue) {
        LabelFormat oldValue = this.labelFormatW;
        this.labelFormatW = aValue;
        firePropertyChange(PROP_LABELFORMATW, oldValue, aValue);
    }

    public void setLabelFormatU(LabelFormat aValue) {
        LabelFormat oldValue = this.labelFormatU;
        this.labelFormatU = aValue;
        firePropertyChange(PROP_LABELFORMATU, oldValue, aValue);
    }
   
	// Returns the primary key as an Object, the same value equals and hashCode read. It is null
	// until an id is assigned.
	@Override
	public Object getID() 
	{
		return productId;
	}

    
}
