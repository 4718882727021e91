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

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExerciseTopicNormalActivityTest extends BankTestBase {

    /** Opens a category's questions as the choice of exam does: state 0 mock exam, 1 sequential. */
    static ExerciseTopicNormalActivity open(String category, String title, int state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseTopicNormalActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", "1");
        intent.putExtra("id", category);
        intent.putExtra("state", state);
        ExerciseTopicNormalActivity exam = Robolectric.buildActivity(ExerciseTopicNormalActivity.class, intent).setup().get();
        waitUntil(() -> exam.findViewById(R.id.recycler_view) != null
                || exam.findViewById(R.id.ay_top_text_show).getVisibility() == View.VISIBLE);
        return exam;
    }

    static RecyclerView pages(ExerciseTopicNormalActivity exam) {
        return exam.findViewById(R.id.recycler_view);
    }

    /** Ticks the option rows of the question on the page and submits. */
    static void answer(ExerciseTopicNormalActivity exam, int page, int... rows) {
        for (int row : rows) {
            RecyclerView options = row(pages(exam), page).findViewById(R.id.recycler_exam);
            row(options, row).findViewById(R.id.item_layout_a_iv).performClick();
        }
        row(pages(exam), page).findViewById(R.id.item_layout_commit_tv).performClick();
        idle();
    }

    static String result(ExerciseTopicNormalActivity exam, int page) {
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
        assertEquals("1/3", ((TextView) exam.findViewById(R.id.ay_bottom_page_tv)).getText().toString());

        answer(exam, 0, 0);
        waitUntil(() -> result(exam, 0) != null);
        assertEquals("正确答案： A   我的答案： A", result(exam, 0));
        assertTrue(((TextView) row(pages(exam), 0).findViewById(R.id.item_layout_answer_tv)).getText().toString()
                .startsWith("施工项目管理的核心任务是项目的目标控制"));
        Map<String, String> pushed = server.requests("Topic/pushAnswerOrder").get(0);
        assertEquals("1", pushed.get("id"));
        assertEquals(CONSTRUCTION, pushed.get("cid"));
        assertEquals("A", pushed.get("push_answer"));
        assertEquals(uid, pushed.get("uid"));

        answer(exam, 1, 0, 1);
        waitUntil(() -> result(exam, 1) != null);
        assertEquals("正确答案： A,C   我的答案： A,B", result(exam, 1));

        exam.findViewById(R.id.ly_bottom).performClick();
        Dialog grid = dialog();
        RecyclerView numbers = grid.findViewById(R.id.recycler_view);
        assertEquals(Color.parseColor("#FF23B8B6"), ((TextView) row(numbers, 0).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FFFF1300"), ((TextView) row(numbers, 1).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FF666666"), ((TextView) row(numbers, 2).findViewById(R.id.tv_title)).getCurrentTextColor());
        row(numbers, 2).performClick();
        idle();
        assertFalse(grid.isShowing());
        row(pages(exam), 2);
        assertEquals(2, ((LinearLayoutManager) pages(exam).getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("3/3", ((TextView) exam.findViewById(R.id.ay_bottom_page_tv)).getText().toString());
    }
}
