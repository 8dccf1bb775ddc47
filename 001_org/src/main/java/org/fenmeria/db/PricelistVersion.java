/*
 * Maps one row of the pricelist_version table in the cuora catalog to a JPA entity that is also a
 * JAXB root element. Each version belongs to one Pricelist through pricelist_id, may name another
 * version as its base through pricelist_version_base_id, and is the target of Productprice rows.
 * Each named query looks versions up by one column. Every setter stores the new value and then
 * reports the old and new values under a PROP_ name through the inherited firePropertyChange.
 * Identity for equals, hashCode and getID rests on the 32-character string key alone.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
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
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Catalog and schema are fixed in the mapping, so the table is addressed as
 * public.pricelist_version in the cuora catalog rather than through the connection's default
 * schema.
 */
@Entity
@Table(name = "pricelist_version", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each query binds one parameter named after the field it filters on, so
    // PricelistVersion.findByName takes :name. An equality match on a TIMESTAMP column such as
    // validfrom needs the exact instant, not just the day.
    @NamedQuery(name = "PricelistVersion.findAll", query = "SELECT p FROM PricelistVersion p"),
    @NamedQuery(name = "PricelistVersion.findByPricelistVersionId", query = "SELECT p FROM PricelistVersion p WHERE p.pricelistVersionId = :pricelistVersionId"),
    @NamedQuery(name = "PricelistVersion.findByIsactive", query = "SELECT p FROM PricelistVersion p WHERE p.isactive = :isactive"),
    @NamedQuery(name = "PricelistVersion.findByCreated", query = "SELECT p FROM PricelistVersion p WHERE p.created = :created"),
    @NamedQuery(name = "PricelistVersion.findByCreatedby", query = "SELECT p FROM PricelistVersion p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "PricelistVersion.findByUpdated", query = "SELECT p FROM PricelistVersion p WHERE p.updated = :updated"),
    @NamedQuery(name = "PricelistVersion.findByUpdatedby", query = "SELECT p FROM PricelistVersion p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "PricelistVersion.findByName", query = "SELECT p FROM PricelistVersion p WHERE p.name = :name"),
    @NamedQuery(name = "PricelistVersion.findByDescription", query = "SELECT p FROM PricelistVersion p WHERE p.description = :description"),
    @NamedQuery(name = "PricelistVersion.findByValidfrom", query = "SELECT p FROM PricelistVersion p WHERE p.validfrom = :validfrom"),
    @NamedQuery(name = "PricelistVersion.findByIsdefault", query = "SELECT p FROM PricelistVersion p WHERE p.isdefault = :isdefault"),
    @NamedQuery(name = "PricelistVersion.findByProccreate", query = "SELECT p FROM PricelistVersion p WHERE p.proccreate = :proccreate"),
    @NamedQuery(name = "PricelistVersion.findByPricelistVersionGenerate", query = "SELECT p FROM PricelistVersion p WHERE p.pricelistVersionGenerate = :pricelistVersionGenerate"),
    @NamedQuery(name = "PricelistVersion.findByValidto", query = "SELECT p FROM PricelistVersion p WHERE p.validto = :validto")})
public class PricelistVersion extends BaseEntity  implements IBaseEntity,Serializable {
    // Listener registry used by addPropertyChangeListener and removePropertyChangeListener, and
    // excluded from column mapping by @Transient. The setters do not call it directly; they call
    // firePropertyChange, which this class inherits rather than declares.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    @Transient
    private static final long serialVersionUID = 1L;
    // Property names sent with change events. Each one equals the Java field name, not the column
    // name: PROP_PRICELISTVERSIONID is "pricelistVersionId", while the column is
    // pricelist_version_id.
    public static final String PROP_PRICELISTVERSIONID = "pricelistVersionId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_VALIDFROM = "validfrom";
    public static final String PROP_PROCCREATE = "proccreate";
    public static final String PROP_PRICELISTVERSIONGENERATE = "pricelistVersionGenerate";
    public static final String PROP_VALIDTO = "validto";
    public static final String PROP_PRODUCTPRICELIST = "productpriceList";
    public static final String PROP_PRICELISTID = "pricelistId";
    public static final String PROP_PRICELISTVERSIONLIST = "pricelistVersionList";
    public static final String PROP_PRICELISTVERSIONBASEID = "pricelistVersionBaseId";
    public static final String PROP_ISDEFAULT = "isdefault";
    // Primary key, a string of at most 32 characters. No generator is declared, so the caller must
    // assign it before the row is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "pricelist_version_id", nullable = false, length = 32)
    private String pricelistVersionId;
    // Single-character flag columns. isactive, isdefault and pricelistVersionGenerate are
    // required, while proccreate may be null.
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
    @Column(name = "description", length = 255)
    private String description;
    // validfrom and validto are both required full timestamps. Nothing in this class checks that
    // validfrom comes before validto.
    @Basic(optional = false)
    @Column(name = "validfrom", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date validfrom;
    @Column(name = "proccreate")
    private Character proccreate;
    @Basic(optional = false)
    @Column(name = "isdefault", nullable = false)
    private Character isdefault;
    @Basic(optional = false)
    @Column(name = "pricelist_version_generate", nullable = false)
    private Character pricelistVersionGenerate;
    @Basic(optional = false)
    @Column(name = "validto", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date validto;
    // Inverse side of Productprice.pricelistVersionId. The foreign key lives on the Productprice
    // row, so adding a price to this list alone does not link it to this version.
    @OneToMany(mappedBy = "pricelistVersionId")
    private List<Productprice> productpriceList;
    // Owning side of the required link to the parent Pricelist. No constructor sets it, so
    // setPricelistId must be called before the row is persisted.
    @JoinColumn(name = "pricelist_id", referencedColumnName = "pricelist_id", nullable = false)
    @ManyToOne(optional = false)
    private Pricelist pricelistId;
    // Versions whose base is this one; this is the inverse of pricelistVersionBaseId below. A
    // change to this list is only written if each child's pricelistVersionBaseId is set as well.
    @OneToMany(mappedBy = "pricelistVersionBaseId")
    private List<PricelistVersion> pricelistVersionList;
    // Optional self-reference to the version this one is based on. A null column means the version
    // has no base.
    @JoinColumn(name = "pricelist_version_base_id", referencedColumnName = "pricelist_version_id")
    @ManyToOne
    private PricelistVersion pricelistVersionBaseId;

    public PricelistVersion() {
    }

    // Holds only the key, for lookups or references. The direct assignment fires no change event.
    public PricelistVersion(String pricelistVersionId) {
        this.pricelistVersionId = pricelistVersionId;
    }

    // Sets every basic column that the mapping marks non-nullable. description and proccreate stay
    // null, and the Pricelist link still has to be set. isdefault is the last argument, after
    // validto, which differs from the field order.
    public PricelistVersion(String pricelistVersionId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, Date validfrom, Character pricelistVersionGenerate, Date validto, Character isdefault) {
        this.pricelistVersionId = pricelistVersionId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.validfrom = validfrom;
        this.pricelistVersionGenerate = pricelistVersionGenerate;
        this.validto = validto;
        this.isdefault = isdefault;
    }

    // Derived from the key alone so that it agrees with equals. A null key hashes to 0. The hash
    // changes if setPricelistVersionId is called while the object sits in a hash-based collection.
    public int hashCode() {
        int hash = 0;
        hash += (pricelistVersionId != null ? pricelistVersionId.hashCode() : 0);
        return hash;
    }

    // Compares keys only. Two versions with key "a" are equal whatever their names or dates, a
    // null key equals only another null key, and a null or non-PricelistVersion argument gives
    // false.
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PricelistVersion)) {
            return false;
        }
        PricelistVersion other = (PricelistVersion) object;
        if ((this.pricelistVersionId == null && other.pricelistVersionId != null) || (this.pricelistVersionId != null && !this.pricelistVersionId.equals(other.pricelistVersionId))) {
            return false;
        }
        return true;
    }

    // Returns the display name rather than the key, so a version with no name prints as null.
    public String toString() {
        
        return name;
    }

    public String getPricelistVersionId() {
        return pricelistVersionId;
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

    public Date getValidfrom() {
        return validfrom;
    }

    public Character getProccreate() {
        return proccreate;
    }

    public Character getIsdefault() {
        return isdefault;
    }

    public Character getPricelistVersionGenerate() {
        return pricelistVersionGenerate;
    }

    public Date getValidto() {
        return validto;
    }

    // Returns the mapped list as held. On an instance built by a constructor and not yet loaded,
    // this is null.
    public List<Productprice> getProductpriceList() {
        return productpriceList;
    }

    public Pricelist getPricelistId() {
        return pricelistId;
    }

    public List<PricelistVersion> getPricelistVersionList() {
        return pricelistVersionList;
    }

    public PricelistVersion getPricelistVersionBaseId() {
        return pricelistVersionBaseId;
    }

    // Every setter follows this order: keep the old value, store the new one, then fire the event,
    // so the event carries both values and listeners see the updated field. Changing the key also
    // changes the results of equals and hashCode.
    public void setPricelistVersionId(String pricelistVersionId) {
        String oldPricelistVersionId = this.pricelistVersionId;
        this.pricelistVersionId = pricelistVersionId;
        firePropertyChange(PROP_PRICELISTVERSIONID, oldPricelistVersionId, pricelistVersionId);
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
    public void setIsdefault(Character isdefault) {
        Character oldIsdefault = this.isdefault;
        this.isdefault = isdefault;
        firePropertyChange(PROP_ISDEFAULT, oldIsdefault, isdefault);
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

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, oldDescription, description);
    }

    public void setValidfrom(Date validfrom) {
        Date oldValidfrom = this.validfrom;
        this.validfrom = validfrom;
        firePropertyChange(PROP_VALIDFROM, oldValidfrom, validfrom);
    }

    public void setProccreate(Character proccreate) {
        Character oldProccreate = this.proccreate;
        this.proccreate = proccreate;
        firePropertyChange(PROP_PROCCREATE, oldProccreate, proccreate);
    }

    public void setPricelistVersionGenerate(Character pricelistVersionGenerate) {
        Character oldPricelistVersionGenerate = this.pricelistVersionGenerate;
        this.pricelistVersionGenerate = pricelistVersionGenerate;
        firePropertyChange(PROP_PRICELISTVERSIONGENERATE, oldPricelistVersionGenerate, pricelistVersionGenerate);
    }

    public void setValidto(Date validto) {
        Date oldValidto = this.validto;
        this.validto = validto;
        firePropertyChange(PROP_VALIDTO, oldValidto, validto);
    }

    // Replaces the whole list and reports the old and new list objects. Adding to the list
    // returned by the getter fires no event.
    public void setProductpriceList(List<Productprice> productpriceList) {
        List<Productprice> oldProductpriceList = this.productpriceList;
        this.productpriceList = productpriceList;
        firePropertyChange(PROP_PRODUCTPRICELIST, oldProductpriceList, productpriceList);
    }

    public void setPricelistId(Pricelist pricelistId) {
        Pricelist oldPricelistId = this.pricelistId;
        this.pricelistId = pricelistId;
        firePropertyChange(PROP_PRICELISTID, oldPricelistId, pricelistId);
    }

    public void setPricelistVersionList(List<PricelistVersion> pricelistVersionList) {
        List<PricelistVersion> oldPricelistVersionList = this.pricelistVersionList;
        this.pricelistVersionList = pricelistVersionList;
        firePropertyChange(PROP_PRICELISTVERSIONLIST, oldPricelistVersionList, pricelistVersionList);
    }

    public void setPricelistVersionBaseId(PricelistVersion pricelistVersionBaseId) {
        PricelistVersion oldPricelistVersionBaseId = this.pricelistVersionBaseId;
        this.pricelistVersionBaseId = pricelistVersionBaseId;
        firePropertyChange(PROP_PRICELISTVERSIONBASEID, oldPricelistVersionBaseId, pricelistVersionBaseId);
    }

    // Returns the primary key as an Object; this is the same value that equals and hashCode use.
    public Object getID() {
        return pricelistVersionId;
     }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    // Removes one registration of the listener. A null or unregistered listener is ignored by
    // PropertyChangeSupport.
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    // No-argument overload that always throws UnsupportedOperationException. The base version is
    // set through setPricelistVersionBaseId(PricelistVersion).
    public void setPricelistVersionBaseId() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
