/*
 * Gives the gallery fragment a RecyclerView photo list, a header ImageView and a ViewPager, plus
 * two variables: a GalleryViewModel and a GalleryFragment.PageNavigator called galleryItemHandler.
 * Both setters are abstract and implemented by the concrete binding that inflate returns after
 * inflating R.layout.fragment_gallery through ViewDataBinding.inflateInternal.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewModel;
import at.gv.bmf.bmf2go.ui.gallery.GalleryFragment.PageNavigator;

public abstract class GalleryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ViewPager photoPager;

  @Bindable
  protected GalleryViewModel galleryViewModel;

  /**
   * Typed as PageNavigator rather than a view model; it starts null and is filled through
   * setGalleryItemHandler.
   */
  @Bindable
  protected PageNavigator galleryItemHandler;

  protected GalleryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView photoList, ImageView headerImage, ViewPager photoPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoList = photoList;
    this.headerImage = headerImage;
    this.photoPager = photoPager;
  }

  /**
   * Each of the two variables has its own setter, so either can be set or replaced without
   * touching the other.
   */
  public abstract void setGalleryViewModel(@Nullable GalleryViewModel galleryViewModel);

  public abstract void setGalleryItemHandler(@Nullable PageNavigator galleryItemHandler);

  @NonNull
  public static GalleryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GalleryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false leaves the view unattached and uses root, which may be null, only for
    // layout parameters.
    return ViewDataBinding.<GalleryFragmentBinding>inflateInternal(inflater, R.layout.fragment_gallery, root, attachToRoot, component);
  }
}
