/*
 * Follows the cost and design circles from publishing a demand to paying for it. A demand form
 * loads its choices from PubConfig/v1/, and publishing stores a record and opens
 * SubmitOrderActivity. The markets list stored demands, and their rows open
 * DesignMarketDetailsActivity. A bid placed from there is stored as an order before the flow moves
 * to WXPayEntryActivity. Stored server records are read back to check which values the form turned
 * the chosen indexes into.
 */
package com.brivotor.section;

import android.widget.ListView;

import com.brivotor.R;
import com.brivotor.activity.MarketTestBase;
import com.brivotor.activity.cost.CostActivity;
import com.brivotor.activity.cost.CostMarketActivity;
import com.brivotor.activity.cost.CostRemandActivity;
import com.brivotor.activity.design.DesignActivity;
import com.brivotor.activity.design.DesignMarkActivity;
import com.brivotor.activity.design.DesignMarketDetailsActivity;
import com.brivotor.activity.design.DesignRemandActivity;
import com.brivotor.activity.record.SubmitOrderActivity;
import com.brivotor.activity.release.CommitOrderActivity;
import com.brivotor.wxapi.WXPayEntryActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The cost and design circles: a demand is published and paid for, the market lists it, a bid is paid. */
public class CostDesignTest extends MarketTestBase {

    @Test
    public void aCostDemandIsPublishedAndItsDepositOrdered() {
        logIn();
        CostActivity cost = start(CostActivity.class);
        tap(cost, R.id.ay_build_remand_rl);
        CostRemandActivity form = next(cost, CostRemandActivity.class);
        waitForAnswer("PubConfig/v1/");
        // Choices are made only after the PubConfig/v1/ answer; indexes 1 and 2 are expected to
        // store 招标控制价编制 and 市政.
        choose(form, R.id.ay_xu_type_rl, 1);
        choose(form, R.id.ay_xu_pro_rl, 2);
        chooseCity(form, R.id.ay_xu_area_rl, "合肥");
        type(form, R.id.ay_xu_acreage_et, "1200");
        type(form, R.id.ay_xu_count_et, "2");
        type(form, R.id.ay_xu_price_et, "5000");
        type(form, R.id.ay_xu_content_et, "预算编制");
        tap(form, R.id.ay_xu_publish_tv);
        waitForAnswer("Costdemand/v1/");
        Map<String, String> stored = server.records("costdemands").get(0);
        assertEquals("招标控制价编制", stored.get("buildtype"));
        assertEquals("市政", stored.get("major"));
        assertEquals("合肥", stored.get("city"));
        // A fresh demand is stored with costpublish 1.
        assertEquals("1", stored.get("costpublish"));

        SubmitOrderActivity order = next(form, SubmitOrderActivity.class);
        // The deposit order shows ￥200, not the 5000 price typed into the form.
        assertEquals("￥200", text(order, R.id.ay_submit_total_tv));
    }

    @Test
    public void aBidOnACostDemandIsPaid() {
        logIn();
        // The demand belongs to another user, uid 999; addRecord returns its id so the order can
        // be matched to it.
        String demand = server.addRecord("costdemands", record("uid", "999", "buildtype", "住宅", "buildtypeid", "1",
                "citycode", "340100", "city", "合肥", "major", "土建", "buildarea", "800", "costnum", "3",
                "prices", "4000", "requirement", "清单计价"));
        CostActivity cost = start(CostActivity.class);
        tap(cost, R.id.ay_build_mark_rl);
        CostMarketActivity market = next(cost, CostMarketActivity.class);
        waitForAnswer("CostdemandList/v1/");
        ListView list = market.findViewById(R.id.ay_jia_list_lv);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("住宅", rowText(list, 0, R.id.item_mark_type_tv));
        tapRow(list, 0);

        DesignMarketDetailsActivity details = next(market, DesignMarketDetailsActivity.class);
        waitForAnswer("CostdemandDetail/v1/");
        // The details show the stored prices with ￥ in front and the stored costnum as the count.
        assertEquals("￥4000", text(details, R.id.ay_details_price_tv));
        assertEquals("3", text(details, R.id.ay_details_count_tv));
        tap(details, R.id.ay_details_commit_tv);
        CommitOrderActivity bid = next(details, CommitOrderActivity.class);
        type(bid, R.id.ay_commit_price_et, "3500");
        type(bid, R.id.ay_commit_day_et, "10");
        tap(bid, R.id.ay_commit_submit_tv);
        waitForAnswer("CostOrder/v1/");
        // The order links the demand by did and its publisher by fbuid, and keeps the bid price
        // 3500 rather than the demand's 4000.
        Map<String, String> stored = server.records("costorders").get(0);
        assertEquals(demand, stored.get("did"));
        assertEquals("999", stored.get("fbuid"));
        assertEquals("3500", stored.get("prices"));
        next(bid, WXPayEntryActivity.class);
    }

    @Test
    public void aPublishedDesignDemandIsListedInTheDesignMarket() {
        logIn();
        DesignActivity design = start(DesignActivity.class);
        tap(design, R.id.ay_design_demand_rl);
        DesignRemandActivity form = next(design, DesignRemandActivity.class);
        waitForAnswer("PubConfig/v1/");
        // Index 1 of the major picker is expected to be stored as zhuanye 结构设计.
        choose(form, R.id.ay_remand_pro_rl, 1);
        chooseCity(form, R.id.ay_remand_area_rl, "合肥");
        type(form, R.id.ay_remand_acreage_et, "600");
        type(form, R.id.ay_remand_price_et, "3000");
        type(form, R.id.ay_remand_content_et, "施工图设计");
        tap(form, R.id.ay_remand_publish_tv);
        waitForAnswer("Designdemand/v1/");
        assertEquals("结构设计", server.records("designdemands").get(0).get("zhuanye"));
        next(form, SubmitOrderActivity.class);

        // The design screen is still alive after the order screen opens, so its market tile is
        // tapped directly.
        tap(design, R.id.ay_design_mark_rl);
        DesignMarkActivity market = next(design, DesignMarkActivity.class);
        waitForAnswer("DesigndemandList/v1/");
        ListView list = market.findViewById(R.id.ay_pro_list_lv);
        waitUntil(() -> list.getChildCount() == 1);
        // The listed row shows the city chosen in the form, and its details show the typed
        // content.
        assertEquals("合肥", rowText(list, 0, R.id.item_market_area_tv));
        tapRow(list, 0);
        DesignMarketDetailsActivity details = next(market, DesignMarketDetailsActivity.class);
        waitForAnswer("DesigndemandDetail/v1/");
        assertEquals("施工图设计", text(details, R.id.ay_details_content_tv));
    }
}
