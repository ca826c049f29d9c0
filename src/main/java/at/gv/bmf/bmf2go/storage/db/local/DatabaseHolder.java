/*
 * Keeps the current AppDatabase together with a Context and an AppExecutors instance. The database
 * reference can be replaced through setDatabase, while the other two stay fixed after
 * construction.
 */
package at.gv.bmf.bmf2go.storage.db.local;

import android.content.Context;

import at.gv.bmf.bmf2go.AppExecutors;

public class DatabaseHolder {

    private AppDatabase database;
    private final Context context;
    private final AppExecutors dao;

    public DatabaseHolder(AppDatabase database, Context context, AppExecutors dao) {
        this.database = database;
        this.context = context;
        this.dao = dao;
    }

    public AppExecutors getDao() { return dao; }

    public Context getContext() { return context; }

    public AppDatabase getDatabase() {
        return database;
    }

    /**
     * Returns false when no database is set; otherwise the answer is whatever hasDatabaseFile
     * reports.
     */
    public boolean isDatabaseOpen() {
        if (database != null) {
            return database.hasDatabaseFile();
        } else {
            return false;
        }
    }

    public void setDatabase(AppDatabase database) {
        this.database = database;
    }
}
