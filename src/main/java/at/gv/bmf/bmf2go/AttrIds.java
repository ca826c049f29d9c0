package at.gv.bmf.bmf2go;

/**
 * Attribute sets read by the app's own views. Index order is that of the declare-styleable in
 * res/values/attrs.xml.
 */
public final class AttrIds {
  /** views/input/NumberEditText: 0 allowNegative, 1 maxDigits, 2 valueCents. */
  public static final int[] numberEditTextAttrs = R.styleable.NumberEditText;

  private AttrIds() {
  }
}
