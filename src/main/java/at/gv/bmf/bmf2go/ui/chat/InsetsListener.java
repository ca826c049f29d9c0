package at.gv.bmf.bmf2go.ui.chat;

import android.view.View;

import b.g.l.b0;

/**
 * Stateless shared listener. It only logs through ChatActivity and passes the insets on untouched.
 */
public final class InsetsListener implements b.g.l.p {

  public static final InsetsListener INSTANCE = new InsetsListener();

  private InsetsListener() {
    // use INSTANCE
  }

  @Override
  public final b0 a(View view, b0 windowInsets) {
    ChatActivity.logInsets(view, windowInsets);
    return windowInsets;
  }
}
