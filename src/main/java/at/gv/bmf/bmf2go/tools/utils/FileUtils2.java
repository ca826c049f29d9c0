/*
 * Copies files and streams through a 4 KB buffer, deletes directory trees, looks up MIME types
 * from file extensions, checks a MIME type against a fixed list, and reads a whole file into a
 * byte array. Failures while deleting and reading are logged via Timber, not thrown.
 */
package at.gv.bmf.bmf2go.tools.utils;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public final class FileUtils2 {

    /**
     * The destination is opened with append set to false, so existing content is replaced.
     * Try-with-resources closes both streams even if copying fails.
     */
    public static void copyFile(File source, File destination) throws IOException {
        try (FileInputStream input = new FileInputStream(source);
             FileOutputStream outputStream = new FileOutputStream(destination, false)) {
            copyStream(input, outputStream);
        }
    }

    /**
     * Loops until read reports end of stream with -1. Neither stream is closed here; both stay
     * owned by the caller.
     */
    public static void copyStream(InputStream source, OutputStream destination) throws IOException {
        final byte[] buffer = new byte[4096];
        int charactersRead;

        while ((charactersRead = source.read(buffer)) >= 0) {
            destination.write(buffer, 0, charactersRead);
        }
    }

    // Delete each file and sub-folder recursively
    public static void deleteRecursively(File fileOrDirectory) {
        // listFiles returns null for a plain file or an unreadable directory, so such an argument
        // skips the loop and is deleted directly. Each delete result is only logged, never
        // checked.
        File[] subs = fileOrDirectory.listFiles();
        if (subs != null) {
            for (File child : subs) {
                if (child.isDirectory()) {
                    // do the same recursively if the child is a directory
                    deleteRecursively(child);
                } else {
                    boolean deleted = child.delete();
                    Timber.d("File " + child.getName() + "deleted: " + deleted);
                }
            }
        }
        // now delete the directory itself
        boolean deleted = fileOrDirectory.delete();
        Timber.d("Folder " + fileOrDirectory.getName() + "deleted: " + deleted);
    }

    public static String getMimeTypeOfUri(Uri uri) {
        return getMimeTypeFromUrl(uri.toString());
    }

    public static String getMimeTypeOfFile(File file){
        return getMimeTypeFromUrl(file.getPath());
    }

    private static String getMimeTypeFromUrl(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = null;
        // Returns null when no MIME type is known for the extension.
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    /**
     * Exact, case-sensitive match against the list, so null or "IMAGE/JPEG" give false.
     */
    public static boolean isSupportedMimeType(String mimeType) {
        List<String> mimeTypes = Arrays.asList("image/jpeg", "image/jpg", "image/*",
                "application/pdf", "*/pdf");
        return mimeTypes.contains(mimeType);
    }

    public static byte[] readFileBytes(String path) {
        File file = new File(path);
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file))) {
            buf.read(bytes, 0, bytes.length);
        } catch (IOException ex) {
            Timber.e(ex, "failed to read from file");
        }
        return bytes;

    }
}
