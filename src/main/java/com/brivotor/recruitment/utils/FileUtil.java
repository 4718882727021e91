package com.brivotor.recruitment.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file behind a Uri handed back by the camera or a picker.
 */
public class FileUtil {

    /**
     * The file path of a file Uri, of a document from the device storage or the media store, or of
     * a content Uri whose provider names its file; null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                Uri media = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return dataColumn(context, ContentUris.withAppendedId(media, Long.parseLong(split[1])));
            }
            return null;
        }
        return "content".equalsIgnoreCase(uri.getScheme()) ? dataColumn(context, uri) : null;
    }

    private static String dataColumn(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }
}
