/*
 * A fragment that lists expenses grouped into monthly sections and lets the user pick single
 * expenses, whole sections or whole fiscal years, then exports the selection as a zip and hands it
 * to a share chooser. The view model's LiveData drives it: onActivityCreated observes accounts,
 * the current year, expense sections, attachments and the zip file, and each handler refills the
 * year, month and invoice adapters. Horizontal year and month pickers are kept in step with the
 * vertical invoice list in both directions, through scrollToCurrentMonth when a picker changes and
 * through the scroll listener when the user drags the list. Exporting runs menu, then encryption
 * dialog, then an optional password dialog, then runAuthenticated, then startZipExport, and the
 * resulting file reaches shareExportFile. onAttach must supply the navigation listener before
 * onActivityCreated uses it.
 */
package at.gv.bmf.bmf2go.ui.export.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.databinding.ExportExpenseBinding;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.RandomStringGenerator;
import at.gv.bmf.bmf2go.tools.section.SectionPosition;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;
import at.gv.bmf.bmf2go.ui.export.ExportNavigationListener;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.MonthAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class ExportExpenseFragment extends ShareFragment {

  public static final String TAG = ExportExpenseFragment.class.getSimpleName();

  private ExportExpenseBinding binding;
  private ExportNavigationListener navigationListener;
  private ExportViewModel viewModel;

  private ExportInvoiceAdapter invoiceAdapter;
  private FiscalYearAdapter yearAdapter;
  private MonthAdapter monthAdapter;

  private LinearLayoutManager layoutManager;

  /**
   * Snap the horizontal year and month pickers so that one item settles in place after a fling.
   */
  private LinearSnapHelper yearSnapHelper = new LinearSnapHelper();
  private LinearSnapHelper monthSnapHelper = new LinearSnapHelper();

  /**
   * True from the moment the user starts dragging the invoice list until it goes idle; the
   * programmatic picker handlers reset it to false so their own list scrolls do not move the
   * pickers back.
   */
  private boolean isScrolling = false;

  private final OnMonthClickListener yearSelectListener = this::onYearSelected;
  private final OnMonthClickListener monthSelectListener = this::onMonthSelected;

  /**
   * Section callbacks pass a section index and item callbacks pass a single expense; every handled
   * callback also refreshes the title with the new selected count, and onRangeChanged is ignored.
   */
  private final ExportCallback<PrivateExpenseHolder> itemListener = new ExportCallback<PrivateExpenseHolder>() {
    @Override
    public void onIndexChanged(int itemIndex) {
      viewModel.removeExpenseSection(itemIndex);
      updateExportTitle();
    }

    @Override
    public void onSelected(int itemIndex) {
      viewModel.markExpenseSection(itemIndex);
      updateExportTitle();
    }

    @Override
    public void onRangeChanged(int itemIndex, int itemCount, int newValue, long oldValue) {
    }

    @Override
    public void onLoaded(PrivateExpenseHolder item) {
      viewModel.removeExpense(item);
      updateExportTitle();
    }

    @Override
    public void onUpdated(PrivateExpenseHolder item) {
      viewModel.markExpense(item);
      updateExportTitle();
    }
  };

  private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
        isScrolling = true;
      } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        isScrolling = false;
      }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);

      // On every scroll event the year checkbox is made to mirror whether the picked year is among
      // the adapter's selected years.
      if (invoiceAdapter.getSelectedYears().contains(yearAdapter.getSelectedYear())) {
        binding.yearCheckBox.setChecked(true);
      } else {
        binding.yearCheckBox.setChecked(false);
      }

      // Pickers follow the list only for user drags, including the fling that follows, because the
      // flag is cleared only on idle.
      if (isScrolling) {
        int index = layoutManager.findFirstVisibleItemPosition();
        if (invoiceAdapter.hasSectionPosition(index)) {

          final SectionPosition sp = invoiceAdapter.getSectionPosition(index);

          // A section number packs year and month as year * 12 + month, so section 14 gives year 1
          // and month 2.
          int currentYear = (int) Math.floor(sp.getSection() / 12D);
          int currentMonth = sp.getSection() % 12;

          // Years are counted from the end of the year adapter's list: with three years, year 0
          // maps to index 2 and year 1 to index 1. Sections beyond the year count leave the year
          // picker alone but still move the month picker.
          if (currentYear < yearAdapter.getItemCount()) {
            if (yearAdapter.getSelectedIndex() != (yearAdapter.getItemCount() - currentYear - 1)) {
              yearAdapter.setSelectedIndex((yearAdapter.getItemCount() - currentYear - 1));
              binding.yearList.smoothScrollToPosition(yearAdapter.getSelectedIndex());
              binding.yearText.setText(String.valueOf(yearAdapter.getSelectedYear().getYear()));
              if (invoiceAdapter.getSelectedYears().contains(yearAdapter.getSelectedYear())) {
                binding.yearCheckBox.setChecked(true);
              } else {
                binding.yearCheckBox.setChecked(false);
              }
            }
          }

          if (monthAdapter.getSelectedPosition() != currentMonth) {
            monthAdapter.setSelectedPosition(currentMonth);
            binding.monthList.smoothScrollToPosition(monthAdapter.getSelectedPosition());
          }
        }
      }
    }
  };


  private void shareExportFile(File exportFile) {

    // Only a zip that arrives while busyEvent is true is shared; any other value, such as the last
    // one LiveData redelivers when the observer is registered again, just clears the busy flag and
    // the stored file name.
    if (viewModel.busyEvent.get() == null || !viewModel.busyEvent.get()) {
      viewModel.busyEvent.set(false);
      viewModel.setFileName(null);
      return;
    }

    viewModel.busyEvent.set(false);
    if (exportFile != null) {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("application/zip");

      // The file is exposed through a content URI from FileProvider, whose authority string has to
      // match a provider declared for the app.
      final Uri photoURI = FileProvider.getUriForFile(this.requireContext(), "at.gv.bmf.bmf2go.fileprovider", exportFile);
      shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_intent_invoice_subject));
      shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_intent_invoice_subject));
      // The password-protected chooser title is used only when getFileName holds a non-empty
      // string; null or empty selects the unencrypted title.
      Intent chooser = Intent.createChooser(shareIntent,
        (viewModel.getFileName() != null && (viewModel.getFileName() == null || !viewModel.getFileName().equals("")))
          ? getString(R.string.share_intent_title)
          : getString(R.string.share_intent_noncrypt_title));
      startActivity(chooser);
      // The host is notified right after the chooser is launched, without waiting for the share to
      // finish.
      navigationListener.onShareDone();
    }
  }

  /**
   * The "zip" button of the encryption dialog only moves on to the password dialog; nothing is
   * exported yet.
   */
  private void onZipEncryptionChosen(DialogInterface dialog, int which) {
    showPasswordDialog();
  }

  /**
   * A null file name marks the export as unencrypted, which later selects the chooser title in
   * shareExportFile.
   */
  private void exportWithoutPassword() {
    viewModel.setFileName(null);
    viewModel.startZipExport();
  }

  /**
   * Even the unencrypted export runs only after runAuthenticated calls back.
   */
  private void onNoEncryptionChosen(DialogInterface dialog, int which) {
    runAuthenticated(getSecureActivity(), () -> {
      exportWithoutPassword();
    });
  }

  /**
   * The text of the password field, as it stands when the export starts, is passed on through
   * setFileName.
   */
  private void exportWithPassword(EditText passwordField) {

    viewModel.setFileName(passwordField.getText().toString());
    viewModel.startZipExport();
  }

  private void onPasswordConfirmed(EditText passwordField, DialogInterface dialog, int which) {

    runAuthenticated(getSecureActivity(), () -> {
      exportWithPassword(passwordField);
    });
  }

  /**
   * The arguments bundle is empty; the fragment takes all its state from the shared activity view
   * model.
   */
  public static ExportExpenseFragment newInstance() {
    ExportExpenseFragment fragment = new ExportExpenseFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * With one or more selected expenses a notice shows the count; with zero the plain export title
   * is restored.
   */
  private void updateExportTitle() {

    final int amount = viewModel.getSelectedExpenseCount();

    if (amount > 0) {
      navigationListener.showNotice(getString(R.string.title_export_invoice_size, amount));
    } else {
      navigationListener.setTitle(R.string.title_export_invoice);
    }
  }

  /**
   * Turns the picked year index and month position into a section of the invoice list and scrolls
   * that section's header to the top. It is the inverse of the mapping in onScrolled: with two
   * years and 24 sections, year index 0 and month position 2 give currentMonth 9, header 24 - 9 =
   * 15, and section 14.
   */
  private void scrollToCurrentMonth() {
    Timber.d("scrollToHeader");
    int currentYear = yearAdapter.getSelectedIndex();
    // Month index counted from December
    int currentMonth = Math.abs(monthAdapter.getSelectedPosition() - 11);
    int calculatedHeaderIndex = invoiceAdapter.getSectionCount() - ((currentYear) * 12 + currentMonth);
    Timber.d("Current positions, Year: %d, Month: %d, calculatedHeaderIndex: %d", currentYear, currentMonth, calculatedHeaderIndex);
    // The section number is converted to an adapter position, and an offset of 0 puts that header
    // flush with the top.
    int scrollSectionIndex = invoiceAdapter.getSectionItemPosition((calculatedHeaderIndex - 1));
    Timber.d("Scroll to section Index: %d", scrollSectionIndex);
    layoutManager.scrollToPositionWithOffset(scrollSectionIndex, 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View root = inflater.inflate(R.layout.fragment_export_expense, container, false);
    // The binding is created only on the first call; later calls keep the earlier binding, and its
    // root is what is returned.
    if (binding == null) binding = ExportExpenseBinding.bind(root);
    viewModel = ExportActivity.obtainViewModel(this.requireActivity());
    binding.setViewModel(viewModel);

    String[] monthLabels = getResources().getStringArray(R.array.mcv_monthLabels);

    // Month labels are stored in the view model first because the MonthAdapter below reads them
    // back from there.
    viewModel.setLabelPrefixes(monthLabels);

    // The invoice adapter starts empty; onSectionsChanged fills it once the expense source emits.
    invoiceAdapter = new ExportInvoiceAdapter(new SparseArray<>(), itemListener, getContext());
    binding.invoiceList.setAdapter(invoiceAdapter);

    yearAdapter = new FiscalYearAdapter(new ArrayList<>(), yearSelectListener);
    binding.yearList.setAdapter(yearAdapter);
    yearSnapHelper.attachToRecyclerView(binding.yearList);

    monthAdapter = new MonthAdapter(getContext(), viewModel.getLabelPrefixes(), null, monthSelectListener);
    Calendar calendar = Calendar.getInstance();
    // The month picker starts at the current calendar month, where Calendar.MONTH counts January
    // as 0, matching positions 0 to 11.
    monthAdapter.setSelectedPosition(calendar.get(Calendar.MONTH));
    binding.monthList.setAdapter(monthAdapter);
    monthSnapHelper.attachToRecyclerView(binding.monthList);

    layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    binding.invoiceList.setLayoutManager(layoutManager);
    // This listener keeps the year and month pickers in step with the invoice list while the user
    // drags it.
    binding.invoiceList.addOnScrollListener(scrollListener);

    LinearLayoutManager layoutYearManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
    binding.yearList.setLayoutManager(layoutYearManager);

    LinearLayoutManager layoutMonthManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
    binding.monthList.setLayoutManager(layoutMonthManager);

    setHasOptionsMenu(true);
    setRetainInstance(false);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Observers were registered with the fragment rather than the view as owner, so they are
    // removed here; otherwise the next onActivityCreated after the view is recreated would add a
    // second set.
    viewModel.getInvoiceList().removeObservers(this);
    viewModel.getCurrentAccount().removeObservers(this);
    viewModel.getAccounts().removeObservers(this);
    viewModel.getExpenseSource().removeObservers(this);
    viewModel.getAttachments().removeObservers(this);
    viewModel.getZipFile().removeObservers(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();

    // The host reference is dropped so that a detached fragment does not hold on to the activity.
    navigationListener = null;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement ExportNavigationListener; any other host fails at once with
    // a RuntimeException.
    if (context instanceof ExportNavigationListener) {
      navigationListener = (ExportNavigationListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement ExportNavigationListener");
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Items already in the menu are cleared first so that only the export menu is shown.
    menu.clear();

    inflater.inflate(R.menu.menu_export_invoice, menu);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A result for request code 1 only asks the view model to refresh its busy state; other codes
    // are ignored.
    if (requestCode == 1) {
      Timber.d("Invoice changed! Refresh View!");
      viewModel.refreshBusy();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // This relies on onAttach having set navigationListener; observers are registered here, after
    // onCreateView has built the adapters they fill.
    navigationListener.setTitle(R.string.title_export_invoice);
    navigationListener.setBackButtonVisible(false);

    viewModel.getAccounts().observe(this, this::onInvoicesLoaded);
    viewModel.getCurrentAccount().observe(this, this::onCurrentYearLoaded);
    viewModel.getExpenseSource().observe(this, this::onSectionsChanged);
    viewModel.getAttachments().observe(this, this::onExportDataReady);
    viewModel.getZipFile().observe(this, this::shareExportFile);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // The export action only opens the encryption choice; the export itself starts from the dialog
    // buttons.
    if (item.getItemId() == R.id.action_export) {
      showEncryptionDialog();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    // Tinting needs a context, so it is skipped while the fragment is not attached.
    if (getContext() != null) {
      ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_export, R.color.earWhite);
    }
  }

  private void showEncryptionDialog() {
    final AlertDialog.Builder d = new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog);
    d.setTitle(R.string.dialog_export_encryption_title)
      .setMessage(R.string.dialog_export_encryption_message)
      .setPositiveButton(R.string.btn_zip, this::onZipEncryptionChosen)
      .setNegativeButton(R.string.btn_without, this::onNoEncryptionChosen).show();
  }

  private void showPasswordDialog() {

    final AlertDialog.Builder d = new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog);

    d.setTitle(R.string.dialog_export_password_title);

    LinearLayout dialogLayout = new LinearLayout(getContext());
    dialogLayout.setOrientation(LinearLayout.VERTICAL);
    final EditText passwordField = new EditText(this.getContext());
    passwordField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    // The field starts with a random six-character password that is shown in clear text, with the
    // cursor placed after it.
    passwordField.setText(new RandomStringGenerator(6).generate());
    passwordField.setSelection(passwordField.getText().length());
    dialogLayout.addView(passwordField);

    final CheckBox cb = new CheckBox(this.getContext());
    cb.setText(R.string.show_password);
    // The checkbox starts checked, matching the visible-password input type set on the field
    // above.
    cb.setChecked(true);
    dialogLayout.addView(cb);
    d.setView(dialogLayout);

    d.setPositiveButton(R.string.btn_continue, (dialog, which) -> onPasswordConfirmed(passwordField, dialog, which));
    d.setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.cancel());
    final AlertDialog dialog = d.create();
    dialog.show();
    cb.setOnCheckedChangeListener((compoundButton, bChecked) -> {
      // Checked shows the password, unchecked masks it; the cursor is moved back to the end after
      // the input type changes.
      passwordField.setInputType(cb.isChecked() ? (InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
      passwordField.setSelection(passwordField.getText().length());
    });
    // Update the state of the Button
    passwordField.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // This watcher is added after show() because getButton returns null until the dialog has
      // been shown; an empty field disables Continue.
      @Override
      public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
          dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        } else {
          dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
      }
    });
  }


  /**
   * Picking a year resets the month picker to its first position, then scrolls the invoice list to
   * the matching section.
   */
  private void onYearSelected(int position, long id) {

    yearAdapter.setSelectedIndex(position);

    // Scroll Months
    monthAdapter.setFiscalYear(yearAdapter.getSelectedYear());
    monthAdapter.setSelectedPosition(0);
    // Cleared so that the list scroll below does not drive the pickers through onScrolled.
    isScrolling = false;
    binding.yearList.smoothScrollToPosition(yearAdapter.getSelectedIndex());

    // Set new current Year
    binding.yearText.setText(String.valueOf(yearAdapter.getSelectedYear().getYear()));

    // Set current Month
    binding.monthList.smoothScrollToPosition(0);

    // Posted so that the list scroll runs after the pending layout and picker updates.
    binding.invoiceList.post(this::scrollToCurrentMonth);
  }

  private void onMonthSelected(int position, long id) {
    Timber.d("clicked month %d with yearId %d", position, id);
    // The old highlight is cleared before the new month is marked.
    monthAdapter.clearSelection();
    monthAdapter.setSelectedPosition(position);
    isScrolling = false;
    binding.monthList.smoothScrollToPosition(position);

    binding.invoiceList.post(this::scrollToCurrentMonth);
  }

  /**
   * Null and empty lists both show the empty view; export labels are rebuilt only when a list is
   * present.
   */
  private void onInvoicesLoaded(List<FiscalYearEntity> result) {
    if (result != null) {
      if (result.size() == 0) {
        binding.contentLayout.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.VISIBLE);
      } else {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
      }
      yearAdapter.updateYears(result);
      invoiceAdapter.setExportLabels(viewModel.buildExportLabels());
    } else {
      binding.contentLayout.setVisibility(View.GONE);
      binding.emptyView.setVisibility(View.VISIBLE);
      yearAdapter.updateYears(new ArrayList<>());
    }
  }

  /**
   * Clicking the row flips the checkbox by hand, toggles the year in the adapter, and selects or
   * deselects every expense of that year in the view model to match.
   */
  private void onSelectAllClick(View view) {
    final boolean b = !binding.yearCheckBox.isChecked();
    Timber.d("Checked: %b", b);
    binding.yearCheckBox.setChecked(b);
    invoiceAdapter.toggleFiscalYear(yearAdapter.getSelectedYear());
    if (b) {
      viewModel.selectYear(yearAdapter.getSelectedYear());
    } else {
      viewModel.deselectYear(yearAdapter.getSelectedYear());
    }
    updateExportTitle();
  }

  /**
   * A direct click has already flipped the checkbox, so its new state decides between selecting
   * and deselecting the year.
   */
  private void onSelectCurrentClick(View view) {
    invoiceAdapter.toggleFiscalYear(yearAdapter.getSelectedYear());
    if (binding.yearCheckBox.isChecked()) {
      viewModel.selectYear(yearAdapter.getSelectedYear());
    } else {
      viewModel.deselectYear(yearAdapter.getSelectedYear());
    }
    updateExportTitle();
  }

  /**
   * A null year is ignored. When the year id is not found in the adapter, the index stays -1 and
   * falls back to the first year.
   */
  private void onCurrentYearLoaded(FiscalYearEntity year) {
    if (year != null) {
      Timber.d("Current year found, will be set! %s", year.toString());
      yearAdapter.selectYear(year.getId());
      monthAdapter.setFiscalYear(year);

      if(yearAdapter.getSelectedIndex()==(-1)){
        yearAdapter.setSelectedIndex(0);
      }
      isScrolling = false;
      binding.yearList.smoothScrollToPosition(yearAdapter.getSelectedIndex());
      binding.monthList.smoothScrollToPosition(monthAdapter.getSelectedPosition());
      binding.yearText.setText(String.valueOf(yearAdapter.getSelectedYear().getYear()));
      // The select-all click listeners are attached only here, once a current year exists for them
      // to act on.
      binding.yearSelectLayout.setOnClickListener(this::onSelectAllClick);
      binding.yearCheckBox.setOnClickListener(this::onSelectCurrentClick);
      binding.invoiceList.post(this::scrollToCurrentMonth);
    }
  }

  /**
   * A non-empty list is grouped into month sections and the list jumps back to the picked month;
   * null clears the items with a count of 0.
   */
  private void onSectionsChanged(List<PrivateExpenseHolder> list) {
    if (list != null) {
      if (list.size() == 0) {
        binding.contentLayout.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.VISIBLE);
      } else {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
      }
      invoiceAdapter.setSections(viewModel.groupExpensesByMonth(list));
      invoiceAdapter.notifyDataSetChanged();

      binding.invoiceList.invalidate();
      isScrolling = false;
      binding.invoiceList.post(this::scrollToCurrentMonth);
    } else {
      invoiceAdapter.setSectionItems(new ArrayList<>(), 0);
      isScrolling = false;
      binding.invoiceList.post(this::scrollToCurrentMonth);
    }
  }

  /**
   * Non-empty export data continues the flow through refreshSelection; null or empty data ends the
   * busy state and tells the user there is nothing to export.
   */
  private void onExportDataReady(List<?> list) {
    if (list != null && list.size() > 0) {
      viewModel.refreshSelection();
    } else {
      viewModel.busyEvent.set(false);
      Toast.makeText(getContext(), R.string.no_export_data, Toast.LENGTH_LONG).show();
    }
  }
}
