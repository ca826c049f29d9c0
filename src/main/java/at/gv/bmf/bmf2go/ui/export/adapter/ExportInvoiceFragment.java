/*
 * Runs the invoice export screen. It shows a vertical list of journal entries grouped into month
 * sections, with horizontal fiscal-year and month pickers that follow the list while the user
 * drags it and move it when tapped. onAttach takes the host as ExportNavigationListener,
 * onCreateView builds the adapters and fetches the ExportViewModel, and onActivityCreated
 * registers the LiveData observers that feed the lists; onDestroyView removes them again.
 * Selections of single rows, sections or a whole year are mirrored into the view model and shown
 * in the title through refreshTitle. The export menu item leads through an encryption choice and
 * an optional password dialog to startZipExport, and the finished file is shared once the
 * list-file observer receives it.
 */
package at.gv.bmf.bmf2go.ui.export.adapter;

import android.annotation.SuppressLint;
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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ExportInvoiceBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.tools.RandomStringGenerator;
import at.gv.bmf.bmf2go.tools.section.SectionPosition;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;
import at.gv.bmf.bmf2go.ui.export.ExportNavigationListener;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;
import at.gv.bmf.bmf2go.ui.invoice.purchase.AddPurchaseActivity;
import at.gv.bmf.bmf2go.ui.invoice.sale.AddSaleActivity;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.MonthAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class ExportInvoiceFragment extends ShareFragment {

    public static final String CLASS_NAME = ExportInvoiceFragment.class.getSimpleName();
    private static final String TAG = ExportInvoiceFragment.class.getSimpleName();

    private ExportInvoiceBinding binding;
    private ExportViewModel viewModel;
    private ExportJournalAdapter journalAdapter;
    private FiscalYearAdapter fiscalYearAdapter;
    private MonthAdapter monthAdapter;
    /**
     * The snap helpers keep the horizontal year and month pickers resting on a single item; each
     * is attached to its list in onCreateView.
     */
    private androidx.recyclerview.widget.LinearSnapHelper fiscalYearSnapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
    private androidx.recyclerview.widget.LinearSnapHelper monthSnapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
    /**
     * Set in onAttach and cleared in onDetach; the host's title and notices are driven through it
     * in between.
     */
    private ExportNavigationListener navigationListener;
    private LinearLayoutManager layoutManager;
    /**
     * True from the start of a user drag until the list is idle. Picker taps and data loads reset
     * it to false so that their programmatic scrolls do not move the pickers in onScrolled.
     */
    private boolean scrolling = false;

    /**
     * Opens the invoice of a clicked journal line and keeps the selection in the view model.
     */
    private final ExportCallback<JournalEntity> exportCallback = new ExportCallback<JournalEntity>() {
        @Override
        public void onRangeChanged(int startSection, int startPosition, int endSection, long itemId) {
            // Stores the tapped id and opens the linked invoice. A purchase invoice id wins over a
            // sale invoice id, and a line with neither is only logged. Request code 1 is matched
            // in onActivityResult to refresh the view model.
            viewModel.setSelectedId(itemId);
            JournalEntity currentItem = viewModel.findSelectedInvoice();
            Timber.tag(TAG).d(currentItem.toString());

            Class<?> clazz;
            Intent intent;
            Long invoiceId;

            if (currentItem.getPurchaseInvoiceId() != null) {
                clazz = AddPurchaseActivity.class;
                invoiceId = currentItem.getPurchaseInvoiceId();
            } else if (currentItem.getSaleInvoiceId() != null) {
                clazz = AddSaleActivity.class;
                invoiceId = currentItem.getSaleInvoiceId();
            } else {
                Timber.tag(TAG).e("Journal Line is not connected to a invoice!");
                return;
            }

            intent = new Intent(getContext(), clazz);
            intent.putExtra("extraJournalCall", true);
            intent.putExtra("extraInvoiceId", invoiceId);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onSelected(int position) {
            // Section, row and whole-year changes all end in refreshTitle, so the count in the
            // title follows the view model.
            viewModel.removeInvoiceSection(position);
            refreshTitle();
        }

        @Override
        public void onIndexChanged(int position) {
            viewModel.markInvoiceSection(position);
            refreshTitle();
        }

        @Override
        public void onUpdated(JournalEntity element) {
            viewModel.markInvoice(element);
            refreshTitle();
        }

        @Override
        public void onLoaded(JournalEntity element) {
            viewModel.removeInvoice(element);
            refreshTitle();
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // SETTLING leaves scrolling unchanged, so a fling that follows a drag still updates
            // the pickers until the list comes to rest.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrolling = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrolling = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The year checkbox is synced on every scroll event, whatever moved the list.
            if (journalAdapter.getSelectedFiscalYears()
                              .contains(fiscalYearAdapter.getSelectedYear())) {
                binding.yearCheckBox.setChecked(true);
            } else {
                binding.yearCheckBox.setChecked(false);
            }

            if (scrolling) {
                // The pickers follow the list only while scrolling is set and a section header is
                // the first visible row.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (journalAdapter.isHeader(firstVisibleItemPosition)) {
                    SectionPosition position = journalAdapter.getSectionPosition(firstVisibleItemPosition);
                    // Each fiscal year takes twelve month sections, so the section index splits
                    // into a year offset and a month. The year picker counts from the other end
                    // (getItemCount() - currentSection - 1), and so does the month picker (11 - month). If
                    // getItemCount() returns 3, section 14 gives currentSection 1 and month 2, so year
                    // position 1 and month position 9.
                    int currentSection = (int) Math.floor((double) position.getSection() / 12d);
                    int currentMonth = position.getSection() % 12;

                    // Update year position
                    if (currentSection < fiscalYearAdapter.getItemCount()) {
                        if (fiscalYearAdapter.getSelectedIndex() != fiscalYearAdapter.getItemCount() - currentSection - 1) {
                            int scrollPosition = fiscalYearAdapter.getItemCount() - currentSection - 1;
                            fiscalYearAdapter.setSelectedIndex(scrollPosition);
                            binding.yearList.smoothScrollToPosition(fiscalYearAdapter.getSelectedIndex());
                            binding.yearLabel.setText(String.valueOf(fiscalYearAdapter.getSelectedYear()
                                                                              .getYear()));
                            if (journalAdapter.getSelectedFiscalYears()
                                              .contains(fiscalYearAdapter.getSelectedYear())) {
                                binding.yearCheckBox.setChecked(true);
                            } else {
                                binding.yearCheckBox.setChecked(false);
                            }
                        }
                    }

                    // Update month position
                    int scrollMonth = 11 - currentMonth;
                    // The month picker is only moved when the derived position differs, so
                    // repeated scroll events do not restart its smooth scroll.
                    if (monthAdapter.getSelectedPosition() != scrollMonth) {
                        monthAdapter.setSelectedPosition(scrollMonth);
                        binding.monthList.smoothScrollToPosition(monthAdapter.getSelectedPosition());
                    }

                }
            }
        }
    };

    /**
     * Creates a new {@link ExportInvoiceFragment}
     *
     * @return {@link ExportInvoiceFragment}
     */
    public static ExportInvoiceFragment newInstance() {

        // The bundle stays empty, and this class never reads its arguments.
        Bundle args = new Bundle();

        ExportInvoiceFragment fragment = new ExportInvoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The year and month pickers share the OnMonthClickListener interface; both handlers receive a
     * position and an id.
     */
    private final OnMonthClickListener fiscalYearClickListener = this::onYearClick;
    private final OnMonthClickListener monthClickListener = this::onMonthClick;

    private void onAttachmentsChanged(List attachments) {
        // Non-empty attachments refresh the selection in the view model. Null or empty ones end
        // the busy state and show a no-data toast instead of exporting.
        if (attachments != null && attachments.size() > 0) {
            viewModel.refreshSelection();
        } else {
            viewModel.busyEvent.set(false);
            Toast.makeText(getContext(), R.string.no_export_data, Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void onListFileReady(File listFile) {

        // The file is only shared while an export is busy. A value that arrives while not busy
        // just clears the busy flag and the stored file name.
        Boolean busy = viewModel.busyEvent.get();
        if (busy != null && busy == true) {
            viewModel.busyEvent.set(false);

            // open share intent
            if (listFile != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("application/zip");
                // FileProvider turns the file into a content URI under this authority so the
                // receiving app can read it; the authority has to match the provider the app
                // declares.
                Uri exportFileUri = FileProvider.getUriForFile(requireContext(), "at.gv.bmf.bmf2go.fileprovider", listFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, exportFileUri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_intent_subject));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_intent_subject));

                //this line shares files and format of shared content
                String title = (viewModel.getFileName() != null && (viewModel.getFileName() == null || !viewModel.getFileName()
                                                                                                                 .equals(""))) ? getString(R.string.share_intent_title) : getString(R.string.share_intent_noncrypt_title);
                // The chooser title says the archive is encrypted when the file name stored in the
                // view model is non-null and non-empty. onPasswordEntered stores the password text
                // there, and exportWithoutPassword stores null.
                startActivity(Intent.createChooser(shareIntent, title));

                // The host is told the share is done right after the chooser is started, not when
                // the user picks a target.
                navigationListener.onShareDone();
            }
        }
        // otherwise clear the file name from the view model
        else {
            viewModel.busyEvent.set(false);
            viewModel.setFileName(null);
        }
    }

    private void showEncryptionDialog() {
        // Show alert dialog.
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog);
        alertDialogBuilder.setTitle(R.string.dialog_export_encryption_title);
        alertDialogBuilder.setMessage(R.string.dialog_export_encryption_message);

        // Zip opens the password dialog; the negative button exports without a password.
        alertDialogBuilder.setPositiveButton(R.string.btn_zip, this::onZipOptionClicked);
        alertDialogBuilder.setNegativeButton(R.string.btn_without, this::onWithoutEncryptionClicked);

        alertDialogBuilder.show();
    }

    private void onZipOptionClicked(DialogInterface dialogInterface, int i) {
        showPasswordDialog();
    }

    private void exportWithoutPassword() {
        // A null file name marks the export as unencrypted, which onListFileReady reads to choose
        // the chooser title.
        viewModel.setFileName(null);
        // start zip export
        viewModel.startZipExport();
    }

    private void onWithoutEncryptionClicked(DialogInterface dialogInterface, int i) {

        // The export is handed to runAuthenticated as a callback with the secure activity instead
        // of being started directly.
        runAuthenticated(getSecureActivity(), () -> exportWithoutPassword());
    }

    private void onPasswordEntered(EditText password) {
        // The entered text is passed through setFileName before the export starts. An empty text
        // cannot get here, because the text watcher disables the continue button when the field is
        // empty.
        viewModel.setFileName(password.getText()
                                    .toString());

        // start zip export
        viewModel.startZipExport();
    }

    private void onPasswordConfirmed(EditText password, DialogInterface dialogInterface, int i) {
        // Like the unencrypted path, the password export runs through runAuthenticated.
        runAuthenticated(getSecureActivity(), () -> onPasswordEntered(password));
    }

    private void showPasswordDialog() {
        // Show alert dialog.
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog);
        alertDialogBuilder.setTitle(R.string.dialog_export_password_title);

        // add password field
        LinearLayout dialogLayout = new LinearLayout(getContext());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        EditText password = new EditText(getContext());
        // Starts visible to match the show-password checkbox, which is created checked.
        password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Pre-filled with a generated string, so the continue button is usable without typing; the
        // selection puts the cursor after it.
        password.setText(new RandomStringGenerator(6).generate());
        password.setSelection(password.getText().length());
        dialogLayout.addView(password);

        CheckBox showPasswordCheckBox = new CheckBox(getContext());
        showPasswordCheckBox.setText(R.string.show_password);
        showPasswordCheckBox.setChecked(true);
        dialogLayout.addView(showPasswordCheckBox);


        alertDialogBuilder.setView(dialogLayout);

        // The lambda captures the EditText, so the text is read when the button is pressed, not
        // when the dialog is built.
        alertDialogBuilder.setPositiveButton(R.string.btn_continue, (dialogInterface, i) -> onPasswordConfirmed(password, dialogInterface, i));
        alertDialogBuilder.setNegativeButton(R.string.btn_cancel, (dialogInterface, i) -> dialogInterface.cancel());

        androidx.appcompat.app.AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        // These listeners are added after show(), when dialog.getButton can find the positive
        // button that the text watcher toggles. Unchecking the box switches to masked input, and
        // the selection keeps the cursor at the end.
        showPasswordCheckBox.setOnCheckedChangeListener(((compoundButton, b) -> {
            password.setInputType(!compoundButton.isChecked() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            password.setSelection(password.getText().length());
        }));

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty password disables continue; any text enables it again.
                if (s.length() > 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                          .setEnabled(true);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                          .setEnabled(false);
                }
            }
        });
    }

    /**
     * Selects the clicked fiscal year, resets the month selection and scrolls to the matching header.
     */
    private void onYearClick(int position, long id) {
        // A new year restarts the month picker at position 0 and clears scrolling, so the
        // programmatic scrolls below do not feed back into the pickers.
        fiscalYearAdapter.setSelectedIndex(position);
        monthAdapter.setFiscalYear(fiscalYearAdapter.getSelectedYear());
        monthAdapter.setSelectedPosition(0);
        scrolling = false;

        binding.yearList.smoothScrollToPosition(fiscalYearAdapter.getSelectedIndex());
        binding.yearLabel.setText(String.valueOf(fiscalYearAdapter.getSelectedYear()
                                                          .getYear()));
        binding.monthList.smoothScrollToPosition(0);
        // scrollToHeader is posted to the list, so it runs after this click handling with the
        // updated year and month positions.
        binding.journalList.post(this::scrollToHeader);
    }

    private void onMonthClick(int position, long id) {
        Timber.tag(TAG).d("clicked month %d with yearId %d", position, id);

        monthAdapter.clearSelection();
        monthAdapter.setSelectedPosition(position);
        scrolling = false;
        binding.monthList.smoothScrollToPosition(position);
        binding.journalList.post(this::scrollToHeader);
    }

    /**
     * Fills the {@link #fiscalYearAdapter} with the loaded list and shows the empty view if there is nothing to show.
     *
     * @param accounts the loaded list
     */
    private void onAccountsLoaded(List accounts) {
        // Null and empty lists both show the empty view. Only a non-null list rebuilds the export
        // labels, and a null list clears the year picker.
        if (accounts != null) {
            if (accounts.size() == 0) {
                binding.contentLayout.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
            }

            fiscalYearAdapter.updateYears(accounts);
            journalAdapter.setExportLabels(viewModel.buildExportLabels());
        } else {
            binding.contentLayout.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            fiscalYearAdapter.updateYears(new ArrayList<>());
        }
    }

    /**
     * Toggles all entries according to the selected {@link FiscalYearEntity}
     */
    private void onRowToggled(View v) {
        // A tap on the row does not toggle the checkbox, so it is flipped here first and the
        // adapter and view model follow its new state.
        boolean isChecked = !binding.yearCheckBox.isChecked();
        Timber.tag(TAG).d("Checked: %b", isChecked);
        binding.yearCheckBox.setChecked(isChecked);
        journalAdapter.toggleFiscalYear(fiscalYearAdapter.getSelectedYear());

        if (isChecked) {
            viewModel.markInvoicesForAccount(fiscalYearAdapter.getSelectedYear());
        } else {
            viewModel.removeInvoicesForAccount(fiscalYearAdapter.getSelectedYear());
        }
        refreshTitle();
    }

    /**
     * Toggles all entries according to the selected {@link FiscalYearEntity}
     */
    private void onCheckBoxClicked(View v) {
        // The checkbox has already toggled itself on click, so isChecked already holds the new
        // state.
        journalAdapter.toggleFiscalYear(fiscalYearAdapter.getSelectedYear());

        if (binding.yearCheckBox.isChecked()) {
            viewModel.markInvoicesForAccount(fiscalYearAdapter.getSelectedYear());
        } else {
            viewModel.removeInvoicesForAccount(fiscalYearAdapter.getSelectedYear());
        }

        refreshTitle();
    }

    /**
     * The {@link ExportViewModel#getCurrentFiscalYear()} provides the user's current fiscal year.
     *
     * @param fiscalYear the current {@link FiscalYearEntity}
     */
    private void onFiscalYearChanged(FiscalYearEntity fiscalYear) {
        // A null year changes nothing. The year row and checkbox get their click listeners only
        // once a non-null year arrives.
        if (fiscalYear != null) {
            Timber.tag(TAG).d("Current year found, will be set! %s", fiscalYear.toString());

            fiscalYearAdapter.selectYear(fiscalYear.getId());
            monthAdapter.setFiscalYear(fiscalYear);
            // If the index is still -1 after selectYear, the picker falls back to entry 0, so
            // getSelectedYear below has a year to read.
            if (fiscalYearAdapter.getSelectedIndex() == -1) {
                fiscalYearAdapter.setSelectedIndex(0);
            }
            scrolling = false;
            binding.yearList.smoothScrollToPosition(fiscalYearAdapter.getSelectedIndex());
            binding.monthList.smoothScrollToPosition(monthAdapter.getSelectedPosition());
            binding.yearLabel.setText(Integer.toString(fiscalYearAdapter.getSelectedYear()
                                                                .getYear()));
            binding.yearSelectionLayout.setOnClickListener(this::onRowToggled);
            binding.yearCheckBox.setOnClickListener(this::onCheckBoxClicked);
            binding.journalList.post(this::scrollToHeader);
        }
    }

    private void refreshTitle() {
        // A non-zero count is shown as a notice with that count; zero restores the plain title.
        if (viewModel.getSelectedInvoiceCount() > 0) {
            navigationListener.showNotice(getString(R.string.title_export_invoice_size, viewModel.getSelectedInvoiceCount()));
        } else {
            navigationListener.setTitle(R.string.title_export_invoice);
        }
    }

    /**
     * Shows the list of {@link ExportViewModel#getInvoices()} grouped into sections and scrolls to the selected header.
     *
     * @param invoices the loaded list
     */
    private void onInvoicesLoaded(List invoices) {
        if (invoices != null) {
            if (invoices.size() == 0) {
                binding.contentLayout.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
            }

            // The sections come from groupInvoicesByMonth in the view model. A null list instead
            // clears the adapter through setData with an empty list.
            journalAdapter.setSections(viewModel.groupInvoicesByMonth(invoices));
            journalAdapter.notifyDataSetChanged();
            binding.journalList.invalidate();
            // Scrolling is cleared and scrollToHeader is posted to the list, so the jump to the
            // picked month runs after this call and does not move the pickers.
            scrolling = false;
            binding.journalList.post(this::scrollToHeader);
        }
        // handle error for journal entries
        else {
            journalAdapter.setData(new ArrayList<>(), 0);
            scrolling = false;
            binding.journalList.post(this::scrollToHeader);
        }
    }

    private void scrollToHeader() {
        Timber.tag(TAG).d("scrollToHeader");

        // This reverses the mapping in scrollListener and holds when headerCount is twelve times
        // fiscalYearAdapter.getItemCount(). With 24 headers, year 0 and month 0 reach section 23, and year 1
        // and month 11 reach section 0.
        int year = fiscalYearAdapter.getSelectedIndex();
        int month = monthAdapter.getSelectedPosition();
        int headerCount = journalAdapter.getSectionCount();
        int position = headerCount - (year * 12 + month);
        Timber.tag(TAG).d("Current positions, Year: %d, Month: %d, calculatedHeaderIndex: %d", year, month, position);

        // The decrement turns the result into a zero-based section index. getHeaderPosition maps
        // it to an adapter position, and an offset of 0 puts that header at the top.
        position--;
        int sectionIndex = journalAdapter.getHeaderPosition(position);
        Timber.tag(TAG).d("Scroll to section Index: %d", sectionIndex);
        layoutManager.scrollToPositionWithOffset(sectionIndex, 0);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the host activity.
        navigationListener = null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(R.layout.fragment_export_invoice, container, false);
        if (binding == null)
            binding = ExportInvoiceBinding.bind(myInflatedView);

        // find viewModel instance
        viewModel = ExportActivity.obtainViewModel(requireActivity());
        binding.setViewModel(viewModel);

        // set month prefix labels to viewModel
        String[] labelPrefixes = getResources().getStringArray(R.array.mcv_monthLabels);
        // The month labels are passed to the view model before the month adapter is built, because
        // the adapter reads them back through getLabelPrefixes.
        viewModel.setLabelPrefixes(labelPrefixes);

        // initialize the journal recyclerView
        journalAdapter = new ExportJournalAdapter(new SparseArray<>(), exportCallback, getContext());
        binding.journalList.setAdapter(journalAdapter);

        // initialize fiscal year spinner
        fiscalYearAdapter = new FiscalYearAdapter(new ArrayList<>(), fiscalYearClickListener);
        binding.yearList.setAdapter(fiscalYearAdapter);
        fiscalYearSnapHelper.attachToRecyclerView(binding.yearList);

        // initialize month spinner
        monthAdapter = new MonthAdapter(getContext(), viewModel.getLabelPrefixes(), null, monthClickListener);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so in January month position 0 is selected until a fiscal
        // year arrives.
        monthAdapter.setSelectedPosition(c.get(Calendar.MONTH));
        binding.monthList.setAdapter(monthAdapter);
        monthSnapHelper.attachToRecyclerView(binding.monthList);

        // initialize layout managers
        layoutManager = new LinearLayoutManager(getActivity(),
                               RecyclerView.VERTICAL,
                               false);
        binding.journalList.setLayoutManager(layoutManager);
        // The scroll listener reads layoutManager, which has to be set just before it is added.
        binding.journalList.addOnScrollListener(scrollListener);
        binding.yearList.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                         RecyclerView.HORIZONTAL,
                                                         false));
        binding.monthList.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                         RecyclerView.HORIZONTAL,
                                                         false));

        // initialize options menu
        setHasOptionsMenu(true);
        setRetainInstance(false);

        // create view
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // navigationListener is already set here, because onAttach runs before this.
        navigationListener.setTitle(R.string.title_export_invoice);
        navigationListener.setBackButtonVisible(false);

        // set observers
        viewModel.getAccounts()
                 .observe(this, this::onAccountsLoaded);
        // The observers are tied to this fragment's lifecycle and are also removed explicitly in
        // onDestroyView.
        viewModel.getCurrentAccount()
                 .observe(this, this::onFiscalYearChanged);
        viewModel.getInvoiceSource()
                 .observe(this, this::onInvoicesLoaded);
        // observe attachment changes
        viewModel.getAttachments()
                 .observe(this, this::onAttachmentsChanged);
        // observe export list file ready
        viewModel.getListFile()
                 .observe(this, this::onListFileReady);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ExportNavigationListener) {
            navigationListener = (ExportNavigationListener) context;
        } else {
            // A host that does not implement ExportNavigationListener fails at attach time.
            throw new RuntimeException(context.toString() + " must implement ExportNavigationListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, used for the invoice screens opened from the list, triggers a
        // refresh; the result code is not checked.
        if (requestCode == 1) {
            Timber.tag(TAG).d("Invoice changed! Refresh View!");
            viewModel.refreshBusy();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Skipped while detached, since tinting needs a context.
        if (getContext() == null)
            return;

        ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_export, R.color.earWhite);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // remove observers
        viewModel.getInvoiceSource()
                 .removeObservers(this);
        viewModel.getCurrentAccount()
                 .removeObservers(this);
        viewModel.getAccounts()
                 .removeObservers(this);
        viewModel.getAttachments()
                 .removeObservers(this);
        viewModel.getListFile()
                 .removeObservers(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items the host added before inflating this screen's export menu.
        menu.clear();
        inflater.inflate(R.menu.menu_export_invoice, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_export) {
            // The export starts with the encryption choice; the zip export itself begins only from
            // the dialogs.
            showEncryptionDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
