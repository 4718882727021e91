/*
 * Tests the quick sign-up form. For a logged-in user, the filled form is posted to JisuBaoming/v1/
 * with sign_id "1", and the answer is a CustomDialog whose positive button closes the screen.
 * Missing fields are refused one at a time before any request, and without a login the commit
 * leads to LoginActivity.
 */
package com.brivotor.activity;

import android.widget.TextView;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.talvalia.smile.dialog.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuickSignActivityTest extends AppTestBase {

    /**
     * Fills in name, phone and note, then opens the category picker and confirms its first row
     * unturned.
     */
    private static void fillIn(QuickSignActivity sign) {
        type(sign, R.id.ay_sign_name_et, "王工");
        type(sign, R.id.ay_sign_phone_et, "13400134000");
        type(sign, R.id.ay_sign_content_et, "周末上课");
        tap(sign, R.id.ay_sign_type_rl);
        // btnSubmit belongs to the picker opened by the tap above, so it only works after that
        // tap.
        tap(sign, R.id.btnSubmit);
    }

    @Test
    public void aSignUpIsSentForReview() {
        registerUser("13400134000", "secret1");
        LoginActivity login = start(LoginActivity.class);
        LoginActivityTest.logIn(login, "13400134000", "secret1");
        waitUntil(login::isFinishing);

        QuickSignActivity sign = start(QuickSignActivity.class);
        fillIn(sign);
        assertEquals("一级建造师", ((TextView) sign.findViewById(R.id.ay_sign_type_tv)).getText().toString());
        tap(sign, R.id.ay_sign_commit_tv);
        // The dialog shows only after the server answers, so the test polls for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        CustomDialog done = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("已经提交后台等待审核", ((TextView) done.findViewById(R.id.dialog_message)).getText().toString());
        Map<String, String> sent = server.requests("JisuBaoming/v1/").get(0);
        assertEquals("1", sent.get("sign_id"));
        assertEquals("王工", sent.get("name"));
        assertEquals("13400134000", sent.get("phone"));
        assertEquals("周末上课", sent.get("content"));
        done.findViewById(R.id.dialog_positive).performClick();
        assertTrue(sign.isFinishing());
    }

    @Test
    public void anIncompleteFormSendsNothing() {
        QuickSignActivity sign = start(QuickSignActivity.class);
        // The toasts show the order of the checks: phone first, then name, then category.
        tap(sign, R.id.ay_sign_commit_tv);
        assertEquals("手机号不能为空", lastToast());
        type(sign, R.id.ay_sign_phone_et, "13400134000");
        tap(sign, R.id.ay_sign_commit_tv);
        assertEquals("姓名不能为空", lastToast());
        type(sign, R.id.ay_sign_name_et, "王工");
        type(sign, R.id.ay_sign_content_et, "周末上课");
        tap(sign, R.id.ay_sign_commit_tv);
        assertEquals("类别未选择", lastToast());
        assertTrue(server.requests("JisuBaoming/v1/").isEmpty());
    }

    @Test
    public void withoutALoginTheSignUpLeadsToLogin() {
        QuickSignActivity sign = start(QuickSignActivity.class);
        fillIn(sign);
        // Without a session, commit shows the login toast and requests LoginActivity.
        tap(sign, R.id.ay_sign_commit_tv);
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
    }
}
