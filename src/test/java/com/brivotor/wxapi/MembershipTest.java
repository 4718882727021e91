/*
 * Follows a membership purchase through the bank tab and the pay screen against the recording
 * server, with PayTestBase's launch agreeing to consent first. The plans screen passes the chosen
 * plan to the pay screen through the shared data manager. Each pay tap writes a vip_orders record
 * and a Payment/v1 request whose paytype follows the selected row.
 */
package com.brivotor.wxapi;

import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.MainActivity;
import com.brivotor.activity.PriceAgreementActivity;
import com.brivotor.activity.bank.BankSubjectActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;

import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class MembershipTest extends PayTestBase {

    @Test
    public void theBankTabOffersMembershipWhoseWeChatPaymentComesToNothingUntilATestSetsTheUserPaid() {
        String uid = logIn();
        MainActivity main = launch();
        tapTab(main, 1);
        waitForAnswer("CheckMoney/v3");
        // The bank tab's membership check sends type 8, not the release tab's 88.
        assertEquals("8", server.requests("UserRead/vip").get(0).get("type"));
        DialogChoosePayActivity plans = next(main, DialogChoosePayActivity.class);
        assertEquals("1天会员", cell(plans, R.id.ay_found_grid_gv, 0, R.id.item_pay_day_tv));
        // Before any cell is tapped the price shows ￥1.00, matching the first plan; picking cell 2
        // changes it to ￥20.00.
        assertEquals("￥1.00", shown(plans, R.id.ay_found_jia_tv));
        tap(plans, R.id.tv_xy);
        next(plans, PriceAgreementActivity.class);
        tapCell(plans, R.id.ay_found_grid_gv, 2);
        assertEquals("￥20.00", shown(plans, R.id.ay_found_jia_tv));
        tap(plans, R.id.imgBtn);
        tap(plans, R.id.ay_found_commit_tv);

        // The pay screen shows the plan's price without the currency sign. The order then records
        // type 57, price 20.00 and paytype 1 from the ay_pay_chat_rl row, and Payment/v1 sends the
        // new order's id with type 31.
        WXPayEntryActivity pay = next(plans, WXPayEntryActivity.class);
        assertEquals("20.00", shown(pay, R.id.ay_pay_count_tv));
        tap(pay, R.id.ay_pay_chat_rl);
        tap(pay, R.id.ay_pay_pay_tv);
        waitForToast("获取订单中...");
        Map<String, String> order = server.records("vip_orders").get(0);
        assertEquals(List.of(uid, "57", "20.00", "1", "0"), List.of(order.get("uid"), order.get("type"),
                order.get("price"), order.get("paytype"), order.get("status")));
        Map<String, String> payment = server.requests("Payment/v1").get(0);
        assertEquals(List.of(order.get("id"), "1", "31"), List.of(payment.get("id"), payment.get("paytype"), payment.get("type")));

        // After setPaid, leaving for tab 0 and returning to tab 1 sends a second UserRead/vip
        // request. Its answer opens BankSubjectActivity instead of the plans.
        server.setPaid(uid, true);
        tapTab(main, 0);
        tapTab(main, 1);
        waitUntil(() -> server.requests("UserRead/vip").size() == 2);
        waitForAnswer("UserRead/vip");
        next(main, BankSubjectActivity.class);
    }

    @Test
    public void aGuestIsSentToLoginAndAMembershipPaidByAlipayOrCoinsStaysUnpaid() {
        MainActivity main = launch();
        tapTab(main, 1);
        next(main, LoginActivity.class);

        // These values are written as the plans screen would hand them on, so the pay screen opens
        // without the grid. LEVEL_TYPE 56 becomes each order's type.
        logIn();
        KingApplication.getDataManager().putData("PAY_TYPE", "20"); // as the plans dialog hands on its plan
        KingApplication.getDataManager().putData("LEVEL_MONEY", "5.00");
        KingApplication.getDataManager().putData("LEVEL_TYPE", "56");
        WXPayEntryActivity pay = start(WXPayEntryActivity.class);
        // The default method goes out as paytype 2, and ay_pay_bi_rl switches it to 3. Each tap
        // writes its own vip_orders record.
        tap(pay, R.id.ay_pay_pay_tv);
        waitForToast("支付失败");
        tap(pay, R.id.ay_pay_bi_rl);
        tap(pay, R.id.ay_pay_pay_tv);
        waitForToast("余额不足");
        assertEquals(List.of("2", "3"), List.of(server.requests("Payment/v1").get(0).get("paytype"),
                server.requests("Payment/v1").get(1).get("paytype")));
        assertEquals(List.of("56", "56"), List.of(server.records("vip_orders").get(0).get("type"),
                server.records("vip_orders").get(1).get("type")));
    }

    @Test
    public void aPaymentWithAnExpiredLoginOpensTheLoginScreen() {
        logIn();
        // A token the server rejects makes the pay tap show the login prompt toast and open
        // LoginActivity.
        SPrefUtil.Function.putData("TOKEN", "expired");
        KingApplication.getDataManager().putData("PAY_TYPE", "2");
        WXPayEntryActivity pay = start(WXPayEntryActivity.class);
        type(pay, R.id.ay_pay_withdrawal_et, "50");
        tap(pay, R.id.ay_pay_pay_tv);
        waitForToast("请先登录");
        next(pay, LoginActivity.class);
    }
}
