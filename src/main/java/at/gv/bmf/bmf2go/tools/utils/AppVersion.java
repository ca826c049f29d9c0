/*
 * Reads the installed package's version name, either whole or cut down to its major part. Any
 * failure falls back to a fixed unknown-version string resource.
 */
package at.gv.bmf.bmf2go.tools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import at.gv.bmf.bmf2go.R;

import java.util.Locale;

public final class AppVersion {

    public static String getMajorVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Takes the text before the first dot as the major number, e.g. "3.2.1" gives 3 and
            // then "3.x.x"; a null or non-numeric version name ends in the catch.
            Integer majorVersion = Integer.valueOf(packageInfo.versionName.split("\\.")[0]);
            return String.format(Locale.getDefault(), "%d.x.x", majorVersion);
        } catch (Exception ex) {
            return context.getString(R.string.backup_version_unknown);
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception ex) {
            return context.getString(R.string.backup_version_unknown);
        }
    }
}
