/*
 * Tests ExerciseTopicNormalActivity, which shows a category's questions as pages in a
 * RecyclerView, each page holding a nested RecyclerView of option rows. The package-level helpers
 * open, answer, result and text are also used by the record tests. State 1 (sequential) sends each
 * answer to Topic/pushAnswerOrder. State 0 (mock exam) sends it to Topic/pushAnswer under an
 * answer record, and shows the answered count and accuracy in a dialog when the exam is left or
 * finished. Further tests cover the number grid, the letter an option row carries, the
 * empty-category text and the report dialog.
 */
package com.brivotor.activity.bank;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExerciseTopicNormalActivityTest extends BankTestBase {

    /** Opens a category's questions as the choice of exam does: state 0 mock exam, 1 sequential. */
    static ExerciseTopicNormalActivity open(String category, String title, int state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseTopicNormalActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", "1");
        intent.putExtra("id", category);
        // The extras are what the choice of exam sends: type "1", the category as id, and the
        // state.
        intent.putExtra("state", state);
        ExerciseTopicNormalActivity exam = Robolectric.buildActivity(ExerciseTopicNormalActivity.class, intent).setup().get();
        // Either the pages or the empty-category text is awaited, so a category without questions
        // can be opened too.
        waitUntil(() -> exam.findViewById(R.id.recycler_view) != null
                || exam.findViewById(R.id.ay_top_text_show).getVisibility() == View.VISIBLE);
        return exam;
    }

    static RecyclerView pages(ExerciseTopicNormalActivity exam) {
        return exam.findViewById(R.id.recycler_view);
    }

    /** Ticks the option rows of the question on the page and submits; waits for the judgement. */
    static void answer(ExerciseTopicNormalActivity exam, int page, int... rows) {
        for (int row : rows) {
            // The page row is looked up again for each option, since a tick may rebind the page's
            // views.
            RecyclerView options = row(pages(exam), page).findViewById(R.id.recycler_exam);
            // Indexes count option rows from 0. Each row's own letter image is item_layout_a_iv,
            // so the letter sent is the option's, not the row's position.
            row(options, row).findViewById(R.id.item_layout_a_iv).performClick();
        }
        row(pages(exam), page).findViewById(R.id.item_layout_commit_tv).performClick();
        idle();
        // With no rows ticked no judgement comes, so nothing is awaited; nothingTickedSendsNothing
        // uses this.
        if (rows.length > 0) {
            waitUntil(() -> result(exam, page) != null);
        }
    }

    static String result(ExerciseTopicNormalActivity exam, int page) {
        // The page is scrolled to and laid out first, so pages off screen can be read.
        TextView result = row(pages(exam), page).findViewById(R.id.item_layout_result_tv);
        return result.getVisibility() == View.VISIBLE ? result.getText().toString() : null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void sequentialPracticeMarksRightAndWrongAndTheNumberGridJumps() {
        String uid = logIn();
        ExerciseTopicNormalActivity exam = open(CONSTRUCTION, "建设工程施工管理", 1);
        // The bottom label reads 1/3: the first of three questions.
        assertEquals("1/3", ((TextView) exam.findViewById(R.id.ay_bottom_page_tv)).getText().toString());

        answer(exam, 0, 0);
        assertEquals("正确答案： A   我的答案： A", result(exam, 0));
        assertTrue(((TextView) row(pages(exam), 0).findViewById(R.id.item_layout_answer_tv)).getText().toString()
                .startsWith("施工项目管理的核心任务是项目的目标控制"));
        Map<String, String> pushed = server.requests("Topic/pushAnswerOrder").get(0);
        assertEquals("1", pushed.get("id"));
        assertEquals(CONSTRUCTION, pushed.get("cid"));
        assertEquals("A", pushed.get("push_answer"));
        assertEquals(uid, pushed.get("uid"));

        answer(exam, 1, 0, 1);
        // Rows 0 and 1 send A,B, against the correct A,C.
        assertEquals("正确答案： A,C   我的答案： A,B", result(exam, 1));

        exam.findViewById(R.id.ly_bottom).performClick();
        Dialog grid = dialog();
        RecyclerView numbers = grid.findViewById(R.id.recycler_view);
        // In the grid, number 1 (right) is green, number 2 (wrong) is red, and number 3
        // (unanswered) is grey.
        assertEquals(Color.parseColor("#FF23B8B6"), ((TextView) row(numbers, 0).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FFFF1300"), ((TextView) row(numbers, 1).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FF666666"), ((TextView) row(numbers, 2).findViewById(R.id.tv_title)).getCurrentTextColor());
        row(numbers, 2).performClick();
        idle();
        assertFalse(grid.isShowing());
        // The jump is laid out before the first visible position is read.
        row(pages(exam), 2);
        assertEquals(2, ((LinearLayoutManager) pages(exam).getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("3/3", ((TextView) exam.findViewById(R.id.ay_bottom_page_tv)).getText().toString());
    }

    @Test
    public void leavingAMockExamShowsTheAnsweredCountAndAccuracy() {
        String uid = logIn();
        ExerciseTopicNormalActivity exam = open(CONSTRUCTION, "建设工程施工管理", 0);
        answer(exam, 0, 1);
        assertEquals("正确答案： A   我的答案： B", result(exam, 0));
        Map<String, String> record = server.records("answer_records").get(0);
        assertEquals(uid, record.get("uid"));
        // In a mock exam the answer is stored under the record as well as being sent.
        assertEquals("B", server.records("record_answers").get(0).get("push_answer"));
        assertEquals(record.get("id"), server.requests("Topic/pushAnswer").get(0).get("test_id"));

        exam.onBackPressed();
        Dialog result = dialog();
        assertEquals("题库宝典", text(result, R.id.dialog_bank_title));
        assertEquals("1", text(result, R.id.dialog_bank_count));
        // One answer, and it is wrong, so the accuracy is 0%.
        assertEquals("0%", text(result, R.id.dialog_bank_accuracy));
        result.findViewById(R.id.dialog_bank_confirm).performClick();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void theLastAnswerOfAMockExamShowsTheResultAndStays() {
        logIn();
        ExerciseTopicNormalActivity exam = open(CONSTRUCTION, "建设工程施工管理", 0);
        answer(exam, 0, 0);
        // Rows 0 and 2 are A,C, which is right. Row 1 on the last question is B, which is wrong,
        // so 2 of 3 gives 67%.
        answer(exam, 1, 0, 2);
        answer(exam, 2, 1);
        Dialog result = dialog();
        assertEquals("题目已答完", text(result, R.id.dialog_bank_title));
        assertEquals("3", text(result, R.id.dialog_bank_count));
        assertEquals("67%", text(result, R.id.dialog_bank_accuracy));
        assertEquals("A,C", server.requests("Topic/pushAnswer").get(1).get("push_answer"));
        result.findViewById(R.id.dialog_bank_confirm).performClick();
        assertFalse(result.isShowing());
        // After the last answer, confirming only closes the dialog; the exam stays open. Leaving
        // with back finishes it instead.
        assertFalse(exam.isFinishing());
    }

    @Test
    public void aLetterIsTheOptionsOwnWhenAnEarlierOptionIsEmpty() {
        logIn();
        ExerciseTopicNormalActivity exam = open(LAW, "建设工程法规及相关知识", 1);
        RecyclerView options = row(pages(exam), 0).findViewById(R.id.recycler_exam);
        // This first law question has three option rows because one of its earlier options is
        // empty.
        assertEquals(3, options.getAdapter().getItemCount());
        answer(exam, 0, 2);
        // Row 2 sends "D", the letter of the option in that row, rather than the row's position in
        // the list.
        assertEquals("D", server.requests("Topic/pushAnswerOrder").get(0).get("push_answer"));
        assertEquals("正确答案： D   我的答案： D", result(exam, 0));
    }

    @Test
    public void aRowAfterAnEmptyOptionBIsMarkedWithItsOwnLetter() {
        logIn();
        // option_b is empty, so the rows are A, C and D. Row 1 is C and row 2 is D.
        server.addRecord("topics", Map.ofEntries(Map.entry("cid", "1163"), Map.entry("question_type", "1"),
                Map.entry("subject", "建设工程项目质量控制的责任主体是（  ）。"), Map.entry("option_a", "监理单位"),
                Map.entry("option_b", ""), Map.entry("option_c", "施工单位"), Map.entry("option_d", "设计单位"),
                Map.entry("option_e", ""), Map.entry("answer", "C"), Map.entry("analysis", "施工单位是施工质量的自控主体。"),
                Map.entry("img_url", "")));
        ExerciseTopicNormalActivity exam = open("1163", "建设工程项目管理", 1);
        answer(exam, 0, 1);
        assertEquals("C", server.requests("Topic/pushAnswerOrder").get(0).get("push_answer"));
        assertEquals("正确答案： C   我的答案： C", result(exam, 0));
        RecyclerView options = row(pages(exam), 0).findViewById(R.id.recycler_exam);
        assertEquals(R.mipmap.c_sel, mark(row(options, 1)));
        assertEquals(R.mipmap.d_nor, mark(row(options, 2)));
    }

    @Test
    public void optionsWithTheSameCaptionEachKeepTheirOwnLetter() {
        logIn();
        // Three options share one caption. Row 1 must still send B, so the letter is not found
        // from the caption.
        server.addRecord("topics", Map.ofEntries(Map.entry("cid", "1163"), Map.entry("question_type", "1"),
                Map.entry("subject", "下列施工现场平面布置图中，符合要求的是（  ）。"), Map.entry("option_a", "见图"),
                Map.entry("option_b", "见图"), Map.entry("option_c", "见图"), Map.entry("option_d", ""),
                Map.entry("option_e", ""), Map.entry("answer", "B"), Map.entry("analysis", "图二的材料堆场远离道路。"),
                Map.entry("img_url", "")));
        ExerciseTopicNormalActivity exam = open("1163", "建设工程项目管理", 1);
        answer(exam, 0, 1);
        assertEquals("B", server.requests("Topic/pushAnswerOrder").get(0).get("push_answer"));
        assertEquals("正确答案： B   我的答案： B", result(exam, 0));
        RecyclerView options = row(pages(exam), 0).findViewById(R.id.recycler_exam);
        assertEquals(R.mipmap.b_sel, mark(row(options, 1)));
        assertEquals(R.mipmap.c_nor, mark(row(options, 2)));
    }

    /** The letter picture an option row draws. */
    private static int mark(View option) {
        // The letter picture is the image's background, not its drawable.
        return shadowOf(option.findViewById(R.id.item_layout_a_iv).getBackground()).getCreatedFromResId();
    }

    @Test
    public void nothingTickedSendsNothing() {
        logIn();
        ExerciseTopicNormalActivity exam = open(CONSTRUCTION, "建设工程施工管理", 1);
        // No rows are ticked, so the submit gives a toast and sends nothing.
        answer(exam, 0);
        assertEquals("请选择试题", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("Topic/pushAnswerOrder").isEmpty());
    }

    @Test
    public void aCategoryWithoutQuestionsSaysSo() {
        logIn();
        // Category 116 has only subcategories and no questions: the empty text is shown and the
        // pager is gone.
        ExerciseTopicNormalActivity exam = open("116", "二级建造师", 0);
        assertEquals(View.VISIBLE, exam.findViewById(R.id.ay_top_text_show).getVisibility());
        assertEquals(View.GONE, exam.findViewById(R.id.ay_top_pager_vp).getVisibility());
    }

    @Test
    public void aQuestionIsReportedWithTheReasonTyped() {
        String uid = logIn();
        ExerciseTopicNormalActivity exam = open(CONSTRUCTION, "建设工程施工管理", 1);
        // Row 1 is scrolled to first, so the report concerns question 2, whose tid is "2".
        row(pages(exam), 1);
        exam.titleRight.performClick();
        Dialog report = dialog();
        ((TextView) report.findViewById(R.id.et_content)).setText("选项 B 也对");
        report.findViewById(R.id.ay_topic_commit_tv).performClick();
        waitUntil(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> stored = server.records("topic_errors").get(0);
        assertEquals(uid, stored.get("uid"));
        assertEquals("2", stored.get("tid"));
        assertEquals("选项 B 也对", stored.get("content"));
    }

    @Test
    public void aReportWithoutAReasonIsRefusedAndACancelSendsNothing() {
        logIn();
        ExerciseTopicNormalActivity exam = open(CONSTRUCTION, "建设工程施工管理", 1);
        exam.titleRight.performClick();
        // Cancel closes the dialog without a request. The empty submit below is refused with a
        // toast, and nothing is stored.
        dialog().findViewById(R.id.ay_topic_commit_cancel).performClick();
        assertTrue(server.requests("topic/pushTopicError").isEmpty());
        exam.titleRight.performClick();
        dialog().findViewById(R.id.ay_topic_commit_tv).performClick();
        waitUntil(() -> "请填写纠错内容".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.records("topic_errors").isEmpty());
    }
}
