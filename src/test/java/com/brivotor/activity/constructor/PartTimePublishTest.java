/*
 * Drives the part-time publishing forms end to end: a logged-in user fills the shared person
 * fields, waits for the PubConfig answer, picks options, a city and pictures, then publishes.
 * Every publish goes through the same helper, which waits for the success dialog, confirms it and
 * expects the form to close. Afterwards each test reads what the fake server behind the inherited
 * server field stored under a record name or received on an endpoint. Several tests set
 * PUBLISH_TYPE in the shared data manager first, and that value picks the form's title.
 */
package com.brivotor.activity.constructor;

import android.app.Activity;
import android.widget.ListView;

import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.MarketTestBase;
import com.brivotor.activity.cost.CostPartActivity;
import com.brivotor.activity.design.DesignPartActivity;
import com.brivotor.activity.eight.EightPartActivity;
import com.brivotor.activity.engineer.EngineerJobActivity;
import com.brivotor.activity.engineer.EngineerMarkActivity;
import com.brivotor.activity.engineer.EngineerTypeActivity;
import com.brivotor.activity.special.SpecialPartActivity;
import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.internet.user_method.CallServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PartTimePublishTest extends MarketTestBase {

    /** The person's fields shared by the part-time forms, whose ids differ by the screen's tag. */
    private static void person(Activity form, int name, int card, int phone, int price, int time) {
        type(form, name, "张三");
        type(form, card, "340104199001011234");
        type(form, phone, "13900139000");
        type(form, price, "300");
        type(form, time, "每周两天");
    }

    /** Taps the form's publish button, then the button of the success dialog that closes the form. */
    private static void publish(Activity form, int button) {
        // The dialog count is taken before the tap, so the wait below passes only once a new
        // dialog appears and never on one left from an earlier step.
        int shown = ShadowDialog.getShownDialogs().size();
        tap(form, button);
        waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        assertEquals("已经提交后台等待审核", dialogMessage());
        tapDialog(R.id.dialog_positive);
        // Confirming the success dialog is expected to finish the form, so later steps must not
        // use this activity.
        assertTrue(form.isFinishing());
    }

    @Test
    public void aConstructorsProfileIsPublishedWithItsChoicesAndPicture() throws Exception {
        logIn();
        ConstructorTypeActivity types = start(ConstructorTypeActivity.class);
        tap(types, R.id.ay_type_two_rl);
        ConstructorPublishActivity form = nextOnTop(types, ConstructorPublishActivity.class);
        assertEquals("二级建造师兼职发布", text(form, R.id.com_title));
        person(form, R.id.ay_publish_name_et, R.id.ay_publish_card_et, R.id.ay_publish_contact_et,
                R.id.ay_publish_price_et, R.id.ay_publish_time_et);
        // Options are chosen only after the PubConfig answer has arrived, since the pickers are
        // opened before anything else waits on the network.
        waitForAnswer("PubConfig/v1/");
        choose(form, R.id.ay_publish_record_rl, 2);
        choose(form, R.id.ay_publish_profession_rl, 1);
        choose(form, R.id.ay_publish_type_rl, 0);
        assertEquals("市政公用工程", text(form, R.id.ay_publish_profession_tv));
        chooseCity(form, R.id.ay_publish_area_rl, "合肥");
        pickPicture(form, R.id.ay_publish_positive_rl, Color.RED);
        publish(form, R.id.ay_publish_market_tv);

        // The stored values differ from the chosen positions (position 2 became edu "3", position
        // 1 became profession "12"), so these checks cover how the form turns a pick into the
        // value it sends, not just the label it shows.
        Map<String, String> stored = server.records("constru").get(0);
        assertEquals("2", stored.get("type"));
        assertEquals("3", stored.get("edu"));
        assertEquals("12", stored.get("profession"));
        assertEquals("21", stored.get("parttype"));
        assertEquals("340100", stored.get("city"));
        assertEquals("http://img.example/uploads/upload1.jpg", stored.get("usercard"));
        // publishtype "1" belongs to the market button; the next test shows the office button
        // sending "2".
        assertEquals("1", stored.get("publishtype"));
    }

    @Test
    public void theOfficeButtonPublishesForTheOfficeAndALoggedOutUserIsSentToLogIn() {
        EightPartActivity eight = start(EightPartActivity.class);
        tap(eight, R.id.ay_part_market_tv);
        next(eight, LoginActivity.class);

        logIn();
        // PUBLISH_TYPE "1" must be set before the form starts, because the title it asserts is
        // chosen from it.
        KingApplication.getDataManager().putData("PUBLISH_TYPE", "1");
        ConstructorPublishActivity form = start(ConstructorPublishActivity.class);
        assertEquals("一级建造师兼职发布", text(form, R.id.com_title));
        publish(form, R.id.ay_publish_office_tv);
        assertEquals("2", server.requests("Constru/v1/").get(0).get("publishType"));
    }

    @Test
    public void aPictureAnsweredAfterAnotherSlotIsTappedStaysInItsOwnSlot() throws Exception {
        logIn();
        KingApplication.getDataManager().putData("PUBLISH_TYPE", "1");
        ConstructorPublishActivity form = startOnTop(ConstructorPublishActivity.class);
        waitForAnswer("PubConfig/v1/");
        // CallServer's private static EXECUTOR is read by reflection so the test can tell when the
        // upload request is actually in flight.
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(CallServer.class, "EXECUTOR");
        pickPictureThen(form, R.id.ay_publish_positive_rl, Color.RED, () -> {
            // Tapping the other slot only once a request is active is what makes the answer arrive
            // after the selection has changed.
            waitUntil(() -> requests.getActiveCount() > 0);
            tap(form, R.id.ay_publish_up_rl);
        });
        // Publishing waits until the upload has reached the server, so the form already holds the
        // picture address it sends.
        waitUntil(() -> !server.requests("uploads/upload1.jpg").isEmpty());
        publish(form, R.id.ay_publish_office_tv);
        Map<String, String> sent = server.requests("Constru/v1/").get(0);
        assertEquals("http://img.example/uploads/upload1.jpg", sent.get("userCard"));
        assertEquals("", sent.get("userCard1"));
    }

    @Test
    public void theSpecialWorkersFormSendsTheUploadedPictureAddress() throws Exception {
        logIn();
        SpecialPartActivity form = startOnTop(SpecialPartActivity.class);
        assertEquals("特种工兼职发布", text(form, R.id.com_title));
        waitForAnswer("PubConfig/v1/");
        // Profession position 3 shows "建筑焊工" and is sent as ztype "74".
        choose(form, R.id.ay_part_profession_rl, 3);
        assertEquals("建筑焊工", text(form, R.id.ay_part_profession_tv));
        pickPicture(form, R.id.ay_part_one_iv, Color.GREEN);
        publish(form, R.id.ay_part_market_tv);
        Map<String, String> sent = server.requests("Techno/v1/").get(0);
        assertEquals("http://img.example/uploads/upload1.jpg", sent.get("userCard"));
        assertEquals("74", sent.get("ztype"));
    }

    @Test
    public void anEngineersProfileIsListedUnderItsOwnKind() {
        logIn();
        EngineerTypeActivity types = start(EngineerTypeActivity.class);
        tap(types, R.id.ay_cost_one_rl);
        EngineerJobActivity form = next(types, EngineerJobActivity.class);
        assertEquals("消防工程师兼职发布", text(form, R.id.com_title));
        person(form, R.id.ay_job_name_et, R.id.ay_job_card_et, R.id.ay_job_contact_et,
                R.id.ay_job_price_et, R.id.ay_job_time_et);
        chooseCity(form, R.id.ay_job_area_rl, "蚌埠");
        publish(form, R.id.ay_job_market_tv);

        EngineerMarkActivity market = start(EngineerMarkActivity.class);
        ListView list = market.findViewById(R.id.ay_market_list_lv);
        // Waiting for exactly one list request checks that opening the market asks only once
        // before the filter is touched.
        waitUntil(() -> server.requests("EngineerList/v1/").size() == 1);
        assertEquals("2", server.requests("EngineerList/v1/").get(0).get("type"));
        choose(market, R.id.ay_market_type_rl, 1);
        // The filter change reloads the list, so the wait for one row is what shows the new answer
        // has been drawn.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("消防工程师兼职", text(market, R.id.ay_market_type_tv));
        assertEquals("消防工程师", rowText(list, 0, R.id.item_index_type_tv));
        assertEquals("蚌埠", rowText(list, 0, R.id.item_index_area_tv));
    }

    @Test
    public void theCostAndDesignFormsAskForTheirCityThenPublish() {
        logIn();
        CostPartActivity cost = start(CostPartActivity.class);
        type(cost, R.id.ay_zao_name_et, "李四");
        type(cost, R.id.ay_zao_phone_et, "13900139001");
        tap(cost, R.id.ay_zao_commit_tv);
        assertEquals("地址不能为空", lastToast());
        waitForAnswer("PubConfig/v1/");
        choose(cost, R.id.ay_zao_pro_rl, 2);
        chooseCity(cost, R.id.ay_zao_area_rl, "黄山");
        publish(cost, R.id.ay_zao_commit_tv);
        // Major position 2 on the cost form is stored as "93".
        assertEquals("93", server.records("costpart").get(0).get("major"));

        DesignPartActivity design = start(DesignPartActivity.class);
        type(design, R.id.ay_quan_name_et, "王五");
        type(design, R.id.ay_quan_phone_et, "13900139002");
        chooseCity(design, R.id.ay_quan_area_rl, "安庆");
        tap(design, R.id.ay_quan_commit_tv);
        assertEquals("具体不能为空", lastToast());
        type(design, R.id.ay_quan_address_et, "迎江区");
        publish(design, R.id.ay_quan_commit_tv);
        assertEquals("340800", server.records("designpart").get(0).get("city"));
    }
}
