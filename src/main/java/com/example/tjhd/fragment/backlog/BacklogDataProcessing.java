/*
 * Drives a to-do list screen: it fetches paged job items from the server, fills the list adapter
 * and the type-filter tab adapter, and folds pushed job events into the per-type counts and the
 * running total. JobItems sends the request. On success, parsingJobItems rebuilds mData and
 * mModuleData, reports the total through IFragmentCallback, then replays any pushed messages held
 * in mMqttMessageData through ProcessingMessageLogic. mMqttMessageDataBoolean stays true while a
 * list request is in flight, and callers can read it and the queue through the getters. The class
 * also builds the two-tab header, fetches the unread message count and opens the QR scanner once
 * camera permission is granted.
 */
package com.example.tjhd.fragment.backlog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.backlog.adapter.BacklogListAdapter;
import com.example.tjhd.fragment.backlog.adapter.BacklogTabAdapter;
import com.example.tjhd.fragment.backlog.utils.BacklogTabItem;
import com.example.tjhd.fragment.interf.IFragmentCallback;
import com.example.utils.TopWindowUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BacklogDataProcessing {

    /**
     * Filter tab adapter; it always receives mModuleData after selectUi has set the corner flags.
     */
    private BacklogTabAdapter mModuleAdapter;
    private BacklogListAdapter mAdapter;
    private SmartRefreshLayout mSmartRefresh;
    private TabLayout tabLayout;
    private TextView mNewMessageTv;
    private LinearLayout mNewMessage, mNoData;
    private Activity act;
    /**
     * Also decides paging: a page shorter than this turns load-more off.
     */
    private final int perpage = 20;//每页请求的数据量，默认20
    private String mJobItems_type = "全部";//类型，默认 全部
    private String mJobItems_job_status = "false";//状态，默认false
    private int mPage = 1;// 请求获取的页码
    private String mJobItems_count = "true";//是否获取项目共有记录总数
    /**
     * Server timestamp of the last parsed list; pushed messages whose timestamp is not strictly
     * greater are ignored.
     */
    private int ItemsTimestamp = 0;
    /**
     * Total of pending items: summed from the count array on the pending view, then moved by one
     * for each pushed event, and sent to the callback under "待办".
     */
    private int BacklogSum = 0;
    /**
     * Counts pushed events that touch the selected tab, shown as "N条新待办"; reset when page 1 is
     * reloaded.
     */
    private int NewMessageSum = 0;
    /**
     * Each item is kept as its JSON string; pages are appended, and the list is cleared only when
     * page 1 is parsed.
     */
    private ArrayList<String> mData;//数据源
    /**
     * Layout is index 0 "全部", then one item per type, then a trailing item with an empty name, so
     * new types are inserted at size-1 to keep that item last.
     */
    private ArrayList<BacklogTabItem> mModuleData;//数据源
    private ArrayList<JSONObject> mMqttMessageData;// MQTT的数据源
    private boolean mMqttMessageDataBoolean = false;
    private IFragmentCallback iFragmentCallback;
    private OnClickListener onClickListener;
    private String global_project_id;

    public int getmPage() {
        return mPage;
    }

    public void setmPage(int mPage) {
        this.mPage = mPage;
    }

    public String getmJobItems_type() {
        return mJobItems_type;
    }

    public void setmJobItems_type(String mJobItems_type) {
        this.mJobItems_type = mJobItems_type;
    }

    public void setmJobItems_job_status(String mJobItems_job_status) {
        this.mJobItems_job_status = mJobItems_job_status;
    }

    public void setmJobItems_count(String mJobItems_count) {
        this.mJobItems_count = mJobItems_count;
    }

    public ArrayList<JSONObject> getmMqttMessageData() {
        return mMqttMessageData;
    }

    public boolean ismMqttMessageDataBoolean() {
        return mMqttMessageDataBoolean;
    }

    public BacklogDataProcessing(BacklogTabAdapter mModuleAdapter, BacklogListAdapter mAdapter, SmartRefreshLayout
            mSmartRefresh, LinearLayout mNewMessage, LinearLayout mNoData, TextView mNewMessageTv, Activity act,
                                 TabLayout tabLayout, IFragmentCallback iFragmentCallback, String global_project_id) {
        super();
        this.mModuleAdapter = mModuleAdapter;
        this.mAdapter = mAdapter;
        this.mSmartRefresh = mSmartRefresh;
        this.mNewMessage = mNewMessage;
        this.mNoData = mNoData;
        this.mNewMessageTv = mNewMessageTv;
        this.act = act;
        this.tabLayout = tabLayout;
        this.iFragmentCallback = iFragmentCallback;
        this.global_project_id = global_project_id;
        mModuleData = new ArrayList<>();
        mData = new ArrayList<>();
        mMqttMessageData = new ArrayList<>();
    }

    //添加点击监听器
    public void setOnItemClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //待办列表
    public void JobItems() {
        // The flag is raised before the request and lowered on every exit: after parsing, on error
        // codes and on network failure.
        mMqttMessageDataBoolean = true;
        mMqttMessageData.clear();
        Util.showdialog(act, "加载中...");
        Map<String, String> extra_data = new HashMap<>();
        // global_project_id must not be null here; an empty value means no project filter is sent.
        if (global_project_id.equals("") == false) {
            extra_data.put("global_project_id", global_project_id);
        }
        ApiManager.getInstance().create(ApiService.class).postUser_Job_Items("User.Job.Items",
                mJobItems_type, mJobItems_job_status, mPage + "", perpage + "",
                mJobItems_count, extra_data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stop the refresh or load-more animation and the dialog before parsing, whatever
                // the result code.
                finishRefresh();
                Util.dialog_dismiss();
                String str = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(str);
                if (code_result.equals("200")) {
                    parsingJobItems(str);
                } else if (code_result.equals("10101")) {
                    // Code 10101 clears the stored preferences, finishes all activities and opens
                    // the login screen.
                    mMqttMessageDataBoolean = false;
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    mMqttMessageDataBoolean = false;
                    Util.showToast(act, Utils_Json.getCode_msg(str));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mMqttMessageDataBoolean = false;
                finishRefresh();
                Util.dialog_dismiss();
            }
        });
    }

    //解析待办列表及各类型的数量（count中每项含type和num）
    private void parsingJobItems(String str) {
        ArrayList<String> nameData = new ArrayList<>();
        // Page 1 replaces the list and hides the new-message banner; any later page appends to
        // mData.
        if (mPage == 1) {
            mNewMessage.setVisibility(View.GONE);
            NewMessageSum = 0;
            mData.clear();
        }
        String mDate = "";
        try {
            JSONObject data = new JSONObject(str).getJSONObject("data");
            mDate = Utils_Json.getStrVal(data, "date");
            // getInt throws if "timestamp" is missing, which skips the rest of this try block; the
            // listener and list adapter below still run.
            ItemsTimestamp = data.getInt("timestamp");
            JSONArray items = data.getJSONArray("items");
            // Exactly 20 items keeps load-more on, even when that page happens to be the last one.
            mSmartRefresh.setEnableLoadMore(items.length() < perpage ? false : true);
            for (int i = 0; i < items.length(); i++) {
                mData.add(items.get(i).toString());
            }
            //解析筛选栏
            JSONArray countArray = null;
            try {
                // "count" is optional; when it is absent, the tabs and BacklogSum are left as they
                // were and nameData stays empty.
                countArray = data.getJSONArray("count");
            } catch (JSONException e) {
            }
            if (countArray != null) {
                mModuleData.clear();
                nameData.add("全部");
                mModuleData.add(null);
                // Counts are only kept on the pending view ("false"); on the handled view every
                // tab shows 0 and BacklogSum keeps its last value.
                if (mJobItems_job_status.equals("false")) {
                    BacklogSum = 0;
                }
                for (int i = 0; i < countArray.length(); i++) {
                    JSONObject item = countArray.getJSONObject(i);
                    String type = item.getString("type");
                    nameData.add(type);
                    String num = item.getString("num");
                    if (mJobItems_job_status.equals("false")) {
                        BacklogSum = BacklogSum + Util.convertInt(num);
                    }
                    // Example: count [{A,3},{B,2}] with type "A" on the pending view gives [全部 5,
                    // A 3 selected, B 2, "" 0] and BacklogSum 5.
                    mModuleData.add(new BacklogTabItem(false, false,
                            mJobItems_type.equals(type), type, mJobItems_job_status.equals("false") ?
                            Util.convertInt(num) : 0));
                }
                mModuleData.add(new BacklogTabItem(false, false, false, "", 0));
                mModuleData.set(0, new BacklogTabItem(false, false, mJobItems_type.equals("全部"),
                        "全部", mJobItems_job_status.equals("false") ? BacklogSum : 0));
                mModuleAdapter.updataList(selectUi(mModuleData));
                if (mJobItems_job_status.equals("false")) {
                    if (iFragmentCallback != null) {
                        iFragmentCallback.sendMsgToActivity("待办", BacklogSum);
                    }
                }
            }
        } catch (JSONException e) {
        }
        // The listener must be set before a response arrives. It receives the tab names, "全部"
        // first, or an empty list if "count" was absent or parsing failed.
        onClickListener.onClick(nameData);
        //设置填充页面数据
        mAdapter.updataList(mData, mJobItems_job_status, mDate);
        mNoData.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
        // The flag is lowered before the replay, so messages held in the queue are processed
        // against the fresh timestamp. The queue itself is emptied only by the next JobItems call.
        mMqttMessageDataBoolean = false;
        //检测是否有MQTT待办数据进行解析
        if (mMqttMessageData.size() != 0) {
            for (int i = 0; i < mMqttMessageData.size(); i++) {
                ProcessingMessageLogic(mMqttMessageData.get(i));
            }
        }
    }

    //处理MQTT待办数据
    public void ProcessingMessageLogic(JSONObject jsonObject) {
        int ProcessingTimestamp = Util.convertInt(Utils_Json.getStrVal(jsonObject, "timestamp"));
        //只对时间戳较大的消息进行处理
        if (ProcessingTimestamp > ItemsTimestamp) {
            //当前工作类型
            String event = Utils_Json.getStrVal(jsonObject, "event");//job.create,job.done
            // On the pending view the tabs are updated too; on the handled view only the total
            // moves, and any event other than job.create lowers it by one.
            if (mJobItems_job_status.equals("false")) {
                String type = Utils_Json.getStrVal(jsonObject, "type");//推送的类型
                ProcessingMessageUI(event, type);
            } else {
                if (event.equals("job.create")) {
                    BacklogSum = BacklogSum + 1;
                } else {
                    BacklogSum = BacklogSum - 1;
                }
                if (iFragmentCallback != null) {
                    iFragmentCallback.sendMsgToActivity("待办", BacklogSum);
                }
            }
        }
    }

    //处理UI
    private void ProcessingMessageUI(String event, String type) {
        if (event.equals("job.create")) {
            // No tabs have been parsed yet, so a minimal [全部, type selected, ""] set is built. The
            // type item starts at 0, and the loop below raises it to 1 without adding a duplicate.
            if (mModuleData.size() == 0) {
                //给筛选列表局部刷新做准备
                mModuleData.add(new BacklogTabItem(false, false, false, "全部", 0));
                mModuleData.add(new BacklogTabItem(false, false, true, type, 0));
                mModuleData.add(new BacklogTabItem(false, false, false, "", 0));
                mNoData.setVisibility(View.GONE);
            }
            // The total is raised before the loop so that refreshNewMessage writes the new sum
            // into the "全部" item.
            BacklogSum = BacklogSum + 1;
            boolean booleanName = true;
            //动态改变补充筛选栏的数量
            for (int i = 0; i < mModuleData.size(); i++) {
                if (mModuleData.get(i).getName().equals(type)) {
                    mModuleData.get(i).setNumber(mModuleData.get(i).getNumber() + 1);
                    booleanName = false;
                }
                refreshNewMessage(mModuleData.get(i), type);
            }
            //新增加的筛选条目
            if (booleanName) {
                // The item is inserted ahead of the trailing empty-name item: [全部, A, ""] with
                // type B becomes [全部, A, B 1, ""]. This new item is not passed through
                // refreshNewMessage.
                mModuleData.add(mModuleData.size() - 1, new BacklogTabItem(false,
                        false, false, type, 1));
            }
        } else if (event.equals("job.done")) {
            // A job.done whose type matches no tab changes only the total and the "全部" number.
            BacklogSum = BacklogSum - 1;
            //动态改变补充筛选栏的数量
            for (int i = 0; i < mModuleData.size(); i++) {
                if (mModuleData.get(i).getName().equals(type)) {
                    mModuleData.get(i).setNumber(mModuleData.get(i).getNumber() - 1);
                    if (mModuleData.get(i).getNumber() == 0) {//条目移除时只需让请求全部项刷新即可
                        // Removing the tab that is currently selected would leave nothing
                        // selected. Instead the view falls back to "全部" page 1 and reloads,
                        // returning before the adapter and callback updates, which the reload
                        // performs.
                        if (mModuleData.get(i).isSelect() == true) {
                            mJobItems_type = "全部";
                            mJobItems_count = "true";
                            mPage = 1;
                            JobItems();
                            return;
                        } else {
                            mModuleData.remove(i);
                        }
                    }
                }
                refreshNewMessage(mModuleData.get(i), type);
            }
        }
        //筛选UI日常更新
        mModuleAdapter.updataList(selectUi(mModuleData));
        if (iFragmentCallback != null) {
            iFragmentCallback.sendMsgToActivity("待办", BacklogSum);
        }
    }

    /**
     * Called for every tab item on each pushed event. It keeps the "全部" number equal to BacklogSum
     * and bumps the banner counter when that item is selected and is either "全部" or the pushed
     * type. This happens for job.done events as well.
     */
    private void refreshNewMessage(BacklogTabItem mModuleDatum, String type) {
        if (mModuleDatum.getName().equals("全部")) {
            mModuleDatum.setNumber(BacklogSum);
        }
        if (mModuleDatum.isSelect() == true && (mModuleDatum.getName().equals("全部") ||
                mModuleDatum.getName().equals(type))) {
            NewMessageSum = NewMessageSum + 1;
            mNewMessage.setVisibility(View.VISIBLE);
            mNewMessageTv.setText(NewMessageSum + "条新待办");
        }
    }

    //重绘项目中代办类型选择='圆角UI'部分
    private ArrayList<BacklogTabItem> selectUi(ArrayList<BacklogTabItem> mModuleData) {
        // Finds the first selected index, using 0 if none is selected. Its neighbours get the
        // rounded corners: with index 2 selected, item 1 gets a bottom-right radius and item 3 a
        // top-right radius.
        int selectedPosition = 0;
        for (int i = 0; i < mModuleData.size(); i++) {
            if (mModuleData.get(i).isSelect() == true) {
                selectedPosition = i;
                break;
            }
        }
        for (int i = 0; i < mModuleData.size(); i++) {
            mModuleData.get(i).setBottomRightRadius(i + 1 == selectedPosition ? true : false);//底部右边圆角
            mModuleData.get(i).setTopRightRadius(i - 1 == selectedPosition ? true : false);//顶部右边圆角
        }
        return mModuleData;
    }

    //待办UI
    private String[] tabTxt = {"我的待办", "我已处理"};

    /**
     * Adds both tabs with a custom view each, so it should be called once; a second call would
     * append two more tabs.
     */
    public void setTabLayoutUI() {
        for (int i = 0; i < tabTxt.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // updateTabTextView needs the custom view set above, because getCustomView would return
        // null otherwise.
        updateTabTextView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
    }

    //项目Tab
    public View getTabView(int position) {
        View v = LayoutInflater.from(act).inflate(R.layout.tab_item, null);
        TextView tv = v.findViewById(R.id.tab_item_textview);
        tv.setText(tabTxt[position]);
        return v;
    }

    //修改项目Tab
    public void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(tab.getText());
        if (selected) {
            textView.setTextColor(Color.parseColor("#FF111111"));
            textView.setTextSize(15);
        } else {
            textView.setTextColor(Color.parseColor("#FF666666"));
            textView.setTextSize(14);
        }
    }

    //获取消息信息未读条数接口
    public void MessageItems() {
        // Reports the server's unread count plus the NetEase IM SDK's total unread count under
        // "消息". A missing "unread" field counts as 0, and network failures are ignored.
        ApiManager.getInstance().create(ApiService.class).postUser_Message_Items("User.Message.Items", "全部", "true")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String str = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(str);
                        if (code_result.equals("200")) {
                            int unread = 0;
                            try {
                                unread = new JSONObject(str).getJSONObject("data").getInt("unread");
                            } catch (JSONException e) {
                            }
                            if (iFragmentCallback != null) {
                                // The callback is checked first, so the IM SDK is queried only
                                // when a callback exists to receive the sum.
                                int MessageSum = unread + NIMClient.getService(MsgService.class).getTotalUnreadCount();
                                iFragmentCallback.sendMsgToActivity("消息", MessageSum);
                            }
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            act.startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(str));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    //结束下拉刷新和上拉加载
    private void finishRefresh() {
        // Only the animation matching the current state is stopped; in any other state nothing
        // happens.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore();
        }
    }

    //二维码
    public void RichScan() {
        //未获得相机权限时先申请权限并提示用途
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 asks for the camera permission and shows the usage note. This call
            // does not open the scanner; a later call does once the permission is granted.
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA}, 1);
            TopWindowUtils.show(act, "相机权限使用说明:", "用于扫描二维码");
        } else {
            // The scanner options travel inside the Intent under the key "zxingConfig", where
            // CaptureActivity reads them.
            Intent intent = new Intent(act, CaptureActivity.class);
            ZxingConfig config = new ZxingConfig();
            config.setPlayBeep(false);//是否播放扫描声音
            config.setShake(true);//是否震动
            config.setDecodeBarCode(true);//是否扫描条形码
            config.setShowbottomLayout(true);
            config.setReactColor(R.color.shape_gradient_409DFE);//设置扫描框四个角的颜色
            config.setFrameLineColor(R.color.background);//设置扫描框边框颜色
            config.setScanLineColor(R.color.background);//设置扫描线的颜色
            config.setFullScreenScan(false);//是否全屏扫描
            config.setClientType("示例应用");//供标识使用客户端使用
            intent.putExtra("zxingConfig", config);
            act.startActivity(intent);
        }
    }

    //通知Fragment调用
    public interface OnClickListener {
        void onClick(ArrayList<String> nameData);
    }
}
