/*
 * Edits the free-text description of an expense held in ExpenseViewModel, which it shares with the
 * host activity. User edits go to the view model through a watcher, and the view model's value is
 * written back into the field only when the two differ. The description from view creation is kept
 * so that onComplete can restore it. On resume the field gets focus and the keyboard after a short
 * delay, and the menu either calls navigateBack or remembers the description and saves.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.Callback;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ExpenseDescriptionBinding;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

/**
 * This fragment is used to set the description of an expense.
 *
 */
public class DescriptionFragment extends ShareFragment implements Callback {

    public static final String TAG = DescriptionFragment.class.getSimpleName();

    private ExpenseViewModel viewModel;

    private ExpenseDescriptionBinding binding;

    private ExpenseNavigationListener navigationListener;

    /**
     * Forwards each user edit to the view model; the watcher is attached only between onResume and
     * onPause.
     */
    private final SuppressibleTextWatcher searchWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence cs) {
            viewModel.onDescriptionChanged(cs);
        }
    };

    /**
     * The description when the view was created; onComplete restores it.
     */
    private String description;

    public DescriptionFragment() {
        // Required empty public constructor
    }

    private void onLoadingRequested(Long timestamp) {
        navigationListener.setLoading(true);
    }

    /**
     * No change is suppressed here, so the equality check is what stops a value from being written
     * back into the field again. A null text never equals fieldText, so setText(null) runs, which
     * the field shows as empty.
     */
    private void onDescriptionChanged(String text) {
        final String fieldText = (binding.descriptionInput.getText() == null) ? "" : binding.descriptionInput.getText().toString();

        if (!fieldText.equals(text)) {
            binding.descriptionInput.setText(text);
        }
    }

    /**
     * Skips the work when the field has been collected or the fragment has lost its activity
     * during the delay.
     */
    private void applyFocus(WeakReference<TextInputEditText> ref) {
        TextInputEditText field = ref.get();
        FragmentActivity activity = getActivity();

        if ((field != null) && (activity != null)) {
            field.requestFocus();
            KeyboardHelper.showKeyboard(activity, field);
        }
    }

    public static DescriptionFragment newInstance() {
        DescriptionFragment fragment = new DescriptionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(viewModel.isEditMode() ? R.menu.menu_update_invoice : R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ExpenseDescriptionBinding.inflate(inflater, container, false);
        viewModel = ExpenseActivity.obtainViewModel(requireActivity());
        description = viewModel.getDescription().getValue();
        binding.setDescriptionViewModel(viewModel);

        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Observers registered with this fragment as owner are removed before the view is torn
        // down.
        viewModel.getDescription().removeObservers(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // Continue opens the next step, the date (navigateBack), without applyDescription. Only done
        // applies the description before saving.
        if (itemId == R.id.action_continue) {
            navigationListener.navigateBack();
            return true;
        } else if (itemId == R.id.action_done) {
            // Done stores the description in the view model before saving.
            viewModel.rememberDescription();
            navigationListener.saveInvoice();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.descriptionInput.removeTextChangedListener(searchWatcher);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets a suppression left from before the pause, so the first edit after resuming is
        // forwarded.
        searchWatcher.setSuppressNext(false);
        binding.descriptionInput.addTextChangedListener(searchWatcher);

        final WeakReference<TextInputEditText> fieldRef = new WeakReference<>(binding.descriptionInput);
        // Focus and keyboard are applied 200 ms after resume; the weak reference keeps the delayed
        // task from holding the field.
        binding.descriptionInput.postDelayed(() -> applyFocus(fieldRef), 200L);
    }

    @Override
    public void onComplete() {
        // Puts back the description captured in onCreateView.
        viewModel.getDescription().setValue(description);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationListener.setTitle(R.string.title_purchase_description);
        navigationListener.setLoading(false);
        // Any emitted invoice id turns the loading indicator on; the value is ignored.
        viewModel.getInvoiceId().observe(getViewLifecycleOwner(), timestamp -> onLoadingRequested(timestamp));
        viewModel.getDescription().observe(getViewLifecycleOwner(), text -> onDescriptionChanged(text));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement ExpenseNavigationListener; any other host makes
        // attaching throw.
        if (context instanceof ExpenseNavigationListener) {
            this.navigationListener = (ExpenseNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ExpenseNavigationListener");
        }
    }
}
