/*
 * Shows people as check rows, each given as a JSON string with "id" and "nickname", and tracks
 * which are chosen. updataList takes the people, a count for the footer and the chosen entries,
 * which are copied into the public mBzDatas, where the caller can read the choice back. Binding
 * marks a row checked when its string equals an entry in mBzDatas. Tapping a row toggles that mark
 * and removes or adds the string, reporting 1 on removal and 2 once the chosen count equals the
 * people count. A footer row follows the people.
 */
package com.example.tjhd_hy.project.quality.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des      抄送人
 */
public class Cc_peopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> mData;
    private int mCount;

    /**
     * Chosen entries are matched to rows by full JSON string equality, so the same person written
     * with different text or field order does not match.
     */
    public ArrayList<String> mBzDatas;


    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private OnItemClickListener mListener;


    public Cc_peopleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void updataList(ArrayList<String> mData, int mCount, ArrayList<String> mBzDatas) {
        // A null people list is replaced by an empty one and the chosen list is reset as well, so
        // the adapter shows no rows.
        if (mData == null) {
            mData = new ArrayList<>();
            mBzDatas = new ArrayList<>();
        }

        // The chosen list is a shallow copy, so toggles change this adapter's list and not the
        // list the caller passed in.
        this.mBzDatas = (ArrayList<String>) mBzDatas.clone();
        this.mData = mData;
        this.mCount = mCount;


        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {

        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_peopleadapter, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {

            String mName = null;
            try {
                JSONObject jsonObject = new JSONObject(mData.get(position));
                // The id value is not kept, but a missing "id" throws before the nickname is read,
                // which leaves mName null for that row.
                jsonObject.getString("id");
                mName = jsonObject.getString("nickname");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((ItemViewHolder) holder).mName.setText(mName);


            // Holders are recycled, so each bind must set the checked or unchecked look again
            // instead of relying on what the holder showed before.
            if (mBzDatas.size() == 0) {

                ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.checked_false);
                ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#333333"));
                ((ItemViewHolder) holder).mImageview2.setVisibility(View.GONE);


            } else {
                // The first loop sets the unchecked look when the row differs from some chosen
                // entry, and the second loop then sets the checked look when it equals one. A row
                // therefore ends checked exactly when it is in mBzDatas: with chosen A and B, row
                // A is reset by B and marked by A, while row C stays unchecked.
                for (int i = 0; i < mBzDatas.size(); i++) {
                    if (!mData.get(position).equals(mBzDatas.get(i))) {

                        ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.checked_false);
                        ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#333333"));
                        ((ItemViewHolder) holder).mImageview2.setVisibility(View.GONE);


                    }

                }
                for (int i = 0; i < mBzDatas.size(); i++) {

                    if (mData.get(position).equals(mBzDatas.get(i))){
                        ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.checked);
                        ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#409dfe"));
                        ((ItemViewHolder) holder).mImageview2.setVisibility(View.VISIBLE);
                    }
                }
            }

            ((ItemViewHolder) holder).mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The visibility of the second image serves as the row's selected state, so
                    // the view and mBzDatas must change together.
                    if (((ItemViewHolder) holder).mImageview2.getVisibility() == View.VISIBLE) {

                        ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.checked_false);
                        ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#333333"));
                        ((ItemViewHolder) holder).mImageview2.setVisibility(View.GONE);
                        // Removes the first entry equal to this row's string, then reports 1 to
                        // the listener.
                        mBzDatas.remove(mData.get(position));
                        mListener.onItemClick(1);
                    } else {
                        ((ItemViewHolder) holder).mImageview.setImageResource(R.drawable.checked);
                        ((ItemViewHolder) holder).mName.setTextColor(Color.parseColor("#409dfe"));
                        ((ItemViewHolder) holder).mImageview2.setVisibility(View.VISIBLE);
                        mBzDatas.add(mData.get(position));
                        // Reports 2 only when the sizes match: with 3 people and none chosen, the
                        // third selecting tap makes both sizes 3.
                        if (mBzDatas.size() == mData.size()) {
                            mListener.onItemClick(2);
                        }
                    }
                }
            });

        } else {
            // The footer shows "正在加载中..." and its spinner only for counts of 29 or more; smaller
            // counts clear and hide it.
            if (mCount != 0 && mCount >= 29) {
                ((FootViewHolder) holder).mTv.setText("正在加载中...");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.VISIBLE);
            } else {

                ((FootViewHolder) holder).mTv.setText("");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {


        // An empty list gives 0 rows and so no footer; otherwise one footer follows the people, so
        // 5 people give 6 rows.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 5 people, position 5 is the footer and positions 0
        // to 4 are people.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mImageview;
        LinearLayout mLinearLayout;
        ImageView mImageview2;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = itemView.findViewById(R.id.cc_peopleadapter_linear);
            mName = itemView.findViewById(R.id.cc_peopleadapter_tv);
            mImageview = itemView.findViewById(R.id.cc_peopleadapter_image);
            mImageview2 = itemView.findViewById(R.id.cc_peopleadapter_image2);

        }
    }


    public class FootViewHolder extends RecyclerView.ViewHolder {

        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);
        }

    }


    public interface OnItemClickListener {
        void onItemClick(int mDistance);
    }
}
