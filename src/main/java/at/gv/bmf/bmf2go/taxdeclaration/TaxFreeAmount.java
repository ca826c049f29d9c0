/*
 * Pairs a Boolean flag with one BigDecimal amount under the JSON keys indFB and kz449 for Gson,
 * with setters to fill them and value-based equals, hashCode and toString.
 */
package at.gv.bmf.bmf2go.taxdeclaration;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TaxFreeAmount {

	@SerializedName("indFB")
	private Boolean indFB = null;
	@SerializedName("kz449")
	private BigDecimal kz449 = null;

	public void setIndFB(Boolean indFB) {
		this.indFB = indFB;
	}

	public void setKz449(BigDecimal kz449) {
		this.kz449 = kz449;
	}

	/**
	 * Both fields must match, and null matches only null; for kz449, 5 and 5.00 differ because
	 * BigDecimal.equals checks scale.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		Class<?> objClass = obj.getClass();
		if(TaxFreeAmount.class != objClass) {
			return false;
		}
		TaxFreeAmount other = (TaxFreeAmount) obj;
		result = result && (this.indFB==null?other.indFB==null:this.indFB.equals(other.indFB));
		result = result && (this.kz449==null?other.kz449==null:this.kz449.equals(other.kz449));
		return result;
	}

	@Override
	public int hashCode() {
		// With both fields null the hash is 31*(31*17) = 16337.
		int prime = 31;
		int result = 17;
		result = prime * result + (indFB==null?0:indFB.hashCode());
		result = prime * result + (kz449==null?0:kz449.hashCode());
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		// The header text TaxDeclarationTaxFreeAmout is not the class name.
		sb.append("class TaxDeclarationTaxFreeAmout {\n");

		sb.append("  indFB: " + indFB + "\n");
		sb.append("  kz449: " + kz449 + "\n");
		sb.append("}\n");

		return sb.toString();
	}

}
