package at.gv.bmf.bmf2go.tools.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public final class ButtonLayouts {

    /**
     * Acts only when the button's parent is a horizontal LinearLayout. In every other case nothing
     * changes.
     */
    public static void stackButtonsIfOverflow(Button button) {
        if (!(button.getParent() instanceof LinearLayout)) {
            return;
        }
        LinearLayout layout = (LinearLayout) button.getParent();
        if (layout.getOrientation() == LinearLayout.VERTICAL) {
            return; // already vertical
        }

        // check as soon as the layout has been drawn how much space all the items take
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view,
                                       int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                // A zero width means no layout has happened yet. The listener stays registered for
                // the next pass.
                if (width <= 0) {
                    return;
                }

                // sum children widths
                width = layout.getWidth();
                int extent = 0;
                for (int i = 0; i < layout.getChildCount(); i++) {
                    extent += layout.getChildAt(i).getWidth();
                }
                // and compare against the container width
                if (extent > width) {
                    // Margins and padding are not counted. Once switched, the buttons stack
                    // right-aligned.
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.END);
                }

                // after invocation, it is no longer of interest
                layout.removeOnLayoutChangeListener(this);
            }
        });
    }
}
