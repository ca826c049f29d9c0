/*
 * Lets the user pick a fiscal year and either one month or the whole year, then builds a PDF
 * cash-flow report and hands the resulting archive file on for sharing. onAttach binds the host as
 * navigation listener, onCreateView builds two horizontal pickers (years and month columns plus a
 * sum column), and onActivityCreated subscribes to the shared view model's sources. Tapping the
 * legend container opens an encryption dialog; both branches run inside runAuthenticated and end
 * in exportReport, which draws the pie chart, assembles label, graph and table blocks, renders a
 * PDDocument and passes it to viewModel.writeArchive. The archive file source then calls
 * onReportFileReady, which acts only while the view model's busyEvent flag, raised by
 * exportReport, is still set.
 */
package at.gv.bmf.bmf2go.ui.export.eareport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.data.local.model.ReportHolder;
import at.gv.bmf.bmf2go.databinding.ExportEaReportBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.RandomStringGenerator;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.report.Label;
import at.gv.bmf.bmf2go.tools.utils.report.ChartConfig;
import at.gv.bmf.bmf2go.tools.utils.report.DefaultRenderer;
import at.gv.bmf.bmf2go.tools.utils.report.Renderer;
import at.gv.bmf.bmf2go.tools.utils.report.model.Block;
import at.gv.bmf.bmf2go.tools.utils.report.model.Group;
import at.gv.bmf.bmf2go.tools.utils.report.model.Legend;
import at.gv.bmf.bmf2go.tools.utils.report.model.Report;
import at.gv.bmf.bmf2go.tools.utils.report.model.Table;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;
import at.gv.bmf.bmf2go.ui.export.ExportNavigationListener;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.MonthAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * Must be attached to a host implementing ExportNavigationListener; onAttach throws a
 * RuntimeException otherwise.
 */
public class ExportEaReportFragment extends ShareFragment {
    // region ---Statics---
    private static final String TAG = ExportEaReportFragment.class.getSimpleName();
    public static final String NAME = ExportEaReportFragment.class.getSimpleName();
    // endregion ---Statics---

    // region ---Members---
    private ExportViewModel viewModel;
    private ExportEaReportBinding binding;

    /**
     * Selected index here decides which fiscal year is pushed to the view model and which year
     * exportReport puts in the report title.
     */
    private FiscalYearAdapter yearAdapter;
    /**
     * exportReport treats selected position 12 as the whole-year choice and any lower position as
     * a 0-based month, which lines up with the appended sum column when the month label array
     * holds twelve entries.
     */
    private MonthAdapter monthAdapter;
    /**
     * Set in onAttach and nulled in onDetach.
     */
    private ExportNavigationListener navigationListener;

    /**
     * One helper per list because a LinearSnapHelper is attached to a single RecyclerView at a
     * time.
     */
    private LinearSnapHelper yearSnapHelper = new LinearSnapHelper();
    private LinearSnapHelper monthSnapHelper = new LinearSnapHelper();
    // endregion ---Members---

    // region ---Click callbacks---
    private final OnMonthClickListener yearSelectListener = ExportEaReportFragment.this::onYearSelected;
    private final View.OnClickListener exportClickListener = this::onExportButtonClick;
    private final OnMonthClickListener monthSelectListener = ExportEaReportFragment.this::onMonthSelected;
    // endregion ---Click callbacks---

    // region ---Dialogs & helpers---
    private void savePassword(EditText passwordText) {
        //store password in ViewModel
        viewModel.setFileName(passwordText.getText().toString());
        // The entered text is already in the view model when exportReport calls writeArchive.
        exportReport();
    }

    /**
     * Positive-button handler of the password dialog; dialog and which are unused, and the export
     * only proceeds once runAuthenticated runs the callback.
     */
    private void confirmPasswordDialog(EditText passwordText, DialogInterface dialog, int which) {
        runAuthenticated(getSecureActivity(), () -> savePassword(passwordText));
    }

    /**
     * Arguments bundle is empty; the fragment takes all its state from the shared view model.
     */
    public static ExportEaReportFragment newInstance() {
        Bundle args = new Bundle();
        ExportEaReportFragment fragment = new ExportEaReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Entry point of an export: the zip button leads to the password dialog, the other button
     * exports without a password after authentication.
     */
    private void showEncryptionDialog() {
        AlertDialog.Builder encryptionDialog = new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog);
        encryptionDialog
                .setTitle(R.string.dialog_export_encryption_title)
                .setMessage(R.string.dialog_export_encryption_message)
                .setPositiveButton(R.string.btn_zip, (dialog, which) -> onEncryptClicked(dialog, which))
                .setNegativeButton(R.string.btn_without, (dialog, which) -> onSkipEncryptionClicked(dialog, which)).show();
    }

    /**
     * Builds the dialog view in code: a text field prefilled with a generated string and a
     * checkbox that toggles whether it is shown in clear text.
     */
    private void showPasswordDialog() {
        AlertDialog.Builder passwordDialog = new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog);
        passwordDialog.setTitle(R.string.dialog_export_password_title);

        //region text edit
        final EditText passwordText;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        passwordText = new EditText(getContext());
        // Visible-password variation matches the checkbox starting checked.
        passwordText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        passwordText.setText(new RandomStringGenerator(6).generate());
        // Puts the cursor after the prefilled text so typing appends to it.
        passwordText.setSelection(passwordText.getText().length());
        linearLayout.addView(passwordText);

        final CheckBox showPasswordCheckBox = new CheckBox(getContext());
        showPasswordCheckBox.setText("Passwort anzeigen");
        showPasswordCheckBox.setChecked(true);
        linearLayout.addView(showPasswordCheckBox);

        passwordDialog.setView(linearLayout);
        //endregion

        passwordDialog.setPositiveButton(R.string.btn_continue, (dialogInterface, which) -> confirmPasswordDialog(passwordText, dialogInterface, which));
        passwordDialog.setNegativeButton(R.string.btn_cancel, (dialogInterface, which) -> dialogInterface.cancel());

        // create() and show() come before the text watcher is added because getButton only returns
        // the dialog's buttons once it has been shown; the watcher calls getButton.
        final AlertDialog dialog = passwordDialog.create();
        dialog.show();

        //password-show-checkbox listener
        showPasswordCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Checked shows the text in clear; unchecked switches to a masked password field.
            passwordText.setInputType(compoundButton.isChecked() ? InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Changing the input type moves the cursor, so it is put back at the end.
            passwordText.setSelection(passwordText.getText().length());
        });

        //handle dialog button state
        final TextWatcher passwordChangeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The continue button is disabled while the field is empty, so an empty string is
                // never confirmed; the watcher only fires on edits, so the button starts in the
                // dialog's default enabled state.
                if (editable.length() > 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        };

        passwordText.addTextChangedListener(passwordChangeWatcher);
    }

    /**
     * Reads items 0 to 2, so the list must hold at least three entries; it draws into the
     * on-screen chart, from which exportReport then takes a bitmap.
     */
    private void populatePieChart(List<ReportHolder> items, Context context) {
        // data first
        List<PieEntry> entries = new ArrayList<>();
        ReportHolder item;
        for (int index = 0; index < 3; index++) {
            item = items.get(index);
            int value = item.getAmount();
            // Slices need non-negative sizes, so a negative amount such as -250 is drawn as 250.
            if (value < 0) {
                value = Math.abs(value);
            }

            // Inserting at index 0 reverses the order: entries end up as items 2, 1, 0.
            entries.add(0, new PieEntry(value, item.getTitle()));
        }

        // dataset for pieChart
        PieDataSet dataSet = new PieDataSet(entries, "Cash-Flow");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // slice colors
        ArrayList<Integer> colors = new ArrayList<>();

        // Yellow
        colors.add(context.getResources().getColor(R.color.earYellow, context.getTheme()));
        // Red
        colors.add(context.getResources().getColor(R.color.earRed, context.getTheme()));
        // Green
        colors.add(context.getResources().getColor(R.color.earGreen, context.getTheme()));

        // Colors apply to entries in order, so yellow goes to items.get(2), red to items.get(1)
        // and green to items.get(0).
        dataSet.setColors(colors);
        // With values, entry labels and legend all switched off, the bitmap shows only colored
        // slices.
        dataSet.setDrawValues(false);

        // populate pieData & pieChart
        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        binding.pieChart.setData(data);
        binding.pieChart.setEntryLabelColor(Color.BLACK);
        binding.pieChart.setEntryLabelTextSize(11f);
        binding.pieChart.setExtraLeftOffset(10f);
        binding.pieChart.setExtraRightOffset(10f);

        binding.pieChart.setDrawEntryLabels(false);
        binding.pieChart.setDrawHoleEnabled(true);
        binding.pieChart.setUsePercentValues(false);

        binding.pieChart.setRotationEnabled(false);
        binding.pieChart.setHighlightPerTapEnabled(false);

        // Hole and transparent circle are percentages of the chart radius, leaving a 3 percent
        // translucent ring between 58 and 61.
        binding.pieChart.setHoleRadius(58f);
        binding.pieChart.setTransparentCircleRadius(61f);
        binding.pieChart.setHoleColor(Color.WHITE);

        binding.pieChart.getLegend().setEnabled(false);
        binding.pieChart.getDescription().setEnabled(false);
        // Highlights the first entry (items.get(2) after the reversal) without firing a listener,
        // so that slice is drawn pushed out by the 5f selection shift.
        binding.pieChart.highlightValue(0f, 0, false);
    }

    /**
     * Shares the archive through a chooser; the content Uri comes from FileProvider, whose
     * authority string must match the provider declared for the app.
     */
    private void shareReportFile(File reportFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");

        Uri fileUri = FileProvider.getUriForFile(getSecureActivity(), "at.gv.bmf.bmf2go.fileprovider", reportFile);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_intent_subject));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_intent_subject));

        startActivity(Intent.createChooser(intent, getString(R.string.share_intent_title_report)));
    }

    /**
     * Copies the month labels and appends the sum label, e.g. 12 month labels become 13 columns
     * with the sum at index 12.
     */
    private String[] appendSumLabel(String[] months) {
        String[] columns = new String[months.length + 1];
        for (int i = 0; i < months.length; i++) {
            columns[i] = months[i];
        }

        columns[months.length] = getString(R.string.report_title_sum);
        return columns;
    }
    // endregion ---Dialogs & helpers---

    // region ---Methods---
    private void exportReport() {
        // Raised before the archive is written; onReportFileReady ignores files arriving while
        // this flag is false.
        viewModel.busyEvent.set(true);

        // Starts at the current moment. Only YEAR, and for a single month also DAY_OF_MONTH and
        // MONTH, are overwritten below.
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd. MM. yyyy");
        Date currentDate = Calendar.getInstance().getTime();
        // The second label line is the export date in "dd. MM. yyyy" form, not the reported
        // period.
        String fromToDateLabel = currentDateFormat.format(currentDate);

        // region === Label ===

        Label reportLabel;

        // Position 12 means the whole year; only the year is set and the title uses formatYear.
        if (monthAdapter.getSelectedPosition() == 12) {
            // whole year will be exported
            int year = yearAdapter.getSelectedYear().getYear();
            calendar.set(Calendar.YEAR, year);

            Label.LabelBuilder yearLabelBuilder = new Label.LabelBuilder(
                    String.format(getString(R.string.report_export_title), FormatUtils.formatYear(calendar.getTime()).toString()), fromToDateLabel);

            reportLabel = yearLabelBuilder.build();
        } else {
            // only selected month will be exported
            int year = yearAdapter.getSelectedYear().getYear();
            // Month positions are 0-based like Calendar.MONTH, so position 0 is January.
            int month = monthAdapter.getSelectedPosition();
            // Day is set to 1 before the month so the current day cannot overflow: day 31 with
            // month 1 (February) would otherwise resolve to March and give the wrong title.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);

            Label.LabelBuilder monthLabelBuilder = new Label.LabelBuilder(
                    String.format(getString(R.string.report_export_title), FormatUtils.formatMonthYear(calendar.getTime()).toString()), fromToDateLabel);

            reportLabel = monthLabelBuilder.build();
        }
        // endregion === Label ===

        // region === Graph ===

        Legend graphLegend = new Legend.LegendBuilder(getString(R.string.section_header_report_graph)).build();

        Report reportContent;

        // Items 0, 1 and 2 are read as income, balance and outcome totals.
        List<ReportHolder> reportDataItems = viewModel.getAccountItems().getValue();
        long cashIncomeTotal = 0;
        long cashBalanceTotal = 0;
        long cashOutcomeTotal = 0;

        // extract pieChart data
        if (reportDataItems.size() >= 3) {
            cashIncomeTotal = reportDataItems.get(0).getAmount();
            cashBalanceTotal = reportDataItems.get(1).getAmount();
            cashOutcomeTotal = reportDataItems.get(2).getAmount();
        }

        // regenerate piechart bitmap
        populatePieChart(reportDataItems, getContext());
        Bitmap bitmap = binding.pieChart.getChartBitmap();

        // Color resources are passed as strings for the renderer; both balance labels are handed
        // over and the builder chooses between them.
        Report.ReportBuilder reportBuilder = new Report.ReportBuilder(bitmap, cashIncomeTotal, cashBalanceTotal, cashOutcomeTotal)
                .setColors(getResources().getString(R.color.earGreen), getResources().getString(R.color.earRed), getResources().getString(R.color.earYellow))
                .chooseBalanceLabel(getString(R.string.cash_overflow), getString(R.string.cash_need));

        reportContent = reportBuilder.build();

        Block graphBlock = new Block.BlockBuilder(graphLegend).setContent(reportContent).build();

        // endregion === Graph ===

        // region === Summary ===

        Legend overviewLegend = new Legend.LegendBuilder(getString(R.string.section_header_report_overview)).build();

        // The table receives both the full account items and the filtered ones.
        Table.TableBuilder tableBuilder = new Table.TableBuilder(viewModel.getAccountItems().getValue(), viewModel.getAccountItemsFiltered().getValue());
        Table content = tableBuilder.build();

        Block overviewBlock = new Block.BlockBuilder(overviewLegend).setContent(content).build();
        // endregion === Summary ===

        // region === Generate Document ===
        Group reportGroup = new Group(graphBlock, overviewBlock);
        // earDark is passed as a string as well, like the graph colors above.
        ChartConfig chartConfig = new ChartConfig.ChartConfigBuilder(reportGroup).setLabel(reportLabel).setColor(getResources().getString(R.color.earDark)).build();

        Renderer defaultRenderer = new DefaultRenderer();
        com.tom_roush.pdfbox.pdmodel.PDDocument doc = defaultRenderer.render(chartConfig, getContext());

        // doc is closed right after this call, so writeArchive must be done with the document by
        // the time it returns.
        viewModel.writeArchive(doc);

        // A failure to close is only logged; the renderer is still closed afterwards.
        try {
            doc.close();
        } catch (IOException e) {
            Timber.d(e);
        }
        defaultRenderer.close();
        // endregion === Generate Document ===
    }

    // region ---Event-Methods---
    private void onYearSelected(int position, long id) {
        // Stores the tapped index, pushes that year to the view model and scrolls the year list so
        // the selection is visible.
        yearAdapter.setSelectedIndex(position);
        viewModel.setSelectedAccount(yearAdapter.getSelectedYear());
        binding.categoryList.smoothScrollToPosition(yearAdapter.getSelectedIndex());
    }

    private void onExportButtonClick(View ignored) {
        showEncryptionDialog();
    }

    private void onMonthSelected(int position, long id) {
        // Clearing first keeps a single month selected.
        monthAdapter.clearSelection();
        monthAdapter.setSelectedPosition(position);
        // The month position is also handed to the view model through setPageSize.
        viewModel.setPageSize(position);
        binding.detailList.smoothScrollToPosition(position);
    }

    /**
     * A null list is replaced by an empty one so the adapter never receives null.
     */
    private void updateYears(List items) {
        if (items != null) {
            yearAdapter.updateYears(items);
        } else {
            yearAdapter.updateYears(new ArrayList<>());
        }
    }

    /**
     * Selects the given year by id and gives it to the month adapter; a null year hides the
     * summary and shows a toast instead.
     */
    private void onCurrentYearChanged(FiscalYearEntity item) {
        if (item != null) {
            Timber.tag(TAG).d("Current year found, will be set! %s", item.toString());
            yearAdapter.selectYear(item.getId());
            monthAdapter.setFiscalYear(item);

            // -1 means the id was not in the year list, so the first year is selected as fallback.
            if (yearAdapter.getSelectedIndex() == -1) {
                yearAdapter.setSelectedIndex(0);
            }

            viewModel.setSelectedAccount(item);
            binding.categoryList.smoothScrollToPosition(yearAdapter.getSelectedIndex());
            binding.detailList.smoothScrollToPosition(monthAdapter.getSelectedPosition());
        } else {
            binding.summaryContainer.setVisibility(View.GONE);
            Toast.makeText(getContext(), R.string.no_export_data, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * LiveData hands its last value to a new observer, so a file from an earlier export can arrive
     * here while busyEvent is false; that case only clears the file name.
     */
    private void onReportFileReady(File optionalFile) {
        if (viewModel.busyEvent.get()) {
            viewModel.busyEvent.set(false);

            // A null file while busy lowers the flag but shares nothing.
            if (optionalFile != null) {
                Timber.tag(TAG).d("Report export active!");

                // When cancelled, the stored file name is shown through the host instead of
                // opening the share chooser.
                if (viewModel.isCancelled()) {
                    navigationListener.showToast(viewModel.getFileName());
                } else {
                    shareReportFile(optionalFile);
                }

                // Runs after either branch, then tells the host that sharing is finished.
                viewModel.setFileOnlyMode(true);
                navigationListener.onShareDone();
            }
        } else {
            viewModel.setFileName(null);
        }
    }

    /**
     * Runs the unencrypted export only once runAuthenticated calls back.
     */
    private void onSkipEncryptionClicked(DialogInterface dialog, int which) {
        runAuthenticated(getSecureActivity(), () -> {
            exportWithoutPassword();
        });
    }

    private void onEncryptClicked(DialogInterface dialog, int which) {
        showPasswordDialog();
    }

    /**
     * Clears the file name and the cancelled flag so onReportFileReady shares the file rather than
     * showing a toast.
     */
    private void exportWithoutPassword() {
        viewModel.setFileName(null);
        viewModel.setCancelled(false);
        exportReport();
    }
    // endregion ---Event-Methods---

    // endregion ---Methods---

    // region ---Overrides---
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_export_eareport, container, false);
        // A binding from an earlier view is kept and not rebound to the new view.
        if (binding == null) {
            binding = ExportEaReportBinding.bind(view);
        }

        // share the viewModel with main-Activity
        viewModel = ExportActivity.obtainViewModel(getActivity());
        binding.setViewModel(viewModel);

        // Month labels plus the sum label are stored before MonthAdapter is built, because the
        // adapter reads them back through getExportColumns.
        String[] exportColumns = getResources().getStringArray(R.array.mcv_monthLabels);
        exportColumns = appendSumLabel(exportColumns);
        viewModel.setExportColumns(exportColumns);

        // region ---> Create adapter & register value change listeners ===
        yearAdapter = new FiscalYearAdapter(new ArrayList<>(), yearSelectListener);
        binding.categoryList.setAdapter(yearAdapter);
        yearSnapHelper.attachToRecyclerView(binding.categoryList);

        // No fiscal year yet; onCurrentYearChanged supplies it once the current account is
        // observed.
        monthAdapter = new MonthAdapter(getContext(), viewModel.getExportColumns(), null, monthSelectListener);
        // Default 12 makes a whole-year report unless a month is tapped.
        monthAdapter.setSelectedPosition(12); // by default select year report
        binding.detailList.setAdapter(monthAdapter);
        monthSnapHelper.attachToRecyclerView(binding.detailList);

        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.categoryList.setLayoutManager(categoryLayoutManager);
        // The scroll listeners only log state changes; selection changes come from taps.
        binding.categoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Timber.tag(TAG).d("yearScrollState: %s", newState);
            }
        });

        LinearLayoutManager detailLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.detailList.setLayoutManager(detailLayoutManager);
        binding.detailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Timber.tag(TAG).d("monthScrollState: %s", newState);
            }
        });

        // The legend container serves as the export button.
        binding.legendContainer.setOnClickListener(exportClickListener);

        setHasOptionsMenu(true);
        setRetainInstance(false);
        // endregion ---> Create adapter & register value change listeners ===

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every source observed in onActivityCreated is released here with removeObservers(this).
        viewModel.getCurrentAccount().removeObservers(this);
        viewModel.getAccounts().removeObservers(this);
        viewModel.getArchiveFile().removeObservers(this);
        viewModel.getAccountItems().removeObservers(this);
        viewModel.getAccountItemsFiltered().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. onActivityCreated and onReportFileReady dereference it, so they must only run while
        // attached.
        navigationListener = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onAttach having set the listener, which runs before this method.
        navigationListener.setTitle(R.string.title_export_report);
        navigationListener.setBackButtonVisible(false);

        // The fragment is the lifecycle owner of every observer added here, matching the
        // removeObservers(this) calls in onDestroyView.
        viewModel.getAccounts().observe(this, accountEntities -> updateYears(accountEntities));
        viewModel.getCurrentAccount().observe(this, account -> onCurrentYearChanged(account));

        // exportReport reads this source and the expense entries directly with getValue(). These
        // observers exist only so that data is retained.
        viewModel.getAccountItems().observe(this, ignored -> {
            // dummy function to retain data
        });

        viewModel.getAccountItemsFiltered().observe(this, ignored -> {
            // dummy function to retain data
        });

        // Closes the export loop: writeArchive's result reaches onReportFileReady through this
        // source.
        viewModel.getArchiveFile().observe(this, optionalFile -> onReportFileReady(optionalFile));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast on a host without the navigation callbacks, which onActivityCreated and
        // onReportFileReady call.
        if (context instanceof ExportNavigationListener) {
            navigationListener = (ExportNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ExportNavigationListener");
        }
    }
    // endregion ---Overrides---
}
