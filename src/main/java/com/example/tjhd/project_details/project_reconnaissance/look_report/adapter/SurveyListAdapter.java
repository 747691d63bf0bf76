/*
 * Binds survey form rows to a RecyclerView, one row per SurVeyFramentBean.Childbean, and picks one
 * of five input panels from the row's value_type. Before drawing a row, onBindViewHolder checks
 * the row's logic lists against the current values of all rows to decide whether to show it. Shown
 * rows are registered with SurveyActivity.AddView. Hidden ones are removed with ClearView and, for
 * the six text-like types, have their stored value set to null. Edits go back to the hosting
 * SurveyActivity through ChangeText, ChangeNum, ChangeMapText, FilesDelet and SelectOption, each
 * given the item id plus fraIndex and two_position. updataList must run before the list is shown,
 * and the Context must be a SurveyActivity because the callbacks cast it.
 */
package com.example.tjhd.project_details.project_reconnaissance.look_report.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.example.tjhd.project_details.project_reconnaissance.SurveyActivity;
import com.example.tjhd.project_details.project_reconnaissance.adapter.SurveyGridAdapter;
import com.example.tjhd.project_details.project_reconnaissance.adapter.SurveyGridStateAdapter;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.SurVeyFramentBean;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter holds no copy of the rows: mDatas is the caller's list, and the hidden-row branch of
 * onBindViewHolder writes null values straight into it.
 */
public class SurveyListAdapter extends RecyclerView.Adapter<SurveyListAdapter.ViewHolder> {
    private List<SurVeyFramentBean.Childbean> mDatas;
    private Context context;
    /**
     * A value of 1 puts every row in read-only display: edit fields are not focusable, picker
     * arrows and required markers are hidden, option clicks do nothing, and files use the
     * non-editing grid adapter.
     */
    private int state;
    /**
     * fraIndex and two_position are never read here for layout. They are passed unchanged to every
     * SurveyActivity callback so the activity can find which section the edited item belongs to.
     */
    private int fraIndex;
    private int two_position;
    /**
     * Keyed by item id. For a files row, the entry for that id is passed to the grid adapters
     * alongside the file names parsed from the row's value.
     */
    private HashMap<String, ArrayList<String>> localist;
    private Fragment fragment;
    /**
     * Only used when the trailing cell of a files grid is tapped. It stays null until
     * setOnItemClickListener is called, so that call must come before such a tap.
     */
    private SurveyListAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(SurveyListAdapter.OnItemClickListener Listener) {
        this.mListener = Listener;
    }

    /**
     * Stores the settings shared by all rows. context is cast to SurveyActivity in callbacks, and
     * fragment is used for its hosting activity when file grids are built.
     */
    public SurveyListAdapter(Context context, int state, int fraIndex, int two_position, Fragment fragment,HashMap<String, ArrayList<String>> localist) {
        this.context = context;
        this.state = state;
        this.fraIndex = fraIndex;
        this.two_position = two_position;
        this.fragment = fragment;
        this.localist=localist;
    }

    /**
     * A null list is replaced by an empty one, so getItemCount returns 0 instead of failing. A
     * non-null list is kept by reference, and notifyDataSetChanged rebinds every row, which also
     * re-evaluates every row's visibility logic.
     */
    public void updataList(List<SurVeyFramentBean.Childbean> childbeanList) {
        if (childbeanList == null) {
            this.mDatas = new ArrayList<>();
        } else {
            this.mDatas = childbeanList;
        }
        notifyDataSetChanged();
    }

    @Override
    public SurveyListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row inflates the same layout, which holds all five panels. onBindViewHolder then
        // hides the four that do not match the row's value_type.
        View view = LayoutInflater.from(context).inflate(R.layout.item_survey_entry, viewGroup, false);
        return new SurveyListAdapter.ViewHolder(view);
    }

    /**
     * Makes the field focusable, including by touch, and moves focus to it. The activity argument
     * is not read by this method.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    @Override
    public void onBindViewHolder(@NonNull SurveyListAdapter.ViewHolder holder, int position) {
        //状态，true为可用，false为不可用
        holder.ediLongstringDetails.setFocusable(state != 1);
        holder.ediStringDetails.setFocusable(state != 1);
        holder.ediMapDetails.setFocusable(state != 1);

        // All per-row fields are read once into locals. The listeners created below capture these
        // copies, so a listener keeps the item id and length limit of the row it was bound for.
        String item_id = mDatas.get(position).getId();
        String value = mDatas.get(position).getValue();
        String default_value = mDatas.get(position).getDefault_value();
        String placeholder = mDatas.get(position).getPlaceholder();
        String required = mDatas.get(position).getRequired();
        String value_type = mDatas.get(position).getValue_type();
        String length_limit = mDatas.get(position).getLength_limit();
        String name = mDatas.get(position).getName();
        String filter_value = mDatas.get(position).getFilter_value();
        String line_type = mDatas.get(position).getLine_type();

        // Outer list, inner list, then logic beans. Each bean has triggers (the items it controls)
        // and conditions (the values it checks).
        List<List<SurVeyFramentBean.Childbean.LogicBean>> logic = mDatas.get(position).getLogic();

        // A row with no logic, or whose id appears in no trigger, stays visible.
        boolean ifShow = true;


        if (logic.size() > 0) {
            ifShow = true;
            for (int i = 0; i < logic.size(); i++) {
                for (int k = 0; k < logic.get(i).size(); k++) {

                    if (logic.get(i).get(k).getTrigger().size() > 0) {

                        for (int q = 0; q < logic.get(i).get(k).getTrigger().size(); q++) {
                            // Integer.parseInt runs on this row's id for every trigger, so a
                            // non-numeric id throws NumberFormatException during binding.
                            if (logic.get(i).get(k).getTrigger().get(q).getForm_item_id() == Integer.parseInt(item_id)) {
                                //显示条件
                                boolean conditionMet = true;
                                // With an empty condition list, conditionMet stays true, so a
                                // matching trigger with no conditions shows the row.
                                if (logic.get(i).get(k).getCondition().size() > 0) {
                                    for (int j = 0; j < logic.get(i).get(k).getCondition().size(); j++) {
                                        // Conditions are read in order. A relation other than AND
                                        // or OR leaves conditionMet unchanged.
                                        if (logic.get(i).get(k).getCondition().get(j).getRelation().equals("AND")) {

                                            // Only the eq expression is checked under AND. Any
                                            // other expression leaves conditionMet as it was.
                                            if (logic.get(i).get(k).getCondition().get(j).getExpression().equals("eq")) {
                                                for (int x = 0; x < mDatas.size(); x++) {
                                                    // Every row whose id equals the condition's
                                                    // form_item_id must hold exactly option_value. For
                                                    // example, a condition on item 12 with option_value
                                                    // Yes hides this row when row 12 holds No, or has a
                                                    // null value, since equals on null returns false.
                                                    if (logic.get(i).get(k).getCondition().get(j).getForm_item_id() == Integer.parseInt(mDatas.get(x).getId())
                                                            && !logic.get(i).get(k).getCondition().get(j).getOption_value().equals(mDatas.get(x).getValue())) {
                                                        conditionMet = false;
                                                        break;
                                                    }
                                                }
                                                // A failed AND stops the checks for this bean, so
                                                // later OR conditions cannot turn it back to true.
                                                if (!conditionMet) {
                                                    break;
                                                }
                                            }

                                        } else if (logic.get(i).get(k).getCondition().get(j).getRelation().equals("OR")) {
                                            // For an OR condition, the loop ends true as soon as
                                            // the row with the condition's id holds its
                                            // option_value. It ends false when no row does. A
                                            // later condition in the same list overwrites the
                                            // result of an earlier OR.
                                            for (int x = 0; x < mDatas.size(); x++) {
                                                if (logic.get(i).get(k).getCondition().get(j).getForm_item_id() == Integer.parseInt(mDatas.get(x).getId())

                                                        &&
                                                        logic.get(i).get(k).getCondition().get(j).getOption_value().equals(mDatas.get(x).getValue())


                                                ) {

                                                    conditionMet = true;
                                                    break;
                                                }
                                                conditionMet = false;
                                            }
                                        }
                                    }
                                }
                                // ifShow is overwritten by every matching trigger, so when several
                                // beans target this row, the last one in list order decides.
                                ifShow = conditionMet;

                            }
                        }

                    }

                }

            }


        }

        // Each bind of a visible row registers it with the activity again, passing its current
        // value and type.
        if (ifShow) {
            ((SurveyActivity) context).AddView(item_id, value, value_type);
            //显示布局

            if (line_type.equals("0")) {
                // line_type 0 draws no divider, 1 the first divider and 2 the second. Any other
                // value leaves both dividers as the recycled holder last had them.
                holder.viewSurveyEntryOne.setVisibility(View.GONE);
                holder.viewSurveyEntryTwo.setVisibility(View.GONE);
            } else if (line_type.equals("1")) {
                holder.viewSurveyEntryOne.setVisibility(View.VISIBLE);
                holder.viewSurveyEntryTwo.setVisibility(View.GONE);
            } else if (line_type.equals("2")) {
                holder.viewSurveyEntryOne.setVisibility(View.GONE);
                holder.viewSurveyEntryTwo.setVisibility(View.VISIBLE);
            }
            // The first row never shows a divider, whatever its line_type says.
            if (position == 0) {
                holder.viewSurveyEntryOne.setVisibility(View.GONE);
                holder.viewSurveyEntryTwo.setVisibility(View.GONE);
            }

            //文字框
            if (value_type.equals("from_api_option")) {
                // A picker-style row: the text comes from the model, and the choice is made
                // through SurveyActivity.SelectOption in the relaOption click handler set at the
                // end of onBindViewHolder.
                holder.relaOption.setVisibility(View.VISIBLE);
                holder.relaMap.setVisibility(View.GONE);
                holder.relaString.setVisibility(View.GONE);
                holder.relaFiles.setVisibility(View.GONE);
                holder.relaLongstring.setVisibility(View.GONE);
                holder.txOptionName.setText(name);


                // In read-only mode the arrow and the required marker are both hidden. Otherwise
                // the marker shows only when required equals 1.
                if (state == 1) {
                    holder.imaOption.setVisibility(View.GONE);
                    holder.txOptionWarring.setVisibility(View.GONE);
                } else {
                    holder.imaOption.setVisibility(View.VISIBLE);
                    if (required.equals("1")) {
                        holder.txOptionWarring.setVisibility(View.VISIBLE);
                    } else {
                        holder.txOptionWarring.setVisibility(View.GONE);
                    }
                }


                // The display falls back from value to default_value to placeholder. An empty
                // string or the literal text null counts as missing, so a value stored as the text
                // null shows the default instead.
                if (value != null && !value.equals("") && !value.equals("null")) {

                    holder.txOptionDetails.setText(value);

                } else {
                    if (default_value != null && !default_value.equals("") && !default_value.equals("null")) {
                        holder.txOptionDetails.setText(default_value);

                    } else {
                        // The text is cleared before the hint is set. A recycled holder could
                        // still show the previous row's choice, which would cover the hint.
                        holder.txOptionDetails.setText("");
                        holder.txOptionDetails.setHint(placeholder);

                    }
                }

            } else if (value_type.equals("date_min")) {
                // A date row reuses the option panel. Its click handler passes mode 3 to
                // SelectOption instead of 1 or 2.
                holder.relaOption.setVisibility(View.VISIBLE);
                holder.relaMap.setVisibility(View.GONE);
                holder.relaString.setVisibility(View.GONE);
                holder.relaFiles.setVisibility(View.GONE);
                holder.relaLongstring.setVisibility(View.GONE);
                holder.txOptionName.setText(name);


                if (state == 1) {
                    holder.imaOption.setVisibility(View.GONE);
                    holder.txOptionWarring.setVisibility(View.GONE);
                } else {
                    holder.imaOption.setVisibility(View.VISIBLE);
                    if (required.equals("1")) {
                        holder.txOptionWarring.setVisibility(View.VISIBLE);
                    } else {
                        holder.txOptionWarring.setVisibility(View.GONE);
                    }
                }


                if (value != null && !value.equals("") && !value.equals("null")) {

                    holder.txOptionDetails.setText(value);

                } else {
                    if (default_value != null && !default_value.equals("") && !default_value.equals("null")) {
                        holder.txOptionDetails.setText(default_value);

                    } else {
                        holder.txOptionDetails.setHint(placeholder);

                    }
                }

            } else if (value_type.equals("map")) {
                // A map row stores its value as a JSON object. Only that object's value field is
                // shown for editing, and the full original JSON goes back to ChangeMapText on each
                // edit.
                holder.relaOption.setVisibility(View.GONE);
                holder.relaMap.setVisibility(View.VISIBLE);
                holder.relaString.setVisibility(View.GONE);
                holder.relaFiles.setVisibility(View.GONE);
                holder.relaLongstring.setVisibility(View.GONE);
                holder.txMapName.setText(name);

                // On touch the cursor is shown and moved to the end of the text. Returning false
                // lets the EditText still handle the touch itself, so focus and the keyboard still
                // work.
                holder.ediMapDetails.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        if (e.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.ediMapDetails.setCursorVisible(true);
                            holder.ediMapDetails.setSelection(holder.ediMapDetails.getText().length());
                        }
                        return false;
                    }
                });
                if (state == 1) {
                    holder.txMapWarring.setVisibility(View.GONE);
                } else {
                    if (required.equals("1")) {
                        holder.txMapWarring.setVisibility(View.VISIBLE);
                    } else {
                        holder.txMapWarring.setVisibility(View.GONE);
                    }
                }


                // Holders are recycled, so the watcher left from an earlier bind is removed before
                // setText runs. Otherwise setText would report this row's text under the old row's
                // item_id and mark the form as edited.
                if (holder.ediMapDetails.getTag() != null && holder.ediMapDetails.getTag() instanceof TextWatcher) {
                    holder.ediMapDetails.removeTextChangedListener((TextWatcher) holder.ediMapDetails.getTag());
                }
                if (value != null && !value.equals("") && !value.equals("null")) {
                    JSONObject json = null;
                    try {
                        // If value is not a JSON object with a string field named value, the
                        // exception is printed and the field keeps whatever text it already had.
                        json = new JSONObject(value);
                        String valu = json.getString("value");
                        holder.ediMapDetails.setText(valu);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (default_value != null && !default_value.equals("") && !default_value.equals("null")) {
                        holder.ediMapDetails.setText(default_value);

                    } else {
                        holder.ediMapDetails.setHint(placeholder);

                    }
                }

                // The watcher is created after the initial setText, so loading the stored value
                // does not reach the activity.
                TextWatcher bzTextWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // A length_limit of 0 means no limit. With a limit of 5, typing abcdef is
                        // cut to abcde and the cursor set to 5. That setText fires this watcher
                        // again with 5 characters, which passes. A non-numeric length_limit throws
                        // on each keystroke.
                        if (Integer.parseInt(length_limit) != 0) {
                            if (s.length() > Integer.parseInt(length_limit)) {
                                holder.ediMapDetails.setText(s.toString().substring(0, Integer.parseInt(length_limit)));
                                holder.ediMapDetails.setSelection(Integer.parseInt(length_limit));
                                //截取新字符串
                                Toast.makeText(context, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    // Runs after each change, including the truncating setText above, so the
                    // activity always gets the text as it ends up in the field.
                    @Override
                    public void afterTextChanged(Editable s) {
                        ((SurveyActivity) context).Change_edited = true;
                        ((SurveyActivity) context).ChangeMapText(item_id, holder.ediMapDetails.getText().toString(), fraIndex, two_position,value);


                    }
                };

                // The watcher is kept in the view tag so the next bind of this recycled holder can
                // find it and remove it.
                holder.ediMapDetails.addTextChangedListener(bzTextWatcher);
                holder.ediMapDetails.setTag(bzTextWatcher);

            } else if (value_type.equals("string")) {
                // string, positive_number, phone and positive_int all share relaString and
                // ediStringDetails. Each of these branches resets input type, listeners and
                // watcher so nothing carries over from the row the holder showed before.
                holder.relaOption.setVisibility(View.GONE);
                holder.relaMap.setVisibility(View.GONE);
                holder.relaString.setVisibility(View.VISIBLE);
                holder.relaFiles.setVisibility(View.GONE);
                holder.relaLongstring.setVisibility(View.GONE);


                // The tagged watcher may belong to any of the four types that share this EditText.
                // It is removed before the text is changed.
                if (holder.ediStringDetails.getTag() != null && holder.ediStringDetails.getTag() instanceof TextWatcher) {
                    holder.ediStringDetails.removeTextChangedListener((TextWatcher) holder.ediStringDetails.getTag());
                }
                holder.txStringName.setText(name);
                // Plain multi-line text. This undoes the number-only input type a recycled holder
                // may have from a numeric row.
                holder.ediStringDetails.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                // The numeric and phone branches install focus-loss validators on this same
                // EditText. Clearing the listener stops those checks from running on free text.
                holder.ediStringDetails.setOnFocusChangeListener(null);
                // The cursor stays hidden until the field is touched. The touch listener below
                // shows it and moves it to the end.
                holder.ediStringDetails.setCursorVisible(false);
                holder.ediStringDetails.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        if (e.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.ediStringDetails.setCursorVisible(true);
                            holder.ediStringDetails.setSelection(holder.ediStringDetails.getText().length());
                        }
                        return false;
                    }
                });
                if (state == 1) {
                    holder.txStringWarring.setVisibility(View.GONE);
                } else {
                    if (required.equals("1")) {
                        holder.txStringWarring.setVisibility(View.VISIBLE);
                    } else {
                        holder.txStringWarring.setVisibility(View.GONE);
                    }
                }

                // Same value, default, placeholder fallback as the other panels. The stored value
                // wins even when a default exists.
                if (value != null && !value.equals("") && !value.equals("null")) {
                    holder.ediStringDetails.setText(value);
                } else {
                    if (default_value != null && !default_value.equals("") && !default_value.equals("null")) {
                        holder.ediStringDetails.setText(default_value);

                    } else {
                        holder.ediStringDetails.setHint(placeholder);

                    }
                }
                // The same length limit rule as the map field: 0 disables it, and the truncating
                // setText fires the watcher once more with text that fits.
                TextWatcher bzTextWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (Integer.parseInt(length_limit) != 0) {
                            if (s.length() > Integer.parseInt(length_limit)) {
                                holder.ediStringDetails.setText(s.toString().substring(0, Integer.parseInt(length_limit)));
                                holder.ediStringDetails.setSelection(Integer.parseInt(length_limit));
                                //截取新字符串
                                Toast.makeText(context, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    // Free text goes back through ChangeText. The numeric branch below uses
                    // ChangeNum instead.
                    @Override
                    public void afterTextChanged(Editable s) {
                        ((SurveyActivity) context).Change_edited = true;
                        ((SurveyActivity) context).ChangeText(item_id, holder.ediStringDetails.getText().toString(), fraIndex, two_position);


                    }
                };

                holder.ediStringDetails.addTextChangedListener(bzTextWatcher);
                holder.ediStringDetails.setTag(bzTextWatcher);


            } else if (value_type.equals("positive_number")) {
                // A decimal field: the keyboard accepts digits and a point, at most two decimals
                // are kept while typing, and the text is normalised by Util.keepDecimal when focus
                // leaves. length_limit is not applied here.
                holder.relaOption.setVisibility(View.GONE);
                holder.relaMap.setVisibility(View.GONE);
                holder.relaString.setVisibility(View.VISIBLE);
                holder.relaFiles.setVisibility(View.GONE);
                holder.relaLongstring.setVisibility(View.GONE);
                if (holder.ediStringDetails.getTag() != null && holder.ediStringDetails.getTag() instanceof TextWatcher) {
                    holder.ediStringDetails.removeTextChangedListener((TextWatcher) holder.ediStringDetails.getTag());
                }
                holder.txStringName.setText(name);
                holder.ediStringDetails.setCursorVisible(false);
                holder.ediStringDetails.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        if (e.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.ediStringDetails.setCursorVisible(true);
                            holder.ediStringDetails.setSelection(holder.ediStringDetails.getText().length());
                        }
                        return false;
                    }
                });


                // Number class with the decimal flag, so the keyboard allows one decimal point but
                // no sign.
                holder.ediStringDetails.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (state == 1) {

                    holder.txStringWarring.setVisibility(View.GONE);

                } else {
                    if (required.equals("1")) {
                        holder.txStringWarring.setVisibility(View.VISIBLE);
                    } else {
                        holder.txStringWarring.setVisibility(View.GONE);
                    }

                }

                if (value != null && !value.equals("") && !value.equals("null")) {
                    holder.ediStringDetails.setText(value);
                } else {
                    if (default_value != null && !default_value.equals("") && !default_value.equals("null")) {
                        holder.ediStringDetails.setText(default_value);
                    } else {
                        holder.ediStringDetails.setHint(placeholder);
                    }
                }
                //限制输入两位数，

                TextWatcher bzTextWatcher = new TextWatcher() {
                    // Counts characters after the first point. For 3.14159 the point is at index 1
                    // and length is 7, so 7 minus 1 minus 1 gives 5, which is more than 2. The
                    // text is cut to index 4, giving 3.14.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                                Toast.makeText(context, "请输入两位小数", Toast.LENGTH_SHORT).show();
                                // setText fires this watcher again with 3.14, where the count is
                                // exactly 2, so the cut stops. The cursor is then put at the end
                                // and the activity gets 3.14.
                                holder.ediStringDetails.setText(s);
                                holder.ediStringDetails.setSelection(s.length());
                            }
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    // Sends the text as typed to ChangeNum, before the keepDecimal step that runs
                    // when focus leaves.
                    @Override
                    public void afterTextChanged(Editable s) {
                        ((SurveyActivity) context).Change_edited = true;
                        ((SurveyActivity) context).ChangeNum(item_id, holder.ediStringDetails.getText().toString(), fraIndex, two_position);
                    }
                };
                holder.ediStringDetails.addTextChangedListener(bzTextWatcher);
                holder.ediStringDetails.setTag(bzTextWatcher);

                // Only runs when focus is lost and the field is not blank. Replacing the text with
                // Util.keepDecimal fires the watcher, so the normalised number also reaches
                // ChangeNum.
                holder.ediStringDetails.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            //获取输入框的内容并进行判断
                            String message = holder.ediStringDetails.getText().toString().trim();
                            if (!message.equals("")) {
                                holder.ediStringDetails.setText(Util.keepDecimal(message));
                            }
                        }
                    }
                });


            }else if (value_type.equals("phone")) {
                // Phone numbers use the shared string field with a numeric keyboard, the length
                // limit while typing and a two-step check when focus leaves.
                holder.relaOption.setVisibility(View.GONE);
                holder.relaMap.setVisibility(View.GONE);
                holder.relaString.setVisibility(View.VISIBLE);
                holder.relaFiles.setVisibility(View.GONE);
                holder.relaLongstring.setVisibility(View.GONE);
                if (holder.ediStringDetails.getTag() != null && holder.ediStringDetails.getTag() instanceof TextWatcher) {
                    holder.ediStringDetails.removeTextChangedListener((TextWatcher) holder.ediStringDetails.getTag());
                }
                holder.txStringName.setText(name);
                holder.ediStringDetails.setCursorVisible(false);
                holder.ediStringDetails.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        if (e.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.ediStringDetails.setCursorVisible(true);
                            holder.ediStringDetails.setSelection(holder.ediStringDetails.getText().length());
                        }
                        return false;
                    }
                });


                // Number class with the decimal flag, so a point can be typed. The focus check
                // below clears any text that Util.isNumerics rejects.
                holder.ediStringDetails.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (state == 1) {

                    holder.txStringWarring.setVisibility(View.GONE);

                } else {
                    if (required.equals("1")) {
                        holder.txStringWarring.setVisibility(View.VISIBLE);
                    } else {
                        holder.txStringWarring.setVisibility(View.GONE);
                    }

                }

                if (value != null && !value.equals("") && !value.equals("null")) {
                    holder.ediStringDetails.setText(value);
                } else {
                    if (default_value != null && !default_value.equals("") && !default_value.equals("null")) {
                        holder.ediStringDetails.setText(default_value);
                    } else {
                        holder.ediStringDetails.setHint(placeholder);
                    }
                }

                // The length limit only truncates. Format checks wait for focus to leave, so
                // partial numbers are allowed while typing.
                TextWatcher bzTextWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (Integer.parseInt(length_limit) != 0) {
                            if (s.length() > Integer.parseInt(length_limit)) {
                                holder.ediStringDetails.setText(s.toString().substring(0, Integer.parseInt(length_limit)));
                                holder.ediStringDetails.setSelection(Integer.parseInt(length_limit));
                                //截取新字符串
                                Toast.makeText(context, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ((SurveyActivity) context).Change_edited = true;
                        ((SurveyActivity) context).ChangeText(item_id, holder.ediStringDetails.getText().toString(), fraIndex, two_position);
                    }
                };
                holder.ediStringDetails.addTextChangedListener(bzTextWatcher);
                holder.ediStringDetails.setTag(bzTextWatcher);

                // Text failing Util.isNumerics is cleared with a quantity message. Numeric text
                // that Util.validatePhoneNumber rejects is cleared with a phone message. Valid
                // text is left as it is.
                holder.ediStringDetails.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            //获取输入框的内容并进行判断
                            String message = holder.ediStringDetails.getText().toString().trim();
                            // The numeric check runs first, so non-digit input gets the quantity
                            // message, not the phone message.
                            if (Util.isNumerics(message)) {
                                if (Util.validatePhoneNumber(message)){

                                }else {
                                    // Clearing the field fires the watcher, so the activity is
                                    // told the value is now empty.
                                    holder.ediStringDetails.setText("");
                                    Toast.makeText(context, "请输入正确电话号码", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                holder.ediStringDetails.setText("");
                                Toast.makeText(context, "请输入正确数量", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });

            } else if (value_type.equals("positive_int")) {
                // Whole-number input: same panel and length limit as phone. When focus leaves,
                // text failing Util.isNumeric is cleared.
                holder.relaOption.setVisibility(View.GONE);
                holder.relaMap.setVisibility(View.GONE);
                holder.relaString.setVisibility(View.VISIBLE);
                holder.relaFiles.setVisibility(View.GONE);
                holder.relaLongstring.setVisibility(View.GONE);
                if (holder.ediStringDetails.getTag() != null && holder.ediStringDetails.getTag() instanceof TextWatcher) {
                    holder.ediStringDetails.removeTextChangedListener((TextWatcher) holder.ediStringDetails.getTag());
                }
                holder.txStringName.setText(name);
                holder.ediStringDetails.setCursorVisible(false);
                holder.ediStringDetails.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        if (e.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.ediStringDetails.setCursorVisible(true);
                            holder.ediStringDetails.setSelection(holder.ediStringDetails.getText().length());
                        }
                        return false;
                    }
                });

                holder.ediStringDetails.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (state == 1) {

                    holder.txStringWarring.setVisibility(View.GONE);

                } else {
                    if (required.equals("1")) {
                        holder.txStringWarring.setVisibility(View.VISIBLE);
                    } else {
                        holder.txStringWarring.setVisibility(View.GONE);
                    }

                }

                if (value != null && !value.equals("") && !value.equals("null")) {
                    holder.ediStringDetails.setText(value);
                } else {
                    if (default_value != null && !default_value.equals("") && !default_value.equals("null")) {
                        holder.ediStringDetails.setText(default_value);
                    } else {
                        holder.ediStringDetails.setHint(placeholder);
                    }
                }

                TextWatcher bzTextWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (Integer.parseInt(length_limit) != 0) {
                            if (s.length() > Integer.parseInt(length_limit)) {
                                holder.ediStringDetails.setText(s.toString().substring(0, Integer.parseInt(length_limit)));
                                holder.ediStringDetails.setSelection(Integer.parseInt(length_limit));
                                //截取新字符串
                                Toast.makeText(context, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ((SurveyActivity) context).Change_edited = true;
                        ((SurveyActivity) context).ChangeText(item_id, holder.ediStringDetails.getText().toString(), fraIndex, two_position);
                    }
                };

                holder.ediStringDetails.addTextChangedListener(bzTextWatcher);
                holder.ediStringDetails.setTag(bzTextWatcher);

                // Util.isNumeric here, where phone uses Util.isNumerics. On failure the text is
                // cleared, and that change reaches ChangeText through the watcher.
                holder.ediStringDetails.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            //获取输入框的内容并进行判断
                            String message = holder.ediStringDetails.getText().toString().trim();
                            // Valid input needs no action. The watcher has already sent it to the
                            // activity.
                            if (Util.isNumeric(message)) {

                            } else {
                                holder.ediStringDetails.setText("");
                                Toast.makeText(context, "请输入正确数量", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });

            } else if (value_type.equals("option")) {
                // A fixed-choice row shown in the option panel. Tapping it calls SelectOption with
                // mode 2, the else branch of the click handler.
                holder.relaOption.setVisibility(View.VISIBLE);
                holder.relaMap.setVisibility(View.GONE);
                holder.relaString.setVisibility(View.GONE);
                holder.relaFiles.setVisibility(View.GONE);
                holder.relaLongstring.setVisibility(View.GONE);
                holder.txOptionName.setText(name);



                if (state == 1) {
                    holder.imaOption.setVisibility(View.GONE);
                    holder.txOptionWarring.setVisibility(View.GONE);
                } else {
                    holder.imaOption.setVisibility(View.VISIBLE);
                    if (required.equals("1")) {
                        holder.txOptionWarring.setVisibility(View.VISIBLE);
                    } else {
                        holder.txOptionWarring.setVisibility(View.GONE);
                    }

                }

                if (value != null && !value.equals("") && !value.equals("null")) {

                    holder.txOptionDetails.setText(value);

                } else {
                    if (default_value != null && !default_value.equals("") && !default_value.equals("null")) {
                        holder.txOptionDetails.setText(default_value);

                    } else {
                        holder.txOptionDetails.setHint(placeholder);

                    }
                }
            } else if (value_type.equals("files")) {


                // A files row shows a DragGridView of attachments. Its contents come from the
                // row's value, a JSON array of file beans, and from localist.
                holder.relaOption.setVisibility(View.GONE);
                holder.relaMap.setVisibility(View.GONE);
                holder.relaString.setVisibility(View.GONE);
                holder.relaFiles.setVisibility(View.VISIBLE);
                holder.relaLongstring.setVisibility(View.GONE);
                holder.txFilesName.setText(name);

                // landlist gets the file names from the value, and netlist the list that localist
                // holds for this item. Both stay empty when the row has no value.
                ArrayList<String> netlist = new ArrayList<>();
                ArrayList<String> landlist = new ArrayList<>();

                ArrayList<fwxc_data_classes.FileBean> vlist = new ArrayList<>();
                if (value != null && !value.equals("") && !value.equals("null")) {
                    // Each array element is mapped to a FileBean. A value that is not a JSON array
                    // throws a Gson parse exception here.
                    vlist = (ArrayList<fwxc_data_classes.FileBean>) jsonToArrayList(value, fwxc_data_classes.FileBean.class);
                    for (int i=0;i<vlist.size();i++){
                        landlist.add(vlist.get(i).getName());
                    }
                    // HashMap.get returns null when localist has no entry for item_id, so netlist
                    // can be null when it reaches the grid adapters.
                    netlist = localist.get(item_id);
                }

                // filelist is a new list built from vlist. Drag reordering below changes this list
                // and the grid adapter given it, not the row's stored value string.
                final ArrayList<fwxc_data_classes.FileBean> filelist = new ArrayList<>(vlist);
                // A transparent selector keeps the grid from drawing a highlight on pressed cells.
                holder.mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));




                // In read-only mode the grid gets the state adapter with the two name lists, and
                // no drag, delete or click listeners are set.
                if (state==1){
                    SurveyGridStateAdapter reportgridviewstate = new SurveyGridStateAdapter(context, netlist, landlist, fragment.getActivity());
                    holder.mDragGridView.setAdapter(reportgridviewstate);
                }else {

                    LogUtil.e("jdoe",new Gson().toJson(netlist));
                    // The editing adapter gets filelist, the localist entry and state. update is
                    // called once before the adapter is attached.
                    SurveyGridAdapter report_GridAdapter = new SurveyGridAdapter(filelist, context, fragment.getActivity(), netlist,state);
                    report_GridAdapter.update();
                    holder.mDragGridView.setAdapter(report_GridAdapter);


                    // Delete passes both the row position and the file's index in the grid, so the
                    // activity can remove that entry from this item.
                    report_GridAdapter.setOnItemClickListener(new SurveyGridAdapter.OnDeletItemClickListener() {
                        @Override
                        public void onDeleItemClick(int position_file) {
                            //删除图片
                            ((SurveyActivity) context).FilesDelet(item_id, fraIndex, two_position, position, position_file);


                        }
                    });

                    // Moves a dragged file from one index to another in filelist, then refreshes
                    // the grid adapter.
                    holder.mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
                        @Override
                        public void onChange(int from, int to) {
                            // An index equal to filelist.size() is the trailing cell after the
                            // files, the same cell the item click treats as add. Dragging to or
                            // from it changes nothing.
                            if (to == filelist.size() || from == filelist.size()) {
                            } else {
                                // For A,B,C,D with from 0 and to 2, the swaps give B,A,C,D and
                                // then B,C,A,D, and set places the saved A at index 2 again. The
                                // result is B,C,A,D, so A moved and the others shifted left.
                                fwxc_data_classes.FileBean temp = filelist.get(from);
                                if (from < to) {
                                    for (int i = from; i < to; i++) {
                                        Collections.swap(filelist, i, i + 1);
                                    }

                                } else if (from > to) {
                                    for (int i = from; i > to; i--) {
                                        Collections.swap(filelist, i, i - 1);
                                    }

                                }

                                // After the swaps the moved element is already at index to. This
                                // set puts the saved copy back there.
                                filelist.set(to, temp);

                                // Redraws the grid from the reordered filelist.
                                report_GridAdapter.update();

                            }

                        }
                    });


                    // The trailing cell asks the listener to add a file. An image opens the image
                    // pager at its index among the images only. A video opens LocalVideoActivity.
                    // Other file types do nothing.
                    holder.mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position_file, long id) {
                            Gson gson = new Gson();

                            // Passes the row's adapter position and item id, with a fixed label,
                            // to the listener set through setOnItemClickListener.
                            if (position_file == filelist.size()) {
                                mListener.onItemClick(position, item_id, "添加图片");
                            } else {
                                //是图片
                                if (Util.Image(filelist.get(position_file).getUrl())) {
                                    // k ends as the index of the tapped image in imaList. For
                                    // files img1, clip, img2, tapping index 2 gives imaList img1,
                                    // img2 and k 1.
                                    int k = 0;
                                    ArrayList<String> imaList = new ArrayList<>();
                                    for (int i = 0; i < filelist.size(); i++) {
                                        if (Util.Image(filelist.get(i).getUrl())) {

                                            // Matching is by URL. If the same URL appears twice, k
                                            // ends on its last occurrence, whichever copy was
                                            // tapped.
                                            if (filelist.get(i).getUrl().equals(filelist.get(position_file).getUrl())) {
                                                k = imaList.size();
                                            }
                                            imaList.add(filelist.get(i).getUrl());
                                        }
                                    }
                                    imageBrower(k, imaList);
                                } else if (Util.MP4(filelist.get(position_file).getUrl())) {
                                    // The video path is the file's URL, passed as the path extra.
                                    Intent intent = new Intent(context, LocalVideoActivity.class);
                                    intent.putExtra("path", filelist.get(position_file).getUrl());
                                    context.startActivity(intent);
                                }
                            }

                        }
                    });
                }


                // The required marker follows the same rule as the other panels: hidden in
                // read-only mode, otherwise shown when required equals 1.
                if (state == 1) {
                    holder.txFilesWarring.setVisibility(View.GONE);
                } else {
                    if (required.equals("1")) {
                        holder.txFilesWarring.setVisibility(View.VISIBLE);
                    } else {
                        holder.txFilesWarring.setVisibility(View.GONE);
                    }
                }


            } else if (value_type.equals("text")) {
                // text and longstring both use the long-text panel and the same length-limit
                // watcher that reports through ChangeText. The two branches differ only in layout
                // order.
                holder.relaOption.setVisibility(View.GONE);
                holder.relaMap.setVisibility(View.GONE);
                holder.relaString.setVisibility(View.GONE);
                holder.relaFiles.setVisibility(View.GONE);
                holder.relaLongstring.setVisibility(View.VISIBLE);

                if (holder.ediLongstringDetails.getTag() != null && holder.ediLongstringDetails.getTag() instanceof TextWatcher) {
                    holder.ediLongstringDetails.removeTextChangedListener((TextWatcher) holder.ediLongstringDetails.getTag());
                }
                holder.txLongstringName.setText(name);
                holder.ediLongstringDetails.setCursorVisible(false);
                holder.ediLongstringDetails.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        if (e.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.ediLongstringDetails.setCursorVisible(true);
                            holder.ediLongstringDetails.setSelection(holder.ediLongstringDetails.getText().length());
                        }
                        return false;
                    }
                });
                if (state == 1) {
                    holder.txLongstringWarring.setVisibility(View.GONE);
                } else {
                    if (required.equals("1")) {
                        holder.txLongstringWarring.setVisibility(View.VISIBLE);
                    } else {
                        holder.txLongstringWarring.setVisibility(View.GONE);
                    }
                }


                if (value != null && !value.equals("") && !value.equals("null")) {

                    holder.ediLongstringDetails.setText(value);

                } else {
                    if (default_value != null && !default_value.equals("") && !default_value.equals("null")) {
                        holder.ediLongstringDetails.setText(default_value);

                    } else {
                        holder.ediLongstringDetails.setHint(placeholder);

                    }
                }


                // Same truncation rule as the other text watchers: 0 means unlimited, and the
                // truncating setText fires this watcher again with text within the limit.
                TextWatcher bzTextWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (Integer.parseInt(length_limit) != 0) {
                            if (s.length() > Integer.parseInt(length_limit)) {
                                holder.ediLongstringDetails.setText(s.toString().substring(0, Integer.parseInt(length_limit)));
                                holder.ediLongstringDetails.setSelection(Integer.parseInt(length_limit));
                                //截取新字符串
                                Toast.makeText(context, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ((SurveyActivity) context).Change_edited = true;
                        ((SurveyActivity) context).ChangeText(item_id, holder.ediLongstringDetails.getText().toString(), fraIndex, two_position);


                    }
                };

                holder.ediLongstringDetails.addTextChangedListener(bzTextWatcher);
                holder.ediLongstringDetails.setTag(bzTextWatcher);


            } else if (value_type.equals("longstring")) {
                // Same handling as text, with the watcher kept in the tag of ediLongstringDetails.
                holder.relaOption.setVisibility(View.GONE);
                holder.relaMap.setVisibility(View.GONE);
                holder.relaString.setVisibility(View.GONE);
                holder.relaFiles.setVisibility(View.GONE);
                holder.relaLongstring.setVisibility(View.VISIBLE);

                if (holder.ediLongstringDetails.getTag() != null && holder.ediLongstringDetails.getTag() instanceof TextWatcher) {
                    holder.ediLongstringDetails.removeTextChangedListener((TextWatcher) holder.ediLongstringDetails.getTag());
                }
                holder.txLongstringName.setText(name);
                holder.ediLongstringDetails.setCursorVisible(false);
                holder.ediLongstringDetails.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        if (e.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.ediLongstringDetails.setCursorVisible(true);
                            holder.ediLongstringDetails.setSelection(holder.ediLongstringDetails.getText().length());
                        }
                        return false;
                    }
                });
                if (state == 1) {
                    holder.txLongstringWarring.setVisibility(View.GONE);
                } else {
                    if (required.equals("1")) {
                        holder.txLongstringWarring.setVisibility(View.VISIBLE);
                    } else {
                        holder.txLongstringWarring.setVisibility(View.GONE);
                    }
                }


                if (value != null && !value.equals("") && !value.equals("null")) {
                    holder.ediLongstringDetails.setText(value);
                } else {
                    if (default_value != null && !default_value.equals("") && !default_value.equals("null")) {
                        holder.ediLongstringDetails.setText(default_value);

                    } else {
                        holder.ediLongstringDetails.setHint(placeholder);

                    }
                }
                // The watcher is added after the stored text is set, so rebinding does not mark
                // the form as edited.
                TextWatcher bzTextWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (Integer.parseInt(length_limit) != 0) {
                            if (s.length() > Integer.parseInt(length_limit)) {
                                holder.ediLongstringDetails.setText(s.toString().substring(0, Integer.parseInt(length_limit)));
                                holder.ediLongstringDetails.setSelection(Integer.parseInt(length_limit));
                                //截取新字符串
                                Toast.makeText(context, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ((SurveyActivity) context).Change_edited = true;
                        ((SurveyActivity) context).ChangeText(item_id, holder.ediLongstringDetails.getText().toString(), fraIndex, two_position);

                    }
                };

                holder.ediLongstringDetails.addTextChangedListener(bzTextWatcher);
                holder.ediLongstringDetails.setTag(bzTextWatcher);
            }


        } else {
            // A hidden row of one of the six text-like types loses its stored value. Option, date,
            // map and files rows keep theirs. Because other rows' conditions read mDatas values,
            // this can change their visibility, but only when they are bound again.
            if (value_type.equals("string")) {

                mDatas.get(position).setValue(null);
            } else if (value_type.equals("positive_number")) {

                mDatas.get(position).setValue(null);

            }else if (value_type.equals("text")) {

                mDatas.get(position).setValue(null);

            }else if (value_type.equals("longstring")) {

                mDatas.get(position).setValue(null);

            }else if (value_type.equals("phone")) {

                mDatas.get(position).setValue(null);

            }else if (value_type.equals("positive_int")) {

                mDatas.get(position).setValue(null);

            }
            // All five panels are hidden. The holder's EditTexts keep their old watchers and text,
            // and the next visible bind of this holder removes the watchers.
            holder.relaOption.setVisibility(View.GONE);
            holder.relaMap.setVisibility(View.GONE);
            holder.relaString.setVisibility(View.GONE);
            holder.relaFiles.setVisibility(View.GONE);
            holder.relaLongstring.setVisibility(View.GONE);
            ((SurveyActivity) context).ClearView(item_id);
        }

        // Set on every row. relaOption is only visible for from_api_option, date_min and option,
        // so in practice only those rows can be tapped.
        holder.relaOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//状态，true为可用，false为不可用
                if (state == 1) {

                } else {

                    // The mode is 1 for from_api_option, 3 for date_min and 2 for other types. The
                    // last character of name is dropped before it is passed, so an empty name
                    // throws StringIndexOutOfBoundsException on tap.
                    if (value_type.equals("from_api_option")) {
                        ((SurveyActivity) context).SelectOption(item_id, filter_value, holder.txOptionDetails.getText().toString(),
                                name.substring(0, name.length() - 1), fraIndex, two_position, 1);


                    } else if (value_type.equals("date_min")) {
                        ((SurveyActivity) context).SelectOption(item_id, filter_value, holder.txOptionDetails.getText().toString(),
                                name.substring(0, name.length() - 1), fraIndex, two_position, 3);

                    } else {
                        ((SurveyActivity) context).SelectOption(item_id, filter_value, holder.txOptionDetails.getText().toString(),
                                name.substring(0, name.length() - 1), fraIndex, two_position, 2);


                    }

                }
            }
        });


    }

    /**
     * Parses json as an array of generic JSON objects, then converts each one to beanClass with a
     * fresh Gson. An empty array gives an empty list.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> beanClass) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        // The TypeToken keeps the generic ArrayList of JsonObject type, which Gson needs to build
        // typed elements.
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);
        ArrayList<T> arrayList = new ArrayList<>();
        // Fields of each element that beanClass lacks are ignored by Gson, and missing ones are
        // left at their defaults.
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, beanClass));
        }
        return arrayList;
    }

    /**
     * Passes the URL list and the start index as the image_urls and image_index extras, and starts
     * the pager from the adapter's context.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        // mDatas is null until updataList runs, so that call must come before the RecyclerView
        // asks for the count.
        return mDatas.size();
    }

    /**
     * Looks up all views of the shared row layout once. The five panels (option, map, string,
     * files, long string) each have a required marker, a name and a content view, and binding
     * shows one panel at a time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The two dividers chosen by line_type. Binding hides both on the first row.
         */
        View viewSurveyEntryOne;
        View viewSurveyEntryTwo;


        RelativeLayout relaOption;
        TextView txOptionWarring;
        TextView txOptionName;
        TextView txOptionDetails;
        ImageView imaOption;

        RelativeLayout relaMap;
        TextView txMapWarring;
        TextView txMapName;
        EditText ediMapDetails;

        RelativeLayout relaString;
        TextView txStringWarring;
        TextView txStringName;
        EditText ediStringDetails;

        RelativeLayout relaFiles;
        TextView txFilesWarring;
        TextView txFilesName;
        DragGridView mDragGridView;


        RelativeLayout relaLongstring;
        TextView txLongstringWarring;
        TextView txLongstringName;
        EditText ediLongstringDetails;

        /**
         * Every lookup runs once per created holder. Binding then only changes visibility, text
         * and listeners on these cached views.
         */
        public ViewHolder(View itemView) {

            super(itemView);
            viewSurveyEntryOne = itemView.findViewById(R.id.view_survey_entry_one);
            viewSurveyEntryTwo = itemView.findViewById(R.id.view_survey_entry_two);

            relaOption = itemView.findViewById(R.id.rela_option);
            txOptionWarring = itemView.findViewById(R.id.tx_option_warring);
            txOptionName = itemView.findViewById(R.id.tx_option_name);
            txOptionDetails = itemView.findViewById(R.id.tx_option_details);
            imaOption = itemView.findViewById(R.id.ima_option);

            relaMap = itemView.findViewById(R.id.rela_map);

            txMapWarring = itemView.findViewById(R.id.tx_map_warring);
            txMapName = itemView.findViewById(R.id.tx_map_name);
            ediMapDetails = itemView.findViewById(R.id.edi_map_details);
            relaString = itemView.findViewById(R.id.rela_string);
            txStringWarring = itemView.findViewById(R.id.tx_string_warring);
            txStringName = itemView.findViewById(R.id.tx_string_name);
            ediStringDetails = itemView.findViewById(R.id.edi_string_details);
            relaFiles = itemView.findViewById(R.id.rela_files);
            txFilesWarring = itemView.findViewById(R.id.tx_files_warring);
            txFilesName = itemView.findViewById(R.id.tx_files_name);
            // The files grid supports drag reordering through DragGridView's change listener,
            // which the bind code sets only when editing.
            mDragGridView = itemView.findViewById(R.id.adapter_fragment_noDragGridView);
            relaLongstring = itemView.findViewById(R.id.rela_longstring);
            txLongstringWarring = itemView.findViewById(R.id.tx_longstring_warring);
            txLongstringName = itemView.findViewById(R.id.tx_longstring_name);
            ediLongstringDetails = itemView.findViewById(R.id.edi_longstring_details);
        }
    }

    /**
     * The from argument labels the action. The only shown call passes the add-file label for the
     * trailing grid cell.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String item_id, String from);
    }


}
