/*
 * Builds a tab pager from two lists filled side by side: the fragment and its title at each index
 * belong together. With new_acceptance the pager has two tabs, 竣工验收 and 整改; without it there are
 * three, 完工验收, 竣工验收 and 整改. The TabLayout takes its labels from getPageTitle.
 */
package com.example.tjhd.project_details.completion_acceptance;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.base.BaseActivity;
import com.example.tjhd.R;
import com.example.tjhd.project_details.completion_acceptance.fragment.CompleteRectificationFragment;
import com.example.tjhd.project_details.completion_acceptance.fragment.CompletionAcceptanceFragment;
import com.example.tjhd.project_details.completion_acceptance.fragment.FinishedAcceptanceFragment;
import com.example.tjhd.project_details.completion_acceptance.fragment.NewFinishedAcceptanceFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Completion acceptance of a project. With "new_acceptance" (data_version 2 or more) the new
 * acceptance list and the rectification tab; otherwise the finish acceptance, completion
 * acceptance and rectification tabs. The fragments read their project from this intent; the
 * pager gives them visibility hints, which start their lazy loading.
 */
public class CompletionAcceptanceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion_acceptance);
        finishAct((ImageView) findViewById(R.id.activity_completion_acceptance_finish));
        // Without a titleName extra the header reads "完工验收".
        String titleName = getIntent().getStringExtra("titleName");
        ((TextView) findViewById(R.id.activity_completion_acceptance_title)).setText(titleName == null ? "完工验收" : titleName);
        // frags and titles must stay the same length and order, because the adapter indexes both
        // by the same position.
        List<Fragment> frags = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (getIntent().getBooleanExtra("new_acceptance", false)) {
            frags.add(new NewFinishedAcceptanceFragment());
            titles.add("竣工验收");
        } else {
            frags.add(new FinishedAcceptanceFragment());
            titles.add("完工验收");
            frags.add(new CompletionAcceptanceFragment());
            titles.add("竣工验收");
        }
        // The rectification tab is added in both modes, so it is always the last tab.
        frags.add(new CompleteRectificationFragment());
        titles.add("整改");
        ViewPager pager = findViewById(R.id.activity_completion_acceptance_viewpager);
        // The adapter returns the instances built above instead of creating new ones, and getCount
        // follows the list size, 2 or 3.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return frags.get(position);
            }

            @Override
            public int getCount() {
                return frags.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        ((TabLayout) findViewById(R.id.activity_completion_acceptance_tab)).setupWithViewPager(pager);
    }
}
