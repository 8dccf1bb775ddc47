/*
 * Maps one row of the inventoryline table, a single product entry of an Inventory, to a JPA entity
 * that can also be bound to XML. A line records the book quantity, the counted quantity, optional
 * order quantities and cost, and links to its parent Inventory, a Locator, a Product and an
 * optional Uom. Each setter captures the old value, stores the new one and passes name, old and
 * new value to firePropertyChange so observers see every edit. equals, hashCode and getID all use
 * inventorylineId only. This class owns the inventory_id foreign key that
 * Inventory.inventorylineList mirrors.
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
 * The table is named with both catalog and schema, and XmlRootElement lets JAXB marshal a line as
 * a top-level XML element.
 */
@Entity
@Table(name = "inventoryline", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Queries are looked up by name, such as "Inventoryline.findByQtycount", with one parameter
    // named after the field it filters on.
    @NamedQuery(name = "Inventoryline.findAll", query = "SELECT i FROM Inventoryline i"),
    @NamedQuery(name = "Inventoryline.findByInventorylineId", query = "SELECT i FROM Inventoryline i WHERE i.inventorylineId = :inventorylineId"),
    @NamedQuery(name = "Inventoryline.findByIsactive", query = "SELECT i FROM Inventoryline i WHERE i.isactive = :isactive"),
    @NamedQuery(name = "Inventoryline.findByCreated", query = "SELECT i FROM Inventoryline i WHERE i.created = :created"),
    @NamedQuery(name = "Inventoryline.findByCreatedby", query = "SELECT i FROM Inventoryline i WHERE i.createdby = :createdby"),
    @NamedQuery(name = "Inventoryline.findByUpdated", query = "SELECT i FROM Inventoryline i WHERE i.updated = :updated"),
    @NamedQuery(name = "Inventoryline.findByUpdatedby", query = "SELECT i FROM Inventoryline i WHERE i.updatedby = :updatedby"),
    @NamedQuery(name = "Inventoryline.findByLine", query = "SELECT i FROM Inventoryline i WHERE i.line = :line"),
    @NamedQuery(name = "Inventoryline.findByQtybook", query = "SELECT i FROM Inventoryline i WHERE i.qtybook = :qtybook"),
    @NamedQuery(name = "Inventoryline.findByQtycount", query = "SELECT i FROM Inventoryline i WHERE i.qtycount = :qtycount"),
    @NamedQuery(name = "Inventoryline.findByDescription", query = "SELECT i FROM Inventoryline i WHERE i.description = :description"),
    @NamedQuery(name = "Inventoryline.findByProductUoid", query = "SELECT i FROM Inventoryline i WHERE i.productUoid = :productUoid"),
    @NamedQuery(name = "Inventoryline.findByQuantityorder", query = "SELECT i FROM Inventoryline i WHERE i.quantityorder = :quantityorder"),
    @NamedQuery(name = "Inventoryline.findByQuantityorderbook", query = "SELECT i FROM Inventoryline i WHERE i.quantityorderbook = :quantityorderbook"),
    @NamedQuery(name = "Inventoryline.findByCost", query = "SELECT i FROM Inventoryline i WHERE i.cost = :cost")})
public class Inventoryline extends BaseEntity implements IBaseEntity, Serializable {
    // Property names given to firePropertyChange; each matches its field name and so also the JPQL
    // path used by the named queries.
    private static final long serialVersionUID = 1L;
    public static final String PROP_INVENTORYLINEID="inventorylineId";
    public static final String PROP_ISACTIVE="isactive";
    public static final String PROP_CREATED="created";
    public static final String PROP_CREATEDBY="createdby";
    public static final String PROP_UPDATED="updated";
    public static final String PROP_UPDATEDBY="updatedby";
    public static final String PROP_LINE="line";
    public static final String PROP_QTYBOOK="qtybook";
    public static final String PROP_QTYCOUNT="qtycount";
    public static final String PROP_DESCRIPTION="description";
    public static final String PROP_PRODUCTUOID="productUoid";
    public static final String PROP_QUANTITYORDER="quantityorder";
    public static final String PROP_QUANTITYORDERBOOK="quantityorderbook";
    public static final String PROP_COST="cost";
    public static final String PROP_INVENTORYID="inventoryId";
    public static final String PROP_LOCATORID="locatorId";
    public static final String PROP_PRODUCTID="productId";
    public static final String PROP_UOMID="uomId";
          
    // Primary key of up to 32 characters; it is never generated here, so callers must assign it
    // before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "inventoryline_id", nullable = false, length = 32)
    private String inventorylineId;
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
    // Line number is a nullable Long, so a line may have no position set.
    @Column(name = "line")
    private Long line;
    // qtybook and qtycount are primitive doubles: they can never be null and start at 0.0 on a new
    // instance, unlike the nullable Double quantities below.
    @Basic(optional = false)
    @Column(name = "qtybook", nullable = false)
    private double qtybook;
    @Basic(optional = false)
    @Column(name = "qtycount", nullable = false)
    private double qtycount;
    @Column(name = "description", length = 255)
    private String description;
    // Plain string column of up to 32 characters, not a relation, so nothing here checks that it
    // matches any Uom or Product.
    @Column(name = "product_uoid", length = 32)
    private String productUoid;
    // These three are Double objects and may be null; a caller reading them must check for null
    // before unboxing.
    @Column(name = "quantityorder", precision = 17, scale = 17)
    private Double quantityorder;
    @Column(name = "quantityorderbook", precision = 17, scale = 17)
    private Double quantityorderbook;
    @Column(name = "cost", precision = 17, scale = 17)
    private Double cost;
    // Owning side of the link to Inventory: the inventory_id column is written from this field, so
    // a line must have its parent set here to be attached in the database.
    @JoinColumn(name = "inventory_id", referencedColumnName = "inventory_id", nullable = false)
    @ManyToOne(optional = false)
    private Inventory inventoryId;
    // Locator and Product are both required (optional = false) and must be set before the line is
    // saved.
    @JoinColumn(name = "locator_id", referencedColumnName = "locator_id", nullable = false)
    @ManyToOne(optional = false)
    private Locator locatorId;
    @JoinColumn(name = "product_id", referencedColumnName = "product_id", nullable = false)
    @ManyToOne(optional = false)
    private Product productId;
    // The only relation without optional = false or nullable = false, so a line may have no unit
    // of measure.
    @JoinColumn(name = "uom_id", referencedColumnName = "uom_id")
    @ManyToOne
    private Uom uomId;

    public Inventoryline() {
    }

    // Sets only the key and leaves the not-null columns unset, which suits lookups or references
    // rather than inserts.
    public Inventoryline(String inventorylineId) {
        this.inventorylineId = inventorylineId;
    }

    // Fills the not-null scalar columns but none of the three required relations; Inventory,
    // Locator and Product must still be set through their setters before an insert.
    public Inventoryline(String inventorylineId, Character isactive, Date created, String createdby, Date updated, String updatedby, double qtybook, double qtycount) {
        this.inventorylineId = inventorylineId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.qtybook = qtybook;
        this.qtycount = qtycount;
    }

    @Override
    public int hashCode() {
        // Uses only the key, matching equals, so equal lines share a hash code and a line with no
        // key hashes to 0.
        int hash = 0;
        hash += (inventorylineId != null ? inventorylineId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Inventoryline)) {
            return false;
        }
        Inventoryline other = (Inventoryline) object;
        // Returns false when exactly one key is null or when both are set and differ; for example
        // "L1" against "L1" is equal, "L1" against "L2" is not.
        if ((this.inventorylineId == null && other.inventorylineId != null) || (this.inventorylineId != null && !this.inventorylineId.equals(other.inventorylineId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, so building the string does not touch any related entity.
        return "org.fenmeria.db.Inventoryline[ inventorylineId=" + inventorylineId + " ]";
    }

    public String getInventorylineId() {
        return inventorylineId;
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

    public Long getLine() {
        return line;
    }

    public double getQtybook() {
        return qtybook;
    }

    public double getQtycount() {
        return qtycount;
    }

    public String getDescription() {
        return description;
    }

    public String getProductUoid() {
        return productUoid;
    }

    public Double getQuantityorder() {
        return quantityorder;
    }

    public Double getQuantityorderbook() {
        return quantityorderbook;
    }

    public Double getCost() {
        return cost;
    }

    // Returns the parent Inventory entity, not its key, despite the name.
    public Inventory getInventoryId() {
        return inventoryId;
    }

    public Locator getLocatorId() {
        return locatorId;
    }

    public Product getProductId() {
        return productId;
    }

    public Uom getUomId() {
        return uomId;
    }

    public void setInventorylineId(String inventorylineId) {
        // The old value is read first so the event can report both the previous and the new value.
        String oldVal=this.inventorylineId;
        this.inventorylineId = inventorylineId;
        firePropertyChange(PROP_INVENTORYLINEID, oldVal, inventorylineId);
    }

    public void setIsactive(Character isactive) {
        Character oldVal=this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, oldVal, isactive);
    }

    public void setCreated(Date created) {
        Date oldVal=this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, oldVal, created);
    }

    public void setCreatedby(String createdby) {
        String oldVal=this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, oldVal, createdby);
    }

    public void setUpdated(Date updated) {
        Date oldVal=this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, oldVal, updated);
    }

    public void setUpdatedby(String updatedby) {
        String oldVal=this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldVal, updatedby);
    }

    public void setLine(Long line) {
        Long oldVal=this.line;
        this.line = line;
        firePropertyChange(PROP_LINE, oldVal, line);
    }

    public void setQtybook(double qtybook) {
        // The old primitive value is held in a double; since firePropertyChange is called with the
        // same kind of arguments as in the other setters, the two doubles are passed to it
        // unchanged in type.
        double oldVal=this.qtybook;
        this.qtybook = qtybook;
        firePropertyChange(PROP_QTYBOOK, oldVal, qtybook);
    }

    public void setQtycount(double qtycount) {
        double oldVal=this.qtycount;
        this.qtycount = qtycount;
        firePropertyChange(PROP_QTYCOUNT, oldVal, qtycount);
    }

    public void setDescription(String description) {
        String oldVal=this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, oldVal, description);
    }

    public void setProductUoid(String productUoid) {
        String oldVal=this.productUoid;
        this.productUoid = productUoid;
        firePropertyChange(PROP_PRODUCTUOID, oldVal, productUoid);
    }

    // A null argument is stored as is, clearing the column.
    public void setQuantityorder(Double quantityorder) {
        Double oldVal=this.quantityorder;
        this.quantityorder = quantityorder;
        firePropertyChange(PROP_QUANTITYORDER, oldVal, quantityorder);
    }

    public void setQuantityorderbook(Double quantityorderbook) {
        Double oldVal=this.quantityorderbook;
        this.quantityorderbook = quantityorderbook;
        firePropertyChange(PROP_QUANTITYORDERBOOK, oldVal, quantityorderbook);
    }

    public void setCost(Double cost) {
        Double oldVal=this.cost;
        this.cost = cost;
        firePropertyChange(PROP_COST, oldVal, cost);
    }

    // Changing the parent here does not add or remove this line from either Inventory's
    // inventorylineList; that list has to be updated separately to stay consistent in memory.
    public void setInventoryId(Inventory inventoryId) {
        Inventory oldVal=this.inventoryId;
        this.inventoryId = inventoryId;
        firePropertyChange(PROP_INVENTORYID, oldVal, inventoryId);
    }

    public void setLocatorId(Locator locatorId) {
        Locator oldVal=this.locatorId;
        this.locatorId = locatorId;
        firePropertyChange(PROP_LOCATORID, oldVal, locatorId);
    }

    public void setProductId(Product productId) {
        Product oldVal=this.productId;
        this.productId = productId;
        firePropertyChange(PROP_PRODUCTID, oldVal, productId);
    }

    // Passing null removes the unit of measure, which the mapping allows.
    public void setUomId(Uom uomId) {
        Uom oldVal=this.uomId;
        this.uomId = uomId;
        firePropertyChange(PROP_UOMID, oldVal, uomId);
    }

    @Override
    public Object getID() {
        return inventorylineId;
    }
    
}
