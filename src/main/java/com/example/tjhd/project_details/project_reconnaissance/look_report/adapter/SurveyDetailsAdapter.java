/*
 * Builds one survey page as a flat list in which each entry is either a subheading row or a text
 * field row. A subheading row hosts a nested SurveyListAdapter of its children. Edits flow back to
 * the hosting SurveyActivity: text changes go through ChangeTwoText with the field id, page index
 * fraIndex and row position. Nested item taps go through SelectFiles with the child index added.
 * The state value, the map handed to nested adapters and a pending scroll target persist across
 * binds, and their setters do not refresh the list, so changes appear on the next bind.
 */
package com.example.tjhd.project_details.project_reconnaissance.look_report.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.example.tjhd.R;
import com.example.tjhd.project_details.project_reconnaissance.SurveyActivity;
import com.example.tjhd.project_details.project_reconnaissance.look_report.fragment.SurveyFragment;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.SurVeyFramentBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 勘察报告列表
 */
public class SurveyDetailsAdapter extends RecyclerView.Adapter<SurveyDetailsAdapter.ViewHolder> {
    private ArrayList<SurVeyFramentBean> mDatas;
    private Context context;
    private int state, fraIndex;
    private Fragment fragment;

    /**
     * Map passed by reference into every nested SurveyListAdapter built during a bind.
     */
    private HashMap<String, ArrayList<String>> localist;

    /**
     * Pending scroll request set by Resh: when the subheading row at scrollposition binds, its
     * nested list jumps to newscrposition.
     */
    private boolean isSroll;
    private int scrollposition, newscrposition;

    public SurveyDetailsAdapter(Context context, int state, int index, SurveyFragment fragment, HashMap<String, ArrayList<String>> localist) {
        this.context = context;
        this.state = state;
        this.fraIndex = index;
        this.fragment = fragment;
        this.localist = localist;
        isSroll = false;
    }

    public void updataList(ArrayList<SurVeyFramentBean> mDatas) {
        this.mDatas = mDatas == null ? new ArrayList<>() : mDatas;
        notifyDataSetChanged();
    }

    /**
     * Swaps the data without notifyDataSetChanged, so rows already on screen keep their old
     * content until something rebinds them.
     */
    public void updataflies(ArrayList<SurVeyFramentBean> mDatas) {
        this.mDatas = mDatas == null ? new ArrayList<>() : mDatas;
    }

    //创建View，被LayoutManager所用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_survey, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    //数据的绑定显示
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Rows whose layout type is "页内二级标题" become subheadings with a nested list. Every other
        // type is treated as a single text field.
        if (mDatas.get(position).getLayout_type().equals("页内二级标题")) {
            viewHolder.linSurFragmentOne.setVisibility(View.VISIBLE);
            viewHolder.txSurFragmentOne.setText(mDatas.get(position).getName());
            // A fresh layout manager and nested adapter are built on each bind, so the nested list
            // reflects the current children and localist.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            viewHolder.recyFragmentSurDetail.setLayoutManager(layoutManager);
            SurveyListAdapter adapter = new SurveyListAdapter(context, state, fraIndex, position, fragment, localist);
            adapter.updataList(mDatas.get(position).getChildren());

            viewHolder.recyFragmentSurDetail.setAdapter(adapter);


            // With zero durations and change animations off, updates inside the nested list appear
            // at once without animating.
            viewHolder.recyFragmentSurDetail.getItemAnimator().setAddDuration(0);
            viewHolder.recyFragmentSurDetail.getItemAnimator().setChangeDuration(0);
            viewHolder.recyFragmentSurDetail.getItemAnimator().setMoveDuration(0);
            viewHolder.recyFragmentSurDetail.getItemAnimator().setRemoveDuration(0);
            ((SimpleItemAnimator) viewHolder.recyFragmentSurDetail.getItemAnimator()).setSupportsChangeAnimations(false);

            adapter.setOnItemClickListener(new SurveyListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int index, String id, String value) {
                    ((SurveyActivity) context).SelectFiles(id, fraIndex, position, index, value);
                }
            });

            // The shown code never clears isSroll, so after one Resh call each later bind of that
            // row repeats the scroll.
            if (isSroll && scrollposition == position) {
                viewHolder.recyFragmentSurDetail.scrollToPosition(newscrposition);
            }

        } else {

            String value = mDatas.get(position).getValue();
            String default_value = mDatas.get(position).getDefault_value();
            String placeholder = mDatas.get(position).getPlaceholder();
            String name = mDatas.get(position).getName();
            String required = mDatas.get(position).getRequired();

            String dataid = mDatas.get(position).getId();
            viewHolder.linSurFragmentOne.setVisibility(View.GONE);
            // The old watcher must be removed before the setText calls below. Otherwise filling in
            // the bound text would fire it and report that text as an edit of the row the holder
            // showed before.
            if (viewHolder.textWatcher != null) {
                viewHolder.ediSurFragmentText.removeTextChangedListener(viewHolder.textWatcher);
            }
            viewHolder.txSurFragmentTwo.setText(name);
            // Shows the saved value, else the default, else empty text with the placeholder as
            // hint. The literal string "null" counts as missing, so a value of "null" falls
            // through to the default.
            if (value != null && !value.equals("") && !value.equals("null")) {
                viewHolder.ediSurFragmentText.setText(value);
            } else {
                if (default_value != null && !default_value.equals("") && !default_value.equals("null")) {
                    viewHolder.ediSurFragmentText.setText(default_value);
                } else {
                    viewHolder.ediSurFragmentText.setText("");
                    viewHolder.ediSurFragmentText.setHint(placeholder);
                }
            }
            // With state 1 the field drops focus. With any other state each bound field is made
            // focusable and requests focus, so the last row bound ends up focused.
            if (state == 1) {
                viewHolder.ediSurFragmentText.clearFocus();
            } else {
                showSoftInputFromWindows(viewHolder.ediSurFragmentText);
            }
            // A new watcher is added on every bind after the holder's previous one is removed, so a
            // recycled EditText reports only to the current row's id and position.
            viewHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Caps input at 500 characters: pasting to 520 characters keeps the first 500
                    // and moves the caret to the end. The inner setText re-enters this watcher at
                    // length 500, which ends the recursion, and afterTextChanged then reports the
                    // trimmed text.
                    if (s.length() > 500) {
                        viewHolder.ediSurFragmentText.setText(s.toString().substring(0, 500));

                        viewHolder.ediSurFragmentText.setSelection(500);
                        Toast toast = Toast.makeText(context, "输入字数已达上限", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }

                // Marks the activity as changed and sends the full current text, not just the
                // change. It passes the row id, page index and position captured at bind time.
                @Override
                public void afterTextChanged(Editable s) {

                    ((SurveyActivity) context).Change_edited = true;
                    ((SurveyActivity) context).ChangeTwoText(dataid, viewHolder.ediSurFragmentText.getText().toString(), fraIndex, position);

                }
            };
            viewHolder.ediSurFragmentText.addTextChangedListener(viewHolder.textWatcher);

        }

    }

    /**
     * Only makes the field focusable and requests focus; this method does not itself open the
     * keyboard.
     */
    public static void showSoftInputFromWindows(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Changes the edit state for later binds only; rows already shown keep their focus handling
     * until rebound.
     */
    public void setEdi(int stats) {
        this.state = stats;
    }

    /**
     * Only nested adapters created on later binds receive the new map; existing ones keep the map
     * they were given.
     */
    public void upLocaList(HashMap<String, ArrayList<String>> maplocalist) {
        this.localist = maplocalist;

    }

    /**
     * Records the scroll target for the next bind of that subheading row; the caller still has to
     * trigger the rebind.
     */
    public void Resh(int scrollposition, int newscrposition) {
        this.isSroll = true;
        this.scrollposition = scrollposition;
        this.newscrposition = newscrposition;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linSurFragmentOne;
        TextView txSurFragmentOne;
        RecyclerView recyFragmentSurDetail;
        LinearLayout linSurFragmentTwo;
        TextView txSurFragmentTwo;
        EditText ediSurFragmentText;
        /**
         * Watcher currently attached to ediSurFragmentText, kept so the next bind can remove it
         * first.
         */
        TextWatcher textWatcher;


        public ViewHolder(View view) {
            super(view);
            linSurFragmentOne = (LinearLayout) view.findViewById(R.id.lin_sur_fragment_one);
            txSurFragmentOne = (TextView) view.findViewById(R.id.tx_sur_fragment_one);
            recyFragmentSurDetail = (RecyclerView) view.findViewById(R.id.recy_fragment_sur_detail);
            linSurFragmentTwo = (LinearLayout) view.findViewById(R.id.lin_sur_fragment_two);
            txSurFragmentTwo = (TextView) view.findViewById(R.id.tx_sur_fragment_two);
            ediSurFragmentText = (EditText) view.findViewById(R.id.edi_sur_fragment_text);
        }
    }
}
