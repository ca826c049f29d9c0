/*
 * Holds the description of one backup, the content that DriveFileManager reads from a version.json
 * file on Drive, and converts it to and from JSON. The JSON constructors and toJson use the same
 * eight keys, with the date as epoch milliseconds and the signature as Base64 text, so toJson
 * output can be read back by the JSONObject constructor.
 */
package at.gv.bmf.bmf2go.backup.gdrive;

import java.util.Date;

import org.bouncycastle.util.encoders.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class BackupMetadata {

    private final Date backupDate;
    private final long backupSize;
    private final String dbPath;
    private final int dbVersion;
    private final String deviceName;
    private final String appVersion;
    private final String driveId;
    private final byte[] signature;

    /**
     * Parses a JSON text; throws JSONException if the text is not a JSON object or a required key
     * is missing.
     */
    public BackupMetadata(String data) throws JSONException {
        this(new JSONObject(data));
    }

    public BackupMetadata(Date backupDate, long backupSize, String dbPath, int dbVersion, String deviceName, String appVersion, String driveId, byte[] signature) {
        this.backupDate = backupDate;
        this.backupSize = backupSize;
        this.dbPath = dbPath;
        this.dbVersion = dbVersion;
        this.deviceName = deviceName;
        this.appVersion = appVersion;
        this.driveId = driveId;
        this.signature = signature;
    }

    /**
     * Every key is required: getLong, getString and getInt throw JSONException when a key is
     * absent or cannot be converted. For example backupDate 1000 yields a Date one second after
     * the epoch.
     */
    public BackupMetadata(JSONObject data) throws JSONException {
        this.backupDate = new Date(data.getLong("backupDate"));
        this.backupSize = data.getLong("backupSize");
        this.dbPath = data.getString("dbPath");
        this.dbVersion = data.getInt("dbVersion");
        this.deviceName = data.getString("deviceName");
        this.appVersion = data.getString("appVersion");
        this.driveId = data.getString("driveId");
        // Stored as Base64 text and decoded to raw bytes here; toJson encodes it back the same
        // way.
        this.signature = Base64.decode(data.getString("signature"));
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Date getBackupDate() {
        return backupDate;
    }

    public long getBackupSize() {
        return backupSize;
    }

    public String getDbPath() {
        return dbPath;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDriveId() {
        return driveId;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject ret = new JSONObject();

        ret.put("backupDate", getBackupDate().getTime());
        ret.put("backupSize", getBackupSize());
        ret.put("dbPath", getDbPath());
        ret.put("dbVersion", getDbVersion());
        ret.put("deviceName", getDeviceName());
        ret.put("appVersion", getAppVersion());
        ret.put("driveId", getDriveId());
        ret.put("signature", Base64.toBase64String(getSignature()));

        return ret;
    }

    /**
     * Returns the stored array itself, so changes by the caller affect this object.
     */
    public byte[] getSignature() {
        return signature;
    }
}
