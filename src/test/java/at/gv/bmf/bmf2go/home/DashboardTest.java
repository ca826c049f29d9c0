/*
 * Checks the home screen's dashboards under Robolectric. The business tiles show the current
 * year's income, expenditure and cash flow from booked receipts, the private page shows its
 * forecast label and add-expense button, and the drawer entry adds fiscal year 2020. Each test
 * builds HomeActivity directly after the shared host and device setup, then polls the views with
 * LiveWait until the data appears. Two helpers find the private page's fragment view and tap a
 * shown view by its text.
 */
package at.gv.bmf.bmf2go.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.host.Receipts;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import at.gv.bmf.bmf2go.ui.home.HomeFragment2;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;

/** The dashboards: the business tiles, the private page's buttons and the drawer's "add 2020". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class DashboardTest {

    /**
     * Runs once for the whole class, before the per-test setup.
     */
    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void device() {
        // Each test gets a fresh device and app, so receipts and fiscal years booked in one test
        // do not leak into the next.
        Phone.setUpDevice();
        Receipts.setUpApp();
    }

    @Test
    public void theTilesShowTheYearsIncomeExpenditureAndCashFlow() {
        LiveWait.currentYear();
        // A purchase of 10000 and a sale of 25000 show as 100,00 and 250,00, so amounts are in
        // hundredths, and the cash flow is 250,00 minus 100,00, which is 150,00.
        Receipts.bookPurchase("Papier Huber", "Druckerpapier", 10000, Receipts.thisYear(Calendar.JANUARY, 20));
        Receipts.bookSale("Beratung", 25000, Receipts.thisYear(Calendar.FEBRUARY, 3));

        // setup() takes the activity through create, start and resume, so its views exist when
        // they are looked up.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView income = home.findViewById(R.id.incomeValue);
        TextView expenditure = home.findViewById(R.id.expenditureValue);
        TextView cashflow = home.findViewById(R.id.cashflow);
        // the counters count up to their values
        LiveWait.until("the tiles", () -> {
            // Each poll advances the main looper's clock by two seconds so the count-up animations
            // can reach their end values; contains allows formatting around the number.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return income.getText().toString().contains("250,00") && expenditure.getText().toString().contains("100,00")
                    && cashflow.getText().toString().contains("150,00");
        });
        // The year label must show the current calendar year, the same year the thisYear dates
        // above are booked in.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                ((TextView) home.findViewById(R.id.fiscalYear)).getText().toString());
        assertEquals(home.getString(R.string.label_income), ((TextView) home.findViewById(R.id.income)).getText().toString());
    }

    @Test
    public void thePrivatePageAddsAnExpenseAndTheDrawerAddsTheYear2020() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        // Index 1 is the pager page the privatePage helper then finds; idling lets the switch
        // settle before its views are read.
        ShadowLooper.idleMainLooper();
        // the forecast card says what its button activates
        assertEquals(home.getString(R.string.label_home_forecast),
                ((TextView) privatePage(home).findViewById(R.id.forecastLabelPrefix)).getText().toString());
        // The button is found by its label text, and the activity it starts must be
        // ExpenseActivity.
        tapButton(privatePage(home), home.getString(R.string.action_add_expense));
        assertEquals(ExpenseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // The drawer was opened without animation (false) just before, so its contents are laid
        // out without running the slide.
        TextView add2020 = home.findViewById(R.id.add_min_fiscal_year_2020);
        LiveWait.until("the add-2020 entry", () -> add2020.isShown() && add2020.getText().toString().contains("2020"));
        // The tap opens a confirmation dialog, and its positive button adds the year.
        add2020.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the first fiscal year row is 2020, after which the entry must become GONE.
        List<FiscalYearEntity> years = LiveWait.value(app().createRemoteRepository().observeAllAssets(),
                list -> !list.isEmpty() && list.get(0).getYear() == 2020);
        assertEquals(2020, years.get(0).getYear());
        LiveWait.until("the entry hides", () -> add2020.getVisibility() == View.GONE);
    }

    private static FinanzOnlinePlusApplication app() {
        return (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the view of the first HomeFragment2 among the activity's fragments; requireView
     * throws if that fragment has no view, and an AssertionError is thrown when no such fragment
     * exists.
     */
    private static View privatePage(HomeActivity home) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFragment2) {
                return page.requireView();
            }
        }
        throw new AssertionError("no private page");
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case, so several
     * may match; the first one shown is clicked, and an AssertionError is thrown if none is shown.
     */
    private static void tapButton(View page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
