/*
 * Screen where the user enters the sale amount and adds attachments, with a card that shows one of
 * several hints. The amount field writes each value to the shared view model, and when a new total
 * crosses one of three thresholds it shows the matching hint. The fiscal-year and asset-count
 * streams can also raise hint 0. The attachment streams switch what taps on the frame and icon do,
 * and show a thumbnail and a count badge. Continue and the click handlers route navigation through
 * the host's AddSaleNavigationListener.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.AddSaleInputBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class SaleInvoiceFragment extends ShareFragment {

  public static final String TAG = SaleInvoiceFragment.class.getSimpleName();

  private AddSaleInputBinding binding;

  private SaleViewModel viewModel;

  private AddSaleNavigationListener navigationListener;

  /**
   * Choosing any hint position hides the card; choosing position 0 also records in the view model
   * that the sale hint was shown.
   */
  private PositionListener attachmentListener = new PositionListener() {
    @Override
    public void onPositionSelected(int position) {
      binding.cardView.setVisibility(View.GONE);
      if (position == 0) {
        viewModel.markSaleHintShown();
      }
    }
  };

  private void onPdfPreviewClick(View v) {
    navigationListener.onOpenPdfPreview();
  }

  private void onImagePreviewClick(View v) {
    navigationListener.onOpenScanner();
  }

  private void onCameraClick(View v) {
    navigationListener.onNext();
  }

  /**
   * The first attachment's type decides the tap targets. For a PDF the label is hidden, the frame
   * stops reacting and the icon opens the PDF preview; otherwise the frame opens the scanner and
   * the icon calls onNext. The badge appears only for two or more attachments, so three show "3".
   * A null or empty list only hides the badge and leaves the tap targets as they were.
   */
  private void showAttachments(@Nullable List<AttachmentEntity> attachments) {
    if (attachments != null && attachments.size() > 0) {
      if (AttachmentEntity.FileType.PDF
          .equals(attachments.get(0).getFileType())) {
        binding.labelView.setVisibility(View.INVISIBLE);
        binding.frame.setOnClickListener(null);
        binding.iconView.setOnClickListener(this::onPdfPreviewClick);
      } else {
        binding.frame.setOnClickListener(this::onImagePreviewClick);
        binding.iconView.setOnClickListener(this::onCameraClick);
      }

      if (attachments.size() > 1) {
        binding.unitView.setText(
            String.format(Locale.getDefault(), "%d", attachments.size()));
        binding.unitView.setVisibility(View.VISIBLE);
      } else {
        binding.unitView.setVisibility(View.GONE);
      }
    } else {
      binding.unitView.setVisibility(View.GONE);
    }
  }

  /**
   * A null preview hides the thumbnail container; otherwise the bytes are decoded into the icon.
   */
  private void showAttachmentThumbnail(@Nullable byte[] previewBytes) {
    if (previewBytes != null) {
      binding.iconView.setImageBitmap(ImageUtils.decodeBitmap(previewBytes));
      binding.container.setVisibility(View.VISIBLE);
    } else {
      binding.container.setVisibility(View.GONE);
    }
  }

  /**
   * Only ever shows hint 0 and never hides the card, so the card keeps whatever state other code
   * left it in.
   */
  private void updateSaleWarning(@Nullable FiscalYearEntity fiscalYear) {
    // show the first hint when no fiscal year is available
    if (fiscalYear == null && !viewModel.isNumberingValid()) {
      binding.cardView.setVisibility(View.VISIBLE);
      binding.setPosition(0);
    }
  }

  /**
   * Same rule as updateSaleWarning, driven by the asset-count stream.
   */
  private void updateTotalWarning(@Nullable Integer totalAssetPrice) {
    // show the first hint when no total is available
    if (totalAssetPrice == null && !viewModel.isNumberingValid()) {
      binding.cardView.setVisibility(View.VISIBLE);
      binding.setPosition(0);
    }
  }

  private void onAddAttachmentClick(View v) {
    navigationListener.onOpenScanner();
  }

  private void onScanClick(View v) {
    navigationListener.onNext();
  }

  /**
   * Runs after a delay, so it does nothing when the field has been collected or the fragment is
   * detached.
   */
  private void focusAmountField(@NonNull WeakReference<NumberEditText> inputWeakRef) {
    NumberEditText input = inputWeakRef.get();
    FragmentActivity activity = getActivity();
    if (input != null && activity != null) {
      input.requestFocus();
      KeyboardHelper.showKeyboard(activity, input);
    }
  }

  public static SaleInvoiceFragment newInstance() {
    final SaleInvoiceFragment fragment = new SaleInvoiceFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    menu.clear();
    inflater.inflate(R.menu.menu_add_invoice, menu);
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = AddSaleInputBinding.inflate(inflater, container, false);
    viewModel = AddSaleActivity.obtainViewModel(requireActivity());
    binding.setSaleViewModel(viewModel);
    binding.setItemViewModel(attachmentListener);
    // The saved amount is restored before the change listener is attached below, so it is not
    // treated as a user edit.
    binding.amountInput.setValue(viewModel.getAmount());

    // set a value-change listener to update the warning banner when the amount is updated.
    binding.amountInput.setValueChangedListener(new NumberEditText.ValueChangeListener() {
      @Override
      public void onNegativeChanged(boolean isNegative) {
        // Mirrors the sign of the input into the view model's editable flag.
        viewModel.editable.set(isNegative);
      }

      @Override
      public void onValueChanged(int value) {
        viewModel.setDirty(true);
        viewModel.setAmount(value);

        // With no asset count yet, the value is stored but the card is left untouched.
        if (viewModel.getAssetCount().getValue() != null) {
          int current = viewModel.getAssetCount().getValue();
          // Branches are tried from 2900000 down, and the first whose view-model check is false
          // and whose threshold lies in current < t <= future sets the position. For example,
          // current 1900000 plus value 200000 gives 2100000, which crosses only 2000000 and shows
          // position 1 when isDeprecationAllowed is false. An edit that matches no branch hides
          // the card.
          int future = viewModel.getAssetCount().getValue() + value;
          Timber.d("Total sales: %s", future);
          // show the hint for the threshold the new total has just crossed
          if (!viewModel.isYearLimitOk() && future > 2900000 && current <= 2900000) {
            binding.cardView.setVisibility(View.VISIBLE);
            binding.setPosition(3);
          } else if (!viewModel.isDepreciationRateValid() && future > 2500000
              && current <= 2500000) {
            binding.cardView.setVisibility(View.VISIBLE);
            binding.setPosition(2);
          } else if (!viewModel.isDeprecationAllowed() && future > 2000000
              && current <= 2000000) {
            binding.cardView.setVisibility(View.VISIBLE);
            binding.setPosition(1);
          } else {
            binding.cardView.setVisibility(View.GONE);
          }
        }
      }
    });

    // Default tap targets, kept until the attachments stream replaces them in showAttachments.
    binding.frame.setOnClickListener(this::onAddAttachmentClick);
    binding.iconView.setOnClickListener(this::onScanClick);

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
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_continue) {
      // Continue saves when the view model reports it is ready; otherwise it calls
      // onAttachmentAdded on the host.
      if (viewModel.isReady()) {
        navigationListener.onSaveAndContinue();
      } else {
        navigationListener.onAttachmentAdded();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();

    KeyboardHelper.hideKeyboard(getActivity(), getView());
  }

  @Override
  public void onResume() {
    super.onResume();

    // Focus the input field and show the keyboard after a short delay.
    WeakReference<NumberEditText> inputWeakRef = new WeakReference<>(binding.amountInput);
    // The runnable keeps the field only through a weak reference, so a pending post does not hold
    // a destroyed view.
    binding.amountInput.postDelayed(() -> focusAmountField(inputWeakRef), 200);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    navigationListener.setToolbarTitle(R.string.title_sale_invoice);
    navigationListener.setHomeEnabled(false);

    // Observers follow the view lifecycle and are registered only after the view exists, since
    // every callback touches the binding.
    viewModel.getAttachments()
        .observe(getViewLifecycleOwner(), this::showAttachments);

    viewModel.getAttachmentImage()
        .observe(getViewLifecycleOwner(), this::showAttachmentThumbnail);

    viewModel.getFiscalYear()
        .observe(getViewLifecycleOwner(), this::updateSaleWarning);

    viewModel.getAssetCount()
        .observe(getViewLifecycleOwner(), this::updateTotalWarning);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Attaching fails at once when the host does not implement the listener.
    if (context instanceof AddSaleNavigationListener) {
      navigationListener = (AddSaleNavigationListener) context;
    } else {
      throw new RuntimeException(
          context.toString() + " must implement AddSaleNavigationListener");
    }
  }
}
