/*
 * Shows a project's construction-log calendar as a five-column grid and gives users with fill
 * rights a button for filling a log. When the view is created, it reads project_id, project_name
 * and global_id from the host activity's intent, checks the "tbsgrz" menu permission, and requests
 * V3En.Construction.Calendar. A 200 reply is parsed into day items with month title rows placed
 * between them, and tapping a day opens the details activity for that date. The fill button
 * requests the same calendar again, parses it into date_bean entries and shows them in a
 * full-width add_date_Dialog. In both requests, code 10101 clears stored preferences, finishes the
 * collected activities and opens LoginActivity.
 */
package com.example.tjhd.project_details.construction_process.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.application.MyApplication;
import com.example.auth.GetMenuAuth;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseFragment;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.progress_fill.model.GridItem;
import com.example.tjhd.progress_fill.model.title_bean;
import com.example.tjhd.project_details.construction_process.adapter.construcion_of_the_log_Adapter;
import com.example.tjhd.project_details.construction_process.construction_log_details.Construction_of_the_log_details_Activity;
import com.example.tjhd.project_details.construction_process.jump.LogFillingJump;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.add_date_Dialog;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.wz.caldroid.date_bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//施工日志
public class Construction_of_the_log_fragment extends BaseFragment implements BaseInterface {
    private View rootView;
    private TextView mTvProjectName;
    private RecyclerView mRecyclerView;
    private LinearLayout mButtonLinear;
    private Button mButton;
    private SwipeRefreshLayout swipeRefreshView;   //实现下拉刷新的类

    private construcion_of_the_log_Adapter mAdapter;
    private LogFillingJump mLogFillingJump;

    private String project_id,global_id,project_name;

    /**
     * Result launcher handed to LogFillingJump; pages started through it reload the grid when they
     * return RESULT_OK.
     */
    private ActivityResultLauncher<Intent> registerResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册页面返回回调，返回成功后刷新日历
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK){
                init_Calendar();
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the activity's inflater and a null parent, so the returned view is not
        // attached and the container's layout params are not applied.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_construction_of_the_log, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData and initViewOper use the views it looks up, and
        // initData already starts the first calendar request.
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
    }

    @Override
    public void initView() {
        mTvProjectName = rootView.findViewById(R.id.fragment_construction_of_the_log_prjname);
        mRecyclerView = rootView.findViewById(R.id.fragment_construction_of_the_log_recyclerView);
        swipeRefreshView = rootView.findViewById(R.id.fragment_construction_of_the_log_SwipeRefreshLayout);
        mButtonLinear = rootView.findViewById(R.id.fragment_construction_of_the_log_button_linear);
        mButton = rootView.findViewById(R.id.fragment_construction_of_the_log_button);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
        mRecyclerView.setLayoutManager(manager);
    }

    //实现下拉刷新
    private void initSwipeRefreshLayout() {
        //设置刷新控件背景
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置刷新控件的颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //设置刷新监听
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //延迟执行：Runnable 要执行的任务，delayMillis 延迟时间
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //填充日历控件
                        init_Calendar();

                        //刷新事件结束，隐藏刷新进度条
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        // Extras come from the host activity's intent, not from fragment arguments, so a missing
        // extra becomes null and is used as it is.
        Intent intent = getActivity().getIntent();
        project_id = intent.getStringExtra("project_id");
        project_name = intent.getStringExtra("project_name");
        global_id = intent.getStringExtra("global_id");

        mTvProjectName.setText(project_name);

        // Stays "" when no global enterprise is set, and LogFillingJump then receives the empty
        // string.
        String level = "";
        if(MyApplication.mGlobalEnterprise != null){
            level = MyApplication.mGlobalEnterprise.getEnterprise_eid();
        }

        //权限判断 填写权限：RW
        GetMenuAuth bean = MyApplication.mGetMenu.get("tbsgrz");
        if(bean != null){
            if(bean.getAuth().equals("RW")){
                mLogFillingJump = new LogFillingJump(getActivity(),project_id,
                        level,global_id,registerResult);
                mButtonLinear.setVisibility(View.VISIBLE);
            }else {
                mButtonLinear.setVisibility(View.GONE);
            }
        }else {
            mButtonLinear.setVisibility(View.GONE);
        }

        //查询填报情况（日期情况）
        init_Calendar();

    }

    //查询填报情况（日期情况）
    private void init_Calendar() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_Construction_Calendar("V3En.Construction.Calendar",
                project_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can arrive after the fragment has detached; getActivity() is then null
                // and the reply is dropped.
                if (getActivity() == null) return;
                String responseData = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(responseData);
                if (code_result.equals("200")) {
                    json_Calendar(responseData);
                } else if (code_result.equals("10101")) {
                    // Code 10101 is handled as an ended login: all preferences are wiped and every
                    // collected activity is finished before login opens.
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(responseData));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {}
        });
    }

    /**
     * Builds one GridItem per entry and one title_bean each time the year-month changes. A title's
     * position counts the titles already inserted before it. For example, with 31 days in the
     * first month, the second title goes at arrlist.size() 32 + num 0 = 32, which is one title
     * plus 31 days. With 30 days in the next month, the third title goes at 62 + 1 = 63.
     */
    private void json_Calendar(String t) {
        List<GridItem> arrlist = new ArrayList<>();
        ArrayList<title_bean> title_list = new ArrayList<>();
        String date_n = "";
        int num = 0;
        String system_time = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());

        JSONArray json_data;
        // A missing or malformed "data" gives an empty list, and the grid is replaced by an empty
        // adapter.
        try {
            JSONObject json_all = new JSONObject(t);
            json_data = json_all.getJSONArray("data");
        } catch (JSONException e) {
            json_data = new JSONArray();
        }
        // An entry without "date" throws, and the catch at the bottom skips it, so it produces
        // neither a day item nor a title.
        for (int i = 0; i < json_data.length(); i++) {
            try {
                GridItem bean;
                JSONArray json_s;   //任务列表
                JSONObject personObj = json_data.getJSONObject(i);
                String date = personObj.getString("date");
                try {
                    // A missing "status" becomes an empty array, and the item receives the text
                    // "[]".
                    json_s = personObj.getJSONArray("status");
                } catch (JSONException e) {
                    json_s = new JSONArray();
                }

                boolean is_text_s = false;
                if (Util.getTimeCompareSize(system_time,date) == 2) {
                    is_text_s = true;
                }
                //GridItem 是一天的日、填报状态、星期和日期
                bean = new GridItem(Util.DAY_OF_MONTH(date), json_s.toString(),
                        Util.getWeek(date, "周"), date, is_text_s, "");
                arrlist.add(bean);

                // Titles rely on entries being sorted by date; returning to an earlier month would
                // add a second title for it.
                if (!date_n.equals(Util.YEAR_MONTH(date))) {
                    date_n = Util.YEAR_MONTH(date);
                    title_bean title;
                    if (i == 0) {
                        title = new title_bean(i, Util.YEAR_MONTH(date));
                    } else {
                        // arrlist.size() already includes the current day, and that extra one
                        // stands for the first title at position 0.
                        title = new title_bean(arrlist.size() + num, Util.YEAR_MONTH(date));
                        num += 1;
                    }
                    title_list.add(title);
                }

            } catch (JSONException e) {
            }
        }

        //创建适配器
        mAdapter = new construcion_of_the_log_Adapter(getActivity(), arrlist);
        //添加标题
        for (int i = 0; i < title_list.size(); i++) {
            title_bean title = title_list.get(i);
            // Titles are added in ascending order, which the position arithmetic above depends on.
            mAdapter.addTitle(title.getPosition(), title.getTitle());
        }
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
        //点击item后的点击事件
        mAdapter.setOnItemTypeClickListener(new construcion_of_the_log_Adapter.OnItemTypeClickListener() {
            @Override
            public void onItemTypeClick(int position, String date) {
                // Only the tapped day's date and project_id are passed to the details page.
                Intent intent = new Intent(getActivity(), Construction_of_the_log_details_Activity.class);
                intent.putExtra("date", date);
                intent.putExtra("project_id", project_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViewOper() {
        //填写日志
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click fetches fresh calendar data instead of reusing what the grid holds.
                Calendar();
            }
        });
    }

    //填写日志
    private void Calendar() {
        // Shows a loading dialog that every later path dismisses: the success path after showing
        // the calendar dialog, and each error, failure or detached path.
        Util.showdialog(getActivity(), "隐藏");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_Construction_Calendar("V3En.Construction.Calendar",
                project_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getActivity() == null) {
                    Util.dialog_dismiss();
                    return;
                }
                String responseData = responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(responseData);
                if (code_result.equals("200")) {
                    // Calls the String overload, which builds the fill dialog; the no-argument
                    // overload reloads the grid.
                    init_Calendar(responseData);
                } else if (code_result.equals("10101")) {
                    Util.dialog_dismiss();
                    Utils_Sp.DeleteAll(getActivity());
                    ActivityCollectorTJ.finishAll(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Util.dialog_dismiss();
                    Util.showToast(getActivity(), Utils_Json.getCode_msg(responseData));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Turns each calendar entry into a date_bean. s keeps the first parsed date and is passed to
     * the dialog, and stays "" if nothing parses.
     */
    private void init_Calendar(String t) {
        ArrayList<date_bean> arr_data = new ArrayList<>();
        String s = "";

        JSONArray json_data;
        try {
            JSONObject json_all = new JSONObject(t);
            json_data = json_all.getJSONArray("data");
        } catch (JSONException e) {
            json_data = new JSONArray();
        }
        for (int i = 0; i < json_data.length(); i++) {
            try {
                JSONObject personObj = json_data.getJSONObject(i);
                String date = personObj.getString("date");
                if (s.equals("")) {
                    s = date;
                }

                //任务列表
                JSONArray json_array;
                try {
                    json_array = personObj.getJSONArray("status");
                } catch (JSONException e) {
                    json_array = new JSONArray();
                }
                String status = "";
                boolean is_fill = false;

                // "停工" maps to "停" and "休假" to "休"; if both appear, the later one in the array
                // wins. "已填报" sets is_fill independently.
                for (int u = 0; u < json_array.length(); u++) {
                    String str = json_array.getString(u);
                    if (str.equals("停工")) {
                        status = "停";
                    }else if (str.equals("休假")) {
                        status = "休";
                    }else if (str.equals("已填报")) {
                        is_fill = true;
                    }
                }

                boolean is_allowed = false;
                try {
                    String str;
                    // getString turns a JSON boolean into its text, so both true and "true" count.
                    // A missing key leaves is_allowed false.
                    str = personObj.getString("is_allowed");
                    if (str.equals("true")) {
                        is_allowed = true;
                    }
                } catch (JSONException e) {
                }

                //date_bean 包含日期、工程状态、是否已填报、是否可填写
                date_bean a = new date_bean(date, status, is_fill, is_allowed);
                arr_data.add(a);

            } catch (JSONException e) {
            }
        }

        //自定义日历弹框
        add_date_Dialog dialog1 = new add_date_Dialog(getActivity(), arr_data, s);
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog1.show();
        // Resizes the window only after show(), making it full display width and match-parent
        // height.
        setAttributes(dialog1);

        // Success path: the loading dialog is closed only once the calendar dialog is on screen.
        Util.dialog_dismiss();

        dialog1.setOnMyClickListener(new add_date_Dialog.OnMyClickListener() {
            @Override
            public void onMyClick(String date, String status) {
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    private void setAttributes(add_date_Dialog dialog1) {
        Window dialogWindow = dialog1.getWindow();
        WindowManager.LayoutParams lp = dialog1.getWindow().getAttributes();
        lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();   // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }
}
