/*
 * Lets the user pick workers from a list and then either add them to a project, add them to an IM
 * team, or remove them from an IM team, depending on the extras the activity was started with.
 * onCreate sets up the view, then initData picks the mode and starts one of three list requests,
 * and each request fills the static data list with one header row followed by type-2 worker rows.
 * Each row click recounts the selection on the confirm button. The confirm click then starts that
 * mode's submit call, which sets a result and finishes on success. The public static data list and
 * mSelectAll flag are shared with the adapter and with the search screen opened for result.
 */
package com.example.tjhd.workers_management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.workers_management.adapter.ProjectWorkSelectAdapter;
import com.example.tjhd.workers_management.data.selectWork;
import com.example.tjhd.yunxin.bean.DeleteUserBean;
import com.example.tjhd.yunxin.bean.ImDeleteListBean;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;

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

/**
 * Implements BaseInterface, whose initView, initData and initViewOper are called in that order
 * from onCreate.
 */
public class ProjectWorkSelectActivity extends BaseActivity implements BaseInterface {
    private ProjectWorkSelectAdapter mAdapter;
    /**
     * Public and static so the search screen can reach the same rows; index 0 is always the header
     * row and worker rows follow, so row indexes are offset by one from the source lists.
     */
    public static ArrayList<selectWork> data;
    /**
     * Reset to false on every onCreate and passed to the adapter with every list update.
     */
    public static boolean mSelectAll;
    private TextView tx_project_work_title;
    private ImageView mImageSo;
    private RecyclerView mRecycler;
    private Button mButton;
    /**
     * Doubles as the mode switch: null means IM mode (teamid and imtype are read), non-null means
     * project mode.
     */
    private String global_id = "";
    private String teamid;
    /**
     * Compared with "add" in IM mode; any other value is treated as removal.
     */
    private String imtype;
    private ArrayList<ImDeleteListBean> deleuserList; //已经在群的用户

    /**
     * initView must run before initData because initData writes the title view and the list
     * callbacks use mAdapter, and initViewOper needs mAdapter to attach the row listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_work_select);
        mSelectAll = false;
        initView();
        initData();
        initViewOper();
    }


    @Override
    public void initView() {
        findViewById(R.id.activity_project_work_select_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tx_project_work_title = findViewById(R.id.tx_project_work_title);
        mImageSo = findViewById(R.id.activity_project_work_select_so);
        mRecycler = findViewById(R.id.activity_project_work_select_recycler);
        mButton = findViewById(R.id.activity_project_work_select_but);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        // The second constructor argument 1 selects the worker-picking behaviour, per the existing
        // note.
        mAdapter = new ProjectWorkSelectAdapter(act, 1);// 功能  1  选择工人
        // Starts the adapter with no rows until one of the list requests answers.
        mAdapter.updataList(null, mSelectAll);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        global_id = intent.getStringExtra("global_id");
        // getStringExtra returns null when the extra is absent, so a launch without global_id goes
        // down the IM branch.
        if (global_id == null) {
            teamid = intent.getStringExtra("teamid");
            imtype = intent.getStringExtra("imtype");
            if (imtype.equals("add")) {
                tx_project_work_title.setText("添加工人");
                WorkerList();
            } else {
                tx_project_work_title.setText("移出成员");
                // These are the current team members handed in by the caller; their order must
                // match the rows built in GetTeamUserList, since removal reads them back by row
                // index minus one.
                deleuserList = intent.getParcelableArrayListExtra("deleuser");
                GetTeamUserList();
            }
        } else {
            tx_project_work_title.setText("添加工人");
            WorkerMyWorker();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the visible title ("添加工人" or "移出成员") as the current page name, so it depends on
        // initData having set the title first.
        StatisticsBase.setCurrent_page(getTvText(tx_project_work_title));
    }

    /**
     * IM  用戶列表
     * 用于显示与接口的连接
     */
    private void WorkerList() {
        // Loads candidate users for the IM team and hands a "200" reply to json_analys_IM; "10101"
        // clears stored preferences, closes every tracked activity and opens the login screen, and
        // any other code shows the server message as a toast. The other request methods in this
        // class branch on codes the same way.
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3Tj_Im_WorkerList("User.Im.WorkerList", teamid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                switch (code) {
                    case "200":
                        json_analys_IM(result);
                        break;
                    case "10101":
                        /*解决掉线问题*/
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity((new Intent(act, LoginActivity.class)));
                        break;
                    default:
                        Util.showToast(act, Utils_Json.getCode_msg(result));
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * IM 获取群成员  接口连接
     */
    private void GetTeamUserList() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Fetches the team's role data; the reply's data object is read as a map keyed by accid,
        // with the role id as the value.
        Call<ResponseBody> call = apiService.postV3Tj_Im_GetTeamUserRole("User.Im.GetTeamUserRole", teamid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                switch (code) {
                    case "200":
                        // The list is rebuilt from the passed-in members, not from the reply, so
                        // every removal row lines up with deleuserList at index minus one.
                        data = new ArrayList<>();
                        data.add(new selectWork(1));     // 第一个条目
                        try {
                            JSONObject dataObject = new JSONObject(result).getJSONObject("data");
                            // When the passed list is empty the adapter is not updated and keeps
                            // the empty list from initView, although data is already replaced by a
                            // header-only list.
                            if (!deleuserList.isEmpty()) {
                                Gson gson = new Gson();
                                for (int i = 0; i < deleuserList.size(); i++) {
                                    // Example: with data {"acc1":"3"} and a member whose accid is
                                    // acc1, the row's worker_type becomes "3".
                                    String roleid = Utils_Json.getStrVal(dataObject, deleuserList.get(i).getAccid());
                                    DeleteUserBean deleteUserBean = new DeleteUserBean();
                                    deleteUserBean.setNickname(deleuserList.get(i).getNickname());
                                    deleteUserBean.setPhone(deleuserList.get(i).getPhone());
                                    deleteUserBean.setWorker_type(roleid);
                                    deleteUserBean.setUid("");
                                    // The row carries the member as serialized JSON plus the
                                    // accid, and removal later reads back that accid.
                                    data.add(new selectWork(2, false, gson.toJson(deleteUserBean), deleuserList.get(i).getAccid()));
                                }
                                mAdapter.updataList(data, mSelectAll);
                            }
                        } catch (JSONException ignored) {
                        }
                        break;
                    case "10101":
                        /*解决掉线问题*/
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity((new Intent(act, LoginActivity.class)));
                        break;
                    default:
                        Util.showToast(act, Utils_Json.getCode_msg(result));
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * 项目详情的 用户列表
     * 用于显示与接口的连接
     */
    private void WorkerMyWorker() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Project mode list request; the literal "1" and "10000" are sent as they stand with
        // global_id.
        Call<ResponseBody> call = apiService.postV3Tj_Worker_MyWorker("V3Tj.Worker.MyWorker", "1", "10000", global_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                switch (code) {
                    case "200":
                        json_analysis(result);
                        break;
                    case "10101":
                        /*解决掉线问题*/
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity((new Intent(act, LoginActivity.class)));
                        break;
                    default:
                        Util.showToast(act, Utils_Json.getCode_msg(result));
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * 解析项目工人列表
     */
    private void json_analysis(String result) {
        // Replaces the shared list, so any earlier selection is dropped each time this reply is
        // parsed.
        data = new ArrayList<>();
        data.add(new selectWork(1));     // 第一个条目
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data_Object = jsonObject.getJSONObject("data");
            // Rows come from data.items here, while the IM parser reads data as a top-level array.
            JSONArray array = data_Object.getJSONArray("items");
            for (int j = 0; j < array.length(); j++) {
                JSONObject json = array.getJSONObject(j);
                String uid = Utils_Json.getStrVal(json, "uid");
                String eid = Utils_Json.getStrVal(json, "eid");
                // Each row keeps the raw item JSON for display plus uid and eid, which
                // GetProjectWorker later submits.
                data.add(new selectWork(2, false, json.toString(), uid, eid));
            }
        } catch (JSONException ignored) {
        }

        // Runs outside the try block, so on a parse error the adapter still gets whatever rows
        // were added before it.
        mAdapter.updataList(data, mSelectAll);
    }

    private void json_analys_IM(String result) {
        data = new ArrayList<>();
        data.add(new selectWork(1));     // 第一个条目
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The IM reply's data is an array, not an object holding items.
            JSONArray array = jsonObject.getJSONArray("data");
            for (int j = 0; j < array.length(); j++) {
                JSONObject json = array.getJSONObject(j);
                String uid = json.getString("uid");
                String eid = "";
                // eid is optional here: a missing key leaves it as "", while a missing uid throws
                // and ends the outer loop.
                try {
                    eid = json.getString("eid");
                } catch (JSONException ignored) {
                }
                data.add(new selectWork(2, false, json.toString(), uid, eid));
            }
        } catch (JSONException ignored) {

        }
        // Example: if the third item lacks uid, the header and the first two rows are still shown.
        mAdapter.updataList(data, mSelectAll);
    }

    @Override
    public void initViewOper() {
        mImageSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes imtype so the search screen knows the mode; it returns with request code
                // 1, handled in onActivityResult.
                Intent intent = new Intent(act, ProjectWorkSelectSearchActivity.class);
                intent.putExtra("imtype", imtype);
                startActivityForResult(intent, 1);
            }
        });

        mAdapter.setOnItemClickListener(new ProjectWorkSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item, boolean isCheck) {
                // The click payload is not used; the count is rebuilt from the shared list on
                // every click.
                refresh_button();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = mButton.getText().toString();
                // refresh_button writes exactly this text when nothing is selected, so this check
                // makes an empty selection a no-op before anything is logged or sent.
                if (text.equals("确定(0)")) {
                    return;
                }
                StatisticsBase.insertData("确定");
                // Same mode split as initData: global_id null means IM, then imtype picks add or
                // remove.
                if (global_id == null) {
                    if (imtype.equals("add")) {
                        // Each selected uid is prefixed with a comma and the first character is
                        // then cut; for example, selected uids 7 and 9 give ",7,9" and then "7,9".
                        // The header row is never selected, so it adds nothing.
                        String joinedUids = "";
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).isSelected()) {
                                joinedUids += "," + data.get(i).getUid();
                            }
                        }
                        CreateTeamUser(joinedUids.substring(1));
                    } else {
                        // Removal goes through a confirmation dialog, and the listener below acts
                        // only on the "确定" button label.
                        Util.show_button_Dialog(act, "确定要移出群成员？", "确定", "取消", "");
                        Util.setOnButtonClickListener(new Util.setOnButtonClickListenerinterface() {
                            @Override
                            public void onClick(String button) {
                                if (button.equals("确定")) {
                                    String uidlist = "";
                                    String niknames = "";
                                    // Uses getAccid, not getUid, because removal rows were built
                                    // with the accid, and each row's nickname comes from
                                    // deleuserList at the row index minus one to skip the header.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).isSelected()) {
                                            uidlist += "," + data.get(i).getAccid();
                                            if (deleuserList.get(i - 1) != null) {
                                                niknames += "," + deleuserList.get(i - 1).getNickname();
                                            }
                                        }
                                    }
                                    // Both strings have their leading comma cut the same way as
                                    // joinedUids.
                                    DeleteTeamUser(uidlist.substring(1), niknames.substring(1));
                                }
                            }
                        });
                    }
                } else {
                    // Project mode first fetches the project's current workers so new ones can be
                    // ordered after them.
                    GetProjectWorker();
                }
            }
        });
    }

    /**
     * 项目详情 接口连接
     * 用于显示与接口的连接
     */
    private void GetProjectWorker() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3Tj_Worker_GetProjectWorker("V3Tj.Worker.GetProjectWorker", global_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                switch (code) {
                    case "200":
                        // 拿到数据， 添加到项目工人中
                        int num = 0;   // 原有的工人数目
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray array = jsonObject.getJSONArray("data");
                            num = array.length();
                        } catch (JSONException ignored) {
                        }
                        ArrayList<post_data> list = new ArrayList<>();
                        // Only type-2 rows count, so the header is skipped; for example, with 3
                        // existing workers and two selected rows, the submitted orders are 3 and
                        // 4.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getType() == 2 && data.get(i).isSelected()) {
                                list.add(new post_data(data.get(i).getEid(), data.get(i).getUid(), num));
                                num++;
                            }
                        }
                        Gson gson = new Gson();
                        // The list is sent as a JSON array whose fields are eid, uid and order,
                        // taken from post_data.
                        WorkerToProject(gson.toJson(list));
                        break;
                    case "10101":
                        /*解决掉线问题*/
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity((new Intent(act, LoginActivity.class)));
                        break;
                    default:
                        Util.showToast(act, Utils_Json.getCode_msg(result));
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });

    }

    /**
     * 项目详情 接口连接
     * 用于显示与接口的连接
     */
    private void WorkerToProject(String list) {
        Map<String, String> map = new HashMap<>();
        // The JSON array travels under the "update" key alongside global_id.
        map.put("update", list);
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3Tj_Worker_WorkerToProject("V3Tj.Worker.WorkerToProject", global_id, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                switch (code) {
                    case "200":
                        // Result code 1 tells the caller that project workers changed; the IM
                        // branches use RESULT_OK with an imtype extra instead.
                        setResult(1);
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                        finish();
                        break;
                    case "10101":
                        /*解决掉线问题*/
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity((new Intent(act, LoginActivity.class)));
                        break;
                    default:
                        Util.showToast(act, Utils_Json.getCode_msg(result));
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * IM群添加成员
     * 用于显示与接口的连接
     */
    private void CreateTeamUser(String uids) {
        HashMap<String, String> map = new HashMap<>();
        // tid is the team id from the intent, and uids is the comma-joined list built in the
        // confirm handler.
        map.put("tid", teamid);
        map.put("uids", uids);
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3Tj_Im_CreateTeamUser("User.Im.CreateTeamUser", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                switch (code) {
                    case "200":
                        Intent intent = new Intent();
                        // The "add" marker lets the caller tell this result apart from a removal,
                        // since both use RESULT_OK.
                        intent.putExtra("imtype", "add");
                        setResult(RESULT_OK, intent);
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                        finish();
                        break;
                    case "10101":
                        /*解决掉线问题*/
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity((new Intent(act, LoginActivity.class)));
                        break;
                    default:
                        Util.showToast(act, Utils_Json.getCode_msg(result));
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * IM群移除成员
     * 用于显示与接口的连接
     */
    private void DeleteTeamUser(String uids, String niknames) {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3Tj_Im_DeleteTeamUser("User.Im.DeleteTeamUser", teamid, uids);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                switch (code) {
                    case "200":
                        Intent intent = new Intent();
                        // Returns the removed members' nicknames as one comma-joined string for
                        // the caller.
                        intent.putExtra("imtype", "delete");
                        intent.putExtra("nicknames", niknames);
                        setResult(RESULT_OK, intent);
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "操作成功");
                        finish();
                        break;
                    case "10101":
                        /*解决掉线问题*/
                        Utils_Sp.DeleteAll(act);
                        ActivityCollectorTJ.finishAll(act);
                        startActivity((new Intent(act, LoginActivity.class)));
                        break;
                    default:
                        Util.showToast(act, Utils_Json.getCode_msg(result));
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * 刷新按钮字体
     */
    private void refresh_button() {
        // Counts only selected type-2 rows, so the header row never changes the number; two
        // selected workers give "确定(2)".
        int num = 0;
        for (int i = 0; i < data.size(); i++) {
            // 只统计工人条目
            if (data.get(i).getType() == 2) {
                if (data.get(i).isSelected()) {
                    num++;
                }
            }
        }
        // The background changes with the count: one drawable when nothing is selected and another
        // when at least one row is.
        if (num == 0) {
            mButton.setBackgroundResource(R.drawable.button_transparent_blue);
        } else {
            mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
        }
        mButton.setText("确定(" + num + ")");
    }

    /**
     * 搜索页面关闭后的 返回值
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the search screen. Result 1 redisplays the shared static list, so
        // changes made to it there show up here, and then recounts the button. Result 2 starts the
        // project submit directly.
        if (requestCode == 1) {
            if (resultCode == 1) {
                mAdapter.updataList(ProjectWorkSelectActivity.data, mSelectAll);
                refresh_button();
            }else
                if (resultCode ==2){
                    GetProjectWorker();
                }
        }
    }

    /**
     * Holds one entry of the submit payload; Gson turns its fields into the eid, uid and order
     * keys sent by WorkerToProject.
     */
    class post_data {
        String eid;
        String uid;
        int order;

        public post_data(String eid, String uid, int order) {
            this.eid = eid;
            this.uid = uid;
            this.order = order;
        }
    }
}
