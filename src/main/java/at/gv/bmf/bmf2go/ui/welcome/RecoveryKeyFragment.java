/*
 * Lets the user confirm the recovery key, share it as an image file, switch to scanning, or finish
 * setup, all through the activity-scoped WelcomeViewModel. Sharing runs as a chain: a share tap
 * calls saveKey, the view model turns the key into image data and then into a file, and the
 * export-file observer registered in onActivityCreated receives that file and opens a share
 * chooser. Observers added in onActivityCreated are removed in onDestroyView, and onDestroy asks
 * the view model to clear its cache.
 */
package at.gv.bmf.bmf2go.ui.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentWelcomeRecoveryKeyBinding;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

import java.io.File;

/**
 * Fragment to confirm and share the recovery key.
 *
 */
public class RecoveryKeyFragment extends ShareFragment implements View.OnClickListener {

    private static final String TAG = RecoveryKeyFragment.class.getSimpleName();
    public static final String CLASS_NAME = RecoveryKeyFragment.class.getSimpleName();

    private WelcomeViewModel viewModel;
    private WelcomeNavigationListener navigationListener;

    /**
     * Create instance of this fragment and apply arguments.
     *
     */
    public static RecoveryKeyFragment newInstance() {
        RecoveryKeyFragment fragment = new RecoveryKeyFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A null file is reported as a sharing error instead of opening a chooser.
     */
    private void shareFile(File file) {
        if (file != null) {
            String title = getString(R.string.label_share_key);
            // The chooser title comes from the label_share_key string.
            Intent intent = ShareUtils.createShareChooser(getContext(), file, title);
            startActivity(intent);
        } else {
            DialogUtils.showMessage(getContext(), R.string.error_recovery_key_sharing_failed);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentWelcomeRecoveryKeyBinding binding = FragmentWelcomeRecoveryKeyBinding.inflate(inflater, container, false);

        viewModel = WelcomeActivity.getViewModel(requireActivity());
        // Both flags are passed as ObservableBooleans, so later view-model changes reach the
        // layout without rebinding.
        binding.setConfirmChecked(viewModel.confirmChecked);
        binding.setShareVisible(viewModel.shareVisible);
        binding.setClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs clearKeys, which clears the AttachmentService cache each time this fragment is
        // destroyed.
        viewModel.clearKeys();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the two observe calls in onActivityCreated. Both use this fragment as owner, so a
        // registration added there needs a matching removal here.
        viewModel.getKeyReady().removeObservers(this);
        viewModel.getExportFile().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnConfirm) {
            // Toggles the confirmation flag; the layout bound to confirmChecked reflects the new
            // value.
            viewModel.confirmChecked.set(!viewModel.confirmChecked.get());
        } else if (v.getId() == R.id.btnShare) {
            // Sharing is asynchronous. saveKey only starts image generation, and shareFile is
            // reached later through the export-file observer registered in onActivityCreated. If no recovery key
            // has been published, nothing happens.
            viewModel.saveKey();
        } else if (v.getId() == R.id.btnScan) {
            // Leaves the step by letting the host activity handle onBusinessChosen.
            navigationListener.onBusinessChosen();
        } else if (v.getId() == R.id.btnContinue) {
            // finishSetup clears the stored preferences before firing the continue event.
            viewModel.finishSetup();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        // Final link of the sharing chain. Because the fragment is the owner, files are delivered
        // only while it is started.
        viewModel.getExportFile().observe(this, file -> shareFile(file));

        // The callback ignores every value; the registration only gives keyReady an active
        // observer while this fragment is started.
        viewModel.getKeyReady().observe(this, result -> { /*do nothing*/ });

        setRetainInstance(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WelcomeNavigationListener) {
            navigationListener = (WelcomeNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement WelcomeNavigationListener");
        }
    }

}
