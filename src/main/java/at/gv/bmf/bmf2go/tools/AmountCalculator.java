/*
 * Works out amounts in integer cents by turning them into two-place euro BigDecimal values, doing
 * the arithmetic there and converting back. calculateForCategory picks the rule from the category:
 * a plain capped subtraction, a percentage share followed by a capped subtraction, or the amount
 * unchanged. Subtraction results are kept between zero and the original amount, and products are
 * rounded half-up to whole cents.
 */
package at.gv.bmf.bmf2go.tools;

import static at.gv.bmf.bmf2go.tools.utils.CategoryUtils.isCategoryFlagged;
import static at.gv.bmf.bmf2go.tools.utils.CategoryUtils.isExtraordinary;
import static at.gv.bmf.bmf2go.tools.utils.CategoryUtils.isExtraordinaryChild;
import static at.gv.bmf.bmf2go.tools.utils.CategoryUtils.isIncomeRelated;
import static at.gv.bmf.bmf2go.tools.utils.CategoryUtils.isSpecial;

import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class AmountCalculator {

    /**
     * Returns minuend minus subtrahend, clamped to 0..minuend. The upper clamp only applies when
     * the subtrahend is negative: 1000 and -200 give 1000, while 1000 and 1500 give 0.
     */
    public static int subtractAmount(int minuend, int subtrahend) {
        BigDecimal uMinuend = centsToEuros(minuend);
        BigDecimal uSubtrahend = centsToEuros(subtrahend);
        BigDecimal result = uMinuend.subtract(uSubtrahend);
        if (result.signum() < 0) {
            return 0;
        } else if (result.compareTo(uMinuend) > 0) {
            return eurosToCents(uMinuend);
        }
        return eurosToCents(result);
    }

    /**
     * Takes rate percent of the minuend, rounded to cents, then subtracts. For example, 10000 at
     * rate 50 gives 50.00, and minus 2000 leaves 3000. The result stays within 0..minuend, so
     * 10000 at rate 200 with subtrahend 0 yields 10000, not 20000.
     */
    public static int subtractRateAmount(int minuend, int subtrahend, int rate) {
        BigDecimal uMinuend = centsToEuros(minuend);
        BigDecimal uSubtrahend = centsToEuros(subtrahend);
        BigDecimal uRate = percentToFraction(rate);
        BigDecimal increased = multiplyRounded(uMinuend, uRate);

        BigDecimal results = increased.subtract(uSubtrahend);
        if (results.signum() < 0) {
            return 0;
        } else if (results.compareTo(uMinuend) > 0) {
            return eurosToCents(uMinuend);
        }
        return eurosToCents(results);
    }

    /**
     * Berechnet den angegebenen Prozentsatz eines Betrags.
     *
     * @param euro Betrag in Cent
     * @param rate Prozentangabe als ganze Zahl
     * @return der Anteil in Cent, auf zwei Nachkommastellen der Euro gerundet.
     */
    public static int multiplyByRate(int euro, int rate) {
        BigDecimal uEuro = centsToEuros(euro);
        BigDecimal uRate = percentToFraction(rate);
        // For example, 1235 at rate 19 gives 12.35 * 0.19 = 2.3465, which rounds to 2.35 and is
        // returned as 235.
        BigDecimal result = multiplyRounded(uEuro, uRate);
        return eurosToCents(result);
    }


    /**
     * Multipliziert zwei Werte und rundet auf zwei Nachkommastellen (HALF_UP).
     *
     * @param x Multiplikator
     * @param y Multiplikator
     * @return gerundetes Produkt
     */
    private static BigDecimal multiplyRounded(BigDecimal x, BigDecimal y) {
        return x.multiply(y)
                .setScale(2, RoundingMode.HALF_UP);
    }

    public static int calculateForCategory(Integer amount, Integer subtractableAmount, Integer extRate,
                                           PrivateCategoryEntity selectedCategory) {
        // Categories that match none of the branches below fall through with 0, and a null amount
        // or rate counts as 0.
        int resultValue = 0;
        int iAmount = (amount != null ? amount : 0);
        int iExtDeps = (extRate != null ? extRate : 0);
        // For flagged categories the subtractable amount is dropped, since that branch returns the
        // full amount anyway.
        int subtractTypeAmount =
                (
                        (subtractableAmount != null)
                                && !isCategoryFlagged(selectedCategory)
                ? subtractableAmount
                : 0
        );

        if (!isCategoryFlagged(selectedCategory)) {
            // Order matters here: a category that is both extraordinary and income-related gets
            // the plain subtraction, without the rate.
            if (isExtraordinary(selectedCategory) ||
                    isExtraordinaryChild(selectedCategory)) {
                resultValue = subtractAmount(iAmount, subtractTypeAmount);
            }
            else if (isIncomeRelated(selectedCategory)) {
                resultValue = subtractRateAmount(iAmount, subtractTypeAmount, iExtDeps);
            }
            else if (isSpecial(selectedCategory)) {
                resultValue = iAmount;
            }
        }
        else {
            resultValue = iAmount;
        }

        return resultValue;
    }



    // Converts cents to euros with two fraction digits, e.g. 1450 -> 14.50
    private static BigDecimal centsToEuros(int cents) {
        return new BigDecimal(cents)
                .movePointLeft(2)
                .setScale(2, RoundingMode.HALF_UP);
    }


    // Converts euros back to cents, e.g. 100.12 -> 10012
    private static int eurosToCents(BigDecimal euros) {
        // intValue drops any digits after the point. Inputs here always carry scale 2, so the
        // shift leaves a whole number of cents.
        return euros.movePointRight(2).intValue();
    }

    /**
     * Turns a whole percent into a fraction without rounding, for example 19 into 0.19.
     */
    private static BigDecimal percentToFraction(int percent) {
        return new BigDecimal(percent)
                .movePointLeft(2);
    }
}
