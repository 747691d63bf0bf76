/*
 * Lets the user pick regions from three linked lists. The top list holds the entries loaded by the
 * Tj.Region.GetRegion call, after a leading whole-country row. The second list shows the children
 * of the tapped top entry, and the third shows the children of the tapped second-level entry.
 * Choices are kept as string keys in mArea, while mCity_sheng and mCity_shi track the parent names
 * behind finer choices so that each 全部 row can be locked. initData must fill the lists before the
 * handlers set in initViewOper run, and confirming returns all three lists with result code 3.
 */
package com.example.tjhd.enterprise_registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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
import com.example.tjhd.enterprise_registration.adapter.choose_area_adapter;
import com.example.tjhd.enterprise_registration.adapter.choose_area_adapter2;
import com.example.tjhd.enterprise_registration.adapter.choose_area_adapter3;
import com.example.tjhd.enterprise_registration.bean.choose_area;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each row is a choose_area built from one JSON object string and a tag. The handlers keep at most
 * one tag-1 row in the first two lists, while the third list can hold several.
 */
public class choose_area_Activity extends BaseActivity implements BaseInterface {

    private RecyclerView mRecycler, mRecycler2, mRecycler3;
    private LinearLayoutManager lin, lin2, lin3;
    private ImageView mFinish;
    private Button mButton_qd, mButton_cz;
    private choose_area_adapter mAdapter;
    private choose_area_adapter2 mAdapter2;
    private choose_area_adapter3 mAdapter3;
    /**
     * Rows of the three lists. mDatas stays null until the response arrives, and mDatas2 and
     * mDatas3 stay null until a row in the list above them is tapped, after which each tap
     * rebuilds them.
     */
    private ArrayList<choose_area> mDatas;
    private ArrayList<choose_area> mDatas2;
    private ArrayList<choose_area> mDatas3;

    /**
     * str_one holds the name of the last opened first-level entry and str_two the last opened
     * second-level entry. Both go into the keys written to mArea.
     */
    private String str_one = "";
    private String str_two = "";

    /**
     * Selected keys take the form "A-全部A", "A-B-全部B" or "A-B-C", for first-level name A,
     * second-level name B and third-level name C. initData replaces this list with the one from
     * the Intent.
     */
    private ArrayList<String> mArea = new ArrayList<>();
    /**
     * The value is 1 while the whole-country row is unselected and 2 while it is selected. Confirm
     * appends "全国" when it is not 1, and first-list taps below row 0 are ignored unless it is 1.
     */
    private int national = 1;
    /**
     * Each finer choice adds one copy of its parent name and each removal drops one copy, so these
     * lists work as counts. For example, after picking two third-level entries under B, mCity_shi
     * holds B twice; clearing one still leaves B, so B's 全部 row stays locked.
     */
    private ArrayList<String> mCity_shi = new ArrayList<>();
    private ArrayList<String> mCity_sheng = new ArrayList<>();
    /**
     * Set to "全国" when the incoming mArea contains that entry. Json_jiexi then clears mArea and
     * preselects the whole-country row.
     */
    private String mTag_qg = "";

    /**
     * The order matters: initView creates the adapters, initData reads the Intent and starts the
     * request, and initViewOper attaches handlers to the adapters created first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);
        initView();
        initData();
        initViewOper();
    }

    /**
     * Gives each RecyclerView its own linear layout manager and adapter, each starting with null
     * rows and the current mArea.
     */
    @Override
    public void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.activity_choose_area_recycler1);
        mRecycler2 = (RecyclerView) findViewById(R.id.activity_choose_area_recycler2);
        mRecycler3 = (RecyclerView) findViewById(R.id.activity_choose_area_recycler3);
        mFinish = (ImageView) findViewById(R.id.activity_choose_area_finish);
        mButton_qd = (Button) findViewById(R.id.activity_choose_area_qd);
        mButton_cz = (Button) findViewById(R.id.activity_choose_area_cz);
        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new choose_area_adapter(act);
        mAdapter.updataList(null, mArea);
        mRecycler.setAdapter(mAdapter);
        lin2 = new LinearLayoutManager(act);
        mRecycler2.setLayoutManager(lin2);
        mAdapter2 = new choose_area_adapter2(act);
        mAdapter2.updataList(null, mArea);
        mRecycler2.setAdapter(mAdapter2);
        lin3 = new LinearLayoutManager(act);
        mRecycler3.setLayoutManager(lin3);
        mAdapter3 = new choose_area_adapter3(act);
        mAdapter3.updataList(null, mArea);
        mRecycler3.setAdapter(mAdapter3);
    }

    /**
     * Requests the region list with arguments "0" and "1" and passes a successful body to
     * Json_jiexi.
     */
    private void initdata() {
        ApiManager.getInstance().create(ApiService.class)
                .postTj_Region_GetRegion("Tj.Region.GetRegion", "0", "1")
                .enqueue(new Callback<okhttp3.ResponseBody>() {
                    @Override
                    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        //josn解析模块
                        String code = Utils_Json.getCode_result(json);
                        // Code "200" fills the first list. Code "10101" calls Utils_Sp.DeleteAll
                        // and ActivityCollectorTJ.finishAll, then opens LoginActivity. Any other
                        // code shows the server message as a toast.
                        if (code.equals("200")) {
                            Json_jiexi(json);
                        } else {
                            if (code.equals("10101")) {
                                Utils_Sp.DeleteAll(act);
                                ActivityCollectorTJ.finishAll(act);
                                startActivity(new Intent(act, LoginActivity.class));
                            } else {
                                Util.showToast(act, Utils_Json.getCode_msg(json));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * Rebuilds mDatas with a built-in whole-country row at index 0, followed by one row per
     * element of the response's "data" array. A JSONException stops the loop but keeps the rows
     * already added, and the adapter is refreshed either way.
     */
    private void Json_jiexi(String json) {
        mDatas = new ArrayList<>();
        choose_area area;
        // When the caller had the whole country chosen, earlier keys are dropped, national becomes
        // 2 and row 0 starts with tag 1. Otherwise row 0 starts with tag 0.
        if (mTag_qg.equals("全国")) {
            mArea.clear();
            national = 2;
            area = new choose_area("{\n" +
                    "                            \"id\": \"53\",\n" +
                    "                            \"name\": \"全国\",\n" +
                    "                            \"parent_id\": \"4001\",\n" +
                    "                            \"pinyin\": \"yanqing\",\n" +
                    "                            \"initial\": \"y\",\n" +
                    "                            \"initials\": \"yq\",\n" +
                    "                            \"suffix\": \"区\",\n" +
                    "                            \"code\": \"110229\",\n" +
                    "                            \"order\": \"18\"\n" +
                    "                        }", 1);
            mDatas.add(area);
        } else {
            area = new choose_area("{\n" +
                    "                            \"id\": \"53\",\n" +
                    "                            \"name\": \"全国\",\n" +
                    "                            \"parent_id\": \"4001\",\n" +
                    "                            \"pinyin\": \"yanqing\",\n" +
                    "                            \"initial\": \"y\",\n" +
                    "                            \"initials\": \"yq\",\n" +
                    "                            \"suffix\": \"区\",\n" +
                    "                            \"code\": \"110229\",\n" +
                    "                            \"order\": \"18\"\n" +
                    "                        }", 0);
            mDatas.add(area);
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                area = new choose_area(jsonArray.get(i).toString(), 0);
                mDatas.add(area);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.updataList(mDatas, mArea);
    }

    /**
     * Reads the lists the caller passed under "name", "shi" and "sheng", then starts the region
     * request.
     */
    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mArea = intent.getStringArrayListExtra("name");
        mCity_shi = intent.getStringArrayListExtra("shi");
        mCity_sheng = intent.getStringArrayListExtra("sheng");
        // A "全国" entry anywhere in the incoming list sets the flag that Json_jiexi checks once the
        // response arrives.
        for (int i = 0; i < mArea.size(); i++) {
            if (mArea.get(i).equals("全国")) {
                mTag_qg = "全国";
            }
        }
        initdata();
    }

    @Override
    public void initViewOper() {
        // First list: row 0 toggles the whole-country choice, and other rows open their children
        // in the second list.
        mAdapter.setOnItemClickListener(new choose_area_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String str, int tag) {
                if (position == 0) {
                    // The whole-country row responds only while mArea is empty, so it cannot be
                    // combined with finer choices.
                    if (mArea.size() == 0) {
                        mRecycler2.setVisibility(View.INVISIBLE);
                        mRecycler3.setVisibility(View.INVISIBLE);
                        // The first tap highlights row 0 and sets national to 2. The next tap
                        // clears every highlight and sets national back to 1.
                        if (national == 1) {
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).getTag() == 1) {
                                    mDatas.get(i).setTag(0);
                                }
                            }
                            mDatas.get(position).setTag(1);
                            mAdapter.updataList(mDatas, mArea);
                            national = 2;
                        } else if (national == 2) {
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).getTag() == 1) {
                                    mDatas.get(i).setTag(0);
                                }
                            }
                            mDatas.get(position).setTag(0);
                            mAdapter.updataList(mDatas, mArea);
                            national = 1;
                        }
                    }
                } else {
                    // Other rows open only while the whole country is not chosen. The tapped row
                    // is highlighted and the third list hidden. The second list is rebuilt with
                    // the tapped object first, as its 全部 row, then each element of its "child"
                    // array, and str_one takes the tapped row's name.
                    if (national == 1) {
                        mRecycler3.setVisibility(View.INVISIBLE);
                        mRecycler2.setVisibility(View.VISIBLE);
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (mDatas.get(i).getTag() == 1) {
                                mDatas.get(i).setTag(0);
                            }
                        }
                        mDatas.get(position).setTag(1);
                        mAdapter.updataList(mDatas, mArea);
                        mDatas2 = new ArrayList<>();
                        choose_area area;
                        try {
                            area = new choose_area(str, 0);
                            mDatas2.add(area);
                            JSONObject jsonObject = new JSONObject(str);
                            str_one = jsonObject.getString("name");
                            JSONArray jsonArray = jsonObject.getJSONArray("child");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                area = new choose_area(jsonArray.get(i).toString(), 0);
                                mDatas2.add(area);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mAdapter2.updataList(mDatas2, mArea);
                    }
                }
            }
        });

        // Second list: row 0 toggles the key "A-全部A" for str_one A, and other rows open their
        // children in the third list.
        mAdapter2.setOnItemClickListener(new choose_area_adapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String str, int tag) {
                if (position == 0) {
                    // The 全部 row is refused while str_one appears in mCity_sheng, that is, while
                    // some finer choice under it still exists.
                    for (int i = 0; i < mCity_sheng.size(); i++) {
                        if (str_one.equals(mCity_sheng.get(i))) {
                            return;
                        }
                    }
                    mRecycler3.setVisibility(View.INVISIBLE);
                    // If the key already exists, it is removed and the highlight cleared.
                    // Otherwise the highlight moves to row 0 and the key is added.
                    if (mArea.contains(str_one + "-全部" + str_one)) {
                        for (int i = 0; i < mDatas2.size(); i++) {
                            if (mDatas2.get(i).getTag() == 1) {
                                mDatas2.get(i).setTag(0);
                            }
                        }
                        mArea.remove(str_one + "-全部" + str_one);
                        mAdapter2.updataList(mDatas2, mArea);
                    } else {
                        for (int i = 0; i < mDatas2.size(); i++) {
                            if (mDatas2.get(i).getTag() == 1) {
                                mDatas2.get(i).setTag(0);
                            }
                        }
                        mDatas2.get(position).setTag(1);
                        mArea.add(str_one + "-全部" + str_one);
                        mAdapter2.updataList(mDatas2, mArea);
                    }
                } else {
                    // Once the whole first-level entry is chosen, its children cannot be opened.
                    // Otherwise the tapped row is highlighted and the third list is rebuilt like
                    // the second, with str_two set to the tapped name.
                    if (mArea.contains(str_one + "-全部" + str_one)) {
                        return;
                    }
                    mRecycler3.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mDatas2.size(); i++) {
                        if (mDatas2.get(i).getTag() == 1) {
                            mDatas2.get(i).setTag(0);
                        }
                    }
                    mDatas2.get(position).setTag(1);
                    mAdapter2.updataList(mDatas2, mArea);
                    mDatas3 = new ArrayList<>();
                    choose_area area;
                    try {
                        area = new choose_area(str, 0);
                        mDatas3.add(area);
                        JSONObject jsonObject = new JSONObject(str);
                        str_two = jsonObject.getString("name");
                        JSONArray jsonArray = jsonObject.getJSONArray("child");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            area = new choose_area(jsonArray.get(i).toString(), 0);
                            mDatas3.add(area);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mAdapter3.updataList(mDatas3, mArea);
                }
            }
        });

        // Third list: row 0 toggles the whole second-level entry, and other rows toggle single
        // third-level entries. Each key is built under str_one and str_two.
        mAdapter3.setOnItemClickListener(new choose_area_adapter3.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String str, int tag) {
                if (position == 0) {
                    // Refused while str_two is in mCity_shi, that is, while a single third-level
                    // entry under it is still selected.
                    for (int i = 0; i < mCity_shi.size(); i++) {
                        if (str_two.equals(mCity_shi.get(i))) {
                            return;
                        }
                    }
                    // Toggling the key "A-B-全部B" also adds or removes one copy of A in
                    // mCity_sheng. This keeps the second list's 全部 row for A locked while this
                    // choice stands.
                    if (mArea.contains(str_one + "-" + str_two + "-全部" + str_two)) {
                        for (int i = 0; i < mDatas3.size(); i++) {
                            if (mDatas3.get(i).getTag() == 1) {
                                mDatas3.get(i).setTag(0);
                            }
                        }
                        mArea.remove(str_one + "-" + str_two + "-全部" + str_two);
                        mCity_sheng.remove(str_one);
                        mAdapter3.updataList(mDatas3, mArea);
                    } else {
                        for (int i = 0; i < mDatas3.size(); i++) {
                            if (mDatas3.get(i).getTag() == 1) {
                                mDatas3.get(i).setTag(0);
                            }
                        }
                        mDatas3.get(position).setTag(1);
                        mArea.add(str_one + "-" + str_two + "-全部" + str_two);
                        mCity_sheng.add(str_one);
                        mAdapter3.updataList(mDatas3, mArea);
                    }
                } else {
                    // Single entries are locked while the whole second-level entry is chosen.
                    // Otherwise the tapped row's name C gives the key "A-B-C".
                    if (mArea.contains(str_one + "-" + str_two + "-全部" + str_two)) {
                        return;
                    }
                    String str_str = "";
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        str_str = jsonObject.getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Unlike the other lists, this toggles only the tapped row's tag, so several
                    // entries can be chosen at once. Each add or remove also changes one copy of B
                    // in mCity_shi and one copy of A in mCity_sheng.
                    if (mArea.contains(str_one + "-" + str_two + "-" + str_str)) {
                        mDatas3.get(position).setTag(0);
                        mArea.remove(str_one + "-" + str_two + "-" + str_str);
                        mCity_shi.remove(str_two);
                        mCity_sheng.remove(str_one);
                    } else {
                        mDatas3.get(position).setTag(1);
                        mArea.add(str_one + "-" + str_two + "-" + str_str);
                        mCity_shi.add(str_two);
                        mCity_sheng.add(str_one);
                    }
                    mAdapter3.updataList(mDatas3, mArea);
                }
            }

        });

        // Reset empties all three lists, clears the first list's highlights and hides the lower
        // lists, whose rows are rebuilt the next time they open. The loop guards against mDatas
        // being null when the response has not arrived yet.
        mButton_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mArea.clear();
                mCity_shi.clear();
                mCity_sheng.clear();
                national = 1;
                for (int i = 0; mDatas != null && i < mDatas.size(); i++) {
                    if (mDatas.get(i).getTag() == 1) {
                        mDatas.get(i).setTag(0);
                    }
                }
                mAdapter.updataList(mDatas, mArea);
                mRecycler3.setVisibility(View.INVISIBLE);
                mRecycler2.setVisibility(View.INVISIBLE);
            }
        });

        // Confirm returns the choices with result code 3 and closes. "全国" is added only here,
        // which leaves mArea empty while the whole-country row is chosen, as that row's handler
        // requires.
        mButton_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (national != 1) {
                    mArea.add("全国");
                }
                Intent intent = new Intent();
                intent.putExtra("name", mArea);
                intent.putExtra("shi", mCity_shi);
                intent.putExtra("sheng", mCity_sheng);
                setResult(3, intent);
                finish();
            }
        });

        // Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
