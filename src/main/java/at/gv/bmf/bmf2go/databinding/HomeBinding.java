/*
 * Binds the home screen: the buttons at slots 1 and 2 get click listeners that forward to the
 * HomeActions set through setSummaryViewModel, the first calling onCameraRequest and the second
 * onAddExpense. All other views are only mapped by id for the base class. No observable fields are
 * watched, so the only binding work is attaching the two listeners on a full invalidation. The
 * actions object is read at click time, so replacing it takes effect on the next click without
 * rebinding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.home.HomeFragment2;
import at.gv.bmf.bmf2go.ui.home.HomeViewModel;

public class HomeBinding extends HomePrivateBinding implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Seventeen id-only views fill slots 3 to 19; with the root at 0 and the two buttons at 1
        // and 2, this gives the twenty slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.attachments, 4);
        sViewsWithIds.put(R.id.containerForecast, 5);
        sViewsWithIds.put(R.id.forecastLabelPrefix, 6);
        sViewsWithIds.put(R.id.forecastLabelPositiv, 7);
        sViewsWithIds.put(R.id.forecastLabelNegativ, 8);
        sViewsWithIds.put(R.id.forecastLabelSuffix, 9);
        sViewsWithIds.put(R.id.taxCredit, 10);
        sViewsWithIds.put(R.id.forecastLabelNoForecast, 11);
        sViewsWithIds.put(R.id.activateTaxForecast, 12);
        sViewsWithIds.put(R.id.divider, 13);
        sViewsWithIds.put(R.id.familyBonus, 14);
        sViewsWithIds.put(R.id.lastUpdate, 15);
        sViewsWithIds.put(R.id.familyBonusValue, 16);
        sViewsWithIds.put(R.id.guideline, 17);
        sViewsWithIds.put(R.id.cameraHolder, 18);
        sViewsWithIds.put(R.id.buttonHolder, 19);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;
    /**
     * First bound button, wired to mCallback1; the second is wired to mCallback2.
     */
    @NonNull
    private final Button mBoundView1;
    @NonNull
    private final Button mBoundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public HomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[12]
            , (RelativeLayout) bindings[4]
            , (FrameLayout) bindings[19]
            , (FrameLayout) bindings[18]
            , (ConstraintLayout) bindings[5]
            , (View) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (Guideline) bindings[17]
            , (TextView) bindings[15]
            , (ImageView) bindings[3]
            , (TextView) bindings[10]
            );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mBoundView1 = (Button) bindings[1];
        this.mBoundView1.setTag(null);
        this.mBoundView2 = (Button) bindings[2];
        this.mBoundView2.setTag(null);
        setRootTag(root);
        // The two listeners differ only by index; onItemClick handles positions 1 and 2, matching
        // mCallback1 and mCallback2.
        this.mCallback1 = new IndexClickListener(this, 1);
        this.mCallback2 = new IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only one executeBindings tests, so the listeners are attached on
                // this first pass and on any later full invalidation.
                mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0 above), so every change reports nothing.
        return false;
    }

    @Override
    public void setSummaryViewModel(@Nullable HomeFragment2.HomeActions SummaryViewModel) {
        // Sets bit 0x2 and requests a rebind; executeBindings ignores that bit, and the new
        // actions object is picked up when a button is clicked.
        this.summaryViewModel = SummaryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setAccountViewModel(@Nullable HomeViewModel AccountViewModel) {
        // Only stored: no flag is set and no rebind is requested, since no binding step reads this
        // view model.
        this.accountViewModel = AccountViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setSummaryViewModel alone the flags are 0x2, this test fails, and the
        // already attached listeners stay.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mBoundView1.setOnClickListener(mCallback1);
            this.mBoundView2.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    @SuppressWarnings("RedundantCast")
    public final void onItemClick(int position, View callbackArg_0) {
        // Position 1 comes from the first button and 2 from the second; any other position does
        // nothing.
        switch(position) {
            case 1: {
                // summaryViewModel
                HomeFragment2.HomeActions summaryViewModel = this.summaryViewModel;
                // summaryViewModel != null
                boolean summaryViewModelJavaLangObjectNull = false;

                // With no actions object set, the click is ignored.
                summaryViewModelJavaLangObjectNull = (summaryViewModel) != (null);
                if (summaryViewModelJavaLangObjectNull) {




                    summaryViewModel.onCameraRequest();
                }
                break;
            }
            case 2: {
                // summaryViewModel
                HomeFragment2.HomeActions summaryViewModel = this.summaryViewModel;
                // summaryViewModel != null
                boolean summaryViewModelJavaLangObjectNull = false;

                summaryViewModelJavaLangObjectNull = (summaryViewModel) != (null);
                if (summaryViewModelJavaLangObjectNull) {




                    summaryViewModel.onAddExpense();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): summaryViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
