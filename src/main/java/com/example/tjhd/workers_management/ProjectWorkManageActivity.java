/*
 * Lists the workers on one project and lets a user with "RW" auth remove selected workers or open
 * another screen to add workers. onCreate calls initView, initData, initViewOper and
 * initSwipeRefreshLayout in that order. initData reads the project's global_id from the intent and
 * starts the first asynchronous fetch; each successful response rebuilds mData and pushes it to
 * the adapter. The delete button puts the screen in a selection mode that changes the bottom
 * button from adding to removing, and a search bar filters the shown rows on every edit. In both
 * network calls, a response code of "10101" clears saved preferences, closes every collected
 * activity and opens the login screen.
 */
package com.example.tjhd.workers_management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.workers_management.adapter.ProjectWorkManageAdapter;
import com.example.tjhd.workers_management.data.projectWorkManage;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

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

// 工人管理
public class ProjectWorkManageActivity extends BaseActivity implements BaseInterface {
    private ImageView mFinish;
    private Button mButCancelSelect;
    private TextView mTv_title;
    private Button mButDelete;
    private RelativeLayout mRelative;
    private BaseEditText mEdit;
    private ImageView mImageSo;
    private Button mButCancel;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button mButton;
    private LinearLayout mButtonLinear;
    private LinearLayout mNoData;
    private TextView mNoDataPrjName;

    private ProjectWorkManageAdapter mAdapter;

    private String global_id = "";
    private String auth = "";
    private String project_name = "";

    /**
     * True while in removal mode. It is passed to the adapter on every updataList call and is
     * reset to false after a successful removal.
     */
    private boolean mBlDelete = false;
    /**
     * Stays null until the first successful parse, and each parse replaces it with a new list.
     * Each item holds the worker's full JSON object as a string, its uid and a selected flag, so
     * handlers check it for null before use.
     */
    private ArrayList<projectWorkManage> mData;
    /**
     * Recreated empty on each parse. screening compares item uids against it when the search text
     * is cleared.
     */
    private ArrayList<String> mDataUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_work_manage);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        this.mFinish = findViewById(R.id.activity_project_work_manage_finish);
        this.mButCancelSelect = findViewById(R.id.activity_project_work_manage_cancel_select);
        this.mTv_title = findViewById(R.id.activity_project_work_manage_title_tv);
        this.mButDelete = findViewById(R.id.activity_project_work_manage_delete);
        this.mRelative = findViewById(R.id.activity_project_work_manage_RelativeLayout);
        this.mEdit = findViewById(R.id.activity_project_work_manage_edit);
        this.mImageSo = findViewById(R.id.activity_project_work_manage_so);
        this.mButCancel = findViewById(R.id.activity_project_work_manage_cancel);
        this.swipeRefreshLayout = findViewById(R.id.activity_project_work_manage_swipeRefreshLayout);
        this.mRecycler = findViewById(R.id.activity_project_work_manage_recycler);
        this.mButton = findViewById(R.id.activity_project_work_manage_button);
        this.mButtonLinear = findViewById(R.id.activity_project_work_manage_button_linear);
        this.mNoData = findViewById(R.id.activity_project_work_manage_noData);
        this.mNoDataPrjName = findViewById(R.id.activity_project_work_manage_noData_prjName);

        this.mRecycler.setLayoutManager(new LinearLayoutManager(this.act));
        this.mAdapter = new ProjectWorkManageAdapter(this.act);
        // initData has not run yet, so mData and mDataUid are still null and project_name is "".
        // Real rows reach the adapter only when json_analysis calls updataList.
        this.mAdapter.updataList(this.mData, this.mBlDelete, mDataUid, this.project_name);
        this.mRecycler.setAdapter(this.mAdapter);
    }

    private void initSwipeRefreshLayout() {
        // 设置背景色
        this.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉刷新按钮的颜色
        this.swipeRefreshLayout.setColorSchemeResources(R.color.item_list_two3);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 在这里刷新数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reload starts 1200 ms after the pull, and the spinner is hidden as
                        // soon as the request is queued, not when its response arrives.
                        GetProjectWorker();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = this.act.getIntent();
        // global_id identifies the project in both the list request and the removal request.
        this.global_id = intent.getStringExtra("global_id");
        this.auth = intent.getStringExtra("auth");
        this.project_name = intent.getStringExtra("project_name");
        String titleString = intent.getStringExtra("titleName");
        this.mTv_title.setText(titleString == null ? "工人管理" : titleString);

        // The fetch is asynchronous, so the visibility settings below are applied before any rows
        // arrive.
        GetProjectWorker();

        // Only the exact string "RW" shows the bottom button row and the delete button. Otherwise
        // the row is GONE, while the delete button is INVISIBLE and still takes up its space in
        // the title bar.
        if (this.auth.equals("RW")){
            this.mButtonLinear.setVisibility(View.VISIBLE);
            this.mButDelete.setVisibility(View.VISIBLE);
        }else {
            this.mButtonLinear.setVisibility(View.GONE);
            this.mButDelete.setVisibility(View.INVISIBLE);
        }

        this.mNoDataPrjName.setText("项目名称:  " + this.project_name);
    }

    private void GetProjectWorker(){
        ApiManager
                .getInstance()
                .create(ApiService.class)
                .postV3Tj_Worker_GetProjectWorker("V3Tj.Worker.GetProjectWorker", this.global_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The body's result code chooses one of three outcomes: "200" parses the
                        // list, "10101" ends the session, and any other code shows the server's
                        // message. A network failure leaves the current list as it is.
                        String bodyString = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(bodyString);
                        if(code.equals("200")){
                            json_analysis(bodyString);
                        }else if (code.equals("10101")){
                            // 登录失效，重新登录
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else{
                            Util.showToast(act,Utils_Json.getCode_msg(bodyString));
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }


    /**
     * Turns every element of the "data" array into an unselected item that carries the element's
     * JSON text and "uid". If an element cannot be parsed, the items added before it are kept and
     * the rest are skipped; for example, if the third element lacks "uid", the list holds the
     * first two. The adapter gets the new list, and the empty or non-empty state then chooses
     * which panel is shown.
     */
    private void json_analysis(String s){
        this.mData = new ArrayList<>();
        this.mDataUid = new ArrayList<>();

        try {
            JSONObject object = new JSONObject(s);
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i  < array.length(); i ++){
                projectWorkManage mProjectWorkManage;

                JSONObject worker = array.getJSONObject(i);
                String uid = worker.getString("uid");
                mProjectWorkManage = new projectWorkManage(false, worker.toString(), uid);
                this.mData.add(mProjectWorkManage);
            }
        } catch (JSONException e) {
        }

        this.mAdapter.updataList(this.mData, this.mBlDelete, mDataUid, this.project_name);

        // When the list is empty, the no-data panel with the project name is shown and the swipe
        // layout is hidden, so pull-to-refresh is out of reach until another fetch fills the list.
        this.mNoData.setVisibility(this.mData.size() == 0 ? View.VISIBLE : View.GONE);
        this.swipeRefreshLayout.setVisibility(this.mData.size() == 0 ? View.GONE : View.VISIBLE);

    }


    @Override
    public void initViewOper() {
        this.mButDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters selection mode. The button's label is changed here because the bottom
                // button's click handler reads the label to decide its action.
                mBlDelete = true;
                setSelectUi(true);
                mButton.setText("确定移除");
                mAdapter.updataList(mData, mBlDelete, mDataUid, project_name);
            }
        });

        this.mButCancelSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves selection mode but does not clear the selected flags already set on
                // items.
                mBlDelete = false;
                setSelectUi(false);
                mButton.setText("添加工人");
                mAdapter.updataList(mData, mBlDelete, mDataUid, project_name);
            }
        });

        this.mImageSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the title bar with the search field.
                setUi(true);
            }
        });

        this.mButCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with "", which restores the full list
                // before the search field is hidden.
                mEdit.setText("");
                setUi(false);
            }
        });

        this.mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.mEdit.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {

            }
        });

        this.mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every change of the text, not only when an edit is finished.
                screening(s.toString());
            }
        });

        this.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButton.getText().toString().trim().equals("确定移除")){
                    String workerUid = "";
                    for (int i = 0; mData != null && i < mData.size(); i ++){
                        if (mData.get(i).isSelected()){
                            if (workerUid.equals("")){
                                workerUid = mData.get(i).getUid();
                            }else {
                                workerUid = workerUid + "," + mData.get(i).getUid();
                            }
                        }
                    }

                    if (workerUid.equals("")){
                        Util.showToast(act,"请选择移除人员");
                    }else {
                        // An anonymous class can only capture a variable that is effectively
                        // final, and workerUid is reassigned in the loop, so it is copied here.
                        String finalWorkerUid = workerUid;

                        Util.show_button_Dialog(act, "是否移除选中人员？", "确认", "取消","");
                        // The listener is set through a static setter after the dialog is shown.
                        // Only a press on "确认" sends the removal; any other label does nothing.
                        Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(String msg) {
                                if (msg.equals("确认")){
                                    WorkerToProject(finalWorkerUid);
                                }
                            }
                        });
                    }
                }else {
                    // Request code 1 pairs with onActivityResult, which reloads the list only if
                    // the result code is also 1.
                    Intent intent = new Intent(act, ProjectWorkSelectActivity.class);
                    intent.putExtra("global_id", global_id);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Returns at once before the first successful parse. An empty query resets each item's
     * selected flag to whether its uid is in mDataUid and then shows the full list. Any other
     * query keeps the items whose nickname, phone and worker_type joined together contain the
     * query as a case-sensitive substring. Because the fields are joined, a match can span two of
     * them: a nickname ending in "1" followed by a phone starting with "3" matches "13".
     */
    private void screening(String msg){
        if (mData == null){
            return;
        }
        if (msg.equals("")){
            //Set complete data selected with respect to mDataUid
            for (int i = 0; i < mData.size(); i ++){
                boolean blSelect = false;
                for (int j = 0; j < mDataUid.size(); j ++){
                    if (mData.get(i).getUid().equals(mDataUid.get(j))){
                        blSelect = true;
                        break;
                    }
                }

                this.mData.get(i).setSelected(blSelect);
            }

            this.mAdapter.updataList(mData, this.mBlDelete, mDataUid, this.project_name);

        }else {
            // The filtered list holds the same objects as mData, so a selected flag changed on a
            // filtered row is the same flag the remove button reads.
            ArrayList<projectWorkManage> mScreening = new ArrayList<>();
            for (int i= 0; i < mData.size(); i++){
                String name = "";
                String phone= "";
                String work = "";
                try {
                    // If a key is missing, the fields read before it keep their values and the
                    // rest stay "", so the item can still match on those fields.
                    JSONObject object = new JSONObject(mData.get(i).getJson());
                    name = object.getString("nickname");
                    phone= object.getString("phone");
                    work = object.getString("worker_type");
                } catch (JSONException e) {
                }
                String possession = name + phone + work;
                if (possession.contains(msg)){
                    mScreening.add(mData.get(i));
                }
            }
            this.mAdapter.updataList(mScreening, this.mBlDelete, mDataUid, this.project_name);
        }
    }



    /**
     * Sends the comma-joined uids under the "delete" key for this project. On success it reloads
     * the list, which rebuilds every item as unselected, and returns the screen to add mode.
     */
    private void WorkerToProject(String workerUid){
        Map<String, String> map = new HashMap<>();
        map.put("delete", workerUid);

        ApiManager
                .getInstance()
                .create(ApiService.class)
                .postV3Tj_Worker_WorkerToProject("V3Tj.Worker.WorkerToProject", this.global_id, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(bodyString);
                        if(code.equals("200")){
                            ToastUi.getToastEmail().ToastShow_textview(act, null,"操作成功");
                            GetProjectWorker();
                            mBlDelete = false;
                            setSelectUi(false);
                            mButton.setText("添加工人");
                        }else if (code.equals("10101")){
                            // 登录失效，重新登录
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        }else{
                            Util.showToast(act,Utils_Json.getCode_msg(bodyString));
                        }

                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen was opened with request code 1 and returns result code
        // 1.
        if (requestCode == 1 && resultCode == 1){
            GetProjectWorker();
        }
    }

    /**
     * The back and delete controls are the inverse of cancel-select and search, so exactly one of
     * the two pairs is visible after each call.
     */
    private void setSelectUi(boolean selecting){
        this.mFinish.setVisibility(!selecting ? View.VISIBLE : View.GONE);
        this.mButDelete.setVisibility(!selecting ? View.VISIBLE : View.GONE);

        this.mButCancelSelect.setVisibility(selecting ? View.VISIBLE : View.GONE);
        this.mImageSo.setVisibility(selecting ? View.VISIBLE : View.GONE);
    }

    /**
     * Ending a search shows cancel-select and the search icon again whatever the value of
     * mBlDelete; starting a search hides them along with the title and shows the search field and
     * its cancel button.
     */
    private void setUi(boolean searching){
        this.mButCancelSelect.setVisibility(searching ? View.GONE : View.VISIBLE);
        this.mTv_title.setVisibility(searching ? View.GONE : View.VISIBLE);
        this.mImageSo.setVisibility(searching ? View.GONE : View.VISIBLE);
        this.mRelative.setVisibility(searching ? View.VISIBLE : View.GONE);
        this.mButCancel.setVisibility(searching ? View.VISIBLE : View.GONE);
    }

}
