/*
 * Maps one row of the warehouse table. A row holds a required code value and name, optional
 * description and shipper data, a document-number range and a required Location. Three lists
 * (inventories, departments, locators) are the inverse sides of relations owned by those entities
 * through their warehouseId field. Getters return stored fields directly, lists included. Each
 * setter records the old value, assigns the new one and passes both to firePropertyChange from
 * BaseEntity under the matching PROP_ constant. equals, hashCode and getID depend only on
 * warehouseId.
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
 * Class for warehouse table
 */
@Entity
@Table(name = "warehouse", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"name"})})
@XmlRootElement
@NamedQueries({
    // The table declares name unique, so findByName matches at most one row. The other queries
    // filter one scalar column by equality, and none filters by location or by the related lists.
    @NamedQuery(name = "Warehouse.findAll", query = "SELECT w FROM Warehouse w"),
    @NamedQuery(name = "Warehouse.findByWarehouseId", query = "SELECT w FROM Warehouse w WHERE w.warehouseId = :warehouseId"),
    @NamedQuery(name = "Warehouse.findByIsactive", query = "SELECT w FROM Warehouse w WHERE w.isactive = :isactive"),
    @NamedQuery(name = "Warehouse.findByCreated", query = "SELECT w FROM Warehouse w WHERE w.created = :created"),
    @NamedQuery(name = "Warehouse.findByCreatedby", query = "SELECT w FROM Warehouse w WHERE w.createdby = :createdby"),
    @NamedQuery(name = "Warehouse.findByUpdated", query = "SELECT w FROM Warehouse w WHERE w.updated = :updated"),
    @NamedQuery(name = "Warehouse.findByUpdatedby", query = "SELECT w FROM Warehouse w WHERE w.updatedby = :updatedby"),
    @NamedQuery(name = "Warehouse.findByValue", query = "SELECT w FROM Warehouse w WHERE w.value = :value"),
    @NamedQuery(name = "Warehouse.findByName", query = "SELECT w FROM Warehouse w WHERE w.name = :name"),
    @NamedQuery(name = "Warehouse.findByDescription", query = "SELECT w FROM Warehouse w WHERE w.description = :description"),
    @NamedQuery(name = "Warehouse.findBySeparator", query = "SELECT w FROM Warehouse w WHERE w.separator = :separator"),
    @NamedQuery(name = "Warehouse.findByIsshipper", query = "SELECT w FROM Warehouse w WHERE w.isshipper = :isshipper"),
    @NamedQuery(name = "Warehouse.findByShippercode", query = "SELECT w FROM Warehouse w WHERE w.shippercode = :shippercode"),
    @NamedQuery(name = "Warehouse.findByFromdocumentno", query = "SELECT w FROM Warehouse w WHERE w.fromdocumentno = :fromdocumentno"),
    @NamedQuery(name = "Warehouse.findByTodocumentno", query = "SELECT w FROM Warehouse w WHERE w.todocumentno = :todocumentno"),
    @NamedQuery(name = "Warehouse.findByReturnlocatorId", query = "SELECT w FROM Warehouse w WHERE w.returnlocatorId = :returnlocatorId")})
public class Warehouse extends BaseEntity implements IBaseEntity, Serializable
{
    
    private static final long serialVersionUID = 1L;
    // These name the properties reported by the setters. The last four cover relations rather than
    // columns and have no matching named query.
    public static final String PROP_WAREHOUSEID = "warehouseId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_VALUE = "value";
    public static final String PROP_NAME = "name";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_SEPARATOR = "separator";
    public static final String PROP_ISSHIPPER = "isshipper";
    public static final String PROP_SHIPPERCODE = "shippercode";
    public static final String PROP_FROMDOCUMENTNO = "fromdocumentno";
    public static final String PROP_TODOCUMENTNO = "todocumentno";
    public static final String PROP_RETURNLOCATORID = "returnlocatorId";
    public static final String PROP_INVENTORYLIST = "inventoryList";
    public static final String PROP_DEPARTMENTLIST = "departmentList";
    public static final String PROP_LOCATIONID = "locationId";
    public static final String PROP_LOCATORLIST = "locatorList";
    
    // No generation strategy is declared, so the caller must put the 32-character key in place
    // before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "warehouse_id", nullable = false, length = 32)
    private String warehouseId;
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
    // value and name are both required. name is also bound by the unique constraint declared on
    // the table.
    @Basic(optional = false)
    @Column(name = "value", nullable = false, length = 40)
    private String value;
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;
    // From here through returnlocatorId, no column sets optional=false. Boxed types such as Long
    // and Character let those fields stay null.
    @Column(name = "description", length = 255)
    private String description;
    // separator is required even though it is a single character; the nine-argument constructor
    // sets it.
    @Basic(optional = false)
    @Column(name = "separator", nullable = false)
    private Character separator;
    @Column(name = "isshipper")
    private Character isshipper;
    @Column(name = "shippercode", length = 20)
    private String shippercode;
    @Column(name = "fromdocumentno")
    private Long fromdocumentno;
    @Column(name = "todocumentno")
    private Long todocumentno;
    // Holds a plain id string rather than a Locator reference, so JPA neither loads nor joins a
    // locator through it.
    @Column(name = "returnlocator_id", length = 32)
    private String returnlocatorId;
    // mappedBy makes Inventory the owner of this relation. Under JPA only the owner's warehouseId
    // is written, so adding to this list alone does not change stored rows. The list is null on a
    // freshly constructed instance until it is set or loaded.
    @OneToMany(mappedBy = "warehouseId")
    private List<Inventory> inventoryList;
    // The same inverse mapping, owned by Department's warehouseId.
    @OneToMany(mappedBy = "warehouseId")
    private List<Department> departmentList;
    // Required join to Location. The constructors do not set it, so setLocationId must be called
    // before persisting.
    @JoinColumn(name = "location_id", referencedColumnName = "location_id", nullable = false)
    @ManyToOne(optional = false)
    private Location locationId;
    // The same inverse mapping, owned by Locator's warehouseId.
    @OneToMany(mappedBy = "warehouseId")
    private List<Locator> locatorList;
    
    public Warehouse() {
    }
    
    public Warehouse(String warehouseId) {
        this.warehouseId = warehouseId;
    }
    
    // Sets exactly the non-null scalar columns; locationId stays null. Fields are assigned
    // directly, so no property change is reported.
    public Warehouse(String warehouseId, Character isactive, Date created, String createdby, Date updated, String updatedby, String value, String name, Character separator) {
        this.warehouseId = warehouseId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.value = value;
        this.name = name;
        this.separator = separator;
    }
    
    // Starts from 0 and adds the id's hash, giving the id's hashCode, or 0 when the id is null.
    // Changing the id while the object sits in a hash-based collection leaves it under the old
    // hash.
    public int hashCode() {
        int hash = 0;
        hash += (warehouseId != null ? warehouseId.hashCode() : 0);
        return hash;
    }
    
    // Only warehouseId is compared, so two instances with id "W1" are equal even if their names
    // differ. A null argument, or any object that is not a Warehouse, gives false through the
    // instanceof test.
    public boolean equals(Object object) {
        // Instances without an id set are all considered equal
        if (!(object instanceof Warehouse)) {
            return false;
        }
        Warehouse other = (Warehouse)object;
        if ((this.warehouseId == null && other.warehouseId != null) || (this.warehouseId != null && !this.warehouseId.equals(other.warehouseId))) {
            return false;
        }
        return true;
    }
    
    public String toString() {
        return "org.fenmeria.db.Warehouse[ warehouseId=" + warehouseId + " ]";
    }

    public String getWarehouseId() {
        return warehouseId;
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

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Character getSeparator() {
        return separator;
    }

    public Character getIsshipper() {
        return isshipper;
    }

    public String getShippercode() {
        return shippercode;
    }

    public Long getFromdocumentno() {
        return fromdocumentno;
    }

    public Long getTodocumentno() {
        return todocumentno;
    }

    public String getReturnlocatorId() {
        return returnlocatorId;
    }

    // Returns the stored list itself, not a copy, so edits made through it change this entity's
    // list without any call to firePropertyChange. The result may be null.
    public List<Inventory> getInventoryList() {
        return inventoryList;
    }

    public List<Department> getDepartmentList() {
        return departmentList;
    }

    public Location getLocationId() {
        return locationId;
    }

    public List<Locator> getLocatorList() {
        return locatorList;
    }

    // The old value is read before the assignment so that firePropertyChange gets both values;
    // every setter below follows this order.
    public void setWarehouseId(String warehouseId) {
        String oldWarehouseId = this.warehouseId;
        this.warehouseId = warehouseId;
        firePropertyChange(PROP_WAREHOUSEID, oldWarehouseId, warehouseId);
    }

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

    public void setValue(String value) {
        String oldValue = this.value;
        this.value = value;
        firePropertyChange(PROP_VALUE, oldValue, value);
    }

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

    public void setSeparator(Character separator) {
        Character oldSeparator = this.separator;
        this.separator = separator;
        firePropertyChange(PROP_SEPARATOR, oldSeparator, separator);
    }

    public void setIsshipper(Character isshipper) {
        Character oldIsshipper = this.isshipper;
        this.isshipper = isshipper;
        firePropertyChange(PROP_ISSHIPPER, oldIsshipper, isshipper);
    }

    public void setShippercode(String shippercode) {
        String oldShippercode = this.shippercode;
        this.shippercode = shippercode;
        firePropertyChange(PROP_SHIPPERCODE, oldShippercode, shippercode);
    }

    public void setFromdocumentno(Long fromdocumentno) {
        Long oldFromdocumentno = this.fromdocumentno;
        this.fromdocumentno = fromdocumentno;
        firePropertyChange(PROP_FROMDOCUMENTNO, oldFromdocumentno, fromdocumentno);
    }

    public void setTodocumentno(Long todocumentno) {
        Long oldTodocumentno = this.todocumentno;
        this.todocumentno = todocumentno;
        firePropertyChange(PROP_TODOCUMENTNO, oldTodocumentno, todocumentno);
    }

    public void setReturnlocatorId(String returnlocatorId) {
        String oldReturnlocatorId = this.returnlocatorId;
        this.returnlocatorId = returnlocatorId;
        firePropertyChange(PROP_RETURNLOCATORID, oldReturnlocatorId, returnlocatorId);
    }

    // Replaces the whole list reference. Because Inventory owns the relation, this changes only
    // the in-memory object graph, not the warehouse_id stored for inventories.
    public void setInventoryList(List<Inventory> inventoryList) {
        List oldInventoryList = this.inventoryList;
        this.inventoryList = inventoryList;
        firePropertyChange(PROP_INVENTORYLIST, oldInventoryList, inventoryList);
    }

    public void setDepartmentList(List<Department> departmentList) {
        List oldDepartmentList = this.departmentList;
        this.departmentList = departmentList;
        firePropertyChange(PROP_DEPARTMENTLIST, oldDepartmentList, departmentList);
    }

    public void setLocationId(Location locationId) {
        Location oldLocationId = this.locationId;
        this.locationId = locationId;
        firePropertyChange(PROP_LOCATIONID, oldLocationId, locationId);
    }

    public void setLocatorList(List<Locator> locatorList) {
        List oldLocatorList = this.locatorList;
        this.locatorList = locatorList;
        firePropertyChange(PROP_LOCATORLIST, oldLocatorList, locatorList);
    }

    // Returns the same id that equals and hashCode use, typed as Object for IBaseEntity.
    @Override
    public Object getID() {
        return warehouseId;
    }
}
