/*
 * Checks the coupon screen, whose three tabs (unused, used, expired) each hold a fragment with its
 * own list. Coupons are claimed through the same endpoint the app posts to, and one used coupon is
 * written straight into the fake server. The test checks the texts on a coupon, the explanation
 * panel that a tap reveals, and that tab clicks and pager swipes keep the tab bar and the pager in
 * step. It also checks that each tab fetches its own list.
 */
package com.brivotor.shop.activity;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivotor.R;
import com.brivotor.net.shopParam.ShopGetTicketParam;
import com.brivotor.shop.ShopTestBase;
import com.talvalia.smile.widget.FlycoTableLayout.CommonTabLayout;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class ShopSortGoodTicketActivityTest extends ShopTestBase {

    /**
     * Relies on the fragment manager holding the tab fragments in tab order, so index 0 is the
     * unused tab and 2 the expired one.
     */
    private static ListView page(ShopSortGoodTicketActivity coupons, int index) {
        Fragment tab = coupons.getSupportFragmentManager().getFragments().get(index);
        return tab.getView().findViewById(R.id.ft_ticket_list_lv);
    }

    @Test
    public void theUsersCouponsShowUnderUnusedUsedAndExpired() {
        String uid = logIn();
        post("MallCouponRecordAdd/v1/", new ShopGetTicketParam("1"));
        post("MallCouponRecordAdd/v1/", new ShopGetTicketParam("3"));
        // Coupon 2 goes in with status "1" and no claim request, and it shows up under the used
        // tab as the 15元 coupon.
        server.addRecord("coupon_records", Map.of("uid", uid, "coupon_id", "2", "status", "1"));
        // index is static, so a value left by another test would carry over; it is reset to 0 so
        // the screen opens on the unused tab.
        ShopSortGoodTicketActivity.index = 0;
        ShopSortGoodTicketActivity coupons = start(ShopSortGoodTicketActivity.class);
        CommonTabLayout tabs = coupons.findViewById(R.id.ay_ticket_tab_ctl);
        ViewPager pager = coupons.findViewById(R.id.ay_ticket_pager_vp);
        assertEquals("优惠券", text(coupons.findViewById(R.id.com_title)));

        ListView unused = page(coupons, 0);
        // Each tab loads on its own, so the test waits until both the unused and the expired lists
        // are filled.
        waitUntil(() -> unused.getCount() == 1 && page(coupons, 2).getCount() == 1);
        assertEquals("5元优惠", text(row(unused, 0), R.id.item_volume_price_tv));
        assertEquals("全场满50元可立即使用", text(row(unused, 0), R.id.item_volume_sum_tv));
        assertEquals("限2099-12-31前使用有效", text(row(unused, 0), R.id.item_volume_time_tv));
        // Tapping the check label opens the coupon's explanation panel in place, with its terms
        // text.
        click(row(unused, 0).findViewById(R.id.item_volume_check_tv));
        assertEquals(View.VISIBLE, row(unused, 0).findViewById(R.id.item_volume_explain_ll).getVisibility());
        assertEquals("不与其他优惠同享", text(row(unused, 0), R.id.item_volume_two_tv));

        assertEquals("已使用", text(tabs.getChildAt(1), R.id.tv_tab_title));
        click(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("15元优惠", text(row(page(coupons, 1), 0), R.id.item_volume_price_tv));
        // Moves the pager directly, as a swipe would, to check that the tab bar follows.
        pager.setCurrentItem(2);
        idle();
        assertEquals("a swipe moves the tab too", 2, tabs.getCurrentTab());
        assertEquals("纸品券", text(row(page(coupons, 2), 0), R.id.item_volume_status_tv));
        // Three requests, one for each tab's list.
        assertEquals(3, server.requests("MallMyCoupon/v1/").size());
    }
}
