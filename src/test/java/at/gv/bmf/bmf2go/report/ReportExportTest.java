/*
 * Tests the cash-flow report under Robolectric, with amounts booked in cents for the current year
 * through the Books fixture. The first test opens ReportActivity and reads income, expenses and
 * cash flow from the view model's lines while months are chosen in the month list. The second
 * drives the export menu, the ZIP choice, the generated password and authentication, then opens
 * the shared ZIP with that password and reads the extracted Report.pdf with PDFBox. The third
 * checks AmountFormatter on cent values below one euro. The host starts once for the class, and a
 * fresh application starts before each test.
 */
package at.gv.bmf.bmf2go.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.ReportHolder;
import at.gv.bmf.bmf2go.databinding.ReportBinding;
import at.gv.bmf.bmf2go.fixture.a5.App;
import at.gv.bmf.bmf2go.fixture.a5.Books;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.utils.money.AmountFormatter;
import at.gv.bmf.bmf2go.ui.report.ReportActivity;
import at.gv.bmf.bmf2go.ui.report.ReportExportViewModel;
import net.lingala.zip4j.ZipFile;

/** The cash-flow report: from the report screen to a PDF in a password ZIP on the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ReportExportTest {

    /**
     * Replaced before every test by App.start, so no test sees another test's application.
     */
    private FinanzOnlinePlusApplication app;

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void device() {
        app = App.start();
    }

    @Test
    public void aMonthShowsItsOwnEntriesAndTheSumTheWholeYear() {
        Books books = new Books(app);
        int y = Calendar.getInstance().get(Calendar.YEAR);
        FiscalYearEntity year = books.year(y);
        // Amounts are in cents: 150000 is a sale of 1.500,00 in January, and 42050 is a purchase
        // of 420,50 in March.
        books.sale(year, Books.date(y, 1, 10), 150000, "Kunde Berger", "Erlöse");
        books.purchase(year, Books.date(y, 3, 12), 42050, "Papier Huber", "Büromaterial", null);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class,
                new Intent(app, ReportActivity.class)).setup().get();
        ReportExportViewModel viewModel = ReportActivity.obtainViewModel(activity);

        // The whole year: income 150000, expenses 42050, cash flow 150000 − 42050 = 107950.
        assertTotals(List.of(150000, 42050, 107950), viewModel);
        ReportBinding screen = DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentById(R.id.content).getView());
        // The test uses list positions 0 for Jänner, 2 for März and 12 for the year sum, and
        // scrolls each month into view so that App.tap can find its label.
        swipeTo(screen.detailList, 2);
        App.tap(activity, "März");
        // March holds only the purchase, so cash flow is 0 − 42050 = −42050.
        assertTotals(List.of(0, 42050, -42050), viewModel);
        swipeTo(screen.detailList, 0);
        App.tap(activity, "Jänner");
        assertTotals(List.of(150000, 0, 150000), viewModel);
        swipeTo(screen.detailList, 12);
        App.tap(activity, app.getString(R.string.report_title_sum));
        assertTotals(List.of(150000, 42050, 107950), viewModel);
    }

    /** The month list scrolled to a month, as a swipe leaves it. */
    private static void swipeTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper for 500 ms lets the scroll settle and the newly shown rows bind
        // before their text is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Waits until the chart shows these totals: the lines of the chosen month arrive a while after the tap. */
    private static void assertTotals(List<Integer> expected, ReportExportViewModel viewModel) {
        // List equality makes order count: income, then expenses, then cash flow.
        App.waitFor("the report totals " + expected,
                () -> expected.equals(totals(viewModel)));
    }

    /** Income, expenses and cash flow as the chart shows them. */
    private static List<Integer> totals(ReportExportViewModel viewModel) {
        // Pending main-thread work runs first, so a month just tapped can post its lines; the
        // three reads below need at least three lines.
        App.idle();
        List<ReportHolder> lines = App.waitFor("the report lines", () -> viewModel.getLines().getValue());
        return List.of(lines.get(0).getAmount(), lines.get(1).getAmount(), lines.get(2).getAmount());
    }

    @Test
    public void reportPdfWithTheEnteredTotalsIsSharedInAPasswordZip() throws Exception {
        Books books = new Books(app);
        // Of these tests, only the export test creates keys before it books.
        books.createKeys();
        int y = Calendar.getInstance().get(Calendar.YEAR);
        FiscalYearEntity year = books.year(y);
        books.sale(year, Books.date(y, 1, 10), 150000, "Kunde Berger", "Erlöse");
        // Both bookings are in January, so the PDF's totals are 1.500,00, 420,50 and 150000 −
        // 42050 = 107950, shown as 1.079,50.
        books.purchase(year, Books.date(y, 1, 12), 42050, "Papier Huber", "Büromaterial", null);

        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class,
                new Intent(app, ReportActivity.class)).setup().get();
        ReportExportViewModel viewModel = ReportActivity.obtainViewModel(activity);
        // The export starts only after the report has its lines.
        App.waitFor("the report lines", () -> viewModel.getLines().getValue());

        shadowOf(activity).clickMenuItem(R.id.action_export);
        App.tap(activity, app.getString(R.string.btn_zip));
        // The password is read from the dialog's field before Continue is tapped, because it is
        // needed later to open the ZIP.
        String password = App.field().getText().toString();
        assertEquals("a generated 6-character password", 6, password.length());
        App.tap(activity, app.getString(R.string.btn_continue));
        App.authenticate();

        // Polls until the activity has started a new intent, which is the share sheet.
        Intent share = App.waitFor("the share sheet", () -> App.nextStarted(activity));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/zip", share.getType());
        File zip = App.file(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("export_report.zip", zip.getName());

        // zip4j opens the archive with the same six characters the dialog showed.
        ZipFile archive = new ZipFile(zip, password.toCharArray());
        assertTrue("the ZIP is encrypted", archive.isEncrypted());
        File out = Files.createTempDirectory("report").toFile();
        archive.extractAll(out.getPath());
        File pdf = new File(out, "Report.pdf");
        // On failure, the message lists the files that were actually extracted.
        assertTrue("Report.pdf in the ZIP: " + java.util.Arrays.toString(out.list()), pdf.exists());
        // PDFBox on Android must be initialised with a context before a document is loaded.
        PDFBoxResourceLoader.init(app);
        String text;
        try (PDDocument document = PDDocument.load(pdf)) {
            text = new PDFTextStripper().getText(document);
        }
        // Amounts appear with a dot between thousands and a comma before the cents.
        assertTrue(text, text.contains("1.500,00"));
        assertTrue(text, text.contains("420,50"));
        assertTrue(text, text.contains("1.079,50"));
    }

    @Test
    public void amountsBelowOneEuroKeepTheirCommaInTheReport() {
        // 7 cents gives "0,07": the leading zero and the comma stay, and −5 puts the minus sign
        // before the zero.
        assertEquals("0,07", AmountFormatter.formatAmount(7));
        assertEquals("0,12", AmountFormatter.formatAmount(12));
        assertEquals("-0,05", AmountFormatter.formatAmount(-5));
    }
}
