/*
 * The check has two separate file sets. The AcceptanceFiles grid holds the check's own files, and
 * each RectificationItem in mItems holds its own files, picked under a second request code. submit
 * validates the form, shows the wait dialog and uploads the grid's files. On a pass it sends at
 * once. On a fail, uploadItems uploads each item's files in order before sending. send posts the
 * check through AcceptanceFiles.send, which closes the dialog and returns the "accept" extra. A
 * failed upload at any stage closes the dialog and sends nothing.
 */
package com.example.tjhd.project_details.completion_acceptance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.completion_acceptance.adapter.RectificationItemAdapter;
import com.example.tjhd.project_details.completion_acceptance.constructor.RectificationItem;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The acceptance check of the application "code" ("tag" 申请验收) or of its rectification "id"
 * ("tag" 整改验收): pass (status "4") or fail (status "3"), a note and files; a fail lists the
 * rectification items, each with its text and files. Sent to V3Tj.CompletedBills.Check;
 * RESULT_OK once the server has taken it.
 */
public class CompletionAcceptanceSubmitActivity extends BaseActivity implements BaseInterface {
    /**
     * Two request codes let onActivityResult tell the grid's picker (1) from an item's picker (2).
     */
    private static final int REQUEST_FILES = 1;
    private static final int REQUEST_ITEM_FILES = 2;

    private RadioGroup mRadioGroup;
    private EditText mEditContent;
    private View mLinearRectify;
    private Button mButton;
    private AcceptanceFiles mFiles;
    private RectificationItemAdapter mAdapter;
    private final ArrayList<RectificationItem> mItems = new ArrayList<>();
    /**
     * Given to the adapter; nothing in this class adds to it.
     */
    private final ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * Index of the item whose picker is open; -1 until the first pick. It is range-checked on
     * return, because mItems can grow in between.
     */
    private int mPickFor = -1;

    /**
     * code names the application being checked. id is sent as rectify_id only in "整改验收" mode.
     */
    private String type = "", tag = "", id = "", code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion_acceptance_submit);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_completion_acceptance_submit_finish));
        mRadioGroup = findViewById(R.id.activity_completion_acceptance_submit_radioGroup);
        mEditContent = findViewById(R.id.activity_completion_acceptance_submit_content);
        mLinearRectify = findViewById(R.id.activity_completion_acceptance_submit_rectify);
        mButton = findViewById(R.id.activity_completion_acceptance_submit_button);
        NoScrollGridView grid = findViewById(R.id.activity_completion_acceptance_submit_gridView);
        mFiles = new AcceptanceFiles(act, grid, REQUEST_FILES);
        RecyclerView recycler = findViewById(R.id.activity_completion_acceptance_submit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new RectificationItemAdapter(act, act, mImagePaths);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        tag = intent.getStringExtra("tag");
        id = intent.getStringExtra("id");
        code = intent.getStringExtra("code");
        // The details screen passes the bill type as "1"/"2", the rectification screen as text.
        if ("1".equals(type)) type = "完工验收";
        if ("2".equals(type)) type = "竣工验收";
        ((TextView) findViewById(R.id.activity_completion_acceptance_submit_title)).setText(type);
        // Starts with one blank item, so choosing fail already shows one row to fill.
        mItems.add(new RectificationItem("", null));
        mAdapter.updataList(mItems, tag);
    }

    @Override
    public void initViewOper() {
        // The rectification section shows only while the "no" button is checked; yes, or no
        // choice, hides it.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> mLinearRectify.setVisibility(
                checkedId == R.id.activity_completion_acceptance_submit_no ? View.VISIBLE : View.GONE));
        findViewById(R.id.activity_completion_acceptance_submit_add).setOnClickListener(v -> {
            mItems.add(new RectificationItem("", null));
            mAdapter.notifyDataSetChanged();
        });
        mAdapter.setOnItemClickListener((position, status) -> {
            mPickFor = position;
            ImagePicker.getInstance().setTitle("选择图片").showCamera(false).showImage(true).showVideo(true)
                    .setMaxCount(9 - mItems.get(position).getFiles().size()).setImageLoader(new GlideLoader())
                    .setImagePaths(new ArrayList<>()).start(act, REQUEST_ITEM_FILES);
        });
        mButton.setOnClickListener(v -> submit());
    }

    private void submit() {
        int checked = mRadioGroup.getCheckedRadioButtonId();
        // With neither button checked the group reports View.NO_ID, and nothing is sent.
        if (checked == View.NO_ID) {
            Util.showToast(act, "请选择验收结果");
            return;
        }
        boolean pass = checked == R.id.activity_completion_acceptance_submit_yes;
        if (!pass) {
            if (mItems.isEmpty()) {
                Util.showToast(act, "请添加整改项");
                return;
            }
            for (int i = 0; i < mItems.size(); i++) {
                // Every item needs text after trimming. The message counts from 1, so an empty
                // second item gives "请输入整改项 2 的整改内容".
                if (mItems.get(i).getContent().trim().equals("")) {
                    Util.showToast(act, "请输入整改项 " + (i + 1) + " 的整改内容");
                    return;
                }
            }
        }
        String content = mEditContent.getText().toString().trim();
        Util.showdialog(act, "提交中...");
        // The grid's files are uploaded first whatever the result. A pass then sends status "4"
        // without items, and a fail starts the item uploads at index 0.
        mFiles.upload(files -> {
            if (files == null) {
                AcceptanceFiles.uploadFailed(act);
            } else if (pass) {
                send("4", content, files, "");
            } else {
                uploadItems(0, new ArrayList<>(), content, files);
            }
        });
    }

    /** Uploads the files of each rectification item in turn, then sends the check. */
    private void uploadItems(int index, List<Map<String, Object>> done, String content, String files) {
        // The chain ends once index reaches the item count. done then holds one entry per item, in
        // item order, serialized as [{"content":...,"files":[...]}].
        if (index == mItems.size()) {
            send("3", content, files, new Gson().toJson(done));
            return;
        }
        RectificationItem item = mItems.get(index);
        // LinkedHashMap keeps "content" before "files" in each entry's JSON.
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("content", item.getContent().trim());
        // An item without files gets an empty list and moves on at once, on the same thread,
        // without a network call.
        if (item.getFiles().isEmpty()) {
            entry.put("files", new ArrayList<>());
            done.add(entry);
            uploadItems(index + 1, done, content, files);
            return;
        }
        Upload_file_Management upload = new Upload_file_Management(act);
        // The answer is moved to the main thread. A failed item stops the chain there, so the
        // later items and the check are never sent.
        upload.setOnUploadClickListener((status, result) -> act.runOnUiThread(() -> {
            if (status != 200) {
                AcceptanceFiles.uploadFailed(act);
                return;
            }
            // The upload's own file list is stored as the object and is serialized later with the
            // other entries, not as a JSON string.
            entry.put("files", result);
            done.add(entry);
            uploadItems(index + 1, done, content, files);
        }));
        upload.GetSignature(item.getFiles());
    }

    private void send(String status, String content, String files, String rectify) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("files", files);
        // rectify_items goes only with a fail, since a pass passes "".
        if (!rectify.equals("")) map.put("rectify_items", rectify);
        if (tag.equals("整改验收") && id != null) map.put("rectify_id", id);
        Intent data = new Intent();
        // The caller receives 合格 or 不合格 with RESULT_OK once the server accepts the check.
        data.putExtra("accept", status.equals("4") ? "合格" : "不合格");
        AcceptanceFiles.send(act, ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_CompletedBills_Check("V3Tj.CompletedBills.Check", code, status, map), data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid's picker answer is consumed first; only other codes reach the item branch.
        if (mFiles.onActivityResult(requestCode, resultCode, data)) return;
        if (requestCode == REQUEST_ITEM_FILES && resultCode == RESULT_OK && data != null && mPickFor >= 0 && mPickFor < mItems.size()) {
            ArrayList<String> paths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            if (paths == null) return;
            List<task_item.FileBean> files = mItems.get(mPickFor).getFiles();
            for (String path : paths) {
                // Each item is capped at 9 files; extra picked paths are dropped.
                if (files.size() >= 9) break;
                // The name is taken after the last "/" and the type after the last "." of it; for
                // example, /a/photo.jpg gives photo.jpg and jpg, and a name without a dot gives
                // the whole name as the type.
                String name = path.substring(path.lastIndexOf("/") + 1);
                files.add(new task_item.FileBean(path, name.substring(name.lastIndexOf(".") + 1), name));
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
