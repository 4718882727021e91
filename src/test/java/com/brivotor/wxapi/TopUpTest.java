/*
 * Reaches the pay screen in recharge mode from the main screen's mine tab (index 3). One test
 * checks the request a WeChat recharge sends; the other feeds a WeChat pay result straight into
 * onResp and follows the dialog it shows.
 */
package com.brivotor.wxapi;

import android.view.View;

import com.brivotor.R;
import com.brivotor.activity.MainActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TopUpTest extends PayTestBase {

    /**
     * Waits for the Member/v1 answer that fills the tab before clicking the recharge row. It then
     * idles the main looper so the started pay screen can be picked up by next.
     */
    private WXPayEntryActivity openTopUp(MainActivity main) {
        tapTab(main, 3);
        waitForAnswer("Member/v1");
        assertTrue(main.findViewById(R.id.ft_mine_recharge_ll).performClick());
        idle();
        return next(main, WXPayEntryActivity.class);
    }

    @Test
    public void theMineTabsRechargeAsksWeChatForTheTypedAmountWhichComesToNothing() {
        String uid = logIn();
        WXPayEntryActivity pay = openTopUp(launch());
        // Recharge mode shows the amount entry row and hides the ay_pay_bi_rl row.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ay_pay_withdrawal_ll).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.ay_pay_bi_rl).getVisibility());
        type(pay, R.id.ay_pay_withdrawal_et, "50");
        // Choosing the WeChat option makes the request carry paytype "1", alongside the typed
        // money and the uid.
        tap(pay, R.id.ay_pay_chat_rl);
        tap(pay, R.id.ay_pay_pay_tv);
        waitForToast("获取订单中...");
        Map<String, String> topUp = server.requests("UserChong/v1").get(0);
        assertEquals(List.of(uid, "50", "1"), List.of(topUp.get("uid"), topUp.get("money"), topUp.get("paytype")));
        // Only the loading toast follows, and the screen stays open while it waits.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aSettledWeChatPaymentShowsItsDialogWhoseConfirmReloadsTheMineTab() {
        logIn();
        MainActivity main = launch();
        WXPayEntryActivity pay = openTopUp(main);
        // Counts the Member/v1 loads so far, so a reload after confirming shows as exactly one
        // more.
        int loads = server.requests("Member/v1").size();
        PayResp settled = new PayResp(); // what WeChat would hand back had the payment been settled
        // In the WeChat SDK, errCode 0 is the success code.
        settled.errCode = 0;
        pay.onResp(settled);
        idle();
        assertEquals("支付成功", dialogMessage());
        assertFalse(pay.isFinishing());
        tapDialog(R.id.dialog_positive);
        assertTrue(pay.isFinishing());
        waitUntil(() -> server.requests("Member/v1").size() == loads + 1);
    }
}
