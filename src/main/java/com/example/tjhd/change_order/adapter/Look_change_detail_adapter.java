/*
 * Shows the detail of a change order as a mixed RecyclerView list. Each Look_change item supplies
 * a view type, a tag string and a raw JSON string. getItemViewType passes the item's own type to
 * onCreateViewHolder, which picks a layout and holder class. onBindViewHolder then parses that
 * item's JSON on every bind and fills the holder, falling back to empty strings or arrays when
 * parsing fails and hiding rows whose value is empty. History rows build a nested
 * change_historical_record_Adapter only when the user expands them, using entries collected by
 * mData_add. Call updataList to supply data; until then items is null and the list is empty.
 */
package com.example.tjhd.change_order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.change_order.constructor.Add_change_detail;
import com.example.tjhd.change_order.constructor.Look_change;
import com.example.tjhd.change_order.constructor.historical_record;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Display state lives only in the recycled holders, so each bind branch sets again every
 * visibility, text and colour that another item of the same type may have changed.
 */
public class Look_change_detail_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must match what Look_change.getType() returns. They are not in display order
     * (BGZJ is 3, BGYX is 4), and the placeholder type 100 has no constant.
     */
    private static final int TYPE_TITLE = 0;//title条目
    private static final int TYPE_BGDXX = 1;//变更单信息
    private static final int TYPE_BGMX=2;    //变更明细
    private static final int TYPE_BGYX=4;   //工期影响
    private static final int TYPE_SPXX=5;    //审批信息
    private static final int TYPE_BGZJ=3;   //变更构件
    private static final int TYPE_LSJL=6;    //历史记录

    /**
     * Holds the list reference passed to updataList as is, so later changes by the caller appear
     * only after another updataList or notify call.
     */
    private ArrayList<Look_change> items;

    private LayoutInflater inflater;
    /**
     * Later cast to Activity when a file grid adapter is built, so the constructor must receive an
     * Activity context whenever detail or approval rows carry files, or the cast throws
     * ClassCastException.
     */
    private Context mContext;

    /**
     * Stores the context and builds an inflater from it.
     */
    public Look_change_detail_adapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }


    /**
     * A null list becomes an empty one, so getItemCount and getItemViewType never see null after
     * the first call. notifyDataSetChanged rebinds every visible row.
     */
    public void updataList(ArrayList<Look_change> list) {
        items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 0 to 6 and 100 are mapped to a holder, so every item must carry one of these
        // types.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TITLE) {//标题
            // Each branch inflates with attachToRoot false because RecyclerView attaches the item
            // view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_details_adapter_title, parent, false);
            holder = new mVH_TITLE(view);
        } else if (viewType == TYPE_BGDXX) {//变更单基本信息
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_bgdxx, parent, false);
            holder = new mVH_BGDXX(view);
        } else if (viewType == TYPE_BGMX) {//变更明细
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_bgmx, parent, false);
            holder = new mVH_BGMX(view);
        }  else if (viewType == TYPE_BGYX) {//工期影响
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_bgyx, parent, false);
            holder = new mVH_BGYX(view);
        }   else if (viewType == TYPE_SPXX) {//审批信息
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_spxx, parent, false);
            holder = new mVH_SPXX(view);
        }  else if (viewType == TYPE_BGZJ) {//变更构件
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_bgzj, parent, false);
            holder = new mVH_BGZJ(view);
        }  else if (viewType == TYPE_LSJL) {//历史记录
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_change_detail_lsjl, parent, false);
            holder = new mVH_LSJL(view);
        } else if (viewType == 100) {// 默认 填充界面
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_moren_hui, parent, false);
            holder = new mVH_MR(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every branch reads from this item: getTag, getJson and, for approval rows, isView.
        Look_change info = items.get(position);

        if (holder instanceof mVH_TITLE) {// 标题
            ((mVH_TITLE) holder).mTv_name.setText(info.getTag());
            // Only the title tagged "洽商单信息" parses JSON to show a status. "已撤回" and "变更生效" each
            // get a fixed colour, and any other status leaves the text colour unchanged. Every
            // other title has its state text cleared.
            if (info.getTag().equals("洽商单信息")){
                try {
                    // If the JSON does not parse, or it has no "status" key, the empty catch skips
                    // setting the state text.
                    JSONObject jsonObject = new JSONObject(info.getJson());
                    String status = jsonObject.getString("status");
                    if (status.equals("已撤回")){
                        ((mVH_TITLE) holder).mTv_state.setTextColor(Color.parseColor("#FFCCCCCC"));
                    }else if (status.equals("变更生效")){
                        ((mVH_TITLE) holder).mTv_state.setTextColor(Color.parseColor("#FF4DE9C9"));
                    }
                    ((mVH_TITLE) holder).mTv_state.setText(status);
                } catch (JSONException e) {

                }
            }else {
                ((mVH_TITLE) holder).mTv_state.setText("");
            }
        } else if (holder instanceof mVH_BGDXX) {//基本信息

            // These defaults stay in place for each field whose getString call was never reached,
            // so the view shows blank text instead of failing.
            String prjname="";
            String prjcode = "";
            String creattime = "";
            String unit = "";
            String why = "";
            // Starting with empty arrays means get_user_str returns "" and the copy row is hidden
            // when the "user" object cannot be read.
            JSONArray cre_array=new JSONArray();
            JSONArray copy_array = new JSONArray();
            // getString throws at the first missing key and jumps to the outer catch, so order
            // matters. If "change_type" is missing, unit and why stay empty even when "build_name"
            // and "reason" are present.
            try {
                JSONObject jsonObject = new JSONObject(info.getJson());
                prjname = jsonObject.getString("project_name");
                prjcode = jsonObject.getString("code");
                creattime = jsonObject.getString("publish_at");
                // The value is discarded, but the call still requires "change_type" to be present
                // before the later fields are read.
                jsonObject.getString("change_type");
                unit = jsonObject.getString("build_name");
                why = jsonObject.getString("reason");
                // Same as above: the value is unused, but a missing "content" stops the parse
                // before "user" is read.
                jsonObject.getString("content");
                // "user" must be a JSON object. If it is missing, both name arrays keep their
                // empty defaults.
                JSONObject jsonObject1 = jsonObject.getJSONObject("user");
                try {
                    // Its own catch makes "file" optional, so a missing key does not stop the
                    // creator and copy lists from being read.
                    jsonObject.getJSONArray("file");
                }catch (JSONException e){
                }
                try {
                    cre_array = jsonObject1.getJSONArray("create");
                }catch (JSONException e){
                    cre_array = new JSONArray();
                }

                try {
                    copy_array = jsonObject1.getJSONArray("copy");
                }catch (JSONException e){
                    copy_array = new JSONArray();
                }
            } catch (JSONException e) {
            }
            ((mVH_BGDXX) holder).mTv_prjname.setText(prjname);
            ((mVH_BGDXX) holder).mTv_unit.setText(unit);
            ((mVH_BGDXX) holder).mTv_create.setText(get_user_str(cre_array));
            // copy_array stays empty if the outer JSON or its "user" object failed to parse, so
            // the copy row is hidden in that case. The same applies to cre_array in get_user_str.
            if (copy_array.length()==0){
                ((mVH_BGDXX) holder).mTv_copy_linear.setVisibility(View.GONE);
            }else {
                ((mVH_BGDXX) holder).mTv_copy_linear.setVisibility(View.VISIBLE);
                ((mVH_BGDXX) holder).mTv_copy.setText(get_user_str(copy_array));
            }
            // Stays empty when the trim below fails.
            String time = "";
            try {
                // Drops the last three characters. A 19-character value keeps its first 16. A
                // value shorter than 3 characters throws StringIndexOutOfBoundsException, which is
                // caught, so the time stays empty.
                time = creattime.substring(0,creattime.length()-3);
            }catch (Exception e){

            }
            ((mVH_BGDXX) holder).mTv_time.setText(time);
            ((mVH_BGDXX) holder).mTv_code.setText(prjcode);
            ((mVH_BGDXX) holder).mTv_why.setText(why);

        } else if (holder instanceof mVH_BGMX) {//变更明细
            // The row heading comes from the tag, not from the JSON.
            String title = info.getTag();
            String content = "";
            String quantities = "";
            String file_str = "";
            // The "after" object is used when present, and "before" otherwise. If neither exists,
            // the outer catch leaves content, quantities and file_str empty.
            try {
                JSONObject jsonObject = new JSONObject(info.getJson());
                try {
                    // Reassigns jsonObject so the three reads below run on the chosen sub-object
                    // and not on the root.
                    jsonObject = jsonObject.getJSONObject("after");
                }catch (JSONException e){
                    jsonObject = jsonObject.getJSONObject("before");
                }
                content = jsonObject.getString("content");
                quantities = jsonObject.getString("quantity");
                // getString also returns non-string values as text, so a "files" array arrives as
                // its JSON text and is parsed again below. A JSON null arrives as "null", which
                // the check below excludes.
                file_str = jsonObject.getString("files");
            } catch (JSONException e) {

            }
            ((mVH_BGMX) holder).mTv_title.setText(title);
            ((mVH_BGMX) holder).mTv_content.setText(content);
            // Hides the whole quantity row, label included, when no quantity was read. This also
            // covers a parse failure before "quantity".
            if (quantities.equals("")) {
                ((mVH_BGMX) holder).mTv_quantities_linaer.setVisibility(View.GONE);
            } else {
                ((mVH_BGMX) holder).mTv_quantities_linaer.setVisibility(View.VISIBLE);
                ((mVH_BGMX) holder).mTv_quantities.setText(quantities);
            }
            // The two lists are filled together, and a missing name adds "" in its place, so URL
            // and name stay aligned by index for the grid adapter.
            ArrayList<String> imageURLs = new ArrayList<>();
            ArrayList<String> imageNames = new ArrayList<>();
            if (!file_str.equals("")&&!file_str.equals("null")) {
                try {
                    JSONArray array = new JSONArray(file_str);
                    // A missing "url" throws into the outer catch and ends the loop but keeps
                    // earlier entries. With three files where the second has no url, only the
                    // first is shown.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String url = obj.getString("url");
                        imageURLs.add(url);
                        String name = "";
                        try {
                            name = obj.getString("name");
                        }catch (JSONException e){
                        }
                        imageNames.add(name);
                    }
                } catch (JSONException e) {
                }
            }
            // With no parsed URLs the file area is hidden. Otherwise each bind sets a new
            // Image_File_GridAdapter, and the transparent selector removes the default press
            // highlight on the grid.
            if (imageURLs.size() == 0) {//未上传文件
                ((mVH_BGMX) holder).gridview_wj_linear.setVisibility(View.GONE);
            } else {
                ((mVH_BGMX) holder).gridview_wj_linear.setVisibility(View.VISIBLE);
                ((mVH_BGMX) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((mVH_BGMX) holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, imageURLs, imageNames,(Activity) mContext));
            }
        }else if (holder instanceof mVH_BGYX) {//工期影响


            // Both stay empty if the JSON fails, which hides the content row below.
            String impact = "";
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject(info.getJson());
                // The code must be "1", "2" or "3". Any other value leaves the impact text empty.
                // A numeric 1 in the JSON also matches, because getString returns it as "1".
                String impact_num = jsonObject.getString("status");
                if (impact_num.equals("1")){
                    impact = "正常";
                }else if (impact_num.equals("2")){
                    impact = "提前";
                }else if (impact_num.equals("3")){
                    impact = "延期";
                }
                // Read after "status", so a missing status also leaves content empty and hides the
                // content row.
                content = jsonObject.getString("content");
            } catch (JSONException e) {
            }
            ((mVH_BGYX) holder).mTv_impact.setText(impact);
            // Hides the row that holds the content label together with its text.
            if (content.equals("")){
                ((mVH_BGYX) holder).mTv_content_linear.setVisibility(View.GONE);
            }else {
                ((mVH_BGYX) holder).mTv_content_linear.setVisibility(View.VISIBLE);
                ((mVH_BGYX) holder).mTv_content.setText(content);
            }

        } else if (holder instanceof mVH_SPXX) {//审批信息
            // isView controls only the top view. The tag decides the separate mView just below.
            if(info.isView()){
                ((mVH_SPXX) holder).mView_top.setVisibility(View.VISIBLE);
            }else {
                ((mVH_SPXX) holder).mView_top.setVisibility(View.GONE);
            }

            // An empty tag shows mView, and any non-empty tag hides it, including the
            // pending-approver tag handled next.
            if (info.getTag().equals("")){
                ((mVH_SPXX) holder).mView.setVisibility(View.VISIBLE);
            }else {
                ((mVH_SPXX) holder).mView.setVisibility(View.GONE);
            }
            // The "下一个审批" tag marks a pending approver. Only the nickname is shown, under the time
            // label, in blue. The person, result, opinion and file views are hidden.
            if (info.getTag().equals("下一个审批")){
                ((mVH_SPXX) holder).mTv_time_title.setText("审批人：");
                ((mVH_SPXX) holder).mTv_person_title.setVisibility(View.GONE);
                ((mVH_SPXX) holder).mTv_results_title.setVisibility(View.GONE);
                ((mVH_SPXX) holder).mImageView.setBackgroundResource(R.drawable.activity_new_reconnaissance_report_xz);
                ((mVH_SPXX) holder).mTv_results.setVisibility(View.GONE);
                ((mVH_SPXX) holder).mTv_person.setVisibility(View.GONE);
                // Stays empty if the JSON has no "nickname".
                String name = "";
                try {
                    JSONObject jsonObject = new JSONObject(info.getJson());
                    name = jsonObject.getString("nickname");
                } catch (JSONException e) {

                }
                ((mVH_SPXX) holder).mTv_time.setText(name);
                ((mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.GONE);
                ((mVH_SPXX) holder).mTv_time_title.setTextColor(Color.parseColor("#409DFE"));
                ((mVH_SPXX) holder).mTv_time.setTextColor(Color.parseColor("#409DFE"));
                ((mVH_SPXX) holder).gridview_wj_linear.setVisibility(View.GONE);
            }else {
                // Defaults for each field the parse below does not reach.
                String status = "";
                String time = "";
                String opinion = "";
                String person = "";
                String json_type = "";
                String file_str = "";
                // Keys are read in order and the first missing one stops the rest. A missing
                // "role" leaves handle and files empty even when they are present.
                try {
                    JSONObject jsonObject = new JSONObject(info.getJson());
                    status = jsonObject.getString("status");
                    time = jsonObject.getString("created_at");
                    person = jsonObject.getString("created_name");
                    opinion = jsonObject.getString("content");
                    // The result is discarded, but "role" must exist for "handle" and "files" to
                    // be read.
                    jsonObject.getString("role");
                    json_type = jsonObject.getString("handle");
                    file_str = jsonObject.getString("files");
                } catch (JSONException e) {

                }
                // Same trim as the basic-info time: the last three characters are removed, and the
                // value stays empty when it is shorter than three.
                String time_str = "";
                try {
                    time_str = time.substring(0,time.length()-3);
                }catch (Exception e){

                }
                ((mVH_SPXX) holder).mTv_person_title.setTextColor(Color.parseColor("#FF666666"));
                ((mVH_SPXX) holder).mTv_person.setTextColor(Color.parseColor("#FF666666"));
                ((mVH_SPXX) holder).mTv_time_title.setTextColor(((mVH_SPXX) holder).mTime_title_colors);
                ((mVH_SPXX) holder).mTv_time.setTextColor(((mVH_SPXX) holder).mTime_colors);
                ((mVH_SPXX) holder).mTv_person_title.setVisibility(View.VISIBLE);
                ((mVH_SPXX) holder).mTv_person.setVisibility(View.VISIBLE);
                ((mVH_SPXX) holder).mTv_results_title.setVisibility(View.VISIBLE);
                ((mVH_SPXX) holder).mTv_results.setVisibility(View.VISIBLE);
                ((mVH_SPXX) holder).mTv_time_linear.setVisibility(View.VISIBLE);
                ((mVH_SPXX) holder).mTv_results_linear.setVisibility(View.VISIBLE);
                // Only four status values change the icon, labels and result. Any other status
                // keeps whatever icon and label text the holder already showed.
                if (status.equals("审批通过")) {
                    ((mVH_SPXX) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_detail_spxx_yes);
                    ((mVH_SPXX) holder).mTv_results.setText("通过");
                    ((mVH_SPXX) holder).mTv_time_title.setText("审批时间：");
                    ((mVH_SPXX) holder).mTv_person_title.setText("审批人：");
                    ((mVH_SPXX) holder).mTv_results_title.setText("审批结果：");
                    // The opinion row appears only when the JSON held a non-empty content.
                    if (opinion.equals("")){
                        ((mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.GONE);
                    }else {
                        ((mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.VISIBLE);
                        ((mVH_SPXX) holder).mTv_opinion.setText(opinion);
                    }

                    ((mVH_SPXX) holder).mTv_results.setTextColor(Color.parseColor("#FF4DE8C8"));
                }else if (status.equals("审批不通过")){
                    // A "审批不通过" status splits on handle. "审批" shows a rejection and "调整" shows a
                    // modification result in blue. Other handle values set nothing further.
                    if (json_type.equals("审批")) {
                        ((mVH_SPXX) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_the_approver_no);
                        ((mVH_SPXX) holder).mTv_results.setText("不通过");
                        ((mVH_SPXX) holder).mTv_time_title.setText("审批时间：");
                        ((mVH_SPXX) holder).mTv_person_title.setText("审批人：");
                        ((mVH_SPXX) holder).mTv_results_title.setText("审批结果：");
                        if (opinion.equals("")){
                            ((mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.GONE);
                        }else {
                            ((mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.VISIBLE);
                            ((mVH_SPXX) holder).mTv_opinion.setText(opinion);
                        }
                        ((mVH_SPXX) holder).mTv_results.setTextColor(Color.parseColor("#FFFF5050"));
                    }else if (json_type.equals("调整")){
                        ((mVH_SPXX) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_detail_spxx_tz);
                        ((mVH_SPXX) holder).mTv_results.setText("修改");
                        ((mVH_SPXX) holder).mTv_time_title.setText("审批时间：");
                        ((mVH_SPXX) holder).mTv_person_title.setText("审批人：");
                        ((mVH_SPXX) holder).mTv_results_title.setText("审批结果：");
                        if (opinion.equals("")){
                            ((mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.GONE);
                        }else {
                            ((mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.VISIBLE);
                            ((mVH_SPXX) holder).mTv_opinion.setText(opinion);
                        }
                        ((mVH_SPXX) holder).mTv_results.setTextColor(Color.parseColor("#409DFE"));
                    }

                }else if (status.equals("调整洽商")){
                    ((mVH_SPXX) holder).mTv_time_title.setText("调整时间：");
                    ((mVH_SPXX) holder).mTv_person_title.setText("调整人：");
                    ((mVH_SPXX) holder).mTv_results_title.setText("说明：        ");
                    ((mVH_SPXX) holder).mTv_results_linear.setVisibility(View.GONE);
                    ((mVH_SPXX) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_detail_spxx_tz);
                    // The adjustment and confirmation rows hide the result line, so only the time,
                    // the person and an optional opinion show.
                    if (opinion.equals("")){
                        ((mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.GONE);
                    }else {
                        ((mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.VISIBLE);
                        ((mVH_SPXX) holder).mTv_opinion.setText(opinion);
                    }
                } else if (status.equals("确认通过")){
                    ((mVH_SPXX) holder).mTv_time_title.setText("确认时间：");
                    ((mVH_SPXX) holder).mTv_person_title.setText("确认人：");
                    ((mVH_SPXX) holder).mTv_results_title.setText("确认结果：");
                    ((mVH_SPXX) holder).mTv_results_linear.setVisibility(View.GONE);
                    ((mVH_SPXX) holder).mImageView.setBackgroundResource(R.drawable.adapter_look_change_detail_spxx_yes);
                    if (opinion.equals("")){
                        ((mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.GONE);
                    }else {
                        ((mVH_SPXX) holder).mTv_opinion_linear.setVisibility(View.VISIBLE);
                        ((mVH_SPXX) holder).mTv_opinion.setText(opinion);
                    }
                }
                ((mVH_SPXX) holder).mTv_time.setText(time_str);
                ((mVH_SPXX) holder).mTv_person.setText(person);

                // Files are parsed the same way as in detail rows: the lists stay aligned by
                // index, and a missing url ends the loop.
                ArrayList<String> imageURLs = new ArrayList<>();
                ArrayList<String> imageNames = new ArrayList<>();
                if (!file_str.equals("")&&!file_str.equals("null")) {
                    try {
                        JSONArray array = new JSONArray(file_str);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String url = obj.getString("url");
                            imageURLs.add(url);
                            String name = "";
                            try {
                                name = obj.getString("name");
                            }catch (JSONException e){
                            }
                            imageNames.add(name);
                        }
                    } catch (JSONException e) {
                    }
                }
                // This also runs for every non-pending approval row, so a holder last used with
                // files is reset when the new row has none.
                if (imageURLs.size() == 0) {
                    ((mVH_SPXX) holder).gridview_wj_linear.setVisibility(View.GONE);
                } else {
                    ((mVH_SPXX) holder).gridview_wj_linear.setVisibility(View.VISIBLE);
                    ((mVH_SPXX) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    ((mVH_SPXX) holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, imageURLs, imageNames, (Activity) mContext));
                }
            }
        }else if (holder instanceof mVH_BGZJ){//变更构件


        }else if (holder instanceof  mVH_LSJL){//历史记录
            // Tag "0" shows mLinear and hides mView. Every other tag does the opposite.
            if (info.getTag().equals("0")){
                ((mVH_LSJL) holder).mLinear.setVisibility(View.VISIBLE);
                ((mVH_LSJL) holder).mView.setVisibility(View.GONE);
            }else {
                ((mVH_LSJL) holder).mLinear.setVisibility(View.GONE);
                ((mVH_LSJL) holder).mView.setVisibility(View.VISIBLE);
            }

            // If the outer parse fails, the title reads with empty names and the expanded list
            // holds only the two impact entries.
            String creattime = "";
            String created_user ="";
            String updated_user = "";
            JSONArray record = new JSONArray();
            JSONObject impact = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(info.getJson());
                creattime = jsonObject.getString("created_at");
                created_user = jsonObject.getString("created_user");
                // A missing "updated_user" stops the parse before "record" and "impact" are read.
                // Each of those two has its own fallback when only it is missing.
                updated_user = jsonObject.getString("updated_user");
                try{
                    record = jsonObject.getJSONArray("record");
                }catch (JSONException e){
                    record = new JSONArray();
                }
                try{
                    impact = jsonObject.getJSONObject("impact");
                }catch (JSONException e){
                    impact = new JSONObject();
                }
            } catch (JSONException e) {

            }
            // Copies into single-assignment locals so the click listener can capture them. If the
            // outer JSON fails to parse, record and impact stay empty here.
            JSONArray finalRecord = record;
            String finalCreated_user = created_user;
            String finalUpdated_user = updated_user;
            JSONObject finalImpact = impact;
            ((mVH_LSJL) holder).mTv_title.setText(finalUpdated_user +"调整了"+ finalCreated_user +"的洽商内容");
            // Trims the last three characters, as for the other timestamps.
            String time = "";
            try {
                time = creattime.substring(0,creattime.length()-3);
            }catch (Exception e){
            }
            ((mVH_LSJL) holder).mTv_time.setText(time);
            ((mVH_LSJL) holder).mRecycler.setVisibility(View.GONE);
            ((mVH_LSJL) holder).mTv_xq.setText("展开详情");
            ((mVH_LSJL) holder).mImage.setRotation(0);
            ((mVH_LSJL) holder).mLinear_xq.setOnClickListener(new View.OnClickListener() {
                // A new listener is set on every bind and replaces the previous one, so it always
                // captures the data of the row currently bound to this holder.
                @Override
                public void onClick(View v) {
                    // The toggle keys off the nested RecyclerView's visibility, which lives on the
                    // recycled holder. Each bind collapses it, so a holder reused for another
                    // history row starts collapsed.
                    if (((mVH_LSJL) holder).mRecycler.getVisibility() == View.VISIBLE){
                        ((mVH_LSJL) holder).mRecycler.setVisibility(View.GONE);
                        ((mVH_LSJL) holder).mTv_xq.setText("展开详情");
                        ((mVH_LSJL) holder).mImage.setRotation(0);
                    }else {
                        ((mVH_LSJL) holder).mImage.setRotation(180);
                        ((mVH_LSJL) holder).mTv_xq.setText("收起详情");
                        ((mVH_LSJL) holder).mRecycler.setVisibility(View.VISIBLE);
                        ((mVH_LSJL) holder).mRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
                            // Turns off vertical scrolling of the nested list so vertical drags
                            // are handled by the outer list.
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // A new nested adapter is built on each expand from the captured values,
                        // so collapsing and expanding again rebuilds the list.
                        change_historical_record_Adapter adpter = new change_historical_record_Adapter(mContext);
                        ArrayList<historical_record> list_adapter = new ArrayList<>();
                        // List order: all "after" entries, an impact marker of type 2 tagged
                        // "after", all "before" entries, then a "before" impact marker. A record
                        // of 3 elements, all with "after" and 2 with "before", gives 7 entries,
                        // num_after 3 and num_before 2.
                        int num_after = mData_add(finalRecord,list_adapter,"after");
                        list_adapter.add(new historical_record(2, finalImpact.toString(),"after"));

                        int num_before = mData_add(finalRecord,list_adapter,"before");
                        list_adapter.add(new historical_record(2, finalImpact.toString(),"before"));
                        adpter.updataList(list_adapter,num_after,num_before,finalCreated_user, finalUpdated_user);
                        ((mVH_LSJL) holder).mRecycler.setAdapter(adpter);
                    }
                }
            });
        }
    }
    /**
     * Adds one type-1 historical_record for each record element that holds a JSON object under the
     * given key, and returns how many it added. Each entry stores the whole element's JSON, the
     * key, and its running number as a string starting at "1".
     */
    private int mData_add(JSONArray record,ArrayList<historical_record> list,String type){
        int num = 0;
        for (int i = 0; i < record.length(); i++) {
            try {
                // An element that is not an object, or that lacks the key, throws and is skipped
                // without increasing num, so the numbering stays continuous.
                JSONObject jsonObject = record.getJSONObject(i);
                JSONObject json_old = jsonObject.getJSONObject(type);
                if (json_old!=null){
                    num++;
                    list.add(new historical_record(1,jsonObject.toString(),type,""+num));
                }
            } catch (JSONException e) {

            }
        }
        return num;
    }
    //获取人员字符串信息
    private String get_user_str(JSONArray array){
        // Joins the "username" values with the full-width comma "，". [{username: A}, {username:
        // B}] gives "A，B". An empty array gives "", and elements without a username are skipped.
        String copy = "";
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                String name = jsonObject.getString("username");
                // The first name is added without a separator, so the result never starts with a
                // comma.
                if (copy.equals("")){
                    copy = name;
                }else {
                    copy = copy +"，"+name;
                }
            } catch (JSONException e) {

            }
        }
        return copy;
    }
    @Override
    public int getItemCount() {
        // Reports 0 until updataList has been called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type unchanged, so it must be one of the types mapped in
        // onCreateViewHolder.
        return items.get(position).getType();
    }

    //默认状态


    public class mVH_MR extends RecyclerView.ViewHolder {
        /**
         * Placeholder holder with no bound views.
         */
        public mVH_MR(@NonNull View itemView) {
            super(itemView);
        }
    }

    //title
    public class mVH_TITLE extends RecyclerView.ViewHolder {
        LinearLayout mLinear;
        TextView mTv_name;
        TextView mTv_state;
        public mVH_TITLE(@NonNull View itemView) {
            super(itemView);
            mLinear = (LinearLayout)itemView.findViewById(R.id.material_details_adapter_title_linear);
            mTv_name = (TextView)itemView.findViewById(R.id.material_details_adapter_title_name);
            mTv_state = (TextView)itemView.findViewById(R.id.material_details_adapter_title_state);
            // Hidden once at creation. No bind branch shows it again.
            mLinear.setVisibility(View.GONE);
        }
    }

    //变更单基本信息
    public class mVH_BGDXX extends RecyclerView.ViewHolder {
        TextView mTv_prjname;
        TextView mTv_unit;
        TextView mTv_create;
        /**
         * Container for the copy row, hidden as a whole when there are no copy names so its label
         * disappears too.
         */
        LinearLayout mTv_copy_linear;
        TextView mTv_copy;
        TextView mTv_time;
        TextView mTv_code;
        TextView mTv_why;
        public mVH_BGDXX(@NonNull View itemView) {
            super(itemView);

            mTv_prjname = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_bgdxx_prjname);
            mTv_unit = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_bgdxx_unit);
            mTv_create = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_bgdxx_create);
            mTv_copy_linear = (LinearLayout)itemView.findViewById(R.id.adapter_look_change_detail_bgdxx_copy_linear);
            mTv_copy = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_bgdxx_copy);
            mTv_time = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_bgdxx_time);
            mTv_code = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_bgdxx_code);
            mTv_why = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_bgdxx_why);
        }
    }
    //变更明细
    public class mVH_BGMX extends RecyclerView.ViewHolder {
        TextView mTv_title;
        TextView mTv_content;
        TextView mTv_quantities;
        /**
         * Container that the quantity check shows or hides together with its label.
         */
        LinearLayout mTv_quantities_linaer;
        NoScrollGridView gridview_wj;
        LinearLayout gridview_wj_linear;
        public mVH_BGMX(@NonNull View itemView) {
            super(itemView);
            mTv_title = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_bgmx_title);
            mTv_content = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_bgmx_content);
            mTv_quantities = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_bgmx_quantities);
            // Looked up by the quantities container id. Bind code toggles this container rather
            // than the TextView.
            mTv_quantities_linaer = (LinearLayout)itemView.findViewById(R.id.adapter_look_change_detail_bgmx_quantities_linear);
            gridview_wj = (NoScrollGridView)itemView.findViewById(R.id.adapter_look_change_detail_bgmx_gridView);
            gridview_wj_linear = (LinearLayout)itemView.findViewById(R.id.adapter_look_change_detail_bgmx_gridView_linear);
        }
    }
    //工期影响
    public class mVH_BGYX extends RecyclerView.ViewHolder {
        TextView mTv_impact;
        TextView mTv_content;
        /**
         * Container toggled together with the impact content text.
         */
        LinearLayout mTv_content_linear;
        public mVH_BGYX(@NonNull View itemView) {
            super(itemView);
            mTv_impact = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_bgyx_impact);
            mTv_content = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_bgyx_content);
            mTv_content_linear = (LinearLayout)itemView.findViewById(R.id.adapter_look_change_detail_bgyx_content_linear);

        }
    }
    //变更构件
    public class mVH_BGZJ extends RecyclerView.ViewHolder {
        //暂时没用
        public mVH_BGZJ(@NonNull View itemView) {
            // Holds no view references. Its bind branch does nothing.
            super(itemView);
        }
    }
    //审批信息
    public class mVH_SPXX extends RecyclerView.ViewHolder {
        /**
         * Shown or hidden by the item's isView flag.
         */
        View mView_top;
        /**
         * Shown only when the tag is empty.
         */
        View mView;
        ImageView mImageView;
        TextView mTv_time_title;
        TextView mTv_time;
        LinearLayout mTv_time_linear;
        TextView mTv_person_title;
        TextView mTv_person;
        TextView mTv_results_title;
        TextView mTv_results;
        LinearLayout mTv_results_linear;
        LinearLayout mTv_opinion_linear;
        TextView mTv_opinion_title;
        TextView mTv_opinion;
        NoScrollGridView gridview_wj;
        LinearLayout gridview_wj_linear;
        /**
         * The two colour lists are captured from the inflated layout so that a holder recoloured
         * blue for a pending approver can get its original colours back on the next non-pending
         * bind.
         */
        ColorStateList mTime_title_colors;
        ColorStateList mTime_colors;

        public mVH_SPXX(@NonNull View itemView) {
            super(itemView);
            mView_top = itemView.findViewById(R.id.adapter_look_change_detail_spxx_top_view);
            mView = itemView.findViewById(R.id.adapter_look_change_detail_spxx_view);
            mImageView = (ImageView)itemView.findViewById(R.id.adapter_look_change_detail_spxx_image);
            mTv_time_title = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_spxx_time_title);
            mTv_time = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_spxx_time);
            mTv_time_linear = (LinearLayout)itemView.findViewById(R.id.adapter_look_change_detail_spxx_time_linear);
            mTv_person_title = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_spxx_person_title);
            mTv_person = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_spxx_person);
            mTv_results_title = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_spxx_results_title);
            mTv_results = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_spxx_results);
            mTv_results_linear = (LinearLayout)itemView.findViewById(R.id.adapter_look_change_detail_spxx_results_linear);
            mTv_opinion_linear = (LinearLayout)itemView.findViewById(R.id.adapter_look_change_detail_spxx_opinion_linear);
            mTv_opinion_title = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_spxx_opinion_title);
            mTv_opinion = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_spxx_opinion);
            gridview_wj = (NoScrollGridView)itemView.findViewById(R.id.adapter_look_change_detail_spxx_gridView);
            gridview_wj_linear = (LinearLayout)itemView.findViewById(R.id.adapter_look_change_detail_spxx_gridView_linear);
            mTime_title_colors = mTv_time_title.getTextColors();
            mTime_colors = mTv_time.getTextColors();
        }
    }
    //历史记录
    public class mVH_LSJL extends RecyclerView.ViewHolder {
        /**
         * mLinear and mView are toggled against each other by whether the tag is "0".
         */
        LinearLayout mLinear;
        View mView;
        TextView mTv_title;
        TextView mTv_time;
        LinearLayout mLinear_xq;
        TextView mTv_xq;
        ImageView mImage;
        /**
         * Gets a layout manager and adapter only on expand. Each bind hides it again.
         */
        RecyclerView mRecycler;
        public mVH_LSJL(@NonNull View itemView) {
            super(itemView);
            mLinear = (LinearLayout)itemView.findViewById(R.id.adapter_look_change_detail_lsjl_linear);
            mView = itemView.findViewById(R.id.adapter_look_change_detail_lsjl_view);
            mTv_title = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_lsjl_title);
            mTv_time = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_lsjl_time);
            mLinear_xq = (LinearLayout)itemView.findViewById(R.id.adapter_look_change_detail_lsjl_xq_linear);
            mTv_xq = (TextView)itemView.findViewById(R.id.adapter_look_change_detail_lsjl_xq);
            mImage = (ImageView)itemView.findViewById(R.id.adapter_look_change_detail_lsjl_xq_iv);
            mRecycler = (RecyclerView)itemView.findViewById(R.id.adapter_look_change_detail_lsjl_recycler);
        }
    }
    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(int pos, String status, Add_change_detail bean);
    }

    // 设置点击监听
    private OnItemClickListener mListener;

    /**
     * Stores the callback in mListener. A later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }



}
