/*
 * Binds a list of favorite-project JSON strings to RecyclerView rows. Each row shows a name, a
 * planned date range, and planned and actual progress bars. Bar pixel widths are scaled from a
 * screen width read once from SharedPreferences. updataList replaces the data and redraws, and
 * onBindViewHolder parses each string and sizes the bars through setViewLayoutParams. Star taps go
 * to the host's OnItemClickListener. The private request helpers post through ApiService with
 * Retrofit callbacks on mContext and mActivity, and showEndDialog collects an end date, posts it,
 * then asks the listener to refresh.
 */
package com.example.tjhd.project_favorites.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.multiple_projects.dialog.end_dialog;
import com.example.tjhd.multiple_projects.startWork_Activity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.math.BigDecimal;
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

public class FavorProjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw JSON objects, one per row; null until updataList is first called, which getItemCount
     * treats as an empty list.
     */
    private ArrayList<String> items;
    /**
     * Holds the most recent end-date dialog; each showEndDialog call replaces it with a new one.
     */
    private end_dialog mDialog;
    /**
     * The only view type; getItemViewType returns it for every position, so onCreateViewHolder
     * always inflates the project row layout.
     */
    private static final int TYPE_TITLE = 0;
    private OnItemClickListener mListener;
    private Context mContext;
    private Activity mActivity;
    /**
     * Pixel width that a 100% progress bar spans; 0 when the preference is missing, which makes
     * every bar 1 px wide.
     */
    private int screen_width;
    public FavorProjectListAdapter(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity=activity;
        // Reads the "width" key from the private "screenWidthProject" preference file once, at
        // construction, so a later change to that stored value is not seen by this adapter.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("screenWidthProject", Context.MODE_PRIVATE);
        screen_width = sharedPreferences.getInt("width", 0);
    }
    public void updataList(ArrayList<String> items)
    {
        // A null list is swapped for an empty one so getItemCount and onBindViewHolder never index
        // null; a non-null list is kept by reference, not copied.
        this.items = items == null?new ArrayList<String>():items;
        notifyDataSetChanged();//這個必須有 纔會刷新的
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //載入view
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_multiple_project, parent, false);
            return new ItemViewHolder(view);
        }
        return null;
    }
    //綁定數據
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every field is reset to a default on each bind, so a row whose JSON is malformed or
        // lacks a key shows blanks rather than values left over from a recycled row.
        String project_name="";
        String plan_start="";
        String plan_end="";
        String plan_cycle="";
        // Progress defaults to "0" because it is parsed as a number; a non-numeric value such as
        // "null" from the JSON is drawn as 0, and a decimal such as "45.5" is truncated.
        String plan_progress="0";
        String real_progress="0";
        String stage="";
        String real_start="";
        String gantt_plan_start="";
        String gantt_plan_cycle="";
        String auth="0";
        String global_id="";
        // Only the last row shows mView; every other row hides it explicitly, because a recycled
        // holder may have last been bound at the final position.
        if (holder instanceof ItemViewHolder) {
            //設置數據相關操作..
            if (position== items.size()-1)
            {
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            }else
            {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }
            // Keys are read in order and getString throws on the first missing one, so values read
            // before it are kept and the rest keep their defaults; the exception is swallowed and
            // the row is still drawn.
            try {
                JSONObject object=new JSONObject(items.get(position));
                 project_name=object.getString("project_name");
                 plan_start=object.getString("plan_start");
                 plan_end=object.getString("plan_end");
                 plan_cycle=object.getString("plan_cycle");
                 plan_progress=object.getString("plan_progress");
                 real_progress=object.getString("real_progress");
                 String todo=object.getString("todo");
                 global_id=object.getString("global_id");
                 stage=object.getString("stage");
                 real_start=object.getString("real_start");
                gantt_plan_start=object.getString("gantt_plan_start");
                gantt_plan_cycle=object.getString("gantt_plan_cycle");
                // auth is taken from the first role whose id is "85"; if no role matches, or the
                // role array is missing, it stays "0".
                JSONArray array=object.getJSONArray("role");
                for (int i=0;i<array.length();i++) {
                    JSONObject role=array.getJSONObject(i);
                    String id=role.getString("id");
                    if(id.equals("85"))
                    {
                        auth=role.getString("auth");
                        break;

                    }
                }
            }catch (JSONException e)
            {

            }
                // The literal text "null" counts as empty because org.json's getString returns a
                // JSON null as that string; otherwise both dates are formatted and followed by the
                // plan_cycle day count.
                if(plan_start.equals("null")||plan_start.equals("")) {
                    ((ItemViewHolder) holder).mTime.setText( "");
                }else {
                    ((ItemViewHolder) holder).mTime.setText(Util.nYr_HH(plan_start, "月日") + "至" + Util.nYr_HH(plan_end, "月日") + "共" + plan_cycle + "天");
                }
            ((ItemViewHolder) holder).mName.setText(project_name);
            // Both bars use a fixed 10 dp height and a width that is the percentage of
            // screen_width. For example, real_progress "45" on a 1080 px screen gives a 485 px bar
            // (see setViewLayoutParams).
            setViewLayoutParams(((ItemViewHolder) holder).mSj_view, Util.convertInt(real_progress), Util.dip2px(mContext,10),screen_width);
            ((ItemViewHolder) holder).mSj_tv.setText("实际"+real_progress+"%");
            setViewLayoutParams(((ItemViewHolder) holder).mJh_view, Util.convertInt(plan_progress), Util.dip2px(mContext,10),screen_width);
            ((ItemViewHolder) holder).mJh_tv.setText("计划"+plan_progress+"%");
            // For stage "P3" the actual bar is redrawn at full width, overriding the width set
            // above, and the labels and progress images give way to the completion image. The else
            // branch restores them because holders are recycled between stages.
            if(stage.equals("P3"))
            {
                setViewLayoutParams(((ItemViewHolder) holder).mSj_view, 100, Util.dip2px(mContext,10),screen_width);
                ((ItemViewHolder) holder).mImage_complete.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).progress_image_jh.setVisibility(View.INVISIBLE);
                ((ItemViewHolder) holder).progress_image_sj.setVisibility(View.INVISIBLE);
                ((ItemViewHolder) holder).mJh_tv.setVisibility(View.GONE);
                ((ItemViewHolder) holder).mSj_tv.setVisibility(View.GONE);
            }else
            {
                ((ItemViewHolder) holder).mImage_complete.setVisibility(View.GONE);
                ((ItemViewHolder) holder).progress_image_jh.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).progress_image_sj.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mJh_tv.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).mSj_tv.setVisibility(View.VISIBLE);

            }
            // Copied into a final local so the anonymous click listener can capture it; the id is
            // fixed at bind time and does not change if the list is later reordered without a
            // rebind.
            final String finalGlobal_id = global_id;
            ((ItemViewHolder) holder).mImageStars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is not checked for null, so setOnItemClickListener must run before
                    // any star can be tapped.
                    mListener.onItemClick(finalGlobal_id);
                }
            });
        }
    }
    /**
     * Posts global_id to the gantt status check. Result "200" opens startWork_Activity for result
     * with request code 1, passing both gantt values and the id. Result "10101" clears Utils_Sp
     * data, calls ActivityCollectorTJ.finishAll and opens LoginActivity. Any other result shows
     * the server message as a toast, and a network failure does nothing.
     */
    private void CheckTaskStatus( String global_id,String gantt_plan_start,String gantt_plan_cycle) {
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> check = service.postV3En_Construction_CheckGanttStatus("V3En.Construction.CheckGanttStatus", global_id);
        check.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(body);
                if (result.equals("200")) {
                    Intent intent = new Intent(mActivity, startWork_Activity.class);
                    intent.putExtra("gantt_plan_start",gantt_plan_start);
                    intent.putExtra("gantt_plan_cycle",gantt_plan_cycle);
                    intent.putExtra("global_id",global_id);
                    mActivity.startActivityForResult(intent, 1);
                } else if (result.equals("10101")) {
                    Utils_Sp.DeleteAll(mContext);
                    ActivityCollectorTJ.finishAll(mContext);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Util.showToast(mContext, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Posts status "2" with check=true for global_id. Only result "200" opens the end dialog,
     * seeded with real_start. Result "10101" clears stored data and opens LoginActivity, other
     * results show the server message, and failures are silent.
     */
    private void check_completion( String auth, int position, final String global_id, String real_start, String real_end, String check) {
        Map<String, String> map = new HashMap<>();
        map.put("check", "true");
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> putCheck = service.postV3En_Polymerized_ProStatus("V3En.Polymerized.ProStatus", global_id, "2", map);
        putCheck.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(body);
                if (result.equals("200")) {
                    showEndDialog(global_id, real_start);
                } else if (result.equals("10101")) {
                    Utils_Sp.DeleteAll(mContext);
                    ActivityCollectorTJ.finishAll(mContext);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Util.showToast(mContext, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Sets the view's width to percent of mScreenWidth and its height to h. The float fraction is
     * converted exactly to BigDecimal and truncated by intValue. For example, 45 on 1080 gives
     * 0.45f, about 0.4499999881, times 1080, about 485.99998, so the width is 485, not 486.
     */
    public static void setViewLayoutParams(View view, int percent, int h,int mScreenWidth) {
        BigDecimal screenWidth = new BigDecimal(mScreenWidth);
        Float round = new Float(percent) / 100;
        BigDecimal fraction = new BigDecimal(round.floatValue());
        int width = fraction.multiply(screenWidth).intValue();
        // A zero width, from percent 0 or a zero screen width, becomes 1 px, so the bar never
        // collapses entirely.
        if (width == 0) {
            width = 1;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Layout params are reassigned only when they differ, which avoids requesting a new layout
        // on every rebind with unchanged values.
        if (layoutParams.height != h || layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = h;
            view.setLayoutParams(layoutParams);
        }

    }
    //設置監聽
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    //items的數量
    @Override
    public int getItemCount() {
        // Returns 0 until updataList has been called at least once.
        return items==null?0:items.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so binding only has to set values
     * and visibility.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTime;
        TextView mName;
        View mSj_view;
        View mJh_view;
        TextView mJh_tv;
        TextView mSj_tv;
        ImageView mImage_complete;
        ImageView  progress_image_jh;
        ImageView  progress_image_sj;
        ImageView mImageStars;
        View mViewProgress;
        View mView;
        public ItemViewHolder(View view) {
            super(view);
            mTime = (TextView) view.findViewById(R.id.adapter_multiple_project_time);
            mName = (TextView) view.findViewById(R.id.adapter_multiple_project_name);
            mSj_view = (View) view.findViewById(R.id.adapter_multiple_project_sj_progress_view);
            mJh_view = (View) view.findViewById(R.id.adapter_multiple_project_jh_progress_view);
            mJh_tv = (TextView) view.findViewById(R.id.adapter_multiple_project_jh_progress_tv);
            mSj_tv = (TextView) view.findViewById(R.id.adapter_multiple_project_sj_progress_tv);
            mImage_complete = (ImageView) view.findViewById(R.id.adapter_multiple_project_complete_image);
            progress_image_jh = (ImageView) view.findViewById(R.id.adapter_multiple_project_jh_progress_image);
            progress_image_sj = (ImageView) view.findViewById(R.id.adapter_multiple_project_sj_progress_image);
            mImageStars = (ImageView) view.findViewById(R.id.adapter_multiple_project_stars);
            // The star image is set here and never changed during binding, so every row shows this
            // same drawable.
            mImageStars.setImageResource(R.drawable.adapter_favor_project_item_stars_true);
            mViewProgress = (View) view.findViewById(R.id.adapter_multiple_project_progress_view);
            mView=view.findViewById(R.id.adapter_multiple_project_view);

        }
    }
    @Override
    public int getItemViewType(int position) {
            return TYPE_TITLE;
    }

    //item的點擊接口
    public interface OnItemClickListener {
        /**
         * Called with the row's global_id when that row's star is tapped.
         */
        public void onItemClick(String global_id);
        /**
         * Called after an end date posted from the end dialog is accepted with result "200".
         */
        public void onItemRefresh();
    }
    /**
     * Shows a dialog, built with real_start, that cannot be dismissed by back or by touching
     * outside, and sizes its window with factor 0.8 after show(). When the dialog reports an end
     * date, that date is posted with status "2" for global_id.
     */
    private void showEndDialog(String global_id,String real_start)
    {
        mDialog = new end_dialog(
                mContext, real_start);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        Util.setDialogWindow(mActivity, mDialog, 0.8);
        mDialog.setOndismissClickListener(new end_dialog.OndismissClickListener() {
            @Override
            public void ondismissClick(String real_end) {
                Map<String, String> map = new HashMap<>();
                map.put("real_end",real_end);
                ApiService service = ApiManager.getInstance().create(ApiService.class);
                Call<ResponseBody> putCheck=service.postV3En_Polymerized_ProStatus("V3En.Polymerized.ProStatus",global_id,"2",map);
                putCheck.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body=responseCode.getBodyString(response);
                        String result= Utils_Json.getCode_result(body);
                        // On "200" the host reloads through onItemRefresh. Unlike the other
                        // requests, any result other than "10101" is dropped without a toast.
                        if(result.equals("200"))
                        {
                            mListener.onItemRefresh();
                        }else if(result.equals("10101"))
                        {
                            Utils_Sp.DeleteAll(mContext);
                            ActivityCollectorTJ.finishAll(mContext);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }

        });

    }
}
