/*
 * Enters core data of the current fiscal year on the user, partner and children screens. It reads
 * what was stored through the repository, then reopens the screens and checks that the overview
 * shows the data again. Saving and loading finish on later looper turns, so every step waits
 * through LiveWait: for a fragment's binding by tag, for a stored value that meets a condition, or
 * for a view state. Each test starts from a fresh process, and screens are closed after each test
 * as well as mid-test before a screen is reopened. The last two tests check that leaving an input
 * at once does not crash and that copied entities keep their disability fields.
 */
package at.gv.bmf.bmf2go.coredata;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.NumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.ChildBinding;
import at.gv.bmf.bmf2go.databinding.ChildFirstnameBinding;
import at.gv.bmf.bmf2go.databinding.ChildrenOverviewBinding;
import at.gv.bmf.bmf2go.databinding.FragmentChildCalendarBinding;
import at.gv.bmf.bmf2go.databinding.FragmentPartnerOverviewBinding;
import at.gv.bmf.bmf2go.databinding.FragmentUserFirstnameBinding;
import at.gv.bmf.bmf2go.databinding.FragmentUserOverviewBinding;
import at.gv.bmf.bmf2go.databinding.UserCalendarBinding;
import at.gv.bmf.bmf2go.databinding.UserEmailBinding;
import at.gv.bmf.bmf2go.databinding.UserTaxFreeAmountBinding;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildBirthdayFragment;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildFirstNameFragment;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildrenActivity;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildrenOverviewFragment;
import at.gv.bmf.bmf2go.ui.coredata.partner.PartnerActivity;
import at.gv.bmf.bmf2go.ui.coredata.partner.PartnerFirstNameFragment;
import at.gv.bmf.bmf2go.ui.coredata.partner.PartnerLastNameFragment;
import at.gv.bmf.bmf2go.ui.coredata.partner.PartnerMarriageDateFragment;
import at.gv.bmf.bmf2go.ui.coredata.partner.PartnerOverviewFragment;
import at.gv.bmf.bmf2go.ui.coredata.user.EmailFragment;
import at.gv.bmf.bmf2go.ui.coredata.user.TaxFreeAmountFragment;
import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import at.gv.bmf.bmf2go.ui.coredata.user.UserOverviewFragment;
import at.gv.bmf.bmf2go.ui.coredata.user.UserTaxFreeAmountFragment;

/** Core data of a fiscal year entered on the user, partner and children screens and shown again. */
@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {

    @BeforeClass
    public static void startHost() {
        Phone.startHost();
    }

    @Before
    public void setUp() {
        Phone.setUpDevice();
        LiveWait.freshProcess();
    }

    @After
    public void closeScreens() {
        // Runs after every test, including one that failed an assertion, so no screen stays open
        // into the next test.
        LiveWait.closeScreens();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void userDataEnteredIsStoredAndShownAgainForTheYear() {
        FiscalYearEntity year = LiveWait.currentYear();
        UserActivity user = LiveWait.openUser(year, 102);

        FragmentUserOverviewBinding overview = LiveWait.binding(user, UserOverviewFragment.TAG);
        // Each overview row's rowLayout is the click target that opens that row's input fragment.
        overview.email.rowLayout.performClick();
        UserEmailBinding email = LiveWait.binding(user, EmailFragment.TAG);
        email.emailInput.setText("carla@example.at");
        LiveWait.clickMenu(user, R.id.action_save);

        // Waits until the stored user has the typed e-mail, then checks that it belongs to this
        // fiscal year.
        UserEntity stored = LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()),
                u -> "carla@example.at".equals(u.getEmail()));
        assertEquals(year.getId(), stored.getFiscalYearId());

        // Closing and reopening makes the new overview load the e-mail from storage instead of
        // keeping the open screen's state.
        LiveWait.closeScreens();
        UserActivity again = LiveWait.openUser(year, 102);
        FragmentUserOverviewBinding shown = LiveWait.binding(again, UserOverviewFragment.TAG);
        LiveWait.until("the overview shows the e-mail", () -> "carla@example.at".equals(shown.email.valueText.getText().toString()));
    }

    @Test
    public void partnerEnteredIsStoredAndShownAgainForTheYear() {
        FiscalYearEntity year = LiveWait.currentYear();
        // drawer "partner"
        Intent open = new Intent(context(), PartnerActivity.class);
        PartnerActivity partner = LiveWait.launch(PartnerActivity.class, open).get();

        FragmentPartnerOverviewBinding overview = LiveWait.binding(partner, PartnerOverviewFragment.TAG);
        overview.summaryView.rowLayout.performClick();
        FragmentUserFirstnameBinding first = LiveWait.binding(partner, PartnerFirstNameFragment.TAG);
        first.inputField.setText("Paul");
        LiveWait.clickMenu(partner, R.id.action_save);
        // as the user, goes on once the overview shows the saved name
        LiveWait.until("the overview shows the first name", () -> "Paul".equals(
                ((FragmentPartnerOverviewBinding) LiveWait.binding(partner, PartnerOverviewFragment.TAG)).summaryView.valueText.getText().toString()));
        // Reuses the binding fetched before the first save; its footer row opens the last-name
        // input.
        overview.footerView.rowLayout.performClick();
        FragmentUserFirstnameBinding last = LiveWait.binding(partner, PartnerLastNameFragment.TAG);
        last.inputField.setText("Gruber");
        LiveWait.clickMenu(partner, R.id.action_save);

        // The wait accepts the name in either field; getFullName then checks it went into the last
        // name, with Paul first and Gruber last giving "Paul Gruber".
        PartnerEntity stored = LiveWait.value(LiveWait.repository().observeProcessedById(year.getId()),
                p -> "Gruber".equals(p.getLastName()) || "Gruber".equals(p.getFirstName()));
        assertEquals("Paul Gruber", stored.getFullName());
        // a day the month lacks is saved as the month's last day, not as a day of the next month
        ((FragmentPartnerOverviewBinding) LiveWait.binding(partner, PartnerOverviewFragment.TAG)).actionView.rowLayout.performClick();
        UserCalendarBinding married = LiveWait.binding(partner, PartnerMarriageDateFragment.TAG);
        // pick asserts that 31 is accepted before April is chosen; with April's 30 days the stored
        // date must then be 2015-04-30.
        pick(married.dayPicker, 31);
        pick(married.monthPicker, 4);
        pick(married.yearPicker, 2015);
        LiveWait.clickMenu(partner, R.id.action_save);
        // Locale.ROOT keeps the formatted date independent of the device locale.
        assertEquals("2015-04-30", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(LiveWait.value(
                LiveWait.repository().observeProcessedById(year.getId()), p -> p.getMarried() != null).getMarried()));

        LiveWait.closeScreens();
        PartnerActivity again = LiveWait.launch(PartnerActivity.class, open).get();
        FragmentPartnerOverviewBinding shown = LiveWait.binding(again, PartnerOverviewFragment.TAG);
        // Both rows of the reopened overview must show the names loaded from storage.
        LiveWait.until("the overview shows the names", () -> "Paul".equals(shown.summaryView.valueText.getText().toString())
                && "Gruber".equals(shown.footerView.valueText.getText().toString()));
    }

    @Test
    public void childEnteredIsStoredAndShownAgainForTheYear() throws Exception {
        FiscalYearEntity year = LiveWait.currentYear();
        // drawer "children"
        Intent open = new Intent(context(), ChildrenActivity.class);
        ChildrenActivity children = LiveWait.launch(ChildrenActivity.class, open).get();

        ChildrenOverviewBinding overview = LiveWait.binding(children, ChildrenOverviewFragment.TAG);
        // Clicking the container before it has a listener would do nothing, so the wait needs the
        // listener and the loaded children list.
        LiveWait.until("the overview is ready", () -> overview.container.hasOnClickListeners()
                && ChildrenActivity.obtainViewModel(children).getChildrenLive().getValue() != null);
        overview.container.performClick();
        ChildFirstnameBinding first = LiveWait.binding(children, ChildFirstNameFragment.TAG);
        first.inputField.setText("Lena");
        LiveWait.clickMenu(children, R.id.action_save);

        ChildrenOverviewBinding listed = LiveWait.binding(children, ChildrenOverviewFragment.TAG);
        // One row per stored child; the row's binding is read from its inflated view to check the
        // first name shown.
        LiveWait.until("the overview lists the child", () -> listed.childrenLayout.getChildCount() == 1);
        ChildBinding row = androidx.databinding.DataBindingUtil.getBinding(listed.childrenLayout.getChildAt(0));
        assertEquals("Lena", row.firstNameRow.value.getText().toString());
        row.birthdayRow.getRoot().performClick();
        FragmentChildCalendarBinding birthday = LiveWait.binding(children, ChildBirthdayFragment.TAG);
        // The pickers are set to 10, 3 and 2015 and the expected date is 2015-03-10, so they are
        // day, month and year in that order.
        pick(birthday.firstPicker, 10);
        pick(birthday.secondPicker, 3);
        pick(birthday.thirdPicker, 2015);
        LiveWait.clickMenu(children, R.id.action_save);

        // The first save stored the child without a birthday, so the wait needs exactly one child
        // that has one.
        ChildEntity stored = LiveWait.value(LiveWait.repository().observeEntriesById(year.getId()),
                list -> list.size() == 1 && list.get(0).getBirthday() != null).get(0);
        assertEquals("Lena", stored.getFirstName());
        assertEquals("2015-03-10", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(stored.getBirthday()));

        LiveWait.closeScreens();
        ChildrenActivity again = LiveWait.launch(ChildrenActivity.class, open).get();
        ChildrenOverviewBinding shown = LiveWait.binding(again, ChildrenOverviewFragment.TAG);
        // Needs one row and "Lena" among the texts shown on the reopened screen.
        LiveWait.until("the overview shows the child again", () -> shown.childrenLayout.getChildCount() == 1
                && Phone.textsOf(again).contains("Lena"));
    }

    @Test
    public void leavingTheTaxFreeAmountInputAtOnceDoesNotCrash() {
        // The path is overview, tax-free amount row, second option and then continue, which opens
        // the follow-up amount input.
        UserActivity user = LiveWait.openUser(LiveWait.currentYear(), 102);
        ((FragmentUserOverviewBinding) LiveWait.binding(user, UserOverviewFragment.TAG)).taxFreeAmount.rowLayout.performClick();
        ((UserTaxFreeAmountBinding) LiveWait.binding(user, TaxFreeAmountFragment.TAG)).row2.rowButton.performClick();
        LiveWait.clickMenu(user, R.id.action_continue);
        LiveWait.binding(user, UserTaxFreeAmountFragment.TAG);
        // the screen is left before the 200 ms focus task runs
        LiveWait.closeScreens();
        // Advances the looper 200 ms after the screens close so the delayed focus task fires with
        // no screen left; the test passes if nothing throws.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void nextYearsCopyKeepsTheDisability() {
        PartnerEntity partner = new PartnerEntity();
        partner.setDisabled(true);
        partner.setDisabledPercentage(50);
        partner.setDisabledDietType(PartnerEntity.DietType.TYPE_G);
        // Each copy must equal its original with the disability fields set; the partner sets flag,
        // percentage and diet type, while user and child set only the diet type.
        assertEquals(partner, new PartnerEntity(partner));
        UserEntity user = new UserEntity();
        user.setDisabledDietType(PartnerEntity.DietType.TYPE_G);
        assertEquals(user, new UserEntity(user));
        ChildEntity child = new ChildEntity();
        child.setDisabledDietType(PartnerEntity.DietType.TYPE_G);
        assertEquals(child, new ChildEntity(child));
    }

    /**
     * NumberPicker.setValue adjusts a value outside its range, so reading the value back confirms
     * it was taken unchanged.
     */
    private static void pick(NumberPicker picker, int value) {
        picker.setValue(value);
        assertEquals(value, picker.getValue());
    }
}
