/*
 * Checks the intro screen, which loads the web page for the TYPE_ID in kingData and offers a
 * commit button and a close button. For a logged-in user, commit reports the read and opens the
 * section's screen, then finishes. Close opens the section without reporting. For a guest, commit
 * gives a login toast and opens the login screen.
 */
package com.brivotor.start;

import android.webkit.WebView;

import com.brivotor.R;
import com.brivotor.activity.DialogIndexActivity;
import com.brivotor.activity.FirmRegisterActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.TaxServicesActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The intro pages the older menu pages (MenuOneFragment, MenuTwoFragment) open; no shown screen
 * opens them, so they start from their own start with the TYPE_ID their callers set.
 */
public class DialogIndexActivityTest extends StartTestBase {

    /**
     * The next screen may start only after asynchronous work, so the helper waits for it before
     * reading its class.
     */
    private static String nextScreen(DialogIndexActivity intro) {
        waitUntil(() -> shadowOf(intro).peekNextStartedActivity() != null);
        return shadowOf(intro).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void readingTheIntroReportsItAndOpensItsSection() {
        String uid = logIn();
        // Type 497 leads to the firm registration screen and 498 to the tax services screen.
        kingData.putData("TYPE_ID", "497");
        DialogIndexActivity intro = start(DialogIndexActivity.class);
        assertEquals("http://intro-site.example/news/intro.php?id=497",
                shadowOf((WebView) intro.findViewById(R.id.ay_dialog_web_wv)).getLastLoadedUrl());
        tap(intro, R.id.ay_dialog_commit_tv);
        assertEquals(FirmRegisterActivity.class.getName(), nextScreen(intro));
        assertTrue(intro.isFinishing());
        // The read report carries type "13", and the fake server stores it under the user's uid.
        assertEquals("13", server.requests("UserRead/v1").get(0).get("type"));
        assertEquals(uid, server.records("intro_reads").get(0).get("uid"));
    }

    @Test
    public void closingOpensTheSectionUnreportedAndAGuestIsSentToLogin() {
        kingData.putData("TYPE_ID", "498");
        DialogIndexActivity intro = start(DialogIndexActivity.class);
        tap(intro, R.id.ay_dialog_close_iv);
        assertEquals(TaxServicesActivity.class.getName(), nextScreen(intro));
        assertTrue(server.requests("UserRead/v1").isEmpty());

        // A fresh screen with TYPE_ID still set and no login, to check the guest path of commit.
        DialogIndexActivity again = start(DialogIndexActivity.class);
        tap(again, R.id.ay_dialog_commit_tv);
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), nextScreen(again));
    }
}
