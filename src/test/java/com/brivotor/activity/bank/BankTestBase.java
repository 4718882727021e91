package com.brivotor.activity.bank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.talvalia.smile.internet.user_interface.xCallback;
import com.talvalia.smile.internet.user_method.CallServer;
import com.talvalia.smile.utils.SPrefUtil;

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
        registerUser("13800138000", "secret1");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.ay_login_name_et, "13800138000");
        type(login, R.id.ay_login_pwd_et, "secret1");
        ((CheckBox) login.findViewById(R.id.cb_xieyi)).setChecked(true);
        tap(login, R.id.ay_login_login_tv);
        waitUntil(login::isFinishing);
        return SPrefUtil.Function.getData("U_UID", "");
    }

    /** Posts what a screen posts, and waits for the answer. */
    protected static void call(String endpoint, Object param) {
        final boolean[] done = {false};
        CallServer.Post(endpoint, param, Object.class, new xCallback() {
            public void onStart(String tag) {
            }

            public void onSuccess(String tag, Object bean) {
            }

            public void onError(String tag) {
            }

            public void onFinished(String tag) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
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
