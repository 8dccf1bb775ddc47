/*
 * Maps one row of the image table in the cuora catalog's public schema to a JPA entity that holds
 * the image's identity, audit columns, optional URL, raw bytes, size, MIME type and a set of
 * single-character flags. The named queries on the class fetch all rows or filter on one column
 * each, binding a parameter named after that field. Each setter stores the new value and then
 * passes the property name, old value and new value to firePropertyChange, inherited from
 * BaseEntity. Identity is the string imageId alone: equals and hashCode read nothing else.
 */
package org.fenmeria.db;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The table is named with both catalog and schema, so the persistence provider qualifies it with
 * both. XmlRootElement lets JAXB marshal an Image as a top-level element.
 */
@Entity
@Table(name = "image",catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each query filters with = on a single field, e.g. Image.findByName with the parameter name
    // set to "Logo" returns only rows whose name is exactly "Logo". No query here filters on
    // binarydata, isadvertisingimage, iscompanyimage or ispreserveimage.
    @NamedQuery(name = "Image.findAll", query = "SELECT i FROM Image i")
    , @NamedQuery(name = "Image.findByImageId", query = "SELECT i FROM Image i WHERE i.imageId = :imageId")
    , @NamedQuery(name = "Image.findByIsactive", query = "SELECT i FROM Image i WHERE i.isactive = :isactive")
    , @NamedQuery(name = "Image.findByCreated", query = "SELECT i FROM Image i WHERE i.created = :created")
    , @NamedQuery(name = "Image.findByCreatedby", query = "SELECT i FROM Image i WHERE i.createdby = :createdby")
    , @NamedQuery(name = "Image.findByUpdated", query = "SELECT i FROM Image i WHERE i.updated = :updated")
    , @NamedQuery(name = "Image.findByUpdatedby", query = "SELECT i FROM Image i WHERE i.updatedby = :updatedby")
    , @NamedQuery(name = "Image.findByName", query = "SELECT i FROM Image i WHERE i.name = :name")
    , @NamedQuery(name = "Image.findByImageurl", query = "SELECT i FROM Image i WHERE i.imageurl = :imageurl")
    , @NamedQuery(name = "Image.findByWidth", query = "SELECT i FROM Image i WHERE i.width = :width")
    , @NamedQuery(name = "Image.findByHeight", query = "SELECT i FROM Image i WHERE i.height = :height")
    , @NamedQuery(name = "Image.findByIsproducticon", query = "SELECT i FROM Image i WHERE i.isproducticon = :isproducticon")
    , @NamedQuery(name = "Image.findByIsproductimage", query = "SELECT i FROM Image i WHERE i.isproductimage = :isproductimage")
    , @NamedQuery(name = "Image.findByIssupplierimage", query = "SELECT i FROM Image i WHERE i.issupplierimage = :issupplierimage")
    , @NamedQuery(name = "Image.findByIsrsiimage", query = "SELECT i FROM Image i WHERE i.isrsiimage = :isrsiimage")
    , @NamedQuery(name = "Image.findByMimetype", query = "SELECT i FROM Image i WHERE i.mimetype = :mimetype")})
public class Image extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Property names the setters pass to firePropertyChange; each string matches the Java field
    // name, which code listening for one property compares against.
    public static final String PROP_IMAGEID = "imageId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_IMAGEURL = "imageurl";
    public static final String PROP_BINARYDATA = "binarydata";
    public static final String PROP_WIDTH = "width";
    public static final String PROP_HEIGHT = "height";
    public static final String PROP_ISPRODUCTICON = "isproducticon";
    public static final String PROP_ISPRODUCTIMAGE = "isproductimage";
    public static final String PROP_ISSUPPLIERIMAGE = "issupplierimage";
    public static final String PROP_ISRSIIMAGE = "isrsiimage";
    public static final String PROP_MIMETYPE = "mimetype";
    public static final String PROP_ISADVERTISINGIMAGE = "isadvertisingimage";
    public static final String PROP_ISCOMPANYIMAGE = "iscompanyimage";
    public static final String PROP_ISPRESERVERIMAGE = "ispreserveimage";
    // These four names are declared for lists, but no field or setter in this class uses them.
    public static final String PROP_TBUSERLIST = "tbUserList";
    public static final String PROP_PRODUCTLIST = "productList";
    public static final String PROP_PRODUCTLIST1 = "productList1";
    public static final String PROP_BPARTNERLIST = "bpartnerList";
    public static final String PROP_PRESETKEYLIST = "presetKeyList";
    

    // Primary key, a string of at most 32 characters; equals, hashCode and toString all rely on
    // it.
    @Id
    @Basic(optional = false)
    @Column(name = "image_id", nullable = false, length = 32)
    private String imageId;
    // The flag columns are single characters and, like the audit columns after them, are declared
    // not null, so each must be set before the row is written.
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
    // Optional columns start here: imageurl holds up to 120 characters and, with binarydata,
    // width, height and mimetype, may stay null.
    @Column(name = "imageurl", length = 120)
    private String imageurl;
    // Lob maps the byte array to a large-object column, so the image bytes are stored in the row
    // itself rather than referenced.
    @Lob
    @Column(name = "binarydata")
    private byte[] binarydata;
    // Width and height are boxed Longs, so a missing size reads as null rather than 0.
    @Column(name = "width")
    private Long width;
    @Column(name = "height")
    private Long height;
    @Basic(optional = false)
    @Column(name = "isproducticon", nullable = false)
    private Character isproducticon;
    @Basic(optional = false)
    @Column(name = "isproductimage", nullable = false)
    private Character isproductimage;
    @Basic(optional = false)
    @Column(name = "issupplierimage", nullable = false)
    private Character issupplierimage;
    @Basic(optional = false)
    @Column(name = "isrsiimage", nullable = false)
    private Character isrsiimage;
    @Column(name = "mimetype", length = 255)
    private String mimetype;
    @Basic(optional = false)
    @Column(name = "isadvertisingimage", nullable = false)
    private Character isadvertisingimage;
    @Basic(optional = false)
    @Column(name = "iscompanyimage", nullable = false)
    private Character iscompanyimage;
    @Basic(optional = false)
    @Column(name = "ispreserveimage", nullable = false)
    private Character ispreserveimage;

    // No-argument constructor that JPA needs to create instances when loading rows; every field
    // starts null.
    public Image() {
    }

    // Sets only the key, leaving the not-null columns null, so the object is suited to lookups or
    // references rather than to an insert as it stands.
    public Image(String imageId) {
        this.imageId = imageId;
    }

    // Takes exactly the fourteen columns declared not null, so a row built with it can be
    // inserted; the optional imageurl, binarydata, width, height and mimetype stay null. Fields
    // are assigned directly, so no property change is fired here.
    public Image(String imageId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, Character isproducticon, Character isproductimage, Character issupplierimage, Character isrsiimage, Character isadvertisingimage, Character iscompanyimage, Character ispreserveimage) {
        this.imageId = imageId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.isproducticon = isproducticon;
        this.isproductimage = isproductimage;
        this.issupplierimage = issupplierimage;
        this.isrsiimage = isrsiimage;
        this.isadvertisingimage = isadvertisingimage;
        this.iscompanyimage = iscompanyimage;
        this.ispreserveimage = ispreserveimage;
    }

    // Hashes only imageId and yields 0 when it is null, in step with equals so equal Images share
    // a hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (imageId != null ? imageId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Image)) {
            return false;
        }
        Image other = (Image) object;
        // Rejects when one key is null and the other is not, or when the keys differ; two Images
        // with null keys therefore fall through and compare equal, e.g. new Image().equals(new
        // Image()) returns true.
        if ((this.imageId == null && other.imageId != null) || (this.imageId != null && !this.imageId.equals(other.imageId))) {
            return false;
        }
        return true;
    }

    // Shows the fully qualified class name and the key, e.g. "org.fenmeria.db.Image[ imageId=abc
    // ]".
    @Override
    public String toString() {
        return "org.fenmeria.db.Image[ imageId=" + imageId + " ]";
    }

    public String getImageId() {
        return imageId;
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

    public String getImageurl() {
        return imageurl;
    }

    // Returns the stored array itself, so writing into the returned array changes the entity's
    // bytes without calling setBinarydata or firing a change.
    public byte[]  getBinarydata() {
        return binarydata;
    }

    public Long getWidth() {
        return width;
    }

    public Long getHeight() {
        return height;
    }

    public Character getIsproducticon() {
        return isproducticon;
    }

    public Character getIsproductimage() {
        return isproductimage;
    }

    public Character getIssupplierimage() {
        return issupplierimage;
    }

    public Character getIsrsiimage() {
        return isrsiimage;
    }

    public Character getIsadvertisingimage() {
        return isadvertisingimage;
    }

    public Character getIscompanyimage() {
        return iscompanyimage;
    }

    public Character getIspreserveimage() {
        return ispreserveimage;
    }

    public String getMimetype() {
        return mimetype;
    }

    // The old value is read before assigning so firePropertyChange receives both the previous and
    // the new key; every setter below follows this same capture, assign, fire order.
    public void setImageId(String imageId) {
        String oldImageId = this.imageId;
        this.imageId = imageId;
        firePropertyChange(PROP_IMAGEID, oldImageId, imageId);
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

    public void setImageurl(String imageurl) {
        String oldImageurl = this.imageurl;
        this.imageurl = imageurl;
        firePropertyChange(PROP_IMAGEURL, oldImageurl, imageurl);
    }

    // Stores the caller's array reference as is; old and new are passed as array references, so
    // comparing them compares identity, not contents.
    public void setBinarydata(byte[]  binarydata) {
        byte[]  oldBinarydata = this.binarydata;
        this.binarydata = binarydata;
        firePropertyChange(PROP_BINARYDATA, oldBinarydata, binarydata);
    }

    public void setWidth(Long width) {
        Long oldWidth = this.width;
        this.width = width;
        firePropertyChange(PROP_WIDTH, oldWidth, width);
    }

    public void setHeight(Long height) {
        Long oldHeight = this.height;
        this.height = height;
        firePropertyChange(PROP_HEIGHT, oldHeight, height);
    }

    public void setIsproducticon(Character isproducticon) {
        Character oldIsproducticon = this.isproducticon;
        this.isproducticon = isproducticon;
        firePropertyChange(PROP_ISPRODUCTICON, oldIsproducticon, isproducticon);
    }

    public void setIsproductimage(Character isproductimage) {
        Character oldIsproductimage = this.isproductimage;
        this.isproductimage = isproductimage;
        firePropertyChange(PROP_ISPRODUCTIMAGE, oldIsproductimage, isproductimage);
    }

    public void setIssupplierimage(Character issupplierimage) {
        Character oldIssupplierimage = this.issupplierimage;
        this.issupplierimage = issupplierimage;
        firePropertyChange(PROP_ISSUPPLIERIMAGE, oldIssupplierimage, issupplierimage);
    }

    public void setIsrsiimage(Character isrsiimage) {
        Character oldIsrsiimage = this.isrsiimage;
        this.isrsiimage = isrsiimage;
        firePropertyChange(PROP_ISRSIIMAGE, oldIsrsiimage, isrsiimage);
    }

    public void setIsadvertisingimage(Character isadvertisingimage) {
        Character oldIsadvertisingimage = this.isadvertisingimage;
        this.isadvertisingimage = isadvertisingimage;
        firePropertyChange(PROP_ISADVERTISINGIMAGE, oldIsadvertisingimage, isadvertisingimage);
    }

    public void setIscompanyimage(Character iscompanyimage) {
        Character oldIscompanyimage = this.iscompanyimage;
        this.iscompanyimage = iscompanyimage;
        firePropertyChange(PROP_ISCOMPANYIMAGE, oldIscompanyimage, iscompanyimage);
    }

    // Fires under PROP_ISPRESERVERIMAGE, whose value "ispreserveimage" matches this field's name.
    public void setIspreserveimage(Character ispreserveimage) {
        Character oldIspreserveimage = this.ispreserveimage;
        this.ispreserveimage = ispreserveimage;
        firePropertyChange(PROP_ISPRESERVERIMAGE, oldIspreserveimage, ispreserveimage);
    }

    // Stores up to 255 characters; the value is kept as given, with no check against any list of
    // types.
    public void setMimetype(String mimetype) {
        String oldMimetype = this.mimetype;
        this.mimetype = mimetype;
        firePropertyChange(PROP_MIMETYPE, oldMimetype, mimetype);
    }
    
}
