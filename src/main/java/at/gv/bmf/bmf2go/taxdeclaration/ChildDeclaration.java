/*
 * Holds one ChildDeclaration record for Gson: each private field carries a @SerializedName key,
 * Gson reads or writes the fields by reflection, and Java code fills them through the setters.
 * equals and hashCode walk the same seventeen fields in the same order and treat null as a value
 * of its own, so instances can serve as map keys or set members as long as they stay unchanged.
 * toString dumps every field for logs.
 */
package at.gv.bmf.bmf2go.taxdeclaration;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * Kind
 */

public class ChildDeclaration {

    /**
     * Gson uses the annotation value, not the Java name, as the JSON key, so a field can be
     * renamed in Java while its annotation keeps the wire format.
     */
    @SerializedName("famname")
    private String famname;

    public void setAgbelK(BigDecimal agbelK) {
        this.agbelK = agbelK;
    }

    public void setDiaetKG(Boolean diaetKG) {
        this.diaetKG = diaetKG;
    }

    public void setDiaetKM(Boolean diaetKM) {
        this.diaetKM = diaetKM;
    }

    public void setDiaetKZ(Boolean diaetKZ) {
        this.diaetKZ = diaetKZ;
    }

    public void setFamname(String famname) {
        this.famname = famname;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-cut first; the getClass test then rejects null and any subclass, so a
        // subclass with identical fields never compares equal and equals stays symmetric.
        if (this == other) {
            return true;
        }
        if (other == null || (ChildDeclaration.class != other.getClass())) {
            return false;
        }

        ChildDeclaration ptr = (ChildDeclaration) other;
        // A field pair matches when both are null or when equals holds on this side, and && stops
        // at the first mismatch. BigDecimal.equals counts scale, so untGes 100.0 against 100.00
        // gives false; BigDecimal.hashCode differs for them too, which keeps both methods in step.
        return (((this.famname == null) ? (ptr.famname == null) : this.famname.equals(ptr.famname)) &&
                ((this.vorname == null) ? (ptr.vorname == null) : this.vorname.equals(ptr.vorname)) &&
                ((this.vnrkinK == null) ? (ptr.vnrkinK == null) : this.vnrkinK.equals(ptr.vnrkinK)) &&
                ((this.gebkinK == null) ? (ptr.gebkinK == null) : this.gebkinK.equals(ptr.gebkinK)) &&
                ((this.wsKind == null) ? (ptr.wsKind == null) : this.wsKind.equals(ptr.wsKind)) &&
                ((this.untGes == null) ? (ptr.untGes == null) : this.untGes.equals(ptr.untGes)) &&
                ((this.untMtl == null) ? (ptr.untMtl == null) : this.untMtl.equals(ptr.untMtl)) &&
                ((this.fbsn50 == null) ? (ptr.fbsn50 == null) : this.fbsn50.equals(ptr.fbsn50)) &&
                ((this.fbsn100 == null) ? (ptr.fbsn100 == null) : this.fbsn100.equals(ptr.fbsn100)) &&
                ((this.uab50 == null) ? (ptr.uab50 == null) : this.uab50.equals(ptr.uab50)) &&
                ((this.uab100 == null) ? (ptr.uab100 == null) : this.uab100.equals(ptr.uab100)) &&
                ((this.agbelK == null) ? (ptr.agbelK == null) : this.agbelK.equals(ptr.agbelK)) &&
                ((this.koerperK == null) ? (ptr.koerperK == null) : this.koerperK.equals(ptr.koerperK)) &&
                ((this.diaetKZ == null) ? (ptr.diaetKZ == null) : this.diaetKZ.equals(ptr.diaetKZ)) &&
                ((this.diaetKG == null) ? (ptr.diaetKG == null) : this.diaetKG.equals(ptr.diaetKG)) &&
                ((this.diaetKM == null) ? (ptr.diaetKM == null) : this.diaetKM.equals(ptr.diaetKM)) &&
                ((this.kz71k == null) ? (ptr.kz71k == null) : this.kz71k.equals(ptr.kz71k)));
    }

    public void setFbsn100(Boolean fbsn100) {
        this.fbsn100 = fbsn100;
    }

    public void setFbsn50(Boolean fbsn50) {
        this.fbsn50 = fbsn50;
    }

    public void setGebkinK(String gebkinK) {
        this.gebkinK = gebkinK;
    }

    @Override
    public int hashCode() {
        // Folds the fields in with factor 31 in the same order as equals, and a null field adds 0;
        // with seventeen fields the int product overflows and wraps, so negative hash codes are
        // normal.
        int result = 17;
        result = 31 * result + ((this.famname == null) ? 0 : this.famname.hashCode());
        result = 31 * result + ((this.vorname == null) ? 0 : this.vorname.hashCode());
        result = 31 * result + ((this.vnrkinK == null) ? 0 : this.vnrkinK.hashCode());
        result = 31 * result + ((this.gebkinK == null) ? 0 : this.gebkinK.hashCode());
        result = 31 * result + ((this.wsKind == null) ? 0 : this.wsKind.hashCode());
        result = 31 * result + ((this.untGes == null) ? 0 : this.untGes.hashCode());
        result = 31 * result + ((this.untMtl == null) ? 0 : this.untMtl.hashCode());
        result = 31 * result + ((this.fbsn50 == null) ? 0 : this.fbsn50.hashCode());
        result = 31 * result + ((this.fbsn100 == null) ? 0 : this.fbsn100.hashCode());
        result = 31 * result + ((this.uab50 == null) ? 0 : this.uab50.hashCode());
        result = 31 * result + ((this.uab100 == null) ? 0 : this.uab100.hashCode());
        result = 31 * result + ((this.agbelK == null) ? 0 : this.agbelK.hashCode());
        result = 31 * result + ((this.koerperK == null) ? 0 : this.koerperK.hashCode());
        result = 31 * result + ((this.diaetKZ == null) ? 0 : this.diaetKZ.hashCode());
        result = 31 * result + ((this.diaetKG == null) ? 0 : this.diaetKG.hashCode());
        result = 31 * result + ((this.diaetKM == null) ? 0 : this.diaetKM.hashCode());
        result = 31 * result + ((this.kz71k == null) ? 0 : this.kz71k.hashCode());
        return result;
    }

    public void setKoerperK(Integer koerperK) {
        this.koerperK = koerperK;
    }

    public void setKz71k(BigDecimal kz71k) {
        this.kz71k = kz71k;
    }

    public void setUab100(Boolean uab100) {
        this.uab100 = uab100;
    }

    public void setUab50(Boolean uab50) {
        this.uab50 = uab50;
    }

    public void setUntGes(BigDecimal untGes) {
        this.untGes = untGes;
    }

    public void setUntMtl(BigDecimal untMtl) {
        this.untMtl = untMtl;
    }

    public void setVnrkinK(String vnrkinK) {
        this.vnrkinK = vnrkinK;
    }

    public void setVorname(String vorname) {
        this.vorname = vorname;
    }

    public void setWsKind(String wsKind) {
        this.wsKind = wsKind;
    }

    /**
     * Declaring the fields after the methods changes nothing, since Java resolves field references
     * regardless of their textual order.
     */
    @SerializedName("vorname")
    private String vorname;
    @SerializedName("vnrkinK")
    private String vnrkinK;
    /**
     * The only key in this class that differs from its field name: the JSON carries gebkin_k while
     * toString labels the value gebkinK.
     */
    @SerializedName("gebkin_k")
    private String gebkinK;
    @SerializedName("wsKind")
    private String wsKind;

    /**
     * Boxed types let each value stay null when the JSON omits the key or gives null, and equals,
     * hashCode and toString all handle that null.
     */
    @SerializedName("untGes")
    private BigDecimal untGes;

    @SerializedName("untMtl")
    private BigDecimal untMtl;
    /**
     * Boolean fields hash as 1231 for true and 1237 for false, per Boolean.hashCode.
     */
    @SerializedName("fbsn50")
    private Boolean fbsn50;
    @SerializedName("fbsn100")
    private Boolean fbsn100;
    @SerializedName("uab50")
    private Boolean uab50;
    @SerializedName("uab100")
    private Boolean uab100;
    @SerializedName("agbelK")
    private BigDecimal agbelK;
    /**
     * koerperK is an Integer, so equals compares by value: two Integer 3 objects from separate
     * parses are equal, and the hash code is the value itself.
     */
    @SerializedName("koerperK")
    private Integer koerperK;
    @SerializedName("diaetKZ")
    private Boolean diaetKZ;
    @SerializedName("diaetKG")
    private Boolean diaetKG;
    @SerializedName("diaetKM")
    private Boolean diaetKM;
    @SerializedName("kz71k")
    private BigDecimal kz71k;

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        // The header reads TaxDeclarationChildDeclaration, not the class name, so log searches
        // must use that text; a null field prints as null through StringBuilder.append(Object).
        builder.append("class TaxDeclarationChildDeclaration {\n");

        builder.append("  famname: ").append(famname).append("\n");
        builder.append("  vorname: ").append(vorname).append("\n");
        builder.append("  vnrkinK: ").append(vnrkinK).append("\n");
        builder.append("  gebkinK: ").append(gebkinK).append("\n");
        builder.append("  wsKind: ").append(wsKind).append("\n");
        builder.append("  untGes: ").append(untGes).append("\n");
        builder.append("  untMtl: ").append(untMtl).append("\n");
        builder.append("  fbsn50: ").append(fbsn50).append("\n");
        builder.append("  fbsn100: ").append(fbsn100).append("\n");
        builder.append("  uab50: ").append(uab50).append("\n");
        builder.append("  uab100: ").append(uab100).append("\n");
        builder.append("  agbelK: ").append(agbelK).append("\n");
        builder.append("  koerperK: ").append(koerperK).append("\n");
        builder.append("  diaetKZ: ").append(diaetKZ).append("\n");
        builder.append("  diaetKG: ").append(diaetKG).append("\n");
        builder.append("  diaetKM: ").append(diaetKM).append("\n");
        builder.append("  kz71k: ").append(kz71k).append("\n");
        builder.append("}\n");
        return builder.toString();
    }


}
