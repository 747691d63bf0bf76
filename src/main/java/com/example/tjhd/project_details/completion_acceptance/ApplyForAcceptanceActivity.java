/*
 * initData reads the extras and sets the title and the hint from the tag. For "编辑" it also fills
 * the description and the grid from the ApplyDetail JSON. The button checks the description, then
 * AcceptanceFiles.submit shows the wait dialog and uploads the grid's files. It then passes their
 * JSON to send, which builds the Retrofit call for the tag. AcceptanceFiles sends that call,
 * closes the dialog and finishes the screen on success. Picker answers are handed to the grid from
 * onActivityResult.
 */
package com.example.tjhd.project_details.completion_acceptance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.utils.Utils_Json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The acceptance application form, a description and attached files, for the "type" extra
 * (完工验收 or 竣工验收). The "tag" extra says what is sent: "申请验收" applies for the project
 * "global_id"; "编辑" changes the application given as the "ApplyDetail" answer; "整改" reports
 * the rectification of the rectify item "id". RESULT_OK once the server has taken it.
 */
public class ApplyForAcceptanceActivity extends BaseActivity implements BaseInterface {
    /**
     * Request code for the grid's picker; AcceptanceFiles.onActivityResult ignores answers under
     * any other code.
     */
    private static final int REQUEST_FILES = 1;

    private TextView mTvTitle;
    private EditText mEditContent;
    private Button mButton;
    private AcceptanceFiles mFiles;

    /**
     * code is filled only in edit mode from ApplyDetail and is used only by the update call; id is
     * used only by the "整改" call.
     */
    private String type = "", tag = "", global_id = "", id = "", code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_acceptance);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_apply_for_acceptance_finish));
        mTvTitle = findViewById(R.id.activity_apply_for_acceptance_title);
        mEditContent = findViewById(R.id.activity_apply_for_acceptance_content);
        mButton = findViewById(R.id.activity_apply_for_acceptance_button);
        NoScrollGridView grid = findViewById(R.id.activity_apply_for_acceptance_gridView);
        mFiles = new AcceptanceFiles(act, grid, REQUEST_FILES);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        tag = intent.getStringExtra("tag");
        global_id = intent.getStringExtra("global_id");
        id = intent.getStringExtra("id");
        // Title examples: type 完工验收 with tag 整改 gives "完工验收整改", with 编辑 gives "编辑完工验收", and with
        // any other tag gives "申请完工验收".
        if (tag.equals("整改")) {
            mTvTitle.setText(type + "整改");
            mEditContent.setHint("请输入整改说明");
        } else {
            mTvTitle.setText((tag.equals("编辑") ? "编辑" : "申请") + type);
            mEditContent.setHint("请输入申请说明");
        }
        if (tag.equals("编辑")) {
            showApplyDetail(intent.getStringExtra("ApplyDetail"));
        }
    }

    /** The application (item of type "1") of the ApplyDetail answer: its code, text and files. */
    private void showApplyDetail(String applyDetail) {
        try {
            // Expects the answer to hold a data object with a "code" and an "items" array;
            // anything else lands in the catch, and the form stays empty.
            JSONObject data = new JSONObject(applyDetail).getJSONObject("data");
            code = Utils_Json.getStrVal(data, "code");
            JSONArray items = data.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Only items whose type reads "1" are used. If several match, each one overwrites
                // the text and the grid, so the last one wins.
                if (!Utils_Json.getStrVal(item, "type").equals("1")) continue;
                String content = Utils_Json.getStrVal(item, "content");
                // A content that reads as the text "null" is shown as an empty field, not as the
                // word.
                mEditContent.setText(content.equals("null") ? "" : content);
                String files = Utils_Json.getStrVal(item, "files");
                List<task_item.FileBean> list = new ArrayList<>();
                // files holds a JSON array as text. When it is empty or "null", an empty list
                // still goes to show, which clears the grid.
                if (!files.equals("") && !files.equals("null")) {
                    JSONArray array = new JSONArray(files);
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject f = array.getJSONObject(j);
                        list.add(new task_item.FileBean(Utils_Json.getStrVal(f, "url"), Utils_Json.getStrVal(f, "type"), Utils_Json.getStrVal(f, "name")));
                    }
                }
                // show replaces the grid's files with these server files; they carry their URLs,
                // which open() treats differently from local paths.
                mFiles.show(list);
            }
        } catch (JSONException | NullPointerException ignored) {
            // No readable application: the form starts empty.
        }
    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(v -> {
            String content = mEditContent.getText().toString().trim();
            // An empty description, after trimming, is refused, and the field's own hint serves as
            // the message, so it matches the mode.
            if (content.equals("")) {
                Util.showToast(act, mEditContent.getHint().toString());
                return;
            }
            // submit uploads first and calls send only with the files' JSON, or "" when the grid
            // is empty; a failed upload never reaches send.
            mFiles.submit(files -> send(content, files));
        });
    }

    private Call<ResponseBody> send(String content, String files) {
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        // Chooses the endpoint by tag. Any tag other than "整改" and "编辑" falls through to a new
        // application.
        if (tag.equals("整改")) {
            Map<String, String> map = new HashMap<>();
            map.put("content", content);
            map.put("files", files);
            // A rectification report goes to the rectify item id, with the description and files
            // in the form map.
            return service.postV3Tj_CompletedBills_RectifyCheck("V3Tj.CompletedBills.RectifyCheck", id, map);
        } else if (tag.equals("编辑")) {
            // An edit is addressed by the application code taken from ApplyDetail, not by
            // global_id.
            return service.postV3Tj_CompletedBills_Update("V3Tj.CompletedBills.Update", code, content, files);
        }
        // type 申请类型 1完工验收 2竣工验收
        return service.postV3Tj_CompletedBills_Apply("V3Tj.CompletedBills.Apply", global_id,
                type.equals("完工验收") ? "1" : "2", content, files);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The boolean answer is not needed here, since the grid's picker is the only request this
        // screen starts.
        mFiles.onActivityResult(requestCode, resultCode, data);
    }
}
