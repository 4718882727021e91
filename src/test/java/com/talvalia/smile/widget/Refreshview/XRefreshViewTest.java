/*
 * Lays out an XRefreshView holding a short XScrollView, so the content sits at both its top and
 * its bottom. The tests drag with synthetic touches and count refresh and load-more callbacks.
 * Each callback fires only once per cycle, until stopRefresh or stopLoadMore resets it.
 * setPullLoadEnable and setLoadComplete decide whether pulling up loads at all.
 */
package com.talvalia.smile.widget.Refreshview;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XRefreshViewTest {
    /**
     * Built, measured and laid out in setUp at 480 × 800, since touch handling needs real sizes.
     */
    private XRefreshView refreshView;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        refreshView = new XRefreshView(context);
        XScrollView content = new XScrollView(context);
        // A 100-pixel child in an 800-pixel view cannot scroll, so pulls at either end reach the
        // refresh view.
        content.addView(new View(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        refreshView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        refreshView.layout(0, 0, 480, 800);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loads++;
            }
        });
    }

    /** A finger put down at fromY and moved in steps to toY, then lifted. */
    private void drag(float fromY, float toY) {
        send(MotionEvent.ACTION_DOWN, fromY);
        for (int i = 1; i <= 10; i++) {
            send(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 10);
        }
        send(MotionEvent.ACTION_UP, toY);
    }

    private void send(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Every event is at x = 240, the middle of the 480-wide view; the event is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, 240, y, 0);
        refreshView.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aPullDownPastTheThresholdRefreshesOnceUntilStopRefresh() {
        // A 50-pixel pull stays below the refresh threshold, while the 600-pixel pulls below pass
        // it.
        drag(100, 150);
        assertEquals("a short pull does not refresh", 0, refreshes);
        drag(100, 700);
        assertEquals(1, refreshes);
        drag(100, 700);
        assertEquals("no second refresh while one runs", 1, refreshes);
        // Ends the running refresh, so the next long pull refreshes again.
        refreshView.stopRefresh();
        drag(100, 700);
        assertEquals(2, refreshes);
    }

    @Test
    public void aPullUpAtTheBottomLoadsMoreWhenEnabledUntilLoadComplete() {
        // A 600-pixel pull up does nothing until pull-load is enabled.
        drag(700, 100);
        assertEquals("pull-load is off until enabled", 0, loads);
        refreshView.setPullLoadEnable(true);
        drag(700, 100);
        assertEquals(1, loads);
        refreshView.stopLoadMore();
        // After the load ends and is marked complete, further pull-ups load nothing.
        refreshView.setLoadComplete(true);
        drag(700, 100);
        assertEquals("nothing left to load", 1, loads);
        assertEquals(0, refreshes);
    }
}
