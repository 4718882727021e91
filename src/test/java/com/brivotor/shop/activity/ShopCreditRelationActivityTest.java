/*
 * Tests the two-contact relation form: each contact has a name, a phone and a relation chosen in a
 * picker. A full form is posted to MallRelationship/v1/, broadcasts UPDATE_CREDIT_INFO, finishes,
 * and comes back filled when reopened. A missing name, a short phone or an unpicked relation each
 * stop it with a toast. The phone and receiving credit pages are checked only for their title and
 * main field.
 */
package com.brivotor.shop.activity;

import android.view.View;

import com.brivotor.R;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopCreditRelationActivityTest extends ShopTestBase {

    /** Opens a row's relation picker and confirms its first choice, 配偶. */
    private static void pickRelation(ShopCreditRelationActivity form, int row) {
        // The tapped row opens the picker in the window's decor view, where btnSubmit confirms the
        // current choice.
        tap(form, row);
        click(form.getWindow().getDecorView().findViewById(R.id.btnSubmit));
    }

    @Test
    public void bothContactsAreSavedWithTheirRelations() {
        logIn();
        listen("UPDATE_CREDIT_INFO");
        ShopCreditRelationActivity form = start(ShopCreditRelationActivity.class);
        // A new user has no saved contacts, so loading ends in the 暂无联系人信息 toast before any
        // typing.
        waitForToast("暂无联系人信息");
        type(form, R.id.ay_relation_name_et, "王芳");
        type(form, R.id.ay_relation_phone_et, "13900139001");
        type(form, R.id.ay_relation_namet_et, "王建国");
        type(form, R.id.ay_relation_phonet_et, "13900139002");
        pickRelation(form, R.id.ay_relation_relation_ll);
        pickRelation(form, R.id.ay_relation_relationt_ll);
        assertEquals("配偶", text(form.findViewById(R.id.ay_relation_relationt_tv)));
        tap(form, R.id.ay_relation_submit_tv);

        waitForToast("提交成功");
        assertEquals(List.of("UPDATE_CREDIT_INFO"), heard);
        assertTrue(form.isFinishing());
        Map<String, String> sent = server.requests("MallRelationship/v1/").get(0);
        // The second contact's name is sent as name1; both relations are picked as 配偶, and
        // relation carries that value.
        assertEquals("王建国", sent.get("name1"));
        assertEquals("配偶", sent.get("relation"));

        ShopCreditRelationActivity again = start(ShopCreditRelationActivity.class);
        // Reopening loads the saved contacts; waiting on the second phone makes sure loading has
        // finished before the first name is checked.
        waitUntil(() -> "13900139002".equals(text(again.findViewById(R.id.ay_relation_phonet_et))));
        assertEquals("王芳", text(again.findViewById(R.id.ay_relation_name_et)));
    }

    @Test
    public void namesPhonesAndRelationsAreAllNeeded() {
        ShopCreditRelationActivity form = start(ShopCreditRelationActivity.class);
        type(form, R.id.ay_relation_name_et, "王芳");
        tap(form, R.id.ay_relation_submit_tv);
        // Only the first name is typed, so the blank second name is reported.
        assertEquals("姓名不能为空", lastToast());
        type(form, R.id.ay_relation_namet_et, "王建国");
        // With both names present, a 7-digit phone fails the phone check.
        type(form, R.id.ay_relation_phone_et, "1390013");
        tap(form, R.id.ay_relation_submit_tv);
        assertEquals("请输入正确的手机号", lastToast());
        type(form, R.id.ay_relation_phone_et, "13900139001");
        type(form, R.id.ay_relation_phonet_et, "13900139002");
        tap(form, R.id.ay_relation_submit_tv);
        // With names and phones valid, the unpicked relation is reported and nothing is posted.
        assertEquals("与本人关系不能为空", lastToast());
        assertEquals(0, server.requests("MallRelationship/v1/").size());
    }

    @Test
    public void thePhoneAndReceivingPagesShowTheirForms() {
        ShopCreditPhoneActivity phone = start(ShopCreditPhoneActivity.class);
        assertEquals("手机认证", text(phone.findViewById(R.id.com_title)));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.ay_phone_code_et).getVisibility());
        ShopCreditReceiveActivity receive = start(ShopCreditReceiveActivity.class);
        assertEquals("收款信息", text(receive.findViewById(R.id.com_title)));
        assertEquals(View.VISIBLE, receive.findViewById(R.id.ay_receive_card_et).getVisibility());
    }
}
