/*
 * Drives the password-reset screen against the server: ask for an SMS code, wait until the server
 * has issued it, type it with the new password twice, then submit. One test proves the reset by
 * logging in twice afterwards, with the old password refused and the new one storing the server's
 * login token. The other proves that a mismatched confirmation is stopped on the device before any
 * reset request is sent.
 */
package com.brivotor.activity;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForgetPwdActivityTest extends AppTestBase {

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        registerUser("13700137000", "oldpass1");
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.ay_forget_phone_et, "13700137000");
        tap(forget, R.id.ay_forget_send_tv);
        waitUntil(() -> server.lastCode("13700137000") != null);
        // get(1) needs two recorded SMS requests by now. The second one, sent from this screen,
        // must carry type "2".
        assertEquals("2", server.requests("Sms/v1/").get(1).get("type"));
        type(forget, R.id.ay_forget_code_et, server.lastCode("13700137000"));
        type(forget, R.id.ay_forget_pwd_et, "newpass1");
        type(forget, R.id.ay_forget_invite_et, "newpass1");
        tap(forget, R.id.ay_forget_register_tv);
        // The login checks below start only once the reset screen has closed, so the reset has
        // been answered by then.
        waitUntil(forget::isFinishing);

        LoginActivity old = start(LoginActivity.class);
        LoginActivityTest.logIn(old, "13700137000", "oldpass1");
        waitForToast("密码错误");
        // The refused old password leaves the login screen open.
        assertFalse(old.isFinishing());

        LoginActivity fresh = start(LoginActivity.class);
        LoginActivityTest.logIn(fresh, "13700137000", "newpass1");
        waitUntil(fresh::isFinishing);
        assertEquals(server.user("13700137000").get("login_token"), SPrefUtil.Function.getData("TOKEN", ""));
    }

    @Test
    public void aConfirmationUnlikeTheNewPasswordResetsNothing() {
        registerUser("13700137000", "oldpass1");
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.ay_forget_phone_et, "13700137000");
        tap(forget, R.id.ay_forget_send_tv);
        waitUntil(() -> server.lastCode("13700137000") != null);
        type(forget, R.id.ay_forget_code_et, server.lastCode("13700137000"));
        type(forget, R.id.ay_forget_pwd_et, "newpass1");
        // The confirmation differs from the new password by one character. The screen must stop
        // here, so no UserReset request is recorded below.
        type(forget, R.id.ay_forget_invite_et, "newpass2");
        tap(forget, R.id.ay_forget_register_tv);
        assertEquals("两次输入的密码不一致", lastToast());
        assertTrue(server.requests("UserReset/v1/").isEmpty());
    }
}
