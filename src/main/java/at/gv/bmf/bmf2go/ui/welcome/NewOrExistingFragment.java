/*
 * Lets the user choose between logging in and registering, and passes the choice to the host
 * through WelcomeNavigationListener. WelcomeActivity opens the import screen for login and the
 * private-or-business step for register. The binding is kept in a field so that onClick can tell
 * the two buttons apart by identity.
 */
package at.gv.bmf.bmf2go.ui.welcome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.WelcomeNewOrExistingBinding;

/**
 * Welcome step to choose between restoring existing data (login) and a new start (register).
 */
public class NewOrExistingFragment extends ShareFragment implements View.OnClickListener {

    public static final String TAG = NewOrExistingFragment.class.getSimpleName();

    private WelcomeNewOrExistingBinding binding;
    private WelcomeNavigationListener navigationListener;

    public static NewOrExistingFragment newInstance() {
        NewOrExistingFragment fragment = new NewOrExistingFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WelcomeNewOrExistingBinding.inflate(inflater, container, false);
        // One listener serves both buttons; the clicked view tells them apart.
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // binding is set in onCreateView and the listener in onAttach, so both exist by the time a
        // click can arrive. Any view other than the two buttons is ignored.
        if (v == binding.buttonLogin) {
            navigationListener.onExistingChosen();
        } else if (v == binding.buttonRegister) {
            navigationListener.onRegisterChosen();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the activity is no longer referenced; a click in that state would fail,
        // since onClick does no null check.
        navigationListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WelcomeNavigationListener) {
            navigationListener = (WelcomeNavigationListener) context;
        } else {
            // A host that does not implement WelcomeNavigationListener is rejected at attach time,
            // so onClick never has to cast.
            throw new RuntimeException(context.toString() + " must implement WelcomeNavigationListener");
        }
    }
}
