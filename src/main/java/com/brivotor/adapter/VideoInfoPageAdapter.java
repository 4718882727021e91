/*
 * Supplies the course screen's pager. Position 0 is the introduction fragment and every other
 * position gets a lessons fragment. The page count and tab labels both come from the titles array,
 * so two titles give the two tabs.
 */
package com.brivotor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brivotor.activity.course.CourseIntroductionFragment;
import com.brivotor.activity.course.ListenFragment;

/**
 * The course screen's two tabs, titled by the titles given: the introduction, then the lessons.
 */
public class VideoInfoPageAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public VideoInfoPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new CourseIntroductionFragment();
        }
        // Any position other than 0 lands here.
        return new ListenFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
