/*
 * Calls CallServer.Post against the test server and records each callback in order. It checks that
 * a call reports start, then success or error, then finished. It also checks that the posted form
 * carries the parameter object's fields plus the stored uid and login token.
 */
package com.talvalia.smile.internet;

import com.brivotor.AppTestBase;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.UserParam;
import com.talvalia.smile.internet.user_interface.xCallback;
import com.talvalia.smile.internet.user_method.CallServer;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CallServerTest extends AppTestBase {

    /**
     * The page field is private and declared only on this subclass; the test expects it in the
     * posted form, so Post must collect subclass fields.
     */
    private static class PageParam extends UserParam {
        private String page = "2";
    }

    /**
     * Appends each callback as an event in arrival order; the tests wait for three events, since
     * finished follows success or error.
     */
    private static class Recorder implements xCallback {
        final List<String> events = new ArrayList<>();
        Object bean;

        public void onStart(String tag) {
            events.add("start " + tag);
        }

        public void onSuccess(String tag, Object bean) {
            events.add("success " + tag);
            this.bean = bean;
        }

        public void onError(String tag) {
            events.add("error " + tag);
        }

        public void onFinished(String tag) {
            events.add("finished " + tag);
        }
    }

    @Test
    public void sendsEveryFieldToTheEndpointAndAnswersUnderTheTag() {
        // These stored values are expected in the form as uid and login_token.
        SPrefUtil.Function.putData("U_UID", "7");
        SPrefUtil.Function.putData("TOKEN", "tok");
        Recorder recorder = new Recorder();
        // The first argument is the tag the callbacks report; the second is the endpoint path the
        // server logs the request under.
        CallServer.Post("Member/v1/page", "Member/v1/", new PageParam(), BaseBean.class, recorder);
        waitUntil(() -> recorder.events.size() == 3);

        assertEquals(Arrays.asList("start Member/v1/page", "success Member/v1/page", "finished Member/v1/page"), recorder.events);
        Map<String, String> form = server.requests("Member/v1/").get(0);
        assertEquals("2", form.get("page"));
        assertEquals("7", form.get("uid"));
        assertEquals("tok", form.get("login_token"));
        assertTrue(form.containsKey("version"));
        // The server's answer is parsed into the given bean class, here with code "104".
        assertEquals("104", ((BaseBean) recorder.bean).getCode());
    }

    @Test
    public void anUnreadableAnswerOrNoServerIsAnErrorAndStillFinishes() {
        Recorder unreadable = new Recorder();
        // In the short form the path doubles as the tag. An answer that cannot be parsed into the
        // requested class is reported through onError, and onFinished still follows.
        CallServer.Post("Sms/v1/", null, String.class, unreadable);
        waitUntil(() -> unreadable.events.size() == 3);
        assertEquals(Arrays.asList("start Sms/v1/", "error Sms/v1/", "finished Sms/v1/"), unreadable.events);

        // With the server stopped the connection fails, which must also end in error then
        // finished.
        server.stop();
        Recorder refused = new Recorder();
        CallServer.Post("Sms/v1/", null, Object.class, refused);
        waitUntil(() -> refused.events.size() == 3);
        assertEquals("error Sms/v1/", refused.events.get(1));
        // Restarts the server on any free port (0) and reassigns the shared field, so the test
        // base keeps a running server.
        server = com.brivotor.server.StandInServer.start(0);
    }
}
