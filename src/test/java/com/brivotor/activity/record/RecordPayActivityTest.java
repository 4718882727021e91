/*
 * Covers the money log screen, which loads the logged-in user's entries page by page. A filter
 * panel behind the title's right button reloads the list with a type, and a pull-up appends the
 * next page. The tests read the PayRecord/v1/ requests the server received, in order. The first
 * load is request 0, and each reload or further page adds one.
 */
package com.brivotor.activity.record;

import android.view.View;
import android.widget.ListView;

import com.brivotor.MinePagesTestBase;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.net.param.LoginParam;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordPayActivityTest extends MinePagesTestBase {

    /** Past entries of the money log, as the payment and withdrawal parts would have written them. */
    private void moneyLog(String uid) {
        // Two entries belong to the user and one to uid 999; the list must show only the user's
        // two.
        server.addRecord("payrecords", record("uid", uid, "type", "1", "tablename", "充值", "umoney", "100",
                "creattime", "2026-01-02 10:00"));
        server.addRecord("payrecords", record("uid", uid, "type", "3", "tablename", "平台服务费", "umoney", "-5",
                "creattime", "2026-01-03 10:00"));
        server.addRecord("payrecords", record("uid", "999", "type", "1", "tablename", "充值", "umoney", "50",
                "creattime", "2026-01-04 10:00"));
    }

    @Test
    public void theLogListsTheUsersEntriesAndTheFilterNarrowsThem() {
        moneyLog(logIn());
        RecordPayActivity log = start(RecordPayActivity.class);
        ListView list = log.findViewById(R.id.ay_record_list_lv);
        waitUntil(() -> list.getCount() == 2);
        // Newest first: the fee entry of 2026-01-03 sits above the top-up of 2026-01-02.
        assertEquals("平台服务费", text(row(list, 0), R.id.item_record_title_tv));
        assertEquals("100", text(row(list, 1), R.id.item_record_count_tv));

        tap(onScreen(log, R.id.com_title_right_tv));
        assertEquals(View.VISIBLE, log.findViewById(R.id.ay_record_bg_rl).getVisibility());
        // Choosing top-up hides the panel and reloads with type 1, which leaves the single type-1
        // entry.
        tap(log, R.id.ay_record_chong_tv);
        assertEquals(View.GONE, log.findViewById(R.id.ay_record_bg_rl).getVisibility());
        waitUntil(() -> list.getCount() == 1);
        assertEquals("充值", text(row(list, 0), R.id.item_record_title_tv));
        assertEquals("1", server.requests("PayRecord/v1/").get(1).get("type"));

        tap(onScreen(log, R.id.com_title_right_tv));
        // All reloads with type 0, which brings both entries back.
        tap(log, R.id.ay_record_all_tv);
        waitUntil(() -> list.getCount() == 2);
        assertEquals("0", server.requests("PayRecord/v1/").get(2).get("type"));
    }

    @Test
    public void aFilterRefusedAfterALoginElsewhereKeepsTheRowsShown() {
        moneyLog(logIn());
        RecordPayActivity log = start(RecordPayActivity.class);
        ListView list = log.findViewById(R.id.ay_record_list_lv);
        waitUntil(() -> list.getCount() == 2);
        // A second login for the same phone, after which the filter's reload is answered with
        // 请先登录; the rows already loaded must stay in the list.
        post("MandLogin/v1", new LoginParam(PHONE, "secret1", "1"));
        tap(onScreen(log, R.id.com_title_right_tv));
        tap(log, R.id.ay_record_chong_tv);
        waitForToast("请先登录");
        assertEquals("平台服务费", text(row(list, 0), R.id.item_record_title_tv));
    }

    @Test
    public void cancelClosesTheFilterWithoutReloading() {
        logIn();
        RecordPayActivity log = start(RecordPayActivity.class);
        // Waits for the first load, so the later count of one proves that cancel sent nothing.
        waitUntil(() -> server.requests("PayRecord/v1/").size() == 1);
        tap(onScreen(log, R.id.com_title_right_tv));
        tap(log, R.id.ay_record_cancel_tv);
        assertEquals(View.GONE, log.findViewById(R.id.ay_record_bg_rl).getVisibility());
        idle();
        assertEquals(1, server.requests("PayRecord/v1/").size());
    }

    @Test
    public void aFullPageLetsThePullUpAppendTheNext() {
        String uid = logIn();
        // Twelve entries: the first load stops at 10 rows, a full page, so a pull-up asks for page
        // 2 and receives the remaining 2.
        for (int i = 1; i <= 12; i++) {
            server.addRecord("payrecords", record("uid", uid, "type", "1", "tablename", "充值" + i, "umoney", "1",
                    "creattime", "2026-01-01"));
        }
        RecordPayActivity log = start(RecordPayActivity.class);
        ListView list = log.findViewById(R.id.ay_record_list_lv);
        waitUntil(() -> list.getCount() == 10);
        pullUp(log.findViewById(R.id.ay_record_refresh_rv), list);
        waitUntil(() -> list.getCount() == 12);
        assertEquals("2", server.requests("PayRecord/v1/").get(1).get("page"));
        // The appended page ends with 充值1, the entry added first.
        assertEquals("充值1", text(row(list, 11), R.id.item_record_title_tv));
    }

    @Test
    public void withoutALoginTheLoginScreenOpensAndNothingIsAsked() {
        // Without a login, the screen opens the login screen and sends no list request, even after
        // idling.
        RecordPayActivity log = start(RecordPayActivity.class);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(log).getNextStartedActivity().getComponent().getClassName());
        idle();
        assertTrue(server.requests("PayRecord/v1/").isEmpty());
    }
}
