/*
 * Covers the qualification circle. It enters a company profile with contacts and qualifications,
 * filters the company list by qualification level, and checks that the picker clears the chosen
 * level when the kind changes. Profiles are seeded as qualities records whose contacts and quality
 * fields are lists ending in |. The filter's selection reaches the server as cid and child on each
 * QualityList/v1/ request after the first, unfiltered load.
 */
package com.brivotor.activity.aptitude;

import android.widget.GridView;
import android.widget.ListView;

import com.brivotor.R;
import com.brivotor.activity.MarketTestBase;
import com.brivotor.activity.details.RingDetailsActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AptitudeTest extends MarketTestBase {

    /**
     * contacts holds city code, name, phone and address joined by commas and ended by |. quality
     * holds pairs such as 2,201 in the same form, so one profile can carry several qualifications.
     */
    private void profile(String company, String city, String quality) {
        server.addRecord("qualities", record("companyname", company, "companyaddress", city, "regmoney", "2000 万",
                "companyhonor", "省优质工程", "companywin", "合肥地铁 3 号线", "companyachieve", "市政道路 20 项",
                "remark", "", "contacts", city + ",赵经理,13900000005,长江路 8 号|", "quality", quality));
    }

    /** Ticks the level's box in the filter's group (0 general, 1 specialist, 2 labour). */
    private static void tick(AptitudeScreenActivity screen, int group, int level) {
        // group picks the grid; level indexes its cells, and the wait lasts until that cell has
        // been laid out.
        int[] grids = {R.id.ay_screen_total_gv, R.id.ay_screen_pro_gv, R.id.ay_screen_aptitude_gv};
        GridView grid = screen.findViewById(grids[group]);
        waitUntil(() -> grid.getChildCount() > level);
        grid.getChildAt(level).performClick();
        idle();
    }

    /**
     * The filter opens from the title's right button and is taken as the next started activity.
     */
    private AptitudeScreenActivity openFilter(AptitudePlatformActivity platform) {
        tapTitle(platform, R.id.com_title_right_tv);
        return next(platform, AptitudeScreenActivity.class);
    }

    @Test
    public void aCompanyProfileIsSentWithItsContactsAndQualifications() {
        logIn();
        AptitudeEnterActivity enter = start(AptitudeEnterActivity.class);
        type(enter, R.id.ay_enter_company_et, "皖建工程有限公司");
        type(enter, R.id.ay_enter_price_et, "1000 万");
        type(enter, R.id.ay_enter_honor_et, "黄山杯");
        chooseCity(enter, R.id.ay_enter_area_rl, "合肥");

        tap(enter, R.id.ay_enter_add_ll);
        AptitudeContactDialogActivity contact = next(enter, AptitudeContactDialogActivity.class);
        type(contact, R.id.ay_contact_name_et, "张三");
        type(contact, R.id.ay_contact_phone_et, "13900000003");
        type(contact, R.id.ay_contact_address_et, "镜湖区");
        chooseCity(contact, R.id.ay_contact_city_tv, "芜湖");
        // The contact dialog finishes and hands its entry back to the form, which lists it with
        // the chosen city.
        tap(contact, R.id.ay_contact_commit_tv);
        assertTrue(contact.isFinishing());

        tap(enter, R.id.ay_enter_aptitude_ll);
        AptitudeDialogActivity quality = next(enter, AptitudeDialogActivity.class);
        waitForAnswer("Quality/v2/");
        // Kind 1 and level 2 give 专业承包三级, which is stored as 2,203|.
        choose(quality, R.id.ay_app_type_tv, 1);
        choose(quality, R.id.ay_app_choose_tv, 2);
        tap(quality, R.id.ay_app_commit_tv);
        assertTrue(quality.isFinishing());

        ListView contacts = enter.findViewById(R.id.ay_enter_list_lv);
        ListView qualities = enter.findViewById(R.id.ay_enter_aptitude_lv);
        waitUntil(() -> contacts.getChildCount() == 1 && qualities.getChildCount() == 1);
        assertEquals("芜湖", rowText(contacts, 0, R.id.item_enter_city_tv));
        assertEquals("专业承包三级", rowText(qualities, 0, R.id.item_aptitude_type_tv));
        tap(enter, R.id.ay_enter_commit_tv);
        waitUntil(() -> !server.records("qualities").isEmpty());
        // Submission is answered with a review notice dialog, and the form finishes only after
        // that dialog's positive button.
        waitUntil(() -> "已经提交后台等待审核".equals(dialogMessage()));
        Map<String, String> stored = server.records("qualities").get(0);
        // The company city 合肥 is stored as code 340100. The contact's city 芜湖 leads its entry as
        // 340200.
        assertEquals("340100", stored.get("companyaddress"));
        assertEquals("340200,张三,13900000003,镜湖区|", stored.get("contacts"));
        assertEquals("2,203|", stored.get("quality"));
        tapDialog(R.id.dialog_positive);
        assertTrue(enter.isFinishing());
    }

    @Test
    public void theCircleFiltersByLevelAndOpensACompany() {
        profile("合肥建工有限公司", "340100", "1,103|");
        profile("芜湖路桥有限公司", "340200", "2,201|1,102|");
        AptitudePlatformActivity platform = start(AptitudePlatformActivity.class);
        ListView list = platform.findViewById(R.id.ay_form_list_lv);
        waitUntil(() -> list.getChildCount() == 2);
        // The capital is shown after 注册资金: and two spaces.
        assertEquals("注册资金:  2000 万", rowText(list, 0, R.id.item_agency_price_tv));

        AptitudeScreenActivity filter = openFilter(platform);
        // Ticking the first specialist level filters on cid 201. That leaves only the profile
        // whose quality list holds 2,201.
        tick(filter, 1, 0);
        tap(filter, R.id.ay_screen_commit_tv);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("芜湖", rowText(list, 0, R.id.item_agency_city_tv));
        assertEquals("201", server.requests("QualityList/v1/").get(1).get("cid"));

        tapRow(list, 0);
        RingDetailsActivity company = next(platform, RingDetailsActivity.class);
        waitUntil(() -> text(company, R.id.ay_ring_company_tv).equals("芜湖路桥有限公司"));
        ListView contacts = company.findViewById(R.id.ay_ring_contact_lv);
        waitUntil(() -> contacts.getChildCount() == 1);
        assertEquals("姓名: 赵经理", rowText(contacts, 0, R.id.item_ring_name_tv));
        assertEquals("电话: 13900000005", rowText(contacts, 0, R.id.item_ring_phone_tv));
    }

    @Test
    public void untickingOrResettingKeepsTheLevelsAndTheirGradesInStep() {
        AptitudePlatformActivity platform = start(AptitudePlatformActivity.class);
        AptitudeScreenActivity filter = openFilter(platform);
        // Ticking general levels 0 and 1 and then unticking 0 must leave only level 1. The request
        // then carries cid 102 and child 2, so the level and its grade stay paired.
        tick(filter, 0, 0);
        tick(filter, 0, 1);
        tick(filter, 0, 0);
        tap(filter, R.id.ay_screen_commit_tv);
        waitUntil(() -> server.requests("QualityList/v1/").size() == 2);
        assertEquals("102", server.requests("QualityList/v1/").get(1).get("cid"));
        assertEquals("2", server.requests("QualityList/v1/").get(1).get("child"));

        AptitudeScreenActivity again = openFilter(platform);
        // Ticking and then resetting with the again button clears every box, so only specialist
        // level 2 remains: cid 203 with child 3.
        tick(again, 0, 0);
        tap(again, R.id.ay_screen_again_tv);
        tick(again, 1, 2);
        tap(again, R.id.ay_screen_commit_tv);
        waitUntil(() -> server.requests("QualityList/v1/").size() == 3);
        assertEquals("203", server.requests("QualityList/v1/").get(2).get("cid"));
        assertEquals("3", server.requests("QualityList/v1/").get(2).get("child"));
    }

    @Test
    public void untickingALaterLevelOfTheSameGradeDropsItsOwnId() {
        AptitudePlatformActivity platform = start(AptitudePlatformActivity.class);
        AptitudeScreenActivity filter = openFilter(platform);
        // Ticking cell 3 twice after cell 0 must remove cell 3's own id. Cell 0's selection
        // survives as cid 101 with child 1.
        tick(filter, 0, 0);
        tick(filter, 0, 3);
        tick(filter, 0, 3);
        tap(filter, R.id.ay_screen_commit_tv);
        waitUntil(() -> server.requests("QualityList/v1/").size() == 2);
        assertEquals("101", server.requests("QualityList/v1/").get(1).get("cid"));
        assertEquals("1", server.requests("QualityList/v1/").get(1).get("child"));
    }

    @Test
    public void anotherKindPickedAfterALevelAsksForItsOwnLevel() {
        logIn();
        AptitudeEnterActivity enter = start(AptitudeEnterActivity.class);
        tap(enter, R.id.ay_enter_aptitude_ll);
        AptitudeDialogActivity quality = next(enter, AptitudeDialogActivity.class);
        waitForAnswer("Quality/v2/");
        choose(quality, R.id.ay_app_type_tv, 1);
        choose(quality, R.id.ay_app_choose_tv, 2);
        // Switching the kind back to 0 empties the level field. Commit then keeps the dialog open,
        // because no level is chosen.
        choose(quality, R.id.ay_app_type_tv, 0);
        assertEquals("", text(quality, R.id.ay_app_choose_tv));
        tap(quality, R.id.ay_app_commit_tv);
        assertFalse(quality.isFinishing());
    }
}
