/*
 * Wraps the fragment_import layout, whose three exposed children are ListItemBinding instances
 * rather than plain views. Each item's own views are reached through that second binding. Creation
 * goes through inflate, and the three-argument form adds the default component.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentImportBinding extends ViewDataBinding {
  @NonNull
  public final ListItemBinding firstItem;

  @NonNull
  public final ListItemBinding secondItem;

  @NonNull
  public final ListItemBinding thirdItem;

  protected FragmentImportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListItemBinding firstItem, ListItemBinding secondItem, ListItemBinding thirdItem) {
    // Each nested binding is stored as given; the constructor neither inflates nor checks them.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  @NonNull
  public static FragmentImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_import and returns the result typed as this binding.
    return ViewDataBinding.<FragmentImportBinding>inflateInternal(inflater, R.layout.fragment_import, root, attachToRoot, component);
  }
}
