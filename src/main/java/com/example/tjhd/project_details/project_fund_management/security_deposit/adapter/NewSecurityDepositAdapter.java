/*
 * Displays ItemData rows in a RecyclerView in two forms: type 0 is a title row showing only head,
 * and type 1 shows head, content and an optional action text. getItemViewType returns each row's
 * stored type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it by
 * checking which holder class it got. A tap on any row's action text calls the one registered
 * listener with no arguments, so the caller cannot tell which row was tapped.
 */
package com.example.tjhd.project_details.project_fund_management.security_deposit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;

import java.util.ArrayList;

public class NewSecurityDepositAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface OnItemClickListener {
        void onItemClick();
    }

    private OnItemClickListener mListener;

    private ArrayList<ItemData> items;

    public void upDataList(ArrayList<ItemData> items) {
        // A null argument becomes an empty list; otherwise the caller's list object is kept as it
        // is, and the whole view is rebuilt.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A row's type must be 0 or 1 to match one of the two layouts created in
        // onCreateViewHolder.
        return items.get(position).getType();
    }

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.change_details_adapter_title, parent, false);
            return new mVH_TITLE(mView);
        } else if (viewType == TYPE_ITEM) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_security_deposit_item, parent, false);
            return new mVH_ITEM(mView);
        }
        // A type other than 0 or 1 reaches this line and gets no holder.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemData data = items.get(position);
        if (holder instanceof mVH_TITLE) {
            ((mVH_TITLE) holder).mTv_name.setText(data.getHead());
        } else if (holder instanceof mVH_ITEM) {
            ((mVH_ITEM) holder).mTvHead.setText(data.getHead());
            ((mVH_ITEM) holder).mTvContent.setText(data.getContent());

            // A null extend shows no action text; any string, even an empty one, is displayed and
            // gets a click handler.
            if (data.getExtend() == null) {
                //不显示按钮
                ((mVH_ITEM) holder).mTvButton.setText("");
            } else {
                //显示按钮
                ((mVH_ITEM) holder).mTvButton.setText(data.getExtend());
                ((mVH_ITEM) holder).mTvButton.setOnClickListener(v -> {
                    // setOnItemClickListener must be called before the user can tap an action
                    // text.
                    mListener.onItemClick();
                });
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // items is still null until upDataList is first called, so the count is 0 and no other
        // method reads the list before that.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public class mVH_TITLE extends RecyclerView.ViewHolder {

        TextView mTv_name;

        public mVH_TITLE(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.change_details_adapter_title_name);
        }
    }

    public class mVH_ITEM extends RecyclerView.ViewHolder {

        TextView mTvHead;
        TextView mTvContent;
        TextView mTvButton;


        public mVH_ITEM(View itemView) {
            super(itemView);
            mTvHead = itemView.findViewById(R.id.adapter_new_security_deposit_item_head);
            mTvContent = itemView.findViewById(R.id.adapter_new_security_deposit_item_content);
            mTvButton = itemView.findViewById(R.id.adapter_new_security_deposit_item_button);
        }
    }

    @SuppressWarnings("all")
    public static class ItemData {

        private int type;
        private String head;
        private String content;
        private String extend;


        public ItemData(int type, String head, String content) {
            this.type = type;
            this.head = head;
            this.content = content;

        }

        public ItemData(int type, String head, String content, String extend) {
            this.type = type;
            this.head = head;
            this.content = content;
            this.extend = extend;

        }

        public String getExtend() {
            return extend;
        }

        public int getType() {
            return type;
        }

        public String getHead() {
            return head;
        }

        public String getContent() {
            return content;
        }


    }
}
