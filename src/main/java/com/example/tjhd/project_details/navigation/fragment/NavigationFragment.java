/*
 * Drives a project navigation screen that shows a dated project header and a list for one of three
 * modules. The date and the list change in step. initData asks DisposeNavigationData for the
 * project calendar, and its calendar listener stores the date range and selected date, then calls
 * handoffDatesUI. handoffDatesUI requests the header for that date, and the header listener stores
 * the stop-work map and calls refreshData. refreshData loads the list for the current module. The
 * before and after buttons, the date dialog and every activity return also go back through
 * handoffDatesUI or refreshData. Because of this, selectedDate, project_id and mModuleName are the
 * shared state that every request reads.
 */
package com.example.tjhd.project_details.navigation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseFragment;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.fragment.backlog.adapter.BacklogTabAdapter;
import com.example.tjhd.fragment.backlog.utils.BacklogTabItem;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.add_date_Dialog;
import com.example.tjhd.project_details.material_control.material_control_details_Activity;
import com.example.tjhd.project_details.material_control_new.MaterialNewDetailsActivity;
import com.example.tjhd.project_details.navigation.DisposeNavigationData;
import com.example.tjhd.project_details.navigation.ProgressGanttChartActivity;
import com.example.tjhd.project_details.navigation.adapter.NavigationAdapter;
import com.example.tjhd.project_details.navigation.adapter.NavigationTagAdapter;
import com.example.tjhd.project_details.navigation.adapter.StarDecoration;
import com.example.tjhd.project_details.navigation.data.NavigationData;
import com.example.tjhd.project_details.navigation.data.NavigationTag;
import com.example.tjhd.project_details.navigation.dialog.DelaysDialog;
import com.example.tjhd.project_details.navigation.dialog.RecommendDialog;
import com.example.tjhd.project_details.navigation.interf.FragmentCallback;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.wz.caldroid.date_bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NavigationFragment extends BaseFragment implements BaseInterface {
    private FragmentCallback iFragmentCallback;
    private View v;
    /**
     * Stop-work dates from the header listener. A date key with a non-null value is shown as
     * stopped in the date dialog; the map stays null until the first header arrives.
     */
    private Map<String, String> shut_date_map;
    private BacklogTabAdapter mModuleAdapter;
    /**
     * Stays empty until the first header callback sets the default module. Until then, refreshData
     * matches no case and sends no request.
     */
    private String mModuleName = "";
    private NavigationAdapter mAdapter;
    private View mView, mViewPlan, mViewActual;
    private TextView mContractDurationTv, mCurrentDurationTv, mStateTv, mTvPlan, mTvActual, mProjectNameTv;
    private LinearLayout mCalendarLinear, mBeforeLinear, mAfterLinear, mCheckProgressLinear, mTopLinear;
    private ImageView mBeforeImage, mAfterImage, mRelativeImage, mRelativeImageBg, mFinish;
    private TextView mBeforeTv, mAfterTv, mRelativeText, mCalendarTv;
    /**
     * Added to mRecycler only by the SGGK listener. It is removed whenever a module other than
     * "施工管控" is shown, or when a history project is loaded.
     */
    private StarDecoration mStarDecoration;
    /**
     * Launches the material detail pages. Any return from them reloads the current module with an
     * empty keyword.
     */
    private ActivityResultLauncher<Intent> registerResult;
    private RecyclerView mModuleRecycler, mRecycler, mRecyclerTag;
    /**
     * Shared list that is handed to DisposeNavigationData and the adapter, so the requests fill or
     * clear this same instance.
     */
    private ArrayList<NavigationData> mItems = new ArrayList<>();
    private ArrayList<NavigationTag> mItemTags = new ArrayList<>();
    private NavigationTagAdapter mTagAdapter;
    private LinearLayout mLinear;
    /**
     * selectedDate is parsed and written as "yyyy-MM-dd" by the day buttons. is_history_project is
     * compared only against the string "true".
     */
    private String selectedDate = "", project_name = "", address = "", duty = "", calendar_start_date = "", calendar_end_date = "", is_history_project = "", project_id, global_id;
    /**
     * When true, the before, after and calendar controls ignore taps.
     */
    private boolean isAbnormalData = false;
    private DisposeNavigationData disposeNavigationData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because the Activity Result API needs registration before the
        // fragment is started. The result code is not checked, so even a cancelled return triggers
        // a refresh.
        registerResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                refreshData("");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout's own layout params are not applied.
        // initView later looks up every child view through v.
        v = getActivity().getLayoutInflater().inflate(R.layout.fragment_navigation, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initView creates the adapters and views, initData creates
        // disposeNavigationData, and initViewOper attaches listeners to all of them.
        initView();
        initData();
        initViewOper();
    }

    /**
     * Shows a dialog that cannot be cancelled by tapping outside or by back, sized by
     * Util.setDialogWindow with a factor of 0.8.
     */
    private void showRecommendDialog(String whether_change_the_gantt_chart, String change_plan_removal_reason) {
        RecommendDialog recommendDialog = new RecommendDialog(getActivity(), "智能推荐", whether_change_the_gantt_chart, change_plan_removal_reason, project_id);
        recommendDialog.setCancelable(false);
        recommendDialog.setCanceledOnTouchOutside(false);
        recommendDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        recommendDialog.show();
        Util.setDialogWindow(getActivity(), recommendDialog, 0.8);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // global_id comes from the host activity's intent, not from fragment arguments.
        disposeNavigationData = new DisposeNavigationData(getActivity());
        global_id = getActivity().getIntent().getStringExtra("global_id");
        mStarDecoration = new StarDecoration(getActivity());
        disposeNavigationData.postConstructionNavigationCalendar(global_id);
        // Calendar listener. It saves the date range, selected date, history flag, abnormal flag
        // and project id. It shows the recommendation dialog only when
        // whether_change_the_gantt_chart is non-empty, and then moves on to the header request.
        disposeNavigationData.setOnmCalendarClickListener((calendar_start_date, calendar_end_date, this_time, is_history_project, whether_change_the_gantt_chart, change_plan_removal_reason, isAbnormalData, project_id) -> {
            this.calendar_start_date = calendar_start_date;
            this.calendar_end_date = calendar_end_date;
            this.selectedDate = this_time;
            this.is_history_project = is_history_project;
            this.isAbnormalData = isAbnormalData;
            this.project_id = project_id;
            if (!whether_change_the_gantt_chart.isEmpty()) {
                showRecommendDialog(whether_change_the_gantt_chart, change_plan_removal_reason);
            }
            handoffDatesUI();
        });
        // Header listener. It keeps the stop-work map and fills the header views. On the first
        // call it picks "关键路径" as the module, and it always reloads the list without a keyword.
        disposeNavigationData.setOnHeaderClickListener((shut_date_map, baseline) -> {
            this.shut_date_map = shut_date_map;
            disposeNavigationData.navigationHeaderUI(mContractDurationTv, mCurrentDurationTv, mStateTv, mViewActual, mViewPlan, mView, mTvPlan, mTvActual, baseline, mProjectNameTv);
            if (mModuleName.isEmpty()) mModuleName = "关键路径";
            refreshData("");
        });
    }

    /**
     * Shows the date, updates the before and after buttons for the range, and requests the header
     * for the date. The header listener then refreshes the list, so one date change reloads both
     * the header and the list.
     */
    private void handoffDatesUI() {
        mCalendarTv.setText(selectedDate);
        disposeNavigationData.buttonBeforeAfter(mBeforeImage, mBeforeTv, mAfterImage, mAfterTv, calendar_start_date, calendar_end_date, selectedDate);
        disposeNavigationData.postConstructionNavigationHeader(project_id, selectedDate);
    }

    /**
     * Any non-zero dip shows the relative text and image; zero hides them without removing them
     * from layout.
     */
    public void onPageScrolled(int dip) {
        if (dip == 0) {
            mRelativeText.setVisibility(View.INVISIBLE);
            mRelativeImage.setVisibility(View.INVISIBLE);
        } else {
            mRelativeText.setVisibility(View.VISIBLE);
            mRelativeImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViewOper() {
        mTopLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // iFragmentCallback must already be set through setFragmentCallback, because it is
                // called here without a null check.
                iFragmentCallback.setCurrentItem(0);
            }
        });
        // true removes the star decoration and false adds it. The hasItemDecoration checks keep
        // the decoration from being added twice or removed when absent.
        disposeNavigationData.setOnSGGKClickListener(data -> {
            if (data) {
                if (hasItemDecoration(mRecycler, mStarDecoration))
                    mRecycler.removeItemDecoration(mStarDecoration);
            } else {
                if (!hasItemDecoration(mRecycler, mStarDecoration))
                    mRecycler.addItemDecoration(mStarDecoration);
            }
        });
        mAdapter.setOnItemClickListener(new NavigationAdapter.OnItemClickListener() {
            @Override
            public void onItemCLGKClick(int position, String enterprise_materials_id, String code) {
                // The code decides which detail page opens. For example, "3" converts to 3, which
                // is at least 2, so MaterialNewDetailsActivity opens; "1" opens
                // material_control_details_Activity with the project fields.
                if (Util.convertInt(code) >= 2) {
                    Intent i = new Intent(getActivity(), MaterialNewDetailsActivity.class);
                    i.putExtra("code", enterprise_materials_id);
                    i.putExtra("is_jump_materials_list", false);
                    i.putExtra("statistics_current_module", "智能导航");
                    registerResult.launch(i);
                } else {
                    Intent intent = new Intent(getActivity(), material_control_details_Activity.class);
                    intent.putExtra("code", enterprise_materials_id);
                    intent.putExtra("project_name", project_name);
                    intent.putExtra("address", address);
                    intent.putExtra("global_id", global_id);
                    intent.putExtra("duty", duty);
                    intent.putExtra("mType", "");
                    intent.putExtra("show_button", true);
                    registerResult.launch(intent);
                }
            }

            @Override
            public void onItemGJLJClick(int position, String enterprise_task_id) {
                // Opens a DelaysDialog for the tapped task. It cannot be cancelled by back or an
                // outside tap.
                DelaysDialog myDialog0 = new DelaysDialog(getActivity(), project_id, enterprise_task_id);
                myDialog0.setCancelable(false);
                myDialog0.setCanceledOnTouchOutside(false);
                myDialog0.getWindow().setBackgroundDrawableResource(R.color.transparent);
                myDialog0.show();
                Util.setAttributes(getActivity(), myDialog0);
            }
        });
        // Builds the keyword from every selected tag in list order, joined by commas. For example,
        // with tags A, B and C where A and C are selected, the keyword is "A,C"; with none
        // selected it is "" and the list reloads unfiltered.
        mTagAdapter.setOnItemClickListener(position -> {
            String keyWord = "";
            for (int i = 0; i < mItemTags.size(); i++) {
                if (mItemTags.get(i).isSelected()) {
                    if (keyWord.isEmpty()) {
                        keyWord = mItemTags.get(i).getName();
                    } else {
                        keyWord = keyWord + "," + mItemTags.get(i).getName();
                    }
                }
            }
            refreshData(keyWord);
        });
        // Uses plain startActivity, so returning from the Gantt chart does not trigger a refresh,
        // unlike the activities launched through registerResult.
        mCheckProgressLinear.setOnClickListener(view -> {
            StatisticsBase.insertData("查看进度");
            StatisticsBase.setCurrent_page("查看进度");
            Intent intent = new Intent(getActivity(), ProgressGanttChartActivity.class);
            intent.putExtra("project_id", project_id);
            intent.putExtra("pType", "P0'");
            startActivity(intent);
        });
        mBeforeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAbnormalData) return;
                // The button counts as enabled only when its text colour equals R.color.c666666,
                // so the colour set by buttonBeforeAfter doubles as the enabled flag.
                if (mBeforeTv.getCurrentTextColor() == getResources().getColor(R.color.c666666)) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = sdf.parse(selectedDate);
                        // If selectedDate does not parse, the exception is swallowed and the date
                        // stays as it was, but handoffDatesUI still runs and re-requests the same
                        // day.
                        selectedDate = sdf.format(Util.getNextDay(date));
                    } catch (ParseException e) {
                    }
                    handoffDatesUI();
                }
            }
        });
        mAfterLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAbnormalData) return;
                if (mAfterTv.getCurrentTextColor() == getResources().getColor(R.color.c666666)) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = sdf.parse(selectedDate);
                        selectedDate = sdf.format(Util.getAfterDay(date));
                    } catch (ParseException e) {
                    }
                    handoffDatesUI();
                }
            }
        });
        mFinish.setOnClickListener(view -> getActivity().finish());
        // Switching modules reloads with an empty keyword, so any tag filter from the previous
        // module is dropped.
        mModuleAdapter.setOnItemClickListener((position, backlogTabItem) -> {
            mModuleName = backlogTabItem.getName();
            refreshData("");
            StatisticsBase.insertDataNoDuration(mModuleName);
        });
        mCalendarLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAbnormalData) return;
                // The loading dialog shown here is dismissed by the date dialog's onDismiss
                // callback.
                Util.showdialog(getActivity(), "");
                loadDataInBackground();
            }
        });
    }

    /**
     * Dispatches on mModuleName. A name with no case, such as the empty fourth tab or the initial
     * empty value, sends no request. For history projects, the first two modules show one type-4
     * placeholder row and close the loading dialog. "材料管控" has no history check and is queried by
     * global_id instead of project_id.
     */
    private void refreshData(String keyWord) {
        switch (mModuleName) {
            case "关键路径":
                if (is_history_project.equals("true")) {
                    mItems.clear();
                    mItems.add(new NavigationData(4, null, "历史项目暂不支持"));
                    mAdapter.updataList(mItems);
                    Util.dialog_dismiss();
                } else {
                    disposeNavigationData.postV3EnConstructionCriticalRoute(mRecyclerTag, mAdapter, mItems, project_id, mRecycler, selectedDate);
                }
                break;
            case "施工管控":
                if (is_history_project.equals("true")) {
                    if (hasItemDecoration(mRecycler, mStarDecoration))
                        mRecycler.removeItemDecoration(mStarDecoration);
                    mItems.clear();
                    mItems.add(new NavigationData(4, null, "历史项目暂不支持"));
                    mAdapter.updataList(mItems);
                    Util.dialog_dismiss();
                } else {
                    disposeNavigationData.postV3EnConstructionControl(keyWord, mRecyclerTag, mTagAdapter, mItemTags, mAdapter, mItems, project_id, selectedDate);
                }
                break;
            case "材料管控":
                disposeNavigationData.postTaskSnapshotMaterials(keyWord, mRecyclerTag, mTagAdapter, mItemTags, mAdapter, mItems, global_id, selectedDate);
                break;
        }
        // The star decoration belongs only to "施工管控", so it is taken off for every other module
        // after the dispatch.
        if (!mModuleName.equals("施工管控")) {
            if (hasItemDecoration(mRecycler, mStarDecoration))
                mRecycler.removeItemDecoration(mStarDecoration);
        }
    }

    /**
     * --检查是否已经添加过这个装饰类
     */
    public boolean hasItemDecoration(RecyclerView rv, RecyclerView.ItemDecoration itemDecoration) {
        // Compares by reference, so only this exact decoration instance counts, not another of the
        // same class.
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) == itemDecoration) {
                return true;
            }
        }
        return false;
    }

    /**
     * 开启子线程 加载弹框
     */
    void loadDataInBackground() {
        // The new thread only posts the work back to the UI thread, so the date list and the
        // dialog are both built on the main thread.
        new Thread(() -> PictureThreadUtils.runOnUiThread(() -> {
            ArrayList<date_bean> mAjustList = new ArrayList<>();
            // Each date from start to end, with true passed as the third argument of
            // Util.getDates. A date is marked "停" when shut_date_map has a non-null entry for it,
            // and it is flagged as selected when it equals selectedDate.
            List<String> dates = Util.getDates(calendar_start_date, calendar_end_date, true);
            for (int i = 0; i < dates.size(); i++) {
                String date = dates.get(i);
                String isStopWork = "";
                if (shut_date_map != null && shut_date_map.get(date) != null)
                    isStopWork = "停";
                mAjustList.add(new date_bean(date, isStopWork, selectedDate.equals(date), false));
            }
            add_date_Dialog myDialog0 = new add_date_Dialog(getActivity(), mAjustList, selectedDate);
            myDialog0.setCancelable(false);
            myDialog0.setCanceledOnTouchOutside(false);
            myDialog0.getWindow().setBackgroundDrawableResource(R.color.transparent);
            myDialog0.show();
            Util.setAttributes(getActivity(), myDialog0);
            myDialog0.setOnMyClickListener(new add_date_Dialog.OnMyClickListener() {
                @Override
                public void onMyClick(String s, String text) {
                    // The picked date replaces selectedDate and runs through the same
                    // header-then-list reload as the day buttons.
                    selectedDate = s;
                    handoffDatesUI();
                }

                @Override
                public void onDismiss() {
                    Util.dialog_dismiss();
                }
            });
        })).start();
    }

    public void setFragmentCallback(FragmentCallback iFragmentCallback) {
        this.iFragmentCallback = iFragmentCallback;
    }

    /**
     * 初始化view
     */
    public void initView() {
        // Needs v from onCreateView, so this must run after inflation and before initData and
        // initViewOper.
        mRelativeImageBg = v.findViewById(R.id.fragment_navigation_relative_image_bg);
        mRelativeText = v.findViewById(R.id.fragment_navigation_relative_text);
        mRelativeImage = v.findViewById(R.id.fragment_navigation_relative_image);
        mLinear = v.findViewById(R.id.fragment_navigation_linear);
        mProjectNameTv = v.findViewById(R.id.fragment_navigation_project_name);
        mBeforeLinear = v.findViewById(R.id.fragment_navigation_before);
        mBeforeImage = v.findViewById(R.id.fragment_navigation_before_image);
        mBeforeTv = v.findViewById(R.id.fragment_navigation_before_text);
        mCalendarLinear = v.findViewById(R.id.fragment_navigation_calendar);
        mCalendarTv = v.findViewById(R.id.fragment_navigation_calendar_tv);
        mAfterLinear = v.findViewById(R.id.fragment_navigation_after);
        mAfterImage = v.findViewById(R.id.fragment_navigation_after_image);
        mAfterTv = v.findViewById(R.id.fragment_navigation_after_text);
        mContractDurationTv = v.findViewById(R.id.fragment_navigation_contract_duration);
        mCurrentDurationTv = v.findViewById(R.id.fragment_navigation_current_duration);
        mCheckProgressLinear = v.findViewById(R.id.fragment_navigation_check_progress);
        mStateTv = v.findViewById(R.id.fragment_navigation_state);
        mViewActual = v.findViewById(R.id.fragment_navigation_project_sj_progress_view);
        mViewPlan = v.findViewById(R.id.fragment_navigation_project_jh_progress_view);
        mTvPlan = v.findViewById(R.id.fragment_navigation_project_jh_progress_tv);
        mTvActual = v.findViewById(R.id.fragment_navigation_project_sj_progress_tv);
        mView = v.findViewById(R.id.fragment_navigation_progress_view);
        mModuleRecycler = v.findViewById(R.id.fragment_navigation_moduleRecycler);
        mRecycler = v.findViewById(R.id.fragment_navigation_recyclerView);
        mFinish = v.findViewById(R.id.fragment_navigation_finish);
        mTopLinear = v.findViewById(R.id.fragment_navigation_relative_top_linear);
        mModuleRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mModuleAdapter = new BacklogTabAdapter(getActivity(), "导航");
        ArrayList<BacklogTabItem> mBlogTabList = new ArrayList<>();
        // The four module tabs. The names of the first three match the cases in refreshData, and
        // the fourth has an empty name, which refreshData ignores.
        mBlogTabList.add(new BacklogTabItem(false, false, true, "关键路径", 0));
        mBlogTabList.add(new BacklogTabItem(true, false, false, "施工管控", 0));
        mBlogTabList.add(new BacklogTabItem(false, false, false, "材料管控", 0));
        mBlogTabList.add(new BacklogTabItem(false, false, false, "", 0));
        mModuleAdapter.updataList(mBlogTabList);
        mModuleRecycler.setAdapter(mModuleAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NavigationAdapter(getActivity());
        // Both adapters start with a null list until the first request fills them.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
        mRecyclerTag = v.findViewById(R.id.fragment_navigation_recyclerView_tag);
        // The tag row scrolls horizontally, unlike the module and item lists.
        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerTag.setLayoutManager(ms);
        mTagAdapter = new NavigationTagAdapter(getActivity());
        mTagAdapter.updataList(null);
        mRecyclerTag.setAdapter(mTagAdapter);
    }

    /**
     * address and duty are only passed on to material_control_details_Activity when a material row
     * is opened.
     */
    public void setData(String address, String duty) {
        this.address = address;
        this.duty = duty;
    }

    /**
     * Re-requests the header for the current project and date. Through the header listener, this
     * also reloads the current module's list.
     */
    public void refreshDataUI() {
        disposeNavigationData.postConstructionNavigationHeader(project_id, selectedDate);
    }
}
