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


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the account screens: a user registered and logged in through the app's own code, screens
 * started as the host's top task, title-bar and dialog taps, and pictures handed back by the photo
 * picker.
 */
abstract class AccountTestBase extends AppTestBase {
    static final String PHONE = "13800138000";

    /** Registers the user and logs in through LoginActivity. */
    void logIn() {
        logIn(PHONE);
    }

    void logInAgain() {
        LoginActivity login = start(LoginActivity.class);
        LoginActivityTest.logIn(login, PHONE, "secret1");
        waitUntil(login::isFinishing);
    }

    /** Starts the screen as the host's top running task, where the pickers ask for their permission. */
    static <T extends Activity> T startOnTop(Class<T> screen) {
        return startOnTop(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T startOnTop(Class<T> screen, Intent intent) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), screen);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(List.of(task));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The view of the screen's own layout (the loading and empty layers have title bars too). */
    static TextView content(Activity activity, int id) {
        return activity.findViewById(android.R.id.content).findViewById(id);
    }

    static String text(Activity activity, int id) {
        return content(activity, id).getText().toString();
    }

    static void tapTitle(Activity activity, int id) {
        assertTrue(content(activity, id).performClick());
        idle();
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    /** Taps a button of the dialog shown last. */
    static void tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(id).performClick());
        idle();
    }

    /** A small JPEG of one colour. */
    static File jpeg(Color colour) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(colour);
        graphics.fillRect(0, 0, 40, 30);
        graphics.dispose();
        File file = File.createTempFile("picture", ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Taps the view that opens the photo picker and picks the picture there. */
    static void pick(Activity screen, int id, File picture) {
        tap(screen, id);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        Intent result = new Intent().putStringArrayListExtra("picker_result", new ArrayList<>(List.of(picture.getPath())));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    static Class<?> nextScreen(Activity from) {
        try {
            return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
