/*
 * Backs one gallery cell: a thumbnail ImageView with a selection overlay View, plus two bindable
 * inputs, an OnItemClickListener and a boxed position. Both inputs start as null and are set
 * through their abstract setters.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.ui.gallery.OnItemClickListener;

public abstract class GalleryItemBinding extends ViewDataBinding {
  @Bindable
  protected OnItemClickListener viewModel;

  /**
   * Boxed as Integer, so it can be null; the constructor does not set it.
   */
  @Bindable
  protected Integer position;

  @NonNull
  public final View selectionOverlay;

  @NonNull
  public final ImageView thumbnail;

  protected GalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View selectionOverlay, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectionOverlay = selectionOverlay;
    this.thumbnail = thumbnail;
  }

  /**
   * Abstract like setPosition; each concrete subclass must implement both, and both accept null.
   */
  public abstract void setViewModel(@Nullable OnItemClickListener viewModel);

  public abstract void setPosition(@Nullable Integer position);
}
