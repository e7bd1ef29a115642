/*
 * Supplies a pager with one tab per title passed in. Position 0 gets an InstallledAppFragment and
 * every other position a PackageFragment.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telbevex.boostmaster.pro.ui.fragment.second.InstallledAppFragment;
import com.telbevex.boostmaster.pro.ui.fragment.second.PackageFragment;

public class InstalledAppAdapter extends FragmentPagerAdapter {
    private final String[] titles;

    /**
     * The page count equals the number of titles, so passing more than two titles adds extra
     * PackageFragment pages.
     */
    public InstalledAppAdapter(FragmentManager fm, String... title) {
        super(fm);
        this.titles = title;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each call. FragmentPagerAdapter calls getItem only when it
        // holds no fragment for that position yet.
        return position == 0 ? new InstallledAppFragment() : new PackageFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
