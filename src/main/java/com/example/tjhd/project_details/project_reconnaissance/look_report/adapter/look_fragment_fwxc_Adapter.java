/*
 * Renders report rows of look_data in a RecyclerView, choosing a layout from each row's type: 0 is
 * a section title, 1 a title and content text row, 2 a labelled image and video grid, and any
 * other value a default placeholder. updataList stores the list and triggers a full rebind,
 * getItemViewType maps the row type to a layout code, onCreateViewHolder inflates that layout and
 * onBindViewHolder fills it. Text rows turn coded answers into words unless the row marks its
 * content as literal. Media rows parse a JSON array of objects with a "url" field and hand the
 * URLs to Image_File_GridAdapter inside a NoScrollGridView.
 */
package com.example.tjhd.project_details.project_reconnaissance.look_report.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.progress_fill.adapter.Image_File_GridAdapter;
import com.example.tjhd.project_details.project_reconnaissance.look_report.tool.look_data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class look_fragment_fwxc_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until updataList is first called; getItemCount guards that case, so the other
     * callbacks only run for positions it has counted.
     */
    private ArrayList<look_data> mDatas;
    private static final int TYPE_TITLE = 0;
    /**
     * Layout code for every row type other than 0, 1 and 2.
     */
    private static final int Default_TYPE = 100;
    private static final int TYPE_TITLE_TEXT = 1;
    private static final int TYPE_TITLE_TPSP = 2;
    private Context mContext;
    private LayoutInflater inflater;
    private Activity act;

    public look_fragment_fwxc_Adapter(Context context, Activity act) {
        mContext = context;
        this.act = act;
        inflater = LayoutInflater.from(mContext);
    }

    public void updataList(ArrayList<look_data> datas) {
        // A null argument becomes an empty list, so getItemCount returns 0. A non-null list is
        // kept by reference, so later edits to it appear only after another notify or updataList
        // call.
        mDatas = (datas == null) ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        if (viewType == TYPE_TITLE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_fwxc_title, parent, false);
            return new ItemViewHolder(v);
        } else if (viewType == TYPE_TITLE_TEXT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_fragment_fwxc_text, parent, false);
            return new TEXT_ViewHolder(v);
        } else if (viewType == TYPE_TITLE_TPSP) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_look_fragment_fwxc_tpsp, parent, false);
            return new TITLE_TPSP_ViewHolder(v);
        } else if (viewType == Default_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            return new DefaultHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final look_data data = mDatas.get(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder ho = (ItemViewHolder) holder;
            ho.mTitle_name.setText(data.getTitle());
            // The isview1 flag shows or hides the separator view under the section title.
            if (data.isIsview1()) {
                ho.mView.setVisibility(View.VISIBLE);
            } else {
                ho.mView.setVisibility(View.GONE);
            }
        } else if (holder instanceof TEXT_ViewHolder) {
            // The title must be non-null, since equals and contains are called on it below.
            String title = data.getTitle();
            // Six titles stack the title above the content; the two distribution-box titles use
            // contains, so longer titles that include them match too. The else branch is needed
            // because holders are recycled and would otherwise keep the previous row's
            // orientation.
            if (title.equals("未完成土建及机电施工内容") ||
                    title.contains("强电配电箱尺寸及定位说明") ||
                    title.contains("弱电配电箱尺寸及定位说明") ||
                    title.equals("管道规格现有位置及管底标高") ||
                    title.equals("新风空调设备位置及标高") ||
                    title.equals("排烟风机净化器位置及标高")) {
                ((TEXT_ViewHolder)holder).mLinear.setOrientation(LinearLayout.VERTICAL);
            }else {
                ((TEXT_ViewHolder)holder).mLinear.setOrientation(LinearLayout.HORIZONTAL);
            }
            String content = data.getContent();
            // When iscontent is false the content is a code. "1" becomes 有 for the three 有无-style
            // titles and 是 for others, "2" becomes 无 or 否, and "3" becomes 不确定. Other values show
            // as they are. For example, title 门头外招 with "2" shows 无, and any other title with "1"
            // shows 是.
            if (!data.isIscontent()){
                if (content.equals("1")){
                    if (title.equals("有无免费使用面积")||title.equals("有无施工进场影响因素")||title.equals("门头外招")){
                        content = "有";
                    }else {
                        content = "是";
                    }
                }else if (content.equals("2")){
                    if (title.equals("有无免费使用面积")||title.equals("有无施工进场影响因素")||title.equals("门头外招")){
                        content = "无";
                    }else {
                        content = "否";
                    }
                }else if (content.equals("3")){
                    content = "不确定";
                }
            }
            // The mView_xian line is shown only for the 顶面 and 地面 rows. It is reset on every bind
            // so recycled holders do not keep it.
            if (title.equals("顶面")||title.equals("地面")) {
                ((TEXT_ViewHolder) holder).mView_xian.setVisibility(View.VISIBLE);
            } else {
                ((TEXT_ViewHolder) holder).mView_xian.setVisibility(View.GONE);
            }
            if (data.isIsview1()) {
                ((TEXT_ViewHolder) holder).mView_1.setVisibility(View.VISIBLE);

            } else {
                ((TEXT_ViewHolder) holder).mView_1.setVisibility(View.GONE);
            }

            ((TEXT_ViewHolder) holder).mTv_content.setText(content);
            // The colon is added only to non-empty titles, so "地面" shows as "地面：" and an empty
            // title shows nothing.
            if (!title.equals("")) {
                title = title + "：";
            }
            ((TEXT_ViewHolder) holder).mTv_title.setText(title);
            // This compares the text after the code mapping. The placeholder 未填写 is drawn light
            // grey (#CCCCCC) and real content darker grey (#666666).
            if (content.equals("未填写")){
                ((TEXT_ViewHolder) holder).mTv_content.setTextColor(Color.parseColor("#CCCCCC"));
            }else {
                ((TEXT_ViewHolder) holder).mTv_content.setTextColor(Color.parseColor("#666666"));
            }
        } else if (holder instanceof TITLE_TPSP_ViewHolder) {
            // Only the 手绘测量图 row stacks vertically and keeps mtv_name_tv INVISIBLE, so it still
            // takes space. Every other media row gets the fixed 图片视频 label and sets mtv_name_tv
            // GONE.
            if (data.getTitle().equals("手绘测量图")) {
                ((TITLE_TPSP_ViewHolder) holder).mtv_name.setText("手绘测量图：");
                ((TITLE_TPSP_ViewHolder) holder).mLinear.setOrientation(LinearLayout.VERTICAL);
                ((TITLE_TPSP_ViewHolder) holder).mtv_name_tv.setVisibility(View.INVISIBLE);
            }else {
                ((TITLE_TPSP_ViewHolder) holder).mLinear.setOrientation(LinearLayout.HORIZONTAL);
                ((TITLE_TPSP_ViewHolder) holder).mtv_name.setText("图片视频：");
                ((TITLE_TPSP_ViewHolder) holder).mtv_name_tv.setVisibility(View.GONE);

            }
            // Content is expected to be a JSON array of objects with a "url" field. An empty
            // string or the literal "null" skips parsing and leaves no URLs.
            String content = data.getContent();
            ArrayList<String> url = new ArrayList<>();
            // One "android_gone" entry is added per URL, so both lists keep the same length and
            // line up by index for Image_File_GridAdapter.
            ArrayList<String> isgone = new ArrayList<>();
            if (!content.equals("") && !content.equals("null")) {
                // The lists are filled in place, so a failure keeps the URLs read before it. If
                // the third element has no "url", the first two are still shown.
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        url.add(jsonObject.getString("url"));
                        isgone.add("android_gone");
                    }
                } catch (JSONException e) {

                }
            }
            // With no URLs the grid is hidden. Otherwise a new grid adapter is built on every
            // bind, and the transparent selector removes the press highlight.
            if (url.size() == 0) {
                ((TITLE_TPSP_ViewHolder) holder).gridview_wj.setVisibility(View.GONE);
            } else {
                ((TITLE_TPSP_ViewHolder) holder).gridview_wj.setVisibility(View.VISIBLE);
                ((TITLE_TPSP_ViewHolder) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // The constructor's context must be an Activity because of this cast; the
                // fragments pass getActivity() for it.
                Image_File_GridAdapter adapter_quest = new Image_File_GridAdapter(mContext, url, isgone, (Activity) mContext);
                ((TITLE_TPSP_ViewHolder) holder).gridview_wj.setAdapter(adapter_quest);
            }

        }
    }

    /**
     * 自定义接口
     */
    public interface OnItemClickListener {
        void onItemClick(int type, String title, String content);
    }

    private look_fragment_fwxc_Adapter.OnItemClickListener mListener;

    public void setOnItemClickListener(look_fragment_fwxc_Adapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // This returns 0 before the first updataList call.
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }


    /**
     * Holds the views of a type-1 row; mLinear's orientation is set again on each bind.
     */
    public class TEXT_ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_title;
        private TextView mTv_content;
        private View mView_1, mView_xian;
        private LinearLayout mLinear;

        public TEXT_ViewHolder(View view) {
            super(view);

            mTv_content = view.findViewById(R.id.adapter_look_fragment_fwxc_text_content);
            mTv_title = view.findViewById(R.id.adapter_look_fragment_fwxc_text_title);
            mView_1 = view.findViewById(R.id.adapter_look_fragment_fwxc_text_view_1);
            mView_xian = view.findViewById(R.id.adapter_look_fragment_fwxc_text_view_xian);
            mLinear = view.findViewById(R.id.adapter_look_fragment_fwxc_text_linear);
        }
    }

    /**
     * Holds the views of a type-0 section title row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle_name;
        View mView;

        public ItemViewHolder(View view) {
            super(view);
            mTitle_name = view.findViewById(R.id.adapter_fragment_fwxc_title_name);
            mView = view.findViewById(R.id.adapter_fragment_fwxc_title_view);
        }
    }

    /**
     * Holds the views of a type-2 media row; the grid adapter is replaced on each bind.
     */
    public class TITLE_TPSP_ViewHolder extends RecyclerView.ViewHolder {
        NoScrollGridView gridview_wj;
        TextView mtv_name, mtv_name_tv;
        LinearLayout mLinear;

        public TITLE_TPSP_ViewHolder(View view) {
            super(view);
            gridview_wj = view.findViewById(R.id.adapter_look_fragment_fwxc_tpsp_gridview_wj);
            mLinear = view.findViewById(R.id.adapter_look_fragment_fwxc_tpsp_gridview_wj_linear);
            mtv_name = view.findViewById(R.id.adapter_look_fragment_fwxc_tpsp_gridview_wj_name);
            mtv_name_tv = view.findViewById(R.id.adapter_look_fragment_fwxc_tpsp_gridview_wj_name_tv);
        }
    }

    /**
     * Makes its view visible once at creation. onBindViewHolder has no branch for this holder, so
     * binding leaves it untouched.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder {
        View mView;
        public DefaultHolder(View view) {
            super(view);
            mView = view.findViewById(R.id.quality_records_look_adapter_item_default_linear_view);
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0, 1 and 2 map to their own layouts; any other value, such as 5 or -1, maps to
        // Default_TYPE (100).
        int type = mDatas.get(position).getType();
        if (type == 0) {
            return TYPE_TITLE;
        } else if (type == 1) {
            return TYPE_TITLE_TEXT;
        } else if (type == 2) {
            return TYPE_TITLE_TPSP;
        } else {
            return Default_TYPE;
        }
    }
}
