/*
 * Stateless singleton that passes each window-insets dispatch for the chat root view to
 * ChatActivity.logInsets and returns the insets unchanged, consuming nothing.
 */
package at.gv.bmf.bmf2go.ui.chat;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements androidx.core.view.OnApplyWindowInsetsListener {

  public static final InsetsListener INSTANCE = new InsetsListener();

  private InsetsListener() {
    // use INSTANCE
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
    ChatActivity.logInsets(view, windowInsets);
    return windowInsets;
  }
}
