/*
 * Maps one row of the public.locator table in the cuora catalog to a JPA entity for a coded spot
 * inside one warehouse. The row holds a required value string, a priority number, a default flag,
 * optional x, y and z strings, audit columns, a mandatory Warehouse, and the inventory lines that
 * reference it. The schema forbids two rows that share the same warehouse and the same x, y and z.
 * Every setter keeps the old value, stores the new one and passes both, with the property
 * constant, to firePropertyChange inherited from BaseEntity. Equality, hashing and getID depend
 * only on locatorId.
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
 * 定位器档案
 */
@Entity
@Table(name = "locator", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"warehouse_id", "x", "y", "z"})})
@XmlRootElement
@NamedQueries({
    // Each named query except findAll filters one field by equality. Because x, y and z are
    // strings, findByX with "1" does not match a row stored as "01".
    @NamedQuery(name = "Locator.findAll", query = "SELECT l FROM Locator l")
    , @NamedQuery(name = "Locator.findByLocatorId", query = "SELECT l FROM Locator l WHERE l.locatorId = :locatorId")
    , @NamedQuery(name = "Locator.findByIsactive", query = "SELECT l FROM Locator l WHERE l.isactive = :isactive")
    , @NamedQuery(name = "Locator.findByCreated", query = "SELECT l FROM Locator l WHERE l.created = :created")
    , @NamedQuery(name = "Locator.findByCreatedby", query = "SELECT l FROM Locator l WHERE l.createdby = :createdby")
    , @NamedQuery(name = "Locator.findByUpdated", query = "SELECT l FROM Locator l WHERE l.updated = :updated")
    , @NamedQuery(name = "Locator.findByUpdatedby", query = "SELECT l FROM Locator l WHERE l.updatedby = :updatedby")
    , @NamedQuery(name = "Locator.findByValue", query = "SELECT l FROM Locator l WHERE l.value = :value")
    , @NamedQuery(name = "Locator.findByPriorityno", query = "SELECT l FROM Locator l WHERE l.priorityno = :priorityno")
    , @NamedQuery(name = "Locator.findByIsdefault", query = "SELECT l FROM Locator l WHERE l.isdefault = :isdefault")
    , @NamedQuery(name = "Locator.findByX", query = "SELECT l FROM Locator l WHERE l.x = :x")
    , @NamedQuery(name = "Locator.findByY", query = "SELECT l FROM Locator l WHERE l.y = :y")
    , @NamedQuery(name = "Locator.findByZ", query = "SELECT l FROM Locator l WHERE l.z = :z")})
public class Locator  extends BaseEntity implements IBaseEntity, Serializable {

    private static final long serialVersionUID = 1L;
    //attributes, keep constants for attributes
    public static final String PROP_LOCATORID = "locatorId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_VALUE = "value";
    public static final String PROP_PRIORITYNO = "priorityno";
    public static final String PROP_ISDEFAULT = "isdefault";
    public static final String PROP_X = "x";
    public static final String PROP_Y = "y";
    public static final String PROP_Z = "z";
    public static final String PROP_INVENTORYLINELIST = "inventorylineList";
    public static final String PROP_WAREHOUSEID = "warehouseId";
    // Primary key of at most 32 characters. With no generation strategy, the caller assigns it
    // before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "locator_id", nullable = false, length = 32)
    private String locatorId;
    // The active flag, both timestamps and both user columns are non-null, so all five must be set
    // before the row is written.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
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
    // Required code of up to 40 characters. It is not part of the unique constraint, so two
    // locators may carry the same value.
    @Basic(optional = false)
    @Column(name = "value", nullable = false, length = 40)
    private String value;
    // A primitive long, so it can never be null. The no-argument and one-argument constructors
    // leave it at 0, and a locator built that way is stored with priority 0 unless setPriorityno
    // is called.
    @Basic(optional = false)
    @Column(name = "priorityno", nullable = false)
    private long priorityno;
    @Basic(optional = false)
    @Column(name = "isdefault", nullable = false)
    private Character isdefault;
    // Coordinates are kept as text of up to 60 characters. Together with warehouse_id they form
    // the unique key, so a second locator in the same warehouse with the same x, y and z is
    // rejected by the database.
    @Column(name = "x", length = 60)
    private String x;
    @Column(name = "y", length = 60)
    private String y;
    @Column(name = "z", length = 60)
    private String z;
    // This is the inverse side of the link that Inventoryline.locatorId owns. Changing this list
    // alone writes no foreign keys.
    @OneToMany(mappedBy = "locatorId")
    private List<Inventoryline> inventorylineList;
    // A mandatory Warehouse, required by both the relation and the column. It is also the first
    // column of the unique key.
    @JoinColumn(name = "warehouse_id", referencedColumnName = "warehouse_id", nullable = false)
    @ManyToOne(optional = false)
    private Warehouse warehouseId;

    public Locator() {
    }

    public Locator(String locatorId) {
        this.locatorId = locatorId;
    }

    // Fills the key, the audit columns, value, priorityno and isdefault, but not the mandatory
    // warehouseId. Fields are assigned directly, without firePropertyChange.
    public Locator(String locatorId, Character isactive, Date created, String createdby, Date updated, String updatedby, String value, long priorityno, Character isdefault) {
        this.locatorId = locatorId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.value = value;
        this.priorityno = priorityno;
        this.isdefault = isdefault;
    }

    // Hashes only locatorId so that it agrees with equals. A null id gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (locatorId != null ? locatorId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Locator)) {
            return false;
        }
        Locator other = (Locator) object;
        // Equal ids make two instances equal regardless of their other fields. Two null ids also
        // count as equal, since neither branch returns false.
        if ((this.locatorId == null && other.locatorId != null) || (this.locatorId != null && !this.locatorId.equals(other.locatorId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "org.fenmeria.db.Locator[ locatorId=" + locatorId + " ]";
    }

    public String getLocatorId() {
        return locatorId;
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

    public String getValue() {
        return value;
    }

    public long getPriorityno() {
        return priorityno;
    }

    public Character getIsdefault() {
        return isdefault;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getZ() {
        return z;
    }

    public List<Inventoryline> getInventorylineList() {
        return inventorylineList;
    }

    public Warehouse getWarehouseId() {
        return warehouseId;
    }

    // A new key changes hashCode and equals, so an instance already held in a hash-based
    // collection will not be found under its new hash.
    public void setLocatorId(String locatorId) {
        String old = this.locatorId;
        this.locatorId = locatorId;
        firePropertyChange(PROP_LOCATORID, old, locatorId);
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

    public void setValue(String value) {
        String old = this.value;
        this.value = value;
        firePropertyChange(PROP_VALUE, old, value);
    }

    public void setPriorityno(long priorityno) {
        long old = this.priorityno;
        this.priorityno = priorityno;
        firePropertyChange(PROP_PRIORITYNO, old, priorityno);
    }

    public void setIsdefault(Character isdefault) {
        Character old = this.isdefault;
        this.isdefault = isdefault;
        firePropertyChange(PROP_ISDEFAULT, old, isdefault);
    }

    public void setX(String x) {
        String old = this.x;
        this.x = x;
        firePropertyChange(PROP_X, old, x);
    }

    public void setY(String y) {
        String old = this.y;
        this.y = y;
        firePropertyChange(PROP_Y, old, y);
    }

    public void setZ(String z) {
        String old = this.z;
        this.z = z;
        firePropertyChange(PROP_Z, old, z);
    }

    public void setInventorylineList(List<Inventoryline> inventorylineList) {
        List old = this.inventorylineList;
        this.inventorylineList = inventorylineList;
        firePropertyChange(PROP_INVENTORYLINELIST, old, inventorylineList);
    }

    // Moving a locator to another warehouse can break the unique constraint if that warehouse
    // already has a locator with the same x, y and z.
    public void setWarehouseId(Warehouse warehouseId) {
        Warehouse old = this.warehouseId;
        this.warehouseId = warehouseId;
        firePropertyChange(PROP_WAREHOUSEID, old, warehouseId);
    }

    /**
     * Interface method, return the unique ID of this entity
     */
    @Override
    public Object getID() {
        // Returns the same value as getLocatorId, typed as Object as IBaseEntity requires.
        return locatorId;
    }

}
