/*
 * Lists the supplementary agreements passed in by the launching screen. onCreate must run initView
 * before initData. initView creates the RecyclerView and its adapter, and initData then parses the
 * extra and hands the rows to that adapter.
 */
package com.example.tjhd.settlement;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.settlement.adapter.AgreementDetailsItemAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议明细: the supplementary agreements of a settlement's contract, one row each (name and
 * amount), from the "contract_replenish" extra (a JSON array as text).
 */
public class AgreementDetailsActivity extends BaseActivity implements BaseInterface {
    private AgreementDetailsItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_details);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_agreement_details_finish));
        RecyclerView recycler = findViewById(R.id.activity_agreement_details_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new AgreementDetailsItemAdapter();
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        ArrayList<JSONObject> items = new ArrayList<>();
        String text = getIntent().getStringExtra("contract_replenish");
        try {
            // A missing extra parses as an empty array, so the list is empty instead of failing;
            // for example, text with two objects in an array yields two rows.
            JSONArray array = new JSONArray(text == null ? "[]" : text);
            for (int i = 0; i < array.length(); i++) items.add(array.getJSONObject(i));
        } catch (JSONException ignored) {
            // A broken extra: the rows read so far.
        }
        // This runs after a parse error too, so the adapter always receives a list, which may be
        // partial or empty.
        mAdapter.upDataList(items);
    }

    @Override
    public void initViewOper() {
    }
}
