/*
 * Checks the points page. It lists the user's integral records under a header total and colours
 * each entry by whether it was earned or spent, and a pull-down reloads the first page instead of
 * adding to the list.
 */
package com.brivotor.activity.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.MinePagesTestBase;
import com.brivotor.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MyIntegralActivityTest extends MinePagesTestBase {

    @Test
    public void showsThePointsInAllAndEachEarnedOrSpentEntry() {
        String uid = logIn();
        // points earned by reading and spent in the shop, as those parts would have recorded them
        server.addRecord("integral", record("uid", uid, "type_status", "1", "type_text", "阅读文章",
                "add_time", "2026-01-05", "integral", "5"));
        server.addRecord("integral", record("uid", uid, "type_status", "2", "type_text", "积分兑换",
                "add_time", "2026-01-06", "integral", "3"));
        MyIntegralActivity points = start(MyIntegralActivity.class);
        RecyclerView list = points.findViewById(R.id.rv_jifen);
        // The adapter's count reaching 2 shows both records arrived, and idle then lets the rows
        // be laid out so findViewByPosition can return them.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        idle();

        // The header reads 2 when the records are one earned entry of 5 and one spent entry of 3.
        assertEquals("2", text(points, R.id.tv_jifen));
        View earned = list.getLayoutManager().findViewByPosition(0);
        assertEquals("阅读文章", text(earned, R.id.tv_name));
        // A type_status 1 entry uses #F64C67 and a type_status 2 entry #555555. The spent entry
        // shows its points as 3, with no sign added.
        assertEquals(Color.parseColor("#F64C67"), ((TextView) earned.findViewById(R.id.tv_jifen)).getCurrentTextColor());
        View spent = list.getLayoutManager().findViewByPosition(1);
        assertEquals(Color.parseColor("#555555"), ((TextView) spent.findViewById(R.id.tv_jifen)).getCurrentTextColor());
        assertEquals("3", text(spent, R.id.tv_jifen));
    }

    @Test
    public void aPullDownReloadsTheFirstPageInsteadOfAppending() {
        String uid = logIn();
        server.addRecord("integral", record("uid", uid, "type_status", "1", "type_text", "签到", "integral", "1"));
        MyIntegralActivity points = start(MyIntegralActivity.class);
        RecyclerView list = points.findViewById(R.id.rv_jifen);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The drag sends a second getIntegralRecord request asking for page 1. The list still
        // holds one item afterwards, so the reload replaced the rows rather than appending them.
        drag(points.findViewById(R.id.refreshLayout), 10, 400);
        waitUntil(() -> server.requests("Member/getIntegralRecord").size() == 2);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1", server.requests("Member/getIntegralRecord").get(1).get("page"));
    }
}
