/*
 * Holds one child's data, built on PersonEntity, with flags and amounts for allowance, alimony and
 * family bonus and a from/to month range. Lombok generates the accessors, and the equality check
 * also compares the PersonEntity fields. Children are made new with default flags, or by copying
 * every field of another child. Extra getters expose the range and the alimony amounts under other
 * names. normalize() brings the fields into line with the month range.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class ChildEntity extends PersonEntity {

    // child allowance
    private boolean allowance = true;

    private boolean alimony = false;

    private boolean residenceAT = true;

    private boolean soleEarner = false;

    private boolean singleParent = false;

    private Integer from;

    private Integer to;

    private Integer familyBonus;

    private Integer alimonyPerYear;

    private Integer alimonyPerMonth;

    private Long userId;

    /**
     * Fields not set here keep their defaults: allowance and residenceAT are true, the other flags
     * false, and every Integer field is null.
     */
    public ChildEntity(long id, String firstName, String lastName){
        setId(id);
        setFirstName(firstName);
        setLastName(lastName);
    }

    public ChildEntity(String firstName, String lastName){
        // Delegates with id 0; the rest matches the three-argument constructor.
        this(0, firstName, lastName);
    }

    /**
     * Copies the PersonEntity values reached through the setters, then assigns every field of this
     * class directly, so the new child matches other in each value this class and the calls above
     * cover.
     */
    public ChildEntity(ChildEntity other){
        setId(other.getId());
        setFirstName(other.getFirstName());
        setLastName(other.getLastName());
        setBirthday(other.getBirthday());
        setSocialSecurity(other.getSocialSecurity());

        setDisabled(other.isDisabled());
        setDisabledPercentage(other.getDisabledPercentage());
        setDisabledDietType(other.getDisabledDietType());

        setFiscalYearId(other.getFiscalYearId());
        setOriginId(other.getOriginId());

        this.allowance = other.isAllowance();
        this.alimony = other.isAlimony();
        this.residenceAT = other.residenceAT;
        this.soleEarner = other.isSoleEarner();
        this.singleParent = other.isSingleParent();
        this.from = other.getFrom();
        this.to = other.getTo();
        this.familyBonus = other.getFamilyBonus();
        this.alimonyPerYear = other.getAlimonyPerYear();
        this.alimonyPerMonth = other.getAlimonyPerMonth();
        this.userId = other.getUserId();
    }

    public ChildEntity(){
        super();
    }

    // The names the tax screens use for the months from and to (0 to 11) and the alimony amounts

    public Integer getStartMonth() {
        return from;
    }

    public Integer getEndMonth() {
        return to;
    }

    public Integer getYearlyAlimony() {
        return alimonyPerYear;
    }

    public Integer getMonthlyAlimony() {
        return alimonyPerMonth;
    }

    /**
     * Example: with to = 5, both flags and all range and alimony fields are cleared, and the
     * second check then sets familyBonus to null. With to = 11 or to = null, the first block does
     * nothing.
     */
    public void normalize(){
        if (to != null && to != 11){
        	alimony = false;
        	allowance = false;
        	to = null;
        	from = null;
        	alimonyPerYear = null;
        	alimonyPerMonth = null;
        }
        // Runs after the first block, so a child cleared there also loses familyBonus. If alimony
        // alone is true, familyBonus is kept.
        if (!allowance && !alimony) {
            familyBonus = null;
        }
    }
}
