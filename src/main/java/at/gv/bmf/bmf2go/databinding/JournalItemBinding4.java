/*
 * Binds a journal row. Setters store an invoice, amount, quantity, position and callback and mark
 * dirty bits. executeBindings shows the invoice's category and counterparty in two text views and
 * attaches the click listener on a full rebind. A click goes through IndexClickListener to
 * onItemClick, which passes the stored numbers and the invoice id to the callback's
 * onRangeChanged. Every other view is only found and handed to the superclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;

public class JournalItemBinding4 extends ExportItemBinding2  implements IndexClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Nine ids fill slots 3 to 11. Slots 1 and 2, like the root at slot 0, are found by layout tag
     * instead, which gives twelve slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.categoryImage, 3);
        sViewsWithIds.put(R.id.amountText, 4);
        sViewsWithIds.put(R.id.date, 5);
        sViewsWithIds.put(R.id.journalId, 6);
        sViewsWithIds.put(R.id.deleteJournalId, 7);
        sViewsWithIds.put(R.id.deleteDate, 8);
        sViewsWithIds.put(R.id.attachmentImage, 9);
        sViewsWithIds.put(R.id.checkboxContainer, 10);
        sViewsWithIds.put(R.id.checkbox, 11);
    }
    // views
    private final FrameLayout mRootLayout;


    private final View.OnClickListener mCallback;
    /**
     * Dirty bits: 0x1 invoice, 0x2 amount, 0x4 position, 0x8 quantity, 0x10 viewModel, 0x20
     * everything. Only 0x1 and 0x20 lead to view changes.
     */
    private long mDirtyFlags = -1L;

    public JournalItemBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private JournalItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[9]
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
                , (CheckBox) bindings[11]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
        );
        // subtitleView and dateView are the views with expressions, and their lookup tags are
        // cleared here.
        this.subtitleView.setTag(null);
        this.dateView.setTag(null);
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);

        setRootTag(root);
        // The index 1 comes back as itemIndex in onItemClick, which does not inspect it.
        mCallback = new IndexClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x20 is enough, because 0x20 is part of both masks in executeBindings.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAmount(Integer Amount) {
        // amount, quantity and position appear only in the click callback, so their bits just
        // schedule a rebind that changes no view.
        this.amount = Amount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setInvoice(JournalEntity Invoice) {
        this.invoice = Invoice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ExportCallback ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int itemIndex, View callbackArg_0) {
        // localize instance fields
        JournalEntity localInvoice = invoice;
        Integer localAmount = amount;
        Integer localQuantity = quantity;
        ExportCallback localViewModel = viewModel;
        Integer localPosition = position;

        // A click does nothing unless both the callback and the invoice are set. For example, with
        // amount 2, quantity null, position 5 and an invoice whose id is 40, the call is
        // onRangeChanged(2, null, 5, 40).
        boolean androidDatabindingJavaLangObjectNotNull = (localViewModel) != (null);
        if (androidDatabindingJavaLangObjectNotNull) {
            boolean javaLangObjectNullAtGvBmfBmf2goStorageDbEntityJournalEntityNull = (localInvoice) != (null);
            if (javaLangObjectNullAtGvBmfBmf2goStorageDbEntityJournalEntityNull) {
                long comAndroidDatabindingJavaLangObjectNotNullLocalInvoiceId = localInvoice.getId();
                localViewModel.onRangeChanged(localAmount, localQuantity, localPosition, comAndroidDatabindingJavaLangObjectNotNullLocalInvoiceId);
            }
        }
    }
    @Override
    public void setQuantity(Integer Quantity) {
        this.quantity = Quantity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setPosition(Integer Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String invoiceCounterParty = null;
        String invoiceCategory = null;
        synchronized(this) {
            // process dirty variables
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a setter that runs during this
            // pass sets a new bit and triggers another rebind.
            mDirtyFlags = 0;
        }
        // read instance fields
        JournalEntity localInvoice = invoice;

        // read expressions
        if((dirtyFlags & 0x21L) != 0)  {

                // A null invoice leaves both strings null, and null is then passed to both text
                // views.
                if(localInvoice != null) {
                    // read localInvoice.category
                    invoiceCategory = localInvoice.getCategory();
                    // read localInvoice.counterParty
                    invoiceCounterParty = localInvoice.getCounterParty();
                }
        }

        // visit the expressions
        if((dirtyFlags & 0x21L) != 0)  {
            // subtitleView receives the category and dateView receives the counterparty; the view
            // names do not match what they display.
            TextViewBindingAdapter.setText(this.subtitleView, invoiceCategory);
            TextViewBindingAdapter.setText(this.dateView, invoiceCounterParty);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Runs on the first pass and after invalidateAll, reattaching the same listener
            // instance.
            this.mRootLayout.setOnClickListener(mCallback);
        }
    }
}
