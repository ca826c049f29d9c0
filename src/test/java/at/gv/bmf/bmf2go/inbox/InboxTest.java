/*
 * Drives the inbox screen through Robolectric, using receipts the Receipts helper stores before
 * each screen is launched. The first test reaches the inbox the way a user does, from the home
 * screen's menu on its private page. It then checks that the row's thumbnail leads to the gallery,
 * the row itself to the expense form, and the delete button to the removal of every stored picture
 * file. The second test launches the inbox directly once for each page number and checks which
 * receipts and which unfinished records each page lists.
 */
package at.gv.bmf.bmf2go.inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.host.Receipts;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PurchaseInvoiceEntity;
import at.gv.bmf.bmf2go.ui.gallery.GalleryActivity;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import at.gv.bmf.bmf2go.ui.inbox.InboxActivity;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;
import at.gv.bmf.bmf2go.ui.invoice.purchase.AddPurchaseActivity;

/** The inbox of receipts not yet booked, opened from the home screen's toolbar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class InboxTest {

    /**
     * Runs once for the class, before the per-test setup in device().
     */
    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void device() {
        // Runs before each test, device setup first and app setup after it.
        Phone.setUpDevice();
        Receipts.setUpApp();
    }

    /**
     * The running application, cast to its own class so that createRemoteRepository and the files
     * directory can be reached.
     */
    private static FinanzOnlinePlusApplication app() {
        return (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void aReceiptInTheInboxOpensBecomesAnExpenseOrIsDeleted() {
        // Stores one receipt with two pictures in the private inbox; the returned group id is what
        // the gallery and expense intents must carry.
        long group = Receipts.storeGroup(AttachmentEntity.Inbox.PRIVATE, 2);
        // Waits until both pictures are observed and keeps them, because their file and thumbnail
        // paths are needed after the delete, when the repository no longer returns them.
        List<AttachmentEntity> pictures = LiveWait.value(app().createRemoteRepository().observeAttachmentsById(group), list -> list.size() == 2);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the private page, whose inbox holds the receipt
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        // Selecting the inbox menu item starts the inbox with an intent that Robolectric records
        // rather than runs, so the next line takes that intent and launches the activity from it.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_inbox));
        Activity inbox = LiveWait.launch(InboxActivity.class, shadowOf(home).getNextStartedActivity()).get();
        RecyclerView rows = inbox.findViewById(R.id.attachmentView);
        // The adapter fills asynchronously, so the test polls until exactly one row, the single
        // stored group, is listed.
        LiveWait.until("one inbox row", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list by hand makes the RecyclerView create its row views;
        // without this, getChildAt(0) would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        // the row shows how many pictures the receipt has
        assertEquals("2", ((TextView) row.findViewById(R.id.countText)).getText().toString());

        // A tap on the thumbnail starts the gallery for a result with the group id under
        // attachmentGroupId; the default of 0 makes a missing extra fail the check.
        row.findViewById(R.id.thumbnail).performClick();
        Intent gallery = shadowOf(inbox).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(group, gallery.getLongExtra("attachmentGroupId", 0L));

        // A tap elsewhere on the row opens the expense form instead, with the same group id under
        // a different key.
        row.performClick();
        Intent expense = shadowOf(inbox).getNextStartedActivityForResult().intent;
        assertEquals(ExpenseActivity.class.getName(), expense.getComponent().getClassName());
        assertEquals(group, expense.getLongExtra("extraAttachmentGroupId", 0L));

        // The delete button asks first, and only the positive button of the latest dialog goes on
        // to delete.
        row.findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the group has no attachments left in the repository before the files are
        // checked.
        LiveWait.value(app().createRemoteRepository().observeAttachmentsById(group), List::isEmpty);
        // the files of every picture of the receipt, not only of the row's first one
        for (AttachmentEntity picture : pictures) {
            // Polls for each picture until both its file and its thumbnail are gone from the files
            // directory, so a deletion that finishes later still passes.
            LiveWait.until("the receipt's files are deleted", () -> !new File(app().getFilesDir(), picture.getFilePath()).exists()
                    && !new File(app().getFilesDir(), picture.getThumbnailPath()).exists());
        }
    }

    @Test
    public void eachInboxHoldsItsOwnAndTheSharedReceiptsAndTheUnfinishedRecords() {
        // One receipt in each inbox; each page is expected to list two of them, its own and the
        // shared one.
        Receipts.storeGroup(AttachmentEntity.Inbox.BUSINESS, 1);
        Receipts.storeGroup(AttachmentEntity.Inbox.PRIVATE, 1);
        Receipts.storeGroup(AttachmentEntity.Inbox.BOTH, 1);
        // and an unfinished purchase and expense, waiting there too
        BookkeepingDao repository = app().createRemoteRepository();
        // A purchase with only a payment date, saved through the same repository and waited for
        // until it has a positive id.
        PurchaseInvoiceEntity purchase = new PurchaseInvoiceEntity();
        purchase.setPaymentDate(Receipts.thisYear(Calendar.JANUARY, 8));
        long purchaseId = LiveWait.value(repository.insertPurchase(purchase, new ArrayList<>(), null, null), id -> id > 0);
        PrivateExpenseEntity expense = new PrivateExpenseEntity();
        expense.setStartDate(Receipts.thisYear(Calendar.JANUARY, 9));
        // Likewise an expense with only a start date; both ids are later compared with the extras
        // of the edit screens.
        long expenseId = LiveWait.value(repository.saveExpense(expense, null, null, null), id -> id > 0);

        // chosenPage as the home screen sets it: 0 on the business page, 1 on the private one
        for (int page = 0; page <= 1; page++) {
            Intent open = new Intent(app(), InboxActivity.class).putExtra("chosenPage", page);
            Activity inbox = LiveWait.launch(InboxActivity.class, open).get();
            RecyclerView rows = inbox.findViewById(R.id.attachmentView);
            // Exactly two rows: of the three stored groups, the other page's own receipt must be
            // left out.
            LiveWait.until("two rows on page " + page, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
            // Reads the same list from the view model, without assuming any order in it.
            List<AttachmentEntity> shown = LiveWait.value(InboxActivity.obtainViewModel((InboxActivity) inbox).getAttachments(),
                    list -> list.size() == 2);
            AttachmentEntity.Inbox own = page == 0 ? AttachmentEntity.Inbox.BUSINESS : AttachmentEntity.Inbox.PRIVATE;
            // Whichever of the two entries is not the shared one must belong to this page; for
            // example, on page 0 with [BOTH, BUSINESS] the second entry is checked and must be
            // BUSINESS.
            assertEquals(own, shown.get(0).getInbox() == AttachmentEntity.Inbox.BOTH ? shown.get(1).getInbox() : shown.get(0).getInbox());

            // the unfinished purchases in the purchase list, the expenses in the expense list
            RecyclerView records = inbox.findViewById(page == 0 ? R.id.purchaseView : R.id.expensesView);
            // The adapter class names tell the two lists apart: page 0 uses PurchaseListAdapter
            // and page 1 uses InboxAdapter.
            String list = page == 0 ? "PurchaseListAdapter" : "InboxAdapter";
            LiveWait.until("the unfinished record's list", () -> records.getAdapter() != null);
            assertEquals(list, records.getAdapter().getClass().getSimpleName());
            LiveWait.until("the unfinished record", () -> records.getAdapter().getItemCount() == 1);
            records.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            records.layout(0, 0, 1080, 1920);
            View record = records.getChildAt(0);
            // The click listener may sit on a nested view, so the loop descends through first
            // children until it finds a view with a listener or one that is not a group.
            while (!record.hasOnClickListeners() && record instanceof ViewGroup) {
                record = ((ViewGroup) record).getChildAt(0);
            }
            record.performClick();
            Intent edit = shadowOf(inbox).getNextStartedActivityForResult().intent;
            assertEquals((page == 0 ? AddPurchaseActivity.class : ExpenseActivity.class).getName(), edit.getComponent().getClassName());
            // Both edit screens take the record id under extraInvoiceId.
            assertEquals(page == 0 ? purchaseId : expenseId, edit.getLongExtra("extraInvoiceId", 0L));
        }
    }
}
