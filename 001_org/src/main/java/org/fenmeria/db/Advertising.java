/*
 * Maps one row of the advertising table to a JPA entity that links to an optional image and
 * profile and is referenced by a list of products. Most of its named queries filter on a single
 * column, and one also fixes the active flag. Each setter saves the previous value and passes the
 * old and new values, under the matching PROP_ name, to the inherited firePropertyChange. Identity
 * rests only on the advertisingId key, which equals, hashCode and getID all use, and toString
 * shows only the name.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity bean with JPA annotations
 */
@Entity
@Table(name = "advertising", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
		// Each query binds one named parameter whose name matches the property it filters, for
		// example setParameter("name", ...) for Advertising.findByName. The exception is
		// findByIsproductmsgonlyANDactive, which binds only isproductmsgonly and fixes isactive to
		// 'Y' in the query text.
		@NamedQuery(name = "Advertising.findAll", query = "SELECT a FROM Advertising a"),
		@NamedQuery(name = "Advertising.findByAdvertisingId", query = "SELECT a FROM Advertising a WHERE a.advertisingId = :advertisingId"),
		@NamedQuery(name = "Advertising.findByIsactive", query = "SELECT a FROM Advertising a WHERE a.isactive = :isactive"),
		@NamedQuery(name = "Advertising.findByCreated", query = "SELECT a FROM Advertising a WHERE a.created = :created"),
		@NamedQuery(name = "Advertising.findByCreatedby", query = "SELECT a FROM Advertising a WHERE a.createdby = :createdby"),
		@NamedQuery(name = "Advertising.findByUpdated", query = "SELECT a FROM Advertising a WHERE a.updated = :updated"),
		@NamedQuery(name = "Advertising.findByUpdatedby", query = "SELECT a FROM Advertising a WHERE a.updatedby = :updatedby"),
		@NamedQuery(name = "Advertising.findByName", query = "SELECT a FROM Advertising a WHERE a.name = :name"),
		@NamedQuery(name = "Advertising.findByAdvertising", query = "SELECT a FROM Advertising a WHERE a.advertising = :advertising"),
		@NamedQuery(name = "Advertising.findByIsproductmsgonly", query = "SELECT a FROM Advertising a WHERE a.isproductmsgonly = :isproductmsgonly"),
		@NamedQuery(name = "Advertising.findByIsproductmsgonlyANDactive",
				query = "SELECT a FROM Advertising a WHERE a.isproductmsgonly = :isproductmsgonly AND a.isactive = 'Y' "),
		@NamedQuery(name = "Advertising.findByIsdefault", query = "SELECT a FROM Advertising a WHERE a.isdefault = :isdefault"),
		@NamedQuery(name = "Advertising.findByIsmedia", query = "SELECT a FROM Advertising a WHERE a.ismedia = :ismedia"),
		@NamedQuery(name = "Advertising.findByMediaUrl", query = "SELECT a FROM Advertising a WHERE a.mediaUrl = :mediaUrl") })
public class Advertising extends BaseEntity implements IBaseEntity,
		Serializable {

	
	//-----------------ATTRIBUTES-----------------------
	private static final long serialVersionUID = 1L;

	// Property names passed to firePropertyChange by the matching setters. Each equals the Java
	// field name. PROP_IMAGEID and PROP_PROFILEID name relation fields that hold whole Image and
	// Profile entities, not raw id values.
	public static final String PROP_ADVERTISINGID = "advertisingId";
	public static final String PROP_ISACTIVE = "isactive";
	public static final String PROP_CREATED = "created";
	public static final String PROP_CREATEDBY = "createdby";
	public static final String PROP_UPDATED = "updated";
	public static final String PROP_UPDATEDBY = "updatedby";
	public static final String PROP_NAME = "name";
	public static final String PROP_ADVERTISING = "advertising";
	public static final String PROP_ISPRODUCTMSGONLY = "isproductmsgonly";
	public static final String PROP_ISDEFAULT = "isdefault";
	public static final String PROP_ISMEDIA = "ismedia";
	public static final String PROP_MEDIAURL = "mediaUrl";
	public static final String PROP_PRODUCTLIST = "productList";
	public static final String PROP_IMAGEID = "imageId";
	public static final String PROP_PROFILEID = "profileId";


	// Primary key of at most 32 characters. Nothing in this class generates it, so it must be set
	// through a constructor or setAdvertisingId before the entity is persisted.
	@Id
	@Basic(optional = false)
	@Column(name = "advertising_id", nullable = false, length = 32)
	private String advertisingId;

	// Single-character flag. The only value the shown code interprets is 'Y', in the active-only
	// named query.
	@Basic(optional = false)
	@Column(name = "isactive", nullable = false)
	private Character isactive;

	// TIMESTAMP keeps both the date and the time of day. Like updated, this column is required,
	// and nothing in this class fills it in, so callers must set it.
	@Basic(optional = false)
	@Column(name = "created", nullable = false)
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	private Date created;

	@Basic(optional = false)
	@Column(name = "createdby", nullable = false, length = 32)
	private String createdby;

	@Basic(optional = false)
	@Column(name = "updated", nullable = false)
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	private Date updated;

	@Basic(optional = false)
	@Column(name = "updatedby", nullable = false, length = 32)
	private String updatedby;

	// Required, at most 60 characters. It is also the text that toString returns.
	@Basic(optional = false)
	@Column(name = "name", nullable = false, length = 60)
	private String name;

	// Optional text of up to 255 characters. The thirteen-argument constructor does not take it,
	// so it stays null unless setAdvertising is called.
	@Column(name = "advertising", length = 255)
	private String advertising;

	// Required flag. findByIsproductmsgonlyANDactive combines it with an active flag of 'Y'.
	@Basic(optional = false)
	@Column(name = "isproductmsgonly", nullable = false)
	private Character isproductmsgonly;

	@Basic(optional = false)
	@Column(name = "isdefault", nullable = false)
	private Character isdefault;

	@Basic(optional = false)
	@Column(name = "ismedia", nullable = false)
	private Character ismedia;

	// Optional text of up to 2000 characters, the widest column in this table.
	@Column(name = "media_url", length = 2000)
	private String mediaUrl;

	// Inverse side of the relation owned by the advertisingId field of Product, so the foreign key
	// is written from the Product side. Replacing this list alone does not change which products
	// point here. Under JPA defaults a OneToMany is loaded lazily.
	@OneToMany(mappedBy = "advertisingId")
	private List<Product> productList;

	// Owning side of the link to Image through the image_id column. No fetch type is given, so JPA
	// loads it eagerly with the advertisement.
	@JoinColumn(name = "image_id", referencedColumnName = "image_id")
	@ManyToOne()
	private Image imageId;

	// Owning side of the link to Profile through profile_id, also loaded eagerly by the ManyToOne
	// default.
	@JoinColumn(name = "profile_id", referencedColumnName = "profile_id")
	@ManyToOne()
	private Profile profileId;
	
	//-----------------CONSTRUCTORS-----------------------
	public Advertising() {
	}

	// Sets only the key. The result equals any other Advertising with the same id, because equals
	// compares nothing else.
	public Advertising(String advertisingId) {
		this.advertisingId = advertisingId;
	}

	// Fills every required column plus mediaUrl and both relations, while advertising and
	// productList stay null. Fields are assigned directly rather than through the setters, so no
	// property change events are fired.
	public Advertising(String advertisingId, Character isactive,
			Date created, String createdby, Date updated, String updatedby, String name,
			Character isproductmsgonly, Character isdefault, Character ismedia,
			String mediaUrl, Image imageId, Profile profileId) {
		this.advertisingId = advertisingId;
		this.isactive = isactive;
		this.created = created;
		this.createdby = createdby;
		this.updated = updated;
		this.updatedby = updatedby;
		this.name = name;
		this.isproductmsgonly = isproductmsgonly;
		this.isdefault = isdefault;
		this.ismedia = ismedia;
		this.mediaUrl = mediaUrl;
		this.imageId = imageId;
		this.profileId = profileId;
	}

	//-----------------EQUAL-HASH-STRING-----------------------
	@Override
	public int hashCode() {
		// Starting from 0 gives a null key a hash of 0. Otherwise the result is
		// advertisingId.hashCode(), for example 65 for the key "A". This keeps the hash consistent
		// with equals, which compares only the key.
		int hash = 0;
		hash += (advertisingId != null ? advertisingId.hashCode() : 0);
		return hash;
	}

	// Any two Advertising objects with the same key are equal, whatever their name, flags or
	// relations. instanceof is false for null, so equals(null) returns false without a separate
	// check.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Advertising)) {
			return false;
		}
		Advertising other = (Advertising) object;
		// The first clause catches a null key here against a set key there. In the second clause
		// String.equals returns false when the other key is null.
		if ((this.advertisingId == null && other.advertisingId != null)
				|| (this.advertisingId != null && !this.advertisingId
						.equals(other.advertisingId))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns null while no name has been set.
		return name;
	}

	//-------------------GETTERS / SETTERS-------------------
	
	public Image getImageId() {
		return imageId;
	}

	public String getAdvertisingId() {
		return advertisingId;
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

	public String getAdvertising() {
		return advertising;
	}

	public Character getIsproductmsgonly() {
		return isproductmsgonly;
	}

	public Character getIsdefault() {
		return isdefault;
	}

	public Character getIsmedia() {
		return ismedia;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public Profile getProfileId() {
		return profileId;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public void setImageId(Image imageId) {
		// The old value is read before the assignment so firePropertyChange receives both the
		// previous and the new value. Every setter below follows this order.
		Image oldValue = this.imageId;
		this.imageId = imageId;
		firePropertyChange(PROP_IMAGEID, oldValue, imageId);
	}

	// Changing the key changes the results of hashCode and equals. An instance already held in a
	// hash-based set or map should be removed before this call and re-added after it.
	public void setAdvertisingId(String advertisingId) {
		String oldValue = this.advertisingId;
		this.advertisingId = advertisingId;
		firePropertyChange(PROP_ADVERTISINGID, oldValue, advertisingId);
	}

	public void setProfileId(Profile profileId) {
		Profile oldValue = this.profileId;
		this.profileId = profileId;
		firePropertyChange(PROP_PROFILEID, oldValue, profileId);
	}

	public void setIsactive(Character isactive) {
		Character oldValue = this.isactive;
		this.isactive = isactive;
		firePropertyChange(PROP_ISACTIVE, oldValue, isactive);
	}

	public void setCreated(Date created) {
		Date oldValue = this.created;
		this.created = created;
		firePropertyChange(PROP_CREATED, oldValue, created);
	}

	public void setCreatedby(String createdby) {
		String oldValue = this.createdby;
		this.createdby = createdby;
		firePropertyChange(PROP_CREATEDBY, oldValue, createdby);
	}

	public void setUpdated(Date updated) {
		Date oldValue = this.updated;
		this.updated = updated;
		firePropertyChange(PROP_UPDATED, oldValue, updated);
	}

	public void setUpdatedby(String updatedby) {
		String oldValue = this.updatedby;
		this.updatedby = updatedby;
		firePropertyChange(PROP_UPDATEDBY, oldValue, updatedby);
	}

	public void setName(String name) {
		String oldValue = this.name;
		this.name = name;
		firePropertyChange(PROP_NAME, oldValue, name);
	}

	public void setAdvertising(String advertising) {
		String oldValue = this.advertising;
		this.advertising = advertising;
		firePropertyChange(PROP_ADVERTISING, oldValue, advertising);
	}

	public void setIsproductmsgonly(Character isproductmsgonly) {
		Character oldValue = this.isproductmsgonly;
		this.isproductmsgonly = isproductmsgonly;
		firePropertyChange(PROP_ISPRODUCTMSGONLY, oldValue, isproductmsgonly);
	}

	public void setIsdefault(Character isdefault) {
		Character oldValue = this.isdefault;
		this.isdefault = isdefault;
		firePropertyChange(PROP_ISDEFAULT, oldValue, isdefault);
	}

	public void setIsmedia(Character ismedia) {
		Character oldValue = this.ismedia;
		this.ismedia = ismedia;
		firePropertyChange(PROP_ISMEDIA, oldValue, ismedia);
	}

	public void setMediaUrl(String mediaUrl) {
		String oldValue = this.mediaUrl;
		this.mediaUrl = mediaUrl;
		firePropertyChange(PROP_MEDIAURL, oldValue, mediaUrl);
	}

	// The given list reference is stored as is, and the event carries both the old and the new
	// references. The event is fired even though this field is the inverse side of the relation.
	public void setProductList(List<Product> productList) {
		List<Product> oldValue = this.productList;
		this.productList = productList;
		firePropertyChange(PROP_PRODUCTLIST, oldValue, productList);
	}

	//--------------------ID PROPERTY-----------------------
	
	/**
	 * Identifier of this entity, as required by {@link IBaseEntity}.
	 */
	@Override
	public Object getID() 
	{
		// The same key used by equals and hashCode, so this returns null until a key is set.
		return getAdvertisingId();
	} 
	

}
