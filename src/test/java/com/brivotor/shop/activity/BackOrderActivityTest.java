/*
 * Drives the refund list and refund detail screens against the test server. A refund seeded for
 * the logged-in user must appear once in the list with its goods, and clicking it opens details
 * showing reason, amount, goods, photo and a call dialog. A refund owned by another uid, opened
 * directly by its id, must be refused with 记录不存在.
 */
package com.brivotor.shop.activity;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.shop.ShopTestBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BackOrderActivityTest extends ShopTestBase {
    /**
     * Gson target type, so the refund JSON decodes into a generic map that keeps the nested goods
     * array and images list as parsed values for the server record.
     */
    private static final Type RECORD = new TypeToken<Map<String, Object>>() { }.getType();

    @Test
    public void aRefundOpensWithItsGoodsPhotosAndAmounts() {
        String uid = logIn();
        server.addRecord("refunds", new Gson().fromJson("{\"uid\":\"" + uid + "\",\"type_text\":\"仅退款\","
                + "\"status_text\":\"审核中\",\"goods\":[{\"gname\":\"中性笔 0.5mm 12支装\",\"anmae\":\"黑色\","
                + "\"num\":\"2\",\"image\":\"/uploads/goods/1.png\"}],\"images\":[\"/uploads/refunds/1.png\"],"
                + "\"create_at\":\"2026-12-01 10:00\",\"reason\":\"少发了一盒\",\"num\":\"2\",\"code\":\"TK20261201001\","
                + "\"is_jf\":\"0\",\"freight\":\"6.00\",\"amounts\":\"36.00\"}", RECORD));
        // A second refund under uid 999 is seeded, so the count of one checked below shows the
        // list keeps only the logged-in user's records.
        server.addRecord("refunds", Map.of("uid", "999", "type_text", "退货退款", "status_text", "已完成",
                "goods", List.of()));
        BackOrderActivity refunds = start(BackOrderActivity.class);
        RecyclerView list = refunds.findViewById(R.id.ay_back_list_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The row header joins type_text and status_text with one space.
        assertEquals("仅退款 审核中", text(row(list, 0), R.id.item_back_type_tv));
        RecyclerView goods = row(list, 0).findViewById(R.id.item_back_goods_rv);
        assertEquals("黑色", text(row(goods, 0), R.id.item_back_form_tv));
        assertEquals("x2", text(row(goods, 0), R.id.item_back_count_tv));

        // Under Robolectric a click only records the started intent, so the detail screen is built
        // by hand from that intent.
        click(row(list, 0));
        BackOrderDetailsActivity refund = Robolectric.buildActivity(BackOrderDetailsActivity.class,
                shadowOf(refunds).getNextStartedActivity()).setup().get();
        waitUntil(() -> "TK20261201001".equals(text(refund.findViewById(R.id.ay_sales_num_tv))));
        assertEquals("少发了一盒", text(refund.findViewById(R.id.ay_sales_reason_tv)));
        // The amounts field 36.00 is shown with a ￥ prefix.
        assertEquals("￥36.00", text(refund.findViewById(R.id.ay_sales_price_tv)));
        RecyclerView refundGoods = refund.findViewById(R.id.ay_sales_list_rv);
        assertEquals("中性笔 0.5mm 12支装", text(row(refundGoods, 0), R.id.item_reason_title_tv));
        assertEquals(1, ((RecyclerView) refund.findViewById(R.id.ay_sales_image_rv)).getAdapter().getItemCount());

        tap(refund, R.id.ay_sales_phone_ll);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("4000000000", text(call.findViewById(R.id.dialog_message)));
    }

    @Test
    public void anotherUsersRefundIsRefused() {
        logIn();
        String other = server.addRecord("refunds", Map.of("uid", "999", "type_text", "退货退款",
                "status_text", "已完成", "goods", List.of()));
        // Putting the id under SHOP_BACK_ORDER_ID lets the detail screen ask for the other user's
        // record without going through the list.
        kingData.putData("SHOP_BACK_ORDER_ID", other);
        start(BackOrderDetailsActivity.class);
        waitForToast("记录不存在");
    }
}
