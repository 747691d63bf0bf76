/*
 * Searches the people of a frame or a partner enterprise by keyword and keeps a short search
 * history in the SharedPreferences file "uidperson". initData reads the search scope from the
 * intent and rebuilds the history tags. The search button and a history tag both update the stored
 * history and call initdata, and Json_jiexi turns its response into the result list. The history
 * is stored as a Gson JSON list ordered oldest to newest, and initData reverses it so the newest
 * entries show first. Clearing the text box or the history calls initData again to rebuild the
 * tags.
 */
package com.example.tjhd.enterprise_registration.add_person;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.example.tjhd.enterprise_registration.add_person.adapter.add_person_Adapter;
import com.example.tjhd.enterprise_registration.add_person.bean.add_person;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class person_so_Activity extends BaseActivity implements BaseInterface {

    private BaseEditText editText;//搜索框
    private Button mButton;//搜索按钮
    private ImageView mFinish;//返回
    private TagFlowLayout mFlowLayout;//流式布局
    private TextView tv;
    private LayoutInflater mInflater;
    private ImageView mso_Delete;//删除历史记录
    private TextView mso_tv;
    private add_person_Adapter mAdapter;//人员列表adapter
    private ArrayList<add_person> mDatas;//人员列表数据源
    private LinearLayoutManager lin;//列表
    /**
     * After initData this holds the displayed history, newest first. The click handlers reverse it
     * back to stored order before saving.
     */
    private List<String> strings;
    /**
     * The value "甲方" selects frame_id as the search scope; any other type uses partner_eid.
     */
    private String type;
    private String frame_id;
    private String partner_eid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_search);
        initView();
        initData();
        initViewOper();
    }

    private boolean isLoading;

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        type = intent.getStringExtra("type");
        // type must be present in the intent, since equals is called on it both here and in
        // initdata.
        if (type.equals("甲方")) {
            frame_id = intent.getStringExtra("frame_id");//多项目框架层级id
        } else {
            partner_eid = intent.getStringExtra("partner_eid");//项目eid、公司框架-公司
        }

        //获取搜索历史记录
        SharedPreferences person = act.getSharedPreferences("uidperson", MODE_PRIVATE);
        // An absent key yields "", which is handled the same as having no history.
        String data = person.getString("data", "");
        //获取到历史记录 JSON 后，将其转为具体的数据，并且使用倒序算法来显示数据
        if (!data.equals("")) {
            strings = new Gson().fromJson(data, new TypeToken<List<String>>() {
            }.getType());
            // Reversing turns the stored order into newest first: stored ["a","b","c"] is shown as
            // c, b, a.
            Collections.reverse(strings);
            //最多显示5条
            while (strings.size() > 5) {
                strings.remove(5);
            }
            //刷新
            mso_tv.setVisibility(View.VISIBLE);
            mso_Delete.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.VISIBLE);
            // Each tag is a TextView inflated from owner_so_act_tv into the flow layout, and it
            // shows the entry at that position in strings.
            mFlowLayout.setAdapter(new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    tv = (TextView) mInflater.inflate(R.layout.owner_so_act_tv,
                            mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });

        } else {
            // With no history, an empty list is used so that a search can still append to it.
            strings = new ArrayList<>();
            mso_tv.setVisibility(View.GONE);
            mso_Delete.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.GONE);

        }

    }

    private Handler handler = new Handler();
    /**
     * Counts rows added by Json_user. While it is 0, the next added row is built with true.
     * Nothing shown here resets it.
     */
    private int mhandler_data = 0;//index

    private void initdata(String so_text) {

        //请求参数
        Map<String, String> map = new HashMap<>();
        // The search text and exactly one scope key are sent; the other scope field is left out of
        // the map.
        map.put("search", so_text);
        if (type.equals("甲方")) {
            map.put("frame_id", frame_id);
        } else {
            map.put("partner_eid", partner_eid);
        }

        // Requests page "1" with "500" rows, using the same action as the list screen. Results
        // arrive later in the callback.
        Call<ResponseBody> postV3En_UserFrame_User = ApiManager.getInstance().create(ApiService.class).postV3En_UserFrame_User(
                "V3En.UserFrame.User",
                "1",
                "500",
                map);
        //新建一个返回对象
        postV3En_UserFrame_User.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);//code
                // Response codes are handled as on the list screen: 200 parses the results, 10101
                // clears preferences, calls ActivityCollectorTJ.finishAll and opens login, and any
                // other code shows the message.
                if (code_result.equals("200")) {

                    Json_jiexi(body);

                } else if (code_result.equals("10101")) {
                    //SharedPreferences清空
                    Utils_Sp.DeleteAll(act);
                    //结束所有的Activity
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            // A failure leaves the previous results in place.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    //json解析
    private void Json_jiexi(String body) {
        // Each response replaces the list. Only the first result row is built with true, so three
        // items give true, false, false.
        mDatas = new ArrayList<>();
        JSONObject jsonObject1 = null;
        try {
            jsonObject1 = new JSONObject(body);
            JSONObject jsonObject = jsonObject1.getJSONObject("data");
            JSONArray frames;
            try {
                // A missing or non-array "items" becomes an empty array. The adapter then receives
                // an empty list rather than keeping the old rows.
                frames = jsonObject.getJSONArray("items");
            } catch (JSONException e) {
                //如果数组为null就创建一个空数组
                frames = new JSONArray();
            }
            for (int i = 0; i < frames.length(); i++) {
                JSONObject children = frames.getJSONObject(i);
                if (i == 0) {
                    add_person add_person = new add_person(0, true, children.toString());
                    mDatas.add(add_person);
                } else {
                    add_person add_person = new add_person(0, false, children.toString());
                    mDatas.add(add_person);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.updataList(mDatas);
    }

    /**
     * Walks a tree of frame nodes depth first. Each node's "user" array is filtered into mDatas
     * using the same tag, and then its "children" are visited the same way. A node without "user"
     * throws, and the catch ends the loop at this level, skipping that node's remaining siblings.
     * A missing "children" array ends the recursion for that node.
     */
    private void Json_children(JSONArray arr, String tag) {

        try {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = arr.getJSONObject(i);
                Json_user(jsonObject.getJSONArray("user"), tag);

                JSONArray children;
                try {
                    children = jsonObject.getJSONArray("children");
                } catch (JSONException e) {
                    //如果数组为null就创建一个空数组
                    children = new JSONArray();
                }

                Json_children(children, tag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds each user whose name or phone contains tag and whose uid is not already in mDatas.
     * mDatas must already exist, and each of its entries needs a "uid" for the check to complete.
     * A user without name, phone or uid ends the loop through the catch.
     */
    private void Json_user(JSONArray arr, String tag) {
        try {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = arr.getJSONObject(i);

                String uname = jsonObject.getString("name");
                String phone = jsonObject.getString("phone");
                String uid = jsonObject.getString("uid");

                boolean d = true;
                // Compares the user's uid with the uid of every row already listed. A match sets d
                // to false, so the user is skipped and no duplicate row is added.
                for (int si = 0; si < mDatas.size(); si++) {
                    JSONObject jsonObject1 = new JSONObject(mDatas.get(si).getJson());
                    String uid_user = jsonObject1.getString("uid");
                    if(uid_user.equals(uid)){
                        d = false;
                    }
                }
                if (d) {
                    if (uname.contains(tag) || phone.contains(tag)) {
                        // Only the first user added while mhandler_data is 0 is built with true.
                        // After the counter is raised, every added row gets false.
                        if (mhandler_data == 0) {
                            add_person add_person = new add_person(0, true, jsonObject.toString());
                            mDatas.add(add_person);
                            mhandler_data = mhandler_data + 1;//分割
                        } else {
                            add_person add_person = new add_person(0, false, jsonObject.toString());
                            mDatas.add(add_person);
                        }
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        mInflater = LayoutInflater.from(act);
        editText = findViewById(R.id.activity_project_search_edit);
        mButton = findViewById(R.id.activity_project_search_button);
        mFinish = findViewById(R.id.activity_project_search_finish);
        mFlowLayout = findViewById(R.id.activity_project_search_flowlayout);
        mso_Delete = findViewById(R.id.activity_project_search_delete);
        mso_tv = findViewById(R.id.activity_project_search_tv);
        RecyclerView recycler = findViewById(R.id.activity_project_search_recycler);
        lin = new LinearLayoutManager(act);
        recycler.setLayoutManager(lin);
        // Unlike on the list screen, the adapter gets no initial updataList call and keeps its
        // constructed state until the first search result.
        mAdapter = new add_person_Adapter(act);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void initViewOper() {
        mso_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the whole "uidperson" file. The initData call that follows then finds no
                // data, hides the history views and resets strings to an empty list.
                SharedPreferences person = act.getSharedPreferences("uidperson", MODE_PRIVATE);
                SharedPreferences.Editor edit = person.edit();
                edit.clear();
                edit.commit();
                initData();

            }
        });
        editText.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {

            }
        });

        //搜索的EditText
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box reloads the history from storage and discards in-memory changes
                // made since the last load. It does not clear the result list.
                if (s.toString().equals("")) {
                    initData();

                }
            }
        });

        //搜索的按钮
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String so_text = editText.getText().toString().trim();
                // A blank or whitespace-only query does nothing: no history entry is saved and no
                // request is sent.
                if (!so_text.equals("")) {  //判断有没有搜索
                    // Removes an earlier copy so that the query appears only once, as the newest
                    // entry.
                    for (int i = 0; i < strings.size(); i++) {   //如果重复则将原来的删除
                        if (so_text.equals(strings.get(i))) {
                            strings.remove(i);
                        }
                    }
                    // strings is newest first at this point, so reversing it restores the stored
                    // order before appending. For example, with ["c","b","a"] and query "b",
                    // removal gives ["c","a"], reversal gives ["a","c"], and after the add
                    // ["a","c","b"] is saved. The next load then shows b, c, a.
                    Collections.reverse(strings);  //将数据按照时间进行排序
                    strings.add(so_text);  //将搜索内容加入到历史记录中
                    SharedPreferences person = act.getSharedPreferences("uidperson", MODE_PRIVATE);  //创建一个SharedPreferences
                    SharedPreferences.Editor edit = person.edit();  //对数据进行编辑
                    // commit writes synchronously, so the saved history is already in place before
                    // the request starts.
                    edit.putString("data", new Gson().toJson(strings)); //使用Gson将数据加入到Sharedpreferences
                    edit.commit();  //提交
                    //搜索
                    initdata(editText.getText().toString().trim());
                }
            }
        });

        //流式布局的按钮
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag text is read from strings at the clicked position and then handled like
                // a typed query: it is moved to the newest slot, saved and searched. The box is
                // filled first because the search reads its text back.
                String clicktext = strings.get(position);
                editText.setText(clicktext); //设置搜索栏的内容
                for (int i = 0; i < strings.size(); i++) {
                    if (clicktext.equals(strings.get(i))) {
                        strings.remove(i);
                    }
                }
                Collections.reverse(strings);
                strings.add(clicktext);
                SharedPreferences person = act.getSharedPreferences("uidperson", MODE_PRIVATE);
                SharedPreferences.Editor edit = person.edit();
                edit.putString("data", new Gson().toJson(strings));
                edit.commit();
                //搜索
                initdata(editText.getText().toString().trim());
                return true;
            }
        });

        //返回的图片
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
