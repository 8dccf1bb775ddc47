/*
 * Maps one row of the uom_conversion table, which pairs a source Uom and a target Uom with a
 * multiply rate, a divide rate and audit columns. Fields are read through plain getters. Each
 * setter keeps the previous value, assigns the new one and passes both to firePropertyChange,
 * inherited from BaseEntity, under the matching PROP_ name. Identity rests on uomConversionId
 * alone: equals, hashCode and getID all use it, so assign the id before instances are compared or
 * put into hash-based collections.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class for uom_conversion table
 */
@Entity
@Table(name = "uom_conversion", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each named query filters one scalar column by equality. None filters on uomId or uomToId, so
    // a lookup by unit needs a separate query.
    @NamedQuery(name = "UomConversion.findAll", query = "SELECT u FROM UomConversion u"),
    @NamedQuery(name = "UomConversion.findByUomConversionId", query = "SELECT u FROM UomConversion u WHERE u.uomConversionId = :uomConversionId"),
    @NamedQuery(name = "UomConversion.findByIsactive", query = "SELECT u FROM UomConversion u WHERE u.isactive = :isactive"),
    @NamedQuery(name = "UomConversion.findByCreated", query = "SELECT u FROM UomConversion u WHERE u.created = :created"),
    @NamedQuery(name = "UomConversion.findByCreatedby", query = "SELECT u FROM UomConversion u WHERE u.createdby = :createdby"),
    @NamedQuery(name = "UomConversion.findByUpdated", query = "SELECT u FROM UomConversion u WHERE u.updated = :updated"),
    @NamedQuery(name = "UomConversion.findByUpdatedby", query = "SELECT u FROM UomConversion u WHERE u.updatedby = :updatedby"),
    @NamedQuery(name = "UomConversion.findByMultiplyrate", query = "SELECT u FROM UomConversion u WHERE u.multiplyrate = :multiplyrate"),
    @NamedQuery(name = "UomConversion.findByDividerate", query = "SELECT u FROM UomConversion u WHERE u.dividerate = :dividerate")})
public class UomConversion extends BaseEntity implements IBaseEntity, Serializable
{
    
    private static final long serialVersionUID = 1L;
    // These are the property names passed to firePropertyChange by the setters below. Each one
    // equals the Java field name, which is also the name the JPQL queries use.
    public static final String PROP_UOMCONVERSIONID = "uomConversionId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_MULTIPLYRATE = "multiplyrate";
    public static final String PROP_DIVIDERATE = "dividerate";
    public static final String PROP_UOMID = "uomId";
    public static final String PROP_UOMTOID = "uomToId";
    
    // No generation strategy is declared, so the caller must put the 32-character key in place
    // before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "uom_conversion_id", nullable = false, length = 32)
    private String uomConversionId;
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
    // Both rates are primitive doubles. They can never be null, which matches their non-null
    // columns, and they start at 0.0 when the no-arg or one-arg constructor is used.
    @Basic(optional = false)
    @Column(name = "multiplyrate", nullable = false)
    private double multiplyrate;
    @Basic(optional = false)
    @Column(name = "dividerate", nullable = false)
    private double dividerate;
    // Both joins point at the uom_id column of Uom: this column holds one unit and uom_to_id holds
    // the other. Because of optional=false and nullable=false, both must be set before the entity
    // is persisted.
    @JoinColumn(name = "uom_id", referencedColumnName = "uom_id", nullable = false)
    @ManyToOne(optional = false)
    private Uom uomId;
    @JoinColumn(name = "uom_to_id", referencedColumnName = "uom_id", nullable = false)
    @ManyToOne(optional = false)
    private Uom uomToId;
    
    public UomConversion() {
    }
    
    public UomConversion(String uomConversionId) {
        this.uomConversionId = uomConversionId;
    }
    
    // Sets every non-null scalar column but neither Uom reference, so callers must still call
    // setUomId and setUomToId. Fields are assigned directly here, so firePropertyChange is never
    // called.
    public UomConversion(String uomConversionId, Character isactive, Date created, String createdby, Date updated, String updatedby, double multiplyrate, double dividerate) {
        this.uomConversionId = uomConversionId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.multiplyrate = multiplyrate;
        this.dividerate = dividerate;
    }
    
    // Starts from 0 and adds the id's hash, so the result is the id's hashCode, or 0 when the id
    // is null. For example, two instances without ids both hash to 0, which agrees with equals.
    // Changing the id while the object sits in a HashSet or HashMap leaves it filed under the old
    // hash.
    public int hashCode() {
        int hash = 0;
        hash += (uomConversionId != null ? uomConversionId.hashCode() : 0);
        return hash;
    }
    
    // Only ids are compared; rates, audit fields and Uom links are ignored. For example, id "A"
    // against id "A" gives true even if multiplyrate differs, and "A" against a null id gives
    // false. A null argument, or any object that is not a UomConversion, fails the instanceof test
    // and gives false.
    public boolean equals(Object object) {
        // Instances without an id set are all considered equal
        if (!(object instanceof UomConversion)) {
            return false;
        }
        UomConversion other = (UomConversion)object;
        if ((this.uomConversionId == null && other.uomConversionId != null) || (this.uomConversionId != null && !this.uomConversionId.equals(other.uomConversionId))) {
            return false;
        }
        return true;
    }
    
    public String toString() {
        return "org.fenmeria.db.UomConversion[ uomConversionId=" + uomConversionId + " ]";
    }

    public String getUomConversionId() {
        return uomConversionId;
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

    public double getMultiplyrate() {
        return multiplyrate;
    }

    public double getDividerate() {
        return dividerate;
    }

    public Uom getUomId() {
        return uomId;
    }

    public Uom getUomToId() {
        return uomToId;
    }

    // The old value is read before the assignment so that firePropertyChange gets both the old and
    // the new value; every setter below keeps this order. Changing the id here also changes what
    // hashCode and equals return.
    public void setUomConversionId(String uomConversionId) {
        String oldUomConversionId = this.uomConversionId;
        this.uomConversionId = uomConversionId;
        firePropertyChange(PROP_UOMCONVERSIONID, oldUomConversionId, uomConversionId);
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

    public void setMultiplyrate(double multiplyrate) {
        double oldMultiplyrate = this.multiplyrate;
        this.multiplyrate = multiplyrate;
        firePropertyChange(PROP_MULTIPLYRATE, oldMultiplyrate, multiplyrate);
    }

    public void setDividerate(double dividerate) {
        double oldDividerate = this.dividerate;
        this.dividerate = dividerate;
        firePropertyChange(PROP_DIVIDERATE, oldDividerate, dividerate);
    }

    public void setUomId(Uom uomId) {
        Uom oldUomId = this.uomId;
        this.uomId = uomId;
        firePropertyChange(PROP_UOMID, oldUomId, uomId);
    }

    public void setUomToId(Uom uomToId) {
        Uom oldUomToId = this.uomToId;
        this.uomToId = uomToId;
        firePropertyChange(PROP_UOMTOID, oldUomToId, uomToId);
    }

    // Returns the same id that equals and hashCode use, typed as Object for IBaseEntity.
    @Override
    public Object getID() {
        return uomConversionId;
    }
}
