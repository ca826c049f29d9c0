/*
 * Holds search state and results for the search screen, loading data for the first asset from
 * BookkeepingDao. Private expense holders for that asset are loaded once and filtered in memory by
 * the text query, the optional date filter and a visibility rule, and searchResults recomputes
 * whenever the query, the date filter or the loaded holders change. Journal entries are a separate
 * query keyed by the current search text and the same asset. selectedId, set by the UI, is looked
 * up in the current results by the two find methods.
 */
package at.gv.bmf.bmf2go.ui.search;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PersonEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.NonNull;

public class SearchViewModel extends androidx.lifecycle.ViewModel {
  private final BookkeepingDao repository;

  /**
   * Defaults to 0 until setSelectedId is called.
   */
  private long selectedId;
  private final ObservableField<Boolean> expandedState = new ObservableField<>();
  private MediatorLiveData<List<PrivateExpenseHolder>> searchResults = new MediatorLiveData<>();
  private MediatorLiveData<String> searchQuery = new MediatorLiveData<>();
  private MediatorLiveData<String> pendingQuery = new MediatorLiveData<>();
  private boolean pageChosen = false;

  private LiveData<FiscalYearEntity> profile;
  private MutableLiveData<Date> dateFilter = new MutableLiveData<>();

  private LiveData<List<PrivateExpenseHolder>> allHolders; // retrieve once on open and then filter
  private LiveData<List<JournalEntity>> journalEntries;

  public SearchViewModel(BookkeepingDao repository) {
    this.repository = repository;
    profile = repository.observeFirstAsset();
    // Whenever the asset changes, and again whenever the query changes, the journal query reruns
    // with the current text and asset.
    journalEntries = androidx.lifecycle.Transformations.switchMap(profile,
        asset -> androidx.lifecycle.Transformations.switchMap(searchQuery, this::queryJournal));
    allHolders = androidx.lifecycle.Transformations.switchMap(profile,
        asset -> repository.observeItemsByAsset(asset));
    searchResults.addSource(searchQuery, this::applySearch);
    searchResults.addSource(dateFilter, this::applyDateFilter);
    // A new holder list recomputes the results only after a first search or date filter has
    // produced a value.
    searchResults.addSource(allHolders, holders -> {
      if (searchResults.getValue() != null) applySearch(searchQuery.getValue());
    });
  }

  private boolean matchesInt(int v, @NonNull String search) {
    return containsIgnoreCase(String.valueOf(v), search);
  }

  /**
   * A null value becomes the empty string, which only an empty search would match.
   */
  private boolean matchesInteger(Integer v, @NonNull String search) {
    return containsIgnoreCase(String.valueOf((v != null) ? v : ""), search);
  }

  /**
   * Case-insensitive substring test using the default locale; "tax" matches "Taxi".
   */
  private boolean containsIgnoreCase(@NonNull String field, @NonNull String search) {
    String normalizedField = field.toLowerCase();
    String normalizedPattern = search.toLowerCase();
    return normalizedField.contains(normalizedPattern);
  }

  private boolean matchesDateFilter(@NonNull PrivateExpenseHolder holder) {
    // With no filter every holder passes; otherwise the start date must equal the filter's Date
    // exactly, to the millisecond.
    return (dateFilter.getValue() == null || dateFilter.getValue().equals(holder.getPrivateExpense().getStartDate()));
  }

  @NonNull
  private List<PrivateExpenseHolder> filterHolders(String query) {
    List<PrivateExpenseHolder> filtered = new ArrayList<>();
    List<PrivateExpenseHolder> all = allHolders.getValue();

    // Holders not loaded yet give an empty result, not null.
    if (all == null) {
      return filtered;
    }
    if (query == null) {
      query = "";
    }

    for (PrivateExpenseHolder holder : all) {
      if (matchesSearch(holder, query) && matchesDateFilter(holder) && isVisibleEntry(holder)) {
        filtered.add(holder);
      }
    }

    return filtered;
  }

  private boolean isVisibleEntry(PrivateExpenseHolder holder) {
    PrivateExpenseEntity entry = holder.getPrivateExpense();

    // Only complete expenses that already carry a journal id can appear in results.
    return (entry.isComplete() && (entry.getJournalId() != null));
  }

  private boolean matchesSearch(@NonNull PrivateExpenseHolder holder, @NonNull String search) {
    // An empty query matches every holder, leaving filtering to the date and visibility checks.
    if (search.isEmpty()) return true;
    PrivateExpenseEntity entity = holder.getPrivateExpense();
    PrivateCategoryEntity category = holder.getCategory();
    SupplierEntity supplier = holder.getSupplier();
    PersonEntity contact = holder.getChild();

    int amount = entity.getAmount();
    String dateInfo;

    if (entity.getStartDate() != null) {
      Date date = entity.getStartDate();
      // Joins several date formats into one string, so a query written in any of them can match.
      dateInfo = FormatUtils.formatLongDate(date).toString()
          .concat(FormatUtils.formatLongDateTime(date).toString())
          .concat(FormatUtils.formatDottedDate(date))
          .concat(FormatUtils.formatMonthYear(date).toString());
    } else {
      dateInfo = "";
    }

    // The amount is matched both raw and formatted; raw 1250 matches "125". Null category,
    // supplier, contact or business percentage skip their test instead of matching.
    return matchesInt(amount, search) ||
        containsIgnoreCase(FormatUtils.formatAmount(amount).toString(), search) ||
        ((category != null) && containsIgnoreCase(category.getName(), search)) ||
        containsIgnoreCase(dateInfo, search) ||
        containsIgnoreCase(entity.getDescription(), search) ||
        ((supplier != null) && containsIgnoreCase(supplier.getName(), search)) ||
        ((contact != null) && containsIgnoreCase(contact.getFullName(), search)) ||
        containsIgnoreCase(entity.getDetails(), search) ||
        ((entity.getBusinessPercentage() != null) && matchesInteger(entity.getBusinessPercentage(), search)) ||
        matchesInt(entity.getReimbursement(), search) ||
        matchesInteger(entity.getDuration(), search);
  }

  private LiveData queryJournal(String query) {
    return repository.observeEntriesByName(query, profile.getValue());
  }

  private void applySearch(String query) {
    List<PrivateExpenseHolder> filtered = filterHolders(query);
    searchResults.setValue(filtered);
  }

  /**
   * Ignores the date argument, since matchesDateFilter reads the filter's current value itself.
   */
  private void applyDateFilter(Date date) {
    String curQuery = searchQuery.getValue();
    List<PrivateExpenseHolder> filtered = filterHolders(curQuery);
    searchResults.setValue(filtered);
  }

  public void refresh() {
    String val = searchQuery.getValue();
    // Setting the same value again still notifies observers, which reruns both the search and the
    // journal query.
    searchQuery.setValue(val);
  }

  public void setDateFilter(@NonNull Date date) {
    dateFilter.setValue(date);
  }

  public void setPageChosen(boolean chosen) {
    pageChosen = chosen;
  }

  public void setSearchQuery(String query) {
    searchQuery.setValue(query);
  }

  public void setSelectedId(long id) {
    selectedId = id;
  }

  public void clearSearch() {
    // Each of these two updates triggers its own recomputation of searchResults.
    searchQuery.setValue("");
    dateFilter.setValue(null);
  }

  public LiveData<List<PrivateExpenseHolder>> getAllHolders() {
    return allHolders;
  }

  public MutableLiveData<Date> getDateFilter() {
    return dateFilter;
  }

  public ObservableField<Boolean> getExpandedState() {
    return expandedState;
  }

  public MediatorLiveData<List<PrivateExpenseHolder>> getSearchResults() {
    return searchResults;
  }

  public LiveData<List<JournalEntity>> getJournalEntries() {
    return journalEntries;
  }

  /**
   * Scans the current filtered results for selectedId; returns null when there are no results or
   * no match.
   */
  public PrivateExpenseEntity findSelectedHolder() {
    List<PrivateExpenseHolder> list = searchResults.getValue();
    if ((list == null) || list.isEmpty()) return null;

    for (PrivateExpenseHolder entity : list) {
      if (entity.getPrivateExpense().getId() == selectedId) {
        return entity.getPrivateExpense();
      }
    }

    return null;
  }

  /**
   * Reads journalEntries' current value, which is present only while that LiveData is being
   * observed.
   */
  public JournalEntity findSelectedJournal() {
    List<JournalEntity> list = journalEntries.getValue();
    if ((list == null) || list.isEmpty()) return null;

    for (JournalEntity entity : list) {
      if (entity.getId() == selectedId) return entity;
    }

    return null;
  }

  public boolean isPageChosen() {
    return pageChosen;
  }
}
