/*
 * Keeps, for a percentage rate, the amount left after cutting the rate by each fixed threshold
 * fraction. All values are recomputed whenever the rate changes.
 */
package at.gv.bmf.bmf2go.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DeductionTable {

    private final BigDecimal[] thresholds = scaleAll(new int[] {50, 100});
    private final BigDecimal[] reducedValues;
    private BigDecimal rate;

    public DeductionTable() {
        // The array must exist before setRate, which fills it; thresholds is already built by its
        // field initializer.
        reducedValues = new BigDecimal[thresholds.length];
        setRate(0);
    }

    private BigDecimal applyReduction(final BigDecimal value) {
        // Example: rate 1.01 and value 0.50 give 0.505, which rounds to 0.51 and leaves 0.50, read
        // back as 50.
        final BigDecimal reduction = value.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        return rate.subtract(reduction);
    }

    private BigDecimal[] scaleAll(final int[] values) {
        final BigDecimal[] result = new BigDecimal[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = new BigDecimal(values[i]).movePointLeft(2);
        }

        return result;
    }

    private void computeReducedValues() {
        for (int i = 0; i < thresholds.length; i++) {
            reducedValues[i] = applyReduction(thresholds[i]);
        }
    }

    public int getReducedValue(final int threshold){
        // The argument is an index into thresholds; any value other than 0 or 1 returns 0 instead
        // of throwing.
        return (threshold < 0 || threshold >= reducedValues.length) ? 0 : reducedValues[threshold].movePointRight(2).intValue();
    }

    public void setRate(final int newRate) {
        this.rate = new BigDecimal(newRate).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        computeReducedValues();
    }
}
