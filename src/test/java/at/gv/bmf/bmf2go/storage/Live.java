package at.gv.bmf.bmf2go.storage;

import static org.junit.Assert.fail;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import at.gv.bmf.bmf2go.storage.db.local.AppDatabase;
import at.gv.bmf.bmf2go.storage.db.local.DatabaseHolder;

/**
 * Test support for the storage and bookkeeping tests: waits for LiveData results and executor work
 * (bounded, idling the main looper meanwhile), and drops the app's process-wide singletons after a
 * test, because Robolectric gives each test a new Application and data directory while static
 * fields live on.
 */
public final class Live {

    private static final long TIMEOUT_MS = 8000;

    private static final String[] SINGLETONS = {
            "at.gv.bmf.bmf2go.ViewModelFactory",
            "at.gv.bmf.bmf2go.storage.db.local.TaxDataRepository",
            "at.gv.bmf.bmf2go.storage.db.local.AppDatabase",
            "at.gv.bmf.bmf2go.backup.export.ExportFileRepository",
            "at.gv.bmf.bmf2go.cipher.MasterKeyCryptoService",
            "at.gv.bmf.bmf2go.preference.PreferenceStore",
            "at.gv.bmf.bmf2go.domain.repository.ApiClient",
            "at.gv.bmf.bmf2go.domain.repository.AuthRepository",
            "at.gv.bmf.bmf2go.domain.repository.sync.TaxDeclarationService",
            "at.gv.bmf.bmf2go.session.participant.ParticipantRepository",
            "at.gv.bmf.bmf2go.forecast.TaxPreviewClient",
            "at.gv.bmf.bmf2go.forecast.TaxPreviewRepository",
            "at.gv.bmf.bmf2go.backup.gdrive.DriveFileManager",
    };

    private Live() {
    }

    /** The first value of the LiveData that passes the check. */
    public static <T> T await(LiveData<T> data, Predicate<T> check) {
        final Object[] last = new Object[1];
        final boolean[] seen = new boolean[1];
        Observer<T> observer = value -> {
            if (check.test(value)) {
                last[0] = value;
                seen[0] = true;
            }
        };
        data.observeForever(observer);
        try {
            until(() -> seen[0]);
        } finally {
            data.removeObserver(observer);
        }
        @SuppressWarnings("unchecked")
        T value = (T) last[0];
        return value;
    }

    /** The first non-null value. */
    public static <T> T await(LiveData<T> data) {
        return await(data, v -> v != null);
    }

    /** Idles the main looper until the condition holds; fails after a few seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within " + TIMEOUT_MS + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Closes the database and drops the singletons, so the next test starts like a new process. */
    public static void resetApp() throws Exception {
        Field holderField = AppDatabase.class.getDeclaredField("instance");
        holderField.setAccessible(true);
        DatabaseHolder holder = (DatabaseHolder) holderField.get(null);
        if (holder != null && holder.getDatabase() != null) {
            holder.getDatabase().close();
        }
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                boolean holdsInstance = field.getType() == type || field.getType() == DatabaseHolder.class;
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && holdsInstance) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        if (Looper.myLooper() != null) {
            ShadowLooper.idleMainLooper();
        }
    }
}
