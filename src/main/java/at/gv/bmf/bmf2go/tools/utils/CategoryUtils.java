/*
 * Each static check hands its category unchanged to the same-named PrivateCategoryTypes method and
 * returns that result, with no logic of its own.
 */
package at.gv.bmf.bmf2go.tools.utils;

import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;

/**
 * The category type checks of PrivateCategoryTypes under the name AmountCalculator imports.
 */
public final class CategoryUtils {

    /**
     * The private constructor blocks instances from outside the class; every member is static.
     */
    private CategoryUtils() {
    }

    public static boolean isCategoryFlagged(PrivateCategoryEntity category) {
        // Null and edge-case handling follow PrivateCategoryTypes, since the argument is passed on
        // untouched.
        return PrivateCategoryTypes.isCategoryFlagged(category);
    }

    public static boolean isExtraordinary(PrivateCategoryEntity category) {
        return PrivateCategoryTypes.isExtraordinary(category);
    }

    public static boolean isExtraordinaryChild(PrivateCategoryEntity category) {
        return PrivateCategoryTypes.isExtraordinaryChild(category);
    }

    public static boolean isIncomeRelated(PrivateCategoryEntity category) {
        return PrivateCategoryTypes.isIncomeRelated(category);
    }

    public static boolean isSpecial(PrivateCategoryEntity category) {
        return PrivateCategoryTypes.isSpecial(category);
    }
}
