/*
 * Maps one row of the labels table to an entity that links a label record to six LabelFormat rows,
 * one per join column, alongside audit columns for active state, creation and update. JPA reads
 * and writes the fields directly because @Id sits on a field, so loading a row does not run the
 * setters. Each setter stores the new value, then passes its PROP_ constant with the old and new
 * values to firePropertyChange inherited from BaseEntity. Identity, hashing and the string form
 * all rest on labelsId alone.
 */
package org.fenmeria.db;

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

@Entity
@Table(name = "labels", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each named query filters by equality on one persistent field, and its parameter has the same
    // name as that field. The six label format queries compare whole LabelFormat entities, so
    // callers bind a LabelFormat instance rather than its key.
    @NamedQuery(name = "Labels.findAll", query = "SELECT l FROM Labels l"),
    @NamedQuery(name = "Labels.findByLabelsId", query = "SELECT l FROM Labels l WHERE l.labelsId = :labelsId"),
    @NamedQuery(name = "Labels.findByIsactive", query = "SELECT l FROM Labels l WHERE l.isactive = :isactive"),
    @NamedQuery(name = "Labels.findByCreated", query = "SELECT l FROM Labels l WHERE l.created = :created"),
    @NamedQuery(name = "Labels.findByCreatedby", query = "SELECT l FROM Labels l WHERE l.createdby = :createdby"),
    @NamedQuery(name = "Labels.findByUpdated", query = "SELECT l FROM Labels l WHERE l.updated = :updated"),
    @NamedQuery(name = "Labels.findByUpdatedby", query = "SELECT l FROM Labels l WHERE l.updatedby = :updatedby"),
    @NamedQuery(name = "Labels.findByLabelFormatUDi", query = "SELECT l FROM Labels l WHERE l.labelFormatUDi = :labelFormatUDi"),
    @NamedQuery(name = "Labels.findByLabelFormatUPp", query = "SELECT l FROM Labels l WHERE l.labelFormatUPp = :labelFormatUPp"),
    @NamedQuery(name = "Labels.findByLabelFormatWCo", query = "SELECT l FROM Labels l WHERE l.labelFormatWCo = :labelFormatWCo"),
    @NamedQuery(name = "Labels.findByLabelFormatWDi", query = "SELECT l FROM Labels l WHERE l.labelFormatWDi = :labelFormatWDi"),
    @NamedQuery(name = "Labels.findByLabelFormatWEs", query = "SELECT l FROM Labels l WHERE l.labelFormatWEs = :labelFormatWEs"),
    @NamedQuery(name = "Labels.findByLabelFormatWPp", query = "SELECT l FROM Labels l WHERE l.labelFormatWPp = :labelFormatWPp")})
public class Labels extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
	// These strings are the property names handed to firePropertyChange and they equal the Java
	// field names. Nothing ties a constant to its field, so renaming a field means updating its
	// constant by hand.
	public static final String PROP_LABELSTID = "labelsId";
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
	

    /* Instantiates a new instance of Labels */
    public Labels() {
    }

    // Primary key of at most 32 characters. Putting @Id on the field makes JPA use field access
    // for the whole entity, which is why the provider bypasses the setters.
    @Id
    @Basic(optional = false)
    @Column(name = "labels_id", nullable = false, length = 32)
    private String labelsId;

    // Single character column that may not be null. The class sets no default, so the value must
    // come from the caller.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;

    // TIMESTAMP keeps both the date and the time of day when the java.util.Date is mapped to the
    // column.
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

    // Each of the six format references is a required many-to-one join to label_format_id, so a
    // row can only be written when all six point at LabelFormat rows. Nothing here stops several
    // fields from referring to the same LabelFormat.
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

    /* Instantiates a new instance of Labels
      @param labelsId  */
    public Labels(String labelsId) {
        // Only the key is set, and every other field stays null. All mapped columns are declared
        // not null, so the rest must be filled in before the entity is persisted.
        this.labelsId = labelsId;
    }

    /* Instantiates a new instance of Labels
      @param labelsId
      @param isactive
      @param created
      @param createdby
      @param updated
      @param updatedby
      @param labelFormatUDi
      @param labelFormatUPp
      @param labelFormatWCo
      @param labelFormatWDi
      @param labelFormatWEs
      @param labelFormatWPp  */
    public Labels(String labelsId, Character isactive, Date created, String createdby, Date updated, String updatedby, LabelFormat labelFormatUDi, LabelFormat labelFormatUPp, LabelFormat labelFormatWCo, LabelFormat labelFormatWDi, LabelFormat labelFormatWEs, LabelFormat labelFormatWPp) {
        // Assigns the fields directly, so unlike the setters no property change is fired during
        // construction.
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

    /* Gets the value of labelsId
      @return labelsId  */
    public String getLabelsId() {
        return labelsId;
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

    /* Gets the value of labelFormatUDi
      @return labelFormatUDi  */
    public LabelFormat getLabelFormatUDi() {
        return labelFormatUDi;
    }

    /* Gets the value of labelFormatUPp
      @return labelFormatUPp  */
    public LabelFormat getLabelFormatUPp() {
        return labelFormatUPp;
    }

    /* Gets the value of labelFormatWCo
      @return labelFormatWCo  */
    public LabelFormat getLabelFormatWCo() {
        return labelFormatWCo;
    }

    /* Gets the value of labelFormatWDi
      @return labelFormatWDi  */
    public LabelFormat getLabelFormatWDi() {
        return labelFormatWDi;
    }

    /* Gets the value of labelFormatWEs
      @return labelFormatWEs  */
    public LabelFormat getLabelFormatWEs() {
        return labelFormatWEs;
    }

    /* Gets the value of labelFormatWPp
      @return labelFormatWPp  */
    public LabelFormat getLabelFormatWPp() {
        return labelFormatWPp;
    }

    // The hash comes from labelsId alone, which keeps it in step with equals. A null key gives 0,
    // so two instances that have no ids yet both hash to 0.
    @Override
    public int hashCode() {
        int hash;
        return hash = 0 + (labelsId != null ? labelsId.hashCode() : 0);
    }

    // Any object that is not a Labels, null included, is unequal. Otherwise only labelsId counts:
    // two instances with the same key but different format references are equal, and so are two
    // instances whose keys are both null.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Labels)) {
            return false;
        }
        Labels labels = (Labels) o;
        // Only two cases return false: this key is null while the other is set, or this key is set
        // and differs from the other. For this key "a1" and another key of null, "a1".equals(null)
        // is false, so the result is false.
        if ((this.labelsId == null && labels.labelsId != null) || (this.labelsId != null && !this.labelsId.equals(labels.labelsId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns only the key, and returns the text "null" when no key is set, as String.valueOf
        // does for a null reference.
        return String.valueOf(labelsId);
    }

    /* Sets the value of labelsId
      @param labelsId  */
    public void setLabelsId(String labelsId) {
        // The old key is captured before assignment so the event carries both values. Because
        // hashCode uses this key, changing it while the instance sits in a hash-based collection
        // leaves the instance under its old hash.
        String oldLabelsId = this.labelsId;
        this.labelsId = labelsId;
        firePropertyChange(PROP_LABELSTID, oldLabelsId, labelsId);
    }

    /* Sets the value of isactive
      @param isactive  */
    public void setIsactive(Character isactive) {
        // Every setter follows the same order: read the old value, assign, then call
        // firePropertyChange. Anything reached from that call that reads the getter therefore
        // already sees the new value.
        Character oldIsactive = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, oldIsactive, isactive);
    }

    /* Sets the value of created
      @param created  */
    public void setCreated(Date created) {
        // The Date object is stored as passed, so a caller that later mutates it also changes this
        // entity's created value without any event being fired.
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

    /* Sets the value of labelFormatUDi
      @param labelFormatUDi  */
    public void setLabelFormatUDi(LabelFormat labelFormatUDi) {
        // Replacing a format reference changes only this owning side of the association. The join
        // column is written from this field when the entity is flushed.
        LabelFormat oldLabelFormatUDi = this.labelFormatUDi;
        this.labelFormatUDi = labelFormatUDi;
        firePropertyChange(PROP_LABELFORMATUDI, oldLabelFormatUDi, labelFormatUDi);
    }

    /* Sets the value of labelFormatUPp
      @param labelFormatUPp  */
    public void setLabelFormatUPp(LabelFormat labelFormatUPp) {
        LabelFormat oldLabelFormatUPp = this.labelFormatUPp;
        this.labelFormatUPp = labelFormatUPp;
        firePropertyChange(PROP_LABELFORMATUPP, oldLabelFormatUPp, labelFormatUPp);
    }

    /* Sets the value of labelFormatWCo
      @param labelFormatWCo  */
    public void setLabelFormatWCo(LabelFormat labelFormatWCo) {
        LabelFormat oldLabelFormatWCo = this.labelFormatWCo;
        this.labelFormatWCo = labelFormatWCo;
        firePropertyChange(PROP_LABELFORMATWCO, oldLabelFormatWCo, labelFormatWCo);
    }

    /* Sets the value of labelFormatWDi
      @param labelFormatWDi  */
    public void setLabelFormatWDi(LabelFormat labelFormatWDi) {
        LabelFormat oldLabelFormatWDi = this.labelFormatWDi;
        this.labelFormatWDi = labelFormatWDi;
        firePropertyChange(PROP_LABELFORMATWDI, oldLabelFormatWDi, labelFormatWDi);
    }

    /* Sets the value of labelFormatWEs
      @param labelFormatWEs  */
    public void setLabelFormatWEs(LabelFormat labelFormatWEs) {
        LabelFormat oldLabelFormatWEs = this.labelFormatWEs;
        this.labelFormatWEs = labelFormatWEs;
        firePropertyChange(PROP_LABELFORMATWES, oldLabelFormatWEs, labelFormatWEs);
    }

    /* Sets the value of labelFormatWPp
      @param labelFormatWPp  */
    public void setLabelFormatWPp(LabelFormat labelFormatWPp) {
        // The setter accepts null even though the mapping is optional = false. The not-null rule
        // is applied only when the persistence layer writes the row.
        LabelFormat oldLabelFormatWPp = this.labelFormatWPp;
        this.labelFormatWPp = labelFormatWPp;
        firePropertyChange(PROP_LABELFORMATWPP, oldLabelFormatWPp, labelFormatWPp);
    }

}
