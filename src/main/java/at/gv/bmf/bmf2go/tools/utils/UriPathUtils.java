/*
 * Resolves a content or file Uri to a filesystem path string, or returns null when it cannot.
 * Document Uris from the external storage, downloads and media providers are rewritten first.
 * External storage ones become a path directly, downloads ones become a downloads content Uri, and
 * media ones become a MediaStore table Uri plus an _id selection. The resulting Uri is then
 * handled by its scheme: content Uris are queried for the data column and file Uris give their
 * path.
 */
package at.gv.bmf.bmf2go.tools.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public final class UriPathUtils {

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uriParam The Uri to query.
     */
    public static String getPath(final Context context, final Uri uriParam) {

        // Selection stays null except for media documents, so other content Uris are queried
        // without a filter.
        String selection = null;
        String[] selectionArgs = null;
        Uri uri = uriParam;

        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uriParam)) {

            // ExternalStorageProvider

            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Document ids are expected in the form volume:relative path. Only the piece after
                // the first colon is appended to the external storage directory, e.g.
                // x:Download/a.pdf becomes <external dir>/Download/a.pdf.
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }

            // DownloadsProvider
            else if (isDownloadsDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    uri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)
                    );
                } catch (NumberFormatException e) {
                    return null;
                }
            }

            // MediaProvider

            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                // Types other than image, video or audio leave uri as the document Uri, and the
                // _id selection below is still applied to it.
                switch (type) {
                    case "image":
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                }

                selection = "_id=?";
                // The piece after the colon is used as the row id, e.g. image:15 selects _id 15 in
                // the images table.
                selectionArgs = new String[] { split[1] };
            }
        }

        // A Uri without a scheme cannot be resolved, and this check also keeps the lower-casing
        // below from running on null.
        if (uri.getScheme() == null) {
            return null;
        }

        // Scheme matching ignores case, so FILE and file are treated alike.
        switch (uri.getScheme().toLowerCase()) {

            case "content": {
                final String[] projection = { MediaStore.Images.Media.DATA };
                final Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                // A null cursor from the resolver is reported as no path.
                if (cursor == null) {
                    return null;
                }
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                    // data column. Only the first row is read, and an empty result gives null.
                    final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String filePath = null;
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(columnIndex);
                    }
                    return filePath;
                } finally {
                    // The finally block closes the cursor on every way out of the try, including
                    // thrown exceptions.
                    cursor.close();
                }
            }

            case "file": {
                return uri.getPath();
            }

            // Any other scheme, such as http, has no local path and yields null.
            default: {
                return null;
            }
        }
    }

    private static boolean isDownloadsDocument(final Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(final Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(final Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
