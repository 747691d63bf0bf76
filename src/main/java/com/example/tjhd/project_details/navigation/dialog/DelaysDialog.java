/*
 * Shows a dialog that, as soon as it is created, requests delay Gantt data for the project_id and
 * date passed to its constructor and fills a title, an HTML-formatted description and a list from
 * the response. onCreate must run initView before initData, because the asynchronous callback
 * writes into the views and adapter that initView creates. A loading indicator is shown before the
 * request and hidden in both callbacks. Either of the two close icons dismisses the dialog.
 */
package com.example.tjhd.project_details.navigation.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.navigation.adapter.DelaysDialogAdapter;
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

public class DelaysDialog extends AlertDialog {
    private Context mContext;
    private RecyclerView mRecycler;
    private DelaysDialogAdapter mAdapter;
    private ImageView mFinish;
    private ImageView mFinish_zz;
    private TextView mTitleTv;
    private TextView mContentTv;

    /**
     * Both values are sent unchanged as request parameters; the dialog never checks or reformats
     * them.
     */
    private String project_id;
    private String date;

    public DelaysDialog(Context context, String project_id, String date) {
        super(context);
        this.mContext = context;
        this.project_id = project_id;
        this.date = date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delays_dialog);
        // Order matters: the request callback uses mTitleTv, mContentTv and mAdapter, which are
        // still null until initView has run.
        initView();
        initData();
        initViewOper();
    }

    /**
     * 初始控件
     */
    public void initView() {
        mFinish = findViewById(R.id.delays_dialog_finish);
        mFinish_zz = findViewById(R.id.delays_dialog_finish_two);
        mTitleTv = findViewById(R.id.delays_dialog_title);
        mContentTv = findViewById(R.id.delays_dialog_content);
        mRecycler = findViewById(R.id.delays_dialog_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DelaysDialogAdapter(mContext);
        // The adapter is given null first so the RecyclerView has an adapter at once; the success
        // branch later replaces this with the parsed list.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    public void initData() {
        postV3EnConstructionDelayGantt();
    }

    /**
     * 获取延期甘特图信息
     */
    public void postV3EnConstructionDelayGantt() {
        // The indicator is dismissed in onResponse for every code and in onFailure, so no path
        // leaves it showing.
        Util.showdialog(mContext, "");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_Construction_DelayGantt(
                "V3En.Construction.DelayGantt", project_id, date);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseBody = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(responseBody);
                // Dismissing before the branch closes the indicator whichever code comes back.
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    ArrayList<JSONObject> arrayList = new ArrayList<>();
                    JSONObject data = null;
                    // A JSONException ends parsing early but keeps any entries already added, so
                    // the list may be partial or empty rather than missing.
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        data = jsonObject.getJSONObject("data");
                        JSONArray ganttList = Utils_Json.getJSONArrayVal(data, "ganttList");
                        for (int i = 0; i < ganttList.length(); i++) {
                            arrayList.add(ganttList.getJSONObject(i));
                        }
                    } catch (JSONException ignored) {
                    }
                    // The key "titile" is read exactly as spelled here; changing it to "title"
                    // would stop the title from showing.
                    String titile = Utils_Json.getStrVal(data, "titile");
                    String description = Utils_Json.getStrVal(data, "description");

                    mTitleTv.setText(titile);
                    // String.replace wraps every occurrence, so "项目延迟1天" becomes "项目<font
                    // color='#FF5050'>延迟1天</font>" and Html.fromHtml then draws those words in
                    // red; the rest of the description is also parsed as HTML.
                    if(description.contains("延迟1天")){
                        description = description.replace("延迟1天","<font color='#FF5050'>延迟1天</font>");
                    }
                    mContentTv.setText(Html.fromHtml(description));

                    mAdapter.updataList(arrayList);

                } else if (code.equals("10101")) {
                    //清除登录信息并返回登录页
                    Utils_Sp.DeleteAll(mContext);
                    ActivityCollectorTJ.finishAll(mContext);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // Any other code only shows the server message; the title, description and
                    // list keep whatever they held before.
                    Util.showToast(mContext, Utils_Json.getCode_msg(responseBody));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the indicator, so the dialog stays open with empty
                // content and no message.
                Util.dialog_dismiss();
            }
        });
    }

    public void initViewOper() {
        // The isShowing check keeps repeated taps from calling dismiss again on a dialog that is
        // already closed.
        mFinish.setOnClickListener(view -> {
            if (this.isShowing())
                this.dismiss();
        });
        mFinish_zz.setOnClickListener(view -> {
            if (this.isShowing())
                this.dismiss();
        });
    }
}
