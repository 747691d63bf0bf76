/*
 * Lets the user type a search term or pick one from a saved history, then returns the chosen term
 * to the calling activity in the "content" extra with RESULT_OK and closes. History lives in a
 * SharedPreferences file named by the user id followed by the caller's encodeKey, stored as a JSON
 * array under "data", newest first. initData loads that array into mFlowData, which backs the tag
 * layout. Searching or tapping a tag writes an updated array back, and the delete icon clears both
 * the file and the in-memory list. onCreate must run initView first, because initData and
 * initViewOper use the views it finds.
 */
package com.example.tjhd.fragment.project;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProjectSearchActivity extends BaseActivity implements BaseInterface {

    private ImageView mFinish;
    private BaseEditText mEditText;
    private Button mButton;
    private ImageView mImageDelete;
    private TagFlowLayout mFlowLayout;
    private LinearLayout mLinear;

    /**
     * Holds the history terms in stored order. It is the same list handed to the TagAdapter, so
     * changing it changes what the tags refer to.
     */
    private List<String> mFlowData = new ArrayList<>();
    private LayoutInflater mInflater;
    private String encodeKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_search);
        initView();
        initData();
        initViewOper();
        StatisticsBase.setCurrent_page("搜索");
    }

    @Override
    public void initView() {
        mInflater = LayoutInflater.from(this);
        mFinish = findViewById(R.id.activity_project_search_finish);
        mEditText = findViewById(R.id.activity_project_search_edit);
        mButton = findViewById(R.id.activity_project_search_button);
        mImageDelete = findViewById(R.id.activity_project_search_delete);
        mFlowLayout = findViewById(R.id.activity_project_search_flowlayout);
        mLinear = findViewById(R.id.activity_project_search_linear);
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        // The caller supplies the starting text, the hint and encodeKey. encodeKey keeps separate
        // history files for different callers.
        String content = intent.getStringExtra("content");
        encodeKey = intent.getStringExtra("encodeKey");
        final String hint = intent.getStringExtra("hint");
        mEditText.setText(content);
        mEditText.setHint(hint);
        String sharedPreferences = act.getSharedPreferences(Utils_Sp.get_uid(act) + encodeKey, MODE_PRIVATE)
                .getString("data", "");
        // An empty string means no history was saved, so the history panel is hidden and no tag
        // adapter is set.
        if (sharedPreferences.equals("")) {
            mLinear.setVisibility(View.GONE);
        } else {
            mLinear.setVisibility(View.VISIBLE);
            // If the stored text is not a valid JSON array, the parse error is caught and
            // mFlowData keeps whatever terms were read before the error.
            try {
                JSONArray array = new JSONArray(sharedPreferences);
                for (int i = 0; i < array.length(); i++) {
                    String string = array.getString(i);
                    mFlowData.add(string);
                }
            } catch (JSONException e) {
            }
            mFlowLayout.setAdapter(new TagAdapter<String>(mFlowData) {
                @Override
                public View getView(FlowLayout parent, int position, String content) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.owner_so_act_tv,
                            mFlowLayout, false);
                    tv.setText(content);
                    return tv;
                }
            });
        }

    }

    @Override
    public void initViewOper() {
        mEditText.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {
            }
        });
        mImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertDataNoDuration("删除历史记录");
                deleteSharedPF();
                mLinear.setVisibility(View.GONE);
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("搜索");
                // Blank input is still returned to the caller as an empty string, but it is not
                // added to the history.
                String etString = mEditText.getText().toString().trim();
                if (!etString.equals("")) {
                    addSharedPF(etString);
                }
                setResult(etString);
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                StatisticsBase.insertDataNoDuration("选择历史记录");
                // A tapped tag is saved again so that it moves to the front of the history before
                // it is returned.
                String s = mFlowData.get(position);
                addSharedPF(s);
                setResult(s);
                return true;
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The search button and tag taps both end here, so the caller gets RESULT_OK with the term in
     * "content".
     */
    private void setResult(String s){
        Intent intent = new Intent();
        //把返回数据存入Intent
        intent.putExtra("content", s);
        //设置返回数据
        this.setResult(RESULT_OK, intent);
        finish();
    }

    private void deleteSharedPF() {
        SharedPreferences.Editor edit = act.getSharedPreferences(Utils_Sp.get_uid(act)
                + encodeKey, MODE_PRIVATE)
                .edit();
        // commit is synchronous, so the file is cleared before the panel is hidden. mFlowData is
        // emptied in memory as well.
        edit.clear();
        edit.commit();
        mFlowData.clear();
    }

    private void addSharedPF(String etString) {
        // Builds the new history with the given term first, followed by the old terms minus the
        // first match. For example, history ["a","b","c"] with term "b" stores ["b","a","c"], and
        // term "d" stores ["d","a","b","c"]. The length is not capped.
        List<String> list = new ArrayList<>();
        list.add(etString);
        for (int i = 0; i < mFlowData.size(); i++) {
            if (etString.equals(mFlowData.get(i))) {
                // Removing from mFlowData also changes the list behind the tags. The loop stops
                // after the first match.
                mFlowData.remove(i);
                break;
            }
        }
        list.addAll(mFlowData);

        SharedPreferences.Editor edit = act.getSharedPreferences(Utils_Sp.get_uid(act) + encodeKey, MODE_PRIVATE)
                .edit();
        edit.putString("data", new Gson().toJson(list));
        // commit writes synchronously, so the history is stored before setResult finishes the
        // activity.
        edit.commit();
    }

}
