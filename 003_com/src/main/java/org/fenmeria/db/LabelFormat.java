/*
 * Maps one row of the label_format table in the cuora catalog's public schema to a JPA entity
 * holding a named label template, an integer type and the same audit columns as the other
 * entities. Named queries fetch all rows or filter on one column each. Setters store the new value
 * and then call the inherited firePropertyChange with the property name, old value and new value.
 * Identity is the string labelFormatId alone, while toString returns the name.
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
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The unique constraint on name means two rows may not share a name, so an insert or update that
 * repeats one is refused by the database.
 */
@Entity
@Table(name = "label_format",catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"name"})})
@XmlRootElement
@NamedQueries({
    // Each query filters one field with = and a parameter of the same name; findByTemplate
    // compares the whole template text, and no query filters on type.
    @NamedQuery(name = "LabelFormat.findAll", query = "SELECT l FROM LabelFormat l")
    , @NamedQuery(name = "LabelFormat.findByLabelFormatId", query = "SELECT l FROM LabelFormat l WHERE l.labelFormatId = :labelFormatId")
    , @NamedQuery(name = "LabelFormat.findByIsactive", query = "SELECT l FROM LabelFormat l WHERE l.isactive = :isactive")
    , @NamedQuery(name = "LabelFormat.findByCreated", query = "SELECT l FROM LabelFormat l WHERE l.created = :created")
    , @NamedQuery(name = "LabelFormat.findByCreatedby", query = "SELECT l FROM LabelFormat l WHERE l.createdby = :createdby")
    , @NamedQuery(name = "LabelFormat.findByUpdated", query = "SELECT l FROM LabelFormat l WHERE l.updated = :updated")
    , @NamedQuery(name = "LabelFormat.findByUpdatedby", query = "SELECT l FROM LabelFormat l WHERE l.updatedby = :updatedby")
    , @NamedQuery(name = "LabelFormat.findByName", query = "SELECT l FROM LabelFormat l WHERE l.name = :name")
    , @NamedQuery(name = "LabelFormat.findByTemplate", query = "SELECT l FROM LabelFormat l WHERE l.template = :template")})
public class LabelFormat extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Property names passed to firePropertyChange, each equal to the matching field's name.
    public static final String PROP_LABELFORMATID = "labelFormatId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_TEMPLATE = "template";
    public static final String PROP_TYPE = "type";
    

    // Primary key of up to 32 characters; equals and hashCode use only this field.
    @Id
    @Basic(optional = false)
    @Column(name = "label_format_id", nullable = false, length = 32)
    private String labelFormatId;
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
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;
    // The length is Integer.MAX_VALUE, the largest a column length can be given as an int, and the
    // template is declared not null.
    @Basic(optional = false)
    @Column(name = "template", nullable = false, length = 2147483647)
    private String template;
    // A primitive int, so it can never be null and reads 0 until set.
    @Basic(optional = false)
    @Column(name = "type", nullable = false)
    private int type;

    // Needed by JPA to create instances when loading rows; every field starts null, and type
    // starts at 0.
    public LabelFormat() {
    }

    // Sets only the key, leaving the not-null columns unset, so it suits lookups rather than
    // inserts.
    public LabelFormat(String labelFormatId) {
        this.labelFormatId = labelFormatId;
    }

    // Sets every one of the nine fields directly, without firing any property change.
    public LabelFormat(String labelFormatId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, String template, int type) {
        this.labelFormatId = labelFormatId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.template = template;
        this.type = type;
    }

    // Hashes only labelFormatId, giving 0 for a null key, so equal objects hash alike.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (labelFormatId != null ? labelFormatId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LabelFormat)) {
            return false;
        }
        LabelFormat other = (LabelFormat) object;
        // Rejects a mismatch of null and non-null keys or of differing keys; two instances whose
        // keys are both null compare equal.
        if ((this.labelFormatId == null && other.labelFormatId != null) || (this.labelFormatId != null && !this.labelFormatId.equals(other.labelFormatId))) {
            return false;
        }
        return true;
    }

    // Returns the name alone, e.g. for display in lists, and returns null when no name is set.
    @Override
    public String toString() {
        return name;
    }

    public String getLabelFormatId() {
        return labelFormatId;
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

    public String getTemplate() {
        return template;
    }

    public int getType() {
        return type;
    }

    // Reads the old value before assigning so firePropertyChange receives both old and new; the
    // setters below repeat this capture, assign, fire order.
    public void setLabelFormatId(String labelFormatId) {
        String oldLabelFormatId = this.labelFormatId;
        this.labelFormatId = labelFormatId;
        firePropertyChange(PROP_LABELFORMATID, oldLabelFormatId, labelFormatId);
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

    public void setTemplate(String template) {
        String oldTemplate = this.template;
        this.template = template;
        firePropertyChange(PROP_TEMPLATE, oldTemplate, template);
    }

    // Old and new are ints, passed on to firePropertyChange like the other setters' values.
    public void setType(int type) {
        int oldType = this.type;
        this.type = type;
        firePropertyChange(PROP_TYPE, oldType, type);
    }
    
}
