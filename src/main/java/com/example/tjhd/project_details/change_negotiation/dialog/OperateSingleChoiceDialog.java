/*
 * Shows a titled list of plain strings through an OperateSingleChoiceAdapter. Tapping a row sends
 * that row's string to the listener set by setOnDismissClickListener and then dismisses the
 * dialog. onCreate fixes the order: layout, then views and adapter, then the item-click wiring.
 */
package com.example.tjhd.project_details.change_negotiation.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.project_details.change_negotiation.dialog.adapter.OperateSingleChoiceAdapter;

import java.util.ArrayList;

public class OperateSingleChoiceDialog extends AlertDialog implements BaseInterface {

    private Activity act;
    private TextView mTvTitle;
    private RecyclerView mRecycler;

    private ArrayList<String> mItems;
    private String title;


    private OnDismissClickListener mListener;
    private OperateSingleChoiceAdapter mAdapter;

    /**
     * Stores the title and items only; the list reaches the adapter in initView.
     */
    public OperateSingleChoiceDialog(Activity act, String title, ArrayList<String> mItems) {
        super(act);
        this.act = act;
        this.title = title;
        this.mItems = mItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operate_single_choice_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.operate_single_choice_dialog_title);
        mRecycler = findViewById(R.id.operate_single_choice_dialog_recycler);
        mTvTitle.setText(title);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new OperateSingleChoiceAdapter();
        mAdapter.upDataList(mItems);
        mRecycler.setAdapter(mAdapter);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {
        // This has to come after initView, because that is where mAdapter is created.
        mAdapter.setOnItemClickListener(new OperateSingleChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String bean) {
                // Needs a listener set beforehand; the chosen string is delivered before the
                // dialog is dismissed.
                mListener.onDismissClick(bean);
                if (OperateSingleChoiceDialog.this != null && OperateSingleChoiceDialog.this.isShowing()) {
                    OperateSingleChoiceDialog.this.dismiss();
                }
            }
        });
    }

    public void setOnDismissClickListener(OnDismissClickListener listener) {
        this.mListener = listener;
    }

    public interface OnDismissClickListener {
        void onDismissClick(String bean);
    }


}
