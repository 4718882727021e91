/*
 * Robolectric tests for CityActivity, whose city list comes from the fake server and whose pick is
 * written to KingData and announced by a watcher broadcast. The stored CHOOSE_CITY value selects
 * the mode. With "1" a pick stores only the city name and notifies INDEX_CITY. With "3" it also
 * stores the city id and notifies CREDIT_WORK_CITY. With an empty value a row tap does nothing.
 * The side-bar tests touch letters by their slot on a short screen, and the static listen, row and
 * tapRow helpers are reused by CityDialogActivityTest.
 */
package com.brivotor.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.base.android.KingData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CityActivityTest extends AppTestBase {
    private final KingData kingData = KingApplication.getDataManager();
    /**
     * Watcher names in the order their broadcasts fired, so a second entry would show a broadcast
     * sent twice.
     */
    private final List<String> heard = new ArrayList<>();

    /** Counts each broadcast of the watcher name, as the screen that opened the picker would. */
    static void listen(KingData kingData, String what, List<String> heard) {
        kingData.registerWatcher(what, () -> heard.add(what));
    }

    /**
     * Each name gets a no-op watcher before it is unregistered. The loop then behaves the same
     * whether or not the test listened, and no watcher adding to this test's list is left behind.
     */
    @After
    public void forgetWatchers() {
        for (String what : new String[]{"INDEX_CITY", "CREDIT_WORK_CITY"}) {
            kingData.registerWatcher(what, () -> { });
            kingData.unregisterWatcher(what);
        }
    }

    /** The row that shows the text, once the list has it laid out. */
    static View row(ListView list, String text) {
        // Searches only the children the list has laid out, not the adapter, so a row is found
        // only once it is drawn. The one-element array lets the lambda record the first match, and
        // the loop stops there.
        View[] found = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                if (shows(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * A TextView answers for itself alone; a group matches if any view below it shows the text
     * exactly. contentEquals compares the characters of whatever CharSequence the view holds.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void tapRow(ListView list, String text) {
        View row = row(list, text);
        // The adapter position comes from the laid-out view, since the first child need not be
        // position 0 once the list has scrolled.
        int position = list.getPositionForView(row);
        assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
        idle();
    }

    @Test
    public void pickingACityStoresItsNameAndTellsTheHome() {
        kingData.putData("CHOOSE_CITY", "1");
        listen(kingData, "INDEX_CITY", heard);
        CityActivity city = start(CityActivity.class);
        ListView list = city.findViewById(R.id.ay_city_list_lv);
        assertEquals("A", ((TextView) row(list, "安庆").findViewById(R.id.item_sort_letter_tv)).getText().toString());
        // The fake server's list yields seven cities in all.
        assertEquals(7, list.getCount());

        tapRow(list, "黄山");
        assertEquals("黄山", kingData.getData("CITY_INDEX", ""));
        // Mode "1" leaves the credit city id empty. Exactly one city-list request shows the screen
        // loaded its data once.
        assertEquals("", kingData.getData("CREDIT_CITY_ID", ""));
        assertEquals(List.of("INDEX_CITY"), heard);
        assertTrue(city.isFinishing());
        assertEquals(1, server.requests("CityCode/v1/").size());
    }

    /**
     * The 320dp-high screen keeps the seven rows from all fitting, so a letter jump can move the
     * first visible position.
     */
    @Test
    @Config(qualifiers = "h320dp")
    public void aSideBarLetterJumpsToItsFirstCityAndShowsTheLetter() {
        CityActivity city = start(CityActivity.class);
        ListView list = city.findViewById(R.id.ay_city_list_lv);
        row(list, "安庆");
        View sideBar = city.findViewById(R.id.ay_city_sidrbar_sb);
        TextView letter = city.findViewById(R.id.ay_city_dialog_tv);

        touch(sideBar, "H", MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("H", letter.getText().toString());
        // The first city under H sits at position 3, so the list scrolls until that row is the
        // first one shown.
        waitUntil(() -> list.getFirstVisiblePosition() == 3);
        // Z has no city, so the move leaves the list where H put it.
        touch(sideBar, "Z", MotionEvent.ACTION_MOVE);
        idle();
        assertEquals("a letter without cities leaves the list", 3, list.getFirstVisiblePosition());
        touch(sideBar, "Z", MotionEvent.ACTION_UP);
        assertEquals(View.GONE, letter.getVisibility());
    }

    @Test
    @Config(qualifiers = "h320dp")
    public void aSideBarLetterTouchedBeforeTheCitiesArriveWaitsForThem() {
        // Array holder, so the lambda can hand back the activity it started while answers are
        // held.
        CityActivity[] city = new CityActivity[1];
        // The side-bar touch happens inside the held block, before the list has rows. Afterwards
        // the rows must still arrive, all seven of them.
        server.holdAnswers(() -> {
            city[0] = start(CityActivity.class);
            idle();
            touch(city[0].findViewById(R.id.ay_city_sidrbar_sb), "H", MotionEvent.ACTION_DOWN);
        });
        ListView list = city[0].findViewById(R.id.ay_city_list_lv);
        row(list, "安庆");
        assertEquals(7, list.getCount());
    }

    private static void touch(View sideBar, String letter, int action) {
        // The bar is split into 27 equal slots, A to Z then '#', and y is the middle of the
        // letter's slot. For H on a 270px bar: slot 7, so 270 × 7.5 / 27 = 75.
        int slot = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter);
        float y = sideBar.getHeight() * (slot + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, sideBar.getWidth() / 2f, y, 0));
    }

    @Test
    public void theWorkCityAlsoStoresItsIdAndWithoutATypeOnlyTheCurrentRowCloses() {
        kingData.putData("CHOOSE_CITY", "3");
        listen(kingData, "CREDIT_WORK_CITY", heard);
        CityActivity work = start(CityActivity.class);
        tapRow(work.findViewById(R.id.ay_city_list_lv), "北京");
        assertEquals("北京", kingData.getData("CITY_INDEX", ""));
        // Mode "3" also stores the city's id, which the list supplies alongside the name.
        assertEquals("110100", kingData.getData("CREDIT_CITY_ID", ""));
        assertEquals(List.of("CREDIT_WORK_CITY"), heard);
        assertTrue(work.isFinishing());

        // With CHOOSE_CITY empty, a row tap keeps the earlier name and leaves the screen open. The
        // current-city row still closes it, and no further broadcast is heard.
        kingData.putData("CHOOSE_CITY", "");
        CityActivity unknown = start(CityActivity.class);
        tapRow(unknown.findViewById(R.id.ay_city_list_lv), "安庆");
        assertEquals("北京", kingData.getData("CITY_INDEX", ""));
        assertFalse(unknown.isFinishing());
        tap(unknown, R.id.ay_city_current_ll);
        assertTrue("the current-city row closes without a pick", unknown.isFinishing());
        assertEquals(List.of("CREDIT_WORK_CITY"), heard);
    }
}
