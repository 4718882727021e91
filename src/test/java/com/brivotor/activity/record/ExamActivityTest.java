/*
 * Walks from the exam category grid to a category's notice list, and then to the article screen
 * that shows a notice or a search result. It reuses the helpers of TenderActivityTest to read rows
 * and the page handed to PurchaseDetailsActivity. The served HTML is fetched with webPage and
 * checked for the heading and content.
 */
package com.brivotor.activity.record;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.AppTestBase;
import com.brivotor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.brivotor.activity.record.TenderActivityTest.articlePage;
import static com.brivotor.activity.record.TenderActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExamActivityTest extends AppTestBase {

    /**
     * Waits for the grid's three categories, clicks the one at the given position, and builds the
     * list screen from the intent that click started.
     */
    private ExamListActivity openCategory(int row) {
        ExamActivity exam = start(ExamActivity.class);
        RecyclerView grid = exam.findViewById(R.id.ay_exam_recycler);
        waitUntil(() -> grid.getChildCount() == 3);
        grid.getChildAt(row).performClick();
        Intent next = shadowOf(exam).getNextStartedActivity();
        return Robolectric.buildActivity(ExamListActivity.class, next).setup().get();
    }

    @Test
    public void aCategorysNoticesOpenOnTheirPage() {
        ExamListActivity notices = openCategory(0);
        RecyclerView list = notices.findViewById(R.id.ay_exam_list_recycler);
        waitUntil(() -> list.getChildCount() == 2);
        // The first grid position is sent as cate_id 1 on the list request.
        assertEquals("1", server.requests("Again/getTestList/").get(0).get("cate_id"));
        assertEquals("2026年一级建造师考试成绩查询通知", rowText(list, 1, R.id.item_purchase_title_tv));

        list.getChildAt(1).performClick();
        // articlePage gives the screen title and the loaded URL joined by one space.
        assertEquals("考试通知 http://app-backend.example/home/test/index?id=2",
                articlePage(shadowOf(notices).getNextStartedActivity()));
        String page = webPage("http://app-backend.example/home/test/index?id=2");
        assertTrue(page.contains("<h1>2026年一级建造师考试成绩查询通知</h1>") && page.contains("中国人事考试网"));
    }

    @Test
    public void aSearchOpensTheSearchPageOfTheCategoryAndAnEmptyOneIsRefused() {
        ExamListActivity notices = openCategory(2);
        tap(notices, R.id.ay_exam_list_search);
        // An empty keyword only raises a toast and starts nothing.
        assertEquals("请输入内容", lastToast());
        assertNull(shadowOf(notices).getNextStartedActivity());

        type(notices, R.id.ay_exam_list_et, "证复审");
        tap(notices, R.id.ay_exam_list_search);
        // The keyword is percent-encoded as UTF-8, and the third category searches with id 3.
        String search = "http://app-backend.example/home/Test/search?id=3&keyword=%E8%AF%81%E5%A4%8D%E5%AE%A1";
        assertEquals("考试通知 " + search, articlePage(shadowOf(notices).getNextStartedActivity()));
        String page = webPage(search);
        assertTrue(page.contains("<h1>特种作业</h1>") && page.contains(">高压电工作业证复审通知</a>"));
        // The result page holds only the matching notice, not another notice of the same category.
        assertFalse(page.contains("焊接与热切割作业考试安排"));
    }
}
