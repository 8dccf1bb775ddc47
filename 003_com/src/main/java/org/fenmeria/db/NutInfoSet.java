/*
 * Maps one row of the nut_info_set table as a JPA entity: a name, optional description and row and
 * column counts, audit columns, and two inverse one-to-many collections of NutInfoElement and
 * NutInfoElInstance rows. Each named query filters on a single column and binds a parameter named
 * after the matching field. Every setter keeps the old value, assigns the new one, then passes the
 * property name with old and new values to firePropertyChange inherited from BaseEntity. Identity,
 * hashing and getID all rest on the string key nutInfoSetId.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The unique constraint on nut_info_name makes the database reject a second set with the same name
 * when it is written, and XmlRootElement lets JAXB marshal an instance as a root element.
 */
@Entity
@Table(name = "nut_info_set", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"nut_info_name"})})
@XmlRootElement
@NamedQueries({
    // Each parameter name equals the field it filters on, so a caller sets, for example,
    // :nutInfoName on NutInfoSet.findByNutInfoName.
    @NamedQuery(name = "NutInfoSet.findAll", query = "SELECT n FROM NutInfoSet n"),
    @NamedQuery(name = "NutInfoSet.findByNutInfoSetId", query = "SELECT n FROM NutInfoSet n WHERE n.nutInfoSetId = :nutInfoSetId"),
    @NamedQuery(name = "NutInfoSet.findByIsactive", query = "SELECT n FROM NutInfoSet n WHERE n.isactive = :isactive"),
    @NamedQuery(name = "NutInfoSet.findByCreated", query = "SELECT n FROM NutInfoSet n WHERE n.created = :created"),
    @NamedQuery(name = "NutInfoSet.findByCreatedby", query = "SELECT n FROM NutInfoSet n WHERE n.createdby = :createdby"),
    @NamedQuery(name = "NutInfoSet.findByUpdated", query = "SELECT n FROM NutInfoSet n WHERE n.updated = :updated"),
    @NamedQuery(name = "NutInfoSet.findByUpdatedby", query = "SELECT n FROM NutInfoSet n WHERE n.updatedby = :updatedby"),
    @NamedQuery(name = "NutInfoSet.findByNutInfoName", query = "SELECT n FROM NutInfoSet n WHERE n.nutInfoName = :nutInfoName"),
    @NamedQuery(name = "NutInfoSet.findByDescription", query = "SELECT n FROM NutInfoSet n WHERE n.description = :description"),
    @NamedQuery(name = "NutInfoSet.findByColumnsQty", query = "SELECT n FROM NutInfoSet n WHERE n.columnsQty = :columnsQty"),
    @NamedQuery(name = "NutInfoSet.findByRowsQty", query = "SELECT n FROM NutInfoSet n WHERE n.rowsQty = :rowsQty")})
public class NutInfoSet extends BaseEntity implements IBaseEntity, Serializable {

    // Property names the setters hand to firePropertyChange; each equals the name of the field it
    // reports.
    public static final String PROP_NUTINFOSETID = "nutInfoSetId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NUTINFONAME = "nutInfoName";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_COLUMNSQTY = "columnsQty";
    public static final String PROP_ROWSQTY = "rowsQty";
    public static final String PROP_NUTINFOELEMENTLIST = "nutInfoElementList";
    public static final String PROP_PRODUCTLIST = "productList";
    public static final String PROP_NUTINFOELINSTANCELIST = "nutInfoElInstanceList";

    private static final long serialVersionUID = 1L;
    // No generation strategy is declared, so the caller must assign this key of up to 32
    // characters before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "nut_info_set_id", nullable = false, length = 32)
    private String nutInfoSetId;
    // Required flag stored as a single character; this class enforces no particular set of values.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // created and updated are required full timestamps, and createdby and updatedby are required
    // strings of up to 32 characters.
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
    // Required, at most 60 characters and unique across the table; toString returns it.
    @Basic(optional = false)
    @Column(name = "nut_info_name", nullable = false, length = 60)
    private String nutInfoName;
    @Column(name = "description", length = 255)
    private String description;
    // Both counts are optional Short values, so callers must handle null.
    @Column(name = "columns_qty")
    private Short columnsQty;
    @Column(name = "rows_qty")
    private Short rowsQty;
    // Inverse side of the relation: NutInfoElement owns the foreign key through its nutInfoSetId
    // field, so changing this list alone writes nothing to the database.
    @OneToMany(mappedBy = "nutInfoSetId")
    private List<NutInfoElement> nutInfoElementList;
    @OneToMany(mappedBy = "nutInfoSetId")
    private List<NutInfoElInstance> nutInfoElInstanceList;

    public NutInfoSet() {
    }

    // Key-only instance, useful as a reference; every other field stays null.
    public NutInfoSet(String nutInfoSetId) {
        this.nutInfoSetId = nutInfoSetId;
    }

    // Fills every non-nullable column so the instance can be persisted; description, counts and
    // lists stay null, and since fields are assigned directly no property change is fired.
    public NutInfoSet(String nutInfoSetId, Character isactive, Date created, String createdby, Date updated, String updatedby, String nutInfoName) {
        this.nutInfoSetId = nutInfoSetId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.nutInfoName = nutInfoName;
    }

    @Override
    public int hashCode() {
        // Uses only the key, matching equals; an instance without a key hashes to 0.
        int hash = 0;
        hash += (nutInfoSetId != null ? nutInfoSetId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NutInfoSet)) {
            return false;
        }
        NutInfoSet other = (NutInfoSet) object;
        // Only the keys decide equality, so two instances with the same key but different names
        // are equal.
        if ((this.nutInfoSetId == null && other.nutInfoSetId != null) || (this.nutInfoSetId != null && !this.nutInfoSetId.equals(other.nutInfoSetId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Displays the set by its name, which is null until one is assigned.
        return nutInfoName;
    }

    public String getNutInfoSetId() {
        return nutInfoSetId;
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

    public String getNutInfoName() {
        return nutInfoName;
    }

    public String getDescription() {
        return description;
    }

    public Short getColumnsQty() {
        return columnsQty;
    }

    public Short getRowsQty() {
        return rowsQty;
    }

    public List<NutInfoElement> getNutInfoElementList() {
        return nutInfoElementList;
    }

    public List<NutInfoElInstance> getNutInfoElInstanceList() {
        return nutInfoElInstanceList;
    }

    public void setNutInfoSetId(String nutInfoSetId) {
        // Changing the key of an instance already held in a hash-based collection changes its
        // hashCode.
        Object objOld = this.nutInfoSetId;
        this.nutInfoSetId = nutInfoSetId;
        firePropertyChange(PROP_NUTINFOSETID, objOld, nutInfoSetId);
    }

    public void setIsactive(Character isactive) {
        Object objOld = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, objOld, isactive);
    }

    public void setCreated(Date created) {
        Object objOld = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, objOld, created);
    }

    public void setCreatedby(String createdby) {
        Object objOld = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, objOld, createdby);
    }

    public void setUpdated(Date updated) {
        Object objOld = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, objOld, updated);
    }

    public void setUpdatedby(String updatedby) {
        Object objOld = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, objOld, updatedby);
    }

    public void setNutInfoName(String nutInfoName) {
        Object objOld = this.nutInfoName;
        this.nutInfoName = nutInfoName;
        firePropertyChange(PROP_NUTINFONAME, objOld, nutInfoName);
    }

    public void setDescription(String description) {
        Object objOld = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, objOld, description);
    }

    public void setColumnsQty(Short columnsQty) {
        Object objOld = this.columnsQty;
        this.columnsQty = columnsQty;
        firePropertyChange(PROP_COLUMNSQTY, objOld, columnsQty);
    }

    public void setRowsQty(Short rowsQty) {
        Object objOld = this.rowsQty;
        this.rowsQty = rowsQty;
        firePropertyChange(PROP_ROWSQTY, objOld, rowsQty);
    }

    // The caller's list is stored by reference, so later edits to it show here without firing an
    // event.
    public void setNutInfoElementList(List<NutInfoElement> nutInfoElementList) {
        Object objOld = this.nutInfoElementList;
        this.nutInfoElementList = nutInfoElementList;
        firePropertyChange(PROP_NUTINFOELEMENTLIST, objOld, nutInfoElementList);
    }

    public void setNutInfoElInstanceList(List<NutInfoElInstance> nutInfoElInstanceList) {
        Object objOld = this.nutInfoElInstanceList;
        this.nutInfoElInstanceList = nutInfoElInstanceList;
        firePropertyChange(PROP_NUTINFOELINSTANCELIST, objOld, nutInfoElInstanceList);
    }

    // Answers the overridden identifier contract with the string key.
    @Override
    public Object getID() {
        return getNutInfoSetId();
    }

}
