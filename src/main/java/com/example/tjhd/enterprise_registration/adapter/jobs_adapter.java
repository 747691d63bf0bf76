/*
 * Renders a single-choice list of JSON job entries, where each row shows the entry's "name" and a
 * selected or unselected icon depending on whether that name equals mStr_name. The host supplies
 * the rows, the current choice and the saved free text through updataList, and hears icon taps
 * through OnItemClickListener; the adapter never changes the choice itself. The last row also
 * shows mLinear and a text field that is editable only when the choice is 其他, and each edit is
 * copied into name_content and the static jobs_Activity.mString. updataList must run before
 * layout, since mData and mStr_name start null.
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
import com.example.tjhd.enterprise_registration.jobs_Activity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class jobs_adapter extends RecyclerView.Adapter<jobs_adapter.Viewholder> {
    private Context context;
    private ArrayList<String> mData;
    private LayoutInflater inflater;


    private OnItemClickListener mListener;
    /**
     * mStr_name is the current choice, compared with every row's name; name_content is the free
     * text, kept here so a rebind can restore it.
     */
    private String mStr_name,name_content;

    public jobs_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces rows, choice and free text, then rebinds every row; a null list becomes an empty
     * one, but str_name is stored as given and must not be null because every bind calls equals on
     * it.
     */
    public void updataList(ArrayList<String> mDatas, String str_name,String name_content) {

        mData = mDatas == null ? new ArrayList<String>() : mDatas;
        mStr_name = str_name;
        this.name_content=name_content;

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_jobs, parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        // Only the first row shows the mView divider; both branches are needed because holders are
        // recycled between positions.
        if (position == 0) {
            holder.mView.setVisibility(View.VISIBLE);
        } else {
            holder.mView.setVisibility(View.GONE);
        }
        String job_name="";
        // A string that is not a JSON object with "name" leaves the row's name empty.
        try {
            job_name = new JSONObject(mData.get(position)).getString("name");
        } catch (JSONException e) {
        }
        // Only the last row makes mLinear visible.
        if (position == (mData.size() - 1)) {
            holder.mLinear.setVisibility(View.VISIBLE);
        } else {
            holder.mLinear.setVisibility(View.GONE);
        }
        holder.mName.setText(job_name);
        if(mStr_name.equals(job_name))
        {
            holder.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
        }else
            {
            holder.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
        }
        // The field's state follows the choice, not the row; the old watcher is detached first so
        // restoring name_content does not run it.
        if(mStr_name.equals("其他")){
            holder.mEdittext.setFocusableInTouchMode(true);
            holder.mEdittext.setFocusable(true);
            holder.mEdittext.requestFocus();
            holder.mEdittext.setHint("请输入内容");
            holder.mEdittext.removeTextChangedListener(holder.mWatcher);
            holder.mEdittext.setText(name_content);
        }else {
            // Here the previous watcher is still attached, so clearing the text runs its
            // afterTextChanged and writes an empty string into name_content and
            // jobs_Activity.mString.
            holder.mEdittext.setFocusable(false);
            holder.mEdittext.setFocusableInTouchMode(false);
            holder.mEdittext.setText("");
            holder.mEdittext.setHint("选择其他选项后填写内容");
        }

        // The name is copied into a final local so the anonymous listener can capture it along
        // with the bound position.
        final String finalJob_name = job_name;
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position, finalJob_name);
            }
        });
        // The holder keeps one watcher: the earlier one is removed before a new one is added.
        holder.mEdittext.removeTextChangedListener(holder.mWatcher);
        holder.mWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps input at 500 characters: pasting to 520 cuts the text to the first 500,
                // moves the cursor to the end and shows a toast; that setText re-enters this
                // method, but at length 500 the check fails, so it stops.
                if (s.length() > 500) {
                    holder.mEdittext.setText(s.toString().substring(0, 500));
                    holder.mEdittext.setSelection(500);
                    Toast.makeText(context, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit publishes the field's whole text to both the static
                // jobs_Activity.mString and name_content.
                jobs_Activity.mString = holder.mEdittext.getText().toString();
                name_content = holder.mEdittext.getText().toString();
            }
        };
        holder.mEdittext.addTextChangedListener(holder.mWatcher);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Besides the row views, mWatcher records the watcher currently attached to mEdittext so the
     * next bind can detach it.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mName;
        View mView;
        LinearLayout mLinear;
        ImageView mImage;
        EditText mEdittext;
        TextWatcher mWatcher;

        public Viewholder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.adapter_jobs_tv);
            mView = itemView.findViewById(R.id.adapter_jobs_view);
            mLinear=itemView.findViewById(R.id.adapter_jobs_linear);
            mImage=itemView.findViewById(R.id.adapter_jobs_image);
            mEdittext=itemView.findViewById(R.id.adapter_jobs_edittext);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String str_name);
    }
}
