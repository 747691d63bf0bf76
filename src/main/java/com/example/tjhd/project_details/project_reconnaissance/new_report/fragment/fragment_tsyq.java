/*
 * Shows one page of the reconnaissance report's ViewPager: a list backed by the host activity's
 * mDatas_tsyq, with back and submit buttons. LazyFragment drives it. setUpView needs the view that
 * onCreateView inflated; it binds the list and adapter. setUpData configures the activity with
 * init_mLinear5(0, true), scrolls to the top and wires the listeners; setHidden calls
 * init_mLinear5(1, true). While scrolling, the first visible adapter position is written back to
 * the activity's mRecycler_position. refresh lets the activity jump the list to a saved position.
 */
package com.example.tjhd.project_details.project_reconnaissance.new_report.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.project_reconnaissance.new_report.adapter.fragment_tsyq_Adapter;
import com.example.tjhd.project_details.project_reconnaissance.new_report.new_reconnaissance_report_Activity;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.softkeyboardlistener;

public class fragment_tsyq extends LazyFragment {
    private View v;
    /**
     * Host activity, cast from getActivity(); its list, pager, scroll position and submit method
     * are used directly.
     */
    private new_reconnaissance_report_Activity new_reconnaissance_report_Activity = null;
    private Button mButton_up;
    private Button mButton_submit;
    private RecyclerView mRecycler;
    private fragment_tsyq_Adapter mAdapter;
    private LinearLayoutManager lin;
    private LinearLayout mButton_Linear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is stored in v because setUpView reads its children from this field rather
        // than from its own parameter.
        v = getActivity().getLayoutInflater().inflate(R.layout.reconnaissance_fragment_tsyq, null);
        return v;
    }

    @Override
    public void setUpView(View view) {
        new_reconnaissance_report_Activity = (new_reconnaissance_report_Activity) getActivity();
        mButton_up = v.findViewById(R.id.reconnaissance_fragment_tsyq_button1);
        mButton_submit = v.findViewById(R.id.reconnaissance_fragment_tsyq_button2);
        mRecycler = v.findViewById(R.id.reconnaissance_fragment_tsyq_recycler);
        mButton_Linear = v.findViewById(R.id.reconnaissance_fragment_tsyq_button_linear);

        lin = new LinearLayoutManager(getActivity());
        //设置LinearLayoutManager
        mRecycler.setLayoutManager(lin);

        mAdapter = new fragment_tsyq_Adapter(getActivity(), new_reconnaissance_report_Activity);
        // The adapter gets the activity's list itself, so data is shared with the host rather than
        // copied here.
        mAdapter.updataList(new_reconnaissance_report_Activity.mDatas_tsyq);
        //设置adapter
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setUpData() {
        new_reconnaissance_report_Activity.init_mLinear5(0, true);

        mRecycler.smoothScrollToPosition(0);
        initViewOper();
        init_OnScrollListener();
    }

    private void init_OnScrollListener() {
        // Reset so a stale position from an earlier pass is not reused before the user scrolls.
        new_reconnaissance_report_Activity.mRecycler_position = 0;
        //设置滑动监听
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // An empty list has no child 0, so reading its layout params throws; the empty
                // catch just keeps the last saved position.
                if (recyclerView == null) {
                    return;
                }
                try {
                    // remember the adapter position of the first visible child
                    int pos = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                    new_reconnaissance_report_Activity.mRecycler_position = pos;
                } catch (Exception e) {
                }
            }
        });
    }

    private void initViewOper() {
        softkeyboardlistener.setListener(getActivity(), new softkeyboardlistener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The button bar is hidden while the soft keyboard is up, then shown again when it
                // closes.
                mButton_Linear.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mButton_Linear.setVisibility(View.VISIBLE);
            }
        });

        mRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    // Any touch-down in the list closes the keyboard; returning the superclass
                    // result keeps the touch from being intercepted, so items still receive it.
                    Util.hideSoftInput(mRecycler, getActivity());
                }
                return super.onInterceptTouchEvent(rv, e);
            }
        });
        mButton_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to page index 3 of the host's pager.
                new_reconnaissance_report_Activity.viewPager.setCurrentItem(3);
            }
        });

        mButton_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits the whole report through the host with the flag "2".
                new_reconnaissance_report_Activity.Save_submit("2");
            }
        });
    }

    @Override
    public void setHidden() {
        new_reconnaissance_report_Activity.init_mLinear5(1, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void refresh(String position) {
        // An empty string means nothing to restore; otherwise the text must be a whole number,
        // e.g. "5" scrolls to item 5, and non-numeric text throws NumberFormatException.
        if (!position.equals("")) {
            mRecycler.scrollToPosition(Integer.parseInt(position));
        }
    }
}
