package com.brivotor;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.utils.ToastUtil;

import org.junit.After;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/**
 * The user's own pages: a user logged in on the login screen, records another part of the app
 * would have made, and the rows a list shows.
 */
public abstract class MinePagesTestBase extends AppTestBase {
    protected static final String PHONE = "13800138000";
    protected final KingData kingData = KingApplication.getDataManager();
    private final List<String> watched = new ArrayList<>();

    /** Registers a user and logs in as the user would; answers the user's id. */
    protected String logIn() {
        return logIn(PHONE);
    }

    protected static Map<String, Object> record(Object... fieldsAndValues) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            record.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return record;
    }

    /** The row as the list shows it at the position. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.findViewById(android.R.id.content), id);
    }

    /** Taps the row that shows the text, once the list has it. */
    protected static void tapRow(ListView list, String text) {
        int[] position = {-1};
        waitUntil(() -> {
            for (int i = 0; i < list.getCount() && position[0] < 0; i++) {
                if (withText(row(list, i), text) != null) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        assertTrue(list.performItemClick(row(list, position[0]), position[0], list.getItemIdAtPosition(position[0])));
        idle();
    }

    /** Taps a view, as AppTestBase.tap does one found by id. */
    protected static void tap(View view) {
        ReflectionHelpers.setStaticField(ToastUtil.class, "lastToastTime", 0L);
        assertTrue("not clickable", view.performClick());
        idle();
    }

    /** A view of the screen's own layout (the loading and no-data layers have title bars too). */
    protected static <T extends View> T onScreen(Activity screen, int id) {
        return screen.findViewById(android.R.id.content).findViewById(id);
    }

    /** The first view under root that shows the text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger dragged over the view from one height to another, in steps, then lifted. */
    protected static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float y = step == 0 ? fromY : fromY + (toY - fromY) * Math.min(step, 10) / 10;
            MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** Scrolls the list to its end and pulls the refresh view up there, to load more. */
    protected static void pullUp(View refreshView, ListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        drag(refreshView, refreshView.getHeight() - 10, 10);
    }

    /** Keys whose watchers the screens under test register; they are dropped after the test. */
    protected void forgetWatchersAfter(String... keys) {
        watched.addAll(List.of(keys));
    }

    @After
    public void forgetWatchers() {
        for (String key : watched) {
            kingData.registerWatcher(key, () -> { });
            kingData.unregisterWatcher(key);
        }
    }
}
