/*
 * Shows a list of people fetched from the server for one enterprise (partner_eid) and lets the
 * user pick some of them and send the picked ids back in one sync request. The "joined" extra sets
 * the mode: when it is "有层级", both the list request and the sync request use the Enterprise
 * endpoints and the sync also carries mFrame_id; any other value uses the Proprietor endpoints.
 * onCreate runs initView, initData and initViewOper in that order, and initData starts the first
 * list request. Each edit of the search box fetches the list again and filters it on the client.
 * The static mDatas_select list is shared with the adapter, and its size drives the confirm button
 * label.
 */
package com.example.tjhd.enterprise_registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.tjhd.enterprise_registration.adapter.Synchronizes_person_list_Adapter;
import com.example.tjhd.multiple_projects.project_candidates.project_person;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.tjhd_hy.project.utils.ToastUi;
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

public class Synchronizes_person_list_Activity extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler;
    /**
     * Static, so every instance of this activity shares it; initData replaces it with a new empty
     * list on each creation. This class never adds to it. It hands the list to the adapter and
     * then reads its size and the "id" field of each entry.
     */
    private static ArrayList<String> mDatas_select;
    /**
     * Rebuilt from scratch on every successful list response, so each search shows a new list and
     * never appends to the old one.
     */
    private ArrayList<project_person> mDatas;
    private Synchronizes_person_list_Adapter mAdapter;
    private LinearLayoutManager lin;
    private String partner_eid;//表示当前企业的eid
    /**
     * Compared with "有层级" in initData, init and the confirm handler, so it must be non-null by the
     * end of initData.
     */
    private String joined = "";//表示是否开启了分层级
    private ImageView mFinish;//结束当前activity
    private LinearLayout mLinear_loading;
    private Button mButton;//确定按钮
    private Button mCancel;//搜索取消按钮
    private BaseEditText editText;//搜索人员的输入框
    private String mSearch = "";//搜索人员的条件
    /**
     * Only read from the intent in layered mode, and only sent by the Enterprise SyncUser call; in
     * the other mode it stays "".
     */
    private String mFrame_id = "";//开启分层级的时候需要传这个参数（分层级参数）


    private ImageView so;//搜索按钮
    private RelativeLayout mRelativeLayout;//搜索显示的区域
    private InputMethodManager mInputMethodManager;//软键盘的显示和隐藏
    private TextView mTitle_tv;//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchronizes_person_list);

        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = (ImageView)findViewById(R.id.activity_synchronizes_person_list_finish);
        mLinear_loading = (LinearLayout)findViewById(R.id.activity_project_candidates_loading);
        // The loading overlay starts hidden and is shown only while a sync request is running.
        mLinear_loading.setVisibility(View.GONE);
        mRecycler = (RecyclerView)findViewById(R.id.activity_project_candidates_recycler);
        mButton = (Button)findViewById(R.id.activity_project_candidates_but);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mCancel = (Button)findViewById(R.id.activity_synchronizes_person_list_cancel);
        editText = (BaseEditText)findViewById(R.id.activity_synchronizes_person_list_edit);
        so = (ImageView)findViewById(R.id.activity_synchronizes_person_list_so);
        mRelativeLayout = (RelativeLayout)findViewById(R.id.activity_synchronizes_person_list_title_RelativeLayout);
        mTitle_tv = (TextView)findViewById(R.id.activity_synchronizes_person_list_title_tv);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Synchronizes_person_list_Adapter(act);
        // Gives the adapter empty lists so the RecyclerView can be attached before the first
        // response arrives.
        mAdapter.updataList(null,null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Starts every new screen with no selection, even if an earlier instance filled the static
        // list.
        mDatas_select = new ArrayList<>();
        mSearch = "";//先把搜索人员的条件清空
        Intent intent = act.getIntent();
        partner_eid = intent.getStringExtra("partner_eid");
        // getStringExtra returns null when the extra is missing, and the next line calls equals on
        // the result, so callers must always pass "joined".
        joined = intent.getStringExtra("joined");
        if (joined.equals("有层级")){//如果开启了分层级
            mFrame_id = intent.getStringExtra("mFrame_id");
        }
        // Starts the first list request with an empty search, so the first result shows everyone.
        init();
    }

    /**
     * 网络请求
     */
    private void init(){
        //根据是否开启了分层级调用不同的接口
        if (joined.equals("有层级")){
            // Both branches handle responses the same way and differ only in the endpoint. Code
            // "200" parses the list, "10101" clears stored preferences, closes all tracked
            // activities and opens the login screen, and any other code shows the server message.
            // A network failure does nothing, so the list on screen stays as it was.
            ApiService service = ApiManager.getInstance().create(ApiService.class);
            service.postV3Tj_Enterprise_SyncList("V3Tj.Enterprise.SyncList", partner_eid)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String result = responseCode.getBodyString(response);
                            if (Utils_Json.getCode_result(result).equals("200")) {
                                parsing_json(result);//调用解析数据方法
                            } else if (Utils_Json.getCode_result(result).equals("10101")){
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                startActivity(new Intent(act,LoginActivity.class));
                            } else {
                                Util.showToast(act, Utils_Json.getCode_msg(result)); // 提示返回的失败信息
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        }else {
            ApiService service = ApiManager.getInstance().create(ApiService.class);
            service.postV3Tj_Proprietor_SyncList("V3Tj.Proprietor.SyncList", partner_eid)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String result = responseCode.getBodyString(response);
                            if (Utils_Json.getCode_result(result).equals("200")) {
                                parsing_json(result);//调用解析数据方法
                            } else if (Utils_Json.getCode_result(result).equals("10101")){
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                startActivity(new Intent(act,LoginActivity.class));
                            } else {
                                Util.showToast(act, Utils_Json.getCode_msg(result)); // 提示返回的失败信息
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        }

    }

    /**
     * 解析数据方法
     */
    private void parsing_json(String result){
        // Starts empty so that a body which is not JSON, or has no "data" array, still yields an
        // empty array. The list then holds only the leading entry.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonArray = jsonObject.getJSONArray("data");
        } catch (JSONException e1) {
        }
        /**
         * 数据添加到集合中
         */
        mDatas = new ArrayList<>();
        // The leading entry is built with 2 and the text of the whole unfiltered array. Each
        // person row after it is built with 3.
        project_person item = new project_person(2,true,jsonArray.toString());
        mDatas.add(item);
        for (int g = 0; g< jsonArray.length(); g++){
            // isFirst depends on the index in the raw array, not in the filtered list. Under a
            // search that drops element 0, no kept row is built with true.
            boolean isFirst = false;
            if (g == 0) {
                isFirst = true;
            }
            try {
                // An empty search keeps every element without reading any fields. A non-empty one
                // keeps an element only if its nickname or phone contains the search as a plain,
                // case-sensitive substring; for example, a search of "138" keeps a person whose
                // phone is "13812345678".
                if (mSearch.equals("")){
                    project_person items = new project_person(3,isFirst,jsonArray.get(g).toString());
                    mDatas.add(items);
                }else {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(g);
                    // getString throws if "nickname" or "phone" is missing, and the catch below
                    // then drops only that element during a search.
                    String nickname = jsonObject1.getString("nickname");
                    String phone = jsonObject1.getString("phone");
                    if (nickname.contains(mSearch) || phone.contains(mSearch)){
                        project_person items = new project_person(3,isFirst,jsonArray.get(g).toString());
                        mDatas.add(items);
                    }
                }
            } catch (JSONException e) {

            }

        }
        //设置Adapter数据
        mAdapter.updataList(mDatas,mDatas_select);
    }

    @Override
    public void initViewOper() {
        //搜索取消点击事件
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged, which resets mSearch to "" and
                // fetches the full list again.
                editText.setText("");
                mCancel.setVisibility(View.GONE);//取消按钮消失
                // The input is made unfocusable here, which is why the click handler below has to
                // make it focusable again before it can take input.
                editText.setFocusable(false);//输入框失去焦点
                so.setVisibility(View.VISIBLE);//搜索按钮显示
                mTitle_tv.setVisibility(View.VISIBLE);//标题显示
                mRelativeLayout.setVisibility(View.GONE);//搜索显示区域消失
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        });
        //当输入框点击获取焦点执行的动作
        editText.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
                // Taking focus shows the cancel button even when the search area was opened some
                // other way than the search icon.
                mCancel.setVisibility(View.VISIBLE);
            }
        });
        /**
         * editText有关监听事件
         */
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of only spaces counts as an empty search and brings back the
                // full list.
                mSearch = s.toString().trim();
                // Each keystroke sends a new request, and each response rebuilds the list.
                // Responses arriving out of order can leave the list filtered by an older term.
                init();//执行网络请求
            }
        });
        //搜索按钮点击执行的方法
        so.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitle_tv.setVisibility(View.GONE);
                mRelativeLayout.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                so.setVisibility(View.GONE);//让搜索按钮消失
            }
        });
        //editText点击响应事件
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the setFocusable(false) from the cancel handler, then asks for the
                // keyboard with SHOW_FORCED.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();
                mInputMethodManager.showSoftInput(editText,InputMethodManager.SHOW_FORCED);//弹出软键盘
            }
        });

        //Item子项的点击事件监听
        mAdapter.setOnItemClickListener(new Synchronizes_person_list_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String id) {
                // Reads the shared selection size after each item click, so the label shows
                // whatever the list holds at that moment. With 0 it shows "确定(0)" on the
                // transparent background, and with 3 it shows "确定(3)" on the other drawable.
                int len = mDatas_select.size();
                if (len == 0){
                    mButton.setBackgroundResource(R.drawable.button_transparent_blue);
                }else {
                    mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
                }
                mButton.setText("确定(" + len + ")");
            }
        });
        //结束该界面
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 确定按钮的点击事件
         */
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler checks the label text instead of the list. It relies on the
                // item-click listener and onActivityResult keeping the label equal to "确定(" + size
                // + ")".
                if (!mButton.getText().toString().equals("确定(0)")){
                    mLinear_loading.setVisibility(View.VISIBLE);
                    // Built by joining ids with commas and no trailing comma. Selected entries
                    // with ids "7", "9" and "12" give "7,9,12". An entry that is not valid JSON or
                    // has no "id" is skipped without leaving an empty slot.
                    String select_eid = "";//选中人员的id，用逗号拼接
                    for (int s=0;s<mDatas_select.size();s++){
                        try {
                            JSONObject jsonObject = new JSONObject(mDatas_select.get(s));
                            String id_select = jsonObject.getString("id");
                            if (select_eid.equals("")){
                                select_eid = id_select;
                            }else {
                                select_eid = select_eid + "," + id_select;
                            }
                        } catch (JSONException e) {
                        }

                    }
                    // The endpoint is chosen by the same "joined" test as the list request, so the
                    // ids are always sent to the same kind of endpoint they were listed from.
                    if (joined.equals("有层级")){//如果开启了分层级
                        ApiService service = ApiManager.getInstance().create(ApiService.class);
                        service.postV3Tj_Enterprise_SyncUser("V3Tj.Enterprise.SyncUser",select_eid,mFrame_id)
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        String result = responseCode.getBodyString(response);
                                        if (Utils_Json.getCode_result(result).equals("200")) {
                                            ToastUi.getToastEmail().ToastShow_textview(act,null,"同步人员成功");
                                            // Result code 100 tells the calling screen that the
                                            // sync succeeded. The loading overlay is not hidden
                                            // here because the activity finishes right after.
                                            setResult(100);
                                            finish();
                                        } else if (Utils_Json.getCode_result(result).equals("10101")){
                                            // Each path that keeps the screen open hides the
                                            // overlay first, so the user can try again.
                                            mLinear_loading.setVisibility(View.GONE);
                                            Utils_Sp.DeleteAll(act);
                                            ActivityCollectorTJ.finishAll(act);
                                            startActivity(new Intent(act,LoginActivity.class));
                                        } else {
                                            mLinear_loading.setVisibility(View.GONE);
                                            Util.showToast(act, Utils_Json.getCode_msg(result)); // 提示返回的失败信息
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        // A network failure only hides the overlay and shows no
                                        // message. The selection and the label stay unchanged.
                                        mLinear_loading.setVisibility(View.GONE);
                                    }
                                });
                    }else {
                        ApiService service = ApiManager.getInstance().create(ApiService.class);
                        service.postV3Tj_Proprietor_SyncUser("V3Tj.Proprietor.SyncUser", select_eid)
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        String result = responseCode.getBodyString(response);
                                        if (Utils_Json.getCode_result(result).equals("200")) {
                                            ToastUi.getToastEmail().ToastShow_textview(act,null,"同步人员成功");
                                            // Uses the same result code 100 as the layered branch,
                                            // so the caller cannot tell the two modes apart from
                                            // the result.
                                            setResult(100);//设置该页面的返回值
                                            finish();
                                        } else if (Utils_Json.getCode_result(result).equals("10101")){
                                            // The session-expired path clears stored preferences
                                            // and closes every activity tracked by
                                            // ActivityCollectorTJ before it opens the login
                                            // screen.
                                            mLinear_loading.setVisibility(View.GONE);
                                            Utils_Sp.DeleteAll(act);
                                            ActivityCollectorTJ.finishAll(act);
                                            startActivity(new Intent(act,LoginActivity.class));
                                        } else {
                                            mLinear_loading.setVisibility(View.GONE);
                                            Util.showToast(act, Utils_Json.getCode_msg(result)); // 提示返回的失败信息
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        mLinear_loading.setVisibility(View.GONE);
                                    }
                                });
                    }

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code are 1. The selection may have
        // been changed while another screen was open, so the rows are redrawn and the label is
        // recomputed.
        if (requestCode == 1 && resultCode == 1){
            mAdapter.notifyDataSetChanged();//刷新adapter数据更新
            // The loop counts one per entry, so len ends up equal to mDatas_select.size(). Two
            // selected entries give "确定(2)" with the clicked background.
            int len = 0;
            for (int i=0;i<mDatas_select.size();i++){
                len = len + 1;
            }
            if (len == 0){
                mButton.setBackgroundResource(R.drawable.button_transparent_blue);
            }else {
                mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
            }
            mButton.setText("确定(" + len + ")");
        }

    }
}
