/*
 * Serves pages from a fixed fragment list passed in by the caller. Position n returns the nth
 * fragment, and the page count is the list size. The Context argument is not kept.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over a ready list of fragments, one page each. It keeps no fragment beyond its own
 * list, so a new adapter set on the same pager (the level test, once per level) shows its own
 * fragments rather than the earlier adapter's pages at the same positions.
 */
public class HomePageAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public HomePageAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance rather than creating a new fragment.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
