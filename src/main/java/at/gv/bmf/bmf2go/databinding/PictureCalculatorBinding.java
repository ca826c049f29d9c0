/*
 * Concrete binding for the picture/calculator input block. It recolours the amount input and the
 * calculator label, and swaps which of two labels is visible, according to the view model's
 * splitEnabled flag. The constructor maps eleven slots, passes the picture and calculator controls
 * to the superclass, and invalidates. A flag change or a new view model sets a dirty bit;
 * executeBindings then reads the flag once, picks colours and visibilities, and applies them to
 * the four views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public class PictureCalculatorBinding extends AddPurchaseInputBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final FrameLayout pictureContainer;
    @NonNull
    private final TextView calculatorLabel;
    @NonNull
    private final TextView countLabel;
    @NonNull
    private final TextView priceLabel;
    // bit 0: viewModel.splitEnabled changed, bit 1: viewModel set, bit 2: full rebind requested
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.btnTakePicture, 5);
        sViewsWithIds.put(R.id.btnTakePictureText, 6);
        sViewsWithIds.put(R.id.btnPicturePreview, 7);
        sViewsWithIds.put(R.id.picturePreview, 8);
        sViewsWithIds.put(R.id.pictureCount, 9);
        sViewsWithIds.put(R.id.btnShowCalculator, 10);
    }

    public PictureCalculatorBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PictureCalculatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot indices must match sViewsWithIds: 7, 10, 5, 6, 9 and 8 are the id-mapped views,
        // while slot 2 is the tagged amount input.
        super(bindingComponent, root, 1, (FrameLayout) bindings[7], (LinearLayout) bindings[10], (FrameLayout) bindings[5], (TextView) bindings[6], (NumberEditText) bindings[2], (TextView) bindings[9], (ImageView) bindings[8]);
        this.amountInput.setTag(null);
        this.pictureContainer = (FrameLayout) bindings[0];
        this.pictureContainer.setTag(null);
        this.calculatorLabel = (TextView) bindings[1];
        this.calculatorLabel.setTag(null);
        this.countLabel = (TextView) bindings[3];
        this.countLabel.setTag(null);
        this.priceLabel = (TextView) bindings[4];
        this.priceLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reacts only to fieldId 0, the ObservableBoolean's all-properties change. It sets bit 0 so
     * the next executeBindings re-reads splitEnabled.
     */
    private boolean onChangeViewModel(androidx.databinding.ObservableBoolean splitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;

                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is the full-rebind marker. Because executeBindings masks with 7, it
            // forces every view update.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((androidx.databinding.ObservableBoolean) object, fieldId);
    }

    @Override
    public void setViewModel(@Nullable PurchaseInvoiceViewModel variable) {
        // Setting bit 1 makes executeBindings re-read splitEnabled from the new model and
        // re-register the observer on it.
        this.viewModel = variable;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        androidx.databinding.ObservableBoolean splitEnabled = null;
        PurchaseInvoiceViewModel viewModel = this.viewModel;
        long dirtyFlags2 = dirtyFlags & 7L;
        int amountTextColor = 0;
        int calculatorLabelTextColor;
        int countVisible;
        int priceVisible;
        if (dirtyFlags2 != 0L) {
            if (viewModel != null) {
                splitEnabled = viewModel.splitEnabled;
            }
            // Re-registers local field 0 on the current ObservableBoolean, moving observation off
            // any previous model's flag. With a null view model it registers null, so nothing is
            // observed.
            updateRegistration(0, splitEnabled);
            boolean isSplitEnabled;
            // A missing view model or a missing flag counts as split disabled.
            if (splitEnabled != null) {
                isSplitEnabled = splitEnabled.get();
            } else {
                isSplitEnabled = false;
            }
            if (dirtyFlags2 != 0L) {
                long branchFlags;
                long extraFlag;
                if (isSplitEnabled) {
                    branchFlags = dirtyFlags | 0x10L | 0x40L | 0x100L;
                    extraFlag = 1024L;
                } else {
                    branchFlags = dirtyFlags | 8L | 0x20L | 0x80L;
                    extraFlag = 512L;
                }
                dirtyFlags = branchFlags | extraFlag;
            }
            TextView label = this.calculatorLabel;
            calculatorLabelTextColor = isSplitEnabled ? ViewDataBinding.getColorFromResource(label, R.color.earRed) : ViewDataBinding.getColorFromResource(label, R.color.earBlack);
            amountTextColor = isSplitEnabled ? ViewDataBinding.getColorFromResource(this.amountInput, R.color.earRed) : ViewDataBinding.getColorFromResource(this.amountInput, R.color.earBlack);
            // Visibility values are View constants: 0 is VISIBLE and 4 is INVISIBLE, which still
            // keeps the hidden label's space. With split enabled, both texts get earRed, the price
            // label shows and the count label hides. With split disabled, both texts get earBlack
            // and the visibilities are reversed.
            priceVisible = isSplitEnabled ? 0 : 4;
            countVisible = isSplitEnabled ? 4 : 0;
        } else {
            countVisible = 0;
            calculatorLabelTextColor = 0;
            priceVisible = 0;
        }
        // Views are touched only when one of the three low bits is set. With no dirty bits, the
        // zero defaults are never applied.
        if ((dirtyFlags & 7L) != 0L) {
            this.amountInput.setTextColor(amountTextColor);
            this.calculatorLabel.setTextColor(calculatorLabelTextColor);
            this.countLabel.setVisibility(countVisible);
            this.priceLabel.setVisibility(priceVisible);
        }
    }
}
