package at.gv.bmf.bmf2go.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import org.robolectric.RuntimeEnvironment;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.attachment.AttachmentPair;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PurchaseInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SaleInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Input for the receipt tests (pictures and a PDF made here, handed out by the content resolver as
 * another app's share would be) and a fresh process for each test: the app's process-wide
 * singletons (and the file provider's roots) are dropped, as a new start of the app process would
 * drop them.
 */
public final class Receipts {

    /** The app's own singletons that hold the Application, its database or its preferences. */
    private static final String[] SINGLETONS = {
            "at.gv.bmf.bmf2go.ViewModelFactory",
            "at.gv.bmf.bmf2go.preference.PreferenceStore",
            "at.gv.bmf.bmf2go.storage.db.local.AppDatabase",
            "at.gv.bmf.bmf2go.storage.db.local.TaxDataRepository",
            "at.gv.bmf.bmf2go.cipher.MasterKeyCryptoService",
            "at.gv.bmf.bmf2go.backup.export.ExportFileRepository",
            "at.gv.bmf.bmf2go.forecast.TaxPreviewRepository",
            "at.gv.bmf.bmf2go.forecast.TaxPreviewClient",
            "at.gv.bmf.bmf2go.domain.repository.ApiClient",
            "at.gv.bmf.bmf2go.domain.repository.AuthRepository",
            "at.gv.bmf.bmf2go.domain.repository.sync.TaxDeclarationService",
            "at.gv.bmf.bmf2go.session.participant.ParticipantRepository",
    };

    private Receipts() {
    }

    /** A new app process: call after Phone.setUpDevice(). */
    public static void freshProcess() {
        for (String name : SINGLETONS) {
            try {
                Class<?> type = Class.forName(name);
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                            && !field.getType().isPrimitive() && field.getType().isAssignableFrom(type)
                            || Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                            && field.getName().equals("instance")) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        // The file provider's roots, which lie in this test's own data directory
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FileProvider", e);
        }
    }

    /**
     * A new process of an app whose welcome screens were finished: the device keys made and the
     * set-up marked complete (as WelcomeViewModel.exportContainer and finishSetup do). Call after
     * Phone.setUpDevice().
     */
    public static void setUpApp() {
        freshProcess();
        FinanzOnlinePlusApplication app = (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
        try {
            app.createKeyManager().deleteAll();
        } catch (Exception e) {
            throw new IllegalStateException("device keys", e);
        }
        app.createSettingsStore().clearPreferences();
    }

    /** A photo of a receipt: a light sheet with dark lines, as JPEG. */
    public static byte[] jpeg(int width, int height) {
        return encode(drawReceipt(width, height), Bitmap.CompressFormat.JPEG);
    }

    public static byte[] png(int width, int height) {
        return encode(drawReceipt(width, height), Bitmap.CompressFormat.PNG);
    }

    private static Bitmap drawReceipt(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(250, 245, 230));
        Paint ink = new Paint();
        ink.setColor(Color.DKGRAY);
        for (int y = height / 8; y < height; y += height / 8) {
            canvas.drawRect(width / 10f, y, width * 0.9f, y + Math.max(2, height / 60f), ink);
        }
        return bitmap;
    }

    private static byte[] encode(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }

    /** A PDF of the given number of A6 pages, each with a line of text (written with pdfbox). */
    public static byte[] pdf(int pages) throws IOException {
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        try (PDDocument document = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage(PDRectangle.A6);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(PDType1Font.HELVETICA, 14);
                    content.newLineAtOffset(20, 380);
                    content.showText("Rechnung Seite " + i);
                    content.endText();
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    /** A content URI another app shares, whose bytes the content resolver hands out. */
    public static Uri shared(String name, byte[] bytes) {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://com.example.files/shared/" + name);
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /**
     * A group of receipt pictures in the given inbox, stored as the camera screen stores them:
     * encrypted by the attachment store, then one row each in the database. Returns the group id.
     */
    public static long storeGroup(AttachmentEntity.Inbox inbox, int pictures) {
        List<byte[]> full = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            full.add(jpeg(600 + 100 * i, 800));
        }
        return store(inbox, AttachmentEntity.FileType.JPEG, full);
    }

    /** A PDF receipt in the given inbox, stored as the share import stores it. */
    public static long storePdf(AttachmentEntity.Inbox inbox, byte[] pdf) {
        List<byte[]> files = new ArrayList<>();
        files.add(pdf);
        return store(inbox, AttachmentEntity.FileType.PDF, files);
    }

    private static long store(AttachmentEntity.Inbox inbox, AttachmentEntity.FileType type, List<byte[]> full) {
        FinanzOnlinePlusApplication app = (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
        List<byte[]> thumbnails = new ArrayList<>();
        for (int i = 0; i < full.size(); i++) {
            thumbnails.add(jpeg(96, 96));
        }
        List<AttachmentPair> pairs = LiveWait.value(app.createSyncRepository().matchSignatures(full, thumbnails),
                list -> list.size() == full.size());
        List<AttachmentEntity> rows = new ArrayList<>();
        for (AttachmentPair pair : pairs) {
            rows.add(new AttachmentEntity.Builder(pair.getFirst().getPath(), pair.getSecond().getPath(), type).withFileHash(pair.getFirst().getId())
                    .withThumbnailHash(pair.getSecond().getId()).withInbox(inbox).build());
        }
        BookkeepingDao repository = app.createRemoteRepository();
        return LiveWait.value(repository.observeAttachmentsSync(rows), list -> !list.isEmpty()).get(0).getGroupId();
    }

    /**
     * A complete purchase booked as the purchase screen books it: the invoice with one line and its
     * supplier, then its journal entry. Returns the invoice id.
     */
    public static long bookPurchase(String supplierName, String description, int cents, Date paid) {
        BookkeepingDao repository = ((FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication()).createRemoteRepository();
        PurchaseInvoiceEntity invoice = new PurchaseInvoiceEntity();
        invoice.setPaymentDate(paid);
        invoice.setTotalAmount(cents);
        invoice.setComplete(true);
        InvoiceLineEntity line = new InvoiceLineEntity();
        line.setAmount(cents);
        line.setLineDescription(description);
        SupplierEntity supplier = new SupplierEntity();
        supplier.setName(supplierName);
        long id = LiveWait.value(repository.insertPurchase(invoice, Collections.singletonList(line), supplier, null), v -> v > 0);
        JournalEntity entry = new JournalEntity();
        entry.setDate(paid);
        entry.setCounterParty(supplierName);
        entry.setDescription(description);
        entry.setAmount(cents);
        entry.setPurchaseInvoiceId(id);
        LiveWait.value(repository.observeFilteredEntries(Collections.singletonList(entry), id, false), list -> !list.isEmpty());
        return id;
    }

    /** A complete sale booked as the sale screen books it. Returns the invoice id. */
    public static long bookSale(String description, int cents, Date paid) {
        BookkeepingDao repository = ((FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication()).createRemoteRepository();
        SaleInvoiceEntity sale = new SaleInvoiceEntity();
        sale.setAmount(cents);
        sale.setDescription(description);
        sale.setPaymentDate(paid);
        sale.setComplete(true);
        return LiveWait.value(repository.insertSaleInvoice(sale, null, null, null), id -> id > 0);
    }

    /** A complete private expense saved as the expense screen saves it. Returns its id. */
    public static long bookExpense(String description, int cents, Date paid) {
        BookkeepingDao repository = ((FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication()).createRemoteRepository();
        PrivateExpenseEntity expense = new PrivateExpenseEntity();
        expense.setAmount(cents);
        expense.setDescription(description);
        expense.setStartDate(paid);
        expense.setComplete(true);
        return LiveWait.value(repository.saveExpense(expense, null, null, null), id -> id > 0);
    }

    /** A date of the current year. */
    public static Date thisYear(int month, int day) {
        return inYear(Calendar.getInstance().get(Calendar.YEAR), month, day);
    }

    public static Date inYear(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 10, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
