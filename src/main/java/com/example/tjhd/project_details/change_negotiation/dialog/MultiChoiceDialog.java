/*
 * Shows a titled list of MultiChoiceBean items through a MultiChoiceAdapter that is built with
 * contract_type. The confirm button passes the same mItems list object to the registered listener
 * and then dismisses the dialog. The delete icon only dismisses, without calling the listener.
 * Views and the adapter are created in onCreate, so setOnDismissClickListener has to be called
 * before the user can press confirm.
 */
package com.example.tjhd.project_details.change_negotiation.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.project_details.change_negotiation.dialog.adapter.MultiChoiceAdapter;

import java.util.ArrayList;

public class MultiChoiceDialog extends AlertDialog implements BaseInterface {

    private Activity act;
    private TextView mTvTitle;
    private RecyclerView mRecycler;
    private Button mButton;
    private ImageView mImageDelete;
    /**
     * This one list reference goes to the adapter and is also what the listener receives on
     * confirm.
     */
    private ArrayList<MultiChoiceAdapter.MultiChoiceBean> mItems;
    private String title;
    private String contract_type;
    private OnDismissClickListener mListener;
    private MultiChoiceAdapter mAdapter;

    /**
     * Only stores the arguments; no views exist until onCreate runs.
     */
    public MultiChoiceDialog(Activity act, String title, ArrayList<MultiChoiceAdapter.MultiChoiceBean> mItems,String contract_type) {
        super(act);

        this.act = act;
        this.title = title;
        this.mItems = mItems;
        this.contract_type=contract_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_choice_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.multi_choice_dialog_title);
        mRecycler = findViewById(R.id.multi_choice_dialog_recycler);
        mButton = findViewById(R.id.multi_choice_dialog_button);
        mImageDelete = findViewById(R.id.multi_choice_dialog_delete);
        mTvTitle.setText(title);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        // contract_type is handed to the adapter, and mItems is loaded before the adapter is
        // attached to the RecyclerView.
        mAdapter = new MultiChoiceAdapter(contract_type);
        mAdapter.upDataList(mItems);
        mRecycler.setAdapter(mAdapter);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {
        // Closes without notifying the listener, so the caller gets no data on this path.
        mImageDelete.setOnClickListener(view -> {
            if (MultiChoiceDialog.this.isShowing()) {
                MultiChoiceDialog.this.dismiss();
            }
        });
        mButton.setOnClickListener(view -> {
            // The listener runs before the dismiss, while the dialog is still showing.
            mListener.onDismissClick(mItems);
            if (MultiChoiceDialog.this.isShowing()) {
                MultiChoiceDialog.this.dismiss();
            }
        });
    }

    public void setOnDismissClickListener(OnDismissClickListener listener) {
        this.mListener = listener;
    }

    public interface OnDismissClickListener{
        void onDismissClick(ArrayList<MultiChoiceAdapter.MultiChoiceBean> data);
    }


}
