/*
 * Maps one row of the public.currency table to a JPA entity that also reports changes through
 * BaseEntity. Persistence reads and writes the annotated fields directly. Application code goes
 * through setters that store the new value and then report the old and new value under the
 * matching PROP_ constant. Equality, hashing and getID rest on currencyId alone. The three lists
 * are the inverse side of relations owned by Country, Pricelist and Invoice.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The unique constraint on iso_code makes the database reject a second currency with the same
 * iso_code, so Currency.findByIsoCode yields at most one row.
 */
@Entity
@Table(name = "currency", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"iso_code"})})
@XmlRootElement
@NamedQueries({
    // Each query but findAll filters by equality on one field and takes a parameter named after
    // that field; for example, findByIsoCode binds :isoCode. Callers look queries up by their
    // string name, so renaming a field means editing its query text too.
    @NamedQuery(name = "Currency.findAll", query = "SELECT c FROM Currency c"),
    @NamedQuery(name = "Currency.findByCurrencyId", query = "SELECT c FROM Currency c WHERE c.currencyId = :currencyId"),
    @NamedQuery(name = "Currency.findByIsactive", query = "SELECT c FROM Currency c WHERE c.isactive = :isactive"),
    @NamedQuery(name = "Currency.findByCreated", query = "SELECT c FROM Currency c WHERE c.created = :created"),
    @NamedQuery(name = "Currency.findByCreatedby", query = "SELECT c FROM Currency c WHERE c.createdby = :createdby"),
    @NamedQuery(name = "Currency.findByUpdated", query = "SELECT c FROM Currency c WHERE c.updated = :updated"),
    @NamedQuery(name = "Currency.findByUpdatedby", query = "SELECT c FROM Currency c WHERE c.updatedby = :updatedby"),
    @NamedQuery(name = "Currency.findByIsoCode", query = "SELECT c FROM Currency c WHERE c.isoCode = :isoCode"),
    @NamedQuery(name = "Currency.findByCursymbol", query = "SELECT c FROM Currency c WHERE c.cursymbol = :cursymbol"),
    @NamedQuery(name = "Currency.findByDescription", query = "SELECT c FROM Currency c WHERE c.description = :description"),
    @NamedQuery(name = "Currency.findByStdprecision", query = "SELECT c FROM Currency c WHERE c.stdprecision = :stdprecision"),
    @NamedQuery(name = "Currency.findByCostingprecision", query = "SELECT c FROM Currency c WHERE c.costingprecision = :costingprecision"),
    @NamedQuery(name = "Currency.findByPriceprecision", query = "SELECT c FROM Currency c WHERE c.priceprecision = :priceprecision"),
    @NamedQuery(name = "Currency.findByIssymbolrightside", query = "SELECT c FROM Currency c WHERE c.issymbolrightside = :issymbolrightside")})
public class Currency extends BaseEntity  implements IBaseEntity, Serializable {

    private static final long serialVersionUID = 1L;
    // These are the property names the setters pass to firePropertyChange. Each matches the Java
    // field name, not the column name: PROP_ISOCODE is isoCode while the column is iso_code.
    public static final String PROP_CURRENCYID = "currencyId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_ISOCODE = "isoCode";
    public static final String PROP_CURSYMBOL = "cursymbol";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_STDPRECISION = "stdprecision";
    public static final String PROP_COSTINGPRECISION = "costingprecision";
    public static final String PROP_PRICEPRECISION = "priceprecision";
    public static final String PROP_ISSYMBOLRIGHTSIDE = "issymbolrightside";
    // The list properties are reported under these names as well, though they have no column of
    // their own.
    public static final String PROP_COUNTRYLIST = "countryList";
    public static final String PROP_PRICELISTLIST = "pricelistList";
    public static final String PROP_INVOICELIST = "invoiceList";
    
    // Primary key stored as text of up to 32 characters. There is no generated-value annotation,
    // so code must set it before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "currency_id", nullable = false, length = 32)
    private String currencyId;
    // Stored as a single Character rather than a boolean, so callers pass and compare Character
    // values.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // TIMESTAMP keeps both the date and the time of day for the created and updated audit fields.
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
    // Required code of at most three characters, kept unique by the table constraint.
    @Basic(optional = false)
    @Column(name = "iso_code", nullable = false, length = 3)
    private String isoCode;
    // cursymbol and description are the only text columns here that may be null; description also
    // appears in toString.
    @Column(name = "cursymbol", length = 10)
    private String cursymbol;
    @Column(name = "description", length = 255)
    private String description;
    // The three precision fields are primitive ints, so they cannot hold null and are 0 after the
    // no-argument constructor.
    @Basic(optional = false)
    @Column(name = "stdprecision", nullable = false)
    private int stdprecision;
    @Basic(optional = false)
    @Column(name = "costingprecision", nullable = false)
    private int costingprecision;
    @Basic(optional = false)
    @Column(name = "priceprecision", nullable = false)
    private int priceprecision;
    // Nullable, unlike isactive, so readers must handle null as well as a stored character.
    @Column(name = "issymbolrightside")
    private Character issymbolrightside;
    
    // mappedBy makes Country the owning side: the foreign key lives in Country's currencyId field.
    // Adding to or removing from this list alone does not change what is stored.
    @OneToMany(mappedBy = "currencyId")
    private List<Country> countryList;
    // Owned by Pricelist's currencyId field; editing this list alone changes nothing in the
    // database.
    @OneToMany(mappedBy = "currencyId")
    private List<Pricelist> pricelistList;
    // Owned by Invoice's currencyId field; as with the other lists, the invoice side holds the
    // stored link.
    @OneToMany(mappedBy = "currencyId")
    private List<Invoice> invoiceList;

    // JPA needs this constructor to build instances when loading rows. Every field starts null or
    // 0.
    public Currency() {
    }

    // Builds a key-only instance, enough for equals, hashCode and getID. It is not enough for
    // persisting, since the non-nullable columns are still null.
    public Currency(String currencyId) {
        this.currencyId = currencyId;
    }

    // Takes a value for every field the mapping marks optional = false and leaves out cursymbol,
    // description, issymbolrightside and the lists. Fields are assigned directly, so no property
    // change is reported.
    public Currency(String currencyId, Character isactive, Date created, String createdby, Date updated, String updatedby, String isoCode, int stdprecision, int costingprecision, int priceprecision) {
        this.currencyId = currencyId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.isoCode = isoCode;
        this.stdprecision = stdprecision;
        this.costingprecision = costingprecision;
        this.priceprecision = priceprecision;
    }

    // Uses only currencyId, matching equals, and a null id hashes to 0. The hash changes once the
    // id is set, so an instance already in a HashSet must not get its id afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (currencyId != null ? currencyId.hashCode() : 0);
        return hash;
    }

    // True when the other object is a Currency, or a subclass, with the same currencyId; every
    // other field is ignored. Two instances whose ids are both null compare equal, since neither
    // mismatch test fires.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Currency)) {
            return false;
        }
        Currency other = (Currency) object;
        if ((this.currencyId == null && other.currencyId != null) || (this.currencyId != null && !this.currencyId.equals(other.currencyId))) {
            return false;
        }
        return true;
    }

    // Joins isoCode and description with one space: USD and US Dollar give "USD US Dollar". A null
    // field appears as the text null.
    @Override
    public String toString() {
        return isoCode + " " + description;
    }

    /**
     * @return the currencyId
     */
    public String getCurrencyId() {
        return currencyId;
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
     * @return the isoCode
     */
    public String getIsoCode() {
        return isoCode;
    }

    /**
     * @return the cursymbol
     */
    public String getCursymbol() {
        return cursymbol;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the stdprecision
     */
    public int getStdprecision() {
        return stdprecision;
    }

    /**
     * @return the costingprecision
     */
    public int getCostingprecision() {
        return costingprecision;
    }

    /**
     * @return the priceprecision
     */
    public int getPriceprecision() {
        return priceprecision;
    }

    /**
     * @return the issymbolrightside
     */
    public Character getIssymbolrightside() {
        return issymbolrightside;
    }

    /**
     * @return the countryList
     */
    public List<Country> getCountryList() {
        // Returns the field itself, so changes made through the returned list reach this entity
        // without any property change being reported.
        return countryList;
    }

    /**
     * @return the pricelistList
     */
    public List<Pricelist> getPricelistList() {
        return pricelistList;
    }

    /**
     * @return the invoiceList
     */
    public List<Invoice> getInvoiceList() {
        return invoiceList;
    }

    /**
     * @param currencyId the currencyId to set
     */
    public void setCurrencyId(String currencyId) {
        // The old value is read before the assignment so the notification can carry both values.
        // Every setter in this class keeps this read, assign, notify order.
        String oldCurrencyId=this.currencyId;
        this.currencyId = currencyId;
        this.firePropertyChange(PROP_CURRENCYID, oldCurrencyId, currencyId );        
    }

    /**
     * @param isactive the isactive to set
     */
    public void setIsactive(Character isactive) {
        Character oldIsactive=this.isactive;
        this.isactive = isactive;
        this.firePropertyChange(PROP_ISACTIVE, oldIsactive, isactive );        
    }

    /**
     * @param created the created to set
     */
    public void setCreated(Date created) {
        Date oldCreated=this.created;
        this.created = created;
        this.firePropertyChange(PROP_CREATED, oldCreated, created );        
    }

    /**
     * @param createdby the createdby to set
     */
    public void setCreatedby(String createdby) {
        String oldCreatedby=this.createdby;
        this.createdby = createdby;
        this.firePropertyChange(PROP_CREATEDBY, oldCreatedby, createdby );        
    }

    /**
     * @param updated the updated to set
     */
    public void setUpdated(Date updated) {
        Date oldUpdated=this.updated;
        this.updated = updated;
        this.firePropertyChange(PROP_UPDATED, oldUpdated, updated );        
    }

    /**
     * @param updatedby the updatedby to set
     */
    public void setUpdatedby(String updatedby) {
        String oldUpdatedby=this.updatedby;
        this.updatedby = updatedby;
        this.firePropertyChange(PROP_UPDATEDBY, oldUpdatedby, updatedby );        
    }

    /**
     * @param isoCode the isoCode to set
     */
    public void setIsoCode(String isoCode) {
        String oldIsoCode=this.isoCode;
        this.isoCode = isoCode;
        this.firePropertyChange(PROP_ISOCODE, oldIsoCode, isoCode );        
    }

    /**
     * @param cursymbol the cursymbol to set
     */
    public void setCursymbol(String cursymbol) {
        String oldCursymbol=this.cursymbol;
        this.cursymbol = cursymbol;
        this.firePropertyChange(PROP_CURSYMBOL, oldCursymbol, cursymbol );        
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        String oldDescription=this.description;
        this.description = description;
        this.firePropertyChange(PROP_DESCRIPTION, oldDescription, description );        
    }

    /**
     * @param stdprecision the stdprecision to set
     */
    public void setStdprecision(int stdprecision) {
        // Primitive precision values are handed to the same firePropertyChange call as the
        // object-valued setters.
        int oldStdprecision=this.stdprecision;
        this.stdprecision = stdprecision;
        this.firePropertyChange(PROP_STDPRECISION, oldStdprecision, stdprecision );        
    }

    /**
     * @param costingprecision the costingprecision to set
     */
    public void setCostingprecision(int costingprecision) {
        int oldCostingprecision=this.costingprecision;
        this.costingprecision = costingprecision;
        this.firePropertyChange(PROP_COSTINGPRECISION, oldCostingprecision, costingprecision );        
    }

    /**
     * @param priceprecision the priceprecision to set
     */
    public void setPriceprecision(int priceprecision) {
        int oldPriceprecision=this.priceprecision;
        this.priceprecision = priceprecision;
        this.firePropertyChange(PROP_PRICEPRECISION, oldPriceprecision, priceprecision );        
    }

    /**
     * @param issymbolrightside the issymbolrightside to set
     */
    public void setIssymbolrightside(Character issymbolrightside) {
        Character oldIssymbolrightside=this.issymbolrightside;
        this.issymbolrightside = issymbolrightside;
        this.firePropertyChange(PROP_ISSYMBOLRIGHTSIDE, oldIssymbolrightside, issymbolrightside );        
    }

    /**
     * @param countryList the countryList to set
     */
    public void setCountryList(List<Country> countryList) {
        // The old list reference is captured as a raw List before the swap. The list passed in
        // becomes the entity's list as it is.
        List oldCountryList=this.countryList;
        this.countryList = countryList;
        this.firePropertyChange(PROP_COUNTRYLIST, oldCountryList, countryList );        
    }

    /**
     * @param pricelistList the pricelistList to set
     */
    public void setPricelistList(List<Pricelist> pricelistList) {
        List oldPricelistList=this.pricelistList;
        this.pricelistList = pricelistList;
        this.firePropertyChange(PROP_PRICELISTLIST, oldPricelistList, pricelistList );        
    }

    /**
     * @param invoiceList the invoiceList to set
     */
    public void setInvoiceList(List<Invoice> invoiceList) {
        List oldInvoiceList=this.invoiceList;
        this.invoiceList = invoiceList;
        this.firePropertyChange(PROP_INVOICELIST, oldInvoiceList, invoiceList );        
    }

    // Satisfies IBaseEntity by returning the primary key, the same value equals and hashCode use.
    @Override
    public Object getID() {
        return this.currencyId;
    }

}
