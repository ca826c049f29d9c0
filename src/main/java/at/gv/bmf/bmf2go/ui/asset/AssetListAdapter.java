/*
 * Binds each asset into a list row with three parts: a title from its asset year and zero-padded
 * asset number, a note line about depreciation, and the depreciation amount for the selected
 * fiscal year. setSelectedFiscalYear must be called before rows are bound, because
 * onBindViewHolder reads that year for every row. Each row uses a fresh DepreciationCalculator
 * built from the whole asset list. setAssets replaces the contents of the list handed to the
 * constructor in place and then redraws every row.
 */
package at.gv.bmf.bmf2go.ui.asset;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.JournalItemBinding7;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.DepreciationCalculator;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class AssetListAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {

  /**
   * Held by reference from the constructor; setAssets clears and refills this same list, so the
   * caller's list must be mutable and sees the new contents.
   */
  private final List<AssetEntity> assets;
  private final OnMonthClickListener clickListener;
  /**
   * Dereferenced for every bound row when the value is computed, so it must be set before the
   * first bind.
   */
  private FiscalYearEntity selectedFiscalYear;
  private final Context context;
  private int selectedIndex = -1;
  private List<FiscalYearEntity> fiscalYears = new ArrayList<>();


  AssetListAdapter(Context context, List<AssetEntity> assets,
      OnMonthClickListener clickListener) {
    this.context = context;
    this.assets = assets;
    this.clickListener = clickListener;
  }

  public void setAssets(List<AssetEntity> assets) {
    this.assets.clear();
    this.assets.addAll(assets);
    notifyDataSetChanged();
    Timber.i("notifyDataSetChanged for fiscalYears, #%s", this.assets.size());
  }

  @Override
  public void onBindViewHolder(
      GalleryViewHolder<ViewDataBinding> holder, final int position) {

    if (assets != null) {
      JournalItemBinding7 binding = (JournalItemBinding7) holder.binding;
      AssetEntity logEntry = assets.get(position);
      binding.setJournalModel(clickListener);
      binding.setItemPosition(position);
      binding.setItemId(logEntry.getId());

      // Built per row from the full asset list and the selected year; the depreciation end date,
      // the full-year checks and the amount all come from it.
      DepreciationCalculator dc = new DepreciationCalculator(assets, selectedFiscalYear);

      // Stays true unless a deletion date in the selected year takes the note line; the duration
      // branches below write the note only while it is true.
      boolean alternateSecondLine = true;
      if (logEntry.getDeleteDate() != null) {
        Date deprecationDate = logEntry.getDeleteDate();
        // check if the asset deactivation occured inside the selected fiscal year
        Calendar providedDate = Calendar.getInstance();
        providedDate.setTime(deprecationDate);

        // Compares calendar years only: an asset deleted in 2023 with 2023 selected shows its
        // deletion date, while one deleted in 2021 with 2023 selected falls through to the
        // duration text.
        if (selectedFiscalYear.getYear() == providedDate.get(Calendar.YEAR)) {
          alternateSecondLine = false;
          binding.noteText.setText(context.getString(R.string.label_deprecationDate,
              FormatUtils.formatDottedDate(logEntry.getDeleteDate())));
        }
      }

      Date date = logEntry.getDate();
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);

      // A zero duration gets its own label and skips the end-date calculation.
      if (logEntry.getDuration() == 0 && alternateSecondLine) {
        // no depreciation possible
        binding.noteText.setText(R.string.label_deprecation_duration_zero);
      } else if (alternateSecondLine) {
        // depreciation duration and end year

        Calendar gcal = GregorianCalendar.getInstance();
        gcal.setTime(dc.getDepreciationEndDate(logEntry));

        // The year count adds one when the acquisition year counts as a full depreciation year:
        // acquired in 2020 with an end date in 2024 gives 5 years if full, 4 otherwise. The plural
        // or singular string depends on whether the duration is above 1.
        if(logEntry.getDuration() > 1
            && dc.isFullYearDeprecation(logEntry, cal.get(Calendar.YEAR))) {
          binding.noteText.setText(context.getString(R.string.label_deprecation_duration,
              gcal.get(Calendar.YEAR)-cal.get(Calendar.YEAR)+1, gcal.get(Calendar.YEAR)));
        } else if (dc.isFullYearDeprecation(logEntry, cal.get(Calendar.YEAR))) {
          binding.noteText.setText(context.getString(R.string.label_deprecation_duration_single,
              gcal.get(Calendar.YEAR)-cal.get(Calendar.YEAR)+1, gcal.get(Calendar.YEAR)));
        } else if (logEntry.getDuration() > 1) {
          binding.noteText.setText(context.getString(R.string.label_deprecation_duration,
              gcal.get(Calendar.YEAR)-cal.get(Calendar.YEAR), gcal.get(Calendar.YEAR)));
        } else {
          binding.noteText.setText(context.getString(R.string.label_deprecation_duration_single,
              gcal.get(Calendar.YEAR)-cal.get(Calendar.YEAR), gcal.get(Calendar.YEAR)));
        }
      }

      // Runs after the other note branches, so for inferior assets it replaces any earlier note,
      // including a deletion date, with 31 December of the acquisition year.
      if (logEntry.isInferiorAsset()) {
        cal.set(Calendar.MONTH, Calendar.DECEMBER);
        cal.set(Calendar.DAY_OF_MONTH, 31);
        binding.noteText.setText(context.getString(R.string.label_deprecationDate,
            FormatUtils.formatDottedDate(cal.getTime())));
      }

      // The asset number is padded to three digits, so 7 becomes 007.
      binding.titleText.setText(context.getString(R.string.label_asset_id,
          logEntry.getAssetYear(), String.format(Locale.getDefault(),"%03d",logEntry.getAssetId())));

      // Stays 0 once the asset is fully depreciated for the selected year; otherwise the
      // calculator supplies that year's amount.
      int value = 0;
      if (!dc.isFullyDepreciated(logEntry, selectedFiscalYear.getYear())) {
        value = dc.getAssetDeprecation(logEntry, selectedFiscalYear);
      }
      binding.dateText.setText(context.getString(R.string.label_deprecation_value,
          FormatUtils.formatCurrencySuperscript(value)));
      binding.setJournalEntry(logEntry);
      // Applies the bindings immediately so a recycled row does not briefly show the previous
      // item's values.
      binding.executePendingBindings();
    }

  }

  @NonNull
  @Override
  public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    return GalleryViewHolder.inflate(parent, R.layout.list_item_asset_list);
  }


  public void setSelectedFiscalYear(FiscalYearEntity selectedYear) {
    this.selectedFiscalYear = selectedYear;
  }

  public void setFiscalYears(List<FiscalYearEntity> fiscalYears) {
    this.fiscalYears = fiscalYears;
  }


  @Override
  public int getItemCount() {
    return assets != null ? assets.size() : 0;
  }

  @Override
  public long getItemId(int position) {
    AssetEntity entry = assets.get(position);
    // Returns the entity's id, or -1 when the entry at that position is null.
    return entry != null && position >= 0 && position < assets.size() ? entry.getId() : -1L;
  }
}
