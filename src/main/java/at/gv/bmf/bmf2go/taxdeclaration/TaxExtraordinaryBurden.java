/*
 * Holds a second group of declaration values: three BigDecimal amounts, one Integer and three
 * Boolean flags, each mapped to a JSON key for Gson by its @SerializedName annotation. It is
 * filled through setters. equals, hashCode and toString cover the same seven fields in one fixed
 * order.
 */
package at.gv.bmf.bmf2go.taxdeclaration;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TaxExtraordinaryBurden {

	@SerializedName("kz730")
	private BigDecimal kz730 = null;
	@SerializedName("kz735")
	private BigDecimal kz735 = null;
	@SerializedName("kz476")
	private BigDecimal kz476 = null;
	/**
	 * An Integer rather than a BigDecimal, so only whole numbers fit; it is null until set.
	 */
	@SerializedName("koerperS")
	private Integer koerperS = null;
	/**
	 * These are Boolean wrappers rather than boolean, so each flag has three states: true, false
	 * or null.
	 */
	@SerializedName("diaetSZ")
	private Boolean diaetSZ = null;
	@SerializedName("diaetSG")
	private Boolean diaetSG = null;
	@SerializedName("diaetSM")
	private Boolean diaetSM = null;

	public void setDiaetSG(Boolean diaetSG) {
		this.diaetSG = diaetSG;
	}

	public void setDiaetSM(Boolean diaetSM) {
		this.diaetSM = diaetSM;
	}

	public void setDiaetSZ(Boolean diaetSZ) {
		this.diaetSZ = diaetSZ;
	}

	public void setKoerperS(Integer koerperS) {
		this.koerperS = koerperS;
	}

	public void setKz476(BigDecimal kz476) {
		this.kz476 = kz476;
	}

	/**
	 * Needs an exact class match, and BigDecimal scale counts, so 2.5 and 2.50 compare unequal.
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
		if(TaxExtraordinaryBurden.class != objClass) {
			return false;
		}
		TaxExtraordinaryBurden other = (TaxExtraordinaryBurden) obj;
		result = result && (this.kz730==null?other.kz730==null:this.kz730.equals(other.kz730));
		result = result && (this.kz735==null?other.kz735==null:this.kz735.equals(other.kz735));
		result = result && (this.kz476==null?other.kz476==null:this.kz476.equals(other.kz476));
		result = result && (this.koerperS==null?other.koerperS==null:this.koerperS.equals(other.koerperS));
		result = result && (this.diaetSZ==null?other.diaetSZ==null:this.diaetSZ.equals(other.diaetSZ));
		result = result && (this.diaetSG==null?other.diaetSG==null:this.diaetSG.equals(other.diaetSG));
		result = result && (this.diaetSM==null?other.diaetSM==null:this.diaetSM.equals(other.diaetSM));
		return result;
	}

	public void setKz730(BigDecimal kz730) {
		this.kz730 = kz730;
	}

	public void setKz735(BigDecimal kz735) {
		this.kz735 = kz735;
	}

	/**
	 * Uses the same 17/31 scheme in the same order as equals. A null flag adds 0, while
	 * Boolean.FALSE adds its own nonzero hash, so null and false stay apart.
	 */
	@Override
	public int hashCode() {
		int prime = 31;
		int result = 17;
		result = prime * result + (kz730==null?0:kz730.hashCode());
		result = prime * result + (kz735==null?0:kz735.hashCode());
		result = prime * result + (kz476==null?0:kz476.hashCode());
		result = prime * result + (koerperS==null?0:koerperS.hashCode());
		result = prime * result + (diaetSZ==null?0:diaetSZ.hashCode());
		result = prime * result + (diaetSG==null?0:diaetSG.hashCode());
		result = prime * result + (diaetSM==null?0:diaetSM.hashCode());
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		// The header text TaxDeclarationExtraordinaryBurden is not the class name.
		sb.append("class TaxDeclarationExtraordinaryBurden {\n");

		sb.append("  kz730: " + kz730 + "\n");
		sb.append("  kz735: " + kz735 + "\n");
		sb.append("  kz476: " + kz476 + "\n");
		sb.append("  koerperS: " + koerperS + "\n");
		sb.append("  diaetSZ: " + diaetSZ + "\n");
		sb.append("  diaetSG: " + diaetSG + "\n");
		sb.append("  diaetSM: " + diaetSM + "\n");
		sb.append("}\n");

		return sb.toString();
	}

}
