package at.gv.bmf.bmf2go.ui.welcome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;

import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentWelcomePrivateOrBusinessBinding;

/**
 * Welcome step to choose the areas the app is used for: private, business or both. The choice
 * is written to the settings when the user continues.
 */
public class PrivateOrBusinessFragment extends ShareFragment implements View.OnClickListener {

    public static final String TAG = PrivateOrBusinessFragment.class.getSimpleName();

    private FragmentWelcomePrivateOrBusinessBinding binding;
    private WelcomeViewModel viewModel;
    private WelcomeNavigationListener navigationListener;
    /** Whether an option is checked; the binding enables the continue button while it is. */
    private final ObservableBoolean chosen = new ObservableBoolean();

    public static PrivateOrBusinessFragment newInstance() {
        PrivateOrBusinessFragment fragment = new PrivateOrBusinessFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Exactly one option is checked; the continue button is enabled once one is.
     */
    private void check(boolean isPrivate, boolean isBusiness, boolean isBoth) {
        binding.privateRadio.setChecked(isPrivate);
        binding.businessRadio.setChecked(isBusiness);
        binding.thirdRadio.setChecked(isBoth);
        chosen.set(isPrivate || isBusiness || isBoth);
    }

    private void submitChoice() {
        boolean isPrivate = binding.privateRadio.isChecked();
        boolean isBusiness = binding.businessRadio.isChecked();
        boolean isBoth = binding.thirdRadio.isChecked();
        // The private area is used for private or both, the business area for business or both.
        viewModel.updateStatus(isPrivate, isBoth, false, isBusiness || isBoth);
        // Work relation: business only, both, or private only.
        viewModel.applyKeyMode(isBusiness, viewModel.isAccepted(), isBoth);
        navigationListener.onAreaChosen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWelcomePrivateOrBusinessBinding.inflate(inflater, container, false);

        viewModel = WelcomeActivity.getViewModel(requireActivity());
        binding.setDataHolder(chosen);
        binding.setOnClickListener(this);

        View[] clickables = {binding.privateRow, binding.privateRadio, binding.businessCard,
                binding.businessRadio, binding.thirdRow, binding.thirdRadio, binding.welcomeButton};
        for (View clickable : clickables) {
            clickable.setOnClickListener(this);
        }
        check(false, false, false);

        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.privateRow || v == binding.privateRadio) {
            check(true, false, false);
        } else if (v == binding.businessCard || v == binding.businessRadio) {
            check(false, true, false);
        } else if (v == binding.thirdRow || v == binding.thirdRadio) {
            check(false, false, true);
        } else if (v == binding.welcomeButton) {
            submitChoice();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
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
