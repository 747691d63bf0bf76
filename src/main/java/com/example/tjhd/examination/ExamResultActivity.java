/*
 * Displays the outcome of a submitted exam, parsed from a JSON string in the "result" intent
 * extra: pass or fail, the right and wrong counts, and a grid of per-question summaries. initView
 * must run before initData, because getResult writes into the views and the adapter it creates.
 * getResult also stores the detail array that a grid tap later returns to the caller. The
 * myintegral extra decides which buttons appear and what the main button says, and that button's
 * click handler branches on the label text. The back key is ignored.
 */
package com.example.tjhd.examination;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.MainActivity;
import com.example.tjhd.R;
import com.example.tjhd.examination.adapter.ExamResultAdapter;
import com.example.tjhd.fragment.mine.school.MyIntegralActivity;
import com.example.tjhd.project_details.procurement.bean.commodity_activity_collector;
import com.example.utils.SpaceItemDecoration;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamResultActivity extends BaseActivity implements BaseInterface {

    private RecyclerView recy_exam_result;
    private GridLayoutManager mGridLayoutManager;
    private ExamResultAdapter examResultAdapter;
    private RelativeLayout rela_exam_task;
    private Button but_exam_type, but_exam_restart, but_exam_back;
    private String myintegral;
    private TextView tx_exam_sucnum, tx_exam_failnum, tx_exam_type, tx_exam_warning;
    private ImageView ima_exam_type;
    private JSONArray detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        ima_exam_type = findViewById(R.id.ima_exam_type);
        tx_exam_type = findViewById(R.id.tx_exam_type);
        tx_exam_warning = findViewById(R.id.tx_exam_warning);
        tx_exam_sucnum = findViewById(R.id.tx_exam_sucnum);
        tx_exam_failnum = findViewById(R.id.tx_exam_failnum);
        but_exam_type = findViewById(R.id.but_exam_type);

        rela_exam_task = findViewById(R.id.rela_exam_task);
        but_exam_restart = findViewById(R.id.but_exam_restart);
        but_exam_back = findViewById(R.id.but_exam_back);
        recy_exam_result = findViewById(R.id.recy_exam_result);
        // The grid has eight summary cells per row. The adapter starts with a null list, so the
        // grid stays empty until getResult supplies the brief entries.
        mGridLayoutManager = new GridLayoutManager(this, 8);
        recy_exam_result.addItemDecoration(new SpaceItemDecoration(15));
        recy_exam_result.setLayoutManager(mGridLayoutManager);
        recy_exam_result.setHasFixedSize(true);
        recy_exam_result.setItemViewCacheSize(60);
        examResultAdapter = new ExamResultAdapter(this);
        examResultAdapter.updataList(null);
        recy_exam_result.setAdapter(examResultAdapter);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        String result = intent.getStringExtra("result");
        myintegral = intent.getStringExtra("myintegral");

        getResult(result);

    }

    @Override
    public void initViewOper() {

        // A tap returns to the caller through setResult rather than opening a new screen, so the
        // caller receives the data when this activity finishes.
        examResultAdapter.setOnItenClickListener(new ExamResultAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(act, ExaminationActivity.class);
                intent.putExtra("examresult", detail.toString());
                intent.putExtra("position", position);
                intent.putExtra("check", "2");
                // The caller gets the full detail array, the tapped index and
                // check "2". The position is an index into brief, which this code treats as
                // parallel to detail.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        but_exam_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action follows the label that getResult set. "返回首页" opens MainActivity
                // without finishing this screen. "重新学习" finishes this screen and every activity
                // held by commodity_activity_collector. Any other label (the pass text when
                // myintegral is not "1") opens MyIntegralActivity and finishes this screen.
                if (but_exam_type.getText().toString().equals("返回首页")) {
                    act.startActivity(new Intent(act, MainActivity.class));
                } else if (but_exam_type.getText().toString().equals("重新学习")) {
                    finish();
                    commodity_activity_collector.finishAll();
                } else {
                    act.startActivity(new Intent(act, MyIntegralActivity.class));
                    finish();
                }
            }
        });

        // This button has the same effect as the "重新学习" label on the main button: it closes this
        // screen and the activities the collector tracks.
        but_exam_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                commodity_activity_collector.finishAll();
            }
        });

        // Opens the integral screen and finishes this one, so pressing back there does not return
        // to this result.
        but_exam_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, MyIntegralActivity.class));
                finish();

            }
        });
    }


    /**
     * Expects a top-level "data" object holding total, right, wrong, passed, brief and detail;
     * total is read but its value is discarded. For example, passed true with myintegral "1" shows
     * the main button labelled "返回首页" and hides the task row and warning. Passed false with
     * myintegral "0" shows the task row and warning and hides the main button.
     */
    private void getResult(String result) {
        try {
            JSONObject jsondata = new JSONObject(result);
            JSONObject dataobject = jsondata.getJSONObject("data");
            Utils_Json.getStrVal(dataobject, "total");
            String right = Utils_Json.getStrVal(dataobject, "right");
            String wrong = Utils_Json.getStrVal(dataobject, "wrong");
            // getBoolean throws JSONException if passed is missing or not a boolean. Control then
            // jumps to the catch, so the counts and the grid are never filled.
            Boolean passed = dataobject.getBoolean("passed");
            JSONArray brief = Utils_Json.getJSONArrayVal(dataobject, "brief");
            detail = Utils_Json.getJSONArrayVal(dataobject, "detail");
            //考试评级
            if (passed) {
                but_exam_type.setVisibility(View.VISIBLE);
                rela_exam_task.setVisibility(View.GONE);
                if (myintegral.equals("1")) {
                    but_exam_type.setText("返回首页");
                } else {
                    but_exam_type.setText("任务完成");
                }
                ima_exam_type.setBackgroundResource(R.drawable.exam_successful);
                tx_exam_type.setText("考试通过");
                tx_exam_warning.setVisibility(View.GONE);
            }
            else {
                if (myintegral.equals("1")) {
                    but_exam_type.setVisibility(View.VISIBLE);
                    rela_exam_task.setVisibility(View.GONE);
                    but_exam_type.setText("重新学习");
                } else {
                    rela_exam_task.setVisibility(View.VISIBLE);
                    but_exam_type.setVisibility(View.GONE);
                }

                ima_exam_type.setBackgroundResource(R.drawable.exam_fail);
                tx_exam_type.setText("考试不通过");
                tx_exam_warning.setVisibility(View.VISIBLE);
            }

            tx_exam_sucnum.setText(right);
            tx_exam_failnum.setText(wrong);

            // Each brief entry is converted with toString, so numbers or nested objects reach the
            // adapter as text. The list keeps brief's order, so a cell's position matches its
            // index in brief.
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < brief.length(); i++) {
                arrayList.add(brief.get(i).toString());
            }
            examResultAdapter.updataList(arrayList);

        } catch (JSONException e) {
        }

    }

    @Override
    public void onBackPressed() {
        // The back key is consumed without effect; the buttons and grid taps are the ways to leave
        // this screen.
        return;
    }
}
