/*
 * Checks the private journal screen the same way as the business journal test, with expenses
 * booked through the Receipts helper instead of purchases. Texts gathered after a tall layout must
 * show each month header ahead of its expenses, with later months first, also across the turn of
 * the year. Tapping an expense must open it in the expense form with its id.
 */
package at.gv.bmf.bmf2go.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.host.Receipts;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;
import at.gv.bmf.bmf2go.ui.journal.expense.PrivateJournalActivity;

/** The private journal, opened from the drawer, lists the saved expenses under their month. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class PrivateJournalTest {

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void device() {
        Phone.setUpDevice();
        Receipts.setUpApp();
    }

    private static FinanzOnlinePlusApplication app() {
        return (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void expensesShowUnderTheirMonthAndOpenTheExpense() {
        LiveWait.currentYear();
        // Two expenses, in February and April of the current year; only the February one's id is
        // kept for the tap.
        long glasses = Receipts.bookExpense("Brille", 24900, Receipts.thisYear(Calendar.FEBRUARY, 11));
        Receipts.bookExpense("Spende Rotes Kreuz", 5000, Receipts.thisYear(Calendar.APRIL, 2));

        Activity journal = LiveWait.launch(PrivateJournalActivity.class, new Intent(app(), PrivateJournalActivity.class)).get();
        RecyclerView lines = journal.findViewById(R.id.journalView);
        // Waits for the earlier expense's text, which shows that the list has been filled.
        LiveWait.until("the entries", () -> Phone.textsOf(journal).contains("Brille"));
        // Up to 20000 pixels tall, so that every row is laid out and its texts are gathered.
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        lines.layout(0, 0, 1080, 20000);
        List<String> texts = Phone.textsOf(journal);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Expected order: the April header, its expense, the February header, its expense; a
        // missing February header gives -1, which makes the chain fail too.
        int april = texts.indexOf("April " + year);
        int february = texts.indexOf("Februar " + year);
        assertTrue(texts.toString(), april >= 0 && april < texts.indexOf("Spende Rotes Kreuz")
                && texts.indexOf("Spende Rotes Kreuz") < february && february < texts.indexOf("Brille"));

        // Reuses the business journal's tap, which climbs from the text to the nearest view with a
        // click listener.
        JournalTest.tap(journal, "Brille");
        Intent open = shadowOf(journal).getNextStartedActivityForResult().intent;
        assertEquals(ExpenseActivity.class.getName(), open.getComponent().getClassName());
        // The expense form gets the expense id under extraInvoiceId, the same key the purchase
        // form uses.
        assertEquals(glasses, open.getLongExtra("extraInvoiceId", 0L));
    }

    @Test
    public void theMonthsRunBackIntoTheYearBefore() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        LiveWait.currentYear();
        // Waits until the previous year is reported, before an expense is dated in its December.
        LiveWait.value(app().createRemoteRepository().observeAssetAt(year - 1), y -> y.getYear() == year - 1);
        Receipts.bookExpense("Geschenk", 3000, Receipts.inYear(year - 1, Calendar.DECEMBER, 30));
        Receipts.bookExpense("Neujahrsspende", 2000, Receipts.inYear(year, Calendar.JANUARY, 2));

        Activity journal = LiveWait.launch(PrivateJournalActivity.class, new Intent(app(), PrivateJournalActivity.class)).get();
        RecyclerView lines = journal.findViewById(R.id.journalView);
        // Measured and laid out again on each poll, as rows added after a layout only become views
        // after the next one.
        LiveWait.until("the entries", () -> {
            lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            lines.layout(0, 0, 1080, 20000);
            return Phone.textsOf(journal).contains("Geschenk");
        });
        List<String> texts = Phone.textsOf(journal);
        // January of this year with its expense must come before December of last year with its
        // expense.
        int january = texts.indexOf("Jänner " + year);
        int december = texts.indexOf("Dezember " + (year - 1));
        assertTrue(texts.toString(), january >= 0 && january < texts.indexOf("Neujahrsspende")
                && texts.indexOf("Neujahrsspende") < december && december < texts.indexOf("Geschenk"));
    }
}
