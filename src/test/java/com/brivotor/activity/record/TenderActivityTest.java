/*
 * Tests the tender news list and its city label. It also provides two static helpers the exam
 * tests use: rowText reads a TextView in a RecyclerView row, and articlePage builds
 * PurchaseDetailsActivity from a started intent and reports its title and the URL its web view
 * loaded.
 */
package com.brivotor.activity.record;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.MinePagesTestBase;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TenderActivityTest extends MinePagesTestBase {

    /**
     * Looks up the row by child index, not adapter position, so callers first wait for
     * getChildCount to reach the expected number of rows.
     */
    public static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The title and the URL that PurchaseDetailsActivity, opened as the host would, hands to its web page. */
    static String articlePage(Intent intent) {
        PurchaseDetailsActivity page = Robolectric.buildActivity(PurchaseDetailsActivity.class, intent).setup().get();
        ViewGroup parent = page.findViewById(R.id.ay_purchase_one_ll);
        // The web view is taken as the last child of ay_purchase_one_ll, not found by id.
        WebView web = (WebView) parent.getChildAt(parent.getChildCount() - 1);
        return ((TextView) page.findViewById(R.id.com_title)).getText() + " " + shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void theTenderNewsListOpensAnArticlesPage() {
        TenderActivity tender = start(TenderActivity.class);
        RecyclerView list = tender.findViewById(R.id.ay_title_recycler);
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals("合肥市某道路改造工程施工招标公告", rowText(list, 0, R.id.item_purchase_title_tv));
        assertEquals("来源：合肥市公共资源交易中心", rowText(list, 0, R.id.item_purchase_author_tv));
        assertEquals("时间：2026-11-02", rowText(list, 0, R.id.item_purchase_time_tv));

        // The second row opens the article with id 2.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(tender).getNextStartedActivity();
        assertEquals("公告详情 http://app-backend.example/home/Article/index?id=2", articlePage(next));
        String page = webPage("http://app-backend.example/home/Article/index?id=2");
        assertTrue(page.contains("<h1>芜湖市某学校教学楼建设项目中标结果公示</h1>") && page.contains("公示期为三个工作日"));
    }

    @Test
    public void theCityLabelOpensTheCityPickerAndShowsThePick() {
        TenderActivity tender = start(TenderActivity.class);
        tap(tender, R.id.ay_title_right_tv);
        // The picker is built from the intent the label started, so the pick flows back to the
        // tender screen, which is still open.
        CityDialogActivity cities = Robolectric.buildActivity(CityDialogActivity.class,
                shadowOf(tender).getNextStartedActivity()).setup().get();
        tapRow(cities.findViewById(R.id.ay_choose_list_lv), "北京");
        // The label is looked up under the content root of the tender screen.
        assertEquals("北京", text(tender.findViewById(android.R.id.content), R.id.ay_title_right_tv));
    }
}
