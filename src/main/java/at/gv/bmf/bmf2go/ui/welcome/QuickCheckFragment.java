/*
 * Shows the quick-check step of the welcome flow: a set of info items, a checkbox and a continue
 * button, all driven by the WelcomeViewModel shared with the host activity. onAttach requires the
 * activity to implement WelcomeNavigationListener. onCreateView reads the view model's quick-check
 * and private-mode flags to pick which items to show, and wires each visible item to its own info
 * dialog. onClick tells the checkbox, disclaimer and continue taps apart by view id: the checkbox
 * flips quickCheckChecked, the disclaimer opens the imprint screen, and continue hands control to
 * the listener.
 */
package at.gv.bmf.bmf2go.ui.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ImageFrameBinding;
import at.gv.bmf.bmf2go.databinding.WelcomeQuickCheckFragmentBinding;
import at.gv.bmf.bmf2go.ui.impressum.ImpressumActivity;

import log.util.Logger;

/**
 * Fragment to show the quick check setup page.
 *
 */
public class QuickCheckFragment extends ShareFragment implements View.OnClickListener {

    private static final String TAG = QuickCheckFragment.class.getSimpleName();

    public static final String CLASS_NAME = QuickCheckFragment.class.getSimpleName();

    /**
     * Activity-scoped view model, assigned in onCreateView; onClick dereferences it, so clicks are
     * only expected once the view exists.
     */
    private WelcomeViewModel viewModel;
    /**
     * Set in onAttach and cleared in onDetach, so the continue tap relies on the fragment still
     * being attached.
     */
    private WelcomeNavigationListener navigationListener;

    /**
     * Fills one reusable item layout: the label comes from textResId, and tapping the frame opens
     * a dialog with the given title and text. The lambda captures both dialog ids, so each bound
     * item keeps its own pair.
     */
    private void bindItem(ImageFrameBinding binding, int textResId, int dialogTitleResId, int dialogTextResId) {
        binding.titleText.setText(textResId);
        binding.frameLayout.setOnClickListener(v -> showInfoDialog(dialogTitleResId, dialogTextResId, v));
    }

    private void showInfoDialog(int titleId, int textId, View view) {
        // The dialog can be cancelled and has one OK button whose only action is dismissing it, so
        // closing it changes no state.
        new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(titleId)
                .setMessage(textId)
                .setCancelable(true)
                .setIcon(R.drawable.ic_info_black_24dp)
                .setPositiveButton(R.string.btn_ok, (dialog, clickId) -> dialog.dismiss())
                .show();
    }

    /**
     * Create instance of this fragment and apply arguments.
     *
     */
    public static QuickCheckFragment newInstance() {
        QuickCheckFragment fragment = new QuickCheckFragment();

        // The argument bundle stays empty; everything this fragment shows comes from the shared
        // view model.
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.tag(TAG).log("onCreateQuickCheckFragmentView");

        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        WelcomeQuickCheckFragmentBinding binding = WelcomeQuickCheckFragmentBinding.inflate(inflater, container, false);

        viewModel = WelcomeActivity.getViewModel(requireActivity());
        // The binding gets the ObservableBoolean itself rather than its value, so the toggle in
        // onClick updates the checkbox without rebinding.
        binding.setChecked(viewModel.quickCheckChecked);

        // Only quick check outside private mode shows items one and two with the private texts.
        // Every other combination shows items three to six with the general texts. For example,
        // quickCheck true with privateMode true takes the else branch.
        if (viewModel.isQuickCheck() && !viewModel.isPrivateMode()) {
            binding.itemThree.frameLayout.setVisibility(View.GONE);
            binding.itemFour.frameLayout.setVisibility(View.GONE);
            binding.itemFive.frameLayout.setVisibility(View.GONE);
            binding.itemSix.frameLayout.setVisibility(View.GONE);
            bindItem(binding.itemOne, R.string.welcome_quick_check_private_item1
                    , R.string.welcome_quick_check_private_item1_dialog_title
                    , R.string.welcome_quick_check_private_item1_dialog_text);
            bindItem(binding.itemTwo, R.string.welcome_quick_check_private_item2
                    , R.string.welcome_quick_check_private_item2_dialog_title
                    , R.string.welcome_quick_check_private_item2_dialog_text);
        } else {
            binding.itemOne.frameLayout.setVisibility(View.GONE);
            binding.itemTwo.frameLayout.setVisibility(View.GONE);
            bindItem(binding.itemThree, R.string.welcome_quick_check_item1
                    , R.string.welcome_quick_check_item1_dialog_title
                    , R.string.welcome_quick_check_item1_dialog_text);
            bindItem(binding.itemFour, R.string.welcome_quick_check_item2
                    , R.string.welcome_quick_check_item2_dialog_title
                    , R.string.welcome_quick_check_item2_dialog_text);
            bindItem(binding.itemFive, R.string.welcome_quick_check_item3
                    , R.string.welcome_quick_check_item3_dialog_title
                    , R.string.welcome_quick_check_item3_dialog_text);
            bindItem(binding.itemSix, R.string.welcome_quick_check_item4
                    , R.string.welcome_quick_check_item4_dialog_title
                    , R.string.welcome_quick_check_item4_dialog_text);
        }

        // A single listener serves the checkbox, disclaimer and continue views, which onClick
        // separates by id.
        binding.setClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so a detached fragment does not keep the activity alive.
        navigationListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.checkbox) {
            viewModel.quickCheckChecked.set(!viewModel.quickCheckChecked.get());
        } else if (v.getId() == R.id.disclaimer) {
            // The chosenPage extra picks the imprint page: 0 in private mode and 1 otherwise.
            Intent imprintIntent = new Intent(getActivity(), ImpressumActivity.class);
            if (viewModel.isPrivateMode()) {
                imprintIntent.putExtra("chosenPage", 0);
            } else {
                imprintIntent.putExtra("chosenPage", 1);
            }
            startActivity(imprintIntent);
        } else if (v.getId() == R.id.btnContinue) {
            navigationListener.onNewChosen();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // Not retained across configuration changes; the fragment is recreated and reads its state
        // back from the view model.
        setRetainInstance(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so a wrongly hosted fragment crashes immediately rather than
        // on the first continue tap.
        if (context instanceof WelcomeNavigationListener) {
            navigationListener = (WelcomeNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement WelcomeNavigationListener");
        }
    }

}
