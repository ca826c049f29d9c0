/*
 * Drives the asset register end to end: a new asset is entered step by step with its amount left
 * out, the save is refused, and the amount is then filled in from the overview. The saved asset is
 * checked in the database and in the list, opened again from the list, edited in one step and
 * saved back onto the same row. The list is then exported as a password-protected ZIP. setUp
 * clears the keys and waits for the contacts and the current fiscal year, and tearDown resets the
 * app, so each run starts fresh; the expected depreciation figures depend on the current month
 * through isSecondHalf.
 */
package at.gv.bmf.bmf2go.bookkeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import net.lingala.zip4j.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import java.util.Calendar;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.AssetHolder;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.storage.Live;
import at.gv.bmf.bmf2go.ui.asset.AssetActivity;
import at.gv.bmf.bmf2go.ui.asset.AssetDescriptionFragment;
import at.gv.bmf.bmf2go.ui.asset.AssetDurationFragment;
import at.gv.bmf.bmf2go.ui.asset.AssetInvoiceFragment;
import at.gv.bmf.bmf2go.ui.asset.AssetListFragment;
import at.gv.bmf.bmf2go.ui.asset.AssetOverviewFragment;
import at.gv.bmf.bmf2go.ui.asset.AssetSupplierFragment;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;

/** A3: the asset register (AssetActivity): a new asset through its steps, its overview, the list. */
@RunWith(RobolectricTestRunner.class)
public class AssetTest {

    private FinanzOnlinePlusApplication app;
    private BookkeepingDao repository;
    /**
     * Calendar year of the run; the figures, the asset number and the end year asserted below all
     * assume the new asset falls in this year.
     */
    private int year;

    @BeforeClass
    public static void startHost() {
        Phone.startHost();
    }

    @Before
    public void setUp() throws Exception {
        Phone.setUpDevice();
        app = (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
        // Deletes every stored key before each run, so no key left by an earlier test is present.
        app.createKeyManager().deleteAll();
        repository = app.createRemoteRepository();
        // Blocks until the contact list holds 44 entries, so the screens open only once that data
        // is in place.
        Live.await(repository.observeAllContacts(), l -> l != null && l.size() == 44);
        year = Calendar.getInstance().get(Calendar.YEAR);
        // Waits until the entry for the current year can be read, before the asset screens are
        // opened.
        Live.await(repository.observeAssetAt(year));
    }

    @After
    public void tearDown() throws Exception {
        Live.resetApp();
    }

    @Test
    public void assetEnteredOnTheScreensIsListedWithItsDepreciationAndExported() throws Exception {
        AssetActivity activity = Robolectric.buildActivity(AssetActivity.class,
                new Intent(app, AssetActivity.class)).setup().get();
        Screens.menu(activity, R.id.action_new);
        // The order of the steps is not fixed here, so each pass reads the shown step by its class
        // name and enters what that step asks for. The cap of 10 passes ends the loop if a step
        // never moves on, and the assertion after it then fails.
        for (int step = 0; step < 10 && !(Screens.current(activity) instanceof AssetOverviewFragment); step++) {
            String name = Screens.current(activity).getClass().getSimpleName();
            switch (name) {
                case "AssetInvoiceFragment":
                    // a mistake: the amount is left empty
                    break;
                case "CategorySelectionFragment":
                    Screens.tapRow(activity, "EDV");
                    break;
                case "AssetDescriptionFragment":
                    Screens.type(activity, "Laptop");
                    break;
                case "AssetDurationFragment":
                    Screens.type(activity, "3");
                    break;
                case "AssetSupplierFragment":
                    Screens.type(activity, "Elektro Markt");
                    break;
                // Steps that need no input are passed with continue alone.
                default:
                    break;
            }
            Screens.menu(activity, R.id.action_continue);
        }
        assertTrue(Screens.current(activity) instanceof AssetOverviewFragment);
        // an asset without an amount is not saved; the amount row leads back to its step
        Screens.menu(activity, R.id.action_save);
        assertEquals("Bitte alle Angaben ausfüllen.", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.current(activity) instanceof AssetOverviewFragment);
        // The empty amount is shown as € 0,00, so tapping that row opens the amount step again.
        Screens.tapRow(activity, "€ 0,00");
        assertTrue(Screens.current(activity) instanceof AssetInvoiceFragment);
        // Typed in the German format, with a thousands point and a decimal comma; it is stored in
        // cents as 120000, as checked after the save.
        Screens.type(activity, "1.200,00");
        Screens.menu(activity, R.id.action_continue);
        assertTrue(Screens.current(activity) instanceof AssetOverviewFragment);
        // Waits until the supplier text appears, so the overview has its data before its rows are
        // read.
        List<String> overview = Screens.textsOnceShown(activity, "Elektro Markt");
        assertTrue(overview.toString(), overview.containsAll(Arrays.asList("Laptop", "EDV", "Elektro Markt", "3 Jahre")));
        // acquired in the second half of the year: half of a third in the first year, the last half in year 4
        assertTrue(overview.toString(), overview.contains(isSecondHalf() ? "€ 200,00" : "€ 400,00"));
        // the value at 31.12. is the amount less that year's depreciation
        assertEquals(isSecondHalf() ? "€ 1.000,00" : "€ 800,00", overview.get(overview.indexOf("Buchwert 31.12." + year) + 1));

        Screens.menu(activity, R.id.action_save);
        assertTrue(Screens.current(activity) instanceof AssetListFragment);
        // Waits until at least one asset is stored, since the save is observed through live data
        // rather than read at once.
        AssetHolder saved = Live.await(repository.observeAssetHolders(false), l -> l != null && !l.isEmpty()).get(0);
        assertEquals(120000, saved.getAssetEntity().getAmount());
        assertEquals(3, saved.getAssetEntity().getDuration());
        assertEquals("Elektro Markt", saved.getAssetEntity().getSupplier());
        assertEquals("EDV", saved.getCategory().getName());
        List<String> list = Screens.textsOnceShown(activity, "1.200,00");
        assertTrue(list.toString(), list.contains("1.200,00"));
        // The list shows the asset number built from AN, the year and a three-digit count, here
        // 001 for the only asset.
        assertTrue(list.toString(), list.contains("AN " + year + "-001"));
        // End year of the depreciation: with a full first year the third and last year is year +
        // 2; with the half-year rule the remaining half falls in year + 3.
        assertTrue(list.toString(), list.contains("3 Jahre, bis " + (year + (isSecondHalf() ? 3 : 2))));

        // edit: the asset from the list, its rows open their own steps, the change is saved on it
        Screens.tapRow(activity, "AN " + year + "-001");
        assertTrue(Screens.current(activity) instanceof AssetOverviewFragment);
        Screens.tapRow(activity, "Elektro Markt");
        assertTrue(Screens.current(activity) instanceof AssetSupplierFragment);
        // popBackStack leaves the step without a change and returns to the overview, so the next
        // row can be tapped there.
        activity.getSupportFragmentManager().popBackStack();
        Screens.tapRow(activity, "3 Jahre");
        assertTrue(Screens.current(activity) instanceof AssetDurationFragment);
        activity.getSupportFragmentManager().popBackStack();
        Screens.tapRow(activity, "Laptop");
        assertTrue(Screens.current(activity) instanceof AssetDescriptionFragment);
        Screens.type(activity, "Notebook");
        Screens.menu(activity, R.id.action_continue);
        assertTrue(Screens.texts(activity).contains("Notebook"));
        Screens.menu(activity, R.id.action_save);
        assertTrue(Screens.current(activity) instanceof AssetListFragment);
        // Waits until the one stored asset carries the new description; the size of one also shows
        // the edit did not add a second asset.
        List<AssetHolder> edited = Live.await(repository.observeAssetHolders(false),
                l -> l != null && l.size() == 1 && "Notebook".equals(l.get(0).getAssetEntity().getDescription()));
        // The same id and the unchanged amount show the save updated the existing asset.
        assertEquals(saved.getAssetEntity().getId(), edited.get(0).getAssetEntity().getId());
        assertEquals(120000, edited.get(0).getAssetEntity().getAmount());

        // export of the list: a ZIP with the password the dialog offers, after the lock screen check
        Screens.menu(activity, R.id.action_export);
        // The first positive tap passes the export prompt; the dialog then shown holds the offered
        // password in its first EditText.
        Screens.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        EditText passwordBox = Screens.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).get(0);
        String password = passwordBox.getText().toString();
        assertEquals(6, password.length());
        // The second positive tap accepts the password; the export then waits for the device
        // credential, which confirmDeviceCredential answers.
        Screens.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.confirmDeviceCredential(activity);
        // A one-element array lets the lambda keep the started intent, since a lambda may only
        // capture effectively final locals; Live.until retries until an activity has been started.
        Intent[] started = new Intent[1];
        Live.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent export = started[0];
        assertEquals(ExportActivity.class.getName(), export.getComponent().getClassName());
        assertEquals(password, export.getStringExtra("exportPassword"));
        // ExportActivity receives the same password and the file as a Uri extra, whose path is
        // opened here.
        File zip = new File(((Uri) export.getParcelableExtra("avzFile")).getPath());
        ZipFile zipFile = new ZipFile(zip, password.toCharArray());
        // Opening the file with the password and listing its headers shows an encrypted ZIP with
        // at least one entry.
        assertTrue(zipFile.isEncrypted());
        assertFalse(zipFile.getFileHeaders().isEmpty());
    }

    /**
     * True from July on: Calendar months count from 0, so JUNE is 5 and July, 6, is the first
     * month above it.
     */
    private static boolean isSecondHalf() {
        return Calendar.getInstance().get(Calendar.MONTH) > Calendar.JUNE;
    }
}
