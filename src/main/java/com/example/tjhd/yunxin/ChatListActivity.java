/*
 * Runs one IM conversation screen on the NIM SDK, for either a peer-to-peer chat or a team chat.
 * It loads history, reacts to live SDK events, and sends text, emoji, voice, images, video, files,
 * quotes and business-document cards. initData reads the session from the launching intent. For
 * teams it then reads the team's server extension and a per-user start time, either cached in
 * SharedPreferences or fetched by GetTeamExt, to decide where history begins. Every row lives in
 * mData, newest at index 0, drawn by a reverse-layout RecyclerView; addMessageList and
 * addMessageHistoryList turn each IMMessage into a typed ChatData row and place the time dividers.
 * Observers registered in initObserveMessage and removed in onDestroy feed received, deleted,
 * revoked and receipt events into the same list, while CheckAuth, TaskAuth and postBriefAuth ask
 * the backend for access before a document's detail screen opens.
 */
package com.example.tjhd.yunxin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.copy_ios_popup_wd.BottomMenuFragment;
import com.example.copy_ios_popup_wd.MenuItem;
import com.example.copy_ios_popup_wd.MenuItemOnClickListener;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.oss_upload_file.KvDataUtil;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.change_order.ChangeDetailsActivity;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.my_activity.activity.project_file_Activity;
import com.example.tjhd.my_activity.fragment.project_file_fragment_one;
import com.example.tjhd.project_details.brief.BriefDetailActivity;
import com.example.tjhd.project_details.brief.adapter.BriefListAdapter;
import com.example.tjhd.project_details.material_control.material_control_details_Activity;
import com.example.tjhd.project_details.material_control_new.MaterialNewDetailsActivity;
import com.example.tjhd.questions_submitted.Look_question_Activity;
import com.example.tjhd.yunxin.adapter.ChatListAdapter;
import com.example.tjhd.yunxin.adapter.ChatListEmojiAdapter;
import com.example.tjhd.yunxin.adapter.GrouppeopleSelectAdapter;
import com.example.tjhd.yunxin.bean.AddChatBean;
import com.example.tjhd.yunxin.bean.ChangeDocuBean;
import com.example.tjhd.yunxin.bean.ChatData;
import com.example.tjhd.yunxin.bean.ChatListQuoteBean;
import com.example.tjhd.yunxin.bean.ChatRemoveBean;
import com.example.tjhd.yunxin.bean.DocumentBriefInfo;
import com.example.tjhd.yunxin.bean.DocumentChangeInfo;
import com.example.tjhd.yunxin.bean.DocumentMaterialInfo;
import com.example.tjhd.yunxin.bean.DocumentPunishInfo;
import com.example.tjhd.yunxin.bean.DocumentQuestInfo;
import com.example.tjhd.yunxin.bean.MaterialDocuBean;
import com.example.tjhd.yunxin.bean.MessageCustomWithdrawInfo;
import com.example.tjhd.yunxin.bean.OnSoftKeyBoardChangeListener;
import com.example.tjhd.yunxin.bean.PunishDocuBean;
import com.example.tjhd.yunxin.bean.QuestDocuBean;
import com.example.tjhd.yunxin.bean.SoftKeyBoardListener;
import com.example.utils.DensityUtils;
import com.example.utils.EmojiUtils;
import com.example.utils.FileTypeUtils;
import com.example.utils.FileUtils;
import com.example.utils.ImUtils;
import com.example.utils.SpannableUtils;
import com.example.utils.TopWindowUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.VideoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lcw.library.imagepicker.ImagePicker;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatListActivity extends BaseActivity {

    //发送图片选择
    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 0x01;

    //发送照片
    private static final int REQUEST_CODE_CAPTURE = 0x02;

    //发送视频
    private static final int REQUEST_CODE_VIDEO = 0x03;

    /**
     * Request code for the system document picker started by openFilePicker. onActivityResult
     * matches it and turns the picked Uri into a file message.
     */
    private static final int READ_REQUEST_CODE = 4;

    /**
     * 1000 * 60 * 5 is 300000 ms, which is five minutes. When a message is more than this far in
     * time from its neighbour, addMessageList and addMessageHistoryList insert a time-divider row
     * of type 0 next to it.
     */
    private static final long MIN_10 = 1000 * 60 * 5;

    private TextView mTvTitle, mImNum;

    private RecyclerView mRecycler;

    /**
     * Created in initView with the user's avatar URL and accId. onResume later hands it the team's
     * project id, and initViewOper attaches the multi-select and revoke callbacks to the instance
     * that exists at that time.
     */
    private ChatListAdapter mAdapter;

    private ChatListEmojiAdapter mAdapterEmoji;

    /**
     * Rows of the conversation, newest at index 0 and oldest at the end; because the RecyclerView
     * uses reverse layout, index 0 is drawn at the bottom. Live and sent messages are inserted at
     * 0 and older pages are appended. Divider, notice and "no more messages" rows sit among the
     * message rows and reuse a neighbouring IMMessage object.
     */
    private ArrayList<ChatData> mData;

    private RelativeLayout mFinish;

    /**
     * imaDisturb is shown by onResume when notifications for this session are off and hidden when
     * they are on; imaMore is hidden while the multi-select delete bar is visible.
     */
    private ImageView imaDisturb,imaMore;

    /**
     * Opens the member list (P2P) or group settings (team). It is hidden when the screen was
     * opened with a non-zero imTime.
     */
    private RelativeLayout relaMore;

    private EditText mEditText;

    private ImageView mImageEmj;

    private ImageView mImageAdd;

    /**
     * The "more" panel toggled by mImageAdd. While it is open mImageAdd is rotated 45 degrees, and
     * every place that hides the panel also resets the rotation to 0.
     */
    private LinearLayout mLinearAdd;

    private LinearLayout mLinearAddFile;

    /**
     * Entry to DocumentActivity, visible only for team sessions. The document picked there comes
     * back through registerResult and is sent by SendDocument.
     */
    private LinearLayout mLinearDocu;

    private LinearLayout mLinearAddCamera;

    private LinearLayout mLinearAddImage;

    //云信语音

    private ImageView mImageShowAudio;

    /**
     * Hold-to-talk button. It replaces mEditText while voice mode is on, and its touch listener
     * drives the recorder.
     */
    private Button mButPressSpeak;

    /**
     * Overlay shown while a recording is in progress. It is hidden on finger up or cancel, and
     * also when the 60-second cap is reached.
     */
    private LinearLayout bottomVoice;

    private ImageView mImageBottomVoiceClose;

    private TextView mTvBottomVoice;

    private ImageView mImageMicrophone;

    private TextView mTvMicrophone;

    private RecyclerView mRecyclerEmj;

    private RelativeLayout mEmojiRl, mEmojiRlDelete, mEmojiRlSend;

    private LinearLayout mMerchandiseLinear, mOrderLinear, mDeleteLinear;

    private Button mMerchandiseSend, mOrderSend, mDeleteCancel;

    private TextView mMerchandiseName, mMerchandisePrice, mOrderName, mOrderNumber, mOrderPrice, mOrderState, mOrderTime, mOrderPriceHead;

    private ImageView mMerchandiseImage, mOrderImage, mOrderFinish, mMerchandiseFinish;


    /**
     * Absolute path of the photo file given to the camera in showCamera. onActivityResult reads it
     * back for REQUEST_CODE_CAPTURE, so it must still hold that path when the camera returns.
     */
    private String mFilePath;

    /**
     * Set by checkCancel on each finger move while recording. It is true when the finger is below
     * the close icon's bottom edge and false when the finger is on or above it. On ACTION_UP its
     * negation is passed to completeRecord, and nothing resets it between presses.
     */
    private boolean mVoiceClose;

    /**
     * The session id from the intent: the peer account for P2P and the team id otherwise. Every
     * outgoing message and typing notice is addressed to it. Messages, notifications and receipts
     * whose session id differs from it are ignored.
     */
    private String accId = "", name = "";

    /**
     * sessionType "1" means peer-to-peer, and every other value is built as a team message,
     * although initData only queries team data for "2". addgroup equal to "addgroup" triggers the
     * welcome message once history starts loading. groundcontent is attached to the first history
     * row.
     */
    private String sessionType, source, addgroup, groundcontent;

    /**
     * Mirrors the soft-keyboard state reported by SoftKeyBoardListener. The '@' watcher opens the
     * member picker only while it is true, and the picker's close button uses it to decide how to
     * bring the keyboard back.
     */
    private boolean iseject; //键盘弹起

    /**
     * True after loadHistoryFromStart picked the work-history path. The scroll listener then skips
     * both kinds of paging, because getWorkHistoryList keeps fetching on its own until it gets a
     * short page.
     */
    private boolean iswork; //查看工作群聊记录

    /**
     * Values from the team's server-extension JSON, each falling back to "" when its key is
     * missing. They stay null until a queryTeam callback fills them, and hide_user is filled only
     * by onResume.
     */
    private String worker_manger, global_project_id, custom_at,hide_user;

    /**
     * Accounts listed in the team's bim_director array. The bim_director flag below is true
     * exactly when the current user's accid is among them, and it is passed on to
     * GroupSettingActivity.
     */
    private List<String> bimlist = new ArrayList<>(); //群技术
    /**
     * Set when a member was picked from the '@' popup, or when the popup was closed while the
     * keyboard was up. The next keyBoardHide clears it and reopens the keyboard, which puts the
     * user back to typing.
     */
    private boolean isselect;

    /**
     * Team members offered by the '@' picker, filled batch by batch in onUserInfo. It is cleared
     * each time '@' is typed, so each popup builds its list from scratch.
     */
    private ArrayList<NimUserInfo> selectlist = new ArrayList<>();

    private GrouppeopleSelectAdapter madapter;

    /**
     * Start time for team work history. It comes either from the value cached in SharedPreferences
     * or from history_at returned by GetTeamExt. getWorkHistoryList uses it as the anchor time
     * while mData is empty.
     */
    private long workerTime; //默认群组记录

    private String eid;

    /**
     * Team member count from onResume. The title shows it one lower when hide_user is set.
     */
    private int memberNum;

    /**
     * True when the current user is listed in the team's bim_director array. It is forwarded to
     * GroupSettingActivity as an intent extra.
     */
    private boolean bim_director;

    private LinearLayout lin_quote;
    private TextView tx_quote;
    private ImageView ima_quote;
    /**
     * Set by showQuote and cleared when the quote bar's close icon is tapped or a text is sent.
     * While it is true, sendTextMessage wraps the typed text in a quote payload instead of a plain
     * text message.
     */
    private boolean isQuote=false; //是否引用消息
    /**
     * Snapshot of the quoted message, filled by showQuote. Only the fields for the current
     * quote_type are refreshed, so the others can still hold values from an earlier quote;
     * sendTextMessage reads only the ones matching quote_type.
     */
    private String quote_text,quote_filename,quote_title,quote_image,quote_file_suffix;
    /**
     * Quote kind as assigned in showQuote: 1 text, 2 image, 3 video, 4 audio, 5 document, 6 file.
     * sendTextMessage sends it in the payload as a string.
     */
    private int quote_type;
    /**
     * Display name of the quoted message's sender, looked up from the local user cache in
     * showQuote.
     */
    private String nickName;
    /**
     * Duration of a quoted voice message in whole seconds. For example, 4500 ms becomes 4. It is
     * sent as the second text field for quote type 4.
     */
    int dur=0;

    /**
     * The "tjhd" preferences. They are opened inside initData's team-query callback before that
     * callback can call GetTeamExt. GetTeamExt writes through this field, so it only works after
     * that callback has run.
     */
    private SharedPreferences mTJhd;

    /**
     * Timestamp from the intent. A value of 0 opens the chat at its newest message; any other
     * value loads history forward from that time and hides relaMore.
     */
    private long imTime; //跳转时间

    /**
     * Shared launcher for GroupSettingActivity and DocumentActivity. initResult tells their
     * results apart by whether the "imtype" extra is present.
     */
    private ActivityResultLauncher<Intent> registerResult;

    /**
     * Called at the end of onCreate. The AndroidX result API needs registration before the
     * activity is started, and the launcher is only used later, from click listeners.
     */
    private void initResult() {
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Any other result code is ignored.
            if (result.getResultCode() == RESULT_OK) {
                // A result without "imtype" comes from the document picker and carries the chosen
                // document as JSON in "params" plus its title. A result with "imtype" reports
                // members removed in group settings.
                if (result.getData().getStringExtra("imtype") == null){
                    SendDocument(result.getData().getStringExtra("params"),result.getData().getStringExtra("title"));
                }else {
                    String nicks = result.getData().getStringExtra("nicknames");
                    // "nicknames" is comma-joined. For example, "A,B" becomes ["A","B"], which
                    // addMessageList later shows as 你将"A","B"移出了群聊 on the remover's own screen.
                    String[] split = nicks.split(",");
                    ArrayList<String> list = new ArrayList<>(Arrays.asList(split));

                    // The payload carries the sender's own accid. addMessageList shows the removal
                    // notice only when that accid equals the viewing user's accid, so other
                    // members receive the message without a visible row.
                    ChatRemoveBean bean = new ChatRemoveBean("DeleteTeamUser",list,"",KvDataUtil.GetUserInfoAccid());
                    IMMessage message;
                    if (sessionType.equals("1")) {
                        message = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.P2P, bean);
                    } else {
                        message = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.Team, bean);
                    }
                    // Asks the SDK to track read receipts for this message. Every IMMessage built
                    // in this class sets it before sendMessage.
                    message.setMsgAck();
                    sendMessage(message);
                }
            }
        });
    }

    /**
     * Turns the document JSON returned by DocumentActivity into one custom message. The title
     * selects the bean type, and the title is also what addMessageList later uses to pick the
     * card's view type.
     */
    private void SendDocument(String json,String type){
        IMMessage message = null;
        Gson gson = new Gson();
        // Each branch binds the JSON to its own bean and copies one field into the message content
        // as its readable text. Every branch sets the same push text.
        if (type.equals("变更洽商单")){
            ChangeDocuBean params;
            // For 变更洽商单 the JSON is first parsed as a tree. If next_user is absent or is not an
            // object (for example "" or null), it is replaced with {"username":""} before binding,
            // so ChangeDocuBean always gets an object there.
            JsonObject asJsonObject = new JsonParser().parse(json).getAsJsonObject();
            JsonElement next_user = asJsonObject.get("next_user");
            if (next_user == null || !next_user.isJsonObject()) {
                asJsonObject.remove("next_user");
                JsonObject jsonObject=new JsonObject();
                jsonObject.addProperty("username","");
                asJsonObject.add("next_user",jsonObject);
                params =gson.fromJson(gson.toJson(asJsonObject),ChangeDocuBean.class);
            }else {
                params = gson.fromJson(json, ChangeDocuBean.class);
            }

            DocumentChangeInfo changeInfo = new DocumentChangeInfo("order",type,params);
            if (sessionType.equals("1")){
                message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.P2P,changeInfo);
            }else {
                message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.Team,changeInfo);
            }
            // The change order's content field becomes the message text. The full bean travels in
            // the custom attachment.
            message.setContent(changeInfo.getParams().getContent());
            message.setPushContent("[单据消息]");
            message.setMsgAck();

        }else if (type.equals("问题提报单")){
            // 问题提报单 and 销项整改单 share QuestDocuBean and DocumentQuestInfo. Only the title passed
            // along differs, and that title leads addMessageList to view type 8/109 or 9/110.
            QuestDocuBean params = gson.fromJson(json, QuestDocuBean.class);
            DocumentQuestInfo changeInfo = new DocumentQuestInfo("order",type,params);

            if (sessionType.equals("1")){
                message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.P2P,changeInfo);
            }else {
                message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.Team,changeInfo);
            }
            message.setContent(changeInfo.getParams().getContent());
            message.setPushContent("[单据消息]");
            message.setMsgAck();
        }else if (type.equals("销项整改单")){
            QuestDocuBean params = gson.fromJson(json, QuestDocuBean.class);
            DocumentQuestInfo changeInfo = new DocumentQuestInfo("order",type,params);

            if (sessionType.equals("1")){
                message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.P2P,changeInfo);
            }else {
                message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.Team,changeInfo);
            }
            message.setContent(changeInfo.getParams().getContent());
            message.setPushContent("[单据消息]");
            message.setMsgAck();
        }else if (type.equals("处罚单")){
            // Punishment orders use their own bean, and the punishment name becomes the message
            // text.
            PunishDocuBean params = gson.fromJson(json, PunishDocuBean.class);
            DocumentPunishInfo changeInfo = new DocumentPunishInfo("order",type,params);

            if (sessionType.equals("1")){
                message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.P2P,changeInfo);
            }else {
                message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.Team,changeInfo);
            }
            message.setContent(changeInfo.getParams().getPunishName());
            message.setPushContent("[单据消息]");
            message.setMsgAck();
        }else if (type.equals("材料单")){
            // Material orders bind to MaterialDocuBean, and the bean's name becomes the message
            // text.
            MaterialDocuBean params = gson.fromJson(json, MaterialDocuBean.class);
            DocumentMaterialInfo changeInfo = new DocumentMaterialInfo("order",type,params);

            if (sessionType.equals("1")){
                message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.P2P,changeInfo);
            }else {
                message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.Team,changeInfo);
            }
            message.setContent(changeInfo.getParams().getName());
            message.setPushContent("[单据消息]");
            message.setMsgAck();
        }else if (type.equals("交底记录单")){
            // 交底记录单 is assembled field by field with org.json instead of Gson. If parsing fails,
            // the empty catch leaves jo null before the getters run.
            JSONObject jo = null;
            try {
                jo = new JSONObject(json);
            } catch (JSONException e) {
            }
            String name = Utils_Json.getStrVal(jo,"name");//交底记录单标题
            JSONArray call_user=Utils_Json.getJSONArrayVal(jo,"call_user");  //交底人员
            JSONArray in_user=Utils_Json.getJSONArrayVal(jo,"in_user");//被交底人员

            // Both user arrays are reduced to display strings by BriefListAdapter.getUserName
            // before they go into the card.
            String call_users = BriefListAdapter.getUserName(call_user);
            String in_users = BriefListAdapter.getUserName(in_user);

            String id=Utils_Json.getStrVal(jo,"id");
            String code=Utils_Json.getStrVal(jo,"code");

            DocumentBriefInfo.BrieBean brieBean = new DocumentBriefInfo.BrieBean(call_users,id,in_users,name,code);

            DocumentBriefInfo changeInfo = new DocumentBriefInfo("order",type,brieBean);

            if (sessionType.equals("1")){
                message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.P2P,changeInfo);
            }else {
                message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.Team,changeInfo);
            }
            message.setContent(name);
            message.setPushContent("[单据消息]");
            message.setMsgAck();
        }
        // Custom messages like these are added to mData only after the SDK reports a successful
        // send, inside sendMessage's callback.
        sendMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);

        // initViewOper must run after initData. initData calls initView again, which replaces
        // mAdapter and mData, and listeners attached before that would sit on the discarded
        // adapter.
        initView();
        initData();
        initViewOper();
        initResult();
    }

    /**
     * Reads the session extras, sets up the header for P2P or team, and starts history loading
     * when the SDK is logged in. For teams it first resolves the history start time from the
     * server extension and the preference cache.
     */
    public void initData() {
        Intent intent = getIntent();
        accId = intent.getStringExtra("accId");
        name = intent.getStringExtra("name");
        source = intent.getStringExtra("source");
        sessionType = intent.getStringExtra("sessionType");
        addgroup = intent.getStringExtra("addgroup");
        // 0 when the extra is absent, which selects the "open at newest" path.
        imTime = intent.getLongExtra("imTime",0);
        groundcontent = intent.getStringExtra("groundcontent");

        // Runs initView a second time. This creates a fresh mAdapter and an empty mData, so
        // nothing should be attached to the first instances before this point.
        initView();

        mTvTitle.setText(name);

        // P2P chats hide the member count and the document entry. Team chats show both.
        if (sessionType.equals("1")) {
            mImNum.setVisibility(View.GONE);
            mLinearDocu.setVisibility(View.GONE);
        } else {
            mImNum.setVisibility(View.VISIBLE);
            mLinearDocu.setVisibility(View.VISIBLE);

        }

        // History loading, the recorder and the observers are set up only for a logged-in client.
        // Otherwise a login is started, the list stays empty, and recorder and the observer fields
        // stay null, which is why onDestroy checks them.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            if (sessionType.equals("2")) {
                // Team sessions need the server extension before history can load, because the
                // start time depends on custom_at read from it.
                NIMClient.getService(TeamService.class).queryTeam(accId)
                        .setCallback(new RequestCallback<Team>() {
                            @Override
                            public void onSuccess(Team param) {
                                // Each key is read in its own try, so a missing key blanks only
                                // that field. A non-JSON extension skips all of them through the
                                // outer catch.
                                String extServer = param.getExtServer();
                                try {
                                    JSONObject jsonObject = new JSONObject(extServer);

                                    try {
                                        global_project_id = jsonObject.getString("global_project_id");
                                    } catch (JSONException e) {
                                        global_project_id = "";
                                    }

                                    try {
                                        eid = jsonObject.getString("eid");
                                        // Publishes the team's enterprise id app-wide. onDestroy
                                        // resets it to empty strings.
                                        MyApplication.setEnterpriseId("0", eid);
                                    } catch (JSONException e) {
                                        eid = "";
                                    }
                                    try {
                                        worker_manger = jsonObject.getString("worker_manger");
                                    } catch (JSONException e) {
                                        worker_manger = "";
                                    }

                                    try {
                                        // Rebuilds bimlist from the array and sets the flag from
                                        // whether the current user's accid is listed.
                                        JSONArray bim_director = jsonObject.getJSONArray("bim_director");
                                        for (int i = 0; i < bim_director.length(); i++) {
                                            bimlist.add(bim_director.get(i).toString());
                                        }
                                        if (bimlist.contains(KvDataUtil.GetUserInfoAccid())) {
                                            ChatListActivity.this.bim_director = true;
                                        } else {
                                            ChatListActivity.this.bim_director = false;
                                        }
                                    } catch (JSONException e) {
                                        // A missing array yields an empty list and a false flag.
                                        bimlist = new ArrayList<>();
                                        ChatListActivity.this.bim_director = false;
                                    }

                                    try {
                                        custom_at = jsonObject.getString("custom_at");
                                    } catch (JSONException e) {
                                        custom_at = "";
                                    }


                                } catch (JSONException e) {

                                }

                                // mTJhd is first assigned here. GetTeamExt, called below, writes
                                // through it.
                                mTJhd = act.getSharedPreferences("tjhd", Context.MODE_PRIVATE);
                                // One preference entry per user holds a JSON map of team id to
                                // start-time string, for example {"t1":"5000","t2":"7000"}, so
                                // every team of this user shares the key.
                                String accidKey = "TJHD" + KvDataUtil.GetUserInfoAccid();
                                String accidInfo = mTJhd.getString(accidKey, "");
                                // With nothing stored, getString returns "", and Gson yields null
                                // for empty input, which leads to the last branch with a new map.
                                HashMap<String, String> custTimeMap  = new Gson().fromJson(accidInfo, new TypeToken<HashMap<String, String>>(){}.getType());
                                if (custTimeMap != null) {
                                    String strTime = custTimeMap.get(ChatListActivity.this.accId);
                                    if (strTime != null) {
                                        // The cached time is reused only while it equals the
                                        // team's current custom_at. With cache "5000" and
                                        // custom_at "5000", history loads at once from 5000; with
                                        // custom_at "6000", GetTeamExt asks the backend for a new
                                        // history_at.
                                        if (strTime.equals(custom_at)) {
                                            workerTime = Long.parseLong(strTime);
                                            loadHistoryFromStart();
                                            // Entering via addgroup posts a welcome-back
                                            // AddTeamUser message after loading starts. GetTeamExt
                                            // repeats this for the uncached path.
                                            if (addgroup != null && addgroup.equals("addgroup")) {
                                                AddChatBean addChatBean = new AddChatBean("AddTeamUser", "欢迎回到群聊", "", KvDataUtil.GetUserInfoAccid());
                                                IMMessage message;
                                                if (sessionType.equals("1")) {
                                                    message = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.P2P, addChatBean);
                                                } else {
                                                    message = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.Team, addChatBean);
                                                }
                                                message.setMsgAck();

                                                sendMessage(message);
                                            }
                                        } else {
                                            // Cache miss or stale entry: the backend supplies
                                            // history_at. GetTeamExt stores it into this same map,
                                            // so other teams' entries are kept.
                                            GetTeamExt(custTimeMap, accidKey);
                                        }
                                    } else {
                                        GetTeamExt(custTimeMap, accidKey);
                                    }
                                } else {
                                    HashMap<String, String> custTimeMap1 = new HashMap<>();
                                    GetTeamExt(custTimeMap1, accidKey);
                                }

                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
            } else {
                // For non-team sessions, 0 loads older pages from now with the "more" button
                // visible. Any other imTime loads forward from that time without it.
                if (imTime == 0){
                    getChatList(true);
                    relaMore.setVisibility(View.VISIBLE);
                }else {
                    relaMore.setVisibility(View.GONE);
                    getChatHistoryList(true);
                }
            }

            // The recorder and observers are set up for both session types once the client is
            // logged in, after history requests are already under way.
            initAudio();

            //监听消息
            initObserveMessage();
        } else {
            // Leaves the screen without data or observers until it is recreated.
            YunXinLogin.login("");
        }
    }

    /**
     * The observer instances are kept so onDestroy can pass the same objects back with false to
     * unregister them. All six are assigned together in initObserveMessage.
     */
    private Observer<List<IMMessage>> receiveObserver;
    private Observer<IMMessage> deleteObserver;
    private Observer<List<IMMessage>> deleteBatchObserver;
    private Observer<CustomNotification> notificationObserver;
    private Observer<List<MessageReceipt>> receiptObserver;
    private Observer<RevokeMsgNotification> revokeObserver;

    /**
     * These observers are registered with true here, and onDestroy registers them again with
     * false. Each handler still guards against a destroyed activity, or against another
     * session, before touching mData.
     */
    private void initObserveMessage() {
        //查看接收消息
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                // Returns before touching mData or the views once the activity is finishing or
                // destroyed.
                if (ImUtils.isDestroy(ChatListActivity.this)) {
                    return;
                }

                // Starts from the newest message already on screen, so the first incoming
                // message's divider check compares against it.
                IMMessage imMessage = null;

                if (!mData.isEmpty()) {
                    imMessage = mData.get(0).getMessage();
                }

                for (int i = 0; i < imMessages.size(); i++) {
                    IMMessage message = imMessages.get(i);
                    // addMessageList adds nothing for other sessions, or for member-change
                    // messages aimed at another user. Comparing sizes therefore sends a receipt
                    // only for messages that produced a row, and only those become the previous
                    // message for the next divider check.
                    int size = mData.size();
                    addMessageList(message, true, imMessage);

                    //发送已读回执
                    if (size != mData.size()) {
                        NIMClient.getService(MsgService.class).sendMessageReceipt(accId, imMessages.get(i));
                        imMessage = message;
                    }

                }
            }
        }, true);

        //单条删除消息
        NIMClient.getService(MsgServiceObserve.class).observeDeleteMsgSelf(deleteObserver = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage imMessage) {
                // Removes only the first row whose message has this uuid and stops. Unlike the
                // other handlers, it does not check whether the activity is destroyed.
                String uuid = imMessage.getUuid();
                for (int i = 0; i < mData.size(); i++) {
                    if (uuid.equals(mData.get(i).getMessage().getUuid())) {
                        mData.remove(i);
                        mAdapter.upDataList(mData);
                        return;
                    }
                }
            }
        }, true);

        //批量删除消息
        NIMClient.getService(MsgServiceObserve.class).observeDeleteMsgSelfBatch(deleteBatchObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                if (!ImUtils.isDestroy(ChatListActivity.this)) {
                    for (int i = 0; i < imMessages.size(); i++) {
                        String uuid = imMessages.get(i).getUuid();

                        // Removes every row carrying each uuid, including divider rows that reuse
                        // the same message object, then refreshes the adapter once for the whole
                        // batch.
                        for (Iterator<ChatData> iterator = mData.iterator(); iterator.hasNext(); ) {
                            ChatData next = iterator.next();
                            if (next.getMessage().getUuid().equals(uuid)) {
                                iterator.remove();
                            }
                        }
                    }
                    mAdapter.upDataList(mData);
                }
            }
        }, true);

        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification customNotification) {
                if (!ImUtils.isDestroy(ChatListActivity.this)) {
                    if (sessionType.equals("1")) {
                        //点对点
                        if (customNotification.getSessionId().equals(accId)) {
                            // Pairs with sendTyping on the other side. A non-empty "content" such
                            // as 正在输入... replaces the title, and the empty content sent when the
                            // peer's keyboard closes, or when the peer leaves the screen, restores
                            // the peer's name. Team sessions ignore these notices.
                            String content = customNotification.getContent();
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(content);
                            } catch (JSONException e) {
                            }
                            // ImUtils.getStrVal turns a missing key, or a null jo after a parse
                            // failure, into the "" that selects the name branch, as the equals
                            // check here relies on.
                            String content1 = ImUtils.getStrVal(jsonObject, "content");
                            if (content1.equals("")) {
                                mTvTitle.setText(name);
                            } else {
                                mTvTitle.setText(content1);
                            }
                        }
                    }
                }
            }
        }, true);

        //消息发送已读回执状态
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(receiptObserver = new Observer<List<MessageReceipt>>() {
            @Override
            public void onEvent(List<MessageReceipt> messageReceipts) {
                if (!ImUtils.isDestroy(ChatListActivity.this)) {
                    for (int i = 0; i < messageReceipts.size(); i++) {
                        // Any receipt for this session marks every outgoing row not yet marked
                        // read, not just the message named in the receipt.
                        if (messageReceipts.get(i).getSessionId().equals(accId)) {
                            for (int j = 0; j < mData.size(); j++) {
                                if (!mData.get(j).isRemoteRead() && mData.get(j).getMessage().getDirect() == MsgDirectionEnum.Out) {
                                    mData.get(j).setRemoteRead(true);
                                    // The payload 0 asks the adapter for a partial rebind of that
                                    // row instead of a full refresh.
                                    mAdapter.notifyItemChanged(j, 0);
                                }
                            }
                        }
                    }
                }
            }
        }, true);

        //监听撤回消息通知字段
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver = new Observer<RevokeMsgNotification>() {
            @Override
            public void onEvent(RevokeMsgNotification notification) {
                if (!ImUtils.isDestroy(ChatListActivity.this)) {
                    if (mAdapter != null) {
                        for (int i = 0; i < mData.size(); i++) {
                            // Drops the row of the revoked message by uuid and stops at the first
                            // match. The adapter does a full refresh because the positions of all
                            // later rows shift.
                            if (mData.get(i).getMessage().getUuid().equals(notification.getMessage().getUuid())) {
                                mData.remove(i);
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            }
        }, true);
    }

    private void initOrder(String title, String content) {
        Gson gson = new Gson();


    }

    private void initMerchandise(String content) {
        Gson gson = new Gson();


    }

    private void initAudio() {
        IAudioRecordCallback recordCallback = new IAudioRecordCallback() {
            @Override
            public void onRecordReady() {

            }

            @Override
            public void onRecordStart(File audioFile, RecordType recordType) {

            }

            @Override
            public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
                // Recordings shorter than one second are not sent. For example, 800 ms shows the
                // "too short" toast, while 1000 ms goes out.
                if (audioLength < 1000) {
                    Util.showToast(ChatListActivity.this, "录制时间过短");
                } else {
                    IMMessage audioMessage;
                    if (sessionType.equals("1")) {
                        audioMessage =
                                MessageBuilder.createAudioMessage(accId, SessionTypeEnum.P2P, audioFile, audioLength);
                        // The audio file's name becomes the message content. The push text marks
                        // it as a voice message; the P2P and team branches differ only in session
                        // type.
                        audioMessage.setContent(audioFile.getName());
                        audioMessage.setPushContent("[语音消息]");
                        audioMessage.setMsgAck();
                        sendMessage(audioMessage);
                    } else {
                        audioMessage =
                                MessageBuilder.createAudioMessage(accId, SessionTypeEnum.Team, audioFile, audioLength);
                        audioMessage.setContent(audioFile.getName());
                        audioMessage.setPushContent("[语音消息]");
                        audioMessage.setMsgAck();
                        sendMessage(audioMessage);
                    }

                }
            }

            @Override
            public void onRecordFail() {

            }

            @Override
            public void onRecordCancel() {

            }

            @Override
            public void onRecordReachedMaxTime(int maxTime) {
                //到达最大录音时长
                recorder.handleEndRecord(true, maxTime);
                bottomVoice.setVisibility(View.GONE);
            }
        };

        // Records AAC with a cap of 60 seconds. Hitting the cap calls onRecordReachedMaxTime
        // above, which ends the recording and hides the overlay while the finger may still be
        // down.
        recorder = new AudioRecorder(this, RecordType.AAC, 60, recordCallback);
    }

    /**
     * Assigned only by initAudio, which runs only when the SDK was logged in. It can therefore be
     * null, and onDestroy checks it.
     */
    AudioRecorder recorder;

    /**
     * Looks up every view and builds fresh emoji and message adapters with an empty mData.
     * initData calls it again, so the second call's instances are the ones in use.
     */
    private void initView() {
        mFinish = findViewById(R.id.activity_chat_list_finish);
        mTvTitle = findViewById(R.id.activity_chat_list_title);
        mImNum = findViewById(R.id.activity_chat_list_num);
        bottomVoice = findViewById(R.id.activity_chat_list_bottom_voice);
        mImageBottomVoiceClose = findViewById(R.id.activity_chat_list_bottom_voice_close);
        mTvBottomVoice = findViewById(R.id.activity_chat_list_bottom_voice_tv);
        mLinearAdd = findViewById(R.id.activity_chat_list_icon_add);
        mLinearDocu = findViewById(R.id.activity_chat_list_document);
        mDeleteLinear = findViewById(R.id.activity_chat_list_delete_linear);
        mDeleteCancel = findViewById(R.id.activity_chat_list_delete_cancel);
        //语音

        lin_quote = findViewById(R.id.lin_quote);
        tx_quote = findViewById(R.id.tx_quote);
        ima_quote = findViewById(R.id.ima_quote);

        mRecyclerEmj = findViewById(R.id.activity_chat_list_emoji_rl_recycler);
        mLinearAddCamera = findViewById(R.id.activity_chat_list_icon_add_camera);
        mLinearAddImage = findViewById(R.id.activity_chat_list_icon_add_image);
        mLinearAddFile = findViewById(R.id.activity_chat_list_icon_add_file);

        // The emoji panel is a seven-column grid filled from EmojiUtils.emojiModelList.
        mRecyclerEmj.setLayoutManager(new GridLayoutManager(ChatListActivity.this, 7));
        mAdapterEmoji = new ChatListEmojiAdapter(this);
        mAdapterEmoji.upDataList(EmojiUtils.emojiModelList);
        mRecyclerEmj.setAdapter(mAdapterEmoji);

        relaMore = findViewById(R.id.rela_chat_list_more);
        imaMore = findViewById(R.id.ima_chat_list_more);
        imaDisturb = findViewById(R.id.ima_chat_list_disturb);

        mRecycler = findViewById(R.id.activity_chat_list_recycler);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 设置屏幕不会因为输入键盘而盖上消息
        linearLayoutManager.setStackFromEnd(true);
        // Reverse layout puts mData index 0 at the bottom, so prepending a new message shows it as
        // the latest. Stack-from-end keeps a short list pinned to the bottom edge.
        linearLayoutManager.setReverseLayout(true);

        mRecycler.setLayoutManager(linearLayoutManager);
        // The user's own avatar path from preferences is prefixed with the storage host to form a
        // full URL for outgoing rows.
        mAdapter = new ChatListAdapter(this, "https://oss.example/" + Utils_Sp.get_avatar(act), accId);

        mEditText = findViewById(R.id.activity_chat_list_edit);
        mImageEmj = findViewById(R.id.activity_chat_list_emj);
        mImageShowAudio = findViewById(R.id.activity_chat_list_icon_audio);
        mButPressSpeak = findViewById(R.id.activity_chat_list_press_speak);
        mImageAdd = findViewById(R.id.activity_chat_list_add);


        mImageMicrophone = findViewById(R.id.activity_chat_list_microphone);
        mTvMicrophone = findViewById(R.id.activity_chat_list_microphone_tv);


        mEmojiRl = findViewById(R.id.activity_chat_list_emoji_rl);
        mEmojiRlDelete = findViewById(R.id.activity_chat_list_emoji_rl_delete);
        mEmojiRlSend = findViewById(R.id.activity_chat_list_emoji_rl_send);

        // A new empty list is bound here. Every later row change goes through this list and the
        // adapter's notify calls.
        mData = new ArrayList<>();
        mAdapter.upDataList(mData);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Loads up to 100 messages older than the oldest row and appends them. It runs on first open
     * with isRemoteRead true and from the scroll listener with false when the user reaches the
     * top.
     */
    public void getChatList(boolean isRemoteRead) {
        IMMessage message;
        // With an empty list the anchor is an empty message stamped now, so the first page is the
        // latest history. Later pages anchor on the last row, which is the oldest.
        if (mData.isEmpty()) {
            if (sessionType.equals("1")) {
                message = MessageBuilder.createEmptyMessage(accId, SessionTypeEnum.P2P, System.currentTimeMillis());
            } else {
                message = MessageBuilder.createEmptyMessage(accId, SessionTypeEnum.Team, System.currentTimeMillis());
            }
        } else {
            message = mData.get(mData.size() - 1).getMessage();
        }

        // Pulls 100 messages from the server without saving them to the local database.
        NIMClient.getService(MsgService.class)
                .pullMessageHistory(message, 100, true, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null) {
                            // A full page of exactly 100 means more may exist. The scroll listener
                            // fetches the next page only while this is true.
                            messageHistoryScrolled = (result.size() == 100);

                            // Rows are appended in result order, and each previous result is
                            // treated as the newer neighbour when checking the five-minute gap.
                            IMMessage prevMessage = null;
                            for (IMMessage msg : result) {
                                addMessageList(msg, false, prevMessage);
                                prevMessage = msg;
                            }

                            // A short page means the start of history was reached, so the oldest
                            // row may get its divider and the end notice.
                            if (!messageHistoryScrolled) {
                                if (mData.size() != 0) {
                                    // Adds a divider with the oldest message's time unless the
                                    // last row is already a divider or a tip. The new row copies
                                    // that row's message and sender fields.
                                    if (mData.get(mData.size() - 1).getType() != 0 && !mData.get(mData.size() - 1).getMessage().getMsgType().equals(MsgTypeEnum.tip)) {
                                        mData.add(new ChatData(0, String.valueOf(mData.get(mData.size() - 1).getMessage().getTime()), mData.get(mData.size() - 1).getMessage(),
                                                mData.get(mData.size() - 1).getMessage().isRemoteRead(), mData.get(mData.size() - 1).getName(),
                                                mData.get(mData.size() - 1).getAvatar(), sessionType, mData.get(mData.size() - 1).getPhone(),
                                                mData.get(mData.size() - 1).getAccount()));
                                        mAdapter.notifyDataSetChanged();
                                    }


                                    // The "no more messages" notice is added only when the list
                                    // holds at least 20 rows. For example, 12 rows get no notice,
                                    // while 25 rows get one as row 26.
                                    if (mData.size() >= 20) {
                                        mData.add(new ChatData(201, "没有更多消息了", mData.get(mData.size() - 1).getMessage(),
                                                mData.get(mData.size() - 1).getMessage().isRemoteRead(), mData.get(mData.size() - 1).getName(),
                                                mData.get(mData.size() - 1).getAvatar(), sessionType, mData.get(mData.size() - 1).getPhone(),
                                                mData.get(mData.size() - 1).getAccount()));
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            // On the first load it jumps to the newest row and sends one read
                            // receipt for it.
                            if (isRemoteRead) {
                                mRecycler.scrollToPosition(0);
                                if (!mData.isEmpty()) {
                                    NIMClient.getService(MsgService.class)
                                            .sendMessageReceipt(accId, mData.get(0).getMessage());
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Loads up to 100 messages newer than imTime, or newer than the newest row on later calls. It
     * is used when the screen was opened at a specific time.
     */
    public void getChatHistoryList(boolean isRemoteRead) {
        IMMessage message;
        if (mData.isEmpty()) {
            if (sessionType.equals("1")) {
                // The empty anchor stamped with imTime makes the first page start at that moment
                // instead of now.
                message = MessageBuilder.createEmptyMessage(accId, SessionTypeEnum.P2P, imTime);
            } else {
                message = MessageBuilder.createEmptyMessage(accId, SessionTypeEnum.Team, imTime);
            }
        } else {
            message = mData.get(0).getMessage();
        }

        // QUERY_NEW fetches forward from the anchor up to the current time, 100 at most, without
        // saving to the local database.
        NIMClient.getService(MsgService.class)
                .pullMessageHistoryEx(message, System.currentTimeMillis(), 100, QueryDirectionEnum.QUERY_NEW, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>(){

                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                            if (result == null) {
                                return;
                            }
                            // A full page of 100 lets the scroll listener fetch more when the user
                            // reaches the newest end.
                            messageHistoryUpScrolled = (result.size() == 100);

                            IMMessage prevMessage = null;
                            for (IMMessage msg : result) {
                                // addMessageHistoryList inserts every row at index 0, so each
                                // later result ends up nearer the bottom of the screen.
                                addMessageHistoryList( msg, true, prevMessage);
                                prevMessage = msg;
                            }

                            if (!messageHistoryUpScrolled) {
                                if (mData.size() != 0) {
                                    if (mData.get(mData.size() - 1).getType() != 0 && !mData.get(mData.size() - 1).getMessage().getMsgType().equals(MsgTypeEnum.tip)) {
                                        mData.add(new ChatData(0, String.valueOf(mData.get(mData.size() - 1).getMessage().getTime()), mData.get(mData.size() - 1).getMessage(),
                                                mData.get(mData.size() - 1).getMessage().isRemoteRead(), mData.get(mData.size() - 1).getName(),
                                                mData.get(mData.size() - 1).getAvatar(), sessionType, mData.get(mData.size() - 1).getPhone(),
                                                mData.get(mData.size() - 1).getAccount()));
                                        mAdapter.notifyDataSetChanged();
                                    }


                                    // The end notice threshold here is 100 rows, not the 20 used
                                    // by getChatList.
                                    if (mData.size() >= 100) {
                                        mData.add(new ChatData(201, "没有更多消息了", mData.get(mData.size() - 1).getMessage(),
                                                mData.get(mData.size() - 1).getMessage().isRemoteRead(), mData.get(mData.size() - 1).getName(),
                                                mData.get(mData.size() - 1).getAvatar(), sessionType, mData.get(mData.size() - 1).getPhone(),
                                                mData.get(mData.size() - 1).getAccount()));
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            if (isRemoteRead) {
                                // Jumps to the last index, which is the oldest row near imTime and
                                // is drawn at the top, so the user starts reading from that time.
                                mRecycler.scrollToPosition(mData.size() - 1);
                                if (!mData.isEmpty()) {
                                    NIMClient.getService(MsgService.class)
                                            .sendMessageReceipt(accId, mData.get(0).getMessage());
                                }
                            }


                    }
                });
    }

    /** A zero imTime loads the work history from now; otherwise the chat history from that time. */
    private void loadHistoryFromStart() {
        // Shared by both team loading paths once workerTime is known. It chooses between the work
        // history from workerTime and the history from imTime.
        if (imTime == 0){
            iswork = true;
            getWorkHistoryList(true);
            relaMore.setVisibility(View.VISIBLE);
        }else {
            iswork = false;
            relaMore.setVisibility(View.GONE);
            getChatHistoryList(true);
        }
    }

    /**
     * Loads the team's messages from workerTime up to now, 100 per request, by calling itself
     * until a short page arrives.
     */
    private void getWorkHistoryList(boolean isRemoteRead) {
        IMMessage message;
        if (mData.isEmpty()) {
            // The first request anchors on an empty team message stamped workerTime. Later ones
            // anchor on the newest row, which stays at index 0 because dividers are inserted at
            // index 1.
            message = MessageBuilder.createEmptyMessage(accId, SessionTypeEnum.Team, workerTime);
        } else {
            message = mData.get(0).getMessage();
        }

        NIMClient.getService(MsgService.class)
                .pullMessageHistoryEx(message, System.currentTimeMillis(), 100, QueryDirectionEnum.QUERY_NEW, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>(){
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result == null) {
                            return;
                        }
                        messageworkHistoryUpScrolled = (result.size() == 100);

                        IMMessage prevMessage = null;
                        for (IMMessage msg : result) {
                            addMessageHistoryList( msg, true, prevMessage);
                            prevMessage = msg;
                        }

                        if (!messageworkHistoryUpScrolled) {
                            if (mData.size() != 0) {
                                if (mData.get(mData.size() - 1).getType() != 0 && !mData.get(mData.size() - 1).getMessage().getMsgType().equals(MsgTypeEnum.tip)) {
                                    mData.add(new ChatData(0, String.valueOf(mData.get(mData.size() - 1).getMessage().getTime()), mData.get(mData.size() - 1).getMessage(),
                                            mData.get(mData.size() - 1).getMessage().isRemoteRead(), mData.get(mData.size() - 1).getName(),
                                            mData.get(mData.size() - 1).getAvatar(), sessionType, mData.get(mData.size() - 1).getPhone(),
                                            mData.get(mData.size() - 1).getAccount()));
                                    mAdapter.notifyDataSetChanged();
                                }

                                if (mData.size() >= 100) {
                                    mData.add(new ChatData(201, "没有更多消息了", mData.get(mData.size() - 1).getMessage(),
                                            mData.get(mData.size() - 1).getMessage().isRemoteRead(), mData.get(mData.size() - 1).getName(),
                                            mData.get(mData.size() - 1).getAvatar(), sessionType, mData.get(mData.size() - 1).getPhone(),
                                            mData.get(mData.size() - 1).getAccount()));
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        if (isRemoteRead) {
                            mRecycler.scrollToPosition(0);
                            if (!mData.isEmpty()) {
                                NIMClient.getService(MsgService.class)
                                        .sendMessageReceipt(accId, mData.get(0).getMessage());
                            }
                        }

                        // Chains the next page straight away. For example, 230 messages arrive as
                        // pages of 100, 100 and 30, and only the 30 page adds the divider and end
                        // notice.
                        if (messageworkHistoryUpScrolled){
                            getWorkHistoryList(true);
                        }
                    }
                });
    }


    /**
     * Decides from the finger's raw Y position whether releasing should send the voice message or
     * cancel it, and updates the overlay to match.
     */
    private void checkCancel(MotionEvent event) {
        int[] location = new int[2];
        mImageBottomVoiceClose.getLocationOnScreen(location);// 获取按钮在屏幕上的位置

        // location[1] is the icon's top Y coordinate despite the variable name, so endX is the
        // icon's bottom edge.
        int startX = location[1];
        int endX = startX + mImageBottomVoiceClose.getHeight();
        // Example: an icon top at 1500 px with height 120 gives 1620. A finger at 1600 shows the
        // red release-to-cancel state, while one at 1700 keeps the send prompt.
        if (event.getRawY() < endX) {
            // 向上滑动取消
            mVoiceClose = false;
            flushed(false);
        } else {
            // 结束录音
            mVoiceClose = true;
            flushed(true);
        }
    }

    /**
     * true shows the normal "release to send, slide up to cancel" prompt. false switches the text,
     * colours and images to the cancel state.
     */
    private void flushed(boolean open) {
        if (open) {
            mTvBottomVoice.setText("松手发送，上划取消");
            mTvBottomVoice.setTextColor(getResources().getColor(R.color.c666666));
            mImageBottomVoiceClose.setImageResource(R.drawable.activity_chat_list_audio_close);
            mImageMicrophone.setImageResource(R.drawable.activity_chat_list_icon_microphone);
            mTvMicrophone.setTextColor(getResources().getColor(R.color.c222222));
        } else {
            mTvBottomVoice.setText("松手取消");
            mTvBottomVoice.setTextColor(getResources().getColor(R.color.im_red));
            mImageBottomVoiceClose.setImageResource(R.drawable.activity_chat_list_audio_close_f);
            mImageMicrophone.setImageResource(R.drawable.activity_chat_list_icon_microphone_f);
            mTvMicrophone.setTextColor(getResources().getColor(R.color.cCCCCCC));
        }
    }

    //上拉加载 控制上拉加载
    private boolean messageHistoryScrolled = true;
    /**
     * Set only from a full page in getChatHistoryList, so forward paging happens only while more
     * newer messages may exist. messageHistoryScrolled, declared just above, starts true so the
     * first top-of-list scroll can fetch older messages.
     */
    private boolean messageHistoryUpScrolled = false;
    /**
     * Set from each work-history page. getWorkHistoryList reads it to decide whether to request
     * the next page itself.
     */
    private boolean messageworkHistoryUpScrolled = false;

    /**
     * Wires every listener on the current views and on mAdapter. It depends on initData's second
     * initView having run first.
     */
    protected void initViewOper() {
        mRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            // 捕获在recyclerView上滑动的手势动作，对键盘进行隐藏处理
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Touching the list closes the keyboard, the emoji panel and the "more" panel.
                // Returning the superclass result keeps the touch going to the list, so scrolling
                // still works.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftInputFromWindow();
                    mEmojiRl.setVisibility(View.GONE);
                    mLinearAdd.setVisibility(View.GONE);
                    mImageAdd.setRotation(0);
                }

                return super.onInterceptTouchEvent(rv, e);
            }
        });

        relaMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // P2P opens the member screen directly. Teams open settings through
                // registerResult, whose result may report removed members.
                if (sessionType.equals("1")) {
                    Intent intent = new Intent(act, GroupMemberActivity.class);
                    intent.putExtra("account", accId);
                    intent.putExtra("sessionType", sessionType);
                    startActivity(intent);
                } else {
                    // Records a statistics event each time group settings are opened.
                    StatisticsBase.insertData("群设置");
                    Intent intent = new Intent(act, GroupSettingActivity.class);
                    intent.putExtra("account", accId);
                    intent.putExtra("worker_manger", worker_manger);
                    intent.putExtra("bim_director", bim_director);
                    intent.putExtra("hide_user",hide_user);
                    registerResult.launch(intent);
                }
            }
        });

        mAdapter.setOnItemClickListener(new ChatListAdapter.OnItemClickListener() {
            @Override
            public void onMultipleChoicesClick() {

                // Entering multi-select mode shows the delete bar and the cancel button and hides
                // the more icon. The adapter keeps the picked messages in deleteMessageList.
                mDeleteLinear.setVisibility(View.VISIBLE);
                mDeleteCancel.setVisibility(View.VISIBLE);
                imaMore.setVisibility(View.GONE);
            }

            @Override
            public void onRevokeClick() {
                // Sends a custom "revoke" payload rather than using an SDK revoke call.
                // addMessageList shows it as a notice row, added only after the send succeeds.
                MessageCustomWithdrawInfo withdrawInfo = new MessageCustomWithdrawInfo("revoke");
                if (sessionType.equals("1")) {
                    IMMessage message = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.P2P, withdrawInfo);
                    message.setMsgAck();
                    sendMessage(message);
                } else {
                    IMMessage message = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.Team, withdrawInfo);
                    message.setMsgAck();
                    sendMessage(message);
                }
            }
        });

        mDeleteLinear.setOnClickListener(v -> {
            // With nothing selected only a toast is shown and multi-select stays on.
            if (mAdapter.deleteMessageList.isEmpty()) {
                Util.showToast(this, "请选择");
            } else {
                for (int i = 0; i < mAdapter.deleteMessageList.size(); i++) {
                    IMMessage message = mAdapter.deleteMessageList.get(i);

                    for (Iterator<ChatData> iterator = mData.iterator(); iterator.hasNext(); ) {
                        ChatData value = iterator.next();
                        // Rows are matched by object identity against the selected messages. Only
                        // the first matching row per message is removed, because of the break.
                        if (message == value.getMessage()) {
                            iterator.remove();
                            break;
                        }
                    }
                }

                // The selected messages are then deleted on the SDK side with an empty extension.
                // Switching isMultipleChoices off and refreshing returns the adapter to normal
                // rows.
                NIMClient.getService(MsgService.class).deleteMsgSelf(mAdapter.deleteMessageList, "");
                mAdapter.isMultipleChoices = false;
                mAdapter.notifyDataSetChanged();

                mDeleteLinear.setVisibility(View.GONE);
                mDeleteCancel.setVisibility(View.GONE);
                imaMore.setVisibility(View.VISIBLE);
            }
        });

        mDeleteCancel.setOnClickListener(v -> {

            mAdapter.isMultipleChoices = false;
            mAdapter.notifyDataSetChanged();

            mDeleteLinear.setVisibility(View.GONE);
            mDeleteCancel.setVisibility(View.GONE);
            imaMore.setVisibility(View.VISIBLE);
        });

        // SoftKeyBoardListener reports keyboard show and hide. The handlers keep iseject in sync,
        // send typing notices and finish the '@' picker round trip.
        SoftKeyBoardListener.setListener(this, new OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {
                iseject = true;

                // 输入软键盘时收起表情和更多面板
                mEmojiRl.setVisibility(View.GONE);
                mLinearAdd.setVisibility(View.GONE);
                mImageAdd.setRotation(0);

                // Tells the peer the user is typing. keyBoardHide sends an empty notice to clear
                // it.
                sendTyping("正在输入...");

                // Jumps to the newest row so it stays visible above the keyboard.
                if (mData.size() != 0) {
                    mRecycler.scrollToPosition(0);
                }
            }

            @Override
            public void keyBoardHide() {
                iseject = false;
                sendTyping("");

                // After a member pick, the keyboard was hidden on purpose, so it is reopened here
                // and the flag is cleared so this happens once.
                if (isselect) {
                    isselect = false;
                    showSoftKeyboard(mEditText);
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the character just before the cursor is checked. Typing "hi@" with the
                // cursor at 3 finds '@' and, in a team chat with the keyboard up, opens the member
                // picker.
                if (!s.toString().isEmpty()) {
                    int inputEndIndex = mEditText.getSelectionStart();
                    if (inputEndIndex > 0) {
                        String inputStr = mEditText.getText().subSequence(inputEndIndex - 1, inputEndIndex).toString();
                        char c = inputStr.charAt(0);

                        if (iseject) {
                            if (String.valueOf(c).contains("@") && sessionType.equals("2")) {
                                // selectlist is emptied so the new popup refills it. hideInput
                                // then triggers keyBoardHide with isselect still false, so the
                                // keyboard stays down while the popup is open.
                                selectlist.clear();
                                hideInput();
                                onSelcetPupo();
                            }
                        }
                    }
                }
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Send action sends the text and consumes the event. Other actions
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendTextMessage();
                    return true;
                }
                return false;
            }
        });

        // Toggles the emoji panel and closes the keyboard and the "more" panel. If voice mode was
        // on, it switches back to the text field.
        mImageEmj.setOnClickListener(v -> {
            //点击表情
            hideSoftInputFromWindow();
            mLinearAdd.setVisibility(View.GONE);
            mImageAdd.setRotation(0);
            if (mData.size() != 0) {
                mRecycler.scrollToPosition(0);
            }

            if (mEmojiRl.getVisibility() == View.VISIBLE) {
                mEmojiRl.setVisibility(View.GONE);
            } else {
                mEmojiRl.setVisibility(View.VISIBLE);
            }

            if (mButPressSpeak.getVisibility() == View.VISIBLE) {
                mImageShowAudio.setImageResource(R.drawable.activity_chat_list_icon_audio_t);
                mButPressSpeak.setVisibility(View.GONE);
                mEditText.setVisibility(View.VISIBLE);
            }

        });

        mAdapterEmoji.setOnImageListener(model -> {
            int inputEndIndex = mEditText.getSelectionStart();
            // Insertion is allowed while the cursor index is 494 or less. For example, a cursor at
            // 494 inserts the tag, while one at 495 shows the limit toast.
            if (inputEndIndex <= 494) {
                // The text is trimmed before the tag is inserted at the old cursor index. If
                // spaces were trimmed, that index is limited to the shorter string's length.
                String s = mEditText.getText().toString().trim();
                StringBuilder stringBuilder = new StringBuilder(s);
                String tag = model.getTag();
                stringBuilder.insert(Math.min(inputEndIndex, s.length()), tag);
                // The whole text is rebuilt as a spannable sized to the edit text's font, so
                // earlier tags are rendered again along with the new one.
                mEditText.setText(SpannableUtils.getSpanString(stringBuilder.toString(),
                        this,
                        (int) mEditText.getTextSize(),
                        (int) mEditText.getTextSize()));
                // The cursor moves to the end of the whole text, not just to the end of the
                // inserted tag.
                mEditText.setSelection(stringBuilder.length(), stringBuilder.length());
            } else {
                Util.showToast(act, "输入文字已达到上限");
            }
        });

        mEmojiRlDelete.setOnClickListener(v -> {
            Editable editable = mEditText.getText();

            int selectionStart = mEditText.getSelectionStart();
            // The delete key needs a cursor with at least one character before it and within the
            // text's length.
            if (selectionStart > 0 && selectionStart <= editable.length()) {
                switch (editable.charAt(selectionStart - 1)) {
                    // A closing bracket before the cursor deletes back to its matching '['. For
                    // example, "hi[x]" with the cursor at 5 finds '[' at 2 and deletes positions 2
                    // to 5, leaving "hi". With no '[' found, nothing is deleted.
                    case ']':
                        int start = selectionStart - 1;
                        while (start >= 0 && editable.charAt(start) != '[') {
                            --start;
                        }
                        if (start >= 0 && editable.charAt(start) == '[') {
                            editable.delete(start, selectionStart);
                        }
                        break;
                    default:
                        editable.delete(selectionStart - 1, selectionStart);
                        break;
                }
            }
        });

        // The emoji panel's send button uses the same path as the keyboard's Send action.
        mEmojiRlSend.setOnClickListener(v -> sendTextMessage());

        mButPressSpeak.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Permission is checked on every touch. Without it, the touch only shows the
                // explanation and requests RECORD_AUDIO, and nothing is recorded.
                if (ContextCompat.checkSelfPermission(ChatListActivity.this,
                        android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    TopWindowUtils.show(ChatListActivity.this, "录音权限使用说明:", "星桥e购需要申请录音权限用于发送语音消息。拒绝或取消授权不影响使用其他服务");
                    XXPermissions.with(ChatListActivity.this)
                            .permission(Manifest.permission.RECORD_AUDIO)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    TopWindowUtils.dismiss();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    Util.showToast(ChatListActivity.this, "权限获取失败");
                                    TopWindowUtils.dismiss();
                                }
                            });
                    // Consuming the touch here keeps the rest of the gesture from starting a
                    // recording while the permission request is pending.
                    return true;
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //按住说话
                            bottomVoice.setVisibility(View.VISIBLE);
                            flushed(true);
                            recorder.startRecord();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Each move re-evaluates the finger position, so sliding back down
                            // after moving up restores the send state.
                            checkCancel(event);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            //结束说话
                            bottomVoice.setVisibility(View.GONE);
                            // completeRecord gets true exactly when the last move left the finger
                            // on or above the close icon, the state in which flushed(false) shows
                            // the cancel prompt.
                            if (mVoiceClose) {
                                recorder.completeRecord(false);
                            } else {
                                recorder.completeRecord(true);
                            }

                            break;
                    }

                }
                // Returning false leaves the event for the button's own handling once recording
                // has started or ended.
                return false;
            }
        });

        // Toggles the "more" panel and closes the keyboard and emoji panel first, so only one
        // bottom panel is open at a time.
        mImageAdd.setOnClickListener(v -> {
            //点击其他
            hideSoftInputFromWindow();
            mEmojiRl.setVisibility(View.GONE);
            if (mData.size() != 0) {
                mRecycler.scrollToPosition(0);
            }

            if (mLinearAdd.getVisibility() == View.VISIBLE) {
                mImageAdd.setRotation(0);
                mLinearAdd.setVisibility(View.GONE);
            } else {
                // The 45-degree rotation marks the panel as open. Every close path resets it to 0.
                mImageAdd.setRotation(45);
                mLinearAdd.setVisibility(View.VISIBLE);
            }
        });

        // Switches between the text field and the hold-to-talk button and swaps the icon. Both
        // bottom panels are closed first.
        mImageShowAudio.setOnClickListener(v -> {
            //语音与键盘切换
            hideSoftInputFromWindow();
            mEmojiRl.setVisibility(View.GONE);
            mLinearAdd.setVisibility(View.GONE);
            mImageAdd.setRotation(0);
            if (mButPressSpeak.getVisibility() == View.VISIBLE) {
                mImageShowAudio.setImageResource(R.drawable.activity_chat_list_icon_audio_t);
                mButPressSpeak.setVisibility(View.GONE);
                mEditText.setVisibility(View.VISIBLE);
            } else {
                mImageShowAudio.setImageResource(R.drawable.activity_chat_list_icon_audio_f);
                mButPressSpeak.setVisibility(View.VISIBLE);
                mEditText.setVisibility(View.GONE);
            }
        });

        // Paging on scroll applies only outside work-history mode.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                if (!iswork){
                    if (messageHistoryScrolled) {
                        // In the reversed list, being unable to scroll up means the oldest row is
                        // on screen, so the next older page is requested while a full page
                        // suggests more.
                        if (!recyclerView.canScrollVertically(-1)) {
                            getChatList(false);
                        }
                    }

                    // Forward paging applies only when opened at a time. Being unable to scroll
                    // down means the newest row is visible, so newer messages are requested.
                    if (messageHistoryUpScrolled && imTime > 0) {
                        if (!recyclerView.canScrollVertically(1)) {
                            getChatHistoryList(true);
                        }
                    }
                }
            }
        });

        // The document picker receives the team's project id. Its chosen document comes back to
        // initResult and is sent by SendDocument.
        mLinearDocu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, DocumentActivity.class);
                intent.putExtra("global_id",global_project_id);
                registerResult.launch(intent);
            }
        });

        // Closing the quote bar drops the quote state. The next send then goes out as a plain text
        // message.
        ima_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_quote.setVisibility(View.GONE);
                isQuote = false;
            }
        });

        // Shows a permission explanation, then asks for storage read access before opening the
        // picker.
        mLinearAddImage.setOnClickListener(v ->  {
            TopWindowUtils.show(ChatListActivity.this, "相机、存储权限使用说明:", "星桥e装需要申请相机、存储权限用于选择图片视频。拒绝或取消授权不影响使用其他服务");
            XXPermissions.with(ChatListActivity.this)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // With every permission granted, the picker allows up to nine images,
                            // no camera and no video, and answers with SELECT_IMAGES_CODE.
                            if (all) {
                                ImagePicker.getInstance()
                                        .setTitle("星桥远航")
                                        .showCamera(false)
                                        .showImage(true)
                                        .showVideo(false)
                                        .setMaxCount(9)
                                        .setImageLoader(new GlideLoader())
                                        .start(act, SELECT_IMAGES_CODE);
                            } else {
                                // A partial grant sends the user to the system permission screen
                                // instead of opening the picker.
                                Util.showToast(ChatListActivity.this,"获取部分权限成功，但部分权限未正常授予");
                                XXPermissions.startPermissionActivity(ChatListActivity.this, permissions);
                            }
                            TopWindowUtils.dismiss();
                        }
                    });
        });

        mLinearAddCamera.setOnClickListener(v -> {
            //相机
            initBottom();
        });

        // Needs storage read and write access. Once granted, P2P goes straight to the system file
        // picker, while teams first choose between device files and project files in onFilePupo.
        mLinearAddFile.setOnClickListener(v -> {
            //文件
            //从文件拿权限
            TopWindowUtils.show(ChatListActivity.this, "存储权限使用说明:", "星桥e装需要申请存储、用于选择文件。拒绝或取消授权不影响使用其他服务");
            XXPermissions.with(ChatListActivity.this)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            TopWindowUtils.dismiss();
                            if (sessionType.equals("1")){
                                openFilePicker();
                            }else {
                                onFilePupo();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            Util.showToast(ChatListActivity.this, "权限获取失败");
                            TopWindowUtils.dismiss();
                        }
                    });
        });

        // The keyboard is hidden before finishing so it does not linger over the previous screen.
        mFinish.setOnClickListener(v -> {
            hideSoftInputFromWindow();
            finish();
        });
    }


    /**
     * 正在输入
     */
    private void sendTyping(String contrnt) {
        // Sends a transient custom notification instead of a message. Its JSON carries accId and
        // the typed text, and the peer's notification observer reads "content" to change its
        // title.
        CustomNotification command = new CustomNotification();
        command.setSessionId(accId);

        if (sessionType.equals("1")) {
            command.setSessionType(SessionTypeEnum.P2P);
        } else {
            command.setSessionType(SessionTypeEnum.Team);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accid", accId);
            jsonObject.put("content", contrnt);
        } catch (JSONException e) {
        }

        command.setContent(jsonObject.toString());
        // Delivered only to users who are online, so nothing is kept for offline peers.
        command.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(command);
    }

    /**
     * Lets the user pick any openable document of any MIME type. The result returns to
     * onActivityResult under READ_REQUEST_CODE.
     */
    public void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        startActivityForResult(intent, READ_REQUEST_CODE);
    }

    /**
     * Builds a two-item bottom menu: photo capture and video capture. Each item asks for the
     * camera permission before starting its capture.
     */
    private void initBottom() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();

        MenuItem menuItem = new MenuItem();
        menuItem.setText("拍照");
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem){
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                TopWindowUtils.show(ChatListActivity.this, "相机权限使用说明:", "星桥e装需要申请相机、用于拍摄图片。拒绝或取消授权不影响使用其他服务");

                XXPermissions.with(ChatListActivity.this)
                        .permission(Manifest.permission.CAMERA)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                showCamera();
                                TopWindowUtils.dismiss();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                Util.showToast(ChatListActivity.this, "权限获取失败");
                                TopWindowUtils.dismiss();
                            }
                        });

            }
        });
        menuItems.add(menuItem);

        MenuItem menuItemv = new MenuItem();
        menuItemv.setText("拍视频");
        menuItemv.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItemv){
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                TopWindowUtils.show(ChatListActivity.this, "相机权限使用说明:", "星桥e装需要申请相机、用于拍摄视频。拒绝或取消授权不影响使用其他服务");
                XXPermissions.with(ChatListActivity.this)
                        .permission(Manifest.permission.CAMERA)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                // Asks the camera app to stop at 1024 * 1024 * 100 bytes, about
                                // 100 MB.
                                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 100L);
                                // Quality 1 is MediaStore's high-quality setting.
                                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                startActivityForResult(intent, REQUEST_CODE_VIDEO);
                                TopWindowUtils.dismiss();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                Util.showToast(ChatListActivity.this, "权限获取失败");
                                TopWindowUtils.dismiss();
                            }
                        });
            }
        });
        menuItems.add(menuItemv);
        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * Creates a unique target file and starts the camera writing into it. onActivityResult then
     * sends the same file.
     */
    private void showCamera() {
        // Creates the Pictures folder under the app's storage root when it is absent.
        File path = new File(getInnerSDCardPath(), "Pictures");
        if (!path.exists()) {
            path.mkdir();
        }

        // The file name uses the current time in ms, for example IMG_1700000.jpg, so repeated
        // captures do not overwrite each other.
        mFilePath = path.getAbsolutePath() + "/IMG_" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(ChatListActivity.this, "com.example.tjhd.fileprovider", new File(mFilePath));
        } else {
            imageUri = Uri.fromFile(new File(mFilePath));
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    /**
     * Returns the app-specific external files folder when external storage is mounted and
     * available, else the internal files folder. Both results end with a path separator.
     */
    public String getInnerSDCardPath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = getExternalFilesDir(null);
            if (path != null) {
                return path.getAbsolutePath() + File.separator;
            }
        }

        return getFilesDir().getAbsolutePath() + File.separator;
    }

    /***
     * 隐藏输入法
     */
    private void hideSoftInputFromWindow() {
        // Closes the keyboard attached to mEditText. hideInput does the same with a null check on
        // the service.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Sends the trimmed input, either as a quote payload when a quote is active or as a plain text
     * message, then clears the input and the quote bar.
     */
    private void sendTextMessage() {
        String string = mEditText.getText().toString().trim();
        // Input consisting only of spaces trims to "" and is refused with a toast.
        if (string.equals("")) {
            Util.showToast(this, "不能发送空白消息");
        } else {

            if (isQuote){
                ChatListQuoteBean data = null;
                if (quote_type == 1){ //文本

                    //引用消息
                    data = new ChatListQuoteBean("quote",String.valueOf(quote_type),nickName,"",quote_text,"","","","",string);
                } else if (quote_type == 2) { //图片

                    // Image and video quotes both carry only the media URL captured by showQuote.
                    data = new ChatListQuoteBean("quote",String.valueOf(quote_type),nickName,"","",quote_image,"","","",string);
                }else if (quote_type == 3) { //视频

                    data = new ChatListQuoteBean("quote",String.valueOf(quote_type),nickName,"","",quote_image,"","","",string);
                }else if (quote_type == 4) { //声音

                    // Voice quotes carry only the duration in seconds as text, for example "4".
                    data = new ChatListQuoteBean("quote",String.valueOf(quote_type),nickName,String.valueOf(dur),"","","","","",string);
                }else if (quote_type == 5) { //单据

                    // Document quotes carry the document title. File quotes carry the file name
                    // and its suffix with the dot.
                    data = new ChatListQuoteBean("quote",String.valueOf(quote_type),nickName,"","","","","",quote_title,string);
                }else if (quote_type == 6) { //文件

                    data = new ChatListQuoteBean("quote",String.valueOf(quote_type),nickName,"","","",quote_filename,quote_file_suffix,"",string);
                }else if (quote_type == 7) {

                    data = new ChatListQuoteBean("quote",String.valueOf(quote_type),nickName,"",quote_text,"","","","",string);
                }

                // The typed text also becomes the message content, so the quote message has
                // readable text outside its custom payload.
                IMMessage message;
                if (sessionType.equals("1")){
                    message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.P2P,data);
                    message.setContent(string);
                    message.setMsgAck();
                }else {
                    message = MessageBuilder.createCustomMessage(accId,SessionTypeEnum.Team,data);
                    message.setContent(string);
                    message.setMsgAck();
                }
                sendMessage(message);
            }else {
                //普通消息
                if (sessionType.equals("1")){
                    IMMessage message = MessageBuilder.createTextMessage(accId,SessionTypeEnum.P2P,string);
                    message.setMsgAck();
                    sendMessage(message);
                }else {
                    IMMessage message = MessageBuilder.createTextMessage(accId,SessionTypeEnum.Team,string);
                    message.setMsgAck();
                    sendMessage(message);
                }
            }

            // The input, the quote bar and the quote flag are reset only after a send was
            // attempted. Blank input leaves them as they were.
            mEditText.setText("");
            lin_quote.setVisibility(View.GONE);
            isQuote = false;
        }
    }

    /**
     * File, video and image messages are shown at once and updated when the send succeeds. All
     * other types appear only after the SDK confirms the send.
     */
    private void sendMessage(IMMessage message) {

        // Adds the outgoing media row right away, so the user sees it while it uploads.
        if (message.getMsgType() == MsgTypeEnum.file || message.getMsgType() == MsgTypeEnum.video || message.getMsgType() == MsgTypeEnum.image) {
            IMMessage imMessage = null;
            if (!mData.isEmpty()) {
                imMessage = mData.get(0).getMessage();
            }

            addMessageList(message, true, imMessage);
        }

        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // On success, the media row is found by the message's timestamp and its
                        // progress indicator is turned off with a partial rebind.
                        if (message.getMsgType() == MsgTypeEnum.file || message.getMsgType() == MsgTypeEnum.video || message.getMsgType() == MsgTypeEnum.image) {
                            for (int i = 0; i < mData.size(); i++) {
                                if (message.getTime() == mData.get(i).getMessage().getTime()) {
                                    mData.get(i).setShowProgress(false);
                                    mAdapter.notifyItemChanged(i, 0);
                                    return;
                                }
                            }
                        } else {
                            // Non-media messages are added now, with the current newest row as the
                            // neighbour for the divider check.
                            IMMessage imMessage = null;

                            if (!mData.isEmpty()) {
                                imMessage = mData.get(0).getMessage();
                            }

                            addMessageList(message, true, imMessage);
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * Reset to true at the start of each add call. Member-change messages addressed to someone
     * else set it false, which also skips the divider check.
     */
    private boolean isShowtime;

    /**
     * 添加一条消息
     *
     * @param message       接收到的消息
     * @param isRemoteRead  是否插入到列表顶部
     * @param imMessage 上一条消息
     */
    private void addMessageList(IMMessage message, boolean isRemoteRead, IMMessage imMessage) {
        // Converts one message into a row, either inserted at index 0 or appended at the end, and
        // then decides whether a time divider is needed next to it.
        String sessionId = message.getSessionId();
        // Messages from any other session are ignored entirely, so the callers' size checks see no
        // change.
        if (accId.equals(sessionId)) {
            isShowtime = true;
            String account = message.getFromAccount();
            // The sender's name, avatar and phone come from the SDK's local user cache. A missing
            // entry leaves them as empty strings.
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);

            String name = "";
            if (info != null && info.getName() != null) {
                name = info.getName();
            }

            String avatar = "";
            if (info != null && info.getAvatar() != null) {
                avatar = info.getAvatar();
            }

            String phone = "";
            if (info != null && info.getMobile() != null) {
                phone = info.getMobile();
            }

            MsgTypeEnum type = message.getMsgType();
            MsgDirectionEnum msgDirectionEnum = message.getDirect();

            // View types pair incoming and outgoing forms: text 1/101, image 2/102, video 3/103,
            // audio 4/104, file 5/105. Custom and tip types get their own codes below.
            switch (type) {
                case text:
                    // isRemoteRead chooses the position: true inserts at index 0 for new or sent
                    // messages, false appends for older history.
                    if (isRemoteRead) {
                        mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 1 : 101, message.getContent(),
                                message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    } else {
                        mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 1 : 101, message.getContent(),
                                message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    }
                    break;
                case image:
                    if (isRemoteRead) {
                        // The extra flag is the show-progress state. Outgoing images inserted at
                        // the top start with progress on, and sendMessage's success handler turns
                        // it off; appended history images start with it off.
                        mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 2 : 102,
                                message.getAttachment().toJson(false), message,
                                msgDirectionEnum != MsgDirectionEnum.In,
                                message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    } else {
                        mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 2 : 102,
                                message.getAttachment().toJson(false), message,
                                false,
                                message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    }
                    break;
                case video:
                    if (isRemoteRead) {
                        mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 3 : 103,
                                message.getAttachment().toJson(false), message,
                                false,
                                message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    } else {
                        mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 3 : 103,
                                message.getAttachment().toJson(false), message,
                                false,
                                message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    }
                    break;
                case audio:
                    if (isRemoteRead) {
                        mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 4 : 104,
                                message.getAttachment().toJson(false), message,
                                message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    } else {
                        mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 4 : 104,
                                message.getAttachment().toJson(false), message,
                                message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    }

                    break;
                case custom:
                    //解析消息
                    JSONObject jo = null;
                    try {
                        jo = new JSONObject(message.getAttachStr());
                    } catch (JSONException e) {
                    }
                    // custom_type selects the row kind. The "title" field is read as a string for
                    // most types, but as an array for member removals.
                    String custom_type = ImUtils.getStrVal(jo, "custom_type");
                    String title = "";
                    JSONArray title_array = null; //增删人员
                    // For member removals, "title" holds the removed names as an array.
                    if (custom_type.equals("DeleteTeamUser")) {
                        //删除成员
                        title_array = ImUtils.getJSONArrayVal(jo, "title");
                    } else {
                        title = ImUtils.getStrVal(jo, "title");
                    }

                    // Product cards use 6 in and 106 out.
                    if (custom_type.equals("sku")) {
                        if (isRemoteRead) {
                            mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 6 : 106, message.getAttachStr(),
                                    message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                        } else {
                            mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 6 : 106, message.getAttachStr(),
                                    message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                        }

                    } else if (custom_type.equals("customized_order") || custom_type.equals("mall_order")) {
                        // Both order kinds use 107 whatever the direction.
                        if (isRemoteRead) {
                            mData.add(0, new ChatData(107, message.getAttachStr(),
                                    message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                        } else {
                            mData.add(new ChatData(107, message.getAttachStr(),
                                    message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                        }

                    } else if (custom_type.equals("revoke")) {
                        // Revoke payloads become centred notice rows of type 201, with different
                        // text for the peer's and the user's own revokes.
                        String str = "对方撤回了一条消息";

                        //撤回消息
                        if (isRemoteRead) {
                            mData.add(0, new ChatData(201, msgDirectionEnum == MsgDirectionEnum.In ? str : "你撤回了一条消息",
                                    message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                        } else {
                            mData.add(new ChatData(201, msgDirectionEnum == MsgDirectionEnum.In ? str : "你撤回了一条消息",
                                    message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                        }
                    } else if (custom_type.equals("img")) {
                        // The "img" payload always uses incoming image type 2, whatever the
                        // direction, with progress off.
                        if (isRemoteRead) {
                            mData.add(0, new ChatData(2, message.getAttachStr(), message, false,
                                    message.isRemoteRead(), name, avatar, sessionType, phone, account));
                        } else {
                            mData.add(new ChatData(2, message.getAttachStr(), message, false,
                                    message.isRemoteRead(), name, avatar, sessionType, phone, account));
                        }
                    } else if (custom_type.equals("order")) {
                        // Document cards choose their view type by title: 材料单 11/112, 销项整改单 9/110,
                        // 问题提报单 8/109, 变更洽商单 7/108, 处罚单 10/111, 交底记录单 13/114.
                        if (title.equals("材料单")) {
                            if (isRemoteRead) {
                                mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 11 : 112, message.getAttachStr(),
                                        message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            } else {
                                mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 11 : 112, message.getAttachStr(),
                                        message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            }
                        } else if (title.equals("销项整改单")) {
                            if (isRemoteRead) {
                                mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 9 : 110, message.getAttachStr(),
                                        message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            } else {
                                mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 9 : 110, message.getAttachStr(),
                                        message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            }
                        } else if (title.equals("问题提报单")) {
                            if (isRemoteRead) {
                                mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 8 : 109, message.getAttachStr(),
                                        message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            } else {
                                mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 8 : 109, message.getAttachStr(),
                                        message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            }
                        } else if (title.equals("变更洽商单")) {
                            if (isRemoteRead) {
                                mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 7 : 108, message.getAttachStr(),
                                        message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            } else {
                                mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 7 : 108, message.getAttachStr(),
                                        message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            }
                        } else if (title.equals("处罚单")) {
                            if (isRemoteRead) {
                                mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 10 : 111, message.getAttachStr(),
                                        message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            } else {
                                mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 10 : 111, message.getAttachStr(),
                                        message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            }
                        } else if (title.equals("交底记录单")) {
                            if (isRemoteRead) {
                                mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 13 : 114, message.getAttachStr(),
                                        message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            } else {
                                mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 13 : 114, message.getAttachStr(),
                                        message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            }
                        }
                    }else if (custom_type.equals("quote")) { //群组引用
                        // Quote messages use 12 in and 113 out and carry the raw attachment for
                        // the adapter to render.
                        if (isRemoteRead) {
                            mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 12 : 113, message.getAttachStr(),
                                    message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                        } else {
                            mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 12 : 113, message.getAttachStr(),
                                    message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                        }

                    }
                    else if (custom_type.equals("DeleteTeamUser")) {
                        //有人员主动退出
                        String accid = ImUtils.getStrVal(jo, "accid");
                        // The removal notice is shown only on the screen of the user whose accid
                        // is in the payload, meaning the one who removed the members.
                        if (accid.equals(KvDataUtil.GetUserInfoAccid())){
                            String jsonname = "";
                            for (int l=0;l<title_array.length();l++){
                                try {
                                    // Builds a comma-led list of quoted names. For example,
                                    // ["A","B"] gives ,"A","B"; substring(1) drops the lead comma
                                    // to produce 你将"A","B"移出了群聊.
                                    jsonname = jsonname + "," + "\""+title_array.get(l).toString()+"\"";
                                } catch (JSONException e) {
                                }
                            }

                            if (isRemoteRead) {
                                mData.add(0, new ChatData(202, jsonname.isEmpty() ? "": "你将"+jsonname.substring(1)+"移出了群聊",
                                        message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            } else {
                                mData.add(new ChatData(202, jsonname.isEmpty() ? "": "你将"+jsonname.substring(1)+"移出了群聊",
                                        message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            }
                        }else {
                            // Other members add no row for a removal, and the divider check is
                            // skipped as well.
                            isShowtime = false;
                        }

                    } else if (custom_type.equals("AddTeamUser")) {
                        String accid = ImUtils.getStrVal(jo, "accid");
                        // AddTeamUser rows appear only for the user named in the payload and show
                        // its title text, such as the welcome-back line sent by initData.
                        if (accid.equals(KvDataUtil.GetUserInfoAccid())) {
                            if (isRemoteRead) {
                                //添加成员
                                mData.add(0, new ChatData(202, title,
                                        message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            } else {
                                mData.add(new ChatData(202, title,
                                        message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            }
                        } else {
                            isShowtime = false;
                        }
                    }
                    break;
                case file:
                    if (isRemoteRead) {

                        // Outgoing files inserted at the top start with progress on, like images.
                        // Appended history files start with it off.
                        mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 5 : 105,
                                message.getAttachment().toJson(false),
                                message, msgDirectionEnum != MsgDirectionEnum.In,
                                message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    } else {
                        mData.add(new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 5 : 105,
                                message.getAttachment().toJson(false), message,
                                false,
                                message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    }
                    break;
                case tip:
                    //提示消息
                    if (isRemoteRead) {
                        // Tip messages become centred notice rows of type 201 that show their
                        // content.
                        mData.add(0, new ChatData(201, message.getContent(), message,
                                message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    } else {
                        mData.add(new ChatData(201, message.getContent(), message,
                                message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    }

                    break;
            }

            // Refreshes the whole list once before any divider is added.
            mAdapter.notifyDataSetChanged();

            // Divider check against the neighbour. With no neighbour, only the very first row of
            // an empty list gets a divider.
            if (imMessage != null) {
                if (isShowtime){
                    long lastTime = imMessage.getTime();
                    long time = message.getTime();

                    if (isRemoteRead) {
                        // For a top insert the new message is the later one. For example, lastTime
                        // 1,000,000 and time 1,360,000 differ by 360,000 ms, over five minutes, so
                        // a divider goes to index 1 and is drawn just above the new message. Tips
                        // never get a divider.
                        if (time - lastTime > MIN_10 && !type.equals(MsgTypeEnum.tip)) {
                            mData.add(1, new ChatData(0, String.valueOf(message.getTime()), message,
                                    message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            mAdapter.notifyItemInserted(isRemoteRead?1:mData.size()-1);
                        }
                    } else {
                        // For appended history the neighbour is the later one, so the gap is
                        // lastTime minus time, and the divider is appended after the message.
                        if (lastTime - time > MIN_10 && !type.equals(MsgTypeEnum.tip)) {
                            mData.add(new ChatData(0, String.valueOf(message.getTime()), message,
                                    message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            mAdapter.notifyItemInserted(isRemoteRead?1:mData.size()-1);
                        }
                    }

                }
            } else {
                // The first row ever added to an empty list gets a divider at index 1, so a new
                // conversation shows its start time.
                if (mData.size() == 1) {
                    //当前第一条聊天记录 显示时间
                    mData.add(1, new ChatData(0, String.valueOf(message.getTime()), message,
                            message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    mAdapter.notifyItemInserted(isRemoteRead?1:mData.size()-1);
                }
            }

            // Top inserts scroll to index 0, so the newest row stays in view.
            if (isRemoteRead) {
                mRecycler.scrollToPosition(0);
            }

        }
    }

    /**
     * Variant used by the forward-loading paths. Almost every row goes to index 0 whatever
     * isRemoteRead says; only member removals honour it. Revoke notices from others name the
     * sender in quotes, and the first text or quote row of an empty list receives groundcontent.
     */
    private void addMessageHistoryList(IMMessage message, boolean isRemoteRead, IMMessage imMessage) {
        String sessionId = message.getSessionId();
        // As in addMessageList, rows from other sessions are dropped.
        if (accId.equals(sessionId)) {
            isShowtime = true;
            String account = message.getFromAccount();
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);

            String name = "";
            if (info != null && info.getName() != null) {
                name = info.getName();
            }

            String avatar = "";
            if (info != null && info.getAvatar() != null) {
                avatar = info.getAvatar();
            }

            String phone = "";
            if (info != null && info.getMobile() != null) {
                phone = info.getMobile();
            }

            MsgTypeEnum type = message.getMsgType();
            MsgDirectionEnum msgDirectionEnum = message.getDirect();

            switch (type) {
                case text:
                    // When the list is still empty and groundcontent was passed in, the first text
                    // row is built with it as an extra constructor argument.
                    if (groundcontent != null && !groundcontent.isEmpty() && mData.isEmpty()){
                        mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 1 : 101, message.getContent(),
                                message, message.isRemoteRead(), name, avatar, sessionType, phone, account,groundcontent));
                    }else {
                        mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 1 : 101, message.getContent(),
                                message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    }
                    break;
                case image:

                    // History images, videos and files are all added with progress off, because
                    // they were sent long ago.
                    mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 2 : 102,
                            message.getAttachment().toJson(false), message,
                            false,
                            message.isRemoteRead(), name, avatar, sessionType, phone, account));

                    break;
                case video:
                    mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 3 : 103,
                            message.getAttachment().toJson(false), message,
                            false,
                            message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    break;
                case file:
                    mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 5 : 105,
                            message.getAttachment().toJson(false), message,
                            false,
                            message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    break;
                case audio:
                    mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 4 : 104,
                                message.getAttachment().toJson(false), message,
                                message.isRemoteRead(), name, avatar, sessionType, phone, account));

                    break;
                case custom:
                    //解析消息
                    JSONObject jo = null;
                    try {
                        jo = new JSONObject(message.getAttachStr());
                    } catch (JSONException e) {
                    }
                    String custom_type = ImUtils.getStrVal(jo, "custom_type");
                    String title = "";
                    JSONArray title_array = null; //增删人员
                    if (custom_type.equals("DeleteTeamUser")) {
                        //删除成员
                        title_array = ImUtils.getJSONArrayVal(jo, "title");
                    } else {
                        title = ImUtils.getStrVal(jo, "title");
                    }

                    if (custom_type.equals("sku")) {

                        mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 6 : 106, message.getAttachStr(),
                                message, message.isRemoteRead(), name, avatar, sessionType, phone, account));

                    } else if (custom_type.equals("customized_order") || custom_type.equals("mall_order")) {

                        mData.add(0, new ChatData(107, message.getAttachStr(),
                                message, message.isRemoteRead(), name, avatar, sessionType, phone, account));

                    } else if (custom_type.equals("revoke")) {

                        //撤回消息
                        mData.add(0, new ChatData(201,msgDirectionEnum == MsgDirectionEnum.In ? "\""+name+"\""+"撤回了一条消息" : "你撤回了一条消息",
                                message, message.isRemoteRead(), name, avatar, sessionType, phone, account));

                    } else if (custom_type.equals("img")) {
                        mData.add(0, new ChatData(2, message.getAttachStr(), message, false,
                                message.isRemoteRead(), name, avatar, sessionType, phone, account));

                    } else if (custom_type.equals("order")) {
                        if (title.equals("材料单")) {

                            mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 11 : 112, message.getAttachStr(),
                                    message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));

                        } else if (title.equals("销项整改单")) {

                            mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 9 : 110, message.getAttachStr(),
                                    message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));

                        } else if (title.equals("问题提报单")) {

                            mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 8 : 109, message.getAttachStr(),
                                    message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));

                        } else if (title.equals("变更洽商单")) {

                            mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 7 : 108, message.getAttachStr(),
                                    message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));

                        } else if (title.equals("处罚单")) {

                            mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 10 : 111, message.getAttachStr(),
                                    message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));

                        }else if (title.equals("交底记录单")) {

                            mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 13 : 114, message.getAttachStr(),
                                    message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));

                        }
                    }else if (custom_type.equals("quote")) {//群组引用
                        // Quote rows get the same first-row groundcontent treatment as text rows.
                        if (groundcontent != null && !groundcontent.isEmpty() && mData.isEmpty()){
                            mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 12 : 113, message.getAttachStr(),
                                    message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account,groundcontent));
                        }else {
                            mData.add(0, new ChatData(msgDirectionEnum == MsgDirectionEnum.In ? 12 : 113, message.getAttachStr(),
                                    message, false, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                        }
                    }
                    else if (custom_type.equals("DeleteTeamUser")) {
                        //有人员主动退出
                        String accid = ImUtils.getStrVal(jo, "accid");
                        // As in addMessageList, only the remover's own screen shows the notice;
                        // other users skip both the row and the divider.
                        if (accid.equals(KvDataUtil.GetUserInfoAccid())){
                            String jsonname = "";
                            for (int l=0;l<title_array.length();l++){
                                try {
                                    jsonname = jsonname + "," + "\""+title_array.get(l).toString()+"\"";
                                } catch (JSONException e) {
                                }
                            }

                            // Member removals are the only rows here that honour isRemoteRead and
                            // can be appended.
                            if (isRemoteRead) {
                                mData.add(0, new ChatData(202, jsonname.isEmpty() ? "": "你将"+jsonname.substring(1)+"移出了群聊",
                                        message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            } else {
                                mData.add(new ChatData(202, jsonname.isEmpty() ? "": "你将"+jsonname.substring(1)+"移出了群聊",
                                        message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            }
                        }else {
                            isShowtime = false;
                        }

                    } else if (custom_type.equals("AddTeamUser")) {
                        String accid = ImUtils.getStrVal(jo, "accid");
                        if (accid.equals(KvDataUtil.GetUserInfoAccid())) {
                            mData.add(0, new ChatData(202, title,
                                    message, message.isRemoteRead(), name, avatar, sessionType, phone, account));
                        } else {
                            isShowtime = false;
                        }
                    }
                    break;
                case tip:
                    //提示消息

                    mData.add(0, new ChatData(201, message.getContent(), message,
                            message.isRemoteRead(), name, avatar, sessionType, phone, account));

                    break;
            }

            // Each call refreshes the whole adapter, including the divider inserts below.
            mAdapter.notifyDataSetChanged();

            if (imMessage != null) {

                if (isShowtime) {
                    long lastTime = imMessage.getTime();
                    long time = message.getTime();

                    // Same five-minute rule as addMessageList, but each divider insert is followed
                    // by a full refresh rather than an insert notification.
                    if (isRemoteRead) {
                        if (time - lastTime > MIN_10 && !type.equals(MsgTypeEnum.tip)) {
                            mData.add(1, new ChatData(0, String.valueOf(message.getTime()), message,
                                    message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (lastTime - time > MIN_10 && !type.equals(MsgTypeEnum.tip)) {
                            mData.add(new ChatData(0, String.valueOf(message.getTime()), message,
                                    message.isRemoteRead(), name, avatar, sessionType, phone, account));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                if (mData.size() == 1) {
                    //当前第一条聊天记录 显示时间
                    mData.add(1, new ChatData(0, String.valueOf(message.getTime()), message,
                            message.isRemoteRead(), name, avatar, sessionType, phone, account));
                    mAdapter.notifyDataSetChanged();
                }
            }

            if (isRemoteRead) {
                mRecycler.scrollToPosition(0);
            }

        }
    }


    /**
     * Request code given to ImagePicker for multi-image selection.
     */
    private int SELECT_IMAGES_CODE = 101011;

    /**
     * Dispatches every result started with startActivityForResult: picked images, a captured
     * photo, a captured video, a picked document and a project file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each selected image path is sent as its own image message, in the order the picker
        // returned them.
        if (requestCode == SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("selectItems");
            for (int i = 0; i < list.size(); i++) {
                sendImageVideoMessage(list.get(i), "1");
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAPTURE) {
            //发送照片
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFilePath));
            sendBroadcast(intent);
            sendImageVideoMessage(mFilePath, "1");

        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_VIDEO) {
            //视频
            if (data != null && data.getData() != null) {
                // VideoUtils.getPath turns the camera's content Uri into a file path for
                // sendImageVideoMessage.
                String path = VideoUtils.getPath(this, data.getData());
                sendImageVideoMessage(path, "2");
            }
        }else if(requestCode == READ_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if(data != null){
                Uri uri = data.getData();

                File selectedFile = null;
                try {
                    // The picked Uri is turned into a File by FileUtils.getFileFromUritwo. If that
                    // throws, selectedFile stays null and nothing is sent.
                    selectedFile = FileUtils.getFileFromUritwo(this, uri);
                } catch (IOException e) {
                }

                // The file's name becomes both the SDK display name and the message content.
                if (selectedFile != null){
                    IMMessage message;
                    if (sessionType.equals("1")){
                        message = MessageBuilder.createFileMessage(accId,SessionTypeEnum.P2P,selectedFile,selectedFile.getName());
                        message.setPushContent("[文件消息]");
                        message.setContent(selectedFile.getName());
                        message.setMsgAck();
                        sendMessage(message);
                    }else {
                        message = MessageBuilder.createFileMessage(accId,SessionTypeEnum.Team,selectedFile,selectedFile.getName());
                        message.setContent(selectedFile.getName());
                        message.setMsgAck();
                        message.setPushContent("[文件消息]");
                        sendMessage(message);
                    }
                }
            }
        }else if (requestCode == 188){
            //从文件传入资料
            if (!project_file_fragment_one.mjson_arr.isEmpty()){
                // Project files come back through static lists on project_file_fragment_one, not
                // through the Intent. Only the first entry is used and the result code is not
                // checked.
                ArrayList<String> mjson_arr = project_file_fragment_one.mjson_arr;
                ArrayList<String> mjson_name = project_file_fragment_one.mjson_name;
                String filePath = mjson_arr.get(0);
                String fileName = mjson_name.get(0);
                // Both static lists are cleared right away, so a later result with request code
                // 188 does not resend the same file.
                project_file_fragment_one.mjson_arr.clear();
                project_file_fragment_one.mjson_name.clear();

                // PictureVideoFilesLoadingUtil obtains the file from its path and name. Its
                // callback receives the local File.
                PictureVideoFilesLoadingUtil loadingUtil = new PictureVideoFilesLoadingUtil();
                loadingUtil.GetFile(act,filePath,fileName);
                // The message is built and sent on the UI thread, because sendMessage changes
                // mData and the adapter.
                loadingUtil.setOnFileCallback(file -> {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Map<String, Object> remote = new HashMap<>();
                            // The remote extension marks the message as coming from a project.
                            // This path always builds a team message, since only teams reach
                            // onFilePupo.
                            remote.put("source", "project");

                            IMMessage message = MessageBuilder.createFileMessage(accId,SessionTypeEnum.Team,file,file.getName());
                            message.setContent(file.getName());
                            message.setRemoteExtension(remote);
                            message.setPushContent("[文件消息]");
                            message.setMsgAck();
                            sendMessage(message);
                        }
                    });


                });

            }
        }
    }

    /**
     * Builds an image or video message depending on the path's file type. The type argument only
     * selects the push text.
     */
    private void sendImageVideoMessage(String path, String type) {
        File file = new File(path);
        IMMessage message = null;

        // FileTypeUtils.Image is checked first. Any path that is neither image nor MP4 builds no
        // message and sends nothing.
        if (FileTypeUtils.Image(path)) {
            //图片消息
            if (sessionType.equals("1")) {
                message = MessageBuilder.createImageMessage(accId, SessionTypeEnum.P2P, file, file.getName());
            } else {
                message = MessageBuilder.createImageMessage(accId, SessionTypeEnum.Team, file, file.getName());
            }
        } else if (FileTypeUtils.MP4(path)) {

            //视频消息
            MediaPlayer mediaPlayer = null;
            try {
                // MediaPlayer is used only to read duration and size. If create fails or returns
                // null, duration, width and height are sent as 0.
                mediaPlayer = MediaPlayer.create(this, Uri.fromFile(file));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Duration is in milliseconds, as createVideoMessage expects.
            long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();// duration 单位是毫秒
            int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
            int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();

            if (sessionType.equals("1")) {
                message = MessageBuilder.createVideoMessage(accId, SessionTypeEnum.P2P, file, duration, width, height, null);
            } else {
                message = MessageBuilder.createVideoMessage(accId, SessionTypeEnum.Team, file, duration, width, height, null);
            }
        }

        // Only a built message is sent. Its file name becomes the content, and the type chooses
        // the image or video push text.
        if (message != null) {
            message.setContent(file.getName());

            if (type.equals("1")){
                message.setPushContent("[图片消息]");
            }else {
                message.setPushContent("[视频消息]");
            }

            message.setMsgAck();
            sendMessage(message);
        }
    }

    /**
     * Opens the quote bar for the given message and records what sendTextMessage will need for its
     * type: the text, media URL, file name and suffix, voice length or document title.
     */
    public void showQuote(IMMessage message){
        isQuote = true;
        lin_quote.setVisibility(View.VISIBLE);

        String fromAccount = message.getFromAccount();
        String content = message.getContent();
        MsgTypeEnum type = message.getMsgType();

        // The sender's name comes from the local user cache.
        nickName = NIMClient.getService(UserService.class).getUserInfo(fromAccount).getName();
        switch (type){
            case text:
                quote_type = 1;
                quote_text = content;
                tx_quote.setText(nickName+":"+content);
                break;
            case image:
                quote_type = 2;
                try {
                    // The URL is read from the attachment's JSON form.
                    JSONObject jsonObject = new JSONObject(message.getAttachment().toJson(false));
                    quote_image = jsonObject.getString("url");
                    // A URL without "http" is taken as a storage path and gets the storage host
                    // prefix, the same one used for the avatar.
                    if (!quote_image.contains("http")){
                        quote_image = "https://oss.example/" + quote_image;
                    }
                } catch (JSONException e) {
                }
                tx_quote.setText(nickName+":[图片]");
                break;
            case video:
                quote_type = 3;
                try {
                    JSONObject jsonObject = new JSONObject(message.getAttachment().toJson(false));
                    quote_image = jsonObject.getString("url");
                    if (!quote_image.contains("http")){
                        quote_image = "https://oss.example/" + quote_image;
                    }
                } catch (JSONException e) {
                }

                tx_quote.setText(nickName+":[视频]");

                break;
            case file:
                quote_type = 6;
                try {
                    JSONObject jsonObject = new JSONObject(message.getAttachment().toJson(false));
                    quote_filename = jsonObject.getString("name");
                    // The suffix keeps the dot. For example, "plan.pdf" gives ".pdf".
                    quote_file_suffix = suffixName(quote_filename);
                } catch (JSONException e) {

                }
                tx_quote.setText(nickName+":[文件]"+quote_filename);
                break;
            case audio:
                quote_type = 4;
                try {
                    JSONObject jsonObject = new JSONObject(message.getAttachment().toJson(false));
                    // "dur" in the attachment is milliseconds. For example, 3999 becomes 3
                    // seconds.
                    dur = convertMillisecondsToSeconds(jsonObject.getLong("dur"));
                } catch (JSONException e) {

                }
                tx_quote.setText(nickName+":[语音]"+dur+"\"");
                break;
            case custom:
                //解析消息
                JSONObject jo = null;
                try {
                    jo = new JSONObject(message.getAttachStr());
                } catch (JSONException e) {
                }
                String custom_type = ImUtils.getStrVal(jo, "custom_type");
                // Custom messages are quoted only when they are documents or earlier quotes. Other
                // custom types leave quote_type as it was.
                String title = ImUtils.getStrVal(jo, "title");

                // Document quotes keep only the title. The quote bar names the document kind.
                if (custom_type.equals("order")){//表单
                    quote_type = 5;
                    quote_title = title;
                    if (title.equals("变更洽商单")){
                        tx_quote.setText(nickName+":[单据] 变更洽商单");
                    }else if (title.equals("问题提报单")){
                        tx_quote.setText(nickName+":[单据] 问题提报单");
                    }else if (title.equals("销项整改单")){
                        tx_quote.setText(nickName+":[单据] 销项整改单");
                    }else if (title.equals("处罚单")){
                        tx_quote.setText(nickName+":[单据] 处罚单");
                    }else if (title.equals("材料单")){
                        tx_quote.setText(nickName+":[单据] 材料单");
                    }else if (title.equals("交底记录单")){
                        tx_quote.setText(nickName+":[单据] 交底记录单");
                    }

                }else if (custom_type.equals("quote")){//引用文本
                    // Quoting a quote becomes a text quote of its "content", so nested quotes
                    // flatten to one level.
                    quote_type = 1;
                    quote_text = ImUtils.getStrVal(jo, "content");
                    tx_quote.setText(nickName+":"+quote_text);
                }
                break;

        }
    }

    /**
     * Integer division drops the remainder. For example, 1999 ms gives 1 and 999 ms gives 0.
     */
    public static int convertMillisecondsToSeconds(long milliseconds) {
        // 1秒等于1000毫秒，所以要将毫秒转换为秒需要除以1000
        return (int) (milliseconds / 1000);
    }

    /**
     * Returns the text from the last dot to the end, dot included: "a.tar.gz" gives ".gz", and
     * "notes" gives "".
     */
    public static String suffixName(String filename) {
        int index = filename.lastIndexOf(".");
        // 没有后缀名
        if (index < 0) {
            return "";
        }
        // substring to filename.length() is the same as substring(index).
        return filename.substring(index, filename.length());
    }

    /**
     * Shows the '@' member picker as a bottom popup that dims the window, fills it with the team's
     * members in batches, and inserts the chosen name at the cursor.
     */
    private void onSelcetPupo() {
        View view = LayoutInflater.from(act).inflate(R.layout.popu_chatlist_select, null, false);

        // The height is a fixed 700 dp.
        PopupWindow popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, Util.dip2px(act, 700));
        // 设置动画
        popupWindow.setAnimationStyle(R.style.PopupcularAnim);
        // 设置PopupWindow的View
        popupWindow.setContentView(view);
        // 设置PopupWindow弹出窗体可点击
        popupWindow.setOutsideTouchable(false);
        // 设置PopupWindow弹出窗体获取焦点
        popupWindow.setFocusable(true);

        // 设置背景颜色变暗
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity behind the popup. The dismiss listener sets alpha back to 1.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        ImageView ima_close = view.findViewById(R.id.ima_group_people_close);
        EditText editText = view.findViewById(R.id.activity_group_people_edittext);
        RecyclerView mRecy = view.findViewById(R.id.recy_group_people);

        //选择人员
        mRecy.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is created for each popup and starts with no data until the first member
        // batch arrives.
        madapter = new GrouppeopleSelectAdapter(act);
        madapter.updataList(null);
        mRecy.setAdapter(madapter);

        //获取群成员
        NIMClient.getService(TeamService.class).queryMemberList(accId).setCallback(new RequestCallback<List<TeamMember>>() {
            // The member list only has accounts. onCheckUerInfo fetches the full user records in
            // batches, starting at index 0.
            @Override
            public void onSuccess(List<TeamMember> param) {
                //拆分个数
                onCheckUerInfo(0, param.size(), param);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

        madapter.setOnItemClickListener(new GrouppeopleSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NimUserInfo data) {
                // Picking a member sets isselect before hiding the keyboard, so keyBoardHide
                // reopens it for further typing.
                isselect = true;
                hideInput();
                popupWindow.dismiss();

                // The name is inserted at the current cursor, which sits just after the typed '@',
                // so "@" becomes "@Name".
                int inputEndIndex = mEditText.getSelectionStart();
                String name = data.getName();
                StringBuilder stringBuilder = new StringBuilder(name);
                mEditText.getText().insert(inputEndIndex, stringBuilder);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only non-empty search text filters the list, matching names that contain the
                // text.
                if (!s.toString().isEmpty()) {
                    String key = s.toString();
                    seachPeople(key);
                }
            }
        });

        ima_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // Both paths end with the keyboard open. If it was down, it is shown directly; if
                // it was up, hiding it with isselect set makes keyBoardHide reopen it.
                if (!iseject) {
                    isselect = false;
                    showSoftKeyboard(mEditText);
                } else {
                    isselect = true;
                    hideInput();
                }
            }
        });

        // 设置PopupWindow消失的监听
        popupWindow.setOnDismissListener(() -> {
            // Restores the window's normal brightness when the popup closes for any reason.
            lp.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);

        });

        //显示PopupWindow
        popupWindow.showAtLocation(LayoutInflater.from(act).inflate(R.layout.activity_chat_list, null), Gravity.BOTTOM, 0, 0);
    }

    //文件来源选择弹窗
    private void onFilePupo(){
        // Lets a team user choose between a device file (system picker) and a project file
        // (project_file_Activity, result 188).
        View view = LayoutInflater.from(act).inflate(R.layout.popu_chatlist_project, null, false);

        PopupWindow popuwindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, new DensityUtils().dip2px(act,180));
        //设置动画
        popuwindow.setAnimationStyle(R.style.PopupcularAnim);
        // 设置PopupWindow的View
        popuwindow.setContentView(view);
        // 设置PopupWindow弹出窗体可点击
        popuwindow.setOutsideTouchable(false);
        // 设置PopupWindow弹出窗体获取焦点
        popuwindow.setFocusable(true);

// 设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        LinearLayout linear_file = view.findViewById(R.id.lin_chatlist_file);
        LinearLayout linear_profile = view.findViewById(R.id.lin_chatlist_profile);
        LinearLayout linear_cancle = view.findViewById(R.id.lin_chatlist_cancle);

        linear_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuwindow.dismiss();
            }
        });

        linear_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuwindow.dismiss();
                openFilePicker();
            }
        });

        linear_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuwindow.dismiss();

                // Opens the project file browser in single-select mode for this team's project.
                // The chosen file returns through the static lists read under request code 188.
                Intent intent = new Intent(act, project_file_Activity.class);
                intent.putExtra("project_id", global_project_id);
                intent.putExtra("isMultiple", false);
                startActivityForResult(intent, 188);
            }
        });

        // 设置PopupWindow消失的监听
        popuwindow.setOnDismissListener(() -> {
            lp.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        });

        //显示PopupWindow
        popuwindow.showAtLocation(LayoutInflater.from(act).inflate(R.layout.activity_chat_list, null), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the phone number in a bottom popup and calls it when tapped.
     */
    public void onCallPupo(String phone) {

        View view = LayoutInflater.from(act).inflate(R.layout.popu_chatlist_call, null, false);
        PopupWindow popuwindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, new DensityUtils().dip2px(act, 140));
        // 设置动画
        popuwindow.setAnimationStyle(R.style.PopupcularAnim);
        // 设置PopupWindow的View
        popuwindow.setContentView(view);

        // 设置PopupWindow弹出窗体可点击
        popuwindow.setOutsideTouchable(false);
        // 设置PopupWindow弹出窗体获取焦点
        popuwindow.setFocusable(true);

        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        RelativeLayout rela_call = view.findViewById(R.id.rela_chatlist_call);
        TextView ima_tphone = view.findViewById(R.id.tx_chatlist_call);
        LinearLayout linear_cancle = view.findViewById(R.id.lin_chatlist_cancle);

        ima_tphone.setText(phone);

        linear_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuwindow.dismiss();
            }
        });

        rela_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuwindow.dismiss();

                // ACTION_CALL starts the call without the dialer's confirmation step and needs the
                // CALL_PHONE permission to be granted.
                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                dialIntent.setData(Uri.parse("tel:" + phone));
                startActivity(dialIntent);

            }
        });

        // 设置PopupWindow消失的监听
        popuwindow.setOnDismissListener(() -> {
            lp.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        });

        //显示PopupWindow
        popuwindow.showAtLocation(LayoutInflater.from(act).inflate(R.layout.activity_chat_list, null), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Splits the member list into batches of at most 150 accounts. Each batch's callback starts
     * the next one, so the batches run one after another. For example, 320 members give 0–149,
     * 150–299 and then 300–319.
     */
    private void onCheckUerInfo(int strat, int allsize, List<TeamMember> data) {
        //拆分个数
        if ((allsize - strat) > 150) {
            //如果大于150 进行拆分
            List<String> userAccounts = new ArrayList<>();
            // More than 150 remain, so the next 150 are taken and the following batch starts at
            // strat + 150.
            for (int i = strat; i < (strat + 150); i++) {
                userAccounts.add(data.get(i).getAccount());
            }

            onUserInfo(userAccounts, strat + 150, allsize, data);
        } else {
            // The last batch takes the rest and passes allsize as the next start, which stops the
            // chain in onUserInfo.
            List<String> userAccounts = new ArrayList<>();
            for (int i = strat; i < allsize; i++) {
                userAccounts.add(data.get(i).getAccount());
            }

            onUserInfo(userAccounts, allsize, allsize, data);
        }
    }

    /**
     * Fetches the user records for one batch, adds them to selectlist, refreshes the popup, and
     * continues while accounts remain.
     */
    private void onUserInfo(List<String> userAccounts, int strat, int allsize, List<TeamMember> data) {

        NIMClient.getService(UserService.class).fetchUserInfo(userAccounts).
                setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        for (int i = 0; i < param.size(); i++) {
                            // Leaves out the current user and, when set, the hidden account from
                            // the team's hide_user.
                            if (!param.get(i).getAccount().equals(KvDataUtil.GetUserInfoAccid())){

                                if (hide_user != null && !hide_user.isEmpty()){
                                    //定制人
                                    if (!param.get(i).getAccount().equals(hide_user)) {
                                        selectlist.add(param.get(i));
                                    }
                                }else {
                                    selectlist.add(param.get(i));
                                }

                            }
                        }

                        // The popup is refreshed after every batch, so the list grows while later
                        // batches are still loading.
                        madapter.updataList(selectlist);

                        // Starts the next batch only while accounts remain. A failed fetch ends
                        // the chain with the members loaded so far.
                        if (allsize > strat) {
                            onCheckUerInfo(strat, allsize, data);
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * Filters the loaded members by a plain substring match on their display name. selectlist
     * itself is left unchanged.
     */
    private void seachPeople(String key) {
        ArrayList<NimUserInfo> list = new ArrayList<>();
        for (int i = 0; i < selectlist.size(); i++) {
            String name = selectlist.get(i).getName();

            if (name.contains(key)) {
                list.add(selectlist.get(i));
            }
        }

        madapter.updataList(list);
    }

    /**
     * Marks this session as the one being viewed and refreshes its notification state. For teams
     * it re-reads the member count and server extension.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // setChattingAccount tells the SDK which session is on screen. onPause resets it to none.
        if (sessionType.equals("1")) {
            NIMClient.getService(MsgService.class).setChattingAccount(accId, SessionTypeEnum.P2P);

            // P2P chats show the do-not-disturb icon only when notifications for this peer are
            // off.
            boolean needMessageNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(accId);
            if (needMessageNotify) {
                imaDisturb.setVisibility(View.GONE);
            } else {
                imaDisturb.setVisibility(View.VISIBLE);
            }
        } else {
            NIMClient.getService(MsgService.class).setChattingAccount(accId, SessionTypeEnum.Team);

            //获取群信息
            NIMClient.getService(TeamService.class).queryTeam(accId)
                    .setCallback(new RequestCallback<Team>() {
                        @Override
                        public void onSuccess(Team param) {

                            String extServer = param.getExtServer();
                            // The count is saved before the JSON is parsed, so it is set even when
                            // the extension fails to parse.
                            memberNum = param.getMemberCount();
                            try {
                                JSONObject jsonObject = new JSONObject(extServer);

                                // Unlike initData, these two keys have no fallback. If either is
                                // missing, the outer catch skips the other fields, hide_user and
                                // the adapter's project id.
                                global_project_id = jsonObject.getString("global_project_id");
                                eid = jsonObject.getString("eid");
                                MyApplication.setEnterpriseId("0", eid);

                                try {
                                    worker_manger = jsonObject.getString("worker_manger");
                                } catch (JSONException e) {
                                    worker_manger = "";
                                }

                                try {
                                    custom_at = jsonObject.getString("custom_at");
                                } catch (JSONException e) {
                                    custom_at = "";
                                }

                                try {
                                    JSONArray arr = jsonObject.getJSONArray("hide_user");
                                    // Only the first entry of the hide_user array is kept. A
                                    // missing key gives "".
                                    hide_user = arr.get(0).toString();
                                } catch (JSONException e) {
                                    hide_user = "";
                                }

                                // Gives the adapter the project id it needs for document rows.
                                mAdapter.getGlobal_project_id(global_project_id);
                            } catch (JSONException e) {
                            }

                            TeamMessageNotifyTypeEnum type = param.getMessageNotifyType();
                            // All shows notifications and Mute hides them. Any other notify type
                            // leaves the icon as it was.
                            if (type == TeamMessageNotifyTypeEnum.All) {
                                imaDisturb.setVisibility(View.GONE);
                            } else if (type == TeamMessageNotifyTypeEnum.Mute) {
                                imaDisturb.setVisibility(View.VISIBLE);
                            }

                            // The hidden account is not counted. For example, 12 members with
                            // hide_user set display "(11)".
                            if (hide_user != null && !hide_user.isEmpty()) {
                                mImNum.setText("(" + (memberNum - 1) + ")");
                            }else {
                                mImNum.setText("(" + memberNum + ")");
                            }

                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The SDK is told that no session is on screen while this activity is paused.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /**
     * Focuses the view and asks the window to keep the soft keyboard visible. It is used when
     * returning from the member picker.
     */
    public void showSoftKeyboard(View view) {
        //请求获得焦点
        view.requestFocus();
        // The soft-input mode is set on the window rather than the view being shown by
        // InputMethodManager.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Same effect as hideSoftInputFromWindow, with a null check on the input method service.
     */
    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            //收起软键盘
            inputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }


    /**
     * 监听返回键
     *
     * @param keyCode 按键
     * @param event   事件
     * @return 返回状态
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the keyboard before finishing. The event then still goes to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                hideSoftInputFromWindow();
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Tears down what initData set up: it clears the enterprise id and the peer's typing title,
     * frees the recorder, and unregisters the observers with the same instances.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideInput();
        // Resets the enterprise id set when the team data was read.
        MyApplication.setEnterpriseId("", "");
        // Sends an empty typing notice so the peer's title goes back to this user's name.
        sendTyping("");
        if (recorder != null) {
            recorder.destroyAudioRecorder();
        }
        // The observers are assigned together, so checking one tells whether initObserveMessage
        // ran, which it did only if the client was logged in.
        if (receiveObserver != null) {
            MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
            observe.observeReceiveMessage(receiveObserver, false);
            observe.observeDeleteMsgSelf(deleteObserver, false);
            observe.observeDeleteMsgSelfBatch(deleteBatchObserver, false);
            observe.observeCustomNotification(notificationObserver, false);
            observe.observeMessageReceipt(receiptObserver, false);
            observe.observeRevokeMessage(revokeObserver, false);
        }
    }

    /**
     * Asks the backend whether the user may open a change or material document by code, then opens
     * the detail screen matching the type.
     */
    public void CheckAuth(String project_id, String code, String type, int template_class_new) {

        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        ApiManager.getInstance().create(ApiService.class).postV3Tj_IM_User_Auth("Task.User.Auth", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is read once. Utils_Json extracts the result code, where "200" means
                // success and "10101" ends the session.
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")) {
                    // Missing "auth" or "recall" values stay false, so a response without them is
                    // handled as "no access".
                    boolean auth = false, recall = false;
                    try {

                        JSONObject object = new JSONObject(body);
                        JSONObject data = object.getJSONObject("data");
                        try {
                            auth = data.getBoolean("auth");
                        } catch (JSONException e) {
                        }

                        try {
                            recall = data.getBoolean("recall");
                        } catch (JSONException e) {
                        }

                    } catch (JSONException e) {
                    }

                    // With access granted, a document marked revoked shows a toast. Otherwise 变更洽商
                    // opens ChangeDetailsActivity with the project id and code.
                    if (auth){
                        if (recall){
                            Util.showToast(act,"不可查看“已撤回”的单据");
                        }else {
                            if (type.equals("变更洽商")){
                                Intent intent = new Intent(act, ChangeDetailsActivity.class);

                                intent.putExtra("global_id", project_id);
                                intent.putExtra("code", code);
                                startActivity(intent);
                            }
                        }

                        // Material documents are checked on their own: revoked ones show the
                        // toast, and the rest open the detail screen chosen by template_class_new.
                        if (type.equals("材料单据")){
                            //材料单据
                            if (recall){
                                Util.showToast(act,"不可查看“已撤回”的单据");
                            }else {
                                // Template class 1 opens the old material detail screen with the
                                // project id. Any other value opens the new screen with only the
                                // code.
                                if (template_class_new == 1){
                                    Intent list_intent = new Intent(act , material_control_details_Activity.class);
                                    list_intent.putExtra("code",code);
                                    list_intent.putExtra("global_id",project_id);
                                    list_intent.putExtra("mType", "");
                                    list_intent.putExtra("show_button", true);
                                    startActivity(list_intent);
                                }else {
                                    Intent intent = new Intent(act, MaterialNewDetailsActivity.class);
                                    intent.putExtra("code",code);
                                    intent.putExtra("is_jump_materials_list",false);
                                    startActivity(intent);
                                }
                            }
                        }

                    }else {
                        Util.showToast(act,"暂无权限");
                    }

                } else if (code_result.equals("10101")) {
                    // Result 10101 clears all stored preferences, closes every tracked activity
                    // and sends the user to login.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Any other result shows the server message and closes this chat screen.
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                    finish();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Access check for task documents. Both 问题提报 and 销项整改 open Look_question_Activity with the
     * code and project id.
     */
    public void TaskAuth(String project_id, String code, String type) {

        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        ApiManager.getInstance().create(ApiService.class).postV3Tj_IM_Task_Auth("V3En.Task.Auth", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                // Missing "auth" or "recall" values stay false, as in CheckAuth.
                if (code_result.equals("200")) {
                    boolean auth = false, recall = false;
                    try {

                        JSONObject data = new JSONObject(body).getJSONObject("data");
                        try {
                            auth = data.getBoolean("auth");
                        } catch (JSONException e) {
                        }

                        try {
                            recall = data.getBoolean("recall");
                        } catch (JSONException e) {
                        }

                    } catch (JSONException e) {
                    }

                    if (auth) {
                        if (recall) {
                            Util.showToast(act, "不可查看“已撤回”的单据");
                        } else if (type.equals("问题提报")) {
                            // Both task types pass the project id under "xm_id".
                            Intent intent = new Intent(act, Look_question_Activity.class);
                            intent.putExtra("code", code);
                            intent.putExtra("xm_id", project_id);
                            startActivity(intent);
                        } else if (type.equals("销项整改")) {
                            Intent intent = new Intent(act, Look_question_Activity.class);
                            intent.putExtra("code", code);
                            intent.putExtra("xm_id", project_id);
                            startActivity(intent);
                        }
                    } else {
                        Util.showToast(act, "暂无权限");
                    }

                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // An unexpected result code shows the server message and closes this screen,
                    // as CheckAuth does.
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                    ChatListActivity.this.finish();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Asks the backend whether the user may view a brief record by id, and opens
     * BriefDetailActivity when access is granted.
     */
    public void postBriefAuth(String id) {

        // The loading dialog is dismissed in both onResponse and onFailure, so it does not stay on
        // screen.
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Brief_Auth("V3Tj.Brief.Auth", id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                Util.dialog_dismiss();
                if (code.equals("200")) {

                    JSONObject jo = null;
                    try {
                        jo = new JSONObject(body);
                    } catch (JSONException e) {
                    }
                    // "data" is read as a string, so only the exact text "true" grants access.
                    String data = Utils_Json.getStrVal(jo, "data");

                    if (data.equals("true")) {
                        Intent intent = new Intent(act, BriefDetailActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        Util.showToast(act, "暂无权限");
                    }

                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Unlike CheckAuth and TaskAuth, an unexpected result code here only shows a
                    // toast and keeps the chat open.
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Fetches history_at for this team and user from the backend, stores it in the preference
     * cache under the user's key, and then starts loading history from it.
     */
    private void GetTeamExt(HashMap<String, String> map, String accidKey) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("tid", accId);
        maps.put("accid", KvDataUtil.GetUserInfoAccid());

        // The request sends the team id and the user's own accid.
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Im_GetTeamExt("User.Im.GetTeamExt", maps).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(body);
                if (code.equals("200")) {
                    try {
                        JSONObject jo = new JSONObject(body);
                        //获取data
                        JSONObject data = jo.getJSONObject("data");
                        String history_at = Utils_Json.getStrVal(data, "history_at");

                        // The value becomes workerTime, the anchor of the first work-history
                        // request.
                        workerTime = Long.parseLong(history_at);

                        // map is the cache read in initData, or a new one, so this team's entry is
                        // added while other teams' entries are kept.
                        map.put(accId, history_at);
                        Gson gson = new Gson();
                        // commit writes synchronously, so the cache is saved before loading
                        // starts.
                        mTJhd.edit().putString(accidKey, gson.toJson(map)).commit();
                        loadHistoryFromStart();

                        // Users who arrived via addgroup get the same welcome-back message as on
                        // the cached path in initData.
                        if (addgroup != null && addgroup.equals("addgroup")) {
                            AddChatBean addChatBean = new AddChatBean("AddTeamUser", "欢迎回到群聊", "", KvDataUtil.GetUserInfoAccid());
                            IMMessage message;
                            if (sessionType.equals("1")) {
                                message = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.P2P, addChatBean);
                            } else {
                                message = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.Team, addChatBean);
                            }
                            message.setMsgAck();

                            sendMessage(message);
                        }

                    } catch (JSONException e) {
                    }

                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Other result codes show the server message. History then stays unloaded for
                    // this visit.
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
