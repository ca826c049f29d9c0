/*
 * Binds a search result row to a PrivateExpenseHolder. Setters store the result, filter and count
 * and mark dirty bits. executeBindings follows result to its category, supplier and private
 * expense and writes their name, name and description into three text views. A click reaches
 * onItemClick through the IndexClickListener, which reports the count and the private expense id
 * to the filter's onItemSelected.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.search.SearchViewModel2;

public class SearchResultItemBinding extends SearchResultBinding4  implements IndexClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Eight ids fill slots 4 to 11. Slots 1 to 3, like the root at slot 0, are found by layout
     * tag, which gives twelve slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.categoryImage, 4);
        sViewsWithIds.put(R.id.amountText, 5);
        sViewsWithIds.put(R.id.date, 6);
        sViewsWithIds.put(R.id.journalId, 7);
        sViewsWithIds.put(R.id.attachmentImage, 8);
        sViewsWithIds.put(R.id.counterImage, 9);
        sViewsWithIds.put(R.id.descriptionLayout, 10);
        sViewsWithIds.put(R.id.descriptionImage, 11);
    }
    // views
    private final FrameLayout mRootLayout;


    private final View.OnClickListener mCallback;
    /**
     * Dirty bits: 0x1 count, 0x2 result, 0x4 filter, 0x8 everything. Only 0x2 and 0x8 (mask 0xa)
     * change the text, and only 0x8 attaches the click listener.
     */
    private long mDirtyFlags = -1L;

    public SearchResultItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SearchResultItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (ImageView) bindings[8]
                , (ImageView) bindings[4]
                , (TextView) bindings[1]
                , (ImageView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[7]
        );
        // subtitleView, nameView and dateView are the tagged views that carry expressions, and
        // their lookup tags are cleared here.
        this.subtitleView.setTag(null);
        this.nameView.setTag(null);
        this.dateView.setTag(null);
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);

        setRootTag(root);
        // The index 1 comes back as itemIndex in onItemClick, where it is ignored.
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
            // Setting only 0x8 still runs every update, because 0x8 is in both masks that
            // executeBindings checks.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setResult(PrivateExpenseHolder Result) {
        this.result = Result;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setFilter(SearchViewModel2 Filter) {
        // The filter and count are read only on click, so their bits just schedule a rebind that
        // changes no view.
        this.filter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setCount(Integer Count) {
        this.count = Count;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int itemIndex, View callbackArg_0) {
        // localize instance fields
        Integer localCount = count;
        SearchViewModel2 localFilter = filter;
        PrivateExpenseHolder localResult = result;

        // A click without a filter or a result does nothing.
        if (localFilter != null && localResult != null) {
            PrivateExpenseEntity localResultPrivateExpense = localResult.getPrivateExpense();
            // only an existing private expense has an id to report
            if (localResultPrivateExpense != null) {
                long privateExpenseId = localResultPrivateExpense.getId();
                // safeUnbox turns a null count into 0. With count null and a private expense whose
                // id is 12, for example, the call is onItemSelected(0, 12).
                localFilter.onItemSelected(safeUnbox(localCount), privateExpenseId);
            }
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String categoryExpenseName = null;
        String supplierName = null;
        SupplierEntity privateExpenseSupplier = null;
        PrivateCategoryEntity privateExpenseCategory = null;
        PrivateExpenseEntity privateExpensePrivateExpenseEntity = null;
        String privateExpensePrivateExpenseEntityDescription = null;
        synchronized(this) {
            // process dirty variables
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass triggers another rebind instead of being dropped.
            mDirtyFlags = 0;
        }
        // read instance fields
        PrivateExpenseHolder localResult = result;

        // read expressions
        if((dirtyFlags & 0xaL) != 0)  {

                // Each link is read only if its parent is non-null. A null result, category,
                // supplier or private expense leaves the matching string null instead of throwing.
                if(localResult != null) {
                    // read result.category
                    privateExpenseCategory = localResult.getCategory();
                    // read result.supplier
                    privateExpenseSupplier = localResult.getSupplier();
                    // read result.privateExpense
                    privateExpensePrivateExpenseEntity = localResult.getPrivateExpense();
                }


                if(privateExpenseCategory != null) {
                    // read result.category.name
                    categoryExpenseName = privateExpenseCategory.getName();
                }
                if(privateExpenseSupplier != null) {
                    // read result.supplier.name
                    supplierName = privateExpenseSupplier.getName();
                }

                if(privateExpensePrivateExpenseEntity != null) {
                    // read result.privateExpense.description
                    privateExpensePrivateExpenseEntityDescription = privateExpensePrivateExpenseEntity.getDescription();
                }
        }

        // visit the expressions
        if((dirtyFlags & 0xaL) != 0)  {
            // subtitleView shows the category name, nameView the supplier name, and dateView the
            // private expense description.
            TextViewBindingAdapter.setText(this.subtitleView, categoryExpenseName);
            TextViewBindingAdapter.setText(this.nameView, supplierName);
            TextViewBindingAdapter.setText(this.dateView, privateExpensePrivateExpenseEntityDescription);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs on the first pass and after invalidateAll, attaching the same listener instance
            // each time.
            this.mRootLayout.setOnClickListener(mCallback);
        }
    }
}
