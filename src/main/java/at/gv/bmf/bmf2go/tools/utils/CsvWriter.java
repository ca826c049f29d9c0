/*
 * Builds semicolon-separated export rows for asset registers, private journal lines and private
 * expense lists, and writes each row through writeLine to a Writer the caller owns. Each header
 * method fixes the column order that its row methods follow. The asset row methods add to a list
 * of running totals supplied by the caller, and the matching sum-row method prints those totals.
 * Every value passes through escapeCsvField, which keeps separators and line breaks out of fields
 * instead of quoting them.
 */
package at.gv.bmf.bmf2go.tools.utils;

import at.gv.bmf.bmf2go.data.local.model.AssetBusinessHolder;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.tools.AmountCalculator;
import at.gv.bmf.bmf2go.tools.DeductionTable;
import at.gv.bmf.bmf2go.tools.DepreciationCalculator;
import timber.log.Timber;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public final class CsvWriter {
    private static final String TAG = "i";

    /**
     * Makes a field usable without quotes: double quotes are doubled, CR, LF and CRLF each become
     * one space, and semicolons become commas, e.g. a;"b" then CRLF then c turns into a,""b"" c.
     * The field must be non-null; writeFields turns null into an empty field first.
     */
    private static String escapeCsvField(String field) {
        if (field.contains("\"")) {
            field = field.replace("\"", "\"\"");
        }

        // CRLF is replaced before the separate CR and LF checks, so a Windows line break becomes
        // one space rather than two.
        if (field.contains("\r\n")) {
            field = field.replace("\r\n", " ");
        }

        if (field.contains("\r")) {
            field = field.replace("\r", " ");
        }

        if (field.contains("\n")) {
            field = field.replace("\n", " ");
        }

        if (field.contains(String.valueOf(';'))) {
            field = field.replace(';', ',');
        }

        return field;
    }

    /**
     * Writes one 12-column row in the order of writeAssetHeader and adds five of its values to
     * sums. The list must already hold at least five entries, because set throws on a missing
     * index. The row id joins asset year and a zero-padded id, e.g. year 2023 and id 7 give
     * 2023-007.
     */
    public static void writeExpenseRow(PrintWriter stream, AssetEntity asset, FiscalYearEntity year, List<Integer> sums)
            throws IOException {

        List<String> line = new ArrayList<>();
        DepreciationCalculator calculator = new DepreciationCalculator();

        line.add(asset.getAssetYear() + "-" + String.format(Locale.getDefault(), "%03d", asset.getAssetId()));
        line.add(FormatUtils.formatDottedDate(asset.getDate()));
        line.add(asset.getDescription());
        line.add(asset.getSupplier());
        line.add(String.valueOf(asset.getDuration()));
        line.add(FormatUtils.formatCurrencySuperscript(asset.getAmount()).toString());

        Date zugang = asset.getDate();
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(zugang);

        line.add(FormatUtils.formatCurrencySuperscript(calculator.calculateAnnualDeprecation(asset)).toString());
        int buchwert = calculator.getRemainingValueIfActive(asset, year.getYear());
        line.add(FormatUtils.formatCurrencySuperscript(buchwert).toString());
        sums.set(0, sums.get(0) + buchwert);

        // The full cost counts as an addition only when the asset's date falls in the exported
        // fiscal year. Assets from earlier years show zero here and leave sums[1] unchanged.
        if (calendar.get(Calendar.YEAR) == year.getYear()) {
            line.add(FormatUtils.formatCurrencySuperscript(asset.getAmount()).toString());
            sums.set(1, sums.get(1) + asset.getAmount());
        } else {
            line.add(FormatUtils.formatCurrencySuperscript(0L).toString());
        }

        // Indexes 2, 3 and 4 of sums collect the remaining three calculator results in column
        // order, so writeSumRow can print each total under its column.
        int afaBetrag = calculator.getAssetDeprecation(asset, year);
        line.add(FormatUtils.formatCurrencySuperscript(afaBetrag).toString());
        sums.set(2, sums.get(2) + afaBetrag);

        int buchwert31 = calculator.calculateAssetDeprecation(asset, year);
        line.add(FormatUtils.formatCurrencySuperscript(buchwert31).toString());
        sums.set(3, sums.get(3) + buchwert31);

        int abgang = calculator.getDeprecationIfActive(asset, year.getYear());
        line.add(FormatUtils.formatCurrencySuperscript(abgang).toString());
        sums.set(4, sums.get(4) + abgang);

        writeLine(stream, line);
    }

    /**
     * Prints the totals gathered by writeExpenseRow. Five empty columns come first, then the label
     * in column six and an empty seventh column, then sums 0 to 4 in columns eight to twelve.
     */
    public static void writeSumRow(PrintWriter stream, List<Integer> sums) throws IOException {
        List<String> line = new ArrayList<>();
        line.add("");
        line.add("");
        line.add("");
        line.add("");
        line.add("");
        line.add("Summen");
        line.add("");
        line.add(FormatUtils.formatCurrencySuperscript(sums.get(0)).toString());
        line.add(FormatUtils.formatCurrencySuperscript(sums.get(1)).toString());
        line.add(FormatUtils.formatCurrencySuperscript(sums.get(2)).toString());
        line.add(FormatUtils.formatCurrencySuperscript(sums.get(3)).toString());
        line.add(FormatUtils.formatCurrencySuperscript(sums.get(4)).toString());

        writeLine(stream, line);
    }

    /**
     * Writes a title row, then an empty row that is just a line break, then the 12 column names
     * that writeExpenseRow and writeSumRow fill.
     */
    public static void writeAssetHeader(Writer w, int year) throws IOException {
        List<String> title = Collections.singletonList("Anlagenverzeichnis " + year);
        writeLine(w, title);
        writeLine(w, new ArrayList<>());
        writeLine(w, Arrays.asList("LfD. Nr.", "Inbetriebnahme", "Bezeichnung", "Lieferant", "ND",
                "Anschaffungskosten", "Jährliche AfA", "Buchwert per 1.1.", "Zugang", "AfA", "Abgang",
                "Restbuchwert per 31.12."));
    }

    public static void writePrivateHeader(Writer w) throws IOException {
        writeLine(w, Arrays.asList("Kategorie", "Belegnummer", "Datum", "Tag/Text", "Betrag-Soll", "Betrag-Haben",
                "Split-Kennzeichnung", "Gelöscht-Kennzeichnung"));
    }

    /**
     * Writes one 8-column journal row in the order of writePrivateHeader. Line type 1 puts the
     * amount in the Betrag-Haben column and leaves Betrag-Soll empty. Every other type puts a
     * possibly reduced amount in Betrag-Soll. S and G mark split and deleted entries.
     */
    public static void writePrivateRow(Writer w, JournalEntity je) throws IOException {
        List<String> ll = new ArrayList<>();
        ll.add(je.getCategory());
        ll.add(String.valueOf(je.getJournalId()));
        ll.add(FormatUtils.formatDottedDate(je.getDate()));
        ll.add(je.getDescription());
        // Line type 3 produces no output at all; the fields gathered above are dropped.
        if (je.getLineType() == 3) {
            return;
        }
        if (je.getLineType() == 1) {
            ll.add("");
            ll.add(FormatUtils.formatAmount(je.getAmount()).toString());
        } else {
            CharSequence privAmount;
            // For type 2 with a positive private percentage, the value shown is the amount minus
            // DeductionTable's reduced value, with the table's rate set to that same amount.
            if (je.getLineType() == 2 && je.getPrivatePercentage() > 0) {
                Timber.tag(TAG).d("Lunch line, amount will be calculated!");
                DeductionTable trv = new DeductionTable();
                trv.setRate(je.getAmount());
                long priv = trv.getReducedValue(0);
                privAmount = FormatUtils.formatAmount(je.getAmount() - priv);
            } else if (je.getLineType() == 4 && je.getPrivatePercentage() > 0) {
                Timber.tag(TAG).d("Asset line, amount will be calculated!");
                // Type 4 treats the amount as hundredths, takes the private percentage of it
                // rounded HALF_DOWN to two places, and subtracts that. For example, amount 1005 at
                // 50 percent gives 10.05 times 0.50 = 5.025, which rounds to 5.02, so 1005 - 502 =
                // 503 is written.
                BigDecimal bdLine = new BigDecimal(je.getAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_DOWN);
                BigDecimal deductible = new BigDecimal(je.getPrivatePercentage()).movePointLeft(2)
                        .multiply(bdLine).setScale(2, RoundingMode.HALF_DOWN);
                privAmount = FormatUtils.formatAmount(je.getAmount() - deductible.movePointRight(2).longValue());
            } else {
                privAmount = FormatUtils.formatAmount(je.getAmount());
            }

            ll.add(privAmount.toString());
            ll.add("");
        }
        if (je.isSplit()) {
            ll.add("S");
        } else {
            ll.add("");
        }
        if (je.isDeleted()) {
            ll.add("G");
        } else {
            ll.add("");
        }
        writeLine(w, ll);
    }

    /**
     * Writes one 11-column row per holder in the order of writeExpenseHeader. Category and expense
     * must be non-null. For categories where isCategoryFlagged holds, the asset entity must also
     * be present, because its date and amount are read without a null check.
     */
    public static void writeExpenseRows(Writer w, List<PrivateExpenseHolder> items) throws IOException {
        for (PrivateExpenseHolder holder : items) {
            List<String> line = new ArrayList<>();

            PrivateExpenseEntity expense = holder.getPrivateExpense();
            PrivateCategoryEntity category = holder.getCategory();
            AssetEntity assetEntity = holder.getAssetEntity();

            line.add(String.valueOf(expense.getJournalId()));
            if (expense.getStartDate() != null) {
                line.add(FormatUtils.formatDottedDate(expense.getStartDate()));
            } else {
                line.add("");
            }
            line.add(category.getName());
            line.add(expense.getDescription());
            // Duration and start-date columns are filled only for flagged categories; other
            // categories get empty fields, which keeps the column count fixed.
            if (PrivateCategoryTypes.isCategoryFlagged(category)) {
                line.add(String.valueOf(expense.getDurationOrZero()));
            } else {
                line.add("");
            }
            if (PrivateCategoryTypes.isCategoryFlagged(category)) {
                line.add(FormatUtils.formatDottedDate(assetEntity.getDate()));
            } else {
                line.add("");
            }
            if (holder.getChild() != null) {
                line.add(holder.getChild().getFirstName());
            } else {
                line.add("");
            }

            // Betrag
            int value;
            // The gross amount is the asset's amount for flagged categories and the expense's own
            // amount otherwise.
            if (PrivateCategoryTypes.isCategoryFlagged(category)) {
                value = assetEntity.getAmount();
            } else {
                value = expense.getAmount();
            }
            line.add(FormatUtils.formatAmount(value).toString());

            // Beruflicher Anteil
            if (PrivateCategoryTypes.isIncomeRelated(category) || PrivateCategoryTypes.isCategoryFlagged(category)) {
                line.add(expense.getBusinessPercentage() == null ? "" : String.valueOf(expense.getBusinessPercentage()));
            } else {
                line.add("");
            }

            // Kostenersatz
            if (PrivateCategoryTypes.isIncomeRelated(category) && !PrivateCategoryTypes.isCategoryFlagged(category)
                    || PrivateCategoryTypes.isExtraordinary(category)
                    || PrivateCategoryTypes.isExtraordinaryChild(category)) {
                // && binds before ||, so the reimbursement is shown for income-related categories
                // that are not flagged, and for both extraordinary types whether flagged or not.
                line.add(FormatUtils.formatAmount(expense.getReimbursement()).toString());
            } else {
                line.add("");
            }

            // Anrechenbar
            int assignable = 0;
            // The branches are tested in order, so a flagged category always takes the expense
            // amount even when its type is also income related. Other types, and income-related
            // ones without a percentage, report 0.
            if (PrivateCategoryTypes.isCategoryFlagged(category)) {
                assignable = expense.getAmount();
            } else if (PrivateCategoryTypes.isExtraordinary(category)
                    || PrivateCategoryTypes.isExtraordinaryChild(category)) {
                assignable = AmountCalculator.subtractAmount(expense.getAmount(), expense.getReimbursement());
            } else if (PrivateCategoryTypes.isIncomeRelated(category) && expense.getBusinessPercentage() != null) {
                assignable = AmountCalculator.subtractRateAmount(expense.getAmount(), expense.getReimbursement(),
                        expense.getBusinessPercentage());
            } else if (PrivateCategoryTypes.isSpecial(category)) {
                assignable = expense.getAmount();
            }
            line.add(FormatUtils.formatAmount(assignable).toString());

            writeLine(w, line);
        }
    }

    public static void writeExpenseHeader(Writer w) throws IOException {
        writeLine(w, Arrays.asList("Belegnummer", "Datum", "Kategorie", "Notiz", "Nutzungsdauer",
                "Inbetriebnahmedatum", "Für wen?", "Bruttobetrag", "Beruflicher Anteil in Prozent", "Kostenersatz",
                "Anrechenbarer Anteil"));
    }

    /**
     * Every row goes through here with ';' as separator and a space as the no-quote marker, so
     * fields are escaped but never wrapped in quotes.
     */
    static void writeLine(Writer w, List<String> values) throws IOException {
        writeFields(w, values, ';', ' ');
    }

    /**
     * Joins values with the separator and ends the row with CRLF. A space separator is replaced by
     * ';', and a space quote means no quoting. Null values become empty fields, and an empty list
     * writes only the line break. The whole row is built first and then appended to the writer in
     * one call.
     */
    private static void writeFields(Writer writer, List<String> values, char separator, char quote)
            throws IOException {
        if (separator == ' ') {
            separator = ';';
        }

        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (String value : values) {
            if (value == null) {
                value = "";
            }

            if (!first) {
                stringBuilder.append(separator);
            }

            if (quote == ' ') {
                stringBuilder.append(escapeCsvField(value));
            } else {
                stringBuilder.append(quote).append(escapeCsvField(value)).append(quote);
            }

            first = false;
        }
        stringBuilder.append("\r\n");

        writer.append(stringBuilder.toString());
    }

    /**
     * Writes one 11-column row per holder in the order of writeAvzHeader and adds each row's final
     * value to sum index 0, which must already exist. Unlike writeExpenseRow, the id uses an
     * underscore, e.g. 2023_007, and amounts are formatted without the currency symbol.
     */
    public static void writeAssetRows(PrintWriter stream, List<AssetBusinessHolder> business,
                                      FiscalYearEntity currentFiscalYear, List<Integer> sum) throws IOException {
        for (AssetBusinessHolder holder : business) {
            List<String> line = new ArrayList<>();

            // laufende Nr.
            AssetEntity asset = holder.getAssetEntity();
            DepreciationCalculator calculator = new DepreciationCalculator(true);
            line.add(asset.getAssetYear() + "_" + String.format(Locale.getDefault(), "%03d", asset.getAssetId()));

            // Inbetriebnahme
            line.add(FormatUtils.formatDottedDate(asset.getDate()));

            // Bezeichnung
            line.add(asset.getDescription());

            // Lieferant
            line.add(asset.getSupplier());

            // ND
            line.add(String.valueOf(asset.getDuration()));

            // Anschaffungskosten
            line.add(FormatUtils.formatCurrencyOptionalSymbol(asset.getAmount(), false).toString());

            // Buchwert Beginn
            line.add(FormatUtils.formatCurrencyOptionalSymbol(
                    calculator.getRemainingValueIfActive(asset, currentFiscalYear.getYear()), false).toString());

            // Buchwert Ende
            line.add(FormatUtils.formatCurrencyOptionalSymbol(
                    calculator.getDeprecationIfActive(asset, currentFiscalYear.getYear()), false).toString());

            // AfA
            int basic = calculator.getAssetDeprecation(asset, currentFiscalYear);
            line.add(FormatUtils.formatCurrencyOptionalSymbol(basic, false).toString());

            // Korrektur
            int dest = calculator.getCorrection(asset, holder.getBusinessPercentage(), currentFiscalYear);
            line.add(FormatUtils.formatCurrencyOptionalSymbol(dest, false).toString());

            // AfA beruflicher Anteil
            int afaBetrag = basic + dest;
            // The final column is basic depreciation plus the correction for the holder's business
            // percentage, e.g. a basic 1200 and a correction of -300 give 900.
            line.add(FormatUtils.formatCurrencyOptionalSymbol(afaBetrag, false).toString());
            sum.set(0, sum.get(0) + afaBetrag);

            writeLine(stream, line);
        }
    }

    /**
     * Prints the running total from writeAssetRows in column eleven, the last AVZ column. The
     * label goes in column six and all other columns stay empty.
     */
    public static void writeAssetSumRow(PrintWriter stream, List<Integer> sum) throws IOException {
        List<String> line = new ArrayList<>();
        line.add("");
        line.add("");
        line.add("");
        line.add("");
        line.add("");
        line.add("Summe Werbungskosten");
        line.add("");
        line.add("");
        line.add("");
        line.add("");
        line.add(FormatUtils.formatCurrencyOptionalSymbol(sum.get(0), false).toString());

        writeLine(stream, line);
    }

    /**
     * Uses the same layout as writeAssetHeader (title row, empty row, column names), but with the
     * 11 columns that writeAssetRows and writeAssetSumRow fill.
     */
    public static void writeAvzHeader(Writer w, int year) throws IOException {
        List<String> title = Collections.singletonList("AVZ " + year);
        writeLine(w, title);
        writeLine(w, new ArrayList<>());
        writeLine(w, Arrays.asList("LfD. Nr.", "Inbetriebnahme", "Bezeichnung", "Lieferant", "ND",
                "Anschaffungskosten", "Buchwert Beginn", "Buchwert Ende", "AfA", "AfA-Korrektur (berufliche Veranlassung)",
                "AfA beruflicher Anteil"));
    }
}
