/*
 * Hosts the journal screen. Once the device-security check passes, it inflates the layout through
 * data binding, attaches the insets logger, installs the toolbar as the action bar, adds the
 * journal fragment once and obtains the shared view model. It implements JournalNavigationListener
 * so the fragment can open the export screen, set the title and swap the navigation icon. It also
 * maps the toolbar's home button to going back.
 */
package at.gv.bmf.bmf2go.ui.journal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.ToolbarLayoutBinding;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;

import androidx.core.view.ViewCompat;

import java.util.Objects;

import timber.log.Timber;

public class JournalActivity extends SecureActivity implements JournalNavigationListener {
    static final String TAG = JournalActivity.class.getSimpleName();

    private Drawable defaultNavigationIcon;

//  data binding
    private ToolbarLayoutBinding binding;
    private JournalViewModel viewModel;

    /**
     * Scoped to the given activity, so the fragment, calling it with its host activity, receives
     * the same JournalViewModel instance as this activity.
     */
    public static JournalViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity.getApplication())).get(JournalViewModel.class);
    }

    private void applyWindowInsets() {

        // Listen to insets changes
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.getRoot(), InsetsListener.INSTANCE);

    }
    /**
     * Sets the toolbar as action bar with an up button and an empty title.
     */
    private void setupToolbar10() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        // Captured after the up button is enabled, so setCloseIcon(false) can restore the icon in
        // use at that point; it stays null until this runs.
        defaultNavigationIcon = binding.toolbar.getNavigationIcon();
        actionBar.setTitle("");
    }

    /**
     *  Adds the journal fragment unless it is already present.
     */

    private void showJournalFragment() {
        // After recreation the fragment manager restores the earlier fragment into R.id.content,
        // so adding one only when that container is empty avoids a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            JournalFragment journalFragment = JournalFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), journalFragment, R.id.content, JournalFragment.TAG);
        }
    }

    @Override
    public void openExport() {
        Intent intent = new Intent(this, ExportActivity.class);
        intent.putExtra("isFromPrivate", false);
        startActivity(intent);
    }

    @Override
    public void setToolbarTitle(int id) {
        try {
            getSupportActionBar().setTitle(id);
        } catch (NullPointerException e) {
            Timber.tag(TAG).w("Could not set toolbar title to '" + getString(id) +
                    "', toolbar is null");
        }
    }

    @Override
    public void setCloseIcon(boolean closeIcon) {
        try {
            if (closeIcon) {
                Drawable icon = ImageUtils.tintDrawable(this,
                        R.drawable.ic_close_18dp,
                        R.color.earWhite);
                binding.toolbar.setNavigationIcon(icon);
            } else {
                binding.toolbar.setNavigationIcon(defaultNavigationIcon);
            }
        } catch (NullPointerException e) {
            Timber.tag(TAG).w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    public void navigateBack() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here leaves binding, the toolbar, the fragment and viewModel unset, which is
        // why the toolbar methods below catch NullPointerException.
        if (!isDeviceSecure()) return;

        // Get data binding
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_journal);

        applyWindowInsets();

        // Setup the toolbar
        setupToolbar10();

        // create and add Journal fragment
        showJournalFragment();

        // create view model
        viewModel = obtainViewModel(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the device-security check whenever the activity returns to the foreground; the
        // returned flag is not used here.
        isDeviceSecure();
    }
}
