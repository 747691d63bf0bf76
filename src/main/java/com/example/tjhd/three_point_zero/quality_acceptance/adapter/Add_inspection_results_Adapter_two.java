/*
 * Drives a RecyclerView form for recording an inspection result, where each add_inspection_results
 * entry's getType() code picks one row layout: a yes/no selector, a name label, a thumbnail and
 * captured-photo pair, a selectable name row, a free-text description or a photo grid. The list
 * and the Gf_boolean flag live in static fields, so updataList replaces them and getItemViewType
 * reads the flag again on every rebind. User actions either edit the shared list in place and call
 * notifyDataSetChanged, or go to the OnItemClickListener with a string tag and a type code so the
 * host can take photos or pick a value. setOnItemClickListener must be called before any row is
 * tapped, since every handler calls mListener directly.
 */
package com.example.tjhd.three_point_zero.quality_acceptance.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class Add_inspection_results_Adapter_two extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Static, so every adapter instance and any outside reader share one list; the bound rows and
     * their delete handlers change these same entries in place.
     */
    public static ArrayList<add_inspection_results> items;
    private int mCount;
    /**
     * Read by getItemViewType for type-4 rows: true shows the GF_name row, false the empty default
     * row. Set by updataList and by the two selector images.
     */
    public static  boolean Gf_boolean=true;
    /**
     * Set true once either selector image is tapped; nothing in this class sets it back to false.
     */
    public static  boolean Gf_boolean_tag=false;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they
     * differ from the entries' own getType() codes, e.g. entry type 1 maps to TYPE_ITEM (0).
     */
    private static final int TYPE_FOOTER = 1;//脚布局
    private static final int TYPE_ITEM = 0;
    private static final int TITLE_TYPE = 2;//TITLE
    private static final int GF_name = 3;
    private static final int Shuoming = 4;
    private static final int Image_grid = 5;
    private static final int Default_TYPE = 6;
    private static final int Image_duibi = 7;
    private Context mContext;
    /**
     * Receives every event the rows do not handle themselves; set through setOnItemClickListener.
     */
    private OnItemClickListener mListener;
    public Add_inspection_results_Adapter_two(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }
    //更新数据源
    private String gf_name;
    /**
     * Replaces the whole data set and redraws all rows. A null list becomes an empty one, so after
     * this call getItemCount and the binders never see null. gf_name is the text shown in the
     * type-4 row while Gf_boolean is true.
     */
    public void updataList(ArrayList<add_inspection_results> items, int count,boolean gf_boolean,String gf_name) {
        if (items==null){
            items=new ArrayList<>();
        }
        mCount = count;
        this.items = items;
        this.Gf_boolean=gf_boolean;
        this.gf_name=gf_name;
        notifyDataSetChanged();
    }
    /**
     * Inflates the layout for the view-type code. Image_duibi reuses DefaultHolder, which looks up
     * no views, so its rows and Default_TYPE rows are never filled in by onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_add_inspection_results_title, viewGroup, false);
            return new ItemViewHolder(view);
        } else if (i == TYPE_FOOTER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_add_inspection_results_title_name, viewGroup, false);
            return new FootViewHolder(view);
        }else if (i == TITLE_TYPE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_add_inspection_results_title_name_gridview, viewGroup, false);
            return new TitleHolder(view);
        }else if (i == GF_name) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_add_inspection_results_gf_name, viewGroup, false);
            return new GF_nameHolder(view);
        }else if (i == Shuoming) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_add_inspection_results_shuoming, viewGroup, false);
            return new ShuomingHolder(view);
        }else if (i == Image_grid) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_add_inspection_results_imageview, viewGroup, false);
            return new Image_gridHolder(view);
        }else if (i == Default_TYPE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, viewGroup, false);
            return new DefaultHolder(view);
        }else if (i == Image_duibi) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_add_inspection_results_title_db, viewGroup, false);
            return new DefaultHolder(view);
        }
        return null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Selector row: each tap swaps the selected and unselected drawables, sets Gf_boolean,
        // reports the choice with type code 2, then redraws all rows so the type-4 row switches
        // layout.
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder=(ItemViewHolder)viewHolder;
                holder.mImage_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                        holder.mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        // True here makes getItemViewType return GF_name for type-4 rows after the
                        // notifyDataSetChanged below.
                        Gf_boolean=true;
                        mListener.onItemClick(position, "btg",2,"","",Gf_boolean,"","","");
                        Gf_boolean_tag=true;
                        notifyDataSetChanged();
                    }
                });
                holder.mImage_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        holder.mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_xz);
                        // False makes type-4 rows fall back to the empty Default_TYPE layout.
                        Gf_boolean=false;
                        Gf_boolean_tag=true;
                        mListener.onItemClick(position, "tg",2,"","",Gf_boolean,"","","");
                        notifyDataSetChanged();
                    }
                });
        } else if (viewHolder instanceof FootViewHolder) {
            // Label row: only the entry's name is shown.
            String name = items.get(position).getName();
            FootViewHolder holder = (FootViewHolder) viewHolder;
            holder.mTv_name.setText(name);
        } else  if (viewHolder instanceof TitleHolder) {
            final TitleHolder  holder = (TitleHolder) viewHolder;
            // Hidden first because holders are recycled; shown again below only when a file
            // exists.
            holder.imageView_two_delete.setVisibility(View.GONE);
            // imageView_one shows the entry's thumbnail from getImage_suolv, imageView_two the
            // first captured file or an add-photo icon when there is none.
            add_inspection_results  one=items.get(position);
            final ArrayList<String> file=one.getFile();
            final String image_suolv=one.getImage_suolv();
            final String image_=one.getImage();
            final String method_id=one.getMethod_id();
            final String sub_id=one.getSub_id();
            // RGB_565 uses two bytes per pixel instead of four; images are cached both in memory
            // and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(image_suolv, holder.imageView_one, options);
            if ( file.size()!=0){
                if (file.get(0).substring(0, 4).equals("http")) {
                    ImageLoader.getInstance().displayImage(file.get(0), holder.imageView_two, options);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + file.get(0), holder.imageView_two, options);
                }
                holder.imageView_two_delete.setVisibility(View.VISIBLE);
            }else{
                holder.imageView_two.setImageResource(R.drawable.icon_addpic_unfocused);
            }
            holder.imageView_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no photo yet the host is asked to take one, with type code 2 and the
                    // entry's image, thumbnail, method id, sub id and comparison text; otherwise
                    // the existing photo opens full screen.
                    if (file.size()==0){
                        mListener.onItemClick(position, "photo",2,image_,image_suolv,Gf_boolean,method_id,sub_id,one.getDuib_image());
                    }else{
                        Intent intent = new Intent(mContext, ShowImageActivity.class);
                        intent.putExtra("url",file.get(0));
                        mContext.startActivity(intent);
                    }
                }
            });
            holder.imageView_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ShowImageActivity.class);
                    intent.putExtra("url",one.getImage());
                    mContext.startActivity(intent);
                }
            });
            // INVISIBLE rather than GONE keeps the label's space, so rows with and without
            // comparison text keep the same layout.
            if (one.getDuib_image().equals("")){
                holder.mTV_db.setVisibility(View.INVISIBLE);
            }else {
                holder.mTV_db.setVisibility(View.VISIBLE);
                holder.mTV_db.setText(one.getDuib_image());
            }
            //删除图片
            holder.imageView_two_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes only the first file, the one on screen, from the shared entry; the
                    // rebind then shows the add icon if the list became empty.
                    items.get(position).getFile().remove(0);
                    notifyDataSetChanged();
                }
            });
        }else if (viewHolder instanceof Image_gridHolder) {
            // Grid row: the entry's file list is handed to Material_equipmentGridImage, and the
            // same list object is shortened by its delete callback below.
            final ArrayList<String> imageUrls = items.get(position).getFile();
            Image_gridHolder holder = (Image_gridHolder) viewHolder;
            // A transparent selector suppresses the default press highlight on grid cells.
            holder.mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                final Material_equipmentGridImage adapter = new Material_equipmentGridImage(mContext, imageUrls);
                holder.mGridView.setAdapter(adapter);
                holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Only a click at the index equal to the list size, one past the last
                        // image, asks the host for a photo with type code 5; with three images,
                        // index 3 triggers it, while clicks on existing images do nothing here.
                        if (i == imageUrls.size()) {
                            mListener.onItemClick(position, "photo",5,"","",Gf_boolean,"","","");
                        }
                    }
                });
                adapter.setOnItemClickListener(new Material_equipmentGridImage.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position1, String item) {
                        // position1 is the index within the grid, position the row in this list;
                        // deleting the second image removes index 1 from this row's files.
                        items.get(position).getFile().remove(position1);
                        notifyDataSetChanged();
                    }
                });
        }else if (viewHolder instanceof GF_nameHolder) {
            GF_nameHolder holder = (GF_nameHolder) viewHolder;
            // Shows gf_name from the last updataList; tapping the row reports type code 4 so the
            // host can choose a value.
            holder.mTv_name.setText(gf_name);
            holder.mLiner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClick(position, "gf",4,"","",Gf_boolean,"","","");
                }
            });
        }else  if (viewHolder instanceof ShuomingHolder) {
            // Description row: a fresh watcher per bind writes edits back into the entry and caps
            // the text at 500 characters.
            TextWatcher textWatcher=new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Over 500 characters the text is cut to its first 500 and the cursor put at
                    // the end; that setText re-enters this watcher with exactly 500, so it stops
                    // there.
                    if (charSequence.length() > 500) {
                        ((ShuomingHolder)viewHolder).mEdittext.setText(charSequence.toString().substring(0, 500));
                        ((ShuomingHolder)viewHolder).mEdittext.setSelection(500);
                        //截取新字符串
                        Util.showToast(mContext,"输入字数已达上限");
                    }
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    // The description is stored in the entry's name field, which the next bind
                    // reads back.
                    items.get(position).setName(editable.toString());
                }
            };
            ShuomingHolder holder = (ShuomingHolder) viewHolder;
            // The watcher from an earlier bind is kept in the view tag and removed before setText;
            // otherwise loading this row's text would fire the old watcher and overwrite the name
            // of the row the holder showed before.
            if (holder.mEdittext.getTag() instanceof TextWatcher) {
                holder.mEdittext.removeTextChangedListener((TextWatcher) holder.mEdittext.getTag());
            }
            holder.mEdittext.setText(items.get(position).getName());
            // Added only after setText, so loading the stored text does not write it back or run
            // the length check.
            holder.mEdittext.addTextChangedListener(textWatcher);
            holder.mEdittext.setTag(textWatcher);
        }
    }
    //设置回调监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    @Override
    public int getItemCount() {
        // Zero while the static list is null, e.g. before any updataList call.
        return items == null ? 0 : items.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Maps the entry's getType() code 1 to 7 to a view-type code; type 4 depends on Gf_boolean
        // and any other code gets Default_TYPE. Example: type 4 with Gf_boolean false returns 6,
        // an empty DefaultHolder row.
        add_inspection_results one=items.get(position);
        if (one.getType()==1) {
            return TYPE_ITEM;
        }else  if (one.getType()==2) {
            return TYPE_FOOTER;
        } else  if (one.getType()==3) {
            return TITLE_TYPE;
        }else if (one.getType()==4){//gf
            if (Gf_boolean==true){
                return GF_name;
            }else{
                return Default_TYPE;
            }
        }else if (one.getType()==5){
            return Shuoming;
        }else if (one.getType()==6){
            return Image_grid;
        }else if (one.getType()==7){
            return Image_duibi;
        }
        return Default_TYPE;
    }

    /**
     * Holds the two selector images; their click handlers are set in onBindViewHolder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage_no,mImage_yes;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mImage_no=itemView.findViewById(R.id.adapter_add_inspection_results_title_no);
            mImage_yes=itemView.findViewById(R.id.adapter_add_inspection_results_title_yes);

        }
    }
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        public FootViewHolder(View itemView) {
            super(itemView);
            mTv_name=itemView.findViewById(R.id.adapter_add_inspection_results_title_name_tv);
        }
    }
    /**
     * Holds the thumbnail, the captured photo with its delete icon, and the comparison text label.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {
        ImageView imageView_one,imageView_two,imageView_two_delete;
        TextView mTV_db;
        public TitleHolder(View itemView) {
            super(itemView);
            imageView_one=itemView.findViewById(R.id.adapter_add_inspection_results_title_name_gridview_one);
            imageView_two=itemView.findViewById(R.id.adapter_add_inspection_results_title_name_gridview_two);
            imageView_two_delete=itemView.findViewById(R.id.adapter_add_inspection_results_title_name_gridview_two_delete);
            mTV_db=itemView.findViewById(R.id.adapter_add_inspection_results_title_name_gridview_one_bt);


        }
    }
    /**
     * Host callback: itemPosition is the row, find a string tag such as "photo" or "gf", type a
     * code (2, 4 or 5 here); image, imageSmall, methodId, subId and duibImage are filled only by
     * the photo-pair row and are empty strings from the others.
     */
    public interface OnItemClickListener {
        void onItemClick(int itemPosition, String find, int type, String image, String imageSmall, boolean gf_boolean, String methodId, String subId, String duibImage);
    }
    /**
     * Type-4 row: a clickable container and the name text.
     */
    public class GF_nameHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        LinearLayout mLiner;
        public GF_nameHolder(View itemView) {
            super(itemView);
            mLiner=itemView.findViewById(R.id.adapter_add_inspection_results_gf_name_lin);
            mTv_name=itemView.findViewById(R.id.adapter_add_inspection_results_gf_name_name);
        }
    }
    /**
     * Holds the description field; its current TextWatcher is kept in the view tag between binds.
     */
    public class ShuomingHolder extends RecyclerView.ViewHolder {
        EditText mEdittext;
        public ShuomingHolder(View itemView) {
            super(itemView);
            mEdittext=itemView.findViewById(R.id.adapter_add_inspection_results_shuoming_edittext);
        }
    }
    /**
     * Holds the photo grid that onBindViewHolder fills.
     */
    public class Image_gridHolder extends RecyclerView.ViewHolder {
        MyGridView mGridView;
        public Image_gridHolder(View itemView) {
            super(itemView);
            mGridView=itemView.findViewById(R.id.adapter_add_inspection_results_imageview_gridview);
        }
    }
    /**
     * Used for rows with nothing to bind; it looks up no views.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

}
