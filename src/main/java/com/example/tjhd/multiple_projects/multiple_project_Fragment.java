/*
 * Drives a home screen that lists the user's projects for the current enterprise. Six tabs pick a
 * status filter, a brand and city filter is saved per user, and there is search, a code scanner
 * and a bid shortcut. Every list load goes through initData, which also refreshes the favorite
 * label and the menu rights; parsing_list then fills the tab counts and the adapter from the
 * answer. The shared fields mPage, mStatus, choose_brand_id, mXz_city and enterprise_default_eid
 * form the query, so handlers change them first and then call initData or updataView. Other
 * screens reach this one through EventBus events and activity results.
 */
package com.example.tjhd.multiple_projects;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.MyApplication;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.Util;
import com.example.loading_dialog.Password_security_low_Dialog;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.Person_information_Activity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.bid.TendersListActivity;
import com.example.tjhd.enterprise.Xz_enterprise;
import com.example.tjhd.fragment.project.ProjectSearchActivity;
import com.example.tjhd.multiple_projects.adapter.multiple_project_Adapter;
import com.example.tjhd.multiple_projects.alert.Home_sx_Dialog;
import com.example.tjhd.my_activity.activity.event.refreshProjectList;
import com.example.tjhd.project_details.attendance.AttendanceManagementActivity;
import com.example.tjhd.utils.BidBtton;
import com.example.tjhd.workers_management.scan_code.Affiliated_Enterprises_Activity;
import com.example.tjhd.fragment.project.projectItem;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.bean.code_my_event;
import com.yzq.zxinglibrary.bean.code_my_event_callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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

/**
 * Registered on EventBus from onCreate until onDestroy, so both subscriber methods can run for the
 * whole life of the fragment; pull-down and pull-up on the refresh layout arrive in onRefresh and
 * onLoadMore.
 */
public class multiple_project_Fragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration neither subscriber method receives events; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Handles list refresh requests by message. "FavorSetHome" selects the favorites tab (status
     * "4") and reloads. "FavorSetName" only rereads the favorite label. "FavorDelete" reloads page
     * 1 when the favorites tab is open and otherwise rereads only the label. Any other message
     * reloads; only an empty message resets to page 1 first, so another unknown message reloads
     * the current mPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XXX(refreshProjectList event) {
        String msg = event.getMessage();
        if (msg.equals("FavorSetHome")) {
            mStatus = "4";
            updataView(mLinear1, mLinear2, mLinear3, mLinear4, mLinear5, mLinear6, "1");
        } else if (msg.equals("FavorSetName")) {
            GetShowFavorite();
        } else if (msg.equals("FavorDelete")) {
            // A deleted favorite changes the visible list only on the favorites tab; on other tabs
            // only the favorite name and count can change.
            if (mStatus.equals("4")) {
                mPage = 1;
                initData("1");
            } else {
                GetShowFavorite();
            }
        } else {
            if (msg.equals("")) {
                mPage = 1;
            }
            initData("1");
        }
    }

    /**
     * A code scanned with this tab's scanner (client type "唐吉e装"), which stays open for the
     * answer: a worker's join link asks to join that team, a clock-in code opens attendance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScan(code_my_event event) {
        // Only codes from the scanner started with this client type are handled. The split with a
        // limit of 2 keeps everything after the first marker, so a link ending in
        // "/constructor/worker/join/abc" passes "abc" to check_id along with the scanner activity.
        if (event.getClientType().equals("唐吉e装")) {
            String html = event.getmMsg();
            if (html.contains("/constructor/worker/join/")) {
                check_id(html.split("/constructor/worker/join/", 2)[1], event.getmActivity());
            } else if (html.contains("/clock/")) {
                // A code that contains neither marker is ignored here, with no message shown.
                whetherPunch(html.split("/clock/", 2)[1]);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destory() is called on the floating bid button when one exists, because it is built with
        // the activity in onGetMyConEid rather than inside this fragment's view.
        EventBus.getDefault().unregister(this);
        if (bidBtton != null) {
            bidBtton.destory();
        }
    }

    private View v;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private multiple_project_Adapter mAdapter;
    private LinearLayoutManager lin;//垂直
    private LinearLayout mLinear1, mLinear2, mLinear3, mLinear4, mLinear5, mLinear6, mLinear_so;
    private TextView mLinear1_tv, mLinear2_tv, mLinear3_tv, mLinear4_tv, mLinear5_tv, mLinear6_tv, mTv_enterprise_name, mLinear1_tvNumber;
    private ImageView mImage_sx, mImage_scan, mImage_my, mImageEg;
    private Password_security_low_Dialog mDialog;
    private Home_sx_Dialog mHome_sx_Dialog;
    private String mPhone;
    /**
     * Page number sent with the list request; 1 means parsing_list starts a new list, and higher
     * values append to it.
     */
    private int mPage = 1;//当前页面
    /**
     * Page size sent to the server; parsing_list compares the page length with a literal 5, which
     * matches this value.
     */
    private final int page_size = 5;//刷新加载数量
    /**
     * Raw JSON text of every project loaded so far across pages; it stays null until the first
     * page-1 answer that contains a project array.
     */
    private ArrayList<String> mDatas;
    private String choose_brand_id = "";//筛选项目
    private String mXz_city = "全部地区";//筛选项目
    /**
     * Status filter as set by the tab handlers: "4" favorites, "5" to-do, "全部" all (sent without a
     * status), "3" warning, "0" not started, "1" in progress.
     */
    private String mStatus = "全部";//筛选项目
    private boolean is_choose = false;//是否选了项目
    /**
     * Set by initUserInfo so that the first list request asks for the to-do count inside the list
     * answer; initData clears it after one use.
     */
    private boolean isFirst = false;
    /**
     * Brand and city choices from the last list answer, handed to the filter dialog; they become
     * empty arrays when the answer lacks them.
     */
    private JSONArray brand_arr = null, city_arr = null;
    /**
     * Enterprise id sent with the list, to-do and search requests; it stays "" when no global
     * enterprise is set.
     */
    private String enterprise_default_eid = "";
    /**
     * Floating bid button; it exists only while the menu grants the bid entry.
     */
    private BidBtton bidBtton = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in v because initView finds every child through it once
        // onActivityCreated runs.
        v = getActivity().getLayoutInflater().inflate(R.layout.home_fragment_multiple_project, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initUserInfo highlights a tab and starts the first load, so it needs the
        // views from initView, and it sends that first request before initViewOper attaches the
        // click handlers.
        initView();
        initUserInfo();
        initViewOper();
    }

    public void initView() {
        mSmartRefresh = v.findViewById(R.id.home_fragment_multiple_project_smartRefresh);
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mSmartRefresh.setEnableAutoLoadMore(true);
        mSmartRefresh.setEnableRefresh(true);
        mRecycler = v.findViewById(R.id.home_fragment_multiple_project_recyclerview);
        mLinear1 = v.findViewById(R.id.home_fragment_multiple_project_linear1);
        mLinear1_tv = v.findViewById(R.id.home_fragment_multiple_project_linear1_tv);
        mLinear1_tvNumber = v.findViewById(R.id.home_fragment_multiple_project_linear1_tvNumber);
        mLinear2 = v.findViewById(R.id.home_fragment_multiple_project_linear2);
        mLinear2_tv = v.findViewById(R.id.home_fragment_multiple_project_linear2_tv);
        mLinear3 = v.findViewById(R.id.home_fragment_multiple_project_linear3);
        mLinear3_tv = v.findViewById(R.id.home_fragment_multiple_project_linear3_tv);
        mLinear4 = v.findViewById(R.id.home_fragment_multiple_project_linear4);
        mLinear4_tv = v.findViewById(R.id.home_fragment_multiple_project_linear4_tv);
        mLinear5 = v.findViewById(R.id.home_fragment_multiple_project_linear5);
        mLinear5_tv = v.findViewById(R.id.home_fragment_multiple_project_linear5_tv);
        mLinear6 = v.findViewById(R.id.home_fragment_multiple_project_linear6);
        mLinear6_tv = v.findViewById(R.id.home_fragment_multiple_project_linear6_tv);
        mImage_sx = v.findViewById(R.id.home_fragment_multiple_project_sx);
        mLinear_so = v.findViewById(R.id.home_fragment_multiple_project_linear_so);
        mImage_scan = v.findViewById(R.id.home_fragment_multiple_project_scan);
        mImage_my = v.findViewById(R.id.home_fragment_multiple_project_my);
        mTv_enterprise_name = v.findViewById(R.id.home_fragment_multiple_project_qy_name);
        mImageEg = v.findViewById(R.id.home_fragment_multiple_project_eg);

        lin = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(lin);
        mAdapter = new multiple_project_Adapter(getActivity());
        // The adapter starts with a null list; parsing_list replaces it after the first answer.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    private void initUserInfo() {
        if (MyApplication.mGlobalEnterprise != null) {
            enterprise_default_eid = MyApplication.mGlobalEnterprise.getEnterprise_eid();
        }
        // The phone number is passed to show_low_Dialog when a list answer carries the password
        // header with the value DENY.
        SharedPreferences mPreferences = getActivity().getSharedPreferences("userInfo", getActivity().MODE_PRIVATE);
        mPhone = mPreferences.getString("phone", "");

        // Filter choices live in a preferences file named after the user id plus "sx", so each
        // user on the device keeps their own brand and city. The filter dialog handler writes the
        // same file, and so does an enterprise switch.
        SharedPreferences mPreferences_sx = getActivity().getSharedPreferences(Utils_Sp.get_uid(getActivity()) + "sx", getActivity().MODE_PRIVATE);
        choose_brand_id = mPreferences_sx.getString("choose_brand_id", "");
        mXz_city = mPreferences_sx.getString("mXz_city", "全部地区");

        isFirst = true;
        mStatus = "4";
        updataView(mLinear1, mLinear2, mLinear3, mLinear4, mLinear5, mLinear6, "1");
    }

    /**
     * Reads the favorite group name and its project count for the first tab. If parsing fails, the
     * name stays "" and the count "0", so the tab shows "·0".
     */
    private void GetShowFavorite() {
        ApiManager
                .getInstance()
                .create(ApiService.class)
                .postV3En_Favorite_GetShow("V3En.Favorite.GetShow")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(string);
                        if (code.equals("200")) {
                            String favorite = "";
                            String count = "0";
                            try {
                                JSONObject jobj = new JSONObject(string);
                                JSONObject obj = jobj.getJSONObject("data");
                                favorite = obj.getString("favorite");
                                count = obj.getString("count");
                            } catch (JSONException e) {

                            }
                            mLinear1_tv.setText(favorite);
                            mLinear1_tvNumber.setText("·" + count);
                        } else if (code.equals("10101")) {
                            // Code 10101 ends the session: stored user data is cleared, all
                            // tracked activities finish and the login screen opens. Every request
                            // in this screen handles it the same way.
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(string));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Fetches the to-do count for the current enterprise on its own; initData calls it only when
     * the list request is not asked to include that count.
     */
    private void TodoNumber() {
        ApiManager
                .getInstance()
                .create(ApiService.class)
                .postV3En_Polymerized_TodoNumber("V3En.Polymerized.TodoNumber", enterprise_default_eid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(string);
                        if (code.equals("200")) {
                            String data = "0";
                            try {
                                JSONObject jobj = new JSONObject(string);
                                // data is read as text, so a numeric count such as 3 shows as
                                // "待办·3"; without data the label shows "待办·0".
                                data = jobj.getString("data");
                            } catch (JSONException e) {

                            }
                            mLinear2_tv.setText("待办·" + data);
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(string));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    //更新项目数据
    public void initData(String status) {
        // Builds one list request from the shared filter fields and mPage. Status "1" shows a
        // loading dialog and later scrolls to the top, while "3" (load more) does neither. Each
        // call also refreshes the favorite label and the menu rights, so one load sends at least
        // three requests.
        GetShowFavorite();
        if (status.equals("1")) {
            Util.showdialog(getActivity(), "加载中...");
        }

        String todo_status;
        Map<String, String> map1 = new HashMap<>();
        if (!choose_brand_id.equals("")) {
            map1.put("brand_id", choose_brand_id);
        }
        if (!mXz_city.contains("全部地区")) {
            map1.put("city", mXz_city);
        }
        if (!mStatus.equals("全部")) {
            map1.put("status", mStatus);
        }
        // The filter icon shows its selected image when a brand or a city is chosen; the status
        // tab does not affect it.
        if (choose_brand_id.equals("") && mXz_city.contains("全部地区")) {
            mImage_sx.setImageResource(R.drawable.home_fragment_multiple_project_sx);
        } else {
            mImage_sx.setImageResource(R.drawable.home_fragment_multiple_project_sxyes);
        }

        //获取菜单权限
        UserGetMenu();

        if (isFirst || mStatus.equals("5")) {
            isFirst = false;
            todo_status = "1";
        } else {
            todo_status = "0";
            TodoNumber();//待办
        }

        map1.put("todo_status", todo_status);
        ApiManager
                .getInstance()
                .create(ApiService.class)
                .postV3En_Polymerized_ProList("V3En.Polymerized.ProList", enterprise_default_eid, mPage + "", page_size + "", map1)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // The header check sits in a try block because an absent header gives
                            // null and the equals call throws; in that case only the check is
                            // skipped. show_low_Dialog is reached only while mDialog is null.
                            String x_passwd = response.headers().get("x-passwd-option");
                            if (x_passwd.equals("DENY")) {
                                if (mDialog == null)
                                    show_low_Dialog(mPhone);
                            }
                        } catch (Exception e) {

                        }
                        //获取
                        String string = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(string);
                        if (code.equals("200")) {
                            // parsing_list dismisses the loading dialog itself; the other branches
                            // dismiss it here.
                            parsing_list(string, status, todo_status);
                        } else if (code.equals("10101")) {
                            Util.dialog_dismiss();
                            Utils_Sp.DeleteAll(getContext());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            Util.dialog_dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    //解析
    private void parsing_list(String string, String status, String todo_status) {

        // Dismisses the loading dialog, then parses the answer twice. The first pass reads brand,
        // city and the status counts, each of which may be missing; the second reads the project
        // page. A JSON error in the first pass leaves mObj null, so every count shows "0".
        Util.dialog_dismiss();
        JSONObject data = null;
        JSONObject mObj = null;//status
        try {
            JSONObject jobj = new JSONObject(string);
            data = jobj.getJSONObject("data");
            try {
                brand_arr = data.getJSONArray("brand");
            } catch (JSONException e) {
                brand_arr = new JSONArray();
            }
            try {
                city_arr = data.getJSONArray("city");
            } catch (JSONException e) {
                city_arr = new JSONArray();
            }
            mObj = data.getJSONObject("status");
        } catch (JSONException e) {
        }
        if (todo_status.equals("1")) {
            mLinear2_tv.setText("待办·" + getObjString(mObj, "todo"));
        }
        mLinear3_tv.setText("全部·" + getObjString(mObj, "all"));
        mLinear4_tv.setText("预警·" + getObjString(mObj, "warning"));
        mLinear5_tv.setText("待开始·" + getObjString(mObj, "wait_start"));
        mLinear6_tv.setText("进行中·" + getObjString(mObj, "doing"));
        boolean is_hasNext = false;
        try {
            JSONObject jobj = new JSONObject(string);
            data = jobj.getJSONObject("data");
            JSONArray mArray = data.getJSONArray("project");
            // Load more stays enabled while pages come back full. Example: page 1 returns 5
            // projects, so pull-up is enabled; page 2 returns 3, so mDatas holds 8 and pull-up
            // turns off.
            is_hasNext = mArray.length() >= 5 ? true : false;
            mSmartRefresh.setEnableLoadMore(is_hasNext);
            // Page 1 starts a new list and later pages append to it, so mPage must be reset to 1
            // before any reload that should replace the list.
            if (mPage == 1) {
                mDatas = new ArrayList<String>();
            }
            for (int i = 0; i < mArray.length(); i++) {
                Object item = mArray.get(i);
                // Projects are kept as JSON text and parsed again on every rebuild below.
                mDatas.add(item.toString());
            }
            ArrayList<projectItem> items = new ArrayList<>();
            // Every stored row is parsed again and the whole item list is rebuilt on each page, so
            // the adapter always receives all loaded projects. Type 1 marks a project whose
            // construction_type is "设计项目" and 0 marks any other; concern is passed through as
            // text.
            for (String row : mDatas) {
                JSONObject project = new JSONObject(row);
                items.add(new projectItem(Utils_Json.getStrVal(project, "construction_type").equals("设计项目") ? 1 : 0, project, Utils_Json.getStrVal(project, "concern")));
            }
            mAdapter.updataList(items);
        } catch (JSONException e1) {
        }
        // Only loads started with status "1" scroll back to the top, and only when there is at
        // least one item. Load-more uses "3", so it keeps the scroll position. A first answer
        // without a project list leaves mDatas null.
        if (status.equals("1")) {
            if (mDatas != null && mDatas.size() != 0) {
                mRecycler.smoothScrollToPosition(0);
            }
        }
    }

    private String getObjString(JSONObject mjob, String name) {
        if (mjob == null) {
            return "0";
        }
        try {
            String data = mjob.getString(name);
            if (data.equals("") || data.equals("null")) {
                data = "0";
            }
            return data;
        } catch (JSONException e) {
            return "0";
        }
    }

    public void initViewOper() {
        mTv_enterprise_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the enterprise picker with the current eid; its answer arrives under
                // request and result code 88 in onActivityResult.
                Intent mIntent = new Intent(getActivity(), Xz_enterprise.class);//切换企业
                mIntent.putExtra("eid", enterprise_default_eid);
                mIntent.putExtra("type", "");
                startActivityForResult(mIntent, 88);
            }
        });
        //筛选
        mImage_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before the first list answer both arrays are null, so the dialog gets empty ones
                // instead.
                if (brand_arr == null) {
                    brand_arr = new JSONArray();
                }
                if (city_arr == null) {
                    city_arr = new JSONArray();
                }
                mHome_sx_Dialog = new Home_sx_Dialog(getActivity(), choose_brand_id, mXz_city, brand_arr, city_arr);
                mHome_sx_Dialog.setCancelable(false);
                mHome_sx_Dialog.setCanceledOnTouchOutside(false);
                mHome_sx_Dialog.show();
                mHome_sx_Dialog.setOnMyClickListener(new Home_sx_Dialog.OnMyClickListener() {
                    // The chosen brand and city replace the filters and page 1 is reloaded. The
                    // choice is then saved in the per-user file so initUserInfo restores it next
                    // time.
                    @Override
                    public void onMyClick(String mChoose_id, String mCity) {
                        //保存 选择城市
                        choose_brand_id = mChoose_id;
                        mXz_city = mCity;
                        mPage = 1;
                        initData("1");
                        SharedPreferences mPreferences = getActivity().getSharedPreferences(Utils_Sp.get_uid(getActivity()) + "sx", getActivity().MODE_PRIVATE);
                        SharedPreferences.Editor edit_s = mPreferences.edit();
                        edit_s.putString("choose_brand_id", choose_brand_id);
                        edit_s.putString("mXz_city", mXz_city);
                        edit_s.commit();
                    }
                });

                // Gives the shown dialog a transparent background, the full display width and the
                // parent's height.
                Window window = mHome_sx_Dialog.getWindow();
                window.setBackgroundDrawableResource(R.color.transparent);//把dialog的矩形背景弄成透明
                WindowManager.LayoutParams wl = mHome_sx_Dialog.getWindow().getAttributes();
                wl.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                wl.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(wl);
            }
        });

        //搜索
        mLinear_so.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search receives only the brand filter and the enterprise id; city and status are
                // not passed.
                Intent mIntent = new Intent(getActivity(), ProjectSearchActivity.class);
                mIntent.putExtra("choose_brand_id", choose_brand_id);
                mIntent.putExtra("enterprise_default_eid", enterprise_default_eid);
                startActivity(mIntent);
            }
        });
        //收藏
        mLinear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler sets the status filter and passes its own layout first to
                // updataView, which highlights that first argument, resets mPage and reloads with
                // the dialog.
                mStatus = "4";
                updataView(mLinear1, mLinear2, mLinear3, mLinear4, mLinear5, mLinear6, "1");
            }
        });
        //待办
        mLinear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStatus = "5";
                updataView(mLinear2, mLinear1, mLinear3, mLinear4, mLinear5, mLinear6, "1");
            }
        });
        //全部
        mLinear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStatus = "全部";
                updataView(mLinear3, mLinear1, mLinear2, mLinear4, mLinear5, mLinear6, "1");
            }
        });
        //预警
        mLinear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStatus = "3";
                updataView(mLinear4, mLinear1, mLinear2, mLinear3, mLinear5, mLinear6, "1");
            }
        });
        //待开始
        mLinear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStatus = "0";
                updataView(mLinear5, mLinear1, mLinear2, mLinear3, mLinear4, mLinear6, "1");
            }
        });
        //进行中
        mLinear6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStatus = "1";
                updataView(mLinear6, mLinear1, mLinear2, mLinear3, mLinear4, mLinear5, "1");
            }
        });
        //扫码
        mImage_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);//是否播放扫描声音
                config.setShake(true);//是否震动
                config.setDecodeBarCode(true);//是否扫描条形码
                config.setShowbottomLayout(true);//是否显示底部布局，包括闪光灯，相册
                config.setReactColor(R.color.shape_gradient_409DFE);//设置扫描框四个角的颜色
                config.setFrameLineColor(R.color.background);//设置扫描框边框颜色
                config.setScanLineColor(R.color.background);//设置扫描线的颜色
                config.setFullScreenScan(false);//设为false则只会在扫描框中扫描
                config.setClientType("唐吉e装");//自定义 接入码，解码时需要使用
                intent.putExtra("zxingConfig", config);
                // With a client type the scanner stays open and the scan comes back in onScan.
                startActivityForResult(intent, 122);
            }
        });
        //个人信息
        mImage_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Person_information_Activity.class);
                // Result code 1 from the personal information screen reloads the list in
                // onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
    }


    //设置View
    private void updataView(LinearLayout mLinear1, LinearLayout mLinear2, LinearLayout mLinear3, LinearLayout mLinear4, LinearLayout mLinear5, LinearLayout mLinear6, String status) {
        // The parameters shadow the fields of the same names, so the layout passed first gets the
        // selected background and the other five the plain one, whichever tabs they are.
        mLinear1.setBackgroundResource(R.drawable.home_fragment_multiple_project_bg_true);
        mLinear2.setBackgroundResource(R.drawable.home_fragment_multiple_project_bg_false);
        mLinear3.setBackgroundResource(R.drawable.home_fragment_multiple_project_bg_false);
        mLinear4.setBackgroundResource(R.drawable.home_fragment_multiple_project_bg_false);
        mLinear5.setBackgroundResource(R.drawable.home_fragment_multiple_project_bg_false);
        mLinear6.setBackgroundResource(R.drawable.home_fragment_multiple_project_bg_false);
        // Switching tabs always restarts at page 1, so the list is replaced rather than appended.
        mPage = 1;
        initData(status);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result 6 together close the low-password dialog if it is showing.
        if (requestCode == 6 && resultCode == 6) {
            if (mDialog != null)
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
        } else {
            if (requestCode == 11) {
                //不处理
            } else if (requestCode == 88 && resultCode == 88) {//选择企业
                // An enterprise switch resets the brand, the city and the page, and reloads with
                // the new eid. It also saves the reset filters, so a restart does not restore the
                // old enterprise's choices.
                enterprise_default_eid = data.getStringExtra("target_eid");
                choose_brand_id = "";
                mXz_city = "全部地区";
                mPage = 1;
                //获取菜单权限
                UserGetMenu();
                initData("1");
                //修改
                SharedPreferences mPreferences_sx = getActivity().getSharedPreferences(Utils_Sp.get_uid(getActivity()) + "sx", getActivity().MODE_PRIVATE);
                SharedPreferences.Editor edit_s = mPreferences_sx.edit();
                edit_s.putString("choose_brand_id", choose_brand_id);
                edit_s.putString("mXz_city", mXz_city);
                edit_s.commit();
            } else if (requestCode == 1 && resultCode == 1) {
                initData("1");
            }
        }


    }

    //低强度
    private void show_low_Dialog(String phone) {
    }

    /**
     * Checks a scanned worker join id. On 200 it opens the affiliation screen with the returned
     * constructor name ("" if missing) and passes the id as "eid". On 18000 it shows its notice on
     * the scanner activity, which is still in front. Other codes show the server message and post
     * "refresh" to the scanner after 2000 ms.
     */
    private void check_id(String id, Activity mActivity) {
        ApiManager
                .getInstance()
                .create(ApiService.class)
                .postV3Tj_Worker_IsJoin("V3Tj.Worker.IsJoin", id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        //获取
                        String string = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(string);
                        if (code.equals("200")) {
                            String mName = "";
                            try {
                                JSONObject jobj = new JSONObject(string);
                                JSONObject data = jobj.getJSONObject("data");
                                JSONObject object = data.getJSONObject("constructor_info");
                                mName = object.getString("name");
                            } catch (JSONException e) {
                            }
                            Intent intent = new Intent(getActivity(), Affiliated_Enterprises_Activity.class);
                            intent.putExtra("name", mName);
                            intent.putExtra("eid", id);
                            startActivity(intent);
                        } else if (code.equals("10101")) {
                            // The scanner gets its "finish" callback before the stored data is
                            // cleared and all activities finish.
                            EventBus.getDefault().post(new code_my_event_callback("finish"));
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else if (code.equals("18000")) {
                            Util.show_remind_Dialog(mActivity, "已存在当前工队", "请勿重复扫码", "知道了");
                        } else {
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(string));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new code_my_event_callback("refresh"));
                                }
                            }, 2000);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * IS_BID is 1 only when the latest menu answer grants the bid entry; constructionId comes from
     * the bid lookup and is read when the bid button is clicked.
     */
    private int IS_BID = 0;
    private String constructionId;

    /**
     * Resets the flag before the request, then sets it when any menu entry has id "431", attribute
     * "TABLE" and an auth other than "BAN". A granted entry leads to onGetMyConEid; otherwise an
     * existing bid button is hidden and dropped. A parse error leaves the button as it was.
     */
    private void UserGetMenu() {
        IS_BID = 0;
        ApiManager.getInstance().create(ApiService.class)
                .postEnterprise_User_GetMenu("Enterprise.User.GetMenu", "app")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        //获取
                        String string = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(string);
                        if (code.equals("200")) {
                            try {
                                JSONObject jobj = new JSONObject(string);
                                JSONArray array = jobj.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String id = object.getString("id");
                                    String auth = object.getString("auth");
                                    String attribute = object.getString("attribute");
                                    if (!auth.equals("BAN")) {
                                        if (id.equals("431") && attribute.equals("TABLE")) {
                                            IS_BID = 1;
                                        }
                                    }
                                }
                                if (IS_BID == 1) {
                                    onGetMyConEid();
                                } else {
                                    if (bidBtton != null) {
                                        bidBtton.hide();
                                        bidBtton = null;
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(string));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Creates and shows the bid button only once, but attaches a new click handler on each
     * success. constructionId is set after the handler, which reads the field at click time, so a
     * click uses the latest value.
     */
    private void onGetMyConEid() {
        ApiManager
                .getInstance()
                .create(ApiService.class)
                .postMyConEid("V3En.Bid.GetMyConEid")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        //获取
                        String string = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(string);
                        if (code.equals("200")) {
                            if (bidBtton == null) {
                                bidBtton = new BidBtton(getActivity());
                                bidBtton.show();
                            }
                            bidBtton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), TendersListActivity.class);
                                    intent.putExtra("constructionId", constructionId);
                                    startActivity(intent);
                                }
                            });
                            try {
                                JSONObject jobj = new JSONObject(string);
                                constructionId = jobj.getString("data");
                            } catch (JSONException e) {
                            }
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(string));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Looks up the clock-in setting for a scanned code. An empty or "null" qrcode shows a notice
     * and posts "refresh" to the scanner after 2000 ms. Otherwise the whole answer text goes to
     * the attendance screen and "finish" is posted to the scanner.
     */
    private void whetherPunch(String msgs) {
        ApiManager
                .getInstance()
                .create(ApiService.class)
                .postV3Tj_Clock_ConfigDetail("V3Tj.Clock.ConfigDetail", msgs)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        //获取
                        String string = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(string);
                        if (code.equals("200")) {
                            String qrcode = "";
                            try {
                                JSONObject jobj = new JSONObject(string);
                                JSONObject object = jobj.getJSONObject("data");
                                qrcode = object.getString("qrcode");
                            } catch (JSONException e) {
                            }
                            if (qrcode.equals("") || qrcode.equals("null")) {
                                Util.show_remind_Dialog(getActivity(), "该项目未设置签到范围，无法打卡", "", "知道了");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new code_my_event_callback("refresh"));
                                    }
                                }, 2000);
                            } else {
                                Intent intent = new Intent(getActivity(), AttendanceManagementActivity.class);
                                intent.putExtra("response", string);
                                startActivity(intent);
                                EventBus.getDefault().post(new code_my_event_callback("finish"));
                            }
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(string));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    //上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page loads without a dialog and without scrolling. finishRefresh runs right
        // away, before the answer, so the indicator stops as soon as the request is sent.
        mPage += 1;
        initData("3");
        finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down reloads page 1 with the loading dialog; as in onLoadMore, the indicator stops
        // without waiting for the answer.
        mPage = 1;
        initData("1");
        finishRefresh();
    }

    /**
     * Stops whichever indicator matches the layout's current state; in any other state it does
     * nothing.
     */
    private void finishRefresh() {
        //判断刷新状态
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }
}
