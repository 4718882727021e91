/*
 * Follows the credit line screen to its bill list and its figures screen, with records seeded for
 * the logged-in user. Each child screen is built from the intent its parent recorded, since
 * Robolectric does not launch it. A user with no credit line record sees ￥0.00.
 */
package com.brivotor.shop.activity;

import android.widget.ListView;

import com.brivotor.R;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CreditLinesActivityTest extends ShopTestBase {

    @Test
    public void theCreditLineLeadsToItsBillsAndItsFigures() {
        String uid = logIn();
        server.addRecord("credit_lines", Map.of("uid", uid, "status", "1", "loaning", "1200.00",
                "loaned", "800.00", "loan", "5000.00"));
        server.addRecord("bills", Map.of("uid", uid, "title", "购买A4复印纸", "number", "M20261202001",
                "create_at", "2026-12-02 09:30", "icon", "-", "money", "250.00"));
        CreditLinesActivity credit = start(CreditLinesActivity.class);
        // The main screen's total is the loaning value, 1200.00, not the loan of 5000.00.
        waitUntil(() -> "￥1200.00".equals(text(credit.findViewById(R.id.ay_bill_total_tv))));

        tap(credit, R.id.ay_bill_bill_ll);
        CreditLineOrderActivity bills = Robolectric.buildActivity(CreditLineOrderActivity.class,
                shadowOf(credit).getNextStartedActivity()).setup().get();
        ListView list = bills.findViewById(R.id.ay_curtain_list_lv);
        waitUntil(() -> list.getCount() == 1);
        assertEquals("购买A4复印纸", text(row(list, 0), R.id.item_lines_title_tv));
        assertEquals("订单编号:M20261202001", text(row(list, 0), R.id.item_lines_num_tv));
        // The bill's icon "-" comes before its money, so 250.00 is shown as -250.00.
        assertEquals("-250.00", text(row(list, 0), R.id.item_lines_price_tv));

        tap(credit, R.id.ay_bill_detail_tv);
        CreditLineDetailActivity figures = Robolectric.buildActivity(CreditLineDetailActivity.class,
                shadowOf(credit).getNextStartedActivity()).setup().get();
        // The figures screen shows loan 5000.00 as its total and loaning 1200.00 as its amount;
        // loaned is not checked here.
        waitUntil(() -> "￥5000.00".equals(text(figures.findViewById(R.id.ay_figure_total_tv))));
        assertEquals("￥1200.00", text(figures.findViewById(R.id.ay_figure_amount_tv)));
    }

    @Test
    public void aUserWithoutACreditLineSeesZero() {
        logIn();
        CreditLinesActivity credit = start(CreditLinesActivity.class);
        waitUntil(() -> "￥0.00".equals(text(credit.findViewById(R.id.ay_bill_total_tv))));
    }
}
