/*
 * Builds random strings of a fixed length by drawing each character independently and uniformly
 * from an alphabet. By default it uses the 62 letters and digits with SecureRandom.
 */
package at.gv.bmf.bmf2go.tools;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Helferklasse zum Erstellen zufälliger Zeichenketten aus einem Alphabet
 */
public class RandomStringGenerator {
    private final Random random;
    private final char[] alphabet;
    private final char[] buffer;

    public static final String LOWER_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase(Locale.ROOT);
    public static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + LOWER_ALPHABET + "0123456789";

    public RandomStringGenerator(int length) {
        this(length, new SecureRandom());
    }

    public RandomStringGenerator(int length, Random random) {
        this(length, random, ALPHANUMERIC);
    }

    public RandomStringGenerator(int length, Random random, String alphabet) {
        // Rejects lengths below 1 and alphabets of fewer than two characters; a null alphabet
        // fails on length().
        if (length < 1) throw new IllegalArgumentException();
        if (alphabet.length() < 2) throw new IllegalArgumentException();
        this.random = Objects.requireNonNull(random);
        this.alphabet = alphabet.toCharArray();
        this.buffer = new char[length];
    }

    /**
     * Reuses one buffer per instance, so an instance must not be used from several threads at
     * once. Each call copies the buffer into a new String.
     */
    public String generate() {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = this.alphabet[this.random.nextInt(this.alphabet.length)];
        }
        return new String(buffer);
    }
}
