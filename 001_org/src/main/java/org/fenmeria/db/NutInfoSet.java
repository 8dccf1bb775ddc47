/*
 * Maps one row of the nut_info_set table to a JPA entity: a named set with an optional description
 * and optional column and row counts, plus audit fields. It is the inverse side of three
 * one-to-many links, each mapped by a nutInfoSetId field on NutInfoElement, Product and
 * NutInfoElInstance, so those child entities hold the foreign keys. Setters follow one pattern:
 * capture the old value, assign the new one, and pass both to the inherited firePropertyChange
 * under a PROP_ constant. Equality and hashing depend only on the string id, which getID also
 * returns.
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
 * The unique constraint on nut_info_name is declared for schema generation; a second set with the
 * same name breaks it when both rows are written.
 */
@Entity
@Table(name = "nut_info_set", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"nut_info_name"})})
@XmlRootElement
@NamedQueries({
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
    // Fixed at 1L so serialized instances stay readable after recompilation.
    private static final long serialVersionUID = 1L;

//Constants for property names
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

    // Names for the three child lists; these have no named query, only setters.
    public static final String PROP_NUTINFOELEMENTLIST = "nutInfoElementList";
    public static final String PROP_PRODUCTLIST = "productList";
    public static final String PROP_NUTINFOELINSTANCELIST = "nutInfoElInstanceList";
    // Assigned by the caller, since no generator is declared; at most 32 characters, and it is the
    // key that child rows reference.
    @Id
    @Basic(optional = false)
    @Column(name = "nut_info_set_id", nullable = false, length = 32)
    private String nutInfoSetId;
    @Basic(optional = false)

    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // TemporalType.TIMESTAMP keeps the time of day as well as the date.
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
    // Required, at most 60 characters, unique across rows, and also the text returned by toString.
    @Basic(optional = false)

    @Column(name = "nut_info_name", nullable = false, length = 60)
    private String nutInfoName;
    @Column(name = "description", length = 255)
    private String description;
    // columnsQty and rowsQty are nullable Shorts, so null can stand for "not set"; neither
    // constructor assigns them.
    @Column(name = "columns_qty")
    private Short columnsQty;
    @Column(name = "rows_qty")
    private Short rowsQty;
    // mappedBy marks these lists as the inverse side: the provider reads them from the children's
    // foreign keys, and editing a list alone does not change any foreign key in the database.
    @OneToMany(mappedBy = "nutInfoSetId")
    private List<NutInfoElement> nutInfoElementList;
    @OneToMany(mappedBy = "nutInfoSetId")
    private List<Product> productList;
    @OneToMany(mappedBy = "nutInfoSetId")
    private List<NutInfoElInstance> nutInfoElInstanceList;

    // Required by the persistence provider; every field, including the three lists, starts as null
    // in an instance built here.
    public NutInfoSet() {
    }

    public NutInfoSet(String nutInfoSetId) {
        this.nutInfoSetId = nutInfoSetId;
    }

    // Sets the fields whose columns are non-nullable, directly and without change events;
    // description, the counts and the lists stay null.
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
        // Only the id feeds the hash, so a null id hashes to 0 and changing the id of an instance
        // held in a HashSet or HashMap key makes it unreachable there.
        int hash = 0;
        hash += (nutInfoSetId != null ? nutInfoSetId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NutInfoSet)) {
            return false;
        }
        NutInfoSet other = (NutInfoSet) object;
        // Trace: two instances whose ids are both null pass this test and are equal; a null id
        // against a non-null one is unequal, as is a non-NutInfoSet or null argument.
        if ((this.nutInfoSetId == null && other.nutInfoSetId != null) || (this.nutInfoSetId != null && !this.nutInfoSetId.equals(other.nutInfoSetId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name as is, so an instance built with the no-arg or id-only constructor
        // prints as null.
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

    // Returns the list reference held by the entity, which is null until it is set or loaded by
    // the provider.
    public List<NutInfoElement> getNutInfoElementList() {
        return nutInfoElementList;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public List<NutInfoElInstance> getNutInfoElInstanceList() {
        return nutInfoElInstanceList;
    }

    public void setNutInfoSetId(String nutInfoSetId) {
        String oldVal = this.nutInfoSetId;
        this.nutInfoSetId = nutInfoSetId;
        firePropertyChange(PROP_NUTINFOSETID, oldVal, this.nutInfoSetId);
    }

    public void setIsactive(Character isactive) {
        Character oldVal = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, oldVal, this.isactive);
    }

    public void setCreated(Date created) {
        Date oldVal = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, oldVal, this.created);
    }

    public void setCreatedby(String createdby) {
        String oldVal = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, oldVal, this.createdby);
    }

    public void setUpdated(Date updated) {
        Date oldVal = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, oldVal, this.updated);
    }

    public void setUpdatedby(String updatedby) {
        String oldVal = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldVal, this.updatedby);
    }

    public void setNutInfoName(String nutInfoName) {
        String oldVal = this.nutInfoName;
        this.nutInfoName = nutInfoName;
        firePropertyChange(PROP_NUTINFONAME, oldVal, this.nutInfoName);
    }

    public void setDescription(String description) {
        String oldVal = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, oldVal, this.description);
    }

    public void setColumnsQty(Short columnsQty) {
        Short oldVal = this.columnsQty;
        this.columnsQty = columnsQty;
        firePropertyChange(PROP_COLUMNSQTY, oldVal, this.columnsQty);
    }

    public void setRowsQty(Short rowsQty) {
        Short oldVal = this.rowsQty;
        this.rowsQty = rowsQty;
        firePropertyChange(PROP_ROWSQTY, oldVal, this.rowsQty);
    }

    // Replaces the list reference and reports old and new lists; to move an element between sets,
    // call setNutInfoSetId on that element, since this list is the mappedBy side.
    public void setNutInfoElementList(List<NutInfoElement> nutInfoElementList) {
        List<NutInfoElement> oldVal = this.nutInfoElementList;
        this.nutInfoElementList = nutInfoElementList;
        firePropertyChange(PROP_NUTINFOELEMENTLIST, oldVal, this.nutInfoElementList);
    }

    // The same rule holds as for the element list: product rows keep their foreign key until each
    // product's own nutInfoSetId is changed.
    public void setProductList(List<Product> productList) {
        List<Product> oldVal = this.productList;
        this.productList = productList;
        firePropertyChange(PROP_PRODUCTLIST, oldVal, this.productList);
    }

    public void setNutInfoElInstanceList(List<NutInfoElInstance> nutInfoElInstanceList) {
        List<NutInfoElInstance> oldVal = this.nutInfoElInstanceList;
        this.nutInfoElInstanceList = nutInfoElInstanceList;
        firePropertyChange(PROP_NUTINFOELINSTANCELIST, oldVal, this.nutInfoElInstanceList);
    }

    // Returns the id that equals and hashCode use, or null if none has been assigned yet.
    @Override
    public Object getID() {
        return this.nutInfoSetId;
    }
}
