/*
 * Drives the goods order confirmation screen in the test harness and follows it into the pay
 * screen. Each test first puts an order type, a points flag and a settlement JSON into the shared
 * data store, then starts the screen. It ticks the agreement box, submits, and checks what reached
 * the test server through its stored records and request logs. logIn runs before the screen
 * starts, and its uid is what the stored order and points rows are checked against.
 */
package com.brivotor.wxapi;

import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.shop.activity.AddAddressActivity;
import com.brivotor.shop.activity.GoodSubmitOrderActivity;
import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.base.android.KingData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** GoodSubmitOrderActivity, which no first-commit screen opens: started by name with the good's settlement. */
public class ShopOrderPaymentTest extends PayTestBase {
    /**
     * App-wide data store that the confirmation screen reads its SHOP_* keys from, so every key is
     * put here before start is called.
     */
    private final KingData kingData = KingApplication.getDataManager();

    /**
     * Puts a single-good money settlement into the store, with one address whose id is addressId,
     * and starts the screen. amounts is 100.00, which is 2 × 45.00 plus freight 10. The first test
     * expects the total label to show that figure rather than all_amounts (90.00).
     */
    private GoodSubmitOrderActivity confirm(String addressId) {
        // Type "1" is the single-good path, which submits to MallOrderGoods/v1; the cart test uses
        // "2" and MallOrder/v1.
        kingData.putData("SHOP_ORDER_TYPE", "1");
        // "0" prices the good in money; the points test sets "1", and the total label then reads
        // as points plus postage.
        kingData.putData("SHOP_GOOD_ISJF", "0");
        kingData.putData("SHOP_GOOD_SUBMIT", "{\"code\":\"101\",\"data\":{\"goods\":{\"id\":\"12\",\"gname\":\"安全帽\","
                + "\"aname\":\"红色\",\"num\":\"2\",\"price\":\"45.00\"},\"address\":[{\"id\":\"" + addressId + "\","
                + "\"u_name\":\"张工\",\"u_phone\":\"13800138000\",\"address\":\"合肥市蜀山区长江西路1号\"}],\"coupons\":[],"
                + "\"freight\":\"10\",\"coupon\":\"0\",\"full_dec\":\"0\",\"amounts\":\"100.00\",\"all_amounts\":\"90.00\"}}");
        return start(GoodSubmitOrderActivity.class);
    }

    @Test
    public void aGoodIsOrderedToTheUsersAddressAndPaidByAlipayWhichAnswersUnpaid() {
        String uid = logIn();
        GoodSubmitOrderActivity confirm = confirm("5");
        assertEquals(List.of("合肥市蜀山区长江西路1号", "￥100.00"), List.of(shown(confirm, R.id.ay_confirm_address_tv),
                shown(confirm, R.id.ay_confirm_total_tv)));
        // Submitting before the agreement box is ticked only raises the toast checked next, so the
        // order is created by the second tap.
        tap(confirm, R.id.ay_confirm_submit_tv);
        waitForToast("请同意用户购买协议");
        confirm.findViewById(R.id.ay_confirm_check_cb).performClick(); // ticks the purchase agreement
        tap(confirm, R.id.ay_confirm_submit_tv);
        waitForAnswer("MallOrderGoods/v1");
        // The new order is stored with status "0", unpaid, and gaid is the good's id from the
        // settlement.
        Map<String, String> order = server.records("mall_orders").get(0);
        assertEquals(List.of(uid, "5", "12", "2", "0"), List.of(order.get("uid"), order.get("address_id"),
                order.get("gaid"), order.get("num"), order.get("status")));

        // next picks up the activity the confirmation screen started, carrying the created order.
        WXPayEntryActivity pay = next(confirm, WXPayEntryActivity.class);
        assertEquals("100.00", shown(pay, R.id.ay_pay_count_tv));
        tap(pay, R.id.ay_pay_pay_tv);
        waitForToast("支付失败");
        // The default method is sent as paytype "2" against the created order's id, and the server
        // answers with the failure toast checked above.
        Map<String, String> payment = server.requests("MallPayment/v1").get(0);
        assertEquals(List.of(order.get("id"), "2"), List.of(payment.get("oid"), payment.get("paytype")));
    }

    @Test
    public void aPointsOrderWithFreeDeliveryIsRefusedUntilTheUserHasThePointsThenChargesThem() {
        String uid = logIn();
        kingData.putData("SHOP_ORDER_TYPE", "1");
        kingData.putData("SHOP_GOOD_ISJF", "1");
        kingData.putData("SHOP_GOOD_SUBMIT", "{\"code\":\"101\",\"data\":{\"goods\":{\"id\":\"3\",\"gname\":\"卷尺\","
                + "\"num\":\"1\",\"price\":\"50\"},\"address\":[{\"id\":\"5\",\"address\":\"合肥市蜀山区长江西路1号\"}],"
                + "\"coupons\":[],\"freight\":\"0\",\"coupon\":\"0\",\"full_dec\":\"0\",\"amounts\":\"50\",\"all_amounts\":\"50\"}}");
        GoodSubmitOrderActivity confirm = start(GoodSubmitOrderActivity.class);
        // With the points flag set, the total label reads the 50 amount as points and the freight
        // of 0 as postage.
        assertEquals("积分50  邮费￥0", shown(confirm, R.id.ay_confirm_total_tv));
        confirm.findViewById(R.id.ay_confirm_check_cb).performClick();
        tap(confirm, R.id.ay_confirm_submit_tv);
        waitForAnswer("MallOrderGoods/v1");
        WXPayEntryActivity pay = next(confirm, WXPayEntryActivity.class);
        // The money figure on the pay screen is "0", because the price is taken in points.
        assertEquals("0", shown(pay, R.id.ay_pay_count_tv));
        tap(pay, R.id.ay_pay_pay_tv);
        // With no integral rows for the user, payment is refused with a toast, no dialog opens,
        // and the order stays unpaid.
        waitForToast("积分不足");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("0", server.records("mall_orders").get(0).get("status"));

        // Credits 60 points to the user, more than the 50 needed, so the same tap now succeeds.
        server.addRecord("integral", record("uid", uid, "type_status", "1", "type_text", "签到", "integral", "60"));
        tap(pay, R.id.ay_pay_pay_tv);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("支付成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertEquals("1", server.records("mall_orders").get(0).get("status"));
        // Row 0 is the 60-point credit added above and row 1 is the charge the payment wrote:
        // type_status "2", 50 points.
        Map<String, String> charge = server.records("integral").get(1);
        assertEquals(List.of(uid, "2", "50"), List.of(charge.get("uid"), charge.get("type_status"), charge.get("integral")));
    }

    @Test
    public void theCartsGoodsAreOrderedTogetherAndTheCartIsToldToRefresh() {
        String uid = logIn();
        // A one-element array, so the watcher lambda can set it.
        boolean[] cartRefreshed = {false};
        // The screen is expected to notify this key after a cart order, so the cart screen can
        // reload.
        kingData.registerWatcher("SHOP_UPDATE_CAR", () -> cartRefreshed[0] = true);
        kingData.putData("SHOP_ORDER_TYPE", "2"); // as the cart hands on its settlement
        kingData.putData("SHOP_GOOD_SUBMIT", "{\"code\":\"101\",\"data\":{\"goods\":[{\"id\":\"7\",\"gname\":\"安全帽\","
                + "\"num\":\"1\",\"price\":\"45.00\"},{\"id\":\"9\",\"gname\":\"反光背心\",\"num\":\"2\",\"price\":\"20.00\"}],"
                + "\"address\":[{\"id\":\"5\",\"address\":\"合肥市蜀山区长江西路1号\"}],\"coupons\":[],\"freight\":\"0\","
                + "\"coupon\":\"0\",\"full_dec\":\"0\",\"amounts\":\"85.00\",\"all_amounts\":\"85.00\"}}");
        GoodSubmitOrderActivity confirm = start(GoodSubmitOrderActivity.class);
        // The count label shows 2, the number of goods entries, not the 1 + 2 = 3 pieces. The
        // second list row is the second entry.
        assertEquals(List.of("共2件商品", "反光背心"), List.of(shown(confirm, R.id.ay_confirm_count_tv),
                cell(confirm, R.id.ay_confirm_list_lv, 1, R.id.item_confirm_name_tv)));
        confirm.findViewById(R.id.ay_confirm_check_cb).performClick();
        tap(confirm, R.id.ay_confirm_submit_tv);
        waitForAnswer("MallOrder/v1");
        Map<String, String> order = server.records("mall_orders").get(0);
        // cart_ids joins the goods' ids with commas in list order, giving "7,9"; amounts is sent
        // as the settlement's 85.00.
        assertEquals(List.of(uid, "5", "7,9", "85.00"), List.of(order.get("uid"), order.get("address_id"),
                order.get("cart_ids"), order.get("amounts")));
        assertTrue(cartRefreshed[0]);
        assertEquals("85.00", shown(next(confirm, WXPayEntryActivity.class), R.id.ay_pay_count_tv));
    }

    @Test
    public void aNewAddressFromTheOrderScreenOpensTheFormToAddOne() {
        logIn();
        // A stale address type is left in the store on purpose; the add button must still open the
        // form in add mode, checked by its title.
        kingData.putData("SHOP_ADDRESS_TYPE", "2"); // left by an earlier edit
        // An empty address id stands for a user with no usable saved address.
        GoodSubmitOrderActivity confirm = confirm("");
        tap(confirm, R.id.ay_confirm_add_tv);
        assertEquals("添加地址", text(next(confirm, AddAddressActivity.class), R.id.com_title));
    }
}
