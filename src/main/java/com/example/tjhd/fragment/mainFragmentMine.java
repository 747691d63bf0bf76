/*
 * Shows the signed-in user's profile page: name, phone and avatar from the "userInfo" shared
 * preferences, a points card styled by the tier the server reports, a menu list fetched from the
 * server, and a cache-size row with a clear action. onCreate registers with EventBus and the
 * result launcher; onViewCreated then binds views, requests the points task and wires click
 * handlers, in that order. The three Retrofit requests share one response pattern: "200" updates
 * the UI, "10101" wipes stored prefs, finishes every tracked activity and opens LoginActivity, and
 * any other code toasts the server's message. EventBus events re-fetch the menu or reload the
 * stored profile.
 */
package com.example.tjhd.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.adapter.MineCollcetAdapter;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.enterprise.MyEnterpriseActivity;
import com.example.tjhd.eventbus.MainToggleMine;
import com.example.tjhd.fragment.mine.MineInfoActivity;
import com.example.tjhd.fragment.mine.MineInfoEvent;
import com.example.tjhd.fragment.mine.reportActivity;
import com.example.tjhd.fragment.mine.school.MyIntegralActivity;
import com.example.tjhd.fragment.mine.school.schoolListActivity;
import com.example.tjhd.fragment.mine.security_deposit.MineSecurityDepositActivity;
import com.example.tjhd.my_activity.FileSizeUtil;
import com.example.tjhd.my_activity.activity.AboutActivity;
import com.example.tjhd.project_details.event.refreshAuth;
import com.example.tjhd.project_details.settlementManagement.ContactLetterActivity;
import com.example.tjhd.workers_management.InviteWorkersCodeActivity;
import com.example.tjhd.workers_management.WorkTeamActivity;
import com.example.tjhd.workers_management.WorkersManagementActivity;
import com.example.tjhd.workers_management.WorkersTypeActivity;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.umeng.socialize.net.dplus.cache.DplueCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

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

public class mainFragmentMine extends BaseFragment {
    /**
     * Root view from onCreateView; initView finds every child through it, so initView can only run
     * after onCreateView has set this field.
     */
    private View v;
    private RecyclerView recy_information;
    private MineCollcetAdapter mAdapter;
    private ImageView ima_mine_head;
    private TextView tx_mine_name, tx_mine_phone;
    private RelativeLayout rela_mine_cache, rela_mine_about;
    private TextView tx_mine_cache;
    private String mAvatar; //头像
    private String mUsername; //姓名
    private String mPhone;  //手机号
    /**
     * Full avatar URL. It is assigned only when the stored avatar is neither "" nor the text
     * "null"; otherwise it keeps whatever it held before, which on the first load is null.
     */
    private String strLoad;
    private ImageView mine_setting;
    private ImageView mBgImage, mBgIconImage, mIntegralRulesImage;
    private TextView mIntegralText, mIntegralTextGo, mIntegralRulesText;
    private RelativeLayout mSchoolRelative;
    private View mSchoolRelativeView;
    private LinearLayout mIntegralLinear, mIntegralRulesLinear;
    /**
     * Launcher for the points screen. Registering happens in onCreate because AndroidX requires
     * registerForActivityResult to be called before the fragment is started, not inside a click
     * handler.
     */
    private ActivityResultLauncher<Intent> registerPointResult;
    private RelativeLayout mRelativeReport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater and a null parent, so the layout is not attached
        // to container here; the result is kept in v for initView.
        v = getActivity().getLayoutInflater().inflate(R.layout.main_fragment_mine, null);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the @Subscribe methods below receive events
        // for the whole fragment lifetime, including times when the fragment is hidden.
        EventBus.getDefault().register(this);
        //启动Activity,返回Result
        registerPointResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only a RESULT_OK return updates the card; the returned Intent is read for a
                    // "point" extra, which replaces the points text without another network call.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        String mPoint = result.getData().getStringExtra("point");
                        mIntegralText.setText("当前积分 " + mPoint);
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView binds the views and creates mAdapter, which the request callback
        // and the listeners in initViewOper both use.
        initView();
        postGetUserTask();
        initViewOper();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when the fragment is hidden or shown within its activity. On becoming visible it
        // reports the page to statistics again and reloads points, so the tier styling is
        // refreshed each time the page comes back.
        if (hidden) {
            StatisticsBase.onPause();
        } else {
            StatisticsBase.onResume(this.getClass().getName());
            postGetUserTask();
        }
    }

    private void postGetUserTask() {
        // The loading dialog opened here is closed in both onResponse and onFailure, so every
        // outcome of the request dismisses it.
        Util.showdialog(getActivity(), "");
        HashMap<String, String> map = new HashMap<>();

        ApiManager.getInstance().create(ApiService.class).postApp_Point_GetUserTask("App.Point.GetUserTask", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(bodyString);
                // Dismissed before branching on the code, so the "200", "10101" and error paths
                // all close the dialog.
                Util.dialog_dismiss();
                if (code.equals("200")) {
                    JSONObject data = null;
                    // A parse failure is swallowed and leaves data as null.
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        data = jsonObject.getJSONObject("data");
                    } catch (JSONException e) {
                    }
                    String user = Utils_Json.getStrVal(data, "user");
                    // Only "contractor" and "normal" change the card; any other user value leaves
                    // the points area as it was.
                    if (user.equals("contractor")) {
                        String point = Utils_Json.getStrVal(data, "point");
                        String point_level = Utils_Json.getStrVal(data, "point_level");
                        mIntegralText.setText("当前积分 " + point);
                        String text = "";
                        // Maps the level to a tier label that initIdentity switches on. For
                        // example point_level "2" gives the silver label and the silver drawables;
                        // a level outside "1" to "3" leaves text empty, which hides the card just
                        // as for a normal user.
                        switch (point_level) {
                            case "1":
                                text = "铜匠";
                                break;
                            case "2":
                                text = "银匠";
                                break;
                            case "3":
                                text = "金匠";
                                break;
                        }
                        initIdentity(text);
                    } else if (user.equals("normal")) {
                        initIdentity("");
                    }
                } else if (code.equals("10101")) {
                    // Clears stored preferences, finishes the tracked activities and opens the
                    // login screen; the same sequence appears in every request in this class.
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    String msg = Utils_Json.getCode_msg(bodyString);
                    Util.showToast(getActivity(), msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }


    /**
     * An empty label hides the background, icon and points card. A non-empty label shows them and
     * applies that tier's drawables and text colours; a non-empty label matching no case makes
     * them visible but keeps their current styling. The click listeners are set again on every
     * call, and setOnClickListener replaces the previous one, so repeated refreshes do not stack
     * handlers.
     */
    private void initIdentity(String identity) {
        if (identity.isEmpty()) {
            mBgImage.setVisibility(View.GONE);
            mBgIconImage.setVisibility(View.GONE);
            mIntegralLinear.setVisibility(View.GONE);

        } else {
            mBgImage.setVisibility(View.VISIBLE);
            mBgIconImage.setVisibility(View.VISIBLE);
            mIntegralLinear.setVisibility(View.VISIBLE);

            switch (identity) {
                case "铜匠":
                    mBgImage.setBackgroundResource(R.drawable.main_fragment_mine_bg_copper);
                    mBgIconImage.setImageResource(R.drawable.main_fragment_mine_bg_copper_icon);
                    mIntegralLinear.setBackgroundResource(R.drawable.a_copper_round);
                    mIntegralText.setTextColor(getResources().getColor(R.color.c712912));
                    mIntegralTextGo.setTextColor(getResources().getColor(R.color.cFFEADC));
                    mIntegralTextGo.setBackgroundResource(R.drawable.a_copper_text_round);
                    mIntegralRulesText.setTextColor(getResources().getColor(R.color.c712912));
                    mIntegralRulesImage.setImageResource(R.drawable.main_fragment_mine_bg_copper_right);
                    tx_mine_name.setTextColor(getResources().getColor(R.color.c712912));
                    tx_mine_phone.setTextColor(getResources().getColor(R.color.c712912));
                    break;
                case "银匠":
                    mBgImage.setBackgroundResource(R.drawable.main_fragment_mine_bg_silver);
                    mBgIconImage.setImageResource(R.drawable.main_fragment_mine_bg_silver_icon);
                    mIntegralLinear.setBackgroundResource(R.drawable.a_silver_round);
                    mIntegralText.setTextColor(getResources().getColor(R.color.c414E59));
                    mIntegralTextGo.setTextColor(getResources().getColor(R.color.cEAF1F7));
                    mIntegralTextGo.setBackgroundResource(R.drawable.a_silver_text_round);
                    mIntegralRulesText.setTextColor(getResources().getColor(R.color.c414E59));
                    mIntegralRulesImage.setImageResource(R.drawable.main_fragment_mine_bg_silver_right);
                    tx_mine_name.setTextColor(getResources().getColor(R.color.c414E59));
                    tx_mine_phone.setTextColor(getResources().getColor(R.color.c414E59));
                    break;
                case "金匠":
                    mBgImage.setBackgroundResource(R.drawable.main_fragment_mine_bg_gold);
                    mBgIconImage.setImageResource(R.drawable.main_fragment_mine_bg_gold_icon);
                    mIntegralLinear.setBackgroundResource(R.drawable.a_gold_round);
                    mIntegralText.setTextColor(getResources().getColor(R.color.c4D1B06));
                    mIntegralTextGo.setTextColor(getResources().getColor(R.color.cFFE9C5));
                    mIntegralTextGo.setBackgroundResource(R.drawable.a_gold_text_round);
                    mIntegralRulesText.setTextColor(getResources().getColor(R.color.c4D1B06));
                    mIntegralRulesImage.setImageResource(R.drawable.main_fragment_mine_bg_gold_right);
                    tx_mine_name.setTextColor(getResources().getColor(R.color.c4D1B06));
                    tx_mine_phone.setTextColor(getResources().getColor(R.color.c4D1B06));
                    break;
            }

            // Launched through registerPointResult rather than startActivity, so the point value
            // handed back updates the card directly.
            mIntegralTextGo.setOnClickListener(v->{
                StatisticsBase.insertData("去提升");
                Intent intent = new Intent(getActivity(), MyIntegralActivity.class);
                registerPointResult.launch(intent);
            });

            // ContactLetterActivity chooses its content from the "title" extra; menu item 506
            // reuses it the same way with a different title.
            mIntegralRulesLinear.setOnClickListener(v->{
                StatisticsBase.insertData("积分规则");
                StatisticsBase.setCurrent_page("积分规则");
                Intent intent = new Intent(getActivity(), ContactLetterActivity.class);
                intent.putExtra("title", "积分规则");
                startActivity(intent);
            });
        }
    }

    private void initView() {
        mRelativeReport = (RelativeLayout) v.findViewById(R.id.main_fragment_mine_report);
        mine_setting = (ImageView) v.findViewById(R.id.mine_setting);
        ima_mine_head = (ImageView) v.findViewById(R.id.ima_mine_head);
        tx_mine_name = (TextView) v.findViewById(R.id.tx_mine_name);
        tx_mine_phone = (TextView) v.findViewById(R.id.tx_mine_phone);
        recy_information = (RecyclerView) v.findViewById(R.id.recy_information);
        // Vertical scrolling is switched off so the list does not scroll on its own and its rows
        // are laid out within the page.
        recy_information.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new MineCollcetAdapter(getActivity());
        // The adapter is given null here and receives the real list once UserGetMenu's callback
        // arrives.
        mAdapter.updataList(null);
        recy_information.setAdapter(mAdapter);
        rela_mine_cache = (RelativeLayout) v.findViewById(R.id.rela_mine_cache);
        tx_mine_cache = (TextView) v.findViewById(R.id.tx_mine_cache);
        rela_mine_about = (RelativeLayout) v.findViewById(R.id.rela_mine_about);


        mBgImage = (ImageView) v.findViewById(R.id.main_fragment_mine_bg);
        mBgIconImage = (ImageView) v.findViewById(R.id.main_fragment_mine_bg_icon);
        mIntegralLinear = (LinearLayout) v.findViewById(R.id.main_fragment_mine_integral_linear);
        mIntegralText = (TextView) v.findViewById(R.id.main_fragment_mine_integral_text);
        mIntegralTextGo = (TextView) v.findViewById(R.id.main_fragment_mine_integral_go);
        mIntegralRulesLinear = (LinearLayout) v.findViewById(R.id.main_fragment_mine_integral_rules_linear);
        mIntegralRulesText = (TextView) v.findViewById(R.id.main_fragment_mine_integral_rules_text);
        mIntegralRulesImage = (ImageView) v.findViewById(R.id.main_fragment_mine_integral_rules_right);
        mSchoolRelative = (RelativeLayout) v.findViewById(R.id.main_fragment_mine_school);
        mSchoolRelativeView =  v.findViewById(R.id.main_fragment_mine_school_view);


        // Profile values are read from the same "userInfo" preferences that the MineInfoEvent
        // handler rereads after an edit.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        mAvatar = sharedPreferences.getString("avatar", "");
        mUsername = sharedPreferences.getString("username", "");
        mPhone = sharedPreferences.getString("phone", "");
        // UserGetMenu only enqueues a request; its callback fills mAdapter, which therefore has to
        // be created above before this call.
        UserGetMenu();
        tx_mine_name.setText(mUsername);
        tx_mine_phone.setText(mPhone);
        // The stored avatar is compared against the literal text "null" as well as "", and either
        // one leaves strLoad unchanged.
        if (!mAvatar.equals("null") && !mAvatar.equals("")) {
            strLoad = "https://oss.example/" + mAvatar;
        }
        // Glide crops the avatar into a circle and shows act_head_bg if loading fails.
        Glide.with(getActivity()).load(strLoad).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.act_head_bg)).into(ima_mine_head);
        show_cache();
    }

    /**
     * Cache folder under the path from Util.getInnerSDCardPath; the size display and the clear
     * action both work on this one path.
     */
    private String mPath = Util.getInnerSDCardPath() + "/薛黛/";
    private void show_cache() {
        // The size is shown only when both storage read and write permissions are granted;
        // otherwise tx_mine_cache keeps whatever text it already had.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File file = new File(mPath);
            String size = FileSizeUtil.getAutoFileOrFilesSize(file.getPath());
            // Any size string whose first character is "0" is replaced by an empty string, so
            // nothing is displayed for it.
            String sub = size.substring(0, 1);
            if (sub.equals("0")) {
                size = "";
            }

            tx_mine_cache.setText(size);
        }
    }

    private void initViewOper() {
        mSchoolRelative.setOnClickListener(v->{
            StatisticsBase.insertData("薛黛学堂");
            startActivity(new Intent(getActivity(), schoolListActivity.class));
        });


        // Each menu row reports its id and auth. useModuleId is written before any branch, so it
        // records the clicked id even when no branch below matches.
        mAdapter.setOnItemClickListener((id, auth) -> {
            ActivityCollectorTJ.useModuleId = id;
            if (id.equals("106")) {
                //106 - 邀请工友
                StatisticsBase.insertData("邀请工人");
                StatisticsBase.setCurrent_page("邀请工人");
                Intent intent = new Intent(getActivity(), InviteWorkersCodeActivity.class);
                intent.putExtra("username", mUsername);
                intent.putExtra("phone", mPhone);
                startActivity(intent);
            } else if (id.equals("107")) {
                //107 - 工人管理
                StatisticsBase.insertData("工人管理");
                // Items 107 and 108 both go through checkMyWorker, which checks the server list
                // first; only the workers-management branch forwards auth.
                checkMyWorker("V3Tj.Worker.MyWorker", auth);
            } else if (id.equals("109")) {
                //109 - 工种类别
                StatisticsBase.insertData("工种类别");
                startActivity(new Intent(getActivity(), WorkersTypeActivity.class));
            } else if (id.equals("108")) {
                //108 - 我加入的工队
                StatisticsBase.insertData("我加入的工队");
                checkMyWorker("V3Tj.Worker.ConstructorList", auth);
            } else if (id.equals("505")) {
                StatisticsBase.insertData("我的保证金");
                startActivity(new Intent(getActivity(), MineSecurityDepositActivity.class));
            } else if (id.equals("659")) {
                StatisticsBase.insertData("我的企业");
                Intent intent = new Intent(getActivity(), MyEnterpriseActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            } else if (id.equals("506")) {
                StatisticsBase.insertData("框架协议");
                StatisticsBase.setCurrent_page("框架协议");
                Intent intent = new Intent(getActivity(), ContactLetterActivity.class);
                intent.putExtra("title", "框架协议");
                startActivity(intent);
            }
        });

        mRelativeReport.setOnClickListener(v->{
            StatisticsBase.insertData("违规举报");
            startActivity(new Intent(getActivity(), reportActivity.class));
        });

        mine_setting.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MineInfoActivity.class));
        });

        rela_mine_cache.setOnClickListener(v -> {
            // Util shows the dialog, and the listener set right after it receives the label of the
            // pressed button; only the confirm label clears the cache.
            Util.show_button_Dialog(getActivity(), "是否清空缓存?", "确定", "取消", "");
            Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                @Override
                public void onButtonClick(String button) {
                    if (button.equals("确定")) {
                        File file = new File(mPath);
                        // For a directory each child is deleted through DplueCache.deleteFile and
                        // the size label is blanked; otherwise the path is deleted and recreated
                        // as a directory, and the label is left unchanged.
                        if (file.isDirectory()) {
                            File[] subFile = file.listFiles();
                            for (int i = 0; i < subFile.length; i++) {
                                DplueCache.deleteFile(subFile[i]);
                            }
                            tx_mine_cache.setText("");
                        } else {
                            file.delete();
                            file.mkdirs();
                        }
                    }
                }
            });
        });

        rela_mine_about.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        });
    }

    /**
     * Re-fetches the menu on the main thread when a refreshAuth event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(refreshAuth e) {
        UserGetMenu();
    }

    /**
     * Without a threadMode EventBus delivers on the posting thread; UserGetMenu only enqueues a
     * request, and its callback updates the views.
     */
    @Subscribe
    public void onEvent(MainToggleMine e) {
        UserGetMenu();
    }

    /**
     * One list reused for every menu fetch; it is cleared and refilled in place and then passed to
     * the adapter.
     */
    private ArrayList<JSONObject> mDataS = new ArrayList<>();
    private void UserGetMenu() {
        ApiManager.getInstance().create(ApiService.class).postEnterprise_User_GetMenu("Enterprise.User.GetMenu", "app").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(bodyString);
                if (code.equals("200")) {
                    // Cleared before parsing, so if parsing fails partway the rows added up to
                    // that point are still shown.
                    mDataS.clear();
                            try {
                                JSONArray data = new JSONObject(bodyString).getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject json = data.getJSONObject(i);
                                    // A row is kept only if attribute is "ROUTE", auth is not
                                    // "BAN" and id is not "105". For example
                                    // {"attribute":"ROUTE","auth":"BAN","id":"506"} is dropped.
                                    if (Utils_Json.getStrVal(json, "attribute").equals("ROUTE") && !Utils_Json.getStrVal(json, "auth").equals("BAN") &&
                                        !Utils_Json.getStrVal(json, "id").equals("105")) { //跳过 id 为 105 的菜单项
                                        mDataS.add(json);
                                    }
                                }
                            } catch (JSONException e) {
                        }
                    // The view below the school row is hidden when no menu item survives the
                    // filter and shown otherwise.
                    mSchoolRelativeView.setVisibility(mDataS.isEmpty() ? View.GONE : View.VISIBLE);

                    mAdapter.updataList(mDataS);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    String msg = Utils_Json.getCode_msg(bodyString);
                    Util.showToast(getActivity(), msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the given service's list, passing the service name as the first argument so one API
     * method serves both menu items, then decides where to go. An empty list shows a prompt
     * instead of opening the screen.
     */
    private void checkMyWorker(String service, String auth) {
        ApiManager.getInstance().create(ApiService.class).postV3Tj_Worker_MyWorker(service, "1", "20").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyString = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(bodyString);
                if (code.equals("200")) {
                    // Starts as an empty array, so a parse failure is handled exactly like a list
                    // with no items.
                    JSONArray data = new JSONArray();
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        JSONObject obj = jsonObject.getJSONObject("data");
                        data = obj.getJSONArray("items");
                    } catch (JSONException e) {
                    }
                    // Example: service "V3Tj.Worker.MyWorker" with zero items offers the share
                    // dialog; with any items it opens WorkersManagementActivity carrying auth.
                    // "V3Tj.Worker.ConstructorList" shows a reminder when empty, otherwise
                    // WorkTeamActivity.
                    if (data.length() == 0) {
                        if (service.equals("V3Tj.Worker.MyWorker")) {
                            Util.show_button_Dialog(getActivity(), "您的工队暂无成员，快分享工队二维码邀请成员加入吧！", "立即分享", "暂不分享", "");
                            Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(String button) {
                                    // The share choice opens the same invite screen as menu item
                                    // 106, with the stored name and phone.
                                    if (button.equals("立即分享")) {
                                        StatisticsBase.insertData("工人管理-暂无成员-立即分享");
                                        Intent intent = new Intent(getActivity(), InviteWorkersCodeActivity.class);
                                        intent.putExtra("username", mUsername);
                                        intent.putExtra("phone", mPhone);
                                        startActivity(intent);
                                    } else if (button.equals("暂不分享")) {
                                        StatisticsBase.insertData("工人管理-暂无成员-暂不分享");
                                    }
                                }
                            });
                        } else {
                            Util.show_remind_Dialog(getActivity(), "您暂无加入的工队，快联系工长加入工队吧！", "", "知道了");
                        }
                    } else {
                        Intent intent;
                        if (service.equals("V3Tj.Worker.MyWorker")) {
                            intent = new Intent(getActivity(), WorkersManagementActivity.class);
                            intent.putExtra("auth", auth);
                        } else {
                            intent = new Intent(getActivity(), WorkTeamActivity.class);
                        }
                        startActivity(intent);
                    }
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    String msg = Utils_Json.getCode_msg(bodyString);
                    Util.showToast(getActivity(), msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Reloads name, phone and avatar from preferences after a MineInfoEvent. Unlike initView, this
     * Glide call sets no error drawable.
     */
    @Subscribe
    public void onEvent(MineInfoEvent e) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        mAvatar = sharedPreferences.getString("avatar", "");
        mUsername = sharedPreferences.getString("username", "");
        mPhone = sharedPreferences.getString("phone", "");

        tx_mine_name.setText(mUsername);
        tx_mine_phone.setText(mPhone);
        if (!mAvatar.equals("null") && !mAvatar.equals("")) {
            strLoad = "https://oss.example/" + mAvatar;
        }
        Glide.with(getActivity()).load(strLoad).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ima_mine_head);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from EventBus, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
