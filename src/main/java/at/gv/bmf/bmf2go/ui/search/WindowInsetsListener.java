/*
 * Supplies one shared insets listener for the search screen's root view, whose handler returns
 * every inset it receives without consuming any.
 */
package at.gv.bmf.bmf2go.ui.search;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
  /**
   * Created once in the static block and shared.
   */
  public static final WindowInsetsListener INSTANCE;

  // Hands the insets back unchanged.
  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    return insets;
  }

  private WindowInsetsListener() {}

  static  {
    WindowInsetsListener windowInsetsListener = new WindowInsetsListener();
    INSTANCE = windowInsetsListener;
  }
}
