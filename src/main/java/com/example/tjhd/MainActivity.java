package com.example.tjhd;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.base.BaseActivity;

/**
 * The main screen: a bottom bar of tabs (projects, to-do, bids, messages, mine), each showing its
 * fragment in the content area. A tab's fragment is made when the tab is first chosen and kept.
 */
public class MainActivity extends BaseActivity {
    private static final int[] TAB_IDS = {R.id.activity_main_tab_project, R.id.activity_main_tab_backlog,
            R.id.activity_main_tab_bid, R.id.activity_main_tab_message, R.id.activity_main_tab_mine};
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    /** The fragment of a tab, or null while that tab's screen is not part of the build. */
    private Fragment createTab(int index) {
        return null;
    }

    public void selectTab(int index) {
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0 && mFragments[mCurrent] != null) {
            transaction.hide(mFragments[mCurrent]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTab(index);
            if (mFragments[index] != null) {
                transaction.add(R.id.activity_main_content, mFragments[index]);
            }
        }
        if (mFragments[index] != null) {
            transaction.show(mFragments[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
                    i == index ? R.color.c409dfe : R.color.c666666));
        }
        mCurrent = index;
    }

    public int getCurrentTab() {
        return mCurrent;
    }
}
