/*
 * Maps one row of preset_key as a JPA entity: a string key, an active flag, audit timestamps and
 * users, a caption, a grid position given by row and col, and three required links to an icon
 * image, the preset key set it belongs to and a product. Named queries look keys up by the id or
 * by one column, including row or col on its own. Setters keep the old value, store the new one
 * and report both through the inherited firePropertyChange using the PROP_ constants. Identity for
 * equals and hashCode is the key alone.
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

@Entity
@Table(name = "preset_key", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // findByRow and findByCol each filter on one coordinate, so finding the key at a given cell
    // needs both conditions, which none of these queries combines.
    @NamedQuery(name = "PresetKey.findAll", query = "SELECT p FROM PresetKey p")
    , @NamedQuery(name = "PresetKey.findByPresetKeyId", query = "SELECT p FROM PresetKey p WHERE p.presetKeyId = :presetKeyId")
    , @NamedQuery(name = "PresetKey.findByIsactive", query = "SELECT p FROM PresetKey p WHERE p.isactive = :isactive")
    , @NamedQuery(name = "PresetKey.findByCreated", query = "SELECT p FROM PresetKey p WHERE p.created = :created")
    , @NamedQuery(name = "PresetKey.findByCreatedby", query = "SELECT p FROM PresetKey p WHERE p.createdby = :createdby")
    , @NamedQuery(name = "PresetKey.findByUpdated", query = "SELECT p FROM PresetKey p WHERE p.updated = :updated")
    , @NamedQuery(name = "PresetKey.findByUpdatedby", query = "SELECT p FROM PresetKey p WHERE p.updatedby = :updatedby")
    , @NamedQuery(name = "PresetKey.findByCaption", query = "SELECT p FROM PresetKey p WHERE p.caption = :caption")
    , @NamedQuery(name = "PresetKey.findByRow", query = "SELECT p FROM PresetKey p WHERE p.row = :row")
    , @NamedQuery(name = "PresetKey.findByCol", query = "SELECT p FROM PresetKey p WHERE p.col = :col")})
public class PresetKey extends BaseEntity implements IBaseEntity,  Serializable {

    private static final long serialVersionUID = 1L;
    
    // Event property names, each spelled like the field it reports.
    public static final String PROP_PRESETKEYID = "presetKeyId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_CAPTION = "caption";
    public static final String PROP_ROW = "row";
    public static final String PROP_COL = "col";
    public static final String PROP_ICONID = "iconId";
    public static final String PROP_PKEYSETID = "pkeySetId";
    public static final String PROP_PRODUCTID = "productId";
    
    // Assigned by the application with no generation strategy; at most 32 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "preset_key_id", nullable = false, length = 32)
    private String presetKeyId;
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
    // Required, and limited to 32 characters by the column definition.
    @Basic(optional = false)
    @Column(name = "caption", nullable = false, length = 32)
    private String caption;
    // row and col are primitive longs, so they read as 0 until set and can never be null.
    @Basic(optional = false)
    @Column(name = "row", nullable = false)
    private long row;
    @Basic(optional = false)
    @Column(name = "col", nullable = false)
    private long col;
    // icon_id references the image_id column; optional = false together with nullable = false
    // means a key cannot be stored without an icon.
    @JoinColumn(name = "icon_id", referencedColumnName = "image_id", nullable = false)
    @ManyToOne(optional = false)
    private Image iconId;
    // This side owns the link: the pkey_set_id column is written from this field and references
    // preset_key_set_id.
    @JoinColumn(name = "pkey_set_id", referencedColumnName = "preset_key_set_id", nullable = false)
    @ManyToOne(optional = false)
    private PresetKeySet pkeySetId;
    // Required product link, stored in the product_id column.
    @JoinColumn(name = "product_id", referencedColumnName = "product_id", nullable = false)
    @ManyToOne(optional = false)
    private Product productId;

    public PresetKey() {
    }

    public PresetKey(String presetKeyId) {
        this.presetKeyId = presetKeyId;
    }

    // Sets the basic columns only; iconId, pkeySetId and productId stay null and must be set
    // through their setters before persisting, since all three are mandatory. No events fire here
    // because the fields are assigned directly.
    public PresetKey(String presetKeyId, Character isactive, Date created, String createdby, Date updated, String updatedby, String caption, long row, long col) {
        this.presetKeyId = presetKeyId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.caption = caption;
        this.row = row;
        this.col = col;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the key contributes to the hash; a null key gives 0.
        hash += (presetKeyId != null ? presetKeyId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PresetKey)) {
            return false;
        }
        PresetKey other = (PresetKey) object;
        if ((this.presetKeyId == null && other.presetKeyId != null) || (this.presetKeyId != null && !this.presetKeyId.equals(other.presetKeyId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Identifies the entity by its key, not by its caption.
        return "org.fenmeria.db.PresetKey[ presetKeyId=" + presetKeyId + " ]";
    }

    public String getPresetKeyId() {
        return presetKeyId;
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

    public String getCaption() {
        return caption;
    }

    public long getRow() {
        return row;
    }

    public long getCol() {
        return col;
    }

    public Image getIconId() {
        return iconId;
    }

    public PresetKeySet getPkeySetId() {
        return pkeySetId;
    }

    public Product getProductId() {
        return productId;
    }

    public void setPresetKeyId(String presetKeyId) {
        // The previous value has to be captured before the assignment for the event to report it.
        String old = this.presetKeyId;
        this.presetKeyId = presetKeyId;
        firePropertyChange(PROP_PRESETKEYID, old, presetKeyId);
        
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

    public void setCaption(String caption) {
        String old = this.caption;
        this.caption = caption;
        firePropertyChange(PROP_CAPTION, old, caption);
    }

    public void setRow(long row) {
        // The old and new longs go to the inherited firePropertyChange; moving a key from row 2 to
        // row 3 reports old 2 and new 3.
        long old = this.row;
        this.row = row;
        firePropertyChange(PROP_ROW, old, row);
    }

    public void setCol(long col) {
        long old = this.col;
        this.col = col;
        firePropertyChange(PROP_COL, old, col);
    }

    public void setIconId(Image iconId) {
        Image old = this.iconId;
        this.iconId = iconId;
        firePropertyChange(PROP_ICONID, old, iconId);
    }

    // Only this side's reference changes; the set entity itself is not touched by this setter.
    public void setPkeySetId(PresetKeySet pkeySetId) {
        PresetKeySet old = this.pkeySetId;
        this.pkeySetId = pkeySetId;
        firePropertyChange(PROP_PKEYSETID, old, pkeySetId);
    }

    public void setProductId(Product productId) {
        Product old = this.productId;
        this.productId = productId;
        firePropertyChange(PROP_PRODUCTID, old, productId);
    }

    @Override
    public Object getID() {
        // Supplies the key through the identifier accessor declared in a supertype.
        return presetKeyId;
    }
    
}
