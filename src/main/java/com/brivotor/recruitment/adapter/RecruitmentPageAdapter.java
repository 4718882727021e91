/*
 * Maps each page position to a newly made fragment and reads the page count and titles from the
 * given array. FragmentPagerAdapter calls getItem only for a page it has not yet attached.
 */
package com.brivotor.recruitment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brivotor.recruitment.fragment.JobSearchFragment;
import com.brivotor.recruitment.fragment.JoinUsFragment;
import com.brivotor.recruitment.fragment.SearchProjectFragment;

/**
 * The board's four pages under the titles given: job seekers, jobs, projects ("3"), teams ("4").
 */
public class RecruitmentPageAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public RecruitmentPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        // Keeps the caller's array rather than a copy; a null array fails in getCount.
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new JobSearchFragment();
            case 1:
                return new JoinUsFragment();
            case 2:
                return SearchProjectFragment.newInstance("3");
            // Position 3 and any higher position land here, so a titles array longer than four
            // repeats the "4" page.
            default:
                return SearchProjectFragment.newInstance("4");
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
