/*
 * Maps one row of the access table (catalog cuora, schema public) to a JPA entity holding a string
 * key, audit columns for creation and last update, a long run of one-character columns grouped by
 * name prefix (config, product, prices, locations, reports and others), and a mandatory link to a
 * Role. Besides findAll, the class-level named queries give one JPQL lookup per persistent basic
 * field, each binding a single parameter named after that field. The accessId key alone drives
 * equals, hashCode, toString and the inherited getID contract. Every column, including the role_id
 * join column, is declared non-nullable, so a row can be written only after all fields and the
 * Role reference are set.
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

/**
 * Entidad de la tabla Access
 */
@Entity
@Table(name = "access", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({@NamedQuery(name = "Access.findAll", query = "SELECT a FROM Access a"),
    @NamedQuery(name = "Access.findByAccessId", query = "SELECT a FROM Access a WHERE a.accessId = :accessId"),
    @NamedQuery(name = "Access.findByIsactive", query = "SELECT a FROM Access a WHERE a.isactive = :isactive"),
    @NamedQuery(name = "Access.findByCreated", query = "SELECT a FROM Access a WHERE a.created = :created"),
    @NamedQuery(name = "Access.findByCreatedby", query = "SELECT a FROM Access a WHERE a.createdby = :createdby"),
    @NamedQuery(name = "Access.findByUpdated", query = "SELECT a FROM Access a WHERE a.updated = :updated"),
    @NamedQuery(name = "Access.findByUpdatedby", query = "SELECT a FROM Access a WHERE a.updatedby = :updatedby"),
    @NamedQuery(name = "Access.findByConfig", query = "SELECT a FROM Access a WHERE a.config = :config"),
    @NamedQuery(name = "Access.findByConfigGral", query = "SELECT a FROM Access a WHERE a.configGral = :configGral"),
    @NamedQuery(name = "Access.findByConfigProfile", query = "SELECT a FROM Access a WHERE a.configProfile = :configProfile"),
    @NamedQuery(name = "Access.findByConfigFormatPrint", query = "SELECT a FROM Access a WHERE a.configFormatPrint = :configFormatPrint"),
    @NamedQuery(name = "Access.findByConfigCodebar", query = "SELECT a FROM Access a WHERE a.configCodebar = :configCodebar"),
    @NamedQuery(name = "Access.findByConfigCalibration", query = "SELECT a FROM Access a WHERE a.configCalibration = :configCalibration"),
    @NamedQuery(name = "Access.findByConfigOverweight", query = "SELECT a FROM Access a WHERE a.configOverweight = :configOverweight"),
    @NamedQuery(name = "Access.findByConfigBackup", query = "SELECT a FROM Access a WHERE a.configBackup = :configBackup"),
    @NamedQuery(name = "Access.findByProduct", query = "SELECT a FROM Access a WHERE a.product = :product"),
    @NamedQuery(name = "Access.findByProductProducts", query = "SELECT a FROM Access a WHERE a.productProducts = :productProducts"),
    @NamedQuery(name = "Access.findByProductFastLoad", query = "SELECT a FROM Access a WHERE a.productFastLoad = :productFastLoad"),
    @NamedQuery(name = "Access.findByProductShortcut", query = "SELECT a FROM Access a WHERE a.productShortcut = :productShortcut"),
    @NamedQuery(name = "Access.findByProductDepartment", query = "SELECT a FROM Access a WHERE a.productDepartment = :productDepartment"),
    @NamedQuery(name = "Access.findByProductGroup", query = "SELECT a FROM Access a WHERE a.productGroup = :productGroup"),
    @NamedQuery(name = "Access.findByProductIngridient", query = "SELECT a FROM Access a WHERE a.productIngridient = :productIngridient"),
    @NamedQuery(name = "Access.findByProductConservation", query = "SELECT a FROM Access a WHERE a.productConservation = :productConservation"),
    @NamedQuery(name = "Access.findByProductTax", query = "SELECT a FROM Access a WHERE a.productTax = :productTax"),
    @NamedQuery(name = "Access.findByImporter", query = "SELECT a FROM Access a WHERE a.importer = :importer"),
    @NamedQuery(name = "Access.findByPrices", query = "SELECT a FROM Access a WHERE a.prices = :prices"),
    @NamedQuery(name = "Access.findByPricesList", query = "SELECT a FROM Access a WHERE a.pricesList = :pricesList"),
    @NamedQuery(name = "Access.findByPricesQuickUpdate", query = "SELECT a FROM Access a WHERE a.pricesQuickUpdate = :pricesQuickUpdate"),
    @NamedQuery(name = "Access.findByAdvertising", query = "SELECT a FROM Access a WHERE a.advertising = :advertising"),
    @NamedQuery(name = "Access.findByUsers", query = "SELECT a FROM Access a WHERE a.users = :users"),
    @NamedQuery(name = "Access.findByLocations", query = "SELECT a FROM Access a WHERE a.locations = :locations"),
    @NamedQuery(name = "Access.findByLocationsCurrency", query = "SELECT a FROM Access a WHERE a.locationsCurrency = :locationsCurrency"),
    @NamedQuery(name = "Access.findByLocationsCountrie", query = "SELECT a FROM Access a WHERE a.locationsCountrie = :locationsCountrie"),
    @NamedQuery(name = "Access.findByReports", query = "SELECT a FROM Access a WHERE a.reports = :reports"),
    @NamedQuery(name = "Access.findByReportsVtaDay", query = "SELECT a FROM Access a WHERE a.reportsVtaDay = :reportsVtaDay"),
    @NamedQuery(name = "Access.findByReportsVtaSeller", query = "SELECT a FROM Access a WHERE a.reportsVtaSeller = :reportsVtaSeller"),
    @NamedQuery(name = "Access.findByReportsVtaPlu", query = "SELECT a FROM Access a WHERE a.reportsVtaPlu = :reportsVtaPlu"),
    @NamedQuery(name = "Access.findByReportsVtaCloseSales", query = "SELECT a FROM Access a WHERE a.reportsVtaCloseSales = :reportsVtaCloseSales"),
    @NamedQuery(name = "Access.findByReportsVtaCancel", query = "SELECT a FROM Access a WHERE a.reportsVtaCancel = :reportsVtaCancel"),
    @NamedQuery(name = "Access.findByReportsVtaTotal", query = "SELECT a FROM Access a WHERE a.reportsVtaTotal = :reportsVtaTotal"),
    @NamedQuery(name = "Access.findByImages", query = "SELECT a FROM Access a WHERE a.images = :images"),
    @NamedQuery(name = "Access.findByRoles", query = "SELECT a FROM Access a WHERE a.roles = :roles")})


public class Access extends BaseEntity implements IBaseEntity, Serializable {

	// Fixed serialization version for this Serializable entity; Java serialization matches
	// instances by this number, so it ties serialized forms to this class regardless of later
	// field changes.
	private static final long serialVersionUID = 1L;

	// These constants hold database column names in snake case, not the camelCase field names the
	// JPQL named queries use; PROP_CONFIGGRAL is config_gral while the field and query parameter
	// are configGral, so one of these constants used as a JPQL path would not match a field. Each
	// basic field has exactly one constant and one findBy query; the roleId association has
	// neither.
	public static final String PROP_ACCESSID = "access_id";
	public static final String PROP_ISACTIVE = "isactive";
	public static final String PROP_CREATED = "created";
	public static final String PROP_CREATEDBY = "createdby";
	public static final String PROP_UPDATED = "updated";
	public static final String PROP_UPDATEDBY = "updatedby";
	public static final String PROP_CONFIG = "config";
	public static final String PROP_CONFIGGRAL = "config_gral";
	public static final String PROP_CONFIGPROFILE = "config_profile";
	public static final String PROP_CONFIGFORMATPRINT = "config_format_print";
	public static final String PROP_CONFIGCODEBAR = "config_codebar";
	public static final String PROP_CONFIGCALIBRATION = "config_calibration";
	public static final String PROP_CONFIGOVERWEIGHT = "config_overweight";
	public static final String PROP_CONFIGBACKUP = "config_backup";
	public static final String PROP_PRODUCT = "product";
	public static final String PROP_PRODUCTPRODUCTS = "product_products";
	public static final String PROP_PRODUCTFASTLOAD = "product_fast_load";
	public static final String PROP_PRODUCTSHORTCUT = "product_shortcut";
	public static final String PROP_PRODUCTDEPARTMENT = "product_department";
	public static final String PROP_PRODUCTGROUP = "product_group";
	public static final String PROP_PRODUCTINGRIDIENT = "product_ingridient";
	public static final String PROP_PRODUCTCONSERVATION = "product_conservation";
	public static final String PROP_PRODUCTTAX = "product_tax";
	public static final String PROP_IMPORTER = "importer";
	public static final String PROP_PRICES = "prices";
	public static final String PROP_PRICESLIST = "prices_list";
	public static final String PROP_PRICESQUICKUPDATE = "prices_quick_update";
	public static final String PROP_ADVERTISING = "advertising";
	public static final String PROP_USERS = "users";
	public static final String PROP_LOCATIONS = "locations";
	public static final String PROP_LOCATIONSCURRENCY = "locations_currency";
	public static final String PROP_LOCATIONSCOUNTRIE = "locations_countrie";
	public static final String PROP_REPORTS = "reports";
	public static final String PROP_REPORTSVTADAY = "reports_vta_day";
	public static final String PROP_REPORTSVTASELLER = "reports_vta_seller";
	public static final String PROP_REPORTSVTAPLU = "reports_vta_plu";
	public static final String PROP_REPORTSVTACLOSESALES = "reports_vta_close_sales";
	public static final String PROP_REPORTSVTACANCEL = "reports_vta_cancel";
	public static final String PROP_REPORTSVTATOTAL = "reports_vta_total";
	public static final String PROP_IMAGES = "images";
	public static final String PROP_ROLES = "roles";
    // Primary key of at most 32 characters with no generation strategy, so it must be assigned
    // through a constructor or setAccessId before the entity is persisted; it is also the only
    // input to equals and hashCode.
    @Id
    @Basic(optional = false)
    @Column(name = "access_id", nullable = false, length = 32)
    private String accessId;
    // This and every basic field below is declared both optional=false and nullable=false, so none
    // of them may be null when the row is written.
    @Basic(optional = false)
    @Column(nullable = false)
    private Character isactive;
    // Mapped as TIMESTAMP, so both date and time of day are stored; nothing in this class fills it
    // in, so the caller supplies it, and the same holds for updated.
    @Basic(optional = false)
    @Column(nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date created;
    // Limited to 32 characters, the same width as the key; a longer value does not fit the column
    // on write, and updatedby has the same limit.
    @Basic(optional = false)
    @Column(nullable = false, length = 32)
    private String createdby;
    @Basic(optional = false)
    @Column(nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date updated;
    @Basic(optional = false)
    @Column(nullable = false, length = 32)
    private String updatedby;
    // Columns without an explicit name, such as this one, product, importer or reports, take the
    // field name as their column name, which is why their PROP_ constants equal the field names.
    @Basic(optional = false)
    @Column(nullable = false)
    private Character config;
    // A camelCase field gets an explicit snake case column name, which is the value of its
    // matching PROP_ constant.
    @Basic(optional = false)
    @Column(name = "config_gral", nullable = false)
    private Character configGral;
    @Basic(optional = false)
    @Column(name = "config_profile", nullable = false)
    private Character configProfile;
    @Basic(optional = false)
    @Column(name = "config_format_print", nullable = false)
    private Character configFormatPrint;
    @Basic(optional = false)
    @Column(name = "config_codebar", nullable = false)
    private Character configCodebar;
    @Basic(optional = false)
    @Column(name = "config_calibration", nullable = false)
    private Character configCalibration;
    @Basic(optional = false)
    @Column(name = "config_overweight", nullable = false)
    private Character configOverweight;
    @Basic(optional = false)
    @Column(name = "config_backup", nullable = false)
    private Character configBackup;
    // From here the product-prefixed columns follow the same pattern as the config ones: one
    // non-null Character each, with a snake case column for every camelCase field.
    @Basic(optional = false)
    @Column(nullable = false)
    private Character product;
    @Basic(optional = false)
    @Column(name = "product_products", nullable = false)
    private Character productProducts;
    @Basic(optional = false)
    @Column(name = "product_fast_load", nullable = false)
    private Character productFastLoad;
    @Basic(optional = false)
    @Column(name = "product_shortcut", nullable = false)
    private Character productShortcut;
    @Basic(optional = false)
    @Column(name = "product_department", nullable = false)
    private Character productDepartment;
    @Basic(optional = false)
    @Column(name = "product_group", nullable = false)
    private Character productGroup;
    @Basic(optional = false)
    @Column(name = "product_ingridient", nullable = false)
    private Character productIngridient;
    @Basic(optional = false)
    @Column(name = "product_conservation", nullable = false)
    private Character productConservation;
    @Basic(optional = false)
    @Column(name = "product_tax", nullable = false)
    private Character productTax;
    @Basic(optional = false)
    @Column(nullable = false)
    private Character importer;
    @Basic(optional = false)
    @Column(nullable = false)
    private Character prices;
    @Basic(optional = false)
    @Column(name = "prices_list", nullable = false)
    private Character pricesList;
    @Basic(optional = false)
    @Column(name = "prices_quick_update", nullable = false)
    private Character pricesQuickUpdate;
    @Basic(optional = false)
    @Column(nullable = false)
    private Character advertising;
    @Basic(optional = false)
    @Column(nullable = false)
    private Character users;
    @Basic(optional = false)
    @Column(nullable = false)
    private Character locations;
    @Basic(optional = false)
    @Column(name = "locations_currency", nullable = false)
    private Character locationsCurrency;
    @Basic(optional = false)
    @Column(name = "locations_countrie", nullable = false)
    private Character locationsCountrie;
    @Basic(optional = false)
    @Column(nullable = false)
    private Character reports;
    @Basic(optional = false)
    @Column(name = "reports_vta_day", nullable = false)
    private Character reportsVtaDay;
    @Basic(optional = false)
    @Column(name = "reports_vta_seller", nullable = false)
    private Character reportsVtaSeller;
    @Basic(optional = false)
    @Column(name = "reports_vta_plu", nullable = false)
    private Character reportsVtaPlu;
    @Basic(optional = false)
    @Column(name = "reports_vta_close_sales", nullable = false)
    private Character reportsVtaCloseSales;
    @Basic(optional = false)
    @Column(name = "reports_vta_cancel", nullable = false)
    private Character reportsVtaCancel;
    @Basic(optional = false)
    @Column(name = "reports_vta_total", nullable = false)
    private Character reportsVtaTotal;
    @Basic(optional = false)
    @Column(nullable = false)
    private Character images;
    // The one-character roles column is separate from the roleId association below; it is a plain
    // Character column like the others.
    @Basic(optional = false)
    @Column(nullable = false)
    private Character roles;
    // Required many-to-one link whose foreign key role_id references the role_id column of Role;
    // the field holds the Role entity. No constructor sets it.
    @JoinColumn(name = "role_id", referencedColumnName = "role_id", nullable = false)
    @ManyToOne(optional = false)
    private Role roleId;

    // No-argument constructor JPA uses to instantiate the entity when loading rows; it leaves
    // every field null.
    public Access() {
    }

    // Sets only the key, which is enough for equals and hashCode, but every other column stays
    // null and would break the non-null constraints if persisted as is.
    public Access(String accessId) {
        this.accessId = accessId;
    }

    // Fills every basic column in field declaration order but not the Role association, so
    // setRoleId must still be called before persisting because role_id is not nullable. All
    // parameters after the sixth are Character, so swapping two of them still compiles; the order
    // runs from config through roles exactly as the fields are declared.
    public Access(String accessId, Character isactive, Date created, String createdby, Date updated, String updatedby, Character config, Character configGral, Character configProfile, Character configFormatPrint, Character configCodebar, Character configCalibration, Character configOverweight, Character configBackup, Character product, Character productProducts, Character productFastLoad, Character productShortcut, Character productDepartment, Character productGroup, Character productIngridient, Character productConservation, Character productTax, Character importer, Character prices, Character pricesList, Character pricesQuickUpdate, Character advertising, Character users, Character locations, Character locationsCurrency, Character locationsCountrie, Character reports, Character reportsVtaDay, Character reportsVtaSeller, Character reportsVtaPlu, Character reportsVtaCloseSales, Character reportsVtaCancel, Character reportsVtaTotal, Character images, Character roles) {

					// Plain assignments with no checks; null arguments are accepted here and only
					// fail later when the row is written.
					this.accessId = accessId;
					this.isactive = isactive;
					this.created = created;
					this.createdby = createdby;
					this.updated = updated;
					this.updatedby = updatedby;
					this.config = config;
					this.configGral = configGral;
					this.configProfile = configProfile;
					this.configFormatPrint = configFormatPrint;
					this.configCodebar = configCodebar;
					this.configCalibration = configCalibration;
					this.configOverweight = configOverweight;
					this.configBackup = configBackup;
					this.product = product;
					this.productProducts = productProducts;
					this.productFastLoad = productFastLoad;
					this.productShortcut = productShortcut;
					this.productDepartment = productDepartment;
					this.productGroup = productGroup;
					this.productIngridient = productIngridient;
					this.productConservation = productConservation;
					this.productTax = productTax;
					this.importer = importer;
					this.prices = prices;
					this.pricesList = pricesList;
					this.pricesQuickUpdate = pricesQuickUpdate;
					this.advertising = advertising;
					this.users = users;
					this.locations = locations;
					this.locationsCurrency = locationsCurrency;
					this.locationsCountrie = locationsCountrie;
					this.reports = reports;
					this.reportsVtaDay = reportsVtaDay;
					this.reportsVtaSeller = reportsVtaSeller;
					this.reportsVtaPlu = reportsVtaPlu;
					this.reportsVtaCloseSales = reportsVtaCloseSales;
					this.reportsVtaCancel = reportsVtaCancel;
					this.reportsVtaTotal = reportsVtaTotal;
					this.images = images;
					this.roles = roles;

    }
    // Returns the key as set, or null for an instance built without one.
    public String getAccessId() {
        return accessId;
    }

    // Changing the key changes hashCode and equals, so an instance must not have it changed while
    // it sits in a hash-based set or map, or it can no longer be found there.
    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    // Like every Character getter here, returns the boxed value, which is null until set or
    // loaded; unboxing it to char at that point throws NullPointerException.
    public Character getIsactive() {
        return isactive;
    }

    public void setIsactive(Character isactive) {
        this.isactive = isactive;
    }

    // Returns the stored Date object itself, so changes the caller makes to it alter this entity's
    // state; getUpdated behaves the same way.
    public Date getCreated() {
        return created;
    }

    // Stores the given Date reference directly; later changes to that object by the caller show up
    // in this entity.
    public void setCreated(Date created) {
        this.created = created;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public Character getConfig() {
        return config;
    }

    public void setConfig(Character config) {
        this.config = config;
    }

    public Character getConfigGral() {
        return configGral;
    }

    public void setConfigGral(Character configGral) {
        this.configGral = configGral;
    }

    public Character getConfigProfile() {
        return configProfile;
    }

    public void setConfigProfile(Character configProfile) {
        this.configProfile = configProfile;
    }

    public Character getConfigFormatPrint() {
        return configFormatPrint;
    }

    public void setConfigFormatPrint(Character configFormatPrint) {
        this.configFormatPrint = configFormatPrint;
    }

    public Character getConfigCodebar() {
        return configCodebar;
    }

    public void setConfigCodebar(Character configCodebar) {
        this.configCodebar = configCodebar;
    }

    public Character getConfigCalibration() {
        return configCalibration;
    }

    public void setConfigCalibration(Character configCalibration) {
        this.configCalibration = configCalibration;
    }

    public Character getConfigOverweight() {
        return configOverweight;
    }

    public void setConfigOverweight(Character configOverweight) {
        this.configOverweight = configOverweight;
    }

    public Character getConfigBackup() {
        return configBackup;
    }

    public void setConfigBackup(Character configBackup) {
        this.configBackup = configBackup;
    }

    public Character getProduct() {
        return product;
    }

    public void setProduct(Character product) {
        this.product = product;
    }

    public Character getProductProducts() {
        return productProducts;
    }

    public void setProductProducts(Character productProducts) {
        this.productProducts = productProducts;
    }

    public Character getProductFastLoad() {
        return productFastLoad;
    }

    public void setProductFastLoad(Character productFastLoad) {
        this.productFastLoad = productFastLoad;
    }

    public Character getProductShortcut() {
        return productShortcut;
    }

    public void setProductShortcut(Character productShortcut) {
        this.productShortcut = productShortcut;
    }

    public Character getProductDepartment() {
        return productDepartment;
    }

    public void setProductDepartment(Character productDepartment) {
        this.productDepartment = productDepartment;
    }

    public Character getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(Character productGroup) {
        this.productGroup = productGroup;
    }

    public Character getProductIngridient() {
        return productIngridient;
    }

    public void setProductIngridient(Character productIngridient) {
        this.productIngridient = productIngridient;
    }

    public Character getProductConservation() {
        return productConservation;
    }

    public void setProductConservation(Character productConservation) {
        this.productConservation = productConservation;
    }

    public Character getProductTax() {
        return productTax;
    }

    public void setProductTax(Character productTax) {
        this.productTax = productTax;
    }

    public Character getImporter() {
        return importer;
    }

    public void setImporter(Character importer) {
        this.importer = importer;
    }

    public Character getPrices() {
        return prices;
    }

    public void setPrices(Character prices) {
        this.prices = prices;
    }

    public Character getPricesList() {
        return pricesList;
    }

    public void setPricesList(Character pricesList) {
        this.pricesList = pricesList;
    }

    public Character getPricesQuickUpdate() {
        return pricesQuickUpdate;
    }

    public void setPricesQuickUpdate(Character pricesQuickUpdate) {
        this.pricesQuickUpdate = pricesQuickUpdate;
    }

    public Character getAdvertising() {
        return advertising;
    }

    public void setAdvertising(Character advertising) {
        this.advertising = advertising;
    }

    public Character getUsers() {
        return users;
    }

    public void setUsers(Character users) {
        this.users = users;
    }

    public Character getLocations() {
        return locations;
    }

    public void setLocations(Character locations) {
        this.locations = locations;
    }

    public Character getLocationsCurrency() {
        return locationsCurrency;
    }

    public void setLocationsCurrency(Character locationsCurrency) {
        this.locationsCurrency = locationsCurrency;
    }

    public Character getLocationsCountrie() {
        return locationsCountrie;
    }

    public void setLocationsCountrie(Character locationsCountrie) {
        this.locationsCountrie = locationsCountrie;
    }

    public Character getReports() {
        return reports;
    }

    public void setReports(Character reports) {
        this.reports = reports;
    }

    public Character getReportsVtaDay() {
        return reportsVtaDay;
    }

    public void setReportsVtaDay(Character reportsVtaDay) {
        this.reportsVtaDay = reportsVtaDay;
    }

    public Character getReportsVtaSeller() {
        return reportsVtaSeller;
    }

    public void setReportsVtaSeller(Character reportsVtaSeller) {
        this.reportsVtaSeller = reportsVtaSeller;
    }

    public Character getReportsVtaPlu() {
        return reportsVtaPlu;
    }

    public void setReportsVtaPlu(Character reportsVtaPlu) {
        this.reportsVtaPlu = reportsVtaPlu;
    }

    public Character getReportsVtaCloseSales() {
        return reportsVtaCloseSales;
    }

    public void setReportsVtaCloseSales(Character reportsVtaCloseSales) {
        this.reportsVtaCloseSales = reportsVtaCloseSales;
    }

    public Character getReportsVtaCancel() {
        return reportsVtaCancel;
    }

    public void setReportsVtaCancel(Character reportsVtaCancel) {
        this.reportsVtaCancel = reportsVtaCancel;
    }

    public Character getReportsVtaTotal() {
        return reportsVtaTotal;
    }

    public void setReportsVtaTotal(Character reportsVtaTotal) {
        this.reportsVtaTotal = reportsVtaTotal;
    }

    public Character getImages() {
        return images;
    }

    public void setImages(Character images) {
        this.images = images;
    }

    // Accessor for the one-character roles column, not for the Role association, which getRoleId
    // returns.
    public Character getRoles() {
        return roles;
    }

    public void setRoles(Character roles) {
        this.roles = roles;
    }

    // Returns the associated Role entity, which is null on a freshly constructed instance until
    // setRoleId is called.
    public Role getRoleId() {
        return roleId;
    }

    // This side owns the association, so the role_id value written for this row comes from the key
    // of the Role passed here.
    public void setRoleId(Role roleId) {
        this.roleId = roleId;
    }

    @Override
    public int hashCode() {
        // Starts from 0 and adds the key's hash, so the result equals accessId.hashCode() when the
        // key is set and 0 otherwise; every keyless instance hashes to 0, which agrees with equals
        // treating those instances as equal.
        int hash = 0; return hash += (accessId != null ? accessId.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        // Entities whose id is not set yet all compare equal to each other
        if (!(object instanceof Access)) {
            return false;
        }
        // The instanceof test above also rejects null, so this cast cannot fail; instances of any
        // subclass of Access pass the test as well.
        Access other = (Access) object;
        // Rejects two cases: this key null while the other is set, or this key set and not equal
        // to the other's, which also covers the other key being null since String.equals(null) is
        // false. Example: "A1" against null fails in the second branch, null against "A1" fails in
        // the first.
        if ((this.accessId == null && other.accessId != null) || (this.accessId != null && !this.accessId.equals(other.accessId))) {
            return false;
        }
        // Reached only when both keys are equal strings or both are null.
        return true;
    }

    @Override
    public String toString() {
        // Returns the bare key, so the text form shows no field other than accessId, and two
        // instances with the same key print identically.
        return this.accessId;
    }

	@Override
	public Object getID() {
		// Satisfies the supertype's identifier accessor by returning the String key, so code
		// holding this entity as a BaseEntity or IBaseEntity sees the same value as getAccessId.
		return getAccessId();
	}

}
