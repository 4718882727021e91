/*
 * Stand-in for the NetEase IM UIKit, which no registry serves: asks for permissions and calls the
 * activity's method annotated with the request code, @OnMPermissionGranted when all are granted,
 * else @OnMPermissionDenied.
 */
package com.netease.nim.uikit.support.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class MPermission {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        call(activity, requestCode, OnMPermissionGranted.class);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // An empty result, as for a cancelled request, counts as denied. This stub never calls
        // @OnMPermissionNeverAskAgain methods, unlike the kit, which calls them when a denied
        // permission may no longer be asked for.
        call(activity, requestCode, granted ? OnMPermissionGranted.class : OnMPermissionDenied.class);
    }

    private static void call(Object target, int requestCode, Class<? extends Annotation> kind) {
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(kind);
            if (annotation == null) {
                continue;
            }
            try {
                int code = (int) kind.getMethod("value").invoke(annotation);
                if (code == requestCode) {
                    method.setAccessible(true);
                    method.invoke(target);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
