/*
 * Holds six Gson-mapped values, two Integer and four Boolean, each under a @SerializedName key
 * equal to its field name. They are set through setters and read back only by Gson serialization
 * or toString. equals and hashCode cover all six fields in the same order and treat null as a
 * value of its own.
 */
package at.gv.bmf.bmf2go.taxdeclaration;

import com.google.gson.annotations.SerializedName;

public class CommonData {

    @SerializedName("anzbez")
    private Integer anzbez;

    @SerializedName("kindfb")
    private Integer kindfb;
    @SerializedName("avab")
    private Boolean avab;
    @SerializedName("aeab")
    private Boolean aeab;

    @SerializedName("agbelP")
    private Boolean agbelP;

    @SerializedName("alg330")
    private Boolean alg330;

    public void setAeab(Boolean aeab) {
        this.aeab = aeab;
    }

    public void setAgbelP(Boolean agbelP) {
        this.agbelP = agbelP;
    }

    public void setAlg330(Boolean alg330) {
        this.alg330 = alg330;
    }

    public void setAnzbez(Integer anzbez) {
        this.anzbez = anzbez;
    }

    public void setAvab(Boolean avab) {
        this.avab = avab;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || (CommonData.class != other.getClass())) {
            return false;
        }

        CommonData ptr = (CommonData) other;
        // Boolean and Integer compare by value, so separately parsed true values are equal, while
        // null matches only null.
        return (((this.anzbez == null) ? (ptr.anzbez == null) : this.anzbez.equals(ptr.anzbez)) &&
                ((this.kindfb == null) ? (ptr.kindfb == null) : this.kindfb.equals(ptr.kindfb)) &&
                ((this.avab == null) ? (ptr.avab == null) : this.avab.equals(ptr.avab)) &&
                ((this.aeab == null) ? (ptr.aeab == null) : this.aeab.equals(ptr.aeab)) &&
                ((this.agbelP == null) ? (ptr.agbelP == null) : this.agbelP.equals(ptr.agbelP)) &&
                ((this.alg330 == null) ? (ptr.alg330 == null) : this.alg330.equals(ptr.alg330)));
    }

    public void setKindfb(Integer kindfb) {
        this.kindfb = kindfb;
    }

    @Override
    public int hashCode() {
        // Fields fold in with factor 31 in equals order, and a null field adds 0. The int
        // arithmetic wraps, so with all six fields null the result is 17 * 31^6 = 15087562577
        // reduced to int, which is -2092306607.
        int result = 17;
        result = 31 * result + ((this.anzbez == null) ? 0 : this.anzbez.hashCode());
        result = 31 * result + ((this.kindfb == null) ? 0 : this.kindfb.hashCode());
        result = 31 * result + ((this.avab == null) ? 0 : this.avab.hashCode());
        result = 31 * result + ((this.aeab == null) ? 0 : this.aeab.hashCode());
        result = 31 * result + ((this.agbelP == null) ? 0 : this.agbelP.hashCode());
        result = 31 * result + ((this.alg330 == null) ? 0 : this.alg330.hashCode());
        return result;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        // The header text is TaxDeclarationCommonData rather than the class name; null fields
        // print as null.
        builder.append("class TaxDeclarationCommonData {\n");

        builder.append("  anzbez: ").append(anzbez).append("\n");
        builder.append("  kindfb: ").append(kindfb).append("\n");
        builder.append("  avab: ").append(avab).append("\n");
        builder.append("  aeab: ").append(aeab).append("\n");
        builder.append("  agbelP: ").append(agbelP).append("\n");
        builder.append("  alg330: ").append(alg330).append("\n");
        builder.append("}\n");
        return builder.toString();
    }
}
