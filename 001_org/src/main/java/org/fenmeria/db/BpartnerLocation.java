/*
 * Maps one row of the bpartner_location table to a JPA entity that ties a Bpartner to a postal
 * address, phone numbers, single-character flags and optional City, Country and Region links. Data
 * enters either through the constructors, which write fields directly, or through the setters.
 * Each setter stores the new value, then passes the property name with the old and new values to
 * firePropertyChange, inherited from BaseEntity. Identity rests on the String key
 * bpartnerLocationId alone: equals, hashCode, toString and getID read only that field. The PROP_
 * constants give the setters, and any code that looks properties up by name, one string per mapped
 * field.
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

@Entity
@Table(name = "bpartner_location", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each named query selects rows by exact equality on one field, and the parameter name equals
    // the Java field name, so a caller of findByName must bind "name". No named query exists for
    // the address, postal, city, country or region fields, nor for the three relations.
    @NamedQuery(name = "BpartnerLocation.findAll", query = "SELECT b FROM BpartnerLocation b"),
    @NamedQuery(name = "BpartnerLocation.findByBpartnerLocationId", query = "SELECT b FROM BpartnerLocation b WHERE b.bpartnerLocationId = :bpartnerLocationId"),
    @NamedQuery(name = "BpartnerLocation.findByIsactive", query = "SELECT b FROM BpartnerLocation b WHERE b.isactive = :isactive"),
    @NamedQuery(name = "BpartnerLocation.findByCreated", query = "SELECT b FROM BpartnerLocation b WHERE b.created = :created"),
    @NamedQuery(name = "BpartnerLocation.findByCreatedby", query = "SELECT b FROM BpartnerLocation b WHERE b.createdby = :createdby"),
    @NamedQuery(name = "BpartnerLocation.findByUpdated", query = "SELECT b FROM BpartnerLocation b WHERE b.updated = :updated"),
    @NamedQuery(name = "BpartnerLocation.findByUpdatedby", query = "SELECT b FROM BpartnerLocation b WHERE b.updatedby = :updatedby"),
    @NamedQuery(name = "BpartnerLocation.findByName", query = "SELECT b FROM BpartnerLocation b WHERE b.name = :name"),
    @NamedQuery(name = "BpartnerLocation.findByIsbillto", query = "SELECT b FROM BpartnerLocation b WHERE b.isbillto = :isbillto"),
    @NamedQuery(name = "BpartnerLocation.findByIsshipto", query = "SELECT b FROM BpartnerLocation b WHERE b.isshipto = :isshipto"),
    @NamedQuery(name = "BpartnerLocation.findByIspayfrom", query = "SELECT b FROM BpartnerLocation b WHERE b.ispayfrom = :ispayfrom"),
    @NamedQuery(name = "BpartnerLocation.findByIsremitto", query = "SELECT b FROM BpartnerLocation b WHERE b.isremitto = :isremitto"),
    @NamedQuery(name = "BpartnerLocation.findByPhone", query = "SELECT b FROM BpartnerLocation b WHERE b.phone = :phone"),
    @NamedQuery(name = "BpartnerLocation.findByPhone2", query = "SELECT b FROM BpartnerLocation b WHERE b.phone2 = :phone2"),
    @NamedQuery(name = "BpartnerLocation.findByFax", query = "SELECT b FROM BpartnerLocation b WHERE b.fax = :fax"),
    @NamedQuery(name = "BpartnerLocation.findByIstaxlocation", query = "SELECT b FROM BpartnerLocation b WHERE b.istaxlocation = :istaxlocation"),
    @NamedQuery(name = "BpartnerLocation.findByUpc", query = "SELECT b FROM BpartnerLocation b WHERE b.upc = :upc")})
public class BpartnerLocation extends BaseEntity implements IBaseEntity, Serializable {
    private static final long serialVersionUID = 1L;
    // Property names passed to firePropertyChange. Each string is the Java field name, not the
    // column name: PROP_POSTALADD is "postalAdd" while the column is postal_add. Renaming a field
    // means changing the matching constant too.
    public static final String PROP_BPARTNERLOCATIONID = "bpartnerLocationId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_ISBILLTO = "isbillto";
    public static final String PROP_ISSHIPTO = "isshipto";
    public static final String PROP_ISPAYFROM = "ispayfrom";
    public static final String PROP_ISREMITTO = "isremitto";
    public static final String PROP_PHONE = "phone";
    public static final String PROP_PHONE2 = "phone2";
    public static final String PROP_FAX = "fax";
    public static final String PROP_ISTAXLOCATION = "istaxlocation";
    public static final String PROP_UPC = "upc";
    public static final String PROP_TBUSERLIST = "tbUserList";
    public static final String PROP_BPARTNERID = "bpartnerId";
    public static final String PROP_LOCATIONID = "locationId";
    public static final String PROP_INVOICELIST = "invoiceList";

    public static final String PROP_ADDRESS1 = "address1";

    public static final String PROP_ADDRESS2 = "address2";

    public static final String PROP_POSTAL = "postal";

    public static final String PROP_POSTALADD = "postalAdd";

    public static final String PROP_CITYID = "cityId";

    public static final String PROP_COUNTRYID = "countryId";

    public static final String PROP_REGIONID = "regionId";
    
    // Primary key, a String of at most 32 characters by its mapping. Nothing here generates it, so
    // it has to be assigned before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "bpartner_location_id", nullable = false, length = 32)
    private String bpartnerLocationId;
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // TIMESTAMP keeps both the date and the time of day for created and updated, where DATE would
    // drop the time part.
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
    // Flags stored as single characters. Like isactive and istaxlocation, they are declared
    // non-null, so each needs a value before insert.
    @Basic(optional = false)
    @Column(name = "isbillto", nullable = false)
    private Character isbillto;
    @Basic(optional = false)
    @Column(name = "isshipto", nullable = false)
    private Character isshipto;
    @Basic(optional = false)
    @Column(name = "ispayfrom", nullable = false)
    private Character ispayfrom;
    @Basic(optional = false)
    @Column(name = "isremitto", nullable = false)
    private Character isremitto;
    // Contact fields without @Basic(optional = false) may be null. The lengths in the mappings are
    // not checked by the setters.
    @Column(name = "phone", length = 40)
    private String phone;
    @Column(name = "phone2", length = 40)
    private String phone2;
    @Column(name = "fax", length = 40)
    private String fax;
    @Basic(optional = false)
    @Column(name = "istaxlocation", nullable = false)
    private Character istaxlocation;
    @Column(name = "upc", length = 30)
    private String upc;
    // Inverse side of the relation: mappedBy makes the bpartnerLocationId field of TbUser own the
    // foreign key. Adding or removing users in this list alone does not change which location a
    // user row points to.
    @OneToMany(mappedBy = "bpartnerLocationId")
    private List<TbUser> tbUserList;
    // Required owning link to the parent partner, stored in bpartner_id; optional = false and
    // nullable = false mean every row needs a Bpartner.
    @JoinColumn(name = "bpartner_id", referencedColumnName = "bpartner_id", nullable = false)
    @ManyToOne(optional = false)
    private Bpartner bpartnerId;
    // Also an inverse side: Invoice.bpartnerLocationId holds the foreign key, so this list only
    // reflects invoices whose own field refers here.
    @OneToMany(mappedBy = "bpartnerLocationId")
    private List<Invoice> invoiceList;
    @Column(name = "address1", length = 60)
    private String address1;
    @Column(name = "address2", length = 60)
    private String address2;
    @Column(name = "postal", length = 10)
    private String postal;
    @Column(name = "postal_add", length = 10)
    private String postalAdd;
    // City, country and region are optional many-to-one links, each joined on the like-named id
    // column, and may be left null.
    @JoinColumn(name = "city_id", referencedColumnName = "city_id")
    @ManyToOne
    private City cityId;
    @JoinColumn(name = "country_id", referencedColumnName = "country_id")
    @ManyToOne
    private Country countryId;
    @JoinColumn(name = "region_id", referencedColumnName = "region_id")
    @ManyToOne
    private Region regionId;

    // No-argument constructor the persistence provider uses to instantiate the rows it loads.
    public BpartnerLocation() {
    }

    // Builds an instance that carries only its key. That is enough for equals, hashCode and getID,
    // but every non-null column is still unset.
    public BpartnerLocation(String bpartnerLocationId) {
        this.bpartnerLocationId = bpartnerLocationId;
    }

    // Sets exactly the fields marked @Basic(optional = false) and writes them directly, so no
    // property changes are fired. bpartnerId is required by its join column yet is not a
    // parameter, so setBpartnerId has to follow before the row can be inserted.
    public BpartnerLocation(String bpartnerLocationId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, Character isbillto, Character isshipto, Character ispayfrom, Character isremitto, Character istaxlocation) {
        this.bpartnerLocationId = bpartnerLocationId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.isbillto = isbillto;
        this.isshipto = isshipto;
        this.ispayfrom = ispayfrom;
        this.isremitto = isremitto;
        this.istaxlocation = istaxlocation;
    }

    // Hashes only the key, matching equals; an instance without a key hashes to 0. The key can
    // change through setBpartnerLocationId, so it should be set before the instance is placed in a
    // HashSet or used as a HashMap key.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (bpartnerLocationId != null ? bpartnerLocationId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BpartnerLocation)) {
            return false;
        }
        BpartnerLocation other = (BpartnerLocation) object;
        // Two instances are equal when their keys are equal strings or when both keys are null.
        // For example, keys "A" and "A" compare equal, while null against "A" returns false
        // whichever side holds the null.
        if ((this.bpartnerLocationId == null && other.bpartnerLocationId != null) || (this.bpartnerLocationId != null && !this.bpartnerLocationId.equals(other.bpartnerLocationId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the class name and key only, so two instances with the same key print identically
        // whatever their other fields hold.
        return "org.fenmeria.db.BpartnerLocation[ bpartnerLocationId=" + bpartnerLocationId + " ]";
    }

    // Getters return the stored references without copying them. Mutating a returned Date or list
    // changes this entity's state, and no property change is fired.
    public String getBpartnerLocationId() {
        return bpartnerLocationId;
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

    public Character getIsbillto() {
        return isbillto;
    }

    public Character getIsshipto() {
        return isshipto;
    }

    public Character getIspayfrom() {
        return ispayfrom;
    }

    public Character getIsremitto() {
        return isremitto;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getFax() {
        return fax;
    }

    public Character getIstaxlocation() {
        return istaxlocation;
    }

    public String getUpc() {
        return upc;
    }

    public List<TbUser> getTbUserList() {
        return tbUserList;
    }

    public Bpartner getBpartnerId() {
        return bpartnerId;
    }

    public List<Invoice> getInvoiceList() {
        return invoiceList;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getPostal() {
        return postal;
    }

    public String getPostalAdd() {
        return postalAdd;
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

    // Every setter follows the same order: keep the old value, store the new one, then call
    // firePropertyChange with both. The field is already assigned when that call runs, so any code
    // it reaches that reads the getter sees the new value. Changing the key here also changes what
    // equals and hashCode return.
    public void setBpartnerLocationId(String bpartnerLocationId) {
        String old = this.bpartnerLocationId;
        this.bpartnerLocationId = bpartnerLocationId;
        firePropertyChange(PROP_BPARTNERLOCATIONID, old, bpartnerLocationId);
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

    public void setIsbillto(Character isbillto) {
        Character old = this.isbillto;
        this.isbillto = isbillto;
        firePropertyChange(PROP_ISBILLTO, old, isbillto);
    }

    public void setIsshipto(Character isshipto) {
        Character old = this.isshipto;
        this.isshipto = isshipto;
        firePropertyChange(PROP_ISSHIPTO, old, isshipto);
    }

    public void setIspayfrom(Character ispayfrom) {
        Character old = this.ispayfrom;
        this.ispayfrom = ispayfrom;
        firePropertyChange(PROP_ISPAYFROM, old, ispayfrom);
    }

    public void setIsremitto(Character isremitto) {
        Character old = this.isremitto;
        this.isremitto = isremitto;
        firePropertyChange(PROP_ISREMITTO, old, isremitto);
    }

    public void setPhone(String phone) {
        String old = this.phone;
        this.phone = phone;
        firePropertyChange(PROP_PHONE, old, phone);
    }

    public void setPhone2(String phone2) {
        String old = this.phone2;
        this.phone2 = phone2;
        firePropertyChange(PROP_PHONE2, old, phone2);
    }

    public void setFax(String fax) {
        String old = this.fax;
        this.fax = fax;
        firePropertyChange(PROP_FAX, old, fax);
    }

    public void setIstaxlocation(Character istaxlocation) {
        Character old = this.istaxlocation;
        this.istaxlocation = istaxlocation;
        firePropertyChange(PROP_ISTAXLOCATION, old, istaxlocation);
    }

    public void setUpc(String upc) {
        String old = this.upc;
        this.upc = upc;
        firePropertyChange(PROP_UPC, old, upc);
    }

    // Replaces the whole list reference and passes the old and new lists as given. Because this
    // side is mapped by TbUser, each TbUser also needs its own bpartnerLocationId set for the
    // stored link to change.
    public void setTbUserList(List<TbUser> tbUserList) {
        List old = this.tbUserList;
        this.tbUserList = tbUserList;
        firePropertyChange(PROP_TBUSERLIST, old, tbUserList);
    }

    // Unlike the list setters, changing the partner here does change the stored bpartner_id, since
    // this side owns the join column.
    public void setBpartnerId(Bpartner bpartnerId) {
        Bpartner old = this.bpartnerId;
        this.bpartnerId = bpartnerId;
        firePropertyChange(PROP_BPARTNERID, old, bpartnerId);
    }

    public void setInvoiceList(List<Invoice> invoiceList) {
        List old = this.invoiceList;
        this.invoiceList = invoiceList;
        firePropertyChange(PROP_INVOICELIST, old, invoiceList);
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

    // The city, country and region setters each replace one independent link; nothing here keeps
    // the three consistent with one another.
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

    // Returns the same String key that equals and hashCode use, typed as Object for the generic
    // entity contract it overrides.
    @Override
    public Object getID() {
        return bpartnerLocationId;
    }
    
}
