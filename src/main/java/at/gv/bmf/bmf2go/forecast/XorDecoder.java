/*
 * Base64-decodes a payload and a key, then XORs each payload byte with the matching key byte and
 * with a byte from a fixed repeating character pattern. The result is turned into a String with
 * the platform default charset. Since XOR undoes itself, applying the same key and pattern to that
 * text yields the payload again.
 */
package at.gv.bmf.bmf2go.forecast;

import org.bouncycastle.util.encoders.Base64;

public abstract class XorDecoder {
    // Repeats the fixed character set up to the requested length
    private static byte[] randomKey(int length) {
        // The output depends only on length: for 40, the 36-character set is followed by its first
        // four characters.
        StringBuilder builder = new StringBuilder();
        String set = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        while (builder.length() < length) {
            builder.append(set);
        }

        return builder.toString().substring(0, length).getBytes();
    }

    public static String decode(String encodedIni, String encodedKey) {
        byte[] encodedBytes = Base64.decode(encodedIni.getBytes());
        byte[] keyBytes = Base64.decode(encodedKey.getBytes());
        byte[] initBytes = randomKey(encodedBytes.length);
        byte[] response = new byte[encodedBytes.length];
        int i;

        // The loop is bounded by the key length, not by the payload length.
        for (i = 0; i < keyBytes.length; i++) {
            response[i] = (byte) (encodedBytes[i] ^ keyBytes[i] ^ initBytes[i]);
        }

        return new String(response);
    }
}
