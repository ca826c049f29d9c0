/*
 * Shows or hides a progress bar from the busyEvent observable of an ExportViewModel handler.
 * setHandler stores the handler and sets bit 0x2, a change in the observed busyEvent reaches
 * onFieldChange and sets 0x1, and invalidateAll sets 0x4. executeBindings reads the handler,
 * registers its busyEvent as local field 0 and unboxes the value, with null read as false. The bar
 * is VISIBLE when true and GONE otherwise. The other views are only handed to the superclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ExportBinding4 extends FragmentExportTaxReturnBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the progress bar, has no entry in the id table, yet the constructor still reads
        // it from the mapped array.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noData, 2);
        sViewsWithIds.put(R.id.mainView, 3);
        sViewsWithIds.put(R.id.fiscalYearView, 4);
        sViewsWithIds.put(R.id.export, 5);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.ProgressBar mboundView1;

    // State
    private long dirtyFlags = -1;

    public ExportBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ExportBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, id 0, which executeBindings registers with
        // the handler's busyEvent.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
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
                // 0x4 lies inside the 0x7 mask, so the first bind computes visibility even before
                // any handler is set.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds because executeBindings only ever registers busyEvent, or null,
                // on local field 0.
                return onChangeHandlerBusyEvent((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerBusyEvent(androidx.databinding.ObservableField<java.lang.Boolean> HandlerBusyEvent, int fieldId) {
        // Only a value change, fieldId 0, is recorded; bit 0x1 lies in the 0x7 mask, so the next
        // bind reads busyEvent again.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(at.gv.bmf.bmf2go.ui.export.ExportViewModel Handler) {
        // The field is set before the flag, so the scheduled bind sees this handler; the bind then
        // moves field 0's registration to the new handler's busyEvent.
        this.handler = Handler;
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
        at.gv.bmf.bmf2go.ui.export.ExportViewModel handler = this.handler;
        java.lang.Boolean handlerBusyEventDirtyFlags = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxHandlerBusyEvent = false;
        int androidxDatabindingViewDataBindingSafeUnboxHandlerBusyEventAndroidVisibilityGONEAndroidVisibilityVISIBLE = 0;

        // Any of the three bits, 0x1 for busyEvent, 0x2 for the handler or 0x4 for a full refresh,
        // reruns the whole read chain.
        if ((dirtyFlags & 0x7L) != 0) {
                    // read handler != null
                    boolean handlerJavaLangObjectNull = false;
                    // read handler.busyEvent
                    androidx.databinding.ObservableField<java.lang.Boolean> handlerBusyEvent = null;
                    // A null handler leaves handlerBusyEvent null, so field 0 observes nothing and
                    // the bar ends up GONE.
                    handlerJavaLangObjectNull = (handler) != (null);
                    if (handlerJavaLangObjectNull) {
                        handlerBusyEvent = handler.getBusyEvent();
                    }
                // Runs on every pass inside the mask, so the observed object always matches the
                // current handler.
                updateRegistration(0, handlerBusyEvent);

                // safeUnbox below reads a null value as false. Example: busyEvent holds true gives
                // VISIBLE; it holds null or false gives GONE.
                if(handlerBusyEvent != null) {
                    // read handler.busyEvent.get()
                    handlerBusyEventDirtyFlags = handlerBusyEvent.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(handler.busyEvent.get())
                androidxDatabindingViewDataBindingSafeUnboxHandlerBusyEvent = androidx.databinding.ViewDataBinding.safeUnbox(handlerBusyEventDirtyFlags);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxHandlerBusyEvent) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(handler.busyEvent.get()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxHandlerBusyEventAndroidVisibilityGONEAndroidVisibilityVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxHandlerBusyEvent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The progress bar in slot 1 is the only view this binding updates.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxHandlerBusyEventAndroidVisibilityGONEAndroidVisibilityVISIBLE);
        }
    }
}
