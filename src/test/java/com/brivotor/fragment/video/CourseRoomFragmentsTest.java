/*
 * Exercises the course room's details, directory and other-course tabs against the test server,
 * with the room chosen by putting ROOM_CLASS_ID into the app's KingData store before a tab is
 * created. host() adds the tabs to one plain activity, and rowOf() forces a measure and layout
 * before reading ListView rows, because a ListView creates its child views only during layout.
 * Tests then tap rows and assert both the parameters the server recorded and the values the tabs
 * write back into KingData: the payment id and info, the room id and the pay type.
 */
package com.brivotor.fragment.video;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.base.android.KingData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course room's tabs, each started on its own in a plain host, as nothing in the app hosts them. */
public class CourseRoomFragmentsTest extends AppTestBase {
    /**
     * Also expected as the uid of the join request.
     */
    private static final String PHONE = "13800138000";
    /**
     * The process-wide store the tabs read the room from and write payment state to; the tests
     * write ROOM_CLASS_ID before hosting any tab.
     */
    private final KingData kingData = KingApplication.getDataManager();


    /**
     * Each tab goes into the same content container and is committed at once, so all their views
     * share one tree and findViewById on the host finds any of them.
     */
    private static FragmentActivity host(Fragment... tabs) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Fragment tab : tabs) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        }
        return host;
    }

    /**
     * Exact 480 by 4000 specs give the list enough height to lay out every row at once, so rows
     * lower down exist as children too.
     */
    private static void layOut(FragmentActivity host) {
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    /**
     * Returns null instead of failing while the rows are not there yet, so it can be polled inside
     * waitUntil.
     */
    private static View rowOf(FragmentActivity host, int listId, int index) {
        layOut(host);
        ListView list = host.findViewById(listId);
        return index < list.getChildCount() ? list.getChildAt(index) : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theRoomShowsItsPageAndLessonsAndJoinsALiveLesson() {
        logIn(PHONE);
        kingData.putData("ROOM_CLASS_ID", "1");
        FragmentActivity host = host(new RoomDetailsFragment(), new RoomDirectoryFragment());
        WebView page = host.findViewById(R.id.ft_room_web_wb);
        // The details tab loads the room's page into its WebView; the shadow reports the last URL
        // given to it.
        waitUntil(() -> "http://course.example/room/1.html".equals(shadowOf(page).getLastLoadedUrl()));
        // Row 1 appearing means both the live row and the replay row have been built.
        waitUntil(() -> rowOf(host, R.id.ft_directory_list_lv, 1) != null);

        View live = rowOf(host, R.id.ft_directory_list_lv, 0);
        assertEquals("01", text(live, R.id.item_directory_count_tv));
        assertEquals("直播", text(live, R.id.item_directory_title_tv));
        assertEquals("开班直播", text(live, R.id.item_directory_name_tv));
        assertEquals("2026-09-01 19:30", text(live, R.id.item_directory_time_tv));
        View replays = rowOf(host, R.id.ft_directory_list_lv, 1);
        assertEquals("回看", text(replays, R.id.item_directory_title_tv));
        // The replay row holds its own nested list, one child per replay.
        ViewGroup replayList = replays.findViewById(R.id.item_directory_list_lv);
        assertEquals(2, replayList.getChildCount());
        assertEquals("建筑工程技术（下）", text(replayList.getChildAt(1), R.id.item_video_name_tv));

        // Tapping the live entry first joins the class group, hence the toast and the AddInGroup
        // request, and then asks for the live lesson.
        tap(host, R.id.item_directory_live_ll);
        waitForToast("加入班级成功");
        Map<String, String> join = server.requests("AddInGroup/v1/").get(0);
        assertEquals("g1001", join.get("group_id"));
        assertEquals("t1001", join.get("teacher_id"));
        assertEquals(PHONE, join.get("uid"));
        waitUntil(() -> server.requests("Course/live/").size() == 1);
        Map<String, String> live1 = server.requests("Course/live/").get(0);
        // Comparing only these three keys ignores any other parameter; Map.of rejects null values,
        // so a missing key fails with an exception instead of a mismatch.
        assertEquals(Map.of("id", "1", "video_id", "1", "video_type", "1"),
                Map.of("id", live1.get("id"), "video_id", live1.get("video_id"), "video_type", live1.get("video_type")));
    }

    @Test
    public void afterJoiningALessonTheListStillAsksForItsOwnReplays() {
        logIn(PHONE);
        kingData.putData("ROOM_CLASS_ID", "1");
        FragmentActivity host = host(new RoomDirectoryFragment());
        waitUntil(() -> rowOf(host, R.id.ft_directory_list_lv, 1) != null);
        tap(host, R.id.item_directory_live_ll);
        waitUntil(() -> server.requests("Course/live/").size() == 1);

        ViewGroup replayList = rowOf(host, R.id.ft_directory_list_lv, 1).findViewById(R.id.item_directory_list_lv);
        // performClick returns true only when a click listener is set, so this also checks the
        // replay row is tappable.
        assertTrue(replayList.getChildAt(1).findViewById(R.id.item_video_back_ll).performClick());
        waitUntil(() -> server.requests("Course/back/").size() == 1);
        // The replay request carries the room id as pid and the second replay's own id as bid,
        // even after a live lesson was joined.
        assertEquals("1", server.requests("Course/back/").get(0).get("pid"));
        assertEquals("22", server.requests("Course/back/").get(0).get("bid"));
    }

    @Test
    public void anotherCourseIsCheckedForPaymentAndAnUnpaidOneStaysForPaying() {
        logIn(PHONE);
        kingData.putData("ROOM_CLASS_ID", "1");
        FragmentActivity host = host(new RoomOtherFragment());
        waitUntil(() -> rowOf(host, R.id.ft_other_list_lv, 0) != null);
        View other = rowOf(host, R.id.ft_other_list_lv, 0);
        assertEquals("安全员考前冲刺", text(other, R.id.item_other_title_tv));

        ListView list = host.findViewById(R.id.ft_other_list_lv);
        list.performItemClick(other, 0, 0);
        // VIDEO_PAY_ID is written once CheckMoney answers, so waiting on it waits for that answer.
        waitUntil(() -> "2".equals(kingData.getData("VIDEO_PAY_ID", "")));
        assertEquals("2", server.requests("CheckMoney/v3").get(0).get("id"));
        // An unpaid answer leaves the current room id untouched and the host open, with isPay 0
        // stored for the payment screen.
        assertTrue(kingData.getData("VIDEO_PAY_INFO", "").contains("\"isPay\":0"));
        assertEquals("1", kingData.getData("ROOM_CLASS_ID", ""));
        assertFalse(host.isFinishing());
    }

    @Test
    public void aPaidUserSwitchesToTheOtherCourse() {
        logIn(PHONE);
        // A paid answer switches the stored room and pay type to the tapped course and finishes
        // the host.
        server.setPaid(server.user(PHONE).get("id"), true);
        kingData.putData("ROOM_CLASS_ID", "1");
        FragmentActivity host = host(new RoomOtherFragment());
        waitUntil(() -> rowOf(host, R.id.ft_other_list_lv, 0) != null);
        ListView list = host.findViewById(R.id.ft_other_list_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(host::isFinishing);
        assertEquals("2", kingData.getData("ROOM_CLASS_ID", ""));
        assertEquals("2", kingData.getData("ROOM_PAY_TYPE", ""));
    }

    @Test
    public void aSecondTapBeforeThePaymentCheckAnswersLeavesTheFirstCourseOpened() {
        logIn(PHONE);
        server.setPaid(server.user(PHONE).get("id"), true);
        // A room of type 3 becomes the second row of the other-course list.
        server.addRecord("rooms", Map.of("title", "造价员精讲班", "image_url", "http://img.example/room/3.png", "type", "3"));
        kingData.putData("ROOM_CLASS_ID", "1");
        FragmentActivity host = host(new RoomOtherFragment());
        waitUntil(() -> rowOf(host, R.id.ft_other_list_lv, 1) != null);
        ListView list = host.findViewById(R.id.ft_other_list_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Both taps happen before the first check answers; the assertions expect course 2, the
        // first tapped, not course 3.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitUntil(host::isFinishing);
        assertEquals("2", kingData.getData("ROOM_CLASS_ID", ""));
        assertEquals("2", kingData.getData("ROOM_PAY_TYPE", ""));
    }

    @Test
    public void withoutALoginTheRoomSendsTheUserToLogIn() {
        // No logIn here: the details tab answers with a toast and starts LoginActivity.
        kingData.putData("ROOM_CLASS_ID", "1");
        FragmentActivity host = host(new RoomDetailsFragment());
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
