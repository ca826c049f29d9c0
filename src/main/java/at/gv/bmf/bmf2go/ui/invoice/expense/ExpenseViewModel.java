/*
 * Holds the state of the expense edit form as LiveData and derives suggestions, selections, limits
 * and a completeness flag from it. Setting an id loads a stored expense: privateExpenseId switches
 * expenseHolder to the DAO stream for that id, and each emission fans out into the amount, date,
 * category, child, supplier, details, duration and attachment fields. MediatorLiveData fields
 * recompute from one another as their inputs change, and their callbacks run only while the
 * mediator has an active observer, so derived values wait until the UI observes them. save writes
 * the form into an entity and reports the stored completeness through saveEvent once the DAO emits
 * the saved id.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PersonEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.tools.AmountCalculator;
import at.gv.bmf.bmf2go.tools.DepreciationCalculator;
import at.gv.bmf.bmf2go.tools.LiveDataCombiner;
import at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent2;
import at.gv.bmf.bmf2go.tools.tuple.Triplet;
import at.gv.bmf.bmf2go.tools.utils.DepreciationUtils;
import at.gv.bmf.bmf2go.tools.utils.PrivateCategoryTypes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.threeten.bp.LocalDate;

public class ExpenseViewModel extends ViewModel {

    private static final String TAG = "l6";
    private final AttachmentService attachmentService;
    private final LiveData<List<ChildEntity>> children;

    private final BookkeepingDao dao;
    private final LiveData<List<FiscalYearEntity>> fiscalYears;
    private final LiveData<PrivateExpenseHolder> expenseHolder;
    private final LiveData<List<PrivateCategoryEntity>> categories;

    /**
     * Set only by markLoaded and read back by isLoaded; nothing inside this class acts on it.
     */
    private boolean loaded = false;

    private final MutableLiveData<Integer> totalAmount = new MutableLiveData<>();
    /**
     * -1 means rememberTotal has not stored a value yet; the other saved int fields use the same
     * starting value.
     */
    private int savedTotalAmount = -1;

    /**
     * childSearchQuery drives child filtering and selection, while childNameField only holds the
     * visible text and feeds no mediator, so setting childNameField alone selects nothing.
     */
    private final MutableLiveData<String> childSearchQuery = new MutableLiveData<>();
    private final MutableLiveData<String> childNameField = new MutableLiveData<>();

    private final MediatorLiveData<ChildEntity> selectedChild = new MediatorLiveData<>();
    private final MediatorLiveData<List<ChildEntity>> childSuggestions = new MediatorLiveData<>();

    private final MediatorLiveData<Date> paymentDate = new MediatorLiveData<>();
    private final MutableLiveData<String> description = new MutableLiveData<>();

    /**
     * Holds AmountCalculator.calculateForCategory of amount, reimbursement and percentage for the
     * selected category, and getAllowance exposes it.
     */
    private final MediatorLiveData<Integer> deprecation = new MediatorLiveData<>();
    private final MutableLiveData<Integer> businessPercentage = new MutableLiveData<>();
    private int savedBusinessPercentage = -1;
    private final MutableLiveData<Integer> reimbursement = new MutableLiveData<>();
    private int savedReimbursement = -1;
    /**
     * Upper bound for reimbursement, read by setReimbursement and clampReimbursement: the total
     * amount, or for income-related categories the total scaled by the business percentage.
     */
    private final MediatorLiveData<Integer> maxAmount = new MediatorLiveData<>();

    /**
     * categorySearchQuery drives selection and filtering, and categoryDisplayName is the shown
     * text set alongside it; selectCategory alone updates only the display name.
     */
    private final MutableLiveData<String> categorySearchQuery = new MutableLiveData<>();
    private final MutableLiveData<String> categoryDisplayName = new MutableLiveData<>();
    private final MediatorLiveData<PrivateCategoryEntity> selectedCategory = new MediatorLiveData<>();
    private final MediatorLiveData<List<PrivateCategoryEntity>> categoryOptions = new MediatorLiveData<>();
    private final MediatorLiveData<List<PrivateCategoryEntity>> suggestedCategories = new MediatorLiveData<>();

    /**
     * Filled from the loaded expense or from setAttachmentGroupId; attachments, and through them
     * receiptBytes, switch to whatever id it holds.
     */
    private final MediatorLiveData<Long> attachmentGroupId = new MediatorLiveData<>();

    private LocalDate navigationListener;
    private final MutableLiveData<Long> privateExpenseId = new MutableLiveData<>();

    /**
     * Receives the save result: it gets a source only inside save, and recalcDeprecation drops
     * that source after the first id arrives.
     */
    private final SingleLiveEvent2<Boolean> saveEvent = new SingleLiveEvent2<>();
    private final MutableLiveData<Boolean> canSave = new MutableLiveData<>();

    private final MediatorLiveData<List<FiscalYearEntity>> availableYears = new MediatorLiveData<>();
    /**
     * Fiscal year of today's calendar year, or of a year passed to selectFiscalYear, which
     * setPaymentDate calls; user, isCompleted and isSynced switch with it.
     */
    private final MediatorLiveData<FiscalYearEntity> selectedYear = new MediatorLiveData<>();

    private final MediatorLiveData<SupplierEntity> selectedSupplier = new MediatorLiveData<>();
    private final MutableLiveData<String> supplierSearch = new MutableLiveData<>();
    private final LiveData<List<SupplierEntity>> suppliersByName;
    private final LiveData<List<SupplierEntity>> suppliersByType;
    /**
     * Last supplier name typed or chosen, kept as plain text; getSearchName returns it.
     */
    private String supplierName = "";
    /**
     * DepreciationCalculator result for the current amount, date, percentage, duration and
     * derivedYear; it is 0 while any of these is missing.
     */
    private MediatorLiveData<Integer> calculatedDeprecation = new MediatorLiveData<>();
    private MediatorLiveData<String> details = new MediatorLiveData<>();
    private MediatorLiveData<Integer> duration = new MediatorLiveData<>();
    private final LiveData<List<AttachmentEntity>> attachments;
    private final LiveData<byte[]> receiptBytes;
    private final LiveData<UserEntity> user;
    /**
     * Fiscal year used for the depreciation and, for flagged categories, saved as the expense's
     * fiscal year; onCategoriesLoaded2, updateAvailableYears and setSelectedFiscalYear set it.
     */
    private MediatorLiveData<FiscalYearEntity> derivedYear = new MediatorLiveData<>();
    private final LiveData<Boolean> isCompleted;
    private final LiveData<Boolean> isFlagged;
    private final LiveData<Boolean> isSynced;
    /**
     * The constructor sets this to false before any mediator reads it, and selectCategoryFor
     * unboxes it. While it is set the amount limit between the category groups is 40000, otherwise
     * 80000.
     */
    private MutableLiveData<Boolean> digitalFlag = new MutableLiveData<>();
    private SupplierEntity savedSupplier;
    private String savedDescription;
    /**
     * True once the date is set or cleared through the public setters; hasUnsavedChanges uses it
     * for new expenses, because paymentDate always starts with today's date.
     */
    private boolean dateTouched;

    public ExpenseViewModel(BookkeepingDao dao, AttachmentService attachmentService) {

        this.dao = dao;
        this.attachmentService = attachmentService;

        // Default values
        digitalFlag.setValue(false);

        // Order matters below. Each setup reads fields assigned before it, and a switchMap over a
        // final field that is still null would fail: receiptBytes needs attachments, and
        // setupSupplierSources needs suppliersByName.
        fiscalYears = dao.observeAllAssetRecords();
        setupYearSource();
        setupYearSources();

        // Setting privateExpenseId swaps in the DAO stream for that id, and every mediator fed by
        // expenseHolder reloads from it.
        expenseHolder = Transformations.switchMap(privateExpenseId,
                id -> dao.observeExpenseById(id, false));
        setupExpenseSources();

        categories = dao.observeAllPrivateCategoryEntries();
        setupCategorySources();
        setupTopCategories();
        setupCategorySelection();

        children = dao.observeAllCategories();

        setupChildSuggestions();
        setupChildMediators();

        setupAttachmentSource();
        attachments = Transformations.switchMap(attachmentGroupId,
                id -> dao.observeAttachmentsById(id));

        receiptBytes = observeReceiptBytes();
        user = observeUserLive();
        isCompleted = Transformations.switchMap(selectedYear,
                year -> dao.isCompletedFor(year));
        isSynced = Transformations.switchMap(selectedYear,
                year -> dao.observeIsSynced(year));

        // Seeds today's date at midnight, then clears dateTouched so that this default does not
        // count as a user change in hasUnsavedChanges.
        setPaymentDate(new Date());
        dateTouched = false;

        setupDeprecationSources();
        setupSuggestionSources();
        // canSave is computed once here; after that only refreshOverview recomputes it.
        updateCanSave();

        suppliersByName = supplierSearchResults();
        suppliersByType = observeSuppliersByTypeLive();

        setupSupplierSources();

        setupCalculatedSources();

        isFlagged = observeFlagLive();

        // Starts with an empty supplier query. Once observed, this makes suppliersByName deliver
        // the full supplier stream and suppliersByType the latest three suppliers.
        resetSupplier();

    }

    private void onPaymentDateChanged(Date date) {

        List<FiscalYearEntity> years = fiscalYears.getValue();
        updateAvailableYears(years, date);
    }

    private void onCategorySearch(String value) {

        updateSuggestions(categories.getValue(), value, totalAmount.getValue());
    }

    /**
     * Builds childSuggestions from the children active for the payment year whose first name
     * contains the query, with prefix matches first and inner matches after. A null list, query or
     * date becomes an empty list, an empty query or today. Example: query "an" with active
     * children Anna, Bernd and Johanna gives [Anna, Johanna], Anna as a prefix match and Johanna
     * from the tail.
     */
    private void filterChildren(List<ChildEntity> childEntities, String filter, Date paymentDate) {

        if (childEntities == null) {
            childEntities = new ArrayList<>();
        }

        if (filter == null) {
            filter = "";
        }

        // Sorts the given list in place, so both result groups come out alphabetical by first
        // name.
        Collections.sort(childEntities, (c1, c2) -> c1.getFirstName().compareTo(c2.getFirstName()));

        if (paymentDate == null) {

            paymentDate = new Date();
        }

        List<ChildEntity> filtered = new ArrayList<>();
        List<ChildEntity> tail = new ArrayList<>();

        // 0 means no fiscal year exists for the payment year; in that case the children of the
        // latest fiscal year are offered instead.
        long fiscalYearId = fiscalYearIdFor(paymentDate);
        long latestFiscalYearId = 0;

        if (fiscalYearId == 0) {
            latestFiscalYearId = latestFiscalYearId();
        }

        for (ChildEntity child : childEntities) {

            // A child counts when it belongs to the payment year's fiscal year and has no birthday
            // or was born no later than the payment year. Without such a fiscal year, belonging to
            // the latest one is enough and birthdays are ignored. Example: for payment year P with
            // a stored fiscal year, a child born in P+1 is left out.
            boolean childActive = (fiscalYearId > 0 &&
                    child.getBirthday() != null &&
                    yearOf(child.getBirthday()) <= yearOf(paymentDate) &&
                    child.getFiscalYearId() == fiscalYearId) ||
                    (fiscalYearId > 0 &&
                            child.getBirthday() == null && child.getFiscalYearId() == fiscalYearId) ||
                    (fiscalYearId == 0 && child.getFiscalYearId() == latestFiscalYearId);

            boolean contained = child.getFirstName().toLowerCase(Locale.getDefault())
                    .contains(filter.toLowerCase(Locale.getDefault()));

            if (childActive && contained) {

                if (child.getFirstName().toLowerCase(Locale.getDefault())
                        .startsWith(filter.toLowerCase(Locale.getDefault()))) {

                    filtered.add(child);

                } else {

                    tail.add(child);
                }
            }
        }

        filtered.addAll(tail);
        childSuggestions.setValue(filtered);
    }

    /**
     * Returns the id of the first fiscal year whose year equals the date's calendar year, or 0
     * when none matches or the list has not loaded; filterChildren reads 0 as no fiscal year.
     */
    private long fiscalYearIdFor(Date d) {

        if (fiscalYears.getValue() != null) {

            for (FiscalYearEntity yearEntity : fiscalYears.getValue()) {
                timber.log.Timber.d("Year of date %1s, fiscal year %2s",
                        org.apache.commons.lang3.time.DateUtils.toCalendar(d).get(Calendar.YEAR),
                        yearEntity.getYear());

                if (yearEntity.getYear() == org.apache.commons.lang3.time.DateUtils.toCalendar(d).get(Calendar.YEAR)) {
                    return yearEntity.getId();
                }
            }
        }
        return 0;
    }

    /**
     * Fills suggestedCategories with up to three quick picks, and only while the category query is
     * empty; any typed text empties this list and leaves the matches to categoryOptions.
     * Candidates are first reduced to the categories the amount allows.
     */
    private void updateSuggestions(List<PrivateCategoryEntity> data, String value, Integer amountValue) {

        if (data == null) {

            data = new ArrayList<>();
        }

        if (value == null) {
            value = "";
        }

        int amount = amountValue != null ? amountValue : 0;

        if (value.isEmpty()) {

            List<PrivateCategoryEntity> categoryEntities = filterOutByYear(data, amount);

            // most used first, then alphabetical
            Collections.sort(categoryEntities,
                    (category1, category2) -> {

                        // Sorts by usage, highest first, with ties broken by name. Example: counts
                        // C=9, A=5, B=5, D=1 give C, A, B, and the limit of three cuts D.
                        int result = Integer.compare(category2.getUsageCount(), category1.getUsageCount());

                        if (result == 0) {
                            return category1.getName().compareTo(category2.getName());
                        }

                        return result;
                    });

            if (categoryEntities.size() > 3) {
                categoryEntities = categoryEntities.subList(0, 3);
            }

            suggestedCategories.setValue(categoryEntities);

        } else {

            suggestedCategories.setValue(new ArrayList<>());
        }
    }

    /**
     * Id of the fiscal year with the highest year, or 0 when none is loaded; because lastYear
     * starts at 0, years not above 0 are never picked.
     */
    private long latestFiscalYearId() {

        long fiscalYearId = 0;

        if (fiscalYears.getValue() != null) {

            int lastYear = 0;

            for (FiscalYearEntity yearEntity : fiscalYears.getValue()) {

                if (yearEntity.getYear() > lastYear) {
                    fiscalYearId = yearEntity.getId();
                    lastYear = yearEntity.getYear();
                }
            }
        }

        return fiscalYearId;
    }

    /**
     * Restores the stored category into both the query and the display text, selects it and
     * recomputes the allowance. An expense without a category leaves these fields untouched. The
     * new query also reaches selectCategoryFor, which finds the same category by name.
     */
    private void onExpenseLoaded(PrivateExpenseHolder expenseHolder) {

        if (expenseHolder == null) {
            return;
        }

        PrivateCategoryEntity category = expenseHolder.getCategory();

        if (category == null) {
            return;
        }

        categoryDisplayName.setValue(category.getName());
        categorySearchQuery.setValue(category.getName());
        selectedCategory.setValue(category);
        PrivateExpenseEntity expense = expenseHolder.getPrivateExpense();
        updateAmounts(expense.getAmount(),
                expense.getReimbursement(),
                expense.getBusinessPercentage());
    }

    private void refreshSuggestions(Integer amount) {

        updateSuggestions(categories.getValue(), categorySearchQuery.getValue(), amount);
    }

    /**
     * True only when a loaded fiscal year has the given id and the calendar's year; a null id or
     * an unloaded list gives false.
     */
    private boolean hasFiscalYear(Long id, Calendar calendar) {

        boolean found = false;

        if (id != null && fiscalYears.getValue() != null) {

            for (FiscalYearEntity fiscalYear : fiscalYears.getValue()) {

                if (fiscalYear.getId() == id
                        && calendar.get(Calendar.YEAR) == fiscalYear.getYear()) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Drops a selected child that does not fit the payment date. The child's fiscal year must
     * match the payment year, or today's year when there is no date, and a known birth year must
     * not be later. Clearing goes through clearChildSearch, whose empty query makes selectChildFor
     * set selectedChild to null.
     */
    private void checkChildValidity(Date payment, ChildEntity child) {

        if (child == null) {
            return;
        }

        boolean valid = false;

        if (payment == null) {

            Calendar calendar = Calendar.getInstance();
            valid = hasFiscalYear(child.getFiscalYearId(), calendar);

        } else {

            valid = hasFiscalYear(child.getFiscalYearId(),
                    org.apache.commons.lang3.time.DateUtils.toCalendar(payment)) &&
                    (child.getBirthday() == null ||
                            yearOf(child.getBirthday()) <= yearOf(payment));
        }

        if (!valid) {

            clearChildSearch();
        }
    }

    /**
     * Copies the stored amount, percentage, description, reimbursement and date into the form
     * fields, then recomputes the allowance.
     */
    private void onExpenseLoadedFull(PrivateExpenseHolder expenseHolder) {

        if (expenseHolder == null) {
            return;
        }

        PrivateExpenseEntity expense = expenseHolder.getPrivateExpense();

        Calendar calendar = Calendar.getInstance();

        if (expense.getStartDate() != null) {

            calendar.setTime(expense.getStartDate());

            // 2019 expenses in this amount range enable the digital flag
            if (expense.getAmount() > 40000 &&
                    expense.getAmount() <= 80000
                    && calendar.get(Calendar.YEAR) == 2019) {

                digitalFlag.setValue(true);
            }
        }

        totalAmount.setValue(expense.getAmount());
        businessPercentage.setValue(expense.getBusinessPercentage());
        description.setValue(expense.getDescription());
        reimbursement.setValue(expense.getReimbursement());
        paymentDate.setValue(expense.getStartDate());
        updateAmounts(expense.getAmount(), expense.getReimbursement(),
                expense.getBusinessPercentage());
    }

    private void refreshSuggestionsFlag(Boolean flag) {

        updateSuggestions(categories.getValue(), categorySearchQuery.getValue(), totalAmount.getValue());
    }

    private LiveData<List<SupplierEntity>> supplierSearchResults() {

        return Transformations.switchMap(supplierSearch,
                query -> supplierByName(query));
    }

    /**
     * Restores the stored child's first name as both query and visible text. The query then drives
     * selectChildFor, which picks the matching entity once the children have loaded.
     */
    private void onChildLoaded(PrivateExpenseHolder expenseHolder) {

        if (expenseHolder == null) {

            return;
        }

        PersonEntity child = expenseHolder.getChild();

        if (child != null) {

            childNameField.setValue(child.getFirstName());
            childSearchQuery.setValue(child.getFirstName());
        }
    }

    /**
     * Without a fiscal year it emits a new UserEntity, so observers of getUserLive receive a
     * non-null user in that case.
     */
    private LiveData<UserEntity> userFor(FiscalYearEntity fiscalYear) {

        if (fiscalYear != null) {

            timber.log.Timber.d("Retrieve user by fiscal year: %s",
                    fiscalYear.toString());

            return dao.observeUserByFiscalYearId(fiscalYear.getId());

        } else {

            MutableLiveData<UserEntity> data = new MutableLiveData<>();
            data.setValue(new UserEntity());
            return data;
        }
    }

    private LiveData<List<SupplierEntity>> observeSuppliersByTypeLive() {

        return Transformations.switchMap(supplierSearch,
                query -> suppliersOfTypeLive(query));
    }

    private void onDetailsLoaded(PrivateExpenseHolder ex) {

        if (ex != null && ex.getPrivateExpense() != null) {

            details.setValue(ex.getPrivateExpense().getDetails());
        }
    }

    /**
     * A non-empty query asks the DAO for suppliers by name, and an empty query returns the full
     * supplier stream; the query must not be null.
     */
    private LiveData<List<SupplierEntity>> supplierByName(String query) {

        if (query.length() > 0) {

            return dao.observeSuppliersByName(query);
        }

        return dao.observeAllSuppliers();
    }

    /**
     * Compares by calendar year, not by id, so an entry synthesized for a year counts as present.
     */
    private boolean containsYear(List<FiscalYearEntity> years, int year) {

        for (FiscalYearEntity y : years) {

            if (y.getYear() == year) {
                return true;
            }
        }

        return false;
    }

    private LiveData<byte[]> observeReceiptBytes() {

        return Transformations.switchMap(attachments,
                list -> receiptBytesFor(list));
    }

    private void onDurationLoaded(PrivateExpenseHolder expenseHolder) {

        if (expenseHolder != null &&
                expenseHolder.getPrivateExpense() != null) {

            duration.setValue(expenseHolder.getPrivateExpense().getDuration());
        }
    }

    /**
     * Suggested suppliers exist only while the query is empty: the DAO's latest three. Once text
     * is typed, an empty list replaces them and suppliersByName supplies the matches.
     */
    private LiveData<List<SupplierEntity>> suppliersOfTypeLive(String query) {

        if (query.length() > 0) {

            MutableLiveData<List<SupplierEntity>> result = new MutableLiveData<>();
            result.setValue(new ArrayList<>());
            return result;
        }

        return dao.observeLatestSuppliers(3);
    }

    /**
     * Calendar year in the default time zone; a null date throws.
     */
    private int yearOf(Date date) {

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    /**
     * Keeps the categories that isCategoryInvalidFor allows for the amount, in input order; no
     * year is involved here.
     */
    private List<PrivateCategoryEntity> filterOutByYear(
            List<PrivateCategoryEntity> categories,
            int amount) {

        List<PrivateCategoryEntity> validList = new ArrayList<>();

        for (PrivateCategoryEntity category : categories) {

            if (!isCategoryInvalidFor(amount, category)) {

                validList.add(category);

            }
        }

        return validList;
    }

    private LiveData<Boolean> observeFlagLive() {

        return Transformations.switchMap(expenseHolder,
                holder -> expenseFlagLive(holder));
    }

    /**
     * Derives derivedYear from the combined triple of available years, expense and payment date,
     * and the casts depend on that argument order in setupExpenseSources. A stored expense's
     * fiscal year wins if it is among the available years; otherwise the year of the payment date
     * is used. With no match, or no years, derivedYear keeps its value.
     */
    private void onCategoriesLoaded2(Triplet triplet) {

        List<FiscalYearEntity> years = (List<FiscalYearEntity>) triplet.getFirst();
        PrivateExpenseHolder expenseHolder = (PrivateExpenseHolder) triplet.getSecond();
        Date paymentDate = (Date) triplet.getThird();

        if (years != null && years.size() > 0) {

            if (expenseHolder != null && expenseHolder.getPrivateExpense() != null) {

                FiscalYearEntity selectedYear =
                        findYearById(years,
                                expenseHolder.getPrivateExpense().getFiscalYearId());

                if (selectedYear != null) {

                    derivedYear.setValue(selectedYear);
                    return;
                }
            }

            if (paymentDate != null) {

                FiscalYearEntity fiscalYear =
                        findYearByDate(years, paymentDate);

                if (fiscalYear != null) {

                    derivedYear.setValue(fiscalYear);
                }
            }
        }
    }

    /**
     * Loads the bytes of the first attachment only. With no attachments it emits null instead of
     * keeping the bytes of a previous attachment.
     */
    private LiveData<byte[]> receiptBytesFor(List<AttachmentEntity> attachments) {

        if (attachments != null && !attachments.isEmpty()) {

            return attachmentService.loadBytesAsync(
                    attachments.get(0).getFilePath());

        } else {

            MutableLiveData<byte[]> result = new MutableLiveData<>();
            result.setValue(null);
            return result;
        }
    }

    /**
     * Rebuilds availableYears for the payment date and picks a default derivedYear. Nothing
     * happens without a date or without loaded fiscal years.
     */
    private void updateAvailableYears(List<FiscalYearEntity> fiscalYearEntities, Date date) {

        if (date == null) {

            return;
        }

        List<FiscalYearEntity> availableList = new ArrayList<>();

        int paymentStartYear = org.apache.commons.lang3.time.DateUtils.toCalendar(date).get(
                Calendar.YEAR);

        if (fiscalYearEntities != null &&
                fiscalYearEntities.size() > 0) {

            for (FiscalYearEntity fiscalYearEntity : fiscalYearEntities) {

                // Offers the stored years from the payment year onward, and none below
                // AppConstants.MIN_YEAR.
                if (fiscalYearEntity.getYear() >= paymentStartYear &&
                        fiscalYearEntity.getYear() >= AppConstants.MIN_YEAR.intValue()) {

                    availableList.add(fiscalYearEntity);
                }
            }

            int currentYear = Calendar.getInstance().get(Calendar.YEAR);

            // Because of the i == paymentStartYear test, only the payment year itself is
            // synthesized, as an unsaved FiscalYearEntity(year, false), when it is missing and not
            // below MIN_YEAR. A payment year after the current year skips the loop. Example: with
            // stored P-1 and P+1, payment year P not stored, not after today and not below
            // MIN_YEAR, the result is P+1, P.
            for (int i = paymentStartYear; i <= currentYear; i++) {

                if (!containsYear(availableList, i) &&
                        i >= AppConstants.MIN_YEAR.intValue() &&
                        paymentStartYear == i) {

                    FiscalYearEntity y = new FiscalYearEntity(i, false);
                    availableList.add(y);
                }
            }

            List<FiscalYearEntity> sortedList = sortYearsDesc(availableList);
            availableYears.setValue(sortedList);

            // Keeps derivedYear if its id is still in the list; otherwise selects the payment
            // year's entry, which may be the synthesized one or null.
            FiscalYearEntity currentSelection = findSameYear(sortedList, getDeprecationYear().getValue());

            if (currentSelection == null) {

                setSelectedFiscalYear(findYear(sortedList, paymentStartYear));
            }
        }
    }

    private boolean isRelatedCategory() {

        return PrivateCategoryTypes.isRelatedCategory(selectedCategory.getValue());
    }

    private FiscalYearEntity findYear(List<FiscalYearEntity> fiscalYears, int year) {

        if (fiscalYears != null) {

            for (FiscalYearEntity yearEntity : fiscalYears) {

                if (yearEntity.getYear() == year) {
                    return yearEntity;
                }
            }
        }

        return null;
    }

    private void onMaxAmountChanged(Integer amount) {

        updateComputed(amount, businessPercentage.getValue());
    }

    /**
     * Follows the DAO's flag for the loaded expense; with no expense loaded it emits false.
     */
    private LiveData<Boolean> expenseFlagLive(PrivateExpenseHolder expenseHolder) {

        if (expenseHolder != null) {

            return dao.observeExpenseFlag(expenseHolder.getPrivateExpense().getId());
        }

        MutableLiveData<Boolean> p = new MutableLiveData<>();
        p.setValue(false);
        return p;
    }

    /**
     * Matches by id, so two entries for the same calendar year with different ids do not match.
     */
    private FiscalYearEntity findSameYear(List<FiscalYearEntity> fiscalYearEntities,
                                          FiscalYearEntity year) {

        if (fiscalYearEntities != null && year != null) {

            for (FiscalYearEntity yearEntity : fiscalYearEntities) {

                if (yearEntity.getId() == year.getId()) {

                    return yearEntity;
                }
            }
        }

        return null;
    }

    /**
     * Decides completeness from the type of the selected category. The branches are tried in order
     * and the first matching type decides; a category that matches none is never valid. Amount and
     * duration must be non-zero, the category id non-zero and the details non-empty.
     */
    private boolean computeValid() {

        boolean result = true;

        boolean amount =
                totalAmount.getValue() != null &&
                        totalAmount.getValue() != 0;
        boolean date =
                paymentDate.getValue() != null;

        boolean category =
                selectedCategory.getValue() != null &&
                        selectedCategory.getValue().getId() != 0;
        boolean percentage = businessPercentage.getValue() != null;

        boolean reimbursement = this.reimbursement.getValue() != null;
        boolean child = selectedChild.getValue() != null;
        boolean detailsSet = org.apache.commons.lang3.StringUtils.isNotEmpty(details.getValue());
        boolean duration = this.duration.getValue() != null &&
                this.duration.getValue() != 0;
        boolean supplier = selectedSupplier.getValue() != null;

        // Income-related categories need amount, date, category and percentage. Flagged ones also
        // need details, duration and supplier, and related ones need reimbursement as well as
        // those four. Example: a flagged category with everything set except the supplier gives
        // false.
        if (isIncomeRelated() && !isCategoryFlagged()) {

            if (!(amount && date && category && percentage)) {

                result = false;
            }

        } else if (isCategoryFlagged()) {

            if (!(amount && date && category &&
                    percentage && detailsSet && duration && supplier)) {

                result = false;
            }

        } else if (isRelatedCategory()) {

            if (!(amount && date && category && percentage &&
                    reimbursement)) {

                result = false;
            }

        } else if (isExtraordinary()) {

            if (!(amount && date && category)) {

                result = false;
            }

        } else if (isExtraordinaryChild()) {

            if (!(amount && date && category && child)) {

                result = false;
            }

        } else if (isSpecial()) {

            if (!(amount && date && category)) {
                result = false;
            }

        } else {

            result = false;
        }

        return result;
    }

    private void onMaxAmountPercentageChanged(Integer percentage) {

        updateComputed(totalAmount.getValue(), percentage);
    }

    /**
     * Handles the id emitted after save. It points privateExpenseId at the saved row, so
     * expenseHolder reloads it, passes the entity's complete flag to saveEvent, and removes the
     * DAO source so later emissions of that stream do not fire again.
     */
    private void recalcDeprecation(PrivateExpenseEntity expense,
                                   LiveData<Long> data, Long id) {

        privateExpenseId.setValue(id);
        saveEvent.setValue(expense.isComplete());
        saveEvent.removeSource(data);
    }

    private void recalcAmount2(PrivateCategoryEntity d) {
        updateComputed(totalAmount.getValue(), businessPercentage.getValue());
    }

    private void updateDeprecationBySelected(String value) {

        selectCategoryFor(categories.getValue(), value);
    }

    private void onReimbursementSelected(List<PrivateCategoryEntity> categoryEntities) {

        selectCategoryFor(categoryEntities,
                categorySearchQuery.getValue());
    }

    private void resetSupplier() {

        supplierSearch.setValue("");
        supplierName = "";
        selectedSupplier.setValue(null);
    }

    private void onCategoryNameChanged(Boolean x) {

        selectCategoryFor(categories.getValue(), categorySearchQuery.getValue());
    }

    private void onBusinessChanged(Integer amount) {

        updateAmounts(amount, reimbursement.getValue(), businessPercentage.getValue());
    }

    private void onChildSearchChanged(String query) {

        selectChildFor(children.getValue(), query);
    }

    /**
     * An empty query returns the input list unchanged. Otherwise a category stays if its name
     * contains the query, or failing that its tag string does. Prefix hits on the name or on any
     * ';'-separated tag come first and other hits after, each group in input order; categories
     * matching neither are dropped. Example, query "lap": Laptop (name prefix) and Computer with
     * tags "laptop;pc" (tag prefix) come first, and Overlap comes after.
     */
    private List<PrivateCategoryEntity> filterCategories(List<PrivateCategoryEntity> categoryEntities,
                                                         String value) {

        List<PrivateCategoryEntity> categoriesList;

        if (!value.isEmpty()) {

            List<PrivateCategoryEntity> filteredList = new ArrayList<>();
            List<PrivateCategoryEntity> tail = new ArrayList<>();

            for (PrivateCategoryEntity entity : categoryEntities) {

                if (entity.getName().toLowerCase(Locale.getDefault())
                        .contains(value.toLowerCase(Locale.getDefault()))) {

                    if (entity.getName().toLowerCase(Locale.getDefault())
                            .startsWith(value.toLowerCase(Locale.getDefault()))) {

                        filteredList.add(entity);

                    } else {

                        tail.add(entity);
                    }

                } else if (entity.getTags()
                        .toLowerCase(Locale.getDefault())
                        .contains(value.toLowerCase(Locale.getDefault()))) {

                    // keywords are separated by ';'
                    String[] split = entity.getTags().split(";");

                    boolean found = false;

                    for (String s : split) {

                        if (s.toLowerCase(Locale.getDefault())
                                .startsWith(value.toLowerCase(Locale.getDefault()))) {
                            found = true;

                        }
                    }

                    if (found) {

                        filteredList.add(entity);

                    } else {

                        tail.add(entity);
                    }
                }

            }

            filteredList.addAll(tail);
            categoriesList = filteredList;

        } else {

            categoriesList = categoryEntities;
        }

        return categoriesList;
    }

    private void onAmountChanged(Integer percentage) {

        updateAmounts(totalAmount.getValue(), reimbursement.getValue(), percentage);
    }

    private void onChildrenLoaded(List<ChildEntity> childEntities) {

        selectChildFor(childEntities, childSearchQuery.getValue());
    }

    private void onReimbursementChanged(Integer value) {

        updateAmounts(totalAmount.getValue(), value, businessPercentage.getValue());
    }

    private void onDateChangedValidate(Date date) {

        checkChildValidity(date, selectedChild.getValue());
    }

    /**
     * The allowance is recomputed when the amount, percentage, reimbursement or category changes;
     * each handler takes the changed value from its source and reads the others from the fields.
     */
    private void setupDeprecationSources() {

        deprecation.addSource(totalAmount,
                value -> onBusinessChanged(value));
        deprecation.addSource(businessPercentage,
                t -> onAmountChanged(t));
        deprecation.addSource(reimbursement,
                e -> onReimbursementChanged(e));
        deprecation.addSource(selectedCategory,
                m -> onCategoryChanged(m));
    }

    private LiveData<UserEntity> observeUserLive() {

        return Transformations.switchMap(selectedYear,
                year -> userFor(year));
    }

    private void setupAttachmentSource() {

        attachmentGroupId.addSource(expenseHolder,
                ex -> onAttachmentGroup(ex));
    }

    /**
     * Returns 0 unless amount, date, percentage, months and derivedYear are all present. Otherwise
     * DepreciationCalculator computes the value for a new asset with no end date, using
     * derivedYear as the fiscal year.
     */
    private int calculateDeprecation(Integer amount, Date date,
                                     Integer businessPercentage,
                                     Integer months) {

        FiscalYearEntity fiscalYear = derivedYear.getValue();
        DepreciationCalculator calculator = new DepreciationCalculator(true);

        int result = 0;

        if (amount != null &&
                date != null &&
                businessPercentage != null &&
                months != null &&
                fiscalYear != null) {

            result = calculator.calculateNewAssetDeprecation(
                    amount, date, null, businessPercentage,
                    months, fiscalYear);

            return result;

        } else {

            return result;
        }
    }

    private void onCategoryChanged(PrivateCategoryEntity category) {

        updateAmounts(totalAmount.getValue(), reimbursement.getValue(), businessPercentage.getValue());
    }

    /**
     * Turns the typed supplier text into selectedSupplier. A case-insensitive exact name match
     * picks that entity; otherwise a new SupplierEntity named after the text is selected. Empty
     * text clears the selection, and a null list changes nothing. Example: typing "shop" with a
     * stored "Shop" selects the stored one and sets supplierName to "Shop".
     */
    private void onSuppliersLoaded(List<SupplierEntity> supplierEntities) {

        String search = supplierSearch.getValue();

        if (supplierEntities != null) {

            if (search != null && search.length() > 0) {

                boolean supplierFound = false;

                for (SupplierEntity supplierEntity : supplierEntities) {

                    if (supplierEntity.getName().toLowerCase().equals(
                            search.toLowerCase(Locale.getDefault()))) {

                        supplierFound = true;
                        supplierName = supplierEntity.getName();
                        selectedSupplier.setValue(supplierEntity);
                        break;
                    }
                }

                if (!supplierFound) {

                    SupplierEntity newSupplier = new SupplierEntity(search);
                    supplierName = newSupplier.getName();
                    selectedSupplier.setValue(newSupplier);
                }

            } else {

                timber.log.Timber.d("Reset supplier");
                selectedSupplier.setValue(null);
            }
        }
    }

    private void setupYearSource() {

        selectedYear.addSource(fiscalYears,
                c -> onFiscalYearsLoaded(c));
    }

    /**
     * When an expense loads, its stored values drive the calculation. After that, any change of
     * amount, percentage, duration, payment date or derivedYear recomputes it from the current
     * fields.
     */
    private void setupCalculatedSources() {

        calculatedDeprecation.addSource(expenseHolder,
                ex -> onCalculatedDeprecation(ex));

        calculatedDeprecation.addSource(totalAmount,
                a -> updateDeprecationFrom(a));

        calculatedDeprecation.addSource(businessPercentage,
                c -> updateDeprecationByReimbursement(c));

        calculatedDeprecation.addSource(duration,
                m -> updateDeprecationByDuration(m));

        calculatedDeprecation.addSource(paymentDate,
                date -> updateDeprecationByDate(date));

        calculatedDeprecation.addSource(derivedYear,
                year -> updateDeprecationByYear(year));
    }

    private void onCalculatedDeprecation(PrivateExpenseHolder expenseHolder) {

        if (expenseHolder != null && expenseHolder.getPrivateExpense() != null) {

            PrivateExpenseEntity expense = expenseHolder.getPrivateExpense();
            calculatedDeprecation.setValue(calculateDeprecation(expense.getAmount(),
                    expense.getStartDate(),
                    expense.getBusinessPercentage(),
                    expense.getDuration()));
        }
    }

    private void updateDeprecationFrom(Integer amount) {

        calculatedDeprecation.setValue(calculateDeprecation(amount,
                paymentDate.getValue(),
                businessPercentage.getValue(),
                duration.getValue()));
    }

    private void updateDeprecationByReimbursement(Integer percentage) {

        calculatedDeprecation.setValue(calculateDeprecation(totalAmount.getValue(),
                paymentDate.getValue(),
                percentage,
                duration.getValue()));
    }

    private void updateDeprecationByDuration(Integer months) {

        calculatedDeprecation.setValue(calculateDeprecation(totalAmount.getValue(),
                paymentDate.getValue(),
                businessPercentage.getValue(),
                months));
    }

    /**
     * Copies the loaded expense's group id into attachmentGroupId, which switches attachments to
     * that group; with no expense, an id set through setAttachmentGroupId stays.
     */
    private void onAttachmentGroup(PrivateExpenseHolder expenseHolder) {

        if (expenseHolder != null) {

            timber.log.Timber.tag(TAG).d("AttachmentGroupId %s",
                    expenseHolder.getAttachmentGroupId());
            attachmentGroupId.setValue(expenseHolder.getAttachmentGroupId());
        }
    }

    /**
     * Restores the stored supplier as query, name and selection, and the new query re-runs the
     * name search. Without a stored supplier only supplierName is emptied, and the selection
     * stays.
     */
    private void onSupplierLoaded(PrivateExpenseHolder expenseHolder) {

        if (expenseHolder != null) {

            SupplierEntity supplier = expenseHolder.getSupplier();

            if (supplier != null) {

                supplierSearch.setValue(supplier.getName());
                supplierName = supplier.getName();
                selectedSupplier.setValue(supplier);

            } else {

                supplierName = "";
            }
        }
    }

    /**
     * availableYears recomputes when either the stored fiscal years or the payment date change.
     */
    private void setupYearSources() {

        availableYears.addSource(fiscalYears,
                c -> onYearsLoaded(c));
        availableYears.addSource(paymentDate,
                d -> onPaymentDateChanged(d));
    }

    /**
     * Each form field takes its part of the same expenseHolder emission. derivedYear listens
     * instead to a combination of available years, expense and date, so it settles after whichever
     * of them arrives last.
     */
    private void setupExpenseSources() {

        selectedCategory.addSource(expenseHolder,
                m -> onExpenseLoaded(m));
        paymentDate.addSource(expenseHolder,
                h3 -> onExpenseLoadedFull(h3));
        selectedChild.addSource(expenseHolder,
                ex -> onChildLoaded(ex));
        details.addSource(expenseHolder,
                me -> onDetailsLoaded(me));
        duration.addSource(expenseHolder,
                me -> onDurationLoaded(me));
        derivedYear.addSource(LiveDataCombiner.combine(availableYears, expenseHolder, paymentDate),
                ce -> onCategoriesLoaded2(ce));
    }

    /**
     * Selects the fiscal year for today's calendar year when the loaded years include it;
     * otherwise selectedYear keeps its value. The loop does not stop at the first hit, so with
     * duplicate years the last match stays selected.
     */
    private void onFiscalYearsLoaded(List<FiscalYearEntity> fiscalYearEntities) {

        Calendar calendar = Calendar.getInstance();

        if (fiscalYearEntities != null) {

            for (FiscalYearEntity yearEntity : fiscalYearEntities) {

                if (yearEntity.getYear() == calendar.get(Calendar.YEAR)) {

                    selectedYear.setValue(yearEntity);
                }
            }
        }
    }

    private void onCategoriesSuggested(List<PrivateCategoryEntity> s) {

        updateSuggestionsFor(s, categorySearchQuery.getValue(),
                totalAmount.getValue());
    }

    private void onCategorySearchChanged2(String value) {

        updateSuggestionsFor(categories.getValue(), value, totalAmount.getValue());
    }

    private void refreshCategoryOptions(Integer amount) {

        updateSuggestionsFor(categories.getValue(), categorySearchQuery.getValue(), amount);
    }

    private void refreshCategoryOptionsFlag(Boolean flag) {

        updateSuggestionsFor(categories.getValue(), categorySearchQuery.getValue(),
                totalAmount.getValue());
    }

    /**
     * maxAmount follows amount, percentage and category, the three inputs of updateComputed; the
     * category matters because only income-related ones apply the percentage.
     */
    private void setupSuggestionSources() {

        maxAmount.addSource(totalAmount,
                i -> onMaxAmountChanged(i));
        maxAmount.addSource(businessPercentage,
                i -> onMaxAmountPercentageChanged(i));
        maxAmount.addSource(selectedCategory,
                i -> recalcAmount2(i));
    }

    /**
     * categoryOptions, the full searchable list, is rebuilt when the categories, query, amount or
     * digital flag change, because the amount and the flag decide which categories are allowed.
     */
    private void setupCategorySources() {

        categoryOptions.addSource(categories,
                ts -> onCategoriesSuggested(ts));
        categoryOptions.addSource(categorySearchQuery,
                s -> onCategorySearchChanged2(s));
        categoryOptions.addSource(totalAmount,
                n -> refreshCategoryOptions(n));
        categoryOptions.addSource(digitalFlag,
                b -> refreshCategoryOptionsFlag(b));
    }

    /**
     * selectedCategory resolves the query text again whenever the query, the category list or the
     * digital flag changes; the flag matters because of the "arbeitsmittel" rule in
     * selectCategoryFor.
     */
    private void setupCategorySelection() {

        selectedCategory.addSource(categorySearchQuery,
                s -> updateDeprecationBySelected(s));
        selectedCategory.addSource(categories,
                list -> onReimbursementSelected(list));
        selectedCategory.addSource(digitalFlag,
                b -> onCategoryNameChanged(b));
    }

    /**
     * Child suggestions depend on the list, the query and the payment date; the date matters
     * because a child counts as active only for the payment year.
     */
    private void setupChildSuggestions() {

        childSuggestions.addSource(children,
                list -> onChildrenForSuggestions(list));
        childSuggestions.addSource(childSearchQuery,
                s -> onDateSuggest(s));
        childSuggestions.addSource(paymentDate,
                date -> onPaymentDateForSuggestions(date));
    }

    /**
     * Changes to the query or the list look up the selected child by name again, while a change of
     * date only checks that the current child still fits the new year.
     */
    private void setupChildMediators() {

        selectedChild.addSource(childSearchQuery,
                s -> onChildSearchChanged(s));
        selectedChild.addSource(children,
                list -> onChildrenLoaded(list));
        selectedChild.addSource(paymentDate,
                date -> onDateChangedValidate(date));
    }

    /**
     * selectedSupplier follows both the typed search results and the loaded expense, and whichever
     * emits later decides.
     */
    private void setupSupplierSources() {

        selectedSupplier.addSource(suppliersByName,
                d -> onSuppliersLoaded(d));
        selectedSupplier.addSource(expenseHolder,
                e -> onSupplierLoaded(e));
    }

    /**
     * The quick picks react to the same four inputs as categoryOptions.
     */
    private void setupTopCategories() {

        suggestedCategories.addSource(categories,
                ts -> onTopCategories(ts));
        suggestedCategories.addSource(categorySearchQuery,
                s -> onCategorySearch(s));
        suggestedCategories.addSource(totalAmount,
                n -> refreshSuggestions(n));
        suggestedCategories.addSource(digitalFlag,
                b -> refreshSuggestionsFlag(b));
    }

    /**
     * Primary-type categories are invalid above the limit and duration-type ones at or below it,
     * and every other category is valid. Example: amount 50000 rules out primary types while the
     * flag is set and duration types while it is not.
     */
    private boolean isCategoryInvalidFor(int amount, PrivateCategoryEntity category) {

        boolean result = false;

        // the amount limit between the two category groups depends on the digital flag
        if (digitalFlag.getValue() != null && digitalFlag.getValue()) {

            if ((amount > 40000 &&
                    DepreciationUtils.isPrimaryType(category.getId())) ||
                    (amount <= 40000 &&
                            DepreciationUtils.isDurationType(category.getId()))) {

                result = true;
            }

        } else {

            if ((amount > 80000 &&
                    DepreciationUtils.isPrimaryType(category.getId())) ||
                    (amount <= 80000 &&
                            DepreciationUtils.isDurationType(category.getId()))) {

                result = true;
            }
        }

        return result;
    }

    /**
     * Sorts a copy, newest year first, and leaves the caller's list untouched.
     */
    private List<FiscalYearEntity> sortYearsDesc(List<FiscalYearEntity> years) {

        List<FiscalYearEntity> sortedList = new ArrayList<>(years);
        Collections.sort(sortedList, (year1, year2) ->
                Integer.compare(year2.getYear(), year1.getYear()));
        return sortedList;
    }

    private void updateDeprecationByDate(Date date) {

        calculatedDeprecation.setValue(calculateDeprecation(totalAmount.getValue(),
                date,
                businessPercentage.getValue(),
                duration.getValue()));
    }

    private void onChildrenForSuggestions(List<ChildEntity> childEntities) {

        filterChildren(childEntities, childSearchQuery.getValue(), paymentDate.getValue());
    }

    private void onDateSuggest(String query) {

        filterChildren(children.getValue(), query, paymentDate.getValue());
    }

    private void onPaymentDateForSuggestions(Date date) {

        filterChildren(children.getValue(), childSearchQuery.getValue(), date);
    }

    /**
     * The allowance formula also depends on the selected category, which is read here rather than
     * passed in.
     */
    private void updateAmounts(Integer total, Integer reimbursement, Integer percentage) {
        deprecation.setValue(AmountCalculator.calculateForCategory(total, reimbursement, percentage,
                selectedCategory.getValue()));
    }

    private void updateCanSave() {

        canSave.setValue(computeValid());
    }

    private void updateDeprecationByYear(FiscalYearEntity year) {

        calculatedDeprecation.setValue(calculateDeprecation(totalAmount.getValue(),
                paymentDate.getValue(),
                businessPercentage.getValue(),
                duration.getValue()));
    }

    /**
     * Null inputs count as 0. For income-related categories the limit is the total scaled by the
     * business percentage through AmountCalculator.multiplyByRate; for all others it is the total
     * itself.
     */
    private void updateComputed(Integer totalAmount, Integer businessPercentage) {

        int total = totalAmount != null ? totalAmount : 0;
        int business = businessPercentage != null ? businessPercentage : 0;
        int result = total;

        if (isIncomeRelated()) {

            result = AmountCalculator.multiplyByRate(total, business);
        }

        maxAmount.setValue(result);
    }

    /**
     * Turns the query text into selectedCategory; an empty category list changes nothing.
     */
    private void selectCategoryFor(List<PrivateCategoryEntity> categoryEntities, String value) {

        if (categoryEntities == null) {

            categoryEntities = new ArrayList<>();
        }

        if (value == null) {

            value = "";
        }

        if (categoryEntities.isEmpty()) {

            return;
        }

        // While the digital flag is set, the query "arbeitsmittel" in any letter case selects the
        // first duration-type category, and selectCategory also updates the display name.
        if (digitalFlag.getValue() != null && digitalFlag.getValue()) {

            for (PrivateCategoryEntity category : categoryEntities) {

                if (DepreciationUtils.isDurationType(category.getId()) &&
                        value.toLowerCase(Locale.getDefault()).equals("arbeitsmittel")) {

                    selectCategory(category);
                    return;
                }
            }
        }

        // Otherwise a case-insensitive exact name match is selected; partial text matches nothing.
        if (!value.isEmpty()) {

            for (PrivateCategoryEntity category : categoryEntities) {

                if (category.getName().toLowerCase(Locale.getDefault()).equals(
                        value.toLowerCase(Locale.getDefault()))) {

                    selectedCategory.setValue(category);
                    return;
                }
            }
        }

        // With no match the selection is cleared only while the digital flag is off; while it is
        // on, the previous category stays. The unboxing needs digitalFlag to hold a value, which
        // the constructor sets first.
        if (selectedCategory.getValue() != null && !digitalFlag.getValue()) {

            selectedCategory.setValue(null);
        }
    }

    private void onYearsLoaded(List<FiscalYearEntity> fiscalYearEntities) {

        updateAvailableYears(fiscalYearEntities, paymentDate.getValue());
    }

    private void onTopCategories(List<PrivateCategoryEntity> x) {

        updateSuggestions(x, categorySearchQuery.getValue(), totalAmount.getValue());
    }

    /**
     * A case-insensitive exact first-name match selects that child, and any other non-empty text
     * selects a new ChildEntity built from the text and an empty string. Unknown names therefore
     * pass computeValid's child check too. Empty text clears the selection.
     */
    private void selectChildFor(List<ChildEntity> childEntities, String value) {

        if (childEntities == null) {

            childEntities = new ArrayList<>();
        }

        if (value == null) {

            value = "";
        }

        if (!value.isEmpty()) {

            for (ChildEntity childData : childEntities) {

                if (childData.getFirstName().toLowerCase(Locale.getDefault())
                        .equals(value.toLowerCase(Locale.getDefault()))) {

                    selectedChild.setValue(childData);
                    return;
                }
            }

            ChildEntity child = new ChildEntity(value, "");
            selectedChild.setValue(child);

        } else {

            selectedChild.setValue(null);
        }
    }

    /**
     * Builds categoryOptions: the categories the amount allows, sorted by name and then ranked by
     * filterCategories against the query.
     */
    private void updateSuggestionsFor(List<PrivateCategoryEntity> categories,
                                      String value, Integer amountValue) {

        if (categories == null) {

            categories = new ArrayList<>();
        }

        if (value == null) {

            value = "";
        }

        int amount = amountValue != null ? amountValue : 0;

        List<PrivateCategoryEntity> categoryList =
                filterOutByYear(categories, amount);

        Collections.sort(categoryList, (category1, category2) ->
                category1.getName().compareTo(category2.getName()));

        List<PrivateCategoryEntity> filteredList = filterCategories(categoryList, value);

        categoryOptions.setValue(filteredList);
    }

    /**
     * This lookup and findYearById both return the first match or null; the list must be non-null,
     * which onCategoriesLoaded2 checks before calling them.
     */
    private FiscalYearEntity findYearByDate(List<FiscalYearEntity> years, Date date) {

        int year = yearOf(date);

        for (FiscalYearEntity yearEntity : years) {

            if (yearEntity.getYear() == year) {
                return yearEntity;
            }
        }

        return null;
    }

    private FiscalYearEntity findYearById(List<FiscalYearEntity> years, long id) {

        for (FiscalYearEntity yearEntity : years) {

            if (yearEntity.getId() == id) {
                return yearEntity;
            }
        }

        return null;
    }

    /**
     * Stores the current selection in savedSupplier; a null selection leaves the earlier value.
     */
    public void rememberSupplier() {

        if (selectedSupplier.getValue() != null) {

            savedSupplier = selectedSupplier.getValue();
        }
    }

    public MediatorLiveData<ChildEntity> getSelectedChild() {

        return selectedChild;
    }

    public MediatorLiveData<SupplierEntity> getSelectedSupplier() {

        return selectedSupplier;
    }

    public MediatorLiveData<List<PrivateCategoryEntity>> getCategoryOptions() {

        return categoryOptions;
    }

    public MediatorLiveData<List<ChildEntity>> getChildSuggestions() {

        return childSuggestions;
    }

    public LiveData<List<SupplierEntity>> getSuppliers() {

        return suppliersByName;
    }

    /**
     * Marks the date as touched so that hasUnsavedChanges reports a cleared date on a new expense;
     * the null date also makes computeValid fail.
     */
    public void clearDate() {

        paymentDate.setValue(null);
        dateTouched = true;
    }

    /**
     * The empty query makes selectCategoryFor drop the selection while the digital flag is off,
     * and it brings back the top suggestions and the full option list.
     */
    public void clearCategory() {

        categorySearchQuery.setValue("");
        categoryDisplayName.setValue("");
    }

    public MediatorLiveData<List<PrivateCategoryEntity>> getTopCategories() {

        return suggestedCategories;
    }

    /**
     * The empty query clears selectedChild through selectChildFor and lists every active child as
     * a suggestion.
     */
    public void clearChildSearch() {

        childSearchQuery.setValue("");
        childNameField.setValue("");
    }

    public LiveData<List<SupplierEntity>> getSuggestedSuppliers() {

        return suppliersByType;
    }

    /**
     * Empty supplier text makes onSuppliersLoaded clear the selection once the full list arrives,
     * and brings back the latest suppliers as suggestions.
     */
    public void clearSupplier() {

        supplierName = "";
        supplierSearch.setValue("");
    }

    public LiveData<byte[]> getReceiptBytes() {

        return receiptBytes;
    }

    /**
     * Passes the loaded entity and the flag to dao.updateStatus; nothing happens before the
     * expense has loaded.
     */
    void deleteExpense(boolean unflagged) {

        PrivateExpenseHolder expenseHolder = this.expenseHolder.getValue();

        if (expenseHolder != null) {

            PrivateExpenseEntity expenseEntity = expenseHolder.getPrivateExpense();
            dao.updateStatus(expenseEntity, unflagged);
        }
    }

    public void onDescriptionChanged(CharSequence s) {

        timber.log.Timber.tag(TAG).i("descriptionChanged");
        description.setValue(s.toString());
    }

    /**
     * In edit mode with the expense loaded, each form field is compared with the stored entity; a
     * null amount counts as 0, and a missing category or child id counts as 0. Otherwise,
     * including while an edit is still loading, any input that differs from the defaults counts: a
     * non-zero amount, a touched date, a category, description text, or a non-zero reimbursement
     * or percentage.
     */
    boolean hasUnsavedChanges() {

        PrivateExpenseEntity expense;

        if (privateExpenseId.getValue() != null &&
                expenseHolder.getValue() != null) {

            expense = expenseHolder.getValue().getPrivateExpense();

            // Example: a stored amount of 0 and an empty field are no change, while stored 1200
            // and field 1250 are.
            boolean amountChanged = (totalAmount.getValue() != null ?
                    totalAmount.getValue() : 0) != expense.getAmount();
            boolean dateChanged =
                    !Objects.equals(paymentDate.getValue(), expense.getStartDate());

            boolean categoryChanged =
                    (selectedCategory.getValue() != null ?
                            selectedCategory.getValue().getId() : 0L) !=
                            (expense.getCategoryId() != null ?
                                    expense.getCategoryId().longValue() : 0L);

            boolean descriptionChanged =
                    (description.getValue() != null &&
                            !description.getValue().equals(expense.getDescription()));

            boolean reimbursementChanged =
                    (reimbursement.getValue() != null &&
                            reimbursement.getValue().intValue() != expense.getReimbursement());

            boolean businessChanged =
                    (businessPercentage.getValue() != null &&
                            !businessPercentage.getValue().equals(expense.getBusinessPercentage()));

            boolean childChanged =
                    ((selectedChild.getValue() != null ?
                            selectedChild.getValue().getId() : 0L) !=
                            (expense.getChildId() != null ?
                                    expense.getChildId().longValue() : 0L));

            boolean durationChanged =
                    !Objects.equals(duration.getValue(), expense.getDuration());
            boolean supplierChanged =
                    (selectedSupplier.getValue() != null) &&
                            (expense.getSupplierId() == null) ||
                            (selectedSupplier.getValue() != null) &&
                                    (selectedSupplier.getValue().getId() !=
                                            expense.getSupplierId().longValue());

            boolean paymentDateChanged = paymentDate.getValue() != null &&
                    !Objects.equals(paymentDate.getValue(), expense.getStartDate());
            boolean fiscalYearChanged =
                    (derivedYear.getValue() != null) &&
                            (derivedYear.getValue().getId() != expense.getFiscalYearId());
            boolean textChanged =
                    (details.getValue() != null &&
                            !details.getValue().equals(expense.getDetails())) ||
                            ((details.getValue() != null &&
                                    !Objects.equals(paymentDate.getValue(),
                                            expense.getStartDate())));

            if (amountChanged || dateChanged ||
                    categoryChanged || descriptionChanged ||
                    reimbursementChanged || businessChanged ||
                    childChanged || durationChanged ||
                    supplierChanged || paymentDateChanged ||
                    fiscalYearChanged || textChanged) {

                return true;
            }
        } else {

            boolean amountChanged =
                    totalAmount.getValue() != null &&
                            totalAmount.getValue() != 0;
            boolean dateChanged = this.dateTouched;
            boolean categoryChanged = selectedCategory.getValue() != null;

            boolean descriptionChanged =
                    description.getValue() != null &&
                            !description.getValue().isEmpty();

            boolean reimbursementChanged =
                    reimbursement.getValue() != null &&
                            reimbursement.getValue() != 0;

            boolean businessChanged = businessPercentage.getValue() != null &&
                    businessPercentage.getValue() != 0;

            return amountChanged || dateChanged ||
                    categoryChanged || descriptionChanged ||
                    reimbursementChanged || businessChanged;
        }

        return false;
    }

    public LiveData<List<PrivateCategoryEntity>> getCategories() {

        return categories;
    }

    boolean isCategoryFlagged() {

        return PrivateCategoryTypes.isCategoryFlagged(selectedCategory.getValue());
    }

    public LiveData<List<ChildEntity>> getChildren() {

        return children;
    }

    boolean isDigitalAsset() {

        if (selectedCategory.getValue() != null) {

            long id = selectedCategory.getValue().getId();

            if (id == AppConstants.DIGITAL_DEPRECATION_CATEGORY_ID_1.longValue() ||
                    id == AppConstants.DIGITAL_DEPRECATION_CATEGORY_ID_2.longValue()) {

                return true;
            }
        }

        return false;
    }

    public LiveData<List<FiscalYearEntity>> getFiscalYears() {

        return fiscalYears;
    }

    /**
     * True only for an id above 0; null or 0 means a new expense.
     */
    public boolean isEditMode() {

        return privateExpenseId.getValue() != null && privateExpenseId.getValue() > 0;
    }

    public MediatorLiveData<Integer> getAllowance() {

        return deprecation;
    }

    boolean isExtraordinaryChild() {

        return PrivateCategoryTypes.isExtraordinaryChild(
                selectedCategory.getValue());
    }

    public MutableLiveData<Integer> getAmount() {

        return totalAmount;
    }

    boolean isExtraordinary() {

        return PrivateCategoryTypes.isExtraordinary(
                selectedCategory.getValue());
    }

    public MediatorLiveData<Integer> getDeprecationAmount() {

        return calculatedDeprecation;
    }

    /**
     * True when a loaded fiscal year for the date's calendar year is closed; no date, no loaded
     * years or no such year gives false.
     */
    public boolean isLocked(Date paymentDate) {

        boolean result = false;

        if (paymentDate != null && fiscalYears.getValue() != null) {

            for (FiscalYearEntity fiscalYearEntity : fiscalYears.getValue()) {

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(paymentDate);
                int year = calendar.get(Calendar.YEAR);

                if (fiscalYearEntity.getYear() == year && fiscalYearEntity.isClosed()) {

                    result = true;
                    return result;
                }
            }
        }

        return result;
    }

    public MediatorLiveData<String> getDetails() {

        return details;
    }

    boolean isIncomeRelated() {

        return PrivateCategoryTypes.isIncomeRelated(selectedCategory.getValue());
    }

    public MediatorLiveData<Integer> getDuration() {

        return duration;
    }

    public boolean isLoaded() {

        return loaded;
    }

    public LiveData<List<AttachmentEntity>> getAttachments() {

        return attachments;
    }

    boolean isSpecial() {

        return PrivateCategoryTypes.isSpecial(
                selectedCategory.getValue());
    }

    /**
     * Drops a category that the current amount no longer allows, then clears a reimbursement above
     * the new limit. Example: with the flag off and the amount raised to 90000, a selected
     * primary-type category is cleared.
     */
    void resetInvalidCategory() {

        int amount = totalAmount.getValue() != null ? totalAmount.getValue() : 0;

        if (selectedCategory.getValue() != null &&
                isCategoryInvalidFor(amount, selectedCategory.getValue())) {

            clearCategory();
        }

        clampReimbursement();
    }

    public MediatorLiveData<Long> getAttachmentGroupId() {

        return attachmentGroupId;
    }

    boolean hasHolderForCategory() {

        return PrivateCategoryTypes.hasCategoryFlag(selectedCategory.getValue());
    }

    /**
     * A reimbursement above maxAmount is cleared, not lowered. A missing limit counts as 0, so in
     * that case any positive reimbursement is cleared.
     */
    void clampReimbursement() {

        int reimbursement =
                this.reimbursement.getValue() != null ?
                        this.reimbursement.getValue() : 0;

        int limit = maxAmount.getValue() != null ?
                maxAmount.getValue() : 0;

        if (reimbursement > limit) {
            this.reimbursement.setValue(null);
        }
    }

    public MutableLiveData<Integer> getBusinessPercentage() {

        return businessPercentage;
    }

    /**
     * In edit mode the form is written into the loaded entity, otherwise into a new one, which
     * then goes to dao.saveExpense with the attachments, child and supplier. The result reaches
     * saveEvent only while saveEvent is observed, because it is a mediator.
     */
    public void save() {

        PrivateExpenseEntity expense;

        if (privateExpenseId.getValue() != null &&
                expenseHolder.getValue() != null) {

            expense = expenseHolder.getValue().getPrivateExpense();
        } else {

            expense = new PrivateExpenseEntity();
        }

        expense.setAmount(totalAmount.getValue() != null ? totalAmount.getValue() : 0);

        // Every category takes the payment date as start date; only flagged ones also store
        // derivedYear's id as the fiscal year.
        if (!isCategoryFlagged()) {

            expense.setStartDate(paymentDate.getValue());

        } else {

            expense.setStartDate(paymentDate.getValue());

            if (derivedYear.getValue() != null) {
                expense.setFiscalYearId(derivedYear.getValue().getId());
            }
        }

        expense.setCategoryId(selectedCategory.getValue() != null ?
                Long.valueOf(selectedCategory.getValue().getId()) : null);
        expense.setDescription(description.getValue() != null ? description.getValue() : "");

        if (isCategoryFlagged()) {

            expense.setBusinessPercentage(businessPercentage.getValue());
            expense.setReimbursement(0);

            if (details.getValue() != null) {

                expense.setDetails(details.getValue());
            }

            expense.setDuration(duration.getValue());

        } else if (isIncomeRelated()) {

            expense.setBusinessPercentage(businessPercentage.getValue());
            expense.setReimbursement(reimbursement.getValue() != null ?
                    reimbursement.getValue() : 0);

        } else if (isSpecial()) {

            expense.setBusinessPercentage(null);
            expense.setReimbursement(0);
            expense.setDuration(null);

        } else if (isExtraordinary()) {

            expense.setBusinessPercentage(null);
            expense.setReimbursement(reimbursement.getValue() != null ?
                    reimbursement.getValue() : 0);
            expense.setDuration(null);

        } else if (isExtraordinaryChild()) {

            expense.setBusinessPercentage(null);
            expense.setReimbursement(reimbursement.getValue() != null ?
                    reimbursement.getValue() : 0);
        }

        // Completeness is stored with the row, and recalcDeprecation later reports it through
        // saveEvent.
        expense.setComplete(computeValid());

        if (privateExpenseId.getValue() != null) {

            expense.setId(privateExpenseId.getValue());
        }

        // The attachment count is updated only once the attachments have loaded.
        if (attachments.getValue() != null) {

            expense.setAttachmentCount(attachments.getValue().size());
        }

        LiveData<Long> data = dao.saveExpense(expense, attachments.getValue(),
                selectedChild.getValue(), selectedSupplier.getValue());
        PrivateExpenseEntity savedExpense = expense;
        saveEvent.addSource(data,
                id -> recalcDeprecation(savedExpense, data, id));
    }

    public MutableLiveData<String> getChildSearch() {

        return childNameField;
    }

    public MutableLiveData<String> getCategorySearch() {

        return categoryDisplayName;
    }

    /**
     * Typed text updates both the query, which drives selection and filtering, and the display
     * text.
     */
    public void onCategorySearchChanged(CharSequence s) {

        timber.log.Timber.tag(TAG).i("searchCategoryChanged");
        categorySearchQuery.setValue(s.toString());
        categoryDisplayName.setValue(s.toString());
    }

    public MediatorLiveData<FiscalYearEntity> getFiscalYearLive() {

        return selectedYear;
    }

    /**
     * Typed text updates both the query, which drives child selection and suggestions, and the
     * visible name.
     */
    public void onChildSearchChanged(CharSequence s) {

        timber.log.Timber.tag(TAG).i("searchChildChanged");
        childSearchQuery.setValue(s.toString());
        childNameField.setValue(s.toString());
    }

    public LiveData<UserEntity> getUserLive() {

        return user;
    }

    /**
     * Typed text becomes the supplier query, and onSuppliersLoaded then resolves it to an existing
     * or a new supplier.
     */
    public void onSupplierSearchChanged(CharSequence s) {

        supplierName = s.toString();
        supplierSearch.setValue(s.toString());
    }

    public void setAmount(Integer i) {

        timber.log.Timber.tag(TAG).d("setAmount: %s", i);
        this.totalAmount.setValue(i);
    }

    public void setAttachmentGroupId(long id) {

        timber.log.Timber.tag(TAG).d("setAttachmentGroupId: %s", id);
        this.attachmentGroupId.setValue(id);
    }

    public MediatorLiveData<FiscalYearEntity> getDeprecationYear() {

        return derivedYear;
    }

    /**
     * Selects the fiscal year with that calendar year. No match leaves selectedYear as it was, and
     * among duplicates the last one wins.
     */
    public void selectFiscalYear(int year) {

        if (fiscalYears.getValue() != null) {

            for (FiscalYearEntity fiscalYear : fiscalYears.getValue()) {

                if (fiscalYear.getYear() == year) {
                    selectedYear.setValue(fiscalYear);
                }
            }
        }
    }

    public MutableLiveData<String> getDescription() {

        return description;
    }

    /**
     * Sets derivedYear directly; the next change of available years, expense or date may derive it
     * again.
     */
    public void setSelectedFiscalYear(FiscalYearEntity y) {

        this.derivedYear.setValue(y);
    }

    /**
     * Returns the alert text for either digital category id, and an empty string for any other
     * category or none.
     */
    String getDigitalDepreciationMessage(Context context) {

        if (selectedCategory.getValue() != null) {

            long category = selectedCategory.getValue().getId();

            if (category == AppConstants.DIGITAL_DEPRECATION_CATEGORY_ID_1.longValue()) {

                return context.
                        getString(R.string.
                                title_expense_digital_deprecation_2020_alert_text1);

            } else if (category ==
                    AppConstants.DIGITAL_DEPRECATION_CATEGORY_ID_2.longValue()) {

                return context.
                        getString(R.string.
                                title_expense_digital_deprecation_2020_alert_text2);
            }
        }

        return "";
    }

    public void setPrivateExpenseId(long id) {

        this.privateExpenseId.setValue(id);
    }

    public MutableLiveData<Long> getInvoiceId() {

        return privateExpenseId;
    }

    public void setDigitalFlag(boolean digital) {

        this.digitalFlag.setValue(digital);
    }

    public MediatorLiveData<List<FiscalYearEntity>> getAvailableYears() {

        return availableYears;
    }

    void markLoaded() {

        loaded = true;
    }

    public LiveData<Boolean> getCompleted() {

        return isCompleted;
    }

    /**
     * The date must be non-null, and setSelectedDate sends null to clearDate instead. The time of
     * day is reset to midnight in the default time zone, so 14:37:12.345 becomes 00:00:00.000 and
     * two picks of the same day give equal dates. Then the fiscal year of that year is selected.
     */
    public void setPaymentDate(Date date) {

        timber.log.Timber.tag(TAG).d("SetPaymentDate: %s", date.toString());

        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        paymentDate.setValue(calendar.getTime());
        selectFiscalYear(calendar.get(Calendar.YEAR));
        dateTouched = true;
    }

    /**
     * Accepts values from 0 up to maxAmount inclusive and ignores anything else. Example: with
     * maxAmount 5000, 5000 is taken, while 5001 or -1 leaves the old value; with no limit yet,
     * only 0 is accepted.
     */
    public void setReimbursement(int r) {

        int maxAmount = this.maxAmount.getValue() != null ?
                this.maxAmount.getValue() : 0;

        if (r >= 0 && r <= maxAmount) {

            this.reimbursement.setValue(r);
        }
    }

    public void setVisibleMonth(LocalDate navigationListener) {

        this.navigationListener = navigationListener;
    }

    public LiveData<Boolean> getSynced() {

        return isSynced;
    }

    /**
     * The category must be non-null. The reference check avoids emitting the same object again,
     * and the display name is updated without touching the query.
     */
    public void selectCategory(PrivateCategoryEntity category) {

        if (selectedCategory.getValue() != category) {

            selectedCategory.setValue(category);
        }

        if ((categoryDisplayName.getValue() != null &&
                !categoryDisplayName.getValue().equals(category.getName())) ||
                (categoryDisplayName.getValue() == null)) {

            categoryDisplayName.setValue(category.getName());
        }
    }

    public LiveData<PrivateExpenseHolder> getExpenseHolder() {

        return expenseHolder;
    }

    /**
     * Sets the entity and its visible name but not childSearchQuery, so selectChildFor does not
     * replace the chosen entity with a lookup by name.
     */
    public void selectChild(ChildEntity child) {

        selectedChild.setValue(child);
        childNameField.setValue(child.getFirstName());
    }

    public LiveData<Boolean> getIsDescendant() {

        return isFlagged;
    }

    /**
     * Goes around the search: supplierName follows a non-null supplier, and supplierSearch stays
     * as it was.
     */
    public void setSelectedSupplier(SupplierEntity supplier) {

        if (supplier != null) {

            timber.log.Timber.d("Set selected supplier %s",
                    supplier.getName());
            supplierName = supplier.getName();
        }

        selectedSupplier.setValue(supplier);
    }

    /**
     * Only 1 to 100 is accepted. For 0, 150 or text that is not a number, the current value is
     * emitted to observers again, and empty text clears it.
     */
    public void setBusinessPercentageText(CharSequence s) {

        if (s != null && s.length() > 0) {

            try {

                int b = Integer.parseInt(s.toString());

                if (b > 0 && b <= 100) {

                    this.businessPercentage.setValue(b);

                } else {

                    this.businessPercentage.setValue(this.businessPercentage.getValue());
                }

            } catch (NullPointerException | NumberFormatException e) {

                this.businessPercentage.setValue(this.businessPercentage.getValue());
            }

        } else {

            this.businessPercentage.setValue(null);
        }
    }

    public MutableLiveData<Boolean> getDigitalFlag() {

        return digitalFlag;
    }

    public void setBusinessPercentage(Integer percentage) {

        this.businessPercentage.setValue(percentage);
    }

    public MediatorLiveData<Integer> getMaxAmount() {

        return this.maxAmount;
    }

    /**
     * This and the other remember methods copy the current value into its saved field and leave
     * that field unchanged when the value is missing; rememberBusiness also skips 0.
     */
    public void rememberTotal() {

        if (totalAmount.getValue() != null) {

            savedTotalAmount = totalAmount.getValue();
        }
    }

    public MediatorLiveData<Date> getSelectedDate() {

        return paymentDate;
    }

    public void setDetails(CharSequence s) {

        this.details.setValue(s.toString());
    }

    public MutableLiveData<Integer> getReimbursement() {

        return this.reimbursement;
    }

    public void rememberBusiness() {

        if (businessPercentage.getValue() != null &&
                businessPercentage.getValue() != 0) {

            savedBusinessPercentage = businessPercentage.getValue();
        }
    }

    public SingleLiveEvent2<Boolean> getSaveEvent() {

        return saveEvent;
    }

    public void rememberDescription() {

        if (description.getValue() != null) {

            this.savedDescription = description.getValue();
        }
    }

    public String getSearchName() {

        return supplierName;
    }

    /**
     * Empty text clears the duration; any other text must parse as an int.
     */
    public void setDurationText(CharSequence text) {

        if (text.length() == 0) {

            this.duration.setValue(null);

        } else {

            this.duration.setValue(Integer.parseInt(text.toString()));
        }
    }

    public LocalDate getVisibleMonth() {

        return navigationListener;
    }

    public void rememberReimbursement() {

        if (reimbursement.getValue() != null) {

            savedReimbursement = reimbursement.getValue();
        }
    }

    public MediatorLiveData<PrivateCategoryEntity> getSelectedCategory() {

        return selectedCategory;
    }

    /**
     * The operation date instead of the payment date is asked for categories that are
     * depreciated as assets.
     */
    public boolean isAssetOperation() {

        return isCategoryFlagged();
    }

    public boolean isDepreciable() {

        return isCategoryFlagged();
    }

    /**
     * The digital flag switches the 2019 depreciation rule on; while it is set, the date step
     * only asks for a year.
     */
    boolean isDepreciating() {

        return Boolean.TRUE.equals(digitalFlag.getValue());
    }

    /**
     * Income related categories in AppConstants.ARRAY_3_4 are booked per year: the overview
     * shows the payment year and no reimbursement.
     */
    boolean isSpecialIncomeRelated() {

        return isIncomeRelated() && selectedCategory.getValue() != null
                && org.apache.commons.lang3.ArrayUtils.contains(AppConstants.ARRAY_3_4,
                (int) selectedCategory.getValue().getId());
    }

    /**
     * A null date clears the payment date, so a step can restore "no date" as well.
     */
    public void setSelectedDate(Date date) {

        if (date == null) {
            clearDate();
        } else {
            setPaymentDate(date);
        }
    }

    /**
     * A stored duration no longer applies once the amount is below the depreciation limit.
     */
    void clearDuration() {

        duration.setValue(null);
    }

    /**
     * Drops the first depreciation year; derivedYear is derived again on the next change of
     * years, expense or payment date.
     */
    void clearDurationStart() {

        derivedYear.setValue(null);
    }

    /**
     * canSave is not a mediator, so it changes only when this is called.
     */
    void refreshOverview() {

        updateCanSave();
    }

    public MediatorLiveData<SupplierEntity> getSupplier() {

        return selectedSupplier;
    }

    /**
     * The clear icon of the supplier search.
     */
    public void onSearchClick() {

        clearSupplier();
    }

    /**
     * The clear icon of the child search.
     */
    public void onActionIconClick() {

        clearChildSearch();
    }

    /**
     * The clear icon of the category search.
     */
    public void onAddClicked() {

        clearCategory();
    }
}
