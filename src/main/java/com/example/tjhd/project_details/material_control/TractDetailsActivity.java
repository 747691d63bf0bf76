/*
 * Loads the tracking data of one material code with a single Task.MaterialTrack.Item request, then
 * redraws the screen from the fields it keeps whenever a stage is chosen. parse fills stages,
 * going and tracks from the response and settles target_stage. showStage gives the stage strip the
 * chosen and in-progress indexes and filters the tracks of the chosen stage into rows for the
 * details list. A tap on the strip only changes target_stage and calls showStage; no new request
 * is sent. A 10101 result clears the stored preferences, closes the open activities and opens the
 * login screen.
 */
package com.example.tjhd.project_details.material_control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.material_control.adapter.TrackDetailsAdapter;
import com.example.tjhd.project_details.material_control.adapter.TrackSpeedAdapter;
import com.example.tjhd.project_details.material_control.dailyRecord.bean.TractDetailsBean;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The tracking records of one material ("code"), stage by stage: a strip of the stages (done, in
 * progress, to come) and the records of the chosen stage, first target_stage. 到验 records show
 * their verification (the posted ext), the others their content and files.
 */
public class TractDetailsActivity extends BaseActivity implements BaseInterface {
    private TrackSpeedAdapter mSpeedAdapter;
    private TrackDetailsAdapter mDetailsAdapter;
    private View mNoData;
    /**
     * code is replaced by the "code" extra, which may be null; target_stage stays "" until the
     * intent or parse sets it.
     */
    private String code = "", target_stage = "";
    /**
     * The stage names in server order; strip positions are indexes into this list.
     */
    private final ArrayList<String> stages = new ArrayList<>();
    /**
     * Index of the stage in progress, or stages.size() when the status names no stage.
     */
    private int going;
    /**
     * The whole track array of the material, filtered anew on every showStage call.
     */
    private JSONArray tracks = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tract_details);
        // The order matters: initView creates both adapters before initData sends the request
        // whose callback fills them, and initViewOper needs mSpeedAdapter to exist.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        RecyclerView speed = findViewById(R.id.activity_tract_details_speed);
        speed.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        mSpeedAdapter = new TrackSpeedAdapter(act);
        speed.setAdapter(mSpeedAdapter);
        RecyclerView details = findViewById(R.id.activity_tract_details_recycler);
        details.setLayoutManager(new LinearLayoutManager(act));
        mDetailsAdapter = new TrackDetailsAdapter(act);
        details.setAdapter(mDetailsAdapter);
        mNoData = findViewById(R.id.activity_tract_details_noData);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        // A missing extra becomes "" so the equals and contains calls later never run on null.
        target_stage = intent.getStringExtra("target_stage") == null ? "" : intent.getStringExtra("target_stage");
        ((TextView) findViewById(R.id.activity_tract_details_type)).setText(intent.getStringExtra("type"));
        ((TextView) findViewById(R.id.activity_tract_details_num)).setText(intent.getStringExtra("num"));
        // The request runs asynchronously; the lists stay empty until the response arrives.
        TrackItem();
    }

    @Override
    public void initViewOper() {
        findViewById(R.id.activity_tract_details_finish).setOnClickListener(v -> finish());
        mSpeedAdapter.setOnItemClickListener(num -> {
            // num indexes the same stages list handed to the strip in showStage, so the two stay
            // in step.
            target_stage = stages.get(num);
            showStage();
        });
    }

    private void TrackItem() {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        ApiManager.getInstance().create(ApiService.class).postV3Tj_MaterialTrack_Item("Task.MaterialTrack.Item", map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(body);
                        if (result.equals("200")) {
                            parse(body);
                        } else if (result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    // A network failure shows no message and sends no retry; the screen keeps what
                    // it had.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /** data: stage (the stage names in order), status (the stage in progress), track (the records). */
    private void parse(String body) {
        // Cleared so a second response does not append to the stages of the first.
        stages.clear();
        JSONObject data;
        try {
            data = new JSONObject(body).getJSONObject("data");
        } catch (JSONException e) {
            // A body that does not parse becomes an empty object, which leads to no stages and,
            // most likely, the no-data view.
            data = new JSONObject();
        }
        JSONArray stageArr = Utils_Json.getJSONArrayVal(data, "stage");
        for (int i = 0; i < stageArr.length(); i++) stages.add(stageArr.optString(i));
        // A status that is no stage (all stages done) puts every stage before the one in progress.
        going = stages.indexOf(Utils_Json.getStrVal(data, "status"));
        if (going < 0) going = stages.size();
        tracks = Utils_Json.getJSONArrayVal(data, "track");
        // A target given by the intent is kept if it is one of the stages, otherwise the first
        // stage is chosen: with stages [送样, 认样, 到验] and target "", 送样 is shown. With no stages the
        // target stays as it was.
        if (!stages.contains(target_stage) && !stages.isEmpty()) target_stage = stages.get(0);
        showStage();
    }

    private void showStage() {
        // The selected index is -1 when target_stage is not among the stages.
        mSpeedAdapter.updataList(stages, stages.indexOf(target_stage), going);
        ArrayList<TractDetailsBean> rows = new ArrayList<>();
        int number = 0;
        for (int i = 0; i < tracks.length(); i++) {
            JSONObject track = tracks.optJSONObject(i);
            // Entries that are not objects, and tracks of other stages, are skipped.
            if (track == null || !Utils_Json.getStrVal(track, "target_stage").equals(target_stage)) continue;
            // The title row goes in only before the first matching track, so a stage with no
            // tracks yields no rows at all.
            if (number == 0) rows.add(new TractDetailsBean(TrackDetailsAdapter.TRACK_TITLE, "{\"status\":\"" + target_stage + "跟踪\"}", 0));
            // number counts the matching tracks from 1, and each row carries its count.
            number++;
            if (target_stage.equals("到验")) {
                try {
                    // The ext array is copied under json_params into a fresh object parsed from
                    // the track's text, so the stored tracks entry is left unchanged; if that
                    // fails, the row gets the track without json_params.
                    track = new JSONObject(track.toString()).put("json_params", Utils_Json.getJSONArrayVal(track, "ext"));
                } catch (JSONException ignored) {
                }
                rows.add(new TractDetailsBean(TrackDetailsAdapter.TRACK_TYPE_TWO, track.toString(), number));
            } else {
                rows.add(new TractDetailsBean(TrackDetailsAdapter.TRACK_TYPE_ONE, track.toString(), number));
            }
        }
        mDetailsAdapter.upDataList(rows, target_stage);
        // The no-data view shows exactly when no track matched the chosen stage.
        mNoData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
