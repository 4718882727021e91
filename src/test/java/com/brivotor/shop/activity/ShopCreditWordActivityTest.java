/*
 * Tests the work information form. The city row stores CHOOSE_CITY as 3 and opens CityActivity,
 * and a city tapped there fills the form, which is then posted to MallWorkInfo/v1/, broadcasts
 * UPDATE_CREDIT_INFO and finishes. A city can also arrive through the CREDIT_WORK_CITY broadcast,
 * with CITY_INDEX and CREDIT_CITY_ID in kingData. A saved form reloads with its city and can be
 * sent again.
 */
package com.brivotor.shop.activity;

import android.widget.ListView;

import com.brivotor.R;
import com.brivotor.activity.CityActivity;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopCreditWordActivityTest extends ShopTestBase {

    private static void fill(ShopCreditWordActivity form) {
        type(form, R.id.ay_work_company_et, "合肥建工集团");
        type(form, R.id.ay_work_industry_et, "建筑业");
        type(form, R.id.ay_work_job_et, "造价员");
        type(form, R.id.ay_work_address_et, "蜀山区望江西路8号");
    }

    @Test
    public void theWorkInformationIsSavedWithTheCityPickedFromTheCityList() {
        String uid = logIn();
        listen("UPDATE_CREDIT_INFO");
        ShopCreditWordActivity form = start(ShopCreditWordActivity.class);
        waitForToast("暂无工作信息");
        fill(form);
        tap(form, R.id.ay_work_city_ll);
        // The form stores 3 in CHOOSE_CITY before the city list starts.
        assertEquals("3", kingData.getData("CHOOSE_CITY", ""));
        CityActivity cities = Robolectric.buildActivity(CityActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ListView list = cities.findViewById(R.id.ay_city_list_lv);
        // Cities load asynchronously, so the row is found by its shown text and then tapped by its
        // list position.
        waitUntil(() -> shown(list, "合肥") != null);
        int position = list.getPositionForView(shown(list, "合肥"));
        tapRow(list, position);
        // The form's city text changes right after the tap in the list, with no result delivered
        // back to the form.
        assertEquals("合肥", text(form.findViewById(R.id.ay_work_city_tv)));
        tap(form, R.id.ay_work_submit_tv);

        waitForToast("提交成功");
        assertEquals(List.of("UPDATE_CREDIT_INFO"), heard);
        assertTrue(form.isFinishing());
        Map<String, String> sent = server.requests("MallWorkInfo/v1/").get(0);
        assertEquals(uid, sent.get("uid"));
        assertEquals("合肥", sent.get("unit_city"));
        assertEquals("造价员", sent.get("station"));
    }

    @Test
    public void aSavedFormComesBackFilledAndIsSentAgainWithItsCity() {
        logIn();
        ShopCreditWordActivity first = start(ShopCreditWordActivity.class);
        tap(first, R.id.ay_work_submit_tv);
        // An empty form reports the company name first; a filled form without a city reports the
        // location instead.
        assertEquals("公司名称不能为空", lastToast());
        fill(first);
        tap(first, R.id.ay_work_submit_tv);
        assertEquals("单位所在地不能为空", lastToast());
        // Putting the city name and id in kingData and sending CREDIT_WORK_CITY sets the city
        // without opening the list.
        kingData.putData("CITY_INDEX", "芜湖");
        kingData.putData("CREDIT_CITY_ID", "340200");
        kingData.sendBroadCast("CREDIT_WORK_CITY");
        tap(first, R.id.ay_work_submit_tv);
        waitForToast("提交成功");

        ShopCreditWordActivity again = start(ShopCreditWordActivity.class);
        // Reopening loads the saved record, and resubmitting sends unit_city 芜湖 again in a second
        // request.
        waitUntil(() -> "芜湖".equals(text(again.findViewById(R.id.ay_work_city_tv))));
        assertEquals("合肥建工集团", text(again.findViewById(R.id.ay_work_company_et)));
        tap(again, R.id.ay_work_submit_tv);
        waitUntil(() -> server.requests("MallWorkInfo/v1/").size() == 2);
        assertEquals("芜湖", server.requests("MallWorkInfo/v1/").get(1).get("unit_city"));
    }
}
