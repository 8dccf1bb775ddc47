/*
 * Maps one row of the table preset_key_set in schema public of catalog cuora to a JPA entity. The
 * row holds a named set with a row count and a column count, audit columns, and the PresetKey rows
 * that point back to it. The named queries each look up by one column. Every setter stores the new
 * value and then hands the property name constant, the previous value and the new value to
 * firePropertyChange, which is inherited from BaseEntity. The constructors assign fields directly,
 * and equality and getID rest on presetKeySetId alone.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;
import java.math.BigInteger;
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
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "preset_key_set", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each query except findAll compares one field for equality, with a parameter named after that
    // field. Callers name these queries by string, so renaming a query or a field only fails when
    // the query is parsed or run, not at compile time.
    @NamedQuery(name = "PresetKeySet.findAll", query = "SELECT p FROM PresetKeySet p")
    , @NamedQuery(name = "PresetKeySet.findByPresetKeySetId", query = "SELECT p FROM PresetKeySet p WHERE p.presetKeySetId = :presetKeySetId")
    , @NamedQuery(name = "PresetKeySet.findByIsactive", query = "SELECT p FROM PresetKeySet p WHERE p.isactive = :isactive")
    , @NamedQuery(name = "PresetKeySet.findByCreated", query = "SELECT p FROM PresetKeySet p WHERE p.created = :created")
    , @NamedQuery(name = "PresetKeySet.findByCreatedby", query = "SELECT p FROM PresetKeySet p WHERE p.createdby = :createdby")
    , @NamedQuery(name = "PresetKeySet.findByUpdated", query = "SELECT p FROM PresetKeySet p WHERE p.updated = :updated")
    , @NamedQuery(name = "PresetKeySet.findByUpdatedby", query = "SELECT p FROM PresetKeySet p WHERE p.updatedby = :updatedby")
    , @NamedQuery(name = "PresetKeySet.findByDepartmentId", query = "SELECT p FROM PresetKeySet p WHERE p.departmentId = :departmentId")
    , @NamedQuery(name = "PresetKeySet.findByPkeySetName", query = "SELECT p FROM PresetKeySet p WHERE p.pkeySetName = :pkeySetName")
    , @NamedQuery(name = "PresetKeySet.findByDescription", query = "SELECT p FROM PresetKeySet p WHERE p.description = :description")
    , @NamedQuery(name = "PresetKeySet.findByRowsQty", query = "SELECT p FROM PresetKeySet p WHERE p.rowsQty = :rowsQty")
    , @NamedQuery(name = "PresetKeySet.findByColsQty", query = "SELECT p FROM PresetKeySet p WHERE p.colsQty = :colsQty")})
public class PresetKeySet extends BaseEntity implements IBaseEntity, Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Свойство
     */
    public static final String  PROP_PRESETKEYSETID = "presetKeySetId";
    
    /**
     * Свойство
     */
    public static final String  PROP_ISACTIVE = "isactive";
    
    /**
     * Свойство
     */
    public static final String  PROP_CREATED = "created";
    
    /**
     * Свойство
     */
    public static final String  PROP_CREATEDBY = "createdby";
    
    /**
     * Свойство
     */
    public static final String  PROP_UPDATED = "updated";
    
    /**
     * Свойство
     */
    public static final String  PROP_UPDATEDBY = "updatedby";
    
    /**
     * Свойство
     */
    public static final String  PROP_DEPARTMENTID = "departmentId";
    
    /**
     * Свойство
     */
    public static final String  PROP_PKEYSETNAME = "pkeySetName";
    
    /**
     * Свойство
     */
    public static final String  PROP_DESCRIPTION = "description";
    
    /**
     * Свойство
     */
    public static final String  PROP_ROWSQTY = "rowsQty";
    
    /**
     * Свойство
     */
    public static final String  PROP_COLSQTY = "colsQty";
    
    /**
     * Свойство
     */
    public static final String  PROP_PRESETKEYLIST = "presetKeyList";
    
    // The primary key is a string of up to 32 characters. No generation strategy is declared, so
    // the caller must assign it before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "preset_key_set_id", nullable = false, length = 32)
    private String presetKeySetId;
    
    // This flag column may not be null, and nothing in this class limits which character it holds.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    
    // TIMESTAMP keeps both date and time. Neither audit timestamp is filled in by this class, so
    // callers must set created and updated before insert, because both columns are non-null.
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
    
    // This is a plain numeric column, not a relationship, and it is one of only two columns here
    // that may be null.
    @Column(name = "department_id")
    private BigInteger departmentId;
    
    @Basic(optional = false)
    @Column(name = "pkey_set_name", nullable = false, length = 32)
    private String pkeySetName;
    
    @Column(name = "description", length = 255)
    private String description;
    
    // Both counts are primitive longs. A fresh instance therefore holds 0 rather than null, and
    // neither setter checks the range, so 0 or negative values pass through unchanged.
    @Basic(optional = false)
    @Column(name = "rows_qty", nullable = false)
    private long rowsQty;
    
    @Basic(optional = false)
    @Column(name = "cols_qty", nullable = false)
    private long colsQty;
    
    // This is the inverse side of the link: PresetKey owns the foreign key through its pkeySetId
    // field. Changing only this list therefore does not change which set a key belongs to in the
    // database.
    @OneToMany(mappedBy = "pkeySetId")
    private List<PresetKey> presetKeyList;
    
    // JPA needs this no-argument constructor to create instances when it loads rows.
    public PresetKeySet() {
    }
    
    // Sets only the key. The other non-null columns stay null, and the counts stay 0, until they
    // are filled before insert.
    public PresetKeySet(String presetKeySetId) {
        this.presetKeySetId = presetKeySetId;
    }
    
    // Sets every non-null column but leaves departmentId, description and presetKeyList unset.
    // Because it assigns fields directly, no property change is fired.
    public PresetKeySet(String presetKeySetId, Character isactive, Date created, String createdby, Date updated, String updatedby, String pkeySetName, long rowsQty, long colsQty) {
        this.presetKeySetId = presetKeySetId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.pkeySetName = pkeySetName;
        this.rowsQty = rowsQty;
        this.colsQty = colsQty;
    }
    
    // The hash is 0 for a null key, otherwise the key's hash, which matches equals. If the key
    // changes while the object sits in a hash-based collection, the object can no longer be found
    // there.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (presetKeySetId != null ? presetKeySetId.hashCode() : 0);
        return hash;
    }
    
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PresetKeySet)) {
            return false;
        }
        PresetKeySet other = (PresetKeySet) object;
        // For example, keys "A" and "A" are equal, "A" and null are not, and two instances whose
        // keys are both null are equal. A null argument fails the instanceof test above and
        // returns false.
        if ((this.presetKeySetId == null && other.presetKeySetId != null) || (this.presetKeySetId != null && !this.presetKeySetId.equals(other.presetKeySetId))) {
            return false;
        }
        return true;
    }
    
    // Shows only the class name and key, not the set name.
    @Override
    public String toString() {
        return "org.fenmeria.db.PresetKeySet[ presetKeySetId=" + presetKeySetId + " ]";
    }

    public String getPresetKeySetId() {
        return presetKeySetId;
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

    public BigInteger getDepartmentId() {
        return departmentId;
    }

    public String getPkeySetName() {
        return pkeySetName;
    }

    public String getDescription() {
        return description;
    }

    public long getRowsQty() {
        return rowsQty;
    }

    public long getColsQty() {
        return colsQty;
    }

    // Returns the field itself, not a copy, so a caller's changes to the list change this entity's
    // list. The result is null until the list is loaded or set.
    public List<PresetKey> getPresetKeyList() {
        return presetKeyList;
    }

    public void setPresetKeySetId(String presetKeySetId) {
        // The old value is read before the assignment so that the notification can carry both the
        // previous and the new value.
        String old = this.presetKeySetId;
        this.presetKeySetId = presetKeySetId;
        firePropertyChange(PROP_PRESETKEYSETID, old, presetKeySetId);
    }

    public void setIsactive(Character isactive) {
        Character old = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, old, isactive);
    }

    public void setCreated(Date created) {
        Date old = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, old, created);
    }

    public void setCreatedby(String createdby) {
        String old = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, old, createdby);
    }

    public void setUpdated(Date updated) {
        Date old = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, old, updated);
    }

    public void setUpdatedby(String updatedby) {
        String old = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, old, updatedby);
    }

    public void setDepartmentId(BigInteger departmentId) {
        BigInteger old = this.departmentId;
        this.departmentId = departmentId;
        firePropertyChange(PROP_DEPARTMENTID, old, departmentId);
    }

    public void setPkeySetName(String pkeySetName) {
        String old = this.pkeySetName;
        this.pkeySetName = pkeySetName;
        firePropertyChange(PROP_PKEYSETNAME, old, pkeySetName);
    }

    public void setDescription(String description) {
        String old = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, old, description);
    }

    // A long is passed to firePropertyChange here, as in setColsQty.
    public void setRowsQty(long rowsQty) {
        long old = this.rowsQty;
        this.rowsQty = rowsQty;
        firePropertyChange(PROP_ROWSQTY, old, rowsQty);
    }

    public void setColsQty(long colsQty) {
        long old = this.colsQty;
        this.colsQty = colsQty;
        firePropertyChange(PROP_COLSQTY, old, colsQty);
    }
    
    // Stores the caller's list reference itself, and the notification gets both list references.
    public void setPresetKeyList(List<PresetKey> presetKeyList) {
        List<PresetKey> old = this.presetKeyList;
        this.presetKeyList = presetKeyList;
        firePropertyChange(PROP_PRESETKEYLIST, old, presetKeyList);
    }

    // Exposes the same key as getPresetKeySetId through the IBaseEntity contract.
    @Override
    public Object getID() {
        return presetKeySetId;
    }
    
}
