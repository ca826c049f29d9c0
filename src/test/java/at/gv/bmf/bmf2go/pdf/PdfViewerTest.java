/*
 * Opens a stored two-page PDF in the viewer and follows it from display to export. After the page
 * pager and the thumbnail list each hold two items, the test checks the first thumbnail's pixels
 * and shape, then turns the page with the arrow image in the viewer fragment. It then exports
 * through the fragment's menu and two dialogs. The exported archive is read back through the
 * content resolver and opened with the password the dialog showed, and its single PDF entry must
 * equal the stored bytes.
 */
package at.gv.bmf.bmf2go.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.PdfBinding;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.PdfiumStandIn;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.host.Receipts;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.ui.pdf.PDFViewerActivity;

/** A stored PDF receipt: its pages and their thumbnails show, and it is exported with a password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi", shadows = PdfiumStandIn.class)
public class PdfViewerTest {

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
    public void thePagesShowAndThePdfIsExportedWithAPassword() throws Exception {
        // A generated PDF of two pages; the same bytes are compared with the exported entry at the
        // end.
        byte[] pdf = Receipts.pdf(2);
        long group = Receipts.storePdf(AttachmentEntity.Inbox.BUSINESS, pdf);
        // Registers an activity that accepts ACTION_SEND with application/zip, so the share
        // request has a target to offer.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter sendZip = new IntentFilter(Intent.ACTION_SEND);
        sendZip.addDataType("application/zip");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(mail, sendZip);

        Intent open = new Intent(app(), PDFViewerActivity.class).putExtra("attachmentGroupId", group);
        PDFViewerActivity viewer = LiveWait.launch(PDFViewerActivity.class, open).get();
        ViewPager pages = viewer.findViewById(R.id.pager);
        RecyclerView thumbnails = viewer.findViewById(R.id.gallery);
        // Both lists fill asynchronously; the test waits until each of them holds two pages.
        LiveWait.until("two pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2
                && thumbnails.getAdapter() != null && thumbnails.getAdapter().getItemCount() == 2);
        // the first page was drawn: the text line darkens some of the white page
        Bitmap first = firstThumbnail(thumbnails);
        boolean ink = false;
        // Scans until the first pixel whose red channel is below 128 on the 0 to 255 scale, where
        // white has 255; the !ink test ends both loops at once.
        for (int y = 0; y < first.getHeight() && !ink; y++) {
            for (int x = 0; x < first.getWidth() && !ink; x++) {
                ink = Color.red(first.getPixel(x, y)) < 128;
            }
        }
        // Taller than wide, as an upright page is.
        assertTrue("an A6 page, upright", first.getHeight() > first.getWidth());
        assertTrue("text on the page", ink);

        // the next-page arrow above the page shows; a tap on it turns to the second page
        Fragment fragment = viewer.getSupportFragmentManager().findFragmentById(R.id.content);
        PdfBinding views = DataBindingUtil.getBinding(fragment.getView());
        assertEquals(0, pages.getCurrentItem());
        ImageView next = views.placeholderImage;
        assertTrue("shows an image", next.isShown() && next.getDrawable() != null && next.getWidth() > 0 && next.getHeight() > 0);
        next.performClick();
        // The page change is posted to the main looper, so the looper is run before the current
        // item is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pages.getCurrentItem());

        // The export item opens a first dialog; confirming it leads to the password dialog, which
        // only appears once the looper is idled.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_export));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog passwordDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The password is read from the dialog's text field as the app filled it, not typed by the
        // test.
        String password = findEditText(passwordDialog.getWindow().getDecorView()).getText().toString();
        passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits for a started activity, then takes the send intent wrapped in it under
        // EXTRA_INTENT.
        LiveWait.until("the share chooser", () -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream behind the shared URI is copied to a cache file because the zip library opens
        // archives from a File.
        File copy = new File(app().getCacheDir(), "received.zip");
        try (InputStream in = app().getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Opened with the dialog's password, the archive must hold exactly one entry, whose name
        // contains .pdf and whose bytes equal the stored PDF.
        ZipFile archive = new ZipFile(copy, password.toCharArray());
        List<FileHeader> entries = archive.getFileHeaders();
        assertEquals(1, entries.size());
        assertNotEquals(-1, entries.get(0).getFileName().indexOf(".pdf"));
        try (InputStream in = archive.getInputStream(entries.get(0))) {
            assertArrayEquals(pdf, in.readAllBytes());
        }
    }

    @SuppressWarnings("unchecked")
    private static Bitmap firstThumbnail(RecyclerView thumbnails) throws ReflectiveOperationException {
        // getDeclaredField looks only at the adapter's own class, so the field must be declared
        // there; if it is not, NoSuchFieldException is thrown.
        Field bitmaps = thumbnails.getAdapter().getClass().getDeclaredField("bitmaps");
        bitmaps.setAccessible(true);
        // The unchecked cast is why the method suppresses warnings; get(0) throws if no bitmap is
        // held.
        return ((List<Bitmap>) bitmaps.get(thumbnails.getAdapter())).get(0);
    }

    /**
     * Depth-first search in child order: returns the view itself if it is an EditText, otherwise
     * the first EditText among its descendants, or null when the tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
