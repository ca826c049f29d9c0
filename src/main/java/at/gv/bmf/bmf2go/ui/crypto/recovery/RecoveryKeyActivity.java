/*
 * Hosts the recovery-key screen behind the device-security check. onCreate inflates the layout,
 * obtains the activity-scoped RecoveryKeyViewModel, colours the toolbar from the isPrivatePage
 * extra, attaches a pass-through insets listener and adds RecoveryKeyFragment once. The fragment
 * reaches the same view model through obtainViewModel, so the toolbar share item and the
 * fragment's button both call shareKey on one instance. A failed authentication closes the
 * activity.
 */
package at.gv.bmf.bmf2go.ui.crypto.recovery;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.AppBarBinding4;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

public class RecoveryKeyActivity extends SecureActivity {
    private static final String TAG = RecoveryKeyActivity.class.getSimpleName();

    private AppBarBinding4 binding;
    private RecoveryKeyViewModel viewModel;

    /**
     * Get {@link RecoveryKeyViewModel}.
     * @param activity Host.
     * @return ViewModel
     */
    public static RecoveryKeyViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(RecoveryKeyViewModel.class);
    }

    @Override
    protected void onAuthenticationError(SecureActivity.CryptoAction action) {
        // Any authentication failure closes the screen, whatever action was requested.
        finish();
    }

    /**
     * Apply insets to views.
     */
    private void applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), RecoveryInsetsListener.INSTANCE);
    }

    /**
     * Configure toolbar.
     */
    private void setupToolbar(Boolean isPrivate) {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Drawable backgroundDrawable;
        // The extra picks the colour: true gives colorPrimary, and false or missing gives
        // colorAccent.
        if (isPrivate) {
            backgroundDrawable = getDrawable(R.color.colorPrimary);
        } else {
            backgroundDrawable = ContextCompat.getDrawable(this, R.color.colorAccent);
        }
        binding.toolbar.setBackground(backgroundDrawable);
    }

    /**
     * Add {@link RecoveryKeyFragment}.
     */
    private void addContentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // Skipped when a fragment already sits in the container, for example one restored after
        // recreation, so no second copy is added.
        if (fragment == null) {
            RecoveryKeyFragment recoveryKeyFragment = RecoveryKeyFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), recoveryKeyFragment, R.id.content, RecoveryKeyFragment.TAG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On an insecure device setup stops here, which leaves binding and viewModel unset and
        // adds no fragment.
        if (!isDeviceSecure()) {
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_recovery_key);
        viewModel = obtainViewModel(this);

        Bundle intentExtras = getIntent().getExtras();
        Boolean isPrivate = false;
        if (intentExtras != null) {
            // getBoolean yields false when the key is absent.
            isPrivate = intentExtras.getBoolean("isPrivatePage");
        }
        setupToolbar(isPrivate);
        applyWindowInsets();
        addContentFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            // Share starts image generation and then still falls through to super instead of
            // returning true.
            viewModel.shareKey();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Security is checked again on each return to the screen, and the result is not used here.
        isDeviceSecure();
    }
}
