/*
 * Maps one row of the uom table to a persistence entity and exposes it as a bean whose setters
 * report each change through the inherited firePropertyChange, keyed by the PROP_ constants.
 * Identity rests only on the string key uomId, which drives equals, hashCode, toString and getID
 * alike. The scalar fields mirror table columns with their nullability and lengths. The five lists
 * are inverse sides of relationships held by other entities, so the persistence layer fills them
 * and this class never writes them to its own table.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The unique constraint on name means no two rows may share a name, even when their keys differ,
 * so inserting a duplicate name fails at the database.
 */
@Entity
@Table(name = "uom", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"name"})})
@XmlRootElement
@NamedQueries({
    // Each named query filters on one mapped field through a parameter of the same name, so
    // renaming a field requires updating the matching query string here.
    @NamedQuery(name = "Uom.findAll", query = "SELECT u FROM Uom u"),
    @NamedQuery(name = "Uom.findByUomId", query = "SELECT u FROM Uom u WHERE u.uomId = :uomId"),
    @NamedQuery(name = "Uom.findByIsactive", query = "SELECT u FROM Uom u WHERE u.isactive = :isactive"),
    @NamedQuery(name = "Uom.findByCreated", query = "SELECT u FROM Uom u WHERE u.created = :created"),
    @NamedQuery(name = "Uom.findByCreatedby", query = "SELECT u FROM Uom u WHERE u.createdby = :createdby"),
    @NamedQuery(name = "Uom.findByUpdated", query = "SELECT u FROM Uom u WHERE u.updated = :updated"),
    @NamedQuery(name = "Uom.findByUpdatedby", query = "SELECT u FROM Uom u WHERE u.updatedby = :updatedby"),
    @NamedQuery(name = "Uom.findByX12de355", query = "SELECT u FROM Uom u WHERE u.x12de355 = :x12de355"),
    @NamedQuery(name = "Uom.findByUomsymbol", query = "SELECT u FROM Uom u WHERE u.uomsymbol = :uomsymbol"),
    @NamedQuery(name = "Uom.findByName", query = "SELECT u FROM Uom u WHERE u.name = :name"),
    @NamedQuery(name = "Uom.findByDescription", query = "SELECT u FROM Uom u WHERE u.description = :description"),
    @NamedQuery(name = "Uom.findByStdprecision", query = "SELECT u FROM Uom u WHERE u.stdprecision = :stdprecision"),
    @NamedQuery(name = "Uom.findByCostingprecision", query = "SELECT u FROM Uom u WHERE u.costingprecision = :costingprecision"),
    @NamedQuery(name = "Uom.findByIsdefault", query = "SELECT u FROM Uom u WHERE u.isdefault = :isdefault")})
public class Uom extends BaseEntity implements IBaseEntity, Serializable {

    private static final long serialVersionUID = 1L;

    // These constants equal the Java field names and are the property names passed to
    // firePropertyChange, so listeners match on them; a renamed field must keep its constant in
    // step.
    public static final String PROP_UOMID = "uomId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_X12DE355 = "x12de355";
    public static final String PROP_UOMSYMBOL = "uomsymbol";
    public static final String PROP_NAME = "name";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_STDPRECISION = "stdprecision";
    public static final String PROP_COSTINGPRECISION = "costingprecision";
    public static final String PROP_THIRDPRECISION = "thirdprecision";
    public static final String PROP_ISDEFAULT = "isdefault";

    // Relationship property names, used only by the list setters below.
    public static final String PROP_INVOICELINELIST = "invoicelineList";
    public static final String PROP_INVENTORYLINELIST = "inventorylineList";
    public static final String PROP_PRODUCTLIST = "productList";
    public static final String PROP_UOMCONVERSIONLIST = "uomConversionList";
    public static final String PROP_UOMCONVERSIONLIST1 = "uomConversionList1"; 

    // Primary key of up to 32 characters; it is assigned by callers rather than generated, since
    // no generation strategy is declared.
    @Id
    @Basic(optional = false)
    @Column(name = "uom_id", nullable = false, length = 32)
    private String uomId;

    // Stored as a single character and required, so it must be set before persisting.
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

    // Required code limited to two characters by the column length.
    @Basic(optional = false)
    @Column(name = "x12de355", nullable = false, length = 2)
    private String x12de355;

    // One of only two optional scalar columns, with description; both may stay null.
    @Column(name = "uomsymbol", length = 3)
    private String uomsymbol;

    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;

    @Column(name = "description", length = 255)
    private String description;

    // Primitive precision fields cannot hold null; an instance built with the no-argument
    // constructor starts them at 0.
    @Basic(optional = false)
    @Column(name = "stdprecision", nullable = false)
    private long stdprecision;

    @Basic(optional = false)
    @Column(name = "costingprecision", nullable = false)
    private long costingprecision;
    
    @Basic(optional = false)
    @Column(name = "isdefault", nullable = false)
    private Character isdefault;
    
    @Basic(optional = false)
    @Column(name = "thirdprecision", nullable = false)
    private long thirdprecision;

    
    // Inverse side mapped by the uomId field of the other entity; changes made only to this list
    // are not written by this mapping, the owning side must be updated.
    @OneToMany(mappedBy = "uomId")
    private List<Invoiceline> invoicelineList;
    @OneToMany(mappedBy = "uomId")
    private List<Inventoryline> inventorylineList;
    @OneToMany(mappedBy = "uomId")
    private List<Product> productList;
    @OneToMany(mappedBy = "uomId")
    private List<UomConversion> uomConversionList;
    // Unlike uomConversionList, this collects conversions that point to this unit through their
    // uomToId field, so the two lists can differ for the same unit.
    @OneToMany(mappedBy = "uomToId")
    private List<UomConversion> uomConversionList1;

    // Empty constructor to allow EJB3 creation
    public Uom() {
    }

    // Sets only the key; every other field stays null or zero, so the instance alone does not
    // satisfy the non-null columns.
    public Uom(String uomId) {
        this.uomId = uomId;
    }

    // Takes every column declared non-null, leaving the optional uomsymbol and description and all
    // relationship lists null.
    public Uom(String uomId, Character isactive, Date created, String createdby, Date updated, String updatedby, String x12de355, String name, long stdprecision, long costingprecision, Character isdefault, long thirdprecision) {
        this.uomId = uomId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.x12de355 = x12de355;
        this.name = name;
        this.stdprecision = stdprecision;
        this.costingprecision = costingprecision;
        this.isdefault = isdefault;
        this.thirdprecision = thirdprecision;
    }

    @Override
    public int hashCode() {
        // Derived from uomId alone so it agrees with equals; a null key hashes to 0, and changing
        // the key through setUomId changes the hash.
        int hash = 0;
        hash += (uomId != null ? uomId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances without an id are considered equal
        if (!(object instanceof Uom)) {
            return false;
        }
        Uom other = (Uom) object;
        // Compares keys only: with keys "KG" and "KG" the result is true whatever the names, while
        // null against "KG" or "KG" against null returns false.
        if ((this.uomId == null && other.uomId != null) || (this.uomId != null && !this.uomId.equals(other.uomId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Joins key and name with a space, for example "KG Kilogram", and prints "null" for either
        // part that is unset.
        return this.uomId + " " + this.name;
    }
    
    // Getters return the fields as stored; the lists are the same objects held by the entity, not
    // copies.
    public String getUomId() {
        return uomId;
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

    public String getX12de355() {
        return x12de355;
    }

    public String getUomsymbol() {
        return uomsymbol;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public long getStdprecision() {
        return stdprecision;
    }

    public long getCostingprecision() {
        return costingprecision;
    }
    
    public long getThirdprecision() {
        return thirdprecision;
    }

    public Character getIsdefault() {
        return isdefault;
    }

    public List<Invoiceline> getInvoicelineList() {
        return invoicelineList;
    }

    public List<Inventoryline> getInventorylineList() {
        return inventorylineList;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public List<UomConversion> getUomConversionList() {
        return uomConversionList;
    }

    public List<UomConversion> getUomConversionList1() {
        return uomConversionList1;
    }

    // Replacing the key changes this instance's identity for equals and hashCode, so it should not
    // be done while the instance sits in a hash-based collection.
    public void setUomId(String uomId) {
        String oldUomId = this.uomId;
        this.uomId = uomId;
        // Each setter stores the new value first and then passes the old and new values under its
        // PROP_ name, without skipping the call when they are equal.
        firePropertyChange(PROP_UOMID, oldUomId, uomId);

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

    public void setX12de355(String x12de355) {
        String oldX12de355 = this.x12de355;
        this.x12de355 = x12de355;
        firePropertyChange(PROP_X12DE355, oldX12de355, x12de355);

    }

    public void setUomsymbol(String uomsymbol) {
        String oldUomsymbol = this.uomsymbol;
        this.uomsymbol = uomsymbol;
        firePropertyChange(PROP_UOMSYMBOL, oldUomsymbol, uomsymbol);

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

    // The primitive old and new values are boxed to Long when passed to firePropertyChange.
    public void setStdprecision(long stdprecision) {
        long oldStdprecision = this.stdprecision;
        this.stdprecision = stdprecision;
        firePropertyChange(PROP_STDPRECISION, oldStdprecision, stdprecision);

    }

    public void setCostingprecision(long costingprecision) {
        long oldCostingprecision = this.costingprecision;
        this.costingprecision = costingprecision;
        firePropertyChange(PROP_COSTINGPRECISION, oldCostingprecision, costingprecision);

    }
        
    // Unlike the other scalar fields, thirdprecision has a property constant but no named query.
    public void setThirdprecision(long thirdprecision) {
        long oldThirdprecision = this.thirdprecision;
        this.thirdprecision = thirdprecision;
        firePropertyChange(PROP_THIRDPRECISION, oldThirdprecision, thirdprecision);

    }
        
    public void setIsdefault(Character isdefault) {
        Character oldIsdefault = this.isdefault;
        this.isdefault = isdefault;
        firePropertyChange(PROP_ISDEFAULT, oldIsdefault, isdefault);

    }
    
    // Setting a relationship list replaces the reference and reports it under its list constant;
    // the other entities' uomId fields are not touched.
    public void setInvoicelineList(List<Invoiceline> invoicelineList) {
        List<Invoiceline> oldInvoicelineList = this.invoicelineList;
        this.invoicelineList = invoicelineList;
        firePropertyChange(PROP_INVOICELINELIST, oldInvoicelineList, invoicelineList);

    }

    public void setInventorylineList(List<Inventoryline> inventorylineList) {
        List<Inventoryline> oldInventorylineList = this.inventorylineList;
        this.inventorylineList = inventorylineList;
        firePropertyChange(PROP_INVENTORYLINELIST, oldInventorylineList, inventorylineList);

    }

    public void setProductList(List<Product> productList) {
        List<Product> oldProductList = this.productList;
        this.productList = productList;
        firePropertyChange(PROP_PRODUCTLIST, oldProductList, productList);

    }

    public void setUomConversionList(List<UomConversion> uomConversionList) {
        List<UomConversion> oldUomConversionList = this.uomConversionList;
        this.uomConversionList = uomConversionList;
        firePropertyChange(PROP_UOMCONVERSIONLIST, oldUomConversionList, uomConversionList);

    }

    // Reported under PROP_UOMCONVERSIONLIST1, distinct from the other conversion list's constant,
    // so listeners can tell the two relationships apart.
    public void setUomConversionList1(List<UomConversion> uomConversionList1) {
        List<UomConversion> oldUomConversionList1 = this.uomConversionList1;
        this.uomConversionList1 = uomConversionList1;
        firePropertyChange(PROP_UOMCONVERSIONLIST1, oldUomConversionList1, uomConversionList1);

    }
    
    // Returns the same key used by equals, so a generic caller identifies this entity by uomId.
    @Override
    public Object getID() {
        return uomId;
    }

}
