package at.gv.bmf.bmf2go.tools.utils.report.render;

/** Current vertical write position on the page; moveBy moves it downwards. */
public final class Cursor2 {

  /**
   * Static, so all painters share one position. Set it with setY before drawing.
   */
  static int y;

  public static int getY() {
    return y;
  }

  public static void setY(int y) {
    Cursor2.y = y;
  }

  static void moveBy(int delta) {
    y = y - delta;
  }

}
