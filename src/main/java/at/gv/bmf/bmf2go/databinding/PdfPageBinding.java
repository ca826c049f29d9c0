/*
 * Abstract binding for one PDF page item holding a divider view and a thumbnail, with an
 * OnPageClickListener and a position set through abstract setters.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.ui.pdf.OnPageClickListener;

public abstract class PdfPageBinding extends ViewDataBinding {
  public final View divider;

  public final ImageView thumbnail;

  protected OnPageClickListener page;

  protected Integer position;

  protected PdfPageBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider,
      ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.thumbnail = thumbnail;
  }

  public abstract void setPage(OnPageClickListener page);

  public abstract void setPosition(Integer position);
}
