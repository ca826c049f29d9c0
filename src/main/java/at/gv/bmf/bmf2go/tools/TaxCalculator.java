/*
 * Holds a base amount in cents and, for each tax rate, the base plus the tax rounded to cents. All
 * amounts are recomputed whenever the base is set.
 */
package at.gv.bmf.bmf2go.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TaxCalculator {

    private final BigDecimal[] amounts;
    private BigDecimal base;

    public TaxCalculator() {
        amounts = new BigDecimal[Taxes.values().length];
        setBase(0);
    }

    private BigDecimal withTax(final BigDecimal value) {
        // Example: base 19.99 at 13 percent gives 2.5987, which rounds to 2.60, so the amount is
        // 22.59, read back as 2259.
        final BigDecimal price = value.multiply(this.base).setScale(2, RoundingMode.HALF_UP);
        return this.base.add(price);
    }

    private void computeAmounts() {
        int i = 0;
        for (final Taxes taxes : Taxes.values()) {
            // values() iterates in declaration order, so slot i matches the ordinal that
            // getAmountFor reads.
            amounts[i] = withTax(new BigDecimal(taxes.getTaxKey()).movePointLeft(2));
            i++;
        }
    }

    public int getAmountFor(final Taxes taxes) {
        return amounts[taxes.ordinal()].movePointRight(2).intValue();
    }

    public int getBaseAmount() {
        return this.base.movePointRight(2).intValue();
    }

    public void setBase(final int newBase) {
        this.base = new BigDecimal(newBase).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        computeAmounts();
    }

    public enum Taxes {
        TWENTY(20), TEN(10), THIRTEEN(13);

        private int taxKey;

        Taxes(final int key) {
            taxKey = key;
        }

        public int getTaxKey() {
            return taxKey;
        }

    }
}
