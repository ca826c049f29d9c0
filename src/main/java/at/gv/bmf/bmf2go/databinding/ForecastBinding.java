/*
 * Binds the tax forecast overview, which holds six included forecast rows under the view at slot 1
 * plus 28 views mapped by id. The six row bindings go to the superclass, are attached as contained
 * bindings, and act as local fields 0 to 5, so a change reported for one of them sets its own
 * dirty bit. invalidateAll, hasPendingBindings and executeBindings each fan out to the six rows.
 * The outer binding therefore forces, reports and runs the rows' pending work while setting no
 * view properties of its own.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ForecastBinding extends ForecastOverviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 36 to match the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        // The six row layouts are included under the view at slot 1 and land in slots 2 to 7, each
        // as its own binding object.
        sIncludes.setIncludes(1
            , new String[]{"list_item_forecast", "list_item_forecast", "list_item_forecast", "list_item_forecast", "list_item_forecast", "list_item_forecast"}
            , new int[]{2, 3, 4, 5, 6, 7}
            , new int[]{R.layout.list_item_forecast, R.layout.list_item_forecast, R.layout.list_item_forecast, R.layout.list_item_forecast, R.layout.list_item_forecast, R.layout.list_item_forecast});
        // The remaining views with ids fill slots 8 to 35; slot 0 is the root frame.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noData, 8);
        sViewsWithIds.put(R.id.mainView, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.fiscalYearView, 11);
        sViewsWithIds.put(R.id.activateTaxForecast, 12);
        sViewsWithIds.put(R.id.forecastItemsOnline, 13);
        sViewsWithIds.put(R.id.forecastLabels, 14);
        sViewsWithIds.put(R.id.forecastLabelPrefix, 15);
        sViewsWithIds.put(R.id.forecastLabelPositiv, 16);
        sViewsWithIds.put(R.id.forecastLabelNegativ, 17);
        sViewsWithIds.put(R.id.forecastLabelSuffix, 18);
        sViewsWithIds.put(R.id.bonusContainer, 19);
        sViewsWithIds.put(R.id.familyBonus, 20);
        sViewsWithIds.put(R.id.forecastItemsOffline, 21);
        sViewsWithIds.put(R.id.forecastLabelNoForecast, 22);
        sViewsWithIds.put(R.id.forecastLabelLastForecastDate, 23);
        sViewsWithIds.put(R.id.forecastLabelReceiptCount, 24);
        sViewsWithIds.put(R.id.forecastOfflineLabels, 25);
        sViewsWithIds.put(R.id.forecastOfflineLabelPositiv, 26);
        sViewsWithIds.put(R.id.forecastOfflineLabelNegativ, 27);
        sViewsWithIds.put(R.id.forecastLabelLastForecastAmount, 28);
        sViewsWithIds.put(R.id.offlineBonusContainer, 29);
        sViewsWithIds.put(R.id.familyOfflineBonusLabel, 30);
        sViewsWithIds.put(R.id.familyOfflineBonus, 31);
        sViewsWithIds.put(R.id.forecastButtonShowInfo, 32);
        sViewsWithIds.put(R.id.existing_children, 33);
        sViewsWithIds.put(R.id.childrenHolder, 34);
        sViewsWithIds.put(R.id.addchild, 35);
    }
    // views
    private final android.widget.FrameLayout mboundView1;

    public ForecastBinding(androidx.databinding.DataBindingComponent componentBinding, View view) {
        // 36 slots: the root, the row container, six rows and the 28 ids above.
        this(componentBinding, view, ViewDataBinding.mapBindings(componentBinding, view, 36, sIncludes, sViewsWithIds));
    }
    private ForecastBinding(androidx.databinding.DataBindingComponent componentBinding, View view, Object[] bindings) {
        // 6 is the number of observable local fields, one per included row, matching the six cases
        // in onFieldChange.
        super(componentBinding, view, 6
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[35]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[1]
            , (at.gv.bmf.bmf2go.databinding.DetailRowBinding2) bindings[7]
            , (android.widget.TextView) bindings[33]
            , (at.gv.bmf.bmf2go.databinding.DetailRowBinding2) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.Button) bindings[32]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (at.gv.bmf.bmf2go.databinding.DetailRowBinding2) bindings[6]
            , (at.gv.bmf.bmf2go.databinding.DetailRowBinding2) bindings[4]
            , (android.widget.LinearLayout) bindings[29]
            , (at.gv.bmf.bmf2go.databinding.DetailRowBinding2) bindings[5]
            , (at.gv.bmf.bmf2go.databinding.DetailRowBinding2) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            );
        // layoutThird, like the root frame, has its layout tag cleared once it has been mapped.
        this.layoutThird.setTag(null);
        // A contained row takes this binding as its parent, so a rebind the row requests is routed
        // through the outer binding.
        setContainedBinding(this.infoRowFirst);
        setContainedBinding(this.infoRowSecond);
        this.mboundView1 = (android.widget.FrameLayout) bindings[0];
        this.mboundView1.setTag(null);
        setContainedBinding(this.infoRowThird);
        setContainedBinding(this.infoRowFourth);
        setContainedBinding(this.infoRowFifth);
        setContainedBinding(this.infoRowSixth);
        setRootTag(view);
        // Sets the outer bit 0x80 and also invalidates all six rows, so the first pass runs every
        // row's full binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x80 lies above the six change bits 0x1 to 0x20, so invalidation and row changes
                // never share a bit.
                mDirtyFlags = 0x80L;
        }
        // Each row is marked stale as well, so the executeBindingsOn calls in the next pass run
        // complete row updates.
        this.infoRowSixth.invalidateAll();
        this.infoRowSecond.invalidateAll();
        this.infoRowFourth.invalidateAll();
        this.infoRowFifth.invalidateAll();
        this.infoRowThird.invalidateAll();
        this.infoRowFirst.invalidateAll();
        // Requested after all rows are marked, so one pass covers the outer binding and every row.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A row with pending work counts as pending here even when the outer flags are clear; the
        // first true skips the remaining checks.
        if (infoRowSixth.hasPendingBindings()) {
            return true;
        }
        if (infoRowSecond.hasPendingBindings()) {
            return true;
        }
        if (infoRowFourth.hasPendingBindings()) {
            return true;
        }
        if (infoRowFifth.hasPendingBindings()) {
            return true;
        }
        if (infoRowThird.hasPendingBindings()) {
            return true;
        }
        if (infoRowFirst.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 5 map to dirty bits 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20, that is 1 <<
        // localFieldId.
        switch (localFieldId) {
            case 0 :
                return onChangeItem0((at.gv.bmf.bmf2go.databinding.DetailRowBinding2) object, fieldId);
            case 1 :
                return onChangeItem1((at.gv.bmf.bmf2go.databinding.DetailRowBinding2) object, fieldId);
            case 2 :
                return onChangeItem2((at.gv.bmf.bmf2go.databinding.DetailRowBinding2) object, fieldId);
            case 3 :
                return onChangeItem3((at.gv.bmf.bmf2go.databinding.DetailRowBinding2) object, fieldId);
            case 4 :
                return onChangeItem4((at.gv.bmf.bmf2go.databinding.DetailRowBinding2) object, fieldId);
            case 5 :
                return onChangeItem5((at.gv.bmf.bmf2go.databinding.DetailRowBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem0(at.gv.bmf.bmf2go.databinding.DetailRowBinding2 Item0, int fieldId) {
        // Only fieldId 0 marks the row as changed; any other id returns false, and the base class
        // then requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem1(at.gv.bmf.bmf2go.databinding.DetailRowBinding2 Item1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem2(at.gv.bmf.bmf2go.databinding.DetailRowBinding2 Item2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem3(at.gv.bmf.bmf2go.databinding.DetailRowBinding2 Item3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem4(at.gv.bmf.bmf2go.databinding.DetailRowBinding2 Item4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem5(at.gv.bmf.bmf2go.databinding.DetailRowBinding2 Item5, int fieldId) {
        // Example: local id 5 with fieldId 0 sets bit 0x20, making mDirtyFlags nonzero, so
        // hasPendingBindings answers true until the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The outer binding evaluates no expressions, so its flags are cleared without being
            // read.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each row's pending pass. The order sixth, second, fourth, fifth,
        // third, first is the same as in invalidateAll and hasPendingBindings.
        executeBindingsOn(infoRowSixth);
        executeBindingsOn(infoRowSecond);
        executeBindingsOn(infoRowFourth);
        executeBindingsOn(infoRowFifth);
        executeBindingsOn(infoRowThird);
        executeBindingsOn(infoRowFirst);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
