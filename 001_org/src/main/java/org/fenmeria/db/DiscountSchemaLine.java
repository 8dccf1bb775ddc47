/*
 * Maps one row of discount_schema_line in the cuora catalog's public schema to a JPA entity, which
 * can also be bound as an XML root element. Each line belongs to one DiscountSchema through a
 * many-to-one join. It carries a source code, minimum and maximum amounts, an optional fixed
 * limit, a margin and a rate. Identity rests only on the 32-character string id, which equals,
 * hashCode and getID all read. Every setter stores the new value and then passes the property name
 * with the old and new values to firePropertyChange, inherited from BaseEntity.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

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
@Table(name = "discount_schema_line", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each named query filters on one mapped field through a parameter that has the same name as
    // that field.
    @NamedQuery(name = "DiscountSchemaLine.findAll", query = "SELECT d FROM DiscountSchemaLine d"),
    @NamedQuery(name = "DiscountSchemaLine.findByDiscountSchemaLineId", query = "SELECT d FROM DiscountSchemaLine d WHERE d.discountSchemaLineId = :discountSchemaLineId"),
    @NamedQuery(name = "DiscountSchemaLine.findByIsactive", query = "SELECT d FROM DiscountSchemaLine d WHERE d.isactive = :isactive"),
    @NamedQuery(name = "DiscountSchemaLine.findByCreated", query = "SELECT d FROM DiscountSchemaLine d WHERE d.created = :created"),
    @NamedQuery(name = "DiscountSchemaLine.findByCreatedby", query = "SELECT d FROM DiscountSchemaLine d WHERE d.createdby = :createdby"),
    @NamedQuery(name = "DiscountSchemaLine.findByUpdated", query = "SELECT d FROM DiscountSchemaLine d WHERE d.updated = :updated"),
    @NamedQuery(name = "DiscountSchemaLine.findByUpdatedby", query = "SELECT d FROM DiscountSchemaLine d WHERE d.updatedby = :updatedby"),    
    @NamedQuery(name = "DiscountSchemaLine.findByDiscountSchemaId", query = "SELECT d FROM DiscountSchemaLine d WHERE d.discountSchemaId = :discountSchemaId ORDER BY d.limitFixed"),
    @NamedQuery(name = "DiscountSchemaLine.findBySource", query = "SELECT d FROM DiscountSchemaLine d WHERE d.source = :source"),
    @NamedQuery(name = "DiscountSchemaLine.findByLimitMinamt", query = "SELECT d FROM DiscountSchemaLine d WHERE d.limitMinamt = :limitMinamt"),
    @NamedQuery(name = "DiscountSchemaLine.findByLimitMaxamt", query = "SELECT d FROM DiscountSchemaLine d WHERE d.limitMaxamt = :limitMaxamt"),
    @NamedQuery(name = "DiscountSchemaLine.findByLimitFixed", query = "SELECT d FROM DiscountSchemaLine d WHERE d.limitFixed = :limitFixed"),
    @NamedQuery(name = "DiscountSchemaLine.findByLimitMargin", query = "SELECT d FROM DiscountSchemaLine d WHERE d.limitMargin = :limitMargin"),
    @NamedQuery(name = "DiscountSchemaLine.findByRate", query = "SELECT d FROM DiscountSchemaLine d WHERE d.rate = :rate")})
public class DiscountSchemaLine extends BaseEntity implements IBaseEntity, Serializable {

    private static final long serialVersionUID = 1L;
    // Primary key, a string of at most 32 characters. It is the only field that equals, hashCode,
    // toString and getID look at.
    @Id
    @Basic(optional = false)
    @Column(name = "discount_schema_line_id", nullable = false, length = 32)
    private String discountSchemaLineId;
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
    
    // Joins the discount_schema_id column to the discount_id column of the owning schema's table.
    // Unlike the other columns it has no optional=false, and @ManyToOne defaults to optional, so
    // the link may be null.
    @JoinColumn(name = "discount_schema_id", referencedColumnName = "discount_id")
    @ManyToOne    
    private DiscountSchema discountSchemaId;
    @Basic(optional = false)
    @Column(name = "source", nullable = false)
    private int source;
    @Basic(optional = false)
    @Column(name = "limit_minamt", nullable = false)
    private double limitMinamt;
    @Basic(optional = false)
    @Column(name = "limit_maxamt", nullable = false)
    private double limitMaxamt;
    // This is the only limit held as a nullable Double. The full constructor never sets it, so it
    // stays null until setLimitFixed is called. equalsLimit and the findByDiscountSchemaId
    // ordering both read it.
    @Column(name = "limit_fixed", precision = 17, scale = 17)
    private Double limitFixed;
    @Basic(optional = false)
    @Column(name = "limit_margin", nullable = false)
    private double limitMargin;
    @Basic(optional = false)
    @Column(name = "rate", nullable = false)
    private double rate;

    // Property names passed to firePropertyChange. Each one equals its Java field name, which is
    // also the parameter name used in the matching named query.
    public static final String PROP_DISCOUNTSCHEMALINEID = "discountSchemaLineId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    
    public static final String PROP_DISCOUNTSCHEMAID = "discountSchemaId";
    public static final String PROP_SOURCE = "source";
    public static final String PROP_LIMITMINAMT = "limitMinamt";
    public static final String PROP_LIMITMAXAMT = "limitMaxamt";
    public static final String PROP_LIMITFIXED = "limitFixed";
    public static final String PROP_LIMITMARGIN = "limitMargin";
    public static final String PROP_RATE = "rate";

    // No-argument constructor that JPA uses to build instances. Every field starts as null or
    // zero.
    public DiscountSchemaLine() {
    }

    // Holds only the key, which is enough for equals and hashCode because they look at nothing
    // else.
    public DiscountSchemaLine(String discountSchemaLineId) {
        this.discountSchemaLineId = discountSchemaLineId;
    }

    // Assigns every non-nullable column directly without calling firePropertyChange, and leaves
    // limitFixed null.
    public DiscountSchemaLine(String discountSchemaLineId, Character isactive,
            Date created, String createdby, Date updated, String updatedby,            
            DiscountSchema discountSchemaId, int source, double limitMinamt, 
            double limitMaxamt, double limitMargin, double rate) {
        this.discountSchemaLineId = discountSchemaLineId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.discountSchemaId = discountSchemaId;
        this.source = source;
        this.limitMinamt = limitMinamt;
        this.limitMaxamt = limitMaxamt;
        this.limitMargin = limitMargin;
        this.rate = rate;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which keeps it consistent with equals; a null id yields 0.
        int hash = 0;
        hash += (discountSchemaLineId != null ? discountSchemaLineId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DiscountSchemaLine)) {
            return false;
        }
        DiscountSchemaLine other = (DiscountSchemaLine) object;
        // Returns false when exactly one id is null, or when both are set and differ. When both
        // ids are null the check falls through and the method returns true.
        if ((this.discountSchemaLineId == null && other.discountSchemaLineId != null) || (this.discountSchemaLineId != null && !this.discountSchemaLineId.equals(other.discountSchemaLineId))) {
            return false;
        }
        return true;
    }
    
    public boolean equalsLimit(Double limit) {
        
        // Objects.equals treats two nulls as a match and never matches null against a number. For
        // non-null values it uses Double.equals: for example, limitFixed 100.0 and limit 100.0
        // give true, while 0.0 against -0.0 gives false.
        return Objects.equals(this.limitFixed, limit);
    }

    @Override
    public String toString() {
        return "org.fenmeria.db.DiscountSchemaLine[ discountSchemaLineId=" + discountSchemaLineId + " ]";
    }

    public String getDiscountSchemaLineId() {
        return discountSchemaLineId;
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
    
    public DiscountSchema getDiscountSchemaId() {
        return discountSchemaId;
    }

    public int getSource() {
        return source;
    }

    public double getLimitMinamt() {
        return limitMinamt;
    }

    public double getLimitMaxamt() {
        return limitMaxamt;
    }

    // Returns null when no fixed limit has been set, unlike the primitive getters around it.
    public Double getLimitFixed() {
        return limitFixed;
    }

    public double getLimitMargin() {
        return limitMargin;
    }

    public double getRate() {
        return rate;
    }

    public void setDiscountSchemaLineId(String discountSchemaLineId) {
        // The previous value is saved before the assignment because firePropertyChange needs both
        // the old and new values. Swapping the first two lines would report the new value twice,
        // and every setter below keeps this same order.
        String oldDiscountSchemaLineId = this.discountSchemaLineId;
        this.discountSchemaLineId = discountSchemaLineId;
        firePropertyChange(PROP_DISCOUNTSCHEMALINEID, oldDiscountSchemaLineId, discountSchemaLineId);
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
    
    public void setDiscountSchemaId(DiscountSchema discountSchemaId) {
        DiscountSchema oldDiscountSchemaId = this.discountSchemaId;
        this.discountSchemaId = discountSchemaId;
        firePropertyChange(PROP_DISCOUNTSCHEMAID, oldDiscountSchemaId, discountSchemaId);
    }

    public void setSource(int source) {
        // The int and double setters pass their primitive old and new values in the same way. None
        // of the setters skips the call when the value is unchanged.
        int oldSource = this.source;
        this.source = source;
        firePropertyChange(PROP_SOURCE, oldSource, source);
    }

    public void setLimitMinamt(double limitMinamt) {
        double oldLimitMinamt = this.limitMinamt;
        this.limitMinamt = limitMinamt;
        firePropertyChange(PROP_LIMITMINAMT, oldLimitMinamt, limitMinamt);
    }

    public void setLimitMaxamt(double limitMaxamt) {
        double oldLimitMaxamt = this.limitMaxamt;
        this.limitMaxamt = limitMaxamt;
        firePropertyChange(PROP_LIMITMAXAMT, oldLimitMaxamt, limitMaxamt);
    }

    public void setLimitFixed(Double limitFixed) {
        Double oldLimitFixed = this.limitFixed;
        this.limitFixed = limitFixed;
        firePropertyChange(PROP_LIMITFIXED, oldLimitFixed, limitFixed);
    }

    public void setLimitMargin(double limitMargin) {
        double oldLimitMargin = this.limitMargin;
        this.limitMargin = limitMargin;
        firePropertyChange(PROP_LIMITMARGIN, oldLimitMargin, limitMargin);
    }

    public void setRate(double rate) {
        double oldRate = this.rate;
        this.rate = rate;
        firePropertyChange(PROP_RATE, oldRate, rate);
    }

    @Override
    public Object getID() {
        // Returns the same string id that equals and hashCode use, typed as Object as the
        // overridden method declares.
        return this.discountSchemaLineId;
    }
}
