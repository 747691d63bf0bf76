/*
 * Drives a RecyclerView form in which each entry of a list of fwxc_data_classes is drawn as one of
 * six row kinds, chosen by its type number: a plain heading, a tap-to-choose row, a horizontal or
 * vertical text field, a photo/video grid, or a repeatable entry with two description fields and
 * its own grid. updataList keeps the caller's list object and the rows edit it in place. Text
 * watchers write typed text back into entries, add and delete buttons insert, remove and renumber
 * entries, and drag callbacks reorder file lists. Text edits, adds and deletes set Whether_edited
 * on the host activity. Choice taps and add-media taps go out through OnItemClickListener, while
 * image and video taps start viewer activities through act.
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

//消防隐患义务的适配器
public class fragment_xfyq_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View type numbers. getItemViewType maps an entry's data type 0 to 5 one to one onto these,
     * so each constant equals the data type it stands for.
     */
    private static final int TYPE_TITLE = 0;//标题头
    private static final int TYPE_TITLE_XZ = 1;//标题(点击后可选择)
    private static final int TYPE_TITLE_BT = 2;//标题(点击后可编辑(横))
    private static final int TYPE_TITLE_SM = 3;//标题(点击后可编辑(竖))
    private static final int TYPE_TITLE_TPSP = 4;//标题(可拍照或视频)
    private static final int TYPE_ITEM = 5;//子项
    /**
     * Used for any data type outside 0 to 5. Such rows get an empty placeholder layout, and
     * onBindViewHolder binds nothing to them.
     */
    private static final int Default_TYPE = 100;
    /**
     * Null until updataList runs, and getItemCount treats null as empty. The add and delete
     * handlers insert into and remove from this same list object.
     */
    private ArrayList<fwxc_data_classes> mDatas;//数据集合
    /**
     * Handed unchanged to every report_GridAdapter built for a grid.
     */
    private ArrayList<String> mImagePaths;
    private LayoutInflater inflater;//布局填充器
    private Context mContext;//上下文
    /**
     * Starts the image pager and video player activities, and is passed to each grid adapter.
     */
    private Activity act;
    /**
     * Host activity whose Whether_edited flag is set to true by text edits and by the add and
     * delete buttons. Choice taps and drags do not set it.
     */
    private new_reconnaissance_report_Activity new_reconnaissance_report_Activity = null;

    /**
     * 传递上下文获取布局填充器
     *
     * @param mContext 上下文
     */
    public fragment_xfyq_Adapter(Context mContext, Activity act,ArrayList<String> mImagePaths,
                                 new_reconnaissance_report_Activity new_reconnaissance_report_Activity) {
        // mContext is used for the inflater field and for toasts. onCreateViewHolder inflates from
        // the parent's context instead.
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.act = act;
        this.mImagePaths = mImagePaths;
        this.new_reconnaissance_report_Activity = new_reconnaissance_report_Activity;
    }

    /**
     * A null argument becomes a new empty list. Otherwise the given list is kept by reference, so
     * edits made by the rows show up in the caller's list. Every row is then redrawn.
     */
    public void updataList(ArrayList<fwxc_data_classes> newDatas) {
        mDatas = newDatas == null ? new ArrayList<fwxc_data_classes>() : newDatas;
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   parent
     * @param viewType viewType
     * @return ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout and holder. The final null return is reached only for
        // a type outside the seven constants, which getItemViewType does not produce because it
        // falls back to Default_TYPE.
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title, parent, false);
            return new TITLEViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_wysm_item_tpsp, parent, false);
            return new ItemViewHolder(view);
        } else if(viewType == TYPE_TITLE_XZ){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_xz, parent, false);
            return new TITLE_XZ_ViewHolder(view);
        } else if(viewType == TYPE_TITLE_BT){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_bt, parent, false);
            return new TITLE_BT_ViewHolder(view);
        } else if(viewType == TYPE_TITLE_SM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_sm, parent, false);
            return new TITLE_SM_ViewHolder(view);
        } else if(viewType == TYPE_TITLE_TPSP){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_tpsp, parent, false);
            return new TITLE_TPSP_ViewHolder(view);
        } else if(viewType == Default_TYPE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            return new DefaultHolder(view);
        }
        return null;
    }

    /**
     * 显示数据
     *
     * @param holder   holder
     * @param position 下标
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // position and fwxc_data are captured by the listeners created below. The add and delete
        // handlers call notifyDataSetChanged, so rows are rebound and their listeners are captured
        // again with fresh positions.
        final fwxc_data_classes fwxc_data = mDatas.get(position);
        if (holder instanceof TITLEViewHolder) {
            ((TITLEViewHolder) holder).mTitle_name.setText(fwxc_data.getTitle());
        } else if(holder instanceof ItemViewHolder){
            // Holders are recycled. The watcher left on each field by the previous binding (kept
            // in its tag) is removed before setText; otherwise filling in this entry's text would
            // fire the old watcher and write the text into the previous entry.
            if(((ItemViewHolder) holder).mEdit_shuoming1.getTag() != null
                    && ((ItemViewHolder) holder).mEdit_shuoming1.getTag() instanceof TextWatcher)
            {
                ((ItemViewHolder) holder).mEdit_shuoming1.removeTextChangedListener((TextWatcher) ((ItemViewHolder) holder).mEdit_shuoming1.getTag());
            }
            if(((ItemViewHolder) holder).mEdit_shuoming2.getTag() != null
                    && ((ItemViewHolder) holder).mEdit_shuoming2.getTag() instanceof TextWatcher)
            {
                ((ItemViewHolder) holder).mEdit_shuoming2.removeTextChangedListener((TextWatcher) ((ItemViewHolder) holder).mEdit_shuoming2.getTag());
            }
            // Only an entry flagged addable shows the add button. Adding clears the flag here and
            // sets it on the new entry, so the button moves down.
            if(fwxc_data.isIsadd_wysm()){
                ((ItemViewHolder) holder).mButton_add.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mButton_add.setVisibility(View.GONE);
            }
            // An entry numbered 1 never shows delete, so each group keeps at least its first entry
            // even when that entry is flagged deletable.
            if(fwxc_data.isIsdelete_wysm() && fwxc_data.getNumber() != 1){
                ((ItemViewHolder) holder).mButton_delete.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).mButton_delete.setVisibility(View.GONE);
            }
            ((ItemViewHolder) holder).mText_shuoming1.setText(fwxc_data.getWysm_shuoming1_title() + fwxc_data.getNumber() + "：");//描述标题
            ((ItemViewHolder) holder).mText_shuoming2.setText(fwxc_data.getWysm_shuoming2_title() + "：");//描述标题

            ((ItemViewHolder) holder).mEdit_shuoming1.setHint("必填，请输入消火栓位置");
            ((ItemViewHolder) holder).mEdit_shuoming1.setText(fwxc_data.getWysm_shuoming1_content());//描述标题内容

            ((ItemViewHolder) holder).mEdit_shuoming2.setHint("必填，请输入说明");
            ((ItemViewHolder) holder).mEdit_shuoming2.setText(fwxc_data.getWysm_shuoming2_content());//描述标题内容

            ((ItemViewHolder) holder).mButton_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured at bind time. It then renumbers, in list
                    // order, the remaining type-5 entries whose first description title equals the
                    // removed entry's.
                    mDatas.remove(position);//删除对应项

                    //重新设置相同的排序
                    ArrayList<Integer> numbers = new ArrayList<>();
                    // Groups are told apart only by equal getWysm_shuoming1_title. numbers holds
                    // the list indexes of the group's entries in list order.
                    for (int i = 0; i < mDatas.size(); i++){
                        if(mDatas.get(i).getType() == TYPE_ITEM && mDatas.get(i).getWysm_shuoming1_title().equals(fwxc_data.getWysm_shuoming1_title())){//在这里获取当前大点列表中的数量，也是就最新的项数量
                            numbers.add(i);
                        }
                    }
                    // setNumber(i + 1) gives the k-th remaining entry of the group the number k,
                    // with no gaps.
                    for(int i = 0; i < numbers.size(); i++){
                        mDatas.get(numbers.get(i)).setNumber(i + 1);
                        // For example, with entries numbered 1, 2, 3, deleting 2 leaves 1 and 2.
                        // Deleting down to a single entry makes that entry addable again, and
                        // deleting the addable entry moves the add button to the new last entry.
                        if(numbers.size() == 1 || (fwxc_data.isIsadd_wysm() && i == numbers.size() - 1)){
                            mDatas.get(numbers.get(i)).setIsadd_wysm(true);
                        }
                    }
                    // Marks the report as edited before the redraw.
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    // A full redraw is needed, not just a removal notice, because renumbered
                    // entries change their labels and buttons.
                    notifyDataSetChanged();
                }
            });

            ((ItemViewHolder) holder).mButton_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adding counts as an edit even before the new entry has any content.
                    new_reconnaissance_report_Activity.Whether_edited = true;

                    // The tapped entry gives up the add button and becomes deletable. The new
                    // entry below takes over the add button.
                    fwxc_data.setIsadd_wysm(false);
                    fwxc_data.setIsdelete_wysm(true);

                    //新建一项
                    fwxc_data_classes fwxc_data_classes = new fwxc_data_classes(TYPE_ITEM, true,
                            new ArrayList<fwxc_data_classes.FileBean>(),fwxc_data.getWysm_shuoming1_title(),//标题
                            fwxc_data.getWysm_shuoming2_title(),//本项依据
                            "","","","",
                            true,//title是否有点击事件
                            true,//item是否可删除
                            fwxc_data.getNumber() + 1,//显示序号
                            null);
                    // The new entry copies both description titles, so it joins the same group for
                    // renumbering. It starts with empty texts, an empty file list and the tapped
                    // number plus one; e.g. adding below entry 2 creates entry 3 at position + 1.
                    mDatas.add(position + 1,fwxc_data_classes);//在下方插入一项
                    // Full redraw so every row is rebound with its shifted position.
                    notifyDataSetChanged();
                }
            });

            // The grid adapter is built on the list returned by getFile, and the drag handler
            // below reorders that same list reference.
            final List<fwxc_data_classes.FileBean> mFile_arr = fwxc_data.getFile();
            ((ItemViewHolder) holder).mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // A new grid adapter is created on each bind, so a recycled holder shows this entry's
            // files, not the previous entry's.
            final report_GridAdapter report_GridAdapter = new report_GridAdapter(mFile_arr, mContext,act,mImagePaths);
            report_GridAdapter.update();
            ((ItemViewHolder) holder).mDragGridView.setAdapter(report_GridAdapter);

            //长按图片拖动的问题
            ((ItemViewHolder) holder).mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
                @Override
                public void onChange(int form, int to) {
                    // Index mFile_arr.size() is the extra cell after the files (its tap asks the
                    // host to add media), so a drag from or onto that cell is ignored.
                    if (form == mFile_arr.size() || to == mFile_arr.size()) {
                        return;
                    }
                    // Moves the dragged file from index form to index to by swapping it one step
                    // at a time, which shifts the files in between by one; e.g. form 0, to 2 on
                    // [A, B, C] gives [B, C, A].
                    fwxc_data_classes.FileBean temp = mFile_arr.get(form);
                    if (form < to) {
                        for (int i = form; i < to; i++) {
                            Collections.swap(mFile_arr, i, i + 1);
                        }
                    } else if (form > to) {
                        for (int i = form; i > to; i--) {
                            Collections.swap(mFile_arr, i, i - 1);
                        }
                    }
                    // The swaps already leave temp at index to, so setting it again keeps the same
                    // result.
                    mFile_arr.set(to, temp);
                    // Refreshes the grid so it shows the new order.
                    report_GridAdapter.update();
                }
            });

            //设置图片的点击事件
            ((ItemViewHolder) holder).mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Tapping the trailing cell reports this row's position and title to the host
                    // listener with the type string 添加图片.
                    if (i == mFile_arr.size()) {
                        mListener.onItemClick(position, fwxc_data.getTitle(), "添加图片");
                    }else if (Util.Image(mFile_arr.get(i).getUrl())) {
                        // Gathers the URLs of all files that Util.Image accepts, in grid order,
                        // and opens the pager on the tapped one; e.g. files [img1, video, img2]
                        // with img2 tapped give urls [img1, img2] and index 1.
                        ArrayList<String> images_url = new ArrayList<>();
                        int anInt = 0;
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            if (Util.Image(mFile_arr.get(j).getUrl()))//判断是否为照片
                            {
                                // Matching is by URL, so when the same URL appears twice the index
                                // ends up on the last copy.
                                if (mFile_arr.get(j).getUrl().equals(mFile_arr.get(i).getUrl())) {
                                    anInt = images_url.size();
                                }
                                images_url.add(mFile_arr.get(j).getUrl());
                            }
                        }
                        imageBrower(anInt, images_url);
                    } else if (Util.MP4(mFile_arr.get(i).getUrl())) {
                        Intent intent = new Intent(act, LocalVideoActivity.class);
                        intent.putExtra("path", mFile_arr.get(i).getUrl());
                        act.startActivity(intent);
                    }
                }
            });

            // This watcher is attached only after the field is filled from the entry, so binding
            // itself does not mark the report edited.
            TextWatcher textWatcher1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text longer than 500 characters is cut back to 500, with the cursor at the
                    // end and a toast. The setText call re-enters this watcher with exactly 500
                    // characters, which passes the check.
                    if (s.length() > 500) { // 限制输入长度
                        ((ItemViewHolder)holder).mEdit_shuoming1.setText(s.toString().substring(0,500));
                        ((ItemViewHolder)holder).mEdit_shuoming1.setSelection(500);
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Stores the field's current text, so after a cut the stored text is the
                    // shortened one, and marks the report edited.
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    fwxc_data.setWysm_shuoming1_content(((ItemViewHolder)holder).mEdit_shuoming1.getText().toString());
                }
            };
            ((ItemViewHolder) holder).mEdit_shuoming1.addTextChangedListener(textWatcher1);
            (((ItemViewHolder) holder).mEdit_shuoming1).setTag(textWatcher1);


            // Same 500-character cap and write-back as the first watcher, but for the second
            // description.
            TextWatcher textWatcher2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 500) { // 限制输入长度
                        ((ItemViewHolder)holder).mEdit_shuoming2.setText(s.toString().substring(0,500));
                        ((ItemViewHolder)holder).mEdit_shuoming2.setSelection(500);
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    fwxc_data.setWysm_shuoming2_content(((ItemViewHolder)holder).mEdit_shuoming2.getText().toString());
                }
            };
            ((ItemViewHolder) holder).mEdit_shuoming2.addTextChangedListener(textWatcher2);
            (((ItemViewHolder) holder).mEdit_shuoming2).setTag(textWatcher2);
        } else if(holder instanceof TITLE_XZ_ViewHolder){
            // Choice rows only display the stored content with a colon after the title. This
            // adapter does not change the entry when they are tapped.
            String title = fwxc_data.getTitle();
            ((TITLE_XZ_ViewHolder) holder).mTv_title.setText(title + "：");
            ((TITLE_XZ_ViewHolder) holder).mTv_content.setText(fwxc_data.getContent());

            // mView is shown only for entries whose isView flag is set. It is reset on each bind
            // because holders are reused.
            if(fwxc_data.isView()){
                ((TITLE_XZ_ViewHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((TITLE_XZ_ViewHolder) holder).mView.setVisibility(View.GONE);
            }

            ((TITLE_XZ_ViewHolder) holder).mImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the image and the content text report the tap with type XZ, passing
                    // this row's position and title.
                    mListener.onItemClick(position, fwxc_data.getTitle(), "XZ");
                }
            });
            ((TITLE_XZ_ViewHolder) holder).mTv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClick(position, fwxc_data.getTitle(), "XZ");
                }
            });
        } else if(holder instanceof TITLE_BT_ViewHolder){

            // Removes the previous binding's watcher before setText, for the same reuse reason as
            // in the repeatable entries.
            if(((TITLE_BT_ViewHolder) holder).mEditText.getTag() != null
                    && ((TITLE_BT_ViewHolder) holder).mEditText.getTag() instanceof TextWatcher)
            {
                ((TITLE_BT_ViewHolder) holder).mEditText.removeTextChangedListener((TextWatcher) ((TITLE_BT_ViewHolder) holder).mEditText.getTag());
            }

            // Any title containing 负责单位 is shown as just 负责单位. The shortened title also feeds the
            // field checks below.
            String title = fwxc_data.getTitle();
            if(title.contains("负责单位")){
                title = "负责单位";
            }
            ((TITLE_BT_ViewHolder) holder).mTv_title.setText(title + "：");
            ((TITLE_BT_ViewHolder) holder).mEditText.setHint(fwxc_data.getContent_hint());
            ((TITLE_BT_ViewHolder) holder).mEditText.setText(fwxc_data.getContent());

            // The area and pipe-height fields accept digits with a decimal point but no sign
            // (DigitsKeyListener(false, true)). Other titles get a text key listener that reports
            // TYPE_CLASS_TEXT. The listener is set on every bind because a reused holder may have
            // had the other kind.
            if(title.equals("面积(㎡)") || title.equals("消防管距地高度（mm）")){
                ((TITLE_BT_ViewHolder) holder).mEditText.setKeyListener(new DigitsKeyListener(false, true));//仅数字
            } else {
                ((TITLE_BT_ViewHolder) holder).mEditText.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE,true){
                    @Override
                    public int getInputType(){
                        return InputType.TYPE_CLASS_TEXT;
                    }
                });
            }

            // The watcher is an inner class, so it needs an effectively final copy of the
            // reassigned title.
            String finalTitle = title;
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Area text is kept to two decimals. Any digits after the second decimal are
                    // cut with a toast; e.g. 12.345 has 3 digits after the dot at index 2 (6 - 1 -
                    // 2), so it becomes 12.34.
                    if(finalTitle.equals("面积(㎡)")){
                        if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                Toast.makeText(mContext, "请输入两位小数", Toast.LENGTH_SHORT).show();
                                ((TITLE_BT_ViewHolder) holder).mEditText.setText(s);
                                ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(s.length());
                            }
                        } else if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                            if (!s.toString().substring(1, 2).equals(".")) {
                                String s1 = s.subSequence(1, s.length()) + ".00";
                                ((TITLE_BT_ViewHolder) holder).mEditText.setText(s1);
                                ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(s.length());
                            }
                        } else {
                            // A whole number that Util.isNumeric accepts gets .00 appended, with
                            // the cursor placed before it; e.g. typing 7 gives 7.00 with the
                            // cursor after the 7, and typing 8 next gives 78.00. The re-entrant
                            // call sees a dot with two decimals and leaves it alone.
                            if(Util.isNumeric(s.toString())){
                                s = s + ".00";
                                ((TITLE_BT_ViewHolder) holder).mEditText.setText(s);
                                ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(s.length() - 3);
                            }
                        }
                    } else if(finalTitle.equals("消防管距地高度（mm）")){
                        // Pipe height is capped at 5 characters, with the cursor at the end and a
                        // toast.
                        if (s.length() > 5) { // 限制输入长度
                            ((TITLE_BT_ViewHolder) holder).mEditText.setText(s.toString().substring(0,5));
                            ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(5);
                            Toast.makeText(mContext, "最多输入5位数字", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // All other horizontal fields share the 500-character cap used elsewhere.
                        if (s.length() > 500) { // 限制输入长度
                            ((TITLE_BT_ViewHolder) holder).mEditText.setText(s.toString().substring(0,500));
                            ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(500);
                            Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs after every change, including the reformatting setText calls above, so
                    // the entry holds the formatted text.
                    fwxc_data.setContent(((TITLE_BT_ViewHolder) holder).mEditText.getText().toString());
                    new_reconnaissance_report_Activity.Whether_edited = true;
                }
            };
            ((TITLE_BT_ViewHolder) holder).mEditText.addTextChangedListener(textWatcher);
            ((TITLE_BT_ViewHolder) holder).mEditText.setTag(textWatcher);
        } else if(holder instanceof TITLE_SM_ViewHolder){

            // Same removal of the previous binding's watcher before the field is refilled.
            if(((TITLE_SM_ViewHolder) holder).mEditText.getTag() != null
                    && ((TITLE_SM_ViewHolder) holder).mEditText.getTag() instanceof TextWatcher)
            {
                ((TITLE_SM_ViewHolder) holder).mEditText.removeTextChangedListener((TextWatcher) ((TITLE_SM_ViewHolder) holder).mEditText.getTag());
            }

            String title = fwxc_data.getTitle();

            // These four full titles put the label above the field, and every other title puts
            // them side by side. The check uses the full title, before it is shortened below.
            if(title.equals("新风空调系统_管道规格现有位置及管底标高") ||
                    title.equals("新风空调设备位置及标高") ||
                    title.equals("排风、排烟系统_管道规格现有位置及管底标高") ||
                    title.equals("排烟风机净化器位置及标高")){
                ((TITLE_SM_ViewHolder) holder).mLinear.setOrientation(LinearLayout.VERTICAL);
            } else {
                ((TITLE_SM_ViewHolder) holder).mLinear.setOrientation(LinearLayout.HORIZONTAL);
            }

            // Titles containing 说明 are shown as just 说明, and titles containing the pipe-spec
            // phrase are shown as that phrase. 说明 is checked first, so a title containing both
            // shows 说明.
            if(title.contains("说明")){
                title = "说明";
            } else if(title.contains("管道规格现有位置及管底标高")){
                title = "管道规格现有位置及管底标高";
            }
            ((TITLE_SM_ViewHolder) holder).mTv_title.setText(title+ "：");
            ((TITLE_SM_ViewHolder) holder).mEditText.setHint(fwxc_data.getContent_hint());
            ((TITLE_SM_ViewHolder) holder).mEditText.setText(fwxc_data.getContent());

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same 500-character cap, then write-back and the edited flag in
                    // afterTextChanged.
                    if (s.length() > 500) { // 限制输入长度
                        ((TITLE_SM_ViewHolder) holder).mEditText.setText(s.toString().substring(0,500));
                        ((TITLE_SM_ViewHolder) holder).mEditText.setSelection(500);
                        Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    new_reconnaissance_report_Activity.Whether_edited = true;
                    fwxc_data.setContent(((TITLE_SM_ViewHolder) holder).mEditText.getText().toString());
                }
            };
            ((TITLE_SM_ViewHolder) holder).mEditText.addTextChangedListener(textWatcher);
            (((TITLE_SM_ViewHolder) holder).mEditText).setTag(textWatcher);
        } else if(holder instanceof TITLE_TPSP_ViewHolder){
            // Whole-row media grid with the same drag reordering, trailing add cell, image pager
            // and video handling as the grid inside repeatable entries.
            final List<fwxc_data_classes.FileBean> mFile_arr = fwxc_data.getFile();
            ((TITLE_TPSP_ViewHolder) holder).mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            final report_GridAdapter report_GridAdapter = new report_GridAdapter(mFile_arr, mContext, act,mImagePaths);
            report_GridAdapter.update();
            ((TITLE_TPSP_ViewHolder) holder).mDragGridView.setAdapter(report_GridAdapter);

            //长按图片拖动的问题
            ((TITLE_TPSP_ViewHolder) holder).mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
                @Override
                public void onChange(int form, int to) {
                    if (form == mFile_arr.size() || to == mFile_arr.size()) {
                        return;
                    }
                    fwxc_data_classes.FileBean temp = mFile_arr.get(form);
                    if (form < to) {
                        for (int i = form; i < to; i++) {
                            Collections.swap(mFile_arr, i, i + 1);
                        }
                    } else if (form > to) {
                        for (int i = form; i > to; i--) {
                            Collections.swap(mFile_arr, i, i - 1);
                        }
                    }
                    mFile_arr.set(to, temp);
                    report_GridAdapter.update();
                }
            });

            //设置图片的点击事件
            ((TITLE_TPSP_ViewHolder) holder).mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i == mFile_arr.size()) {
                        mListener.onItemClick(position, fwxc_data.getTitle(), "添加图片");
                    }else if (Util.Image(mFile_arr.get(i).getUrl())) {
                        ArrayList<String> images_url = new ArrayList<>();
                        int anInt = 0;
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            if (Util.Image(mFile_arr.get(j).getUrl()))//判断是否为照片
                            {
                                if (mFile_arr.get(j).getUrl().equals(mFile_arr.get(i).getUrl())) {
                                    anInt = images_url.size();
                                }
                                images_url.add(mFile_arr.get(j).getUrl());
                            }
                        }
                        imageBrower(anInt, images_url);
                    } else if (Util.MP4(mFile_arr.get(i).getUrl())) {
                        Intent intent = new Intent(act, LocalVideoActivity.class);
                        intent.putExtra("path", mFile_arr.get(i).getUrl());
                        act.startActivity(intent);
                    }
                }
            });

        }
    }

    /**
     * 点击接口
     */
    public interface OnItemClickListener {
        /**
         * content carries the entry's title. type is XZ for choice-row taps or 添加图片 for the
         * add-media cell.
         */
        void onItemClick(int position, String content, String type);
    }

    /**
     * Must be set before a choice row or an add-media cell is tapped, because those handlers call
     * it directly.
     */
    private OnItemClickListener mListener;//声明自定义的接口

    /**
     * 定义方法传递自定义按钮的点击事件
     *
     * @param listener 事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero until updataList has supplied a list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int field_position) {
        // Reads the data type of the entry at this position. Values 0 to 5 map to the matching
        // constants, and any other value falls through to Default_TYPE.
        int type = mDatas.get(field_position).getType();
        if (type == 0) {
            return TYPE_TITLE;
        } else if(type == 1){
            return TYPE_TITLE_XZ;
        } else if(type == 2){
            return TYPE_TITLE_BT;
        } else if(type == 3){
            return TYPE_TITLE_SM;
        } else if(type == 4){
            return TYPE_TITLE_TPSP;
        } else if(type == 5){
            return TYPE_ITEM;
        }
        return Default_TYPE;
    }

    //标题头内容
    public class TITLEViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle_name;

        public TITLEViewHolder(View itemView) {
            super(itemView);
            // Heading rows only show the entry title.
            mTitle_name = (TextView) itemView.findViewById(R.id.adapter_fragment_fwxc_title_name);
        }
    }

    //图片视频内容
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        Button mButton_add;
        Button mButton_delete;
        /**
         * Grid of this entry's files, with drag to reorder.
         */
        DragGridView mDragGridView;
        //说明
        TextView mText_shuoming1;
        EditText mEdit_shuoming1;

        TextView mText_shuoming2;
        EditText mEdit_shuoming2;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mButton_add = itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_add);
            mButton_delete = itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_delete);
            mDragGridView = (DragGridView) itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_noDragGridView);

            mText_shuoming1 = itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming1);
            mEdit_shuoming1 = itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming1_EditText);

            mText_shuoming2 = itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming2);
            mEdit_shuoming2 = itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_shuoming2_EditText);

            LinearLayout linearLayout = (LinearLayout)itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_lienar);
            LinearLayout linear = (LinearLayout)itemView.findViewById(R.id.adapter_fragment_wysm_item_tpsp_xz_title_linear );
            // The shared layout holds two blocks. This holder shows the media-and-description
            // block and hides the title block.
            linearLayout.setVisibility(View.VISIBLE);
            linear.setVisibility(View.GONE);
        }
    }

    public class TITLE_XZ_ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageview;
        private TextView mTv_content;
        private TextView mTv_title;
        /**
         * Extra view toggled by the entry's isView flag.
         */
        private View mView;
        public TITLE_XZ_ViewHolder(View viewItem) {
            super(viewItem);
            mImageview = viewItem.findViewById(R.id.adapter_fragment_fwxc_title_xz_imageview);
            mTv_content= viewItem.findViewById(R.id.adapter_fragment_fwxc_title_xz_content);
            mTv_title = viewItem.findViewById(R.id.adapter_fragment_fwxc_title_xz_title);
            mView = viewItem.findViewById(R.id.adapter_fragment_fwxc_title_xz_view);
        }
    }

    public class TITLE_BT_ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_title;
        private EditText mEditText;
        public TITLE_BT_ViewHolder(View viewItem) {
            super(viewItem);
            mTv_title = viewItem.findViewById(R.id.adapter_fragment_fwxc_title_bt_title);
            // Single text field whose key listener and watcher depend on the row's title.
            mEditText= viewItem.findViewById(R.id.adapter_fragment_fwxc_title_bt_EditText);
        }
    }

    public class TITLE_SM_ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_title;
        private EditText mEditText;
        /**
         * Orientation of this container is switched on each bind depending on the title.
         */
        private LinearLayout mLinear;
        public TITLE_SM_ViewHolder(View viewItem) {
            super(viewItem);
            mEditText = viewItem.findViewById(R.id.adapter_fragment_fwxc_title_sm_EditText);
            mTv_title = viewItem.findViewById(R.id.adapter_fragment_fwxc_title_sm_title);
            mLinear = (LinearLayout)viewItem.findViewById(R.id.adapter_fragment_fwxc_title_sm_linear);
        }
    }

    public class TITLE_TPSP_ViewHolder extends RecyclerView.ViewHolder {
        DragGridView mDragGridView;
        public TITLE_TPSP_ViewHolder(View viewItem) {
            super(viewItem);
            // Media grid for rows of type 4.
            mDragGridView = (DragGridView)viewItem.findViewById(R.id.adapter_fragment_fwxc_title_tpsp_noDragGridView);
        }
    }

    /**
     * Holds the placeholder layout for unknown types. onBindViewHolder binds nothing to it.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder{
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Opens the image pager with the URL list and the index to show first, under the extras
     * image_urls and image_index.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }
}
