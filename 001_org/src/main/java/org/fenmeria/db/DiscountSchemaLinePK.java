/*
 * Embeddable composite key that pairs a line id with a schema id, both non-null string columns of
 * at most 32 characters. Two keys are equal only when both ids match, compared null-safely. The
 * hash adds the two ids' string hashes, so it stays consistent with equals.
 */
package org.fenmeria.db;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DiscountSchemaLinePK implements Serializable {

    @Basic(optional = false)
    @Column(name = "discount_schema_line_id", nullable = false, length = 32)
    private String discountSchemaLineId;
    @Basic(optional = false)
    @Column(name = "discount_schema_id", nullable = false, length = 32)
    private String discountSchemaId;

    /**
     * No-argument constructor needed for a JPA embeddable; both ids start as null.
     */
    public DiscountSchemaLinePK() {
    }

    public DiscountSchemaLinePK(String discountSchemaLineId, String discountSchemaId) {
        this.discountSchemaLineId = discountSchemaLineId;
        this.discountSchemaId = discountSchemaId;
    }

    public String getDiscountSchemaLineId() {
        return discountSchemaLineId;
    }

    public void setDiscountSchemaLineId(String discountSchemaLineId) {
        this.discountSchemaLineId = discountSchemaLineId;
    }

    public String getDiscountSchemaId() {
        return discountSchemaId;
    }

    public void setDiscountSchemaId(String discountSchemaId) {
        this.discountSchemaId = discountSchemaId;
    }

    @Override
    public int hashCode() {
        // Adds the two string hashes, with a null contributing 0. For example, ids "a","b" and
        // "b","a" hash alike, but equals tells them apart because it compares field by field.
        int hash = 0;
        hash += (discountSchemaLineId != null ? discountSchemaLineId.hashCode() : 0);
        hash += (discountSchemaId != null ? discountSchemaId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DiscountSchemaLinePK)) {
            return false;
        }
        DiscountSchemaLinePK other = (DiscountSchemaLinePK) object;
        // Both ids are checked the same way: a mismatch when exactly one side is null, or when
        // both are set and differ.
        if ((this.discountSchemaLineId == null && other.discountSchemaLineId != null) || (this.discountSchemaLineId != null && !this.discountSchemaLineId.equals(other.discountSchemaLineId))) {
            return false;
        }
        if ((this.discountSchemaId == null && other.discountSchemaId != null) || (this.discountSchemaId != null && !this.discountSchemaId.equals(other.discountSchemaId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "org.fenmeria.db.DiscountSchemaLinePK[ discountSchemaLineId=" + discountSchemaLineId + ", discountSchemaId=" + discountSchemaId + " ]";
    }
    
}
