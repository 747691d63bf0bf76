/*
 * Shows a searchable single-choice list of penalty types and returns the chosen one to the caller.
 * onCreate runs initView, initData and initViewOper in that order: the adapter is created, the
 * earlier selected id is read from the intent and a request for the penalty items is sent, then
 * listeners are attached. The raw response body is cached in punItem, so each edit in the search
 * box can clear mItems and rebuild it by parsing again with a name filter. Picking an item returns
 * it as Gson JSON under the choice extra with RESULT_OK, after a confirmation dialog when it
 * replaces a different earlier choice.
 */
package com.example.tjhd.project_details.project_fund_management.penalize;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.example.tjhd.project_details.change_negotiation.dialog.SingleChoiceDialog;
import com.example.tjhd.project_details.change_negotiation.dialog.adapter.SingleChoiceAdapter;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class selectPenaltyTypeActivity extends BaseActivity implements BaseInterface  {

    //控件
    private ImageView mFinish, mImageSo;
    private TextView mTvTitle;
    private RecyclerView mRecycler;
    private BaseEditText mEditText;
    private Button mButton;
    private RelativeLayout mRelative;

    //数据
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> mItems = new ArrayList<>();
    private SingleChoiceAdapter mAdapter;
    /**
     * mSelectId is the earlier choice read from the SelectId extra, where empty means none;
     * punItem holds the last successful response body for filtering.
     */
    private String mSelectId = "", punItem = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_penalty_type);

        initView();

        initData();

        initViewOper();
    }

    @Override
    public void initView() {
        mFinish =(ImageView)findViewById(R.id.activity_select_penalty_type_finish);
        mTvTitle =(TextView)findViewById(R.id.activity_select_penalty_type_title_tv);
        mImageSo =(ImageView)findViewById(R.id.activity_select_penalty_type_so);
        mRelative =(RelativeLayout)findViewById(R.id.activity_select_penalty_type_relativeLayout);
        mEditText =(BaseEditText)findViewById(R.id.activity_select_penalty_type_edit);
        mButton =(Button)findViewById(R.id.activity_select_penalty_type_cancel);
        mRecycler =(RecyclerView)findViewById(R.id.activity_select_penalty_type_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new SingleChoiceAdapter(act);
        // Runs before initData, so the adapter first gets the empty list and an empty selected id;
        // parseJson passes the real id once data arrives.
        mAdapter.upDataList(mItems,mSelectId);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mSelectId = getIntent().getStringExtra("SelectId");
        //获取处罚项
        GetPunishItem();
    }

    @Override
    public void initViewOper() {

        //点击事件
        mAdapter.setOnItemClickListener(new SingleChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SingleChoiceDialog.SingleChoiceBean bean) {
                ToastUtils.show(bean.getContent());
            }
        });
        mEditText.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {

            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit clears the list and filters the cached response again; until the
                // response arrives punItem is empty, parsing throws and is ignored, and the list
                // stays cleared.
                String s=editable.toString().trim();
                mItems.clear();
                parseJson(punItem,s);
            }
        });
        // The search icon swaps the title bar for the search box and cancel button; cancel swaps
        // them back but leaves the typed query and the filtered list in place.
        mImageSo.setOnClickListener(view -> {
            mFinish.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            mImageSo.setVisibility(View.GONE);
            mRelative.setVisibility(View.VISIBLE);
            mButton.setVisibility(View.VISIBLE);
        });
        mButton.setOnClickListener(view -> {
            mFinish.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
            mImageSo.setVisibility(View.VISIBLE);
            mRelative.setVisibility(View.GONE);
            mButton.setVisibility(View.GONE);
        });

        mFinish.setOnClickListener(view -> finish());
        mAdapter.setOnItemClickListener(new SingleChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SingleChoiceDialog.SingleChoiceBean bean) {

                // Confirmation is asked only when an earlier choice exists and differs from the
                // tapped item; a first pick or the same item returns at once.
                if(!mSelectId.equals(bean.getId()) && !mSelectId.equals("")){
                    Util.show_button_Dialog(act, "更换处罚类型，已填写的违规信息将清空，是否继续？", "确定", "取消", "");
                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String button) {
                            // Only the confirm label returns the choice; any other button leaves
                            // this screen open with the earlier choice unchanged.
                            if(button.equals("确定")){
                                String json = new Gson().toJson(bean);
                                Intent intent = new Intent();
                                intent.putExtra("choice",json);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        }
                    });
                }else{
                    String json = new Gson().toJson(bean);
                    Intent intent = new Intent();
                    intent.putExtra("choice",json);
                    setResult(RESULT_OK,intent);
                    finish();
                }


            }
        });
    }

    //获取处罚项
    private void GetPunishItem() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_GetPunishItems("V3En.Punish.GetPunishItem", "0");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bString = responseCode.getBodyString(response);
                String code_result = com.example.utils.Utils_Json.getCode_result(bString);
                // Code 200 caches the body and parses it unfiltered; 10101 clears local stored
                // data, finishes all tracked activities and opens login; any other code shows the
                // server's message.
                if (code_result.equals("200")) {
                    punItem = bString;
                    //解析
                    parseJson(punItem,"");
                } else if (code_result.equals("10101")) {//code码弹框
                    com.example.utils.Utils_Sp.DeleteAll(act);//清空本地存储的内容
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, com.example.utils.Utils_Json.getCode_msg(bString));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the shared dialog, so the list stays empty.
                Util.dialog_dismiss();
            }
        });
    }
    /**
     * Appends one bean per data entry to mItems without clearing it first, holding the name,
     * item_id and the entry's items array as JSON text. An empty query keeps every entry;
     * otherwise only names containing the query as a substring are kept. A missing data or items
     * array throws and is ignored, so entries added before it stay in mItems but the adapter is
     * not refreshed.
     */
    private void parseJson(String json,String query){
        try {
            //获取到JSONObjct对象
            JSONObject jsonObject = new JSONObject(json);
            //获取对象名字叫data的数据
            JSONArray JSONArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < JSONArray.length(); i++) {
                JSONObject jsonObject2 = new JSONObject(JSONArray.get(i).toString());
                String type = Utils_Json.getStrVal(jsonObject2, "type");
                String name = Utils_Json.getStrVal(jsonObject2, "name");
                String item_id = Utils_Json.getStrVal(jsonObject2, "item_id");
                JSONArray items = jsonObject2.getJSONArray("items");
                if(query.equals("")){
                    mItems.add(new SingleChoiceDialog.SingleChoiceBean(name,null,item_id,items.toString()));
                }else{
                    //模糊查询
                    if(name.contains(query)){
                        mItems.add(new SingleChoiceDialog.SingleChoiceBean(name,null,item_id,items.toString()));
                    }
                }
            }

            // The adapter gets the whole rebuilt list together with the current selected id on
            // each successful pass.
            mAdapter.upDataList(mItems,mSelectId);


        } catch (JSONException e) {

        }
    }
}
