package com.example.tjhd_hy.project.quality.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.tjhd.R;
import com.example.tjhd_hy.project.quality.activity.adapter.Add_descriptions_look_Adapter;
import com.example.tjhd_hy.project.quality.activity.adapter.bean.Quality_records_TypeBean;

/**
 * 添加描述查看: shows one acceptance result row of a quality record, given as the "bean" extra
 * (with "xmid" the project and "Role" the viewer's role on the record).
 */
public class Add_descriptions_look_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_descriptions_look);
        finishAct(findViewById(R.id.activity_add_descriptions_look_finish));
        RecyclerView recycler = findViewById(R.id.activity_add_descriptions_look_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(act));
        Add_descriptions_look_Adapter adapter = new Add_descriptions_look_Adapter(act);
        // The list is filled before the adapter is attached. If the "bean" extra is missing, null
        // reaches updataList.
        adapter.updataList((Quality_records_TypeBean) getIntent().getSerializableExtra("bean"), 0);
        recycler.setAdapter(adapter);
    }
}
