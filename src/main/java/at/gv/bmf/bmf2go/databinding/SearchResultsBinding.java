/*
 * Shows or hides a progress bar from a Boolean observable that a SearchViewModel model returns
 * from getExpandedState. setModel stores the model and sets bit 0x2, a change in that observable
 * reaches onFieldChange and sets 0x1, and invalidateAll sets 0x4. executeBindings registers the
 * observable as local field 0 and unboxes its value, with null read as false. The bar is VISIBLE
 * when true and GONE otherwise. The list, the no-results text and the main container are only
 * handed to the superclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class SearchResultsBinding extends FragmentSearchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the progress bar, has no entry in the id table, yet the constructor still reads
        // it from the mapped array.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainView, 2);
        sViewsWithIds.put(R.id.noResults, 3);
        sViewsWithIds.put(R.id.searchView, 4);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.ProgressBar mboundView1;

    // State
    private long dirtyFlags = -1;

    public SearchResultsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchResultsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, id 0, which executeBindings registers with
        // the observable read from the model.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the first bind sets the bar's visibility even
                // before a model is set.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds because local field 0 is only ever registered with that Boolean
                // observable, or with null.
                return onChangeModelBusyEvent((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelBusyEvent(androidx.databinding.ObservableField<java.lang.Boolean> ModelBusyEvent, int fieldId) {
        // Only a value change, fieldId 0, is recorded; bit 0x1 lies in the 0x7 mask, so the next
        // bind reads the value again.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(at.gv.bmf.bmf2go.ui.search.SearchViewModel Model) {
        // The field is set before the flag, so the scheduled bind reads this model and moves field
        // 0's registration to its observable.
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so changes arriving during the bind
        // schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        at.gv.bmf.bmf2go.ui.search.SearchViewModel model = this.model;
        java.lang.Boolean modelBusyEventDirtyFlags = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelBusyEvent = false;
        int androidxDatabindingViewDataBindingSafeUnboxModelBusyEventAndroidVisibilityGONEAndroidVisibilityVISIBLE = 0;

        // Any of bits 0x1, 0x2 or 0x4 reruns the whole read chain.
        if ((dirtyFlags & 0x7L) != 0) {
                    // read model != null
                    boolean modelJavaLangObjectNull = false;
                    // read model.busyEvent
                    androidx.databinding.ObservableField<java.lang.Boolean> modelBusyEvent = null;
                    // A null model leaves the observable null, so field 0 observes nothing and the
                    // bar ends up GONE.
                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {
                        modelBusyEvent = model.getExpandedState();
                    }
                // Runs on every pass inside the mask, so the observed object always matches the
                // current model.
                updateRegistration(0, modelBusyEvent);

                // safeUnbox below reads a null value as false. Example: the observable holds true
                // gives VISIBLE; it holds null gives GONE.
                if(modelBusyEvent != null) {
                    // read model.busyEvent.get()
                    modelBusyEventDirtyFlags = modelBusyEvent.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.busyEvent.get())
                androidxDatabindingViewDataBindingSafeUnboxModelBusyEvent = androidx.databinding.ViewDataBinding.safeUnbox(modelBusyEventDirtyFlags);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxModelBusyEvent) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.busyEvent.get()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxModelBusyEventAndroidVisibilityGONEAndroidVisibilityVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxModelBusyEvent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The progress bar in slot 1 is the only view this binding updates.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelBusyEventAndroidVisibilityGONEAndroidVisibilityVISIBLE);
        }
    }
}
