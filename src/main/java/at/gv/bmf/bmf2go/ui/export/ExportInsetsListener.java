/*
 * Singleton that passes each window-insets dispatch to ExportActivity.applyTopInset and returns
 * the insets it received.
 */
package at.gv.bmf.bmf2go.ui.export;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class ExportInsetsListener implements OnApplyWindowInsetsListener {

  /**
   * A single shared instance is enough, because the listener keeps no state of its own.
   */
  public static final ExportInsetsListener INSTANCE =
      new ExportInsetsListener();

  private ExportInsetsListener() {
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    ExportActivity.applyTopInset(v, insets);
    return insets;
  }
}
