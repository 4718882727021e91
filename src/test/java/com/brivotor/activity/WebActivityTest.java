/*
 * Covers two web screens. The first is the simulated exam, loaded from app assets, whose back
 * button asks before leaving. The second is the online learning site, whose back button leaves at
 * once. Both views are X5 WebViews, and their URLs are read through the system WebView's shadow.
 */
package com.brivotor.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends AppTestBase {

    /** The X5 view runs on the system WebView here, as it does on a device without the X5 core. */
    private static String loadedUrl(WebView x5) {
        // The cast holds while the X5 view wraps the system WebView, whose shadow records the last
        // URL it was asked to load.
        return shadowOf((android.webkit.WebView) x5.getView()).getLastLoadedUrl();
    }

    @Test
    public void theSimulationPageComesFromTheAppAndBackAsksFirst() throws Exception {
        WebActivity exam = start(WebActivity.class);
        assertEquals("高压电工实操模拟系统", ((TextView) exam.findViewById(R.id.com_title)).getText().toString());
        assertEquals("file:///android_asset/index/index/start.html", loadedUrl(exam.findViewById(R.id.webView)));
        // Reading the asset directly confirms that the page behind the file URL ships with the app
        // and carries the simulator's title.
        try (InputStream page = exam.getAssets().open("index/index/start.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("高压电工实操模拟"));
        }

        tap(exam, R.id.com_title_left_tv);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您是否确定退出考试？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Only the positive button may end the exam. The negative button must leave the activity
        // running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exam.isFinishing());
        tap(exam, R.id.com_title_left_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void theLearningSiteOpensAtItsLoginAndBackLeavesAtOnce() {
        WebTestActivity learning = start(WebTestActivity.class);
        assertEquals("线上学习", ((TextView) learning.findViewById(R.id.com_title)).getText().toString());
        assertEquals("https://learning.example/user/index.html#/login", loadedUrl(learning.findViewById(R.id.webView)));
        tap(learning, R.id.com_title_left_tv);
        // No dialog here, so finishing is checked right after the tap, without waiting.
        assertTrue(learning.isFinishing());
    }
}
