/*
 * Shows a titled list of SingleChoiceBean rows through a SingleChoiceAdapter. The adapter receives
 * the items together with mSelectId. A tapped bean goes to the registered listener, and then the
 * dialog dismisses itself. The dialog and the bean both implement Serializable. The nested bean
 * carries content and id plus optional extra fields; which extras are set depends on the
 * constructor used.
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
import com.example.tjhd.project_details.change_negotiation.dialog.adapter.SingleChoiceAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class SingleChoiceDialog extends AlertDialog implements BaseInterface, Serializable {

    private Activity act;
    private TextView mTvTitle;
    private RecyclerView mRecycler;

    private ArrayList<SingleChoiceBean> mItems;
    private String title;
    /**
     * Passed to the adapter alongside the items in initView.
     */
    private String mSelectId;


    private OnDismissClickListener mListener;
    private SingleChoiceAdapter mAdapter;

    /**
     * Only stores the arguments; the views and adapter are built later in onCreate.
     */
    public SingleChoiceDialog(Activity act, String title, ArrayList<SingleChoiceBean> mItems, String mSelectId) {
        super(act);
        this.act = act;
        this.title = title;
        this.mItems = mItems;
        this.mSelectId = mSelectId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_choice_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.single_choice_dialog_title);
        mRecycler = findViewById(R.id.single_choice_dialog_recycler);
        mTvTitle.setText(title);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new SingleChoiceAdapter(act);
        // The items and the selected id are loaded together before the adapter is attached to the
        // RecyclerView.
        mAdapter.upDataList(mItems, mSelectId);
        mRecycler.setAdapter(mAdapter);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {
        // Registered after initView has created mAdapter; the listener must already be set when a
        // row is tapped.
        mAdapter.setOnItemClickListener(new SingleChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SingleChoiceBean bean) {
                // The listener gets the bean object from the list before the dialog is dismissed.
                mListener.onDismissClick(bean);
                if (SingleChoiceDialog.this != null && SingleChoiceDialog.this.isShowing()) {
                    SingleChoiceDialog.this.dismiss();
                }
            }
        });
    }

    public void setOnDismissClickListener(OnDismissClickListener listener) {
        this.mListener = listener;
    }

    public interface OnDismissClickListener {
        void onDismissClick(SingleChoiceBean bean);
    }

    /**
     * A field that the chosen constructor does not set stays null until its setter is called.
     */
    public static class SingleChoiceBean implements Serializable {
        String content;
        String id;
        String type;
        String jsonarry;

        /**
         * Sets content, id and jsonObject; type, code, type_name and jsonarry stay null.
         */
        public SingleChoiceBean(String content, String id, JSONObject jsonObject) {
            this.content = content;
            this.id = id;
            this.jsonObject = jsonObject;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * This field, type_name and jsonObject are declared between the accessors but are ordinary
         * package-private fields like the others.
         */
        String code;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        String type_name;

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public void setJsonObject(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        JSONObject jsonObject;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getJsonarry() {
            return jsonarry;
        }

        public void setJsonarry(String jsonarry) {
            this.jsonarry = jsonarry;
        }

        /**
         * The argument order is content, id, type; the four-argument constructor below takes type
         * before id.
         */
        public SingleChoiceBean(String content, String id, String type) {
            this.content = content;
            this.id = id;
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Only content and id are set; every other field stays null.
         */
        public SingleChoiceBean(String content, String id) {
            this.content = content;
            this.id = id;
        }

        /**
         * Here the second argument is type and the third is id, the reverse of the three-argument
         * form; jsonarry holds a String.
         */
        public SingleChoiceBean(String content, String type, String id, String jsonarry) {
            this.content = content;
            this.id = id;
            this.type = type;
            this.jsonarry = jsonarry;
        }

        /**
         * The second argument fills type_name, not type; type and jsonarry stay null.
         */
        public SingleChoiceBean(String content, String type_name, String id, String code, JSONObject jsonObject) {
            this.content = content;
            this.id = id;
            this.code = code;
            this.type_name = type_name;
            this.jsonObject = jsonObject;
        }
    }


}
