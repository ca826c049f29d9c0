/*
 * Value object describing a backup: app version, backup and database format versions, device id, a
 * hash and a timestamp. The fields have plain getters and setters with no checks, so any of them
 * can be null or zero. equals, hashCode and toString cover all six fields. Two metadata objects
 * are equal only when every field matches, and two nulls count as a match.
 */
package at.gv.bmf.bmf2go.ui.backup;

import java.util.Date;

public class BackupExportMetadata {
    private String appVersion;
    /**
     * Format version numbers. equals compares them with !=, so they must match exactly.
     */
    private int backupVersion;
    private int databaseVersion;
    private String deviceId;
    private String hash;
    private Date timestamp;

    /**
     * equals asks the other object through canEqual, so a subclass overriding it can refuse to
     * equal this class and equality stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BackupExportMetadata;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public int getBackupVersion() {
        return this.backupVersion;
    }

    public int getDatabaseVersion() {
        return this.databaseVersion;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof BackupExportMetadata)) {
            return false;
        } else {
            BackupExportMetadata other = (BackupExportMetadata)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Each labelled block breaks out when the field matches, including when both
                // values are null; otherwise it falls through to return false.
                label67: {
                    Object this$appVersion = this.getAppVersion();
                    Object other$appVersion = other.getAppVersion();
                    if (this$appVersion == null) {
                        if (other$appVersion == null) {
                            break label67;
                        }
                    } else if (this$appVersion.equals(other$appVersion)) {
                        break label67;
                    }

                    return false;
                }

                // The ints are compared directly because they cannot be null.
                if (this.getBackupVersion() != other.getBackupVersion()) {
                    return false;
                } else if (this.getDatabaseVersion() != other.getDatabaseVersion()) {
                    return false;
                } else {
                    label54: {
                        Object this$deviceId = this.getDeviceId();
                        Object other$deviceId = other.getDeviceId();
                        if (this$deviceId == null) {
                            if (other$deviceId == null) {
                                break label54;
                            }
                        } else if (this$deviceId.equals(other$deviceId)) {
                            break label54;
                        }

                        return false;
                    }

                    label47: {
                        Object this$timestamp = this.getTimestamp();
                        Object other$timestamp = other.getTimestamp();
                        if (this$timestamp == null) {
                            if (other$timestamp == null) {
                                break label47;
                            }
                        } else if (this$timestamp.equals(other$timestamp)) {
                            break label47;
                        }

                        return false;
                    }

                    // The hash is compared last. A null hash only equals another null hash.
                    Object this$hash = this.getHash();
                    Object other$hash = other.getHash();
                    if (this$hash == null) {
                        if (other$hash != null) {
                            return false;
                        }
                    } else if (!this$hash.equals(other$hash)) {
                        return false;
                    }

                    return true;
                }
            }
        }
    }

    public String getHash() {
        return this.hash;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public int hashCode() {
        // Nulls contribute 43 and ints their own value. For example, a null appVersion gives
        // 1*59+43 = 102, and a backupVersion of 2 then gives 102*59+2 = 6020. Later steps wrap on
        // int overflow, which still gives equal results for equal objects.
        int result = 1;
        Object $appVersion = this.getAppVersion();
        result = result * 59 + ($appVersion == null ? 43 : $appVersion.hashCode());
        result = result * 59 + this.getBackupVersion();
        result = result * 59 + this.getDatabaseVersion();
        Object $deviceId = this.getDeviceId();
        result = result * 59 + ($deviceId == null ? 43 : $deviceId.hashCode());
        Object $timestamp = this.getTimestamp();
        result = result * 59 + ($timestamp == null ? 43 : $timestamp.hashCode());
        Object $hash = this.getHash();
        result = result * 59 + ($hash == null ? 43 : $hash.hashCode());
        return result;
    }

    public void setBackupVersion(int backupVersion) {
        this.backupVersion = backupVersion;
    }

    public void setDatabaseVersion(int databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "BackupExportMetadata(appVersion=" + this.getAppVersion() + ", backupVersion=" + this.getBackupVersion() + ", databaseVersion=" + this.getDatabaseVersion() + ", deviceId=" + this.getDeviceId() + ", timestamp=" + this.getTimestamp() + ", hash=" + this.getHash() + ")";
    }
}
