/*
 * Shows the recent-conversation list from the NIM instant messaging SDK, pairing each
 * RecentContact with the IMTeamBean at the same index, which supplies avatar, name, chat type,
 * mention flag and mute state. updataList installs both lists and redraws. onBindViewHolder builds
 * a one-line preview of the latest message; its wording depends on chat type ("1" single, "2"
 * group) and message type, and for custom messages on the custom_type field in the last message's
 * attachment, queried from MsgService. It then sets the unread badge or do-not-disturb markers and
 * forwards taps and long presses to the registered listeners.
 */
package com.example.tjhd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.application.MyApplication;
import com.example.oss_upload_file.KvDataUtil;
import com.example.tjhd.R;
import com.example.tjhd.fragment.bean.IMTeamBean;
import com.example.tjhd.project_details.attendance.DateUtils;
import com.example.utils.ImUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMMessageAdapter extends RecyclerView.Adapter<IMMessageAdapter.ViewHolder> {
    /**
     * Holds recent conversations, one per row. getItemCount reads its size directly, so updataList
     * must run before the adapter is attached.
     */
    private List<RecentContact> items;
    /**
     * Parallel to items: entry i describes conversation i and must exist for every row that is
     * bound.
     */
    private List<IMTeamBean> userlist;
    Context context;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public IMMessageAdapter(Context context) {
        this.context = context;
    }

    public void updataList(List<RecentContact> mylist, List<IMTeamBean> userInfolist) {
        items = mylist == null ? new ArrayList<RecentContact>() : mylist;
        userlist = userInfolist;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ima_immessage;//用户头像
        ImageView ima_immessage_project;//用户标识
        TextView tx_immessage; //用户名/群名
        TextView tx_immessage_state; // 会话更新时间
        LinearLayout lin_im_message_circle;//消息数量状态样式布局
        TextView tx_im_message_num; // 会话消息数目
        TextView tx_immessage_content; // 会话消息内容
        ImageView ima_immessage_disturb_circle;// 未读消息-免打扰样式
        ImageView ima_immessage_disturb;//消息免打扰图标

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ima_immessage = (ImageView) itemView.findViewById(R.id.ima_immessage);
            ima_immessage_project = (ImageView) itemView.findViewById(R.id.ima_immessage_project);
            tx_immessage = (TextView) itemView.findViewById(R.id.tx_immessage);
            tx_immessage_state = (TextView) itemView.findViewById(R.id.tx_immessage_state);
            lin_im_message_circle = (LinearLayout) itemView.findViewById(R.id.lin_im_message_circle);
            tx_im_message_num = (TextView) itemView.findViewById(R.id.tx_im_message_num);
            tx_immessage_content = (TextView) itemView.findViewById(R.id.tx_immessage_content);
            ima_immessage_disturb_circle = (ImageView) itemView.findViewById(R.id.ima_immessage_disturb_circle);
            ima_immessage_disturb = (ImageView) itemView.findViewById(R.id.ima_immessage_disturb);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_message, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Marks the holder as not recyclable, so RecyclerView never hands it to another position.
        // For chat types other than "1" and "2" the bind leaves the preview text and badge
        // untouched, and this keeps one row's values from showing on another.
        viewHolder.setIsRecyclable(false);
        RecentContact recentContact = items.get(position);
        // The bean at the same index supplies the avatar, which Glide loads below with 15-pixel
        // rounded corners and the act_head_bg drawable on error. It also supplies the name, chat
        // type, mention flag and mute state.
        IMTeamBean userInfo = userlist.get(position);


        //单聊的显示用户头像  群聊的显示群头像
        Glide.with(context)
                .load(userInfo.getAvatar())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)).override(0, 0).error(R.drawable.act_head_bg))
                .into(viewHolder.ima_immessage);

        viewHolder.tx_immessage.setText(userInfo.getName());//用户名/群名
        // The time column shows whatever DateUtils.minutesBetween returns for the contact's last
        // update time and the current time.
        viewHolder.tx_immessage_state.setText(DateUtils.minutesBetween(recentContact.getTime(), System.currentTimeMillis()));//会话更新时间
        //会话消息内容
        //获取IMMessage消息中的Msgtype的type参数，通过自定义tag插入文字
        MsgTypeEnum msgType = recentContact.getMsgType();
        String nickName = "";
        // The sender prefix is used only in group previews, and only when the sender's nick
        // differs from the stored username, so your own messages get no prefix. For example, a
        // group image from nick user1 reads user1:[图片消息].
        if (recentContact.getFromNick() != null && !recentContact.getFromNick().equals(Utils_Sp.get_username(MyApplication.getContext()))) {
            nickName = recentContact.getFromNick() + ":";
        }
        // Single chats hide the project badge and never prefix the sender. Media and system types
        // get fixed bracketed labels, and plain text falls through to the contact's own content.
        if (userlist.get(position).getType().equals("1")) {//单聊
            viewHolder.ima_immessage_project.setVisibility(View.GONE);
            String content = "";
            if (msgType == MsgTypeEnum.image) {
                content = "[图片消息]";
            } else if (msgType == MsgTypeEnum.file) {
                content = "[文件消息]";
            } else if (msgType == MsgTypeEnum.video) {
                content = "[视频消息]";
            } else if (msgType == MsgTypeEnum.audio) {
                content = "[语音消息]";
            } else if (msgType == MsgTypeEnum.notification) {
                content = "[通知消息]";
            } else if (msgType == MsgTypeEnum.tip) {
                content = "[提醒消息]";
            } else if (msgType == MsgTypeEnum.custom) {
                // Custom messages carry their kind in the attachment JSON of the latest P2P
                // message, fetched from the local message store. If the attachment does not parse,
                // object stays null and is passed to Utils_Json as such.
                IMMessage lastMessage = NIMClient.getService(MsgService.class).queryLastMessage(recentContact.getContactId(), SessionTypeEnum.P2P);
                JSONObject object = null;
                try {
                    object = new JSONObject(lastMessage.getAttachStr());
                } catch (JSONException e) {
                }
                String custom_type = Utils_Json.getStrVal(object, "custom_type");
                // Each known custom_type maps to a fixed label, and quote shows the attachment's
                // content text. Any other value leaves the preview empty.
                if (custom_type.equals("sku")) {
                    content = "[商品消息]";
                } else if (custom_type.equals("customized_order") || custom_type.equals("mall_order")) {
                    content = "[订单消息]";
                } else if (custom_type.equals("revoke")) {
                    content = "[撤回消息]";
                } else if (custom_type.equals("img")) {
                    content = "[图片消息]";
                } else if (custom_type.equals("order")) {
                    content = "[单据消息]";
                } else if (custom_type.equals("quote")) {
                    content = Utils_Json.getStrVal(object, "content");
                }

            } else {
                content = recentContact.getContent();
            }
            viewHolder.tx_immessage_content.setText(content);
        } else if (userlist.get(position).getType().equals("2")) {//群聊
            // Group chats show the project badge and fetch the latest team message up front,
            // because the tip and custom branches read its content, attachment and direction.
            viewHolder.ima_immessage_project.setVisibility(View.VISIBLE);
            String content = "";
            IMMessage lastMessage = NIMClient.getService(MsgService.class).queryLastMessage(recentContact.getContactId(), SessionTypeEnum.Team);
            if (msgType == MsgTypeEnum.image) {
                content = nickName + "[图片消息]";
            } else if (msgType == MsgTypeEnum.file) {
                content = nickName + "[文件消息]";
            } else if (msgType == MsgTypeEnum.video) {
                content = nickName + "[视频消息]";
            } else if (msgType == MsgTypeEnum.audio) {
                content = nickName + "[语音消息]";
            } else if (msgType == MsgTypeEnum.tip) {
                // Tips show the message's own text, with no sender prefix.
                content = lastMessage.getContent();
            } else if (msgType == MsgTypeEnum.notification) {
                content = "[通知消息]";
            } else if (msgType == MsgTypeEnum.custom) {
                JSONObject object = null;
                try {
                    object = new JSONObject(lastMessage.getAttachStr());
                } catch (JSONException e) {

                }
                String custom_type = Utils_Json.getStrVal(object, "custom_type");

                if (custom_type.equals("sku")) {
                    content = nickName + "[商品消息]";
                } else if (custom_type.equals("customized_order") || custom_type.equals("mall_order")) {
                    content = nickName + "[订单消息]";
                } else if (custom_type.equals("revoke")) {
                    // Revocations are worded by direction: incoming ones name the sender in
                    // quotes, and outgoing ones read 你撤回了一条消息. Any other direction leaves the
                    // preview empty.
                    if (lastMessage.getDirect() == MsgDirectionEnum.In) {
                        content = "\"" + recentContact.getFromNick() + "\"" + "撤回了一条消息";
                    } else if (lastMessage.getDirect() == MsgDirectionEnum.Out) {
                        content = "你撤回了一条消息";
                    }
                } else if (custom_type.equals("img")) {
                    content = nickName + "[图片消息]";
                } else if (custom_type.equals("order")) {
                    content = nickName + "[单据消息]";
                } else if (custom_type.equals("quote")) {
                    content = nickName + Utils_Json.getStrVal(object, "content");
                } else if (custom_type.equals("DeleteTeamUser")) { //移出群聊
                    JSONArray title = ImUtils.getJSONArrayVal(object, "title");
                    String names = "";
                    // Removal notices are shown only when the attachment's accid equals the
                    // current user's accid; everyone else sees an empty preview.
                    if (ImUtils.getStrVal(object, "accid").equals(KvDataUtil.GetUserInfoAccid())) {
                        content = "";
                        for (int j = 0; j < title.length(); j++) {
                            try {
                                // Each removed name is appended as a comma followed by the quoted
                                // name. So title ["A","B"] builds ,"A","B", substring(1) drops the
                                // leading comma, and the preview reads 你将"A","B"移出了群聊.
                                names += ",\"" + title.get(j).toString() + "\"";
                            } catch (
                                    JSONException e) {

                            }
                        }
                        content = "你将" + names.substring(1) + "移出了群聊";
                    } else {
                        content = "";
                    }
                } else if (custom_type.equals("AddTeamUser")) {
                    String title = ImUtils.getStrVal(object, "title");
                    // Join notices show the attachment's title text only to the user whose accid
                    // it carries; others see an empty preview.
                    if (ImUtils.getStrVal(object, "accid").equals(KvDataUtil.GetUserInfoAccid())) {
                        content = title;
                    } else {
                        content = "";
                    }
                }
            } else {
                content = nickName + recentContact.getContent();
            }

            // Unread flag "2" marks a mention. The 6-character marker [有人@我] is prepended, so
            // indexOf returns 0 and the red span covers exactly characters 0 to 6.
            if (userlist.get(position).getUnread().equals("2")) {
                content = "[有人@我]" + content;
                SpannableString styledText = new SpannableString(content);
                int i = content.indexOf("[有人@我]");
                styledText.setSpan(new ForegroundColorSpan(Color.RED), i, i + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tx_immessage_content.setText(styledText);
            } else {
                viewHolder.tx_immessage_content.setText(content);
            }
        }

        //消息免打扰判断
        if (userInfo.isIs_disturb()) {
            viewHolder.lin_im_message_circle.setVisibility(View.INVISIBLE);
            if (recentContact.getUnreadCount() > 0) {
                viewHolder.ima_immessage_disturb_circle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ima_immessage_disturb_circle.setVisibility(View.GONE);
            }
            viewHolder.ima_immessage_disturb.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ima_immessage_disturb_circle.setVisibility(View.GONE);
            viewHolder.ima_immessage_disturb.setVisibility(View.GONE);
            // Unmuted rows hide both mute views and show the count, capped in text: 7 unread shows
            // 7, and 150 shows 99+.
            if (recentContact.getUnreadCount() > 0) {
                viewHolder.lin_im_message_circle.setVisibility(View.VISIBLE);
                if (recentContact.getUnreadCount() > 99) {
                    viewHolder.tx_im_message_num.setText("99+");
                } else {
                    viewHolder.tx_im_message_num.setText(recentContact.getUnreadCount() + "");
                }
            } else {
                viewHolder.lin_im_message_circle.setVisibility(View.INVISIBLE);
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position of this bind along with the contact and bean it was bound
                // from; both listeners must be set before rows are tapped.
                mOnItemClickListener.onItemClick(position, recentContact, userInfo);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mOnItemLongClickListener.onItemLongClick(position);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire for it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, RecentContact recentContact, IMTeamBean bean);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
