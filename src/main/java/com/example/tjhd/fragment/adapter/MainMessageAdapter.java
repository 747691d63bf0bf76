/*
 * Shows a list of messages, each held as a JSON string, in a RecyclerView. updataList stores the
 * message strings, a parallel list of read flags and the server time, then redraws.
 * onBindViewHolder parses one string per row, fills its views, shows an unread dot, and builds a
 * deadline badge by comparing the server time with the message's "limit_at". Tapping a row hands
 * its "params", "code" and "type" to the listener, so setOnItemClickListener and updataList must
 * both be called before rows are bound or tapped.
 */
package com.example.tjhd.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMessageAdapter extends RecyclerView.Adapter<MainMessageAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    /**
     * Receives the tapped row's position with the "params", "code" and "type" strings read from
     * its JSON; each is "" when parsing stopped before reaching it.
     */
    public interface OnItemClickListener {
        //params，消息code，消息类型
        void onClick(int position, String params, String code, String type);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * mData holds one JSON message per row, and readList holds the matching read flag at the same
     * index, where "0" means unread; readList must be at least as long as mData.
     */
    private ArrayList<String> mData,readList;
    private Context context;
    private String ServerDate;

    public MainMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null data list replaces both lists with empty ones, so no rows show; a non-null data list
     * is stored together with read as given.
     */
    public void updataList(ArrayList<String> data, ArrayList<String> read, String servertime) {
        if (data == null) {
            data = new ArrayList<>();
            read = new ArrayList<>();
        }
        mData=data;
        readList=read;
        ServerDate=servertime;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_message, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        String clickjson = mData.get(i);
        // Each field defaults to "", and the getString calls stop at the first missing key, so
        // every later field stays empty; e.g. a message without "content" also shows no project
        // name, time or deadline.
        String code = "", token = "", content = "", type = "", title = "", time = "", projectname = "", timelimit = "";
        try {
            JSONObject json = new JSONObject(clickjson);
            code = json.getString("code");
            title = json.getString("title");
            content = json.getString("content");
            projectname = json.getString("project_name");
            time = json.getString("created_at");
            timelimit = json.getString("limit_at");
            token = json.getString("params");
            type = json.getString("type");
            // These two reads keep no value, and a missing key here throws only after every field
            // above is set.
            json.getString("read_at");
            json.getString("global_project_id");
        } catch (JSONException e) {

        }
        final String finalCode = code;
        final String finalToken = token;
        final String finalType = type;
        // Drops the last three characters, e.g. "2021-05-06 10:20:30" shows as "2021-05-06 10:20";
        // a time shorter than three characters is shown as is.
        viewHolder.tx_message_time.setText(time.length() >= 3 ? time.substring(0, time.length() - 3) : time);
        // With content present the title is kept to one line; without it the content view is
        // hidden and the title may take two lines, ending in an ellipsis either way.
        if (!content.equals("")) {
            viewHolder.tx_message_content.setVisibility(View.VISIBLE);
            viewHolder.tx_message_content.setText(content);
            viewHolder.tx_message_type.setSingleLine(true);
            viewHolder.tx_message_type.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            viewHolder.tx_message_content.setVisibility(View.GONE);
            viewHolder.tx_message_type.setLines(2);
            viewHolder.tx_message_type.setEllipsize(TextUtils.TruncateAt.END);
        }
        viewHolder.tx_message_type.setText(title);
        viewHolder.tx_message_store.setText(projectname);
        // Unread rows show the red dot; read rows hide it and give the deadline badge a 15dp right
        // margin.
        if (readList.get(i).equals("0")) {
            viewHolder.ima_message_red.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ima_message_red.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.lin_message_prompt.getLayoutParams();
            layoutParams.rightMargin = Util.dip2px(context, 15);
            viewHolder.lin_message_prompt.setLayoutParams(layoutParams);
        }
        // org.json returns the text "null" for a JSON null, so both that text and "" mean there is
        // no deadline, and the badge is hidden.
        if (!timelimit.equals("null") && !timelimit.equals("")) {
            int sta = Util.getTimeCompareSize(ServerDate, timelimit);
            int contentDay = Util.getGapCount(ServerDate, timelimit);
            // The badge is hidden only when sta is 3 and more than three days remain: sta 3 with
            // contentDay 5 hides it, while contentDay 2 shows "2天后到期" in #FFA200. sta 1 shows the
            // day count as overdue in #FF5050, and sta 2 shows "今日到期".
            if (sta == 3 && contentDay > 3) {
                viewHolder.lin_message_prompt.setVisibility(View.GONE);
            } else {
                viewHolder.lin_message_prompt.setVisibility(View.VISIBLE);
                if (sta == 1) {
                    viewHolder.lin_message_prompt.setBackgroundResource(R.drawable.act_message_overdue);
                    viewHolder.tx_message_prompt.setTextColor(Color.parseColor("#FF5050"));
                    viewHolder.tx_message_prompt.setText("已逾期" + contentDay + "天");
                } else if (sta == 2) {
                    viewHolder.lin_message_prompt.setBackgroundResource(R.drawable.act_message_beige);
                    viewHolder.tx_message_prompt.setTextColor(Color.parseColor("#FFA200"));
                    viewHolder.tx_message_prompt.setText("今日到期");
                } else if (sta == 3) {
                    viewHolder.lin_message_prompt.setBackgroundResource(R.drawable.act_message_beige);
                    viewHolder.tx_message_prompt.setTextColor(Color.parseColor("#FFA200"));
                    viewHolder.tx_message_prompt.setText(contentDay + "天后到期");
                }
            }
        } else {
            viewHolder.lin_message_prompt.setVisibility(View.GONE);
        }
        // The position and parsed values are captured at bind time, and the raw JSON is also
        // stored as the row view's tag.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(i, finalToken, finalCode, finalType);
            }
        });
        viewHolder.itemView.setTag(clickjson);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_message_time, tx_message_type, tx_message_content, tx_message_prompt, tx_message_store;
        ImageView ima_message_red;
        LinearLayout lin_message_prompt;

        public ViewHolder(View view) {
            super(view);
            tx_message_time = (TextView) view.findViewById(R.id.tx_message_time);
            tx_message_type = (TextView) view.findViewById(R.id.tx_message_type);
            tx_message_content = (TextView) view.findViewById(R.id.tx_message_content);
            ima_message_red = (ImageView) view.findViewById(R.id.ima_message_red);
            lin_message_prompt = (LinearLayout) view.findViewById(R.id.lin_message_prompt);
            tx_message_prompt = (TextView) view.findViewById(R.id.tx_message_prompt);
            tx_message_store = (TextView) view.findViewById(R.id.tx_message_store);
        }
    }

}
