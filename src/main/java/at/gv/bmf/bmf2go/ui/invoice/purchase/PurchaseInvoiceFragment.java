/*
 * Runs the amount step of the add-purchase flow, together with a preview of the attached receipt.
 * The NumberEditText listener writes the amount to setTotalAmount and the sign to splitEnabled. It
 * is registered only between onResume and onPause, after the field has been filled from
 * getCurrentAmount. Two LiveData streams from the view model drive the views. The attachment list
 * sets the count badge and decides, from the first file's type, which click handlers apply, and
 * the preview bytes set the image. Continue opens the overview while a line is being added, and
 * the details step otherwise.
 */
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

import timber.log.Timber;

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

            // The int amount from the field is passed unchanged to the view model.
            @Override
            public void onValueChanged(final int newAmount) {
                viewModel.setTotalAmount(newAmount);
            }

            @Override
            public void onNegativeChanged(final boolean negative) {
                // A negative amount turns splitEnabled on, and a positive one turns it off.
                viewModel.splitEnabled.set(negative);
            }
        };

    //endregion
    //region public API
    public PurchaseInvoiceFragment() {
    }

    public static PurchaseInvoiceFragment newInstance() {
        PurchaseInvoiceFragment fragment = new PurchaseInvoiceFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    //endregion
    //region private API

    private void showAttachments(List<AttachmentEntity> attachments) {
        // A null or empty list hides only the count badge. The title and click handlers keep
        // whatever state they had.
        if (attachments == null || attachments.size() <= 0) {
            binding.hintText.setVisibility(View.GONE);
        } else {
            // Only the first attachment's type is checked. For a PDF the title is hidden,
            // sideContainer loses its click, and the icon opens the PDF viewer.
            if (AttachmentEntity.FileType.PDF.equals(attachments.get(0).getFileType())) {
                binding.titleText.setVisibility(View.INVISIBLE);
                binding.sideContainer.setOnClickListener(null);
                binding.iconView.setOnClickListener(this::onPdfClicked);
            } else {
                // These replace the listeners set in onCreateView for the same two views.
                binding.titleText.setVisibility(View.VISIBLE);
                binding.sideContainer.setOnClickListener(this::onEditClicked);
                binding.iconView.setOnClickListener(this::onCameraClicked);
            }
            // The badge shows the count only for two or more files, so three attachments show "3"
            // and one shows nothing.
            if (attachments.size() > 1) {
                binding.hintText.setText(Integer.toString(attachments.size()));
                binding.hintText.setVisibility(View.VISIBLE);
            } else {
                binding.hintText.setVisibility(View.GONE);
            }
        }
    }

    private void showInvoiceImage(byte[] imageBytes) {
        // Null bytes hide the whole preview container. Otherwise the decoded bitmap is shown in
        // iconView.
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
        // This handler, like onRemoveClicked, asks the host to check camera permission.
        navigationListener.checkCameraPermission();
    }

    private void onCameraClicked(View view) {
        // This handler, like onRetakeClicked, opens the gallery.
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
        final FragmentActivity activity = getActivity();
        // After the 200 ms delay, either the field or the activity may be gone. In that case
        // nothing is focused.
        if (editText != null && activity != null) {
            editText.requestFocus();
            KeyboardHelper.showKeyboard(activity, editText);
        }
    }

    //endregion
    //region lifecycle methods
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Any items already in the menu are dropped, so the shared menu_add_invoice items are not
        // added twice.
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getAttachments().removeObservers(this);
        viewModel.getAttachmentPreviewLive().removeObservers(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationListener.setToolbarTitle(R.string.title_purchase_invoice);
        navigationListener.setNavigationCloseIcon(false);
        // Observers are tied to the view lifecycle and are added after onCreateView, so
        // showAttachments can replace the default click handlers set there.
        viewModel.getAttachments().observe(this.getViewLifecycleOwner(), this::showAttachments);
        viewModel.getAttachmentPreviewLive().observe(this.getViewLifecycleOwner(), this::showInvoiceImage);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        binding = AddPurchaseInputBinding.inflate(inflater, container, false);

        Timber.i("onCreateView InputFragment");

        // requireActivity throws if the fragment is not attached. The view model comes from the
        // activity, so it holds the state of all steps.
        viewModel = AddPurchaseActivity.obtainViewModel(this.requireActivity());
        binding.setViewModel(viewModel);

        // These handlers are the defaults used until an attachment list arrives.
        binding.optionsLayout.setOnClickListener(this::onAttachClicked);
        binding.iconView.setOnClickListener(this::onRetakeClicked);
        binding.sideContainer.setOnClickListener(this::onRemoveClicked);

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.action_continue) {
            // While a line is being added, continue goes back to the overview. Otherwise it opens
            // the details step.
            if (viewModel.isAddingLine()) {
                navigationListener.showOverview();
            } else {
                navigationListener.showDetails();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener stops field changes from reaching the view model while the step is
        // paused.
        binding.amountInput.setValueChangedListener(null);
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored amount is written before the listener is registered, so filling the field is
        // not reported back as an edit.
        binding.amountInput.setValue(viewModel.getCurrentAmount());
        binding.amountInput.setValueChangedListener(valueChangeListener);

        // The delayed task holds only a weak reference to the field.
        WeakReference<NumberEditText> ref = new WeakReference<>(binding.amountInput);

        // focus the input and show the keyboard after a short delay
        binding.amountInput.postDelayed(() -> this.focusAndShowKeyboard(ref), 200);
    }

    //endregion
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement AddPurchaseNavigationListener fail at attach time with a
        // RuntimeException.
        if (context instanceof AddPurchaseNavigationListener) {
            this.navigationListener = (AddPurchaseNavigationListener) context;
        } else {
            throw new RuntimeException(
                context.toString() + " must implement AddPurchaseNavigationListener");
        }
    }
}
