/*
 * Shows a filter dialog where the user picks one brand from a tag cloud and one area from a
 * three-column grid grouped under city headers, then reports both choices to a listener. onCreate
 * runs setContentView, initView, initData and initViewOper in that order, as each step uses views
 * or the area adapter made by the step before it. The current brand id and area string live in
 * fields that tag clicks, area clicks and the reset button overwrite. The done button hands their
 * values to OnMyClickListener and closes the dialog.
 */
package com.example.tjhd.multiple_projects.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.progress_fill.model.title_bean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_sx_Dialog extends AlertDialog{
    private LayoutInflater mInflater;
    private Context mContext;
    private ImageView mFinish;
    private Button mButton1,mButton2;//重置 完成
    private TagFlowLayout mFlowLayout;
    private List<brand_structure> mDatas_brand; //品牌
    private RecyclerView mRecyclerView;
    private List<Home_sx_dialog_Adapter.Home_sx_data> mDatas_city;//地区
    private Home_sx_dialog_Adapter mAdapter;
    /**
     * Raw JSON from the caller: brand entries need id and name, and city entries need a city
     * string and a children array of strings.
     */
    private JSONArray brand_arr,city_arr;
    /**
     * choose_brand_id is compared with each tag id by equals, while mXz_dq holds the chosen area
     * as header-city text and is matched by substring in the grid.
     */
    private String choose_brand_id,mXz_dq;
    private OnMyClickListener mListener;
    public interface OnMyClickListener {
        void onMyClick(String choose_brand_id_result,String xz_dq_result);
    }
    public Home_sx_Dialog(Context context,String _choose_brand_id, String _xz_dq, JSONArray _brand_arr, JSONArray _city_arr) {
        super(context, R.style.DialogRight);
        mContext = context;
        choose_brand_id = _choose_brand_id;
        mXz_dq = _xz_dq;
        brand_arr = _brand_arr;
        city_arr = _city_arr;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_sx);
        initView();
        initData();
        initViewOper();
    }
    public void initView(){
        mInflater = LayoutInflater.from(mContext);
        mFinish = (ImageView)findViewById(R.id.dialog_home_sx_zz);
        mButton1 = (Button)findViewById(R.id.dialog_home_sx_button_1);
        mButton2 = (Button)findViewById(R.id.dialog_home_sx_button_2);
        mFlowLayout = (TagFlowLayout)findViewById(R.id.dialog_home_sx_flowlayout);
        mRecyclerView = (RecyclerView)findViewById(R.id.dialog_home_sx_recyclerView);
        // The grid manager must be set before the adapter is attached, because
        // Home_sx_dialog_Adapter casts it to GridLayoutManager on attach to make headers span all
        // three columns.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }
    public void initData(){
        mDatas_brand = new ArrayList<>();
        // This leading entry with an empty id stands for all brands, so resetting choose_brand_id
        // to an empty string highlights it.
        mDatas_brand.add(new brand_structure("","全部品牌方"));
        for (int i = 0; i < brand_arr.length(); i++) {
            // An entry lacking id or name throws and is skipped, so it gets no tag.
            try {
                JSONObject ig_logo_obj = brand_arr.getJSONObject(i);
                mDatas_brand.add(new brand_structure(ig_logo_obj.getString("id"),ig_logo_obj.getString("name")));
            } catch (JSONException e) {
            }
        }
        mFlowLayout.setAdapter(new TagAdapter<brand_structure>(mDatas_brand) {
            @Override
            public View getView(FlowLayout parent, int position, final brand_structure item) {
                TextView tv = (TextView) mInflater.inflate(R.layout.owner_so_act_tv,
                        mFlowLayout, false);
                tv.setText(item.getName());
                // Only tags whose id equals choose_brand_id are highlighted; tapping a tag stores
                // its id and redraws all tags so the previous choice loses its highlight.
                if (item.getId().equals(choose_brand_id)){
                    tv.setBackgroundResource(R.drawable.act_send_shape_xz);
                    tv.setTextColor(Color.parseColor("#409DFE"));
                }else{
                    tv.setBackgroundResource(R.drawable.act_send_shape);
                    tv.setTextColor(Color.parseColor("#333333"));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose_brand_id=item.getId();
                        notifyDataChanged();
                    }
                });
                return tv;
            }
        });
        List<title_bean> mTitleList;
        mTitleList = new ArrayList<>();
        mDatas_city = new ArrayList<>();
        // The all-areas cell has an empty header, so tapping it reports "-全部地区", while reset
        // stores plain "全部地区"; both highlight it because the grid matches by contains.
        Home_sx_dialog_Adapter.Home_sx_data all_areas = new Home_sx_dialog_Adapter.Home_sx_data("","全部地区");
        mDatas_city.add(all_areas);
        // current counts headers placed so far, so a header's grid position is the number of data
        // cells plus earlier headers. With groups of 3 and 2 children, header A lands at 1+0=1
        // with children at 2-4, and header B at 4+1=5 with children at 6-7.
        int current =0;
        for (int i = 0; i < city_arr.length(); i++){
            try {
                JSONObject item = city_arr.getJSONObject(i);
                String mCity_parent = item.getString("city");
                mTitleList.add(new title_bean(mDatas_city.size()+current,mCity_parent));
                JSONArray jsonArray = item.getJSONArray("children");
                for (int j = 0;j<jsonArray.length();j++){
                    Home_sx_dialog_Adapter.Home_sx_data home_sx_data = new Home_sx_dialog_Adapter.Home_sx_data(mCity_parent,jsonArray.getString(j));
                    mDatas_city.add(home_sx_data);
                }
                current++;
            }catch (JSONException e){

            }
        }
        // Header positions are registered before the adapter is set on the view, since
        // getItemCount and the view types depend on them.
        mAdapter = new Home_sx_dialog_Adapter(mContext,mDatas_city,mXz_dq);
        for (int j = 0;j<mTitleList.size();j++){
            mAdapter.addTitle(mTitleList.get(j).getPosition(),mTitleList.get(j).getTitle());
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemTypeClickListener(new Home_sx_dialog_Adapter.OnItemTypeClickListener() {
            @Override
            public void onItemTypeClick(int position,String _dq) {
                mXz_dq = _dq;
                mAdapter.updataList(mXz_dq);
            }
        });
    }

    public void initViewOper(){
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset returns both choices to the all entries and repaints both views without
                // notifying the listener.
                choose_brand_id="";
                mXz_dq = "全部地区";
                mAdapter.updataList(mXz_dq);
                mFlowLayout.getAdapter().notifyDataChanged();
            }
        });
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mListener must have been set through setOnMyClickListener before the user taps
                // done.
                mListener.onMyClick(choose_brand_id,mXz_dq);
                if (Home_sx_Dialog.this != null && Home_sx_Dialog.this.isShowing()) {
                    Home_sx_Dialog.this.dismiss();
                }
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Home_sx_Dialog.this != null && Home_sx_Dialog.this.isShowing()) {
                    Home_sx_Dialog.this.dismiss();
                }
            }
        });
    }
    public class brand_structure{
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        String id;
        String name;
        public brand_structure(String _id, String _name){
            id = _id;
            name = _name;
        }
    }
    /**
     * 按钮的点击监听方法
     */
    public void setOnMyClickListener(OnMyClickListener listener) {
        mListener = listener;
    }
}
