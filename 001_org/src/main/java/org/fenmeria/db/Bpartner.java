/*
 * Maps one row of the cuora.public bpartner table to a JPA entity, together with its links to
 * images, price lists, users, locations, invoices, products and other partners. The named queries
 * give one exact-match lookup for each scalar column and for the image reference, and each binds a
 * parameter named after its field. Reads go through plain getters. Each setter saves the old
 * value, assigns the new one and passes both to the inherited firePropertyChange under a PROP_
 * constant whose text is the field name. Equality, hashing and getID all depend only on the string
 * key bpartnerId, so set the key before an instance goes into a hash-based collection.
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
@Table(name = "bpartner", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // findAll loads every row in no particular order. Each other query compares one attribute with
    // =, for example findByIscustomer with :iscustomer bound to a Character. A null parameter
    // matches no rows under SQL equality, and findByCreated, findByUpdated and findByFirstsale
    // match only the exact stored timestamp, not a whole day.
    @NamedQuery(name = "Bpartner.findAll", query = "SELECT b FROM Bpartner b"),
    @NamedQuery(name = "Bpartner.findByBpartnerId", query = "SELECT b FROM Bpartner b WHERE b.bpartnerId = :bpartnerId"),
    @NamedQuery(name = "Bpartner.findByIsactive", query = "SELECT b FROM Bpartner b WHERE b.isactive = :isactive"),
    @NamedQuery(name = "Bpartner.findByCreated", query = "SELECT b FROM Bpartner b WHERE b.created = :created"),
    @NamedQuery(name = "Bpartner.findByCreatedby", query = "SELECT b FROM Bpartner b WHERE b.createdby = :createdby"),
    @NamedQuery(name = "Bpartner.findByUpdated", query = "SELECT b FROM Bpartner b WHERE b.updated = :updated"),
    @NamedQuery(name = "Bpartner.findByUpdatedby", query = "SELECT b FROM Bpartner b WHERE b.updatedby = :updatedby"),
    @NamedQuery(name = "Bpartner.findByName", query = "SELECT b FROM Bpartner b WHERE b.name = :name"),
    @NamedQuery(name = "Bpartner.findByName2", query = "SELECT b FROM Bpartner b WHERE b.name2 = :name2"),
    @NamedQuery(name = "Bpartner.findByDescription", query = "SELECT b FROM Bpartner b WHERE b.description = :description"),
    @NamedQuery(name = "Bpartner.findByIssummary", query = "SELECT b FROM Bpartner b WHERE b.issummary = :issummary"),
    @NamedQuery(name = "Bpartner.findByIscustomer", query = "SELECT b FROM Bpartner b WHERE b.iscustomer = :iscustomer"),
    @NamedQuery(name = "Bpartner.findByIsemployee", query = "SELECT b FROM Bpartner b WHERE b.isemployee = :isemployee"),
    @NamedQuery(name = "Bpartner.findByIssalesrep", query = "SELECT b FROM Bpartner b WHERE b.issalesrep = :issalesrep"),
    @NamedQuery(name = "Bpartner.findByIspacker", query = "SELECT b FROM Bpartner b WHERE b.ispacker = :ispacker"),
    @NamedQuery(name = "Bpartner.findByIsdistributor", query = "SELECT b FROM Bpartner b WHERE b.isdistributor = :isdistributor"),
    @NamedQuery(name = "Bpartner.findByIsimporter", query = "SELECT b FROM Bpartner b WHERE b.isimporter = :isimporter"),
    @NamedQuery(name = "Bpartner.findByIsexporter", query = "SELECT b FROM Bpartner b WHERE b.isexporter = :isexporter"),
    @NamedQuery(name = "Bpartner.findByIsvendor", query = "SELECT b FROM Bpartner b WHERE b.isvendor = :isvendor"),
    @NamedQuery(name = "Bpartner.findByIscuttingHall", query = "SELECT b FROM Bpartner b WHERE b.iscuttingHall = :iscuttingHall"),
    @NamedQuery(name = "Bpartner.findByIsslaughterHouse", query = "SELECT b FROM Bpartner b WHERE b.isslaughterHouse = :isslaughterHouse"),
    @NamedQuery(name = "Bpartner.findByIssupplier", query = "SELECT b FROM Bpartner b WHERE b.issupplier = :issupplier"),
    @NamedQuery(name = "Bpartner.findByReferenceno", query = "SELECT b FROM Bpartner b WHERE b.referenceno = :referenceno"),
    @NamedQuery(name = "Bpartner.findByDuns", query = "SELECT b FROM Bpartner b WHERE b.duns = :duns"),
    @NamedQuery(name = "Bpartner.findByTaxid", query = "SELECT b FROM Bpartner b WHERE b.taxid = :taxid"),
    @NamedQuery(name = "Bpartner.findByIstaxexempt", query = "SELECT b FROM Bpartner b WHERE b.istaxexempt = :istaxexempt"),
    @NamedQuery(name = "Bpartner.findByRating", query = "SELECT b FROM Bpartner b WHERE b.rating = :rating"),
    @NamedQuery(name = "Bpartner.findBySalesvolume", query = "SELECT b FROM Bpartner b WHERE b.salesvolume = :salesvolume"),
    @NamedQuery(name = "Bpartner.findByNaics", query = "SELECT b FROM Bpartner b WHERE b.naics = :naics"),
    @NamedQuery(name = "Bpartner.findByFirstsale", query = "SELECT b FROM Bpartner b WHERE b.firstsale = :firstsale"),
    @NamedQuery(name = "Bpartner.findByPaymentrule", query = "SELECT b FROM Bpartner b WHERE b.paymentrule = :paymentrule"),
    @NamedQuery(name = "Bpartner.findByCreditlimit", query = "SELECT b FROM Bpartner b WHERE b.creditlimit = :creditlimit"),
    @NamedQuery(name = "Bpartner.findByCreditused", query = "SELECT b FROM Bpartner b WHERE b.creditused = :creditused"),
    @NamedQuery(name = "Bpartner.findByPaymenttermId", query = "SELECT b FROM Bpartner b WHERE b.paymenttermId = :paymenttermId"),
    @NamedQuery(name = "Bpartner.findByIsdiscountprinted", query = "SELECT b FROM Bpartner b WHERE b.isdiscountprinted = :isdiscountprinted"),
    @NamedQuery(name = "Bpartner.findByUpc", query = "SELECT b FROM Bpartner b WHERE b.upc = :upc"),
    @NamedQuery(name = "Bpartner.findByFiscalcode", query = "SELECT b FROM Bpartner b WHERE b.fiscalcode = :fiscalcode"),
    @NamedQuery(name = "Bpartner.findByIsofiscalcode", query = "SELECT b FROM Bpartner b WHERE b.isofiscalcode = :isofiscalcode"),
    @NamedQuery(name = "Bpartner.findByPrintField", query = "SELECT b FROM Bpartner b WHERE b.printField = :printField"),
    @NamedQuery(name = "Bpartner.findByImageId", query = "SELECT b FROM Bpartner b WHERE b.imageId = :imageId")})
public class Bpartner extends BaseEntity implements IBaseEntity, Serializable {

    // Java serialization compares this value when it reads a stream, so instances written by a
    // build with a different value fail to deserialize with InvalidClassException.
    private static final long serialVersionUID = 1L;
    // The PROP_ values are the event keys the setters pass on, and they equal the Java field
    // names, not the column names. For example, PROP_ISCUTTINGHALL is iscuttingHall while the
    // column is iscutting_hall, which is also the spelling JPQL and the named-query parameters
    // use.
    public static final String PROP_BPARTNERID = "bpartnerId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_NAME2 = "name2";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_ISSUMMARY = "issummary";
    public static final String PROP_ISCUSTOMER = "iscustomer";
    public static final String PROP_ISEMPLOYEE = "isemployee";
    public static final String PROP_ISSALESREP = "issalesrep";
    public static final String PROP_ISPACKER = "ispacker";
    public static final String PROP_ISDISTRIBUTOR = "isdistributor";
    public static final String PROP_ISIMPORTER = "isimporter";
    public static final String PROP_ISEXPORTER = "isexporter";
    public static final String PROP_ISVENDOR = "isvendor";
    public static final String PROP_ISCUTTINGHALL = "iscuttingHall";
    public static final String PROP_ISSLAUGHTERHOUSE = "isslaughterHouse";
    public static final String PROP_ISSUPPLIER = "issupplier";
    public static final String PROP_REFERENCENO = "referenceno";
    public static final String PROP_DUNS = "duns";
    public static final String PROP_TAXID = "taxid";
    public static final String PROP_ISTAXEXEMPT = "istaxexempt";
    public static final String PROP_RATING = "rating";
    public static final String PROP_SALESVOLUME = "salesvolume";
    public static final String PROP_NAICS = "naics";
    public static final String PROP_FIRSTSALE = "firstsale";
    public static final String PROP_PAYMENTRULE = "paymentrule";
    public static final String PROP_CREDITLIMIT = "creditlimit";
    public static final String PROP_CREDITUSED = "creditused";
    public static final String PROP_PAYMENTTERMID = "paymenttermId";
    public static final String PROP_ISDISCOUNTPRINTED = "isdiscountprinted";
    public static final String PROP_UPC = "upc";
    public static final String PROP_FISCALCODE = "fiscalcode";
    public static final String PROP_ISOFISCALCODE = "isofiscalcode";
    public static final String PROP_IMAGEID = "imageId";
    // Relationship keys follow the same rule. The names ending in 1 belong to the second list of
    // the same element type (bpartnerList1, productList1), which is fed by a different foreign key
    // than the first list.
    public static final String PROP_TBUSERLIST = "tbUserList";
    public static final String PROP_BPARTNERLIST = "bpartnerList";
    public static final String PROP_SALESREPID = "salesrepId";
    public static final String PROP_BPARTNERLIST1 = "bpartnerList1";
    public static final String PROP_BPARTNERPARENTID = "bpartnerParentId";
    public static final String PROP_PRICELISTID = "pricelistId";
    public static final String PROP_BPARTNERLOCATIONLIST = "bpartnerLocationList";
    public static final String PROP_INVOICELIST = "invoiceList";
    public static final String PROP_PRODUCTLIST = "productList";
    public static final String PROP_PRODUCTLIST1 = "productList1";
    // Although it is declared after the relationship keys, this key belongs to the plain
    // print_field column and is used only by setPrintField.
    public static final String PROP_PRINTFIELD = "printField";
    // No @GeneratedValue is present, so the caller must supply this string key of at most 32
    // characters before persisting; equals, hashCode and getID all read it.
    @Id
    @Basic(optional = false)
    @Column(name = "bpartner_id", nullable = false, length = 32)
    private String bpartnerId;
    // The mandatory flag columns are typed Character rather than boolean, so each stores a single
    // character, and a Java-side null is rejected only when the row reaches the non-null column.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // TIMESTAMP keeps the time of day as well as the date. Among the constructors, only the full
    // one sets created and createdby, which are mandatory; other callers must use the setters
    // before persisting.
    @Basic(optional = false)
    @Column(name = "created", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date created;
    @Basic(optional = false)
    @Column(name = "createdby", nullable = false, length = 32)
    private String createdby;
    // updated and updatedby are nullable and nothing in this class sets them automatically, so
    // both stay null until a caller assigns them.
    @Column(name = "updated")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updated;
    @Column(name = "updatedby", length = 32)
    private String updatedby;
    // This is the mandatory display name, limited to 60 characters by the column length; toString
    // joins it with name2.
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;
    // name2 is optional, and toString prints the word null in its place when it is unset.
    @Column(name = "name2", length = 60)
    private String name2;
    @Column(name = "description", length = 255)
    private String description;
    // Each of these flags from issummary through issupplier is a non-null Character column and is
    // one of the parameters of the full constructor.
    @Basic(optional = false)
    @Column(name = "issummary", nullable = false)
    private Character issummary;
    @Basic(optional = false)
    @Column(name = "iscustomer", nullable = false)
    private Character iscustomer;
    @Basic(optional = false)
    @Column(name = "isemployee", nullable = false)
    private Character isemployee;
    @Basic(optional = false)
    @Column(name = "issalesrep", nullable = false)
    private Character issalesrep;
    @Basic(optional = false)
    @Column(name = "ispacker", nullable = false)
    private Character ispacker;
    @Basic(optional = false)
    @Column(name = "isdistributor", nullable = false)
    private Character isdistributor;
    @Basic(optional = false)
    @Column(name = "isimporter", nullable = false)
    private Character isimporter;
    @Basic(optional = false)
    @Column(name = "isexporter", nullable = false)
    private Character isexporter;
    @Basic(optional = false)
    @Column(name = "isvendor", nullable = false)
    private Character isvendor;
    // Here and for isslaughterHouse the Java camel case maps to an underscored column name, so
    // native SQL must use iscutting_hall while JPQL uses iscuttingHall.
    @Basic(optional = false)
    @Column(name = "iscutting_hall", nullable = false)
    private Character iscuttingHall;
    @Basic(optional = false)
    @Column(name = "isslaughter_house", nullable = false)
    private Character isslaughterHouse;
    @Basic(optional = false)
    @Column(name = "issupplier", nullable = false)
    private Character issupplier;
    // @Basic(optional = false) marks this value as required at the mapping level. The column
    // allows up to 2000 characters, and the full constructor takes it as its last argument.
    @Basic(optional = false)
    @Column(name = "print_field", length = 2000)
    private String printField;
    @Column(name = "referenceno", length = 40)
    private String referenceno;
    @Column(name = "duns", length = 11)
    private String duns;
    @Column(name = "taxid", length = 20)
    private String taxid;
    // istaxexempt and rating are single characters like the flags above, but they are nullable and
    // are left out of the full constructor.
    @Column(name = "istaxexempt")
    private Character istaxexempt;
    @Column(name = "rating")
    private Character rating;
    // salesvolume is a boxed Long, so a missing value stays null instead of becoming 0.
    @Column(name = "salesvolume")
    private Long salesvolume;
    @Column(name = "naics", length = 6)
    private String naics;
    @Column(name = "firstsale")
    @Temporal(TemporalType.TIMESTAMP)
    private Date firstsale;
    @Column(name = "paymentrule", length = 60)
    private String paymentrule;
    // creditlimit and creditused are BigDecimal with no precision or scale given in the mapping,
    // so values keep whatever scale the database column returns.
    @Column(name = "creditlimit")
    private BigDecimal creditlimit;
    @Column(name = "creditused")
    private BigDecimal creditused;
    // The payment term is stored as a bare 32-character key rather than a @ManyToOne, so no join
    // or referential check happens in the mapping.
    @Column(name = "paymentterm_id", length = 32)
    private String paymenttermId;
    @Column(name = "isdiscountprinted")
    private Character isdiscountprinted;
    @Column(name = "upc", length = 30)
    private String upc;
    @Column(name = "fiscalcode", length = 16)
    private String fiscalcode;
    @Column(name = "isofiscalcode", length = 5)
    private String isofiscalcode;
    // This is the owning side of the image link and writes image_id. As a @ManyToOne without an
    // explicit fetch type it is fetched eagerly under JPA defaults.
    @JoinColumn(name = "image_id", referencedColumnName = "image_id")
    @ManyToOne
    private Image imageId;
    // This is the inverse side of TbUser.bpartnerId. The provider fills it when it loads the
    // entity and never writes it, so only changes to each TbUser's bpartnerId reach the database.
    @OneToMany(mappedBy = "bpartnerId")
    private List<TbUser> tbUserList;
    // Lists the partners whose salesrepId points at this partner. It is the inverse of the
    // self-reference declared just below and is read-only for persistence.
    @OneToMany(mappedBy = "salesrepId")
    private List<Bpartner> bpartnerList;
    // This self-reference writes salesrep_id, which points at another row's bpartner_id; it can
    // also point at this same row.
    @JoinColumn(name = "salesrep_id", referencedColumnName = "bpartner_id")
    @ManyToOne
    private Bpartner salesrepId;
    // Lists the partners whose bpartnerParentId is this partner, which makes the partners a tree
    // or graph through the parent column; it is read-only for persistence.
    @OneToMany(mappedBy = "bpartnerParentId")
    private List<Bpartner> bpartnerList1;
    // This is the owning side of the parent link and writes bpartner_parent_id. Cycles are not
    // prevented anywhere in this class.
    @JoinColumn(name = "bpartner_parent_id", referencedColumnName = "bpartner_id")
    @ManyToOne
    private Bpartner bpartnerParentId;
    // This is the owning side of the price list link and writes pricelist_id; it is eager by the
    // @ManyToOne default.
    @JoinColumn(name = "pricelist_id", referencedColumnName = "pricelist_id")
    @ManyToOne
    private Pricelist pricelistId;
    // Locations and invoices each reference this partner through their own bpartnerId field; both
    // lists are inverse sides and read-only for persistence.
    @OneToMany(mappedBy = "bpartnerId")
    private List<BpartnerLocation> bpartnerLocationList;
    @OneToMany(mappedBy = "bpartnerId")
    private List<Invoice> invoiceList;
    // productList holds the products whose cuttingHallId is this partner, and productList1 holds
    // those whose slaughterHouseId is this partner, so one partner can appear on both sides.
    @OneToMany(mappedBy = "cuttingHallId")
    private List<Product> productList;
    @OneToMany(mappedBy = "slaughterHouseId")
    private List<Product> productList1;

    // JPA requires this no-argument constructor to create instances when it loads rows; it leaves
    // every field null.
    public Bpartner() {
    }

    // Sets only the key, which is enough for equals and hashCode, but the mandatory columns stay
    // null, so the instance cannot be inserted as it is.
    public Bpartner(String bpartnerId) {
        this.bpartnerId = bpartnerId;
    }

    // Takes the key and every column declared non-optional, in declaration order, with printField
    // last.
    public Bpartner(String bpartnerId, Character isactive, Date created, String createdby, String name, Character issummary, Character iscustomer, Character isemployee, Character issalesrep, Character ispacker, Character isdistributor, Character isimporter, Character isexporter, Character isvendor, Character iscuttingHall, Character isslaughterHouse, Character issupplier, String printField) {
        // The fields are assigned directly rather than through the setters, so building an
        // instance this way calls firePropertyChange zero times.
        this.bpartnerId = bpartnerId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.name = name;
        this.issummary = issummary;
        this.iscustomer = iscustomer;
        this.isemployee = isemployee;
        this.issalesrep = issalesrep;
        this.ispacker = ispacker;
        this.isdistributor = isdistributor;
        this.isimporter = isimporter;
        this.isexporter = isexporter;
        this.isvendor = isvendor;
        this.iscuttingHall = iscuttingHall;
        this.isslaughterHouse = isslaughterHouse;
        this.issupplier = issupplier;
        this.printField = printField;
    }

    // Uses only the key, consistent with equals. For example, a key of "A" gives "A".hashCode(),
    // which is 65, and a null key gives 0.
    @Override
    public int hashCode() {
        // The hash starts at 0 and adds the key's hash once, so the result equals the key's own
        // hashCode.
        int hash = 0;
        hash += (bpartnerId != null ? bpartnerId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Bpartner)) {
            // Null and objects of other types are never equal to a Bpartner; subclasses pass this
            // test.
            return false;
        }
        Bpartner other = (Bpartner) object;
        // Only the keys are compared, so two instances with the same key but different names are
        // equal, and two instances with null keys are also equal.
        if ((this.bpartnerId == null && other.bpartnerId != null) || (this.bpartnerId != null && !this.bpartnerId.equals(other.bpartnerId))) {
            return false;
        }
        // Reached when both keys are null or when they hold equal strings.
        return true;
    }

    @Override
    public String toString() {
        // String concatenation prints nulls as text, so a partner named Acme with no name2 gives
        // "Acme null", and a partner with neither name gives "null null".
        return name + " " + name2;
    }

    
    /**
     * Получить текст к печати
     * @return тест к печати
     */
    public String getPrintField() {
        // Returns the stored value unchanged, including null when no print text was set.
        return printField;
    }
    // Returns the same value as getID, typed as String.
    public String getBpartnerId() {
        return bpartnerId;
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

    public String getName() {
        return name;
    }

    public String getName2() {
        return name2;
    }

    public String getDescription() {
        return description;
    }

    public Character getIssummary() {
        return issummary;
    }

    public Character getIscustomer() {
        return iscustomer;
    }

    public Character getIsemployee() {
        return isemployee;
    }

    public Character getIssalesrep() {
        return issalesrep;
    }

    public Character getIspacker() {
        return ispacker;
    }

    public Character getIsdistributor() {
        return isdistributor;
    }

    public Character getIsimporter() {
        return isimporter;
    }

    public Character getIsexporter() {
        return isexporter;
    }

    public Character getIsvendor() {
        return isvendor;
    }

    public Character getIscuttingHall() {
        return iscuttingHall;
    }

    public Character getIsslaughterHouse() {
        return isslaughterHouse;
    }

    public Character getIssupplier() {
        return issupplier;
    }

    public String getReferenceno() {
        return referenceno;
    }

    public String getDuns() {
        return duns;
    }

    public String getTaxid() {
        return taxid;
    }

    public Character getIstaxexempt() {
        return istaxexempt;
    }

    public Character getRating() {
        return rating;
    }

    public Long getSalesvolume() {
        return salesvolume;
    }

    public String getNaics() {
        return naics;
    }

    public Date getFirstsale() {
        return firstsale;
    }

    public String getPaymentrule() {
        return paymentrule;
    }

    public BigDecimal getCreditlimit() {
        return creditlimit;
    }

    public BigDecimal getCreditused() {
        return creditused;
    }

    public String getPaymenttermId() {
        return paymenttermId;
    }

    public Character getIsdiscountprinted() {
        return isdiscountprinted;
    }

    public String getUpc() {
        return upc;
    }

    public String getFiscalcode() {
        return fiscalcode;
    }

    public String getIsofiscalcode() {
        return isofiscalcode;
    }

    // Each relationship getter returns the referenced entity or list field itself, so changes made
    // through a returned list change this entity's list.
    public Image getImageId() {
        return imageId;
    }

    // A list getter can return null on an instance built with new, because none of the
    // constructors set these lists.
    public List<TbUser> getTbUserList() {
        return tbUserList;
    }

    public List<Bpartner> getBpartnerList() {
        return bpartnerList;
    }

    public Bpartner getSalesrepId() {
        return salesrepId;
    }

    public List<Bpartner> getBpartnerList1() {
        return bpartnerList1;
    }

    public Bpartner getBpartnerParentId() {
        return bpartnerParentId;
    }

    public Pricelist getPricelistId() {
        return pricelistId;
    }

    public List<BpartnerLocation> getBpartnerLocationList() {
        return bpartnerLocationList;
    }

    public List<Invoice> getInvoiceList() {
        return invoiceList;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public List<Product> getProductList1() {
        return productList1;
    }

    // Changing the key changes hashCode and equals, so an instance already held in a HashSet or
    // used as a HashMap key can no longer be found there.
    public void setBpartnerId(String bpartnerId) {
        // The old value must be read before the assignment, or firePropertyChange would receive
        // the new value twice.
        String oldV = this.bpartnerId;
        this.bpartnerId = bpartnerId;
        firePropertyChange(PROP_BPARTNERID, oldV, bpartnerId);
    }

    // Like every setter here, this accepts null without checking, even though the column is
    // non-null; the column constraint is applied only when the row is written.
    public void setIsactive(Character isactive) {
        Character oldV = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, oldV, isactive);
    }

    // The Date reference is stored as given, so later changes to that same Date object change this
    // entity's field without any event.
    public void setCreated(Date created) {
        Date oldV = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, oldV, created);
    }

    public void setCreatedby(String createdby) {
        String oldV = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, oldV, createdby);
    }

    public void setUpdated(Date updated) {
        Date oldV = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, oldV, updated);
    }

    public void setUpdatedby(String updatedby) {
        String oldV = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldV, updatedby);
    }

    // The 60-character limit is not checked here; longer names reach the database unchanged and
    // fail or are cut off there, depending on the database.
    public void setName(String name) {
        String oldV = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, oldV, name);
    }

    public void setName2(String name2) {
        String oldV = this.name2;
        this.name2 = name2;
        firePropertyChange(PROP_NAME2, oldV, name2);
    }

    public void setDescription(String description) {
        String oldV = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, oldV, description);
    }

    public void setIssummary(Character issummary) {
        Character oldV = this.issummary;
        this.issummary = issummary;
        firePropertyChange(PROP_ISSUMMARY, oldV, issummary);
    }

    public void setIscustomer(Character iscustomer) {
        Character oldV = this.iscustomer;
        this.iscustomer = iscustomer;
        firePropertyChange(PROP_ISCUSTOMER, oldV, iscustomer);
    }

    public void setIsemployee(Character isemployee) {
        Character oldV = this.isemployee;
        this.isemployee = isemployee;
        firePropertyChange(PROP_ISEMPLOYEE, oldV, isemployee);
    }

    public void setIssalesrep(Character issalesrep) {
        Character oldV = this.issalesrep;
        this.issalesrep = issalesrep;
        firePropertyChange(PROP_ISSALESREP, oldV, issalesrep);
    }

    /**
     * Название к печати
     * @param value Значение для поля
     */
    public void setPrintField(String value) {
        // Uses the same old-value-then-assign pattern as the other setters, with the parameter
        // named value.
        String oldV = this.printField;
        this.printField = value;
        firePropertyChange(PROP_PRINTFIELD, oldV, value);
    }

    public void setIspacker(Character ispacker) {
        Character oldV = this.ispacker;
        this.ispacker = ispacker;
        firePropertyChange(PROP_ISPACKER, oldV, ispacker);
    }

    public void setIsdistributor(Character isdistributor) {
        Character oldV = this.isdistributor;
        this.isdistributor = isdistributor;
        firePropertyChange(PROP_ISDISTRIBUTOR, oldV, isdistributor);
    }

    public void setIsimporter(Character isimporter) {
        Character oldV = this.isimporter;
        this.isimporter = isimporter;
        firePropertyChange(PROP_ISIMPORTER, oldV, isimporter);
    }

    public void setIsexporter(Character isexporter) {
        Character oldV = this.isexporter;
        this.isexporter = isexporter;
        firePropertyChange(PROP_ISEXPORTER, oldV, isexporter);
    }

    public void setIsvendor(Character isvendor) {
        Character oldV = this.isvendor;
        this.isvendor = isvendor;
        firePropertyChange(PROP_ISVENDOR, oldV, isvendor);
    }

    // The event name is iscuttingHall, matching the field rather than the iscutting_hall column.
    public void setIscuttingHall(Character iscuttingHall) {
        Character oldV = this.iscuttingHall;
        this.iscuttingHall = iscuttingHall;
        firePropertyChange(PROP_ISCUTTINGHALL, oldV, iscuttingHall);
    }

    public void setIsslaughterHouse(Character isslaughterHouse) {
        Character oldV = this.isslaughterHouse;
        this.isslaughterHouse = isslaughterHouse;
        firePropertyChange(PROP_ISSLAUGHTERHOUSE, oldV, isslaughterHouse);
    }

    public void setIssupplier(Character issupplier) {
        Character oldV = this.issupplier;
        this.issupplier = issupplier;
        firePropertyChange(PROP_ISSUPPLIER, oldV, issupplier);
    }

    public void setReferenceno(String referenceno) {
        String oldV = this.referenceno;
        this.referenceno = referenceno;
        firePropertyChange(PROP_REFERENCENO, oldV, referenceno);
    }

    public void setDuns(String duns) {
        String oldV = this.duns;
        this.duns = duns;
        firePropertyChange(PROP_DUNS, oldV, duns);
    }

    public void setTaxid(String taxid) {
        String oldV = this.taxid;
        this.taxid = taxid;
        firePropertyChange(PROP_TAXID, oldV, taxid);
    }

    public void setIstaxexempt(Character istaxexempt) {
        Character oldV = this.istaxexempt;
        this.istaxexempt = istaxexempt;
        firePropertyChange(PROP_ISTAXEXEMPT, oldV, istaxexempt);
    }

    // The rating is stored as a single character with no range check in this class.
    public void setRating(Character rating) {
        Character oldV = this.rating;
        this.rating = rating;
        firePropertyChange(PROP_RATING, oldV, rating);
    }

    public void setSalesvolume(Long salesvolume) {
        Long oldV = this.salesvolume;
        this.salesvolume = salesvolume;
        firePropertyChange(PROP_SALESVOLUME, oldV, salesvolume);
    }

    public void setNaics(String naics) {
        String oldV = this.naics;
        this.naics = naics;
        firePropertyChange(PROP_NAICS, oldV, naics);
    }

    public void setFirstsale(Date firstsale) {
        Date oldV = this.firstsale;
        this.firstsale = firstsale;
        firePropertyChange(PROP_FIRSTSALE, oldV, firstsale);
    }

    public void setPaymentrule(String paymentrule) {
        String oldV = this.paymentrule;
        this.paymentrule = paymentrule;
        firePropertyChange(PROP_PAYMENTRULE, oldV, paymentrule);
    }

    // The BigDecimal is stored as passed, so its scale, for example 100 compared with 100.00, is
    // whatever the caller chose.
    public void setCreditlimit(BigDecimal creditlimit) {
        BigDecimal oldV = this.creditlimit;
        this.creditlimit = creditlimit;
        firePropertyChange(PROP_CREDITLIMIT, oldV, creditlimit);
    }

    // Nothing here compares creditused with creditlimit; any limit check must happen in the
    // callers.
    public void setCreditused(BigDecimal creditused) {
        BigDecimal oldV = this.creditused;
        this.creditused = creditused;
        firePropertyChange(PROP_CREDITUSED, oldV, creditused);
    }

    public void setPaymenttermId(String paymenttermId) {
        String oldV = this.paymenttermId;
        this.paymenttermId = paymenttermId;
        firePropertyChange(PROP_PAYMENTTERMID, oldV, paymenttermId);
    }

    public void setIsdiscountprinted(Character isdiscountprinted) {
        Character oldV = this.isdiscountprinted;
        this.isdiscountprinted = isdiscountprinted;
        firePropertyChange(PROP_ISDISCOUNTPRINTED, oldV, isdiscountprinted);
    }

    public void setUpc(String upc) {
        String oldV = this.upc;
        this.upc = upc;
        firePropertyChange(PROP_UPC, oldV, upc);
    }

    public void setFiscalcode(String fiscalcode) {
        String oldV = this.fiscalcode;
        this.fiscalcode = fiscalcode;
        firePropertyChange(PROP_FISCALCODE, oldV, fiscalcode);
    }

    public void setIsofiscalcode(String isofiscalcode) {
        String oldV = this.isofiscalcode;
        this.isofiscalcode = isofiscalcode;
        firePropertyChange(PROP_ISOFISCALCODE, oldV, isofiscalcode);
    }

    // Passing null clears image_id on the next flush, because this field is the owning side of the
    // image link.
    public void setImageId(Image imageId) {
        Image oldV = this.imageId;
        this.imageId = imageId;
        firePropertyChange(PROP_IMAGEID, oldV, imageId);
    }

    // This replaces the whole list reference. Because the list is an inverse side, the users' own
    // bpartnerId fields must also change for the database to follow.
    public void setTbUserList(List<TbUser> tbUserList) {
        List<TbUser> oldV = this.tbUserList;
        this.tbUserList = tbUserList;
        firePropertyChange(PROP_TBUSERLIST, oldV, tbUserList);
    }

    // Replaces the inverse list of partners that name this one as sales rep. It has no effect on
    // salesrep_id in the database unless those partners' salesrepId fields are also changed.
    public void setBpartnerList(List<Bpartner> bpartnerList) {
        List<Bpartner> oldV = this.bpartnerList;
        this.bpartnerList = bpartnerList;
        firePropertyChange(PROP_BPARTNERLIST, oldV, bpartnerList);
    }

    // Sets the owning side of the sales rep link and writes salesrep_id on flush, but does not add
    // this partner to the other partner's bpartnerList in memory.
    public void setSalesrepId(Bpartner salesrepId) {
        Bpartner oldV = this.salesrepId;
        this.salesrepId = salesrepId;
        firePropertyChange(PROP_SALESREPID, oldV, salesrepId);
    }

    public void setBpartnerList1(List<Bpartner> bpartnerList1) {
        List<Bpartner> oldV = this.bpartnerList1;
        this.bpartnerList1 = bpartnerList1;
        firePropertyChange(PROP_BPARTNERLIST1, oldV, bpartnerList1);
    }

    // Sets the owning side of the parent link, which is written to bpartner_parent_id. The
    // parent's bpartnerList1 is not updated here, so code that reads it in the same session sees
    // the old contents.
    public void setBpartnerParentId(Bpartner bpartnerParentId) {
        Bpartner oldV = this.bpartnerParentId;
        this.bpartnerParentId = bpartnerParentId;
        firePropertyChange(PROP_BPARTNERPARENTID, oldV, bpartnerParentId);
    }

    // Assigning a Pricelist that is not managed or has no key can make the flush fail, because
    // this side writes the foreign key.
    public void setPricelistId(Pricelist pricelistId) {
        Pricelist oldV = this.pricelistId;
        this.pricelistId = pricelistId;
        firePropertyChange(PROP_PRICELISTID, oldV, pricelistId);
    }

    public void setBpartnerLocationList(List<BpartnerLocation> bpartnerLocationList) {
        List<BpartnerLocation> oldV = this.bpartnerLocationList;
        this.bpartnerLocationList = bpartnerLocationList;
        firePropertyChange(PROP_BPARTNERLOCATIONLIST, oldV, bpartnerLocationList);
    }

    public void setInvoiceList(List<Invoice> invoiceList) {
        List<Invoice> oldV = this.invoiceList;
        this.invoiceList = invoiceList;
        firePropertyChange(PROP_INVOICELIST, oldV, invoiceList);
    }

    // Replaces the list of products that use this partner as cutting hall; the products'
    // cuttingHallId fields decide what is stored.
    public void setProductList(List<Product> productList) {
        List<Product> oldV = this.productList;
        this.productList = productList;
        firePropertyChange(PROP_PRODUCTLIST, oldV, productList);
    }

    // Replaces the list of products that use this partner as slaughterhouse; the products'
    // slaughterHouseId fields decide what is stored.
    public void setProductList1(List<Product> productList1) {
        List<Product> oldV = this.productList1;
        this.productList1 = productList1;
        firePropertyChange(PROP_PRODUCTLIST1, oldV, productList1);
    }

    // Returns the primary key as an Object so that code typed to IBaseEntity can read it; it is
    // null until a key is set.
    @Override
    public Object getID() {
        return bpartnerId;
    }
}
