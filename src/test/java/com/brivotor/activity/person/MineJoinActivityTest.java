/*
 * Drives the franchise application from start to finish against the test server. The intro page's
 * submit opens the form, a city is picked through CityDialogActivity, and the form is then checked
 * and sent. The success path checks both the toast and the record the server stored. The two
 * failing paths check that no request under Jiameng/v1/ reaches the server.
 */
package com.brivotor.activity.person;

import android.content.Intent;
import android.webkit.WebView;

import com.brivotor.MinePagesTestBase;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineJoinActivityTest extends MinePagesTestBase {

    @Before
    public void forgetTheCityWatcher() {
        // Runs before every test, so each one starts with the watchers after the JOIN_AAD key
        // forgotten.
        forgetWatchersAfter("JOIN_AAD");
    }

    /**
     * Fills each field the form checks except the city and the reason, so the tests need only vary
     * the phone number.
     */
    private static void fillIn(MineAddJoinActivity form, String phone) {
        type(form, R.id.ay_add_phone_et, phone);
        type(form, R.id.ay_add_area_et, "合肥市蜀山区");
        type(form, R.id.ay_add_price_et, "50");
        type(form, R.id.ay_add_name_et, "孙七");
        type(form, R.id.ay_add_mail_et, "sun@example.com");
    }

    @Test
    public void aFranchiseApplicationWithItsCityIsSent() {
        logIn();
        MineJoinActivity intro = start(MineJoinActivity.class);
        assertEquals("http://portal.example/news/intro.php?id=600",
                shadowOf((WebView) onScreen(intro, R.id.ay_join_web_wb)).getLastLoadedUrl());
        tap(intro, R.id.ay_join_submit_tv);
        // The intro only records the started intent, so the form is built from that intent and
        // receives whatever extras the intro put in it.
        Intent next = shadowOf(intro).getNextStartedActivity();
        MineAddJoinActivity form = Robolectric.buildActivity(MineAddJoinActivity.class, next).setup().get();

        tap(form, R.id.ay_add_city_ll);
        assertEquals(CityDialogActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Started on its own because the recorded intent launches nothing; the row picked here
        // must still reach the form built above, as the next assertion shows.
        CityDialogActivity cities = start(CityDialogActivity.class);
        tapRow(cities.findViewById(R.id.ay_choose_list_lv), "芜湖");
        assertEquals("芜湖", text(form, R.id.ay_add_city_tv));

        fillIn(form, "13900139000");
        type(form, R.id.ay_add_content_et, "有建材渠道");
        tap(form, R.id.ay_add_submit_tv);
        // Sending is asynchronous, so the test waits for the form to finish before reading the
        // toast and the stored record.
        waitUntil(form::isFinishing);
        assertEquals("提交成功", lastToast());
        Map<String, String> application = server.records("jiameng").get(0);
        // The picked city is stored as its code, not its name: 芜湖 arrives as 340200.
        assertEquals("340200", application.get("city"));
        assertEquals("13900139000", application.get("userphone"));
        assertEquals("有建材渠道", application.get("reason"));
    }

    @Test
    public void aWrongPhoneOrAnEmptyFieldIsNamedAndNothingIsSent() {
        logIn();
        MineAddJoinActivity form = start(MineAddJoinActivity.class);
        // A seven-digit number fails the phone check first; only after a valid phone is typed is
        // the emptied area field named.
        fillIn(form, "1390013");
        tap(form, R.id.ay_add_submit_tv);
        assertEquals("请输入正确的手机号", lastToast());
        type(form, R.id.ay_add_phone_et, "13900139000");
        type(form, R.id.ay_add_area_et, "");
        tap(form, R.id.ay_add_submit_tv);
        assertEquals("意向地区不能为空", lastToast());
        // Idling lets any queued request run before the test asserts that none was sent.
        idle();
        assertTrue(server.requests("Jiameng/v1/").isEmpty());
    }

    @Test
    public void withoutALoginTheLoginScreenOpens() {
        // No logIn call here, so the submit is diverted to the login screen.
        MineAddJoinActivity form = start(MineAddJoinActivity.class);
        fillIn(form, "13900139000");
        tap(form, R.id.ay_add_submit_tv);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests("Jiameng/v1/").isEmpty());
    }
}
