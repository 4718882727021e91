/*
 * Checks that the coin screen shows a balance that nets the user's coin records by their sign. It
 * also checks that each record row shows the record's title, its signed amount and its time.
 */
package com.brivotor.shop.activity;

import android.widget.ListView;

import com.brivotor.R;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class ShopMineBiActivityTest extends ShopTestBase {

    @Test
    public void theCoinBalanceAndRecordsShow() {
        String uid = logIn();
        // One "+" record of 50 and one "-" record of 30 give a net balance of 50 − 30 = 20.
        server.addRecord("coin_records", Map.of("uid", uid, "title", "签到奖励", "create_at", "2026-12-01",
                "icon", "+", "money", "50"));
        server.addRecord("coin_records", Map.of("uid", uid, "title", "兑换修正带", "create_at", "2026-12-03",
                "icon", "-", "money", "30"));
        ShopMineBiActivity coins = start(ShopMineBiActivity.class);
        ListView records = coins.findViewById(R.id.ay_bi_list_lv);
        waitUntil(() -> records.getCount() == 2);
        assertEquals("20", text(coins.findViewById(R.id.ay_bi_price_tv)));
        assertEquals("兑换修正带", text(row(records, 1), R.id.item_bi_type_tv));
        // The out column joins the sign, the amount and the coin suffix: "-" + "30" + "金币".
        assertEquals("-30金币", text(row(records, 1), R.id.item_bi_out_tv));
        assertEquals("时间：2026-12-01", text(row(records, 0), R.id.item_bi_time_tv));
    }
}
