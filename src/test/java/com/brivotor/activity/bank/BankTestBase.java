package com.brivotor.activity.bank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.talvalia.smile.utils.SPrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
}
