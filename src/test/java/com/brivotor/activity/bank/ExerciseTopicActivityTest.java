/*
 * Tests the paper path, from reading a paper's summary to practising its questions.
 * ReadTopicProductActivity gets READ_ID, TOPIC_ID and TOPIC_NAME from the data manager, or the
 * paper is handed on from BankSubjectActivity's tiles or the chapter list. Its commit button
 * starts ExerciseTopicActivity, which shows the questions in a ViewPager. Each submitted answer is
 * judged on its page and sent to Topic/pushAnswer under the answer record the paper opened. The
 * tests also check that choices stay on their own question, that a failed submit can be repeated,
 * and that the paper needs a login.
 */
package com.brivotor.activity.bank;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.ReadTopicProductActivity;
import com.brivotor.server.StandInServer;
import com.talvalia.smile.base.android.KingApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExerciseTopicActivityTest extends BankTestBase {

    /** Opens a paper as the bank's last chapter level hands it over (READ_ID 1). */
    private ReadTopicProductActivity openPaper(String category, String title) {
        // The values are put before the reader starts, since it takes them from the data manager
        // when it is created.
        KingApplication.getDataManager().putData("READ_ID", "1");
        KingApplication.getDataManager().putData("TOPIC_ID", category);
        KingApplication.getDataManager().putData("TOPIC_NAME", title);
        return start(ReadTopicProductActivity.class);
    }

    private ExerciseTopicActivity practise(String category, String title) {
        ReadTopicProductActivity paper = openPaper(category, title);
        tap(paper, R.id.ay_topic_commit_tv);
        // next() checks that the commit started ExerciseTopicActivity and builds it from that
        // intent.
        ExerciseTopicActivity exercise = next(paper, ExerciseTopicActivity.class);
        waitUntil(() -> pager(exercise).getAdapter() != null);
        return exercise;
    }

    private static ViewPager pager(ExerciseTopicActivity exercise) {
        return exercise.findViewById(R.id.ay_top_pager_vp);
    }

    private static void submit(View page) {
        page.findViewById(R.id.item_layout_commit_tv).performClick();
        // idle() lets work the click posted, such as the request, get started.
        idle();
    }

    @Test
    public void aPaperIsReadThenPractised() {
        logIn();
        ReadTopicProductActivity paper = openPaper(CONSTRUCTION, "建设工程施工管理");
        TextView count = paper.findViewById(R.id.ay_topic_count_tv);
        // The count arrives with the reply. This paper has 3 questions and a time of "120".
        waitUntil(() -> "3".equals(count.getText().toString()));
        assertEquals("120", ((TextView) paper.findViewById(R.id.ay_topic_time_tv)).getText().toString());
        assertEquals("建设工程施工管理", ((TextView) paper.findViewById(R.id.ay_topic_content_tv)).getText().toString());

        tap(paper, R.id.ay_topic_commit_tv);
        ExerciseTopicActivity exercise = next(paper, ExerciseTopicActivity.class);
        waitUntil(() -> pager(exercise).getAdapter() != null);
        assertEquals("1/3", ((TextView) exercise.findViewById(R.id.ay_top_page_tv)).getText().toString());
        View first = page(pager(exercise), "施工项目管理的核心任务");
        first.findViewById(R.id.item_layout_bo_iv).performClick();
        submit(first);
        waitUntil(() -> result(first) != null);
        assertEquals("正确答案： A   我的答案： B", result(first));
        // A wrong choice turns its option picture to b_n.
        assertEquals(R.mipmap.b_n, picture(first, R.id.item_layout_bo_iv));
        assertEquals("B", server.requests("Topic/pushAnswer").get(0).get("push_answer"));
        // The answer is filed under the one record the paper opened.
        assertEquals(server.records("answer_records").get(0).get("id"), server.requests("Topic/pushAnswer").get(0).get("test_id"));
    }

    /** Opens the paper a screen handed on, as its reader does, and waits for the questions. */
    private ExerciseTopicActivity practiseHandedOn(Activity from, String count) {
        ReadTopicProductActivity paper = next(from, ReadTopicProductActivity.class);
        // The count is awaited so the paper is loaded before its commit button is tapped.
        waitUntil(() -> count.equals(((TextView) paper.findViewById(R.id.ay_topic_count_tv)).getText().toString()));
        tap(paper, R.id.ay_topic_commit_tv);
        ExerciseTopicActivity exercise = next(paper, ExerciseTopicActivity.class);
        waitUntil(() -> pager(exercise).getAdapter() != null);
        assertEquals("1/" + count, ((TextView) exercise.findViewById(R.id.ay_top_page_tv)).getText().toString());
        return exercise;
    }

    @Test
    public void theSafetyOfficerTilesPaperJudgesItsAnswers() {
        logIn();
        BankSubjectActivity bank = start(BankSubjectActivity.class);
        tap(bank, R.id.ay_bank_eight_ll);
        ExerciseTopicActivity exercise = practiseHandedOn(bank, "2");
        // The second ConstruSub/v2/ request is the one the tile's paper made, with id "15".
        assertEquals("15", server.requests("ConstruSub/v2/").get(1).get("id"));
        View power = page(pager(exercise), "施工现场专用的电源");
        power.findViewById(R.id.item_layout_ao_iv).performClick();
        submit(power);
        waitUntil(() -> result(power) != null);
        assertEquals("正确答案： A   我的答案： A", result(power));
        assertEquals(R.mipmap.a_y, picture(power, R.id.item_layout_ao_iv));

        pager(exercise).setCurrentItem(1, false);
        idle();
        View helmet = page(pager(exercise), "进入施工现场的人员");
        helmet.findViewById(R.id.item_layout_bh_iv).performClick();
        submit(helmet);
        waitUntil(() -> result(helmet) != null);
        assertEquals("正确答案： A   我的答案： B", result(helmet));
        assertEquals(R.mipmap.b_n, picture(helmet, R.id.item_layout_bh_iv));
        // Both answers, right and wrong, go to a single answer record.
        assertEquals(1, server.records("answer_records").size());
    }

    @Test
    public void aChapterTreesPaperShowsItsQuestions() {
        // The user is marked paid before the chapter screen opens.
        server.setPaid(logIn(), true);
        BankSubjectActivity bank = start(BankSubjectActivity.class);
        tap(bank, R.id.ay_bank_special_ll);
        BankSpecialPayActivity chapters = next(bank, BankSpecialPayActivity.class);
        ListView list = chapters.findViewById(R.id.ay_title_list_lv);
        // The chapter list holds one row once it has loaded. A click on that row starts the paper
        // after a request, so the start is awaited.
        waitUntil(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> shadowOf(chapters).peekNextStartedActivity() != null);
        ExerciseTopicActivity exercise = practiseHandedOn(chapters, "2");
        page(pager(exercise), "施工现场临时用电应采用");
        // The second TechnoSub/v2/ request carries the chosen chapter's id, "811".
        assertEquals("811", server.requests("TechnoSub/v2/").get(1).get("id"));
    }

    @Test
    public void aChoiceStaysWithTheQuestionItWasMadeOn() {
        logIn();
        ExerciseTopicActivity exercise = practise(LAW, "建设工程法规及相关知识");
        pager(exercise).setCurrentItem(2, false);
        idle();
        page(pager(exercise), "根据《建筑法》").findViewById(R.id.item_layout_a_iv).performClick();
        pager(exercise).setCurrentItem(3, false);
        idle();
        View contracts = page(pager(exercise), "下列合同中");
        contracts.findViewById(R.id.item_layout_c_iv).performClick();
        submit(contracts);
        waitUntil(() -> result(contracts) != null);
        assertEquals("C", server.requests("Topic/pushAnswer").get(0).get("push_answer"));
    }

    @Test
    public void theNextMultipleChoiceStartsAfresh() {
        logIn();
        ExerciseTopicActivity exercise = practise(LAW, "建设工程法规及相关知识");
        pager(exercise).setCurrentItem(2, false);
        idle();
        View permit = page(pager(exercise), "根据《建筑法》");
        permit.findViewById(R.id.item_layout_a_iv).performClick();
        permit.findViewById(R.id.item_layout_c_iv).performClick();
        submit(permit);
        waitUntil(() -> result(permit) != null);
        // A,C misses B of A,B,C. The ticked A shows a_n because the whole answer is wrong.
        assertEquals("正确答案： A,B,C   我的答案： A,C", result(permit));
        assertEquals(R.mipmap.a_n, picture(permit, R.id.item_layout_a_iv));

        pager(exercise).setCurrentItem(3, false);
        idle();
        View contracts = page(pager(exercise), "下列合同中");
        contracts.findViewById(R.id.item_layout_a_iv).performClick();
        // After a submitted multiple choice, the next page starts with nothing ticked: A shows
        // just a_sel, and only "A" is sent.
        assertEquals(R.mipmap.a_sel, picture(contracts, R.id.item_layout_a_iv));
        submit(contracts);
        waitUntil(() -> result(contracts) != null);
        assertEquals("A", server.requests("Topic/pushAnswer").get(1).get("push_answer"));
    }

    @Test
    public void aFailedSubmitIsSentAgainWithTheSameAnswer() {
        logIn();
        ExerciseTopicActivity exercise = practise(LAW, "建设工程法规及相关知识");
        pager(exercise).setCurrentItem(2, false);
        idle();
        View permit = page(pager(exercise), "根据《建筑法》");
        permit.findViewById(R.id.item_layout_a_iv).performClick();
        permit.findViewById(R.id.item_layout_b_iv).performClick();
        // With the server stopped, the submit fails.
        server.stop();
        submit(permit);
        // The wait lasts until the latest dialog has closed, that is, until the failed request is
        // over.
        waitUntil(() -> !dialog().isShowing());
        // The field is reassigned, so the requests read below come from the new server, which
        // useAsProxy routes the app through.
        server = StandInServer.start(0);
        server.useAsProxy();
        submit(permit);
        waitUntil(() -> server.requests("Topic/pushAnswer").size() == 1);
        // The second submit resends the same ticks, "A,B", without ticking again.
        assertEquals("A,B", server.requests("Topic/pushAnswer").get(0).get("push_answer"));
    }

    @Test
    public void aPaperNeedsALogin() {
        // No logIn here: the reader shows a toast and starts LoginActivity.
        ReadTopicProductActivity paper = openPaper(CONSTRUCTION, "建设工程施工管理");
        waitForToast("请先登录");
        next(paper, LoginActivity.class);
    }
}
