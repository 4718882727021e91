/*
 * Tests the invoice qualification form. The filled fields are sent with the user's uid only once
 * the agreement box is ticked. An empty field or a bad phone stops submission with its own toast,
 * and nothing is posted. The agreement link starts ShopWebActivity.
 */
package com.brivotor.shop.activity;

import android.widget.CheckBox;

import com.brivotor.R;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopAppreciationActivityTest extends ShopTestBase {

    /**
     * Fills all six fields with valid values, so a test can blank or break one at a time.
     */
    private static void fill(ShopAppreciationActivity form) {
        type(form, R.id.ay_appreciation_company_et, "合肥建工集团有限公司");
        type(form, R.id.ay_appreciation_code_et, "91340100MA2N000000");
        type(form, R.id.ay_appreciation_address_et, "合肥市蜀山区望江西路8号");
        type(form, R.id.ay_appreciation_phone_et, "13900139000");
        type(form, R.id.ay_appreciation_hang_et, "中国银行合肥分行");
        type(form, R.id.ay_appreciation_count_et, "1781000000001");
    }

    @Test
    public void theQualificationIsSentOnceTheAgreementIsTicked() {
        String uid = logIn();
        ShopAppreciationActivity form = start(ShopAppreciationActivity.class);
        fill(form);
        // An unticked agreement is refused even with every field filled.
        tap(form, R.id.ay_appreciation_submit_tv);
        assertEquals("请同意增票资质确认书", lastToast());
        ((CheckBox) form.findViewById(R.id.ay_appreciation_check_cb)).setChecked(true);
        tap(form, R.id.ay_appreciation_submit_tv);

        waitForToast("提交成功");
        assertTrue(form.isFinishing());
        Map<String, String> sent = server.requests("MallQualificate/v1/").get(0);
        assertEquals(uid, sent.get("uid"));
        assertEquals("91340100MA2N000000", sent.get("code"));
        // The bank field is sent as belong and the account as number.
        assertEquals("中国银行合肥分行", sent.get("belong"));
        assertEquals("1781000000001", sent.get("number"));
    }

    @Test
    public void aBadPhoneOrAnEmptyFieldStopsTheForm() {
        ShopAppreciationActivity form = start(ShopAppreciationActivity.class);
        ((CheckBox) form.findViewById(R.id.ay_appreciation_check_cb)).setChecked(true);
        fill(form);
        // Fields are checked in turn: an empty tax code is reported first, then a four-digit
        // phone, then an empty account, and none of the three reaches the server.
        type(form, R.id.ay_appreciation_code_et, "");
        tap(form, R.id.ay_appreciation_submit_tv);
        assertEquals("纳税人识别码不能为空", lastToast());
        type(form, R.id.ay_appreciation_code_et, "91340100MA2N000000");
        type(form, R.id.ay_appreciation_phone_et, "0551");
        tap(form, R.id.ay_appreciation_submit_tv);
        assertEquals("请输入正确的手机号", lastToast());
        type(form, R.id.ay_appreciation_phone_et, "13900139000");
        type(form, R.id.ay_appreciation_count_et, "");
        tap(form, R.id.ay_appreciation_submit_tv);
        assertEquals("银行账号不能为空", lastToast());
        assertEquals(0, server.requests("MallQualificate/v1/").size());

        // The link's target is read from the recorded intent's component, since Robolectric does
        // not start the page.
        tap(form, R.id.ay_appreciation_deal_tv);
        assertEquals(ShopWebActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
