/*
 * Drives each export type of the export centre end to end under Robolectric and checks the
 * password ZIP that reaches the share sheet. Each test books fixture data for the current year,
 * opens the export screen, picks a type and waits for the selected year to load. It then starts
 * the ZIP flow, reads the proposed password, authenticates and catches the started share intent.
 * The helpers at the bottom open the shared archive with that password and check the CSV, PDF or
 * receipt inside. A fresh application and keys are set up before every test, so no test sees
 * another's bookings.
 */
package at.gv.bmf.bmf2go.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.databinding.ExportAvzBinding;
import at.gv.bmf.bmf2go.databinding.ExportEaReportBinding;
import at.gv.bmf.bmf2go.databinding.ExportExpenseBinding;
import at.gv.bmf.bmf2go.databinding.ExportInvoiceBinding;
import at.gv.bmf.bmf2go.databinding.FragmentExportBaoBinding;
import at.gv.bmf.bmf2go.databinding.FragmentExportTaxReturnBinding;
import at.gv.bmf.bmf2go.databinding.ExportPrivatePackageBinding;
import at.gv.bmf.bmf2go.fixture.a5.App;
import at.gv.bmf.bmf2go.fixture.a5.Books;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;
import at.gv.bmf.bmf2go.ui.export.ExportAvzFragment;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;
import at.gv.bmf.bmf2go.ui.export.fragments.PrivatePackageFragment;
import net.lingala.zip4j.ZipFile;

/** The export centre: an export type chosen from the menu, a password, the ZIP on the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ExportCentreTest {

    /**
     * Rebuilt for each test in the setup method, together with the books helper bound to it.
     */
    private FinanzOnlinePlusApplication app;
    private Books books;
    /**
     * The current calendar year; every booking date and every expected file name and row is built
     * from it.
     */
    private int y;

    @BeforeClass
    public static void host() {
        // Runs once per class, before any device is started.
        Phone.startHost();
    }

    @Before
    public void device() throws Exception {
        app = App.start();
        books = new Books(app);
        books.createKeys();
        // Read after the keys are made, so the bookings and the expected dates always share the
        // year the app treats as current.
        y = Calendar.getInstance().get(Calendar.YEAR);
    }

    @Test
    public void baoJournalZipOpensWithItsPasswordAndHoldsTheJournalRows() throws Exception {
        // Amounts are given in cents: 150000 is shown as 1.500,00 and 42050 as 420,50 in the
        // journal rows below.
        FiscalYearEntity year = books.year(y);
        books.sale(year, Books.date(y, 2, 3), 150000, "Kunde Berger", "Erlöse");
        books.purchase(year, Books.date(y, 2, 5), 42050, "Papier Huber", "Büromaterial", null);

        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class,
                new Intent(app, ExportActivity.class)).setup().get();
        ExportViewModel viewModel = ExportActivity.obtainViewModel(activity);
        App.tap(activity, app.getString(R.string.export_bao));
        // The export button only acts on a chosen year, so the test waits until the view model has
        // one before clicking.
        App.waitFor("the selected year", () -> viewModel.getCurrentAccount().getValue());
        activity.findViewById(R.id.export).performClick();
        App.tap(activity, app.getString(R.string.btn_zip));
        // The password is the one the dialog proposes; it is kept to open the encrypted archive
        // later.
        String password = App.field().getText().toString();
        App.tap(activity, app.getString(R.string.btn_continue));
        App.authenticate();

        // Polls until the activity starts its next intent, which is the share sheet carrying the
        // ZIP as a stream extra.
        Intent share = App.waitFor("the share sheet", () -> App.nextStarted(activity));
        assertEquals("application/zip", share.getType());
        File zip = App.file(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("export_bao.zip", zip.getName());
        String csv = read(zip, password, "export.csv");
        // Splits on an optional carriage return so the rows compare the same with either line
        // ending.
        List<String> rows = Arrays.asList(csv.split("\r?\n"));
        // Only the end of the header is checked, so any columns or characters placed before the
        // category column do not fail the test.
        assertTrue(csv, rows.get(0).endsWith("Kategorie;Belegnummer;Datum;Tag/Text;Betrag-Soll;Betrag-Haben;Split-Kennzeichnung;Gelöscht-Kennzeichnung"));
        // The sale is booked first and gets document number 1; its 1.500,00 sits in the credit
        // column with the debit column empty.
        assertTrue(csv, rows.contains("Erlöse;1;03.02." + y + ";Sale to Kunde Berger;;1.500,00;;"));
        // The purchase gets number 2 and its 420,50 lands in the debit column, so the credit
        // column stays empty.
        assertTrue(csv, rows.contains("Büromaterial;2;05.02." + y + ";Büromaterial;420,50;;;"));
    }

    @Test
    public void assetRegisterZipHoldsTheAssetWithItsWriteOff() throws Exception {
        FiscalYearEntity year = books.year(y);
        // An asset of 1.800,00 over 3 years: straight-line that is 1.800,00 / 3 = 600,00 written
        // off per year.
        books.asset(year, Books.date(y, 1, 15), 180000, 3, "Laptop", "Elektro Berger");

        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class,
                new Intent(app, ExportActivity.class)).setup().get();
        ExportViewModel viewModel = ExportActivity.obtainViewModel(activity);
        App.tap(activity, app.getString(R.string.export_avz));
        App.waitFor("the selected year", () -> viewModel.getCurrentAccount().getValue());
        // The AVZ fragment is found by its tag and its data binding is read from the fragment's
        // root view.
        ExportAvzBinding screen = DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentByTag(ExportAvzFragment.TAG).getView());
        // Clicking the title starts the export on this screen, in place of the export button used
        // for the journal.
        screen.title.performClick();
        App.tap(activity, app.getString(R.string.btn_zip));
        String password = App.field().getText().toString();
        App.tap(activity, app.getString(R.string.btn_continue));
        App.authenticate();

        Intent share = App.waitFor("the share sheet", () -> App.nextStarted(activity));
        File zip = App.file(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("export_avz.zip", zip.getName());
        String csv = read(zip, password, "export.csv");
        assertColumns(csv);
        // The register row starts with the year-based asset number, then date, name, supplier,
        // useful life, cost and the yearly write-off.
        assertTrue(csv, csv.contains(y + "-001;15.01." + y + ";Laptop;Elektro Berger;3;€ 1.800,00;€ 600,00;"));
        // The row ends with 600,00 written off, 0,00 and a book value of 1.800,00 minus 600,00 =
        // 1.200,00, followed by a CRLF row break.
        assertTrue("the book value at the year's end", csv.contains(";€ 600,00;€ 0,00;€ 1.200,00\r\n"));
    }

    @Test
    public void privatePackageZipHoldsTheExpenseListAssetListAndTaxFigures() throws Exception {
        FiscalYearEntity year = books.year(y);
        books.expense(year, Books.date(y, 4, 9), 3590, "Steuerkommentar", "Fachliteratur", null);

        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class,
                new Intent(app, ExportActivity.class).putExtra("isFromPrivate", true)).setup().get();
        ExportViewModel viewModel = ExportActivity.obtainViewModel(activity);
        App.tap(activity, app.getString(R.string.title_private_package));
        App.waitFor("the selected year", () -> viewModel.getCurrentAccount().getValue());
        ExportPrivatePackageBinding screen = DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentByTag(PrivatePackageFragment.TAG).getView());
        screen.title.performClick();
        App.tap(activity, app.getString(R.string.btn_zip));
        String password = App.field().getText().toString();
        App.tap(activity, app.getString(R.string.btn_continue));
        App.authenticate();

        Intent share = App.waitFor("the share sheet", () -> App.nextStarted(activity));
        File zip = App.file(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // One package archive holds three CSVs, each named after the year.
        assertEquals("export.zip", zip.getName());
        String expenses = read(zip, password, "Ausgabenuebersicht_" + y + ".csv");
        assertTrue(expenses, expenses.contains("Steuerkommentar") && expenses.contains("35,90"));
        String figures = read(zip, password, "Steuererklaerung_" + y + "_Kennzahlen.csv");
        assertTrue(figures, figures.contains(String.valueOf(y)));
        // The private asset register only needs a consistent column count here, since no asset was
        // booked in this test.
        assertColumns(read(zip, password, "Anlagenverzeichnis_privat_" + y + ".csv"));
    }

    @Test
    public void privateExpensesAssetRegisterAndTaxFiguresComeAsTheirOwnZips() throws Exception {
        FiscalYearEntity year = books.year(y);
        books.expense(year, Books.date(y, 4, 9), 3590, "Steuerkommentar", "Fachliteratur", null);
        books.asset(year, Books.date(y, 1, 15), 180000, 3, "Laptop", "Elektro Berger");

        // private expenses: the BAO screen in expense mode
        ExportActivity activity = privateCentre(R.string.export_private_ausgaben);
        // Each export type sits in the content container with a different binding, so the
        // clickable element differs per screen.
        DataBindingUtil.<FragmentExportBaoBinding>getBinding(content(activity)).section.performClick();
        // The helper returns the archive path and its password as a two-element array.
        String[] zip = zipAndShare(activity);
        assertEquals("Ausgabenuebersicht_" + y + ".zip", new File(zip[0]).getName());
        String expenses = read(new File(zip[0]), zip[1], "Ausgabenuebersicht_" + y + ".csv");
        assertTrue(expenses, expenses.contains("Steuerkommentar") && expenses.contains("35,90"));

        // the private asset register: the AVZ screen in expense mode
        activity = privateCentre(R.string.export_avz);
        DataBindingUtil.<ExportAvzBinding>getBinding(content(activity)).title.performClick();
        zip = zipAndShare(activity);
        String assets = read(new File(zip[0]), zip[1], "Anlagenverzeichnis_privat_" + y + ".csv");
        assertTrue(assets, assets.contains("Laptop"));

        // the tax return figures (TaxExportWriter)
        activity = privateCentre(R.string.title_export_tax_return);
        DataBindingUtil.<FragmentExportTaxReturnBinding>getBinding(content(activity)).titleText.performClick();
        zip = zipAndShare(activity);
        String figures = read(new File(zip[0]), zip[1], "Steuererklaerung_" + y + "_Kennzahlen.csv");
        assertTrue(figures, figures.contains(String.valueOf(y)));
    }

    @Test
    public void invoiceAndPrivateReceiptZipsHoldTheReceipts() throws Exception {
        // The fixture photo bytes are kept so the extracted JPEG can be compared byte for byte.
        byte[] invoice = Books.photo("Papier Huber");
        byte[] receipt = Books.photo("Buchhandlung Moser");
        FiscalYearEntity year = books.year(y);
        books.purchase(year, Books.date(y, 2, 5), 42050, "Papier Huber", "Büromaterial", invoice);
        books.expense(year, Books.date(y, 4, 9), 3590, "Steuerkommentar", "Fachliteratur", receipt);

        // invoices: the whole year ticked, then export from the menu
        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class,
                new Intent(app, ExportActivity.class)).setup().get();
        App.tap(activity, app.getString(R.string.export_original));
        // Waits for the invoice list before ticking, so the year checkbox selects the loaded
        // invoices.
        App.waitFor("the invoice list", () -> ExportActivity.obtainViewModel(activity).getInvoiceSource().getValue());
        DataBindingUtil.<ExportInvoiceBinding>getBinding(content(activity)).yearCheckBox.performClick();
        // Here the export starts from the toolbar menu item rather than a view inside the
        // fragment.
        shadowOf(activity).clickMenuItem(R.id.action_export);
        String[] zip = zipAndShare(activity);
        assertEquals("export_invoice.zip", new File(zip[0]).getName());
        // Entry names inside the archive are not fixed, so the first entry ending in .jpg is
        // taken.
        assertArrayEquals(invoice, entryEndingWith(new File(zip[0]), zip[1], ".jpg"));

        // private receipts
        ExportActivity privateActivity = privateCentre(R.string.export_original);
        // The lambda reads a separate effectively final variable, because the local activity above
        // is assigned once and reused.
        App.waitFor("the expense list", () -> ExportActivity.obtainViewModel(privateActivity).getExpenseSource().getValue());
        DataBindingUtil.<ExportExpenseBinding>getBinding(content(privateActivity)).yearCheckBox.performClick();
        shadowOf(privateActivity).clickMenuItem(R.id.action_export);
        zip = zipAndShare(privateActivity);
        assertEquals("Export_Belege_privat.zip", new File(zip[0]).getName());
        assertArrayEquals(receipt, entryEndingWith(new File(zip[0]), zip[1], ".jpg"));
    }

    @Test
    public void incomeExpenseReportZipHoldsTheReportPdf() throws Exception {
        FiscalYearEntity year = books.year(y);
        books.sale(year, Books.date(y, 2, 3), 150000, "Kunde Berger", "Erlöse");

        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class,
                new Intent(app, ExportActivity.class)).setup().get();
        App.tap(activity, app.getString(R.string.title_export_report));
        // The report screen needs its account lines loaded before the PDF can be built.
        App.waitFor("the report lines", () -> ExportActivity.obtainViewModel(activity).getAccountItems().getValue());
        DataBindingUtil.<ExportEaReportBinding>getBinding(content(activity)).legendContainer.performClick();
        String[] zip = zipAndShare(activity);
        assertEquals("export_report.zip", new File(zip[0]).getName());
        // ISO-8859-1 maps each byte to one character, so the PDF signature check does not depend
        // on the file being valid UTF-8.
        assertTrue(new String(bytes(new File(zip[0]), zip[1], "Report.pdf"), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    public void receiptExportScreenSurvivesTurningThePhone() {
        // The same id is passed as attachment and journal id, which opens the screen on the
        // combined receipt export.
        long id = books.purchase(books.year(y), Books.date(y, 2, 5), 42050, "Papier Huber", "Büromaterial",
                Books.photo("Papier Huber"));

        // the screen is built again with the same view model, which starts the combined export again
        Robolectric.buildActivity(ExportActivity.class, new Intent(app, ExportActivity.class)
                .putExtra("attachmentId", id).putExtra("journalId", id)).setup().recreate();
    }

    @Test
    public void privateReceiptListOfTwoYearsIsGroupedByMonth() throws Exception {
        // One expense in each of two years, so the list spans a year boundary.
        books.expense(books.year(y - 1), Books.date(y - 1, 4, 9), 3590, "Steuerkommentar", "Fachliteratur", null);
        books.expense(books.year(y), Books.date(y, 4, 9), 2490, "Fachzeitschrift", "Fachliteratur", null);

        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class,
                new Intent(app, ExportActivity.class).putExtra("isFromPrivate", true)).setup().get();
        ExportViewModel viewModel = ExportActivity.obtainViewModel(activity);
        // The expense list is read only after the year is known.
        App.await(viewModel.getCurrentAccount());
        // Waits until both expenses have arrived, so the grouping sees the list of two.
        List<PrivateExpenseHolder> expenses = App.await(viewModel.getExpenseSource(), list -> list.size() == 2);
        // Grouping runs off the test thread so a loop that never ends cannot block the test run.
        Thread grouping = new Thread(() -> viewModel.groupExpensesByMonth(expenses));
        // Daemon, so a thread still running after the test does not keep the JVM alive.
        grouping.setDaemon(true);
        grouping.start();
        // Waits at most 5 seconds; a thread still alive after that fails the assertion below.
        grouping.join(5000);
        assertFalse("the grouping ends", grouping.isAlive());
    }

    /** The private export centre (from the private page) on the given export type. */
    private ExportActivity privateCentre(int type) {
        // Same setup as the private package test: the private flag, then the type tapped from the
        // menu, then a wait for the year.
        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class,
                new Intent(app, ExportActivity.class).putExtra("isFromPrivate", true)).setup().get();
        App.tap(activity, app.getString(type));
        App.waitFor("the selected year", () -> ExportActivity.obtainViewModel(activity).getCurrentAccount().getValue());
        return activity;
    }

    private static android.view.View content(ExportActivity activity) {
        // The export screens are placed in the content container, so the current one is found by
        // container id, not by tag.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    /** ZIP → the proposed password → continue → device authentication → the shared file and password. */
    private static String[] zipAndShare(ExportActivity activity) {
        App.tap(activity, App.application().getString(R.string.btn_zip));
        String password = App.field().getText().toString();
        App.tap(activity, App.application().getString(R.string.btn_continue));
        App.authenticate();
        Intent share = App.waitFor("the share sheet", () -> App.nextStarted(activity));
        // Every export type must share its archive as a ZIP.
        assertEquals("application/zip", share.getType());
        // The password is returned alongside the path because each ZIP has its own.
        return new String[]{App.file(share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath(), password};
    }

    private static byte[] entryEndingWith(File zip, String password, String suffix) throws Exception {
        // Scans the headers in their stored order and extracts the first matching entry through
        // the same password check as any other read.
        for (net.lingala.zip4j.model.FileHeader header : new ZipFile(zip, password.toCharArray()).getFileHeaders()) {
            if (header.getFileName().endsWith(suffix)) {
                return bytes(zip, password, header.getFileName());
            }
        }
        // Raised when no entry matches, so a missing receipt fails with the archive named.
        throw new AssertionError("no " + suffix + " in " + zip);
    }

    /** Every row below the column names has a value for each column. */
    static void assertColumns(String csv) {
        int columns = 0;
        for (String row : csv.split("\r\n")) {
            // The -1 limit keeps trailing empty fields: "x;;" counts 3 fields, where a plain split
            // would count 1 and miss empty last columns.
            int fields = row.split(";", -1).length;
            if (columns == 0 && fields > 1) {
                columns = fields;
            } else if (columns > 0 && !row.isEmpty()) {
                assertEquals(csv, columns, fields);
            }
        }
        assertTrue(csv, columns > 1);
    }

    /** One file of a password ZIP, as text. */
    static String read(File zip, String password, String name) throws Exception {
        return new String(bytes(zip, password, name), StandardCharsets.UTF_8);
    }

    static byte[] bytes(File zip, String password, String name) throws Exception {
        // The password is set on opening; a wrong one only shows up when an entry is extracted.
        ZipFile archive = new ZipFile(zip, password.toCharArray());
        assertTrue("the ZIP is encrypted", archive.isEncrypted());
        // Each call extracts into a new temporary directory, so repeated reads of one archive
        // never collide.
        File out = Files.createTempDirectory("export").toFile();
        archive.extractFile(name, out.getPath());
        return Files.readAllBytes(new File(out, name).toPath());
    }
}
