/*
 * Walks the practical exam flow. The start screen opens the exam list, an exam opens the switch
 * screen, chosen switches move from one list to the other, and the operation and tool screens
 * follow. A second test runs the switch screen's thirty-minute countdown on Robolectric's paused
 * main looper and checks that the screen closes at zero. The local next helper builds each
 * following screen from the intent the previous one requested.
 */
package com.brivotor.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.brivotor.activity.now.SecondSimulationActivity;
import com.brivotor.activity.now.StartSimulationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static com.brivotor.activity.record.TenderActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticalExamTest extends AppTestBase {

    /**
     * Builds the screen from the recorded intent, so it keeps extras such as the title the
     * previous screen put there.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void anExamRunsFromItsSwitchesThroughTheOperationToTheSchools() {
        StartSimulationActivity first = start(StartSimulationActivity.class);
        tap(first, R.id.rlMock);
        assertTrue(first.isFinishing());
        SecondSimulationActivity exams = next(first, SecondSimulationActivity.class);
        RecyclerView examList = exams.findViewById(R.id.recycler_bank_type);
        waitUntil(() -> examList.getChildCount() == 2);
        // The exam list is requested with superior_id "100". The switch list below is then
        // requested with superior_id "1".
        assertEquals("100", server.requests("Live/actual/").get(0).get("superior_id"));
        assertEquals("高压电工实操考试", rowText(examList, 0, R.id.item_begin_exam_name_tv));

        examList.getChildAt(0).performClick();
        SelectSwitchActivity switches = next(exams, SelectSwitchActivity.class);
        // The switch screen takes its title from the tapped exam.
        assertEquals("高压电工实操考试", ((TextView) switches.findViewById(R.id.com_title)).getText().toString());
        RecyclerView open = switches.findViewById(R.id.rv_list);
        RecyclerView chosen = switches.findViewById(R.id.rv_list2);
        waitUntil(() -> open.getChildCount() == 3);
        assertEquals("1", server.requests("Live/actualNext/").get(0).get("superior_id"));
        assertTrue(((TextView) switches.findViewById(R.id.tv_time)).getText().toString().startsWith("倒计时"));
        // Tapping the middle open switch moves it: the open list drops from three rows to two, and
        // it becomes the first chosen row.
        open.getChildAt(1).performClick();
        idle();
        assertEquals(2, open.getChildCount());
        assertEquals("拉开隔离开关", rowText(chosen, 0, R.id.tv_title));

        tap(switches, R.id.tv_next);
        OperationActivity operation = next(switches, OperationActivity.class);
        tap(operation, R.id.img1);
        // Tapping img1 swaps its picture to img11.
        assertEquals(R.mipmap.img11, shadowOf(((ImageView) operation.findViewById(R.id.img1)).getDrawable()).getCreatedFromResId());
        tap(operation, R.id.tv_next);
        next(operation, SelectToolActivity.class);
    }

    @Test
    public void theSwitchScreenClosesWhenItsThirtyMinutesAreUp() {
        // Builds the switch screen directly with the title and id extras the exam list would pass.
        Intent intent = new Intent().putExtra("title", "高压电工实操考试").putExtra("id", "1");
        SelectSwitchActivity switches = Robolectric.buildActivity(SelectSwitchActivity.class, intent).setup().get();
        TextView time = switches.findViewById(R.id.tv_time);
        // idleFor advances the paused main looper's clock and runs the countdown's posted ticks.
        // After 29 of the 30 minutes, the label reads 00:59 behind its countdown prefix and the
        // screen is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertEquals("倒计时00:59", time.getText().toString());
        assertFalse(switches.isFinishing());
        // The last minute brings the label to 00:00 without the prefix, and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("00:00", time.getText().toString());
        assertTrue(switches.isFinishing());
    }
}
