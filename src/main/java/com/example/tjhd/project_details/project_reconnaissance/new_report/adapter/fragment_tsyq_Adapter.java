/*
 * Shows a list of fwxc_data_classes items in a RecyclerView, picking one of three row layouts from
 * each item's type: a title row, an editable text row, or an empty default row. updataList
 * supplies the list. getItemViewType maps each item to a layout, which onCreateViewHolder inflates
 * and onBindViewHolder fills. Text typed into an edit row is written straight back into that row's
 * data object, and the owning activity's Whether_edited flag is set. The caller's list therefore
 * always holds the current input.
 */
package com.example.tjhd.project_details.project_reconnaissance.new_report.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.project_reconnaissance.new_report.new_reconnaissance_report_Activity;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;

import java.util.ArrayList;

public class fragment_tsyq_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_TITLE_BT = 2;
    private android.content.Context mContext;
    private OnItemClickListener mListener;
    private ArrayList<fwxc_data_classes> mDatas;
    /**
     * View type for every item whose type is neither 0 nor 2; such rows show a layout with no
     * bound data.
     */
    private static final int Default_TYPE = 100;
    /**
     * Owning activity, kept so text edits can set its Whether_edited flag.
     */
    private new_reconnaissance_report_Activity new_reconnaissance_report_Activity;
    private LayoutInflater inflater;

    // 提供一个自定义监听器实现方法，用于在activity中引用时书写处理逻辑
    public interface OnItemClickListener {

        // 表示点击事件，参数的意思：

        // position为点击的位置，
        // s为自定义监听器实现时的参数，
        // str为自定义监听器实现时的参数。
        void onItemClick(int position, String s, String str);
    }

    // 构造函数用于初始化上下文与所属Activity
    public fragment_tsyq_Adapter(android.content.Context mContext, new_reconnaissance_report_Activity activity) {
        this.mContext = mContext;
        this.new_reconnaissance_report_Activity = activity;
        inflater = LayoutInflater.from(mContext);
    }

    public void updataList(ArrayList<fwxc_data_classes> datas) {
        // The caller's list is kept by reference, so setContent calls from the text watcher change
        // the caller's own items. A null argument becomes an empty list, so counting and binding
        // never meet null.
        this.mDatas = datas == null ? new ArrayList<fwxc_data_classes>() : datas;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.adapter_fragment_fwxc_title, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_TITLE_BT) {
            View view = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.adapter_fragment_tsyq_sm, parent, false);
            return new TITLE_BT_ViewHolder(view);
        } else if (viewType == Default_TYPE) {
            View scene_textView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            return new DefaultHolder(scene_textView);
        }
        // Only reached for a viewType other than the three constants, which getItemViewType does
        // not produce.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Default rows fall through both branches and bind nothing.
        final fwxc_data_classes fwxc_data = mDatas.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).mTitle_name.setText(fwxc_data.getTitle());
        } else if (holder instanceof TITLE_BT_ViewHolder) {
            ((TITLE_BT_ViewHolder) holder).mEditText.setHint(fwxc_data.getContent_hint());
            // 移除复用视图上旧的监听，避免回填文本时写入错误的数据项
            if (((TITLE_BT_ViewHolder) holder).mEditText.getTag() != null && ((TITLE_BT_ViewHolder) holder).mEditText.getTag() instanceof TextWatcher) {
                ((TITLE_BT_ViewHolder) holder).mEditText.removeTextChangedListener((TextWatcher) ((TITLE_BT_ViewHolder) holder).mEditText.getTag());
            }
            ((TITLE_BT_ViewHolder) holder).mEditText.setText(fwxc_data.getContent());
            // Each bind creates a new watcher tied to this holder and this position's data item.
            // It is stored as the EditText's tag so the next bind of the recycled view can remove
            // it first.
            TextWatcher textWatcher;
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Caps input at 500 characters. If pasting brings the text to 503, setText
                    // keeps the first 500 and fires this method again with length 500, which
                    // passes. The cursor is then put at the end.
                    if (s.length() > 500) {
                        ((TITLE_BT_ViewHolder) holder).mEditText.setText(s.toString().substring(0, 500));
                        ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(500);
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The field is filled by setText before this watcher is attached, so binding
                    // alone never marks the report as edited; only user changes do.
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    fwxc_data.setContent(((TITLE_BT_ViewHolder) holder).mEditText.getText().toString());
                }
            };
            ((TITLE_BT_ViewHolder) holder).mEditText.addTextChangedListener(textWatcher);
            ((TITLE_BT_ViewHolder) holder).mEditText.setTag(textWatcher);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public int getItemCount() {
        // Reports zero rows until updataList has been called, so binding never runs on a null
        // list.
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The item's type chooses the layout: 0 gives a title, 2 gives an edit row, and any other
        // value, such as 1 or 5, gives the default row.
        int type = mDatas.get(position).getType();
        if (type == 0) {
            return TYPE_TITLE;
        } else if (type == 2) {
            return TYPE_TITLE_BT;
        } else {
            return Default_TYPE;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle_name;

        public ItemViewHolder(View view) {
            super(view);
            mTitle_name = (TextView) view.findViewById(R.id.adapter_fragment_fwxc_title_name);
        }
    }

    /**
     * Holds the multi-line input whose text is kept in sync with fwxc_data content by the watcher
     * set in onBindViewHolder.
     */
    public class TITLE_BT_ViewHolder extends RecyclerView.ViewHolder {
        private EditText mEditText;

        public TITLE_BT_ViewHolder(View view) {
            super(view);
            mEditText = (EditText) view.findViewById(R.id.adapter_fragment_tsyq_sm_EditText);
        }
    }

    public class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }


}
