/*
 * Lists submitted question records. Each row shows content, a shortened time, an optional image
 * grid, the nicknames of the responsible users and delete and edit controls, and a footer row at
 * the end is always hidden. updataList stores the records and the project context and refreshes
 * everything, and getItemCount and getItemViewType place the footer at the last position. While a
 * row binds, the user ids in the record's rels JSON are collected, and init asks the server for
 * the project's members and writes the matching nicknames into the row once the response arrives.
 * Row actions go to an OnItemClickListener2 set through setOnItemClickListener, and image taps
 * open ImagePagerActivity through imageBrower.
 */
package com.example.tjhd_hy.project.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridAdapter;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.activity.util.TextFragment_item;
import com.example.utils.Utils_Json;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Questions_submitted_details_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Total count from updataList; it is read only by the footer branch, which hides the footer in
     * both cases.
     */
    private int mCount;
    private Context mContext;
    private ArrayList<TextFragment_item> items;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    /**
     * mXmid is sent with the member query in init; mType and mAuth decide whether the action row
     * shows and whether delete and edit are allowed; the other values are stored from updataList.
     */
    private String mXmid, mXmname, jdname, ddname, gantt_id, mType, mAuth;
    private LayoutInflater inflater;
    private OnItemClickListener2 mListener2;

    public Questions_submitted_details_adapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 更新列表数据
     */
    public void updataList(ArrayList<TextFragment_item> list, String mXmid, String mXmname, int totalCount, String gantt_id, String ddname, String jdname, String type, String auth) {
        // A null list becomes empty, so getItemCount gives 1 and only the footer row exists.
        if (list == null) {
            list = new ArrayList<TextFragment_item>();
        }

        this.mCount = totalCount;
        this.mXmid = mXmid;
        this.items = list;
        this.mXmname = mXmname;
        this.jdname = jdname;
        this.ddname = ddname;
        this.gantt_id = gantt_id;
        this.mType = type;
        this.mAuth = auth;
        // Full refresh, because every row depends on the new records and on the mode and
        // permission values.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_questions_submitted_details, parent, false);
            Questions_submitted_details_adapter.ItemViewHolder itemViewHolder = new Questions_submitted_details_adapter.ItemViewHolder(view);
            return itemViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .adapter_recycler_fragment_resource_item_foot, parent, false);
            Questions_submitted_details_adapter.FootViewHolder holderView = new Questions_submitted_details_adapter.FootViewHolder(view);
            return holderView;
        }
        // Reached only for a view type other than the two that getItemViewType returns.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Questions_submitted_details_adapter.ItemViewHolder) {
            // The footer is last, so a row position maps directly to the same index in items.
            final TextFragment_item item = items.get(position);
            ((Questions_submitted_details_adapter.ItemViewHolder) holder).tv_content.setText(item.getContent());
            String atime = "";
            try {
                // Drops the last three characters, so a time ending "10:15:30" shows as "10:15". A
                // value shorter than three characters throws, the exception is caught, and the
                // text stays empty.
                atime = item.getAtime().substring(0, item.getAtime().length() - 3);
            } catch (Exception e) {
            }
            ((Questions_submitted_details_adapter.ItemViewHolder) holder).tv_atime.setText(atime);


            final ArrayList<String> imageUrls = item.getImageUrls();
            final ArrayList<String> imageUrl = item.getImageUrl();

            // imageUrls fills the grid, while imageUrl is used for the root-address check and for
            // taps. The grid is hidden when imageUrls is null or empty, and also when imageUrl's
            // first entry equals the bare file-server address.
            if (imageUrls == null || imageUrls.size() == 0) {
                ((Questions_submitted_details_adapter.ItemViewHolder) holder).gridview.setVisibility(View.GONE);
            } else {
                // 只有图片服务器根地址时视为无图片
                if ("https://files.example/".equals(imageUrl.get(0))) {
                    ((Questions_submitted_details_adapter.ItemViewHolder) holder).gridview.setVisibility(View.GONE);
                } else {
                    ((Questions_submitted_details_adapter.ItemViewHolder) holder).gridview.setVisibility(View.VISIBLE);
                }
                // A new grid adapter is built on each bind, so a recycled row shows this record's
                // images.
                NoScrollGridAdapter adapter = new NoScrollGridAdapter(mContext, imageUrls);
                ((Questions_submitted_details_adapter.ItemViewHolder) holder).gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置点击后的颜色为透明
                ((Questions_submitted_details_adapter.ItemViewHolder) holder).gridview.setAdapter(adapter);
            }
            ((Questions_submitted_details_adapter.ItemViewHolder) holder).gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                    imageBrower(position, imageUrl);
                }
            });

            // rels is a JSON array of objects, and each object's user_id is collected as a
            // responsible user.
            String rels = item.getRels();
            // A fresh list is stored as the text view's tag before the lookup starts. When the
            // response arrives, init writes names only if the tag is still this list, so a row
            // that has since been rebound keeps its newer names.
            final ArrayList mArrayList = new ArrayList();
            ((ItemViewHolder) holder).tv_zrr.setTag(mArrayList);

            try {
                JSONArray array = new JSONArray(rels);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    mArrayList.add(object.getString("user_id"));
                }

                // The member lookup runs only when the whole rels array parses; a JSONException
                // skips it.
                init(((ItemViewHolder) holder).tv_zrr, mArrayList);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // In the "查看进度" mode the action row is hidden; in every other mode it is shown.
            if (mType.equals("查看进度")){
                ((Questions_submitted_details_adapter.ItemViewHolder) holder).mLinear.setVisibility(View.GONE);
            }else{
                ((Questions_submitted_details_adapter.ItemViewHolder) holder).mLinear.setVisibility(View.VISIBLE);
            }
            ((Questions_submitted_details_adapter.ItemViewHolder) holder).mLinear_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete needs a mode other than "查看进度" and auth "RW"; the action is then
                    // reported to mListener2 as "delete" with the record id, so the listener must
                    // already be set.
                    if (!mType.equals("查看进度") && mAuth.equals("RW")) {
                        mListener2.onItemClick2(position, "delete", item.getId());
                    } else {
                        Util.showToast(mContext, "您无删除权限");
                    }
                }
            });

            ((Questions_submitted_details_adapter.ItemViewHolder) holder).mLinear_bj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With edit permission the tap does nothing here; without it the user gets a
                    // no-permission toast.
                    if (!mType.equals("查看进度") && mAuth.equals("RW")) {
                        // 有编辑权限时不做处理
                    } else {
                        Util.showToast(mContext, "您无编辑权限");
                    }
                }
            });

        } else if (holder instanceof Questions_submitted_details_adapter.FootViewHolder) {

            // Both branches hide the spinner, the text and the container, so the footer is
            // invisible whatever mCount is.
            if (mCount != 0 && mCount >= 29) {
                ((Questions_submitted_details_adapter.FootViewHolder) holder).mTv.setText("");
                ((Questions_submitted_details_adapter.FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                ((Questions_submitted_details_adapter.FootViewHolder) holder).mLinearLayout.setVisibility(View.GONE);
            } else {
                ((Questions_submitted_details_adapter.FootViewHolder) holder).mTv.setText("");
                ((Questions_submitted_details_adapter.FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                ((Questions_submitted_details_adapter.FootViewHolder) holder).mLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    // 查询项目成员，把责任人的昵称填入 tv
    private void init(final TextView tv, final ArrayList mArrayList) {
        // Asynchronous request for the members of project mXmid. Retrofit delivers the callback on
        // the Android main thread, so the text view can be updated directly.
        ApiManager.getInstance().create(ApiService.class).postEnterprise_Role_GetUsersByProjectId("Enterprise.Role.GetUsersByProjectId", mXmid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                // 根据返回code 定制相应处理
                String code = Utils_Json.getCode_result(json);

                // Only code "200" is processed; any other code, and onFailure, leave the text view
                // unchanged.
                if (code.equals("200")) { // 请求成功
                    JSONArray data = null;

                    try {
                        JSONObject object = new JSONObject(json);
                        JSONObject data1 = object.getJSONObject("data");
                        data = data1.getJSONArray("items");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Nicknames are joined with commas in the order of the server's member list,
                    // not the order in rels. For example, ids [7, 3] with members listed as 3 then
                    // 7 give "nickname of 3,nickname of 7", and an id listed twice in rels adds
                    // its nickname twice.
                    String  mName = "";

                    for (int k = 0; k < data.length(); k++) {
                        try {
                            // Each member is parsed separately, so a JSONException stops matching
                            // for that member only and the loop moves on to the next one.
                            JSONObject object2 = new JSONObject(data.get(k).toString());
                            for (int i = 0; i < mArrayList.size(); i++) {
                                if (mArrayList.get(i).equals(object2.getString("id"))) {
                                    if (mName.equals("")) {
                                        mName = object2.getString("nickname");
                                    } else {
                                        mName = mName + "," + object2.getString("nickname");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reference comparison with the tag set during binding, which stops a late
                    // response from overwriting a row that now shows another record.
                    if (tv.getTag() == mArrayList) {
                        tv.setText(mName);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Caches the row views from adapter_questions_submitted_details; mLinear holds the action
     * controls that are hidden in the "查看进度" mode.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_atime;
        private TextView tv_content;
        private TextView tv_zrr;
        private NoScrollGridView gridview;
        LinearLayout mLinear, mLinear_delete, mLinear_bj, mLinear_fx;

        public ItemViewHolder(View view) {
            super(view);
            tv_atime = (TextView) view.findViewById(R.id.adapter_questions_submitted_details_tv_time);
            gridview = (NoScrollGridView) view.findViewById(R.id.adapter_questions_submitted_details_gridview);
            tv_content = (TextView) view.findViewById(R.id.adapter_questions_submitted_details_tv_shuoming);
            tv_zrr = (TextView) view.findViewById(R.id.adapter_questions_submitted_details_tv_zrr);
            mLinear_fx = (LinearLayout) view.findViewById(R.id.adapter_questions_submitted_details_fx_linear);
            mLinear_delete = (LinearLayout) view.findViewById(R.id.adapter_questions_submitted_details_delete_linear);
            mLinear_bj = (LinearLayout) view.findViewById(R.id.adapter_questions_submitted_details_bianji_linear);
            mLinear = (LinearLayout) view.findViewById(R.id.adapter_questions_submitted_details_linear);
        }
    }


    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View footView) {
            super(footView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }
    }


    public void setOnItemClickListener(Questions_submitted_details_adapter.OnItemClickListener2 listerner) {
        this.mListener2 = listerner;
    }

    /**
     * The adapter reports only the action "delete", together with the record's id from getId.
     */
    public interface OnItemClickListener2 {
        void onItemClick2(int position, String action, String id);
    }

    @Override
    public int getItemCount() {
        // Null items give 0 rows; otherwise there is one row per record plus the footer, so 3
        // records give 4 rows, with positions 0 to 2 for records and 3 for the footer.
        return items == null ? 0 : items.size() + 1;
    }

    /**
     * 在创建页面时使用getItemViewType判断viewType
     */
    @Override
    public int getItemViewType(int position) {

        // The last position is always the footer, and every earlier position is a record.
        if (position + 1 == getItemCount()) {
            //最后一个的位置
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    /**
     * Opens the full-screen viewer with the URL list under "image_urls" and the starting index
     * under "image_index".
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

}
