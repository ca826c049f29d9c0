/*
 * Static helpers for copying between files and streams, deleting directory trees, formatting byte
 * sizes and naming export zip files. Recursive deletion alternates between deleteRecursively,
 * deleteContents and deleteFile: directories are emptied child by child before they are removed
 * themselves. The copy helpers share a 1024-byte buffer loop and return the number of bytes moved.
 */
package at.gv.bmf.bmf2go.tools.utils;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileUtils {

    /**
     * Tries every child even after a failure and keeps only the last IOException, which it throws
     * once the loop ends; earlier failures are dropped.
     */
    private static void deleteContents(File dir) throws IOException {
        File[] files = listChildren(dir);
        IOException exception = null;
        for (File file : files) {
            try {
                FileUtils.deleteFile(file);
            } catch (IOException e) {
                exception = e;
            }
        }
        if (exception != null) {
            throw exception;
        }
    }

    /**
     * The destination is created or truncated. Copying stops when read returns zero or less.
     */
    public static int copyFile(File src, File dest) throws IOException {
        int totalRead = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                totalRead += read;
                out.write(buffer, 0, read);
            }
        }
        return totalRead;
    }

    /**
     * Only the source stream is closed; the caller owns out and must close it.
     */
    public static int copyFileToStream(File src, OutputStream out) throws IOException {
        int totalRead = 0;
        try (InputStream in = new FileInputStream(src)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                totalRead += read;
                out.write(buffer, 0, read);
            }
        }
        return totalRead;
    }

    /**
     * The caller keeps ownership of in; only the file stream is closed here.
     */
    public static int copyStreamToFile(InputStream in, File file) throws IOException {
        int totalRead = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                totalRead += read;
                out.write(buffer, 0, read);
            }
        }
        return totalRead;
    }

    /**
     * A missing path returns silently. A regular file makes listChildren throw
     * IllegalArgumentException, so this method is meant for directories only.
     */
    public static void deleteRecursively(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        deleteContents(file);
        if (!file.delete()) {
            throw new IOException("Unable to delete filder " + file);
        }
    }

    /**
     * Divides by 1024 at most twice with truncation: 1500 gives "1KB", and 5,000,000 gives 4882
     * and then "4MB".
     */
    public static String formatSize(long bytes) {
        String type = null;
        if (bytes >= 1024) {
            type = "KB";
            bytes /= 1024;
        }
        if (bytes >= 1024) {
            type = "MB";
            bytes /= 1024;
        }

        StringBuilder sb = new StringBuilder(Long.toString(bytes));

        // Inserts a comma every three digits from the right: 5,368,709,120 bytes becomes 5120,
        // which prints as "5,120MB".
        for (int i = sb.length() - 3; i > 0; i -= 3) {
            sb.insert(i, ',');
        }

        if (type != null) {
            sb.append(type);
        }
        return sb.toString();
    }

    public static String buildZipFileName(Context context, boolean withEncryption) {
        // Format: FONplus-App-Version<version_name>-<time>[-enc].zip
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmm", Locale.getDefault());
        String timeStr = sdf.format(new Date());
        // Dots in the version become hyphens, so "1.2.3" yields "FONplus-App-Version1-2-3-"
        // followed by the time.
        String baseName = "FONplus-App-Version" + AppVersion.getVersionName(context).replace(".", "-") + "-" + timeStr;
        if (withEncryption) {
            baseName += "-enc";
        }
        return baseName + ".zip";
    }

    /**
     * Reads until end of stream (-1) and leaves the stream open for the caller.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, read);
        }
        return bos.toByteArray();
    }

    private static File[] listChildren(File dir) throws IOException {
        if (!dir.exists()) {
            throw new IllegalArgumentException(dir + " does not exist");
        }
        if (!dir.isDirectory()) {
            throw new IllegalArgumentException(dir + " is not a directory");
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, which is turned into an IOException.
        if (files == null) {
            throw new IOException("Failed to list contents of " + dir);
        }
        return files;
    }

    private static void deleteFile(File file) throws IOException {
        if (file.isDirectory()) {
            FileUtils.deleteRecursively(file);
            return;
        }
        // Existence is checked before deleting so that a missing file raises FileNotFoundException
        // rather than a generic IOException.
        boolean fileExisted = file.exists();
        if (!file.delete()) {
            if (!fileExisted) {
                throw new FileNotFoundException("File does not exist: " + file);
            }
            throw new IOException("Unable to delete file: " + file);
        }
    }

    /**
     * Overwrites output if it already exists and closes the stream even on failure.
     */
    public static void writeBytes(byte[] bytes, File output) throws IOException {
        try (BufferedOutputStream o = new BufferedOutputStream(new FileOutputStream(output))) {
            o.write(bytes);
        }
    }
}
