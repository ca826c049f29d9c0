/*
 * Wraps the session's cleanUp call as a Callable that returns null, so it can run on an executor
 * or through Tasks.call.
 */
package at.gv.bmf.bmf2go.backup.gdrive;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class SignOutCallable implements Callable<Void> {
    public final DriveBackupManager session;

    public SignOutCallable(DriveBackupManager session) {
        this.session = session;
    }

    @Override
    public final Void call() throws IOException {
        session.cleanUp();
        return null;
    }
}
