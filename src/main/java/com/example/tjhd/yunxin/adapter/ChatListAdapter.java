/*
 * Binds chat rows, each a ChatData that wraps a NIM SDK IMMessage, into a RecyclerView. Each row's
 * integer type picks a layout and holder in onCreateViewHolder, and onBindViewHolder then branches
 * on the holder class. Each branch parses the row's JSON content, loads avatars and thumbnails
 * with Glide, and wires taps and long-press menus. The long-press menu leads to copy, delete,
 * revoke, quote and multi-select. These share the mutable row list mData and the selection list
 * deleteMessageList with the host screen. Many taps cast the host Activity to ChatListActivity,
 * and upDataList, getGlobal_project_id and setOnItemClickListener are expected to run before the
 * user interacts.
 */
package com.example.tjhd.yunxin.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.Util;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.FileSizeUtil;
import com.example.tjhd.project_details.project_fund_management.penalize.penalizeDetailsActivity;
import com.example.tjhd.yunxin.ChatListActivity;
import com.example.tjhd.yunxin.GroupMemberActivity;
import com.example.tjhd.yunxin.IMLocalVideoActivity;
import com.example.tjhd.yunxin.bean.ChatData;
import com.example.tjhd.yunxin.viewHolder.ChatViewHolder;
import com.example.utils.PopupList;
import com.example.utils.SpannableUtils;
import com.example.utils.TimeUtils;
import com.example.utils.TopWindowUtils;
import com.example.utils.Utils_Json;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holders are typed as plain RecyclerView.ViewHolder because each row kind has its own nested
 * ChatViewHolder class. Binding tells them apart with instanceof rather than by view type, so the
 * holder class created for a type code decides which bind branch fills it.
 */
public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host screen, used as the Context for Glide, resources, intents and system services. It is
     * also cast to ChatListActivity for quoting, calling, record checks and brief records, so a
     * host of any other class makes those casts throw ClassCastException.
     */
    private Activity act;
    /**
     * Receives onMultipleChoicesClick and onRevokeClick. It is called without a null check, so it
     * must be set before the user can enter multi-select or complete a revoke.
     */
    private OnItemClickListener mListener;
    /**
     * The list shown by the adapter. upDataList stores the caller's list itself, so delete and
     * revoke below also remove entries from the caller's list. It stays null until upDataList
     * runs.
     */
    private ArrayList<ChatData> mData;
    /**
     * Set to true only by multipleChoicesMessageItem and read on every bind by
     * showMultipleChoices. Nothing in this adapter sets it back to false, so leaving multi-select
     * is up to the code that owns the adapter.
     */
    public boolean isMultipleChoices = false;          //是否是多选状态
    /**
     * Messages ticked in multi-select. Add, remove and contains all rely on IMMessage equality.
     * The list is cleared only when multi-select is entered from the normal state, so entries
     * survive while the flag stays true.
     */
    public List<IMMessage> deleteMessageList = new ArrayList<>();

    /**
     * 图片显示的最大宽度
     */
    int imageMaxWidth;
    /**
     * 图片显示的最大尺寸
     */
    int imageMaxHeight;
    /**
     * 图片显示的最小尺寸
     */
    int imageMinWidth;
    /**
     * 图片显示的最小尺寸
     */
    int imageMinHeight;
    /**
     * Avatar options shared by every row. The image is center-cropped to fill the view, with no
     * animation. It is decoded as RGB_565, which takes two bytes per pixel instead of four, and a
     * placeholder drawable shows until it arrives.
     */
    private RequestOptions mOptionsAvatar = new RequestOptions().centerCrop().dontAnimate().format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.act_head_bg);
    /**
     * Avatar source for every sent row. Received rows take theirs from the row's own ChatData.
     */
    private String selfAvatar;
    /**
     * The current user's account id. It is used only as the "accId" extra when a group member's
     * avatar is tapped.
     */
    private String accId;
    /**
     * Project id forwarded to CheckAuth and TaskAuth. The click handlers read this field when they
     * run, not when they are bound, so setting it after binding still reaches rows already on
     * screen.
     */
    private String global_project_id;

    /**
     * Replaces the whole row list and redraws everything. A null argument becomes a new empty
     * list, so getItemCount and the bind code never see a null list after the first call.
     */
    public void upDataList(ArrayList<ChatData> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        mData = data;
        // A full refresh is used because the new list may differ at any position and no per-item
        // change is computed.
        notifyDataSetChanged();
    }
    /**
     * Despite the name, this stores the project id rather than returning it. Call it before the
     * user can tap a change, issue, rectification or material card; otherwise null is passed to
     * the record checks.
     */
    public void getGlobal_project_id(String global_project_id){
        this.global_project_id = global_project_id;
    }
    /**
     * Converts the thumbnail bounds from dp to pixels once, using the host's screen density. For
     * example, at density 2.0 the bubble is kept within 360 by 400 pixels and made at least 180 by
     * 180 pixels where possible.
     */
    public ChatListAdapter(Activity activity, String selfAvatar,String accId) {
        act = activity;
        this.selfAvatar = selfAvatar;
        this.accId = accId;
        // The bounds are then fixed for the adapter's lifetime, so a density change after
        // construction is not picked up.
        imageMaxWidth = dp2px(activity, 180);
        imageMaxHeight = dp2px(activity, 200);
        imageMinWidth = dp2px(activity, 90);
        imageMinHeight = dp2px(activity, 90);
    }

    /**
     * Maps each ChatData type code to a layout and holder. 0 is the time divider, and 201 and 202
     * reuse the divider layout for the two revoke notices. 1 to 13 are received kinds and 101 to
     * 114 are sent kinds. A code outside this set reaches the final return and yields null, so
     * ChatData must only produce these codes.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The three divider-style rows share one layout. They get different holder classes, which
        // is what lets onBindViewHolder treat the two revoke notices separately from the time
        // line.
        if (viewType == 0) {//时间的分割
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_time, parent, false);
            return new ChatViewHolder.TypeTimeViewHolder(view);
        } else if (viewType == 201) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_time, parent, false);
            return new ChatViewHolder.RetractMessage(view);
        } else if (viewType == 202) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_time, parent, false);
            return new ChatViewHolder.RetractRemove(view);
        } else if (viewType == 1) {//收到的文字布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_text, parent, false);
            return new ChatViewHolder.ReceiveTextViewHolder(view);
        } else if (viewType == 2) {//收到的图片布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_image, parent, false);
            return new ChatViewHolder.ReceiveImageViewHolder(view);
        } else if (viewType == 3) {//收到的视频布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_video, parent, false);
            return new ChatViewHolder.ReceiveVideoViewHolder(view);
        } else if (viewType == 4) {//收到的语音布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_audio, parent, false);
            return new ChatViewHolder.ReceiveAudioViewHolder(view, act);
        } else if (viewType == 5) {//收到的文件布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_file, parent, false);
            return new ChatViewHolder.ReceiveFileViewHolder(view);
        } else if (viewType == 6) {//收到的工序布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_sku, parent, false);
            return new ChatViewHolder.ReceiveSkuViewHolder(view);

        } else if (viewType == 7) {//收到的变更布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_change, parent, false);
            return new ChatViewHolder.ChatChangeViewHolder(view);
        } else if (viewType == 8) {//收到的问题消息提醒
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_quest, parent, false);
            return new ChatViewHolder.ReceiveQuestViewHolder(view);
        } else if (viewType == 9) {//收到的整改消息提醒
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_rectific, parent, false);
            return new ChatViewHolder.ReceiveRectificViewHolder(view);
        } else if (viewType == 10) {//收到的受罚消息提醒
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_punish, parent, false);
            return new ChatViewHolder.ReceivePunishViewHolder(view);
        } else if (viewType == 11) {//收到的送审材料消息提醒
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_material, parent, false);
            return new ChatViewHolder.ReceiveMaterialViewHolder(view);
        } else if (viewType == 13) {//收到的交底记录单消息提醒
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_brief, parent, false);
            return new ChatViewHolder.ReceiveBriefViewHolder(view);
        } else if (viewType == 12) {//收到的引用消息提醒
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_receive_quote, parent, false);
            return new ChatViewHolder.ReceiveQuoteViewHolder(view);
        } else if (viewType == 101) {//发送出去的文字布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_text, parent, false);
            return new ChatViewHolder.SendTextViewHolder(view);
        } else if (viewType == 102) {//发送出去的图片布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_image, parent, false);
            return new ChatViewHolder.SendImageViewHolder(view);
        } else if (viewType == 103) {//发送出去的视频布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_video, parent, false);
            return new ChatViewHolder.SendVideoViewHolder(view);
        } else if (viewType == 104) {//发送出去的语音布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_audio, parent, false);
            return new ChatViewHolder.SendAudioViewHolder(view, act);
        } else if (viewType == 105) {//发送出去的文件布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_file, parent, false);
            return new ChatViewHolder.SendFileViewHolder(view);
        } else if (viewType == 106) {//发送出去的工序布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_sku, parent, false);
            return new ChatViewHolder.SendSkuViewHolder(view);
        } else if (viewType == 107) {//发送出去的工单布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_order, parent, false);
            return new ChatViewHolder.SendOrdersViewHolder(view);
        } else if (viewType == 108) {//发送出去的变更布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_change, parent, false);
            return new ChatViewHolder.ChatSendChangeViewHolder(view);
        } else if (viewType == 109) {//发送出去的问题提醒布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_quest, parent, false);
            return new ChatViewHolder.ChatSendQuestViewHolder(view);
        } else if (viewType == 110) {//发送出去的整改提醒布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_rectific, parent, false);
            return new ChatViewHolder.ChatSendRectificViewHolder(view);
        } else if (viewType == 111) {//发送出去的受罚提醒布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_punish, parent, false);
            return new ChatViewHolder.ChatSendPunishViewHolder(view);
        } else if (viewType == 112) {//发送出去的送审材料提醒布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_material, parent, false);
            return new ChatViewHolder.ChatSendMaterialViewHolder(view);
        } else if (viewType == 114) {//发出的交底记录单消息布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_brief, parent, false);
            return new ChatViewHolder.SendBriefViewHolder(view);
        } else if (viewType == 113) {//发出的引用消息布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list_send_quote, parent, false);
            return new ChatViewHolder.SendQuoteViewHolder(view);
        }

        // Reached only for a type code missing from the list above.
        return null;
    }

    /**
     * Fills one row by testing the holder's class in a long else-if chain. Content is parsed again
     * on every bind. Each JSON failure is caught silently, so a malformed message still shows,
     * with empty strings or the declared defaults in place of the missing fields.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Marking every holder non-recyclable stops RecyclerView from reusing it for another
        // position. Visibility changes, images and listeners set in one branch therefore never
        // leak into a different row. The cost is that rows scrolled back into view get new
        // holders.
        holder.setIsRecyclable(false);
        // The divider formats the wrapped message's time through TimeUtils.getTimeAgo, so divider
        // rows must still carry a message.
        if (holder instanceof ChatViewHolder.TypeTimeViewHolder) {//时间的分割
            ((ChatViewHolder.TypeTimeViewHolder) holder).mTvTime.setText(TimeUtils.getTimeAgo(mData.get(position).getMessage().getTime()));
        } else if (holder instanceof ChatViewHolder.RetractMessage) {//撤回提醒
            ((ChatViewHolder.RetractMessage) holder).mTvContent.setText(mData.get(position).getContent());
            ((ChatViewHolder.RetractMessage) holder).mTvContent.setTextColor(act.getResources().getColor(R.color.cCCCCCC));
        } else if (holder instanceof ChatViewHolder.RetractRemove) {//撤回提醒
            ((ChatViewHolder.RetractRemove) holder).mTvContent.setText(mData.get(position).getContent());
            ((ChatViewHolder.RetractRemove) holder).mTvContent.setTextColor(act.getResources().getColor(R.color.cCCCCCC));
        } else if (holder instanceof ChatViewHolder.ReceiveTextViewHolder) {//收到的文字布局
            ((ChatViewHolder.ReceiveTextViewHolder) holder).mTvContent.setText(SpannableUtils.getSpanString(mData.get(position).getContent(), act, (int) ((ChatViewHolder.ReceiveTextViewHolder) holder).mTvContent.getTextSize(), (int) ((ChatViewHolder.ReceiveTextViewHolder) holder).mTvContent.getTextSize()));
            // Search highlighting: when the row carries a non-empty search term, highlightKeyword
            // builds a new string from the view's plain text. It marks the term in a
            // semi-transparent colour (alpha 0x60) and replaces the text set just above.
            if (mData.get(position).getGroundcontent() != null && !mData.get(position).getGroundcontent().isEmpty()) {
                SpannableString string = SpannableUtils.highlightKeyword(((ChatViewHolder.ReceiveTextViewHolder) holder).mTvContent.getText().toString(), mData.get(position).getGroundcontent(), Color.parseColor("#60409DFE"));//指定特殊颜色
                ((ChatViewHolder.ReceiveTextViewHolder) holder).mTvContent.setText(string);
            }
            // Received rows show the sender's avatar from the row; sent rows further down use
            // selfAvatar instead.
            Glide.with(act).load(mData.get(position).getAvatar()).apply(mOptionsAvatar).into(((ChatViewHolder.ReceiveTextViewHolder) holder).mImage);
            ((ChatViewHolder.ReceiveTextViewHolder) holder).mTvName.setText(mData.get(position).getName());
            // true marks a received row, whose tick box is removed entirely (GONE) outside
            // multi-select.
            showMultipleChoices(((ChatViewHolder.ReceiveTextViewHolder) holder).mImageChoose, true, mData.get(position).getMessage());
            // Sessions "1" and "2" receive the same menu here, and any other session type gets no
            // long-press menu. The message for the menu is looked up once at bind time, through
            // getAdapterPosition, and not when the menu is used.
            if (mData.get(position).getSessionType().equals("1")) {
                setOnLongClickListener(((ChatViewHolder.ReceiveTextViewHolder) holder).mRelative, new String[]{"复制", "删除", "引用", "多选"}, ((ChatViewHolder.ReceiveTextViewHolder) holder).mTvContent, mData.get(holder.getAdapterPosition()).getMessage());
            } else if (mData.get(position).getSessionType().equals("2")) {
                setOnLongClickListener(((ChatViewHolder.ReceiveTextViewHolder) holder).mRelative, new String[]{"复制", "删除", "引用", "多选"}, ((ChatViewHolder.ReceiveTextViewHolder) holder).mTvContent, mData.get(holder.getAdapterPosition()).getMessage());
            }
            // Tapping a received avatar calls the sender in session type "1" and opens the member
            // page otherwise. Sent rows never get this listener.
            setAvatarOnClickListener(((ChatViewHolder.ReceiveTextViewHolder) holder).mImage, mData.get(position).getSessionType(), mData.get(position).getPhone(), mData.get(position).getAccount());
        } else if (holder instanceof ChatViewHolder.SendTextViewHolder) {//发送出去的文字布局
            ((ChatViewHolder.SendTextViewHolder) holder).mTvContent.setText(SpannableUtils.getSpanString(mData.get(position).getContent(), act, (int) ((ChatViewHolder.SendTextViewHolder) holder).mTvContent.getTextSize(), (int) ((ChatViewHolder.SendTextViewHolder) holder).mTvContent.getTextSize()));
            if (mData.get(position).getGroundcontent() != null && !mData.get(position).getGroundcontent().isEmpty()) {
                SpannableString string = SpannableUtils.highlightKeyword(((ChatViewHolder.SendTextViewHolder) holder).mTvContent.getText().toString(), mData.get(position).getGroundcontent(), Color.parseColor("#60409DFE"));//指定特殊颜色
                ((ChatViewHolder.SendTextViewHolder) holder).mTvContent.setText(string);
            }
            // Sent text rows show the user's own avatar and add 撤回 (revoke) to the menu; received
            // rows never offer revoke.
            Glide.with(act).load(selfAvatar).apply(mOptionsAvatar).into(((ChatViewHolder.SendTextViewHolder) holder).mImage);
            // false keeps the sent row's tick box INVISIBLE rather than GONE outside multi-select,
            // so it still takes its space.
            showMultipleChoices(((ChatViewHolder.SendTextViewHolder) holder).mImageChoose, false, mData.get(position).getMessage());
            if (mData.get(position).getSessionType().equals("1")) {
                // The menu for a text row passes mTvContent, which is what the 复制 (copy) entry
                // reads from.
                setOnLongClickListener(((ChatViewHolder.SendTextViewHolder) holder).mRelative, new String[]{"复制", "删除", "引用", "多选", "撤回"}, ((ChatViewHolder.SendTextViewHolder) holder).mTvContent, mData.get(holder.getAdapterPosition()).getMessage());
            } else if (mData.get(position).getSessionType().equals("2")) {
                setOnLongClickListener(((ChatViewHolder.SendTextViewHolder) holder).mRelative, new String[]{"复制", "删除", "引用", "多选", "撤回"}, ((ChatViewHolder.SendTextViewHolder) holder).mTvContent, mData.get(holder.getAdapterPosition()).getMessage());
            }

        } else if (holder instanceof ChatViewHolder.SendImageViewHolder) {//发送出去的图片布局
            // Sent images pass the raw content to LoadImage, which reads w, h, path and url from
            // it and sizes the card.
            LoadImage(((ChatViewHolder.SendImageViewHolder) holder).mImageContent, mData.get(position).getContent(), "图片", ((ChatViewHolder.SendImageViewHolder) holder).mCardView);
            Glide.with(act).load(selfAvatar).apply(mOptionsAvatar).into(((ChatViewHolder.SendImageViewHolder) holder).mImageAvatar);
            // The progress bar on the next line follows ChatData.isShowProgress, which the host
            // sets while a send is in progress.
            showMultipleChoices(((ChatViewHolder.SendImageViewHolder) holder).mImageChoose, false, mData.get(position).getMessage());
            ((ChatViewHolder.SendImageViewHolder) holder).mProgressBar.setVisibility(mData.get(position).isShowProgress() ? View.VISIBLE : View.GONE);
            if (mData.get(position).getSessionType().equals("1")) {
                setOnLongClickListener(((ChatViewHolder.SendImageViewHolder) holder).mImageContent, new String[]{"删除", "引用", "多选", "撤回"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            } else if (mData.get(position).getSessionType().equals("2")) {
                setOnLongClickListener(((ChatViewHolder.SendImageViewHolder) holder).mImageContent, new String[]{"删除", "引用", "多选", "撤回"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            }
        } else if (holder instanceof ChatViewHolder.ReceiveImageViewHolder) {//收到的图片布局
            // Received images may arrive as custom messages whose content wraps the image JSON
            // under "params". For those the inner object is passed on, otherwise the content is
            // used as it is. If the custom content fails to parse, con stays empty and LoadImage
            // gets no fields.
            String con = "";
            if (mData.get(position).getMessage().getMsgType() == MsgTypeEnum.custom) {
                try {
                    JSONObject object = new JSONObject(mData.get(position).getContent());
                    con = object.getJSONObject("params").toString();
                } catch (JSONException e) {

                }
            } else {
                con = mData.get(position).getContent();
            }
            // "图片" makes a tap on the thumbnail open the image pager.
            LoadImage(((ChatViewHolder.ReceiveImageViewHolder) holder).mImageContent, con, "图片", ((ChatViewHolder.ReceiveImageViewHolder) holder).mCardView);
            Glide.with(act).load(mData.get(position).getAvatar()).apply(mOptionsAvatar).into(((ChatViewHolder.ReceiveImageViewHolder) holder).mImageAvatar);
            ((ChatViewHolder.ReceiveImageViewHolder) holder).mTvName.setText(mData.get(position).getName());
            showMultipleChoices(((ChatViewHolder.ReceiveImageViewHolder) holder).mImageChoose, true, mData.get(position).getMessage());
            setAvatarOnClickListener(((ChatViewHolder.ReceiveImageViewHolder) holder).mImageAvatar, mData.get(position).getSessionType(), mData.get(position).getPhone(), mData.get(position).getAccount());
            if (mData.get(position).getSessionType().equals("1")) {
                setOnLongClickListener(((ChatViewHolder.ReceiveImageViewHolder) holder).mImageContent, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            } else if (mData.get(position).getSessionType().equals("2")) {
                setOnLongClickListener(((ChatViewHolder.ReceiveImageViewHolder) holder).mImageContent, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            }
        } else if (holder instanceof ChatViewHolder.SendVideoViewHolder) {//发送出去的视频布局
            // Videos reuse the image thumbnail sizing; the "视频" type makes a tap open the video
            // activity instead of the image pager.
            LoadImage(((ChatViewHolder.SendVideoViewHolder) holder).mImageContent, mData.get(position).getContent(), "视频", ((ChatViewHolder.SendVideoViewHolder) holder).mCardView);
            Glide.with(act).load(selfAvatar).apply(mOptionsAvatar).into(((ChatViewHolder.SendVideoViewHolder) holder).mImageAvatar);
            ((ChatViewHolder.SendVideoViewHolder) holder).mProgressBar.setVisibility(mData.get(position).isShowProgress() ? View.VISIBLE : View.GONE);
            // Sent media rows also follow isShowProgress for their progress bar, set on the line
            // above.
            showMultipleChoices(((ChatViewHolder.SendVideoViewHolder) holder).mImageChoose, false, mData.get(position).getMessage());
            if (mData.get(position).getSessionType().equals("1")) {
                setOnLongClickListener(((ChatViewHolder.SendVideoViewHolder) holder).mImageContent, new String[]{"删除", "引用", "多选", "撤回"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            } else if (mData.get(position).getSessionType().equals("2")) {
                setOnLongClickListener(((ChatViewHolder.SendVideoViewHolder) holder).mImageContent, new String[]{"删除", "引用", "多选", "撤回"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            }
        } else if (holder instanceof ChatViewHolder.ReceiveVideoViewHolder) {//收到的视频布局
            // Received videos pass the content straight through, without the "params" unwrapping
            // that received images do.
            LoadImage(((ChatViewHolder.ReceiveVideoViewHolder) holder).mImageContent, mData.get(position).getContent(), "视频", ((ChatViewHolder.ReceiveVideoViewHolder) holder).mCardView);
            Glide.with(act).load(mData.get(position).getAvatar()).apply(mOptionsAvatar).into(((ChatViewHolder.ReceiveVideoViewHolder) holder).mImageAvatar);
            ((ChatViewHolder.ReceiveVideoViewHolder) holder).mTvName.setText(mData.get(position).getName());
            showMultipleChoices(((ChatViewHolder.ReceiveVideoViewHolder) holder).mImageChoose, true, mData.get(position).getMessage());
            setAvatarOnClickListener(((ChatViewHolder.ReceiveVideoViewHolder) holder).mImageAvatar, mData.get(position).getSessionType(), mData.get(position).getPhone(), mData.get(position).getAccount());
            if (mData.get(position).getSessionType().equals("1")) {
                setOnLongClickListener(((ChatViewHolder.ReceiveVideoViewHolder) holder).mImageContent, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            } else if (mData.get(position).getSessionType().equals("2")) {
                setOnLongClickListener(((ChatViewHolder.ReceiveVideoViewHolder) holder).mImageContent, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            }
        } else if (holder instanceof ChatViewHolder.ReceiveAudioViewHolder) { //收到的语音布局
            // Received voice rows get avatar, name, tick box and avatar tap before the voice
            // content is parsed, so a parse failure still leaves a usable row.
            Glide.with(act).load(mData.get(position).getAvatar()).apply(mOptionsAvatar).into(((ChatViewHolder.ReceiveAudioViewHolder) holder).mImageAvatar);
            ((ChatViewHolder.ReceiveAudioViewHolder) holder).mTvName.setText(mData.get(position).getName());
            showMultipleChoices(((ChatViewHolder.ReceiveAudioViewHolder) holder).mImageChoose, true, mData.get(position).getMessage());
            setAvatarOnClickListener(((ChatViewHolder.ReceiveAudioViewHolder) holder).mImageAvatar, mData.get(position).getSessionType(), mData.get(position).getPhone(), mData.get(position).getAccount());
            // Voice content is JSON with a url and a dur in milliseconds, cut to whole seconds.
            // For example, 4500 ms shows as 4. A missing or bad field leaves an empty url and a
            // length of 0.
            String mUrl = "";
            int mLength = 0;
            try {
                JSONObject obj = new JSONObject(mData.get(position).getContent());
                mUrl = obj.getString("url");
                // If "url" is missing, getString throws before dur is read, so the length stays 0
                // as well.
                mLength = convertMillisecondsToSeconds(obj.getLong("dur"));
            } catch (JSONException e) {
            }
            ((ChatViewHolder.ReceiveAudioViewHolder) holder).mTvLength.setText(mLength + "");
            // The bubble width is set in raw pixels from ReceiveDur. For example, 4 seconds gives
            // 4*20+140 = 220 pixels, with no dp conversion and no upper limit.
            ViewGroup.LayoutParams layoutParams = ((ChatViewHolder.ReceiveAudioViewHolder) holder).mView.getLayoutParams();
            layoutParams.width = ReceiveDur(mLength);
            ((ChatViewHolder.ReceiveAudioViewHolder) holder).mView.setLayoutParams(layoutParams);
            ((ChatViewHolder.ReceiveAudioViewHolder) holder).player.setDataSource(mUrl);//设置播放文件
            ((ChatViewHolder.ReceiveAudioViewHolder) holder).mRelative.setOnClickListener(v -> {
                // Tapping toggles playback: if the player is playing, stop it and the wave
                // drawable; otherwise start on the music stream and start the drawable. The data
                // source was set once at bind, before any tap.
                if (((ChatViewHolder.ReceiveAudioViewHolder) holder).player.isPlaying()) {
                    ((ChatViewHolder.ReceiveAudioViewHolder) holder).player.stop();
                    ((ChatViewHolder.ReceiveAudioViewHolder) holder).drawable.stop();
                } else {
                    ((ChatViewHolder.ReceiveAudioViewHolder) holder).player.start(AudioManager.STREAM_MUSIC);//播放
                    ((ChatViewHolder.ReceiveAudioViewHolder) holder).drawable.start();
                }
            });
            // Voice messages offer no copy entry, so null is passed as the TextView.
            if (mData.get(position).getSessionType().equals("1")) {
                setOnLongClickListener(((ChatViewHolder.ReceiveAudioViewHolder) holder).mRelative, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            } else if (mData.get(position).getSessionType().equals("2")) {
                setOnLongClickListener(((ChatViewHolder.ReceiveAudioViewHolder) holder).mRelative, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            }
        } else if (holder instanceof ChatViewHolder.SendAudioViewHolder) { //发送出去的语音布局
            Glide.with(act).load(selfAvatar).apply(mOptionsAvatar).into(((ChatViewHolder.SendAudioViewHolder) holder).mImageAvatar);
            // Sent voice rows parse the same url and dur fields as received ones but size a
            // different view (mLinear) through SendDur.
            showMultipleChoices(((ChatViewHolder.SendAudioViewHolder) holder).mImageChoose, false, mData.get(position).getMessage());
            String mUrl = "";
            int mLength = 0;
            try {
                JSONObject obj = new JSONObject(mData.get(position).getContent());
                mUrl = obj.getString("url");
                mLength = convertMillisecondsToSeconds(obj.getLong("dur"));
            } catch (JSONException e) {
            }
            ((ChatViewHolder.SendAudioViewHolder) holder).mTvLength.setText(mLength + "");
            // SendDur sets the width: 5 seconds gives 100 pixels, 1 to 3 seconds are held at 80,
            // and 0 seconds gives 0. 0 is also the result when parsing failed.
            ViewGroup.LayoutParams layoutParams = ((ChatViewHolder.SendAudioViewHolder) holder).mLinear.getLayoutParams();
            layoutParams.width = SendDur(mLength);
            ((ChatViewHolder.SendAudioViewHolder) holder).mLinear.setLayoutParams(layoutParams);
            ((ChatViewHolder.SendAudioViewHolder) holder).player.setDataSource(mUrl);//设置播放文件
            ((ChatViewHolder.SendAudioViewHolder) holder).mRelative.setOnClickListener(v -> {
                // The same play and stop toggle as received voice rows, on this holder's own
                // player and drawable.
                if (((ChatViewHolder.SendAudioViewHolder) holder).player.isPlaying()) {
                    ((ChatViewHolder.SendAudioViewHolder) holder).player.stop();
                    ((ChatViewHolder.SendAudioViewHolder) holder).drawable.stop();
                } else {
                    ((ChatViewHolder.SendAudioViewHolder) holder).player.start(AudioManager.STREAM_MUSIC);//播放
                    ((ChatViewHolder.SendAudioViewHolder) holder).drawable.start();
                }
            });

            // Sent voice rows add 撤回 (revoke), matching the other sent media rows.
            if (mData.get(position).getSessionType().equals("1")) {
                setOnLongClickListener(((ChatViewHolder.SendAudioViewHolder) holder).mRelative, new String[]{"删除", "引用", "多选", "撤回"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            } else if (mData.get(position).getSessionType().equals("2")) {
                setOnLongClickListener(((ChatViewHolder.SendAudioViewHolder) holder).mRelative, new String[]{"删除", "引用", "多选", "撤回"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            }
        } else if (holder instanceof ChatViewHolder.ReceiveFileViewHolder) { //收到的文件布局
            // Received file rows bind the tick box and avatar tap first, then parse the file
            // fields.
            showMultipleChoices(((ChatViewHolder.ReceiveFileViewHolder) holder).mImageChoose, true, mData.get(position).getMessage());
            setAvatarOnClickListener(((ChatViewHolder.ReceiveFileViewHolder) holder).mImageAvatar, mData.get(position).getSessionType(), mData.get(position).getPhone(), mData.get(position).getAccount());

            // Logs the raw content under the "chatlog" tag at error level on every bind of a file
            // row.
            Log.e("chatlog", mData.get(position).getContent());
            JSONObject object = null;
            // fileSize starts as "0" so that a missing size still reaches ConvertFileSize as a number
            // string.
            String name = "", fileSize = "0", url = "";
            // Keys are read in the order url, name, size, and the first missing key stops the
            // rest. For example, no "url" leaves name empty and the size at its default.
            try {
                object = new JSONObject(mData.get(position).getContent());
                url = object.getString("url");
                name = object.getString("name");
                fileSize = object.getString("size");
            } catch (JSONException e) {
            }
            ((ChatViewHolder.ReceiveFileViewHolder) holder).mTvName.setText(mData.get(position).getName());
            // The avatar and sender name come from the row, not from the file JSON.
            Glide.with(act).load(mData.get(position).getAvatar()).apply(mOptionsAvatar).into(((ChatViewHolder.ReceiveFileViewHolder) holder).mImageAvatar);
            ((ChatViewHolder.ReceiveFileViewHolder) holder).mTvFileName.setText(name);
            ((ChatViewHolder.ReceiveFileViewHolder) holder).mTvFileSize.setText(FileSizeUtil.ConvertFileSize(fileSize));
            // The click lambda needs effectively final copies, so it captures the values parsed at
            // this bind.
            String finalUrl = url;
            String finalName = name;
            ((ChatViewHolder.ReceiveFileViewHolder) holder).mLinear.setOnClickListener(v -> {
                // Tapping hands the remote url and the display name to
                // PictureVideoFilesLoadingUtil.FileLoading.
                PictureVideoFilesLoadingUtil.FileLoading(act, finalUrl, finalName);
            });
            if (mData.get(position).getSessionType().equals("1")) {
                setOnLongClickListener(((ChatViewHolder.ReceiveFileViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            } else if (mData.get(position).getSessionType().equals("2")) {
                setOnLongClickListener(((ChatViewHolder.ReceiveFileViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            }
        } else if (holder instanceof ChatViewHolder.SendFileViewHolder) { //发送出去的文件布局
            // Sent file rows get no avatar tap listener, like every sent row.
            showMultipleChoices(((ChatViewHolder.SendFileViewHolder) holder).mImageChoose, false, mData.get(position).getMessage());
            // The same error-level "chatlog" log as the received file row.
            Log.e("chatlog", mData.get(position).getContent());
            JSONObject object = null;
            String name = "", fileSize = "0", url = "", path = "";
            // name and size are read first. url is tried next, and if it is absent the local
            // "path" is read instead, so a file without a url can still be opened from the device.
            // If name or size is missing, neither url nor path is read.
            try {
                object = new JSONObject(mData.get(position).getContent());
                name = object.getString("name");
                fileSize = object.getString("size");
                // The inner try lets a missing url fall through to path; if path is also missing,
                // the outer catch leaves both empty.
                try {
                    url = object.getString("url");
                } catch (JSONException e) {
                    path = object.getString("path");
                }
            } catch (JSONException e) {
            }
            // The user's own avatar; the progress bar below follows isShowProgress.
            Glide.with(act).load(selfAvatar).apply(mOptionsAvatar).into(((ChatViewHolder.SendFileViewHolder) holder).mImageAvatar);
            ((ChatViewHolder.SendFileViewHolder) holder).mTvFileName.setText(name);
            ((ChatViewHolder.SendFileViewHolder) holder).mTvFileSize.setText(FileSizeUtil.ConvertFileSize(fileSize));
            ((ChatViewHolder.SendFileViewHolder) holder).mProgressBar.setVisibility(mData.get(position).isShowProgress() ? View.VISIBLE : View.GONE);
            // Copies for the click lambda; exactly one of url and path is normally non-empty.
            String finalUrl = url;
            String finalName = name;
            String finalPath = path;
            ((ChatViewHolder.SendFileViewHolder) holder).mLinear.setOnClickListener(v -> {
                // An empty url means the path fallback ran, so the local file is opened with
                // FileLoadingDialog.OpenFile. Otherwise the remote file goes through the same
                // loader as received files. If both are empty, OpenFile is called with an empty
                // path.
                if (finalUrl.equals("")) {
                    FileLoadingDialog.OpenFile(act, finalPath);
                } else {
                    PictureVideoFilesLoadingUtil.FileLoading(act, finalUrl, finalName);
                }
            });
            // Sent file menus have no 撤回 (revoke), unlike sent text, image, video and voice rows.
            if (mData.get(position).getSessionType().equals("1")) {
                setOnLongClickListener(((ChatViewHolder.SendFileViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            } else if (mData.get(position).getSessionType().equals("2")) {
                setOnLongClickListener(((ChatViewHolder.SendFileViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
            }
        } else if (holder instanceof ChatViewHolder.ChatSendChangeViewHolder) { //发送出去的变更布局
            // Sent change cards show the user's avatar and no sender name.
            Glide.with(act).load(selfAvatar).apply(mOptionsAvatar).into(((ChatViewHolder.ChatSendChangeViewHolder) holder).mImageAvatar);
            showMultipleChoices(((ChatViewHolder.ChatSendChangeViewHolder) holder).mImageChoose, false, mData.get(position).getMessage());
            // Change-record content nests its fields under "params" and is read with
            // Utils_Json.getStrVal.
            JSONObject object = null;
            String code = "", reason = "", status = "", content = "", price = "", day = "", con_price = "", person = "";
            try {
                // A content string that is not JSON, or lacks "params", leaves every field empty.
                // The card then shows blank text and no impact line, and opens with an empty code.
                object = new JSONObject(mData.get(position).getContent()).getJSONObject("params");
                code = Utils_Json.getStrVal(object, "code");
                reason = Utils_Json.getStrVal(object, "reason");
                status = Utils_Json.getStrVal(object, "status");
                content = Utils_Json.getStrVal(object, "content");
                price = Utils_Json.getStrVal(object, "price");
                con_price = Utils_Json.getStrVal(object, "price2");
                day = Utils_Json.getStrVal(object, "days");
                // next_user is read last because getJSONObject throws when it is missing or not an
                // object. That skips only the approver name and leaves the earlier fields set.
                person = Utils_Json.getStrVal(object.getJSONObject("next_user"), "username");
            } catch (JSONException e) {
            }
            // The code is captured for the click handler below.
            String finalCode = code;
            ((ChatViewHolder.ChatSendChangeViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                // Opens the change record through ChatListActivity.CheckAuth with the project id,
                // the record code, the "变更洽商" kind and -1 where the material rows pass a version
                // number.
                @Override
                public void onClick(View v) {
                    ((ChatListActivity) act).CheckAuth(global_project_id, finalCode, "变更洽商", -1);
                }
            });
            // The schedule impact comes from "days": negative is a delay, zero is normal, positive
            // is ahead. For example, "-3" becomes 延期3天 (the minus sign is stripped) and "5"
            // becomes 提前5天. An empty or non-numeric value leaves the text empty in the default
            // grey.
            String des = "";
            int color = R.color.cCCCCCC;
            // parseDays returns null instead of throwing, which is what lets the three tests below
            // all fail for non-numeric input.
            Integer dayValue = parseDays(day);
            if (dayValue != null && dayValue < 0) {
                // replaceAll strips every '-', so only the magnitude is shown next to the delay
                // word.
                des = "延期" + day.replaceAll("-", "") + "天";
                color = R.color.cFFA800;
            } else if (dayValue != null && dayValue == 0) {
                des = "正常" + day + "天";
                color = R.color.c409dfe;
            } else if (dayValue != null && dayValue > 0) {
                des = "提前" + day + "天";
                color = R.color.c00C49D;
            }
            // The three waiting states 待审批, 待确认 and 待调整 share one colour. 变更生效 (in effect) and
            // 变更拒绝 (rejected) get their own, and any other status keeps the default dark text
            // colour.
            int statusColor = R.color.c333333;
            // Status matching is by exact text, so a status with extra spaces or other wording
            // falls to the default colour.
            if (status.equals("待审批") || status.equals("待确认") || status.equals("待调整")) {
                statusColor = R.color.cFFA800;
            } else if (status.equals("变更生效")) {
                statusColor = R.color.c00C49D;
            } else if (status.equals("变更拒绝")) {
                statusColor = R.color.cFF5050;
            }
            ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvName.setTextColor(act.getResources().getColor(R.color.c333333));
            ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvName.setText(reason);
            ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvType.setTextColor(act.getResources().getColor(statusColor));
            ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvType.setText(status);
            ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvContent.setTextColor(act.getResources().getColor(R.color.c333333));
            ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvContent.setText(content);
            ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvImpactHead.setText("工期影响：");
            ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvImpactHead.setTextColor(act.getResources().getColor(R.color.c666666));
            ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvImpactContent.setTextColor(act.getResources().getColor(color));
            ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvImpactContent.setText(des);
            // The approver line appears only while the change is 待审批 (awaiting approval) and a
            // next approver name was found; otherwise it is hidden.
            if (status.equals("待审批") && !person.equals("")) {
                ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvPerson.setVisibility(VISIBLE);
                ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvPerson.setText("当前审批人 ：" + person);
            } else {
                ((ChatViewHolder.ChatSendChangeViewHolder) holder).mTvPerson.setVisibility(GONE);
            }
            // This menu is attached whatever the session type, unlike the text and media rows,
            // which check for "1" or "2".
            setOnLongClickListener(((ChatViewHolder.ChatSendChangeViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());

        } else if (holder instanceof ChatViewHolder.ChatChangeViewHolder) { //收到的变更布局
            // Received change cards add the sender's avatar and name but no avatar tap listener.
            // Parsing, colours and the click target match the sent card above.
            Glide.with(act).load(mData.get(position).getAvatar()).apply(mOptionsAvatar).into(((ChatViewHolder.ChatChangeViewHolder) holder).mImageAvatar);
            ((ChatViewHolder.ChatChangeViewHolder) holder).mName.setText(mData.get(position).getName());
            showMultipleChoices(((ChatViewHolder.ChatChangeViewHolder) holder).mImageChoose, true, mData.get(position).getMessage());
            // The same params layout as the sent card. The read order again keeps next_user last,
            // so a missing approver blanks only the approver line.
            JSONObject object = null;
            String code = "", reason = "", status = "", content = "", price = "", day = "", con_price = "", person = "";
            try {
                object = new JSONObject(mData.get(position).getContent()).getJSONObject("params");
                code = Utils_Json.getStrVal(object, "code");
                reason = Utils_Json.getStrVal(object, "reason");
                status = Utils_Json.getStrVal(object, "status");
                content = Utils_Json.getStrVal(object, "content");
                price = Utils_Json.getStrVal(object, "price");
                con_price = Utils_Json.getStrVal(object, "price2");
                day = Utils_Json.getStrVal(object, "days");
                // Throws when next_user is absent or not an object; the catch leaves person empty
                // and hides the approver line.
                person = Utils_Json.getStrVal(object.getJSONObject("next_user"), "username");
            } catch (JSONException e) {
            }
            // The code is captured for the same CheckAuth call as the sent card, with kind "变更洽商"
            // and -1.
            String finalCode = code;
            ((ChatViewHolder.ChatChangeViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatListActivity) act).CheckAuth(global_project_id, finalCode, "变更洽商", -1);
                }
            });
            // Same impact rule as the sent card: negative days mean delay, zero normal and
            // positive ahead; an unparsable value gives empty text.
            String des = "";
            int color = R.color.cCCCCCC;
            Integer dayValue = parseDays(day);
            if (dayValue != null && dayValue < 0) {
                des = "延期" + day.replaceAll("-", "") + "天";
                color = R.color.cFFA800;
            } else if (dayValue != null && dayValue == 0) {
                des = "正常" + day + "天";
                color = R.color.c409dfe;
            } else if (dayValue != null && dayValue > 0) {
                des = "提前" + day + "天";
                color = R.color.c00C49D;
            }
            // Same status colour table as the sent card.
            int statusColor = R.color.c333333;
            if (status.equals("待审批") || status.equals("待确认") || status.equals("待调整")) {
                statusColor = R.color.cFFA800;
            } else if (status.equals("变更生效")) {
                statusColor = R.color.c00C49D;
            } else if (status.equals("变更拒绝")) {
                statusColor = R.color.cFF5050;
            }
            ((ChatViewHolder.ChatChangeViewHolder) holder).mTvName.setTextColor(act.getResources().getColor(R.color.c333333));
            ((ChatViewHolder.ChatChangeViewHolder) holder).mTvName.setText(reason);
            ((ChatViewHolder.ChatChangeViewHolder) holder).mTvType.setTextColor(act.getResources().getColor(statusColor));
            ((ChatViewHolder.ChatChangeViewHolder) holder).mTvType.setText(status);
            ((ChatViewHolder.ChatChangeViewHolder) holder).mTvContent.setTextColor(act.getResources().getColor(R.color.c333333));
            ((ChatViewHolder.ChatChangeViewHolder) holder).mTvContent.setText(content);
            ((ChatViewHolder.ChatChangeViewHolder) holder).mTvImpactHead.setText("工期影响：");
            ((ChatViewHolder.ChatChangeViewHolder) holder).mTvImpactHead.setTextColor(act.getResources().getColor(R.color.c666666));
            ((ChatViewHolder.ChatChangeViewHolder) holder).mTvImpactContent.setTextColor(act.getResources().getColor(color));
            ((ChatViewHolder.ChatChangeViewHolder) holder).mTvImpactContent.setText(des);
            // The approver line is shown only for 待审批 with a known approver.
            if (status.equals("待审批") && !person.equals("")) {
                ((ChatViewHolder.ChatChangeViewHolder) holder).mTvPerson.setVisibility(VISIBLE);
                ((ChatViewHolder.ChatChangeViewHolder) holder).mTvPerson.setText("当前审批人 ：" + person);
            } else {
                ((ChatViewHolder.ChatChangeViewHolder) holder).mTvPerson.setVisibility(GONE);
            }
            // This menu is also attached without checking the session type.
            setOnLongClickListener(((ChatViewHolder.ChatChangeViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());

        } else if (holder instanceof ChatViewHolder.ReceiveQuestViewHolder) { //收到的问题消息提醒
            // Received issue cards start with the sender's avatar, name and tick box, then parse
            // the issue fields.
            Glide.with(act).load(mData.get(position).getAvatar()).apply(mOptionsAvatar).into(((ChatViewHolder.ReceiveQuestViewHolder) holder).mImageAvatar);
            ((ChatViewHolder.ReceiveQuestViewHolder) holder).mName.setText(mData.get(position).getName());
            showMultipleChoices(((ChatViewHolder.ReceiveQuestViewHolder) holder).mImageChoose, true, mData.get(position).getMessage());
            // Issue content is nested under "params" and read with plain getString. Unlike
            // getStrVal, that throws on a missing key.
            JSONObject object = null;
            String code = "", content = "", status = "", problem_status = "", calljoinStatus = "", deadline = "", task_date = "", user_day = "";
            Boolean isCopy = false;
            // content, status, problem_status, notice_status, deadline and code are required in
            // that order. The first missing one aborts the rest of the parse and leaves later
            // fields at their defaults. task_date and created_at each have their own try, so their
            // absence alone does not stop parsing.
            try {
                object = new JSONObject(mData.get(position).getContent()).getJSONObject("params");
                content = object.getString("content");
                status = object.getString("status");
                problem_status = object.getString("problem_status");
                calljoinStatus = object.getString("notice_status");
                deadline = object.getString("deadline");
                try {
                    task_date = object.getString("task_date");
                } catch (Exception e) {
                    task_date = "";
                }
                // The trim happens in a separate try from the read, so a too-short value survives
                // unchanged instead of being emptied.
                try {
                    // Drops the last 8 characters, so a 19-character date-time keeps its first 11.
                    // A value shorter than 8 throws in substring and is kept as it was. That is
                    // how the text "null", which getString returns for a JSON null, reaches the
                    // check further down.
                    task_date = task_date.substring(0, task_date.length() - 8);
                } catch (Exception e) {
                    //过短时保留原值
                }
                code = object.getString("code");
                try {
                    user_day = object.getString("created_at");
                } catch (Exception e) {
                    user_day = "";
                }
                // The same separate-try pattern for created_at.
                try {
                    // Drops the last 3 characters, so a 19-character timestamp keeps 16; shorter
                    // values are kept unchanged.
                    user_day = user_day.substring(0, user_day.length() - 3);
                } catch (Exception e) {
                    //过短时保留原值
                }
                JSONArray jsonArray = object.getJSONArray("todo");
                for (int p = 0; p < jsonArray.length(); p++) {
                    String value = jsonArray.getString(p);
                    if (value.equals("COPY")) {
                        isCopy = true;
                    }
                }
            } catch (JSONException e) {
            }
            ((ChatViewHolder.ReceiveQuestViewHolder) holder).mTv_name.setText(content);
            // The status label text and colour start from these defaults before the codes are
            // examined.
            String str_type = "";
            int color = Color.parseColor("#FFA500");
            String date = "";
            int date_color = Color.parseColor("#FFA200");
            // Only status "2" gives a label. problem_status 1 or 4 shows 待处理 (to handle), 2 shows
            // 待确认 (to confirm) and 3 shows 已完成 (done) in grey. Anything else shows no label in
            // grey. The 处理期限 prefix is added only for the two open states.
            if (status.equals("2")) {
                if (problem_status.equals("1") || problem_status.equals("4")) {
                    str_type = "待处理";
                    date = "处理期限   ";
                } else if (problem_status.equals("2")) {
                    str_type = "待确认";
                    date = "处理期限   ";
                } else if (problem_status.equals("3")) {
                    str_type = "已完成";
                    color = Color.parseColor("#666666");
                } else {
                    color = Color.parseColor("#666666");
                }
            } else {
                color = Color.parseColor("#666666");
            }
            ((ChatViewHolder.ReceiveQuestViewHolder) holder).mTv_type.setText(str_type);
            ((ChatViewHolder.ReceiveQuestViewHolder) holder).mTv_type.setTextColor(color);
            ((ChatViewHolder.ReceiveQuestViewHolder) holder).mTv_time.setText(date + user_day);
            // The warning icon follows notice_status "1" only.
            if (calljoinStatus.equals("1")) {
                ((ChatViewHolder.ReceiveQuestViewHolder) holder).mImage_warning.setVisibility(VISIBLE);
            } else {
                ((ChatViewHolder.ReceiveQuestViewHolder) holder).mImage_warning.setVisibility(GONE);
            }
            // The countdown text starts empty, which is what a hidden countdown keeps.
            String day_content = "";
            // The countdown is hidden when either code is "3". Otherwise the current time,
            // formatted as yyyy-MM-dd HH:mm:ss, is passed with the deadline to Util.getGapCount
            // and Util.getTimeCompareSize.
            if (status.equals("3") || problem_status.equals("3")) {
                ((ChatViewHolder.ReceiveQuestViewHolder) holder).mTv_day.setVisibility(GONE);
            } else {
                ((ChatViewHolder.ReceiveQuestViewHolder) holder).mTv_day.setVisibility(VISIBLE);
                // The formatter output is used only as the "now" argument for the two Util calls,
                // so its pattern must match what those helpers parse.
                SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                int day = Util.getGapCount(deadline, sdfTime.format(new Date()));
                int compare = Util.getTimeCompareSize(deadline, sdfTime.format(new Date()));
                // A compare result of 1 shows the days left and 2 says today is the deadline. Any
                // other result shows the overdue days in red (#FF5050).
                if (compare == 1) {
                    day_content = "今天距离问题处理期限还有" + day + "天";
                } else if (compare == 2) {
                    day_content = "今天是截止日";
                } else {
                    day_content = "已逾期" + day + "天";
                    date_color = Color.parseColor("#FF5050");
                }
            }
            ((ChatViewHolder.ReceiveQuestViewHolder) holder).mTv_day.setText(day_content);
            ((ChatViewHolder.ReceiveQuestViewHolder) holder).mTv_day.setTextColor(date_color);
            // The source tag appears only when a trimmed task date exists; both empty and the
            // literal "null" hide it.
            if (task_date.equals("null") || task_date.equals("")) {
                ((ChatViewHolder.ReceiveQuestViewHolder) holder).mTv_tag.setVisibility(GONE);
            } else {
                String tag = "该问题提报来自：" + task_date + "施工日志";
                ((ChatViewHolder.ReceiveQuestViewHolder) holder).mTv_tag.setVisibility(VISIBLE);
                ((ChatViewHolder.ReceiveQuestViewHolder) holder).mTv_tag.setText(tag);
            }
            // The code is captured for the click below, which opens the issue through
            // ChatListActivity.TaskAuth with the project id and the "问题提报" kind.
            String finalCode = code;
            ((ChatViewHolder.ReceiveQuestViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatListActivity) act).TaskAuth(global_project_id, finalCode, "问题提报");
                }
            });
            // Issue cards get the delete, quote and multi-select menu whatever the session type.
            setOnLongClickListener(((ChatViewHolder.ReceiveQuestViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());

        } else if (holder instanceof ChatViewHolder.ChatSendQuestViewHolder) { //发送出去的问题消息提醒
            // Sent issue cards repeat the received card's parsing and display, minus the sender
            // name.
            Glide.with(act).load(selfAvatar).apply(mOptionsAvatar).into(((ChatViewHolder.ChatSendQuestViewHolder) holder).mImageAvatar);
            showMultipleChoices(((ChatViewHolder.ChatSendQuestViewHolder) holder).mImageChoose, false, mData.get(position).getMessage());
            // The same required-then-optional read order: a missing required key stops the parse,
            // and a missing task_date or created_at does not.
            JSONObject object = null;
            String code = "", content = "", status = "", problem_status = "", calljoinStatus = "", deadline = "", task_date = "", user_day = "";
            Boolean isCopy = false;
            try {
                object = new JSONObject(mData.get(position).getContent()).getJSONObject("params");
                content = object.getString("content");
                status = object.getString("status");
                problem_status = object.getString("problem_status");
                calljoinStatus = object.getString("notice_status");
                deadline = object.getString("deadline");
                try {
                    task_date = object.getString("task_date");
                } catch (Exception e) {
                    task_date = "";
                }
                try {
                    task_date = task_date.substring(0, task_date.length() - 8);
                } catch (Exception e) {
                    //过短时保留原值
                }
                code = object.getString("code");
                try {
                    user_day = object.getString("created_at");
                } catch (Exception e) {
                    user_day = "";
                }
                try {
                    user_day = user_day.substring(0, user_day.length() - 3);
                } catch (Exception e) {
                    //过短时保留原值
                }
                JSONArray jsonArray = object.getJSONArray("todo");
                for (int p = 0; p < jsonArray.length(); p++) {
                    String value = jsonArray.getString(p);
                    if (value.equals("COPY")) {
                        isCopy = true;
                    }
                }
            } catch (JSONException e) {
            }
            ((ChatViewHolder.ChatSendQuestViewHolder) holder).mTv_name.setText(content);
            // The label rules match the received issue card: only status "2" gets a label, and
            // only open states get the 处理期限 prefix.
            String str_type = "";
            int color = Color.parseColor("#FFA500");
            String date = "";
            int date_color = Color.parseColor("#FFA200");
            // problem_status 1 and 4 share the 待处理 label.
            if (status.equals("2")) {
                if (problem_status.equals("1") || problem_status.equals("4")) {
                    str_type = "待处理";
                    date = "处理期限   ";
                } else if (problem_status.equals("2")) {
                    str_type = "待确认";
                    date = "处理期限   ";
                } else if (problem_status.equals("3")) {
                    str_type = "已完成";
                    color = Color.parseColor("#666666");
                } else {
                    color = Color.parseColor("#666666");
                }
            } else {
                color = Color.parseColor("#666666");
            }
            ((ChatViewHolder.ChatSendQuestViewHolder) holder).mTv_type.setText(str_type);
            ((ChatViewHolder.ChatSendQuestViewHolder) holder).mTv_type.setTextColor(color);
            ((ChatViewHolder.ChatSendQuestViewHolder) holder).mTv_time.setText(date + user_day);
            // The warning icon shows for notice_status "1".
            if (calljoinStatus.equals("1")) {
                ((ChatViewHolder.ChatSendQuestViewHolder) holder).mImage_warning.setVisibility(VISIBLE);
            } else {
                ((ChatViewHolder.ChatSendQuestViewHolder) holder).mImage_warning.setVisibility(GONE);
            }
            String day_content = "";
            // The countdown is hidden for either code "3"; otherwise it is computed against the
            // current time as in the received card.
            if (status.equals("3") || problem_status.equals("3")) {
                ((ChatViewHolder.ChatSendQuestViewHolder) holder).mTv_day.setVisibility(GONE);
            } else {
                ((ChatViewHolder.ChatSendQuestViewHolder) holder).mTv_day.setVisibility(VISIBLE);
                SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                int day = Util.getGapCount(deadline, sdfTime.format(new Date()));
                int compare = Util.getTimeCompareSize(deadline, sdfTime.format(new Date()));
                if (compare == 1) {
                    day_content = "今天距离问题处理期限还有" + day + "天";
                } else if (compare == 2) {
                    day_content = "今天是截止日";
                } else {
                    day_content = "已逾期" + day + "天";
                    date_color = Color.parseColor("#FF5050");
                }
            }
            ((ChatViewHolder.ChatSendQuestViewHolder) holder).mTv_day.setText(day_content);
            ((ChatViewHolder.ChatSendQuestViewHolder) holder).mTv_day.setTextColor(date_color);
            // The tag is shown only for a real trimmed task date, not for empty or "null".
            if (task_date.equals("null") || task_date.equals("")) {
                ((ChatViewHolder.ChatSendQuestViewHolder) holder).mTv_tag.setVisibility(GONE);
            } else {
                String tag = "该问题提报来自：" + task_date + "施工日志";
                ((ChatViewHolder.ChatSendQuestViewHolder) holder).mTv_tag.setVisibility(VISIBLE);
                ((ChatViewHolder.ChatSendQuestViewHolder) holder).mTv_tag.setText(tag);
            }
            // The code is captured for TaskAuth with the "问题提报" kind.
            String finalCode = code;
            ((ChatViewHolder.ChatSendQuestViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatListActivity) act).TaskAuth(global_project_id, finalCode, "问题提报");
                }
            });
            setOnLongClickListener(((ChatViewHolder.ChatSendQuestViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());

        } else if (holder instanceof ChatViewHolder.ReceiveRectificViewHolder) {//收到的整改消息提醒
            // Received rectification cards share the issue card's field layout but use
            // rectification wording and never show the tag line.
            Glide.with(act).load(mData.get(position).getAvatar()).apply(mOptionsAvatar).into(((ChatViewHolder.ReceiveRectificViewHolder) holder).mImageAvatar);
            ((ChatViewHolder.ReceiveRectificViewHolder) holder).mName.setText(mData.get(position).getName());
            showMultipleChoices(((ChatViewHolder.ReceiveRectificViewHolder) holder).mImageChoose, true, mData.get(position).getMessage());
            // The same params object and the same required keys as the issue cards.
            JSONObject object = null;
            String code = "", content = "", status = "", problem_status = "", calljoinStatus = "", deadline = "", task_date = "", user_day = "";
            Boolean isCopy = false;
            try {
                object = new JSONObject(mData.get(position).getContent()).getJSONObject("params");
                content = object.getString("content");
                status = object.getString("status");
                problem_status = object.getString("problem_status");
                calljoinStatus = object.getString("notice_status");
                deadline = object.getString("deadline");
                // Unlike the issue cards, reading and trimming task_date share one try. A missing
                // or too-short value becomes empty instead of being kept, and the tag line is
                // hidden below regardless.
                try {
                    task_date = object.getString("task_date");
                    // The same 8-character trim as the issue cards; a 19-character value keeps its
                    // first 11.
                    task_date = task_date.substring(0, task_date.length() - 8);
                } catch (Exception e) {
                    task_date = "";
                }
                code = object.getString("code");
                try {
                    user_day = object.getString("created_at");
                } catch (Exception e) {
                    user_day = "";
                }
                // Only created_at keeps the issue cards' separate-try rule, so a short value stays
                // as it was.
                try {
                    user_day = user_day.substring(0, user_day.length() - 3);
                } catch (Exception e) {
                    //过短时保留原值
                }
                JSONArray jsonArray = object.getJSONArray("todo");
                for (int p = 0; p < jsonArray.length(); p++) {
                    String value = jsonArray.getString(p);
                    if (value.equals("COPY")) {
                        isCopy = true;
                    }
                }
            } catch (JSONException e) {
            }
            ((ChatViewHolder.ReceiveRectificViewHolder) holder).mTv_name.setText(content);
            // The status label and colour defaults, overridden by the code checks below.
            String str_type = "";
            int color = Color.parseColor("#FFA500");
            String date = "";
            int date_color = Color.parseColor("#FFA200");
            // For status "2": problem_status 1 or 4 shows 待整改 (to rectify), 2 shows 待销项 (to close)
            // and 3 shows 已销项 (closed) in grey. The 整改期限 prefix is added only for the two open
            // states.
            if (status.equals("2")) {
                if (problem_status.equals("1") || problem_status.equals("4")) {
                    str_type = "待整改";
                    date = "整改期限   ";
                } else if (problem_status.equals("2")) {
                    str_type = "待销项";
                    date = "整改期限   ";
                } else if (problem_status.equals("3")) {
                    str_type = "已销项";
                    color = Color.parseColor("#666666");
                } else {
                    color = Color.parseColor("#666666");
                }
            } else {
                color = Color.parseColor("#666666");
            }
            ((ChatViewHolder.ReceiveRectificViewHolder) holder).mTv_type.setText(str_type);
            ((ChatViewHolder.ReceiveRectificViewHolder) holder).mTv_type.setTextColor(color);
            ((ChatViewHolder.ReceiveRectificViewHolder) holder).mTv_time.setText(date + user_day);
            if (calljoinStatus.equals("1")) {
                ((ChatViewHolder.ReceiveRectificViewHolder) holder).mImage_warning.setVisibility(VISIBLE);
            } else {
                ((ChatViewHolder.ReceiveRectificViewHolder) holder).mImage_warning.setVisibility(GONE);
            }
            String day_content = "";
            // The same countdown rule as the issue cards, with rectification wording for the
            // days-left message.
            if (status.equals("3") || problem_status.equals("3")) {
                ((ChatViewHolder.ReceiveRectificViewHolder) holder).mTv_day.setVisibility(GONE);
            } else {
                ((ChatViewHolder.ReceiveRectificViewHolder) holder).mTv_day.setVisibility(VISIBLE);
                SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                int day = Util.getGapCount(deadline, sdfTime.format(new Date()));
                int compare = Util.getTimeCompareSize(deadline, sdfTime.format(new Date()));
                if (compare == 1) {
                    // Result 1 gives the remaining days, 2 the deadline-today text, and anything
                    // else red overdue days.
                    day_content = "今天距离销项整改期限还有" + day + "天";
                } else if (compare == 2) {
                    day_content = "今天是截止日";
                } else {
                    day_content = "已逾期" + day + "天";
                    date_color = Color.parseColor("#FF5050");
                }
            }
            ((ChatViewHolder.ReceiveRectificViewHolder) holder).mTv_day.setText(day_content);
            ((ChatViewHolder.ReceiveRectificViewHolder) holder).mTv_day.setTextColor(date_color);
            ((ChatViewHolder.ReceiveRectificViewHolder) holder).mTv_tag.setVisibility(GONE);
            // The code is captured for TaskAuth with the "销项整改" kind.
            String finalCode = code;
            ((ChatViewHolder.ReceiveRectificViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatListActivity) act).TaskAuth(global_project_id, finalCode, "销项整改");
                }
            });
            // Rectification cards offer delete, quote and multi-select whatever the session type.
            setOnLongClickListener(((ChatViewHolder.ReceiveRectificViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());

        } else if (holder instanceof ChatViewHolder.ChatSendRectificViewHolder) {//发送出去的整改消息提醒
            // Sent rectification cards repeat the received one without the sender name.
            Glide.with(act).load(selfAvatar).apply(mOptionsAvatar).into(((ChatViewHolder.ChatSendRectificViewHolder) holder).mImageAvatar);
            showMultipleChoices(((ChatViewHolder.ChatSendRectificViewHolder) holder).mImageChoose, false, mData.get(position).getMessage());
            JSONObject object = null;
            String code = "", content = "", status = "", problem_status = "", calljoinStatus = "", deadline = "", task_date = "", user_day = "";
            Boolean isCopy = false;
            try {
                object = new JSONObject(mData.get(position).getContent()).getJSONObject("params");
                content = object.getString("content");
                status = object.getString("status");
                problem_status = object.getString("problem_status");
                calljoinStatus = object.getString("notice_status");
                deadline = object.getString("deadline");
                // One try covers both the read and the 8-character trim, so a short or missing
                // task_date becomes empty.
                try {
                    task_date = object.getString("task_date");
                    task_date = task_date.substring(0, task_date.length() - 8);
                } catch (Exception e) {
                    task_date = "";
                }
                code = object.getString("code");
                try {
                    user_day = object.getString("created_at");
                } catch (Exception e) {
                    user_day = "";
                }
                try {
                    user_day = user_day.substring(0, user_day.length() - 3);
                } catch (Exception e) {
                    //过短时保留原值
                }
                JSONArray jsonArray = object.getJSONArray("todo");
                for (int p = 0; p < jsonArray.length(); p++) {
                    String value = jsonArray.getString(p);
                    if (value.equals("COPY")) {
                        isCopy = true;
                    }
                }
            } catch (JSONException e) {
            }
            ((ChatViewHolder.ChatSendRectificViewHolder) holder).mTv_name.setText(content);
            String str_type = "";
            int color = Color.parseColor("#FFA500");
            String date = "";
            int date_color = Color.parseColor("#FFA200");
            // The same label mapping as the received rectification card.
            if (status.equals("2")) {
                if (problem_status.equals("1") || problem_status.equals("4")) {
                    str_type = "待整改";
                    date = "整改期限   ";
                } else if (problem_status.equals("2")) {
                    str_type = "待销项";
                    date = "整改期限   ";
                } else if (problem_status.equals("3")) {
                    str_type = "已销项";
                    color = Color.parseColor("#666666");
                } else {
                    color = Color.parseColor("#666666");
                }
            } else {
                color = Color.parseColor("#666666");
            }
            ((ChatViewHolder.ChatSendRectificViewHolder) holder).mTv_type.setText(str_type);
            ((ChatViewHolder.ChatSendRectificViewHolder) holder).mTv_type.setTextColor(color);
            ((ChatViewHolder.ChatSendRectificViewHolder) holder).mTv_time.setText(date + user_day);
            if (calljoinStatus.equals("1")) {
                ((ChatViewHolder.ChatSendRectificViewHolder) holder).mImage_warning.setVisibility(VISIBLE);
            } else {
                ((ChatViewHolder.ChatSendRectificViewHolder) holder).mImage_warning.setVisibility(GONE);
            }
            String day_content = "";
            // The countdown is hidden when either code is "3".
            if (status.equals("3") || problem_status.equals("3")) {
                ((ChatViewHolder.ChatSendRectificViewHolder) holder).mTv_day.setVisibility(GONE);
            } else {
                ((ChatViewHolder.ChatSendRectificViewHolder) holder).mTv_day.setVisibility(VISIBLE);
                SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                int day = Util.getGapCount(deadline, sdfTime.format(new Date()));
                int compare = Util.getTimeCompareSize(deadline, sdfTime.format(new Date()));
                if (compare == 1) {
                    day_content = "今天距离销项整改期限还有" + day + "天";
                } else if (compare == 2) {
                    day_content = "今天是截止日";
                } else {
                    day_content = "已逾期" + day + "天";
                    date_color = Color.parseColor("#FF5050");
                }
            }
            ((ChatViewHolder.ChatSendRectificViewHolder) holder).mTv_day.setText(day_content);
            ((ChatViewHolder.ChatSendRectificViewHolder) holder).mTv_day.setTextColor(date_color);
            ((ChatViewHolder.ChatSendRectificViewHolder) holder).mTv_tag.setVisibility(GONE);
            String finalCode = code;
            ((ChatViewHolder.ChatSendRectificViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatListActivity) act).TaskAuth(global_project_id, finalCode, "销项整改");
                }
            });
            // The same three-entry menu as the received rectification card.
            setOnLongClickListener(((ChatViewHolder.ChatSendRectificViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());

        } else if (holder instanceof ChatViewHolder.ReceivePunishViewHolder) {//收到的受罚消息提醒
            // Received penalty cards add the sender's avatar and name.
            Glide.with(act).load(mData.get(position).getAvatar()).apply(mOptionsAvatar).into(((ChatViewHolder.ReceivePunishViewHolder) holder).mImageAvatar);
            ((ChatViewHolder.ReceivePunishViewHolder) holder).mName.setText(mData.get(position).getName());
            showMultipleChoices(((ChatViewHolder.ReceivePunishViewHolder) holder).mImageChoose, true, mData.get(position).getMessage());

            // Penalty fields sit under "params" and are read with Utils_Json.getStrVal; a parse
            // failure leaves every field empty.
            JSONObject object = null;
            String id = "", amount = "", status = "", name = "", date = "";
            try {
                object = new JSONObject(mData.get(position).getContent()).getJSONObject("params");
                id = Utils_Json.getStrVal(object, "id");
                name = Utils_Json.getStrVal(object, "punish_name");
                status = Utils_Json.getStrVal(object, "status_name");
                date = Utils_Json.getStrVal(object, "date");
                amount = Utils_Json.getStrVal(object, "amount");

            } catch (JSONException e) {
            }
            // Only 未处理 (unhandled) gets the cFFA200 colour. 已处理 and every other status, including
            // empty, use c00C49D.
            int status_color;
            // Exact text match, so any other wording falls to the last branch.
            if (status.equals("未处理")) {
                status_color = R.color.cFFA200;
            } else if (status.equals("已处理")) {
                status_color = R.color.c00C49D;
            } else {
                status_color = R.color.c00C49D;
            }
            ((ChatViewHolder.ReceivePunishViewHolder) holder).mTvType.setText(status);
            ((ChatViewHolder.ReceivePunishViewHolder) holder).mTvType.setTextColor(act.getResources().getColor(status_color));
            ((ChatViewHolder.ReceivePunishViewHolder) holder).mTvName.setTextColor(act.getResources().getColor(R.color.c333333));
            ((ChatViewHolder.ReceivePunishViewHolder) holder).mTvPrice.setTextColor(act.getResources().getColor(R.color.c666666));
            ((ChatViewHolder.ReceivePunishViewHolder) holder).mTvDate.setTextColor(act.getResources().getColor(R.color.c666666));

            ((ChatViewHolder.ReceivePunishViewHolder) holder).mTvName.setText(name);
            ((ChatViewHolder.ReceivePunishViewHolder) holder).mTvPrice.setText("处罚金额：" + amount);
            ((ChatViewHolder.ReceivePunishViewHolder) holder).mTvDate.setText("违规日期：" + date);

            // The record id is captured for the tap below.
            String finalId = id;
            ((ChatViewHolder.ReceivePunishViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping opens penalizeDetailsActivity with the record id under "item_id"; an
                    // unparsed record passes an empty id.
                    Intent intent = new Intent(act, penalizeDetailsActivity.class);
                    intent.putExtra("item_id", finalId);
                    act.startActivity(intent);
                }
            });
            // Penalty cards offer delete, quote and multi-select whatever the session type.
            setOnLongClickListener(((ChatViewHolder.ReceivePunishViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());

        } else if (holder instanceof ChatViewHolder.ChatSendPunishViewHolder) {//发送出去的受罚消息提醒
            // Sent penalty cards show the user's avatar and no sender name; the rest matches the
            // received card.
            Glide.with(act).load(selfAvatar).apply(mOptionsAvatar).into(((ChatViewHolder.ChatSendPunishViewHolder) holder).mImageAvatar);
            showMultipleChoices(((ChatViewHolder.ChatSendPunishViewHolder) holder).mImageChoose, false, mData.get(position).getMessage());
            JSONObject object = null;
            String id = "", amount = "", status = "", name = "", date = "";
            try {
                object = new JSONObject(mData.get(position).getContent()).getJSONObject("params");
                id = Utils_Json.getStrVal(object, "id");
                name = Utils_Json.getStrVal(object, "punish_name");
                status = Utils_Json.getStrVal(object, "status_name");
                date = Utils_Json.getStrVal(object, "date");
                amount = Utils_Json.getStrVal(object, "amount");

            } catch (JSONException e) {
            }
            // The same colour rule: only 未处理 differs.
            int status_color;
            if (status.equals("未处理")) {
                status_color = R.color.cFFA200;
            } else if (status.equals("已处理")) {
                status_color = R.color.c00C49D;
            } else {
                status_color = R.color.c00C49D;
            }
            ((ChatViewHolder.ChatSendPunishViewHolder) holder).mTvType.setText(status);
            ((ChatViewHolder.ChatSendPunishViewHolder) holder).mTvType.setTextColor(act.getResources().getColor(status_color));
            ((ChatViewHolder.ChatSendPunishViewHolder) holder).mTvName.setTextColor(act.getResources().getColor(R.color.c333333));
            ((ChatViewHolder.ChatSendPunishViewHolder) holder).mTvPrice.setTextColor(act.getResources().getColor(R.color.c666666));
            ((ChatViewHolder.ChatSendPunishViewHolder) holder).mTvDate.setTextColor(act.getResources().getColor(R.color.c666666));

            ((ChatViewHolder.ChatSendPunishViewHolder) holder).mTvName.setText(name);
            ((ChatViewHolder.ChatSendPunishViewHolder) holder).mTvPrice.setText("处罚金额：" + amount);
            ((ChatViewHolder.ChatSendPunishViewHolder) holder).mTvDate.setText("违规日期：" + date);

            // Tapping opens the same penalty details screen with "item_id".
            String finalId = id;
            ((ChatViewHolder.ChatSendPunishViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(act, penalizeDetailsActivity.class);
                    intent.putExtra("item_id", finalId);
                    act.startActivity(intent);
                }
            });
            // The same menu as the received penalty card.
            setOnLongClickListener(((ChatViewHolder.ChatSendPunishViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
        } else if (holder instanceof ChatViewHolder.ReceiveMaterialViewHolder) {//收到的送审材料消息提醒

            // Received material cards add the sender's avatar and name.
            Glide.with(act).load(mData.get(position).getAvatar()).apply(mOptionsAvatar).into(((ChatViewHolder.ReceiveMaterialViewHolder) holder).mImageAvatar);
            ((ChatViewHolder.ReceiveMaterialViewHolder) holder).mName.setText(mData.get(position).getName());
            showMultipleChoices(((ChatViewHolder.ReceiveMaterialViewHolder) holder).mImageChoose, true, mData.get(position).getMessage());

            // Material fields sit under "params" and are read with plain getString, which throws
            // on a missing key.
            JSONObject object = null;
            String name = "", status = "", supply = "", code = "";
            // version defaults to 1 and is read last. A missing key or a non-numeric value, caught
            // as NumberFormatException, keeps 1 while the earlier fields stay set.
            int version = 1;
            try {
                object = new JSONObject(mData.get(position).getContent()).getJSONObject("params");
                name = object.getString("name");
                status = object.getString("status");
                supply = object.getString("supply_mode");
                code = object.getString("code");
                // getString hands back numbers as text, so parseInt works whether version was sent
                // as a number or a string.
                version = Integer.parseInt(object.getString("version"));
            } catch (JSONException | NumberFormatException e) {

            }
            ((ChatViewHolder.ReceiveMaterialViewHolder) holder).mNameTv.setText(name);
            ((ChatViewHolder.ReceiveMaterialViewHolder) holder).mTypeTv.setTextColor(Color.parseColor(status.equals("已到验") ? "#00E8C8" : "#FCB625"));
            ((ChatViewHolder.ReceiveMaterialViewHolder) holder).mTypeTv.setText(status);
            ((ChatViewHolder.ReceiveMaterialViewHolder) holder).mContentTv.setText(supply);
            // The code and version are captured for CheckAuth with the "材料单据" kind.
            String finalCode = code;
            int finalVersion = version;
            ((ChatViewHolder.ReceiveMaterialViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatListActivity) act).CheckAuth(global_project_id, finalCode, "材料单据", finalVersion);
                }
            });
            // Material cards offer the three-entry menu whatever the session type.
            setOnLongClickListener(((ChatViewHolder.ReceiveMaterialViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
        } else if (holder instanceof ChatViewHolder.ChatSendMaterialViewHolder) {//发送出去的送审材料提醒布局

            // Sent material cards use the user's avatar; parsing and display match the received
            // card.
            Glide.with(act).load(selfAvatar).apply(mOptionsAvatar).into(((ChatViewHolder.ChatSendMaterialViewHolder) holder).mImageAvatar);
            showMultipleChoices(((ChatViewHolder.ChatSendMaterialViewHolder) holder).mImageChoose, false, mData.get(position).getMessage());
            JSONObject object = null;
            String name = "", status = "", supply = "", code = "";
            int version = 1;
            try {
                object = new JSONObject(mData.get(position).getContent()).getJSONObject("params");
                name = object.getString("name");
                status = object.getString("status");
                supply = object.getString("supply_mode");
                code = object.getString("code");
                // Parsed last, so a bad version does not blank name, status, supply mode or code.
                version = Integer.parseInt(object.getString("version"));
            } catch (JSONException | NumberFormatException e) {

            }
            ((ChatViewHolder.ChatSendMaterialViewHolder) holder).mNameTv.setText(name);
            ((ChatViewHolder.ChatSendMaterialViewHolder) holder).mTypeTv.setTextColor(Color.parseColor(status.equals("已到验") ? "#00E8C8" : "#FCB625"));
            ((ChatViewHolder.ChatSendMaterialViewHolder) holder).mTypeTv.setText(status);
            ((ChatViewHolder.ChatSendMaterialViewHolder) holder).mContentTv.setText(supply);
            // Tapping calls CheckAuth with the code, "材料单据" and the parsed version.
            String finalCode = code;
            int finalVersion = version;
            ((ChatViewHolder.ChatSendMaterialViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatListActivity) act).CheckAuth(global_project_id, finalCode, "材料单据", finalVersion);
                }
            });
            setOnLongClickListener(((ChatViewHolder.ChatSendMaterialViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());

        } else if (holder instanceof ChatViewHolder.SendBriefViewHolder) {//发出的交底记录单消息布局
            // Sent brief-record cards show a fixed 交底记录单 title and the record's name.
            Glide.with(act).load(selfAvatar).apply(mOptionsAvatar).into(((ChatViewHolder.SendBriefViewHolder) holder).mImageAvatar);
            showMultipleChoices(((ChatViewHolder.SendBriefViewHolder) holder).mImageChoose, false, mData.get(position).getMessage());
            JSONObject object = null;
            // A parse failure leaves object null, and the four fields below are then read from
            // that null through Utils_Json.getStrVal.
            try {
                object = new JSONObject(mData.get(position).getContent()).getJSONObject("params");
            } catch (JSONException e) {

            }
            // The getStrVal results are used with isEmpty, so they must be non-null strings.
            String call_user = Utils_Json.getStrVal(object, "call_user");
            String id = Utils_Json.getStrVal(object, "id");
            String in_user = Utils_Json.getStrVal(object, "in_user");
            String name = Utils_Json.getStrVal(object, "name");
            ((ChatViewHolder.SendBriefViewHolder) holder).mTitleTv.setText("交底记录单");
            ((ChatViewHolder.SendBriefViewHolder) holder).mNameTv.setText(name);
            // The participant (参与人) and notified (知会人) lines each appear only when their text is
            // non-empty.
            if (in_user.isEmpty()) {
                ((ChatViewHolder.SendBriefViewHolder) holder).mInUserTv.setVisibility(GONE);
            } else {
                ((ChatViewHolder.SendBriefViewHolder) holder).mInUserTv.setVisibility(VISIBLE);
                ((ChatViewHolder.SendBriefViewHolder) holder).mInUserTv.setText("参与人 " + in_user);
            }
            // The notified line follows the same empty-means-hidden rule. A tap on the card passes
            // the record id to ChatListActivity.postBriefAuth.
            if (call_user.isEmpty()) {
                ((ChatViewHolder.SendBriefViewHolder) holder).mCallUserTv.setVisibility(GONE);
            } else {
                ((ChatViewHolder.SendBriefViewHolder) holder).mCallUserTv.setVisibility(VISIBLE);
                ((ChatViewHolder.SendBriefViewHolder) holder).mCallUserTv.setText("知会人 " + call_user);
            }
            ((ChatViewHolder.SendBriefViewHolder) holder).mLinear.setOnClickListener(v -> {
                ((ChatListActivity) act).postBriefAuth(id);
            });
            // Brief cards offer delete, quote and multi-select whatever the session type.
            setOnLongClickListener(((ChatViewHolder.SendBriefViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
        } else if (holder instanceof ChatViewHolder.ReceiveBriefViewHolder) {//收到的交底记录单消息提醒
            // Received brief cards write the sender's name into mNameTv and the record name into
            // mContentTv. The sent card uses mNameTv for the record name instead.
            Glide.with(act).load(mData.get(position).getAvatar()).apply(mOptionsAvatar).into(((ChatViewHolder.ReceiveBriefViewHolder) holder).mImageAvatar);
            ((ChatViewHolder.ReceiveBriefViewHolder) holder).mNameTv.setText(mData.get(position).getName());
            showMultipleChoices(((ChatViewHolder.ReceiveBriefViewHolder) holder).mImageChoose, true, mData.get(position).getMessage());

            JSONObject object = null;
            // As in the sent card, a parse failure leaves object null before the getStrVal reads.
            try {
                object = new JSONObject(mData.get(position).getContent()).getJSONObject("params");
            } catch (JSONException e) {

            }
            // The same four fields as the sent card, read from params.
            String call_user = Utils_Json.getStrVal(object, "call_user");
            String id = Utils_Json.getStrVal(object, "id");
            String in_user = Utils_Json.getStrVal(object, "in_user");
            String name = Utils_Json.getStrVal(object, "name");
            ((ChatViewHolder.ReceiveBriefViewHolder) holder).mTitleTv.setText("交底记录单");
            ((ChatViewHolder.ReceiveBriefViewHolder) holder).mContentTv.setText(name);
            if (in_user.isEmpty()) {
                ((ChatViewHolder.ReceiveBriefViewHolder) holder).mInUserTv.setVisibility(GONE);
            } else {
                ((ChatViewHolder.ReceiveBriefViewHolder) holder).mInUserTv.setVisibility(VISIBLE);
                ((ChatViewHolder.ReceiveBriefViewHolder) holder).mInUserTv.setText("参与人 " + in_user);
            }
            if (call_user.isEmpty()) {
                ((ChatViewHolder.ReceiveBriefViewHolder) holder).mCallUserTv.setVisibility(GONE);
            } else {
                ((ChatViewHolder.ReceiveBriefViewHolder) holder).mCallUserTv.setVisibility(VISIBLE);
                ((ChatViewHolder.ReceiveBriefViewHolder) holder).mCallUserTv.setText("知会人 " + call_user);
            }
            ((ChatViewHolder.ReceiveBriefViewHolder) holder).mLinear.setOnClickListener(v -> {
                ((ChatListActivity) act).postBriefAuth(id);
            });
            // The same three-entry menu as the sent brief card.
            setOnLongClickListener(((ChatViewHolder.ReceiveBriefViewHolder) holder).mLinear, new String[]{"删除", "引用", "多选"}, null, mData.get(holder.getAdapterPosition()).getMessage());
        } else if (holder instanceof ChatViewHolder.ReceiveQuoteViewHolder) {//收到的引用消息布局
            // Quote content keeps quote_type, the quoted sender's nickName and the reply text at
            // the top level, not under params. quote_type then decides what the small preview
            // shows.
            JSONObject object = null;
            // A missing quote_type leaves type empty, so none of the branches below runs and the
            // preview keeps its layout defaults.
            String type = "", nickname = "", content = "";
            try {
                object = new JSONObject(mData.get(position).getContent());
                type = object.getString("quote_type");
                nickname = object.getString("nickName");
                content = object.getString("content");
            } catch (JSONException e) {

            }
            // text receives whichever field the quote type names.
            String text = "";
            // Type 1 quotes text. The preview becomes nickname:text, is read back and run through
            // getSpanString, like message text.
            if (type.equals("1")) {
                text = Utils_Json.getStrVal(object, "text");
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).tx_quote_content.setText(nickname + ":" + text);
                // Reading the text back and spanning it afterwards gives the nickname prefix the
                // same treatment as the quoted words.
                String quoteText = ((ChatViewHolder.ReceiveQuoteViewHolder) holder).tx_quote_content.getText().toString();
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).tx_quote_content.setText(SpannableUtils.getSpanString(quoteText, act, (int) ((ChatViewHolder.ReceiveQuoteViewHolder) holder).tx_quote_content.getTextSize(), (int) ((ChatViewHolder.ReceiveQuoteViewHolder) holder).tx_quote_content.getTextSize()));


            } else if (type.equals("2")) {
                // Types 2 and 3 both load the quoted item's url as a preview image with Glide and
                // hide the voice-length group.
                text = Utils_Json.getStrVal(object, "url");
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).tx_quote_content.setText(nickname + ":");
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file.setVisibility(VISIBLE);
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).lin_quote_audio_time.setVisibility(GONE);
                Glide.with(act).load(text).into(((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file);
            } else if (type.equals("3")) {
                // Type 3 is handled the same way as type 2.
                text = Utils_Json.getStrVal(object, "url");
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).tx_quote_content.setText(nickname + ":");
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file.setVisibility(VISIBLE);
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).lin_quote_audio_time.setVisibility(GONE);
                Glide.with(act).load(text).into(((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file);
            } else if (type.equals("4")) {//音频
                // Type 4 shows the voice length followed by a double-quote mark; for example, 5
                // becomes 5". The preview image is hidden.
                text = Utils_Json.getStrVal(object, "voice");
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).tx_quote_content.setText(nickname + ":");
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).tx_quote_audio_time.setText(text + "\"");
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file.setVisibility(GONE);
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).lin_quote_audio_time.setVisibility(VISIBLE);

            } else if (type.equals("5")) {//工单，工序
                // Type 5 shows the quoted order text and puts the document drawable as the
                // preview's background rather than its image.
                text = Utils_Json.getStrVal(object, "order");
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).tx_quote_content.setText(nickname + ":" + text);
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file.setVisibility(VISIBLE);
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).lin_quote_audio_time.setVisibility(GONE);
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file.setBackgroundResource(R.drawable.quote_docu);
            } else if (type.equals("6")) {//文件信息
                // Type 6 shows the file name and picks an icon from file_name.
                text = Utils_Json.getStrVal(object, "file_name");
                String suffix = Utils_Json.getStrVal(object, "file_suffix");
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).tx_quote_content.setText(nickname + ":" + text);
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file.setVisibility(VISIBLE);
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).lin_quote_audio_time.setVisibility(GONE);
                // Util's Dwg, Excel, Ppt, Txt and zip checks are tried in that order, and the
                // first true one chooses the icon; anything else gets the generic icon.
                if (Util.Dwg(text)) {
                    (((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file).setImageResource(R.drawable.quotefile_dwg);
                } else if (Util.Excel(text)) {
                    (((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file).setImageResource(R.drawable.quotefile_excel);
                } else if (Util.Ppt(text)) {
                    (((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file).setImageResource(R.drawable.quotefile_ppt);
                } else if (Util.Txt(text)) {
                    (((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file).setImageResource(R.drawable.quotefile_text);
                } else if (Util.zip(text)) {
                    (((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file).setImageResource(R.drawable.quotefile_zip);
                } else {
                    (((ChatViewHolder.ReceiveQuoteViewHolder) holder).ima_quote_file).setImageResource(R.drawable.quotefile_other);
                }
            }
            ((ChatViewHolder.ReceiveQuoteViewHolder) holder).mTvContent.setText(SpannableUtils.getSpanString(content, act, (int) ((ChatViewHolder.ReceiveQuoteViewHolder) holder).mTvContent.getTextSize(), (int) ((ChatViewHolder.ReceiveQuoteViewHolder) holder).mTvContent.getTextSize()));
            // The reply text is highlighted for a search term the same way as plain text rows.
            if (mData.get(position).getGroundcontent() != null && !mData.get(position).getGroundcontent().isEmpty()) {
                SpannableString string = SpannableUtils.highlightKeyword(((ChatViewHolder.ReceiveQuoteViewHolder) holder).mTvContent.getText().toString(), mData.get(position).getGroundcontent(), Color.parseColor("#60409DFE"));//指定特殊颜色
                ((ChatViewHolder.ReceiveQuoteViewHolder) holder).mTvContent.setText(string);
            }
            // Received quote rows load the sender's avatar, set the name and get the avatar tap
            // listener at the end.
            Glide.with(act).load(mData.get(position).getAvatar()).apply(mOptionsAvatar).into(((ChatViewHolder.ReceiveQuoteViewHolder) holder).mImage);
            ((ChatViewHolder.ReceiveQuoteViewHolder) holder).mTvName.setText(mData.get(position).getName());
            showMultipleChoices(((ChatViewHolder.ReceiveQuoteViewHolder) holder).mImageChoose, true, mData.get(position).getMessage());
            // In session type "1" a received quote offers no 引用 (quote) entry, while session type
            // "2" does. Both include copy, which reads mTvContent.
            if (mData.get(position).getSessionType().equals("1")) {
                setOnLongClickListener(((ChatViewHolder.ReceiveQuoteViewHolder) holder).mRelative, new String[]{"复制", "删除", "多选"}, ((ChatViewHolder.ReceiveQuoteViewHolder) holder).mTvContent, mData.get(holder.getAdapterPosition()).getMessage());
            } else if (mData.get(position).getSessionType().equals("2")) {
                setOnLongClickListener(((ChatViewHolder.ReceiveQuoteViewHolder) holder).mRelative, new String[]{"复制", "删除", "引用", "多选"}, ((ChatViewHolder.ReceiveQuoteViewHolder) holder).mTvContent, mData.get(holder.getAdapterPosition()).getMessage());
            }
            setAvatarOnClickListener(((ChatViewHolder.ReceiveQuoteViewHolder) holder).mImage, mData.get(position).getSessionType(), mData.get(position).getPhone(), mData.get(position).getAccount());

        } else if (holder instanceof ChatViewHolder.SendQuoteViewHolder) {//发出的引用消息布局
            // The sent quote row parses the same top-level quote fields as the received one.
            JSONObject object = null;
            String type = "", nickname = "", content = "";
            try {
                object = new JSONObject(mData.get(position).getContent());
                type = object.getString("quote_type");
                nickname = object.getString("nickName");
                content = object.getString("content");
            } catch (JSONException e) {

            }
            String text = "";
            // Type 1 builds nickname:text and spans it as text.
            if (type.equals("1")) {
                text = Utils_Json.getStrVal(object, "text");
                ((ChatViewHolder.SendQuoteViewHolder) holder).tx_quote_content.setText(nickname + ":" + text);
                String quoteText = ((ChatViewHolder.SendQuoteViewHolder) holder).tx_quote_content.getText().toString();
                ((ChatViewHolder.SendQuoteViewHolder) holder).tx_quote_content.setText(SpannableUtils.getSpanString(quoteText, act, (int) ((ChatViewHolder.SendQuoteViewHolder) holder).tx_quote_content.getTextSize(), (int) ((ChatViewHolder.SendQuoteViewHolder) holder).tx_quote_content.getTextSize()));
            } else if (type.equals("2")) {
                // Types 2 and 3 load the quoted url as the preview image.
                text = Utils_Json.getStrVal(object, "url");
                ((ChatViewHolder.SendQuoteViewHolder) holder).tx_quote_content.setText(nickname + ":");
                ((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file.setVisibility(VISIBLE);
                ((ChatViewHolder.SendQuoteViewHolder) holder).lin_quote_audio_time.setVisibility(GONE);
                Glide.with(act).load(text).into(((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file);
            } else if (type.equals("3")) {
                text = Utils_Json.getStrVal(object, "url");
                ((ChatViewHolder.SendQuoteViewHolder) holder).tx_quote_content.setText(nickname + ":");
                ((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file.setVisibility(VISIBLE);
                ((ChatViewHolder.SendQuoteViewHolder) holder).lin_quote_audio_time.setVisibility(GONE);
                Glide.with(act).load(text).into(((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file);
            } else if (type.equals("4")) {//音频
                // Type 4 shows the quoted voice length with a trailing double-quote mark.
                text = Utils_Json.getStrVal(object, "voice");
                ((ChatViewHolder.SendQuoteViewHolder) holder).tx_quote_content.setText(nickname + ":");
                ((ChatViewHolder.SendQuoteViewHolder) holder).tx_quote_audio_time.setText(text + "\"");
                ((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file.setVisibility(GONE);
                ((ChatViewHolder.SendQuoteViewHolder) holder).lin_quote_audio_time.setVisibility(VISIBLE);
            } else if (type.equals("5")) {//工单，工序
                // Type 5 uses the document drawable as the preview background.
                text = Utils_Json.getStrVal(object, "order");
                ((ChatViewHolder.SendQuoteViewHolder) holder).tx_quote_content.setText(nickname + ":" + text);
                ((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file.setVisibility(VISIBLE);
                ((ChatViewHolder.SendQuoteViewHolder) holder).lin_quote_audio_time.setVisibility(GONE);
                ((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file.setBackgroundResource(R.drawable.quote_docu);
            } else if (type.equals("6")) {//文件信息
                // Type 6 picks the file icon from the file name.
                text = Utils_Json.getStrVal(object, "file_name");
                String suffix = Utils_Json.getStrVal(object, "file_suffix");
                ((ChatViewHolder.SendQuoteViewHolder) holder).tx_quote_content.setText(nickname + ":" + text);
                ((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file.setVisibility(VISIBLE);
                ((ChatViewHolder.SendQuoteViewHolder) holder).lin_quote_audio_time.setVisibility(GONE);
                // The icon checks run in the same order as the received quote row.
                if (Util.Dwg(text)) {
                    (((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file).setImageResource(R.drawable.quotefile_dwg);
                } else if (Util.Excel(text)) {
                    (((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file).setImageResource(R.drawable.quotefile_excel);
                } else if (Util.Ppt(text)) {
                    (((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file).setImageResource(R.drawable.quotefile_ppt);
                } else if (Util.Txt(text)) {
                    (((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file).setImageResource(R.drawable.quotefile_text);
                } else if (Util.zip(text)) {
                    (((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file).setImageResource(R.drawable.quotefile_zip);
                } else {
                    (((ChatViewHolder.SendQuoteViewHolder) holder).ima_quote_file).setImageResource(R.drawable.quotefile_other);
                }
            }
            ((ChatViewHolder.SendQuoteViewHolder) holder).mTvContent.setText(SpannableUtils.getSpanString(content, act, (int) ((ChatViewHolder.SendQuoteViewHolder) holder).mTvContent.getTextSize(), (int) ((ChatViewHolder.SendQuoteViewHolder) holder).mTvContent.getTextSize()));
            // The reply text gets search highlighting as in the other text rows.
            if (mData.get(position).getGroundcontent() != null && !mData.get(position).getGroundcontent().isEmpty()) {
                SpannableString string = SpannableUtils.highlightKeyword(((ChatViewHolder.SendQuoteViewHolder) holder).mTvContent.getText().toString(), mData.get(position).getGroundcontent(), Color.parseColor("#60409DFE"));//指定特殊颜色
                ((ChatViewHolder.SendQuoteViewHolder) holder).mTvContent.setText(string);
            }
            Glide.with(act).load(selfAvatar).apply(mOptionsAvatar).into(((ChatViewHolder.SendQuoteViewHolder) holder).mImage);
            showMultipleChoices(((ChatViewHolder.SendQuoteViewHolder) holder).mImageChoose, false, mData.get(position).getMessage());
            // Sent quotes offer revoke in both session types but offer 引用 (quote) only in session
            // type "2".
            if (mData.get(position).getSessionType().equals("1")) {
                setOnLongClickListener(((ChatViewHolder.SendQuoteViewHolder) holder).mRelative, new String[]{"复制", "删除", "多选", "撤回"}, ((ChatViewHolder.SendQuoteViewHolder) holder).mTvContent, mData.get(holder.getAdapterPosition()).getMessage());
            } else if (mData.get(position).getSessionType().equals("2")) {
                setOnLongClickListener(((ChatViewHolder.SendQuoteViewHolder) holder).mRelative, new String[]{"复制", "删除", "引用", "多选", "撤回"}, ((ChatViewHolder.SendQuoteViewHolder) holder).mTvContent, mData.get(holder.getAdapterPosition()).getMessage());

            }

        }
    }

    /**
     * Shows 已读 (read) in grey #BCBCBC or 未读 (unread) in yellow #FFC700 on the given view.
     */
    private void textRemoteRead(TextView mTvRemoteRead, boolean isRead) {
        if (isRead) {
            mTvRemoteRead.setText("已读");
            mTvRemoteRead.setTextColor(Color.parseColor("#BCBCBC"));
        } else {
            mTvRemoteRead.setText("未读");
            mTvRemoteRead.setTextColor(Color.parseColor("#FFC700"));
        }
    }

    /**
     * Installs the avatar tap for received rows. The session type and contact details are captured
     * at bind time, and the branch is chosen when the avatar is tapped.
     */
    private void setAvatarOnClickListener(View view, String sessionType, String phone, String account) {
        view.setOnClickListener(v -> {
            // Session type "1" rings the contact's phone; every other value, including "2", opens
            // the member screen.
            if (sessionType.equals("1")) {
                callphone(phone);
            } else {
                // The member screen gets phone, account, the current user's accId and the session
                // type as string extras.
                Intent intent = new Intent(act, GroupMemberActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("account",account);
                intent.putExtra("accId",accId);
                intent.putExtra("sessionType",sessionType);
                act.startActivity(intent);
            }
        });
    }

    /**
     * Shows an explanation banner, then requests CALL_PHONE through XXPermissions.
     * ChatListActivity.onCallPupo receives the number only when the request is fully granted.
     */
    private void callphone(String phone) {
        // The banner is shown before the request and dismissed in every callback below, so it
        // stays up while the system dialog is open.
        TopWindowUtils.show(act, "电话权限使用说明:", "示例应用需要申请电话权限用于联系客服。拒绝或取消授权不影响使用其他服务");
        // The callback runs after the user answers the system permission prompt.
        XXPermissions.with(act).permission(Permission.CALL_PHONE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // all is true only when every requested permission was granted. With just
                // CALL_PHONE requested, the partial branch shows a toast and opens the app's
                // permission settings.
                if (all) {
                    ((ChatListActivity) act).onCallPupo(phone);
                } else {
                    Util.showToast(act, "获取部分权限成功，但部分权限未正常授予");
                    XXPermissions.startPermissionActivity(act, permissions);
                }
                // Dismissed after either outcome of onGranted.
                TopWindowUtils.dismiss();
            }

            // On denial the banner is removed as well, after a failure toast; the never flag is
            // not used to change the response.
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                Util.showToast(act, "权限获取失败");
                TopWindowUtils.dismiss();
            }
        });
    }

    /**
     * Builds a new PopupList for the view on each bind and dispatches on the label text of the
     * chosen entry. The arrays passed by onBindViewHolder therefore decide both which actions
     * appear and in what order. The copy branch reads mTvContent, so 复制 may only appear in arrays
     * that come with a TextView.
     */
    private void setOnLongClickListener(View mContent, String[] contentArray, TextView mTvContent, IMMessage message) {
        // A new popup per bind means the menu always matches the row's current message and
        // entries.
        PopupList mPopupLists = new PopupList();
        List<String> pList = Arrays.asList(contentArray);
        mPopupLists.init(act, mContent, pList, new PopupList.OnPopupListClickListener() {
            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                // position indexes the list shown, so the label, not the index, picks the action.
                // That is why the arrays can vary between row kinds.
                String push_msg = pList.get(position);
                // Copies the trimmed text of the view passed in, which may include any nickname or
                // highlight applied to it.
                if (push_msg.equals("复制")) {
                    copyText(mTvContent.getText().toString().trim());
                } else if (push_msg.equals("删除")) {
                    deleteMessageItem(message);
                } else if (push_msg.equals("多选")) {
                    multipleChoicesMessageItem();
                } else if (push_msg.equals("撤回")) {
                    revocationMessage(message);
                } else if (push_msg.equals("引用")) {
                    ((ChatListActivity) act).showQuote(message);
                }
            }
        });
        // The popup's pointer arrow is 16 by 8 dp in dark grey.
        mPopupLists.setIndicatorView(mPopupLists.getDefaultIndicatorView(mPopupLists.dp2px(16), mPopupLists.dp2px(8), Color.DKGRAY));

    }

    /**
     * Revokes the message through the NIM message service. The row is removed only after the
     * callback reports success, so a failed revoke leaves the list unchanged.
     */
    private void revocationMessage(IMMessage message) {
        // The callback decides what happens to the row; nothing changes locally before it arrives.
        NIMClient.getService(MsgService.class).revokeMessage(message, null, null, true, "", "").setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // 200 is the success code; only then is the row removed.
                if (code == 200) {
                    String id = message.getUuid();//撤回的消息uuid
                    // Only the first row with the same uuid is removed. Then the whole list is
                    // redrawn and the host is told through onRevokeClick.
                    for (int i = 0; i < mData.size(); i++) {
                        if (id.equals(mData.get(i).getMessage().getUuid())) {
                            mData.remove(i);
                            notifyDataSetChanged();
                            mListener.onRevokeClick();
                            break;
                        }
                    }
                } else {
                    // Every non-200 code shows the same timeout toast.
                    ToastUtils.show("超时无法撤回");
                }
            }
        });
    }

    /**
     * Enters multi-select once: clears the old selection, sets the flag and redraws every row so
     * all tick boxes show, then tells the host. A second request while already in multi-select
     * does nothing.
     */
    private void multipleChoicesMessageItem() {
        // The guard keeps a repeated 多选 choice from wiping selections already made.
        if (!isMultipleChoices) {
            deleteMessageList.clear();
            isMultipleChoices = true;
            notifyDataSetChanged();
            mListener.onMultipleChoicesClick();
        }
    }

    /**
     * Sets the tick box's visibility from the mode and its icon from deleteMessageList. Outside
     * multi-select, received rows drop the box (GONE) and sent rows keep its space (INVISIBLE), so
     * switching mode does not move sent bubbles sideways.
     */
    private void showMultipleChoices(ImageView mImageChoose, boolean isReceive, IMMessage message) {
        // In multi-select every row kind shows its tick box.
        if (isMultipleChoices) {
            mImageChoose.setVisibility(VISIBLE);
        } else {
            mImageChoose.setVisibility(isReceive ? GONE : View.INVISIBLE);
        }
        // The icon reflects membership at bind time, so a redraw after multiSelect keeps earlier
        // ticks.
        mImageChoose.setImageResource(deleteMessageList.contains(message) ? R.drawable.adapter_chat_list_receive_icon_true : R.drawable.adapter_chat_list_receive_icon_false);
        // Tapping toggles membership in deleteMessageList by IMMessage equality, and the icon is
        // swapped to match. The icon is set from that list on bind, so a fresh holder shows the
        // current selection.
        mImageChoose.setOnClickListener(v -> {
            if (deleteMessageList.contains(message)) {
                deleteMessageList.remove(message);
                mImageChoose.setImageResource(R.drawable.adapter_chat_list_receive_icon_false);
            } else {
                deleteMessageList.add(message);
                mImageChoose.setImageResource(R.drawable.adapter_chat_list_receive_icon_true);
            }
        });
    }

    /**
     * Returns the days as an int, or null when the text is empty or not a whole number. For
     * example, "-3" gives -3 and "" or "2.5" give null, and the impact line is then left blank.
     */
    private static Integer parseDays(String day) {
        try {
            return Integer.parseInt(day);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Deletes the message through the NIM service's deleteMsgSelf and removes its row at once,
     * without waiting for a result. Only the first row with a matching uuid goes. The message is
     * left in deleteMessageList if it was ticked.
     */
    private void deleteMessageItem(IMMessage message) {
        // The service call comes before the local removal, and nothing here checks its outcome.
        NIMClient.getService(MsgService.class).deleteMsgSelf(message, "");
        String id = message.getUuid();//删除的消息uuid
        // The uuid match finds the row even if positions have shifted since the menu was bound.
        for (int i = 0; i < mData.size(); i++) {
            if (id.equals(mData.get(i).getMessage().getUuid())) {
                mData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Puts plain text on the system clipboard with the label "label" and confirms with a toast.
     * The caller has already trimmed surrounding whitespace.
     */
    private void copyText(String content) {
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        //设置复制的内容
        ClipData clipData = ClipData.newPlainText("label", content);
        //把新数据设置给剪切板
        cm.setPrimaryClip(clipData);
        //给出用户响应
        ToastUtils.show("复制成功");
    }

    /**
     * Integer division truncates: 4999 ms gives 4 and anything under 1000 ms gives 0. The cast to
     * int cannot overflow for realistic voice lengths.
     */
    public static int convertMillisecondsToSeconds(long milliseconds) {

        return (int) (milliseconds / 1000);

    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 90 dp at density 1.5 gives 135.5 and then 135.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;    //获取缩放比例
        return (int) (dpValue * scale + 0.5f);                                     //返回转化后的像素单位
    }

    /**
     * 显示缩略图
     */
    private void LoadImage(ImageView mImage, String mContent, String type, CardView cardView) {
        // Thumbnail content may carry a local "path", a remote "url" or both, plus the source size
        // "w" and "h" used to size the card.
        JSONObject obj = null;
        String w = "", h = "", path = "", url = "";
        // Each key has its own try, so a missing path does not stop the url from being read. If
        // mContent is not JSON at all, obj stays null.
        try {
            obj = new JSONObject(mContent);
            try {
                path = obj.getString("path");
            } catch (JSONException e) {
                path = "";
            }
            try {
                // The url is read after path so both can be present at the same time.
                url = obj.getString("url");
                // A url that does not contain "http" anywhere is treated as relative and prefixed
                // with a fixed file base. For example, "a/b.jpg" becomes that base followed by
                // "a/b.jpg".
                if (!url.contains("http")) {
                    url = "https://files.example/" + url;
                }
            } catch (JSONException e) {
                url = "";
            }
        } catch (JSONException e) {
        }

        // Source width and height are read as text and converted to ints by Utils_Json.
        int width = Utils_Json.convertInt(Utils_Json.getStrVal(obj, "w"));
        int height = Utils_Json.convertInt(Utils_Json.getStrVal(obj, "h"));
        float wScale = ((float) imageMaxWidth / width);
        float hScale = ((float) imageMaxHeight / height);
        // Fit step: the smaller ratio keeps both sides within the maximum box. For example,
        // 1000x500 against 360x400 gives min(0.36, 0.8) = 0.36, so the card becomes 360x180.
        float scale = Math.min(wScale, hScale);
        // Minimum steps run after the fit and may enlarge the image past the maximum. For example,
        // a 2000x200 image first scales by 0.18 to 360x36. The height check then raises the scale
        // to 0.9, giving 1800x180.
        if (scale * width < imageMinWidth) {
            scale = (float) imageMinWidth / width;
        }
        // The height check runs last, so when both minimums apply, the height ratio wins.
        if (scale * height < imageMinHeight) {
            scale = (float) imageMinHeight / height;
        }
        // Truncating to int after scaling can lose up to one pixel on each side.
        width = (int) (width * scale);
        height = (int) (height * scale);
        // The card, not the image, gets the computed size. Its LayoutParams are changed in place
        // without a setLayoutParams call, which relies on the bind happening before the next
        // layout pass.
        cardView.getLayoutParams().height = height;
        cardView.getLayoutParams().width = width;
        // The displayed image prefers the local path when one exists. The tap below prefers the
        // remote url and falls back to the path.
        String displayUrl = path.equals("") ? url : path;

        Glide.with(act).load(displayUrl).apply(Utils_Json.mOptions).into(mImage);

        String finalUrl = url;
        String finalPath = path;
        mImage.setOnClickListener(v -> {
            // Images open the pager with a one-element list at index 0, using the url if present,
            // otherwise the path.
            if (type.equals("图片")) {
                ArrayList list = new ArrayList();
                list.add(finalUrl.equals("") ? finalPath : finalUrl);
                Intent intent = new Intent(act, ImagePagerActivity.class);
                intent.putExtra("image_urls", list);
                intent.putExtra("image_index", 0);
                act.startActivity(intent);
            } else if (type.equals("视频")) {
                Intent intent = new Intent(act, IMLocalVideoActivity.class);
                intent.putExtra("path", finalUrl.equals("") ? finalPath : finalUrl);
                act.startActivity(intent);

            }
        });
    }

    /**
     * Returns 0 before upDataList has ever been called, so the view can be attached before data
     * arrives.
     */
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The row's own type code drives onCreateViewHolder, so it must be one of the codes handled
     * there.
     */
    @Override
    public int getItemViewType(int position) {

        return mData.get(position).getType();
    }

    /**
     * Must be called before multi-select or a successful revoke can happen, since both call the
     * listener without checking it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Host callbacks: onMultipleChoicesClick fires after multi-select has started and the rows are
     * redrawn, and onRevokeClick after a revoked row has been removed.
     */
    public interface OnItemClickListener {
        void onMultipleChoicesClick();

        void onRevokeClick();
    }

    //语音的宽度适配
    private int ReceiveDur(int length) {
        // Received bubble width in pixels grows by 20 per second on a base of 140. For example, 0
        // s gives 140 and 10 s gives 340, with no upper cap.
        return length * 20 + 140;
    }

    /**
     * Sent bubble width in pixels is 20 per second with no base. For example, 5 s gives 100 and 10
     * s gives 200, and 0 s gives 0.
     */
    private int SendDur(int length) {
        int width = length * 20;
        // Lengths of 1, 2 and 3 seconds are held at 80 pixels instead of 20, 40 and 60. From 4
        // seconds the plain 20-per-second width applies, so 4 s gives exactly 80.
        if (length == 1 || length == 2 || length == 3) {
            return 80;
        }
        return width;
    }


}
