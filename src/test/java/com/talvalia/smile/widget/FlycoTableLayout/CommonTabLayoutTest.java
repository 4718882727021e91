/*
 * Builds a CommonTabLayout with three titled tabs and three fragments in a container, and checks
 * what a tap does. A tap only calls the listener (select for a new tab, reselect for the current
 * one). The current tab and fragment change only when the listener calls setCurrentTab, so a tab
 * the listener ignores leaves the first fragment shown.
 */
package com.talvalia.smile.widget.FlycoTableLayout;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talvalia.smile.R;
import com.talvalia.smile.widget.FlycoTableLayout.listener.CustomTabEntity;
import com.talvalia.smile.widget.FlycoTableLayout.listener.OnTabSelectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonTabLayoutTest {

    /**
     * Title-only tab entries; the icons are 0, as the test looks only at titles.
     */
    private static CustomTabEntity tab(final String title) {
        return new CustomTabEntity() {
            public String getTabTitle() {
                return title;
            }

            public int getTabSelectedIcon() {
                return 0;
            }

            public int getTabUnselectedIcon() {
                return 0;
            }
        };
    }

    @Test
    public void tappingATabOnlyTellsTheListenerWhichSelectsItOrNot() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        // The fragments are placed in this container by id, so it needs a generated id before
        // setTabData.
        container.setId(View.generateViewId());
        final CommonTabLayout tabs = new CommonTabLayout(activity);
        root.addView(container);
        root.addView(tabs);
        activity.setContentView(root);
        ArrayList<Fragment> fragments = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment(), new Fragment()));
        final List<String> heard = new ArrayList<>();
        // setTabData adds the fragments to the container, shows the first and hides the rest.
        tabs.setTabData(new ArrayList<>(Arrays.asList(tab("首页"), tab("我的"), tab("会员"))), activity, container.getId(), fragments);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            public void onTabSelect(int position) {
                heard.add("select " + position);
                // Tab 2 is refused on purpose: its tap is heard but the current tab is not
                // changed.
                if (position != 2) {
                    tabs.setCurrentTab(position);
                }
            }

            public void onTabReselect(int position) {
                heard.add("reselect " + position);
            }
        });
        // Idling the main looper runs the pending fragment transactions, so the hidden states can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_tab_title)).getText().toString());
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(1).isHidden());

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tap on tab 2 the current tab is still 0, and the first fragment stays visible.
        assertEquals(0, tabs.getCurrentTab());
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(2).isHidden());

        tabs.getChildAt(1).performClick();
        // The first tap is a select that the listener turns into a switch; the second lands on the
        // now-current tab and is a reselect.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(fragments.get(0).isHidden());
        assertFalse(fragments.get(1).isHidden());
        assertEquals(Arrays.asList("select 2", "select 1", "reselect 1"), heard);
    }
}
