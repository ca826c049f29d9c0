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

import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.AddPurchaseInputBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

import java.lang.ref.WeakReference;
import java.util.List;

import l.a.a_2;

/**
 * Step that takes the purchase total and shows the attached invoice image or PDF.
 */
public class PurchaseInvoiceFragment extends ShareFragment {

    //region members
    public static final String TAG = PurchaseInvoiceFragment.class.getSimpleName();
    private PurchaseInvoiceViewModel viewModel;
    private AddPurchaseNavigationListener navigationListener;
    private AddPurchaseInputBinding binding;

    //endregion
    //region listener
    private final NumberEditText.ValueChangeListener valueChangeListener =
        new NumberEditText.ValueChangeListener() {

            @Override
            public void onValueChanged(final int newAmount) {
                viewModel.setTotalAmount(newAmount);
            }

            @Override
            public void onNegativeChanged(final boolean negative) {
                viewModel.splitEnabled.l(negative);
            }
        };

    //endregion
    //region public API
    public PurchaseInvoiceFragment() {
    }

    public static PurchaseInvoiceFragment newInstance() {
        PurchaseInvoiceFragment fragment = new PurchaseInvoiceFragment();
        Bundle bundle = new Bundle();
        fragment.H1(bundle);
        return fragment;
    }

    //endregion
    //region private API

    private void showAttachments(List<AttachmentEntity> attachments) {
        if (attachments == null || attachments.size() <= 0) {
            binding.hintText.setVisibility(View.GONE);
        } else {
            if (AttachmentEntity.FileType.PDF.equals(attachments.get(0).getFileType())) {
                // INVISIBLE keeps the title's space in the layout, unlike GONE.
                binding.titleText.setVisibility(View.INVISIBLE);
                binding.sideContainer.setOnClickListener(null);
                binding.iconView.setOnClickListener(this::onPdfClicked);
            } else {
                // These replace the listeners set in E0 for the same two views.
                binding.sideContainer.setOnClickListener(this::onEditClicked);
                binding.iconView.setOnClickListener(this::onCameraClicked);
            }
            if (attachments.size() > 1) {
                binding.hintText.setText(Integer.toString(attachments.size()));
                binding.hintText.setVisibility(View.VISIBLE);
            } else {
                binding.hintText.setVisibility(View.GONE);
            }
        }
    }

    private void showInvoiceImage(byte[] imageBytes) {
        // Null bytes hide the whole image container instead of showing an empty icon.
        if (imageBytes != null) {
            binding.iconView.setImageBitmap(ImageUtils.decodeBitmap(imageBytes));
            binding.container.setVisibility(View.VISIBLE);
        } else {
            binding.container.setVisibility(View.GONE);
        }
    }

    private void onPdfClicked(View view) {
        navigationListener.openPdfViewer();
    }

    private void onEditClicked(View view) {
        navigationListener.checkCameraPermission();
    }

    private void onCameraClicked(View view) {
        navigationListener.openGallery();
    }

    private void onAttachClicked(View view) {
        navigationListener.showPreviewFragment();
    }

    private void onRetakeClicked(View view) {
        navigationListener.openGallery();
    }

    private void onRemoveClicked(View view) {
        navigationListener.checkCameraPermission();
    }

    private void focusAndShowKeyboard(WeakReference<NumberEditText> edittext) {
        final NumberEditText editText = edittext.get();
        final FragmentActivity activity = u();
        if (editText != null && activity != null) {
            editText.requestFocus();
            KeyboardHelper.showKeyboard(activity, editText);
        }
    }

    //endregion
    //region lifecycle methods
    @Override
    public void D0(final Menu menu, final MenuInflater inflater) {
        super.D0(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public void H0() {
        super.H0();
        viewModel.getAttachments().n(this);
        viewModel.getAttachmentPreviewLive().n(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void u0(Bundle savedInstanceState) {
        super.u0(savedInstanceState);
        navigationListener.setToolbarTitle(R.string.title_purchase_invoice);
        navigationListener.setNavigationCloseIcon(false);
        viewModel.getAttachments().h(this.f0(), this::showAttachments);
        viewModel.getAttachmentPreviewLive().h(this.f0(), this::showInvoiceImage);
    }

    @Override
    public View E0(
        LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        binding = AddPurchaseInputBinding.inflate(inflater, container, false);

        a_2.f("onCreateView InputFragment");

        // The view model comes from AddPurchaseActivity.obtainViewModel, as in the other steps of
        // this package.
        viewModel = AddPurchaseActivity.obtainViewModel(this.A1());
        binding.setViewModel(viewModel);

        // Initial click targets. showAttachments later replaces the ones on iconView and
        // sideContainer once attachments exist.
        binding.optionsLayout.setOnClickListener(this::onAttachClicked);
        binding.iconView.setOnClickListener(this::onRetakeClicked);
        binding.sideContainer.setOnClickListener(this::onRemoveClicked);

        I1(true);
        P1(false);

        return binding.D();
    }

    @Override
    public void I0() {
        super.I0();
        navigationListener = null;
    }

    @Override
    public boolean O0(final MenuItem item) {

        if (item.getItemId() == R.id.action_continue) {
            // Adding a line returns to the overview; otherwise the flow continues to the details
            // step.
            if (viewModel.isAddingLine()) {
                navigationListener.showOverview();
            } else {
                navigationListener.showDetails();
            }
            return true;
        }
        return super.O0(item);
    }

    @Override
    public void Q0() {
        super.Q0();
        // Detached so later value changes are no longer written to the view model.
        binding.amountInput.setValueChangedListener(null);
        KeyboardHelper.hideKeyboard(u(), e0());
    }

    @Override
    public void V0() {
        super.V0();
        // The stored amount is set before the listener is attached, so restoring it does not
        // report back through onValueChanged.
        binding.amountInput.setValue(viewModel.getCurrentAmount());
        binding.amountInput.setValueChangedListener(valueChangeListener);

        // Only a weak reference goes into the delayed task; focusAndShowKeyboard skips the work
        // when the field is gone.
        WeakReference<NumberEditText> ref = new WeakReference<>(binding.amountInput);

        // focus the input and show the keyboard after a short delay
        binding.amountInput.postDelayed(() -> this.focusAndShowKeyboard(ref), 200);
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
