package com.example.tjhd_hy.project.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Projects with recent messages, each with its unread count. One project at a time is opened:
 * its messages are loaded into a list of the given height below it (30 a page, more through the
 * list's footer), and reading one lowers the project's unread count.
 */
public class MessageActivity_one_Adapter_prj extends RecyclerView.Adapter<MessageActivity_one_Adapter_prj.ItemViewHolder> {
    /**
     * Key (project id and enterprise id) of the opened project; "" when none is open.
     */
    public static String mTag_prjid_eid = "";
    private Context context;
    private Activity mActivity;
    private int mHeight;
    private ArrayList<String> mData = new ArrayList<>();
    private ArrayList<Integer> mMsgCount = new ArrayList<>();
    private OnItemClickListener mListener;
    private OnItemClickListener2 mListener2;
    /** Messages of the opened project, with the page loaded last. */
    private ArrayList<String> mMessages = new ArrayList<>();
    private int mMessagePage = 1;
    private int mMessagePageSize;

    public MessageActivity_one_Adapter_prj(Context context, Activity activity, int height) {
        this.context = context;
        this.mActivity = activity;
        this.mHeight = height;
    }

    /**
     * tag_position, when it points at a project, opens that project (the fragment's up/down
     * arrows move it); -1 leaves the opened project as it is.
     */
    public void updataList(ArrayList<String> list, ArrayList<Integer> msgCount, int count, int tag_position) {
        mData = list == null ? new ArrayList<>() : list;
        mMsgCount = msgCount == null ? new ArrayList<>() : msgCount;
        if (tag_position >= 0 && tag_position < mData.size() && !key(tag_position).equals(mTag_prjid_eid)) {
            open(tag_position);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String xmid, boolean tag_position_flag);
    }

    public interface OnItemClickListener2 {
        void onItemClick2(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnItemClickListener2(OnItemClickListener2 listener) {
        this.mListener2 = listener;
    }

    private JSONObject project(int position) {
        try {
            return new JSONObject(mData.get(position));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private String key(int position) {
        JSONObject object = project(position);
        return object.optString("project_id") + "_" + object.optString("eid");
    }

    private void open(int position) {
        mTag_prjid_eid = key(position);
        mMessages = new ArrayList<>();
        mMessagePage = 1;
        mMessagePageSize = 0;
        loadMessages(position);
    }

    private void loadMessages(final int position) {
        final String opened = mTag_prjid_eid;
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Polymerized_Messages_GetList("V3Tj.Polymerized_Messages.GetList", mMessagePage + "", "30",
                        project(position).optString("project_id"))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        if (!Utils_Json.getCode_result(body).equals("200")) {
                            Util.showToast(context, Utils_Json.getCode_msg(body));
                            return;
                        }
                        // A reply for a project closed or left meanwhile is dropped.
                        if (!opened.equals(mTag_prjid_eid)) {
                            return;
                        }
                        JSONArray array = new JSONArray();
                        try {
                            array = new JSONObject(body).getJSONArray("data");
                        } catch (JSONException e) {
                        }
                        for (int i = 0; i < array.length(); i++) {
                            mMessages.add(array.optJSONObject(i).toString());
                        }
                        mMessagePageSize = array.length();
                        notifyItemChanged(position);
                        if (mListener2 != null) {
                            mListener2.onItemClick2(position);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messageactivity_one_adapter_prj, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final JSONObject object = project(position);
        holder.mName.setText(object.optString("project_name"));
        int count = position < mMsgCount.size() ? mMsgCount.get(position) : 0;
        holder.mCount.setText(count > 99 ? "99+" : String.valueOf(count));
        holder.mCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        final boolean opened = key(position).equals(mTag_prjid_eid);
        holder.mArrow.setRotation(opened ? 180 : 0);
        if (opened) {
            ViewGroup.LayoutParams params = holder.mRecycler.getLayoutParams();
            // A screen too short for the fixed height lets the list take its own height.
            params.height = mHeight > 0 ? mHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.mRecycler.setLayoutParams(params);
            holder.mRecycler.setVisibility(View.VISIBLE);
            MessageActivity_one_Adapter adapter = new MessageActivity_one_Adapter(context, mActivity);
            adapter.updataList(mMessages, mMessagePageSize);
            adapter.setOnItemClickListener((pos, mIsFresh, mContent) -> {
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mIsFresh.equals("1")) {
                    // One message was read: the project has one unread message fewer.
                    if (at < mMsgCount.size() && mMsgCount.get(at) > 0) {
                        mMsgCount.set(at, mMsgCount.get(at) - 1);
                        notifyItemChanged(at);
                    }
                } else {
                    mMessagePage++;
                    loadMessages(at);
                }
            });
            holder.mRecycler.setAdapter(adapter);
        } else {
            holder.mRecycler.setVisibility(View.GONE);
            holder.mRecycler.setAdapter(null);
        }
        holder.mHead.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            String xmid = project(at).optString("project_id");
            if (key(at).equals(mTag_prjid_eid)) {
                mTag_prjid_eid = "";
                notifyItemChanged(at);
                if (mListener != null) {
                    mListener.onItemClick(at, xmid, false);
                }
            } else {
                int before = indexOfOpened();
                open(at);
                if (before >= 0) {
                    notifyItemChanged(before);
                }
                notifyItemChanged(at);
                if (mListener != null) {
                    mListener.onItemClick(at, xmid, true);
                }
            }
        });
    }

    private int indexOfOpened() {
        for (int i = 0; i < mData.size(); i++) {
            if (key(i).equals(mTag_prjid_eid)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View mHead;
        TextView mName, mCount;
        ImageView mArrow;
        RecyclerView mRecycler;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mHead = itemView.findViewById(R.id.messageactivity_one_adapter_prj_head);
            mName = itemView.findViewById(R.id.messageactivity_one_adapter_prj_name);
            mCount = itemView.findViewById(R.id.messageactivity_one_adapter_prj_count);
            mArrow = itemView.findViewById(R.id.messageactivity_one_adapter_prj_arrow);
            mRecycler = itemView.findViewById(R.id.messageactivity_one_adapter_prj_recycler);
            mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }
}
