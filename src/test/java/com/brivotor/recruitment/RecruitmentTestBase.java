package com.brivotor.recruitment;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.talvalia.smile.utils.ToastUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * What the recruitment tests share: a logged-in user, postings made through the stand-in as the
 * publish forms make them, the board's pages, their rows and the pickers.
 */
public abstract class RecruitmentTestBase extends AppTestBase {

    /** A test starts a while after the last one's toasts (ToastUtil shows one a second). */
    @Before
    public void forgetLastToast() {
        ReflectionHelpers.setStaticField(ToastUtil.class, "lastToastTime", 0L);
    }


    /** Sends Job/addData with the param as the logged-in user's publish form does. */
    protected void publish(Object param) {
        post("Job/addData", param);
    }

    /** The page at the position of the screen's pager. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F page(FragmentActivity screen, int position) {
        return (F) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_recruitment + ":" + position);
    }

    protected static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_list);
    }

    /** The texts of the view with the id in the list's laid-out rows, top down. */
    protected static List<String> rows(RecyclerView list, int id) {
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Waits until the list's rows show exactly these texts in the view with the id. */
    protected static void waitForRows(RecyclerView list, int id, String... texts) {
        waitUntil(() -> rows(list, id).equals(List.of(texts)));
    }

    /** Taps the list's row at the position. */
    protected static void tapRow(RecyclerView list, int position) {
        assertTrue(list.getChildAt(position).performClick());
        idle();
    }

    /** A finger put down on the view at fromY, moved in steps to toY, then lifted. */
    protected static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    /** Taps the view until the options picker it opens shows (a picker waits for its data). */
    protected static void openOptionsPicker(View field) {
        Dialog before = ShadowDialog.getLatestDialog();
        waitUntil(() -> {
            field.performClick();
            idle();
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown != before && shown.isShowing();
        });
    }

    /** Turns the shown options picker's wheels to the rows, one wheel after the other, and taps "确定". */
    protected static void chooseOptions(int... rows) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < rows.length; i++) {
            ReflectionHelpers.callInstanceMethod(wheels.get(i), "setValueInternal",
                    ClassParameter.from(int.class, rows[i]), ClassParameter.from(boolean.class, true));
        }
        List<TextView> texts = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), TextView.class, texts);
        for (TextView text : texts) {
            if (text.getText().toString().equals("确定")) {
                assertTrue(text.performClick());
            }
        }
        idle();
    }

    /** Taps the view until the wheel picker it opens shows (a picker waits for its data). */
    protected static void openWheelPicker(Activity screen, View field) {
        waitUntil(() -> {
            field.performClick();
            idle();
            return screen.findViewById(R.id.number) != null;
        });
    }

    /** Drags the shown wheel picker (TextPickerView and its kind) by rows and taps its submit. */
    protected static void chooseOnWheel(Activity screen, int rows) {
        View wheel = screen.findViewById(R.id.number);
        float y = 300;
        float dy = rows * screen.getResources().getDimension(R.dimen.picker_item_height);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y - dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y - dy, 0));
        assertTrue(screen.findViewById(R.id.btnSubmit).performClick());
        idle();
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen's own title (the layers under it have title bars of their own). */
    protected static String title(Activity screen) {
        return ((TextView) screen.findViewById(android.R.id.content).findViewById(R.id.com_title)).getText().toString();
    }
}
