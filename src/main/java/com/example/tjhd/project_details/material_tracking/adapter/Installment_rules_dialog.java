/*
 * Shows the deposit and balance values of an installment rule, parsed from a JSON string given to
 * the constructor, and closes from its own close icon. onCreate sets the layout, looks up the
 * views, fills them from the JSON and then wires the close click, in that order because each step
 * needs the one before it.
 */
package com.example.tjhd.project_details.material_tracking.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseInterface;
import com.example.tjhd.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Installment_rules_dialog extends AlertDialog implements BaseInterface {
    private Context mContext;
    private String content;
    private ImageView mFinish;
    private TextView mTv_dj;
    private TextView mTv_wk;

    public Installment_rules_dialog(Context context,String content) {
        super(context);
        this.mContext=context;
        this.content=content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.installment_rules_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish=findViewById(R.id.installment_rules_dialog_finish);
        mTv_dj=findViewById(R.id.installment_rules_dialog_dj);
        mTv_wk=findViewById(R.id.installment_rules_dialog_wk);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog's window interact with the soft input
        // method.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void initData() {

        try {
            JSONObject jsonObject = new JSONObject(content);
            // Expects a "desc" array of label and val pairs: a label of "定金" fills the first text
            // view and any other label fills the second, so with several non-deposit entries the
            // last one wins. Malformed JSON or a missing key stops the filling at that point and
            // leaves the rest as laid out.
            JSONArray desc = jsonObject.getJSONArray("desc");
            for (int i = 0; i < desc.length(); i++) {
                JSONObject jsonObject1 = desc.getJSONObject(i);
                String label = jsonObject1.getString("label");
                String val = jsonObject1.getString("val");
                if (label.equals("定金")){
                    mTv_dj.setText(val);
                }else {
                    mTv_wk.setText(val);
                }
            }
        } catch (JSONException e) {
        }

    }

    @Override
    public void initViewOper() {

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check means dismiss is only called while the dialog is visible.
                if (Installment_rules_dialog.this != null && Installment_rules_dialog.this.isShowing()) {
                    Installment_rules_dialog.this.dismiss();
                }
            }
        });
    }
}
