/*
 * Covers registration. Asking for a code texts the phone, and a bad phone is refused before any
 * SMS request. Registering with that code creates the user, closes the screen and opens login,
 * where the new password gets a token. A wrong code leaves no user, and the terms and login links
 * open their screens.
 */
package com.brivotor.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {

    /**
     * Asks for a code for the phone and waits until the server has issued it. It then ticks the
     * agreement and types the password, leaving only the code field for the caller to fill.
     */
    private RegisterActivity askForCode(String phone) {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.ay_register_phone_et, phone);
        tap(register, R.id.ay_register_send_tv);
        waitUntil(() -> server.lastCode(phone) != null);
        ((RadioButton) register.findViewById(R.id.sign_agree)).setChecked(true);
        type(register, R.id.ay_register_pwd_et, "secret1");
        return register;
    }

    @Test
    public void registerWithTheTextedCodeThenLogIn() {
        RegisterActivity register = askForCode("13900139000");
        type(register, R.id.ay_register_code_et, server.lastCode("13900139000"));
        tap(register, R.id.ay_register_register_tv);
        waitUntil(register::isFinishing);
        assertNotNull(server.user("13900139000"));

        // LoginActivity is built from the intent the register screen requested, so it keeps
        // whatever that screen put into it.
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        LoginActivityTest.logIn(login, "13900139000", "secret1");
        waitUntil(login::isFinishing);
        assertEquals(server.user("13900139000").get("login_token"), SPrefUtil.Function.getData("TOKEN", ""));
    }

    @Test
    public void theTermsOpenFromTheRegisterScreen() {
        RegisterActivity register = start(RegisterActivity.class);
        tap(register, R.id.ay_register_agree_tv);
        Intent next = shadowOf(register).getNextStartedActivity();
        RegisterDealActivity terms = Robolectric.buildActivity(RegisterDealActivity.class, next).setup().get();
        WebView web = terms.findViewById(R.id.ay_about_web_wv);
        // The terms page loads a fixed URL.
        assertEquals("http://content.example/news/xieyi.php", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theLoginLinkGoesBackToLogin() {
        RegisterActivity register = start(RegisterActivity.class);
        tap(register, R.id.ay_register_login_tv);
        assertTrue(register.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefused() {
        RegisterActivity register = askForCode("13900139000");
        // Types whichever of two codes differs from the one issued, so the code is wrong whatever
        // the server sent.
        type(register, R.id.ay_register_code_et, "000000".equals(server.lastCode("13900139000")) ? "111111" : "000000");
        tap(register, R.id.ay_register_register_tv);
        waitForToast("验证码错误");
        // A refused code must leave no user for the phone.
        assertNull(server.user("13900139000"));
    }

    @Test
    public void aBadPhoneSendsNoCode() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.ay_register_phone_et, "12345");
        tap(register, R.id.ay_register_send_tv);
        // Five digits fail the phone check locally, and no SMS request is recorded.
        assertEquals("请输入正确的手机号", lastToast());
        assertEquals(0, server.requests("Sms/v1/").size());
    }
}
