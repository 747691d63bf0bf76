/*
 * Renders a list of quality acceptance records in a RecyclerView, choosing one of two layouts per
 * record from its getType(). Type 1 shows a submission: committer, time, notes, files and a nested
 * list of methods. Any other type shows a check result: checker, time, pass or fail text, method
 * names on failure, and files. updataList must be called first, because it stores the list
 * together with the status text, the comma-separated method codes and a count, and these shared
 * fields steer every later bind. Each record's JSON is parsed at bind time, and parse errors are
 * caught so the remaining fields are skipped.
 */
package com.example.tjhd.three_point_zero.quality_acceptance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.three_point_zero.quality_acceptance.structure.qUality_acceptance;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//质量详情依次打分时的结果集适配器

public class Quality_acceptance_results_two_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //类型
    private static final int TYPE_FOOTER=1;
    /**
     * View type codes returned by getItemViewType: 1 for records whose getType() is 1, and 2 for
     * all others. onCreateViewHolder maps each code to its layout.
     */
    private static final int TITLE_TYPE=2;
    //布局
    private LayoutInflater inflater;
    /**
     * Also cast to Activity when file grid adapters are built, so this adapter must be constructed
     * with an Activity context.
     */
    private Context mContext;
    //数据源
    private ArrayList<qUality_acceptance> items;
    //方式打分适配器
    private quality_acceptance_results_Adapter mAdapter;
    /**
     * Both this and the nested method adapter are replaced on every footer bind, so they refer to
     * the most recently bound footer.
     */
    private LinearLayoutManager layoutManager;
    //结果状态
    private String status="";
    //方法标识信息
    private String intent_check_method="";


    /**
     * Count passed to updataList. When it is 1, the footer's nested list receives every method of
     * the record; otherwise it receives only methods whose codes appear in intent_check_method.
     */
    private int cishu=0;

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }

    public  Quality_acceptance_results_two_Adapter(Context context){
        this.mContext=context;
        inflater=LayoutInflater.from(context);

    }
    /**
     * Replaces the whole data set, and a null list becomes empty so getItemCount returns 0. type
     * is the status text compared in title binds, check_method holds the comma-separated codes
     * used to filter footer methods, and c is the count used by footer binds. The caller's list is
     * kept by reference, not copied.
     */
    public  void updataList(ArrayList<qUality_acceptance> list,String type,String check_method,int c){
        if (list==null){
            items=new ArrayList<>();
        }else {
            items=list;
        }
        status=type;
        intent_check_method=check_method;
        cishu=c;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type other than 1 or 2, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quality_acceptance_instructions, parent, false);
            holder = new FootViewHolder(view);
        }else if (viewType == TITLE_TYPE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quality_acceptance_instructions_two, parent, false);
            holder = new TitleHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,final int position) {
        // The holder class, fixed earlier by getItemViewType, decides which JSON keys are read
        // from this record.
        qUality_acceptance ua=items.get(position);
        if (holder instanceof TitleHolder){
            String check_user_name="";
            String check_confirm_time="";
            String check_method="";
            String check_detail="";
            String check_file="";
            //字段依次读取，出错时后面的字段保持为空
            try {
                // check_user_name is assigned last, so any key missing earlier, such as
                // check_file, also leaves the name empty even when check_user_info is present.
                JSONObject object=new JSONObject(ua.getJson());
                JSONObject user=object.getJSONObject("check_user_info");
                check_confirm_time=object.getString("check_confirm_time");
                check_method=object.getString("check_method");
                check_detail=object.getString("check_detail");
                check_file=object.getString("check_file");
                check_user_name=user.getString("name");
            }catch (JSONException e){

            }

            String time="";
            try {
                // Drops the last three characters, so "10:20:30" becomes "10:20". A string shorter
                // than three characters throws, and time stays empty.
                time=check_confirm_time.substring(0,check_confirm_time.length()-3);
            }catch (Exception e){

            }

            // Both the empty string and the literal text null hide the notes row.
            if (check_detail.equals("")||check_detail.equals("null")){
                ((TitleHolder) holder).Linear_shuoming.setVisibility(View.GONE);
            }else {
                ((TitleHolder) holder).Linear_shuoming.setVisibility(View.VISIBLE);
                ((TitleHolder)holder).mTv_delis.setText(check_detail);
            }

            ((TitleHolder)holder).mTv_time.setText(time);
            ((TitleHolder)holder).mTv_name.setText(check_user_name);
            // Only the failing status text shows the method-name row, in red. Any other status is
            // shown in green with that row hidden.
            if (status.equals("不通过")){
                ((TitleHolder)holder).mTv_type.setText(status);
                ((TitleHolder)holder).mTv_type.setTextColor(Color.parseColor("#ff2828"));
                ((TitleHolder)holder).Linear_gfname.setVisibility(View.VISIBLE);
                try {
                    // The method JSON is an array of objects carrying method_code and method_name.
                    // If it fails to parse, the method-name text is blanked.
                    JSONArray array=new JSONArray(ua.getMethod_json());
                    // With no method codes, every method name is joined with commas, so names A
                    // and B give "A,B".
                    if (check_method.equals("")){
                        String ms="";
                        for (int i=0;i<array.length();i++){
                            JSONObject m=array.getJSONObject(i);
                            if (ms.equals("")){
                                ms=m.getString("method_name");
                            }else {
                                ms=ms+","+m.getString("method_name");
                            }

                        }
                        ((TitleHolder)holder).mTv_Gf_name.setText(ms);

                    }else {
                        String[] metheds;
                        try {
                            metheds=check_method.split(",");
                        }catch (Exception e){
                            metheds=new String[0];
                            metheds[0]=check_method;
                        }

                        String ms_s="";
                        // Names are collected in the order of the codes, not of the array. For
                        // example, codes "c2,c1" over entries c1=A and c2=B give "B,A". Codes with
                        // no match add nothing, and a repeated code repeats its name.
                        for (int z=0;z<metheds.length;z++){
                            String ms_id=metheds[z];
                            for (int i=0;i<array.length();i++){
                                JSONObject m=array.getJSONObject(i);
                                if (ms_id.equals(m.getString("method_code"))){
                                    if (ms_s.equals("")){
                                        ms_s= m.getString("method_name");
                                    }else {
                                        ms_s=ms_s+","+m.getString("method_name");
                                    }

                                }
                            }
                        }
                        ((TitleHolder)holder).mTv_Gf_name.setText(ms_s);
                    }
                }catch (JSONException e){
                    ((TitleHolder)holder).mTv_Gf_name.setText("");
                }

            }else {
                ((TitleHolder)holder).mTv_type.setText(status);
                ((TitleHolder)holder).mTv_type.setTextColor(Color.parseColor("#0ad500"));
                ((TitleHolder)holder).Linear_gfname.setVisibility(View.GONE);
            }

            // Parallel lists: index i of fw_list holds a file URL and the same index of fm_list
            // holds its name, and both go to Image_File_GridAdapter together.
            ArrayList<String> fw_list=new ArrayList<>();
            ArrayList<String> fm_list=new ArrayList<>();
            if (check_file.equals("")||check_file.equals("null")){
                ((TitleHolder)holder).Linear_gridview_wj.setVisibility(View.GONE);
            }else {
                ((TitleHolder)holder).Linear_gridview_wj.setVisibility(View.VISIBLE);
                try {
                    // If an error occurs part way through, the entries added before it stay in the
                    // lists.
                    JSONArray array=new JSONArray(check_file);
                    for (int i=0;i<array.length();i++){
                        JSONObject f=array.getJSONObject(i);
                        fw_list.add(f.getString("url"));
                        fm_list.add(f.getString("name"));
                    }
                }catch (JSONException e){

                }

            }



            // The outer file row shows whenever check_file is non-empty, but the grid itself hides
            // when no URL was parsed, for example for "[]".
            if (fw_list.size()==0){
                ((TitleHolder)holder).gridview_wj.setVisibility(View.GONE);
            }else {
                ((TitleHolder)holder).gridview_wj.setVisibility(View.VISIBLE);
                ((TitleHolder)holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((TitleHolder)holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext,fw_list,fm_list, (Activity) mContext));
            }

        }
        else if (holder instanceof FootViewHolder){

            // Vertical scrolling is disabled so the nested method list does not scroll on its own
            // inside the outer list.
            layoutManager=new LinearLayoutManager(mContext){
                @Override
                public  boolean canScrollVertically(){
                    return  false;
                }
            };
            ((FootViewHolder)holder).mRecycler.setLayoutManager(layoutManager);
            // A fresh nested adapter is created on each bind and first given an empty list, so the
            // footer shows no methods if the JSON below fails before the list is filled.
            mAdapter=new quality_acceptance_results_Adapter(mContext);
            mAdapter.updataList(null,"");
            ((FootViewHolder)holder).mRecycler.setAdapter(mAdapter);

            try {
                JSONObject object=new JSONObject(ua.getJson());

                // All footer fields share one try block, so a missing key skips the rest of this
                // bind, including the method list.
                JSONObject user=object.getJSONObject("check_commit_user_info");
                String check_commit_user_name=user.getString("name");
                String check_commit_time=object.getString("check_commit_time");
                String check_method=object.getString("check_method");
                String check_commit_detail=object.getString("check_commit_detail");
                String check_commit_file=object.getString("check_commit_file");
                String time="";
                try {
                    // Same three-character trimming as the result time. On failure the time shows
                    // empty.
                    time=check_commit_time.substring(0,check_commit_time.length()-3);
                }catch (Exception e){

                }


                if (check_commit_detail.equals("")||check_commit_detail.equals("null")){
                    ((FootViewHolder) holder).mLinear_shuo.setVisibility(View.GONE);
                }else {
                    ((FootViewHolder) holder).mLinear_shuo.setVisibility(View.VISIBLE);
                    ((FootViewHolder)holder).mTv_delis.setText(check_commit_detail);
                }

                ((FootViewHolder)holder).mTv_time.setText(time);
                ((FootViewHolder)holder).mTv_name.setText(check_commit_user_name);

                ArrayList<String> fw_list=new ArrayList<>();
                ArrayList<String> fm_list=new ArrayList<>();
                if (check_commit_file.equals("")||check_commit_file.equals("null")){
                    ((FootViewHolder)holder).mLinear_wj.setVisibility(View.GONE);
                }else {
                    ((FootViewHolder)holder).mLinear_wj.setVisibility(View.VISIBLE);
                    try {
                        JSONArray array=new JSONArray(check_commit_file);
                        for (int i=0;i<array.length();i++){
                            JSONObject f=array.getJSONObject(i);
                            fw_list.add(f.getString("url"));
                            fm_list.add(f.getString("name"));
                        }
                    }catch (JSONException e){

                    }

                }



                if (fw_list.size()==0){
                    ((FootViewHolder)holder).gridview_wj.setVisibility(View.GONE);
                }else {
                    ((FootViewHolder)holder).gridview_wj.setVisibility(View.VISIBLE);
                    ((FootViewHolder)holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    ((FootViewHolder)holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext,fw_list,fm_list, (Activity) mContext));
                }



                // A count of 1 passes every method entry. Any other count passes only entries
                // whose method_code matches a code taken from intent_check_method.
                if (cishu==1){
                    String method_json=ua.getMethod_json();
                    JSONArray array=new JSONArray(method_json);
                    ArrayList<String> method_list=new ArrayList<>();
                    for (int i=0;i<array.length();i++){

                            // Each entry is passed as its JSON text, and the nested adapter also
                            // receives the whole record JSON.
                            method_list.add(  array.get(i).toString());

                    }
                    mAdapter.updataList(method_list,ua.getJson());
                }else {
                    String[] metheds;
                    try {
                        metheds=intent_check_method.split(",");
                    }catch (Exception e){
                        metheds= new String[0];
                        metheds[0]=intent_check_method;
                    }


                    String method_json=ua.getMethod_json();
                    JSONArray array=new JSONArray(method_json);
                    ArrayList<String> method_list=new ArrayList<>();
                    for (int z=0;z<metheds.length;z++){
                        String ms_id=metheds[z];
                        for (int i=0;i<array.length();i++){

                            if (ms_id.equals( array.getJSONObject(i).getString("method_code"))){
                                method_list.add(  array.get(i).toString());
                            }
                        }
                        // Runs once per code, each time with the list accumulated so far. For
                        // codes "c1,c2" it is called first with c1's entries, then with c1's and
                        // c2's entries, so the last call holds every match in code order.
                        mAdapter.updataList(method_list,ua.getJson());
                    }
                }

            }catch (JSONException e){

            }

        }
    }
    /**
     * Opens ImagePagerActivity with the URL list and the starting index under the extras
     * image_urls and image_index.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }
    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A getType() of 1 selects the submission layout; every other value selects the result
        // layout.
        qUality_acceptance ua=items.get(position);
        if (ua.getType()==1){
            return TYPE_FOOTER;
        }else {
            return TITLE_TYPE;
        }
    }

    /**
     * Views of the submission layout. The two LinearLayout rows are the blocks that bind hides
     * when there are no notes or no files.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder{
        //说明
        TextView mTv_delis;
        //文件
        NoScrollGridView gridview_wj;
        //时间
        TextView mTv_time;
        //名字
        TextView mTv_name;
        //recycler
        RecyclerView mRecycler;
        //说明
        LinearLayout mLinear_shuo;
        //文件
        LinearLayout mLinear_wj;

        public FootViewHolder(View view){
            super(view);
            mTv_delis=(TextView)view.findViewById(R.id.adapter_quality_acceptance_instructions_shuo);
            gridview_wj=(NoScrollGridView)view.findViewById(R.id.adapter_quality_acceptance_instructions_gridview);
            mTv_time=(TextView)view.findViewById(R.id.adapter_quality_acceptance_instructions_time);
            mTv_name=(TextView)view.findViewById(R.id.adapter_quality_acceptance_instructions_name);
            mRecycler=(RecyclerView)view.findViewById(R.id.adapter_quality_acceptance_instructions_recycler);
            mLinear_shuo=(LinearLayout)view.findViewById(R.id.adapter_quality_acceptance_instructions_shuo_linear);
            mLinear_wj=(LinearLayout)view.findViewById(R.id.adapter_quality_acceptance_instructions_gridview_linear);
        }
    }

    /**
     * Views of the result layout. The three LinearLayout rows are shown or hidden as whole blocks
     * for method names, files and notes.
     */
    public class TitleHolder extends RecyclerView.ViewHolder{
       //名字
      TextView  mTv_name;
        //时间
        TextView  mTv_time;
        //类型
        TextView  mTv_type;
        //说明
        TextView  mTv_delis;
        //规范名称
        TextView  mTv_Gf_name;
        //文件
        NoScrollGridView gridview_wj;
        //规范名称
        LinearLayout Linear_gfname;
        //文件整体
        LinearLayout Linear_gridview_wj;
        //说明整体
        LinearLayout Linear_shuoming;


        public  TitleHolder(View view){
            super(view);
            mTv_name=(TextView)view.findViewById(R.id.adapter_quality_acceptance_instructions_two_name);
            mTv_time=(TextView)view.findViewById(R.id.adapter_quality_acceptance_instructions_two_time);
            mTv_type=(TextView)view.findViewById(R.id.adapter_quality_acceptance_instructions_two_jieg);
            mTv_delis=(TextView)view.findViewById(R.id.adapter_quality_acceptance_instructions_two_shuoming);
            mTv_Gf_name=(TextView)view.findViewById(R.id.adapter_quality_acceptance_instructions_two_gf_name);
            gridview_wj=(NoScrollGridView)view.findViewById(R.id.adapter_quality_acceptance_instructions_two_gridview);
            Linear_gfname=(LinearLayout)view.findViewById(R.id.adapter_quality_acceptance_instructions_two_gf_name_linear);
            Linear_gridview_wj=(LinearLayout)view.findViewById(R.id.adapter_quality_acceptance_instructions_two_gridview_linear);
            Linear_shuoming=(LinearLayout)view.findViewById(R.id.adapter_quality_acceptance_instructions_two_shuoming_linear);
        }
    }
    /**
     * Callback taking a position and a JSON string, registered through setOnItemClickListener.
     */
    public interface OnItemClickListener{
        void onItemClick(int position,String Json);
    }
}
