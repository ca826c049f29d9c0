/*
 * Holds the outcome of a pre-calculation as Gson fills it from JSON: status, code, meldungscode,
 * message and a list of PreCalculationParameter entries. Getters expose status, code, meldungscode
 * and the list, while message is reachable only through toString, equals and hashCode. Equality
 * works field by field and, for the list, element by element in order.
 */
package at.gv.bmf.bmf2go.taxdeclaration;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PreCalculationResult {

    // "OK" when the pre-calculation ran; the code then tells the kind of result
    @SerializedName("status")
    private String status;

    @SerializedName("code")
    private String code;

    @SerializedName("meldungscode")
    private String meldungscode;
    @SerializedName("message")
    private String message;
    /**
     * Stays null when the JSON has no parameterliste key or gives null, so callers of
     * getParameterliste must handle null as well as an empty list.
     */
    @SerializedName("parameterliste")
    private List<PreCalculationParameter> parameterliste = null;

    public String getStatus() {
        return this.status;
    }

    public String getCode() {
        return this.code;
    }

    public String getMeldungscode() {
        return this.meldungscode;
    }

    /**
     * Returns the stored list itself, not a copy, so any change made through it also changes this
     * object's equals and hashCode.
     */
    public List<PreCalculationParameter> getParameterliste() {
        return this.parameterliste;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || (PreCalculationResult.class != other.getClass())) {
            return false;
        }

        PreCalculationResult ptr = (PreCalculationResult) other;
        // parameterliste compares through List.equals, which needs the same size and pairwise
        // equal PreCalculationParameter entries in the same order, so a reordered list is unequal.
        return (((this.status == null) ? (ptr.status == null) : this.status.equals(ptr.status)) &&
                ((this.code == null) ? (ptr.code == null) : this.code.equals(ptr.code)) &&
                ((this.meldungscode == null) ? (ptr.meldungscode == null) : this.meldungscode.equals(ptr.meldungscode)) &&
                ((this.message == null) ? (ptr.message == null) : this.message.equals(ptr.message)) &&
                ((this.parameterliste == null) ? (ptr.parameterliste == null) : this.parameterliste.equals(ptr.parameterliste)));
    }

    @Override
    public int hashCode() {
        // A null field adds 0, which keeps this consistent with equals. With all five fields null
        // the result is 17 * 31^5 = 486695567.
        int result = 17;
        result = 31 * result + ((this.status == null) ? 0 : this.status.hashCode());
        result = 31 * result + ((this.code == null) ? 0 : this.code.hashCode());
        result = 31 * result + ((this.meldungscode == null) ? 0 : this.meldungscode.hashCode());
        result = 31 * result + ((this.message == null) ? 0 : this.message.hashCode());
        result = 31 * result + ((this.parameterliste == null) ? 0 : this.parameterliste.hashCode());
        return result;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("class PreCalculationResult {\n");

        builder.append("  status: ").append(status).append("\n");
        builder.append("  code: ").append(code).append("\n");
        builder.append("  meldungscode: ").append(meldungscode).append("\n");
        builder.append("  message: ").append(message).append("\n");
        // The list's own toString decides the layout here, and each entry contributes its
        // multi-line block.
        builder.append("  parameterliste: ").append(parameterliste).append("\n");
        builder.append("}\n");
        return builder.toString();
    }
}
