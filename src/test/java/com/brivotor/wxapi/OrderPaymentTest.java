/*
 * Pays the program's order kinds through SubmitOrderActivity or CommitOrderActivity and then
 * WXPayEntryActivity, checking the amounts each screen shows and the Payment/v1 request sent.
 * Orders come from a real post to the recording server through answer. They are handed on by
 * writing, before the screen starts, the keys the submitting screens would write into the shared
 * data manager. SUBMIT_OEDER_TYPE picks the order kind, and the request's type comes from
 * SUBMIT_TYPE or from that kind.
 */
package com.brivotor.wxapi;

import com.brivotor.R;
import com.brivotor.activity.record.SubmitOrderActivity;
import com.brivotor.activity.release.CommitOrderActivity;
import com.brivotor.net.bean.AgencyPreserveBean;
import com.brivotor.net.bean.LevelFirstBean;
import com.brivotor.net.bean.TenderWriteBen;
import com.brivotor.net.param.AgencyPreserveParam;
import com.brivotor.net.param.LevelFirstParam;
import com.brivotor.net.param.TenderWriteParam;
import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.utils.GsonUtil;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class OrderPaymentTest extends PayTestBase {
    /**
     * The shared data manager that the submit, commit and pay screens read their handed-on values
     * from.
     */
    private final KingData kingData = KingApplication.getDataManager();

    @Test
    public void aTenderOrderIsSubmittedAndPaidByAlipayWhichAnswersUnpaid() {
        logIn();
        // answer posts the tender form and returns the parsed reply, so its id and amount are the
        // server's.
        TenderWriteBen tender = answer("Biaoshu/v1/", new TenderWriteParam("2", "1", "2", "300", "两套商务标", "13800138000"),
                TenderWriteBen.class);
        kingData.putData("SUBMIT_OEDER_TYPE", "3"); // as TenderWriteActivity hands its order on
        kingData.putData("SUBMIT_TYPE", "14");
        kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(tender));
        SubmitOrderActivity submit = start(SubmitOrderActivity.class);
        assertEquals("标书代写", shown(submit, R.id.ay_submit_apply_tv));
        // The submit total shows the reply's amount with a ￥ prefix, and the pay screen shows the
        // same amount without it.
        assertEquals("￥" + tender.getData().getAmount(), shown(submit, R.id.ay_submit_total_tv));

        tap(submit, R.id.ay_submit_pay_tv);
        WXPayEntryActivity pay = next(submit, WXPayEntryActivity.class);
        assertEquals(String.valueOf(tender.getData().getAmount()), shown(pay, R.id.ay_pay_count_tv));
        tap(pay, R.id.ay_pay_pay_tv);
        waitForToast("支付失败");
        Map<String, String> payment = server.requests("Payment/v1").get(0);
        // Payment/v1 carries the tender's id, paytype 2 for the default method and type 14 taken
        // from SUBMIT_TYPE.
        assertEquals(List.of(tender.getData().getId(), "2", "14"), List.of(payment.get("id"), payment.get("paytype"), payment.get("type")));
    }

    @Test
    public void anotherMethodTappedWhileAPaymentIsOutLeavesItsReplyToTheMethodSent() {
        logIn();
        TenderWriteBen tender = answer("Biaoshu/v1/", new TenderWriteParam("2", "1", "2", "300", "两套商务标", "13800138000"),
                TenderWriteBen.class);
        kingData.putData("SUBMIT_OEDER_TYPE", "3");
        kingData.putData("SUBMIT_TYPE", "14");
        kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(tender));
        SubmitOrderActivity submit = start(SubmitOrderActivity.class);
        tap(submit, R.id.ay_submit_pay_tv);
        WXPayEntryActivity pay = next(submit, WXPayEntryActivity.class);
        // holdAnswers keeps the server from replying while both taps run, so the chat row is
        // selected after the default-method request has gone out. The toast that follows is still
        // the default method's failure.
        server.holdAnswers(() -> {
            tap(pay, R.id.ay_pay_pay_tv);
            tap(pay, R.id.ay_pay_chat_rl);
        });
        waitForToast("支付失败");
    }

    @Test
    public void anExamSignUpIsPaidAsAServicePackageByAlipayWhichAnswersUnpaid() {
        logIn();
        LevelFirstBean signUp = answer("ConstruExam/v1/", new LevelFirstParam("1", "1,2,3|1", "张三", "3", "1", "4", "3",
                "340104199001011234", "皖建工程有限公司", "5", "施工员", "13900000009", "zs@example.com", "", "", "", "", ""),
                LevelFirstBean.class);
        kingData.putData("SUBMIT_OEDER_TYPE", "1"); // as ConstructorLevelFirstActivity hands its order on
        kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(signUp));
        SubmitOrderActivity submit = start(SubmitOrderActivity.class);
        // Kind 1 shows a fee of ￥900, a service charge of ￥100 and their sum ￥1000, yet the pay
        // screen receives 900, the fee alone.
        assertEquals(List.of("一级建造师考试报名", "￥900", "￥100", "￥1000", "张三"), List.of(shown(submit, R.id.ay_submit_apply_tv),
                shown(submit, R.id.ay_submit_bao_tv), shown(submit, R.id.ay_submit_service_tv),
                shown(submit, R.id.ay_submit_total_tv), cell(submit, R.id.ay_submit_list_lv, 0, R.id.item_submit_content_tv)));

        tap(submit, R.id.ay_submit_pay_tv);
        WXPayEntryActivity pay = next(submit, WXPayEntryActivity.class);
        assertEquals("900", shown(pay, R.id.ay_pay_count_tv));
        tap(pay, R.id.ay_pay_pay_tv);
        waitForToast("支付失败");
        Map<String, String> payment = server.requests("Payment/v1").get(0);
        // This test writes no SUBMIT_TYPE, and the request's type is 1.
        assertEquals(List.of(signUp.getData().getId(), "2", "1"), List.of(payment.get("id"), payment.get("paytype"), payment.get("type")));
    }

    @Test
    public void aMaintenanceOrderPaysItsTotalAsAnEntrustment() {
        logIn();
        AgencyPreserveBean maintenance = answer("Maintain/v1/", new AgencyPreserveParam("13900000009", "340100", "3", "安全生产许可证"),
                AgencyPreserveBean.class);
        kingData.putData("SUBMIT_OEDER_TYPE", "2"); // as AgencyPreserveActivity hands its order on
        kingData.putData("XIANGSHU", "des");
        kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(maintenance));
        SubmitOrderActivity submit = start(SubmitOrderActivity.class);
        // Kind 2 shows the ￥1500 price with its type label and hides the count view. The pay
        // screen gets 1500, and the request type is 16.
        assertEquals(List.of("资质维护", "￥1500", "诚意金"), List.of(shown(submit, R.id.ay_submit_wei_tv),
                shown(submit, R.id.ay_submit_price_tv), shown(submit, R.id.ay_submit_type_tv)));
        assertEquals(android.view.View.GONE, submit.findViewById(R.id.ay_submit_count_tv).getVisibility());

        tap(submit, R.id.ay_submit_pay_tv);
        WXPayEntryActivity pay = next(submit, WXPayEntryActivity.class);
        assertEquals("1500", shown(pay, R.id.ay_pay_count_tv));
        tap(pay, R.id.ay_pay_pay_tv);
        waitForToast("支付失败");
        Map<String, String> payment = server.requests("Payment/v1").get(0);
        assertEquals(List.of(maintenance.getData().getId(), "2", "16"), List.of(payment.get("id"), payment.get("paytype"), payment.get("type")));
    }

    @Test
    public void aVideoProductionOrderHandsItsIdAndAmountToThePayScreen() {
        logIn();
        kingData.putData("SUBMIT_OEDER_TYPE", "4"); // no screen here makes a video order, so its info is written as one would hand it on
        kingData.putData("SUBMIT_ORDER_INFO", "{\"code\":\"101\",\"data\":{\"id\":\"12\",\"amount\":\"260\",\"type\":\"5\"}}");
        SubmitOrderActivity submit = start(SubmitOrderActivity.class);
        tap(submit, R.id.ay_submit_pay_tv);
        WXPayEntryActivity pay = next(submit, WXPayEntryActivity.class);
        assertEquals("260", shown(pay, R.id.ay_pay_count_tv));
        // The pay screen takes the amount 260 from the handed-on JSON and stores its id 12 as
        // ORDER_ID and its type 5 as LEVEL_TYPE.
        assertEquals(List.of("12", "5"), List.of(kingData.getData("ORDER_ID", ""), kingData.getData("LEVEL_TYPE", "")));
    }

    @Test
    public void aBidOnACostDemandIsPaidWithCoinsWhichTheStandInRefuses() {
        logIn();
        // COMMIT_TYPE 2 picks the cost-demand bid, and DES_ORDER_ID 7 becomes the record's did.
        kingData.putData("COMMIT_TYPE", "2"); // as the cost demand's page hands it on
        kingData.putData("DES_ORDER_ID", "7");
        kingData.putData("DES_ORDER_USER_ID", "9001");
        CommitOrderActivity commit = start(CommitOrderActivity.class);
        type(commit, R.id.ay_commit_price_et, "800");
        type(commit, R.id.ay_commit_day_et, "10");
        tap(commit, R.id.ay_commit_submit_tv);
        waitForAnswer("CostOrder/v1");
        // The bid is written as a costorders record from the typed price 800 and days 10, starting
        // at status 0.
        assertEquals(List.of("7", "800", "10", "0"), List.of(server.records("costorders").get(0).get("did"),
                server.records("costorders").get(0).get("prices"), server.records("costorders").get(0).get("times"),
                server.records("costorders").get(0).get("status")));

        WXPayEntryActivity pay = next(commit, WXPayEntryActivity.class);
        assertEquals("800", shown(pay, R.id.ay_pay_count_tv));
        tap(pay, R.id.ay_pay_bi_rl);
        tap(pay, R.id.ay_pay_pay_tv);
        waitForToast("余额不足");
        Map<String, String> payment = server.requests("Payment/v1").get(0);
        // Payment/v1 sends that record's id, paytype 3 from the ay_pay_bi_rl row and type 2, and
        // the reply shows the 余额不足 toast.
        assertEquals(List.of(server.records("costorders").get(0).get("id"), "3", "2"),
                List.of(payment.get("id"), payment.get("paytype"), payment.get("type")));
    }
}
