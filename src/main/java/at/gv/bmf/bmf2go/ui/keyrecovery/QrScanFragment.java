/*
 * QR scanning screen. A ZXing scanner view is added to progressFrame on the first resume, its
 * camera runs between onResume and onPause, and each decoded result arrives in handleResult. The
 * scanned text goes through verifyKey on the activity-scoped view model. A match runs importKey
 * inside runAuthenticated, and a mismatch shows an error and restarts scanning. The host must
 * implement KeyImportNavigationListener, which is held from onAttach to onDetach.
 */
package at.gv.bmf.bmf2go.ui.keyrecovery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.databinding.KeyImportKeyQrBinding;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrScanFragment
        extends ShareFragment
        implements View.OnClickListener, ZXingScannerView.ResultHandler
{
    public static final String TAG = QrScanFragment.class.getSimpleName();
    private static final String LOG_TAG = QrScanFragment.class.getSimpleName();

    private KeyRecoveryViewModel viewModel;
    private KeyImportKeyQrBinding binding;
    private KeyImportNavigationListener navigationListener;
    /**
     * Created once in onResume and reused; onPause calls stopCamera() on it only if it exists.
     */
    private ZXingScannerView scannerView;

    public static QrScanFragment newInstance() {
        QrScanFragment fragment = new QrScanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = KeyImportKeyQrBinding.inflate(inflater, container, false);
        // Uses the same activity-scoped view model as the manual entry screen, so importKey sees
        // the key verified here.
        viewModel = KeyImportActivity.obtainViewModel(requireActivity());
        binding.setViewModel(viewModel);
        binding.setClickHandler(this);
        return binding.getRoot();
    }

    /**
     * Only delegates to importKey, which acts on the key that verifyKey stored when the scan was
     * checked.
     */
    private void submitScan()
            throws
            KeyAccessException,
            KeyFormatException,
            KeyCryptoException
    {
        viewModel.importKey();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the activity.
        navigationListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scannerView != null) {
            // Stops the camera whenever the fragment leaves the foreground, and onResume starts it
            // again.
            scannerView.stopCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This guard keeps repeated onResume calls from adding a second scanner view to progressFrame.
        if (scannerView == null) {
            scannerView = new ZXingScannerView(getActivity());
            binding.progressFrame.addView(scannerView);
            scannerView.setAutoFocus(true);
            scannerView.setAspectTolerance(0.5F);
            // Registers this fragment to receive decoded results in handleResult.
            scannerView.setResultHandler(this);
        }

        // Runs on every resume, including the first, whether the view was just created or is being
        // reused.
        scannerView.startCamera();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnScan) {
            navigationListener.openScanner();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Uses the listener set in onAttach, which the lifecycle runs before this method.
        navigationListener.setToolbarTitle(R.string.title_recovery_key);
        setRetainInstance(false);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws when the host cannot take navigation calls, so a wrong host fails at attach time
        // instead of on the first click.
        if (context instanceof KeyImportNavigationListener) {
            navigationListener = (KeyImportNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement KeyImportNavigationListener");
        }
    }

    @Override
    public void handleResult(Result result) {
        if (result != null) {
            // Stops the camera before verifying, so no further frames arrive while the result is
            // checked or authentication runs.
            scannerView.stopCamera();
            boolean isValidKey = viewModel.verifyKey(result.getText());
            if (isValidKey) {
                // The camera is not restarted on this path, and the activity leaves for home once
                // importSucceeded becomes true.
                this.runAuthenticated(getSecureActivity(), this::submitScan);
            } else {
                DialogUtils.showMessage(getActivity(), R.string.error_import_scan_invalid);
                // On rejection the scanner is set up again as in onResume and the handler re-registered,
                // so later scans reach this method.
                scannerView.startCamera();
                scannerView.setResultHandler(this);
            }
        }
    }
}
