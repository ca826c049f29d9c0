/*
 * Maps the depreciation type ids held in AppConstants between primary types and their duration
 * types, and picks the label string for a duration type. getAlternateDuration pairs ONE_LONG_REF
 * with TWO_LONG and TWENTY_TWO_LONG with TWENTY_THREE_LONG. isPrimaryType tests for the first side
 * of these pairs and isDurationType for the second.
 */
package at.gv.bmf.bmf2go.tools.utils;

import android.content.Context;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;

import java.util.Objects;

/**
 * Lookups between depreciation types and their duration types
 */
public final class DepreciationUtils {

    public static Long getAlternateDuration(final Long ofType) {
        Long result = null;
        if (Objects.equals(ofType, AppConstants.ONE_LONG_REF)) {
            result = AppConstants.TWO_LONG;
        }
        else if (Objects.equals(ofType, AppConstants.TWENTY_TWO_LONG)) {
            result = AppConstants.TWENTY_THREE_LONG;
        }
        // Any other id, including null, yields null.
        return result;
    }

    public static boolean isPrimaryType(final Long ofType) {
        return Objects.equals(ofType, AppConstants.ONE_LONG_REF) || Objects.equals(ofType, AppConstants.TWENTY_TWO_LONG);
    }

    public static boolean isDurationType(final Long ofType) {
        return Objects.equals(ofType, AppConstants.TWO_LONG) || Objects.equals(ofType, AppConstants.TWENTY_THREE_LONG);
    }

    public static String getDurationLabel(final Context context, final Long forType) {
        // An id that is not a duration type gets an empty string, so callers receive no label
        // rather than null.
        String result = "";
        if (Objects.equals(forType, AppConstants.TWO_LONG)) {
            result = context.getString(R.string.depreciable_asset_duration);
        }
        else if (Objects.equals(forType, AppConstants.TWENTY_THREE_LONG)) {
            result = context.getString(R.string.digital_depreciable_asset_duration);
        }
        return result;
    }
}
