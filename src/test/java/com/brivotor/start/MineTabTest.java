/*
 * Checks the Mine tab, which is tab 3 of MainActivity, for a guest and for a logged-in user.
 * gatedRows lists the account rows that need a login: a logged-in user reaches each row's screen,
 * while a guest is sent to login. Recharge, join and the hotline still work for a guest. The
 * balance and points are built from the user's records on the fake server, and a withdrawal lowers
 * the balance once the tab resumes. Logging out shows the guest state with no login toast. A
 * withdraw tap made before the account arrives starts nothing, and the member benefits and points
 * pages route their links to app screens.
 */
package com.brivotor.start;

import android.webkit.WebView;

import com.brivotor.R;
import com.brivotor.activity.CompanyInfoActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.MainActivity;
import com.brivotor.activity.SettingActivity;
import com.brivotor.activity.bank.BankSubjectActivity;
import com.brivotor.activity.mine.DepositActivity;
import com.brivotor.activity.mine.MineBidingActivity;
import com.brivotor.activity.mine.MineCompanyRegisterActivity;
import com.brivotor.activity.mine.MineSocialActivity;
import com.brivotor.activity.mine.MineTaxActivity;
import com.brivotor.activity.mine.MineThesisActivity;
import com.brivotor.activity.mine.MyIntegralActivity;
import com.brivotor.activity.person.MineJoinActivity;
import com.brivotor.activity.person.MineJoinWebActivity;
import com.brivotor.activity.person.MinePartActivity;
import com.brivotor.activity.person.MineTestActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.activity.record.RecordPayActivity;
import com.brivotor.ebook.activity.WebViewActivity;
import com.brivotor.recruitment.activity.MyRecruitmentActivity;
import com.brivotor.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab as a guest and logged in: its rows, recharge and its web pages. */
public class MineTabTest extends StartTestBase {

    private static String nextScreen(MainActivity main) {
        // Some rows open their screen only after asynchronous work, so the helper waits for a
        // started screen.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private MainActivity openMine() {
        MainActivity main = startApp();
        // Tab index 3 is the Mine tab.
        tapTab(main, 3);
        return main;
    }

    /** The rows behind the login check, with the screens they open for a logged-in user. */
    private static Map<Integer, Class<?>> gatedRows() {
        // LinkedHashMap keeps the insertion order, so the rows are tapped in the same order on
        // every run.
        Map<Integer, Class<?>> rows = new LinkedHashMap<>();
        rows.put(R.id.ft_mine_setting_iv, SettingActivity.class);
        rows.put(R.id.ft_mine_bi_ll, RecordPayActivity.class);
        rows.put(R.id.ft_mine_publish_ll, MyRecruitmentActivity.class);
        rows.put(R.id.ft_mine_biding_ll, MineBidingActivity.class);
        rows.put(R.id.ft_mine_company_ll, MineCompanyRegisterActivity.class);
        rows.put(R.id.ft_mine_part_ll, MinePartActivity.class);
        rows.put(R.id.ft_mine_tax_ll, MineTaxActivity.class);
        rows.put(R.id.ft_mine_test_ll, MineTestActivity.class);
        rows.put(R.id.ft_mine_thesis_ll, MineThesisActivity.class);
        rows.put(R.id.ft_mine_social_ll, MineSocialActivity.class);
        rows.put(R.id.ft_mine_author_ll, CompanyInfoActivity.class);
        rows.put(R.id.ft_mine_withdrawal_ll, DepositActivity.class);
        rows.put(R.id.tv_jifen, MyIntegralActivity.class);
        return rows;
    }

    @Test
    public void aLoggedInUserSeesTheirAccountAndTheRowsOpenTheirScreens() {
        logIn();
        MainActivity main = openMine();
        // The user's name appearing shows that the account data has arrived.
        waitUntil(() -> text(main, R.id.ft_mine_name_tv).equals("用户8000"));
        assertEquals("开通会员", text(main, R.id.tv_huiyuan));
        assertTrue(text(main, R.id.tv_jifen).startsWith("积分："));
        for (Map.Entry<Integer, Class<?>> row : gatedRows().entrySet()) {
            tap(main, row.getKey());
            assertEquals(row.getValue().getName(), nextScreen(main));
        }
        // Opening the withdrawal row stores the shown balance text under DEPOSIT_BI for the
        // deposit screen.
        assertEquals(text(main, R.id.ft_mine_bi_tv), kingData.getData("DEPOSIT_BI", ""));

        tap(main, R.id.tv_huiyuan);
        assertEquals(DialogChoosePayActivity.class.getName(), nextScreen(main));
        assertEquals("开通会员", kingData.getData("ALL_DIALOG_TITLE", ""));
    }

    @Test
    public void aGuestIsSentToLoginFromEveryAccountRowButRechargeAndJoinOpen() {
        MainActivity main = openMine();
        // Even a guest's tab asks the member endpoint, so the test waits for that request before
        // checking the guest label.
        waitUntil(() -> server.requests("Member/v1").size() >= 1);
        assertEquals("游客模式  点击登录", text(main, R.id.ft_mine_name_tv));
        for (int row : gatedRows().keySet()) {
            tap(main, row);
            assertEquals(LoginActivity.class.getName(), nextScreen(main));
        }
        tap(main, R.id.tv_huiyuan);
        assertEquals(LoginActivity.class.getName(), nextScreen(main));

        tap(main, R.id.ft_mine_recharge_ll);
        assertEquals(WXPayEntryActivity.class.getName(), nextScreen(main));
        // Recharge opens the pay screen with PAY_TYPE "2", and no login is needed.
        assertEquals("2", kingData.getData("PAY_TYPE", ""));
        tap(main, R.id.ft_mine_join_ll);
        assertEquals(MineJoinActivity.class.getName(), nextScreen(main));
        tap(main, R.id.ft_mine_kf_ll);
        // The hotline row copies the number and reports it in a toast; it does not start a screen.
        assertEquals("客服热线13800000000已复制", lastToast());
    }

    @Test
    public void aMembersAccountShowsTheMembership() {
        String uid = logIn();
        server.setPaid(uid, true);
        MainActivity main = openMine();
        // A member's label reads "会员：" followed by today's date plus one year, written in the
        // yyyy-MM-dd form of LocalDate.
        waitUntil(() -> text(main, R.id.tv_huiyuan).equals("会员：" + java.time.LocalDate.now().plusYears(1)));
    }

    @Test
    public void theBalanceAndPointsComeFromTheUsersRecordsAndAWithdrawalLowersTheBalance() {
        String uid = logIn();
        // a settled top-up and points earned, as the backend records them (nothing here settles a payment)
        server.addRecord("payrecords", record("uid", uid, "type", "1", "tablename", "充值", "umoney", "100"));
        server.addRecord("integral", record("uid", uid, "type_status", "1", "type_text", "签到", "integral", "5"));
        MainActivity main = openMine();
        // The 100 top-up shows with two decimals, as "100.00", and the 5 earned points show as
        // "积分：5".
        waitUntil(() -> text(main, R.id.ft_mine_bi_tv).equals("100.00"));
        assertEquals("积分：5", text(main, R.id.tv_jifen));

        tap(main, R.id.ft_mine_withdrawal_ll);
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("100.00", text(deposit, R.id.ay_deposit_bi_tv));
        type(deposit, R.id.ay_deposit_card_et, "6217000010001234");
        type(deposit, R.id.ay_deposit_name_et, "张三");
        // Withdraws 30 of the 100 shown.
        type(deposit, R.id.ay_deposit_count_et, "30");
        tap(deposit, R.id.ay_deposit_commit_tv);
        // The withdrawal is stored as a second pay record.
        waitUntil(() -> server.records("payrecords").size() == 2);
        // The balance is fetched again only when the tab resumes, so a pause and resume is needed
        // to see 100 − 30 = 70.00.
        mainScreen.pause().resume();
        waitUntil(() -> text(main, R.id.ft_mine_bi_tv).equals("70.00"));
    }

    @Test
    public void afterLoggingOutTheTabShowsAGuestWithoutAskingForALogin() {
        logIn();
        MainActivity main = openMine();
        waitUntil(() -> text(main, R.id.ft_mine_name_tv).equals("用户8000"));
        tap(main, R.id.ft_mine_setting_iv);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tap(setting, R.id.ay_setting_exit_login);
        // The exit confirmation dialog appears after the tap, so the test waits for its positive
        // button before clicking it.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        waitUntil(setting::isFinishing);

        mainScreen.pause().resume();
        waitUntil(() -> text(main, R.id.ft_mine_name_tv).equals("游客模式  点击登录"));
        // A guest's points label shows a bare "0", without the prefix.
        assertEquals("0", text(main, R.id.tv_jifen));
        // The guest state comes from the logout itself, so no login prompt may be raised.
        assertNotEquals("请先登录", lastToast());
    }

    @Test
    public void withdrawTappedBeforeTheAccountArrivesWaitsForIt() {
        logIn();
        // A one-slot array, so the lambda below can store the activity it builds.
        MainActivity[] main = new MainActivity[1];
        // While answers are held, the account has not loaded, so a withdraw tap must start no
        // screen.
        server.holdAnswers(() -> {
            main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
            tapTab(main[0], 3);
            tap(main[0], R.id.ft_mine_withdrawal_ll);
            assertNull(shadowOf(main[0]).getNextStartedActivity());
        });
        waitUntil(() -> text(main[0], R.id.ft_mine_name_tv).equals("用户8000"));
        // Once the account has arrived, the same tap opens the deposit screen.
        tap(main[0], R.id.ft_mine_withdrawal_ll);
        assertEquals(DepositActivity.class.getName(), nextScreen(main[0]));
    }

    @Test
    public void theMemberBenefitsAndPointsPagesShowTheirWebPages() {
        MainActivity main = openMine();
        tap(main, R.id.ft_mine_hyqy_ll);
        MineJoinWebActivity benefits = Robolectric.buildActivity(MineJoinWebActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("会员权益", text(benefits, R.id.com_title));
        WebView page = benefits.findViewById(R.id.ay_join_web_wb);
        assertEquals("http://app.example/news/intro.php?id=1262", shadowOf(page).getLastLoadedUrl());
        // The page's client takes over portal links: a link whose last segment is 3 opens the
        // question bank, and one whose last segment is 1 opens the web view screen.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://portal.example/3"));
        assertEquals(BankSubjectActivity.class.getName(), shadowOf(benefits).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://portal.example/1"));
        assertEquals(WebViewActivity.class.getName(), shadowOf(benefits).getNextStartedActivity().getComponent().getClassName());

        // The points row opens the same web activity, with its own title and page.
        tap(main, R.id.ft_mine_jifen_ll);
        MineJoinWebActivity points = Robolectric.buildActivity(MineJoinWebActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("积分说明", text(points, R.id.com_title));
        assertEquals("http://app.example/home/award/rule",
                shadowOf((WebView) points.findViewById(R.id.ay_join_web_wb)).getLastLoadedUrl());
    }
}
