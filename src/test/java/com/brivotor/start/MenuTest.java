/*
 * Checks the home menu grid of eight tiles behind its login and membership checks. A guest is sent
 * to login from every tile, before any membership request is made. A logged-in user opens most
 * tiles directly, and the web tiles set WEB_TITLE and WEB_URL for the page they open. The question
 * bank and live tiles ask the server about membership. A non-member gets the pay dialog, and a
 * member the tile's screen. tapTile finds a tile by its label among the grid's laid-out children
 * and returns the screen it starts.
 */
package com.brivotor.start;

import android.widget.AdapterView;
import android.widget.TextView;

import com.brivotor.MyCertificateActivity;
import com.brivotor.R;
import com.brivotor.activity.ExameWebDetailsActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.MainActivity;
import com.brivotor.activity.SelectToolActivity;
import com.brivotor.activity.bank.BankSubjectActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.live.RoomListActivity;
import com.brivotor.recruitment.activity.RecruitmentActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's menu tiles, behind the login and member checks the code has. */
public class MenuTest extends StartTestBase {
    private static final List<String> TILES = List.of("报名", "线上学习", "题库宝典", "培训考试通知", "直播课堂",
            "证书下载及查询", "就业", "我的证书");

    /** Taps the tile that shows the name; answers the screen it starts, once one starts. */
    private static String tapTile(MainActivity main, String name) {
        AdapterView<?> grid = main.findViewById(R.id.ft_menu_grid_gv);
        // Only the tiles the grid has laid out as children are searched, so a tile off screen
        // counts as missing.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.item_menu_name_tv)).getText().toString())) {
                // performItemClick returns true only if an item click listener handled the tap.
                assertTrue(grid.performItemClick(grid.getChildAt(i), i, i));
                // Runs the pending main-looper work before waiting for the next screen.
                idle();
                waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
                return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void everyTileSendsAGuestToLogin() {
        MainActivity main = startApp();
        AdapterView<?> grid = main.findViewById(R.id.ft_menu_grid_gv);
        assertEquals(8, grid.getChildCount()); // after the code's 2026-12-01 switch 就业 replaces 网课视频
        for (String tile : TILES) {
            // The tile name is the assertion message, so a failure names the tile.
            assertEquals(tile, LoginActivity.class.getName(), tapTile(main, tile));
        }
        // The login check comes first, so a guest never triggers a membership request.
        assertTrue(server.requests("UserRead/vip").isEmpty());
    }

    @Test
    public void aLoggedInUserReachesTheTilesWithoutAMemberCheck() {
        logIn();
        MainActivity main = startApp();
        assertEquals(SelectToolActivity.class.getName(), tapTile(main, "报名"));
        assertEquals(RecruitmentActivity.class.getName(), tapTile(main, "就业"));
        assertEquals(MyCertificateActivity.class.getName(), tapTile(main, "我的证书"));
        assertEquals(ExameWebDetailsActivity.class.getName(), tapTile(main, "线上学习"));
        assertEquals("线上学习", kingData.getData("WEB_TITLE", ""));
        assertEquals(ExameWebDetailsActivity.class.getName(), tapTile(main, "培训考试通知"));
        // The notices page address ends with the user's token as its last parameter.
        assertTrue(kingData.getData("WEB_URL", "").startsWith("http://api2.service-one.example/web/index.html#/?tab=3&token="));
        assertEquals(ExameWebDetailsActivity.class.getName(), tapTile(main, "证书下载及查询"));
        assertEquals("证书下载及查询", kingData.getData("WEB_TITLE", ""));
        assertTrue(server.requests("UserRead/vip").isEmpty());
    }

    @Test
    public void theBankAndLiveTilesAskANonMemberToPayAndOpenForAMember() {
        String uid = logIn();
        MainActivity main = startApp();
        assertEquals(DialogChoosePayActivity.class.getName(), tapTile(main, "题库宝典"));
        // Each gated tile sends its own type in the membership request: 8 for the question bank,
        // and 66 for live classes below.
        assertEquals("8", server.requests("UserRead/vip").get(0).get("type"));
        assertEquals("12", server.requests("CheckMoney/v3").get(0).get("type"));
        assertEquals("开通会员", kingData.getData("ALL_DIALOG_TITLE", ""));
        assertEquals(DialogChoosePayActivity.class.getName(), tapTile(main, "直播课堂"));
        assertEquals("66", server.requests("UserRead/vip").get(1).get("type"));

        server.setPaid(uid, true);
        assertEquals(BankSubjectActivity.class.getName(), tapTile(main, "题库宝典"));
        assertEquals(RoomListActivity.class.getName(), tapTile(main, "直播课堂"));
        assertEquals(2, server.requests("CheckMoney/v3").size());
    }
}
