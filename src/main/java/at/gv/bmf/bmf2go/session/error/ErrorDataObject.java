/*
 * Holds one error entry as the server sends it, with Gson filling the fields from the JSON keys
 * named in the annotations. The same type is also built by hand for app-side errors, where
 * ErrorHandler sets only code and message. equals and hashCode both cover all seven fields, so two
 * entries match only when every field, including both lists, is equal, and ErrorDataList
 * comparisons depend on this.
 */
package at.gv.bmf.bmf2go.session.error;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class ErrorDataObject {

	@SerializedName("code")
	private String code = null;

	@SerializedName("meldungscode")
	private String meldungscode = null;

	@SerializedName("type")
	private Integer type = null;

	@SerializedName("uid")
	private String uid = null;

	@SerializedName("message")
	private String message = null;

	/**
	 * parameterliste and feldliste have no accessors in this class, so they get their values from
	 * Gson; they still count in equals, hashCode and toString.
	 */
	@SerializedName("parameterliste")
	private List<?> parameterliste = null;

	@SerializedName("feldliste")
	private List<?> feldliste = null;

	/**
	 * Error code
	 **/
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public String getMeldungscode() {
		return meldungscode;
	}
	public void setMeldungscode(String meldungscode) {
		this.meldungscode = meldungscode;
	}

	/**
	 * Error Type
	 **/
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Error Message
	 **/
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// The exact class is required, so an instance of a subclass never equals an
		// ErrorDataObject, even when every field is the same.
		if (o == null || ErrorDataObject.class != o.getClass()) {
			return false;
		}
		ErrorDataObject object = (ErrorDataObject) o;
		return Objects.equals(this.code, object.code) &&
			Objects.equals(this.meldungscode, object.meldungscode) &&
			Objects.equals(this.type, object.type) &&
			Objects.equals(this.uid, object.uid) &&
			Objects.equals(this.message, object.message) &&
			Objects.equals(this.parameterliste, object.parameterliste) &&
			Objects.equals(this.feldliste, object.feldliste);
	}

	@Override
	public int hashCode() {
		// The usual 17/31 accumulation, where a null field adds 0; an entry with every field null
		// hashes to 17 multiplied by 31 seven times, wrapping in int arithmetic.
		int result = 17;
		result = 31 * result + (code == null ? 0 : code.hashCode());
		result = 31 * result + (meldungscode == null ? 0 : meldungscode.hashCode());
		result = 31 * result + (type == null ? 0 : type.hashCode());
		result = 31 * result + (uid == null ? 0 : uid.hashCode());
		result = 31 * result + (message == null ? 0 : message.hashCode());
		result = 31 * result + (parameterliste == null ? 0 : parameterliste.hashCode());
		result = 31 * result + (feldliste == null ? 0 : feldliste.hashCode());
		return result;
	}

	@Override
	public String toString()  {
		StringBuilder sb = new StringBuilder();
		sb.append("class ErrorDataObject {\n");

		sb.append("  code: ").append(code).append("\n");
		sb.append("  meldungscode: ").append(meldungscode).append("\n");
		sb.append("  type: ").append(type).append("\n");
		sb.append("  uid: ").append(uid).append("\n");
		sb.append("  message: ").append(message).append("\n");
		sb.append("  parameterliste: ").append(parameterliste).append("\n");
		sb.append("  feldliste: ").append(feldliste).append("\n");
		sb.append("}\n");
		return sb.toString();
	}

}
