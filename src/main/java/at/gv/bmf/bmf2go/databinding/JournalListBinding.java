/*
 * Binds a journal screen whose FrameLayout root holds a progress bar, lists for fiscal years,
 * months and journal entries, an empty-state text and a main container. The only expression is the
 * progress bar's visibility. executeBindings reads the view model's loading field, registers it as
 * observed local field 0, and shows the bar only when the field holds true. A change to that
 * field, a new view model and invalidateAll each set their own dirty bit (0x1, 0x2, 0x4), and any
 * one of them reruns the visibility step.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class JournalListBinding extends PrivateJournalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 2 because slot 1 is the progress bar, which has a binding expression
        // and is found by its binding tag rather than by id.
        sViewsWithIds.put(R.id.noData, 2);
        sViewsWithIds.put(R.id.mainView, 3);
        sViewsWithIds.put(R.id.fiscalYearView, 4);
        sViewsWithIds.put(R.id.monthView, 5);
        sViewsWithIds.put(R.id.journalView, 6);
    }

    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final ProgressBar progressBar;
    private long mDirtyFlags = -1L;

    public JournalListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private JournalListBinding(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding may register, used by
        // updateRegistration(0, ...) in executeBindings.
        super(
                bindingComponent,
                root,
                1,
                (androidx.recyclerview.widget.RecyclerView) bindings[4],
                (androidx.recyclerview.widget.RecyclerView) bindings[6],
                (android.widget.LinearLayout) bindings[3],
                (androidx.recyclerview.widget.RecyclerView) bindings[5],
                (android.widget.TextView) bindings[2]);
        rootFrame = (FrameLayout) bindings[0];
        rootFrame.setTag(null);
        // Kept in this class because only this binding sets the bar's visibility.
        progressBar = (ProgressBar) bindings[1];
        progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadingLiveData((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingLiveData(
            androidx.databinding.ObservableField<java.lang.Boolean> loadingLiveData, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId != 0) {
            // A change to a single property, rather than to the whole field, leaves the flags
            // untouched.
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable at.gv.bmf.bmf2go.ui.journal.expense.JournalExpenseViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 records the new view model; listeners are then notified and a rebind is
            // scheduled, so the progress bar follows the new model's loading field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so changes that arrive while
            // the views are updated set bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        at.gv.bmf.bmf2go.ui.journal.expense.JournalExpenseViewModel ViewModel = viewModel;
        java.lang.Boolean loadingGetValue = null;
        androidx.databinding.ObservableField<java.lang.Boolean> loadingLiveData = null;
        boolean loadingJavaLangObjectNull = false;
        boolean loadingGetValueBoolean = false;
        int progressBarVISIBLEProgressBarGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            if (ViewModel != null) {
                // read ViewModel.loading
                loadingLiveData = ViewModel.getLoading();
            }
            // Registering even when the field is null drops the observer on a previous view
            // model's field. After this call, changes to the field reach onFieldChange as local
            // field 0.
            updateRegistration(0, loadingLiveData);

            if (loadingLiveData != null) {
                // read ViewModel.loading.getValue()
                loadingGetValue = loadingLiveData.get();
            }

            // read ViewModel.loading.getValue() == null
            loadingJavaLangObjectNull = (loadingGetValue) == (null);
            // read !(ViewModel.loading.getValue() == null)
            loadingJavaLangObjectNull = !loadingJavaLangObjectNull;
            // read !(ViewModel.loading.getValue() == null) ? ViewModel.loading.getValue() : false
            loadingGetValueBoolean = (loadingJavaLangObjectNull) ? (loadingGetValue) : (false);
            if((dirtyFlags & 0x7L) != 0) {
                if(loadingGetValueBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read ViewModel.loading.getValue() ? View.VISIBLE : View.GONE
                progressBarVISIBLEProgressBarGONE = (loadingGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a loading value of null is treated as false, giving View.GONE, so the bar
            // takes no space; a value of true gives View.VISIBLE.
            this.progressBar.setVisibility(progressBarVISIBLEProgressBarGONE);
        }
    }
}
