/*
 * Supplies the journal screen with three LiveData streams built from the BookkeepingDao: all
 * fiscal years, a current year switched from them, and the journal lines. While currentYear is
 * observed, each years emission runs onYearsLoaded, which sets reloadTrigger to false and so makes
 * createJournalLines query observeFiltered again. refresh repeats the current trigger value, and
 * setLoading sets a new one. It also groups lines into month sections and builds matching section
 * labels, both from the current years value and the month labels the fragment sets.
 */
package at.gv.bmf.bmf2go.ui.journal;

import android.util.SparseArray;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class JournalViewModel extends ViewModel {
    private static final String TAG = "n";
    public final ObservableField<Boolean> loading = new ObservableField<>();
    private final LiveData<List<FiscalYearEntity>> years;
    private final LiveData<FiscalYearEntity> currentYear;
    /**
     * Settable source for journalLines: its Boolean is passed to observeFiltered as the reload
     * flag, and journalLines has no value until the trigger is first set.
     */
    private androidx.lifecycle.MediatorLiveData<Boolean> reloadTrigger = new androidx.lifecycle.MediatorLiveData<>();
    private LiveData<List<JournalEntity>> journalLines;
    private final List<String> monthLabels = new ArrayList<>();
    /**
     * Defaults to 0 until setSelectedLineId is called.
     */
    private long selectedLineId;
    private BookkeepingDao repository;
    private AttachmentService settings;

    public JournalViewModel(BookkeepingDao repository, AttachmentService settings) {
        this.repository = repository;
        this.settings = settings;
        this.years = repository.observeAllAssets();
        // Built after years is assigned because the switchMap needs that source; journalLines in
        // turn depends on reloadTrigger, which is initialised with its field.
        this.currentYear = createCurrentYear();
        this.journalLines = createJournalLines();
    }

    private LiveData<FiscalYearEntity> createCurrentYear() {
        return Transformations.switchMap(years, fiscalYears -> onYearsLoaded(fiscalYears));
    }

    private LiveData<List<JournalEntity>> createJournalLines() {
        return Transformations.switchMap(reloadTrigger, reload -> {
            return loadLines(reload);
        });
    }

    private LiveData loadLines(Boolean reload) {
        return repository.observeFiltered(reload, true);
    }

    private LiveData onYearsLoaded(List<FiscalYearEntity> fiscalYears) {
        // Resets the trigger on each years change, which undoes an earlier setLoading(true) and
        // reloads the lines.
        reloadTrigger.setValue(false);
        if (fiscalYears != null) {
            return repository.observeFirstAsset();
        } else {
            return repository.observeCurrentAsset();
        }
    }

    /**
     * Sorts the journal lines into sections, one per month, counting back from December of the
     * last fiscal year. Each section gets its own list inside a {@link SparseArray}.
     *
     * @param lines input list with journal lines
     * @return {@link SparseArray} containing the sorted journal lines, one list per section
     */
    SparseArray<List<JournalEntity>> groupLinesByMonth(List<JournalEntity> lines) {
        SparseArray<List<JournalEntity>> sections = new SparseArray<>();
        List<FiscalYearEntity> list = years.getValue();
        Calendar currentDate = Calendar.getInstance();
        if (list != null && list.size() > 0) {
            // Starts from December (month 11) of the last year in the list; without years it
            // starts from today's month instead.
            currentDate.set(list.get(list.size() - 1).getYear(), 11, 1);
        }

        List<JournalEntity> currList = new ArrayList<>();
        Calendar targetDate = Calendar.getInstance();
        int currYear = 0;
        int currMonth = 11;
        int i = 0;
        for (JournalEntity entry : lines) {
            targetDate.setTime(entry.getDate());
            // Section 0 is created lazily at the first line, so an empty input yields an empty
            // SparseArray.
            if (i == 0) {
                currYear = currentDate.get(Calendar.YEAR);
                currMonth = currentDate.get(Calendar.MONTH);
                currList = new ArrayList<>();
                sections.append(i, currList);
                i += 1;
            }


            if (!entry.isReplaced()) {

                // The loop only steps backwards, one month per new section, so lines are expected
                // newest first. Example: starting at December of year Y, a line from March of Y
                // appends sections 1 to 9 (November back to March) and lands in section 9, so
                // section k lies k months before the start.
                if (targetDate.get(Calendar.YEAR) != currYear ||
                        (targetDate.get(Calendar.MONTH) < currMonth && targetDate.get(
                                Calendar.YEAR) == currYear)) {
                    do {
                        currList = new ArrayList<>();
                        sections.append(i, currList);
                        i += 1;
                        Timber.tag(TAG).d("i: " + i + ",currMonth: " + currMonth + ", targetMonth:" +
                                        " " + targetDate.get(Calendar.MONTH) + ", currYear: " +
                                        currYear +
                                        ", targetYear: " + targetDate.get(Calendar.YEAR) +
                                        ", Journal " + entry.toString());

                        if (currMonth > 0) {
                            currMonth -= 1;
                        } else {
                            currMonth = 11;
                            currYear -= 1;
                        }
                    } while (targetDate.get(Calendar.YEAR) != currYear ||
                            targetDate.get(Calendar.MONTH) != currMonth);
                }
                currList.add(entry);

            } else {
                // Replaced lines go into the current section without moving to their own month.
                currList.add(entry);
            }
        }

        return sections;
    }

    /**
     * Return a list of years
     *
     * @return the {@link FiscalYearEntity}s
     */
    public LiveData<List<FiscalYearEntity>> getYears() {
        return years;
    }

    public LiveData<FiscalYearEntity> getCurrentYear() {
        return this.currentYear;
    }

    /**
     * Gets the journal lines.
     *
     * @return the journal lines, reloaded whenever the reload trigger changes
     */
    public LiveData<List<JournalEntity>> getJournalLines() {
        return this.journalLines;
    }

    List<String> getYearLabels() {
        List<String> result = new ArrayList<>();

        List<FiscalYearEntity> years = this.years.getValue();
        if (years != null) {
            for (FiscalYearEntity year : years) {
                for (String month : monthLabels) {
                    result.add(month + " " + year.getYear());
                }
            }
        }

        // Each year contributes one label per month, then the whole list is reversed. With 12
        // month labels and two years, the 24 labels start with the last month of the last-listed
        // year, matching the section order of groupLinesByMonth; without loaded years the result
        // is empty.
        Collections.reverse(result);

        return result;
    }

    public List<String> getMonthLabels() {
        return monthLabels;
    }

    /**
     * Returns the journal line with the selected id.
     *
     * @return the {@link JournalEntity}, or null if there is none
     */
    JournalEntity getSelectedLine() {
        // loop over all lines
        List<JournalEntity> lines = this.journalLines.getValue();
        if (lines != null && !lines.isEmpty()) {
            for (JournalEntity line : lines) {
                // Returns the first line whose id equals selectedLineId.
                if (line.getId() == this.selectedLineId) {
                    return line;
                }
            }
        }
        return null;
    }

    void refresh() {
        // Setting the same value again still notifies the switchMap, which calls loadLines and
        // swaps in a fresh query.
        reloadTrigger.setValue(reloadTrigger.getValue());
    }

    public void setMonthLabels(String[] labels) {
        // Appends to the labels already held rather than replacing them.
        this.monthLabels.addAll(Arrays.asList(labels));
    }

    void setSelectedLineId(long id) {
        this.selectedLineId = id;
    }

    void setLoading(boolean isLoading) {
        // The flag becomes the reload argument of the next observeFiltered query.
        reloadTrigger.setValue(isLoading);
    }
}
