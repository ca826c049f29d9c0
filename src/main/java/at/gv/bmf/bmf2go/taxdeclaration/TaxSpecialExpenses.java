/*
 * Wraps a single BigDecimal amount, sent as JSON key kz460 through Gson, with a setter and with
 * equals, hashCode and toString based on that one value.
 */
package at.gv.bmf.bmf2go.taxdeclaration;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TaxSpecialExpenses {

	@SerializedName("kz460")
	private BigDecimal kz460 = null;

	public void setKz460(BigDecimal kz460) {
		this.kz460 = kz460;
	}

	/**
	 * Two instances are equal only when both amounts are null, or both are equal by
	 * BigDecimal.equals, which includes scale.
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
		if(TaxSpecialExpenses.class != objClass) {
			return false;
		}
		TaxSpecialExpenses other = (TaxSpecialExpenses) obj;
		result = result && (this.kz460==null?other.kz460==null:this.kz460.equals(other.kz460));
		return result;
	}

	/**
	 * With kz460 null the hash is 31*17 = 527; otherwise it is 527 plus the amount's hash,
	 * wrapping on int overflow.
	 */
	@Override
	public int hashCode() {
		int prime = 31;
		int result = 17;
		result = prime * result + (kz460==null?0:kz460.hashCode());
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("class TaxDeclarationSpecialExpenses {\n");

		sb.append("  kz460: " + kz460 + "\n");
		sb.append("}\n");

		return sb.toString();
	}

}
