/*
 * Binds a RecyclerView of selectable options. Each item in mData is a JSON string whose "name" is
 * shown, and the row's image shows whether that name is in mStr_name. Tapping the image passes the
 * position and name to the registered listener; the adapter never changes mStr_name itself. A
 * free-text field becomes editable only while "其他" is among the selected names. Its text is
 * written into the static Supply_type_Activity.mString, which also prefills the field on each
 * bind.
 */
package com.example.tjhd.enterprise_registration.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.enterprise_registration.Supply_type_Activity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class professional_scope_adapter_two extends RecyclerView.Adapter<professional_scope_adapter_two.Viewholder> {
    private ArrayList<String> mData;
    /**
     * Names of the selected options, compared by exact string equality with each row's parsed
     * name.
     */
    private ArrayList<String> mStr_name;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String jname);
    }

    public professional_scope_adapter_two(Context aContext) {
        context = aContext;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null arguments become empty lists, so getItemCount and the contains checks always have a
     * list to work on. The lists are kept by reference, and the whole list is redrawn.
     */
    public void updataList(ArrayList<String> data, ArrayList<String> str_name) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (str_name == null) {
            str_name = new ArrayList<>();
        }
        mData = data;
        mStr_name = str_name;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_jobs, viewGroup, false);
        Viewholder holder = new Viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        // Only row 0 shows mView. Views are recycled, so both branches are needed to reset the
        // flag.
        if(position==0){
            holder.mView.setVisibility(View.VISIBLE);
        }else{
            holder.mView.setVisibility(View.GONE);
        }
        // If the JSON is malformed or lacks "name", the label stays empty, and that empty string
        // is what gets matched against mStr_name.
        String name = "";
        try {
            JSONObject jsonObject = new JSONObject(mData.get(position));
            name = jsonObject.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // mLinear is shown only on the last row, so it appears once, after all options.
        if(position==mData.size()-1){
            holder.mLinear.setVisibility(View.VISIBLE);
        }else{
            holder.mLinear.setVisibility(View.GONE);
        }

        holder.mName.setText(name);
        if (mStr_name.contains(name)) {
            holder.mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
        } else {
            holder.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
        }
        // The field's state depends on the whole selection, not on this row. When "其他" is
        // selected, the field becomes focusable and is filled from Supply_type_Activity.mString,
        // or gets a hint if that string is empty. Otherwise it is cleared and made unfocusable.
        if (mStr_name.contains("其他")) {
            if (Supply_type_Activity.mString.equals("")) {
                holder.mEdittext.setFocusableInTouchMode(true);
                holder.mEdittext.setFocusable(true);
                holder.mEdittext.requestFocus();
                holder.mEdittext.setHint("请输入内容");
            } else {
                holder.mEdittext.setFocusableInTouchMode(true);
                holder.mEdittext.setFocusable(true);
                holder.mEdittext.requestFocus();
                holder.mEdittext.setText(Supply_type_Activity.mString);
            }
        } else {
            holder.mEdittext.setText("");
            holder.mEdittext.setFocusable(false);
            holder.mEdittext.setFocusableInTouchMode(false);
            holder.mEdittext.setHint("选择其他选项后填写内容");
        }
        // name is copied into a final local because the anonymous listener captures it. position
        // is the value at bind time.
        final String finalJname = name;
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position, finalJname);
            }
        });
        // The watcher from the previous bind is replaced, so each EditText keeps a single watcher.
        // The setText calls above also fire the watcher already attached.
        holder.mEdittext.removeTextChangedListener(holder.mWatcher);
        holder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: pasting text that brings the field to 520 characters replaces it with
                // the first 500 and puts the cursor at the end. That setText re-enters this
                // callback with length 500, so the branch does not run again.
                if (s.length() > 500) {
                    holder.mEdittext.setText(s.toString().substring(0, 500));
                    holder.mEdittext.setSelection(500);
                    Toast.makeText(context, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit overwrites the shared static string, and the next bind of any row
                // reads it back.
                Supply_type_Activity.mString = holder.mEdittext.getText().toString();
            }
        };
        holder.mEdittext.addTextChangedListener(holder.mWatcher);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mImage;
        EditText mEdittext;
        View mView;
        LinearLayout mLinear;
        /**
         * The watcher currently attached to mEdittext, kept so the next bind can detach it before
         * adding a new one.
         */
        TextWatcher mWatcher;

        public Viewholder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_jobs_tv);
            mView = itemView.findViewById(R.id.adapter_jobs_view);
            mLinear = itemView.findViewById(R.id.adapter_jobs_linear);
            mImage = itemView.findViewById(R.id.adapter_jobs_image);
            mEdittext = itemView.findViewById(R.id.adapter_jobs_edittext);
        }
    }
}
