/*
 * Maps one row of the invoiceline table to a JPA entity that ties a line to its required Invoice
 * and to optional product, tax, unit and discount rows. It also holds the line's quantity, prices,
 * amounts, tare weights, scale number, lot, and packing and expiration dates. Named queries on the
 * class look rows up by key or by equality on a single column. Each setter stores the new value
 * and then calls the inherited firePropertyChange with a PROP_ constant and the old and new
 * values. Identity for equals and hashCode rests only on invoicelineId.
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
 * Invoice line entity.
 */
@Entity
@Table(name = "invoiceline", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each query matches by exact equality on one bound parameter named like the field. So
    // findByCreated and findByUpdated only return rows whose timestamp matches exactly, and the
    // queries on double columns compare floating-point values exactly.
    @NamedQuery(name = "Invoiceline.findAll", query = "SELECT i FROM Invoiceline i"),
    @NamedQuery(name = "Invoiceline.findByInvoicelineId", query = "SELECT i FROM Invoiceline i WHERE i.invoicelineId = :invoicelineId"),
    @NamedQuery(name = "Invoiceline.findByIsactive", query = "SELECT i FROM Invoiceline i WHERE i.isactive = :isactive"),
    @NamedQuery(name = "Invoiceline.findByCreated", query = "SELECT i FROM Invoiceline i WHERE i.created = :created"),
    @NamedQuery(name = "Invoiceline.findByCreatedby", query = "SELECT i FROM Invoiceline i WHERE i.createdby = :createdby"),
    @NamedQuery(name = "Invoiceline.findByUpdated", query = "SELECT i FROM Invoiceline i WHERE i.updated = :updated"),
    @NamedQuery(name = "Invoiceline.findByUpdatedby", query = "SELECT i FROM Invoiceline i WHERE i.updatedby = :updatedby"),
    @NamedQuery(name = "Invoiceline.findByLine", query = "SELECT i FROM Invoiceline i WHERE i.line = :line"),
    @NamedQuery(name = "Invoiceline.findByQtyinvoiced", query = "SELECT i FROM Invoiceline i WHERE i.qtyinvoiced = :qtyinvoiced"),
    @NamedQuery(name = "Invoiceline.findByPricelist", query = "SELECT i FROM Invoiceline i WHERE i.pricelist = :pricelist"),
    @NamedQuery(name = "Invoiceline.findByPriceactual", query = "SELECT i FROM Invoiceline i WHERE i.priceactual = :priceactual"),
    @NamedQuery(name = "Invoiceline.findByLinenetamt", query = "SELECT i FROM Invoiceline i WHERE i.linenetamt = :linenetamt"),
    @NamedQuery(name = "Invoiceline.findByTaxBase", query = "SELECT i FROM Invoiceline i WHERE i.taxBase = :taxBase"),
    @NamedQuery(name = "Invoiceline.findByTaxamt", query = "SELECT i FROM Invoiceline i WHERE i.taxamt = :taxamt"),
    @NamedQuery(name = "Invoiceline.findByDiscountBase", query = "SELECT i FROM Invoiceline i WHERE i.discountBase = :discountBase"),
    @NamedQuery(name = "Invoiceline.findByDiscountamt", query = "SELECT i FROM Invoiceline i WHERE i.discountamt = :discountamt")})
public class Invoiceline extends BaseEntity implements IBaseEntity, Serializable {
    private static final long serialVersionUID = 1L;
    // Event names that the setters pass to firePropertyChange. Listeners must compare against
    // these constants rather than field or column names, because several differ: PROP_TAREWATER is
    // tareWater, while the field is tarewater and the column is tare_water.
    public static final String PROP_INVOICELINEID = "invoicelineId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_LINE = "line";
    public static final String PROP_QTYINVOICED = "qtyinvoiced";
    public static final String PROP_PRICELIST = "pricelist";
    public static final String PROP_PRICEACTUAL = "priceactual";
    public static final String PROP_LINENETAMT = "linenetamt";
    public static final String PROP_TAXBASE = "taxBase";
    public static final String PROP_TAXAMT = "taxamt";
    public static final String PROP_DISCOUNTBASE = "discountBase";
    public static final String PROP_DISCOUNTAMT = "discountamt";
    public static final String PROP_DISCOUNTID = "discountId";
    public static final String PROP_INVOICEID = "invoiceId";
    public static final String PROP_PRODUCTID = "productId";
    public static final String PROP_TAXID = "taxId";
    public static final String PROP_UOMID = "uomId";
    public static final String PROP_TARE = "tare";
    public static final String PROP_TAREWATER = "tareWater";
    public static final String PROP_SCALENUMBER = "scalenumber";
    public static final String PROP_LOT = "lot";
    public static final String PROP_EXPIRATIONDATE = "expiration_date";
    public static final String PROP_PACKINGDATE = "packing_date";
    // Primary key of at most 32 characters. No generator is mapped, so the caller must assign it
    // before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "invoiceline_id", nullable = false, length = 32)
    private String invoicelineId;
    // Stored as a single character rather than a boolean, so findByIsactive must be bound with a
    // Character value.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // The four audit columns created, createdby, updated and updatedby are all non-null, and
    // nothing in this class fills them. Whoever persists the entity must set all four.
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
    // This and the required amount fields below are primitives. An instance from the no-argument
    // constructor therefore holds 0 in each until it is set, never null.
    @Basic(optional = false)
    @Column(name = "line", nullable = false)
    private long line;
    @Basic(optional = false)
    @Column(name = "qtyinvoiced", nullable = false)
    private double qtyinvoiced;
    @Basic(optional = false)
    @Column(name = "pricelist", nullable = false)
    private double pricelist;
    @Basic(optional = false)
    @Column(name = "priceactual", nullable = false)
    private double priceactual;
    @Basic(optional = false)
    @Column(name = "linenetamt", nullable = false)
    private double linenetamt;
    // Tare and tare_water are stored as primitive doubles but exposed through Double getters and
    // setters. Passing null to setTare or setTareWater throws NullPointerException when the
    // argument is unboxed.
    @Basic(optional = false)
    @Column(name = "tare", nullable = false)
    private double tare;
    @Basic(optional = false)
    @Column(name = "tare_water", nullable = false)
    private double tarewater;
    // The tax and discount amounts are boxed Doubles on nullable columns, so null here means no
    // value was recorded, unlike the required primitive amounts above.
    @Column(name = "tax_base", precision = 17, scale = 17)
    private Double taxBase;
    @Column(name = "taxamt", precision = 17, scale = 17)
    private Double taxamt;
    @Column(name = "discount_base", precision = 17, scale = 17)
    private Double discountBase;
    @Column(name = "discountamt", precision = 17, scale = 17)
    private Double discountamt;
    // Optional many-to-one links: a null reference is stored as a null foreign key. Among the
    // relations, only the invoice link is declared non-optional.
    @JoinColumn(name = "discount_id", referencedColumnName = "discount_id")
    @ManyToOne
    private DiscountSchema discountId;
    // Required owning invoice. The join column is declared non-null, so persisting a line whose
    // invoice is still null fails.
    @JoinColumn(name = "invoice_id", referencedColumnName = "invoice_id", nullable = false)
    @ManyToOne(optional = false)
    private Invoice invoiceId;
    @JoinColumn(name = "product_id", referencedColumnName = "product_id")
    @ManyToOne
    private Product productId;
    @JoinColumn(name = "tax_id", referencedColumnName = "tax_id")
    @ManyToOne
    private Tax taxId;
    @JoinColumn(name = "uom_id", referencedColumnName = "uom_id")
    @ManyToOne
    private Uom uomId;
    // Required, and at most 3 characters long.
    @Basic(optional = false)
    @Column(name = "scale_number", nullable = false, length = 3)
    private String scalenumber;
    @Column(name = "lot", length = 20)
    private String lot;
    @Column(name = "packing_date")
    private Date packing_date;
    @Column(name = "expiration_date")
    private Date expiration_date;

    // No-argument constructor used by JPA. All references start null and all primitive amounts
    // start at zero.
    public Invoiceline() {
    }

    // Because equals and hashCode use only the key, an instance built here compares equal to a
    // fully loaded line that has the same key.
    public Invoiceline(String invoicelineId) {
        this.invoicelineId = invoicelineId;
    }

    // Fills every required scalar column plus lot and the two dates. The relations and the
    // nullable tax and discount amounts stay null, and the invoice must still be set before
    // persisting. The arguments run expiration_date before packing_date, so callers must pass them
    // in that order. No change events fire, because fields are assigned directly.
    public Invoiceline(String invoicelineId, Character isactive, Date created, String createdby, Date updated, String updatedby, long line, double qtyinvoiced, double pricelist, double priceactual, double linenetamt, double tare, double tarewater, String scalenumber, String lot, Date expiration_date, Date packing_date) {
        this.invoicelineId = invoicelineId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.line = line;
        this.qtyinvoiced = qtyinvoiced;
        this.pricelist = pricelist;
        this.priceactual = priceactual;
        this.linenetamt = linenetamt;
        this.tare = tare;
        this.tarewater = tarewater;
        this.scalenumber = scalenumber;
        this.lot = lot;
        this.packing_date = packing_date;
        this.expiration_date = expiration_date;
    }

    // Hash of the key alone, or 0 for a null key. Changing the key through setInvoicelineId while
    // the entity sits in a HashSet, or as a HashMap key, leaves it in the wrong bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (invoicelineId != null ? invoicelineId.hashCode() : 0);
        return hash;
    }

    // Two lines are equal when both keys are null or the keys are equal strings. For example, two
    // instances from the no-argument constructor compare equal. A null argument or an object of
    // another class fails the instanceof test and gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Invoiceline)) {
            return false;
        }
        Invoiceline other = (Invoiceline) object;
        if ((this.invoicelineId == null && other.invoicelineId != null) ||
            (this.invoicelineId != null && !this.invoicelineId.equals(other.invoicelineId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Reads only the key, so printing a line never reads its relations or amounts.
        return "org.fenmeria.db.Invoiceline[ invoicelineId=" + invoicelineId + " ]";
    }

    public String getInvoicelineId() {
        return invoicelineId;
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

    public String getScalenumber() {
        return scalenumber;
    }

    public long getLine() {
        return line;
    }

    public double getQtyinvoiced() {
        return qtyinvoiced;
    }

    public double getPricelist() {
        return pricelist;
    }

    public double getPriceactual() {
        return priceactual;
    }

    public double getLinenetamt() {
        return linenetamt;
    }

    public Double getTaxBase() {
        return taxBase;
    }

    public Double getTaxamt() {
        return taxamt;
    }

    public Double getDiscountBase() {
        return discountBase;
    }

    public Double getDiscountamt() {
        return discountamt;
    }

    // Boxes the primitive field, so the result is never null even when no tare was set; it is then
    // 0.0.
    public Double getTare() {
        return tare;
    }

    public Double getTareWater() {
        return tarewater;
    }

    public DiscountSchema getDiscountId() {
        return discountId;
    }

    public Invoice getInvoiceId() {
        return invoiceId;
    }

    public Product getProductId() {
        return productId;
    }

    public Tax getTaxId() {
        return taxId;
    }

    public Uom getUomId() {
        return uomId;
    }

    public String getLot() {
        return lot;
    }

    public Date getExpiration_date() {
        return expiration_date;
    }

    public Date getPacking_date() {
        return packing_date;
    }

    // The old value is read before assignment so the event carries the value being replaced.
    // Changing the key also changes the results of hashCode and equals.
    public void setInvoicelineId(String invoicelineId) {
        String oldInvoicelineId = this.invoicelineId;
        this.invoicelineId = invoicelineId;
        firePropertyChange(PROP_INVOICELINEID, oldInvoicelineId, invoicelineId);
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
    
    // Fires under PROP_SCALENUMBER, whose text is scalenumber; listeners keyed on the setter's own
    // spelling will not match.
    public void setScaleNumber(String scalenumber) {
        String oldScalenumber = this.scalenumber;
        this.scalenumber = scalenumber;
        firePropertyChange(PROP_SCALENUMBER, oldScalenumber, scalenumber);
    }

    public void setLine(long line) {
        long oldLine = this.line;
        this.line = line;
        firePropertyChange(PROP_LINE, oldLine, line);
    }

    public void setQtyinvoiced(double qtyinvoiced) {
        double oldQtyinvoiced = this.qtyinvoiced;
        this.qtyinvoiced = qtyinvoiced;
        firePropertyChange(PROP_QTYINVOICED, oldQtyinvoiced, qtyinvoiced);
    }

    public void setPricelist(double pricelist) {
        double oldPricelist = this.pricelist;
        this.pricelist = pricelist;
        firePropertyChange(PROP_PRICELIST, oldPricelist, pricelist);
    }

    public void setPriceactual(double priceactual) {
        double oldPriceactual = this.priceactual;
        this.priceactual = priceactual;
        firePropertyChange(PROP_PRICEACTUAL, oldPriceactual, priceactual);
    }

    public void setLinenetamt(double linenetamt) {
        double oldLinenetamt = this.linenetamt;
        this.linenetamt = linenetamt;
        firePropertyChange(PROP_LINENETAMT, oldLinenetamt, linenetamt);
    }

    public void setTaxBase(Double taxBase) {
        Double oldTaxBase = this.taxBase;
        this.taxBase = taxBase;
        firePropertyChange(PROP_TAXBASE, oldTaxBase, taxBase);
    }

    public void setTaxamt(Double taxamt) {
        Double oldTaxamt = this.taxamt;
        this.taxamt = taxamt;
        firePropertyChange(PROP_TAXAMT, oldTaxamt, taxamt);
    }

    public void setDiscountBase(Double discountBase) {
        Double oldDiscountBase = this.discountBase;
        this.discountBase = discountBase;
        firePropertyChange(PROP_DISCOUNTBASE, oldDiscountBase, discountBase);
    }

    public void setDiscountamt(Double discountamt) {
        Double oldDiscountamt = this.discountamt;
        this.discountamt = discountamt;
        firePropertyChange(PROP_DISCOUNTAMT, oldDiscountamt, discountamt);
    }
    
    // For a null argument, oldTare is captured first, and then unboxing throws at the assignment.
    // The field keeps its value and no event fires.
    public void setTare(Double tare) {
        Double oldTare = this.tare;
        this.tare = tare;
        firePropertyChange(PROP_TARE, oldTare, tare);
    }
    
    // Same null behaviour as setTare. The event name is PROP_TAREWATER, not the field name
    // tarewater.
    public void setTareWater(Double tareWater) {
        Double oldTareWater = this.tarewater;
        this.tarewater = tareWater;
        firePropertyChange(PROP_TAREWATER, oldTareWater, tareWater);
    }

    public void setDiscountId(DiscountSchema discountId) {
        DiscountSchema oldDiscountId = this.discountId;
        this.discountId = discountId;
        firePropertyChange(PROP_DISCOUNTID, oldDiscountId, discountId);
    }

    // The many-to-one side owns the invoice_id column, so this reference is what the provider
    // writes for the link.
    public void setInvoiceId(Invoice invoiceId) {
        Invoice oldInvoiceId = this.invoiceId;
        this.invoiceId = invoiceId;
        firePropertyChange(PROP_INVOICEID, oldInvoiceId, invoiceId);
    }

    public void setProductId(Product productId) {
        Product oldProductId = this.productId;
        this.productId = productId;
        firePropertyChange(PROP_PRODUCTID, oldProductId, productId);
    }

    public void setTaxId(Tax taxId) {
        Tax oldTaxId = this.taxId;
        this.taxId = taxId;
        firePropertyChange(PROP_TAXID, oldTaxId, taxId);
    }

    public void setUomId(Uom uomId) {
        Uom oldUomId = this.uomId;
        this.uomId = uomId;
        firePropertyChange(PROP_UOMID, oldUomId, uomId);
    }

    public void setLot(String lot) {
        String oldLot = this.lot;
        this.lot = lot;
        firePropertyChange(PROP_LOT, oldLot, lot);
    }

    public void setExpiration_date(Date expiration_date) {
        Date oldExpirationDate = this.expiration_date;
        this.expiration_date = expiration_date;
        firePropertyChange(PROP_EXPIRATIONDATE, oldExpirationDate, expiration_date);
    }
    
    public void setPacking_date(Date packing_date) {
        Date oldPackingDate = this.packing_date;
        this.packing_date = packing_date;
        firePropertyChange(PROP_PACKINGDATE, oldPackingDate, packing_date);
    }

    // Returns the same key that equals and hashCode use, typed as Object.
    @Override
    public Object getID() {
        return invoicelineId;
    }
    
}
