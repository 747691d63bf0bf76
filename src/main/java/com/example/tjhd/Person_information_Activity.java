/*
 * Shows the signed-in user's profile page, with the avatar, name and phone read from the
 * "userInfo" preferences, a menu of modules fetched from the server, the cache size, and entry
 * points for editing or leaving the account. onCreate registers with EventBus, builds the views,
 * loads the data, then wires the click handlers, and onDestroy undoes the registration. Menu taps
 * either open a screen directly or first query the worker list through checkMyWorker. A new avatar
 * is picked in the gallery, uploaded through Upload_file_Management, and then saved by SetAvatar.
 * Every request callback treats result code 10101 the same way: it clears stored preferences and
 * returns to login.
 */
package com.example.tjhd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.tjhd.adapter.Person_information_Adapter;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.my_activity.FileSizeUtil;
import com.example.tjhd.my_activity.activity.AboutActivity;
import com.example.tjhd.my_activity.activity.ChangePasswordAct;
import com.example.tjhd.my_activity.activity.ChangePhoneValidationActivity;
import com.example.tjhd.my_activity.activity.ChangePhoneValidationCodeAct;
import com.example.tjhd.my_activity.activity.data_dialog.Modify_phone_Dialog;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.event.refreshAuth;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.project_favorites.ProjectFavoritesActivity;
import com.example.tjhd.socket.socketEvent;
import com.example.tjhd.workers_management.InviteWorkersCodeActivity;
import com.example.tjhd.workers_management.WorkTeamActivity;
import com.example.tjhd.workers_management.WorkersManagementActivity;
import com.example.tjhd.workers_management.WorkersTypeActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.lcw.library.imagepicker.ImagePicker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.net.dplus.cache.DplueCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Person_information_Activity extends BaseActivity {
    private ImageView head_image;
    private LinearLayout head_linear, mTv_username_linear, mLinear_xgmm, mLinear_phone;
    private TextView mTv_username, mTv_cache, mLinear_phone_tv, mTitle_tv;
    private RecyclerView mRecycler;
    private Button mButton;
    private Person_information_Adapter mAdapter;
    private String mUsername, mPhone, mAvatar;
    private LinearLayout mTv_cache_linear, mTv_about_linear, mLogout;
    /**
     * Cache directory on the inner SD card; show_cache measures it and the clear-cache dialog
     * empties it.
     */
    private String mPath = Util.getInnerSDCardPath() + "/示例应用/";
    /**
     * Request code passed to the image picker and matched again in onActivityResult.
     */
    private int SELECT_IMAGES_CODE = 2;
    /**
     * Avatar source handed to Glide: a drawable resource ID by default, replaced by a URL string
     * in initData when a stored avatar exists.
     */
    private Object strLoad = R.drawable.act_head_bg;
    private Modify_phone_Dialog mModify_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_person_information);
        // Registration has to happen before any refreshAuth post can reach XXX; onDestroy removes
        // it.
        EventBus.getDefault().register(this);
        // initView must run before initData and initViewOper, because both use mAdapter and the
        // views that it creates.
        initView();
        initData();
        initViewOper();
    }

    private void initView() {
        head_image = findViewById(R.id.act_person_information_head);
        head_linear = findViewById(R.id.act_person_information_head_linear);
        mTv_username = findViewById(R.id.act_person_information_username);
        mTv_username_linear = findViewById(R.id.act_person_information_username_linear);
        mLinear_phone_tv = findViewById(R.id.act_person_information_phone);
        mLinear_phone = findViewById(R.id.act_person_information_phone_linear);
        mLinear_xgmm = findViewById(R.id.act_person_information_password_linear);
        mTv_cache = findViewById(R.id.act_person_information_cache);
        mTv_cache_linear = findViewById(R.id.act_person_information_cache_linear);
        mTv_about_linear = findViewById(R.id.act_person_information_about_linear);
        mButton = findViewById(R.id.act_person_information_button);
        mRecycler = findViewById(R.id.act_person_information_recycler);
        // The list itself never scrolls vertically because canScrollVertically always returns
        // false.
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new Person_information_Adapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);

        mTitle_tv = findViewById(R.id.act_xiugaiuname_fragment_title).findViewById(R.id.act_title_Tv);
        findViewById(R.id.act_xiugaiuname_fragment_title).findViewById(R.id.act_title_Finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLogout = findViewById(R.id.act_person_information_logout);
    }

    private void initData() {
        // Values are read once here, so later changes reach the screen only through
        // onActivityResult or a new visit.
        SharedPreferences sps = act.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        mAvatar = sps.getString("avatar", "");
        mUsername = sps.getString("username", "");
        mPhone = sps.getString("phone", "");
        // The request is asynchronous, so the text and avatar below are set before the menu
        // arrives.
        UserGetMenu();

        mTv_username.setText(mUsername);
        mLinear_phone_tv.setText(mPhone);
        mTitle_tv.setText("我的");
        // The literal string "null" is treated like an empty value, so the default drawable stays
        // in use for both.
        if (!mAvatar.equals("null") && !mAvatar.equals("")) {
            strLoad = "https://files.example/" + mAvatar;
        }

        // CircleCrop turns the loaded picture into a round avatar; the same transform is applied
        // again after a new image is picked.
        Glide.with(act).load(strLoad).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(head_image);
        // Fills in the cache size label.
        show_cache();
    }

    /**
     * 刷新auth权限
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(refreshAuth auth) {
        // Fetches the menu again so the adapter reflects the refreshed permissions; the
        // subscription delivers on the main thread.
        UserGetMenu();
    }


    /**
     * 显示模块权限
     */
    private void UserGetMenu() {
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        // Both strings are passed to the service unchanged; the response is a raw body that is
        // parsed by hand below.
        Call<ResponseBody> call = service.postEnterprise_User_GetMenu("Enterprise.User.GetMenu", "app");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String msg = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(msg);
                // Only code "200" rebuilds the list; 10101 logs the user out and any other code
                // shows the server message as a toast.
                if (code_result.equals("200")) {
                    ArrayList<JSONObject> mList = new ArrayList<>();
                    try {

                        // Keeps entries whose attribute is ROUTE and whose auth is not BAN, in
                        // server order.
                        JSONArray array = new JSONObject(msg).getJSONArray("data");
                        JSONObject heldRoute = null;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            if (Utils_Json.getStrVal(jsonObject, "attribute").equals("ROUTE")) {
                                if (!Utils_Json.getStrVal(jsonObject, "auth").equals("BAN")) {
                                    // An entry with id 108 found after at least two entries have
                                    // been kept is held back and appended last. For data [A, B,
                                    // 108, C] the list becomes A, B, C, 108, while for [108, A, B]
                                    // it stays 108, A, B. Only the last held 108 entry survives.
                                    if (Utils_Json.getStrVal(jsonObject, "id").equals("108") && mList.size() >= 2) {
                                        heldRoute = jsonObject;
                                    } else {
                                        mList.add(jsonObject);
                                    }
                                }
                            }
                        }
                        if (heldRoute != null) {
                            mList.add(heldRoute);
                        }

                    } catch (JSONException e) {
                    }


                    // Runs even after a JSONException, so the adapter receives whatever entries
                    // were collected before parsing stopped.
                    mAdapter.updataList(mList);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(msg));
                }
            }

            // A failed request leaves the menu as it was and shows nothing.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    /**
     * 显示缓存大小
     */

    private void show_cache() {
        // When this check returns true the method returns early and the cache label keeps its
        // layout text.
        if (checkPermissionUtil.checkSelfPermissionStorage(act)) {
            return;
        }
        File file = new File(mPath);
        String autoFileOrFilesSize = FileSizeUtil.getAutoFileOrFilesSize(file.getPath());
        // Only the first character is tested. For example, a size string of "0B" leaves the label
        // blank and "1.5MB" is shown as is.
        String substring = autoFileOrFilesSize.substring(0, 1);
        mTv_cache.setText(substring.equals("0") ? "" : autoFileOrFilesSize);
    }

    /**
     * 验证手机号是否能够接受短信
     */
    private void show_phone_loading() {
        // Asks whether the account's phone can receive SMS before the phone number is changed; the
        // answer picks the verification screen.
        mModify_dialog = new Modify_phone_Dialog(
                act,
                "是",
                "否",
                "当前账号是否能正常接收短信？");
        // The dialog can only be closed through its buttons, because back presses and outside
        // touches are disabled.
        mModify_dialog.setCancelable(false);
        mModify_dialog.setCanceledOnTouchOutside(false);
        mModify_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mModify_dialog.show();
        mModify_dialog.setOnMyClickListener(new Modify_phone_Dialog.OnMyClickListener() {
            @Override
            public void onMyClick(String c) {
                // "是" opens ChangePhoneValidationActivity and "否" opens
                // ChangePhoneValidationCodeAct; both receive the current phone number.
                if (c.equals("是")) {
                    Intent intent = new Intent(act, ChangePhoneValidationActivity.class);
                    intent.putExtra("phone", mPhone);
                    startActivity(intent);
                } else if (c.equals("否")) {
                    Intent intent = new Intent(act, ChangePhoneValidationCodeAct.class);
                    intent.putExtra("phone", mPhone);
                    startActivity(intent);
                }
            }
        });
        // The window height is set after show(), to 253 dp converted to pixels for this screen.
        Window dialogWindow = mModify_dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数
        p.height = Util.dip2px(act, 253);
        dialogWindow.setAttributes(p); // 设置生效
    }


    private void initViewOper() {

        mLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens LogoutActivity with the type extra "注销账号"; this is separate from the
                // sign-out button handled further down.
                Intent intent = new Intent(act, LogoutActivity.class);
                intent.putExtra("type", "注销账号");
                startActivity(intent);
            }
        });

        head_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doPickPhotoFromGallery();
            }
        });


        mAdapter.setOnItemClickListener(new Person_information_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(String route, String id, String auth) {
                // The tapped module's id is stored globally before routing, and onDestroy resets
                // it to empty.
                ActivityCollectorTJ.useModuleId = id;
                // Routing uses the route label that the adapter passes for the tapped menu entry;
                // a label not listed here does nothing.
                if (route.equals("邀请工人")) {
                    //邀请二维码
                    Intent intent = new Intent(act, InviteWorkersCodeActivity.class);
                    intent.putExtra("username", mUsername);
                    intent.putExtra("phone", mPhone);
                    startActivity(intent);
                } else if (route.equals("工人管理")) {
                    //接口获取我的自己的所有工人
                    checkMyWorker("V3Tj.Worker.MyWorker", auth);
                } else if (route.equals("工种类别")) {
                    //工种类别
                    Intent intent = new Intent(act, WorkersTypeActivity.class);
                    startActivity(intent);
                } else if (route.equals("我加入的工队")) {
                    //接口获取我加入了那些工队
                    checkMyWorker("V3Tj.Worker.ConstructorList", auth);
                } else if (route.equals("项目收藏")) {
                    /**
                     * 项目收藏
                     */
                    Intent intent = new Intent(act, ProjectFavoritesActivity.class);
                    intent.putExtra("type", "");
                    // Passes the module's auth value on, as checkMyWorker does for worker
                    // management.
                    intent.putExtra("auth", auth);
                    startActivity(intent);
                }

            }
        });

        mLinear_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改手机号，先确认短信是否能够接收
                show_phone_loading();
            }
        });


        mLinear_xgmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, ChangePasswordAct.class);
                intent.putExtra("phone", mPhone);
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
        mTv_username_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改名字
                Intent intent = new Intent(act, ChangeName.class);
                intent.putExtra("mUsername", mUsername);
                // Request code 1 is matched in onActivityResult together with result code 5 to
                // take the new name.
                startActivityForResult(intent, 1);
            }
        });
        mTv_cache_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button labelled "确定" is registered as the negative button and "取消" as the
                // positive one; both are given the same blue text below.
                AlertDialog dialog = new AlertDialog
                        .Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle("")
                        .setMessage("是否清空缓存?")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // If mPath is a directory, each child is deleted and the label is
                                // cleared; otherwise the path is removed and recreated as a
                                // directory, and the label is not changed.
                                File file = new File(mPath);
                                if (file.isDirectory()) {
                                    File[] listFiles = file.listFiles();
                                    for (int i = 0; i < listFiles.length; i++) {
                                        DplueCache.deleteFile(listFiles[i]);
                                    }
                                    mTv_cache.setText("");
                                } else {
                                    file.delete();
                                    file.mkdirs();
                                }
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setCancelable(false)
                        .show();

                // getButton is called after show(), because the buttons exist only once the dialog
                // is displayed.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
            }
        });
        mTv_about_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, AboutActivity.class));
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-out order: the socket is told to stop, stored preferences are cleared, all
                // tracked activities finish, login opens, and the analytics profile is signed off.
                EventBus.getDefault().post(new socketEvent(false));
                Utils_Sp.DeleteAll(act);
                ActivityCollectorTJ.finishAll("");
                startAct(LoginActivity.class);
                MobclickAgent.onProfileSignOff();
            }
        });

    }


    /**
     * 判断我的工队是否有人,没录入工人就不能点击管理
     */
    private void checkMyWorker(String url, String auth) {
        // The url argument selects the endpoint, so one method serves both "V3Tj.Worker.MyWorker"
        // and "V3Tj.Worker.ConstructorList"; "1" and "20" are always sent with it.
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3Tj_Worker_MyWorker(url, "1", "20");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String msg = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(msg);
                if (code_result.equals("200")) {
                    JSONArray data = new JSONArray();
                    try {
                        // If parsing fails, data stays an empty array and the result is handled as
                        // if there were no members.
                        data = new JSONObject(msg).getJSONObject("data").getJSONArray("items");
                    } catch (JSONException e) {
                    }
                    // With no items, the MyWorker call offers to share the invite code and the
                    // other endpoint shows a reminder; no screen is opened.
                    if (data.length() == 0) {
                        if (url.equals("V3Tj.Worker.MyWorker")) {
                            Util.show_button_Dialog(act, "您的工队暂无成员，快分享工队二维码邀请成员加入吧！", "立即分享", "暂不分享", "");
                            // The listener is registered on Util after the dialog is shown; only
                            // the "立即分享" choice opens InviteWorkersCodeActivity.
                            Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(String text) {
                                    if (text.equals("立即分享")) {
                                        //邀请二维码
                                        Intent intent = new Intent(act, InviteWorkersCodeActivity.class);
                                        intent.putExtra("username", mUsername);
                                        intent.putExtra("phone", mPhone);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            Util.show_remind_Dialog(act, "您暂无加入的工队，快联系工长加入工队吧！", "", "知道了");
                        }
                    } else {
                        Intent intent;
                        // With items present, MyWorker leads to WorkersManagementActivity with the
                        // module's auth, and any other endpoint leads to WorkTeamActivity.
                        if (url.equals("V3Tj.Worker.MyWorker")) {
                            intent = new Intent(act, WorkersManagementActivity.class);
                            intent.putExtra("auth", auth);
                        } else {
                            intent = new Intent(act, WorkTeamActivity.class);
                        }
                        startActivity(intent);
                    }
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(msg));
                }
            }

            // Network failures are ignored, so a tap that fails opens nothing.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the module id set by menu taps, then ends the EventBus registration made in
        // onCreate.
        ActivityCollectorTJ.useModuleId = "";
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择图片
     */
    protected void doPickPhotoFromGallery() {

        //用在activity中
        if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
            // When the permission check returns true the picker is not opened.
            return;
        }

        // Allows a single image with no camera or video, and returns through onActivityResult with
        // SELECT_IMAGES_CODE.
        ImagePicker
                .getInstance()
                .setTitle("示例应用")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setMaxCount(1)//设置最大选择图片数目
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(act, SELECT_IMAGES_CODE);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is read from the "selectItems" extra of the returned intent.
        if (requestCode == SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            //获取选择器返回的数据
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");

            String imgPath = "";
            // The loop leaves imgPath holding the last path in the list; with the picker limited
            // to one image, that is the only one.
            for (int i = 0; i < images.size(); i++) {
                imgPath = images.get(i);
            }
            if (!imgPath.equals("")) {
                // The chosen file is shown right away, before the upload and SetAvatar finish.
                Glide.with(act).load(imgPath).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(head_image);

                //上传文件到服务器
                upLoadAvatar(imgPath);
            }
        } else if (requestCode == 1 && resultCode == 5) {
            //修改名字
            mUsername = data.getStringExtra("username");
            mTv_username.setText(mUsername);
        }
    }


    /**
     * 上传头像到文件平台
     */
    private void upLoadAvatar(String upLoadPath) {
        List<task_item.FileBean> fileLists = new ArrayList<>();
        // Wraps the single local path in a FileBean; the two empty strings are passed unchanged to
        // the constructor.
        fileLists.add(new task_item.FileBean(upLoadPath, "", ""));

        Upload_file_Management mFileManagement = new Upload_file_Management(act);
        // GetSignature starts the upload flow, and its outcome arrives through the listener
        // registered next.
        mFileManagement.GetSignature(fileLists);
        mFileManagement.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
            @Override
            public void onUploadClick(int ret, List<task_item.FileBean> fileLists) {
                // On return code 200, url ends up holding the last bean's URL, which for this
                // one-file list is the uploaded avatar.
                if (ret == 200) {
                    String url = "";
                    for (int i = 0; i < fileLists.size(); i++) {
                        url = fileLists.get(i).getUrl();
                    }
                    SetAvatar(url);
                } else {
                    // The failure toast is posted through runOnUiThread so that it is shown on the
                    // main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Util.showToast(act, "上传失败");
                        }
                    });
                }
            }
        });

    }


    /**
     * 更换头像
     */
    private void SetAvatar(String mUrl) {

        ApiService service = ApiManager.getInstance().create(ApiService.class);
        // Sends the uploaded file's URL as the user's new avatar.
        Call<ResponseBody> call = service.postSetAvatar("Enterprise.User.SetAvatar", mUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String msg = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(msg);
                if (code_result.equals("200")) {
                    // Saving the URL under "avatar" lets initData load it the next time this
                    // screen opens.
                    Utils_Sp.setUserInfo(act, "avatar", mUrl);
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(msg));
                }
            }

            // A failed request shows nothing, while the header keeps the locally picked image.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }


}
