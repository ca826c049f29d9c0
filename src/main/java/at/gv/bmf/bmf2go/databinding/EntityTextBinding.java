/*
 * Exposes a single title TextView and an EmployerEntity variable; setEntity is abstract, so
 * storing the entity is left to a concrete subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity;

public abstract class EntityTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @Bindable
  protected EmployerEntity entity;

  protected EntityTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setEntity(@Nullable EmployerEntity entity);
}
