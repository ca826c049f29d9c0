/*
 * Exposes the views of the fragment_export layout: seven nested clickable-row bindings, four
 * section layouts, a footer and a scroll view. Unlike the other bindings here it offers bind
 * instead of inflate, so it attaches to a view tree already inflated from that layout rather than
 * creating one. It declares no variables. The constructor only records the thirteen views in
 * parameter order after the base setup.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentExportBinding extends ViewDataBinding {

    // views
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption1;
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption2;
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption3;
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption4;
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption5;
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption6;
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption7;
    @NonNull
    public final android.widget.LinearLayout sectionLayout1;
    @NonNull
    public final android.widget.LinearLayout sectionLayout2;
    @NonNull
    public final android.widget.LinearLayout sectionLayout3;
    @NonNull
    public final android.widget.LinearLayout sectionLayout4;
    @NonNull
    public final android.widget.RelativeLayout footerLayout;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    /**
     * The views arrive positionally and seven of them share one type, so swapping two rows in a
     * caller would still compile and silently swap the fields.
     */
    protected FragmentExportBinding(Object bindingComponent, View root, int localFieldCount
        , at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption1
        , at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption2
        , at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption3
        , at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption4
        , at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption5
        , at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption6
        , at.gv.bmf.bmf2go.databinding.ClickableRowBinding exportOption7
        , android.widget.LinearLayout sectionLayout1
        , android.widget.LinearLayout sectionLayout2
        , android.widget.LinearLayout sectionLayout3
        , android.widget.LinearLayout sectionLayout4
        , android.widget.RelativeLayout footerLayout
        , androidx.core.widget.NestedScrollView scrollView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.exportOption1 = exportOption1;
        this.exportOption2 = exportOption2;
        this.exportOption3 = exportOption3;
        this.exportOption4 = exportOption4;
        this.exportOption5 = exportOption5;
        this.exportOption6 = exportOption6;
        this.exportOption7 = exportOption7;
        this.sectionLayout1 = sectionLayout1;
        this.sectionLayout2 = sectionLayout2;
        this.sectionLayout3 = sectionLayout3;
        this.sectionLayout4 = sectionLayout4;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
    }

    @NonNull
    public static FragmentExportBinding bind(@NonNull View root) {
        // Uses the default DataBindingComponent, which is null unless one was set with
        // DataBindingUtil.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentExportBinding bind(@NonNull View root, @Nullable Object component) {
        // ViewDataBinding.bind looks up the binding for this layout id on the given view. The cast
        // requires that binding to extend this class, so root must be the top view inflated from
        // fragment_export.
        return (FragmentExportBinding)bind(component, root, R.layout.fragment_export);
    }
}
