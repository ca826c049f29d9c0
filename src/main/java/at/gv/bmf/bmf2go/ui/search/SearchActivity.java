/*
 * Hosts the search screen: a search field with a one-entry dropdown, a calendar card for picking a
 * date filter, and a fragment in the content container, all backed by one SearchViewModel scoped
 * to this activity. Setup is skipped when isDeviceSecure() is false. Typing goes through a text
 * watcher that is attached in onResume and removed in onPause, and each edit updates the view
 * model's query. Choosing the date entry in the dropdown reveals the calendar, and picking a day
 * sets the date filter and hides the calendar again.
 */
package at.gv.bmf.bmf2go.ui.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.CalendarSearchBinding;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

import androidx.core.view.ViewCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Collections;
import java.util.List;

public class SearchActivity extends SecureActivity {
  private CalendarSearchBinding binding;
  private SearchViewModel viewModel;

  private View.OnClickListener dropdownClickListener = (view) -> onDropdownItemClick(view);

  /**
   * Shows the clear icon whenever text is present. When the text is exactly one character long,
   * clearSearch runs first, which also drops any date filter, and then the new query is set.
   */
  private final SuppressibleTextWatcher searchWatcher = new SuppressibleTextWatcher() {
    @Override
    public void onTextEdited(CharSequence str) {
      if (str.length() > 0) {
        binding.imageTwo.setVisibility(View.VISIBLE);
        if (str.length() == 1) {
          viewModel.clearSearch();
        }
      } else {
        binding.imageTwo.setVisibility(View.GONE);
      }

      viewModel.setSearchQuery(str.toString());
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Returns before any view or view model exists, so binding stays null; onPause checks for
    // that.
    if (!isDeviceSecure()) return;

    binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
    setupInsets();
    setupViews();
    setupFragment();

    viewModel = obtainViewModel(this);

    Bundle extras = getIntent().getExtras();
    // The chosenPage extra counts as chosen when it is non-zero; without extras the view model
    // keeps its earlier value, which survives recreation.
    if (extras != null) viewModel.setPageChosen(extras.getInt("chosenPage") != 0);
    if (viewModel.isPageChosen()) {
      Drawable d = getDrawable(R.color.colorPrimary);
      binding.toolbar.setBackground(d);
    }

    // These no-op observers keep the LiveData active; filtering reads allHolders.getValue(), which
    // is filled only while the source is observed.
    viewModel.getAllHolders().observe(this, list -> {});
    viewModel.getDateFilter().observe(this, date -> {});

    binding.calendarView.setOnDateChangedListener((materialCalendarView, calendarDay, selected) -> onDateSelected(materialCalendarView, calendarDay, selected));
  }

  @Override
  public void onPause() {
    super.onPause();
    if (binding == null) return;
    // Removing the watcher here and re-adding it in onResume prevents a duplicate listener on each
    // resume.
    binding.searchInput.removeTextChangedListener(searchWatcher);
    KeyboardHelper.hideKeyboard(SearchActivity.this, binding.searchInput);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isDeviceSecure()) return;
    // Clears any pending suppression, so the first edit after resuming reaches the view model.
    searchWatcher.setSuppressNext(false);
    binding.searchInput.addTextChangedListener(searchWatcher);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open calendar card and only leaves the screen when the card is hidden.
    if (binding.cardView.getVisibility() == View.VISIBLE) {
      binding.cardView.setVisibility(View.GONE);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Leaves the screen directly, skipping the calendar-card check in onBackPressed.
   */
  public void navigateBack() {
    super.onBackPressed();
  }

  private void onDropdownItemClick(View view) {
    // The clicked row's tag must be the name of a DropdownItemType constant, or valueOf throws
    // IllegalArgumentException.
    switch (DropdownItemType.valueOf(view.getTag().toString())) {
      case DATE:
        binding.cardView.setVisibility(View.VISIBLE);
        binding.searchInput.dismissDropDown();
        break;
    }
  }

  private void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
    // Converts the calendar day to a Date before storing it as the filter, then closes the
    // calendar card.
    viewModel.setDateFilter(DateUtils.toDate(date.getDate()));
    binding.cardView.setVisibility(View.GONE);
  }

  private void onBackButtonClicked(View view) {
    navigateBack();
  }

  private void showDropdown() {
    binding.searchInput.showDropDown();
  }

  private void onDropdownFocusChanged(View view, boolean b) {
    // Opens the dropdown 500 ms after the field gains focus; losing focus schedules nothing.
    if (b) new Handler().postDelayed(() -> showDropdown(), 500);
  }

  private void onDropdownClicked(View view) {
    binding.searchInput.showDropDown();
  }

  private void onClearClicked(View view) {
    // Clearing the text also triggers the watcher, and clearSearch then resets both the query and
    // the date filter.
    binding.searchInput.setText("");
    viewModel.clearSearch();
  }

  /**
   * ViewModelProviders keys the instance to the activity, so every caller passing the same
   * activity receives the same SearchViewModel.
   */
  public static SearchViewModel obtainViewModel(FragmentActivity activity) {
    ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
    return androidx.lifecycle.ViewModelProviders.of(activity, factory).get(SearchViewModel.class);
  }

  private void setupInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), WindowInsetsListener.INSTANCE);
  }

  private void setupViews() {
    binding.imageOne.setOnClickListener((view) -> onBackButtonClicked(view));
    // The dropdown holds one entry, the date option with a calendar icon, and its clicks go to
    // dropdownClickListener.
    List<DropdownDataHolder> dropdownData = Collections.singletonList(new DropdownDataHolder(DropdownItemType.DATE, R.drawable.ic_calendar_24dp, getString(R.string.date_with_dots)));
    SearchDropdownAdapter adapter = new SearchDropdownAdapter(this, R.layout.list_item_search_dropdown, dropdownData, dropdownClickListener);
    binding.searchInput.setAdapter(adapter);
    binding.searchInput.setOnFocusChangeListener((view, b) -> onDropdownFocusChanged(view, b));
    binding.searchInput.setOnClickListener((view) -> onDropdownClicked(view));
    binding.imageTwo.setOnClickListener((view) -> onClearClicked(view));
  }

  private void setupFragment() {
    // Adds the fragment only when the container is empty, so a fragment restored after recreation
    // is not duplicated.
    if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
      SearchFragment fragment = SearchFragment.newInstance();
      ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, SearchFragment.TAG_NAME);
    }
  }
}
