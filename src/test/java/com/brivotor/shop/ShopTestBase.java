package com.brivotor.shop;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivotor.AppTestBase;
import com.bumptech.glide.Glide;
import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.utils.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's screens as their missing callers would open them: kingData keys put first, a user
 * logged in on the login screen for the user's own pages.
 */
public abstract class ShopTestBase extends AppTestBase {
    protected static final String PHONE = "13800138000";
    protected final KingData kingData = KingApplication.getDataManager();
    protected final List<String> heard = new ArrayList<>();
    private final List<String> watched = new ArrayList<>();

    /** A screen's first toast shows however soon after the last test's. */
    @Before
    public void forgetLastToast() {
        ReflectionHelpers.setStaticField(ToastUtil.class, "lastToastTime", 0L);
    }

    /** Registers a user and logs in on the login screen; answers the user's id. */
    protected String logIn() {
        return logIn(PHONE);
    }

    /** Notes each broadcast of the name, as the screen that opened the one under test would. */
    protected void listen(String what) {
        watched.add(what);
        kingData.registerWatcher(what, () -> heard.add(what));
    }

    /** Screens never unregister their watchers; the next test starts without them, and with a new Glide. */
    @After
    public void forgetWatchers() {
        Glide.tearDown();
        for (String what : new String[]{"ADDRESS_UPDATE", "SHOP_LOCATION_UPDATE", "CREDIT_WORK_CITY"}) {
            watched.add(what);
        }
        for (String what : watched) {
            kingData.registerWatcher(what, () -> { });
            kingData.unregisterWatcher(what);
        }
    }

    /** The text a view shows. */
    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    /** The view in the tree (a dialog's, a list's) that shows the text, or null. */
    protected static View shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's row at the position, once laid out (AdapterView or RecyclerView). */
    protected static View row(ViewGroup list, int position) {
        waitUntil(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** Waits as waitUntil does, letting the screen draw its frames meanwhile (Glide loads once a view is drawn). */
    protected static void waitFrames(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Taps the row of an AdapterView as a user would, a while after the last toast. */
    protected static void tapRow(AdapterView<?> list, int position) {
        View row = row(list, position);
        ReflectionHelpers.setStaticField(ToastUtil.class, "lastToastTime", 0L);
        assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
        idle();
    }

    /** Taps a view in a row or dialog, as a user would a while after the last toast. */
    protected static void click(View view) {
        ReflectionHelpers.setStaticField(ToastUtil.class, "lastToastTime", 0L);
        assertTrue("not clickable", view.performClick());
        idle();
    }
}
