/*
 * Helpers that turn stored user, partner and child records and lists of tax entries into values
 * for the tax declaration parts. Money is kept as integer cents and turned into BigDecimal with
 * two decimals. Summed amounts and the reimbursement become null when zero or below, so the field
 * is left out. Every flag helper only ever sets TRUE, so a flag whose condition fails stays unset
 * rather than false. The class holds no state; the subclass calls these helpers while it fills
 * each part.
 */
package at.gv.bmf.bmf2go.forecast.mapping;

import at.gv.bmf.bmf2go.data.local.model.TaxHolder;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.taxdeclaration.ChildDeclaration;
import at.gv.bmf.bmf2go.taxdeclaration.CommonData;
import at.gv.bmf.bmf2go.taxdeclaration.TaxExtraordinaryBurden;

import com.google.gson.internal.bind.util.ISO8601Utils;

import timber.log.Timber;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

abstract class AbstractTaxMapper {

    /**
     * Adds the cent amounts of entries in the normal category whose code equals fieldCode exactly.
     * An empty list gives 0, and a null list throws at the loop.
     */
    private int sumMatchingAmount(List<TaxHolder> items, String fieldCode) {
        int amount = 0;
        for (TaxHolder t : items) {
            if (t.isNormalCategory() && t.getCode().equals(fieldCode)) {
                amount = amount + t.getAmount();
            }
        }
        return amount;
    }

    /**
     * Returns null rather than false when the child or its share is missing. applyShareFlags
     * treats a null result as false.
     */
    private Boolean isFullShareOwner(ChildEntity child) {
        if (child == null || child.getFamilyBonus() == null) {
            return null;
        }
        // Needs both the allowance flag and a share of exactly 100, so a share of 75 gives false.
        return child.isAllowance() && (child.getFamilyBonus() == 100);
    }

    /**
     * Same test as isFullShareOwner, but for a share of exactly 50.
     */
    private Boolean isHalfShareOwner(ChildEntity child) {
        if (child == null || child.getFamilyBonus() == null) {
            return null;
        }
        return child.isAllowance() && (child.getFamilyBonus() == 50);
    }

    /**
     * The spouse variants test the alimony flag instead of the allowance flag.
     */
    private Boolean isFullShareSpouse(ChildEntity child) {
        if (child == null || child.getFamilyBonus() == null) {
            return null;
        }
        return child.isAlimony() && (child.getFamilyBonus() == 100);
    }

    private Boolean isHalfShareSpouse(ChildEntity child) {
        if (child == null || child.getFamilyBonus() == null) {
            return null;
        }
        return child.isAlimony() && (child.getFamilyBonus() == 50);
    }

    String formatDate(Date date) {
        if (date != null) {
            return ISO8601Utils.format(date);
        }
        return null;
    }

    /**
     * Treats the value as cents: 12345 becomes 123.45 and 1200 becomes 12.00. Zero gives 0.00, not
     * null. movePointLeft(2) on an integer already gives scale 2, so the setScale call never
     * rounds.
     */
    BigDecimal centsToAmount(Integer value) {
        if (value != null) {
            return BigDecimal.valueOf(value).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        }
        return null;
    }

    /**
     * Only a positive total is sent. No match or a total of zero or below gives null. Example:
     * entries of 1050 and 250 cents under the same code give 13.00.
     */
    BigDecimal sumAmount(List<TaxHolder> items, String fieldCode) {
        final int amount = sumMatchingAmount(items, fieldCode);
        if (amount > 0) {
            return BigDecimal.valueOf(amount).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        }
        return null;
    }

    /**
     * A null user or a reimbursement of zero or below gives null; 50000 cents gives 500.00.
     */
    BigDecimal incomeAmount(UserEntity user) {
        if ((user != null) && (user.getReimbursement() > 0)) {
            return centsToAmount(user.getReimbursement());
        }
        return null;
    }

    /**
     * Only a child whose isResidenceAT flag is true gets "A"; any other child, or null, gets null.
     */
    String typeCode(ChildEntity child) {
        if ((child != null) && child.isResidenceAT()) {
            return "A";
        }
        return null;
    }

    void applyIndicator(UserEntity user, CommonData common) {
        // The status is a nullable Boolean: null and false both leave alg330 untouched.
        if ((user != null) && (user.getOtherIncome330Status() != null) && user.getOtherIncome330Status()) {
            common.setAlg330(Boolean.TRUE);
        }
    }

    /**
     * Each of the three known diet types sets exactly one child diet flag. A null type sets
     * nothing, and child must not be null.
     */
    void applyChildDisabledType(ChildEntity child, ChildDeclaration declaration) {
        if (child.getDisabledDietType() != null) {
            switch (child.getDisabledDietType()) {
                case TYPE_M :
                    declaration.setDiaetKM(Boolean.TRUE);
                    break;
                case TYPE_G :
                    declaration.setDiaetKG(Boolean.TRUE);
                    break;
                case TYPE_Z :
                    declaration.setDiaetKZ(Boolean.TRUE);
                    break;
                default :
                    Timber.d("No valid disabled type for children, nothing is set!");
                    break;
            }
        }
    }

    /**
     * Allowance is checked first, so a child flagged for both allowance and alimony only gets an
     * allowance share flag. A share other than 50 or 100 sets nothing; allowance at 100 sets
     * fbsn100 only.
     */
    void applyShareFlags(ChildEntity child, ChildDeclaration declaration) {
        if (child.isAllowance()) {
            if (Boolean.TRUE.equals(isHalfShareOwner(child))) {
                declaration.setFbsn50(Boolean.TRUE);
            } else if (Boolean.TRUE.equals(isFullShareOwner(child))) {
                declaration.setFbsn100(Boolean.TRUE);
            }
        } else if (child.isAlimony()){
            if (Boolean.TRUE.equals(isHalfShareSpouse(child))) {
                declaration.setUab50(Boolean.TRUE);
            } else if (Boolean.TRUE.equals(isFullShareSpouse(child))) {
                declaration.setUab100(Boolean.TRUE);
            }
        }
    }

    void applyNegatedFlag(PartnerEntity partner, CommonData common) {
        // agbelP is set only when salaryAbove is explicitly false; a null partner, a null value or
        // true leave it unset.
        if ((partner != null) && (partner.getSalaryAbove() != null)) {
            if (!partner.getSalaryAbove()) {
                common.setAgbelP(Boolean.TRUE);
            }
        }
    }

    /**
     * Same switch as applyChildDisabledType, writing the user's diet flags on the burden part;
     * user must not be null.
     */
    void applyUserDisabledType(UserEntity user, TaxExtraordinaryBurden burden) {
        if (user.getDisabledDietType() != null) {
            switch (user.getDisabledDietType()) {
                case TYPE_M :
                    burden.setDiaetSM(Boolean.TRUE);
                    break;
                case TYPE_G :
                    burden.setDiaetSG(Boolean.TRUE);
                    break;
                case TYPE_Z :
                    burden.setDiaetSZ(Boolean.TRUE);
                    break;
                default :
                    Timber.d("No valid disabled type for user, nothing is set!");
                    break;
            }
        }
    }
}
