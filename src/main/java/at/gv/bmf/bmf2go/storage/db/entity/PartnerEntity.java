/*
 * Adds a marriage date and a nullable salary flag to PersonEntity, with Lombok generating
 * accessors and an equals/hashCode that includes superclass fields. The copy constructor fills
 * inherited fields through setters, then its own; clearSalaryAbove returns the flag to null.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 *
 * Model object representing a partner.
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class PartnerEntity extends PersonEntity {

    /**
     * Marriage date
     */
    private Date married;
    /**
     * Salary is above the limit
     */
    @Setter
    @Getter
    private Boolean salaryAbove;

    /**
     * Copy constructor.
     */
    public PartnerEntity(PartnerEntity p) {
        super();
        setId(p.getId());
        setFirstName(p.getFirstName());
        setLastName(p.getLastName());
        setBirthday(p.getBirthday());
        setSocialSecurity(p.getSocialSecurity());
        setDisabled(p.isDisabled());
        setDisabledPercentage(p.getDisabledPercentage());
        setDisabledDietType(p.getDisabledDietType());
        setFiscalYearId(p.getFiscalYearId());
        setOriginId(p.getOriginId());
        // Lombok's getter returns the field itself, so both objects share one Date instance.
        this.married = p.getMarried();
        this.salaryAbove = p.getSalaryAbove();
    }

    /**
     * Resets the salary flag to null.
     */
    public void clearSalaryAbove() {
        // Null is a third state beside true and false, so auto-unboxing this Boolean without a
        // check throws NullPointerException.
        this.salaryAbove = null;
    }
}
