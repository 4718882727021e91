/*
 * Covers publishing to the qualification market. A transfer with uploaded pictures and a purchase
 * request both reach the server's quality_transfers records and then appear in the market's tabs.
 * It also checks the transfer form's required-field messages and that a guest is sent to login
 * with nothing stored. fillIn fills every text field of the transfer form, so a test can blank one
 * field at a time.
 */
package com.brivotor.activity.agency;

import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.MarketTestBase;

import org.junit.Test;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QualityPublishTest extends MarketTestBase {

    /** The list of the market's tab (0 purchase requests, 1 transfers) once it shows the rows. */
    private static ListView tab(AgencyTotalActivity market, int tab, int rows) {
        List<Fragment> tabs = market.getSupportFragmentManager().getFragments();
        ListView list = tabs.get(tab).getView().findViewById(R.id.ft_agent_list_lv);
        // Waits for exactly rows children before returning, so that row reads see loaded data.
        waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    private static void fillIn(AgencyTransferActivity transfer) {
        type(transfer, R.id.ay_transfer_name_et, "皖建工程有限公司");
        type(transfer, R.id.ay_transfer_address_et, "合肥市包河区");
        type(transfer, R.id.ay_transfer_contact_et, "李四");
        type(transfer, R.id.ay_transfer_phone_et, "13900139000");
        type(transfer, R.id.ay_transfer_price_et, "300000");
        type(transfer, R.id.ay_transfer_suggest_et, "注册资金 1000 万");
    }

    @Test
    public void aTransferWithItsPicturesShowsInTheMarket() throws Exception {
        logIn();
        AgencyTransferActivity transfer = startOnTop(AgencyTransferActivity.class);
        fillIn(transfer);
        chooseCity(transfer, R.id.ay_transfer_area_ll, "芜湖");
        assertEquals("芜湖", text(transfer, R.id.ay_transfer_area_tv));
        // Pictures upload in the order they are picked. The authorization picture becomes
        // upload1.jpg in weituo, and the business picture becomes upload2.jpg in zhizhao.
        pickPicture(transfer, R.id.ay_transfer_accredit_ll, Color.RED);
        pickPicture(transfer, R.id.ay_transfer_business_iv, Color.BLUE);
        tap(transfer, R.id.ay_transfer_commit_tv);
        waitForToast("发布成功");
        assertTrue(transfer.isFinishing());
        Map<String, String> stored = server.records("quality_transfers").get(0);
        // The chosen city 芜湖 is stored as its code, 340200.
        assertEquals("340200", stored.get("city"));
        assertEquals("http://img.example/uploads/upload1.jpg", stored.get("weituo"));
        assertEquals("http://img.example/uploads/upload2.jpg", stored.get("zhizhao"));

        // Tab index 1 holds transfers, and the newly published record is its only row.
        ListView list = tab(start(AgencyTotalActivity.class), 1, 1);
        assertEquals("芜湖", rowText(list, 0, R.id.item_index_area_tv));
        assertEquals("注册资金:注册资金 1000 万", rowText(list, 0, R.id.item_index_content_tv));
    }

    @Test
    public void aPurchaseRequestShowsUnderThePurchaseTab() {
        logIn();
        AgencyBuyActivity buy = start(AgencyBuyActivity.class);
        type(buy, R.id.ay_buy_phone_et, "13900139000");
        type(buy, R.id.ay_buy_price_et, "60");
        type(buy, R.id.ay_buy_content_et, "市政公用工程总承包三级");
        chooseCity(buy, R.id.ay_buy_city_ll, "合肥");
        tap(buy, R.id.ay_buy_commit_tv);
        waitUntil(buy::isFinishing);

        AgencyTotalActivity market = start(AgencyTotalActivity.class);
        ((ViewGroup) market.findViewById(R.id.ay_effect_tab_ctl)).getChildAt(1).performClick();
        ListView list = tab(market, 0, 1);
        assertEquals("合肥", rowText(list, 0, R.id.item_index_area_tv));
        // Purchase rows use the same row view, so the requirement text also appears after 注册资金:.
        assertEquals("注册资金:市政公用工程总承包三级", rowText(list, 0, R.id.item_index_content_tv));
    }

    @Test
    public void theTransferFormNamesWhatIsMissingInOrder() {
        logIn();
        AgencyTransferActivity transfer = start(AgencyTransferActivity.class);
        fillIn(transfer);
        // Each blanked field gets its own toast, and no QualityTransfer/v1/ request goes out while
        // a field is empty.
        type(transfer, R.id.ay_transfer_contact_et, "");
        tap(transfer, R.id.ay_transfer_commit_tv);
        assertEquals("联系人不能为空", lastToast());
        type(transfer, R.id.ay_transfer_contact_et, "李四");
        type(transfer, R.id.ay_transfer_price_et, "");
        tap(transfer, R.id.ay_transfer_commit_tv);
        assertEquals("委托价格不能为空", lastToast());
        assertTrue(server.requests("QualityTransfer/v1/").isEmpty());
    }

    @Test
    public void withoutALoginTheStandInRefusesAndTheLoginOpens() {
        // With no login, commit shows 请先登录, opens LoginActivity and stores no record.
        AgencyBuyActivity buy = start(AgencyBuyActivity.class);
        tap(buy, R.id.ay_buy_commit_tv);
        waitForToast("请先登录");
        next(buy, LoginActivity.class);
        assertTrue(server.records("quality_transfers").isEmpty());
    }
}
