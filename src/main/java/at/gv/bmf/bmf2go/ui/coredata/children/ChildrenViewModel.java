package at.gv.bmf.bmf2go.ui.coredata.children;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearChildSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PersonEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * ViewModel shared by the children screens. selectedFiscalYear drives the children list, and
 * selectedChild drives the child settings, the previous-year child and the expense count. The
 * edit fields are separate LiveData: loadFromChild copies the selected child into them, and
 * saveChild writes them back. The field names follow the screens that use them: kind is the first
 * name, notes the last name, taxNumber the social security number, enabled the residence in
 * Austria, flagged the family allowance, active the alimony, orderNumber and count the first and
 * last month (0-11), sum and amount the monthly and yearly alimony, code the family bonus share
 * and quantity the disability degree.
 */
public class ChildrenViewModel extends ViewModel {

    private final BookkeepingDao repository;
    private final PreferenceStore2 settings;

    private final MediatorLiveData<FiscalYearEntity> selectedFiscalYear = new MediatorLiveData<>();
    private final LiveData<List<FiscalYearEntity>> fiscalYears;
    private final LiveData<List<ChildEntity>> children;

    private final MediatorLiveData<ChildEntity> selectedChild = new MediatorLiveData<>();
    private final LiveData<FiscalYearChildSettingsEntity> childDetail;
    private final LiveData<ChildEntity> previousChild;
    private final LiveData<Integer> childCount;

    private final MutableLiveData<String> kind = new MutableLiveData<>();
    private final MutableLiveData<String> notes = new MutableLiveData<>();
    private final MutableLiveData<String> taxNumber = new MutableLiveData<>();
    private final MutableLiveData<Date> birthDate = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> flagged = new MutableLiveData<>();
    private final MutableLiveData<Boolean> active = new MutableLiveData<>();
    private final MutableLiveData<Integer> orderNumber = new MutableLiveData<>();
    private final MutableLiveData<Integer> count = new MutableLiveData<>();
    private final MutableLiveData<Integer> sum = new MutableLiveData<>();
    private final MutableLiveData<Integer> amount = new MutableLiveData<>();
    private final MutableLiveData<Integer> code = new MutableLiveData<>();
    private final MutableLiveData<Integer> quantity = new MutableLiveData<>();
    private final MutableLiveData<PersonEntity.DietType> dietType = new MutableLiveData<>();

    private final SingleLiveEvent<Boolean> showEvent = new SingleLiveEvent<>();

    /**
     * The start mode of ChildrenActivity (EXTRA_FORECAST_TITLE): 1-3 run the wizard, 4 comes from
     * the tax check, 5 edits the alimony and 2 also marks a pending delete on the overview.
     */
    private int selectedYear = 0;

    public ChildrenViewModel(BookkeepingDao repository, PreferenceStore2 settings) {
        this.repository = repository;
        this.settings = settings;

        fiscalYears = repository.observeAllAssets();
        selectedFiscalYear.addSource(fiscalYears, this::selectCurrentFiscalYear);

        children = Transformations.switchMap(selectedFiscalYear, this::loadChildren);
        childDetail = Transformations.switchMap(selectedChild, this::loadChildSettings);
        previousChild = Transformations.switchMap(selectedChild, this::loadPreviousChild);
        childCount = Transformations.switchMap(selectedChild, this::countExpenses);
    }

    /**
     * With nothing selected, picks the year the settings name (or the calendar year); later lists
     * re-pick the entry with the selected year number, so the selection follows refreshed rows.
     */
    private void selectCurrentFiscalYear(List<FiscalYearEntity> years) {
        if (years == null) {
            return;
        }
        int currentYear = DateUtils.getYearOrCurrent(settings);
        for (FiscalYearEntity fiscalYear : years) {
            if ((selectedFiscalYear.getValue() == null && fiscalYear.getYear() == currentYear)
                    || (selectedFiscalYear.getValue() != null && selectedFiscalYear.getValue().getYear() == fiscalYear.getYear())) {
                selectedFiscalYear.setValue(fiscalYear);
            }
        }
    }

    private LiveData<List<ChildEntity>> loadChildren(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return new MutableLiveData<>();
        }
        return repository.observeChildrenById(fiscalYear.getId());
    }

    /**
     * A child not stored yet has no settings row.
     */
    private LiveData<FiscalYearChildSettingsEntity> loadChildSettings(ChildEntity child) {
        if (child == null || child.getId() == 0) {
            return new MutableLiveData<>();
        }
        return repository.observeChildSettings(child);
    }

    /**
     * The child this one was copied from, i.e. the same child in the previous year.
     */
    private LiveData<ChildEntity> loadPreviousChild(ChildEntity child) {
        if (child == null || child.getOriginId() == null) {
            return new MutableLiveData<>();
        }
        return repository.observeCategoryByKey(child.getOriginId());
    }

    /**
     * Number of private expenses booked for the child; the overview asks before deleting a child
     * that has some.
     */
    private LiveData<Integer> countExpenses(ChildEntity child) {
        if (child == null || child.getId() == 0) {
            MutableLiveData<Integer> none = new MutableLiveData<>();
            none.setValue(0);
            return none;
        }
        final long childId = child.getId();
        return Transformations.map(repository.observeAllPrivateExpenses(), expenses -> {
            int result = 0;
            if (expenses != null) {
                for (PrivateExpenseEntity expense : expenses) {
                    if (!expense.isDeleted() && expense.getChildId() != null && expense.getChildId() == childId) {
                        result++;
                    }
                }
            }
            return result;
        });
    }

    private FiscalYearEntity findFiscalYear(ChildEntity child) {
        if (child != null && fiscalYears.getValue() != null) {
            for (FiscalYearEntity fiscalYear : fiscalYears.getValue()) {
                if (fiscalYear.getId() == child.getFiscalYearId()) {
                    return fiscalYear;
                }
            }
        }
        return null;
    }

    // ----------------------------------------------------
    // Fiscal year and mode
    // ----------------------------------------------------

    /**
     * Raw list type: some screens only use the emission to refresh their lock state.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public LiveData<List> getFiscalYears() {
        return (LiveData) fiscalYears;
    }

    public MediatorLiveData<FiscalYearEntity> getSelectedFiscalYear() {
        return selectedFiscalYear;
    }

    public void setSelectedFiscalYear(FiscalYearEntity fiscalYear) {
        selectedFiscalYear.setValue(fiscalYear);
    }

    /**
     * Takes one value only: the observer removes itself after the first emission. postValue
     * applies the selection later on the main thread.
     */
    public void loadFiscalYearById(long fiscalYearId) {
        final LiveData<FiscalYearEntity> fiscalYear = repository.observeAssetById(fiscalYearId);
        fiscalYear.observeForever(new Observer<FiscalYearEntity>() {
            @Override
            public void onChanged(FiscalYearEntity fiscalYearEntity) {
                selectedFiscalYear.postValue(fiscalYearEntity);
                fiscalYear.removeObserver(this);
            }
        });
    }

    /**
     * True when the selected fiscal year is closed; no child can be added then.
     */
    public boolean isFiscalYearActive() {
        return selectedFiscalYear.getValue() != null && selectedFiscalYear.getValue().isClosed();
    }

    /**
     * True when the child's fiscal year is closed, so its data is locked. False for a null child
     * or while the year list is not loaded.
     */
    public boolean isYearActiveFor(ChildEntity child) {
        FiscalYearEntity fiscalYear = findFiscalYear(child);
        return fiscalYear != null && fiscalYear.isClosed();
    }

    /**
     * The year number of the child's fiscal year, 0 when it is not found.
     */
    public int findYearIdOf(ChildEntity child) {
        FiscalYearEntity fiscalYear = findFiscalYear(child);
        return fiscalYear != null ? fiscalYear.getYear() : 0;
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public void setSelectedYear(int selectedYear) {
        this.selectedYear = selectedYear;
    }

    // ----------------------------------------------------
    // Children
    // ----------------------------------------------------

    public LiveData<List<ChildEntity>> getChildrenLive() {
        return children;
    }

    public LiveData<List<ChildEntity>> getChildren() {
        return children;
    }

    public MediatorLiveData<ChildEntity> getSelectedChild() {
        return selectedChild;
    }

    public void setSelectedChild(ChildEntity child) {
        selectedChild.setValue(child);
    }

    /**
     * Selects the child with this id from the loaded list. Without a match the selection stays.
     */
    public void selectChildById(long childId) {
        if (children.getValue() != null) {
            for (ChildEntity child : children.getValue()) {
                if (child.getId() == childId) {
                    selectedChild.setValue(child);
                    return;
                }
            }
        }
    }

    /**
     * Selects a new, unsaved child of the selected fiscal year.
     */
    public void newChild() {
        ChildEntity child = new ChildEntity();
        if (selectedFiscalYear.getValue() != null) {
            child.setFiscalYearId(selectedFiscalYear.getValue().getId());
        }
        selectedChild.setValue(child);
    }

    /**
     * True while an already stored child is edited.
     */
    public boolean isEditMode() {
        return selectedChild.getValue() != null && selectedChild.getValue().getId() != 0;
    }

    public LiveData<ChildEntity> getPreviousChild() {
        return previousChild;
    }

    public LiveData<FiscalYearChildSettingsEntity> getChildDetail() {
        return childDetail;
    }

    public LiveData<Integer> getChildCount() {
        return childCount;
    }

    public SingleLiveEvent<Boolean> getShowEvent() {
        return showEvent;
    }

    /**
     * Copies the selected child into the edit fields; without a child the fields get the values of
     * a new child.
     */
    public void loadFromChild() {
        ChildEntity child = selectedChild.getValue();
        if (child == null) {
            child = new ChildEntity();
        }
        kind.setValue(child.getFirstName());
        notes.setValue(child.getLastName());
        taxNumber.setValue(FormatUtils.applySsnMask(child.getSocialSecurity()));
        birthDate.setValue(child.getBirthday());
        enabled.setValue(child.isResidenceAT());
        flagged.setValue(child.isAllowance());
        active.setValue(child.isAlimony());
        orderNumber.setValue(child.getFrom());
        count.setValue(child.getTo());
        sum.setValue(child.getAlimonyPerMonth());
        amount.setValue(child.getAlimonyPerYear());
        code.setValue(child.getFamilyBonus());
        quantity.setValue(child.isDisabled() ? child.getDisabledPercentage() : null);
        dietType.setValue(child.getDisabledDietType());
    }

    /**
     * Writes the edit fields back to the selected child and stores it: a new child is inserted and
     * gets the new id, a stored one is updated. showEvent fires once per save.
     */
    public void saveChild() {
        ChildEntity child = selectedChild.getValue();
        if (child == null) {
            child = new ChildEntity();
            selectedChild.setValue(child);
        }
        child.setFirstName(kind.getValue() != null ? kind.getValue() : "");
        child.setLastName(notes.getValue());
        child.setSocialSecurity(FormatUtils.trimSpaces(taxNumber.getValue()));
        child.setBirthday(birthDate.getValue());
        child.setResidenceAT(!Boolean.FALSE.equals(enabled.getValue()));
        child.setAllowance(Boolean.TRUE.equals(flagged.getValue()));
        child.setAlimony(Boolean.TRUE.equals(active.getValue()));
        child.setFrom(orderNumber.getValue());
        child.setTo(count.getValue());
        child.setAlimonyPerMonth(sum.getValue());
        child.setAlimonyPerYear(amount.getValue());
        child.setFamilyBonus(code.getValue());
        Integer degree = quantity.getValue();
        child.setDisabled(degree != null && degree > 0);
        child.setDisabledPercentage(degree != null ? degree : 0);
        child.setDisabledDietType(dietType.getValue());
        if (child.getFiscalYearId() == 0 && selectedFiscalYear.getValue() != null) {
            child.setFiscalYearId(selectedFiscalYear.getValue().getId());
        }

        final ChildEntity saved = child;
        if (saved.getId() == 0) {
            final LiveData<Long> result = repository.insertChild(saved);
            showEvent.addSource(result, id -> {
                if (id != null) {
                    saved.setId(id);
                    selectedChild.setValue(saved);
                }
                showEvent.setValue(Boolean.TRUE);
                showEvent.removeSource(result);
            });
        } else {
            final LiveData<Integer> result = repository.updateChild(saved);
            showEvent.addSource(result, rows -> {
                showEvent.setValue(Boolean.TRUE);
                showEvent.removeSource(result);
            });
        }
    }

    /**
     * Removes the child the overview asked to delete.
     */
    public void persistChild(ChildEntity child) {
        repository.deleteCategory(child);
        if (child.equals(selectedChild.getValue())) {
            selectedChild.setValue(null);
        }
    }

    /**
     * Stores the fiscal year settings of the selected child after a hint was answered.
     */
    public void deleteChild() {
        if (childDetail.getValue() != null) {
            repository.saveLink(childDetail.getValue());
        }
    }

    /**
     * Whether an edit field differs from the selected child. Without a child, any entered name or
     * number counts as a change.
     */
    public boolean hasChanges() {
        ChildEntity child = selectedChild.getValue();
        if (child == null) {
            return (kind.getValue() != null && !kind.getValue().isEmpty())
                    || (notes.getValue() != null && !notes.getValue().isEmpty())
                    || taxNumber.getValue() != null
                    || birthDate.getValue() != null;
        }
        return !Objects.equals(child.getFirstName(), kind.getValue())
                || !Objects.equals(child.getLastName(), notes.getValue())
                || !Objects.equals(FormatUtils.trimSpaces(child.getSocialSecurity()), FormatUtils.trimSpaces(taxNumber.getValue()))
                || !Objects.equals(child.getBirthday(), birthDate.getValue())
                || child.isResidenceAT() != !Boolean.FALSE.equals(enabled.getValue())
                || child.isAllowance() != Boolean.TRUE.equals(flagged.getValue())
                || child.isAlimony() != Boolean.TRUE.equals(active.getValue())
                || !Objects.equals(child.getFrom(), orderNumber.getValue())
                || !Objects.equals(child.getTo(), count.getValue())
                || !Objects.equals(child.getAlimonyPerMonth(), sum.getValue())
                || !Objects.equals(child.getAlimonyPerYear(), amount.getValue())
                || !Objects.equals(child.getFamilyBonus(), code.getValue())
                || !Objects.equals(child.isDisabled() ? child.getDisabledPercentage() : null, quantity.getValue())
                || !Objects.equals(child.getDisabledDietType(), dietType.getValue());
    }

    // ----------------------------------------------------
    // Edit fields
    // ----------------------------------------------------

    public MutableLiveData<String> getKind() {
        return kind;
    }

    public void updateFirstName(String firstName) {
        kind.setValue(firstName);
    }

    public MutableLiveData<String> getNotes() {
        return notes;
    }

    public void setNotes(String lastName) {
        notes.setValue(lastName);
    }

    public MutableLiveData<String> getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String socialSecurity) {
        taxNumber.setValue(socialSecurity);
    }

    public MutableLiveData<Date> getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date date) {
        birthDate.setValue(date);
    }

    public MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean residenceInAustria) {
        enabled.setValue(residenceInAustria);
    }

    public MutableLiveData<Boolean> getFlagged() {
        return flagged;
    }

    public void setFlagged(boolean allowance) {
        flagged.setValue(allowance);
    }

    public boolean isFlagged() {
        return Boolean.TRUE.equals(flagged.getValue());
    }

    /**
     * The family bonus needs the family allowance.
     */
    public boolean isBonusEligible() {
        return isFlagged();
    }

    public MutableLiveData<Boolean> getActive() {
        return active;
    }

    public void setActive(boolean alimony) {
        active.setValue(alimony);
    }

    public boolean isActive() {
        return Boolean.TRUE.equals(active.getValue());
    }

    public MutableLiveData<Integer> getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer fromMonth) {
        orderNumber.setValue(fromMonth);
    }

    public MutableLiveData<Integer> getCount() {
        return count;
    }

    public void setCount(Integer toMonth) {
        count.setValue(toMonth);
    }

    public MutableLiveData<Integer> getSum() {
        return sum;
    }

    public void setSum(Integer alimonyPerMonth) {
        sum.setValue(alimonyPerMonth);
    }

    public MutableLiveData<Integer> getAmount() {
        return amount;
    }

    public void setAmount(Integer alimonyPerYear) {
        amount.setValue(alimonyPerYear);
    }

    public MutableLiveData<Integer> getCode() {
        return code;
    }

    public void setCode(Integer familyBonus) {
        code.setValue(familyBonus);
    }

    public MutableLiveData<Integer> getQuantity() {
        return quantity;
    }

    /**
     * Empty or non-numeric text clears the degree.
     */
    public void setQuantityFromText(String text) {
        if (text == null || text.isEmpty()) {
            quantity.setValue(null);
            return;
        }
        try {
            quantity.setValue(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            quantity.setValue(null);
        }
    }

    public MutableLiveData<PersonEntity.DietType> getDietType() {
        return dietType;
    }

    public void setDietType(PersonEntity.DietType type) {
        dietType.setValue(type);
    }
}
