/*
 * Maps one row of public.tb_user to a JPA entity that can also be written as an XML root element,
 * and gives it a bean API that reports changes. Values come in from the persistence provider or
 * through the setters. Each setter stores the new value, then calls the inherited
 * firePropertyChange with a PROP_ constant, the old value and the new value. Identity rests on the
 * userId primary key alone, which equals, hashCode and getID all read. Business partner, location,
 * image, language and role rows are reached through many-to-one join columns, and invoices point
 * back to a user through their own salesrepId field.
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
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The unique constraint on username lets the database hold at most one row per non-null username,
 * so TbUser.findByUsername yields one entity or none for a given value.
 */
@Entity
@Table(name = "tb_user", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"username"})})
@XmlRootElement
@NamedQueries({
    // Each named query filters on a single mapped field with plain equality, bound to a parameter
    // of the same name. JPQL = follows SQL null rules, so passing null as the parameter matches no
    // rows rather than rows where the field is null.
    @NamedQuery(name = "TbUser.findAll", query = "SELECT t FROM TbUser t"),
    @NamedQuery(name = "TbUser.findByUserId", query = "SELECT t FROM TbUser t WHERE t.userId = :userId"),
    @NamedQuery(name = "TbUser.findByIsactive", query = "SELECT t FROM TbUser t WHERE t.isactive = :isactive"),
    @NamedQuery(name = "TbUser.findByCreated", query = "SELECT t FROM TbUser t WHERE t.created = :created"),
    @NamedQuery(name = "TbUser.findByCreatedby", query = "SELECT t FROM TbUser t WHERE t.createdby = :createdby"),
    @NamedQuery(name = "TbUser.findByUpdated", query = "SELECT t FROM TbUser t WHERE t.updated = :updated"),
    @NamedQuery(name = "TbUser.findByUpdatedby", query = "SELECT t FROM TbUser t WHERE t.updatedby = :updatedby"),
    @NamedQuery(name = "TbUser.findByName", query = "SELECT t FROM TbUser t WHERE t.name = :name"),
    @NamedQuery(name = "TbUser.findByDescription", query = "SELECT t FROM TbUser t WHERE t.description = :description"),
    @NamedQuery(name = "TbUser.findByPassword", query = "SELECT t FROM TbUser t WHERE t.password = :password"),
    @NamedQuery(name = "TbUser.findByEmail", query = "SELECT t FROM TbUser t WHERE t.email = :email"),
    @NamedQuery(name = "TbUser.findBySupervisorId", query = "SELECT t FROM TbUser t WHERE t.supervisorId = :supervisorId"),
    @NamedQuery(name = "TbUser.findByProcessing", query = "SELECT t FROM TbUser t WHERE t.processing = :processing"),
    @NamedQuery(name = "TbUser.findByEmailbUser", query = "SELECT t FROM TbUser t WHERE t.emailbUser = :emailbUser"),
    @NamedQuery(name = "TbUser.findByEmailbUserpw", query = "SELECT t FROM TbUser t WHERE t.emailbUserpw = :emailbUserpw"),
    @NamedQuery(name = "TbUser.findByTitle", query = "SELECT t FROM TbUser t WHERE t.title = :title"),
    @NamedQuery(name = "TbUser.findByComments", query = "SELECT t FROM TbUser t WHERE t.comments = :comments"),
    @NamedQuery(name = "TbUser.findByPhone", query = "SELECT t FROM TbUser t WHERE t.phone = :phone"),
    @NamedQuery(name = "TbUser.findByPhone2", query = "SELECT t FROM TbUser t WHERE t.phone2 = :phone2"),
    @NamedQuery(name = "TbUser.findByFax", query = "SELECT t FROM TbUser t WHERE t.fax = :fax"),
    @NamedQuery(name = "TbUser.findByLastcontact", query = "SELECT t FROM TbUser t WHERE t.lastcontact = :lastcontact"),
    @NamedQuery(name = "TbUser.findByLastresult", query = "SELECT t FROM TbUser t WHERE t.lastresult = :lastresult"),
    @NamedQuery(name = "TbUser.findByBirthday", query = "SELECT t FROM TbUser t WHERE t.birthday = :birthday"),
    @NamedQuery(name = "TbUser.findByFirstname", query = "SELECT t FROM TbUser t WHERE t.firstname = :firstname"),
    @NamedQuery(name = "TbUser.findByLastname", query = "SELECT t FROM TbUser t WHERE t.lastname = :lastname"),
    @NamedQuery(name = "TbUser.findByUsername", query = "SELECT t FROM TbUser t WHERE t.username = :username"),
    @NamedQuery(name = "TbUser.findByUpc", query = "SELECT t FROM TbUser t WHERE t.upc = :upc"),
    @NamedQuery(name = "TbUser.findByDefaultWarehouseId", query = "SELECT t FROM TbUser t WHERE t.defaultWarehouseId = :defaultWarehouseId"),
    @NamedQuery(name = "TbUser.findByIslocked", query = "SELECT t FROM TbUser t WHERE t.islocked = :islocked")})
public class TbUser extends BaseEntity implements IBaseEntity, Serializable {
    // Fixed at 1, so serialized instances stay readable while the field layout stays compatible;
    // changing it makes previously serialized forms fail to deserialize.
    private static final long serialVersionUID = 1L;

    // Names under which the setters publish changes; each string equals the Java field name that
    // the JPQL queries also use, so renaming a field means updating its constant to keep the two
    // in step.
    public static final String PROP_USERID = "userId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_PASSWORD = "password";
    public static final String PROP_EMAIL = "email";
    public static final String PROP_SUPERVISORID = "supervisorId";
    public static final String PROP_PROCESSING = "processing";
    public static final String PROP_EMAILBUSER = "emailbUser";
    public static final String PROP_EMAILBUSERPW = "emailbUserpw";
    public static final String PROP_TITLE = "title";
    public static final String PROP_COMMENTS = "comments";
    public static final String PROP_PHONE = "phone";
    public static final String PROP_PHONE2 = "phone2";
    public static final String PROP_FAX = "fax";
    public static final String PROP_LASTCONTACT = "lastcontact";
    public static final String PROP_LASTRESULT = "lastresult";
    public static final String PROP_BIRTHDAY = "birthday";
    public static final String PROP_FIRSTNAME = "firstname";
    public static final String PROP_LASTNAME = "lastname";
    public static final String PROP_USERNAME = "username";
    public static final String PROP_UPC = "upc";
    public static final String PROP_DEFAULTWAREHOUSEID = "defaultWarehouseId";
    public static final String PROP_ISLOCKED = "islocked";
    public static final String PROP_BPARTNERID = "bpartnerId";
    public static final String PROP_BPARTNERLOCATIONID = "bpartnerLocationId";
    public static final String PROP_IMAGEID = "imageId";
    public static final String PROP_DEFAULTLANGUAGE = "defaultLanguage";
    public static final String PROP_DEFAULTROLEID = "defaultRoleId";
    public static final String PROP_INVOICELIST = "invoiceList";
    // Primary key of up to 32 characters. No generator is declared, so the caller must assign it
    // before persisting. equals, hashCode and getID depend on this field only.
    @Id
    @Basic(optional = false)
    @Column(name = "user_id", nullable = false, length = 32)
    private String userId;
    // Required single-character flag; persisting with it still null fails at the provider or the
    // database. This class does not fix which characters are allowed.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // created and updated are required timestamps that nothing in this class fills in on its own.
    // The eight-argument constructor or the setters must supply them before the entity is
    // persisted.
    @Basic(optional = false)
    @Column(name = "created", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date created;
    // createdby and updatedby use the same 32-character width as user_id.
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
    // Marked non-optional for the provider while the column itself allows null; the eight-argument
    // constructor is the only constructor that sets it.
    @Basic(optional = false)
    @Column(name = "name", length = 60)
    private String name;
    @Column(name = "description", length = 255)
    private String description;
    @Column(name = "password", length = 40)
    private String password;
    @Column(name = "email", length = 255)
    private String email;
    @Column(name = "supervisor_id", length = 32)
    private String supervisorId;
    @Column(name = "processing")
    private Character processing;
    @Column(name = "emailb_user", length = 40)
    private String emailbUser;
    @Column(name = "emailb_userpw", length = 40)
    private String emailbUserpw;
    @Column(name = "title", length = 40)
    private String title;
    // The widest text column in this entity at 2000 characters. Like the other length limits, it
    // is not checked in the setters, so an over-long value is only caught when it is written.
    @Column(name = "comments", length = 2000)
    private String comments;
    @Column(name = "phone", length = 40)
    private String phone;
    @Column(name = "phone2", length = 40)
    private String phone2;
    @Column(name = "fax", length = 40)
    private String fax;
    @Column(name = "lastcontact")
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastcontact;
    @Column(name = "lastresult", length = 255)
    private String lastresult;
    // Mapped as TIMESTAMP rather than DATE, so a time of day is stored along with the birthday.
    @Column(name = "birthday")
    @Temporal(TemporalType.TIMESTAMP)
    private Date birthday;
    @Column(name = "firstname", length = 60)
    private String firstname;
    @Column(name = "lastname", length = 60)
    private String lastname;
    // Nullable, but covered by the table's unique constraint.
    @Column(name = "username", length = 60)
    private String username;
    @Column(name = "upc", length = 30)
    private String upc;
    @Column(name = "default_warehouse_id", length = 32)
    private String defaultWarehouseId;
    // Required flag like isactive; it is also set by the eight-argument constructor.
    @Basic(optional = false)
    @Column(name = "islocked", nullable = false)
    private Character islocked;
    // Each many-to-one link is owned by this entity: it writes its own foreign key column, which
    // points at the named column on the target table. Under JPA defaults these links load eagerly
    // with the user.
    @JoinColumn(name = "bpartner_id", referencedColumnName = "bpartner_id")
    @ManyToOne
    private Bpartner bpartnerId;
    @JoinColumn(name = "bpartner_location_id", referencedColumnName = "bpartner_location_id")
    @ManyToOne
    private BpartnerLocation bpartnerLocationId;
    @JoinColumn(name = "image_id", referencedColumnName = "image_id")
    @ManyToOne
    private Image imageId;
    // The join uses the target's language column rather than an id column, so the stored value is
    // that language key.
    @JoinColumn(name = "default_language", referencedColumnName = "language")
    @ManyToOne
    private Language defaultLanguage;
    @JoinColumn(name = "default_role_id", referencedColumnName = "role_id")
    @ManyToOne
    private Role defaultRoleId;
    // Inverse side of the link: Invoice.salesrepId owns the foreign key. Under JPA, adding or
    // removing invoices in this list alone does not change which user an invoice row refers to.
    @OneToMany(mappedBy = "salesrepId")
    private List<Invoice> invoiceList;

    // No-argument constructor that JPA uses to create instances when loading rows.
    public TbUser() {
    }

    // Sets only the key and leaves every required column null. This suits building a reference or
    // a lookup probe, not persisting a new row.
    public TbUser(String userId) {
        this.userId = userId;
    }

    // Fills exactly the eight fields marked non-optional, so an instance built this way has every
    // required value set. Constructors assign fields directly, so no change events are fired.
    public TbUser(String userId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, Character islocked) {
        this.userId = userId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.islocked = islocked;
    }

    // Returns 0 when userId is null, otherwise the String hash of userId, so it stays consistent
    // with equals. Because setUserId can change the key, an instance held in a HashSet or used as
    // a HashMap key must not have its userId changed, or later lookups miss it.
    @Override
    public int hashCode() {
        int i;
        i = 0;
        i += (userId != null ? userId.hashCode() : 0);
        return i;
    }

    // Compares only userId. Two users with userId "u1" are equal whatever their other fields hold,
    // and two instances whose userId is null are also equal. A subclass instance passes the
    // instanceof check.
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof TbUser)) return false;
        TbUser v = (TbUser)o;
        // Returns false when exactly one side's key is null, or when this key is non-null and
        // differs from the other's. Only both-null or equal keys fall through to true.
        if(userId==null && v.userId!=null || userId!=null && !userId.equals(v.userId)) return false;
        return true;
    }

    // Joins first and last name with one space. firstname "A" and lastname "B" give "A B". A
    // missing part prints as the text null, so a null lastname gives "A null".
    @Override
    public String toString() {
       return getFirstname()+" "+lastname;
    }

    public String getUserId() {
        return userId;
    }

    public Character getIsactive() {
        return isactive;
    }

    // Getters hand back the stored reference itself. Changing a returned Date or List in place
    // changes the entity without going through a setter, so no change event fires.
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

    public String getDescription() {
        return description;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getSupervisorId() {
        return supervisorId;
    }

    public Character getProcessing() {
        return processing;
    }

    public String getEmailbUser() {
        return emailbUser;
    }

    public String getEmailbUserpw() {
        return emailbUserpw;
    }

    public String getTitle() {
        return title;
    }

    public String getComments() {
        return comments;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getFax() {
        return fax;
    }

    public Date getLastcontact() {
        return lastcontact;
    }

    public String getLastresult() {
        return lastresult;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getUsername() {
        return username;
    }

    public String getUpc() {
        return upc;
    }

    public String getDefaultWarehouseId() {
        return defaultWarehouseId;
    }

    public Character getIslocked() {
        return islocked;
    }

    public Bpartner getBpartnerId() {
        return bpartnerId;
    }

    public BpartnerLocation getBpartnerLocationId() {
        return bpartnerLocationId;
    }

    public Image getImageId() {
        return imageId;
    }

    public Language getDefaultLanguage() {
        return defaultLanguage;
    }

    public Role getDefaultRoleId() {
        return defaultRoleId;
    }

    // Null on an instance built by any constructor here, since none of them creates the list; on a
    // loaded entity the provider supplies it.
    public List<Invoice> getInvoiceList() {
        return invoiceList;
    }

    // Changing the key also changes the result of equals, hashCode and getID for this instance.
    public void setUserId(String userId) {
        // The previous value is captured before it is overwritten so the event can carry both
        // values; every setter in this class follows the same read, assign, fire order.
        String old = this.userId;
        this.userId = userId;
        firePropertyChange(PROP_USERID, old, userId);
    }

    public void setIsactive(Character isactive) {
        Character old = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, old, isactive);
    }

    public void setCreated(Date created) {
        Date old = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, old, created);
    }

    public void setCreatedby(String createdby) {
        String old = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, old, createdby);
    }

    public void setUpdated(Date updated) {
        Date old = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, old, updated);
    }

    public void setUpdatedby(String updatedby) {
        String old = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, old, updatedby);
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, old, name);
    }

    public void setDescription(String description) {
        String old = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, old, description);
    }

    public void setPassword(String password) {
        String old = this.password;
        this.password = password;
        firePropertyChange(PROP_PASSWORD, old, password);
    }

    public void setEmail(String email) {
        String old = this.email;
        this.email = email;
        firePropertyChange(PROP_EMAIL, old, email);
    }

    public void setSupervisorId(String supervisorId) {
        String old = this.supervisorId;
        this.supervisorId = supervisorId;
        firePropertyChange(PROP_SUPERVISORID, old, supervisorId);
    }

    public void setProcessing(Character processing) {
        Character old = this.processing;
        this.processing = processing;
        firePropertyChange(PROP_PROCESSING, old, processing);
    }

    public void setEmailbUser(String emailbUser) {
        String old = this.emailbUser;
        this.emailbUser = emailbUser;
        firePropertyChange(PROP_EMAILBUSER, old, emailbUser);
    }

    public void setEmailbUserpw(String emailbUserpw) {
        String old = this.emailbUserpw;
        this.emailbUserpw = emailbUserpw;
        firePropertyChange(PROP_EMAILBUSERPW, old, emailbUserpw);
    }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title;
        firePropertyChange(PROP_TITLE, old, title);
    }

    public void setComments(String comments) {
        String old = this.comments;
        this.comments = comments;
        firePropertyChange(PROP_COMMENTS, old, comments);
    }

    public void setPhone(String phone) {
        String old = this.phone;
        this.phone = phone;
        firePropertyChange(PROP_PHONE, old, phone);
    }

    public void setPhone2(String phone2) {
        String old = this.phone2;
        this.phone2 = phone2;
        firePropertyChange(PROP_PHONE2, old, phone2);
    }

    public void setFax(String fax) {
        String old = this.fax;
        this.fax = fax;
        firePropertyChange(PROP_FAX, old, fax);
    }

    public void setLastcontact(Date lastcontact) {
        Date old = this.lastcontact;
        this.lastcontact = lastcontact;
        firePropertyChange(PROP_LASTCONTACT, old, lastcontact);
    }

    public void setLastresult(String lastresult) {
        String old = this.lastresult;
        this.lastresult = lastresult;
        firePropertyChange(PROP_LASTRESULT, old, lastresult);
    }

    public void setBirthday(Date birthday) {
        Date old = this.birthday;
        this.birthday = birthday;
        firePropertyChange(PROP_BIRTHDAY, old, birthday);
    }

    public void setFirstname(String firstname) {
        String old = this.firstname;
        this.firstname = firstname;
        firePropertyChange(PROP_FIRSTNAME, old, firstname);
    }

    public void setLastname(String lastname) {
        String old = this.lastname;
        this.lastname = lastname;
        firePropertyChange(PROP_LASTNAME, old, lastname);
    }

    public void setUsername(String username) {
        String old = this.username;
        this.username = username;
        firePropertyChange(PROP_USERNAME, old, username);
    }

    public void setUpc(String upc) {
        String old = this.upc;
        this.upc = upc;
        firePropertyChange(PROP_UPC, old, upc);
    }

    public void setDefaultWarehouseId(String defaultWarehouseId) {
        String old = this.defaultWarehouseId;
        this.defaultWarehouseId = defaultWarehouseId;
        firePropertyChange(PROP_DEFAULTWAREHOUSEID, old, defaultWarehouseId);
    }

    public void setIslocked(Character islocked) {
        Character old = this.islocked;
        this.islocked = islocked;
        firePropertyChange(PROP_ISLOCKED, old, islocked);
    }

    // Replacing the reference changes the bpartner_id value written on the next flush; passing
    // null clears the link.
    public void setBpartnerId(Bpartner bpartnerId) {
        Bpartner old = this.bpartnerId;
        this.bpartnerId = bpartnerId;
        firePropertyChange(PROP_BPARTNERID, old, bpartnerId);
    }

    public void setBpartnerLocationId(BpartnerLocation bpartnerLocationId) {
        BpartnerLocation old = this.bpartnerLocationId;
        this.bpartnerLocationId = bpartnerLocationId;
        firePropertyChange(PROP_BPARTNERLOCATIONID, old, bpartnerLocationId);
    }

    public void setImageId(Image imageId) {
        Image old = this.imageId;
        this.imageId = imageId;
        firePropertyChange(PROP_IMAGEID, old, imageId);
    }

    public void setDefaultLanguage(Language defaultLanguage) {
        Language old = this.defaultLanguage;
        this.defaultLanguage = defaultLanguage;
        firePropertyChange(PROP_DEFAULTLANGUAGE, old, defaultLanguage);
    }

    public void setDefaultRoleId(Role defaultRoleId) {
        Role old = this.defaultRoleId;
        this.defaultRoleId = defaultRoleId;
        firePropertyChange(PROP_DEFAULTROLEID, old, defaultRoleId);
    }

    // Uses a raw List for the old value. As with the field mapping, replacing the list does not
    // move any invoice's salesrepId in the database.
    public void setInvoiceList(List<Invoice> invoiceList) {
        List old = this.invoiceList;
        this.invoiceList = invoiceList;
        firePropertyChange(PROP_INVOICELIST, old, invoiceList);
    }

    // Gives callers working through IBaseEntity the primary key, the same userId that equals and
    // hashCode compare.
    @Override
    public Object getID() {
        return userId;
    }
    
}
