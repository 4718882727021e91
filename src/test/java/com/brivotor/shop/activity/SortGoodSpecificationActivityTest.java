/*
 * Checks the specification sheet, which opens on the good id and on a section code held under
 * TICKET_TYPE. Section "1" shows specs, price, stock and quantity. Section "3" shows coupons and
 * hides the spec area. Section "4" shows explanations. Picking a spec changes the stock, name and
 * price. The quantity is kept between one and the spec's stock, with a toast at either limit.
 * Confirming writes the choice into kingData, sends SPECIFICATION_UPDATA and finishes the sheet.
 * Coupons can be claimed once by a logged-in user, and a guest who taps one is sent to login.
 */
package com.brivotor.shop.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SortGoodSpecificationActivityTest extends ShopTestBase {

    /**
     * Both keys are stored before start so the sheet finds them when it opens.
     */
    private SortGoodSpecificationActivity open(String good, String section) {
        kingData.putData("SHOP_GOOD_DETAILS_ID", good);
        kingData.putData("TICKET_TYPE", section);
        return start(SortGoodSpecificationActivity.class);
    }

    @Test
    public void thePickedSpecAndQuantityGoBackToTheGood() {
        // Registers for the update broadcast, so the one the sheet sends on confirm is recorded in
        // heard.
        listen("SPECIFICATION_UPDATA");
        SortGoodSpecificationActivity sheet = open("1", "1");
        GridView specs = sheet.findViewById(R.id.ay_explain_type_gv);
        waitUntil(() -> specs.getCount() == 2);
        // Before a spec is picked, the sheet shows the good's own price and a general stock
        // message.
        assertEquals("￥18.00", text(sheet.findViewById(R.id.ay_explain_price_tv)));
        assertEquals("库存充足", text(sheet.findViewById(R.id.ay_explain_ku_tv)));

        // The second spec has a stock of 2, a price of 19.00 and the name 红色.
        tapRow(specs, 1);
        assertEquals("库存:2", text(sheet.findViewById(R.id.ay_explain_ku_tv)));
        assertEquals("红色", text(sheet.findViewById(R.id.ay_explain_type_tv)));
        assertEquals("￥19.00", text(sheet.findViewById(R.id.ay_explain_price_tv)));
        // The quantity starts at 1: the first add raises it to 2, which equals the stock. The
        // second add would make 3, so it is refused with a toast and the count stays 2.
        tap(sheet, R.id.ay_explain_add_tv);
        tap(sheet, R.id.ay_explain_add_tv);
        assertEquals("库存不足", lastToast());
        assertEquals("2", text(sheet.findViewById(R.id.ay_explain_count_et)));
        tap(sheet, R.id.ay_explain_cause_tv);

        assertEquals(List.of("SPECIFICATION_UPDATA"), heard);
        // The confirmed spec id, name and quantity are the values the good's screen reads back.
        assertEquals("2", kingData.getData("SPECIFICATION_A_ID", ""));
        assertEquals("红色", kingData.getData("SPECIFICATION_NAME", ""));
        assertEquals("2", kingData.getData("SPECIFICATION_COUNT", ""));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void addingBeforeTheSpecsHaveLoadedWarnsOfTheStock() {
        // With the server stopped no spec ever loads, and the sheet treats the missing stock as
        // none, so add warns instead of failing.
        server.stop();
        SortGoodSpecificationActivity sheet = open("1", "1");
        tap(sheet, R.id.ay_explain_add_tv);
        assertEquals("库存不足", lastToast());
    }

    @Test
    public void theQuantityStaysAtOneOrMoreAndAnEmptyStockWarns() {
        // Good 2 is priced in points, so its price reads "积分300" rather than a currency amount.
        SortGoodSpecificationActivity sheet = open("2", "1");
        GridView specs = sheet.findViewById(R.id.ay_explain_type_gv);
        waitUntil(() -> specs.getCount() == 1);
        assertEquals("积分300", text(sheet.findViewById(R.id.ay_explain_price_tv)));
        // The quantity cannot drop below 1, so reducing from 1 only gives a toast.
        tap(sheet, R.id.ay_explain_reduction_tv);
        assertEquals("至少购买一个商品", lastToast());
        // The only spec of good 2 has no stock, so picking it warns and sets the stock label to
        // 库存不足.
        tapRow(specs, 0);
        assertEquals("库存不足", lastToast());
        assertEquals("库存不足", text(sheet.findViewById(R.id.ay_explain_ku_tv)));
    }

    @Test
    public void aClaimedCouponIsMarkedAndItsDiscountShownAsItsPrice() {
        logIn();
        SortGoodSpecificationActivity sheet = open("1", "3");
        ListView coupons = sheet.findViewById(R.id.ay_explain_list_lv);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ay_explain_hui_ll).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.ay_explain_good_sv).getVisibility());
        waitUntil(() -> coupons.getCount() == 2);
        assertEquals("5", text(row(coupons, 0), R.id.item_ticket_price_tv));
        assertEquals("满50可使用", text(row(coupons, 0), R.id.item_ticket_use_tv));
        assertEquals("立即领取", text(row(coupons, 0), R.id.item_ticket_get_tv));

        // The claim request carries the coupon id "1". After success the row switches to 已领取.
        tapRow(coupons, 0);
        waitForToast("领取成功");
        waitUntil(() -> "已领取".equals(text(row(coupons, 0), R.id.item_ticket_get_tv)));
        assertEquals("1", server.requests("MallCouponRecordAdd/v1/").get(0).get("id"));
        // A second tap on a claimed coupon only gives a toast; the request count staying at 1
        // shows that no second claim was sent.
        tapRow(coupons, 0);
        assertEquals("你已领取", lastToast());
        assertEquals(1, server.requests("MallCouponRecordAdd/v1/").size());
    }

    @Test
    public void claimingWithoutLoginOpensTheLoginScreen() {
        SortGoodSpecificationActivity sheet = open("1", "3");
        ListView coupons = sheet.findViewById(R.id.ay_explain_list_lv);
        waitUntil(() -> coupons.getCount() == 2);
        tapRow(coupons, 1);
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theExplanationsShowInTheirOwnSection() {
        SortGoodSpecificationActivity sheet = open("1", "4");
        ListView explanations = sheet.findViewById(R.id.ay_explain_all_lv);
        waitUntil(() -> explanations.getCount() == 2);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ay_explain_all_ll).getVisibility());
        assertEquals("发货", text(row(explanations, 0), R.id.item_spec_name_tv));
        assertEquals("收货7天内可申请退货", text(row(explanations, 1), R.id.item_spec_content_tv));
        tap(sheet, R.id.ay_explain_close_tv);
        assertTrue(sheet.isFinishing());
    }
}
