/*
 * Gives the journal fragment three RecyclerViews, a LinearLayout container and a TextView named
 * emptyText, plus a JournalViewModel variable set through the abstract setJournalViewModel.
 * Instances come from binding a view already inflated from R.layout.fragment_journal; this class
 * has no inflate method.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.journal.JournalViewModel;

public abstract class JournalFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView entryList;

  @NonNull
  public final RecyclerView summaryList;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final TextView emptyText;

  @Bindable
  protected JournalViewModel journalViewModel;

  protected JournalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView entryList, RecyclerView summaryList, LinearLayout container,
      RecyclerView detailList, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.entryList = entryList;
    this.summaryList = summaryList;
    this.container = container;
    this.detailList = detailList;
    this.emptyText = emptyText;
  }

  public abstract void setJournalViewModel(@Nullable JournalViewModel journalViewModel);

  public static JournalFragmentBinding bind(@NonNull View view) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JournalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which concrete binding to create for this view.
    return (JournalFragmentBinding)ViewDataBinding.bind(component, view, R.layout.fragment_journal);
  }
}
