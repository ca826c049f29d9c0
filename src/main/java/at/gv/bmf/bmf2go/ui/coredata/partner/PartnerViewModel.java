/*
 * Holds the state of the partner form for one selected fiscal year. Each emission of the
 * fiscal-year list from BookkeepingDao updates selectedFiscalYear. Every new selection switches
 * partnerData and userData to that year's stored partner and user records. loadFormFields and
 * loadUserFields copy those records into the editable MutableLiveData fields that the screen binds
 * to. The setters change those fields, hasChanges compares them with the stored partner, and
 * savePartner writes them back and reports completion through saveEvent. The form reflects the
 * stored partner only if loadFormFields runs after partnerData already has a value.
 */
package at.gv.bmf.bmf2go.ui.coredata.partner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent2;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PartnerViewModel extends ViewModel {

    // view model data globally available for the activity
    private final MediatorLiveData<FiscalYearEntity> selectedFiscalYear;

    // all fiscal years
    private LiveData<List<FiscalYearEntity>> fiscalYears;

    /**
     * Follows selectedFiscalYear through switchMap and emits a blank PartnerEntity while no year
     * is selected. userData follows the same rule with UserEntity.
     */
    private LiveData<PartnerEntity> partnerData;
    private LiveData<UserEntity> userData;

    /**
     * Form fields bound to the screen. They stay null until loadFormFields or a setter fills them,
     * and hasChanges treats null as nothing entered.
     */
    private MutableLiveData<String> lastName = new MutableLiveData<>();
    private MutableLiveData<String> firstName = new MutableLiveData<>();
    private MutableLiveData<String> taxNumber = new MutableLiveData<>();

    private MutableLiveData<Date> startDate = new MutableLiveData<>();


    private MutableLiveData<Date> endDate = new MutableLiveData<>();
    private MutableLiveData<Boolean> active = new MutableLiveData<>();
    private MutableLiveData<Boolean> userFlag = new MutableLiveData<>();

    /**
     * Fires TRUE once per finished insert. The DAO result is attached as a source only for the
     * length of one save.
     */
    private final SingleLiveEvent2<Boolean> saveEvent = new SingleLiveEvent2<>();
    
    private final BookkeepingDao repository;

    public PartnerViewModel(BookkeepingDao repository) {
        this.selectedFiscalYear = new MediatorLiveData<>();

        this.repository = repository;

        // This must be assigned before observeFiscalYears, which registers this field as a source
        // of selectedFiscalYear.
        fiscalYears = repository.observeAllAssets();
        partnerData = createPartnerData();
        userData = createUserData();

        observeFiscalYears();
    }

    /**
     * For a year, returns the DAO's live partner for its id. For null, returns a holder already
     * set to a blank PartnerEntity, so observers still receive a non-null object.
     */
    private LiveData loadPartner(FiscalYearEntity fiscalYearEntity) {
        if (fiscalYearEntity != null) {
            timber.log.Timber.d("Retrieve partner by fiscal year: %s", fiscalYearEntity.toString());

            return repository.observeProcessedById(fiscalYearEntity.getId());

        } else {
            MutableLiveData<PartnerEntity> assetData = new MutableLiveData<>();
            assetData.setValue(new PartnerEntity());
            return assetData;
        }
    }

    /**
     * Same pattern as loadPartner, for the user record: a live DAO lookup by fiscal-year id, or a
     * blank UserEntity when no year is selected.
     */
    private LiveData loadUser(FiscalYearEntity fiscalYearEntity) {
        if (fiscalYearEntity != null) {
            timber.log.Timber.d("Retrieve user by fiscal year: %s", fiscalYearEntity.toString());

            return repository.observeCategoryById(fiscalYearEntity.getId());

        } else {
            MutableLiveData<UserEntity> userEntity = new MutableLiveData<>();
            userEntity.setValue(new UserEntity());
            return userEntity;
        }
    }

    /**
     * Runs when the insert LiveData emits. The id is not read; only the fact that the insert
     * finished matters.
     */
    private void onPartnerSaved(LiveData assetData, Long id) {
        // notify caller of the success
        saveEvent.setValue(Boolean.TRUE);

        // save event is one-pass only
        saveEvent.removeSource(assetData);
    }

    private void observeFiscalYears() {
        // Every emission of the list runs selectCurrentFiscalYear, including later database
        // updates, not just the first load.
        selectedFiscalYear.addSource(fiscalYears, this::selectCurrentFiscalYear);
    }

    private LiveData<PartnerEntity> createPartnerData() {
        return Transformations.switchMap(selectedFiscalYear, this::loadPartner);
    }

    private LiveData<UserEntity> createUserData() {
        return Transformations.switchMap(selectedFiscalYear, this::loadUser);
    }

    /**
     * Chooses the selection from a fresh list. With nothing selected, it takes the entry whose
     * year equals the calendar's current year. With a selection, it takes the entry with the same
     * year number, so the selection points at the refreshed object. Example: a list with years A
     * and B, current year B, and no selection; B's entity is set, and after that the loop matches
     * only B. Each match calls setValue, which retriggers both switchMaps. A null or empty list,
     * or no match, leaves the selection as it is.
     */
    private void selectCurrentFiscalYear(List<FiscalYearEntity> fiscalYears) {

        Calendar cal = Calendar.getInstance();

        if (fiscalYears != null && fiscalYears.size() > 0) {
            for (FiscalYearEntity fiscalYear : fiscalYears) {
                if ((selectedFiscalYear.getValue() == null && fiscalYear.getYear() == cal.get(Calendar.YEAR))
                        || (selectedFiscalYear.getValue() != null && selectedFiscalYear.getValue().getYear() == fiscalYear.getYear())) {
                    selectedFiscalYear.setValue(fiscalYear);
                }
            }
        }
    }

    /**
     * Copies the stored partner into the form; with no partner loaded, every field is reset from a
     * blank PartnerEntity. The pairing used here is lastName from getFirstName, firstName from
     * getLastName, startDate from getBirthday, endDate from getMarried and active from
     * getSalaryAbove. savePartner and hasChanges use exactly the same pairing.
     */
    public void loadFormFields() {
        PartnerEntity currentPartner = partnerData.getValue();

        if (currentPartner == null) {
            currentPartner = new PartnerEntity();
        }

        lastName.setValue(currentPartner.getFirstName());
        firstName.setValue(currentPartner.getLastName());
        // The stored number is shown through applySsnMask. savePartner passes the field through
        // trimSpaces before storing it.
        taxNumber.setValue(FormatUtils.applySsnMask(currentPartner.getSocialSecurity()));
        startDate.setValue(currentPartner.getBirthday());
        endDate.setValue(currentPartner.getMarried());
        active.setValue(currentPartner.getSalaryAbove());
    }

    public void loadUserFields() {
        UserEntity currentUser = userData.getValue();

        if (currentUser == null) {
            currentUser = new UserEntity();
        }

        userFlag.setValue(currentUser.isSoleEarner());
    }

    /**
     * Deletes only a partner that has been loaded. Otherwise it does nothing and emits no event.
     */
    public void deletePartner() {
        if (partnerData.getValue() != null) {
            repository.deleteProcessed(partnerData.getValue());
        }
    }

    public void setStartDate(Date startDate) {
        this.startDate.setValue(startDate);
    }

    public void setSelectedFiscalYear(final FiscalYearEntity fiscalYearEntity) {
        selectedFiscalYear.setValue(fiscalYearEntity);
    }

    /**
     * Selects one fiscal year by id, only once. The anonymous observer removes itself after the
     * first value, so later database changes to that year do not move the selection. A null result
     * clears the selection, and the switchMaps then fall back to blank entities.
     */
    public void loadFiscalYearById(long fiscalYearId) {
        final LiveData assetData = repository.observeAssetById(fiscalYearId);

        assetData.observeForever(new Observer<FiscalYearEntity>() {
            @Override
            public void onChanged(FiscalYearEntity fiscalYearEntity) {
                PartnerViewModel.this.selectedFiscalYear.postValue(fiscalYearEntity);

                assetData.removeObserver(this);
            }
        });
    }

    public void setLastName(String lastName) {
        this.lastName.setValue(lastName);
    }

    public void setFirstName(String firstName) {
        this.firstName.setValue(firstName);
    }

    public void setEndDate(Date endDate) {
        this.endDate.setValue(endDate);
    }

    public void setActive(Boolean active) {
        this.active.setValue(active);
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber.setValue(taxNumber);
    }

    /**
     * Saving needs a non-null lastName field; without it nothing is written and saveEvent stays
     * silent. Otherwise the loaded partner, or a new one, receives all form values. It is tied to
     * the selected year when one exists and is then passed to insertProcessed.
     */
    public void savePartner() {
        PartnerEntity partner = partnerData.getValue();
        if (partner == null) {
            partner = new PartnerEntity();
        }

        if (this.lastName.getValue() != null) {
            partner.setFirstName(this.lastName.getValue());
            partner.setLastName(this.firstName.getValue());
            // The masked display value goes through trimSpaces before storage, matching how
            // hasChanges compares tax numbers.
            partner.setSocialSecurity(FormatUtils.trimSpaces(this.taxNumber.getValue()));
            partner.setBirthday(this.startDate.getValue());
            partner.setMarried(this.endDate.getValue());
            partner.setSalaryAbove(this.active.getValue());

            if (this.selectedFiscalYear.getValue() != null) {
                partner.setFiscalYearId(this.selectedFiscalYear.getValue().getId());

            }

            final LiveData<Long> assetData = repository.insertProcessed(partner);

            // The lambda captures assetData so that onPartnerSaved can detach exactly this source
            // once the id arrives.
            saveEvent.addSource(assetData, id -> onPartnerSaved(assetData, id));
        }
    }

    /**
     * Called by the step fragments; same as savePartner.
     */
    public void save() {
        savePartner();
    }

    /**
     * Tells whether the form differs from the stored partner. With a partner loaded, any differing
     * field counts, null on both sides counts as equal, and tax numbers are compared after
     * trimSpaces on both sides. Without a partner, any non-empty name or any non-null date, flag
     * or tax number counts. An empty tax-number string therefore counts as a change, while empty
     * names do not.
     */
    public boolean hasChanges() {
        PartnerEntity currentPartner = partnerData.getValue();

        if (currentPartner != null) {
            return ((currentPartner.getFirstName() != null ? !currentPartner.getFirstName().equals(lastName.getValue()) : lastName.getValue() != null)
                    || (currentPartner.getLastName() != null && !currentPartner.getLastName().equals(firstName.getValue()))
                    || (taxNumber.getValue() != null && currentPartner.getSocialSecurity() == null)
                    || (currentPartner.getSocialSecurity() != null && !FormatUtils.trimSpaces(currentPartner.getSocialSecurity()).equals(FormatUtils.trimSpaces(taxNumber.getValue())))
                    || (startDate.getValue() != null && currentPartner.getBirthday() == null)
                    || (currentPartner.getBirthday() != null && !currentPartner.getBirthday().equals(startDate.getValue()))
                    || (endDate.getValue() != null && currentPartner.getMarried() == null)
                    || (currentPartner.getMarried() != null && !currentPartner.getMarried().equals(endDate.getValue()))
                    || (active.getValue() != null && currentPartner.getSalaryAbove() == null)
                    || (currentPartner.getSalaryAbove() != null && !currentPartner.getSalaryAbove().equals(active.getValue()))
                    || (firstName.getValue() != null && currentPartner.getLastName() == null));
        }
        else {
            return ((lastName.getValue() != null && !lastName.getValue().isEmpty())
                    || (firstName.getValue() != null && !firstName.getValue().isEmpty())
                    || (startDate.getValue() != null)
                    || (endDate.getValue() != null)
                    || (active.getValue() != null)
                    || (taxNumber.getValue() != null));
        }
    }

    // ----------------------------------------------------
    // Simple getters
    // ----------------------------------------------------

    public LiveData<List<FiscalYearEntity>> getFiscalYears() {
        return fiscalYears;
    }

    public MutableLiveData<Date> getStartDate() {
        return startDate;
    }

    public MediatorLiveData<FiscalYearEntity> getSelectedFiscalYear() {
        return selectedFiscalYear;
    }

    public LiveData<PartnerEntity> getPartner() {
        return partnerData;
    }

    public LiveData<UserEntity> getUser() {
        return userData;
    }

    public MutableLiveData<String> getLastName() {
        return lastName;
    }

    /**
     * Looks up the year number of the partner's fiscal year in the loaded list. It returns 0 for a
     * null partner, a list not yet loaded, or no matching id.
     */
    public int getFiscalYearNumber(PartnerEntity partnerEntity) {
        if (partnerEntity != null && fiscalYears.getValue() != null) {
            for (FiscalYearEntity f : fiscalYears.getValue()) {
                if (partnerEntity.getFiscalYearId() == f.getId()) {
                    return f.getYear();
                }
            }
        }

        return 0;
    }

    public MutableLiveData<String> getFirstName() {
        return firstName;
    }

    public MutableLiveData<Date> getEndDate() {
        return endDate;
    }

    public MutableLiveData<Boolean> getActive() {
        return active;
    }

    public SingleLiveEvent2<Boolean> getSaveEvent() {
        return saveEvent;
    }

    public MutableLiveData<String> getTaxNumber() {
        return taxNumber;
    }

    public MutableLiveData<Boolean> getUserFlag() {
        return userFlag;
    }

    /**
     * Returns the selected year's isClosed flag, or false while no year is selected.
     */
    public boolean isCurrentFiscalYear() {

        if (selectedFiscalYear.getValue() != null) {
            return selectedFiscalYear.getValue().isClosed();
        } else {
            return false;
        }
    }
}
