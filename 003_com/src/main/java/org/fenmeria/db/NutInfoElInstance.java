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
 * Maps one row of public.nut_info_el_instance. The row holds a value with a start row and column,
 * optional end positions, join flags and an alignment, and belongs to one required NutInfoSet.
 * getID exposes the key through IBaseEntity.
 */
@Entity
@Table(name = "nut_info_el_instance", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // The JPQL strings name Java fields, not table columns. Renaming a field means editing the
    // matching query string here.
    @NamedQuery(name = "NutInfoElInstance.findAll", query = "SELECT n FROM NutInfoElInstance n"),
    @NamedQuery(name = "NutInfoElInstance.findByNutInfoElInstanceId", query = "SELECT n FROM NutInfoElInstance n WHERE n.nutInfoElInstanceId = :nutInfoElInstanceId"),
    @NamedQuery(name = "NutInfoElInstance.findByIsactive", query = "SELECT n FROM NutInfoElInstance n WHERE n.isactive = :isactive"),
    @NamedQuery(name = "NutInfoElInstance.findByCreated", query = "SELECT n FROM NutInfoElInstance n WHERE n.created = :created"),
    @NamedQuery(name = "NutInfoElInstance.findByCreatedby", query = "SELECT n FROM NutInfoElInstance n WHERE n.createdby = :createdby"),
    @NamedQuery(name = "NutInfoElInstance.findByUpdated", query = "SELECT n FROM NutInfoElInstance n WHERE n.updated = :updated"),
    @NamedQuery(name = "NutInfoElInstance.findByUpdatedby", query = "SELECT n FROM NutInfoElInstance n WHERE n.updatedby = :updatedby"),
    @NamedQuery(name = "NutInfoElInstance.findByValue", query = "SELECT n FROM NutInfoElInstance n WHERE n.value = :value"),
    @NamedQuery(name = "NutInfoElInstance.findByHasjoinedrows", query = "SELECT n FROM NutInfoElInstance n WHERE n.hasjoinedrows = :hasjoinedrows"),
    @NamedQuery(name = "NutInfoElInstance.findByPosRow", query = "SELECT n FROM NutInfoElInstance n WHERE n.posRow = :posRow"),
    @NamedQuery(name = "NutInfoElInstance.findByPosRowto", query = "SELECT n FROM NutInfoElInstance n WHERE n.posRowto = :posRowto"),
    @NamedQuery(name = "NutInfoElInstance.findByHasjoinedcolumns", query = "SELECT n FROM NutInfoElInstance n WHERE n.hasjoinedcolumns = :hasjoinedcolumns"),
    @NamedQuery(name = "NutInfoElInstance.findByPosColumn", query = "SELECT n FROM NutInfoElInstance n WHERE n.posColumn = :posColumn"),
    @NamedQuery(name = "NutInfoElInstance.findByPosColumnto", query = "SELECT n FROM NutInfoElInstance n WHERE n.posColumnto = :posColumnto"),
    @NamedQuery(name = "NutInfoElInstance.findByAlignment", query = "SELECT n FROM NutInfoElInstance n WHERE n.alignment = :alignment")})
public class NutInfoElInstance extends BaseEntity implements IBaseEntity, Serializable {

    // Changing this value stops instances serialized under the old value from being deserialized.
    private static final long serialVersionUID = 1L;
	
	// These strings are the property names sent with change events. Listeners match on them, so a
	// changed string must be changed in the listeners too.
	public static final String PROP_NUTINFOELINSTANCEID = "nutInfoElInstanceId";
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
	public static final String PROP_NUTINFOSETID = "nutInfoSetId";
	public static final String PROP_PRODUCTID = "productId";
	
	

    /* Instantiates a new instance of NutInfoElInstance */
    public NutInfoElInstance() {
    }

    // No generator is declared, so the caller must assign this key (at most 32 characters) before
    // persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "nut_info_el_instance_id", nullable = false, length = 32)
    private String nutInfoElInstanceId;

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

    // Required text of at most 255 characters. A longer string is rejected by the database, not by
    // this class.
    @Basic(optional = false)
    @Column(name = "value", nullable = false, length = 255)
    private String value;

    // Single-character required flag, paired with posRowto. The same pattern holds for columns.
    @Basic(optional = false)
    @Column(name = "hasjoinedrows", nullable = false)
    private Character hasjoinedrows;

    // Primitive short: in an instance made by the no-argument constructor it starts at 0, never
    // null. Its range is -32768 to 32767, and a cast from int wraps; for example, (short) 40000 is
    // -25536.
    @Basic(optional = false)
    @Column(name = "pos_row", nullable = false)
    private short posRow;

    // Boxed and nullable, so null stores SQL NULL. The full constructor leaves this and
    // posColumnto null.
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

    // Primitive int, so it is 0 until set and can never be stored as null.
    @Basic(optional = false)
    @Column(name = "alignment", nullable = false)
    private int alignment;

    // Required parent reference. Neither constructor sets it, so setNutInfoSetId must be called
    // before persisting.
    @JoinColumn(name = "nut_info_set_id", referencedColumnName = "nut_info_set_id", nullable = false)
    @ManyToOne(optional = false)
    private NutInfoSet nutInfoSetId;
    
    /* Instantiates a new instance of NutInfoElInstance
      @param nutInfoElInstanceId  */
    public NutInfoElInstance(String nutInfoElInstanceId) {
        // Only the key is set here. Every other required field, including the NutInfoSet
        // reference, must be assigned before persisting.
        this.nutInfoElInstanceId = nutInfoElInstanceId;
    }

    /* Instantiates a new instance of NutInfoElInstance
      @param nutInfoElInstanceId
      @param isactive
      @param created
      @param createdby
      @param updated
      @param updatedby
      @param value
      @param hasjoinedrows
      @param posRow
      @param hasjoinedcolumns
      @param posColumn
      @param alignment  */
    public NutInfoElInstance(String nutInfoElInstanceId, Character isactive, Date created, String createdby, Date updated, String updatedby, String value, Character hasjoinedrows, short posRow, Character hasjoinedcolumns, short posColumn, int alignment) {
        // Fields are assigned directly, with no change events. posRowto, posColumnto and
        // nutInfoSetId stay null.
        this.nutInfoElInstanceId = nutInfoElInstanceId;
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
    }

    /* Gets the value of nutInfoElInstanceId
      @return nutInfoElInstanceId  */
    public String getNutInfoElInstanceId() {
        return nutInfoElInstanceId;
    }
	
	/* Sets the value of nutInfoElInstanceId */
    public void setNutInfoElInstanceId(String nutInfoElInstanceId) {
        // The key is assigned directly and no property change event is fired, so listeners are not
        // told when the id changes.
        this.nutInfoElInstanceId = nutInfoElInstanceId;
    }

    @Override
    public int hashCode() {
        int hash;
        // The hash uses only the key, which keeps it consistent with equals; a null key hashes to
        // 0. Changing the key of an instance held in a hash set leaves it filed under its old
        // hash.
        return hash = 0 + (nutInfoElInstanceId != null ? nutInfoElInstanceId.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false. Subclass instances pass
        // this check.
        if (!(o instanceof NutInfoElInstance)) {
            return false;
        }
        NutInfoElInstance NutInfoSet = (NutInfoElInstance) o;
        // Two instances are equal exactly when their keys are equal, and that includes both keys
        // being null.
        if ((this.nutInfoElInstanceId == null && NutInfoSet.nutInfoElInstanceId != null) || (this.nutInfoElInstanceId != null && !this.nutInfoElInstanceId.equals(NutInfoSet.nutInfoElInstanceId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A null key prints as "null" inside the brackets.
        return "org.fenmeria.db.NutInfoElInstance[ nutInfoElInstanceId=" + nutInfoElInstanceId + " ]";
    }

    /* Gets the value of isactive
      @return isactive  */
    public Character getIsactive() {
        return isactive;
    }

    /* Gets the value of created
      @return created  */
    public Date getCreated() {
        return created;
    }

    /* Gets the value of createdby
      @return createdby  */
    public String getCreatedby() {
        return createdby;
    }

    /* Gets the value of updated
      @return updated  */
    public Date getUpdated() {
        return updated;
    }

    /* Gets the value of updatedby
      @return updatedby  */
    public String getUpdatedby() {
        return updatedby;
    }

    /* Gets the value of value
      @return value  */
    public String getValue() {
        return value;
    }

    /* Gets the value of hasjoinedrows
      @return hasjoinedrows  */
    public Character getHasjoinedrows() {
        return hasjoinedrows;
    }

    /* Gets the value of posRow
      @return posRow  */
    public short getPosRow() {
        return posRow;
    }

    /* Gets the value of posRowto
      @return posRowto  */
    public Short getPosRowto() {
        return posRowto;
    }

    /* Gets the value of hasjoinedcolumns
      @return hasjoinedcolumns  */
    public Character getHasjoinedcolumns() {
        return hasjoinedcolumns;
    }

    /* Gets the value of posColumn
      @return posColumn  */
    public short getPosColumn() {
        return posColumn;
    }

    /* Gets the value of posColumnto
      @return posColumnto  */
    public Short getPosColumnto() {
        return posColumnto;
    }

    /* Gets the value of alignment
      @return alignment  */
    public int getAlignment() {
        return alignment;
    }

    /* Gets the value of nutInfoSetId
      @return nutInfoSetId  */
    public NutInfoSet getNutInfoSetId() {
        return nutInfoSetId;
    }

   
    /* Sets the value of isactive
      @param isactive  */
    public void setIsactive(Character isactive) {
        Character oldIsactive = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, oldIsactive, isactive);
    }

    /* Sets the value of created
      @param created  */
    public void setCreated(Date created) {
        Date oldCreated = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, oldCreated, created);
    }

    /* Sets the value of createdby
      @param createdby  */
    public void setCreatedby(String createdby) {
        String oldCreatedby = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, oldCreatedby, createdby);
    }

    /* Sets the value of updated
      @param updated  */
    public void setUpdated(Date updated) {
        Date oldUpdated = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, oldUpdated, updated);
    }

    /* Sets the value of updatedby
      @param updatedby  */
    public void setUpdatedby(String updatedby) {
        String oldUpdatedby = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldUpdatedby, updatedby);
    }

    /* Sets the value of value
      @param value  */
    public void setValue(String value) {
        String oldValue = this.value;
        this.value = value;
        firePropertyChange(PROP_VALUE, oldValue, value);
    }

    /* Sets the value of hasjoinedrows
      @param hasjoinedrows  */
    public void setHasjoinedrows(Character hasjoinedrows) {
        Character oldHasjoinedrows = this.hasjoinedrows;
        this.hasjoinedrows = hasjoinedrows;
        firePropertyChange(PROP_HASJOINEDROWS, oldHasjoinedrows, hasjoinedrows);
    }

    /* Sets the value of posRow
      @param posRow  */
    public void setPosRow(short posRow) {
        // The old value is read before the assignment so the event reports the previous value, not
        // the new one.
        short oldPosRow = this.posRow;
        this.posRow = posRow;
        firePropertyChange(PROP_POSROW, oldPosRow, posRow);
    }

    /* Sets the value of posRowto
      @param posRowto  */
    public void setPosRowto(Short posRowto) {
        Short oldPosRowto = this.posRowto;
        this.posRowto = posRowto;
        firePropertyChange(PROP_POSROWTO, oldPosRowto, posRowto);
    }

    /* Sets the value of hasjoinedcolumns
      @param hasjoinedcolumns  */
    public void setHasjoinedcolumns(Character hasjoinedcolumns) {
        Character oldHasjoinedcolumns = this.hasjoinedcolumns;
        this.hasjoinedcolumns = hasjoinedcolumns;
        firePropertyChange(PROP_HASJOINEDCOLUMNS, oldHasjoinedcolumns, hasjoinedcolumns);
    }

    /* Sets the value of posColumn
      @param posColumn  */
    public void setPosColumn(short posColumn) {
        short oldPosColumn = this.posColumn;
        this.posColumn = posColumn;
        firePropertyChange(PROP_POSCOLUMN, oldPosColumn, posColumn);
    }

    /* Sets the value of posColumnto
      @param posColumnto  */
    public void setPosColumnto(Short posColumnto) {
        Short oldPosColumnto = this.posColumnto;
        this.posColumnto = posColumnto;
        firePropertyChange(PROP_POSCOLUMNTO, oldPosColumnto, posColumnto);
    }

    /* Sets the value of alignment
      @param alignment  */
    public void setAlignment(int alignment) {
        int oldAlignment = this.alignment;
        this.alignment = alignment;
        firePropertyChange(PROP_ALIGNMENT, oldAlignment, alignment);
    }

    /* Sets the value of nutInfoSetId
      @param nutInfoSetId  */
    public void setNutInfoSetId(NutInfoSet nutInfoSetId) {
        NutInfoSet oldNutInfoSetId = this.nutInfoSetId;
        this.nutInfoSetId = nutInfoSetId;
        firePropertyChange(PROP_NUTINFOSETID, oldNutInfoSetId, nutInfoSetId);
    }

    /* {@inheritDoc }  */
    @Override
    public Object getID() {
        // Returns the same key that equals and hashCode use, so code that works through
        // IBaseEntity sees the same identity.
        return nutInfoElInstanceId;
    }

}
