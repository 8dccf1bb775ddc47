/*
 * Maps one row of the inventory table to a JPA entity that can also be bound to XML, carrying
 * audit fields, status flags, a movement date, a required warehouse and the lines that belong to
 * it. Each setter reads the old value, stores the new one and passes the property name, old value
 * and new value to firePropertyChange, so anything observing the entity is told of each edit.
 * Identity rests on inventoryId alone: equals, hashCode and getID all use it. The line list is the
 * inverse side of Inventoryline.inventoryId, so the lines own the foreign key.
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
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The table is named with both catalog and schema, and XmlRootElement lets JAXB marshal the entity
 * as a top-level XML element.
 */
@Entity
@Table(name = "inventory", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each query is looked up by its name, such as "Inventory.findByName", and takes one parameter
    // named after the field it filters on, so a caller binds ":name" with the matching PROP_
    // constant value.
    @NamedQuery(name = "Inventory.findAll", query = "SELECT i FROM Inventory i"),
    @NamedQuery(name = "Inventory.findByInventoryId", query = "SELECT i FROM Inventory i WHERE i.inventoryId = :inventoryId"),
    @NamedQuery(name = "Inventory.findByIsactive", query = "SELECT i FROM Inventory i WHERE i.isactive = :isactive"),
    @NamedQuery(name = "Inventory.findByCreated", query = "SELECT i FROM Inventory i WHERE i.created = :created"),
    @NamedQuery(name = "Inventory.findByCreatedby", query = "SELECT i FROM Inventory i WHERE i.createdby = :createdby"),
    @NamedQuery(name = "Inventory.findByUpdated", query = "SELECT i FROM Inventory i WHERE i.updated = :updated"),
    @NamedQuery(name = "Inventory.findByUpdatedby", query = "SELECT i FROM Inventory i WHERE i.updatedby = :updatedby"),
    @NamedQuery(name = "Inventory.findByName", query = "SELECT i FROM Inventory i WHERE i.name = :name"),
    @NamedQuery(name = "Inventory.findByDescription", query = "SELECT i FROM Inventory i WHERE i.description = :description"),
    @NamedQuery(name = "Inventory.findByMovementdate", query = "SELECT i FROM Inventory i WHERE i.movementdate = :movementdate"),
    @NamedQuery(name = "Inventory.findByPosted", query = "SELECT i FROM Inventory i WHERE i.posted = :posted"),
    @NamedQuery(name = "Inventory.findByProcessed", query = "SELECT i FROM Inventory i WHERE i.processed = :processed"),
    @NamedQuery(name = "Inventory.findByProcessing", query = "SELECT i FROM Inventory i WHERE i.processing = :processing"),
    @NamedQuery(name = "Inventory.findByUpdateqty", query = "SELECT i FROM Inventory i WHERE i.updateqty = :updateqty")})
public class Inventory extends BaseEntity implements IBaseEntity, Serializable {
    private static final long serialVersionUID = 1L;

    // Property names given to firePropertyChange; each equals its field name, which is also the
    // JPQL path and parameter name in the named queries.
    public static final String PROP_INVENTORYID = "inventoryId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_MOVEMENTDATE = "movementdate";
    public static final String PROP_POSTED = "posted";
    public static final String PROP_PROCESSED = "processed";
    public static final String PROP_PROCESSING = "processing";
    public static final String PROP_UPDATEQTY = "updateqty";
    public static final String PROP_WAREHOUSEID = "warehouseId";
    public static final String PROP_INVENTORYLINELIST = "inventorylineList";    
    
    // Primary key, up to 32 characters; nothing here generates it, so it must be assigned before
    // the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "inventory_id", nullable = false, length = 32)
    private String inventoryId;
    // Single-character flag column that may not be null.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // TIMESTAMP keeps both date and time of the java.util.Date, not just the day.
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
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;
    @Column(name = "description", length = 255)
    private String description;
    @Basic(optional = false)
    @Column(name = "movementdate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date movementdate;
    // Unlike the other status fields this is a String of up to 60 characters, not a single
    // Character.
    @Basic(optional = false)
    @Column(name = "posted", nullable = false, length = 60)
    private String posted;
    @Basic(optional = false)
    @Column(name = "processed", nullable = false)
    private Character processed;
    // Only these two flags may be null; every other flag column is declared not null.
    @Column(name = "processing")
    private Character processing;
    @Column(name = "updateqty")
    private Character updateqty;
    // Holds the Warehouse entity itself, not its key, despite the field name; optional = false
    // means an inventory cannot be saved without one.
    @JoinColumn(name = "warehouse_id", referencedColumnName = "warehouse_id", nullable = false)
    @ManyToOne(optional = false)
    private Warehouse warehouseId;
    // Inverse side of Inventoryline.inventoryId: JPA writes the inventory_id column from each
    // line, so adding a line to this list alone does not link it in the database.
    @OneToMany(mappedBy = "inventoryId")
    private List<Inventoryline> inventorylineList;

    public Inventory() {
    }

    // Sets only the key, leaving the not-null columns empty, so this is suited to lookups or
    // references rather than inserts.
    public Inventory(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    // Fills every not-null column except warehouseId, which has to be set through setWarehouseId
    // before the row can be inserted.
    public Inventory(String inventoryId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, Date movementdate, String posted, Character processed) {
        this.inventoryId = inventoryId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.movementdate = movementdate;
        this.posted = posted;
        this.processed = processed;
    }

    @Override
    public int hashCode() {
        // Uses only the key, matching equals, so two instances with the same inventoryId fall into
        // the same hash bucket and one with no key hashes to 0.
        int hash = 0;
        hash += (inventoryId != null ? inventoryId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Inventory)) {
            return false;
        }
        Inventory other = (Inventory) object;
        // Returns false when one key is null and the other is not, or when the keys differ; for
        // example ids "A1" and "A1" are equal, "A1" and "B2" are not.
        if ((this.inventoryId == null && other.inventoryId != null) || (this.inventoryId != null && !this.inventoryId.equals(other.inventoryId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, so log lines do not load the warehouse or the line list.
        return "org.fenmeria.db.Inventory[ inventoryId=" + inventoryId + " ]";
    }

    public String getInventoryId() {
        return inventoryId;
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

    public Date getMovementdate() {
        return movementdate;
    }

    public String getPosted() {
        return posted;
    }

    public Character getProcessed() {
        return processed;
    }

    public Character getProcessing() {
        return processing;
    }

    public Character getUpdateqty() {
        return updateqty;
    }

    public Warehouse getWarehouseId() {
        return warehouseId;
    }

    // Returns the field as stored; on an instance built with any constructor here it stays null
    // until set or filled by the persistence provider.
    public List<Inventoryline> getInventorylineList() {
        return inventorylineList;
    }

    public void setInventoryId(String inventoryId) {
        // The old value is read before the assignment so the change event can carry both the
        // previous and the new value.
        String oldVal=this.inventoryId;
        this.inventoryId = inventoryId;
        firePropertyChange(PROP_INVENTORYID, oldVal, inventoryId);
    }

    public void setIsactive(Character isactive) {
        Character oldVal=this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, oldVal, isactive);
    }

    public void setCreated(Date created) {
        Date oldVal=this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, oldVal, created);
    }

    public void setCreatedby(String createdby) {
        String oldVal=this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, oldVal, createdby);
    }

    public void setUpdated(Date updated) {
        Date oldVal=this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, oldVal, updated);
    }

    public void setUpdatedby(String updatedby) {
        String oldVal=this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldVal, updatedby);
    }

    public void setName(String name) {
        String oldVal=this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, oldVal, name);
    }

    public void setDescription(String description) {
        String oldVal=this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, oldVal, description);
    }

    public void setMovementdate(Date movementdate) {
        Date oldVal=this.movementdate;
        this.movementdate = movementdate;
        firePropertyChange(PROP_MOVEMENTDATE, oldVal, movementdate);
    }

    public void setPosted(String posted) {
        String oldVal=this.posted;
        this.posted = posted;
        firePropertyChange(PROP_POSTED, oldVal, posted);
    }

    public void setProcessed(Character processed) {
        Character oldVal=this.processed;
        this.processed = processed;
        firePropertyChange(PROP_PROCESSED, oldVal, processed);
    }

    public void setProcessing(Character processing) {
        Character oldVal=this.processing;
        this.processing = processing;
        firePropertyChange(PROP_PROCESSING, oldVal, processing);
    }

    public void setUpdateqty(Character updateqty) {
        Character oldVal=this.updateqty;
        this.updateqty = updateqty;
        firePropertyChange(PROP_UPDATEQTY, oldVal, updateqty);
    }

    public void setWarehouseId(Warehouse warehouseId) {
        Warehouse oldVal=this.warehouseId;
        this.warehouseId = warehouseId;
        firePropertyChange(PROP_WAREHOUSEID, oldVal, warehouseId);
    }

    public void setInventorylineList(List<Inventoryline> inventorylineList) {
        // The old list is held in a raw List but passed on unchanged as the event's previous
        // value.
        List oldVal= this.inventorylineList;
        this.inventorylineList = inventorylineList;
        firePropertyChange(PROP_INVENTORYLINELIST, oldVal, inventorylineList);
    }

    // Returns the primary key as the generic identifier required by IBaseEntity.
    @Override
    public Object getID() {
        return inventoryId;
    }
    
}
