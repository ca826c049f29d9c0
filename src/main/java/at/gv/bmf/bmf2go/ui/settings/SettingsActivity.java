/*
 * Hosts the settings screen. Once the device check passes, it sets the layout, copies the
 * "chosenPage" extra into the view model and colours the background from it. It then installs the
 * insets listener and adds SettingsFragment if the container is still empty. createViewModel is
 * scoped to the activity, so this activity and SettingsFragment share one SettingsViewModel.
 */
package at.gv.bmf.bmf2go.ui.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.AppBarCoordinatorBinding;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

public class SettingsActivity extends SecureActivity {

    private AppBarCoordinatorBinding binding;

    /**
     * Package-private and static, so SettingsFragment can get the same activity-scoped instance
     * through ViewModelFactory.
     */
    static SettingsViewModel createViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity,
                ViewModelFactory.getInstance(activity.getApplication())).get(SettingsViewModel.class);
    }

    @SuppressWarnings("null")
    private void applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), SettingsInsetsListener.INSTANCE);
    }

    private void applyTheme(boolean setting) {
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // true selects colorPrimary and false selects colorAccent, and both are colour resources
        // used directly as the background drawable.
        @SuppressWarnings("deprecation") Drawable background = getDrawable(setting ?
                R.color.colorPrimary : R.color.colorAccent);

        binding.coordinator.setBackground(background);
    }

    private void showSettingsFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.content);
        // After recreation the fragment manager restores the existing fragment into R.id.content,
        // and this check keeps a second one from being added.
        if (fragment == null) {
            fragment = SettingsFragment.newInstance();
            ShareUtils.commitFragment(
                    getSupportFragmentManager(),
                    fragment,
                    R.id.content,
                    SettingsFragment.TAG);
        }
    }

    @SuppressWarnings("null")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isDeviceSecure() returns false, onCreate stops before setContentView, so binding
        // stays null and nothing below runs.
        if (!isDeviceSecure()) {
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        SettingsViewModel viewModel = createViewModel(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 for a missing key, so only a present non-zero value makes
            // chosenPage true. With no extras at all, the view model keeps its default of false.
            viewModel.setChosenPage(extras.getInt("chosenPage") != 0);
        }


        applyTheme(viewModel.isPrivatePage());
        applyWindowInsets();
        showSettingsFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs again on every resume, and its result is not used here.
        isDeviceSecure();
    }
}
