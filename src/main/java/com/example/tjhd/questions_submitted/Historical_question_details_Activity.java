/*
 * Shows the history of a submitted question as a list. The caller passes a JSON array of process
 * entries and a tag as intent extras. onCreate first attaches an empty list, then parses the
 * extras and gives the kept rows and the tag to the adapter in one update.
 */
package com.example.tjhd.questions_submitted;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.questions_submitted.adapter.Historical_question_Adapter;
import com.example.tjhd.questions_submitted.constructor.Historical_question;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**************************
 *     问题历史详情页面
 **************************/
public class Historical_question_details_Activity extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler;
    private ArrayList<Historical_question> mData;
    private Historical_question_Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_question_details);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_historical_question_details_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecycler = (RecyclerView) findViewById(R.id.activity_historical_question_details_recycler);
        LinearLayoutManager lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Historical_question_Adapter(act);
        // The adapter starts with a null list and an empty tag so the list can be attached before
        // initData supplies the rows.
        mAdapter.updataList(null, "");
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        String process = intent.getStringExtra("process");
        String tag = intent.getStringExtra("tag");

        mData = new ArrayList<>();

        try {
            // A malformed string, or an entry without confirm_at or process_status, throws
            // JSONException and ends the loop; rows added before that point are still shown.
            JSONArray jsonArray = new JSONArray(process);

            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String accept = jsonObject.getString("confirm_at");
                String status = jsonObject.getString("process_status");
                // An entry is kept only if confirm_at is neither the literal text "null" nor
                // empty, and process_status is not "3".
                if (!accept.equals("null")) {
                    if (!accept.equals("") && !status.equals("3")) {
                        // The third value counts down from the full array length, not from the
                        // number kept. With 4 entries, index 0 gets 4 and index 3 gets 1, so
                        // skipped entries leave gaps in the numbering.
                        Historical_question historical_question = new Historical_question(jsonArray.get(i).toString(), false, jsonArray.length() - i);
                        mData.add(historical_question);
                    }
                }
            }

        } catch (JSONException e) {
        }

        if(mData.size()!=0){
            // Only the first kept row in array order is flagged true; every other row keeps false.
            mData.get(0).setmTag(true);
        }

        mAdapter.updataList(mData, tag);

    }

    @Override
    public void initViewOper() {

    }
}
