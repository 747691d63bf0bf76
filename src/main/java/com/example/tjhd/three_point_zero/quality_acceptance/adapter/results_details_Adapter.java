/*
 * Renders a mixed list of acceptance records in a RecyclerView, where each results_details entry's
 * getType picks one of four row layouts. The owner calls updataList to replace the list, which
 * triggers a full rebind; getItemViewType maps the entry type to a view type, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it. Check and rectify rows parse the
 * entry's JSON string for time, person, detail text and an attached-file array. They show
 * thumbnails in a grid and open the full-size list in ImagePagerActivity on tap. Check rows also
 * read the static gf_name and gf_cishu of results_details_Activity, and image rows load two
 * pictures through the shared ImageLoader singleton.
 */
package com.example.tjhd.three_point_zero.quality_acceptance.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridAdapter;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.my_activity.activity.ShowImageActivity;
import com.example.tjhd.three_point_zero.quality_acceptance.results_details_Activity;
import com.example.tjhd.three_point_zero.quality_acceptance.structure.results_details;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class results_details_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; TITLE_TYPE is the fallback for any entry type
     * other than 1, 2 or 3.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ZG = 2;
    private Context mContext;
    /**
     * Backing list, set only by updataList; it is null until the first call, which getItemCount
     * treats as zero rows.
     */
    private ArrayList<results_details> items;
    private LayoutInflater inflater;
    private static final int TITLE_TYPE=3;
    private int mCount;

    /**
     * Stores the context, which is later used to build grid adapters and to start activities, so
     * it must be able to start activities.
     */
    public results_details_Adapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and redraws every row; a null argument becomes an empty list, so
     * getItemCount and getItemViewType see a real list.
     */
    public void updataList(ArrayList<results_details> items,int Count) {
        if (items == null) {
            items =new ArrayList<>();
        }
        this.mCount=Count;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_details_adapter, parent, false);
            return new ItemViewHolder(view);
        } else if(viewType==TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_inspection_results_title_name, parent, false);
            return new FootViewHolder(view);
        } else if (viewType==TITLE_TYPE){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_inspection_results_title_name_gridview, parent, false);
            return new TitleHolder(view);
        }  else if (viewType==TYPE_ZG){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_details_adapter_zg, parent, false);
            return new ZGHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            results_details item = items.get(position);
            try {
                // The entry's JSON must hold check_user_info, check_ctime and check_detail; any
                // missing key throws JSONException, which skips the rest of this block, while the
                // name line after the catch still runs.
                JSONObject obj=new JSONObject(item.getJson());
                JSONObject data2=obj.getJSONObject("check_user_info");
                String cishu= obj.getString("check_ctime");
                String cishu2="";
                // Drops the last three characters of the time, so a value ending in "hh:mm:ss"
                // shows as "hh:mm"; a string shorter than three characters throws, the error is
                // ignored, and the label shows empty text.
                try {
                    cishu2=cishu.substring(0,cishu.length()-3);
                }catch (Exception  e){
                }
                ((ItemViewHolder) holder).mTitle_time_tv.setText(cishu2);
                ((ItemViewHolder) holder).mTv_ystjr.setText(data2.getString("name"));
                // A status equal to the literal is drawn green and hides the name row; any other
                // status is drawn red and shows it.
                if (item.getStatus().equals("验收通过")){
                    ((ItemViewHolder) holder).mjieguo_tv.setText(item.getStatus());
                        ((ItemViewHolder) holder).mjieguo_tv.setTextColor(Color.parseColor("#0ad500"));
                        ((ItemViewHolder) holder).mLinear_gfname.setVisibility(View.GONE);
                }else {
                    ((ItemViewHolder) holder).mLinear_gfname.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mjieguo_tv.setText(item.getStatus());
                    ((ItemViewHolder) holder).mjieguo_tv.setTextColor(Color.parseColor("#ff2828"));
                }
                // An empty detail string hides the whole detail section instead of showing an
                // empty label.
                if (obj.getString("check_detail").equals("")){
                    ((ItemViewHolder) holder).mLinear_detail.setVisibility(View.GONE);
                }else {
                    ((ItemViewHolder) holder).mLinear_detail.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mdetail_tv.setText(obj.getString("check_detail"));
                }
                JSONArray jsonArray =null;
                // check_file holds a JSON array encoded as a string; if it cannot be parsed, the
                // row simply shows no pictures.
                try {
                    jsonArray =new JSONArray(obj.getString("check_file"));
                }catch (JSONException e){
                    jsonArray =new JSONArray();
                }
                // Two parallel lists are built in the same order: stringList holds thumbnail URLs
                // with a fixed 100 by 100 resize query for the grid, and OSSPic holds the
                // full-size URLs for the pager, so a grid index also indexes OSSPic.
                final ArrayList<String> stringList = new ArrayList<String>();
                final ArrayList<String> OSSPic = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dept_errbean = jsonArray.getJSONObject(i);
                    // Each file object must carry a url key; a missing key throws and skips the
                    // rest of the bind.
                    String picname = dept_errbean.getString("url");
                    OSSPic.add("https://oss.app.example/"+picname);
                    stringList.add("https://oss.app.example/"+picname + "?x-oss-process=image/resize,m_fixed,h_100,w_100");
                }
                if (OSSPic.size()==0){
                    ((ItemViewHolder) holder).mLinear_gridview.setVisibility(View.GONE);
                }else {
                    ((ItemViewHolder) holder).mLinear_gridview.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mGridview.setSelector(new ColorDrawable(0));
                    // A new grid adapter is built on every bind because the recycled grid may
                    // still hold another row's pictures.
                    final NoScrollGridAdapter employModuleAdapter = new NoScrollGridAdapter(mContext,stringList);
                    ((ItemViewHolder) holder).mGridview.setAdapter(employModuleAdapter);
                    ((ItemViewHolder) holder).mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                            // The clicked grid position is passed with the full-size list, so the
                            // pager opens at the tapped picture.
                            imageBrower(position, OSSPic);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((ItemViewHolder) holder).mTv_gfname.setText(results_details_Activity.gf_name);
            if (item.getStatus().equals("验收通过")&&results_details_Activity.gf_cishu.equals("1")){
                ((ItemViewHolder) holder).mTv_gfname.setText("");
            }
        } else if(holder instanceof FootViewHolder ) {//初始化展示view
            // For entry type 2, getJson is shown as plain text rather than parsed.
            results_details item = items.get(position);
            ((FootViewHolder) holder).mTv_name.setText(item.getJson());
        } else if(holder instanceof ZGHolder ) {//初始化展示view
            results_details item = items.get(position);
            try {
                // Rectify rows read rectify_user_info, rectify_ctime, rectify_detail and
                // rectify_file. They use the same time trimming, file parsing and thumbnail and
                // full-size lists as check rows.
                JSONObject obj=new JSONObject(item.getJson());
                String ysr=obj.getJSONObject("rectify_user_info").getString("name");
                String cishu= obj.getString("rectify_ctime");
                String cishu2 ="";
                try {
                    cishu2 =cishu.substring(0,cishu.length()-3);
                }catch (Exception  e){
                }
                ((ZGHolder) holder).mTv_time.setText(cishu2);
                ((ZGHolder) holder).mTv_detail.setText(obj.getString("rectify_detail"));
                ((ZGHolder) holder).mTv_ysr.setText(ysr);
                JSONArray jsonArray =null;
                try {
                    jsonArray =new JSONArray(obj.getString("rectify_file"));
                }catch (JSONException e){
                    jsonArray =new JSONArray();
                }
                final ArrayList<String> stringList = new ArrayList<String>();
                final ArrayList<String> OSSPic = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dept_errbean = jsonArray.getJSONObject(i);
                    String picname = dept_errbean.getString("url");
                    OSSPic.add("https://oss.app.example/"+picname);
                    stringList.add("https://oss.app.example/"+picname + "?x-oss-process=image/resize,m_fixed,h_100,w_100");
                }
                // With no files, the whole picture container is hidden.
                if (OSSPic.size()==0){
                    ((ZGHolder) holder).mGridview_linear.setVisibility(View.GONE);
                }else {
                    ((ZGHolder) holder).mGridview_linear.setVisibility(View.VISIBLE);
                    ((ZGHolder) holder).mGridview.setSelector(new ColorDrawable(0));
                    final NoScrollGridAdapter employModuleAdapter = new NoScrollGridAdapter(mContext,stringList);
                    ((ZGHolder) holder).mGridview.setAdapter(employModuleAdapter);
                    ((ZGHolder) holder).mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                            imageBrower(position, OSSPic);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(holder instanceof TitleHolder ) {//初始化展示view
            final  TitleHolder tHolder = ((TitleHolder) holder);
            ((TitleHolder) holder).imageView_two_delete.setVisibility(View.GONE);
            final results_details add_inspection_results = items.get(position);//获取第几条数据
            // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes
            // per pixel instead of four.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // The first view loads the thumbnail from getYt_img_suol, while a tap on it opens
            // getYt_img.
            ImageLoader.getInstance().displayImage(add_inspection_results.getYt_img_suol(), tHolder.imageView_one,options);
            // Without a second image, the view becomes INVISIBLE rather than GONE, so it keeps its
            // space and the row layout stays aligned.
            if (add_inspection_results.getReal_img().equals("")){
                tHolder.imageView_two.setVisibility(View.INVISIBLE);
            }else {
                tHolder.imageView_two.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(add_inspection_results.getReal_img(), tHolder.imageView_two,options);
            }
            // The label is toggled with INVISIBLE for the same layout reason.
            if (add_inspection_results.isShifoxianshi()){
                tHolder.mTv_bt.setVisibility(View.VISIBLE);
            }else {
                tHolder.mTv_bt.setVisibility(View.INVISIBLE);
            }
            tHolder.imageView_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ShowImageActivity with a single URL under the "url" extra.
                    Intent intent = new Intent(mContext, ShowImageActivity.class);
                    intent.putExtra("url",add_inspection_results.getYt_img());
                    mContext.startActivity(intent);
                }
            });
            tHolder.imageView_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShowImageActivity.class);
                    intent.putExtra("url",add_inspection_results.getReal_img());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Gives zero rows before updataList has been called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        results_details item=items.get(position);
        if (item.getType()==1) {//正常显示的itemview
            return TYPE_ITEM;
        } else if (item.getType()==2){//标题
            return TYPE_FOOTER;
        }else if (item.getType()==3){
            return TYPE_ZG;
        }
        return TITLE_TYPE;
    }

    /**
     * Starts ImagePagerActivity with the full URL list under "image_urls" and the starting index
     * under "image_index"; both grid listeners call it.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

    /**
     * Holder for check rows; views are looked up once here, so each bind only sets their contents
     * and visibility.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle_time_tv;
        TextView mTv_gfname;
        TextView mTv_ystjr;
        TextView mdetail_tv;
        TextView mjieguo_tv;
        NoScrollGridView mGridview;
        LinearLayout mLinear_detail;
        LinearLayout mLinear_gridview;
        LinearLayout mLinear_gfname;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitle_time_tv=(TextView)itemView.findViewById(R.id.results_details_adapter_time);
            mjieguo_tv=(TextView)itemView.findViewById(R.id.results_details_adapter_jieguo);
            mdetail_tv=(TextView)itemView.findViewById(R.id.results_details_adapter_detail);
            mGridview=(NoScrollGridView)itemView.findViewById(R.id.results_details_adapter_gridview);
            mTv_gfname=(TextView)itemView.findViewById(R.id.results_details_adapter_gfname);
            mLinear_detail=(LinearLayout)itemView.findViewById(R.id.results_details_adapter_detail_linear);
            mLinear_gridview=(LinearLayout)itemView.findViewById(R.id.results_details_adapter_gridview_linear);
            mTv_ystjr=(TextView)itemView.findViewById(R.id.results_details_adapter_ystjr);
            mLinear_gfname=(LinearLayout)itemView.findViewById(R.id.results_details_adapter_gfname_linear);
        }
    }

    /**
     * Holder for entry type 2, with a single text line.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_name;
        public FootViewHolder(View itemView) {
            super(itemView);
            mTv_name=(TextView)itemView.findViewById(R.id.adapter_add_inspection_results_title_name_tv);
        }
    }

    /**
     * Holder for rectify rows: time, person, detail text and the picture grid with its container.
     */
    public class ZGHolder extends RecyclerView.ViewHolder {
        TextView mTv_time;
        NoScrollGridView mGridview;
        TextView mTv_detail;
        LinearLayout mGridview_linear;
        TextView mTv_ysr;
        public ZGHolder(View itemView) {
            super(itemView);
            mTv_time=(TextView)itemView.findViewById(R.id.results_details_adapter_zg_time);
            mTv_ysr=(TextView)itemView.findViewById(R.id.results_details_adapter_tjr);
            mTv_detail=(TextView)itemView.findViewById(R.id.results_details_adapter_zg_detail);
            mGridview=(NoScrollGridView)itemView.findViewById(R.id.results_details_adapter_zg_gridview);
            mGridview_linear=(LinearLayout) itemView.findViewById(R.id. results_details_adapter_zg_gridview_linear);
        }
    }

    /**
     * Holder for the two-image rows; its delete icon is hidden by onBindViewHolder.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {
        ImageView imageView_one;
        ImageView imageView_two;
        ImageView imageView_two_delete;
        TextView  mTv_bt;
        public TitleHolder(View itemView) {
            super(itemView);
            this.imageView_one = (ImageView) itemView.findViewById(R.id.adapter_add_inspection_results_title_name_gridview_one);
            this.imageView_two = (ImageView) itemView.findViewById(R.id.adapter_add_inspection_results_title_name_gridview_two);
            this.imageView_two_delete = (ImageView) itemView.findViewById(R.id.adapter_add_inspection_results_title_name_gridview_two_delete);
            this.mTv_bt = (TextView) itemView.findViewById(R.id.adapter_add_inspection_results_title_name_gridview_one_bt);
        }
    }
}
