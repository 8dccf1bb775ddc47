/*
 * Maps each row of the shortcut table (catalog cuora, schema public) to a JPA entity: a named
 * entry placed at a row and column, tied to a required Product through product_id and optionally
 * to a Profile through profile_id, and carrying a page id string, an active flag and audit
 * columns. Named queries filter on single fields, and findByProfile returns only names. Each
 * setter keeps the old value, assigns the new one and reports both to firePropertyChange under a
 * PROP_ constant. Equality and hashing rest on shortcutId alone.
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
@Table(name = "shortcut", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Shortcut.findAll", query = "SELECT s FROM Shortcut s")
    , @NamedQuery(name = "Shortcut.findByProfile", query = "SELECT s.name FROM Shortcut s WHERE s.profileId = :profileId")
    , @NamedQuery(name = "Shortcut.findByShortcutId", query = "SELECT s FROM Shortcut s WHERE s.shortcutId = :shortcutId")
    , @NamedQuery(name = "Shortcut.findByIsactive", query = "SELECT s FROM Shortcut s WHERE s.isactive = :isactive")
    , @NamedQuery(name = "Shortcut.findByCreated", query = "SELECT s FROM Shortcut s WHERE s.created = :created")
    , @NamedQuery(name = "Shortcut.findByCreatedby", query = "SELECT s FROM Shortcut s WHERE s.createdby = :createdby")
    , @NamedQuery(name = "Shortcut.findByUpdated", query = "SELECT s FROM Shortcut s WHERE s.updated = :updated")
    , @NamedQuery(name = "Shortcut.findByUpdatedby", query = "SELECT s FROM Shortcut s WHERE s.updatedby = :updatedby")
    , @NamedQuery(name = "Shortcut.findByName", query = "SELECT s FROM Shortcut s WHERE s.name = :name")
    , @NamedQuery(name = "Shortcut.findByRow", query = "SELECT s FROM Shortcut s WHERE s.row = :row")
    , @NamedQuery(name = "Shortcut.findByCol", query = "SELECT s FROM Shortcut s WHERE s.col = :col")})
public class Shortcut extends BaseEntity implements IBaseEntity, Serializable {
    private static final long serialVersionUID = 1L;
    public static final String PROP_SHORTCUTID = "shortcutId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_ROW = "row";
    public static final String PROP_COL = "col";
    // PROP_PRODUCTID, PROP_SHORTCUTPAGEID and PROP_PROFILEID have no named query; they name the
    // change events of their setters.
    public static final String PROP_PRODUCTID = "productId";
    public static final String PROP_SHORTCUTPAGEID = "shortcutPageId";
    public static final String PROP_PROFILEID = "profileId";
    @Id
    @Basic(optional = false)
    @Column(name = "shortcut_id", nullable = false, length = 32)
    private String shortcutId;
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
    // A primitive int, so a new instance reports row 0 until setRow is called; the non-null column
    // matches the fact that the field cannot hold null.
    @Basic(optional = false)
    @Column(name = "row", nullable = false)
    private int row;
    @Basic(optional = false)
    @Column(name = "col", nullable = false)
    private int col;
    // Required many-to-one link: the provider resolves it from product_id when the row is loaded,
    // and optional = false marks a Product as needed before a shortcut is saved.
    @JoinColumn(name = "product_id", referencedColumnName = "product_id", nullable = false)
    @ManyToOne(optional = false)
    private Product productId;
    // The page is kept as a bare 32-character id, not as a relationship, so no join resolves it.
    @Basic(optional = false)
    @Column(name = "shortcut_page_id", nullable = false, length = 32)
    private String shortcutPageId;
    // Nullable link to a Profile; a shortcut with no profile_id is not matched by findByProfile
    // for any Profile.
    @JoinColumn(name = "profile_id", referencedColumnName = "profile_id")
    @ManyToOne
    private Profile profileId;

    public Shortcut() {
    }

    public Shortcut(String shortcutId) {
        this.shortcutId = shortcutId;
    }

    // This constructor sets the Profile but not productId or shortcutPageId, both mapped as
    // non-null, so setProductId and setShortcutPageId must be called before the entity is
    // persisted.
    public Shortcut(String shortcutId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, int row, int col, Profile profileId) {
        this.shortcutId = shortcutId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.row = row;
        this.col = col;
        this.profileId = profileId;
    }

    // Key-only hash: 0 for a null shortcutId, otherwise its String hash, in step with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (shortcutId != null ? shortcutId.hashCode() : 0);
        return hash;
    }

    // instanceof rejects null and other types; two Shortcut objects with the same shortcutId are
    // equal even when name, row or col differ.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Shortcut)) {
            return false;
        }
        Shortcut other = (Shortcut) object;
        if ((this.shortcutId == null && other.shortcutId != null) || (this.shortcutId != null && !this.shortcutId.equals(other.shortcutId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "org.fenmeria.db.Shortcut[ shortcutId=" + shortcutId + " ]";
    }

    public String getShortcutId() {
        return shortcutId;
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

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public Product getProductId() {
        return productId;
    }

    public String getShortcutPageId() {
        return shortcutPageId;
    }

    public Profile getProfileId() {
        return profileId;
    }

    // Changing the key changes hashCode, so a Shortcut stored in a hash-based collection must be
    // taken out before the call and put back after.
    public void setShortcutId(String shortcutId) {
        String oldID = this.shortcutId;
        this.shortcutId = shortcutId;
        firePropertyChange(PROP_SHORTCUTID, oldID, shortcutId);

    }

    public void setIsactive(Character isactive) {
        Character oldIsactive = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, oldIsactive, isactive);
    }

    public void setCreated(Date created) {
        Date oldCreated =this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, oldCreated, created);
    }

    public void setCreatedby(String createdby) {
        String oldCreatedby =this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, oldCreatedby, createdby);        
    }

    public void setUpdated(Date updated) {
        Date oldUpdated =this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, oldUpdated, updated);        
    }

    public void setUpdatedby(String updatedby) {
        String oldUpdatedby =this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldUpdatedby, updatedby);
    }

    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, oldName, name);
    }

    // For example, moving a shortcut from row 1 to row 2 reports old value 1 and new value 2 under
    // PROP_ROW; setCol does the same for columns.
    public void setRow(int row) {
        int oldRow = this.row;
        this.row = row;
        firePropertyChange(PROP_ROW, oldRow, row);
    }

    public void setCol(int col) {
        int oldCol = this.col;
        this.col = col;
        firePropertyChange(PROP_COL, oldCol, col);
    }

    // Only the reference is replaced; nothing here adds this shortcut to any collection on the
    // Product side.
    public void setProductId(Product productId) {
        Product oldProduct = this.productId;
        this.productId = productId;
        firePropertyChange(PROP_PRODUCTID, oldProduct, productId);
    }

    public void setShortcutPageId(String shortcutPageId) {
        String oldshortcutPageId = this.shortcutPageId;
        this.shortcutPageId = shortcutPageId;
        // Passes this.shortcutPageId, which after the assignment above holds the same value as the
        // argument.
        firePropertyChange(PROP_SHORTCUTPAGEID, oldshortcutPageId, this.shortcutPageId);
    }

    // Accepts null, which detaches the shortcut from any profile since profile_id is nullable.
    public void setProfileId(Profile profileId) {
        Profile oldProfile = this.profileId;
        this.profileId = profileId;
        firePropertyChange(PROP_PROFILEID, oldProfile, this.profileId);
    }

    // Returns shortcutId as Object for the IBaseEntity contract.
    @Override
    public Object getID() {
        return shortcutId;
    }
}
