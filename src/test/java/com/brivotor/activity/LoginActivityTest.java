/*
 * Exercises the login screen against the server. A successful login stores the token and user id
 * in shared preferences and the chat account in DemoCache, but never the password. A second login
 * for the same phone replaces the stored token. Local validation and a refused password send or
 * store nothing, and the agreement link opens ShopWebActivity on a fixed URL. Other screen tests
 * reuse the static logIn helper to get a session.
 */
package com.brivotor.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.brivotor.chat.DemoCache;
import com.brivotor.shop.activity.ShopWebActivity;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /**
     * Fills in phone and password, ticks the agreement box and taps login without waiting. Callers
     * wait for isFinishing or a toast themselves, because the answer arrives later.
     */
    static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.ay_login_name_et, phone);
        type(login, R.id.ay_login_pwd_et, password);
        ((CheckBox) login.findViewById(R.id.cb_xieyi)).setChecked(true);
        tap(login, R.id.ay_login_login_tv);
    }

    @Test
    public void logInStoresTheSessionAndCloses() {
        registerUser("13800138000", "secret1");
        LoginActivity login = start(LoginActivity.class);
        logIn(login, "13800138000", "secret1");
        waitUntil(login::isFinishing);

        Map<String, String> user = server.user("13800138000");
        assertEquals(user.get("login_token"), SPrefUtil.Function.getData("TOKEN", ""));
        assertEquals(user.get("id"), SPrefUtil.Function.getData("U_UID", ""));
        assertEquals(user.get("accid"), DemoCache.getAccount());
        assertEquals(user.get("id"), login.getUserInfo().getId());
        assertEquals("the password is not kept", "", SPrefUtil.Function.getData(SPrefUtil.Key.PASS, ""));
    }

    @Test
    public void aSessionElsewhereIsForcedOutAndTheImTokenMade() {
        registerUser("13800138000", "secret1");
        LoginActivity first = start(LoginActivity.class);
        logIn(first, "13800138000", "secret1");
        // The first login must finish before the second starts, so that its stored token can be
        // compared with the next one.
        waitUntil(first::isFinishing);
        String firstSession = SPrefUtil.Function.getData("TOKEN", "");

        LoginActivity second = start(LoginActivity.class);
        logIn(second, "13800138000", "secret1");
        waitUntil(second::isFinishing);
        // Both logins go through MandLogin, but only one Member/updateToken request is recorded
        // across the two.
        assertEquals(2, server.requests("MandLogin/v1").size());
        assertEquals(1, server.requests("Member/updateToken").size());
        String secondSession = SPrefUtil.Function.getData("TOKEN", "");
        assertEquals(server.user("13800138000").get("login_token"), secondSession);
        // The server issues a new login_token for the second session, so the stored value must
        // change.
        assertFalse(firstSession.equals(secondSession));
        assertEquals("the password is not kept", "", SPrefUtil.Function.getData(SPrefUtil.Key.PASS, ""));
    }

    @Test
    public void emptyFieldsAndUntickedAgreementSendNothing() {
        LoginActivity login = start(LoginActivity.class);
        // The taps follow the order of the checks: agreement first, then phone, then password.
        // Each later toast appears only once the earlier gap is filled.
        tap(login, R.id.ay_login_login_tv);
        assertEquals("请阅读并同意用户隐私协议!", lastToast());
        ((CheckBox) login.findViewById(R.id.cb_xieyi)).setChecked(true);
        tap(login, R.id.ay_login_login_tv);
        assertEquals("用户名不能为空", lastToast());
        type(login, R.id.ay_login_name_et, "13800138000");
        tap(login, R.id.ay_login_login_tv);
        assertEquals("密码不能为空", lastToast());
        // None of the three refusals may reach the Login/v2/ endpoint.
        assertTrue(server.requests("Login/v2/").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersAnswerAndStays() {
        registerUser("13800138000", "secret1");
        LoginActivity login = start(LoginActivity.class);
        logIn(login, "13800138000", "secret2");
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        // No token is stored after the refused login.
        assertEquals("", SPrefUtil.Function.getData("TOKEN", ""));
    }

    @Test
    public void agreementLinkOpensThePrivacyPage() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.ay_login_xieyi_tv);
        // Robolectric records the intent the tap asked to start but does not launch it, so the
        // page is built from that intent by hand below.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), next.getComponent().getClassName());

        ShopWebActivity page = Robolectric.buildActivity(ShopWebActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.ay_web_web_wb);
        assertEquals("http://agreement.example/news/xieyi.php?id=1277", shadowOf(web).getLastLoadedUrl());
    }
}
