/*
 * Binds quality records to a RecyclerView as a title row at position 0, record rows, and a footer
 * at the last position. updataList stores the records, the project id used for name lookups and a
 * count, then redraws the whole list. Binding a record row formats its time, colours its status
 * label, shows its pictures in a grid and starts an asynchronous request whose reply fills in the
 * responsible person and the recorder by matching user ids. Tapping a picture opens a full-screen
 * viewer, and tapping the row reports its position and record id. The title text and the row type
 * both read the static Quality_HomeActivity.mNumber.
 */
package com.example.tjhd_hy.project.quality.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridAdapter;
import com.example.image.NoScrollGridView;
import com.example.loading_dialog.Plan_comments_Dialog;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.quality.activity.Quality_HomeActivity;
import com.example.utils.Utils_Json;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListItemAdapter_two extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<Quality_home_item> items;
    private OnItemClickListener2 mListener2;
    private OnCommentsClickListener mListener;
    private static final int TITLE_TYPE = 2;  //标题，显示数据条数
    private static final int TYPE_ITEM = 0; //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    private int mCount;
    /**
     * Project id sent with every user-list request in init; it is read when each request is made,
     * so updataList should set it before rows bind.
     */
    private String mXmid;
    private String mPinglunId;
    private Plan_comments_Dialog comments_dialog;
    private Map<String, ArrayList<String>> mMap = new LinkedHashMap<>();

    /**
     * A null list becomes an empty one, which still yields one row, the title, from getItemCount.
     */
    public void updataList(ArrayList<Quality_home_item> items, String xmid, int count) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.mCount = count;
        this.mXmid = xmid;
        this.items = items;
        notifyDataSetChanged();
    }

    public ListItemAdapter_two(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_two, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            return new FootViewHolder(view);
        }else if (viewType == TITLE_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitemadapter_two_title, parent, false);
            return new TitleHolder(view);
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ItemViewHolder) {
            final Quality_home_item itemEntity = items.get(position);
            ((ItemViewHolder) holder).tv_content.setText(itemEntity.getContent());
            try {
                // Replaces each '-' with '.' and drops the last three characters, so a value
                // shaped like yyyy-MM-dd HH:mm:ss shows as yyyy.MM.dd HH:mm; a null time or one
                // shorter than three characters throws, and the catch below blanks the field.
                String atime = itemEntity.getAtime();
                atime = atime.replaceAll("-", ".");
                int subSequence = atime.length() - 3;
                atime = atime.substring(0, subSequence);
                ((ItemViewHolder) holder).tv_atime.setText(atime);
            } catch (Exception e) {
                ((ItemViewHolder) holder).tv_atime.setText("");
            }

            // Maps status 0 to 待整改, 10 to 待验收 and 30 to 已完成, each with its own fill colour; the
            // label's background must be a GradientDrawable for the cast. Any other status leaves
            // the label untouched, so a recycled row keeps its earlier text and colour.
            if (itemEntity.getStatus().equals("0")) {
                GradientDrawable background = (GradientDrawable) ((ItemViewHolder) holder).tv_Zhuangtai.getBackground();
                background.setColor(mContext.getResources().getColor(R.color.item_list_two2));
                ((ItemViewHolder) holder).tv_Zhuangtai.setText("待整改");
            } else if (itemEntity.getStatus().equals("10")) {
                GradientDrawable background = (GradientDrawable) ((ItemViewHolder) holder).tv_Zhuangtai.getBackground();
                background.setColor(mContext.getResources().getColor(R.color.item_list_two3));
                ((ItemViewHolder) holder).tv_Zhuangtai.setText("待验收");
            } else if (itemEntity.getStatus().equals("30")) {
                GradientDrawable background = (GradientDrawable) ((ItemViewHolder) holder).tv_Zhuangtai.getBackground();
                background.setColor(mContext.getResources().getColor(R.color.item_list_two1));
                ((ItemViewHolder) holder).tv_Zhuangtai.setText("已完成");
            }
            //请求相关的数据
            //解析得到的责任人
            String to_user_id = itemEntity.getTo_user_id();
            //解析得到记录人
            String user_id = itemEntity.getUser_id();
            // Each bind makes one network request for the project's user list. The reply writes
            // the names into these TextViews only if the row has not been rebound since.
            init(((ItemViewHolder) holder).tv_zrr, ((ItemViewHolder) holder).tv_jlr, to_user_id, user_id);

            // The grid displays imageUrls, while visibility is decided from the first entry of
            // imageUrl, so whenever imageUrls is non-empty imageUrl must have at least one entry.
            ArrayList<String> imageUrls = itemEntity.getImageUrls();
            ArrayList<String> imageUrl = itemEntity.getImageUrl();

            //设置图片路径
            if (imageUrls != null && imageUrls.size() != 0) {
                //图片地址只是基础地址时隐藏图片
                if ("https://images.example/".equals(imageUrl.get(0))) {
                    ((ItemViewHolder) holder).gridview.setVisibility(View.GONE);
                } else {
                    ((ItemViewHolder) holder).gridview.setVisibility(View.VISIBLE);
                }

                ((ItemViewHolder) holder).gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((ItemViewHolder) holder).gridview.setAdapter(new NoScrollGridAdapter(mContext, imageUrls));
            } else {
                ((ItemViewHolder) holder).gridview.setVisibility(View.GONE);
            }
            // The index i tapped in the grid is used as the starting index into this imageUrl
            // list, not into the imageUrls list the grid displays.
            final ArrayList<String> finalImageUrl = imageUrl;
            //设置Item_grid的监听
            ((ItemViewHolder) holder).gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    imageBrower(i, finalImageUrl);
                }
            });


            //设置监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // mListener2 is read at click time, so setOnItemClickListener takes effect even
                // for rows bound earlier; the position reported counts the title row as position
                // 0.
                @Override
                public void onClick(View v) {
                    if (mListener2 != null) {
                        mListener2.onItemClick2(position, itemEntity.getId());
                    }
                }
            });
        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).mNumber.setText("当前共" + Quality_HomeActivity.mNumber + "条数据");
        } else if (holder instanceof FootViewHolder) {
            // Both branches hide the footer and clear its text, so the footer row shows nothing
            // whatever mCount is.
            if (mCount == 0 || mCount < 29) {
                ((FootViewHolder) holder).mTv.setText("");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.GONE);
            } else {
                ((FootViewHolder) holder).mTv.setText("");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 解析数据
     */
    private void init(final TextView zrr, final TextView jlr, final String to_user_id, final String user_id) {
        // A new object is stored as the responsible-name view's tag on each call; if the tag
        // differs when the reply arrives, the row was bound again in the meantime and this reply
        // is dropped.
        final Object token = new Object();
        zrr.setTag(token);
        ApiManager.getInstance().create(ApiService.class).postEnterprise_Role_GetUsersByProjectId("Enterprise.Role.GetUsersByProjectId", mXmid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (zrr.getTag() != token) {
                    return;
                }
                // Only a result code of "200" updates the names; any other code, and every
                // failure, since onFailure is empty, leaves both views with their previous text.
                String bodyString = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(bodyString);
                if (code_result.equals("200")) {
                    JSONArray jsonArray = null;
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        JSONObject data = jsonObject.getJSONObject("data");
                        jsonArray = data.getJSONArray("items");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each user in items is checked against both ids, so one user can fill both
                    // views; an id with no match leaves its view unchanged, and an entry that
                    // fails to parse is logged and skipped.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(jsonArray.get(i).toString());
                            if (to_user_id.equals(object.getString("id"))) {
                                zrr.setText(object.getString("nickname"));
                            }
                            if (user_id.equals(object.getString("id"))) {
                                jlr.setText(object.getString("nickname"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener2 listener2) {
        this.mListener2 = listener2;
    }

    @Override
    public int getItemCount() {
        // One extra row beyond the records: with 3 records there are 4 rows, with position 0 the
        // title and position 3 the footer.
        return items == null ? 0 : items.size() + 1;
    }

    /**
     * Position 0 is checked first, so with no records the single row is the title, not a footer;
     * when Quality_HomeActivity.mNumber is "0", every other row becomes a footer, and mNumber must
     * be non-null for that check.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {  //第一项
            return TITLE_TYPE;
        }
        //如果是最后一项的话就返回TYPE_FOOTER
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else if (Quality_HomeActivity.mNumber.equals("0")) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Views of one record row; tv_zrr and tv_jlr receive the names that init fills in
     * asynchronously.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_content, tv_atime, tv_Zhuangtai;
        private NoScrollGridView gridview;
        private TextView tv_zrr, tv_jlr;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_atime = (TextView) itemView.findViewById(R.id.item_list_two_tv_time);
            gridview = (NoScrollGridView) itemView.findViewById(R.id.item_list_two_gridview);
            tv_content = (TextView) itemView.findViewById(R.id.item_list_two_tv_shuoming);
            tv_zrr = (TextView) itemView.findViewById(R.id.item_list_two_tv_zrr);
            tv_jlr = (TextView) itemView.findViewById(R.id.item_list_two_tv_jlr);
            tv_Zhuangtai = (TextView) itemView.findViewById(R.id.item_list_two_tv_title);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);

        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        TextView mNumber;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            mNumber = itemView.findViewById(R.id.listitemadapter_two_title_tv);
        }
    }

    /**
     * 查看大图
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Sends the whole URL list plus the starting index; mContext must be able to start
        // activities directly, such as an Activity.
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

    /**
     * 点击进入评论
     */
    public interface OnCommentsClickListener {
        void onCommentsClick(Intent intent);
    }

    public interface OnItemClickListener2 {
        void onItemClick2(int position, String id1);
    }

    public void setOnCommentsClickListener(OnCommentsClickListener listener) {
        this.mListener = listener;
    }
}
