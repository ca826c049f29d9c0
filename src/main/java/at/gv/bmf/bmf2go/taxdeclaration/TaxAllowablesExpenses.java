/*
 * Holds one block of tax-declaration values for Gson, which maps each field to the JSON key in its
 * @SerializedName annotation: mostly BigDecimal amounts, plus four strings and one Boolean flag.
 * Values come in only through the setters or through Gson's reflection, since the class has no
 * getters. equals, hashCode and toString all walk the same fifteen fields in the same order. Every
 * field starts null, so two newly built objects are equal.
 */
package at.gv.bmf.bmf2go.taxdeclaration;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TaxAllowablesExpenses {

	/**
	 * Each annotation fixes the JSON key, so a Java field can be renamed without changing the
	 * JSON, but editing the string breaks existing JSON.
	 */
	@SerializedName("kz717")
	private BigDecimal kz717 = null;
	@SerializedName("kz719")
	private BigDecimal kz719 = null;
	@SerializedName("kz720")
	private BigDecimal kz720 = null;
	@SerializedName("kz721")
	private BigDecimal kz721 = null;
	@SerializedName("kz722")
	private BigDecimal kz722 = null;
	@SerializedName("kz724")
	private BigDecimal kz724 = null;
	@SerializedName("kz437")
	private BigDecimal kz437 = null;
	@SerializedName("beruf")
	private String beruf = null;
	@SerializedName("wkberuf1")
	private String wkberuf1 = null;
	/**
	 * wkzrvon1 and wkzrbis1 are stored as raw strings, so no format or ordering between them is
	 * checked here.
	 */
	@SerializedName("wkzrvon1")
	private String wkzrvon1 = null;
	@SerializedName("wkzrbis1")
	private String wkzrbis1 = null;
	@SerializedName("kz158")
	private BigDecimal kz158 = null;
	@SerializedName("kz159")
	private BigDecimal kz159 = null;
	@SerializedName("kz169")
	private BigDecimal kz169 = null;
	/**
	 * The JSON key home_26 differs from the field name home26; only the annotation links them.
	 */
	@SerializedName("home_26")
	private Boolean home26 = null;

	/**
	 * Setters store the argument as given, null included, and return void, so calls cannot be
	 * chained.
	 */
	public void setBeruf(String beruf) {
		this.beruf = beruf;
	}

	public void setHome26(Boolean home26) {
		this.home26 = home26;
	}

	public void setKz158(BigDecimal kz158) {
		this.kz158 = kz158;
	}

	public void setKz159(BigDecimal kz159) {
		this.kz159 = kz159;
	}

	public void setKz169(BigDecimal kz169) {
		this.kz169 = kz169;
	}

	/**
	 * The exact runtime class is compared, so a subclass instance never equals a plain one even
	 * with the same values. BigDecimal.equals also compares scale, so 1.0 against 1.00 makes two
	 * objects unequal.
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
		if(TaxAllowablesExpenses.class != objClass) {
			return false;
		}
		TaxAllowablesExpenses other = (TaxAllowablesExpenses) obj;
		// The && chain stops calling equals once a field differs; null matches only null.
		result = result && (this.kz717==null?other.kz717==null:this.kz717.equals(other.kz717));
		result = result && (this.kz719==null?other.kz719==null:this.kz719.equals(other.kz719));
		result = result && (this.kz720==null?other.kz720==null:this.kz720.equals(other.kz720));
		result = result && (this.kz721==null?other.kz721==null:this.kz721.equals(other.kz721));
		result = result && (this.kz722==null?other.kz722==null:this.kz722.equals(other.kz722));
		result = result && (this.kz724==null?other.kz724==null:this.kz724.equals(other.kz724));
		result = result && (this.kz437==null?other.kz437==null:this.kz437.equals(other.kz437));
		result = result && (this.beruf==null?other.beruf==null:this.beruf.equals(other.beruf));
		result = result && (this.wkberuf1==null?other.wkberuf1==null:this.wkberuf1.equals(other.wkberuf1));
		result = result && (this.wkzrvon1==null?other.wkzrvon1==null:this.wkzrvon1.equals(other.wkzrvon1));
		result = result && (this.wkzrbis1==null?other.wkzrbis1==null:this.wkzrbis1.equals(other.wkzrbis1));
		result = result && (this.kz158==null?other.kz158==null:this.kz158.equals(other.kz158));
		result = result && (this.kz159==null?other.kz159==null:this.kz159.equals(other.kz159));
		result = result && (this.kz169==null?other.kz169==null:this.kz169.equals(other.kz169));
		result = result && (this.home26==null?other.home26==null:this.home26.equals(other.home26));
		return result;
	}

	public void setKz437(BigDecimal kz437) {
		this.kz437 = kz437;
	}

	public void setKz717(BigDecimal kz717) {
		this.kz717 = kz717;
	}

	public void setKz719(BigDecimal kz719) {
		this.kz719 = kz719;
	}

	/**
	 * Mirrors equals field by field: start at 17, then for each field multiply by 31 and add its
	 * hash, or 0 for null. With only kz717 set to a value whose hash is h, the result is 17*31^15
	 * + h*31^14, wrapped in int arithmetic. A field added to equals must also be added here, or
	 * equal objects may hash differently.
	 */
	@Override
	public int hashCode() {
		int prime = 31;
		int result = 17;
		result = prime * result + (kz717==null?0:kz717.hashCode());
		result = prime * result + (kz719==null?0:kz719.hashCode());
		result = prime * result + (kz720==null?0:kz720.hashCode());
		result = prime * result + (kz721==null?0:kz721.hashCode());
		result = prime * result + (kz722==null?0:kz722.hashCode());
		result = prime * result + (kz724==null?0:kz724.hashCode());
		result = prime * result + (kz437==null?0:kz437.hashCode());
		result = prime * result + (beruf==null?0:beruf.hashCode());
		result = prime * result + (wkberuf1==null?0:wkberuf1.hashCode());
		result = prime * result + (wkzrvon1==null?0:wkzrvon1.hashCode());
		result = prime * result + (wkzrbis1==null?0:wkzrbis1.hashCode());
		result = prime * result + (kz158==null?0:kz158.hashCode());
		result = prime * result + (kz159==null?0:kz159.hashCode());
		result = prime * result + (kz169==null?0:kz169.hashCode());
		result = prime * result + (home26==null?0:home26.hashCode());
		return result;
	}

	public void setKz720(BigDecimal kz720) {
		this.kz720 = kz720;
	}

	public void setKz721(BigDecimal kz721) {
		this.kz721 = kz721;
	}

	public void setKz722(BigDecimal kz722) {
		this.kz722 = kz722;
	}

	public void setKz724(BigDecimal kz724) {
		this.kz724 = kz724;
	}

	public void setWkberuf1(String wkberuf1) {
		this.wkberuf1 = wkberuf1;
	}

	public void setWkzrbis1(String wkzrbis1) {
		this.wkzrbis1 = wkzrbis1;
	}

	public void setWkzrvon1(String wkzrvon1) {
		this.wkzrvon1 = wkzrvon1;
	}

	/**
	 * Prints one line per field, showing null for unset ones; the header says
	 * TaxDeclarationTaxAllowablesExpenses, not the class's own name.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("class TaxDeclarationTaxAllowablesExpenses {\n");

		sb.append("  kz717: " + kz717 + "\n");
		sb.append("  kz719: " + kz719 + "\n");
		sb.append("  kz720: " + kz720 + "\n");
		sb.append("  kz721: " + kz721 + "\n");
		sb.append("  kz722: " + kz722 + "\n");
		sb.append("  kz724: " + kz724 + "\n");
		sb.append("  kz437: " + kz437 + "\n");
		sb.append("  beruf: " + beruf + "\n");
		sb.append("  wkberuf1: " + wkberuf1 + "\n");
		sb.append("  wkzrvon1: " + wkzrvon1 + "\n");
		sb.append("  wkzrbis1: " + wkzrbis1 + "\n");
		sb.append("  kz158:" + kz158 + "\n");
		sb.append("  kz159:" + kz159 + "\n");
		sb.append("  kz169:" + kz169 + "\n");
		// Uses the JSON key home_26 as the label, not the Java field name.
		sb.append("  home_26:" + home26 + "\n");
		sb.append("}\n");

		return sb.toString();
	}

}
