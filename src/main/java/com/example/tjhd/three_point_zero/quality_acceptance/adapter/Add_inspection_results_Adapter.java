/*
 * Builds the editable list for entering one inspection result, where each add_inspection_results
 * row's getType() picks one of eight row layouts and onBindViewHolder fills and wires that row.
 * State is shared through static fields: items holds the rows, Gf_boolean holds the current choice
 * and Gf_boolean_tag records that a choice was made, so other classes can read them without
 * holding the adapter. updataList replaces the rows and the choice. Tapping either choice icon
 * flips Gf_boolean and rebinds the whole list, which switches type-4 rows between the
 * rectification-method row and an empty row. Taking photos and picking a method happen outside
 * this class through OnItemClickListener, so setOnItemClickListener has to be called before those
 * rows are tapped.
 */
package com.example.tjhd.three_point_zero.quality_acceptance.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.activity.ShowImageActivity;
import com.example.tjhd.three_point_zero.quality_acceptance.structure.add_inspection_results;
import com.example.tjhd_hy.project.construction_of_the_log.adapter.Material_equipmentGridImage;
import com.example.tjhd_hy.project.utils.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Add_inspection_results_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;                       //上下文
    private LayoutInflater inflater;                //布局加载对象
    /**
     * Static, so every instance and other classes see the same list; the description row writes
     * its text back into it, so the entered text can be read here after editing.
     */
    public static ArrayList<add_inspection_results> items;    //用来保存数据的数组
    private OnItemClickListener mListener;          //设置每个Item点击事件接口
    /**
     * Text shown on the rectification-method row; only updataList sets it.
     */
    private String gf_name;                         //整改方法

    /**
     * These are view-type codes returned by getItemViewType, not the row's getType() codes: data
     * type 1 maps to 0, 2 to 1, 3 to 2, 4 to 3 or 6, 5 to 4, 6 to 5, and 7 to 7.
     */
    private static final int TYPE_ITEM = 0;         //合格/不合格选择
    private static final int TYPE_FOOTER = 1;       //各检验项名称

    private static final int TITLE_TYPE = 2;        //对比图片项
    private static final int GF_name = 3;           //整改方式
    private static final int Shuoming = 4;          //输入说明
    private static final int Image_grid = 5;        //图片网格
    private static final int Default_TYPE = 6;      //默认空项
    private static final int Image_duibi = 7;       //配上图片对比


    private int mCount;
    /**
     * The fail icon (mImage_no) sets this to true and the pass icon sets it to false; it starts as
     * true. getItemViewType reads it, so while it is true, type-4 rows render as the method row.
     */
    public static boolean Gf_boolean = true;        //合格不合格
    /**
     * Either icon tap sets this to true, and the constructor resets it; updataList leaves it
     * unchanged.
     */
    public static boolean Gf_boolean_tag = false;   //用于检测是否选择过合格与否
    /**
     * A null list becomes an empty one, so getItemCount returns 0. Replacing the static items
     * affects every instance, and the full rebind re-evaluates the type-4 rows against the new
     * gf_boolean.
     */
    public void updataList(ArrayList<add_inspection_results> datas, int count,boolean gf_boolean,String gf_name){
        if (datas == null) {
            datas = new ArrayList<>();
        }
        mCount = count;
        items = datas;
        Gf_boolean = gf_boolean;
        this.gf_name = gf_name;
        notifyDataSetChanged();
    }
    /**
     * Resets both static flags, so a new adapter never inherits a choice left by an earlier
     * screen.
     */
    public Add_inspection_results_Adapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        Gf_boolean_tag = false;
        Gf_boolean = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_inspection_results_title, parent, false);
            return new ItemViewHolder(inflate);
        }else if (viewType == TYPE_FOOTER) {
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_inspection_results_title_name, parent, false);
            return new FootViewHolder(inflate);
        }else if (viewType == TITLE_TYPE) {
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_inspection_results_title_name_gridview, parent, false);
            return new TitleHolder(inflate);
        }else if (viewType == GF_name) {
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_inspection_results_gf_name, parent, false);
            return new GF_nameHolder(inflate);
        }else if (viewType == Shuoming) {
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_inspection_results_shuoming, parent, false);
            return new ShuomingHolder(inflate);
        }else if (viewType == Image_grid) {
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_inspection_results_imageview, parent, false);
            return new Image_gridHolder(inflate);
        }else if (viewType == Default_TYPE) {
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            return new DefaultHolder(inflate);
        }else if (viewType == Image_duibi) {
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_inspection_results_title_db, parent, false);
            return new DefaultHolder(inflate);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The icons are not set from Gf_boolean when the row is bound; only a tap swaps the two
        // drawables. Each tap ends with a full rebind because changing Gf_boolean changes the view
        // type of type-4 rows.
        if (holder instanceof ItemViewHolder) {

            ((ItemViewHolder) holder).mImage_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ItemViewHolder) holder).mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                    ((ItemViewHolder) holder).mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                    // True makes type-4 rows show the rectification-method row on the rebind that
                    // follows.
                    Gf_boolean = true;
                    Gf_boolean_tag = true;
                    notifyDataSetChanged();
                }
            });

            ((ItemViewHolder) holder).mImage_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ItemViewHolder) holder).mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                    ((ItemViewHolder) holder).mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                    // False turns type-4 rows into empty Default_TYPE rows on the rebind that
                    // follows.
                    Gf_boolean = false;
                    Gf_boolean_tag = true;
                    notifyDataSetChanged();
                }
            });
        }else if (holder instanceof FootViewHolder) {
            String name = items.get(position).getName();
            ((FootViewHolder) holder).mTv_name.setText(name);

        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).imageView_two_delete.setVisibility(View.GONE);

            // The left image shows the row's reference thumbnail. The right image shows only the
            // first entry of the row's file list, which is the photo taken for this item.
            final add_inspection_results inspection_results = items.get(position);
            final ArrayList<String> file = inspection_results.getFile();
            final String image_suolv = inspection_results.getImage_suolv();
            final String image_ = inspection_results.getImage();
            final String method_id = inspection_results.getMethod_id();
            final String sub_id = inspection_results.getSub_id();
            // Caches in memory and on disk. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's
            // 4, which halves bitmap memory and drops transparency.
            DisplayImageOptions options = new DisplayImageOptions
                    .Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(image_suolv, ((TitleHolder) holder).imageView_one, options);

            if (file.size()!=0){
                if (file.get(0).substring(0,4).equals("http")){
                    ImageLoader.getInstance().displayImage(file.get(0), ((TitleHolder) holder).imageView_two,options);
                }else
                    ImageLoader.getInstance().displayImage("file://"+file.get(0), ((TitleHolder) holder).imageView_two,options);
                ((TitleHolder) holder).imageView_two_delete.setVisibility(View.VISIBLE);
            }
            else
                ((TitleHolder) holder).imageView_two.setImageResource(R.drawable.icon_addpic_unfocused);


            ((TitleHolder) holder).imageView_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (file.size() == 0) {                 //没有照片时回调拍照，否则查看大图
                        // With no photo yet, the listener receives type 2 (TITLE_TYPE), the
                        // reference image and its thumbnail, the current Gf_boolean, the row's
                        // method and sub ids, and the comparison name.
                        mListener.onItemClick(position,"photo",TITLE_TYPE,image_,image_suolv,Gf_boolean,method_id,sub_id,inspection_results.getDuib_image());
                    }else {
                        //查看拍摄的图片
                        Intent i = new Intent(mContext, ShowImageActivity.class);
                        i.putExtra("url", file.get(0));
                        mContext.startActivity(i);
                    }
                }
            });
            ((TitleHolder) holder).imageView_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看对比图图片
                    Intent i = new Intent(mContext, ShowImageActivity.class);
                    i.putExtra("url", inspection_results.getImage());
                    mContext.startActivity(i);
                }
            });

            ((TitleHolder) holder).imageView_two_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first photo from the row's list, which is the same list captured
                    // above as file. The rebind then shows the add-photo placeholder again.
                    items.get(position).getFile().remove(0);
                    notifyDataSetChanged();
                }
            });

            // Shows the comparison name when there is one. INVISIBLE keeps the label's space in
            // the layout, whereas GONE would remove it. getDuib_image() must not return null here.
            if (inspection_results.getDuib_image().equals(""))
                ((TitleHolder) holder).mtv_db.setVisibility(View.INVISIBLE);
            else {
                ((TitleHolder) holder).mtv_db.setVisibility(View.VISIBLE);
                ((TitleHolder) holder).mtv_db.setText(inspection_results.getDuib_image());
            }

        }else if (holder instanceof Image_gridHolder){
            // A new grid adapter is built on every bind, over the row's own file list, so
            // deletions in the grid change items directly.
            final ArrayList<String> images = items.get(position).getFile();
            ((Image_gridHolder) holder).mGridView.setSelector(new ColorDrawable(0));
            final Material_equipmentGridImage adapter = new Material_equipmentGridImage(mContext,images);
            ((Image_gridHolder) holder).mGridView.setAdapter(adapter);
            ((Image_gridHolder) holder).mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position_grid, long id) {
                    // Only a tap at index images.size(), one past the last photo (index 3 with
                    // three photos), asks for a new photo; taps on existing photos are ignored
                    // here.
                    if (position_grid == images.size()) {
                        // Sends type 5 (Image_grid) with empty ids, since grid photos belong to
                        // the row and not to one quality item.
                        mListener.onItemClick(position,"photo",Image_grid,"","",Gf_boolean,"","","");
                    }
                }
            });

            adapter.setOnItemClickListener(new Material_equipmentGridImage.OnItemClickListener() {
                @Override
                public void onItemClick(int position_delete, String imageLength) {
                    // The grid adapter reports which photo to drop; removing it from the row's
                    // list and rebinding rebuilds the grid without it.
                    items.get(position).getFile().remove(position_delete);
                    notifyDataSetChanged();
                }
            });

        }else if (holder instanceof GF_nameHolder) {
            ((GF_nameHolder) holder).mTv_name.setText(gf_name);
            ((GF_nameHolder) holder).mLiner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the literal 4 as type, which is the row's data type code and not the
                    // view-type code GF_name (3).
                    mListener.onItemClick(position,"gf",4,"","",Gf_boolean,"","","");
                }
            });
        } else if (holder instanceof ShuomingHolder) {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Input over 500 characters is cut to its first 500, the cursor moves to the
                    // end, and a toast is shown. For example, pasting 520 characters keeps 500.
                    // The setText call fires this watcher again, but at length 500 it does not
                    // trim a second time.
                    if (s.length() > 500) {

                        ((ShuomingHolder) holder).mEdittext.setText(s.toString().substring(0, 500));
                        ((ShuomingHolder) holder).mEdittext.setSelection(500);

                        Util.showToast(mContext,"输入字数已达上限");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the text in the row's name field, so it survives view recycling and
                    // is readable from the static items.
                    items.get(position).setName(s.toString());
                }

            };

            //移除上次绑定时添加的监听，避免重复叠加
            Object oldWatcher = ((ShuomingHolder) holder).mEdittext.getTag();
            // The old watcher must be removed before setText. Otherwise the text set for this row
            // would fire the previous row's watcher and overwrite that row's stored text. The new
            // watcher is added only after setText so it does not write the value straight back,
            // and it is kept in the tag so the next bind can find it.
            if (oldWatcher instanceof TextWatcher) {
                ((ShuomingHolder) holder).mEdittext.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            ((ShuomingHolder) holder).mEdittext.setText(items.get(position).getName());
            ((ShuomingHolder) holder).mEdittext.addTextChangedListener(watcher);
            ((ShuomingHolder) holder).mEdittext.setTag(watcher);

        }
    }

    //设置回调接口
    public interface OnItemClickListener {
        /**
         * url carries the action, "photo" or "gf". type carries the row code, and the remaining
         * arguments give the row's images, the current choice, and its ids and comparison name.
         */
        void onItemClick(int position,String url,int type,String image,String image_suolv,boolean gf_boolean,String method_id,String smaple_id,String db_name);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. The other methods index items directly and rely on this
        // count.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 4 is the only type that depends on shared state. That is why every change to
        // Gf_boolean is followed by notifyDataSetChanged, and any unknown type falls back to an
        // empty row.
        add_inspection_results inspection_results = items.get(position);
        if (inspection_results.getType() == 1)
            return TYPE_ITEM;
        else if (inspection_results.getType() == 2)
            return TYPE_FOOTER;
        else if (inspection_results.getType() == 3)
            return TITLE_TYPE;
        else if (inspection_results.getType() == 4){
            if (Gf_boolean)
                return GF_name;
            else
                return Default_TYPE;
        }
        else if (inspection_results.getType() == 5)
            return Shuoming;
        else if (inspection_results.getType() == 6)
            return Image_grid;
        else if (inspection_results.getType() == 7)
            return Image_duibi;
        else
            return Default_TYPE;

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage_no;              //不合格图标
        ImageView mImage_yes;              //合格图标

        public ItemViewHolder(View itemView) {
            super(itemView);
            mImage_no = itemView.findViewById(R.id.adapter_add_inspection_results_title_no);
            mImage_yes = itemView.findViewById(R.id.adapter_add_inspection_results_title_yes);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;

        public FootViewHolder(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.adapter_add_inspection_results_title_name_tv);
        }
    }

    public class DefaultHolder extends RecyclerView.ViewHolder {

        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    public class ShuomingHolder extends RecyclerView.ViewHolder {//不合格时说明输入
        EditText mEdittext;              //说明输入框

        public ShuomingHolder(View itemView) {
            super(itemView);
            mEdittext = itemView.findViewById(R.id.adapter_add_inspection_results_shuoming_edittext);
        }
    }

    public class GF_nameHolder extends RecyclerView.ViewHolder {//整改方式RecyclerView.ViewHolder
        LinearLayout mLiner;
        TextView mTv_name;
        public GF_nameHolder(View itemView) {
            super(itemView);
            mLiner = itemView.findViewById(R.id.adapter_add_inspection_results_gf_name_lin);
            mTv_name = itemView.findViewById(R.id.adapter_add_inspection_results_gf_name_name);
        }
    }

    /**
     * The delete button starts each bind hidden and is shown only while the row has a photo.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {//上传照片
        ImageView imageView_one;      //对比图
        ImageView imageView_two;      //拍摄的图片
        ImageView imageView_two_delete;//删除
        TextView mtv_db;  //对比图名称
        public TitleHolder(final View itemView) {
            super(itemView);
            imageView_one = itemView.findViewById(R.id.adapter_add_inspection_results_title_name_gridview_one);
            imageView_two = itemView.findViewById(R.id.adapter_add_inspection_results_title_name_gridview_two);
            imageView_two_delete = itemView.findViewById(R.id.adapter_add_inspection_results_title_name_gridview_two_delete);
            mtv_db = itemView.findViewById(R.id.adapter_add_inspection_results_title_name_gridview_one_bt);
        }
    }

    /**
     * The grid inside this holder lists the row's photos and reports add and delete taps.
     */
    public class Image_gridHolder extends RecyclerView.ViewHolder {//增加图片。
        MyGridView mGridView;//照片展示
        public Image_gridHolder(View itemView) {
            super(itemView);
            mGridView = itemView.findViewById(R.id.adapter_add_inspection_results_imageview_gridview);
        }
    }


}
