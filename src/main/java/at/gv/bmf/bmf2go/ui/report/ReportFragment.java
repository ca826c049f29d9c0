/*
 * Shows a cash-flow report for a chosen fiscal year and month, and exports it as a PDF that is
 * shared as a zip file. onCreateView builds the binding, the view model and three adapters: years,
 * months with a trailing "sum" entry at position 12, and report lines. onActivityCreated then
 * subscribes to the view model's LiveData, which fills the year list, the summary lines, the pie
 * chart and the grouped overview. Year and month clicks pass the selection to the view model
 * through setSelectedReport and setPeriod. Export runs as a chain: menu action, then the
 * encryption dialog, then an optional password dialog, then runAuthenticated, then exportReport,
 * and finally onExportReady once the view model posts the export file.
 */
package at.gv.bmf.bmf2go.ui.report;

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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.data.local.model.ReportHolder;
import at.gv.bmf.bmf2go.databinding.ReportBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.RandomStringGenerator;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.report.ChartConfig;
import at.gv.bmf.bmf2go.tools.utils.report.DefaultRenderer;
import at.gv.bmf.bmf2go.tools.utils.report.Label;
import at.gv.bmf.bmf2go.tools.utils.report.Renderer;
import at.gv.bmf.bmf2go.tools.utils.report.model.Block;
import at.gv.bmf.bmf2go.tools.utils.report.model.Group;
import at.gv.bmf.bmf2go.tools.utils.report.model.Legend;
import at.gv.bmf.bmf2go.tools.utils.report.model.Report;
import at.gv.bmf.bmf2go.tools.utils.report.model.Table;
import at.gv.bmf.bmf2go.ui.home.HomeFragment;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.MonthAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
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
 * The host activity must implement ReportNavigationListener; onAttach enforces this.
 */
public class ReportFragment extends ShareFragment {

    static final String TAG = ReportFragment.class.getSimpleName();
    public static final String SIMPLE_NAME = ReportFragment.class.getSimpleName();
    private ReportBinding binding;
    private ReportAdapter reportAdapter;
    private FiscalYearAdapter yearAdapter;
    private MonthAdapter monthAdapter;
    private Context context;
    private ReportNavigationListener navigationListener;
    private LinearLayoutManager reportLayoutManager;
    private ReportExportViewModel viewModel;
    /**
     * Profit in cents, taken from the fourth report line when the calculator is opened.
     */
    private int profitValue;
    /**
     * Index of the report section to expand: 0 income, 1 expenditure, 2 cash flow, -1 none. It is
     * set from the launching intent, applied in updateSummary and reset in onPause.
     */
    private int selectedSection;
    /**
     * Snap helpers centre the swiped item in the horizontal year and month lists.
     */
    private androidx.recyclerview.widget.LinearSnapHelper yearSnapHelper = new androidx.recyclerview.widget.LinearSnapHelper(), monthSnapHelper = new androidx.recyclerview.widget.LinearSnapHelper();

    public static ReportFragment newInstance() {
        final Bundle args = new Bundle();
        final ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The click listeners are fields so the adapters created in onCreateView can receive them
     * directly.
     */
    private final OnMonthClickListener yearClickListener = (position, id) -> onYearClicked(position, id);

    private final OnMonthClickListener monthClickListener = (position, id) -> onMonthClicked(position, id);

    /**
     * Takes a value in cents and rounds half up to whole euros. For example, 12349 gives 49 cents
     * and 123 euros, so the result is "123", while 12350 gives "124". Callers pass only positive
     * values.
     */
    private String formatAmountRounded(int amount) {
        // here we need to round off to full euros
        int cents = amount % 100;
        int wholeEuros = amount / 100;
        return String.valueOf(cents >= 50 ? (wholeEuros + 1) : wholeEuros);
    }

    /**
     * Offset 0 pins item 0 flush to the top of the report list. Callers post this call so it runs
     * after the adapter's new data has been laid out.
     */
    private void scrollToHeader() {
        Timber.tag(TAG).d("scrollToHeader");
        reportLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * A missing intent or extra ends in the catch block, because switching on a null string throws
     * NullPointerException. In that case no section is pre-expanded. The observers are bound to
     * the view lifecycle, so they stop when the view is destroyed.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            setSelectedSectionFromType(getSecureActivity().getIntent().getStringExtra(HomeFragment.CLASS_NAME));
        } catch (NullPointerException ne) {
            selectedSection = -1;
            Timber.tag(TAG).e("No Intent available");
        }

        navigationListener.setTitleResource(R.string.title_report);
        navigationListener.setDrawerEnabled(false);

        viewModel.getReports().observe(getViewLifecycleOwner(), i -> updateYears(i));

        viewModel.getLatestReport().observe(getViewLifecycleOwner(), i -> onCurrentYearChanged(i));

        viewModel.getLines().observe(getViewLifecycleOwner(), i -> updateSummary(i));


        viewModel.getGroupedLines().observe(getViewLifecycleOwner(), i -> updateOverview(i));

        viewModel.getExportFile().observe(getViewLifecycleOwner(), i -> onExportReady(i));
    }

    /**
     * Export is gated behind runAuthenticated. It proceeds only through the callback.
     */
    private void onWithoutEncryptionClicked(DialogInterface dialog, int id) {
        runAuthenticated(getSecureActivity(), () -> {
            exportWithoutPassword();
        });
    }

    /**
     * Clears the flag and the password before exportReport, so the view model holds the
     * unencrypted settings when writeZipBytes runs.
     */
    private void exportWithoutPassword() {
        viewModel.setReportEncrypted(false);
        viewModel.setPassword(null);
        exportReport();
    }

    /**
     * Pre-fills a generated six-character password, visible by default. The checkbox toggles
     * masking, and the Continue button is enabled only while the field is non-empty.
     */
    private void showPasswordDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dialog);
        alertDialog.setTitle(R.string.dialog_export_password_title);
        LinearLayout dialogLayout = new LinearLayout(getContext());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText passwordInput = new EditText(getContext());
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        RandomStringGenerator generator = new RandomStringGenerator(6);
        String password = generator.generate();
        passwordInput.setText(password);
        // Places the cursor after the generated text.
        passwordInput.setSelection(passwordInput.getText().length());
        dialogLayout.addView(passwordInput);
        final CheckBox showPassword = new CheckBox(getContext());
        showPassword.setText(R.string.show_password);
        showPassword.setChecked(true);
        dialogLayout.addView(showPassword);
        alertDialog.setView(dialogLayout);

        alertDialog.setPositiveButton(R.string.btn_continue, (dialog, id) -> {
            onPasswordConfirmed(passwordInput, dialog, id);
        });
        alertDialog.setNegativeButton(R.string.btn_cancel, (dialog, id) -> {
            dialog.cancel();
        });
        // The watcher below is attached after show(), because AlertDialog returns its buttons from
        // getButton only once the dialog has been created.
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        showPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecked masks the text; checked shows it plainly. Changing the input type can move
            // the cursor, so it is set back to the end.
            passwordInput.setInputType(!buttonView.isChecked() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            passwordInput.setSelection(passwordInput.getText().length());
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables Continue, so an encrypted export is never started with
                // an empty password.
                if (s.length() > 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }


            }
        });

    }

    /**
     * The dialog and id are ignored. The entered text is applied only after authentication
     * succeeds.
     */
    private void onPasswordConfirmed(EditText passwordInput, DialogInterface dialog, int id) {
        runAuthenticated(getSecureActivity(), () -> {
            applyPassword(passwordInput);
        });
    }

    /**
     * Stores the password before setting the flag, so both are in place when exportReport hands
     * the document to the view model.
     */
    private void applyPassword(EditText passwordInput) {
        viewModel.setPassword(passwordInput.getText().toString());
        viewModel.setReportEncrypted(true);
        exportReport();
    }

    /**
     * The positive button leads to the password dialog for an encrypted zip; the negative button
     * exports without a password.
     */
    private void showEncryptionDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dialog);
        alertDialog.setTitle(R.string.dialog_export_encryption_title);
        alertDialog.setMessage(R.string.dialog_export_encryption_message);
        alertDialog.setPositiveButton(R.string.btn_zip, (dialog, id) -> {
            onWithEncryptionClicked(dialog, id);
        });
        alertDialog.setNegativeButton(R.string.btn_without, (dialog, id) -> {
            onWithoutEncryptionClicked(dialog, id);
        });
        alertDialog.show();
    }

    /**
     * Expects at least three lines and reads the first three. The report area of each line decides
     * which header view shows its amount. Area 2 also picks the "cash need" title for a negative
     * amount and "cash overflow" otherwise.
     */
    private void updatePieChart(List<ReportHolder> value) {
        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int j = 0; j < 3; j++) {
            ReportHolder line = value.get(j);
            int rawDisplayAmount = line.getAmount();
            if (line.getReportArea() == 0) {
                binding.label3.setText(FormatUtils.formatCurrencySuperscript(rawDisplayAmount));
            } else if (line.getReportArea() == 1) {
                binding.totalValue.setText(FormatUtils.formatCurrencySuperscript(rawDisplayAmount));
            } else if (line.getReportArea() == 2) {
                if (rawDisplayAmount < 0) {
                    binding.titleText.setText(R.string.cash_need);
                } else {
                    binding.titleText.setText(R.string.cash_overflow);
                }

                binding.subtitleText.setText(FormatUtils.formatCurrencySuperscript(rawDisplayAmount));

            }
            // Pie slices must be non-negative, so a negative balance is drawn by its size.
            if (rawDisplayAmount < 0) {
                rawDisplayAmount = Math.abs(rawDisplayAmount);
            }

            entries.add(0, new PieEntry(rawDisplayAmount, line.getTitle()));
        }

        // The label "Cash-Flow" is never shown, because the legend is disabled below.
        PieDataSet dataSet = new PieDataSet(entries, "Cash-Flow");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        final List<Integer> applicationColors = new ArrayList<>();
        applicationColors.add(context.getResources().getColor(R.color.earYellow, context.getTheme()));
        applicationColors.add(context.getResources().getColor(R.color.earRed, context.getTheme()));
        applicationColors.add(context.getResources().getColor(R.color.earGreen, context.getTheme()));

        dataSet.setColors(applicationColors);

        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        binding.chart.setData(data);

        binding.chart.setEntryLabelColor(Color.BLACK);
        binding.chart.setEntryLabelTextSize(11f);

        binding.chart.setExtraLeftOffset(10);
        binding.chart.setExtraRightOffset(10);
        binding.chart.setDrawEntryLabels(false);
        binding.chart.setDrawHoleEnabled(true);
        binding.chart.setUsePercentValues(false);
        binding.chart.setRotationEnabled(false);
        binding.chart.setHighlightPerTapEnabled(false);
        binding.chart.setHoleRadius(58f);
        binding.chart.setTransparentCircleRadius(61f);
        binding.chart.setHoleColor(Color.WHITE);
        binding.chart.getLegend().setEnabled(false);

        binding.chart.animateY(1400, Easing.EaseInOutQuad);

        Description description = binding.chart.getDescription();
        description.setEnabled(false);

        // Highlights the first entry (x 0, data set 0) without firing a selection listener. That
        // slice is offset by the 5f selection shift, and tap highlighting is off, so the highlight
        // stays fixed.
        binding.chart.highlightValue(0,0, false);


        binding.chart.invalidate();
    }

    private void shareReport(File zipFile) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");

        // The authority string must match the FileProvider declared for the app, otherwise
        // getUriForFile throws.
        Uri fileUri = FileProvider.getUriForFile(context, "at.gv.bmf.bmf2go.fileprovider", zipFile);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_intent_subject));

        // The subject string is reused as the message body.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_intent_subject));


        String title = getString(R.string.share_intent_title_report);

        final Intent chooser = Intent.createChooser(intent, title);
        startActivity(chooser);
    }


    /**
     * Appends the localized "sum" label after the month labels. With twelve month labels the sum
     * lands at index 12, the position the fragment treats as the whole year.
     */
    private String[] addSumLabel(String[] filePaths) {
        String[] newPaths = new String[filePaths.length + 1];
        System.arraycopy(filePaths, 0, newPaths, 0, filePaths.length);
        newPaths[filePaths.length] = getString(R.string.report_title_sum);
        return newPaths;
    }


    /**
     * Builds the PDF content: a title label with today's date, a graph block holding the chart
     * bitmap and the totals, and an overview table. These are rendered into one document and
     * passed to the view model for zipping.
     */
    private void exportReport() {
        Calendar cal = Calendar.getInstance();
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd. MM. yyyy");
        String strDate = dateFormat.format(date);

        Label labelFinal;

        // Position 12 is the whole-year entry, so the title shows only the year.
        if (monthAdapter.getSelectedPosition() == 12) {
            cal.set(Calendar.YEAR, yearAdapter.getSelectedYear().getYear());
            labelFinal = new Label.LabelBuilder(String.format(getString(R.string.report_export_title), FormatUtils.formatYear(cal.getTime()).toString()), strDate).build();
        } else {
            // The day is set to 1 before the month to avoid rollover. For example, on the 31st,
            // setting February would otherwise roll into March.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, monthAdapter.getSelectedPosition());
            cal.set(Calendar.YEAR, yearAdapter.getSelectedYear().getYear());
            labelFinal = new Label.LabelBuilder(String.format(getString(R.string.report_export_title), FormatUtils.formatMonthYear(cal.getTime()).toString()), strDate).build();
        }

        Legend exportGraphTitleFinal = new Legend.LegendBuilder(getString(R.string.section_header_report_graph)).build();
        Legend exportTextTitleFinal = new Legend.LegendBuilder(getString(R.string.section_header_report_overview)).build();


        // The lines must already be loaded. With fewer than three lines, all three totals stay 0.
        final List<ReportHolder> holders = viewModel.getLines().getValue();
        long income = 0;
        long expenditure = 0;
        long cashFlow = 0;

        if (holders.size() >= 3) {
            income = holders.get(0).getAmount();
            expenditure = holders.get(1).getAmount();
            cashFlow = holders.get(2).getAmount();
        }

        // Captures the chart as currently drawn, so updatePieChart must have run for it to hold
        // the selected period's data.
        Bitmap chartImageFinal = binding.chart.getChartBitmap();

        // The colours green, red and yellow match the income, expenditure and cash-flow slices of
        // the on-screen chart.
        Report reportFinal = new Report.ReportBuilder(chartImageFinal, income, expenditure, cashFlow)
                .setColors(getResources().getString(R.color.earGreen), getResources().getString(R.color.earRed), getResources().getString(R.color.earYellow))
                .chooseBalanceLabel(getString(R.string.cash_overflow), getString(R.string.cash_need)).build();

        Block graphBlockFinal = new Block.BlockBuilder(exportGraphTitleFinal).setContent(reportFinal).build();

        Table tableFinal = new Table.TableBuilder(viewModel.getLines().getValue(), viewModel.getGroupedLines().getValue()).build();

        Block overviewBlockFinal = new Block.BlockBuilder(exportTextTitleFinal).setContent(tableFinal).build();

        Group bodyFinal = new Group(graphBlockFinal, overviewBlockFinal);

        ChartConfig chartConfig = new ChartConfig.ChartConfigBuilder(bodyFinal).setLabel(labelFinal).setColor(getResources().getString(R.color.earDark)).build();

        Renderer renderer = new DefaultRenderer();

        com.tom_roush.pdfbox.pdmodel.PDDocument document = renderer.render(chartConfig, getContext());

        // The document is closed only after writeZipBytes has consumed it. A close failure is just
        // logged, and the renderer is closed afterwards.
        viewModel.writeZipBytes(document);

        try {
            document.close();
        } catch (IOException e) {
            Timber.d(e);
        }

        renderer.close();
    }


    /**
     * Choosing a year resets the period to the whole year (12) in both the month adapter and the
     * view model. The calculator button is shown only for the latest report's year, so
     * getLatestReport must already hold a value.
     */
    private void onYearClicked(int position, long yearId) {
        yearAdapter.setSelectedIndex(position);
        monthAdapter.setFiscalYear(yearAdapter.getSelectedYear());
        monthAdapter.setSelectedPosition(12);
        viewModel.setSelectedReport(yearAdapter.getSelectedYear());
        viewModel.setPeriod(12);

        if (viewModel.getLatestReport().getValue().getYear() == yearAdapter.getSelectedYear().getYear()) {
            binding.button.setVisibility(View.VISIBLE);
        } else {
            binding.button.setVisibility(View.GONE);
        }

        binding.legendList.smoothScrollToPosition(yearAdapter.getSelectedIndex());
        binding.detailList.smoothScrollToPosition(12);

        binding.reportList.post(() -> scrollToHeader());
    }

    /**
     * The calculator button appears only for the whole-year entry. The old selection is cleared
     * before the new position is marked.
     */
    private void onMonthClicked(int position, long yearId) {
        Timber.tag(TAG).d("clicked month " + position + " with yearId " + yearId);
        if (position == 12) {
            binding.button.setVisibility(View.VISIBLE);
        } else {
            binding.button.setVisibility(View.GONE);
        }

        monthAdapter.clearSelection();
        monthAdapter.setSelectedPosition(position);
        viewModel.setPeriod(position);
        binding.detailList.smoothScrollToPosition(position);

        binding.reportList.post(() -> scrollToHeader());

    }

    /**
     * A null list is handled like an empty one: the placeholder label replaces the year row and
     * the adapter gets an empty list.
     */
    private void updateYears(final List<FiscalYearEntity> reports) {
        if (reports != null) {
            if (reports.size() == 0) {
                binding.detailRow.setVisibility(View.GONE);
                binding.detailLabel.setVisibility(View.VISIBLE);
            } else {
                binding.detailLabel.setVisibility(View.GONE);
                binding.detailRow.setVisibility(View.VISIBLE);
            }

            yearAdapter.updateYears(reports);
        } else {
            binding.detailRow.setVisibility(View.GONE);
            binding.detailLabel.setVisibility(View.VISIBLE);

            yearAdapter.updateYears(new ArrayList<>());
        }


    }

    /**
     * Selects the latest year by id. If the id is not in the year list (index -1), the first year
     * is selected instead. A null year is ignored.
     */
    private void onCurrentYearChanged(final FiscalYearEntity year) {
        if (year != null) {
            Timber.tag(TAG).d("Current year found, will be set! %s", year.toString());
            yearAdapter.selectYear(year.getId());
            monthAdapter.setFiscalYear(year);

            if (yearAdapter.getSelectedIndex() == -1) {
                yearAdapter.setSelectedIndex(0);
            }


            binding.legendList.smoothScrollToPosition(yearAdapter.getSelectedIndex());
            binding.detailList.smoothScrollToPosition(monthAdapter.getSelectedPosition());

            binding.reportList.post(() -> scrollToHeader());
        }
    }

    /**
     * Reloads the lines and collapses every section, then redraws the chart. After that it
     * re-expands the section requested by the launching intent, if any.
     */
    private void updateSummary(List<ReportHolder> value) {
        if (null != value) {
            final List<ReportHolder> lines = value;
            reportAdapter.setReports(lines);
            reportAdapter.notifyDataSetChanged();
            reportAdapter.collapseAllSections();

            updatePieChart(value);

            if (selectedSection >= 0) {
                reportAdapter.expandSection(selectedSection);
                binding.reportList.requestFocus(selectedSection);
            } else {
                binding.legendList.scrollToPosition(0);
            }
        }
    }

    /**
     * Lines are regrouped through the view model before reaching the adapter. The header scroll is
     * posted whether or not data arrived.
     */
    private void updateOverview(List value) {
        if (null != value) {
            reportAdapter.setGroupedLines(viewModel.groupLines(value));
            reportAdapter.notifyDataSetChanged();
            binding.reportList.invalidate();

            binding.reportList.post(() -> scrollToHeader());
        } else {
            binding.reportList.post(() -> scrollToHeader());
        }
    }



    /**
     * A null file is ignored. Only an unencrypted export is shared here; for an encrypted one this
     * method writes a log line. In both cases the view model is then marked as exporting and the
     * host clears report focus.
     */
    private void onExportReady(File exportFile) {
        if (exportFile != null) {
            Timber.tag(TAG).d("Report export active!");
            if (viewModel.isReportEncrypted()) {
                Timber.d("startExportActivity");
            } else {
                shareReport(exportFile);
            }
            viewModel.setExportingReport(true);
            navigationListener.clearReportFocus();
        }
    }

    /**
     * Unknown types map to -1. A null type throws NullPointerException, which onActivityCreated
     * catches.
     */
    public void setSelectedSectionFromType(String type) {
        switch (type) {
            case "INCOME":
                selectedSection = 0;
                break;
            case "EXPENDITURE":
                selectedSection = 1;
                break;
            case "CASHFLOW":
                selectedSection = 2;
                break;
            default:
                selectedSection = -1;
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof ReportNavigationListener)) {
            throw new RuntimeException(context.toString() + " must implement ReportNavigationListener");
        }

        navigationListener = (ReportNavigationListener) context;
    }

    /**
     * Reads the profit from the fourth line, so at least four lines must be loaded. A zero or
     * negative profit is sent as "0". For example, 123456 cents becomes "gewinn=1235".
     */
    private void openCalculator(View v) {
        String url = getString(R.string.calculator_link);
        url = url.concat("?gewinn=");
        profitValue = viewModel.getLines().getValue().get(3).getAmount();
        url = profitValue > 0 ? url.concat(formatAmountRounded(profitValue)) : url.concat("0");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first leaves only the report menu's items in the toolbar.
        menu.clear();
        inflater.inflate(R.menu.menu_report, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_export) {

            // promt encryption

            showEncryptionDialog();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void onWithEncryptionClicked(DialogInterface dialog, int id) {
        showPasswordDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting the section stops the intent's section from being expanded again on later
        // updates.
        selectedSection = -1;

        binding.reportList.clearFocus();

        scrollToHeader();


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener avoids holding the host activity after detach.
        navigationListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_report, container, false);
        // The binding is created only on the first call.
        if (binding == null) {
            binding = ReportBinding.bind(view);
        }

        context = getContext();

        viewModel = ReportActivity.obtainViewModel(requireActivity());

        binding.setViewModel(viewModel);
        binding.button.setOnClickListener(v -> {
            openCalculator(v);
        });

        // The labels must be added to the view model before MonthAdapter reads them through
        // getFilePaths.
        final String[] filePaths = addSumLabel(getResources().getStringArray(R.array.mcv_monthLabels));
        viewModel.addFilePaths(filePaths);

        reportAdapter = new ReportAdapter(new SparseArray<>(), getContext());
        binding.reportList.setAdapter(reportAdapter);

        yearAdapter = new FiscalYearAdapter(new ArrayList<>(), yearClickListener);
        binding.legendList.setAdapter(yearAdapter);
        yearSnapHelper.attachToRecyclerView(binding.legendList);

        monthAdapter = new MonthAdapter(getContext(), viewModel.getFilePaths(), null, monthClickListener);
        // The list starts on the whole-year entry, matching the year-click default.
        monthAdapter.setSelectedPosition(12);
        binding.detailList.setAdapter(monthAdapter);
        monthSnapHelper.attachToRecyclerView(binding.detailList);

        reportLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.reportList.setLayoutManager(reportLayoutManager);

        LinearLayoutManager yearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.legendList.setLayoutManager(yearLayoutManager);
        binding.legendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Timber.tag(TAG).d("yearScrollState: %d", newState);
            }
        });

        LinearLayoutManager monthLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.detailList.setLayoutManager(monthLayoutManager);
        binding.detailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Timber.tag(TAG).d("monthScrollState: %d", newState);
            }
        });

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getGroupedLines().removeObservers(this);
        viewModel.getLatestReport().removeObservers(this);
        viewModel.getReports().removeObservers(this);
        viewModel.getExportFile().removeObservers(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Tints the export icon white, skipped when the fragment has no context.
        if (getContext() != null) {
            ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_export, R.color.earWhite);
        }
    }
}
