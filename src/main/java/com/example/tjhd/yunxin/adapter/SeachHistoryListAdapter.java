/*
 * Fills a RecyclerView with chat-history search results, one row per HistorySeachBean. Each row
 * shows the sender's avatar and name, a time label and a one-line preview of the message.
 * updataList swaps in a new result list and search term, then rebinds every row; it has to run
 * before the list is shown, because items starts unset and getItemCount reads it. onBindViewHolder
 * picks the preview from the message type, and it colors the search term inside text messages
 * flagged by isIsblue. Row taps go to the registered OnItemClickListener.
 */
package com.example.tjhd.yunxin.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.tjhd.R;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.tjhd.yunxin.bean.HistorySeachBean;
import com.example.utils.Utils_Json;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SeachHistoryListAdapter extends RecyclerView.Adapter<SeachHistoryListAdapter.ViewHolder> {
    /**
     * Receives the bean of a tapped row; it is set through setOnItemClickListener and called from
     * the click handler installed in onBindViewHolder.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Current results, replaced as a whole by updataList, which keeps the caller's list object
     * rather than copying it.
     */
    private ArrayList<HistorySeachBean> items;
    /**
     * Search term colored in text previews; it is read at bind time, so it and items should change
     * together through updataList.
     */
    String seach;
    /**
     * Activity used both to inflate rows and as the lifecycle owner for Glide image requests.
     */
    private Activity context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public SeachHistoryListAdapter(Activity context) {
        this.context = context;
    }

    /**
     * A null list becomes an empty one, so getItemCount then returns 0 and no rows appear.
     */
    public void updataList(ArrayList<HistorySeachBean> list, String seach) {
        this.items = list == null ? new ArrayList<>() : list;
        this.seach = seach;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_historyim_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Loads the avatar URL with 15-pixel rounded corners, falling back to act_head_bg when
        // loading fails.
        Glide.with(context)
                .load(items.get(position).getUserInfo().getAvatar())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)).override(0, 0)
                        .error(R.drawable.act_head_bg))
                .into(holder.ima_historyim);

        holder.tx_historyim.setText(items.get(position).getUserInfo().getName());
        // Time label from DateUtils.minutesBetween, given the message timestamp and the current
        // time in milliseconds.
        holder.tx_historyim_state.setText(DateUtils.minutesBetween(items.get(position).getMessage().getTime(), System.currentTimeMillis()));

        MsgTypeEnum messageType = items.get(position).getMessage().getMsgType();
        // Stays empty for any type not matched below, including text, which is filled in further
        // down.
        String messageContent = "";
        if (messageType == MsgTypeEnum.custom) {
            IMMessage message = items.get(position).getMessage();
            JSONObject jsonObject = null;
            try {
                // Custom messages carry their details as JSON in the attachment string, and
                // custom_type there picks the bracketed label.
                jsonObject = new JSONObject(message.getAttachStr());
            } catch (JSONException e) {
            }
            String custom_type = Utils_Json.getStrVal(jsonObject, "custom_type");
            // Only the listed custom_type values get a label, and customized_order and mall_order
            // share one. quote shows the attachment's own content field instead of a label, and
            // any other value leaves the preview empty.
            if (custom_type.equals("sku")) {
                messageContent = "[商品消息]";
            } else if (custom_type.equals("customized_order") || custom_type.equals("mall_order")) {
                messageContent = "[订单消息]";
            } else if (custom_type.equals("revoke")) {
                messageContent = "[撤回消息]";
            } else if (custom_type.equals("img")) {
                messageContent = "[图片消息]";
            } else if (custom_type.equals("order")) {
                messageContent = "[单据消息]";
            } else if (custom_type.equals("quote")) {
                messageContent = Utils_Json.getStrVal(jsonObject, "content");
            }

        } else if (messageType == MsgTypeEnum.image) {
            messageContent = "[图片消息]";
        } else if (messageType == MsgTypeEnum.audio) {
            messageContent = "[语音消息]";
        } else if (messageType == MsgTypeEnum.video) {
            messageContent = "[视频消息]";
        } else if (messageType == MsgTypeEnum.file) {
            messageContent = "[文件消息]";
        } else if (messageType == MsgTypeEnum.tip) {
            messageContent = "[提醒消息]";
        } else if (messageType == MsgTypeEnum.notification) {
            messageContent = "[通知消息]";
        }
        // Set before the text branch below, which overwrites it for text messages.
        holder.tx_historyim_content.setText(messageContent);

        if (messageType == MsgTypeEnum.text) {
            if (items.get(position).isIsblue()) {
                SpannableString spannableString = new SpannableString(items.get(position).getMessage().getContent());
                // Only the first occurrence is colored. For example, content "hello world" with
                // search "wor" gives start 6 and end 9, so characters 6 to 8 take the highlight
                // color.
                int start = items.get(position).getMessage().getContent().indexOf(seach);
                int end = start + seach.length();
                // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the colored
                // range.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#409DFE")), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tx_historyim_content.setText(spannableString);
            } else {
                // Text results without the flag show their full content uncolored.
                String messageContent1 = items.get(position).getMessage().getContent();
                holder.tx_historyim_content.setText(messageContent1);
            }
        }
        // A fresh listener is set on every bind, replacing the one from the row's previous item,
        // and it reports the item at the bound position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(HistorySeachBean historySeachBean);
    }

    /**
     * Looks up the four row views once when the row is created, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ima_historyim;
        private TextView tx_historyim;
        private TextView tx_historyim_state;
        private TextView tx_historyim_content;

        public ViewHolder(View view) {
            super(view);
            ima_historyim = (CircleImageView) view.findViewById(R.id.ima_historyim);
            tx_historyim = (TextView) view.findViewById(R.id.tx_historyim);
            tx_historyim_state = (TextView) view.findViewById(R.id.tx_historyim_state);
            tx_historyim_content = (TextView) view.findViewById(R.id.tx_historyim_content);
        }
    }
}
