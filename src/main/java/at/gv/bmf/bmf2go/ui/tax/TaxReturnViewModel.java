/*
 * Holds the state of a tax-return screen as a graph of LiveData values derived from the selected
 * fiscal year. selectedYear is chosen from the stored years and feeds switchMaps that load the
 * person, partner data, deductions and allowances. reloadTrigger re-runs the attachment and
 * child-entry queries for whichever year is selected at that moment. MediatorLiveData objects
 * combine these streams into a list of plausibility checks, a total count, the matching occupation
 * group and a submit flag. Submission snapshots the current values into a TaxReportData, hands it
 * to the declaration service with a request, and receives the responses back through
 * selectedAttachment and formState.
 */
package at.gv.bmf.bmf2go.ui.tax;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.AssetBusinessHolder;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.data.local.model.TaxHolder;
import at.gv.bmf.bmf2go.data.local.model.TaxReportData;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.domain.repository.AuthRepository;
import at.gv.bmf.bmf2go.domain.repository.sync.PreCalculationResponse;
import at.gv.bmf.bmf2go.domain.repository.sync.TaxDeclarationRequest;
import at.gv.bmf.bmf2go.domain.repository.sync.TaxDeclarationResponse;
import at.gv.bmf.bmf2go.domain.repository.sync.TaxDeclarationService;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.TaxReturnEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.utils.FormValidator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class TaxReturnViewModel extends ViewModel {

    /**
     * Root of most switchMaps here. It is set from taxYears by selectCurrentTaxYear or directly
     * through setSelectedYear, and every year-dependent stream re-queries when it changes.
     */
    private final MediatorLiveData<FiscalYearEntity> selectedYear = new MediatorLiveData<>();

    private final BookkeepingDao repository;

    private final AttachmentService ruleRepository;

    private final PreferenceStore2 preferences;

    private final TaxDeclarationService dataSource;

    private final LiveData<List<FiscalYearEntity>> taxYears;

    private LiveData<Integer> taxYearCount;

    private LiveData<Integer> privateAttachmentCount;

    /**
     * Sum of the selected year's count and the private-inbox count, with a missing side counted as
     * zero.
     */
    private final MediatorLiveData<Integer> totalCount = new MediatorLiveData<>();

    private LiveData<List<TaxHolder>> attachments;

    private LiveData<List<ChildEntity>> incomeEntries;

    private LiveData<Map<Long, List<TaxHolder>>> groupedAttachments;

    /**
     * Holds a single mutable list that addCheck, removeCheck and updateIncompleteChildChecks edit
     * in place and then set again so that observers are notified.
     */
    private MediatorLiveData<List<TaxCheckTypeHolder>> taxChecks = new MediatorLiveData<>();

    private LiveData<PartnerEntity> partnerData;

    private LiveData<UserEntity> person;

    /**
     * Occupation group whose id matches the person's occupationGroupId. It is recomputed when
     * either the group list or the person changes, and set to null when there is no match.
     */
    private MediatorLiveData<OccupationGroupEntity> selectedEntity = new MediatorLiveData<>();

    /**
     * Only the emission matters and the Boolean value is ignored. Each emission re-runs the
     * attachment and child-entry queries.
     */
    private MutableLiveData<Boolean> reloadTrigger = new MutableLiveData<>();

    private LiveData<TaxReturnEntity> taxReturn;

    private LiveData<List<EmployerEntity>> employers;

    private LiveData<List<PrivateExpenseHolder>> deductions;

    private LiveData<List<AssetBusinessHolder>> allowances;

    private LiveData<List<PrivateExpenseEntity>> children;

    private MediatorLiveData<Long> categoryId = new MediatorLiveData<>();

    private LiveData<PrivateCategoryEntity> privateCategory;

    private MutableLiveData<Status> status = new MutableLiveData<>();

    private MutableLiveData<TransferMode> transferMode = new MutableLiveData<>();

    private MediatorLiveData<TaxDeclarationResponse> selectedAttachment = new MediatorLiveData<>();

    /**
     * Receives only non-null pre-calculation responses. resetState clears it back to null.
     */
    private MediatorLiveData<PreCalculationResponse> formState = new MediatorLiveData<>();

    /**
     * Mirrors the session response once all inputs checked in updateSubmitEnabled are loaded.
     * Until then it keeps its last value.
     */
    private MediatorLiveData<Boolean> submitEnabled = new MediatorLiveData<>();

    /**
     * Snapshot built by requestCalculation. Setting it drives checksPassed, and clearing it to
     * null makes checksPassed emit false.
     */
    private final MediatorLiveData<TaxReportData> requestData = new MediatorLiveData<>();

    private ObservableBoolean confirmed = new ObservableBoolean();

    /**
     * Set from the precalculation argument of submitTaxReturn or through setTransferInProgress.
     */
    private boolean transferInProgress = false;

    private String requestToken;

    private String calcReference;

    private LiveData<Boolean> checksPassed;

    private final AuthRepository resourceProvider;

    private Long cachedId;

    private LiveData<List<OccupationGroupEntity>> taxReturns;

    /**
     * The assignment order matters: each load and bind call reads fields assigned above it.
     * Calling a bind method before its sources exist would register null sources.
     */
    public TaxReturnViewModel(BookkeepingDao repository, AttachmentService ruleRepository, PreferenceStore2 preferences,
            TaxDeclarationService dataSource, AuthRepository resourceProvider) {
        this.repository = repository;
        this.ruleRepository = ruleRepository;
        this.preferences = preferences;
        this.dataSource = dataSource;
        this.resourceProvider = resourceProvider;
        // Must be assigned before observeTaxYears, which adds this object as a source of
        // selectedYear.
        this.taxYears = repository.observeAllAssets();
        observeTaxYears();
        this.taxYearCount = Transformations.switchMap(selectedYear, x -> repository.observeCountFor(x));
        this.privateAttachmentCount = repository.observeCountForType(AttachmentEntity.Inbox.PRIVATE.getValue());
        this.attachments = loadAttachmentList();
        this.incomeEntries = loadCategories();
        // Passes the DAO as an argument. When child entries arrive, the grouped query reads
        // whichever year is selected at that moment.
        this.groupedAttachments = Transformations.switchMap(incomeEntries, x -> loadGroupedAttachments(repository, x));

        this.partnerData = loadPartnerData();
        this.person = loadPerson();
        this.taxReturn = loadTaxReturn();
        this.employers = loadEmployers();
        this.deductions = loadIncomes();
        this.allowances = loadDeductions();
        this.children = loadChildren();
        this.privateCategory = loadPrivateCategory();
        this.checksPassed = loadChecksPassed();
        this.taxReturns = repository.observeAllTaxRecords();
        bindTaxReturns();
        bindCounts();
        bindChecks();
        bindAttachments();
        bindFormState();
        bindSubmitFlags();
    }

    private void bindTaxReturns() {
        // Two sources are needed because the match depends on both the group list and the person.
        // Whichever arrives second finds the other already loaded.
        selectedEntity.addSource(taxReturns, this::updateSelectedEntityFromGroups);
        selectedEntity.addSource(person, this::updateSelectedEntityFromPerson);
    }

    private void bindCounts() {
        totalCount.addSource(taxYearCount, this::onTaxYearCountChanged);
        totalCount.addSource(privateAttachmentCount, this::onPrivateCountChanged);
    }

    private void bindChecks() {
        // Starts with an empty list, because addCheck and removeCheck do nothing while the value
        // is null.
        taxChecks.setValue(new ArrayList<>());
        taxChecks.addSource(person, this::updateSingleParentChecks);
        taxChecks.addSource(incomeEntries, this::updateChildrenChecks);
        taxChecks.addSource(partnerData, this::updatePartnerChecks);
        taxChecks.addSource(attachments, this::updateAttachmentChecks);
        // keeps the reload trigger observed while the checks are observed
        taxChecks.addSource(reloadTrigger, trigger -> {
        });
    }

    private void bindAttachments() {
        selectedAttachment.addSource(dataSource.getTaxDeclarationResponse(), this::onAttachmentSelected);
    }

    private void bindFormState() {
        formState.addSource(dataSource.getPreCalculationResponse(), this::setFormState);
    }

    private void bindSubmitFlags() {
        // Every source routes to updateSubmitEnabled, so a change in any of them re-evaluates the
        // flag.
        submitEnabled.addSource(dataSource.getSessionResponse(), this::onSubmitFlagChanged);
        submitEnabled.addSource(selectedYear, this::onTaxYearChanged);
        submitEnabled.addSource(person, this::onPersonChanged);
        submitEnabled.addSource(selectedEntity, this::onTaxReturnChanged);
        submitEnabled.addSource(employers, this::onEmployersChanged);
        submitEnabled.addSource(partnerData, this::onPartnerDataChanged);
        submitEnabled.addSource(incomeEntries, this::onCategoriesChanged);
        submitEnabled.addSource(attachments, this::onAttachmentsChanged);
        submitEnabled.addSource(groupedAttachments, this::onGroupedAttachmentsChanged);
    }

    private void updateSelectedEntityFromGroups(List<OccupationGroupEntity> groups) {
        // Needs a non-empty list and a person with a group id. Otherwise the selection falls
        // through to null.
        if (groups != null && groups.size() > 0 && person.getValue() != null && person.getValue().getOccupationGroupId() != null) {
            long groupId = person.getValue().getOccupationGroupId();
            for (OccupationGroupEntity group : groups) {
                if (groupId == group.getId()) {
                    selectedEntity.setValue(group);
                    return;
                }
            }
        }
        selectedEntity.setValue(null);
    }

    private void updateSelectedEntityFromPerson(UserEntity user) {
        // Mirrors updateSelectedEntityFromGroups from the person's side. A person without a group
        // id, or a group list that has not loaded yet, clears the selection.
        if (user != null && user.getOccupationGroupId() != null && taxReturns.getValue() != null) {
            long groupId = user.getOccupationGroupId();
            for (OccupationGroupEntity group : taxReturns.getValue()) {
                if (groupId == group.getId()) {
                    selectedEntity.setValue(group);
                    return;
                }
            }
        }
        selectedEntity.setValue(null);
    }

    /**
     * The Boolean argument is ignored. The year is read when the trigger fires, so changing the
     * year alone does not refresh this list until triggerReload runs.
     */
    private LiveData loadAttachments(Boolean o) {
        if (selectedYear.getValue() != null) {
            return repository.observeInvoiceLines(selectedYear.getValue());
        } else {
            // With no year selected, this emits an empty list rather than nothing, so null checks
            // in updateSubmitEnabled still pass.
            MutableLiveData result = new MutableLiveData();
            result.setValue(new ArrayList<TaxHolder>());
            return result;
        }

    }

    private LiveData<List<TaxHolder>> loadAttachmentList() {
        return Transformations.switchMap(reloadTrigger, this::loadAttachments);
    }

    private LiveData<List<PrivateExpenseHolder>> loadIncomes() {
        return Transformations.switchMap(selectedYear, this::loadIncomesForYear);
    }

    private LiveData<List<EmployerEntity>> loadEmployers() {
        return Transformations.switchMap(person, this::loadEmployersForPerson);
    }

    private void onPersonChanged(UserEntity user) {
        updateSubmitEnabled();
    }

    private LiveData<UserEntity> loadPerson() {
        return Transformations.switchMap(selectedYear, this::loadPersonForYear);
    }

    private LiveData<PartnerEntity> loadPartnerData() {
        return Transformations.switchMap(selectedYear, this::loadPartnerDataForYear);
    }

    private LiveData<PrivateCategoryEntity> loadPrivateCategory() {
        return Transformations.switchMap(categoryId, this.repository::observePrivateCategory);
    }

    private LiveData<List<PrivateExpenseEntity>> loadChildren() {
        return Transformations.switchMap(categoryId, this::loadChildrenById);
    }

    /**
     * With no year selected this emits a blank UserEntity rather than null, so person-based checks
     * and switchMaps still run against empty data.
     */
    private LiveData<UserEntity> loadPersonForYear(FiscalYearEntity selectedCategory) {
        if (selectedCategory != null) {
            return repository.observeCategoryById(selectedCategory.getId());
        }
        MutableLiveData result = new MutableLiveData();
        result.setValue(new UserEntity());
        return result;
    }

    /**
     * Person ids come from p.getId(). A null person yields an empty list.
     */
    private LiveData<List<EmployerEntity>> loadEmployersForPerson(UserEntity p) {
        if (p != null) {
            timber.log.Timber.d("Retrieve employers for user: %s", p.toString());
            return repository.observeItemsOfId(p.getId());
        }
        MutableLiveData result = new MutableLiveData();
        result.setValue(new ArrayList<EmployerEntity>());
        return result;
    }

    private LiveData<TaxReturnEntity> loadTaxReturn() {
        return Transformations.switchMap(person, this::loadTaxReturnForPerson);
    }

    /**
     * A null person yields a fresh unsaved TaxReturnEntity, so later writes always have an entity
     * to fill.
     */
    private LiveData<TaxReturnEntity> loadTaxReturnForPerson(UserEntity p) {
        if (p != null) {
            timber.log.Timber.d("Retrieve tax return for user: %s", p.toString());
            return repository.observeTaxReturnById(p.getId());
        } else {
            MutableLiveData result = new MutableLiveData();
            result.setValue(new TaxReturnEntity());
            return result;
        }
    }

    private LiveData<List<PrivateExpenseHolder>> loadIncomesForYear(FiscalYearEntity selectedCategory) {
        if (selectedCategory != null) {
            return repository.observeItemsFor(selectedCategory);
        } else {
            MutableLiveData result = new MutableLiveData();
            result.setValue(new ArrayList<PrivateExpenseHolder>());
            return result;
        }

    }

    private LiveData<List<AssetBusinessHolder>> loadDeductions() {

        return Transformations.switchMap(selectedYear, this::loadDeductionsForYear);

    }

    private LiveData<List<AssetBusinessHolder>> loadDeductionsForYear(FiscalYearEntity taxCategory) {
        if (taxCategory != null) {
            return repository.observeDetailsOf(taxCategory);
        } else {
            MutableLiveData result = new MutableLiveData();
            result.setValue(new ArrayList<AssetBusinessHolder>());
            return result;
        }

    }

    private LiveData<PartnerEntity> loadPartnerDataForYear(FiscalYearEntity selectedCategory) {
        if (selectedCategory != null) {
            return repository.observeProcessedById(selectedCategory.getId());
        }
        return null;
    }

    private LiveData<List<ChildEntity>> loadCategories() {
        return Transformations.switchMap(reloadTrigger, this::loadCategoryEntries);
    }

    /**
     * Like loadAttachments, this ignores its argument and reads the year at trigger time.
     */
    private LiveData loadCategoryEntries(Boolean o) {
        if (selectedYear.getValue() != null) {
            return repository.observeEntriesById(selectedYear.getValue().getId());
        } else
            return null;
    }

    private LiveData loadGroupedAttachments(BookkeepingDao repository, List<ChildEntity> children) {
        return repository.observeGroupedItems(selectedYear.getValue(), children);
    }

    /**
     * A missing category id or year falls back to all private expenses. Otherwise the query is
     * limited to the year id and the given category.
     */
    private LiveData<List<PrivateExpenseEntity>> loadChildrenById(Long aLong) {
        if (aLong == null || selectedYear.getValue() == null) {
            return repository.observeAllPrivateExpenses();
        }
        return repository.observeRangeOf(selectedYear.getValue().getId(), aLong);
    }

    private void observeTaxYears() {
        selectedYear.addSource(taxYears, this::selectCurrentTaxYear);
    }

    /**
     * Builds a probe holder with a null index and relies on TaxCheckTypeHolder equality to find
     * the entry. The list is only set again when something was actually removed.
     */
    private void removeCheck(TaxCheckType paymentOverLimit) {
        TaxCheckTypeHolder match = new TaxCheckTypeHolder(paymentOverLimit, null);
        List<TaxCheckTypeHolder> checks = taxChecks.getValue();
        if (checks != null && checks.contains(match)) {
            checks.remove(match);
            taxChecks.setValue(checks);
        }
    }

    /**
     * Adds at most one entry per type when matched with a null index. Setting the same list again
     * notifies observers only on a real change.
     */
    private void addCheck(TaxCheckType paymentOverLimit) {
        TaxCheckTypeHolder match = new TaxCheckTypeHolder(paymentOverLimit, null);
        List<TaxCheckTypeHolder> checks = taxChecks.getValue();
        if (checks != null && !checks.contains(match)) {
            checks.add(match);
            taxChecks.setValue(checks);
        }
    }

    /**
     * With nothing selected, this picks the entry for the current calendar year. Otherwise it
     * re-selects the entry with the same year, so a refreshed list replaces the stored instance.
     * After the first setValue in the loop, later entries are compared against the newly set year.
     * If no entry matches, the selection stays as it was.
     */
    private void selectCurrentTaxYear(List<FiscalYearEntity> taxCategories) {
        Calendar c = Calendar.getInstance();
        if (taxCategories != null) {
            for (FiscalYearEntity i : taxCategories) {
                if ((selectedYear.getValue() == null && i.getYear() == c.get(Calendar.YEAR))
                        || (selectedYear.getValue() != null && selectedYear.getValue().getYear() == i.getYear())) {
                    selectedYear.setValue(i);
                }
            }
        }
    }

    /**
     * Re-evaluates every check that depends on the person, reading the partner and child lists as
     * they currently stand. Each condition either adds or removes its check, so repeated calls
     * leave the same result.
     */
    private void updateSingleParentChecks(UserEntity person) {
        if (person == null) {
            return;
        }

        if (person.isSingleParent() && partnerData.getValue() != null) {
            addCheck(TaxCheckType.SINGLE_PARENT_WITH_PARTNER);
        } else
            removeCheck(TaxCheckType.SINGLE_PARENT_WITH_PARTNER);

        // A null child list leaves this check removed. Only a loaded, empty list counts as having
        // no children.
        if (person.isSingleParent() && incomeEntries.getValue() != null && incomeEntries.getValue().size() == 0) {
            addCheck(TaxCheckType.SINGLE_PARENT_NO_CHILDREN);
        } else
            removeCheck(TaxCheckType.SINGLE_PARENT_NO_CHILDREN);

        if (person.isSoleEarner() && incomeEntries.getValue() != null && incomeEntries.getValue().size() == 0) {
            addCheck(TaxCheckType.SOLE_EARNER_NO_CHILDREN);
        } else
            removeCheck(TaxCheckType.SOLE_EARNER_NO_CHILDREN);

        if (person.isSoleEarner() && partnerData.getValue() != null && partnerData.getValue().getSalaryAbove() != null && partnerData.getValue().getSalaryAbove()) {
            addCheck(TaxCheckType.SOLE_EARNER_PARTNER_INCOME_TOO_HIGH);
        } else
            removeCheck(TaxCheckType.SOLE_EARNER_PARTNER_INCOME_TOO_HIGH);

        if (person.isSoleEarner() && partnerData.getValue() != null && partnerData.getValue().getSalaryAbove() == null) {
            addCheck(TaxCheckType.SOLE_EARNER_PARTNER_INCOME_NOT_SET);
        } else
            removeCheck(TaxCheckType.SOLE_EARNER_PARTNER_INCOME_NOT_SET);

        if (!person.isSoleEarner() && partnerData.getValue() != null && partnerData.getValue().getSalaryAbove() == null) {
            addCheck(TaxCheckType.PARTNER_INCOME_NOT_SET);
        } else
            removeCheck(TaxCheckType.PARTNER_INCOME_NOT_SET);

        // Any non-null other-income status counts as complete, whatever its value.
        if (person.getOtherIncomeStatus() != null) {
            removeCheck(TaxCheckType.OTHER_INCOME_INCOMPLETE);
        } else {
            addCheck(TaxCheckType.OTHER_INCOME_INCOMPLETE);
        }

        // Only an explicit true marks the dockets complete. Both null and false add the check.
        if (person.getDocketsStatus() != null && person.getDocketsStatus()) {
            removeCheck(TaxCheckType.DOCKETS_INCOMPLETE);
        } else {
            addCheck(TaxCheckType.DOCKETS_INCOMPLETE);
        }
    }

    /**
     * Covers the same child-count checks as updateSingleParentChecks, but from the child-list
     * side. A null list is ignored and keeps the previous checks.
     */
    private void updateChildrenChecks(List<ChildEntity> children) {

        if (children == null) {
            return;
        }

        if (person.getValue() != null && person.getValue().isSingleParent() && children.size() == 0) {
            addCheck(TaxCheckType.SINGLE_PARENT_NO_CHILDREN);
        } else {
            removeCheck(TaxCheckType.SINGLE_PARENT_NO_CHILDREN);
        }

        if (person.getValue() != null && person.getValue().isSoleEarner() && children.size() == 0) {
            addCheck(TaxCheckType.SOLE_EARNER_NO_CHILDREN);
        } else {
            removeCheck(TaxCheckType.SOLE_EARNER_NO_CHILDREN);
        }

        updateIncompleteChildChecks(children);
    }

    /**
     * Rebuilds the child-data entries from scratch: all existing ones are removed, then one is
     * added per incomplete child with its 1-based position. With three children where the second
     * and third are incomplete, the list gains entries with indexes 2 and 3.
     */
    private void updateIncompleteChildChecks(List<ChildEntity> children) {
        List<TaxCheckTypeHolder> checks = taxChecks.getValue();

        if (checks == null) {
            return;
        }

        ListIterator<TaxCheckTypeHolder> iter = checks.listIterator();
        while(iter.hasNext()){
            if(iter.next().getTaxCheckType().equals(TaxCheckType.CHILD_DATA_INCOMPLETE)){
                iter.remove();
            }
        }

        if (children.size() > 0) {
            int i = 1;
            for (ChildEntity child : children) {
                if (!isCategoryComplete(child)) {
                    checks.add(new TaxCheckTypeHolder(TaxCheckType.CHILD_DATA_INCOMPLETE, i));
                }
                i++;
            }
        }

        taxChecks.setValue(checks);
    }

    /**
     * A child counts as complete only when the social security value passes
     * FormValidator.isNonBlankNonKind, both names are non-empty, and the birthday and family bonus
     * are set.
     */
    private boolean isCategoryComplete(ChildEntity childEntiy) {
        if (FormValidator.isNonBlankNonKind(childEntiy.getSocialSecurity()) &&
                childEntiy.getFirstName() != null && !childEntiy.getFirstName().isEmpty() &&
                childEntiy.getLastName() != null && !childEntiy.getLastName().isEmpty() &&
                childEntiy.getBirthday() != null &&
                childEntiy.getFamilyBonus() != null) {
            return true;
        }

        return false;
    }

    /**
     * The parameter shadows the partnerData field and carries the new value. Without a loaded
     * person, no partner check is changed.
     */
    private void updatePartnerChecks(PartnerEntity partnerData) {
        if (person.getValue() == null) {
            return;
        }

        if (person.getValue().isSingleParent() && partnerData != null) {
            addCheck(TaxCheckType.SINGLE_PARENT_WITH_PARTNER);
        } else
            removeCheck(TaxCheckType.SINGLE_PARENT_WITH_PARTNER);

        // Only an explicit true for salaryAbove counts as too high. A null value is handled by the
        // not-set checks below instead.
        if (person.getValue().isSoleEarner() && partnerData != null && partnerData.getSalaryAbove() != null && partnerData.getSalaryAbove()) {
            addCheck(TaxCheckType.SOLE_EARNER_PARTNER_INCOME_TOO_HIGH);
        } else
            removeCheck(TaxCheckType.SOLE_EARNER_PARTNER_INCOME_TOO_HIGH);

        if (person.getValue().isSoleEarner() && partnerData != null && partnerData.getSalaryAbove() == null) {
            addCheck(TaxCheckType.SOLE_EARNER_PARTNER_INCOME_NOT_SET);
        } else
            removeCheck(TaxCheckType.SOLE_EARNER_PARTNER_INCOME_NOT_SET);

        if (!person.getValue().isSoleEarner() && partnerData != null && partnerData.getSalaryAbove() == null) {
            addCheck(TaxCheckType.PARTNER_INCOME_NOT_SET);
        } else
            removeCheck(TaxCheckType.PARTNER_INCOME_NOT_SET);
    }

    private void updateAttachmentChecks(List<TaxHolder> incomes) {

        if (incomes != null && person.getValue() != null) {
            updateHomeOfficeChecks(person.getValue(), incomes);
        }
    }

    /**
     * Before the year threshold, a positive home-office amount is invalid unless the person's
     * home-office minimum is explicitly true. From the threshold year on, having both codes with
     * positive amounts adds the combined check. The early return keeps that check from being
     * removed again.
     */
    private void updateHomeOfficeChecks(UserEntity person, List<TaxHolder> incomes) {
        if (person == null || incomes == null) {
            return;
        }
        if(selectedYear.getValue() == null ){
            return;
        }

        int year = selectedYear.getValue().getYear();

        if (year < 2021 && hasHomeOfficeCode(incomes)
                && (person.getHomeOfficeMinimum() == null || !person.getHomeOfficeMinimum())) {
            addCheck(TaxCheckType.HOME_OFFICE_INVALID);
        } else {
            removeCheck(TaxCheckType.HOME_OFFICE_INVALID);
        }

        if (year >= 2021) {
            boolean homeOfficeAvailable = hasHomeOfficeCode(incomes);
            boolean workroomAvailable = hasWorkroomCode(incomes);

            if (homeOfficeAvailable && workroomAvailable) {
                addCheck(TaxCheckType.HOME_OFFICE_AND_WORKROOM_SET);
                return;
            }
        }

        removeCheck(TaxCheckType.HOME_OFFICE_AND_WORKROOM_SET);
    }

    /**
     * Matches the exact code string using null-safe equality, and counts it only when the amount
     * is present and greater than zero.
     */
    private boolean hasHomeOfficeCode(List<TaxHolder> incomes) {
        for (TaxHolder holder : incomes) {
            if (org.apache.commons.lang3.StringUtils.equals(holder.getCode(), "158") && holder.getAmount() != null && holder.getAmount() > 0) {
                return true;
            }
        }

        return false;
    }

    private boolean hasWorkroomCode(List<TaxHolder> incomes) {
        for (TaxHolder holder : incomes) {
            if (org.apache.commons.lang3.StringUtils.equals(holder.getCode(), "159") && holder.getAmount() != null && holder.getAmount() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null counts are treated as zero: a year count of 3 with no private count yields 3.
     */
    private void updateTotalCount(Integer taxYearCount, Integer privateYearCount) {
        int total = 0;

        if (taxYearCount != null) {
            total += taxYearCount;
        }

        if (privateYearCount != null) {
            total += privateYearCount;
        }

        totalCount.setValue(total);
    }

    private void onTaxYearCountChanged(Integer tax) {
        updateTotalCount(tax, privateAttachmentCount.getValue());
    }

    private void onPrivateCountChanged(Integer or) {
        updateTotalCount(taxYearCount.getValue(), or);
    }

    private void onPartnerDataChanged(PartnerEntity taxHolders) {
        updateSubmitEnabled();
    }

    private void onTaxYearChanged(FiscalYearEntity fiscalYearEntity) {
        updateSubmitEnabled();
    }

    private void onEmployersChanged(List<EmployerEntity> employerEntities) {
        updateSubmitEnabled();
    }

    private void onCategoriesChanged(List<ChildEntity> taxHolders) {
        updateSubmitEnabled();
    }

    private void onAttachmentsChanged(List<TaxHolder> taxHolders) {
        updateSubmitEnabled();
    }

    private void onGroupedAttachmentsChanged(Map<Long, List<TaxHolder>> taxHolders) {
        updateSubmitEnabled();
    }

    private void onTaxReturnChanged(OccupationGroupEntity occupationGroupEntity) {
        updateSubmitEnabled();
    }

    private void onSubmitFlagChanged(Boolean s) {
        updateSubmitEnabled();
    }

    /**
     * Updates the flag only once the session response and all six data streams are non-null. Until
     * then, the flag keeps its previous value.
     */
    private void updateSubmitEnabled() {
        if (dataSource.getSessionResponse().getValue() != null &&
                selectedYear.getValue() != null &&
                person.getValue() != null &&
                employers.getValue() != null &&
                incomeEntries.getValue() != null &&
                attachments.getValue() != null &&
                groupedAttachments.getValue() != null) {
            submitEnabled.setValue(dataSource.getSessionResponse().getValue());
        }
    }

    /**
     * A successful response is recorded as a delivery on the tax return before it is published.
     * Null responses are dropped, so the last one stays visible.
     */
    private void onAttachmentSelected(TaxDeclarationResponse attachment) {
        if (attachment != null) {
            if (attachment.isSuccess()) {
                submitTransferMode();
            }

            selectedAttachment.setValue(attachment);
        }
    }

    private LiveData<Boolean> loadChecksPassed() {
        return Transformations.switchMap(requestData, this::checkSubmittable);
    }

    /**
     * Emits false unless a request exists and deductions, allowances and the year are loaded. In
     * that case, the result comes from the rule repository's combined report.
     */
    private LiveData checkSubmittable(TaxReportData request) {
        //Submittable if tax report data is available
        if (request != null) {
            if (deductions.getValue() != null && allowances.getValue() != null && selectedYear.getValue() != null) {
                return ruleRepository.exportCombinedReport(deductions.getValue(), request, allowances.getValue(), selectedYear.getValue());
            } else {
                MutableLiveData result = new MutableLiveData();
                result.setValue(false);
                return result;
            }

        } else {
            MutableLiveData result = new MutableLiveData();
            result.setValue(false);
            return result;
        }
    }

    private void setFormState(PreCalculationResponse preCalculationResponse) {
        if (preCalculationResponse != null) {
            formState.setValue(preCalculationResponse);
        }
    }

    /**
     * Returns null without a year. The other fields are copied from current values and may each be
     * null.
     */
    private TaxReportData buildRequest() {
        if (selectedYear.getValue() == null) {
            return null;
        }

        return new TaxReportData(selectedYear.getValue().getYear(),
                person.getValue(),
                selectedEntity.getValue(),
                partnerData.getValue(),
                incomeEntries.getValue(),
                attachments.getValue(),
                groupedAttachments.getValue());
    }

    /**
     * Clears the closed flag on the selected year and passes that entity to the repository.
     */
    public void markUnsubmitted() {
        FiscalYearEntity entity = selectedYear.getValue();
        if (entity != null) {
            entity.setClosed(false);
            repository.deleteAsset(entity);
        }
    }

    public MediatorLiveData<List<TaxCheckTypeHolder>> getTaxChecks() {
        return taxChecks;
    }

    /**
     * Package-private. The value true is set on each call, and each set emits even if the value
     * has not changed.
     */
    void triggerReload() {
        reloadTrigger.setValue(true);
    }

    public LiveData<List<ChildEntity>> getIncomeEntries() {
        return incomeEntries;
    }

    public LiveData<Map<Long, List<TaxHolder>>> getGroupedAttachments() {
        return groupedAttachments;
    }

    /**
     * Clears every response-derived stream and the service's own responses. After this,
     * submitEnabled stays null until updateSubmitEnabled next sees all inputs loaded.
     */
    public void resetState() {
        selectedAttachment.setValue(null);
        formState.setValue(null);
        submitEnabled.setValue(null);
        requestData.setValue(null);
        dataSource.clearResponses();
    }

    /**
     * Clearing requestData makes checksPassed emit false through checkSubmittable.
     */
    public void resetRequest() {
        confirmed.set(false);
        requestData.setValue(null);
    }

    public LiveData<Boolean> getChecksPassed() {
        return checksPassed;
    }

    /**
     * Updates the loaded tax return, or a new one, with the amount and one Date used for both the
     * modified time and the timestamp. It then triggers a reload so the dependent lists refresh.
     */
    public void saveTaxReturn(Integer calculation) {
        TaxReturnEntity entity = taxReturn.getValue();
        if (entity == null) {
            entity = new TaxReturnEntity();
        }

        entity.setPrecalculateAmount(calculation);
        Date date = new Date();
        entity.setPrecalculateModified(date);
        entity.setPrecalculateTimestamp(date);

        if (person.getValue() != null) {
            entity.setUserId(person.getValue().getId());
        }

        repository.saveTaxReturn(entity);
        triggerReload();
    }

    /**
     * Final declaration is true only for COMMIT, false for NORMAL, and left unset when no mode is
     * chosen. The subject id must parse as a long, otherwise Long.valueOf throws
     * NumberFormatException.
     */
    public void submitTaxReturn(boolean precalculation) {
        transferInProgress = precalculation;
        TaxDeclarationRequest request = new TaxDeclarationRequest();

        if (selectedYear.getValue() != null) {
            request.setYear(selectedYear.getValue().getYear());
        }

        if (transferMode.getValue() != null) {
            request.setFinalDeclaration(transferMode.getValue() == TransferMode.COMMIT ? true : false);
        }

        request.setPreCalculation(precalculation);

        // getSubjectId reads the preference value on each call, so it is called twice here.
        if (getSubjectId() != null && !getSubjectId().isEmpty()) {
            request.setSubjektId(Long.valueOf(getSubjectId()));
        }
        dataSource.submitTaxDeclaration(request, buildRequest());
    }

    public String getCalcReference() {
        return calcReference;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public ObservableBoolean getConfirmed() {
        return confirmed;
    }

    public void setCategoryId(long i) {
        categoryId.setValue(i);
    }

    public Long getCachedId() {
        return cachedId;
    }

    public void setCalcReference(String calcReference) {
        this.calcReference = calcReference;
    }

    public MediatorLiveData<FiscalYearEntity> getSelectedYear() {
        return selectedYear;
    }

    public void setConfirmed(Boolean b) {
        confirmed.set(b);
    }

    public void setCachedId(Long id) {
        this.cachedId = id;
    }

    public MutableLiveData<Boolean> getReloadTrigger() {
        return reloadTrigger;
    }

    public void setSelectedYear(FiscalYearEntity year) {
        selectedYear.setValue(year);
    }

    public void setTransferInProgress(boolean b) {
        transferInProgress = b;
    }

    public LiveData<List<EmployerEntity>> getEmployers() {
        return employers;
    }

    public void setStatus(Status status) {
        this.status.setValue(status);
    }

    public void setTransferMode(TransferMode transferMode) {
        this.transferMode.setValue(transferMode);
    }

    public MediatorLiveData<Integer> getTotalCount() {
        return totalCount;
    }

    public LiveData<List<PrivateExpenseEntity>> getChildren() {
        return children;
    }

    public MediatorLiveData<OccupationGroupEntity> getSelectedEntity() {
        return selectedEntity;
    }

    /**
     * Delivery type is FULL for COMMIT, PARTIAL for NORMAL, and EXPORT when no mode is set. The
     * entity is then saved and a reload is triggered.
     */
    public void submitTransferMode() {
        TaxReturnEntity entity = taxReturn.getValue();
        if (entity == null) {
            entity = new TaxReturnEntity();
        }

        entity.setDeliveryType(transferMode.getValue() != null ? (transferMode.getValue().equals(TransferMode.COMMIT) ? TaxReturnEntity.TaxReturnDeliveryType.FULL : TaxReturnEntity.TaxReturnDeliveryType.PARTIAL) : TaxReturnEntity.TaxReturnDeliveryType.EXPORT);
        if (person.getValue() != null) {
            entity.setUserId(person.getValue().getId());
        }
        entity.setDeliveryTimestamp(new Date());

        repository.saveTaxReturn(entity);
        triggerReload();
    }

    public LiveData<PartnerEntity> getPartnerData() {
        return partnerData;
    }

    public MediatorLiveData<PreCalculationResponse> getFormState() {
        return formState;
    }

    public LiveData<List<PrivateExpenseHolder>> getDeductions() {
        return deductions;
    }

    public LiveData<List<AssetBusinessHolder>> getAllowances() {
        return allowances;
    }

    /**
     * Same query as loadChildrenById, but not tied to the categoryId stream. With a year selected,
     * the given id is passed through even when it is null.
     */
    public LiveData<List<PrivateExpenseEntity>> getChildrenFor(Long categoryId) {
        if (selectedYear.getValue() == null) {
            return repository.observeAllPrivateExpenses();
        }

        return repository.observeRangeOf(selectedYear.getValue().getId(), categoryId);
    }

    public MediatorLiveData<Boolean> getSubmitEnabled() {
        return submitEnabled;
    }

    public MutableLiveData<Status> getStatus() {
        return status;
    }

    /**
     * Returns the current preference value without observing it, so it may be null before the
     * preference has loaded.
     */
    public String getSubjectId() {
        return preferences.observeBackupDeviceName().getValue();
    }

    public MediatorLiveData<TaxDeclarationResponse> getSelectedAttachment() {
        return selectedAttachment;
    }

    public LiveData<TaxReturnEntity> getTaxReturn() {
        return taxReturn;
    }

    public MutableLiveData<TransferMode> getTransferMode() {
        return transferMode;
    }

    public LiveData<UserEntity> getPerson() {
        return person;
    }

    public boolean isTransferInProgress() {
        return transferInProgress;
    }

    /**
     * Any disability percentage strictly between 0 and 25, on the person or on any child, rules
     * out the simple return. So does any child with a partial allowance or alimony period, or a
     * residence outside Austria. Zero or 25 and above pass this test.
     */
    public boolean isEligibleForSimpleReturn() {
        if (person.getValue() != null &&
                person.getValue().getDisabledPercentage() > 0 &&
                person.getValue().getDisabledPercentage() < 25) {
            return false;
        }

        if (incomeEntries.getValue() != null) {
            for (ChildEntity category : incomeEntries.getValue()) {
                if (category.getDisabledPercentage() > 0 &&
                        category.getDisabledPercentage() < 25) {
                    return false;
                }

                if (hasPartialFirstPeriod(category) ||
                        hasPartialSecondPeriod(category) ||
                        !category.isResidenceAT()) {
                    return false;
                }

            }
        }

        return true;
    }

    // months are zero-based; 0 to 11 covers the whole year
    private boolean hasPartialFirstPeriod(ChildEntity entry) {
        // Only entries flagged as allowance count. A missing from or to defaults to the year's
        // bounds, so from 2 with no to becomes 2 to 11, which is partial and makes the method
        // return true.
        if (!entry.isAllowance()) {
            return false;
        }
        int fromMonth = (entry.getFrom() != null ? entry.getFrom() : 0);
        int toMonth = (entry.getTo() != null ? entry.getTo() : 11);

        if (fromMonth == 0 && toMonth == 11) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same rule as hasPartialFirstPeriod, applied to entries flagged as alimony.
     */
    private boolean hasPartialSecondPeriod(ChildEntity entry) {
        if (!entry.isAlimony()) {
            return false;
        }
        int fromMonth = (entry.getFrom() != null ? entry.getFrom() : 0);
        int toMonth = (entry.getTo() != null ? entry.getTo() : 11);

        if (fromMonth == 0 && toMonth == 11) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets closed on the selected year and passes it to the repository. markSubmittedAndSent also
     * sets complete.
     */
    public void markSubmitted() {
        FiscalYearEntity entity = selectedYear.getValue();
        if (entity != null) {
            entity.setClosed(true);
            repository.deleteAsset(entity);
        }
    }

    public void markSubmittedAndSent() {
        FiscalYearEntity entity = selectedYear.getValue();
        if (entity != null) {
            entity.setClosed(true);
            entity.setComplete(true);
            repository.deleteAsset(entity);
        }
    }

    /**
     * Snapshots the current values. A null snapshot, when no year is selected, makes checksPassed
     * emit false.
     */
    public void requestCalculation() {
        requestData.setValue(buildRequest());
    }

    public LiveData<List<FiscalYearEntity>> getTaxYears() {
        return taxYears;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public AuthRepository getResourceProvider() {
        return resourceProvider;
    }

    public LiveData<PrivateCategoryEntity> getPrivateCategory() {
        return privateCategory;
    }

    public LiveData<List<TaxHolder>> getAttachments() {
        return attachments;
    }

    /**
     * Passed straight through from the declaration service.
     */
    public MediatorLiveData<Boolean> getNewSessionRequired() {
        return dataSource.getNewSessionRequired();
    }

    public enum TransferMode {
        COMMIT,
        NORMAL
    }

    public enum Status {
        OPEN,
        CHECK,
        PRECALC,
        COMPLETE,
        SENDING,
        SENT
    }
}
