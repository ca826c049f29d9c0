/*
 * Checks that sending a return for last year from the tax return screen closes that year. The test
 * books one private expense, submits the return and confirms the lock. It then waits for three
 * CSVs in the year's closed-years folder and for the year to be marked closed and complete. Last,
 * it opens the expense in the editor and checks that saving it is refused under a lock overlay.
 */
package at.gv.bmf.bmf2go.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.TaxReturnBinding;
import at.gv.bmf.bmf2go.fixture.a5.App;
import at.gv.bmf.bmf2go.fixture.a5.Books;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;
import at.gv.bmf.bmf2go.views.LockedOverlay;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnFragment;

/** The year-closing snapshot: a part-year return sent from the tax return screen closes the year. */
@RunWith(RobolectricTestRunner.class)
public class YearClosingTest {

    private FinanzOnlinePlusApplication app;

    @BeforeClass
    public static void host() {
        // Runs once per class, before any device is started.
        Phone.startHost();
    }

    @Before
    public void device() {
        // A fresh application per test.
        app = App.start();
    }

    @Test
    public void sendingTheReturnWritesTheThreeClosedYearCsvsAndLocksTheYear() throws Exception {
        Books books = new Books(app);
        books.createKeys();
        // The previous year, so the return covers a year that has already ended.
        int y = Calendar.getInstance().get(Calendar.YEAR) - 1;
        FiscalYearEntity year = books.year(y);
        // 4990 cents is written as 49,90 in the expense overview checked below.
        long expense = books.expense(year, Books.date(y, 6, 1), 4990, "Fachbuch Steuerrecht", "Fachliteratur", null);

        TaxReturnActivity activity = Robolectric.buildActivity(TaxReturnActivity.class,
                new Intent(app, TaxReturnActivity.class).putExtra("EXTRA_FISCAL_YEAR", year.getId())).setup().get();
        App.idle();
        TaxReturnBinding screen = DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentByTag(TaxReturnFragment.TAG).getView());
        // the phone has been up for a while (the screen ignores taps within its first second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.submitButton.performClick();
        // Confirms the dialog that locks the year before sending.
        App.tap(activity, app.getString(R.string.btn_lock_e1_first));

        File folder = new File(app.getFilesDir(), "storage/closedyears/" + y);
        // list() returns null until the folder exists, so the wait checks for null first and then
        // for exactly three files.
        App.waitFor("the closed year's files", () -> folder.list() != null && folder.list().length == 3);
        assertTrue(Arrays.toString(folder.list()), Arrays.asList(folder.list()).containsAll(Arrays.asList(
                "Ausgabenuebersicht_" + y + ".csv", "Anlagenverzeichnis_privat_" + y + ".csv",
                "Steuererklaerung_" + y + "_Kennzahlen.csv")));
        String expenses = new String(Files.readAllBytes(new File(folder, "Ausgabenuebersicht_" + y + ".csv").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(expenses, expenses.contains("Fachbuch Steuerrecht") && expenses.contains("49,90"));
        // Waits until the observed year reads as closed, then also requires it to be complete.
        FiscalYearEntity closed = App.await(books.dao.observeFiscalYearById(year.getId()), FiscalYearEntity::isClosed);
        assertTrue(closed.isComplete());

        // the closed year is read-only: its expense opens (as from the journal) under the lock
        // and is not saved again
        ExpenseActivity editor = Robolectric.buildActivity(ExpenseActivity.class, new Intent(app, ExpenseActivity.class)
                .putExtra("extraJournalCall", true).putExtra("extraInvoiceId", expense)).setup().get();
        // Repeats the search until an overlay is found and shown.
        App.waitFor("the lock over the expense", () -> lock(editor.getWindow().getDecorView()));
        shadowOf(editor).clickMenuItem(R.id.action_save);
        App.idle();
        // A successful save would finish the editor, so an editor still open means the save was
        // refused.
        assertFalse("nothing saved", editor.isFinishing());
    }

    /** A lock overlay that is shown, if any. */
    private static LockedOverlay lock(View view) {
        if (view instanceof LockedOverlay && view.isShown()) {
            return (LockedOverlay) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LockedOverlay found = lock(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
