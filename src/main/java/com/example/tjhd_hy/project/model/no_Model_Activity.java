/*
 * Shows an empty-state page whose title comes from the titleName extra of the launching intent,
 * and that same title picks which picture and message appear. The back image is handed to
 * finishAct from BaseActivity.
 */
package com.example.tjhd_hy.project.model;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.tjhd.R;

public class no_Model_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_model);
        TextView title = findViewById(R.id.activity_no_model_title);
        String titleName = act.getIntent().getStringExtra("titleName");
        title.setText(titleName);
        ImageView imageView = findViewById(R.id.activity_no_model_finish);
        finishAct(imageView);

        ImageView mImageView = findViewById(R.id.activity_no_model_image);
        TextView mTextView = findViewById(R.id.activity_no_model_hint);
       if (titleName.equals("全景图")){//没数据 显示样式不一样
           // Only the title 全景图 gets the no-data picture with the short no-data text; any other
           // title gets the no-model picture and a prompt to upload a model.
           mImageView.setImageResource(R.drawable.construction_task_nodata);
           mTextView.setText("暂无数据");
       }else {
           mImageView.setImageResource(R.drawable.adapter_progress_look_mox_nodata);
           mTextView.setText("暂无模型，请上传后查看");
       }
    }
}
