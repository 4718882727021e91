/*
 * Hosts FoundFragment in a bare FragmentActivity and checks its list, banner, tender picture and
 * city picker. The list loads by city code, and an item opens its details with TENDER_ID set. A
 * banner opens its page with BANNER_URL set. The tender picture needs a login and then membership.
 * Picking a city reloads the list with that city's code. The details screen posts a comment and a
 * reply, each added below the last. The host field is set by openFound and read by nextScreen, so
 * each test opens the page first.
 */
package com.brivotor.start;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.brivotor.R;
import com.brivotor.activity.AboutUsActivity;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.activity.record.TenderActivity;
import com.brivotor.activity.record.TenderFoundDetailsActivity;
import com.brivotor.fragment.FoundFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity keeps a field for the Found page but no tab shows it, so it is hosted here in a plain activity. */
public class FoundFragmentTest extends StartTestBase {
    /**
     * The host activity for the fragment; nextScreen reads the screens it starts.
     */
    private FragmentActivity host;

    private ListView openFound() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FoundFragment()).commitNow();
        ListView list = host.findViewById(R.id.ft_found_tender_lv);
        waitUntil(() -> list.getCount() == 1);
        return list;
    }

    private String nextScreen() {
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theInformationListOpensAnItemsDetails() {
        logIn();
        ListView list = openFound();
        assertEquals("发现", text(host, R.id.com_title));
        assertEquals("建筑施工安全生产专项整治行动启动", text(row(list, 0), R.id.item_found_content_tv));
        assertEquals("0评论", text(row(list, 0), R.id.item_found_count_tv));
        // The first load asks for the default city code, before any city is picked.
        assertEquals("340000", server.requests("InformationList/v1").get(0).get("city_code"));

        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(TenderFoundDetailsActivity.class.getName(), nextScreen());
        // The first item's id "1" is handed to the details screen through kingData.
        assertEquals("1", kingData.getData("TENDER_ID", ""));

        BGABanner banner = host.findViewById(R.id.ft_found_img_banner);
        waitUntil(() -> banner.getItemCount() == 2);
        tap(banner.getItemView(0));
        assertEquals(AboutUsActivity.class.getName(), nextScreen());
        assertEquals("http://app.example/news/intro.php?id=1303", kingData.getData("BANNER_URL", ""));
    }

    @Test
    public void aCommentAndAReplySentFromAnItemsDetailsListUnderIt() {
        logIn();
        ListView list = openFound();
        list.performItemClick(row(list, 0), 0, 0);
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        // Built from the intent the host started, so the details screen gets the same extras.
        TenderFoundDetailsActivity item = Robolectric.buildActivity(TenderFoundDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for the title so the item has loaded before a comment is typed.
        waitUntil(() -> text(item, R.id.ay_purchase_title_tv).length() > 0);
        ListView comments = item.findViewById(R.id.ay_purchase_list_lv);
        type(item, R.id.ay_purchase_content_et, "整治很有必要");
        tap(item, R.id.ay_purchase_send_tv);
        waitUntil(() -> comments.getCount() == 1);
        assertEquals("用户8000", text(row(comments, 0), R.id.item_tender_name_tv));
        assertEquals("整治很有必要", text(row(comments, 0), R.id.item_tender_content_tv));
        // The input is cleared once the comment is sent.
        assertEquals("", text(item, R.id.ay_purchase_content_et));

        // The reply button on a comment makes the next send a reply, which is listed with "@Ta"
        // before the name.
        tap(row(comments, 0).findViewById(R.id.item_tender_ping_tv));
        type(item, R.id.ay_purchase_content_et, "同意");
        tap(item, R.id.ay_purchase_send_tv);
        waitUntil(() -> comments.getCount() == 2);
        assertEquals("@Ta用户8000", text(row(comments, 1), R.id.item_tender_name_tv));
        assertEquals("同意", text(row(comments, 1), R.id.item_tender_content_tv));
    }

    @Test
    public void theTenderPictureAsksANonMemberToPayAndOpensTendersForAMember() {
        String uid = logIn();
        openFound();
        tap(host, R.id.ft_found_img_iv);
        assertEquals(DialogChoosePayActivity.class.getName(), nextScreen());
        assertEquals("招标投资咨询付费服务", kingData.getData("ALL_DIALOG_TITLE", ""));

        // The same tap now passes the membership check and opens the tender list instead of the
        // pay dialog.
        server.setPaid(uid, true);
        tap(host, R.id.ft_found_img_iv);
        assertEquals(TenderActivity.class.getName(), nextScreen());
    }

    @Test
    public void aGuestIsSentToLoginAndAPickedCityReloadsTheList() {
        forgetWatchersAfter("FOUND_CITY");
        ListView list = openFound();
        // As a guest, both the item and the tender picture go to login first.
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(LoginActivity.class.getName(), nextScreen());
        tap(host, R.id.ft_found_img_iv);
        assertEquals(LoginActivity.class.getName(), nextScreen());

        tap(host, R.id.ft_found_city_ll);
        CityDialogActivity cities = Robolectric.buildActivity(CityDialogActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Picking a city sets the label and sends a second list request with that city's code, and
        // the list is replaced by that city's single item.
        tapRow(cities.findViewById(R.id.ay_choose_list_lv), "北京");
        assertEquals("北京", text(host, R.id.ft_found_city_tv));
        waitUntil(() -> server.requests("InformationList/v1").size() == 2);
        assertEquals("110100", server.requests("InformationList/v1").get(1).get("city_code"));
        waitUntil(() -> "北京市发布建设工程造价信息".equals(text(row(list, 0), R.id.item_found_content_tv)));
        assertEquals(1, list.getCount());
    }
}
