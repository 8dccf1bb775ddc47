/*
 * Maps each row of setup_fenmeria to a JPA entity holding one setting under a string key, with an
 * optional parameter name, integer, string and double values and a comment. Its named queries take
 * the same parameter names as those of Setup but carry their own SetupFenmeria prefix, since JPA
 * named-query names must be unique across the persistence unit. Setters save the old value,
 * assign, and hand both to firePropertyChange under the PROP_ constants; equals and hashCode look
 * at the key only.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity for the setup_fenmeria table in the fenmeria schema. It has the same columns as Setup, but it
 * has no Cacheable setting, so the provider's default shared-cache behaviour applies.
 */
@Entity
@Table(name = "setup_fenmeria", catalog = "cuora", schema = "fenmeria")
@XmlRootElement
@NamedQueries({
    // findAll has no ORDER BY, so callers that show settings in a fixed order must sort the
    // returned list themselves.
    @NamedQuery(name = "SetupFenmeria.findAll", query = "SELECT s FROM SetupFenmeria s")
    , @NamedQuery(name = "SetupFenmeria.findById", query = "SELECT s FROM SetupFenmeria s WHERE s.id = :id")
    , @NamedQuery(name = "SetupFenmeria.findByParam", query = "SELECT s FROM SetupFenmeria s WHERE s.param = :param")
    , @NamedQuery(name = "SetupFenmeria.findByValueInt", query = "SELECT s FROM SetupFenmeria s WHERE s.valueInt = :valueInt")
    , @NamedQuery(name = "SetupFenmeria.findByValueString", query = "SELECT s FROM SetupFenmeria s WHERE s.valueString = :valueString")
    , @NamedQuery(name = "SetupFenmeria.findByValueDouble", query = "SELECT s FROM SetupFenmeria s WHERE s.valueDouble = :valueDouble")})
public class SetupFenmeria extends BaseEntity implements IBaseEntity, Serializable {
    private static final long serialVersionUID = 1L;
    // Each PROP_ name equals the field name used in the JPQL queries, so one string serves both as
    // the change-event name and as the named-query parameter.
    public static final String PROP_ID = "id";
    public static final String PROP_PARAM = "param";
    public static final String PROP_VALUEINT = "valueInt";
    public static final String PROP_VALUESTRING = "valueString";
    public static final String PROP_VALUEDOUBLE = "valueDouble";
    public static final String PROP_COMENTARIOS = "comentarios";
    // The key has no generator, so callers assign it before persisting; getID returns the same
    // value.
    @Id
    @Basic(optional = false)
    @Column(name = "id", nullable = false)
    private String id;
    @Column(name = "param", length = 50)
    private String param;
    @Column(name = "value_int")
    private Integer valueInt;
    @Column(name = "value_string",length = Integer.MAX_VALUE)
    private String valueString;
    // Kept as a boxed Double so a missing value reads back as null rather than 0.0.
    @Column(name = "value_double", precision = 8, scale = 8)
    private Double valueDouble;
    @Column(name = "comentarios", length = Integer.MAX_VALUE)
    private String comentarios;

    public SetupFenmeria() {
    }

    // Sets only the key, leaving the optional value columns null; that is enough for the row to be
    // persisted because id is the sole non-null column.
    public SetupFenmeria(String id) {
        this.id = id;
    }

    // The hash is 0 for a null key, else the key's String hash, matching the key-only equals
    // below.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // The class test is instanceof SetupFenmeria, so a Setup with the same id is never equal to a
    // SetupFenmeria.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SetupFenmeria)) {
            return false;
        }
        SetupFenmeria other = (SetupFenmeria) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "org.fenmeria.db.SetupFenmeria[ id=" + id + " ]";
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

    // Integer is boxed, so passing null clears the value and fires an event whose new value is
    // null.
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

    @Override
    public Object getID() {
        return id;
    }
    
}
