/*
 * Holds typed views for the fragment_add_sale_overview layout: six clickable rows, a header text,
 * a JournalItemBinding7 entry, a divider and a SettingsRowBinding for the receipt. The
 * three-argument inflate supplies the default binding component and calls the four-argument form.
 * That form inflates R.layout.fragment_add_sale_overview through ViewDataBinding and casts the
 * result to this type.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class SaleOverviewBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ClickableItemBinding2 rowGrossAmount;
    @NonNull
    public final TextView deprecationHeader;
    @NonNull
    public final JournalItemBinding7 assetItem;
    @NonNull
    public final ClickableItemBinding2 rowCustomer;
    @NonNull
    public final ClickableItemBinding2 rowPaymentDate;
    @NonNull
    public final ClickableItemBinding2 rowDeprecation;
    @NonNull
    public final ClickableItemBinding2 rowCategory;
    @NonNull
    public final View deprecationDivider;
    @NonNull
    public final ClickableItemBinding2 rowDescription;
    @NonNull
    public final SettingsRowBinding rowReceipt;

    /*
    Static creator methods
     */
    public static SaleOverviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SaleOverviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return ((SaleOverviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_sale_overview, parent, attachToParent, bindingComponent));
    }
    /**
     * Arguments are stored by position. header goes to rowGrossAmount, totalText to
     * deprecationHeader and journalItem to assetItem. itemOne to itemFive go in turn to
     * rowCustomer, rowPaymentDate, rowDeprecation, rowCategory and rowDescription, with the
     * divider passed between itemFour and itemFive. pictureOverview goes to rowReceipt.
     */
    protected SaleOverviewBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ClickableItemBinding2 header, @NonNull TextView totalText, @NonNull JournalItemBinding7 journalItem, @NonNull ClickableItemBinding2 itemOne, @NonNull ClickableItemBinding2 itemTwo, @NonNull ClickableItemBinding2 itemThree, @NonNull ClickableItemBinding2 itemFour, @NonNull View divider, @NonNull ClickableItemBinding2 itemFive, @NonNull SettingsRowBinding pictureOverview) {
        super(bindingComponent, root, localFieldCount);
        this.rowGrossAmount = header;
        this.deprecationHeader = totalText;
        this.assetItem = journalItem;
        this.rowCustomer = itemOne;
        this.rowPaymentDate = itemTwo;
        this.rowDeprecation = itemThree;
        this.rowCategory = itemFour;
        this.deprecationDivider = divider;
        this.rowDescription = itemFive;
        this.rowReceipt = pictureOverview;
    }
}
