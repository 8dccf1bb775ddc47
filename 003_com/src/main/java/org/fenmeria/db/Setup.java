/*
 * Maps the setup table as a JPA entity of named parameters: each row holds a string key, an
 * optional parameter name, optional integer, text and decimal values, and a comment. The named
 * queries select rows by key, by parameter name or by one value column. Setters keep the old
 * value, assign the new one and pass both to the inherited firePropertyChange. Equality and
 * hashing rest on id alone.
 */
package org.fenmeria.db;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "setup", catalog = "cuora", schema = "public")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Setup.findAll", query = "SELECT s FROM Setup s"),
    @NamedQuery(name = "Setup.findById", query = "SELECT s FROM Setup s WHERE s.id = :id"),
    @NamedQuery(name = "Setup.findByParam", query = "SELECT s FROM Setup s WHERE s.param = :param"),
    @NamedQuery(name = "Setup.findByValueInt", query = "SELECT s FROM Setup s WHERE s.valueInt = :valueInt"),
    @NamedQuery(name = "Setup.findByValueString", query = "SELECT s FROM Setup s WHERE s.valueString = :valueString"),
    @NamedQuery(name = "Setup.findByValueDouble", query = "SELECT s FROM Setup s WHERE s.valueDouble = :valueDouble")})
public class Setup extends BaseEntity implements Serializable {
     // Property names reported by the setters; each equals the name of its field.
     public static final String PROP_ID = "id";
    public static final String PROP_PARAM = "param";
    public static final String PROP_VALUEINT = "valueInt";
    public static final String PROP_VALUESTRING = "valueString";
    public static final String PROP_VALUEDOUBLE = "valueDouble";
    public static final String PROP_COMENTARIOS = "comentarios";

    private static final long serialVersionUID = 1L;
    // Neither a length nor a generator is declared, so the caller must assign the key before
    // persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "id", nullable = false)
    private String id;
    // Optional name of up to 50 characters; nothing here makes it unique, so findByParam can
    // return several rows.
    @Column(name = "param", length = 50)
    private String param;
    @Column(name = "value_int")
    private Integer valueInt;
    // 2147483647 is Integer.MAX_VALUE, so the text column has no practical length limit when the
    // schema is generated from this mapping.
    @Column(name = "value_string", length = 2147483647)
    private String valueString;
    // With precision 8 and scale 8, all eight digits fall after the decimal point in a schema
    // generated from this mapping.
    @Column(name = "value_double", precision = 8, scale = 8)
    private Double valueDouble;
    @Column(name = "comentarios", length = 2147483647)
    private String comentarios;

    public Setup() {
    }

    public Setup(String id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // Uses only id, matching equals; a missing id hashes to 0.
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
        // With id "A1" this gives org.fenmeria.db.Setup[ id=A1 ], and a null id prints as id=null.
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

    public void setId(String id) {
        Object objOld = this.id;
        this.id = id;
        firePropertyChange(PROP_ID, objOld, id);
    }

    public void setParam(String param) {
        Object objOld = this.param;
        this.param = param;
        firePropertyChange(PROP_PARAM, objOld, param);
    }

    public void setValueInt(Integer valueInt) {
        Object objOld = this.valueInt;
        this.valueInt = valueInt;
        firePropertyChange(PROP_VALUEINT, objOld, valueInt);
    }

    public void setValueString(String valueString) {
        Object objOld = this.valueString;
        this.valueString = valueString;
        firePropertyChange(PROP_VALUESTRING, objOld, valueString);
    }

    public void setValueDouble(Double valueDouble) {
        Object objOld = this.valueDouble;
        this.valueDouble = valueDouble;
        firePropertyChange(PROP_VALUEDOUBLE, objOld, valueDouble);
    }

    public void setComentarios(String comentarios) {
        Object objOld = this.comentarios;
        this.comentarios = comentarios;
        firePropertyChange(PROP_COMENTARIOS, objOld, comentarios);
    }

}
