/*
 * Holds the view-type codes and the view-holder classes for a chat message list built on
 * RecyclerView. The int constants fall into three ranges: receive codes 1 to 13 plus the tip code
 * 100, send codes 101 to 114, and two recall codes, 201 and 202. Each nested holder calls
 * findViewById once in its constructor and keeps the child views of one kind of row in public
 * fields, so binding code can fill a reused row without searching the view tree again. Most
 * message kinds come as a send and receive pair. In 12 of the 13 pairs the receive side adds a
 * name label. Only the two audio holders have behaviour of their own: each owns an AudioPlayer
 * whose listener rewinds the row's speaker animation when playback stops.
 */
package com.example.tjhd.yunxin.viewHolder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * Serves only as a namespace. It has no instance members, and the nested holders are static, so
 * they are built without an enclosing instance, for example new
 * ChatViewHolder.SendTextViewHolder(view).
 */
public class ChatViewHolder {

    /********************************item状态********************************/
    public static final int TypeTime = 0;
    /******************************接收******************************/
    public static final int ReceiveText = 1;
    /**
     * Receive codes count up from 1 in the same order that the send block lists the same kinds.
     * The time row, code 0 above, belongs to neither side.
     */
    public static final int ReceiveImage = 2;
    public static final int ReceiveVideo = 3;
    public static final int ReceiveAudio = 4;
    public static final int ReceiveFile = 5;
    public static final int ReceiveSku = 6;
    public static final int ReceiveChange = 7;
    public static final int ReceiveQuest = 8;
    public static final int ReceiveRectific = 9;
    public static final int ReceivePunish = 10;
    public static final int ReceiveMaterial = 11;
    public static final int ReceiveQuote = 12;
    public static final int ReceiveBrief = 13;
    /**
     * 100 has no send counterpart and sits one below the first send code, 101. Any range test that
     * splits incoming rows from outgoing rows must decide on which side 100 falls: code > 100
     * treats tips as incoming, while code >= 100 does not.
     */
    public static final int ReceiveTip = 100;
    /******************************发送******************************/
    public static final int SendText = 101;
    /**
     * From text to SKU, each send code equals its receive code plus 100. For example, image is 2
     * on receive and 102 on send, and SKU is 6 and 106.
     */
    public static final int SendImage = 102;
    public static final int SendVideo = 103;
    public static final int SendAudio = 104;
    public static final int SendFile = 105;
    public static final int SendSku = 106;
    /**
     * Orders have no receive code, and placing 107 here shifts every later send code by one.
     * Change is 7 on receive but 108 on send, and brief is 13 against 114, so a paired code cannot
     * be found by always adding 100.
     */
    public static final int SendOrders =107;
    public static final int SendChange = 108;
    public static final int SendQuest = 109;
    public static final int SendRectific = 110;
    public static final int SendPunish = 111;
    public static final int SendMaterial = 112;
    public static final int SendQuote = 113;
    public static final int SendBrief = 114;
    /******************************特殊消息******************************/
    public static final int RetractMessage = 201;
    /**
     * Both recall codes share their names with nested holder classes further down. Java keeps
     * field and type names apart, so ChatViewHolder.RetractRemove is this int in an expression and
     * the holder class after new or in a declaration.
     */
    public static final int RetractRemove = 202;


    /**
     * 发送文字信息
     */
    public static class SendTextViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every field is public and is set once in the constructor. findViewById returns null when
         * the inflated layout lacks an id, so each holder needs a layout that contains every id it
         * looks up.
         */
        public ImageView mImage;
        /**
         * Where the receive text row keeps a name label, this send row keeps mTvRead.
         */
        public TextView mTvRead,mTvContent;
        public ImageView mImageChoose;
        public RelativeLayout mRelative;

        /**
         * Lookups happen once, at creation, because RecyclerView reuses a holder for many rows.
         * Binding then only reads the cached fields.
         */
        public SendTextViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_chat_list_send_text_image);
            mTvRead = itemView.findViewById(R.id.adapter_chat_list_send_text_read);
            mTvContent = itemView.findViewById(R.id.adapter_chat_list_send_text_content);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_text_choose);
            // The send quote holder looks up this id and the four above it, so a quote layout must
            // repeat them.
            mRelative = itemView.findViewById(R.id.adapter_chat_list_send_text_relative);
        }
    }

    /**
     * 接收文字信息
     */
    public static class ReceiveTextViewHolder extends RecyclerView.ViewHolder {
        /**
         * Mirrors the send text holder, but with receive-prefixed ids and a name label in place of
         * the read label.
         */
        public ImageView mImage;
        public TextView mTvName,mTvContent;
        public ImageView mImageChoose;
        public RelativeLayout mRelative;

        public ReceiveTextViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_chat_list_receive_text_image);
            mTvName = itemView.findViewById(R.id.adapter_chat_list_receive_text_name);
            mTvContent = itemView.findViewById(R.id.adapter_chat_list_receive_text_content);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_receive_text_choose);
            // This relative id ends in content_relative, unlike the send side's text_relative. Ids
            // must match exactly, including this suffix.
            mRelative =  itemView.findViewById(R.id.adapter_chat_list_receive_text_content_relative);
        }
    }

    /**
     * 展示tip
     */
    public static class TipMessage extends RecyclerView.ViewHolder {
        /**
         * Tip, both recall holders and the time holder all look up this single id. One layout
         * holding that text view can therefore serve all four row types.
         */
        public TextView mTvContent;

        public TipMessage(View itemView) {
            super(itemView);
            // The time-row id is read here even though this holder serves tips, so renaming that
            // id in the layout breaks four holders at once.
            mTvContent = itemView.findViewById(R.id.adapter_chat_list_receive_time_tv);
        }
    }

    /**
     * 撤回的item
     */
    public static class RetractRemove extends RecyclerView.ViewHolder {
        /**
         * The lookup is the same as the tip holder's; only the class differs. Code can still tell
         * these rows apart by holder type with instanceof.
         */
        public TextView mTvContent;

        public RetractRemove(View itemView) {
            super(itemView);
            // This uses the shared time-row id; see the tip holder.
            mTvContent = itemView.findViewById(R.id.adapter_chat_list_receive_time_tv);
        }
    }

    /**
     * 对方撤回消息通知
     */
    public static class RetractMessage extends RecyclerView.ViewHolder {
        /**
         * This is the holder class named like the RetractMessage code 201; the class name and the
         * int do not clash.
         */
        public TextView mTvContent;

        public RetractMessage(View itemView) {
            super(itemView);
            // This uses the same shared id as the tip holder.
            mTvContent = itemView.findViewById(R.id.adapter_chat_list_receive_time_tv);
        }
    }

    /**
     * 时间的item
     */
    public static class TypeTimeViewHolder extends RecyclerView.ViewHolder {
        /**
         * This row type uses code 0, the only code outside both the receive and send ranges.
         */
        public TextView mTvTime;

        public TypeTimeViewHolder(View itemView) {
            super(itemView);
            // The field name differs from the other three single-label holders, but the view id is
            // the same.
            mTvTime = itemView.findViewById(R.id.adapter_chat_list_receive_time_tv);
        }
    }

    /**
     * 发送图片信息
     */
    public static class SendImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * The send image row keeps a progress bar and the read label, which the receive image row
         * lacks.
         */
        public ImageView mImageAvatar,mImageContent;
        public TextView mTvRead;
        /**
         * This is the only progress view in the row. Binding code that shows or hides it needs
         * this field to be non-null.
         */
        public ProgressBar mProgressBar;
        public ImageView mImageChoose;
        /**
         * The card wrapping the image is cached separately from the image itself.
         */
        public CardView mCardView;

        public SendImageViewHolder(View itemView) {
            super(itemView);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_send_image_avatar);
            mImageContent = itemView.findViewById(R.id.adapter_chat_list_send_image_content);
            mTvRead = itemView.findViewById(R.id.adapter_chat_list_send_image_read);
            mProgressBar = itemView.findViewById(R.id.adapter_chat_list_send_image_progress);
            // Document card holders reuse this choose id, so it is not unique to image rows.
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_image_choose);
            // The id ends in cardView with a capital V, while the receive holder uses cardview.
            // Resource ids are case-sensitive, so the two layouts must keep these exact spellings.
            mCardView = itemView.findViewById(R.id.adapter_chat_list_send_image_cardView);
        }
    }

    /**
     * 接收图片信息
     */
    public static class ReceiveImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same shape as the send image holder, minus the progress bar and read label, plus a name
         * label.
         */
        public ImageView mImageAvatar, mImageContent;
        public TextView mTvName;
        public ImageView mImageChoose;
        public CardView mCardView;

        public ReceiveImageViewHolder(View itemView) {
            super(itemView);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_receive_image_avatar);
            mImageContent = itemView.findViewById(R.id.adapter_chat_list_receive_image_content);
            mTvName = itemView.findViewById(R.id.adapter_chat_list_receive_image_name);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_receive_image_choose);
            // This is the lowercase cardview spelling; see the send image holder.
            mCardView = itemView.findViewById(R.id.adapter_chat_list_receive_image_cardview);
        }
    }

    /**
     * 发送视频信息
     */
    public static class SendVideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same fields as the send image holder but with video ids. The card id here ends in card
         * rather than cardView.
         */
        public ImageView mImageAvatar, mImageContent;
        public TextView mTvRead;
        public ProgressBar mProgressBar;
        public ImageView mImageChoose;
        public CardView mCardView;

        public SendVideoViewHolder(View itemView) {
            super(itemView);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_send_video_avatar);
            mImageContent = itemView.findViewById(R.id.adapter_chat_list_send_video_content);
            mTvRead = itemView.findViewById(R.id.adapter_chat_list_send_video_read);
            mProgressBar = itemView.findViewById(R.id.adapter_chat_list_send_video_progress);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_video_choose);
            // The id suffix is card, shared with the receive video holder.
            mCardView = itemView.findViewById(R.id.adapter_chat_list_send_video_card);
        }
    }

    /**
     * 接收视频信息
     */
    public static class ReceiveVideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Mirrors the receive image holder with video ids.
         */
        public ImageView mImageAvatar, mImageContent;
        public TextView mTvName;
        public ImageView mImageChoose;
        public CardView mCardView;

        public ReceiveVideoViewHolder(View itemView) {
            super(itemView);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_receive_video_avatar);
            mImageContent = itemView.findViewById(R.id.adapter_chat_list_receive_video_content);
            mTvName = itemView.findViewById(R.id.adapter_chat_list_receive_video_name);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_receive_video_choose);
            mCardView = itemView.findViewById(R.id.adapter_chat_list_receive_video_card);
        }
    }

    /**
     * 发送音频信息
     */
    public static class SendAudioViewHolder extends RecyclerView.ViewHolder {
        /**
         * The avatar and the animated speaker icon are separate image views.
         */
        public ImageView mImageAvatar,mImageAnim;
        public RelativeLayout mRelative;
        public TextView mTvLength,mTvRead;
        public LinearLayout mLinear;
        public ImageView mImageChoose;
        /**
         * Frame animation taken from mImageAnim. It and the player belong to the holder, not to a
         * message, so they stay with the holder when it is rebound to another row.
         */
        public AnimationDrawable drawable;
        /**
         * Each send audio holder builds its own player, so two audio rows on screen never share
         * one.
         */
        public AudioPlayer player;
        /**
         * The Activity is used only to build the AudioPlayer. It is not stored in a field of this
         * holder.
         */
        public SendAudioViewHolder(View itemView, final Activity activity) {
            super(itemView);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_send_audio_image);
            mRelative = itemView.findViewById(R.id.adapter_chat_list_send_audio_rl);
            mImageAnim = itemView.findViewById(R.id.adapter_chat_list_send_audio_anim);
            mTvLength = itemView.findViewById(R.id.adapter_chat_list_send_audio_leng);
            mLinear = itemView.findViewById(R.id.adapter_chat_list_send_audio_linear);
            mTvRead = itemView.findViewById(R.id.adapter_chat_list_send_audio_read);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_audio_choose);

            // The cast needs the anim image view in the layout to carry an animation-list
            // drawable. Any other drawable type makes this line throw ClassCastException, so the
            // layout must set one.
            drawable = (AnimationDrawable) mImageAnim.getDrawable();
            // Nothing in this holder calls play; it only builds the player and attaches the
            // listener.
            player = new AudioPlayer(activity);
            // The three end states reset the icon the same way. onPrepared and onPlaying are
            // empty, so this listener neither starts the animation nor tracks progress.
            player.setOnPlayListener(new OnPlayListener() {
                @Override
                public void onPrepared() {

                }

                @Override
                public void onCompletion() {
                    // stop() halts on whatever frame is showing.
                    drawable.stop();
                    // Selecting frame 0 returns the icon to its first frame. Without it, a
                    // finished clip would leave the row showing a mid-animation frame.
                    drawable.selectDrawable(0);
                }

                @Override
                public void onInterrupt() {
                    // An interrupted clip resets the icon exactly as a finished one does.
                    drawable.stop();
                    drawable.selectDrawable(0);
                }

                @Override
                public void onError(String s) {
                    // The error string is not used here. The row only goes back to its first
                    // frame.
                    drawable.stop();
                    drawable.selectDrawable(0);
                }

                // Playback position is ignored, so the row shows no progress while playing.
                @Override
                public void onPlaying(long l) {

                }
            });
        }
    }

    /**
     * 接收音频信息
     */
    public static class ReceiveAudioViewHolder extends RecyclerView.ViewHolder {
        /**
         * Differs from the send audio holder: it has a name label and an extra View, and it lacks
         * the read label and linear container.
         */
        public ImageView mImageAvatar,mImageAnim;
        public TextView mTvName;
        public RelativeLayout mRelative;
        public TextView mTvLength;
        /**
         * A plain View is looked up here with no further cast, so any view type under that id
         * works.
         */
        public View mView;
        public ImageView mImageChoose;
        public AnimationDrawable drawable;
        public AudioPlayer player;
        /**
         * Builds its own player from the Activity, just like the send audio holder.
         */
        public ReceiveAudioViewHolder(View itemView, final Activity activity) {
            super(itemView);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_receive_audio_image);
            mTvName = itemView.findViewById(R.id.adapter_chat_list_receive_audio_name);
            mRelative =itemView.findViewById(R.id.adapter_chat_list_receive_audio_rl);
            mImageAnim = itemView.findViewById(R.id.adapter_chat_list_receive_audio_anim);
            mTvLength = itemView.findViewById(R.id.adapter_chat_list_receive_audio_leng);
            mView = itemView.findViewById(R.id.adapter_chat_list_receive_audio_view);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_receive_audio_choose);
            // The same precondition holds: the receive audio layout's anim image must carry an
            // animation-list drawable, or this cast throws.
            drawable = (AnimationDrawable) mImageAnim.getDrawable();
            // This is a separate player for each receive holder, not shared with send holders.
            player = new AudioPlayer(activity);
            // The listener body is the same as on the send side: the end states rewind, and
            // prepare and playing are ignored.
            player.setOnPlayListener(new OnPlayListener() {
                @Override
                public void onPrepared() {

                }

                @Override
                public void onCompletion() {
                    // stop() alone would leave the current frame showing.
                    drawable.stop();
                    // Frame 0 restores the idle icon after the clip finishes.
                    drawable.selectDrawable(0);
                }

                @Override
                public void onInterrupt() {
                    // An interrupted clip rewinds the icon too.
                    drawable.stop();
                    drawable.selectDrawable(0);
                }

                @Override
                public void onError(String s) {
                    // A failed clip returns the icon to its first frame, and the error text is
                    // dropped.
                    drawable.stop();
                    drawable.selectDrawable(0);
                }

                @Override
                public void onPlaying(long l) {

                }
            });
        }
    }

    /**
     * 发送文件信息
     */
    public static class SendFileViewHolder extends RecyclerView.ViewHolder {
        /**
         * The file name and file size labels are separate from the read label.
         */
        public ImageView mImageAvatar;
        public TextView mTvRead,mTvFileName,mTvFileSize;
        /**
         * Only the send file row has a progress bar; the receive file holder has none.
         */
        public ProgressBar mProgressBar;
        public LinearLayout mLinear;
        public ImageView mImageChoose;

        public SendFileViewHolder(View itemView) {
            super(itemView);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_send_file_avatar);
            mTvRead = itemView.findViewById(R.id.adapter_chat_list_send_file_read);
            mTvFileName = itemView.findViewById(R.id.adapter_chat_list_send_file_filename);
            mTvFileSize = itemView.findViewById(R.id.adapter_chat_list_send_file_filesize);
            mProgressBar = itemView.findViewById(R.id.adapter_chat_list_send_file_progress);
            mLinear = itemView.findViewById(R.id.adapter_chat_list_send_file_linear);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_file_choose);
        }
    }

    /**
     * 接收文件信息
     */
    public static class ReceiveFileViewHolder extends RecyclerView.ViewHolder {
        /**
         * Mirrors the send file holder without the progress bar and with a name label.
         */
        public ImageView mImageAvatar;
        public TextView mTvName,mTvFileName,mTvFileSize;
        public LinearLayout mLinear;
        public ImageView mImageChoose;

        public ReceiveFileViewHolder(View itemView) {
            super(itemView);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_receive_file_avatar);
            mTvName = itemView.findViewById(R.id.adapter_chat_list_receive_file_name);
            mTvFileName = itemView.findViewById(R.id.adapter_chat_list_receive_file_filename);
            mTvFileSize = itemView.findViewById(R.id.adapter_chat_list_receive_file_filesize);
            mLinear = itemView.findViewById(R.id.adapter_chat_list_receive_file_linear);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_receive_file_choose);
        }
    }

    /**
     * 接收工程图纸信息
     */
    public static class ReceiveSkuViewHolder extends RecyclerView.ViewHolder {
        /**
         * Neither SKU holder, nor the orders holder, looks up a choose image, unlike the text,
         * media, file, document and brief holders.
         */
        public ImageView mImageAvatar,mSkuImage;
        public TextView mTvName,mSkuTitle,mSkuName,mSkuPrice;
        public LinearLayout mLinear;
        /**
         * The sku_sku_name and sku_sku_price ids repeat sku on purpose to match the layout, and
         * must stay exact.
         */
        public ReceiveSkuViewHolder(View itemView) {
            super(itemView);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_receive_sku_avatar);
            mTvName = itemView.findViewById(R.id.adapter_chat_list_receive_sku_name);
            mSkuTitle = itemView.findViewById(R.id.adapter_chat_list_receive_sku_title);
            mSkuImage = itemView.findViewById(R.id.adapter_chat_list_receive_sku_image);
            mSkuName = itemView.findViewById(R.id.adapter_chat_list_receive_sku_sku_name);
            mSkuPrice = itemView.findViewById(R.id.adapter_chat_list_receive_sku_sku_price);
            mLinear = itemView.findViewById(R.id.adapter_chat_list_receive_sku_linear);
        }
    }

    /**
     * 工程图纸信息
     */
    public static class SendSkuViewHolder extends RecyclerView.ViewHolder {
        /**
         * The send side prefixes its labels mTvSku, while the receive side uses mSku, so binding
         * code cannot share field names across the pair.
         */
        public ImageView mImageAvatar,mSkuImage;
        public TextView mTvRead,mTvSkuTitle,mTvSkuName,mTvSkuPrice;
        public LinearLayout mLinear;
        /**
         * Has no name label; the read label takes its place.
         */
        public SendSkuViewHolder(View itemView) {
            super(itemView);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_send_sku_avatar);
            mTvRead = itemView.findViewById(R.id.adapter_chat_list_send_sku_read);
            mTvSkuTitle = itemView.findViewById(R.id.adapter_chat_list_send_sku_title);
            mSkuImage = itemView.findViewById(R.id.adapter_chat_list_send_sku_image);
            mTvSkuName = itemView.findViewById(R.id.adapter_chat_list_send_sku_name);
            mTvSkuPrice = itemView.findViewById(R.id.adapter_chat_list_send_sku_price);
            mLinear = itemView.findViewById(R.id.adapter_chat_list_send_sku_linear);
        }
    }

    /**
     * 发送的工单订单
     */
    public static class SendOrdersViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the only holder for code 107, which has no receive twin. Besides SKU-style
         * fields it caches the price head, state, number and time labels.
         */
        public ImageView mImageAvatar, mSkuImage;
        public TextView mTvRead, mTvSkuTitle, mTvSkuName,
                mTvSkuPrice,mTvSkuPriceHead,mTvSkuState,mTvNumber,mTvTime;
        public LinearLayout mLinear;

        /**
         * All ids use the send_order prefix, so this layout is separate from the send SKU layout.
         */
        public SendOrdersViewHolder(View itemView) {
            super(itemView);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_send_order_avatar);
            mTvRead = itemView.findViewById(R.id.adapter_chat_list_send_order_read);
            mTvSkuTitle = itemView.findViewById(R.id.adapter_chat_list_send_order_title);
            mSkuImage = itemView.findViewById(R.id.adapter_chat_list_send_order_sku_image);
            mTvSkuName = itemView.findViewById(R.id.adapter_chat_list_send_order_sku_name);
            mTvSkuPrice = itemView.findViewById(R.id.adapter_chat_list_send_order_sku_price);
            mTvSkuPriceHead = itemView.findViewById(R.id.adapter_chat_list_send_order_sku_price_head);
            mTvSkuState = itemView.findViewById(R.id.adapter_chat_list_send_order_sku_state);
            mTvNumber = itemView.findViewById(R.id.adapter_chat_list_send_order_sku_number);
            mTvTime = itemView.findViewById(R.id.adapter_chat_list_send_order_sku_time);
            mLinear = itemView.findViewById(R.id.adapter_chat_list_send_order_linear);
        }
    }

    /**
     * 工程联系单接收
     */
    public static class ChatChangeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Receive holder for change rows, code 7. Its layout combines the shared document frame
         * ids, the negotiation item ids and a receive-only avatar id.
         */
        public LinearLayout mLinear;
        public TextView mName,mTvName,mTvType,mTvContent,mTvImpactHead,
                mTvImpactContent,mTvPerson,mTxTitle;
        public RelativeLayout mchangeSend;
        public ImageView mImageAvatar;
        public ImageView mImageChoose;
        /**
         * Most ids here are shared with the send change holder, so one change card layout can be
         * edited for both.
         */
        public ChatChangeViewHolder(View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.lin_chatlist_docu);
            // Only receive document holders look up adapter_chat_list_docu_name; the send versions
            // have no such field.
            mName = itemView.findViewById(R.id.adapter_chat_list_docu_name);
            mTvName = itemView.findViewById(R.id.adapter_change_negotiation_item_name);
            mTvType = itemView.findViewById(R.id.adapter_change_negotiation_item_type);
            mTvContent = itemView.findViewById(R.id.adapter_change_negotiation_item_content);
            mTvImpactHead = itemView.findViewById(R.id.adapter_change_negotiation_item_impact_head);
            mTvImpactContent = itemView.findViewById(R.id.adapter_change_negotiation_item_impact_content);
            mTvPerson = itemView.findViewById(R.id.adapter_change_negotiation_item_person);
            // Change rows use activity_change_look. The quest, rectification and material holders
            // use activity_change_send instead.
            mchangeSend = itemView.findViewById(R.id.activity_change_look);
            mTxTitle = itemView.findViewById(R.id.tx_chatlist_title);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_receive_change_avatar);
            // Every document holder, send and receive, and the send image holder look up this same
            // choose id. Each of those layouts needs a view with exactly this id.
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_image_choose);
        }
    }

    /**
     * 工程联系单发送
     */
    public static class ChatSendChangeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same as the receive change holder, minus the name label.
         */
        public LinearLayout mLinear;
        public TextView mTvName,mTvType,mTvContent,mTvImpactHead,
                mTvImpactContent,mTvPerson,mTxTitle;
        public RelativeLayout mchangeSend;
        public ImageView mImageAvatar;
        public ImageView mImageChoose;
        public ChatSendChangeViewHolder(View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.lin_chatlist_docu);
            mTvName = itemView.findViewById(R.id.adapter_change_negotiation_item_name);
            mTvType = itemView.findViewById(R.id.adapter_change_negotiation_item_type);
            mTvContent = itemView.findViewById(R.id.adapter_change_negotiation_item_content);
            mTvImpactHead = itemView.findViewById(R.id.adapter_change_negotiation_item_impact_head);
            mTvImpactContent = itemView.findViewById(R.id.adapter_change_negotiation_item_impact_content);
            mTvPerson = itemView.findViewById(R.id.adapter_change_negotiation_item_person);
            mchangeSend = itemView.findViewById(R.id.activity_change_look);
            mTxTitle = itemView.findViewById(R.id.tx_chatlist_title);
            // Apart from the missing name field, this avatar id is the only lookup that differs
            // from the receive change holder.
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_send_change_avatar);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_image_choose);
        }
    }

    /**
     * 现场问题接收
     */
    public static class ReceiveQuestViewHolder extends RecyclerView.ViewHolder {
        /**
         * Receive holder for quest rows. Underscore field names such as mTv_name separate it from
         * the change holders' mTv style.
         */
        public LinearLayout mLinear;
        public TextView mName,mTv_name,mTv_type,mTv_time,mTv_day,mTv_tag;
        public ImageView mImage_warning;
        public RelativeLayout mSend;
        public ImageView mImageAvatar;
        public ImageView mImageChoose;
        /**
         * The list item ids are shared with the send quest holder and both rectification holders.
         */
        public ReceiveQuestViewHolder(View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.lin_chatlist_docu);
            mName = itemView.findViewById(R.id.adapter_chat_list_docu_name);
            mTv_name = itemView.findViewById(R.id.adapter_questions_submitted_list_name);
            mTv_type = itemView.findViewById(R.id.adapter_questions_submitted_list_type);
            mTv_time = itemView.findViewById(R.id.adapter_questions_submitted_list_time);
            mImage_warning = itemView.findViewById(R.id.adapter_questions_submitted_list_warning);
            mTv_day = itemView.findViewById(R.id.adapter_questions_submitted_list_day);
            mTv_tag = itemView.findViewById(R.id.adapter_questions_submitted_list_tag);
            // This action id is shared with the rectification and material holders.
            mSend = itemView.findViewById(R.id.activity_change_send);
            // The avatar id is the only lookup specific to quest rows.
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_quest_change_avatar);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_image_choose);
        }
    }

    /**
     * 现场问题发送
     */
    public static class ChatSendQuestViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same as the receive quest holder without the name label.
         */
        public LinearLayout mLinear;
        public TextView mTv_name,mTv_type,mTv_time,mTv_day,mTv_tag;
        public ImageView mImage_warning;
        public RelativeLayout mSend;
        public ImageView mImageAvatar;
        public ImageView mImageChoose;
        /**
         * Apart from the missing name lookup, only the avatar id differs from the receive quest
         * holder.
         */
        public ChatSendQuestViewHolder(View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.lin_chatlist_docu);
            mTv_name = itemView.findViewById(R.id.adapter_questions_submitted_list_name);
            mTv_type = itemView.findViewById(R.id.adapter_questions_submitted_list_type);
            mTv_time = itemView.findViewById(R.id.adapter_questions_submitted_list_time);
            mImage_warning = itemView.findViewById(R.id.adapter_questions_submitted_list_warning);
            mTv_day = itemView.findViewById(R.id.adapter_questions_submitted_list_day);
            mTv_tag = itemView.findViewById(R.id.adapter_questions_submitted_list_tag);
            mSend = itemView.findViewById(R.id.activity_change_send);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_send_quest_avatar);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_image_choose);
        }
    }

    /**
     * 整改通知单接收
     */
    public static class ReceiveRectificViewHolder extends RecyclerView.ViewHolder {
        /**
         * Uses the same ids as the receive quest holder except for the avatar. Quest and
         * rectification rows can therefore share one card layout, apart from the avatar.
         */
        public LinearLayout mLinear;
        public TextView mName,mTv_name,mTv_type,mTv_time,mTv_day,mTv_tag;
        public ImageView mImage_warning;
        public RelativeLayout mSend;
        public ImageView mImageAvatar;
        public ImageView mImageChoose;
        /**
         * The name label is read from the shared document frame id, as in the other receive
         * document holders.
         */
        public ReceiveRectificViewHolder(View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.lin_chatlist_docu);
            mName = itemView.findViewById(R.id.adapter_chat_list_docu_name);
            mTv_name = itemView.findViewById(R.id.adapter_questions_submitted_list_name);
            mTv_type = itemView.findViewById(R.id.adapter_questions_submitted_list_type);
            mTv_time = itemView.findViewById(R.id.adapter_questions_submitted_list_time);
            mImage_warning = itemView.findViewById(R.id.adapter_questions_submitted_list_warning);
            mTv_day = itemView.findViewById(R.id.adapter_questions_submitted_list_day);
            mTv_tag = itemView.findViewById(R.id.adapter_questions_submitted_list_tag);
            mSend = itemView.findViewById(R.id.activity_change_send);
            // This is the only lookup that differs from the receive quest holder.
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_rectific_change_avatar);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_image_choose);
        }
    }

    /**
     * 整改通知单发送
     */
    public static class ChatSendRectificViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field set identical to the send quest holder.
         */
        public LinearLayout mLinear;
        public TextView mTv_name,mTv_type,mTv_time,mTv_day,mTv_tag;
        public ImageView mImage_warning;
        public RelativeLayout mSend;
        public ImageView mImageAvatar;
        public ImageView mImageChoose;
        /**
         * The send rectification avatar id is the only lookup that sets this holder apart from the
         * send quest holder.
         */
        public ChatSendRectificViewHolder(View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.lin_chatlist_docu);
            mTv_name = itemView.findViewById(R.id.adapter_questions_submitted_list_name);
            mTv_type = itemView.findViewById(R.id.adapter_questions_submitted_list_type);
            mTv_time = itemView.findViewById(R.id.adapter_questions_submitted_list_time);
            mImage_warning = itemView.findViewById(R.id.adapter_questions_submitted_list_warning);
            mTv_day = itemView.findViewById(R.id.adapter_questions_submitted_list_day);
            mTv_tag = itemView.findViewById(R.id.adapter_questions_submitted_list_tag);
            mSend = itemView.findViewById(R.id.activity_change_send);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_send_rectific_avatar);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_image_choose);
        }
    }
    /**
     * 处罚单接收
     */
    public static class ReceivePunishViewHolder extends RecyclerView.ViewHolder {
        /**
         * Punish rows use the penalize item ids for their content and a plain View for one child.
         */
        public LinearLayout mLinear;
        public TextView mName,mTvName,mTvType,mTvPrice,mTvDate;
        public View mView;
        public ImageView mImageAvatar;
        public ImageView mImageChoose;
        /**
         * The layout must hold the shared document frame ids and the penalize ids together.
         */
        public ReceivePunishViewHolder(View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.lin_chatlist_docu);
            mName = itemView.findViewById(R.id.adapter_chat_list_docu_name);
            mTvName = itemView.findViewById(R.id.adapter_penalize_list_item_name);
            mTvType = itemView.findViewById(R.id.adapter_penalize_list_item_type);
            mTvPrice = itemView.findViewById(R.id.adapter_penalize_list_item_price);
            mTvDate = itemView.findViewById(R.id.adapter_penalize_list_item_date);
            // This is looked up as a plain View, so the binding code may only use View methods on
            // it without casting.
            mView = itemView.findViewById(R.id.adapter_penalize_list_item_view);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_punish_change_avatar);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_image_choose);

        }
    }

    /**
     * 处罚单发送
     */
    public static class ChatSendPunishViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same as the receive punish holder minus the name label.
         */
        public LinearLayout mLinear;
        public TextView mTvName,mTvType,mTvPrice,mTvDate;
        public View mView;
        public ImageView mImageAvatar;
        public ImageView mImageChoose;
        /**
         * Only the avatar id and the absent name lookup distinguish this from the receive punish
         * holder.
         */
        public ChatSendPunishViewHolder(View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.lin_chatlist_docu);
            mTvName = itemView.findViewById(R.id.adapter_penalize_list_item_name);
            mTvType = itemView.findViewById(R.id.adapter_penalize_list_item_type);
            mTvPrice = itemView.findViewById(R.id.adapter_penalize_list_item_price);
            mTvDate = itemView.findViewById(R.id.adapter_penalize_list_item_date);
            mView = itemView.findViewById(R.id.adapter_penalize_list_item_view);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_send_punish_avatar);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_image_choose);

        }
    }
    /**
     * 材料报审发送
     */
    public static class ChatSendMaterialViewHolder extends RecyclerView.ViewHolder {
        /**
         * The action field is spelled msend with a lowercase s, unlike mSend in the quest and
         * rectification holders.
         */
        public LinearLayout mLinear;
        public TextView mNameTv, mTypeTv, mContentTv;
        public RelativeLayout msend;
        public ImageView mImageAvatar;
        public ImageView mImageChoose;
        /**
         * Material rows use the material control item ids for name, type and content.
         */
        public ChatSendMaterialViewHolder(View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.lin_chatlist_docu);
            mNameTv = itemView.findViewById(R.id.adapter_material_control_item_name);
            mTypeTv = itemView.findViewById(R.id.adapter_material_control_item_type);
            mContentTv = itemView.findViewById(R.id.adapter_material_control_item_content);
            msend = itemView.findViewById(R.id.activity_change_send);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_send_material_avatar);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_image_choose);
        }
    }

    /**
     * 材料报审接收
     */
    public static class ReceiveMaterialViewHolder extends RecyclerView.ViewHolder {
        /**
         * Adds the shared name label to the send material holder's fields.
         */
        public LinearLayout mLinear;
        public TextView mName,mNameTv, mTypeTv, mContentTv;
        public RelativeLayout msend;
        public ImageView mImageAvatar;
        public ImageView mImageChoose;

        /**
         * Same ids as the send material holder apart from the avatar and the name label.
         */
        public ReceiveMaterialViewHolder(View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.lin_chatlist_docu);
            mName = itemView.findViewById(R.id.adapter_chat_list_docu_name);
            mNameTv = itemView.findViewById(R.id.adapter_material_control_item_name);
            mTypeTv = itemView.findViewById(R.id.adapter_material_control_item_type);
            mContentTv = itemView.findViewById(R.id.adapter_material_control_item_content);
            msend = itemView.findViewById(R.id.activity_change_send);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_material_change_avatar);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_image_choose);
        }
    }

    /**
     * Receive holder for brief rows, code 13. Unlike the document holders, it uses its own
     * brief-prefixed id for every view, including the choose image and the frame.
     */
    public static class ReceiveBriefViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageChoose,mImageAvatar;
        public TextView mNameTv,mTitleTv,mContentTv, mInUserTv, mCallUserTv;
        public RelativeLayout msend;
        public LinearLayout mLinear;

        /**
         * No id here is shared with another holder, so this layout can change without affecting
         * the others.
         */
        public ReceiveBriefViewHolder(View itemView) {
            super(itemView);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_receive_brief_choose);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_receive_brief_avatar);
            mNameTv = itemView.findViewById(R.id.adapter_chat_list_receive_brief_name);
            mLinear = itemView.findViewById(R.id.adapter_chat_list_receive_brief_linear);
            mTitleTv = itemView.findViewById(R.id.adapter_chat_list_receive_brief_title);
            // mContentTv reads the id ending in item_name, not one ending in content.
            mContentTv = itemView.findViewById(R.id.adapter_chat_list_receive_brief_item_name);
            mInUserTv = itemView.findViewById(R.id.adapter_chat_list_receive_brief_in_user);
            mCallUserTv = itemView.findViewById(R.id.adapter_chat_list_receive_brief_call_user);
            msend = itemView.findViewById(R.id.adapter_chat_list_receive_brief_send);
        }
    }

    /**
     * The send brief holder has no content label, unlike its receive twin. It keeps a name label,
     * the only pair where the send side does.
     */
    public static class SendBriefViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageChoose,mImageAvatar;
        public TextView mNameTv,mTitleTv,mCallUserTv, mInUserTv;
        public RelativeLayout msend;
        public LinearLayout mLinear;

        /**
         * The lookup order differs from the receive brief holder, but every field is still set
         * before the constructor returns.
         */
        public SendBriefViewHolder(View itemView) {
            super(itemView);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_brief_choose);
            mLinear = itemView.findViewById(R.id.adapter_chat_list_send_brief_linear);
            mTitleTv = itemView.findViewById(R.id.adapter_chat_list_send_brief_title);
            mNameTv = itemView.findViewById(R.id.adapter_chat_list_send_brief_name);
            mCallUserTv = itemView.findViewById(R.id.adapter_chat_list_send_brief_call_user);
            mInUserTv = itemView.findViewById(R.id.adapter_chat_list_send_brief_in_user);
            msend = itemView.findViewById(R.id.adapter_chat_list_send_brief_send);
            mImageAvatar = itemView.findViewById(R.id.adapter_chat_list_send_brief_avatar);
        }
    }

    /**
     * Reuses the send text row ids for its first five fields and adds the quoted-message views.
     * Binding code written for SendTextViewHolder maps directly onto those fields.
     */
    public static class SendQuoteViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImage,mImageChoose,ima_quote_file;
        public TextView mTvRead,mTvContent,tx_quote_content,tx_quote_audio_time;
        public  LinearLayout lin_quote_audio_time;
        public  RelativeLayout mRelative;

        /**
         * The quote layout must contain the send text ids as well as the quote ids.
         */
        public SendQuoteViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_chat_list_send_text_image);
            mTvRead = itemView.findViewById(R.id.adapter_chat_list_send_text_read);
            mTvContent = itemView.findViewById(R.id.adapter_chat_list_send_text_content);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_send_text_choose);
            mRelative = itemView.findViewById(R.id.adapter_chat_list_send_text_relative);
            // The quote view ids carry no send or receive prefix and are the same in both quote
            // holders.
            tx_quote_content = itemView.findViewById(R.id.tx_quote_content);
            // The container and the label for the quoted audio length are cached separately, so
            // binding can hide the container as a whole.
            lin_quote_audio_time = itemView.findViewById(R.id.lin_quote_audio_time);
            tx_quote_audio_time = itemView.findViewById(R.id.tx_quote_audio_time);
            // This is an image view for a quoted file, looked up under the same id on both sides.
            ima_quote_file = itemView.findViewById(R.id.ima_quote_file);
        }
    }

    /**
     * Reuses the receive text row ids, including the content_relative suffix, and adds the same
     * quote views as the send quote holder.
     */
    public static class ReceiveQuoteViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImage,mImageChoose,ima_quote_file;
        public TextView mTvName,mTvContent,tx_quote_content,tx_quote_audio_time;
        public  LinearLayout lin_quote_audio_time;
        public  RelativeLayout mRelative;

        /**
         * A receive quote layout must repeat the receive text ids exactly for these lookups to
         * succeed.
         */
        public ReceiveQuoteViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_chat_list_receive_text_image);
            mTvName = itemView.findViewById(R.id.adapter_chat_list_receive_text_name);
            mTvContent = itemView.findViewById(R.id.adapter_chat_list_receive_text_content);
            mImageChoose = itemView.findViewById(R.id.adapter_chat_list_receive_text_choose);
            mRelative =  itemView.findViewById(R.id.adapter_chat_list_receive_text_content_relative);
            // These four quote lookups are identical to the send quote holder's.
            tx_quote_content = itemView.findViewById(R.id.tx_quote_content);
            lin_quote_audio_time = itemView.findViewById(R.id.lin_quote_audio_time);
            tx_quote_audio_time = itemView.findViewById(R.id.tx_quote_audio_time);
            ima_quote_file = itemView.findViewById(R.id.ima_quote_file);
        }
    }

}
