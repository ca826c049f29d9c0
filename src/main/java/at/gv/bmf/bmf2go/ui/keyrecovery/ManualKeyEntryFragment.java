/*
 * Manual key entry screen. Each text change reruns validateInput on the shared view model.
 * Continue runs verifyKey on the trimmed text and, if the key passes, runs importKey inside
 * runAuthenticated; otherwise it shows an error dialog. Scan asks the host to open the QR scanner.
 * The host must implement KeyImportNavigationListener, whose reference is held from onAttach to
 * onDetach and used to set the toolbar title once the activity is created.
 */
package at.gv.bmf.bmf2go.ui.keyrecovery;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.databinding.FragmentKeyImportKeyInputBinding;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;

public class ManualKeyEntryFragment
    extends ShareFragment
    implements View.OnClickListener
{
    public static final String TAG = ManualKeyEntryFragment.class.getSimpleName();

    private KeyRecoveryViewModel viewModel;
    private FragmentKeyImportKeyInputBinding binding;
    private KeyImportNavigationListener navigationListener;

    public static ManualKeyEntryFragment newInstance() {
        ManualKeyEntryFragment fragment = new ManualKeyEntryFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentKeyImportKeyInputBinding.inflate(inflater, container, false);
        // Takes the activity-scoped view model, so it is the same instance the activity observes
        // for importSucceeded.
        viewModel = KeyImportActivity.obtainViewModel(requireActivity());
        // Gives the layout the view model and this fragment as its click listener, and onClick
        // dispatches on the clicked view's id.
        binding.setKeyRecoveryModel(viewModel);
        binding.setConfirmListener(this);

        binding.keyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
                // Runs on every keystroke or paste, so keyValid follows the current text, while
                // the check against the signature waits for Continue.
                viewModel.validateInput(chars.toString());
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        return binding.getRoot();
    }

    /**
     * Only delegates to importKey, which needs the key left pending by the verifyKey call in
     * onClick.
     */
    private void submitKey()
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
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Relies on onAttach having set the listener, which the fragment lifecycle runs before
        // this method.
        navigationListener.setToolbarTitle(R.string.title_recovery_key);
        setRetainInstance(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnScan) {
            navigationListener.openScanner();
        }
        else if (v.getId() == R.id.btnContinue) {
            // Trimmed here and sanitized again inside verifyKey.
            String keyText = binding.keyInput.getText().toString().trim();
            boolean hasValidKey = viewModel.verifyKey(keyText);
            if (hasValidKey) {
                // The checked key exceptions from the import go to runAuthenticated and do not
                // escape the click handler.
                this.runAuthenticated(getSecureActivity(), this::submitKey);
            } else {
                DialogUtils.showMessage(getActivity(), R.string.error_import_invalid_key);
            }
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Fails at attach time with a RuntimeException when the host cannot take navigation calls.
        if (context instanceof KeyImportNavigationListener) {
            navigationListener = (KeyImportNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement WelcomeNavigationListener");
        }
    }
}
