/*
 * Search screen that keeps a history of search terms in SharedPreferences for each user and each
 * encodeKey, and shows that history as tappable tags. The caller passes encodeKey, an optional
 * initial content and a hint, and encodeKey must be present because every mode check calls equals
 * on it. When encodeKey is "SchoolList", the screen searches itself: it posts the keyword to the
 * content list API and fills a RecyclerView in place. For any other key, it returns the chosen
 * term to the caller as the "content" extra with RESULT_OK and finishes. The search button and a
 * history tag both first move the term to the front of the stored history.
 */
package com.example.tjhd.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.example.tjhd.fragment.mine.school.adapter.schoolListAdapter;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity implements BaseInterface {
    private ImageView mFinish ,mImageDelete;
    private BaseEditText mEditText;
    private Button mButton;

    /**
     * Selects the mode and, appended to the user id, names the SharedPreferences file that holds
     * this screen's history.
     */
    private String encodeKey;
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    /**
     * In-memory copy of the stored history, newest first, which backs the tag layout; tag click
     * positions index into it.
     */
    private List<String> mFlowData=new ArrayList<>();
    private LinearLayout mLinear;

    private RecyclerView mRecyclerSchoolList;
    /**
     * Created only in "SchoolList" mode, which is also the only mode that calls
     * postGetContentList.
     */
    private schoolListAdapter mAdapterSchoolList;
    //无数据
    private LinearLayout mLinearNoDataSchoolList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        // The order matters: initData needs the views found here, and initViewOper reads
        // encodeKey, which initData sets.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mInflater = LayoutInflater.from(this);

        mFinish = (ImageView) findViewById(R.id.act_search_finish);
        mEditText = (BaseEditText) findViewById(R.id.act_search_edit);
        mButton = (Button) findViewById(R.id.act_search_button);
        mImageDelete = (ImageView) findViewById(R.id.act_search_delete);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.act_search_flowlayout);
        mLinear = (LinearLayout) findViewById(R.id.act_search_linear);

        mRecyclerSchoolList = (RecyclerView) findViewById(R.id.act_search_recycler);
        mLinearNoDataSchoolList = (LinearLayout) findViewById(R.id.act_search_recycler_linear);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String Content = intent.getStringExtra("content");
        //用了区分搜索的数据
        encodeKey = intent.getStringExtra("encodeKey");
        /*搜索热词提示*/
        String hint = intent.getStringExtra("hint");

        /*在搜索框显示搜索内容*/
        if (Content != null) {
            // This text is set before initViewOper attaches the text watcher, so the prefill does
            // not trigger a history refresh.
            mEditText.setText(Content);
        }
        /*提示文字*/
        mEditText.setHint(hint);

        if (encodeKey.equals("SchoolList")){//智慧学堂之学堂问答
            LinearLayoutManager layoutmanage = new LinearLayoutManager(act);
            mRecyclerSchoolList.setLayoutManager(layoutmanage);
            mAdapterSchoolList = new schoolListAdapter(act);
            // The adapter starts with no items until the first search answers.
            mAdapterSchoolList.upDataList(null);
            mRecyclerSchoolList.setAdapter(mAdapterSchoolList);
        }
        //初始化标签
        refreshHistoryTv();
    }

    @Override
    public void initViewOper() {
        //监听文字变化
        if (encodeKey.equals("SchoolList")){//智慧学堂之学堂问答
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the box reloads the history from storage and shows its panel again
                    // if anything is stored; it does not hide the results list.
                    if (s.toString().equals("")){
                        refreshHistoryTv();
                    }
                }
            });
        }

        mEditText.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
            }
        });
        //删除记录
        mImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("删除历史记录");
                // Wipes the whole preferences file for this user and key, then empties the
                // in-memory list.
                deleteSharedPF();
                mLinear.setVisibility(View.GONE);
            }
        });

        /*点击搜索*/
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (encodeKey.equals("SchoolList")){
                    StatisticsBase.insertData("唐吉学堂-搜索");
                }

                // The term is trimmed. An empty term is not stored but is still searched or
                // returned, so in "SchoolList" mode an empty box fetches the list with no keyword
                // filter.
                String s = mEditText.getText().toString().trim();
                if (!s.equals("")){
                    addSharedPF(s);
                }

                if (encodeKey.equals("SchoolList")){//智慧学堂之学堂问答
                    /*刷新文字 */
                    mLinear.setVisibility(View.GONE);
                    mRecyclerSchoolList.setVisibility(View.VISIBLE);
                    postGetContentList(s);
                }else {
                    // Sends the term, possibly empty, back to the caller and closes.
                    setResult(s);
                }

            }
        });

        //点击选项框
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String Data = mFlowData.get(position);
                // Storing the tapped term again moves it to the front of the saved history.
                addSharedPF(Data);

                StatisticsBase.insertData("点击历史记录");

                if (encodeKey.equals("SchoolList")){//智慧学堂之学堂问答
                    // Setting the text fires the watcher above, but a stored term is never empty,
                    // so no history refresh happens.
                    mEditText.setText(Data);
                    /* 刷新文字 */
                    mLinear.setVisibility(View.GONE);
                    mRecyclerSchoolList.setVisibility(View.VISIBLE);
                    postGetContentList(Data);
                }else {
                    setResult(Data);
                }

                return true;
            }
        });
        /*关闭窗口*/
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    /**
     * Overload of Activity.setResult that puts the term under "content" with RESULT_OK and
     * finishes; it is reached only outside "SchoolList" mode.
     */
    private void setResult(String keyword){
        Intent intent = new Intent();
        intent.putExtra("content",keyword);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void deleteSharedPF(){
        // The file name is the user id followed by encodeKey, so each user and each search mode
        // keep separate history.
        SharedPreferences shared_Preferences = act.getSharedPreferences(Utils_Sp.get_uid(act) + encodeKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared_Preferences.edit();
        editor.clear();
        editor.commit();
        mFlowData.clear();
    }

    private void addSharedPF(String s){
        //添加到SharedPreferences
        List<String> history =new ArrayList<>();
        history.add(s);
        for (int i = 0; i < mFlowData.size(); i++) {
            if (s.equals(mFlowData.get(i))){
                mFlowData.remove(i);
                break;
            }
        }
        history.addAll(mFlowData);
        SharedPreferences shared_Preferences = act.getSharedPreferences(Utils_Sp.get_uid(act) + encodeKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared_Preferences.edit();
        editor.putString("data",new Gson().toJson(history));//转json对象
        editor.commit();
    }

    //初始化标签
    private void refreshHistoryTv() {
        // Reloads mFlowData from the JSON array stored under "data". An empty value hides the
        // history panel; otherwise the panel is shown and a new tag adapter is attached.
        mFlowData.clear();
        String str = act.getSharedPreferences(Utils_Sp.get_uid(act) + encodeKey, Context.MODE_PRIVATE).getString("data", "");
        if (str.equals("")) {
            mLinear.setVisibility(View.GONE);
        } else {
            mLinear.setVisibility(View.VISIBLE);
            // A malformed string is ignored, which leaves whatever entries were read before the
            // failure.
            try {
                JSONArray jsonArray = new JSONArray(str);
                for (int i=0;i<jsonArray.length();i++){
                    String s = jsonArray.getString(i);
                    mFlowData.add(s);
                }
            } catch (JSONException e) {

            }

            mFlowLayout.setAdapter(new TagAdapter<String>(mFlowData) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // The view is inflated without attaching it, because it is returned to the tag
                    // layout rather than added here.
                    TextView textView = (TextView)
                            mInflater.inflate(R.layout.owner_so_act_tv, mFlowLayout,false);
                    textView.setText(s);
                    return textView;
                }
            });
        }

    }

    /**
     * 智慧学堂之问答搜索
     */
    private void postGetContentList( String keyword) {
        // Shows a loading dialog, which every response branch and the failure path dismiss.
        Util.showdialog(act, "");
        Map<String, String> map = new HashMap<>();
        map.put("platform_id", "1");
        // Requests the first page with up to 1000 items, and no later pages are fetched.
        map.put("page", "1");
        map.put("perpage", "1000");
        map.put("status", "1");
        // An empty keyword leaves the filter out, so the list comes back unfiltered.
        if (!keyword.isEmpty()) {
            map.put("keyword", keyword);
        }
        ApiManager.getInstance().create(ApiService.class)
                .postApp_Content_GetContentList("App.Content.GetContentList", map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(body);
                        Util.dialog_dismiss();
                        // The code field in the body, not the HTTP status, picks the branch.
                        if (code_result.equals("200")) {
                            ArrayList<JSONObject> list=new ArrayList<>();
                            try {
                                // A missing data object or bad JSON is swallowed, keeping whatever
                                // was parsed so far, possibly nothing.
                                JSONObject data = new JSONObject(body).getJSONObject("data");
                                JSONArray items = Utils_Json.getJSONArrayVal(data, "items");
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject jsonObject = items.getJSONObject(i);
                                    list.add(jsonObject);
                                }
                            } catch (JSONException e) {
                            }
                            mAdapterSchoolList.upDataList(list);
                            // An empty result shows the no-data view; any items hide it.
                            mLinearNoDataSchoolList.setVisibility(list.isEmpty() ? View.VISIBLE:View.GONE);
                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            /*Activity容器*/
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            // Any other code shows the server's message as a toast.
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(final Call<ResponseBody> call, Throwable t) {
                        // A network failure only closes the dialog, and the list keeps its
                        // previous contents.
                        Util.dialog_dismiss();
                    }
                });
    }
}
