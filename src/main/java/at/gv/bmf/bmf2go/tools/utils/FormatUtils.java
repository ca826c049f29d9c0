/*
 * Static helpers that turn raw values into display text: dates in several German-Austrian
 * patterns, cent amounts as money strings or spanned text with raised cents, digit strings laid
 * out through placeholder masks, and long strings cut into fixed blocks. Validation helpers report
 * whether a string holds characters outside an allowed set. Every date helper returns null for a
 * null date, and each call builds its own formatter, so no formatter state is shared between
 * calls.
 */
package at.gv.bmf.bmf2go.tools.utils;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public abstract class FormatUtils {
    /**
     * Template for applySsnMask: each 'X' takes the next digit and the spaces are copied between
     * them, giving a 4-2-2-2 grouping.
     */
    private static final char[] ssnMask = {'X', 'X', 'X', 'X', ' ', 'X', 'X', ' ', 'X', 'X', ' ', 'X', 'X'};
    /**
     * Twenty digit slots in groups of four joined by '-'. applyAccountMask puts "AT" in front of
     * it.
     */
    private static final char[] accountMask = {'X', 'X', '-', 'X', 'X', 'X', 'X', '-', 'X', 'X', 'X', 'X', '-',
            'X', 'X', 'X', 'X', '-', 'X', 'X', 'X', 'X'};

    /**
     * Parses a String into a {@link Date}.
     * @param s The String in 'yyyy-MM-dd'T'HH:mm:ss'Z''-format to parse
     * @return The parsed date, or null if it cannot be parsed
     */
    public static Date parseDateTime(String s) {
        // The quoted 'Z' is matched literally, and the parser uses the default time zone. A failed
        // parse is logged and gives null instead of an exception.
        DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", FormatUtils.austrianLocale());
        Date date = null;
        try {
            date = isoFormat.parse(s);
        } catch (ParseException e) {
            Timber.e("Cannot parse the string into Date: %s", e.getMessage());
        }

        return date;
    }

    public static String[] wrapBlocks(String data) {
        // Pads to 216 characters with '#' and breaks after every 24, giving nine lines. Each line
        // is then split into 6-character groups, e.g. 24 chars -> "aaaaaa bbbbbb cccccc dddddd".
        // Input longer than 216 is not cut, and its last line may be shorter.
        String temp = StringUtils.rightPad(data, 216, '#');
        temp = temp.replaceAll("(.{24})", "$1" + '\n');

        String[] result = temp.split("\\n");
        for(int i = 0; i < result.length; i++) {
            result[i] = result[i].replaceAll("(.{6})", "$1 ").trim();
        }

        return result;
    }

    /**
     * Returns true if the name contains a character outside the allowed name pattern.
     */
    public static boolean containsInvalidName(String name) {
        // Allowed are any Unicode letter, apostrophe, comma, period, space and hyphen. find()
        // stops at the first other character, so an empty name gives false.
        Pattern pattern = Pattern.compile("[^\\p{L}',. -]");
        Matcher matcher = pattern.matcher(name);
        return matcher.find();
    }

    public static String applyAccountMask(String accountNumber) {
        // Non-digits are stripped first. The loop stops as soon as the digits run out, so no
        // trailing '-' is added, and digits beyond the 20 slots are dropped. Example: "1234567890"
        // -> "AT12-3456-7890". No digits gives just "AT".
        accountNumber = accountNumber.replaceAll("\\D+","");

        StringBuilder sb = new StringBuilder("AT");
        char[] mask = FormatUtils.accountMask;

        int nextPlaceholderIndex = 0;
        for(char c : mask) {
            if(nextPlaceholderIndex == accountNumber.length()) {
                break;
            }
            if(c == 'X') {
                sb.append(accountNumber.charAt(nextPlaceholderIndex));
                ++nextPlaceholderIndex;
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    public static String formatWrapped(String imageTransfer) {
        // Produces the same nine-line, 6-char-group layout as wrapBlocks, but as one string. 216
        // chars become 36 groups; each 28-char run is four groups plus their spaces. The last
        // replace removes the space left before each line break.
        imageTransfer = StringUtils.rightPad(imageTransfer, 216, '#');
        imageTransfer = imageTransfer.trim();
        imageTransfer = imageTransfer.replaceAll("(.{6})", "$1 ").trim();
        imageTransfer = imageTransfer.replaceAll("(.{28})", "$1\n");
        imageTransfer = imageTransfer.replaceAll(" \n", "\n");
        return imageTransfer;
    }

    public static String applySsnMask(String ssn) {
        // Null or empty input is returned as given, before replaceAll could be called on it.
        if(StringUtils.isEmpty(ssn)) {
            return ssn;
        }

        // Example: "1234567890" -> "1234 56 78 90". Shorter input ends without a trailing space,
        // e.g. "12345" -> "1234 5".
        ssn = ssn.replaceAll("\\D+","");

        StringBuilder sb = new StringBuilder();
        char[] mask = ssnMask;

        int nextPlaceholderIndex = 0;
        for(char c : mask) {
            if(nextPlaceholderIndex == ssn.length()) {
                break;
            }
            if(c == 'X') {
                sb.append(ssn.charAt(nextPlaceholderIndex));
                ++nextPlaceholderIndex;
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    public static String trimSpaces(String string) {
        if(StringUtils.isEmpty(string)) {
            return string;
        }

        // The middle alternative \s+ matches whitespace anywhere, so every whitespace character is
        // removed, not only the ends: " a b " -> "ab".
        return string.replaceAll("^\\s|\\s+|\\s$", "");
    }

    private static Currency currency() {
        // The Austrian locale gives the euro currency. The symbol text comes from getSymbol().
        return Currency.getInstance(austrianLocale());
    }

    private static DecimalFormat createMoneyFormat() {
        // Separators are set explicitly, so output does not depend on the device locale: 123456
        // cents -> "1.234,56", 5 cents -> "0,05".
        DecimalFormat moneyFormat = new DecimalFormat("#,##0.00");
        moneyFormat.setMaximumFractionDigits(2);
        moneyFormat.setMinimumFractionDigits(2);
        moneyFormat.setGroupingUsed(true);

        DecimalFormatSymbols sym = new DecimalFormatSymbols();
        sym.setGroupingSeparator('.');
        sym.setDecimalSeparator(',');
        moneyFormat.setDecimalFormatSymbols(sym);
        return moneyFormat;
    }

    public static CharSequence formatCurrency(long cents) {
        CharSequence amount = formatAmount(cents);
        // Symbol, one space, then the formatted amount.
        return currency().getSymbol() + " " + amount;
    }

    public static CharSequence formatLongDate(Date date) {
        if(date != null) {
            // Month names come from the de-AT locale.
            return new SimpleDateFormat("dd. MMMM yyyy", austrianLocale()).format(date);
        } else {
            return null;
        }
    }

    public static String formatDottedDate(Date date) {
        if(date != null) {
            return new SimpleDateFormat("dd.MM.yyyy", FormatUtils.austrianLocale()).format(date);
        } else {
            return null;
        }
    }

    public static CharSequence formatMonthYear(Date date) {
        if(date != null) {
            return new SimpleDateFormat("MM yyyy", austrianLocale()).format(date);
        } else {
            return null;
        }
    }

    public static CharSequence formatLongDateTime(Date date) {
        if(date != null) {
            return new SimpleDateFormat("dd. MMMM yyyy HH:mm", austrianLocale()).format(date);
        } else {
            return null;
        }
    }

    public static String formatDottedDateTime(Date date) {
        if(date != null) {
            return new SimpleDateFormat("dd.MM.yyyy HH:mm", austrianLocale()).format(date);
        } else {
            return null;
        }
    }

    public static CharSequence formatYear(Date date) {
        if(date != null) {
            return new SimpleDateFormat("yyyy", austrianLocale()).format(date);
        } else {
            return null;
        }
    }

    public static CharSequence formatShortDate(Date date) {
        if(date != null) {
            return new SimpleDateFormat("dd.MM.yy", FormatUtils.austrianLocale()).format(date);
        } else {
            return null;
        }
    }

    public static String formatPercent(int percent) {
        return percent + "%";
    }

    public static CharSequence formatAmount(long cents) {
        // movePointLeft shifts by exactly two decimal places before the value is handed to the
        // formatter as a double.
        BigDecimal bd = new BigDecimal(cents);
        bd = bd.movePointLeft(2);
        return createMoneyFormat().format(bd.doubleValue());
    }

    public static String formatTime(Date date) {
        if(date != null) {
            return new SimpleDateFormat("HH:mm", austrianLocale()).format(date);
        } else {
            return null;
        }
    }

    public static CharSequence formatYearShort(Date date) {
        if(date != null) {
            return new SimpleDateFormat("yyyy", austrianLocale()).format(date);
        } else {
            return null;
        }
    }

    public static Locale austrianLocale() {
        return new Locale("de", "AT");
    }

    public static String formatDateRange(Date a, Date b) {
        // Joins the two dotted dates with " - ", using the same formatting as formatDottedDate.
        return formatDottedDate(a) + " - " + formatDottedDate(b);
    }

    public static CharSequence formatCurrencySuperscript(long amount) {
        // Both the raised cents and the currency prefix are drawn at half size.
        return applyAmountSpans(amount, 0.5f, currency().getSymbol() + " ", 0.5f);
    }

    public static CharSequence formatCurrencySpanned(long amount, float scalePriceCents, float scalePrice) {
        return applyAmountSpans(amount, scalePriceCents, currency().getSymbol() + " ", scalePrice);
    }

    private static CharSequence applyAmountSpans(long amount, float scalePriceCents, String currency, float scalePrice) {
        // A null currency means no prefix, so only the cents spans are applied.
        String currencyTmp = currency != null ? currency : "";
        String formatted = currencyTmp + formatAmount(amount);
        SpannableString sp = new SpannableString(formatted);
        int length = sp.toString().length();
        // The last two characters are always the cents digits from the "#,##0.00" pattern, so they
        // get the superscript and the size span. Example: prefix plus "1.234,56" raises "56".
        sp.setSpan(new SuperscriptSpan(), length - 2, length, 0);
        sp.setSpan(new RelativeSizeSpan(scalePriceCents), length - 2, length, 0);
        if(!currencyTmp.isEmpty()) {
            sp.setSpan(new RelativeSizeSpan(scalePrice), 0, currencyTmp.length(), 0);
        }
        return sp;
    }

    public static CharSequence formatCurrencyOptionalSymbol(long amount, boolean withSymbol) {
        // Passing null skips the prefix and its size span.
        return applyAmountSpans(amount, 0.5f, withSymbol ? currency().getSymbol() + " " : null, 0.5f);
    }

    /**
     * Returns true if the string contains a character outside the allowed ASCII set.
     */
    public static boolean containsInvalidAsciiChars(String s) {
        // Inside the class, "-/ is a range from '"' to '/', covering !"#$%&'()*+,-./. The other
        // allowed characters are letters, digits, @, ^, _ and =. A space counts as invalid.
        Pattern pattern = Pattern.compile("[^A-Za-z0-9\"-/@#$%^&_+=()\"]");
        Matcher matcher = pattern.matcher(s);
        return matcher.find();
    }
}
