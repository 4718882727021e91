/*
 * Follows the question bank's category drill-down from a first-level tile to the choice of exam.
 * The first level's id and name are put in KingApplication's data manager, as the bank home would.
 * BankSecondActivity then fetches that level's subcategories with Topic/getTopicCategory. Tapping
 * a subcategory starts another BankSecondActivity for it; that one finds nothing under 1161,
 * finishes, and starts ChooseExamActivity. The choice screen's mock and sequential tiles start
 * ExerciseTopicNormalActivity with state 0 and 1 respectively.
 */
package com.brivotor.activity.bank;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.activity.home.ChooseExamActivity;
import com.talvalia.smile.base.android.KingApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankSecondActivityTest extends BankTestBase {

    @Test
    public void aCategoryWithoutSubcategoriesLeadsToTheChoiceOfExam() {
        logIn();
        // as the bank home's 二级建造师 tile hands it over
        KingApplication.getDataManager().putData("BANK_FIRST_ID", "116");
        KingApplication.getDataManager().putData("BANK_FIRST_NAME", "二级建造师");
        BankSecondActivity second = start(BankSecondActivity.class);
        RecyclerView list = second.findViewById(R.id.recycler_bank_type);
        // The list is filled from the network reply; category 116 has two subcategories.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("二级建造师", ((TextView) second.findViewById(R.id.com_title)).getText().toString());
        assertEquals("116", server.requests("Topic/getTopicCategory").get(0).get("superior_id"));

        row(list, 0).performClick();
        BankSecondActivity sub = next(second, BankSecondActivity.class);
        // The second level finishes itself once its own request shows no subcategories under 1161.
        waitUntil(sub::isFinishing);
        assertEquals("1161", server.requests("Topic/getTopicCategory").get(1).get("superior_id"));

        // The activity is read from what sub started, not from what second started.
        ChooseExamActivity choose = next(sub, ChooseExamActivity.class);
        tap(choose, R.id.imgMock);
        Intent exam = shadowOf(choose).getNextStartedActivity();
        assertEquals(ExerciseTopicNormalActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("1161", exam.getStringExtra("id"));
        assertEquals("建设工程施工管理", exam.getStringExtra("title"));
        assertEquals("1", exam.getStringExtra("type"));
        assertEquals(0, exam.getIntExtra("state", -1));
        // Each getNextStartedActivity call takes the intent off the queue, so this reads the
        // intent the sequential tile started.
        tap(choose, R.id.imgSequential);
        assertEquals(1, shadowOf(choose).getNextStartedActivity().getIntExtra("state", -1));
        // The first level's list is still laid out behind the screens started from it.
        assertTrue(((TextView) list.getLayoutManager().findViewByPosition(0)).getText().toString().contains("施工管理"));
    }
}
