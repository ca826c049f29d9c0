package at.gv.bmf.bmf2go.tools.utils;

/**
 * FormatUtils.wrapBlocks under the name RecoveryKeyImage imports.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String[] wrapBlocks(String data) {
        return FormatUtils.wrapBlocks(data);
    }
}
