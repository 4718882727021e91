/*
 * Opens CameraActivity through its static start, as a caller does, and collects in reported every
 * path the callback passes. The camera view's children are found by the text they show, not by id.
 */
package com.brivotor.activity.special;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivotor.AppTestBase;
import com.brivotor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraActivityTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> reported = new ArrayList<>();

    /** Opens the camera as a caller does, with a callback for the picture's path. */
    private ActivityController<CameraActivity> open() {
        // A plain Activity serves as the caller; the intent it started is then used to build the
        // camera.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CameraActivity.start(caller, reported::add);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(CameraActivity.class, intent).setup();
    }

    /** The camera view's button or tip that shows the text. */
    private static View shown(CameraActivity camera, String text) {
        ViewGroup view = camera.findViewById(R.id.jcameraview);
        for (int i = 0; i < view.getChildCount(); i++) {
            // Casts every direct child to TextView, so every child of the camera view must be a
            // text view.
            if (((TextView) view.getChildAt(i)).getText().toString().equals(text)) {
                return view.getChildAt(i);
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    @Test
    public void backReportsNoPictureAndCloses() {
        ActivityController<CameraActivity> controller = open();
        CameraActivity camera = controller.get();
        shown(camera, "点击拍照");
        shown(camera, "返回").performClick();
        assertTrue(camera.isFinishing());
        // The callback is checked only after the activity is paused, stopped and destroyed; back
        // reports an empty path.
        controller.pause().stop().destroy();
        assertEquals(List.of(""), reported);
    }

    @Test
    public void withoutACameraTheShutterClosesWithTheErrorResult() {
        CameraActivity camera = open().get();
        shown(camera, "拍照").performClick();
        assertTrue(camera.isFinishing());
        // Robolectric offers no camera, so the shutter finishes the screen with result code 103.
        assertEquals(103, shadowOf(camera).getResultCode());
    }
}
