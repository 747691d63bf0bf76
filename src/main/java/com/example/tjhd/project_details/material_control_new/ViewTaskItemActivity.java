/*
 * Shows a searchable list of one project's Gantt task items and lets the user pick one, handing it
 * back to the calling screen. onCreate builds the views, reads global_project_id from the
 * launching Intent, fetches the list, then wires the listeners. Every edit of the search box
 * fetches the list again with the current text. The choice lives in selectId and selectJson; the
 * item click toggles them, and selectId is passed to the adapter on every refresh so the check
 * mark survives a new search. The confirm button returns the chosen task as the "selectJson"
 * string extra with RESULT_OK.
 */
package com.example.tjhd.project_details.material_control_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.example.tjhd.project_details.material_control_new.adapter.AddSelectMaterialAdapter;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewTaskItemActivity extends BaseActivity implements BaseInterface
{
    private RecyclerView mRecycler;
    private LinearLayout mNoDataLinear;
    private Button mButton;

    private BaseEditText mSearchEdit;

    /**
     * Current search text; it is sent as the "search" parameter only when it is non-empty.
     */
    private String search = "";
    /**
     * Id of the chosen task, or empty when nothing is chosen; the adapter compares it with each
     * row's "id" to decide which row gets the check mark.
     */
    private String selectId = "";
    private String global_project_id = "";

    /**
     * One list reused for the whole screen: each successful response clears and refills it, and it
     * is handed to the adapter by reference.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    private AddSelectMaterialAdapter mAdapter;
    /**
     * Set and cleared together with selectId, so it is non-null exactly when selectId is
     * non-empty.
     */
    private JSONObject selectJson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_view_task_item);

        // Order matters: initView creates mAdapter and initViewOper registers listeners on it, so
        // initView must run first.
        initView();
        initData();
        initViewOper();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initView()
    {
        finishAct((ImageView) findViewById(R.id.activity_view_task_item_finish));

        mSearchEdit = findViewById(R.id.activity_view_task_item_search);
        mRecycler = findViewById(R.id.activity_view_task_item_recycler);
        mNoDataLinear = findViewById(R.id.activity_view_task_item_noData_linear);
        mButton = findViewById(R.id.activity_view_task_item_button);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new AddSelectMaterialAdapter(act, "查看任务项");
        // Binds an empty list so the adapter reports zero rows until the first response arrives.
        mAdapter.updataList(null, selectId);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData()
    {
        // Must be read before the request below, which sends it as the project id.
        global_project_id = getIntent().getStringExtra("global_project_id");
        postTaskGanttTaskList();
    }

    private void postTaskGanttTaskList()
    {
        // The loading dialog is dismissed in both onResponse and onFailure.
        Util.showdialog(act, "");

        HashMap<String, String> stringMap = new HashMap<>();
        // An empty search leaves the parameter out entirely, so the server gets an unfiltered
        // request.
        if (!search.isEmpty())
            stringMap.put("search", search);

        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> repos = service.postV3En_TaskGantt_TaskList("V3En.TaskGantt.TaskList", global_project_id, stringMap);
        repos.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                String string = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(string);
                Util.dialog_dismiss();

                // Code "200" fills the list. Code "10101" wipes stored preferences, finishes every
                // activity and opens the login screen. Any other code shows the server's message
                // as a toast.
                if (code_result.equals("200"))
                {
                    analysisData(string);
                } else if (code_result.equals("10101"))
                {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else
                {
                    String code_msg = Utils_Json.getCode_msg(string);
                    ToastUtils.show(code_msg);
                }
            }

            private void analysisData(String string)
            {
                // The list is cleared before parsing, so a response that fails to parse leaves it
                // empty and the no-data panel is shown.
                mItems.clear();
                JSONObject jsonObject = null;
                try
                {
                    jsonObject = new JSONObject(string);
                    JSONArray jsonArray = Utils_Json.getJSONArrayVal(jsonObject, "data");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);
                        mItems.add(object);
                    }
                } catch (JSONException e)
                {

                }

                mNoDataLinear.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
                // Passing selectId keeps the earlier choice checked if that task is still in the
                // new results.
                mAdapter.updataList(mItems, selectId);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                Util.dialog_dismiss();
            }
        });
    }

    @Override
    public void initViewOper()
    {
        mAdapter.setOnItemClickListener((position, item, id) ->
        {
            // Tapping the already chosen row clears the choice and gives the button its light
            // background. Tapping any other row replaces the choice.
            if (selectId.equals(id))
            {
                selectJson = null;
                selectId = "";

                mButton.setBackgroundResource(R.drawable.but_bg_light_blue);
            } else
            {
                selectJson = item;
                selectId = id;
                mButton.setBackgroundResource(R.drawable.login_but_bg);
            }

            mAdapter.updataList(mItems, selectId);
        });

        mRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener()
        {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e)
            {
                // A finger-down anywhere in the list takes focus off the search box. Returning the
                // default result still lets the list scroll and rows receive clicks.
                if (e.getAction() == MotionEvent.ACTION_DOWN)
                    Util.clearFocus(mSearchEdit, act);

                return super.onInterceptTouchEvent(rv, e);
            }
        });

        mSearchEdit.setOnMyFocusChangeListenerr(() ->
        {

        });

        mSearchEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Each text change sends a new request carrying the full current text, so typing
                // "abc" sends three requests.
                search = editable.toString();
                postTaskGanttTaskList();
                StatisticsBase.insertDataNoDuration("搜索");
            }
        });

        mButton.setOnClickListener(view ->
        {
            StatisticsBase.insertData("确定");
            Util.clearFocus(mSearchEdit, act);
            // This guard also keeps selectJson.toString() below from running on null, since both
            // fields are set together.
            if (selectId.isEmpty())
            {
                ToastUtils.show("请选择任务项");
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("selectJson", selectJson.toString());

            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
