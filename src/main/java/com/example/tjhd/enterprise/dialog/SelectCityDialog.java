/*
 * Shows a province-then-city picker and returns the chosen "province-city" text through
 * OnDismissClickListener. onCreate runs initView, initData and initViewOper in that order: views
 * and adapters are built, the tag list is filled from the incoming content and the region tree is
 * requested, then clicks are wired. A province click swaps the list to its cities, and the
 * province label goes back. In "单选" mode a city click returns at once; in "多选" mode city clicks
 * toggle tags in tagFlowItems, a list the adapter shares, and the confirm button returns them
 * joined.
 */
package com.example.tjhd.enterprise.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.toast.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCityDialog extends AlertDialog implements BaseInterface {

    private Activity act;

    private String title;
    /**
     * Either "单选" or "多选"; any other value leaves the views as the layout has them and makes every
     * list click do nothing.
     */
    public String selectType;
    /**
     * Initial selection text: in multi mode it is split into tags on the full-width comma "，"; in
     * single mode it is searched for city names to prefill the city label.
     */
    public String selectContent;

    private RecyclerView mRecycler;
    private SelectCityDialogAdapter mAdapter;
    /**
     * Province level of the region tree, null until postGetRegionOption succeeds; each entry has a
     * non-null children list, which is how the adapter and the click handler tell provinces from
     * cities, since city rows are built with null children.
     */
    private ArrayList<SelectCityData> mItems;

    private TextView mProvinceTv;
    private TextView mCityTv;

    private TextView mTvTitle;
    private ImageView mFinish;

    private TagFlowLayout mTagFlowLayout;
    private LinearLayout mTagFlowLayoutLinear;
    /**
     * Selected entries as "province-city" strings; the same list object is handed to the adapter,
     * so changes here appear in the list after a notify call.
     */
    private ArrayList<String> tagFlowItems = new ArrayList<>();
    private Button mResetButton;
    private Button mButton;

    /**
     * Must be set before a city is chosen in single mode or the confirm button is pressed, because
     * both call it directly.
     */
    private OnDismissClickListener mListener;

    public SelectCityDialog(Activity context, String title, String selectType, String content) {
        super(context);
        this.act = context;
        this.title = title;
        this.selectType = selectType;
        this.selectContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city_dialog_layout);
        // Order matters: initData uses the tag layout and buttons found in initView, and
        // initViewOper wires the mAdapter created there.
        initView();
        initData();
        initViewOper();
    }

    /**
     * Trimmed label text; the city label's text doubles as the adapter's current selection.
     */
    public String getTvText(TextView view) {
        return view.getText().toString().trim();
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.select_city_dialog_layout_title);
        mFinish = findViewById(R.id.select_city_dialog_layout_finish);
        mProvinceTv = findViewById(R.id.select_city_dialog_layout_province);
        mCityTv = findViewById(R.id.select_city_dialog_layout_city);
        mRecycler = findViewById(R.id.select_city_dialog_layout_recycler);
        mTagFlowLayout = findViewById(R.id.select_city_dialog_layout_flowLayout);
        mTagFlowLayoutLinear = findViewById(R.id.select_city_dialog_layout_flowLayout_linear);
        mResetButton = findViewById(R.id.select_city_dialog_layout_reset);
        mButton = findViewById(R.id.select_city_dialog_layout_button);

        mTvTitle.setText(title);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new SelectCityDialogAdapter(act);
        // mItems is still null here, so the adapter substitutes an empty list until the region
        // request returns.
        mAdapter.upDataList(mItems, selectType, getTvText(mCityTv), tagFlowItems);
        mRecycler.setAdapter(mAdapter);

        // Tags render straight from tagFlowItems, so changing that list and calling
        // notifyDataChanged is what redraws them.
        mTagFlowLayout.setAdapter(new TagAdapter<String>(tagFlowItems) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.select_city_dialog_tag_layout,
                        mTagFlowLayout, false);
                TextView name = linearLayout.findViewById(R.id.select_city_dialog_tag_layout_name);
                ImageView delete = linearLayout.findViewById(R.id.select_city_dialog_tag_layout_delete);

                name.setText(s);
                delete.setOnClickListener(v -> {

                    // If the removed tag is the city currently shown, e.g. tag "A-x" while the
                    // city label reads "x", the label resets to the prompt so the list stops
                    // marking it.
                    String city = getTvText(mCityTv);
                    if (!city.isEmpty()) {
                        if (s.contains("-") && s.split("-")[1].equals(city)) {
                            mCityTv.setText("请选择");
                        }
                    }

                    // After removal from the shared list both the tag layout and the city list are
                    // refreshed, so the checkbox clears and the two-tag limit is evaluated again.
                    tagFlowItems.remove(s);
                    notifyDataChanged();
                    mAdapter.notifyDataSetChanged();
                });
                return linearLayout;
            }
        });

    }

    @Override
    public void initData() {

        // Single mode hides the tag area and both buttons, since a city click returns the result
        // directly.
        if (selectType.equals("单选")) {
            mTagFlowLayoutLinear.setVisibility(View.GONE);
            mResetButton.setVisibility(View.GONE);
            mButton.setVisibility(View.GONE);
        } else if (selectType.equals("多选")) {
            mResetButton.setVisibility(View.VISIBLE);
            mButton.setVisibility(View.VISIBLE);
            mTagFlowLayoutLinear.setVisibility(View.VISIBLE);

            // Content "A-x，B-y" becomes two tags; content without the full-width comma becomes one
            // tag, or none when empty.
            if (selectContent.contains("，")) {
                //说明有多个值
                String[] split = selectContent.split("，");
                tagFlowItems.addAll(Arrays.asList(split));
            } else {
                if (!selectContent.isEmpty()) {
                    tagFlowItems.add(selectContent);
                }
            }
            // Tags are added after the tag adapter was attached, so it has to be told to redraw.
            mTagFlowLayout.getAdapter().notifyDataChanged();
        }

        postGetRegionOption();
    }

    public void postGetRegionOption() {
        // The progress dialog stays up until the response or failure callback closes it.
        Util.showdialog(act, "");
        ApiManager.getInstance().create(ApiService.class)
                .postTj_Region_GetRegionOption("Tj.Region.GetRegionOption")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        String body = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(body);
                        Util.dialog_dismiss();

                        // On "200" the body's "data" array becomes province entries, each carrying
                        // the "name" of every item in its "children" array as a city name.
                        if (code.equals("200")) {
                            // A fresh list replaces any earlier result, so a parse error partway
                            // keeps only the provinces read before it.
                            mItems = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                JSONArray jsonArray = Utils_Json.getJSONArrayVal(jsonObject, "data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String name = Utils_Json.getStrVal(object, "name");
                                    ArrayList<String> children = new ArrayList<>();
                                    JSONArray childrenArray = Utils_Json.getJSONArrayVal(object, "children");
                                    for (int j = 0; j < childrenArray.length(); j++) {
                                        JSONObject childrenObject = childrenArray.getJSONObject(j);
                                        String childrenName = Utils_Json.getStrVal(childrenObject, "name");
                                        children.add(childrenName);
                                    }
                                    SelectCityData selectCityData = new SelectCityData(name, children);
                                    mItems.add(selectCityData);
                                }
                            } catch (JSONException e) {

                            }
                            // Shows the province level, passing the current city label as the
                            // selection.
                            mAdapter.upDataList(mItems, selectType, getTvText(mCityTv), tagFlowItems);

                        } else if (code.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            Intent intent = new Intent(act, LoginActivity.class);
                            act.startActivity(intent);
                        } else {
                            // Any other code shows the message carried in the body.
                            ToastUtils.show(Utils_Json.getCode_msg(body));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure only the progress dialog is closed; the list stays
                        // as it was.
                        Util.dialog_dismiss();
                    }
                });
    }

    @Override
    public void initViewOper() {

        mButton.setOnClickListener(v -> {
            //拼接已选的城市并回调出去
            String finalSelect = "";
            for (int i = 0; i < tagFlowItems.size(); i++) {
                if (finalSelect.isEmpty()) {
                    finalSelect = tagFlowItems.get(i);
                } else {
                    finalSelect += "，" + tagFlowItems.get(i);
                }
            }

            // The listener gets the result before the dialog is dismissed.
            mListener.onDismissClick(finalSelect);
            if (isShowing()) {
                dismiss();
            }
        });

        // Clears every tag and returns to the province level with an empty city label.
        mResetButton.setOnClickListener(v -> {
            tagFlowItems.clear();
            mTagFlowLayout.getAdapter().notifyDataChanged();

            mProvinceTv.setText("请选择");
            mProvinceTv.setTextColor(act.getResources().getColor(R.color.c409dfe));
            mCityTv.setText("");
            mAdapter.upDataList(mItems, selectType, getTvText(mCityTv), tagFlowItems);
        });

        mAdapter.setOnItemClickListener(new SelectCityDialogAdapter.OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(SelectCityData data) {
                if (selectType.equals("单选")) {
                    //单选逻辑
                    if (data.getChildren() == null) {
                        //说明是市
                        String provinceName = mProvinceTv.getText().toString().trim();
                        // The province label holds the province picked earlier, so the result
                        // reads e.g. "A-x"; the dialog then closes.
                        String cityName = data.getName();
                        String finalName = provinceName + "-" + cityName;
                        mListener.onDismissClick(finalName);
                        if (isShowing()) {
                            dismiss();
                        }
                    } else {
                        //说明是省
                        mProvinceTv.setText(data.getName());
                        mProvinceTv.setTextColor(act.getResources().getColor(R.color.c333333));
                        mCityTv.setText("请选择");
                        //变成市级别
                        ArrayList<SelectCityData> items = new ArrayList<>();
                        // Builds city rows with null children; when selectContent contains a
                        // city's name the city label shows it, and a later match overwrites an
                        // earlier one.
                        for (int i = 0; i < data.getChildren().size(); i++) {
                            if (selectContent.contains(data.getChildren().get(i))) {
                                //说明有选中的，则显示选中的名字
                                mCityTv.setText(data.getChildren().get(i));
                            }
                            SelectCityData selectCityData = new SelectCityData(data.getChildren().get(i), null);
                            items.add(selectCityData);
                        }
                        //刷新列表
                        mAdapter.upDataList(items, selectType, getTvText(mCityTv), tagFlowItems);
                    }
                } else if (selectType.equals("多选")) {
                    //多选逻辑
                    if (data.getChildren() == null) {
                        //说明是市
                        String provinceName = mProvinceTv.getText().toString().trim();
                        String cityName = data.getName();
                        String finalName = provinceName + "-" + cityName;
                        // A city click toggles its "province-city" tag: an existing tag is removed
                        // and the label resets to the prompt, otherwise the tag is added and the
                        // city shown.
                        if (tagFlowItems.contains(finalName)) {
                            //说明已经有了，则点击的时候应该去掉这个tag的值
                            tagFlowItems.remove(finalName);
                            mCityTv.setText("请选择");
                        } else {
                            mCityTv.setText(cityName);
                            tagFlowItems.add(finalName);
                        }
                        //刷新Tag标签
                        mTagFlowLayout.getAdapter().notifyDataChanged();
                        // The list refresh updates the checked icons and, once two tags exist, the
                        // disabled rows.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //说明是省
                        mProvinceTv.setText(data.getName());
                        mProvinceTv.setTextColor(act.getResources().getColor(R.color.c333333));
                        mCityTv.setText("请选择");
                        //变成市级别
                        ArrayList<SelectCityData> items = new ArrayList<>();
                        for (int i = 0; i < data.getChildren().size(); i++) {
                            // Unlike single mode, a city is marked only when its full
                            // "province-city" tag exists, so the same city name under another
                            // province does not count.
                            if (tagFlowItems.contains(data.getName() + "-" + data.getChildren().get(i))) {
                                //说明有选中的，则显示选中的名字
                                mCityTv.setText(data.getChildren().get(i));
                            }
                            SelectCityData selectCityData = new SelectCityData(data.getChildren().get(i), null);
                            items.add(selectCityData);
                        }
                        //刷新列表
                        mAdapter.upDataList(items, selectType, getTvText(mCityTv), tagFlowItems);
                    }
                }
            }

        });


        // Returns to the province level; the prompt text means the list is already there, so the
        // click is ignored.
        mProvinceTv.setOnClickListener(v -> {
            if (mProvinceTv.getText().toString().trim().equals("请选择")) {
                return;
            }
            //切换回省级别
            mProvinceTv.setText("请选择");
            mProvinceTv.setTextColor(act.getResources().getColor(R.color.c409dfe));
            mCityTv.setText("");
            //刷新列表
            mAdapter.upDataList(mItems, selectType, getTvText(mCityTv), tagFlowItems);
        });

        // Closes without calling the listener, so the caller keeps its previous value.
        mFinish.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
        });
    }

    /**
     * Receives the result: one "province-city" string in single mode, or the comma-joined tags in
     * multi mode.
     */
    public interface OnDismissClickListener {
        void onDismissClick(String string);
    }

    public void setOnDismissClickListener(OnDismissClickListener dismissClickListener) {
        this.mListener = dismissClickListener;
    }

}
