/*
 * Covers the qualification market lists. Transfers and purchase requests are seeded as
 * quality_transfers records, then filtered by city, paged and opened into their detail screens.
 * The tab screen keeps purchases in fragment 0 and transfers in fragment 1, and showing one tab
 * hides the other's fragment.
 */
package com.brivotor.activity.agency;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brivotor.R;
import com.brivotor.activity.MarketTestBase;
import com.brivotor.activity.details.CapitalDetailsActivity;
import com.brivotor.activity.details.PurchaseDetailActivity;
import com.brivotor.activity.record.ChoseMapActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QualityMarketTest extends MarketTestBase {

    /**
     * Seeds a type 1 record, a transfer, with fixed contact, capital and picture fields. Only the
     * city code and the company name vary.
     */
    private void transfer(String city, String company) {
        server.addRecord("quality_transfers", record("type", "1", "city", city, "companyname", company,
                "username", "王经理", "userphone", "13900000001", "companyaddress", "合肥市蜀山区长江西路 1 号",
                "zizhiremark", "800 万", "weituo", "http://img.example/uploads/a.jpg", "usercard1", "",
                "usercard2", "", "zhizhao", "", "zizhi", "", "xukezheng", ""));
    }

    @Test
    public void theTabsListTransfersAndPurchasesOfACityAndOpenThem() {
        transfer("340100", "合肥建工有限公司");
        transfer("340200", "芜湖建工有限公司");
        server.addRecord("quality_transfers", record("type", "2", "city", "340100", "area", "340100",
                "phone", "13900000002", "yearn_price", "50", "requirement", "建筑总承包三级", "zizhiremark", "建筑总承包三级"));
        AgencyTotalActivity market = start(AgencyTotalActivity.class);
        List<Fragment> tabs = market.getSupportFragmentManager().getFragments();
        View transfers = tabs.get(1).getView();
        ListView list = transfers.findViewById(R.id.ft_agent_list_lv);
        waitUntil(() -> list.getChildCount() == 2);
        // The 340200 transfer was seeded second but is row 0, so the list runs newest first.
        assertEquals("芜湖", rowText(list, 0, R.id.item_index_area_tv));
        // Row content puts 注册资金: in front of the zizhiremark text.
        assertEquals("注册资金:800 万", rowText(list, 1, R.id.item_index_content_tv));

        chooseCity(market, transfers.findViewById(R.id.ft_agent_area_ll), "合肥");
        waitUntil(() -> list.getChildCount() == 1);
        // Index 2 is the third QualityTransferList request, the one the city choice sends, and it
        // carries code 340100 for 合肥.
        assertEquals("340100", server.requests("QualityTransferList/v1/").get(2).get("city"));
        tapRow(list, 0);
        CapitalDetailsActivity details = next(market, CapitalDetailsActivity.class);
        waitUntil(() -> text(details, R.id.ay_capital_name_tv).equals("合肥建工有限公司"));
        assertEquals("王经理", text(details, R.id.ay_capital_contact_tv));
        tap(details, R.id.ay_capital_address_ll);
        next(details, ChoseMapActivity.class);

        ((ViewGroup) market.findViewById(R.id.ay_effect_tab_ctl)).getChildAt(1).performClick();
        idle();
        assertTrue(tabs.get(1).isHidden());
        ListView purchases = tabs.get(0).getView().findViewById(R.id.ft_agent_list_lv);
        tapRow(purchases, 0);
        PurchaseDetailActivity purchase = next(market, PurchaseDetailActivity.class);
        waitUntil(() -> text(purchase, R.id.ay_ask_city_tv).equals("合肥"));
        // The purchase detail shows yearn_price 50 with a ￥ sign and shows requirement as the
        // content.
        assertEquals("￥50", text(purchase, R.id.ay_ask_price_et));
        assertEquals("建筑总承包三级", text(purchase, R.id.ay_ask_content_et));
    }

    @Test
    public void theOlderListLoadsTheNextPageWhenPulledUp() {
        // Twelve transfers are more than one page. The first load shows 10, and pulling up asks
        // for page 2 and adds the last 2.
        for (int i = 1; i <= 12; i++) {
            transfer("340100", "公司" + i);
        }
        AgencyMarketActivity market = start(AgencyMarketActivity.class);
        ListView list = market.findViewById(R.id.ay_agent_list_lv);
        waitUntil(() -> list.getCount() == 10);
        pullUp(market.findViewById(R.id.ay_agent_refresh_rv), list);
        waitUntil(() -> list.getCount() == 12);
        assertEquals("2", server.requests("QualityTransferList/v1/").get(1).get("page"));
        // Row 11, the last row, is the first seeded record 公司1, since the list runs newest first.
        tapRow(list, 11);
        CapitalDetailsActivity oldest = next(market, CapitalDetailsActivity.class);
        waitUntil(() -> text(oldest, R.id.ay_capital_name_tv).equals("公司1"));
    }
}
