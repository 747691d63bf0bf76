/*
 * Supplies a two-page pager: position 0 gets an RvFragment, position 1 a TextFragment built with
 * the message "FRAGMENT : 1", and each tab is titled "TAB " plus its position.
 */
package com.example.tjhd_hy.project.activity.stickheadscrollview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class VpAdapter extends FragmentPagerAdapter {
    public VpAdapter(FragmentManager fm) {
        super(fm);
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) return RvFragment.newInstance();
        return TextFragment.newInstance("FRAGMENT : " + position);
    }
    @Override
    public int getCount() {
        return 2;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return "TAB " + position;
    }

}
