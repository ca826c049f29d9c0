/*
 * Holds one entry of InputModel's Kinder list; Lombok's @Data generates getters, setters, equals
 * and hashCode over all twelve fields, while toString is written by hand.
 */
package at.gv.bmf.bmf2go.model;

import lombok.Data;

@Data
public class Child {
    /**
     * Stored as an unparsed String, so no date format is checked here; it stays null until set.
     */
    private String Geburtsdatum;
    private boolean FamilienbeihilfeBezogen;
    private boolean UnterhaltBezahlt;
    /**
     * Plain ints with no range check; both default to 0, and nothing here ties them to the
     * UnterhaltBezahlt flag.
     */
    private int UnterhaltBezahlt_von;
    private int UnterhaltBezahlt_bis;
    private String Familienbonus;
    private double AgBelastungMitSelbstbehalt;
    private boolean Behinderung;
    private int BehinderungGrad;
    private boolean BehinderungPauschalerFreibetrag;
    private boolean BehinderungErhoehteFamilienbeihilfe;
    private double BehinderungAusgabenHilfsmittelBetreuung;

    /**
     * Uses the BMF2Go_Kind prefix instead of the class name; boolean fields are read through their
     * is-getters, the rest through get-getters.
     */
    @Override
    public String toString() {
        return "BMF2Go_Kind(Geburtsdatum=" + getGeburtsdatum() + ", FamilienbeihilfeBezogen="
                + isFamilienbeihilfeBezogen() + ", UnterhaltBezahlt=" + isUnterhaltBezahlt()
                + ", UnterhaltBezahlt_von=" + getUnterhaltBezahlt_von() + ", UnterhaltBezahlt_bis="
                + getUnterhaltBezahlt_bis() + ", Familienbonus=" + getFamilienbonus()
                + ", AgBelastungMitSelbstbehalt=" + getAgBelastungMitSelbstbehalt() + ", Behinderung="
                + isBehinderung() + ", BehinderungGrad=" + getBehinderungGrad()
                + ", BehinderungPauschalerFreibetrag=" + isBehinderungPauschalerFreibetrag()
                + ", BehinderungErhoehteFamilienbeihilfe=" + isBehinderungErhoehteFamilienbeihilfe()
                + ", BehinderungAusgabenHilfsmittelBetreuung=" + getBehinderungAusgabenHilfsmittelBetreuung() + ")";
    }
}
