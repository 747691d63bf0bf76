/*
 * Sets the header from the titleName extra, falling back to 材料管控, and wires the back button. It
 * then puts two fragments in a ViewPager and binds the TabLayout to it, so tabs and swiping stay
 * in step.
 */
package com.example.tjhd.project_details.material_control;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.base.BaseActivity;
import com.example.tjhd.R;
import com.example.tjhd.project_details.material_control.fragment.material_control_fragment;
import com.example.tjhd.project_details.material_control.fragment.material_control_statistical_fragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Material control of a project: the sample list tab (loaded when shown) and the statistics tab. The fragments read
 * global_id, project_name, address and duty from this screen's intent.
 */
public class material_control_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_control);
        finishAct((ImageView) findViewById(R.id.activity_material_control_finish));
        String titleName = getIntent().getStringExtra("titleName");
        ((TextView) findViewById(R.id.activity_material_control_title)).setText(titleName == null ? "材料管控" : titleName);
        List<Fragment> frags = new ArrayList<>();
        frags.add(new material_control_fragment("材料送样"));
        frags.add(new material_control_statistical_fragment());
        // Indexed like frags, so each tab label matches the page at the same position.
        String[] titles = {"材料送样", "统计"};
        ViewPager pager = findViewById(R.id.activity_material_control_viewpager);
        // BEHAVIOR_SET_USER_VISIBLE_HINT has the adapter call setUserVisibleHint as pages change,
        // which lets a fragment tell when it becomes visible. FragmentPagerAdapter calls getItem
        // only when the FragmentManager holds no fragment for that position.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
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
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.activity_material_control_tab)).setupWithViewPager(pager);
    }
}
