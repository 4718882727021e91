/*
 * Tests the screen that lists a user's answer records, against the server the base class runs. The
 * records are made beforehand by posting Topic/getTopicList and Topic/pushAnswer straight to the
 * server. BankRecordActivity is then opened, and its ListView rows are read through the adapter.
 * Paging is driven by pullUp, a synthetic drag on the XRefreshView; the tests then count the
 * Topic/answerTopicList requests and check which page each one asked for. A long press deletes a
 * record after a confirm dialog, and a plain click starts ExerciseTopicNormalActivity to go on
 * with the record.
 */
package com.brivotor.activity.bank;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.net.bean.CommitAnswerBean;
import com.brivotor.net.bean.ExamDetailParm;
import com.talvalia.smile.widget.Refreshview.XRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankRecordActivityTest extends BankTestBase {

    /**
     * Starts mock exams of the category, as many times as asked, each with an answer to its first
     * question (a record with no answer yet is handed out again), leaving an answer record each.
     */
    private void startMockExams(String uid, String category, int times) {
        // The first topic whose cid matches the category; get() throws if the category has none.
        // Every exam in the loop answers this same question.
        String first = server.records("topics").stream().filter(topic -> category.equals(topic.get("cid")))
                .findFirst().get().get("id");
        for (int i = 0; i < times; i++) {
            // Each call opens a record for the user and category. The pushAnswer that follows is
            // what makes the next call open a new record, so skipping it would leave one record
            // however many times the loop runs.
            post("Topic/getTopicList", new ExamDetailParm(uid, category));
            // The last entry is taken as the record just opened, so this relies on the server
            // listing answer_records in creation order.
            List<Map<String, String>> records = server.records("answer_records");
            post("Topic/pushAnswer", new CommitAnswerBean(uid, first, records.get(records.size() - 1).get("id"), "A"));
        }
    }

    private static BankRecordActivity openRecords() {
        // setup() runs the create, start and resume steps. The list is filled later by a network
        // reply, so the adapter is awaited before the activity is returned.
        BankRecordActivity records = Robolectric.buildActivity(BankRecordActivity.class).setup().get();
        waitUntil(() -> list(records).getAdapter() != null);
        return records;
    }

    private static ListView list(BankRecordActivity records) {
        return records.findViewById(R.id.ft_record_list_lv);
    }

    /**
     * The row view is built afresh from the adapter with a null convertView, so any position can
     * be read, including one scrolled off screen such as 10.
     */
    private static TextView cell(BankRecordActivity records, int position, int id) {
        ListView list = list(records);
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /** Scrolls to the last record and pulls the list up past the threshold. */
    private static void pullUp(BankRecordActivity records) {
        ListView list = list(records);
        // Selecting the last row puts the list at its end first, so the upward drag below acts as
        // the pull past the last record that the javadoc describes.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        XRefreshView refresh = records.findViewById(R.id.ft_system_refresh_rv);
        // The drag goes down at y 440, then moves up in 40-pixel steps to 40, 400 pixels in all.
        // Sending steps rather than one jump gives the view a run of MOVE events to follow.
        float[] path = {400, 360, 320, 280, 240, 200, 160, 120, 80, 40};
        send(refresh, MotionEvent.ACTION_DOWN, 440);
        for (float y : path) {
            send(refresh, MotionEvent.ACTION_MOVE, y);
        }
        // The release is at the drag's last y. The idle() that follows lets any load the release
        // posted run before the caller checks.
        send(refresh, MotionEvent.ACTION_UP, 40);
        idle();
    }

    private static void send(XRefreshView view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both now; x is 100 and meta state 0. The event is
        // recycled once dispatch returns.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void recordsComeTenAPageNewestFirst() {
        String uid = logIn();
        startMockExams(uid, LAW, 1);
        startMockExams(uid, CONSTRUCTION, 10);
        BankRecordActivity records = openRecords();
        assertEquals(10, list(records).getAdapter().getCount());
        assertEquals("建设工程施工管理", cell(records, 0, R.id.item_error_gong_title).getText().toString());
        // For the newest construction record, which has one answer, the two counters of the row
        // read 3 and 1.
        assertEquals("3", cell(records, 0, R.id.item_error_count_tv).getText().toString());
        assertEquals("1", cell(records, 0, R.id.item_error_error_tv).getText().toString());

        pullUp(records);
        waitUntil(() -> list(records).getAdapter().getCount() == 11);
        // The second answerTopicList request is the one the pull sent, and it asks for page "2".
        assertEquals("2", server.requests("Topic/answerTopicList").get(1).get("page"));
        assertEquals("建设工程法规及相关知识", cell(records, 10, R.id.item_error_gong_title).getText().toString());
        pullUp(records);
        // Page 2 brought back one record, fewer than ten. That short page ends the list, so the
        // second pull sends no third request.
        assertEquals("a short page ends the list", 2, server.requests("Topic/answerTopicList").size());
    }

    @Test
    public void aPagePastTheEndEndsTheList() {
        String uid = logIn();
        startMockExams(uid, CONSTRUCTION, 10);
        BankRecordActivity records = openRecords();
        pullUp(records);
        waitUntil(() -> server.requests("Topic/answerTopicList").size() == 2);
        // The wait covers only the request being sent; idle() lets the empty reply be handled
        // before the count is read.
        idle();
        assertEquals(10, list(records).getAdapter().getCount());
        pullUp(records);
        assertEquals(2, server.requests("Topic/answerTopicList").size());
    }

    @Test
    public void aLongPressDeletesARecordAfterAsking() {
        String uid = logIn();
        startMockExams(uid, CONSTRUCTION, 2);
        BankRecordActivity records = openRecords();
        // The server lists records in creation order, so index 1 is the newer of the two. Newest
        // first, it is also the list's row 0.
        String newest = server.records("answer_records").get(1).get("id");
        list(records).getChildAt(0).performLongClick();
        Dialog ask = dialog();
        assertEquals("确认要删除建设工程施工管理吗?", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        ask.findViewById(R.id.dialog_positive).performClick();
        // The row is gone from the adapter as soon as the delete is confirmed, with no wait. The
        // server-side deletion is only awaited on the next line.
        assertEquals(1, list(records).getAdapter().getCount());
        waitUntil(() -> server.records("answer_records").size() == 1);
        assertEquals(newest, server.requests("Topic/delAnswerRecord").get(0).get("test_id"));
        // The record left on the server is the older one, not the one deleted.
        assertFalse(newest.equals(server.records("answer_records").get(0).get("id")));
    }

    @Test
    public void afterADeletionTheRecordOfTheNextPageMovesUpIntoTheList() {
        String uid = logIn();
        startMockExams(uid, LAW, 1);
        startMockExams(uid, CONSTRUCTION, 10);
        BankRecordActivity records = openRecords();
        list(records).getChildAt(0).performLongClick();
        dialog().findViewById(R.id.dialog_positive).performClick();
        waitUntil(() -> list(records).getAdapter().getCount() == 10);
        assertEquals("建设工程法规及相关知识", cell(records, 9, R.id.item_error_gong_title).getText().toString());
    }

    @Test
    public void aRecordContinuesAfterTheLastQuestionAnswered() {
        logIn();
        ExerciseTopicNormalActivity mock = ExerciseTopicNormalActivityTest.open(CONSTRUCTION, "建设工程施工管理", 0);
        // State 0 is a mock exam. Row 1 (B) is ticked on question 0, whose answer is A, which
        // leaves a record holding one wrong answer.
        ExerciseTopicNormalActivityTest.answer(mock, 0, 1);

        BankRecordActivity records = openRecords();
        assertEquals("1", cell(records, 0, R.id.item_error_error_tv).getText().toString());
        list(records).getChildAt(0).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        // A click on a record starts the exam with type "8" and state 3, the values this path uses
        // to continue a record.
        assertEquals("8", intent.getStringExtra("type"));
        assertEquals(3, intent.getIntExtra("state", -1));
        ExerciseTopicNormalActivity exam = Robolectric.buildActivity(ExerciseTopicNormalActivity.class, intent).setup().get();
        waitUntil(() -> exam.findViewById(R.id.recycler_view) != null);
        // Row 1 of the pages is scrolled to and laid out so that the page counter, read next,
        // reflects it. The record resumes at its first unanswered question, which makes it 2/3.
        ExerciseTopicNormalActivityTest.row(ExerciseTopicNormalActivityTest.pages(exam), 1);
        assertEquals("2/3", ((TextView) exam.findViewById(R.id.page1_tv)).getText().toString());
        assertEquals("正确答案： A   我的答案： B", ExerciseTopicNormalActivityTest.result(exam, 0));

        // Rows 0 and 2 (A,C) answer question 1 correctly, and row 0 (A) answers question 2. With
        // the earlier wrong answer that gives 2 right out of 3.
        ExerciseTopicNormalActivityTest.answer(exam, 1, 0, 2);
        ExerciseTopicNormalActivityTest.answer(exam, 2, 0);
        waitUntil(() -> dialog().findViewById(R.id.dialog_bank_title) != null);
        Dialog result = dialog();
        assertEquals("题已答完", ExerciseTopicNormalActivityTest.text(result, R.id.dialog_bank_title));
        assertEquals("3", ExerciseTopicNormalActivityTest.text(result, R.id.dialog_bank_count));
        // 2 out of 3 correct is 66.7 percent, shown as 67%.
        assertEquals("67%", ExerciseTopicNormalActivityTest.text(result, R.id.dialog_bank_accuracy));
        result.findViewById(R.id.dialog_bank_confirm).performClick();
        assertTrue(exam.isFinishing());
    }
}
