/*
 * Collects the bookkeeping data of the selected fiscal year from BookkeepingDao as LiveData and
 * rebuilds an InputModel from it whenever any of it changes. It sends that model as a forecast
 * request through TaxPreviewClient when wifiOnly holds true. The server's result comes back
 * through the AttachmentActionListener callbacks, which publish it into response, tax, advance and
 * isReady and persist it in PreferenceStore2. selectedFiscalYear is the shared state that every
 * switchMap follows. Because the chain hangs on MediatorLiveData sources, requests are sent only
 * while something observes tax, advance, isReady or response.
 */
package at.gv.bmf.bmf2go.forecast;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.model.Answer;
import at.gv.bmf.bmf2go.model.InputModel;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.network.ConnectivityLiveData;
import at.gv.bmf.bmf2go.tools.network.NetworkState;
import at.gv.bmf.bmf2go.tools.network.ServerRequestFactory;
import at.gv.bmf.bmf2go.ui.home.AttachmentActionListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class TaxPreviewRepository implements AttachmentActionListener {
    private static TaxPreviewRepository instance;
    private TaxPreviewClient client;
    private BookkeepingDao api;
    private ConnectivityLiveData connectivity;
    private PreferenceStore2 settings;

    private final MediatorLiveData<Boolean> loading = new MediatorLiveData<>();
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance; the
     * delayed loading post and the setValue calls here expect that to be the main thread.
     */
    private Handler handler = new Handler();

    private final MediatorLiveData<FiscalYearEntity> selectedFiscalYear = new MediatorLiveData<>();
    /**
     * Size of the observeEntriesById list for the selected year, re-queried each time forecasts
     * emits.
     */
    private LiveData<Integer> fiscalYearCountSummary;
    private LiveData<List<FiscalYearEntity>> fiscalYears;
    private LiveData<List<ChildEntity>> forecasts;
    private LiveData<List<PrivateExpenseEntity>> taxEntries;
    private LiveData<List<PartnerEntity>> notices;
    private LiveData<List<UserEntity>> previewItems;
    private LiveData<UserEntity> user;

    /**
     * Count from observeCountOfAsset for the selected year, read synchronously when an answer
     * arrives.
     */
    private LiveData<Integer> yearCount;
    private MediatorLiveData<Integer> tax = new MediatorLiveData<>();
    private MediatorLiveData<Integer> advance = new MediatorLiveData<>();
    private MediatorLiveData<Boolean> isReady = new MediatorLiveData<>();

    /**
     * Set only in onAnswerSelected; its two sources trigger requests but never write a value
     * themselves.
     */
    private MediatorLiveData<Answer> response = new MediatorLiveData<>();
    /**
     * Latest InputModel for the selected year, refreshed by the one-shot observers in the change
     * handlers below.
     */
    private MediatorLiveData<InputModel> selectedItem = new MediatorLiveData<>();

    private final MutableLiveData<Date> lastUpdated = new MutableLiveData<>();
    private final MutableLiveData<Integer> savedTax = new MutableLiveData<>();
    private final MutableLiveData<Integer> savedPeriod = new MutableLiveData<>();
    private final MutableLiveData<Integer> errorCode = new MutableLiveData<>();


    private LiveData<Boolean> hasData;
    private LiveData<Boolean> hasUserData;
    private LiveData<Boolean> wifiOnly;

    private TaxPreviewRepository(TaxPreviewClient client, BookkeepingDao api, PreferenceStore2 settings, ConnectivityLiveData connectivity) {
        this.client = client;
        this.api = api;
        this.settings = settings;
        this.connectivity = connectivity;

        initialize();
    }

    // Selects the fiscal year of the current calendar year, else the last one
    private void onFiscalYearsLoaded(List<FiscalYearEntity> data) {
        Calendar today = Calendar.getInstance();

        Timber.d("current fiscal year source");
        // A null or empty list keeps the previous selection; otherwise each emission replaces any
        // year chosen through setSelectedFiscalYear.
        if (data != null && data.size() > 0) {
            Timber.d("found fiscal years: %s", data.size());

            for (FiscalYearEntity fiscalYear : data) {
                if (fiscalYear.getYear() == today.get(Calendar.YEAR)) {
                    Timber.d("Set fiscal year: %s", fiscalYear.toString());
                    selectedFiscalYear.setValue(fiscalYear);
                    return;
                }
            }

            // "Last" means by list position: for years 2022, 2023, 2024 in that order and a
            // current year of 2025, 2024 is chosen.
            selectedFiscalYear.setValue(data.get(data.size() - 1));
        }
    }

    private void onPreviewReady(Answer response) {
        if (response != null) {
            isReady.setValue(response.isFamilienBonus_JaNein());
        }
    }

    private void onDepositLoaded(Answer response) {
        if (response != null) {
            // The value is already multiplied by 100 in onAnswerSelected.
            advance.setValue(response.getFamilienBonus());
        }
    }

    private void onTasksChanged(List<PartnerEntity> data) {
        // The emitted list is ignored; the handler only re-reads the invoice details of the year
        // selected at the time of the change.
        LiveData<InputModel> liveData = api.observeInvoiceDetails(selectedFiscalYear.getValue());
        liveData.observeForever(new Observer<InputModel>() {
            @Override
            public void onChanged(InputModel input) {
                selectedItem.setValue(input);
                // Removing itself after the first value makes the observer one-shot, so each
                // source change yields one fresh InputModel and observers do not pile up.
                liveData.removeObserver(this);
            }
        });
    }

    private void onForecastsChanged(List<ChildEntity> data) {
        // Same one-shot reload as onTasksChanged, triggered by forecasts.
        LiveData<InputModel> liveData = api.observeInvoiceDetails(selectedFiscalYear.getValue());
        liveData.observeForever(new Observer<InputModel>() {
            @Override
            public void onChanged(InputModel input) {
                selectedItem.setValue(input);
                liveData.removeObserver(this);
            }
        });
    }

    private void onUserChanged(UserEntity data) {
        // Same one-shot reload, triggered by the user of the selected year.
        LiveData<InputModel> liveData = api.observeInvoiceDetails(selectedFiscalYear.getValue());
        liveData.observeForever(new Observer<InputModel>() {
            @Override
            public void onChanged(InputModel input) {
                selectedItem.setValue(input);
                liveData.removeObserver(this);
            }
        });
    }

    private void onNoticesChanged(List<PrivateExpenseEntity> data) {
        // Same one-shot reload, triggered by taxEntries.
        LiveData<InputModel> liveData = api.observeInvoiceDetails(selectedFiscalYear.getValue());
        liveData.observeForever(new Observer<InputModel>() {
            @Override
            public void onChanged(InputModel input) {
                selectedItem.setValue(input);
                liveData.removeObserver(this);
            }
        });
    }

    private void onConnectivityChanged(NetworkState data) {
        // The NetworkState value itself is unused; a connectivity change reloads only while
        // isWifiOnly returns true.
        if (isWifiOnly()) {
            LiveData<InputModel> liveData = api.observeInvoiceDetails(selectedFiscalYear.getValue());
            liveData.observeForever(new Observer<InputModel>() {
                @Override
                public void onChanged(InputModel input) {
                    selectedItem.setValue(input);
                    liveData.removeObserver(this);
                }
            });
        }
    }

    private void onTaxLoaded(Answer response) {
        if (response != null) {
            tax.setValue(response.getJaehrlicherSteuervorteil());
        }
    }

    private LiveData fetchForecasts(List<ChildEntity> i) {
        // Falls back to id 0L when the list is null or no year is selected.
        return api.observeEntriesById(i != null && selectedFiscalYear.getValue() != null
                ? selectedFiscalYear.getValue().getId()
                : 0L);
    }

    private LiveData fetchUserByYear(FiscalYearEntity i) {
        // Without a year, observers get a LiveData holding a blank UserEntity rather than null.
        if (i != null) {
            Timber.d("Retrieve user by fiscal year: %s", i.toString());
            return api.observeCategoryById(i.getId());
        }

        MutableLiveData<UserEntity> liveData = new MutableLiveData<>();
        UserEntity entity = new UserEntity();
        liveData.setValue(entity);

        return liveData;
    }

    private LiveData fetchTaxes(List<PartnerEntity> i) {
        return api.observeProcessedById(i != null && selectedFiscalYear.getValue() != null
                ? selectedFiscalYear.getValue().getId()
                : 0L);
    }

    private LiveData fetchSummary(List<UserEntity> i) {
        // The emitted list only triggers the re-query; the id comes from the selected year, or 0L.
        return api.observeCategoryById(i != null && selectedFiscalYear.getValue() != null
                ? selectedFiscalYear.getValue().getId()
                : 0L);
    }

    private void observeFiscalYears() {
        selectedFiscalYear.addSource(fiscalYears, this::onFiscalYearsLoaded);
    }

    private void observePreviewResponse() {
        isReady.addSource(response, this::onPreviewReady);
    }

    private void observeDeposit() {
        advance.addSource(response, this::onDepositLoaded);
    }

    private void onItemSelected(InputModel item) {
        // A request goes out only for a non-null item while wifiOnly holds true, which is
        // observeIsSynced of the selected year.
        if (item != null && wifiOnly.getValue() != null && wifiOnly.getValue() == true) {
            requestForecast(item);
        }
    }

    // Any change of the inputs reloads the request data of the selected fiscal year
    private void observeSources() {
        selectedItem.addSource(notices, this::onTasksChanged);
        selectedItem.addSource(forecasts, this::onForecastsChanged);
        selectedItem.addSource(user, this::onUserChanged);
        selectedItem.addSource(taxEntries, this::onNoticesChanged);
        selectedItem.addSource(connectivity, this::onConnectivityChanged);
    }

    private void observeTax() {
        tax.addSource(response, this::onTaxLoaded);
    }

    private void onNetworkAvailable(Boolean unmeteredWifi) {
        // When wifiOnly turns true and an item has already been built, the pending item is sent.
        if (unmeteredWifi != null && unmeteredWifi && selectedItem.getValue() != null) {
            requestForecast(selectedItem.getValue());
        }
    }

    private void showLoading() {
        loading.setValue(true);
    }

    private LiveData<Integer> createFiscalYearCount() {
        // switchMap drops the previous DAO query and subscribes to a new one on each forecasts
        // emission.
        LiveData<List<ChildEntity>> source = Transformations.switchMap(forecasts, this::fetchForecasts);
        return Transformations.map(source, List::size);
    }

    // Shows the loading state only if no answer arrives within 500 ms
    private void requestForecast(InputModel item) {
        // onAnswerSelected and onAttachmentRemoved remove every pending callback of this handler, which cancels the
        // delayed loading state.
        client.send(ServerRequestFactory.createRequest(item, this));
        // An answer after 300 ms cancels this post, so loading never shows; after 800 ms, loading
        // turns true at 500 ms and stays so until clearLoading, since neither callback resets it.
        handler.postDelayed(this::showLoading, 500L);
    }

    private LiveData<UserEntity> createUserLiveData() {
        return Transformations.switchMap(selectedFiscalYear, this::fetchUserByYear);
    }

    private void saveTaxValue(int code, Integer tax) {
        // The preference is keyed by the response code; the LiveData mirror lets observers see the
        // new value without re-reading settings.
        settings.setTaxForecastCreditFor(code, tax);
        savedTax.setValue(tax);
    }

    private void saveDate(int code, Date date) {
        settings.setLastTaxForecastDate(code, date);
        lastUpdated.setValue(date);
    }

    private void savePeriod(int code, Integer period) {
        settings.setTaxForecastFamilyFor(code, period);
        savedPeriod.setValue(period);
    }

    public synchronized static TaxPreviewRepository getInstance(
            TaxPreviewClient client
            , BookkeepingDao api
            , PreferenceStore2 settings
            , ConnectivityLiveData connectivity) {

        // The arguments of the first call build the instance; later ones are ignored.
        if (instance == null) {
            instance = new TaxPreviewRepository(client, api, settings, connectivity);
        }

        return instance;
    }

    private LiveData<Boolean> createHasUserData() {
        LiveData<List<PartnerEntity>> source = Transformations.switchMap(notices, this::fetchTaxes);
        // True for any non-null list, even an empty one, so this reports that the query returned,
        // not that entries exist.
        return Transformations.map(source, item -> item != null);
    }

    private LiveData<Boolean> createHasData() {
        // Re-queries the user of the selected year whenever previewItems emits.
        LiveData<UserEntity> source = Transformations.switchMap(previewItems, this::fetchSummary);

        // A user with every personal field null, no disability percentage, an empty first name,
        // no reimbursement and both flags false counts as no data.
        return Transformations.map(source, i ->
                i != null &&
                        (i.getBirthday() != null ||
                                i.getLastName() != null ||
                                i.getSocialSecurity() != null ||
                                i.getSalary() != null ||
                                i.getEmail() != null ||
                                i.getPhone() != null ||
                                i.getBankIban() != null ||
                                i.getOccupationGroupId() != null ||
                                i.getTaxNumber() != null ||
                                i.getDisabledPercentage() > 0 ||
                                i.getFirstName().length() > 0 ||
                                i.getReimbursement() > 0 ||
                                i.isSoleEarner() ||
                                i.isSingleParent()));
    }

    private void initialize() {
        // The order matters: each LiveData field must be assigned before the addSource or
        // switchMap call that reads it, for example taxEntries, notices, user and forecasts before
        // observeSources, and wifiOnly before it becomes a source of response.
        fiscalYears = api.observeAllAssets();
        observeFiscalYears();
        // yearCount.observeForever below also keeps selectedFiscalYear active, so its fiscalYears
        // source auto-selects a year even when no UI is observing it.
        yearCount = Transformations.switchMap(selectedFiscalYear, api::observeCountOfAsset);
        // Keeps yearCount active so its current value is available when an answer arrives.
        yearCount.observeForever(count -> Timber.d("year count: %s", count));

        taxEntries = api.observeAllMs();
        notices = api.observeAllProcessed();
        hasUserData = createHasUserData();
        user = createUserLiveData();
        previewItems = api.observeAllPrivateCategories();
        hasData = createHasData();

        forecasts = api.observeAllChildren();
        fiscalYearCountSummary = createFiscalYearCount();
        // Follows observeIsSynced for the selected year; isWifiOnly and the two request triggers
        // read it.
        wifiOnly = Transformations.switchMap(selectedFiscalYear, api::observeIsSynced);
        observeSources();

        response.addSource(selectedItem, this::onItemSelected);
        observeTax();
        observeDeposit();
        observePreviewResponse();
        response.addSource(wifiOnly, this::onNetworkAvailable);

        // Runs only if a year is already selected when wiring completes; otherwise these three
        // stay empty until the first answer.
        if (selectedFiscalYear.getValue() != null) {
            int selectedYear = selectedFiscalYear.getValue().getYear();
            lastUpdated.setValue(settings.getLastTaxForecastDate(selectedYear));
            savedTax.setValue(settings.findTaxForecastFamily(selectedYear));
            savedPeriod.setValue(settings.getTaxForecastReceiptCount(selectedYear));
        }
    }

    public LiveData<Boolean> getHasUserData() {
        return hasUserData;
    }

    public boolean isWifiOnly() {
        // A value not yet loaded counts as false, so no request is sent.
        if (wifiOnly.getValue() != null) {
            return wifiOnly.getValue();
        } else {
            return false;
        }
    }

    public LiveData<Boolean> getHasData() {
        return hasData;
    }

    @Override
    public void onAnswerSelected(int code, Answer answer) {
        // The pending showLoading post is cancelled first; loading is not reset here.
        Timber.d("Response from forecast interface: %s", answer.toString());

        handler.removeCallbacksAndMessages(null);
        // Both values are multiplied by 100 before anything sees them, for example a bonus of 15
        // becomes 1500, and the saved tax value is the scaled one.
        answer.setFamilienBonus(answer.getFamilienBonus() * 100);
        answer.setJaehrlicherSteuervorteil(answer.getJaehrlicherSteuervorteil() * 100);

        // Setting response feeds tax, advance and isReady through their sources, if those are
        // being observed.
        response.setValue(answer);
        saveTaxValue(code, answer.getJaehrlicherSteuervorteil());

        settings.setTaxForecastFamily(answer.getFamilienBonus());
        settings.setHideSaleCalendarHint(answer.isFamilienBonus_JaNein());
        saveDate(code, new Date());
        // yearCount may still be null if its query has not emitted, and the null is stored as is.
        savePeriod(code, yearCount.getValue());
        settings.setFamilyBonusAvailable(true);
    }

    @Override
    public void onAttachmentRemoved(int errorCode) {
        // The previous response, tax and advance values are left untouched; only the error code
        // and the availability flag change.
        handler.removeCallbacksAndMessages(null);
        this.errorCode.setValue(errorCode);
        settings.setFamilyBonusAvailable(false);
    }

    public LiveData<List<ChildEntity>> getForecasts() {
        return forecasts;
    }

    public LiveData<Integer> getFiscalYearCount() {
        return fiscalYearCountSummary;
    }

    public ConnectivityLiveData getConnectivity() {
        return connectivity;
    }

    public LiveData<FiscalYearEntity> getSelectedFiscalYear() {
        return selectedFiscalYear;
    }

    public void clearLoading() {
        // Writes only when loading is true, so observers get no redundant false; this is the only
        // place that sets loading to false.
        if (loading.getValue() != null && loading.getValue()) {
            loading.setValue(false);
        }
    }

    public LiveData<UserEntity> getUser() {
        return user;
    }

    public void setSelectedFiscalYear(FiscalYearEntity selected) {
        // Every switchMap keyed on the year re-queries; the next fiscalYears emission can override
        // this choice.
        selectedFiscalYear.setValue(selected);
    }

    public MediatorLiveData<Integer> getAdvance() {
        return advance;
    }

    public MediatorLiveData<Boolean> getIsReady() {
        return isReady;
    }

    public MediatorLiveData<Integer> getTax() {
        return tax;
    }

    public MediatorLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Integer> getErrorCode() {
        return errorCode;
    }

    public LiveData<Boolean> getWifiOnly() {
        return wifiOnly;
    }

    public LiveData<Date> getLastUpdated() {
        return lastUpdated;
    }
}
