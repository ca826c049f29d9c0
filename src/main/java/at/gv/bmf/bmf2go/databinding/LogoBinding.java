/*
 * Binds a start screen with a login button and a register button inside a constraint layout. Each
 * button gets its own IndexClickListener, and every tap lands in onItemClick, which forwards the
 * view to the single clickListener set through setClickListener. Bit 0x1 marks a new listener and
 * 0x2 a full rebind. executeBindings acts only on the full-rebind bit and attaches the two index
 * listeners then.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;

public class LogoBinding extends WelcomeNewOrExistingBinding implements IndexClickListener.ClickHandler
{

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of views without tags to slots 3 to 7. Slots 0 to 2 hold the root and the two
     * buttons, which are found by their tags.
     */
    private static final SparseIntArray viewsIndices = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private long dirtyFlags;

    static {
        viewsIndices.put(R.id.logoContainer, 3);
        viewsIndices.put(R.id.logo, 4);
        viewsIndices.put(R.id.logoLabel, 5);
        viewsIndices.put(R.id.container, 6);
        viewsIndices.put(R.id.buttonHolder, 7);
    }

    public LogoBinding(final DataBindingComponent bindingComponent, final View view) {
        // Eight slots in total: the root, two buttons, then the five views mapped by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, LogoBinding.includes, LogoBinding.viewsIndices));
    }

    private LogoBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Arguments follow the parent constructor's parameter order, not slot order. Slots 1 and 2
        // become buttonLogin and buttonRegister.
        super(bindingComponent, view, 0, (Button)array[1], (Button)array[2], (View)array[7], (LinearLayout)array[6], (ImageView)array[4], (ConstraintLayout)array[3], (TextView)array[5]);
        this.dirtyFlags = -1L;
        this.buttonLogin.setTag(null);
        this.buttonRegister.setTag(null);
        this.rootLayout = (ConstraintLayout)array[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Ids 1 and 2 tell onItemClick which button was tapped.
        this.firstClickListener = new IndexClickListener(this, 1);
        this.secondClickListener = new IndexClickListener(this, 2);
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
            // 0x2 is the only bit executeBindings tests, so this is what makes the listeners get
            // attached.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(final View.OnClickListener clickListener) {
        // Bit 0x1 is never tested in executeBindings. No new listener needs attaching, because
        // onItemClick reads clickListener at tap time.
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int sourceId, final View view) {
        // Both ids forward to the same listener with the tapped view, so the receiver can tell
        // login from register only by that view. A null listener or an unknown id makes the tap do
        // nothing.
        switch (sourceId) {
            case 1: {
                if (this.clickListener != null) {
                    this.clickListener.onClick(view);
                    break;
                }
                break;
            }
            case 2: {
                if (this.clickListener != null) {
                    this.clickListener.onClick(view);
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
        // Runs on the first pass after construction and after each later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.buttonLogin.setOnClickListener(this.firstClickListener);
            this.buttonRegister.setOnClickListener(this.secondClickListener);
        }
    }
}
