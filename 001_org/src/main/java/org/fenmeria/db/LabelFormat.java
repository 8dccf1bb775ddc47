/*
 * Maps one row of the label_format table, a uniquely named template with a numeric type, to a JPA
 * entity. Two product collections point back here through the Product fields labelFormatW and
 * labelFormatU, and the Product side owns both links. Setters store the value and then call the
 * inherited firePropertyChange with a PROP_ constant and the old and new values. Equality rests
 * only on labelFormatId.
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
 * Label format enity. It contains label formats
 */
@Entity
@Table(name = "label_format", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"name"})})
@XmlRootElement
@NamedQueries({
    // Each query binds one parameter named like the field. findByTemplate compares the whole
    // template text for equality, and findByName can return at most one row because name is
    // unique.
    @NamedQuery(name = "LabelFormat.findAll", query = "SELECT l FROM LabelFormat l"),
    @NamedQuery(name = "LabelFormat.findByLabelFormatId", query = "SELECT l FROM LabelFormat l WHERE l.labelFormatId = :labelFormatId"),
    @NamedQuery(name = "LabelFormat.findByIsactive", query = "SELECT l FROM LabelFormat l WHERE l.isactive = :isactive"),
    @NamedQuery(name = "LabelFormat.findByCreated", query = "SELECT l FROM LabelFormat l WHERE l.created = :created"),
    @NamedQuery(name = "LabelFormat.findByCreatedby", query = "SELECT l FROM LabelFormat l WHERE l.createdby = :createdby"),
    @NamedQuery(name = "LabelFormat.findByUpdated", query = "SELECT l FROM LabelFormat l WHERE l.updated = :updated"),
    @NamedQuery(name = "LabelFormat.findByUpdatedby", query = "SELECT l FROM LabelFormat l WHERE l.updatedby = :updatedby"),
    @NamedQuery(name = "LabelFormat.findByName", query = "SELECT l FROM LabelFormat l WHERE l.name = :name"),
    @NamedQuery(name = "LabelFormat.findByTemplate", query = "SELECT l FROM LabelFormat l WHERE l.template = :template")})
public class LabelFormat extends BaseEntity implements IBaseEntity, Serializable {

    private static final long serialVersionUID = 1L;

    public static final String PROP_LABELFORMATID = "labelFormatId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_TEMPLATE = "template";
    // The event names for the two product lists. PROP_PRODUCTLIST1 belongs to the list mapped by
    // labelFormatU.
    public static final String PROP_PRODUCTLIST = "productList";
    public static final String PROP_PRODUCTLIST1 = "productList1";
    public static final String PROP_TYPE = "type";

    // Primary key of at most 32 characters, assigned by the caller, since no generator is mapped.
    @Id
    @Basic(optional = false)
    @Column(name = "label_format_id", nullable = false, length = 32)
    private String labelFormatId;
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
    // Unique and at most 60 characters. Persisting a second format with an existing name fails at
    // the database.
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;
    // Required text whose declared length equals Integer.MAX_VALUE, so the mapping sets no
    // practical cap on template size.
    @Basic(optional = false)
    @Column(name = "template", nullable = false, length = 2147483647)
    private String template;
    // Inverse side of Product.labelFormatW: the provider writes the link from the Product field.
    // Adding to or replacing this list alone changes nothing in the database. With no fetch
    // attribute, a one-to-many loads lazily by default.
    @OneToMany(mappedBy = "labelFormatW")
    private List<Product> productList;
    // Same as productList but for Product.labelFormatU. A product appears in both lists when both
    // of its fields point at this format.
    @OneToMany(mappedBy = "labelFormatU")
    private List<Product> productList1;
    @Basic(optional = false)
    @Column(name = "type")
    private Integer type;

    // No-argument constructor used by JPA. Every field, including both product lists, starts null.
    public LabelFormat() {
    }

    public LabelFormat(String labelFormatId) {
        this.labelFormatId = labelFormatId;
    }

    // Fills every column field directly, so no change events fire. Both product lists stay null
    // until the provider loads them or a setter assigns them.
    public LabelFormat(String labelFormatId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, String template, Integer type) {
        this.labelFormatId = labelFormatId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.template = template;
        this.type = type;
    }

    // Hash of the key alone, or 0 for a null key. Changing the key while the format is in a
    // hash-based collection leaves it in the wrong bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (labelFormatId != null ? labelFormatId.hashCode() : 0);
        return hash;
    }

    // Two formats are equal when both keys are null or the keys are equal strings. A null or
    // foreign-class argument gives false through instanceof.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LabelFormat)) {
            return false;
        }
        LabelFormat other = (LabelFormat) object;
        if ((this.labelFormatId == null && other.labelFormatId != null)
                || (this.labelFormatId != null && !this.labelFormatId.equals(other.labelFormatId))) {
            return false;
        }
        return true;
    }

    // Returns the name itself, so concatenation or list display shows the label name. When the
    // name is unset, toString returns null, and concatenation prints "null".
    @Override
    public String toString() {
        return name;
    }

    public String getLabelFormatId() {
        return labelFormatId;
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

    public String getTemplate() {
        return template;
    }

    public Integer getType() {
        return type;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public List<Product> getProductList1() {
        return productList1;
    }

    public void setLabelFormatId(String labelFormatId) {
        String oldLabelFormatId = this.labelFormatId;
        this.labelFormatId = labelFormatId;
        firePropertyChange(PROP_LABELFORMATID, oldLabelFormatId, labelFormatId);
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

    public void setTemplate(String template) {
        String oldTemplate = this.template;
        this.template = template;
        firePropertyChange(PROP_TEMPLATE, oldTemplate, template);
    }

    // Fires with the old and new list references. Replacing the list does not change the owning
    // Product fields, so the database link stays as it was.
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

    public void setType(Integer type) {
        Integer oldType = this.type;
        this.type = type;
        firePropertyChange(PROP_TYPE, oldType, type);
    }

    // Returns the same key that equals and hashCode use, typed as Object.
    @Override
    public Object getID() {
        return labelFormatId;
    }

}
