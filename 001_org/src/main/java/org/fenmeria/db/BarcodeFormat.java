/*
 * Maps a row of the barcode_format table, keyed by the composite BarcodeFormatPK of barcode type
 * and product type. Besides audit columns it holds four groups, A to D, each made of a field, a
 * cantidad and a value string. Of these twelve columns only fieldA and cantidadA are required.
 * Unlike Advertising, it does not extend BaseEntity and its setters fire no property change
 * events. Equality, hashing and toString all delegate to the embedded key.
 */
package org.fenmeria.db;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity bean with JPA annotations
 */
@Entity
@Table(name = "barcode_format")
@XmlRootElement
@NamedQueries({
		// The two key parts are reached through the embedded path barcodeFormatPK.barcodetype or
		// barcodeFormatPK.producttype, because they are not direct properties of this entity.
		// Every other query filters one column through a parameter named after that property.
		@NamedQuery(name = "BarcodeFormat.findAll", query = "SELECT b FROM BarcodeFormat b"),
		@NamedQuery(name = "BarcodeFormat.findByBarcodetype", query = "SELECT b FROM BarcodeFormat b WHERE b.barcodeFormatPK.barcodetype = :barcodetype"),
		@NamedQuery(name = "BarcodeFormat.findByProducttype", query = "SELECT b FROM BarcodeFormat b WHERE b.barcodeFormatPK.producttype = :producttype"),
		@NamedQuery(name = "BarcodeFormat.findByIsactive", query = "SELECT b FROM BarcodeFormat b WHERE b.isactive = :isactive"),
		@NamedQuery(name = "BarcodeFormat.findByCreated", query = "SELECT b FROM BarcodeFormat b WHERE b.created = :created"),
		@NamedQuery(name = "BarcodeFormat.findByCreatedby", query = "SELECT b FROM BarcodeFormat b WHERE b.createdby = :createdby"),
		@NamedQuery(name = "BarcodeFormat.findByUpdated", query = "SELECT b FROM BarcodeFormat b WHERE b.updated = :updated"),
		@NamedQuery(name = "BarcodeFormat.findByUpdatedby", query = "SELECT b FROM BarcodeFormat b WHERE b.updatedby = :updatedby"),
		@NamedQuery(name = "BarcodeFormat.findByFieldA", query = "SELECT b FROM BarcodeFormat b WHERE b.fieldA = :fieldA"),
		@NamedQuery(name = "BarcodeFormat.findByCantidadA", query = "SELECT b FROM BarcodeFormat b WHERE b.cantidadA = :cantidadA"),
		@NamedQuery(name = "BarcodeFormat.findByValueA", query = "SELECT b FROM BarcodeFormat b WHERE b.valueA = :valueA"),
		@NamedQuery(name = "BarcodeFormat.findByFieldB", query = "SELECT b FROM BarcodeFormat b WHERE b.fieldB = :fieldB"),
		@NamedQuery(name = "BarcodeFormat.findByCantidadB", query = "SELECT b FROM BarcodeFormat b WHERE b.cantidadB = :cantidadB"),
		@NamedQuery(name = "BarcodeFormat.findByValueB", query = "SELECT b FROM BarcodeFormat b WHERE b.valueB = :valueB"),
		@NamedQuery(name = "BarcodeFormat.findByFieldC", query = "SELECT b FROM BarcodeFormat b WHERE b.fieldC = :fieldC"),
		@NamedQuery(name = "BarcodeFormat.findByCantidadC", query = "SELECT b FROM BarcodeFormat b WHERE b.cantidadC = :cantidadC"),
		@NamedQuery(name = "BarcodeFormat.findByValueC", query = "SELECT b FROM BarcodeFormat b WHERE b.valueC = :valueC"),
		@NamedQuery(name = "BarcodeFormat.findByFieldD", query = "SELECT b FROM BarcodeFormat b WHERE b.fieldD = :fieldD"),
		@NamedQuery(name = "BarcodeFormat.findByCantidadD", query = "SELECT b FROM BarcodeFormat b WHERE b.cantidadD = :cantidadD"),
		@NamedQuery(name = "BarcodeFormat.findByValueD", query = "SELECT b FROM BarcodeFormat b WHERE b.valueD = :valueD") })
public class BarcodeFormat implements Serializable {

	//-------------------ATTRIBUTES------------------
	private static final long serialVersionUID = 1L;

	
	// Composite key embedded as a value, so its two columns sit in this same table. The field is
	// protected, while every other field is private.
	@EmbeddedId
	protected BarcodeFormatPK barcodeFormatPK;

	// These columns have no nullable attribute. They are declared non-null only through
	// Basic(optional = false).
	@Basic(optional = false)
	@Column(name = "isactive")
	private Character isactive;

	// TIMESTAMP keeps both date and time. Like updated, it is required and no code here fills it,
	// so callers must set it.
	@Basic(optional = false)
	@Column(name = "created")
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	private Date created;

	@Basic(optional = false)
	@Column(name = "createdby")
	private String createdby;

	@Basic(optional = false)
	@Column(name = "updated")
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	private Date updated;

	@Basic(optional = false)
	@Column(name = "updatedby")
	private String updatedby;

	// Together with cantidadA this makes group A the only group a row must carry, though valueA
	// may still be null.
	@Basic(optional = false)
	@Column(name = "field_a")
	private String fieldA;

	@Basic(optional = false)
	@Column(name = "cantidad_a")
	private String cantidadA;

	// valueA and every column of groups B, C and D are nullable, so a row may fill any subset of
	// them.
	@Column(name = "value_a")
	private String valueA;

	@Column(name = "field_b")
	private String fieldB;

	@Column(name = "cantidad_b")
	private String cantidadB;

	@Column(name = "value_b")
	private String valueB;

	@Column(name = "field_c")
	private String fieldC;

	@Column(name = "cantidad_c")
	private String cantidadC;

	@Column(name = "value_c")
	private String valueC;

	@Column(name = "field_d")
	private String fieldD;

	@Column(name = "cantidad_d")
	private String cantidadD;

	@Column(name = "value_d")
	private String valueD;

	//---------------------CONSTRUCTORS-----------------
	public BarcodeFormat() {
	}

	// Sets only the key and leaves the required columns null, so they must be set before the row
	// can be persisted.
	public BarcodeFormat(BarcodeFormatPK barcodeFormatPK) {
		this.barcodeFormatPK = barcodeFormatPK;
	}

	// Sets the key and every column marked optional = false. valueA and groups B to D remain null.
	public BarcodeFormat(BarcodeFormatPK barcodeFormatPK, Character isactive,
			Date created, String createdby, Date updated, String updatedby,
			String fieldA, String cantidadA) {
		this.barcodeFormatPK = barcodeFormatPK;
		this.isactive = isactive;
		this.created = created;
		this.createdby = createdby;
		this.updated = updated;
		this.updatedby = updatedby;
		this.fieldA = fieldA;
		this.cantidadA = cantidadA;
	}

	// Builds the embedded key from its two parts. The result equals a BarcodeFormat built from a
	// BarcodeFormatPK holding the same pair.
	public BarcodeFormat(String barcodetype, Character producttype) {
		this.barcodeFormatPK = new BarcodeFormatPK(barcodetype, producttype);
	}

	//-----------------GETTERS AND SETTERS--------------------
	public BarcodeFormatPK getBarcodeFormatPK() {
		return barcodeFormatPK;
	}

	// Replacing the key changes hashCode and equals. An instance held in a hash-based collection
	// should be removed before this call and re-added after it.
	public void setBarcodeFormatPK(BarcodeFormatPK barcodeFormatPK) {
		this.barcodeFormatPK = barcodeFormatPK;
	}

	public Character getIsactive() {
		return isactive;
	}

	public void setIsactive(Character isactive) {
		this.isactive = isactive;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public Date getUpdated() {
		return updated;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}

	public String getUpdatedby() {
		return updatedby;
	}

	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}

	public String getFieldA() {
		return fieldA;
	}

	public void setFieldA(String fieldA) {
		this.fieldA = fieldA;
	}

	public String getCantidadA() {
		return cantidadA;
	}

	public void setCantidadA(String cantidadA) {
		this.cantidadA = cantidadA;
	}

	public String getValueA() {
		return valueA;
	}

	public void setValueA(String valueA) {
		this.valueA = valueA;
	}

	public String getFieldB() {
		return fieldB;
	}

	public void setFieldB(String fieldB) {
		this.fieldB = fieldB;
	}

	public String getCantidadB() {
		return cantidadB;
	}

	public void setCantidadB(String cantidadB) {
		this.cantidadB = cantidadB;
	}

	public String getValueB() {
		return valueB;
	}

	public void setValueB(String valueB) {
		this.valueB = valueB;
	}

	public String getFieldC() {
		return fieldC;
	}

	public void setFieldC(String fieldC) {
		this.fieldC = fieldC;
	}

	public String getCantidadC() {
		return cantidadC;
	}

	public void setCantidadC(String cantidadC) {
		this.cantidadC = cantidadC;
	}

	public String getValueC() {
		return valueC;
	}

	public void setValueC(String valueC) {
		this.valueC = valueC;
	}

	public String getFieldD() {
		return fieldD;
	}

	public void setFieldD(String fieldD) {
		this.fieldD = fieldD;
	}

	public String getCantidadD() {
		return cantidadD;
	}

	public void setCantidadD(String cantidadD) {
		this.cantidadD = cantidadD;
	}

	public String getValueD() {
		return valueD;
	}

	public void setValueD(String valueD) {
		this.valueD = valueD;
	}

	//------------------EQUAL AND HASH ---------------------------
	@Override
	public int hashCode() {
		// Delegates to the key, so the hash is the sum of the two part hashes, or 0 when there is
		// no key. For example, a key ("A", 'B') gives 65 + 66 = 131.
		int hash = 0;
		hash += (barcodeFormatPK != null ? barcodeFormatPK.hashCode() : 0);
		return hash;
	}

	// Equality is decided by BarcodeFormatPK.equals alone. Two rows with the same type pair but
	// different field groups compare equal.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof BarcodeFormat)) {
			return false;
		}
		BarcodeFormat other = (BarcodeFormat) object;
		// Null-safe comparison of the key objects. A null key equals only another null key, and a
		// set key is compared with BarcodeFormatPK.equals.
		if ((this.barcodeFormatPK == null && other.barcodeFormatPK != null)
				|| (this.barcodeFormatPK != null && !this.barcodeFormatPK
						.equals(other.barcodeFormatPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Nests the key's own toString, giving for example org.fenmeria.db.BarcodeFormat[
		// barcodeFormatPK=org.fenmeria.db.BarcodeFormatPK[ barcodetype=A, producttype=B ] ].
		return "org.fenmeria.db.BarcodeFormat[ barcodeFormatPK="
				+ barcodeFormatPK + " ]";
	}

}
