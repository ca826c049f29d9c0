/*
 * Lets the user enter an expense amount and attach a receipt, kept in step with the
 * ExpenseViewModel that the host activity shares. Field edits flow through valueChangedListener
 * into the view model. The view model's amount, attachments, receipt preview and invoice id
 * LiveData flow back into the views through observers registered in onActivityCreated. Camera,
 * gallery, PDF, continue and save requests are handed to the ExpenseNavigationListener that
 * onAttach stores and onDetach clears. onCreateView must run before onActivityCreated and the menu
 * callbacks, because it assigns viewModel and binding.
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
import at.gv.bmf.bmf2go.databinding.FragmentExpenseInputBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import at.gv.bmf.bmf2go.tools.utils.DepreciationUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * Amount step of the expense flow. The host must implement ExpenseNavigationListener, or onAttach throws
 * on attach.
 */
public class ExpenseInputFragment extends ShareFragment implements Callback {
    private static final String TAG = ExpenseInputFragment.class.getSimpleName();

    public static final String CLASS_NAME = ExpenseInputFragment.class.getSimpleName();

    private ExpenseViewModel viewModel;

    private ExpenseNavigationListener navigationListener;

    private FragmentExpenseInputBinding binding;

    /**
     * Amount as it stood when the view was created; onComplete writes it back to the view model.
     */
    private Integer amount;

    /**
     * Sends each edit to the view model. It is attached in onResume and detached in onPause, so edits while
     * paused are not forwarded.
     */
    private final NumberEditText.ValueChangeListener valueChangedListener =
            new NumberEditText.ValueChangeListener() {
                @Override
                public void onValueChanged(int newValue) {
                    viewModel.setAmount(newValue);
                }

                @Override
                public void onNegativeChanged(boolean negative) {
                    // not required
                }
            };

    public ExpenseInputFragment() {
        super();
    }

    /**
     * Runs after a posted delay, so the field may already be collected or the fragment detached;
     * focus and keyboard are requested only when both the view and the activity still exist.
     */
    private void focusAmountField(WeakReference<NumberEditText> reference) {
        NumberEditText field = reference.get();
        FragmentActivity activity = getActivity();

        if (field != null && activity != null) {
            field.requestFocus();
            KeyboardHelper.showKeyboard(activity, field);
        }
    }

    public static ExpenseInputFragment newInstance() {
        ExpenseInputFragment fragment = new ExpenseInputFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Only acts when the category and amount values are set and the category id is one that
     * DepreciationUtils.isDurationType accepts. It then clears the stored duration and duration
     * start if the amount is within the limit for the invoice year: at most 400000 when the date
     * is in 2019, at most 800000 in any other year. Example: 500000 dated 2020 clears both fields,
     * while the same amount dated 2019 keeps them.
     */
    private void applyInvoiceLimit(){
        if (viewModel.getSelectedCategory().getValue() != null && viewModel.getSelectedDate() != null
                && viewModel.getAmount().getValue() != null
                && DepreciationUtils.isDurationType(((PrivateCategoryEntity) viewModel.getSelectedCategory().getValue()).getId())) {

            int year = DateUtils.getYear((Date) viewModel.getSelectedDate().getValue());
            if (((Integer) viewModel.getAmount().getValue()) <= 400000 && year == 2019
                    || ((Integer) viewModel.getAmount().getValue()) <= 800000 && year != 2019) {
                viewModel.clearDuration();
                viewModel.clearDurationStart();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first drops items another step put in the shared menu; edit mode gets the
        // update menu, otherwise the add menu.
        menu.clear();
        inflater.inflate(
                viewModel.isEditMode() ? R.menu.menu_update_invoice : R.menu.menu_add_invoice,
                menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentExpenseInputBinding.inflate(inflater, container, false);
        Timber.tag(TAG).i("onCreateView InputFragment");

        // The view model is scoped to the activity, so values entered here stay available to the
        // other expense steps.
        viewModel = ExpenseActivity.obtainViewModel(requireActivity());
        amount = (Integer) viewModel.getAmount().getValue();
        binding.setHandler(viewModel);

        // Default click targets while there are no attachments; updateAttachments rebinds both
        // once the attachment list arrives.
        binding.icon.setOnClickListener(this::onCameraButtonClicked);
        binding.footer.setOnClickListener(this::onGalleryButtonClicked);

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // stop observing view model data
        viewModel.getAttachments().removeObservers(this);
        viewModel.getReceiptBytes().removeObservers(this);
        viewModel.getAmount().removeObservers(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // navigationListener was set in onAttach, which runs earlier in the lifecycle.
        navigationListener.setTitle(R.string.title_purchase_invoice);
        navigationListener.setLoading(false);

        // Every emission of the invoice id, including the first one delivered on subscribe, turns
        // the host's loading indicator on.
        viewModel.getInvoiceId().observe(getViewLifecycleOwner(), this::onDraftIdChanged);
        viewModel.getAttachments().observe(getViewLifecycleOwner(), this::updateAttachments);
        viewModel.getReceiptBytes().observe(getViewLifecycleOwner(), this::updatePreview);
        viewModel.getAmount().observe(getViewLifecycleOwner(), this::updateAmount);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof ExpenseNavigationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement ExpenseNavigationListener");
        }
        navigationListener = (ExpenseNavigationListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // remove references
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done applies the amount limit before rememberTotal and saveInvoice, so the save sees any
        // cleared duration fields.
        switch (item.getItemId()) {
            case R.id.action_continue:
                navigationListener.continueToNext();
                return true;

            case R.id.action_done:
                applyInvoiceLimit();
                viewModel.rememberTotal();
                navigationListener.saveInvoice();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        viewModel.resetInvalidCategory();

        // disable listeners
        binding.amountInput.setValueChangedListener(null);

        // close keyboard
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();

        binding.amountInput.setValueChangedListener(valueChangedListener);

        // focus amount field after a short delay
        WeakReference<NumberEditText> reference = new WeakReference<>(binding.amountInput);
        // The weak reference keeps the posted task from holding the field alive if the view is
        // destroyed during the 200 ms delay.
        binding.amountInput.postDelayed(() -> focusAmountField(reference), 200);
    }

    @Override
    public void onComplete() {
        // Restores the amount captured in onCreateView, undoing what was typed on this screen
        // since then.
        viewModel.setAmount(amount);
    }

    private void onDraftIdChanged(Long id) {
        navigationListener.setLoading(true);
    }

    /**
     * Writes to the field only when its value differs, so a value that came from the field itself
     * is not set again; null is shown as 0.
     */
    private void updateAmount(Integer amount) {
       if (amount != null) {
            if (binding.amountInput.getValue() != amount) binding.amountInput.setValue(amount);
        } else if (binding.amountInput.getValue() != 0) {
            binding.amountInput.setValue(0);
        }
    }

    private void onCameraButtonClicked(View button) {
        navigationListener.openCamera();
    }

    private void onGalleryButtonClicked(View button) {
        navigationListener.openGallery();
    }

    /**
     * With a PDF as the first attachment, the currency label is hidden, the footer loses its click
     * handler and the icon opens the PDF. For any other file type, the footer opens the gallery
     * and the icon opens the camera. With no attachments, the defaults from onCreateView are
     * restored. The hint shows the count only when there is more than one attachment; for example,
     * three attachments display "3", and in every other case the hint is hidden.
     */
    private void updateAttachments(List<AttachmentEntity> attachments) {
        if (attachments != null && attachments.size() > 0) {

            if (AttachmentEntity.FileType.PDF.equals(attachments.get(0).getFileType())) {
                binding.currencyLabel.setVisibility(View.INVISIBLE);
                binding.footer.setOnClickListener(null);
                binding.icon.setOnClickListener(this::onPdfClicked);
            } else {
                binding.currencyLabel.setVisibility(View.VISIBLE);
                binding.footer.setOnClickListener(this::onCameraClicked);
                binding.icon.setOnClickListener(this::onGalleryClicked);
            }

            if (attachments.size() > 1) {
                binding.hintText.setText(Integer.toString(attachments.size()));
                binding.hintText.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            binding.currencyLabel.setVisibility(View.VISIBLE);
            binding.footer.setOnClickListener(this::onGalleryButtonClicked);
            binding.icon.setOnClickListener(this::onCameraButtonClicked);
        }

        binding.hintText.setVisibility(View.GONE);
    }

    /**
     * Non-null bytes are decoded into the icon and the input container is shown; null hides the
     * container.
     */
    private void updatePreview(byte[] preview) {
        if (preview != null) {
            binding.icon.setImageBitmap(ImageUtils.decodeBitmap(preview));
            binding.inputContainer.setVisibility(View.VISIBLE);
        } else {
            binding.inputContainer.setVisibility(View.GONE);
        }
    }

    private void onCameraClicked(View v) {
        navigationListener.openGallery();
    }

    private void onGalleryClicked(View v) {
        navigationListener.openCamera();
    }

    private void onPdfClicked(View v) {
        navigationListener.openPdf();
    }

}
