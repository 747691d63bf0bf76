/*
 * List adapter for the enterprise picker. Each item is the JSON text of one enterprise; each row
 * parses it for "name" and "eid". The row whose eid equals the id given to updataList shows a
 * check image and blue text. A row tap reports position, eid, name and the raw JSON to the
 * registered listener.
 */
package com.example.tjhd.enterprise;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Xz_enterprise_Adapter extends BaseAdapter{
    /**
     * Never null once updataList has run; the owner calls it in initView before attaching the
     * adapter.
     */
    private ArrayList<String> beans;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener mListener;
    /**
     * Enterprise id to highlight; compared with each row's "eid".
     */
    private String default_eid = "";
    public Xz_enterprise_Adapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(this.context);
    }
    public void updataList(ArrayList<String> newList, String s) {

        // Null becomes an empty list; any other list is kept as passed, not copied.
        beans = newList == null ? new ArrayList<String>() : newList;
        default_eid = s;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are list positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflates a new row only when none is recycled; the holder saves repeated view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_xzenterprise_adapter_item, null);
            holder = new ViewHolder();

            holder.mName = convertView.findViewById(R.id.act_xzenterprise_adapter_item_tv);

            holder.mImage = convertView.findViewById(R.id.act_xzenterprise_adapter_item_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String json;
        json = beans.get(position);
        String eName = "";
        String eid = "";
        // Reset first, since a recycled row may still show the highlight from an earlier item.
        holder.mImage.setVisibility(View.GONE);
        holder.mName.setTextColor(Color.parseColor("#333333"));
        try {
            JSONObject object = new JSONObject(json);
            eName = object.getString("name");
            eid = object.getString("eid");
            // Example: with default_eid "12", only the row whose eid is "12" turns blue and shows
            // the image.
            if (eid.equals(default_eid)){
                holder.mImage.setVisibility(View.VISIBLE);
                holder.mName.setTextColor(Color.parseColor("#409DFE"));
            }
            holder.mName.setText(eName);

        } catch (JSONException e) {
        }
        // If parsing failed, eid and name stay "", but the raw JSON is still passed to the
        // listener.
        final String finalEName = eName;
        final String finalEid = eid;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until setOnItemClickListener is called.
                if (mListener!=null){
                    mListener.onItemClick(position, finalEid, finalEName,json);
                }
            }
        });

        return convertView;
    }

    /** 点击事件 */
    public interface OnItemClickListener {
        void onItemClick(int position, String eid,String name,String json);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    class ViewHolder {
        TextView mName;
        ImageView mImage;
    }
}
