/*
 * Checks that the grade screen shows the score, right and wrong counts, time and question total
 * that were put into the shared data manager before the screen starts.
 */
package com.brivotor.activity.bank;

import android.widget.TextView;

import com.brivotor.R;
import com.talvalia.smile.base.android.KingApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TopicGradeActivityTest extends BankTestBase {

    private static String text(TopicGradeActivity grade, int id) {
        return ((TextView) grade.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheScoreHandedOver() {
        // The JSON's corrects 4 and errors 1 come back inside the labels asserted below, "做对4道"
        // and "做错1道", while score 80 is shown bare.
        KingApplication.getDataManager().putData("DRADE_INFO", "{\"score\":80,\"corrects\":4,\"errors\":1}");
        KingApplication.getDataManager().putData("GRADE_TIME", "12:30");
        // The total is stored as the string "5" and shown wrapped as "共5道题".
        KingApplication.getDataManager().putData("GRADE_TOTAL", "5");
        TopicGradeActivity grade = start(TopicGradeActivity.class);
        assertEquals("80", text(grade, R.id.ay_grade_grade_tv));
        assertEquals("做对4道", text(grade, R.id.ay_grade_right_tv));
        assertEquals("做错1道", text(grade, R.id.ay_grade_error_tv));
        assertEquals("12:30", text(grade, R.id.ay_grade_time_tv));
        assertEquals("共5道题", text(grade, R.id.ay_grade_total_tv));
    }
}
