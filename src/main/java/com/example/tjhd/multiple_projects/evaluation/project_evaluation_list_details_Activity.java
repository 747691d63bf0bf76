/*
 * Shows one partner's evaluation for a project: the name with a level badge, the average and three
 * part scores, the list of individual evaluations, and a button to add one's own. initData reads
 * the extras passed by the list screen, sets the title and calls postEvaluateDetail, which also
 * runs on pull-to-refresh and after a successful add. parsing fills the views and decides whether
 * the button may show. For most work types it then asks the server through postCheckWgFinish, and
 * that reply sets the button's visibility later. The add screen receives the name parsed from the
 * last response.
 */
package com.example.tjhd.multiple_projects.evaluation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devnn.floatraingbar.library.FloatRatingBar;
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
import com.example.tjhd.multiple_projects.evaluation.adapter.project_evaluation_list_details_adapter;
import com.example.tjhd.project_details.construction_process.progress.adapter.progress_list_acceptance_adapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评价详情
 */
public class project_evaluation_list_details_Activity extends BaseActivity implements BaseInterface, OnRefreshListener {
    private SmartRefreshLayout mSmartRefresh;

    private TextView mTvTitle;
    private TextView mNameTv, mTypeTv, mContentTv, mScoreNumberTv;
    private FloatRatingBar mScoreFloat;
    private RelativeLayout mRelative;
    private RecyclerView mRecycler;
    private Button mButton;

    /**
     * Filled with every entry of the evaluate array on each successful load.
     */
    private project_evaluation_list_details_adapter mAdapter;

    private String type;    //从上个页面传递过来的类型
    private String global_id;   //从上个页面传递过来的id
    private String partner_eid; //从上个页面传递过来的 partner_eid
    /**
     * Only the value "RW" allows the evaluate button; any other value hides it.
     */
    private String auth = "";   //项目权限

    /**
     * Registered in onCreate and launched only from the button click.
     */
    private ActivityResultLauncher<Intent> registerResult;
    /**
     * Empty until the first successful load; parsing fills it and the button click passes it to
     * the add screen.
     */
    private String name = "";   //名字，评价内容用到这个
    /**
     * The value "6" shows the button directly, without the postCheckWgFinish request.
     */
    private String mall_group = "";    //当前评价的工种


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_evaluation_list_details);
        initView();
        initData();
        initViewOper();
        initResult();
    }

    private void initResult() {
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only a RESULT_OK return reloads, which also recomputes is_self, so the button
                // hides once one's own evaluation is present.
                if (result.getResultCode() == RESULT_OK) {
                    postEvaluateDetail();
                }
            }
        });
    }

    @Override
    public void initView() {
        ImageView mFinishImage = findViewById(R.id.activity_project_evaluation_list_details_finish);
        finishAct(mFinishImage);
        mRelative = findViewById(R.id.activity_project_evaluation_list_details_relative);
        mTvTitle = findViewById(R.id.activity_project_evaluation_list_details_title);
        mSmartRefresh = findViewById(R.id.activity_project_evaluation_list_details_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);

        mNameTv = findViewById(R.id.activity_project_evaluation_list_details_name);
        mScoreFloat = findViewById(R.id.activity_project_evaluation_list_details_score_float);
        mScoreNumberTv = findViewById(R.id.activity_project_evaluation_list_details_score_number);
        mContentTv = findViewById(R.id.activity_project_evaluation_list_details_content);
        mTypeTv = findViewById(R.id.activity_project_evaluation_list_details_type);

        mRecycler = findViewById(R.id.activity_project_evaluation_list_details_recycler);
        mButton = findViewById(R.id.activity_project_evaluation_list_details_button);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new project_evaluation_list_details_adapter(act);
        // The adapter stays empty until the first response.
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        type = intent.getStringExtra("type");
        global_id = intent.getStringExtra("global_id");
        partner_eid = intent.getStringExtra("partner_eid");
        auth = intent.getStringExtra("auth");
        mall_group = intent.getStringExtra("mall_group");

        // Any type other than the construction-party label gets the supplier title.
        if (type.equals("施工方")) {
            mTvTitle.setText("查看施工方评价");
        } else {
            mTvTitle.setText("查看供应商评价");
        }

        postEvaluateDetail();
    }

    private void postEvaluateDetail() {
        Util.showdialog(act, "");
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        // Argument order here is partner_eid first, then global_id.
        Call<ResponseBody> call = api.postV3En_Evaluate_Detail("V3En.Evaluate.Detail", partner_eid, global_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String jsonCode = Utils_Json.getCode_result(json);
                // Ended before the code check, so the pull animation and the dialog stop on every
                // reply.
                finishRefresh();
                Util.dialog_dismiss();
                if (jsonCode.equals("200")) {
                    parsing(json);
                } else if (jsonCode.equals("10101")) {
                    // Clears saved preferences and all open activities before opening login, so
                    // back cannot return here.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure nothing is redrawn and no message is shown.
                finishRefresh();
                Util.dialog_dismiss();
            }
        });
    }

    private void parsing(String json) {
        // The details block is made visible only after a 200 reply.
        mRelative.setVisibility(View.VISIBLE);
        JSONObject jsonObject = null;
        try {
            // If the body has no data object, the exception is swallowed and jsonObject stays null
            // for the reads below.
            jsonObject = new JSONObject(json).getJSONObject("data");
        } catch (JSONException ignored) {
        }


        name = Utils_Json.getStrVal(jsonObject, "name");
        String point_level = Utils_Json.getStrVal(jsonObject, "point_level");
        String group_name = Utils_Json.getStrVal(jsonObject, "group_name");

        String avg_score = Utils_Json.getStrVal(jsonObject,"avg_score");
        String rw_score = Utils_Json.getStrVal(jsonObject,"rw_score");
        String zl_score = Utils_Json.getStrVal(jsonObject,"zl_score");
        String fw_score = Utils_Json.getStrVal(jsonObject,"fw_score");

        mTypeTv.setText(group_name);

        setNameText(mNameTv, name, point_level);
        // avg_score drives both the star bar and the numeric text beside it.
        mScoreFloat.setRate(Float.parseFloat(avg_score));
        mScoreNumberTv.setText(Util.keepDecimal_one(avg_score) + "分");
        // Builds one line such as "进度: a    质量: b    服务: c", with each score passed through
        // keepDecimal_one and the parts separated by four spaces.
        String score_number_content = "进度: " + Util.keepDecimal_one(rw_score) + "    质量: " + Util.keepDecimal_one(zl_score) + "    服务: " + Util.keepDecimal_one(fw_score);
        mContentTv.setText(score_number_content);

        ArrayList<JSONObject> mDatas = new ArrayList<>();
        JSONArray jsonArray = Utils_Json.getJSONArrayVal(jsonObject,"evaluate");
        // Becomes true if any entry has is_self "1"; every entry is still added to the list
        // whatever its flag.
        boolean is_self = false;
        //判断自己 有没有评价过这个施工方
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object=jsonArray.getJSONObject(i);
                if(Utils_Json.getStrVal(object,"is_self").equals("1")){
                    is_self = true;
                }
                mDatas.add(jsonArray.getJSONObject(i));
            } catch (JSONException ignored) {
            }
        }
        mAdapter.upDataList(mDatas);

        // There are three outcomes. If one has already evaluated, or auth is not "RW", the button
        // is hidden. If mall_group is "6", the button shows at once. Any other mall_group leaves
        // visibility to the asynchronous postCheckWgFinish reply.
        if (!is_self && auth.equals("RW")) {
            //可以评价当前项目 并且 自己没有评价过 这个施工方，才可以评价
            if(mall_group.equals("6")){
                mButton.setVisibility(View.VISIBLE);
            }else{
                postCheckWgFinish();
            }
        } else {
            mButton.setVisibility(View.GONE);
        }
    }

    /**
     * 判断当前工种，可不可以评价
     */
    private void postCheckWgFinish(){
        ApiService api = ApiManager.getInstance().create(ApiService.class);
        // Sends the project id and the current work type under a different service method name
        // from the other two requests.
        Call<ResponseBody> call = api.postV3En_Evaluate_CheckWgFinish("V3Tj.CheckAcceptBills.CheckWgFinish",global_id,mall_group);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String jsonCode = Utils_Json.getCode_result(json);
                // Only code 200 shows the button; any other code hides it.
                if(jsonCode.equals("200")){
                    mButton.setVisibility(View.VISIBLE);
                }else{
                    mButton.setVisibility(View.GONE);
                }
            }

            // A failed request leaves the button as it was, so after a refresh a previously shown
            // button stays visible.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 给 TextView 设置带图标的文字
     */
    private void setNameText(TextView textView, String content, String point_level) {
        // Three spaces separate the name from the badge appended after it.
        content += "   ";
        textView.setText(content);

        Bitmap bitmap;
        // "1" and "2" each pick their own drawable; any other value, including an empty one, uses
        // the third.
        if (point_level.equals("1")) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.adapter_project_evaluation_list_tj);
        } else if (point_level.equals("2")) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.adapter_project_evaluation_list_yj);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.adapter_project_evaluation_list_jj);
        }

        // The badge bitmap is scaled to 45 by 20 dp before it is wrapped in a span centred on the
        // text line.
        progress_list_acceptance_adapter.CenteredImageSpan imageSpan = new progress_list_acceptance_adapter.CenteredImageSpan(act, progress_list_acceptance_adapter.imageScale(bitmap, Util.dip2px(act, 45f), Util.dip2px(act, 20f)));
        //用图标替换占位字符 "0"
        SpannableString spannableString = new SpannableString("0");
        // The span covers exactly the one placeholder character, so the visible text ends with the
        // image instead of "0".
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableString);

        // Lets the TextView pass touches to clickable spans, and sets the colour drawn behind a
        // pressed span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(R.color.main_bg_color));
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records a statistics event before the add screen opens.
                StatisticsBase.insertData("评价");
                Intent intent = new Intent(act, Add_project_evaluation_Activity.class);
                intent.putExtra("name", name);
                intent.putExtra("global_id", global_id);
                intent.putExtra("partner_eid", partner_eid);
                registerResult.launch(intent);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        postEvaluateDetail();
    }

    private void finishRefresh() {
        // Loads started from initData or after an add have no pull in progress, so finishing is
        // skipped unless the layout is refreshing.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
