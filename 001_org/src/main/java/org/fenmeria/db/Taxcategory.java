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
* The Class Taxcategory.
*/
@Entity
@Table(name = "taxcategory", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"name"})})
@XmlRootElement
@NamedQueries({
    // These queries name the entity's fields, not the table columns, so renaming a field means
    // updating every query that uses it.
    @NamedQuery(name = "Taxcategory.findAll", query = "SELECT t FROM Taxcategory t"),
    @NamedQuery(name = "Taxcategory.findByTaxcategoryId", query = "SELECT t FROM Taxcategory t WHERE t.taxcategoryId = :taxcategoryId"),
    @NamedQuery(name = "Taxcategory.findByIsactive", query = "SELECT t FROM Taxcategory t WHERE t.isactive = :isactive"),
    @NamedQuery(name = "Taxcategory.findByCreated", query = "SELECT t FROM Taxcategory t WHERE t.created = :created"),
    @NamedQuery(name = "Taxcategory.findByCreatedby", query = "SELECT t FROM Taxcategory t WHERE t.createdby = :createdby"),
    @NamedQuery(name = "Taxcategory.findByUpdated", query = "SELECT t FROM Taxcategory t WHERE t.updated = :updated"),
    @NamedQuery(name = "Taxcategory.findByUpdatedby", query = "SELECT t FROM Taxcategory t WHERE t.updatedby = :updatedby"),
    @NamedQuery(name = "Taxcategory.findByName", query = "SELECT t FROM Taxcategory t WHERE t.name = :name"),
    @NamedQuery(name = "Taxcategory.findByDescription", query = "SELECT t FROM Taxcategory t WHERE t.description = :description"),
    @NamedQuery(name = "Taxcategory.findByIsdefault", query = "SELECT t FROM Taxcategory t WHERE t.isdefault = :isdefault")})
public class Taxcategory extends BaseEntity implements IBaseEntity, Serializable {
    // Changing this value makes previously serialized instances unreadable.
    private static final long serialVersionUID = 1L;
    
    /** The Constant PROP_TAXCATEGORYID. */
    public static final String PROP_TAXCATEGORYID = "taxcategoryId";
    
    /** The Constant PROP_ISACTIVE. */
    public static final String PROP_ISACTIVE = "isactive";
    
    /** The Constant PROP_CREATED. */
    public static final String PROP_CREATED = "created";
    
    /** The Constant PROP_CREATEDBY. */
    public static final String PROP_CREATEDBY = "createdby";
    
    /** The Constant PROP_UPDATED. */
    public static final String PROP_UPDATED = "updated";
    
    /** The Constant PROP_UPDATEDBY. */
    public static final String PROP_UPDATEDBY = "updatedby";
    
    /** The Constant PROP_NAME. */
    public static final String PROP_NAME = "name";
    
    /** The Constant PROP_DESCRIPTION. */
    public static final String PROP_DESCRIPTION = "description";
    
    /** The Constant PROP_ISDEFAULT. */
    public static final String PROP_ISDEFAULT = "isdefault";
    
    /** The Constant PROP_TAXLIST. */
    public static final String PROP_TAXLIST = "taxList";
    
    // The key is a string of at most 32 characters, and the same value is returned by getID and
    // used by equals and hashCode.
    @Id
    @Basic(optional = false)
    @Column(name = "taxcategory_id", nullable = false, length = 32)
    private String taxcategoryId;
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // Stored as a full timestamp, date and time, not just a date.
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
    // Names are limited to 60 characters and must be unique across the table, per the unique
    // constraint on this column.
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;
    // Description is the only optional scalar column, up to 255 characters.
    @Column(name = "description", length = 255)
    private String description;
    @Basic(optional = false)
    @Column(name = "isdefault", nullable = false)
    private Character isdefault;
    // The Tax side owns this link through its taxcategoryId property. Adding to or removing from
    // this list does not change any row on its own.
    @OneToMany(mappedBy = "taxcategoryId")
    private List<Tax> taxList;

    /**
     * The Constructor.
     */
    public Taxcategory() {
    }

    /**
     * The Constructor.
     *
     * @param taxcategoryId the taxcategoryId
     */
    public Taxcategory(String taxcategoryId) {
        // Only the key is set here. The other columns marked nullable = false must be filled
        // before the row is inserted.
        this.taxcategoryId = taxcategoryId;
    }

    /**
     * The Constructor.
     *
     * @param taxcategoryId the taxcategoryId
     *
     * @param isactive the isactive
     *
     * @param created the created
     *
     * @param createdby the createdby
     *
     * @param updated the updated
     *
     * @param updatedby the updatedby
     *
     * @param name the name
     *
     * @param isdefault the isdefault
     */
    public Taxcategory(String taxcategoryId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, Character isdefault) {
        // This sets every non-null column; description may stay null and taxList stays unset.
        // Fields are assigned directly, so no change events fire during construction.
        this.taxcategoryId = taxcategoryId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.isdefault = isdefault;
    }

    /**
     * Hash code.
     *
     * @return the int
     */
    @Override
    public int hashCode() {
        // Only the primary key feeds the hash, matching equals. The hash changes when the key is
        // first set, so an instance stored in a hash set before it gets a key will not be found
        // there afterwards.
        int hash = 0;
        hash += (taxcategoryId != null ? taxcategoryId.hashCode() : 0);
        return hash;
    }

    /**
     * Equals.
     *
     * @param object the object
     *
     * @return true, if successful
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Taxcategory)) {
            // A null argument fails this test, while subclass instances pass it and are compared
            // by key alone.
            return false;
        }
        Taxcategory other = (Taxcategory) object;
        // Two instances whose keys are both null compare equal, so unsaved categories cannot be
        // told apart by equals.
        if ((this.taxcategoryId == null && other.taxcategoryId != null) || (this.taxcategoryId != null && !this.taxcategoryId.equals(other.taxcategoryId))) {
            return false;
        }
        // No other field is compared, so two copies of one row with different names or flags are
        // still equal.
        return true;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        return "org.fenmeria.db.Taxcategory[ taxcategoryId=" + taxcategoryId + " ]";
    }

    /**
     * Gets the taxcategoryId.
     *
     * @return the taxcategoryId
     */
    public String getTaxcategoryId() {
        return taxcategoryId;
    }

    /**
     * Gets the isactive.
     *
     * @return the isactive
     */
    public Character getIsactive() {
        return isactive;
    }

    /**
     * Gets the created.
     *
     * @return the created
     */
    public Date getCreated() {
        return created;
    }

    /**
     * Gets the createdby.
     *
     * @return the createdby
     */
    public String getCreatedby() {
        return createdby;
    }

    /**
     * Gets the updated.
     *
     * @return the updated
     */
    public Date getUpdated() {
        return updated;
    }

    /**
     * Gets the updatedby.
     *
     * @return the updatedby
     */
    public String getUpdatedby() {
        return updatedby;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the isdefault.
     *
     * @return the isdefault
     */
    public Character getIsdefault() {
        return isdefault;
    }

    /**
     * Gets the tax list.
     *
     * @return the tax list
     */
    public List<Tax> getTaxList() {
        return taxList;
    }

    /**
     * Sets the taxcategoryId.
     *
     * @param taxcategoryId the new taxcategoryId
     */
    public void setTaxcategoryId(String taxcategoryId) {
        // The old value is read before the field is overwritten so the change event carries both
        // values. Changing the key also changes hashCode and equals.
        Object oldValue = this.taxcategoryId;
        this.taxcategoryId = taxcategoryId;
        firePropertyChange(PROP_TAXCATEGORYID, oldValue, taxcategoryId);
    }

    /**
     * Sets the isactive.
     *
     * @param isactive the new isactive
     */
    public void setIsactive(Character isactive) {
        Object oldValue = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, oldValue, isactive);
    }

    /**
     * Sets the created.
     *
     * @param created the new created
     */
    public void setCreated(Date created) {
        Object oldValue = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, oldValue, created);
    }

    /**
     * Sets the createdby.
     *
     * @param createdby the new createdby
     */
    public void setCreatedby(String createdby) {
        Object oldValue = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, oldValue, createdby);
    }

    /**
     * Sets the updated.
     *
     * @param updated the new updated
     */
    public void setUpdated(Date updated) {
        Object oldValue = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, oldValue, updated);
    }

    /**
     * Sets the updatedby.
     *
     * @param updatedby the new updatedby
     */
    public void setUpdatedby(String updatedby) {
        Object oldValue = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldValue, updatedby);
    }

    /**
     * Sets the name.
     *
     * @param name the new name
     */
    public void setName(String name) {
        Object oldValue = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, oldValue, name);
    }

    /**
     * Sets the description.
     *
     * @param description the new description
     */
    public void setDescription(String description) {
        Object oldValue = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, oldValue, description);
    }

    /**
     * Sets the isdefault.
     *
     * @param isdefault the new isdefault
     */
    public void setIsdefault(Character isdefault) {
        Object oldValue = this.isdefault;
        this.isdefault = isdefault;
        firePropertyChange(PROP_ISDEFAULT, oldValue, isdefault);
    }

    /**
     * Sets the tax list.
     *
     * @param taxList the new tax list
     */
    public void setTaxList(List<Tax> taxList) {
        // Only the list reference is reported, so adding or removing elements in the existing list
        // fires no change event.
        Object oldValue = this.taxList;
        this.taxList = taxList;
        firePropertyChange(PROP_TAXLIST, oldValue, taxList);
    }

    /** {@inheritDoc} */
    @Override
    public Object getID() {
        // This returns the same key that equals and hashCode use, so code that looks entities up
        // by ID treats them the same way equals does.
        return this.taxcategoryId;
    }
    
}
