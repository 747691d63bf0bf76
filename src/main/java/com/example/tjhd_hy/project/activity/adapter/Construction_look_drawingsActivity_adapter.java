/*
 * Shows a list of drawing entries followed by one footer row in a RecyclerView. updataList stores
 * the entries, an access string and a title, then refreshes. Each row parses its entry's JSON when
 * bound, and the row's content depends on whether the entry's type is "code". Clicks go out
 * through two listener interfaces, or, for entries typed as the empty string, open the file
 * directly through PictureVideoFilesLoadingUtil, which needs the adapter's context to be an
 * Activity. Whenever there are rows, the last position is the footer.
 */
package com.example.tjhd_hy.project.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Construction_look_drawingsActivity_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;//是内容
    private static final int TYPE_FOOTER = 1;
    private ArrayList<Construction_look> mData;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Access string from updataList; on non-code rows, "RW" shows the mark icon and any other
     * value hides it.
     */
    private String mAuth;
    /**
     * Title from updataList, placed before the file name when a non-code row opens its file.
     */
    private String xmName;


    public Construction_look_drawingsActivity_adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and refreshes every row. A null list becomes empty, which still
     * gives one footer-only row. Until this runs, mData is null and getItemCount reports zero.
     */
    public void updataList(ArrayList<Construction_look> mData,String auth,String title) {
        if (mData == null) mData = new ArrayList<>();
        this.mData = mData;
        this.mAuth = auth;
        this.xmName = title;
        notifyDataSetChanged();
    }

    private OnItemClickListener mListener;


    private OnItemClickListener2 mListener2;


    /**
     * Receives clicks on "code" rows, with the entry's dwg_address as filepath and its draw_name
     * as drawingsname.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String filepath,String drawingsname);


    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two view types from getItemViewType arrive here; any other value yields null.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.fragment_data_list_item_two, parent, false);

            return new Construction_look_drawingsActivity_adapter.ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            return new Construction_look_drawingsActivity_adapter.FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        if (holder instanceof ItemViewHolder) {

            final int position = pos;

            // Footer holders take the else branch further down, so position here is always below
            // mData.size().
            final    Construction_look saveBean = mData.get(position);

            // Entries typed "code" show the designer and a code-prefixed name and hide the mark
            // icon; getType must not be null here.
            if(saveBean.getType().equals("code")) {
                String filepath = "";
                String filename = "";
                String name = "";
                String phpTime = "";
                String draw_name = "";
                String time = "";
                String code = "";
                String designer = "";
                ((ItemViewHolder) holder).mImage_gd.setVisibility(View.INVISIBLE);
                // Keys are read in order, so a missing key throws and leaves that field and every
                // later one as the empty string; the exception is ignored.
                try {
                    JSONObject jsonObject = new JSONObject(saveBean.getJosn());
                    filepath = jsonObject.getString("draw_name");
                    code = jsonObject.getString("code");
                    phpTime = jsonObject.getString("create_time");
                    designer = jsonObject.getString("designer");
                    filename = jsonObject.getString("dwg_address");

                } catch (JSONException e) {
                }
                name = filepath;


                ((ItemViewHolder) holder).mMz.setText(designer);
                draw_name = filepath;
                ((ItemViewHolder) holder).mName.setText(code + "-" + draw_name);
                // Drops the last three characters of create_time, so a 19-character timestamp
                // shows its first 16. Text shorter than three characters throws here, and the
                // catch leaves time empty.
                try {
                    time = phpTime.substring(0, phpTime.length() - 3);
                } catch (Exception e) {
                }
                ((ItemViewHolder) holder).mTime.setText(time);


                // The click handler is attached only if a listener is already set when the row
                // binds, so setOnItemClickListener has to come before the rows appear.
                if (mListener != null) {
                    final String finalFilepath = filename;
                    final String finalDraw_name = name;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Checks the captured entry's type again, so the callback fires only
                            // for "code" entries.
                            if(saveBean.getType().equals("code")) {
                                mListener.onItemClick(position, finalFilepath,finalDraw_name);
                            }

                        }
                    });
                }
            }else {

                // Other entries show the mark icon only for the "RW" access string; mAuth must
                // have been set by updataList.
                if(mAuth.equals("RW")) {
                    ((ItemViewHolder) holder).mImage_gd.setVisibility(View.VISIBLE);
                }else {
                    ((ItemViewHolder) holder).mImage_gd.setVisibility(View.INVISIBLE);
                }


                String filepath = "";
                String filename = "";
                String id = "";
                String name = "";
                String phpTime = "";
                String draw_name = "";
                String time = "";
                String owner = "";
                // Keys are read in order here as well, but the JSONException is printed. The
                // address becomes the path used to open the file, and id is handed to the mark
                // listener.
                try {
                    JSONObject jsonObject = new JSONObject(saveBean.getJosn());
                    filepath = jsonObject.getString("draw_name");
                    owner = jsonObject.getString("uploader");
                    phpTime = jsonObject.getString("create_time");
                    filename = jsonObject.getString("address");
                    id = jsonObject.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                name = filepath;


                ((ItemViewHolder) holder).mMz.setText(owner);
                draw_name = filepath;
                ((ItemViewHolder) holder).mName.setText(draw_name);
                try {
                    time = phpTime.substring(0, phpTime.length() - 3);
                } catch (Exception e) {
                }
                ((ItemViewHolder) holder).mTime.setText(time);
                // Captured for the mark listener. The icon is then reset to the drawable the
                // layout had when the holder was created, because a recycled holder may still show
                // the marked image from an earlier row.
                final String finalId = id;
                ((ItemViewHolder) holder).mImage_gd.setImageDrawable(((ItemViewHolder) holder).mDefault_gd);
                ((ItemViewHolder) holder).mImage_gd.setOnClickListener(new View.OnClickListener() { //标记
                    @Override
                    public void onClick(View v) {

                        ((ItemViewHolder) holder).mImage_gd.setImageResource(R.drawable.fragment_data_list_item_gd_true);

                        // Switches to the marked drawable first, then passes the ImageView itself,
                        // so the listener can change the icon again, along with the entry id.
                        mListener2.onItemClick2(position, ((ItemViewHolder) holder).mImage_gd, finalId);

                    }
                });

                final String finalFilepath = filename;
                final String finalDraw_name = name;
                // Attached on every non-code row whether or not a listener is set; the type check
                // inside means only entries typed as the empty string open the file.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(saveBean.getType().equals("")) {

                            // Opens the entry's address under a fixed base URL, titled with the
                            // title from updataList, a hyphen and the draw_name; this cast
                            // requires the context to be an Activity.
                            PictureVideoFilesLoadingUtil.FileLoading((Activity) context, "https://oss.example/" + finalFilepath, xmName + "-" + finalDraw_name);
                        }

                    }
                });
            }

        }else {
            // With no entries the footer text is empty; otherwise it shows the end-of-list
            // message. The progress bar is hidden in both cases.
            if (mData.size() == 0) {
            ((Construction_look_drawingsActivity_adapter.FootViewHolder) holder).mTv.setText("");
            ((Construction_look_drawingsActivity_adapter.FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
          } else {
            ((Construction_look_drawingsActivity_adapter.FootViewHolder) holder).mTv.setText("已经到底啦，看看其他吧!");
            ((Construction_look_drawingsActivity_adapter.FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);}
        }
    }

    /**
     * Receives mark-icon clicks on non-code rows, with the tapped ImageView and the entry id.
     */
    public interface OnItemClickListener2 {
        void onItemClick2(int position, ImageView mImage_gd, String id);
    }

    public void setOnItemClickListener2(OnItemClickListener2 mListener2) {
        this.mListener2 = mListener2;
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the footer: three entries give four rows, and an empty list gives one.
        return mData==null?0:mData.size()+1;
    }

    @Override public int getItemViewType(int position) {
        // The final index, count minus one, is the footer; with four rows, position 3 is the
        // footer.
        if( position+1 == getItemCount()){
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /*显示内容的ViewHolder*/
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView mName,mTime,mMz;
        ImageView mImage_gd;
        /**
         * Drawable the inflated layout starts with, kept so onBindViewHolder can restore the
         * unmarked icon on recycled holders.
         */
        Drawable mDefault_gd;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.fragment_data_list_name);
            mTime = (TextView) itemView.findViewById(R.id.fragment_data_list_shijian);
            mMz=(TextView) itemView.findViewById(R.id.fragment_data_list_zuozhe);
            mImage_gd=(ImageView) itemView.findViewById(R.id.fragment_data_list_gd);
            mDefault_gd = mImage_gd.getDrawable();
        }
    }
    /*显示底部的ViewHolder*/
    public class FootViewHolder extends RecyclerView.ViewHolder{

        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);

        }
    }
}
