/*
 * Tests how a saved answer record is continued in ExerciseDoRecordActivity. A record is made
 * first, either by a mock exam with one answer or by a bare Topic/getTopicList. The activity is
 * then opened with the record's id plus type "1" and a title as intent extras. The pager opens at
 * the first question without an answer, and earlier answers show their result. Submitting the last
 * question brings up the result dialog, whose confirm button finishes the screen.
 */
package com.brivotor.activity.bank;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brivotor.R;
import com.brivotor.net.bean.ExamDetailParm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExerciseDoRecordActivityTest extends BankTestBase {

    @Test
    public void aRecordIsFinishedFromWhereItStopped() {
        logIn();
        ExerciseTopicNormalActivity mock = ExerciseTopicNormalActivityTest.open(CONSTRUCTION, "建设工程施工管理", 0);
        // Row 1 (B) is a wrong answer to the first question, which leaves a record with one answer
        // in it.
        ExerciseTopicNormalActivityTest.answer(mock, 0, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseDoRecordActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("id", server.records("answer_records").get(0).get("id"));
        intent.putExtra("title", "建设工程施工管理");
        ExerciseDoRecordActivity record = Robolectric.buildActivity(ExerciseDoRecordActivity.class, intent).setup().get();
        ViewPager pager = record.findViewById(R.id.ay_top_pager_vp);
        waitUntil(() -> pager.getAdapter() != null);
        // Item 1 is the first question the record has no answer for.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) record.findViewById(R.id.ay_top_page_tv)).getText().toString());
        // page() searches the pager's children, so the already answered first page can still be
        // read while item 1 is current.
        assertEquals("正确答案： A   我的答案： B", result(page(pager, "施工项目管理的核心任务")));

        View progress = page(pager, "下列施工进度控制的措施中");
        progress.findViewById(R.id.item_layout_a_iv).performClick();
        progress.findViewById(R.id.item_layout_c_iv).performClick();
        progress.findViewById(R.id.item_layout_commit_tv).performClick();
        waitUntil(() -> result(progress) != null);
        assertEquals("正确答案： A,C   我的答案： A,C", result(progress));
        // The picture changes after the judgement arrives, so it is awaited rather than read at
        // once.
        waitUntil(() -> picture(progress, R.id.item_layout_c_iv) == R.mipmap.c_y);

        // The jump to item 2 is made without smooth scrolling; idle() lets the pager lay out that
        // page.
        pager.setCurrentItem(2, false);
        idle();
        View duty = page(pager, "施工总承包管理方");
        duty.findViewById(R.id.item_layout_ah_iv).performClick();
        duty.findViewById(R.id.item_layout_commit_tv).performClick();
        waitUntil(() -> dialog().findViewById(R.id.dialog_bank_title) != null);
        Dialog result = dialog();
        assertEquals("题已答完", ExerciseTopicNormalActivityTest.text(result, R.id.dialog_bank_title));
        assertEquals("3", ExerciseTopicNormalActivityTest.text(result, R.id.dialog_bank_count));
        // Wrong, right, right: 2 of 3 correct gives 67%.
        assertEquals("67%", ExerciseTopicNormalActivityTest.text(result, R.id.dialog_bank_accuracy));
        result.findViewById(R.id.dialog_bank_confirm).performClick();
        assertTrue(record.isFinishing());
    }

    @Test
    public void aRecordWithNoAnswerYetOpensAtItsFirstQuestion() {
        String uid = logIn();
        post("Topic/getTopicList", new ExamDetailParm(uid, CONSTRUCTION));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseDoRecordActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("id", server.records("answer_records").get(0).get("id"));
        intent.putExtra("title", "建设工程施工管理");
        ExerciseDoRecordActivity record = Robolectric.buildActivity(ExerciseDoRecordActivity.class, intent).setup().get();
        ViewPager pager = record.findViewById(R.id.ay_top_pager_vp);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/3", ((TextView) record.findViewById(R.id.ay_top_page_tv)).getText().toString());
    }
}
