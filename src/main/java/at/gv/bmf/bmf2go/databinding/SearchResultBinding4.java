/*
 * Abstract binding for a search result row. The constructor sets final references to the row
 * layout and its text and image views once. Protected fields hold a PrivateExpenseHolder result, a
 * SearchViewModel2 filter and an Integer count, which concrete subclasses receive through the
 * abstract setters. localFieldCount goes straight to ViewDataBinding and sizes the observable
 * slots a subclass can register.
 */
package at.gv.bmf.bmf2go.databinding;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.ui.search.SearchViewModel2;

public abstract class SearchResultBinding4 extends ViewDataBinding {
  public final android.widget.TextView titleView;

  public final android.widget.ImageView iconView;

  public final android.widget.ImageView thumbView;

  public final android.widget.TextView subtitleView;

  protected Integer count;

  public final android.widget.ImageView badgeView;

  protected PrivateExpenseHolder result;

  public final android.widget.TextView nameView;

  public final android.widget.TextView detailView;

  protected SearchViewModel2 filter;

  public final android.widget.TextView dateView;

  public final android.widget.ImageView arrowView;

  public final android.widget.LinearLayout rootLayout;

  public final android.widget.TextView countView;

  /**
   * Many parameters share a type, so a subclass passing views out of this order would still
   * compile but wire the wrong views to the fields.
   */
  protected SearchResultBinding4(Object bindingComponent, android.view.View root, int localFieldCount
      , android.widget.TextView titleView, android.widget.ImageView iconView, android.widget.ImageView thumbView
      , android.widget.TextView subtitleView, android.widget.ImageView badgeView, android.widget.TextView nameView
      , android.widget.TextView detailView, android.widget.TextView dateView, android.widget.ImageView arrowView
      , android.widget.LinearLayout rootLayout, android.widget.TextView countView) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.thumbView = thumbView;
    this.subtitleView = subtitleView;
    this.badgeView = badgeView;
    this.nameView = nameView;
    this.detailView = detailView;
    this.dateView = dateView;
    this.arrowView = arrowView;
    this.rootLayout = rootLayout;
    this.countView = countView;
  }

  public abstract void setResult(PrivateExpenseHolder result);

  public abstract void setFilter(SearchViewModel2 filter);

  public abstract void setCount(Integer count);
}
