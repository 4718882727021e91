package com.brivotor.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.activity.MainActivity;
import com.brivotor.activity.MarketTestBase;
import com.brivotor.activity.WelcomeActivity;
import com.talvalia.smile.internet.user_interface.xCallback;
import com.talvalia.smile.internet.user_method.CallServer;
import com.talvalia.smile.widget.FlycoTableLayout.CommonTabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * Payment, membership and live classes: the program started from its launcher as the host does,
 * the consent agreed, then the main tabs; the pay screen's rows and the grid's plans tapped.
 */
public abstract class PayTestBase extends MarketTestBase {

    /** Starts the launcher (the splash), agrees to the privacy terms and answers the main screen. */
    protected static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick());
        idle();
        return next(welcome, MainActivity.class);
    }

    /** Posts what a screen posts (an order form) and answers the bean the screen would get. */
    protected static <T> T answer(String endpoint, Object param, Class<T> bean) {
        final Object[] answer = {null};
        CallServer.Post(endpoint, param, bean, new xCallback() {
            public void onStart(String tag) {
            }

            public void onSuccess(String tag, Object result) {
                answer[0] = result;
            }

            public void onError(String tag) {
            }

            public void onFinished(String tag) {
            }
        });
        waitUntil(() -> answer[0] != null);
        return bean.cast(answer[0]);
    }

    /** Taps the main screen's bottom tab at the position. */
    protected static void tapTab(MainActivity main, int position) {
        CommonTabLayout tabs = main.findViewById(R.id.ay_main_tab_ctl);
        assertTrue(tabs.getChildAt(position).performClick());
        idle();
    }

    /** Taps the grid's cell at the position, as a user picks a plan. */
    protected static void tapCell(Activity screen, int gridId, int position) {
        AdapterView<?> grid = screen.findViewById(gridId);
        View cell = grid.getAdapter().getView(position, null, grid);
        assertTrue(grid.performItemClick(cell, position, position));
        idle();
    }

    /** The text of the view in the grid's cell at the position. */
    protected static String cell(Activity screen, int gridId, int position, int id) {
        AdapterView<?> grid = screen.findViewById(gridId);
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    protected static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
