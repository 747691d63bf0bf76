/*
 * Shows the members of an IM team in a searchable list, using the team id, an optional hidden
 * account and a manager account passed as intent extras. Two independent service calls start from
 * initData: one reads the team's member count for the title, the other reads the member list and
 * feeds it to a batch loop. In the loop, onCheckUerInfo and onUserInfo call each other, fetching
 * profiles up to 150 at a time, appending them to items and refreshing the adapter after each
 * batch. Search text filters items by name into a separate list without changing items. The add
 * button appears only for the manager, and an OK result from the screen it opens closes this one
 * with OK.
 */
package com.example.tjhd.yunxin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.oss_upload_file.KvDataUtil;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.bid.bean.SoftKeyBoardListener;
import com.example.tjhd.workers_management.ProjectWorkSelectActivity;
import com.example.tjhd.yunxin.adapter.GrouppeopleListAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class GrouppeopleListActivity extends BaseActivity {

    private RelativeLayout rela_group_people_back;
    private TextView tx_group_people_title;
    /**
     * Collects every fetched profile except the hidden account, batch after batch; searches read
     * this list but never change it.
     */
    private ArrayList<NimUserInfo> items = new ArrayList<>();
    private GrouppeopleListAdapter madapter;
    private RecyclerView recy_group_people;
    private String accId;
    /**
     * When non-empty, this account is left out of the list and taken off the title count.
     */
    private String hide_user;
    private EditText edittext;
    private TextView tx_group_people_cancle;
    private ImageView ima_seach_delete;
    private TextView tx_group_people_nodata;
    private SoftKeyBoardListener softKeyBoardListener;
    private TextView tx_group_people_add;
    private String worker_manger;

    private ActivityResultLauncher<Intent> registerResult;

    private void initResult(){
        // Only an OK result is handled: it is passed on to this screen's caller and this screen
        // closes. Any other result leaves it open.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK){
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_people);

        initView();

        initData();

        initViewOper();

        setSoftKeyBoardListener();

        // registerForActivityResult must run before the activity starts. The launcher is only used
        // on an add click, so registering it after initViewOper is still in time.
        initResult();
    }

    private void initView() {
        rela_group_people_back = findViewById(R.id.rela_group_people_back);
        tx_group_people_title = findViewById(R.id.tx_group_people_title);
        tx_group_people_add = findViewById(R.id.tx_group_people_add);
        edittext = findViewById(R.id.activity_group_people_edittext);
        ima_seach_delete = findViewById(R.id.ima_seach_delete);
        tx_group_people_cancle = findViewById(R.id.tx_group_people_cancle);
        recy_group_people = findViewById(R.id.recy_group_people);
        tx_group_people_nodata = findViewById(R.id.tx_group_people_nodata);
        //创建管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recy_group_people.setLayoutManager(mLayoutManager);
        recy_group_people.setHasFixedSize(true);
        recy_group_people.setNestedScrollingEnabled(false);

        madapter = new GrouppeopleListAdapter(act);
        // The adapter gets null before any profile has arrived; rows appear as the batches come
        // back.
        madapter.updataList(null);
        recy_group_people.setAdapter(madapter);
    }

    private void initData() {
        Intent intent = getIntent();
        accId = intent.getStringExtra("accId");
        hide_user = intent.getStringExtra("hide_user");
        worker_manger = intent.getStringExtra("worker_manger");

        // A missing manager extra hides the add entry, as does a manager account that differs from
        // the logged-in user.
        if(worker_manger != null && worker_manger.equals(KvDataUtil.GetUserInfoAccid())){
            tx_group_people_add.setVisibility(View.VISIBLE);
        }else{
            tx_group_people_add.setVisibility(View.GONE);
        }

        NIMClient.getService(TeamService.class).queryTeam(accId) // 队伍ID
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team param) {
                        int count = param.getMemberCount();
                        // With a hidden account the title shows one fewer. For example, a team of
                        // 12 reads 群成员(11). The count comes from the team record, not from the
                        // fetched profiles.
                        if (hide_user != null && !hide_user.isEmpty()) {
                            tx_group_people_title.setText("群成员(" + (count - 1) + ")");
                        } else {
                            tx_group_people_title.setText("群成员(" + count + ")");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e("fdfdff", code + "   222");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e("fdfdff", exception.toString());
                    }
                });
        // This runs independently of the team query above. The two callbacks update different
        // views, so neither depends on the order in which they return.
        NIMClient.getService(TeamService.class).queryMemberList(accId)
                .setCallback(new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(final List<TeamMember> members) {
                        int size = members.size();
                        // The batch loop starts at index 0 and covers the full member count.
                        onCheckUerInfo(0, size, members);
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e("fdfdff", code + "   333");
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    // 每批最多查询 150 个成员的用户资料
    private void onCheckUerInfo(int i, int size, List<TeamMember> members) {
        // When more than 150 accounts remain, it takes indexes i to i+149; otherwise it takes the
        // rest. With 320 members the batches are 0–149, 150–299 and 300–319. With 0 members, one
        // empty account list is passed and the loop stops.
        if (size - i > 150) {
            List<String> accounts = new ArrayList<>();
            for (int j = i; j < i + 150; j++) {
                accounts.add(members.get(j).getAccount());
            }
            // The start of the next batch is passed through onUserInfo. The next request therefore
            // goes out only after this batch's fetch succeeds.
            onUserInfo(accounts, i + 150, size, members);
        } else {
            List<String> accounts = new ArrayList<>();
            for (int j = i; j < size; j++) {
                accounts.add(members.get(j).getAccount());
            }

            onUserInfo(accounts, size, size, members);
        }
    }

    /**
     * Here i is the start index of the next batch, not of the accounts in users.
     */
    private void onUserInfo(List<String> users, int i, int size, List<TeamMember> members) {
        NIMClient.getService(UserService.class).fetchUserInfo(
                        users)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        // Profiles are appended in the order the service returns them. The hidden
                        // account is matched by account string and skipped.
                        for (int j = 0; j < param.size(); j++) {
                            if (hide_user != null && !hide_user.isEmpty()) {
                                if (param.get(j).getAccount().equals(hide_user)) {

                                } else {
                                    items.add(param.get(j));
                                }
                            } else {
                                items.add(param.get(j));
                            }
                        }

                        // After each batch the whole accumulated list is handed over, so the rows
                        // grow batch by batch. This also replaces whatever filtered list a search
                        // had shown.
                        madapter.updataList(items);

                        // The loop continues while members remain. The failure and exception
                        // callbacks are empty, so the batches after a failed fetch are never
                        // requested.
                        if (size > i) {
                            onCheckUerInfo(i, size, members);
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

    private void initViewOper() {
        rela_group_people_back.setOnClickListener(v -> {
            hideInput();
            finish();
        });

        madapter.setOnItemClickListener(new GrouppeopleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NimUserInfo item) {
                // Tapping your own row does nothing. Any other row opens the member screen with
                // that member's phone, account and the team id.
                if (!item.getAccount().equals(KvDataUtil.GetUserInfoAccid())) {
                    StatisticsBase.insertData("人员资料");
                    Intent intent = new Intent(act, GroupMemberActivity.class);
                    intent.putExtra("phone", item.getMobile());
                    intent.putExtra("account", item.getAccount());
                    intent.putExtra("accId", accId);
                    intent.putExtra("sessionType", "2");
                    startActivity(intent);
                }
            }
        });

        tx_group_people_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("添加");

                Intent intent = new Intent(act, ProjectWorkSelectActivity.class);
                intent.putExtra("teamid", accId);
                intent.putExtra("imtype", "add");
                // This uses the launcher from initResult, so an OK result from the selection
                // screen closes this screen as well.
                registerResult.launch(intent);
            }
        });

        tx_group_people_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the text watcher, which restores the full list and
                // hides the clear icon.
                hideInput();
                edittext.setText("");
                tx_group_people_cancle.setVisibility(View.GONE);
            }
        });

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The event is logged on every change, including the clears made by the cancel and
                // delete buttons.
                StatisticsBase.insertDataNoDuration("搜索");

                if (s.toString().isEmpty()) {
                    ima_seach_delete.setVisibility(View.GONE);
                } else {
                    ima_seach_delete.setVisibility(View.VISIBLE);
                }

                // Filtering runs against the full items list each time, so deleting characters
                // widens the results again.
                seachPeople(s.toString());
            }
        });

        ima_seach_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text watcher reacts to this empty text by hiding this icon and showing the
                // full list.
                edittext.setText("");
            }
        });
    }

    private void seachPeople(String data) {
        // An empty query shows all accumulated profiles and hides the no-result message.
        if (data.isEmpty()) {
            recy_group_people.setVisibility(View.VISIBLE);
            tx_group_people_nodata.setVisibility(View.GONE);
            madapter.updataList(items);
        } else {
            ArrayList<NimUserInfo> mitems = new ArrayList<>();

            for (int i = 0; i < items.size(); i++) {
                // A member with no name never matches a non-empty query.
                String name = items.get(i).getName();
                // The match is a case-sensitive substring of the display name. Results keep the
                // order of items.
                if (name != null && name.contains(data)) {
                    mitems.add(items.get(i));
                }
            }

            if (mitems.size() == 0) {
                recy_group_people.setVisibility(View.GONE);
                tx_group_people_nodata.setVisibility(View.VISIBLE);
                String text = "没有找到\"" + data + "\"相关的结果";
                SpannableString spannableText = new SpannableString(text);
                // The span starts at the query's first occurrence in the message. For the query ab
                // the text is 没有找到"ab"相关的结果, so the span runs from index 5 to 7.
                int highlightIndex = text.indexOf(data);
                int highlightEndIndex = highlightIndex + data.length();
                spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#409DFE")), highlightIndex, highlightEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tx_group_people_nodata.setText(spannableText);
            } else {
                recy_group_people.setVisibility(View.VISIBLE);
                tx_group_people_nodata.setVisibility(View.GONE);
                madapter.updataList(mitems);
            }
        }
    }

    private void setSoftKeyBoardListener() {
        //软键盘显示隐藏监听
        softKeyBoardListener = new SoftKeyBoardListener(act);
        // The cancel button is visible only while the soft keyboard is shown.
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                tx_group_people_cancle.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                tx_group_people_cancle.setVisibility(View.GONE);
            }

        });
    }

    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window's decor view has not been created yet. In
        // that case there is no token, so hiding is skipped.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press hides the keyboard and finishes the screen. The event is then still passed
        // on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            hideInput();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
