/*
 * Binds the private-package export layout. The constructor takes an empty-text label, the package
 * list, the empty container and the title from slots 1 to 4, with the root LinearLayout at slot 0.
 * setExportViewModel stores the view model, raises bit 0x1, notifies observers and requests a
 * rebind. executeBindings only takes and clears the bits, so a pass sets neither the list nor the
 * empty state.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

/**
 * Binding for fragment_export_private_package. The export view model is only held; the fragment
 * drives the list and the empty state.
 */
public class FragmentExportPrivatePackageBindingImpl extends ExportPrivatePackageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers give each view its slot; the base constructor call below reads them in the
        // same order.
        sViewsWithIds.put(R.id.emptyText, 1);
        sViewsWithIds.put(R.id.packageList, 2);
        sViewsWithIds.put(R.id.emptyContainer, 3);
        sViewsWithIds.put(R.id.title, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentExportPrivatePackageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 and the base views at 1 to 4, in the order of the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentExportPrivatePackageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, and onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value, leaving only bit 0x2.
                mDirtyFlags = 0x2L;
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
    public void setExportViewModel(@Nullable ExportViewModel ExportViewModel) {
        this.mExportViewModel = ExportViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding receive id 40. The rebind that follows clears the new bit
        // without writing a view.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Example: flags of 0x3 become 0 here, and the snapshot is then not read.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mExportViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
