/*
 * Covers the agency quote flow, from picking a qualification, through staff counts, to the priced
 * order the server stores. It also covers the look-up screen that lists staff for a chosen kind
 * and grade. Each step is reached by tapping commit and taking the next started activity.
 */
package com.brivotor.activity.agency;

import android.app.Activity;
import android.widget.TextView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brivotor.R;
import com.brivotor.activity.MarketTestBase;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AgencyQuoteTest extends MarketTestBase {

    /**
     * Returns the list only once it has exactly rows children, so that row reads don't race the
     * server's answer.
     */
    private static ListView list(Activity screen, int id, int rows) {
        ListView list = screen.findViewById(id);
        waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void aQuoteTakesTheStaffThereOffTheTableAndTotalsTheRest() {
        logIn();
        AgencyEffectActivity effect = start(AgencyEffectActivity.class);
        // Fragment 1 holds the qualification list. Its second row is chosen before committing.
        Fragment general = effect.getSupportFragmentManager().getFragments().get(1);
        ListView qualities = general.getView().findViewById(R.id.ft_total_list_lv);
        waitUntil(() -> qualities.getChildCount() == 2);
        tapRow(qualities, 1);
        assertTrue(general.getView().findViewById(R.id.ft_total_commit_tv).performClick());
        AgencyProductActivity product = next(effect, AgencyProductActivity.class);
        ListView table = list(product, R.id.ay_product_list_lv, 4);
        assertEquals("市政公用工程施工总承包三级", text(product, R.id.ay_product_name_tv));
        assertEquals("5人", rowText(table, 0, R.id.item_select_count_tv));
        assertEquals("1项", rowText(table, 3, R.id.item_select_count_tv));

        tap(product, R.id.ay_product_commit_tv);
        AgencyPeopleActivity people = next(product, AgencyPeopleActivity.class);
        ListView staff = list(people, R.id.ay_people_list_lv, 4);
        ((TextView) staff.getChildAt(0).findViewById(R.id.item_people_count_et)).setText("2");
        ((TextView) staff.getChildAt(1).findViewById(R.id.item_people_count_et)).setText("1");
        tap(people, R.id.ay_people_commit_tv);
        AgencyPriceActivity price = next(people, AgencyPriceActivity.class);
        ListView quote = list(price, R.id.ay_price_list_lv, 4);
        assertEquals("3人(20000)/人", rowText(quote, 0, R.id.item_select_count_tv));
        // Worked total: 3 × 20000, plus 0 × 15000, plus 8000 for the permit, gives 68000. The 10
        // workers priced 面议 add nothing.
        assertEquals("￥68000.0", text(price, R.id.ay_price_count_tv));
        tap(price, R.id.ay_price_commit_tv);
        waitForToast("提交成功");
        // The sent content lists every row as name, count, unit price and unit, joined by commas.
        // money carries the displayed total without the currency sign.
        Map<String, String> sent = server.requests("CompQualityAdd/v1/").get(0);
        assertEquals("注册建造师3人(20000)/人,技术负责人0人(15000)/人,技术工人10人(面议)/人,安全生产许可证办理1项(8000)/项",
                sent.get("content"));
        assertEquals("68000.0", sent.get("money"));
    }

    @Test
    public void theLookUpShowsTheStaffOfTheChosenKindAndQualification() {
        // The look-up needs no login. It opens on the first kind and grade, which has five staff
        // rows.
        AgencySelectActivity select = start(AgencySelectActivity.class);
        ListView table = list(select, R.id.ay_select_list_lv, 5);
        assertEquals("建筑工程施工总承包三级", text(select, R.id.ay_select_type_tv));
        assertEquals("注册建造师", rowText(table, 0, R.id.item_select_name_tv));

        // Choosing another kind resets the grade to that kind's first grade and reloads the table,
        // giving 3 rows. Choosing a grade then sends a third detail request with that grade's id,
        // 4.
        choose(select, R.id.ay_select_total_tv, 1);
        waitUntil(() -> text(select, R.id.ay_select_type_tv).equals("建筑装修装饰工程专业承包二级"));
        waitUntil(() -> table.getChildCount() == 3);
        choose(select, R.id.ay_select_type_tv, 1);
        waitUntil(() -> server.requests("CompQualityDetail/v1/").size() == 3);
        assertEquals("地基基础工程专业承包三级", text(select, R.id.ay_select_type_tv));
        assertEquals("4", server.requests("CompQualityDetail/v1/").get(2).get("id"));
        waitUntil(() -> rowText(table, 1, R.id.item_select_name_tv).equals("技术负责人"));
    }
}
