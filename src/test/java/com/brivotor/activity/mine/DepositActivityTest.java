/*
 * Tests the withdrawal form. A logged-in user with one top-up record in payrecords picks a bank,
 * fills in card number, holder name and amount, and submits. Success shows a dialog and appends a
 * withdrawal record, empty fields are reported one at a time with no request sent, and an amount
 * above the balance is refused with the server's message.
 */
package com.brivotor.activity.mine;

import android.app.Dialog;

import com.brivotor.MinePagesTestBase;
import com.brivotor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DepositActivityTest extends MinePagesTestBase {

    /**
     * The seeded type 1 record with umoney set to money gives the user the balance the withdrawal
     * is checked against: 100 in the success case and 20 in the refusal.
     */
    private DepositActivity withBalance(String money) {
        String uid = logIn();
        server.addRecord("payrecords", record("uid", uid, "type", "1", "tablename", "充值", "umoney", money));
        return start(DepositActivity.class);
    }

    private static void fillIn(DepositActivity deposit, String card, String name, String count) {
        type(deposit, R.id.ay_deposit_card_et, card);
        type(deposit, R.id.ay_deposit_name_et, name);
        type(deposit, R.id.ay_deposit_count_et, count);
    }

    @Test
    public void aWithdrawalToTheChosenBankIsSubmittedAndLogged() {
        DepositActivity deposit = withBalance("100");
        // Confirming the bank picker as soon as it opens chooses 建设银行, which then shows on the
        // form.
        tap(deposit, R.id.ay_deposit_hang_ll);
        tap(withText(deposit.getWindow().getDecorView(), "确定"));
        assertEquals("建设银行", text(deposit, R.id.ay_deposit_hang_tv));
        fillIn(deposit, "6217000010001234", "张三", "30");
        tap(deposit, R.id.ay_deposit_commit_tv);

        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(withText(dialog.getWindow().getDecorView(), "提现成功,等待平台审核！") != null);
        // Index 1 is the new record, after the seeded top-up at index 0. It is type 2 and stores
        // the 30 as -30, with the bank name and card number.
        Map<String, String> logged = server.records("payrecords").get(1);
        assertEquals("2", logged.get("type"));
        assertEquals("-30", logged.get("umoney"));
        assertEquals("提现到建设银行", logged.get("tablename"));
        assertEquals("6217000010001234", logged.get("cardNum"));
    }

    @Test
    public void eachEmptyFieldIsNamedAndNothingIsSent() {
        DepositActivity deposit = withBalance("100");
        // The checks run in the order amount, card number, holder name. Each tap reports only the
        // first empty field, so filling them one by one walks through all three messages.
        tap(deposit, R.id.ay_deposit_commit_tv);
        assertEquals("金币不能为空", lastToast());
        type(deposit, R.id.ay_deposit_count_et, "30");
        tap(deposit, R.id.ay_deposit_commit_tv);
        assertEquals("银行卡号不能为空", lastToast());
        type(deposit, R.id.ay_deposit_card_et, "6217000010001234");
        tap(deposit, R.id.ay_deposit_commit_tv);
        assertEquals("银行卡持卡人姓名不能为空", lastToast());
        // idle runs pending work first, so a request sent by mistake would already be recorded
        // when MemberTixian/v1/ is checked for none.
        idle();
        assertTrue(server.requests("MemberTixian/v1/").isEmpty());
    }

    @Test
    public void moreThanTheBalanceIsRefusedWithTheServersWord() {
        DepositActivity deposit = withBalance("20");
        fillIn(deposit, "6217000010001234", "张三", "30");
        tap(deposit, R.id.ay_deposit_commit_tv);
        // After the server's 余额不足 there is no success dialog, and payrecords still holds only the
        // seeded top-up.
        waitForToast("余额不足");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, server.records("payrecords").size());
    }
}
