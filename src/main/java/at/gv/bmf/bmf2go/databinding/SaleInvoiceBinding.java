/*
 * Binds one sale-input entry: it colours and shows parts of the row from the sale view model's
 * editable flag, and passes a click on one text view to a position listener. Setting the sale view
 * model, a change of its editable observable, or invalidateAll sets bits inside the 0x13 mask.
 * executeBindings then applies red or black text and a visible or invisible view. The item
 * listener and position are only stored and are read when a click arrives through onItemClick, so
 * changing them needs no view update.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.invoice.sale.PositionListener;
import at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public class SaleInvoiceBinding extends AddSaleInputBinding implements IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 12 hold views known only by id. Slots 0 to 4 are tagged views, of which 0, 1,
        // 2 and 4 are kept here and 3 is the amount input.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.btnTakePicture, 5);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.btnTakePictureText, 6);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.btnPicturePreview, 7);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.picturePreview, 8);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.pictureCount, 9);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.tip_card, 10);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.tip_title, 11);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.tip_text, 12);
    }
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView4;
    /**
     * Created once in the constructor and attached to mboundView1 by the first pass after
     * invalidateAll.
     */
    private final View.OnClickListener mCallback1;

    public SaleInvoiceBinding(androidx.databinding.DataBindingComponent componentBinding, View view) {
        // 13 slots: five tagged views plus the eight ids above.
        this(componentBinding, view, ViewDataBinding.mapBindings(componentBinding, view, 13, sIncludes, sViewsWithIds));
    }
    private SaleInvoiceBinding(androidx.databinding.DataBindingComponent componentBinding, View view, Object[] bindings) {
        // 1 observable local field: the editable flag, registered as id 0.
        super(componentBinding, view, 1
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[5]
            , (TextView) bindings[6]
            , (NumberEditText) bindings[3]
            , (TextView) bindings[9]
            , (ImageView) bindings[8]
            , (CardView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            );
        this.amountInput.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(view);
        // listeners
        mCallback1 = new IndexClickListener(this, 1);
        // Sets bit 0x10, the only bit that makes executeBindings attach mCallback1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x10 is also inside the 0x13 mask, so a full refresh recomputes colours and
                // visibility as well as attaching the listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItemViewModel(PositionListener ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            // Bit 0x4 is outside both masks tested in executeBindings, so no view changes;
            // onItemClick reads the field when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setPosition(Integer Position) {
        this.position = Position;
        synchronized(this) {
            // Bit 0x8 likewise triggers no view update; the position is read at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setSaleViewModel(SaleViewModel SaleViewModel) {
        this.saleViewModel = SaleViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside 0x13, so the next pass reads editable again from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the editable observable registered in executeBindings.
                return onChangeSaleViewModelEditable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSaleViewModelEditable(androidx.databinding.ObservableBoolean SaleViewModelEditable, int fieldId) {
        // Only fieldId 0 dirties bit 0x1; other ids return false and request no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SaleViewModel saleViewModel = this.saleViewModel;
        androidx.databinding.ObservableBoolean saleViewModelEditable = null;
        int amountInputTextColor = 0;
        int mboundView2TextColor = 0;
        int mboundView4Visibility = 0;

        // 0x13 = 0x1 editable changed | 0x2 new sale view model | 0x10 full refresh.
        if ((dirtyFlags & 0x13L) != 0) {


                if (saleViewModel != null) {
                    // read saleViewModel.editable
                    saleViewModelEditable = saleViewModel.editable;
                }
                // Registers local field 0 on the current observable, or drops the listener when it
                // is null, so changes from a replaced model stop arriving.
                updateRegistration(0, saleViewModelEditable);

                boolean saleViewModelEditableGet;
                if (saleViewModelEditable != null) {
                    // read saleViewModel.editable.get()
                    saleViewModelEditableGet = saleViewModelEditable.get();
                } else {
                    // A missing model or a missing observable counts as not editable.
                    saleViewModelEditableGet = false;
                }
            if((dirtyFlags & 0x13L) != 0) {
                if(saleViewModelEditableGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read saleViewModel.editable.get() ? @color/earRed : @color/earBlack
                amountInputTextColor = ((saleViewModelEditableGet) ? (ViewDataBinding.getColorFromResource(this.amountInput, at.gv.bmf.bmf2go.R.color.earRed)) : (ViewDataBinding.getColorFromResource(this.amountInput, at.gv.bmf.bmf2go.R.color.earBlack)));
                // read saleViewModel.editable.get() ? View.VISIBLE : View.INVISIBLE
                mboundView4Visibility = ((saleViewModelEditableGet) ? (View.VISIBLE) : (View.INVISIBLE));
                // read saleViewModel.editable.get() ? @color/earRed : @color/earBlack
                mboundView2TextColor = ((saleViewModelEditableGet) ? (ViewDataBinding.getColorFromResource(this.mboundView2, at.gv.bmf.bmf2go.R.color.earRed)) : (ViewDataBinding.getColorFromResource(this.mboundView2, at.gv.bmf.bmf2go.R.color.earBlack)));
        }

        // Example: editable true gives earRed text on amountInput and mboundView2 and VISIBLE for
        // mboundView4. False gives earBlack and INVISIBLE, which hides the view but keeps its
        // space.
        if ((dirtyFlags & 0x13L) != 0) {
            this.amountInput.setTextColor(amountInputTextColor);
            this.mboundView2.setTextColor(mboundView2TextColor);
            this.mboundView4.setVisibility(mboundView4Visibility);
        }
        // Only a pass that follows invalidateAll attaches the listener; later passes leave the one
        // already set.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int viewId, View callbackArg_0) {
        // Both values are read when the click happens, so the latest setPosition and
        // setItemViewModel calls apply without a rebind.
        Integer position = this.position;
        PositionListener itemViewModel = this.itemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = (itemViewModel) != (null);



        // With no listener the click does nothing; a null position is passed on as it is.
        if (itemViewModelJavaLangObjectNull) {

            itemViewModel.onPositionSelected(position);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
