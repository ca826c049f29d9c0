/*
 * Checks the business journal screen, using purchases booked through the Receipts helper before
 * the screen opens. Both tests lay the list out tall enough for every row to become a view, then
 * gather all shown texts in screen order and compare their positions. Each month header must come
 * before its entries, and later months before earlier ones. The first test also taps an entry and
 * checks that its purchase opens for editing; the tap helper is shared with the private journal
 * test.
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
import at.gv.bmf.bmf2go.ui.invoice.purchase.AddPurchaseActivity;
import at.gv.bmf.bmf2go.ui.journal.JournalActivity;

/** The business journal, opened from the drawer, lists the booked entries under their month. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class JournalTest {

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
    public void entriesShowUnderTheirMonthAndOpenTheirInvoice() {
        LiveWait.currentYear();
        // Two purchases in different months of the current year; only the first one's id is kept,
        // to compare with the intent the tap starts.
        long paper = Receipts.bookPurchase("Papier Huber", "Druckerpapier", 1290, Receipts.thisYear(Calendar.JANUARY, 20));
        Receipts.bookPurchase("Bürowelt", "Ordner", 4550, Receipts.thisYear(Calendar.MARCH, 5));

        Activity journal = LiveWait.launch(JournalActivity.class, new Intent(app(), JournalActivity.class)).get();
        RecyclerView lines = journal.findViewById(R.id.journalView);
        // Polls until the later purchase's text appears, which shows that the list has been
        // filled.
        LiveWait.until("the entries", () -> Phone.textsOf(journal).contains("Ordner"));
        // A height of up to 20000 pixels lets the RecyclerView lay out every row at once, so the
        // gathered texts include all headers and entries.
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        lines.layout(0, 0, 1080, 20000);
        List<String> texts = Phone.textsOf(journal);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Expected order, newest first: the March header, its entry, the January header, its
        // entry. A missing January header gives -1, which no entry index can exceed, so the chain
        // fails then too; on failure, texts.toString() shows the whole list.
        int march = texts.indexOf("März " + year);
        int january = texts.indexOf("Jänner " + year);
        assertTrue(texts.toString(), march >= 0 && march < texts.indexOf("Ordner") && texts.indexOf("Ordner") < january
                && january < texts.indexOf("Druckerpapier"));

        tap(journal, "Druckerpapier");
        Intent open = shadowOf(journal).getNextStartedActivityForResult().intent;
        assertEquals(AddPurchaseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(paper, open.getLongExtra("extraInvoiceId", 0L));
    }

    /** Taps the row that shows the text. */
    static void tap(Activity activity, String text) {
        // Collects every view in the window whose text contains the given text and uses the first
        // match; if the text is absent, get(0) throws.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // Climbs from the text view to the nearest ancestor with a click listener, stopping at the
        // root, whose parent is not a View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void theMonthsRunBackIntoTheYearBefore() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        LiveWait.currentYear();
        // Waits until the repository reports the previous year, before a purchase is booked in its
        // last days.
        LiveWait.value(app().createRemoteRepository().observeAssetAt(year - 1), y -> y.getYear() == year - 1);
        Receipts.bookPurchase("Papier Huber", "Geschenk", 3000, Receipts.inYear(year - 1, Calendar.DECEMBER, 30));
        Receipts.bookPurchase("Bürowelt", "Neujahrsspende", 2000, Receipts.inYear(year, Calendar.JANUARY, 2));

        Activity journal = LiveWait.launch(JournalActivity.class, new Intent(app(), JournalActivity.class)).get();
        RecyclerView lines = journal.findViewById(R.id.journalView);
        // The layout is redone on every poll, since rows that arrive after a layout only become
        // views after the next one.
        LiveWait.until("the entries", () -> {
            lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            lines.layout(0, 0, 1080, 20000);
            return Phone.textsOf(journal).contains("Geschenk");
        });
        List<String> texts = Phone.textsOf(journal);
        // Across the turn of the year, January of this year with its entry must come before
        // December of last year with its entry.
        int january = texts.indexOf("Jänner " + year);
        int december = texts.indexOf("Dezember " + (year - 1));
        assertTrue(texts.toString(), january >= 0 && january < texts.indexOf("Neujahrsspende")
                && texts.indexOf("Neujahrsspende") < december && december < texts.indexOf("Geschenk"));
    }
}
