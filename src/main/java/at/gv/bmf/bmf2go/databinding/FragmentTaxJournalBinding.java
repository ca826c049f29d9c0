/*
 * Declares the views of fragment_tax_journal: a year label, a total label, an entry list and an
 * empty-state text. It has no variables. bind returns the binding for a view that has already been
 * inflated, using the default component.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentTaxJournalBinding extends ViewDataBinding {
  public final TextView yearText;

  public final TextView totalText;

  public final RecyclerView entryList;

  public final TextView emptyText;

  /**
   * Each view argument is stored in the field of the same name.
   */
  protected FragmentTaxJournalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView yearText, TextView totalText, RecyclerView entryList, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.yearText = yearText;
    this.totalText = totalText;
    this.entryList = entryList;
    this.emptyText = emptyText;
  }

  public static FragmentTaxJournalBinding bind(View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaxJournalBinding bindWithComponent(View view, Object component) {
    // Looks up the fragment_tax_journal binding for view through ViewDataBinding and casts it to
    // this type.
    return (FragmentTaxJournalBinding) ViewDataBinding.bind(component, view, R.layout.fragment_tax_journal);
  }
}
