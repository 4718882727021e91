/*
 * Feeds a ViewPager2 from a list of fragments that are already built, with page n showing the
 * list's n-th fragment.
 */
package com.brivotor.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a ViewPager2, one for each fragment of the list, in its order.
 */
public class BaseFragmentAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public BaseFragmentAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance held in the list rather than creating one, so page order and count
        // follow the list as it was given.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
