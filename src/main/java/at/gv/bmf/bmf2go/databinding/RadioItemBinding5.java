/*
 * Binds a selectable row for an occupation group: the label shows the entity's description, the
 * subtitle shows its name, and a click on the container reports the row's position and entity to a
 * ChildSelectionListener. Setters store values, set dirty bits (0x1 position, 0x2 entity, 0x4 view
 * model, 0x10 full invalidation) and request a rebind. executeBindings copies and clears the bits
 * under the lock, then updates only what changed. Position and view model are read only when a
 * click arrives, so their bits trigger no view update.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.ui.coredata.user.ChildSelectionListener;

public class RadioItemBinding5 extends SelectionItemBinding  implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the radio button is found by id (slot 3); the container, subtitle and label occupy
        // slots 0, 2 and 1 as passed to the parent.
        sViewsWithIds.put(R.id.radio, 3);
    }
    // listeners
    private final View.OnClickListener clickListener;
    // utilities
    private long mDirtyFlags = -1L;

    public RadioItemBinding5(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RadioItemBinding5(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 0 means no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.container.setTag(null);
        this.label.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        invalidateAll();

    }
    // APIs

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 lies in both masks executeBindings checks (0x10 and 0x12), so the initial pass
            // sets the click listener and both texts.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setEntity(@Nullable final OccupationGroupEntity Entity) {
        this.entity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable final ChildSelectionListener ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable final Integer Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }


    @Override
    public final void onItemClick(final int cmd, final View view0) {
        final Integer postion = this.position;
        final OccupationGroupEntity entity = this.entity;
        final ChildSelectionListener viewModel = this.viewModel;

        // viewModel != null
        final boolean ViewModel10 = viewModel != null;
        if (ViewModel10) {
            // Position and entity are read at click time and may be null; without a view model the
            // click does nothing.
            viewModel.onChildSelected(postion, entity);
        }
    }
    @Override
    public void setSelected(@Nullable final Boolean Selected) {
        // The value is only stored: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.selected = Selected;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final OccupationGroupEntity entity = this.entity;
        String entityName1 = null;
        String entityDescription1 = null;
        // Mask 0x12 means the entity bit 0x2 or a full invalidation 0x10; with a null entity both
        // strings stay null and both text views receive null text.
        if ((dirtyFlags & 0x12L) != 0) {
            if (entity != null) {
                // read entity.name
                entityName1 = entity.getName();
                // read entity.description
                entityDescription1 = entity.getDescription();
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The description goes to the label and the name goes to the subtitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, entityDescription1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, entityName1);
        }
    }
}
