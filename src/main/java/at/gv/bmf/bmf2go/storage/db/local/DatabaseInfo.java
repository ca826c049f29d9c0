package at.gv.bmf.bmf2go.storage.db.local;

import java.util.Date;

/**
 * Version and path of the open database, with the time they were read. Backups store it in their
 * metadata.
 */
public class DatabaseInfo {

    private final int version;
    private final String path;
    private final Date date;

    public DatabaseInfo(int version, String path, Date date) {
        this.version = version;
        this.path = path;
        this.date = date;
    }

    public int getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    public Date getDate() {
        return date;
    }
}
