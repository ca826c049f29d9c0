// Stands in for the app maker's start-up hook lib.bootstrap.core.BootstrapInitializer (no source,
// no registry serves it). Its duty here: a log output for the app's Timber calls, which nothing
// else plants.
package lib.bootstrap.core;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import timber.log.Timber;

public final class BootstrapInitializer {

    private BootstrapInitializer() {
    }

    /**
     * Debuggable builds log to logcat; other builds log nothing. Planted once per process.
     */
    public static void init(Application application) {
        boolean debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable && Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
