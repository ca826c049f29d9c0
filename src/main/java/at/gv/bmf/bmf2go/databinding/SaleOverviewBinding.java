package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

/**
 * Base binding for the sale overview. It exposes the header, five clickable items, the journal
 * item and the picture row. It has no variables, so there is no setter.
 */
public abstract class SaleOverviewBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ClickableItemBinding2 header;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final JournalItemBinding7 journalItem;
    @NonNull
    public final ClickableItemBinding2 itemOne;
    @NonNull
    public final ClickableItemBinding2 itemTwo;
    @NonNull
    public final ClickableItemBinding2 itemThree;
    @NonNull
    public final ClickableItemBinding2 itemFour;
    @NonNull
    public final View divider;
    @NonNull
    public final ClickableItemBinding2 itemFive;
    @NonNull
    public final SettingsRowBinding pictureOverview;

    /*
    Static creator methods
     */
    public static SaleOverviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // When attachToParent is false, the root is returned unattached and parent only supplies
        // layout params.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SaleOverviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if fragment_add_sale_overview is registered to
        // another binding class.
        return ((SaleOverviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_sale_overview, parent, attachToParent, bindingComponent));
    }
    /**
     * Subclasses must pass arguments in this exact order. Several share the ClickableItemBinding2
     * type, so a swap still compiles.
     */
    protected SaleOverviewBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ClickableItemBinding2 header, @NonNull TextView totalText, @NonNull JournalItemBinding7 journalItem, @NonNull ClickableItemBinding2 itemOne, @NonNull ClickableItemBinding2 itemTwo, @NonNull ClickableItemBinding2 itemThree, @NonNull ClickableItemBinding2 itemFour, @NonNull View divider, @NonNull ClickableItemBinding2 itemFive, @NonNull SettingsRowBinding pictureOverview) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.totalText = totalText;
        this.journalItem = journalItem;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.divider = divider;
        this.itemFive = itemFive;
        this.pictureOverview = pictureOverview;
    }
}
