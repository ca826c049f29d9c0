package at.gv.bmf.bmf2go.host;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;

/**
 * Waiting in tests: the main looper is idled while executor work and server answers arrive (a few
 * seconds at most).
 */
public final class LiveWait {

    private static final long MAX_MILLIS = 8000;

    private static final java.util.List<ActivityController<?>> OPEN = new java.util.ArrayList<>();

    /** The app's process-wide singletons (static fields of their class). */
    private static final String[] SINGLETONS = {
            "at.gv.bmf.bmf2go.ViewModelFactory",
            "at.gv.bmf.bmf2go.storage.db.local.TaxDataRepository",
            "at.gv.bmf.bmf2go.storage.db.local.AppDatabase",
            "at.gv.bmf.bmf2go.backup.export.ExportFileRepository",
            "at.gv.bmf.bmf2go.cipher.MasterKeyCryptoService",
            "at.gv.bmf.bmf2go.preference.PreferenceStore",
            "at.gv.bmf.bmf2go.domain.repository.ApiClient",
            "at.gv.bmf.bmf2go.domain.repository.AuthRepository",
            "at.gv.bmf.bmf2go.session.participant.ParticipantRepository",
            "at.gv.bmf.bmf2go.domain.repository.sync.TaxDeclarationService",
            "at.gv.bmf.bmf2go.forecast.TaxPreviewClient",
            "at.gv.bmf.bmf2go.forecast.TaxPreviewRepository",
    };

    private LiveWait() {
    }

    /**
     * The app as after a fresh install and start of its process: Robolectric keeps static fields
     * between tests, so the singletons (database, repositories, server clients) are dropped and
     * built again for this test's sandbox. Call from @Before after Phone.setUpDevice().
     */
    public static void freshProcess() {
        for (String name : SINGLETONS) {
            try {
                for (java.lang.reflect.Field field : Class.forName(name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)
                            && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        Object held = field.get(null);
                        if (held instanceof at.gv.bmf.bmf2go.network.BaseApiClient) {
                            // the old client's request queue threads end with the old process
                            java.lang.reflect.Field queue = at.gv.bmf.bmf2go.network.BaseApiClient.class.getDeclaredField("requestQueue");
                            queue.setAccessible(true);
                            ((com.android.volley.RequestQueue) queue.get(held)).stop();
                        }
                        if (held instanceof at.gv.bmf.bmf2go.storage.db.local.DatabaseHolder
                                && ((at.gv.bmf.bmf2go.storage.db.local.DatabaseHolder) held).getDatabase() != null) {
                            ((at.gv.bmf.bmf2go.storage.db.local.DatabaseHolder) held).getDatabase().close();
                        }
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        at.gv.bmf.bmf2go.ui.home.HomeActivity.isActive = false;
    }

    /** Idles the main looper until the condition holds; fails with the message after the time limit. */
    public static void until(String message, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + MAX_MILLIS;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out: " + message);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted: " + message);
            }
        }
    }

    /** The first value of the LiveData that passes the test. */
    public static <T> T value(LiveData<T> live, Predicate<T> test) {
        AtomicReference<T> seen = new AtomicReference<>();
        Observer<T> observer = value -> {
            if (value != null && test.test(value)) {
                seen.set(value);
            }
        };
        live.observeForever(observer);
        try {
            until("a value of " + live, () -> seen.get() != null);
            return seen.get();
        } finally {
            live.removeObserver(observer);
        }
    }

    /** The app's repository, as the application builds it for the view models. */
    public static BookkeepingDao repository() {
        return ((FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication()).createRemoteRepository();
    }

    /** The current fiscal year, created as the main screen does on resume (HomeViewModel.reportYear). */
    public static FiscalYearEntity currentYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return value(repository().observeAssetAt(year), y -> y.getYear() == year);
    }

    /** Starts the screen from the intent as the system does and lets its first work run. */
    public static <A extends Activity> ActivityController<A> launch(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        OPEN.add(controller);
        controller.setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Opens the user screen as the app does (UserActivity.startUser... with the start mode and the
     * fiscal year id) and waits until it has loaded the user of the year.
     */
    public static at.gv.bmf.bmf2go.ui.coredata.user.UserActivity openUser(FiscalYearEntity year, int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), at.gv.bmf.bmf2go.ui.coredata.user.UserActivity.class)
                .putExtra("EXTRA_EDIT_USER_KEY", mode).putExtra("EXTRA_FISCAL_YEAR", year.getId());
        at.gv.bmf.bmf2go.ui.coredata.user.UserActivity screen = launch(at.gv.bmf.bmf2go.ui.coredata.user.UserActivity.class, intent).get();
        at.gv.bmf.bmf2go.ui.coredata.user.UserViewModel model = at.gv.bmf.bmf2go.ui.coredata.user.UserActivity.obtainViewModel(screen);
        until("the user screen has loaded the user of the year", () -> model.getUser().getValue() != null
                && model.getUser().getValue().getFiscalYearId() == year.getId());
        return screen;
    }

    /** Opens the tax return of the year as the drawer does and waits until the year is selected. */
    public static at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity openTaxReturn(FiscalYearEntity year) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity.class)
                .putExtra("EXTRA_FISCAL_YEAR", year.getId());
        at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity screen = launch(at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity.class, intent).get();
        at.gv.bmf.bmf2go.ui.tax.TaxReturnViewModel model = at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity.obtainViewModel(screen);
        until("the tax return has selected the year", () -> model.getSelectedYear().getValue() != null
                && model.getSelectedYear().getValue().getId() == year.getId() && model.getPerson().getValue() != null
                && model.getIncomeEntries().getValue() != null && model.getAttachments().getValue() != null
                && model.getGroupedAttachments().getValue() != null);
        return screen;
    }

    /** The data binding of the fragment shown under the tag (what the screen's views are bound to). */
    @SuppressWarnings("unchecked")
    public static <B extends androidx.databinding.ViewDataBinding> B binding(androidx.fragment.app.FragmentActivity activity, String tag) {
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null || fragment.getView() == null) {
            fail(tag + " is not shown");
        }
        B binding = androidx.databinding.DataBindingUtil.getBinding(fragment.getView());
        if (binding == null) {
            fail(tag + " has no binding");
        }
        return binding;
    }

    /** Clicks the options menu item of the screen as the toolbar does, then lets the work run. */
    public static void clickMenu(Activity activity, int itemId) {
        ShadowLooper.idleMainLooper();
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(itemId);
        ShadowLooper.idleMainLooper();
    }

    /** Ends the screens the test opened, as the system does when they are left (call from @After). */
    public static void closeScreens() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that finished itself or never came up has nothing to end
            }
        }
        OPEN.clear();
        ShadowLooper.idleMainLooper();
    }
}
