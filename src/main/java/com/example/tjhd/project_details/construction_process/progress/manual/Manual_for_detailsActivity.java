/*
 * Shows a project's manpower-by-date table. The screen reads a project id and a type label from
 * the launching Intent and asks the server for either actual or planned worker figures. It fills
 * three RecyclerViews: a horizontal header row of task names, a left column of dates, and a grid
 * of values, each ending with a total entry. The left column and the grid stay vertically aligned
 * by mirroring each other's scroll. An export button requests a file and hands its name and link
 * to a share dialog; a 10101 code on either request clears stored preferences, closes all
 * activities and returns to login.
 */
package com.example.tjhd.project_details.construction_process.progress.manual;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.base.Util_Share;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Manual_for_detailsActivity extends BaseActivity implements BaseInterface {
    // 所有ID声明
    private RecyclerView mRecycler_left;
    /**
     * Date column adapter; after loading, its list holds one label per dated row with "总计"
     * appended last.
     */
    private Manual_details_date_adapter mAdapter_left;
    private RecyclerView mRecycler_title;
    /**
     * Header adapter; it receives task names from fixed items, then other items, plus a trailing
     * total label.
     */
    private Manual_details_title_adapter mAdapter_title;
    private RecyclerView mRecycler;
    /**
     * Grid adapter; it takes three lists: the per-date JSON strings, the column titles and the
     * per-column totals.
     */
    private Manual_details_number_adapter mAdapter;
    private ImageView mFinish;
    private TextView mTitle_tv;
    private TextView mTitle;
    private Button mButton_fx;
    private LinearLayout mLinear;
    private LinearLayout mLinear_nodata;

    /**
     * Both fields are set from Intent extras in initData, so the "" defaults are replaced by
     * whatever the extras hold, including null.
     */
    private String mproject_id = "";
    /**
     * Serves both as the screen heading and as the switch between the actual and planned worker
     * requests.
     */
    private String Type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_for_details);

        // The order matters: initView must attach the adapters before initData starts the request
        // whose callback updates them, and initViewOper wires listeners onto the views found in
        // initView.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mRecycler_left = findViewById(R.id.activity_manual_for_details_Recycler_left);
        mRecycler_title = findViewById(R.id.activity_manual_for_details_Recycler_title);
        mRecycler = findViewById(R.id.activity_manual_for_details_Recycler);
        mFinish = findViewById(R.id.activity_manual_for_details_finish);
        mTitle_tv = findViewById(R.id.activity_manual_for_details_title_tv);
        mTitle = findViewById(R.id.activity_manual_for_details_title);
        mButton_fx = findViewById(R.id.activity_manual_for_details_fx);
        mLinear = findViewById(R.id.activity_manual_for_details_linear);
        mLinear_nodata = findViewById(R.id.activity_manual_for_details_nodata);

        mRecycler_left.setLayoutManager(new LinearLayoutManager(act));
        mAdapter_left = new Manual_details_date_adapter(act);
        // Each adapter starts with a null list so every RecyclerView has an adapter before the
        // server data arrives; json_ later replaces the lists.
        mAdapter_left.updataList(null);
        mRecycler_left.setAdapter(mAdapter_left);

        // The header row scrolls only horizontally; vertical scrolling is switched off so it stays
        // a single strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act){
            @Override
            public boolean canScrollVertically() {
                // 直接返回false禁止上下滑动
                return false;
            }

        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_title.setLayoutManager(linearLayoutManager);
        mAdapter_title = new Manual_details_title_adapter(act);
        mAdapter_title.updataList(null,"title");
        mRecycler_title.setAdapter(mAdapter_title);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new Manual_details_number_adapter(act);
        mAdapter.updataList(null,null,null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mproject_id = intent.getStringExtra("mproject_id");
        Type = intent.getStringExtra("Type");
        mTitle.setText(Type);
        GetRealWorker();
    }

    private void GetRealWorker(){
        // Only an exact match with the actual-cumulative label requests GetRealWorker; every other
        // Type value requests GetPlanWorker through the same service call, with the method name
        // passed as a parameter.
        String method = Type.equals("实际累计人工")?"V3En.Construction.GetRealWorker":"V3En.Construction.GetPlanWorker";
        ApiManager.getInstance().create(ApiService.class).postV3En_Construction_GetRealWorker(method, mproject_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String same = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(same);
                // Code 200 means success and 10101 means the login has ended; any other code shows
                // the server's message as a toast.
                if (code_result.equals("200")) {
                    json_(same);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(same));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Parses the worker response into four parallel lists and pushes them into the three adapters.
     * Example: data with 2 dated entries, 1 fixed item and 1 other item gives dates [d1, d2, 总计],
     * titles [fixed, other, 总计] and totals [v1, v2, total].
     */
    private void json_(String same){
        JSONObject object_ = new JSONObject();
        JSONArray array_data;
        JSONArray array_fixed;
        JSONArray array_other;
        String total = "";
        try {
            // If "data" is missing, object_ stays empty. The getJSONArray calls below then throw
            // JSONException, and these catch blocks fall back to empty arrays.
            object_ = new JSONObject(same).getJSONObject("data");
            total = object_.getString("total");
            array_data = object_.getJSONArray("data");
        } catch (JSONException e) {
            array_data = new JSONArray();
        }
        // The heading reads "<Type>：<total>人"; when total is missing, an empty string is passed to
        // Util.keepDecimal_one.
        mTitle_tv.setText(Type+"："+ Util.keepDecimal_one(total)+"人");
        try {
            array_fixed = object_.getJSONArray("fixed");
        } catch (JSONException e) {
            array_fixed = new JSONArray();
        }

        try {
            array_other = object_.getJSONArray("other");
        } catch (JSONException e) {
            array_other = new JSONArray();
        }

        ArrayList<String> date = new ArrayList<>();// 日期
        ArrayList<String> number = new ArrayList<>();// 数据

        for (int i=0;i<array_data.length();i++){
            try {
                // The whole entry is kept as JSON text so the grid adapter can read each column's
                // value from it; the date is stored separately for the left column.
                number.add(array_data.get(i).toString());
                date.add(array_data.getJSONObject(i).getString("date"));
            } catch (JSONException e) {
            }
        }

        ArrayList<String> title = new ArrayList<>();// 任务
        ArrayList<String> total_hours = new ArrayList<>();// 总工时

        // Fixed items come before other items, and that order sets the column order in both the
        // header and the grid.
        for (int i=0;i<array_fixed.length();i++){
            try {
                title.add(array_fixed.getJSONObject(i).getString("name"));
                total_hours.add(array_fixed.getJSONObject(i).getString("value"));
            } catch (JSONException e) {
            }
        }

        for (int i=0;i<array_other.length();i++){
            try {
                title.add(array_other.getJSONObject(i).getString("name"));
                total_hours.add(array_other.getJSONObject(i).getString("value"));
            } catch (JSONException e) {
            }
        }

        // A total row and a total column are appended, so after this step every list has at least
        // one entry.
        title.add("总计");
        date.add("总计");
        number.add("总计");
        total_hours.add(total);

        mAdapter_title.updataList(title,"title");
        mAdapter_left.updataList(date);
        mAdapter.updataList(number,title,total_hours);
        // A size of 1 for both lists means only the appended totals are present, with no dated
        // rows and no task columns, so the empty-state view replaces the table.
        if (date.size() == 1 && title.size() == 1){
            mLinear_nodata.setVisibility(View.VISIBLE);
            mLinear.setVisibility(View.GONE);
        }else {
            mLinear_nodata.setVisibility(View.GONE);
            mLinear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViewOper() {
        mButton_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export request for the current project; the response data supplies a file name
                // and a relative path.
                ApiManager.getInstance().create(ApiService.class).postV3En_Construction_ExportWorker("V3En.Construction.ExportWorker", mproject_id).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String same = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(same);
                        if (code_result.equals("200")) {
                            JSONObject object = null;
                            String url  = "";
                            String name = "";
                            try {
                                object = new JSONObject(same).getJSONObject("data");
                                name = object.getString("name");
                                url  = object.getString("url");
                            } catch (JSONException e) {
                            }
                            // If parsing failed, name and url are still empty strings, and the
                            // dialog opens with only the fixed host prefix.
                            Util_Share.showDialog(act,name,"https://onlineoss.example/"+url,"", "人工详情");
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(same));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The partner list is moved with scrollBy, which leaves its scroll state idle, so
                // its own listener does not echo the movement back; without this check the two
                // lists would keep scrolling each other.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {//停下来时的状态， 判断不等于就是手在移动或者惯性造成的移动
                    mRecycler_left.scrollBy(dx, dy);//左右为dx，上下为dy
                }
            }
        });
        mRecycler_left.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Mirrors scrolling in the other direction, so dragging either the date column or
                // the grid keeps the rows aligned.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRecycler.scrollBy(dx, dy);//左右为dx，上下为dy
                }
            }
        });

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
