/*
 * Maps each row of the public.role table to one object keyed by a string id of up to 32
 * characters, with a unique name column. It links to the Access rows and TbUser rows that point
 * back at it. The named queries fetch by id or by the value of any one column, and none of them
 * sorts. Most setters report the old and new value under the matching PROP_ constant through
 * firePropertyChange, which is inherited from BaseEntity. setAccessCollection is the exception and
 * reports nothing. Identity and hashing rest on roleId alone.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
import javax.xml.bind.annotation.XmlTransient;

/**
 * The unique constraint on name means two roles may share nothing but their optional fields and
 * flags. Saving a second role with an existing name fails at the database, not in this class.
 */
@Entity
@Table(name = "role", catalog = "cuora", schema = "public", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"name"})})
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Role.findAll", query = "SELECT r FROM Role r"),
    @NamedQuery(name = "Role.findByRoleId", query = "SELECT r FROM Role r WHERE r.roleId = :roleId"),
    @NamedQuery(name = "Role.findByIsactive", query = "SELECT r FROM Role r WHERE r.isactive = :isactive"),
    @NamedQuery(name = "Role.findByCreated", query = "SELECT r FROM Role r WHERE r.created = :created"),
    @NamedQuery(name = "Role.findByCreatedby", query = "SELECT r FROM Role r WHERE r.createdby = :createdby"),
    @NamedQuery(name = "Role.findByUpdated", query = "SELECT r FROM Role r WHERE r.updated = :updated"),
    @NamedQuery(name = "Role.findByName", query = "SELECT r FROM Role r WHERE r.name = :name"),
    @NamedQuery(name = "Role.findByUpdatedby", query = "SELECT r FROM Role r WHERE r.updatedby = :updatedby"),
    @NamedQuery(name = "Role.findByDescription", query = "SELECT r FROM Role r WHERE r.description = :description"),
    @NamedQuery(name = "Role.findByUserlevel", query = "SELECT r FROM Role r WHERE r.userlevel = :userlevel"),
    @NamedQuery(name = "Role.findByTreeMenuId", query = "SELECT r FROM Role r WHERE r.treeMenuId = :treeMenuId"),
    @NamedQuery(name = "Role.findByIsmanual", query = "SELECT r FROM Role r WHERE r.ismanual = :ismanual"),
    @NamedQuery(name = "Role.findByProcessing", query = "SELECT r FROM Role r WHERE r.processing = :processing"),
    @NamedQuery(name = "Role.findByIsClientAdmin", query = "SELECT r FROM Role r WHERE r.isClientAdmin = :isClientAdmin"),
    @NamedQuery(name = "Role.findByIsadvanced", query = "SELECT r FROM Role r WHERE r.isadvanced = :isadvanced")})
public class Role extends BaseEntity implements IBaseEntity,Serializable {
    // Because of cascade ALL, persisting, merging or removing a Role carries through to every
    // Access in this collection, and removing a role therefore deletes its Access rows. The
    // foreign key is owned by the roleId field on Access.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "roleId")
    private Collection<Access> accessCollection;
    private static final long serialVersionUID = 1L;
    // These strings are the event names the setters pass along. Each one equals the field name, so
    // a listener can compare against the constant. No constant exists for accessCollection,
    // because its setter fires nothing.
    public static final String PROP_ROLEID = "roleId";
    public static final String PROP_ISACTIVE = "isactive";
    public static final String PROP_CREATED = "created";
    public static final String PROP_CREATEDBY = "createdby";
    public static final String PROP_UPDATED = "updated";
    public static final String PROP_NAME = "name";
    public static final String PROP_UPDATEDBY = "updatedby";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_USERLEVEL = "userlevel";
    public static final String PROP_TREEMENUID = "treeMenuId";
    public static final String PROP_ISMANUAL = "ismanual";
    public static final String PROP_PROCESSING = "processing";
    public static final String PROP_ISCLIENTADMIN = "isClientAdmin";
    public static final String PROP_ISADVANCED = "isadvanced";
    public static final String PROP_TBUSERLIST = "tbUserList";

    // The key, up to 32 characters. It is the only input to equals, hashCode and getID.
    @Id
    @Basic(optional = false)
    @Column(name = "role_id", nullable = false, length = 32)
    private String roleId;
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
    @Column(name = "name", nullable = false, length = 60)
    private String name;
    @Basic(optional = false)
    @Column(name = "updatedby", nullable = false, length = 32)
    private String updatedby;
    // Description is nullable, and toString prints it as "null" when unset.
    @Column(name = "description", length = 255)
    private String description;
    @Basic(optional = false)
    @Column(name = "userlevel", nullable = false, length = 60)
    private String userlevel;
    // treeMenuId, ismanual and processing are the only nullable columns besides description, and
    // the ten-argument constructor leaves all four unset.
    @Column(name = "tree_menu_id", length = 32)
    private String treeMenuId;
    @Column(name = "ismanual")
    private Character ismanual;
    @Column(name = "processing")
    private Character processing;
    @Basic(optional = false)
    @Column(name = "is_client_admin", nullable = false)
    private Character isClientAdmin;
    @Basic(optional = false)
    @Column(name = "isadvanced", nullable = false)
    private Character isadvanced;
    // This is the inverse side owned by TbUser.defaultRoleId and has no cascade. Changing this
    // list alone does not update that column in the database; the change has to be made on each
    // TbUser.
    @OneToMany(mappedBy = "defaultRoleId")
    private List<TbUser> tbUserList;

    public Role() {
    }

    // Sets only the key. Every other non-nullable column stays null until a setter fills it.
    public Role(String roleId) {
        this.roleId = roleId;
    }

    // The parameters are exactly the ten columns declared optional=false. Fields are assigned
    // directly, so no property events fire.
    public Role(String roleId, Character isactive, Date created, String createdby, Date updated, String name, String updatedby, String userlevel, Character isClientAdmin, Character isadvanced) {
        this.roleId = roleId;
        this.isactive = isactive;
        this.created = created;
        this.createdby = createdby;
        this.updated = updated;
        this.name = name;
        this.updatedby = updatedby;
        this.userlevel = userlevel;
        this.isClientAdmin = isClientAdmin;
        this.isadvanced = isadvanced;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (roleId != null ? roleId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Role)) {
            return false;
        }
        Role other = (Role) object;
        // Rejects when exactly one id is null or when both are set but differ. Two roles that both
        // have a null id compare equal, and a null argument fails the instanceof check.
        if ((this.roleId == null && other.roleId != null) || (this.roleId != null && !this.roleId.equals(other.roleId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Joins id and description with a space, for example roleId "ADM" with a null description
        // gives "ADM null".
        return roleId + " " + description;
    }

    public String getRoleId() {
        return roleId;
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

    public String getName() {
        return name;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public String getDescription() {
        return description;
    }

    public String getUserlevel() {
        return userlevel;
    }

    public String getTreeMenuId() {
        return treeMenuId;
    }

    public Character getIsmanual() {
        return ismanual;
    }

    public Character getProcessing() {
        return processing;
    }

    public Character getIsClientAdmin() {
        return isClientAdmin;
    }

    public Character getIsadvanced() {
        return isadvanced;
    }

    public List<TbUser> getTbUserList() {
        return tbUserList;
    }

    public void setRoleId(String roleId) {
        String oldRoleId = this.roleId;
        this.roleId = roleId;
        // Each setter captures the old value before assigning, then hands the constant, the old
        // value and the new value to the inherited firePropertyChange.
        firePropertyChange(PROP_ROLEID, oldRoleId, roleId);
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

    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, oldName, name);
    }

    public void setUpdatedby(String updatedby) {
        String oldUpdatedby = this.updatedby;
        this.updatedby = updatedby;
        firePropertyChange(PROP_UPDATEDBY, oldUpdatedby, updatedby);
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        firePropertyChange(PROP_DESCRIPTION, oldDescription, description);
    }

    public void setUserlevel(String userlevel) {
        String oldUserlevel = this.userlevel;
        this.userlevel = userlevel;
        firePropertyChange(PROP_USERLEVEL, oldUserlevel, userlevel);
    }

    public void setTreeMenuId(String treeMenuId) {
        String oldTreeMenuId = this.treeMenuId;
        this.treeMenuId = treeMenuId;
        firePropertyChange(PROP_TREEMENUID, oldTreeMenuId, treeMenuId);
    }

    public void setIsmanual(Character ismanual) {
        Character oldIsmanual = this.ismanual;
        this.ismanual = ismanual;
        firePropertyChange(PROP_ISMANUAL, oldIsmanual, ismanual);
    }

    public void setProcessing(Character processing) {
        Character oldProcessing = this.processing;
        this.processing = processing;
        firePropertyChange(PROP_PROCESSING, oldProcessing, processing);
    }

    public void setIsClientAdmin(Character isClientAdmin) {
        Character oldIsClientAdmin = this.isClientAdmin;
        this.isClientAdmin = isClientAdmin;
        firePropertyChange(PROP_ISCLIENTADMIN, oldIsClientAdmin, isClientAdmin);
    }

    public void setIsadvanced(Character isadvanced) {
        Character oldIsadvanced = this.isadvanced;
        this.isadvanced = isadvanced;
        firePropertyChange(PROP_ISADVANCED, oldIsadvanced, isadvanced);
    }

    public void setTbUserList(List<TbUser> tbUserList) {
        // The old value is held as a raw List, and the event carries the list references
        // themselves, not copies of their elements.
        List oldTbUserList = this.tbUserList;
        this.tbUserList = tbUserList;
        firePropertyChange(PROP_TBUSERLIST, oldTbUserList, tbUserList);
    }

    @Override
    public Object getID() {
        return this.roleId;
    }

    // @XmlTransient leaves the Access links out of XML output, while getTbUserList has no such
    // mark.
    @XmlTransient
    public Collection<Access> getAccessCollection() {
        return accessCollection;
    }

    // Unlike every other setter here, this one assigns without firing a property event, so
    // listeners do not learn of the change.
    public void setAccessCollection(Collection<Access> accessCollection) {
        this.accessCollection = accessCollection;
    }

}
