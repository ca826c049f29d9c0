/*
 * Carries the two parts of a backup export, database content and preferences, as one object, which
 * Gson serializes under the keys db and pref. BackupViewModel fills it from two live sources and
 * passes it on only once both parts are set. Equality and hash code compare the contents of both
 * parts.
 */
package at.gv.bmf.bmf2go.ui.backup;

import at.gv.bmf.bmf2go.data.local.model.DatabaseExportHolder;
import at.gv.bmf.bmf2go.preference.PreferenceExportHolder;

import com.google.gson.annotations.SerializedName;

public class BackupExportHolder {
    @SerializedName("db")
    private DatabaseExportHolder databaseExportHolder;
    @SerializedName("pref")
    private PreferenceExportHolder preferenceExportHolder;

    /**
     * Lets a subclass refuse equality. equals calls it on the other object, so the comparison
     * stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BackupExportHolder;
    }

    public DatabaseExportHolder getDatabaseExportHolder() {
        return databaseExportHolder;
    }

    public PreferenceExportHolder getPreferenceExportHolder() {
        return preferenceExportHolder;
    }

    public void setDatabaseExportHolder(DatabaseExportHolder databaseExportHolder) {
        this.databaseExportHolder = databaseExportHolder;
    }

    public void setPreferenceExportHolder(PreferenceExportHolder preferenceExportHolder) {
        this.preferenceExportHolder = preferenceExportHolder;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof BackupExportHolder)) {
            return false;
        } else {
            BackupExportHolder other = (BackupExportHolder)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Two holders whose parts are both null count as equal for that part; a null part
                // never equals a set one.
                Object this$preferenceExportHolder = this.getPreferenceExportHolder();
                Object other$preferenceExportHolder = other.getPreferenceExportHolder();
                if (this$preferenceExportHolder == null) {
                    if (other$preferenceExportHolder != null) {
                        return false;
                    }
                } else if (!this$preferenceExportHolder.equals(other$preferenceExportHolder)) {
                    return false;
                }

                Object this$databaseExportHolder = this.getDatabaseExportHolder();
                Object other$databaseExportHolder = other.getDatabaseExportHolder();
                if (this$databaseExportHolder == null) {
                    if (other$databaseExportHolder != null) {
                        return false;
                    }
                } else if (!this$databaseExportHolder.equals(other$databaseExportHolder)) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // With both parts null the result is 1*59+43 = 102, then 102*59+43 = 6061. The same parts
        // are used as in equals, so equal holders get equal hashes.
        int result = 1;
        Object $preferenceExportHolder = this.getPreferenceExportHolder();
        result = result * 59 + ($preferenceExportHolder == null ? 43 : $preferenceExportHolder.hashCode());
        Object $databaseExportHolder = this.getDatabaseExportHolder();
        result = result * 59 + ($databaseExportHolder == null ? 43 : $databaseExportHolder.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BackupExportHolder(preferenceExportHolder=" + this.getPreferenceExportHolder() + ", databaseExportHolder=" + this.getDatabaseExportHolder() + ")";
    }
}
