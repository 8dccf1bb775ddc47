/*
 * JPA entity with one row per table name, holding a required timestamp and an optional hash
 * string. Unlike Doctype it extends nothing, and its setters only assign values, so no change is
 * reported anywhere. Equals and hashCode rely on tableName alone, and each named query selects by
 * equality on one field, apart from findAll.
 */
package org.fenmeria.db;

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

/**
 * No table name is given, so the table takes the entity name Hashes, in the fenmeria schema. The
 * updated and hash columns likewise take their field names.
 */
@Entity
@Table(catalog = "cuora", schema = "fenmeria")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Hashes.findAll", query = "SELECT h FROM Hashes h"),
    @NamedQuery(name = "Hashes.findByTableName", query = "SELECT h FROM Hashes h WHERE h.tableName = :tableName"),
    @NamedQuery(name = "Hashes.findByUpdated", query = "SELECT h FROM Hashes h WHERE h.updated = :updated"),
    @NamedQuery(name = "Hashes.findByHash", query = "SELECT h FROM Hashes h WHERE h.hash = :hash")})
public class Hashes implements Serializable {
    private static final long serialVersionUID = 1L;
    // The assigned primary key is stored in column table_name, so there is at most one row per
    // table name, and callers must set it before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "table_name")
    private String tableName;
    @Basic(optional = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date updated;
    // Not marked optional=false, so hash may be null, as it is after any of the three
    // constructors.
    private String hash;

    public Hashes(){}
    public Hashes(String tableName) {
        this.tableName = tableName;
    }

    // Sets both required fields; hash stays null until setHash is called.
    public Hashes(String tableName, Date updated) {
        this.tableName = tableName;
        this.updated = updated;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    @Override
    public int hashCode() {
        // This local variable shadows the hash field. Only tableName contributes, so an instance
        // with no table name hashes to 0 and the hash stays consistent with equals.
        int hash = 0;
        hash += (tableName != null ? tableName.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Hashes)) {
            return false;
        }
        Hashes other = (Hashes) object;
        if ((this.tableName == null && other.tableName != null) || (this.tableName != null && !this.tableName.equals(other.tableName))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "org.fenmeria.db.Hashes[ tableName=" + tableName + " ]";
    }

}
