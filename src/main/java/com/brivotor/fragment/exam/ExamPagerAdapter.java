/*
 * Serves a prebuilt list of exam page fragments to a pager through FragmentStatePagerAdapter,
 * indexing straight into the list given to the constructor.
 */
package com.brivotor.fragment.exam;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ExamPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    /**
     * The list is stored as passed, so getCount and getItem see later changes to it.
     */
    private List<ExamPageFragment>myPagerFragmentList;
    public ExamPagerAdapter(Context context, List<ExamPageFragment> data, FragmentManager fm) {
        super(fm);
        mContext = context;
        myPagerFragmentList = data;

    }

    //这里需要return一个List的fragment集合
    @Override
    public Fragment getItem(int position) {
        return myPagerFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return myPagerFragmentList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates to the state adapter, which saves the page's state and removes the fragment.
        super.destroyItem(container, position, object);
    }
}
