/*
 * Stand-in for the Awen photo picker's pick controller, which no registry serves: build() opens
 * the system's image picker (ACTION_GET_CONTENT, several at once in the multiple mode) through the
 * activity's result registry and hands the callback the paths of the photos picked, at most
 * maxPickSize of them: a file: URI gives its path, other URIs are copied into the cache folder.
 * Cancelling calls nothing. The system picker has no camera entry and always hands back the
 * original, so showCamera and setOriginalPicture have nothing to set.
 */
package com.awen.photo.photopick.controller;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.awen.photo.photopick.bean.PhotoResultBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PhotoPickConfig {
    public static final int MODE_MULTIP_PICK = 2;

    private static int pickCount;

    private PhotoPickConfig() {
    }

    public static class Builder {
        private final ComponentActivity activity;
        private boolean multiple;
        private int maxPickSize = Integer.MAX_VALUE;
        private OnPhotoResultCallback onPhotoResultCallback;

        public Builder(ComponentActivity activity) {
            this.activity = activity;
        }

        public Builder pickMode(int mode) {
            multiple = mode == MODE_MULTIP_PICK;
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            return this;
        }

        public Builder setOriginalPicture(boolean originalPicture) {
            return this;
        }

        public Builder setOnPhotoResultCallback(OnPhotoResultCallback onPhotoResultCallback) {
            this.onPhotoResultCallback = onPhotoResultCallback;
            return this;
        }

        public PhotoPickConfig build() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            PickResult pickResult = new PickResult(this);
            pickResult.launcher = activity.getActivityResultRegistry().register("com.awen.photo.pick#" + ++pickCount,
                    new ActivityResultContracts.StartActivityForResult(), pickResult);
            pickResult.launcher.launch(intent);
            return new PhotoPickConfig();
        }

        public interface OnPhotoResultCallback {
            void onResult(PhotoResultBean result);
        }
    }

    private static class PickResult implements ActivityResultCallback<ActivityResult> {
        private final Builder builder;
        private ActivityResultLauncher<Intent> launcher;

        PickResult(Builder builder) {
            this.builder = builder;
        }

        @Override
        public void onActivityResult(ActivityResult result) {
            launcher.unregister();
            Intent data = result.getData();
            if (result.getResultCode() != Activity.RESULT_OK || data == null) {
                return;
            }
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            for (int i = 0; clipData != null && i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            // The system picker cannot cap how many are chosen, so picks past maxPickSize are
            // dropped here, in the order the picker returned them, rather than refused while the
            // user is picking.
            for (int i = 0; i < uris.size() && paths.size() < builder.maxPickSize; i++) {
                String path = path(uris.get(i));
                if (path != null) {
                    paths.add(path);
                }
            }
            builder.onPhotoResultCallback.onResult(new PhotoResultBean(paths));
        }

        /**
         * The file behind a picked URI; null when it cannot be read.
         */
        private String path(Uri uri) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return uri.getPath();
            }
            try {
                // Each copy is a new temp file in the cache folder with a .jpg suffix, whatever
                // format the picked image has.
                File copy = File.createTempFile("photo_pick_", ".jpg", builder.activity.getCacheDir());
                try (InputStream in = builder.activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                }
                return copy.getPath();
            } catch (IOException | SecurityException e) {
                return null;
            }
        }
    }
}
