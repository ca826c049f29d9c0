/*
 * Attaches to an inflated fragment_search view, exposing its LinearLayout, an empty-state text and
 * a result list. It takes a SearchViewModel through the abstract setModel, which the subclass
 * stores in the protected model field. bind(View) uses the default component and casts what
 * ViewDataBinding.bind returns.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.search.SearchViewModel;

public abstract class FragmentSearchBinding extends ViewDataBinding {

  /**
   * This public root field names the LinearLayout passed in and is separate from the binding's
   * getRoot().
   */
  public final LinearLayout root;

  public final TextView emptyText;

  public final RecyclerView resultList;

  protected SearchViewModel model;

  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, TextView emptyText, RecyclerView resultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.emptyText = emptyText;
    this.resultList = resultList;
  }

  public abstract void setModel(SearchViewModel model);

  public static FragmentSearchBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(View view, Object component) {
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
