/*
 * Checks the home tab of MainActivity. The article list loads by city id, and a tapped article
 * opens its details with ZIZHI_DETAILS_ID set. Banners open their page with BANNER_URL set, and
 * the tender line opens the tender list. The service phone appears after the index answer and
 * dials only once the user confirms. The city label opens a city picker, and the picked city stays
 * on the label after the main screen resumes.
 */
package com.brivotor.start;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brivotor.R;
import com.brivotor.activity.AboutUsActivity;
import com.brivotor.activity.CityActivity;
import com.brivotor.activity.MainActivity;
import com.brivotor.activity.record.TenderActivity;
import com.brivotor.activity.record.PurchaseDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: banners, the service phone, the article list, the tender line and the city label. */
public class HomeTest extends StartTestBase {

    /**
     * Reads the started screen at once, without waiting, so each use follows a tap that starts its
     * screen straight away.
     */
    private static String nextScreen(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHomeShowsBannersAndArticlesThatOpenTheirPages() {
        MainActivity main = startApp();
        ListView articles = main.findViewById(R.id.ft_index_list_lv);
        waitUntil(() -> articles.getCount() == 3);
        assertEquals("合肥市某道路改造工程施工招标公告", text(row(articles, 0), R.id.item_purchase_title_tv));
        assertEquals("来源：合肥市公共资源交易中心", text(row(articles, 0), R.id.item_purchase_author_tv));
        assertEquals("时间：2026-11-02", text(row(articles, 0), R.id.item_purchase_time_tv));
        assertEquals("340000", server.requests("Again/getIndexArticleList").get(0).get("city_id"));

        // Tapping row 1 hands the second article's id "2" to the details screen.
        articles.performItemClick(row(articles, 1), 1, 1);
        assertEquals(PurchaseDetailsActivity.class.getName(), nextScreen(main));
        assertEquals("2", kingData.getData("ZIZHI_DETAILS_ID", ""));

        BGABanner banner = main.findViewById(R.id.ft_index_img_banner);
        waitUntil(() -> banner.getItemCount() == 2);
        tap(banner.getItemImageView(0));
        assertEquals(AboutUsActivity.class.getName(), nextScreen(main));
        assertEquals("http://app.example/news/intro.php?id=1301", kingData.getData("BANNER_URL", ""));

        tap(main, R.id.ft_index_tender_tv);
        assertEquals(TenderActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void theServicePhoneIsDialledAfterTheUserConfirms() {
        MainActivity main = startApp();
        View phone = main.findViewById(R.id.imgCustom);
        // The phone button stays hidden until the index request has been answered.
        waitUntil(() -> server.requests("index/v1").size() == 1);
        waitUntil(() -> phone.getVisibility() == View.VISIBLE);
        tap(phone);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(withText(ask.getWindow().getDecorView(), "确认要拨打电话联系客服吗?") != null);
        tap(ask.findViewById(R.id.dialog_positive));
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed by the
        // app.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void aCityPickedFromTheLabelShowsThereAndStaysOnReturn() {
        forgetWatchersAfter("INDEX_CITY");
        MainActivity main = startApp();
        tap(main, R.id.ft_index_city_ll);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());
        // The main screen is paused while the picker is in front, as it would be on a device; the
        // label must update even while paused.
        mainScreen.pause();
        CityActivity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
        ListView cities = city.findViewById(R.id.ay_city_list_lv);
        tapRow(cities, "黄山");
        assertTrue(city.isFinishing());
        assertEquals("黄山", text(main, R.id.ft_index_city_tv));

        // Resuming must not put back an older city over the one just picked.
        mainScreen.resume();
        assertEquals("黄山", text(main, R.id.ft_index_city_tv));
    }
}
