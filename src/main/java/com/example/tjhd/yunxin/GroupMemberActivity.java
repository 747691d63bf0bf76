/*
 * Shows one chat member's page in one of two modes, chosen by the "sessionType" intent extra.
 * onCreate binds the views, then initData reads the extras and the IM SDK's cached profile and
 * fills the screen, then initViewOper attaches the click handlers. Mode "1" shows chat-history
 * search and a mute toggle backed by the SDK's per-account notify flag. Mode "2" shows phone, job
 * and an open-chat entry, and fetches the job text from the server through onRoleList. Tapping the
 * phone row goes through a permission request, then a confirm popup, then a direct call. The click
 * handlers read the string fields and notice at click time, so they see whatever initData stored.
 */
package com.example.tjhd.yunxin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.DensityUtils;
import com.example.utils.TopWindowUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 成员
 */

public class GroupMemberActivity extends BaseActivity {

    CircleImageView ima_group_member;
    TextView tx_group_member_title,tx_group_member_name,tx_group_member_phone,tx_group_member_job;
    LinearLayout lin_group_member_im;
    RelativeLayout rela_group_member_back,rela_group_member_phone;//返回，电话
    RelativeLayout rela_group_member_job,rela_group_member_imhost,rela_group_member_disturb;//工作，搜素聊天记录，免打扰
    ImageView ima_group_member_disturb;

    /**
     * Filled once by initData from the intent extras and the SDK profile. Later read by the click
     * handlers and the popup.
     */
    private String phone;
    private String name;
    private String account;
    private String hide_user;
    private String accId;
    private String avatar;
    /**
     * Assigned only in mode "1", so it stays false in any other mode. The mute handler flips it
     * before sending it to the SDK.
     */
    private boolean notice;//true为关闭消息免打扰 false为未开启消息免打扰


    /**
     * Avatar load options: centre-crop, no crossfade, and RGB_565 decoding, which uses 2 bytes per
     * pixel instead of 4. The placeholder shows while the image loads.
     */
    private RequestOptions mOptionsAvatar = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.drawable.act_head_bg);
    /**
     * initView must run before initData, because initData writes into the bound views. Listeners
     * are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_group_member);
        initView();
        initData();
        initViewOper();

    }

    private void initView() {
        rela_group_member_back=this.findViewById(R.id.rela_group_member_back);//返回
        tx_group_member_title=this.findViewById(R.id.tx_group_member_title);//标题
        ima_group_member=this.findViewById(R.id.ima_group_member);//头像
        tx_group_member_name=this.findViewById(R.id.tx_group_member_name);//名字
        rela_group_member_phone=this.findViewById(R.id.rela_group_member_phone);//电话布局
        tx_group_member_phone=this.findViewById(R.id.tx_group_member_phone);//电话内容
        rela_group_member_job=this.findViewById(R.id.rela_group_member_job);//工作布局
        tx_group_member_job=this.findViewById(R.id.tx_group_member_job);//工作内容
        lin_group_member_im=this.findViewById(R.id.lin_group_member_im);//在线聊天
        rela_group_member_imhost=this.findViewById(R.id.rela_group_member_imhost);//搜素聊天记录
        rela_group_member_disturb=this.findViewById(R.id.rela_group_member_disturb);//聊天免打扰
        ima_group_member_disturb=this.findViewById(R.id.ima_group_member_disturb);//聊天免打扰

    }

    /**
     * If sessionType is null or any value other than "1" or "2", the title and row visibilities
     * keep their layout defaults. Only the avatar, name and phone are filled in that case.
     */
    private void initData() {
        Intent intent=this.getIntent();
        phone=intent.getStringExtra("phone");
        account=intent.getStringExtra("account");
        accId=intent.getStringExtra("accId");
        hide_user=intent.getStringExtra("hide_user");
        String sessionType=intent.getStringExtra("sessionType");//1==>聊天设置，2==>人员资料
        // An account with no cached profile in the IM SDK leaves name and avatar null.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo != null) {
            name=userInfo.getName();
            avatar=userInfo.getAvatar();
        }
        if(sessionType!=null&& sessionType.equals("1")){
            tx_group_member_title.setText("聊天设置");//标题
            rela_group_member_phone.setVisibility(View.GONE);//电话布局
            rela_group_member_job.setVisibility(View.GONE);//工作布局
            lin_group_member_im.setVisibility(View.GONE);//在线聊天
            rela_group_member_imhost.setVisibility(View.VISIBLE);//搜素聊天记录
            rela_group_member_disturb.setVisibility(View.VISIBLE);//聊天免打扰
            // Reads the SDK's current notify flag for this account, so the icon starts in the
            // stored state.
            notice= NIMClient.getService(FriendService.class).isNeedMessageNotify(account);//true为关闭消息免打扰 false为未开启消息免打扰
            Log.e("ffsddfsfs",notice+"   ");
            if(notice){
                ima_group_member_disturb.setBackgroundResource(R.drawable.disturb_not);//免打扰图标
            }else {
                ima_group_member_disturb.setBackgroundResource(R.drawable.disturb);//免打扰图标
            }
        }else if(sessionType!=null&&sessionType.equals("2")){
            tx_group_member_title.setText("人员资料");//标题
            rela_group_member_phone.setVisibility(View.VISIBLE);//电话布局
            rela_group_member_job.setVisibility(View.VISIBLE);//工作布局
            lin_group_member_im.setVisibility(View.VISIBLE);//在线聊天
            rela_group_member_imhost.setVisibility(View.GONE);//搜素聊天记录
            rela_group_member_disturb.setVisibility(View.GONE);//聊天免打扰
            // The job request is asynchronous, so the job label is filled later from the response
            // callback.
            onRoleList();
        }
        Glide.with(act).load(avatar).apply(mOptionsAvatar).into(ima_group_member);//头像
        tx_group_member_name.setText(name);//名字
        tx_group_member_phone.setText(phone);//电话
    }

    /**
     * 获取职位
     */
    private void onRoleList() {
        // The server call uses two keys: "tid" carries the accId extra and "accid" carries the
        // account extra.
        HashMap<String,String> map=new HashMap<>();
        map.put("tid",accId);
        map.put("accid",account);
        ApiManager.getInstance().create(ApiService.class).postV3Tj_IM_RoleList("User.im.RoleList",map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit on Android delivers this callback on the main thread, which is why the
                // views can be updated directly here.
                String body = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(body);
                if (code_result.equals("200")){
                    String data = "";
                    try {
                        // getString returns a JSON array as its text, which starts with "[". In
                        // that case the label is set to "". For example, "data":"Engineer" shows
                        // "Engineer", while "data":[] shows an empty label. A missing "data" key
                        // throws, and data also stays "".
                        JSONObject jsonObject=new JSONObject(body);
                        String string=jsonObject.getString("data");
                        if(!string.startsWith("[")){
                            data=string;
                        }
                    } catch (JSONException e) {
                    }
                    tx_group_member_job.setText(data);
                }else if(code_result.equals("10101")){//清除登录信息，重新登录
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act,Utils_Json.getCode_msg(body));
                    finish();
                }
            }

            // A network failure leaves the job label with its layout text.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void initViewOper() {
        //返回
        rela_group_member_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //打电话
        rela_group_member_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callphone(phone);//申请电话权限
            }
        });
        //会话记录
        rela_group_member_imhost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history search gets the same account, name and hide_user values, with
                // sessionType fixed at "1".
                Intent intent=new Intent(act, SeachHistoryIMActivity.class);
                intent.putExtra("account",account);
                intent.putExtra("name",name);
                intent.putExtra("hide_user",hide_user);
                intent.putExtra("sessionType","1");
                startActivity(intent);
            }
        });
        //免打扰
        ima_group_member_disturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs only when Util.isFastClick() returns true.
                if (Util.isFastClick()) {
                        // notice is flipped before the request, so the success callback reads the
                        // value that was just sent.
                        if (notice)
                            notice = false;
                        else
                            notice = true;
                        NIMClient.getService(FriendService.class).setMessageNotify(account, notice).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void o) {
                                // The icon mapping matches initData: true shows disturb_not and
                                // false shows disturb.
                                if (notice) {//需要消息提醒
                                    ima_group_member_disturb.setBackgroundResource(R.drawable.disturb_not);
                                    Util.showToast(act,"关闭消息免打扰");
                                } else {//不需要消息提醒
                                    ima_group_member_disturb.setBackgroundResource(R.drawable.disturb);
                                    Util.showToast(act,"开启消息免打扰");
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
        });
        //在线聊天
        lin_group_member_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat screen receives this member's account under the "accId" key. This page
                // then finishes, so Back from the chat skips it.
                Intent intent=new Intent(act,ChatListActivity.class);
                intent.putExtra("accId",account);
                intent.putExtra("name",name);
                intent.putExtra("avatar",avatar);
                intent.putExtra("sessionType","1");
                startActivity(intent);
                finish();
            }
        });


    }


    /**
     * @param phone 拨打电话
     */
    private void callphone(String phone) {
        // The explanation banner stays up while the system dialog is shown. Both callbacks dismiss
        // it.
        TopWindowUtils.show(act,"电话权限使用说明:","示例应用需要申请电话权限用于联系客服。拒绝或取消授权不影响使用其他服务");
        //声明接打电话的董权限
        XXPermissions.with(act)
                .permission(Permission.CALL_PHONE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission is granted. Here only
                        // CALL_PHONE is requested, so false routes to the app's permission
                        // settings page.
                        if (all) {
                            onCallPupo(phone);
                        } else {
                            Util.showToast(act,"获取部分权限成功，但部分权限未正常授予");
                            XXPermissions.startPermissionActivity(act, permissions);
                        }
                        TopWindowUtils.dismiss();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        Util.showToast(act,"权限获取失败");
                        TopWindowUtils.dismiss();

                    }
                });
    }

    /**
     * 拨打电话pupo
     */
    public void onCallPupo(String phone) {
        // Builds a full-width, 140dp bottom popup showing the number, with cancel and call
        // actions. The popup is focusable, so Back dismisses it, while touches outside it do not.
        View mView = LayoutInflater.from(act).inflate(R.layout.popu_chatlist_call, null, false);
        PopupWindow popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, new DensityUtils().dip2px(act, 140));
        popupWindow.setAnimationStyle(R.style.PopupcularAnim);
        popupWindow.setContentView(mView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // The activity window is dimmed to alpha 0.5 while the popup is open. The dismiss listener
        // sets the same params object back to 1.0, so cancel, call and Back all restore the
        // window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        RelativeLayout rela_chatlist_call = (RelativeLayout) mView.findViewById(R.id.rela_chatlist_call);
        TextView tx_chatlist_call = (TextView) mView.findViewById(R.id.tx_chatlist_call);
        LinearLayout lin_chatlist_cancle = (LinearLayout) mView.findViewById(R.id.lin_chatlist_cancle);
        tx_chatlist_call.setText(phone);
        lin_chatlist_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        rela_chatlist_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // ACTION_CALL places the call without a dialer confirmation step. It needs
                // CALL_PHONE, which callphone obtained before this popup could open. For example,
                // phone "123" becomes the URI "tel:123".
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }
        });
        popupWindow.setOnDismissListener(() -> {
            lp.alpha = 1.0f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        });
        // The popup is shown pinned to the bottom of the screen with no offset.
        popupWindow.showAtLocation(LayoutInflater.from(act).inflate(R.layout.activity_chat_list, null),
                Gravity.BOTTOM, 0, 0);
    }

}
