/*
 * Covers the wrong-answer book. Answers posted wrong in sequential practice appear grouped by
 * category and can be practised again, with the new answer sent to the server. A long press
 * deletes a category after confirmation. openBook builds the screen and waits until both
 * categories are listed.
 */
package com.brivotor.activity.bank;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivotor.R;
import com.brivotor.net.bean.OrderCommitAnswerBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BankErrorActivityTest extends BankTestBase {

    /** Answers wrong in sequential practice: questions 1 and 3 of construction, 4 of the law. */
    private static void answerWrong(String uid) {
        // Three wrong answers span two categories, so the book lists two rows. Construction holds
        // two of the questions, which its practice pager shows as 2 pages.
        post("Topic/pushAnswerOrder", new OrderCommitAnswerBean("1", CONSTRUCTION, "B", uid));
        post("Topic/pushAnswerOrder", new OrderCommitAnswerBean("4", LAW, "A", uid));
        post("Topic/pushAnswerOrder", new OrderCommitAnswerBean("3", CONSTRUCTION, "B", uid));
    }

    private static BankErrorActivity openBook() {
        BankErrorActivity book = Robolectric.buildActivity(BankErrorActivity.class).setup().get();
        RecyclerView list = book.findViewById(R.id.recycler_error_record);
        // Exactly two rows are expected because answerWrong touches two categories.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        return book;
    }

    @Test
    public void wrongQuestionsAreListedByCategoryAndPractisedAgain() {
        String uid = logIn();
        answerWrong(uid);
        BankErrorActivity book = openBook();
        RecyclerView list = book.findViewById(R.id.recycler_error_record);
        assertEquals("建设工程施工管理", ((TextView) row(list, 0)).getText().toString());
        assertEquals("建设工程法规及相关知识", ((TextView) row(list, 1)).getText().toString());

        // Tapping a category starts practice with the category's id in the id extra. Replaying the
        // intent builds the practice screen, which asks Topic/wrongTopicList for that cid.
        row(list, 0).performClick();
        Intent intent = shadowOf(book).getNextStartedActivity();
        assertEquals(CONSTRUCTION, intent.getStringExtra("id"));
        ErrorRecordDetailActivity practice = Robolectric.buildActivity(ErrorRecordDetailActivity.class, intent).setup().get();
        ViewPager pager = practice.findViewById(R.id.ay_top_pager_vp);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", ((TextView) practice.findViewById(R.id.ay_top_page_tv)).getText().toString());
        assertEquals(CONSTRUCTION, server.requests("Topic/wrongTopicList").get(0).get("cid"));

        android.view.View first = page(pager, "施工项目管理的核心任务");
        // Choosing A on the first construction question and committing shows the correct and
        // chosen answers and switches the option's picture. It also pushes question id 1 with
        // answer A for this uid.
        first.findViewById(R.id.item_layout_ao_iv).performClick();
        first.findViewById(R.id.item_layout_commit_tv).performClick();
        waitUntil(() -> result(first) != null);
        assertEquals("正确答案： A   我的答案： A", result(first));
        waitUntil(() -> picture(first, R.id.item_layout_ao_iv) == R.mipmap.a_y);
        Map<String, String> pushed = server.requests("Topic/wrongPushAnswer").get(0);
        assertEquals("1", pushed.get("id"));
        assertEquals("A", pushed.get("push_answer"));
        assertEquals(uid, pushed.get("uid"));
    }

    @Test
    public void aLongPressDeletesACategoryAfterAsking() {
        String uid = logIn();
        answerWrong(uid);
        BankErrorActivity book = openBook();
        RecyclerView list = book.findViewById(R.id.recycler_error_record);
        // A long press asks to delete the category by name. Confirming removes the row at once,
        // before the server drops the category's records, which leaves only law question 4.
        row(list, 0).performLongClick();
        Dialog ask = dialog();
        assertEquals("确认要删除建设工程施工管理吗?", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        ask.findViewById(R.id.dialog_positive).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        waitUntil(() -> server.records("wrong_topics").size() == 1);
        assertEquals(CONSTRUCTION, server.requests("Topic/delWrongRecord").get(0).get("cid"));
        assertEquals("4", server.records("wrong_topics").get(0).get("tid"));
    }
}
