/*
 * Maps one row of the overweight table as a JPA entity keyed by a caller-supplied string, with a
 * creation timestamp, creator, user name, an overweight text value and a numeric fs value. The
 * named queries look rows up by the key or by one column at a time. Each setter saves the old
 * value, stores the new one and then notifies the listeners registered through
 * addPropertyChangeListener, so the setters and the add and remove overrides all share the one
 * changeSupport instance. Equality and hashing rest on overweightId alone.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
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
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Maps one row of fenmeria.overweight. This class fires change events through its own changeSupport
 * field, while the other entities here use the inherited firePropertyChange.
 */
@Entity
@Table(name = "overweight", catalog = "cuora", schema = "fenmeria")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Overweight.findAll", query = "SELECT o FROM Overweight o")
    , @NamedQuery(name = "Overweight.findByOverweightId", query = "SELECT o FROM Overweight o WHERE o.overweightId = :overweightId")
    , @NamedQuery(name = "Overweight.findByCreated", query = "SELECT o FROM Overweight o WHERE o.created = :created")
    , @NamedQuery(name = "Overweight.findByCreatedby", query = "SELECT o FROM Overweight o WHERE o.createdby = :createdby")
    , @NamedQuery(name = "Overweight.findByUsername", query = "SELECT o FROM Overweight o WHERE o.username = :username")
    , @NamedQuery(name = "Overweight.findByOverweight", query = "SELECT o FROM Overweight o WHERE o.overweight = :overweight")
    , @NamedQuery(name = "Overweight.findByFs", query = "SELECT o FROM Overweight o WHERE o.fs = :fs")})
public class Overweight extends BaseEntity implements IBaseEntity, Serializable {
    
    // Marked transient for JPA so it maps to no column; it is built per instance with this entity
    // as the event source and holds the listeners that every setter notifies.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    

    private static final long serialVersionUID = 1L;
    // No generation strategy is declared, so the key must be assigned before the entity is
    // persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "overweight_id")
    private String overweightId;
    // optional = false marks each of these columns as required; the no-arg constructor leaves the
    // object fields null, so callers fill them through the setters or the full constructor.
    @Basic(optional = false)
    @Column(name = "created")
    @Temporal(TemporalType.TIMESTAMP)
    private Date created;
    @Basic(optional = false)
    @Column(name = "createdby")
    private String createdby;
    @Basic(optional = false)
    @Column(name = "username")
    private String username;
    @Basic(optional = false)
    @Column(name = "overweight")
    private String overweight;
    // A primitive double, so an unset value reads as 0.0 rather than null.
    @Basic(optional = false)
    @Column(name = "fs")
    private double fs;

    // JPA needs this constructor to create instances when it loads rows.
    public Overweight() {
    }

    public Overweight(String overweightId) {
        this.overweightId = overweightId;
    }

    // Fields are assigned directly here, so no change events fire during construction.
    public Overweight(String overweightId, Date created, String createdby, String username, String overweight, double fs) {
        this.overweightId = overweightId;
        this.created = created;
        this.createdby = createdby;
        this.username = username;
        this.overweight = overweight;
        this.fs = fs;
    }

    public String getOverweightId() {
        return overweightId;
    }

    public void setOverweightId(String overweightId) {
        // The old value must be read before the assignment, or both arguments would be the new
        // value and PropertyChangeSupport, which skips events whose old and new values are equal
        // and non-null, would send nothing.
        String oldVal=this.overweightId;
        this.overweightId = overweightId;
        changeSupport.firePropertyChange("overweightId", oldVal, overweightId);
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        Date oldVal=this.created;
        this.created = created;
        changeSupport.firePropertyChange("created", oldVal, created);
        
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        String oldVal=this.createdby;
        this.createdby = createdby;
        changeSupport.firePropertyChange("createdby", oldVal, createdby);
        
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        String oldVal=this.username;
        this.username = username;
        changeSupport.firePropertyChange("username", oldVal, username);
    }

    public String getOverweight() {
        return overweight;
    }

    public void setOverweight(String overweight) {
        String oldVal=this.overweight;
        this.overweight = overweight;
        changeSupport.firePropertyChange("overweight", oldVal, overweight);
    }

    public double getFs() {
        return fs;
    }

    public void setFs(double fs) {
        // The doubles are boxed to Double for the Object overload, so setting 2.5 over 2.5 fires
        // no event while 2.5 over 3.0 does.
        double oldVal=this.fs;
        this.fs = fs;
        changeSupport.firePropertyChange("fs", oldVal, fs);
    }

    @Override
    public int hashCode() {
        // Only the key is hashed, which keeps hashCode consistent with equals; a null key gives 0.
        int hash = 0;
        hash += (overweightId != null ? overweightId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Overweight)) {
            return false;
        }
        Overweight other = (Overweight) object;
        if ((this.overweightId == null && other.overweightId != null) || (this.overweightId != null && !this.overweightId.equals(other.overweightId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "org.fenmeria.db.Overweight[ overweightId=" + overweightId + " ]";
    }

    @Override
    public Object getID() {
        // Supplies the key through the identifier accessor declared in a supertype.
        return  overweightId;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners added here are the ones the setters notify through changeSupport.
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
}
