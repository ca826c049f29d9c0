/*
 * Frame layout that returns the window insets with their stable and system window parts consumed,
 * so it handles them itself; on API levels above O_MR1, when a display cutout is reported, it sets
 * its own bottom margin from the cutout's safe top inset and consumes the cutout as well.
 */
package at.gv.bmf.bmf2go.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class InsetFrameLayout extends FrameLayout {
  public InsetFrameLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @Override
  public WindowInsets onApplyWindowInsets(WindowInsets insets) {
    WindowInsets consumedInsets = insets.consumeStableInsets().consumeSystemWindowInsets();
    int androidVersion = Build.VERSION.SDK_INT;
    if (androidVersion > Build.VERSION_CODES.O_MR1) {
      MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
      if (insets.getDisplayCutout() != null) {
        mlp.bottomMargin = consumedInsets.getDisplayCutout().getSafeInsetTop();
        return consumedInsets.consumeDisplayCutout();
      }
    }
    return consumedInsets;
  }
}
