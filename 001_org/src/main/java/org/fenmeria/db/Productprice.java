/*
 * Maps one row of the productprice table to a JPA entity holding four price amounts for one
 * product within one price-list version, plus audit columns for activity, creation and last
 * update. Every setter records the previous value, assigns the new one and then reports the pair
 * through firePropertyChange inherited from BaseEntity, keyed by the matching PROP_ constant.
 * Equality, hashing and getID rest on the string key productpriceId alone. toString reads the
 * linked price-list version to build a display label.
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
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The unique constraint allows at most one price row per product in each price-list version, so a
 * second row for the same pair is rejected by the database.
 */
@Entity
@Table(name = "productprice", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"pricelist_version_id", "product_id"})})
@XmlRootElement
@NamedQueries({
    // findByPricelist_version below returns pricelist amounts rather than entities. It takes them
    // from every row whose linked price-list version has isdefault equal to 'Y', and it takes no
    // parameter. The other queries return whole entities matched by equality on one named
    // parameter each.
    @NamedQuery(name = "Productprice.findAll", query = "SELECT p FROM Productprice p"),
    @NamedQuery(name = "Productprice.findByPricelist_version", query = "SELECT p.pricelist FROM Productprice p INNER JOIN  p.pricelistVersionId v WHERE v.isdefault = 'Y'"),
    @NamedQuery(name = "Productprice.findByProductpriceId", query = "SELECT p FROM Productprice p WHERE p.productpriceId = :productpriceId"),
    @NamedQuery(name = "Productprice.findByIsactive", query = "SELECT p FROM Productprice p WHERE p.isactive = :isactive"),
    @NamedQuery(name = "Productprice.findByCreated", query = "SELECT p FROM Productprice p WHERE p.created = :created"),
    @NamedQuery(name = "Productprice.findByCreatedby", query = "SELECT p FROM Productprice p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "Productprice.findByUpdated", query = "SELECT p FROM Productprice p WHERE p.updated = :updated"),
    @NamedQuery(name = "Productprice.findByUpdatedby", query = "SELECT p FROM Productprice p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "Productprice.findByPricelist", query = "SELECT p FROM Productprice p WHERE p.pricelist = :pricelist"),
    @NamedQuery(name = "Productprice.findByPricestd", query = "SELECT p FROM Productprice p WHERE p.pricestd = :pricestd"),
    @NamedQuery(name = "Productprice.findByPricelimit", query = "SELECT p FROM Productprice p WHERE p.pricelimit = :pricelimit"),
    @NamedQuery(name = "Productprice.findByCost", query = "SELECT p FROM Productprice p WHERE p.cost = :cost")})
public class Productprice extends BaseEntity implements IBaseEntity, Serializable {
    @Transient
    private static final long serialVersionUID = 1L;
    /* Property constants */
    public static final String PROP_PRODUCTPRICEID = "productpriceId";
    // Each PROP_ constant equals the name of the field its setter changes and is the property name
    // passed to firePropertyChange, so renaming a field means renaming its constant value too.
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_PRICELIST = "pricelist";
    public static final String PROP_PRICESTD = "pricestd";
    public static final String PROP_PRICELIMIT = "pricelimit";
    public static final String PROP_COST = "cost";
    public static final String PROP_PRICELISTVERSIONID = "pricelistVersionId";
    public static final String PROP_PRODUCTID = "productId";

    // Primary key: a caller-assigned string of at most 32 characters. No generation strategy is
    // declared, so it must be set before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "productprice_id", nullable = false, length = 32)
    private String productpriceId;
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
    // The four amounts are primitive doubles, so they read 0.0 until set and can never be null, in
    // line with their non-null columns.
    @Basic(optional = false)
    @Column(name = "pricelist", nullable = false)
    private double pricelist;
    @Basic(optional = false)
    @Column(name = "pricestd", nullable = false)
    private double pricestd;
    @Basic(optional = false)
    @Column(name = "pricelimit", nullable = false)
    private double pricelimit;
    @Basic(optional = false)
    @Column(name = "cost", nullable = false)
    private double cost;
    // Both links are required by the mapping, yet no constructor sets them. setPricelistVersionId
    // and setProductId must be called before the entity is persisted or passed to toString.
    @JoinColumn(name = "pricelist_version_id", referencedColumnName = "pricelist_version_id", nullable = false)
    @ManyToOne(optional = false)
    private PricelistVersion pricelistVersionId;
    @JoinColumn(name = "product_id", referencedColumnName = "product_id", nullable = false)
    @ManyToOne(optional = false)
    private Product productId;

    public Productprice() {
    }

    // Sets only the key and leaves the other non-null columns null or 0.0. That is enough for
    // comparisons through equals, but not for an insert.
    public Productprice(String productpriceId) {
        this.productpriceId = productpriceId;
    }

    // Fills every non-null basic column but neither of the two required links.
    public Productprice(String productpriceId, Character isactive, Date created, String createdby, Date updated, String updatedby, double pricelist, double pricestd, double pricelimit, double cost) {
        this.productpriceId = productpriceId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.pricelist = pricelist;
        this.pricestd = pricestd;
        this.pricelimit = pricelimit;
        this.cost = cost;
    }

    @Override
    public int hashCode() {
        // The hash comes from the key alone, so it agrees with equals, and an instance without a
        // key hashes to 0. Changing productpriceId while the object sits in a hash-based
        // collection leaves it in the wrong bucket.
        int hash;
        return hash = 0 + (productpriceId != null ? productpriceId.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails the instanceof test, so the result is false.
        if (!(object instanceof Productprice)) {
            return false;
        }
        Productprice other = (Productprice) object;
        // Compares keys only, so two instances with the same productpriceId are equal whatever
        // their prices. Two instances whose keys are both null, such as two fresh no-argument
        // instances, also count as equal.
        if ((this.productpriceId == null && other.productpriceId != null) || (this.productpriceId != null && !this.productpriceId.equals(other.productpriceId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Needs pricelistVersionId set, or it throws NullPointerException. The amount gets two
        // decimals in a field at least five wide, then a dot becomes a comma: for a version named
        // A and pricelist 3.5 under a dot locale, this gives "A  3,50". String.format uses the
        // default locale, so where the separator is already a comma the replace changes nothing.
        return pricelistVersionId.getName() + " " + String.format("%5.2f", pricelist).replace('.', ',');
    }
    
    public String getProductpriceId() {
        return productpriceId;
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

    public double getPricelist() {
        return pricelist;
    }

    public double getPricestd() {
        return pricestd;
    }

    public double getPricelimit() {
        return pricelimit;
    }

    public double getCost() {
        return cost;
    }

    public PricelistVersion getPricelistVersionId() {
        return pricelistVersionId;
    }

    public Product getProductId() {
        return productId;
    }

    public void setProductpriceId(String productpriceId) {
        // The old value is read before the assignment so the event can carry both values. Every
        // setter below follows the same order.
        String oldProductpriceId = this.productpriceId;
        this.productpriceId = productpriceId;
        firePropertyChange(PROP_PRODUCTPRICEID, oldProductpriceId, productpriceId);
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

    public void setPricelist(double pricelist) {
        double oldPricelist = this.pricelist;
        this.pricelist = pricelist;
        firePropertyChange(PROP_PRICELIST, oldPricelist, pricelist);
    }

    public void setPricestd(double pricestd) {
        double oldPricestd = this.pricestd;
        this.pricestd = pricestd;
        firePropertyChange(PROP_PRICESTD, oldPricestd, pricestd);
    }

    public void setPricelimit(double pricelimit) {
        double oldPricelimit = this.pricelimit;
        this.pricelimit = pricelimit;
        firePropertyChange(PROP_PRICELIMIT, oldPricelimit, pricelimit);
    }

    public void setCost(double cost) {
        double oldCost = this.cost;
        this.cost = cost;
        firePropertyChange(PROP_COST, oldCost, cost);
    }

    public void setPricelistVersionId(PricelistVersion pricelistVersionId) {
        PricelistVersion oldPricelistVersionId = this.pricelistVersionId;
        this.pricelistVersionId = pricelistVersionId;
        firePropertyChange(PROP_PRICELISTVERSIONID, oldPricelistVersionId, pricelistVersionId);
    }

    public void setProductId(Product productId) {
        Product oldProductId = this.productId;
        this.productId = productId;
        firePropertyChange(PROP_PRODUCTID, oldProductId, productId);
    }

    // Satisfies IBaseEntity by returning the key field directly, which is null for an instance
    // made with the no-argument constructor.
    @Override
    public Object getID() {
        return productpriceId;
    }
}
