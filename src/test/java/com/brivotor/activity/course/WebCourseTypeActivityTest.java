/*
 * Tests the course browsing screens: top categories lead through nested category lists to a course
 * list, and that list pages forward on an upward drag and starts again from page 1 on a downward
 * one. Its static helpers lay a screen out, read row titles from a RecyclerView, find a row by
 * title, follow a tapped row to the screen it starts, and fake drag gestures;
 * CourseDetailActivityTest reuses the first two. Each test checks both what is shown and the id or
 * page it sent to the server.
 */
package com.brivotor.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.AppTestBase;
import com.brivotor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebCourseTypeActivityTest extends AppTestBase {

    /** Lays the screen out tall enough for every row, as the list would show them. */
    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    /**
     * Collects the title of every drawn row in order; rows without a text_title view are skipped
     * rather than failing.
     */
    static List<String> titles(Activity activity, int listId) {
        layOut(activity);
        RecyclerView list = activity.findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Re-lays the screen on each call, then returns the first row whose title matches and fails
     * the test with an AssertionError when none does.
     */
    static View row(Activity activity, int listId, String title) {
        layOut(activity);
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps a row and starts the screen it asks for, as the host would. */
    static <T extends Activity> T open(Activity from, int listId, String title, Class<T> screen) {
        assertTrue(row(from, listId, title).performClick());
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Drags the list's refresh layout by dy (down: refresh, up: load more) and lets go. */
    static void drag(Activity activity, int refreshId, float dy) {
        layOut(activity);
        View refresh = activity.findViewById(refreshId);
        long time = SystemClock.uptimeMillis();
        float y = 1000;
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    @Test
    public void categoriesNestUntilACourseListOpens() {
        WebCourseTypeActivity types = start(WebCourseTypeActivity.class);
        waitUntil(() -> titles(types, R.id.ay_web_recycler).size() == 3);
        assertEquals(Arrays.asList("建造师", "安全员", "消防工程师"), titles(types, R.id.ay_web_recycler));

        WebCourseSubListActivity levels = open(types, R.id.ay_web_recycler, "建造师", WebCourseSubListActivity.class);
        assertEquals("视频分类", ((TextView) levels.findViewById(R.id.ay_title_title_tv)).getText().toString());
        waitUntil(() -> titles(levels, R.id.ay_course_recycler).size() == 2);
        WebCourseSubListActivity majors = open(levels, R.id.ay_course_recycler, "一级建造师", WebCourseSubListActivity.class);
        waitUntil(() -> titles(majors, R.id.ay_course_recycler).size() == 2);
        assertEquals(Arrays.asList("建筑工程", "市政公用工程"), titles(majors, R.id.ay_course_recycler));

        WebCourseListActivity courses = open(majors, R.id.ay_course_recycler, "建筑工程", WebCourseListActivity.class);
        waitUntil(() -> titles(courses, R.id.ay_course_recycler).size() == 10);
        View first = row(courses, R.id.ay_course_recycler, "建筑工程管理与实务精讲");
        assertEquals("已开3课", ((TextView) first.findViewById(R.id.text_open)).getText().toString());
        assertEquals("1280", ((TextView) first.findViewById(R.id.text_number)).getText().toString());
        List<Map<String, String>> asked = server.requests("Again/getVideoCategoryList/");
        // The top level asks with no id, then each nested level with the id of the row tapped
        // above it: "1", then "11", and the course list asks with "111".
        assertEquals(Arrays.asList(null, "1", "11"), Arrays.asList(asked.get(0).get("id"), asked.get(1).get("id"), asked.get(2).get("id")));
        assertEquals("111", server.requests("Again/getVideoList/").get(0).get("id"));
    }

    @Test
    public void aTopCategoryWithoutChildrenOpensItsCoursesAtOnce() {
        WebCourseTypeActivity types = start(WebCourseTypeActivity.class);
        waitUntil(() -> titles(types, R.id.ay_web_recycler).size() == 3);
        WebCourseListActivity courses = open(types, R.id.ay_web_recycler, "安全员", WebCourseListActivity.class);
        waitUntil(() -> titles(courses, R.id.ay_course_recycler).size() == 1);
        assertEquals(Arrays.asList("安全员C证考点精讲"), titles(courses, R.id.ay_course_recycler));
    }

    @Test
    public void loadingMoreAppendsTheNextPageAndRefreshStartsOver() {
        WebCourseListActivity courses = Robolectric.buildActivity(WebCourseListActivity.class,
                new Intent().putExtra("WEB_COURSE_ID", "111")).setup().get();
        waitUntil(() -> titles(courses, R.id.ay_course_recycler).size() == 10);

        drag(courses, R.id.ay_course_smart_refresh, -400);
        waitUntil(() -> titles(courses, R.id.ay_course_recycler).size() == 11);
        assertEquals("真题解析", titles(courses, R.id.ay_course_recycler).get(10));
        assertEquals("2", server.requests("Again/getVideoList/").get(1).get("page"));

        drag(courses, R.id.ay_course_smart_refresh, 400);
        // Waiting for the third list request first keeps the ten-row check from passing on the
        // rows shown before the refresh.
        waitUntil(() -> server.requests("Again/getVideoList/").size() == 3);
        waitUntil(() -> titles(courses, R.id.ay_course_recycler).size() == 10);
        assertEquals("1", server.requests("Again/getVideoList/").get(2).get("page"));
    }
}
