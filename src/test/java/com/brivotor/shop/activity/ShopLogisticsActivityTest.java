/*
 * Checks the delivery tracking screen, which reads an order id from kingData when it starts. For
 * an order with tracking data it must show the carrier name and tracking number, and list the
 * steps newest first, with only the top step highlighted. For an order that has not shipped it
 * must show a toast explaining why instead of a list.
 */
package com.brivotor.shop.activity;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ShopLogisticsActivityTest extends ShopTestBase {

    @Test
    public void theDeliveryStepsShowNewestFirstAndHighlighted() {
        kingData.putData("SHOP_LOGISTICS_ID", "1001");
        ShopLogisticsActivity tracking = start(ShopLogisticsActivity.class);
        ListView steps = tracking.findViewById(R.id.ay_logistics_list_lv);
        // The steps arrive from the fake server after the screen starts, so the test waits for all
        // three rows before reading any of them.
        waitUntil(() -> steps.getCount() == 3);
        assertEquals("顺丰速运", text(tracking.findViewById(R.id.ay_logistics_name_tv)));
        assertEquals("SF1234567890", text(tracking.findViewById(R.id.ay_logistics_count_tv)));
        // Row 0 holds the signed-for step and row 2 the earliest time, so the list must run newest
        // first.
        assertEquals("已签收，签收人：本人", text(row(steps, 0), R.id.item_logistics_name_tv));
        assertEquals("2026-12-09 18:30", text(row(steps, 2), R.id.item_logistics_time_tv));
        // Only the newest step is drawn in the highlight red; row 1 must stay in the plain grey
        // below.
        assertEquals(Color.parseColor("#E94B3C"),
                ((TextView) row(steps, 0).findViewById(R.id.item_logistics_name_tv)).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"),
                ((TextView) row(steps, 1).findViewById(R.id.item_logistics_name_tv)).getCurrentTextColor());
    }

    @Test
    public void anOrderNotShippedShowsWhy() {
        // Id 1002 is an order with no tracking data on the fake server.
        kingData.putData("SHOP_LOGISTICS_ID", "1002");
        start(ShopLogisticsActivity.class);
        waitForToast("暂无物流信息");
    }
}
