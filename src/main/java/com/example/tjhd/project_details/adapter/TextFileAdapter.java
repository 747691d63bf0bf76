/*
 * Renders a list of TextFileData rows in a RecyclerView, choosing one of seven row layouts from
 * each item's type code. The caller supplies rows through upDataList. getItemViewType reads the
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder copies
 * title, content, colors, images or button text into that holder. Button rows report clicks
 * through the OnItemClickListener given to setOnItemClickListener. The exception is a type 6 row
 * whose button text matches a fixed literal, which opens DeductionDetailsItemActivity itself. The
 * Activity passed to the constructor supplies resources, hosts the image grid adapter and starts
 * that activity.
 */
package com.example.tjhd.project_details.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.project_fund_management.request_payout.DeductionDetailsItemActivity;

import java.util.ArrayList;

/**
 * The row kind is decided per item rather than per adapter, so one list can interleave text,
 * image, button and divider rows.
 */
public class TextFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes, where TextFileData.type must hold one of these values (1 to 7) so that
     * getItemViewType and onCreateViewHolder can pick a layout; for example, an item built with
     * type 4 becomes a divider row.
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_TEXT_BUTTON = 3;
    private static final int TYPE_TEXT_LINE = 4;
    private static final int TYPE_TEXT_TAG = 5;
    private static final int TYPE_TEXT_BUTTON_T = 6;
    private static final int TYPE_TEXT_BUTTON_HINT = 7;
    /**
     * Held by reference from upDataList, not copied, and null until the first upDataList call;
     * getItemCount treats null as zero rows.
     */
    private ArrayList<TextFileData> items;
    /**
     * Used to resolve color resources, to build the image grid adapter and to start the detail
     * activity.
     */
    private Activity act;

    public TextFileAdapter(Activity act) {
        this.act = act;
    }

    /**
     * Replaces the whole row list, turning a null argument into an empty list so later get and
     * size calls have a list to work on; notifyDataSetChanged rebinds every visible row because no
     * finer change information is computed.
     */
    public void upDataList(ArrayList<TextFileData> list) {
        this.items = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch pairs one type code with its layout and holder class, and that holder class
        // is what onBindViewHolder later tests with instanceof.
        if (viewType == TYPE_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_item, parent, false);
            return new mVH_TEXT(view);
        } else if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_file_item, parent, false);
            return new mVH_IMAGE(view);
        } else if (viewType == TYPE_TEXT_BUTTON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_button_item, parent, false);
            return new mVH_TEXT_BUTTON(view);
        } else if (viewType == TYPE_TEXT_LINE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_line, parent, false);
            return new mVH_Line(view);
        } else if (viewType == TYPE_TEXT_TAG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_item_tag, parent, false);
            return new mVH_TEXT_TAG(view);
        } else if (viewType == TYPE_TEXT_BUTTON_T) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_button_item_t, parent, false);
            return new mVH_TEXT_BUTTON_T(view);
        } else if (viewType == TYPE_TEXT_BUTTON_HINT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_button_item_hint, parent, false);
            return new mVH_TEXT_BUTTON_HINT(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextFileData item = items.get(position);
        if (holder instanceof mVH_TEXT) {
            mVH_TEXT mHolder = (mVH_TEXT) holder;
            mHolder.mTitleTv.setText(item.getTitle());
            // Colors go through getResources().getColor, so titleColor and contentColor hold color
            // resource ids; a null one falls back to R.color.c1C1C1E, e.g. an item from the
            // three-argument TextFileData constructor shows both texts in that default.
            mHolder.mTitleTv.setTextColor(act.getResources().getColor(item.getTitleColor() == null ? R.color.c1C1C1E : item.getTitleColor()));
            mHolder.mContentTv.setText(item.getContent());
            mHolder.mContentTv.setTextColor(act.getResources().getColor(item.getContentColor() == null ? R.color.c1C1C1E : item.getContentColor()));
        } else if (holder instanceof mVH_IMAGE) {
            mVH_IMAGE mHolder = (mVH_IMAGE) holder;
            mHolder.mTitleTv.setText(item.getTitle());
            mHolder.mTitleTv.setTextColor(act.getResources().getColor(item.getTitleColor() == null ? R.color.c1C1C1E : item.getTitleColor()));
            // An empty image list hides the grid; otherwise a fresh Image_File_GridAdapter is set
            // on every bind, because a recycled holder may still carry the grid of an earlier
            // position.
            if (item.getImageUrl().size() == 0) {
                mHolder.gridview_wj.setVisibility(View.GONE);
            } else {
                mHolder.gridview_wj.setVisibility(View.VISIBLE);
                // A transparent selector removes the grid's default tap highlight.
                mHolder.gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                Image_File_GridAdapter mAdapter = new Image_File_GridAdapter(act, item.getImageUrl(), item.getImageName(), act);
                mHolder.gridview_wj.setAdapter(mAdapter);
            }
        } else if (holder instanceof mVH_TEXT_BUTTON) {
            mVH_TEXT_BUTTON mHolder = (mVH_TEXT_BUTTON) holder;
            mHolder.mTitleTv.setText(item.getTitle());
            mHolder.mTitleTv.setTextColor(act.getResources().getColor(item.getTitleColor() == null ? R.color.c1C1C1E : item.getTitleColor()));
            mHolder.mContentTv.setText(item.getContent());
            mHolder.mContentTv.setTextColor(act.getResources().getColor(item.getContentColor() == null ? R.color.c1C1C1E : item.getContentColor()));
            mHolder.mButtonTv.setText(item.getButton());
            // This row passes its title, not its button text, to the listener, so handlers for
            // type 3 rows must key on the title.
            mHolder.mButtonTv.setOnClickListener(view -> {
                mListener.onItemClick(item.getTitle());
            });
        } else if (holder instanceof mVH_TEXT_TAG) {
            mVH_TEXT_TAG mHolder = (mVH_TEXT_TAG) holder;
            mHolder.mTitleTv.setText(item.getTitle());
            // Tag rows ignore the item's color fields and always use the default color for both
            // texts.
            mHolder.mTitleTv.setTextColor(act.getResources().getColor(R.color.c1C1C1E));
            mHolder.mContentTv.setText(item.getContent());
            mHolder.mContentTv.setTextColor(act.getResources().getColor(R.color.c1C1C1E));
            // The sub marker is shown only when the button text equals this exact literal, and any
            // other text hides it.
            mHolder.mSubTv.setVisibility(item.getButton().equals("子单") ? View.VISIBLE : View.GONE);
        } else if (holder instanceof mVH_TEXT_BUTTON_T) {
            mVH_TEXT_BUTTON_T mHolder = (mVH_TEXT_BUTTON_T) holder;
            mHolder.mTitleTv.setText(item.getTitle());
            mHolder.mTitleTv.setTextColor(act.getResources().getColor(item.getTitleColor() == null ? R.color.c1C1C1E : item.getTitleColor()));
            mHolder.mContentTv.setText(item.getContent());
            mHolder.mContentTv.setTextColor(act.getResources().getColor(item.getContentColor() == null ? R.color.c1C1C1E : item.getContentColor()));
            mHolder.mButtonTv.setText(item.getButton());
            // The whole button container takes the click, not just the label text view.
            mHolder.mButtonLinear.setOnClickListener(view -> {
                // An exact match on this literal opens DeductionDetailsItemActivity with the JSON
                // array serialized under "data" and a fixed "tag" extra; every other button text
                // goes to the listener instead.
                if (item.getButton().equals("扣款明细")){
                    Intent intent3 = new Intent(act, DeductionDetailsItemActivity.class);
                    intent3.putExtra("tag", "分包结算");
                    intent3.putExtra("data", item.getJsonArray().toString());
                    act.startActivity(intent3);
                }else {
                    mListener.onItemClick(item.getButton());
                }
            });
        } else if (holder instanceof mVH_TEXT_BUTTON_HINT) {
            mVH_TEXT_BUTTON_HINT mHolder = (mVH_TEXT_BUTTON_HINT) holder;
            mHolder.mTitleTv.setText(item.getTitle());
            mHolder.mTitleTv.setTextColor(act.getResources().getColor(item.getTitleColor() == null ? R.color.c1C1C1E : item.getTitleColor()));
            mHolder.mContentTv.setText(item.getContent());
            mHolder.mContentTv.setTextColor(act.getResources().getColor(item.getContentColor() == null ? R.color.c1C1C1E : item.getContentColor()));
            // Hint rows never display the button text, yet pass it to the listener, so the item
            // still needs it to tell clicks apart.
            mHolder.mButtonLinear.setOnClickListener(view -> {
                mListener.onItemClick(item.getButton());
            });
        }
    }

    //定义接口
    public interface OnItemClickListener {
        /**
         * Receives the title for type 3 rows and the button text for type 6 and 7 rows.
         */
        void onItemClick(String str);
    }

    //声明接口对象
    private OnItemClickListener mListener;

    //为外部提供设置监听器的方法
    public void setOnItemClickListener(OnItemClickListener mListener) {
        // The click lambdas read this field when a click happens, so a listener set after rows
        // were bound still takes effect.
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        // Reporting zero rows before upDataList keeps RecyclerView from calling getItemViewType or
        // onBindViewHolder on a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored type unchanged, and it must be one of the TYPE_ codes for
        // onCreateViewHolder to find a layout.
        return items.get(position).getType();
    }

    /**
     * Plain title and content row for type 1.
     */
    public class mVH_TEXT extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;

        public mVH_TEXT(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.adapter_text_item_title);
            mContentTv = view.findViewById(R.id.adapter_text_item_content);
        }
    }

    /**
     * Title plus a non-scrolling image grid for type 2.
     */
    public class mVH_IMAGE extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        NoScrollGridView gridview_wj;

        public mVH_IMAGE(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.adapter_file_item_title);
            gridview_wj = view.findViewById(R.id.adapter_file_item_grid);
        }
    }

    public class mVH_TEXT_BUTTON extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;
        TextView mButtonTv;

        public mVH_TEXT_BUTTON(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.adapter_text_button_item_title);
            mContentTv = view.findViewById(R.id.adapter_text_button_item_content);
            mButtonTv = view.findViewById(R.id.adapter_text_button_item_button);
        }
    }

    /**
     * Divider row for type 4, which has no views to look up and which onBindViewHolder leaves
     * unchanged.
     */
    public class mVH_Line extends RecyclerView.ViewHolder {

        public mVH_Line(View view) {
            super(view);

        }
    }

    public class mVH_TEXT_TAG extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;
        TextView mSubTv;

        public mVH_TEXT_TAG(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.adapter_text_item_tag_title);
            mContentTv = view.findViewById(R.id.adapter_text_item_tag_content);
            mSubTv = view.findViewById(R.id.adapter_text_item_tag_sub);
        }
    }

    /**
     * Keeps both the button label and the LinearLayout around it, and the LinearLayout is the
     * click target.
     */
    public class mVH_TEXT_BUTTON_T extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;
        TextView mButtonTv;
        LinearLayout mButtonLinear;

        public mVH_TEXT_BUTTON_T(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.adapter_text_button_item_t_title);
            mContentTv = view.findViewById(R.id.adapter_text_button_item_t_content);
            mButtonTv = view.findViewById(R.id.adapter_text_button_item_t_button_content);
            mButtonLinear = view.findViewById(R.id.adapter_text_button_item_t_button_content_lienar);
        }
    }

    /**
     * Has no button text view, because this layout offers only a clickable container.
     */
    public class mVH_TEXT_BUTTON_HINT extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;
        LinearLayout mButtonLinear;

        public mVH_TEXT_BUTTON_HINT(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.adapter_text_button_item_hint_title);
            mContentTv = view.findViewById(R.id.adapter_text_button_item_hint_content);
            mButtonLinear = view.findViewById(R.id.adapter_text_button_item_hint_linear);
        }
    }
}
