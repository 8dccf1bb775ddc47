/*
 * Maps one row of the tax table to a JPA entity that can also be bound to XML. It holds a rate,
 * several flag and audit columns, and links to a parent tax, a base tax, a tax category, invoice
 * lines and products. Each setter stores the new value and then reports the old and new values
 * under a PROP_ name through firePropertyChange, inherited from BaseEntity. equals, hashCode and
 * getID all rest on taxId alone. The named queries give one equality lookup per scalar attribute,
 * and the PROP_ constants spell the same attribute names.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;
import java.math.BigInteger;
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
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The table-level unique constraint stops two rows from sharing the same name under the same
 * parent_tax_id. Nothing in this class checks it, so a duplicate is rejected by the database when
 * the row is written, not when the setters run.
 */
@Entity
@Table(name = "tax", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"name", "parent_tax_id"})})
@XmlRootElement
@NamedQueries({
    // Every query but findAll matches a single attribute by equality against a parameter of the
    // same name, never by range. For example, Tax.findByRate with rate bound to 0.16 returns only
    // rows whose rate equals 0.16. findAll has no isactive filter, so it also returns inactive
    // rows.
    @NamedQuery(name = "Tax.findAll", query = "SELECT t FROM Tax t"),
    @NamedQuery(name = "Tax.findByTaxId", query = "SELECT t FROM Tax t WHERE t.taxId = :taxId"),
    @NamedQuery(name = "Tax.findByIsactive", query = "SELECT t FROM Tax t WHERE t.isactive = :isactive"),
    @NamedQuery(name = "Tax.findByCreated", query = "SELECT t FROM Tax t WHERE t.created = :created"),
    @NamedQuery(name = "Tax.findByCreatedby", query = "SELECT t FROM Tax t WHERE t.createdby = :createdby"),
    @NamedQuery(name = "Tax.findByUpdated", query = "SELECT t FROM Tax t WHERE t.updated = :updated"),
    @NamedQuery(name = "Tax.findByUpdatedby", query = "SELECT t FROM Tax t WHERE t.updatedby = :updatedby"),
    @NamedQuery(name = "Tax.findByName", query = "SELECT t FROM Tax t WHERE t.name = :name"),
    @NamedQuery(name = "Tax.findByDescription", query = "SELECT t FROM Tax t WHERE t.description = :description"),
    @NamedQuery(name = "Tax.findByTaxindicator", query = "SELECT t FROM Tax t WHERE t.taxindicator = :taxindicator"),
    @NamedQuery(name = "Tax.findByValidfrom", query = "SELECT t FROM Tax t WHERE t.validfrom = :validfrom"),
    @NamedQuery(name = "Tax.findByIssummary", query = "SELECT t FROM Tax t WHERE t.issummary = :issummary"),
    @NamedQuery(name = "Tax.findByRate", query = "SELECT t FROM Tax t WHERE t.rate = :rate"),
    @NamedQuery(name = "Tax.findByIsdefault", query = "SELECT t FROM Tax t WHERE t.isdefault = :isdefault"),
    @NamedQuery(name = "Tax.findByIstaxexempt", query = "SELECT t FROM Tax t WHERE t.istaxexempt = :istaxexempt"),
    @NamedQuery(name = "Tax.findBySopotype", query = "SELECT t FROM Tax t WHERE t.sopotype = :sopotype"),
    @NamedQuery(name = "Tax.findByCascade", query = "SELECT t FROM Tax t WHERE t.cascade = :cascade"),
    @NamedQuery(name = "Tax.findByBpTaxcategoryId", query = "SELECT t FROM Tax t WHERE t.bpTaxcategoryId = :bpTaxcategoryId"),
    @NamedQuery(name = "Tax.findByLine", query = "SELECT t FROM Tax t WHERE t.line = :line"),
    @NamedQuery(name = "Tax.findByIswithholdingtax", query = "SELECT t FROM Tax t WHERE t.iswithholdingtax = :iswithholdingtax"),
    @NamedQuery(name = "Tax.findByIsnotaxable", query = "SELECT t FROM Tax t WHERE t.isnotaxable = :isnotaxable"),
    @NamedQuery(name = "Tax.findByDeducpercent", query = "SELECT t FROM Tax t WHERE t.deducpercent = :deducpercent"),
    @NamedQuery(name = "Tax.findByOriginalrate", query = "SELECT t FROM Tax t WHERE t.originalrate = :originalrate"),
    @NamedQuery(name = "Tax.findByIstaxundeductable", query = "SELECT t FROM Tax t WHERE t.istaxundeductable = :istaxundeductable"),
    @NamedQuery(name = "Tax.findByIstaxdeductable", query = "SELECT t FROM Tax t WHERE t.istaxdeductable = :istaxdeductable"),
    @NamedQuery(name = "Tax.findByIsnovat", query = "SELECT t FROM Tax t WHERE t.isnovat = :isnovat"),
    @NamedQuery(name = "Tax.findByBaseamount", query = "SELECT t FROM Tax t WHERE t.baseamount = :baseamount"),
    @NamedQuery(name = "Tax.findByDoctaxamount", query = "SELECT t FROM Tax t WHERE t.doctaxamount = :doctaxamount")})
public class Tax extends BaseEntity implements IBaseEntity,Serializable {
    // The serialization id stays fixed at 1 so that instances serialized by one build can still be
    // read by another. Changing it breaks reading of earlier serialized forms.
    private static final long serialVersionUID = 1L;
    // These are the event names passed to firePropertyChange. Each string equals its Java field
    // name, which is also the attribute name used in the JPQL above, so renaming a field means
    // changing its constant and its query too.
    public static final String PROP_TAXID = "taxId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_TAXINDICATOR = "taxindicator";
    public static final String PROP_VALIDFROM = "validfrom";
    public static final String PROP_ISSUMMARY = "issummary";
    public static final String PROP_RATE = "rate";
    public static final String PROP_ISDEFAULT = "isdefault";
    public static final String PROP_ISTAXEXEMPT = "istaxexempt";
    public static final String PROP_SOPOTYPE = "sopotype";
    public static final String PROP_CASCADE = "cascade";
    public static final String PROP_BPTAXCATEGORYID = "bpTaxcategoryId";
    public static final String PROP_LINE = "line";
    public static final String PROP_ISWITHHOLDINGTAX = "iswithholdingtax";
    public static final String PROP_ISNOTAXABLE = "isnotaxable";
    public static final String PROP_DEDUCPERCENT = "deducpercent";
    public static final String PROP_ORIGINALRATE = "originalrate";
    public static final String PROP_ISTAXUNDEDUCTABLE = "istaxundeductable";
    public static final String PROP_ISTAXDEDUCTABLE = "istaxdeductable";
    public static final String PROP_ISNOVAT = "isnovat";
    public static final String PROP_BASEAMOUNT = "baseamount";
    public static final String PROP_DOCTAXAMOUNT = "doctaxamount";
    // These name the relation fields. Their setters report the whole old and new list or entity as
    // one event, not single additions or removals inside a list.
    public static final String PROP_INVOICELINELIST = "invoicelineList";
    public static final String PROP_PRODUCTLIST = "productList";
    public static final String PROP_TAXLIST = "taxList";
    public static final String PROP_PARENTTAXID = "parentTaxId";
    public static final String PROP_TAXLIST1 = "taxList1";
    public static final String PROP_TAXBASEID = "taxbaseId";
    public static final String PROP_TAXCATEGORYID = "taxcategoryId";

    // This is the primary key, a string of at most 32 characters in tax_id. The same value is
    // returned by getID and is the only input to equals and hashCode.
    @Id
    @Basic(optional = false)
    @Column(name = "tax_id", nullable = false, length = 32)
    private String taxId;
    // The flag is required, so the boxed Character must be non-null by the time the row is
    // written, even though Java allows null here.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // The created and updated timestamps keep both date and time. Both columns are NOT NULL, so
    // the caller or the full constructor must supply them.
    @Basic(optional = false)
    @Column(name = "created", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date created;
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
    // The required name is at most 60 characters and is one half of the unique key with
    // parent_tax_id.
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;
    // The description and taxindicator columns are optional. Their length values only shape the
    // column definitions; nothing here trims a longer string before it is written.
    @Column(name = "description", length = 255)
    private String description;
    @Column(name = "taxindicator", length = 5)
    private String taxindicator;
    // The required validfrom value is held as a full timestamp, not just a date.
    @Basic(optional = false)
    @Column(name = "validfrom", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date validfrom;
    @Basic(optional = false)
    @Column(name = "issummary", nullable = false)
    private Character issummary;
    // The rate is a primitive double, so it can never be null. A Tax built with the no-argument or
    // id-only constructor holds 0.0 here until setRate is called or the row is loaded.
    @Basic(optional = false)
    @Column(name = "rate", nullable = false)
    private double rate;
    @Basic(optional = false)
    @Column(name = "isdefault", nullable = false)
    private Character isdefault;
    @Basic(optional = false)
    @Column(name = "istaxexempt", nullable = false)
    private Character istaxexempt;
    @Basic(optional = false)
    @Column(name = "sopotype", nullable = false, length = 60)
    private String sopotype;
    // Unlike the required flags above, this and the later Character flags may be null. Code that
    // reads them must check for null before unboxing or comparing them to a char.
    @Column(name = "cascade")
    private Character cascade;
    // This is a plain string column and not a relation, so no join to Taxcategory is mapped for
    // it, unlike taxcategoryId below.
    @Column(name = "bp_taxcategory_id", length = 32)
    private String bpTaxcategoryId;
    // The line value is nullable and held as a BigInteger, so a value beyond the long range still
    // fits in Java.
    @Column(name = "line")
    private BigInteger line;
    @Column(name = "iswithholdingtax")
    private Character iswithholdingtax;
    @Column(name = "isnotaxable")
    private Character isnotaxable;
    // deducpercent and originalrate are boxed as Double, so null is possible, unlike the primitive
    // rate field.
    @Column(name = "deducpercent", precision = 17, scale = 17)
    private Double deducpercent;
    @Column(name = "originalrate", precision = 17, scale = 17)
    private Double originalrate;
    @Column(name = "istaxundeductable")
    private Character istaxundeductable;
    @Column(name = "istaxdeductable")
    private Character istaxdeductable;
    @Column(name = "isnovat")
    private Character isnovat;
    // The baseamount and doctaxamount columns are required strings of at most 60 characters,
    // stored as text rather than numbers.
    @Basic(optional = false)
    @Column(name = "baseamount", nullable = false, length = 60)
    private String baseamount;
    @Basic(optional = false)
    @Column(name = "doctaxamount", nullable = false, length = 60)
    private String doctaxamount;
    // This list is the inverse side of Invoiceline.taxId. JPA writes the foreign key only from the
    // Invoiceline side, so adding an invoice line to this list alone stores nothing.
    @OneToMany(mappedBy = "taxId")
    private List<Invoiceline> invoicelineList;
    // This list is the inverse side of Product.taxId. To link a product, set taxId on the Product;
    // editing this list alone changes no column.
    @OneToMany(mappedBy = "taxId")
    private List<Product> productList;
    // These are the child taxes whose parentTaxId points at this tax. It is the inverse side, so
    // the parent_tax_id column follows each child's parentTaxId field, not this list.
    @OneToMany(mappedBy = "parentTaxId")
    private List<Tax> taxList;
    // This is the owning side of the parent link and writes parent_tax_id. It is null for a tax
    // with no parent, and together with name it forms the unique key.
    @JoinColumn(name = "parent_tax_id", referencedColumnName = "tax_id")
    @ManyToOne
    private Tax parentTaxId;
    // These are the taxes whose taxbaseId points at this tax. It is the inverse of taxbaseId
    // below, so this list does not set taxbase_id.
    @OneToMany(mappedBy = "taxbaseId")
    private List<Tax> taxList1;
    // This optional self-reference writes taxbase_id and may point at another tax row or be null.
    @JoinColumn(name = "taxbase_id", referencedColumnName = "tax_id")
    @ManyToOne
    private Tax taxbaseId;
    // The tax category is required twice over, by optional = false and by nullable = false. A Tax
    // persisted without one fails on write.
    @JoinColumn(name = "taxcategory_id", referencedColumnName = "taxcategory_id", nullable = false)
    @ManyToOne(optional = false)
    private Taxcategory taxcategoryId;

    // JPA and JAXB both need a no-argument constructor. It leaves every reference null and rate at
    // 0.0.
    public Tax() {
    }

    // Sets only the key, by a direct field write rather than through setTaxId, so no change event
    // fires. All other fields stay null and rate stays 0.0.
    public Tax(String taxId) {
        this.taxId = taxId;
    }

    // Takes the NOT NULL scalar columns and assigns them directly, so no change events fire.
    // taxcategoryId is not among them and must be set with setTaxcategoryId before the row is
    // written.
    public Tax(String taxId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, Date validfrom, Character issummary, double rate, Character isdefault, Character istaxexempt, String sopotype, String baseamount, String doctaxamount) {
        this.taxId = taxId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.validfrom = validfrom;
        this.issummary = issummary;
        this.rate = rate;
        this.isdefault = isdefault;
        this.istaxexempt = istaxexempt;
        this.sopotype = sopotype;
        this.baseamount = baseamount;
        this.doctaxamount = doctaxamount;
    }

    // Starts from 0 and adds taxId.hashCode(), or 0 when the id is null. This keeps hashCode in
    // step with equals, which also looks only at taxId.
    @Override
       public int hashCode() {
        int hash = 0;
        hash += (taxId != null ? taxId.hashCode() : 0);
        return hash;
    }

    // Any object that is not a Tax, including null, gives false. Otherwise the result compares
    // only taxId, so two instances whose ids are both null compare equal, and all other fields are
    // ignored.
    @Override
       public boolean equals(Object object) {
        if (!(object instanceof Tax)) {
            return false;
        }
        Tax other = (Tax) object;
        if ((this.taxId == null && other.taxId != null) || (this.taxId != null && !this.taxId.equals(other.taxId))) {
            return false;
        }
        return true;
    }

    // Prints only the class name and key. An unsaved instance with no id shows taxId=null.
    @Override
       public String toString() {
        return "org.fenmeria.db.Tax[ taxId=" + taxId + " ]";
    }

    /**
     * @return the taxId
     */
    public String getTaxId() {
        return taxId;
    }

    /**
     * @return the isactive
     */
    public Character getIsactive() {
        return isactive;
    }

    /**
     * @return the created
     */
    public Date getCreated() {
        return created;
    }

    /**
     * @return the createdby
     */
    public String getCreatedby() {
        return createdby;
    }

    /**
     * @return the updated
     */
    public Date getUpdated() {
        return updated;
    }

    /**
     * @return the updatedby
     */
    public String getUpdatedby() {
        return updatedby;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the taxindicator
     */
    public String getTaxindicator() {
        return taxindicator;
    }

    /**
     * @return the validfrom
     */
    public Date getValidfrom() {
        return validfrom;
    }

    /**
     * @return the issummary
     */
    public Character getIssummary() {
        return issummary;
    }

    /**
     * @return the rate
     */
    public double getRate() {
        // Returns the primitive value, so a caller gets 0.0 rather than null when no rate was set.
        return rate;
    }

    /**
     * @return the isdefault
     */
    public Character getIsdefault() {
        return isdefault;
    }

    /**
     * @return the istaxexempt
     */
    public Character getIstaxexempt() {
        return istaxexempt;
    }

    /**
     * @return the sopotype
     */
    public String getSopotype() {
        return sopotype;
    }

    /**
     * @return the cascade
     */
    public Character getCascade() {
        return cascade;
    }

    /**
     * @return the bpTaxcategoryId
     */
    public String getBpTaxcategoryId() {
        return bpTaxcategoryId;
    }

    /**
     * @return the line
     */
    public BigInteger getLine() {
        return line;
    }

    /**
     * @return the iswithholdingtax
     */
    public Character getIswithholdingtax() {
        return iswithholdingtax;
    }

    /**
     * @return the isnotaxable
     */
    public Character getIsnotaxable() {
        return isnotaxable;
    }

    /**
     * @return the deducpercent
     */
    public Double getDeducpercent() {
        return deducpercent;
    }

    /**
     * @return the originalrate
     */
    public Double getOriginalrate() {
        return originalrate;
    }

    /**
     * @return the istaxundeductable
     */
    public Character getIstaxundeductable() {
        return istaxundeductable;
    }

    /**
     * @return the istaxdeductable
     */
    public Character getIstaxdeductable() {
        return istaxdeductable;
    }

    /**
     * @return the isnovat
     */
    public Character getIsnovat() {
        return isnovat;
    }

    /**
     * @return the baseamount
     */
    public String getBaseamount() {
        return baseamount;
    }

    /**
     * @return the doctaxamount
     */
    public String getDoctaxamount() {
        return doctaxamount;
    }

    /**
     * @return the invoicelineList
     */
    public List<Invoiceline> getInvoicelineList() {
        // Returns the entity's own list, not a copy, so changes to it change this entity's list.
        // It is null on a new instance until setInvoicelineList is called or JPA fills it.
        return invoicelineList;
    }

    /**
     * @return the productList
     */
    public List<Product> getProductList() {
        return productList;
    }

    /**
     * @return the taxList
     */
    public List<Tax> getTaxList() {
        return taxList;
    }

    /**
     * @return the parentTaxId
     */
    public Tax getParentTaxId() {
        // Returns null for a top-level tax. Walking parents upward ends at the first tax whose
        // parentTaxId is null.
        return parentTaxId;
    }

    /**
     * @return the taxList1
     */
    public List<Tax> getTaxList1() {
        return taxList1;
    }

    /**
     * @return the taxbaseId
     */
    public Tax getTaxbaseId() {
        return taxbaseId;
    }

    /**
     * @return the taxcategoryId
     */
    public Taxcategory getTaxcategoryId() {
        return taxcategoryId;
    }

    /**
     * @param taxId the taxId to set
     */
    public void setTaxId(String taxId) {
        // The old value is read before it is overwritten, so the event carries both. Reading it
        // after the assignment would report the new id as both old and new. Changing the key also
        // changes hashCode and equals, so an instance already stored in a hash-based collection
        // under its old id is not found under the new one.
        String oldTaxId = this.taxId;
        this.taxId = taxId;
        firePropertyChange(PROP_TAXID, oldTaxId, taxId);
    }

    /**
     * @param isactive the isactive to set
     */
    public void setIsactive(Character isactive) {
        Character oldIsactive = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, oldIsactive, isactive);
    }

    /**
     * @param created the created to set
     */
    public void setCreated(Date created) {
        Date oldCreated = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, oldCreated, created);
    }

    /**
     * @param createdby the createdby to set
     */
    public void setCreatedby(String createdby) {
        String oldCreatedby = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, oldCreatedby, createdby);
    }

    /**
     * @param updated the updated to set
     */
    public void setUpdated(Date updated) {
        Date oldUpdated = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, oldUpdated, updated);
    }

    /**
     * @param updatedby the updatedby to set
     */
    public void setUpdatedby(String updatedby) {
        String oldUpdatedby = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldUpdatedby, updatedby);
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, oldName, name);
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, oldDescription, description);
    }

    /**
     * @param taxindicator the taxindicator to set
     */
    public void setTaxindicator(String taxindicator) {
        String oldTaxindicator = this.taxindicator;
        this.taxindicator = taxindicator;
        firePropertyChange(PROP_TAXINDICATOR, oldTaxindicator, taxindicator);
    }

    /**
     * @param validfrom the validfrom to set
     */
    public void setValidfrom(Date validfrom) {
        Date oldValidfrom = this.validfrom;
        this.validfrom = validfrom;
        firePropertyChange(PROP_VALIDFROM, oldValidfrom, validfrom);
    }

    /**
     * @param issummary the issummary to set
     */
    public void setIssummary(Character issummary) {
        Character oldIssummary = this.issummary;
        this.issummary = issummary;
        firePropertyChange(PROP_ISSUMMARY, oldIssummary, issummary);
    }

    /**
     * @param rate the rate to set
     */
    public void setRate(double rate) {
        // The rate is stored as given, with no range check, so negative values are accepted. The
        // old primitive value is captured first so that listeners receive both numbers.
        double oldRate = this.rate;
        this.rate = rate;
        firePropertyChange(PROP_RATE, oldRate, rate);
    }

    /**
     * @param isdefault the isdefault to set
     */
    public void setIsdefault(Character isdefault) {
        Character oldIsdefault = this.isdefault;
        this.isdefault = isdefault;
        firePropertyChange(PROP_ISDEFAULT, oldIsdefault, isdefault);
    }

    /**
     * @param istaxexempt the istaxexempt to set
     */
    public void setIstaxexempt(Character istaxexempt) {
        Character oldIstaxexempt = this.istaxexempt;
        this.istaxexempt = istaxexempt;
        firePropertyChange(PROP_ISTAXEXEMPT, oldIstaxexempt, istaxexempt);
    }

    /**
     * @param sopotype the sopotype to set
     */
    public void setSopotype(String sopotype) {
        String oldSopotype = this.sopotype;
        this.sopotype = sopotype;
        firePropertyChange(PROP_SOPOTYPE, oldSopotype, sopotype);
    }

    /**
     * @param cascade the cascade to set
     */
    public void setCascade(Character cascade) {
        Character oldCascade = this.cascade;
        this.cascade = cascade;
        firePropertyChange(PROP_CASCADE, oldCascade, cascade);
    }

    /**
     * @param bpTaxcategoryId the bpTaxcategoryId to set
     */
    public void setBpTaxcategoryId(String bpTaxcategoryId) {
        String oldBpTaxcategoryId = this.bpTaxcategoryId;
        this.bpTaxcategoryId = bpTaxcategoryId;
        firePropertyChange(PROP_BPTAXCATEGORYID, oldBpTaxcategoryId, bpTaxcategoryId);
    }

    /**
     * @param line the line to set
     */
    public void setLine(BigInteger line) {
        BigInteger oldLine = this.line;
        this.line = line;
        firePropertyChange(PROP_LINE, oldLine, line);
    }

    /**
     * @param iswithholdingtax the iswithholdingtax to set
     */
    public void setIswithholdingtax(Character iswithholdingtax) {
        Character oldIswithholdingtax = this.iswithholdingtax;
        this.iswithholdingtax = iswithholdingtax;
        firePropertyChange(PROP_ISWITHHOLDINGTAX, oldIswithholdingtax, iswithholdingtax);
    }

    /**
     * @param isnotaxable the isnotaxable to set
     */
    public void setIsnotaxable(Character isnotaxable) {
        Character oldIsnotaxable = this.isnotaxable;
        this.isnotaxable = isnotaxable;
        firePropertyChange(PROP_ISNOTAXABLE, oldIsnotaxable, isnotaxable);
    }

    /**
     * @param deducpercent the deducpercent to set
     */
    public void setDeducpercent(Double deducpercent) {
        Double oldDeducpercent = this.deducpercent;
        this.deducpercent = deducpercent;
        firePropertyChange(PROP_DEDUCPERCENT, oldDeducpercent, deducpercent);
    }

    /**
     * @param originalrate the originalrate to set
     */
    public void setOriginalrate(Double originalrate) {
        Double oldOriginalrate = this.originalrate;
        this.originalrate = originalrate;
        firePropertyChange(PROP_ORIGINALRATE, oldOriginalrate, originalrate);
    }

    /**
     * @param istaxundeductable the istaxundeductable to set
     */
    public void setIstaxundeductable(Character istaxundeductable) {
        Character oldIstaxundeductable = this.istaxundeductable;
        this.istaxundeductable = istaxundeductable;
        firePropertyChange(PROP_ISTAXUNDEDUCTABLE, oldIstaxundeductable, istaxundeductable);
    }

    /**
     * @param istaxdeductable the istaxdeductable to set
     */
    public void setIstaxdeductable(Character istaxdeductable) {
        Character oldIstaxdeductable = this.istaxdeductable;
        this.istaxdeductable = istaxdeductable;
        firePropertyChange(PROP_ISTAXDEDUCTABLE, oldIstaxdeductable, istaxdeductable);
    }

    /**
     * @param isnovat the isnovat to set
     */
    public void setIsnovat(Character isnovat) {
        Character oldIsnovat = this.isnovat;
        this.isnovat = isnovat;
        firePropertyChange(PROP_ISNOVAT, oldIsnovat, isnovat);
    }

    /**
     * @param baseamount the baseamount to set
     */
    public void setBaseamount(String baseamount) {
        String oldBaseamount = this.baseamount;
        this.baseamount = baseamount;
        firePropertyChange(PROP_BASEAMOUNT, oldBaseamount, baseamount);
    }

    /**
     * @param doctaxamount the doctaxamount to set
     */
    public void setDoctaxamount(String doctaxamount) {
        String oldDoctaxamount = this.doctaxamount;
        this.doctaxamount = doctaxamount;
        firePropertyChange(PROP_DOCTAXAMOUNT, oldDoctaxamount, doctaxamount);
    }

    /**
     * @param invoicelineList the invoicelineList to set
     */
    public void setInvoicelineList(List<Invoiceline> invoicelineList) {
        // Replaces the list reference as a whole. The event carries the previous list object,
        // which this method does not change. Because this is the inverse side, no invoice line's
        // foreign key changes here.
        List<Invoiceline> oldInvoicelineList = this.invoicelineList;
        this.invoicelineList = invoicelineList;
        firePropertyChange(PROP_INVOICELINELIST, oldInvoicelineList, invoicelineList);
    }

    /**
     * @param productList the productList to set
     */
    public void setProductList(List<Product> productList) {
        List<Product> oldProductList = this.productList;
        this.productList = productList;
        firePropertyChange(PROP_PRODUCTLIST, oldProductList, productList);
    }

    /**
     * @param taxList the taxList to set
     */
    public void setTaxList(List<Tax> taxList) {
        List<Tax> oldTaxList = this.taxList;
        this.taxList = taxList;
        firePropertyChange(PROP_TAXLIST, oldTaxList, taxList);
    }

    /**
     * @param parentTaxId the parentTaxId to set
     */
    public void setParentTaxId(Tax parentTaxId) {
        // This writes the owning side of the parent link and decides parent_tax_id on the next
        // write. The old and new parent's taxList collections are not updated here, so in-memory
        // lists can disagree with this field until they are reloaded.
        Tax oldParentTaxId = this.parentTaxId;
        this.parentTaxId = parentTaxId;
        firePropertyChange(PROP_PARENTTAXID, oldParentTaxId, parentTaxId);
    }

    /**
     * @param taxList1 the taxList1 to set
     */
    public void setTaxList1(List<Tax> taxList1) {
        List<Tax> oldTaxList1 = this.taxList1;
        this.taxList1 = taxList1;
        firePropertyChange(PROP_TAXLIST1, oldTaxList1, taxList1);
    }

    /**
     * @param taxbaseId the taxbaseId to set
     */
    public void setTaxbaseId(Tax taxbaseId) {
        Tax oldTaxbaseId = this.taxbaseId;
        this.taxbaseId = taxbaseId;
        firePropertyChange(PROP_TAXBASEID, oldTaxbaseId, taxbaseId);
    }

    /**
     * @param taxcategoryId the taxcategoryId to set
     */
    public void setTaxcategoryId(Taxcategory taxcategoryId) {
        // This setter accepts null, but the column requires a category, so a null left here fails
        // when the row is written.
        Taxcategory oldTaxcategoryId = this.taxcategoryId;
        this.taxcategoryId = taxcategoryId;
        firePropertyChange(PROP_TAXCATEGORYID, oldTaxcategoryId, taxcategoryId);
    }

    
    // Fulfils IBaseEntity by returning the same key as getTaxId, typed as Object. It is null on an
    // instance whose id has not been set.
    @Override
    public Object getID() {
        return taxId;
    }
}
