/*
 * Returns the app's display label, taken from the label string resource or, when no resource id is
 * set, from the non-localized label.
 */
package at.gv.bmf.bmf2go.tools.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppLabel {

    public static String getAppLabel(Context context) {
        ApplicationInfo app = context.getApplicationInfo();
        int labelId = app.labelRes;
        if (labelId == 0) {
            return app.nonLocalizedLabel.toString();
        } else {
            return context.getString(labelId);
        }
    }
}
