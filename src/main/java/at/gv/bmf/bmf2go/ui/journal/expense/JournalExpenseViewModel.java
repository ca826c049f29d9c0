/*
 * Holds the state of the private expense journal: the fiscal year list, the year to select and the
 * journal entries grouped by section, all as LiveData from BookkeepingDao. Each year list emission
 * picks the current calendar year and resets showDeleted, and showDeleted in turn decides which
 * journal query is active, so entries load only after years first arrive. The fragment and the
 * activity reach one activity-scoped instance.
 */
package at.gv.bmf.bmf2go.ui.journal.expense;

import android.util.SparseArray;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class JournalExpenseViewModel extends ViewModel {
    private BookkeepingDao repository;
    public final ObservableField<Boolean> isLoading = new ObservableField<>();
    /**
     * Set either by matching the current calendar year in the year list or by loadYear.
     */
    private final MediatorLiveData<FiscalYearEntity> selectedYear = new MediatorLiveData<>();
    private MediatorLiveData<Boolean> showDeleted = new MediatorLiveData<>();

    private LiveData<SparseArray<List<PrivateExpenseHolder>>> journals;

    private final LiveData<List<FiscalYearEntity>> years;
    private final List<String> monthLabels = new ArrayList<>();

    public JournalExpenseViewModel(BookkeepingDao repository) {
        this.repository = repository;

        isLoading.set(true);

        years = repository.observeAllAssets();
        // years must be assigned before it is added as a mediator source here.
        observeCurrentYear();

        journals = createJournalsSource();
    }

    private void observeCurrentYear() {
        selectedYear.addSource(years, (years) -> selectCurrentYear(years));
    }

    private LiveData<SparseArray<List<PrivateExpenseHolder>>> createJournalsSource() {
        // switchMap calls loadJournals each time showDeleted is set, making the returned
        // repository query the active source; until showDeleted has a value, journals emits
        // nothing.
        return Transformations.switchMap(showDeleted, (deleted) -> loadJournals(deleted));
    }

    private void selectCurrentYear(List<FiscalYearEntity> years) {
        final Calendar calendar = Calendar.getInstance();
        // Each year list emission sets showDeleted to false, which reloads the journals without
        // deleted entries.
        showDeleted.setValue(false);

        if (years != null && years.size() > 0) {
            for (FiscalYearEntity year : years) {
                // Only a year equal to the current calendar year is selected; with none,
                // selectedYear keeps its previous value.
                if (year.getYear() == calendar.get(Calendar.YEAR)) {
                    selectedYear.setValue(year);
                    return;
                }
            }
        }
    }

    private LiveData loadJournals(Boolean showDeleted) {
        return repository.observeItemsBySlot(showDeleted);
    }

    public LiveData<List<FiscalYearEntity>> getYears() {
        return years;
    }

    public MediatorLiveData<FiscalYearEntity> getSelectedYear() {
        return selectedYear;
    }

    public LiveData<SparseArray<List<PrivateExpenseHolder>>> getJournals() {
        return journals;
    }

    List<String> buildMonthYearLabels() {
        List<String> monthYearList = new ArrayList<>();

        List<FiscalYearEntity> fiscalYearEntities = years.getValue();
        if (fiscalYearEntities != null) {
            for (FiscalYearEntity year : fiscalYearEntities) {
                for (String month : monthLabels) {
                    monthYearList.add(month + " " + year.getYear());
                }
            }
        }

        // Labels are built per year in list order and month-label order, then reversed so index 0
        // is the last month label of the last year; 2 years with 12 labels give 24 entries.
        Collections.reverse(monthYearList);
        return monthYearList;
    }

    public ObservableField<Boolean> getLoading() {
        return isLoading;
    }

    public List<String> getMonthLabels() {
        return monthLabels;
    }

    /**
     * Returns null when no journal data has arrived or no loaded entry has that id; only the
     * currently loaded sections are searched.
     */
    PrivateExpenseEntity findJournal(final long journalId) {
        if (journals.getValue() == null) {
            return null;
        }

        List<PrivateExpenseHolder> allJournalHolders = new ArrayList<>(journals.getValue().size());
        for (int i = 0; i < journals.getValue().size(); i++) {
            allJournalHolders.addAll(journals.getValue().valueAt(i));
        }

        if (!allJournalHolders.isEmpty()) {
            for (PrivateExpenseHolder holder : allJournalHolders) {
                if (holder.getPrivateExpense().getId() == journalId) {
                    return holder.getPrivateExpense();
                }
            }
        }

        return null;
    }

    void refresh() {
        // Setting the current value again makes switchMap call loadJournals again with the same
        // flag.
        showDeleted.setValue(showDeleted.getValue());
    }

    public void loadYear(long selectedYearId) {
        final LiveData<FiscalYearEntity> yearLiveData = repository.observeAssetById(selectedYearId);

        // One-shot observer: the first emission, even null, is posted to selectedYear and the
        // observer then removes itself; postValue applies the value later on the main thread.
        yearLiveData.observeForever(new Observer<FiscalYearEntity>() {
            @Override
            public void onChanged(FiscalYearEntity year) {
                selectedYear.postValue(year);
                yearLiveData.removeObserver(this);
            }
        });
    }

    void setLoading(boolean loading) {
        isLoading.set(loading);
    }

    public void setMonthLabels(String[] monthLabelList) {
        // Labels are appended, not replaced, so each call adds to the existing list.
        monthLabels.addAll(Arrays.asList(monthLabelList));
    }

    void setShowDeleted(boolean showDeleted) {
        this.showDeleted.setValue(showDeleted);
    }
}
