/*
 * Maps one row of the public.department table to a JPA entity that reports changes through
 * BaseEntity. Setters store the value and then report the old and new value under the field's
 * PROP_ constant, while persistence works on the annotated fields. Identity rests on the numeric
 * departmentId alone. A department points to one Warehouse through its own warehouse_id column. It
 * is the inverse side of its MainGroup and Product lists, and the Product list cascades persist.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
 * Department.findByIsactive sorts by departmentId, so callers listing active departments get them
 * in key order; the other queries set no ordering.
 */
@Entity
@Table(name = "department", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Department.findAll", query = "SELECT d FROM Department d"),
    @NamedQuery(name = "Department.findByDepartmentId", query = "SELECT d FROM Department d WHERE d.departmentId = :departmentId"),
    @NamedQuery(name = "Department.findByIsactive", query = "SELECT d FROM Department d WHERE d.isactive = :isactive ORDER BY d.departmentId"),
    @NamedQuery(name = "Department.findByCreated", query = "SELECT d FROM Department d WHERE d.created = :created"),
    @NamedQuery(name = "Department.findByCreatedby", query = "SELECT d FROM Department d WHERE d.createdby = :createdby"),
    @NamedQuery(name = "Department.findByUpdated", query = "SELECT d FROM Department d WHERE d.updated = :updated"),
    @NamedQuery(name = "Department.findByUpdatedby", query = "SELECT d FROM Department d WHERE d.updatedby = :updatedby"),
    @NamedQuery(name = "Department.findByName", query = "SELECT d FROM Department d WHERE d.name = :name"),
    @NamedQuery(name = "Department.findByTaxId", query = "SELECT d FROM Department d WHERE d.taxId = :taxId")})
public class Department extends BaseEntity implements IBaseEntity, Serializable {

    private static final long serialVersionUID = 1L;
    // Property names used in notifications, spelled like the Java fields: PROP_WAREHOUSEID is
    // warehouseId although the column is warehouse_id.
    public static final String PROP_DEPARTMENTID = "departmentId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_TAXID = "taxId";
    public static final String PROP_MAINGROUPLIST = "mainGroupList";
    public static final String PROP_WAREHOUSEID = "warehouseId";
    public static final String PROP_PRODUCTLIST = "productList";

    // Numeric primary key with no generated-value annotation, so code must set it before
    // persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "department_id", nullable = false)
    private Long departmentId;
    // Single-character flag, the value the findByIsactive parameter is matched against.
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
    // Required, at most 56 characters; toString shows it after the id.
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 56)
    private String name;
    // Optional text of up to 32 characters, the value findByTaxId matches.
    @Column(name = "tax_id", length = 32)
    private String taxId;

    // Inverse side owned by MainGroup's departmentId field; editing this list alone changes
    // nothing that is stored.
    @OneToMany(mappedBy = "departmentId")
    private List<MainGroup> mainGroupList;
    // Owning side: the department row's own warehouse_id column stores the link, so setWarehouseId
    // changes what is written on flush. A null warehouse leaves the column null.
    @JoinColumn(name = "warehouse_id", referencedColumnName = "warehouse_id")
    @ManyToOne
    private Warehouse warehouseId;
    // Persisting a new Department also persists the new Products held in this list. The key is
    // stored in Product's departmentId field, though, so each Product must point back to this
    // department for the link to be saved.
    @OneToMany(cascade = CascadeType.PERSIST, mappedBy = "departmentId")
    private List<Product> productList;

    // JPA needs this constructor to build instances when loading rows.
    public Department() {
    }

    // Key-only instance, enough for equals, hashCode and getID; the non-nullable columns are still
    // null.
    public Department(Long departmentId) {
        this.departmentId = departmentId;
    }

    // Covers every field marked optional = false and leaves taxId, the warehouse and the lists
    // null. No property change is reported, because the fields are set directly.
    public Department(Long departmentId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name) {
        this.departmentId = departmentId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
    }

    // Hash of the Long id, or 0 when it is null. The hash changes once the id is set, so assign
    // the id before adding the instance to hash-based collections.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (departmentId != null ? departmentId.hashCode() : 0);
        return hash;
    }

    // Compares only departmentId with Long.equals, so two separate instances holding 5L are equal.
    // Two instances with null ids also count as equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Department)) {
            return false;
        }
        Department other = (Department) object;
        if ((this.departmentId == null && other.departmentId != null) || (this.departmentId != null && !this.departmentId.equals(other.departmentId))) {
            return false;
        }
        return true;
    }

    // The leading empty string makes the whole expression a string concatenation. Id 5 and name
    // Bakery give "5 Bakery", and a null id gives "null Bakery".
    @Override
    public String toString() {
        return "" + departmentId + " " + name;
    }

    /**
     * @return the departmentId
     */
    public Long getDepartmentId() {
        return departmentId;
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
     * @return the taxId
     */
    public String getTaxId() {
        return taxId;
    }

    /**
     * @return the mainGroupList
     */
    public List<MainGroup> getMainGroupList() {
        return mainGroupList;
    }

    /**
     * @return the warehouseId
     */
    public Warehouse getWarehouseId() {
        return warehouseId;
    }

    /**
     * @return the productList
     */
    public List<Product> getProductList() {
        // Returns the list field itself; changes made through it are not reported as property
        // changes.
        return productList;
    }

    /**
     * @param departmentId the departmentId to set
     */
    public void setDepartmentId(Long departmentId) {
        // The old value is read before the assignment so the notification carries both values.
        // Every setter here follows this read, assign, notify order.
        Long oldDepartmentId = this.departmentId;
        this.departmentId = departmentId;
        this.firePropertyChange(PROP_DEPARTMENTID, oldDepartmentId, departmentId);
    }

    /**
     * @param isactive the isactive to set
     */
    public void setIsactive(Character isactive) {
        Character oldIsactive = this.isactive;
        this.isactive = isactive;
        this.firePropertyChange(PROP_ISACTIVE, oldIsactive, isactive);
    }

    /**
     * @param created the created to set
     */
    public void setCreated(Date created) {
        Date oldCreated = this.created;
        this.created = created;
        this.firePropertyChange(PROP_CREATED, oldCreated, created);
    }

    /**
     * @param createdby the createdby to set
     */
    public void setCreatedby(String createdby) {
        String oldCreatedby = this.createdby;
        this.createdby = createdby;
        this.firePropertyChange(PROP_CREATEDBY, oldCreatedby, createdby);
    }

    /**
     * @param updated the updated to set
     */
    public void setUpdated(Date updated) {
        Date oldUpdated = this.updated;
        this.updated = updated;
        this.firePropertyChange(PROP_UPDATED, oldUpdated, updated);
    }

    /**
     * @param updatedby the updatedby to set
     */
    public void setUpdatedby(String updatedby) {
        String oldUpdatedby = this.updatedby;
        this.updatedby = updatedby;
        this.firePropertyChange(PROP_UPDATEDBY, oldUpdatedby, updatedby);
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        this.firePropertyChange(PROP_NAME, oldName, name);
    }

    /**
     * @param taxId the taxId to set
     */
    public void setTaxId(String taxId) {
        String oldTaxId = this.taxId;
        this.taxId = taxId;
        this.firePropertyChange(PROP_TAXID, oldTaxId, taxId);
    }

    /**
     * @param mainGroupList the mainGroupList to set
     */
    public void setMainGroupList(List<MainGroup> mainGroupList) {
        // The old list is held as a raw List, and the new list becomes the entity's list exactly
        // as passed.
        List oldMainGroupList = this.mainGroupList;
        this.mainGroupList = mainGroupList;
        this.firePropertyChange(PROP_MAINGROUPLIST, oldMainGroupList, mainGroupList);
    }

    /**
     * @param warehouseId the warehouseId to set
     */
    public void setWarehouseId(Warehouse warehouseId) {
        // Because warehouseId is the owning side, this is the setter that changes the stored link
        // to a warehouse.
        Warehouse oldWarehouseId = this.warehouseId;
        this.warehouseId = warehouseId;
        this.firePropertyChange(PROP_WAREHOUSEID, oldWarehouseId, warehouseId);
    }

    /**
     * @param productList the productList to set
     */
    public void setProductList(List<Product> productList) {
        List oldProductList = this.productList;
        this.productList = productList;
        this.firePropertyChange(PROP_PRODUCTLIST, oldProductList, productList);
    }

    // IBaseEntity identifier: returns the boxed Long key, the same value equals and hashCode use.
    @Override
    public Object getID() {
        return this.departmentId;
    }


}
