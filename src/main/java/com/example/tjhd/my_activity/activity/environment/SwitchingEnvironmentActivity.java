/*
 * Shows a fixed list of four environment names through SwitchingEnvironmentAdapter, with "stage"
 * highlighted as the current one. Tapping the highlighted row shows a toast naming it, and the
 * close control finishes the activity.
 */
package com.example.tjhd.my_activity.activity.environment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.tjhd.R;

import java.util.ArrayList;

public class SwitchingEnvironmentActivity extends BaseActivity {
    private RecyclerView mRecycler;
    private SwitchingEnvironmentAdapter mAdapter;
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * The name the adapter highlights; nothing here changes it, so "stage" stays marked.
     */
    private String select = "stage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switching_environment);

        findViewById(R.id.activity_switching_environment_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The order of the adds fixes the row order, online first and dev last. The adapter
        // matches by string equality, so a name must be spelled exactly like select.
        mData.add("online");
        mData.add("stage");
        mData.add("test");
        mData.add("dev");

        mRecycler = findViewById(R.id.activity_switching_environment_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new SwitchingEnvironmentAdapter();
        mAdapter.upDataList(mData, select);
        mRecycler.setAdapter(mAdapter);
        // Taps on any row other than select do nothing; only the highlighted name produces the
        // toast.
        mAdapter.setOnItemClickListener(s -> {
            if (select.equals(s)) {
                Util.showToast(act, "当前环境" + s);
            }
        });
    }

}
