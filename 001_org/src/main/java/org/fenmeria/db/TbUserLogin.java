/*
 * Maps rows of public.tb_user_login, each pairing a user id string with a three-character scale
 * number, to a JPA entity keyed by a database-generated integer. userId here is a plain column,
 * not a relation to TbUser. setUserId and setScaleNumber announce changes through the inherited
 * firePropertyChange, while setId does not. Identity follows id alone in equals, hashCode and
 * getID.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "tb_user_login", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TbUserLogin.findAll", query = "SELECT t FROM TbUserLogin t"),
    @NamedQuery(name = "TbUserLogin.findById", query = "SELECT t FROM TbUserLogin t WHERE t.id = :id"),
    @NamedQuery(name = "TbUserLogin.findByUserId", query = "SELECT t FROM TbUserLogin t WHERE t.userId = :userId"),
    @NamedQuery(name = "TbUserLogin.findByScaleNumber", query = "SELECT t FROM TbUserLogin t WHERE t.scaleNumber = :scaleNumber")})
public class TbUserLogin extends BaseEntity implements IBaseEntity, Serializable {
    private static final long serialVersionUID = 1L;
    public static final String PROP_USERID = "userId";
    public static final String PROP_SCALENUMBER = "scaleNumber";
    // The database assigns the id on insert, so it is null until the row is persisted. Before
    // that, all new instances hash to 0 and equal each other, so they should only go into
    // hash-based collections once they have been saved.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "user_id", nullable = false, length = 32)
    private String userId;
    // Required and at most three characters. It is held as a string, so a value such as "007"
    // keeps its leading zeros.
    @Basic(optional = false)
    @Column(name = "scale_number", nullable = false, length = 3)
    private String scaleNumber;

    public TbUserLogin() {
    }

    public TbUserLogin(Integer id) {
        this.id = id;
    }

    public TbUserLogin(Integer id, String userId, String scaleNumber) {
        this.id = id;
        this.userId = userId;
        this.scaleNumber = scaleNumber;
    }

    public Integer getId() {
        return id;
    }

    // Assigns directly without a change event, unlike the other two setters in this class.
    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        String old = this.userId;
        this.userId = userId;
        firePropertyChange(PROP_USERID, old, userId);
    }

    public String getScaleNumber() {
        return scaleNumber;
    }

    public void setScaleNumber(String scaleNumber) {
        String old = this.scaleNumber;
        this.scaleNumber = scaleNumber;
        firePropertyChange(PROP_SCALENUMBER, old, scaleNumber);
    }

    @Override
    public int hashCode() {
        int i;
        i = 0;
        i += (id != null ? id.hashCode() : 0);
        return i;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof TbUserLogin)) return false;
        TbUserLogin v = (TbUserLogin)o;
        if(id==null && v.id!=null || id!=null && !id.equals(v.id)) return false;
        return true;
    }

    // Shows only the id. An instance with id 7 prints org.fenmeria.db.TbUserLogin[ id=7 ], and an
    // unsaved one prints id=null.
    @Override
    public String toString() {
        return "org.fenmeria.db.TbUserLogin[ id=" + id + " ]";
    }

    @Override
    public Object getID() {
        return id;
    }
    
}
