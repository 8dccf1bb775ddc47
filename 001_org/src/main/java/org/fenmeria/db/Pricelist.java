/*
 * Maps one row of the table pricelist in schema public of catalog cuora to a JPA entity, and keeps
 * the name unique across rows. The entity holds audit columns, several single-character flags, a
 * required Currency and an optional base Pricelist. It also holds inverse lists of the Bpartner,
 * Invoice, PricelistVersion and Pricelist rows that refer to it. Every setter stores the value and
 * passes the property name constant with the old and new values to the inherited
 * firePropertyChange. Equality and getID depend only on pricelistId, while toString shows the
 * name.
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
 * The unique constraint on name is declared for schema generation and enforced by the database.
 * Inserting a second pricelist with an existing name fails when the changes are flushed, not when
 * setName is called.
 */
@Entity
@Table(name = "pricelist", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"name"})})
@XmlRootElement
@NamedQueries({
    // Each query except findAll filters on one field by equality. The parameter name matches the
    // field name, for example :name for findByName.
    @NamedQuery(name = "Pricelist.findAll", query = "SELECT p FROM Pricelist p")
    , @NamedQuery(name = "Pricelist.findByPricelistId", query = "SELECT p FROM Pricelist p WHERE p.pricelistId = :pricelistId")
    , @NamedQuery(name = "Pricelist.findByIsactive", query = "SELECT p FROM Pricelist p WHERE p.isactive = :isactive")
    , @NamedQuery(name = "Pricelist.findByCreated", query = "SELECT p FROM Pricelist p WHERE p.created = :created")
    , @NamedQuery(name = "Pricelist.findByCreatedby", query = "SELECT p FROM Pricelist p WHERE p.createdby = :createdby")
    , @NamedQuery(name = "Pricelist.findByUpdated", query = "SELECT p FROM Pricelist p WHERE p.updated = :updated")
    , @NamedQuery(name = "Pricelist.findByUpdatedby", query = "SELECT p FROM Pricelist p WHERE p.updatedby = :updatedby")
    , @NamedQuery(name = "Pricelist.findByName", query = "SELECT p FROM Pricelist p WHERE p.name = :name")
    , @NamedQuery(name = "Pricelist.findByDescription", query = "SELECT p FROM Pricelist p WHERE p.description = :description")
    , @NamedQuery(name = "Pricelist.findByIstaxincluded", query = "SELECT p FROM Pricelist p WHERE p.istaxincluded = :istaxincluded")
    , @NamedQuery(name = "Pricelist.findByIssopricelist", query = "SELECT p FROM Pricelist p WHERE p.issopricelist = :issopricelist")
    , @NamedQuery(name = "Pricelist.findByIsdefault", query = "SELECT p FROM Pricelist p WHERE p.isdefault = :isdefault")
    , @NamedQuery(name = "Pricelist.findByEnforcepricelimit", query = "SELECT p FROM Pricelist p WHERE p.enforcepricelimit = :enforcepricelimit")
    , @NamedQuery(name = "Pricelist.findByCostbased", query = "SELECT p FROM Pricelist p WHERE p.costbased = :costbased")})
public class Pricelist extends BaseEntity implements IBaseEntity, Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Свойство
     */
    public static final String  PROP_PRICELISTID = "pricelistId";
    
    /**
     * Свойство
     */
    public static final String  PROP_ISACTIVE = "isactive";
    
    /**
     * Свойство
     */
    public static final String  PROP_CREATED = "created";
    
    /**
     * Свойство
     */
    public static final String  PROP_CREATEDBY = "createdby";
    
    /**
     * Свойство
     */
    public static final String  PROP_UPDATED = "updated";
    
    /**
     * Свойство
     */
    public static final String  PROP_UPDATEDBY = "updatedby";
    
    /**
     * Свойство
     */
    public static final String  PROP_NAME = "name";
    
    /**
     * Свойство
     */
    public static final String  PROP_DESCRIPTION = "description";
    
    /**
     * Свойство
     */
    public static final String  PROP_ISTAXINCLUDED = "istaxincluded";
    
    /**
     * Свойство
     */
    public static final String  PROP_ISSOPRICELIST = "issopricelist";
    
    /**
     * Свойство
     */
    public static final String  PROP_ISDEFAULT = "isdefault";
    
    /**
     * Свойство
     */
    public static final String  PROP_ENFORCEPRICELIMIT = "enforcepricelimit";
    
    /**
     * Свойство
     */
    public static final String  PROP_COSTBASED = "costbased";
    
    /**
     * Свойство
     */
    public static final String  PROP_BPARTNERLIST = "bpartnerList";
    
    /**
     * Свойство
     */
    public static final String  PROP_CURRENCYID = "currencyId";
    
    /**
     * Свойство
     */
    public static final String  PROP_PRICELISTLIST = "pricelistList";
    
    /**
     * Свойство
     */
    public static final String  PROP_BASEPRICELISTID = "basepricelistId";
    
    /**
     * Свойство
     */
    public static final String  PROP_INVOICELIST = "invoiceList";
    
    /**
     * Свойство
     */
    public static final String  PROP_PRICELISTVERSIONLIST = "pricelistVersionList";
    
    // The string key of up to 32 characters has no generation strategy, so it must be assigned
    // before persist.
    @Id
    @Basic(optional = false)
    @Column(name = "pricelist_id", nullable = false, length = 32)
    private String pricelistId;
    
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    
    // Date and time are both stored. The class sets neither audit timestamp itself, and both
    // columns reject null.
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
    
    // The name is required, is at most 60 characters, is unique per the table constraint, and is
    // also what toString returns.
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;
    
    @Column(name = "description", length = 255)
    private String description;
    
    // These five flags are non-null character columns. This class places no limit on which
    // character each one holds, and it gives them no meaning of its own.
    @Basic(optional = false)
    @Column(name = "istaxincluded", nullable = false)
    private Character istaxincluded;
    
    @Basic(optional = false)
    @Column(name = "issopricelist", nullable = false)
    private Character issopricelist;
    
    @Basic(optional = false)
    @Column(name = "isdefault", nullable = false)
    private Character isdefault;
    
    @Basic(optional = false)
    @Column(name = "enforcepricelimit", nullable = false)
    private Character enforcepricelimit;
    
    @Basic(optional = false)
    @Column(name = "costbased", nullable = false)
    private Character costbased;
    
    // This is the inverse side: Bpartner owns the link through its pricelistId field. Editing only
    // this list does not change which pricelist a business partner points to.
    @OneToMany(mappedBy = "pricelistId")
    private List<Bpartner> bpartnerList;
    
    // The currency is required both in the mapping and in the column. A pricelist whose currency
    // is null cannot be inserted, and the join uses the currency_id column of the referenced
    // table.
    @JoinColumn(name = "currency_id", referencedColumnName = "currency_id", nullable = false)
    @ManyToOne(optional = false)
    private Currency currencyId;
    
    // This list holds the pricelists whose basepricelistId is this one. It is the inverse of the
    // self-reference below, so it is written only through that field.
    @OneToMany(mappedBy = "basepricelistId")
    private List<Pricelist> pricelistList;
    
    // This is an optional link to another row of the same table. The mapping itself does not stop
    // a pricelist from naming itself or forming a cycle.
    @JoinColumn(name = "basepricelist_id", referencedColumnName = "pricelist_id")
    @ManyToOne
    private Pricelist basepricelistId;
    
    // Invoice owns this link through its pricelistId field, so the list only reflects it.
    @OneToMany(mappedBy = "pricelistId")
    private List<Invoice> invoiceList;
    
    // PricelistVersion owns this link through its pricelistId field, so changing only this list
    // does not move versions between pricelists.
    @OneToMany(mappedBy = "pricelistId")
    private List<PricelistVersion> pricelistVersionList;
    
    // JPA needs this no-argument constructor to create instances when it loads rows.
    public Pricelist() {
    }
    
    // Sets only the key. The name, flags, audit columns and currency must still be set before
    // insert.
    public Pricelist(String pricelistId) {
        this.pricelistId = pricelistId;
    }
    
    // Fills every non-null scalar column but not currencyId, which is also required, so
    // setCurrencyId must still be called before insert. It fires no property change.
    public Pricelist(String pricelistId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, Character istaxincluded, Character issopricelist, Character isdefault, Character enforcepricelimit, Character costbased) {
        this.pricelistId = pricelistId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.istaxincluded = istaxincluded;
        this.issopricelist = issopricelist;
        this.isdefault = isdefault;
        this.enforcepricelimit = enforcepricelimit;
        this.costbased = costbased;
    }
    
    // Returns 0 for a null key, otherwise the key's hash. This matches equals, which also compares
    // only the key.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (pricelistId != null ? pricelistId.hashCode() : 0);
        return hash;
    }
    
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Pricelist)) {
            return false;
        }
        Pricelist other = (Pricelist) object;
        // For example, keys "P1" and "P1" are equal even if the names differ, "P1" and null are
        // not, and two new instances with null keys are equal.
        if ((this.pricelistId == null && other.pricelistId != null) || (this.pricelistId != null && !this.pricelistId.equals(other.pricelistId))) {
            return false;
        }
        return true;
    }
    
    // Returns the name alone, so it returns null when the name is unset. Two rows cannot be told
    // apart by this text before the unique name is assigned.
    @Override
    public String toString() {
        return name;
    }

    public String getPricelistId() {
        return pricelistId;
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

    public String getDescription() {
        return description;
    }

    public Character getIstaxincluded() {
        return istaxincluded;
    }

    public Character getIssopricelist() {
        return issopricelist;
    }

    public Character getIsdefault() {
        return isdefault;
    }

    public Character getEnforcepricelimit() {
        return enforcepricelimit;
    }

    public Character getCostbased() {
        return costbased;
    }

    // This and the other list getters return the field itself, so a caller's changes act on the
    // entity's own list. Each may be null until loaded or set.
    public List<Bpartner> getBpartnerList() {
        return bpartnerList;
    }

    public Currency getCurrencyId() {
        return currencyId;
    }

    public List<Pricelist> getPricelistList() {
        return pricelistList;
    }

    // Returns the base pricelist entity, despite the Id suffix, or null if there is none.
    public Pricelist getBasepricelistId() {
        return basepricelistId;
    }

    public List<Invoice> getInvoiceList() {
        return invoiceList;
    }

    public List<PricelistVersion> getPricelistVersionList() {
        return pricelistVersionList;
    }

    public void setPricelistId(String pricelistId) {
        // The previous value is captured before the field is overwritten, which lets the
        // notification carry both the old and the new key.
        String old = this.pricelistId;
        this.pricelistId = pricelistId;
        firePropertyChange(PROP_PRICELISTID, old, pricelistId);
    }

    public void setIsactive(Character isactive) {
        Character old = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, old, isactive);
    }

    public void setCreated(Date created) {
        Date old = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, old, created);
    }

    public void setCreatedby(String createdby) {
        String old = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, old, createdby);
    }

    public void setUpdated(Date updated) {
        Date old = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, old, updated);
    }

    public void setUpdatedby(String updatedby) {
        String old = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, old, updatedby);
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, old, name);
    }

    public void setDescription(String description) {
        String old = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, old, description);
    }

    public void setIstaxincluded(Character istaxincluded) {
        Character old = this.istaxincluded;
        this.istaxincluded = istaxincluded;
        firePropertyChange(PROP_ISTAXINCLUDED, old, istaxincluded);
    }

    public void setIssopricelist(Character issopricelist) {
        Character old = this.issopricelist;
        this.issopricelist = issopricelist;
        firePropertyChange(PROP_ISSOPRICELIST, old, issopricelist);
    }

    public void setIsdefault(Character isdefault) {
        Character old = this.isdefault;
        this.isdefault = isdefault;
        firePropertyChange(PROP_ISDEFAULT, old, isdefault);
    }

    public void setEnforcepricelimit(Character enforcepricelimit) {
        Character old = this.enforcepricelimit;
        this.enforcepricelimit = enforcepricelimit;
        firePropertyChange(PROP_ENFORCEPRICELIMIT, old, enforcepricelimit);
    }

    public void setCostbased(Character costbased) {
        Character old = this.costbased;
        this.costbased = costbased;
        firePropertyChange(PROP_COSTBASED, old, costbased);
    }
    
    public void setBpartnerList(List<Bpartner> bpartnerList) {
        List<Bpartner> old = this.bpartnerList;
        this.bpartnerList = bpartnerList;
        firePropertyChange(PROP_BPARTNERLIST, old, bpartnerList);
    }

    // Only this side's reference is replaced. The Currency's own collections, if any, are not
    // updated here.
    public void setCurrencyId(Currency currencyId) {
        Currency old = this.currencyId;
        this.currencyId = currencyId;
        firePropertyChange(PROP_CURRENCYID, old, currencyId);
    }
    
    public void setPricelistList(List<Pricelist> pricelistList) {
        List<Pricelist> old = this.pricelistList;
        this.pricelistList = pricelistList;
        firePropertyChange(PROP_PRICELISTLIST, old, pricelistList);
    }

    // Setting the base here is what the database stores. The base pricelist's pricelistList is not
    // updated by this call, so both sides must be kept in step for in-memory use.
    public void setBasepricelistId(Pricelist basepricelistId) {
        Pricelist old = this.basepricelistId;
        this.basepricelistId = basepricelistId;
        firePropertyChange(PROP_BASEPRICELISTID, old, basepricelistId);
    }
    
    public void setInvoiceList(List<Invoice> invoiceList) {
        List<Invoice> old = this.invoiceList;
        this.invoiceList = invoiceList;
        firePropertyChange(PROP_INVOICELIST, old, invoiceList);
    }
    
    public void setPricelistVersionList(List<PricelistVersion> pricelistVersionList) {
        List<PricelistVersion> old = this.pricelistVersionList;
        this.pricelistVersionList = pricelistVersionList;
        firePropertyChange(PROP_PRICELISTVERSIONLIST, old, pricelistVersionList);
    }

    // Returns the same key as getPricelistId, for the IBaseEntity contract.
    @Override
    public Object getID() {
        return pricelistId;
    }
}
