/*
 * Tests the drill of a user's wrongly answered questions. Two wrong answers are posted in
 * sequential mode, and the drill's inputs are put in KingApplication's data manager before
 * ErrorExerciseTopActivity starts. The drill pages the wrong questions in a ViewPager and runs a
 * minutes-and-seconds clock on the main looper. The tests advance that clock with idleFor, which
 * moves the looper's time forward. Each submit is judged on the page and sent to
 * ConstruAnswer/v1/, and leaving the drill sends one more request with isClose.
 */
package com.brivotor.activity.bank;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brivotor.R;
import com.brivotor.net.bean.OrderCommitAnswerBean;
import com.talvalia.smile.base.android.KingApplication;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ErrorExerciseTopActivityTest extends BankTestBase {

    /** A drill of the user's wrong questions of construction (1 and 2), as kingData hands it over. */
    private ErrorExerciseTopActivity openDrill() {
        String uid = logIn();
        // Question 1's answer is A and question 2's is A,C, so both of these answers are wrong and
        // both questions go into the drill.
        post("Topic/pushAnswerOrder", new OrderCommitAnswerBean("1", CONSTRUCTION, "B", uid));
        post("Topic/pushAnswerOrder", new OrderCommitAnswerBean("2", CONSTRUCTION, "A", uid));
        // These values are put before start, since the activity is given them through the data
        // manager rather than its intent.
        KingApplication.getDataManager().putData("TOPIC_ID", CONSTRUCTION);
        KingApplication.getDataManager().putData("TOPIC_NAME", "建设工程施工管理");
        KingApplication.getDataManager().putData("ERROR_DA_TYPE", "1");
        ErrorExerciseTopActivity drill = start(ErrorExerciseTopActivity.class);
        waitUntil(() -> pager(drill).getAdapter() != null);
        return drill;
    }

    private static ViewPager pager(ErrorExerciseTopActivity drill) {
        return drill.findViewById(R.id.ay_top_pager_vp);
    }

    private static String clock(ErrorExerciseTopActivity drill) {
        return ((TextView) drill.findViewById(R.id.ay_top_time_tv)).getText().toString();
    }

    @Test
    public void wrongQuestionsAreDrilledAgainstTheClockAndJudgedOnTheSpot() {
        ErrorExerciseTopActivity drill = openDrill();
        // The label ends in "/2" because two questions are wrong.
        assertEquals("/2", ((TextView) drill.findViewById(R.id.ay_top_page_tv)).getText().toString());
        // Advancing the main looper by 65 seconds makes the clock read 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals("01:05", clock(drill));

        View first = page(pager(drill), "施工项目管理的核心任务");
        first.findViewById(R.id.item_layout_ao_iv).performClick();
        first.findViewById(R.id.item_layout_commit_tv).performClick();
        assertEquals("正确答案： A", result(first));
        // A right choice turns its option picture to a_y.
        assertEquals(R.mipmap.a_y, picture(first, R.id.item_layout_ao_iv));
        waitUntil(() -> server.requests("ConstruAnswer/v1/").size() == 1);
        View second = page(pager(drill), "下列施工进度控制的措施中");
        second.findViewById(R.id.item_layout_c_iv).performClick();
        // C is tapped before A, yet the answer sent on the next lines is "A,C", in letter order.
        second.findViewById(R.id.item_layout_a_iv).performClick();
        second.findViewById(R.id.item_layout_commit_tv).performClick();
        assertEquals(R.mipmap.a_y, picture(second, R.id.item_layout_a_iv));
        assertEquals(R.mipmap.c_y, picture(second, R.id.item_layout_c_iv));
        waitUntil(() -> server.requests("ConstruAnswer/v1/").size() == 2);
        Map<String, String> sent = server.requests("ConstruAnswer/v1/").get(1);
        assertEquals("2", sent.get("id"));
        assertEquals("A,C", sent.get("answer"));
        assertEquals(CONSTRUCTION, sent.get("cid"));

        ((View) pager(drill).getParent()).findViewById(R.id.com_title_left_iv).performClick();
        assertTrue(drill.isFinishing());
        waitUntil(() -> server.requests("ConstruAnswer/v1/").size() == 3);
        // Leaving sends a third request that carries isClose "1".
        assertEquals("1", server.requests("ConstruAnswer/v1/").get(2).get("isClose"));
    }

    @Test
    public void theClockStopsAt99Minutes59() {
        ErrorExerciseTopActivity drill = openDrill();
        // 5999 seconds is 99 minutes 59 seconds. The extra 120 seconds below show the clock does
        // not go past that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5999));
        assertEquals("99:59", clock(drill));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals("99:59", clock(drill));
    }
}
