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

    private final SuppressibleTextWatcher searchWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence cs) {
            viewModel.setDescription(cs.toString());
        }
    };

    /**
     * Description as it was when the view was built. onComplete writes it back into the view
     * model.
     */
    private String description;

    public DescriptionFragment() {
        // Required empty public constructor
    }

    private void onLoadingRequested(Long timestamp) {
        navigationListener.setLoading(true);
    }

    /**
     * Writes only when the field differs, so the cursor is not reset on every echo. The watcher
     * then sends equal text, which ends the loop. A null text never equals the field text, so it
     * is always written.
     */
    private void onDescriptionChanged(String text) {
        final String fieldText = (binding.descriptionInput.getText() == null) ? "" : binding.descriptionInput.getText().toString();

        if (!fieldText.equals(text)) {
            binding.descriptionInput.setText(text);
        }
    }

    /**
     * Runs from a delayed task. If the field or the activity is gone by then, it does nothing.
     */
    private void applyFocus(WeakReference<TextInputEditText> ref) {
        TextInputEditText field = ref.get();
        FragmentActivity activity = u();

        if ((field != null) && (activity != null)) {
            field.requestFocus();
            KeyboardHelper.showKeyboard(activity, field);
        }
    }

    public static DescriptionFragment newInstance() {
        DescriptionFragment fragment = new DescriptionFragment();
        fragment.H1(new Bundle());
        return fragment;
    }

    @Override
    public void D0(Menu menu, MenuInflater inflater) {
        super.D0(menu, inflater);
        menu.clear();
        inflater.inflate(viewModel.isEditMode() ? R.menu.menu_update_invoice : R.menu.menu_add_invoice, menu);
    }

    @Override
    public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ExpenseDescriptionBinding.inflate(inflater, container, false);
        viewModel = ExpenseActivity.obtainViewModel(A1());
        description = viewModel.getDescription().e();
        binding.setDescriptionViewModel(viewModel);

        I1(true);
        P1(false);
        return binding.D();
    }

    @Override
    public void H0() {
        viewModel.getDescription().n(this);
        super.H0();
    }

    @Override
    public void I0() {
        super.I0();
        navigationListener = null;
    }

    @Override
    public boolean O0(MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // Continue goes back instead of forward, without applyDescription. Only done applies the
        // description before saving.
        if (itemId == R.id.action_continue) {
            navigationListener.navigateBack();
            return true;
        } else if (itemId == R.id.action_done) {
            viewModel.applyDescription();
            navigationListener.saveInvoice();
            return true;
        }
        return super.O0(menuItem);
    }

    @Override
    public void Q0() {
        super.Q0();
        binding.descriptionInput.removeTextChangedListener(searchWatcher);
        KeyboardHelper.hideKeyboard(u(), e0());
    }

    @Override
    public void V0() {
        super.V0();
        // Drops a suppression left pending, so the first keystroke after returning reaches the
        // view model.
        searchWatcher.setSuppressNext(false);
        binding.descriptionInput.addTextChangedListener(searchWatcher);

        final WeakReference<TextInputEditText> fieldRef = new WeakReference<>(binding.descriptionInput);
        // Focus and keyboard are requested 200 ms after the field is attached again.
        binding.descriptionInput.postDelayed(() -> applyFocus(fieldRef), 200L);
    }

    @Override
    public void onComplete() {
        // Writes the description captured on entry back into the view model.
        viewModel.getDescription().o(description);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void u0(Bundle savedInstanceState) {
        super.u0(savedInstanceState);
        navigationListener.setTitle(R.string.title_purchase_description);
        navigationListener.setLoading(false);
        viewModel.getLoadingTrigger().h(f0(), timestamp -> onLoadingRequested(timestamp));
        viewModel.getDescription().h(f0(), text -> onDescriptionChanged(text));
    }

    @Override
    public void x0(Context context) {
        super.x0(context);

        // The host must implement ExpenseNavigationListener. Any other host fails at once.
        if (context instanceof ExpenseNavigationListener) {
            this.navigationListener = (ExpenseNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ExpenseNavigationListener");
        }
    }
}
