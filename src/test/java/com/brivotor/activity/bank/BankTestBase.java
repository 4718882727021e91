package com.brivotor.activity.bank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivotor.AppTestBase;
import com.brivotor.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A registered, logged-in user and the moves of the question bank's screens: the next screen a
 * screen starts, rows of lists, the dialog on top.
 */
public abstract class BankTestBase extends AppTestBase {
    protected static final String CONSTRUCTION = "1161";
    protected static final String LAW = "1162";

    /** Registers a user and logs in on the login screen; answers the user's id. */
    protected String logIn() {
        return logIn("13800138000");
    }

    /** Starts the screen the given one started last, as the host would. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The row of a list at the position, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** The page of a pager whose question starts with the text. */
    protected static View page(ViewPager pager, String question) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.item_layout_title_tv);
            if (title != null && title.getText().toString().startsWith(question)) {
                return pager.getChildAt(i);
            }
        }
        fail("no page of " + question);
        return null;
    }

    /** A page's answer line, or null while it is hidden. */
    protected static String result(View page) {
        TextView result = page.findViewById(R.id.item_layout_result_tv);
        return result.getVisibility() == View.VISIBLE ? result.getText().toString() : null;
    }

    /** The picture an option's image shows. */
    protected static int picture(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
