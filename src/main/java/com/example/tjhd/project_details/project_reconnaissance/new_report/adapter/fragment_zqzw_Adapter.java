/*
 * Shows a survey-report form as a RecyclerView list, with one row layout per item type: section
 * titles, picker rows, single-line inputs, long description inputs, and draggable photo/video
 * grids. The host passes a list of fwxc_data_classes through updataList, and getItemViewType maps
 * each item's getType() to a holder made in onCreateViewHolder. onBindViewHolder fills the holder
 * and attaches listeners that write typed text back into the same item objects and set the
 * activity's Whether_edited flag. Picker taps, the add-media cell and row positions go out through
 * the OnItemClickListener, which the host must register before the user taps. Photo taps open
 * ImagePagerActivity and MP4 taps open LocalVideoActivity.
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

public class fragment_zqzw_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, so setContent calls from the text watchers
     * change the same objects the host later reads to save the report.
     */
    private ArrayList<fwxc_data_classes> mDatas;
    /**
     * Used only to set its Whether_edited flag to true whenever any input row's text changes after
     * binding.
     */
    private new_reconnaissance_report_Activity new_reconnaissance_report_Activity=null;
    private Activity act;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mListener;
    /**
     * Passed unchanged to every report_GridAdapter this adapter creates for a media row.
     */
    private ArrayList<String> mImagePaths;

    /*item代表多个布局*/
    //标题
    private static final int TYPE_TITLE = 0;
    //下拉
    private static final int TYPE_TITLE_XZ = 1;
    //编辑栏
    private static final int TYPE_TITLE_BT = 2;
    //说明
    private static final int TYPE_TITLE_SM = 3;
    //图片视频
    private static final int TYPE_TITLE_TPSP = 4;


    /**
     * Any item whose getType() is outside 0 to 4 gets this value and is shown with an empty
     * placeholder holder.
     */
    private static final int Default_TYPE=100;




    /**
     * The inflater built here goes unused, because onCreateViewHolder inflates with the parent's
     * context instead.
     */
    public fragment_zqzw_Adapter(Context context, Activity act, ArrayList<String> mImagePaths,new_reconnaissance_report_Activity new_reconnaissance_report_Activity){
        this.mContext=context;
        inflater = LayoutInflater.from(mContext);
        this.act=act;
        this.mImagePaths=mImagePaths;
        this.new_reconnaissance_report_Activity=new_reconnaissance_report_Activity;
    }


    //添加数据更新UI
    public void updataList(ArrayList<fwxc_data_classes> noticeList) {
        // A null argument becomes an empty list, so getItemCount returns 0 and getItemViewType is
        // never called on a missing list.
        mDatas = noticeList == null ? new ArrayList<fwxc_data_classes>() : noticeList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is always one of the values returned by getItemViewType, so each constant below
        // pairs one layout with its holder class.
        if (viewType == TYPE_TITLE) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title, parent, false);
            return new ItemViewHolder(layoutView);
        }else if (viewType == TYPE_TITLE_XZ) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_xz, parent, false);
            return new TITLE_XZ_ViewHolder(layoutView);
        }else if (viewType == TYPE_TITLE_BT) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_bt, parent, false);
            return new TITLE_BT_ViewHolder(layoutView);
        }else if (viewType == TYPE_TITLE_SM) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_sm, parent, false);
            return new TITLE_SM_ViewHolder(layoutView);
        }else if (viewType == TYPE_TITLE_TPSP) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title_tpsp, parent, false);
            return new TITLE_TPSP_ViewHolder(layoutView);
        }else if (viewType == Default_TYPE) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            return new DefaultHolder(layoutView);
        }
        // getItemViewType returns only the six values handled above.
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // position is captured by the click listeners below and later reported to mListener, so
        // the host can tell which row the action came from.
        final fwxc_data_classes fwxc_data = mDatas.get(position);
        if (holder instanceof ItemViewHolder) {
            //标题
            final ItemViewHolder  viewHolder=(ItemViewHolder) holder;
            viewHolder.mTitle_name.setText(fwxc_data.getTitle());
        }else if (holder instanceof TITLE_XZ_ViewHolder) {
            //标题下拉
            final TITLE_XZ_ViewHolder viewHolder=(TITLE_XZ_ViewHolder) holder;
            viewHolder.mTv_title.setText(fwxc_data.getTitle()+"：");

            // Only the item titled 需要报审 is hinted as optional; every other picker row is hinted as
            // required.
            if(fwxc_data.getTitle().equals("需要报审")){
                viewHolder.mTv_content.setHint("非必选");
            }else{
                viewHolder.mTv_content.setHint("必选");
            }

            viewHolder.mTv_content.setText(fwxc_data.getContent());
            // isView() controls whether the row's extra view is shown, the same way it does for
            // description rows.
            if(fwxc_data.isView()){
                viewHolder.mView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mView.setVisibility(View.GONE);
            }
            // The arrow and the content text send the same event. The title 专用电梯使用时间 sends action
            // code SJ and every other picker sends XZ, so the host can choose between a time
            // picker and a list picker.
            viewHolder.mImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fwxc_data.getTitle().equals("专用电梯使用时间")){
                        mListener.onItemClick(position,fwxc_data.getTitle(),"SJ");
                    }else{
                        mListener.onItemClick(position,fwxc_data.getTitle(),"XZ");
                    }
                }
            });
            viewHolder.mTv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fwxc_data.getTitle().equals("专用电梯使用时间")){
                        mListener.onItemClick(position,fwxc_data.getTitle(),"SJ");
                    }else{
                        mListener.onItemClick(position,fwxc_data.getTitle(),"XZ");
                    }
                }
            });
        }else if (holder instanceof TITLE_BT_ViewHolder) {
            //标题编辑栏
            final TITLE_BT_ViewHolder  viewHolder=(TITLE_BT_ViewHolder)holder;

            // A recycled holder still carries the watcher bound for its previous item. Removing it
            // before setText stops that watcher from copying this item's text into the old item
            // and from setting the edited flag during binding.
            if (viewHolder.mEditText.getTag() != null && viewHolder.mEditText.getTag() instanceof TextWatcher) {
                viewHolder.mEditText.removeTextChangedListener((TextWatcher) viewHolder.mEditText.getTag());
            }
            final String title=fwxc_data.getTitle();
            viewHolder.mTv_title.setText(title+"：");
            viewHolder.mEditText.setHint(fwxc_data.getContent_hint());
            // The text is set before the new watcher is added, so filling the row does not count
            // as a user edit.
            viewHolder.mEditText.setText(fwxc_data.getContent());
            // These measurement titles accept only digits and a decimal point, with no sign; every
            // other title gets ordinary text entry.
            if (title.equals("运输电梯距离施工区域距离（m）")
                    || title.equals("长（mm）")
                    || title.equals("宽（mm）")
                    || title.equals("厚度（mm）")
                    || title.equals("距地高度（mm）")
                    || title.equals("店外公共区吊顶高度（mm）")){

                //仅仅输入小数
                viewHolder.mEditText.setKeyListener(new DigitsKeyListener(false, true));
            }else{
                //普通文本输入
                viewHolder.mEditText.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, true) {
                    // Overriding the input type makes the soft keyboard a plain text keyboard,
                    // while autotext stays on through the listener's second argument.
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_TEXT;
                    }
                });
            }


            // One watcher is made per bind and closes over this item and its title, so its edits
            // always go to the item now shown in the holder.
            final  TextWatcher mWatcher=new TextWatcher() {
                //输入前
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                //文字发生改变
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Limits the distance field to two decimals. For example, 12.345 gives 6 - 1 -
                    // 2 = 3 > 2, so the text is cut to subSequence(0, 5) = 12.34. The setText call
                    // runs this method again, and the second pass stops because 5 - 1 - 2 = 2.
                    if (title.equals("运输电梯距离施工区域距离（m）")){
                        if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                 CharSequence temp = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                                 Toast.makeText(mContext, "请输入两位小数", Toast.LENGTH_SHORT).show();
                                 ((TITLE_BT_ViewHolder) holder).mEditText.setText(temp);
                                 ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(temp.length());
                            }
                        }
                    }else if (title.equals("长（mm）")
                            || title.equals("宽（mm）")
                            || title.equals("厚度（mm）")
                            || title.equals("距地高度（mm）")
                            || title.equals("店外公共区吊顶高度（mm）")){

                        // Caps the millimetre fields at five characters: 123456 becomes 12345 with
                        // the cursor at the end. The nested call made by setText then sees length
                        // 5 and does nothing.
                        if(s.length()>5)  {
                            viewHolder.mEditText.setText(s.toString().substring(0,5));
                            viewHolder.mEditText.setSelection(5);
                            Toast.makeText(mContext, "最多输入5位数字", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // Any other single-line field is cut to 500 characters, with a toast.
                        if(s.length()>500)  {
                            viewHolder.mEditText.setText(s.toString().substring(0,500));
                            viewHolder.mEditText.setSelection(500);
                            Toast.makeText(mContext, "输入字数已达上限",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                //输入后
                @Override
                public void afterTextChanged(Editable s) {
                    //监听文本的改变，并且保存到mDatas的集合中
                    fwxc_data.setContent(viewHolder.mEditText.getText().toString());
                    // Also fires during the truncating setText calls above. Because the text is
                    // read from the EditText, the stored value is the truncated text.
                    new_reconnaissance_report_Activity.Whether_edited=true;
                }
            };
            // setOnFocusChangeListener replaces any earlier listener, so unlike the watchers it
            // needs no explicit removal when the holder is reused.
            viewHolder.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    //小数类型的处理
                    if(!hasFocus){
                       // When the distance field loses focus, a value with no decimal point is
                       // padded to two decimals. For example, 05 drops its first zero and becomes
                       // 5.00, and 12 becomes 12.00 if Util.isNumeric accepts it. Values that
                       // already contain a point are left as they are.
                       if(title.equals("运输电梯距离施工区域距离（m）")){
                           String beforeEdit = (((TITLE_BT_ViewHolder) holder).mEditText.getText().toString()).trim();
                           if(!beforeEdit.contains(".")){
                                //如果开头是0 且长度大于1格式化。
                                if(beforeEdit.startsWith("0")&&beforeEdit.trim().length()>1){
                                    if(!beforeEdit.substring(1, 2).equals(".")){
                                        String a=(beforeEdit.subSequence(1, beforeEdit.length())).toString()+ ".00";
                                        ((TITLE_BT_ViewHolder) holder).mEditText.setText(a);
                                        ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(beforeEdit.length());
                                    }
                                }else{
                                    //如果是整数 小数点补全
                                    if(Util.isNumeric(beforeEdit)){
                                        ((TITLE_BT_ViewHolder) holder).mEditText.setText(beforeEdit+".00");
                                        ((TITLE_BT_ViewHolder) holder).mEditText.setSelection(beforeEdit.length());
                                    }
                                }
                           }
                       }
                    }
                }
            });
            //设置
            viewHolder.mEditText.addTextChangedListener(mWatcher);
            // The watcher is stored in the tag so the next bind of this holder can find it and
            // remove it.
            viewHolder.mEditText.setTag(mWatcher);
        }else if (holder instanceof TITLE_TPSP_ViewHolder) {
            //标题图片视频
            final  List<fwxc_data_classes.FileBean> mFile_arr=fwxc_data.getFile();
            // The hand-drawn measurement item stacks its label above the grid and keeps its second
            // label INVISIBLE, so it still takes up space. Other media rows put label and grid
            // side by side and hide that label with GONE.
            if (fwxc_data.getTitle().equals("手绘测量图")) {
                ((TITLE_TPSP_ViewHolder)holder).mTv_name.setText("手绘测量图：");
                ((TITLE_TPSP_ViewHolder)holder).mLinear.setOrientation(LinearLayout.VERTICAL);
                ((TITLE_TPSP_ViewHolder)holder).mTv_name_tv.setVisibility(View.INVISIBLE);
             } else {
                ((TITLE_TPSP_ViewHolder)holder).mTv_name.setText("图片视频：");
                ((TITLE_TPSP_ViewHolder)holder).mLinear.setOrientation(LinearLayout.HORIZONTAL);
                ((TITLE_TPSP_ViewHolder)holder).mTv_name_tv.setVisibility(View.GONE);
              }
             ((TITLE_TPSP_ViewHolder)holder).mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));   //设置选中时的背景颜色
             // A new grid adapter is built on every bind over this item's file list. The grid
             // shows one cell per file plus a final add cell at index mFile_arr.size().
             final report_GridAdapter  myAdapter = new report_GridAdapter(mFile_arr, mContext,act,mImagePaths);
             myAdapter.update();
             ((TITLE_TPSP_ViewHolder)holder).mDragGridView.setAdapter(myAdapter);
            //两个点（数据元素的来源点，数据元素去往的目标点）；更换数据元素的实现
            ((TITLE_TPSP_ViewHolder)holder).mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
                @Override
                public void onChange(int from,int to) {
                    // A drag that starts or ends on the trailing add cell is ignored, so that cell
                    // always stays last.
                    if(to==mFile_arr.size()||from==mFile_arr.size()){
                        //如果操作的是最后一点，则直接退出 不做任何操作
                    }else{
                        // Moving from 1 to 3 swaps (1, 2) and then (2, 3), shifting the dragged
                        // file to index 3 and moving the files in between back by one. Moving from
                        // 3 to 0 swaps downward in the same way. The set() call at the end puts
                        // the saved file at index to.
                        fwxc_data_classes.FileBean sourceArray = mFile_arr.get(from);
                       //gridView的Item从位置A挪动到位置B？（来源位置小于目标位置）
                        if(from<to){
                            for(int i=from;i<to;i++){
                                //交换从from 到 to 之间的所有元素数据
                                Collections.swap(mFile_arr, i, i+1);
                            }
                        }
                        //gridView的Item从位置A挪动到位置B？（来源位置大于目标位置）
                        else if(from>to){
                           // Moving from a higher index to a lower one walks downward, swapping
                           // each neighbour one place toward from.
                           for(int i=from;i>to;i--){
                               Collections.swap(mFile_arr, i, i-1);
                           }
                        }
                        // Needed before update(), which refreshes the grid to show the reordered
                        // list.
                        mFile_arr.set(to, sourceArray);
                        //在修改完数组之后，进行适配器的刷新
                        myAdapter.update();
                    }
                }
             });
             ((TITLE_TPSP_ViewHolder)holder).mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                 @Override
                 public void onItemClick(AdapterView<?> parent, View view, final int position1, long id) {

                    // Tapping the add cell reports the outer row position with the action code
                    // 添加图片, so the host knows which media row to add files to.
                    if (position1 == mFile_arr.size()) {
                        //如果是GridView的最后一个按钮弹出选择对话框，是增添
                        mListener.onItemClick(position,fwxc_data.getTitle(),"添加图片");

                    } else {
                        //跳转到全屏浏览图片视频界面
                        if(Util.Image(mFile_arr.get(position1).getUrl())){
                            //浏览图片
                            ArrayList<String> listString = new ArrayList<>();
                            // Builds the list of image URLs only, and finds the tapped image's
                            // index within that list. For example, files [image A, video V, image
                            // B] with B tapped (position1 = 2) give listString [A, B] and
                            // position_image = 1. Images are matched by URL, so if two files share
                            // a URL the later one's index is used.
                            int position_image = 0;
                            for (int i = 0; i < mFile_arr.size(); i++) {
                                if (Util.Image(mFile_arr.get(i).getUrl())) {
                                    if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position1).getUrl())) {
                                        position_image = listString.size();
                                    }
                                    listString.add(mFile_arr.get(i).getUrl());
                                }
                            }
                            imageBrower(position_image, listString);
                        }else if(Util.MP4(mFile_arr.get(position1).getUrl())){
                            //跳转到视频播放器
                            Intent intent = new Intent(act, LocalVideoActivity.class);
                            // Files that pass neither Util.Image nor Util.MP4 do nothing when
                            // tapped.
                            intent.putExtra("path", mFile_arr.get(position1).getUrl());
                            act.startActivity(intent);
                        }
                    }
                 }
             });
        }else if (holder instanceof TITLE_SM_ViewHolder) {
            //标题说明
            TITLE_SM_ViewHolder  viewHolder=(TITLE_SM_ViewHolder)holder;
            //先将之前的监听移除掉：
            if (viewHolder.mEditText.getTag() != null && viewHolder.mEditText.getTag() instanceof TextWatcher) {
                // Same reason as in the single-line input rows: this detaches the watcher left by
                // the previous item, so it cannot overwrite that item's content.
                viewHolder.mEditText.removeTextChangedListener((TextWatcher) viewHolder.mEditText.getTag());
            }
            String title=fwxc_data.getTitle();
            // 租区范围说明 and 室内说明 keep their full titles. Any other title containing 说明 is shortened
            // to 说明, and all other titles are shown as they are.
            if(title.equals("租区范围说明")||title.equals("室内说明")){
                title=fwxc_data.getTitle();
            }else if(title.contains("说明")){
                title="说明";
            }
            if(fwxc_data.isView()){
                viewHolder.mView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mView.setVisibility(View.GONE);
            }

            viewHolder.mTv_title.setText(title+"：");
            viewHolder.mEditText.setHint(fwxc_data.getContent_hint());
            // Set before the new watcher is attached, so binding does not mark the report as
            // edited.
            viewHolder.mEditText.setText(fwxc_data.getContent());
            final  TextWatcher mWatcher=new TextWatcher() {
                //输入前
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                //文字发生改变
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Caps description text at 500 characters. The nested call made by
                            // setText sees exactly 500 characters and stops.
                            if(s.length()>500)  {
                                ((TITLE_SM_ViewHolder) holder).mEditText.setText(s.toString().substring(0,500));
                                ((TITLE_SM_ViewHolder) holder).mEditText.setSelection(500);
                                Toast.makeText(mContext, "输入字数已达上限",Toast.LENGTH_SHORT).show();
                            }
                }
                //输入后
                @Override
                public void afterTextChanged(Editable s) {
                    //监听文本的改变，并且保存到mDatas的集合中
                    new_reconnaissance_report_Activity.Whether_edited=true;
                    // Reads the current EditText text, so after a truncation the stored content is
                    // the trimmed 500-character text.
                    fwxc_data.setContent(((TITLE_SM_ViewHolder) holder).mEditText.getText().toString());
                }
            };
            //设置
            viewHolder.mEditText.addTextChangedListener(mWatcher);
            // Kept in the tag so the next bind can remove this watcher before reusing the holder.
            viewHolder.mEditText.setTag(mWatcher);
        }

    }

    //获得数据长度
    @Override
    public int getItemCount() {
        // Returns 0 until updataList has been called.
        return mDatas == null ? 0 : mDatas.size();
    }
    //判断 item 类型
    @Override
    public int getItemViewType(int position) {
        // Item types 0 to 4 map to the view types with the same numbers; every other value falls
        // through to Default_TYPE.
        int typea=mDatas.get(position).getType();
        if(typea==0){
            return TYPE_TITLE;//标题
        }else if(typea==1){
            return TYPE_TITLE_XZ;//标题下拉
        }else if(typea==2){
            return TYPE_TITLE_BT;//标题编辑栏
        }else if(typea==3){
            return TYPE_TITLE_SM;//标题说明
        }else if(typea==4){
            return TYPE_TITLE_TPSP;//标题图片视频
        }
        return Default_TYPE;
    }
//--------------------------------------------------------
    //标题
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle_name;
        /**
         * Looks up the single title text view of the section-title layout.
         */
        public ItemViewHolder(View inflate) {
            super(inflate);
            mTitle_name = (TextView) inflate.findViewById(R.id.adapter_fragment_fwxc_title_name);
        }
    }
    //标题下拉
    public class TITLE_XZ_ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageview;
        private TextView mTv_content,mTv_title;
        private View mView;
        /**
         * Collects the arrow, content text, label and extra view; onBindViewHolder attaches the
         * same click action to both the arrow and the content text.
         */
        public TITLE_XZ_ViewHolder(View inflate) {
            super(inflate);
            mImageview=(ImageView) inflate.findViewById(R.id.adapter_fragment_fwxc_title_xz_imageview);
            mTv_content=(TextView)inflate.findViewById(R.id.adapter_fragment_fwxc_title_xz_content);
            mTv_title=(TextView)inflate.findViewById(R.id.adapter_fragment_fwxc_title_xz_title);
            mView=(View)inflate.findViewById(R.id.adapter_fragment_fwxc_title_xz_view);
        }
    }
    //标题编辑栏
    public class TITLE_BT_ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_title;
        private EditText mEditText;
        /**
         * Holds the label and the single-line EditText, whose tag carries the active TextWatcher
         * between binds.
         */
        public TITLE_BT_ViewHolder(View inflate) {
            super(inflate);
            mTv_title=(TextView)inflate.findViewById(R.id.adapter_fragment_fwxc_title_bt_title);
            mEditText=(EditText)inflate.findViewById(R.id.adapter_fragment_fwxc_title_bt_EditText);
        }
    }
    //标题图片
    public class TITLE_TPSP_ViewHolder extends RecyclerView.ViewHolder {
        DragGridView mDragGridView;
        LinearLayout mLinear;
        TextView mTv_name;
        TextView mTv_name_tv;
        /**
         * Collects the drag grid, the container whose orientation changes by title, and the two
         * label text views.
         */
        public TITLE_TPSP_ViewHolder(View inflate) {
            super(inflate);
            mDragGridView =(DragGridView)inflate.findViewById(R.id.adapter_fragment_fwxc_title_tpsp_noDragGridView);
            mLinear =(LinearLayout)inflate.findViewById(R.id.adapter_fragment_fwxc_title_tpsp_noDragGridView_linear);
            mTv_name=(TextView)inflate.findViewById(R.id.adapter_fragment_fwxc_title_tpsp_noDragGridView_name);
            mTv_name_tv=(TextView)inflate.findViewById(R.id.adapter_fragment_fwxc_title_tpsp_noDragGridView_name_tv);
        }
    }
    //标题说明
    public class TITLE_SM_ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_title;
        private EditText mEditText;
        View mView;
        /**
         * Holds the description EditText, whose tag stores its current watcher, together with the
         * label and the view shown when isView() is true.
         */
        public TITLE_SM_ViewHolder(View inflate) {
            super(inflate);
            mEditText=(EditText)inflate.findViewById(R.id.adapter_fragment_fwxc_title_sm_EditText);
            mTv_title=(TextView)inflate.findViewById(R.id.adapter_fragment_fwxc_title_sm_title);
            mView=(View)inflate.findViewById(R.id.adapter_fragment_fwxc_title_sm_view);

        }
    }
//默认布局
    public class DefaultHolder extends RecyclerView.ViewHolder  {
        /**
         * Inflates nothing of its own; the layout chosen for Default_TYPE is shown as is.
         */
        public DefaultHolder(View view) {
            super(view);
        }
    }


    //---------------------------------------------
    public  interface OnItemClickListener {
        /**
         * The second argument receives the item's title, and the third receives an action code:
         * SJ, XZ or 添加图片.
         */
        public void onItemClick(int position,String type,String name);
    }
    public  void setOnItemClickListener(OnItemClickListener mListener) {
        // Must be called before any picker or add-cell tap, because the click handlers call
        // mListener without a null check.
        this.mListener = mListener;
    }

    //浏览图片
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Starts the full-screen image pager with the image-only URL list under image_urls and the
        // index to open first under image_index.
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }
}
