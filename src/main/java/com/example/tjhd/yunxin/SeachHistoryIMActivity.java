/*
 * Searches one chat's message history for a keyword and lists the matching messages. initData
 * reads the session type and the peer or team id from the intent, and for team chats it also reads
 * a stored start time. The search button clears mData and seachlist and calls getWorkHistoryList,
 * which pulls pages of 100 messages forward from that time. Each page is filtered into seachlist,
 * and the next page is anchored on the last message in mData; the paging recurses until a short
 * page arrives, then shows the list or a no-result text. getHistoryList pages backward from now
 * and shares the same fields, and tapping a result opens ChatListActivity.
 */
package com.example.tjhd.yunxin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.oss_upload_file.KvDataUtil;
import com.example.tjhd.R;
import com.example.tjhd.yunxin.adapter.SeachHistoryListAdapter;
import com.example.tjhd.yunxin.bean.HistorySeachBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

 public class SeachHistoryIMActivity extends BaseActivity {

    private ImageView ima_history_im,ima_seach_delete;
    private TextView tx_history_im_seach,tx_history_im_nodata;
    private EditText mediText;
    private RecyclerView recy_history_im;

    private String sessionType;//"1" P2P, "2" team
    /**
     * account is set only for sessionType "1" and accId only for "2", so the id for the other
     * session type stays null.
     */
    private String account;
    private String accId;

    /**
     * Holds every message pulled during the current search, matching or not; its last element is
     * the anchor for the next page, so it must be emptied before a new search starts.
     */
    private ArrayList<IMMessage> mData = new ArrayList<>();
    /**
     * Collects matches across all pages; the adapter receives it only after the last page arrives.
     */
    private ArrayList<HistorySeachBean> seachlist = new ArrayList<>();
    private String title_name;
    /**
     * Updated on every edit by the text watcher; the paging callbacks read this field when they
     * run, not a copy taken at search time.
     */
    private String search;
    private SeachHistoryListAdapter madapter;
    private SharedPreferences mTJhd;
    /**
     * In team sessions, messages whose sender equals this account are skipped entirely.
     */
    private String hide_user;
    /**
     * Stays 0 for P2P chats or when no stored time exists, so the first forward pull is then
     * anchored at time 0.
     */
    private long workerTime;
    private boolean iswork;

    /**
     * initView must run before initViewOper because the adapter it creates is the one the item
     * click listener is attached to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_histim);
        initView();
        initData();
        initViewOper();
    }

    private void initView(){
        ima_history_im = findViewById(R.id.ima_history_im);
        mediText = findViewById(R.id.activity_history_im_edittext);
        ima_seach_delete = findViewById(R.id.ima_seach_delete);

        tx_history_im_seach = findViewById(R.id.tx_history_im_seach);
        recy_history_im = findViewById(R.id.recy_history_im);
        tx_history_im_nodata = findViewById(R.id.tx_history_im_nodata);
        LinearLayoutManager team_layout = new LinearLayoutManager(this);
        recy_history_im.setLayoutManager(team_layout);
        recy_history_im.setHasFixedSize(true);
        recy_history_im.setNestedScrollingEnabled(false);

        madapter = new SeachHistoryListAdapter(act);
        madapter.updataList(null,"");
        recy_history_im.setAdapter(madapter);
    }

    private void initData(){

        mediText.setEnabled(true);
        mediText.setInputType(InputType.TYPE_CLASS_TEXT);
        // showSoftKeyboard requests focus before showing the keyboard, so input goes to the search
        // field.
        showSoftKeyboard(mediText, act);

        Intent intent = this.getIntent();
        sessionType = intent.getStringExtra("sessionType");
        title_name = intent.getStringExtra("name");
        hide_user = intent.getStringExtra("hide_user");
        // Any sessionType other than "1" or "2", including null, reads neither id and no start
        // time.
        if (sessionType != null && sessionType.equals("1")){
            account = intent.getStringExtra("account");
        }else if (sessionType != null && sessionType.equals("2")){
            accId = intent.getStringExtra("accId");

            // stored per-user map of team id -> start time
            mTJhd = act.getSharedPreferences("tjhd", Context.MODE_PRIVATE);
            // Prefixing the logged-in user's accid gives each user a separate map of team id to
            // start time.
            String key  = "TJHD"+ KvDataUtil.GetUserInfoAccid();
            String historyAddr = mTJhd.getString(key, "");
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>(){}.getType();
            // Gson returns null for an empty string, and a missing team id gives a null value;
            // either case leaves workerTime at 0.
            HashMap<String,String>hashMapAddr= gson.fromJson(historyAddr, type);
            String EndTime_s = hashMapAddr != null ? hashMapAddr.get(accId) : null;
            // The stored value must parse as a long; it becomes the anchor time for the first
            // forward page.
            if (EndTime_s != null) {
                workerTime = Long.parseLong(EndTime_s);
            }

            iswork = true;
        }
    }

    private void initViewOper(){
        ima_history_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ima_seach_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediText.setText("");
            }
        });
        tx_history_im_seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // search stays null until the first edit, so pressing the button before typing
                // only shows the toast.
                if (search != null && !search.isEmpty()){
                    // Emptying mData makes the next pull anchor on the start time again rather
                    // than on the previous search's last message; emptying seachlist drops the old
                    // matches.
                    mData.clear();
                    seachlist.clear();
                    recy_history_im.setVisibility(View.VISIBLE);
                    tx_history_im_nodata.setVisibility(View.GONE);
                    hideInput();
                    getWorkHistoryList();
                }else {
                    Util.showToast(act, "\u8bf7\u8f93\u5165\u5173\u952e\u5b57");
                }
            }
        });

        mediText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible only while the field holds text.
                search = s.toString();
                if (search.isEmpty()){
                    ima_seach_delete.setVisibility(View.GONE);
                }else {
                    ima_seach_delete.setVisibility(View.VISIBLE);
                }
            }
        });

        madapter.setOnItemClickListener(new SeachHistoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HistorySeachBean be) {

                // Passes the result's account, the chat title, the session type, the keyword and
                // the matched message's time to the chat screen.
                Intent intentchat = new Intent(act, ChatListActivity.class);
                intentchat.putExtra("accId", be.getAccount());
                intentchat.putExtra("name", title_name);
                intentchat.putExtra("sessionType",sessionType);
                intentchat.putExtra("groundcontent",search);
                intentchat.putExtra("imTime",be.getMessage().getTime());
                startActivity(intentchat);
            }
        });
    }

    /**
     * Pulls history forward from workerTime and filters it. Each call fetches one page and
     * recurses from its callback, so paging stops only after a page of fewer than 100 messages.
     */
    private void getWorkHistoryList(){

        IMMessage anchor = null;
        // The first page is anchored on an empty message at workerTime; later pages are anchored
        // on the last message collected so far.
        if (mData.isEmpty()) {
            if (sessionType.equals("1")){
                anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, workerTime);
            }else{
                anchor = MessageBuilder.createEmptyMessage(accId, SessionTypeEnum.Team, workerTime);
            }
        } else {
            anchor = mData.get(mData.size() - 1);
        }
        // pull messages from the anchor up to now, 100 per page
        NIMClient.getService(MsgService.class).pullMessageHistoryEx(anchor,  System.currentTimeMillis(), 100, QueryDirectionEnum.QUERY_NEW, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int i, List<IMMessage> messages, Throwable throwable) {

                // A null result ends the search with no change to the views, which keep the state
                // the search button set.
                if (messages != null){
                    for (int ii = 0; ii < messages.size(); ii++){

                        // In P2P chats a message counts only when its content contains the
                        // keyword; messages with null content never match.
                        if (sessionType.equals("1")){

                            messages.get(ii).getFromAccount();


                            if (messages.get(ii).getContent() != null && messages.get(ii).getContent().contains(search)){
                                String acc = messages.get(ii).getFromAccount();
                                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(acc);
                                HistorySeachBean be = new HistorySeachBean(userInfo, messages.get(ii), true,account);
                                seachlist.add(be);
                            }
                        }else{
                            String acc = messages.get(ii).getFromAccount();
                            // In team chats a message from a non-hidden sender matches on content
                            // (flag true) or, failing that, on the sender's name (flag false). A
                            // sender whose name matches therefore adds one entry for each of their
                            // messages.
                            if (!hide_user.equals(acc)){

                                if (messages.get(ii).getContent() != null && messages.get(ii).getContent().contains(search)){
                                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(acc);
                                    HistorySeachBean be = new HistorySeachBean(userInfo, messages.get(ii), true,accId);
                                    seachlist.add(be);
                                }else {
                                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(messages.get(ii).getFromAccount());

                                    if (userInfo != null && userInfo.getName() != null && userInfo.getName().contains(search)){
                                        HistorySeachBean be = new HistorySeachBean(userInfo, messages.get(ii), false,accId);
                                        seachlist.add(be);
                                    }
                                }
                            }
                        }
                        // Every message is appended whether or not it matched, so mData's last
                        // element is always the newest one pulled and serves as the next anchor.
                        mData.add(messages.get(ii));
                    }
                    // A full page may mean more messages follow, so another page is pulled. With
                    // 250 messages the pages hold 100, 100 and 50 and results show after the
                    // third; with exactly 200, a third, empty page has size 0 and ends the paging.
                    if (messages.size() == 100){
                        getWorkHistoryList();
                    }else {
                        if (!seachlist.isEmpty()){
                            recy_history_im.setVisibility(View.VISIBLE);
                            tx_history_im_nodata.setVisibility(View.GONE);
                            madapter.updataList(seachlist,search);
                        }else {
                            recy_history_im.setVisibility(View.GONE);
                            tx_history_im_nodata.setVisibility(View.VISIBLE);
                            // The keyword is embedded in quotes inside a fixed message, and only
                            // the keyword is colored.
                            String sms = "\u6ca1\u6709\u627e\u5230\"" + search + "\"\u76f8\u5173\u7684\u7ed3\u679c";
                            SpannableString spannableString = new SpannableString(sms);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#409DFE"));
                            // indexOf finds the first occurrence of the keyword in the message;
                            // for a keyword of length 3 at index s, the colored span covers [s,
                            // s+3).
                            int start_index = sms.indexOf(search);
                            int end_index = start_index + search.length();
                            spannableString.setSpan(colorSpan, start_index, end_index,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tx_history_im_nodata.setText(spannableString);
                        }
                    }
                }
            }
        });
    }
    /**
     * Pages backwards through the history from now and collects matches.
     */
    public void getHistoryList(){

        // Uses the same anchor rule as getWorkHistoryList, but the first page is anchored at the
        // current time.
        IMMessage anchor = null;
        if (mData.isEmpty()) {
            if (sessionType.equals("1")){
                anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, System.currentTimeMillis());
            }else{
                anchor = MessageBuilder.createEmptyMessage(accId, SessionTypeEnum.Team, System.currentTimeMillis());
            }
        } else {
            anchor = mData.get(mData.size() - 1);
        }
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, 100,true, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int i, List<IMMessage> messages, Throwable throwable) {
                // Unlike the forward search, a null or empty page here leads straight to the
                // no-result text in the final else.
                if (messages != null && !messages.isEmpty()){
                        for (int ii = 0; ii < messages.size(); ii++){

                            if (sessionType.equals("1")){

                                messages.get(ii).getFromAccount();


                                if (messages.get(ii).getContent() != null && messages.get(ii).getContent().contains(search)){
                                    String acc = messages.get(ii).getFromAccount();
                                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(acc);
                                    // Here the P2P result gets the sender's account, whereas
                                    // getWorkHistoryList passes the peer account.
                                    HistorySeachBean be = new HistorySeachBean(userInfo, messages.get(ii), true,acc);
                                    seachlist.add(be);
                                }
                            }else{
                                String acc = messages.get(ii).getFromAccount();
                                if (!hide_user.equals(acc)){

                                    if (messages.get(ii).getContent() != null && messages.get(ii).getContent().contains(search)){
                                        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(acc);
                                        HistorySeachBean be = new HistorySeachBean(userInfo, messages.get(ii), true,accId);
                                        seachlist.add(be);
                                    }else {
                                        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(messages.get(ii).getFromAccount());

                                        if (userInfo.getName() != null && userInfo.getName().contains(search)){
                                            HistorySeachBean be = new HistorySeachBean(userInfo, messages.get(ii), false,accId);
                                            seachlist.add(be);
                                        }
                                    }
                                }
                            }
                            mData.add(messages.get(ii));
                        }
                        // Same rule as the forward search: a full page of 100 triggers another
                        // pull anchored on mData's last message.
                        if (messages.size() == 100){
                            getHistoryList();
                        }else {
                            if (!seachlist.isEmpty()){
                                recy_history_im.setVisibility(View.VISIBLE);
                                tx_history_im_nodata.setVisibility(View.GONE);
                                madapter.updataList(seachlist,search);
                            }else {
                                recy_history_im.setVisibility(View.GONE);
                                tx_history_im_nodata.setVisibility(View.VISIBLE);
                                String sms = "\u6ca1\u6709\u627e\u5230\"" + search + "\"\u76f8\u5173\u7684\u7ed3\u679c";
                                SpannableString spannableString = new SpannableString(sms);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#409DFE"));
                                int start_index = sms.indexOf(search);
                                int end_index = start_index + search.length();
                                spannableString.setSpan(colorSpan, start_index, end_index,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                tx_history_im_nodata.setText(spannableString);
                            }
                        }
                }else {
                    // A null or empty page ends the paging with the no-result text, colored the
                    // same way as above.
                    recy_history_im.setVisibility(View.GONE);
                    tx_history_im_nodata.setVisibility(View.VISIBLE);
                    String sms = "\u6ca1\u6709\u627e\u5230\"" + search + "\"\u76f8\u5173\u7684\u7ed3\u679c";
                    SpannableString spannableString = new SpannableString(sms);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#409DFE"));
                    int start_index = sms.indexOf(search);
                    int end_index = start_index + search.length();
                    spannableString.setSpan(colorSpan, start_index, end_index,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tx_history_im_nodata.setText(spannableString);
                }
            }
        });
    }

    /**
     * Requests focus first so the implicit keyboard request targets this view.
     */
    public void showSoftKeyboard(View view, Context mContext) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and the null check
        // then skips hiding.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
