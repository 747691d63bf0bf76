/*
 * Pops up a list of labelled money figures over the given activity. Tapping the
 * cumulative-deduction entry opens DeductionDetailsItemActivity, with ids chosen by the dialog's
 * title. The five-argument constructor carries main_id and need_new_detuct, and the four-argument
 * one carries contract_id. onCreate sets the layout, then calls initView, initData and
 * initViewOper in that order. That order matters because initViewOper wires clicks on the adapter
 * that initView creates.
 */
package com.example.tjhd.project_details.project_fund_management.request_payout.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.project_details.adapter.TextFileAdapter;
import com.example.tjhd.project_details.adapter.TextFileData;
import com.example.tjhd.project_details.project_fund_management.request_payout.DeductionDetailsItemActivity;

import java.util.ArrayList;

public class MoneyDetailsDialog extends AlertDialog implements BaseInterface {
    private Activity act;
    private ArrayList<TextFileData> items;
    private ImageView mFinish;
    private RecyclerView mRecycler;
    private TextFileAdapter mAdapter;
    /**
     * type holds the title passed in; only the id fields of the constructor used are set, the rest
     * stay null.
     */
    private String type,contract_id,main_id,need_new_detuct;

    public MoneyDetailsDialog(@NonNull Activity activity,ArrayList<TextFileData> items,String title,String main_id,String need_new_detuct) {
        super(activity);
        this.act = activity;
        this.items = items;
        this.type = title;
        this.main_id = main_id;
        this.need_new_detuct = need_new_detuct;
    }

    public MoneyDetailsDialog(@NonNull Activity activity,ArrayList<TextFileData> items,String title,String contract_id) {
        super(activity);
        this.act = activity;
        this.items = items;
        this.type = title;
        this.contract_id = contract_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_details_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.money_details_dialog_finish);
        mRecycler = findViewById(R.id.money_details_dialog_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new TextFileAdapter(act);
        mAdapter.upDataList(items);
        mRecycler.setAdapter(mAdapter);
        // AlertDialog windows may carry FLAG_ALT_FOCUSABLE_IM; clearing it lets this window
        // interact with the soft keyboard.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(selected -> {
            // Only the "累计违规扣款：" label reacts; a tap on any other row does nothing.
            if (selected.equals("累计违规扣款：")){
                Intent intent = new Intent(act, DeductionDetailsItemActivity.class);
                intent.putExtra("tag","请款管理");
                // "请款提交" passes main_id and need_new_detuct, and "请款详情" passes contract_id. Any
                // other title starts the activity with only the tag extra.
                if (type.equals("请款提交")){
                    intent.putExtra("main_id",main_id);
                    intent.putExtra("need_new_detuct",need_new_detuct);
                }else if (type.equals("请款详情")){
                    intent.putExtra("contract_id",contract_id);
                }
                act.startActivity(intent);
            }
        });
        mFinish.setOnClickListener(v -> {
            // Closing happens only if the dialog is still showing.
            if (isShowing()){
                dismiss();
            }
        });
    }

    /**
     * Nothing to load here; the rows arrive through the constructor and are handed to the adapter
     * in initView.
     */
    @Override
    public void initData() {

    }
}
