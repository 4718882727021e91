package com.brivotor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.talvalia.smile.internet.user_method.CallServer;
import com.talvalia.smile.widget.Refreshview.XRefreshView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The moves of the market screens: a logged-in user, the next screen started as the host would,
 * the city chooser, the wheel pickers, the photo picker, list rows and pull-to-load.
 */
public abstract class MarketTestBase extends AppTestBase {

    /** Registers a user and logs in on the login screen; answers the user's id. */
    protected String logIn() {
        return logIn(AccountTestBase.PHONE);
    }

    /** Waits until the answer to the endpoint's request has reached the screen. */
    protected void waitForAnswer(String endpoint) {
        waitUntil(() -> !server.requests(endpoint).isEmpty());
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(CallServer.class, "EXECUTOR");
        waitUntil(() -> requests.getActiveCount() == 0);
        idle();
    }

    /** Starts the screen as the host's top task, where the photo picker may open. */
    protected static <T extends Activity> T startOnTop(Class<T> screen) {
        return AccountTestBase.startOnTop(screen);
    }

    /** Starts the screen the given one started last, as the host would. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** As next, with the screen as the host's top task, where the photo picker may open. */
    protected static <T extends Activity> T nextOnTop(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return AccountTestBase.startOnTop(screen, intent);
    }

    protected static String text(Activity activity, int id) {
        return AccountTestBase.text(activity, id);
    }

    protected static void tapTitle(Activity activity, int id) {
        AccountTestBase.tapTitle(activity, id);
    }

    /** The message of the dialog shown last, or null before any. */
    protected static String dialogMessage() {
        return ShadowDialog.getLatestDialog() == null ? null : AccountTestBase.dialogMessage();
    }

    protected static void tapDialog(int id) {
        AccountTestBase.tapDialog(id);
    }

    /** Taps the screen's city row and the city in the chooser it opens. */
    protected static void chooseCity(Activity screen, int rowId, String city) {
        chooseCity(screen, screen.findViewById(rowId), city);
    }

    protected static void chooseCity(Activity screen, View row, String city) {
        assertTrue(row.performClick());
        idle();
        CityDialogActivity chooser = next(screen, CityDialogActivity.class);
        ListView list = chooser.findViewById(R.id.ay_choose_list_lv);
        waitUntil(() -> list.getChildCount() > 0);
        CityActivityTest.tapRow(list, city);
    }

    /** Taps the row that opens a wheel picker, turns the wheel by rows and confirms. */
    protected static void choose(Activity screen, int rowId, int rows) {
        tap(screen, rowId);
        View wheel = screen.findViewById(R.id.number);
        float y = 300;
        float dy = rows * screen.getResources().getDimension(R.dimen.picker_item_height);
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 50, y - dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 50, y - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 50, y - dy, 0));
        tap(screen, R.id.btnSubmit);
    }

    /** Picks a picture of one colour in the photo picker the view opens, then does the next step while its upload waits. */
    protected void pickPictureThen(Activity screen, int id, Color colour, Runnable next) throws Exception {
        File picture = AccountTestBase.jpeg(colour);
        server.holdAnswers(() -> {
            AccountTestBase.pick(screen, id, picture);
            idle();
            next.run();
        });
    }

    /** Picks a picture of one colour in the photo picker the view opens, and waits for its upload. */
    protected void pickPicture(Activity screen, int id, Color colour) throws Exception {
        String picture = "uploads/upload" + (server.requests("Uploads/v1/").size() + 1) + ".jpg";
        AccountTestBase.pick(screen, id, AccountTestBase.jpeg(colour));
        waitUntil(() -> !server.requests(picture).isEmpty());
    }

    protected static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    protected static void tapRow(ListView list, int row) {
        View view = list.getChildAt(row - list.getFirstVisiblePosition());
        assertTrue(list.performItemClick(view, row, list.getItemIdAtPosition(row)));
        idle();
    }

    /** Pulls the list up from its end, as a finger does to load the next page. */
    protected static void pullUp(XRefreshView refresh, ListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float y = 400 - 300f * Math.min(i, 10) / 10;
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
            refresh.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** A record as a publish form leaves it in the stand-in, with the given fields. */
    protected static Map<String, Object> record(String... fields) {
        Map<String, Object> record = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            record.put(fields[i], fields[i + 1]);
        }
        return record;
    }
}
