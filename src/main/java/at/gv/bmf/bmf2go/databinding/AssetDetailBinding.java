/*
 * Binds the asset category screen to an AssetViewModel: the view model's category query fills the
 * name input, a progress bar shows while its loading field is true, and the clear icon is shown
 * only when a category is selected and asks the view model to clear it when clicked. Observable
 * changes reach onFieldChange, which only sets bits in mDirtyFlags; setViewModel and invalidateAll
 * also set bits and request a rebind. executeBindings later takes and zeroes the flags under the
 * lock and updates only the views whose masks match. The view model is read again on every click,
 * not captured when the listener is attached.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

import com.google.android.material.textfield.TextInputEditText;

public class AssetDetailBinding extends AssetCategoryBinding implements IndexClickListener.ClickHandler {

    /**
     * No included layouts, so mapBindings is given null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that carry an id but no binding expression go to fixed slots of the bindings
        // array: noResults at 5 and categoryView at 6, which the constructor casts to TextView and
        // RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noResults, 5);
        sViewsWithIds.put(R.id.categoryView, 6);
    }
    // views
    @NonNull
    private final FrameLayout mFrame;
    /**
     * Progress bar at slot 4; its visibility follows viewModel.loading.
     */
    @NonNull
    private final ProgressBar mProgress;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback;

    /**
     * Builds a seven-slot array of the layout's views (slots 0 to 6) and hands it to the private
     * constructor, which casts each slot to its view type.
     */
    public AssetDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AssetDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding watches, matching local field ids
        // 0 (selected category) and 1 (loading) in onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[5]
            , (ImageView) bindings[1]
            , (TextInputEditText) bindings[2]
            );
        // Clears each bound view's tag once it has been mapped; the root gets its tag from
        // setRootTag below.
        this.icon.setTag(null);
        this.mFrame = (FrameLayout) bindings[0];
        this.mFrame.setTag(null);
        this.mProgress = (ProgressBar) bindings[4];
        this.mProgress.setTag(null);
        this.clearIcon.setTag(null);
        this.nameInput.setTag(null);
        setRootTag(root);
        // Created once here and attached to the clear icon in the first executeBindings pass.
        this.mCallback = new IndexClickListener(this, 1);
        // Replaces the all-ones field initializer with the single 0x8 bit, so the first pass
        // attaches the listener and, through the combined masks, reads every view model
        // expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x8 is set by itself; every mask in executeBindings (0xc, 0xd, 0xe, 0xf) includes
        // 0x8, so a full invalidation recomputes all views.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers hold, so a flag set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id: 0 is the registration made for viewModel.selectedCategory,
        // 1 the one for viewModel.loading; unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.MediatorLiveData<CategoryEntity>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.MediatorLiveData<CategoryEntity> ViewModelData, int fieldId) {
        // Only field id 0 marks the selected category dirty (bit 0x1); returning true tells the
        // base class a rebind is needed, while false leaves the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableField<Boolean> ViewModelLoading, int fieldId) {
        // Same rule for the loading field, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AssetViewModel ViewModel) {
        // Assigning the field alone would not refresh the views; bit 0x4 makes the query, clear
        // icon and progress bar recompute on the next pass.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a change arriving during this pass
        // sets new bits that cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AssetViewModel viewModel = this.viewModel;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        int viewModelSelectedCategoryGetValueJavaLangObjectNullViewGONEViewVISIBLE = 0;
        java.lang.String viewModelCategoryQuery = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xc: the query text depends only on which view model is set, so it is reread
            // only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.categoryQuery
                        viewModelCategoryQuery = viewModel.getCategoryQuery();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<CategoryEntity> viewModelSelectedCategory = null;
                CategoryEntity viewModelSelectedCategoryGetValue = null;

                    if (viewModel != null) {
                        // read viewModel.selectedCategory
                        viewModelSelectedCategory = viewModel.getSelectedCategory();
                    }
                    // Re-registers observation under id 0 each time this block runs, so swapping
                    // view models moves the observer to the new LiveData; with no view model, null
                    // is passed.
                    updateLiveDataRegistration(0, viewModelSelectedCategory);


                    if (viewModelSelectedCategory != null) {
                        // read viewModel.selectedCategory.getValue()
                        viewModelSelectedCategoryGetValue = viewModelSelectedCategory.getValue();
                    }
                    // read viewModel.selectedCategory.getValue() == null
                    boolean viewModelSelectedCategoryGetValueJavaLangObjectNull = (viewModelSelectedCategoryGetValue) == (null);
                // The branch bits 0x10 and 0x20 are set only on the local copy to record the
                // branch taken; no later mask in this method tests them.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelSelectedCategoryGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read viewModel.selectedCategory.getValue() == null ? View.GONE : View.VISIBLE
                viewModelSelectedCategoryGetValueJavaLangObjectNullViewGONEViewVISIBLE = ((viewModelSelectedCategoryGetValueJavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
            }
            // Mask 0xe: progress visibility follows loading changes, a new view model or a full
            // invalidation.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<Boolean> viewModelLoading = null;
                Boolean viewModelLoadingGet = null;

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    // Registration id 1 is what onFieldChange routes to onChangeViewModelLoading.
                    updateRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                    // A null view model, null loading field or null value all unbox to false, so
                    // the progress bar is GONE; loading set to true yields VISIBLE.
                    boolean safeUnboxViewModelLoadingGet = safeUnbox(viewModelLoadingGet);
                if((dirtyFlags & 0xeL) != 0) {
                    if(safeUnboxViewModelLoadingGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((safeUnboxViewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // The listener is attached only on a full invalidation because it never changes; later
        // rebinds leave it in place.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clearIcon.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mProgress.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        // Example: selectedCategory holding null hides the clear icon with GONE; any entity shows
        // it.
        if ((dirtyFlags & 0xdL) != 0) {

            this.clearIcon.setVisibility(viewModelSelectedCategoryGetValueJavaLangObjectNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.nameInput, viewModelCategoryQuery);
        }
    }
    // callback impls
    @Override
    @SuppressWarnings("RedundantCast")
    public final void onItemClick(int position, View callbackArg_0) {
        // viewModel
        AssetViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read at click time; with none set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.clearCategory();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedCategory
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.selectedCategory.getValue() == null ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.selectedCategory.getValue() == null ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
