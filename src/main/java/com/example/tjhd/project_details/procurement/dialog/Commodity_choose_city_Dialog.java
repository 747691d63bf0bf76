/*
 * Shows a dialog for picking a place from a tree of named entries returned by the mall address
 * config request, one level at a time. Two parallel lists drive it: mChildren holds the entry list
 * of each level, and strings_tag holds one tag per chosen level, shown in a flow layout above a
 * RecyclerView of the current level's entries. A non-empty starting path, split on "-", is walked
 * down the tree to preselect tags. Clicking an entry that has children opens the next level.
 * Clicking an entry without children joins the tag names with "-", passes them to the listener and
 * dismisses.
 */
package com.example.tjhd.project_details.procurement.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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

public class Commodity_choose_city_Dialog extends AlertDialog {

    private Context mContext;
    private ImageView mFinish;
    private TagFlowLayout mTagFlowLayout;
    /**
     * One tag in the flow layout: its display name, the entry id that the adapter compares against
     * row ids to color rows, and whether the tag itself is drawn in the highlight color.
     */
    class click_city{
        String name;
        String id;
        boolean is_color;

        public boolean isIs_color() {
            return is_color;
        }

        public void setIs_color(boolean is_color) {
            this.is_color = is_color;
        }

        public click_city(String name, String id,boolean is_color) {
            this.name = name;
            this.id = id;
            this.is_color = is_color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
    /**
     * Tags in level order. Index i is the tag for level i and also indexes mChildren. The same
     * list object is handed to the adapter, so changes here show up on its next bind.
     */
    private ArrayList<click_city> strings_tag = new ArrayList<>();
    private RecyclerView mRecycler;
    private Commodity_choose_city_item_adapter mAdapter;
    /**
     * Entry lists by level: index 0 is the top-level "data" array, and index i is the list shown
     * when tag i is tapped.
     */
    private ArrayList<JSONArray> mChildren = new ArrayList<>();
    /**
     * Starting path such as "A-B" or "A-B-C"; an empty string starts at the top level with a
     * single "请选择" tag.
     */
    private String mStr_city;

    public Commodity_choose_city_Dialog(@NonNull Context context,String str_city) {
        super(context);
        this.mContext = context;
        this.mStr_city = str_city;
    }

    private int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_choose_city_dialog);
        // initView must run first, because initData sets the flow layout's adapter, the request
        // callback fills mAdapter, and initViewOper attaches the row listener to that adapter.
        initView();
        initData();
        initViewOper();
    }

    public void initView() {
        findViewById(R.id.commodity_choose_city_dialog_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDismiss();
            }
        });
        mFinish = findViewById(R.id.commodity_choose_city_dialog_finish_top);
        //获取屏幕的高度
        int screen = getScreenHeight();
        LinearLayout.LayoutParams para;  //控制图片layout
        para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example: on a 1920-pixel-high screen the top area is 640 pixels tall, and tapping it
        // dismisses the dialog (set in initViewOper).
        para.height = screen/3;
        mFinish.setLayoutParams(para);
        mTagFlowLayout = findViewById(R.id.commodity_choose_city_dialog_flowLayout);
        mRecycler = findViewById(R.id.commodity_choose_city_dialog_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new Commodity_choose_city_item_adapter(mContext);
        // A null list becomes an empty one in the adapter, so the RecyclerView starts blank until
        // the response is parsed.
        mAdapter.updataList(null,strings_tag,0);
        mRecycler.setAdapter(mAdapter);
    }

    public void initData() {
        // Only the request is started here; the response is handled later in parsing_json.
        GetMallData();
        if (mStr_city.equals("")){
            strings_tag.add(new click_city("请选择","a",true));
        }
        mTagFlowLayout.setAdapter(new TagAdapter<click_city>(strings_tag) {
            @Override
            public View getView(FlowLayout parent, int position, click_city s) {
                TextView tv = new TextView(mContext);
                String name = s.getName();
                tv.setText(name);
                tv.setTextSize(14);
                tv.setPadding(Util.dip2px(mContext,10),Util.dip2px(mContext,10),0,Util.dip2px(mContext,10));
                if (s.is_color) {
                    tv.setTextColor(Color.parseColor("#FF409DFE"));
                }else {
                    tv.setTextColor(Color.parseColor("#FF333333"));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Highlights only the tapped tag. Later tags stay in place until a row is
                        // clicked, and that click trims them.
                        for (int j = 0; j < strings_tag.size(); j++) {
                            if (j ==position){
                                strings_tag.get(j).setIs_color(true);
                            }else {
                                strings_tag.get(j).setIs_color(false);
                            }
                        }
                        mTagFlowLayout.getAdapter().notifyDataChanged();
                        ArrayList<String> objects = new ArrayList<>();
                        try {
                            JSONArray jsonArray = null;
                            try {
                                // A tag position with no matching level leaves jsonArray null, and
                                // the list is then left as it is.
                                jsonArray = mChildren.get(position);
                            }catch (Exception e){
                            }
                            if (jsonArray == null) {
                                return;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                objects.add(jsonArray.getJSONObject(i).toString());
                            }
                        } catch (JSONException e) {
                        }
                        // Passing the tag position tells the adapter which level the rows belong
                        // to; the adapter reports it back as click_position.
                        mAdapter.updataList(objects,strings_tag,position);
                    }
                });
                return tv;
            }
        });
    }
    private void GetMallData() {
        // The loading dialog is hidden in both the response and the failure callback.
        Util.showdialog(mContext,"");
        HashMap<String, String> map = new HashMap<>();
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postMallTj_Product_GetMallData("MallTj.Product.GetMallData", "App.Address.Config",map,"android","9d");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                // Only a result code of "200" is parsed. Any other code shows the server's message
                // and leaves the list empty.
                if (code.equals("200")) {
                    parsing_json(body);
                }else {
                    Util.showToast(mContext, Utils_Json.getCode_msg(body) );
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call only hides the loading dialog, and the list stays empty.
                Util.dialog_dismiss();
            }
        });
    }

    private void parsing_json(String body) {
        // With an empty start, the top-level array becomes level 0 and is listed under the "请选择"
        // tag added in initData.
        if (mStr_city.equals("")){
            ArrayList<String> objects = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(body);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                mChildren.add( jsonArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    objects.add(jsonArray.getJSONObject(i).toString());
                }
            } catch (JSONException e) {
            }
            mAdapter.updataList(objects,strings_tag,0);
        }else {
            // Maps each level index to the wanted name. Example: "A-B" gives {0:A, 1:B, 2:"暂不选择"},
            // so the walk also selects the "暂不选择" entry that parsing_arr puts at the head of level
            // 2.
            Map<Integer, String> strings_arr = new HashMap<>();
            String[] split = mStr_city.split("-");
            for (int i = 0; i < split.length; i++) {
                strings_arr.put(i, split[i]);
            }
            if (split.length == 2) {
                strings_arr.put(2, "暂不选择");
            }
            try {
                JSONObject jsonObject = new JSONObject(body);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Fills mChildren and strings_tag together, one level at a time. A JSON error ends
                // the walk at the level it has reached.
                parsing_arr(jsonArray,strings_arr,0);
            } catch (JSONException e) {
            }

            // Keeps one list per tag so the shown rows belong to the last tag's level.
            while (mChildren.size() > Math.max(strings_tag.size(), 1)) {
                // Example: "A-B-C" gives three tags, but four lists when C has a children array,
                // since the walk also stores C's children. The fourth list is dropped here.
                mChildren.remove(mChildren.size() - 1);
            }
            // If no name matched at level 0, mChildren keeps only the top list, so a lone "请选择"
            // tag is added to stand for it.
            if (strings_tag.isEmpty()) {
                strings_tag.add(new click_city("请选择","a",true));
            }
            ArrayList<String> objects = new ArrayList<>();
            try {
                // This shows the list of the last tag's level. If no names matched, it is the top
                // level under a single "请选择" tag.
                JSONArray jsonArray = mChildren.isEmpty() ? new JSONArray() : mChildren.get(mChildren.size() - 1);
                for (int i = 0; i < jsonArray.length(); i++) {
                    objects.add(jsonArray.getJSONObject(i).toString());
                }
            } catch (JSONException e) {
            }
            // The last tag is highlighted and its level is listed. The adapter also highlights
            // rows whose id equals any tag's id, so the preselected entry stands out.
            strings_tag.get(strings_tag.size()-1).setIs_color(true);
            mAdapter.updataList(objects,strings_tag,strings_tag.size()-1);
            mTagFlowLayout.getAdapter().notifyDataChanged();

        }
    }

    /**
     * Stores this level's list, then follows the first entry whose name equals strings_arr at this
     * index: it adds a tag for that entry and recurses into the entry's children with index + 1.
     * If the map has no name for the index, or nothing matches, the list is still stored but no
     * tag is added and the walk stops. An entry without a "children" array also stops the walk
     * after its tag is added, because getJSONArray throws and the exception is caught.
     */
    private void parsing_arr(JSONArray jsonArray, Map<Integer, String> strings_arr, int index) {
        mChildren.add( jsonArray);
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                if (name.equals(strings_arr.get(index))) {
                    String id = jsonObject.getString("id");
                    strings_tag.add(new click_city( name,id,false));
                    JSONArray array = jsonObject.getJSONArray("children");
                    int add_index = index + 1;

                    // Level-2 lists get a synthetic "暂不选择" entry first, matching what the adapter
                    // builds when a level-1 row is clicked. That entry has no children, so
                    // selecting it ends the walk.
                    if (add_index == 2){
                        JSONArray jsonarr = new JSONArray();
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("name", "暂不选择");
                        jsonObject1.put("id", "暂不选择");
                        jsonarr.put(jsonObject1);
                        for (int j = 0; j < array.length(); j++) {
                            jsonarr.put(array.get(j));
                        }
                        parsing_arr(jsonarr,strings_arr,add_index);
                    }else {
                        parsing_arr(array,strings_arr,add_index);
                    }
                    // Only the first matching name is followed.
                    break;
                }
            }
        } catch (JSONException e) {

        }
    }

    public void initViewOper() {
        mAdapter.setOnItemClickListener(new Commodity_choose_city_item_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, JSONArray childrens, String name, String id, int click_position) {

                // Keeps the lists of levels 0 to click_position and drops deeper ones. The i--
                // keeps the loop on the same index after a removal shifts the rest down.
                for (int i = 0; i < mChildren.size(); i++) {
                    if (i>click_position){
                        mChildren.remove(i);
                        i--;
                    }
                }

                // Drops the tag at click_position and every tag after it, so the clicked row takes
                // that slot. Example: tags [A, B, 请选择] and a click at level 1 leave [A].
                for (int i = click_position; i < strings_tag.size(); i++) {
                    strings_tag.remove(i);
                    i--;
                }
                // The clicked row's children become the list for level click_position + 1, and its
                // tag goes in at index click_position, which keeps the two lists aligned.
                mChildren.add(childrens);
                strings_tag.add(new click_city(name,id,false));
                    int index = click_position + 1;
                // An entry with no children is a leaf, so the choice is complete.
                if (childrens.length()==0){
                    String str_name = "";
                    for (int i = 0; i < strings_tag.size(); i++) {
                        // "暂不选择" tags are skipped, so picking it at level 2 after A and B yields
                        // "A-B".
                        if (!strings_tag.get(i).getName().equals("暂不选择")){
                            if (str_name.equals("")){
                                str_name =strings_tag.get(i).getName();
                            }else{
                                str_name =str_name + "-" + strings_tag.get(i).getName();
                            }
                        }

                    }
                    mListener.onMyClick(str_name);
                    mDismiss();
                }else {
                    // Otherwise a highlighted "请选择" tag stands for the next level, whose rows are
                    // shown with index as their level.
                    strings_tag.add(new click_city("请选择","a",true));
                    mTagFlowLayout.getAdapter().notifyDataChanged();
                    ArrayList<String> objects = new ArrayList<>();
                    try {
                        for (int i = 0; i < childrens.length(); i++) {
                            objects.add(childrens.getJSONObject(i).toString());
                        }
                    } catch (JSONException e) {
                    }
                    mAdapter.updataList(objects,strings_tag,index);
                }
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDismiss();
            }
        });

    }

    private void mDismiss() {
        // Clears both lists so no selection is left behind. dismiss is only called while the
        // dialog is showing.
        strings_tag.clear();
        mChildren.clear();
        if (isShowing()) {
            dismiss();
        }
    }

    private OnMyClickListener mListener;
    /**
     * The listener receives the chosen path joined with "-". It is called without a null check, so
     * it must be set before a leaf row is clicked.
     */
    public void setOnMyClickListener(OnMyClickListener mListener) {
        this.mListener = mListener;
    }
    public interface OnMyClickListener {
        void onMyClick(String str_city);
    }

}
