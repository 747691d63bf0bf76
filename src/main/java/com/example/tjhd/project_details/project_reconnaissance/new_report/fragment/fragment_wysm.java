/*
 * Fills in report_page_fragment's hooks for page 2. It returns mReport.mDatas_wysm as its data and
 * builds a fragment_wysm_Adapter whose item clicks go to the shared onItemClick. bind() loads the
 * current mDatas_wysm into that adapter.
 */
package com.example.tjhd.project_details.project_reconnaissance.new_report.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.project_details.project_reconnaissance.new_report.adapter.fragment_wysm_Adapter;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;

import java.util.ArrayList;

/**
 * Page 2 of a new reconnaissance report: shows and edits the activity's mDatas_wysm.
 */
public class fragment_wysm extends report_page_fragment {
    public fragment_wysm_Adapter mAdapter;

    @Override
    protected int page() {
        return 2;
    }

    @Override
    protected ArrayList<fwxc_data_classes> datas() {
        return mReport.mDatas_wysm;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        mAdapter = new fragment_wysm_Adapter(getActivity(), getActivity(), mImagePaths, mReport);
        mAdapter.setOnItemClickListener(this::onItemClick);
        // bind() needs mAdapter, so it runs only after mAdapter is assigned; the adapter is
        // returned already holding the list.
        bind();
        return mAdapter;
    }

    @Override
    protected void bind() {
        mAdapter.updataList(mReport.mDatas_wysm);
    }
}
