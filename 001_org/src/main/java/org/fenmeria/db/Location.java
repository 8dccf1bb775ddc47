/*
 * Maps one row of the public.location table in the cuora catalog to a JPA entity that holds a
 * postal address, audit columns, a required Country, an optional City and Region, and the
 * warehouses that point back at it. Every setter first keeps the old value, then stores the new
 * one, then passes the property constant, the old value and the new value to firePropertyChange,
 * which comes from BaseEntity. As a result each field change is reported under the same name that
 * the named queries use. Identity, hashing and getID all depend only on the string key locationId.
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
 * 区域地址档案
 */
@Entity
@Table(name = "location", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
// Every named query except findAll takes one named parameter whose name matches the field it
// filters, and it matches by plain equality. So findByCreated and findByUpdated need the exact
// stored timestamp, not a range.
@NamedQuery(name = "Location.findAll", query = "SELECT l FROM Location l")
, @NamedQuery(name = "Location.findByLocationId", query = "SELECT l FROM Location l WHERE l.locationId = :locationId")
, @NamedQuery(name = "Location.findByIsactive", query = "SELECT l FROM Location l WHERE l.isactive = :isactive")
, @NamedQuery(name = "Location.findByCreated", query = "SELECT l FROM Location l WHERE l.created = :created")
, @NamedQuery(name = "Location.findByCreatedby", query = "SELECT l FROM Location l WHERE l.createdby = :createdby")
, @NamedQuery(name = "Location.findByUpdated", query = "SELECT l FROM Location l WHERE l.updated = :updated")
, @NamedQuery(name = "Location.findByUpdatedby", query = "SELECT l FROM Location l WHERE l.updatedby = :updatedby")
, @NamedQuery(name = "Location.findByAddress1", query = "SELECT l FROM Location l WHERE l.address1 = :address1")
, @NamedQuery(name = "Location.findByAddress2", query = "SELECT l FROM Location l WHERE l.address2 = :address2")
, @NamedQuery(name = "Location.findByCity", query = "SELECT l FROM Location l WHERE l.city = :city")
, @NamedQuery(name = "Location.findByPostal", query = "SELECT l FROM Location l WHERE l.postal = :postal")
, @NamedQuery(name = "Location.findByPostalAdd", query = "SELECT l FROM Location l WHERE l.postalAdd = :postalAdd")
, @NamedQuery(name = "Location.findByRegionname", query = "SELECT l FROM Location l WHERE l.regionname = :regionname")})
public class Location  extends BaseEntity implements IBaseEntity,  Serializable {
    private static final long serialVersionUID = 1L;
    //attributes, keep constants for attributes
    public static final String PROP_LOCATIONID = "locationId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_ADDRESS1 = "address1";
    public static final String PROP_ADDRESS2 = "address2";
    public static final String PROP_CITY = "city";
    public static final String PROP_POSTAL = "postal";
    public static final String PROP_POSTALADD = "postalAdd";
    public static final String PROP_REGIONNAME = "regionname";
    public static final String PROP_WAREHOUSELIST = "warehouseList";
    public static final String PROP_CITYID = "cityId";
    public static final String PROP_COUNTRYID = "countryId";
    public static final String PROP_REGIONID = "regionId";
    // Primary key of at most 32 characters. No generation strategy is declared, so the caller must
    // assign it before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "location_id", nullable = false, length = 32)
    private String locationId;
    // The active flag, both timestamps and both user columns are non-null in the mapping, so all
    // five must be filled before an insert or update reaches the database.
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
    // The free-text address parts are all optional. Their columns are declared with lengths from
    // 10 to 60 characters.
    @Column(name = "address1", length = 60)
    private String address1;
    @Column(name = "address2", length = 60)
    private String address2;
    @Column(name = "city", length = 60)
    private String city;
    @Column(name = "postal", length = 10)
    private String postal;
    @Column(name = "postal_add", length = 10)
    private String postalAdd;
    @Column(name = "regionname", length = 40)
    private String regionname;
    // This is the inverse side of the link that Warehouse.locationId owns. JPA writes the foreign
    // key from the Warehouse side, so editing or replacing this list alone does not change which
    // warehouses point here.
    @OneToMany(mappedBy = "locationId")
    private List<Warehouse> warehouseList;
    // Optional links to a City and a Region, joined on city_id and region_id. They sit beside the
    // free-text city and regionname strings, and nothing in this class keeps the two in step.
    @JoinColumn(name = "city_id", referencedColumnName = "city_id")
    @ManyToOne
    private City cityId;
    // The country link is mandatory in both the relation and the column, so a Location needs a
    // Country, set for example through setCountryId, before it can be persisted.
    @JoinColumn(name = "country_id", referencedColumnName = "country_id", nullable = false)
    @ManyToOne(optional = false)
    private Country countryId;
    @JoinColumn(name = "region_id", referencedColumnName = "region_id")
    @ManyToOne
    private Region regionId;

    // No-argument constructor used by JPA. It leaves every field null.
    public Location() {
    }

    public Location(String locationId) {
        this.locationId = locationId;
    }

    // Fills the key and the five non-null audit columns but not the mandatory countryId. Fields
    // are assigned directly, so construction calls firePropertyChange no times.
    public Location(String locationId, Character isactive, Date created, String createdby, Date updated, String updatedby) {
        this.locationId = locationId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
    }

    // Hashes only locationId so that it agrees with equals. An entity with no id hashes to 0; one
    // with id "A" hashes to "A".hashCode(), which is 65.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (locationId != null ? locationId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Location)) {
            return false;
        }
        Location other = (Location) object;
        // Compares ids only, so instances with equal locationId strings are equal whatever their
        // other fields hold. Two instances whose ids are both null also come out equal, because
        // neither condition fires and the method reaches return true.
        if ((this.locationId == null && other.locationId != null) || (this.locationId != null && !this.locationId.equals(other.locationId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "org.fenmeria.db.Location[ locationId=" + locationId + " ]";
    }

    public String getLocationId() {
        return locationId;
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

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getPostal() {
        return postal;
    }

    public String getPostalAdd() {
        return postalAdd;
    }

    public String getRegionname() {
        return regionname;
    }

    public List<Warehouse> getWarehouseList() {
        return warehouseList;
    }

    public City getCityId() {
        return cityId;
    }

    public Country getCountryId() {
        return countryId;
    }

    public Region getRegionId() {
        return regionId;
    }

    // Replacing the key also changes hashCode and equals. An instance already stored in a
    // hash-based collection will then not be found under its new hash.
    public void setLocationId(String locationId) {
        String old = this.locationId;
        this.locationId = locationId;
        firePropertyChange(PROP_LOCATIONID, old, locationId);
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

    public void setAddress1(String address1) {
        String old = this.address1;
        this.address1 = address1;
        firePropertyChange(PROP_ADDRESS1, old, address1);
    }

    public void setAddress2(String address2) {
        String old = this.address2;
        this.address2 = address2;
        firePropertyChange(PROP_ADDRESS2, old, address2);
    }

    public void setCity(String city) {
        String old = this.city;
        this.city = city;
        firePropertyChange(PROP_CITY, old, city);
    }

    public void setPostal(String postal) {
        String old = this.postal;
        this.postal = postal;
        firePropertyChange(PROP_POSTAL, old, postal);
    }

    public void setPostalAdd(String postalAdd) {
        String old = this.postalAdd;
        this.postalAdd = postalAdd;
        firePropertyChange(PROP_POSTALADD, old, postalAdd);
    }

    public void setRegionname(String regionname) {
        String old = this.regionname;
        this.regionname = regionname;
        firePropertyChange(PROP_REGIONNAME, old, regionname);
    }

    // Stores the given list reference as it is and reports the old and new references. The
    // locationId of the warehouses inside the list is left unchanged.
    public void setWarehouseList(List<Warehouse> warehouseList) {
        List old = this.warehouseList;
        this.warehouseList = warehouseList;
        firePropertyChange(PROP_WAREHOUSELIST, old, warehouseList);
    }

    public void setCityId(City cityId) {
        City old = this.cityId;
        this.cityId = cityId;
        firePropertyChange(PROP_CITYID, old, cityId);
    }

    public void setCountryId(Country countryId) {
        Country old = this.countryId;
        this.countryId = countryId;
        firePropertyChange(PROP_COUNTRYID, old, countryId);
    }

    public void setRegionId(Region regionId) {
        Region old = this.regionId;
        this.regionId = regionId;
        firePropertyChange(PROP_REGIONID, old, regionId);
    }

    /**
     * Interface method, return the unique ID of this entity
     */
    @Override
    public Object getID() {
        // Returns the same value as getLocationId, typed as Object as IBaseEntity requires.
        return locationId;
    }

}
