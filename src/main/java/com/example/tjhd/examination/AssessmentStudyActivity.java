/*
 * Shows the task's study text, fetched by content_id, and on the exam button fetches the question
 * form for form_id and exam_id, then forwards it to ExaminationActivity. Both requests read the
 * answer the same way: "200" uses the data, "10101" clears the stored user and opens the login
 * screen, and any other code shows the server's message. The intent's extras are read once into
 * fields so the second request and the exam intent can reuse them. The exam starts only from the
 * button, after the study text has been requested.
 */
package com.example.tjhd.examination;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 考核任务学习页: shows the study content ("content_id") of the task, then loads the exam's
 * question form ("form_id") and opens ExaminationActivity with it as the "exam" extra, passing the
 * task's type, exam_id, form_id, eid and myintegral on.
 */
public class AssessmentStudyActivity extends BaseActivity implements BaseInterface {
    private RelativeLayout rela_study_back;
    private TextView tx_study_title, tx_study_content;
    private Button but_study_exam;
    /**
     * All six are read from the launching intent and are null when an extra is missing. Only
     * myintegral is inspected here; the rest are passed on unchanged.
     */
    private String type, exam_id, form_id, content_id, eid, myintegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_study);
        // initView must run before initData, because initData hides the back control and its
        // request fills the title and content views.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        rela_study_back = findViewById(R.id.rela_study_back);
        tx_study_title = findViewById(R.id.tx_study_title);
        tx_study_content = findViewById(R.id.tx_study_content);
        but_study_exam = findViewById(R.id.but_study_exam);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        exam_id = intent.getStringExtra("exam_id");
        form_id = intent.getStringExtra("form_id");
        content_id = intent.getStringExtra("content_id");
        eid = intent.getStringExtra("eid");
        myintegral = intent.getStringExtra("myintegral");
        // Like the title page: the platform-rules task ("1") can't be left.
        rela_study_back.setVisibility("1".equals(myintegral) ? View.GONE : View.VISIBLE);
        getContent();
    }

    private void getContent() {
        ApiManager.getInstance().create(ApiService.class)
                .postApp_Content_GetContentDetail("App.Content.GetContentDetail", content_id, "1")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        if (code.equals("200")) {
                            try {
                                JSONObject data = new JSONObject(body).getJSONObject("data");
                                tx_study_title.setText(Utils_Json.getStrVal(data, "title"));
                                // The content arrives as HTML, so it is turned into styled text
                                // instead of being shown with its tags.
                                tx_study_content.setText(Html.fromHtml(Utils_Json.getStrVal(data, "content")));
                            } catch (JSONException e) {
                            }
                        } else if (code.equals("10101")) {
                            // Clears the stored user data and closes the tracked activities before
                            // the login screen is opened.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /** Loads the question form and starts the exam at its first question. */
    private void startExam() {
        // form_id selects the form, and exam_id goes out under the key obj_id.
        Map<String, String> map = new HashMap<>();
        map.put("form_id", form_id);
        map.put("obj_id", exam_id);
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_Submit("App.QuestionBank.GetForm", map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        if (code.equals("200")) {
                            JSONObject data;
                            try {
                                data = new JSONObject(body).getJSONObject("data");
                            } catch (JSONException e) {
                                // Data that can't be parsed becomes an empty object, so the items
                                // check below still runs on it instead of the callback throwing.
                                data = new JSONObject();
                            }
                            // ExaminationActivity indexes the items from the first one on.
                            if (Utils_Json.getJSONArrayVal(data, "items").length() == 0) {
                                Util.showToast(act, "暂无考题");
                                return;
                            }
                            Intent intent = new Intent(act, ExaminationActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("exam_id", exam_id);
                            intent.putExtra("form_id", form_id);
                            intent.putExtra("eid", eid);
                            // Index 0 opens the exam at its first question. The whole form is
                            // handed over as a JSON string in "exam".
                            intent.putExtra("select_posi", 0);
                            intent.putExtra("myintegral", myintegral);
                            intent.putExtra("exam", data.toString());
                            startActivity(intent);
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    @Override
    public void initViewOper() {
        // This control is the way out of the screen, since the back key is ignored. It is hidden
        // when myintegral is "1" (see initData).
        rela_study_back.setOnClickListener(v -> finish());
        but_study_exam.setOnClickListener(v -> startExam());
    }

    @Override
    public void onBackPressed() {
        // As on the title page, the back key does nothing.
    }
}
