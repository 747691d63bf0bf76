/*
 * Loads the order under code, turns each change_other entry into an editable row, and saves all
 * rows back under the same code. A row's files are those read from the order plus local picks.
 * submit first checks that every row has content, then passes every row's list to
 * ChangeDetailFiles.uploadAll, and only after the uploads does CreateOrUpdate build the request.
 * The project id for the save, global_project_id, comes from the loaded order, so a save before
 * the load answers sends it empty.
 */
package com.example.tjhd.change_order;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.change_order.adapter.Adjust_change_adapter;
import com.example.tjhd.change_order.constructor.add_change_item;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.utils.Utils_Json;
import com.lcw.library.imagepicker.ImagePicker;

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

/**
 * 洽商调整 of a change order in the older format: the approver sent it back, and its details
 * (content, quantity, files) are edited and saved again under the same code with
 * Task.Change.CreateOrUpdate. Extras: code, xm_id. Done, it returns result 11, on which
 * Look_change_order_Activity closes too.
 */
public class Adjust_change_Activity extends BaseActivity implements BaseInterface {
    /**
     * Request code that ties the picker's result to onActivityResult.
     */
    private static final int REQUEST_IMAGES = 2;
    private Adjust_change_adapter mAdapter;
    private final ArrayList<add_change_item> mData = new ArrayList<>();
    /**
     * Shared with the adapter through its constructor; every picked path is appended here as well.
     */
    private final ArrayList<String> mImagePaths = new ArrayList<>();
    private String code = "", xm_id = "", global_project_id = "";
    /**
     * Row that last opened the picker; it stays -1 until a row asks.
     */
    private int mPickPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_change);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_adjust_change_finish));
        RecyclerView recycler = findViewById(R.id.activity_adjust_change_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new Adjust_change_adapter(act, act, mImagePaths);
        mAdapter.updataList(mData);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        code = getIntent().getStringExtra("code");
        xm_id = getIntent().getStringExtra("xm_id");
        ApiManager.getInstance().create(ApiService.class).postV3En_ChangeBills_Item("Task.Change.Item", code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = responseCode.getBodyString(response);
                // Only a 200 body is parsed; ok handles every other answer.
                if (ChangeDetailFiles.ok(act, body)) parsing_Item(body);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /** One editable row per change_other entry, from its "after" (else "before") state. */
    private void parsing_Item(String body) {
        // Clearing first keeps a repeated load from doubling the rows.
        mData.clear();
        try {
            JSONObject data = new JSONObject(body).getJSONObject("data");
            global_project_id = Utils_Json.getStrVal(data, "global_project_id");
            JSONArray other = Utils_Json.getJSONArrayVal(data, "change_other");
            for (int i = 0; i < other.length(); i++) {
                JSONObject entry = other.getJSONObject(i);
                // Prefers the edited "after" state. An entry with neither key throws, and parsing
                // stops at that entry.
                JSONObject state = entry.has("after") ? entry.getJSONObject("after") : entry.getJSONObject("before");
                add_change_item item = new add_change_item();
                item.setContent(Utils_Json.getStrVal(state, "content"));
                item.setQuantity(Utils_Json.getStrVal(state, "quantity"));
                JSONArray files = Utils_Json.getJSONArrayVal(state, "files");
                for (int j = 0; j < files.length(); j++) {
                    JSONObject f = files.getJSONObject(j);
                    item.getFiles().add(new task_item.FileBean(Utils_Json.getStrVal(f, "url"), Utils_Json.getStrVal(f, "type"), Utils_Json.getStrVal(f, "name")));
                }
                mData.add(item);
            }
        } catch (JSONException ignored) {
            // What was read before the error is shown.
        }
        // Leaves at least one empty row so there is something to edit.
        if (mData.isEmpty()) mData.add(new add_change_item());
        mAdapter.updataList(mData);
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener((position, msg) -> {
            mPickPosition = position;
            // Each pick starts with no preselection and allows at most 9 items, images or videos,
            // without the camera.
            ImagePicker.getInstance().setTitle("选择图片").showCamera(false).showImage(true).showVideo(true)
                    .setMaxCount(9).setImageLoader(new GlideLoader()).setImagePaths(new ArrayList<>())
                    .start(act, REQUEST_IMAGES);
        });
        findViewById(R.id.activity_adjust_change_save).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and a position that no longer fits the rows.
        if (requestCode != REQUEST_IMAGES || resultCode != RESULT_OK || data == null || mPickPosition < 0 || mPickPosition >= mData.size()) return;
        ArrayList<String> paths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
        if (paths == null) return;
        List<task_item.FileBean> files = mData.get(mPickPosition).getFiles();
        for (String path : paths) {
            // Example: "/x/y/photo.jpg" gives name "photo.jpg" and type "jpg". A name without a
            // dot keeps the whole name as its type, since lastIndexOf returns -1.
            String name = path.substring(path.lastIndexOf("/") + 1);
            files.add(new task_item.FileBean(path, name.substring(name.lastIndexOf(".") + 1), name));
            mImagePaths.add(path);
        }
        // Redraws only the row the pick was made for.
        mAdapter.notifyItemChanged(mPickPosition);
    }

    /** Checks every detail has content, uploads the files the details hold, then saves. */
    private void submit() {
        // Before parsing_Item has run there are no rows, and a tap does nothing.
        if (mData.isEmpty()) return;
        for (int i = 0; i < mData.size(); i++) {
            // Example: if the second row is blank, the message names detail 2 and nothing is
            // uploaded.
            if (mData.get(i).getContent().trim().isEmpty()) {
                Util.showToast(act, "请填写洽商明细 " + (i + 1) + " 的内容");
                return;
            }
        }
        Util.showdialog(act, "提交中...");
        List<List<task_item.FileBean>> files = new ArrayList<>();
        // uploadAll clears and refills these lists in place, so CreateOrUpdate reads the uploaded
        // files back through getFiles().
        for (add_change_item item : mData) files.add(item.getFiles());
        // CreateOrUpdate runs once every non-empty list has been uploaded, or at once when no row
        // has files; a failed upload closes the dialog and nothing is saved.
        ChangeDetailFiles.uploadAll(act, files, this::CreateOrUpdate);
    }

    private void CreateOrUpdate() {
        JSONArray other = new JSONArray();
        try {
            for (add_change_item item : mData) {
                JSONObject after = new JSONObject().put("content", item.getContent().trim())
                        .put("quantity", item.getQuantity()).put("files", ChangeDetailFiles.toJson(item.getFiles()).toString());
                other.put(new JSONObject().put("after", after));
            }
        } catch (JSONException ignored) {
        }
        Map<String, String> map = new HashMap<>();
        // The loaded code goes with the save, so the same order is updated.
        map.put("code", code);
        map.put("project_id", xm_id);
        map.put("change_other", other.toString());
        ApiManager.getInstance().create(ApiService.class).postV3En_ChangeBills_CreateOrUpdate("Task.Change.CreateOrUpdate", global_project_id, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Closes the dialog opened in submit, whatever the answer.
                Util.dialog_dismiss();
                if (!ChangeDetailFiles.ok(act, responseCode.getBodyString(response))) return;
                Util.showToast(act, "提交成功");
                // 11 is the result the calling screen watches for so it can close as well.
                setResult(11);
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }
}
