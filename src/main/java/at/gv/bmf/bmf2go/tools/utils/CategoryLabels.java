/*
 * Maps a category code, or its type, to a short label string. Codes go through
 * PrivateCategoryTypes first, so code 15 becomes EXTRAORDINARY and then "L1ab".
 */
package at.gv.bmf.bmf2go.tools.utils;

import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;

public final class CategoryLabels {

    public static String getLabelForCode(long code) {
        return getLabelForType(PrivateCategoryTypes.getCategoryType(code));
    }

    public static String getLabelForType(PrivateCategoryEntity.Type type) {
        if (type != null) {
            switch (type) {
                case INCOME_RELATED:
                    return "L1";
                case SPECIAL:
                    return "L1";
                case EXTRAORDINARY:
                    return "L1ab";
                case EXTRAORDINARY_CHILD:
                    return "L1k";
                default:
                    return "L1";
            }
        }
        // A null type, which getCategoryType returns for codes of 20 and above, yields an empty
        // label.
        return "";
    }
}
