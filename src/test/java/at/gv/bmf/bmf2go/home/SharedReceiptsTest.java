/*
 * Exercises how HomeActivity imports files that other apps share with it. The cases are JPEG
 * pictures sent together, a single PDF, a file typed as PDF whose bytes are not a PDF, the
 * reassign option on the shared receipt's card, and shares that must be refused. Each test builds
 * a share intent aimed at HomeActivity and builds the activity with it. It then reads the outcome
 * back through the repository's observable queries, polling with LiveWait until the expected rows
 * exist. PDF rendering goes through the shadow class named in the configuration. The share helper
 * at the end sets the action, target class and MIME type that most tests have in common.
 */
package at.gv.bmf.bmf2go.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.fixture.a5.App;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.PdfiumStandIn;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.host.Receipts;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import at.gv.bmf.bmf2go.ui.inbox.InboxActivity;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;

/** Pictures and a PDF shared from another app to the home screen land in the inbox. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi", shadows = PdfiumStandIn.class)
public class SharedReceiptsTest {

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    /**
     * Each test starts from a fresh device and app, so the row counts checked below start from
     * zero.
     */
    @Before
    public void device() {
        Phone.setUpDevice();
        Receipts.setUpApp();
    }

    private static FinanzOnlinePlusApplication app() {
        return (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void sharedPicturesLandInTheInbox() {
        // Two JPEGs of different sizes, 800×1200 and 1200×900, are exposed as Uris and sent
        // together with ACTION_SEND_MULTIPLE, whose EXTRA_STREAM is a list.
        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(
                Receipts.shared("bon1.jpg", Receipts.jpeg(800, 1200)),
                Receipts.shared("bon2.jpg", Receipts.jpeg(1200, 900))));
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE)
                .setClass(app(), HomeActivity.class)
                .setType("image/jpeg")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        // Building the activity with the share intent is what starts the import; the test makes no
        // further call to trigger it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, share).setup().get();

        // One inbox item: the group of both pictures, optimised, encrypted and marked imported.
        BookkeepingDao repository = app().createRemoteRepository();
        // The business-type query must settle at one row, and that row's group id must then list
        // two attachments.
        List<AttachmentEntity> inbox = LiveWait.value(
                repository.observeAttachmentsByType(AttachmentEntity.Inbox.BUSINESS.getValue()), list -> list.size() == 1);
        List<AttachmentEntity> group = LiveWait.value(
                repository.observeAttachmentsById(inbox.get(0).getGroupId()), list -> list.size() == 2);
        for (AttachmentEntity picture : group) {
            assertEquals(AttachmentEntity.FileType.JPEG, picture.getFileType());
            assertTrue(picture.isImported());
            // Non-empty files under the files directory show that each picture and its thumbnail
            // were written.
            assertTrue(new File(app().getFilesDir(), picture.getFilePath()).length() > 0);
            assertTrue(new File(app().getFilesDir(), picture.getThumbnailPath()).length() > 0);
        }
        // The home page's receipt preview offers the receipt as a sale or a purchase.
        LiveWait.until("the preview's actions", () -> Phone.textsOf(home).contains(app().getString(R.string.action_attachment_to_purchase)));

        // The inbox menu item starts InboxActivity; Robolectric only records the intent, so the
        // test builds that activity itself from it.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_inbox));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), open.getComponent().getClassName());
        Activity inboxScreen = Robolectric.buildActivity(InboxActivity.class, open).setup().get();
        RecyclerView rows = inboxScreen.findViewById(R.id.attachmentView);
        LiveWait.until("the inbox row", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSharedPdfIsStoredAsItIsWithItsFirstPageAsThumbnail() throws Exception {
        // The PDF bytes are shared as rechnung.pdf with ACTION_SEND and a single stream.
        byte[] pdf = Receipts.pdf(2);
        Intent share = new Intent(Intent.ACTION_SEND)
                .setClass(app(), HomeActivity.class)
                .setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Receipts.shared("rechnung.pdf", pdf));

        // Only the import's side effect matters, so the built activity is not kept.
        Robolectric.buildActivity(HomeActivity.class, share).setup();

        BookkeepingDao repository = app().createRemoteRepository();
        AttachmentEntity stored = LiveWait.value(
                repository.observeAttachmentsByType(AttachmentEntity.Inbox.BUSINESS.getValue()), list -> list.size() == 1).get(0);
        // A PDF keeps the PDF file type, is marked imported and gets a non-empty thumbnail file.
        assertEquals(AttachmentEntity.FileType.PDF, stored.getFileType());
        assertTrue(stored.isImported());
        assertTrue(new File(app().getFilesDir(), stored.getThumbnailPath()).length() > 0);
    }

    @Test
    public void aSharedFileThatIsNoPdfEndsTheImportWithNothingStored() {
        // Crashes on any thread are collected by a temporary default handler, so an exception from
        // the import fails the assertion below instead of being lost; the previous handler is
        // restored in finally so later tests keep it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, share(Intent.ACTION_SEND, "application/pdf")
                    .putExtra(Intent.EXTRA_STREAM, Receipts.shared("rechnung.pdf", "no pdf".getBytes()))).setup().get();
            // Ends the wait on either a crash or a group id value in the view model; the expected
            // outcome is a group id of 0, no crashes and a row count of 0.
            LiveWait.until("the import's end", () -> !crashes.isEmpty()
                    || HomeActivity.obtainViewModel(home).getGroupIdLive().getValue() != null);
            // Comparing with an empty list prints the collected crashes in the failure message.
            assertEquals(new ArrayList<Throwable>(), crashes);
            assertEquals(Long.valueOf(0L), HomeActivity.obtainViewModel(home).getGroupIdLive().getValue());
            // The predicate accepts the first emitted count, whatever its value.
            assertEquals(Integer.valueOf(0), LiveWait.value(app().createRemoteRepository().observeRowCount(), count -> true));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void theSharedReceiptsMenuReassignsItToThePrivateArea() {
        // A single shared JPEG gives one business inbox row, whose creation date and group id are
        // checked at the end.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, share(Intent.ACTION_SEND, "image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Receipts.shared("bon.jpg", Receipts.jpeg(800, 1200)))).setup().get();
        AttachmentEntity receipt = LiveWait.value(app().createRemoteRepository()
                .observeAttachmentsByType(AttachmentEntity.Inbox.BUSINESS.getValue()), list -> list.size() == 1).get(0);
        LiveWait.until("the shared receipt's card", () -> Phone.textsOf(home).contains(app().getString(R.string.label_home_shared_receipt)));
        App.idle();

        // the card's options button shows its image, so it can be seen and tapped
        ImageView options = home.findViewById(R.id.options);
        // A drawable and a non-zero size show the button can be seen and tapped, not merely that
        // it exists.
        assertNotNull("the options button's image", options.getDrawable());
        assertTrue("the options button's size", options.getWidth() > 0 && options.getHeight() > 0);
        options.performClick();
        // The click shows a popup menu; its first item must be the reassign-to-private option,
        // which is then run by its id.
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals(app().getString(R.string.label_option_reassign_private), menu.getItem(0).getTitle().toString());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);

        // The reassign label embeds the receipt's creation date in dotted form, so the expected
        // text is built from the stored row.
        assertTrue(Phone.textsOf(home).contains(
                app().getString(R.string.label_reassign_private, FormatUtils.formatDottedDate(receipt.getCreated()))));
        // Edit invoice must start ExpenseActivity with the receipt's group id as
        // extraAttachmentGroupId; 0 is only the default for an absent extra.
        App.tap(home, app().getString(R.string.inbox_edit_invoice));
        Intent expense = shadowOf(home).getNextStartedActivity();
        assertEquals(ExpenseActivity.class.getName(), expense.getComponent().getClassName());
        assertEquals(receipt.getGroupId(), expense.getLongExtra("extraAttachmentGroupId", 0L));
    }

    @Test
    public void sharesBeyondTheLimitsOrWithoutStorageAccessImportNothing() throws Exception {
        // more than ten pictures at once
        ArrayList<Uri> eleven = new ArrayList<>();
        // With eleven 64×64 pictures the share is refused with the max-pictures toast, and the
        // view model keeps a null file type.
        for (int i = 0; i < 11; i++) {
            eleven.add(Receipts.shared("bon" + i + ".jpg", Receipts.jpeg(64, 64)));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, share(Intent.ACTION_SEND_MULTIPLE, "image/jpeg")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, eleven)).setup().get();
        assertEquals(app().getString(R.string.toast_max_pictures_exceeded), ShadowToast.getTextOfLatestToast());
        // A null file type in the view model is how these checks tell that no import began.
        assertNull("no import started", HomeActivity.obtainViewModel(home).getFileType());

        // pictures of different types, shared without a type the app knows
        ArrayList<Uri> mixed = new ArrayList<>(Arrays.asList(
                Receipts.shared("bon.jpg", Receipts.jpeg(64, 64)), Receipts.shared("bon.png", Receipts.png(64, 64))));
        home = Robolectric.buildActivity(HomeActivity.class, share(Intent.ACTION_SEND_MULTIPLE, "*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, mixed)).setup().get();
        assertNull("no import started", HomeActivity.obtainViewModel(home).getFileType());

        // a file from the shared storage, and the user refuses the storage permission
        File photo = new File(app().getExternalFilesDir(null), "beleg.jpg");
        // The file sits in the app's external files directory and is shared as a file Uri; the
        // activity must then ask for READ_EXTERNAL_STORAGE with request code 5.
        Files.write(photo.toPath(), Receipts.jpeg(64, 64));
        home = Robolectric.buildActivity(HomeActivity.class, share(Intent.ACTION_SEND, "image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the result is delivered by hand; a
        // denial must give the toast and start no import.
        home.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.toast_read_storage_permission_denied), ShadowToast.getTextOfLatestToast());
        assertNull("no import started", HomeActivity.obtainViewModel(home).getFileType());

        // granted, the file is imported
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is registered with the shadow application first, so the permission is also
        // held when checked, and the same request code and permission array are reused.
        home.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // One stored row shows the granted import ran.
        LiveWait.value(app().createRemoteRepository().observeRowCount(), count -> count == 1);
    }

    /**
     * Builds a share intent aimed explicitly at HomeActivity; callers add EXTRA_STREAM themselves.
     */
    private static Intent share(String action, String type) {
        return new Intent(action).setClass(app(), HomeActivity.class).setType(type);
    }
}
