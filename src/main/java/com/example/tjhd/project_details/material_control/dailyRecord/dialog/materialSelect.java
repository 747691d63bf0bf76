/*
 * Side dialog that filters materials by three groups of checkable options and hands the chosen
 * labels back through a listener. onCreate builds the views, then fills the groups, then wires the
 * buttons; initData needs the adapter that initView creates. Categories come from the "kind" field
 * of data.list in the JSON passed in, and the other two groups come from fixed arrays. An option
 * starts checked when its label appears in the map of earlier choices. Confirm reads the check
 * flags off the same Screening_data objects the adapter shows.
 */
package com.example.tjhd.project_details.material_control.dailyRecord.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.alert.Screening_data;
import com.example.tjhd.project_details.material_control.dailyRecord.bean.materialSelectBean;
import com.example.utils.Utils_Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class materialSelect extends AlertDialog implements BaseInterface {


    private ImageView mLeftBg;

    private RecyclerView mRecycler;
    private materialSelectAdapter mAdapter;
    private Button mResetBut, mSureBut;
    private Context mContext;
    private String mJson;
    private ArrayList<materialSelectBean> mDataSelect;
    /**
     * Fixed option labels for the "实际状态" group, shown in this order.
     */
    private String[] realStatus = {"待送样", "待认样", "待下单", "待复尺", "待发货", "待到验", "已送样", "已认样", "已下单", "已复尺", "已发货", "已到验"};
    private String[] supplyMode = {"品牌方自采", "甲供", "乙供", "甲指乙供", "唐吉e购"};
    /**
     * Earlier choices keyed by group title; labels listed here start checked, and a missing key
     * means none of that group's options do.
     */
    private Map<String, ArrayList<String>> mapSelect;

    public materialSelect(Context context, String mJson, Map<String, ArrayList<String>> mapSelect) {
        super(context, R.style.DialogRight);
        this.mContext = context;
        this.mJson = mJson;
        this.mapSelect = mapSelect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_material_select);


        initView();
        initData();
        initViewOper();


    }

    @Override
    public void initView() {
        mLeftBg = findViewById(R.id.dialog_material_select_leftBg);
        mRecycler = findViewById(R.id.dialog_material_select_recycler);
        mResetBut = findViewById(R.id.dialog_material_select_reset);
        mSureBut = findViewById(R.id.dialog_material_select_sure);

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new materialSelectAdapter(mContext);
        // Starts with an empty list so the recycler has an adapter before initData supplies the
        // groups.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mDataSelect = new ArrayList<>();
        // The keys of a LinkedHashMap give the distinct kinds in first-seen order; for example,
        // kinds A, B, A yield the options A, B.
        Map<String, Object> category = new LinkedHashMap<>();//去重之后的分类
        Map<String, Object> codeMap = new LinkedHashMap<>();//去重之后的名称
        try {
            // A JSON error ends the loop and is ignored. Kinds read before the error still form
            // the group, and a bad top level leaves the group empty.
            JSONArray jsonArray = new JSONObject(mJson).getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                category.put(Utils_Json.getStrVal(obj, "kind"), "");
                codeMap.put(Utils_Json.getStrVal(obj, "name"), "");
            }
        } catch (JSONException e) {
        }

        ArrayList<Screening_data> materialCategory = new ArrayList<>();//材料分类
        // An absent key falls back to an empty list, so every option in this group starts
        // unchecked.
        ArrayList<String> select = mapSelect.get("材料分类") == null ? new ArrayList<>() : mapSelect.get("材料分类");
        for (String value : category.keySet()) {
            materialCategory.add(new Screening_data(value, select.contains(value)));
        }
        // Groups are added in display order (categories, then supply modes, then statuses), each
        // with three columns and marked "多选".
        mDataSelect.add(new materialSelectBean("材料分类", 3, materialCategory, "多选"));


        ArrayList<Screening_data> additionalCategory = new ArrayList<>();//供应方式
        ArrayList<String> selected = mapSelect.get("供应方式") == null ? new ArrayList<>() : mapSelect.get("供应方式");
        for (int i = 0; i < supplyMode.length; i++) {
            additionalCategory.add(new Screening_data(supplyMode[i], selected.contains(supplyMode[i])));
        }
        mDataSelect.add(new materialSelectBean("供应方式", 3, additionalCategory, "多选"));


        ArrayList<Screening_data> propertiesAdd = new ArrayList<>();//实际状态
        ArrayList<String> status = mapSelect.get("实际状态") == null ? new ArrayList<>() : mapSelect.get("实际状态");
        for (int i = 0; i < realStatus.length; i++) {
            propertiesAdd.add(new Screening_data(realStatus[i], status.contains(realStatus[i])));
        }
        mDataSelect.add(new materialSelectBean("实际状态", 3, propertiesAdd, "多选"));

        mAdapter.updataList(mDataSelect);
    }

    @Override
    public void initViewOper() {
        mLeftBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDismiss();
            }
        });

        mSureBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checked options are collected, and a group with none checked gets no key.
                // For example, with 甲供 and 乙供 checked and nothing else, the map is {供应方式: [甲供,
                // 乙供]}; passing it back as mapSelect restores those checks.
                Map<String, ArrayList<String>> selectMap = new HashMap<>();
                for (int i = 0; i < mDataSelect.size(); i++) {
                    for (int j = 0; j < mDataSelect.get(i).getmData().size(); j++) {
                        if (mDataSelect.get(i).getmData().get(j).isType()) {
                            // Reuses the group's list once its first checked label has created it,
                            // so labels keep their display order.
                            ArrayList<String> list = selectMap.get(mDataSelect.get(i).getName()) == null ? new ArrayList<>() : selectMap.get(mDataSelect.get(i).getName());
                            list.add(mDataSelect.get(i).getmData().get(j).getName());
                            selectMap.put(mDataSelect.get(i).getName(), list);
                        }
                    }
                }
                if (mListener != null) {
                    mListener.onMyClick(selectMap);
                }
                mDismiss();
            }
        });

        mResetBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flags in place and rebinds every row, which builds fresh grid
                // adapters over the cleared objects; nothing is reported until confirm.
                for (int i = 0; i < mDataSelect.size(); i++) {
                    for (int j = 0; j < mDataSelect.get(i).getmData().size(); j++) {
                        if (mDataSelect.get(i).getmData().get(j).isType()) {
                            mDataSelect.get(i).getmData().get(j).setType(false);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Calls dismiss only while the dialog is showing, so a close request after it is already gone
     * does nothing.
     */
    private void mDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    private OnMyClickListener mListener;

    public void setOnMyClickListener(OnMyClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnMyClickListener {
        void onMyClick(Map<String, ArrayList<String>> selectMap);
    }
}
