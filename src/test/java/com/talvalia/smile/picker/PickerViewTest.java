/*
 * Shows the library's text and number wheel pickers inside a bare activity, drags the wheel with
 * synthetic touches, and presses submit or cancel. Picked values pile up in one list across
 * repeated show calls. A picker's views are found through the activity by id, so after dismissal
 * they are looked for as absent.
 */
package com.talvalia.smile.picker;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talvalia.smile.R;
import com.talvalia.smile.picker.view.NumberPickView;
import com.talvalia.smile.picker.view.TextPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {
    private Activity activity;
    /**
     * Collects each value a listener reports, in order, across all shows within a test.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void startScreen() {
        // A plain activity with no layout of its own; the picker adds its views into it on show.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Drags the shown wheel by rows (above 0: the finger moves up, bringing later rows). */
    private void drag(float rows) {
        // Row height comes from picker_item_height. With rows = 1 and height h, the finger goes
        // 300, then 300 − h/2, then 300 − h, so it ends one row higher.
        View wheel = activity.findViewById(R.id.number);
        float y = 300, dy = rows * activity.getResources().getDimension(R.dimen.picker_item_height);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y - dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y - dy, 0));
    }

    @Test
    public void textPickerSubmitsTheRowDraggedToTheMiddleAndStopsAtTheLast() {
        TextPickerView picker = new TextPickerView(activity, new String[]{"男", "女", "保密"});
        // Not cyclic, so dragging past the end stops at the last row instead of wrapping.
        picker.setCyclic(false);
        picker.setOnTextSelectListener(picked::add);
        picker.show();
        assertNotNull(activity.findViewById(R.id.outmost_container));

        // One row up from the first entry puts the second entry in the middle, which submit
        // reports.
        drag(1);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(Arrays.asList("女"), picked);
        assertNull("dismissed", activity.findViewById(R.id.outmost_container));

        picker.show();
        // Five rows is more than the list holds, so the non-cyclic wheel stops at the last entry.
        drag(5);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(Arrays.asList("女", "保密"), picked);
    }

    @Test
    public void numberPickerRunsOnCyclicallyAndCancelPicksNothing() {
        NumberPickView picker = new NumberPickView(activity, new ArrayList<>(Arrays.asList("1", "2", "3")));
        // Cyclic, so dragging down one row from the first entry wraps round to the last, "3".
        picker.setCyclic(true);
        picker.setOnNumberSelectListener(picked::add);
        picker.show();
        drag(-1);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(Arrays.asList("3"), picked);

        picker.show();
        drag(1);
        // Cancel dismisses the picker without calling the listener, so the list still holds only
        // "3".
        activity.findViewById(R.id.btnCancel).performClick();
        assertEquals(Arrays.asList("3"), picked);
        assertTrue(activity.findViewById(R.id.outmost_container) == null);
    }
}
