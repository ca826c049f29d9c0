/*
 * Abstract binding for the settings screen. It exposes its frames, switches, labels, dividers and
 * two nested clickable-row bindings as public final fields. The constructor copies each argument
 * straight into the field of the same name. The static inflate methods inflate fragment_settings
 * and return the binding, through which callers reach every view without id lookups.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBinding2 extends ViewDataBinding {
    public final FrameLayout frameFirst;
    public final SwitchCompat switchFirst;
    /**
     * Nested binding of an included clickable-row layout. Its own views sit inside this object
     * rather than as fields here.
     */
    public final ClickableRowBinding rowFirst;
    public final ClickableRowBinding rowSecond;
    public final FrameLayout frameSecond;
    public final SwitchCompat switchSecond;
    public final FrameLayout frameThird;
    public final SwitchCompat switchThird;
    public final SwitchCompat switchFourth;
    public final FrameLayout frameFourth;
    public final FrameLayout frameFifth;
    public final TextView labelFirst;
    public final FrameLayout frameSixth;
    public final SwitchCompat switchFifth;
    /**
     * Typed as plain View, so only generic View operations such as setVisibility are available
     * without casting.
     */
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final View dividerFour;
    public final View dividerFive;
    public final View dividerSix;
    public final View dividerSeven;
    public final View dividerEight;
    public final View dividerNine;
    public final FrameLayout frameSeventh;
    public final TextView labelSecond;
    public final FrameLayout frameEighth;
    public final TextView labelThird;
    public final FrameLayout frameNinth;
    public final SwitchCompat switchSixth;

    /**
     * The parameter order is the contract with the subclass. Adding or moving a view means
     * changing this signature and every call to it in step.
     */
    protected SettingsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frameFirst, SwitchCompat switchFirst, ClickableRowBinding rowFirst,
            ClickableRowBinding rowSecond, FrameLayout frameSecond, SwitchCompat switchSecond,
            FrameLayout frameThird, SwitchCompat switchThird, SwitchCompat switchFourth,
            FrameLayout frameFourth, FrameLayout frameFifth, TextView labelFirst,
            FrameLayout frameSixth, SwitchCompat switchFifth, View dividerOne, View dividerTwo,
            View dividerThree, View dividerFour, View dividerFive, View dividerSix,
            View dividerSeven, View dividerEight, View dividerNine, FrameLayout frameSeventh,
            TextView labelSecond, FrameLayout frameEighth, TextView labelThird,
            FrameLayout frameNinth, SwitchCompat switchSixth) {
        // Hands the component, the root and the observed-field count to ViewDataBinding. The view
        // fields below are then assigned once and never change.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameFirst = frameFirst;
        this.switchFirst = switchFirst;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.frameSecond = frameSecond;
        this.switchSecond = switchSecond;
        this.frameThird = frameThird;
        this.switchThird = switchThird;
        this.switchFourth = switchFourth;
        this.frameFourth = frameFourth;
        this.frameFifth = frameFifth;
        this.labelFirst = labelFirst;
        this.frameSixth = frameSixth;
        this.switchFifth = switchFifth;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.dividerSix = dividerSix;
        this.dividerSeven = dividerSeven;
        this.dividerEight = dividerEight;
        this.dividerNine = dividerNine;
        this.frameSeventh = frameSeventh;
        this.labelSecond = labelSecond;
        this.frameEighth = frameEighth;
        this.labelThird = labelThird;
        this.frameNinth = frameNinth;
        this.switchSixth = switchSixth;
    }

    @NonNull
    public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses DataBindingUtil's default component, so no component has to be supplied.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates fragment_settings, attaches it to parent only when attachToParent is true, and
        // returns its binding. With a null parent, the root's XML layout parameters are not
        // applied.
        return ViewDataBinding.inflateInternal(inflater, at.gv.bmf.bmf2go.R.layout.fragment_settings, parent, attachToParent, component);
    }
}
