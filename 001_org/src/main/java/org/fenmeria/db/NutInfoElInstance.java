/*
 * Maps one row of nut_info_el_instance to a JPA entity: a required text value with a row and a
 * column position, optional end positions, two joined-rows and joined-columns flags and an
 * alignment number, tied to exactly one NutInfoSet and one Product. The key is a caller-supplied
 * string of up to 32 characters, and equals, hashCode and getID rely on that key alone. Neither
 * constructor sets the two required relations, so setNutInfoSetId and setProductId must be called
 * before the entity is written. Every setter except the key setter keeps the old value, stores the
 * new one, then passes the property name and both values to firePropertyChange from BaseEntity.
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
 * Nutrient Information Element Instances
 */
@Entity
@Table(name = "nut_info_el_instance", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each named query compares one mapped field by exact equality with a parameter of the same
    // name; findByPosRow and findByPosColumn match only the start position, not rows or columns
    // covered up to posRowto or posColumnto.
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
    private static final long serialVersionUID = 1L;
    
    // Property names passed to firePropertyChange; each equals a Java field name, the same name
    // the named queries use, so a field rename needs its constant and its query changed too.
    public final static String PROP_NUTINFOELINSTANCEID = "nutInfoElInstanceId"; // NOI18N
    public final static String PROP_ISACTIVE = "isactive"; // NOI18N
    public final static String PROP_CREATED = "created"; // NOI18N
    public final static String PROP_CREATEDBY = "createdby"; // NOI18N
    public final static String PROP_UPDATED = "updated"; // NOI18N
    public final static String PROP_UPDATEDBY = "updatedby"; // NOI18N
    public final static String PROP_VALUE = "value"; // NOI18N
    public final static String PROP_HASJOINEDROWS = "hasjoinedrows"; // NOI18N
    public final static String PROP_POSROW = "posRow"; // NOI18N
    public final static String PROP_POSROWTO = "posRowto"; // NOI18N
    public final static String PROP_HASJOINEDCOLUMNS = "hasjoinedcolumns"; // NOI18N
    public final static String PROP_POSCOLUMN = "posColumn"; // NOI18N
    public final static String PROP_POSCOLUMNTO = "posColumnto"; // NOI18N
    public final static String PROP_ALIGNMENT = "alignment"; // NOI18N
    public final static String PROP_NUTINFOSETID = "nutInfoSetId"; // NOI18N
    public final static String PROP_PRODUCTID = "productId"; // NOI18N

    // No generator annotation is present, so the caller supplies this string key, and it must fit
    // the 32-character column.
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
    // Required text of at most 255 characters in the column; the class itself does not check the
    // length.
    @Basic(optional = false)
    @Column(name = "value", nullable = false, length = 255)
    private String value;
    // This class does not link this flag to whether posRowto is set, so any rule between the two
    // is up to the callers.
    @Basic(optional = false)
    @Column(name = "hasjoinedrows", nullable = false)
    private Character hasjoinedrows;
    // A primitive short because pos_row is NOT NULL; an instance built with the no-argument
    // constructor holds 0 here, not null, so an unset start row looks the same as row 0.
    @Basic(optional = false)
    @Column(name = "pos_row", nullable = false)
    private short posRow;
    // A wrapper Short because pos_rowto may be NULL; null means no end row is stored, unlike
    // posRow, which can never be null.
    @Column(name = "pos_rowto")
    private Short posRowto;
    @Basic(optional = false)
    @Column(name = "hasjoinedcolumns", nullable = false)
    private Character hasjoinedcolumns;
    @Basic(optional = false)
    @Column(name = "pos_column", nullable = false)
    private short posColumn;
    // Nullable like posRowto, so null means no end column is stored, while posColumn always holds
    // a number.
    @Column(name = "pos_columnto")
    private Short posColumnto;
    // A required int with no range check in this class; the no-argument constructor leaves it at
    // 0.
    @Basic(optional = false)
    @Column(name = "alignment", nullable = false)
    private int alignment;
    // Both relations are declared with optional=false and nullable=false, so every stored row must
    // reference a NutInfoSet and a Product; this class owns both foreign-key columns through its
    // join columns.
    @JoinColumn(name = "nut_info_set_id", referencedColumnName = "nut_info_set_id", nullable = false)
    @ManyToOne(optional = false)
    private NutInfoSet nutInfoSetId;
    @JoinColumn(name = "product_id", referencedColumnName = "product_id", nullable = false)
    @ManyToOne(optional = false)
    private Product productId;

    public NutInfoElInstance() {
    }

    public NutInfoElInstance(String nutInfoElInstanceId) {
        this.nutInfoElInstanceId = nutInfoElInstanceId;
    }

    // Takes every required plain column but neither required relation; posRowto and posColumnto
    // stay null, and no property-change calls are made because fields are assigned directly.
    public NutInfoElInstance(String nutInfoElInstanceId, Character isactive, Date created, String createdby, Date updated, String updatedby, String value, Character hasjoinedrows, short posRow, Character hasjoinedcolumns, short posColumn, int alignment) {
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


    public String getNutInfoElInstanceId() {
        return nutInfoElInstanceId;
    }

    // Unlike the other setters, this one assigns the key without calling firePropertyChange, so a
    // key change is not reported through that path.
    public void setNutInfoElInstanceId(String nutInfoElInstanceId) {
        this.nutInfoElInstanceId = nutInfoElInstanceId;
    }

    // Uses only the key so that it agrees with equals; for the key "abc" the result is
    // "abc".hashCode() = 96354, and a null key gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (nutInfoElInstanceId != null ? nutInfoElInstanceId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NutInfoElInstance)) {
            return false;
        }
        NutInfoElInstance other = (NutInfoElInstance) object;
        // Returns false when exactly one key is null, or when both are set but differ; any other
        // pair, including two null keys, counts as equal.
        if ((this.nutInfoElInstanceId == null && other.nutInfoElInstanceId != null) || (this.nutInfoElInstanceId != null && !this.nutInfoElInstanceId.equals(other.nutInfoElInstanceId))) {
            return false;
        }
        return true;
    }

    // Shows only the id, for example "org.fenmeria.db.NutInfoElInstance[ nutInfoElInstanceId=abc ]".
    @Override
    public String toString() {
        return "org.fenmeria.db.NutInfoElInstance[ nutInfoElInstanceId=" + nutInfoElInstanceId + " ]";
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

    public NutInfoSet getNutInfoSetId() {
        return nutInfoSetId;
    }

    public Product getProductId() {
        return productId;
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

    public void setValue(String value) {
        String oldValue = this.value;
        this.value = value;
        firePropertyChange(PROP_VALUE, oldValue, value);
    }

    public void setHasjoinedrows(Character hasjoinedrows) {
        Character oldHasjoinedrows = this.hasjoinedrows;
        this.hasjoinedrows = hasjoinedrows;
        firePropertyChange(PROP_HASJOINEDROWS, oldHasjoinedrows, hasjoinedrows);
    }

    public void setPosRow(short posRow) {
        // The old value is captured before the assignment so that the call carries both the
        // previous and the new start row.
        short oldPosRow = this.posRow;
        this.posRow = posRow;        
        firePropertyChange(PROP_POSROW, oldPosRow, posRow);
    }

    // Passing null clears the end row, and the call then reports the previous value with null as
    // the new one.
    public void setPosRowto(Short posRowto) {
        Short oldPosRowto = this.posRowto;
        this.posRowto = posRowto;        
        firePropertyChange(PROP_POSROWTO, oldPosRowto, posRowto);
    }

    public void setHasjoinedcolumns(Character hasjoinedcolumns) {
        Character oldHasjoinedcolumns = this.hasjoinedcolumns;
        this.hasjoinedcolumns = hasjoinedcolumns;
        firePropertyChange(PROP_HASJOINEDCOLUMNS, oldHasjoinedcolumns, hasjoinedcolumns);
    }

    public void setPosColumn(short posColumn) {
        short oldPosColumn = this.posColumn;
        this.posColumn = posColumn;        
        firePropertyChange(PROP_POSCOLUMN, oldPosColumn, posColumn);
    }

    // Passing null clears the end column; the old value is kept first so the call reports both
    // values.
    public void setPosColumnto(Short posColumnto) {
        Short oldPosColumnto = this.posColumnto;
        this.posColumnto = posColumnto;        
        firePropertyChange(PROP_POSCOLUMNTO, oldPosColumnto, posColumnto);
    }

    // The value is stored as given; no range is enforced before it is reported.
    public void setAlignment(int alignment) {
        int oldAlignment = this.alignment;
        this.alignment = alignment;  
        firePropertyChange(PROP_ALIGNMENT, oldAlignment, alignment);
    }

    // Because this side owns nut_info_set_id, the reference set here is what gets written to that
    // column; the NutInfoSet object itself is not changed by this call.
    public void setNutInfoSetId(NutInfoSet nutInfoSetId) {
        NutInfoSet oldNutInfoSetId = this.nutInfoSetId;
        this.nutInfoSetId = nutInfoSetId;        
        firePropertyChange(PROP_NUTINFOSETID, oldNutInfoSetId, nutInfoSetId);
    }

    // This side owns product_id, so the Product set here decides the stored foreign key, and a
    // null would break the required relation when the entity is written.
    public void setProductId(Product productId) {
        Product oldProductId = this.productId;
        this.productId = productId;
        firePropertyChange(PROP_PRODUCTID, oldProductId, productId);
    }

    // Returns the String key as the generic identifier, which is null until setNutInfoElInstanceId
    // or a constructor assigns it.
    @Override
    public Object getID() {
        return nutInfoElInstanceId;
    }
    
}
