/*
 * JPA entity for the doctype table in the public schema of the cuora catalog. It holds a document
 * type's name, print name, base type and single-character flags, several related rows referenced
 * by 32-character id strings, and the inverse side of its invoices. Every setter stores the new
 * value and then passes the property name, old value and new value to firePropertyChange inherited
 * from BaseEntity; the constructors assign fields directly and report nothing. Identity for
 * equals, hashCode and getID rests on doctypeId alone, and each named query selects rows by
 * equality on a single field, apart from findAll.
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
 * The unique constraint on name makes the database reject a second doctype row with a name already
 * in use, so code that creates or renames rows must expect that failure when changes are written.
 * XmlRootElement lets JAXB marshal an instance as a top-level XML element.
 */
@Entity
@Table(name = "doctype", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"name"})})
@XmlRootElement
@NamedQueries({
    // Each query after findAll compares one field to a parameter of the same name. For example,
    // Doctype.findByName needs the parameter name set and returns every row whose name equals it
    // exactly. The paths are Java field names, not column names, so renaming a field means editing
    // its query too.
    @NamedQuery(name = "Doctype.findAll", query = "SELECT d FROM Doctype d"),
    @NamedQuery(name = "Doctype.findByDoctypeId", query = "SELECT d FROM Doctype d WHERE d.doctypeId = :doctypeId"),
    @NamedQuery(name = "Doctype.findByIsactive", query = "SELECT d FROM Doctype d WHERE d.isactive = :isactive"),
    @NamedQuery(name = "Doctype.findByCreated", query = "SELECT d FROM Doctype d WHERE d.created = :created"),
    @NamedQuery(name = "Doctype.findByCreatedby", query = "SELECT d FROM Doctype d WHERE d.createdby = :createdby"),
    @NamedQuery(name = "Doctype.findByUpdated", query = "SELECT d FROM Doctype d WHERE d.updated = :updated"),
    @NamedQuery(name = "Doctype.findByUpdatedby", query = "SELECT d FROM Doctype d WHERE d.updatedby = :updatedby"),
    @NamedQuery(name = "Doctype.findByName", query = "SELECT d FROM Doctype d WHERE d.name = :name"),
    @NamedQuery(name = "Doctype.findByPrintname", query = "SELECT d FROM Doctype d WHERE d.printname = :printname"),
    @NamedQuery(name = "Doctype.findByDescription", query = "SELECT d FROM Doctype d WHERE d.description = :description"),
    @NamedQuery(name = "Doctype.findByDocbasetype", query = "SELECT d FROM Doctype d WHERE d.docbasetype = :docbasetype"),
    @NamedQuery(name = "Doctype.findByDocsubtypeso", query = "SELECT d FROM Doctype d WHERE d.docsubtypeso = :docsubtypeso"),
    @NamedQuery(name = "Doctype.findByDoctypeshipmentId", query = "SELECT d FROM Doctype d WHERE d.doctypeshipmentId = :doctypeshipmentId"),
    @NamedQuery(name = "Doctype.findByDoctypeinvoiceId", query = "SELECT d FROM Doctype d WHERE d.doctypeinvoiceId = :doctypeinvoiceId"),
    @NamedQuery(name = "Doctype.findByIsdocnocontrolled", query = "SELECT d FROM Doctype d WHERE d.isdocnocontrolled = :isdocnocontrolled"),
    @NamedQuery(name = "Doctype.findByDocnosequenceId", query = "SELECT d FROM Doctype d WHERE d.docnosequenceId = :docnosequenceId"),
    @NamedQuery(name = "Doctype.findByGlCategoryId", query = "SELECT d FROM Doctype d WHERE d.glCategoryId = :glCategoryId"),
    @NamedQuery(name = "Doctype.findByDocumentnote", query = "SELECT d FROM Doctype d WHERE d.documentnote = :documentnote"),
    @NamedQuery(name = "Doctype.findByIsdefault", query = "SELECT d FROM Doctype d WHERE d.isdefault = :isdefault"),
    @NamedQuery(name = "Doctype.findByDocumentcopies", query = "SELECT d FROM Doctype d WHERE d.documentcopies = :documentcopies"),
    @NamedQuery(name = "Doctype.findByTableId", query = "SELECT d FROM Doctype d WHERE d.tableId = :tableId"),
    @NamedQuery(name = "Doctype.findByOrgfiltered", query = "SELECT d FROM Doctype d WHERE d.orgfiltered = :orgfiltered"),
    @NamedQuery(name = "Doctype.findByDoctypeReversedId", query = "SELECT d FROM Doctype d WHERE d.doctypeReversedId = :doctypeReversedId"),
    @NamedQuery(name = "Doctype.findByIsexpense", query = "SELECT d FROM Doctype d WHERE d.isexpense = :isexpense"),
    @NamedQuery(name = "Doctype.findByIsreversal", query = "SELECT d FROM Doctype d WHERE d.isreversal = :isreversal"),
    @NamedQuery(name = "Doctype.findByIsreturn", query = "SELECT d FROM Doctype d WHERE d.isreturn = :isreturn")})
public class Doctype extends BaseEntity implements IBaseEntity, Serializable {

    private static final long serialVersionUID = 1L;
    // Each PROP_ value equals the name of the field its setter changes and is the property name
    // handed to firePropertyChange. Changing one of these strings without the field would report a
    // name that no longer matches the field or its query parameter.
    public static final String PROP_DOCTYPEID = "doctypeId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_PRINTNAME = "printname";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_DOCBASETYPE = "docbasetype";
    public static final String PROP_DOCSUBTYPESO = "docsubtypeso";
    public static final String PROP_DOCTYPESHIPMENTID = "doctypeshipmentId";
    public static final String PROP_DOCTYPEINVOICEID = "doctypeinvoiceId";
    public static final String PROP_ISDOCNOCONTROLLED = "isdocnocontrolled";
    public static final String PROP_DOCNOSEQUENCEID = "docnosequenceId";
    public static final String PROP_GLCATEGORYID = "glCategoryId";
    public static final String PROP_DOCUMENTNOTE = "documentnote";
    public static final String PROP_ISDEFAULT = "isdefault";
    public static final String PROP_DOCUMENTCOPIES = "documentcopies";
    public static final String PROP_TABLEID = "tableId";
    public static final String PROP_ORGFILTERED = "orgfiltered";
    public static final String PROP_DOCTYPEREVERSEDID = "doctypeReversedId";
    public static final String PROP_ISEXPENSE = "isexpense";
    public static final String PROP_ISREVERSAL = "isreversal";
    public static final String PROP_ISRETURN = "isreturn";
    public static final String PROP_INVOICELIST = "invoiceList";

    // Primary key of at most 32 characters; no generation annotation is present, so callers must
    // assign it before persisting. It is also the only input to equals, hashCode, toString and
    // getID.
    @Id
    @Basic(optional = false)
    @Column(name = "doctype_id", nullable = false, length = 32)
    private String doctypeId;
    // This flag and isdocnocontrolled, isdefault, orgfiltered, isexpense, isreversal and isreturn
    // are stored as single Character values rather than booleans, and this class does not restrict
    // which characters they hold.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // Both timestamps and both user ids are required and nothing in this class fills them in, so
    // code saving a new row must set created, createdby, updated and updatedby before the write.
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
    // Limited to 60 characters and unique across the table through the class-level constraint;
    // printname has the same length limit but no uniqueness.
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;
    @Basic(optional = false)
    @Column(name = "printname", nullable = false, length = 60)
    private String printname;
    // Fields without optional=false, such as this one, may be null; the full constructor leaves
    // all eight of them null.
    @Column(name = "description", length = 255)
    private String description;
    // Required, while docsubtypeso below may be null; both take up to 60 characters, and no set of
    // allowed values is defined in this class.
    @Basic(optional = false)
    @Column(name = "docbasetype", nullable = false, length = 60)
    private String docbasetype;
    @Column(name = "docsubtypeso", length = 60)
    private String docsubtypeso;
    // These id fields hold the key of a related row as a plain string, not a mapped relationship,
    // so nothing in this class loads the referenced row or checks that it exists.
    @Column(name = "doctypeshipment_id", length = 32)
    private String doctypeshipmentId;
    @Column(name = "doctypeinvoice_id", length = 32)
    private String doctypeinvoiceId;
    @Basic(optional = false)
    @Column(name = "isdocnocontrolled", nullable = false)
    private Character isdocnocontrolled;
    @Column(name = "docnosequence_id", length = 32)
    private String docnosequenceId;
    // Unlike the other id strings in this class, glCategoryId is required, so every row must carry
    // one.
    @Basic(optional = false)
    @Column(name = "gl_category_id", nullable = false, length = 32)
    private String glCategoryId;
    @Column(name = "documentnote", length = 2000)
    private String documentnote;
    @Basic(optional = false)
    @Column(name = "isdefault", nullable = false)
    private Character isdefault;
    // A primitive long, so an instance built by either short constructor holds 0 here rather than
    // null, and that 0 is what gets written if the field is never set.
    @Basic(optional = false)
    @Column(name = "documentcopies", nullable = false)
    private long documentcopies;
    @Column(name = "table_id", length = 32)
    private String tableId;
    @Basic(optional = false)
    @Column(name = "orgfiltered", nullable = false)
    private Character orgfiltered;
    @Column(name = "doctype_reversed_id", length = 32)
    private String doctypeReversedId;
    @Basic(optional = false)
    @Column(name = "isexpense", nullable = false)
    private Character isexpense;
    @Basic(optional = false)
    @Column(name = "isreversal", nullable = false)
    private Character isreversal;
    @Basic(optional = false)
    @Column(name = "isreturn", nullable = false)
    private Character isreturn;
    // Inverse side of the relation owned by the doctypeId field of Invoice. Changing this list
    // alone does not change which doctype an invoice row points to; the Invoice side must be set
    // for that.
    @OneToMany(mappedBy = "doctypeId")
    private List<Invoice> invoiceList;

    // No-argument constructor that JPA uses when it builds an instance from a row; all reference
    // fields start null and documentcopies starts at 0.
    public Doctype() {
    }

    // Sets only the key and leaves every other required column unset. Such an instance still
    // equals any other Doctype with the same id, whatever their other fields hold.
    public Doctype(String doctypeId) {
        this.doctypeId = doctypeId;
    }

    // Takes exactly the seventeen columns marked not nullable, in field order, so an instance
    // built here has every required value. The values go straight into the fields and no change is
    // reported.
    public Doctype(String doctypeId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, String printname, String docbasetype, Character isdocnocontrolled, String glCategoryId, Character isdefault, long documentcopies, Character orgfiltered, Character isexpense, Character isreversal, Character isreturn) {
        this.doctypeId = doctypeId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.printname = printname;
        this.docbasetype = docbasetype;
        this.isdocnocontrolled = isdocnocontrolled;
        this.glCategoryId = glCategoryId;
        this.isdefault = isdefault;
        this.documentcopies = documentcopies;
        this.orgfiltered = orgfiltered;
        this.isexpense = isexpense;
        this.isreversal = isreversal;
        this.isreturn = isreturn;
    }

    @Override
    public int hashCode() {
        // Only doctypeId feeds the hash, which keeps it consistent with equals: instances with the
        // same id hash alike, and an instance with no id hashes to 0.
        int hash = 0;
        hash += (doctypeId != null ? doctypeId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Doctype)) {
            return false;
        }
        Doctype other = (Doctype) object;
        // Trace: ids "A" and "A" pass both tests and give true. This id null with other "A" fails
        // the first test. This id "A" with other null fails the second, because "A".equals(null)
        // is false. Both null pass both tests and give true. A null argument never gets here,
        // because instanceof is false for null.
        if ((this.doctypeId == null && other.doctypeId != null) || (this.doctypeId != null && !this.doctypeId.equals(other.doctypeId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the class name and id, so different objects with the same id print the same
        // text.
        return "org.fenmeria.db.Doctype[ doctypeId=" + doctypeId + " ]";
    }

    public String getDoctypeId() {
        return doctypeId;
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

    public String getPrintname() {
        return printname;
    }

    public String getDescription() {
        return description;
    }

    public String getDocbasetype() {
        return docbasetype;
    }

    public String getDocsubtypeso() {
        return docsubtypeso;
    }

    public String getDoctypeshipmentId() {
        return doctypeshipmentId;
    }

    public String getDoctypeinvoiceId() {
        return doctypeinvoiceId;
    }

    public Character getIsdocnocontrolled() {
        return isdocnocontrolled;
    }

    public String getDocnosequenceId() {
        return docnosequenceId;
    }

    public String getGlCategoryId() {
        return glCategoryId;
    }

    public String getDocumentnote() {
        return documentnote;
    }

    public Character getIsdefault() {
        return isdefault;
    }

    public long getDocumentcopies() {
        return documentcopies;
    }

    public String getTableId() {
        return tableId;
    }

    public Character getOrgfiltered() {
        return orgfiltered;
    }

    public String getDoctypeReversedId() {
        return doctypeReversedId;
    }

    public Character getIsexpense() {
        return isexpense;
    }

    public Character getIsreversal() {
        return isreversal;
    }

    public Character getIsreturn() {
        return isreturn;
    }

    public List<Invoice> getInvoiceList() {
        return invoiceList;
    }

    // Changing the id changes the result of equals and hashCode, so an instance already stored in
    // a hash-based set or map under the old id will no longer be found there.
    public void setDoctypeId(String doctypeId) {
        // The old value is read before the assignment so firePropertyChange receives both values;
        // reading it afterwards would pass the new value twice. Every setter below follows the
        // same read, assign, report order.
        String oldDoctypeId = this.doctypeId;
        this.doctypeId = doctypeId;
        this.firePropertyChange(PROP_DOCTYPEID, oldDoctypeId, doctypeId);
    }

    public void setIsactive(Character isactive) {
        Character oldIsactive = this.isactive;
        this.isactive = isactive;
        this.firePropertyChange(PROP_ISACTIVE, oldIsactive, isactive);
    }

    public void setCreated(Date created) {
        Date oldCreated = this.created;
        this.created = created;
        this.firePropertyChange(PROP_CREATED, oldCreated, created);
    }

    public void setCreatedby(String createdby) {
        String oldCreatedby = this.createdby;
        this.createdby = createdby;
        this.firePropertyChange(PROP_CREATEDBY, oldCreatedby, createdby);
    }

    public void setUpdated(Date updated) {
        Date oldUpdated = this.updated;
        this.updated = updated;
        this.firePropertyChange(PROP_UPDATED, oldUpdated, updated);
    }

    public void setUpdatedby(String updatedby) {
        String oldUpdatedby = this.updatedby;
        this.updatedby = updatedby;
        this.firePropertyChange(PROP_UPDATEDBY, oldUpdatedby, updatedby);
    }

    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        this.firePropertyChange(PROP_NAME, oldName, name);
    }

    public void setPrintname(String printname) {
        String oldPrintname = this.printname;
        this.printname = printname;
        this.firePropertyChange(PROP_PRINTNAME, oldPrintname, printname);
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        this.firePropertyChange(PROP_DESCRIPTION, oldDescription, description);
    }

    public void setDocbasetype(String docbasetype) {
        String oldDocbasetype = this.docbasetype;
        this.docbasetype = docbasetype;
        this.firePropertyChange(PROP_DOCBASETYPE, oldDocbasetype, docbasetype);
    }

    public void setDocsubtypeso(String docsubtypeso) {
        String oldDocsubtypeso = this.docsubtypeso;
        this.docsubtypeso = docsubtypeso;
        this.firePropertyChange(PROP_DOCSUBTYPESO, oldDocsubtypeso, docsubtypeso);
    }

    public void setDoctypeshipmentId(String doctypeshipmentId) {
        String oldDoctypeshipmentId = this.doctypeshipmentId;
        this.doctypeshipmentId = doctypeshipmentId;
        this.firePropertyChange(PROP_DOCTYPESHIPMENTID, oldDoctypeshipmentId, doctypeshipmentId);
    }

    public void setDoctypeinvoiceId(String doctypeinvoiceId) {
        String oldDoctypeinvoiceId = this.doctypeinvoiceId;
        this.doctypeinvoiceId = doctypeinvoiceId;
        this.firePropertyChange(PROP_DOCTYPEINVOICEID, oldDoctypeinvoiceId, doctypeinvoiceId);
    }

    public void setIsdocnocontrolled(Character isdocnocontrolled) {
        Character oldIsdocnocontrolled = this.isdocnocontrolled;
        this.isdocnocontrolled = isdocnocontrolled;
        this.firePropertyChange(PROP_ISDOCNOCONTROLLED, oldIsdocnocontrolled, isdocnocontrolled);
    }

    public void setDocnosequenceId(String docnosequenceId) {
        String oldDocnosequenceId = this.docnosequenceId;
        this.docnosequenceId = docnosequenceId;
        this.firePropertyChange(PROP_DOCNOSEQUENCEID, oldDocnosequenceId, docnosequenceId);
    }

    public void setGlCategoryId(String glCategoryId) {
        String oldGlCategoryId = this.glCategoryId;
        this.glCategoryId = glCategoryId;
        this.firePropertyChange(PROP_GLCATEGORYID, oldGlCategoryId, glCategoryId);
    }

    public void setDocumentnote(String documentnote) {
        String oldDocumentnote = this.documentnote;
        this.documentnote = documentnote;
        this.firePropertyChange(PROP_DOCUMENTNOTE, oldDocumentnote, documentnote);
    }

    public void setIsdefault(Character isdefault) {
        Character oldIsdefault = this.isdefault;
        this.isdefault = isdefault;
        this.firePropertyChange(PROP_ISDEFAULT, oldIsdefault, isdefault);
    }

    // The same pattern with primitive longs, so a field that was never set reports 0 as its old
    // value rather than null.
    public void setDocumentcopies(long documentcopies) {
        long oldDocumentcopies = this.documentcopies;
        this.documentcopies = documentcopies;
        this.firePropertyChange(PROP_DOCUMENTCOPIES, oldDocumentcopies, documentcopies);
    }

    public void setTableId(String tableId) {
        String oldTableId = this.tableId;
        this.tableId = tableId;
        this.firePropertyChange(PROP_TABLEID, oldTableId, tableId);
    }

    public void setOrgfiltered(Character orgfiltered) {
        Character oldOrgfiltered = this.orgfiltered;
        this.orgfiltered = orgfiltered;
        this.firePropertyChange(PROP_ORGFILTERED, oldOrgfiltered, orgfiltered);
    }

    public void setDoctypeReversedId(String doctypeReversedId) {
        String oldDoctypeReversedId = this.doctypeReversedId;
        this.doctypeReversedId = doctypeReversedId;
        this.firePropertyChange(PROP_DOCTYPEREVERSEDID, oldDoctypeReversedId, doctypeReversedId);
    }

    public void setIsexpense(Character isexpense) {
        Character oldIsexpense = this.isexpense;
        this.isexpense = isexpense;
        this.firePropertyChange(PROP_ISEXPENSE, oldIsexpense, isexpense);
    }

    public void setIsreversal(Character isreversal) {
        Character oldIsreversal = this.isreversal;
        this.isreversal = isreversal;
        this.firePropertyChange(PROP_ISREVERSAL, oldIsreversal, isreversal);
    }

    public void setIsreturn(Character isreturn) {
        Character oldIsreturn = this.isreturn;
        this.isreturn = isreturn;
        this.firePropertyChange(PROP_ISRETURN, oldIsreturn, isreturn);
    }

    // Only the list reference is replaced and reported; the elements of either list are left
    // untouched, and no Invoice row is reassigned by this call.
    public void setInvoiceList(List<Invoice> invoiceList) {
        List oldInvoiceList = this.invoiceList;
        this.invoiceList = invoiceList;
        this.firePropertyChange(PROP_INVOICELIST, oldInvoiceList, invoiceList);
    }

    // Overrides the inherited id accessor by returning doctypeId as an Object, so generic code
    // sees the same key that equals uses.
    @Override
    public Object getID() {
        return doctypeId;
    }
}
