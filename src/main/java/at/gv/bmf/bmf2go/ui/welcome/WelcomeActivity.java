package at.gv.bmf.bmf2go.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.ProgressScaffoldBinding;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;
import at.gv.bmf.bmf2go.ui.recovery.ImportActivity;

import timber.log.Timber;

/**
 * Hosts the first-run steps: encryption info, new or existing user, private or business, quick
 * check, recovery key and its QR image. Finishing the setup marks it complete and opens the home
 * screen, so the next start goes past this screen.
 */
public class WelcomeActivity
        extends SecureActivity
        implements WelcomeNavigationListener
{
    private static final String TAG = WelcomeActivity.class.getSimpleName();

    private ProgressScaffoldBinding binding;
    private WelcomeViewModel viewModel;

    /**
     * The ViewModel is scoped to the given activity, so every welcome step shares this activity's
     * instance and the choices made on earlier steps.
     */
    public static WelcomeViewModel getViewModel(FragmentActivity fragmentActivity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(fragmentActivity.getApplication());
        return ViewModelProviders.of(fragmentActivity, factory).get(WelcomeViewModel.class);
    }

    private void showStep(androidx.fragment.app.Fragment fragment, String tag, boolean addToBackStack) {
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, tag, addToBackStack);
    }

    private void showFirstStep() {
        // After a configuration change the fragment manager restores the current step.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            showStep(EncryptionInfoFragment.newInstance(), EncryptionInfoFragment.TAG, false);
        }
    }

    private void showProgress(Boolean running) {
        // The progress row shows only while a backup runs; null counts as not running.
        binding.contentLayout.setVisibility(running != null && running ? View.VISIBLE : View.GONE);
    }

    private void onKeyExported(Void unused) {
        showStep(RecoveryKeyFragment.newInstance(), RecoveryKeyFragment.CLASS_NAME, true);
    }

    private void onSetupFinished(Void unused) {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        // Clearing the task means back from home cannot return to the welcome steps.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On an insecure device nothing is inflated or observed.
        if (!isDeviceSecure()) {
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        showProgress(false);

        viewModel = getViewModel(this);
        viewModel.getKeyExported().observe(this, this::onKeyExported);
        viewModel.getContinueEvent().observe(this, this::onSetupFinished);

        showFirstStep();
    }

    @Override
    public void onEncryptionInfoRead() {
        showStep(NewOrExistingFragment.newInstance(), NewOrExistingFragment.TAG, true);
    }

    @Override
    public void onExistingChosen() {
        Timber.tag(TAG).d("existing user, open import");
        Intent importIntent = new Intent(this, ImportActivity.class);
        importIntent.putExtra("isWelcome", true);
        startActivity(importIntent);
    }

    @Override
    public void onRegisterChosen() {
        showStep(PrivateOrBusinessFragment.newInstance(), PrivateOrBusinessFragment.TAG, true);
    }

    @Override
    public void onAreaChosen() {
        showStep(QuickCheckFragment.newInstance(), QuickCheckFragment.CLASS_NAME, true);
    }

    @Override
    public void onNewChosen() {
        // Creating the key container may need the device authentication; the recovery key step
        // follows through the key exported event.
        runCryptoAction(viewModel::exportContainer);
    }

    @Override
    public void onBusinessChosen() {
        showStep(RecoveryKeyQrFragment.newInstance(), RecoveryKeyQrFragment.TAG, true);
    }
}
