/*
 * Drives the contacts screen under Robolectric against a freshly reset app that holds two inserted
 * suppliers, and checks each user action both on screen and in the database. Setup inserts the
 * rows through onDisk. The tests launch ContactActivity and use Run.waitFor to poll Phone.textsOf
 * until the list shows the expected names. They then act through menuOf, which finds a row's
 * options button and then the matching item in the popup window. Database reads after each action
 * also go through onDisk, so they run on the disk executor while the test thread blocks on the
 * result.
 */
package at.gv.bmf.bmf2go.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.MenuItem;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.fixture.a1.Run;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.storage.db.local.dao.CustomerDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.SupplierDao;

/** Contacts (drawer → ContactActivity): a supplier renamed and one deleted, in the database too. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    private SupplierDao suppliers;
    /**
     * Row ids returned by insert for the two suppliers, kept so the same rows can be read back by
     * id after renaming and deleting.
     */
    private long maier;
    private long huber;

    @BeforeClass
    public static void host() {
        // Runs once for the class, before any @Before method or test.
        Phone.startHost();
    }

    /** Two suppliers the user's purchases brought in. */
    @Before
    public void suppliers() {
        // Reset first, so the inserts below go into the app instance that the test then launches
        // the screen against.
        Run.freshApp();
        suppliers = Run.app().getLocalDatabase().getDatabase().getSaleInvoiceDao();
        // Each insert runs on the disk executor and is waited for, so both rows exist before any
        // screen is launched.
        maier = onDisk(() -> suppliers.insert(new SupplierEntity("Papier Maier")));
        huber = onDisk(() -> suppliers.insert(new SupplierEntity("Bäckerei Huber")));
    }

    @Test
    public void aRenamedSupplierShowsChangedAndADeletedOneIsGone() {
        ContactActivity screen = Run.launch(new Intent(Run.app(), ContactActivity.class));
        // menuOf only looks at rows already laid out in the RecyclerView, so both names must be
        // visible before any action is taken.
        Run.waitFor("the suppliers", () -> Phone.textsOf(screen).contains("Papier Maier") && Phone.textsOf(screen).contains("Bäckerei Huber"));

        menuOf(screen, "Papier Maier", R.id.action_change);
        Dialog rename = Run.dialog();
        // The first EditText in the dialog's decor view, found depth first, is taken as the name
        // field, and it must be prefilled with the current name.
        EditText name = findEditText(rename.getWindow().getDecorView());
        assertEquals("Papier Maier", name.getText().toString());
        name.setText("Papier Mayr");
        Run.confirmDialog();
        // The test waits for the new name and then checks that the old one is absent, which shows
        // the row was replaced rather than a second row added.
        Run.waitFor("the new name", () -> Phone.textsOf(screen).contains("Papier Mayr"));
        assertFalse(Phone.textsOf(screen).contains("Papier Maier"));
        // Reading the same id back from the database shows the rename was stored and not only
        // displayed.
        assertEquals("Papier Mayr", onDisk(() -> suppliers.getById(maier).getName()));

        menuOf(screen, "Bäckerei Huber", R.id.action_delete);
        // Delete asks first: the confirmation text, formatted with the contact's name, must be on
        // screen before the dialog is confirmed.
        assertTrue(Phone.textsOf(screen).contains(Run.text(R.string.dialog_contact_delete_text, "Bäckerei Huber")));
        Run.confirmDialog();
        Run.waitFor("the supplier gone", () -> !Phone.textsOf(screen).contains("Bäckerei Huber"));
        // The row can still be fetched by id but is flagged deleted, and the lookup of active
        // suppliers by that name finds nothing.
        assertTrue(onDisk(() -> suppliers.getById(huber).isDeleted()));
        assertNull(onDisk(() -> suppliers.getActiveByName("Bäckerei Huber")));
    }

    @Test
    public void theTabsSeparateSuppliersFromCustomersAndTheSearchNarrowsTheList() {
        CustomerDao customers = Run.app().getLocalDatabase().getDatabase().getSupplierDao();
        // This customer is added only in this test, so the other test sees suppliers alone.
        long gruber = onDisk(() -> customers.insert(new CustomerEntity("Kanzlei Gruber")));
        ContactActivity screen = Run.launch(new Intent(Run.app(), ContactActivity.class));
        // On launch, before any tab is tapped, the suppliers and the customer are listed together.
        Run.waitFor("all contacts", () -> Phone.textsOf(screen).containsAll(List.of("Papier Maier", "Bäckerei Huber", "Kanzlei Gruber")));

        Run.tap(screen, Run.text(R.string.tab_contacts_customers));
        // Each tab switch is checked both ways, with one name that must appear and one that must
        // vanish, so a list that only adds rows would fail.
        Run.waitFor("the customers only", () -> Phone.textsOf(screen).contains("Kanzlei Gruber") && !Phone.textsOf(screen).contains("Papier Maier"));
        Run.tap(screen, Run.text(R.string.tab_contacts_suppliers));
        Run.waitFor("the suppliers only", () -> Phone.textsOf(screen).contains("Papier Maier") && !Phone.textsOf(screen).contains("Kanzlei Gruber"));

        // The search field is the first EditText in the screen's view tree. "hub" must keep
        // "Bäckerei Huber" and drop "Papier Maier", so matching is by substring and ignores case.
        findEditText(screen.getWindow().getDecorView()).setText("hub");
        Run.waitFor("the supplier searched", () -> !Phone.textsOf(screen).contains("Papier Maier"));
        assertTrue(Phone.textsOf(screen).contains("Bäckerei Huber"));
        findEditText(screen.getWindow().getDecorView()).setText("zzz");
        // A term matching nothing shows the empty-result text rather than just an empty list.
        Run.waitFor("no contact found", () -> Phone.textsOf(screen).contains(Run.text(R.string.contact_no_results)));

        // A customer deleted on the customers' tab is gone from the database.
        findEditText(screen.getWindow().getDecorView()).setText("");
        // The search was cleared first, so the customer is not filtered out when the tab changes.
        Run.tap(screen, Run.text(R.string.tab_contacts_customers));
        Run.waitFor("the customer", () -> Phone.textsOf(screen).contains("Kanzlei Gruber"));
        menuOf(screen, "Kanzlei Gruber", R.id.action_delete);
        Run.confirmDialog();
        Run.waitFor("the customer gone", () -> !Phone.textsOf(screen).contains("Kanzlei Gruber"));
        // Customers are also flagged deleted rather than removed, and are checked through the
        // CustomerDao captured above.
        assertTrue(onDisk(() -> customers.getById(gruber).isDeleted()));
    }

    /** Taps the row's options button and chooses the menu item. */
    private static void menuOf(ContactActivity screen, String contact, int action) {
        // Only rows currently attached as children are searched, so the contact's row must be on
        // screen. The loop stops at the first row that holds the text.
        RecyclerView list = screen.findViewById(R.id.contactView);
        View options = null;
        for (int i = 0; i < list.getChildCount() && options == null; i++) {
            View row = list.getChildAt(i);
            if (Run.findText(row, contact) != null) {
                options = row.findViewById(R.id.options);
            }
        }
        // Fails with the contact's name when no visible row matched, before performClick could be
        // called on null.
        assertTrue("a row for " + contact, options != null);
        options.performClick();
        // Lets the click's pending main-thread work run, so the popup window exists before it is
        // looked up.
        Run.idle();
        // The popup menu is a window of its own with the menu items in a list.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last window registered with WindowManagerGlobal is taken as the popup opened by the
        // click just made. Its ListView holds the menu items.
        ListView items = findList(windows.get(windows.size() - 1));
        for (int position = 0; position < items.getAdapter().getCount(); position++) {
            // Items are matched by menu id, not by title, so the same helper serves both change
            // and delete.
            if (((MenuItem) items.getAdapter().getItem(position)).getItemId() == action) {
                items.performItemClick(items.getChildAt(position), position, items.getAdapter().getItemId(position));
            }
        }
        // Idles again so the chosen action, such as opening a dialog, has run before the caller
        // continues.
        Run.idle();
    }

    /** Database work runs off the main thread, on the app's disk executor. */
    private static <T> T onDisk(Supplier<T> work) {
        try {
            // supplyAsync hands the work to the app's disk executor, and get blocks the test
            // thread until the work finishes, then returns its value.
            return CompletableFuture.supplyAsync(work, Run.app().getAppExecutors().getDiskExecutor()).get();
        } catch (Exception e) {
            // Any failure, including one thrown by the work and wrapped by get, is rethrown as an
            // AssertionError, so the test fails without needing checked exceptions.
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree
     * holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search, for an EditText. With several fields, the one earliest in child
     * order is returned.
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
