/*
 * Maps one row of product_bom in the cuora catalog to a JPA entity that is also a JAXB root
 * element. Each row joins two Product rows through separate required foreign keys, product_id and
 * bom_id, and carries a line number, a quantity and optional description and type text. Setters
 * store the value and report the change under a PROP_ name through the inherited
 * firePropertyChange. Identity for equals, hashCode and getID rests on the string key alone.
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

@Entity
@Table(name = "product_bom", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each query matches one column for equality. findByBomqty compares a double exactly, so a
    // quantity produced by arithmetic, such as 0.1 + 0.2, may not match a row stored as 0.3.
    @NamedQuery(name = "ProductBom.findAll", query = "SELECT p FROM ProductBom p"),
    @NamedQuery(name = "ProductBom.findByProductBomId", query = "SELECT p FROM ProductBom p WHERE p.productBomId = :productBomId"),
    @NamedQuery(name = "ProductBom.findByIsactive", query = "SELECT p FROM ProductBom p WHERE p.isactive = :isactive"),
    @NamedQuery(name = "ProductBom.findByCreated", query = "SELECT p FROM ProductBom p WHERE p.created = :created"),
    @NamedQuery(name = "ProductBom.findByCreatedby", query = "SELECT p FROM ProductBom p WHERE p.createdby = :createdby"),
    @NamedQuery(name = "ProductBom.findByUpdated", query = "SELECT p FROM ProductBom p WHERE p.updated = :updated"),
    @NamedQuery(name = "ProductBom.findByUpdatedby", query = "SELECT p FROM ProductBom p WHERE p.updatedby = :updatedby"),
    @NamedQuery(name = "ProductBom.findByLine", query = "SELECT p FROM ProductBom p WHERE p.line = :line"),
    @NamedQuery(name = "ProductBom.findByBomqty", query = "SELECT p FROM ProductBom p WHERE p.bomqty = :bomqty"),
    @NamedQuery(name = "ProductBom.findByDescription", query = "SELECT p FROM ProductBom p WHERE p.description = :description"),
    @NamedQuery(name = "ProductBom.findByBomtype", query = "SELECT p FROM ProductBom p WHERE p.bomtype = :bomtype")})
public class ProductBom extends BaseEntity implements IBaseEntity,Serializable {
    private static final long serialVersionUID = 1L;
    // Names used in change events, each matching a field name. PROP_BOM is "bomId", the name under
    // which setProduct reports its change.
    public static final String PROP_PRODUCTBOMID = "productBomId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_LINE = "line";
    public static final String PROP_BOMQTY = "bomqty";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_BOMTYPE = "bomtype";
    public static final String PROP_PRODUCTID = "productId";
    public static final String PROP_BOM = "bomId";
    // Key of at most 32 characters. No generator is declared, so the caller must assign it before
    // the row is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "product_bom_id", nullable = false, length = 32)
    private String productBomId;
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
    // line and bomqty are primitives, so a new instance starts with 0 and 0.0 rather than null,
    // and these non-nullable columns always receive a value.
    @Basic(optional = false)
    @Column(name = "line", nullable = false)
    private long line;
    @Basic(optional = false)
    @Column(name = "bomqty", nullable = false)
    private double bomqty;
    @Column(name = "description", length = 255)
    private String description;
    @Column(name = "bomtype", length = 60)
    private String bomtype;
    // Both links reference product.product_id: productId through the product_id column and bomId
    // through bom_id, so the same Product can appear on either side of a row.
    @JoinColumn(name = "product_id", referencedColumnName = "product_id", nullable = false)
    @ManyToOne(optional = false)
    private Product productId;
    @JoinColumn(name = "bom_id", referencedColumnName = "product_id", nullable = false)
    @ManyToOne(optional = false)
    private Product bomId;

    public ProductBom() {
    }

    public ProductBom(String productBomId) {
        this.productBomId = productBomId;
    }

    // Sets every basic column marked non-nullable. Both Product links are also required and must
    // be set with setProductId and setProduct before the row is persisted.
    public ProductBom(String productBomId, Character isactive, Date created, String createdby, Date updated, String updatedby, long line, double bomqty) {
        this.productBomId = productBomId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.line = line;
        this.bomqty = bomqty;
    }

    // Hash of the key alone, matching equals. A null key gives 0, and a key of "abc" gives
    // "abc".hashCode().
    public int hashCode() {
        int hash = 0;
        hash += (productBomId != null ? productBomId.hashCode() : 0);
        return hash;
    }

    // Equal when the keys match, and two null keys count as a match. A null argument or any other
    // type gives false.
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProductBom)) {
            return false;
        }
        ProductBom other = (ProductBom) object;
        if ((this.productBomId == null && other.productBomId != null) || (this.productBomId != null && !this.productBomId.equals(other.productBomId))) {
            return false;
        }
        return true;
    }

    public String toString() {
        // Identifies the row by id only, for example "org.fenmeria.db.ProductBom[ productBomId=abc
        // ]", and prints "null" for an unsaved line.
        return new StringBuilder("org.fenmeria.db.ProductBom[ productBomId=").append(productBomId).append(" ]").toString();
    }

    public String getProductBomId() {
        return productBomId;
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

    public long getLine() {
        return line;
    }

    public double getBomqty() {
        return bomqty;
    }

    public String getDescription() {
        return description;
    }

    public String getBomtype() {
        return bomtype;
    }

    public Product getProductId() {
        return productId;
    }

    public Product getBomId() {
        return bomId;
    }

    // The old value is read before the assignment so the event carries both values. Every setter
    // below keeps this order.
    public void setProductBomId(String productBomId) {
        String oldProductBomId = this.productBomId;
        this.productBomId = productBomId;
        firePropertyChange(PROP_PRODUCTBOMID, oldProductBomId, productBomId);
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

    // The long is boxed to Long for the event, old value first and then the new one.
    public void setLine(long line) {
        long oldLine = this.line;
        this.line = line;
        firePropertyChange(PROP_LINE, oldLine, line);
    }

    // bomqty is boxed to Double for the event. With no range check, a zero or negative quantity is
    // stored as given.
    public void setBomqty(double bomqty) {
        double oldBomqty = this.bomqty;
        this.bomqty = bomqty;
        firePropertyChange(PROP_BOMQTY, oldBomqty, bomqty);
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, oldDescription, description);
    }

    public void setBomtype(String bomtype) {
        String oldBomtype = this.bomtype;
        this.bomtype = bomtype;
        firePropertyChange(PROP_BOMTYPE, oldBomtype, bomtype);
    }

    // Sets the product_id link. No setBomId exists; the bom_id link is set by setProduct instead.
    public void setProductId(Product productId) {
        Product oldProductId = this.productId;
        this.productId = productId;
        firePropertyChange(PROP_PRODUCTID, oldProductId, productId);
    }

    // Although the parameter is named product, this writes the bomId field (column bom_id) and
    // fires under PROP_BOM. It leaves productId unchanged.
    public void setProduct(Product product) {
        Product oldBomId = this.bomId;
        this.bomId = product;
        firePropertyChange(PROP_BOM, oldBomId, bomId);
    }

    // Returns the key as an Object; this is the same value that equals and hashCode use.
    public Object getID() {
        return productBomId;
    }

}
