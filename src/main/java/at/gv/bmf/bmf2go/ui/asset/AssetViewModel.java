/*
 * Backs the screens that list, edit, save and export depreciable assets, keeping one AssetHolder
 * under edit plus LiveData chains built on the BookkeepingDao. The constructor wires these chains:
 * the year list drives the selected year, whose mapping sets loadingFlag and so starts the asset
 * list query, while the category and supplier search strings feed switchMaps whose results pick a
 * matching category or supplier by name. Editing calls change netAmount, privateShare, dates and
 * selections, and prepareAssetForSave folds them into the asset entity, invoice line and purchase
 * invoice. startZipExport filters the loaded assets for the tax year and hands them to
 * AttachmentService, delivering the ZIP file once through exportFile.
 */
package at.gv.bmf.bmf2go.ui.asset;

import androidx.arch.core.util.Function;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.AssetHolder;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PurchaseInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.tools.DepreciationCalculator;
import at.gv.bmf.bmf2go.tools.TaxCalculator;
import at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent2;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import timber.log.Timber;

public class AssetViewModel extends ViewModel
{
    /**
     * Gains the id LiveData from prepareAssetForSave as a source; its observer reloads the year
     * list and does not set a value here.
     */
    private final SingleLiveEvent2<Boolean> saveResult = new SingleLiveEvent2<>();
    /**
     * Holds no value until onYearsLoaded sets false, so assetList, which is switch-mapped from it,
     * stays empty until the year list first emits.
     */
    private MediatorLiveData<Boolean> loadingFlag = new MediatorLiveData<>();
    public final ObservableField<Boolean> refreshTrigger = new ObservableField<>();
    /**
     * Id that findAssetById looks for in the loaded asset list; set through setAssetId.
     */
    private long assetId;
    private AssetHolder currentAsset;
    private final BookkeepingDao assetRepository;
    /**
     * Set by most editing setters and cleared by resetState; prepareAssetForSave uses it to choose
     * between updateHolder and insertHolder.
     */
    private boolean dirty = false;
    public final ObservableBoolean progressVisible = new ObservableBoolean(false);
    /**
     * Shown as a progress bar by the category step's binding; nothing sets it yet.
     */
    public final ObservableField<Boolean> loading = new ObservableField<>();
    /**
     * Set by setSelectedYear, or filled in by calculateFirstYearDepreciation when still null; the
     * depreciation methods and the ZIP export read it.
     */
    private FiscalYearEntity taxYear;
    private DepreciationCalculator taxHelper;
    /**
     * Net amount with two implied decimals, as prepareAssetForSave moves its decimal point two
     * places left; isGwgFeasible compares it against 40000.
     */
    private int netAmount;

    private final MutableLiveData<String> categorySearch = new MutableLiveData<String>();
    private final MediatorLiveData<CategoryEntity> selectedCategory = new MediatorLiveData<CategoryEntity>();
    /**
     * Mirrors the category text for getCategoryQuery, so callers can read it without the LiveData
     * value.
     */
    private String categoryQuery = "";

    public final ObservableField<Boolean> clearEvent;
    /**
     * Set only by prepareOverview and cleared by resetState.
     */
    private boolean initialized = false;

    /**
     * Percentage of the net amount for private use, 0 for an empty input; prepareAssetForSave
     * subtracts this share from the amount stored on the asset.
     */
    private int privateShare = 0;
    private final MediatorLiveData<SupplierEntity> selectedSupplier = new MediatorLiveData<SupplierEntity>();
    private final MutableLiveData<String> supplierSearch = new MutableLiveData<String>();
    public final ObservableField<Boolean> errorEvent = new ObservableField<>();
    public final ObservableField<Boolean> exportStarted = new ObservableField<>();
    private String supplierQuery = "";
    private final AttachmentService zipExporter;
    private final MediatorLiveData<Date> paymentDate = new MediatorLiveData<Date>();

    private MediatorLiveData<Date> operationDate = new MediatorLiveData<Date>();
    private final TaxCalculator taxCalculator;
    private final MutableLiveData<Integer> twentyTax = new MutableLiveData<>();
    private final MutableLiveData<Integer> tenTax = new MutableLiveData<>();
    private final MutableLiveData<Integer> thirteenTax = new MutableLiveData<>();
    /**
     * True when the net amount came from setTax, so getEffectiveNetAmount answers with the
     * calculator's base instead of netAmount; every setNetAmount call clears it.
     */
    private boolean taxFromCalc = false;
    private boolean ruleChecked = false;
    private boolean exportFlag = false;
    /**
     * File name passed to createAssetZip; set it before startZipExport, since the switchMap reads
     * it when the export list arrives.
     */
    private String zipName;
    /**
     * Assets picked by startZipExport; each new value makes the export switchMap build a ZIP for
     * them.
     */
    private final MediatorLiveData<List<AssetEntity>> exportAssets;

    private final SingleLiveEvent2<File> exportFile;
    private final LiveData<FiscalYearEntity> selectedYearLive;
    private LiveData<List<FiscalYearEntity>> yearList;
    private LiveData<List<AssetHolder>> assetList;
    private final LiveData<List<CategoryEntity>> categories;
    private final LiveData<List<CategoryEntity>> alphaCategories;
    private final LiveData<List<CategoryEntity>> suggestedCategories;
    private final LiveData<List<SupplierEntity>> suppliers;
    private final LiveData<List<SupplierEntity>> suggestedSuppliers;

    /**
     * The assignments follow the dependencies between chains: yearList must exist before
     * buildSelectedYear, alphaCategories and suppliers before the observers that add them as
     * sources, and resetState comes last because it creates currentAsset, which setOperationDate
     * writes to, and sets both search strings to "", which gives the search switchMaps their first
     * value.
     */
    public AssetViewModel(BookkeepingDao assetRepository, AttachmentService zipExporter) {
        this.clearEvent = new ObservableField<>();
        this.exportAssets = new MediatorLiveData<List<AssetEntity>>();
        this.exportFile = new SingleLiveEvent2<>();
        this.assetRepository = assetRepository;
        this.zipExporter = zipExporter;
        this.taxCalculator = new TaxCalculator();
        yearList = assetRepository.observeAllAssetRecords();
        selectedYearLive = buildSelectedYear();
        assetList = buildAssetList();
        categories = assetRepository.observeAllContacts();
        alphaCategories = buildCategories();
        suggestedCategories = buildSuggestedCategories();
        observeCategorySelection();
        suppliers = buildSuppliers();
        suggestedSuppliers = buildSuggestedSuppliers();
        observeSupplierSelection();
        resetState();
    }

    private LiveData<FiscalYearEntity> buildSelectedYear() {
        // Each new year list swaps the selected-year source; onYearsLoaded also sets loadingFlag,
        // so this chain also starts the asset list loading.
        return Transformations.switchMap(this.yearList, new Function<List<FiscalYearEntity>, LiveData<FiscalYearEntity>>() {
            public LiveData<FiscalYearEntity> apply(final List<FiscalYearEntity> input) {
                return AssetViewModel.this.onYearsLoaded(input);
            }
        });
    }

    /**
     * Keeps only entries whose isAssetCategory is true, in source order, and republishes them in a
     * fresh MutableLiveData per emission; the source list must be non-null since the loop reads it
     * directly. Example: [A asset, B not, C asset] becomes [A, C].
     */
    private LiveData<List<CategoryEntity>> filterAssetCategories(final LiveData<List<CategoryEntity>> byName) {
        return Transformations.switchMap(byName, new Function<List<CategoryEntity>, LiveData<List<CategoryEntity>>>() {
            public LiveData<List<CategoryEntity>> apply(final List<CategoryEntity> entity) {
                Timber.d("CategoryTransformation: remove all categories that are not an asset category from result");
                final List<CategoryEntity> result = new ArrayList<CategoryEntity>();
                for (final CategoryEntity eObject : entity) {
                    if (eObject.isAssetCategory()) {
                        result.add(eObject);
                    }
                }
                final MutableLiveData<List<CategoryEntity>> r = new MutableLiveData<List<CategoryEntity>>();
                r.setValue(result);
                return r;
            }
        });
    }

    private LiveData<List<CategoryEntity>> buildCategories() {
        // The search string picks the DAO query in alphabeticalCategories; the result is then
        // narrowed to asset categories.
        return filterAssetCategories(Transformations.switchMap(categorySearch, new Function<String, LiveData<List<CategoryEntity>>>() {
            public LiveData<List<CategoryEntity>> apply(final String input) {
                return AssetViewModel.this.alphabeticalCategories(input);
            }
        }));
    }

    private LiveData<List<SupplierEntity>> buildSuppliers() {
        return Transformations.switchMap(supplierSearch, new Function<String, LiveData<List<SupplierEntity>>>() {
            public LiveData<List<SupplierEntity>> apply(final String spid) {
                return AssetViewModel.this.suppliersByName(spid);
            }
        });
    }

    private LiveData<List<CategoryEntity>> buildSuggestedCategories() {
        // The same search drives suggestions; a non-empty search yields an empty list, an empty
        // one the DAO suggestion list, and either way only asset categories pass.
        return filterAssetCategories(Transformations.switchMap(categorySearch, new Function<String, LiveData<List<CategoryEntity>>>() {
            public LiveData<List<CategoryEntity>> apply(final String search) {
                return AssetViewModel.this.suggestedCategories(search);
            }
        }));
    }

    private LiveData<List<SupplierEntity>> buildSuggestedSuppliers() {
        return Transformations.switchMap(supplierSearch, new Function<String, LiveData<List<SupplierEntity>>>() {
            public LiveData<List<SupplierEntity>> apply(final String search) {
               return AssetViewModel.this.suggestedSuppliers(search);
            }
        });
    }

    private void observeCategorySelection() {
        // MediatorLiveData sources are active only while selectedCategory has an active observer,
        // so selection by typed name happens only then.
        selectedCategory.addSource(alphaCategories, new Observer<List<CategoryEntity>>() {
            public void onChanged(final List<CategoryEntity> data) {
                String searchStr = AssetViewModel.this.categorySearch.getValue();
                boolean categorySelected = false;
                // With no list or an empty search nothing is matched, and the block below clears
                // any current selection.
                if (data != null && searchStr != null && searchStr.length() > 0) {
                    for (final CategoryEntity category: data) {
                        // The first category accepted by StringUtils.f on the lowercased name and search
                        // is selected.
                        if (StringUtils.equals(category.getName().toLowerCase(Locale.getDefault()), searchStr.toLowerCase(Locale.getDefault()))) {
                            AssetViewModel.this.selectCategory(category);
                            categorySelected = true;
                            break;
                        }
                    }
                }
                // Clears only when a value is present, so repeated misses don't emit null again.
                if (!categorySelected && AssetViewModel.this.selectedCategory.getValue() != null) {
                    AssetViewModel.this.selectedCategory.setValue(null);
                }
            }
        });
    }

    private void observeSupplierSelection() {
        selectedSupplier.addSource(suppliers, new Observer<List<SupplierEntity>>() {
            public void onChanged(final List<SupplierEntity> data) {
                AssetViewModel.this.matchSupplier(data);
            }
        });
    }

    /**
     * Sets selectedSupplier from the current supplier search: an exact case-insensitive name match
     * picks that supplier from the list, a non-empty search with no match builds a new
     * SupplierEntity from the typed text, an empty search clears the selection, and a null list
     * changes nothing. Example: query "paper" with entries "Paper" and "Paper Store" selects
     * "Paper"; query "pap" selects a new entity named "pap".
     */
    private void matchSupplier(List<SupplierEntity> matches) {
        String queryStr = AssetViewModel.this.supplierSearch.getValue();
        if (matches != null) {
            if (queryStr != null && queryStr.length() > 0) {
                boolean match = false;
                for (final SupplierEntity matchSupplier : matches) {
                    if (matchSupplier.getName().toLowerCase().equals(queryStr.toLowerCase(Locale.getDefault()))) {
                        match = true;
                        // Takes the stored name, so the query gets the list entry's
                        // capitalization.
                        AssetViewModel.this.supplierQuery = matchSupplier.getName();
                        AssetViewModel.this.selectedSupplier.setValue(matchSupplier);
                        break;
                    }
                }
                if (!match) {
                    final SupplierEntity newSupplier = new SupplierEntity(queryStr);
                    AssetViewModel.this.supplierQuery = newSupplier.getName();
                    AssetViewModel.this.selectedSupplier.setValue(newSupplier);
                }
            }
            else {
                Timber.d("Reset supplier");
                AssetViewModel.this.selectedSupplier.setValue(null);
            }
        }
    }

    /**
     * Reads zipName and taxYear at the time the switchMap calls this, not when startZipExport
     * began.
     */
    private LiveData<File> createZipFile(final List<AssetEntity> assets) {
        Timber.d("Create ZIP file for AVZ export!");
        return zipExporter.createAssetZip(assets, zipName, taxYear);
    }

    private void observeExportFile() {
        final LiveData<File> zipFile = Transformations.switchMap(this.exportAssets, new Function<List<AssetEntity>, LiveData<File>>() {
            public LiveData<File> apply(final List<AssetEntity> input) {
                return AssetViewModel.this.createZipFile(input);
            }
        });
        // Each call adds a new source, and it delivers to exportFile only while exportFile is
        // observed.
        exportFile.addSource(zipFile, new Observer<File>() {
            public void onChanged(final File file) {
                AssetViewModel.this.exportFile.setValue(file);
                // the created file is delivered once, then the source is detached
                AssetViewModel.this.exportFile.removeSource(zipFile);
            }
        });
    }

    private LiveData<List<AssetHolder>> loadAssets(final Boolean b) {
        return assetRepository.observeHoldersFiltered(b);
    }

    /**
     * Setting loadingFlag here is a side effect of the year switchMap and is what first starts the
     * asset list query, with false. A non-null year list maps to observeFirstAsset, a null one to
     * observeCurrentAsset.
     */
    private LiveData<FiscalYearEntity> onYearsLoaded(final List<FiscalYearEntity> years) {
        this.loadingFlag.setValue(false);
        if (years != null) {
            return assetRepository.observeFirstAsset();
        }
        return assetRepository.observeCurrentAsset();
    }

    /**
     * An empty search gets the full category list and any other text the name-filtered list; a
     * null search would throw on length.
     */
    private LiveData<List<CategoryEntity>> alphabeticalCategories(final String search) {
        Timber.d("alphabeticalCategoryTransformation: '" + search + "'");
        if (search.length() > 0) {
            return assetRepository.observeContactsByName(search);
        }
        return assetRepository.observeAllContacts();
    }

    private LiveData<List<SupplierEntity>> suppliersByName(final String spid) {
        if (spid.length() > 0) {
            return assetRepository.observeSuppliersByName(spid);
        }
        return assetRepository.observeAllSuppliers();
    }

    /**
     * Suggestions show only while the search is empty: typed text gives an already-set empty list,
     * while an empty search asks observeContactsPaged with 3.
     */
    private LiveData<List<CategoryEntity>> suggestedCategories(final String search) {
        Timber.d("suggestedCategoryTransformation: '" + search + "'");
        if (search.length() > 0) {
            final MutableLiveData<List<CategoryEntity>> r = new MutableLiveData<List<CategoryEntity>>();
            r.setValue(new ArrayList<CategoryEntity>());
            return r;
        }
        return assetRepository.observeContactsPaged(3);
    }

    private LiveData<List<AssetHolder>> buildAssetList() {
        // Each value of loadingFlag, including the same value set again by refreshAssetFilter,
        // calls loadAssets with it.
        return Transformations.switchMap(this.loadingFlag, new Function<Boolean, LiveData<List<AssetHolder>>>() {
            public LiveData<List<AssetHolder>> apply(final Boolean trigger) {
                return AssetViewModel.this.loadAssets(trigger);
            }
        });
    }

    /**
     * Mirrors suggestedCategories for suppliers, passing 3 to observeSuppliersOfType.
     */
    private LiveData<List<SupplierEntity>> suggestedSuppliers(final String spid) {
        if (spid.length() > 0) {
            final MutableLiveData<List<SupplierEntity>> r = new MutableLiveData<List<SupplierEntity>>();
            r.setValue(new ArrayList<SupplierEntity>());
            return r;
        }
        return assetRepository.observeSuppliersOfType(3);
    }

    /**
     * Assigns a fresh DAO year list to yearList, which getYearList returns from then on;
     * selectedYearLive keeps the chain built in the constructor.
     */
    private void reloadYears(final Long id) {
        yearList = assetRepository.observeAllAssetRecords();
    }

    public FiscalYearEntity getTaxYear() {
        return taxYear;
    }

    AssetHolder getCurrentAsset() {
        return currentAsset;
    }

    /**
     * An empty text means 0; other text goes through Integer.parseInt, which throws
     * NumberFormatException for non-digits. Every call marks the state dirty.
     */
    void setPrivatePercentage(final CharSequence percentage) {
        Timber.d("Changed privatePercentage: %s", percentage.toString());
        dirty = true;
        if (percentage.length() == 0) {
            privateShare = 0;
        }
        else {
            privateShare = Integer.parseInt(percentage.toString());
        }
    }

    LiveData<FiscalYearEntity> getSelectedYearLive() {
        return selectedYearLive;
    }

    /**
     * Clears the asset's delete date before passing the holder to observeIdOfHolder; the returned
     * LiveData is not kept.
     */
    public void saveAsset() {
        currentAsset.getAssetEntity().setDeleteDate(null);
        assetRepository.observeIdOfHolder(this.currentAsset);
    }

    /**
     * Setting the current value again makes the switchMap in buildAssetList run loadAssets again
     * with the same flag; before the first year list it passes null.
     */
    void refreshAssetFilter() {
        loadingFlag.setValue(loadingFlag.getValue());
    }

    /**
     * Uses the tax year if set, else the current calendar year (field 1 is Calendar.YEAR). Returns
     * 0 when the calculator reports the asset fully depreciated or not yet active in that year;
     * otherwise asks getAssetDeprecation with taxYear itself, which may still be null here.
     */
    int calculateDepreciationForYear() {
        final Calendar cal = GregorianCalendar.getInstance();
        if (taxYear != null) {
            cal.set(1, taxYear.getYear());
        }
        taxHelper = new DepreciationCalculator();
        Timber.d("AssetYear: " + currentAsset.getAssetEntity().getDate() + ", CurrentYear: " + cal.get(1));
        if (taxHelper.isFullyDepreciated(currentAsset.getAssetEntity(), cal.get(1)) || taxHelper.isNotYetActive(currentAsset.getAssetEntity(), cal.get(1))) {
            return 0;
        }
        return taxHelper.getAssetDeprecation(currentAsset.getAssetEntity(), taxYear);
    }

    /**
     * Unlike calculateYearDepreciation, a missing tax year is filled in here with a new
     * FiscalYearEntity for the current year, so later calls and getTaxYear see that year.
     */
    int calculateFirstYearDepreciation() {
        final Calendar cal = GregorianCalendar.getInstance();
        if (taxYear != null) {
            cal.set(1, taxYear.getYear());
        }
        else {
            taxYear = new FiscalYearEntity(cal.get(1), false);
        }
        taxHelper = new DepreciationCalculator();
        return taxHelper.getDeprecationIfActive(currentAsset.getAssetEntity(), cal.get(1));
    }

    /**
     * currentAsset must be created before setOperationDate, which writes the date into it; dirty
     * is cleared only at the end.
     */
    public void resetState() {
        initialized = false;
        ruleChecked = false;
        netAmount = 0;
        // Setting "" runs the supplier switchMap, which, while observed, resets selectedSupplier
        // to null again through matchSupplier.
        supplierSearch.setValue("");
        supplierQuery = "";
        selectedSupplier.setValue(null);
        categorySearch.setValue("");
        categoryQuery = "";
        selectedCategory.setValue(null);
        privateShare = 0;

        currentAsset = new AssetHolder();
        currentAsset.setAssetEntity(new AssetEntity());
        currentAsset.setInvoiceLine(null);
        currentAsset.setPurchaseInvoice(null);
        currentAsset.setCategory(null);
        currentAsset.setSupplier(null);

        // A fresh asset starts with today at midnight and no payment date, so isAssetComplete
        // stays false until one is set.
        setOperationDate(new Date());
        setPaymentDate(null);
        dirty = false;
    }

    public String getZipName() {
        return zipName;
    }

    /**
     * Builds the rows to save from the edit state. Requires a selected supplier and category, as
     * isAssetComplete checks; a null one throws here.
     */
    void prepareAssetForSave() {
        final AssetEntity asset = currentAsset.getAssetEntity();
        // The asset amount is the net minus the private share, rounded to two decimals HALF_DOWN.
        // Example: netAmount 123456 and privateShare 30 give 1234.56 * 0.30 = 370.368, rounded to
        // 370.37, so the asset amount is 123456 - 37037 = 86419.
        final BigDecimal tmp = new BigDecimal(netAmount).movePointLeft(2);
        final BigDecimal netPrice = tmp.setScale(2, RoundingMode.HALF_DOWN);
        final BigDecimal tmp2 = new BigDecimal(privateShare).movePointLeft(2);
        final BigDecimal reductionPrice = tmp2.multiply(netPrice).setScale(2, RoundingMode.HALF_DOWN);
        asset.setAmount(netAmount - reductionPrice.movePointRight(2).intValue());
        asset.setDate(operationDate.getValue());
        asset.setSupplier(selectedSupplier.getValue().getName());
        InvoiceLineEntity line;
        if (currentAsset.getInvoiceLine() != null) {
            line = currentAsset.getInvoiceLine();
        }
        else {
            line = new InvoiceLineEntity();
        }
        line.setCategoryId(selectedCategory.getValue().getId());
        // Read before setAmount overwrites it, so the invoice total below can swap the old line
        // amount for the new one.
        final int lastNetAmount = line.getAmount();
        line.setAmount(netAmount);
        line.setPrivatePercentage(privateShare);
        line.setDetails(getAssetDescription());
        line.setAssetDuration(asset.getDuration());
        line.setStartDate(asset.getDate());
        // A line is marked simulated when there is no purchase invoice or it has no journal id; a
        // line already simulated keeps that flag.
        if (currentAsset.getPurchaseInvoice() == null || (currentAsset.getPurchaseInvoice() != null && currentAsset.getPurchaseInvoice().getJournalId() == null)) {
            line.setSimulated(true);
        }
        currentAsset.setInvoiceLine(line);
        PurchaseInvoiceEntity invoice;
        if (currentAsset.getPurchaseInvoice() != null) {
            invoice = currentAsset.getPurchaseInvoice();
        }
        else {
            invoice = new PurchaseInvoiceEntity();
        }
        invoice.setCreated(new Date());
        invoice.setModified(new Date());
        invoice.setComplete(true);
        invoice.setPaymentDate(paymentDate.getValue());
        invoice.setTotalAmount(invoice.getJournalId() == null ? 0 : invoice.getTotalAmount() - lastNetAmount + netAmount);
        invoice.setSupplierId(selectedSupplier.getValue().getId());
        currentAsset.setPurchaseInvoice(invoice);
        currentAsset.setCategory(selectedCategory.getValue());
        currentAsset.setSupplier(selectedSupplier.getValue());
        // Each call adds another source to saveResult; when the DAO emits the id, reloadYears
        // replaces the year list.
        final LiveData<Long> holderId = assetRepository.observeIdOfHolder(currentAsset);
        saveResult.addSource(holderId, new Observer<Long>() {
            public void onChanged(final Long holderId) {
               AssetViewModel.this.reloadYears(holderId);
            }
        });
        // The holder is written through the DAO here only when the invoice has a journal id; dirty
        // then picks updateHolder, otherwise insertHolder.
        if (currentAsset.getPurchaseInvoice().getJournalId() != null) {
            if (dirty) {
                assetRepository.updateHolder(currentAsset);
            }
            else {
                assetRepository.insertHolder(currentAsset);
            }
        }
    }

    public LiveData<File> getExportFile() {
        return exportFile;
    }

    /**
     * categoryQuery and categorySearch get the same text; setting the LiveData starts both
     * category switchMaps and then the by-name selection.
     */
    void onCategorySearchChanged(final CharSequence search) {
        Timber.i("searchCategoryChanged");
        categoryQuery = search.toString();
        categorySearch.setValue(search.toString());
    }

    LiveData<Date> getOperationDate() {
        return operationDate;
    }

    /**
     * Setting supplierSearch reruns the supplier query and, through matchSupplier, the selection
     * by name.
     */
    void onSupplierSearchChanged(final CharSequence search) {
        Timber.i("searchSupplierChanged");
        supplierQuery = search.toString();
        supplierSearch.setValue(search.toString());
    }

    int getPrivateShare() {
        return privateShare;
    }

    /**
     * Marks edits and clears taxFromCalc, so a typed amount wins over a calculator amount in
     * getEffectiveNetAmount.
     */
    void setNetAmount(final int newAmount) {
        dirty = true;
        netAmount = newAmount;
        taxFromCalc = false;
    }

    LiveData<Integer> getTax20Amount() {
        return twentyTax;
    }

    /**
     * Writes the asset entity directly, unlike setNetAmount, whose value reaches the entity only
     * in prepareAssetForSave.
     */
    void setAssetNetValue(final int newValue) {
        currentAsset.getAssetEntity().setAmount(newValue);
    }

    LiveData<Integer> getTax10Amount() {
        return tenTax;
    }

    public void setSelectedYear(final FiscalYearEntity taxYear) {
        this.taxYear = taxYear;
    }

    LiveData<Integer> getTax13Amount() {
        return thirteenTax;
    }

    /**
     * Edits a holder made by the AssetHolder copy constructor. The invoice line and category must
     * be non-null since their fields are read directly; the supplier may be null. Setting the
     * search strings reruns the name matching while the selections are observed, which may replace
     * a selection with the list entry of that name. The payment date is changed only when a
     * purchase invoice exists.
     */
    void loadAsset(final AssetHolder assetHolder) {
        currentAsset = new AssetHolder(assetHolder);
        netAmount = currentAsset.getInvoiceLine().getAmount();
        privateShare = currentAsset.getInvoiceLine().getPrivatePercentage();
        setOperationDate(currentAsset.getAssetEntity().getDate());
        if (currentAsset.getSupplier() != null) {
            selectedSupplier.setValue(currentAsset.getSupplier());
            supplierSearch.setValue(currentAsset.getSupplier().getName());
            supplierQuery = currentAsset.getSupplier().getName();
        }
        else {
            selectedSupplier.setValue(null);
            supplierSearch.setValue("");
            supplierQuery = "";
        }
        selectedCategory.setValue(currentAsset.getCategory());
        categorySearch.setValue(currentAsset.getCategory().getName());
        categoryQuery = currentAsset.getCategory().getName();
        if (currentAsset.getPurchaseInvoice() != null) {
            setPaymentDate(currentAsset.getPurchaseInvoice().getPaymentDate());
        }
    }

    public String getCategoryQuery() {
        return categoryQuery;
    }

    public void setZipName(final String zipName) {
        this.zipName = zipName;
    }

    public String getSupplierQuery() {
        return supplierQuery;
    }

    public void setExportFlag(final boolean b) {
        exportFlag = b;
    }

    /**
     * Linear search of the current asset list for assetId; returns null when the list has not
     * loaded, is empty or holds no such id.
     */
    AssetHolder findAssetById() {
        final List<AssetHolder> tmpHolder = assetList.getValue();
        if (tmpHolder != null && !tmpHolder.isEmpty()) {
            for (final AssetHolder tmpAsset : tmpHolder) {
                if (tmpAsset.getAssetEntity().getId() == assetId) {
                    return tmpAsset;
                }
            }
        }
        return null;
    }

    public void setDirty(final boolean b) {
        dirty = b;
    }

    public MediatorLiveData<CategoryEntity> getSelectedCategory() {
        return selectedCategory;
    }

    void setTaxStepShown(final boolean b) {
        this.ruleChecked = b;
    }

    public MediatorLiveData<SupplierEntity> getSelectedSupplier() {
        return selectedSupplier;
    }

    void prepareOverview() {
        this.initialized = true;
    }

    LiveData<List<CategoryEntity>> getCategories() {
        return alphaCategories;
    }

    /**
     * Feeds the amount to the TaxCalculator and publishes its three rate amounts; netAmount itself
     * is left as it is.
     */
    void setNetAmountAndTaxes(final int newAmount) {
        Timber.d("setNetAmount");
        taxCalculator.setBase(newAmount);
        twentyTax.setValue(taxCalculator.getAmountFor(TaxCalculator.Taxes.TWENTY));
        tenTax.setValue(taxCalculator.getAmountFor(TaxCalculator.Taxes.TEN));
        thirteenTax.setValue(taxCalculator.getAmountFor(TaxCalculator.Taxes.THIRTEEN));
    }

    /**
     * Truncates to midnight in the default time zone (fields 14, 13, 12 and 11 are millisecond,
     * second, minute and hour of day) and writes the result to both operationDate and the asset
     * entity. Example: 14:37:12.500 becomes 00:00:00.000 the same day. A null date throws at
     * toString.
     */
    void setOperationDate(final Date date) {
        Timber.d("SetOperationDate: %s", date.toString());
        final Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(date);
        cal.set(14, 0);
        cal.set(13, 0);
        cal.set(12, 0);
        cal.set(11, 0);
        operationDate.setValue(cal.getTime());
        currentAsset.getAssetEntity().setDate(cal.getTime());
    }

    LiveData<List<SupplierEntity>> getAlphabeticalSuppliers() {
        return suppliers;
    }

    /**
     * Same truncation as setOperationDate, but null is allowed and clears the payment date; the
     * asset entity is not touched.
     */
    void setPaymentDate(final Date date) {
        Date time;
        if (date != null) {
            Timber.d("SetPaymentDate: %s", date.toString());
            final Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(date);
            cal.set(14, 0);
            cal.set(13, 0);
            cal.set(12, 0);
            cal.set(11, 0);
            time = cal.getTime();
        }
        else {
            time = null;
        }
        paymentDate.setValue(time);
    }

    void setAssetId(final long assetId) {
        this.assetId = assetId;
    }

    LiveData<List<CategoryEntity>> getSearchResults() {
        return suggestedCategories;
    }

    /**
     * The category whose id equals AppConstants.gwgCategoryId marks the asset inferior and any
     * other category clears that flag; a null category only clears the selection, leaving the flag
     * and categoryQuery.
     */
    void selectCategory(final CategoryEntity category) {
        Timber.d("Set selected category");
        if (category != null) {
            if (category.getId() == AppConstants.gwgCategoryId.longValue()) {
                currentAsset.getAssetEntity().setInferiorAsset(true);
            }
            else {
                currentAsset.getAssetEntity().setInferiorAsset(false);
            }
            categoryQuery = category.getName();
            selectedCategory.setValue(category);
        }
        else {
            selectedCategory.setValue(null);
        }
    }

    void selectSupplier(final SupplierEntity supplier) {
        dirty = true;
        if (supplier != null) {
            Timber.d("Set selected supplier %s", supplier.getName());
            supplierQuery = supplier.getName();
        }
        selectedSupplier.setValue(supplier);
    }

    LiveData<List<SupplierEntity>> getSuggestedSuppliers() {
        return suggestedSuppliers;
    }

    /**
     * setNetAmount clears taxFromCalc, so the flag is set true only after that call.
     */
    void setTax(final TaxCalculator.Taxes tax) {
        Timber.d("setTaxAmount: %s", this.taxCalculator.getAmountFor(tax));
        dirty = true;
        setNetAmount(taxCalculator.getAmountFor(tax));
        taxFromCalc = true;
    }

    /**
     * Checks the amount on the asset entity, not netAmount, so that value must have been written
     * by prepareAssetForSave or setAssetNetValue before this passes.
     */
    boolean isAssetComplete() {
        return currentAsset.getAssetEntity().getAmount() > 0 && getSelectedSupplier().getValue() != null && getSelectedCategory().getValue() != null && operationDate.getValue() != null && paymentDate.getValue() != null;
    }

    public boolean isExportFlag() {
        return exportFlag;
    }

    boolean isTaxStepShown() {
        return ruleChecked;
    }

    boolean isInitialized() {
        return initialized;
    }

    void onDescriptionChanged(final CharSequence sequence) {
        Timber.d("Changed assetDescription: %s", sequence.toString());
        currentAsset.getAssetEntity().setDescription(sequence.toString());
    }

    /**
     * Empty text means a duration of 1; other text goes through Integer.parseInt and throws on
     * non-digits.
     */
    void onDurationChanged(final CharSequence sequence) {
        Timber.d("Changed assetDuration: %s", sequence.toString());
        final AssetEntity asset = currentAsset.getAssetEntity();
        if (sequence.length() == 0) {
            asset.setDuration(1);
        }
        else {
            asset.setDuration(Integer.parseInt(sequence.toString()));
        }
    }

    /**
     * True unless the selected category is the gwg category and netAmount exceeds 40000; with no
     * selection it is true. Example: gwg selected with 40001 gives false, with 40000 true.
     */
    public boolean isGwgFeasible() {
        Timber.d("check gwg feasible");
        return selectedCategory.getValue() == null || selectedCategory.getValue().getId() != AppConstants.gwgCategoryId.longValue() || netAmount <= 40000;
    }

    public void clearCategory() {
        categoryQuery = "";
        dirty = true;
        categorySearch.setValue("");
        selectedCategory.setValue(null);
    }

    /**
     * Only the search is reset; selectedSupplier becomes null once the supplier switchMap emits a
     * list and matchSupplier sees the empty search.
     */
    public void clearSupplier() {
        Timber.d("Clear selected supplier!");
        dirty = true;
        supplierQuery = "";
        supplierSearch.setValue("");
    }

    void deleteAsset() {
        assetRepository.removeHolder(currentAsset);
    }

    /**
     * Stores the given date as the asset's delete date, the value saveAsset clears, then passes
     * the holder to observeIdOfHolder.
     */
    public void setAcquisitionDate(final Date acquisitionDate) {
        currentAsset.getAssetEntity().setDeleteDate(acquisitionDate);
        assetRepository.observeIdOfHolder(currentAsset);
    }

    /**
     * Does nothing without a tax year. The export list is set before observeExportFile adds its
     * source, so the switchMap picks it up once that source is active.
     */
    public void startZipExport() {
        if (taxYear != null) {
            exportStarted.set(true);
            final List<AssetEntity> assets = getAssetsForYear(taxYear);
            exportAssets.setValue(assets);
            observeExportFile();
        }
    }

    LiveData<List<FiscalYearEntity>> getYearList() {
        return yearList;
    }

    int getNetAmount() {
        return netAmount;
    }

    String getAssetDescription() {
        return currentAsset.getAssetEntity().getDescription();
    }

    int getAssetDuration() {
        return currentAsset.getAssetEntity().getDuration();
    }

    /**
     * Returns the calculator's depreciation end date for the asset, not an amount.
     */
    Date calculateAnnualDepreciation() {
        taxHelper = new DepreciationCalculator();
        return taxHelper.getDepreciationEndDate(currentAsset.getAssetEntity());
    }

    LiveData<List<AssetHolder>> getAssetList() {
        return assetList;
    }

    /**
     * Selects assets for the export: assets with a delete date are dropped when deleted in a year
     * before the tax year or fully depreciated; others are dropped when fully depreciated, and
     * inferior ones also unless dated in the tax year. Example: for tax year Y an asset deleted in
     * Y-1 is dropped, one deleted in Y stays if not fully depreciated. Returns an empty list when
     * taxYear is null or the asset list has not loaded.
     */
    List<AssetEntity> getAssetsForYear(final FiscalYearEntity taxYear) {
        final List<AssetEntity> result = new ArrayList<AssetEntity>();
        if (taxYear != null) {
            final DepreciationCalculator calc = new DepreciationCalculator(new ArrayList<>(), taxYear);
            if (assetList.getValue() != null) {
                for (final AssetHolder holder : assetList.getValue()) {
                    final AssetEntity asset = holder.getAssetEntity();
                    if (asset.getDeleteDate() != null) {
                        final Date date = asset.getDeleteDate();
                        final Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        if (cal.get(1) < taxYear.getYear() || calc.isFullyDepreciated(asset, taxYear.getYear())) {
                            continue;
                        }
                    }
                    else {
                        if (calc.isFullyDepreciated(asset, taxYear.getYear())) {
                            continue;
                        }
                        if (asset.isInferiorAsset()) {
                            final Date date = asset.getDate();
                            final Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            if (cal.get(1) != taxYear.getYear()) {
                                continue;
                            }
                        }
                    }
                    result.add(asset);
                }
            }
        }
        return result;
    }

    /**
     * Same as calculateFirstYearDepreciation except that a null taxYear stays null and only the
     * current calendar year is used.
     */
    int calculateYearDepreciation() {
        final Calendar cal = GregorianCalendar.getInstance();
        if (taxYear != null) {
            cal.set(1, taxYear.getYear());
        }
        taxHelper = new DepreciationCalculator();
        return taxHelper.getDeprecationIfActive(currentAsset.getAssetEntity(), cal.get(1));
    }

    /**
     * Returns the calculator's base when the amount last came from setTax, otherwise netAmount.
     */
    int getEffectiveNetAmount()
    {
        if (taxFromCalc)
        {
            return taxCalculator.getBaseAmount();
        }
        return netAmount;
    }
}
