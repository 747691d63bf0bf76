/*
 * Runs an exam screen that shows one question at a time, records the chosen options and submits
 * them to the server. The exam JSON from the launching intent is split into parallel per-question
 * lists (ids, type labels, question text, option JSON, chosen options, answered flags), all
 * indexed by select_posi. Option taps update the chosen options and the answered flag, and that
 * flag gates the next and submit buttons. Navigation redraws the screen through onIsNext. A
 * successful submit opens ExamResultActivity, and its returned data puts the screen into a review
 * of one question in which option taps are ignored.
 */
package com.example.tjhd.examination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.example.tjhd.examination.adapter.ExaminationAdapter;
import com.example.tjhd.examination.bean.ExaminationBean;
import com.example.tjhd.project_details.procurement.bean.commodity_activity_collector;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * BaseInterface supplies initView, initData and initViewOper; onCreate calls them in that order,
 * then registers the result launcher.
 */
public class ExaminationActivity extends BaseActivity implements BaseInterface {

    private RelativeLayout rela_exam_back;
    private TextView tx_exam_title;
    private TextView tx_exam_details;
    private RecyclerView recy_exam_select;
    private RelativeLayout rela_exam_next;
    private ExaminationAdapter mAdapter;

    /**
     * Sent to the server as obj_id on submit.
     */
    private String exam_id;
    private ArrayList<String> mData = new ArrayList<>();
    private LinearLayout lin_exam_next;
    private Button but_exam_next;
    /**
     * Expected to be "1", "2" or "3", each mapped to a type label in the submit request.
     */
    private String type;
    /**
     * Sent as form_id on submit.
     */
    private String form_id;
    /**
     * Sent as enterprise_eid on submit.
     */
    private String eid;
    private Button but_exam_previous;
    private Button but_exam_commit;
    /**
     * Index of the current question in every per-question list. It comes from the intent's
     * select_posi extra and then moves with next and previous.
     */
    private int select_posi ;
    /**
     * One list per question with one slot per option: a slot holds the option text when chosen and
     * "" when not. For example, ["","B",""] means only the second option is picked.
     */
    private ArrayList<List<String>> selctlist = new ArrayList<>();
    /**
     * Each question's options as a raw JSON array string, parsed again with Gson wherever the
     * option texts are needed.
     */
    private ArrayList<String> filterlist = new ArrayList<>();
    private ArrayList<String> itemidlist = new ArrayList<>();
    private ArrayList<String> titlelist = new ArrayList<>();
    private ArrayList<String> detaillist = new ArrayList<>();
    /**
     * Set to false for every question when the exam loads; the next and submit handlers do nothing
     * while the current entry is false.
     */
    private ArrayList<Boolean> nextlist = new ArrayList<>();//判断是否选择了，是否可以点击下一题
    /**
     * Option texts of the question currently on screen, as given to the adapter.
     */
    private List<String> assesssubjectList;
    /**
     * "1" lets the back button close at once, "2" asks first; it is also forwarded to
     * ExamResultActivity.
     */
    private String myintegral;
    /**
     * Raw body of the last successful submit response, forwarded to ExamResultActivity.
     */
    private String result;
    /**
     * Stays null until ExamResultActivity returns OK; once it is set, option taps are ignored.
     */
    private String examresult = null;
    /**
     * Starts as "1" and is replaced by the result activity's "check" extra; any other value makes
     * the back button reopen the result screen.
     */
    private String check = "1";
    private ActivityResultLauncher<Intent> resultLauncherCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because JsonDetail writes to the views and to the
        // adapter that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination);
        //保存所有的Activity
        commodity_activity_collector.addActivity(this);
        initView();
        initData();
        initViewOper();
        // The launcher is registered during onCreate, as AndroidX requires for
        // registerForActivityResult before the activity is started.
        initResult();

    }

    /**
     * Handles the return from ExamResultActivity by showing the question at the returned position,
     * together with the selection sent back for it.
     */
    private void initResult() {
        resultLauncherCheck = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        examresult = result.getData().getStringExtra("examresult");
                        check = result.getData().getStringExtra("check");
                        // The position indexes into the examresult JSON array and defaults to 0.
                        int position = result.getData().getIntExtra("position", 0);
                        //"myselect":["H"],"layout_type":"单选题"
                        try {
                            // examresult is expected to be a JSON array of objects that each carry
                            // item_id and myselect.
                            JSONArray jsonArray = new JSONArray(examresult);
                            JSONObject jsonObject = new JSONObject(jsonArray.get(position).toString());

                            String itemid = Utils_Json.getStrVal(jsonObject, "item_id");
                            JSONArray myselectarr = Utils_Json.getJSONArrayVal(jsonObject, "myselect");
                            // Finds the local question whose id equals the returned item_id; if
                            // none matches, select_posi keeps its previous value.
                            for (int i = 0; i < itemidlist.size(); i++) {
                                if (itemidlist.get(i).equals(itemid)) {
                                    select_posi = i;
                                }
                            }
                            List<String> selectlist = new ArrayList<>();
                            for (int i = 0; i < myselectarr.length(); i++) {
                                String myselect = myselectarr.get(i).toString();
                                selectlist.add(myselect);
                            }
                            // For example, with select_posi 2 among 10 questions, the title reads
                            // the type label followed by " 3/10".
                            tx_exam_title.setText("【" + titlelist.get(select_posi) + "】 " + (select_posi + 1) + "/" + titlelist.size());
                            tx_exam_details.setText(detaillist.get(select_posi));
                            Gson gson = new Gson();
                            assesssubjectList = gson.fromJson(filterlist.get(select_posi), new TypeToken<List<String>>() {
                            }.getType());

                            // Passes the returned selection as a JSON array string, whereas every
                            // other updataList call passes null here.
                            mAdapter.updataList(assesssubjectList, selctlist.get(select_posi), myselectarr.toString(), titlelist.get(select_posi));
                        } catch (JSONException e) {
                            // A parse failure is rethrown unchecked instead of being ignored.
                            throw new RuntimeException(e);
                        }
                        // Both button rows are hidden, so the review screen offers no navigation
                        // or submit.
                        rela_exam_next.setVisibility(View.GONE);
                        lin_exam_next.setVisibility(View.GONE);
                    }
                }
        );
    }

    @Override
    public void initView() {
        rela_exam_back = findViewById(R.id.rela_exam_back);
        tx_exam_title = findViewById(R.id.tx_exam_title);
        tx_exam_details = findViewById(R.id.tx_exam_details);
        recy_exam_select = findViewById(R.id.recy_exam_select);
        lin_exam_next = findViewById(R.id.lin_exam_next);
        but_exam_next = findViewById(R.id.but_exam_next);
        rela_exam_next = findViewById(R.id.rela_exam_next);
        but_exam_previous = findViewById(R.id.but_exam_previous);
        but_exam_commit = findViewById(R.id.but_exam_commit);

        // The adapter is attached with all-null lists before the exam data is parsed.
        recy_exam_select.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new ExaminationAdapter(act);
        mAdapter.updataList(null, null, null, null);
        recy_exam_select.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        exam_id = intent.getStringExtra("exam_id");
        form_id = intent.getStringExtra("form_id");
        eid = intent.getStringExtra("eid");
        select_posi = intent.getIntExtra("select_posi", 0);//当前选中第几题    0
        myintegral = intent.getStringExtra("myintegral");
        String exam = intent.getStringExtra("exam");
        // Without an "exam" extra, no questions are loaded and every per-question list stays
        // empty.
        if (exam != null) {
            JsonDetail(exam);
        }
    }

    /**
     * Expects {"items":[...]} where each item has id, layout_type, name and filter_value, and
     * filter_value is itself a JSON array string of option texts.
     */
    private void JsonDetail(String exam) {
        // 单选题、多选题、判断题
        try {
            JSONObject jsonObject = new JSONObject(exam);
            JSONArray items = Utils_Json.getJSONArrayVal(jsonObject, "items");
            List<String> J_list;
            Gson gson = new Gson();
            List<String> selectlist;
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = new JSONObject(items.get(i).toString());
                itemidlist.add(Utils_Json.getStrVal(item, "id"));
                titlelist.add(Utils_Json.getStrVal(item, "layout_type"));//标题
                detaillist.add(Utils_Json.getStrVal(item, "name"));//题干
                String val = Utils_Json.getStrVal(item, "filter_value");
                filterlist.add(val);
                nextlist.add(false);
                // The options are parsed here only to count them. For example, three options give
                // a selection list of ["","",""].
                J_list = gson.fromJson(val, new TypeToken<List<String>>() {
                }.getType());
                selectlist = new ArrayList<>();
                for (int j = 0; j < J_list.size(); j++) {
                    selectlist.add("");
                }
                selctlist.add(selectlist);
            }

            // An index past the end of items throws JSONException, which the empty catch below
            // swallows after the lists have already been filled.
            JSONObject item = new JSONObject(items.get(select_posi).toString());
            String layout_type = Utils_Json.getStrVal(item, "layout_type");
            String name = Utils_Json.getStrVal(item, "name");
            String filter_value = Utils_Json.getStrVal(item, "filter_value");

            tx_exam_title.setText("【" + layout_type + "】 " + (select_posi + 1) + "/" + items.length());
            tx_exam_details.setText(name);
            // The first question, or a single-question exam, uses the lone-button row; any later
            // question uses the row with previous and commit. The last question's button reads
            // "提交" and the others read "下一题". The click handlers later compare this text to decide
            // whether to advance or submit.
            if (items.length() == 1 || select_posi == 0) {
                lin_exam_next.setVisibility(View.VISIBLE);
                rela_exam_next.setVisibility(View.GONE);
                if (items.length() == 1) {
                    but_exam_next.setText("提交");
                } else {
                    but_exam_next.setText("下一题");
                }
            } else {
                lin_exam_next.setVisibility(View.GONE);
                rela_exam_next.setVisibility(View.VISIBLE);
                if (select_posi + 1 == items.length()) {
                    but_exam_commit.setText("提交");
                } else {
                    but_exam_commit.setText("下一题");
                }
            }

            assesssubjectList = gson.fromJson(filter_value, new TypeToken<List<String>>() {
            }.getType());//要展示的list
            mAdapter.updataList(assesssubjectList, selctlist.get(select_posi), null, titlelist.get(select_posi));

        } catch (JSONException e) {

        }

    }

    @Override
    public void initViewOper() {
        // When check is "1", myintegral "1" closes at once, "2" asks for confirmation, and any
        // other value does nothing. Otherwise the result screen is reopened with the stored
        // result.
        rela_exam_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check.equals("1")) {
                    if (myintegral.equals("1")) {
                        finish();
                    } else if (myintegral.equals("2")) {
                        Util.show_button_Dialog(act, "是否退出当前考试", "同意", "取消", "");
                        // The dialog reports which button label was tapped, so only the "同意" label
                        // finishes the activity.
                        Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(String str) {
                                if (str.equals("同意")) {
                                    finish();
                                }
                            }
                        });
                    }
                } else {
                    Intent intent1 = new Intent(act, ExamResultActivity.class);
                    intent1.putExtra("result", result);
                    intent1.putExtra("myintegral", myintegral);
                    resultLauncherCheck.launch(intent1);
                }


            }
        });
        // Toggles an option of the current question, keeps nextlist in step with it, then redraws
        // the list.
        mAdapter.setOnItenClickListener(new ExaminationAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Once a result has come back, the screen is read-only.
                if (examresult != null) {
                    return;
                }
                // Any type label other than the two single-answer ones is handled as multi-select,
                // so several slots may be filled at once.
                if (!titlelist.get(select_posi).equals("单选题") && !titlelist.get(select_posi).equals("判断题")) {//多选
                    String val = filterlist.get(select_posi);
                    Gson gson = new Gson();
                    List<String> G_list = gson.fromJson(val, new TypeToken<List<String>>() {
                    }.getType());

                    // An empty slot is filled with its option text, and one filled slot is enough
                    // to mark the question answered.
                    if (selctlist.get(select_posi).get(position).equals("")) {
                        selctlist.get(select_posi).set(position, G_list.get(position));
                        nextlist.set(select_posi, true);
                        but_exam_next.setBackgroundResource(R.drawable.button_on_bg);
                        but_exam_commit.setBackgroundResource(R.drawable.button_on_bg);
                    } else {
                        // After the tapped slot is cleared, the blank slots are counted; only when
                        // all are blank, e.g. ["",""], is the question marked unanswered again.
                        int ishave = 0;
                        selctlist.get(select_posi).set(position, "");
                        for (int i = 0; i < selctlist.get(select_posi).size(); i++) {
                            if (selctlist.get(select_posi).get(i).equals("")) {
                                ishave++;
                            }
                        }
                        if (ishave == selctlist.get(select_posi).size()) {
                            nextlist.set(select_posi, false);
                            but_exam_next.setBackgroundResource(R.drawable.button_off_bg);
                            but_exam_commit.setBackgroundResource(R.drawable.button_off_bg);
                        }
                    }

                } else {//单选、判断
                    // If every slot is blank, nothing is chosen yet, so the tapped option becomes
                    // the only choice.
                    int isnoselect = 0;
                    for (int i = 0; i < selctlist.get(select_posi).size(); i++) {
                        if (selctlist.get(select_posi).get(i).equals("")) {
                            isnoselect++;
                        }
                    }

                    String val = filterlist.get(select_posi);
                    Gson gson = new Gson();
                    List<String> G_list = gson.fromJson(val, new TypeToken<List<String>>() {
                    }.getType());
                    if (G_list.size() == isnoselect) {
                        //全是没选的状态
                        selctlist.get(select_posi).set(position, G_list.get(position));
                        nextlist.set(select_posi, true);
                        but_exam_next.setBackgroundResource(R.drawable.button_on_bg);
                        but_exam_commit.setBackgroundResource(R.drawable.button_on_bg);
                    } else {

                        // Tapping the option that is already chosen clears it and marks the
                        // question unanswered.
                        if (selctlist.get(select_posi).get(position).equals(G_list.get(position))) {
                            //这个位置已经选过了
                            selctlist.get(select_posi).set(position, "");
                            nextlist.set(select_posi, false);
                            but_exam_next.setBackgroundResource(R.drawable.button_off_bg);
                            but_exam_commit.setBackgroundResource(R.drawable.button_off_bg);
                        } else {//没选过               ["","A",""]
                            // Tapping a different option rebuilds the list with only that slot
                            // filled. For example, tapping index 1 while ["A","",""] is selected
                            // gives ["","B",""], and nextlist stays true.
                            List<String> J_list = new ArrayList<>();
                            for (int j = 0; j < G_list.size(); j++) {
                                if (j == position) {
                                    J_list.add(G_list.get(position));
                                } else {
                                    J_list.add("");
                                }
                            }
                            selctlist.set(select_posi, J_list);
                        }
                    }


                }

                // The adapter is redrawn with the current selection after every tap.
                mAdapter.updataList(assesssubjectList, selctlist.get(select_posi), null, titlelist.get(select_posi));

            }
        });
        // Handles the lone-button row; it does the same as the commit button's handler but reads
        // this button's own text.
        but_exam_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!nextlist.get(select_posi)) {
                    return;
                }
                // "下一题" advances one question; any other text means the last question or a
                // single-question exam, so a confirm-submit dialog opens instead.
                if (but_exam_next.getText().toString().equals("下一题")) {
                    // After advancing, both buttons are coloured from the new question's answered
                    // flag.
                    select_posi++;
                    if (nextlist.get(select_posi)) {
                        but_exam_next.setBackgroundResource(R.drawable.button_on_bg);
                        but_exam_commit.setBackgroundResource(R.drawable.button_on_bg);
                    } else {
                        but_exam_next.setBackgroundResource(R.drawable.button_off_bg);
                        but_exam_commit.setBackgroundResource(R.drawable.button_off_bg);
                    }
                    onIsNext();
                } else {
                    // onSubmit runs only when the "确认交卷" button of the dialog is chosen.
                    Util.show_button_Dialog(act, "确认交卷？", "确认交卷", "取消", "");
                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String str) {
                            if (str.equals("确认交卷")) {
                                onSubmit();
                            }
                        }
                    });

                }
            }
        });
        // Handles the commit button in the two-button row; it checks the same nextlist gate and
        // uses the same advance-or-submit rule.
        but_exam_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!nextlist.get(select_posi)) {
                    return;
                }
                if (but_exam_commit.getText().toString().equals("下一题")) {
                    select_posi++;
                    if (nextlist.get(select_posi)) {
                        but_exam_next.setBackgroundResource(R.drawable.button_on_bg);
                        but_exam_commit.setBackgroundResource(R.drawable.button_on_bg);
                    } else {
                        but_exam_next.setBackgroundResource(R.drawable.button_off_bg);
                        but_exam_commit.setBackgroundResource(R.drawable.button_off_bg);
                    }
                    onIsNext();
                } else {
                    Util.show_button_Dialog(act, "确认交卷？", "确认交卷", "取消", "");
                    Util.setOnButtonClickListener(new Util.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String str) {
                            if (str.equals("确认交卷")) {
                                onSubmit();
                            }
                        }
                    });

                }
            }
        });
        // Moves back one question and draws both buttons as on without reading nextlist; the next
        // and commit handlers still check nextlist before acting.
        but_exam_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_posi--;
                but_exam_next.setBackgroundResource(R.drawable.button_on_bg);
                but_exam_commit.setBackgroundResource(R.drawable.button_on_bg);
                onIsNext();
            }
        });
    }

    /**
     * Builds the answer payload for every question and posts it; a successful response opens the
     * result screen.
     */
    private void onSubmit() {
        // Each question's slots are reduced to the chosen texts, so ["","B","C"] becomes ["B","C"]
        // and an unanswered question becomes [].
        ArrayList<List<String>> chosenOptions = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < selctlist.size(); i++) {
            List<String> selectlist = new ArrayList<>();
            for (int j = 0; j < selctlist.get(i).size(); j++) {
                if (!selctlist.get(i).get(j).equals("")) {
                    selectlist.add(selctlist.get(i).get(j));
                }
            }
            chosenOptions.add(selectlist);
        }
        Gson gson = new Gson();
        List<ExaminationBean> baseList = new ArrayList<>();
        // One bean per question pairs its option list, its chosen options and its item id; the
        // list is serialized to JSON as the data field.
        for (int i = 0; i < nextlist.size(); i++) {
            ExaminationBean bean = new ExaminationBean();
            List<String> filerlist = gson.fromJson(filterlist.get(i), new TypeToken<List<String>>() {
            }.getType());
            bean.setFilter_value(filerlist);
            bean.setSelect(chosenOptions.get(i));
            bean.setItem_id(itemidlist.get(i));
            baseList.add(bean);

        }
        String daaa = gson.toJson(baseList);//data
        map.put("form_id", form_id);
        map.put("enterprise_eid", eid);
        // A type value other than "1", "2" or "3" leaves the type key out of the request.
        if (type.equals("1")) {
            map.put("type", "入驻");
        } else if (type.equals("2")) {
            map.put("type", "日常");
        } else if (type.equals("3")) {
            map.put("type", "积分");
        }

        map.put("obj_id", exam_id);
        map.put("data", daaa);
        Log.e("fdfdfsfsdfsd", daaa);
        // The request goes through ApiService with the method name App.QuestionBank.Submit and the
        // map as its parameters.
        Call<ResponseBody> call = ApiManager.getInstance().create(ApiService.class)
                .postV3En_Submit("App.QuestionBank.Submit", map);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseString = responseCode.getBodyString(response);
                // The status code is read from the JSON body, so a non-200 code in the body is
                // handled below even when the HTTP call itself succeeded.
                String code = Utils_Json.getCode_result(responseString);

                if (code.equals("200")) {
                    Util.showToast(act, "提交成功");
                    Log.e("fdfdfsfsdfsd", responseString);
                    // Kept so that the back button can reopen the result screen later.
                    result = responseString;

                    Intent intent = new Intent(act, ExamResultActivity.class);
                    intent.putExtra("result", result);
                    intent.putExtra("myintegral", myintegral);
                    resultLauncherCheck.launch(intent);

                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    // Any other code shows the message taken from the response body.
                    Util.showToast(act, Utils_Json.getCode_msg(responseString));
                }
            }

            // A network failure produces no message and changes no state.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Redraws the title, question text, button row and options for select_posi, using the same
     * layout rules as JsonDetail but reading from the stored lists; titlelist.size() gives the
     * question count.
     */
    private void onIsNext() {
        tx_exam_title.setText("【" + titlelist.get(select_posi) + "】 " + (select_posi + 1) + "/" + titlelist.size());
        tx_exam_details.setText(detaillist.get(select_posi));
        if (titlelist.size() == 1 || select_posi == 0) {
            lin_exam_next.setVisibility(View.VISIBLE);
            rela_exam_next.setVisibility(View.GONE);
            if (titlelist.size() == 1) {
                but_exam_next.setText("提交");
            } else {
                but_exam_next.setText("下一题");
            }
        } else {
            lin_exam_next.setVisibility(View.GONE);
            rela_exam_next.setVisibility(View.VISIBLE);
            if (select_posi + 1 == titlelist.size()) {
                but_exam_commit.setText("提交");
            } else {
                but_exam_commit.setText("下一题");
            }
        }
        Gson gson = new Gson();
        assesssubjectList = gson.fromJson(filterlist.get(select_posi), new TypeToken<List<String>>() {
        }.getType());
        mAdapter.updataList(assesssubjectList, selctlist.get(select_posi), null, titlelist.get(select_posi));
    }

    /**
     * The empty override makes the system back key do nothing, so the screen can only be left
     * through rela_exam_back.
     */
    @Override
    public void onBackPressed() {
    }


}
