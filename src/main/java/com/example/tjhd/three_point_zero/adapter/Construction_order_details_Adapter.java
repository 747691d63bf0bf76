/*
 * Feeds a RecyclerView that shows one order's detail page as a flat list of mixed rows, each an
 * order_details bean whose numeric type picks the row layout. updataList installs the list and a
 * spacer height. getItemViewType folds the raw type codes into seven view types,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the holder
 * class to fill it. Detail rows turn status strings into labels and show or hide the acceptance
 * rows. Grid rows parse JSON file lists into nested grid adapters and send taps to an image pager,
 * a video screen or a file loader.
 */
package com.example.tjhd.three_point_zero.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.progress_fill.adapter.NoScrollGridAdapter_sgtz;
import com.example.tjhd.project_details.construction_process.adapter.Task_Method_List_Adapter;
import com.example.tjhd.three_point_zero.structure.order_details;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Construction_order_details_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until updataList is first called, and getItemCount and getItemViewType read it
     * directly, so updataList must run before the RecyclerView lays out this adapter.
     */
    private ArrayList<order_details> mData;
    /**
     * Height in pixels given to the spacer view of each xygj row; it is read when that holder is
     * constructed, not when it is bound.
     */
    private int recycler_height = 0;

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; they are not
     * the raw order_details type codes, which are folded into these.
     */
    private final static int TYPE_Title = 1;
    private final static int TYPE_Details = 2;
    private final static int TYPE_fj_item = 9;
    private final static int TYPE_Title_sgtz = 3;
    private final static int TYPE_Title_sgtz_gridview = 4;
    private final static int TYPE_qdxq_item = 5;
    private final static int TYPE_xygj_item = 7;


    private LayoutInflater inflater;
    private Activity mActivity;

    public Construction_order_details_Adapter(Activity mActivity) {
        inflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;

    }

    /**
     * Stores the caller's list as given, turning null into an empty list so the count and type
     * lookups have something to read. It then records the spacer height and rebinds every row
     * through notifyDataSetChanged.
     */
    public void updataList(ArrayList<order_details> list,int height) {
        mData = list == null ? new ArrayList<order_details>() : list;
        recycler_height = height;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType only ever returns one of the seven constants, so each view type reaches
        // one of these branches and gets its own layout and holder.
        if (viewType == TYPE_Title) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.construction_order_details_adapter_title, viewGroup, false);
            return new TitleViewHolder(view);
        } else if (viewType == TYPE_Details) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.construction_order_details_adapter_details, viewGroup, false);
            return new DetailsViewHolder(view);
        } else if (viewType == TYPE_fj_item) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.construction_order_details_adapter_details_fj, viewGroup, false);
            return new FjViewHolder(view);
        } else if (viewType == TYPE_Title_sgtz) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.construction_order_details_adapter_title_sgtz, viewGroup, false);
            return new sgtzViewHolder(view);
        } else if (viewType == TYPE_Title_sgtz_gridview) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.construction_order_details_adapter_title_sgtz_gridview, viewGroup, false);
            return new sgtz_grid_ViewHolder(view);
        } else if (viewType == TYPE_qdxq_item) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.construction_order_details_adapter_qdxq_item, viewGroup, false);
            return new qdxq_item_ViewHolder(view);
        } else if (viewType == TYPE_xygj_item) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.commodity_list_adapter_qtzy, viewGroup, false);
            return new xygj_item_ViewHolder(view);
        }


        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        // The holder class always matches the view type chosen for this position, so dispatching
        // on instanceof picks the same branch getItemViewType chose.
        if (viewHolder instanceof TitleViewHolder) {
            final order_details bean = mData.get(position);

            ((TitleViewHolder) viewHolder).mTextview_name.setText(bean.getType_name());


        } else if (viewHolder instanceof DetailsViewHolder) {

            order_details bean = mData.get(position);
            String is_check = bean.getIs_check();
            // A check_status of "0" uses INVISIBLE rather than GONE, so the reminder label keeps
            // its space and the row layout does not shift; any other value shows the fixed
            // reminder text.
            if (bean.getCheck_status().equals("0")){//未开启验收提醒
                ((DetailsViewHolder) viewHolder).mTv_nrtx.setVisibility(View.INVISIBLE);

            }else {
                ((DetailsViewHolder) viewHolder).mTv_nrtx.setText("已开启验收提醒");
                ((DetailsViewHolder) viewHolder).mTv_nrtx.setVisibility(View.VISIBLE);

            }

            // A trace_status of "0" shows the pending label and any other value shows the
            // in-progress label.
            String trace_status = bean.getTrace_status();
            if (trace_status.equals("0")){//待开始
                ((DetailsViewHolder) viewHolder).mTv_jxz.setText("待开始");
            }else {
                ((DetailsViewHolder) viewHolder).mTv_jxz.setText("进行中");
            }
            // This check runs after the trace_status labels so that a final_status of "1"
            // overwrites either of them with the completed label.
            if (bean.getFinal_status().equals("1")){
                ((DetailsViewHolder) viewHolder).mTv_jxz.setText("已完成");
            }

            ((DetailsViewHolder) viewHolder).mTv_ddbh.setText(bean.getCode());
            ((DetailsViewHolder) viewHolder).mTv_bz.setText(bean.getRemark());
            String m_time1 = bean.getM_time();//发布时间
            // Both an empty string and the literal text "null" count as no publish time, and the
            // field is cleared.
            if (m_time1.equals("") || m_time1.equals("null")) {
                ((DetailsViewHolder) viewHolder).mTv_fbsj.setText("");
            } else {
                String m_time = "";
                String et = "";
                try {
                    // Drops the last three characters, which trims the seconds from a time such as
                    // "10:20:30" to "10:20". A string shorter than three characters throws, and
                    // the catch leaves et empty, so the field is shown blank.
                    et = m_time1.substring(0, m_time1.length() - 3);
                } catch (Exception e) {
                }
                m_time = et;

                ((DetailsViewHolder) viewHolder).mTv_fbsj.setText(m_time);
            }
            ((DetailsViewHolder) viewHolder).mTv_fbr.setText(bean.getCreate_nickname());
            ((DetailsViewHolder) viewHolder).mTv_ddmc.setText(bean.getName());
            String children = bean.getChildren();
            String replaceAll = "";
            try {
                // Swaps ASCII commas for full-width commas in the task content. The catch covers a
                // null value and falls back to the raw getter.
                replaceAll = children.replaceAll(",", "，");
            } catch (Exception e) {
                replaceAll = bean.getChildren();
            }
            ((DetailsViewHolder) viewHolder).mTv_rwnr.setText(replaceAll);
            ((DetailsViewHolder) viewHolder).mTv_ddzq.setText(bean.getS_date_e_date());
            ((DetailsViewHolder) viewHolder).mTv_xmmc.setText(bean.getProject_name1());
            ((DetailsViewHolder) viewHolder).mTv_xmdz.setText(bean.getAddress());
            String project_manager_name = bean.getProject_manager_name();
            String pm = "";
            try {
                // Applies the same comma swap to the project manager names, with the same fallback
                // when the value is null.
                pm = project_manager_name.replaceAll(",", "，");
            } catch (Exception e) {
                pm = bean.getProject_manager_name();
            }
            ((DetailsViewHolder) viewHolder).mTv_xmjl.setText(pm);
            ((DetailsViewHolder) viewHolder).mTv_zrr.setText(bean.getMain_nickname());
            // The acceptance confirmer falls back to the check nickname when confirm_nickname is
            // empty.
            if (bean.getConfirm_nickname().equals("")){
                ((DetailsViewHolder) viewHolder).mTv_ysqrr.setText(bean.getCheck_nickname());//验收确认人

            }else {
                ((DetailsViewHolder) viewHolder).mTv_ysqrr.setText(bean.getConfirm_nickname());//验收确认人
            }
            // The acceptance submitter falls back to the main responsible person when
            // submit_nickname is empty.
            if (bean.getSubmit_nickname().equals("")){//验收提交人
                ((DetailsViewHolder) viewHolder).mTv_ystjr.setText(bean.getMain_nickname());

            }else {
                ((DetailsViewHolder) viewHolder).mTv_ystjr.setText(bean.getSubmit_nickname());
            }

            // An is_check of "0" removes both acceptance rows with GONE; any other value shows
            // them again, which matters because a recycled holder may arrive with them hidden.
            if (is_check.equals("0")){//不需验收
                ((DetailsViewHolder) viewHolder).mLinear_ysqrr.setVisibility(View.GONE);
                ((DetailsViewHolder) viewHolder).mLinear_ystjr.setVisibility(View.GONE);
            }else {
                ((DetailsViewHolder) viewHolder).mLinear_ysqrr.setVisibility(View.VISIBLE);
                ((DetailsViewHolder) viewHolder).mLinear_ystjr.setVisibility(View.VISIBLE);
            }




        } else if (viewHolder instanceof sgtz_grid_ViewHolder) {

            final order_details bean = mData.get(position);
            int itemType = bean.getType();

            // Only the raw code 4 reads the sgt_json file list. The other codes that share this
            // view type (114, 1114, 11114) take the else branch and use the bean's prebuilt image
            // lists.
            if (itemType == 4) {

                String sgt_json = bean.getSgt_json();
                if (sgt_json == null) {
                    ((sgtz_grid_ViewHolder) viewHolder).mGridview.setVisibility(View.GONE);
                } else {
                    final ArrayList<String> wj_url = new ArrayList<String>();
                    final ArrayList<String> wj_name = new ArrayList<String>();
                    // Each array entry needs "addr" and "name" keys. If an entry fails, the
                    // entries parsed before it stay in both lists, so wj_url and wj_name always
                    // have the same length.
                    try {
                        JSONArray array = new JSONArray(sgt_json);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String addr = obj.getString("addr");
                            wj_url.add(addr);
                            String name = obj.getString("name");
                            wj_name.add(name);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty or unparseable list hides the grid. Otherwise the grid gets a
                    // transparent selector so taps draw no highlight, and a fresh
                    // NoScrollGridAdapter_sgtz with the paths and names.
                    if (wj_url.size() == 0) {
                        ((sgtz_grid_ViewHolder) viewHolder).mGridview.setVisibility(View.GONE);
                    } else {
                        ((sgtz_grid_ViewHolder) viewHolder).mGridview.setVisibility(View.VISIBLE);
                        ((sgtz_grid_ViewHolder) viewHolder).mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        NoScrollGridAdapter_sgtz adapter = null;
                        ((sgtz_grid_ViewHolder) viewHolder).mGridview.setAdapter(adapter = new NoScrollGridAdapter_sgtz(mActivity,wj_url,wj_name));
                    }
                    ((sgtz_grid_ViewHolder) viewHolder).mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            String url = wj_url.get(i);

                            // For an image, the pager receives only the image entries, each
                            // prefixed with the fixed base address. num is the clicked image's
                            // index within that filtered list. For example, with wj_url [a.jpg,
                            // b.pdf, c.jpg] and a tap on i=2, mUrlList holds two images and num is
                            // 1.
                            if (Util.Image(url)) {
                                int num = 0;
                                ArrayList<String> mUrlList = new ArrayList<>();

                                for (int k = 0; k < wj_url.size(); k++) {
                                    if (Util.Image(wj_url.get(k))) {
                                        // Matching is by string equality, so if the same path
                                        // appears twice, num ends at the later copy's index.
                                        if (wj_url.get(i).equals(wj_url.get(k))) {
                                            num = mUrlList.size();
                                        }
                                        mUrlList.add("https://oss.example/" + wj_url.get(k));
                                    }
                                }
                                imageBrower(num, mUrlList);

                            } else if (Util.MP4(url)) {
                                // A video path opens LocalVideoActivity with the full address
                                // under the "path" extra.
                                Intent intent = new Intent(mActivity, LocalVideoActivity.class);
                                intent.putExtra("path", "https://oss.example/" + url);
                                mActivity.startActivity(intent);
                            } else {
                                // Any other file goes to PictureVideoFilesLoadingUtil.FileLoading
                                // with its full address and its display name from the parallel
                                // wj_name list.
                                PictureVideoFilesLoadingUtil.FileLoading(mActivity,"https://oss.example/" + url,wj_name.get(i));

                            }
                        }
                    });
                }


            } else {
                ArrayList<String> mJpg_arr_suolv = bean.getmJpg_arr_suolv();
                ArrayList<String> mJpg_arr = bean.getmJpg_arr();
                // Only the size of the getmJpg_arr list decides visibility. That list and the
                // mJpg_arr_suolv list are both handed to Image_File_GridAdapter with the activity.
                if (mJpg_arr.size() == 0) {
                    ((sgtz_grid_ViewHolder) viewHolder).mGridview.setVisibility(View.GONE);
                } else {
                    ((sgtz_grid_ViewHolder) viewHolder).mGridview.setVisibility(View.VISIBLE);
                    ((sgtz_grid_ViewHolder) viewHolder).mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    final Image_File_GridAdapter adapter = new Image_File_GridAdapter(mActivity,mJpg_arr,mJpg_arr_suolv,mActivity);
                    ((sgtz_grid_ViewHolder) viewHolder).mGridview.setAdapter(adapter);
                }

            }


        } else if (viewHolder instanceof sgtzViewHolder) {
            String typesgt = mData.get(position).getType_name();
            order_details bean = mData.get(position);
            int itemType = bean.getType();


            // The divider view shows only for the exact code 3; codes 113, 1113 and 11113 share
            // this layout but hide it.
            if (itemType == 3) {
                ((sgtzViewHolder) viewHolder).mView.setVisibility(View.VISIBLE);
            } else {
                ((sgtzViewHolder) viewHolder).mView.setVisibility(View.GONE);
            }
            ((sgtzViewHolder) viewHolder).mTextview.setText(typesgt);


        } else if (viewHolder instanceof qdxq_item_ViewHolder) {
            // For these rows type_name carries a JSON object, not a label; it needs "code",
            // "price", "name", "quantity", "unit" and "price_sum" string values.
            String json = mData.get(position).getType_name();

            String code = "";
            String price = "";
            String quantity = "";

            try {
                JSONObject object = new JSONObject(json);
                code = object.getString("code");
                price = object.getString("price");
                String name = object.getString("name");
                quantity = object.getString("quantity");
                String unit = object.getString("unit");
                String price_sum = object.getString("price_sum");

                ((qdxq_item_ViewHolder) viewHolder).mTv_code.setText(code);
                DecimalFormat df = new DecimalFormat("0.00");
                // Values are formatted to two decimals, so "3" becomes "3.00". A non-numeric value
                // throws NumberFormatException, which is caught below along with JSONException.
                price = df.format(new BigDecimal(price));
                quantity = df.format(new BigDecimal(quantity));
                price_sum = df.format(new BigDecimal(price_sum));
                ((qdxq_item_ViewHolder) viewHolder).mTv_name.setText(name);
                ((qdxq_item_ViewHolder) viewHolder).mTv_dw.setText("x" + quantity + "(" + unit + ")");
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }


        } else if (viewHolder instanceof xygj_item_ViewHolder) {

            ((xygj_item_ViewHolder) viewHolder).mTextView.setText("");

        }else if (viewHolder instanceof FjViewHolder) {
            order_details bean = mData.get(position);
            final ArrayList<String> wj_url = new ArrayList<String>();
            final ArrayList<String> wj_name = new ArrayList<String>();

            // For attachment rows the JSON file list comes from getWps_name, and its entries use
            // the key "url" where the grid rows use "addr".
            String wj_all_url_json = bean.getWps_name();
            // An empty string skips parsing. The size check below then hides the grid, as it also
            // does when parsing produced nothing.
            if (wj_all_url_json.equals("")) {
                ((FjViewHolder) viewHolder).gridview_wj.setVisibility(View.GONE);

            }else {
                try {
                    JSONArray array = new JSONArray(wj_all_url_json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String addr = obj.getString("url");
                        wj_url.add(addr);
                        String name = obj.getString("name");
                        wj_name.add(name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (wj_url.size()==0){
                ((FjViewHolder) viewHolder).gridview_wj.setVisibility(View.GONE);
            }else {
                ((FjViewHolder) viewHolder).gridview_wj.setVisibility(View.VISIBLE);
                ((FjViewHolder) viewHolder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // The same grid adapter class used for image rows gets the attachment addresses
                // and their names in the two list slots.
                Image_File_GridAdapter adapter = new Image_File_GridAdapter(mActivity,wj_url,wj_name,mActivity);
                ((FjViewHolder) viewHolder).gridview_wj.setAdapter(adapter);
            }
        }
    }



    /**
     * Starts ImagePagerActivity with the full URL list under "image_urls" and the starting index
     * under "image_index"; callers must pass an index inside the list.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(mActivity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        mActivity.startActivity(intent);
    }

    /**
     * Builds and starts the same ImagePagerActivity intent, with the same extras, as imageBrower.
     */
    protected void imageBrower_two(int position, ArrayList<String> urls) {

        Intent intent = new Intent(mActivity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        mActivity.startActivity(intent);

    }


    /**
     * Holds at most one listener; setOnItemTypeClickListener replaces any earlier one.
     */
    private OnItemTypeClickListener mListener;

    /**
     * Overwritten each time an xygj holder is constructed, so it refers only to the nested adapter
     * of the most recently created holder.
     */
    private Task_Method_List_Adapter mAdapter;

    /**
     * Callback shape carrying an integer type plus a code string and a name string.
     */
    public interface OnItemTypeClickListener {
        void onItemTypeClick(int type, String code, String name);
    }

    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns the list size in both branches, so an empty list gives zero rows.
        return mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        order_details bean = mData.get(position);

        // Each view type accepts four raw codes. Titles use 1, 11, 111 and 1111; the other
        // families use n, 110+n, 1110+n and 11110+n, e.g. 2, 112, 1112 and 11112 for details.
        if (bean.getType() == 1 || bean.getType() == 11|| bean.getType() == 111|| bean.getType() == 1111) {
            return TYPE_Title;//标题
        } else if (bean.getType() == 2 || bean.getType() == 112|| bean.getType() == 1112|| bean.getType() == 11112) {
            return TYPE_Details;//详情
        } else if (bean.getType() == 9 || bean.getType() == 119|| bean.getType() == 1119|| bean.getType() == 11119) {
            return TYPE_fj_item;//附件
        } else if (bean.getType() == 3 || bean.getType() == 113|| bean.getType() == 1113|| bean.getType() == 11113) {
            return TYPE_Title_sgtz;//文字
        } else if (bean.getType() == 4 || bean.getType() == 114|| bean.getType() == 1114|| bean.getType() == 11114) {
            return TYPE_Title_sgtz_gridview;//图片、视频
        } else if (bean.getType() == 5 || bean.getType() == 115|| bean.getType() == 1115|| bean.getType() == 11115) {
            return TYPE_qdxq_item;
        } else if (bean.getType() == 7 || bean.getType() == 117|| bean.getType() == 1117|| bean.getType() == 11117) {
            return TYPE_xygj_item;
        }

        // Any code outside these families, such as 6 or 8, is drawn as a title row, reading
        // type_name as its text.
        return TYPE_Title;
    }


    /**
     * Title row with a single label filled from type_name.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView mTextview_name;

        public TitleViewHolder(View itemView) {
            super(itemView);
            mTextview_name = itemView.findViewById(R.id.construction_order_details_adapter_title_name);

        }
    }

    /**
     * Detail row holding every text field of the order, plus the two acceptance rows that bind
     * toggles together on is_check.
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder {

        TextView mTv_nrtx//内容提醒
                ,mTv_jxz//进行中
                ,mTv_ddbh//订单编号
                ,mTv_fbsj//发布时间
                ,mTv_fbr//发布人
                ,mTv_ddmc//订单名称
                ,mTv_rwnr//任务内容
                ,mTv_ddzq//订单周期
                ,mTv_xmmc//项目名称
                ,mTv_xmdz//项目地址
                ,mTv_xmjl//项目经理
                ,mTv_zrr//责任人
                ,mTv_bz//备注
                ,mTv_ysqrr//验收确认人
                ,mTv_ystjr//验收提交人
                ;
        LinearLayout mLinear_ysqrr;
        LinearLayout mLinear_ystjr;


        public DetailsViewHolder(View itemView) {
            super(itemView);
            mTv_nrtx = itemView.findViewById(R.id.construction_order_details_adapter_details_ystx);//内容提醒
            mTv_jxz = itemView.findViewById(R.id.construction_order_details_adapter_details_jxz);//进行中
            mTv_ddbh = itemView.findViewById(R.id.construction_order_details_adapter_details_ddbh);//订单编号
            mTv_fbsj = itemView.findViewById(R.id.construction_order_details_adapter_details_fbsj);//发布时间
            mTv_fbr = itemView.findViewById(R.id.construction_order_details_adapter_details_fqr);//发布人
            mTv_ddmc = itemView.findViewById(R.id.construction_order_details_adapter_details_ddmc);//订单名称
            mTv_rwnr = itemView.findViewById(R.id.construction_order_details_adapter_details_rwnr);//任务内容
            mTv_ddzq = itemView.findViewById(R.id.construction_order_details_adapter_details_ddzq);//订单周期
            mTv_xmmc = itemView.findViewById(R.id.construction_order_details_adapter_details_xmmc);//项目名称
            mTv_xmdz = itemView.findViewById(R.id.construction_order_details_adapter_details_xmdz);//项目地址
            mTv_xmjl = itemView.findViewById(R.id.construction_order_details_adapter_details_xmjl);//项目经理
            mTv_zrr = itemView.findViewById(R.id.construction_order_details_adapter_details_zrr);//责任人
            mTv_bz = itemView.findViewById(R.id.construction_order_details_adapter_details_bz);//备注

            mTv_ysqrr = itemView.findViewById(R.id.construction_order_details_adapter_details_ysqrr);//验收确认人
            mTv_ystjr = itemView.findViewById(R.id.construction_order_details_adapter_details_ystjr);//验收提交人

            mLinear_ysqrr = itemView.findViewById(R.id.construction_order_details_adapter_details_ysqrr_linear);
            mLinear_ystjr = itemView.findViewById(R.id.construction_order_details_adapter_details_ystjr_linear);
        }
    }

    /**
     * Attachment row whose grid shows the files parsed from the bean's JSON list; the title label
     * is found here but not changed at bind time.
     */
    public class FjViewHolder extends RecyclerView.ViewHolder {

        NoScrollGridView  gridview_wj;
        TextView mTv_fj_true;//附件标题

        public FjViewHolder(View itemView) {
            super(itemView);
            gridview_wj = itemView.findViewById(R.id.construction_order_details_adapter_details_fj_fj_gridview);//附件
            mTv_fj_true = itemView.findViewById(R.id.construction_order_details_adapter_details_fj_fj);//附件
        }
    }

    /**
     * Text row that shows type_name plus a divider view whose visibility depends on the exact type
     * code.
     */
    public class sgtzViewHolder extends RecyclerView.ViewHolder {

        TextView mTextview;
        View mView;

        public sgtzViewHolder(View itemView) {
            super(itemView);
            mTextview = itemView.findViewById(R.id.construction_order_details_adapter_title_sgtz_name);
            mView = itemView.findViewById(R.id.construction_order_details_adapter_title_sgtz_view);

        }
    }

    /**
     * Grid row shared by the sgt_json file list and the bean's prebuilt image lists.
     */
    public class sgtz_grid_ViewHolder extends RecyclerView.ViewHolder {

        NoScrollGridView mGridview;

        public sgtz_grid_ViewHolder(View itemView) {
            super(itemView);
            mGridview = itemView.findViewById(R.id.construction_order_details_adapter_title_sgtz_gridview);

        }
    }

    /**
     * List-item row showing a code, a name and a quantity-with-unit label parsed from JSON.
     */
    public class qdxq_item_ViewHolder extends RecyclerView.ViewHolder {

        TextView mTv_code;
        TextView mTv_dw;
        TextView mTv_name;

        public qdxq_item_ViewHolder(View itemView) {
            super(itemView);
            mTv_code = itemView.findViewById(R.id.construction_order_details_adapter_qdxq_item_code);
            mTv_dw = itemView.findViewById(R.id.construction_order_details_adapter_qdxq_item_dw);
            mTv_name = itemView.findViewById(R.id.construction_order_details_adapter_qdxq_item_name);


        }
    }

    /**
     * Row with a label, a nested non-scrolling list and a spacer view, all configured once here
     * rather than at bind time.
     */
    public class xygj_item_ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        RecyclerView mRecycler;
        View mView;

        public xygj_item_ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.commodity_list_adapter_qtzy_text);
            // Replaces the label's layout parameters with wrap-content RelativeLayout parameters
            // and a left margin of 12 dp, converted to pixels by Util.dip2px.
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tv_params.setMargins(Util.dip2px(mActivity, 12), 0, 0, 0);
            mTextView.setLayoutParams(tv_params);
            mRecycler = itemView.findViewById(R.id.commodity_list_adapter_qtzy_recycler);
            mView = itemView.findViewById(R.id.commodity_list_adapter_qtzy_view);
            // With vertical scrolling turned off in its layout manager, the nested list does not
            // scroll vertically by itself, and vertical scrolling is left to the outer
            // RecyclerView.
            mRecycler.setLayoutManager(new LinearLayoutManager(mActivity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Each holder builds its own Task_Method_List_Adapter and starts it with
            // updataList(null); binding never gives it data.
            mAdapter = new Task_Method_List_Adapter(mActivity);
            mAdapter.updataList(null);

            mRecycler.setAdapter(mAdapter);
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The spacer height is copied from recycler_height once, so a height passed to a later
            // updataList affects only holders constructed afterward.
            mLayoutParams.height = recycler_height;
            mView.setLayoutParams(mLayoutParams);

        }
    }

    /**
     * Pads a one-character string with a leading zero, so "7" becomes "07"; "12" and the empty
     * string come back unchanged.
     */
    private String time_zero (String s){
        String result = s;
        if (s.length() == 1) {
            result = "0" + s;
        }

        return result;
    }
}
