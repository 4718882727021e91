/*
 * Each test creates a demand through a real publish form, then seeds bids straight into the
 * server. The demand is then followed from the tabs of MineReleaseActivity into the screen that
 * chooses or confirms. Assertions read both the requests the screens sent and the server's stored
 * records, such as paystatue on a demand and status on an order.
 */
package com.brivotor.activity.release;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brivotor.MinePagesTestBase;
import com.brivotor.R;
import com.brivotor.activity.agency.AgencyBuyActivity;
import com.brivotor.activity.cost.CostRemandActivity;
import com.brivotor.activity.design.DesignRemandActivity;
import com.brivotor.activity.person.MineReleaseActivity;
import com.brivotor.fragment.release.CostReleaseFragment;
import com.brivotor.fragment.release.ZiZhiReleaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's published demands: choosing the winning bid, then confirming the work done. The
 * demands and bids are made by the publish and grab forms of the market screens.
 */
public class MineReleaseTest extends MinePagesTestBase {

    @Before
    public void forgetTheListWatchers() {
        // Runs before each test with the two list-update keys.
        forgetWatchersAfter("COST_LIST_UPDATE", "DES_LIST_UPDATE");
    }

    /**
     * Returns the list of the first fragment of the given class in the host's fragment manager,
     * and fails the test if no such fragment exists yet.
     */
    private static ListView listIn(MineReleaseActivity host, Class<? extends Fragment> tab) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.requireView().findViewById(R.id.ft_very_list_lv);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Adds a bid with status 0 on the demand and returns the id that addRecord gives the new
     * record.
     */
    private String bid(String demand, String bidder, String name, String price) {
        return server.addRecord("costorders", record("did", demand, "zbuid", bidder, "zbusername", name,
                "prices", price, "times", "25天", "creattime", "2026-01-10", "status", "0"));
    }

    /** Publishes the user's demand on its form (area and control price), as the user would; answers its id. */
    private String publish(Activity form, int area, int price, int button, String demands) {
        type(form, area, "3000");
        type(form, price, "8万");
        tap(form, button);
        // Publishing is asynchronous; once the form starts its next screen, the demand has been
        // stored.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        // Each test publishes one demand, so record 0 is the one just made.
        return server.records(demands).get(0).get("id");
    }

    @Test
    public void theWinningBidIsChosenThenItsWorkConfirmedDone() {
        logIn();
        String demand = publish(start(CostRemandActivity.class), R.id.ay_xu_acreage_et, R.id.ay_xu_price_et,
                R.id.ay_xu_publish_tv, "costdemands");
        bid(demand, "501", "造价师甲", "7.5万");
        String chosen = bid(demand, "502", "造价师乙", "7万");

        MineReleaseActivity releases = start(MineReleaseActivity.class);
        // Child 2 of the tab layout holds the cost tab.
        tap(((ViewGroup) onScreen(releases, R.id.ay_effect_tab_ctl)).getChildAt(2));
        ListView demands = listIn(releases, CostReleaseFragment.class);
        waitUntil(() -> demands.getCount() == 1);
        // The demand is shown as its id prefixed with D.
        assertEquals("D" + demand, text(row(demands, 0), R.id.item_part_count_tv));
        shadowOf(demands).performItemClick(0);
        Intent next = shadowOf(releases).getNextStartedActivity();
        // A demand with bids but none chosen opens the choosing screen.
        assertEquals(CostReleaseActivity.class.getName(), next.getComponent().getClassName());

        CostReleaseActivity choose = Robolectric.buildActivity(CostReleaseActivity.class, next).setup().get();
        ListView bids = onScreen(choose, R.id.ay_release_list_lv);
        waitUntil(() -> bids.getCount() == 2);
        assertEquals("造价师乙", text(row(bids, 1), R.id.item_pub_name_tv));
        assertEquals("7万", text(row(bids, 1), R.id.item_pub_price_tv));
        // Row 1 is the second bid: 7万 from bidder 502.
        shadowOf(bids).performItemClick(1);
        tap(choose, R.id.ay_release_commit_tv);
        waitUntil(choose::isFinishing);
        assertEquals("502", server.requests("CostOrderSure/v1/").get(0).get("zbuid"));
        // Choosing a bid sets the demand's paystatue to 1.
        assertEquals("1", server.records("costdemands").get(0).get("paystatue"));

        // Two MemberCost/v1/ requests must have been made before the list is opened again.
        waitUntil(() -> server.requests("MemberCost/v1/").size() == 2);

        MineReleaseActivity later = start(MineReleaseActivity.class);
        tap(((ViewGroup) onScreen(later, R.id.ay_effect_tab_ctl)).getChildAt(2));
        ListView chosenDemands = listIn(later, CostReleaseFragment.class);
        waitUntil(() -> chosenDemands.getCount() == 1);
        shadowOf(chosenDemands).performItemClick(0);
        next = shadowOf(later).getNextStartedActivity();
        // Once a bid is chosen, the same row opens the confirm screen instead.
        assertEquals(CostReleaseConfirmActivity.class.getName(), next.getComponent().getClassName());
        CostReleaseConfirmActivity confirm = Robolectric.buildActivity(CostReleaseConfirmActivity.class, next).setup().get();
        ListView work = onScreen(confirm, R.id.ay_list_list_lv);
        waitUntil(() -> work.getCount() == 2);
        tap(row(work, 1).findViewById(R.id.item_confirm_wait_rl));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog done = ShadowDialog.getLatestDialog();
        tap(withText(done.getWindow().getDecorView(), "确定"));
        assertTrue(confirm.isFinishing());
        // The confirmed id is the chosen bid's record id, as returned by bid.
        assertEquals(chosen, server.requests("CostOrderSucess/v1/").get(0).get("id"));
        // Order record 1, the chosen bid, moves to status 3.
        assertEquals("3", server.records("costorders").get(1).get("status"));
    }

    @Test
    public void aDemandWithoutBidsOpensEmptyAndNothingCanBeChosen() {
        logIn();
        String demand = publish(start(DesignRemandActivity.class), R.id.ay_remand_acreage_et, R.id.ay_remand_price_et,
                R.id.ay_remand_publish_tv, "designdemands");
        // Opened directly through PUB_ID instead of through the tabs.
        kingData.putData("PUB_ID", demand);
        DesignReleaseActivity choose = start(DesignReleaseActivity.class);
        waitUntil(() -> server.requests("DesignOrderAllSure/v1/").size() == 1);
        idle();
        // With no bids, the list stays empty after the request is answered.
        assertEquals(0, ((ListView) onScreen(choose, R.id.ay_release_list_lv)).getCount());
        tap(choose, R.id.ay_release_commit_tv);
        waitForToast("没有这个投标");
        // Sending with nothing chosen is refused, and the demand keeps paystatue 0.
        assertEquals("0", server.records("designdemands").get(0).get("paystatue"));
    }

    @Test
    public void theQualificationTabListsWhatTheUserPublished() {
        logIn();
        AgencyBuyActivity request = start(AgencyBuyActivity.class);
        type(request, R.id.ay_buy_phone_et, "13900139000");
        type(request, R.id.ay_buy_price_et, "60");
        type(request, R.id.ay_buy_content_et, "建筑工程施工总承包三级");
        tap(request, R.id.ay_buy_commit_tv);
        waitUntil(request::isFinishing);
        MineReleaseActivity releases = start(MineReleaseActivity.class);
        // No tab is tapped; the ZiZhiReleaseFragment list is found as the screen opens.
        ListView published = listIn(releases, ZiZhiReleaseFragment.class);
        waitUntil(() -> published.getCount() == 1);
        View row = row(published, 0);
        assertEquals("资质求购", text(row, R.id.item_release_name_tv));
        assertEquals("建筑工程施工总承包三级", text(row, R.id.item_release_content_tv));
    }
}
