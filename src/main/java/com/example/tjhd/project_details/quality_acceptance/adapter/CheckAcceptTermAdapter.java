/*
 * Binds each acceptance term of a quality check into a RecyclerView row. Each term's JSON string
 * gives the title, standard text, hint, standard images and report files, while a CheckAcceptBean
 * at the same index supplies the chosen status, deadline, remark text and attached files.
 * updataList must run before the list is shown, because binding reads the data, activity,
 * image-path map and posi that it stores. Taps on the pass, fail or not-involved icons, or on the
 * deadline row, call into CheckAcceptActivity. Taps on a grid's add cell go to the
 * OnItemClickListener, and remark edits are written straight into the bean.
 */
package com.example.tjhd.project_details.quality_acceptance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.adapter.task_GridAdapter;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.quality_acceptance.activity.CheckAcceptActivity;
import com.example.tjhd.project_details.quality_acceptance.tool.CheckAcceptBean;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row is driven by two parallel lists: mData for the term's static JSON and check_item for
 * the editable result, both indexed by the adapter position.
 */
public class CheckAcceptTermAdapter extends RecyclerView.Adapter<CheckAcceptTermAdapter.ViewHolder> {

    /**
     * One JSON object string per row; its size alone sets getItemCount, so check_item must hold at
     * least as many entries or binding throws on index.
     */
    private ArrayList<String> mData;
    private ArrayList<CheckAcceptBean> check_item;
    /**
     * Inflates rows and, in the click handlers, is cast to CheckAcceptActivity, so the adapter
     * must be built with that activity as its context.
     */
    private Context context;
    private Activity activity;
    private OnItemClickListener mListener;
    /**
     * Kept only to be passed back unchanged as the first argument of ItemTerm_status and
     * ItemTerm_time.
     */
    private int posi;
    /**
     * Keyed by row position; each row's entry is handed to both file grids' adapters.
     */
    private HashMap<Integer, ArrayList<String>> mImagePathsmap;

    /**
     * Raised when a file grid's trailing add cell is tapped: the first argument is 4, the standard
     * image count or 500, the second is the row position, and the last two are the add-picture
     * label and the pass or fail label.
     */
    public interface OnItemClickListener {
        void onItemClick(int i, int p, String s, String s1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public CheckAcceptTermAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every input at once and redraws all rows; a null data list becomes empty, so the
     * list then shows no rows instead of failing in getItemCount.
     */
    public void updataList(ArrayList<String> data, Activity activity, HashMap<Integer, ArrayList<String>> mImagePathsmap,
                           ArrayList<CheckAcceptBean> check_items, int posi) {
        this.mData = (data == null) ? new ArrayList<String>() : data;
        this.activity = activity;
        this.mImagePathsmap = mImagePathsmap;
        this.check_item = check_items;
        this.posi = posi;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CheckAcceptTermAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_accept_term, parent, false);
        return new CheckAcceptTermAdapter.ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckAcceptTermAdapter.ViewHolder holder, final int position) {
        // Defaults used when a key is missing: a JSONException in the outer try stops reading at
        // that key, so every later field keeps its empty value.
        String title = "", standard = "", standard_image = "", hint = "", has_site_image = "", has_standard_image = "";
        ArrayList<String> standardlist = new ArrayList<>();
        JSONArray report_file = null;

        try {
            JSONObject object = new JSONObject(mData.get(position));
            title = object.getString("name");
            standard = object.getString("description");
            // only required to be present
            object.getString("is_key");
            has_site_image = object.getString("has_site_image");
            // only required to be present
            object.getString("status");
            has_standard_image = object.getString("has_standard_image");
            // standard_image is optional; if it is absent it stays empty.
            try {
                standard_image = object.getString("standard_image");
            } catch (JSONException e) {
            }
            // A missing report_file becomes an empty array, which hides the report grid below.
            try {
                report_file = object.getJSONArray("report_file");
            } catch (JSONException e) {
                report_file = new JSONArray();
            }
            hint = object.getString("hint");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Copied into final locals so the click listeners created later can read them;
        // standard_len is a one-element array for the same reason.
        final String finalHasStandardImage = has_standard_image;
        final int[] standard_len = new int[1];
        // With no standard images, 4 is used as the count passed to the pass grid and its add
        // callback; otherwise the count is the length of the standard_image array, e.g. an array
        // of 2 objects gives 2 and two prefixed URLs in standardlist.
        if (has_standard_image.equals("0")) {
            holder.tx_acceptterm_image.setVisibility(View.GONE);
            standard_len[0] = 4;
        } else {
            holder.tx_acceptterm_image.setVisibility(View.VISIBLE);
            try {
                JSONArray array = new JSONArray(standard_image);
                standard_len[0] = array.length();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = new JSONObject(array.get(i).toString());
                    // Each entry's relative url is turned into a full address by prepending the
                    // fixed host prefix, and the result is shown later by the standard-image link.
                    standardlist.add("https://oss.example/" + object.getString("url"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The report grid is shown only when at least one report file exists; names and urls are
        // filled in step, so index i of each refers to the same file.
        if (report_file != null && report_file.length() != 0) {
            holder.rela_acceptterm_construction.setVisibility(View.VISIBLE);
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            try {
                for (int i = 0; i < report_file.length(); i++) {
                    JSONObject object = new JSONObject(report_file.get(i).toString());
                    urls.add(object.getString("url"));
                    names.add(object.getString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            holder.grid_accept_term.setSelector(new ColorDrawable(Color.TRANSPARENT));
            Image_File_GridAdapter adapter = new Image_File_GridAdapter(context, urls, names, activity);
            holder.grid_accept_term.setAdapter(adapter);
        } else {
            holder.rela_acceptterm_construction.setVisibility(View.GONE);
        }

        holder.tx_acceptterm_title.setText(title);
        holder.tx_acceptterm_standard.setText(standard);
        holder.tx_accept_yes_prompt.setText("提示："+hint);
        // The deadline text is read back from this view when the deadline row is tapped.
        holder.tx_accept_no_time.setText(check_item.get(position).getDeadline());


        // Status codes: "3" shows the fail icon and the remark/deadline area, "4" shows the pass
        // icon and, only when the term takes site images, the pass file grid, and "5" shows the
        // not-involved icon. Any other value leaves all three icons unselected and both areas
        // hidden.
        if (check_item.get(position).getStatus().equals("3")) {
            holder.ima_accept_no.setImageResource(R.drawable.term_no);
            holder.ima_accept_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            holder.ima_not_involved.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            holder.lin_accept_no.setVisibility(View.VISIBLE);
            holder.rela_accept_yes.setVisibility(View.GONE);
        } else if (check_item.get(position).getStatus().equals("4")) {
            holder.ima_accept_yes.setImageResource(R.drawable.term_yes);
            holder.ima_accept_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            holder.ima_not_involved.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            holder.lin_accept_no.setVisibility(View.GONE);
            if (has_site_image.equals("1")) {
                holder.rela_accept_yes.setVisibility(View.VISIBLE);
            } else {
                holder.rela_accept_yes.setVisibility(View.GONE);
            }
        } else if (check_item.get(position).getStatus().equals("5")) {
            holder.ima_accept_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            holder.ima_accept_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            holder.ima_not_involved.setImageResource(R.drawable.term_invaload);
            holder.lin_accept_no.setVisibility(View.GONE);
            holder.rela_accept_yes.setVisibility(View.GONE);
        } else {
            holder.ima_accept_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            holder.ima_accept_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            holder.ima_not_involved.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            holder.lin_accept_no.setVisibility(View.GONE);
            holder.rela_accept_yes.setVisibility(View.GONE);
        }
        // The same list object backs both the pass grid and the fail grid, so reordering in one
        // also changes the order shown by the other once it is redrawn.
        final List<task_item.FileBean> mFile_arr = check_item.get(position).getFiles();

        holder.drag_accept_yes.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The pass grid alone receives the standard image count as its last argument.
        final task_GridAdapter task_GridAdapter = new task_GridAdapter(mFile_arr, context, activity, mImagePathsmap.get(position), standard_len[0]);
        task_GridAdapter.update();
        holder.drag_accept_yes.setAdapter(task_GridAdapter);
        holder.drag_accept_yes.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                if (to == mFile_arr.size() || from == mFile_arr.size()) {
                    return;
                }
                task_item.FileBean item = mFile_arr.get(from);
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mFile_arr, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(mFile_arr, i, i - 1);
                    }
                }
                mFile_arr.set(to, item);
                task_GridAdapter.update();
            }
        });

        holder.drag_accept_yes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
                // A position equal to the file count is the add cell after the last file. It
                // reports the standard image count, or 4 when the term has no standard images,
                // with the pass label.
                if (p == mFile_arr.size()) {
                    int a = 4;
                    if (!finalHasStandardImage.equals("0")) {
                        a = standard_len[0];
                    }
                    mListener.onItemClick(a, position, "添加图片", "合格");
                } else {
                    // Images open in the pager with only the image files. The start index is the
                    // place of the tapped URL among those images: for [a.jpg, b.pdf, c.jpg],
                    // tapping c.jpg gives [a.jpg, c.jpg] and index 1. When two entries have the
                    // same URL, the later one sets the index.
                    if (Util.Image(mFile_arr.get(p).getUrl())) {//判断是否为图片
                        int p1 = 0;
                        ArrayList<String> files = new ArrayList<>();
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(p).getUrl())) {
                                    p1 = files.size();
                                }
                                files.add(mFile_arr.get(i).getUrl());
                            }
                        }
                        imageBrower(p1, files);
                    } else if (Util.MP4(mFile_arr.get(p).getUrl())) {
                        Intent intent = new Intent(activity, LocalVideoActivity.class);
                        intent.putExtra("path", mFile_arr.get(p).getUrl());
                        activity.startActivity(intent);
                    }else {
                        String FILE_PATH = mFile_arr.get(p).getUrl();
                        if (FILE_PATH.substring(0, 4).equals("http")) {
                            PictureVideoFilesLoadingUtil.FileLoading(activity,FILE_PATH, mFile_arr.get(p).getName());
                        } else {
                            FileLoadingDialog.OpenFile(activity,FILE_PATH);
                        }
                    }
                }
            }
        });

        holder.drag_question_term.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The fail grid is built without the count argument, over the same file list and image
        // paths as the pass grid.
        final task_GridAdapter task_GridAdapter1 = new task_GridAdapter(mFile_arr, context, activity, mImagePathsmap.get(position));
        task_GridAdapter1.update();
        holder.drag_question_term.setAdapter(task_GridAdapter1);
        // Same reordering as the pass grid, except that this grid's adapter is refreshed.
        holder.drag_question_term.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                if (to == mFile_arr.size() || from == mFile_arr.size()) {
                    return;
                }
                task_item.FileBean item = mFile_arr.get(from);
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mFile_arr, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(mFile_arr, i, i - 1);
                    }
                }
                mFile_arr.set(to, item);
                task_GridAdapter1.update();
            }
        });
        holder.drag_question_term.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
                if (p == mFile_arr.size()) {
                    // The fail grid's add cell always reports 500 with the fail label, with no
                    // dependence on standard images.
                    mListener.onItemClick(500, position, "添加图片", "不合格");
                } else {
                    if (Util.Image(mFile_arr.get(p).getUrl())) {//判断是否为图片
                        int p1 = 0;
                        ArrayList<String> files = new ArrayList<>();
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(p).getUrl())) {
                                    p1 = files.size();
                                }
                                files.add(mFile_arr.get(i).getUrl());
                            }
                        }
                        imageBrower(p1, files);
                    } else if (Util.MP4(mFile_arr.get(p).getUrl())) {
                        Intent intent = new Intent(activity, LocalVideoActivity.class);
                        intent.putExtra("path", mFile_arr.get(p).getUrl());
                        activity.startActivity(intent);
                    } else {
                        String FILE_PATH = mFile_arr.get(p).getUrl();
                        if (FILE_PATH.substring(0, 4).equals("http")) {
                            PictureVideoFilesLoadingUtil.FileLoading( activity,FILE_PATH,  mFile_arr.get(p).getName());
                        } else {
                            FileLoadingDialog.OpenFile(activity,FILE_PATH);
                        }
                    }
                }
            }
        });

        // Opens the pager at the first standard image; standardlist is empty when
        // has_standard_image is "0", but the link is hidden in that case.
        holder.tx_acceptterm_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageBrower(0, standardlist);
            }
        });

        // Each result icon logs a statistics event with its label and then passes its status code
        // ("4" pass, "3" fail, "5" not involved) to the activity together with posi and the row
        // position.
        holder.ima_accept_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertDataNoDuration("合格");
                ((CheckAcceptActivity) context).ItemTerm_status(posi, position, "4");
            }
        });

        holder.ima_accept_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertDataNoDuration("不合格");
                ((CheckAcceptActivity) context).ItemTerm_status(posi, position, "3");
            }
        });

        holder.ima_not_involved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.insertDataNoDuration("不涉及");
                ((CheckAcceptActivity) context).ItemTerm_status(posi, position, "5");
            }
        });

        // A recycled holder still carries the watcher of the row it showed before. It is removed
        // before setText so that loading this row's remark does not write into the earlier row's
        // bean.
        if (holder.edi_accept_no_details.getTag() !=null && holder.edi_accept_no_details.getTag() instanceof TextWatcher) {
            holder.edi_accept_no_details.removeTextChangedListener((TextWatcher) holder.edi_accept_no_details.getTag());
        }
        holder.edi_accept_no_details.setText(check_item.get(position).getContent());
        // Writes every edit back into this row's bean, so the remark survives scrolling and
        // rebinding without a separate save step.
        TextWatcher mTextWatcher= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check_item.get(position).setContent(s.toString());
            }
        };
        holder.edi_accept_no_details.addTextChangedListener(mTextWatcher);
        // The watcher is stored in the view's tag so the next bind of this holder can find and
        // detach it.
        holder.edi_accept_no_details.setTag(mTextWatcher);


        // Passes the deadline currently shown, trimmed, to the activity along with posi and the
        // row position.
        holder.lin_accept_no_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckAcceptActivity) context).ItemTerm_time(posi, position, holder.tx_accept_no_time.getText().toString().trim());
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Starts the image pager with the URL list and the index of the image to show first; activity
     * must already be set by updataList.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        activity.startActivity(intent);
    }

    /**
     * Holds the row's views, looked up once by id when the row is inflated so binding does not
     * search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_acceptterm_title, tx_acceptterm_standard, tx_acceptterm_image, tx_accept_yes_prompt, tx_accept_no_time;
        RelativeLayout rela_acceptterm_construction, rela_accept_yes;
        NoScrollGridView grid_accept_term;
        ImageView ima_accept_yes, ima_accept_no, ima_not_involved;
        EditText edi_accept_no_details;
        DragGridView drag_accept_yes, drag_question_term;
        LinearLayout lin_accept_no, lin_accept_no_time;

        public ViewHolder(View itemView) {
            super(itemView);

            tx_acceptterm_title = (TextView) itemView.findViewById(R.id.tx_acceptterm_title);
            tx_acceptterm_standard = (TextView) itemView.findViewById(R.id.tx_acceptterm_standard);
            tx_acceptterm_image = (TextView) itemView.findViewById(R.id.tx_acceptterm_image);
            rela_acceptterm_construction = (RelativeLayout) itemView.findViewById(R.id.rela_acceptterm_construction);
            grid_accept_term = (NoScrollGridView) itemView.findViewById(R.id.grid_accept_term);
            ima_accept_yes = (ImageView) itemView.findViewById(R.id.ima_accept_yes);
            ima_accept_no = (ImageView) itemView.findViewById(R.id.ima_accept_no);
            ima_not_involved = (ImageView) itemView.findViewById(R.id.ima_not_involved);
            rela_accept_yes = (RelativeLayout) itemView.findViewById(R.id.rela_accept_yes);
            tx_accept_yes_prompt = (TextView) itemView.findViewById(R.id.tx_accept_yes_prompt);
            drag_accept_yes = (DragGridView) itemView.findViewById(R.id.drag_accept_yes);
            drag_question_term = (DragGridView) itemView.findViewById(R.id.drag_question_term);
            lin_accept_no = (LinearLayout) itemView.findViewById(R.id.lin_accept_no);
            edi_accept_no_details = (EditText) itemView.findViewById(R.id.edi_accept_no_details);
            lin_accept_no_time = (LinearLayout) itemView.findViewById(R.id.lin_accept_no_time);
            tx_accept_no_time = (TextView) itemView.findViewById(R.id.tx_accept_no_time);
        }
    }

}
