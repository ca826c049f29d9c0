/*
 * Hosts the private journal screen: after the device check it inflates the layout, logs window
 * insets, keeps the default toolbar icon and adds the journal fragment once. It implements the
 * navigation callbacks the fragment calls. When launched with a fiscal year id, it asks the shared
 * view model to load that year so the fragment selects it.
 */
package at.gv.bmf.bmf2go.ui.journal.expense;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.FrameContentBinding;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;
import at.gv.bmf.bmf2go.ui.journal.JournalNavigationListener;

import androidx.core.view.ViewCompat;

public class PrivateJournalActivity extends SecureActivity implements JournalNavigationListener {

    static final String TAG = PrivateJournalActivity.class.getSimpleName();

    private Drawable defaultNavigationIcon;

    private FrameContentBinding binding;

    /**
     * The activity is the scope, so every caller passing this activity gets the same view model
     * instance, created through the application-wide factory.
     */
    static JournalExpenseViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(JournalExpenseViewModel.class);
    }

    private void setupInsetsListener(){
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), InsetsListener.INSTANCE);
    }

    private void saveDefaultNavigationIcon() {
        // setupToolbar returns the navigation icon, kept so setCloseIcon(false) can put it back.
        defaultNavigationIcon = setupToolbar();
    }

    private void addJournalFragment() {
        // Checking the container first avoids adding a second fragment when the fragment manager
        // has restored one after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            JournalExpenseFragment fragment = JournalExpenseFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, JournalExpenseFragment.FRAGMENT_TAG);
        }
    }

    @Override
    public void openExport() {
        Intent intent = new Intent(PrivateJournalActivity.this, ExportActivity.class);
        intent.putExtra("isFromPrivate", true);
        startActivity(intent);
    }

    @Override
    public void setToolbarTitle(int title) {
        setToolbarTitle2(title);
    }

    @Override
    public void setCloseIcon(boolean isBackButton) {
        try {
            // true shows a white-tinted close icon and false restores the saved default icon; a
            // NullPointerException here is logged instead of crashing.
            Drawable icon = isBackButton ? ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite) : defaultNavigationIcon;
            setBackButtonIcon(icon);
        } catch (NullPointerException e) {
            timber.log.Timber.tag(TAG).w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    public void navigateBack() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a device that fails the check nothing else is set up, so binding stays null and no
        // fragment is added.
        if (!isDeviceSecure()) {
            return;
        }
        binding = (FrameContentBinding) androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_private_journal);
        setupInsetsListener();
        saveDefaultNavigationIcon();
        addJournalFragment();

        final JournalExpenseViewModel viewModel = obtainViewModel(this);

        Bundle extras = getIntent().getExtras();
        // The fiscal year id from the launch intent is loaded through the shared view model, and
        // the result is posted to selectedYear, which the fragment observes.
        if (extras != null && getIntent().hasExtra("EXTRA_FISCAL_YEAR")) {
            viewModel.loadYear(extras.getLong("EXTRA_FISCAL_YEAR"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isDeviceSecure()) return;
    }
}
