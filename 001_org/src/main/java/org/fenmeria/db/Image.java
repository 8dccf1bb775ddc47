/*
 * Maps one row of the public.image table in the cuora catalog to a JPA entity. The entity holds
 * image metadata, optional inline bytes in a large-object column and a set of single-character
 * category flags. It also holds the inverse sides of links from users, products, business partners
 * and preset keys. Each setter keeps the previous value, assigns the new one and passes both to
 * the inherited firePropertyChange, so a change made through a setter is reported with its before
 * and after value. Identity, equality and hashing rest only on the string key imageId, which getID
 * also exposes.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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

@Entity
@Table(name = "image", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each named query filters on one field and takes one parameter with that field's name, except
    // findAll, which takes none. No query filters on binarydata, isadvertisingimage,
    // iscompanyimage, ispreserveimage or the relation lists.
    @NamedQuery(name = "Image.findAll", query = "SELECT i FROM Image i"),
    @NamedQuery(name = "Image.findByImageId", query = "SELECT i FROM Image i WHERE i.imageId = :imageId"),
    @NamedQuery(name = "Image.findByIsactive", query = "SELECT i FROM Image i WHERE i.isactive = :isactive"),
    @NamedQuery(name = "Image.findByCreated", query = "SELECT i FROM Image i WHERE i.created = :created"),
    @NamedQuery(name = "Image.findByCreatedby", query = "SELECT i FROM Image i WHERE i.createdby = :createdby"),
    @NamedQuery(name = "Image.findByUpdated", query = "SELECT i FROM Image i WHERE i.updated = :updated"),
    @NamedQuery(name = "Image.findByUpdatedby", query = "SELECT i FROM Image i WHERE i.updatedby = :updatedby"),
    @NamedQuery(name = "Image.findByName", query = "SELECT i FROM Image i WHERE i.name = :name"),
    @NamedQuery(name = "Image.findByImageurl", query = "SELECT i FROM Image i WHERE i.imageurl = :imageurl"),
    @NamedQuery(name = "Image.findByWidth", query = "SELECT i FROM Image i WHERE i.width = :width"),
    @NamedQuery(name = "Image.findByHeight", query = "SELECT i FROM Image i WHERE i.height = :height"),
    @NamedQuery(name = "Image.findByIsproducticon", query = "SELECT i FROM Image i WHERE i.isproducticon = :isproducticon"),
    @NamedQuery(name = "Image.findByIsproductimage", query = "SELECT i FROM Image i WHERE i.isproductimage = :isproductimage"),
    @NamedQuery(name = "Image.findByIssupplierimage", query = "SELECT i FROM Image i WHERE i.issupplierimage = :issupplierimage"),
    @NamedQuery(name = "Image.findByIsrsiimage", query = "SELECT i FROM Image i WHERE i.isrsiimage = :isrsiimage"),
    @NamedQuery(name = "Image.findByMimetype", query = "SELECT i FROM Image i WHERE i.mimetype = :mimetype")})
public class Image
extends BaseEntity
implements IBaseEntity, Serializable
{
	private static final long serialVersionUID = 1L;
	// Property names passed as the first argument of firePropertyChange. Each value equals the
	// Java field it reports on, so a listener can match an event to the bean property by name.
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
	public static final String PROP_TBUSERLIST = "tbUserList";
	public static final String PROP_PRODUCTLIST = "productList";
	public static final String PROP_PRODUCTLIST1 = "productList1";
	public static final String PROP_BPARTNERLIST = "bpartnerList";
	public static final String PROP_PRESETKEYLIST = "presetKeyList";


	// Primary key of at most 32 characters. No generation strategy is declared, so the caller must
	// set it before the entity is persisted.
	@Id
	@Basic(optional = false)
	@Column(name = "image_id", nullable = false, length = 32)
	private String imageId;
	// The flags are single Character values in non-null columns. Nothing in this class limits
	// which characters are allowed, so the values come entirely from callers.
	@Basic(optional = false)
	@Column(name = "isactive", nullable = false)
	private Character isactive;
	// TIMESTAMP keeps both date and time of day. Constructors and setters do not fill in created
	// or updated, so callers set both audit fields themselves.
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
	// An image may carry a URL, inline bytes, both or neither; nothing in this class requires
	// either one.
	@Column(name = "imageurl", length = 120)
	private String imageurl;
	// Stored as a large object. Both getBinarydata and setBinarydata hand over the array reference
	// itself, so writing into a returned array changes the entity without any property change
	// event.
	@Lob
	@Column(name = "binarydata")
	private byte[] binarydata;
	// Width and height map to nullable columns and may stay null. No range or sign is checked.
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
	// Optional content type, limited to 255 characters by the column.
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
	// Inverse side of the link owned by TbUser.imageId. JPA writes the foreign key from the owning
	// side, so changing only this list does not change the database.
	@OneToMany(mappedBy = "imageId")
	private List<TbUser> tbUserList;
	// Product points to an image through two separate columns. productList is mapped by
	// Product.imageId and productList1 by Product.iconId, so one Image can be the picture of some
	// products and the icon of others, or of the same product.
	@OneToMany(mappedBy = "imageId")
	private List<Product> productList;
	@OneToMany(mappedBy = "iconId")
	private List<Product> productList1;
	// Inverse side of Bpartner.imageId; membership is written from the Bpartner side.
	@OneToMany(mappedBy = "imageId")
	private List<Bpartner> bpartnerList;
	// Inverse side of PresetKey.iconId, the only icon link apart from Product.iconId.
	@OneToMany(mappedBy = "iconId")
	private List<PresetKey> presetKeyList;


	// No-argument constructor that JPA uses when it loads rows.
	public Image() {
	}

	// Leaves every non-null column except the key unset, so the object suits lookups and
	// references rather than persisting as it stands.
	public Image(String imageId) {
		this.imageId = imageId;
	}

	// Sets exactly the fields whose columns are declared non-null and leaves the optional ones
	// null. Fields are assigned directly, so no property change events fire during construction.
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

	// Hash from imageId alone, or 0 when it is null, which keeps it consistent with equals.
	// Assigning a key after the entity has been put into a hash-based collection changes its hash.
	@Override
	public int hashCode() {
		int hash;
		hash = 0;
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
		// Ids match when both are null or String.equals holds. For example, new Image("a") equals
		// another new Image("a") even if every other field differs.
		if ((this.imageId == null && other.imageId != null) || (this.imageId != null && !this.imageId.equals(other.imageId))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Shows only the key, so two images with different data but the same id print the same.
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

	public byte[] getBinarydata() {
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

	public List<TbUser> getTbUserList() {
		return tbUserList;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public List<Bpartner> getBpartnerList() {
		return bpartnerList;
	}

	public List<Product> getProductList1() {
		return productList1;
	}

	public List<PresetKey> getPresetKeyList() {
		return presetKeyList;
	}

	// Each setter uses the same three steps. The old value is read before the assignment so that
	// the event can carry both values.
	public void setImageId(String imageId) {
		String oldImageId = this.imageId;
		this.imageId = imageId;
		firePropertyChange(PROP_IMAGEID, oldImageId, this.imageId);
	}

	public void setIsactive(Character isactive) {
		Character oldIsactive = this.isactive;
		this.isactive = isactive;
		firePropertyChange(PROP_ISACTIVE, oldIsactive, this.isactive);
	}

	public void setCreated(Date created) {
		Date oldCreated = this.created;
		this.created = created;
		firePropertyChange(PROP_CREATED, oldCreated, this.created);
	}

	public void setCreatedby(String createdby) {
		String oldCreatedby = this.createdby;
		this.createdby = createdby;
		firePropertyChange(PROP_CREATEDBY, oldCreatedby, this.createdby);
	}

	public void setUpdated(Date updated) {
		Date oldUpdated = this.updated;
		this.updated = updated;
		firePropertyChange(PROP_UPDATED, oldUpdated, this.updated);
	}

	public void setUpdatedby(String updatedby) {
		String oldUpdatedby = this.updatedby;
		this.updatedby = updatedby;
		firePropertyChange(PROP_UPDATEDBY, oldUpdatedby, this.updatedby);
	}

	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		firePropertyChange(PROP_NAME, oldName, this.name);
	}

	public void setImageurl(String imageurl) {
		String oldImageurl = this.imageurl;
		this.imageurl = imageurl;
		firePropertyChange(PROP_IMAGEURL, oldImageurl, this.imageurl);
	}

	// The event carries array references, not copies of the bytes.
	public void setBinarydata(byte[] binarydata) {
		byte[] oldBinarydata = this.binarydata;
		this.binarydata = binarydata;
		firePropertyChange(PROP_BINARYDATA, oldBinarydata, this.binarydata);
	}

	public void setWidth(Long width) {
		Long oldWidth = this.width;
		this.width = width;
		firePropertyChange(PROP_WIDTH, oldWidth, this.width);
	}

	public void setHeight(Long height) {
		Long oldHeight = this.height;
		this.height = height;
		firePropertyChange(PROP_HEIGHT, oldHeight, this.height);
	}

	public void setIsproducticon(Character isproducticon) {
		Character oldIsproducticon = this.isproducticon;
		this.isproducticon = isproducticon;
		firePropertyChange(PROP_ISPRODUCTICON, oldIsproducticon, this.isproducticon);
	}

	public void setIsproductimage(Character isproductimage) {
		Character oldIsproductimage = this.isproductimage;
		this.isproductimage = isproductimage;
		firePropertyChange(PROP_ISPRODUCTIMAGE, oldIsproductimage, this.isproductimage);
	}

	public void setIssupplierimage(Character issupplierimage) {
		Character oldIssupplierimage = this.issupplierimage;
		this.issupplierimage = issupplierimage;
		firePropertyChange(PROP_ISSUPPLIERIMAGE, oldIssupplierimage, this.issupplierimage);
	}

	public void setIsrsiimage(Character isrsiimage) {
		Character oldIsrsiimage = this.isrsiimage;
		this.isrsiimage = isrsiimage;
		firePropertyChange(PROP_ISRSIIMAGE, oldIsrsiimage, this.isrsiimage);
	}

	public void setIsadvertisingimage(Character isadvertisingimage) {
		Character oldIsadvertisingimage = this.isadvertisingimage;
		this.isadvertisingimage = isadvertisingimage;
		firePropertyChange(PROP_ISADVERTISINGIMAGE, oldIsadvertisingimage, this.isadvertisingimage);
	}

	public void setIscompanyimage(Character iscompanyimage) {
		Character oldIscompanyimage = this.iscompanyimage;
		this.iscompanyimage = iscompanyimage;
		firePropertyChange(PROP_ISCOMPANYIMAGE, oldIscompanyimage, this.iscompanyimage);
	}

	public void setIspreserveimage(Character ispreserveimage) {
		Character oldIspreserveimage = this.ispreserveimage;
		this.ispreserveimage = ispreserveimage;
		firePropertyChange(PROP_ISPRESERVERIMAGE, oldIspreserveimage, this.ispreserveimage);
	}

	public void setMimetype(String mimetype) {
		String oldMimetype = this.mimetype;
		this.mimetype = mimetype;
		firePropertyChange(PROP_MIMETYPE, oldMimetype, this.mimetype);
	}

	// The list reference is replaced and announced, not copied. What JPA stores still depends on
	// TbUser.imageId, and the same holds for the list setters below.
	public void setTbUserList(List<TbUser> tbUserList) {
		List oldTbUserList = this.tbUserList;
		this.tbUserList = tbUserList;
		firePropertyChange(PROP_TBUSERLIST, oldTbUserList, this.tbUserList);
	}

	public void setProductList(List<Product> productList) {
		List oldProductList = this.productList;
		this.productList = productList;
		firePropertyChange(PROP_PRODUCTLIST, oldProductList, this.productList);
	}

	public void setProductList1(List<Product> productList1) {
		List oldProductList1 = this.productList1;
		this.productList1 = productList1;
		firePropertyChange(PROP_PRODUCTLIST1, oldProductList1, this.productList1);
	}

	public void setBpartnerList(List<Bpartner> bpartnerList) {
		List oldBpartnerList = this.bpartnerList;
		this.bpartnerList = bpartnerList;
		firePropertyChange(PROP_BPARTNERLIST, oldBpartnerList, this.bpartnerList);
	}

	public void setPresetKeyList(List<PresetKey> presetKeyList) {
		List oldPresetKeyList = this.presetKeyList;
		this.presetKeyList = presetKeyList;
		firePropertyChange(PROP_PRESETKEYLIST, oldPresetKeyList, this.presetKeyList);
	}

	/*===========================================================================
	    Extension Methods
	  ===========================================================================*/

	@Override
	public Object getID() {
		// Returns the primary key as the generic identifier; this is the same value as getImageId.
		return imageId;
	}

}
