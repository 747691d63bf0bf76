/*
 * Shows a list of JSON objects as tappable rows in a RecyclerView, each row displaying the
 * object's "name". updataList swaps in the backing list and redraws everything. Every position
 * uses one view type, whose holder looks up three views of the row layout. Tapping a row passes
 * that object's name, id and auth strings to the listener, so setOnItemClickListener has to be
 * called before the user can tap a row.
 */
package com.example.tjhd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Person_information_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<JSONObject> items;

    private static final int TYPE_TITLE = 0;

    private OnItemClickListener mListener;
    private Context mContext;

    public Person_information_Adapter(Context mContext) {

        this.mContext = mContext;
    }

    /**
     * A null list is replaced by an empty one, so getItemCount and onBindViewHolder see a real
     * list after the first call. notifyDataSetChanged then rebinds every visible row.
     */
    public void updataList(ArrayList<JSONObject> list) {

        items = list;
        if (items == null)
            items = new ArrayList<JSONObject>();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType returns TYPE_TITLE for every position, so this case is the one taken for
        // each row.
        switch (viewType) {
            case TYPE_TITLE:
                View t_view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.person_information_adapter_button, parent, false);
                return new ItemViewHolder(t_view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            JSONObject obj = items.get(position);
            // getString throws on the first missing key, so that key and every key read after it
            // keep "". For example, an object without "id" still shows its name, but its id and
            // auth stay "".
            String name = "", func_id = "", auth = "";
            try {
                name = obj.getString("name");
                func_id = obj.getString("id");
                auth = obj.getString("auth");
            } catch (JSONException e) {

            }

            // The extra view is shown on the first row and on rows whose id is "106" or "108". It
            // is set in both branches because a recycled holder keeps the visibility of the row it
            // showed before.
            if (position == 0 || func_id.equals("106") || func_id.equals("108")) {
                ((ItemViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mView.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).mText.setText(name);

            // Copied into finals so the anonymous click listener can capture them.
            final String finalName = name;
            final String finalFunc_id = func_id;
            final String finalAuth = auth;
            ((ItemViewHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mListener is read when the click happens, not when the row is bound, so a
                    // listener set after binding still receives the click.
                    mListener.onItemClick(finalName, finalFunc_id, finalAuth);
                }
            });

        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Before the first updataList call items is null, and this reports zero rows so
        // onBindViewHolder is never reached.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_TITLE;
    }

    //模块点击监听事件
    public interface OnItemClickListener {
        public void onItemClick(String text, String func_id, String auth);
    }

    /**
     * Looks up the row's views once per holder, so each bind reuses these references instead of
     * searching the layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLinear;
        View mView;
        TextView mText;

        public ItemViewHolder(View item) {
            super(item);
            mLinear = (LinearLayout) item.findViewById(R.id.person_information_adapter_button_linear);
            mView = (View) item.findViewById(R.id.person_information_adapter_button_view);
            mText = (TextView) item.findViewById(R.id.person_information_adapter_button_text);
        }

    }
}
