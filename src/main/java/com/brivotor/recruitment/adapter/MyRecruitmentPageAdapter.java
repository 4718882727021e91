/*
 * Maps each page position to a newly made fragment and takes the page count and titles from the
 * given array. FragmentPagerAdapter calls getItem only for a page it has not yet attached.
 */
package com.brivotor.recruitment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brivotor.recruitment.fragment.MyJobSearchFragment;
import com.brivotor.recruitment.fragment.MyJoinUsFragment;
import com.brivotor.recruitment.fragment.MySearchProjectFragment;

/**
 * The user's own postings in the board's four pages, under the titles given.
 */
public class MyRecruitmentPageAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public MyRecruitmentPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        // Keeps the caller's array rather than a copy; a null array fails in getCount.
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MyJobSearchFragment();
            case 1:
                return new MyJoinUsFragment();
            case 2:
                return MySearchProjectFragment.newInstance("3");
            // Position 3 and any higher position land here, so a titles array longer than four
            // repeats the "4" page.
            default:
                return MySearchProjectFragment.newInstance("4");
        }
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
