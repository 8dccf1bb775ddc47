/*
 * Maps one row of the country table to a JPA entity and provides a named JPQL query for each
 * simple column. Each setter stores the new value and then calls the inherited firePropertyChange
 * with a PROP_ constant, the old value and the new value. Identity rests only on countryId:
 * equals, hashCode and getID all read it. The entity holds many-to-one links to Currency and
 * inverse one-to-many lists of the City, Product, Location, Region and BpartnerLocation rows that
 * point back at it. The lists are ordinary fields, so the persistence provider fills them on load.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;
import java.math.BigInteger;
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
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Country Model
 *
 * The persistent class for the country database table.
 * 
 */
@Entity
@Table(name = "country", catalog = "cuora", schema = "public", uniqueConstraints = {
		@UniqueConstraint(columnNames = { "countrycode" }) })
@XmlRootElement
@NamedQueries({
		// The query strings use entity field names, not column names, so
		// Country.findByHaspostalAdd filters on the field haspostalAdd even though the column is
		// haspostal_add. Each query except findAll takes one named parameter spelled like the
		// field it compares. A field rename has to be made here as well, or the persistence unit
		// will reject the query.
		@NamedQuery(name = "Country.findAll", query = "SELECT c FROM Country c"),
		@NamedQuery(name = "Country.findByCountryId", query = "SELECT c FROM Country c WHERE c.countryId = :countryId"),
		@NamedQuery(name = "Country.findByIsactive", query = "SELECT c FROM Country c WHERE c.isactive = :isactive"),
		@NamedQuery(name = "Country.findByCreated", query = "SELECT c FROM Country c WHERE c.created = :created"),
		@NamedQuery(name = "Country.findByCreatedby", query = "SELECT c FROM Country c WHERE c.createdby = :createdby"),
		@NamedQuery(name = "Country.findByUpdated", query = "SELECT c FROM Country c WHERE c.updated = :updated"),
		@NamedQuery(name = "Country.findByUpdatedby", query = "SELECT c FROM Country c WHERE c.updatedby = :updatedby"),
		@NamedQuery(name = "Country.findByName", query = "SELECT c FROM Country c WHERE c.name = :name"),
		@NamedQuery(name = "Country.findByDescription", query = "SELECT c FROM Country c WHERE c.description = :description"),
		@NamedQuery(name = "Country.findByCountrycode", query = "SELECT c FROM Country c WHERE c.countrycode = :countrycode"),
		@NamedQuery(name = "Country.findByHasregion", query = "SELECT c FROM Country c WHERE c.hasregion = :hasregion"),
		@NamedQuery(name = "Country.findByRegionname", query = "SELECT c FROM Country c WHERE c.regionname = :regionname"),
		@NamedQuery(name = "Country.findByExpressionphone", query = "SELECT c FROM Country c WHERE c.expressionphone = :expressionphone"),
		@NamedQuery(name = "Country.findByDisplaysequence", query = "SELECT c FROM Country c WHERE c.displaysequence = :displaysequence"),
		@NamedQuery(name = "Country.findByExpressionpostal", query = "SELECT c FROM Country c WHERE c.expressionpostal = :expressionpostal"),
		@NamedQuery(name = "Country.findByHaspostalAdd", query = "SELECT c FROM Country c WHERE c.haspostalAdd = :haspostalAdd"),
		@NamedQuery(name = "Country.findByExpressionpostalAdd", query = "SELECT c FROM Country c WHERE c.expressionpostalAdd = :expressionpostalAdd"),
		@NamedQuery(name = "Country.findByIsdefault", query = "SELECT c FROM Country c WHERE c.isdefault = :isdefault"),
		@NamedQuery(name = "Country.findByAdLanguage", query = "SELECT c FROM Country c WHERE c.adLanguage = :adLanguage"),
		@NamedQuery(name = "Country.findByIbannodigits", query = "SELECT c FROM Country c WHERE c.ibannodigits = :ibannodigits"),
		@NamedQuery(name = "Country.findByIbancountry", query = "SELECT c FROM Country c WHERE c.ibancountry = :ibancountry") })
public class Country extends BaseEntity implements IBaseEntity, Serializable {
	// Serialization is declared because the entity may be passed or cached outside the persistence
	// context.
	private static final long serialVersionUID = 1L;
	// These strings are the property names sent to listeners through firePropertyChange, and each
	// one matches a field name. If a field is renamed, the constant must keep the name that
	// listeners expect.
	public static final String PROP_COUNTRYID = "countryId";
	public static final String PROP_ISACTIVE = "isactive";
	public static final String PROP_CREATED = "created";
	public static final String PROP_CREATEDBY = "createdby";
	public static final String PROP_UPDATED = "updated";
	public static final String PROP_UPDATEDBY = "updatedby";
	public static final String PROP_NAME = "name";
	public static final String PROP_DESCRIPTION = "description";
	public static final String PROP_COUNTRYCODE = "countrycode";
	public static final String PROP_HASREGION = "hasregion";
	public static final String PROP_REGIONNAME = "regionname";
	public static final String PROP_EXPRESSIONPHONE = "expressionphone";
	public static final String PROP_DISPLAYSEQUENCE = "displaysequence";
	public static final String PROP_EXPRESSIONPOSTAL = "expressionpostal";
	public static final String PROP_HASPOSTALADD = "haspostalAdd";
	public static final String PROP_EXPRESSIONPOSTALADD = "expressionpostalAdd";
	public static final String PROP_ISDEFAULT = "isdefault";
	public static final String PROP_ADLANGUAGE = "adLanguage";
	public static final String PROP_IBANNODIGITS = "ibannodigits";
	public static final String PROP_IBANCOUNTRY = "ibancountry";
	public static final String PROP_CURRENCYID = "currencyId";
	public static final String PROP_CITYLIST = "cityList";
	public static final String PROP_PRODUCTLIST = "productList";
	public static final String PROP_PRODUCTLIST1 = "productList1";
	public static final String PROP_PRODUCTLIST2 = "productList2";
	public static final String PROP_LOCATIONLIST = "locationList";
	public static final String PROP_REGIONLIST = "regionList";
	public static final String PROP_BPARTNERLOCATIONLIST = "bpartnerLocationList";

	// No generation strategy is declared, so the caller must assign the key of up to 32 characters
	// before persisting.
	@Id
	@Basic(optional = false)
	@Column(name = "country_id", nullable = false, length = 32)
	private String countryId;

	// Flags such as isactive, hasregion, haspostalAdd and isdefault are stored as single
	// characters rather than booleans, so the stored value sets their meaning.
	@Basic(optional = false)
	@Column(name = "isactive", nullable = false)
	private Character isactive;

	// TemporalType.TIMESTAMP keeps both date and time. The audit fields are non-optional, so they
	// must be set before insert.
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

	@Column(name = "description", length = 255)
	private String description;

	// The table-level unique constraint covers this column, so inserting a second country with the
	// same code of up to 3 characters fails at the database.
	@Basic(optional = false)
	@Column(name = "countrycode", nullable = false, length = 3)
	private String countrycode;

	@Basic(optional = false)
	@Column(name = "hasregion", nullable = false)
	private Character hasregion;

	@Column(name = "regionname", length = 60)
	private String regionname;

	@Column(name = "expressionphone", length = 20)
	private String expressionphone;

	// The display sequence is a string of up to 20 characters. An ORDER BY on it compares text, so
	// "10" sorts before "9".
	@Basic(optional = false)
	@Column(name = "displaysequence", nullable = false, length = 20)
	private String displaysequence;

	@Column(name = "expressionpostal", length = 20)
	private String expressionpostal;

	// The field name differs from the column haspostal_add, and JPQL and PROP_HASPOSTALADD both
	// use the field name.
	@Basic(optional = false)
	@Column(name = "haspostal_add", nullable = false)
	private Character haspostalAdd;

	// Nullable, unlike haspostalAdd, so a country may carry the flag without this value.
	@Column(name = "expressionpostal_add", length = 20)
	private String expressionpostalAdd;

	@Column(name = "isdefault")
	private Character isdefault;

	@Column(name = "ad_language", length = 6)
	private String adLanguage;

	// A BigInteger that may be null. It is not a primitive, so an unset value stays null instead
	// of becoming 0.
	@Column(name = "ibannodigits")
	private BigInteger ibannodigits;

	@Column(name = "ibancountry", length = 2)
	private String ibancountry;

	// Despite its name, this field holds the Currency entity, joined through currency_id. Country
	// owns this side, so setting it changes the stored foreign key.
	@JoinColumn(name = "currency_id", referencedColumnName = "currency_id")
	@ManyToOne
	private Currency currencyId;

	// The inverse side of City.countryId. Adding a City here without setting that City's countryId
	// does not store the link.
	@OneToMany(mappedBy = "countryId")
	private List<City> cityList;

	// Product refers to Country in three separate roles: originCountry, fattenCountry and
	// bornCountry. Each role has its own inverse list, so a product can appear in more than one
	// list of the same country.
	@OneToMany(mappedBy = "originCountry")
	private List<Product> productList;

	@OneToMany(mappedBy = "fattenCountry")
	private List<Product> productList1;

	@OneToMany(mappedBy = "bornCountry")
	private List<Product> productList2;

	// Like cityList, these inverse lists follow the countryId field of the Location, Region and
	// BpartnerLocation entities that reference this country.
	@OneToMany(mappedBy = "countryId")
	private List<Location> locationList;

	@OneToMany(mappedBy = "countryId")
	private List<Region> regionList;

	@OneToMany(mappedBy = "countryId")
	private List<BpartnerLocation> bpartnerLocationList;

	// JPA needs a public no-argument constructor to create instances while loading rows.
	public Country() {
	}

	// Sets only the key, which is enough for a reference or for an equals lookup. Persisting this
	// object needs the other non-optional columns filled first.
	public Country(String countryId) {
		this.countryId = countryId;
	}

	// Takes exactly the columns marked non-optional. Fields are assigned directly, so no property
	// change events fire during construction.
	public Country(String countryId, Character isactive, Date created,
			String createdby, Date updated, String updatedby, String name,
			String countrycode, Character hasregion, String displaysequence,
			Character haspostalAdd) {
		this.countryId = countryId;
		this.isactive = isactive;
		this.created = created;
		this.createdby = createdby;
		this.updated = updated;
		this.updatedby = updatedby;
		this.name = name;
		this.countrycode = countrycode;
		this.hasregion = hasregion;
		this.displaysequence = displaysequence;
		this.haspostalAdd = haspostalAdd;
	}

	// Hashes only countryId, matching equals. A country without a key hashes to 0, and setting the
	// key later changes the hash while the object sits in a hash-based collection.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (countryId != null ? countryId.hashCode() : 0);
		return hash;
	}

	// Traced cases: ids "A" and "A" give true; "A" and "B" give false; a null id against "A" gives
	// false; "A" against a null id gives false through String.equals; two null ids give true.
	// Subclass instances pass the instanceof test. Objects that are not Country, including null,
	// give false.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Country)) {
			return false;
		}
		Country other = (Country) object;
		if ((this.countryId == null && other.countryId != null)
				|| (this.countryId != null && !this.countryId
						.equals(other.countryId))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Joins the code and the name with a space, for example "DE Germany". A missing part
		// prints as "null".
		return countrycode + " " + name;
	}

	// The getters return the field itself with no copy, so a returned list or Date can be changed
	// by the caller without any property change event.
	public String getCountryId() {
		return countryId;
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

	public String getDescription() {
		return description;
	}

	public String getCountrycode() {
		return countrycode;
	}

	public Character getHasregion() {
		return hasregion;
	}

	public String getRegionname() {
		return regionname;
	}

	public String getExpressionphone() {
		return expressionphone;
	}

	public String getDisplaysequence() {
		return displaysequence;
	}

	public String getExpressionpostal() {
		return expressionpostal;
	}

	public Character getHaspostalAdd() {
		return haspostalAdd;
	}

	public String getExpressionpostalAdd() {
		return expressionpostalAdd;
	}

	public Character getIsdefault() {
		return isdefault;
	}

	public String getAdLanguage() {
		return adLanguage;
	}

	public BigInteger getIbannodigits() {
		return ibannodigits;
	}

	public String getIbancountry() {
		return ibancountry;
	}

	// Returns the linked Currency entity, not a key value, despite the method name.
	public Currency getCurrencyId() {
		return currencyId;
	}

	public List<City> getCityList() {
		return cityList;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public List<Product> getProductList1() {
		return productList1;
	}

	public List<Product> getProductList2() {
		return productList2;
	}

	public List<Location> getLocationList() {
		return locationList;
	}

	public List<Region> getRegionList() {
		return regionList;
	}

	// Only this list is marked XmlTransient, so JAXB leaves the business partner locations out of
	// the XML while the other lists remain in it.
	@XmlTransient
	public List<BpartnerLocation> getBpartnerLocationList() {
		return bpartnerLocationList;
	}

	// The old value is read before the overwrite so that listeners get both values. Changing the
	// key also changes the results of equals and hashCode.
	public void setCountryId(String countryId) {
		String oldCountryId = this.countryId;
		this.countryId = countryId;
		firePropertyChange(PROP_COUNTRYID, oldCountryId, countryId);
	}

	// Every scalar setter below follows the same three steps: save the old value, assign the new
	// one, fire the event under the matching PROP_ constant.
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

	public void setDescription(String description) {
		String oldDescription = this.description;
		this.description = description;
		firePropertyChange(PROP_DESCRIPTION, oldDescription, description);
	}

	public void setCountrycode(String countrycode) {
		String oldCountrycode = this.countrycode;
		this.countrycode = countrycode;
		firePropertyChange(PROP_COUNTRYCODE, oldCountrycode, countrycode);
	}

	public void setHasregion(Character hasregion) {
		Character oldHasregion = this.hasregion;
		this.hasregion = hasregion;
		firePropertyChange(PROP_HASREGION, oldHasregion, hasregion);
	}

	public void setRegionname(String regionname) {
		String oldRegionname = this.regionname;
		this.regionname = regionname;
		firePropertyChange(PROP_REGIONNAME, oldRegionname, regionname);
	}

	public void setExpressionphone(String expressionphone) {
		String oldExpressionphone = this.expressionphone;
		this.expressionphone = expressionphone;
		firePropertyChange(PROP_EXPRESSIONPHONE, oldExpressionphone,
				expressionphone);
	}

	public void setDisplaysequence(String displaysequence) {
		String oldDisplaysequence = this.displaysequence;
		this.displaysequence = displaysequence;
		firePropertyChange(PROP_DISPLAYSEQUENCE, oldDisplaysequence,
				displaysequence);
	}

	public void setExpressionpostal(String expressionpostal) {
		String oldExpressionpostal = this.expressionpostal;
		this.expressionpostal = expressionpostal;
		firePropertyChange(PROP_EXPRESSIONPOSTAL, oldExpressionpostal,
				expressionpostal);
	}

	public void setHaspostalAdd(Character haspostalAdd) {
		Character oldHaspostalAdd = this.haspostalAdd;
		this.haspostalAdd = haspostalAdd;
		firePropertyChange(PROP_HASPOSTALADD, oldHaspostalAdd, haspostalAdd);
	}

	public void setExpressionpostalAdd(String expressionpostalAdd) {
		String oldExpressionpostalAdd = this.expressionpostalAdd;
		this.expressionpostalAdd = expressionpostalAdd;
		firePropertyChange(PROP_EXPRESSIONPOSTALADD, oldExpressionpostalAdd,
				expressionpostalAdd);
	}

	public void setIsdefault(Character isdefault) {
		Character oldIsdefault = this.isdefault;
		this.isdefault = isdefault;
		firePropertyChange(PROP_ISDEFAULT, oldIsdefault, isdefault);
	}

	public void setAdLanguage(String adLanguage) {
		String oldAdLanguage = this.adLanguage;
		this.adLanguage = adLanguage;
		firePropertyChange(PROP_ADLANGUAGE, oldAdLanguage, adLanguage);
	}

	// A null here clears the value, and the event reports the previous number as the old value.
	public void setIbannodigits(BigInteger ibannodigits) {
		BigInteger oldIbannodigits = this.ibannodigits;
		this.ibannodigits = ibannodigits;
		firePropertyChange(PROP_IBANNODIGITS, oldIbannodigits, ibannodigits);
	}

	public void setIbancountry(String ibancountry) {
		String oldIbancountry = this.ibancountry;
		this.ibancountry = ibancountry;
		firePropertyChange(PROP_IBANCOUNTRY, oldIbancountry, ibancountry);
	}

	// Replacing the Currency changes the currency_id stored for this country when the entity is
	// flushed.
	public void setCurrencyId(Currency currencyId) {
		Currency oldCurrencyId = this.currencyId;
		this.currencyId = currencyId;
		firePropertyChange(PROP_CURRENCYID, oldCurrencyId, currencyId);
	}

	// The old list is held as a raw List only to pass to the event. The setter swaps the whole
	// reference and does not touch the City rows, which still own the link.
	public void setCityList(List<City> cityList) {
		List oldCityList = this.cityList;
		this.cityList = cityList;
		firePropertyChange(PROP_CITYLIST, oldCityList, cityList);
	}

	// The three product setters each replace one role list on its own. Products keep their own
	// originCountry, fattenCountry or bornCountry values unchanged.
	public void setProductList(List<Product> productList) {
		List oldProductList = this.productList;
		this.productList = productList;
		firePropertyChange(PROP_PRODUCTLIST, oldProductList, productList);
	}

	public void setProductList1(List<Product> productList1) {
		List oldProductList1 = this.productList1;
		this.productList1 = productList1;
		firePropertyChange(PROP_PRODUCTLIST1, oldProductList1, productList1);
	}

	public void setProductList2(List<Product> productList2) {
		List oldProductList2 = this.productList2;
		this.productList2 = productList2;
		firePropertyChange(PROP_PRODUCTLIST2, oldProductList2, productList2);
	}

	public void setLocationList(List<Location> locationList) {
		List oldLocationList = this.locationList;
		this.locationList = locationList;
		firePropertyChange(PROP_LOCATIONLIST, oldLocationList, locationList);
	}

	public void setRegionList(List<Region> regionList) {
		List oldRegionList = this.regionList;
		this.regionList = regionList;
		firePropertyChange(PROP_REGIONLIST, oldRegionList, regionList);
	}

	// Replacing this list does not change its XmlTransient status, which is declared on the
	// getter.
	public void setBpartnerLocationList(
			List<BpartnerLocation> bpartnerLocationList) {
		List oldBpartnerLocationList = this.bpartnerLocationList;
		this.bpartnerLocationList = bpartnerLocationList;
		firePropertyChange(PROP_BPARTNERLOCATIONLIST, oldBpartnerLocationList,
				bpartnerLocationList);
	}

	// Returns countryId as an Object so code written against IBaseEntity can read the key without
	// knowing the entity type. Before the key is assigned, it returns null.
	@Override
	public Object getID() {
		return this.countryId;
	}

}
