/*
 * Reaches the question bank through MainActivity and through the bank's own screens, checking each
 * gate in front of it. launch starts WelcomeActivity, accepts the privacy dialog when one appears
 * and returns the MainActivity that is started; tapBankTab clicks the second tab. The bank tab
 * first asks UserRead/vip/: a member goes on to BankSubjectActivity, a guest to LoginActivity, and
 * a logged-in non-member through CheckMoney/v3 to payment. The chapter-tree test seeds preferences
 * and KingData before starting its screen and reads the chosen topic back afterwards.
 */
package com.brivotor.section;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.MainActivity;
import com.brivotor.activity.MarketTestBase;
import com.brivotor.activity.WelcomeActivity;
import com.brivotor.activity.bank.BankFireActivity;
import com.brivotor.activity.bank.BankFirstActivity;
import com.brivotor.activity.bank.BankPersonActivity;
import com.brivotor.activity.bank.BankSubjectActivity;
import com.brivotor.activity.bank.BankSubjectPayActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.activity.record.ReadTopicProductActivity;
import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upper question bank: the 题库 tab behind login and membership, the chapter trees' fee check, my banks. */
public class BankUpperTest extends MarketTestBase {

    /**
     * Application data store, used to seed the chapter tree's starting subject and to read back
     * the topic it records.
     */
    private final KingData kingData = KingApplication.getDataManager();

    /** Starts the program from its launcher, agrees to the privacy terms the first time, answers the main screen. */
    private MainActivity launch() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // The welcome screen either moves on at once or shows the consent dialog first, so the
        // wait accepts whichever happens.
        waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            // performClick returns true only when a click listener ran, so this fails if the agree
            // button has none.
            assertTrue(consent.getWindow().findViewById(R.id.tv_agree).performClick());
            idle();
        }
        return next(welcome, MainActivity.class);
    }

    private static void tapBankTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.ay_main_tab_ctl)).getChildAt(1).performClick();
        idle();
    }

    @Test
    public void aMemberReachesTheQuestionBankFromTheProgramsStart() {
        // The user is marked paid before launch, so the vip check lets them through.
        server.setPaid(logIn(), true);
        MainActivity main = launch();
        tapBankTab(main);
        waitForAnswer("UserRead/vip/");
        BankSubjectActivity bank = next(main, BankSubjectActivity.class);
        waitForAnswer("Topic/getTopicCategory");
        RecyclerView categories = bank.findViewById(R.id.recycler_bank_type);
        // The category list must fill from the Topic/getTopicCategory answer.
        waitUntil(() -> categories.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theBankTabSendsAGuestToLogInAndANonMemberToPay() {
        MainActivity main = launch();
        tapBankTab(main);
        next(main, LoginActivity.class);

        // After logging in, the program is launched again so the tab sees the logged-in user.
        logIn();
        main = launch();
        tapBankTab(main);
        waitForAnswer("UserRead/vip/");
        waitForAnswer("CheckMoney/v3");
        next(main, DialogChoosePayActivity.class);
    }

    @Test
    public void aChapterIsOpenedOnlyOnceItsFeeIsPaid() {
        String uid = logIn();
        BankSubjectActivity bank = start(BankSubjectActivity.class);
        tap(bank, R.id.ay_bank_fire_ll);
        BankSubjectPayActivity chapters = next(bank, BankSubjectPayActivity.class);
        waitForAnswer("EngineerSub/v1/");
        ListView list = chapters.findViewById(R.id.ay_title_list_lv);
        waitUntil(() -> list.getChildCount() == 1);
        tapRow(list, 0);
        waitForAnswer("CheckMoney/v3");
        // The only chapter row sends id 131 in its fee check.
        assertEquals("131", server.requests("CheckMoney/v3").get(0).get("id"));
        next(chapters, DialogChoosePayActivity.class);

        server.setPaid(uid, true);
        tapRow(list, 0);
        // The repeat request is awaited first, so the answer checked is the one after payment.
        waitUntil(() -> server.requests("CheckMoney/v3").size() == 2);
        waitForAnswer("CheckMoney/v3");
        next(chapters, BankFireActivity.class);
    }

    @Test
    public void aChapterTreeIsWalkedDownToTheChapterWithThePapers() {
        logIn();
        // Seeds STEP, BANK_FIRST_ID and BANK_FIRST_NAME before the screen starts; with these set,
        // the first ConstruSub/v1/ answer lists one row.
        SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "2");
        kingData.putData("BANK_FIRST_ID", "1151");
        kingData.putData("BANK_FIRST_NAME", "建筑工程");
        BankFirstActivity tree = start(BankFirstActivity.class);
        waitForAnswer("ConstruSub/v1/");
        ListView list = tree.findViewById(R.id.ay_subject_list_lv);
        waitUntil(() -> list.getChildCount() == 1);
        tapRow(list, 0);

        // Tapping that row opens another BankFirstActivity one level down, which sends a second
        // ConstruSub/v1/ request and lists two chapters.
        BankFirstActivity chapters = next(tree, BankFirstActivity.class);
        waitUntil(() -> server.requests("ConstruSub/v1/").size() == 2);
        waitForAnswer("ConstruSub/v1/");
        ListView rows = chapters.findViewById(R.id.ay_subject_list_lv);
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("建设工程法规及相关知识", rowText(rows, 1, R.id.item_list_name_tv));
        tapRow(rows, 1);
        next(chapters, ReadTopicProductActivity.class);
        // Opening the paper screen leaves the chosen chapter's id, 1162, in KingData under
        // TOPIC_ID.
        assertEquals("1162", kingData.getData("TOPIC_ID", ""));
    }

    @Test
    public void myQuestionBanksListTheUsersOwn() {
        String uid = logIn();
        // Two records carry different uids, and only the logged-in user's one must be listed.
        server.addRecord("mysubjects", Map.of("uid", uid, "id", "1161", "cname", "建设工程施工管理"));
        server.addRecord("mysubjects", Map.of("uid", "999", "id", "1162", "cname", "别人的题库"));
        BankPersonActivity mine = start(BankPersonActivity.class);
        waitForAnswer("MySubjects/v1/");
        ListView list = mine.findViewById(R.id.ay_biding_list_lv);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("建设工程施工管理", rowText(list, 0, R.id.item_error_title_tv));
    }
}
