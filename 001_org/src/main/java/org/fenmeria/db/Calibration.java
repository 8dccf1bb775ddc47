/*
 * Maps one row of fenmeria.calibration to a JPA entity whose Integer key the database generates on
 * insert. The row holds two long counts, a set of BigDecimal values and the unimedi string. Each
 * setter keeps the old value, stores the new one and then fires a change on the entity's own
 * transient PropertyChangeSupport, so listeners added through addPropertyChangeListener hear every
 * real change. Equality, hashing, toString and getID rest on calibrationId alone. The named
 * queries look up most columns by value, and findLast lists rows by id from highest down.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity for one row of fenmeria.calibration. Every column is declared non-optional, so each
 * reference field (the dates, the BigDecimal values and unimedi) is expected to be filled before
 * the row is persisted.
 */
@Entity
@Table(name = "calibration", catalog = "cuora", schema = "fenmeria")
@XmlRootElement
@NamedQueries({
    // Each findBy query matches one column by exact equality. findLast returns every row sorted by
    // calibrationId descending, so a caller wanting only the highest-id row must take the first
    // result or cap the result count at one, and gets an empty list when the table is empty.
    @NamedQuery(name = "Calibration.findAll", query = "SELECT c FROM Calibration c"),
    @NamedQuery(name = "Calibration.findByCalibrationId", query = "SELECT c FROM Calibration c WHERE c.calibrationId = :calibrationId"),
    @NamedQuery(name = "Calibration.findByCreated", query = "SELECT c FROM Calibration c WHERE c.created = :created"),
    @NamedQuery(name = "Calibration.findByCuentasCero", query = "SELECT c FROM Calibration c WHERE c.cuentasCero = :cuentasCero"),
    @NamedQuery(name = "Calibration.findByCuentasPesoPatron", query = "SELECT c FROM Calibration c WHERE c.cuentasPesoPatron = :cuentasPesoPatron"),
    @NamedQuery(name = "Calibration.findByFt", query = "SELECT c FROM Calibration c WHERE c.ft = :ft"),
    @NamedQuery(name = "Calibration.findByFs", query = "SELECT c FROM Calibration c WHERE c.fs = :fs"),
    @NamedQuery(name = "Calibration.findByResL", query = "SELECT c FROM Calibration c WHERE c.resL = :resL"),
    @NamedQuery(name = "Calibration.findByResH", query = "SELECT c FROM Calibration c WHERE c.resH = :resH"),

    @NamedQuery(name = "Calibration.findByRangeL", query = "SELECT c FROM Calibration c WHERE c.rangeL = :rangeL"),
    @NamedQuery(name = "Calibration.findLast", query = "SELECT c FROM Calibration c ORDER BY c.calibrationId DESC"),
    @NamedQuery(name = "Calibration.findByRangeH", query = "SELECT c FROM Calibration c WHERE c.rangeH = :rangeH")})
public class Calibration extends BaseEntity implements IBaseEntity, java.io.Serializable {

    // Marked @Transient so JPA neither maps nor loads it. It is created with each instance, so
    // listeners registered on one copy of a row are not told about changes made through another
    // copy of the same row.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private static final long serialVersionUID = 1L;
    // IDENTITY generation lets the database assign the key on insert, so an instance built with
    // the no-argument constructor has a null id until the row is inserted, unless a constructor or
    // setCalibrationId supplies one.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "calibration_id")
    private Integer calibrationId;
    @Basic(optional = false)
    @Column(name = "created")
    @Temporal(TemporalType.TIMESTAMP)
    private Date created;
    // Primitive long, so an unset value reads as 0 and is never null. The same holds for
    // cuentasPesoPatron, so neither column can fail the non-optional rule from Java.
    @Basic(optional = false)
    @Column(name = "cuentas_cero")
    private long cuentasCero;
    @Basic(optional = false)
    @Column(name = "cuentas_peso_patron")
    private long cuentasPesoPatron;
    @Basic(optional = false)
    @Column(name = "ft")
    private BigDecimal ft;
    @Basic(optional = false)
    @Column(name = "fs")
    private BigDecimal fs;
    @Basic(optional = false)
    @Column(name = "res_l")
    private BigDecimal resL;
    
    @Basic(optional = false)
    @Column(name = "res_m")
    private BigDecimal resM;
    @Basic(optional = false)
    @Column(name = "res_h")
    private BigDecimal resH;
    
    @Basic(optional = false)
    @Column(name = "range_l")
    private BigDecimal rangeL;
    @Basic(optional = false)
    @Column(name = "range_h")
    private BigDecimal rangeH;
    // Mapped to the peso_patron column but exposed through getPespopatron and setPespopatron, not
    // through a pesopatron-named pair.
    @Basic(optional = false)
    @Column(name = "peso_patron")
    private BigDecimal pesopatron;
    @Basic(optional = false)
    @Column(name = "unimedi")
    private String unimedi;

    public Calibration() {
    }

    public Calibration(Integer calibrationId) {
        this.calibrationId = calibrationId;
    }

    // Arguments follow the field order except that resM comes last, after unimedi, so a positional
    // call must pass it there. calibrationId may be null here and still be generated on insert.
    public Calibration(Integer calibrationId, Date created, long cuentasCero, long cuentasPesoPatron, BigDecimal ft, BigDecimal fs, BigDecimal resL, BigDecimal resH, BigDecimal rangeL, BigDecimal rangeH, BigDecimal pesopatron, String unimedi,BigDecimal resM) {
        this.calibrationId = calibrationId;
        this.created = created;
        this.cuentasCero = cuentasCero;
        this.cuentasPesoPatron = cuentasPesoPatron;
        this.ft = ft;
        this.fs = fs;
        this.resL = resL;
        this.resM = resM;
        this.resH = resH;
        this.rangeL = rangeL;
        this.rangeH = rangeH;
        this.pesopatron = pesopatron;
        this.unimedi = unimedi;
    }

    public Integer getCalibrationId() {
        return calibrationId;
    }

    public void setCalibrationId(Integer calibrationId) {
        Integer oldCalibrationId = this.calibrationId;
        this.calibrationId = calibrationId;
        changeSupport.firePropertyChange("calibrationId", oldCalibrationId, calibrationId);
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        Date oldCreated = this.created;
        this.created = created;
        changeSupport.firePropertyChange("created", oldCreated, created);
    }

    public long getCuentasCero() {
        return cuentasCero;
    }

    // The long values are boxed to Long for the event. PropertyChangeSupport does not fire when
    // the old and new values are equal and non-null, so setting 5 over 5 notifies nobody.
    public void setCuentasCero(long cuentasCero) {
        long oldCuentasCero = this.cuentasCero;
        this.cuentasCero = cuentasCero;
        changeSupport.firePropertyChange("cuentasCero", oldCuentasCero, cuentasCero);
    }

    public long getCuentasPesoPatron() {
        return cuentasPesoPatron;
    }

    public void setCuentasPesoPatron(long cuentasPesoPatron) {
        long oldCuentasPesoPatron = this.cuentasPesoPatron;
        this.cuentasPesoPatron = cuentasPesoPatron;
        changeSupport.firePropertyChange("cuentasPesoPatron", oldCuentasPesoPatron, cuentasPesoPatron);
    }

    public BigDecimal getFt() {
        return ft;
    }

    public void setFt(BigDecimal ft) {
        BigDecimal oldFt = this.ft;
        this.ft = ft;
        changeSupport.firePropertyChange("ft", oldFt, ft);
    }

    public BigDecimal getPespopatron() {
        return pesopatron;
    }

    // Fires under the name peso_patron, the column name, while the other setters use their field
    // names. A listener that filters by property name must match that exact string.
    public void setPespopatron(BigDecimal peso) {
        BigDecimal oldpeso = this.pesopatron;
        this.pesopatron = peso;
        changeSupport.firePropertyChange("peso_patron", oldpeso, peso);
    }
    public BigDecimal getFs() {
        return fs;
    }

    public void setFs(BigDecimal fs) {
        BigDecimal oldFs = this.fs;
        this.fs = fs;
        changeSupport.firePropertyChange("fs", oldFs, fs);
    }

    public BigDecimal getResL() {
        return resL;
    }

    public void setResL(BigDecimal resL) {
        BigDecimal oldResL = this.resL;
        this.resL = resL;
        changeSupport.firePropertyChange("resL", oldResL, resL);
    }
   public BigDecimal getResM() {
        return resM;
    }

    public void setResM(BigDecimal resM) {
        BigDecimal oldResL = this.resM;
        this.resM = resM;
        changeSupport.firePropertyChange("resM", oldResL, resM);
    }

    public BigDecimal getResH() {
        return resH;
    }

    public void setResH(BigDecimal resH) {
        BigDecimal oldResH = this.resH;
        this.resH = resH;
        changeSupport.firePropertyChange("resH", oldResH, resH);
    }

    public BigDecimal getRangeL() {
        return rangeL;
    }

    public void setRangeL(BigDecimal rangeL) {
        BigDecimal oldRangeL = this.rangeL;
        this.rangeL = rangeL;
        changeSupport.firePropertyChange("rangeL", oldRangeL, rangeL);
    }

    public BigDecimal getRangeH() {
        return rangeH;
    }

    public void setRangeH(BigDecimal rangeH) {
        BigDecimal oldRangeH = this.rangeH;
        this.rangeH = rangeH;
        changeSupport.firePropertyChange("rangeH", oldRangeH, rangeH);
    }

    public String getUnimedi() {
        return unimedi;
    }

    public void setUnimedi(String unimedi) {
        String old = this.unimedi;
        this.unimedi = unimedi;
        changeSupport.firePropertyChange("unimedi", old, unimedi);
    }

    // Uses only calibrationId, so every instance without an id hashes to 0, and the hash changes
    // once an id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (calibrationId != null ? calibrationId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Calibration)) {
            return false;
        }
        Calibration other = (Calibration) object;
        // Two instances are equal when both ids are null or both ids are equal. For example, ids 7
        // and 7 match, 7 and null do not, and null and null do.
        if ((this.calibrationId == null && other.calibrationId != null) || (this.calibrationId != null && !this.calibrationId.equals(other.calibrationId))) {
            return false;
        }
        return true;
    }

    // Shows only the id, for example org.fenmeria.db.Calibration[ calibrationId=3 ], and leaves
    // the field values out.
    @Override
    public String toString() {
        return "org.fenmeria.db.Calibration[ calibrationId=" + calibrationId + " ]";
    }

    // Registers on this entity's own changeSupport, the object every setter here fires through. A
    // listener added twice is notified twice.
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    // Satisfies IBaseEntity by returning calibrationId, which is null until one is set or
    // generated.
    @Override
    public Object getID() {
        return this.calibrationId;
    }


}
