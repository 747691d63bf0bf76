/*
 * Shows a rectification history as a RecyclerView of question_rectification items. getItemViewType
 * picks the layout from each item's getType(): 1 gives a detail row and any other value gives a
 * summary row. Summary rows read getData() as a JSON array and show its first element's time and
 * status, red for 不通过 and green otherwise. Their button opens Look_Acceptance_results_Activity
 * with the item's data, json and title. Detail rows read getData() as a single JSON object holding
 * name, time, content and attached files. updataList replaces the items and redraws the list.
 */
package com.example.tjhd.questions_submitted.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.questions_submitted.Look_Acceptance_results_Activity;
import com.example.tjhd.questions_submitted.constructor.question_rectification;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Look_question_rectification_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Detail-row type, returned for items whose getType() is 1.
     */
    private static final int TYPE_FOOTER = 1;

    /**
     * Summary-row type, returned for every other getType() value.
     */
    private static final int TITLE_TYPE = 2;

    /**
     * Built in the constructor; onCreateViewHolder inflates from the parent's context instead.
     */
    private LayoutInflater inflater;
    private OnItemClickListener mListener;


    private ArrayList<question_rectification> items;

    public Look_question_rectification_Adapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * A null list becomes empty; otherwise the caller's list is kept as given.
     */
    public void updataList(ArrayList<question_rectification> data) {
        if (data == null) {
            items = new ArrayList<>();
        } else {
            items = data;
        }
        notifyDataSetChanged();
    }

    // 在这个方法中，我们需要根据不同的viewType加载不同的layout,并创建不同的Holder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.look_question_adapter_item, parent, false);
            return new FootViewHolder(view);
        } else if (viewType == TITLE_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_question_rectification_results, parent, false);
            return new TitleHolder(view);
        }
        return null;
    }

    // 在这个方法中将给定的数据绑定到指定的View中，它有两个参数，holder是上面的ViewHolder对象，position是数据在集合中的位置，需要根据不同的类型绑定不同的holder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Binding dispatches on holder class, which follows the type chosen in getItemViewType.
        if (holder instanceof TitleHolder) {
            question_rectification question_rectification = items.get(position);
            try {
                JSONArray jsonArray = new JSONArray(question_rectification.getData());
                // Only the first array element is read. An empty array throws, and the catch only
                // logs, so the row's texts are not set by this bind.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String time = jsonObject.getString("atime");
                String type = jsonObject.getString("status_name");
                String atime = "";
                try {
                    // Drops the last three characters, e.g. "12:30:45" becomes "12:30". Shorter
                    // strings throw, and atime then stays "".
                    atime = time.substring(0, time.length() - 3);
                } catch (Exception e) {
                }
                ((TitleHolder) holder).mTv_name.setText(question_rectification.getTitle());
                ((TitleHolder) holder).mTv_time.setText(atime);
                // Only the exact text 不通过 turns red; any other status, including an empty one, is
                // green.
                if (type.equals("不通过")) {
                    ((TitleHolder) holder).mTv_type.setText(type);
                    ((TitleHolder) holder).mTv_type.setTextColor(Color.parseColor("#ff2828"));
                } else {
                    ((TitleHolder) holder).mTv_type.setText(type);
                    ((TitleHolder) holder).mTv_type.setTextColor(Color.parseColor("#0ad500"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((TitleHolder) holder).mTv_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button gets its listener even when parsing failed, because it is set
                    // outside the try.
                    Intent intent = new Intent(mContext, Look_Acceptance_results_Activity.class);
                    intent.putExtra("acceptance", question_rectification.getData());
                    intent.putExtra("rectification", question_rectification.getJson());
                    intent.putExtra("title", question_rectification.getTitle());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof FootViewHolder) {
            question_rectification question_rectification = items.get(position);
            try {
                // name, atime, content and wpsdata are all required; a missing key jumps to the
                // catch and skips the whole bind.
                JSONObject jsonObject = new JSONObject(question_rectification.getData());
                String name = jsonObject.getString("name");
                String time = jsonObject.getString("atime");
                String content = jsonObject.getString("content");
                String wpsdata = jsonObject.getString("wpsdata");
                String atime = "";
                try {
                    atime = time.substring(0, time.length() - 3);
                } catch (Exception e) {
                }
                ((FootViewHolder) holder).mTv_name.setText(name);
                ((FootViewHolder) holder).mTv_delis.setText(content);
                ((FootViewHolder) holder).mTv_time.setText(atime);
                ArrayList<String> img_url = new ArrayList<>();
                ArrayList<String> img_name = new ArrayList<>();
                // "" and the literal "null" both mean no attachments. Files are read into parallel
                // url and name lists until an entry lacks either key.
                if (!wpsdata.equals("") && !wpsdata.equals("null")) {
                    try {
                        JSONArray array1 = new JSONArray(wpsdata);
                        for (int i = 0; i < array1.length(); i++) {
                            JSONObject object1 = array1.getJSONObject(i);
                            img_url.add(object1.getString("url"));
                            img_name.add(object1.getString("name"));
                        }
                    } catch (JSONException e) {
                    }
                }
                // The grid adapter receives the context cast to Activity, so rows with files need
                // an Activity context.
                if (img_url.size() == 0) {
                    ((FootViewHolder) holder).gridview_wj.setVisibility(View.GONE);
                } else {
                    ((FootViewHolder) holder).gridview_wj.setVisibility(View.VISIBLE);
                    ((FootViewHolder) holder).gridview_wj.setSelector(new ColorDrawable(0));
                    ((FootViewHolder) holder).gridview_wj.setAdapter(new Image_File_GridAdapter(mContext, img_url, img_name, (Activity) mContext));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the listener passed to setOnItemClickListener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, String type);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until updataList has set items.
        return items == null ? 0 : items.size();
    }

    /**
     * Summary row: title, trimmed time, colored status and the button that opens the results
     * screen.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {
        TextView mTv_name, mTv_time, mTv_type;
        Button mTv_button;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.adapter_question_rectification_results_name);
            mTv_time = itemView.findViewById(R.id.adapter_question_rectification_results_time);
            mTv_type = itemView.findViewById(R.id.adapter_question_rectification_results_type);
            mTv_button = itemView.findViewById(R.id.adapter_question_rectification_results_button);
        }
    }

    /**
     * Holder created for detail rows, whose items have getType() equal to 1.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        NoScrollGridView gridview_wj;
        TextView mTv_name, mTv_time, mTv_delis;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    // 返回的条目有两种类型，需要两种Holder，根据类型来分别使用
    @Override
    public int getItemViewType(int position) {
        //这里我们可以通过索引来获取不同的类型
        if (items.get(position).getType() == 1) {
            // Items of type 1 use the detail layout.
            return TYPE_FOOTER;
        }
        // Every other type value, including 0, uses the summary layout.
        return TITLE_TYPE;
    }

}
