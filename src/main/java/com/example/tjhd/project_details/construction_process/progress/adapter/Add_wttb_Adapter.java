/*
 * Shows the editable list of problem reports on the progress form and writes each edit back into
 * that report's add_wttb_item. Typed text and the SMS switch are written back directly. Taps on
 * the deadline, responsible person, copied users or the add-file cell are passed to the host
 * listener with a type string and the row's current position. Delete removes the item from the
 * shared list, rebinds every row and then tells the listener.
 */
package com.example.tjhd.project_details.construction_process.progress.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.progress.constructor.add_wttb_item;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;

import java.util.ArrayList;
import java.util.List;

/**
 * Problem reports (问题提报) added on the progress form. Summary, description and SMS urging are
 * edited in the row; the deadline, responsible person, copied users and attachments are picked by
 * the host, told through the listener with "处理期限", "责任人", "抄送人" or "附件". "删除" is told
 * after the row has been removed.
 */
public class Add_wttb_Adapter extends RecyclerView.Adapter<Add_wttb_Adapter.Viewholder> {
    private final Context context;
    private final Activity act;
    /**
     * Passed on to every row's task_GridAdapter.
     */
    private final ArrayList<String> mImagePaths;
    private ArrayList<add_wttb_item> mDatas = new ArrayList<>();
    private OnItemClickListener mListener;

    public Add_wttb_Adapter(Context context, Activity act, ArrayList<String> mImagePaths) {
        this.context = context;
        this.act = act;
        this.mImagePaths = mImagePaths;
    }

    public void updataList(ArrayList<add_wttb_item> datas) {
        // The given list is kept rather than copied, so row edits and deletes change the caller's
        // list. A null list becomes an empty one.
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(context).inflate(R.layout.adapter_add_wttb, parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        add_wttb_item item = mDatas.get(position);
        // Numbers start at 1 and follow the position, so the numbers close up after a delete.
        holder.mIndex.setText("问题提报" + (position + 1));
        // bind drops the watcher from an earlier binding before setting the text. This stops a
        // reused view from writing this item's text into another item.
        holder.bind(holder.mTitle, item.getTitle(), item::setTitle);
        holder.bind(holder.mContent, item.getContent(), item::setContent);
        holder.mDeadline.setText(item.getTime());
        holder.mMain.setText(names(item.getUser_id_main()));
        holder.mCopy.setText(names(item.getUser_ids_copy()));
        // The old listener is removed before setChecked; otherwise restoring the state would fire
        // it and write into the row this view last showed. sms_urge is read as "1" for on and must
        // not be null.
        holder.mSms.setOnCheckedChangeListener(null);
        holder.mSms.setChecked(item.getSms_urge().equals("1"));
        holder.mSms.setOnCheckedChangeListener((button, checked) -> item.setSms_urge(checked ? "1" : "0"));

        List<task_item.FileBean> files = item.getWpsdata();
        holder.mGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        holder.mGrid.setAdapter(new task_GridAdapter(files, context, act, mImagePaths));
        holder.mGrid.setOnItemClickListener((parent, view, cell, id) -> {
            // Only the cell at index files.size(), just past the last file, is reported, as 附件.
            // Taps on file cells are not handled here.
            if (cell == files.size()) tell(holder, "附件");
        });
        holder.mDeadline.setOnClickListener(v -> tell(holder, "处理期限"));
        holder.mMain.setOnClickListener(v -> tell(holder, "责任人"));
        holder.mCopy.setOnClickListener(v -> tell(holder, "抄送人"));
        holder.mDelete.setOnClickListener(v -> {
            // The position is read at click time, because earlier deletes shift the position this
            // row was bound with. For example, deleting row 2 of 3 makes the old third row
            // "问题提报2".
            int at = holder.getAdapterPosition();
            mDatas.remove(at);
            // A full rebind refreshes every row's number, and the listener is told only after the
            // item is gone.
            notifyDataSetChanged();
            if (mListener != null) mListener.onItemClick(at, "删除");
        });
    }

    /**
     * Reports the row's current adapter position, not the one it was bound at, so the host edits
     * the right item.
     */
    private void tell(Viewholder holder, String type) {
        if (mListener != null) mListener.onItemClick(holder.getAdapterPosition(), type);
    }

    /**
     * Joins user names with "、"; an empty list shows as "".
     */
    private static String names(ArrayList<add_wttb_item.user> users) {
        StringBuilder s = new StringBuilder();
        for (add_wttb_item.user u : users) {
            if (s.length() > 0) s.append("、");
            s.append(u.getName());
        }
        return s.toString();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class Viewholder extends RecyclerView.ViewHolder {
        TextView mIndex, mDeadline, mMain, mCopy, mDelete;
        EditText mTitle, mContent;
        CheckBox mSms;
        NoScrollGridView mGrid;

        Viewholder(View view) {
            super(view);
            mIndex = view.findViewById(R.id.adapter_add_wttb_index);
            mTitle = view.findViewById(R.id.adapter_add_wttb_title);
            mContent = view.findViewById(R.id.adapter_add_wttb_content);
            mDeadline = view.findViewById(R.id.adapter_add_wttb_deadline);
            mMain = view.findViewById(R.id.adapter_add_wttb_zrr);
            mCopy = view.findViewById(R.id.adapter_add_wttb_csr);
            mSms = view.findViewById(R.id.adapter_add_wttb_sms);
            mGrid = view.findViewById(R.id.adapter_add_wttb_grid);
            mDelete = view.findViewById(R.id.adapter_add_wttb_delete);
        }

        /** Shows the text and keeps the item up to date as it is typed, one watcher per field. */
        void bind(EditText edit, String text, java.util.function.Consumer<String> into) {
            // The watcher is stored in the view's tag so the next bind can find and remove it.
            Object old = edit.getTag();
            if (old instanceof TextWatcher) edit.removeTextChangedListener((TextWatcher) old);
            edit.setText(text);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change is written into the item trimmed, so the item never holds
                    // leading or trailing spaces.
                    into.accept(s.toString().trim());
                }
            };
            edit.addTextChangedListener(watcher);
            edit.setTag(watcher);
        }
    }
}
