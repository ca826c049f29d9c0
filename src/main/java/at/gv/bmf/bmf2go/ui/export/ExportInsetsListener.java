package at.gv.bmf.bmf2go.ui.export;

import android.view.View;

import b.g.l.b0;
import b.g.l.p;

public final class ExportInsetsListener implements p {

  /**
   * Stateless, so one shared instance serves every view.
   */
  public static final ExportInsetsListener INSTANCE =
      new ExportInsetsListener();

  private ExportInsetsListener() {
  }

  @Override
  public final b0 a(View v, b0 insets) {
    // Insets are returned unchanged after applyTopInset.
    ExportActivity.applyTopInset(v, insets);
    return insets;
  }
}
