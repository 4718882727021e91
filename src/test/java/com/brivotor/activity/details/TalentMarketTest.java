/*
 * Checks the talent market screens. Each test seeds part-time profile records into the base
 * class's server, starts a market list, waits for the rows the app loads, then taps a row and
 * checks the details activity it opens. It covers the constructor, eight-posts, special-workers
 * and engineer markets, filtering by level and then by city, a picture tap that arrives before the
 * profile has loaded, and paging with pull-up and pull-down. Every assertion follows a waitUntil
 * or idle because rows and detail fields fill in only after the app's requests are answered.
 */
package com.brivotor.activity.details;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.brivotor.R;
import com.brivotor.activity.MarketTestBase;
import com.brivotor.activity.constructor.ConstructorMarketActivity;
import com.brivotor.activity.eight.EightMartActivity;
import com.brivotor.activity.engineer.EngineerMarkActivity;
import com.brivotor.activity.special.SpecialMarketActivity;
import com.talvalia.smile.widget.Refreshview.XRefreshView;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TalentMarketTest extends MarketTestBase {

    /** A part-time profile as the market's publish form leaves it in the stand-in. */
    private void person(String market, String type, String city, String name, String kind) {
        // Every profile shares these fields apart from the market table, level type, city, name
        // and kind, so tests differ only in what the filters and detail screens read. The usercard
        // URL is what a tap on the front picture later passes as the "image" extra.
        server.addRecord(market, record("type", type, "username", name, "edu", "3", "usercardnum", "340104199001011234",
                "userphone", "13900139000", "useraddress", "长江西路 1 号", "city", city, "profession", "11",
                "ztype", kind, "shebao", "1", "bcard", "1", "isbcart", "2", "results", "住宅项目 3 个", "remark", "周末",
                "parttype", "21", "usercard", "http://img.example/uploads/a.jpg", "parttime", "每周两天", "prices", "300"));
    }

    @Test
    public void theConstructorsMarketListsALevelAndCityAndOpensAPerson() {
        // Two level-2 records in different cities plus one level-1 record let the level filter,
        // and then the city filter, each change the row count.
        person("constru", "1", "340100", "张三", "");
        person("constru", "2", "340100", "李四", "");
        person("constru", "2", "340200", "王五", "");
        ConstructorMarketActivity market = start(ConstructorMarketActivity.class);
        ListView list = market.findViewById(R.id.ay_market_list_lv);
        // The list opens with one row, the level-1 record, so the first level is the filter the
        // market starts with. The content line joins education, profession and price with slashes,
        // giving 本科/建筑工程/300 for this record.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("一级建造师", rowText(list, 0, R.id.item_index_type_tv));
        assertEquals("本科/建筑工程/300", rowText(list, 0, R.id.item_index_content_tv));

        // Choosing the level entry at index 1 brings up the two level-2 records. Choosing 芜湖 then
        // leaves only the record with city 340200.
        choose(market, R.id.ay_market_type_rl, 1);
        waitUntil(() -> list.getChildCount() == 2);
        chooseCity(market, R.id.ay_market_area_ll, "芜湖");
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("芜湖", rowText(list, 0, R.id.item_index_area_tv));
        // The details title follows the chosen level, and the remaining assertions pin how the
        // details page renders the record's coded fields.
        tapRow(list, 0);
        BuildDetailsActivity person = next(market, BuildDetailsActivity.class);
        assertEquals("二级建造师详情", text(person, R.id.com_title));
        waitUntil(() -> text(person, R.id.ay_detail_name_tv).equals("王五"));
        assertEquals("有", text(person, R.id.ay_detail_she_tv));
        assertEquals("否", text(person, R.id.ay_detail_test_tv));
        assertEquals("项目负责人", text(person, R.id.ay_detail_type_tv));
        assertEquals("长江西路 1 号", text(person, R.id.ay_detail_address_tv));
    }

    @Test
    public void aPictureTappedBeforeThePersonArrivesWaitsForIt() {
        person("constru", "1", "340100", "张三", "");
        ConstructorMarketActivity market = start(ConstructorMarketActivity.class);
        ListView list = market.findViewById(R.id.ay_market_list_lv);
        waitUntil(() -> list.getChildCount() == 1);
        tapRow(list, 0);
        // A one-element array lets the lambda hand the opened activity back out, because a plain
        // local assigned inside the lambda would have to be effectively final.
        BuildDetailsActivity[] person = new BuildDetailsActivity[1];
        server.holdAnswers(() -> {
            person[0] = next(market, BuildDetailsActivity.class);
            tap(person[0], R.id.ay_detail_front_iv);
        });
        // The early tap starts nothing. Once the name has arrived, the same tap opens the preview
        // with the record's usercard URL.
        assertNull(shadowOf(person[0]).getNextStartedActivity());
        waitUntil(() -> text(person[0], R.id.ay_detail_name_tv).equals("张三"));
        tap(person[0], R.id.ay_detail_front_iv);
        assertEquals("http://img.example/uploads/a.jpg", shadowOf(person[0]).getNextStartedActivity().getStringExtra("image"));
    }

    @Test
    public void theEightPostsAndSpecialWorkersMarketsOpenTheirPeople() {
        // These records leave type empty and set the kind field instead, and the eight-posts and
        // special-workers markets show that kind as the row's type label.
        person("eightmem", "", "340100", "赵六", "33");
        EightMartActivity eight = start(EightMartActivity.class);
        ListView posts = eight.findViewById(R.id.ay_market_list_lv);
        waitUntil(() -> posts.getChildCount() == 1);
        assertEquals("安全员", rowText(posts, 0, R.id.item_index_type_tv));
        tapRow(posts, 0);
        EightDetailsActivity post = next(eight, EightDetailsActivity.class);
        waitUntil(() -> text(post, R.id.ay_unit_name_tv).equals("赵六"));

        // This record is seeded before SpecialMarketActivity starts, so it is in the techno table
        // when that market makes its first request.
        person("techno", "", "340300", "钱七", "72");
        SpecialMarketActivity special = start(SpecialMarketActivity.class);
        ListView workers = special.findViewById(R.id.ay_market_list_lv);
        waitUntil(() -> workers.getChildCount() == 1);
        assertEquals("建筑架子工", rowText(workers, 0, R.id.item_index_type_tv));
        assertEquals("蚌埠", rowText(workers, 0, R.id.item_index_area_tv));
        tapRow(workers, 0);
        VeryDetailsActivity worker = next(special, VeryDetailsActivity.class);
        waitUntil(() -> text(worker, R.id.ay_unit_name_tv).equals("钱七"));
        assertEquals("每周两天", text(worker, R.id.ay_unit_time_tv));
    }

    @Test
    public void theEngineersMarketLoadsTheNextPageAndRefreshesFromTheFirst() {
        // Twelve level-2 engineers are more than one page. The first request shows ten rows, and
        // the pull-up asks for page 2, which brings the other two, giving 12.
        for (int i = 1; i <= 12; i++) {
            person("engineer", "2", "340100", "工程师" + i, "");
        }
        EngineerMarkActivity market = start(EngineerMarkActivity.class);
        ListView list = market.findViewById(R.id.ay_market_list_lv);
        waitUntil(() -> list.getCount() == 10);
        XRefreshView refresh = market.findViewById(R.id.ay_market_refresh_rv);
        pullUp(refresh, list);
        waitUntil(() -> list.getCount() == 12);
        assertEquals("2", server.requests("EngineerList/v1/").get(1).get("page"));

        // The list is scrolled back to the top so the pull-down begins there. The third request
        // asks for page 1 again, and the list drops back to ten rows, showing that a refresh
        // replaces the rows rather than appending.
        list.setSelection(0);
        idle();
        pullDown(refresh);
        // One second of idle main-looper time lets delayed work from the refresh gesture run
        // before the request count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> server.requests("EngineerList/v1/").size() == 3);
        assertEquals("1", server.requests("EngineerList/v1/").get(2).get("page"));
        waitUntil(() -> list.getCount() == 10);
    }

    /**
     * Sends a down, ten moves and an up at x 100. The down is at y 100, moves 1 to 10 step y by 30
     * up to 400, and the up also uses min(11, 10), so it lands at 400 too: a 300-pixel drag. It
     * then idles so the refresh callback can run.
     */
    private static void pullDown(XRefreshView refresh) {
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, 100, 100 + 300f * Math.min(i, 10) / 10, 0);
            refresh.dispatchTouchEvent(event);
            // recycle returns each obtained event to MotionEvent's pool once it has been
            // dispatched.
            event.recycle();
        }
        idle();
    }
}
