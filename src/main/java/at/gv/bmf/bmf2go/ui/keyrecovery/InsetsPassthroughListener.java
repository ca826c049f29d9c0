/*
 * Window-insets listener that hands the insets back unchanged, so the view it is set on applies
 * none itself; one stateless shared instance serves every registration.
 */
package at.gv.bmf.bmf2go.ui.keyrecovery;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPassthroughListener implements OnApplyWindowInsetsListener {

    public static final InsetsPassthroughListener INSTANCE = new InsetsPassthroughListener();

    private InsetsPassthroughListener()
    {

    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets)
    {
        return insets;
    }

}
