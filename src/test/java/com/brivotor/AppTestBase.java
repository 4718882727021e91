package com.brivotor;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotor.activity.LoginActivity;
import com.brivotor.server.StandInServer;
import com.bumptech.glide.Glide;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.R;
import com.talvalia.smile.internet.user_interface.xCallback;
import com.talvalia.smile.internet.user_method.CallServer;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.utils.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric with the backend stand-in as its server, and drives screens as a
 * user would: type, tap, wait for the answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;

    /**
     * Glide and KingData keep one instance for the JVM, which would hand one test's screens (and
     * their watchers) to the next: each test leaves them for fresh ones.
     */
    @After
    public void resetSingletons() {
        Glide.tearDown();
        ReflectionHelpers.setStaticField(KingData.class, "mInstance", null);
    }

    @Before
    public void startServer() {
        ReflectionHelpers.setStaticField(ToastUtil.class, "lastToastTime", 0L);
        server = StandInServer.start(0);
        server.useAsProxy();
        SPrefUtil.Function.clearData();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view, as a user would a while after the last toast (ToastUtil shows one a second). */
    protected static void tap(Activity activity, int id) {
        ReflectionHelpers.setStaticField(ToastUtil.class, "lastToastTime", 0L);
        View view = activity.findViewById(id);
        assertTrue("not clickable", view.performClick());
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the stand-in. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the last toast, whether the app's own styled one or a system one. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.txt_context)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The HTML page a WebView given the URL loads (here through the stand-in, as every http:// request). */
    protected static String webPage(String url) {
        try {
            URLConnection page = new URL(url).openConnection();
            assertTrue(page.getContentType(), page.getContentType().startsWith("text/html"));
            try (InputStream body = page.getInputStream()) {
                return new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(lastToast()));
    }

    /** Registers a user as RegisterActivity does: a code from Sms/v1/, then Register/v2/. */
    protected void registerUser(String phone, String password) {
        final int[] done = {0};
        xCallback counter = new xCallback() {
            public void onStart(String tag) {
            }

            public void onSuccess(String tag, Object bean) {
            }

            public void onError(String tag) {
            }

            public void onFinished(String tag) {
                done[0]++;
            }
        };
        CallServer.Post("Sms/v1/", new com.brivotor.net.param.CodeParam(phone, "1"), Object.class, counter);
        waitUntil(() -> done[0] == 1);
        CallServer.Post("Register/v2/", new com.brivotor.net.param.RegisterParam(phone, password,
                server.lastCode(phone), ""), Object.class, counter);
        waitUntil(() -> done[0] == 2);
    }

    /** Registers the phone and logs in on the login screen as the user would; answers the user's id. */
    protected String logIn(String phone) {
        registerUser(phone, "secret1");
        LoginActivity login = start(LoginActivity.class);
        type(login, com.brivotor.R.id.ay_login_name_et, phone);
        type(login, com.brivotor.R.id.ay_login_pwd_et, "secret1");
        ((CheckBox) login.findViewById(com.brivotor.R.id.cb_xieyi)).setChecked(true);
        tap(login, com.brivotor.R.id.ay_login_login_tv);
        waitUntil(login::isFinishing);
        return server.user(phone).get("id");
    }

    /** Posts what a screen posts, straight to the stand-in, and waits for the answer. */
    protected static void post(String endpoint, Object param) {
        boolean[] done = {false};
        CallServer.Post(endpoint, param, Object.class, new xCallback() {
            public void onStart(String tag) {
            }

            public void onSuccess(String tag, Object bean) {
            }

            public void onError(String tag) {
            }

            public void onFinished(String tag) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }
}
