// Stands in for the app maker's start-up hook lib.startup.core.init.StartupInitializer (no source,
// no registry serves it). Its duty here: time-zone data for threetenbp, which the app uses for
// dates and which ThreeTenABP (served) must be given at start.
package lib.startup.core.init;

import android.app.Application;

import com.jakewharton.threetenabp.AndroidThreeTen;

import java.io.IOException;
import java.io.InputStream;

public final class StartupInitializer {

    private static final String TZDB_ASSET = "org/threeten/bp/TZDB.dat";

    private StartupInitializer() {
    }

    /**
     * Hands the zone rules in the app's assets to threetenbp. Without that asset threetenbp keeps
     * the rules its own jar carries.
     */
    public static void init(Application application) {
        try (InputStream in = application.getAssets().open(TZDB_ASSET)) {
            AndroidThreeTen.init(application, TZDB_ASSET);
        } catch (IOException e) {
            // no asset: the class path's threetenbp brings its own TZDB
        }
    }
}
