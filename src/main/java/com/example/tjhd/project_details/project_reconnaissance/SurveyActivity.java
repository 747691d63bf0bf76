/*
 * Loads a survey report's pages from the server, shows each page as a SurveyFragment in a pager,
 * and keeps a side list that marks which pages are fully filled. All answers live in mDatas, one
 * list of rows per page. The page adapters read it through page() and write back through the
 * public edit methods, which update the rows and refresh the side list. Show rules add and remove
 * item ids in mHidden through AddView and ClearView, and hidden items are left out of checks and
 * of what is sent. Save and submit first upload local files one item at a time, then post all
 * answers and close the screen on success.
 */
package com.example.tjhd.project_details.project_reconnaissance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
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
import com.example.tjhd.project_details.project_reconnaissance.look_report.adapter.SurveyListAdapter;
import com.example.tjhd.project_details.project_reconnaissance.look_report.adapter.SurveyTypeAdapter;
import com.example.tjhd.project_details.project_reconnaissance.look_report.fragment.SurveyFragment;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.NoScrollViewPager;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.SetSurveyDetailsBean;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.SurVeyFramentBean;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;
import com.example.tjhd.project_details.upload_file.Upload_file_Management_report;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 踏勘报告: the pages of the report's survey types, one SurveyFragment a page, with the side list of
 * pages (a page is marked filled when none of its shown required items is empty). model 0 is a new
 * report of the types in "type" (ids joined by commas), 1 an unsubmitted report ("survey_id") that
 * can be edited, saved, submitted or deleted, 2 a submitted one that is read-only. The form items
 * report their edits back through the public methods below.
 */
public class SurveyActivity extends BaseActivity implements BaseInterface {
    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    private static final int PICK_FILES = 1;
    /**
     * Prefix that parsing_json puts before stored file urls not starting with "http", so they can
     * be shown. A file whose url still lacks "http" is one that Save_submit must upload first.
     */
    private static final String FILE_HOST = "https://files.example/";

    private ImageView mFinish;
    private TextView mTitle;
    private Button mSave, mSubmit, mDelete;
    private RecyclerView mTypeRecycler;
    private SurveyTypeAdapter mTypeAdapter;
    private NoScrollViewPager mPager;

    /**
     * survey_id stays "0" for a new report or when no id was passed. It is parsed to an int for
     * the detail request and sent as a string on save.
     */
    private String mproject_id, mtype, auth, survey_id = "0";
    /**
     * 0 new, 1 unsubmitted, 2 submitted. It defaults to 2 when the extra is absent, so such a
     * screen opens read-only.
     */
    private int model;
    /**
     * 1 read-only, 0 editable; handed to the page adapters.
     */
    public int state;
    /**
     * Set by any edit; leaving then asks whether to save.
     */
    public boolean Change_edited = false;
    /**
     * Shown paths of the files of each files item (local paths or full urls), by item id.
     */
    public HashMap<String, ArrayList<String>> localist = new HashMap<>();

    /**
     * Kept in step with mDatas and mFragments: the same index is the same page in all three lists.
     * Each entry is a JSON object string holding only the page name, for the side list.
     */
    private final ArrayList<String> mPages = new ArrayList<>();
    private final ArrayList<ArrayList<SurVeyFramentBean>> mDatas = new ArrayList<>();
    private final ArrayList<SurveyFragment> mFragments = new ArrayList<>();
    /**
     * Items a show rule hides at present; they are neither checked nor sent.
     */
    private final HashSet<String> mHidden = new HashSet<>();
    /**
     * Page marked as current in the side list. It is set by a side click and by a failed submit
     * check.
     */
    private int mIndex = 0;
    /**
     * Where a file pick was started. The picker answers later in onActivityResult, which uses
     * these to find the item again; while mPick_id is null, results are ignored.
     */
    private String mPick_id;
    private int mPick_fra, mPick_two, mPick_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_survey_finish);
        mTitle = findViewById(R.id.activity_survey_title);
        mSave = findViewById(R.id.activity_survey_save);
        mSubmit = findViewById(R.id.activity_survey_submit);
        mDelete = findViewById(R.id.activity_survey_delete);
        mTypeRecycler = findViewById(R.id.activity_survey_type_recycler);
        mPager = findViewById(R.id.activity_survey_viewpager);
        mTypeRecycler.setLayoutManager(new LinearLayoutManager(act));
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mproject_id = intent.getStringExtra("xm_id");
        mtype = intent.getStringExtra("type");
        auth = intent.getStringExtra("auth");
        model = intent.getIntExtra("model", 2);
        // Only models 1 and 2 take survey_id, so a new report always asks the server with id 0.
        if (model != 0 && intent.getStringExtra("survey_id") != null) survey_id = intent.getStringExtra("survey_id");
        String type_name = intent.getStringExtra("type_name");
        mTitle.setText(type_name == null || type_name.equals("") ? "踏勘报告" : type_name);
        // Only an unsubmitted report of a user who may write can be edited.
        state = model != 2 && "RW".equals(auth) ? 0 : 1;
        mSave.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        mSubmit.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        // Delete is offered only for an existing unsubmitted report that can be edited.
        mDelete.setVisibility(state == 0 && model == 1 ? View.VISIBLE : View.GONE);

        int id;
        // A survey_id that is not numeric falls back to 0, the same as a new report.
        try {
            id = Integer.parseInt(survey_id);
        } catch (NumberFormatException e) {
            id = 0;
        }
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProjectSurvey_GetSurveyDetailNew("V3En.ProjectSurvey.GetSurveyDetailNew", mproject_id, id, mtype)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(result);
                        // 200 builds the pages. 10101 clears stored preferences, closes every
                        // activity and opens the login screen. Any other code shows the server's
                        // message.
                        if (code.equals("200")) {
                            parsing_json(result);
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else Util.showToast(act, Utils_Json.getCode_msg(result));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * data.pages: [{"name", "children": [rows]}]. File values get full urls to show, and each files
     * item gets its list of shown paths.
     */
    private void parsing_json(String json) {
        // A body without data or data.pages gives zero pages, so the pager and side list come up
        // empty instead of throwing.
        JSONArray pages;
        try {
            pages = new JSONObject(json).getJSONObject("data").getJSONArray("pages");
        } catch (JSONException e) {
            pages = new JSONArray();
        }
        Gson gson = new Gson();
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.optJSONObject(i);
            // Entries that are not objects are skipped. The three page lists still stay aligned
            // with each other.
            if (page == null) continue;
            JSONArray children = page.optJSONArray("children");
            ArrayList<SurVeyFramentBean> rows = SurveyListAdapter.jsonToArrayList(
                    children == null ? "[]" : children.toString(), SurVeyFramentBean.class);
            for (SurVeyFramentBean row : rows) {
                for (SurVeyFramentBean.Childbean item : row.getChildren()) {
                    // Only files items that have files are rewritten; empty() counts null, "",
                    // "null" and "[]" as having none.
                    if (!item.getValue_type().equals("files") || empty(item.getValue())) continue;
                    ArrayList<fwxc_data_classes.FileBean> files = SurveyListAdapter.jsonToArrayList(item.getValue(), fwxc_data_classes.FileBean.class);
                    ArrayList<String> shown = new ArrayList<>();
                    for (fwxc_data_classes.FileBean file : files) {
                        // For example, a stored "a/b.jpg" becomes FILE_HOST followed by "a/b.jpg".
                        // A url already starting with "http" is kept as it is.
                        if (!file.getUrl().startsWith("http")) file.setUrl(FILE_HOST + file.getUrl());
                        shown.add(file.getUrl());
                    }
                    // The value is written back with the full urls, which marks these files as
                    // already uploaded when Save_submit scans for local paths.
                    item.setValue(gson.toJson(files));
                    localist.put(item.getId(), shown);
                }
            }
            JSONObject side = new JSONObject();
            try {
                side.put("name", page.optString("name"));
            } catch (JSONException ignored) {
            }
            mPages.add(side.toString());
            mDatas.add(rows);
            // The fragment gets only its page index and reads the rows through page() when its
            // view is built. It must be created after mDatas.add so that size minus one is this
            // page.
            mFragments.add(SurveyFragment.newInstance(mDatas.size() - 1));
        }
        // A limit equal to the page count keeps every page's view alive once built, so redraw and
        // onActivityResult can reach its adapter. For example, 4 pages give a limit of 4; zero
        // pages still give 1.
        mPager.setOffscreenPageLimit(Math.max(1, mFragments.size()));
        mPager.setAdapter(new SurveyPagerAdapter(getSupportFragmentManager()));
        mTypeAdapter = new SurveyTypeAdapter(act, 0, state);
        // Besides the submit check, a side click is the only way to change page, since
        // NoScrollViewPager ignores swipes.
        mTypeAdapter.setOnItemClickListener(index -> {
            mIndex = index;
            mPager.setCurrentItem(index);
            refreshSide();
        });
        // One fill flag per page, in page order, from fills().
        mTypeAdapter.updataList(mPages, fills());
        mTypeRecycler.setAdapter(mTypeAdapter);
    }

    /**
     * Returns the fragments built in parsing_json instead of making new ones, so each page index
     * keeps one fragment.
     */
    class SurveyPagerAdapter extends FragmentPagerAdapter {
        SurveyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * The rows of page index (empty before the report is read).
     */
    public ArrayList<SurVeyFramentBean> page(int index) {
        // Out of range, a new empty list is returned each time, so anything added to it is not
        // kept.
        return index < mDatas.size() ? mDatas.get(index) : new ArrayList<>();
    }

    /**
     * A JSON null written as text and an empty array both count as unanswered, as well as null and
     * "".
     */
    private static boolean empty(String value) {
        return value == null || value.equals("") || value.equals("null") || value.equals("[]");
    }

    /**
     * The value an item stands for: what was entered, else its default.
     */
    private static String answer(String value, String default_value) {
        // For example, value "" with default "A" gives "A"; value "[]" with default "null" gives
        // "".
        if (!empty(value)) return value;
        return empty(default_value) ? "" : default_value;
    }

    /**
     * The name of the first shown required item of the page that is empty, or null.
     */
    private String missing(int index) {
        // Rows with the section-title layout type check each child that is required ("1") and not
        // hidden. Other rows check only themselves and are not looked up in mHidden. The first
        // empty one in page order wins. For example, if a section's first required child is hidden
        // and its second is empty, the second's name is returned.
        for (SurVeyFramentBean row : page(index)) {
            if (row.getLayout_type().equals("页内二级标题")) {
                for (SurVeyFramentBean.Childbean item : row.getChildren()) {
                    if (item.getRequired().equals("1") && !mHidden.contains(item.getId())
                            && answer(item.getValue(), item.getDefault_value()).equals("")) return item.getName();
                }
            } else if (row.getRequired().equals("1") && answer(row.getValue(), row.getDefault_value()).equals("")) {
                return row.getName();
            }
        }
        return null;
    }

    /**
     * true for each page where missing() finds nothing. The side list uses this to mark filled
     * pages.
     */
    private ArrayList<Boolean> fills() {
        ArrayList<Boolean> list = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) list.add(missing(i) == null);
        return list;
    }

    private void refreshSide() {
        // The side adapter does not exist until the report is parsed, so earlier refreshes do
        // nothing.
        if (mTypeAdapter == null) return;
        mTypeAdapter.setrefresh(mIndex, fills());
        mTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Looks the child up by id inside section two_position. It returns null when the id is not
     * there, for example when a recycled view reports a stale id.
     */
    private SurVeyFramentBean.Childbean item(int fraIndex, int two_position, String item_id) {
        for (SurVeyFramentBean.Childbean item : page(fraIndex).get(two_position).getChildren()) {
            if (item.getId().equals(item_id)) return item;
        }
        return null;
    }

    /**
     * Redraws the whole page, so show rules that depend on a changed value are applied again. If
     * the page's view has not been built, only the side list refreshes.
     */
    private void redraw(int fraIndex) {
        if (fraIndex < mFragments.size() && mFragments.get(fraIndex).mAdapter != null) {
            mFragments.get(fraIndex).mAdapter.notifyDataSetChanged();
        }
        refreshSide();
    }

    // ---- edits reported by the form items ----

    /**
     * A text row of its own (not in a section); recycled rows may report another row's id, which
     * is ignored.
     */
    public void ChangeTwoText(String dataid, String text, int fraIndex, int position) {
        SurVeyFramentBean row = page(fraIndex).get(position);
        if (row.getId() != null && row.getId().equals(dataid)) {
            row.setValue(text);
            refreshSide();
        }
    }

    /**
     * The id lookup drops reports whose item is not in that section, so a recycled view cannot
     * write into the wrong item.
     */
    public void ChangeText(String item_id, String text, int fraIndex, int two_position) {
        SurVeyFramentBean.Childbean item = item(fraIndex, two_position, item_id);
        if (item != null) {
            item.setValue(text);
            refreshSide();
        }
    }

    /**
     * A number keeps at most two decimals (the field cuts longer input); a lone trailing dot is
     * dropped.
     */
    public void ChangeNum(String item_id, String text, int fraIndex, int two_position) {
        // For example, "12." is stored as "12", while "12.5" is unchanged.
        ChangeText(item_id, text.endsWith(".") ? text.substring(0, text.length() - 1) : text, fraIndex, two_position);
    }

    /**
     * A map value is JSON whose "value" is the address text; the other fields (a picked place)
     * are kept.
     */
    public void ChangeMapText(String item_id, String text, int fraIndex, int two_position, String value) {
        // A null or non-JSON value starts from an empty object. For example,
        // {"lat":…,"value":"old"} with text "new" keeps lat and sets value to "new". Empty text
        // clears the whole value, so the item counts as unanswered.
        JSONObject json;
        try {
            json = new JSONObject(value);
        } catch (JSONException | NullPointerException e) {
            json = new JSONObject();
        }
        try {
            json.put("value", text);
        } catch (JSONException ignored) {
        }
        ChangeText(item_id, text.equals("") ? "" : json.toString(), fraIndex, two_position);
    }

    /**
     * A revealed item is checked and sent again. mHidden holds bare ids, so this un-hides that id
     * on every page.
     */
    public void AddView(String item_id, String value, String value_type) {
        mHidden.remove(item_id);
    }

    /**
     * The hidden item keeps its value but is not checked by missing(), not sent by answers() and
     * not uploaded by Save_submit.
     */
    public void ClearView(String item_id) {
        mHidden.add(item_id);
    }

    /**
     * kind 1 and 2 choose one of the options in filter_value (a JSON array of texts, or texts
     * joined by commas), kind 3 a date and time; the choice becomes the value and the page is
     * drawn again, so show rules that depend on it apply.
     */
    public void SelectOption(String item_id, String filter_value, String current, String title,
                             int fraIndex, int two_position, int kind) {
        // An item not found in that section opens no dialog.
        SurVeyFramentBean.Childbean item = item(fraIndex, two_position, item_id);
        if (item == null) return;
        if (kind == 3) {
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(act, (view, y, m, d) -> new TimePickerDialog(act, (tp, h, min) -> {
                // Calendar months start at 0, hence m + 1: month 0 is written as "01". Hours are
                // in 24-hour form.
                choose(item, String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", y, m + 1, d, h, min), fraIndex);
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show(),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            return;
        }
        String[] options = options(filter_value);
        if (options.length == 0) {
            Util.showToast(act, "暂无可选项");
            return;
        }
        int checked = -1;
        // Preselects the option equal to the current value. If several match, the last wins; if
        // none match, -1 checks nothing.
        for (int i = 0; i < options.length; i++) if (options[i].equals(current)) checked = i;
        new AlertDialog.Builder(act).setTitle(title)
                .setSingleChoiceItems(options, checked, (dialog, which) -> {
                    // Tapping an option applies it at once and closes the dialog; there is no
                    // confirm button.
                    choose(item, options[which], fraIndex);
                    dialog.dismiss();
                }).show();
    }

    /**
     * For example, ["A","B"] gives A and B, and [{"name":"A"},{"value":"B"}] gives A and B. Text
     * that is not a JSON array, such as "A, B，C", is split on ASCII or full-width commas and
     * trimmed, and blank parts are dropped.
     */
    static String[] options(String filter_value) {
        if (empty(filter_value)) return new String[0];
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(filter_value);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                list.add(o == null ? array.optString(i) : o.optString("name", o.optString("value")));
            }
        } catch (JSONException e) {
            for (String s : filter_value.split("[,，]")) if (!s.trim().equals("")) list.add(s.trim());
        }
        return list.toArray(new String[0]);
    }

    /**
     * Marks the report as edited, so leaving asks whether to save. It then redraws the page so
     * show rules that depend on this choice apply.
     */
    private void choose(SurVeyFramentBean.Childbean item, String value, int fraIndex) {
        item.setValue(value);
        Change_edited = true;
        redraw(fraIndex);
    }

    /**
     * The add tile of files item id (child index of section position on page fraIndex): picks
     * pictures and videos, which come back in onActivityResult.
     */
    public void SelectFiles(String id, int fraIndex, int position, int index, String value) {
        // Only the add tile, recognised by its text value, starts a pick; taps on file tiles are
        // ignored. The picker allows at most 9 files per pick.
        if (!value.equals("添加图片")) return;
        mPick_id = id;
        mPick_fra = fraIndex;
        mPick_two = position;
        mPick_index = index;
        ImagePicker.getInstance().setTitle("选择图片").showCamera(false).showImage(true).showVideo(true)
                .setMaxCount(9).start(act, PICK_FILES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick, a missing result and a result with no pick
        // started.
        if (requestCode != PICK_FILES || resultCode != Activity.RESULT_OK || data == null || mPick_id == null) return;
        ArrayList<String> paths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
        SurVeyFramentBean.Childbean item = item(mPick_fra, mPick_two, mPick_id);
        if (paths == null || item == null) return;
        List<fwxc_data_classes.FileBean> files = files(item);
        ArrayList<String> shown = localist.get(mPick_id);
        // The shown paths are rebuilt from the stored urls when they are missing or out of step.
        // For example, a value with 3 files and 2 shown paths is rebuilt to 3 shown paths, so both
        // lists keep the same order and length before new paths are appended.
        if (shown == null || shown.size() != files.size()) {
            shown = new ArrayList<>();
            for (fwxc_data_classes.FileBean file : files) shown.add(file.getUrl());
            localist.put(mPick_id, shown);
        }
        for (String path : paths) {
            boolean video = Util.MP4(path);
            // The local path is stored as the url. Because it lacks "http", Save_submit will
            // upload it. The type is video when Util.MP4 says so, else image.
            files.add(new fwxc_data_classes.FileBean(path, video ? "video" : "image", new File(path).getName()));
            shown.add(path);
        }
        item.setValue(new Gson().toJson(files));
        Change_edited = true;
        if (mPick_fra < mFragments.size() && mFragments.get(mPick_fra).mAdapter != null) {
            // Resh and notifyItemChanged redraw only the section row that was picked into, not the
            // whole page.
            mFragments.get(mPick_fra).mAdapter.Resh(mPick_two, mPick_index);
            mFragments.get(mPick_fra).mAdapter.notifyItemChanged(mPick_two);
        }
        refreshSide();
    }

    private static List<fwxc_data_classes.FileBean> files(SurVeyFramentBean.Childbean item) {
        // The list is parsed anew on each call, so changes to it count only after they are written
        // back with setValue.
        if (empty(item.getValue())) return new ArrayList<>();
        return SurveyListAdapter.jsonToArrayList(item.getValue(), fwxc_data_classes.FileBean.class);
    }

    /**
     * The grid has dropped file position_file of child position of section two_position already.
     */
    public void FilesDelet(String item_id, int fraIndex, int two_position, int position, int position_file) {
        // The child is found by its position, not by item_id as in ChangeText.
        SurVeyFramentBean.Childbean item = page(fraIndex).get(two_position).getChildren().get(position);
        List<fwxc_data_classes.FileBean> files = files(item);
        // An index past the end leaves the files unchanged.
        if (position_file < files.size()) files.remove(position_file);
        // Removing the last file stores "" rather than an empty array.
        item.setValue(files.isEmpty() ? "" : new Gson().toJson(files));
        Change_edited = true;
        refreshSide();
    }

    // ---- save, submit, delete ----

    /**
     * status "1" saves, "2" submits: a submit first needs every shown required item filled; files
     * not yet uploaded go up first, then the answers are sent.
     */
    public void Save_submit(String status) {
        // A submit checks the pages in order, stops at the first one with an empty required item,
        // moves there and names the item. A save skips this check, so a partial report can be
        // saved.
        if (status.equals("2")) {
            for (int i = 0; i < mDatas.size(); i++) {
                String name = missing(i);
                if (name != null) {
                    mIndex = i;
                    mPager.setCurrentItem(i);
                    refreshSide();
                    Util.showToast(act, "请填写" + name);
                    return;
                }
            }
        }
        // Collects each visible files item that holds at least one local path. The break adds an
        // item only once, however many local files it has.
        ArrayList<SurVeyFramentBean.Childbean> uploads = new ArrayList<>();
        for (ArrayList<SurVeyFramentBean> rows : mDatas) {
            for (SurVeyFramentBean row : rows) {
                for (SurVeyFramentBean.Childbean item : row.getChildren()) {
                    if (!item.getValue_type().equals("files") || mHidden.contains(item.getId())) continue;
                    for (fwxc_data_classes.FileBean file : files(item)) {
                        if (!file.getUrl().startsWith("http")) {
                            uploads.add(item);
                            break;
                        }
                    }
                }
            }
        }
        // The progress dialog stays until the send answers or an upload fails.
        Util.showdialog(act, "");
        upload(uploads, 0, status);
    }

    /**
     * Uploads are chained: item i+1 starts only from item i's success callback, and after the last
     * one the answers are sent. For example, 2 items run upload 0, its callback, upload 1, its
     * callback, then send. With no items, the answers are sent at once.
     */
    private void upload(ArrayList<SurVeyFramentBean.Childbean> uploads, int i, String status) {
        if (i == uploads.size()) {
            send(status);
            return;
        }
        SurVeyFramentBean.Childbean item = uploads.get(i);
        Upload_file_Management_report instance = new Upload_file_Management_report(act);
        // The callback moves to the UI thread because it touches the dialog and toasts. On 200 the
        // item's value becomes the list the uploader returns. Any other code ends the chain, and
        // nothing is sent.
        instance.setOnUploadClickListener((code, list) -> runOnUiThread(() -> {
            if (code == 200) {
                item.setValue(new Gson().toJson(list));
                upload(uploads, i + 1, status);
            } else {
                Util.dialog_dismiss();
                Util.showToast(act, "文件上传失败，请重试");
            }
        }));
        instance.GetSignature(files(item));
    }

    /**
     * Makes one id and value pair for each visible section child and each standalone row that has
     * an id. An empty value is sent as its default, or as "" when there is none.
     */
    private String answers() {
        ArrayList<SetSurveyDetailsBean> list = new ArrayList<>();
        for (ArrayList<SurVeyFramentBean> rows : mDatas) {
            for (SurVeyFramentBean row : rows) {
                if (row.getLayout_type().equals("页内二级标题")) {
                    for (SurVeyFramentBean.Childbean item : row.getChildren()) {
                        if (mHidden.contains(item.getId())) continue;
                        list.add(pair(item.getId(), answer(item.getValue(), item.getDefault_value())));
                    }
                } else if (row.getId() != null) {
                    list.add(pair(row.getId(), answer(row.getValue(), row.getDefault_value())));
                }
            }
        }
        return new Gson().toJson(list);
    }

    private static SetSurveyDetailsBean pair(String id, String value) {
        SetSurveyDetailsBean bean = new SetSurveyDetailsBean();
        bean.setForm_item_id(id);
        bean.setValue(value);
        return bean;
    }

    private void send(String status) {
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProjectSurvey_SetProjectSurvey("V3En.ProjectSurvey.SetProjectSurvey", survey_id, mproject_id, status, mtype, answers())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dialog_dismiss();
                        String result = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(result);
                        // Saving and submitting both close the screen with RESULT_OK on success.
                        if (code.equals("200")) {
                            Util.showToast(act, status.equals("1") ? "保存成功" : "提交成功");
                            setResult(RESULT_OK);
                            finish();
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else Util.showToast(act, Utils_Json.getCode_msg(result));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                    }
                });
    }

    private void delete() {
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_ProjectSurvey_DeleteSurveyNew("V3En.ProjectSurvey.DeleteSurveyNew", survey_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String result = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(result);
                        // After deleting, the screen closes with RESULT_OK so the caller can
                        // reload.
                        if (code.equals("200")) {
                            setResult(RESULT_OK);
                            finish();
                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else Util.showToast(act, Utils_Json.getCode_msg(result));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    public void initViewOper() {
        mFinish.setOnClickListener(v -> onBackPressed());
        mSave.setOnClickListener(v -> Save_submit("1"));
        mSubmit.setOnClickListener(v -> Save_submit("2"));
        // "是" deletes; "否" only closes the dialog.
        mDelete.setOnClickListener(v -> new AlertDialog.Builder(act).setMessage("是否删除？删除将无法恢复")
                .setNegativeButton("是", (dialog, which) -> delete())
                .setPositiveButton("否", null).show());
    }

    @Override
    public void onBackPressed() {
        // Asks only when the report can be edited and Change_edited is set. Change_edited is set
        // by option choices and by adding or removing files. "是" saves, which closes the screen on
        // success; "否" leaves without saving.
        if (state == 0 && Change_edited) {
            new AlertDialog.Builder(act).setMessage("是否保存当前填写的内容")
                    .setNegativeButton("是", (dialog, which) -> Save_submit("1"))
                    .setPositiveButton("否", (dialog, which) -> finish()).show();
        } else {
            super.onBackPressed();
        }
    }
}
