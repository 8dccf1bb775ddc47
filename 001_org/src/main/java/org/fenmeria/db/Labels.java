/*
 * Maps one row of the public.labels table in catalog cuora to a JPA entity. The entity holds audit
 * columns (an active flag, creation and update stamps, and the users behind them) and six required
 * references to LabelFormat rows. Reads go through the named queries or the plain getters. Every
 * setter stores the new value and then passes the property name, the old value and the new value
 * to firePropertyChange, which is inherited from BaseEntity. Identity rests only on labelsId:
 * equals, hashCode, toString and getID all derive from it.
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
 * XmlRootElement lets JAXB marshal an instance as a root element from the same fields that JPA
 * maps.
 */
@Entity
@Table(name = "labels", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each finder binds one parameter named after the field it filters on. The six LabelFormat
    // finders compare associations, so their parameter must be a LabelFormat instance rather than
    // an id string.
    @NamedQuery(name = "Labels.findAll", query = "SELECT l FROM Labels l")
    , @NamedQuery(name = "Labels.findByLabelsId", query = "SELECT l FROM Labels l WHERE l.labelsId = :labelsId")
    , @NamedQuery(name = "Labels.findByIsactive", query = "SELECT l FROM Labels l WHERE l.isactive = :isactive")
    , @NamedQuery(name = "Labels.findByCreated", query = "SELECT l FROM Labels l WHERE l.created = :created")
    , @NamedQuery(name = "Labels.findByCreatedby", query = "SELECT l FROM Labels l WHERE l.createdby = :createdby")
    , @NamedQuery(name = "Labels.findByUpdated", query = "SELECT l FROM Labels l WHERE l.updated = :updated")
    , @NamedQuery(name = "Labels.findByUpdatedby", query = "SELECT l FROM Labels l WHERE l.updatedby = :updatedby")
    , @NamedQuery(name = "Labels.findByLabelFormatUDi", query = "SELECT l FROM Labels l WHERE l.labelFormatUDi = :labelFormatUDi")
    , @NamedQuery(name = "Labels.findByLabelFormatUPp", query = "SELECT l FROM Labels l WHERE l.labelFormatUPp = :labelFormatUPp")
    , @NamedQuery(name = "Labels.findByLabelFormatWCo", query = "SELECT l FROM Labels l WHERE l.labelFormatWCo = :labelFormatWCo")
    , @NamedQuery(name = "Labels.findByLabelFormatWDi", query = "SELECT l FROM Labels l WHERE l.labelFormatWDi = :labelFormatWDi")
    , @NamedQuery(name = "Labels.findByLabelFormatWEs", query = "SELECT l FROM Labels l WHERE l.labelFormatWEs = :labelFormatWEs")
    , @NamedQuery(name = "Labels.findByLabelFormatWPp", query = "SELECT l FROM Labels l WHERE l.labelFormatWPp = :labelFormatWPp")})
public class Labels extends BaseEntity implements IBaseEntity, Serializable {

    private static final long serialVersionUID = 1L;
    // Fields    

    public static final String PROP_LABELSTID = "labelsId";
    // These constants, like PROP_LABELSTID above, equal the Java field names and are the names the
    // setters pass to firePropertyChange, so a listener keyed on a field must use the same
    // spelling.
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_LABELFORMATWDI = "labelFormatWDi";
    public static final String PROP_LABELFORMATWPP = "labelFormatWPp";
    public static final String PROP_LABELFORMATUDI = "labelFormatUDi";
    public static final String PROP_LABELFORMATUPP = "labelFormatUPp";
    public static final String PROP_LABELFORMATWCO = "labelFormatWCo";
    public static final String PROP_LABELFORMATWES = "labelFormatWEs";

    // Primary key of at most 32 characters; no generation strategy is declared, so the caller must
    // assign it before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "labels_id", nullable = false, length = 32)
    private String labelsId;
    // Single Character flag that must not be null; this class does not fix which characters are
    // allowed.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // Both timestamps are stored with date and time because of TemporalType.TIMESTAMP; they are
    // plain fields, and nothing in this class fills them automatically.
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
    // All six associations point at label_format_id and are declared non-optional, so a row can
    // only be inserted once every one of them refers to a LabelFormat; nothing here stops several
    // of them from referring to the same row.
    @JoinColumn(name = "label_format_u_di", referencedColumnName = "label_format_id", nullable = false)
    @ManyToOne(optional = false)
    private LabelFormat labelFormatUDi;
    @JoinColumn(name = "label_format_u_pp", referencedColumnName = "label_format_id", nullable = false)
    @ManyToOne(optional = false)
    private LabelFormat labelFormatUPp;
    @JoinColumn(name = "label_format_w_co", referencedColumnName = "label_format_id", nullable = false)
    @ManyToOne(optional = false)
    private LabelFormat labelFormatWCo;
    @JoinColumn(name = "label_format_w_di", referencedColumnName = "label_format_id", nullable = false)
    @ManyToOne(optional = false)
    private LabelFormat labelFormatWDi;
    @JoinColumn(name = "label_format_w_es", referencedColumnName = "label_format_id", nullable = false)
    @ManyToOne(optional = false)
    private LabelFormat labelFormatWEs;
    @JoinColumn(name = "label_format_w_pp", referencedColumnName = "label_format_id", nullable = false)
    @ManyToOne(optional = false)
    private LabelFormat labelFormatWPp;

    // No-argument constructor used by JPA and JAXB when they create instances; every field starts
    // as null.
    public Labels() {
    }

    // Sets only the key, which is enough for equals and hashCode. Every other non-null column
    // stays empty and must be filled through the setters before persisting.
    public Labels(String labelsId) {
        this.labelsId = labelsId;
    }

    // Assigns all twelve mapped fields directly, so unlike the setters it fires no property-change
    // events.
    public Labels(String labelsId, Character isactive, Date created, String createdby, Date updated, String updatedby, LabelFormat labelFormatUDi, LabelFormat labelFormatUPp, LabelFormat labelFormatWCo, LabelFormat labelFormatWDi, LabelFormat labelFormatWEs, LabelFormat labelFormatWPp) {
        this.labelsId = labelsId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.labelFormatUDi = labelFormatUDi;
        this.labelFormatUPp = labelFormatUPp;
        this.labelFormatWCo = labelFormatWCo;
        this.labelFormatWDi = labelFormatWDi;
        this.labelFormatWEs = labelFormatWEs;
        this.labelFormatWPp = labelFormatWPp;
    }

    public String getLabelsId() {
        return labelsId;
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

    public LabelFormat getLabelFormatUDi() {
        return labelFormatUDi;
    }

    public LabelFormat getLabelFormatUPp() {
        return labelFormatUPp;
    }

    public LabelFormat getLabelFormatWCo() {
        return labelFormatWCo;
    }

    public LabelFormat getLabelFormatWDi() {
        return labelFormatWDi;
    }

    public LabelFormat getLabelFormatWEs() {
        return labelFormatWEs;
    }

    public LabelFormat getLabelFormatWPp() {
        return labelFormatWPp;
    }

    // Uses only labelsId so that the hash agrees with equals; an instance with a null id hashes to
    // 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (labelsId != null ? labelsId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Labels)) {
            return false;
        }
        Labels other = (Labels) object;
        // The result is true when both ids are null, false when only one is null, and otherwise
        // whatever String.equals returns. So two new instances without ids compare equal, and the
        // other object only has to be a Labels or a subclass of it.
        return !((this.labelsId == null && other.labelsId != null) || (this.labelsId != null && !this.labelsId.equals(other.labelsId)));
    }

    @Override
    public String toString() {
        // Returns the bare id, or the text "null" when no id is set.
        return String.valueOf(labelsId);
    }

    // The old value is read before the assignment so that the event carries both values. Setting
    // the same value again still calls firePropertyChange; whether listeners then hear of it is
    // decided inside that method.
    public void setLabelsId(String labelsId) {
        String oldLabelsId = this.labelsId;
        this.labelsId = labelsId;
        firePropertyChange(PROP_LABELSTID, oldLabelsId, labelsId);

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

    // Only the reference held here is swapped; the LabelFormat objects themselves are left
    // unchanged, and for a managed entity the new key is written to label_format_u_di when the
    // context flushes.
    public void setLabelFormatUDi(LabelFormat labelFormatUDi) {
        LabelFormat oldLabelFormatUDi = this.labelFormatUDi;
        this.labelFormatUDi = labelFormatUDi;
        firePropertyChange(PROP_LABELFORMATUDI, oldLabelFormatUDi, labelFormatUDi);

    }

    public void setLabelFormatUPp(LabelFormat labelFormatUPp) {
        LabelFormat oldLabelFormatUPP = this.labelFormatUPp;
        this.labelFormatUPp = labelFormatUPp;
        firePropertyChange(PROP_LABELFORMATUPP, oldLabelFormatUPP, labelFormatUPp);

    }

    public void setLabelFormatWCo(LabelFormat labelFormatWCo) {
        LabelFormat oldLabelFormatWCo = this.labelFormatWCo;
        this.labelFormatWCo = labelFormatWCo;
        firePropertyChange(PROP_LABELFORMATWCO, oldLabelFormatWCo, labelFormatWCo);

    }

    public void setLabelFormatWDi(LabelFormat labelFormatWDi) {
        LabelFormat oldLabelFormatWDi = this.labelFormatWDi;
        this.labelFormatWDi = labelFormatWDi;
        firePropertyChange(PROP_LABELFORMATWDI, oldLabelFormatWDi, labelFormatWDi);

    }

    public void setLabelFormatWEs(LabelFormat labelFormatWEs) {
        LabelFormat oldLabelFormatWEs = this.labelFormatWEs;
        this.labelFormatWEs = labelFormatWEs;
        firePropertyChange(PROP_LABELFORMATWES, oldLabelFormatWEs, labelFormatWEs);

    }

    public void setLabelFormatWPp(LabelFormat labelFormatWPp) {
        LabelFormat oldLabelFormatWPp = this.labelFormatWPp;
        this.labelFormatWPp = labelFormatWPp;
        firePropertyChange(PROP_LABELFORMATWPP, oldLabelFormatWPp, labelFormatWPp);

    }

    // Satisfies IBaseEntity by exposing the same key that equals and hashCode use.
    @Override
    public Object getID() {
        return labelsId;
    }
    
}
