/*
 * Exposes the views of the fragment_child_diet layout: four checkable rows, a locked overlay and a
 * summary header, most of them nested bindings rather than plain views. It declares no binding
 * variables, so it has no setter, unlike the view-model bindings beside it. Instances come only
 * from the inflate pair, which supplies the default component and casts the inflated binding to
 * this type.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentChildDietBinding extends ViewDataBinding {

    // views
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.CheckableItemBinding breakfastRow;
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.CheckableItemBinding lunchRow;
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.CheckableItemBinding dinnerRow;
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.CheckableItemBinding snackRow;
    @NonNull
    public final at.gv.bmf.bmf2go.views.LockedOverlay lockedOverlay;
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.SummaryRowBinding header;

    /**
     * The four rows and the header are bindings of nested layouts, not views, so each field leads
     * to that nested layout's own fields; all four rows share one type, so their order decides
     * which field gets which row.
     */
    protected FragmentChildDietBinding(Object bindingComponent, View root, int localFieldCount
        , at.gv.bmf.bmf2go.databinding.CheckableItemBinding breakfastRow
        , at.gv.bmf.bmf2go.databinding.CheckableItemBinding lunchRow
        , at.gv.bmf.bmf2go.databinding.CheckableItemBinding dinnerRow
        , at.gv.bmf.bmf2go.databinding.CheckableItemBinding snackRow
        , at.gv.bmf.bmf2go.views.LockedOverlay lockedOverlay
        , at.gv.bmf.bmf2go.databinding.SummaryRowBinding header
    ) {
        super(bindingComponent, root, localFieldCount);
        this.breakfastRow = breakfastRow;
        this.lunchRow = lunchRow;
        this.dinnerRow = dinnerRow;
        this.snackRow = snackRow;
        this.lockedOverlay = lockedOverlay;
        this.header = header;
    }

    /**
     * Shorthand that passes DataBindingUtil's default component to the four-argument form.
     */
    @NonNull
    public static FragmentChildDietBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChildDietBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; the cast needs the layout to
        // map to a subclass of this binding.
        return (FragmentChildDietBinding)inflateInternal(inflater, R.layout.fragment_child_diet, root, attachToRoot, component);
    }
}
