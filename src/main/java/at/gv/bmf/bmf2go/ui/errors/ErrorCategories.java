/*
 * Sorts an error record into type 1, type 3 or any other category by its numeric type, where a
 * null type counts as other.
 */
package at.gv.bmf.bmf2go.ui.errors;

import at.gv.bmf.bmf2go.session.error.ErrorDataObject;

public class ErrorCategories {

    static boolean isCategoryOne(ErrorDataObject cause) {
        return cause.getType() != null && cause.getType() == 1;
    }

    static boolean isCategoryThree(ErrorDataObject cause) {
        return cause.getType() != null && cause.getType() == 3;
    }

    static boolean isOtherCategory(ErrorDataObject cause) {
        return !isCategoryOne(cause) && !isCategoryThree(cause);
    }

}
