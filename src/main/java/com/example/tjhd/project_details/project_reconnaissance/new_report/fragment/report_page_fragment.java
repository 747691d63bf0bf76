/*
 * Shared base of the report page fragments. setUpView wires the list to the subclass's adapter and
 * the pager buttons. setUpData resets the page's tab mark and rebinds, and setHidden marks the tab
 * by whether a required row is still empty. onItemClick edits the row from datas() in place:
 * selections and dates are set directly from a dialog, while files are set later in
 * onActivityResult, with mPick_position and mPick_second carrying the pending pick across the
 * picker round trip. Every edit ends in changed(), which flags the report as edited and redraws
 * the list.
 */
package com.example.tjhd.project_details.project_reconnaissance.new_report.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.fragment.LazyFragment;
import com.example.tjhd.project_details.project_reconnaissance.new_report.adapter.fragment_fwxc_popupwindows_adapter;
import com.example.tjhd.project_details.project_reconnaissance.new_report.new_reconnaissance_report_Activity;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the four editable pages of a new reconnaissance report (fwxc, zqzw, wysm, xfyq) share: the
 * list of the page's rows, the previous/next buttons, the page's tab mark, and the answers to the
 * row adapters' requests: "XZ" picks one choice, "SJ" picks a date, "添加图片"/"二级添加图片" pick
 * files that come back through onActivityResult.
 */
public abstract class report_page_fragment extends LazyFragment {
    /**
     * Request code that onActivityResult compares against, so it ignores results from other
     * requests.
     */
    private static final int PICK_FILES = 1;
    protected View v;
    protected new_reconnaissance_report_Activity mReport = null;
    protected RecyclerView mRecycler;
    /**
     * Receives every path picked on this page in onActivityResult; this same list object is passed
     * to the adapter when it is created.
     */
    protected ArrayList<String> mImagePaths = new ArrayList<>();
    private Button mButton_up, mButton_next;
    private LinearLayout mButton_Linear;
    /**
     * Row index and target (the row's own files, or its new_field files when mPick_second is set)
     * of the pending file pick. -1 means no pick has been started yet, and onActivityResult then
     * ignores any result.
     */
    private int mPick_position = -1;
    private boolean mPick_second = false;

    /** Index of this page in the pager (0..3). */
    protected abstract int page();

    /** The page's rows, owned by the activity. */
    protected abstract ArrayList<fwxc_data_classes> datas();

    /** Builds and keeps the page's adapter, wired to onItemClick. */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /** Hands the activity's current rows of this page to the adapter (parsing replaces the lists). */
    protected abstract void bind();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = getActivity().getLayoutInflater().inflate(R.layout.reconnaissance_fragment_tsyq, null);
        return v;
    }

    @Override
    public void setUpView(View view) {
        // This cast ties every page to new_reconnaissance_report_Activity. mReport stays null
        // until this line runs, so the methods that read it rely on setUpView having run first.
        mReport = (new_reconnaissance_report_Activity) getActivity();
        mButton_up = v.findViewById(R.id.reconnaissance_fragment_tsyq_button1);
        mButton_next = v.findViewById(R.id.reconnaissance_fragment_tsyq_button2);
        mRecycler = v.findViewById(R.id.reconnaissance_fragment_tsyq_recycler);
        mButton_Linear = v.findViewById(R.id.reconnaissance_fragment_tsyq_button_linear);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each subclass's createAdapter stores its adapter field before calling bind(), so the
        // adapter exists by the time rows are handed over.
        mRecycler.setAdapter(createAdapter());
        // Only index 0 hides the previous button; the buttons move the pager by one, e.g. from
        // index 1 to 0 or to 2.
        mButton_up.setVisibility(page() == 0 ? View.GONE : View.VISIBLE);
        mButton_next.setText("下一步");
        mButton_up.setOnClickListener(b -> mReport.viewPager.setCurrentItem(page() - 1));
        mButton_next.setOnClickListener(b -> mReport.viewPager.setCurrentItem(page() + 1));
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Records the adapter position of the topmost visible child whenever the scroll
                // state changes, e.g. 5 when row 5 is the first row on screen. An empty list
                // leaves the stored value unchanged.
                View first = recyclerView.getChildAt(0);
                if (first != null)
                    mReport.mRecycler_position = recyclerView.getChildAdapterPosition(first);
            }
        });
    }

    @Override
    public void setUpData() {
        // Sets mark 0 when the data is set up; setHidden later replaces it with 2 if a required
        // row is empty, or with 1 otherwise.
        mark(0);
        bind();
        // Resets the activity's recorded scroll position to the top of the list.
        mReport.mRecycler_position = 0;
    }

    @Override
    public void setHidden() {
        mark(hasEmptyMust(datas()) ? 2 : 1);
    }

    private void mark(int type) {
        // Maps the page index to its tab marker: 0, 1 and 2 go to init_mLinear1 to init_mLinear3,
        // and any other index, including 3, goes to init_mLinear4.
        switch (page()) {
            case 0: mReport.init_mLinear1(type, true); break;
            case 1: mReport.init_mLinear2(type, true); break;
            case 2: mReport.init_mLinear3(type, true); break;
            default: mReport.init_mLinear4(type, true);
        }
    }

    /** A required row is empty when it is a file row (type 4) without files or its content is "". */
    static boolean hasEmptyMust(List<fwxc_data_classes> rows) {
        // A null list counts as having no empty required row.
        if (rows == null) return false;
        for (fwxc_data_classes row : rows) {
            if (!row.isMust()) continue;
            // Only exact "" counts as empty content, so a required text row holding " " passes. A
            // required type-4 row with an empty file list does not pass.
            if (row.getType() == 4 ? row.getFile() == null || row.getFile().isEmpty()
                    : row.getContent() == null || row.getContent().equals("")) return true;
        }
        return false;
    }

    /** The choices offered for a selection row with this title. */
    static List<String> choices(String title) {
        // The tests run in order and the first match wins, e.g. "隔油池利旧情况" offers 是/否. "负责单位" may
        // appear anywhere in the title, but "拆除单位" must match the whole title. Any other title
        // gets 是/否/不确定.
        if (title.startsWith("有无") || title.startsWith("门头外招"))
            return Arrays.asList("有", "无", "不确定");
        if (title.startsWith("需要新做隔油池") || title.startsWith("隔油池利旧"))
            return Arrays.asList("是", "否");
        if (title.contains("负责单位") || title.equals("拆除单位"))
            return Arrays.asList("甲方", "物业", "施工方", "其他");
        return Arrays.asList("是", "否", "不确定");
    }

    /** Answers a row adapter's request for the row at position. */
    protected void onItemClick(final int position, final String title, String type) {
        // position must be a valid index into datas(); the dialogs and the picker both act on this
        // row object.
        final fwxc_data_classes row = datas().get(position);
        if (type.equals("XZ")) {
            // The one-element array lets the click lambda reach the dialog, which exists only once
            // show() below has returned; picking a choice writes it and closes the dialog.
            final AlertDialog[] dialog = new AlertDialog[1];
            RecyclerView list = new RecyclerView(getActivity());
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
            fragment_fwxc_popupwindows_adapter adapter = new fragment_fwxc_popupwindows_adapter(getActivity());
            // Preselects the value that current() reads, using the same title tests that choose()
            // later writes back through.
            adapter.updataList(new ArrayList<>(choices(title)), current(row, title));
            adapter.setOnItemClickListener((postion, content) -> {
                choose(row, title, content);
                dialog[0].dismiss();
            });
            list.setAdapter(adapter);
            dialog[0] = new AlertDialog.Builder(getActivity()).setView(list).show();
        } else if (type.equals("SJ")) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            new DatePickerDialog(getActivity(), (view, y, m, d) -> {
                // DatePicker months are zero-based, hence m + 1. The year is padded to four digits
                // and the month and day to two, and Locale.US keeps the digits ASCII.
                row.setContent(String.format(java.util.Locale.US, "%04d-%02d-%02d", y, m + 1, d));
                changed();
            }, c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH)).show();
        } else {
            // Any other type, such as "添加图片", starts the picker. The row and target are saved here
            // because the chosen files arrive later in onActivityResult. The picker allows up to 9
            // images or videos and no camera, whatever the row already holds.
            mPick_position = position;
            mPick_second = type.equals("二级添加图片");
            ImagePicker.getInstance().setTitle("选择图片").showCamera(false).showImage(true).showVideo(true)
                    .setMaxCount(9).start(getActivity(), PICK_FILES);
        }
    }

    private String current(fwxc_data_classes row, String title) {
        // current and choose must keep the same test order: "需要新做隔油池" maps to new_field content1,
        // "隔油池利旧" to content3, a row with a wysm_xz_title to its wysm_xz_content, and every other
        // row to content.
        if (title.startsWith("需要新做隔油池")) return row.getNew_field().getContent1();
        if (title.startsWith("隔油池利旧")) return row.getNew_field().getContent3();
        if (row.getWysm_xz_title() != null) return row.getWysm_xz_content();
        return row.getContent();
    }

    private void choose(fwxc_data_classes row, String title, String choice) {
        if (title.startsWith("需要新做隔油池")) row.getNew_field().setContent1(choice);
        else if (title.startsWith("隔油池利旧")) row.getNew_field().setContent3(choice);
        else if (row.getWysm_xz_title() != null) row.setWysm_xz_content(choice);
        else row.setContent(choice);
        changed();
    }

    private void changed() {
        // Every edit passes through here, so the report is flagged as edited and the whole list is
        // redrawn.
        mReport.Whether_edited = true;
        mRecycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Drops results of other requests, cancelled picks, empty intents and results that arrive
        // with no pick pending.
        if (requestCode != PICK_FILES || resultCode != Activity.RESULT_OK || data == null || mPick_position < 0)
            return;
        ArrayList<String> paths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
        if (paths == null) return;
        fwxc_data_classes row = datas().get(mPick_position);
        // If the target file list is null, it is created and attached to the row first, so the
        // added files stay with the row.
        List<fwxc_data_classes.FileBean> files = mPick_second ? row.getNew_field().getFile() : row.getFile();
        if (files == null) {
            files = new ArrayList<>();
            if (mPick_second) row.getNew_field().setFile(files);
            else row.setFile(files);
        }
        for (String path : paths) {
            // The type is chosen by file ending: ".mp4" and ".mov" are stored as video, and every
            // other path as image. The stored name is the last path segment.
            boolean video = path.endsWith(".mp4") || path.endsWith(".mov");
            files.add(new fwxc_data_classes.FileBean(path, video ? "video" : "image", new File(path).getName()));
            mImagePaths.add(path);
        }
        changed();
    }

    /**
     * Scrolls to an adapter position given as a string; "" does nothing.
     */
    public void refresh(String position) {
        // Before setUpView there is no list, so the call does nothing.
        if (mRecycler == null) return;
        bind();
        // A non-empty position must be a decimal integer, or parseInt throws
        // NumberFormatException, e.g. "4" scrolls so that row 4 is shown.
        if (!position.equals("")) {
            mRecycler.scrollToPosition(Integer.parseInt(position));
        }
    }
}
