/*
 * Feeds a sectioned RecyclerView with report data: each entry of the reports list becomes one
 * section header showing its title and amount, and the rows of a section come from the SparseArray
 * entry whose key equals the section index. Both collections arrive from outside through
 * setReports and setGroupedLines, and each setter triggers a full refresh; reports alone decides
 * the section count, while groupedLines decides how many rows each section has. Headers at
 * positions 0 to 2 toggle their section open and closed on tap, while later headers are static and
 * labelled loss or profit by the sign of their amount.
 */
package at.gv.bmf.bmf2go.ui.report;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.ReportHolder;
import at.gv.bmf.bmf2go.databinding.ItemBinding;
import at.gv.bmf.bmf2go.databinding.LabelValueBinding;
import at.gv.bmf.bmf2go.tools.adapter.SectionedAdapter;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.journal.JournalViewHolder;

import timber.log.Timber;

import java.util.List;

public class ReportAdapter extends SectionedAdapter<JournalViewHolder<ViewDataBinding>> {

  private static final String TAG = "d0";

  private List<ReportHolder> reports;

  private SparseArray<List<ReportHolder>> groupedLines;
  private Context context;

  ReportAdapter(SparseArray<List<ReportHolder>> boundLines, Context context) {
    super();

    this.groupedLines = boundLines;
    // Keeps headers for sections without rows, so every report entry still shows its total even
    // when groupedLines holds nothing under its index.
    super.shouldShowHeadersForEmptySections(true);
    this.context = context;
  }

  @Override
  public void onBindFooterViewHolder(JournalViewHolder<ViewDataBinding> holder,
                   int position) {

  }

  @Override
  public void onBindHeaderViewHolder(JournalViewHolder<ViewDataBinding> holder,
                   int position, boolean isExpanded) {
    try {
      String title = "";
      int amount = 0;
      // An out-of-range position gets an empty title and amount 0 rather than throwing; with
      // amount 0 the header at index 2 reads cash_overflow and any later one reads report_profit.
      if (position >= 0 && position < reports.size()) {
        final ReportHolder holding = reports.get(position);
        title = holding.getTitle();
        amount = holding.getAmount();
      }

      final ItemBinding binding = (ItemBinding) holder.binding;

      binding.setText(title);
      binding.subtitle.setText(FormatUtils.formatCurrencySuperscript(amount));

      // Only the first three sections can expand; at index 2 the title is replaced by the sign of
      // the amount, so -500 shows cash_need while 0 or 300 shows cash_overflow.
      if (position < 3) {
        if (position == 2) {
          binding.setText(
            amount < 0 ?
              context.getString(R.string.cash_need) : context.getString(R.string.cash_overflow));
        }

        binding.icon.setVisibility(View.VISIBLE);

        // The listener captures this bind's position and swaps the chevron at once, without
        // waiting for a rebind.
        binding.container.setOnClickListener(view -> {
          if (isSectionExpanded(position)) {
            collapseSection(position);

            binding.icon.setImageResource(R.drawable.ic_chevron_down_24dp);
          } else {
            expandSection(position);
            binding.icon.setImageResource(R.drawable.ic_chevron_up_24dp);
          }
        });
      } else {
        binding.icon.setVisibility(View.INVISIBLE);
        binding.container.setOnClickListener(null);

        binding.setText(amount < 0 ?
                          context.getString(R.string.report_loss) :
                          context.getString(R.string.report_profit));
      }

      binding.executePendingBindings();

      // Holders are recycled, so the chevron is reset from the current expansion state on every
      // bind instead of keeping whatever a previous section left.
      if (isSectionExpanded(position)) {
        binding.icon.setImageResource(R.drawable.ic_chevron_up_24dp);
      } else {
        binding.icon.setImageResource(R.drawable.ic_chevron_down_24dp);
      }
    } catch (ClassCastException e) {
      // Happens when a holder inflated with the row layout is handed to the header binder.
      Timber.tag(TAG).e(e, "Could not cast header data binding object");
    }
  }

  @Override
  public int getSectionCount() {
    if (reports != null) {
      return reports.size();
    }
    return 0;
  }

  @Override
  public void onBindViewHolder(JournalViewHolder<ViewDataBinding>
                          holder, int section, int relativePosition, int absolutePosition) {
    try {
      // Rows are looked up with the section index as the SparseArray key; a missing key means zero
      // rows in getItemCount, and binding does nothing.
      final List<ReportHolder> boundLines = groupedLines.get(section);
      if (boundLines != null) {
        final ReportHolder boundLine = boundLines.get(relativePosition);

        int amount = boundLine.getAmount();
        String detail = boundLine.getTitle();

        LabelValueBinding binding = (LabelValueBinding) holder.binding;
        binding.labelText.setText(detail);
        binding.valueText.setText(FormatUtils.formatCurrencySuperscript(amount));
        binding.executePendingBindings();
      }
    } catch (ClassCastException e) {
      Timber.tag(TAG).e(e, "Could not cast data binding object");
    }
  }

  @Override
  public int getItemCount(int section) {
    final List<ReportHolder> boundLines = groupedLines.get(section);
    return boundLines != null ? boundLines.size() : 0;
  }

  @Override
  public JournalViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
    // Requires a RecyclerView parent and throws for any other container.
    if (!(parent instanceof RecyclerView)) {
      throw new RuntimeException("adapter not used within RecyclerView");
    }

    // -2 is the section header view type
    int layout = viewType == -2 ?
                   R.layout.list_section_report :
                   R.layout.list_item_report;

    return JournalViewHolder.create(parent, layout);
  }

  void setGroupedLines(SparseArray<List<ReportHolder>> data) {
    this.groupedLines = data;
    notifyDataSetChanged();
  }

  void setReports(List<ReportHolder> reports) {
    this.reports = reports;
    notifyDataSetChanged();
  }
}
