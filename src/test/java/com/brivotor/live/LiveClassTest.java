/*
 * Covers the live-class room list: a paid member opens it from the main menu's live tile, sees two
 * rooms and entering the live one stores its pull URL though the stream can't start; a room not
 * yet live is refused; a non-member is sent through the plan picker to the payment screen; and a
 * failed refresh stops its spinner. rooms() waits until the adapter holds both rooms and idles so
 * their view holders exist before row() and tapRoom() look them up by adapter position.
 */
package com.brivotor.live;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivotor.R;
import com.brivotor.activity.MainActivity;
import com.brivotor.wxapi.PayTestBase;
import com.brivotor.wxapi.WXPayEntryActivity;
import com.talvalia.smile.base.android.KingApplication;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LiveClassTest extends PayTestBase {

    /**
     * findViewHolderForAdapterPosition returns null for rows not yet laid out, so idle() after the
     * count wait lets the RecyclerView bind both rows first.
     */
    private static RecyclerView rooms(RoomListActivity list) {
        RecyclerView rooms = list.findViewById(R.id.recycler_view);
        waitUntil(() -> rooms.getAdapter().getItemCount() == 2);
        idle();
        return rooms;
    }

    private static String row(RecyclerView rooms, int position, int id) {
        return ((TextView) rooms.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void tapRoom(RecyclerView rooms, int position) {
        assertTrue(rooms.findViewHolderForAdapterPosition(position).itemView.performClick());
        idle();
    }

    @Test
    public void aMemberOpensTheLiveTileAndJoinsALiveRoomWhereNothingStreams() {
        // logIn returns the user's id, which setPaid takes to mark that user as a member.
        server.setPaid(logIn(), true);
        MainActivity main = launch();
        // Cell 4 of the menu grid is the live tile; it first reads the VIP state with type 66
        // before opening the room list.
        tapCell(main, R.id.ft_menu_grid_gv, 4);
        waitForAnswer("UserRead/vip");
        assertEquals("66", server.requests("UserRead/vip").get(0).get("type"));
        RecyclerView rooms = rooms(next(main, RoomListActivity.class));
        assertEquals(List.of("二级建造师 建设工程法规 串讲", "未开始"), List.of(row(rooms, 0, R.id.v_name), row(rooms, 0, R.id.tv_live)));
        assertEquals(List.of("一级造价师 案例分析 直播答疑", "观看直播"), List.of(row(rooms, 1, R.id.v_name), row(rooms, 1, R.id.tv_live)));

        tapRoom(rooms, 1);
        waitForToast("直播服务不可用，无法进入直播间");
        // The most recent liveList request must name room 2, the one tapped.
        assertEquals("2", server.requests("Live/liveList").get(server.requests("Live/liveList").size() - 1).get("id"));
        // The pull URL is saved to preferences under videoPlay even though the live service then
        // reports itself unavailable.
        assertEquals("http://live.example/pull/room2.flv",
                SharedPreferencesUtil.getString(KingApplication.getAppContext(), "videoPlay", ""));
    }

    @Test
    public void aRoomNotYetLiveCantBeWatchedAndANonMemberIsOfferedThePlans() {
        String uid = logIn();
        server.setPaid(uid, true);
        RoomListActivity list = start(RoomListActivity.class);
        RecyclerView rooms = rooms(list);
        tapRoom(rooms, 0);
        waitForToast("暂时无法观看");

        // Membership is withdrawn mid-test, so the next tap checks payment with type 12 and opens
        // the plan picker instead of the room.
        server.setPaid(uid, false);
        tapRoom(rooms, 1);
        waitForAnswer("CheckMoney/v3");
        assertEquals("12", server.requests("CheckMoney/v3").get(0).get("type"));
        LiveDialogChoosePayActivity plans = next(list, LiveDialogChoosePayActivity.class);
        assertEquals("6个月会员", cell(plans, R.id.ay_found_grid_gv, 3, R.id.item_pay_day_tv));
        tapCell(plans, R.id.ay_found_grid_gv, 3);
        tap(plans, R.id.ay_found_commit_tv);
        // Committing without the agreement box ticked only toasts; imgBtn ticks it so the second
        // commit opens payment, where the 6-month plan costs 60.00.
        waitForToast("请先勾选会员服务协议");
        tap(plans, R.id.imgBtn);
        tap(plans, R.id.ay_found_commit_tv);
        WXPayEntryActivity pay = next(plans, WXPayEntryActivity.class);
        assertEquals("60.00", shown(pay, R.id.ay_pay_count_tv));
    }

    @Test
    public void aPullToRefreshWithoutNetworkStopsItsSpinnerAndSaysSo() {
        logIn();
        RoomListActivity list = start(RoomListActivity.class);
        rooms(list);
        // With the server stopped the refresh request fails, which must both toast and turn the
        // spinner off.
        server.stop();
        SwipeRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        // Setting refreshing by hand first makes the final isRefreshing check meaningful, since
        // calling onRefresh directly does not start the spinner.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitForToast("请求异常");
        assertFalse(refresh.isRefreshing());
    }
}
