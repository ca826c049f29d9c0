/*
 * Fills a new array of the requested length from a SecureRandom created fresh on each call; size 0
 * gives an empty array.
 */
package at.gv.bmf.bmf2go.tools.utils;

import java.security.SecureRandom;

public final class RandomUtils {
    private static final char[] DIGITS = "0123456789".toCharArray();
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static byte[] randomBytes(int size) {
        byte[] result = new byte[size];
        new SecureRandom().nextBytes(result);
        return result;
    }
}
