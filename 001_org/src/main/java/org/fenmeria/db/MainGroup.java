/*
 * Maps one row of the main_group table to a JPA entity keyed by the numeric group_id, with an
 * optional link to one Department and a list of the Products whose groupId field points back to
 * this group. Each setter first keeps the old value, then stores the new one, then passes the
 * property name, old value and new value to firePropertyChange inherited from BaseEntity. The
 * PROP_ constants name those properties. equals, hashCode and getID all depend only on groupId, so
 * two instances with the same key count as the same group whatever their other fields hold.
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
 * Main Product Group
 */
@Entity
@Table(name = "main_group", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each named query matches one mapped field by exact equality, with a parameter named like
    // that field; findByCreated and findByUpdated therefore match only the full stored timestamp,
    // not a whole day.
    @NamedQuery(name = "MainGroup.findAll", query = "SELECT m FROM MainGroup m"),
    @NamedQuery(name = "MainGroup.findByGroupId", query = "SELECT m FROM MainGroup m WHERE m.groupId = :groupId"),
    @NamedQuery(name = "MainGroup.findByIsactive", query = "SELECT m FROM MainGroup m WHERE m.isactive = :isactive"),
    @NamedQuery(name = "MainGroup.findByCreated", query = "SELECT m FROM MainGroup m WHERE m.created = :created"),
    @NamedQuery(name = "MainGroup.findByCreatedby", query = "SELECT m FROM MainGroup m WHERE m.createdby = :createdby"),
    @NamedQuery(name = "MainGroup.findByUpdated", query = "SELECT m FROM MainGroup m WHERE m.updated = :updated"),
    @NamedQuery(name = "MainGroup.findByUpdatedby", query = "SELECT m FROM MainGroup m WHERE m.updatedby = :updatedby"),
    @NamedQuery(name = "MainGroup.findByName", query = "SELECT m FROM MainGroup m WHERE m.name = :name"),
    @NamedQuery(name = "MainGroup.findByTaxId", query = "SELECT m FROM MainGroup m WHERE m.taxId = :taxId")})
public class MainGroup extends BaseEntity implements IBaseEntity, Serializable {
    private static final long serialVersionUID = 1L;

    // Property names handed to firePropertyChange; each equals the Java field name, which the
    // named queries also use, so renaming a field means changing its constant and its query
    // together.
    public final static String PROP_GROUPID = "groupId"; 
    public final static String PROP_ISACTIVE = "isactive"; 
    public final static String PROP_CREATED = "created"; 
    public final static String PROP_CREATEDBY = "createdby"; 
    public final static String PROP_UPDATED = "updated"; 
    public final static String PROP_UPDATEDBY = "updatedby"; 
    public final static String PROP_NAME = "name";       // NOI18N
    public final static String PROP_TAXID = "taxId";     // NOI18N
    public final static String PROP_DEPARTMENTID = "departmentId";     // NOI18N
    public final static String PROP_PRODUCTLIST = "productList";    // NOI18N
    
    // No generator annotation sits on the key, so the caller assigns groupId, and it must be set
    // before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "group_id", nullable = false)
    private Long groupId;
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
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 56)
    private String name;
    // tax_id is the only nullable plain column, so the full constructor leaves it out along with
    // the two relations.
    @Column(name = "tax_id", length = 32)
    private String taxId;
    // Neither nullable=false nor optional=false is given here, so a group may have no department,
    // and department_id then stays null.
    @JoinColumn(name = "department_id", referencedColumnName = "department_id")
    @ManyToOne
    private Department departmentId;
    // This is the inverse side: Product's groupId field owns the foreign key, so adding a Product
    // to this list alone changes nothing in the database until that Product's groupId is set.
    @OneToMany(mappedBy = "groupId")
    private List<Product> productList;

    public MainGroup() {
    }

    public MainGroup(Long groupId) {
        this.groupId = groupId;
    }

    // Covers every column marked optional=false; it assigns fields directly, so no property-change
    // calls are made, and taxId, departmentId and productList stay null.
    public MainGroup(Long groupId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name) {
        this.groupId = groupId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
    }

    // Uses only groupId so that it agrees with equals; for groupId 7 the result is
    // Long.hashCode(7) = 7, and a null id gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (groupId != null ? groupId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MainGroup)) {
            return false;
        }
        MainGroup other = (MainGroup) object;
        // Returns false when exactly one id is null, or when both are set but differ; any other
        // pair, including two null ids, falls through to true.
        if ((this.groupId == null && other.groupId != null) || (this.groupId != null && !this.groupId.equals(other.groupId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For groupId 12 and name Bakery this gives "12 Bakery"; unset fields print as null, as in
        // "null null".
        return groupId+" "+name;
    }

    public Long getGroupId() {
        return groupId;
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

    public String getTaxId() {
        return taxId;
    }

    public Department getDepartmentId() {
        return departmentId;
    }

    public List<Product> getProductList() {
        return productList;
    }

    // The old value is read before the assignment so that the call can report both values;
    // swapping the two steps would report the new value twice.
    public void setGroupId(Long groupId) {
        Long oldGroupId = this.groupId;
        this.groupId = groupId;
        firePropertyChange(PROP_GROUPID, oldGroupId, groupId);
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

    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, oldName, name);
    }

    public void setTaxId(String taxId) {
        String oldTaxId = this.taxId;
        this.taxId = taxId;
        firePropertyChange(PROP_TAXID, oldTaxId, taxId);
    }

    public void setDepartmentId(Department departmentId) {
        Department oldDepartmentId = this.departmentId;
        this.departmentId = departmentId;
        firePropertyChange(PROP_DEPARTMENTID, oldDepartmentId, departmentId);
    }

    // Replaces the list reference itself, so only the old and new list objects are reported, not
    // elements added to or removed from the current list.
    public void setProductList(List<Product> productList) {
        List<Product> oldProductList = this.productList;
        this.productList = productList;
        firePropertyChange(PROP_PRODUCTLIST, oldProductList, productList);
    }

    // Returns the boxed groupId as the generic identifier, which is null until a key is assigned.
    @Override
    public Object getID() {
        return groupId;
    }
    
}
