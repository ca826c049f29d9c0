/*
 * Lets the user type a recovery key or switch to QR scanning, and starts the restore when the
 * typed key matches. The layout is data-bound to the ImportViewModel and sends its clicks to
 * onClick here. Each text change passes the whole current input to checkKeyFormat. On continue the
 * trimmed key goes to checkKeyMatch; only a match calls startRestore, and a mismatch shows an
 * error dialog. No navigation call follows a successful match in this class.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ImportKeyInputBinding;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;

public class RecoveryKeyFragment extends ShareFragment implements View.OnClickListener {

    public static final String TAG = RecoveryKeyFragment.class.getSimpleName();

    private ImportViewModel viewModel;
    private ImportKeyInputBinding binding;
    private ImportNavigationListener navigationListener;

    public static RecoveryKeyFragment newInstance() {
        RecoveryKeyFragment fragment = new RecoveryKeyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        this.binding = ImportKeyInputBinding.inflate(inflater, container, false);
        viewModel = ImportActivity.obtainViewModel(requireActivity());

        binding.setViewModel(viewModel);
        binding.setClickHandler(this);

        // The watcher is added each time the view is created; only onTextChanged does work, the
        // other two callbacks are left empty.
        binding.keyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full current text is checked, including after deletions, so clearing the
                // field passes an empty string.
                viewModel.checkKeyFormat(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.navigationListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationListener.setTitle(R.string.title_recovery_key);
        // The fragment is not retained across configuration changes, so it and its binding are
        // rebuilt.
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
        // One handler serves both buttons, told apart by view id; clicks from any other id do
        // nothing.
        if (v.getId() == R.id.btnScan) {
            navigationListener.onScanRequested();
        } else if (v.getId() == R.id.btnContinue) {
            // Surrounding spaces are removed before matching, so " abc " is checked as "abc".
            String key = binding.keyInput.getText().toString().trim();
            if (viewModel.checkKeyMatch(key)) {
                viewModel.startRestore();
            } else {
                DialogUtils.showMessage(getActivity(), R.string.error_import_invalid_key);
            }
        }
    }


}
