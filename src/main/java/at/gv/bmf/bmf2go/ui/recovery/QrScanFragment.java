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

import c.c.e.o;

import g.a.a.b.a_2;

/**
 * The scanner view is created only once it is first needed, in V0, and then reused for the life of
 * this fragment.
 */
public class QrScanFragment extends ShareFragment implements View.OnClickListener, a_2.b_2 {

    public static final String TAG = QrScanFragment.class.getSimpleName();

    private a_2 scannerView;
    private ImportViewModel viewModel;
    private ImportNavigationListener navigationListener;

    private ImportKeyQrBinding binding;

    public static QrScanFragment newInstance() {
        QrScanFragment fragment = new QrScanFragment();
        fragment.H1(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View E0(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ImportKeyQrBinding.inflate(inflater, container, false);
        viewModel = ImportActivity.obtainViewModel(A1());

        binding.setViewModel(viewModel);
        binding.setClickListener(this);

        return binding.D();
    }

    @Override
    public void I0() {
        super.I0();
        this.navigationListener = null;
    }

    /**
     * The null check covers Q0 running before V0 has created the scanner view.
     */
    @Override
    public void Q0() {
        super.Q0();
        if (scannerView != null) {
            scannerView.g();
        }
    }

    /**
     * The view is created and added to the container only once, so later calls do not add it
     * twice; scannerView.e() is still called every time.
     */
    @Override
    public void V0() {
        super.V0();
        if (scannerView == null) {
            scannerView = new a_2(u()); // Programmatically initialize the scanner view
            binding.scannerContainer.addView(scannerView);
            scannerView.setAutoFocus(true);
            scannerView.setAspectTolerance(0.5F);
            scannerView.setResultHandler(this);
        }
        scannerView.e(); // Start camera
    }

    @Override
    public void u0(Bundle savedInstanceState) {
        super.u0(savedInstanceState);
        navigationListener.setTitle(R.string.title_recovery_key);
        P1(false);
    }

    @Override
    public void x0(Context context) {
        super.x0(context);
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
    public void e(o result) {
        if (result != null) {
            scannerView.g(); // Stop camera
            if (viewModel.checkKeyMatch(result.f())) {
                viewModel.startRestore();
                navigationListener.onScanCompleted();
            } else {
                DialogUtils.showMessage(u(), R.string.error_import_scan_invalid);
                scannerView.e(); // Start camera again
                scannerView.setResultHandler(this);
            }
        }
    }

}
