/*
 * Hosts one project module screen: the "type" extra picks a single fragment and a title, the
 * fragment goes into the container once, and results that come back to the activity are forwarded
 * as events. initData fills frags and sets duty only for type "97". That is also the only type
 * that shows the change-summary link wired in initViewOper, so the link always forwards the duty
 * read for it. For type "102", onActivityResult turns picked items or a produced file path into a
 * project_data_event and posts it on the default EventBus.
 */
package com.example.tjhd.project_details.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.change_order.SummaryChangeActivity;
import com.example.tjhd.project_details.construction_process.fragment.Change_management_fragment;
import com.example.tjhd.project_details.construction_process.fragment.Construction_of_the_log_fragment;
import com.example.tjhd.project_details.construction_process.fragment.Questions_submitted_fragment;
import com.example.tjhd.project_details.construction_process.fragment.construction_task_fragment;
import com.example.tjhd.project_details.project_data.event.project_data_event;
import com.example.tjhd.project_details.project_data.fragment.Data_file_fragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class module_project_Activity extends BaseActivity implements BaseInterface {

    /**
     * Holds the fragment chosen in initData. Each recognised type adds exactly one, so only index
     * 0 is ever attached.
     */
    private ArrayList<Fragment> frags = new ArrayList<Fragment>();
    private FragmentManager manager;
    private TextView mTv_title,mTv_change;
    /**
     * mType is read again in onActivityResult to decide whether results are forwarded.
     */
    private String mType,message,global_id;
    private  String duty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_project);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_module_project_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTv_title = (TextView) findViewById(R.id.activity_module_project_title);
        mTv_change = (TextView) findViewById(R.id.activity_module_change_all);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        String titleName = intent.getStringExtra("titleName");
        global_id = intent.getStringExtra("global_id");
        if (mType.equals("93")){
            frags.add(new Construction_of_the_log_fragment());
            mTv_title.setText(titleName==null ? "施工日志" : titleName);
            mTv_change.setVisibility(View.GONE);
        }else if (mType.equals("94")){
            frags.add(new construction_task_fragment());
            mTv_title.setText(titleName==null ? "施工管控" : titleName);
            mTv_change.setVisibility(View.GONE);
        }else if (mType.equals("97")){
            duty = intent.getStringExtra("duty");
            frags.add(new Change_management_fragment());
            // Type 97 always uses this fixed title and ignores any titleName extra.
            mTv_title.setText("变更(洽商)单");
            mTv_change.setVisibility(View.VISIBLE);
        }else if (mType.equals("98")||mType.equals("99")){
            frags.add(new Questions_submitted_fragment());
            // Types 98 and 99 share one fragment class and differ only in the default title (98
            // gives 问题提报, 99 gives 销项整改), unless titleName is supplied.
            mTv_title.setText(titleName==null ? (mType.equals("98") ? "问题提报":"销项整改") : titleName);
            mTv_change.setVisibility(View.GONE);
        }else if (mType.equals("102")){
            frags.add(new Data_file_fragment());
            mTv_title.setText(titleName==null ? "资料管理" : titleName);
            mTv_change.setVisibility(View.GONE);
        }

        manager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the fragment tagged "this", so adding only
        // when the tag is absent avoids stacking a second copy over it. In that case the new
        // instance in frags is never attached.
        if (manager.findFragmentByTag("this") == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.activity_module_project_fragment, frags.get(0), "this");
            transaction.commit();
        }

    }

    @Override
    public void initViewOper() {
        //进入 变更单汇总
        mTv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // duty is non-null only when type was 97, which is the only case where this link
                // is visible.
                Intent intent = new Intent(act, SummaryChangeActivity.class);
                intent.putExtra("global_id", global_id);
                intent.putExtra("duty", duty);
                startActivity(intent);
            }
        });
    }


    //fragment 刷新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //上传资料
        if (mType.equals("102")){
            if (requestCode == 222){
                if (resultCode == RESULT_OK) {
                    ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
                    // An empty selection posts nothing, so subscribers never receive an empty list
                    // from request 222.
                    if (selectItems.size() != 0){
                        EventBus.getDefault().post(new project_data_event(selectItems));
                    }
                }
            }else if (requestCode == 1111){
                if (resultCode == RESULT_OK) {
                    //文件路径
                    String fileOutPath = data.getStringExtra("fileOutPath");
                    // Request 1111 returns a single path, which is wrapped in a one-element list
                    // so both requests post the same event shape.
                    ArrayList<String> listdata = new ArrayList<>();
                    listdata.add(fileOutPath);
                    EventBus.getDefault().post(new project_data_event(listdata));
                }
            }
        }
    }
}
