/*
 * Walks the agency and qualification screens. Tapping a paywall tile asks CheckMoney/v3 with that
 * tile's own type, and the answer routes a guest to LoginActivity, an unpaid user to
 * DialogChoosePayActivity and a paid user to the section's screen. The maintenance test fills
 * AgencyPreserveActivity, checks the Maintain/v1/ request and the stored record, then follows
 * SubmitOrderActivity on to the payment screen.
 */
package com.brivotor.section;

import com.brivotor.R;
import com.brivotor.activity.MarketTestBase;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.agency.AgencyActivity;
import com.brivotor.activity.agency.AgencyPreserveActivity;
import com.brivotor.activity.agency.AgencyTotalActivity;
import com.brivotor.activity.aptitude.AptitudeActivity;
import com.brivotor.activity.aptitude.AptitudePlatformActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.activity.record.SubmitOrderActivity;
import com.brivotor.wxapi.WXPayEntryActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The agency and qualification sections: their paywall tiles and the qualification-maintenance order. */
public class AgencySectionTest extends MarketTestBase {

    @Test
    public void theMarketTileSendsAnUnpaidUserToPayAndAPaidOneOn() {
        String uid = logIn();
        AgencyActivity agency = start(AgencyActivity.class);
        tap(agency, R.id.ay_agency_market_ll);
        waitForAnswer("CheckMoney/v3");
        // The agency market tile sends type 26 in its fee check.
        assertEquals("26", server.requests("CheckMoney/v3").get(0).get("type"));
        next(agency, DialogChoosePayActivity.class);

        // Marking the user paid changes only the server's next answer, so a repeat tap of the same
        // tile must now lead onward.
        server.setPaid(uid, true);
        tap(agency, R.id.ay_agency_market_ll);
        // The second request is awaited first, so the answer checked is the one to the repeat tap.
        waitUntil(() -> server.requests("CheckMoney/v3").size() == 2);
        waitForAnswer("CheckMoney/v3");
        next(agency, AgencyTotalActivity.class);
    }

    @Test
    public void theQualificationPlatformTileOpensOnlyForAPaidUser() {
        String uid = logIn();
        AptitudeActivity aptitude = start(AptitudeActivity.class);
        tap(aptitude, R.id.ay_aptitude_second_rl);
        waitForAnswer("CheckMoney/v3");
        // The qualification platform tile sends type 11 in its fee check.
        assertEquals("11", server.requests("CheckMoney/v3").get(0).get("type"));
        next(aptitude, DialogChoosePayActivity.class);

        server.setPaid(uid, true);
        tap(aptitude, R.id.ay_aptitude_second_rl);
        waitUntil(() -> server.requests("CheckMoney/v3").size() == 2);
        waitForAnswer("CheckMoney/v3");
        next(aptitude, AptitudePlatformActivity.class);
    }

    @Test
    public void aGuestTappingThePaywallTileIsSentToLogIn() {
        AgencyActivity agency = start(AgencyActivity.class);
        tap(agency, R.id.ay_agency_market_ll);
        waitForAnswer("CheckMoney/v3");
        // With nobody logged in, the fee check is still sent and its answer routes to login.
        next(agency, LoginActivity.class);
    }

    @Test
    public void aMaintenanceOrderGoesToTheOrderScreenAndOnToPay() {
        logIn();
        AgencyPreserveActivity preserve = start(AgencyPreserveActivity.class);
        chooseCity(preserve, R.id.ay_preserve_city_ll, "合肥");
        // Option index 2 is sent as price 3. The order screen then shows a count of 3 and a total
        // of ￥1500, which is 500 per unit.
        choose(preserve, R.id.ay_preserve_choose_ll, 2);
        type(preserve, R.id.ay_preserve_phone_et, "13900000009");
        type(preserve, R.id.ay_preserve_content_tv, "安全生产许可证");
        tap(preserve, R.id.ay_preserve_commit_tv);
        waitForAnswer("Maintain/v1/");
        Map<String, String> sent = server.requests("Maintain/v1/").get(0);
        assertEquals("340100", sent.get("area"));
        assertEquals("3", sent.get("price"));
        // The city name chosen in the picker is kept on the stored maintain record, while the
        // request carries the city's code as area.
        assertEquals("合肥", server.records("maintain").get(0).get("cityname"));

        SubmitOrderActivity order = next(preserve, SubmitOrderActivity.class);
        assertEquals("3", text(order, R.id.ay_submit_count_tv));
        assertEquals("￥1500", text(order, R.id.ay_submit_total_tv));
        tap(order, R.id.ay_submit_pay_tv);
        next(order, WXPayEntryActivity.class);
    }
}
