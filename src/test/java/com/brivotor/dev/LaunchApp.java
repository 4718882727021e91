/*
 * Runs one screen of the app under Robolectric against a local StandInServer and reports what it
 * shows, for inspecting a screen by hand. The server is stopped in a finally block whatever the
 * screen does. The main looper is idled in a loop with short sleeps, because answers come back on
 * other threads.
 */
package com.brivotor.dev;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivotor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in, points the app's HTTP at it, then starts the app as the host does:
 * the Application from the manifest, then the launcher activity, or the declared activity named by
 * -Drun.screen. Prints the visible view tree and, in NATIVE graphics mode, writes
 * target/screenshots/launch.png. Not a unit test (its name is outside surefire's patterns).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Port 0 lets the system choose a free port.
        StandInServer server = StandInServer.start(0);
        // Comes before the activity is built, so its first requests go to this server.
        server.useAsProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String screen = System.getProperty("run.screen", "");
            Intent intent = screen.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, screen);
            // Only the launcher lookup can give null; setClassName always returns an intent.
            if (intent == null) {
                throw new AssertionError("no MAIN/LAUNCHER activity in the manifest: name a screen with -Drun.screen");
            }
            String activityClass = intent.getComponent().getClassName();
            System.out.println("Application: " + app.getClass().getName());
            System.out.println("Activity: " + activityClass);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(activityClass);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Fifty rounds of idling with 20 ms sleeps give answers about a second to arrive, and
            // each idle runs whatever the answers posted.
            for (int i = 0; i < 50; i++) { // let the first requests answer
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // A last idle runs anything posted during the final sleep.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("--- screen (visible views) ---");
            dump(activity.getWindow().getDecorView(), 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is dumped and drawn.
            View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            if (dialogRoot != null) {
                System.out.println("--- dialog over the screen ---");
                dump(dialogRoot, 0);
            }
            if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode"))) {
                View root = activity.getWindow().getDecorView();
                // The bitmap takes the decor view's laid-out size.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                root.draw(canvas);
                if (dialogRoot != null) { // a dialog's window, centred over the screen as the host shows it
                    // Dims the screen with semi-transparent black before drawing the dialog on
                    // top.
                    canvas.drawColor(0x99000000);
                    // Centres the dialog: for a screen 1080 wide and a dialog 900 wide, x shifts
                    // by 90.
                    canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
                    dialogRoot.draw(canvas);
                }
                File png = new File("target/screenshots/launch.png");
                // Creates target/screenshots when it is absent.
                png.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: " + png.getAbsolutePath());
            }
        } finally {
            server.stop();
        }
    }

    private static void dump(View v, int depth) {
        // A hidden or gone view is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        // Indents two spaces per level of depth.
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // a framework id without a name
            }
        }
        if (v instanceof TextView) {
            // Text views also print their text in quotes.
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}
