/*
 * Top-level input record of amounts, flags and codes plus a list of Child entries; Lombok's @Data
 * supplies accessors, equals and hashCode over all nineteen fields.
 */
package at.gv.bmf.bmf2go.model;

import java.util.List;

import lombok.Data;

@Data
public class InputModel {
    private int Kalenderjahr;
    private double Monatsbrutto;
    /**
     * Free-form String with no validation here; null until set.
     */
    private String SV_Gruppe;
    private boolean Partner_JaNein;
    private boolean Alleinerzieher;
    private boolean Alleinverdiener;
    private double WBK_mitAnrechnung;
    private String WBK_Berufsgruppenpauschale;
    private double WBK_Berufsgruppenpauschale_KoE;
    private double WBK_ohneAnrechnung;
    private double WBK_HO;
    private double WBK_HO_Vorjahr;
    private double AZ_WBK;
    private double SoAusg;
    /**
     * Flag and grade are independent, so a grade can be set while the flag stays false.
     */
    private boolean BehinderungEigen;
    private int BehinderungEigenGrad;
    private double ArgeBelmitSB;
    private double ArgeBelohneSB;
    /**
     * Null by default; the Lombok setter stores the given list reference, so later changes to that
     * list show through this model.
     */
    private List<Child> Kinder;

    /**
     * Kinder is concatenated directly: a null list prints as null, otherwise the list's toString
     * renders each Child through its own override.
     */
    @Override
    public String toString() {
        return "BMF2Go_InputModel(Kalenderjahr=" + getKalenderjahr() + ", Monatsbrutto=" + getMonatsbrutto()
                + ", SV_Gruppe=" + getSV_Gruppe() + ", Partner_JaNein=" + isPartner_JaNein() + ", Alleinerzieher="
                + isAlleinerzieher() + ", Alleinverdiener=" + isAlleinverdiener() + ", WBK_mitAnrechnung="
                + getWBK_mitAnrechnung() + ", WBK_Berufsgruppenpauschale=" + getWBK_Berufsgruppenpauschale()
                + ", WBK_Berufsgruppenpauschale_KoE=" + getWBK_Berufsgruppenpauschale_KoE() + ", WBK_ohneAnrechnung="
                + getWBK_ohneAnrechnung() + ", WBK_HO=" + getWBK_HO() + ", WBK_HO_Vorjahr=" + getWBK_HO_Vorjahr()
                + ", AZ_WBK=" + getAZ_WBK() + ", SoAusg=" + getSoAusg() + ", BehinderungEigen=" + isBehinderungEigen()
                + ", BehinderungEigenGrad=" + getBehinderungEigenGrad() + ", ArgeBelmitSB=" + getArgeBelmitSB()
                + ", ArgeBelohneSB=" + getArgeBelohneSB() + ", Kinder=" + getKinder() + ")";
    }
}
