/*
 * Drives the exam sign-up screens of the construction, special-worker, eight-member and engineer
 * sections from their menu tiles through the filled form to the order the server answers with.
 * Each test logs in, taps its way to a form, picks list entries by position, ticks subject tiles
 * and types the person's fields. It submits, waits for the exam endpoint's answer and reads the
 * request the fake server recorded. Last it checks the screen that opens next, usually the order
 * screen with its title and total.
 */
package com.brivotor.section;

import android.app.Activity;

import com.brivotor.R;
import com.brivotor.activity.MarketTestBase;
import com.brivotor.activity.constructor.ConstructorActivity;
import com.brivotor.activity.constructor.ConstructorLevelFirstActivity;
import com.brivotor.activity.constructor.ConstructorLevelSecondActivity;
import com.brivotor.activity.eight.EightShotsActivity;
import com.brivotor.activity.eight.EightTestActivity;
import com.brivotor.activity.engineer.EngineerActivity;
import com.brivotor.activity.engineer.EngineerLevelFireActivity;
import com.brivotor.activity.engineer.EngineerRateActivity;
import com.brivotor.activity.engineer.EngineerRegisterActivity;
import com.brivotor.activity.record.SubmitOrderActivity;
import com.brivotor.activity.special.SpecialActivity;
import com.brivotor.activity.special.SpecialExamActivity;
import com.brivotor.wxapi.WXPayEntryActivity;

import org.junit.Test;

import java.awt.Color;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The exam sign-ups of the section screens, each answered with an order to pay. */
public class ExamSignUpTest extends MarketTestBase {

    /** Types the person's fields of an exam sign-up form, whose ids differ by the screen's tag. */
    public static void fillPerson(Activity form, String prefix) {
        // Each id is built from the screen's prefix and a fixed suffix, so a prefix of "ay_test_"
        // fills ay_test_name_et, ay_test_card_et and so on; every form passed here must have all
        // six fields under its prefix.
        type(form, id(form, prefix + "name_et"), "张三");
        type(form, id(form, prefix + "card_et"), "340104199001011234");
        type(form, id(form, prefix + "company_et"), "皖建工程有限公司");
        type(form, id(form, prefix + "job_et"), "施工员");
        type(form, id(form, prefix + "phone_et"), "13900000009");
        type(form, id(form, prefix + "email_et"), "zs@example.com");
    }

    /**
     * Looks the id up by name at run time because the prefixed names are not compile-time
     * constants; getIdentifier answers 0 when no view id has that name.
     */
    private static int id(Activity form, String name) {
        return form.getResources().getIdentifier(name, "id", form.getPackageName());
    }

    /**
     * Subject position 0, time position 2, record position 3 and year position 1 are sent as
     * graduaDate "3" and edu "4". The three ticked tiles economic, knowledge and management become
     * "1,2,3" before the bar, and "|1" follows for the major. nums "4" counts those three subjects
     * plus the major, and the order shows the ¥880 total the server priced.
     */
    @Test
    public void aSecondLevelSignUpShowsWhatIsPickedAndCountsEverySubject() {
        logIn();
        ConstructorActivity constructor = start(ConstructorActivity.class);
        tap(constructor, R.id.ay_constructor_second_rl);
        ConstructorLevelSecondActivity form = next(constructor, ConstructorLevelSecondActivity.class);
        choose(form, R.id.ay_second_subject_rl, 0);
        choose(form, R.id.ay_second_time_rl, 2);
        choose(form, R.id.ay_second_record_rl, 3);
        choose(form, R.id.ay_second_year_rl, 1);
        assertEquals("3", text(form, R.id.ay_second_time_tv));
        assertEquals("本科", text(form, R.id.ay_second_record_tv));
        assertEquals("二年", text(form, R.id.ay_second_year_tv));
        tap(form, R.id.ay_second_economic_rl);
        tap(form, R.id.ay_second_knowledge_rl);
        tap(form, R.id.ay_second_management_rl);
        fillPerson(form, "ay_second_");
        tap(form, R.id.ay_second_commit_tv);
        waitForAnswer("ConstruExam/v1/");
        Map<String, String> sent = server.requests("ConstruExam/v1/").get(0);
        assertEquals("1,2,3|1", sent.get("examNum"));
        assertEquals("4", sent.get("nums"));
        assertEquals("3", sent.get("graduaDate"));
        assertEquals("4", sent.get("edu"));

        SubmitOrderActivity order = next(form, SubmitOrderActivity.class);
        assertEquals("二级建造师考试报名", text(order, R.id.ay_submit_apply_tv));
        assertEquals("￥880", text(order, R.id.ay_submit_total_tv));
    }

    /**
     * Without a major picked the form only toasts, so the exam endpoint records no request at all.
     */
    @Test
    public void aSecondLevelSignUpWithoutAMajorIsNotSent() {
        logIn();
        ConstructorLevelSecondActivity form = start(ConstructorLevelSecondActivity.class);
        fillPerson(form, "ay_second_");
        tap(form, R.id.ay_second_commit_tv);
        assertEquals("请选择专业", lastToast());
        assertTrue(server.requests("ConstruExam/v1/").isEmpty());
    }

    /**
     * The form waits for the PubConfig answer before picking, since the subject list is filled
     * from it; one subject gives nums "1" and a ¥250 order.
     */
    @Test
    public void aSpecialWorkerSignsUpForOneSubject() {
        logIn();
        SpecialActivity special = start(SpecialActivity.class);
        tap(special, R.id.ay_special_exam_rl);
        SpecialExamActivity form = next(special, SpecialExamActivity.class);
        waitForAnswer("PubConfig/v1/");
        choose(form, R.id.ay_test_subject_rl, 2);
        fillPerson(form, "ay_test_");
        tap(form, R.id.ay_test_commit_tv);
        waitForAnswer("TechnoExam/v1/");
        Map<String, String> sent = server.requests("TechnoExam/v1/").get(0);
        assertEquals("1", sent.get("nums"));
        SubmitOrderActivity order = next(form, SubmitOrderActivity.class);
        assertEquals("￥250", text(order, R.id.ay_submit_total_tv));
    }

    /**
     * Slot two is tapped while the picture for slot one is still being chosen, and the test waits
     * until the upload request has reached the fake server. The profilePic sent with the sign-up
     * must still be the uploaded picture's address, so the upload lands in slot one rather than
     * the slot picked later.
     */
    @Test
    public void aPictureUploadedWhileAnotherSlotIsPickedStaysInItsOwnSlot() throws Exception {
        logIn();
        SpecialActivity special = start(SpecialActivity.class);
        tap(special, R.id.ay_special_exam_rl);
        SpecialExamActivity form = nextOnTop(special, SpecialExamActivity.class);
        waitForAnswer("PubConfig/v1/");
        pickPictureThen(form, R.id.ay_test_one_tv, Color.RED, () -> tap(form, R.id.ay_test_two_tv));
        waitUntil(() -> !server.requests("uploads/upload1.jpg").isEmpty());
        choose(form, R.id.ay_test_subject_rl, 2);
        fillPerson(form, "ay_test_");
        tap(form, R.id.ay_test_commit_tv);
        waitForAnswer("TechnoExam/v1/");
        assertEquals("http://img.example/uploads/upload1.jpg", server.requests("TechnoExam/v1/").get(0).get("profilePic"));
    }

    /**
     * The market tile asks CheckMoney for type "8" before the screen for choosing a payment opens.
     */
    @Test
    public void theSpecialMarketTileAsksThePaywallForItsType() {
        logIn();
        SpecialActivity special = start(SpecialActivity.class);
        tap(special, R.id.ay_special_market_rl);
        waitForAnswer("CheckMoney/v3");
        assertEquals("8", server.requests("CheckMoney/v3").get(0).get("type"));
        next(special, com.brivotor.activity.record.DialogChoosePayActivity.class);
    }

    /**
     * Only economic (1) and management (3) are ticked, so the knowledge slot stays empty, as in
     * "1,,3". Major position 1 is sent as "|2". nums "3" counts the two subjects plus the major,
     * and the order total is ¥1000.
     */
    @Test
    public void aFirstLevelSignUpCountsThePickedSubjectsAndTheMajor() {
        logIn();
        ConstructorActivity constructor = start(ConstructorActivity.class);
        tap(constructor, R.id.ay_constructor_first_rl);
        ConstructorLevelFirstActivity form = next(constructor, ConstructorLevelFirstActivity.class);
        choose(form, R.id.ay_level_subject_rl, 1);
        tap(form, R.id.ay_level_economic_rl);
        tap(form, R.id.ay_level_management_rl);
        fillPerson(form, "ay_level_");
        tap(form, R.id.ay_level_commit_tv);
        waitForAnswer("ConstruExam/v1/");
        Map<String, String> sent = server.requests("ConstruExam/v1/").get(0);
        assertEquals("1,,3|2", sent.get("examNum"));
        assertEquals("3", sent.get("nums"));
        SubmitOrderActivity order = next(form, SubmitOrderActivity.class);
        assertEquals("￥1000", text(order, R.id.ay_submit_total_tv));
    }

    /**
     * Post position 1 shows its name on the form and is sent as examNum "32". The order screen
     * carries the eight-member title and ¥250.
     */
    @Test
    public void anEightMemberSignsUpForTheChosenPost() {
        logIn();
        EightShotsActivity eight = start(EightShotsActivity.class);
        tap(eight, R.id.ay_eight_test_rl);
        EightTestActivity form = next(eight, EightTestActivity.class);
        waitForAnswer("PubConfig/v1/");
        choose(form, R.id.ay_test_subject_rl, 1);
        assertEquals("质量员", text(form, R.id.ay_test_subject_tv));
        fillPerson(form, "ay_test_");
        tap(form, R.id.ay_test_commit_tv);
        waitForAnswer("EightmemExam/v1/");
        assertEquals("32", server.requests("EightmemExam/v1/").get(0).get("examNum"));
        SubmitOrderActivity order = next(form, SubmitOrderActivity.class);
        assertEquals("八大员考试报名", text(order, R.id.ay_submit_apply_tv));
        assertEquals("￥250", text(order, R.id.ay_submit_total_tv));
    }

    /**
     * The fire engineer form has no major. Knowledge and management ticked with economic left out
     * give ",2,3", leading comma included, and nums "2" for a ¥700 order.
     */
    @Test
    public void aFireEngineerSignsUpForTheTickedSubjects() {
        logIn();
        EngineerActivity engineer = start(EngineerActivity.class);
        tap(engineer, R.id.ay_engineer_first_rl);
        EngineerLevelFireActivity levels = next(engineer, EngineerLevelFireActivity.class);
        tap(levels, R.id.ay_fen_one_rl);
        EngineerRegisterActivity form = next(levels, EngineerRegisterActivity.class);
        tap(form, R.id.ay_fire_knowledge_rl);
        tap(form, R.id.ay_fire_management_rl);
        fillPerson(form, "ay_fire_");
        tap(form, R.id.ay_fire_commit_tv);
        waitForAnswer("EngineerExam/v1/");
        Map<String, String> sent = server.requests("EngineerExam/v1/").get(0);
        assertEquals(",2,3", sent.get("examNum"));
        assertEquals("2", sent.get("nums"));
        SubmitOrderActivity order = next(form, SubmitOrderActivity.class);
        assertEquals("￥700", text(order, R.id.ay_submit_total_tv));
    }

    /**
     * The title review form has its own field ids, so fillPerson does not serve it. Its answer
     * opens the payment screen directly with no order screen between. The typed project text
     * travels as examNum and type is "3".
     */
    @Test
    public void aTitleReviewGoesStraightToPay() {
        logIn();
        EngineerActivity engineer = start(EngineerActivity.class);
        tap(engineer, R.id.ay_engineer_second_rl);
        EngineerRateActivity form = next(engineer, EngineerRateActivity.class);
        choose(form, R.id.ay_rate_subject_rl, 1);
        type(form, R.id.ay_rate_project_et, "建筑工程");
        type(form, R.id.ay_rate_name_et, "张三");
        type(form, R.id.ay_rate_card_et, "340104199001011234");
        type(form, R.id.ay_rate_job_et, "皖建工程有限公司");
        type(form, R.id.ay_rate_phone_et, "13900000009");
        type(form, R.id.ay_rate_email_et, "zs@example.com");
        tap(form, R.id.ay_rate_commit_tv);
        waitForAnswer("EngineerExam/v1/");
        Map<String, String> sent = server.requests("EngineerExam/v1/").get(0);
        assertEquals("3", sent.get("type"));
        assertEquals("建筑工程", sent.get("examNum"));
        next(form, WXPayEntryActivity.class);
    }
}
