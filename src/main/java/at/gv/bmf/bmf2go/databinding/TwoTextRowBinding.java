/*
 * Abstract binding for a row layout holding two text views, exposed as firstText and secondText,
 * and the RelativeLayout row around them; the constructor stores all three in parameter order.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextRowBinding extends ViewDataBinding {
  public final TextView firstText;

  public final TextView secondText;

  public final RelativeLayout row;

  protected TwoTextRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, RelativeLayout row) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.row = row;
  }
}
