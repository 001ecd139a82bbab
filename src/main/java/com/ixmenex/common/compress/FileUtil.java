package com.ixmenex.common.compress;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

class FileUtil {

    /** The file path behind a file:// or content:// Uri. */
    static String getRealPath(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            String path = query(context, uri, MediaStore.MediaColumns.DATA);
            // If the provider has no data column value, this falls through to the Uri's path.
            if (path != null) return path;
        }
        return uri.getPath();
    }

    static String getFileName(Context context, Uri uri) {
        String name = "content".equals(uri.getScheme()) ? query(context, uri, OpenableColumns.DISPLAY_NAME) : null;
        return name != null ? name : uri.getLastPathSegment();
    }

    /** "photo.png" → {"photo", ".png"}; a name without a dot → {name, ""}. */
    static String[] splitFileName(String fileName) {
        int i = fileName.lastIndexOf('.');
        // The last dot is used, so "a.tar.gz" splits into "a.tar" and ".gz", and ".bashrc" into ""
        // and ".bashrc".
        return i < 0 ? new String[]{fileName, ""} : new String[]{fileName.substring(0, i), fileName.substring(i)};
    }

    private static String query(Context context, Uri uri, String column) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
        if (cursor == null) return null;
        try {
            // Only the first row's single column is read. An empty result gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The cursor is closed in every case, including when reading it throws.
            cursor.close();
        }
    }
}
