/*
 * Builds the settings list from SettingsBinding2. Two clickable rows open BackupActivity and
 * RecoveryKeyActivity and pass along the current page flag. Three switches take their initial
 * state from the view model and write each change back through it. Several frames are hidden. The
 * view model is the activity-scoped one, so it already holds the page chosen by SettingsActivity.
 */
package at.gv.bmf.bmf2go.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.SettingsBinding2;
import at.gv.bmf.bmf2go.ui.backup.BackupActivity;
import at.gv.bmf.bmf2go.ui.crypto.recovery.RecoveryKeyActivity;

public class SettingsFragment extends ShareFragment {

    public static final String TAG = SettingsFragment.class.getSimpleName();

    private SettingsViewModel viewModel;
    private SettingsBinding2 binding;

    /**
     * BackupActivity gets the page flag under the "isPrivatePage" extra, which is the same key the
     * recovery row uses.
     */
    private void onBackupClick(View v) {
        final Intent replyIntent = new Intent(getContext(), BackupActivity.class);
        replyIntent.putExtra("isPrivatePage", viewModel.isPrivatePage());
        startActivity(replyIntent);
    }

    private void onRecoveryKeyClick(View v) {
        final Intent replyIntent = new Intent(getContext(), RecoveryKeyActivity.class);
        replyIntent.putExtra("isPrivatePage", viewModel.isPrivatePage());
        startActivity(replyIntent);
    }

    private void onAutoSyncChanged(CompoundButton button, boolean checked) {
        viewModel.setAutoSync(!checked);
    }

    private void onNotificationsChanged(CompoundButton button, boolean checked) {
        viewModel.setNotifications(checked);
    }

    private void onEncryptionChanged(CompoundButton button, boolean checked) {
        viewModel.setEncryptionEnabled(checked);
    }

    /**
     * Attaches an empty arguments bundle, and the fragment reads its state from the shared view
     * model instead.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsBinding2.inflate(inflater, container, false);

        // Must run before any switch is seeded, because every initial state and every click
        // handler reads from this instance.
        viewModel = SettingsActivity.createViewModel(requireActivity());

        binding.rowFirst.title.setText(R.string.settings_backup);
        binding.rowFirst.description.setVisibility(View.GONE);
        binding.rowFirst.setOnClickListener((v) -> onBackupClick(v));

        binding.rowSecond.title.setText(R.string.settings_recovery_key);
        binding.rowSecond.description.setVisibility(View.GONE);
        binding.rowSecond.setOnClickListener((v) -> onRecoveryKeyClick(v));

        // Each listener is attached only after its setChecked call, so seeding the starting state
        // does not fire the handlers or write preferences.
        binding.switchSecond.setChecked(!viewModel.isStartPrivate());
        binding.switchSecond.setOnCheckedChangeListener(this::onAutoSyncChanged);

        binding.switchThird.setChecked(viewModel.isBackupEnabled());
        binding.switchThird.setOnCheckedChangeListener(this::onNotificationsChanged);

        binding.switchFifth.setChecked(viewModel.isCryptoEnabled());
        binding.switchFifth.setOnCheckedChangeListener(this::onEncryptionChanged);

        // Only the rows and switches set up above stay visible, and these frames are hidden each
        // time the view is created.
        binding.frameSixth.setVisibility(View.GONE);
        binding.frameNinth.setVisibility(View.GONE);
        binding.frameFirst.setVisibility(View.GONE);
        binding.frameEighth.setVisibility(View.GONE);
        binding.frameSeventh.setVisibility(View.GONE);
        binding.frameFifth.setVisibility(View.GONE);
        binding.frameFourth.setVisibility(View.GONE);

        return binding.getRoot();
    }
}
