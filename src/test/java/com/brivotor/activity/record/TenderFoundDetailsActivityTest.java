/*
 * Checks the details screen of the information item whose id is left under TENDER_ID. It covers
 * the item's text, its comments loaded ten at a time, and replies. Comments are seeded straight
 * into the server's comments table by comment. A pull-up is produced with real touch events
 * through drag.
 */
package com.brivotor.activity.record;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.talvalia.smile.widget.Refreshview.XScrollView;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class TenderFoundDetailsActivityTest extends AppTestBase {

    /**
     * Seeds one comment on item 1: pid 0 marks a top-level comment, and any other pid names the
     * comment replied to. post_time cycles through the days: id 1 gives 2026-11-02, id 9 gives
     * 2026-11-01, and id 12 gives 2026-11-04.
     */
    private void comment(String id, String pid, String user, String text) {
        server.addRecord("comments", Map.of("id", id, "tid", "1", "uid", "9" + id, "pid", pid, "username", user,
                "puname", "张工", "headimg", "http://img.example/head.png", "content", text, "post_time", "2026-11-0" + (Integer.parseInt(id) % 9 + 1)));
    }

    /** Opens the item FoundFragment hands on as TENDER_ID. */
    private TenderFoundDetailsActivity openItem() {
        KingApplication.getDataManager().putData("TENDER_ID", "1");
        return start(TenderFoundDetailsActivity.class);
    }

    /**
     * Same as the helper in TenderActivityTest, but for a ListView.
     */
    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void anInformationItemShowsWithItsComments() {
        comment("1", "0", "张工", "整治很有必要");
        comment("2", "1", "李工", "同意");
        TenderFoundDetailsActivity item = openItem();
        ListView comments = item.findViewById(R.id.ay_purchase_list_lv);
        TextView title = item.findViewById(R.id.ay_purchase_title_tv);
        // Waits for both the comments and the item's own text, since they load independently.
        waitUntil(() -> comments.getChildCount() == 2 && title.getText().length() > 0);
        assertEquals("新闻动态", ((TextView) item.findViewById(R.id.com_title)).getText().toString());
        assertEquals("建筑施工安全生产专项整治行动启动", ((TextView) item.findViewById(R.id.ay_purchase_title_tv)).getText().toString());
        assertEquals("2026-11-03", ((TextView) item.findViewById(R.id.ay_purchase_time_tv)).getText().toString());
        assertEquals("即日起开展为期三个月的建筑施工安全生产专项整治行动。",
                ((TextView) item.findViewById(R.id.ay_purchase_web_tv)).getText().toString().trim());
        assertEquals("2", ((TextView) item.findViewById(R.id.ay_purchase_count_tv)).getText().toString());
        assertEquals("张工", rowText(comments, 0, R.id.item_tender_name_tv));
        assertEquals("整治很有必要", rowText(comments, 0, R.id.item_tender_content_tv));
        // A reply is labelled @Ta followed by the replied user's name, taken from puname.
        assertEquals("@Ta张工", rowText(comments, 1, R.id.item_tender_name_tv));
    }

    @Test
    public void aFullPageOfCommentsLetsAPullUpLoadTheNext() {
        for (int i = 1; i <= 12; i++) {
            comment(String.valueOf(i), "0", "用户" + i, "评论" + i);
        }
        TenderFoundDetailsActivity item = openItem();
        ListView comments = item.findViewById(R.id.ay_purchase_list_lv);
        // Ten rows make one full page of the twelve seeded comments.
        waitUntil(() -> comments.getChildCount() == 10);

        XScrollView scroll = item.findViewById(R.id.ay_purchase_scoll_sv);
        // Scrolled to the bottom and idled first, so the refresh view takes the upward drag as a
        // pull-up.
        scroll.fullScroll(View.FOCUS_DOWN);
        idle();
        // The finger moves from y 400 up to y 100.
        drag(item.findViewById(R.id.ay_purchase_refresh_rv), 400, 100);
        waitUntil(() -> comments.getChildCount() == 12);
        assertEquals("2", server.requests("CommentList/v1/").get(1).get("page"));
        assertEquals("评论12", rowText(comments, 11, R.id.item_tender_content_tv));
    }

    @Test
    public void aCommentSentAfterAReplyAnswersNoComment() {
        logIn("13800138000");
        comment("1", "0", "张工", "整治很有必要");
        TenderFoundDetailsActivity item = openItem();
        ListView comments = item.findViewById(R.id.ay_purchase_list_lv);
        waitUntil(() -> comments.getChildCount() == 1);
        comments.getChildAt(0).findViewById(R.id.item_tender_ping_tv).performClick();
        type(item, R.id.ay_purchase_content_et, "同意");
        tap(item, R.id.ay_purchase_send_tv);
        waitUntil(() -> comments.getChildCount() == 2);
        type(item, R.id.ay_purchase_content_et, "何时结束");
        tap(item, R.id.ay_purchase_send_tv);
        waitUntil(() -> comments.getChildCount() == 3);
        // The first send followed a tap on comment 1's reply button and went out with pid 1. The
        // second, made without a new tap, went out with pid 0, so the reply target is used only
        // once.
        assertEquals("1", server.requests("ReplyComment/v1/").get(0).get("pid"));
        assertEquals("0", server.requests("ReplyComment/v1/").get(1).get("pid"));
    }

    /** A finger put down at fromY, moved in steps to toY and lifted. */
    private static void drag(XRefreshView view, float fromY, float toY) {
        // Twelve events: a down at fromY, ten moves that reach toY at step 10, and an up at toY.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Step i lands i tenths of the way to toY: from 400 to 100, step 3 is at 310, and min
            // keeps step 11 at toY.
            float y = i == 0 ? fromY : fromY + (toY - fromY) * Math.min(i, 10) / 10;
            long now = SystemClock.uptimeMillis();
            // x stays at 100; only y changes.
            MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }
}
