/*
 * Shows the published recovery key as a QR image, with a wrapped text form of the key below it and
 * a back button. The key arrives through the view model's recoveryKey LiveData, which is observed
 * from onActivityCreated until onDestroyView. Because LiveData replays its latest value to a new
 * active observer, a key published before this screen opened is still shown. A null value shows an
 * error message instead of an image.
 */
package at.gv.bmf.bmf2go.ui.welcome;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.WelcomeRecoveryKeyQrBinding;
import at.gv.bmf.bmf2go.tools.RecoveryKeyImage;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;

public class RecoveryKeyQrFragment extends ShareFragment {

    public static final String TAG = RecoveryKeyQrFragment.class.getSimpleName();

    /**
     * Kept as a field because showKeyImage writes into these views after onCreateView has
     * returned.
     */
    private WelcomeRecoveryKeyQrBinding bindings;
    private WelcomeViewModel viewModel;
    private WelcomeNavigationListener navigationListener;

    /**
     * Renders the same key twice: as a QR bitmap built by RecoveryKeyImage, and as text formatted
     * by FormatUtils.formatWrapped.
     */
    private void showKeyImage(String key) {
        if (key != null) {
            Bitmap keyImage = RecoveryKeyImage.createQrCode(key).toBitmap();
            bindings.qrImage.setImageBitmap(keyImage);
            String keyInfo = FormatUtils.formatWrapped(key);
            bindings.descriptionText.setText(keyInfo);
        } else {
            DialogUtils.showMessage(getContext(), R.string.error_recovery_key_not_available);
        }
    }

    private void onBackClicked(View v) {
        // Does nothing when getActivity() returns null.
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    /**
     * Create instance of this fragment and apply arguments.
     *
     */
    public static RecoveryKeyQrFragment newInstance() {
        RecoveryKeyQrFragment fragment = new RecoveryKeyQrFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindings = WelcomeRecoveryKeyQrBinding.inflate(inflater, container, false);

        viewModel = WelcomeActivity.getViewModel(requireActivity());
        // Back taps behave like the system back key, forwarded to the host activity.
        bindings.setBackListener(v -> {
            onBackClicked(v);
        });

        return bindings.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the observe call in onActivityCreated, which uses the same owner.
        viewModel.getRecoveryKey().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        // Each new key value redraws both the image and the text; observing with this fragment as
        // owner limits updates to when it is started.
        viewModel.getRecoveryKey().observe(this, key -> showKeyImage(key));

        // Not retained across configuration changes; the observer is registered again when the
        // fragment is recreated.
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
