/*
 * Records a private expense through ExpenseActivity the way a user would. A receipt arrives as an
 * activity result, the activity is recreated, the amount is skipped, a category is chosen, and the
 * steps that category asks for are filled until the overview shows. The amount is then entered
 * from the overview and the expense is saved. The stored row is checked for amount, description,
 * business share, reimbursement and attachment count. setUp waits for the private categories and
 * the current fiscal year, and tearDown resets the app.
 */
package at.gv.bmf.bmf2go.bookkeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.host.Receipts;
import at.gv.bmf.bmf2go.storage.Live;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseOverviewFragment;

/** A3: record a private expense on the ExpenseActivity screens. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseTest {

    private FinanzOnlinePlusApplication app;
    private BookkeepingDao repository;

    @BeforeClass
    public static void startHost() {
        Phone.startHost();
    }

    @Before
    public void setUp() {
        Phone.setUpDevice();
        // Receipts is set up with the device, before the test stores a receipt group through it.
        Receipts.setUpApp();
        app = (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
        repository = app.createRemoteRepository();
        // Blocks until 23 private categories are listed, so the category row can be tapped.
        Live.await(repository.observePrivateCategories(), l -> l != null && l.size() == 23);
        // the home screen creates the fiscal years on start
        Live.await(repository.observeAssetAt(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)));
    }

    @After
    public void tearDown() throws Exception {
        Live.resetApp();
    }

    @Test
    public void expenseEnteredOnTheScreensIsSaved() {
        ActivityController<ExpenseActivity> controller = Robolectric.buildActivity(ExpenseActivity.class,
                new Intent(app, ExpenseActivity.class)).setup();
        // a receipt taken with the camera from this screen, then the phone is turned
        controller.get().onActivityResult(2, Activity.RESULT_OK, new Intent()
                .putExtra("extraAttachmentGroupId", Receipts.storeGroup(AttachmentEntity.Inbox.PRIVATE, 1)));
        // recreate rebuilds the activity as after a rotation; the one attachment counted on the
        // saved expense shows the receipt group passed in before the rebuild was kept.
        ExpenseActivity activity = controller.recreate().get();
        // a mistake: the amount is left empty and entered later from the overview
        Screens.menu(activity, R.id.action_continue);
        Screens.tapRow(activity, "Büromaterial und Porti");
        Screens.menu(activity, R.id.action_continue);
        // the steps this category asks for, up to the overview
        for (int step = 0; step < 8 && !(Screens.current(activity) instanceof ExpenseOverviewFragment); step++) {
            String name = Screens.current(activity).getClass().getSimpleName();
            if (name.equals("BusinessPercentageFragment")) {
                Screens.type(activity, "80");
            } else if (name.equals("ExpenseReimbursementFragment")) {
                Screens.type(activity, "10,00");
            } else if (name.equals("DescriptionFragment")) {
                Screens.type(activity, "Toner");
            }
            Screens.menu(activity, R.id.action_continue);
        }
        assertTrue(Screens.current(activity) instanceof ExpenseOverviewFragment);
        // The Betrag row reopens the amount step, and action_done, not continue, brings the edit
        // back to the overview.
        Screens.tapRow(activity, "Betrag");
        Screens.type(activity, "49,90");
        Screens.menu(activity, R.id.action_done);
        assertTrue(Screens.current(activity) instanceof ExpenseOverviewFragment);
        List<String> overview = Screens.texts(activity);
        assertTrue(overview.toString(), overview.contains("49,90"));

        Screens.menu(activity, R.id.action_save);
        // Waits until the activity finishes after the save, before the toast and the database are
        // checked.
        Live.until(activity::isFinishing);
        assertEquals("Ausgabe gespeichert", ShadowToast.getTextOfLatestToast());
        PrivateExpenseEntity saved = Live.await(repository.observeAllPrivateExpenses(), l -> l != null && !l.isEmpty()).get(0);
        // 49,90 is stored in cents as 4990, and the business share is kept as the typed whole
        // number 80.
        assertEquals(4990, saved.getAmount());
        assertEquals("Toner", saved.getDescription());
        assertEquals(Integer.valueOf(80), saved.getBusinessPercentage());
        // the reimbursement was typed while the amount was still empty: above the amount, not taken
        assertEquals(0, saved.getReimbursement());
        assertEquals(1, saved.getAttachmentCount());
    }
}
