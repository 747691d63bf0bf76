/*
 * Shows a project's products grouped under type nodes and lets the user pick goods for a material
 * plan. On creation it copies the static selection map into a working copy and requests the
 * product tree for the project_id extra. It flattens the returned JSON into rows of type 2 (type
 * nodes) and type 3 (products) for Select_material_Adapter. Typing in the search box resends the
 * request with a keywords filter, and during a search the first top-level node is expanded with
 * all its descendants listed depth-first. Each adapter click recounts selected goods into the
 * confirm button's label. Confirming copies the working map back into the static map, while the
 * back arrow discards it.
 */
package com.example.tjhd.material_plan.new_material;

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
import com.example.tjhd.material_plan.adapter.Select_material_Adapter;
import com.example.tjhd.material_plan.constructor.Select_material;
import com.example.tjhd.material_plan.constructor.material_item_data;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Select_material_Activity extends BaseActivity implements BaseInterface {


    /**
     * Current search text. When it is empty, no keywords parameter is sent and no top-level node
     * is pre-expanded.
     */
    private String mSearch = "";

    private ImageView mFinish;
    private TextView mTitle_tv;
    private RelativeLayout mTitle_relativeLayout;


    private BaseEditText mTitle_edit;
    private ImageView mTitle_so;
    private Button mTitle_cancel;


    private RecyclerView mRecycler;
    private Select_material_Adapter mAdapter;

    private Button mButton;
    private ArrayList<Select_material> mDatas;

    private String mEid,mPrjid;

    private DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Selection shared across instances of this screen, kept in insertion order. This screen
     * changes it only when the confirm button is pressed, so leaving by the back arrow keeps the
     * previous selection.
     */
    public static Map<String, material_item_data> mDatas_select_public  = new LinkedHashMap<>();
    /**
     * Working copy edited during this visit. It is the map passed to the adapter and the one
     * refresh_ui counts.
     */
    private Map<String, material_item_data> mDatas_select;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_material);
        // initView must run first: initData may call refresh_ui, which touches mButton, and the
        // response handler uses mAdapter.
        initView();

        initData();

        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_select_material_finish);
        mTitle_tv = (TextView) findViewById(R.id.activity_select_material_title_tv);
        mTitle_relativeLayout = (RelativeLayout) findViewById(R.id.activity_select_material_title_RelativeLayout);


        mTitle_edit = (BaseEditText) findViewById(R.id.activity_select_material_edit);
        mTitle_so = (ImageView) findViewById(R.id.activity_select_material_so);
        mTitle_cancel = (Button) findViewById(R.id.activity_select_material_cancel);

        mRecycler = (RecyclerView) findViewById(R.id.activity_select_material_recycler);

        mButton = (Button) findViewById(R.id.activity_select_material_but);


        mButton.setBackgroundResource(R.drawable.button_transparent_blue);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));

        mAdapter = new Select_material_Adapter(act);
        // The adapter is attached with no rows; the real list and selection map are supplied once
        // the first response is parsed.
        mAdapter.updataList(null, null);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        mDatas_select = new LinkedHashMap<>();

        // Copying rather than sharing the map means clicks on this screen leave the static map
        // alone until confirm.
        mDatas_select.putAll(mDatas_select_public);

        Intent intent = act.getIntent();
        mEid = intent.getStringExtra("eid");
        mPrjid = intent.getStringExtra("project_id");


        // With an empty selection, the background set in initView already matches a count of zero,
        // so the recount is skipped.
        if(mDatas_select.size() != 0){
            refresh_ui("new");
        }
        // The first request runs with mSearch still empty, so the full unfiltered tree is loaded.
        init_GetResTypeList();

    }

    private void init_GetResTypeList() {
        Map<String, String> mMap = new HashMap<>();

        // keywords is sent only for a non-empty search; auth is always 1.
        if (!mSearch.equals("")) {
            mMap.put("keywords", mSearch);
        }

        mMap.put("auth", "1");

        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class).postEnterprise_ProjectSumResource_GetPrjProductsList(
                "Enterprise.ProjectSumResource.GetPrjProductsList", mPrjid,"1","1",mMap
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);

                String code = Utils_Json.getCode_result(json);

                // Code 200 rebuilds the list. Code 10101 clears stored preferences, closes every
                // activity tracked by ActivityCollectorTJ and opens the login screen. Any other
                // code shows the server message as a toast. A failed call leaves the current list
                // unchanged.
                if (code.equals("200")) {
                    parsing_json_children(json);

                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }

    /**
     * Rebuilds mDatas from the top-level data array. An entry with both type_id and children
     * becomes an indent-0 type row; otherwise the catch reads it as a product row with id,
     * optional trade_price and product_quantity. Any JSONException escaping that fallback ends the
     * loop. Because updataList runs after the outer catch, the adapter still gets the rows built
     * up to that point.
     */
    private void parsing_json_children(String json) {
        mDatas = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = object.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id;
                try {
                    id = jsonObject.getString("type_id");

                    JSONArray children = jsonObject.getJSONArray("children");

                    boolean expand = false;
                    // Only during a search, and only for the first top-level entry, the node is
                    // pre-expanded. Its row goes in first, then all its descendants follow,
                    // starting from indent 0.
                    if (!mSearch.equals("") && i == 0){
                        expand = true;
                    }

                    mDatas.add(new Select_material(2, jsonArray.get(i).toString(), true, expand, id,0));


                    if (expand){
                        add_select_material(children,0);
                    }

                } catch (JSONException e) {
                    id = jsonObject.getString("id");

                    String money_unit = ""; // 单价
                    try {
                        money_unit = jsonObject.getString("trade_price");
                    } catch (JSONException e2) {
                    }

                    String product_quantity = jsonObject.getString("product_quantity");

                    double total = 0 ;
                    // Without a trade_price the total stays an empty string rather than "0.0", so
                    // the row carries no price. If Util.mul returns 10.0 for price "2.5" and
                    // quantity "4", total_price is "10.0".
                    if (!money_unit.equals("")){
                        total = Util.mul(Double.parseDouble(money_unit),Double.parseDouble(product_quantity));
                    }
                    String total_price = "";
                    if (!money_unit.equals("")){
                        total_price = total + "";
                    }

                    mDatas.add(new Select_material(3, jsonObject.toString(), false, true, id,0,new  material_item_data(jsonObject.toString(),product_quantity,total_price)));
                }

            }
        } catch (JSONException e) {

        }

        // The working selection map is passed along with each new list, including lists reloaded
        // after a search change.
        mAdapter.updataList(mDatas, mDatas_select);


    }

    /**
     * Appends each child and then, recursively, its own children. The flat list is therefore in
     * depth-first order, and a parent row always comes before its subtree. Every row, type node or
     * product, gets a material_item_data; type nodes carry an empty quantity.
     */
    private void add_select_material(JSONArray children, int left_number) {
        // The left_number argument is the row's left indent in pixels; each nesting level adds
        // 37 dp, for example the third level gets 2 * 37 dp.
        for (int i = 0; i < children.length(); i++) {
            try {
                // A child that cannot be read as an object is skipped, and the loop moves on to
                // the next one.
                JSONObject item = children.getJSONObject(i);

                String id;
                int type;
                String money_unit = ""; // 单价
                String product_quantity = "";
                double total = 0;
                String total_price = "";


                try {
                    // entries without id or product_quantity are treated as type nodes
                    try {
                        id = item.getString("id");

                        try {
                            money_unit = item.getString("trade_price");
                        } catch (JSONException e) {
                        }

                        product_quantity = item.getString("product_quantity");
                        if (!money_unit.equals("")){
                            total = Util.mul(Double.parseDouble(money_unit),Double.parseDouble(product_quantity));
                        }
                        type = 3;

                    } catch (JSONException e) {
                        // If type_id is also missing, the catch below skips this child and its
                        // whole subtree, but its siblings are still processed.
                        id = item.getString("type_id");
                        type = 2;
                    }

                    if (!money_unit.equals("")){
                        total_price = total + "";
                    }

                    mDatas.add(new Select_material(type, item.toString(), false, true, id, left_number + Util.dip2px(act, 37),new  material_item_data(item.toString(),product_quantity,total_price)));
                    // A node without children gets an empty array, so the recursive call adds
                    // nothing and the recursion ends at leaves.
                    JSONArray item_children;
                    try {
                        item_children = item.getJSONArray("children");
                    }catch (JSONException e){
                        item_children = new JSONArray();
                    }

                    add_select_material(item_children, left_number + Util.dip2px(act, 37));
                } catch (JSONException e) {
                }

            } catch (JSONException e) {

            }


        }

    }

    @Override
    public void initViewOper() {
        // Search mode swaps the title bar for the search field. The back arrow, title and search
        // icon are hidden, and the cancel button and input row are shown.
        mTitle_so.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFinish.setVisibility(View.GONE);
                mTitle_tv.setVisibility(View.GONE);
                mTitle_so.setVisibility(View.GONE);
                mTitle_cancel.setVisibility(View.VISIBLE);
                mTitle_relativeLayout.setVisibility(View.VISIBLE);

            }
        });
        mTitle_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which resets mSearch and reloads the
                // unfiltered list before the title bar returns.
                mTitle_edit.setText("");
                mFinish.setVisibility(View.VISIBLE);
                mTitle_tv.setVisibility(View.VISIBLE);
                mTitle_so.setVisibility(View.VISIBLE);
                mTitle_cancel.setVisibility(View.GONE);
                mTitle_relativeLayout.setVisibility(View.GONE);

            }
        });

        mTitle_edit.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {

            @Override
            public void onMyClick() {

            }
        });
        mTitle_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including each typed character, sends a new request with the current
                // text as mSearch.
                if (s.toString().equals("")) {
                    mSearch = "";
                } else {
                    mSearch = s.toString();
                }
                init_GetResTypeList();

            }
        });



        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as the guard: "确定(0)" means refresh_ui counted no
                // goods, so nothing happens. Otherwise the static map is cleared and then refilled
                // from the working selection, so removed entries do not linger. Result code 1 is
                // set before finishing.
                if(!mButton.getText().toString().equals("确定(0)")) {

                    mDatas_select_public.clear();

                    mDatas_select_public.putAll(mDatas_select);

                    setResult(1);
                    finish();
                }
            }
        });



        // After each item click the goods count is recomputed from mDatas_select.
        mAdapter.setOnItemClickListener2(new Select_material_Adapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(int position) {


                refresh_ui("adapter");

            }
        });


        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without copying the working selection, so the static map keeps its
                // earlier contents.
                finish();

            }
        });

    }
    /**
     * Counts only entries whose type is "商品" (goods); other selected entries do not raise the
     * count. For example, two goods and one entry of another type give "确定(2)" and the active
     * background. Zero goods give the blue background and "确定(0)", which makes the confirm button
     * do nothing.
     */
    private void refresh_ui(String data) {

        int goods = 0;

        Iterator iter = mDatas_select.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            material_item_data val = (material_item_data)entry.getValue();

            if (val.getType().equals("商品")){
                goods++;
            }
        }

        if (goods == 0) {
            mButton.setBackgroundResource(R.drawable.button_transparent_blue);
        } else {
            mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
        }


        mButton.setText("确定(" + goods + ")");



    }


}
