/*
 * Wires the click targets of a purchase date tip card. Three IndexClickListener instances, each
 * with its own callback id, feed onItemClick, which dispatches either to an ActionCallback handler
 * or to the PurchaseInvoiceViewModel. The listeners are attached once, on the invalidate bit, and
 * look up the handler and view model only when a click happens, so setting either later still
 * takes effect without reattaching. No observable fields are registered, and executeBindings acts
 * only on the invalidate bit.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.base.listener.ActionCallback;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class PurchaseTipBinding extends AddPurchaseCalendarBinding implements IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    /**
     * Callback id 2, routed to handler.onCancel; attached to the container.
     */
    private final View.OnClickListener dateClickListener;
    /**
     * Callback id 3, routed to viewModel.onChangeDateClick; attached to the button.
     */
    private final View.OnClickListener changeDateClickListener;
    /**
     * Callback id 1, routed to handler.onConfirm; attached to titleView.
     */
    private final View.OnClickListener confirmClickListener;
    private final TextView titleView;
    private final ScrollView scrollView;
    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 4.
     */
    private long dirtyFlags = -1;

    public PurchaseTipBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 is the scroll view root, 1 the title, 2 the container and 3 the button; 4
        // to 9 are looked up by id in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    private PurchaseTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields; none of these views reads model data.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (LinearLayout) bindings[2]
                , (MaterialCalendarView) bindings[9]
                , (LinearLayout) bindings[7]
                , (AppCompatCheckBox) bindings[8]
                , (CardView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
        );
        this.button.setTag(null);
        this.container.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // The listeners are final and built here, before invalidateAll, so they exist when the
        // first pass attaches them.
        this.dateClickListener = new IndexClickListener(this, 2);
        this.changeDateClickListener = new IndexClickListener(this, 3);
        this.confirmClickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(ActionCallback Handler) {
        this.handler = Handler;
        synchronized (this) {
            // Bit 2 leads to no view update; the handler is read only when a click happens.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        // The ids match those given to the listeners in the constructor; any other id does
        // nothing.
        switch (callbackId) {
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                // A click before setHandler does nothing.
                if (handlerJavaLangObjectNull) {
                    handler.onConfirm();
                }
                break;
            }
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onCancel();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click before setViewModel is ignored.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onChangeDateClick();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(PurchaseInvoiceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 1 alone leads to no view update; the view model is read at click time.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full invalidate attaches the listeners. Example: after setHandler the flags are
        // 2, and 2 & 4 == 0, so nothing is reattached.
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(changeDateClickListener);
            this.container.setOnClickListener(dateClickListener);
            this.titleView.setOnClickListener(confirmClickListener);
        }
    }

    // flag mapping
    //         flag 0 (0x1L): viewModel
    //         flag 1 (0x2L): handler
    //         flag 2 (0x4L): invalidateAll
    // flag mapping end

    static {
        viewIds = new SparseIntArray();
        // Slot 4 is the tip card, 5 the title, 6 the text, 7 and 8 the date options and 9 the
        // calendar, matching the casts in the constructor.
        viewIds.put(R.id.tip_card, 4);
        viewIds.put(R.id.tip_title, 5);
        viewIds.put(R.id.tip_text, 6);
        viewIds.put(R.id.changeOperationDate, 7);
        viewIds.put(R.id.otherOperationDate, 8);
        viewIds.put(R.id.calendarView, 9);
    }
}
