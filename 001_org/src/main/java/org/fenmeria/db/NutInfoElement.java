/*
 * Maps one row of the nut_info_element table to a JPA entity that holds a text value, a row and
 * column position with optional end positions, alignment, vd, uom and audit fields, and belongs to
 * exactly one NutInfoSet. The named queries each filter on a single field by equality. Every
 * setter records the old value, stores the new one, then reports both to the inherited
 * firePropertyChange under a PROP_ constant. Equality and hashing use only the string id, and
 * getID returns that same id to the IBaseEntity contract.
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
 * The JPQL in these named queries names entity fields, not table columns, so each parameter such
 * as :posRow must match a field name; renaming a field means updating its query, its PROP_
 * constant and its getter and setter together.
 */
@Entity
@Table(name = "nut_info_element", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "NutInfoElement.findAll", query = "SELECT n FROM NutInfoElement n"),
    @NamedQuery(name = "NutInfoElement.findByNutInfoElementId", query = "SELECT n FROM NutInfoElement n WHERE n.nutInfoElementId = :nutInfoElementId"),
    @NamedQuery(name = "NutInfoElement.findByIsactive", query = "SELECT n FROM NutInfoElement n WHERE n.isactive = :isactive"),
    @NamedQuery(name = "NutInfoElement.findByCreated", query = "SELECT n FROM NutInfoElement n WHERE n.created = :created"),
    @NamedQuery(name = "NutInfoElement.findByCreatedby", query = "SELECT n FROM NutInfoElement n WHERE n.createdby = :createdby"),
    @NamedQuery(name = "NutInfoElement.findByUpdated", query = "SELECT n FROM NutInfoElement n WHERE n.updated = :updated"),
    @NamedQuery(name = "NutInfoElement.findByUpdatedby", query = "SELECT n FROM NutInfoElement n WHERE n.updatedby = :updatedby"),
    @NamedQuery(name = "NutInfoElement.findByValue", query = "SELECT n FROM NutInfoElement n WHERE n.value = :value"),
    @NamedQuery(name = "NutInfoElement.findByHasjoinedrows", query = "SELECT n FROM NutInfoElement n WHERE n.hasjoinedrows = :hasjoinedrows"),
    @NamedQuery(name = "NutInfoElement.findByPosRow", query = "SELECT n FROM NutInfoElement n WHERE n.posRow = :posRow"),
    @NamedQuery(name = "NutInfoElement.findByPosRowto", query = "SELECT n FROM NutInfoElement n WHERE n.posRowto = :posRowto"),
    @NamedQuery(name = "NutInfoElement.findByHasjoinedcolumns", query = "SELECT n FROM NutInfoElement n WHERE n.hasjoinedcolumns = :hasjoinedcolumns"),
    @NamedQuery(name = "NutInfoElement.findByPosColumn", query = "SELECT n FROM NutInfoElement n WHERE n.posColumn = :posColumn"),
    @NamedQuery(name = "NutInfoElement.findByPosColumnto", query = "SELECT n FROM NutInfoElement n WHERE n.posColumnto = :posColumnto"),
    @NamedQuery(name = "NutInfoElement.findByAlignment", query = "SELECT n FROM NutInfoElement n WHERE n.alignment = :alignment")})
public class NutInfoElement extends BaseEntity implements IBaseEntity, Serializable {
    // Kept fixed at 1L so that a serialized instance can still be read after the class is
    // recompiled.
    private static final long serialVersionUID = 1L;

//Constants for property names
    public static final String PROP_NUTINFOELEMENTID = "nutInfoElementId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_VALUE = "value";
    public static final String PROP_HASJOINEDROWS = "hasjoinedrows";
    public static final String PROP_POSROW = "posRow";
    public static final String PROP_POSROWTO = "posRowto";
    public static final String PROP_HASJOINEDCOLUMNS = "hasjoinedcolumns";
    public static final String PROP_POSCOLUMN = "posColumn";
    public static final String PROP_POSCOLUMNTO = "posColumnto";
    public static final String PROP_ALIGNMENT = "alignment";

    // These three names have no matching named query above; they are used only by the setters for
    // the owning set, vd and uom.
    public static final String PROP_NUTINFOSETID = "nutInfoSetId";
    public static final String PROP_VD = "vd";
    public static final String PROP_UOM = "uom";
    // No generation strategy is declared, so a string of at most 32 characters must be assigned,
    // through a constructor or setNutInfoElementId, before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "nut_info_element_id", nullable = false, length = 32)
    private String nutInfoElementId;
    @Basic(optional = false)

    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // TemporalType.TIMESTAMP stores both the date and the time of day, not just the date.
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

    @Column(name = "value", nullable = false, length = 255)
    private String value;
    @Basic(optional = false)

    @Column(name = "hasjoinedrows", nullable = false)
    private Character hasjoinedrows;
    // A primitive short, so it is 0 in an instance built with the no-arg constructor and can only
    // hold -32768 to 32767.
    @Basic(optional = false)

    @Column(name = "pos_row", nullable = false)
    private short posRow;
    // A nullable Short, unlike posRow, so "no end row" can be stored as null; the full constructor
    // leaves it null.
    @Column(name = "pos_rowto")
    private Short posRowto;
    @Basic(optional = false)

    @Column(name = "hasjoinedcolumns", nullable = false)
    private Character hasjoinedcolumns;
    @Basic(optional = false)

    @Column(name = "pos_column", nullable = false)
    private short posColumn;
    @Column(name = "pos_columnto")
    private Short posColumnto;
    @Basic(optional = false)

    @Column(name = "alignment", nullable = false)
    private int alignment;
    // This is the owning side of the link: the nut_info_set_id foreign key is written from this
    // field, and optional = false with nullable = false means it must reference a set before the
    // row can be saved.
    @JoinColumn(name = "nut_info_set_id", referencedColumnName = "nut_info_set_id", nullable = false)
    @ManyToOne(optional = false)
    private NutInfoSet nutInfoSetId;

    @Basic(optional = false)
    @Column(name = "vd", nullable = false)
    private int vd;

    @Basic(optional = false)
    @Column(name = "uom")
    private String uom;

    // The persistence provider needs this no-arg constructor to build instances from rows; every
    // object field starts as null and every primitive as 0.
    public NutInfoElement() {
    }

    // Sets only the id and fires no change event.
    public NutInfoElement(String nutInfoElementId) {
        this.nutInfoElementId = nutInfoElementId;
    }

    // Assigns fields directly, so no change events fire, and it leaves posRowto, posColumnto and
    // nutInfoSetId null; the required set link must still be given through setNutInfoSetId before
    // persisting.
    public NutInfoElement(String nutInfoElementId, Character isactive, Date created, String createdby, Date updated, String updatedby, String value, Character hasjoinedrows, short posRow, Character hasjoinedcolumns, short posColumn, int alignment, int vd, String uom) {
        this.nutInfoElementId = nutInfoElementId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.value = value;
        this.hasjoinedrows = hasjoinedrows;
        this.posRow = posRow;
        this.hasjoinedcolumns = hasjoinedcolumns;
        this.posColumn = posColumn;
        this.alignment = alignment;
        this.vd = vd;
        this.uom = uom;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, so an instance with a null id hashes to 0, and changing the id while
        // the instance is held in a hash-based collection will make it unreachable there.
        int hash = 0;
        hash += (nutInfoElementId != null ? nutInfoElementId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // An instanceof test is false for null, so equals(null) returns false rather than
        // throwing.
        if (!(object instanceof NutInfoElement)) {
            return false;
        }
        NutInfoElement other = (NutInfoElement) object;
        // Trace: when both ids are null, neither clause holds and the method returns true, so two
        // unsaved instances without ids compare equal; when only this id is non-null,
        // String.equals(null) makes the second clause true and the result is false.
        if ((this.nutInfoElementId == null && other.nutInfoElementId != null) || (this.nutInfoElementId != null && !this.nutInfoElementId.equals(other.nutInfoElementId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Example: posRow 2, posColumn 3 and value "abc" give "2, 3, abc"; a null value prints as
        // "null".
        return String.valueOf(posRow)+", "+String.valueOf(posColumn)+", "+value;
    }

    public String getNutInfoElementId() {
        return nutInfoElementId;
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


    public String getValue() {
        return value;
    }

    public Character getHasjoinedrows() {
        return hasjoinedrows;
    }


    public short getPosRow() {
        return posRow;
    }


    public Short getPosRowto() {
        return posRowto;
    }


    public Character getHasjoinedcolumns() {
        return hasjoinedcolumns;
    }

    public short getPosColumn() {
        return posColumn;
    }


    public Short getPosColumnto() {
        return posColumnto;
    }


    public int getAlignment() {
        return alignment;
    }

    public int getVd() {
        return vd;
    }

    public String getUom() {
        return uom;
    }

    public NutInfoSet getNutInfoSetId() {
        return nutInfoSetId;
    }

    // The old value is read before the assignment so the change event can carry both values; once
    // the id changes, hashCode and equals give different results for this instance.
    public void setNutInfoElementId(String nutInfoElementId) {
        String oldVal = this.nutInfoElementId;
        this.nutInfoElementId = nutInfoElementId;
        firePropertyChange(PROP_NUTINFOELEMENTID, oldVal, this.nutInfoElementId);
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

    public void setValue(String value) {
        String oldVal = this.value;
        this.value = value;
        firePropertyChange(PROP_VALUE, oldVal, this.value);
    }

    public void setHasjoinedrows(Character hasjoinedrows) {
        Character oldVal = this.hasjoinedrows;
        this.hasjoinedrows = hasjoinedrows;
        firePropertyChange(PROP_HASJOINEDROWS, oldVal, this.hasjoinedrows);
    }

    // The primitive old and new values are passed directly to firePropertyChange after the field
    // is updated.
    public void setPosRow(short posRow) {
        short oldVal = this.posRow;
        this.posRow = posRow;
        firePropertyChange(PROP_POSROW, oldVal, this.posRow);
    }

    public void setPosRowto(Short posRowto) {
        Short oldVal = this.posRowto;
        this.posRowto = posRowto;
        firePropertyChange(PROP_POSROWTO, oldVal, this.posRowto);
    }

    public void setHasjoinedcolumns(Character hasjoinedcolumns) {
        Character oldVal = this.hasjoinedcolumns;
        this.hasjoinedcolumns = hasjoinedcolumns;
        firePropertyChange(PROP_HASJOINEDCOLUMNS, oldVal, this.hasjoinedcolumns);
    }

    public void setPosColumn(short posColumn) {
        short oldVal = this.posColumn;
        this.posColumn = posColumn;
        firePropertyChange(PROP_POSCOLUMN, oldVal, this.posColumn);
    }

    public void setPosColumnto(Short posColumnto) {
        Short oldVal = this.posColumnto;
        this.posColumnto = posColumnto;
        firePropertyChange(PROP_POSCOLUMNTO, oldVal, this.posColumnto);
    }

    public void setAlignment(int alignment) {
        int oldVal = this.alignment;
        this.alignment = alignment;
        firePropertyChange(PROP_ALIGNMENT, oldVal, this.alignment);
    }

    public void setVd(int vd) {
        int oldVal = this.vd;
        this.vd = vd;
        firePropertyChange(PROP_VD, oldVal, this.vd);
    }

    public void setUom(String uom) {
        String oldVal = this.uom;
        this.uom = uom;
        firePropertyChange(PROP_UOM, oldVal, this.uom);
    }

    // Changing the foreign key has to go through this setter, because NutInfoSet's element list is
    // only the mappedBy side; adding this element to that list without calling this leaves
    // nut_info_set_id unchanged.
    public void setNutInfoSetId(NutInfoSet nutInfoSetId) {
        NutInfoSet oldVal = this.nutInfoSetId;
        this.nutInfoSetId = nutInfoSetId;
        firePropertyChange(PROP_NUTINFOSETID, oldVal, this.nutInfoSetId);
    }

    @Override
    public Object getID() {
        // Returns the same string that equals and hashCode use, or null before an id is assigned.
        return this.nutInfoElementId;
    }
}
