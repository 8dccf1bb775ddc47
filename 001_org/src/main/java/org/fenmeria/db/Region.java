/*
 * Maps a row of the region table to a JPA entity that belongs to exactly one Country. City,
 * Location and BpartnerLocation records refer to it through their regionId fields. Besides the
 * audit columns it holds a required name and short value code, plus an optional description and
 * default flag. Every setter, including those for the three collections, records the old value,
 * assigns the new one and reports the pair through firePropertyChange from BaseEntity. Identity,
 * hashing and getID rest on regionId alone, and toString joins the value code and the name.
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
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The unique constraint lets a name appear only once within a country, while the same name may
 * repeat across different countries.
 */
@Entity
@Table(name = "region", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"country_id", "name"})})
@XmlRootElement
@NamedQueries({
    // Every finder except findAll filters by equality on one column, using a named parameter
    // spelled like the field, such as :name for findByName.
    @NamedQuery(name = "Region.findAll", query = "SELECT r FROM Region r"),
    @NamedQuery(name = "Region.findByRegionId", query = "SELECT r FROM Region r WHERE r.regionId = :regionId"),
    @NamedQuery(name = "Region.findByIsactive", query = "SELECT r FROM Region r WHERE r.isactive = :isactive"),
    @NamedQuery(name = "Region.findByCreated", query = "SELECT r FROM Region r WHERE r.created = :created"),
    @NamedQuery(name = "Region.findByCreatedby", query = "SELECT r FROM Region r WHERE r.createdby = :createdby"),
    @NamedQuery(name = "Region.findByUpdated", query = "SELECT r FROM Region r WHERE r.updated = :updated"),
    @NamedQuery(name = "Region.findByUpdatedby", query = "SELECT r FROM Region r WHERE r.updatedby = :updatedby"),
    @NamedQuery(name = "Region.findByName", query = "SELECT r FROM Region r WHERE r.name = :name"),
    @NamedQuery(name = "Region.findByDescription", query = "SELECT r FROM Region r WHERE r.description = :description"),
    @NamedQuery(name = "Region.findByIsdefault", query = "SELECT r FROM Region r WHERE r.isdefault = :isdefault"),
    @NamedQuery(name = "Region.findByValue", query = "SELECT r FROM Region r WHERE r.value = :value")})
public class Region extends BaseEntity implements IBaseEntity, Serializable {
    private static final long serialVersionUID = 1L;
    /* Property constants */
    public static final String PROP_REGIONID = "regionId";
    // Constants equal the field names and are the property names passed to firePropertyChange. The
    // list and country properties have constants as well, so replacing a collection or link is
    // reported like any scalar change.
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_ISDEFAULT = "isdefault";
    public static final String PROP_VALUE = "value";
    public static final String PROP_CITYLIST = "cityList";
    public static final String PROP_LOCATIONLIST = "locationList";
    public static final String PROP_COUNTRYID = "countryId";
    public static final String PROP_BPARTNERLOCATIONLIST = "bpartnerLocationList";

    // Caller-assigned string key of at most 32 characters; no generation strategy is declared.
    @Id
    @Basic(optional = false)
    @Column(name = "region_id", nullable = false, length = 32)
    private String regionId;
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
    // Description and isdefault are the only basic columns that may be null, and the full
    // constructor leaves both unset.
    @Column(name = "description", length = 255)
    private String description;
    @Column(name = "isdefault")
    private Character isdefault;
    // Required short code of at most five characters, shown first by toString.
    @Basic(optional = false)
    @Column(name = "value", nullable = false, length = 5)
    private String value;
    // The three lists are the inverse side of relations owned by the regionId field of City,
    // Location and BpartnerLocation. Under JPA rules, changing only these lists moves no foreign
    // key; the owning object's regionId must be set for that.
    @OneToMany(mappedBy = "regionId")
    private List<City> cityList;
    @OneToMany(mappedBy = "regionId")
    private List<Location> locationList;
    // Required link to the country. No constructor sets it, so setCountryId must be called before
    // the region is persisted.
    @JoinColumn(name = "country_id", referencedColumnName = "country_id", nullable = false)
    @ManyToOne(optional = false)
    private Country countryId;
    @OneToMany(mappedBy = "regionId")
    private List<BpartnerLocation> bpartnerLocationList;

    public Region() {
    }

    public Region(String regionId) {
        this.regionId = regionId;
    }

    // Takes exactly the non-null basic columns; the country link, the optional columns and the
    // lists are set separately.
    public Region(String regionId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, String value) {
        this.regionId = regionId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.value = value;
    }

    @Override
    public int hashCode() {
        int hash;
        // Derived from the key alone so it matches equals; a region with no key hashes to 0.
        return hash = 0 + (regionId != null ? regionId.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Region)) {
            return false;
        }
        Region other = (Region) object;
        // Keys alone decide equality. Two regions with null keys are equal, while a null argument
        // or an object that is not a Region is not equal.
        if ((this.regionId == null && other.regionId != null) || (this.regionId != null && !this.regionId.equals(other.regionId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Joins value and name with one space: value AB and name Alpha give "AB Alpha". A field
        // that is still null appears as the text null.
        return value + " " + name;
    }
    
    public String getRegionId() {
        return regionId;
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

    public Character getIsdefault() {
        return isdefault;
    }

    public String getValue() {
        return value;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public List<Location> getLocationList() {
        return locationList;
    }

    public Country getCountryId() {
        return countryId;
    }

    // Keeps this list out of JAXB XML binding; the city and location list getters carry no such
    // marker.
    @XmlTransient
    public List<BpartnerLocation> getBpartnerLocationList() {
        return bpartnerLocationList;
    }

    public void setRegionId(String regionId) {
        String oldRegionId = this.regionId;
        this.regionId = regionId;
        firePropertyChange(PROP_REGIONID, oldRegionId, regionId);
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

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, oldDescription, description);
    }

    public void setIsdefault(Character isdefault) {
        Character oldIsdefault = this.isdefault;
        this.isdefault = isdefault;
        firePropertyChange(PROP_ISDEFAULT, oldIsdefault, isdefault);
    }

    public void setValue(String value) {
        String oldValue = this.value;
        this.value = value;
        firePropertyChange(PROP_VALUE, oldValue, value);
    }

    public void setCityList(List<City> cityList) {
        // The previous list is held as a raw List only to be reported as the old value. The new
        // list is stored by reference, and its contents are not copied.
        List oldCityList = this.cityList;
        this.cityList = cityList;
        firePropertyChange(PROP_CITYLIST, oldCityList, cityList);
    }

    public void setLocationList(List<Location> locationList) {
        List oldLocationList = this.locationList;
        this.locationList = locationList;
        firePropertyChange(PROP_LOCATIONLIST, oldLocationList, locationList);
    }

    public void setCountryId(Country countryId) {
        Country oldCountryId = this.countryId;
        this.countryId = countryId;
        firePropertyChange(PROP_COUNTRYID, oldCountryId, countryId);
    }

    public void setBpartnerLocationList(List<BpartnerLocation> bpartnerLocationList) {
        List oldBpartnerLocationList = this.bpartnerLocationList;
        this.bpartnerLocationList = bpartnerLocationList;
        firePropertyChange(PROP_BPARTNERLOCATIONLIST, oldBpartnerLocationList, bpartnerLocationList);
    }

    // Returns the primary key field directly to satisfy IBaseEntity.
    @Override
    public Object getID() {
        return regionId;
    }
}
