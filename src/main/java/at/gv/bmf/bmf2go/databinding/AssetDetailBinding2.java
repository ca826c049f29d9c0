/*
 * Binds an asset detail screen: a root frame layout plus 47 views found by id, which are handed to
 * the parent binding's fields. It observes no fields and writes no view values, so its work ends
 * at the view lookup in the constructor. The dirty mask only drives hasPendingBindings:
 * invalidateAll sets bit 0x2, and executeBindings clears the mask without touching any view.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

public class AssetDetailBinding2 extends AssetOverviewBinding {

    /**
     * No layouts are included here, so mapBindings only resolves views by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 1 to 47 come from here, and slot
     * 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.mainView, 2);
        sViewsWithIds.put(R.id.deprecateView, 3);
        sViewsWithIds.put(R.id.deprecateDate, 4);
        sViewsWithIds.put(R.id.tipCard, 5);
        sViewsWithIds.put(R.id.tip_title, 6);
        sViewsWithIds.put(R.id.tip_text, 7);
        sViewsWithIds.put(R.id.removeTip, 8);
        sViewsWithIds.put(R.id.viewId, 9);
        sViewsWithIds.put(R.id.assetId, 10);
        sViewsWithIds.put(R.id.assetAmount, 11);
        sViewsWithIds.put(R.id.assetTextBegin, 12);
        sViewsWithIds.put(R.id.assetValue, 13);
        sViewsWithIds.put(R.id.deprecationValue, 14);
        sViewsWithIds.put(R.id.assetDurationEnd, 15);
        sViewsWithIds.put(R.id.assetTextEnd, 16);
        sViewsWithIds.put(R.id.assetValueEnd, 17);
        sViewsWithIds.put(R.id.description, 18);
        sViewsWithIds.put(R.id.assetImage, 19);
        sViewsWithIds.put(R.id.assetLabel, 20);
        sViewsWithIds.put(R.id.assetDescription, 21);
        sViewsWithIds.put(R.id.amount, 22);
        sViewsWithIds.put(R.id.bruttoImage, 23);
        sViewsWithIds.put(R.id.bruttoLabel, 24);
        sViewsWithIds.put(R.id.assetBrutto, 25);
        sViewsWithIds.put(R.id.supplier, 26);
        sViewsWithIds.put(R.id.supplierImage, 27);
        sViewsWithIds.put(R.id.supplierLabel, 28);
        sViewsWithIds.put(R.id.assetSupplier, 29);
        sViewsWithIds.put(R.id.category, 30);
        sViewsWithIds.put(R.id.categoryImage, 31);
        sViewsWithIds.put(R.id.categoryLabel, 32);
        sViewsWithIds.put(R.id.assetCategory, 33);
        sViewsWithIds.put(R.id.privateView, 34);
        sViewsWithIds.put(R.id.privateImage, 35);
        sViewsWithIds.put(R.id.assetPrivateLabel, 36);
        sViewsWithIds.put(R.id.assetPrivate, 37);
        sViewsWithIds.put(R.id.date, 38);
        sViewsWithIds.put(R.id.dateImage, 39);
        sViewsWithIds.put(R.id.dateLabel, 40);
        sViewsWithIds.put(R.id.assetDate, 41);
        sViewsWithIds.put(R.id.duration, 42);
        sViewsWithIds.put(R.id.durationImage, 43);
        sViewsWithIds.put(R.id.durationLabel, 44);
        sViewsWithIds.put(R.id.assetDuration, 45);
        sViewsWithIds.put(R.id.buttonHelpText, 46);
        sViewsWithIds.put(R.id.deprecateAsset, 47);
    }

    private final FrameLayout rootFrame;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AssetDetailBinding2(final DataBindingComponent bindingComponent, final View root) {
        // 48 slots: the root at index 0 plus the 47 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private AssetDetailBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order; the first
        // is slot 22 (amount), the second slot 11 (assetAmount). A wrong index here casts the
        // wrong view into a field and fails with a ClassCastException, or silently swaps views of
        // the same type. The 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[46]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.Button) bindings[47]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            );
        // Slot 0 is the layout root, which has no id in the map above and is found through its
        // binding tag instead.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag now that the view is held in a field.
        this.rootFrame.setTag(null);
        // Marks the root view so this binding can be looked up from it later.
        setRootTag(root);
        // Leaves the binding pending with bit 0x2 until the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count; it contains no nested bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable is ever registered, so no change can be accepted.
        return false;
    }

    @Override
    public void setViewModel(final AssetViewModel viewModel) {
        // Stores the model only; executeBindings reads nothing from it, so no dirty bit is set and
        // no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the whole pass, after which hasPendingBindings returns false
            // until the next invalidateAll.
            mDirtyFlags = 0x0L;
        }
    }
}
