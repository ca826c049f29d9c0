/*
 * Shows the recovery key as a QR code with a wrapped text form, and shares it as a file. It uses
 * the activity-scoped RecoveryKeyViewModel: onActivityCreated observes the key, the share file and
 * the loading state, then asks the host SecureActivity to run key generation under authentication.
 * showQrCode draws a published key. A share tap asks the view model for an image, and the file
 * that comes back opens a share chooser.
 */
package at.gv.bmf.bmf2go.ui.crypto.recovery;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentRecoveryKeyBinding;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import net.glxn.qrgen.android.QRCode;

import java.io.File;

/**
 * Screen for displaying the user's recovery key.
 */
public class RecoveryKeyFragment extends ShareFragment {
    public static final String TAG = RecoveryKeyFragment.class.getSimpleName();

    private FragmentRecoveryKeyBinding binding;
    private RecoveryKeyViewModel viewModel;

    public static RecoveryKeyFragment newInstance() {
        RecoveryKeyFragment fragment = new RecoveryKeyFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecoveryKeyBinding.inflate(inflater, container, false);
        viewModel = RecoveryKeyActivity.obtainViewModel(requireActivity());
        binding.setClickListener(this::onShareClicked);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        viewModel.getBase64Key().removeObservers(this);
        viewModel.getIsEnabled().removeObservers(this);
        viewModel.getQrCodeFile().removeObservers(this);
    }

    /**
     * Generate the recovery code bitmap from the given base64 key string.
     * @param base64Key Base64 key string.
     */
    private void showQrCode(String base64Key) {
        if (base64Key != null) {
            // The code is 512 by 512 pixels at error-correction level L, the lowest level, which
            // keeps the code least dense for a given key length.
            int dimension = 512;
            Bitmap qrcode = QRCode.from(base64Key)
                          .withSize(dimension, dimension)
                          .withErrorCorrection(ErrorCorrectionLevel.L).bitmap();
            binding.icon.setImageBitmap(qrcode);
            String prettyKey = FormatUtils.formatWrapped(base64Key);
            binding.label.setText(prettyKey);
        } else {
            // A null key leaves the image and label untouched and shows an error dialog instead.
            DialogUtils.showMessage(getContext(), R.string.error_recovery_key_not_available);
        }
    }

    /**
     * Share the recovery key on button click.
     */
    private void onShareClicked(View view) {
        viewModel.shareKey();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_recovery_key, menu);
    }

    private void shareRecoveryFile(File recoveryKeyFile) {
        // A null file shows the sharing-failed message instead of a chooser.
        if (recoveryKeyFile != null) {
            final String title = getString(R.string.label_share_key);
            startActivity(ShareUtils.createShareChooser(getContext(), recoveryKeyFile, title));
        } else {
            DialogUtils.showMessage(getContext(), R.string.error_recovery_key_sharing_failed);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are added again if the view is recreated.
        viewModel.getBase64Key().observe(getViewLifecycleOwner(), this::showQrCode);
        viewModel.getQrCodeFile().observe(getViewLifecycleOwner(), this::shareRecoveryFile);
        // no-op observer; keeps the LiveData active
        viewModel.getIsEnabled().observe(getViewLifecycleOwner(), isEnabled -> {});
        // Key generation runs through runAuthenticated on the host SecureActivity. That call
        // receives the key-access or crypto exceptions that generateBase64Key may throw.
        super.runAuthenticated(getSecureActivity(), viewModel::generateBase64Key);
        // Turns on onCreateOptionsMenu, which adds the share menu whose item the activity handles.
        setHasOptionsMenu(true);
        setRetainInstance(false);
    }
}
