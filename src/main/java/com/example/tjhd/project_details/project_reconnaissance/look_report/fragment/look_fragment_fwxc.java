/*
 * Shows the host activity's mDatas_fwxc rows in a vertical RecyclerView through
 * look_fragment_fwxc_Adapter. setUpView fills the activity reference and adapter that setUpData,
 * setHidden and refresh use, so it must run before them. Showing the page calls init_mLinear1(0)
 * and hiding it calls init_mLinear1(1).
 */
package com.example.tjhd.project_details.project_reconnaissance.look_report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.project_reconnaissance.look_report.adapter.look_fragment_fwxc_Adapter;
import com.example.tjhd.project_details.project_reconnaissance.look_report.look_reconnaissance_report_Activity;

public class look_fragment_fwxc extends LazyFragment {
    private View v;
    private RecyclerView mRecycler;
    private look_fragment_fwxc_Adapter mAdapter;
    private LinearLayoutManager lin;
    private look_reconnaissance_report_Activity look_reconnaissance_report_Activity = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout_* attributes are not applied
        // against a container.
        v = getActivity().getLayoutInflater().inflate(R.layout.reconnaissance_fragment_look, null);
        return v;
    }

    @Override
    public void setUpView(View view) {
        // The host must be look_reconnaissance_report_Activity, or this cast throws
        // ClassCastException.
        look_reconnaissance_report_Activity = (look_reconnaissance_report_Activity) getActivity();
        mRecycler = v.findViewById(R.id.reconnaissance_fragment_look_recycler);
        lin = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(lin);

        // getActivity() serves as both context and activity, which meets the adapter's cast of its
        // context to Activity in media rows.
        mAdapter = new look_fragment_fwxc_Adapter(getActivity(), getActivity());
        mAdapter.updataList(look_reconnaissance_report_Activity.mDatas_fwxc);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void setUpData() {
        look_reconnaissance_report_Activity.init_mLinear1(0);
        // The list scrolls back to the first row each time the page is shown.
        mRecycler.smoothScrollToPosition(0);
    }

    @Override
    public void setHidden() {
        look_reconnaissance_report_Activity.init_mLinear1(1);
    }

    /**
     * Re-passes the activity's list and rebinds every row; call this after the activity fills or
     * replaces mDatas_fwxc.
     */
    public void refresh() {
        mAdapter.updataList(look_reconnaissance_report_Activity.mDatas_fwxc);
    }

}
