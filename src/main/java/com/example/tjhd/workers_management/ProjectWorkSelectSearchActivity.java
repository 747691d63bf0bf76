/*
 * Lets the user search the worker entries held in ProjectWorkSelectActivity's static data list and
 * change which ones are selected. A search, from either the keyboard search action or the search
 * button, keeps entries of type 2 whose JSON nickname, phone and worker_type, joined together,
 * contain the typed text. It shows those entries in the adapter together with
 * ProjectWorkSelectActivity.mSelectAll. Each item toggle writes the selection straight back into
 * that shared list and recounts it into the confirm button's label. initData already reads the
 * shared list through refresh_button, so the list is expected to be non-null when this screen
 * starts.
 */
package com.example.tjhd.workers_management;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.workers_management.adapter.ProjectWorkSelectAdapter;
import com.example.tjhd.workers_management.data.selectWork;
import com.example.tjhd_hy.project.utils.BaseEditText;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectWorkSelectSearchActivity extends BaseActivity implements BaseInterface {

    private BaseEditText mEdittext;
    /**
     * 取消
     */
    private Button mButSearch;
    /**
     * Confirm button; its label "确定(n)" carries the selected count, and the click handler reads
     * that label.
     */
    private Button mButton;
    private RecyclerView mRecycler;
    private ProjectWorkSelectAdapter mAdapter;
    /**
     * Optional intent extra; only the value "delete" changes the search hint, and null or any
     * other value falls back to the worker hint.
     */
    private String imtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_work_select_search);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_project_work_select_search_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEdittext = findViewById(R.id.activity_project_work_select_search_edit);
        mButSearch = findViewById(R.id.activity_project_work_select_search_cancel);
        mButton = findViewById(R.id.activity_project_work_select_search_button);

        mRecycler = findViewById(R.id.activity_project_work_select_search_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new ProjectWorkSelectAdapter(act, 0);
        // Starts with a null list, so nothing is shown until the first search.
        mAdapter.updataList(null, ProjectWorkSelectActivity.mSelectAll);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        imtype = getIntent().getStringExtra("imtype");
        if (imtype != null) {
            if (imtype.equals("delete")) {
                mEdittext.setHint("请输入人员信息");
            } else {
                mEdittext.setHint("请输入工人信息");
            }
        } else {
            mEdittext.setHint("请输入工人信息");
        }

        // Run at start so the label already counts selections made on the parent screen.
        refresh_button();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsBase.setCurrent_page("搜索");
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text stands in for the count: when it reads "确定(0)" nothing is
                // selected, and the tap does nothing.
                if (!mButton.getText().toString().equals("确定(0)")) {
                    StatisticsBase.insertData("确定");
                    // Result 2 marks a confirmed exit, unlike the 1 set by item toggles.
                    setResult(2);
                    finish();
                }
            }
        });

        mEdittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {

            }
        });

        mEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returning true consumes the search key; any other editor action returns false
                // and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //修改回车键功能
                    String content = mEdittext.getText().toString().trim();
                    // The text is trimmed first, so input made only of spaces counts as empty.
                    if (content.equals("")) {
                        Util.showToast(act, "请输入搜索内容");
                    } else {
                        init(content);
                    }
                    return true;
                }

                return false;
            }
        });

        mButSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertData("搜索");
                String content = mEdittext.getText().toString().trim();
                if (content.equals("")) {
                    Util.showToast(act, "请输入搜索内容");
                } else {
                    init(content);
                }
            }
        });

        mAdapter.setOnItemClickListener(new ProjectWorkSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String uid, boolean isSelected) {
                // Set on every toggle, so leaving through the back button still reports 1, unless
                // a later confirm replaces it with 2.
                setResult(1);
                // Matches by uid across all type-2 entries, so every entry sharing that uid gets
                // the same selected state.
                for (int i = 0; i < ProjectWorkSelectActivity.data.size(); i++) {
                    selectWork entry = ProjectWorkSelectActivity.data.get(i);
                    if (entry.getType() == 2) {
                        if (entry.getUid().equals(uid)) {
                            ProjectWorkSelectActivity.data.get(i).setSelected(isSelected);
                        }
                    }
                }
                refresh_button();
            }
        });
    }

    /**
     * Builds a fresh result list from the shared data each time; callers never pass empty content.
     */
    private void init(String content) {
        ArrayList<selectWork> list = new ArrayList<>();
        for (int i = 0; i < ProjectWorkSelectActivity.data.size(); i++) {
            selectWork entry = ProjectWorkSelectActivity.data.get(i);
            // If the JSON fails to parse or lacks a key, target stays empty and the entry cannot
            // match the non-empty query.
            String target = "";
            if (entry.getType() == 2) {
                try {
                    JSONObject json_userinfo = new JSONObject(entry.getJson());
                    // For example, nickname "Li", phone "138" and worker_type "mason" give
                    // "Li138mason", so the query "i13" matches across field boundaries.
                    target = json_userinfo.getString("nickname") + json_userinfo.getString("phone") + json_userinfo.getString("worker_type");
                } catch (JSONException e) {
                }
                if (target.contains(content)) {
                    list.add(entry);
                }
            }
        }
        // Replaces whatever was shown; no matches gives an empty list.
        mAdapter.updataList(list, ProjectWorkSelectActivity.mSelectAll);
    }

    /**
     * Counts the selected type-2 entries in the shared list and shows that count in the confirm
     * button's label and background.
     */
    private void refresh_button() {
        //刷新底部按钮
        int project_work_size = 0;
        for (int i = 0; i < ProjectWorkSelectActivity.data.size(); i++) {
            selectWork entry = ProjectWorkSelectActivity.data.get(i);
            if (entry.getType() == 2) {
                if (entry.isSelected()) {
                    project_work_size++;
                }
            }
        }
        // Zero selections get the transparent style, matching the click handler that ignores
        // "确定(0)".
        if (project_work_size == 0) {
            //此时按钮不可用
            mButton.setBackgroundResource(R.drawable.button_transparent_blue);
        } else {
            //可用
            mButton.setBackgroundResource(R.drawable.but_click_on_the_effect_of);
        }
        mButton.setText("确定(" + project_work_size + ")");
    }
}
