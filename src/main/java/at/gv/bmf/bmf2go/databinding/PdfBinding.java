/*
 * Binds an already inflated PDF viewer layout: a page pager, a thumbnail list and a placeholder
 * image, plus slots for a view model and a page navigation listener. bind passes the default
 * component and layout id to the base class. Both setters are abstract, so a subclass decides how
 * the two values reach the views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.pdf.PdfViewModel;
import at.gv.bmf.bmf2go.ui.pdf.PdfViewerFragment.PageNavigationListener;

public abstract class PdfBinding extends ViewDataBinding {
  public final RecyclerView thumbnailList;

  public final ImageView placeholderImage;

  public final ViewPager pager;

  /**
   * Starts as null; nothing in this class assigns it.
   */
  protected PdfViewModel mViewModel;

  /**
   * Holds the navigation listener given to setPageAdapter; null until then.
   */
  protected PageNavigationListener mPageAdapter;

  protected PdfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView thumbnailList, ImageView placeholderImage, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailList = thumbnailList;
    this.placeholderImage = placeholderImage;
    this.pager = pager;
  }

  public abstract void setViewModel(PdfViewModel viewModel);

  public abstract void setPageAdapter(PageNavigationListener pageAdapter);

  public static PdfBinding bind(View view) {
    // Use when the fragment has already inflated fragment_pdf.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PdfBinding bind(View view, Object component) {
    // The view must be the root of fragment_pdf; the base-class result is cast to this type.
    return (PdfBinding)bind(component, view, R.layout.fragment_pdf);
  }
}
