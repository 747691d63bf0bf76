/*
 * Shows a list of project favorite groups, each row built from a JSON string held by a
 * ProjectFavor item. The caller picks one of two modes through upDataList. With type "choose",
 * each row has a toggle image that flips the item's selected flag and swaps its picture. Any other
 * type gives rows with a name click, a long-press image and a "more" button, all reported through
 * OnItemClickListener. In that mode the auth string decides whether the image and the more button
 * show. Both modes inflate the same layout, and each view holder hides the parts its mode does not
 * use.
 */
package com.example.tjhd.project_favorites.adapter;

import android.content.Context;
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
 * The adapter does not hold one view type per row: getItemViewType reads only mType, so every row
 * in one list has the same type.
 */
public class ProjectFavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<ProjectFavor> items;
    private OnItemClickListener mListener;
    /**
     * These are the two view types: TYPE_TITLE for the normal list and TYPE_CHOOSE for the
     * selection list.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CHOOSE = 2;
    /**
     * mType stays null until upDataList runs, but getItemCount returns 0 until then, so
     * getItemViewType is never asked for a type before mType is set.
     */
    private String mType;
    /**
     * Only the exact value "RW" shows the image and the more button in title rows; the default ""
     * hides both.
     */
    private String auth = "";

    /**
     * Title rows use all three callbacks: a long press on the image passes the holder, a tap on
     * the name passes id and favorite, and the more button passes id, is_top, is_show and
     * favorite. Choose rows call none of them.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder);

        void onItemClick(String id, String name);

        void onItemMoreClick(String id, String istop, String isshow, String name);
    }

    public ProjectFavoritesAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null list is swapped for an empty one, so getItemCount returns 0 after this call. The
     * whole list is redrawn, not single rows.
     */
    public void upDataList(ArrayList<ProjectFavor> items, String type, String auth) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        this.mType = type;
        this.auth = auth;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout, and the holder constructors hide what their mode does
        // not use.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_project_favorites, parent, false);
        if (viewType == TYPE_TITLE) {
            return new ItemViewHolder(view);
        } else {
            return new VH_CHOOSE(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder holders = (ItemViewHolder) holder;
            // Only the row at position 0 shows mView. The else branch is needed because holders
            // are recycled, and a holder that was first at position 0 would otherwise keep mView
            // visible further down.
            if (position == 0) {
                holders.mView.setVisibility(View.VISIBLE);
            } else {
                holders.mView.setVisibility(View.GONE);
            }
            String id, favorite, is_top, is_show;
            String count = "";
            id = "";
            favorite = "";
            is_top = "";
            is_show = "";
            // The keys are read in order favorite, count, is_show, id, is_top, and getString
            // throws at the first missing key. Keys read before the missing one keep their values
            // and the rest stay "". For example, a row without "is_show" still shows name and
            // count, but id and is_top stay "", and the options area is hidden.
            try {
                JSONObject object = new JSONObject(items.get(position).getJson());
                favorite = object.getString("favorite");
                count = object.getString("count");
                is_show = object.getString("is_show");
                id = object.getString("id");
                is_top = object.getString("is_top");
            } catch (JSONException e) {
            }
            // The label uses full-width parentheses. For example, favorite "Site A" and count "4"
            // give "Site A（4）".
            holders.mTv_name.setText(favorite + "（" + count + "）");
            // Only an is_show value of "1" shows the linear area. Any other value, or a missing
            // key, hides it.
            if (is_show.equals("1")) {
                holders.mLinear.setVisibility(View.VISIBLE);
            } else {
                holders.mLinear.setVisibility(View.GONE);
            }
            // The long press hands the whole holder to the listener. It returns false, so the long
            // press is not consumed.
            holders.mImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onItemClick(holder);
                    return false;
                }
            });
            // These final copies let the anonymous click listeners below capture the parsed
            // values.
            final String finalId = id;
            final String finalIs_top = is_top;
            final String finalIs_show = is_show;
            final String finalFavorite = favorite;
            holders.mImage_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemMoreClick(finalId, finalIs_top, finalIs_show, finalFavorite);
                }
            });
            holders.mTv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(finalId, finalFavorite);
                }
            });
            // With RW access at position 0 the image is INVISIBLE, not GONE, so it keeps its space
            // and the row stays aligned with the rows below, where the image is visible.
            if (auth.equals("RW")) {
                holders.mImage_more.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holders.mImage.setVisibility(View.INVISIBLE);
                } else {
                    holders.mImage.setVisibility(View.VISIBLE);
                }
            } else {
                holders.mImage.setVisibility(View.GONE);
                holders.mImage_more.setVisibility(View.GONE);
            }
        } else if (holder instanceof VH_CHOOSE) {
            VH_CHOOSE holders = (VH_CHOOSE) holder;
            if (position == 0) {
                holders.mView.setVisibility(View.VISIBLE);
            } else {
                holders.mView.setVisibility(View.GONE);
            }
            String count = "", favorite = "";
            try {
                JSONObject object = new JSONObject(items.get(position).getJson());
                favorite = object.getString("favorite");
                count = object.getString("count");
            } catch (JSONException e) {
            }
            holders.mTv_name.setText(favorite + "（" + count + "）");
            // The picture follows the item's own selected flag on each bind, so a recycled holder
            // shows the state of the row it is bound to now.
            if (items.get(position).isSelected()) {
                holders.mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
            } else {
                holders.mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            }
            holders.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap first sets the picture for the new state and then flips the flag on
                    // the item. The view is updated directly without a notify call, so the row is
                    // not rebound.
                    if (items.get(position).isSelected()) {
                        ((VH_CHOOSE) holder).mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                    } else {
                        ((VH_CHOOSE) holder).mImage.setImageResource(R.drawable.activity_create_enterprise_xz);
                    }
                    items.get(position).setSelected(!items.get(position).isSelected());
                }
            });
        }
    }

    /**
     * The holder for choose mode shows the unselected picture at first, and it hides the linear
     * area and the more button for good. onBindViewHolder never shows them again in this mode.
     */
    public class VH_CHOOSE extends RecyclerView.ViewHolder {
        View mView;
        ImageView mImage, mImage_more;
        TextView mTv_name;

        public VH_CHOOSE(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_project_favorites_image);
            mImage.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
            mTv_name = itemView.findViewById(R.id.adapter_project_favorites_tv);
            LinearLayout linear = itemView.findViewById(R.id.adapter_project_favorites_linear);
            linear.setVisibility(View.GONE);
            mImage_more = itemView.findViewById(R.id.adapter_project_favorites_more_image);
            mImage_more.setVisibility(View.GONE);
            mView = itemView.findViewById(R.id.adapter_project_favorites_view);
        }
    }

    /**
     * The holder for title mode sets the image's picture once. Binding later changes only the
     * image's visibility, never its picture.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage, mImage_more;
        TextView mTv_name;
        LinearLayout mLinear;
        View mView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_project_favorites_image);
            mImage.setImageResource(R.drawable.adapter_project_favorites_image_top);
            mImage_more = itemView.findViewById(R.id.adapter_project_favorites_more_image);
            mTv_name = itemView.findViewById(R.id.adapter_project_favorites_tv);
            mLinear = itemView.findViewById(R.id.adapter_project_favorites_linear);
            mView = itemView.findViewById(R.id.adapter_project_favorites_view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, which covers the time before upDataList is first called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "choose" picks the selection layout; any other value gives title
        // rows.
        if (mType.equals("choose")) {
            return TYPE_CHOOSE;
        }
        return TYPE_TITLE;
    }
}
