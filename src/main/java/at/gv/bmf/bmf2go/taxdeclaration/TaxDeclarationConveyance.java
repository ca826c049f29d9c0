/*
 * Gathers one declaration's parts into a single Gson-mapped object: a CommonData block, nested
 * TaxSpecialExpenses, TaxAllowablesExpenses and TaxExtraordinaryBurden objects, a list of
 * ChildDeclaration entries and a TaxFreeAmount. Setters fill each part, and Gson maps the whole
 * tree to and from one JSON document under the @SerializedName keys. equals, hashCode and toString
 * recurse into the parts, so their results depend on each part's own implementation.
 */
package at.gv.bmf.bmf2go.taxdeclaration;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TaxDeclarationConveyance {

    @SerializedName("allgemeineDaten")
    private CommonData allgemeineDaten;
    @SerializedName("sonderausgaben")
    private TaxSpecialExpenses sonderausgaben;
    @SerializedName("werbungskosten")
    private TaxAllowablesExpenses werbungskosten;
    @SerializedName("aussergewoehnlicheBelastungen")
    private TaxExtraordinaryBurden aussergewoehnlicheBelastungen;
    /**
     * Null until setKindAngabe is called or Gson finds the key. An empty list and null are
     * different values here: equals tells them apart, and an empty list hashes as 1 while null
     * adds 0.
     */
    @SerializedName("kindAngabe")
    private List<ChildDeclaration> kindAngabe = null;
    @SerializedName("freibetragsbescheid")
    private TaxFreeAmount freibetragsbescheid;

    public void setAllgemeineDaten(CommonData allgemeineDaten) {
        this.allgemeineDaten = allgemeineDaten;
    }

    public void setAussergewoehnlicheBelastungen(TaxExtraordinaryBurden aussergewoehnlicheBelastungen) {
        this.aussergewoehnlicheBelastungen = aussergewoehnlicheBelastungen;
    }

    public void setFreibetragsbescheid(TaxFreeAmount freibetragsbescheid) {
        this.freibetragsbescheid = freibetragsbescheid;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up in
     * this object's equals, hashCode and serialized output.
     */
    public void setKindAngabe(List<ChildDeclaration> kindAngabe) {
        this.kindAngabe = kindAngabe;
    }

    public void setSonderausgaben(TaxSpecialExpenses sonderausgaben) {
        this.sonderausgaben = sonderausgaben;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || (TaxDeclarationConveyance.class != other.getClass())) {
            return false;
        }

        TaxDeclarationConveyance ptr = (TaxDeclarationConveyance) other;
        // Each part compares with its own equals; a part type that keeps Object.equals compares by
        // identity, so two separately built conveyances holding such parts would be unequal.
        return (((this.allgemeineDaten == null) ? (ptr.allgemeineDaten == null) : this.allgemeineDaten.equals(ptr.allgemeineDaten)) &&
                ((this.sonderausgaben == null) ? (ptr.sonderausgaben == null) : this.sonderausgaben.equals(ptr.sonderausgaben)) &&
                ((this.werbungskosten == null) ? (ptr.werbungskosten == null) : this.werbungskosten.equals(ptr.werbungskosten)) &&
                ((this.aussergewoehnlicheBelastungen == null) ? (ptr.aussergewoehnlicheBelastungen == null) : this.aussergewoehnlicheBelastungen.equals(ptr.aussergewoehnlicheBelastungen)) &&
                ((this.kindAngabe == null) ? (ptr.kindAngabe == null) : this.kindAngabe.equals(ptr.kindAngabe)) &&
                ((this.freibetragsbescheid == null) ? (ptr.freibetragsbescheid == null) : this.freibetragsbescheid.equals(ptr.freibetragsbescheid)));
    }

    public void setWerbungskosten(TaxAllowablesExpenses werbungskosten) {
        this.werbungskosten = werbungskosten;
    }

    @Override
    public int hashCode() {
        // Uses the same 17 and 31 scheme as the parts: each part contributes its own hashCode, and
        // a null part contributes 0.
        int result = 17;
        result = 31 * result + ((this.allgemeineDaten == null) ? 0 : this.allgemeineDaten.hashCode());
        result = 31 * result + ((this.sonderausgaben == null) ? 0 : this.sonderausgaben.hashCode());
        result = 31 * result + ((this.werbungskosten == null) ? 0 : this.werbungskosten.hashCode());
        result = 31 * result + ((this.aussergewoehnlicheBelastungen == null) ? 0 : this.aussergewoehnlicheBelastungen.hashCode());
        result = 31 * result + ((this.kindAngabe == null) ? 0 : this.kindAngabe.hashCode());
        result = 31 * result + ((this.freibetragsbescheid == null) ? 0 : this.freibetragsbescheid.hashCode());
        return result;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("class TaxDeclarationConveyance {\n");

        // Nested parts print through their own toString, and their multi-line blocks are embedded
        // without extra indentation.
        builder.append("  allgemeineDaten: ").append(allgemeineDaten).append("\n");
        builder.append("  sonderausgaben: ").append(sonderausgaben).append("\n");
        builder.append("  werbungskosten: ").append(werbungskosten).append("\n");
        builder.append("  aussergewoehnlicheBelastungen: ").append(aussergewoehnlicheBelastungen).append("\n");
        builder.append("  kindAngabe: ").append(kindAngabe).append("\n");
        builder.append("  freibetragsbescheid: ").append(freibetragsbescheid).append("\n");
        builder.append("}\n");
        return builder.toString();
    }
}
