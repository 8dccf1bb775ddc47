/*
 * JPA entity for one row of the discount_schema table, with an id, audit columns, a name and
 * description, two integer codes, a start and optional end split into date and time parts, and
 * seven per-weekday flags. Every setter keeps the old value, stores the new one, then passes both
 * with a PROP_ constant to the inherited firePropertyChange. Equality, hashCode and getID all use
 * only discountId. The three collections are inverse sides of relations whose foreign keys are
 * held by Invoiceline, Product and DiscountSchemaLine.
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
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "discount_schema", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    // Each named query tests one column with '=' and takes a parameter named after the property. A
    // null parameter matches no rows, because '=' against NULL is never true. A TIMESTAMP
    // parameter such as created must match to the stored precision.
    @NamedQuery(name = "DiscountSchema.findAll", query = "SELECT d FROM DiscountSchema d"),
    @NamedQuery(name = "DiscountSchema.findByDiscountId", query = "SELECT d FROM DiscountSchema d WHERE d.discountId = :discountId"),
    @NamedQuery(name = "DiscountSchema.findByIsactive", query = "SELECT d FROM DiscountSchema d WHERE d.isactive = :isactive"),
    @NamedQuery(name = "DiscountSchema.findByCreated", query = "SELECT d FROM DiscountSchema d WHERE d.created = :created"),
    @NamedQuery(name = "DiscountSchema.findByCreatedby", query = "SELECT d FROM DiscountSchema d WHERE d.createdby = :createdby"),
    @NamedQuery(name = "DiscountSchema.findByUpdated", query = "SELECT d FROM DiscountSchema d WHERE d.updated = :updated"),
    @NamedQuery(name = "DiscountSchema.findByUpdatedby", query = "SELECT d FROM DiscountSchema d WHERE d.updatedby = :updatedby"),
    @NamedQuery(name = "DiscountSchema.findByName", query = "SELECT d FROM DiscountSchema d WHERE d.name = :name"),
    @NamedQuery(name = "DiscountSchema.findByDescription", query = "SELECT d FROM DiscountSchema d WHERE d.description = :description"),
    @NamedQuery(name = "DiscountSchema.findByType", query = "SELECT d FROM DiscountSchema d WHERE d.type = :type"),
    @NamedQuery(name = "DiscountSchema.findByMode", query = "SELECT d FROM DiscountSchema d WHERE d.mode = :mode"),
    @NamedQuery(name = "DiscountSchema.findByStartDate", query = "SELECT d FROM DiscountSchema d WHERE d.startDate = :startDate"),
    @NamedQuery(name = "DiscountSchema.findByStartTime", query = "SELECT d FROM DiscountSchema d WHERE d.startTime = :startTime"),
    @NamedQuery(name = "DiscountSchema.findByEndDate", query = "SELECT d FROM DiscountSchema d WHERE d.endDate = :endDate"),
    @NamedQuery(name = "DiscountSchema.findByEndTime", query = "SELECT d FROM DiscountSchema d WHERE d.endTime = :endTime"),
    @NamedQuery(name = "DiscountSchema.findByDowSunday", query = "SELECT d FROM DiscountSchema d WHERE d.dowSunday = :dowSunday"),
    @NamedQuery(name = "DiscountSchema.findByDowMonday", query = "SELECT d FROM DiscountSchema d WHERE d.dowMonday = :dowMonday"),
    @NamedQuery(name = "DiscountSchema.findByDowTuesday", query = "SELECT d FROM DiscountSchema d WHERE d.dowTuesday = :dowTuesday"),
    @NamedQuery(name = "DiscountSchema.findByDowWednesday", query = "SELECT d FROM DiscountSchema d WHERE d.dowWednesday = :dowWednesday"),
    @NamedQuery(name = "DiscountSchema.findByDowThursday", query = "SELECT d FROM DiscountSchema d WHERE d.dowThursday = :dowThursday"),
    @NamedQuery(name = "DiscountSchema.findByDowFriday", query = "SELECT d FROM DiscountSchema d WHERE d.dowFriday = :dowFriday"),
    @NamedQuery(name = "DiscountSchema.findByDowSaturday", query = "SELECT d FROM DiscountSchema d WHERE d.dowSaturday = :dowSaturday")})
public class DiscountSchema extends BaseEntity implements IBaseEntity, Serializable
{
    // Fixed at 1, so serialized forms stay readable while this value is unchanged; changing it
    // makes older serialized instances fail to deserialize.
    private static final long serialVersionUID = 1L;

    /** Property name discountId. Primary key field of table discount_schema */
    public static final String PROP_DISCOUNTID = "discountId";

    /** Property name isactive. Field of table discount_schema */
    public static final String PROP_ISACTIVE = "isactive";

    /** Property name created. Field of table discount_schema */
    public static final String PROP_CREATED = "created";

    /** Property name createdby. Field of table discount_schema */
    public static final String PROP_CREATEDBY = "createdby";

    /** Property name updated. Field of table discount_schema */
    public static final String PROP_UPDATED = "updated";

    /** Property name updatedby. Field of table discount_schema */
    public static final String PROP_UPDATEDBY = "updatedby";

    /** Property name name. Field of table discount_schema */
    public static final String PROP_NAME = "name";

    /** Property name description. Field of table discount_schema */
    public static final String PROP_DESCRIPTION = "description";

    /** Property name type. Field of table discount_schema */
    public static final String PROP_TYPE = "type";

    /** Property name mode. Field of table discount_schema */
    public static final String PROP_MODE = "mode";

    /** Property name startDate. Field of table discount_schema */
    public static final String PROP_STARTDATE = "startDate";

    /** Property name startTime. Field of table discount_schema */
    public static final String PROP_STARTTIME = "startTime";

    /** Property name endDate. Field of table discount_schema */
    public static final String PROP_ENDDATE = "endDate";

    /** Property name endTime. Field of table discount_schema */
    public static final String PROP_ENDTIME = "endTime";

    /** Property name dowSunday. Field of table discount_schema */
    public static final String PROP_DOWSUNDAY = "dowSunday";

    /** Property name dowMonday. Field of table discount_schema */
    public static final String PROP_DOWMONDAY = "dowMonday";

    /** Property name dowTuesday. Field of table discount_schema */
    public static final String PROP_DOWTUESDAY = "dowTuesday";

    /** Property name dowWednesday. Field of table discount_schema */
    public static final String PROP_DOWWEDNESDAY = "dowWednesday";

    /** Property name dowThursday. Field of table discount_schema */
    public static final String PROP_DOWTHURSDAY = "dowThursday";

    /** Property name dowFriday. Field of table discount_schema */
    public static final String PROP_DOWFRIDAY = "dowFriday";

    /** Property name dowSaturday. Field of table discount_schema */
    public static final String PROP_DOWSATURDAY = "dowSaturday";

    /**
     * Property name invoicelineList. Invoice lines referencing this discount
     * schema
     */
    public static final String PROP_INVOICELINELIST = "invoicelineList";

    /**
     * Property name productList. Products referencing this discount schema
     */
    public static final String PROP_PRODUCTLIST = "productList";

    /**
     * Property name discountSchemaLineList. Discount schema lines referencing
     * this discount schema
     */
    public static final String PROP_DISCOUNTSCHEMALINELIST = "discountSchemaLineList";

    // The key is a string of at most 32 characters with no generated-value strategy, so the caller
    // must set it before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "discount_id", nullable = false, length = 32)
    private String discountId;

    // Stored as a single character and required by the column definition; the meaning of each
    // value is left to the code that reads it.
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;

    // TIMESTAMP keeps both date and time of day, unlike the DATE and TIME columns further down.
    @Basic(optional = false)
    @Column(name = "created", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date created;

    // Like updatedby, a required string limited to 32 characters.
    @Basic(optional = false)
    @Column(name = "createdby", nullable = false, length = 32)
    private String createdby;

    // Kept separately from created; nothing in this class sets it automatically, so callers must
    // set it on each change.
    @Basic(optional = false)
    @Column(name = "updated", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date updated;

    @Basic(optional = false)
    @Column(name = "updatedby", nullable = false, length = 32)
    private String updatedby;

    // Required and limited to 60 characters; a longer value is accepted here and only fails when
    // written to the database.
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;

    // Optional; the full constructor leaves it null.
    @Column(name = "description", length = 255)
    private String description;

    // A primitive int cannot hold null, so a new instance starts at 0 until set, and 0 is written
    // if it is never assigned.
    @Basic(optional = false)
    @Column(name = "type", nullable = false)
    private int type;

    // Same as type: a required int that defaults to 0 on a new instance.
    @Basic(optional = false)
    @Column(name = "mode", nullable = false)
    private int mode;

    // Only the calendar date is stored; any time of day held in the Date is dropped by the DATE
    // mapping.
    @Basic(optional = false)
    @Column(name = "start_date", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date startDate;

    // Only the time of day is stored; the date part of the Date is dropped, so a start needs both
    // startDate and startTime.
    @Basic(optional = false)
    @Column(name = "start_time", nullable = false)
    @Temporal(TemporalType.TIME)
    private Date startTime;

    // Nullable, unlike startDate, and left null by the full constructor.
    @Column(name = "end_date")
    @Temporal(TemporalType.DATE)
    private Date endDate;

    // Nullable TIME column paired with endDate; either may be set without the other.
    @Column(name = "end_time")
    @Temporal(TemporalType.TIME)
    private Date endTime;

    // The first of seven required one-character weekday columns; each day has its own column and
    // its own setter and event.
    @Basic(optional = false)
    @Column(name = "dow_sunday", nullable = false)
    private Character dowSunday;

    @Basic(optional = false)
    @Column(name = "dow_monday", nullable = false)
    private Character dowMonday;

    @Basic(optional = false)
    @Column(name = "dow_tuesday", nullable = false)
    private Character dowTuesday;

    @Basic(optional = false)
    @Column(name = "dow_wednesday", nullable = false)
    private Character dowWednesday;

    @Basic(optional = false)
    @Column(name = "dow_thursday", nullable = false)
    private Character dowThursday;

    @Basic(optional = false)
    @Column(name = "dow_friday", nullable = false)
    private Character dowFriday;

    @Basic(optional = false)
    @Column(name = "dow_saturday", nullable = false)
    private Character dowSaturday;

    // mappedBy means the discountId property of Invoiceline owns the foreign key, so adding to or
    // removing from this list alone does not change the database.
    @OneToMany(mappedBy = "discountId")
    private List<Invoiceline> invoicelineList;

    // Inverse side of Product.discountSchemaId; persist changes through the Product side.
    @OneToMany(mappedBy = "discountSchemaId")
    private List<Product> productList;

    // Inverse side of DiscountSchemaLine.discountSchemaId; as with the other lists, this may be
    // null when nothing has been loaded or set.
    @OneToMany(mappedBy = "discountSchemaId")
    private List<DiscountSchemaLine> discountSchemaLineList;

    // JPA needs a no-argument constructor to build instances when loading rows.
    public DiscountSchema()
    {
    }

    // Sets only the key; every other non-nullable column stays null (type and mode stay 0), so
    // these must be set before persisting.
    public DiscountSchema(String discountId)
    {
        this.discountId = discountId;
    }

    // Takes a value for every non-nullable column; description, endDate, endTime and the lists
    // stay null.
    public DiscountSchema(String discountId, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, int type,
            int mode, Date startDate, Date startTime, Character dowSunday, Character dowMonday, Character dowTuesday, Character dowWednesday, Character dowThursday,
            Character dowFriday, Character dowSaturday)
    {
        // Fields are assigned directly, not through the setters, so no property change events are
        // fired during construction.
        this.discountId = discountId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.type = type;
        this.mode = mode;
        this.startDate = startDate;
        this.startTime = startTime;
        this.dowSunday = dowSunday;
        this.dowMonday = dowMonday;
        this.dowTuesday = dowTuesday;
        this.dowWednesday = dowWednesday;
        this.dowThursday = dowThursday;
        this.dowFriday = dowFriday;
        this.dowSaturday = dowSaturday;
    }

    @Override
    public int hashCode()
    {
        // Only the key is used, matching equals. A null id gives 0. Changing the id while the
        // object sits in a hash-based collection leaves it under the old hash, where it cannot be
        // found.
        int hash = 0;
        hash += (discountId != null ? discountId.hashCode() : 0);
        return hash;
    }

    // Compares only discountId. Two instances with id "A" but different names are equal, and an
    // instance with id "A" never equals one with id null.
    @Override
    public boolean equals(Object object)
    {
        // Two instances without an id compare as equal
        if (!(object instanceof DiscountSchema))
        {
            // instanceof also rejects null, so equals(null) returns false without a null check.
            return false;
        }
        DiscountSchema other = (DiscountSchema) object;
        // This covers both mismatches: this id is null and the other's is not, or this id is set
        // and String.equals on the other's id fails, including when the other's id is null.
        if ((this.discountId == null && other.discountId != null)
                || (this.discountId != null && !this.discountId.equals(other.discountId)))
        {
            return false;
        }
        // Reached when both ids are null or both are equal strings.
        return true;
    }

    @Override
    public String toString()
    {
        // Shows only the key, so instances that differ only in other fields print the same.
        return "org.fenmeria.db.DiscountSchema[ discountId=" + discountId + " ]";
    }

    public String getDiscountId()
    {
        return discountId;
    }

    public Character getIsactive()
    {
        return isactive;
    }

    public Date getCreated()
    {
        return created;
    }

    public String getCreatedby()
    {
        return createdby;
    }

    public Date getUpdated()
    {
        return updated;
    }

    public String getUpdatedby()
    {
        return updatedby;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public int getType()
    {
        return type;
    }

    public int getMode()
    {
        return mode;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public Character getDowSunday()
    {
        return dowSunday;
    }

    public Character getDowMonday()
    {
        return dowMonday;
    }

    public Character getDowTuesday()
    {
        return dowTuesday;
    }

    public Character getDowWednesday()
    {
        return dowWednesday;
    }

    public Character getDowThursday()
    {
        return dowThursday;
    }

    public Character getDowFriday()
    {
        return dowFriday;
    }

    public Character getDowSaturday()
    {
        return dowSaturday;
    }

    // Returns the stored list itself, so changes made through it change this entity's list
    // directly.
    public List<Invoiceline> getInvoicelineList()
    {
        return invoicelineList;
    }

    public List<Product> getProductList()
    {
        return productList;
    }

    public List<DiscountSchemaLine> getDiscountSchemaLineList()
    {
        return discountSchemaLineList;
    }

    // Changing the id also changes hashCode and equals, so do not change it while the instance is
    // held in a set or used as a map key.
    public void setDiscountId(String discountId)
    {
        // The old value is read before assignment so that the event carries both the previous and
        // the new id.
        String oldDiscountId = this.discountId;
        this.discountId = discountId;
        firePropertyChange(PROP_DISCOUNTID, oldDiscountId, discountId);
    }

    public void setIsactive(Character isactive)
    {
        // Same pattern as every other setter: read old value, assign, then fire with the matching
        // PROP_ constant.
        Character oldIsactive = this.isactive;
        this.isactive = isactive;
        firePropertyChange(PROP_ISACTIVE, oldIsactive, isactive);
    }

    public void setCreated(Date created)
    {
        Date oldCreated = this.created;
        this.created = created;
        firePropertyChange(PROP_CREATED, oldCreated, created);
    }

    public void setCreatedby(String createdby)
    {
        String oldCreatedby = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, oldCreatedby, createdby);
    }

    public void setUpdated(Date updated)
    {
        Date oldUpdated = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, oldUpdated, updated);
    }

    public void setUpdatedby(String updatedby)
    {
        String oldUpdatedby = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldUpdatedby, updatedby);
    }

    public void setName(String name)
    {
        String oldName = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, oldName, name);
    }

    public void setDescription(String description)
    {
        String oldDescription = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, oldDescription, description);
    }

    public void setType(int type)
    {
        // The old and new ints are passed with PROP_TYPE, so an event sent as the field goes from
        // 0 to 2 carries 0 and 2.
        int oldType = this.type;
        this.type = type;
        firePropertyChange(PROP_TYPE, oldType, type);
    }

    public void setMode(int mode)
    {
        int oldMode = this.mode;
        this.mode = mode;
        firePropertyChange(PROP_MODE, oldMode, mode);
    }

    public void setStartDate(Date startDate)
    {
        // No check ties startDate to endDate, so an end before the start is accepted here.
        Date oldStartDate = this.startDate;
        this.startDate = startDate;
        firePropertyChange(PROP_STARTDATE, oldStartDate, startDate);
    }

    public void setStartTime(Date startTime)
    {
        Date oldStartTime = this.startTime;
        this.startTime = startTime;
        firePropertyChange(PROP_STARTTIME, oldStartTime, startTime);
    }

    public void setEndDate(Date endDate)
    {
        Date oldEndDate = this.endDate;
        this.endDate = endDate;
        firePropertyChange(PROP_ENDDATE, oldEndDate, endDate);
    }

    public void setEndTime(Date endTime)
    {
        Date oldEndTime = this.endTime;
        this.endTime = endTime;
        firePropertyChange(PROP_ENDTIME, oldEndTime, endTime);
    }

    public void setDowSunday(Character dowSunday)
    {
        // Each weekday setter fires its own property name, so a listener can tell which day
        // changed.
        Character oldDowSunday = this.dowSunday;
        this.dowSunday = dowSunday;
        firePropertyChange(PROP_DOWSUNDAY, oldDowSunday, dowSunday);
    }

    public void setDowMonday(Character dowMonday)
    {
        Character oldDowMonday = this.dowMonday;
        this.dowMonday = dowMonday;
        firePropertyChange(PROP_DOWMONDAY, oldDowMonday, dowMonday);
    }

    public void setDowTuesday(Character dowTuesday)
    {
        Character oldDowTuesday = this.dowTuesday;
        this.dowTuesday = dowTuesday;
        firePropertyChange(PROP_DOWTUESDAY, oldDowTuesday, dowTuesday);
    }

    public void setDowWednesday(Character dowWednesday)
    {
        Character oldDowWednesday = this.dowWednesday;
        this.dowWednesday = dowWednesday;
        firePropertyChange(PROP_DOWWEDNESDAY, oldDowWednesday, dowWednesday);
    }

    public void setDowThursday(Character dowThursday)
    {
        Character oldDowThursday = this.dowThursday;
        this.dowThursday = dowThursday;
        firePropertyChange(PROP_DOWTHURSDAY, oldDowThursday, dowThursday);
    }

    public void setDowFriday(Character dowFriday)
    {
        Character oldDowFriday = this.dowFriday;
        this.dowFriday = dowFriday;
        firePropertyChange(PROP_DOWFRIDAY, oldDowFriday, dowFriday);
    }

    public void setDowSaturday(Character dowSaturday)
    {
        Character oldDowSaturday = this.dowSaturday;
        this.dowSaturday = dowSaturday;
        firePropertyChange(PROP_DOWSATURDAY, oldDowSaturday, dowSaturday);
    }

    // Only the reference is replaced. Because this is the inverse side, the Invoiceline rows keep
    // their discountId until those entities are changed.
    public void setInvoicelineList(List<Invoiceline> invoicelineList)
    {
        List<Invoiceline> oldInvoicelineList = this.invoicelineList;
        this.invoicelineList = invoicelineList;
        firePropertyChange(PROP_INVOICELINELIST, oldInvoicelineList, invoicelineList);
    }

    // Replaces the reference only; Product.discountSchemaId is not updated here.
    public void setProductList(List<Product> productList)
    {
        List<Product> oldProductList = this.productList;
        this.productList = productList;
        firePropertyChange(PROP_PRODUCTLIST, oldProductList, productList);
    }

    // Replaces the reference only; DiscountSchemaLine.discountSchemaId is not updated here.
    public void setDiscountSchemaLineList(List<DiscountSchemaLine> discountSchemaLineList)
    {
        List<DiscountSchemaLine> oldDiscountSchemaLineList = this.discountSchemaLineList;
        this.discountSchemaLineList = discountSchemaLineList;
        firePropertyChange(PROP_DISCOUNTSCHEMALINELIST, oldDiscountSchemaLineList, discountSchemaLineList);
    }

    // Returns the same key that equals and hashCode use, exposed through IBaseEntity as Object.
    @Override
    public Object getID()
    {
        return discountId;
    }

}
