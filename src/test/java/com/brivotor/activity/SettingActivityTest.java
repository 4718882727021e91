/*
 * Robolectric tests drive the settings screen against the server stub the tests read. They cover
 * nickname and avatar edits, logout, account deletion, the version check, cache clearing and the
 * about and privacy pages. Most tests log in and then open the screen through openSettings, which
 * returns only after the first profile load has filled the nickname field. Assertions read both
 * the screen and the server's recorded requests and stored users. The guest tests skip logIn and
 * instead expect the login screen to open next.
 */
package com.brivotor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.brivotor.R;
import com.brivotor.net.param.LoginParam;
import com.talvalia.smile.picture.Cropper.CutActivity;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AccountTestBase {

    /**
     * Holds back until the nickname field reads 用户8000, so later steps don't race the screen's
     * initial loading and don't act on empty fields.
     */
    private SettingActivity openSettings() {
        SettingActivity setting = startOnTop(SettingActivity.class);
        waitUntil(() -> text(setting, R.id.ay_setting_nickname_et).equals("用户8000"));
        return setting;
    }

    @Test
    public void editsTheNicknameAndAvatarThenLogsOut() throws Exception {
        logIn();
        SettingActivity setting = openSettings();
        // Here the installed version is left unchanged, so the label reads v1.0.18 once the single
        // version request has gone out. The test with an older installed version shows the other
        // outcome.
        waitUntil(() -> server.requests("index/getVersion").size() == 1);
        assertEquals("v1.0.18", text(setting, R.id.tv_banben));

        // Picking an image starts the cropper. Its intent is replayed into a real CutActivity so
        // that cropping, confirming and uploading run end to end.
        pick(setting, R.id.ay_setting_header_iv, jpeg(Color.ORANGE));
        Intent crop = shadowOf(setting).getNextStartedActivity();
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, crop).setup().get();
        tapTitle(cut, R.id.com_title_right_tv);
        tapDialog(R.id.dialog_positive);
        waitUntil(cut::isFinishing);
        // the screen logs the uploaded picture's URL when MemberUploads/v1/ answers
        waitUntil(() -> !ShadowLog.getLogsForTag("setting").isEmpty());
        // The log message is onSuccess: followed by the URL. Stripping the prefix leaves the URL
        // that the stored photo is later compared with.
        String photoUrl = ShadowLog.getLogsForTag("setting").get(0).msg.replace("onSuccess: ", "");
        assertTrue(photoUrl.startsWith("http://img.example/uploads/"));

        type(setting, R.id.ay_setting_nickname_et, "新昵称");
        // NIM's updateUserInfo runs last in the answer's handler: the Application started the IM SDK
        tapTitle(setting, R.id.com_title_right_tv);
        // Saving must send the uploaded photo as well as the new nickname, so the stored user has
        // to hold the URL logged above.
        waitForToast("修改成功");
        Map<String, String> user = server.user(PHONE);
        assertEquals("新昵称", user.get("nickname"));
        assertEquals(photoUrl, user.get("photo"));

        tap(setting, R.id.ay_setting_exit_login);
        waitUntil(() -> "确认退出吗?".equals(dialogMessage()));
        // Logout waits for confirmation: LoginOut/v1 stays unsent until the dialog's positive
        // button is tapped.
        assertTrue(server.requests("LoginOut/v1").isEmpty());
        tapDialog(R.id.dialog_positive);
        waitUntil(() -> server.requests("LoginOut/v1").size() == 1);
        waitUntil(setting::isFinishing);
        // Both sides end the session: the token is cleared locally and the server drops the user's
        // login_token.
        assertEquals("", SPrefUtil.Function.getData("TOKEN", ""));
        assertNull(server.user(PHONE).get("login_token"));
    }

    @Test
    public void withoutALoginOrWithAnEndedSessionTheLoginScreenOpens() {
        // Without logIn the screen goes straight to LoginActivity and never asks for the member
        // profile.
        SettingActivity guest = startOnTop(SettingActivity.class);
        assertEquals(LoginActivity.class, nextScreen(guest));
        assertTrue(server.requests("Member/v1/").isEmpty());

        logIn();
        // A second login for the same phone, posted outside the app, is expected to end the app's
        // session. The freshly opened screen then shows 请先登录 and opens LoginActivity.
        post("MandLogin/v1", new LoginParam(PHONE, "secret1", "1"));
        SettingActivity setting = startOnTop(SettingActivity.class);
        waitForToast("请先登录");
        assertEquals(LoginActivity.class, nextScreen(setting));
    }

    @Test
    public void aGuestBackFromTheLoginScreenConfirmingTheDeletionSendsNothing() {
        SettingActivity guest = startOnTop(SettingActivity.class);
        assertEquals(LoginActivity.class, nextScreen(guest));
        // The guest's screen stays alive after routing to login. Confirming deletion from it must
        // still send no Member/delUser request.
        tap(guest, R.id.ay_setting_cancel);
        tapDialog(R.id.dialog_positive);
        assertTrue(server.requests("Member/delUser").isEmpty());
    }

    @Test
    public void anOlderInstalledVersionFindsTheNewOneAndOpensItsDownload() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Setting the installed versionName below v1.0.18 makes the label switch to 发现新版本. The
        // version row then opens the download URL through an ACTION_VIEW intent.
        shadowOf(packages).getInternalMutablePackageInfo("com.brivotor").versionName = "1.0.17";
        logIn();
        SettingActivity setting = openSettings();
        assertEquals("当前版本:1.0.17", text(setting, R.id.text_app_code));
        waitUntil(() -> text(setting, R.id.tv_banben).equals("发现新版本"));

        tap(setting, R.id.ay_setting_common_ll);
        Intent download = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example/brivotor.apk", download.getDataString());
    }

    @Test
    public void clearsTheCacheAndOpensTheAboutAndPrivacyPages() throws Exception {
        logIn();
        SettingActivity setting = openSettings();
        // A file is planted in the cache directory; it must be gone after the clean is confirmed.
        File cached = new File(setting.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        tap(setting, R.id.ay_setting_clean_ll);
        tapDialog(R.id.dialog_positive);
        assertFalse(cached.exists());

        tap(setting, R.id.ay_setting_modify_ll);
        // Each page's intent is replayed into its activity so that the WebView's last loaded URL
        // can be read. The pages are then fetched from the server directly to check their
        // headings.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("http://app.example/news/intro.php?id=118",
                shadowOf((WebView) about.findViewById(R.id.ay_about_web_wv)).getLastLoadedUrl());
        tap(setting, R.id.ay_setting_aggrement);
        AggrementActivity privacy = Robolectric.buildActivity(AggrementActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("http://app.example/news/xieyi.php?id=1277",
                shadowOf((WebView) privacy.findViewById(R.id.ay_about_web_wv)).getLastLoadedUrl());
        assertTrue(webPage("http://app.example/news/intro.php?id=118").contains("<h1>关于我们</h1>"));
        assertTrue(webPage("http://app.example/news/xieyi.php?id=1277").contains("<h1>隐私政策</h1>"));
    }

    @Test
    public void deletingTheAccountRemovesTheUserAndLogsOut() {
        logIn();
        SettingActivity setting = openSettings();
        tap(setting, R.id.ay_setting_cancel);
        tapDialog(R.id.dialog_positive);
        // Deletion sends uid 1 for the logged-in user, and the server removes that user. The
        // screen then finishes with the token cleared, as after logout.
        waitUntil(() -> server.requests("Member/delUser").size() == 1);
        waitUntil(() -> server.user(PHONE) == null);
        assertEquals("1", server.requests("Member/delUser").get(0).get("uid"));

        waitUntil(setting::isFinishing);
        assertEquals("", SPrefUtil.Function.getData("TOKEN", ""));
    }
}
