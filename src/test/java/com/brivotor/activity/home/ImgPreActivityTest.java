/*
 * Opens the picture preview through its static start helper and checks that it fetches and shows
 * the image at the given URL. It then checks that a tap closes the preview only when the picture
 * is at normal scale.
 */
package com.brivotor.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.bm.library.PhotoView;
import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImgPreActivityTest extends AppTestBase {

    @Test
    public void showsThePictureAndATapOnTheUnzoomedPictureCloses() {
        LoginActivity from = start(LoginActivity.class);
        ImgPreActivity.start(from, "http://img.example/uploads/q1.png");
        // ImgPreActivity.start is called on another activity, so the test takes the intent it
        // started and builds the preview from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ImgPreActivity preview = Robolectric.buildActivity(ImgPreActivity.class, intent).setup().get();
        PhotoView photo = preview.findViewById(R.id.photo_view);
        // The first wait proves the URL was requested. The second waits until a decoded bitmap 64
        // pixels wide is on the PhotoView.
        waitUntil(() -> server.requests("uploads/q1.png").size() == 1);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64);

        // At scale 2 the picture counts as zoomed, so a click must leave the preview open. Back at
        // scale 1, the same click finishes it.
        photo.setScaleX(2f);
        photo.setScaleY(2f);
        photo.performClick();
        assertFalse("a zoomed picture stays", preview.isFinishing());
        photo.setScaleX(1f);
        photo.setScaleY(1f);
        photo.performClick();
        assertTrue(preview.isFinishing());
    }
}
