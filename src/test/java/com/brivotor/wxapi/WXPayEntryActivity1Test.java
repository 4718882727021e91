/*
 * Starts the alternate pay screen class straight from data-store keys, the way its callers would.
 * Each test picks a payment method, submits, and checks the toast shown and the fields of the
 * payment request sent.
 */
package com.brivotor.wxapi;

import android.view.View;

import com.brivotor.R;
import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.base.android.KingData;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The other version of the pay screen, started as the host would, with the keys its callers set. */
public class WXPayEntryActivity1Test extends PayTestBase {
    /**
     * Shared store the pay screen reads PAY_TYPE and the order keys from when it starts, so they
     * are put before start.
     */
    private final KingData kingData = KingApplication.getDataManager();

    @Test
    public void anOrderPaidWithAnAuthorisationCodeIsRefusedByTheStandIn() {
        logIn();
        // PAY_TYPE "1" takes ORDER_ID and the LEVEL_* values. The two money labels show
        // LEVEL_MONEY and LEVEL_LEVEL_MONEY exactly as given.
        kingData.putData("PAY_TYPE", "1");
        kingData.putData("ORDER_ID", "3");
        kingData.putData("LEVEL_MONEY", "600");
        kingData.putData("LEVEL_LEVEL_MONEY", "20");
        kingData.putData("LEVEL_TYPE", "14");
        WXPayEntryActivity1 pay = start(WXPayEntryActivity1.class);
        assertEquals(List.of("600", "20"), List.of(shown(pay, R.id.ay_pay_count_tv), shown(pay, R.id.ay_pay_service_tv)));
        // The authorisation-code option reveals the code entry row and relabels the submit button.
        tap(pay, R.id.ay_pay_code_tv);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ay_pay_code_ll).getVisibility());
        assertEquals("提交授权码", shown(pay, R.id.ay_pay_pay_tv));
        type(pay, R.id.ay_pay_code_et, "AUTH-2026");
        tap(pay, R.id.ay_pay_pay_tv);
        waitForToast("授权码无效");
        Map<String, String> payment = server.requests("Payment/v1").get(0);
        // The code method goes to Payment/v1 as paytype "5", with ORDER_ID as id, LEVEL_TYPE as
        // type and the typed code.
        assertEquals(List.of("3", "5", "14", "AUTH-2026"),
                List.of(payment.get("id"), payment.get("paytype"), payment.get("type"), payment.get("code")));
    }

    @Test
    public void aShopOrderPaidFromTheCreditLineIsRefusedByTheStandIn() {
        String uid = logIn();
        // addRecord returns the new row's id, which is handed to the screen as the order to pay.
        String order = server.addRecord("mall_orders", Map.of("uid", uid, "status", "0"));
        // PAY_TYPE "5" takes the shop order id and shows the credit-line option row.
        kingData.putData("PAY_TYPE", "5");
        kingData.putData("SHOP_PAY_ORDER_ID", order);
        WXPayEntryActivity1 pay = start(WXPayEntryActivity1.class);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ay_pay_xin_rl).getVisibility());
        tap(pay, R.id.ay_pay_xin_rl);
        tap(pay, R.id.ay_pay_pay_tv);
        waitForToast("信用额度不足");
        Map<String, String> payment = server.requests("MallPayment/v1").get(0);
        // Paying from the credit line sends MallPayment/v1 with the order id as oid and paytype
        // "4".
        assertEquals(List.of(order, "4"), List.of(payment.get("oid"), payment.get("paytype")));
    }
}
