/*
 * Feeds ViewPager2 pages from a caller-supplied list of fragments. The page count is the list
 * size, and each position returns the fragment already stored at that index, so the list must not
 * be null.
 */
package com.example.tjhd.project_details.navigation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStateAdapter {

    private List<Fragment> datas;

    public FragmentAdapter(FragmentActivity activity,List<Fragment> datas) {
        super(activity);
        this.datas = datas;
    }

    @Override
    public Fragment createFragment(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
