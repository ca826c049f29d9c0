/*
 * Classifies private expense categories by numeric code into a type, by the type stored on the
 * category, or by id through DepreciationUtils. Every category predicate accepts null and answers
 * false for it.
 */
package at.gv.bmf.bmf2go.tools.utils;

import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;

public final class PrivateCategoryTypes {

    public static PrivateCategoryEntity.Type getCategoryType(long code) {

        // Code ranges: below 13 (including 0 and negatives) is income related, exactly 13 is
        // special, 14 to 16 is extraordinary, 17 to 19 is extraordinary child, and 20 or more
        // gives null; e.g. 18 gives EXTRAORDINARY_CHILD.
        if (code < 13L) {
            return PrivateCategoryEntity.Type.INCOME_RELATED;
        } else if (code == 13L) {
            return PrivateCategoryEntity.Type.SPECIAL;
        } else if (code < 17L) {
            return PrivateCategoryEntity.Type.EXTRAORDINARY;
        } else if (code <= 19L) {
            return PrivateCategoryEntity.Type.EXTRAORDINARY_CHILD;
        }
        return null;
    }

    public static boolean isRelatedCategory(PrivateCategoryEntity category) {
        return category != null && DepreciationUtils.isPrimaryType(category.getId());
    }

    /**
     * Gives the same result as hasCategoryFlag; both pass the category id to
     * DepreciationUtils.isDurationType.
     */
    public static boolean isCategoryFlagged(PrivateCategoryEntity pce) {
        return pce != null && DepreciationUtils.isDurationType(pce.getId());
    }

    public static boolean isExtraordinaryChild(PrivateCategoryEntity category) {
        if (category != null) {
            // The type checks read the type stored on the entity rather than the code ranges
            // above, and calling equals on the constant makes a null type give false.
            return PrivateCategoryEntity.Type.EXTRAORDINARY_CHILD.equals(category.getType());
        }
        return false;
    }

    public static boolean isExtraordinary(PrivateCategoryEntity category) {
        if (category != null) {
            return PrivateCategoryEntity.Type.EXTRAORDINARY.equals(category.getType());
        }
        return false;
    }

    public static boolean isIncomeRelated(PrivateCategoryEntity category) {
        if (category != null) {
            return PrivateCategoryEntity.Type.INCOME_RELATED.equals(category.getType());
        }
        return false;
    }

    public static boolean isSpecial(PrivateCategoryEntity category) {
        if (category != null) {
            return PrivateCategoryEntity.Type.SPECIAL.equals(category.getType());
        }
        return false;
    }

    public static boolean hasCategoryFlag(PrivateCategoryEntity category) {
        if (category != null) {
            return DepreciationUtils.isDurationType(category.getId());
        }
        return false;
    }
}
