/*
 * Keeps the state of a forecast screen, built around one selected fiscal year. Lists of users,
 * fiscal years and private expenses come from the DAO. When the fiscal-year list arrives, a
 * default year is chosen. Each change of that selection, whether from the list or from
 * setFiscalYear, fans out through MediatorLiveData sources: to the matching user, to the expense
 * totals, to a date and a count read from preferences per calendar year, and to switchMap streams
 * for children and occupation group. These mediators only recompute while something observes them,
 * and every setValue here must run on the main thread.
 */
package at.gv.bmf.bmf2go.ui.forecast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.forecast.TaxPreviewRepository;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.network.ConnectivityLiveData;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class ForecastViewModel extends ViewModel {

    private final BookkeepingDao repository;
    private final PreferenceStore2 forecastApi;
    private final TaxPreviewRepository forecastRepository;

    /**
     * Connectivity stream taken from forecastRepository once in the constructor and handed out
     * unchanged by getApiClient.
     */
    private ConnectivityLiveData apiClient;

    private LiveData<List<UserEntity>> users;
    private LiveData<List<FiscalYearEntity>> fiscalYears;
    private LiveData<List<PrivateExpenseEntity>> summaries;
    private LiveData<OccupationGroupEntity> occupationGroup;
    private LiveData<List<ChildEntity>> childrenList;

    /**
     * Pending value edited by the screen; hasUnsavedChanges compares it with the selected user's
     * getSalary(), and saveSelection stores it.
     */
    private MutableLiveData<Integer> children = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasPartner = new MutableLiveData<>();
    private final MediatorLiveData<Date> date = new MediatorLiveData<>();
    private final MediatorLiveData<Integer> count = new MediatorLiveData<>();
    private MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    /**
     * Hub of the derived state: date, count, user, totalAmount and childrenList all use it as a
     * source or switchMap input.
     */
    private final MediatorLiveData<FiscalYearEntity> fiscalYear = new MediatorLiveData<>();
    /**
     * Fed by two sources, so the match is redone whether the year selection or the user list
     * changes last.
     */
    private final MediatorLiveData<UserEntity> user = new MediatorLiveData<>();
    private MediatorLiveData<Integer> totalAmount = new MediatorLiveData<>();
    private MediatorLiveData<Integer> entryCount = new MediatorLiveData<>();
    private MediatorLiveData<Boolean> noChildren = new MediatorLiveData<>();

    /**
     * Plain flag, not observable; views must poll isBusy().
     */
    private boolean busy = false;

    public ForecastViewModel(BookkeepingDao repository, PreferenceStore2 forecastApi,
                             TaxPreviewRepository forecastRepository) {
        this.repository = repository;
        this.forecastApi = forecastApi;
        this.forecastRepository = forecastRepository;
        apiClient = forecastRepository.getConnectivity();
        users = repository.observeAllPrivateCategories();
        fiscalYears = repository.observeAllAssets();
        summaries = repository.observeAllPrivateExpenses();
        // Date and count listen to the selection directly, so they refresh on every year change
        // without extra calls.
        date.addSource(fiscalYear, fiscalYearEntity -> loadDate(forecastApi, fiscalYearEntity));
        count.addSource(fiscalYear, fiscalYearEntity -> loadCount(forecastApi, fiscalYearEntity));
        // Read once here; a later change of the preference is not picked up.
        enabled.setValue(forecastApi.isPrivateAreaHidden());
        observeFiscalYears();
        observeSelections();
        observeTotals();
        observeNoChildren();

        // switchMap re-queries the DAO whenever user or fiscalYear changes, while callers keep
        // observing these same two LiveData objects.
        occupationGroup = createOccupationGroupSource();
        childrenList = createChildrenSource();
    }


    // SIBLING FUNCTIONS
    Boolean getDeclarationStatus() {
        return forecastApi.getPurchaseGwgHint();
    }

    boolean isDataLocked() {
        return forecastApi.isSaleIncomeHintHidden();
    }

    /**
     * Copies the selected user's getForecast() into hasPartner and getSalary() into children. With
     * no user, only hasPartner is reset to false, and children keeps whatever it held.
     */
    void loadCurrentUser() {
        Timber.d("Load current user!");
        if (user.getValue() != null) {
            UserEntity currentUser = user.getValue();
            hasPartner.setValue(currentUser.getForecast());
            children.setValue(currentUser.getSalary());
        } else {
            hasPartner.setValue(false);
        }
    }

    void clearDraft() {
        forecastRepository.clearLoading();
    }

    /**
     * True only when both values exist and differ. A user whose getSalary() is null counts as
     * changed once children is set, because Integer.equals(null) is false. Example: children 2 and
     * salary 1 gives true.
     */
    public boolean hasUnsavedChanges() {
        return children.getValue() != null && user.getValue() != null &&
                !children.getValue().equals(user.getValue().getSalary());
    }

    void saveSelection() {
        // Passes the current values as they are; either may still be null if no year was chosen or
        // children was never set.
        repository.assignCategory(children.getValue(), fiscalYear.getValue());
    }

    void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * The repository is told first. Then setValue drives selectUserByFiscalYear, updateTotals,
     * loadDate, loadCount and the children switchMap for whichever of them are observed.
     */
    public void setFiscalYear(FiscalYearEntity fiscalYear) {
        forecastRepository.setSelectedFiscalYear(fiscalYear);
        this.fiscalYear.setValue(fiscalYear);
    }

    void setChildren(Integer children) {
        this.children.setValue(children);
    }

    /**
     * Reuses the selected user when there is one, so its other fields are kept; otherwise it
     * starts from a blank UserEntity. The occupation group and reimbursement are overwritten
     * either way before the user is handed to the DAO.
     */
    public void saveNewUser() {
        UserEntity selectedUser = user.getValue();
        if (selectedUser == null) {
            selectedUser = new UserEntity();
        }
        selectedUser.setOccupationGroupId(AppConstants.DEFAULT_OCCUPATION_GROUP_ID);
        selectedUser.setReimbursement(0);
        repository.observeIdForPrivateCategory(selectedUser);
    }


    // FETCH FUNCTIONS & RESULTS
    private void selectDefaultFiscalYear(List<FiscalYearEntity> fiscalYears) {
        Calendar calendar = Calendar.getInstance();

        Timber.d("current fiscal year source");

        if (fiscalYears != null && fiscalYears.size() > 0) {

            Timber.d("found fiscal years: %s", fiscalYears.size());

            for (FiscalYearEntity fiscalYear : fiscalYears) {
                if (fiscalYear.getYear() == calendar.get(Calendar.YEAR)) {
                    Timber.d("Set fiscal year: %s", fiscalYear.toString());
                    this.fiscalYear.setValue(fiscalYear);
                    return;
                }
            }

            this.fiscalYear.setValue(fiscalYears.get(fiscalYears.size() - 1));
        }
    }

    /**
     * Picks the first user whose getFiscalYearId() matches. If none does, the previously selected
     * user stays in place rather than being cleared.
     */
    private void selectUserByFiscalYear(FiscalYearEntity fiscalYearEntity) {
        if (users.getValue() != null && fiscalYearEntity != null) {
            for (UserEntity user : users.getValue()) {
                if (user.getFiscalYearId() == fiscalYearEntity.getId()) {
                    this.user.setValue(user);
                    return;
                }
            }
        }
    }

    /**
     * Counterpart of selectUserByFiscalYear for when the user list changes; it does nothing until
     * a year has been selected.
     */
    private void updateSelectedUser(List<UserEntity> users) {
        if (users != null && fiscalYear.getValue() != null) {
            for (UserEntity user : users) {
                if (user.getFiscalYearId() == fiscalYear.getValue().getId()) {
                    this.user.setValue(user);
                    return;
                }
            }
        }
    }

    /**
     * Recomputed only when the year selection changes, reading whatever summaries holds at that
     * moment. Example: two expenses of 100 and 250 in the year give total 350 and count 2; a null
     * year or no expense data gives 0 and 0.
     */
    private void updateTotals(FiscalYearEntity fiscalYearEntity) {
        Integer count;
        int total = count = 0;
        if (summaries.getValue() != null && fiscalYearEntity != null) {
            for (PrivateExpenseEntity expense : summaries.getValue()) {
                if (expense.getFiscalYearId() == fiscalYearEntity.getId()) {
                    total += expense.getAmount();
                    count++;
                }
            }
        }
        totalAmount.setValue(total);
        entryCount.setValue(count);
    }

    /**
     * Sets false as soon as any user has a positive getSalary(), and true otherwise, including for
     * an empty list.
     */
    private void updateNoChildren(List<UserEntity> users) {
        for (UserEntity user : users) {
            if (user.getSalary() != null && user.getSalary() > 0) {
                this.noChildren.setValue(false);
                return;
            }
        }
        this.noChildren.setValue(true);
    }


    // OBSERVERS
    private void observeFiscalYears() {
        fiscalYear.addSource(fiscalYears, this::selectDefaultFiscalYear);
    }

    private void observeSelections() {
        user.addSource(fiscalYear, this::selectUserByFiscalYear);
        user.addSource(users, this::updateSelectedUser);
    }

    private void observeTotals() {
        totalAmount.addSource(fiscalYear, this::updateTotals);
    }

    private void observeNoChildren() {
        noChildren.addSource(users, this::updateNoChildren);
    }

    /**
     * With no year selected it still queries, using id 0, so the switchMap always has a source.
     */
    private LiveData fetchChildren(FiscalYearEntity fiscalYearEntity) {
        if (fiscalYearEntity != null) {
            Timber.d("Retrieve children by fiscal year: %s", fiscalYearEntity.toString());
            return repository.observeEntriesById(fiscalYearEntity.getId());
        }
        return repository.observeEntriesById(0L);
    }

    private LiveData<List<ChildEntity>> createChildrenSource() {
        return Transformations.switchMap(fiscalYear, this::fetchChildren);
    }

    /**
     * Falls back to occupation group id 1 when there is no user or the user has no group id.
     */
    private LiveData fetchOccupationGroup(UserEntity selectedUser) {
        if (selectedUser != null && selectedUser.getOccupationGroupId() != null) {
            Timber.d("Retrieve current occupation group by user: %s", selectedUser.toString());
            return repository.observeTaxYearById(selectedUser.getOccupationGroupId());
        }
        return repository.observeTaxYearById(1L);
    }

    private LiveData<OccupationGroupEntity> createOccupationGroupSource() {
        return Transformations.switchMap(user, this::fetchOccupationGroup);
    }

    // FETCHERS
    private void loadDate(PreferenceStore2 forecastApi, FiscalYearEntity fiscalYearEntity) {
        if (fiscalYearEntity != null) {
            int fiscalYear = fiscalYearEntity.getYear();
            date.setValue(forecastApi.getLastTaxForecastDate(fiscalYear));
        }
    }

    private void loadCount(PreferenceStore2 forecastApi, FiscalYearEntity fiscalYearEntity) {
        if (fiscalYearEntity != null) {
            int fiscalYear = fiscalYearEntity.getYear();
            count.setValue(forecastApi.getTaxForecastReceiptCount(fiscalYear));
        }
    }


    // GETTERS
    public LiveData<List<PrivateExpenseEntity>> getSummaries() {
        return summaries;
    }

    public MutableLiveData<Integer> getChildren() {
        return children;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * Returns isClosed() of the fiscal year the user belongs to; false when the user, the list or
     * a matching year is missing.
     */
    public boolean hasFlagForUser(UserEntity user) {
        if (user != null && fiscalYears.getValue() != null) {
            for (FiscalYearEntity fiscalYear : fiscalYears.getValue()) {
                if (user.getFiscalYearId() == fiscalYear.getId()) {
                    return fiscalYear.isClosed();
                }
            }
        }
        return false;
    }

    /**
     * Returns the getSalary() of the last user in list order with a positive value, not a sum.
     * Salaries 2, null, 1 give 1; none positive gives 0.
     */
    public int countChildren() {
        int children = 0;
        if (users.getValue() != null) {
            for (UserEntity user : users.getValue()) {
                if (user.getSalary() != null && user.getSalary() > 0) {
                    children = user.getSalary();
                }
            }
        }
        return children;
    }

    public LiveData<List<FiscalYearEntity>> getFiscalYears() {
        return fiscalYears;
    }

    public LiveData<List<UserEntity>> getUsers() {
        return users;
    }

    public LiveData<List<ChildEntity>> getChildrenList() {
        return childrenList;
    }

    public ConnectivityLiveData getApiClient() {
        return apiClient;
    }

    public MediatorLiveData<FiscalYearEntity> getSelectedFiscalYear() {
        return fiscalYear;
    }

    public LiveData<OccupationGroupEntity> getOccupationGroup() {
        return occupationGroup;
    }

    public MediatorLiveData<UserEntity> getSelectedUser() {
        return user;
    }

    public MediatorLiveData<Integer> getDeductions() {
        // This and getTaxCredits pass the repository's own mediators through, so their values come
        // from the repository, not from this view model.
        return forecastRepository.getAdvance();
    }

    public MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    /**
     * Returns 0 when the user's fiscal year cannot be found, so callers must treat 0 as unknown.
     */
    public int getYearForUser(UserEntity user) {
        if (user != null && fiscalYears.getValue() != null) {
            for (FiscalYearEntity fiscalYear : fiscalYears.getValue()) {
                if (user.getFiscalYearId() == fiscalYear.getId()) {
                    return fiscalYear.getYear();
                }
            }
        }
        return 0;
    }

    public MutableLiveData<Boolean> getHasPartner() {
        return hasPartner;
    }

    public MediatorLiveData<Boolean> getNoChildren() {
        return noChildren;
    }

    MediatorLiveData<Integer> getTaxCredits() {
        return forecastRepository.getTax();
    }

    public MediatorLiveData<Date> getDate(){
        return date;
    }

    public MediatorLiveData<Integer> getCount() {
        return count;
    }
}
