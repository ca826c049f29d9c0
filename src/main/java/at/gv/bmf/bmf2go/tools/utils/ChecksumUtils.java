package at.gv.bmf.bmf2go.tools.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * SHA-256 checksum over the contents of the files of an export package, written to and checked
 * against meta.json's hash.
 */
public final class ChecksumUtils {

    private ChecksumUtils() {
    }

    /**
     * Sorts the files by name first, so the result does not depend on the order of the list.
     */
    public static String computeChecksum(List<File> files) throws IOException, NoSuchAlgorithmException {
        List<File> sorted = new ArrayList<>(files);
        sorted.sort(Comparator.comparing(File::getName));
        return checksumOf(sorted);
    }

    /**
     * Hashes the contents of the files one after another in list order, as lower-case hex.
     * Directories are skipped.
     */
    public static String checksumOf(List<File> files) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] buffer = new byte[8192];
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
