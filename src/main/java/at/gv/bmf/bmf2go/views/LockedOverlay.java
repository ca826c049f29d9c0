/*
 * Overlay view that inflates the lock layout into itself when it is built and starts hidden.
 * Callers then set the lock text and the button action, switch the overlay on or off with
 * setOverlayVisibility, and can remove the lock background so it no longer covers the content.
 */
package at.gv.bmf.bmf2go.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.gv.bmf.bmf2go.R;

public class LockedOverlay extends ConstraintLayout {

    private ConstraintLayout lockBackground;
    private TextView lockText;
    private Button lockButton;
    private View overlayView;

    public LockedOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // With this view passed as the parent, the layout is attached here and the call returns
        // this overlay itself, so overlayView's visibility controls the whole overlay.
        overlayView = inflate(getContext(), R.layout.fiscalyear_lock_overlay, this);
        lockText = getRootView().findViewById(R.id.lock_text);
        lockButton = getRootView().findViewById(R.id.lock_button);
        lockBackground = getRootView().findViewById(R.id.lock_bg);
        overlayView.setVisibility(GONE);
    }

    public void setLockButtonClickListener(OnClickListener onClickListener) {
        if (lockButton != null) {
            lockButton.setOnClickListener(onClickListener);
        }
    }

    public void setLockText(String text) {
        if (lockText != null) {
            lockText.setText(text);
        }
    }

    public void setOverlayVisibility(boolean visible) {
        overlayView.setVisibility(visible ? VISIBLE : GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void hideLockBackground() {
        // A listener that returns false consumes no touches, and GONE also takes the background
        // out of the layout.
        lockBackground.setOnTouchListener((view, event) -> false);
        lockBackground.setVisibility(GONE);
    }
}
