package at.gv.bmf.bmf2go.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import at.gv.bmf.bmf2go.R;

import com.google.android.material.textfield.TextInputEditText;

/**
 * A subclass of {@link TextInputEditText} that provides a clear icon to the editText.
 */

public class TextInputEditTextWithClear extends TextInputEditText {

    private Drawable clearIcon;

    public TextInputEditTextWithClear(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void hideClearIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }

    private void init() {
        clearIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_close_circle_light_padding_end, null);
        setOnTouchListener((v, event) -> onIconTouch(v, event));
        // A change flagged with suppressNextChange does not update the icon.
        addTextChangedListener(new SuppressibleTextWatcher() {
            @Override
            public void onTextEdited(final CharSequence s) {
                updateClearIcon(s);
            }
        });
    }

    private boolean isTouchOnClearIcon(final MotionEvent event) {
        final float clearIconStart;

        // Any touch to the right of width minus end padding minus icon width counts as hitting the
        // icon.
        clearIconStart = getWidth() - getPaddingEnd() - clearIcon.getIntrinsicWidth();

        return event.getX() > clearIconStart;
    }

    private boolean hasClearIcon() {
        // Relative order is start, top, end, bottom, so index 2 is the end icon.
        final Drawable drawable = getCompoundDrawablesRelative()[2];
        return drawable != null;
    }

    /**
     * Is called on the TouchEvent of the editText.
     *
     * @param view  the view that gets touched
     * @param event the motion event that holds the data
     * @return <code>true</code> if the event was handled, <code>false</code> otherwise
     */
    private boolean onIconTouch(final View view, final MotionEvent event) {
        // Only ACTION_DOWN on a visible icon clears the text. All other touches return false, so
        // normal cursor and selection handling still happens.
        if (hasClearIcon() && isTouchOnClearIcon(event) && event.getAction() == MotionEvent.ACTION_DOWN) {
            // A consumed touch still reports a click for accessibility.
            view.performClick();
            getText().clear();
            hideClearIcon();
            return true;
        } else return false;
    }

    private void showClearIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearIcon, null);
    }

    /**
     * Toggles the visibility of the clear icon based on the length of the given text.
     *
     * @param text will be checked if its length is greater than zero or not
     */
    private void updateClearIcon(final CharSequence text) {
        // A disabled field never shows the icon, even with text.
        if (isEnabled() && text.length() > 0) {
            showClearIcon();
        } else {
            hideClearIcon();
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // Re-evaluated here because enabling or disabling changes no text, so the watcher alone
        // would not update the icon.
        updateClearIcon(getText());
    }

}
