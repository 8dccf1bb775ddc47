/*
 * Maps one row of preservation_info as a JPA entity: a string key, active and default flags held
 * as single characters, audit timestamps and users, a name the table declares unique, a free-text
 * info field, an optional image and the products that refer to it. Named queries fetch rows by the
 * key or by one column. Every setter saves the old value, assigns the new one and passes both to
 * the inherited firePropertyChange under a PROP_ constant whose text matches the field name.
 * Equality and hashing depend on the key alone, and toString returns the name.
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
 * The unique constraint on name is part of the table definition, so where it exists in the
 * database a second row with an existing name is rejected and findByName returns at most one row.
 */
@Entity
@Table(name = "preservation_info", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"name"})})
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PreservationInfo.findAll", query = "SELECT p FROM PreservationInfo p")
    , @NamedQuery(name = "PreservationInfo.findByPreservationInfoId", query = "SELECT p FROM PreservationInfo p WHERE p.preservationInfoId = :preservationInfoId")
    , @NamedQuery(name = "PreservationInfo.findByIsactive", query = "SELECT p FROM PreservationInfo p WHERE p.isactive = :isactive")
    , @NamedQuery(name = "PreservationInfo.findByCreated", query = "SELECT p FROM PreservationInfo p WHERE p.created = :created")
    , @NamedQuery(name = "PreservationInfo.findByCreatedby", query = "SELECT p FROM PreservationInfo p WHERE p.createdby = :createdby")
    , @NamedQuery(name = "PreservationInfo.findByUpdated", query = "SELECT p FROM PreservationInfo p WHERE p.updated = :updated")
    , @NamedQuery(name = "PreservationInfo.findByUpdatedby", query = "SELECT p FROM PreservationInfo p WHERE p.updatedby = :updatedby")
    , @NamedQuery(name = "PreservationInfo.findByName", query = "SELECT p FROM PreservationInfo p WHERE p.name = :name")
    , @NamedQuery(name = "PreservationInfo.findByInfo", query = "SELECT p FROM PreservationInfo p WHERE p.info = :info")
    , @NamedQuery(name = "PreservationInfo.findByIsdefault", query = "SELECT p FROM PreservationInfo p WHERE p.isdefault = :isdefault")})
public class PreservationInfo extends BaseEntity implements IBaseEntity,  Serializable {

    private static final long serialVersionUID = 1L;
    
    // Property names sent with change events; each string equals its field's name, so listeners
    // can match events against these constants rather than literals.
    public static final String PROP_PRESERVATIONINFOID = "preservationInfoId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_INFO = "info";
    public static final String PROP_ISDEFAULT = "isdefault";
    public static final String PROP_PRODUCTLIST = "productList";
    public static final String PROP_IMAGEID = "imageId";

    // Assigned by the caller, not generated, and limited to 32 characters by the column
    // definition.
    @Id
    @Basic(optional = false)
    @Column(name = "preservation_info_id", nullable = false, length = 32)
    private String preservationInfoId;
    // Held as a Character for a one-character column; the shown code does not fix which characters
    // are used.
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
    @Column(name = "name", nullable = false, length = 60)
    private String name;
    // The declared length equals Integer.MAX_VALUE.
    @Basic(optional = false)
    @Column(name = "info", nullable = false, length = 2147483647)
    private String info;
    // This is the only basic column without optional = false or nullable = false, and the full
    // constructor leaves it null.
    @Column(name = "isdefault")
    private Character isdefault;
    // Inverse side of the link: mappedBy names the Product field preservationInfoId as the owner
    // of the foreign key, so adding to or removing from this list alone does not change stored
    // rows; the Product side must be set as well.
    @OneToMany(mappedBy = "preservationInfoId")
    private List<Product> productList;
    // Optional link through the image_id column to the image entity's image_id; it may be null.
    @JoinColumn(name = "image_id", referencedColumnName = "image_id")
    @ManyToOne
    private Image imageId;

    public PreservationInfo() {
    }

    public PreservationInfo(String preservationInfoId) {
        this.preservationInfoId = preservationInfoId;
    }

    // Covers the required columns only; isdefault, imageId and productList stay null, and no
    // events fire because the fields are set directly.
    public PreservationInfo(String preservationInfoId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, String info) {
        this.preservationInfoId = preservationInfoId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.info = info;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key contributes 0; hashing only the key keeps hashCode consistent with equals.
        hash += (preservationInfoId != null ? preservationInfoId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
       // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PreservationInfo)) {
            return false;
        }
        PreservationInfo other = (PreservationInfo ) object;
        if ((this.preservationInfoId == null && other.preservationInfoId != null) || (this.preservationInfoId != null && !this.preservationInfoId.equals(other.preservationInfoId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Displays show the name rather than the key; an entity whose name is not yet set returns
        // null here.
        return name;
    }

    public Image getImageId() {
        return imageId;
    }

    public String getPreservationInfoId() {
        return preservationInfoId;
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

    public String getInfo() {
        return info;
    }

    public Character getIsdefault() {
        return isdefault;
    }
    
    // Returns the list reference the entity holds, so changes made through it do not go through
    // setProductList and raise no change event from this class.
    public List<Product> getProductList() {
        return productList;
    }

    public void setPreservationInfoId(String preservationInfoId) {
        // The previous key has to be read before the assignment so the event carries both the old
        // and the new state.
        String old = this.preservationInfoId;
        this.preservationInfoId = preservationInfoId;
        firePropertyChange(PROP_PRESERVATIONINFOID, old, preservationInfoId);
    }

    public void setIsactive(Character isactive) {
        Character old =this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, old, isactive);
        
    }

    public void setCreated(Date created) {
        Date old = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, old, created);
    }

    public void setCreatedby(String createdby) {
        String old =this.createdby ;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, old, createdby);
        
    }

    public void setImageId(Image imageId) {
        Image old = this.imageId;
        this.imageId = imageId;
        firePropertyChange(PROP_IMAGEID, old, imageId);
    }

    public void setUpdated(Date updated) {
        Date old = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, old, updated);
    }

    public void setUpdatedby(String updatedby) {
        String old =this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, old, updatedby);
    }

    public void setName(String name) {
        String old =this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, old, name);
    }

    public void setInfo(String info) {
        String old =this.info;
        this.info = info;
        firePropertyChange(PROP_INFO, old, info);
    }

    public void setIsdefault(Character isdefault) {
        Character old = this.isdefault;
        this.isdefault = isdefault;
        firePropertyChange(PROP_ISDEFAULT, old, isdefault);
        
    }

    public void setProductList(List<Product> productList) {
        // When the same list instance that is already held is passed in, old and new are the same
        // reference.
        List old = this.productList;
        this.productList = productList;
        firePropertyChange(PROP_PRODUCTLIST, old,  productList);
    }

    @Override
    public Object getID() {
        // Supplies the key through the identifier accessor declared in a supertype.
        return preservationInfoId;
    }
    
}
