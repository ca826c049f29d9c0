/*
 * Holds one name and value pair, both strings, which Gson fills from the parameterName and
 * parameterValue keys. Java code reads them through the two getters, and equals, hashCode and
 * toString cover both fields.
 */
package at.gv.bmf.bmf2go.taxdeclaration;

import com.google.gson.annotations.SerializedName;

/**
 * Object to represent PreCalculation parameter
 */

public class PreCalculationParameter {

    @SerializedName("parameterName")
    private String parameterName;
    @SerializedName("parameterValue")
    private String parameterValue;

    public String getParameterName() {
        return parameterName;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || (PreCalculationParameter.class != other.getClass())) {
            return false;
        }

        PreCalculationParameter ptr = (PreCalculationParameter) other;
        // Name and value must both match, using case-sensitive String.equals.
        return (((this.parameterName == null) ? (ptr.parameterName == null) : this.parameterName.equals(ptr.parameterName)) &&
                ((this.parameterValue == null) ? (ptr.parameterValue == null) : this.parameterValue.equals(ptr.parameterValue)));
    }

    @Override
    public int hashCode() {
        // With both fields null the result is 17 * 31 * 31 = 16337; a null field adds 0.
        int result = 17;
        result = 31 * result + ((this.parameterName == null) ? 0 : this.parameterName.hashCode());
        result = 31 * result + ((this.parameterValue == null) ? 0 : this.parameterValue.hashCode());
        return result;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        // The header reads PreCalculationResultParameterliste, not the class name.
        builder.append("class PreCalculationResultParameterliste {\n");

        builder.append("  parameterName: ").append(parameterName).append("\n");
        builder.append("  parameterValue: ").append(parameterValue).append("\n");
        builder.append("}\n");
        return builder.toString();
    }
}
