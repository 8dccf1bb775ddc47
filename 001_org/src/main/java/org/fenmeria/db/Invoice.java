/*
 * JPA entity for one row of the invoice table (catalog cuora, schema public): it maps the header
 * columns to fields, holds the invoice's lines as a one-to-many list, and holds required
 * many-to-one links to a business partner, partner location, currency, document type and price
 * list, plus an optional link to a TbUser sales rep. The named queries read all invoices or filter
 * on one scalar column at a time through a parameter named after that field. Identity rests on the
 * string key alone, since equals, hashCode, toString and getID read only invoiceId. Each setter
 * stores the new value first and then hands the old and new values to the inherited
 * firePropertyChange under the matching PROP_ constant.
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
@Table(name = "invoice", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // These are JPQL queries, so each WHERE clause names the Java field (for example i.invoiceId)
    // rather than the column (invoice_id), and each parameter has that field's name; renaming a
    // field means editing its query here as well.
    @NamedQuery(name = "Invoice.findAll", query = "SELECT i FROM Invoice i"),
    @NamedQuery(name = "Invoice.findByInvoiceId", query = "SELECT i FROM Invoice i WHERE i.invoiceId = :invoiceId"),
    @NamedQuery(name = "Invoice.findByIsactive", query = "SELECT i FROM Invoice i WHERE i.isactive = :isactive"),
    @NamedQuery(name = "Invoice.findByCreated", query = "SELECT i FROM Invoice i WHERE i.created = :created"),
    @NamedQuery(name = "Invoice.findByCreatedby", query = "SELECT i FROM Invoice i WHERE i.createdby = :createdby"),
    @NamedQuery(name = "Invoice.findByUpdated", query = "SELECT i FROM Invoice i WHERE i.updated = :updated"),
    @NamedQuery(name = "Invoice.findByUpdatedby", query = "SELECT i FROM Invoice i WHERE i.updatedby = :updatedby"),
    @NamedQuery(name = "Invoice.findByDocumentno", query = "SELECT i FROM Invoice i WHERE i.documentno = :documentno"),
    @NamedQuery(name = "Invoice.findByProcessing", query = "SELECT i FROM Invoice i WHERE i.processing = :processing"),
    @NamedQuery(name = "Invoice.findByProcessed", query = "SELECT i FROM Invoice i WHERE i.processed = :processed"),
    @NamedQuery(name = "Invoice.findByPosted", query = "SELECT i FROM Invoice i WHERE i.posted = :posted"),
    @NamedQuery(name = "Invoice.findByIsprinted", query = "SELECT i FROM Invoice i WHERE i.isprinted = :isprinted"),
    @NamedQuery(name = "Invoice.findByDateinvoiced", query = "SELECT i FROM Invoice i WHERE i.dateinvoiced = :dateinvoiced"),
    @NamedQuery(name = "Invoice.findByDateprinted", query = "SELECT i FROM Invoice i WHERE i.dateprinted = :dateprinted"),
    @NamedQuery(name = "Invoice.findByTotallines", query = "SELECT i FROM Invoice i WHERE i.totallines = :totallines"),
    @NamedQuery(name = "Invoice.findByGrandtotal", query = "SELECT i FROM Invoice i WHERE i.grandtotal = :grandtotal"),
    @NamedQuery(name = "Invoice.findByIstaxincluded", query = "SELECT i FROM Invoice i WHERE i.istaxincluded = :istaxincluded"),
    @NamedQuery(name = "Invoice.findByOac", query = "SELECT i FROM Invoice i WHERE i.oac = :oac")})
public class Invoice extends BaseEntity implements IBaseEntity, Serializable {
    // Fixed serialization version, so serialized Invoice instances stay compatible only while the
    // field layout stays compatible with it.
    private static final long serialVersionUID = 1L;
    
    // Property names passed to firePropertyChange by the setters; each string equals the field
    // name it stands for, so listeners can match events against these constants.
    public static final String PROP_INVOICEID = "invoiceId";
public static final String PROP_ISACTIVE = "isactive";
public static final String PROP_CREATED = "created";
public static final String PROP_CREATEDBY = "createdby";
public static final String PROP_UPDATED = "updated";
public static final String PROP_UPDATEDBY = "updatedby";
public static final String PROP_DOCUMENTNO = "documentno";
public static final String PROP_PROCESSING = "processing";
public static final String PROP_PROCESSED = "processed";
public static final String PROP_POSTED = "posted";
public static final String PROP_ISPRINTED = "isprinted";
public static final String PROP_DATEINVOICED = "dateinvoiced";
public static final String PROP_DATEPRINTED = "dateprinted";
public static final String PROP_TOTALLINES = "totallines";
public static final String PROP_GRANDTOTAL = "grandtotal";
public static final String PROP_ISTAXINCLUDED = "istaxincluded";
public static final String PROP_OAC = "oac";
public static final String PROP_INVOICELINELIST = "invoicelineList";
public static final String PROP_BPARTNERID = "bpartnerId";
public static final String PROP_BPARTNERLOCATIONID = "bpartnerLocationId";
public static final String PROP_CURRENCYID = "currencyId";
public static final String PROP_DOCTYPEID = "doctypeId";
public static final String PROP_PRICELISTID = "pricelistId";
public static final String PROP_SALESREPID = "salesrepId";
// PROP_CHANGE and PROP_CASH follow the same pattern, for the change and cash fields that appear
// further down.
public static final String PROP_CHANGE = "change";
public static final String PROP_CASH = "cash";
    

    // Primary key, a string of at most 32 characters; equals, hashCode, toString and getID all
    // read this value.
    @Id
    @Basic(optional = false)
    @Column(name = "invoice_id", nullable = false, length = 32)
    private String invoiceId;
    // The flag columns isactive, processing, processed, isprinted and istaxincluded are
    // single-character Character values, not booleans, so callers compare character codes.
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
    // Document number, required and limited to 30 characters by the column definition.
    @Basic(optional = false)
    @Column(name = "documentno", nullable = false, length = 30)
    private String documentno;
    // processing is the only flag here without optional=false or nullable=false, so it may be null
    // in the row and in the object.
    @Column(name = "processing")
    private Character processing;
    @Basic(optional = false)
    @Column(name = "processed", nullable = false)
    private Character processed;
    // posted is a string of up to 60 characters, not a single character like the other status
    // flags.
    @Basic(optional = false)
    @Column(name = "posted", nullable = false, length = 60)
    private String posted;
    @Basic(optional = false)
    @Column(name = "isprinted", nullable = false)
    private Character isprinted;
    @Basic(optional = false)
    @Column(name = "dateinvoiced", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateinvoiced;
    // dateprinted may be null, unlike dateinvoiced above, because its column has no
    // nullable=false.
    @Column(name = "dateprinted")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateprinted;
    // A primitive int, so this field is 0 on a new object rather than null.
    @Basic(optional = false)
    @Column(name = "totallines", nullable = false)
    private int totallines;
    // Stored as a double, so amounts carry binary floating-point rounding; the field is 0.0 until
    // set.
    @Basic(optional = false)
    @Column(name = "grandtotal", nullable = false)
    private double grandtotal;
      // change and cash are required primitive doubles, so they are written as 0.0 when nothing
      // has set them.
      @Basic(optional = false)
    @Column(name = "change", nullable = false)
    private double change;
      @Basic(optional = false)
    @Column(name = "cash", nullable = false)
    private double cash;
    // istaxincluded and oac have no nullable=false, so the mapping allows null for both.
    @Column(name = "istaxincluded")
    private Character istaxincluded;
    @Column(name = "oac", length = 100)
    private String oac;
    // mappedBy makes this the inverse side: the foreign key is written from the invoiceId field of
    // each Invoiceline, so adding a line to this list alone does not link it in the database.
    @OneToMany(mappedBy = "invoiceId")
    private List<Invoiceline> invoicelineList;
    // optional=false on this and the next three links means a persisted invoice must reference a
    // partner, location, currency, document type and price list.
    @JoinColumn(name = "bpartner_id", referencedColumnName = "bpartner_id", nullable = false)
    @ManyToOne(optional = false)
    private Bpartner bpartnerId;
    @JoinColumn(name = "bpartner_location_id", referencedColumnName = "bpartner_location_id", nullable = false)
    @ManyToOne(optional = false)
    private BpartnerLocation bpartnerLocationId;
    @JoinColumn(name = "currency_id", referencedColumnName = "currency_id", nullable = false)
    @ManyToOne(optional = false)
    private Currency currencyId;
    @JoinColumn(name = "doctype_id", referencedColumnName = "doctype_id", nullable = false)
    @ManyToOne(optional = false)
    private Doctype doctypeId;
    @JoinColumn(name = "pricelist_id", referencedColumnName = "pricelist_id", nullable = false)
    @ManyToOne(optional = false)
    private Pricelist pricelistId;
    // The sales rep link joins to the user_id column of TbUser and, having no optional=false, may
    // be null.
    @JoinColumn(name = "salesrep_id", referencedColumnName = "user_id")
    @ManyToOne
    private TbUser salesrepId;

    // JPA needs this no-argument constructor to build instances when loading rows; every field
    // keeps its Java default.
    public Invoice() {
    }

    // Sets only the key, which is enough for equals and hashCode to treat this object as equal to
    // another instance carrying that key.
    public Invoice(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    // Fills the required scalar columns except change and cash, which stay 0.0; the required
    // many-to-one links stay null and must be set through their setters before persisting.
    public Invoice(String invoiceId, Character isactive, Date created, String createdby, Date updated, String updatedby, String documentno, Character processed, String posted, Character isprinted, Date dateinvoiced, int totallines, double grandtotal) {
        this.invoiceId = invoiceId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.documentno = documentno;
        this.processed = processed;
        this.posted = posted;
        this.isprinted = isprinted;
        this.dateinvoiced = dateinvoiced;
        this.totallines = totallines;
        this.grandtotal = grandtotal;
    }

    // Derived from invoiceId alone, so objects that equals treats as equal get the same hash; an
    // unset key gives 0.
    @Override
    public int hashCode() {
        int i;
        i = 0;
        i += (invoiceId != null ? invoiceId.hashCode() : 0);
        return i;
    }

    // Two Invoice objects are equal when their keys are equal, whatever their other fields hold.
    @Override
    public boolean equals(Object o) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(o instanceof Invoice)) {
            // Also the result for null, since instanceof is false for null.
            return false;
        }
        Invoice other = (Invoice) o;
        // Returns false when exactly one key is null or when both are set but differ; with keys
        // "A" and "A" neither branch fires, and the method returns true.
        if ((this.invoiceId == null && other.invoiceId != null) || (this.invoiceId != null && !this.invoiceId.equals(other.invoiceId))) {
            return false;
        }
        // Reached when both keys are equal or when both are null.
        return true;
    }

    // Shows only the key: an invoice with key X prints as org.fenmeria.db.Invoice[ invoiceId=X ].
    @Override
    public String toString() {
        return "org.fenmeria.db.Invoice[ invoiceId=" + invoiceId + " ]";
    }

    // Returns the same value as getID, typed as String.
    public String getInvoiceId() {
        return invoiceId;
    }

    public Character getIsactive() {
        return isactive;
    }

    // Returns the stored Date itself, and Date is mutable, so changing the returned object alters
    // this entity without any property change being fired.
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

    public String getDocumentno() {
        return documentno;
    }

    public Character getProcessing() {
        return processing;
    }

    public Character getProcessed() {
        return processed;
    }

    public String getPosted() {
        return posted;
    }

    public Character getIsprinted() {
        return isprinted;
    }

    public Date getDateinvoiced() {
        return dateinvoiced;
    }

    public Date getDateprinted() {
        return dateprinted;
    }

    public int getTotallines() {
        return totallines;
    }

    public double getGrandtotal() {
        return grandtotal;
    }

    public Character getIstaxincluded() {
        return istaxincluded;
    }

    public String getOac() {
        return oac;
    }

    // Returns the list reference itself; on an instance built by a constructor and never given a
    // list, it is null.
    public List<Invoiceline> getInvoicelineList() {
        return invoicelineList;
    }

    public Bpartner getBpartnerId() {
        return bpartnerId;
    }

    public BpartnerLocation getBpartnerLocationId() {
        return bpartnerLocationId;
    }

    public Currency getCurrencyId() {
        return currencyId;
    }

    public Doctype getDoctypeId() {
        return doctypeId;
    }

    public Pricelist getPricelistId() {
        return pricelistId;
    }

    // May return null, since the sales rep link is optional.
    public TbUser getSalesrepId() {
        return salesrepId;
    }

    // Changing the key also changes hashCode and equals, so an Invoice sitting in a hash-based
    // collection will no longer be found under its new key.
    public void setInvoiceId(String invoiceId) {
        String oldInvoiceId = this.invoiceId;
        this.invoiceId = invoiceId;
        // Fired after the assignment, so a listener that reads getInvoiceId sees the new key.
        firePropertyChange(PROP_INVOICEID, oldInvoiceId, invoiceId);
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

    public void setDocumentno(String documentno) {
        String oldDocumentno = this.documentno;
        this.documentno = documentno;
        firePropertyChange(PROP_DOCUMENTNO, oldDocumentno, documentno);
    }

    public void setProcessing(Character processing) {
        Character oldProcessing = this.processing;
        this.processing = processing;
        firePropertyChange(PROP_PROCESSING, oldProcessing, processing);
    }

    public void setProcessed(Character processed) {
        Character oldProcessed = this.processed;
        this.processed = processed;
        firePropertyChange(PROP_PROCESSED, oldProcessed, processed);
    }

    public void setPosted(String posted) {
        String oldPosted = this.posted;
        this.posted = posted;
        firePropertyChange(PROP_POSTED, oldPosted, posted);
    }

    public void setIsprinted(Character isprinted) {
        Character oldIsprinted = this.isprinted;
        this.isprinted = isprinted;
        firePropertyChange(PROP_ISPRINTED, oldIsprinted, isprinted);
    }

    public void setDateinvoiced(Date dateinvoiced) {
        Date oldDateinvoiced = this.dateinvoiced;
        this.dateinvoiced = dateinvoiced;
        firePropertyChange(PROP_DATEINVOICED, oldDateinvoiced, dateinvoiced);
    }

    public void setDateprinted(Date dateprinted) {
        Date oldDateprinted = this.dateprinted;
        this.dateprinted = dateprinted;
        firePropertyChange(PROP_DATEPRINTED, oldDateprinted, dateprinted);
    }

    // Same old-value, assign, fire order as the other setters, applied here to an int.
    public void setTotallines(int totallines) {
        int oldTotallines = this.totallines;
        this.totallines = totallines;
        firePropertyChange(PROP_TOTALLINES, oldTotallines, totallines);
    }

    // The old total is captured before the assignment so the event carries both the previous and
    // the new amount.
    public void setGrandtotal(double grandtotal) {
        double oldGrandtotal = this.grandtotal;
        this.grandtotal = grandtotal;
        firePropertyChange(PROP_GRANDTOTAL, oldGrandtotal, grandtotal);
    }

    public void setIstaxincluded(Character istaxincluded) {
        Character oldIstaxincluded = this.istaxincluded;
        this.istaxincluded = istaxincluded;
        firePropertyChange(PROP_ISTAXINCLUDED, oldIstaxincluded, istaxincluded);
    }

    public void setOac(String oac) {
        String oldOac = this.oac;
        this.oac = oac;
        firePropertyChange(PROP_OAC, oldOac, oac);
    }

    // The previous list is held in a raw List variable; only the field reference is replaced, and
    // the Invoiceline objects are not updated.
    public void setInvoicelineList(List<Invoiceline> invoicelineList) {
        List oldInvoicelineList = this.invoicelineList;
        this.invoicelineList = invoicelineList;
        firePropertyChange(PROP_INVOICELINELIST, oldInvoicelineList, invoicelineList);
    }

    // Replaces the required partner link; passing null leaves the invoice in a state the non-null
    // join column rejects when it is saved.
    public void setBpartnerId(Bpartner bpartnerId) {
        Bpartner oldBpartnerId = this.bpartnerId;
        this.bpartnerId = bpartnerId;
        firePropertyChange(PROP_BPARTNERID, oldBpartnerId, bpartnerId);
    }

    public void setBpartnerLocationId(BpartnerLocation bpartnerLocationId) {
        BpartnerLocation oldBpartnerLocationId = this.bpartnerLocationId;
        this.bpartnerLocationId = bpartnerLocationId;
        firePropertyChange(PROP_BPARTNERLOCATIONID, oldBpartnerLocationId, bpartnerLocationId);
    }

    public void setCurrencyId(Currency currencyId) {
        Currency oldCurrencyId = this.currencyId;
        this.currencyId = currencyId;
        firePropertyChange(PROP_CURRENCYID, oldCurrencyId, currencyId);
    }

    public void setDoctypeId(Doctype doctypeId) {
        Doctype oldDoctypeId = this.doctypeId;
        this.doctypeId = doctypeId;
        firePropertyChange(PROP_DOCTYPEID, oldDoctypeId, doctypeId);
    }

    public void setPricelistId(Pricelist pricelistId) {
        Pricelist oldPricelistId = this.pricelistId;
        this.pricelistId = pricelistId;
        firePropertyChange(PROP_PRICELISTID, oldPricelistId, pricelistId);
    }

    // Accepts null, which clears the optional sales rep link.
    public void setSalesrepId(TbUser salesrepId) {
        TbUser oldSalesrepId = this.salesrepId;
        this.salesrepId = salesrepId;
        firePropertyChange(PROP_SALESREPID, oldSalesrepId, salesrepId);
    }

    // Returns the primary key as an Object, so it equals getInvoiceId and is null until a key is
    // set.
    @Override
    public Object getID() {
       return invoiceId;
    }

    public double getChange() {
        return change;
    }

    // Keeps the same old-value, assign, fire sequence as the other setters, reporting under
    // PROP_CHANGE.
    public void setChange(double change) {
        double oldChange = this.change;
        this.change = change;
        firePropertyChange(PROP_CHANGE, oldChange, change);
    }

    public double getCash() {
        return cash;
    }

    // Keeps the same sequence, reporting under PROP_CASH.
    public void setCash(double cash) {
        double oldCash = this.cash;
        this.cash = cash;
        firePropertyChange(PROP_CASH, oldCash, cash);
    }
}
