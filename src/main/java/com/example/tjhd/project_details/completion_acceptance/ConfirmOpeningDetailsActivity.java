/*
 * Shows a read-only detail page for one of two confirmation kinds, picked by the "type" intent
 * extra: an opening confirmation or an amount confirmation. initData reads the extras, sets which
 * header views are visible and sends one network request; a pull-to-refresh sends the same request
 * again. The request's callback parses the JSON reply into five label/value rows of
 * control_details_item, stores them in mData and hands them to the shared adapter. A result code
 * of 10101 clears saved preferences, closes all activities and opens the login screen; any other
 * code besides 200 shows the server's message as a toast.
 */
package com.example.tjhd.project_details.completion_acceptance;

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
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.project_details.material_control.adapter.material_control_details_content_adapter;
import com.example.tjhd.project_details.material_control.data.control_details_item;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onCreate calls the BaseInterface methods in the order initView, initData, initViewOper.
 */
public class ConfirmOpeningDetailsActivity extends BaseActivity implements BaseInterface, OnRefreshListener {
    private SmartRefreshLayout mSmartRefresh;//刷新控件
    private RecyclerView mRecycler;//列表
    private TextView mTvTitle;//标题
    private TextView mTvHead;
    private View mViewTop;
    private material_control_details_content_adapter mAdapter;//图文列表Adapter
    private ArrayList<control_details_item> mData;//图文列表数据

    /**
     * code is the key sent with each detail request. The intent must supply the "type" extra,
     * because initData and onRefresh call equals on type.
     */
    private String code = "";
    private String type = "";
    private String message;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, since initData writes to mTvHead and its request
        // fills the adapter that initView creates.
        setContentView(R.layout.activity_confirm_opening_details);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mSmartRefresh = (SmartRefreshLayout) findViewById(R.id.activity_confirm_opening_details_smartRefresh);
        mRecycler = (RecyclerView) findViewById(R.id.activity_confirm_opening_details_recycler);
        mTvTitle = (TextView) findViewById(R.id.activity_confirm_opening_details_title);
        mTvHead = (TextView) findViewById(R.id.activity_confirm_opening_details_head);
        mViewTop = (View) findViewById(R.id.activity_confirm_opening_details_topView);

        mSmartRefresh.setOnRefreshListener(this);

        // This subclass turns off vertical scrolling inside the RecyclerView itself.
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new material_control_details_content_adapter(act);
        // The adapter holds a null list until the first request returns and parsing replaces it.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is closed right away, before the reload is sent, so it does not
        // wait for the reply.
        mSmartRefresh.finishRefresh();
        // Any other type value sends no request.
        if (type.equals("确认开业")) {
            ApplyDetail();
        } else if (type.equals("确认金额")) {
            Item();
        }

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        code = intent.getStringExtra("code");
        message = intent.getStringExtra("message");
        mTvHead.setText(type);
        // mTvTitle is shown only for the opening confirmation, and mViewTop only for the amount
        // confirmation.
        if (type.equals("确认开业")) {
            ApplyDetail();
            mTvTitle.setVisibility(View.VISIBLE);
            mViewTop.setVisibility(View.GONE);
        } else if (type.equals("确认金额")) {
            Item();
            mTvTitle.setVisibility(View.GONE);
            mViewTop.setVisibility(View.VISIBLE);
        }
    }

    private void Item() {
        // Only this request shows a loading dialog. It is dismissed in onResponse and onFailure.
        Util.showdialog(act, "");
        ApiService apiservice = ApiManager.getInstance().create(ApiService.class);
        // The code field from the intent is passed to this request as its parameter.
        Call<ResponseBody> call = apiservice.postTask_Settlement_Item("Task.Settlement.Item", code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                // This local code hides the field of the same name: it is the server's result
                // code, not the request key.
                String code = Utils_Json.getCode_result(body);
                // The dialog is closed before the branch, so the success, logout and error paths
                // all close it.
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    parsingItem(body);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    String msg = Utils_Json.getCode_msg(body);
                    Util.showToast(act, msg);
                }
            }

            // Network failures only close the loading dialog, with no message and no retry.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Reads the fields of the "data" object, then parses "files", which holds a JSON array as
     * text, into two lists kept in step: the URLs and their names. If a JSONException is thrown,
     * parsing stops and the rows are built from whatever was read so far, with unread fields left
     * as empty strings.
     */
    private void parsingItem(String body) {

        String Date = "";
        String Apply_user = "";
        String Amount = "";
        String Files = "";
        String Content = "";
        ArrayList<String> ImgList = new ArrayList<>();
        ArrayList<String> ImgTitleList = new ArrayList<>();
        try {
            JSONObject bodyjson = new JSONObject(body);
            JSONObject json = bodyjson.getJSONObject("data");
            Date = Utils_Json.getStrVal(json, "created_at");
            Apply_user = Utils_Json.getStrVal(json, "apply_user");
            Amount = Utils_Json.getStrVal(json, "amount");
            Files = Utils_Json.getStrVal(json, "files");
            Content = Utils_Json.getStrVal(json, "content");
            // An empty or literal "null" files value means no attachments. For example,
            // [{"url":"a","name":"b"}] gives ImgList [a] and ImgTitleList [b].
            if (!Files.equals("") && !Files.equals("null")) {
                JSONArray jsonArray = new JSONArray(Files);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_item = jsonArray.getJSONObject(i);
                    String url = json_item.getString("url");
                    String name = json_item.getString("name");
                    ImgList.add(url);
                    ImgTitleList.add(name);
                }
            }
        } catch (JSONException e) {

        }
        mData = new ArrayList<>();
        // Rows of kind 1 carry a text value and the single kind 2 row carries the attachment
        // lists. The time is passed through DateUtils.DeleteSeconds before it is shown.
        mData.add(new control_details_item(1, "确认时间：", DateUtils.DeleteSeconds(Date)));
        mData.add(new control_details_item(1, "确认人：\r\r\r\r", Apply_user));
        // The amount goes through Util.FormatNumber and then gets the 元 unit added.
        mData.add(new control_details_item(1, "结算金额：", Util.FormatNumber(Amount) + "元"));
        mData.add(new control_details_item(2, "附件：\r\r\r\r\r\r\r\r", ImgList, ImgTitleList));
        // A content value of the text "null" is shown as an empty string.
        mData.add(new control_details_item(1, "说明：\r\r\r\r\r\r\r\r", Content.equals("null") ? "" : Content));
        mAdapter.updataList(mData);
    }

    /**
     * Follows the same result-code handling as Item, but it shows no loading dialog and does
     * nothing when the network call fails.
     */
    private void ApplyDetail() {
        ApiService apiservice = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiservice.postV3Tj_CompletedBills_ApplyDetail("V3Tj.CompletedBills.ApplyDetail", code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    parsingApplyDetail(body);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    String msg = Utils_Json.getCode_msg(body);
                    Util.showToast(act, msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Goes through data.items and copies fields only from entries whose "type" is "3". If several
     * entries match, the last one wins; if none match, every field stays empty. getString throws
     * when a key is missing, and that throw ends parsing here with the fields read so far.
     */
    private void parsingApplyDetail(String body) {
        String Date = "";
        String Name = "";
        String Phone = "";
        String Content = "";
        String StartDate = "";
        String Files = "";
        ArrayList<String> ImgList = new ArrayList<>();
        ArrayList<String> ImgTitleList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(body);
            JSONObject bodyjson = json.getJSONObject("data");
            JSONArray jsonArray = bodyjson.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object.getString("type").equals("3")) {
                    Date = object.getString("created_at");
                    Name = object.getString("created_name");
                    Phone = object.getString("created_phone");
                    StartDate = object.getString("start_business_date");
                    Content = object.getString("content");
                    Files = object.getString("files");
                }
            }
            // Attachment URLs and names are added at the same index, as in parsingItem.
            if (!Files.equals("") && !Files.equals("null")) {
                JSONArray FilesArray = new JSONArray(Files);
                for (int i = 0; i < FilesArray.length(); i++) {
                    JSONObject json_item = FilesArray.getJSONObject(i);
                    String url = json_item.getString("url");
                    String name = json_item.getString("name");
                    ImgList.add(url);
                    ImgTitleList.add(name);
                }
            }
        } catch (JSONException j) {

        }
        mData = new ArrayList<>();
        mData.add(new control_details_item(1, "确认时间：", DateUtils.DeleteSeconds(Date)));
        // Name and phone are joined with a hyphen, so when no item matched the row shows just "-".
        mData.add(new control_details_item(1, "确认人：\r\r\r\r", Name + "-" + Phone));
        mData.add(new control_details_item(1, "开业日期：", StartDate));
        // This kind 2 row carries the file lists taken from the matched item.
        mData.add(new control_details_item(2, "图频文件：", ImgList, ImgTitleList));
        mData.add(new control_details_item(1, "说明：\r\r\r\r\r\r\r\r", Content.equals("null") ? "" : Content));
        mAdapter.updataList(mData);
    }

    @Override
    public void initViewOper() {
        // The close control only finishes this activity. No result is returned.
        findViewById(R.id.activity_confirm_opening_details_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
