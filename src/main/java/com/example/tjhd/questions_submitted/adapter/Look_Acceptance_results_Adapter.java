/*
 * Binds a RecyclerView of acceptance records held as question_rectification items and picks one of
 * two row layouts from each item's type. getItemViewType maps type 1 to TYPE_FOOTER, which
 * FootViewHolder binds, and every other type to TITLE_TYPE, which TitleHolder binds;
 * onCreateViewHolder and onBindViewHolder branch on the same pair. Each item's data string is
 * parsed as JSON at bind time: footer rows expect a single object, and title rows expect an array
 * whose first object is used. Both rows turn the wpsdata field into url and name lists for an
 * Image_File_GridAdapter inside a NoScrollGridView. The Context given to the constructor must be
 * an Activity, because those grids cast it to one.
 */
package com.example.tjhd.questions_submitted.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.questions_submitted.constructor.question_rectification;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Look_Acceptance_results_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mListener;

    /**
     * Used for inflation and passed to each file grid, where it is cast to Activity.
     */
    private Context mContext;

    /**
     * Null until updataList runs; getItemCount treats that as an empty list.
     */
    private ArrayList<question_rectification> items;
    //底布局
    private static final int TYPE_FOOTER = 1;
    //头布局
    private static final int TITLE_TYPE = 2;

    public interface OnItemClickListener {
        void onItemClick(int position, String data);
    }

    private LayoutInflater inflater;

    public Look_Acceptance_results_Adapter(Context context) {
        this.mContext = context;

        inflater=LayoutInflater.from(mContext);
    }

    /**
     * A null list becomes empty so getItemCount reports 0. The list is kept by reference and every
     * row is rebound.
     */
    public void updataList(ArrayList<question_rectification> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.items = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 items get the layout whose ids FootViewHolder looks up, and all others get the
        // one TitleHolder uses; each layout must stay paired with its holder.
        if (viewType ==TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_acceptance_results_look_title, parent, false);
            return new  FootViewHolder(view);
        }else if ( viewType == TITLE_TYPE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_acceptance_results_look, parent, false);
            return new TitleHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder){
            question_rectification item = items.get(position);
            try {
                String atime;
                String status;
                String name;
                String content;
                String wpsdata;
                // Title rows store their record as a JSON array and only the first element is
                // shown. An empty array or a missing key throws JSONException, which ends binding
                // and prints the trace.
                JSONArray json = new JSONArray(item.getData());
                JSONObject entry =json.getJSONObject(0);
                atime = entry.getString("atime");
                status = entry.getString("status_name");
                name=entry.getString("name");
                content = entry.getString("content");
                wpsdata = entry.getString("wpsdata");
                String time="";
                try {
                    // Drops the last three characters of atime, so a 19-character value shows its
                    // first 16. If atime is shorter than 3 characters, substring throws and time
                    // stays empty.
                    time = atime.substring(0, atime.length() - 3);
                }catch (Exception e){

                }
                ((TitleHolder)holder).mTv_name.setText(name);

                ((TitleHolder)holder).mTv_time.setText(time);
                ((TitleHolder)holder).mTv_delis.setText(content);

                // A status equal to the literal 不通过 is drawn in #ff2828 and any other status in
                // #0ad500. The color is set in both branches, so a recycled row never keeps the
                // previous row's color.
                if (status.equals("不通过")) {
                    ((TitleHolder)holder).mTv_type.setText(status);
                    ((TitleHolder)holder).mTv_type.setTextColor(Color.parseColor("#ff2828"));
                } else {
                    ((TitleHolder)holder).mTv_type.setText(status);
                    ((TitleHolder)holder).mTv_type.setTextColor(Color.parseColor("#0ad500"));
                }



                //整改文件
                final ArrayList<String> imagePaths = new ArrayList<>();
                final ArrayList<String> names = new ArrayList<>();
                // org.json returns the text "null" for a JSON null, so both the empty string and
                // that text mean there are no files.
                if (!wpsdata.equals("") && !wpsdata.equals("null")) {
                    try {
                        // Each entry needs url and name. If an entry fails to parse, the entries
                        // read before it are kept and the rest are skipped.
                        JSONArray jsonArr = new JSONArray(wpsdata);
                        for (int i=0;i<jsonArr.length();i++){
                            JSONObject jsonObj = jsonArr.getJSONObject(i);
                            imagePaths.add(jsonObj.getString("url"));
                            names.add(jsonObj.getString("name"));

                        }
                    } catch (JSONException e) {
                    }
                }

                // The grid is hidden when there are no files, so a recycled row does not keep the
                // previous record's grid visible; otherwise a new Image_File_GridAdapter is built
                // for this row's files.
                if (imagePaths.size() == 0) {
                    ((TitleHolder)holder).gridview_wj.setVisibility(View.GONE);
                } else {
                    ((TitleHolder)holder).gridview_wj.setVisibility(View.VISIBLE);
                    ((TitleHolder)holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    ((TitleHolder)holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, imagePaths, names, (Activity) mContext));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (holder instanceof FootViewHolder){
            question_rectification item = items.get(position);
            try {
                // Footer rows store a single JSON object rather than an array. A parse failure or
                // a missing key stops binding silently, and any views not yet set keep their
                // earlier values.
                JSONObject json = new JSONObject(item.getData());
                String name=json.getString("name");
                String atime = json.getString("atime");
                String content = json.getString("content");
                String wpsdata = json.getString("wpsdata");
                String time="";
                try {
                    time = atime.substring(0, atime.length() - 3);
                }catch (Exception e){

                }
                ((FootViewHolder)holder).mTv_name.setText(name);
                ((FootViewHolder)holder).mTv_delis.setText(content);
                ((FootViewHolder)holder).mTv_time.setText(time);

                //整改文件
                final ArrayList<String> imagePaths = new ArrayList<>();
                final ArrayList<String> names = new ArrayList<>();
                // Uses the same empty and "null" check as the title row before parsing the file
                // list.
                if (!wpsdata.equals("") && !wpsdata.equals("null")) {
                    try {
                        JSONArray jsonArr = new JSONArray(wpsdata);
                        for (int i=0;i<jsonArr.length();i++){
                            JSONObject jsonObj = jsonArr.getJSONObject(i);
                            imagePaths.add(jsonObj.getString("url"));
                            names.add(jsonObj.getString("name"));
                        }
                    } catch (JSONException e) {

                    }
                }

                // Uses the same hide-or-fill rule as title rows.
                if (imagePaths.size() == 0) {
                    ((FootViewHolder)holder).gridview_wj.setVisibility(View.GONE);
                } else {
                    ((FootViewHolder)holder).gridview_wj.setVisibility(View.VISIBLE);
                    ((FootViewHolder)holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    ((FootViewHolder)holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, imagePaths, names, (Activity) mContext));
                }
            } catch (JSONException e) {
            }
        }

    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public int getItemCount() {
        // Returns 0 before updataList has run, so the other callbacks are not asked about
        // positions until items is set.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a type of exactly 1 selects the footer layout; any other value, including 0,
        // selects the title layout.
        if (items.get(position).getType() == 1) {
            return TYPE_FOOTER;
        }else{
            return TITLE_TYPE;
        }
    }

    /**
     * Views for title rows, looked up once per inflated layout and reused across binds.
     */
    public class TitleHolder  extends RecyclerView.ViewHolder {
         TextView mTv_name;
         TextView mTv_type;
         TextView mTv_time;
         TextView mTv_delis;
         NoScrollGridView gridview_wj;

        public TitleHolder(View view) {
            super(view);
            mTv_name = view.findViewById(R.id.adapter_acceptance_results_look_name);
            mTv_time = view.findViewById(R.id.adapter_acceptance_results_look_time);
            mTv_type = view.findViewById(R.id.adapter_acceptance_results_look_studs);
            mTv_delis = view.findViewById(R.id.adapter_acceptance_results_look_content);
            gridview_wj = view.findViewById(R.id.adapter_acceptance_results_look_gridview);
        }
    }


    /**
     * Views for type 1 rows; unlike TitleHolder it has no status view.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

         TextView mTv_name;
         TextView mTv_delis;
         TextView mTv_time;
         NoScrollGridView gridview_wj;
        public FootViewHolder(View view){
            super(view);
            mTv_delis = view.findViewById(R.id.adapter_acceptance_results_look_title_content);
            gridview_wj = view.findViewById(R.id.adapter_acceptance_results_look_title_gridview);
            mTv_time = view.findViewById(R.id.adapter_acceptance_results_look_title_time);
            mTv_name = view.findViewById(R.id.adapter_acceptance_results_look_title_name);
        }
    }
}
