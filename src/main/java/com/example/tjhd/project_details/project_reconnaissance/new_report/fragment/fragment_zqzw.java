/*
 * Binds pager index 1 to the activity's mDatas_zqzw list through a fragment_zqzw_Adapter. The base
 * class builds the list and buttons and calls createAdapter once from setUpView. Adapter clicks go
 * to the shared onItemClick, which edits the same rows in place.
 */
package com.example.tjhd.project_details.project_reconnaissance.new_report.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.project_details.project_reconnaissance.new_report.adapter.fragment_zqzw_Adapter;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;

import java.util.ArrayList;

/**
 * Page 1 of a new reconnaissance report: shows and edits the activity's mDatas_zqzw.
 */
public class fragment_zqzw extends report_page_fragment {
    public fragment_zqzw_Adapter mAdapter;

    @Override
    protected int page() {
        return 1;
    }

    @Override
    protected ArrayList<fwxc_data_classes> datas() {
        return mReport.mDatas_zqzw;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        mAdapter = new fragment_zqzw_Adapter(getActivity(), getActivity(), mImagePaths, mReport);
        mAdapter.setOnItemClickListener(this::onItemClick);
        // bind() dereferences mAdapter, so it has to run after the assignment above. It hands over
        // the activity's current list before the RecyclerView receives the adapter.
        bind();
        return mAdapter;
    }

    @Override
    protected void bind() {
        mAdapter.updataList(mReport.mDatas_zqzw);
    }
}
