/*
 * Holds an icon and a label for one indexed item, with six binding variables: index, selected,
 * startIndex, endIndex, a ChildEntity item and an ItemClickListener model. It offers no factory
 * method, and each variable is set through an abstract setter with a matching name.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;

public abstract class IndexedItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * The Integer and Boolean variables are boxed and nullable, so code reading them must handle
   * null.
   */
  @Bindable
  protected Integer index;

  @Bindable
  protected Boolean selected;

  @Bindable
  protected Integer startIndex;

  @Bindable
  protected Integer endIndex;

  @Bindable
  protected ChildEntity item;

  @Bindable
  protected ItemClickListener model;

  protected IndexedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  public abstract void setIndex(@Nullable Integer index);

  public abstract void setStartIndex(@Nullable Integer startIndex);

  public abstract void setEndIndex(@Nullable Integer endIndex);

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setItem(@Nullable ChildEntity item);

  public abstract void setModel(@Nullable ItemClickListener model);
}
