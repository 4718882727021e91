package com.brivotor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.talvalia.smile.picture.Cropper.CutActivity;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestBase {

    /** Registers and logs in through the app's own screens, then opens the settings. */
    private SettingActivity openSettings() {
        registerUser("13800138000", "secret1");
        LoginActivity login = start(LoginActivity.class);
        LoginActivityTest.logIn(login, "13800138000", "secret1");
        waitUntil(login::isFinishing);
        SettingActivity setting = startOnTop(SettingActivity.class);
        waitUntil(() -> text(setting, R.id.ay_setting_nickname_et).equals("用户8000"));
        return setting;
    }

    /** Starts the screen as the host's top running task, where the picker asks for its permission. */
    static <T extends Activity> T startOnTop(Class<T> screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), screen);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(List.of(task));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view of the screen's own title bar (the loading and empty layers have title bars too). */
    static void tapTitle(Activity activity, int id) {
        assertTrue(activity.findViewById(android.R.id.content).findViewById(id).performClick());
        idle();
    }

    /** Taps a button of the dialog shown last. */
    static void tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(id).performClick());
        idle();
    }

    static File jpeg() throws Exception {
        File file = File.createTempFile("avatar", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void editsTheNicknameAndAvatarThenLogsOut() throws Exception {
        SettingActivity setting = openSettings();

        tap(setting, R.id.ay_setting_header_iv);
        ShadowActivity.IntentForResult picker = shadowOf(setting).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>(List.of(jpeg().getPath()));
        shadowOf(setting).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", picked));
        Intent crop = shadowOf(setting).getNextStartedActivity();
        assertEquals(CutActivity.class.getName(), crop.getComponent().getClassName());
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, crop).setup().get();
        tapTitle(cut, R.id.com_title);
        tapDialog(R.id.dialog_positive);
        waitUntil(cut::isFinishing);
        // the screen logs the uploaded picture's URL when the answer arrives
        waitUntil(() -> !ShadowLog.getLogsForTag("setting").isEmpty());
        String photoUrl = ShadowLog.getLogsForTag("setting").get(0).msg.replace("onSuccess: ", "");
        assertTrue(photoUrl.startsWith("http://img.example/uploads/"));

        type(setting, R.id.ay_setting_nickname_et, "新昵称");
        tapTitle(setting, R.id.com_title_right_tv);
        // NIM's updateUserInfo runs last in the answer's handler; nothing initialises the IM SDK
        IllegalStateException im = assertThrows(IllegalStateException.class, () -> waitForToast("修改成功"));
        assertEquals("SDK not initialized or invoked in wrong process!", im.getMessage());
        assertEquals("修改成功", lastToast());
        Map<String, String> user = server.user("13800138000");
        assertEquals("新昵称", user.get("nickname"));
        assertEquals(photoUrl, user.get("photo"));

        tap(setting, R.id.ay_setting_exit_login);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapDialog(R.id.dialog_positive);
        assertTrue(setting.isFinishing());
        assertEquals("", SPrefUtil.Function.getData("TOKEN", ""));
        assertEquals(null, server.user("13800138000").get("login_token"));
    }
}
