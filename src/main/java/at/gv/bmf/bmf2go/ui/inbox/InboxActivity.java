/*
 * Hosts the inbox screen. After the device check it inflates the frame layout, installs a logging
 * insets listener, sets up the toolbar while keeping its default navigation icon, and adds one
 * InboxFragment. It then configures the activity-scoped InboxViewModel from intent extras (fiscal
 * year, inbox type, selection mode), calls loadData, and colors the toolbar from the resulting
 * mode. Fragments reach the toolbar through InboxNavigationListener.
 */
package at.gv.bmf.bmf2go.ui.inbox;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.FrameLayoutBinding;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

public class InboxActivity extends SecureActivity implements InboxNavigationListener {

    static final String TAG = InboxActivity.class.getSimpleName();

    private FrameLayoutBinding binding;
    /**
     * Icon returned by setupToolbar; it is restored when the close icon is hidden.
     */
    private Drawable defaultNavigationIcon;
    private InboxViewModel viewModel;


    /**
     * Returns the activity-scoped InboxViewModel, built by the shared factory on the first
     * request. Later calls for the same activity get the same instance.
     */
    public static InboxViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the ViewModels
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(InboxViewModel.class);
    }

    private void setupInsetsListener() {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), InboxInsetsListener.INSTANCE);
    }

    private void loadDefaultNavigationIcon() {
        defaultNavigationIcon = setupToolbar();
    }



    private void showContentFragment() {
        //add the content fragment only if none is shown yet
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            InboxFragment contentFragment = InboxFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), contentFragment, R.id.content, InboxFragment.CLASS_NAME);
        }
    }

    @Override
    public void setToolbarTitle(int stringId) {
        setToolbarTitle2(stringId);
    }

    @Override
    public void setNavigationVisible(boolean visible) {
        try {
            // True gives the close icon tinted white, false the icon saved at startup. A null
            // toolbar surfaces as an NPE that is caught and logged.
            final Drawable d = visible ? ImageUtils.tintDrawable(this,
                    R.drawable.ic_close_18dp, R.color.earWhite) : defaultNavigationIcon;
            setBackButtonIcon(d);
        } catch (NullPointerException ex) {
            timber.log.Timber.tag(TAG).w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    public void goBack() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check fails, no layout, fragment or view model is set up.
        if (!isDeviceSecure()) {
            return;
        }

        binding = (FrameLayoutBinding) DataBindingUtil.setContentView(this, R.layout.activity_inbox);

        setupInsetsListener();
        loadDefaultNavigationIcon();
        showContentFragment();

        viewModel = obtainViewModel(this);
        // The onlyFiscalYear extra defaults to 0 when absent and is passed to setInvoiceId.
        long callFromFiscalYear = getIntent().getLongExtra("onlyFiscalYear", 0L);
        viewModel.setInvoiceId(callFromFiscalYear);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int callFromPage = extras.getInt("chosenPage");
            boolean selectionMode;
            // Both branches store the page as the inbox type; only page 2 turns on selection mode.
            // For example, page 1 gives type 1 with no selection mode. Without extras, neither
            // value is set here.
            if (callFromPage == 2) {
                viewModel.setInboxType(callFromPage);
                selectionMode = true;
            } else {
                viewModel.setInboxType(callFromPage);
                selectionMode = false;
            }
            viewModel.setSelectionMode(selectionMode);
        }
        // Runs after the values from the intent are stored in the view model.
        viewModel.loadData();

        // Uses the primary color in selection mode or when the view model reports a non-business
        // inbox, and the accent color otherwise.
        boolean primary = viewModel.isSelectionMode() || !viewModel.isBusiness();
        Drawable bg = getDrawable(primary? R.color.colorPrimary : R.color.colorAccent);
        setToolbarBackground(bg);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDeviceSecure();
    }

}
