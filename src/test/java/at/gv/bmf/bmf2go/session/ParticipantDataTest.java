/*
 * Tests fetching employer data, pay data and the tax indication from the loopback tax portal after
 * eID login. Each test registers a citizen and opens a user screen by key (101 for dockets, 100
 * for other income), presses its request button, and lets EidLogin.complete route the callback
 * back to UserActivity. It then waits for the stored UserEntity of the year, and its employers, to
 * reach the expected values, and for the screen to show them. The third test covers a citizen
 * whose pay slips are all from last year and expects an empty but completed docket result.
 */
package at.gv.bmf.bmf2go.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.FragmentUserOtherIncomeBinding;
import at.gv.bmf.bmf2go.databinding.UserDocketBinding;
import at.gv.bmf.bmf2go.host.EidLogin;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.ui.coredata.user.DocketListFragment;
import at.gv.bmf.bmf2go.ui.coredata.user.OtherIncomeFragment;
import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import loopback.LoopbackServers;
import loopback.TaxPortalServer;

/** Employer and pay data and the tax indication fetched from the tax portal into the user's year. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantDataTest {

    /**
     * Set once by startHost; every test registers its own citizen on this shared portal.
     */
    private static LoopbackServers servers;

    @BeforeClass
    public static void startHost() {
        servers = Phone.startHost();
    }

    @Before
    public void setUp() {
        Phone.setUpDevice();
        LiveWait.freshProcess();
    }

    @After
    public void closeScreens() {
        LiveWait.closeScreens();
    }

    /** Berta works for two employers at the same time this year: two pay slips, mandatory assessment. */
    private static FiscalYearEntity registerBerta() {
        FiscalYearEntity year = LiveWait.currentYear();
        // The dates come from the year entity, so they fall inside the year the screen shows.
        int y = year.getYear();
        servers.taxPortal().register(new TaxPortalServer.Citizen("82002", "Berta", "Huber", "1979-11-02", "1234021179"))
                .paySlip("Bau AG", "Wien", y + "-01-01", y + "-06-30", "21000.00")
                .paySlip("Handel GmbH", "Graz", y + "-05-01", y + "-12-31", "18000.00");
        servers.taxPortal().setEidIdentity("82002");
        return year;
    }

    @Test
    public void employerDataFetchedAfterLoginIsStoredAndShown() throws Exception {
        FiscalYearEntity year = registerBerta();

        // docket screen (UserActivity.startUserForEdit): request the status
        UserActivity user = LiveWait.openUser(year, 101);
        UserDocketBinding dockets = DataBindingUtil.getBinding(
                user.getSupportFragmentManager().findFragmentByTag(DocketListFragment.TAG).getView());
        dockets.secondActionButton.performClick();
        Intent back = EidLogin.complete(user);
        EidLogin.assertReturnsTo(UserActivity.class, back);
        assertEquals(101, back.getIntExtra("EXTRA_EDIT_USER_KEY", -1));

        // The null check keeps unboxing from failing while the count has not been fetched yet.
        UserEntity stored = LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()),
                u -> u.getDocketsCount() != null && u.getDocketsCount() == 2);
        assertEquals(Boolean.TRUE, stored.getDocketsStatus());
        // Employers are stored under the user entity's id, not the fiscal year id; the wait ends
        // once both have been stored.
        List<EmployerEntity> employers = LiveWait.value(LiveWait.repository().observeItemsOfId(stored.getId()),
                list -> list.size() == 2);
        List<String> names = new ArrayList<>();
        for (EmployerEntity employer : employers) {
            // Combines name and address as "Bau AG, Wien", so both fields are checked at once.
            names.add(employer.getName() + ", " + employer.getAddress());
        }
        assertTrue(names.toString(), names.contains("Bau AG, Wien") && names.contains("Handel GmbH, Graz"));
        LiveWait.until("the list shows the employers", () -> Phone.textsOf(user).toString().contains("Handel GmbH"));
        // All four texts have to be on screen together.
        List<String> switchWords = List.of(user.getString(R.string.tax_check_dockets_subtitle),
                user.getString(R.string.complete), user.getString(R.string.label_user_tax_status_330), user.getString(R.string.yes));
        LiveWait.until("the pay-slip switches and their titles show their words", () -> Phone.textsOf(user).containsAll(switchWords));
    }

    @Test
    public void taxIndicationFetchedAfterLoginIsStoredAndShown() throws Exception {
        FiscalYearEntity year = registerBerta();

        // other-income screen (UserActivity.startUser): request the status
        UserActivity user = LiveWait.openUser(year, 100);
        FragmentUserOtherIncomeBinding income = DataBindingUtil.getBinding(
                user.getSupportFragmentManager().findFragmentByTag(OtherIncomeFragment.TAG).getView());
        // Waiting for the button's label makes sure the fragment is bound before it is clicked.
        LiveWait.until("the request button shows its word", () -> Phone.textsOf(user).contains(user.getString(R.string.btn_request_status)));
        income.saveButton.performClick();
        Intent back = EidLogin.complete(user);
        EidLogin.assertReturnsTo(UserActivity.class, back);
        // 100 is the key the screen was opened with.
        assertEquals(100, back.getIntExtra("EXTRA_EDIT_USER_KEY", -1));

        // simultaneous pay slips: the portal indicates a mandatory assessment
        LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()), u -> Boolean.TRUE.equals(u.getOtherIncomeFONStatus()));
        // The expected label is formatted with the fiscal year's number.
        String shown = user.getString(R.string.label_other_income_fon_l1, year.getYear());
        LiveWait.until("the screen shows the indication", () -> shown.equals(income.statusText.getText().toString()));
    }

    @Test
    public void aYearWithoutPaySlipsIsStoredAsNoDockets() throws Exception {
        FiscalYearEntity year = LiveWait.currentYear();
        // pay slips of last year only: the portal answers ERR-0241 for this year
        servers.taxPortal().register(new TaxPortalServer.Citizen("83003", "Clara", "Moser", "1995-05-05", "1235050595"))
                .paySlip("Alt GmbH", "Graz", (year.getYear() - 1) + "-01-01", (year.getYear() - 1) + "-12-31", "30000.00");
        // Only this citizen's slips, from last year, exist on the portal.
        servers.taxPortal().setEidIdentity("83003");

        UserActivity user = LiveWait.openUser(year, 101);
        // The second action button requests the docket status.
        LiveWait.<UserDocketBinding>binding(user, DocketListFragment.TAG).secondActionButton.performClick();
        EidLogin.complete(user);

        // Waits on the update timestamp rather than on the count, because here the count becomes
        // zero.
        UserEntity stored = LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()),
                u -> u.getDocketsLastUpdateTimestamp() != null);
        assertEquals(Integer.valueOf(0), stored.getDocketsCount());
        assertEquals(Boolean.TRUE, stored.getDocketsStatus());
        // A predicate that accepts any list returns the first value; this must be empty, because
        // last year's employer is not stored.
        assertTrue(LiveWait.value(LiveWait.repository().observeItemsOfId(stored.getId()), list -> true).isEmpty());
        // no error screen for it
        LiveWait.until("the count is shown", () -> Phone.textsOf(user).toString()
                .contains(user.getResources().getQuantityString(R.plurals.user_docket_count_info, 0, 0)));
    }
}
