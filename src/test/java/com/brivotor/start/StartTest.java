/*
 * Runs the program's start under Robolectric from the launcher intent, through the StartTestBase
 * helpers, and checks where each path leads: consent on a first start, its decline and links, a
 * repeat start, guest and member taps on the tabs, and the update offer. The stored FIRST flag
 * links the splash to these checks. While it is unset the splash shows the consent dialog, and
 * agreeing writes it true.
 */
package com.brivotor.start;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.activity.AggrementActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.MainActivity;
import com.brivotor.activity.WelcomeActivity;
import com.brivotor.fragment.IndexFragment;
import com.brivotor.fragment.MineFragment;
import com.brivotor.fragment.ReleaseFragment;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: the splash, its consent dialog, the main tabs and the update check. */
public class StartTest extends StartTestBase {

    @Test
    public void theFirstStartAsksForConsentAndAgreeingOpensTheTabs() {
        WelcomeActivity splash = launch();
        // consent() returns the latest AlertDialog, so it is read only after launch has waited for
        // the dialog to exist.
        TextView content = consent().getWindow().findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("请仔细阅读《隐私协议》"));
        assertEquals("同意", ((TextView) consent().getWindow().findViewById(R.id.tv_agree)).getText().toString());

        // One tap on the agree view stores FIRST, finishes the splash and starts MainActivity.
        tap(consent().getWindow().findViewById(R.id.tv_agree));
        assertTrue(SPrefUtil.Function.getData(SPrefUtil.Key.FIRST, false));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent from the queue, so it is read once and reused
        // to build the main screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ay_main_tab_ctl);
        assertEquals(4, tabs.getChildCount()); // today is after the code's 2026-12-01 switch
        assertEquals("就业发布", ((TextView) withText(tabs, "就业发布")).getText().toString());
        // The first tab shows because launch reset MainActivity.index to 0.
        assertTrue(shownTab(main) instanceof IndexFragment);
    }

    @Test
    public void declineClosesTheAppAndTheLinksOpenThePrivacyPage() {
        WelcomeActivity splash = launch();
        TextView content = consent().getWindow().findViewById(R.id.tv_content);
        // The prompt must carry exactly two ClickableSpans. Each covers text naming the privacy
        // agreement and, when clicked directly, opens AggrementActivity.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            assertTrue(content.getText().subSequence(((Spanned) content.getText()).getSpanStart(link),
                    ((Spanned) content.getText()).getSpanEnd(link)).toString().contains("隐私协"));
            link.onClick(content);
            assertEquals(AggrementActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }

        // Declining finishes the splash, starts nothing and leaves FIRST unset, so a later launch
        // shows the dialog again.
        tap(consent().getWindow().findViewById(R.id.tv_cancel));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(SPrefUtil.Function.getData(SPrefUtil.Key.FIRST, false));
    }

    @Test
    public void aLaterStartGoesStraightToTheTabs() {
        // With FIRST already true, launch's second wait ends on the splash finishing, and no
        // dialog is created.
        SPrefUtil.Function.putData(SPrefUtil.Key.FIRST, true);
        WelcomeActivity splash = launch();
        assertTrue(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestTappingTheBankOrReleaseTabIsSentToLoginWhileMineOpens() {
        // startApp stores no login, so these taps are a guest's.
        MainActivity main = startApp();
        tapTab(main, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapTab(main, 2);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapTab(main, 3);
        assertTrue(shownTab(main) instanceof MineFragment);
        // The name label is polled until it shows the guest prompt.
        waitUntil(() -> text(main, R.id.ft_mine_name_tv).equals("游客模式  点击登录"));
    }

    @Test
    public void theReleaseTabAsksANonMemberToPayAndOpensForAMember() {
        String uid = logIn();
        MainActivity main = startApp();
        tapTab(main, 2);
        // The membership check answers asynchronously, so the test polls for a queued start. This
        // tab's UserRead/vip request carries type 88.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("88", server.requests("UserRead/vip").get(0).get("type"));
        Intent plans = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogChoosePayActivity.class.getName(), plans.getComponent().getClassName());
        assertTrue(shownTab(main) instanceof IndexFragment);
        // The main screen is paused around the plans screen and resumed after its close button, as
        // the host does. The shown tab must stay the same through it.
        mainScreen.pause();
        DialogChoosePayActivity pay = Robolectric.buildActivity(DialogChoosePayActivity.class, plans).setup().get();
        tap(pay, R.id.ay_found_close_iv);
        mainScreen.resume();
        assertTrue(shownTab(main) instanceof IndexFragment);

        // Once the user is paid, a second tap sends a second UserRead/vip request and shows
        // ReleaseFragment. Over both taps CheckMoney/v3 went out only once, and nothing was
        // started.
        server.setPaid(uid, true);
        tapTab(main, 2);
        waitUntil(() -> server.requests("UserRead/vip").size() == 2);
        waitUntil(() -> shownTab(main) instanceof ReleaseFragment);
        assertEquals(1, server.requests("CheckMoney/v3").size());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionIsOfferedAndOpensItsDownload() {
        // Seeds the record that index/getVersion returns; its url becomes the download intent's
        // data.
        server.addRecord("versions", Map.of("type", "1", "version", "1.0.19", "isShow", "1",
                "url", "http://download.example/brivotor-1.0.19.apk"));
        MainActivity main = startApp();
        // The offer appears only after that request answers, so the test polls for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(withText(offer.getWindow().getDecorView(), "发现新版本，是否需要更新") != null);
        assertEquals("2", server.requests("index/getVersion").get(0).get("status"));
        tap(offer.findViewById(R.id.dialog_positive));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example/brivotor-1.0.19.apk", download.getDataString());
    }
}
