/*
 * Tabbed home screen. onCreate wires each bottom-bar TextView to selectTab, picks up any tab
 * fragments the fragment manager restored under the tags tab0 to tab4, shows tab 0, subscribes to
 * EventBus and starts the socket. selectTab hides every other known fragment, creates and adds the
 * chosen one on first use, and recolours the bar labels. mFragments, mBadges, TAB_IDS and
 * TAB_TITLES share the same indices. Badge counts arrive by title through sendMsgToActivity, and
 * onDestroy unregisters from EventBus and closes the socket.
 */
package com.example.tjhd;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.base.BaseActivity;
import com.example.base.MainActivityCollector;
import com.example.tjhd.fragment.interf.IFragmentCallback;
import com.example.tjhd.fragment.mainFragmentBacklog;
import com.example.tjhd.fragment.mainFragmentBidList;
import com.example.tjhd.fragment.mainFragmentIMmessage;
import com.example.tjhd.fragment.mainFragmentMine;
import com.example.tjhd.fragment.mainFragmentProject;
import com.example.tjhd.socket.Socket;
import com.example.tjhd.socket.socketEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * The main screen: a bottom bar of tabs (projects, to-do, bids, messages, mine), each showing its
 * fragment in the content area. A tab's fragment is made when the tab is first chosen and kept.
 * Fragments report counts for a tab by its title (IFragmentCallback); the count shows as a badge.
 * It hosts the signed-in user's Socket, closed on socketEvent(false) (sign-out).
 */
public class MainActivity extends BaseActivity implements IFragmentCallback {
    private static final int[] TAB_IDS = {R.id.activity_main_tab_project, R.id.activity_main_tab_backlog,
            R.id.activity_main_tab_bid, R.id.activity_main_tab_message, R.id.activity_main_tab_mine};
    /**
     * These must match the tab names that fragments pass to sendMsgToActivity, in the order of
     * TAB_IDS. A count for a name not listed here gets no badge.
     */
    private static final String[] TAB_TITLES = {"项目", "待办", "投标", "消息", "我的"};
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private final QBadgeView[] mBadges = new QBadgeView[TAB_IDS.length];
    /**
     * Starting at -1 means the first selectTab(0) is never skipped as the current tab.
     */
    private int mCurrent = -1;
    private final Socket mSocket = new Socket(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainActivityCollector.addActivity(this);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
            // After recreation the manager restores the fragments that were added. Looking them up
            // by the tag selectTab gave them stops a second copy from being added.
            mFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        // A restored to-do fragment was not made by createTab, so it is given the callback here
        // instead.
        if (mFragments[1] instanceof mainFragmentBacklog) {
            ((mainFragmentBacklog) mFragments[1]).setIFragmentCallback(this);
        }
        selectTab(0);
        EventBus.getDefault().register(this);
        mSocket.init_Socket(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(socketEvent event) {
        if (!event.ismBoolean()) {
            // Only a false event closes the connection; a true one is ignored here.
            mSocket.closeConnect();
        }
    }

    /** The fragment of a tab; the to-do tab reports its open count here before its view exists. */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new mainFragmentProject();
            case 1:
                mainFragmentBacklog backlog = new mainFragmentBacklog();
                backlog.setIFragmentCallback(this);
                return backlog;
            case 2:
                return new mainFragmentBidList();
            case 3:
                return new mainFragmentIMmessage();
            case 4:
                return new mainFragmentMine();
            default:
                // An unknown index gives null, and selectTab then adds and shows nothing for it.
                return null;
        }
    }

    public void selectTab(int index) {
        // Tapping the current tab again does nothing.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        // Each fragment is created once and then only hidden and shown, so its view and state last
        // across tab switches.
        if (mFragments[index] == null) {
            mFragments[index] = createTab(index);
            if (mFragments[index] != null) {
                transaction.add(R.id.activity_main_content, mFragments[index], "tab" + index);
            }
        }
        if (mFragments[index] != null) {
            transaction.show(mFragments[index]);
        }
        // commitAllowingStateLoss does not throw when called after the state has been saved, but
        // such a change can be lost on restore.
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

    /** The badge of a tab, or null while no count was reported for it. */
    public QBadgeView getTabBadge(int index) {
        return mBadges[index];
    }

    @Override
    public void sendMsgToActivity(String tab, int count) {
        for (int i = 0; i < TAB_TITLES.length; i++) {
            if (TAB_TITLES[i].equals(tab)) {
                if (mBadges[i] == null) {
                    // The badge is created on the first count for that tab and reused after that.
                    mBadges[i] = new QBadgeView(this).bindTarget(findViewById(TAB_IDS[i]));
                }
                mBadges[i].setBadgeNumber(count);
            }
        }
    }

    @Override
    protected void onDestroy() {
        MainActivityCollector.removeActivity(this);
        EventBus.getDefault().unregister(this);
        mSocket.closeConnect();
        super.onDestroy();
    }
}
