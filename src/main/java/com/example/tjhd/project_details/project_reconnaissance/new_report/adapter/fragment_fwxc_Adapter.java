/*
 * Renders a mixed list of report rows from fwxc_data_classes items and picks one of five row
 * layouts by each item's getType() code. Any other code falls back to an empty default row. Picker
 * rows pass their clicks to the registered OnItemClickListener. Text rows write each edit straight
 * back into their item and set the report activity's Whether_edited flag. Media rows show the
 * item's file list in a draggable grid, where files can be reordered in place, previewed, or added
 * to through the listener.
 */
package com.example.tjhd.project_details.project_reconnaissance.new_report.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
 * Holds the shared row list, the context used for toasts, the activity used to launch previews,
 * and the image path list handed to each grid adapter.
 */
public class fragment_fwxc_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<fwxc_data_classes> mDatas;
    /**
     * View-type constants: 0 to 4 match the item type codes from getType() one for one, and 100 is
     * the fallback for every other code.
     */
    private static final int TYPE_TITLE = 0, TYPE_TITLE_XZ = 1, TYPE_TITLE_BT = 2,
            TYPE_TITLE_SM = 3, TYPE_TITLE_TPSP = 4, Default_TYPE = 100;
    private LayoutInflater inflater;
    private Context mContext;
    private Activity act;
    /**
     * Passed on unchanged to every report_GridAdapter this adapter creates.
     */
    private ArrayList<String> mImagePaths;
    /**
     * Report screen whose Whether_edited flag is set on every text change in a BT or SM row.
     */
    private new_reconnaissance_report_Activity new_reconnaissance_report_Activity = null;
    public fragment_fwxc_Adapter(Context context, Activity activity, ArrayList<String> ImagePaths, new_reconnaissance_report_Activity new_reconnaissance_report_Activity) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.act = activity;
        this.mImagePaths = ImagePaths;
        this.new_reconnaissance_report_Activity = new_reconnaissance_report_Activity;
    }

    //更新数据
    public void updataList(ArrayList<fwxc_data_classes> mDatas) {
        // A null list becomes an empty one, so getItemCount never sees null; a non-null list is
        // kept, not copied, so setContent calls change the caller's own items.
        this.mDatas = mDatas == null ? new ArrayList<fwxc_data_classes>() : mDatas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its own layout into its matching holder; getItemViewType only yields
        // these six values, so the final return is not reached.
        if (viewType == TYPE_TITLE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title, parent, false);
            ItemViewHolder mViewHolder = new ItemViewHolder(view);
            return mViewHolder;
        } else if (viewType == TYPE_TITLE_XZ) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_xz, parent, false);
            TITLE_XZ_ViewHolder mViewHolder = new TITLE_XZ_ViewHolder(view);
            return mViewHolder;
        } else if (viewType == TYPE_TITLE_BT) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_bt, parent, false);
            TITLE_BT_ViewHolder mViewHolder = new TITLE_BT_ViewHolder(view);
            return mViewHolder;
        } else if (viewType == TYPE_TITLE_SM) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_sm, parent, false);
            TITLE_SM_ViewHolder mViewHolder = new TITLE_SM_ViewHolder(view);
            return mViewHolder;
        } else if (viewType == TYPE_TITLE_TPSP) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_tpsp, parent, false);
            TITLE_TPSP_ViewHolder mViewHolder = new TITLE_TPSP_ViewHolder(view);
            return mViewHolder;
        } else if (viewType == Default_TYPE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            DefaultHolder mViewHolder = new DefaultHolder(view);
            return mViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item and position are captured by the listeners built below, so each bind replaces a
        // recycled view's listeners with ones tied to the current item and its position at bind
        // time.
        final fwxc_data_classes data = mDatas.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).mTitle_name.setText(data.getTitle());
        } else if (holder instanceof TITLE_XZ_ViewHolder) {
            TITLE_XZ_ViewHolder mHolder = (TITLE_XZ_ViewHolder) holder;
            mHolder.mTv_title.setText(data.getTitle() + "：");
            // Only the 甲方意向进场时间 row gets the 非必选 hint; every other picker row is hinted 必选.
            if (data.getTitle().equals("甲方意向进场时间")) {
                mHolder.mTv_content.setHint("非必选");
            } else {
                mHolder.mTv_content.setHint("必选");
            }
            mHolder.mTv_content.setText(data.getContent());
            // isView() shows or hides both divider views together.
            if (data.isView()) {
                mHolder.mView.setVisibility(View.VISIBLE);
                mHolder.mView_top.setVisibility(View.VISIBLE);
            } else {
                mHolder.mView.setVisibility(View.GONE);
                mHolder.mView_top.setVisibility(View.GONE);
            }
            // The icon and the content text report the same click, with type SJ for the 甲方意向进场时间
            // row and XZ for all others, plus the bind-time position and the item's title.
            mHolder.mImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.getTitle().equals("甲方意向进场时间")) {
                        mListener.onItemClick(position, data.getTitle(), "SJ");
                    } else {
                        mListener.onItemClick(position, data.getTitle(), "XZ");
                    }
                }
            });
            mHolder.mTv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.getTitle().equals("甲方意向进场时间")) {
                        mListener.onItemClick(position, data.getTitle(), "SJ");
                    } else {
                        mListener.onItemClick(position, data.getTitle(), "XZ");
                    }
                }
            });
        } else if (holder instanceof TITLE_BT_ViewHolder) {
            TITLE_BT_ViewHolder mHolder = (TITLE_BT_ViewHolder) holder;
            //移除上一个TextWatcher 清楚上一个数据  避免rv复用造成数据混乱
            if (mHolder.mEditText.getTag() != null && mHolder.mEditText.getTag() instanceof TextWatcher) {
                mHolder.mEditText.removeTextChangedListener((TextWatcher) mHolder.mEditText.getTag());
            }
            String title = data.getTitle();
            // Any title containing 负责单位 is shown as just 负责单位, and finalTitle below keeps this
            // shortened text for the area checks.
            if (title.contains("负责单位")) {
                title = "负责单位";
            }
            mHolder.mTv_title.setText(title + "：");
            mHolder.mEditText.setHint(data.getContent_hint());
            // The text is set while no watcher is attached, so filling the field during bind
            // neither sets Whether_edited nor writes back to the item.
            mHolder.mEditText.setText(data.getContent());

            //判断为面积的时候,只可以输入数字和.
            if (title.equals("面积(㎡)")) {
                // Unsigned numbers with a decimal point allowed.
                mHolder.mEditText.setKeyListener(new DigitsKeyListener(false, true));
            } else {//输入任意字符
                // Replacing the key listener on every bind removes the digits-only listener that a
                // recycled area row may still carry; getInputType is overridden so that a plain
                // text keyboard is used.
                mHolder.mEditText.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, true) {
                    @Override
                    public int getInputType() {
                        return android.text.InputType.TYPE_CLASS_TEXT;
                    }
                });
            }
            // Effectively final copy that the anonymous listeners below need.
            String finalTitle = title;
            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Area rows keep at most two decimals: for 12.345 the length 6, minus 1, minus
                    // the dot index 2, gives 3, which is over 2, so the text is cut with
                    // subSequence(0, 5) to 12.34.
                    if (finalTitle.equals("面积(㎡)")) {
                        if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                // The setText that follows re-enters this watcher with the
                                // shortened text, which then passes the check, and the cursor is
                                // moved to its end.
                                Toast.makeText(mContext, "请输入两位小数", Toast.LENGTH_SHORT).show();
                                ((TITLE_BT_ViewHolder) holder).mEditText.setText(s);
                                ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(s.length());
                            }
                        }
                    } else {
                        // Other rows are capped at 500 characters; the truncating setText fires
                        // this watcher again with exactly 500 characters, which ends the loop.
                        if (s.length() > 500) {
                            ((TITLE_BT_ViewHolder) holder).mEditText.setText(s.toString().substring(0, 500));
                            ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(500);
                            Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the EditText rather than s, so after a nested truncating setText the
                    // item receives the shortened value.
                    data.setContent(((TITLE_BT_ViewHolder) holder).mEditText.getText().toString());
                    //判断在编辑是否进行了参数的修改
                    new_reconnaissance_report_Activity.Whether_edited = true;
                }
            };
            mHolder.mEditText.addTextChangedListener(mTextWatcher);
            mHolder.mEditText.setTag(mTextWatcher);

            // Formatting runs only when an area row loses focus; this listener is replaced on
            // every bind, so on a recycled non-area row it does nothing.
            mHolder.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean focused) {
                    if (!focused) {
                        if (finalTitle.equals("面积(㎡)")) {
                            //判断最后输入完成是否加0
                            String s = ((TITLE_BT_ViewHolder) holder).mEditText.getText().toString().trim();
                            //除小数点外都不为数字的面积金额输入框，添加.00
                            //第一个字为0，第二个字不是点的时候，将第一个0去掉。
                            if (!s.contains(".")) {
                                // Text with no dot gets .00 appended. A leading zero is dropped
                                // first, so 05 becomes 5.00. A lone 0 has length 1 and goes to the
                                // Util.isNumeric branch instead.
                                if (s.startsWith("0") && s.trim().length() > 1) {
                                    if (!s.substring(1, 2).equals(".")) {
                                        String s2 = s.subSequence(1, s.length()) + ".00";
                                        ((TITLE_BT_ViewHolder) holder).mEditText.setText(s2);
                                        ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(s.length());
                                    }
                                } else if (Util.isNumeric(s)) {
                                    ((TITLE_BT_ViewHolder) holder).mEditText.setText(s + ".00");
                                    ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(s.length());
                                }
                            }
                        }
                    }
                }
            });

        } else if (holder instanceof TITLE_SM_ViewHolder) {
            // Same watcher swap as the BT rows, with a 500-character cap and no numeric handling.
            TITLE_SM_ViewHolder mHolder = (TITLE_SM_ViewHolder) holder;
            //移除上一个TextWatcher 清楚上一个数据  避免rv复用造成数据混乱
            if (mHolder.mEditText.getTag() != null && mHolder.mEditText.getTag() instanceof TextWatcher) {
                mHolder.mEditText.removeTextChangedListener((TextWatcher) mHolder.mEditText.getTag());
            }
            String finalTitle = data.getTitle();
            // Only the 未完成土建及机电施工内容 row puts its title above the field; the orientation is set on
            // every bind because holders are reused across titles.
            if (finalTitle.equals("未完成土建及机电施工内容")) {//常规的上下布局
                mHolder.mLinear.setOrientation(LinearLayout.VERTICAL);
            } else {
                mHolder.mLinear.setOrientation(LinearLayout.HORIZONTAL);
            }
            // Titles containing 说明 are shortened to 说明, except 拆除说明, which keeps its full text.
            if (!finalTitle.equals("拆除说明") && finalTitle.contains("说明")) {//拆除工程特殊处理
                finalTitle = "说明";
            }
            mHolder.mTv_title.setText(finalTitle + "：");
            mHolder.mEditText.setHint(data.getContent_hint());
            // Set before the new watcher is attached, so binding does not mark the report as
            // edited.
            mHolder.mEditText.setText(data.getContent());

            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The nested setText re-enters with exactly 500 characters and stops there.
                    if (s.length() > 500) {
                        ((TITLE_SM_ViewHolder) holder).mEditText.setText(s.toString().substring(0, 500));
                        ((TITLE_SM_ViewHolder) holder).mEditText.setSelection(500);
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //判断在编辑是否进行了参数的修改
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    data.setContent(((TITLE_SM_ViewHolder) holder).mEditText.getText().toString());
                }
            };
            mHolder.mEditText.addTextChangedListener(mTextWatcher);
            mHolder.mEditText.setTag(mTextWatcher);

        } else if (holder instanceof TITLE_TPSP_ViewHolder) {
            // The grid works directly on the list returned by getFile(), so a drag reorders that
            // list in place.
            final List<fwxc_data_classes.FileBean> mFile_arr = data.getFile();
            TITLE_TPSP_ViewHolder mHolder = (TITLE_TPSP_ViewHolder) holder;
            //去除点击选中的颜色
            mHolder.mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            //设置显示和操作
            final report_GridAdapter mGridAdapter = new report_GridAdapter(mFile_arr, mContext, act, mImagePaths);
            mGridAdapter.update();
            mHolder.mDragGridView.setAdapter(mGridAdapter);

            //拖动
            mHolder.mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {

                @Override
                public void onChange(int from, int to) {
                    //添加排除
                    if (to == mFile_arr.size() || from == mFile_arr.size()) {
                        return;
                    }
                    // Moves one element by adjacent swaps: dragging from 0 to 2 in [A, B, C] gives
                    // [B, A, C] and then [B, C, A], and temp (A) is written at index 2, where it
                    // already sits.
                    fwxc_data_classes.FileBean temp = mFile_arr.get(from);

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
                    // Redraw the grid in the new order.
                    mGridAdapter.update();
                }
            });

            //单击
            mHolder.mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    // The index one past the last file asks the listener for a new picture, with
                    // type 添加图片 and the row's bind-time position.
                    if (i == mFile_arr.size()) { //新增图片
                        mListener.onItemClick(position, data.getTitle(), "添加图片");
                    } else {// 预览照片
                        // Files that Util.Image accepts open in the pager with only such files, in
                        // grid order, and site is the clicked file's index among them. For [image
                        // a, video b, image c], a click on c gives the list [a, c] and site 1. If
                        // a URL appears twice, site ends at its last copy.
                        if (Util.Image(mFile_arr.get(i).getUrl())) {
                            List<String> img_lists = new ArrayList<>();
                            int site = 0;
                            for (int j = 0; j < mFile_arr.size(); j++) {
                                if (Util.Image(mFile_arr.get(j).getUrl())) {
                                    if (mFile_arr.get(j).getUrl().equals(mFile_arr.get(i).getUrl())) {
                                        site = img_lists.size();
                                    }
                                    img_lists.add(mFile_arr.get(j).getUrl());
                                }
                            }
                            imageBrower(site, (ArrayList<String>) img_lists);
                        } else if (Util.MP4(mFile_arr.get(i).getUrl())) {
                            //视频预览
                            Intent intent = new Intent(act, LocalVideoActivity.class);
                            // Files that Util.MP4 accepts play in LocalVideoActivity with the URL
                            // as the path extra; a file that passes neither check does nothing on
                            // click.
                            intent.putExtra("path", mFile_arr.get(i).getUrl());
                            act.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Callback for picker and add-picture requests; type is XZ, SJ or 添加图片, and position is the
     * adapter position at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String title, String type);
    }

    /**
     * Every click handler calls this without a null check, so it must be set before any picker or
     * add cell is clicked.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until updataList has supplied a list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Codes 0 to 4 map to the layouts of the same value; any other code gets the empty default
        // row, which onBindViewHolder leaves untouched.
        int type = mDatas.get(position).getType();
        switch (type) {
            case 0:
                return TYPE_TITLE;
            case 1:
                return TYPE_TITLE_XZ;
            case 2:
                return TYPE_TITLE_BT;
            case 3:
                return TYPE_TITLE_SM;
            case 4:
                return TYPE_TITLE_TPSP;
            default:
                return Default_TYPE;
        }
    }

    /**
     * Header row that shows only the title.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle_name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitle_name = itemView.findViewById(R.id.adapter_fragment_fwxc_title_name);
        }
    }

    /**
     * Empty row for unknown type codes; nothing is bound to it.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder {

        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    //选择布局
    public class TITLE_XZ_ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The icon and content text are both click targets, and mView and mView_top always share
         * one visibility.
         */
        private ImageView mImageview;
        private TextView mTv_content;
        private TextView mTv_title;
        private View mView;
        private View mView_top;

        public TITLE_XZ_ViewHolder(View i) {
            super(i);
            mImageview = i.findViewById(R.id.adapter_fragment_fwxc_title_xz_imageview);
            mTv_content = i.findViewById(R.id.adapter_fragment_fwxc_title_xz_content);
            mTv_title = i.findViewById(R.id.adapter_fragment_fwxc_title_xz_title);
            mView = i.findViewById(R.id.adapter_fragment_fwxc_title_xz_view);
            mView_top = i.findViewById(R.id.adapter_fragment_fwxc_title_xz_view_top);

        }
    }

    //必填布局
    public class TITLE_BT_ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The EditText's tag holds the TextWatcher currently attached, so the next bind can remove
         * it.
         */
        private TextView mTv_title;
        private EditText mEditText;

        public TITLE_BT_ViewHolder(View i) {
            super(i);
            mTv_title = i.findViewById(R.id.adapter_fragment_fwxc_title_bt_title);
            mEditText = i.findViewById(R.id.adapter_fragment_fwxc_title_bt_EditText);
        }
    }

    //非必填和默认布局
    public class TITLE_SM_ViewHolder extends RecyclerView.ViewHolder {
        /**
         * mLinear's orientation decides whether the title sits beside the field or above it.
         */
        private TextView mTv_title;
        private EditText mEditText;
        private LinearLayout mLinear;

        public TITLE_SM_ViewHolder(View i) {
            super(i);
            mEditText = i.findViewById(R.id.adapter_fragment_fwxc_title_sm_EditText);
            mTv_title = i.findViewById(R.id.adapter_fragment_fwxc_title_sm_title);
            mLinear = i.findViewById(R.id.adapter_fragment_fwxc_title_sm_linear);
        }
    }

    //图片适配器布局
    public class TITLE_TPSP_ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shows the row's files plus, at index equal to their count, the add cell.
         */
        DragGridView mDragGridView;

        public TITLE_TPSP_ViewHolder(View i) {
            super(i);
            mDragGridView = i.findViewById(R.id.adapter_fragment_fwxc_title_tpsp_noDragGridView);
        }
    }

    /**
     * Opens ImagePagerActivity with the URL list as image_urls and the starting index as
     * image_index; position must be a valid index into urls.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }
}
