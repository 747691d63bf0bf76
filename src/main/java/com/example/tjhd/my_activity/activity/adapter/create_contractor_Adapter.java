/*
 * Shows an editable form as a RecyclerView in which each row's model picks one of four layouts
 * through its type: a read-only value that asks the host to pick a value, a text field, a
 * draggable grid of images and videos, or an empty-state view. Callers pass the rows to updataList
 * and register an OnItemClickListener before rows become clickable, because every pick, add-file
 * and phone-number event goes through that listener. Edits in text fields are written straight
 * back into the row objects, so the caller reads the results from the same list it passed in.
 * Image and video cells launch viewer activities from the given Activity.
 */
package com.example.tjhd.my_activity.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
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

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.R;
import com.example.tjhd.project_details.project_reconnaissance.new_report.adapter.report_GridAdapter;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each row reports its own view type, so the list order is set entirely by the order of the
 * create_data_classes list.
 */
public class create_contractor_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE_XZ = 1;
    private static final int TYPE_TITLE_BT = 2;
    private static final int TYPE_TITLE_TPSP = 3;
    /**
     * Type for rows that show the empty-state layout.
     */
    private static final int Default_TYPE = 100;//空状态
    private Context mContext;
    private Activity act;
    private LayoutInflater inflater;
    /**
     * Row models. Text rows are changed in place as the user types, so they outlive the recycled
     * views.
     */
    private ArrayList<create_data_classes> mDatas;
    /**
     * Handed unchanged to every grid adapter built for a file row.
     */
    private ArrayList<String> mImagePaths;


    /**
     * Receives pick requests (str "XZ"), add-file requests (str "添加图片") and the phone number when
     * its field loses focus (title "联系电话").
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String title, String str);
    }

    public create_contractor_Adapter(Context mContext, Activity act, ArrayList<String> mImagePaths) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.act = act;
        this.mImagePaths = mImagePaths;
    }

    /**
     * A null list is replaced by an empty one, so the adapter then shows no rows instead of
     * failing later.
     */
    public void updataList(ArrayList<create_data_classes> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE_XZ) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_xz, parent, false);
            TITLE_XZ_ViewHolder mTITLE_XZ_ViewHolder = new TITLE_XZ_ViewHolder(v);
            return mTITLE_XZ_ViewHolder;
        } else if (viewType == TYPE_TITLE_BT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_bt, parent, false);
            TITLE_BT_ViewHolder mTITLE_BT_ViewHolder = new TITLE_BT_ViewHolder(v);
            return mTITLE_BT_ViewHolder;
        } else if (viewType == TYPE_TITLE_TPSP) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_tpsp, parent, false);
            TITLE_TPSP_ViewHolder mTITLE_TPSP_ViewHolder = new TITLE_TPSP_ViewHolder(v);
            return mTITLE_TPSP_ViewHolder;
        } else if (viewType == Default_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            DefaultHolder mDefaultHolder = new create_contractor_Adapter.DefaultHolder(v);
            return mDefaultHolder;
        } else {

            return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so every branch below resets colour, focus, visibility, listeners
        // and text on each bind, even when the new row matches the old one.
        create_data_classes c_d_c = mDatas.get(position);
        if (holder instanceof TITLE_XZ_ViewHolder) {
            TITLE_XZ_ViewHolder mTITLE_XZ_ViewHolder = ((TITLE_XZ_ViewHolder) holder);
            mTITLE_XZ_ViewHolder.mTv_title.setText(c_d_c.getTitle() + "：");
            mTITLE_XZ_ViewHolder.mTv_content.setText(c_d_c.getContent());
            mTITLE_XZ_ViewHolder.mTv_content.setHint(c_d_c.getContent_hint());
            // A joined value of "1" makes the row inert: text greys out, the arrow hides and both
            // click handlers return early.
            final String joined = c_d_c.getJoined();
            if (joined.equals("1")) {
                mTITLE_XZ_ViewHolder.mTv_content.setTextColor(Color.parseColor("#CCCCCC"));
                ((TITLE_XZ_ViewHolder) holder).mImageview.setVisibility(View.GONE);
            } else {
                mTITLE_XZ_ViewHolder.mTv_content.setTextColor(Color.parseColor("#666666"));
                ((TITLE_XZ_ViewHolder) holder).mImageview.setVisibility(View.VISIBLE);
            }
            // The extra view is shown only on the "发票开具" row and hidden on every other row.
            if (c_d_c.getTitle().equals("发票开具")) {
                mTITLE_XZ_ViewHolder.mView.setVisibility(View.VISIBLE);
            } else {
                mTITLE_XZ_ViewHolder.mView.setVisibility(View.GONE);
            }
            mTITLE_XZ_ViewHolder.mImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (joined.equals("1")) {
                        return;
                    }
                    mListener.onItemClick(position, c_d_c.getTitle(), "XZ");
                }
            });
            mTITLE_XZ_ViewHolder.mTv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (joined.equals("1")) {
                        return;
                    }
                    mListener.onItemClick(position, c_d_c.getTitle(), "XZ");
                }
            });
        } else if (holder instanceof TITLE_BT_ViewHolder) {
            TITLE_BT_ViewHolder mTITLE_BT_ViewHolder = ((TITLE_BT_ViewHolder) holder);
            // The watcher is kept in the EditText's tag. Without removing it here, a recycled
            // field would still write typed text into the row it was last bound to, and setText
            // below would overwrite that row's content.
            if (mTITLE_BT_ViewHolder.mEditText.getTag() != null && mTITLE_BT_ViewHolder.mEditText.getTag() instanceof TextWatcher) {
                mTITLE_BT_ViewHolder.mEditText.removeTextChangedListener((TextWatcher) mTITLE_BT_ViewHolder.mEditText.getTag());
            }

            final String title = c_d_c.getTitle();
            // A joined value of "1" makes the field non-focusable so it cannot be edited; other
            // rows have focus turned back on, since a recycled holder may have had it turned off.
            if (c_d_c.getJoined().equals("1")) {
                mTITLE_BT_ViewHolder.mEditText.setFocusable(false);
                mTITLE_BT_ViewHolder.mEditText.setFocusableInTouchMode(false);
                mTITLE_BT_ViewHolder.mEditText.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                mTITLE_BT_ViewHolder.mEditText.setFocusable(true);
                mTITLE_BT_ViewHolder.mEditText.setFocusableInTouchMode(true);
                mTITLE_BT_ViewHolder.mEditText.setTextColor(Color.parseColor("#666666"));
            }
            // These rows accept only the digits 0–9 and ask for a phone keypad; the revenue row
            // takes an unsigned decimal; every other row gets a plain text listener, which undoes
            // any numeric listener set for an earlier row.
            if (title.equals("联系电话") || title.equals("施工队伍数量(个)") || title.equals("施工管理人员数量(个)")) {
                mTITLE_BT_ViewHolder.mEditText.setKeyListener(new NumberKeyListener() {
                    @Override
                    protected char[] getAcceptedChars() {
                        char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                        return numberChars;
                    }

                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }
                });
            } else if (title.equals("年营业额(万)")) {
                mTITLE_BT_ViewHolder.mEditText.setKeyListener(new DigitsKeyListener(false, true));
            } else {
                mTITLE_BT_ViewHolder.mEditText.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, true) {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_TEXT;
                    }
                });
            }


            // Character cap enforced in onTextChanged. For example, a "联系人" row is capped at 10,
            // so typing an 11th character cuts the text back to 10.
            int leng = 500;//默认500长度
            if (title.equals("联系人") || title.equals("项目联系人")) {
                leng = 10;
            } else if (title.equals("联系电话") || title.equals("工种或专业")) {
                leng = 20;
            } else if (title.equals("身份证件")) {
                leng = 18;
            } else if (title.equals("项目联系电话") || title.equals("项目联系人与公司关系")) {
                leng = 50;
            }
            if (title.equals("提供在施工地考察地址及联系人")) {
                ((TITLE_BT_ViewHolder) holder).mLinear.setOrientation(LinearLayout.VERTICAL);
            } else {
                ((TITLE_BT_ViewHolder) holder).mLinear.setOrientation(LinearLayout.HORIZONTAL);
            }
            mTITLE_BT_ViewHolder.mTv_title.setText(title + "：");
            mTITLE_BT_ViewHolder.mEditText.setHint(c_d_c.getContent_hint());
            // Text is set before the new watcher is attached, so loading the stored value does not
            // run the length checks or write back into the model.
            mTITLE_BT_ViewHolder.mEditText.setText(c_d_c.getContent());

            final int finalLeng = leng;
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The revenue row has no length cap and keeps at most two decimals instead.
                    // "12.345" has its dot at index 2 and 6 - 1 - 2 = 3 digits after it, so it
                    // becomes subSequence(0, 5) = "12.34".
                    if (title.equals("年营业额(万)")) {
                        if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                                Toast.makeText(mContext, "请输入两位小数", Toast.LENGTH_SHORT).show();
                                ((TITLE_BT_ViewHolder) holder).mEditText.setText(s);
                                ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(s.length());
                            }
                        }
                    } else {
                        if (s.length() > finalLeng) {
                            s = s.toString().substring(0, finalLeng);
                            ((TITLE_BT_ViewHolder) holder).mEditText.setText(s);
                            ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(s.length());
                            Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (title.equals("施工队伍数量(个)") || title.equals("施工管理人员数量(个)")) {
                        String text = s.toString();
                        // Count rows drop one leading zero once a second character exists. "05"
                        // becomes "5", while a single "0" is kept.
                        if (s.toString().length() > 1 && text.startsWith("0")) {
                            s.replace(0, 1, "");
                        }
                    }
                    // Typed text reaches the model only here, so the row keeps its value after its
                    // view scrolls away and is reused.
                    c_d_c.setContent(((TITLE_BT_ViewHolder) holder).mEditText.getText().toString());
                }
            };
            mTITLE_BT_ViewHolder.mEditText.addTextChangedListener(textWatcher);
            mTITLE_BT_ViewHolder.mEditText.setTag(textWatcher);
            mTITLE_BT_ViewHolder.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // When focus leaves the revenue row and the text has no dot, it is padded
                        // to two decimals. "12" becomes "12.00", and "05" loses one leading zero
                        // and becomes "5.00".
                        if (title.equals("年营业额(万)")) {
                            String s = ((TITLE_BT_ViewHolder) holder).mEditText.getText().toString().trim();
                            if (!s.contains(".")) {
                                if (s.startsWith("0") && s.trim().length() > 1) {
                                    // s has no dot at this point, so this check always passes and
                                    // any value starting with "0" that is longer than one
                                    // character takes this branch.
                                    if (!s.substring(1, 2).equals(".")) {
                                        String padded = s.subSequence(1, s.length()) + ".00";
                                        ((TITLE_BT_ViewHolder) holder).mEditText.setText(padded);
                                        ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(s.length());
                                    }
                                } else if (Util.isNumeric(s)) {
                                    ((TITLE_BT_ViewHolder) holder).mEditText.setText(s + ".00");
                                    ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(s.length());
                                }
                            }
                        } else if (title.equals("联系电话")) {
                            // Phone number is reported when focus leaves the field, with "联系电话" as
                            // the title and the trimmed text as str.
                            String content = ((TITLE_BT_ViewHolder) holder).mEditText.getText().toString().trim();
                            mListener.onItemClick(position, "联系电话", content);
                        }
                    }
                }
            });
        } else if (holder instanceof TITLE_TPSP_ViewHolder) {
            // This list is shared with the grid adapter, which is rebuilt on every bind.
            // Reordering it here changes the model directly.
            final List<fwxc_data_classes.FileBean> mFile_arr = c_d_c.getFile();
            final String title = c_d_c.getTitle();
            // piece is false only for the qualification certificate row. It is passed to
            // report_GridAdapter, and the click handling below also treats that row differently.
            final boolean piece = !title.equals("资质证书");

            TITLE_TPSP_ViewHolder mTITLE_TPSP_ViewHolder = ((TITLE_TPSP_ViewHolder) holder);
            mTITLE_TPSP_ViewHolder.mDragGridView_name.setText(c_d_c.getTitle() + "：");
            final DragGridView mDragGridView = mTITLE_TPSP_ViewHolder.mDragGridView;
            mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // update() is called after every change to mFile_arr so the grid shows the new order.
            final report_GridAdapter report_GridAdapter = new report_GridAdapter(mFile_arr, mContext, act, mImagePaths, piece);
            report_GridAdapter.update();
            mDragGridView.setAdapter(report_GridAdapter);
            mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
                @Override
                public void onChange(int from, int to) {
                    // Grid position mFile_arr.size() is the cell after the last file. Drags from
                    // or onto that cell are ignored and leave the list unchanged.
                    if (to == mFile_arr.size() || from == mFile_arr.size()) {
                        return;
                    }
                    fwxc_data_classes.FileBean temp = mFile_arr.get(from);

                    //逐个相邻交换，把 from 位置的项移到 to 位置
                    if (from < to) {
                        for (int i = from; i < to; i++) {
                            Collections.swap(mFile_arr, i, i + 1);
                        }
                    } else if (from > to) {
                        for (int i = from; i > to; i--) {
                            Collections.swap(mFile_arr, i, i - 1);
                        }
                    }
                    // After the swaps temp already sits at index to, so this set leaves the list
                    // as the loop left it.
                    mFile_arr.set(to, temp);
                    report_GridAdapter.update();
                }
            });
            mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    // A tap on the cell after the last file asks the host to add a file. The
                    // "资质证书" row asks on every such tap; other rows ask only while they hold no
                    // files.
                    if (itemPosition == mFile_arr.size()) {
                        if (title.equals("资质证书")) {
                            mListener.onItemClick(position, title, "添加图片");
                        } else {
                            if (mFile_arr.size() == 0) {
                                mListener.onItemClick(position, title, "添加图片");
                            }
                        }
                    } else {
                        // Only image URLs go to the viewer, so index counts images only. For
                        // [img1, video, img2], tapping img2 gives strings [img1, img2] and index
                        // 1. When URLs repeat, index is that of the last match.
                        if (Util.Image(mFile_arr.get(itemPosition).getUrl())) {
                            ArrayList<String> strings = new ArrayList<>();
                            int index = 0;
                            for (int i = 0; i < mFile_arr.size(); i++) {
                                if (Util.Image(mFile_arr.get(i).getUrl())) {
                                    if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(itemPosition).getUrl())) {
                                        index = strings.size();
                                    }
                                    strings.add(mFile_arr.get(i).getUrl());
                                }
                            }
                            imageBrower(index, strings);
                        } else if (Util.MP4(mFile_arr.get(itemPosition).getUrl())) {
                            Intent intent = new Intent(act, LocalVideoActivity.class);
                            intent.putExtra("path", mFile_arr.get(itemPosition).getUrl());
                            act.startActivity(intent);
                        }

                    }

                }
            });
        }
    }


    /**
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }

    /**
     * Must be set before the user taps a row or moves focus, because every handler calls mListener
     * without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        // Called only when getItemCount is above zero, so mDatas is not null here.
        return mDatas.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of a pick row: title, value text, arrow image and the extra view shown only
     * for "发票开具".
     */
    public class TITLE_XZ_ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageview;
        private TextView mTv_title;
        private TextView mTv_content;
        private View mView;

        public TITLE_XZ_ViewHolder(View itemView) {
            super(itemView);
            mImageview = itemView.findViewById(R.id.adapter_fragment_fwxc_title_xz_imageview);
            mTv_content = itemView.findViewById(R.id.adapter_fragment_fwxc_title_xz_content);
            mTv_title = itemView.findViewById(R.id.adapter_fragment_fwxc_title_xz_title);
            mView = itemView.findViewById(R.id.adapter_fragment_fwxc_title_xz_view);

        }
    }

    /**
     * mLinear is the row container, laid out vertically only for the "提供在施工地考察地址及联系人" row.
     */
    public class TITLE_BT_ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_title;
        private EditText mEditText;
        private LinearLayout mLinear;

        public TITLE_BT_ViewHolder(View itemView) {
            super(itemView);
            mTv_title = itemView.findViewById(R.id.adapter_fragment_fwxc_title_bt_title);
            mEditText = itemView.findViewById(R.id.adapter_fragment_fwxc_title_bt_EditText);
            mLinear = itemView.findViewById(R.id.adapter_fragment_fwxc_title_bt_title_linear);
        }


    }

    /**
     * Grid and caption of a file row.
     */
    public class TITLE_TPSP_ViewHolder extends RecyclerView.ViewHolder {
        DragGridView mDragGridView;
        TextView mDragGridView_name;

        public TITLE_TPSP_ViewHolder(View itemView) {
            super(itemView);
            mDragGridView = itemView.findViewById(R.id.adapter_fragment_fwxc_title_tpsp_noDragGridView);
            mDragGridView_name = itemView.findViewById(R.id.adapter_fragment_fwxc_title_tpsp_noDragGridView_name);
        }
    }
}
