/*
 * Maps a row of the profile table to a JPA entity holding a required name plus the same activity
 * and audit columns as the other entities here. Setters capture the old value, assign the new one
 * and report the pair through firePropertyChange from BaseEntity. Equality, hashing and getID all
 * depend on profileId alone.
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
@Table(name = "profile", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Only a find-all query is declared, so lookups on other columns need their own JPQL or a find
    // by primary key.
    @NamedQuery(name = "Profile.findAll", query = "SELECT p FROM Profile p")})
public class Profile extends BaseEntity implements IBaseEntity, Serializable {
    private static final long serialVersionUID = 1L;

    // Each constant equals the name of the field its setter changes and is the property name
    // handed to firePropertyChange.
    public static final String PROP_PROFILEID = "profileId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";

    // Caller-assigned string key of at most 32 characters; no generation strategy is declared.
    @Id
    @Basic(optional = false)
    @Column(name = "profile_id", nullable = false, length = 32)
    private String profileId;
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
    // Required, and limited to 60 characters by the column definition.
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;

    public Profile() {
    }

    public Profile(String profileId) {
        this.profileId = profileId;
    }

    // Sets every mapped column, all of which are declared non-null.
    public Profile(String profileId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name) {
        this.profileId = profileId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
    }

    public String getProfileId() {
        return profileId;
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

    public void setProfileId(String profileId) {
        // The previous value is captured before the assignment so the change event carries both
        // old and new values.
        String oldProfileId = this.profileId;
        this.profileId = profileId;
        firePropertyChange(PROP_PROFILEID, oldProfileId, profileId);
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

    @Override
    public int hashCode() {
        int hash;
        // Derived from the key alone to stay consistent with equals; a profile without a key
        // hashes to 0.
        return hash = 0 + (profileId != null ? profileId.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Profile)) {
            return false;
        }
        Profile other = (Profile) object;
        // Two profiles match when their keys match, including when both keys are null; the other
        // fields are ignored.
        if ((this.profileId == null && other.profileId != null) || (this.profileId != null && !this.profileId.equals(other.profileId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name field as it is, so the result is null while no name has been set.
        return name;
    }

    // Returns the key by calling getProfileId rather than reading the field.
    @Override
    public Object getID() {
        return getProfileId();
    }
    
}
