/*
 * Drives the receipt gallery from start to finish under Robolectric with native graphics: a stored
 * group of two pictures is opened, paged through, exported as a password-protected ZIP and then
 * deleted. Each test relies on the class-level host start and the per-test device and app setup,
 * then launches GalleryActivity with an intent extra naming the attachment group. The export goes
 * through two dialogs and a share chooser. The test then reads the shared stream back through the
 * content resolver and opens it with zip4j, using the password read from the dialog. A second test
 * covers a launch without pictures and a read-only launch.
 */
package at.gv.bmf.bmf2go.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Menu;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.GalleryFragmentBinding;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.host.Receipts;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.ui.gallery.GalleryActivity;
import at.gv.bmf.bmf2go.ui.pdf.PDFViewerActivity;

/** The pictures of a receipt, decrypted for viewing and shared as a password-protected ZIP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class GalleryTest {

    /**
     * Runs once for the whole class, before any per-test device setup.
     */
    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    /**
     * Called before each test, device first and app second, so every test starts from fresh state
     * and stores its own receipts.
     */
    @Before
    public void device() {
        Phone.setUpDevice();
        Receipts.setUpApp();
    }

    /**
     * The Robolectric application cast to the app's own class, which provides
     * createRemoteRepository for reading rows back.
     */
    private static FinanzOnlinePlusApplication app() {
        return (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void theStoredPicturesShowAndAreSharedAsAZip() throws Exception {
        // Stores two business-inbox pictures under one group id; the later counts of 2 for the
        // pager, the thumbnails, the ZIP entries and the rows all follow from this argument.
        long group = Receipts.storeGroup(AttachmentEntity.Inbox.BUSINESS, 2);
        // a mail app on the phone that takes ZIP files
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // Registering an activity with an ACTION_SEND filter for application/zip gives the export
        // a target that resolves; the send intent's package is later expected to be this one.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter sendZip = new IntentFilter(Intent.ACTION_SEND);
        sendZip.addDataType("application/zip");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(mail, sendZip);

        // The group id travels as the attachmentGroupId extra; without it the gallery finishes at
        // once, as the second test shows.
        Intent open = new Intent(app(), GalleryActivity.class).putExtra("attachmentGroupId", group);
        GalleryActivity gallery = LiveWait.launch(GalleryActivity.class, open).get();
        ViewPager pages = gallery.findViewById(R.id.pager);
        RecyclerView thumbnails = gallery.findViewById(R.id.gallery);
        // Polls until both the pager and the thumbnail list have adapters holding two items each;
        // the null checks cover the time before the adapters are set.
        LiveWait.until("both pictures", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2
                && thumbnails.getAdapter() != null && thumbnails.getAdapter().getItemCount() == 2);

        // the next-page arrow above the picture shows; a tap on it turns to the second picture
        Fragment fragment = gallery.getSupportFragmentManager().findFragmentById(R.id.content);
        // The fragment's root view was inflated through data binding, so its binding can be
        // fetched from the view to reach headerImage.
        GalleryFragmentBinding views = DataBindingUtil.getBinding(fragment.getView());
        assertEquals(0, pages.getCurrentItem());
        ImageView next = views.headerImage;
        // Checks visibility, a drawable and a laid-out size, so the arrow can actually be seen and
        // tapped and is not just present in the tree.
        assertTrue("shows an image", next.isShown() && next.getDrawable() != null && next.getWidth() > 0 && next.getHeight() > 0);
        next.performClick();
        // Lets any work queued by the click run before the current item is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pages.getCurrentItem());

        // Calls the fragment's menu handler directly with a fake item; the first dialog's positive
        // button confirms the export, and the next dialog holds the password in an EditText.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_export));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog passwordDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The password is taken from the first EditText found in the dialog's view tree, because
        // it is needed later to open the ZIP.
        String password = findEditText(passwordDialog.getWindow().getDecorView()).getText().toString();
        passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Peek leaves the intent in the queue while polling, and getNextStartedActivity then takes
        // it.
        LiveWait.until("the share chooser", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent; its package must be the registered mail
        // activity's, and its stream extra is the ZIP's content Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", send.getPackage());
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is copied to a file because zip4j's ZipFile opens a File; REPLACE_EXISTING
        // lets the copy overwrite a leftover file of the same name.
        File copy = new File(app().getCacheDir(), "received.zip");
        try (InputStream in = app().getContentResolver().openInputStream(zip)) {
            java.nio.file.Files.copy(in, copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // Opened with the dialog's password; each of the two entries must decode as a bitmap, and
        // the entry name serves as the failure message.
        ZipFile archive = new ZipFile(copy, password.toCharArray());
        List<FileHeader> entries = archive.getFileHeaders();
        assertEquals(2, entries.size());
        for (FileHeader entry : entries) {
            assertNotNull(entry.getFileName(), BitmapFactory.decodeStream(archive.getInputStream(entry)));
        }

        // deleting the receipt here removes all its pictures, rows and files, and closes the gallery
        List<AttachmentEntity> pictures = LiveWait.value(app().createRemoteRepository().observeAttachmentsById(group), list -> list.size() == 2);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After finishing, the gallery must report result code 2 and the group's row list must
        // become empty before the files are checked.
        LiveWait.until("the gallery closes", gallery::isFinishing);
        assertEquals(2, shadowOf(gallery).getResultCode());
        LiveWait.value(app().createRemoteRepository().observeAttachmentsById(group), List::isEmpty);
        for (AttachmentEntity picture : pictures) {
            // Paths are relative to the app's files directory; both the picture file and its
            // thumbnail file must be gone.
            assertFalse(new File(app().getFilesDir(), picture.getFilePath()).exists());
            assertFalse(new File(app().getFilesDir(), picture.getThumbnailPath()).exists());
        }
    }

    @Test
    public void withoutPicturesTheViewersCloseAndReadOnlyHidesDelete() {
        // Launched without any group id, the gallery finishes and shows the not-found toast; the
        // PDF viewer does the same without its extras.
        GalleryActivity gallery = LiveWait.launch(GalleryActivity.class, new Intent(app(), GalleryActivity.class)).get();
        assertTrue(gallery.isFinishing());
        assertEquals(app().getString(R.string.toast_pictures_not_found), ShadowToast.getTextOfLatestToast());
        PDFViewerActivity viewer = LiveWait.launch(PDFViewerActivity.class, new Intent(app(), PDFViewerActivity.class)).get();
        assertTrue(viewer.isFinishing());
        assertEquals(app().getString(R.string.toast_pdfs_not_found), ShadowToast.getTextOfLatestToast());

        // opened from a booked invoice: the pictures can't be deleted here
        long group = Receipts.storeGroup(AttachmentEntity.Inbox.BUSINESS, 1);
        // One stored picture is enough, since only the menu is checked; attachmentReadOnly set to
        // true must hide delete while export stays visible.
        Intent readOnly = new Intent(app(), GalleryActivity.class).putExtra("attachmentGroupId", group)
                .putExtra("attachmentReadOnly", true);
        gallery = LiveWait.launch(GalleryActivity.class, readOnly).get();
        // The shadow hands back the options menu created for the activity without opening it.
        Menu menu = shadowOf(gallery).getOptionsMenu();
        assertFalse(menu.findItem(R.id.action_delete).isVisible());
        assertTrue(menu.findItem(R.id.action_export).isVisible());
    }

    /**
     * Depth-first search of a view tree that returns the first EditText in child order, or null
     * when there is none.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
