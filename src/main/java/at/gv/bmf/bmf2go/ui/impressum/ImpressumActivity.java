/*
 * Hosts the imprint screen. After the device check passes, it inflates the scaffold layout and
 * colors and configures the toolbar from the launching intent. It then installs a logging insets
 * listener and adds one ImpressumFragment. The fragment calls back through
 * ImpressumNavigationListener to set the toolbar title and swap the navigation icon, and the up
 * button returns through goBack. The icon captured in configureToolbar is the one restored when
 * the close icon is hidden, so configureToolbar must run before those callbacks.
 */
package at.gv.bmf.bmf2go.ui.impressum;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.AppBarScaffoldBinding;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

import java.util.Objects;

public class ImpressumActivity extends SecureActivity implements ImpressumNavigationListener {

    static final String TAG = ImpressumActivity.class.getSimpleName();

    private AppBarScaffoldBinding binding;
    /**
     * Navigation icon the toolbar shows right after up navigation is enabled;
     * setNavigationCloseIcon(false) puts it back.
     */
    private Drawable navigationIcon;

    private void setupInsetsListener() {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), ImpressumInsetsListener.INSTANCE);
    }

    /**
     * True gives the app bar the primary color, false the accent color.
     */
    private void configureToolbar(Boolean isPrimaryAppParts) {
        setSupportActionBar(binding.toolbar);

        //retrieve the action bar of the toolbar
        ActionBar actionBar = getSupportActionBar();
        ((ActionBar) Objects.requireNonNull(actionBar)).setDisplayHomeAsUpEnabled(true);
        // Captured after up navigation is enabled, so it holds the icon that setting produces.
        navigationIcon = binding.toolbar.getNavigationIcon();

        //the toolbar title is left empty
        actionBar.setTitle("");
        Drawable bg = getDrawable(isPrimaryAppParts? R.color.colorPrimary : R.color.colorAccent);
        binding.appBar.setBackground(bg);
    }


    private void showContentFragment() {
        //add the content fragment only if none is shown yet
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            // On a recreated activity the fragment manager restores the earlier fragment, so this
            // check keeps a second copy from being stacked into the same container.
            ImpressumFragment contentFragment = ImpressumFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), contentFragment, R.id.content,
                    ImpressumFragment.CLASS_NAME);
        }
    }

    @Override
    public void setToolbarTitle(int stringId) {
        // requireNonNull turns a missing action bar into an NPE, which is caught and logged
        // instead of crashing. This happens, for example, when onCreate returned before
        // setSupportActionBar ran.
        try {
            ActionBar actionBar = getSupportActionBar();
            ((ActionBar) Objects.requireNonNull(actionBar)).setTitle(stringId);
        } catch (NullPointerException ex) {
            timber.log.Timber.tag(TAG).w("Could not set toolbar title to '" + getString(stringId) +
                    "', toolbar is null");
        }
    }

    @Override
    public void setNavigationCloseIcon(boolean visible) {
        // If binding is null because onCreate stopped at the device check, the resulting NPE is
        // caught and logged.
        try {
            if (visible) {
                Drawable d = ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp,
                        R.color.earWhite);
                binding.toolbar.setNavigationIcon(d);
            } else {
                //revert to the normal navigation icon
                binding.toolbar.setNavigationIcon(navigationIcon);
            }
        } catch (NullPointerException ex) {
            timber.log.Timber.tag(TAG).w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    /**
     * Calls the inherited back handling directly; the up button uses it.
     */
    public void goBack() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the device check fails, nothing else is set up: binding stays null and no fragment
        // is added.
        if (!isDeviceSecure()) {
            return;
        }

        binding = (AppBarScaffoldBinding) DataBindingUtil.setContentView(this, R.layout.activity_impressum);

        boolean primary = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt yields 0 when the key is absent. Any nonzero page selects the primary color,
            // and 0 selects the accent color, the same as having no extras at all.
            int callFromPage = extras.getInt("chosenPage");
            primary = callFromPage != 0;
        }
        configureToolbar(primary);

        setupInsetsListener();

        showContentFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up button arrives as android.R.id.home and is handled like a back press.
        if (id == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the device check each time the activity returns to the foreground.
        isDeviceSecure();
    }
}
