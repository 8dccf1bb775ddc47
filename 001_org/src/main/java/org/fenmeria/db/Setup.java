/*
 * Maps each row of the setup table (catalog cuora, schema public) to a JPA entity that stores one
 * setting under a string key: an optional parameter name plus optional integer, string and double
 * values and a free-text comment. Cacheable(false) keeps instances out of the JPA shared cache, so
 * a lookup in a new persistence context loads the row from the database instead of a shared copy.
 * Setters record the old value, assign, and pass both to firePropertyChange; equality and hashing
 * use the key alone.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Cacheable(false)
@Table(name = "setup", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Setup.findAll", query = "SELECT s FROM Setup s")
    , @NamedQuery(name = "Setup.findById", query = "SELECT s FROM Setup s WHERE s.id = :id")
    , @NamedQuery(name = "Setup.findByParam", query = "SELECT s FROM Setup s WHERE s.param = :param")
    , @NamedQuery(name = "Setup.findByValueInt", query = "SELECT s FROM Setup s WHERE s.valueInt = :valueInt")
    , @NamedQuery(name = "Setup.findByValueString", query = "SELECT s FROM Setup s WHERE s.valueString = :valueString")
    , @NamedQuery(name = "Setup.findByValueDouble", query = "SELECT s FROM Setup s WHERE s.valueDouble = :valueDouble")})
public class Setup extends BaseEntity implements IBaseEntity, Serializable {
    private static final long serialVersionUID = 1L;
    public static final String PROP_ID = "id";
    public static final String PROP_PARAM = "param";
    public static final String PROP_VALUEINT = "valueInt";
    public static final String PROP_VALUESTRING = "valueString";
    public static final String PROP_VALUEDOUBLE = "valueDouble";
    // PROP_COMENTARIOS is the only property here without a named query of its own.
    public static final String PROP_COMENTARIOS = "comentarios";
    // Only the key is required; no length is given, so the provider's default length applies when
    // it generates the schema.
    @Id
    @Basic(optional = false)
    @Column(name = "id", nullable = false)
    private String id;
    @Column(name = "param", length = 50)
    private String param;
    @Column(name = "value_int")
    private Integer valueInt;
    // Integer.MAX_VALUE as the length asks for an unbounded text column when the provider
    // generates the schema.
    @Column(name = "value_string",length = Integer.MAX_VALUE)
    private String valueString;
    @Column(name = "value_double", precision = 8, scale = 8)
    private Double valueDouble;
    @Column(name = "comentarios", length = Integer.MAX_VALUE)
    private String comentarios;

    public Setup() {
    }

    // Leaves every value field null, which the mapping allows because id is the only non-null
    // column.
    public Setup(String id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Setup)) {
            return false;
        }
        Setup other = (Setup) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "org.fenmeria.db.Setup[ id=" + id + " ]";
    }

    public String getId() {
        return id;
    }

    public String getParam() {
        return param;
    }

    public Integer getValueInt() {
        return valueInt;
    }

    public String getValueString() {
        return valueString;
    }

    public Double getValueDouble() {
        return valueDouble;
    }

    public String getComentarios() {
        return comentarios;
    }

    // setId changes the key that equals and hashCode use, so an instance already held in a HashSet
    // or as a map key should be removed before the call and added back after.
    public void setId(String id) {
        String oldID = this.id;
        this.id = id;
        firePropertyChange(PROP_ID, oldID, id);
    }

    public void setParam(String param) {
        String oldPARAM = this.param;
        this.param = param;
        firePropertyChange(PROP_PARAM, oldPARAM, param);
    }

    public void setValueInt(Integer valueInt) {
        Integer oldVALUEINT = this.valueInt;
        this.valueInt = valueInt;
        firePropertyChange(PROP_VALUEINT, oldVALUEINT, valueInt);
    }

    public void setValueString(String valueString) {
        String oldVALUESTRING = this.valueString;
        this.valueString = valueString;
        firePropertyChange(PROP_VALUESTRING, oldVALUESTRING, valueString);
    }

    public void setValueDouble(Double valueDouble) {
        Double oldVALUEDOUBLE = this.valueDouble;
        this.valueDouble = valueDouble;
        firePropertyChange(PROP_VALUEDOUBLE, oldVALUEDOUBLE, valueDouble);
    }

    public void setComentarios(String comentarios) {
        String oldCOMENTARIOS = this.comentarios;
        this.comentarios = comentarios;
        firePropertyChange(PROP_COMENTARIOS, oldCOMENTARIOS, comentarios);
    }

    // Exposes the key as Object for the IBaseEntity contract.
    @Override
    public Object getID() {
        return id;
    }
}
