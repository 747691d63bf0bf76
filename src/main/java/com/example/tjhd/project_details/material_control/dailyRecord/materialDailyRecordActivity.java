/*
 * Shows one project's material-log dates as a five-column calendar grid with month headers, loaded
 * from the "Task.Material.GetDiary" request. onCreate wires the views, then reads the intent
 * extras and starts the first load, then sets up the add button, pull-to-refresh and the result
 * launcher. Each successful response goes through parseGetDiary, which rebuilds the grid adapter.
 * It also refills DialogDataS and Dialog_start_data, which the add button's date dialog reads
 * later. Both a date tap and a date picked in the dialog open materialDailyStateActivity, but only
 * the dialog path uses registerResult, so only returning from it reloads the diary.
 */
package com.example.tjhd.project_details.material_control.dailyRecord;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.application.MyApplication;
import com.example.auth.GetMenuAuth;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.progress_fill.model.GridItem;
import com.example.tjhd.progress_fill.model.title_bean;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.add_date_Dialog;
import com.example.tjhd.project_details.material_control.dailyRecord.adapter.materialDailyRecordAdapter;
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

public class materialDailyRecordActivity extends BaseActivity implements BaseInterface {
    private TextView mPrjNameTv;
    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView mRecycler;
    private materialDailyRecordAdapter mAdapter;
    private TextView mTvTitle;
    private LinearLayout mButtonLinear;
    private Button mButton;

    /**
     * Defaults are replaced in initData by getStringExtra, so any of these can become null when
     * the launching intent lacks that extra.
     */
    private String global_id="",address="",duty="",project_name="",auth="";
    /**
     * Rebuilt on every parse: one date_bean per diary entry whose "report" flag could be read,
     * plus the date of the first entry; both feed the add-date dialog.
     */
    private ArrayList<date_bean> DialogDataS=new ArrayList<>();
    private String Dialog_start_data="";
    private ActivityResultLauncher<Intent> registerResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_daily_record);
        initView();
        initData();
        initViewOper();
        initSwipeRefreshLayout();
        // Registration happens here in onCreate, before the activity starts, as the Activity
        // Result API requires.
        initRegister();
    }

    private void initRegister() {
        // Any result, including a cancelled one, triggers a fresh diary load.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> GetDiary());
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_material_daily_record_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPrjNameTv=findViewById(R.id.activity_material_daily_record_prjName);
        swipeRefreshView=findViewById(R.id.activity_material_daily_record_SwipeRefreshLayout);
        mRecycler=findViewById(R.id.activity_material_daily_record_recyclerView);
        mTvTitle=findViewById(R.id.activity_material_daily_record_title);
        mButtonLinear=findViewById(R.id.activity_material_daily_record_button_linear);
        mButton=findViewById(R.id.activity_material_daily_record_button);
        mRecycler.setLayoutManager(new GridLayoutManager(act,5));
    }

    private void initSwipeRefreshLayout() {
        //设置小圆圈的背景颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置小圆圈的颜色
        swipeRefreshView.setColorSchemeResources(R.color.c409dfe);
        //设置下拉监听
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1200 ms delay it queues the reload and hides the spinner at once;
                // GetDiary is asynchronous, so the spinner is gone before the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetDiary();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        global_id= intent.getStringExtra("global_id");
        project_name = intent.getStringExtra("project_name");
        address = intent.getStringExtra("address");
        duty = intent.getStringExtra("duty");
        auth=intent.getStringExtra("auth");
        mPrjNameTv.setText(project_name);

        String titleName=intent.getStringExtra("titleName");
        // Falls back to a fixed title when the caller passed no "titleName".
        mTvTitle.setText(titleName==null?"材料日志":titleName);
        //权限
        GetMenuAuth getMenuAuth=MyApplication.mGetMenu.get("tbclrz");
        // The add-button row shows only when the "tbclrz" menu entry exists with auth "RW"; a
        // missing entry or any other value hides it.
        if(getMenuAuth!=null&&getMenuAuth.getAuth().equals("RW")){
            mButtonLinear.setVisibility(View.VISIBLE);
        }else{
            mButtonLinear.setVisibility(View.GONE);
        }
        //取数据
        GetDiary();
    }

    private void GetDiary() {
        ApiService apiService =ApiManager.getInstance().create(ApiService.class);
        // The project is identified by global_id alone; the response is handled on the callback
        // thread Retrofit uses for enqueue.
        Call<ResponseBody> call = apiService.postTask_Material_GetDiary("Task.Material.GetDiary",global_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json= responseCode.getBodyString(response);
                String code= Utils_Json.getCode_result(json);
                // "200" rebuilds the grid; "10101" clears stored preferences, closes every tracked
                // activity and opens the login screen; any other code shows the server message.
                // Network failure does nothing, so the grid keeps its previous contents.
                if(code.equals("200")){
                    parseGetDiary(json);
                }else if(code.equals("10101")){
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                }else{
                    Util.showToast(act,Utils_Json.getCode_msg(json));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void parseGetDiary(String json) {
        // Reset first so the dialog data reflects only the latest response and not accumulated
        // earlier loads.
        Dialog_start_data="";
        DialogDataS.clear();
        List<GridItem> arrayList=new ArrayList<>();
        ArrayList<title_bean> arrTitle=new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in the same yyyy-MM-dd form used to compare against each entry's date
        // below.
        String today=sdf.format(System.currentTimeMillis());
        JSONArray jsonArr=null;
        try {
            JSONObject jsonObjectt=new JSONObject(json);
            // A response without "data" or "diary" falls through to an empty array, giving an
            // empty grid and empty dialog data.
            jsonArr=jsonObjectt.getJSONObject("data").getJSONArray("diary");
        } catch (JSONException e) {
        }
        if(jsonArr==null){
            jsonArr=new JSONArray();
        }
        String currentMonth = "";
        int title_size=0;
        for (int i = 0; i < jsonArr.length(); i++) {
            try {
                JSONObject object=jsonArr.getJSONObject(i);
                String date = object.getString("date");
                // Inner try: an entry without a readable "report" still appears in the grid but is
                // left out of DialogDataS. Dialog_start_data is set before the flag is read, so it
                // can hold such an entry's date.
                try {
                    if(Dialog_start_data.equals("")){
                        Dialog_start_data=date;
                    }
                    boolean report=object.getBoolean("report");
                    DialogDataS.add(new date_bean(date, "", report, true));
                } catch (JSONException e) {
                }
                // A missing "date" or "status" makes the outer catch skip the whole entry, so no
                // grid cell or header is added for it.
                String status = object.getString("status");
                // The GridItem's fifth argument is true only when this helper returns 2 for today
                // versus the entry date.
                int sign=Util.getTimeCompareSize(today,date);
                //将item转化为GridItem对象，并添加到列表中
                arrayList.add(new GridItem(Util.DAY_OF_MONTH(date),status, Util.getWeek(date, "周"), date,sign==2, ""));

                // A header is added whenever an entry's year-month differs from the previous
                // entry's, so a month that reappears after another month gets a second header.
                if (!currentMonth.equals(Util.YEAR_MONTH(date))) {
                    currentMonth = Util.YEAR_MONTH(date);
                    if(i==0){
                        arrTitle.add(new title_bean(0, currentMonth));
                    }else{
                        // Header position equals the item count including the current item, plus
                        // the headers added after the first one. Example: three January items,
                        // then February at i=3 gives 4+0=4. Two February items, then March at i=5
                        // gives 6+1=7.
                        arrTitle.add(new title_bean(arrayList.size()+title_size, currentMonth));
                        title_size++;
                    }
                }
            } catch (JSONException e) {
            }
        }
        // A new adapter is built on each parse, and the headers are added before it is attached to
        // the RecyclerView.
        mAdapter=new materialDailyRecordAdapter(act,arrayList);
        for (int i = 0; i < arrTitle.size(); i++) {
            title_bean bean=arrTitle.get(i);
            mAdapter.addTitle(bean.getPosition(),bean.getTitle());
        }
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemDateClickListener(new materialDailyRecordAdapter.OnItemDateClickListener() {
            @Override
            public void onItemDateClick(int position, String date) {
                Intent intent=new Intent(act,materialDailyStateActivity.class);
                intent.putExtra("global_id",global_id);
                intent.putExtra("date",date);
                intent.putExtra("project_name", project_name);
                intent.putExtra("address", address);
                intent.putExtra("duty", duty);
                intent.putExtra("auth", auth);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the dates from the last successful parse; before the first response arrives
                // both are empty.
                add_date_Dialog dialog = new add_date_Dialog(act,DialogDataS,Dialog_start_data);

                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.show();
                // The full-screen size is applied after show().
                setAttributes(dialog);
                Util.dialog_dismiss();
                dialog.setOnMyClickListener(new add_date_Dialog.OnMyClickListener() {
                    @Override
                    public void onMyClick(String type, String GLOBAL_ID) {
                        Intent intent=new Intent(act,materialDailyStateActivity.class);
                        intent.putExtra("global_id",global_id);
                        intent.putExtra("date",type);
                        intent.putExtra("project_name", project_name);
                        intent.putExtra("address", address);
                        intent.putExtra("duty", duty);
                        intent.putExtra("auth", "RW");
                        registerResult.launch(intent);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

            }
        });
    }

    //对话框铺满屏幕
    private void setAttributes(add_date_Dialog dialog) {
        // Width comes from the default display's pixel width and height matches the parent, so the
        // dialog covers the whole screen.
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = act.getWindowManager().getDefaultDisplay().getWidth(); //设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //设置高度
        w.setAttributes(lp);
    }
}
