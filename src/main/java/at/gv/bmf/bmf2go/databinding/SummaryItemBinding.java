/*
 * Concrete binding for a fiscal-year summary row. It shows the FiscalYearEntity's year in the
 * title text, styles that text by the expanded flag, and turns a tap on the root into
 * OnMonthClickListener.onMonthClick with the stored count and the entity's id. Setters store into
 * superclass fields and OR in a dirty bit (count 1, receipt 2, detail 4, expanded 8), while bit 16
 * means a full rebind. Count and detail are read only at click time, so they change no view.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

public class SummaryItemBinding extends JournalDetailBinding implements ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id map: both slots are found by binding tags, with slot 0 the root LinearLayout
     * and slot 1 the title text.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mRoot;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags;

    public SummaryItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private SummaryItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindingComponent) {
        super(dataBindingComponent, view, 0, (TextView) bindingComponent[1]);
        mDirtyFlags = -1L;
        mRoot = (LinearLayout) bindingComponent[0];
        mRoot.setTag(null);
        titleText.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so that the requested pass attaches a non-null listener to
        // the root.
        clickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDetail(OnMonthClickListener monthTotal) {
        super.detail = monthTotal;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setCount(Integer monthTotal) {
        super.count = monthTotal;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setExpanded(Boolean firstEntry) {
        super.expanded = firstEntry;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        Integer count = this.count;
        FiscalYearEntity receipt = this.receipt;
        OnMonthClickListener listener = this.detail;
        boolean clickHandlerNonnull = listener != null;
        boolean receiptNonnull = receipt != null;
        // A tap is ignored unless a listener and a receipt are set; count is passed on as an
        // Integer and may be null.
        if (clickHandlerNonnull && receiptNonnull) {
            long fiscalYearId = receipt.getId();
            listener.onMonthClick(count, fiscalYearId);
        }
    }

    @Override
    public void setReceipt(FiscalYearEntity fiscalYearEntity) {
        super.receipt = fiscalYearEntity;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FiscalYearEntity receipt = this.receipt;
        Boolean firstEntry = this.expanded;
        String year = null;
        float textSize = 0.0F;
        int textAppearance = 0;
        // Mask 18 is receipt bit 2 plus full bit 16, so the year text is recomputed only after
        // setReceipt or a full rebind.
        long receiptDirty = dirtyFlags & 18L;
        if (receiptDirty != 0) {
            // A null receipt shows "0"; otherwise the year int is printed in decimal.
            year = Integer.toString(receipt != null ? receipt.getYear() : 0);
        }
        // Mask 24 is expanded bit 8 plus full bit 16.
        long expandedDirty = dirtyFlags & 24L;
        if (expandedDirty != 0) {
            // safeUnbox maps a null expanded flag to false, so an unset flag gives the small size
            // and the Dark_Small appearance; true gives the medium size and the Bold appearance.
            boolean firstEntryBool = ViewDataBinding.safeUnbox(firstEntry);
            if (expandedDirty != 0) {
                dirtyFlags |= firstEntryBool ? 64L : 32L;
                dirtyFlags |= firstEntryBool ? 256L : 128L;
            }
            textAppearance = firstEntryBool ? R.style.TextAppearance_AppTheme_ListItem_Bold : R.style.TextAppearance_AppTheme_ListItem_Dark_Small;
            // getDimension returns pixels, which TextViewBindingAdapter.setTextSize then applies
            // as a pixel size.
            textSize = titleText.getResources().getDimension(firstEntryBool ? R.dimen.text_size_medium : R.dimen.text_size_small);
        }
        if ((dirtyFlags & 16L) != 0) {
            // The listener is attached only on a full rebind.
            mRoot.setOnClickListener(clickListener);
        }
        if (expandedDirty != 0) {
            TextViewBindingAdapter.setTextSize(titleText, textSize);
            titleText.setTextAppearance(textAppearance);
        }
        if (receiptDirty != 0) {
            TextViewBindingAdapter.setText(titleText, year);
        }
    }
}
