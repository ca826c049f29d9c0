/*
 * Abstract binding for a tax-detail row. It holds title, amount, date, status, several value and
 * note texts, two status images and row layouts as public final fields. A subclass implements the
 * two setters for the ChildEntity entry and the delete listener, which map to the protected
 * fields.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.ui.tax.ItemDeleteListener;

public abstract class TaxDetailBinding extends ViewDataBinding {
    /**
     * Both variables are null until their setters are called.
     */
    protected ChildEntity taxEntry;
    protected ItemDeleteListener taxViewModel;
    public final TextView textTitle;
    public final TextView textAmount;
    public final TextView textDate;
    public final TextView textStatus;
    public final LinearLayout layoutRowOne;
    public final TextView textLabel;
    public final LinearLayout layoutRowTwo;
    public final LinearLayout layoutRowThree;
    public final TextView textValue;
    public final TextView textSubvalue;
    public final ImageView imageStatusFirst;
    public final ImageView imageStatusSecond;
    public final TextView textNote;
    public final LinearLayout layoutFooter;
    public final TextView textFirstRight;
    public final TextView textSecondRight;
    public final TextView textChildTitle;
    public final TextView textFourthRight;

    /**
     * The eighteen view arguments map one-to-one onto the fields in the listed order, except
     * textThirdRight, which is stored as textChildTitle.
     */
    protected TaxDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textTitle, TextView textAmount, TextView textDate, TextView textStatus,
            LinearLayout layoutRowOne, TextView textLabel, LinearLayout layoutRowTwo,
            LinearLayout layoutRowThree, TextView textValue, TextView textSubvalue,
            ImageView imageStatusFirst, ImageView imageStatusSecond, TextView textNote,
            LinearLayout layoutFooter, TextView textFirstRight, TextView textSecondRight,
            TextView textThirdRight, TextView textFourthRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textTitle = textTitle;
        this.textAmount = textAmount;
        this.textDate = textDate;
        this.textStatus = textStatus;
        this.layoutRowOne = layoutRowOne;
        this.textLabel = textLabel;
        this.layoutRowTwo = layoutRowTwo;
        this.layoutRowThree = layoutRowThree;
        this.textValue = textValue;
        this.textSubvalue = textSubvalue;
        this.imageStatusFirst = imageStatusFirst;
        this.imageStatusSecond = imageStatusSecond;
        this.textNote = textNote;
        this.layoutFooter = layoutFooter;
        this.textFirstRight = textFirstRight;
        this.textSecondRight = textSecondRight;
        // A subclass passing views positionally must supply the child-title view in the
        // textThirdRight slot.
        this.textChildTitle = textThirdRight;
        this.textFourthRight = textFourthRight;
    }

    /**
     * Implemented by the subclass, which decides how the stored entry reaches the text views.
     */
    public abstract void setTaxEntry(ChildEntity taxEntry);

    public abstract void setTaxViewModel(ItemDeleteListener taxViewModel);
}
