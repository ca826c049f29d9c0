/*
 * Mutable result holder whose Lombok-generated accessors, equals and hashCode cover its three
 * fields; toString is hand-written.
 */
package at.gv.bmf.bmf2go.model;

import lombok.Data;

@Data
public class Answer {
    private int JaehrlicherSteuervorteil;
    private int FamilienBonus;
    private boolean FamilienBonus_JaNein;

    /**
     * Lombok skips its own toString when one exists, so output starts with BMF2Go_Answer instead
     * of the class name.
     */
    @Override
    public String toString() {
        return "BMF2Go_Answer(JaehrlicherSteuervorteil=" + getJaehrlicherSteuervorteil() + ", FamilienBonus="
                + getFamilienBonus() + ", FamilienBonus_JaNein=" + isFamilienBonus_JaNein() + ")";
    }
}
