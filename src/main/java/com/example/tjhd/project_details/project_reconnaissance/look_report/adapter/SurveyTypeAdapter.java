/*
 * Drives a vertical step indicator. Each row shows a step name read from a JSON string, an icon,
 * and connector bars above and below coloured blue or grey. Three inputs kept across binds set the
 * colours and icons: the current step index, a Boolean fill flag per step, and state. State 0
 * selects the detailed filled and unfilled rendering, and any other value paints every connector
 * blue. Taps report the row position to an OnItemClickListener, and setrefresh and upEdi change
 * the inputs without notifying, so the caller refreshes afterwards.
 */
package com.example.tjhd.project_details.project_reconnaissance.look_report.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 侧边栏适配器
 */
public class SurveyTypeAdapter extends RecyclerView.Adapter<SurveyTypeAdapter.ViewHolder> {
    private ArrayList<String> mDatas;
    /**
     * Fill flag per step, indexed like mDatas. In state 0 each bound position, and sometimes its
     * neighbours, is read from it, so it must be at least as long as the data.
     */
    private ArrayList<Boolean> mfilllist;
    private Context context;
    /**
     * Position of the current step, which is drawn with the xz icon.
     */
    private int index;
    private int state;

    private OnItemClickListener mListener;//点击事件

    //把我们自定义的接口添加到当前的adapter中，并通过set~方法向外暴露接口
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public SurveyTypeAdapter(Context context, int index, int state) {
        this.context = context;
        this.index = index;
        this.state = state;
    }

    /**
     * Null data becomes an empty list; the flag list is stored as given, and state 0 binds need it
     * non-null.
     */
    public void updataList(ArrayList<String> mDatas, ArrayList<Boolean> mfilllist) {
        this.mDatas = mDatas == null ? new ArrayList<>() : mDatas;
        this.mfilllist = mfilllist;
        notifyDataSetChanged();
    }

    //创建View，被LayoutManager所用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_survey_type, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    //数据的绑定显示
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Hides the top connector on the first row and the bottom one on the last. Both are
        // made visible first, so recycled holders show them on other rows.
        viewHolder.view_survey_type_1.setVisibility(View.VISIBLE);
        viewHolder.view_survey_type_2.setVisibility(View.VISIBLE);
        // Because of the else-if, a single-row list hides only the top connector.
        if (position == 0) {
            viewHolder.view_survey_type_1.setVisibility(View.INVISIBLE);
        } else if (position == mDatas.size() - 1) {
            viewHolder.view_survey_type_2.setVisibility(View.INVISIBLE);
        }
        try {
            JSONObject jsonObject = new JSONObject(mDatas.get(position));
            String id = jsonObject.getString("name");
            viewHolder.tx_survey_type.setText(id);
        } catch (JSONException e) {

        }
        // Example in state 0 with flags [true, false, true] and index 1. Row 0 gets the yes icon
        // and a blue bottom bar. Row 1 gets the current icon and a blue top bar, since step 0 is
        // filled, while its bottom stays grey. Row 2 gets the yes icon with both bars blue, though
        // its bottom bar is hidden as the last row.
        if (state == 0) {
            // Rows after the first reset both bars to grey, then colour them by case: the step
            // before the current one, the current step, and all others.
            if (position > 0) {
                viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#DCDCDC"));
                viewHolder.view_survey_type_1.setBackgroundColor(Color.parseColor("#DCDCDC"));
                // The step just before the current one can only turn its top bar blue, and only
                // when it is filled; its bottom bar stays grey.
                if (index - 1 == position) {//当前位置的前一项
                    if (mfilllist.get(position)) {
                        viewHolder.ima_survey_type.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
                        viewHolder.view_survey_type_1.setBackgroundColor(Color.parseColor("#409DFE"));
                    } else {
                        viewHolder.ima_survey_type.setImageResource(R.drawable.activity_new_reconnaissance_report_no);
                    }

                } else if (position == index) {//当前位置
                    viewHolder.ima_survey_type.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
                    if (mfilllist.get(position)) {
                        viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#409DFE"));
                        viewHolder.view_survey_type_1.setBackgroundColor(Color.parseColor("#409DFE"));
                    } else {
                        // A connector turns blue when the step next to it is filled; otherwise it
                        // keeps the grey set above.
                        if (mfilllist.get(position - 1)) {
                            viewHolder.view_survey_type_1.setBackgroundColor(Color.parseColor("#409DFE"));
                        } else {
                            // The next flag is read only when a next step exists; on the last row
                            // both bars stay grey.
                            if (mfilllist.size() > position + 1) {
                                if (mfilllist.get(position + 1)) {
                                    viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#409DFE"));
                                }
                            } else {
                                viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#DCDCDC"));
                                viewHolder.view_survey_type_1.setBackgroundColor(Color.parseColor("#DCDCDC"));
                            }
                        }
                    }
                } else {
                    // A filled step that is neither the current one nor the one before it colours
                    // both bars blue.
                    if (mfilllist.get(position)) {
                        viewHolder.ima_survey_type.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
                        viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#409DFE"));
                        viewHolder.view_survey_type_1.setBackgroundColor(Color.parseColor("#409DFE"));
                    } else {
                        viewHolder.ima_survey_type.setImageResource(R.drawable.activity_new_reconnaissance_report_no);

                        if (mfilllist.get(position - 1)) {
                            viewHolder.view_survey_type_1.setBackgroundColor(Color.parseColor("#409DFE"));

                        } else {
                            if (mfilllist.size() > position + 1) {
                                if (mfilllist.get(position + 1)) {
                                    viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#409DFE"));
                                }
                            } else {
                                viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#DCDCDC"));
                                viewHolder.view_survey_type_1.setBackgroundColor(Color.parseColor("#DCDCDC"));
                            }
                        }
                    }

                }
            } else {
                // The first row has no previous step, so only its own flag and the next one's are
                // consulted.
                viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#DCDCDC"));
                viewHolder.view_survey_type_1.setBackgroundColor(Color.parseColor("#DCDCDC"));
                if (position == index) {//当前位置
                    viewHolder.ima_survey_type.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);

                    if (mfilllist.get(position)) {
                        viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#409DFE"));
                        viewHolder.view_survey_type_1.setBackgroundColor(Color.parseColor("#409DFE"));
                    } else {
                        viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#DCDCDC"));
                        viewHolder.view_survey_type_1.setBackgroundColor(Color.parseColor("#DCDCDC"));
                    }

                } else {
                    if (mfilllist.get(position)) {
                        viewHolder.ima_survey_type.setImageResource(R.drawable.activity_new_reconnaissance_report_yes);
                        viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#409DFE"));
                    } else {
                        viewHolder.ima_survey_type.setImageResource(R.drawable.activity_new_reconnaissance_report_no);

                    }
                    // The size check guards the read of the next flag, since a single-step list
                    // has no index 1.
                    if (mfilllist.size() > 1) {
                        if (mfilllist.get(position + 1)) {
                            viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#409DFE"));
                        }
                    }
                }

            }

        } else {
            // In any state other than 0 the fill flags are ignored: both bars are blue and only
            // the icon sets the current step apart from the rest.
            viewHolder.view_survey_type_2.setBackgroundColor(Color.parseColor("#409DFE"));
            viewHolder.view_survey_type_1.setBackgroundColor(Color.parseColor("#409DFE"));
            if (position == index) {
                viewHolder.ima_survey_type.setImageResource(R.drawable.activity_new_reconnaissance_report_xz);
            } else {
                viewHolder.ima_survey_type.setImageResource(R.drawable.activity_new_reconnaissance_report_lan);
            }

        }
        // mListener must be set before a row is tapped; it receives the position captured at bind
        // time.
        viewHolder.lin_survey_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position);
            }
        });
    }

    /**
     * Updates the current step and fill flags without notifying; icons and colours change only
     * once the rows are rebound.
     */
    public void setrefresh(int index, ArrayList<Boolean> mfilllist) {
        this.index = index;
        this.mfilllist = mfilllist;

    }

    /**
     * Takes effect on the next bind; the caller must refresh the list.
     */
    public void upEdi(int state) {
        this.state = state;
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_survey_type;
        /**
         * Connector above the icon; view_survey_type_2 is the one below.
         */
        View view_survey_type_1;
        ImageView ima_survey_type;
        View view_survey_type_2;
        TextView tx_survey_type;

        public ViewHolder(View view) {
            super(view);

            lin_survey_type = (LinearLayout) view.findViewById(R.id.lin_survey_type);
            view_survey_type_1 = (View) view.findViewById(R.id.view_survey_type_1);
            ima_survey_type = (ImageView) view.findViewById(R.id.ima_survey_type);
            view_survey_type_2 = (View) view.findViewById(R.id.view_survey_type_2);
            tx_survey_type = (TextView) view.findViewById(R.id.tx_survey_type);

        }
    }
}
