/*
 * Lets the user pick one of four backup intervals, which are stored in the view model shared with
 * the other backup fragments. onCreateView labels each option row and binds its click to a setter
 * that only stores the interval. onActivityCreated sets the title and observes the stored
 * interval, and the observer checks the matching radio button. The radio state therefore always
 * comes from the stored value rather than from the click itself.
 */
package at.gv.bmf.bmf2go.ui.backup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.backup.BackupService;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.BackupSettingsBinding;

public class BackupSettingsFragment extends ShareFragment {
    public static final String TAG = BackupSettingsFragment.class.getSimpleName();
    private BackupSettingsBinding binding;
    private BackupViewModel viewModel;
    private BackupNavigationListener listener;

    /**
     * Checks the radio option of the current interval and unchecks the others.
     *
     * @param interval current interval
     */
    private void showSelectedInterval(BackupService.Interval interval) {
        // A null interval leaves the current checks as they are; a value outside these four
        // unchecks all of them.
        if (interval != null) {
            binding.optionNever.radioButton.setChecked(BackupService.Interval.NEVER == interval);
            binding.optionDaily.radioButton.setChecked(BackupService.Interval.DAILY == interval);
            binding.optionWeekly.radioButton.setChecked(BackupService.Interval.WEEKLY == interval);
            binding.optionMonthly.radioButton.setChecked(BackupService.Interval.MONTHLY == interval);
        }
    }

    private void selectNever(View v) {
        // The click only stores the interval. The radio checks are updated by the interval
        // observer registered in onActivityCreated.
        viewModel.setBackupInterval(BackupService.Interval.NEVER);
    }

    private void selectDaily(View v) {
        // Like selectNever, this only stores the value and leaves the radio update to the
        // observer.
        viewModel.setBackupInterval(BackupService.Interval.DAILY);
    }

    private void selectWeekly(View v) {
        viewModel.setBackupInterval(BackupService.Interval.WEEKLY);
    }

    private void selectMonthly(View v) {
        viewModel.setBackupInterval(BackupService.Interval.MONTHLY);
    }

    public static BackupSettingsFragment newInstance() {
        BackupSettingsFragment fragment = new BackupSettingsFragment();
        // The argument bundle is empty; this fragment reads no arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = BackupSettingsBinding.inflate(inflater, container, false);
        // Obtained the same way as in BackupFragment, so interval changes made here reach that
        // fragment's interval observer.
        viewModel = BackupActivity.obtainViewModel(requireActivity());

        binding.optionNever.labelText.setText(R.string.label_backup_interval_never);
        // setClickListener is a binding variable of the included option layout, so a click
        // anywhere the layout binds it selects the interval.
        binding.optionNever.setClickListener(this::selectNever);

        binding.optionDaily.labelText.setText(R.string.label_backup_interval_daily);
        binding.optionDaily.setClickListener(this::selectDaily);

        binding.optionWeekly.labelText.setText(R.string.label_backup_interval_weekly);
        binding.optionWeekly.setClickListener(this::selectWeekly);

        binding.optionMonthly.labelText.setText(R.string.label_backup_interval_monthly);
        binding.optionMonthly.setClickListener(this::selectMonthly);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This relies on onAttach having set listener before this method runs.
        listener.setTitle(R.string.title_backup_settings);

        // This observer uses the fragment itself as lifecycle owner, not the view's, so it stays
        // registered until the fragment is destroyed.
        viewModel.getBackupInterval().observe(this, this::showSelectedInterval);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BackupNavigationListener fails at once, so the title call in
        // onActivityCreated always has a listener.
        if (context instanceof BackupNavigationListener) {
            listener = (BackupNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement BackupNavigationListener");
        }
    }
}
