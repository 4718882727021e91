package com.brivotor.start;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivotor.MinePagesTestBase;
import com.brivotor.R;
import com.brivotor.activity.MainActivity;
import com.brivotor.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the program as the host does: the manifest's launcher, its consent dialog, then the main tabs. */
public abstract class StartTestBase extends MinePagesTestBase {
    /** The main screen startApp opened, to pause and resume it as the host does. */
    protected ActivityController<MainActivity> mainScreen;

    /** The splash started from the launcher intent, once Again/getPay has answered. */
    protected WelcomeActivity launch() {
        MainActivity.index = 0;
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        waitUntil(() -> server.requests("Again/getPay").size() == 1);
        waitUntil(() -> splash.isFinishing() || ShadowAlertDialog.getLatestDialog() != null);
        return splash;
    }

    /** The consent dialog the splash shows. */
    protected static AlertDialog consent() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Launcher → consent (同意) → MainActivity, as a user's first start. */
    protected MainActivity startApp() {
        WelcomeActivity splash = launch();
        if (!splash.isFinishing()) {
            tap(consent().getWindow().findViewById(R.id.tv_agree));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        return mainScreen.get();
    }

    /** The tab's page the main screen shows. */
    protected static Fragment shownTab(MainActivity main) {
        idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.ay_main_content_fl && !page.isHidden()) {
                return page;
            }
        }
        return null;
    }

    /** Taps the bottom tab at the position. */
    protected static void tapTab(MainActivity main, int position) {
        tap(((ViewGroup) main.findViewById(R.id.ay_main_tab_ctl)).getChildAt(position));
    }
}
