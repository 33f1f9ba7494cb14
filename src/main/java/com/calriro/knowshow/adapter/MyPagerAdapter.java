/*
 * Gives each page the fragment at its position and the title at the same position in a parallel
 * list. The page count comes from the fragment list alone, so titles needs at least as many
 * entries or getPageTitle throws IndexOutOfBoundsException.
 */
package com.calriro.knowshow.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calriro.knowshow.base.BaseFragment;

import java.util.List;

/**
 * Pages of fragments with titles, for a TabLayout bound through setupWithViewPager.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<BaseFragment> fragments;

    public MyPagerAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        // With this behaviour only the shown page reaches the resumed state; the pages kept beside
        // it stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
