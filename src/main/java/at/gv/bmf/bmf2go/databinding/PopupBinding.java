/*
 * Binds a card holding a thumbnail, a picture count, an import icon, a text and an options icon.
 * Two views get IndexClickListeners with ids 1 and 2. onItemClick turns those ids into calls on
 * homeItem: id 1 calls onAddExpenseToGroup and id 2 calls onReload. The only dirty bit, 0x4, is
 * set by invalidateAll and makes executeBindings attach both listeners.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;

public class PopupBinding extends HomeTileBinding implements IndexClickListener.ClickHandler
{

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of views without tags to slots 3 to 7.
     */
    private static final SparseIntArray viewsIndices = new SparseIntArray();
    private final TextView pictureCountView;
    private final ImageView pictureImportView;
    private final View.OnClickListener thumbnailClickListener;
    private final View.OnClickListener importClickListener;
    private long dirtyFlags;

    static {
        viewsIndices.put(R.id.popupThumbnail, 3);
        viewsIndices.put(R.id.pictureCount, 4);
        viewsIndices.put(R.id.pictureImport, 5);
        viewsIndices.put(R.id.popupText, 6);
        viewsIndices.put(R.id.options, 7);
    }

    public PopupBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, PopupBinding.includes, PopupBinding.viewsIndices));
    }

    private PopupBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // pictureCountView and pictureImportView come from slots 1 and 2, which the id table does
        // not cover. They are therefore different views from the ones with ids pictureCount and
        // pictureImport, which sit in slots 4 and 5 and go to the parent.
        super(bindingComponent, view, 0, (ImageView)array[7], (TextView)array[4], (ImageView)array[5], (CardView)array[0], (TextView)array[6], (ImageView)array[3]);
        this.dirtyFlags = -1L;
        this.pictureCountView = (TextView)array[1];
        this.pictureCountView.setTag(null);
        this.pictureImportView = (ImageView)array[2];
        this.pictureImportView.setTag(null);
        this.cardRoot.setTag(null);
        this.setRootTag(view);
        this.thumbnailClickListener = new IndexClickListener(this, 1);
        // Id 1 belongs to pictureCountView and id 2 to pictureImportView, which is how onItemClick
        // chooses the call.
        this.importClickListener = new IndexClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(final int sourceId, final View view) {
        switch (sourceId) {
            case 1: {
                if (this.homeItem != null) {
                    this.homeItem.onAddExpenseToGroup();
                    break;
                }
                break;
            }
            case 2: {
                if (this.homeItem != null) {
                    this.homeItem.onReload();
                    break;
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Set only by invalidateAll, so the listeners are attached once per full rebind.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.pictureCountView.setOnClickListener(this.thumbnailClickListener);
            this.pictureImportView.setOnClickListener(this.importClickListener);
        }
    }
}
