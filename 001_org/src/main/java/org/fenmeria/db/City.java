/*
 * Maps a row of public.city to a JPA entity keyed by a caller-supplied string id of up to 32
 * characters. Besides that key it holds audit columns, a name and optional code fields,
 * many-to-one links to Country and Region, and the inverse sides of one-to-many links from
 * Location and BpartnerLocation. Every setter keeps the old value, stores the new one and passes
 * both to the inherited firePropertyChange under the matching PROP_ constant. Equality, hashing
 * and getID rest on cityId alone, while toString gives the name.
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
import javax.xml.bind.annotation.XmlTransient;

/**
 * Lives in the public schema of catalog cuora, unlike Calibration and ClosingSales, which sit in
 * the fenmeria schema.
 */
@Entity
@Table(name = "city", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each query matches one basic column by exact equality. None filters by countryId or
    // regionId, so lookups through those links need JPQL of their own.
    @NamedQuery(name = "City.findAll", query = "SELECT c FROM City c"),
    @NamedQuery(name = "City.findByCityId", query = "SELECT c FROM City c WHERE c.cityId = :cityId"),
    @NamedQuery(name = "City.findByIsactive", query = "SELECT c FROM City c WHERE c.isactive = :isactive"),
    @NamedQuery(name = "City.findByCreated", query = "SELECT c FROM City c WHERE c.created = :created"),
    @NamedQuery(name = "City.findByCreatedby", query = "SELECT c FROM City c WHERE c.createdby = :createdby"),
    @NamedQuery(name = "City.findByUpdated", query = "SELECT c FROM City c WHERE c.updated = :updated"),
    @NamedQuery(name = "City.findByUpdatedby", query = "SELECT c FROM City c WHERE c.updatedby = :updatedby"),
    @NamedQuery(name = "City.findByName", query = "SELECT c FROM City c WHERE c.name = :name"),
    @NamedQuery(name = "City.findByLocode", query = "SELECT c FROM City c WHERE c.locode = :locode"),
    @NamedQuery(name = "City.findByCoordinates", query = "SELECT c FROM City c WHERE c.coordinates = :coordinates"),
    @NamedQuery(name = "City.findByPostal", query = "SELECT c FROM City c WHERE c.postal = :postal"),
    @NamedQuery(name = "City.findByAreacode", query = "SELECT c FROM City c WHERE c.areacode = :areacode")})
public class City extends BaseEntity implements IBaseEntity, Serializable {

    private static final long serialVersionUID = 1L;
    // There is one constant per setter, each equal to its field name, so listeners can compare the
    // event's property name against these constants.
    public static final String PROP_CITYID = "cityId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_LOCODE = "locode";
    public static final String PROP_COORDINATES = "coordinates";
    public static final String PROP_POSTAL = "postal";
    public static final String PROP_AREACODE = "areacode";
    public static final String PROP_COUNTRYID = "countryId";
    public static final String PROP_REGIONID = "regionId";
    public static final String PROP_LOCATIONLIST = "locationList";
    public static final String PROP_BPARTNERLOCATIONLIST = "bpartnerLocationList";
    // There is no @GeneratedValue, so the id must be given through a constructor or setCityId
    // before persisting. The column allows up to 32 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "city_id", nullable = false, length = 32)
    private String cityId;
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
    // locode, coordinates, postal and areacode are the only basic columns without optional=false,
    // so they may stay null.
    @Column(name = "locode", length = 10)
    private String locode;
    @Column(name = "coordinates", length = 15)
    private String coordinates;
    @Column(name = "postal", length = 10)
    private String postal;
    @Column(name = "areacode", length = 10)
    private String areacode;
    // Holds the Country entity itself, not a key, despite the Id suffix; JPA writes its key into
    // country_id. No cascade is declared, so persisting a city does not persist a new Country with
    // it.
    @JoinColumn(name = "country_id", referencedColumnName = "country_id")
    @ManyToOne
    private Country countryId;
    @JoinColumn(name = "region_id", referencedColumnName = "region_id")
    @ManyToOne
    private Region regionId;
    // Inverse side of the link owned by Location.cityId. JPA writes the foreign key from each
    // Location, so adding to or replacing this list does not change the database unless the
    // Location's own cityId is set.
    @OneToMany(mappedBy = "cityId")
    private List<Location> locationList;
    // Inverse side owned by BpartnerLocation.cityId, and it follows the same rule as locationList.
    @OneToMany(mappedBy = "cityId")
    private List<BpartnerLocation> bpartnerLocationList;

    public City() {
    }

    public City(String cityId) {
        this.cityId = cityId;
    }

    // Fills exactly the seven non-optional basic columns; the four code fields and the country and
    // region links stay null.
    public City(String cityId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name) {
        this.cityId = cityId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Equal ids give equal hashes, as equals requires, and a city without an id hashes to 0.
        hash += (cityId != null ? cityId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof City)) {
            return false;
        }
        City other = (City) object;
        // Cities match when both ids are null or the id strings are equal. For example, two cities
        // with id ABC are equal whatever their names, and two cities with no id are equal too.
        if ((this.cityId == null && other.cityId != null) || (this.cityId != null && !this.cityId.equals(other.cityId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name rather than the id, so two different cities with the same name print
        // alike, and the result is null when no name is set.
        return this.getName();
    }

    /**
     * @return the cityId
     */
    public String getCityId() {
        return cityId;
    }

    /**
     * @return the isactive
     */
    public Character getIsactive() {
        return isactive;
    }

    /**
     * @return the created
     */
    public Date getCreated() {
        return created;
    }

    /**
     * @return the createdby
     */
    public String getCreatedby() {
        return createdby;
    }

    /**
     * @return the updated
     */
    public Date getUpdated() {
        return updated;
    }

    /**
     * @return the updatedby
     */
    public String getUpdatedby() {
        return updatedby;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the locode
     */
    public String getLocode() {
        return locode;
    }

    /**
     * @return the coordinates
     */
    public String getCoordinates() {
        return coordinates;
    }

    /**
     * @return the postal
     */
    public String getPostal() {
        return postal;
    }

    /**
     * @return the areacode
     */
    public String getAreacode() {
        return areacode;
    }

    /**
     * @return the countryId
     */
    public Country getCountryId() {
        return countryId;
    }

    /**
     * @return the regionId
     */
    public Region getRegionId() {
        return regionId;
    }

    /**
     * @return the locationList
     */
    public List<Location> getLocationList() {
        // Returns the mapped list itself, not a copy. On a managed entity a one-to-many list is
        // loaded lazily by default, on first access.
        return locationList;
    }

    /**
     * @return the bpartnerLocationList
     */
    @XmlTransient
    public List<BpartnerLocation> getBpartnerLocationList() {
        // The getter is marked @XmlTransient, so this list is left out of JAXB output, while
        // getLocationList carries no such mark.
        return bpartnerLocationList;
    }

    /**
     * @param cityId the cityId to set
     */
    public void setCityId(String cityId) {
        String oldcityId = this.cityId;
        this.cityId = cityId;
        // Also changes what equals and hashCode return, since both use only cityId.
        firePropertyChange(PROP_CITYID, oldcityId, cityId);
    }

    /**
     * @param isactive the isactive to set
     */
    public void setIsactive(Character isactive) {
        Character oldIsactive = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, oldIsactive, isactive);
    }

    /**
     * @param created the created to set
     */
    public void setCreated(Date created) {
        Date oldCreated = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, oldCreated, created);
    }

    /**
     * @param createdby the createdby to set
     */
    public void setCreatedby(String createdby) {
        String oldCreatedby = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, oldCreatedby, createdby);
    }

    /**
     * @param updated the updated to set
     */
    public void setUpdated(Date updated) {
        Date oldUpdated = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, oldUpdated, updated);
    }

    /**
     * @param updatedby the updatedby to set
     */
    public void setUpdatedby(String updatedby) {
        String oldUpdatedby = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldUpdatedby, updatedby);
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, oldName, name);
    }

    /**
     * @param locode the locode to set
     */
    public void setLocode(String locode) {
        String oldLocode = this.locode;
        this.locode = locode;
        firePropertyChange(PROP_LOCODE, oldLocode, locode);
    }

    /**
     * @param coordinates the coordinates to set
     */
    public void setCoordinates(String coordinates) {
        String oldCoordinates = this.coordinates;
        this.coordinates = coordinates;
        firePropertyChange(PROP_COORDINATES, oldCoordinates, coordinates);
    }

    /**
     * @param postal the postal to set
     */
    public void setPostal(String postal) {
        String oldPostal = this.postal;
        this.postal = postal;
        firePropertyChange(PROP_POSTAL, oldPostal, postal);
    }

    /**
     * @param areacode the areacode to set
     */
    public void setAreacode(String areacode) {
        String oldAreacode = this.areacode;
        this.areacode = areacode;
        firePropertyChange(PROP_AREACODE, oldAreacode, areacode);
    }

    /**
     * @param countryId the countryId to set
     */
    public void setCountryId(Country countryId) {
        Country oldCountryId = this.countryId;
        this.countryId = countryId;
        // City owns the country_id join column, so this reference is what sets the row's foreign
        // key when changes are flushed.
        firePropertyChange(PROP_COUNTRYID, oldCountryId, countryId);
    }

    /**
     * @param regionId the regionId to set
     */
    public void setRegionId(Region regionId) {
        Region oldRegionId = this.regionId;
        this.regionId = regionId;
        firePropertyChange(PROP_REGIONID, oldRegionId, regionId);
    }

    /**
     * @param locationList the locationList to set
     */
    public void setLocationList(List<Location> locationList) {
        List<Location> oldLcList = this.locationList;
        this.locationList = locationList;
        // Replaces only the inverse-side list. The event carries the old and new list objects, and
        // the Location rows keep their stored cityId.
        firePropertyChange(PROP_LOCATIONLIST, oldLcList, locationList);
    }

    /**
     * @param bpartnerLocationList the bpartnerLocationList to set
     */
    public void setBpartnerLocationList(List<BpartnerLocation> bpartnerLocationList) {
        List<BpartnerLocation> oldBLcList = this.bpartnerLocationList;
        this.bpartnerLocationList = bpartnerLocationList;
        firePropertyChange(PROP_BPARTNERLOCATIONLIST, oldBLcList, bpartnerLocationList);
    }

    @Override
    public Object getID() {
        // Returns cityId for IBaseEntity callers; it is a String here, unlike the Integer keys of
        // Calibration and ClosingSales.
        return cityId;
    }

}
