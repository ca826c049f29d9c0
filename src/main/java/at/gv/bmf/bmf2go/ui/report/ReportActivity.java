/*
 * Hosts the report screen. Once the device check in onCreate passes, it inflates the layout, sets
 * up the toolbar with an up button, adds the first report fragment, and obtains the export view
 * model. Fragments drive the activity through ReportView calls: one swaps in the export fragment,
 * one sets the toolbar title, and one toggles between a tinted close icon and the stored default
 * navigation icon. System back and the toolbar home item both ask the view model's canClose before
 * the default back handling runs.
 */
package at.gv.bmf.bmf2go.ui.report;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.ToolbarBinding5;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

import log.util.Logger;

public class ReportActivity extends SecureActivity implements ReportView {
    final static String TAG = ReportActivity.class.getSimpleName();
    /**
     * Captured in setupToolbar13 so that setNavigationCloseIcon(false) can restore it; it stays
     * null until then.
     */
    private Drawable defaultNavigationIcon;
    private ReportExportViewModel viewModel;

    private ToolbarBinding5 binding;

    /**
     * ViewModelProviders scopes the instance to the given activity, so each call with this
     * activity returns the same ReportExportViewModel its fragments share.
     */
    public static ReportExportViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(ReportExportViewModel.class);
    }

    /**
     * Pads the view's bottom by the system window inset; the other paddings stay.
     */
    static void applyOnlyBottomOffset(View view, WindowInsetsCompat insets) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                insets.getSystemWindowInsetBottom());
    }

    private void setupWindowInsets() {
        // Only logs the applied insets and passes them on unchanged
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Logger.getLogger(TAG).info("insets: " + insets.getSystemWindowInsetBottom() + "; " + insets.getSystemWindowInsetTop());
            return insets;
        });
    }

    private void setupToolbar13() {
        setSupportActionBar(binding.mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Read after setDisplayHomeAsUpEnabled, so the toolbar already holds the up icon.
            defaultNavigationIcon = binding.mToolbar.getNavigationIcon();
            // The title stays blank until setToolbarTitle is called.
            actionBar.setTitle("");
        }
    }

    private void addInitialFragment() {
        // After recreation the fragment manager restores the earlier fragment into R.id.content,
        // so this check stops a second ReportFragment from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            ReportFragment fragment = ReportFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, ReportFragment.TAG);
        }
    }

    public void close() {
        finish();
    }

    @Override
    public void showReportFragment() {
        ReportExportFragment reportFragment = ReportExportFragment.newInstance();
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), reportFragment, R.id.content, ReportExportFragment.FRAGMENT_TAG, false);
    }

    @Override
    public void setToolbarTitle(int strategyTitle) {
        // When there is no action bar it logs a warning instead, resolving the string resource
        // only for that message.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(strategyTitle);
        } else {
            Logger.getLogger(TAG).warn("Could not set toolbar title to '" + getString(strategyTitle) + "', toolbar is null");
        }
    }

    @Override
    public void setNavigationCloseIcon(boolean close) {
        // binding is still null if onCreate returned before inflating the layout, and the catch
        // turns that case into a logged warning.
        try {
            if(close) {
                Drawable icon = ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite);
                binding.mToolbar.setNavigationIcon(icon);
            }
            else {
                binding.mToolbar.setNavigationIcon(defaultNavigationIcon);
            }
        } catch (NullPointerException e) {
            Logger.getLogger(TAG).warn("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    public void handleBackPress() {
        // When canClose is true, finish is requested, and the default back handling below still
        // runs afterwards.
        if (viewModel.canClose()) {
            close();
        }
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (viewModel.canClose()) {
            close();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the check fails, onCreate stops before binding, the toolbar and viewModel are set,
        // so those fields stay null.
        if (!isDeviceSecure()) {
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_report);
        setupWindowInsets();
        setupToolbar13();
        addInitialFragment();

        viewModel = obtainViewModel(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button arrives as android.R.id.home and takes the same canClose path as
        // system back.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the device check each time the activity returns to the foreground, and the
        // result is not used here.
        isDeviceSecure();
    }
}
