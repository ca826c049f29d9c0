/*
 * Checks the refund forecast against the loopback calculator end to end. The test enters a degree
 * of disability and a yearly salary through the user and forecast screens. It waits for both to be
 * stored, then reopens the forecast so the app asks the calculator and keeps the answer in shared
 * preferences. It posts the same input model to the calculator itself and compares that answer
 * with the stored credit and the amount shown. Raising the degree must lead to a new, larger
 * stored forecast. The host is started once per class, and each test gets a fresh process with its
 * screens closed afterwards.
 */
package at.gv.bmf.bmf2go.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.DisabilityFragmentBinding;
import at.gv.bmf.bmf2go.databinding.ForecastOverviewBinding;
import at.gv.bmf.bmf2go.databinding.FragmentUserOverviewBinding;
import at.gv.bmf.bmf2go.databinding.ForecastSalaryBinding;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.model.InputModel;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.coredata.user.DisabilityFragment;
import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import at.gv.bmf.bmf2go.ui.coredata.user.UserOverviewFragment;
import at.gv.bmf.bmf2go.ui.forecast.ForecastActivity;
import at.gv.bmf.bmf2go.ui.forecast.ForecastFragment;
import at.gv.bmf.bmf2go.ui.forecast.ForecastSalaryFragment;
import at.gv.bmf.bmf2go.ui.forecast.ForecastViewModel;
import loopback.LoopbackServers;

/** The refund forecast for the figures entered, computed by the loopback calculator. */
@RunWith(RobolectricTestRunner.class)
public class RefundForecastTest {

    /**
     * Kept from host start-up so the test can read the calculator's address.
     */
    private static LoopbackServers servers;

    @BeforeClass
    public static void startHost() {
        servers = Phone.startHost();
    }

    @Before
    public void setUp() {
        Phone.setUpDevice();
        // A fresh process per test, so state from an earlier test is not carried over.
        LiveWait.freshProcess();
    }

    @After
    public void closeScreens() {
        // Closes screens left open by a test.
        LiveWait.closeScreens();
    }

    @Test
    public void forecastForTheEnteredSalaryShowsTheCalculatorsAnswer() throws Exception {
        FiscalYearEntity year = LiveWait.currentYear();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

        // user data: a degree of disability of 50 %
        UserActivity user = LiveWait.openUser(year, 102);
        FragmentUserOverviewBinding overview = LiveWait.binding(user, UserOverviewFragment.TAG);
        overview.disability.rowLayout.performClick();
        DisabilityFragmentBinding disability = LiveWait.binding(user, DisabilityFragment.TAG);
        disability.switchControl.setChecked(true);
        disability.inputField.setText("50");
        LiveWait.clickMenu(user, R.id.action_save);
        // Waits until the user category of the year holds 50, so the later input model is built
        // with the saved degree.
        LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()), u -> u.getDisabledPercentage() == 50);
        // Closed here so the forecast screen below starts on its own.
        LiveWait.closeScreens();

        // drawer "forecast": no salary yet, so the salary step comes first
        ForecastActivity forecast = LiveWait.launch(ForecastActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForecastActivity.class)).get();
        ForecastSalaryBinding salary = LiveWait.binding(forecast, ForecastSalaryFragment.TAG);
        // the salary is saved for the year and user the screen loads: a slow machine types before they arrive
        ForecastViewModel model = ForecastActivity.obtainViewModel(forecast);
        // Until both values exist, the typed salary would have no year or user to be saved for.
        LiveWait.until("the year and user", () -> model.getSelectedFiscalYear().getValue() != null
                && model.getSelectedUser().getValue() != null);
        salary.salaryInput.setText("42000");
        LiveWait.clickMenu(forecast, R.id.action_activate);
        // no occupation group yet: "later"; no child to add: "done" leads up to the main screen
        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        clickDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
        // The salary is stored in cents: 42000 becomes 4200000; the null check keeps the unboxing
        // from failing before it is saved.
        LiveWait.value(LiveWait.repository().observeCategoryById(year.getId()), u -> u.getSalary() != null && u.getSalary() == 4200000);

        // the forecast again from the drawer: the overview asks the calculator
        ForecastActivity again = LiveWait.launch(ForecastActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForecastActivity.class)).get();
        String key = "prefLastTaxForecastCredit_" + year.getYear();
        // The app keeps its forecast under a key per year; its presence shows the calculator has
        // answered.
        LiveWait.until("the forecast answer is kept", () -> prefs.contains(key));

        // the calculator's answer for the app's own input model of the year
        InputModel input = LiveWait.value(LiveWait.repository().observeInvoiceDetails(year), i -> true);
        assertTrue(input.isBehinderungEigen());
        // 42000 spread over 14 monthly payments gives 42000 / 14 = 3000.0 a month.
        assertEquals("the yearly salary in its 14 monthly amounts", 3000.0, input.getMonatsbrutto(), 0.001);
        // The test asks the calculator itself so the expected value comes from the same service as
        // the app's.
        JsonObject answer = post(servers.properties().get(LoopbackServers.CALCULATOR), new Gson().toJson(input));
        // The kept credit is the calculator's yearly advantage times 100, in cents.
        assertEquals(answer.get("JaehrlicherSteuervorteil").getAsInt() * 100, prefs.getInt(key, -1));
        assertTrue(prefs.contains("prefLastTaxForecastDate_" + year.getYear()));
        assertTrue("a tax advantage for the disability", answer.get("JaehrlicherSteuervorteil").getAsInt() > 0);
        ForecastOverviewBinding shownOverview = LiveWait.binding(again, ForecastFragment.TAG);
        // The expected text is built with the same formatter and arguments from the stored cents,
        // so it matches the shown text exactly.
        String shown = FormatUtils.formatCurrencySpanned(prefs.getInt(key, -1), 0.5f, 1.0f).toString();
        LiveWait.until("the overview shows the forecast", () -> shown.equals(shownOverview.textFive.getText().toString()));
        // the line above the amount (forecastOfflineLabelNegativ, shown for zero or more) reads as the tax return's refund line
        assertEquals(again.getString(R.string.tax_return_forecast_positive),
                shownOverview.textThirteen.isShown() ? shownOverview.textThirteen.getText().toString() : "(hidden)");

        // the data change (a degree of 70 %): the forecast is computed again and kept
        UserActivity change = LiveWait.openUser(year, 102);
        // The disability switch is already on from the first save, so only the degree is changed.
        LiveWait.<FragmentUserOverviewBinding>binding(change, UserOverviewFragment.TAG).disability.rowLayout.performClick();
        LiveWait.<DisabilityFragmentBinding>binding(change, DisabilityFragment.TAG).inputField.setText("70");
        LiveWait.clickMenu(change, R.id.action_save);
        // Waits until the input model reflects 70 before asking the calculator for the expected
        // new value.
        InputModel changed = LiveWait.value(LiveWait.repository().observeInvoiceDetails(year), i -> i.getBehinderungEigenGrad() == 70);
        int recomputed = post(servers.properties().get(LoopbackServers.CALCULATOR), new Gson().toJson(changed))
                .get("JaehrlicherSteuervorteil").getAsInt() * 100;
        // A higher degree must yield a larger tax advantage than the 50 % answer.
        assertTrue(recomputed > answer.get("JaehrlicherSteuervorteil").getAsInt() * 100);
        // The app recomputes on its own after the save; the wait ends once the kept value equals
        // the calculator's new answer.
        LiveWait.until("the forecast is computed again", () -> prefs.getInt(key, -1) == recomputed);
    }

    private static void clickDialog(int button) {
        // Dialogs open asynchronously, so the wait is for the latest one to be showing before a
        // button is clicked.
        LiveWait.until("the question", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the main looper so the button's handlers and any follow-up screen actions complete
        // before the next step.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Posts a JSON body and parses the reply as a JSON object; on an error status getInputStream
     * throws, which fails the test.
     */
    private static JsonObject post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Bearer ");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The request body is written as UTF-8, matching the declared charset, and the stream is
        // closed before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
