/*
 * Lets the user pick organisation nodes from a server-supplied tree and submits the picks as a
 * signed GET request to the URL passed in the Intent. After onCreate builds the views, initData
 * reads the Intent extras and fetches the tree, and Json_jiexi turns one tab's branch into two
 * lists: a breadcrumb row (mDatas_h) and the visible nodes (mDatas). Item clicks drill down, and
 * breadcrumb clicks trim the path back. The confirm button joins the picks in mDatas_select into
 * comma lists for Submit. A websocket is opened alongside: a 5-second timer pings it, the first
 * received "ping" event binds it to the group in code, and a successful submit posts a join
 * message there before the activity closes.
 */
package com.example.tjhd.my_activity.my_code;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.tjhd.enterprise_registration.add_person.adapter.add_person_h_adapter;
import com.example.tjhd.my_activity.my_code.adapter.Select_organization_Adapter;
import com.example.tjhd.my_activity.socket.JWebSocketClient;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.tokenutils.Token_Utils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URI;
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
 * 选择组织结构
 */
public class Select_organization_Activity extends BaseActivity implements BaseInterface {

    private TextView mTv_title;
    private ImageView mFinish;
    private TabLayout tabLayout;
    /**
     * The index of each title is the tab position that Json_jiexi maps to a data key: 0 reads
     * "mine", 1 reads "contractor", 2 reads "supplier".
     */
    private String[] tabTxt = {"我的企业", "施工方", "供应商"};
    private RecyclerView mRecycler_horizontal, mRecycler;
    private Button mButton;
    private LinearLayout mLinear_loading;
    private LinearLayoutManager lin,lin_h;
    private Select_organization_Adapter mAdapter;
    private add_person_h_adapter mAdapter_h;

    /**
     * Holds the whole body of the last "200" response, so tab switches reparse it without a new
     * request; while it is still empty, the parse in Json_jiexi throws and both lists come out
     * empty.
     */
    private String Frame_json = "";
    public static ArrayList<String> mDatas;
    /**
     * Static and recreated in initData, so a new instance drops any selection left by an earlier
     * one; after that this class only reads it and passes the same object to the adapter on each
     * refresh.
     */
    public static ArrayList<select_id> mDatas_select;
    /**
     * The breadcrumb path as node JSON strings, with index 0 as the root entry; breadcrumb clicks
     * trim it by index.
     */
    private ArrayList<String> mDatas_h;
    /**
     * code is the websocket group id, head is the full submit URL, nonce enters only the
     * signature, enterprise_name fills the broadcast text, and mall_group "1" turns the tabs on.
     */
    private  String code,head,nonce,enterprise_name,mall_group;
    private int tabLayout_pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_organization);
        // The order matters: initData sets the title and tab visibility on views found in
        // initView, and the request callback refreshes adapters that initView creates.
        initView();
        initData();
        initViewOper();
        init_Socket();
    }

    @Override
    public void initView() {
        mTv_title = findViewById(R.id.activity_select_organization_title);
        mFinish = findViewById(R.id.activity_select_organization_finish);
        tabLayout = findViewById(R.id.activity_select_organization_tablayout);
        mRecycler_horizontal = findViewById(R.id.activity_select_organization_recycler_horizontal);
        mRecycler = findViewById(R.id.activity_select_organization_recycler);
        mButton = findViewById(R.id.activity_select_organization_but);
        mLinear_loading = findViewById(R.id.activity_select_organization_loading);
        mLinear_loading.setVisibility(View.GONE);

        lin_h = new LinearLayoutManager(act);//线性布局
        //设置布局管理器
        lin_h.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_horizontal.setLayoutManager(lin_h);
        mAdapter_h = new add_person_h_adapter(act);
        // The adapters are attached before any data arrives and are refilled by Json_jiexi once
        // the tree loads.
        mAdapter_h.updataList(null);
        mRecycler_horizontal.setAdapter(mAdapter_h);

        lin = new LinearLayoutManager(act);//线性布局
        //设置布局管理器
        mRecycler.setLayoutManager(lin);
        mAdapter = new Select_organization_Adapter(act);
        mAdapter.updataList(null,null);
        mRecycler.setAdapter(mAdapter);

        //添加tab标签
        for (int i = 0; i < tabTxt.length; i++) {
            // The tabs are added before the listener is attached, so the first tab's automatic
            // selection does not call Json_jiexi before Frame_json is loaded.
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
        }
        //添加tab切换监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中了tab的逻辑
                tabLayout_pos = tab.getPosition();
                // Switching tabs rebuilds that tab's top level and discards any breadcrumb path
                // built so far.
                Json_jiexi(tabLayout_pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中tab的逻辑
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //再次选中tab的逻辑
                tabLayout_pos = tab.getPosition();
                // Reselecting the current tab also resets it to its top level.
                Json_jiexi(tabLayout_pos);
            }
        });
        tabLayout.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        // 接收Intent带过来的信息
        mBoolean = true;
        mDatas_select = new ArrayList<>();
        Intent intent = act.getIntent();
        code = intent.getStringExtra("code");
        head = intent.getStringExtra("head");
        nonce = intent.getStringExtra("nonce");
        enterprise_name = intent.getStringExtra("enterprise_name");
        mall_group = intent.getStringExtra("mall_group");
        // The request is asynchronous, so the title and tab visibility below are set before the
        // tree arrives.
        initdata();
        // With mall_group "1" the user can switch among all three branches; otherwise only the tab
        // 0 "mine" branch is ever loaded.
        if(mall_group.equals("1")){
            tabLayout.setVisibility(View.VISIBLE);
            mTv_title.setText("请选择");
        }else{
            tabLayout.setVisibility(View.GONE);
            mTv_title.setText("选择组织");
        }
    }

    private void initdata() {
        // 1.我加入的企业查询
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postV3En_UserFrame_Frame("V3En.UserFrame.Frame");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(json);
                // On code "200" the body is cached, and the view always opens on tab 0.
                if (result.equals("200")) {
                    Frame_json = json;
                    Json_jiexi(0);
                } else {
                    // Code "10101" means the token has expired: stored preferences are cleared,
                    // every activity is finished and the login screen opens.
                    if(result.equals("10101")){
                        //token失效
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity(new Intent(act, LoginActivity.class));
                    }else{
                        // 提示错误原因
                        Util.showToast(act, Utils_Json.getCode_msg(json));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }
    //解析Json数据
    private void Json_jiexi(int pos){
        // Fresh lists each time, so the previous breadcrumb and the visible nodes are discarded.
        mDatas = new ArrayList<>();
        mDatas_h = new ArrayList<>();
        JSONArray array = null;
        try {
            // 返回JSON数据转换
            JSONObject jsonObject = new JSONObject(Frame_json);
            JSONObject data = jsonObject.getJSONObject("data");
            // For tab 0 there is no synthetic root: the loop below puts every top-level node into
            // both lists, so "mine" holding A and B gives a breadcrumb [A, B] and visible nodes
            // [A, B].
            if (pos == 0) {
                JSONArray mine = data.getJSONArray("mine");
                //添加节点
                array = mine;
            }else if(pos == 1){
                JSONArray contractor = data.getJSONArray("contractor");
                // For tabs 1 and 2 a synthetic root with an empty id wraps the whole array as its
                // children, so clicking breadcrumb position 0 lists the array again through the
                // general children path.
                JSONObject object = new JSONObject();
                try {
                    object.put("name","施工方");
                    object.put("id","");
                    object.put("children",contractor);
                } catch (JSONException e) {
                }
                //添加节点
                array = contractor;
                mDatas_h.add(object.toString());
            }else if(pos == 2){
                JSONArray supplier = data.getJSONArray("supplier");
                JSONObject object = new JSONObject();
                try {
                    object.put("name","供应商");
                    object.put("id","");
                    object.put("children",supplier);
                } catch (JSONException e) {
                }
                //添加节点
                array = supplier;
                mDatas_h.add(object.toString());
            }
            // If the tab's key is missing, getJSONArray throws before this loop and both lists
            // stay empty.
            for (int i = 0; i < array.length(); i++) {
                if(pos == 0){
                    //添加节点
                    mDatas_h.add(array.getJSONObject(i).toString());
                }
                mDatas.add(array.getJSONObject(i).toString());
            }
        } catch (JSONException e) {
        }
        mAdapter.updataList(mDatas,mDatas_select);
        mAdapter_h.updataList(mDatas_h);
    }

    private JWebSocketClient client;
    private Handler handler;
    /**
     * The ping interval in milliseconds (5000).
     */
    private int TIME = 5*1000;
    /**
     * Ensures the bindToGroup message is sent at most once per activity instance.
     */
    private boolean mBoolean = true; //发送加入
    private void init_Socket() {

        URI uri = URI.create("wss://ws.chat-service.example:443");
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.e("JWebSClientService", message);

                try {
                    JSONObject json = new JSONObject(message);
                    String event_type = json.getString("event_type");
                    // Only "ping" events are acted on, and only the first one sends bindToGroup
                    // with code; a message without event_type throws and is ignored.
                    if(event_type.equals("ping")){

                        if(mBoolean){
                            if (client != null && client.isOpen()) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("event_type","bindToGroup");
                                    object.put("gid",code);
                                } catch (JSONException e) {
                                }
                                client.send(object.toString());
                            }
                            mBoolean = false;
                        }

                    }
                } catch (JSONException e) {

                }
            }
        };
        try {
            // Connect failures are swallowed; the timer still starts, and its isOpen check skips
            // sending while the socket is not open.
            client.connect();
        } catch (Exception e) {

        }
        handler = new Handler();
        //开启定时器
        handler.postDelayed(runnable, TIME);
    }
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                //开启定时器
                handler.postDelayed(this, TIME);
                if(client != null && client.isOpen()){
                    //发送ping消息
                    client.send("{\"event_type\":\"ping\"}");
                }
            } catch (Exception e) {
            }
        }
    };

    //关闭Socket连接
    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Nulled in finally, so the timer and the Submit callback skip sending even if close
            // threw.
            client = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Stops the self-rescheduling ping loop, which would otherwise keep running after the
            // activity is gone.
            handler.removeCallbacks(runnable);
        }
        closeConnect();
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check relies on the label text that the leaf-click branch sets, not on
                // mDatas_select directly.
                if(!mButton.getText().toString().equals("确定(0)")){
                    String id = "";
                    // Builds comma lists by type: picks (id,5), (eid,9), (id,7) give id "5,7" and
                    // eid "9"; entries of any other type are ignored.
                    for(int i = 0; i < mDatas_select.size(); i++){
                        if(mDatas_select.get(i).getType().equals("id")){
                            if(id.equals("")){
                                id = mDatas_select.get(i).getId();
                            }else{
                                id = id + "," + mDatas_select.get(i).getId();
                            }
                        }
                    }
                    String eid = "";
                    for(int i = 0; i < mDatas_select.size(); i++){
                        if(mDatas_select.get(i).getType().equals("eid")){
                            if(eid.equals("")){
                                eid = mDatas_select.get(i).getId();
                            }else{
                                eid = eid + "," + mDatas_select.get(i).getId();
                            }
                        }
                    }
                    // Either string may be empty; Submit leaves empty ones out of the request.
                    Submit(id,eid);
                }
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //添加子点击
        mAdapter.setOnItemClickListener(new Select_organization_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String Json,String children) {
                // An empty children string marks a leaf click, so only the button is refreshed;
                // mDatas_select is read as it stands when the callback runs, giving, for example,
                // "确定(3)" and the active background for three picks.
                if(children.equals("")){
                    if(mDatas_select.size() == 0){
                        mButton.setBackgroundResource(R.drawable.button_transparent_blue);
                    }else{
                        mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
                    }
                    mButton.setText("确定("+mDatas_select.size()+")");
                }else{
                    JSONArray array = null;
                    try {
                        JSONObject json = new JSONObject(Json);
                        try {
                            // This serves as a check: a node lacking an id or children key falls
                            // back to an empty array, so it is still appended to the breadcrumb
                            // but shows an empty list.
                            json.getString("id");
                            array = json.getJSONArray("children");
                        } catch (JSONException e) {
                            array = new JSONArray();
                        }
                        mDatas_h.add(Json);
                        mDatas = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            mDatas.add(array.getJSONObject(i).toString());
                        }
                    } catch (JSONException e) {
                    }
                    mAdapter.updataList(mDatas,mDatas_select);
                    mAdapter_h.updataList(mDatas_h);
                }
            }
        });

        mAdapter_h.setOnItemClickListener(new add_person_h_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,String Json) {
                // 移除点击位置之后的所有节点
                for (int i = mDatas_h.size() - 1; i > position; i--) {
                    mDatas_h.remove(i);
                }
                JSONArray array = null;
                // In tab 0 the breadcrumb holds the top-level nodes themselves, so clicking
                // position 0 trims the path to that first node and lists the node alone rather
                // than its children.
                if(tabLayout_pos == 0 && position == 0){
                    mDatas = new ArrayList<>();
                    mDatas.add(Json);
                }else{
                    try {
                        JSONObject json = new JSONObject(Json);
                        try {
                            array = json.getJSONArray("children");
                        } catch (JSONException e) {
                            array = new JSONArray();
                        }
                        mDatas = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            mDatas.add(array.getJSONObject(i).toString());
                        }
                    } catch (JSONException e) {
                    }
                }
                mAdapter.updataList(mDatas,mDatas_select);
                mAdapter_h.updataList(mDatas_h);
            }
        });


    }

    private void Submit(String id,String eid) {
        Map<String, String> map =new HashMap<>();
        if(!id.equals("")){
            map.put("frame_id",id);
        }
        if(!eid.equals("")){
            map.put("partner_eid",eid);
        }
        // nonce enters the map only so that it is covered by the signature below.
        map.put("token", Token_Utils.get_access_token(act));
        map.put("device_source","app");
        map.put("nonce",nonce);
        //获取排序后参数
        String data = Util.getUrlParamsByMap(Util.sortMapByKey(map));
        String sign = Util.shaEncrypt(data);
        map.put("sign",sign);
        map.remove("nonce");
        // The map is a HashMap, so the parameter order in the URL is unspecified; only the signed
        // string is sorted.
        String url = head + "?" + Util.getUrlParamsByMap(map);
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String result =  Utils_Json.getCode_result(response);
                        if (result.equals("200")) {
                            // The join broadcast is sent only if the socket is open; otherwise it
                            // is skipped, and success is still reported and the activity closes.
                            if (client != null && client.isOpen()){
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("event_type","message");
                                    object.put("gid",code);
                                    object.put("data","加入" + enterprise_name);
                                } catch (JSONException e) {
                                }
                                client.send(object.toString());
                            }

                            ToastUi.getToastEmail().ToastShow_textview(act, null,"添加人员成功");
                            // The activity finishes without setting a result, so the caller
                            // receives no data from it.
                            finish();
                        }else {
                            // The same expired-token handling as in the tree request.
                            if(result.equals("10101")){
                                //token失效
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                startActivity(new Intent(act, LoginActivity.class));
                            }else{
                                // 提示错误原因
                                Util.showToast(act, Utils_Json.getCode_msg(response));
                            }
                        }
                    }
                });
    }

    //类型id
    public static class select_id{
        /**
         * "id" entries are submitted as frame_id and "eid" entries as partner_eid; the value is
         * the node identifier sent in that parameter.
         */
        String type;
        String id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public select_id(String type, String id) {
            this.type = type;
            this.id = id;
        }
    }
}
