/*
 * Backs a RecyclerView of editable text rows over a list of strings, with each row editing its own
 * entry in place. Typing writes back into mData, the delete control removes that entry, and the
 * add control, shown only on the last row, appends an empty entry. Until updataList is called,
 * getItemCount reports zero because mData is null. The passed list is stored rather than copied,
 * so the caller sees every edit, add and delete in that same list.
 */
package com.example.tjhd.project_details.procurement.dialog.adapter;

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

import java.util.ArrayList;

public class Commodity_Fill_MoreSpec_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private static final int TYPE_ITEM = 1;
    private Context mContext;
    private OnItemClickListener mListener;
    private ArrayList<String> mData;

    public Commodity_Fill_MoreSpec_Adapter(Context mContext) {
        this.mContext = mContext;
    }

    public void updataList(ArrayList<String> data) {
        // A null argument becomes an empty list, which shows no rows and therefore no add control.
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType always returns TYPE_ITEM, so holder is set in every case that reaches
        // this method.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            holder = new Commodity_Fill_MoreSpec_Adapter.Vh_ITEM(LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_fill_morespec_adapter_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof Vh_ITEM) {
            Vh_ITEM vh_item = (Vh_ITEM) holder;
            //先移除vh_item.mEditText上一次绑定的TextWatcher，这样就不会重复绑定了
            if (vh_item.mEditText.getTag() != null && vh_item.mEditText.getTag() instanceof TextWatcher) {
                vh_item.mEditText.removeTextChangedListener((TextWatcher) vh_item.mEditText.getTag());
            }

            // With a single row the delete control is hidden, so the list cannot be emptied from
            // the UI.
            if (mData.size() == 1) {
                vh_item.mTextView_delete.setVisibility(View.GONE);
            } else {
                vh_item.mTextView_delete.setVisibility(View.VISIBLE);
            }

            //只在最后一条显示添加
            if (mData.size() - 1 == position) {
                vh_item.mTextView_add.setVisibility(View.VISIBLE);
            } else {
                vh_item.mTextView_add.setVisibility(View.GONE);
            }
            //获取列表的每一屏的数据然后赋值
            vh_item.mEditText.setText(mData.get(position));
            //限制输入长度，并保存最新的输入内容
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text longer than 30 characters is cut back to its first 30 with the cursor
                    // at the end. For example, pasting 35 characters keeps characters 0–29 and
                    // shows a toast. The setText call re-enters this watcher, but the 30-character
                    // text then passes the check.
                    if (s.length() > 30) {
                        vh_item.mEditText.setText(s.toString().substring(0, 30));
                        vh_item.mEditText.setSelection(30);
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //保存新的文字内容数据
                    String textString = vh_item.mEditText.getText().toString();
                    // position is the one captured at bind time. Adds and deletes call
                    // notifyDataSetChanged, which rebinds rows so each watcher gets its current
                    // position.
                    mData.set(position, textString);
                }
            };
            // The watcher is attached after setText, so filling the field from mData does not
            // trigger a write-back. It is also stored in the tag so the next bind of this recycled
            // view can remove it first.
            vh_item.mEditText.addTextChangedListener(textWatcher);
            vh_item.mEditText.setTag(textWatcher);

            vh_item.mTextView_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing an entry shifts later entries down by one. The full rebind
                    // refreshes each row's text, watcher and click handlers to match.
                    mData.remove(position);
                    notifyDataSetChanged();
                }
            });

            vh_item.mTextView_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new empty entry is appended, and on rebind the add control moves to the
                    // new last row.
                    mData.add("");
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can query before updataList has run.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public void setOnItemClickListener(Commodity_Fill_MoreSpec_Adapter.OnItemClickListener listener) {
        this.mListener = listener;

    }

    public interface OnItemClickListener {
        public void onItemClick(int position, String id, int type);
    }

    /**
     * Holds the row's edit field and its add and delete controls, each looked up once per inflated
     * row.
     */
    public class Vh_ITEM extends RecyclerView.ViewHolder {
        EditText mEditText;
        TextView mTextView_add, mTextView_delete;

        public Vh_ITEM(@NonNull View itemView) {
            super(itemView);
            mEditText = itemView.findViewById(R.id.commodity_fill_morespec_adapter_item_edittext);
            mTextView_add = itemView.findViewById(R.id.commodity_fill_morespec_adapter_item_add);
            mTextView_delete = itemView.findViewById(R.id.commodity_fill_morespec_adapter_item_delete);
        }
    }
}
