/*
 * Lets the user choose files to upload, either through two tabbed fragments or a file picker, and
 * returns the choice to the calling activity as a result. Selection changes arrive as
 * upload_data_event posts on EventBus; onEvent sums their sizes and switches between the back icon
 * and a bar showing total size and count. The cancel button resets that bar and posts
 * upload_data_empty. The activity is registered on EventBus from onCreate until onDestroy. The
 * upload button ends with result 889, and a picker selection ends with result 899 carrying the
 * chosen paths.
 */
package com.example.tjhd.my_activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.activity.event.upload_data_empty;
import com.example.tjhd.my_activity.activity.event.upload_data_event;
import com.example.tjhd.my_activity.adapter.MyFragmentPagerAdapter;
import com.example.tjhd.my_activity.fragment.Upload_data_fragmentthree;
import com.example.tjhd.my_activity.fragment.Upload_data_fragmenttwo;
import com.google.android.material.tabs.TabLayout;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class Upload_data_Activity extends BaseActivity implements BaseInterface {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> tab_title_list = new ArrayList<>();
    private ArrayList<Fragment> fragment_list = new ArrayList<>();
    private MyFragmentPagerAdapter adapter;
    private Fragment fragment2,fragment3;
    /**
     * Request code for the file picker, matched again in onActivityResult.
     */
    private int REQUESTCODE_FROM_ACTIVITY = 1000;
    private Button mFinish;
    private LinearLayout mLinear;
    private TextView mLinear_tv;
    private Button mLinear_but;
    private ImageView imageView_fh;
    private Button mFile_sj;
    /**
     * Upload kind from the intent extra "Upload"; "dwg" restricts the picker to drawing and PDF
     * files.
     */
    private String mupload = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_data);
        // Registration is paired with unregister in onDestroy so no events reach a destroyed
        // activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initViewOper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        mFinish=findViewById(R.id.activity_upload_data_finish);
        tabLayout=findViewById(R.id.activity_upload_data_tablayout);
        viewPager=findViewById(R.id.activity_upload_data_viewpager);
        mLinear=findViewById(R.id.activity_upload_data_linearlayout);
        mLinear_tv=findViewById(R.id.activity_upload_data_linear_tv);
        mLinear_but=findViewById(R.id.activity_upload_data_linear_but);
        imageView_fh=findViewById(R.id.activity_upload_data_fh);
        mFile_sj=findViewById(R.id.activity_upload_data_sjfile);
        // Tab titles in the same order as fragment_list, which the pager adapter pairs by index.
        tab_title_list.add("微信");
        tab_title_list.add("QQ");
        tabLayout.addTab(tabLayout.newTab().setText(tab_title_list.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tab_title_list.get(1)));
        fragment2=new Upload_data_fragmenttwo();
        fragment3=new Upload_data_fragmentthree();
        fragment_list.add(fragment2);
        fragment_list.add(fragment3);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),tab_title_list,fragment_list);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's titles, replacing the two tabs
        // added by hand above.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }
    //控制toolbar的显示与隐藏
    @Subscribe
    public void onEvent(upload_data_event event) {
        // Each entry is a JSON object whose "long" field holds a file size in bytes.
        ArrayList<String> selected=event.getMdatas();
        // With nothing selected, hide the bar and cancel button and show the back icon again.
        if(selected.size()==0){
            mLinear.setVisibility(View.GONE);
            imageView_fh.setVisibility(View.VISIBLE);
            mFinish.setVisibility(View.INVISIBLE);
        }else {
            long totalSize=0;
            for(int i=0;i<selected.size();i++){
                JSONObject object;
                long itemSize;
                // A parse failure resets the running total and counts that item as 0, so only
                // items after the bad one are summed; e.g. sizes 100, bad, 50 show 50B.
                try {
                    object=new JSONObject(selected.get(i));
                    itemSize=object.getLong("long");
                }catch (JSONException e){
                    // 解析失败时已选大小归零
                    totalSize=0;
                    itemSize=0;
                }
                totalSize=totalSize+itemSize;
            }
            mFinish.setVisibility(View.VISIBLE);
            mLinear.setVisibility(View.VISIBLE);
            imageView_fh.setVisibility(View.INVISIBLE);
            // The label shows the formatted total and the button shows how many items are
            // selected.
            mLinear_tv.setText("已选 "+FormetFileSize(totalSize));
            mLinear_but.setText("上传("+selected.size()+")");
        }
    }
    /**
     * Picks the largest unit whose 1024-based threshold the size reaches and prints two decimals;
     * e.g. 500 gives "500.00B", 1536 gives "1.50K", 1048576 gives "1.00M". Negative sizes fall
     * into the byte branch.
     */
    public static String FormetFileSize(long fileS) {//传入Long类型大小,自动换算成B K M G
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    @Override
    public void initData() {
        //获取传过来的上传类型
        Intent intent=act.getIntent();
        mupload=intent.getStringExtra("Upload");
    }

    @Override
    public void initViewOper() {
        mFile_sj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both picker setups start in the app folder and allow multiple files; only "dwg"
                // adds an extension filter, and any other value shows every file.
                if(mupload.equals("dwg")){
                    new LFilePicker()
                            .withActivity(act)
                            .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                            .withFileFilter(new String[]{".DWG", ".dwg", ".PDF", ".pdf"})//指定要显示的文件格式
                            .withStartPath(Util.getTJHDFolderPath())
                            .withPathParent(Util.getInnerSDCardPath())
                            .withMutilyMode(true)
                            .withAddText("上传")
                            .withNotFoundBooks("请选择文件")
                            .start();
                }else {
                    new LFilePicker()
                            .withActivity(act)
                            .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                            .withStartPath(Util.getTJHDFolderPath())
                            .withPathParent(Util.getInnerSDCardPath())
                            .withMutilyMode(true)
                            .withAddText("上传")
                            .withNotFoundBooks("请选择文件")
                            .start();
                }
            }
        });
        mLinear_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 889 carries no intent data; it only tells the caller the upload button
                // was pressed.
                setResult(889);
                finish();
            }
        });
        imageView_fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns the toolbar to its empty state and posts upload_data_empty so
                // subscribers can clear their selections.
                imageView_fh.setVisibility(View.VISIBLE);
                mFinish.setVisibility(View.INVISIBLE);
                mLinear.setVisibility(View.GONE);
                EventBus.getDefault().post(new upload_data_empty(""));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker request is handled; cancelling the picker
        // leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_FROM_ACTIVITY) {
                Intent intent=new Intent();
                // The picker's chosen paths are passed on under "paths" with result 899, and this
                // screen closes.
                ArrayList<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
                intent.putStringArrayListExtra("paths", list);
                setResult(899,intent);
                finish();
            }
        }
    }
}
