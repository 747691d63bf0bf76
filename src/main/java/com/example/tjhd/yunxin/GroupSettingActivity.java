/*
 * Shows the settings screen for the NIM team whose id arrives as the "account" extra. It loads the
 * team's name, mute state and member count, then fetches member profiles in chained batches of at
 * most 150 and shows the first 13 to 15 in a five-column grid. Add and delete open
 * ProjectWorkSelectActivity through registerResult. When that activity returns RESULT_OK, the team
 * and member list are queried again from scratch. A "delete" result is remembered and handed back
 * to this screen's caller when the user leaves by either back path. The account in hide_user is
 * left out of the grid, and one is subtracted from the title count when it is set.
 */
package com.example.tjhd.yunxin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.oss_upload_file.KvDataUtil;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.workers_management.ProjectWorkSelectActivity;
import com.example.tjhd.yunxin.adapter.GroupSettingAdapter;
import com.example.tjhd.yunxin.bean.ImDeleteListBean;
import com.example.utils.SpaceItemDecoration;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupSettingActivity extends BaseActivity {
    RelativeLayout rela_group_setting_back;
    TextView tx_group_setting_title;
    RecyclerView recy_group_setting;
    LinearLayout lin_group_member_all;
    RelativeLayout rela_group_setting_imhost,rela_group_setting_disturb,rela_group_setting_qr;

    /**
     * Collects profiles from every fetched batch, minus hide_user, so it can hold far more members
     * than the grid shows. The delete picker is built from this full list. It is only cleared in
     * the activity-result path before reloading.
     */
    private ArrayList<NimUserInfo> items=new ArrayList<>();
    private GroupSettingAdapter groupSettingAdapter;
    private String accId;
    ImageView ima_group_setting_disturb;
    /**
     * Stays null until queryTeam succeeds with a notify type of All or Mute; true means muted. Any
     * other notify type leaves it unchanged.
     */
    private Boolean notice;
    private TeamMessageNotifyTypeEnum type;
    private String hide_user,worker_manger;
    /**
     * isdelete comes from the "bim_director" extra, and isshow is true only when worker_manger
     * equals the logged-in accid. Together they choose the grid cap: 13 when both are true, 15
     * when both are false, 14 otherwise.
     */
    private boolean isdelete,isshow;
    TextView mGroupNameTv;
    private String name;  // 群名称,
    private String group_icon;  // 群头像,
    /**
     * Starts as "add" and switches to "delete" once any picker result reports imtype "delete".
     * Nothing sets it back, so one deletion makes every later exit return the delete result.
     */
    private String authtype="add";
    private String nicknames;
    /**
     * Launches ProjectWorkSelectActivity for both adding and deleting members; both outcomes share
     * the single callback registered in initResult.
     */
    private ActivityResultLauncher<Intent> registerResult;

    /**
     * registerForActivityResult must run before the activity reaches STARTED, which holds here
     * because this is called from onCreate.
     */
    private void initResult() {
        registerResult=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result ->{
                    if(result.getResultCode()== RESULT_OK){
                        String imtype=result.getData().getStringExtra("imtype");
                        // Only a "delete" result is recorded; an "add" result still triggers the
                        // reload below but leaves authtype and nicknames as they were.
                        if(imtype!=null&&imtype.equals("delete")){
                            authtype=imtype;
                            nicknames=result.getData().getStringExtra("nicknames");
                        }
                        // Cleared first so the batches fetched below start a fresh list instead of
                        // appending to the members loaded earlier.
                        items.clear();
                        // Re-reads the team to refresh the name, mute icon and count after
                        // membership changed. Unlike initData, this path does not refresh
                        // group_icon.
                        NIMClient.getService(TeamService.class).queryTeam(accId).setCallback(new RequestCallback<Team>() {
                            @Override
                            public void onSuccess(Team param) {
                                name=param.getName();
                                mGroupNameTv.setText(name);
                                int num=param.getMemberCount();
                                if(param.getMessageNotifyType()==TeamMessageNotifyTypeEnum.All){
                                    notice=false;
                                    ima_group_setting_disturb.setBackgroundResource(R.drawable.disturb_not);
                                }else  if(param.getMessageNotifyType()==TeamMessageNotifyTypeEnum.Mute){
                                    notice=true;
                                    ima_group_setting_disturb.setBackgroundResource(R.drawable.disturb);
                                }
                                // A non-empty hide_user lowers the shown count by one whether or
                                // not that account is loaded, e.g. 20 members with hide_user set
                                // gives "群设置(19)".
                                if(hide_user!=null&&!hide_user.isEmpty()){
                                    tx_group_setting_title.setText("群设置("+(num-1)+")");
                                }else{
                                    tx_group_setting_title.setText("群设置("+(num)+")");
                                }

                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
                        NIMClient.getService(TeamService.class).queryMemberList(accId).setCallback(new RequestCallback<List<TeamMember>>() {
                            @Override
                            public void onSuccess(List<TeamMember> param) {
                                // Starts the batch chain at index 0 with the full member count.
                                onCheckUerInfo(0,param.size(),param);
                            }

                            @Override
                            public void onFailed(int code) {
                                Log.e("fdfdff",code+"   333");
                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
                    }

                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        initView();
        initData();
        initViewOper();
        // Runs after initViewOper, which is fine because the listeners only read registerResult
        // when tapped, and that cannot happen before onCreate returns.
        initResult();
    }

    private void initView() {
        rela_group_setting_back=findViewById(R.id.rela_group_setting_back);
        tx_group_setting_title=findViewById(R.id.tx_group_setting_title);
        recy_group_setting=findViewById(R.id.recy_group_setting);
        lin_group_member_all=findViewById(R.id.lin_group_member_all);
        rela_group_setting_imhost=findViewById(R.id.rela_group_setting_imhost);
        rela_group_setting_disturb=findViewById(R.id.rela_group_setting_disturb);
        ima_group_setting_disturb=findViewById(R.id.ima_group_setting_disturb);
        rela_group_setting_qr=findViewById(R.id.rela_group_setting_qr);
        mGroupNameTv=findViewById(R.id.activity_group_setting_name);
    // 初始化 RecyclerView 适配器
        GridLayoutManager gridLayoutManager=new GridLayoutManager(act,5);
        recy_group_setting.setLayoutManager(gridLayoutManager);
        recy_group_setting.addItemDecoration(new SpaceItemDecoration(8));
        recy_group_setting.setHasFixedSize(true);
        recy_group_setting.setNestedScrollingEnabled(false);
        groupSettingAdapter = new GroupSettingAdapter(this);
        // The grid starts with no members; onUserInfo fills it once the first profile batch
        // arrives.
        groupSettingAdapter.updataList(null,isshow,isdelete);
        recy_group_setting.setAdapter(groupSettingAdapter);
    }
    private void initData() {
        Intent intent=getIntent();
        accId=intent.getStringExtra("account");
        worker_manger=intent.getStringExtra("worker_manger");
        isdelete=intent.getBooleanExtra("bim_director",false);
        // Compares against the logged-in user's accid, so isshow is false when the extra is
        // missing.
        if(worker_manger!=null&&worker_manger.equals(KvDataUtil.GetUserInfoAccid())){
            isshow=true;
        }else{
            isshow=false;
        }
        hide_user=intent.getStringExtra("hide_user");
        //查询群信息
        NIMClient.getService(TeamService.class).queryTeam(accId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                name=param.getName();
                mGroupNameTv.setText(name);
                group_icon=param.getIcon();
                int num=param.getMemberCount();
                if(param.getMessageNotifyType()==TeamMessageNotifyTypeEnum.All){
                    notice=false;
                    ima_group_setting_disturb.setBackgroundResource(R.drawable.disturb_not);
                }else  if(param.getMessageNotifyType()==TeamMessageNotifyTypeEnum.Mute){
                    notice=true;
                    ima_group_setting_disturb.setBackgroundResource(R.drawable.disturb);
                }
                if(hide_user!=null&&!hide_user.isEmpty()){
                    tx_group_setting_title.setText("群设置("+(num-1)+")");
                }else{
                    tx_group_setting_title.setText("群设置("+(num)+")");
                }

            }

            @Override
            public void onFailed(int code) {
                Log.e("fdfdff",code+"   222");
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("fdfdff",exception.toString());
            }
        });
        //查询群成员
        NIMClient.getService(TeamService.class).queryMemberList(accId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
                onCheckUerInfo(0,param.size(),param);
            }

            @Override
            public void onFailed(int code) {
                Log.e("fdfdff",code+"   333");
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }
    //查询用户信息（每批最多150个）
    private void onCheckUerInfo(int i,int size,List<TeamMember> param) {
        if(size-i>150){
            List<String> members=new ArrayList<>();
            for(int j=i;j<i+150;j++){
                members.add(param.get(j).getAccount());
            }
            onUserInfo(members,i+150,size,param);
        }else{
            List<String> members=new ArrayList<>();
            for(int j=i;j<size;j++){
                members.add(param.get(j).getAccount());
            }
            onUserInfo(members,size,size,param);
        }
    }

    /**
     * Here i is the start index of the next batch, not of this one. The next batch is requested
     * only from inside this success callback, so batches load one after another. A failure or
     * exception stops the chain silently and keeps whatever is already in items.
     */
    private void onUserInfo(List<String> members, int i,int size,List<TeamMember> param) {
        NIMClient.getService(UserService.class).fetchUserInfo(members).setCallback(
                new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> userInfos) {
                        for(int j=0;j<userInfos.size();j++){
                                                 // With hide_user set, that account is filtered out
                                                 // of every batch; without it, every fetched profile
                                                 // is kept.
                                                 if(hide_user!=null&&!hide_user.isEmpty()){
                                                     if(!userInfos.get(j).getAccount().equals(hide_user)){
                                                         items.add(userInfos.get(j));
                                                     }
                            }else{
                                                     items.add(userInfos.get(j));
                                                 }
                        }

                        ArrayList<NimUserInfo> newItems=new ArrayList<>();
                        int endposition=0;
                        // Example: with isshow true, isdelete false and 20 collected profiles, the
                        // cap is 14 and the "all members" row is shown. With 10 profiles, all 10
                        // are shown and the row is hidden.
                        if(isshow&&isdelete){
                            if(items.size()>13){
                                lin_group_member_all.setVisibility(View.VISIBLE);
                                endposition=13;
                            }else{
                                endposition=items.size();
                                lin_group_member_all.setVisibility(View.GONE);
                            }
                        }else if(!isshow&&!isdelete){
                            if(items.size()>15){
                                lin_group_member_all.setVisibility(View.VISIBLE);
                                endposition=15;
                            }else{
                                endposition=items.size();
                                lin_group_member_all.setVisibility(View.GONE);
                            }
                        }else{
                            if(items.size()>14){
                                lin_group_member_all.setVisibility(View.VISIBLE);
                                endposition=14;
                            }else{
                                endposition=items.size();
                                lin_group_member_all.setVisibility(View.GONE);
                            }
                        }

                        // This loop's i is local to the loop; once the loop ends, i again refers
                        // to the onUserInfo parameter.
                        for(int i=0;i<endposition;i++) {
                            newItems.add(items.get(i));
                        }
                        // The grid is redrawn after every batch, so it can update several times
                        // while large teams load.
                        groupSettingAdapter.updataList(newItems,isshow,isdelete);
                        // Continues only while unfetched members remain. In the 320-member
                        // example, the third batch passes i=320, so the chain stops.
                        if(size>i){
                            onCheckUerInfo(i,size,param);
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
        //返回按钮
        rela_group_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a deletion happened on this screen, the caller gets RESULT_OK with the
                // collected nicknames; otherwise the screen just closes without setting a result.
                if("delete".equals(authtype)){
                    Intent intent=new Intent();
                    intent.putExtra("imtype","delete");
                    intent.putExtra("nicknames",nicknames);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    finish();
                }

            }
        });
        //头像点击
        groupSettingAdapter.setOnItemClickListener(new GroupSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,NimUserInfo item) {


                // Tapping the logged-in user's own avatar does nothing; only other members open
                // GroupMemberActivity.
                if(!item.getAccount().equals(KvDataUtil.GetUserInfoAccid())){
                    StatisticsBase.insertData("头像");
                    Intent intent=new Intent(act, GroupMemberActivity.class);
                    intent.putExtra("phone",item.getMobile());
                    intent.putExtra("account",item.getAccount());
                    intent.putExtra("accId",accId);
                    intent.putExtra("hide_user",hide_user);
                    intent.putExtra("sessionType","2");
                    startActivity(intent);
                }
            }
        });
        //添加
        groupSettingAdapter.setOnAddClickListener(new GroupSettingAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                StatisticsBase.insertData("添加群成员");
                Intent intent=new Intent(act, ProjectWorkSelectActivity.class);
                intent.putExtra("teamid",accId);
                // The same launcher serves deletion; the "imtype" extra tells the picker which
                // mode to use.
                intent.putExtra("imtype","add");
                registerResult.launch(intent);
            }
        });
        //删除
        groupSettingAdapter.setOnDeleteClickListener(new GroupSettingAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick() {
                StatisticsBase.insertData("删除群成员");
                // Builds candidates from all collected profiles, including ones beyond the grid
                // cap, and leaves out the logged-in user so they cannot pick themselves.
                List<ImDeleteListBean> deluser=new ArrayList<>();
                for(int i=0;i<items.size();i++){
                    if(!items.get(i).getAccount().equals(KvDataUtil.GetUserInfoAccid())){
                        deluser.add(new ImDeleteListBean(items.get(i).getName(),items.get(i).getMobile(),items.get(i).getAccount()));
                    }
                }
                Intent intent=new Intent(act, ProjectWorkSelectActivity.class);
                intent.putExtra("teamid",accId);
                intent.putExtra("imtype","delete");
                intent.putParcelableArrayListExtra("deleuser",new ArrayList<>(deluser));
                registerResult.launch(intent);
            }
        });
        // Only visible when the collected members exceed the grid cap; it opens the full member
        // list with the same hide_user filter.
        lin_group_member_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(act, GrouppeopleListActivity.class);
                intent.putExtra("accId",accId);
                intent.putExtra("worker_manger",worker_manger);
                intent.putExtra("hide_user",hide_user);
                startActivity(intent);

            }
        });
        //群二维码
        rela_group_setting_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("群二维码");
              Intent intent=new Intent(act, ImQR_Activity.class);
              intent.putExtra("accId",accId);
              intent.putExtra("name",name);
              // group_icon is set only by the first team query in initData, so it may be null if
              // that query has not succeeded.
              intent.putExtra("icon",group_icon);
              startActivity(intent);
            }
        });
        //查找聊天记录
        rela_group_setting_imhost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("查找聊天内容");
                Intent intent=new Intent(act, SeachHistoryIMActivity.class);
                intent.putExtra("accId",accId);
                intent.putExtra("name",name);
                intent.putExtra("hide_user",hide_user);
                intent.putExtra("sessionType","2");
                startActivity(intent);

            }
        });
        //消息免打扰
        ima_group_setting_disturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("消息免打扰");
                // The toggle goes ahead only when Util.isFastClick() returns true; otherwise the
                // tap is ignored after the statistics entry is recorded.
                if(!Util.isFastClick()){
                    return;
                }
                // A null notice counts as not muted, so tapping before the team loads, or for
                // another notify type, requests Mute.
                if(notice!=null&&notice){
                    notice=false;
                    type=TeamMessageNotifyTypeEnum.All;
                }else{
                    notice=true;
                    type= TeamMessageNotifyTypeEnum.Mute;
                }
                // notice is flipped before the request, and the icon and toast on success follow
                // its new value: true shows the muted icon.
                NIMClient.getService(TeamService.class).muteTeam(accId, type).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if(notice){
                            ima_group_setting_disturb.setBackgroundResource(R.drawable.disturb);
                            Util.showToast(act,"开启群消息免打扰");
                        }else{
                            ima_group_setting_disturb.setBackgroundResource(R.drawable.disturb_not);
                            Util.showToast(act,"关闭群消息免打扰");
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
        });
    }

    @Override
    public void onBackPressed() {
        if("delete".equals(authtype)){
            Intent intent=new Intent();
            intent.putExtra("imtype","delete");
            intent.putExtra("nicknames",nicknames);
            setResult(RESULT_OK,intent);
            finish();
        }else {
            finish();
        }

    }
}
