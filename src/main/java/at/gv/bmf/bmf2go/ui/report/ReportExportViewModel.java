/*
 * Holds report viewing and export state as a chain of LiveData transformations. The DAO's asset
 * list drives latestReport, which feeds selectedReport; selectedReport in turn drives both the
 * paged lines and the grouped lines, each queried with the current period. Separately,
 * writeZipBytes serialises a PDF document into zipBytes, which is mapped through AttachmentService
 * together with the password to the exported file, so setPassword has to happen before
 * writeZipBytes for the password to take effect. Plain fields carry the export flags, the
 * collected file paths and the password for the export fragment.
 */
package at.gv.bmf.bmf2go.ui.report;

import android.util.SparseArray;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.ReportHolder;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import timber.log.Timber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportExportViewModel extends ViewModel {
    private static final String TAG = "c0";

    public final ObservableField<Boolean> isLoading = new ObservableField<>();

    private final MediatorLiveData<FiscalYearEntity> selectedReport = new MediatorLiveData<>();
    private final List<String> filePaths = new ArrayList<>();
    /**
     * Passed to both line queries; setPeriod changes it and re-runs them.
     */
    private  int period = 12;
    /**
     * Only writeZipBytes sets this, and each new value produces a new export file.
     */
    private final MediatorLiveData<byte[]> zipBytes = new MediatorLiveData<>();
    private AttachmentService crypto;
    private final LiveData<File> exportFile;
    private final LiveData<FiscalYearEntity> latestReport;
    private LiveData<List<ReportHolder>> lines;
    private LiveData<List<ReportHolder>> groupedLines;
    private BookkeepingDao dao;
    private String password;
    private final LiveData<List<FiscalYearEntity>> reports;
    private boolean reportEncrypted = false;
    private boolean exportingReport;
    public final ObservableField<Boolean> isExporting = new ObservableField<>();

    public ReportExportViewModel(BookkeepingDao dao,
                                 AttachmentService attachmentService) {
        super();
        this.dao = dao;
        crypto = attachmentService;
        reports = dao.observeAllAssets();
        latestReport = latestReportOf();
        lines = loadLines();
        groupedLines = groupedLinesOf();
        // Every value from latestReport overwrites selectedReport, so a manual selection holds
        // only until the latest report emits again.
        selectedReport.addSource(latestReport, selectedReport::setValue);
        // switchMap results stay idle until observed, so no file is written unless someone
        // observes getExportFile.
        exportFile = encryptedFile();
    }

    private LiveData<FiscalYearEntity> latestReportOf() {
        return Transformations.switchMap(reports, this::loadReports);
    }

    private LiveData<List<ReportHolder>> groupedLinesOf() {
        return Transformations.switchMap(selectedReport, this::groupedLinesFor);
    }

    private LiveData<File> encryptedFile() {
        return Transformations.switchMap(zipBytes, this::encryptBytes);
    }

    private LiveData<List<ReportHolder>> loadLines() {
        return Transformations.switchMap(selectedReport, this::linesFor);
    }

    /**
     * A non-null list, even an empty one, takes the first-asset query; only a null list falls back
     * to the current asset.
     */
    private LiveData loadReports(List<FiscalYearEntity> assets) {
        if (assets != null) {
            return dao.observeFirstAsset();
        } else {
            return dao.observeCurrentAsset();
        }
    }

    private LiveData linesFor(FiscalYearEntity assetEntity) {
        // A null selection returns no source, so the lines keep their previous value instead of
        // clearing.
        return assetEntity != null ? dao.observeAssetsPaged(assetEntity, period) : null;
    }

    private LiveData groupedLinesFor(FiscalYearEntity assetEntity) {
        return assetEntity != null ? dao.observeAssetsByType(assetEntity, period) : null;
    }

    private LiveData<File> encryptBytes(byte[] bytes) {
        // The password is read when the bytes arrive, so changing it afterwards does not affect an
        // export already in progress.
        return bytes != null ? crypto.writeBytes(bytes, password) : null;
    }


    public LiveData<List<FiscalYearEntity>> getReports() {
        return reports;
    }

    public LiveData<FiscalYearEntity> getLatestReport() {
        return latestReport;
    }

    public ObservableField<Boolean> getLoadingState() {
        return isLoading;
    }

    /**
     * Both getters return the same isLoading field.
     */
    public ObservableField<Boolean> getLoading() {
        return isLoading;
    }

    /**
     * The report screen may close unless an export is still being written.
     */
    public boolean canClose() {
        // A null isExporting value also counts as not exporting.
        return !Boolean.TRUE.equals(isExporting.get());
    }

    public List<String> getFilePaths() {
        return filePaths;
    }
    public String getPassword() {
        return password;
    }

    public LiveData<List<ReportHolder>> getGroupedLines() {
        return groupedLines;
    }

    public LiveData<File> getExportFile() {
        return exportFile;
    }

    public void addFilePaths(String[] filePaths) {
        // Appends to the existing list; duplicates are kept and nothing here clears it.
        this.filePaths.addAll(Arrays.asList(filePaths));
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void writeZipBytes(PDDocument zip) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // On IOException the error is logged and no bytes are published.
            zip.save(baos);
        } catch (IOException e) {
            Timber.d(e);
            return;
        } finally {
            // The document is closed whether or not saving succeeded.
            try {
                zip.close();
            } catch (IOException e) {
                Timber.d(e);
            }
        }
        // setValue must run on the main thread, so writeZipBytes has to be called from there.
        zipBytes.setValue(baos.toByteArray());
    }

    public LiveData<List<ReportHolder>> getLines() {
        return lines;
    }

    public boolean isReportEncrypted() {
        return reportEncrypted;
    }

    public void setReportEncrypted(boolean useEncryption) {
         this.reportEncrypted = useEncryption;
    }

    public void setExportingReport(boolean flag) {
        this.exportingReport = flag;
    }

    public boolean isExportingReport() {
        return exportingReport;
    }

    // groups consecutive lines by their report area
    public SparseArray<List<ReportHolder>> groupLines(List<ReportHolder> reportLines) {
            // Keys are report areas and values are runs of lines; for areas 1,1,2 the result is
            // key 0 with an empty list, key 1 with two lines and key 2 with one, and an empty
            // input yields only key 0 with an empty list.
            SparseArray<List<ReportHolder>> bindings = new SparseArray<>();
            List<ReportHolder> head = new ArrayList<>();
            int lastType = 0;
            for (ReportHolder reportLine : reportLines) {
                Timber.tag(TAG).d("ReportLine: %s", reportLine.toString());
                if (reportLine.getReportArea() != lastType) {
                    bindings.append(lastType, head);
                    lastType = reportLine.getReportArea();
                    head = new ArrayList<>();
                }
                head.add(reportLine);
            }
            bindings.append(lastType, head);
            return bindings;
    }

    public void setPeriod(int period) {
        // re-setting the selected report reloads it with the new period
        this.period = period;
        // setValue dispatches even when the value is unchanged, so both switchMaps query again
        // with the new period.
        selectedReport.setValue(selectedReport.getValue());
    }

    public void setSelectedReport(FiscalYearEntity value) {
        // Overrides the latest report until latestReport emits again.
        selectedReport.setValue(value);
    }
}
