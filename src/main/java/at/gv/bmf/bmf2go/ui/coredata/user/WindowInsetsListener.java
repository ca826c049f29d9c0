/*
 * Passes each view's window insets to UserActivity.setInsets through one shared instance that
 * holds no state. It returns the insets unchanged, so they stay available to other handlers.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
	public static final WindowInsetsListener INSTANCE = new WindowInsetsListener();

	/**
	 * The private constructor leaves INSTANCE as the only instance.
	 */
	private WindowInsetsListener() {
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		UserActivity.setInsets(view, insets);
		return insets;
	}
}
