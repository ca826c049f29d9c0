/*
 * Drives a welcome quick check screen with a header checkbox image, a subtitle text, an action
 * button and six included list items bound as ImageFrameBinding children. An ObservableBoolean set
 * through setChecked decides which checkbox drawable the header shows and whether the action
 * button is enabled. When that boolean changes, onFieldChange marks bit 0x1 and the next
 * executeBindings applies it. Clicks on the three views go through IndexClickListener instances
 * with ids 1 to 3 to onItemClick, which forwards them to the OnClickListener given to
 * setClickListener. Invalidation, pending checks and bindings passes also cover all six child
 * bindings.
 */
package at.gv.bmf.bmf2go.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.ui.click.IndexClickListener;

public class QuickCheckBindingImpl extends WelcomeQuickCheckFragmentBinding implements IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares 19 slots. Slot 1, the list container, includes six copies of
        // list_item_quick_check at slots 5 to 10, and slots 11 to 18 are the id-mapped views
        // below. Slots 0 and 2 to 4 are views found by binding tags, which the constructor clears.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, new String[]{"list_item_quick_check", "list_item_quick_check", "list_item_quick_check", "list_item_quick_check", "list_item_quick_check", "list_item_quick_check"},
                new int[]{5, 6, 7, 8, 9, 10},
                new int[]{at.gv.bmf.bmf2go.R.layout.list_item_quick_check, at.gv.bmf.bmf2go.R.layout.list_item_quick_check, at.gv.bmf.bmf2go.R.layout.list_item_quick_check,
                        at.gv.bmf.bmf2go.R.layout.list_item_quick_check, at.gv.bmf.bmf2go.R.layout.list_item_quick_check, at.gv.bmf.bmf2go.R.layout.list_item_quick_check});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.logoContainer, 11);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.logo, 12);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.logoLabel, 13);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.scrollView, 14);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.btnConfirm, 15);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.description, 16);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.buttonContainer, 17);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.buttonHolder, 18);
    }
    /**
     * Parent of the six included items; the superclass has no field for it, so it is held here.
     */
    private final LinearLayout listContainer;
    /**
     * Each callback is created once and reused. The index given to IndexClickListener is the
     * sourceId that onItemClick later receives.
     */
    private final android.view.View.OnClickListener callbackTwo;
    private final android.view.View.OnClickListener callbackThree;
    private final android.view.View.OnClickListener callbackOne;

    // Pending update bits: 0x1 model, 0x2-0x40 included items, 0x80 click handler, 0x100 one-time listener setup
    private long mDirtyFlags = -1L;

    public QuickCheckBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 19 must match the slot count declared for sIncludes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private QuickCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields are reserved. setChecked registers the ObservableBoolean at index 0,
        // and onFieldChange also has cases 1 to 6 for ImageFrameBinding objects. The included
        // items are passed in slot order 9, 10, 5, 6, 7, 8 to match the superclass parameters.
        super(bindingComponent, root, 7
                , (LinearLayout) bindings[15]
                , (Button) bindings[4]
                , (LinearLayout) bindings[17]
                , (FrameLayout) bindings[18]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[16]
                , (TextView) bindings[3]
                , (ImageView) bindings[12]
                , (ConstraintLayout) bindings[11]
                , (TextView) bindings[13]
                , (ImageFrameBinding) bindings[9]
                , (ImageFrameBinding) bindings[10]
                , (ImageFrameBinding) bindings[5]
                , (ImageFrameBinding) bindings[6]
                , (ImageFrameBinding) bindings[7]
                , (ImageFrameBinding) bindings[8]
                , (NestedScrollView) bindings[14]
                );
        // Clears the binding tags by which mapBindings found these views, freeing them for other
        // use.
        this.actionButton.setTag(null);
        this.headerImage.setTag(null);
        this.cardLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.listContainer = (LinearLayout) bindings[1];
        this.listContainer.setTag(null);

        // Dependencies
        setContainedBinding(this.itemOne);
        // Makes this binding the container of each item, so a rebind requested by an item is run
        // through this binding's pass.
        setContainedBinding(this.itemTwo);
        setContainedBinding(this.itemThree);
        setContainedBinding(this.itemFour);
        setContainedBinding(this.itemFive);
        setContainedBinding(this.itemSix);

        // Data bindings and Listeners
        setRootTag(root);
        // Created before invalidateAll so they exist when the first pass attaches them.
        this.callbackTwo = new IndexClickListener(this, 2);
        this.callbackThree = new IndexClickListener(this, 3);
        this.callbackOne = new IndexClickListener(this, 1);
        invalidateAll();
    }

    /**
     * @see ViewDataBinding#hasPendingBindings()
     */
    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags first. Otherwise the screen is pending as soon as any one of the
        // six items is.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.itemThree.hasPendingBindings()) {
            return true;
        }
        if (this.itemFour.hasPendingBindings()) {
            return true;
        }
        if (this.itemFive.hasPendingBindings()) {
            return true;
        }
        if (this.itemSix.hasPendingBindings()) {
            return true;
        }
        if (this.itemOne.hasPendingBindings()) {
            return true;
        }
        if (this.itemTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * @see ViewDataBinding#invalidateAll()
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0x100 is set, but executeBindings tests 0x101, so a full invalidate
                // also refreshes the checkbox image and the button state from the current model.
                mDirtyFlags = 0x100L;
        }
        // Each item is invalidated too, so the next pass rebinds all of them.
        this.itemThree.invalidateAll();
        this.itemFour.invalidateAll();
        this.itemFive.invalidateAll();
        this.itemSix.invalidateAll();
        this.itemOne.invalidateAll();
        this.itemTwo.invalidateAll();
        requestRebind();
    }

    private boolean onChangeViewData(androidx.databinding.ObservableBoolean ObservableModel, int fieldId) {
        // An ObservableBoolean reports its set calls with field id 0, so only that id marks the
        // model bit. Any other id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeAmountState(ImageFrameBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDateState(ImageFrameBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitleState(ImageFrameBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIconState(ImageFrameBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLabelState(ImageFrameBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeValueState(ImageFrameBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * @see ViewDataBinding#onFieldChange(int, Object, int)
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that was passed to updateRegistration; setChecked uses index
        // 0. An unknown index returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewData((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIconState((ImageFrameBinding) object, fieldId);
            case 2:
                return onChangeValueState((ImageFrameBinding) object, fieldId);
            case 3:
                return onChangeAmountState((ImageFrameBinding) object, fieldId);
            case 4:
                return onChangeTitleState((ImageFrameBinding) object, fieldId);
            case 5:
                return onChangeLabelState((ImageFrameBinding) object, fieldId);
            case 6:
                return onChangeDateState((ImageFrameBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setChecked(androidx.databinding.ObservableBoolean ObservableModel) {
        // Stops listening to any previous observable and starts listening to this one, so later
        // set calls on it reach onFieldChange. Passing null only unregisters, and the next pass
        // reads it as unchecked.
        updateRegistration(0, ObservableModel);
        this.observableModel = ObservableModel;
        synchronized (this) {
                mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding. requestRebind then schedules the pass that
        // reads the new value.
        notifyPropertyChanged(14);
        super.requestRebind();
    }


    @Override
    public final void onItemClick(int sourceId, View view) {
        // All three source ids lead to the same handler and pass it the clicked view. A null
        // handler turns the click into a no-op.
        switch (sourceId) {
            case 2:
            {
                android.view.View.OnClickListener callback = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = callback != null;
                if (clickHandlerJavaLangObjectNull) {
                    callback.onClick(view);
                }
                break;
            }
            case 3:
            {
                android.view.View.OnClickListener callback = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = callback != null;
                if (clickHandlerJavaLangObjectNull) {
                    callback.onClick(view);
                }
                break;
            }
            case 1:
            {
                android.view.View.OnClickListener callback = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = callback != null;
                if (clickHandlerJavaLangObjectNull) {
                    callback.onClick(view);
                }
                break;
            }
        }
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickHandler) {
        // The handler is stored, not attached. The three callbacks look it up at click time, so a
        // new handler takes effect on the next click.
        this.clickHandler = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable androidxAppcompatContentResDrawableGetDrawableHeaderImageViewContextIcCheckboxChecked28dpIcCheckbox28dp1 = null;

        androidx.databinding.ObservableBoolean observableModel = this.observableModel;
        boolean ObservableModelGetChecked = false;

        // 0x101 covers a model change (0x1) and the initial or full invalidate (0x100). A null
        // model leaves the value false.
        if ((dirtyFlags & 0x101L) != 0) {
                if (observableModel != null) {
                    ObservableModelGetChecked = observableModel.get();
                }
            if((dirtyFlags & 0x101L) != 0) {
                if(ObservableModelGetChecked) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // For example, a true model gives ic_checkbox_checked_28dp, while false or no
                // model gives ic_checkbox_28dp, both loaded with the header image's context.
                androidxAppcompatContentResDrawableGetDrawableHeaderImageViewContextIcCheckboxChecked28dpIcCheckbox28dp1 = ObservableModelGetChecked ? androidx.appcompat.content.res.AppCompatResources.getDrawable(headerImage.getContext(), at.gv.bmf.bmf2go.R.drawable.ic_checkbox_checked_28dp) : androidx.appcompat.content.res.AppCompatResources.getDrawable(headerImage.getContext(), at.gv.bmf.bmf2go.R.drawable.ic_checkbox_28dp);
        }

        if ((dirtyFlags & 0x101L) != 0) {
            // The action button is enabled only while the box is checked.
            this.actionButton.setEnabled(ObservableModelGetChecked);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.headerImage, androidxAppcompatContentResDrawableGetDrawableHeaderImageViewContextIcCheckboxChecked28dpIcCheckbox28dp1);
        }
        // Listeners are attached on the first pass and after invalidateAll, not on each model
        // change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.actionButton.setOnClickListener(callbackThree);
            this.headerImage.setOnClickListener(callbackOne);
            this.subtitleText.setOnClickListener(callbackTwo);
        }
        // Runs each included item's bindings inside this pass, after the screen's own views are
        // updated.
        executeBindingsOn(itemThree);
        executeBindingsOn(itemFour);
        executeBindingsOn(itemFive);
        executeBindingsOn(itemSix);
        executeBindingsOn(itemOne);
        executeBindingsOn(itemTwo);
    }

}
