/*
 * Binds the home screen's business card layout. The constructor maps the inflated view tree into
 * an 18-slot array and passes the views with ids, plus the included picture binding at slot 4, to
 * the superclass. It also installs two click listeners on the buttons at slots 2 and 3. State
 * lives in mDirtyFlags, a bit set guarded by synchronizing on this binding: setters and change
 * callbacks set bits and request a rebind, and executeBindings takes the bits and clears them.
 * Button clicks go through onItemClick to whichever HomeActionListener is set at click time.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.home.HomeFragment.HomeActionListener;
import at.gv.bmf.bmf2go.ui.home.HomeViewModel;

public class BusinessCardBinding extends FragmentHomeBusinessBinding implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sBindingIds;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot layout for mapBindings: the include inside the view at slot 1 goes to slot 4, and
        // the views with ids go to slots 5 to 17. Slots 0 to 3 are the root, the LinearLayout at 1
        // and the two buttons, which are located by their binding tags.
        sBindingIds = new ViewDataBinding.IncludedLayouts(18);
        sBindingIds.setIncludes(1, new String[]{"layout_business_picture_popup"},
            new int[]{4},
            new int[]{R.layout.layout_business_picture_popup});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 5);
        sViewsWithIds.put(R.id.fiscalYear, 6);
        sViewsWithIds.put(R.id.cashflow, 7);
        sViewsWithIds.put(R.id.attachments, 8);
        sViewsWithIds.put(R.id.contentHolder, 9);
        sViewsWithIds.put(R.id.incomeContainer, 10);
        sViewsWithIds.put(R.id.income, 11);
        sViewsWithIds.put(R.id.incomeValue, 12);
        sViewsWithIds.put(R.id.expenditureContainer, 13);
        sViewsWithIds.put(R.id.expenditure, 14);
        sViewsWithIds.put(R.id.expenditureValue, 15);
        sViewsWithIds.put(R.id.cameraHolder, 16);
        sViewsWithIds.put(R.id.buttonHolder, 17);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final Button mboundView2;
    @NonNull
    private final Button mboundView3;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    public BusinessCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sBindingIds, sViewsWithIds));
    }
    private BusinessCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the included picture binding,
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[8]
            , (FrameLayout) bindings[17]
            , (FrameLayout) bindings[16]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[14]
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[12]
            , (ImageView) bindings[5]
            , (PictureItemBindingBase) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags that were used to locate these views during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(attachmentPreview);
        setRootTag(root);
        // listeners
        mCallback2 = new IndexClickListener(this, 2);
        mCallback1 = new IndexClickListener(this, 1);
        // Replaces the all-ones initial flags with only the full-refresh bit and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending while the included picture binding has unapplied changes, because
        // executeBindings forwards to it.
        if (attachmentPreview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the full-refresh bit; the other bits are 0x1 (included layout changed)
                // and 0x4 (actions listener set).
                mDirtyFlags = 0x8L;
        }
        // Forwarded so the included layout is fully rebound in the same pass.
        attachmentPreview.invalidateAll();
        requestRebind();
    }

    @Override
    public final void onItemClick(int id, @Nullable final View callbackArg_0) {
        // The field is read once into a local, so the null check and the call use the same
        // reference; with no listener set, a click does nothing. Example: the button at slot 2
        // carries index 1 and so calls onAddSaleClick.
        HomeActionListener businessActions = mBusinessActions;
        // businessActions != null
        boolean businessActionsJavaLangObjectNull = false;

        switch(id) {
            case 2: {
                businessActionsJavaLangObjectNull = (businessActions) != (null);
                if (businessActionsJavaLangObjectNull) {
                    businessActions.onAddPurchaseClick();
                }
                break;
            }
            case 1: {
                businessActionsJavaLangObjectNull = (businessActions) != (null);
                if (businessActionsJavaLangObjectNull) {
                    businessActions.onAddSaleClick();
                }
                break;
            }
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedLayout((PictureItemBindingBase) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with field id 0 marks bit 0x1 and returns true to request a rebind;
     * any other id is ignored.
     */
    private boolean onChangeIncludedLayout(PictureItemBindingBase IncludedLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setBusinessActions(@Nullable HomeActionListener BusinessActions) {
        // The listener is read at click time in onItemClick, so no view needs updating. Bit 0x4 is
        // set, but the pass it triggers only forwards to the included binding.
        this.mBusinessActions = BusinessActions;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setHomeViewModel(@Nullable HomeViewModel HomeViewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested.
        this.mHomeViewModel = HomeViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full refresh; passes caused by 0x1 or 0x4 leave them
        // untouched.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
        // Runs the included binding's pending work on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(attachmentPreview);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
