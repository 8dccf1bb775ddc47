/*
 * Maps one row of the public.language table in catalog cuora to a JPA entity describing a
 * language. It holds a short code, a display name, ISO and country codes, base, system and
 * right-to-left flags, and audit columns. The language column must be unique across rows, while
 * languageId is the primary key that equals, hashCode and getID use. Each setter stores the new
 * value and then passes the property name, old value and new value to firePropertyChange from
 * BaseEntity. The tbUserList collection is the inverse side of the defaultLanguage link held by
 * TbUser, so it reflects that relationship rather than controlling it.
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
 * Entity class Language
 */
@Entity
@Table(name = "language", catalog = "cuora", schema = "public", uniqueConstraints = @UniqueConstraint(columnNames = "language"))
@XmlRootElement
@NamedQueries({
    // Each finder matches one field by equality. findByLanguage returns at most one row because of
    // the unique constraint on the language column, whereas findByName may return several because
    // name has no such constraint.
    @NamedQuery(name = "Language.findAll", query = "SELECT l FROM Language l")
    , @NamedQuery(name = "Language.findByLanguageId", query = "SELECT l FROM Language l WHERE l.languageId = :languageId")
    , @NamedQuery(name = "Language.findByLanguage", query = "SELECT l FROM Language l WHERE l.language = :language")
    , @NamedQuery(name = "Language.findByIsactive", query = "SELECT l FROM Language l WHERE l.isactive = :isactive")
    , @NamedQuery(name = "Language.findByCreated", query = "SELECT l FROM Language l WHERE l.created = :created")
    , @NamedQuery(name = "Language.findByCreatedby", query = "SELECT l FROM Language l WHERE l.createdby = :createdby")
    , @NamedQuery(name = "Language.findByUpdated", query = "SELECT l FROM Language l WHERE l.updated = :updated")
    , @NamedQuery(name = "Language.findByUpdatedby", query = "SELECT l FROM Language l WHERE l.updatedby = :updatedby")
    , @NamedQuery(name = "Language.findByName", query = "SELECT l FROM Language l WHERE l.name = :name")
    , @NamedQuery(name = "Language.findByLanguageiso", query = "SELECT l FROM Language l WHERE l.languageiso = :languageiso")
    , @NamedQuery(name = "Language.findByCountrycode", query = "SELECT l FROM Language l WHERE l.countrycode = :countrycode")
    , @NamedQuery(name = "Language.findByIsbaselanguage", query = "SELECT l FROM Language l WHERE l.isbaselanguage = :isbaselanguage")
    , @NamedQuery(name = "Language.findByIssystemlanguage", query = "SELECT l FROM Language l WHERE l.issystemlanguage = :issystemlanguage")
    , @NamedQuery(name = "Language.findByProcessing", query = "SELECT l FROM Language l WHERE l.processing = :processing")
    , @NamedQuery(name = "Language.findByPixelsize", query = "SELECT l FROM Language l WHERE l.pixelsize = :pixelsize")
    , @NamedQuery(name = "Language.findByTranslatedby", query = "SELECT l FROM Language l WHERE l.translatedby = :translatedby")
    , @NamedQuery(name = "Language.findByIsrtl", query = "SELECT l FROM Language l WHERE l.isrtl = :isrtl")})
public class Language extends BaseEntity implements IBaseEntity, Serializable {

    private static final long serialVersionUID = 1L;

    // Each constant equals its field's name and is the property name reported by the matching
    // setter, so code listening for changes must use these exact strings.
    public static final String PROP_LANGUAGEID = "languageId";
    public static final String PROP_LANGUAGE = "language";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_NAME = "name";
    public static final String PROP_LANGUAGEISO = "languageiso";
    public static final String PROP_COUNTRYCODE = "countrycode";
    public static final String PROP_ISBASELANGUAGE = "isbaselanguage";
    public static final String PROP_ISSYSTEMLANGUAGE = "issystemlanguage";
    public static final String PROP_PROCESSING = "processing";
    public static final String PROP_PIXELSIZE = "pixelsize";
    public static final String PROP_TRANSLATEDBY = "translatedby";
    public static final String PROP_ISRTL = "isrtl";
    public static final String PROP_TBUSERLIST = "tbUserList";

    // Key of at most 32 characters; no generation strategy is declared, so the caller must supply
    // it.
    @Id
    @Basic(optional = false)
    @Column(name = "language_id", nullable = false, length = 32)
    private String languageId;
    // Limited to 6 characters and unique among all rows through the table-level constraint, so a
    // second row with the same value fails in the database.
    @Basic(optional = false)
    @Column(name = "language", nullable = false, length = 6)
    private String language;
    @Basic(optional = false)
    @Column(name = "isactive", nullable = false)
    private Character isactive;
    // Stored with both date and time; nothing in this class sets the audit timestamps or users for
    // the caller.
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
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 60)
    private String name;
    // This field and the next four lack optional = false and nullable = false, so they may stay
    // null when persisting; languageiso and countrycode each hold at most 2 characters.
    @Column(name = "languageiso", length = 2)
    private String languageiso;
    @Column(name = "countrycode", length = 2)
    private String countrycode;
    // These three flags, together with isrtl, are Characters that must not be null; which
    // characters count as set is not decided in this class.
    @Basic(optional = false)
    @Column(name = "isbaselanguage", nullable = false)
    private Character isbaselanguage;
    @Basic(optional = false)
    @Column(name = "issystemlanguage", nullable = false)
    private Character issystemlanguage;
    @Column(name = "processing")
    private Character processing;
    @Column(name = "pixelsize")
    private Long pixelsize;
    @Column(name = "translatedby", length = 255)
    private String translatedby;
    @Basic(optional = false)
    @Column(name = "isrtl", nullable = false)
    private Character isrtl;
    // Because of mappedBy, the foreign key belongs to the defaultLanguage field on TbUser. Adding
    // or removing users in this list without updating that field is not saved, and by JPA default
    // a one-to-many list is loaded lazily.
    @OneToMany(mappedBy = "defaultLanguage")
    private List<TbUser> tbUserList;

    /**
     * Default constructor
     */
    public Language() {
    }

    // Sets only the key, so equals and hashCode work, but the ten other non-null columns stay
    // empty until they are set.
    public Language(String languageId) {
        this.languageId = languageId;
    }

    // Takes exactly the eleven fields mapped as non-null, so an instance built here can be
    // persisted without touching the optional ones. Fields are assigned directly, so no events
    // fire.
    public Language(String languageId, String language, Character isactive, Date created, String createdby, Date updated, String updatedby, String name, Character isbaselanguage, Character issystemlanguage, Character isrtl) {
        this.languageId = languageId;
        this.language = language;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.updatedby = updatedby;
        this.name = name;
        this.isbaselanguage = isbaselanguage;
        this.issystemlanguage = issystemlanguage;
        this.isrtl = isrtl;
    }

    /**
     *
     * @return hash code
     */
    @Override
    public int hashCode() {
        // The hash is the id's hash alone, matching equals; a null id gives 0.
        int hash = 0;
        hash += (languageId != null ? languageId.hashCode() : 0);
        return hash;
    }

    /**
     *
     * @param object
     * @return true if equals
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Language)) {
            return false;
        }
        Language other = (Language) object;
        // Example: ids "a" and "a" give true, "a" and "b" false, null and "a" false, "a" and null
        // false, and null and null true, so two unsaved instances count as equal.
        return !((this.languageId == null && other.languageId != null)
                || (this.languageId != null && !this.languageId.equals(other.languageId)));
    }

    @Override
    public String toString() {
        // Unlike Labels, this includes the class name; an id of "abc" prints
        // "org.fenmeria.db.Language[ languageId=abc ]".
        return "org.fenmeria.db.Language[ languageId=" + languageId + " ]";
    }

    /**
     * languageID property
     *
     * @return a not nullable String object that contains languageID
     */
    public String getLanguageId() {
        return languageId;
    }

    /**
     * language property
     *
     * @return a not nullable String object that contains language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * isActive property
     *
     * @return a not nullable Character object that contains isActive
     */
    public Character getIsactive() {
        return isactive;
    }

    /**
     * created property
     *
     * @return a not nullable Date object that contains created
     */
    public Date getCreated() {
        return created;
    }

    /**
     * createdBy property
     *
     * @return a not nullable String object that contains createdBy
     */
    public String getCreatedby() {
        return createdby;
    }

    /**
     * updated property
     *
     * @return a not nullable Date object that contains updated
     */
    public Date getUpdated() {
        return updated;
    }

    /**
     * updatedBy property
     *
     * @return a not nullable String object that contains updatedBy
     */
    public String getUpdatedby() {
        return updatedby;
    }

    /**
     * name property
     *
     * @return a not nullable String object that contains name
     */
    public String getName() {
        return name;
    }

    /**
     * language ISO property
     *
     * @return a nullable String object that contains language ISO
     */
    public String getLanguageiso() {
        return languageiso;
    }

    /**
     * country code property
     *
     * @return a nullable String object that contains country code
     */
    public String getCountrycode() {
        return countrycode;
    }

    /**
     * isBaseLanguage property
     *
     * @return a not nullable Character object that contains isBaseLanguage
     */
    public Character getIsbaselanguage() {
        return isbaselanguage;
    }

    /**
     * isSystemLanguage property
     *
     * @return a not nullable Character object that contains isSystemLanguage
     */
    public Character getIssystemlanguage() {
        return issystemlanguage;
    }

    /**
     * processing property
     *
     * @return a nullable Character object that contains processing
     */
    public Character getProcessing() {
        return processing;
    }

    /**
     * PixelSize property
     *
     * @return a nullable Long object that contains PixelSize
     */
    public Long getPixelsize() {
        return pixelsize;
    }

    /**
     * translatedby property
     *
     * @return a nullable String object that contains translatedby
     */
    public String getTranslatedby() {
        return translatedby;
    }

    /**
     * isRTL property
     *
     * @return a not nullable Character object that contains isRTL
     */
    public Character getIsrtl() {
        return isrtl;
    }

    /**
     * tbUserList property
     *
     * @return a List object that contains tbUserList
     */
    public List<TbUser> getTbUserList() {
        // Returns the field itself rather than a copy, so changes made through this list bypass
        // setTbUserList and fire no event.
        return tbUserList;
    }

    // The old id is captured before the assignment so that listeners receive both values. Because
    // hashCode depends on the id, take an instance out of any hash-based collection before
    // changing its id and add it back afterwards.
    public void setLanguageId(String languageId) {
        String oldLanguageID = this.languageId;
        this.languageId = languageId;
        firePropertyChange(PROP_LANGUAGEID, oldLanguageID, languageId);
    }

    // The value must stay within 6 characters and be unique across rows, or the insert or update
    // fails in the database.
    public void setLanguage(String language) {
        String oldLanguage = this.language;
        this.language = language;
        firePropertyChange(PROP_LANGUAGE, oldLanguage, language);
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
        String oldCreatedBy = this.createdby;
        this.createdby = createdby;
        firePropertyChange(PROP_CREATEDBY, oldCreatedBy, createdby);
    }

    public void setUpdated(Date updated) {
        Date oldUpdated = this.updated;
        this.updated = updated;
        firePropertyChange(PROP_UPDATED, oldUpdated, updated);
    }

    public void setUpdatedby(String updatedby) {
        String oldUpdatedBy = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldUpdatedBy, updatedby);
    }

    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, oldName, name);
    }

    public void setLanguageiso(String languageiso) {
        String oldLanguageiso = this.languageiso;
        this.languageiso = languageiso;
        firePropertyChange(PROP_LANGUAGEISO, oldLanguageiso, languageiso);
    }

    // At most 2 characters; null is accepted because the column is nullable.
    public void setCountrycode(String countrycode) {
        String oldCountryCode = this.countrycode;
        this.countrycode = countrycode;
        firePropertyChange(PROP_COUNTRYCODE, oldCountryCode, countrycode);
    }

    public void setIsbaselanguage(Character isbaselanguage) {
        Character oldIsBaseLanguage = this.isbaselanguage;
        this.isbaselanguage = isbaselanguage;
        firePropertyChange(PROP_ISBASELANGUAGE, oldIsBaseLanguage, isbaselanguage);
    }

    public void setIssystemlanguage(Character issystemlanguage) {
        Character oldIsSystemLanguage = this.issystemlanguage;
        this.issystemlanguage = issystemlanguage;
        firePropertyChange(PROP_ISSYSTEMLANGUAGE, oldIsSystemLanguage, issystemlanguage);
    }

    public void setProcessing(Character processing) {
        Character oldProcessing = this.processing;
        this.processing = processing;
        firePropertyChange(PROP_PROCESSING, oldProcessing, processing);
    }

    // Boxed Long so that null can be stored, matching the nullable pixelsize column.
    public void setPixelsize(Long pixelsize) {
        Long oldPixelSize = this.pixelsize;
        this.pixelsize = pixelsize;
        firePropertyChange(PROP_PIXELSIZE, oldPixelSize, pixelsize);
    }

    public void setTranslatedby(String translatedby) {
        String oldTranslatedBy = this.translatedby;
        this.translatedby = translatedby;
        firePropertyChange(PROP_TRANSLATEDBY, oldTranslatedBy, translatedby);
    }

    public void setIsrtl(Character isrtl) {
        Character oldIsRTL = this.isrtl;
        this.isrtl = isrtl;
        firePropertyChange(PROP_ISRTL, oldIsRTL, isrtl);
    }

    // Fires with the old and new list references without comparing their elements; the
    // defaultLanguage field on each TbUser is not updated.
    public void setTbUserList(List<TbUser> tbUserList) {
        List<TbUser> oldTbUserList = this.tbUserList;
        this.tbUserList = tbUserList;
        firePropertyChange(PROP_TBUSERLIST, oldTbUserList, tbUserList);
    }

    // Satisfies IBaseEntity with the same key that equals and hashCode use.
    @Override
    public Object getID() {
        return languageId;
    }

}
