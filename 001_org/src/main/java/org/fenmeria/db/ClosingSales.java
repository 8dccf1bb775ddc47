/*
 * Maps a row of fenmeria.closing_sales to a JPA entity whose Integer key the database generates on
 * insert. Each setter saves the old value, stores the new one and fires a change on the entity's
 * own transient PropertyChangeSupport, which addPropertyChangeListener and
 * removePropertyChangeListener manage. Equality, hashing, toString and getID depend only on
 * closingSalesId.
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
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity for fenmeria.closing_sales. Each row holds a creation time, a username, an invoice count
 * and a grand total.
 */
@Entity
@Table(name = "closing_sales", catalog = "cuora", schema = "fenmeria")
@XmlRootElement
@NamedQueries({
    // Each findBy query compares one column by exact equality, so findByGrandtotal matches only a
    // stored double identical to the parameter.
    @NamedQuery(name = "ClosingSales.findAll", query = "SELECT c FROM ClosingSales c"),
    @NamedQuery(name = "ClosingSales.findByClosingSalesId", query = "SELECT c FROM ClosingSales c WHERE c.closingSalesId = :closingSalesId"),
    @NamedQuery(name = "ClosingSales.findByCreated", query = "SELECT c FROM ClosingSales c WHERE c.created = :created"),
    @NamedQuery(name = "ClosingSales.findByUsername", query = "SELECT c FROM ClosingSales c WHERE c.username = :username"),
    @NamedQuery(name = "ClosingSales.findByTotalinvoice", query = "SELECT c FROM ClosingSales c WHERE c.totalinvoice = :totalinvoice"),
    @NamedQuery(name = "ClosingSales.findByGrandtotal", query = "SELECT c FROM ClosingSales c WHERE c.grandtotal = :grandtotal")})
public class ClosingSales extends BaseEntity implements IBaseEntity, java.io.Serializable {

    // @Transient keeps it out of the mapping. Every instance, including each one JPA builds
    // through the no-argument constructor, starts with its own empty listener set.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "closing_sales_id")
    private Integer closingSalesId;
    @Basic(optional = false)
    @Column(name = "created")
    @Temporal(TemporalType.TIMESTAMP)
    private Date created;
    @Basic(optional = false)
    @Column(name = "username")
    private String username;
    // The primitive long here and the double below read as 0 when never set, so these two
    // non-optional columns are never null from this class.
    @Basic(optional = false)
    @Column(name = "totalinvoice")
    private long totalinvoice;
    @Basic(optional = false)
    @Column(name = "grandtotal")
    private double grandtotal;

    public ClosingSales() {
    }

    public ClosingSales(Integer closingSalesId) {
        this.closingSalesId = closingSalesId;
    }

    // The id may be null here and be generated on insert; the other four arguments fill every
    // non-optional column.
    public ClosingSales(Integer closingSalesId, Date created, String username, long totalinvoice, double grandtotal) {
        this.closingSalesId = closingSalesId;
        this.created = created;
        this.username = username;
        this.totalinvoice = totalinvoice;
        this.grandtotal = grandtotal;
    }

    public Integer getClosingSalesId() {
        return closingSalesId;
    }

    public void setClosingSalesId(Integer closingSalesId) {
        Integer oldClosingSalesId = this.closingSalesId;
        this.closingSalesId = closingSalesId;
        changeSupport.firePropertyChange("closingSalesId", oldClosingSalesId, closingSalesId);
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        Date oldCreated = this.created;
        this.created = created;
        changeSupport.firePropertyChange("created", oldCreated, created);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        String oldUsername = this.username;
        this.username = username;
        changeSupport.firePropertyChange("username", oldUsername, username);
    }

    public long getTotalinvoice() {
        return totalinvoice;
    }

    public void setTotalinvoice(long totalinvoice) {
        long oldTotalinvoice = this.totalinvoice;
        this.totalinvoice = totalinvoice;
        changeSupport.firePropertyChange("totalinvoice", oldTotalinvoice, totalinvoice);
    }

    public double getGrandtotal() {
        return grandtotal;
    }

    // The double is boxed to Double for the event. Setting 12.5 over 12.5 fires nothing, because
    // PropertyChangeSupport skips equal old and new values.
    public void setGrandtotal(double grandtotal) {
        double oldGrandtotal = this.grandtotal;
        this.grandtotal = grandtotal;
        changeSupport.firePropertyChange("grandtotal", oldGrandtotal, grandtotal);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A ClosingSales without an id hashes to 0, and equals also treats two instances without
        // ids as equal.
        hash += (closingSalesId != null ? closingSalesId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClosingSales)) {
            return false;
        }
        ClosingSales other = (ClosingSales) object;
        if ((this.closingSalesId == null && other.closingSalesId != null) || (this.closingSalesId != null && !this.closingSalesId.equals(other.closingSalesId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example, id 42 prints as org.fenmeria.db.ClosingSales[ closingSalesId=42 ], and a
        // null id prints as closingSalesId=null.
        return "org.fenmeria.db.ClosingSales[ closingSalesId=" + closingSalesId + " ]";
    }

    @Override
    public Object getID() {
        return this.closingSalesId;
    }

    // Listeners added here hear the events fired through this class's changeSupport, which every
    // setter in this class uses.
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
