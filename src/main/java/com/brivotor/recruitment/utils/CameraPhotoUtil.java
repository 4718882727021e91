/*
 * Builds a file Uri for a new JPEG path under the shared Pictures directory, inside a folder named
 * after the app_name string, and creates that folder when it is missing; only the path is made,
 * not the file itself.
 */
package com.brivotor.recruitment.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.brivotor.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraPhotoUtil {

    public static Uri getOutputMediaFileUri(Context context){
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), context.getResources().getString(R.string.app_name));
        /**Create the storage directory if it does not exist*/
        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){
                Log.d(context.getResources().getString(R.string.app_name), "failed to create directory");
                // Callers get null when the folder is absent and cannot be created.
                return null;
            }
        }
        /**Create a media file name*/
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name carries a timestamp to the second, so two calls within one second return the
        // same path.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
        Log.e(context.getResources().getString(R.string.app_name), "getOutputMediaFileUri: "+mediaFile );
        Log.e(context.getResources().getString(R.string.app_name), "getOutputMediaFileUri: "+Uri.fromFile(mediaFile));
        return Uri.fromFile(mediaFile);
    }
}
