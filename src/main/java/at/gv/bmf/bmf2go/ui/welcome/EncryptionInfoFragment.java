/*
 * Shows the first welcome step and reports its continue tap to the hosting activity through
 * WelcomeNavigationListener. onAttach stores the host as the listener and onDetach clears it
 * again. newInstance sets an empty argument bundle.
 */
package at.gv.bmf.bmf2go.ui.welcome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentWelcomeEncryptionInfoBinding;

/**
 * First welcome step: tells that all data is stored encrypted on the device.
 */
public class EncryptionInfoFragment extends ShareFragment {

    public static final String TAG = EncryptionInfoFragment.class.getSimpleName();

    private WelcomeNavigationListener navigationListener;

    public static EncryptionInfoFragment newInstance() {
        EncryptionInfoFragment fragment = new EncryptionInfoFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A click that arrives after onDetach finds no listener and is dropped here instead of
     * failing.
     */
    private void onContinueClicked(View v) {
        if (navigationListener != null) {
            navigationListener.onEncryptionInfoRead();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentWelcomeEncryptionInfoBinding binding = FragmentWelcomeEncryptionInfoBinding.inflate(inflater, container, false);
        // The layout's continue click is routed through this method reference into
        // onContinueClicked.
        binding.setListener(this::onContinueClicked);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding on to the activity.
        navigationListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WelcomeNavigationListener) {
            navigationListener = (WelcomeNavigationListener) context;
        } else {
            // A host that does not implement WelcomeNavigationListener fails here at attach time
            // rather than at the first click.
            throw new RuntimeException(context.toString() + " must implement WelcomeNavigationListener");
        }
    }
}
