package at.gv.bmf.bmf2go.ui.recovery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ImportKeyQrBinding;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The scanner view is created only once it is first needed, in onResume, and then reused for the life of
 * this fragment.
 */
public class QrScanFragment extends ShareFragment implements View.OnClickListener, ZXingScannerView.ResultHandler {

    public static final String TAG = QrScanFragment.class.getSimpleName();

    private ZXingScannerView scannerView;
    private ImportViewModel viewModel;
    private ImportNavigationListener navigationListener;

    private ImportKeyQrBinding binding;

    public static QrScanFragment newInstance() {
        QrScanFragment fragment = new QrScanFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ImportKeyQrBinding.inflate(inflater, container, false);
        viewModel = ImportActivity.obtainViewModel(requireActivity());

        binding.setViewModel(viewModel);
        binding.setClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.navigationListener = null;
    }

    /**
     * The null check covers onPause running before onResume has created the scanner view.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (scannerView != null) {
            scannerView.stopCamera();
        }
    }

    /**
     * The view is created and added to the container only once, so later calls do not add it
     * twice; scannerView.startCamera() is still called every time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (scannerView == null) {
            scannerView = new ZXingScannerView(getActivity()); // Programmatically initialize the scanner view
            binding.scannerContainer.addView(scannerView);
            scannerView.setAutoFocus(true);
            scannerView.setAspectTolerance(0.5F);
            scannerView.setResultHandler(this);
        }
        scannerView.startCamera(); // Start camera
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationListener.setTitle(R.string.title_recovery_key);
        setRetainInstance(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ImportNavigationListener)) {
            throw new RuntimeException(context.toString() + " must implement ImportNavigationListener");
        }
        this.navigationListener = (ImportNavigationListener) context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnScan) {
            navigationListener.onScanRequested();
        }
    }

    // Check if the scan result is valid
    @Override
    public void handleResult(Result result) {
        if (result != null) {
            scannerView.stopCamera(); // Stop camera
            if (viewModel.checkKeyMatch(result.getText())) {
                viewModel.startRestore();
                navigationListener.onScanCompleted();
            } else {
                DialogUtils.showMessage(getActivity(), R.string.error_import_scan_invalid);
                scannerView.startCamera(); // Start camera again
                scannerView.setResultHandler(this);
            }
        }
    }

}
