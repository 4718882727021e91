/*
 * Exercises the course detail screen: resuming the last watched lesson at its saved position,
 * per-lesson progress labels, switching lessons, fullscreen and back handling, and the periodic
 * position report. Saved positions are seeded by posting to the same setPlaySpeed endpoint the
 * screen reports to, so request counts on it include those seeds. Opening the screen stores its
 * controller in a shared field that the after-test hook runs down through pause, stop and destroy.
 * Row and title lookups come from WebCourseTypeActivityTest's static helpers, which lay the screen
 * out first.
 */
package com.brivotor.activity.course;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.brivotor.net.param.VideoSpeedInfoParam;
import com.brivotor.utils.LandLayoutVideo;
import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.talvalia.smile.base.android.KingApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import static com.brivotor.activity.course.WebCourseTypeActivityTest.row;
import static com.brivotor.activity.course.WebCourseTypeActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseDetailActivityTest extends AppTestBase {
    private static final String PHONE = "13800138000";
    private ActivityController<CourseDetailActivity> screen;

    /**
     * Runs the lifecycle down for whatever screen a test opened; tests that never set screen skip
     * this.
     */
    @After
    public void closeTheScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }


    /** A position the user reached in an earlier session, reported as the screen reports it. */
    private void watchedBefore(String lesson, long seconds) {
        // Each call is one setPlaySpeed request on the server, which matters wherever the tests
        // count or index those requests.
        post("Again/setPlaySpeed/", new VideoSpeedInfoParam(lesson, seconds));
    }

    private CourseDetailActivity open(Intent intent) {
        // The controller is kept in the field so the after-test hook can close it, and setup runs
        // inside holdAnswers.
        server.holdAnswers(() -> screen = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup());
        CourseDetailActivity detail = screen.get();
        // Returns only once three lesson rows are drawn, so callers can look rows up at once.
        waitUntil(() -> titles(detail, R.id.recycler).size() == 3);
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(CourseDetailActivity detail, int id) {
        return text(detail.getWindow().getDecorView(), id);
    }

    private static String study(CourseDetailActivity detail, String lesson) {
        return text(row(detail, R.id.recycler, lesson), R.id.text_study);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * when no view in the tree matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String url(LandLayoutVideo player) {
        // The player's current address is read from its private mUrl field by reflection.
        return ReflectionHelpers.getField(player, "mUrl");
    }

    @Test
    public void aCourseResumesItsLastLessonAndReportsTheWatchedPosition() {
        logIn(PHONE);
        watchedBefore("101", 300);
        watchedBefore("102", 200);
        WebCourseListActivity courses = Robolectric.buildActivity(WebCourseListActivity.class,
                new Intent().putExtra("WEB_COURSE_ID", "111")).setup().get();
        waitUntil(() -> titles(courses, R.id.ay_course_recycler).size() == 10);
        assertTrue(row(courses, R.id.ay_course_recycler, "建筑工程管理与实务精讲").performClick());
        CourseDetailActivity detail = open(shadowOf(courses).getNextStartedActivity());

        assertEquals("建筑工程管理与实务精讲", text(detail, R.id.ay_detail_title));
        assertEquals("已开3课 | 共5课", text(detail, R.id.ay_detail_course_number));
        assertEquals("1280次学习", text(detail, R.id.ay_detail_study_number));
        TabLayout tabs = detail.findViewById(R.id.ay_detail_tab);
        assertEquals("课程介绍", tabs.getTabAt(0).getText().toString());
        // The second tab is selected on open rather than the introduction tab at position 0.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(text(detail, R.id.text_content).startsWith("本课程按考试大纲讲解"));
        assertEquals("已学50.0%", study(detail, "第一讲 建筑结构技术要求"));
        assertEquals("学习中", study(detail, "第二讲 建筑构造要求"));
        // A lesson with no saved position shows "已学0%", while the loaded lesson shows "学习中"
        // instead of a percentage.
        assertEquals("已学0%", study(detail, "第三讲 建筑材料"));

        LandLayoutVideo player = detail.findViewById(R.id.detail_player);
        assertEquals("http://video.example/course/1/102.mp4", url(player));
        // Loading the resumed lesson does not start playback; the play button found by its text
        // does.
        assertFalse(GSYVideoManager.instance().isPlaying());
        assertTrue(withText(player, "播放").performClick());
        assertEquals(200000, player.getCurrentPositionWhenPlaying());

        // Advancing the main looper by two seconds lets the screen's timed report run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Three requests: the two seeds plus one from the screen, so index 2 is the screen's
        // report, carrying lesson 102 and its 200 seconds.
        waitUntil(() -> server.requests("Again/setPlaySpeed/").size() == 3);
        Map<String, String> report = server.requests("Again/setPlaySpeed/").get(2);
        assertEquals("102", report.get("id"));
        assertEquals("200", report.get("speed_time"));
    }

    @Test
    public void aTappedLessonPlaysItsOwnVideoFromItsOwnPosition() {
        logIn(PHONE);
        watchedBefore("102", 90);
        watchedBefore("101", 300);
        KingApplication.getDataManager().putData("DETAILS_ID", "1");
        CourseDetailActivity detail = open(new Intent());
        LandLayoutVideo player = detail.findViewById(R.id.detail_player);
        assertEquals("已学15.0%", study(detail, "第二讲 建筑构造要求"));

        assertTrue(row(detail, R.id.recycler, "第二讲 建筑构造要求").performClick());
        assertEquals("http://video.example/course/1/102.mp4", url(player));
        assertTrue(GSYVideoManager.instance().isPlaying());
        assertEquals(90000, player.getCurrentPositionWhenPlaying());
        assertEquals("学习中", study(detail, "第二讲 建筑构造要求"));
        assertEquals("已学50.0%", study(detail, "第一讲 建筑结构技术要求"));

        assertTrue(row(detail, R.id.recycler, "第一讲 建筑结构技术要求").performClick());
        assertEquals("http://video.example/course/1/101.mp4", url(player));
        assertEquals(300000, player.getCurrentPositionWhenPlaying());
        // Tapping the lesson that is already playing only shows a toast and leaves the position
        // unchanged.
        assertTrue(row(detail, R.id.recycler, "第一讲 建筑结构技术要求").performClick());
        assertEquals("正播放此视频", ShadowToast.getTextOfLatestToast());
        assertEquals(300000, player.getCurrentPositionWhenPlaying());
    }

    @Test
    public void backLeavesFullscreenBeforeItLeavesTheScreen() {
        logIn(PHONE);
        KingApplication.getDataManager().putData("DETAILS_ID", "1");
        CourseDetailActivity detail = open(new Intent());
        LandLayoutVideo player = detail.findViewById(R.id.detail_player);
        assertTrue(row(detail, R.id.recycler, "第二讲 建筑构造要求").performClick());

        assertTrue(player.getFullscreenButton().performClick());
        assertNotNull(player.getFullWindowPlayer());
        assertTrue(GSYVideoManager.instance().isPlaying());
        // The first back press only closes the fullscreen player and keeps playback going; the
        // second finishes the screen.
        detail.onBackPressed();
        assertNull(player.getFullWindowPlayer());
        assertFalse(detail.isFinishing());
        assertTrue(GSYVideoManager.instance().isPlaying());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutALoginTheCourseStaysEmptyAndNothingIsReported() {
        KingApplication.getDataManager().putData("DETAILS_ID", "1");
        // Built without logging in and without the open helper, so it does not wait for rows.
        screen = Robolectric.buildActivity(CourseDetailActivity.class).setup();
        waitUntil(() -> server.requests("Again/getVideoInfo/").size() == 1);
        // Four seconds of main-looper time pass without any setPlaySpeed report, after exactly one
        // video info request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("", text(screen.get(), R.id.ay_detail_title));
        assertTrue(titles(screen.get(), R.id.recycler).isEmpty());
        assertTrue(server.requests("Again/setPlaySpeed/").isEmpty());
    }
}
