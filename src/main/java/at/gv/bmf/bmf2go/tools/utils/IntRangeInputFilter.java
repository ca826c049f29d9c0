/*
 * Input filter for text fields that accepts an edit only if the whole resulting text parses as an
 * int within the two bounds. The bounds are given as strings and parsed once, and they may be
 * given in either order.
 */
package at.gv.bmf.bmf2go.tools.utils;

import android.text.InputFilter;
import android.text.Spanned;

import timber.log.Timber;

public class IntRangeInputFilter implements InputFilter {
    private static final String TAG = IntRangeInputFilter.class.getSimpleName();

    private int minValue;
    private int maxValue;

    public IntRangeInputFilter(String minValue, String maxValue) {
        // Non-numeric bound strings throw NumberFormatException here.
        this.minValue = Integer.parseInt(minValue);
        this.maxValue = Integer.parseInt(maxValue);
    }

    private boolean isInRange(int a, int b, int c) {
        // Works with the bounds in either order and includes both ends: isInRange(10, 1, 5) is
        // true.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            int input;

            // Remove the string out of destination that is to be replaced
            String newVal = dest.toString().substring(0, dstart)
                    + dest.toString().substring(dend, dest.toString().length());
            // Add the new string in
            newVal = newVal.substring(0, dstart) + source.toString()
                    + newVal.substring(dstart, newVal.length());
            // Builds the text the field would hold after the edit: dest "12" with "3" typed at the
            // end -> "123". Text that does not parse, such as "-", is rejected with "". For a
            // deletion the source is already empty, so returning "" still lets it through.
            input = Integer.parseInt(newVal);
            if (isInRange(minValue, maxValue, input)) {
                return null;
            }
        } catch (NumberFormatException exc) {
            Timber.tag(TAG).d("Exception in filter occurred: %s", exc.getLocalizedMessage());
        }

        // return empty string if strings is not in range
        return "";
    }
}
