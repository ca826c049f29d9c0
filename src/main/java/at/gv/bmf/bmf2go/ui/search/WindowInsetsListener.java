package at.gv.bmf.bmf2go.ui.search;

import android.view.View;

import b.g.l.b0;
import b.g.l.p;

/**
 * This listener keeps no state, so the one shared INSTANCE serves every view it is set on.
 */
public final class WindowInsetsListener implements p {
  public static final WindowInsetsListener INSTANCE;

  // Hands the insets back unchanged.
  @Override
  public final b0 a(View v, b0 insets) {
    return insets;
  }

  private WindowInsetsListener() {}

  static  {
    WindowInsetsListener windowInsetsListener = new WindowInsetsListener();
    INSTANCE = windowInsetsListener;
  }
}
