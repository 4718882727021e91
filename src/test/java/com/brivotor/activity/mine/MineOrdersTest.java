/*
 * Checks the user's order and bid lists among the mine pages. Each test logs in, then seeds
 * records for that user and for others, or creates them through the app's own order forms, and
 * opens the list activity to read its rows. Tabbed pages host one fragment per tab; the helpers
 * find a tab's list through the fragment manager and check which tab is visible after a tab tap.
 * Other tests cover paging with pull-up and a saved TOKEN the server rejects, which shows 请先登录 and
 * keeps rows already shown, or sends the user to LoginActivity on a first load.
 */
package com.brivotor.activity.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivotor.MinePagesTestBase;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.constructor.ConstructorActivity;
import com.brivotor.activity.constructor.ConstructorLevelSecondActivity;
import com.brivotor.activity.design.DesignMarketDetailsActivity;
import com.brivotor.activity.details.SignDetailsActivity;
import com.brivotor.activity.engineer.EngineerJobActivity;
import com.brivotor.activity.engineer.EngineerTypeActivity;
import com.brivotor.activity.person.MinePartActivity;
import com.brivotor.activity.person.MineTestActivity;
import com.brivotor.activity.record.SubmitOrderActivity;
import com.brivotor.activity.release.CommitOrderActivity;
import com.brivotor.fragment.paper.MineGradutePaperFragment;
import com.brivotor.fragment.paper.MinePublishPaperFragment;
import com.brivotor.fragment.part.CostPartFragment;
import com.brivotor.fragment.part.DesignPartFragment;
import com.brivotor.fragment.part.ZiZhiPartFragment;
import com.brivotor.fragment.social.MineSocialCompanyFragment;
import com.brivotor.fragment.social.MineSocialPersonFragment;
import com.brivotor.section.ExamSignUpTest;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's orders and bids: each list shows the user's own records, made by the order forms of
 * other parts of the app.
 */
public class MineOrdersTest extends MinePagesTestBase {

    /**
     * Returns the ft_very_list_lv list of the first attached fragment of the given class. If none
     * is attached, the test fails naming the class. requireView throws if that fragment has no
     * view yet, so the activity must already have created its tabs.
     */
    private static ListView listIn(FragmentActivity host, Class<? extends Fragment> tab) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.requireView().findViewById(R.id.ft_very_list_lv);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Answers for the first fragment of the class found; a class with no attached fragment yields
     * false.
     */
    private static boolean shown(FragmentActivity host, Class<? extends Fragment> tab) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return !fragment.isHidden();
            }
        }
        return false;
    }

    /**
     * Taps the child at position in the ay_effect_tab_ctl view group, so position 0 is the first
     * tab and 1 the second.
     */
    private static void tapTab(FragmentActivity host, int position) {
        tap(((ViewGroup) onScreen(host, R.id.ay_effect_tab_ctl)).getChildAt(position));
    }

    @Test
    public void bidWritingOrdersShowTheUsersOwnWithTheirState() {
        String uid = logIn();
        server.addRecord("biaoshu", record("uid", uid, "biaoshu", "商务标", "leibie", "房建", "money", "800",
                "taoshu", "2", "status", "2"));
        // This record belongs to uid 999, another user, so a list of one row proves the page shows
        // only the logged-in user's records.
        server.addRecord("biaoshu", record("uid", "999", "biaoshu", "技术标", "leibie", "市政", "money", "500",
                "taoshu", "1", "status", "3"));
        MineBidingActivity orders = start(MineBidingActivity.class);
        ListView list = onScreen(orders, R.id.ay_biding_list_lv);
        waitUntil(() -> list.getCount() == 1);
        View row = row(list, 0);
        assertEquals("商务标", text(row, R.id.item_biding_name_tv));
        // The price gets a ￥ prefix and both price and set count get a /套 suffix.
        assertEquals("￥800/套", text(row, R.id.item_biding_pro_tv));
        assertEquals("2/套", text(row, R.id.item_biding_type_tv));
    }

    @Test
    public void companyRegistrationAndTaxOrdersShowTheUsersOwn() {
        String uid = logIn();
        server.addRecord("companyreg", record("uid", uid, "companyname", "皖建科技有限公司", "companytype", "有限责任公司",
                "registerfund", "100万", "statue", "1"));
        server.addRecord("taxservices", record("uid", uid, "companyname", "皖建科技有限公司", "username", "李四",
                "userphone", "13900139000", "guimo", "小规模纳税人", "statue", "2"));
        MineCompanyRegisterActivity companies = start(MineCompanyRegisterActivity.class);
        ListView companyList = onScreen(companies, R.id.ay_biding_list_lv);
        waitUntil(() -> companyList.getCount() == 1);
        // The company row shows registerfund as stored. The tax row below shows guimo and the
        // contact's username.
        assertEquals("100万", text(row(companyList, 0), R.id.item_company_count_tv));

        MineTaxActivity taxes = start(MineTaxActivity.class);
        ListView taxList = onScreen(taxes, R.id.ay_biding_list_lv);
        waitUntil(() -> taxList.getCount() == 1);
        assertEquals("小规模纳税人", text(row(taxList, 0), R.id.item_tax_big_tv));
        assertEquals("李四", text(row(taxList, 0), R.id.item_tax_name_tv));
    }

    @Test
    public void aRefreshRefusedForAnEndedSessionKeepsTheRowsShown() {
        String uid = logIn();
        server.addRecord("companyreg", record("uid", uid, "companyname", "皖建科技有限公司", "companytype", "有限责任公司",
                "registerfund", "100万", "statue", "1"));
        MineCompanyRegisterActivity companies = start(MineCompanyRegisterActivity.class);
        ListView companyList = onScreen(companies, R.id.ay_biding_list_lv);
        waitUntil(() -> companyList.getCount() == 1);
        // Overwriting the saved TOKEN makes the next request come back as not logged in, while the
        // rows from the first load are still on screen.
        SPrefUtil.Function.putData("TOKEN", "stale");
        View refresh = onScreen(companies, R.id.ay_biding_refresh_rv);
        // Dragging from the top edge to near the bottom of the refresh view starts a refresh. Its
        // 请先登录 answer must leave the loaded row in place.
        drag(refresh, 10, refresh.getHeight() - 10);
        waitForToast("请先登录");
        assertEquals("100万", text(row(companyList, 0), R.id.item_company_count_tv));
    }

    @Test
    public void socialInsuranceOrdersArePerPersonAndPerCompanyTab() {
        String uid = logIn();
        // The type 1 record belongs to the person tab and the type 2 record to the company tab.
        // Both fragments load when the page starts, so both lists fill before any tab is tapped.
        server.addRecord("socialagency", record("uid", uid, "type", "1", "username", "王五", "userphone", "13700137000",
                "socialtype", "养老保险", "creattime", "2026-01-08", "statue", "3"));
        server.addRecord("socialagency", record("uid", uid, "type", "2", "username", "皖建科技", "userphone", "0551-1234",
                "socialtype", "五险", "members", "12", "creattime", "2026-01-09", "statue", "1"));
        MineSocialActivity social = start(MineSocialActivity.class);
        ListView people = listIn(social, MineSocialPersonFragment.class);
        ListView companies = listIn(social, MineSocialCompanyFragment.class);
        waitUntil(() -> people.getCount() == 1 && companies.getCount() == 1);
        assertEquals("王五", text(row(people, 0), R.id.item_person_name_tv));

        // Tapping tab 1 shows the company fragment and hides the person fragment. The company row
        // shows the members field in its people column.
        tapTab(social, 1);
        assertTrue(shown(social, MineSocialCompanyFragment.class));
        assertFalse(shown(social, MineSocialPersonFragment.class));
        assertEquals("12", text(row(companies, 0), R.id.item_social_people_tv));
    }

    @Test
    public void thesisOrdersArePerGraduationAndPublicationTab() {
        String uid = logIn();
        // Only a type 1 thesis exists, so the graduation tab gets one row and the publication tab
        // none.
        server.addRecord("thesis", record("uid", uid, "type", "1", "username", "赵六", "userphone", "13600136000",
                "major", "土木工程", "statue", "2"));
        MineThesisActivity thesis = start(MineThesisActivity.class);
        ListView graduation = listIn(thesis, MineGradutePaperFragment.class);
        waitUntil(() -> graduation.getCount() == 1);
        assertEquals("土木工程", text(row(graduation, 0), R.id.item_thesis_pro_tv));
        tapTab(thesis, 1);
        assertTrue(shown(thesis, MinePublishPaperFragment.class));
        assertEquals(0, listIn(thesis, MinePublishPaperFragment.class).getCount());
    }

    @Test
    public void aRefreshAnsweredWithAnEndedLoginKeepsTheThesisRowsShown() {
        String uid = logIn();
        server.addRecord("thesis", record("uid", uid, "type", "1", "username", "赵六", "userphone", "13600136000",
                "major", "土木工程", "statue", "2"));
        server.addRecord("thesis", record("uid", uid, "type", "2", "username", "孙七", "userphone", "13600136001",
                "major", "建筑学", "statue", "1"));
        MineThesisActivity thesis = start(MineThesisActivity.class);
        ListView graduation = listIn(thesis, MineGradutePaperFragment.class);
        ListView publication = listIn(thesis, MinePublishPaperFragment.class);
        waitUntil(() -> graduation.getCount() == 1 && publication.getCount() == 1);
        // Each tab's list is refreshed by dragging its parent view. ShadowToast.reset clears the
        // toasts recorded by the first refresh before the publication tab's refresh is checked.
        SPrefUtil.Function.putData("TOKEN", "stale");
        drag((View) graduation.getParent(), 100, 400);
        waitForToast("请先登录");
        assertEquals("土木工程", text(row(graduation, 0), R.id.item_thesis_pro_tv));
        tapTab(thesis, 1);
        ShadowToast.reset();
        drag((View) publication.getParent(), 100, 400);
        waitForToast("请先登录");
        assertEquals("建筑学", text(row(publication, 0), R.id.item_thesis_pro_tv));
    }

    /** Bids on another user's demand from its page in the design ("1") or cost ("2") market. */
    private void bid(String market, String demand, String price) {
        // The details page reads the demand id and market type from kingData, so both are stored
        // before it starts.
        kingData.putData("DESIGN_DETAILS_ID", demand);
        kingData.putData("MAEKET_TYPE", market);
        DesignMarketDetailsActivity details = start(DesignMarketDetailsActivity.class);
        // A non-empty address means the demand has loaded, so the commit tap opens the bid form
        // for that demand.
        waitUntil(() -> !text(details, R.id.ay_details_address_tv).isEmpty());
        tap(details, R.id.ay_details_commit_tv);
        CommitOrderActivity form = Robolectric.buildActivity(CommitOrderActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        type(form, R.id.ay_commit_price_et, price);
        type(form, R.id.ay_commit_day_et, "30天");
        tap(form, R.id.ay_commit_submit_tv);
        // Another activity being started marks the submit as finished, and the design and cost
        // tabs later list these bids.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
    }

    @Test
    public void partTimeWorkIsPerQualificationDesignAndCostTab() {
        logIn();
        EngineerTypeActivity kinds = start(EngineerTypeActivity.class);
        // Tapping ay_cost_one_rl opens the job profile form that later appears in the
        // qualification tab as 消防工程师.
        tap(kinds, R.id.ay_cost_one_rl);
        EngineerJobActivity profile = Robolectric.buildActivity(EngineerJobActivity.class,
                shadowOf(kinds).getNextStartedActivity()).setup().get();
        type(profile, R.id.ay_job_name_et, "张三");
        type(profile, R.id.ay_job_time_et, "两年");
        tap(profile, R.id.ay_job_market_tv);
        // Publishing writes an engineer record. With no company entered, the qualification row
        // later reads 挂靠企业:挂靠年限:两年, an empty company followed by the entered years.
        waitUntil(() -> !server.records("engineer").isEmpty());
        // addRecord's return value goes to bid as the demand id the details page loads. The
        // demands belong to users 999 and 998, so the logged-in user is bidding on others'
        // demands.
        bid("1", server.addRecord("designdemands", record("uid", "999", "bianhao", "SJ001", "buildarea", "1200",
                "city", "合肥", "zhuanye", "建筑设计", "kongzhijia", "5万")), "4.5万");
        bid("2", server.addRecord("costdemands", record("uid", "998", "bianhao", "ZJ001", "buildarea", "800",
                "city", "芜湖", "zhuanye", "土建造价", "kongzhijia", "2万")), "1.8万");

        MinePartActivity parts = start(MinePartActivity.class);
        ListView qualification = listIn(parts, ZiZhiPartFragment.class);
        ListView design = listIn(parts, DesignPartFragment.class);
        ListView cost = listIn(parts, CostPartFragment.class);
        waitUntil(() -> qualification.getCount() == 1 && design.getCount() == 1 && cost.getCount() == 1);
        assertEquals("消防工程师", text(row(qualification, 0), R.id.item_release_name_tv));
        assertEquals("挂靠企业:挂靠年限:两年", text(row(qualification, 0), R.id.item_release_content_tv));
        tapTab(parts, 1);
        assertTrue(shown(parts, DesignPartFragment.class));
        // The design row shows the demand number, the bid price and 参与中. The cost row shows the
        // number, the demand's kongzhijia 2万 and the bid 1.8万.
        assertEquals(List.of("SJ001", "4.5万", "参与中"), List.of(text(row(design, 0), R.id.item_des_count_tv),
                text(row(design, 0), R.id.item_des_num_tv), text(row(design, 0), R.id.item_des_status_tv)));
        tapTab(parts, 2);
        assertTrue(shown(parts, CostPartFragment.class));
        assertEquals(List.of("ZJ001", "2万", "1.8万"), List.of(text(row(cost, 0), R.id.item_des_count_tv),
                text(row(cost, 0), R.id.item_des_price_tv), text(row(cost, 0), R.id.item_des_num_tv)));
    }

    @Test
    public void anExamSignUpMadeOnItsFormOpensItsDetails() {
        logIn();
        ConstructorActivity constructor = start(ConstructorActivity.class);
        // Sign-up path: open the second-level form, pick a subject and confirm it with btnSubmit,
        // tick the economic and management courses, fill in the personal fields, and commit, which
        // must start SubmitOrderActivity.
        tap(constructor, R.id.ay_constructor_second_rl);
        ConstructorLevelSecondActivity form = Robolectric.buildActivity(ConstructorLevelSecondActivity.class,
                shadowOf(constructor).getNextStartedActivity()).setup().get();
        tap(form, R.id.ay_second_subject_rl);
        tap(form, R.id.btnSubmit);
        tap(form, R.id.ay_second_economic_rl);
        tap(form, R.id.ay_second_management_rl);
        ExamSignUpTest.fillPerson(form, "ay_second_");
        tap(form, R.id.ay_second_commit_tv);
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(SubmitOrderActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        MineTestActivity exams = start(MineTestActivity.class);
        ListView list = onScreen(exams, R.id.ay_list_list_lv);
        waitUntil(() -> list.getCount() == 1);
        assertEquals("建筑专业", text(row(list, 0), R.id.item_test_pro_tv));
        // Clicking the saved sign-up must start SignDetailsActivity.
        shadowOf(list).performItemClick(0);
        assertEquals(SignDetailsActivity.class.getName(),
                shadowOf(exams).getNextStartedActivity().getComponent().getClassName());

        // The details page is built without the click's intent, yet it asks ExamDetail/v1/ with
        // tab_id 2 and type 2 and shows the sign-up's title, subject and the two chosen courses.
        SignDetailsActivity details = Robolectric.buildActivity(SignDetailsActivity.class).setup().get();
        waitUntil(() -> !text(details, R.id.ay_issue_title_tv).isEmpty());
        assertEquals("二级建造师考试报名", text(details, R.id.ay_issue_title_tv));
        assertEquals("建筑专业", text(details, R.id.ay_issue_pro_tv));
        assertEquals("工程经济、项目管理与实务", text(details, R.id.ay_issue_cls_tv));
        Map<String, String> asked = server.requests("ExamDetail/v1/").get(0);
        assertEquals(List.of("2", "2"), List.of(asked.get("tab_id"), asked.get("type")));
    }

    @Test
    public void aFullPageOfOrdersLetsThePullUpAppendTheNext() {
        String uid = logIn();
        // Eleven orders: the first page shows ten, and the pull-up fetches the eleventh, appended
        // at row index 10.
        for (int i = 1; i <= 11; i++) {
            server.addRecord("biaoshu", record("uid", uid, "biaoshu", "标书" + i, "money", "1", "taoshu", "1", "status", "3"));
        }
        MineBidingActivity orders = start(MineBidingActivity.class);
        ListView list = onScreen(orders, R.id.ay_biding_list_lv);
        waitUntil(() -> list.getCount() == 10);
        pullUp(onScreen(orders, R.id.ay_biding_refresh_rv), list);
        waitUntil(() -> list.getCount() == 11);
        assertEquals("标书11", text(row(list, 10), R.id.item_biding_name_tv));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSendsTheUserToLogIn() {
        logIn();
        // The token is made stale before the page's first load, so the load itself shows 请先登录 and
        // starts LoginActivity.
        SPrefUtil.Function.putData("TOKEN", "stale");
        MineTaxActivity taxes = start(MineTaxActivity.class);
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(taxes).getNextStartedActivity().getComponent().getClassName());
    }
}
