package com.example.tjhd.my_activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.application.MyApplication;
import com.example.base.BaseFragment;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.adapter.Data_two_Fragment_Adapter;
import com.example.tjhd.project_details.project_todo.tool.todo;
import com.example.tjhd.questions_submitted.Look_question_Activity;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.yzq.zxinglibrary.bean.code_my_event_callback;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initViewOper dereferences mAdapter, which only initView creates, so initView must run before
 * initViewOper.
 */
public class Data_two_Fragment extends BaseFragment implements BaseInterface {

    private View v;
    private RecyclerView mRecycler;
    private Data_two_Fragment_Adapter mAdapter;
    private SwipeRefreshLayout swipeRefreshView;
    private ArrayList<todo> mDatas;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy ties the subscription to the
        // fragment's whole life rather than to its view, so events arrive even while the view is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in v because initView looks up its children there; inflating with a
        // null parent means the container's layout params are not applied to the root.
        return v = getActivity().getLayoutInflater().inflate(R.layout.fragment_data_two, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(code_my_event_callback event) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }



    @Override
    public void initView() {
        mRecycler = (RecyclerView)v.findViewById(R.id.fragment_data_two_recyclerView);
        swipeRefreshView = v.findViewById(R.id.fragment_data_two_SwipeRefreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new Data_two_Fragment_Adapter(getActivity());
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }


    /**
     * On a pull, the reload waits 1200 ms on a Handler built on the thread that runs the listener,
     * then stops the spinner.
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initTodoList();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }


    @Override
    public void initData() {
        initUserInfo();
    }
    private void initUserInfo() {
        initTodoList();
    }

    private void initTodoList() {
    }

    /**
     * The loading dialog is dismissed first, so it closes even when parsing fails. A missing
     * "data" object leaves both groups empty and yields an empty list, while a missing single key
     * empties only that group. For example, two tasks and no problems give three items: one header
     * and two entries.
     */
    private void TodoList_json(String result) {
        Util.dialog_dismiss();
        mDatas = new ArrayList<>();
        JSONObject jsonObject = null;
        JSONArray task = null;
        JSONArray problem = null;
        try {
            jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.getJSONObject("data");

            try {
                task = data.getJSONArray("task");
            } catch (JSONException e) {
                task = new JSONArray();
            }
            try {
                problem = data.getJSONArray("problem");
            } catch (JSONException e) {
                problem = new JSONArray();
            }
        } catch (JSONException e) {
            task = new JSONArray();
            problem = new JSONArray();
        }
        // A group's header is added only when that group has at least one entry, so empty groups
        // leave no heading behind.
        if (task.length() != 0){
            todo mTodo = new todo(0, "施工日志");
            mDatas.add(mTodo);
        }
        for (int i = 0; i < task.length(); i++) {
            try {
                // Each entry keeps its element as JSON text plus its group label; the click
                // listener parses that text again and uses the label to choose its branch.
                todo mTodo = new todo(1, task.get(i).toString(), "施工日志");
                mDatas.add(mTodo);
            } catch (JSONException e) {

            }
        }
        if (problem.length() != 0){
            todo mTodo = new todo(0, "问题提报");
            mDatas.add(mTodo);
        }
        for (int i = 0; i < problem.length(); i++) {
            try {
                todo mTodo = new todo(1, problem.get(i).toString(), "问题提报");
                mDatas.add(mTodo);
            } catch (JSONException e) {

            }
        }
        mAdapter.updataList(mDatas);
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new Data_two_Fragment_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name, final String data) {
                // The keys are read in order, and a JSONException stops at the first missing one.
                // Later values stay empty strings, yet the activity is still started. For example,
                // a missing enterprise_id leaves id as "" because the task id is read after it.
                if (name.equals("问题提报")) {
                    String id = "";
                    String project_id = "";
                    String enterprise_eid = "";
                    String enterprise_id = "";
                    try {
                        JSONObject json_data = new JSONObject(data);
                        project_id = json_data.getString("project_id");
                        enterprise_eid = json_data.getString("enterprise_eid");
                        enterprise_id = json_data.getString("enterprise_id");
                        JSONObject task = json_data.getJSONObject("task");
                        id = task.getString("id");

                    } catch (JSONException e) {
                    }
                    Intent intent = new Intent(getActivity(), Look_question_Activity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("xm_id", project_id);
                    intent.putExtra("mEid", enterprise_eid);
                    intent.putExtra("enterprise_id", enterprise_id);
                    // The request code 999 must match the check in onActivityResult for the list
                    // to reload after the question screen.
                    getActivity().startActivityForResult(intent, 999);
                } else {
                    String date = "";
                    String enterprise_eid = "";
                    try {
                        JSONObject json_data = new JSONObject(data);
                        // If any read fails, date or enterprise_eid stays "", so the lookup key
                        // below shrinks accordingly.
                        date = json_data.getString("date");
                        enterprise_eid = json_data.getString("enterprise_eid");
                        json_data.getString("project_id");
                    } catch (JSONException e) {
                    }
                    // The stored value is found under "uid" plus enterprise_eid plus date; a
                    // non-null value means an upload for that enterprise and day is in progress,
                    // and only a toast is shown.
                    if (MyApplication.get("uid" + enterprise_eid + date, false) != null) {
                        ToastUi.getToastEmail().ToastShow_textview(getActivity(), null, "正在上传中，请稍后");
                    }
                }
            }
        });
    }

    //需要时先弹窗询问是否有提前施工项，再进入填报
    private void fast_task(final String KeyName, final String data, final String date, String is_show, final String project_id, final String enterprise_eid) {
        // Only the exact string "true" shows the dialog; any other value goes straight to
        // start_fill.
        if (is_show.equals("true")) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity(), 5)
                    .setTitle("")
                    .setMessage("今日是否有提前施工项？")
                    .setNegativeButton(" 是 ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setPositiveButton(" 否 ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // setCancelable(false) forces a button choice, and only this button
                            // continues to start_fill.
                            start_fill(KeyName, data, date, enterprise_eid, project_id);
                        }
                    })
                    .setCancelable(false)
                    .show();
            // getButton returns the buttons only after show() has created them, which is why the
            // colours are set here and not on the builder.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));
        } else {
            // start_fill takes eid before project_id, the reverse of fast_task's own parameter
            // order, so the arguments are swapped here on purpose.
            start_fill(KeyName, data, date, enterprise_eid, project_id);
        }


    }

    private void start_fill(String KeyName, String data, String date, String eid, String project_id) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999, the one used for the question screen, triggers a reload; other
        // results are ignored.
        if (requestCode == 999){
            initTodoList();
        }
    }
}
