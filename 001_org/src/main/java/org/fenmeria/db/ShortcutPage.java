/*
 * Maps one row of the shortcut_page table (catalog cuora, schema public) to a JPA entity: a named
 * page of shortcuts with a position, row and column counts, active and default flags, audit
 * timestamps and users, an owning Profile and an icon Image. Named queries select every row or
 * match one column by equality. Each setter stores the new value and then reports the change
 * through firePropertyChange, keyed by one of the PROP_ name constants. Identity rests on
 * shortcutpageId alone: equals, hashCode, toString and getID all read only that field.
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
@Table(name = "shortcut_page", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each findBy query binds a parameter of the same name as the property it compares, e.g.
    // findByName takes :name; findAll takes none and returns every row.
    @NamedQuery(name = "ShortcutPage.findAll", query = "SELECT s FROM ShortcutPage s"),
    @NamedQuery(name = "ShortcutPage.findByShortcutpageId", query = "SELECT s FROM ShortcutPage s WHERE s.shortcutpageId = :shortcutpageId"),
    @NamedQuery(name = "ShortcutPage.findByIsactive", query = "SELECT s FROM ShortcutPage s WHERE s.isactive = :isactive"),
    @NamedQuery(name = "ShortcutPage.findByCreated", query = "SELECT s FROM ShortcutPage s WHERE s.created = :created"),
    @NamedQuery(name = "ShortcutPage.findByCreatedby", query = "SELECT s FROM ShortcutPage s WHERE s.createdby = :createdby"),
    @NamedQuery(name = "ShortcutPage.findByUpdated", query = "SELECT s FROM ShortcutPage s WHERE s.updated = :updated"),
    @NamedQuery(name = "ShortcutPage.findByUpdatedby", query = "SELECT s FROM ShortcutPage s WHERE s.updatedby = :updatedby"),
    @NamedQuery(name = "ShortcutPage.findByName", query = "SELECT s FROM ShortcutPage s WHERE s.name = :name"),
    @NamedQuery(name = "ShortcutPage.findByPos", query = "SELECT s FROM ShortcutPage s WHERE s.pos = :pos"),
    @NamedQuery(name = "ShortcutPage.findByRows", query = "SELECT s FROM ShortcutPage s WHERE s.rows = :rows"),
    @NamedQuery(name = "ShortcutPage.findByCols", query = "SELECT s FROM ShortcutPage s WHERE s.cols = :cols"),
    @NamedQuery(name = "ShortcutPage.findByIsdefault", query = "SELECT s FROM ShortcutPage s WHERE s.isdefault = :isdefault")})
public class ShortcutPage extends BaseEntity  implements IBaseEntity,  Serializable {

    private static final long serialVersionUID = 1L;
    // These strings are the property names passed to firePropertyChange, so they must match the
    // field names exactly; listeners and callers that filter events by name depend on them.
    public static final String PROP_SHORTCUTPAGEID = "shortcutpageId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_POS = "pos";
    public static final String PROP_ROWS = "rows";
    public static final String PROP_COLS = "cols";
    public static final String PROP_ISDEFAULT = "isdefault";
    public static final String PROP_SHORTCUTLIST = "shortcutList";
    public static final String PROP_PROFILEID = "profileId";
    public static final String PROP_ICONID = "iconId";

    // The key is a string of at most 32 characters; no generation strategy is declared, so it must
    // be set before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "shortcutpage_id", nullable = false, length = 32)
    private String shortcutpageId;
    // Stored as a single Character rather than a boolean; the column is non-null, so a value must
    // be set before persisting.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // TIMESTAMP keeps both date and time, not just the calendar day.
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
    // pos, rows and cols are primitives, so an entity built with the no-argument constructor holds
    // 0 in each until set; they can never be null.
    @Basic(optional = false)
    @Column(name = "pos", nullable = false)
    private int pos;
    @Basic(optional = false)
    @Column(name = "rows", nullable = false)
    private int rows;
    @Basic(optional = false)
    @Column(name = "cols", nullable = false)
    private int cols;
    @Basic(optional = false)
    @Column(name = "isdefault", nullable = false)
    private Character isdefault;
       
    // Joins the profile_id column here to the profile_id column of Profile; no nullable flag is
    // given, so the JPA default allows null. A ManyToOne without a fetch setting loads eagerly by
    // default.
    @JoinColumn(name = "profile_id", referencedColumnName = "profile_id")
    @ManyToOne
    private Profile profileId;
    // The local column is icon_id, but it references the image_id column of Image.
    @JoinColumn(name = "icon_id", referencedColumnName = "image_id")
    @ManyToOne
    private Image iconId;

    // Leaves every field null or 0; JPA needs this constructor to instantiate rows.
    public ShortcutPage() {
    }

    // Sets only the key, which is enough for equals, hashCode and getID to work.
    public ShortcutPage(String shortcutpageId) {
        this.shortcutpageId = shortcutpageId;
    }

    // Covers every non-null column plus the profile, but leaves iconId null. Fields are assigned
    // directly, so no property change is reported.
    public ShortcutPage(String shortcutpageId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, int pos, int rows, int cols, Character isdefault, Profile profileId) {
        this.shortcutpageId = shortcutpageId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.pos = pos;
        this.rows = rows;
        this.cols = cols;
        this.isdefault = isdefault;
        this.profileId = profileId;
       
    }

    @Override
    public int hashCode() {
        // Only the key feeds the hash, so it agrees with equals; an instance with a null key
        // hashes to 0.
        int hash = 0;
        hash += (shortcutpageId != null ? shortcutpageId.hashCode() : 0);
        return hash;
    }

    // Also returns false for null, since instanceof fails on null. When both keys are null the
    // checks below fall through and the method returns true, so two unsaved pages compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ShortcutPage)) {
            return false;
        }
        ShortcutPage other = (ShortcutPage) object;
        // The first half handles a null key on this side; the second compares non-null keys with
        // String.equals, which is false when the other key is null.
        if ((this.shortcutpageId == null && other.shortcutpageId != null) || (this.shortcutpageId != null && !this.shortcutpageId.equals(other.shortcutpageId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, e.g. a page with key abc prints as org.fenmeria.db.ShortcutPage[
        // shortcutpageId=abc ].
        return "org.fenmeria.db.ShortcutPage[ shortcutpageId=" + shortcutpageId + " ]";
    }

    public String getShortcutpageId() {
        return shortcutpageId;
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

    public int getPos() {
        return pos;
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    public Character getIsdefault() {
        return isdefault;
    }

    public Profile getProfileId() {
        return profileId;
    }

    public Image getIconId() {
        return iconId;
    }
    
    
    // Changing the key also changes hashCode and equals, so an instance already held in a
    // hash-based collection would not be found there afterwards.
    public void setShortcutpageId(String shortcutpageId) {
        // The old value must be read before the assignment; reading it afterwards would report the
        // new value as both old and new.
        String old = this.shortcutpageId;
        this.shortcutpageId = shortcutpageId;
        firePropertyChange(PROP_SHORTCUTPAGEID, old, shortcutpageId);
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

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, old, name);
    }

    // The int values are boxed when they are passed on as the old and new values of the event.
    public void setPos(int pos) {
        int old = this.pos;
        this.pos = pos;
        firePropertyChange(PROP_POS, old, pos);
    }

    public void setRows(int rows) {
        int old = this.rows;
        this.rows = rows;
        firePropertyChange(PROP_ROWS, old, rows);
    }

    public void setCols(int cols) {
        int old = this.cols;
        this.cols = cols;
        firePropertyChange(PROP_COLS, old, cols);
    }

    public void setIsdefault(Character isdefault) {
        Character old = this.isdefault;
        this.isdefault = isdefault;
        firePropertyChange(PROP_ISDEFAULT, old, isdefault);
    }

    // Replacing the profile moves this page to another owner through the profile_id column when
    // the change is flushed.
    public void setProfileId(Profile profileId) {
        Profile old = this.profileId;
        this.profileId = profileId;
        firePropertyChange(PROP_PROFILEID, old, profileId);
    }

    public void setIconId(Image iconId) {
        Image old = this.iconId;
        this.iconId = iconId;
        firePropertyChange(PROP_ICONID, old, iconId);
    }
    
  

    // Returns the same key that equals and hashCode use, so generic code can identify the entity
    // through this method.
    @Override
    public Object getID() {
       return shortcutpageId;
    }
    
    
}
