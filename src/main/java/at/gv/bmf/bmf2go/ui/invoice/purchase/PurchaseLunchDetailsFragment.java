package at.gv.bmf.bmf2go.ui.invoice.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.PurchaseLunchDetailBinding;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

/**
 * Step for the lunch details text. It is prefilled from getAssetName and written back through
 * onLunchDetailsChanged.
 */
public class PurchaseLunchDetailsFragment extends ShareFragment {

    private static final String TAG = PurchaseLunchDetailsFragment.class.getSimpleName();
    public static final String NAME = PurchaseLunchDetailsFragment.class.getSimpleName();
    private PurchaseInvoiceViewModel viewModel;
    private PurchaseLunchDetailBinding binding;
    private AddPurchaseNavigationListener navigationListener;

    //region listener
    private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence text) {
            viewModel.onLunchDetailsChanged(text.toString());
        }

    };

    //endregion
    public PurchaseLunchDetailsFragment() {
    }

    //region public API
    public static PurchaseLunchDetailsFragment newInstance() {
        PurchaseLunchDetailsFragment fragment = new PurchaseLunchDetailsFragment();
        Bundle bundle = new Bundle();
        fragment.H1(bundle);
        return fragment;
    }

    //endregion
    //region lifecycle methods
    @Override
    public void D0(final Menu menu, final MenuInflater inflater) {
        super.D0(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void u0(Bundle savedInstanceState) {
        super.u0(savedInstanceState);

        binding.mInput.setText(viewModel.getAssetName());
        navigationListener.setToolbarTitle(R.string.title_purchase_lunch_details);
        navigationListener.setNavigationCloseIcon(false);
    }

    @Override
    public View E0(
        LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        binding = PurchaseLunchDetailBinding.inflate(inflater, container, false);
        viewModel = AddPurchaseActivity.obtainViewModel(u());
        binding.setViewModel(viewModel);

        I1(true);
        P1(false);

        return binding.D();
    }

    @Override
    public void I0() {
        super.I0();
        // Cleared here. The continue handler uses it without a null check.
        navigationListener = null;
    }

    @Override
    public boolean O0(final MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            // Adding a line returns to the overview; otherwise the flow goes on to the note step.
            if (viewModel.isAddingLine()) {
                navigationListener.showOverview();
            } else {
                navigationListener.showNoteFragment();
            }
            return true;
        }
        return super.O0(item);
    }

    @Override
    public void Q0() {
        super.Q0();
        // Removed here and added again in V0, so the watcher is never registered twice on mInput.
        binding.mInput.removeTextChangedListener(textWatcher);
        KeyboardHelper.hideKeyboard(u(), e0());
    }

    @Override
    public void V0() {
        super.V0();
        // Unlike the description step, no delayed focus or keyboard request is posted here.
        textWatcher.setSuppressNext(false);
        binding.mInput.addTextChangedListener(textWatcher);
    }

    //endregion
    @Override
    public void x0(Context context) {
        super.x0(context);
        // Any context that does not implement AddPurchaseNavigationListener fails at once with a
        // RuntimeException.
        if (context instanceof AddPurchaseNavigationListener) {
            this.navigationListener = (AddPurchaseNavigationListener) context;
        } else {
            throw new RuntimeException(
                context.toString() + " must implement AddPurchaseNavigationListener");
        }
    }
}
