/*
 * Shows an organisation tree for a partner enterprise. The vertical list holds the current node's
 * child frames (type 1), followed by its users (type 0), which are appended when a separate
 * request returns. A horizontal breadcrumb of visited nodes sits above it. Clicking a child frame
 * drills down, and clicking a breadcrumb trims the path back to that node. Each navigation
 * rebuilds mDatas as a fresh list and then calls initdata_user. mFrame_id, mJson_children and
 * mFrame_json record the node on screen, and the invite button and onActivityResult depend on
 * them.
 */
package com.example.tjhd.enterprise_registration.add_person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.example.tjhd.enterprise_registration.Invite_members_Activity;
import com.example.tjhd.enterprise_registration.add_person.adapter.add_person_Adapter;
import com.example.tjhd.enterprise_registration.add_person.adapter.add_person_h_adapter;
import com.example.tjhd.enterprise_registration.add_person.bean.add_person;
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
 * ClassName: add_person_Activity
 * Description: 添加人员
 */
public class add_person_Activity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private RecyclerView mRecycler;

    /**
     * Permission value from the intent. "RW" shows the invite section, and any other value hides
     * it.
     */
    private String mQyzhgl_qx = "";
    private String mEname = "";

    private LinearLayoutManager lin;
    private add_person_Adapter mAdapter;
    /**
     * Id of the node on screen. Together with mFrame_json (that node's own JSON) and
     * mJson_children (its children array as JSON), it is set only in initdata_user.
     */
    private String mFrame_id = "";
    private String mFrame_json = "";
    /**
     * Rows of the vertical list: child frames first, then users appended as responses arrive.
     */
    private ArrayList<add_person> mDatas;
    private LinearLayoutManager lin_h;
    private RecyclerView mRecycler_horizontal;
    private add_person_h_adapter mAdapter_h;
    /**
     * Breadcrumb path, holding the JSON string of each visited node, root first.
     */
    private ArrayList<String> mDatas_s;
    private ImageView mSo;
    private String mJson_children = "";
    private LinearLayout mLinear;
    private Button mLinear_button;
    private String type="";
    private String joined="";
    private String partner_eid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, because initData starts a request whose callback updates
        // mAdapter and mAdapter_h. Retrofit delivers that callback on the main thread only after
        // onCreate returns, so the listeners from initViewOper are already in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_add_person_fh);
        mRecycler = findViewById(R.id.activity_add_person_recycler);
        mRecycler_horizontal = findViewById(R.id.activity_add_person_recycler_horizontal);
        mSo = findViewById(R.id.activity_add_person_so);
        mLinear = findViewById(R.id.activity_add_person_linear);
        mLinear_button = findViewById(R.id.activity_add_person_linear_button);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new add_person_Adapter(act);
        // Passing null gives both adapters an empty list to draw before the tree response arrives.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
        lin_h = new LinearLayoutManager(act);
        lin_h.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_horizontal.setLayoutManager(lin_h);
        mAdapter_h = new add_person_h_adapter(act);
        mAdapter_h.updataList(null);
        mRecycler_horizontal.setAdapter(mAdapter_h);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mQyzhgl_qx = intent.getStringExtra("mQyzhgl_qx");
        type=intent.getStringExtra("type");
        joined=intent.getStringExtra("joined");
        String json = intent.getStringExtra("json");
        try {
            // If a key is missing or the extra is not valid JSON, the empty catch leaves the
            // remaining values at their "" defaults.
            JSONObject object = new JSONObject(json);
            mEname = object.getString("name");
            partner_eid = object.getString("eid");
        } catch (JSONException e) {
        }
        if (mQyzhgl_qx.equals("RW")) {
            mLinear.setVisibility(View.VISIBLE);
        } else {
            mLinear.setVisibility(View.GONE);
        }
        initdata();
    }

    //拿到初始化树
    private void initdata() {
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_UserFrame_Frame("V3En.UserFrame.Frame")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyString);
                        // "200" parses the tree. "10101" clears stored data, closes every activity
                        // and opens LoginActivity. Any other code shows the server's message.
                        // Network failures are ignored.
                        if (code_result.equals("200")) {
                            Json_jiexi(bodyString);
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    private void initdata_user(String id, String children, String frame_json) {
        // Captures the list that is current at call time. Each navigation puts a new list in
        // mDatas before calling here, so the reference check in onResponse tells whether this
        // response still belongs to the node on screen.
        final ArrayList<add_person> target = mDatas;
        mFrame_id = id;
        mJson_children = children;
        mFrame_json = frame_json;
        Map<String, String> map = new HashMap<>();
        map.put("frame_id", id);
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_UserFrame_User("V3En.UserFrame.User", "1", "500", map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyString);
                        if (code_result.equals("200")) {
                            if (target == mDatas) {
                                Json_jiexi_user(bodyString);
                            }
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    //解析组织节点数据
    private void Json_jiexi(String bodyString) {
        // Example: data.mine = [A with children c1 and c2, B with no "children"]. This gives
        // mDatas = [c1 (true), c2 (false)] and mDatas_s = [A, B], and sends two user requests,
        // both appending to this same list. The flag is true only for the first row of each group.
        mDatas = new ArrayList<>();
        mDatas_s = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(bodyString);
            JSONObject data = object.getJSONObject("data");
            JSONArray mine = data.getJSONArray("mine");
            for (int i = 0; i < mine.length(); i++) {
                JSONObject frame = mine.getJSONObject(i);
                JSONArray children;
                try {
                    children = frame.getJSONArray("children");
                } catch (JSONException e) {
                    children = new JSONArray();
                }
                // A missing "id" throws and ends the whole loop. Frames already handled are kept.
                String id = frame.getString("id");
                mDatas_s.add(frame.toString());
                for (int j = 0; j < children.length(); j++) {
                    if (j == 0) {
                        add_person person = new add_person(1, true, children.getJSONObject(j).toString());
                        mDatas.add(person);
                    } else {
                        add_person person = new add_person(1, false, children.getJSONObject(j).toString());
                        mDatas.add(person);
                    }
                }
                // The current-node fields end up holding the last top-level frame, so the invite
                // button targets that frame until the user navigates.
                initdata_user(id, children.toString(), frame.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so whatever was built before the error is still shown.
        mAdapter.updataList(mDatas);
        mAdapter_h.updataList(mDatas_s);
    }

    /**
     * Users are appended to mDatas when the response arrives. If the user navigated in the
     * meantime, the response is ignored. Each callback also adds a new
     * batch, so the order follows response timing.
     */
    private void Json_jiexi_user(String bodyString) {
        try {
            JSONObject object = new JSONObject(bodyString);
            JSONObject data = object.getJSONObject("data");
            JSONArray items = data.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                if (i == 0) {
                    // Users get type 0, and only the first user of this response is flagged true.
                    // The rows are added after any frames and earlier batches already in mDatas.
                    add_person person = new add_person(0, true, items.getJSONObject(i).toString());
                    mDatas.add(person);
                } else {
                    add_person person = new add_person(0, false, items.getJSONObject(i).toString());
                    mDatas.add(person);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.updataList(mDatas);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 is the invite screen. On return, the child list of the current frame is
        // rebuilt from the stored JSON, and its users are fetched again, so new members show up.
        // If mJson_children is not valid JSON, jsonArray stays empty.
        if (requestCode == 11) {
            // Runs whatever resultCode is, so leaving the invite screen by back also reloads the
            // node.
            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray = new JSONArray(mJson_children);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new list is created before initdata_user, so responses still pending for the old
            // list fail the reference check.
            mDatas = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                if (i == 0) {
                    add_person person = null;
                    try {
                        person = new add_person(1, true, jsonArray.getJSONObject(i).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mDatas.add(person);
                } else {
                    add_person person = null;
                    try {
                        person = new add_person(1, false, jsonArray.getJSONObject(i).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mDatas.add(person);
                }
            }
            initdata_user(mFrame_id, mJson_children, mFrame_json);
            mAdapter.updataList(mDatas);
        }
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mLinear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, Invite_members_Activity.class);
                intent.putExtra("type", "甲方");
                intent.putExtra("mFrame_id", mFrame_id);
                intent.putExtra("mEname", mEname);
                intent.putExtra("joined", joined);
                intent.putExtra("mFrame_json", mFrame_json);
                intent.putExtra("QrCode_Business_type", "3");
                // partner_eid is sent only when the joined extra equals "有层级".
                if(joined.equals("有层级"))intent.putExtra("partner_eid", partner_eid);
                // Request code 11 is the one onActivityResult reacts to.
                startActivityForResult(intent, 11);
            }
        });
        mAdapter.setOnItemClickListener(new add_person_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String id = "";
                    JSONArray children;
                    try {
                        // If "id" is missing, the exception also skips "children", leaving an
                        // empty id and no rows. If only "children" is missing, the id is kept and
                        // the node just has no child frames.
                        id = object.getString("id");
                        children = object.getJSONArray("children");
                    } catch (JSONException e) {
                        children = new JSONArray();
                    }
                    // The clicked node becomes the last breadcrumb, and mDatas_s keeps the same
                    // list object.
                    mDatas_s.add(json);
                    mDatas = new ArrayList<>();
                    for (int i = 0; i < children.length(); i++) {
                        if (i == 0) {
                            add_person person = new add_person(1, true, children.getJSONObject(i).toString());
                            mDatas.add(person);
                        } else {
                            add_person person = new add_person(1, false, children.getJSONObject(i).toString());
                            mDatas.add(person);
                        }
                    }
                    initdata_user(id, children.toString(), json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdapter.updataList(mDatas);
                mAdapter_h.updataList(mDatas_s);
            }
        });
        mAdapter_h.setOnItemClickListener(new add_person_h_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String json) {
                // drop every breadcrumb after the clicked one
                for (int i = mDatas_s.size() - 1; i > position; i--) {
                    mDatas_s.remove(i);
                }
                try {
                    JSONObject object = new JSONObject(json);
                    String id = "";
                    JSONArray children;
                    try {
                        id = object.getString("id");
                        children = object.getJSONArray("children");
                    } catch (JSONException e) {
                        children = new JSONArray();
                    }
                    mDatas = new ArrayList<>();
                    for (int i = 0; i < children.length(); i++) {
                        if (i == 0) {
                            add_person person = new add_person(1, true, children.getJSONObject(i).toString());
                            mDatas.add(person);
                        } else {
                            add_person person = new add_person(1, false, children.getJSONObject(i).toString());
                            mDatas.add(person);
                        }
                    }
                    // Same rebuild as a child click, but the path was trimmed instead of extended,
                    // so the clicked node is already the last breadcrumb.
                    initdata_user(id, children.toString(), json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdapter.updataList(mDatas);
                mAdapter_h.updataList(mDatas_s);
            }
        });
        mSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(act,person_so_Activity.class);
                // frame_id is always "1" here, whichever node is on screen, and no result is
                // awaited.
                intent.putExtra("frame_id","1");
                intent.putExtra("type","甲方");
                startActivity(intent);
            }
        });
    }
}
