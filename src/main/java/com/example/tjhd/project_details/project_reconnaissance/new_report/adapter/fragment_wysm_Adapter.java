/*
 * Renders a form as a RecyclerView in which every fwxc_data_classes record becomes one row, and
 * the row's layout is chosen from the record's type value. updataList installs the record list,
 * getItemViewType maps each record's type to a view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the row and attaches listeners. Those listeners write every
 * edit straight back into the same record objects and set Whether_edited on the report activity.
 * Four repeatable group types (5 to 8) can insert or remove rows in the shared list and renumber
 * the rows that remain. Choices, pickers and the "add image" tile are not handled here: they go
 * out through OnItemClickListener, so setOnItemClickListener must be called before the user can
 * tap anything.
 */
package com.example.tjhd.project_details.project_reconnaissance.new_report.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.example.tjhd.project_details.project_reconnaissance.new_report.new_reconnaissance_report_Activity;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each inner holder class matches one view type and only caches view lookups. All behaviour, such
 * as listeners, visibility rules and write-back, is attached again in onBindViewHolder on every
 * bind, because holders are recycled between records.
 */
public class fragment_wysm_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 　　*自定义ViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Type 0 rows are read-only headings. This text view receives data.getTitle() on each
         * bind, and the row takes no listeners.
         */
        TextView mTitle_name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitle_name = (TextView) itemView.findViewById(R.id.adapter_fragment_fwxc_title_name);
        }
    }

    /**
     * Holds a selection row: a caption, the current value, a tappable image, and a separator view
     * whose visibility follows data.isView(). Tapping either the image or the value opens a choice
     * through the listener.
     */
    public class TITLE_XZ_ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_content;
        private TextView mTv_title;
        private View mView;
        private ImageView mImageview;

        public TITLE_XZ_ViewHolder(View itemView) {
            super(itemView);
            mImageview = (ImageView) itemView.findViewById(R.id.adapter_fragment_fwxc_title_xz_imageview);
            mTv_content = (TextView) itemView.findViewById(R.id.adapter_fragment_fwxc_title_xz_content);
            mTv_title = (TextView) itemView.findViewById(R.id.adapter_fragment_fwxc_title_xz_title);
            mView = itemView.findViewById(R.id.adapter_fragment_fwxc_title_xz_view);
        }
    }

    /**
     * Holds a single-field text row. onBindViewHolder replaces the EditText's key listener on
     * every bind, so one recycled holder can serve both the numeric row and the plain-text rows.
     */
    public class TITLE_BT_ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_title;
        private EditText mEditText;

        public TITLE_BT_ViewHolder(View itemView) {
            super(itemView);

            mTv_title = (TextView) itemView.findViewById(R.id.adapter_fragment_fwxc_title_bt_title);
            mEditText = (EditText) itemView.findViewById(R.id.adapter_fragment_fwxc_title_bt_EditText);
        }
    }

    /**
     * Holds a free-text row. Its EditText is capped at 500 characters by the watcher attached in
     * onBindViewHolder.
     */
    public class TITLE_SM_ViewHolder extends RecyclerView.ViewHolder {

        private EditText mEditText;
        private TextView mTv_title;

        public TITLE_SM_ViewHolder(View itemView) {
            super(itemView);
            mEditText = (EditText) itemView.findViewById(R.id.adapter_fragment_fwxc_title_sm_EditText);
            mTv_title = (TextView) itemView.findViewById(R.id.adapter_fragment_fwxc_title_sm_title);
        }
    }

    /**
     * Holds a repeatable group row with add and delete buttons, a file grid, and four EditTexts.
     * Each EditText's current TextWatcher is kept in its tag, so the next bind can detach it
     * before new text is set.
     */
    public class geishui_ItemViewHolder extends RecyclerView.ViewHolder {

        Button mButton_add;
        Button mButton_delete;
        DragGridView mDragGridView;
        TextView mText_shuoming1;
        EditText mEdit_shuoming1;
        TextView mText_shuoming2;
        EditText mEdit_shuoming2;
        TextView mTv_content;
        TextView mTv_title;
        LinearLayout mLinear_title;
        EditText mEdit_shuoming3;
        LinearLayout mLinear_shuoming;
        EditText mLinear_shuoming_Edit;

        public geishui_ItemViewHolder(View itemView) {
            super(itemView);
            mLinear_shuoming = (LinearLayout) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuomin_linear);
            mLinear_shuoming_Edit = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming_EditText);
            mEdit_shuoming3 = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_geishui_sbds_EditText);
            mButton_add = (Button) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_add);
            mButton_delete = (Button) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_delete);
            mDragGridView = (DragGridView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_noDragGridView);
            mText_shuoming1 = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming1);
            mEdit_shuoming1 = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming1_EditText);
            mText_shuoming2 = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming2);
            mEdit_shuoming2 = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming2_EditText);
            mTv_content = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_xz_content);
            mTv_title = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_xz_title);
            mLinear_title = (LinearLayout) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_xz_title_linear);
            // This container is forced visible once, when the holder is created. The Item_liang
            // holder hides the view with the same id in its own layout, so the two row kinds
            // differ on this point from the moment they are created.
            final LinearLayout mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_lienar);
            mLinear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the repeatable row with the most fields. It has a primary file grid, a second grid
     * shown only on one yes/no path, and one shared EditText (mEdit_shuoming3) whose label and
     * backing field change with the answers in new_field.
     */
    public class paishui_ItemViewHolder extends RecyclerView.ViewHolder {
        EditText mLinear_shuoming_Edit;
        LinearLayout mLinear_shuoming;
        Button mButton_add;
        Button mButton_delete;
        DragGridView mDragGridView;
        TextView mText_shuoming1;
        EditText mEdit_shuoming1;
        TextView mText_shuoming2;
        EditText mEdit_shuoming2;
        TextView mTv_content;
        TextView mTv_title;
        LinearLayout mLinear_title;
        TextView mPaishui_tv_xyxzgyc;
        ImageView mPaishui_tv_xyxzgyc_image;
        TextView mPaishui_tv_gyclj;
        ImageView mPaishui_tv_gyclj_image;
        TextView mPaishui_tv_ggccjczsm;
        LinearLayout mPaishui_tv_gyclj_linear;
        EditText mEdit_shuoming3;
        LinearLayout mPaishui_tv_ggccjczsm_linear;
        LinearLayout mDragGridView_two_linear;
        DragGridView mDragGridView_two;

        public paishui_ItemViewHolder(View itemView) {
            super(itemView);
            mLinear_shuoming = (LinearLayout) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming_linear);
            mLinear_shuoming_Edit = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming_linear_EditText);
            mButton_add = (Button) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_add);
            mButton_delete = (Button) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_delete);
            mDragGridView = (DragGridView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_noDragGridView);
            mText_shuoming1 = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming1);
            mEdit_shuoming1 = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming1_EditText);
            mText_shuoming2 = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming2);
            mEdit_shuoming2 = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming2_EditText);
            mTv_content = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_xz_content);
            mTv_title = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_xz_title);
            mLinear_title = (LinearLayout) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_xz_title_linear);
            // As in the geishui holder, this section is made visible when the holder is built, and
            // binding never hides it again.
            final LinearLayout mLinear = (LinearLayout) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_lienar);
            mLinear.setVisibility(View.VISIBLE);
            mPaishui_tv_xyxzgyc = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_paishui_xyxzgyc_content);
            mPaishui_tv_xyxzgyc_image = (ImageView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_paishui_xyxzgyc_content_image);
            mPaishui_tv_gyclj_linear = (LinearLayout) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_paishui_gyclj_linear);
            mPaishui_tv_gyclj_image = (ImageView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_paishui_gyclj_linear_image);
            mPaishui_tv_gyclj = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_paishui_gyclj_content);
            mPaishui_tv_ggccjczsm = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_paishui_shuoming_title);
            mEdit_shuoming3 = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_paishui_shuoming);
            mPaishui_tv_ggccjczsm_linear = (LinearLayout) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_paishui_shuoming_linear);
            mDragGridView_two_linear = (LinearLayout) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_noDragGridView_two_linaer);
            mDragGridView_two = (DragGridView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_noDragGridView_two);
        }
    }

    /**
     * Holds a repeatable row with one grid and four EditTexts. The first EditText maps to the
     * record's shuoming1 content, and the other three map to content1 to content3 of new_field.
     */
    public class qiangdian_ItemViewHolder extends RecyclerView.ViewHolder {

        Button mButton_add;
        Button mButton_delete;
        DragGridView mDragGridView;
        TextView mText_shuoming1;
        EditText mEdit_shuoming1;
        EditText mEdit_shuoming2;
        EditText mEdit_shuoming3;
        EditText mEdit_shuoming4;


        public qiangdian_ItemViewHolder(View itemView) {
            super(itemView);
            mButton_add = (Button) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_qiangdian_add);
            mButton_delete = (Button) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_qiangdian_delete);
            mDragGridView = (DragGridView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_qiangdian_noDragGridView);
            mText_shuoming1 = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_qiangdian_shuoming1);
            mEdit_shuoming1 = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_qiangdian_shuoming1_EditText);
            mEdit_shuoming2 = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_qiangdian_zdlggxh_EditText);
            mEdit_shuoming3 = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_qiangdian_kkjdxyq_EditText);
            mEdit_shuoming4 = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_qiangdian_dbds_EditText);
        }

    }

    /**
     * Holds the simplest repeatable row: add and delete buttons, a grid and one EditText. It
     * reuses the shared tpsp layout but changes it at creation time.
     */
    public class Item_liang_ViewHolder extends RecyclerView.ViewHolder {
        Button mButton_add;
        Button mButton_delete;
        DragGridView mDragGridView;
        TextView mText_shuoming1;
        EditText mEdit_shuoming1;


        public Item_liang_ViewHolder(View itemView) {
            super(itemView);
            mButton_add = (Button) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_add);
            mButton_delete = (Button) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_delete);
            mDragGridView = (DragGridView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_noDragGridView);
            mText_shuoming1 = (TextView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming1);
            mEdit_shuoming1 = (EditText) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming1_EditText);
            // The shared layout's container is switched to vertical stacking, and the extra
            // section is hidden. Type 8 rows therefore never show the fields that the geishui and
            // paishui holders make visible.
            LinearLayout mLinear1 = (LinearLayout) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_linear);
            mLinear1.setOrientation(LinearLayout.VERTICAL);
            final LinearLayout mLinear2 = (LinearLayout) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_lienar);
            mLinear2.setVisibility(View.GONE);
        }

    }

    /**
     * Holds a row that contains only a file grid (type 4). Its add tile, drag reordering and
     * preview behave the same as in the grouped rows.
     */
    public class TITLE_TPSP_ViewHolder extends RecyclerView.ViewHolder {

        DragGridView mDragGridView;

        public TITLE_TPSP_ViewHolder(View itemView) {
            super(itemView);
            mDragGridView = (DragGridView) itemView.findViewById(R.id.adapter_fragment_fwxc_title_tpsp_noDragGridView);

        }
    }

    /**
     * Holds the fallback row for any record type outside 0 to 8. It is inflated from a placeholder
     * layout and onBindViewHolder does nothing with it.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }

    }

    // 多种viewType
    private static final int TYPE_TITLE = 0;
    /**
     * These values equal the raw type values stored on records. getItemViewType maps them one to
     * one, the add handlers create records with TYPE_ITEM_* as their type, and the delete handlers
     * compare against the literals 5 to 8, so all of these must stay in step.
     */
    private static final int TYPE_TITLE_XZ = 1;
    private static final int TYPE_TITLE_BT = 2;
    private static final int TYPE_TITLE_SM = 3;
    private static final int TYPE_TITLE_TPSP = 4;
    private static final int TYPE_ITEM_geishui = 5;
    private static final int TYPE_ITEM_paishui = 6;
    private static final int TYPE_ITEM_qiangdian = 7;
    private static final int TYPE_ITEM_liang = 8;

    /**
     * Returned for any record type not in 0 to 8. It selects DefaultHolder.
     */
    private static final int Default_TYPE = 100;

    /**
     * Context used for Toasts and passed to every report_GridAdapter.
     */
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy. Add and delete clicks insert into and remove
     * from it, so the owner of the list sees those changes too.
     */
    private ArrayList<fwxc_data_classes> mDatas;
    private LayoutInflater inflater;
    /**
     * Activity used to start the image pager and the video player.
     */
    private Activity act;
    private OnItemClickListener mListener;
    /**
     * Passed unchanged to every report_GridAdapter this adapter creates, so all grids receive the
     * same list reference.
     */
    private ArrayList<String> mImagePaths;
    /**
     * This field has the same name as its type. Inside this class the simple name resolves to the
     * field, so each "Whether_edited = true" below is written through the activity reference given
     * to the constructor.
     */
    private new_reconnaissance_report_Activity new_reconnaissance_report_Activity = null;

    /**
     * Stores the collaborators only. No data is present until updataList runs, and until then
     * getItemCount reports zero.
     */
    public fragment_wysm_Adapter(Context context, Activity activity, ArrayList<String> ImagePaths, new_reconnaissance_report_Activity new_reconnaissance_report_activity) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        act = activity;
        mImagePaths = ImagePaths;
        this.new_reconnaissance_report_Activity = new_reconnaissance_report_activity;
    }

    /**
     * A null argument becomes an empty list, so mDatas is never null after the first call. The
     * list is kept by reference.
     */
    public void updataList(ArrayList<fwxc_data_classes> data) {
        if (data == null) {
            data = new ArrayList<fwxc_data_classes>();
        }
        this.mDatas = data;
        // Performs a full refresh, because the new list may differ in size and in types at any
        // position.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 按viewType创建不同的ViewHolder
        RecyclerView.ViewHolder holder = null;
        View view = null;

        if (viewType == TYPE_TITLE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_ITEM_geishui) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_wysm_item_tpsp_geishui, parent, false);
            holder = new geishui_ItemViewHolder(view);
        } else if (viewType == TYPE_ITEM_paishui) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_wysm_item_tpsp_paishui, parent, false);
            holder = new paishui_ItemViewHolder(view);
        } else if (viewType == TYPE_ITEM_qiangdian) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_wysm_item_tpsp_qiangdian, parent, false);
            holder = new qiangdian_ItemViewHolder(view);
        } else if (viewType == TYPE_ITEM_liang) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_wysm_item_tpsp, parent, false);
            holder = new Item_liang_ViewHolder(view);
        } else if (viewType == TYPE_TITLE_XZ) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_xz, parent, false);
            holder = new TITLE_XZ_ViewHolder(view);
        } else if (viewType == TYPE_TITLE_BT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_bt, parent, false);
            holder = new TITLE_BT_ViewHolder(view);
        } else if (viewType == TYPE_TITLE_SM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_sm, parent, false);
            holder = new TITLE_SM_ViewHolder(view);
        } else if (viewType == TYPE_TITLE_TPSP) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_tpsp, parent, false);
            holder = new TITLE_TPSP_ViewHolder(view);
        } else if (viewType == Default_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            holder = new DefaultHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The record for this row. Text watchers and click handlers below write into this object
        // directly.
        final fwxc_data_classes data = mDatas.get(position);

        // 按ViewHolder类型绑定数据
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).mTitle_name.setText(data.getTitle());
        } else if (holder instanceof geishui_ItemViewHolder) {
            // Recycled holders still carry the watcher from their previous record. Detaching it
            // first stops the setText calls below from writing this record's text into the other
            // record and from setting Whether_edited on a plain bind.
            if (((geishui_ItemViewHolder) holder).mEdit_shuoming1.getTag() != null && ((geishui_ItemViewHolder) holder).mEdit_shuoming1.getTag() instanceof TextWatcher) {
                ((geishui_ItemViewHolder) holder).mEdit_shuoming1.removeTextChangedListener((TextWatcher) ((geishui_ItemViewHolder) holder).mEdit_shuoming1.getTag());
            }
            if (((geishui_ItemViewHolder) holder).mEdit_shuoming2.getTag() != null && ((geishui_ItemViewHolder) holder).mEdit_shuoming2.getTag() instanceof TextWatcher) {
                ((geishui_ItemViewHolder) holder).mEdit_shuoming2.removeTextChangedListener((TextWatcher) ((geishui_ItemViewHolder) holder).mEdit_shuoming2.getTag());
            }
            if (((geishui_ItemViewHolder) holder).mEdit_shuoming3.getTag() != null && ((geishui_ItemViewHolder) holder).mEdit_shuoming3.getTag() instanceof TextWatcher) {
                ((geishui_ItemViewHolder) holder).mEdit_shuoming3.removeTextChangedListener((TextWatcher) ((geishui_ItemViewHolder) holder).mEdit_shuoming3.getTag());
            }
            if (((geishui_ItemViewHolder) holder).mLinear_shuoming_Edit.getTag() != null && ((geishui_ItemViewHolder) holder).mLinear_shuoming_Edit.getTag() instanceof TextWatcher) {
                ((geishui_ItemViewHolder) holder).mLinear_shuoming_Edit.removeTextChangedListener((TextWatcher) ((geishui_ItemViewHolder) holder).mLinear_shuoming_Edit.getTag());
            }

            // The add button shows only on the row whose isadd flag is set. The add and delete
            // handlers keep that flag on the last row of the group.
            if (data.isIsadd_wysm()) {
                ((geishui_ItemViewHolder) holder).mButton_add.setVisibility(View.VISIBLE);
            } else {
                ((geishui_ItemViewHolder) holder).mButton_add.setVisibility(View.GONE);
            }
            // Delete needs the flag and also a number other than 1, so the first row of a group
            // can never be removed. In a group numbered 1, 2 and 3, only rows 2 and 3 show delete.
            if (data.isIsdelete_wysm()) {
                if (data.getNumber() != 1) {
                    ((geishui_ItemViewHolder) holder).mButton_delete.setVisibility(View.VISIBLE);
                } else {
                    ((geishui_ItemViewHolder) holder).mButton_delete.setVisibility(View.GONE);
                }
            } else {
                ((geishui_ItemViewHolder) holder).mButton_delete.setVisibility(View.GONE);
            }

            ((geishui_ItemViewHolder) holder).mText_shuoming1.setText(data.getWysm_shuoming1_title() + data.getNumber() + "：");
            ((geishui_ItemViewHolder) holder).mEdit_shuoming1.setText(data.getWysm_shuoming1_content());
            ((geishui_ItemViewHolder) holder).mEdit_shuoming2.setText(data.getWysm_shuoming2_content());
            ((geishui_ItemViewHolder) holder).mEdit_shuoming3.setText(data.getNew_field().getContent1());

            ((geishui_ItemViewHolder) holder).mTv_title.setText(data.getWysm_xz_title() + "：");
            ((geishui_ItemViewHolder) holder).mTv_content.setText(data.getWysm_xz_content());

            // The extra explanation box appears only when the chosen value is exactly "其他". For
            // any other value the stored new_shuoming is cleared during binding, so a stale
            // explanation is dropped once the choice changes.
            if (data.getWysm_xz_content().equals("其他")) {
                ((geishui_ItemViewHolder) holder).mLinear_shuoming.setVisibility(View.VISIBLE);
                ((geishui_ItemViewHolder) holder).mLinear_shuoming_Edit.setText(data.getNew_field().getNew_shuoming());
            } else {
                // This clear happens in the model, not only on screen. The record's new_shuoming
                // is empty whenever the row is bound with a choice other than "其他".
                data.getNew_field().setNew_shuoming("");
                ((geishui_ItemViewHolder) holder).mLinear_shuoming_Edit.setText("");
                ((geishui_ItemViewHolder) holder).mLinear_shuoming.setVisibility(View.GONE);
            }

            ((geishui_ItemViewHolder) holder).mLinear_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key that is sent joins the choice caption, the row number and the group
                    // title, for example caption + 2 + title for the second row. Together with the
                    // "XZ" name it tells the listener which choice to open and for which row.
                    mListener.onItemClick(position, data.getWysm_xz_title() + data.getNumber() + data.getWysm_shuoming1_title(), "XZ");
                }
            });

            ((geishui_ItemViewHolder) holder).mButton_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edited flag is set first. The removal and renumbering that follow change
                    // the shared list in place.
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    // Removes by the position captured at bind. The record is then gone from
                    // mDatas, but "data" still holds it, which the group match below relies on.
                    mDatas.remove(position);

                    // Collects the indexes of the rows remaining in this group, meaning type 5
                    // rows whose shuoming1 title equals the deleted row's title. Rows of other
                    // groups, even of the same type, are not touched.
                    ArrayList<Integer> number = new ArrayList<>();
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getType() == 5 && mDatas.get(i).getWysm_shuoming1_title().equals(data.getWysm_shuoming1_title())) {
                            number.add(i);
                        }
                    }
                    // The last row left in the group gets its add button back, because
                    // the row that had the add button may be the one just removed.
                    for (int i = 0; i < number.size(); i++) {
                        // Renumbers the group from 1 in list order. Deleting row 2 of rows 1, 2
                        // and 3 leaves rows numbered 1 and 2, and the old row 3 now carries the
                        // add button.
                        mDatas.get(number.get(i)).setNumber(i + 1);
                        if (i == number.size() - 1) {
                            mDatas.get(number.get(i)).setIsadd_wysm(true);
                        }
                    }
                    // A full refresh is needed because positions after the removed index shifted
                    // and the row labels changed.
                    notifyDataSetChanged();
                }
            });

            ((geishui_ItemViewHolder) holder).mButton_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current row gives up its add button and becomes deletable. The new row
                    // inserted after it takes over the end of the group.
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.setIsadd_wysm(false);
                    data.setIsdelete_wysm(true);

                    // The new row starts with empty new_field contents and an empty file list. It
                    // copies the group's titles, so the delete handler's title match includes it
                    // in this group.
                    fwxc_data_classes.new_field new_field = new fwxc_data_classes.new_field("", "");
                    fwxc_data_classes data_new = new fwxc_data_classes(TYPE_ITEM_geishui, true, new ArrayList<>(), data.getWysm_shuoming1_title(), data.getWysm_shuoming2_title(), "", "", data.getWysm_xz_title(), "",
                            true, true, data.getNumber() + 1, new_field);
                    // The new row is inserted directly after this one with number + 1. Adding from
                    // row 2 at list index 7 places row 3 at index 8.
                    mDatas.add(position + 1, data_new);
                    notifyDataSetChanged();
                }
            });

            // The grid adapter works on the record's own file list. Reordering in the grid
            // therefore reorders data.getFile(), and files added elsewhere appear after update().
            final List<fwxc_data_classes.FileBean> mFile_arr = data.getFile();
            (((geishui_ItemViewHolder) holder).mDragGridView).setSelector(new ColorDrawable(Color.TRANSPARENT));
            final report_GridAdapter mAdapter = new report_GridAdapter(mFile_arr, mContext, act,
                    mImagePaths);
            // update() runs before setAdapter, so the adapter is already refreshed from the list
            // when the grid first asks for items.
            mAdapter.update();
            (((geishui_ItemViewHolder) holder).mDragGridView).setAdapter(mAdapter);

            (((geishui_ItemViewHolder) holder).mDragGridView).setOnChangeListener(
                    new DragGridView.OnChanageListener() {// 拖拽监听
                        @Override
                        public void onChange(int from, int to) {
                            // Index mFile_arr.size() is the extra "add" cell after the files
                            // (onItemClick treats it the same way), so drags that start or end
                            // there are ignored. Moving from 0 to 2 in [A,B,C,D] swaps step by
                            // step to [B,C,A,D].
                            if (to != mFile_arr.size() && from != mFile_arr.size())// 不可拖动到添加按钮上
                            {
                                fwxc_data_classes.FileBean temp = mFile_arr
                                        .get(from);
                                if (from < to) {
                                    for (int i = from; i < to; i++) {
                                        Collections.swap(mFile_arr, i, i + 1);
                                    }
                                } else if (from > to) {
                                    for (int i = from; i > to; i--) {
                                        Collections.swap(mFile_arr, i, i - 1);
                                    }
                                }
                                // After the swap loop the moved element already sits at "to".
                                // Writing the saved element back there leaves the same order, and
                                // update() then redraws the grid.
                                mFile_arr.set(to, temp);
                                mAdapter.update();
                            }
                        }
                    });

            (((geishui_ItemViewHolder) holder).mDragGridView)
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // 单点监听事件

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            // A tap on the trailing cell asks the listener to add images for this
                            // row, using the record title and the name "添加图片".
                            if (arg2 == mFile_arr.size()) {
                                mListener.onItemClick(position, data.getTitle(), "添加图片");
                            } else {
                                // For an image, only image URLs are passed to the pager, so the
                                // index is counted among images alone. In [img1, video, img2],
                                // tapping img2 gives paths [img1, img2] and index 1. With
                                // duplicate URLs the index ends at the last match.
                                if (Util.Image(mFile_arr.get(arg2).getUrl())) {
                                    ArrayList<String> imagePaths = new ArrayList<>();
                                    int index = 0;
                                    for (int i = 0; i < mFile_arr.size(); i++) {
                                        if (Util.Image(mFile_arr.get(i).getUrl())) {
                                            if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(arg2).getUrl())) {
                                                index = imagePaths.size();
                                            }
                                            imagePaths.add(mFile_arr.get(i).getUrl());
                                        }
                                    }
                                    imageBrower(index, imagePaths);
                                } else {
                                    // Files that are neither image nor MP4 by Util's checks do
                                    // nothing when tapped. MP4 files open in LocalVideoActivity
                                    // with the "path" extra.
                                    if (Util.MP4(mFile_arr.get(arg2).getUrl())) {
                                        Intent intent = new Intent(act, LocalVideoActivity.class);
                                        intent.putExtra("path", mFile_arr.get(arg2).getUrl());
                                        act.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });

            // A final copy of the holder for the watchers below. They read the EditText through it
            // instead of the Editable argument, so they always see the field's current text.
            final RecyclerView.ViewHolder mholder = holder;
            // Text above 500 characters is cut back with setText. That re-enters this watcher with
            // exactly 500 characters, so the cut stops after one pass. The cursor moves to the end
            // and a Toast warns the user.
            TextWatcher mTextWatcher1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((geishui_ItemViewHolder) mholder).mEdit_shuoming1.setText(s.toString().substring(0, 500));
                        ((geishui_ItemViewHolder) mholder).mEdit_shuoming1.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs for user typing and also for the truncating setText above, so the
                    // stored value is always the text after truncation.
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.setWysm_shuoming1_content(((geishui_ItemViewHolder) mholder).mEdit_shuoming1.getText().toString());
                }
            };
            ((geishui_ItemViewHolder) holder).mEdit_shuoming1.addTextChangedListener(mTextWatcher1);
            ((geishui_ItemViewHolder) holder).mEdit_shuoming1.setTag(mTextWatcher1);

            // Same 500-character cap as the first field. Its content is stored as the record's
            // shuoming2 content.
            TextWatcher mTextWatcher2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((geishui_ItemViewHolder) mholder).mEdit_shuoming2.setText(s.toString().substring(0, 500));
                        ((geishui_ItemViewHolder) mholder).mEdit_shuoming2.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.setWysm_shuoming2_content(((geishui_ItemViewHolder) mholder).mEdit_shuoming2.getText().toString());
                }
            };
            ((geishui_ItemViewHolder) holder).mEdit_shuoming2.addTextChangedListener(mTextWatcher2);
            ((geishui_ItemViewHolder) holder).mEdit_shuoming2.setTag(mTextWatcher2);

            // The third EditText of this row is stored in new_field content1, not on the record
            // itself. It uses the same 500-character cap.
            TextWatcher mTextWatcher3 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((geishui_ItemViewHolder) mholder).mEdit_shuoming3.setText(s.toString().substring(0, 500));
                        ((geishui_ItemViewHolder) mholder).mEdit_shuoming3.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.getNew_field().setContent1(((geishui_ItemViewHolder) mholder).mEdit_shuoming3.getText().toString());
                }
            };
            ((geishui_ItemViewHolder) holder).mEdit_shuoming3.addTextChangedListener(mTextWatcher3);
            ((geishui_ItemViewHolder) holder).mEdit_shuoming3.setTag(mTextWatcher3);

            // Watches the explanation box that is shown only for "其他". Its text goes to
            // new_field's new_shuoming, which the bind above clears for every other choice.
            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((geishui_ItemViewHolder) mholder).mLinear_shuoming_Edit.setText(s.toString().substring(0, 500));
                        ((geishui_ItemViewHolder) mholder).mLinear_shuoming_Edit.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.getNew_field().setNew_shuoming(((geishui_ItemViewHolder) mholder).mLinear_shuoming_Edit.getText().toString());
                }
            };
            ((geishui_ItemViewHolder) holder).mLinear_shuoming_Edit.addTextChangedListener(mTextWatcher);
            ((geishui_ItemViewHolder) holder).mLinear_shuoming_Edit.setTag(mTextWatcher);

        } else if (holder instanceof paishui_ItemViewHolder) {
            // Detaches the previous record's watchers for the same reason as in the geishui
            // branch. The setText calls below would otherwise write into the wrong record.
            if (((paishui_ItemViewHolder) holder).mEdit_shuoming1.getTag() != null && ((paishui_ItemViewHolder) holder).mEdit_shuoming1.getTag() instanceof TextWatcher) {
                ((paishui_ItemViewHolder) holder).mEdit_shuoming1.removeTextChangedListener((TextWatcher) ((paishui_ItemViewHolder) holder).mEdit_shuoming1.getTag());
            }
            if (((paishui_ItemViewHolder) holder).mEdit_shuoming2.getTag() != null && ((paishui_ItemViewHolder) holder).mEdit_shuoming2.getTag() instanceof TextWatcher) {
                ((paishui_ItemViewHolder) holder).mEdit_shuoming2.removeTextChangedListener((TextWatcher) ((paishui_ItemViewHolder) holder).mEdit_shuoming2.getTag());
            }
            if (((paishui_ItemViewHolder) holder).mEdit_shuoming3.getTag() != null && ((paishui_ItemViewHolder) holder).mEdit_shuoming3.getTag() instanceof TextWatcher) {
                ((paishui_ItemViewHolder) holder).mEdit_shuoming3.removeTextChangedListener((TextWatcher) ((paishui_ItemViewHolder) holder).mEdit_shuoming3.getTag());
            }
            if (((paishui_ItemViewHolder) holder).mLinear_shuoming_Edit.getTag() != null && ((paishui_ItemViewHolder) holder).mLinear_shuoming_Edit.getTag() instanceof TextWatcher) {
                ((paishui_ItemViewHolder) holder).mLinear_shuoming_Edit.removeTextChangedListener((TextWatcher) ((paishui_ItemViewHolder) holder).mLinear_shuoming_Edit.getTag());
            }

            // The add and delete visibility rules are the same as in the geishui branch: add
            // follows the flag, and delete also needs a row number other than 1.
            if (data.isIsadd_wysm()) {
                ((paishui_ItemViewHolder) holder).mButton_add.setVisibility(View.VISIBLE);
            } else {
                ((paishui_ItemViewHolder) holder).mButton_add.setVisibility(View.GONE);
            }
            if (data.isIsdelete_wysm()) {
                if (data.getNumber() != 1) {
                    ((paishui_ItemViewHolder) holder).mButton_delete.setVisibility(View.VISIBLE);
                } else {
                    ((paishui_ItemViewHolder) holder).mButton_delete.setVisibility(View.GONE);
                }
            } else {
                ((paishui_ItemViewHolder) holder).mButton_delete.setVisibility(View.GONE);
            }

            ((paishui_ItemViewHolder) holder).mText_shuoming1.setText(data.getWysm_shuoming1_title() + data.getNumber() + "：");
            ((paishui_ItemViewHolder) holder).mEdit_shuoming1.setText(data.getWysm_shuoming1_content());
            ((paishui_ItemViewHolder) holder).mEdit_shuoming2.setText(data.getWysm_shuoming2_content());

            ((paishui_ItemViewHolder) holder).mTv_title.setText(data.getWysm_xz_title() + "：");
            ((paishui_ItemViewHolder) holder).mTv_content.setText(data.getWysm_xz_content());

            // The same "其他" rule as in the geishui branch. Any other choice clears new_shuoming
            // during the bind.
            if (data.getWysm_xz_content().equals("其他")) {
                ((paishui_ItemViewHolder) holder).mLinear_shuoming.setVisibility(View.VISIBLE);
                ((paishui_ItemViewHolder) holder).mLinear_shuoming_Edit.setText(data.getNew_field().getNew_shuoming());
            } else {
                data.getNew_field().setNew_shuoming("");
                ((paishui_ItemViewHolder) holder).mLinear_shuoming_Edit.setText("");
                ((paishui_ItemViewHolder) holder).mLinear_shuoming.setVisibility(View.GONE);
            }

            ((paishui_ItemViewHolder) holder).mPaishui_tv_gyclj_linear.setVisibility(View.GONE);
            ((paishui_ItemViewHolder) holder).mPaishui_tv_ggccjczsm_linear.setVisibility(View.GONE);
            ((paishui_ItemViewHolder) holder).mDragGridView_two_linear.setVisibility(View.GONE);

            // new_field content1 drives the optional section. "是" shows a size and material box
            // backed by content2. "否" shows the content3 answer, and if that is "是" as well, a
            // size and position box backed by content4 and a second file grid. Any other value
            // shows neither.
            final String mxyxzgyctext = data.getNew_field().getContent1();

            // The three optional sections were hidden just above, so only the path taken here
            // becomes visible. Without that reset a recycled holder would keep sections from its
            // previous record.
            if (mxyxzgyctext.equals("是")) {
                ((paishui_ItemViewHolder) holder).mPaishui_tv_ggccjczsm_linear.setVisibility(View.VISIBLE);
                ((paishui_ItemViewHolder) holder).mPaishui_tv_ggccjczsm.setText("规格尺寸及材质说明:");
                ((paishui_ItemViewHolder) holder).mEdit_shuoming3.setText(data.getNew_field().getContent2());
            } else {
                // Only the exact string "否" opens the second question. An empty content1, as in a
                // newly added row, leaves every optional section hidden.
                if (mxyxzgyctext.equals("否")) {
                    final String mgyclj = data.getNew_field().getContent3();
                    ((paishui_ItemViewHolder) holder).mPaishui_tv_gyclj_linear.setVisibility(View.VISIBLE);
                    ((paishui_ItemViewHolder) holder).mPaishui_tv_gyclj.setText(mgyclj);
                    // mEdit_shuoming3 is shared by both description boxes. Here it shows content4,
                    // while the "是" branch above shows content2, and the watcher later writes back
                    // to the matching field.
                    if (mgyclj.equals("是")) {
                        ((paishui_ItemViewHolder) holder).mPaishui_tv_ggccjczsm_linear.setVisibility(View.VISIBLE);
                        ((paishui_ItemViewHolder) holder).mPaishui_tv_ggccjczsm.setText("规格尺寸及位置说明:");
                        ((paishui_ItemViewHolder) holder).mEdit_shuoming3.setText(data.getNew_field().getContent4());

                        ((paishui_ItemViewHolder) holder).mDragGridView_two_linear.setVisibility(View.VISIBLE);
                    }
                }
            }
            ((paishui_ItemViewHolder) holder).mPaishui_tv_xyxzgyc.setText(mxyxzgyctext);

            ((paishui_ItemViewHolder) holder).mLinear_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the same key form as the geishui row (choice caption + number + group
                    // title) with "XZ", so the listener can tell which row's choice is being
                    // changed.
                    mListener.onItemClick(position, data.getWysm_xz_title() + data.getNumber() + data.getWysm_shuoming1_title(), "XZ");
                }
            });

            ((paishui_ItemViewHolder) holder).mPaishui_tv_xyxzgyc_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the first yes/no question for this row. The key is the literal
                    // "需要新做隔油池" followed by the row number, for example with 3 appended for row 3.
                    mListener.onItemClick(position, "需要新做隔油池" + data.getNumber(), "XZ");
                }
            });

            ((paishui_ItemViewHolder) holder).mPaishui_tv_gyclj_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the second yes/no question. The key is "隔油池利旧" plus the row number,
                    // with "XZ" as the name.
                    mListener.onItemClick(position, "隔油池利旧" + data.getNumber(), "XZ");
                }
            });

            ((paishui_ItemViewHolder) holder).mButton_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new_reconnaissance_report_Activity.Whether_edited = true;

                    // Removes by the position captured at bind. The renumbering below matches type
                    // 6 rows by group title, using the removed record's title.
                    mDatas.remove(position);

                    ArrayList<Integer> number = new ArrayList<>();
                    for (int i = 0; i < mDatas.size(); i++) {
                        // Only type 6 rows with the same shuoming1 title count as this group.
                        if (mDatas.get(i).getType() == 6 && mDatas.get(i).getWysm_shuoming1_title().equals(data.getWysm_shuoming1_title())) {
                            number.add(i);
                        }
                    }
                    // Renumbers the remaining rows 1, 2 and so on in list order, and gives the add
                    // button to the last one. Rows 1, 2 and 3 with 3 deleted become 1 and 2, and
                    // row 2 can add again.
                    for (int i = 0; i < number.size(); i++) {
                        mDatas.get(number.get(i)).setNumber(i + 1);
                        if (i == number.size() - 1) {
                            mDatas.get(number.get(i)).setIsadd_wysm(true);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            ((paishui_ItemViewHolder) holder).mButton_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current row hands its add button to the new row and becomes deletable.
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.setIsadd_wysm(false);
                    data.setIsdelete_wysm(true);
                    //content1,2,3,4 new_shuoming
                    fwxc_data_classes.new_field new_field = new fwxc_data_classes.new_field("", "", "", "", new ArrayList<fwxc_data_classes.FileBean>(), "");
                    fwxc_data_classes data_new = new fwxc_data_classes(TYPE_ITEM_paishui, true, new ArrayList<>(), data.getWysm_shuoming1_title(), data.getWysm_shuoming2_title(), "", "", data.getWysm_xz_title(), "",
                            true, true, data.getNumber() + 1, new_field);
                    // The new row is inserted right after this one, numbered one higher.
                    mDatas.add(position + 1, data_new);
                    notifyDataSetChanged();
                }
            });

            // This check relies on the visibility chosen above, so the second grid is wired only
            // when content1 is "否" and content3 is "是". Moving this block above those visibility
            // settings would tie it to the previous bind's state.
            if (((paishui_ItemViewHolder) holder).mDragGridView_two_linear.getVisibility() == View.VISIBLE) {

                // The second grid works on new_field's file list, which is separate from the row's
                // main file list.
                final List<fwxc_data_classes.FileBean> mFile_arr = data.getNew_field().getFile();
                ((paishui_ItemViewHolder) holder).mDragGridView_two.setSelector(new ColorDrawable(Color.TRANSPARENT));
                final report_GridAdapter mAdapter = new report_GridAdapter(mFile_arr, mContext, act,
                        mImagePaths);
                mAdapter.update();
                ((paishui_ItemViewHolder) holder).mDragGridView_two.setAdapter(mAdapter);

                ((paishui_ItemViewHolder) holder).mDragGridView_two.setOnChangeListener(
                        new DragGridView.OnChanageListener() {// 拖拽监听
                            @Override
                            public void onChange(int from, int to) {
                                // The drag rule is the same as for the main grid: the trailing add
                                // cell cannot be dragged or dropped onto, and the other files
                                // shift one step to fill the gap.
                                if (to != mFile_arr.size() && from != mFile_arr.size())// 不可拖动到添加按钮上
                                {
                                    fwxc_data_classes.FileBean temp = mFile_arr
                                            .get(from);
                                    if (from < to) {
                                        for (int i = from; i < to; i++) {
                                            Collections.swap(mFile_arr, i, i + 1);
                                        }
                                    } else if (from > to) {
                                        for (int i = from; i > to; i--) {
                                            Collections.swap(mFile_arr, i, i - 1);
                                        }
                                    }
                                    mFile_arr.set(to, temp);
                                    mAdapter.update();
                                }
                            }
                        });

                ((paishui_ItemViewHolder) holder).mDragGridView_two
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            // 单点监听事件

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                if (arg2 == mFile_arr.size()) {
                                    // The trailing cell of the second grid sends "二级添加图片", so the
                                    // listener can add images to new_field's list instead of the
                                    // main list.
                                    mListener.onItemClick(position, data.getTitle(), "二级添加图片");
                                } else {
                                    // The image preview is built the same way as for the main
                                    // grid: the index is counted only among image URLs of this
                                    // grid.
                                    if (Util.Image(mFile_arr.get(arg2).getUrl())) {
                                        ArrayList<String> imagePaths = new ArrayList<>();
                                        int index = 0;
                                        for (int i = 0; i < mFile_arr.size(); i++) {
                                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(arg2).getUrl())) {
                                                    index = imagePaths.size();
                                                }
                                                imagePaths.add(mFile_arr.get(i).getUrl());
                                            }
                                        }
                                        imageBrower(index, imagePaths);
                                    } else {
                                        if (Util.MP4(mFile_arr.get(arg2).getUrl())) {
                                            Intent intent = new Intent(act, LocalVideoActivity.class);
                                            intent.putExtra("path", mFile_arr.get(arg2).getUrl());
                                            act.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        });
            }
            // The main grid is wired on every bind, whatever the answers are, and it works on the
            // record's own file list.
            final List<fwxc_data_classes.FileBean> mFile_arr = data.getFile();
            (((paishui_ItemViewHolder) holder).mDragGridView).setSelector(new ColorDrawable(Color.TRANSPARENT));
            final report_GridAdapter mAdapter = new report_GridAdapter(mFile_arr, mContext, act,
                    mImagePaths);
            mAdapter.update();
            (((paishui_ItemViewHolder) holder).mDragGridView).setAdapter(mAdapter);

            (((paishui_ItemViewHolder) holder).mDragGridView).setOnChangeListener(
                    new DragGridView.OnChanageListener() {// 拖拽监听
                        @Override
                        public void onChange(int from, int to) {
                            // Same guard as in the other grids: index mFile_arr.size() is the add
                            // cell.
                            if (to != mFile_arr.size() && from != mFile_arr.size())// 不可拖动到添加按钮上
                            {
                                fwxc_data_classes.FileBean temp = mFile_arr
                                        .get(from);
                                if (from < to) {
                                    for (int i = from; i < to; i++) {
                                        Collections.swap(mFile_arr, i, i + 1);
                                    }
                                } else if (from > to) {
                                    for (int i = from; i > to; i--) {
                                        Collections.swap(mFile_arr, i, i - 1);
                                    }
                                }
                                mFile_arr.set(to, temp);
                                mAdapter.update();
                            }
                        }
                    });

            (((paishui_ItemViewHolder) holder).mDragGridView)
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // 单点监听事件

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            // A tap on the trailing cell of the main grid sends "添加图片", unlike the
                            // second grid's "二级添加图片".
                            if (arg2 == mFile_arr.size()) {
                                mListener.onItemClick(position, data.getTitle(), "添加图片");
                            } else {
                                // Opens the pager with image URLs only, at the tapped image's
                                // index in that filtered list.
                                if (Util.Image(mFile_arr.get(arg2).getUrl())) {
                                    ArrayList<String> imagePaths = new ArrayList<>();
                                    int index = 0;
                                    for (int i = 0; i < mFile_arr.size(); i++) {
                                        if (Util.Image(mFile_arr.get(i).getUrl())) {
                                            if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(arg2).getUrl())) {
                                                index = imagePaths.size();
                                            }
                                            imagePaths.add(mFile_arr.get(i).getUrl());
                                        }
                                    }
                                    imageBrower(index, imagePaths);
                                } else {
                                    if (Util.MP4(mFile_arr.get(arg2).getUrl())) {
                                        Intent intent = new Intent(act, LocalVideoActivity.class);
                                        intent.putExtra("path", mFile_arr.get(arg2).getUrl());
                                        act.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });

            // Final holder reference used by this branch's four watchers.
            final RecyclerView.ViewHolder mholder = holder;

            // Shuoming1 text capped at 500 characters, stored as the record's shuoming1 content.
            TextWatcher mTextWatcher1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((paishui_ItemViewHolder) mholder).mEdit_shuoming1.setText(s.toString().substring(0, 500));
                        ((paishui_ItemViewHolder) mholder).mEdit_shuoming1.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.setWysm_shuoming1_content(((paishui_ItemViewHolder) mholder).mEdit_shuoming1.getText().toString());
                }
            };
            ((paishui_ItemViewHolder) holder).mEdit_shuoming1.addTextChangedListener(mTextWatcher1);
            ((paishui_ItemViewHolder) holder).mEdit_shuoming1.setTag(mTextWatcher1);

            // Shuoming2 text capped at 500 characters, stored as the record's shuoming2 content.
            TextWatcher mTextWatcher2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((paishui_ItemViewHolder) mholder).mEdit_shuoming2.setText(s.toString().substring(0, 500));
                        ((paishui_ItemViewHolder) mholder).mEdit_shuoming2.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.setWysm_shuoming2_content(((paishui_ItemViewHolder) mholder).mEdit_shuoming2.getText().toString());
                }
            };
            ((paishui_ItemViewHolder) holder).mEdit_shuoming2.addTextChangedListener(mTextWatcher2);
            ((paishui_ItemViewHolder) holder).mEdit_shuoming2.setTag(mTextWatcher2);

            // The shared description box uses the same 500-character cap as the other fields.
            TextWatcher mTextWatcher3 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((paishui_ItemViewHolder) mholder).mEdit_shuoming3.setText(s.toString().substring(0, 500));
                        ((paishui_ItemViewHolder) mholder).mEdit_shuoming3.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    // The same rule as the bind decides the target field: content1 "是" writes
                    // content2, and anything else writes content4. While content1 is "是" the box
                    // is showing content2, and otherwise it is visible only on the content4 path.
                    if (data.getNew_field().getContent1().equals("是")) {
                        data.getNew_field().setContent2(((paishui_ItemViewHolder) mholder).mEdit_shuoming3.getText().toString());
                    } else {
                        data.getNew_field().setContent4(((paishui_ItemViewHolder) mholder).mEdit_shuoming3.getText().toString());
                    }
                }
            };
            ((paishui_ItemViewHolder) holder).mEdit_shuoming3.addTextChangedListener(mTextWatcher3);
            ((paishui_ItemViewHolder) holder).mEdit_shuoming3.setTag(mTextWatcher3);

            // The "其他" explanation box is stored in new_field's new_shuoming with a 500-character
            // cap.
            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((paishui_ItemViewHolder) mholder).mLinear_shuoming_Edit.setText(s.toString().substring(0, 500));
                        ((paishui_ItemViewHolder) mholder).mLinear_shuoming_Edit.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.getNew_field().setNew_shuoming(((paishui_ItemViewHolder) mholder).mLinear_shuoming_Edit.getText().toString());
                }
            };
            ((paishui_ItemViewHolder) holder).mLinear_shuoming_Edit.addTextChangedListener(mTextWatcher);
            ((paishui_ItemViewHolder) holder).mLinear_shuoming_Edit.setTag(mTextWatcher);
        } else if (holder instanceof qiangdian_ItemViewHolder) {
            // Detaches all four watchers before new text is set, so a recycled holder cannot write
            // this record's text into its previous record.
            if (((qiangdian_ItemViewHolder) holder).mEdit_shuoming1.getTag() != null && ((qiangdian_ItemViewHolder) holder).mEdit_shuoming1.getTag() instanceof TextWatcher) {
                ((qiangdian_ItemViewHolder) holder).mEdit_shuoming1.removeTextChangedListener((TextWatcher) ((qiangdian_ItemViewHolder) holder).mEdit_shuoming1.getTag());
            }
            if (((qiangdian_ItemViewHolder) holder).mEdit_shuoming2.getTag() != null && ((qiangdian_ItemViewHolder) holder).mEdit_shuoming2.getTag() instanceof TextWatcher) {
                ((qiangdian_ItemViewHolder) holder).mEdit_shuoming2.removeTextChangedListener((TextWatcher) ((qiangdian_ItemViewHolder) holder).mEdit_shuoming2.getTag());
            }
            if (((qiangdian_ItemViewHolder) holder).mEdit_shuoming3.getTag() != null && ((qiangdian_ItemViewHolder) holder).mEdit_shuoming3.getTag() instanceof TextWatcher) {
                ((qiangdian_ItemViewHolder) holder).mEdit_shuoming3.removeTextChangedListener((TextWatcher) ((qiangdian_ItemViewHolder) holder).mEdit_shuoming3.getTag());
            }
            if (((qiangdian_ItemViewHolder) holder).mEdit_shuoming4.getTag() != null && ((qiangdian_ItemViewHolder) holder).mEdit_shuoming4.getTag() instanceof TextWatcher) {
                ((qiangdian_ItemViewHolder) holder).mEdit_shuoming4.removeTextChangedListener((TextWatcher) ((qiangdian_ItemViewHolder) holder).mEdit_shuoming4.getTag());
            }

            // The same add and delete visibility rules as the other repeatable rows.
            if (data.isIsadd_wysm()) {
                ((qiangdian_ItemViewHolder) holder).mButton_add.setVisibility(View.VISIBLE);
            } else {
                ((qiangdian_ItemViewHolder) holder).mButton_add.setVisibility(View.GONE);
            }
            if (data.isIsdelete_wysm()) {
                if (data.getNumber() != 1) {
                    ((qiangdian_ItemViewHolder) holder).mButton_delete.setVisibility(View.VISIBLE);
                } else {
                    ((qiangdian_ItemViewHolder) holder).mButton_delete.setVisibility(View.GONE);
                }
            } else {
                ((qiangdian_ItemViewHolder) holder).mButton_delete.setVisibility(View.GONE);
            }

            ((qiangdian_ItemViewHolder) holder).mText_shuoming1.setText(data.getWysm_shuoming1_title() + data.getNumber() + "：");
            ((qiangdian_ItemViewHolder) holder).mEdit_shuoming1.setText(data.getWysm_shuoming1_content());
            ((qiangdian_ItemViewHolder) holder).mEdit_shuoming2.setText(data.getNew_field().getContent1());
            ((qiangdian_ItemViewHolder) holder).mEdit_shuoming3.setText(data.getNew_field().getContent2());
            ((qiangdian_ItemViewHolder) holder).mEdit_shuoming4.setText(data.getNew_field().getContent3());

            ((qiangdian_ItemViewHolder) holder).mButton_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other groups, this delete sets the edited flag after the list is
                    // changed. The flag is still set before the refresh.
                    mDatas.remove(position);
                    ArrayList<Integer> number = new ArrayList<>();
                    for (int i = 0; i < mDatas.size(); i++) {
                        // The group is type 7 rows that share this row's shuoming1 title.
                        if (mDatas.get(i).getType() == 7 && mDatas.get(i).getWysm_shuoming1_title().equals(data.getWysm_shuoming1_title())) {
                            number.add(i);
                        }
                    }
                    // Renumbers from 1 and gives the add button to the last row of the group, as
                    // in the other delete handlers.
                    for (int i = 0; i < number.size(); i++) {
                        mDatas.get(number.get(i)).setNumber(i + 1);
                        if (i == number.size() - 1) {
                            mDatas.get(number.get(i)).setIsadd_wysm(true);
                        }
                    }
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    notifyDataSetChanged();

                }
            });

            ((qiangdian_ItemViewHolder) holder).mButton_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current row becomes deletable and hands the add button to the new row.
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.setIsadd_wysm(false);
                    data.setIsdelete_wysm(true);

                    // Three empty strings back the three extra EditTexts (content1 to content3).
                    // The new row copies only the group's shuoming1 title, which is enough for the
                    // delete handler's group match.
                    fwxc_data_classes.new_field new_field = new fwxc_data_classes.new_field("", "", "");
                    fwxc_data_classes data_new = new fwxc_data_classes(TYPE_ITEM_qiangdian, true, new ArrayList<>(), data.getWysm_shuoming1_title(), "", "", "", "", "",
                            true, true, data.getNumber() + 1, new_field);
                    // The new row goes directly after the tapped row, numbered one higher.
                    mDatas.add(position + 1, data_new);
                    notifyDataSetChanged();
                }
            });

            // The grid uses the record's file list directly, so drag reordering changes the stored
            // order.
            final List<fwxc_data_classes.FileBean> mFile_arr = data.getFile();
            (((qiangdian_ItemViewHolder) holder).mDragGridView).setSelector(new ColorDrawable(Color.TRANSPARENT));
            final report_GridAdapter mAdapter = new report_GridAdapter(mFile_arr, mContext, act,
                    mImagePaths);
            mAdapter.update();
            (((qiangdian_ItemViewHolder) holder).mDragGridView).setAdapter(mAdapter);

            (((qiangdian_ItemViewHolder) holder).mDragGridView).setOnChangeListener(
                    new DragGridView.OnChanageListener() {// 拖拽监听
                        @Override
                        public void onChange(int from, int to) {
                            // The add cell at index size is excluded from dragging, as in the
                            // other grids.
                            if (to != mFile_arr.size() && from != mFile_arr.size())// 不可拖动到添加按钮上
                            {
                                fwxc_data_classes.FileBean temp = mFile_arr
                                        .get(from);
                                if (from < to) {
                                    for (int i = from; i < to; i++) {
                                        Collections.swap(mFile_arr, i, i + 1);
                                    }
                                } else if (from > to) {
                                    for (int i = from; i > to; i--) {
                                        Collections.swap(mFile_arr, i, i - 1);
                                    }
                                }
                                mFile_arr.set(to, temp);
                                mAdapter.update();
                            }
                        }
                    });

            (((qiangdian_ItemViewHolder) holder).mDragGridView)
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // 单点监听事件

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            // The trailing cell asks the listener to add images for this row.
                            if (arg2 == mFile_arr.size()) {
                                mListener.onItemClick(position, data.getTitle(), "添加图片");
                            } else {
                                // The image preview index is counted only among image URLs. MP4
                                // files open the video player, and other files do nothing.
                                if (Util.Image(mFile_arr.get(arg2).getUrl())) {
                                    ArrayList<String> imagePaths = new ArrayList<>();
                                    int index = 0;
                                    for (int i = 0; i < mFile_arr.size(); i++) {
                                        if (Util.Image(mFile_arr.get(i).getUrl())) {
                                            if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(arg2).getUrl())) {
                                                index = imagePaths.size();
                                            }
                                            imagePaths.add(mFile_arr.get(i).getUrl());
                                        }
                                    }
                                    imageBrower(index, imagePaths);
                                } else {
                                    if (Util.MP4(mFile_arr.get(arg2).getUrl())) {
                                        Intent intent = new Intent(act, LocalVideoActivity.class);
                                        intent.putExtra("path", mFile_arr.get(arg2).getUrl());
                                        act.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });

            // Final holder reference for this branch's watchers.
            final RecyclerView.ViewHolder mholder = holder;
            // The first EditText is capped at 500 characters and stored as the record's shuoming1
            // content.
            TextWatcher mTextWatcher1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((qiangdian_ItemViewHolder) mholder).mEdit_shuoming1.setText(s.toString().substring(0, 500));
                        ((qiangdian_ItemViewHolder) mholder).mEdit_shuoming1.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.setWysm_shuoming1_content(((qiangdian_ItemViewHolder) mholder).mEdit_shuoming1.getText().toString());
                }
            };
            ((qiangdian_ItemViewHolder) holder).mEdit_shuoming1.addTextChangedListener(mTextWatcher1);
            ((qiangdian_ItemViewHolder) holder).mEdit_shuoming1.setTag(mTextWatcher1);

            // The second EditText is stored in new_field content1, with the same 500-character
            // cap.
            TextWatcher mTextWatcher2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((qiangdian_ItemViewHolder) mholder).mEdit_shuoming2.setText(s.toString().substring(0, 500));
                        ((qiangdian_ItemViewHolder) mholder).mEdit_shuoming2.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.getNew_field().setContent1(((qiangdian_ItemViewHolder) mholder).mEdit_shuoming2.getText().toString());
                }
            };
            ((qiangdian_ItemViewHolder) holder).mEdit_shuoming2.addTextChangedListener(mTextWatcher2);
            ((qiangdian_ItemViewHolder) holder).mEdit_shuoming2.setTag(mTextWatcher2);

            // The third EditText is stored in new_field content2.
            TextWatcher mTextWatcher3 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((qiangdian_ItemViewHolder) mholder).mEdit_shuoming3.setText(s.toString().substring(0, 500));
                        ((qiangdian_ItemViewHolder) mholder).mEdit_shuoming3.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.getNew_field().setContent2(((qiangdian_ItemViewHolder) mholder).mEdit_shuoming3.getText().toString());
                }
            };
            ((qiangdian_ItemViewHolder) holder).mEdit_shuoming3.addTextChangedListener(mTextWatcher3);
            ((qiangdian_ItemViewHolder) holder).mEdit_shuoming3.setTag(mTextWatcher3);

            // The fourth EditText is stored in new_field content3. Together with the bind above,
            // this keeps edits 2 to 4 mapped to content1 to content3 in both directions.
            TextWatcher mTextWatcher4 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((qiangdian_ItemViewHolder) mholder).mEdit_shuoming4.setText(s.toString().substring(0, 500));
                        ((qiangdian_ItemViewHolder) mholder).mEdit_shuoming4.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.getNew_field().setContent3(((qiangdian_ItemViewHolder) mholder).mEdit_shuoming4.getText().toString());
                }
            };
            ((qiangdian_ItemViewHolder) holder).mEdit_shuoming4.addTextChangedListener(mTextWatcher4);
            ((qiangdian_ItemViewHolder) holder).mEdit_shuoming4.setTag(mTextWatcher4);
        } else if (holder instanceof Item_liang_ViewHolder) {
            // This row has only one EditText, so only one watcher is detached before binding.
            if (((Item_liang_ViewHolder) holder).mEdit_shuoming1.getTag() != null && ((Item_liang_ViewHolder) holder).mEdit_shuoming1.getTag() instanceof TextWatcher) {
                ((Item_liang_ViewHolder) holder).mEdit_shuoming1.removeTextChangedListener(((TextWatcher) ((Item_liang_ViewHolder) holder).mEdit_shuoming1.getTag()));
            }
            // The same add and delete visibility rules as the other repeatable rows.
            if (data.isIsadd_wysm()) {
                ((Item_liang_ViewHolder) holder).mButton_add.setVisibility(View.VISIBLE);
            } else {
                ((Item_liang_ViewHolder) holder).mButton_add.setVisibility(View.GONE);
            }
            if (data.isIsdelete_wysm()) {
                if (data.getNumber() != 1) {
                    ((Item_liang_ViewHolder) holder).mButton_delete.setVisibility(View.VISIBLE);
                } else {
                    ((Item_liang_ViewHolder) holder).mButton_delete.setVisibility(View.GONE);
                }
            } else {
                ((Item_liang_ViewHolder) holder).mButton_delete.setVisibility(View.GONE);
            }

            ((Item_liang_ViewHolder) holder).mText_shuoming1.setText(data.getWysm_shuoming1_title() + data.getNumber() + "：");
            ((Item_liang_ViewHolder) holder).mEdit_shuoming1.setText(data.getWysm_shuoming1_content());


            ((Item_liang_ViewHolder) holder).mButton_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by bound position, then renumbers the type 8 rows that share this
                    // row's group title.
                    mDatas.remove(position);
                    ArrayList<Integer> number = new ArrayList<>();
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getType() == 8 && mDatas.get(i).getWysm_shuoming1_title().equals(data.getWysm_shuoming1_title())) {
                            number.add(i);
                        }
                    }
                    // Each remaining row is renumbered 1, 2 and so on, and the last gets the add
                    // button back.
                    for (int i = 0; i < number.size(); i++) {
                        mDatas.get(number.get(i)).setNumber(i + 1);
                        if (i == number.size() - 1) {
                            mDatas.get(number.get(i)).setIsadd_wysm(true);
                        }
                    }
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    notifyDataSetChanged();

                }
            });

            ((Item_liang_ViewHolder) holder).mButton_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current row becomes deletable, and the new row takes over the end of the
                    // group.
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.setIsadd_wysm(false);
                    data.setIsdelete_wysm(true);

                    // The new record carries null for new_field. This branch never reads
                    // new_field, so type 8 rows do not need one.
                    fwxc_data_classes data_new = new fwxc_data_classes(TYPE_ITEM_liang, true, new ArrayList<>(), data.getWysm_shuoming1_title(), "", "", "", "", "",
                            true, true, data.getNumber() + 1, null);
                    // Inserted right after the tapped row with number + 1.
                    mDatas.add(position + 1, data_new);
                    notifyDataSetChanged();
                }
            });
            // The grid is backed by the record's own file list. The drag and tap rules are the
            // same as in the other rows.
            final List<fwxc_data_classes.FileBean> mFile_arr = data.getFile();
            (((Item_liang_ViewHolder) holder).mDragGridView).setSelector(new ColorDrawable(Color.TRANSPARENT));
            final report_GridAdapter mAdapter = new report_GridAdapter(mFile_arr, mContext, act,
                    mImagePaths);
            mAdapter.update();
            (((Item_liang_ViewHolder) holder).mDragGridView).setAdapter(mAdapter);

            (((Item_liang_ViewHolder) holder).mDragGridView).setOnChangeListener(
                    new DragGridView.OnChanageListener() {// 拖拽监听
                        @Override
                        public void onChange(int from, int to) {
                            // The trailing add cell (index size) cannot be dragged or used as a
                            // drop target.
                            if (to != mFile_arr.size() && from != mFile_arr.size())// 不可拖动到添加按钮上
                            {
                                fwxc_data_classes.FileBean temp = mFile_arr
                                        .get(from);
                                if (from < to) {
                                    for (int i = from; i < to; i++) {
                                        Collections.swap(mFile_arr, i, i + 1);
                                    }
                                } else if (from > to) {
                                    for (int i = from; i > to; i--) {
                                        Collections.swap(mFile_arr, i, i - 1);
                                    }
                                }
                                mFile_arr.set(to, temp);
                                mAdapter.update();
                            }
                        }
                    });

            (((Item_liang_ViewHolder) holder).mDragGridView)
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // 单点监听事件

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            // A tap on the trailing cell requests new images for this row.
                            if (arg2 == mFile_arr.size()) {
                                mListener.onItemClick(position, data.getTitle(), "添加图片");
                            } else {
                                // Image taps open the pager at the index among images only. MP4
                                // files open the player.
                                if (Util.Image(mFile_arr.get(arg2).getUrl())) {
                                    ArrayList<String> imagePaths = new ArrayList<>();
                                    int index = 0;
                                    for (int i = 0; i < mFile_arr.size(); i++) {
                                        if (Util.Image(mFile_arr.get(i).getUrl())) {
                                            if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(arg2).getUrl())) {
                                                index = imagePaths.size();
                                            }
                                            imagePaths.add(mFile_arr.get(i).getUrl());
                                        }
                                    }
                                    imageBrower(index, imagePaths);
                                } else {
                                    if (Util.MP4(mFile_arr.get(arg2).getUrl())) {
                                        Intent intent = new Intent(act, LocalVideoActivity.class);
                                        intent.putExtra("path", mFile_arr.get(arg2).getUrl());
                                        act.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });

            // Final holder reference for the single watcher.
            final RecyclerView.ViewHolder mholder = holder;
            // Capped at 500 characters and stored as the record's shuoming1 content. This is the
            // only field that type 8 rows edit as text.
            TextWatcher mTextWatcher1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((Item_liang_ViewHolder) mholder).mEdit_shuoming1.setText(s.toString().substring(0, 500));
                        ((Item_liang_ViewHolder) mholder).mEdit_shuoming1.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.setWysm_shuoming1_content(((Item_liang_ViewHolder) mholder).mEdit_shuoming1.getText().toString());
                }
            };
            ((Item_liang_ViewHolder) holder).mEdit_shuoming1.addTextChangedListener(mTextWatcher1);
            ((Item_liang_ViewHolder) holder).mEdit_shuoming1.setTag(mTextWatcher1);
        } else if (holder instanceof TITLE_XZ_ViewHolder) {

            // Any title containing "负责单位" is shown as just that string. Only the shown caption
            // changes; the click handlers still send the full data.getTitle().
            String title = data.getTitle();
            if (title.contains("负责单位")) {
                title = "负责单位";
            }
            ((TITLE_XZ_ViewHolder) holder).mTv_title.setText(title + "：");
            ((TITLE_XZ_ViewHolder) holder).mTv_content.setText(data.getContent());
            // The separator under the row follows the record's isView flag on every bind, so
            // recycled holders do not keep the previous row's state.
            if (data.isView()) {
                ((TITLE_XZ_ViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((TITLE_XZ_ViewHolder) holder).mView.setVisibility(View.GONE);
            }
            ((TITLE_XZ_ViewHolder) holder).mImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact title "物业要求施工时间" sends "SJ". Every other selection row sends
                    // "XZ", so the listener can open a different picker for that one field.
                    if (data.getTitle().equals("物业要求施工时间")) {
                        mListener.onItemClick(position, data.getTitle(), "SJ");
                    } else {
                        mListener.onItemClick(position, data.getTitle(), "XZ");
                    }
                }
            });
            ((TITLE_XZ_ViewHolder) holder).mTv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value text repeats the image's handling, so tapping either part of the
                    // row opens the same picker.
                    if (data.getTitle().equals("物业要求施工时间")) {
                        mListener.onItemClick(position, data.getTitle(), "SJ");
                    } else {
                        mListener.onItemClick(position, data.getTitle(), "XZ");
                    }
                }
            });
        } else if (holder instanceof TITLE_BT_ViewHolder) {

            // The previous watcher is detached before setText, so setting this record's text does
            // not write into the record last bound to this holder.
            if (((TITLE_BT_ViewHolder) holder).mEditText.getTag() != null && ((TITLE_BT_ViewHolder) holder).mEditText.getTag() instanceof TextWatcher) {
                ((TITLE_BT_ViewHolder) holder).mEditText.removeTextChangedListener((TextWatcher) ((TITLE_BT_ViewHolder) holder).mEditText.getTag());
            }

            // The title is final so the watcher can decide, on every keystroke, whether to apply
            // number formatting or the 500-character cap.
            final String title = data.getTitle();
            ((TITLE_BT_ViewHolder) holder).mTv_title.setText(title + "：");
            ((TITLE_BT_ViewHolder) holder).mEditText.setHint(data.getContent_hint());
            ((TITLE_BT_ViewHolder) holder).mEditText.setText(data.getContent());
            // Only "还需接入（m）" gets a DigitsKeyListener(false, true), which allows digits and a
            // decimal point with no sign. Every other title gets a text listener. Both branches
            // set a listener on every bind, so a recycled holder never keeps the numeric keyboard
            // on a text row.
            if (title.equals("还需接入（m）")) {
                ((TITLE_BT_ViewHolder) holder).mEditText.setKeyListener(new DigitsKeyListener(false, true));
            } else {
                // The anonymous TextKeyListener reports TYPE_CLASS_TEXT as its input type, so the
                // keyboard shown is the plain text class for these rows.
                TextKeyListener textKeyListener = new TextKeyListener(TextKeyListener.Capitalize.NONE, true) {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_TEXT;
                    }
                };
                ((TITLE_BT_ViewHolder) holder).mEditText.setKeyListener(textKeyListener);
            }
            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The numeric row keeps at most two decimals and adds ".00" to whole numbers.
                    // "12.345" is cut to "12.34" with a Toast. "3" becomes "3.00", and the
                    // re-entered call then sees a "." with two decimals and makes no further
                    // change.
                    if (title.equals("还需接入（m）")) {
                        if (s.toString().contains(".")) {
                            // The number of digits after the point is length − 1 − index of ".".
                            // For "12.345" that is 6 − 1 − 2 = 3, so the text is cut to index + 3,
                            // giving "12.34".
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                CharSequence CharSequence1 = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                                Toast.makeText(mContext, "请输入两位小数", Toast.LENGTH_SHORT).show();
                                ((TITLE_BT_ViewHolder) holder).mEditText.setText(CharSequence1);
                                ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(CharSequence1.length());
                            }
                        } else if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                            // A leading zero followed by anything other than "." is dropped, and
                            // ".00" is appended: "05" becomes "5.00". Input starting with "0." is
                            // left for the decimal rule above.
                            if (!s.toString().substring(1, 2).equals(".")) {
                                // The text is built from the current characters after the zero, so
                                // "007" becomes "07.00". The next pass sees a ".", and only the
                                // decimal rule applies from then on.
                                String substr = s.subSequence(1, s.length()).toString() + ".00";
                                ((TITLE_BT_ViewHolder) holder).mEditText.setText(substr);
                                ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(s.length());
                            }
                        } else {

                            // When Util.isNumeric accepts the text and it has no ".", ".00" is
                            // appended. The cursor goes to the old length, just after the digits
                            // that were typed.
                            if (Util.isNumeric(s.toString())) {
                                ((TITLE_BT_ViewHolder) holder).mEditText.setText(s.toString() + ".00");
                                ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(s.length());
                            }
                        }
                    } else {
                        // Non-numeric rows are capped at 500 characters, and the resetting setText
                        // re-enters once at exactly 500 characters.
                        if (s.length() > 500) {
                            ((TITLE_BT_ViewHolder) holder).mEditText.setText(s.toString().substring(0, 500));
                            ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(500);
                            //显示提示信息
                            Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every change, including the formatting setText calls, so the
                    // stored content is always the formatted text on screen.
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.setContent(((TITLE_BT_ViewHolder) holder).mEditText.getText().toString());
                }
            };
            ((TITLE_BT_ViewHolder) holder).mEditText.addTextChangedListener(mTextWatcher);
            ((TITLE_BT_ViewHolder) holder).mEditText.setTag(mTextWatcher);
        } else if (holder instanceof TITLE_SM_ViewHolder) {

            // Detaches the old watcher before new text is set, so recycling cannot copy text into
            // the previous record.
            if (((TITLE_SM_ViewHolder) holder).mEditText.getTag() != null && ((TITLE_SM_ViewHolder) holder).mEditText.getTag() instanceof TextWatcher) {
                ((TITLE_SM_ViewHolder) holder).mEditText.removeTextChangedListener((TextWatcher) ((TITLE_SM_ViewHolder) holder).mEditText.getTag());
            }

            final String title = data.getTitle();
            ((TITLE_SM_ViewHolder) holder).mTv_title.setText(title + "：");
            ((TITLE_SM_ViewHolder) holder).mEditText.setHint(data.getContent_hint());
            ((TITLE_SM_ViewHolder) holder).mEditText.setText(data.getContent());

            // Only the 500-character cap applies here. There is no number formatting, unlike the
            // single-field row.
            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) {
                        ((TITLE_SM_ViewHolder) holder).mEditText.setText(s.toString().substring(0, 500));
                        ((TITLE_SM_ViewHolder) holder).mEditText.setSelection(500);
                        //显示提示信息
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    // The field's full text is written to the record's content, and the report is
                    // marked edited.
                    data.setContent(((TITLE_SM_ViewHolder) holder).mEditText.getText().toString());
                }
            };
            ((TITLE_SM_ViewHolder) holder).mEditText.addTextChangedListener(mTextWatcher);
            ((TITLE_SM_ViewHolder) holder).mEditText.setTag(mTextWatcher);
        } else if (holder instanceof TITLE_TPSP_ViewHolder) {

            // A grid-only row. It uses the record's file list, the same add-cell, drag and preview
            // rules as the grouped rows, and no text fields.
            final List<fwxc_data_classes.FileBean> mFile_arr = data.getFile();
            (((TITLE_TPSP_ViewHolder) holder).mDragGridView).setSelector(new ColorDrawable(Color.TRANSPARENT));
            final report_GridAdapter mAdapter = new report_GridAdapter(mFile_arr, mContext, act,
                    mImagePaths);
            mAdapter.update();
            (((TITLE_TPSP_ViewHolder) holder).mDragGridView).setAdapter(mAdapter);

            (((TITLE_TPSP_ViewHolder) holder).mDragGridView).setOnChangeListener(
                    new DragGridView.OnChanageListener() {// 拖拽监听
                        @Override
                        public void onChange(int from, int to) {
                            // The trailing add cell is excluded from drag moves.
                            if (to != mFile_arr.size() && from != mFile_arr.size())// 不可拖动到添加按钮上
                            {
                                fwxc_data_classes.FileBean temp = mFile_arr
                                        .get(from);
                                if (from < to) {
                                    for (int i = from; i < to; i++) {
                                        Collections.swap(mFile_arr, i, i + 1);
                                    }
                                } else if (from > to) {
                                    for (int i = from; i > to; i--) {
                                        Collections.swap(mFile_arr, i, i - 1);
                                    }
                                }
                                mFile_arr.set(to, temp);
                                mAdapter.update();
                            }
                        }
                    });

            (((TITLE_TPSP_ViewHolder) holder).mDragGridView)
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // 单点监听事件

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            // A tap on the trailing cell asks the listener to add images under
                            // this row's title.
                            if (arg2 == mFile_arr.size()) {
                                mListener.onItemClick(position, data.getTitle(), "添加图片");
                            } else {
                                // The pager index counts image URLs only. MP4 files open the
                                // player, and other files do nothing.
                                if (Util.Image(mFile_arr.get(arg2).getUrl())) {
                                    ArrayList<String> imagePaths = new ArrayList<>();
                                    int index = 0;
                                    for (int i = 0; i < mFile_arr.size(); i++) {
                                        if (Util.Image(mFile_arr.get(i).getUrl())) {
                                            if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(arg2).getUrl())) {
                                                index = imagePaths.size();
                                            }
                                            imagePaths.add(mFile_arr.get(i).getUrl());
                                        }
                                    }
                                    imageBrower(index, imagePaths);
                                } else {
                                    if (Util.MP4(mFile_arr.get(arg2).getUrl())) {
                                        Intent intent = new Intent(act, LocalVideoActivity.class);
                                        intent.putExtra("path", mFile_arr.get(arg2).getUrl());
                                        act.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 　　*条目点击事件
     */
    public interface OnItemClickListener {
        /**
         * Position is the bound adapter position. Title is a record title or a key built from
         * captions and row numbers. Name is one of "XZ", "SJ", "添加图片" or "二级添加图片", which tells the
         * listener what to open.
         */
        void onItemClick(int position, String Title, String Name);
    }

    /**
     * Handlers call mListener directly, so this must be set before the user can tap a row.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Reports zero until updataList has installed a list, so binding and type lookups never
        // run against a null mDatas.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Record types 0 to 8 map to the constant with the same value. Anything else, for example
        // 9 or −1, falls through to Default_TYPE and is shown as a placeholder.
        int viewType = mDatas.get(position).getType();
        if (viewType == 0) {
            return TYPE_TITLE;
        }
        if (viewType == 1) {
            return TYPE_TITLE_XZ;
        }
        if (viewType == 2) {
            return TYPE_TITLE_BT;
        }
        if (viewType == 3) {
            return TYPE_TITLE_SM;
        }
        if (viewType == 4) {
            return TYPE_TITLE_TPSP;
        }
        if (viewType == 5) {
            return TYPE_ITEM_geishui;
        }
        if (viewType == 6) {
            return TYPE_ITEM_paishui;
        }
        if (viewType == 7) {
            return TYPE_ITEM_qiangdian;
        }
        if (viewType == 8) {
            return TYPE_ITEM_liang;
        }
        return Default_TYPE;
    }

    /**
     * Starts ImagePagerActivity with the URL list under "image_urls" and the start index under
     * "image_index". Callers pass an index into that same list of images.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }
}
