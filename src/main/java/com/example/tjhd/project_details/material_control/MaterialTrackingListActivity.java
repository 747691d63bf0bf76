/*
 * Hosts a single material_control_fragment, created with the label "材料追踪", inside this activity's
 * layout. initData adds it to the container under the tag "this", and the back view finishes the
 * activity. onActivityResult passes every result on to that fragment, so the fragment can react to
 * screens it started.
 */
package com.example.tjhd.project_details.material_control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.project_details.material_control.fragment.material_control_fragment;

import java.util.ArrayList;

public class MaterialTrackingListActivity extends BaseActivity implements BaseInterface {

    /**
     * Only one fragment is ever added, and onActivityResult relies on it being at index 0.
     */
    private ArrayList<Fragment> frags = new ArrayList<>();
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_tracking_list);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_material_tracking_list_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        frags.add(new material_control_fragment("材料追踪"));

        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.activity_material_tracking_list_fragment,frags.get(0),"this");
        // commit is asynchronous, so the fragment is attached after onCreate returns, not
        // immediately.
        transaction.commit();
    }

    @Override
    public void initViewOper() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded unfiltered, whatever the request code, and the fragment decides
        // what to handle.
        frags.get(0).onActivityResult(requestCode,resultCode,data);
    }
}
