/*
 * Maps each row of the scales table (catalog cuora, schema public) to a JPA entity that holds only
 * a 32-character string key, an active flag and four audit columns for who created and last
 * updated the row and when. Named JPQL queries look rows up by any one of these columns. Every
 * setter saves the old value, assigns the new one and then hands both to the inherited
 * firePropertyChange under the matching PROP_ constant. Equality and hashing depend on the key
 * alone.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "scales", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each query binds one named parameter whose name equals the entity field it filters on, so a
    // caller runs Scales.findByCreatedby with a parameter named createdby.
    @NamedQuery(name = "Scales.findAll", query = "SELECT s FROM Scales s")
    , @NamedQuery(name = "Scales.findByScalesId", query = "SELECT s FROM Scales s WHERE s.scalesId = :scalesId")
    , @NamedQuery(name = "Scales.findByIsactive", query = "SELECT s FROM Scales s WHERE s.isactive = :isactive")
    , @NamedQuery(name = "Scales.findByCreated", query = "SELECT s FROM Scales s WHERE s.created = :created")
    , @NamedQuery(name = "Scales.findByCreatedby", query = "SELECT s FROM Scales s WHERE s.createdby = :createdby")
    , @NamedQuery(name = "Scales.findByUpdated", query = "SELECT s FROM Scales s WHERE s.updated = :updated")
    , @NamedQuery(name = "Scales.findByUpdatedby", query = "SELECT s FROM Scales s WHERE s.updatedby = :updatedby")})
public class Scales extends BaseEntity implements IBaseEntity, Serializable {
    private static final long serialVersionUID = 1L;
    // These constants spell the Java field names, not the column names, and are the property names
    // the setters report; the named queries use the same field names.
    public static final String PROP_SCALESID = "scalesId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    // The key has no generator, so it must be assigned through a constructor or setScalesId before
    // the entity is persisted, and the column holds at most 32 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "scales_id", nullable = false, length = 32)
    private String scalesId;
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // TIMESTAMP keeps both the date and the time of day of the mapped java.util.Date.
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

    public Scales() {
    }

    public Scales(String scalesId) {
        this.scalesId = scalesId;
    }

    // Fills every mapped column in one step by assigning fields directly, so unlike the setters it
    // raises no property-change events.
    public Scales(String scalesId, Character isactive, Date created, String createdby, Date updated, String updatedby) {
        this.scalesId = scalesId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
    }

    // Uses only the key: a null key hashes to 0, otherwise the String hash, which keeps it
    // consistent with the key-only equals below.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (scalesId != null ? scalesId.hashCode() : 0);
        return hash;
    }

    // Compares keys only, so two instances loaded separately for the same row are equal; the
    // instanceof test makes a null argument or another class return false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Scales)) {
            return false;
        }
        Scales other = (Scales) object;
        if ((this.scalesId == null && other.scalesId != null) || (this.scalesId != null && !this.scalesId.equals(other.scalesId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "org.fenmeria.db.Scales[ scalesId=" + scalesId + " ]";
    }

    public String getScalesId() {
        return scalesId;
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

    // The old key is captured before assignment so firePropertyChange receives both values; the
    // other setters follow the same three steps.
    public void setScalesId(String scalesId) {
        String oldScalesId = this.scalesId;
        this.scalesId = scalesId;
        firePropertyChange(PROP_SCALESID, oldScalesId, scalesId);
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

    // Returns the same key as getScalesId, typed as Object for the IBaseEntity contract.
    @Override
    public Object getID() {
        return scalesId;
    }
    
}
