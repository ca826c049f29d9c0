/*
 * Tests the search screen under Robolectric with native graphics and a fixed portrait phone
 * screen. Before each test the device, the app and the current year are set up; each test then
 * books entries through Receipts, launches SearchActivity, types a query with type() and waits for
 * the expected text. Tapping a result by its text must start the matching invoice screen for a
 * result, with the booked id in extraInvoiceId. The last test launches on a device without a
 * secure lock screen and expects the search to finish once its notice is confirmed.
 */
package at.gv.bmf.bmf2go.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.host.Receipts;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;
import at.gv.bmf.bmf2go.ui.invoice.purchase.AddPurchaseActivity;
import at.gv.bmf.bmf2go.ui.search.SearchActivity;

/** Search: business journal entries by name (from the drawer), private expenses (from their journal). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class SearchTest {

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void device() {
        Phone.setUpDevice();
        Receipts.setUpApp();
        LiveWait.currentYear();
    }

    private static FinanzOnlinePlusApplication app() {
        return (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void aJournalEntryIsFoundByNameAndOpensItsInvoice() {
        // The booked id is kept so it can be compared with the id passed to the invoice screen.
        long paper = Receipts.bookPurchase("Papier Huber", "Druckerpapier", 1290, Receipts.thisYear(Calendar.JANUARY, 20));
        Receipts.bookPurchase("Bürowelt", "Ordner", 4550, Receipts.thisYear(Calendar.MARCH, 5));

        Activity search = LiveWait.launch(SearchActivity.class, new Intent(app(), SearchActivity.class)).get();
        // The lowercase query "papier" is expected to find the entry, while the March booking must
        // not appear.
        List<String> found = type(search, "papier", "Druckerpapier");
        assertFalse(found.toString(), found.contains("Ordner"));

        tap(search, "Druckerpapier");
        Intent open = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(AddPurchaseActivity.class.getName(), open.getComponent().getClassName());
        // 0L is only the default when the extra is missing, so a match proves the id was handed
        // on.
        assertEquals(paper, open.getLongExtra("extraInvoiceId", 0L));
        // A query that matches nothing must show the no-results text, which type waits for.
        type(search, "zzz", app().getString(R.string.search_no_results));
    }

    @Test
    public void aPrivateExpenseIsFoundAndOpens() {
        long glasses = Receipts.bookExpense("Brille", 24900, Receipts.thisYear(Calendar.FEBRUARY, 11));
        Receipts.bookExpense("Spende Rotes Kreuz", 5000, Receipts.thisYear(Calendar.APRIL, 2));

        // as the private journal opens it
        Intent intent = new Intent(app(), SearchActivity.class).putExtra("chosenPage", 1);
        // Page 1 is the private-expenses page, so the business entry "Spende" style bookings
        // booked here are searched as expenses.
        Activity search = LiveWait.launch(SearchActivity.class, intent).get();
        List<String> found = type(search, "bril", "Brille");
        assertFalse(found.toString(), found.contains("Spende Rotes Kreuz"));

        tap(search, "Brille");
        Intent open = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(ExpenseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(glasses, open.getLongExtra("extraInvoiceId", 0L));
    }

    @Test
    public void withoutASecureLockScreenTheSearchClosesAfterItsNotice() {
        // The lock screen is made insecure before launch, so the notice appears as soon as the
        // screen starts.
        shadowOf(app().getSystemService(KeyguardManager.class)).setIsDeviceSecure(false);
        ActivityController<SearchActivity> search = LiveWait.launch(SearchActivity.class, new Intent(app(), SearchActivity.class));
        Run.confirmDialog();
        assertTrue(search.get().isFinishing());
        // The remaining lifecycle is driven to destroy, so the finishing activity does not stay
        // open.
        search.pause().stop().destroy();
    }

    /** Types the query letter by letter and returns the texts once the expected result shows. */
    private static List<String> type(Activity search, String query, String expected) {
        // Each prefix is set in turn ("p", "pa", … "papier"), so every text change fires its
        // listener as it would during typing.
        EditText input = search.findViewById(R.id.searchInput);
        for (int i = 1; i <= query.length(); i++) {
            input.setText(query.substring(0, i));
        }
        RecyclerView results = search.findViewById(R.id.searchView);
        // RecyclerView binds rows only when it is measured and laid out, so every poll lays it out
        // 1080 px wide and at most 5000 px tall before reading the screen's texts.
        LiveWait.until("the result " + expected, () -> {
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            results.layout(0, 0, 1080, 5000);
            return Phone.textsOf(search).contains(expected);
        });
        return Phone.textsOf(search);
    }

    /**
     * Clicks the first view whose text contains the given text; View.findViewsWithText matches
     * case-insensitively and by substring, and get(0) throws when nothing matches.
     */
    private static void tap(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // A row's text view usually has no listener, so the loop climbs to the nearest parent that
        // has one, stopping at the root.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
