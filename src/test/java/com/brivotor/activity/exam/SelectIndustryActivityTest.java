/*
 * Checks the industry picker. It opens with its first industry highlighted and that industry's job
 * types listed, and tapping another industry loads that industry's job types and moves the
 * highlight to it.
 */
package com.brivotor.activity.exam;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.AppTestBase;
import com.brivotor.R;

import org.junit.Test;

import static com.brivotor.activity.record.TenderActivityTest.rowText;
import static org.junit.Assert.assertEquals;

public class SelectIndustryActivityTest extends AppTestBase {

    @Test
    public void theFirstIndustryIsChosenAndAnotherShowsItsJobTypes() {
        SelectIndustryActivity choose = start(SelectIndustryActivity.class);
        RecyclerView industries = choose.findViewById(R.id.ay_exam_recycler);
        RecyclerView jobs = choose.findViewById(R.id.ay_exam_job_recycler);
        // Both lists fill from exam/cate/ requests, so this wait covers the two industries and the
        // first industry's two job types.
        waitUntil(() -> jobs.getChildCount() == 2 && industries.getChildCount() == 2);
        assertEquals("建筑施工", rowText(industries, 0, R.id.text_title));
        assertEquals("架子工", rowText(jobs, 0, R.id.text_title));
        // #F18A4E marks the chosen industry's title.
        assertEquals(Color.parseColor("#F18A4E"), ((TextView) industries.getChildAt(0).findViewById(R.id.text_title)).getCurrentTextColor());

        industries.getChildAt(1).performClick();
        waitUntil(() -> "高压电工".equals(rowText(jobs, 0, R.id.text_title)));
        assertEquals("低压电工", rowText(jobs, 1, R.id.text_title));
        // The third exam/cate/ request, made after the tap, asks with pid 2.
        assertEquals("2", server.requests("exam/cate/").get(2).get("pid"));
        // idle lets the industry rows rebind, so the old choice turns #6A6D77 and the tapped one
        // #F18A4E.
        idle();
        assertEquals(Color.parseColor("#6A6D77"), ((TextView) industries.getChildAt(0).findViewById(R.id.text_title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#F18A4E"), ((TextView) industries.getChildAt(1).findViewById(R.id.text_title)).getCurrentTextColor());
    }
}
