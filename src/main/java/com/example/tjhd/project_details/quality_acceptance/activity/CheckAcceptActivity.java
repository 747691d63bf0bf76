/*
 * Reads the bill's item tree from the "detail" extra into structures indexed by group: mGroups
 * holds group JSON for display, check_item holds one CheckAcceptBean per term, mImagePathsmap
 * holds picked paths per term, and item_involved holds the whole-group flag. Item_involved,
 * ItemTerm_status and ItemTerm_time change them and redraw, and file picks return through
 * onActivityResult via mPickGroup and mPickTerm. On submit, check() validates, upload() walks the
 * terms one by one sending local files, and send() posts every term. The progress dialog stays
 * open until send answers or an upload fails.
 */
package com.example.tjhd.project_details.quality_acceptance.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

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
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.quality_acceptance.adapter.CheckAcceptAdapter;
import com.example.tjhd.project_details.quality_acceptance.tool.CheckAcceptBean;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the terms of a process acceptance bill: the "detail" extra is the bill's detail answer,
 * whose item tree ("部" nodes with children) gives one group per node with its terms. Each term is
 * passed ("4"), failed ("3", with a note and a rectification deadline) or not involved ("5"); a
 * whole group can be marked not involved. Sent to V3En.CheckAccept.Check; RESULT_OK once taken.
 */
public class CheckAcceptActivity extends BaseActivity implements BaseInterface {
    /**
     * Request code that onActivityResult compares against, so it ignores other results.
     */
    private static final int REQUEST_FILES = 1;

    private CheckAcceptAdapter mAdapter;
    private Button mButton;
    /**
     * Group i in mGroups matches key i in check_item and mImagePathsmap and index i in
     * item_involved. collect adds to all four at the same time so the indices stay aligned.
     */
    private final ArrayList<String> mGroups = new ArrayList<>();
    private final HashMap<Integer, ArrayList<CheckAcceptBean>> check_item = new HashMap<>();
    /**
     * Group index, then term index, then the paths already picked for that term; onActivityResult
     * uses it to skip repeats.
     */
    private final HashMap<Integer, HashMap<Integer, ArrayList<String>>> mImagePathsmap = new HashMap<>();
    private final ArrayList<Boolean> item_involved = new ArrayList<>();
    private String project_id = "", main_id = "", mall_group = "";
    /**
     * The group and term of the pending file pick; they stay -1 until the first pick.
     */
    private int mPickGroup = -1, mPickTerm = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_accept);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        finishAct(findViewById(R.id.activity_check_accept_finish));
        mButton = findViewById(R.id.activity_check_accept_button);
        RecyclerView recycler = findViewById(R.id.activity_check_accept_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new CheckAcceptAdapter(act);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        project_id = intent.getStringExtra("project_id");
        main_id = intent.getStringExtra("main_id");
        mall_group = intent.getStringExtra("mall_group");
        try {
            // A missing or unreadable detail leaves zero groups, so check() returns null and
            // submit sends an empty item list. A JSONException part-way keeps the groups collected
            // before it.
            JSONObject data = new JSONObject(intent.getStringExtra("detail")).getJSONObject("data");
            collect(Utils_Json.getJSONArrayVal(data, "items"));
        } catch (JSONException | NullPointerException ignored) {
            // No readable detail: nothing to check.
        }
        // The adapter receives these same collections, so later edits to them are what it redraws.
        mAdapter.updataList(mGroups, act, mImagePathsmap, check_item, item_involved);
    }

    /** One group per node whose children include terms; the terms keep their held status. */
    private void collect(JSONArray nodes) throws JSONException {
        // Depth-first: a node's own group comes before the groups of its descendants. Example:
        // node A with children [term1, 部 B], where B holds term2, gives group 0 = A with term1 and
        // group 1 = B with term2.
        if (nodes == null) return;
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            JSONArray children = Utils_Json.getJSONArrayVal(node, "children");
            if (children == null) continue;
            JSONArray terms = new JSONArray();
            for (int j = 0; j < children.length(); j++) {
                JSONObject child = children.getJSONObject(j);
                // Any child whose type is not "部" counts as a term, including a child with no
                // type.
                if (!Utils_Json.getStrVal(child, "type").equals("部")) terms.put(child);
            }
            if (terms.length() > 0) {
                int g = mGroups.size();
                JSONObject group = new JSONObject();
                group.put("name", Utils_Json.getStrVal(node, "name"));
                String isKey = Utils_Json.getStrVal(node, "is_key");
                // A missing is_key is stored as "0".
                group.put("is_key", isKey.equals("") ? "0" : isKey);
                group.put("children", terms);
                mGroups.add(group.toString());
                ArrayList<CheckAcceptBean> beans = new ArrayList<>();
                HashMap<Integer, ArrayList<String>> paths = new HashMap<>();
                boolean allNot = true;
                for (int j = 0; j < terms.length(); j++) {
                    String status = Utils_Json.getStrVal(terms.getJSONObject(j), "status");
                    // Held statuses other than 3, 4 and 5 are reset to "", which check() reports
                    // as not yet checked.
                    if (!status.equals("3") && !status.equals("4") && !status.equals("5")) status = "";
                    // The group starts as not involved only when every term held "5", e.g.
                    // statuses 5,5 give true and 5,4 give false.
                    allNot &= status.equals("5");
                    beans.add(new CheckAcceptBean(Utils_Json.getStrVal(terms.getJSONObject(j), "id"), status, "", "", null));
                    paths.put(j, new ArrayList<>());
                }
                check_item.put(g, beans);
                mImagePathsmap.put(g, paths);
                item_involved.add(allNot);
            }
            // Recurses into every child; a child without a children array is skipped by the null
            // test above.
            collect(children);
        }
    }

    /** Marks the whole group not involved, or clears that mark. */
    public void Item_involved(int position, boolean involved) {
        item_involved.set(position, involved);
        for (CheckAcceptBean bean : check_item.get(position)) {
            // Marking sets every term to "5". Clearing resets only the "5" terms to "", so after a
            // full mark and unmark every term in the group is unchecked.
            if (involved) bean.setStatus("5");
            else if (bean.getStatus().equals("5")) bean.setStatus("");
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Sets one term's status; the group is not involved when all its terms are. */
    public void ItemTerm_status(int posi, int position, String status) {
        ArrayList<CheckAcceptBean> beans = check_item.get(posi);
        beans.get(position).setStatus(status);
        boolean allNot = true;
        // Recomputes the group flag from all its terms, e.g. setting one term of an all-"5" group
        // to "4" clears the flag.
        for (CheckAcceptBean bean : beans) allNot &= bean.getStatus().equals("5");
        item_involved.set(posi, allNot);
        mAdapter.notifyDataSetChanged();
    }

    /** Picks the rectification deadline of a failed term, starting from the one shown. */
    public void ItemTerm_time(int posi, int position, String current) {
        Calendar c = Calendar.getInstance();
        // Starts from the shown value only when it splits into three numeric parts; anything else,
        // including "", leaves today's date.
        String[] parts = current.split("-");
        if (parts.length == 3) {
            try {
                c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            } catch (NumberFormatException ignored) {
            }
        }
        new DatePickerDialog(act, (view, year, month, day) -> {
            // DatePicker months are zero-based, hence month + 1; the result has the same
            // yyyy-MM-dd form that the parsing above reads.
            check_item.get(posi).get(position).setDeadline(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
            mAdapter.notifyDataSetChanged();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener((max, group, term, type, path) -> {
            mPickGroup = group;
            mPickTerm = term;
            // Room left for this term, e.g. max 9 with 7 files already attached lets the picker
            // select 2. At 0 or fewer, a toast is shown and the picker is not opened.
            int left = max - check_item.get(group).get(term).getFiles().size();
            if (left <= 0) {
                Util.showToast(act, "最多上传" + max + "个文件");
                return;
            }
            ImagePicker.getInstance().setTitle("选择图片").showCamera(false).showImage(true).showVideo(false)
                    .setMaxCount(left).setImageLoader(new GlideLoader())
                    .setImagePaths(new ArrayList<>()).start(act, REQUEST_FILES);
        });
        mButton.setOnClickListener(v -> {
            String error = check();
            if (error != null) {
                Util.showToast(act, error);
                return;
            }
            Util.showdialog(act, "提交中...");
            // Starts the upload chain at group 0, term 0.
            upload(0, 0);
        });
    }

    /** The first missing input in the order shown, or null when all terms are filled in. */
    String check() {
        for (int g = 0; g < mGroups.size(); g++) {
            ArrayList<CheckAcceptBean> beans = check_item.get(g);
            for (int t = 0; t < beans.size(); t++) {
                CheckAcceptBean bean = beans.get(t);
                // Positions are shown 1-based, e.g. g = 0 and t = 2 give "第1组第3项".
                String where = "第" + (g + 1) + "组第" + (t + 1) + "项";
                if (bean.getStatus().equals("")) return where + "未验收";
                if (bean.getStatus().equals("3")) {
                    // Only failed terms need a note and a deadline, and the note is trimmed, so a
                    // note of only spaces counts as missing.
                    if (bean.getContent() == null || bean.getContent().trim().equals("")) return where + "请填写不合格说明";
                    if (bean.getDeadline() == null || bean.getDeadline().equals("")) return where + "请选择整改期限";
                }
            }
        }
        return null;
    }

    /** Uploads each term's local files in turn, then sends the check. */
    private void upload(int g, int t) {
        // Each step moves on either at once or from the upload callback, so terms are uploaded
        // strictly one after another before send() runs.
        if (g == mGroups.size()) {
            send();
            return;
        }
        ArrayList<CheckAcceptBean> beans = check_item.get(g);
        if (t == beans.size()) {
            upload(g + 1, 0);
            return;
        }
        CheckAcceptBean bean = beans.get(t);
        boolean local = false;
        // A file is local when its url does not start with "http". Terms with only remote files,
        // or marked "5", move on without uploading.
        for (task_item.FileBean f : bean.getFiles()) local |= !f.getUrl().startsWith("http");
        if (!local || bean.getStatus().equals("5")) {
            upload(g, t + 1);
            return;
        }
        Upload_file_Management manage = new Upload_file_Management(act);
        // Returns to the UI thread before touching the dialog and the term's files.
        manage.setOnUploadClickListener((status, result) -> act.runOnUiThread(() -> {
            // Any status other than 200 stops the chain, so later terms are not uploaded and
            // send() is not reached. A new submit re-uploads only files that are still local.
            if (status != 200) {
                Util.dialog_dismiss();
                Util.showToast(act, "文件上传失败");
                return;
            }
            // The term's whole file list is replaced by the upload result, so it holds no local
            // urls afterwards.
            bean.getFiles().clear();
            bean.getFiles().addAll(result);
            upload(g, t + 1);
        }));
        manage.GetSignature(bean.getFiles());
    }

    private void send() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int g = 0; g < mGroups.size(); g++) {
            for (CheckAcceptBean bean : check_item.get(g)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", bean.getId());
                item.put("status", bean.getStatus());
                // Deadline and note are sent only for failed terms, and not-involved terms send no
                // files. check() has already ensured that a "3" term's content is non-null.
                item.put("deadline", bean.getStatus().equals("3") ? bean.getDeadline() : "");
                item.put("content", bean.getStatus().equals("3") ? bean.getContent().trim() : "");
                item.put("files", bean.getStatus().equals("5") ? new ArrayList<>() : bean.getFiles());
                items.add(item);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("project_id", project_id);
        map.put("main_id", main_id);
        // A missing mall_group is sent as "".
        map.put("mall_group", mall_group == null ? "" : mall_group);
        // All terms travel as one JSON string in the items field, in group and term order.
        map.put("items", new Gson().toJson(items));
        ApiManager.getInstance().create(ApiService.class).postV3En_CheckAccept_Check("V3En.CheckAccept.Check", map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dialog_dismiss();
                        String body = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(body);
                        if (result.equals("200")) {
                            Util.showToast(act, "提交成功");
                            // The caller sees RESULT_OK only after the server answered 200.
                            setResult(RESULT_OK);
                            finish();
                        } else if (result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                        Util.showToast(act, "网络异常，请稍后重试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and results that arrive with no pick pending.
        if (requestCode != REQUEST_FILES || resultCode != RESULT_OK || data == null || mPickGroup < 0) return;
        ArrayList<String> paths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
        if (paths == null) return;
        CheckAcceptBean bean = check_item.get(mPickGroup).get(mPickTerm);
        ArrayList<String> held = mImagePathsmap.get(mPickGroup).get(mPickTerm);
        for (String path : paths) {
            // Skips paths already picked for this term, so picking the same file twice adds it
            // once.
            if (held.contains(path)) continue;
            String name = path.substring(path.lastIndexOf("/") + 1);
            // The name is the text after the last "/" and the type is the text after the last "."
            // in that name, e.g. "/x/y/a.jpg" gives name "a.jpg" and type "jpg"; a name with no
            // dot uses the whole name as its type.
            bean.getFiles().add(new task_item.FileBean(path, name.substring(name.lastIndexOf(".") + 1), name));
            held.add(path);
        }
        mAdapter.notifyDataSetChanged();
    }
}
