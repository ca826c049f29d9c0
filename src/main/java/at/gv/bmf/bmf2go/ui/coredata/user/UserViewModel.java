/*
 * Backs a screen that edits one user record per fiscal year. The selectedFiscalYear value drives,
 * through switchMap, the stored user, a second user source, the partner, the children and the year
 * settings, while separate MutableLiveData fields hold the values being edited. loadFromUser
 * copies the stored user into those fields, hasChanges compares them back, and saveUser writes
 * them into the entity and hands it to the DAO, reporting completion through saveResult. Server
 * answers from ParticipantRepository are merged into the user or the DAO by handlers registered as
 * MediatorLiveData sources, which run only while their mediator has an active observer. The
 * constructor order matters, because each derived source wraps fields that must already be
 * assigned.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.preference.PreferenceStore;
import at.gv.bmf.bmf2go.domain.repository.AuthRepository;
import at.gv.bmf.bmf2go.session.error.ErrorDataObject;
import at.gv.bmf.bmf2go.session.participant.ParticipantRepository;
import at.gv.bmf.bmf2go.conveyances.ConveyancesResponseData;
import at.gv.bmf.bmf2go.conveyances.Docket;
import at.gv.bmf.bmf2go.conveyances.ParticipantConveyancesResponse;
import at.gv.bmf.bmf2go.participant.indication.ParticipantTaxIndicationResponse;
import at.gv.bmf.bmf2go.participant.CommonPersonData;
import at.gv.bmf.bmf2go.participant.ParticipantResponse;
import at.gv.bmf.bmf2go.participant.ParticipantResponseData;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PersonEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class UserViewModel extends ViewModel {
    private final BookkeepingDao repository;
    private final PreferenceStore preferences;
    private final ParticipantRepository dataSource;
    private final AuthRepository serviceClient;
    /**
     * Central selection: user, userByFiscalYear, partnerByFiscalYear and childrenOfFiscalYear
     * switch on it, the server requests send its year, and the DAO handlers pair results with it.
     * It is set from the fiscalYears list, by selectFiscalYear and by loadFiscalYear.
     */
    private final MediatorLiveData<FiscalYearEntity> selectedFiscalYear = new MediatorLiveData();
    private LiveData<List<FiscalYearEntity>> fiscalYears;
    /**
     * Despite its name, this holds the full OccupationGroupEntity list from observeAllTaxRecords;
     * selectedChild and the default-group lookup search it.
     */
    private LiveData<List<OccupationGroupEntity>> children;
    private LiveData<UserEntity> user;
    private LiveData<UserEntity> userByFiscalYear;
    private LiveData<List<EmployerEntity>> employers;
    private LiveData<FiscalYearSettingsEntity> fiscalYearSettings;
    private LiveData<PartnerEntity> partnerByFiscalYear;
    private LiveData<List<ChildEntity>> childrenOfFiscalYear;
    /**
     * Edit fields whose names differ from the entity fields they map to, as loadFromUser and
     * saveUser show: birthDate holds the masked social security number, streetAddress the email,
     * city the phone, countryCode the IBAN, registrationDate the birthday, and phoneNumber the
     * occupation description.
     */
    private MutableLiveData<String> firstName = new MutableLiveData();
    private MutableLiveData<String> lastName = new MutableLiveData();
    private MutableLiveData<String> birthDate = new MutableLiveData();
    private MutableLiveData<String> streetAddress = new MutableLiveData();
    private MutableLiveData<String> city = new MutableLiveData();
    private MutableLiveData<String> countryCode = new MutableLiveData();
    private MutableLiveData<Date> registrationDate = new MutableLiveData();
    private MutableLiveData<Integer> employmentStatus = new MutableLiveData();
    private MutableLiveData<String> phoneNumber = new MutableLiveData();
    /**
     * consentGiven and newsletterOptIn map to soleEarner and singleParent, numberOfChildren to the
     * disabled percentage, hasSpouse to otherIncomeStatus, selfEmployed to otherIncomeFONStatus,
     * and hasOtherIncome to docketsStatus.
     */
    private MutableLiveData<Boolean> consentGiven = new MutableLiveData();
    private MutableLiveData<Boolean> newsletterOptIn = new MutableLiveData();
    private MutableLiveData<Integer> numberOfChildren = new MutableLiveData();
    private MutableLiveData<Boolean> hasSpouse = new MutableLiveData();
    private MutableLiveData<Boolean> selfEmployed = new MutableLiveData();
    private MutableLiveData<Date> lastSavedDate = new MutableLiveData();
    private MutableLiveData<Boolean> hasOtherIncome = new MutableLiveData();
    private MutableLiveData<Boolean> taxable = new MutableLiveData();
    private MutableLiveData<Integer> entryCount = new MutableLiveData();
    /**
     * Holds the dockets count. It is typed by the user through setMaxEntriesFromText and
     * overwritten by handleChildrenResult with the number of dockets received.
     */
    private MutableLiveData<Integer> maxEntries = new MutableLiveData();
    private MutableLiveData<Date> lastUpdated = new MutableLiveData();
    private MutableLiveData<PersonEntity.DietType> dietType = new MutableLiveData();
    private MediatorLiveData<OccupationGroupEntity> selectedChild = new MediatorLiveData();
    /**
     * Starts as true and then follows startDate and endDate through initDates, where it is true
     * only when both are set; loadFromUser also writes it directly.
     */
    private MediatorLiveData<Boolean> datesValid = new MediatorLiveData();
    private MediatorLiveData<Date> startDate = new MediatorLiveData();
    private MediatorLiveData<Date> endDate = new MediatorLiveData();
    private MediatorLiveData<ParticipantResponse> employerSearchResult = new MediatorLiveData();
    private MediatorLiveData<ParticipantConveyancesResponse> childrenResult = new MediatorLiveData();
    private MediatorLiveData<ParticipantTaxIndicationResponse> partnerResult = new MediatorLiveData();
    private MediatorLiveData<Boolean> taxIndicationFlag = new MediatorLiveData();
    private MediatorLiveData<Boolean> employerFlag = new MediatorLiveData();
    private MutableLiveData<Boolean> deductionFlag = new MutableLiveData();
    private MutableLiveData<Integer> incomeCategory = new MutableLiveData();
    private MutableLiveData<Integer> maxAmount = new MutableLiveData();
    /**
     * Emits true once for each saveUser whose DAO LiveData reports back; that source is then
     * detached.
     */
    private final SingleLiveEvent<Boolean> saveResult = new SingleLiveEvent();
    private int counter = 0;
    /**
     * Carries the success value of an occupation-group reset started by saveUser, with one
     * emission per reset.
     */
    private final SingleLiveEvent<Boolean> pendingSource = new SingleLiveEvent();
    private MutableLiveData<Date> savedDate = new MutableLiveData();
    private MutableLiveData<Boolean> hasPartnerFlag = new MutableLiveData();
    private MediatorLiveData<Boolean> fiscalYearChecked = new MediatorLiveData();

    /**
     * The parameter names do not match the fields they fill: the BookkeepingDao goes to
     * repository, the PreferenceStore to preferences, the ParticipantRepository to dataSource and
     * the AuthRepository to serviceClient.
     */
    public UserViewModel(BookkeepingDao dataSource, PreferenceStore serviceClient, ParticipantRepository repository, AuthRepository preferences) {
        this.repository = dataSource;
        this.preferences = serviceClient;
        this.dataSource = repository;
        this.serviceClient = preferences;
        // fiscalYears must exist before observeFiscalYears adds it as a source. Likewise, children
        // and user come before observeChildren, user before employers, and userByFiscalYear before
        // fiscalYearSettings, because adding a still-null field as a source would throw.
        this.fiscalYears = this.repository.observeAllAssets();
        this.observeFiscalYears();
        this.children = this.repository.observeAllTaxRecords();
        this.user = this.createUserSource();
        this.userByFiscalYear = this.createUserByFiscalYearSource();
        this.employers = this.createEmployersSource();
        this.observeChildren();
        // initDates sets datesValid to true before registering its sources, so the form reads as
        // valid until a date is touched.
        this.initDates();
        this.observeEmployerResults();
        this.observePartnerChanges();
        this.observeEmployerChanges();
        this.observeChecks();
        this.fiscalYearSettings = this.createFiscalYearSettingsSource();
        this.partnerByFiscalYear = this.createPartnerSource();
        this.childrenOfFiscalYear = this.createChildrenByFiscalYearSource();
    }

    /**
     * Both validators apply one rule from opposite sides: datesValid is true only when start and
     * end are both non-null. For example, setting a start while the end is still null gives false;
     * setting the end afterwards gives true through validateEndDate.
     */
    private void validateStartDate(Date startDate) {
        MediatorLiveData datesValid = this.datesValid;
        boolean avail;
        if (startDate != null && this.endDate.getValue() != null) {
            avail = true;
        } else {
            avail = false;
        }

        datesValid.setValue(avail);
    }

    /**
     * Receives the new end date and reads the start date's current value, so the result does not
     * depend on which date was set last.
     */
    private void validateEndDate(Date endDate) {
        MediatorLiveData datesValid = this.datesValid;
        boolean avail;
        if (endDate != null && this.startDate.getValue() != null) {
            avail = true;
        } else {
            avail = false;
        }

        datesValid.setValue(avail);
    }

    public MutableLiveData<Integer> getMaxEntries() {
        return this.maxEntries;
    }

    void setHasOtherIncome(boolean value) {
        this.hasOtherIncome.setValue(value);
    }

    public MutableLiveData<Boolean> getHasOtherIncome() {
        return this.hasOtherIncome;
    }

    /**
     * Publicly settable flag that saveUser writes as homeOfficeMinimum; null is passed through as
     * is.
     */
    public void setTaxable(Boolean value) {
        this.taxable.setValue(value);
    }

    /**
     * Queries employers again on each user emission. The blank UserEntity that
     * loadUserByFiscalYear supplies without a year is non-null and goes to the DAO query; a null
     * user yields an immediate empty list rather than no value.
     */
    private LiveData<List<EmployerEntity>> createEmployersSource() {
        return Transformations.switchMap(this.user, (user) -> {
            return this.loadEmployersForUser(user);
        });
    }

    /**
     * Runs when the occupation group list emits and picks the entry whose id equals the user's
     * occupationGroupId. With an empty list, no user, no group id or no match, the selection is
     * cleared to null, whereas loadFromUser falls back to the default group.
     */
    private void updateSelectedChild(List<OccupationGroupEntity> result) {
        if (result != null && result.size() > 0 && this.user.getValue() != null && this.user.getValue().getOccupationGroupId() != null) {
            long occupationGroupId = this.user.getValue().getOccupationGroupId();
            Iterator iterator = result.iterator();

            while (iterator.hasNext()) {
                OccupationGroupEntity occupationGroupEntity = (OccupationGroupEntity) iterator.next();
                if (occupationGroupId == occupationGroupEntity.getId()) {
                    this.selectedChild.setValue(occupationGroupEntity);
                    return;
                }
            }
        }

        this.selectedChild.setValue(null);
    }

    /**
     * Mirror of updateSelectedChild, triggered by user changes. It needs the group list already
     * loaded; otherwise it clears the selection.
     */
    private void updateSelectedChildFromUser(UserEntity result) {
        if (result != null && result.getOccupationGroupId() != null && this.children.getValue() != null) {
            long occupationGroupId = result.getOccupationGroupId();
            Iterator iterator = ((List) this.children.getValue()).iterator();

            while (iterator.hasNext()) {
                OccupationGroupEntity occupationGroupEntity = (OccupationGroupEntity) iterator.next();
                if (occupationGroupId == occupationGroupEntity.getId()) {
                    this.selectedChild.setValue(occupationGroupEntity);
                    return;
                }
            }
        }

        this.selectedChild.setValue(null);
    }

    /**
     * Rebuilt on each userByFiscalYear emission, but loadFiscalYearSettings ignores that user and
     * queries by the current selectedFiscalYear.
     */
    private LiveData<FiscalYearSettingsEntity> createFiscalYearSettingsSource() {
        return Transformations.switchMap(this.userByFiscalYear, (user) -> {
            return this.loadFiscalYearSettings(user);
        });
    }

    /**
     * Does nothing until a user is loaded. With response data, it stamps savedDate, publishes the
     * response, overwrites identity, tax number, contact and IBAN fields on the entity held by
     * user in place (no new value is set on user), and passes the entity to the DAO. With only
     * error data, it just publishes the response.
     */
    private void handleEmployerResult(ParticipantResponse responseBody) {
        if (responseBody != null && this.user.getValue() != null) {
            if (responseBody.getResponseData() != null) {
                this.savedDate.setValue(new Date());
                this.employerSearchResult.setValue(responseBody);
                ParticipantResponseData responseData = responseBody.getResponseData();
                UserEntity userEntity = (UserEntity) this.user.getValue();
                if (responseData.getPersonData() != null) {
                    CommonPersonData personData = responseData.getPersonData();
                    userEntity.setFirstName(personData.getFirstName());
                    userEntity.setLastName(personData.getLastName());
                    // A null or empty birthday leaves the stored one untouched, while first name,
                    // last name and social security are overwritten even when the server sends
                    // null.
                    if (!org.apache.commons.lang3.StringUtils.isEmpty(personData.getBirthday())) {
                        userEntity.setBirthday(FormatUtils.parseDateTime(personData.getBirthday()));
                    }

                    userEntity.setSocialSecurity(personData.getSocialSecurity());
                }

                // The tax number is stored as text through String.valueOf and is only replaced
                // when the server sends one.
                if (responseData.getFastnr() != null) {
                    userEntity.setTaxNumber(String.valueOf(responseData.getFastnr()));
                }

                if (responseData.getContactInfos() != null) {
                    userEntity.setEmail(responseData.getContactInfos().getEmail());
                    userEntity.setPhone(responseData.getContactInfos().getTelephone());
                }

                // The IBAN is only taken when both the bank connections and the inland entry are
                // present.
                if (responseData.getBankConnections() != null && responseData.getBankConnections().getInland() != null) {
                    userEntity.setBankIban(responseData.getBankConnections().getInland().getIban());
                }

                // The person-data timestamp is set on every successful merge, even when no
                // sub-block was present.
                userEntity.setPersonDataFONStatusLastUpdateTimestamp(new Date());
                this.repository.observeIdForPrivateCategory(userEntity);
            } else if (responseBody.getErrorData() != null) {
                this.employerSearchResult.setValue(responseBody);
            }

        }
    }

    /**
     * Runs on every selectedFiscalYear change but only re-emits true when the flag is already
     * true; a false or null flag is left as it is.
     */
    private void resetFiscalYearChecked(FiscalYearEntity result) {
        if (this.fiscalYearChecked.getValue() != null && (Boolean) this.fiscalYearChecked.getValue()) {
            this.fiscalYearChecked.setValue(true);
        }

    }

    private LiveData<PartnerEntity> createPartnerSource() {
        return Transformations.switchMap(this.selectedFiscalYear, (fiscalYear) -> {
            return this.loadPartnerByFiscalYear(fiscalYear);
        });
    }

    public MutableLiveData<Date> getLastUpdated() {
        return this.lastUpdated;
    }

    /**
     * Accepts whole numbers from 1 to 100. For example, "42" stores 42; "0", "150" or "abc" set
     * the current value again, which re-notifies observers without changing it; empty or null text
     * clears it to null.
     */
    public void setMaxEntriesFromText(CharSequence entries) {
        if (entries != null && entries.length() > 0) {
            try {
                int maxEntries = Integer.parseInt(entries.toString());
                if (maxEntries > 0 && maxEntries <= 100) {
                    this.maxEntries.setValue(maxEntries);
                } else {
                    this.maxEntries.setValue(this.maxEntries.getValue());
                }
            } catch (NullPointerException | NumberFormatException exception) {
                this.maxEntries.setValue(this.maxEntries.getValue());
            }
        } else {
            this.maxEntries.setValue(null);
        }

    }

    /**
     * Backs userByFiscalYear; a null year gives a blank UserEntity through
     * loadPreviousUserByFiscalYear, so dependents still get a value.
     */
    private LiveData<UserEntity> createUserByFiscalYearSource() {
        return Transformations.switchMap(this.selectedFiscalYear, (fiscalYear) -> {
            return this.loadPreviousUserByFiscalYear(fiscalYear);
        });
    }

    public MutableLiveData<String> getStreetAddress() {
        return this.streetAddress;
    }

    /**
     * Each emission of the fiscal year list reruns the selection, so a list reload swaps in the
     * fresh entity for the same year.
     */
    private void observeFiscalYears() {
        this.selectedFiscalYear.addSource(this.fiscalYears, (assets) -> {
            this.selectFiscalYearForCurrentYear(assets);
        });
    }

    /**
     * Conveyance results feed handleChildrenResult; they are processed only while employerFlag has
     * an active observer.
     */
    private void observeEmployerChanges() {
        this.employerFlag.addSource(this.dataSource.getConveyanceResult(), (source) -> {
            this.handleChildrenResult(source);
        });
    }

    /**
     * Tax-indication results feed handlePartnerResult, which also sets taxIndicationFlag to the
     * received indication.
     */
    private void observePartnerChanges() {
        this.taxIndicationFlag.addSource(this.dataSource.getTaxIndicationResult(), (source) -> {
            this.handlePartnerResult(source);
        });
    }

    /**
     * The sources only fire once startDate or endDate gets a value, because a LiveData without a
     * value does not dispatch when added.
     */
    private void initDates() {
        this.datesValid.setValue(true);
        this.datesValid.addSource(this.startDate, (startDate) -> {
            this.validateStartDate(startDate);
        });
        this.datesValid.addSource(this.endDate, (endDate) -> {
            this.validateEndDate(endDate);
        });
    }

    public MutableLiveData<Boolean> getSelfEmployed() {
        return this.selfEmployed;
    }

    void setHasPartnerFlag(boolean value) {
        this.hasPartnerFlag.setValue(value);
    }

    /**
     * Two sources let the selection resolve whichever of the group list and the user loads first;
     * the one that arrives second finds the other already present.
     */
    private void observeChildren() {
        this.selectedChild.addSource(this.children, (children) -> {
            this.updateSelectedChild(children);
        });
        this.selectedChild.addSource(this.user, (user) -> {
            this.updateSelectedChildFromUser(user);
        });
    }

    /**
     * Docket results from the repository feed handleEmployerResult, only while
     * employerSearchResult is observed; the handler also sets employerSearchResult itself.
     */
    private void observeEmployerResults() {
        this.employerSearchResult.addSource(this.dataSource.getDocketResult(), (source) -> {
            this.handleEmployerResult(source);
        });
    }

    /**
     * Two inputs drive the checked flag: a fiscal year change (resetFiscalYearChecked) and the
     * session-established signal, whose non-null values are copied as they are.
     */
    private void observeChecks() {
        this.fiscalYearChecked.addSource(this.selectedFiscalYear, (fiscalYear) -> {
            this.resetFiscalYearChecked(fiscalYear);
        });
        this.fiscalYearChecked.addSource(this.dataSource.getSessionEstablished(), (checked) -> {
            this.updateFiscalYearChecked(checked);
        });
    }

    public void setNewsletterOptIn(boolean value) {
        this.newsletterOptIn.setValue(value);
    }

    public MutableLiveData<Date> getLastSavedDate() {
        return this.lastSavedDate;
    }

    /**
     * Linear search of the group list by id; it returns null when the list is not loaded or
     * nothing matches.
     */
    private OccupationGroupEntity findChildById(Long selectedChildId) {
        if (this.children.getValue() != null) {
            Iterator iterator = ((List) this.children.getValue()).iterator();

            while (iterator.hasNext()) {
                OccupationGroupEntity child = (OccupationGroupEntity) iterator.next();
                if (child.getId() == selectedChildId) {
                    return child;
                }
            }
        }

        return null;
    }

    // An empty value or the bare "AT" prefix counts as no value.
    private String readCountryCode() {
        // Case is ignored for the prefix, so "at" also maps to null; any other non-empty value is
        // returned unchanged.
        String country = (String) this.countryCode.getValue();
        return !org.apache.commons.lang3.StringUtils.isEmpty(country) && !country.toUpperCase().equals("AT") ? country : null;
    }

    public int getCounter() {
        return this.counter;
    }

    /**
     * True only for a list with exactly one error whose code is ERR-0241; an empty list, or that
     * code among several errors, gives false.
     */
    private boolean hasErrorCode241(List<ErrorDataObject> responseErrorData) {
        return responseErrorData.size() == 1 ? ((ErrorDataObject) responseErrorData.get(0)).getCode().equals("ERR-0241") : false;
    }

    /**
     * Despite the name, this returns the year of the fiscal year whose id matches the user's
     * fiscalYearId, or 0 when the user is null, the list is unloaded or no id matches.
     */
    public int getFiscalYearEntryCount(UserEntity result) {
        if (result != null && this.fiscalYears.getValue() != null) {
            Iterator iterator = ((List) this.fiscalYears.getValue()).iterator();

            while (iterator.hasNext()) {
                FiscalYearEntity fiscalYearEntity = (FiscalYearEntity) iterator.next();
                if (result.getFiscalYearId() == fiscalYearEntity.getId()) {
                    return fiscalYearEntity.getYear();
                }
            }
        }

        return 0;
    }

    public MutableLiveData<String> getCity() {
        return this.city;
    }

    /**
     * Null values are ignored, so a reset session signal does not clear the flag.
     */
    private void updateFiscalYearChecked(Boolean checked) {
        if (checked != null) {
            this.fiscalYearChecked.setValue(checked);
        }

    }

    public MutableLiveData<Integer> getIncomeCategory() {
        return this.incomeCategory;
    }

    /**
     * A null year returns null, so switchMap follows no source and childrenOfFiscalYear gets no
     * new value.
     */
    private LiveData loadChildrenByFiscalYear(FiscalYearEntity fiscalYearEntity) {
        if (fiscalYearEntity != null) {
            timber.log.Timber.d("Retrieve children by fiscal year: %s", new Object[]{fiscalYearEntity.toString()});
            return this.repository.observeEntriesById(fiscalYearEntity.getId());
        } else {
            return null;
        }
    }

    /**
     * Without a year, this returns a source already holding a blank UserEntity, so user always
     * gets a value and the employer and selection logic downstream still runs.
     */
    private LiveData loadUserByFiscalYear(FiscalYearEntity fiscalYearEntity) {
        if (fiscalYearEntity != null) {
            timber.log.Timber.d("Retrieve user by fiscal year: %s", new Object[]{fiscalYearEntity.toString()});
            return this.repository.observeCategoryById(fiscalYearEntity.getId());
        } else {
            MutableLiveData<UserEntity> defaultSource = new MutableLiveData();
            defaultSource.setValue(new UserEntity());
            return defaultSource;
        }
    }

    /**
     * A null user gives an empty list immediately instead of leaving employers without a value.
     */
    private LiveData loadEmployersForUser(UserEntity user) {
        if (user != null) {
            timber.log.Timber.d("Retrieve employers for user: %s", new Object[]{user.toString()});
            return this.repository.observeItemsOfId(user.getId());
        } else {
            MutableLiveData<List<EmployerEntity>> defaultSource = new MutableLiveData();
            defaultSource.setValue(new ArrayList());
            return defaultSource;
        }
    }

    public MutableLiveData<Integer> getEmploymentStatus() {
        return this.employmentStatus;
    }

    public MutableLiveData<String> getPhoneNumber() {
        return this.phoneNumber;
    }

    public MediatorLiveData<OccupationGroupEntity> getSelectedChild() {
        return this.selectedChild;
    }

    /**
     * True only when both dates are null; a single set date makes it false.
     */
    private Boolean isDatesMissing(UserEntity user) {
        return user.getOccupationGroupFrom() == null && user.getOccupationGroupTo() == null;
    }

    /**
     * Without a selected year, this returns a MutableLiveData that never gets a value, so
     * fiscalYearSettings gets no new value.
     */
    private LiveData loadFiscalYearSettings(UserEntity user) {
        if (this.selectedFiscalYear.getValue() != null) {
            timber.log.Timber.d("Retrieve fiscal year settings by fiscal year: %s", new Object[]{((FiscalYearEntity) this.selectedFiscalYear.getValue()).toString()});
            return this.repository.observeEntityById(((FiscalYearEntity) this.selectedFiscalYear.getValue()).getId());
        } else {
            return new MutableLiveData();
        }
    }

    /**
     * A null year returns null, so partnerByFiscalYear follows no source.
     */
    private LiveData loadPartnerByFiscalYear(FiscalYearEntity fiscalYearEntity) {
        if (fiscalYearEntity != null) {
            timber.log.Timber.d("Retrieve partner by fiscal year: %s", new Object[]{fiscalYearEntity.toString()});
            return this.repository.observeProcessedById(fiscalYearEntity.getId());
        } else {
            return null;
        }
    }

    public MediatorLiveData<Date> getStartDate() {
        return this.startDate;
    }

    /**
     * Queries observePrivateCategoryById for the year; a null year gives a blank UserEntity, like
     * loadUserByFiscalYear.
     */
    private LiveData loadPreviousUserByFiscalYear(FiscalYearEntity fiscalYearEntity) {
        if (fiscalYearEntity != null) {
            timber.log.Timber.d("Retrieve previous user by fiscal year: %s", new Object[]{fiscalYearEntity.toString()});
            return this.repository.observePrivateCategoryById(fiscalYearEntity.getId());
        } else {
            MutableLiveData<UserEntity> defaultSource = new MutableLiveData();
            defaultSource.setValue(new UserEntity());
            return defaultSource;
        }
    }

    public MediatorLiveData<Boolean> getDatesValid() {
        return this.datesValid;
    }

    public MediatorLiveData<Date> getEndDate() {
        return this.endDate;
    }

    /**
     * Relays the reset outcome and detaches the source, so later emissions of that DAO LiveData
     * are not relayed again.
     */
    private void forwardChildrenResult(LiveData result, Boolean success) {
        this.pendingSource.setValue(success);
        this.pendingSource.removeSource(result);
    }

    public LiveData<List<OccupationGroupEntity>> getChildren() {
        return this.children;
    }

    /**
     * Each new selectedFiscalYear swaps the child list to that year's entries.
     */
    private LiveData<List<ChildEntity>> createChildrenByFiscalYearSource() {
        return Transformations.switchMap(this.selectedFiscalYear, (fiscalYear) -> {
            return this.loadChildrenByFiscalYear(fiscalYear);
        });
    }

    /**
     * When nothing is selected, this picks the entity whose year equals the current calendar year.
     * When a year is already selected, it re-selects the list entity with the same year,
     * refreshing the object. With no match, the selection is unchanged. The loop does not stop, so
     * the last match wins, and after the first pick the selection is no longer null, so only equal
     * years match afterwards.
     */
    private void selectFiscalYearForCurrentYear(List<FiscalYearEntity> assets) {
        Calendar cal = Calendar.getInstance();
        if (assets != null) {
            Iterator iterator = assets.iterator();

            while (iterator.hasNext()) {
                FiscalYearEntity fiscalYearEntity = (FiscalYearEntity) iterator.next();
                if ((this.selectedFiscalYear.getValue() == null && fiscalYearEntity.getYear() == cal.get(Calendar.YEAR)) || this.selectedFiscalYear.getValue() != null && ((FiscalYearEntity) this.selectedFiscalYear.getValue()).getYear() == fiscalYearEntity.getYear()) {
                    this.selectedFiscalYear.setValue(fiscalYearEntity);
                }
            }
        }

    }

    public MutableLiveData<PersonEntity.DietType> getDietType() {
        return this.dietType;
    }

    /**
     * With data, this publishes the response, stores it for the selected year, stamps lastUpdated
     * and sets entryCount and maxEntries to the number of dockets. With error data, ERR-0241 is
     * handled separately and other errors are only published. A null response still reaches the
     * DAO as null data.
     */
    private void handleChildrenResult(ParticipantConveyancesResponse responseBody) {
        if (responseBody != null) {
            if (responseBody.getResponseData() != null) {
                this.childrenResult.setValue(responseBody);
                this.repository.updateContact((ConveyancesResponseData) responseBody.getResponseData(), (FiscalYearEntity) this.selectedFiscalYear.getValue());
                this.lastUpdated.setValue(new Date());
                List<Docket> dockets = responseBody.getResponseData().getDockets();
                // For example, three dockets set both counts to 3; getDockets must return a
                // non-null list here.
                this.entryCount.setValue(dockets.size());
                this.maxEntries.setValue(dockets.size());
            } else if (responseBody.getErrorData() != null) {
                // ERR-0241 is stored as an empty result
                if (this.hasErrorCode241((List) responseBody.getErrorData())) {
                    // Empty docket and special-expense lists are written for the selected year,
                    // the counts are zeroed, and the error response is not published to
                    // childrenResult.
                    ConveyancesResponseData data = new ConveyancesResponseData();
                    ArrayList dockets1 = new ArrayList();
                    data.setDockets((List) dockets1);
                    ArrayList specialExpenses = new ArrayList();
                    data.setSpecialExpenses((List) specialExpenses);
                    this.repository.updateContact(data, (FiscalYearEntity) this.selectedFiscalYear.getValue());
                    this.lastUpdated.setValue(new Date());
                    this.entryCount.setValue(0);
                    this.maxEntries.setValue(0);
                } else {
                    this.childrenResult.setValue(responseBody);
                }
            }
        } else {
            // A null response is still passed to updateContact, with null data, for the selected
            // year.
            this.repository.updateContact(null, (FiscalYearEntity) this.selectedFiscalYear.getValue());
        }

    }

    /**
     * Backs user; a null year gives a blank UserEntity through loadUserByFiscalYear.
     */
    private LiveData<UserEntity> createUserSource() {
        return Transformations.switchMap(this.selectedFiscalYear, (fiscalYear) -> {
            return this.loadUserByFiscalYear(fiscalYear);
        });
    }

    public LiveData<UserEntity> getUserByFiscalYear() {
        return this.userByFiscalYear;
    }

    /**
     * The indication is stored for the selected year and copied to taxIndicationFlag and
     * selfEmployed, so saveUser later writes it as otherIncomeFONStatus; lastSavedDate stamps it.
     * Error-only responses are just published.
     */
    private void handlePartnerResult(ParticipantTaxIndicationResponse responseBody) {
        if (responseBody != null) {
            if (responseBody.getResponseData() != null) {
                this.partnerResult.setValue(responseBody);
                Boolean flagged = responseBody.getResponseData().getIndication();
                this.repository.observeIsFlagged(flagged, (FiscalYearEntity) this.selectedFiscalYear.getValue());
                this.taxIndicationFlag.setValue(flagged);
                this.selfEmployed.setValue(flagged);
                this.lastSavedDate.setValue(new Date());
            } else if (responseBody.getErrorData() != null) {
                this.partnerResult.setValue(responseBody);
            }
        } else {
            // A null response passes a null indication to the DAO for the selected year.
            this.repository.observeIsFlagged((Boolean) null, (FiscalYearEntity) this.selectedFiscalYear.getValue());
        }

    }

    public MutableLiveData<Boolean> getHasSpouse() {
        return this.hasSpouse;
    }

    public MutableLiveData<Boolean> getHasPartnerFlag() {
        return this.hasPartnerFlag;
    }

    public MutableLiveData<Boolean> getTaxable() {
        return this.taxable;
    }

    /**
     * The saved id is ignored; true is emitted once, and the source is detached so that later DAO
     * emissions are not forwarded.
     */
    private void forwardSaveResult(LiveData result, Long id) {
        this.saveResult.setValue(true);
        this.saveResult.removeSource(result);
    }

    public MutableLiveData<Boolean> getConsentGiven() {
        return this.consentGiven;
    }

    /**
     * Every call marks the preferences as init complete, whether the value is true or false.
     */
    public void setConsentGiven(boolean value) {
        this.preferences.setInitComplete(true);
        this.consentGiven.setValue(value);
    }

    void setDeductionFlag(Boolean value) {
        this.deductionFlag.setValue(value);
    }

    public void setIncomeCategory(Integer value) {
        this.incomeCategory.setValue(value);
    }

    public LiveData<List<EmployerEntity>> getEmployers() {
        return this.employers;
    }

    public MediatorLiveData<ParticipantResponse> getEmployerSearchResult() {
        return this.employerSearchResult;
    }

    public MutableLiveData<String> getCountryCode() {
        return this.countryCode;
    }

    public LiveData<FiscalYearSettingsEntity> getFiscalYearSettings() {
        return this.fiscalYearSettings;
    }

    public MutableLiveData<Integer> getMaxAmount() {
        return this.maxAmount;
    }

    public LiveData<PartnerEntity> getPartnerByFiscalYear() {
        return this.partnerByFiscalYear;
    }

    public SingleLiveEvent<Boolean> getSaveResult() {
        return this.saveResult;
    }

    public void setHasSpouse(Boolean value) {
        this.hasSpouse.setValue(value);
    }

    public AuthRepository getServiceClient() {
        return this.serviceClient;
    }

    // Whether any edited value differs from the stored user.
    public boolean hasChanges() {
        // The first seven clauses (names, social security, email, phone, IBAN, birthday) only
        // count when the stored value is non-null, so typing into a field stored as null is not
        // reported. Most later clauses only count when the edited value is non-null. The social
        // security number is compared after FormatUtils.trimSpaces on both sides.
        UserEntity userEntity = this.user.getValue();
        // datesValid is compared with isDatesMissing: with both dates stored as null, the form
        // counts as unchanged only while datesValid is true. The group counts as changed when the
        // stored and selected ids differ, or when none is stored and the selected group is not the
        // default one.
        return userEntity != null && (userEntity.getFirstName() != null && !userEntity.getFirstName().equals(this.firstName.getValue())
                || userEntity.getLastName() != null && !userEntity.getLastName().equals(this.lastName.getValue())
                || userEntity.getSocialSecurity() != null
                && !FormatUtils.trimSpaces(userEntity.getSocialSecurity()).equals(FormatUtils.trimSpaces(this.birthDate.getValue()))
                || userEntity.getEmail() != null && !userEntity.getEmail().equals(this.streetAddress.getValue())
                || userEntity.getPhone() != null && !userEntity.getPhone().equals(this.city.getValue())
                || userEntity.getBankIban() != null && !userEntity.getBankIban().equals(this.countryCode.getValue())
                || userEntity.getBirthday() != null && !userEntity.getBirthday().equals(this.registrationDate.getValue())
                || this.employmentStatus.getValue() != null && userEntity.getOccupation() != this.employmentStatus.getValue().intValue()
                || this.phoneNumber.getValue() != null && userEntity.getOccupationDescription() == null
                || this.phoneNumber.getValue() != null && userEntity.getOccupationDescription() != null && !userEntity.getOccupationDescription().equals(this.phoneNumber.getValue())
                || !this.isDatesMissing(userEntity).equals(this.datesValid.getValue())
                || !Objects.equals(this.startDate.getValue(), userEntity.getOccupationGroupFrom())
                || !Objects.equals(this.endDate.getValue(), userEntity.getOccupationGroupTo())
                || this.consentGiven.getValue() != null && userEntity.isSoleEarner() != this.consentGiven.getValue().booleanValue()
                || this.newsletterOptIn.getValue() != null && userEntity.isSingleParent() != this.newsletterOptIn.getValue().booleanValue()
                || this.numberOfChildren.getValue() != null && userEntity.getDisabledPercentage() != this.numberOfChildren.getValue().intValue()
                || this.selectedChild.getValue() != null && userEntity.getOccupationGroupId() != null
                && !Objects.equals(userEntity.getOccupationGroupId(), Long.valueOf(this.selectedChild.getValue().getId()))
                || this.selectedChild.getValue() != null && this.selectedChild.getValue().getId() != AppConstants.DEFAULT_OCCUPATION_GROUP_ID.longValue()
                && userEntity.getOccupationGroupId() == null
                || this.maxAmount.getValue() != null && userEntity.getReimbursement() != this.maxAmount.getValue().intValue()
                || this.maxEntries.getValue() != null && !this.maxEntries.getValue().equals(userEntity.getDocketsCount())
                || this.hasSpouse.getValue() != null && !this.hasSpouse.getValue().equals(userEntity.getOtherIncomeStatus())
                || this.hasOtherIncome.getValue() != null && !this.hasOtherIncome.getValue().equals(userEntity.getDocketsStatus())
                || this.hasPartnerFlag.getValue() != null && !this.hasPartnerFlag.getValue().equals(userEntity.getOtherIncome330Status())
                || this.deductionFlag.getValue() != null && !this.deductionFlag.getValue().equals(userEntity.getTaxFreeAmountRequested())
                || this.deductionFlag.getValue() == null && userEntity.getTaxFreeAmountRequested() != null
                || this.incomeCategory.getValue() != null && !this.incomeCategory.getValue().equals(userEntity.getTaxFreeAmount())
                || this.taxable.getValue() != null && !this.taxable.getValue().equals(userEntity.getHomeOfficeMinimum())
                || userEntity.getDisabledDietType() != this.dietType.getValue());
    }

    /**
     * Copies the stored user, or the defaults of a blank UserEntity, into every edit field. The
     * group lookup reads children, so when that list is not yet loaded the selection becomes null.
     */
    public void loadFromUser() {
        UserEntity userEntity = this.user.getValue();
        if (userEntity == null) {
            userEntity = new UserEntity();
        }

        this.firstName.setValue(userEntity.getFirstName());
        this.lastName.setValue(userEntity.getLastName());
        // The social security number is shown masked; saveUser runs it through trimSpaces before
        // storing.
        this.birthDate.setValue(FormatUtils.applySsnMask(userEntity.getSocialSecurity()));
        this.streetAddress.setValue(userEntity.getEmail());
        this.city.setValue(userEntity.getPhone());
        this.countryCode.setValue(userEntity.getBankIban());
        this.registrationDate.setValue(userEntity.getBirthday());
        this.employmentStatus.setValue(userEntity.getOccupation());
        // With no stored group id, the default occupation group is preselected instead.
        this.setSelectedChild(userEntity.getOccupationGroupId() != null ? this.findChildById(userEntity.getOccupationGroupId()) : this.findDefaultOccupationGroup());
        // Writes "both dates empty"; if datesValid is observed, the next two lines rerun the
        // validators and replace the value with whether both dates are set.
        this.datesValid.setValue(userEntity.getOccupationGroupFrom() == null && userEntity.getOccupationGroupTo() == null);
        this.startDate.setValue(userEntity.getOccupationGroupFrom());
        this.endDate.setValue(userEntity.getOccupationGroupTo());
        this.phoneNumber.setValue(userEntity.getOccupationDescription());
        this.consentGiven.setValue(userEntity.isSoleEarner());
        this.newsletterOptIn.setValue(userEntity.isSingleParent());
        this.numberOfChildren.setValue(userEntity.getDisabledPercentage());
        this.maxAmount.setValue(userEntity.getReimbursement());
        this.hasSpouse.setValue(userEntity.getOtherIncomeStatus());
        this.selfEmployed.setValue(userEntity.getOtherIncomeFONStatus());
        this.lastSavedDate.setValue(userEntity.getOtherIncomeFONLastUpdateTimestamp());
        this.maxEntries.setValue(userEntity.getDocketsCount());
        this.hasOtherIncome.setValue(userEntity.getDocketsStatus());
        this.hasPartnerFlag.setValue(userEntity.getOtherIncome330Status());
        this.lastUpdated.setValue(userEntity.getDocketsLastUpdateTimestamp());
        this.deductionFlag.setValue(userEntity.getTaxFreeAmountRequested());
        this.incomeCategory.setValue(userEntity.getTaxFreeAmount());
        this.taxable.setValue(userEntity.getHomeOfficeMinimum());
        this.dietType.setValue(userEntity.getDisabledDietType());
        this.savedDate.setValue(userEntity.getPersonDataFONStatusLastUpdateTimestamp());
    }

    public MediatorLiveData<Boolean> getLoadingState() {
        return this.dataSource.getLoadingState();
    }

    /**
     * Sends the current session token; the answer arrives through the docket result and is merged
     * by handleEmployerResult.
     */
    void requestParticipantData() {
        this.dataSource.requestDocket(this.getSessionToken());
    }

    public MediatorLiveData<Boolean> getFiscalYearChecked() {
        return this.fiscalYearChecked;
    }

    /**
     * Without a selected year, nothing is sent. The year goes out as a decimal string, and the
     * answer reaches handleChildrenResult.
     */
    void requestConveyances() {
        if (this.selectedFiscalYear.getValue() != null) {
            this.dataSource.requestConveyance(String.valueOf(this.selectedFiscalYear.getValue().getYear()), this.getSessionToken());
        }
    }

    public MutableLiveData<Boolean> getNewsletterOptIn() {
        return this.newsletterOptIn;
    }

    /**
     * Without a selected year, nothing is sent; the answer reaches handlePartnerResult.
     */
    void requestTaxIndication() {
        if (this.selectedFiscalYear.getValue() != null) {
            this.dataSource.requestTaxIndication(String.valueOf(this.selectedFiscalYear.getValue().getYear()), this.getSessionToken());
        }
    }

    void closeSession() {
        this.dataSource.resetSessionExpired();
    }

    /**
     * Reads only the current value, so the token is null if that preference LiveData has not
     * emitted yet.
     */
    public String getSessionToken() {
        return (String) this.preferences.observeBackupDeviceName().getValue();
    }

    /**
     * Sets the four result holders to null, so observers receive null, then resets the data
     * source.
     */
    void resetSearchState() {
        this.employerSearchResult.setValue(null);
        this.childrenResult.setValue(null);
        this.fiscalYearChecked.setValue(null);
        this.partnerResult.setValue(null);
        this.dataSource.resetAll();
    }

    /**
     * Passes whatever settings are currently loaded, which may be null before the settings source
     * has emitted.
     */
    void saveFiscalYearSettings() {
        this.repository.saveFiscalYearSettings(this.fiscalYearSettings.getValue());
    }

    public MutableLiveData<Boolean> getDeductionFlag() {
        return this.deductionFlag;
    }

    /**
     * Setting the value first reruns every switchMap on the year and the fiscalYearChecked source,
     * before the data source is reset.
     */
    public void selectFiscalYear(FiscalYearEntity fiscalYearEntity) {
        this.selectedFiscalYear.setValue(fiscalYearEntity);
        this.dataSource.resetAll();
    }

    public MediatorLiveData<ParticipantTaxIndicationResponse> getPartnerResult() {
        return this.partnerResult;
    }

    /**
     * One-shot observer: it removes itself after the first value, including null. postValue defers
     * the change, so selectedFiscalYear updates after this callback returns.
     */
    void loadFiscalYear(long id) {
        LiveData fiscalYear = this.repository.observeFiscalYearById(id);
        fiscalYear.observeForever(new Observer<FiscalYearEntity>() {
            @Override
            public void onChanged(FiscalYearEntity fiscalYearEntity) {
                UserViewModel.this.selectedFiscalYear.postValue(fiscalYearEntity);
                fiscalYear.removeObserver(this);
            }
        });
    }

    /**
     * Returns the group whose id equals AppConstants.DEFAULT_OCCUPATION_GROUP_ID, or null when the
     * list is not loaded or that id is absent.
     */
    OccupationGroupEntity findDefaultOccupationGroup() {
        if (this.children.getValue() != null) {
            Iterator iterator = ((List) this.children.getValue()).iterator();

            while (iterator.hasNext()) {
                OccupationGroupEntity occupationGroupEntity = (OccupationGroupEntity) iterator.next();
                if (occupationGroupEntity.getId() == AppConstants.DEFAULT_OCCUPATION_GROUP_ID.longValue()) {
                    return occupationGroupEntity;
                }
            }
        }

        return null;
    }

    public SingleLiveEvent<Boolean> getPendingSource() {
        return this.pendingSource;
    }

    public void setDietType(PersonEntity.DietType type) {
        this.dietType.setValue(type);
    }

    public MediatorLiveData<Boolean> getEmployerFlag() {
        return this.employerFlag;
    }

    /**
     * Empty text becomes 0, and "50" becomes 50. A null value or non-numeric text throws to the
     * caller.
     */
    public void setNumberOfChildren(String value) {
        if (value.length() == 0) {
            this.numberOfChildren.setValue(0);
        } else {
            this.numberOfChildren.setValue(Integer.parseInt(value));
        }
    }

    public LiveData<List<FiscalYearEntity>> getFiscalYears() {
        return this.fiscalYears;
    }

    public MediatorLiveData<Boolean> getTaxIndicationFlag() {
        return this.taxIndicationFlag;
    }

    public void setStreetAddress(String value) {
        this.streetAddress.setValue(value);
    }

    public void resetSession() {
        this.serviceClient.resetSession();
    }

    public LiveData<List<ChildEntity>> getChildrenOfFiscalYear() {
        return this.childrenOfFiscalYear;
    }

    /**
     * Returns the matching fiscal year's closed flag, or false when the user is null, the list is
     * unloaded or the id is absent.
     */
    public boolean isFiscalYearActive(UserEntity result) {
        if (result != null && this.fiscalYears.getValue() != null) {
            Iterator iterator = ((List) this.fiscalYears.getValue()).iterator();

            while (iterator.hasNext()) {
                FiscalYearEntity fiscalYearEntity = (FiscalYearEntity) iterator.next();
                if (result.getFiscalYearId() == fiscalYearEntity.getId()) {
                    return fiscalYearEntity.isClosed();
                }
            }
        }

        return false;
    }

    /**
     * True when the user's fiscal year is closed, so its data is locked.
     */
    public boolean isFiscalYearFlagged(UserEntity user) {
        return this.isFiscalYearActive(user);
    }

    /**
     * Emits when the server asks for a new session.
     */
    public MediatorLiveData<Boolean> getSessionRefresh() {
        return this.dataSource.getSessionExpired();
    }

    /**
     * Whether the occupation group hint was dismissed.
     */
    boolean hasPreferenceFlag() {
        return this.preferences.isPurchaseCalendarHidden();
    }

    void clearPreferences() {
        this.preferences.refreshPreferences();
    }

    public void setCountryCode(String value) {
        this.countryCode.setValue(value);
    }

    public boolean hasSession() {
        return this.serviceClient.hasSession();
    }

    void setCounter(int value) {
        this.counter = value;
    }

    public MediatorLiveData<ParticipantConveyancesResponse> getChildrenResult() {
        return this.childrenResult;
    }

    public void setEmploymentStatus(int value) {
        this.employmentStatus.setValue(value);
    }

    public MediatorLiveData<FiscalYearEntity> getSelectedFiscalYear() {
        return this.selectedFiscalYear;
    }

    public void setPhoneNumber(String value) {
        this.phoneNumber.setValue(value);
    }

    public LiveData<UserEntity> getUser() {
        return this.user;
    }

    public void setSelectedChild(OccupationGroupEntity occupationGroupEntity) {
        this.selectedChild.setValue(occupationGroupEntity);
    }

    public void setCity(String value) {
        this.city.setValue(value);
    }

    public void setMaxAmount(int value) {
        this.maxAmount.setValue(value);
    }

    public MutableLiveData<Integer> getNumberOfChildren() {
        return this.numberOfChildren;
    }

    /**
     * Writes the edit fields into the loaded user, or into a new entity, and hands it to the DAO.
     * Nothing happens when firstName is null, for example before loadFromUser has run for a user
     * with a first name.
     */
    public void saveUser() {
        UserEntity userEntity = this.user.getValue();
        if (userEntity == null) {
            userEntity = new UserEntity();
        }

        if (this.firstName.getValue() != null) {
            userEntity.setFirstName(this.firstName.getValue());
            userEntity.setLastName(this.lastName.getValue());
            userEntity.setSocialSecurity(FormatUtils.trimSpaces(this.birthDate.getValue()));
            // The email is kept when streetAddress is null, whereas phone and birthday are
            // overwritten even with null.
            if (this.streetAddress.getValue() != null) {
                userEntity.setEmail(this.streetAddress.getValue());
            }

            userEntity.setPhone(this.city.getValue());
            // The IBAN goes through readCountryCode, so an empty value or a bare "AT" is stored as
            // null.
            userEntity.setBankIban(this.readCountryCode());
            userEntity.setBirthday(this.registrationDate.getValue());
            if (this.employmentStatus.getValue() != null) {
                Integer status = this.employmentStatus.getValue();
                // Only a change into OCCUPATION_RESET_EMPLOYMENT_STATUS from another status resets
                // the year's occupation groups. With a forecast, the selection first moves to the
                // default group, so the group block below stores that id.
                if (!status.equals(userEntity.getOccupation()) && status.equals(AppConstants.OCCUPATION_RESET_EMPLOYMENT_STATUS)) {
                    if (userEntity.getForecast() != null && userEntity.getForecast()) {
                        this.selectedChild.setValue(this.findDefaultOccupationGroup());
                    }

                    // The reset outcome is forwarded once through pendingSource by
                    // forwardChildrenResult.
                    LiveData<Boolean> resetResult = this.repository.resetOccupationGroups(this.selectedFiscalYear.getValue());
                    this.pendingSource.addSource(resetResult, (success) -> {
                        this.forwardChildrenResult(resetResult, success);
                    });
                }

                userEntity.setOccupation(this.employmentStatus.getValue().intValue());
            }

            if (this.phoneNumber.getValue() != null) {
                userEntity.setOccupationDescription(this.phoneNumber.getValue());
            }

            // Both dates are always overwritten, so null edit values clear them.
            userEntity.setOccupationGroupFrom(this.startDate.getValue());
            userEntity.setOccupationGroupTo(this.endDate.getValue());
            if (this.consentGiven.getValue() != null) {
                userEntity.setSoleEarner(this.consentGiven.getValue().booleanValue());
            }

            if (this.newsletterOptIn.getValue() != null) {
                userEntity.setSingleParent(this.newsletterOptIn.getValue().booleanValue());
            }

            // The record is tied to the selected year only when one is selected; otherwise the
            // entity keeps its fiscalYearId.
            if (this.selectedFiscalYear.getValue() != null) {
                userEntity.setFiscalYearId(this.selectedFiscalYear.getValue().getId());
            }

            // A positive value, for example 50, marks the user disabled with 50 percent and the
            // current diet type; 0 clears all three fields.
            if (this.numberOfChildren.getValue() != null) {
                if (this.numberOfChildren.getValue().intValue() > 0) {
                    userEntity.setDisabled(true);
                    userEntity.setDisabledPercentage(this.numberOfChildren.getValue().intValue());
                    userEntity.setDisabledDietType(this.dietType.getValue());
                } else {
                    userEntity.setDisabled(false);
                    userEntity.setDisabledPercentage(0);
                    userEntity.setDisabledDietType(null);
                }
            }

            // The reimbursement is only written when maxAmount is set; otherwise the stored one
            // stays.
            if (this.selectedChild.getValue() != null) {
                OccupationGroupEntity occupationGroupEntity = this.selectedChild.getValue();
                userEntity.setOccupationGroupId(occupationGroupEntity.getId());
                if (this.maxAmount.getValue() != null) {
                    // The amount is capped by the selected occupation group
                    if (occupationGroupEntity.getMaxAmount().intValue() < this.maxAmount.getValue().intValue()) {
                        // For example, a group maximum of 300 with 500 entered resets the field to
                        // 300 and stores 300; 200 entered stays 200.
                        this.maxAmount.setValue(occupationGroupEntity.getMaxAmount());
                    }

                    userEntity.setReimbursement(this.maxAmount.getValue().intValue());
                }
            } else {
                // With no selection, a forecast user gets the default group id and everyone else
                // gets none; the reimbursement is zeroed in both cases.
                if (userEntity.getForecast() != null && userEntity.getForecast()) {
                    userEntity.setOccupationGroupId(AppConstants.DEFAULT_OCCUPATION_GROUP_ID);
                } else {
                    userEntity.setOccupationGroupId(null);
                }

                userEntity.setReimbursement(0);
            }

            userEntity.setOtherIncomeStatus(this.hasSpouse.getValue());
            userEntity.setOtherIncomeFONStatus(this.selfEmployed.getValue());
            if (this.lastSavedDate.getValue() != null) {
                userEntity.setOtherIncomeFONLastUpdateTimestamp(this.lastSavedDate.getValue());
            }

            // The dockets count is written even when maxEntries is null, unlike the status flags
            // below.
            userEntity.setDocketsCount(this.maxEntries.getValue());
            if (this.hasOtherIncome.getValue() != null) {
                userEntity.setDocketsStatus(this.hasOtherIncome.getValue());
            }

            if (this.hasPartnerFlag.getValue() != null) {
                userEntity.setOtherIncome330Status(this.hasPartnerFlag.getValue());
            }

            if (this.lastUpdated.getValue() != null) {
                userEntity.setDocketsLastUpdateTimestamp(this.lastUpdated.getValue());
            }

            // These three are copied as they are, nulls included.
            userEntity.setTaxFreeAmountRequested(this.deductionFlag.getValue());
            userEntity.setTaxFreeAmount(this.incomeCategory.getValue());
            userEntity.setHomeOfficeMinimum(this.taxable.getValue());
            if (this.savedDate.getValue() != null) {
                userEntity.setPersonDataFONStatusLastUpdateTimestamp(this.savedDate.getValue());
            }

            // saveResult emits true once this DAO LiveData reports back, then detaches it through
            // forwardSaveResult.
            LiveData<Long> saveData = this.repository.observeIdForPrivateCategory(userEntity);
            this.saveResult.addSource(saveData, (id) -> {
                this.forwardSaveResult(saveData, id);
            });
        }
    }
}
