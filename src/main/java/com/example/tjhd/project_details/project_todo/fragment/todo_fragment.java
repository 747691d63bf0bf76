package com.example.tjhd.project_details.project_todo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.project_todo.adapter.todo_fragment_Adapter;
import com.example.tjhd.project_details.project_todo.tool.list_refresh;
import com.example.tjhd.project_details.project_todo.tool.todo;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * To-do tab of project_todo_Activity: today's to-do items of the project (V3En.ToDoList.GetTodoList)
 * grouped under title rows, in the order the project details page uses. Reloads on list_refresh.
 */
public class todo_fragment extends Fragment {

    /** Group key in the answer, title row text, row type of todo_fragment_Adapter, row tag. */
    private static final String[][] GROUPS = {
            {"payment", "请款", "8", ""},
            {"diary", "施工日志", "6", ""},
            {"diary_comment", "施工日志", "7", "施工日志"},
            {"material", "材料跟踪", "2", ""},
            {"problem", "问题提报", "3", ""},
            {"rectify", "销项整改", "3", ""},
            {"qualityInspect", "过程验收", "9", "过程验收"},
            {"completed", "竣工验收", "11", "竣工验收"},
            {"settlementJgjs", "竣工结算", "12", "竣工结算"},
            {"settlementLwjs", "劳务结算", "12", "劳务结算"},
            {"change", "变更(洽商)", "4", ""},
    };

    private RecyclerView mRecycler;
    private TextView mNoData;
    private todo_fragment_Adapter mAdapter;
    /**
     * Read from the hosting activity's intent extras; each one is null if its extra is missing.
     */
    private String project_id, enterprise_eid, enterprise_id;

    /** "true" for the tomorrow's plan tab. */
    protected String isTomorrow() {
        return "false";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_todo, container, false);
        mRecycler = v.findViewById(R.id.fragment_todo_recycler);
        mNoData = v.findViewById(R.id.fragment_todo_noData);
        Intent intent = getActivity().getIntent();
        project_id = intent.getStringExtra("project_id");
        enterprise_eid = intent.getStringExtra("enterprise_eid");
        enterprise_id = intent.getStringExtra("enterprise_id");
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new todo_fragment_Adapter(getActivity());
        // Passes null rows first so the adapter holds the ids before the first answer arrives.
        mAdapter.updataList(null, project_id, enterprise_eid, enterprise_id);
        mRecycler.setAdapter(mAdapter);
        // Registers before the first request; this is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        getTodoList();
        return v;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(list_refresh event) {
        getTodoList();
    }

    private void getTodoList() {
        // The device's date in yyyy-MM-dd form; the tomorrow tab sends the same date and differs
        // only in isTomorrow().
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ToDoList_GetTodoList("V3En.ToDoList.GetTodoList", project_id, date, isTomorrow())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // An answer that arrives after the fragment has left its activity is
                        // dropped.
                        if (getActivity() == null) return;
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        if (code.equals("200")) {
                            show(body);
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(getActivity());
                            ActivityCollectorTJ.finishAll(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            Util.showToast(getActivity(), Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /** Builds the rows: a title row before each non-empty group; payments only when aboutMe is "true". */
    private void show(String body) {
        // If the body has no "data" object, data stays null and is passed to Utils_Json as it is.
        JSONObject data = null;
        try {
            data = new JSONObject(body).getJSONObject("data");
        } catch (Exception ignored) {
        }
        ArrayList<todo> rows = new ArrayList<>();
        // Tracks the last title added, so a title row is written only when the title text changes.
        // diary and diary_comment both use "施工日志"; for example, two diary items and one comment
        // give one title followed by three rows.
        String lastTitle = "";
        for (String[] g : GROUPS) {
            JSONArray array = Utils_Json.getJSONArrayVal(data, g[0]);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Payment items without aboutMe "true" are skipped before the title test, so a
                // group whose items are all skipped adds no title row.
                if (item == null || (g[0].equals("payment") && !Utils_Json.getStrVal(item, "aboutMe").equals("true"))) {
                    continue;
                }
                if (!lastTitle.equals(g[1])) {
                    rows.add(new todo(0, g[1]));
                    lastTitle = g[1];
                }
                // The row type is the third GROUPS column and the tag is the fourth; the item is
                // kept as JSON text for the adapter.
                rows.add(new todo(Integer.parseInt(g[2]), item.toString(), g[3]));
            }
        }
        // The no-data view shows only when no group produced a row.
        mNoData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.updataList(rows, project_id, enterprise_eid, enterprise_id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
