// Part of the loopback replacements of the tax servers (TaxPortalServer's pre-calculation and
// CalculatorServer's forecast): the Austrian income tax rules both compute their answers with.
// Yearly tariff bands (EStG §33), flat amounts and allowances as published for the years 2016-2025;
// a year outside that range uses the nearest one. All amounts in euro.
package loopback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

final class TaxRules {

    /** Flat amount for work-related expenses the employer already grants (Werbungskostenpauschale). */
    static final BigDecimal WORK_EXPENSES_FLAT = new BigDecimal("132");

    private TaxRules() {
    }

    private static int clampYear(int year) {
        return Math.max(2016, Math.min(2025, year));
    }

    /** Upper limits of the tariff bands and the rate of each band; income above the last limit: 55 %. */
    private static double[][] bands(int year) {
        switch (clampYear(year)) {
            case 2025:
                return new double[][]{{13308, 0}, {21617, 20}, {35836, 30}, {69166, 40}, {103072, 48}, {1000000, 50}};
            case 2024:
                return new double[][]{{12816, 0}, {20818, 20}, {34513, 30}, {66612, 40}, {99266, 48}, {1000000, 50}};
            case 2023:
                return new double[][]{{11693, 0}, {19134, 20}, {32075, 30}, {62080, 41}, {93120, 48}, {1000000, 50}};
            case 2022:
                return new double[][]{{11000, 0}, {18000, 20}, {31000, 32.5}, {60000, 42}, {90000, 48}, {1000000, 50}};
            case 2020:
            case 2021:
                return new double[][]{{11000, 0}, {18000, 20}, {31000, 35}, {60000, 42}, {90000, 48}, {1000000, 50}};
            default:
                return new double[][]{{11000, 0}, {18000, 25}, {31000, 35}, {60000, 42}, {90000, 48}, {1000000, 50}};
        }
    }

    /** Income tax of a year's taxable income, before any credits. */
    static BigDecimal tariff(int year, BigDecimal income) {
        double rest = Math.max(0, income.doubleValue());
        double lower = 0;
        double tax = 0;
        for (double[] band : bands(year)) {
            double slice = Math.min(rest, band[0] - lower);
            if (slice <= 0) {
                break;
            }
            tax += slice * band[1] / 100;
            rest -= slice;
            lower = band[0];
        }
        tax += Math.max(0, rest) * 0.55;
        return money(tax);
    }

    /** Monthly ceiling of the social insurance contributions (Höchstbeitragsgrundlage). */
    static BigDecimal socialInsuranceCeiling(int year) {
        switch (clampYear(year)) {
            case 2025: return new BigDecimal("6450");
            case 2024: return new BigDecimal("6060");
            case 2023: return new BigDecimal("5850");
            case 2022: return new BigDecimal("5670");
            case 2021: return new BigDecimal("5550");
            case 2020: return new BigDecimal("5370");
            default: return new BigDecimal("5220");
        }
    }

    /** Employee share of the social insurance on regular pay. */
    static final BigDecimal SOCIAL_INSURANCE_RATE = new BigDecimal("0.1812");

    /** Deductible part of extraordinary burdens: the share above the income-dependent retention. */
    static BigDecimal aboveRetention(BigDecimal burdens, BigDecimal income) {
        double e = income.doubleValue();
        double rate = e <= 7300 ? 0.06 : e <= 14600 ? 0.08 : e <= 36400 ? 0.10 : 0.12;
        return money(Math.max(0, burdens.doubleValue() - e * rate));
    }

    /** Yearly allowance for a degree of disability (from 25 %). */
    static BigDecimal disabilityAllowance(int degree) {
        int[][] table = {{95, 1198}, {85, 837}, {75, 718}, {65, 599}, {55, 486}, {45, 401}, {35, 164}, {25, 124}};
        for (int[] row : table) {
            if (degree >= row[0]) {
                return new BigDecimal(row[1]);
            }
        }
        return BigDecimal.ZERO;
    }

    /** Sole earner / single parent credit (AVAB/AEAB) for the number of children with family allowance. */
    static BigDecimal soleEarnerCredit(int year, int children) {
        if (children <= 0) {
            return BigDecimal.ZERO;
        }
        boolean indexed = clampYear(year) >= 2023;
        double first = indexed ? 520 : 494;
        double second = indexed ? 704 : 669;
        double further = indexed ? 232 : 220;
        return money(children == 1 ? first : second + (children - 2) * further);
    }

    /** Family bonus of one child for the year: monthly parts until and after the 18th birthday. */
    static BigDecimal familyBonus(int year, LocalDate birthday, BigDecimal share) {
        boolean raised = clampYear(year) >= 2022;
        double minor = raised ? 2000.16 : 1500;
        double adult = raised ? 650.16 : 500;
        double sum = 0;
        for (int month = 1; month <= 12; month++) {
            LocalDate end = LocalDate.of(year, month, 1).plusMonths(1).minusDays(1);
            if (birthday != null && birthday.isAfter(end)) {
                continue;
            }
            boolean adultThisMonth = birthday != null && !birthday.plusYears(18).isAfter(end);
            sum += (adultThisMonth ? adult : minor) / 12;
        }
        return money(sum * share.doubleValue());
    }

    /** Monthly alimony credit (Unterhaltsabsetzbetrag) of the n-th child (1-based). */
    static BigDecimal alimonyCredit(int nthChild) {
        return nthChild == 1 ? new BigDecimal("29.20") : nthChild == 2 ? new BigDecimal("43.80") : new BigDecimal("58.40");
    }

    static BigDecimal money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal nonNegative(BigDecimal value) {
        return value.signum() < 0 ? BigDecimal.ZERO.setScale(2) : value.setScale(2, RoundingMode.HALF_UP);
    }

    /** The date part of "yyyy-MM-dd..." (ISO date or date-time), or null. */
    static LocalDate date(String text) {
        if (text == null || text.length() < 10) {
            return null;
        }
        try {
            return LocalDate.parse(text.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
