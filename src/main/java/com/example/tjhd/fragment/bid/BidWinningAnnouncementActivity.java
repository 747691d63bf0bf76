/*
 * Displays the bid winner notice for the bid_id and partner_eid passed in the intent. The notice
 * is fetched on creation and again on each pull-to-refresh. A successful response is split into
 * three cards for the list adapter: project info, winner result and evaluation result. When the
 * adapter reports a group name through its listener, a BidTipDialog is shown, sized to most of the
 * screen.
 */
package com.example.tjhd.fragment.bid;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BidWinningAnnouncementActivity extends BaseActivity implements BaseInterface, OnRefreshListener {

    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;

    private BidWinningAnnouncementAdapter mAdapter;
    private ArrayList<BidWinningData> mItems = new ArrayList<>();

    /**
     * Both values are read from the intent in initData before the first request is sent.
     */
    private String bid_id, partner_eid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_winning_announcement);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        ImageView finishAct = findViewById(R.id.activity_bid_winning_announcement_finish);
        finishAct(finishAct);
        mSmartRefresh = findViewById(R.id.activity_bid_winning_announcement_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);

        mRecycler = findViewById(R.id.activity_bid_winning_announcement_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new BidWinningAnnouncementAdapter(act);
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        bid_id = getIntent().getStringExtra("bid_id");
        partner_eid = getIntent().getStringExtra("partner_eid");

        postGetBidWinnerNotice();
    }

    private void postGetBidWinnerNotice() {
        // The progress dialog is shown for every load, including pull-to-refresh, and is dismissed
        // in both the success and the failure callback.
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_Bid_GetBidWinnerNotice("V3En.Bid.GetBidWinnerNotice", partner_eid, bid_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dialog_dismiss();
                        // Ends the pull-to-refresh animation only when one is running, because the
                        // first load from initData is not started by a pull.
                        finishRefresh();
                        String strBody = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(strBody);
                        // 200 replaces the list. 10101 clears saved preferences, finishes all
                        // activities and opens login. Any other code toasts the server message and
                        // keeps the current list.
                        if (code_result.equals("200")) {
                            parsingGetList(strBody);
                        } else if (code_result.equals("10101")) {
                            //账号状态异常
                            Utils_Sp.DeleteAll(act);//清理已经保存的账号密码
                            ActivityCollectorTJ.finishAll(act);//删除所有Activity
                            Intent intent = new Intent(act, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Util.showToast(act,Utils_Json.getCode_msg(strBody));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                        finishRefresh();
                    }
                });
    }

    //解析获取列表接口
    private void parsingGetList(String msg_back) {
        // If parsing stops after the data object is read, the remaining sections stay null and
        // their cards are still added with null data.
        JSONObject data = null;
        JSONObject projectInfo = null;
        JSONObject bidWinnerResult = null;
        try {
            data = new JSONObject(msg_back).getJSONObject("data");
            projectInfo = data.getJSONObject("projectInfo");
            bidWinnerResult = data.getJSONObject("bidWinnerResult");
        } catch (JSONException e) {
            // Returning here when data itself cannot be read leaves the cards already shown
            // unchanged.
            if (data == null) {
                return;
            }
        }

        // The list is rebuilt from scratch on each load, so a refresh never duplicates cards. The
        // first two cards are type 1 with their own section, while the evaluation card is type 2
        // with the whole data object.
        mItems.clear();
        mItems.add(new BidWinningData(1, "项目信息", projectInfo));
        mItems.add(new BidWinningData(1, "中标结果", bidWinnerResult));
        mItems.add(new BidWinningData(2, "评标结果", data));

        mAdapter.upDataList(mItems);
    }

    @Override
    public void initViewOper() {
        // The callback supplies the group name that BidTipDialog uses to choose its panel.
        mAdapter.setOnItemClickListener(groupName -> {
            showBidTipDialog(groupName);
        });
    }

    private void showBidTipDialog(String groupName) {
        BidTipDialog bidTipDialog = new BidTipDialog(act,groupName);
        // Neither the back key nor a tap outside closes the dialog, which leaves its close image
        // to dismiss it.
        bidTipDialog.setCancelable(false);
        bidTipDialog.setCanceledOnTouchOutside(false); // 点击外部空白处不消失
        bidTipDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        bidTipDialog.show();
        // Width and height are set after show(), which is when the dialog's onCreate runs. On a
        // 1080×2340 display this gives 972×1638 px, with the int cast dropping any fraction.
        Display d = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams attributes = bidTipDialog.getWindow().getAttributes();
        attributes.width = (int) (d.getWidth() * 0.9);
        attributes.height = (int) (d.getHeight() * 0.7);
        bidTipDialog.getWindow().setAttributes(attributes);
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-runs the same request; finishRefresh stops the animation in either callback.
        postGetBidWinnerNotice();
    }

    private void finishRefresh() {
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
