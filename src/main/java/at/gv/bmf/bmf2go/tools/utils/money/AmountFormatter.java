/*
 * Turns a signed count of hundredths into a decimal string with a comma before the last two
 * digits, and a dot before the three digits ahead of those once there are enough digits; only one
 * dot is ever added.
 */
package at.gv.bmf.bmf2go.tools.utils.money;

public final class AmountFormatter {

    /**
     * Examples: 100 gives "1,00", 123456 gives "1.234,56" and 1234567 gives "12.345,67".
     */
    public static String formatAmount(final long amount) {
        String content = String.valueOf(amount);
        if (content.length() > 2) {
            String prefix = "";
            int start = 0;
            if (content.startsWith("-")) {
                // The sign counts toward the length, so a negative value needs seven characters to
                // get a dot: "-12345" stays "-123,45" while "-123456" becomes "-1.234,56".
                if (content.length() > 6) {
                    prefix = content.substring(0, content.length() - 5) + ".";
                    start = content.length() - 5;
                }
            } else if (content.length() > 5) {
                prefix = content.substring(0, content.length() - 5) + ".";
                start = content.length() - 5;
            }
            String dot = content.substring(start, content.length() - 2);
            // For "-12" the whole part is only the sign, so it becomes "-0" and the result is
            // "-0,12".
            if ("-".equals(dot)) {
                dot = "-0";
            }
            String units = content.substring(content.length() - 2);
            return prefix + dot + "," + units;
        }
        // One or two characters are hundredths below one: "7" gives "0,07", "12" "0,12" and "-5" "-0,05".
        return (amount < 0 ? "-0," : "0,") + (Math.abs(amount) < 10 ? "0" : "") + Math.abs(amount);
    }
}
