/*
 * Composite primary key of BarcodeFormat, made of a barcode type string and a single-character
 * product type, and embedded in that entity's table. equals compares both parts null-safely, and
 * hashCode adds their hashes, so equal keys always get equal hashes as JPA and hash collections
 * require.
 */
package org.fenmeria.db;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * 
 * Embeddable Primary Key class for BarcodeFormat
 */

@Embeddable
public class BarcodeFormatPK implements Serializable {

	@Basic(optional = false)
	@Column(name = "barcodetype")
	private String barcodetype;

	@Basic(optional = false)
	@Column(name = "producttype")
	private Character producttype;

	public BarcodeFormatPK() {
	}

	public BarcodeFormatPK(String barcodetype, Character producttype) {
		this.barcodetype = barcodetype;
		this.producttype = producttype;
	}

	public String getBarcodetype() {
		return barcodetype;
	}

	public void setBarcodetype(String barcodetype) {
		this.barcodetype = barcodetype;
	}

	public Character getProducttype() {
		return producttype;
	}

	public void setProducttype(Character producttype) {
		this.producttype = producttype;
	}

	@Override
	public int hashCode() {
		// A null part adds 0. A key of ("A", 'B') hashes to 65 + 66 = 131.
		int hash = 0;
		hash += (barcodetype != null ? barcodetype.hashCode() : 0);
		hash += (producttype != null ? producttype.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof BarcodeFormatPK)) {
			return false;
		}
		BarcodeFormatPK other = (BarcodeFormatPK) object;
		if ((this.barcodetype == null && other.barcodetype != null)
				|| (this.barcodetype != null && !this.barcodetype
						.equals(other.barcodetype))) {
			return false;
		}
		// Reached only when barcodetype matched, so both parts must agree for equality. A null
		// part matches only another null.
		if ((this.producttype == null && other.producttype != null)
				|| (this.producttype != null && !this.producttype
						.equals(other.producttype))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "org.fenmeria.db.BarcodeFormatPK[ barcodetype=" + barcodetype
				+ ", producttype=" + producttype + " ]";
	}

}
