/*
 * Maps each row of the fenmeria.regional_config table to one object keyed by the string
 * confRegionalId, holding the per-region weighing and display settings. The named queries fetch
 * rows by id or by the value of any one of eight columns, and only findAll sorts its result. Every
 * setter stores the new value and then reports the change through the class's own
 * PropertyChangeSupport, so listeners added with addPropertyChangeListener get events only from
 * setter calls. Identity, hashing and getID all rest on confRegionalId alone.
 */
package org.fenmeria.db;

import com.evbebex.crud.IBaseEntity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity stored in fenmeria.regional_config (catalog cuora), one row per confRegionalId. Columns are
 * mapped on the fields, so JPA reads and writes fields directly and skips the setters, so loading
 * fires no property events.
 */
@Entity
@Table(name = "regional_config", catalog = "cuora", schema = "fenmeria")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "RegionalConfig.findAll", query = "SELECT c FROM RegionalConfig c ORDER BY c.confRegionalId"),
    @NamedQuery(name = "RegionalConfig.findByConfRegionalId", query = "SELECT c FROM RegionalConfig c WHERE c.confRegionalId = :confRegionalId"),
    @NamedQuery(name = "RegionalConfig.findByCeroNegativo", query = "SELECT c FROM RegionalConfig c WHERE c.ceroNegativo = :ceroNegativo"),
    @NamedQuery(name = "RegionalConfig.findByTaraManual", query = "SELECT c FROM RegionalConfig c WHERE c.taraManual = :taraManual"),
    @NamedQuery(name = "RegionalConfig.findByCongelados", query = "SELECT c FROM RegionalConfig c WHERE c.congelados = :congelados"),
    @NamedQuery(name = "RegionalConfig.findByEscurridos", query = "SELECT c FROM RegionalConfig c WHERE c.escurridos = :escurridos"),
    @NamedQuery(name = "RegionalConfig.findByMinimoPesable", query = "SELECT c FROM RegionalConfig c WHERE c.minimoPesable = :minimoPesable"),
    @NamedQuery(name = "RegionalConfig.findByCurrencyId", query = "SELECT c FROM RegionalConfig c WHERE c.currencyId = :currencyId"),
    @NamedQuery(name = "RegionalConfig.findByIdioma", query = "SELECT c FROM RegionalConfig c WHERE c.idioma = :idioma")})
public class RegionalConfig extends BaseEntity implements IBaseEntity,Serializable {
    // JPA @Transient keeps this out of the table; every setter below fires through this instance,
    // and the add/remove listener overrides register on it, so events stay local to this object.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private static final long serialVersionUID = 1L;
    // The single key column: equals, hashCode, toString and getID all read only this field.
    @Id
    @Basic(optional = false)
    @Column(name = "conf_regional_id")
    private String confRegionalId;
    // Flag-like columns are held as Character, so an instance made with the one-argument
    // constructor has null here rather than a default character, even though the column is
    // declared optional=false.
    @Basic(optional = false)
    @Column(name = "cero_negativo")
    private Character ceroNegativo;
    @Basic(optional = false)
    @Column(name = "tara_manual")
    private Character taraManual;
    @Basic(optional = false)
    @Column(name = "congelados")
    private Character congelados;
    @Basic(optional = false)
    @Column(name = "escurridos")
    private Character escurridos;
    @Basic(optional = false)
    @Column(name = "minimo_pesable")
    private Character minimoPesable;
    @Basic(optional = false)
    @Column(name = "currency_id")
    private String currencyId;
    @Basic(optional = false)
    @Column(name = "idioma")
    private String idioma;
    // The double and int columns are primitives, so an unset value is 0 or 0.0 rather than null
    // and would be written as zero.
    @Basic(optional = false)
    @Column(name = "ini_zero_tol")
    private double iniZeroTol;
    @Basic(optional = false)
    @Column(name = "sobrepeso_permitido_e")
    private double sobrepesoPermitidoE;
    @Basic(optional = false)
    @Column(name = "minimo_pesable_valor")
    private int minimoPesableValor;
    @Basic(optional = false)
    @Column(name = "despeja_bandeja")
    private Character despejaBandeja;
    @Basic(optional = false)
    @Column(name = "muestra_peso_secundario")
    private Character muestraPesoSecundario;
    @Basic(optional = false)
    @Column(name = "registra_equipo")
    private Character registraEquipo;
    @Basic(optional = false)
    @Column(name = "print_valido_factura")
    private Character printValidoFactura;
    @Basic(optional = false)
    @Column(name = "separador_decimal")
    private Character separadorDecimal;

    // JPA needs a no-argument constructor to build instances when it loads rows.
    public RegionalConfig() {
    }

    // Sets only the id; the other Character and String fields stay null although their columns are
    // optional=false, so they need values before the row is written.
    public RegionalConfig(String confRegionalId) {
        this.confRegionalId = confRegionalId;
    }

    // Assigns every mapped column straight to its field, so building an instance this way fires no
    // property events, unlike the setters.
    public RegionalConfig(String confRegionalId, Character ceroNegativo, Character taraManual, Character congelados, Character escurridos, Character minimoPesable, String currencyId, String idioma, double iniZeroTol, double sobrepesoPermitidoE, int minimoPesableValor, Character despejaBandeja, Character muestraPesoSecundario, Character registraEquipo, Character printValidoFactura, Character separadorDecimal) {
        this.confRegionalId = confRegionalId;
        this.ceroNegativo = ceroNegativo;
        this.taraManual = taraManual;
        this.congelados = congelados;
        this.escurridos = escurridos;
        this.minimoPesable = minimoPesable;
        this.currencyId = currencyId;
        this.idioma = idioma;
        this.iniZeroTol = iniZeroTol;
        this.sobrepesoPermitidoE = sobrepesoPermitidoE;
        this.minimoPesableValor = minimoPesableValor;
        this.despejaBandeja = despejaBandeja;
        this.muestraPesoSecundario = muestraPesoSecundario;
        this.registraEquipo = registraEquipo;
        this.printValidoFactura = printValidoFactura;
        this.separadorDecimal = separadorDecimal;
    }

    public String getConfRegionalId() {
        return confRegionalId;
    }

    // Changing the id also changes hashCode and equals, so an instance already held in a
    // hash-based set or map should not be re-keyed through this setter.
    public void setConfRegionalId(String confRegionalId) {
        String oldConfRegionalId = this.confRegionalId;
        this.confRegionalId = confRegionalId;
        // PropertyChangeSupport sends no event when old and new values are equal and non-null, so
        // setting "AR" over "AR" notifies nobody, while null to "AR" does.
        changeSupport.firePropertyChange("confRegionalId", oldConfRegionalId, confRegionalId);
    }

    public Character getCeroNegativo() {
        return ceroNegativo;
    }

    public void setCeroNegativo(Character ceroNegativo) {
        Character oldCeroNegativo = this.ceroNegativo;
        this.ceroNegativo = ceroNegativo;
        changeSupport.firePropertyChange("ceroNegativo", oldCeroNegativo, ceroNegativo);
    }

    public Character getTaraManual() {
        return taraManual;
    }

    public void setTaraManual(Character taraManual) {
        Character oldTaraManual = this.taraManual;
        this.taraManual = taraManual;
        changeSupport.firePropertyChange("taraManual", oldTaraManual, taraManual);
    }

    public Character getCongelados() {
        return congelados;
    }

    public void setCongelados(Character congelados) {
        Character oldCongelados = this.congelados;
        this.congelados = congelados;
        changeSupport.firePropertyChange("congelados", oldCongelados, congelados);
    }

    public Character getEscurridos() {
        return escurridos;
    }

    public void setEscurridos(Character escurridos) {
        Character oldEscurridos = this.escurridos;
        this.escurridos = escurridos;
        changeSupport.firePropertyChange("escurridos", oldEscurridos, escurridos);
    }

    public Character getMinimoPesable() {
        return minimoPesable;
    }

    public void setMinimoPesable(Character minimoPesable) {
        Character oldMinimoPesable = this.minimoPesable;
        this.minimoPesable = minimoPesable;
        changeSupport.firePropertyChange("minimoPesable", oldMinimoPesable, minimoPesable);
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        String oldCurrencyId = this.currencyId;
        this.currencyId = currencyId;
        changeSupport.firePropertyChange("currencyId", oldCurrencyId, currencyId);
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        String oldIdioma = this.idioma;
        this.idioma = idioma;
        changeSupport.firePropertyChange("idioma", oldIdioma, idioma);
    }

    public double getIniZeroTol() {
        return iniZeroTol;
    }

    public void setIniZeroTol(double iniZeroTol) {
        double oldIniZeroTol = this.iniZeroTol;
        this.iniZeroTol = iniZeroTol;
        // The doubles are boxed to Double for the event, and Double.equals decides whether it
        // fires: 0.5 over 0.5 sends nothing, but 0.0 over -0.0 does, because Double.equals tells
        // them apart.
        changeSupport.firePropertyChange("iniZeroTol", oldIniZeroTol, iniZeroTol);
    }

    public double getSobrepesoPermitidoE() {
        return sobrepesoPermitidoE;
    }

    public void setSobrepesoPermitidoE(double sobrepesoPermitidoE) {
        double oldSobrepesoPermitidoE = this.sobrepesoPermitidoE;
        this.sobrepesoPermitidoE = sobrepesoPermitidoE;
        changeSupport.firePropertyChange("sobrepesoPermitidoE", oldSobrepesoPermitidoE, sobrepesoPermitidoE);
    }

    public int getMinimoPesableValor() {
        return minimoPesableValor;
    }

    public void setMinimoPesableValor(int minimoPesableValor) {
        int oldMinimoPesableValor = this.minimoPesableValor;
        this.minimoPesableValor = minimoPesableValor;
        // This goes through the int overload of firePropertyChange, which likewise stays silent
        // when the value does not change, for example 5 set over 5.
        changeSupport.firePropertyChange("minimoPesableValor", oldMinimoPesableValor, minimoPesableValor);
    }

    public Character getDespejaBandeja() {
        return despejaBandeja;
    }

    public void setDespejaBandeja(Character despejaBandeja) {
        Character oldDespejaBandeja = this.despejaBandeja;
        this.despejaBandeja = despejaBandeja;
        changeSupport.firePropertyChange("despejaBandeja", oldDespejaBandeja, despejaBandeja);
    }

    public Character getMuestraPesoSecundario() {
        return muestraPesoSecundario;
    }

    public void setMuestraPesoSecundario(Character muestraPesoSecundario) {
        Character oldMuestraPesoSecundario = this.muestraPesoSecundario;
        this.muestraPesoSecundario = muestraPesoSecundario;
        changeSupport.firePropertyChange("muestraPesoSecundario", oldMuestraPesoSecundario, muestraPesoSecundario);
    }

    public Character getRegistraEquipo() {
        return registraEquipo;
    }

    public void setRegistraEquipo(Character registraEquipo) {
        Character oldRegistraEquipo = this.registraEquipo;
        this.registraEquipo = registraEquipo;
        changeSupport.firePropertyChange("registraEquipo", oldRegistraEquipo, registraEquipo);
    }

    // The accessor pair is named ValidoFactura but reads and writes the printValidoFactura field.
    public Character getValidoFactura() {
        return printValidoFactura;
    }

    public void setValidoFactura(Character printValidoFactura) {
        Character oldPrintValidoFactura = this.printValidoFactura;
        this.printValidoFactura = printValidoFactura;
        // The event is reported under the name "validoFactura", not under the field name, so a
        // listener that filters by property name must use this string.
        changeSupport.firePropertyChange("validoFactura", oldPrintValidoFactura, printValidoFactura);
    }

    public Character getSeparadorDecimal() {
        return separadorDecimal;
    }

    public void setSeparadorDecimal(Character separadorDecimal) {
        Character oldSeparadorDecimal = this.separadorDecimal;
        this.separadorDecimal = separadorDecimal;
        changeSupport.firePropertyChange("separadorDecimal", oldSeparadorDecimal, separadorDecimal);
    }

    @Override
    public int hashCode() {
        // Only the id contributes, so an instance with a null id hashes to 0 and equal ids always
        // give equal hashes.
        int hash = 0;
        hash += (confRegionalId != null ? confRegionalId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RegionalConfig)) {
            return false;
        }
        RegionalConfig other = (RegionalConfig) object;
        // Returns false when exactly one id is null or when both are set but differ. When both ids
        // are null it falls through to true, so new RegionalConfig().equals(new RegionalConfig())
        // is true. A null argument fails the instanceof test first.
        if ((this.confRegionalId == null && other.confRegionalId != null) || (this.confRegionalId != null && !this.confRegionalId.equals(other.confRegionalId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, for example "org.fenmeria.db.RegionalConfig[ confRegionalId=X ]", and
        // no setting values.
        return "org.fenmeria.db.RegionalConfig[ confRegionalId=" + confRegionalId + " ]";
    }

    // The IBaseEntity key accessor returns the same id that equals compares.
    @Override
    public Object getID() {
        return this.confRegionalId;
    }

    // Listeners attach to this object's own support, the same one the setters fire through, so
    // each setter call that changes a value reaches every listener registered here.
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

}
