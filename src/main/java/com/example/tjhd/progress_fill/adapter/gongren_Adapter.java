/*
 * Lists workers, each with a name and an editable number, and writes every edit back into the
 * matching laodongli entry. mData is static, so every instance, and any class that reads
 * gongren_Adapter.mData, sees the list most recently passed to updataList. Each row's EditText
 * carries its own TextWatcher in its tag so the watcher can be detached before the row is rebound.
 * The watcher trims the decimal part and turns a leading "." into "0.".
 */
package com.example.tjhd.progress_fill.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.progress_fill.laodongli;

import java.util.ArrayList;

public class gongren_Adapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    public static ArrayList<laodongli> mData;
    private OnItemClickListener mListener;

    public gongren_Adapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes empty so the adapter always has a list after this call.
     */
    public void updataList(ArrayList<laodongli> list){
        if(list == null){
            list = new ArrayList<>();
        }
        this.mData = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Requires updataList to have run first, because mData starts null.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 自定义视图
        final ViewHolder holder;
        // Inflates and looks up views only for a new row; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            // 获取list_item布局文件
            convertView = inflater.inflate(R.layout.act_gongren_adapter_item, null);
            holder = new ViewHolder();

            // 获取控件对象
            holder.mName= (TextView) convertView.findViewById(R.id.act_gongren_adapter_item_name);
            holder.mEditText2= (EditText) convertView.findViewById(R.id.act_gongren_adapter_item_edit);
            // 设置控件集到convertView
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Removes the previous row's watcher before setText. Otherwise setText would fire it and
        // write this row's number into the previously bound entry.
        if (holder.mEditText2.getTag() != null && holder.mEditText2.getTag() instanceof TextWatcher) {
            holder.mEditText2.removeTextChangedListener((TextWatcher) holder.mEditText2.getTag());
        }

        // Any exception while reading the entry leaves the field empty.
        try {
            holder.mEditText2.setText(mData.get(position).number);
        }catch (Exception e){
            holder.mEditText2.setText("");
        }

        final ViewHolder viewHolder=holder;

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // lenth counts the point and every character after it. Example: "12.34" gives 5 −
                // 2 = 3, so the flag is set and afterTextChanged drops the last character, leaving
                // "12.3"; "12.3" gives 2 and stays as typed.
                if (s.toString().contains(".")) {
                    //如果字符串中包含"."，计算小数点后的长度
                    int lenth = s.length() - s.toString().lastIndexOf(".");
                    deleteLastChar = lenth >= 3;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                // deleteLastChar 为true 说明小数点后面已有两位及以上
                if (deleteLastChar) {
                    // The watcher is still attached, so this setText runs it again on the shorter
                    // text before the outer pass continues.
                    viewHolder.mEditText2.setText(s.toString().substring(0,s.toString().length()-1));
                    viewHolder.mEditText2.setSelection(viewHolder.mEditText2.getText().length());
                }
                if (s.toString().startsWith(".")) {
                    // ".5" becomes "0.5".
                    viewHolder.mEditText2.setText("0" + s);
                    viewHolder.mEditText2.setSelection(viewHolder.mEditText2.getText().length());
                }

                // Stores the field's final trimmed text, read after any correction above, into the
                // entry bound at this position.
                mData.get(position).setNumber(viewHolder.mEditText2.getText().toString().trim());
            }
        };
        //将监听器和holder绑定
        holder.mEditText2.addTextChangedListener(watcher);
        // Keeping the watcher in the tag lets the next bind of this view find and remove it.
        holder.mEditText2.setTag(watcher);

        holder.mName.setText(mData.get(position).getName());


        return convertView;
    }

    class ViewHolder {
        TextView mName;
        EditText mEditText2;
    }

    /**
     * One flag shared by every row's watcher; onTextChanged sets it and afterTextChanged reads it
     * within the same edit.
     */
    boolean deleteLastChar;

    //创建自定义监听器
    public interface OnItemClickListener {
        void onItemClick(int position,String text,String number);
    }

    public void setOnItemClickListener(gongren_Adapter.OnItemClickListener listener) {
        //将实例化后的监听器赋值给mListener
        this.mListener = listener;
    }
}
