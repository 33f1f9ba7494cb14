/*
 * Supplies a fixed list of fragments to a ViewPager, one page per list entry, with only the
 * visible page resumed.
 */
package com.calriro.knowshow.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 描述: ViewPager适配器
 */
public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<Fragment> homeFragments;

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> homeFragments) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at most STARTED, so only
        // the shown page runs its onResume work.
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is kept by reference, not copied, and getCount and getItem read it live, so
        // changes to it change what the pager sees.
        this.homeFragments = homeFragments;

    }

    @Override
    public Fragment getItem(int position) {

        return homeFragments.get(position);
    }

    @Override
    public int getCount() {
        return homeFragments.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }
}
