/*
 * Provides a form for one material cost entry with name, tax-inclusive price and remark. If the
 * launching intent carries a JSON entry, the fields are filled from it, and the entry's id and the
 * "position" extra are sent back unchanged. On submit, name and price must not be empty. The entry
 * is then rebuilt as JSON, returned with result code 5 together with the position, and the screen
 * closes.
 */
package com.example.tjhd.project_quality_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_material_cost_item_Activity extends BaseActivity implements BaseInterface {

    private EditText mEdit_name, mEdit_rmb, mEdit_content;
    private Button mButton;
    /**
     * id holds the entry's id from the incoming JSON and is written back into the result. It stays
     * "" when no entry was passed in.
     */
    private String id = "", mJson = "", position = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData and initViewOper, because both use the views it looks
        // up.
        setContentView(R.layout.activity_add_material_cost_item);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_add_material_cost_item_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEdit_name = findViewById(R.id.activity_add_material_cost_item_Edit_name);
        mEdit_rmb = findViewById(R.id.activity_add_material_cost_item_Edit_rmb);
        mEdit_content = findViewById(R.id.activity_add_material_cost_item_Edit_content);
        mButton = findViewById(R.id.activity_add_material_cost_item_button);
    }

    @Override
    public void initData() {
        Intent mIntent = act.getIntent();
        // The caller must supply a "json" extra; an empty string leaves the fields blank and id as
        // "".
        mJson = mIntent.getStringExtra("json");
        position = mIntent.getStringExtra("position");
        if (!mJson.equals("")) {
            String name = "", price_tax = "", remark = "";
            // The keys are read in order name, price_tax, remark, id. If one is missing, the
            // fields read before it keep their values and the later ones stay "", so the form may
            // be only partly filled.
            try {
                JSONObject object = new JSONObject(mJson);
                name = object.getString("name");
                price_tax = object.getString("price_tax");
                remark = object.getString("remark");
                id = object.getString("id");
            } catch (JSONException e) {

            }
            mEdit_name.setText(name);
            mEdit_rmb.setText(price_tax);
            mEdit_content.setText(remark);
        }
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEdit_name.getText().toString().trim();
                String rmb = mEdit_rmb.getText().toString().trim();
                // Both values are trimmed, so input made only of spaces counts as empty. In that
                // case the toast shows and nothing is returned.
                if (name.equals("") || rmb.equals("")) {
                    Util.showToast(act, "请输入必填项");
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("name", name);
                    // The price is passed through Util.keepDecimal before it is stored, so the
                    // caller gets that form of the price, not the raw text.
                    object.put("price_tax", Util.keepDecimal(rmb));
                    object.put("remark", mEdit_content.getText().toString().trim());
                    object.put("id", id);
                } catch (JSONException e) {

                }
                Intent intent = new Intent();
                intent.putExtra("json", object.toString());
                // The position is echoed back unchanged, so the caller can tell which entry the
                // result belongs to.
                intent.putExtra("position", position);
                setResult(5, intent);
                finish();
            }
        });
    }
}
