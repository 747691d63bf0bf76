/*
 * Shows one quality record as a RecyclerView list with a header row (the record's status,
 * description, people and photos), result rows, explanation rows, added-explanation rows and a
 * loading footer. updataList supplies both the row list and the header bean `mBean`, and
 * getItemViewType maps each row's `type` code to a layout, which onCreateViewHolder inflates into
 * a matching holder. When a header or explanation row is bound, the adapter looks up the project's
 * members by `mXmid` over the network and writes nicknames into the row once the reply arrives.
 * Taps open the image pager, a detail screen, or report a delete through the registered callback.
 */
package com.example.tjhd_hy.project.quality.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.image.ImagePagerActivity;
import com.example.image.NoScrollGridView;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.quality.activity.Add_descriptions_look_Activity;
import com.example.tjhd_hy.project.quality.activity.adapter.bean.Quality_records_TypeBean;
import com.example.tjhd_hy.project.quality.activity.adapter.bean.Quality_records_look_bean;
import com.example.utils.Utils_Json;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 质量记录查看适配器
 */

public class Quality_records_look_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that RecyclerView sees; they are not the same numbers as the beans' `type`
     * field (bean type 3 maps to 6 and bean type 4 maps to 4), and getItemViewType does the
     * translation.
     */
    private static final int TYPE_ITEM = 0;//普通条目
    private static final int TYPE_FOOTER = 1;//底部Footer
    private static final int TITLE_TYPE = 2;//整改条目
    private static final int ShuoM_TYPE = 3;//说明条目
    private static final int Add_ShuoM_TYPE = 4;//添加说明条目
    private static final int YanShou_TYPE = 6;//验收条目
    private static final int Default_TYPE = 5;//默认条目
    private static final int Add_ShuoM_Look_TYPE = 7;//新增说明查看条目
    /**
     * Stays null until updataList runs, and getItemCount reads its size, so updataList has to be
     * called before the list is laid out.
     */
    private ArrayList<Quality_records_TypeBean> mData;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Project id, sent with every member lookup and passed on to the detail screen.
     */
    private String mXmid;
    /**
     * Header record; the title row, result-row clicks and added-explanation clicks read it, so it
     * must be non-null whenever those rows can be bound or tapped.
     */
    private Quality_records_look_bean mBean;
    /**
     * Count the footer checks; at 29 or more the footer shows the loading spinner.
     */
    private int mCount = 0;


    /**
     * Only stores the context and an inflater; the list stays unset until updataList is called.
     */
    public Quality_records_look_Adapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 刷新数据
     */
    public void updataList(ArrayList<Quality_records_TypeBean> arr, Quality_records_look_bean bean, int mCount, String xmid) {
        // A null list becomes an empty one, so getItemCount returns 0 and no footer is shown.
        arr = arr == null ? new ArrayList<Quality_records_TypeBean>() : arr;
        this.mBean = bean;
        mData = arr;
        this.mCount = mCount;
        mXmid = xmid;
        // Rebinds every row, which restarts the member lookups for any visible title or
        // explanation rows.
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each code getItemViewType can return has a branch here, so the null fallback is only
        // reached for a code it never produces.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_results, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_fragment_resource_item_foot, parent, false);
            holder = new FootViewHolder(view);
        } else if (viewType == TITLE_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item, parent, false);
            holder = new TitleHolder(view);
        } else if (viewType == ShuoM_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_shuoming, parent, false);
            holder = new ShuoMHolder(view);
        } else if (viewType == Add_ShuoM_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_add_shuoming, parent, false);
            holder = new Add_ShuoMHolder(view);
        } else if (viewType == Add_ShuoM_Look_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_add_shuoming_look, parent, false);
            holder = new Add_ShuoM_Look_Holder(view);
        } else if (viewType == Default_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            holder = new DefaultHolder(view);
        } else if (viewType == YanShou_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_yanshou, parent, false);
            holder = new YanShouHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder) {
            // Only the "rectifier" and "copysender" roles see the recorder row and the divider
            // under it; every other role has both hidden.
            if (mBean.getRole().equals("rectifier")) {
                ((TitleHolder) holder).mJlr_linear.setVisibility(View.VISIBLE);
                ((TitleHolder) holder).mView.setVisibility(View.VISIBLE);
            } else if (mBean.getRole().equals("copysender")) {
                ((TitleHolder) holder).mJlr_linear.setVisibility(View.VISIBLE);
                ((TitleHolder) holder).mView.setVisibility(View.VISIBLE);
            } else {
                ((TitleHolder) holder).mJlr_linear.setVisibility(View.GONE);
                ((TitleHolder) holder).mView.setVisibility(View.GONE);
            }
            // Dashes become dots and the last three characters are cut, so a 19-character time
            // shows as 16 characters; a null time, or one shorter than three characters, throws,
            // and the catch leaves the text empty.
            String replace = "";
            try {
                replace = mBean.getAtime().replaceAll("-", ".");
                replace = replace.substring(0, replace.length() - 3);
            } catch (Exception e) {
            }
            ((TitleHolder) holder).mTitle_time.setText(replace);
            ((TitleHolder) holder).mTitle_shuoming.setText(mBean.getContent());
            // Only "0", "10" and "30" set a label and badge colour; any other status leaves
            // whatever text and colour the recycled view last had.
            if (mBean.getStatus() != null) {
                if (mBean.getStatus().equals("0")) {
                    // The badge background is cast to GradientDrawable so its fill colour can be
                    // set; the layout's background has to be a shape drawable for this cast to
                    // work.
                    GradientDrawable myGrad = (GradientDrawable) ((TitleHolder) holder).mTitle_zhuangtai.getBackground();
                    myGrad.setColor(context.getResources().getColor(R.color.item_list_two2));
                    ((TitleHolder) holder).mTitle_zhuangtai.setText("待整改");
                } else if (mBean.getStatus().equals("10")) {
                    GradientDrawable myGrad = (GradientDrawable) ((TitleHolder) holder).mTitle_zhuangtai.getBackground();
                    myGrad.setColor(context.getResources().getColor(R.color.item_list_two3));
                    ((TitleHolder) holder).mTitle_zhuangtai.setText("待验收");
                } else if (mBean.getStatus().equals("30")) {
                    GradientDrawable myGrad = (GradientDrawable) ((TitleHolder) holder).mTitle_zhuangtai.getBackground();
                    myGrad.setColor(context.getResources().getColor(R.color.item_list_two1));
                    ((TitleHolder) holder).mTitle_zhuangtai.setText("已完成");
                }
            }

            // The people lookup runs only when the header has a main name; that value is matched
            // against member ids in init.
            if (mBean.getMain_name() != null) {
                if (((TitleHolder) holder).mJlr_linear.getVisibility() == View.VISIBLE) {
                    // With the recorder row visible, the bean's user id is passed so the
                    // recorder's nickname is filled in as well.
                    init(((TitleHolder) holder).mTitle_zerenren, ((TitleHolder) holder).mTitle_caosongren,
                            ((TitleHolder) holder).mTitle_jiluren, mBean.getMain_name(), mBean.getCopy_name(), mBean.getUser_id());
                } else {
                    // With the recorder row hidden, an empty id is passed in place of the user id.
                    init(((TitleHolder) holder).mTitle_zerenren, ((TitleHolder) holder).mTitle_caosongren,
                            ((TitleHolder) holder).mTitle_jiluren, mBean.getMain_name(), mBean.getCopy_name(), "");
                }
            }
            // The grid shows `imageUrls`, but a tap hands `imageUrl` to the viewer, with the
            // tapped cell's index.
            final ArrayList<String> imageUrls = mBean.getImageUrls();//大图路径
            final ArrayList<String> imageUrl = mBean.getImageUrl();//小图路径

            // An empty or missing list hides the grid entirely (GONE). When the first entry of
            // `imageUrl` equals the fixed string, the grid is INVISIBLE, so it still takes up
            // space.
            if (imageUrls != null && imageUrls.size() != 0) {
                if ("https://files.example/".equals(imageUrl.get(0))) {
                    ((TitleHolder) holder).gridview.setVisibility(View.INVISIBLE);
                } else {
                    ((TitleHolder) holder).gridview.setVisibility(View.VISIBLE);
                }
                ((TitleHolder) holder).gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((TitleHolder) holder).gridview.setAdapter(new Quality_recordsGridImage_two(context, imageUrls));
            } else {
                ((TitleHolder) holder).gridview.setVisibility(View.GONE);

            }

            ((TitleHolder) holder).gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener's own `position` parameter is the tapped grid cell, not the
                    // list row.
                    imageBrower(position, imageUrl);


                }
            });


        } else if (holder instanceof ItemViewHolder) {
            // Result row; its text and colour come from the row bean, while its click also needs
            // `mBean` for the role.
            Quality_records_TypeBean mList = mData.get(position);
            String replace = "";
            try {
                replace = mList.getAtime().replaceAll("-", ".");
                replace = replace.substring(0, replace.length() - 3);
            } catch (Exception e) {
            }
            ((ItemViewHolder) holder).mTime.setText(replace);
            // Status "20" shows fail text and "30" shows pass text in green; the colour is not
            // reset for "20", so a recycled view can keep the green.
            if (mList.getStatus().equals("20")) {
                ((ItemViewHolder) holder).mTongguo.setText("验收不通过");
            } else if (mList.getStatus().equals("30")) {
                ((ItemViewHolder) holder).mTongguo.setText("验收通过");
                ((ItemViewHolder) holder).mTongguo.setTextColor(Color.parseColor("#04c36b"));
            }

            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the row bean (which must be Serializable for
                    // the cast), the project id and the viewer's role.
                    Intent intent = new Intent(context, Add_descriptions_look_Activity.class);
                    // Reads `mData` again when tapped, using the position captured at bind time.
                    intent.putExtra("bean", (Serializable) mData.get(position));
                    intent.putExtra("xmid", mXmid);
                    intent.putExtra("Role", mBean.getRole());//当前用户角色
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof ShuoMHolder) {
            Quality_records_TypeBean mList = mData.get(position);
            String replace = "";
            try {
                replace = mList.getAtime().replaceAll("-", ".");
                replace = replace.substring(0, replace.length() - 3);
            } catch (Exception e) {
            }
            ((ShuoMHolder) holder).mTime.setText(replace);
            ((ShuoMHolder) holder).mContent.setText(mList.getContent());
            // The person name arrives later from a network call, so the row stays empty until it
            // arrives.
            init(((ShuoMHolder) holder).mName, mList.getUser_id(), "责任人: ");
            // Same grid rules as the title row: the grid gets `imageUrls` and the viewer gets
            // `imageUrl`.
            final ArrayList<String> imageUrls = mList.getImageUrls();//大图路径
            final ArrayList<String> imageUrl = mList.getImageUrl();//小图路径
            if (imageUrls != null && imageUrls.size() != 0) {
                if ("https://files.example/".equals(imageUrl.get(0))) {
                    ((ShuoMHolder) holder).mGridView.setVisibility(View.INVISIBLE);
                } else {
                    ((ShuoMHolder) holder).mGridView.setVisibility(View.VISIBLE);
                }
                ((ShuoMHolder) holder).mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((ShuoMHolder) holder).mGridView.setAdapter(new Quality_recordsGridImage_two(context, imageUrls));
            } else {
                ((ShuoMHolder) holder).mGridView.setVisibility(View.GONE);
            }

            ((ShuoMHolder) holder).mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    imageBrower(position, imageUrl);


                }
            });


        } else if (holder instanceof Add_ShuoMHolder) {
            ((Add_ShuoMHolder) holder).mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (holder instanceof Add_ShuoM_Look_Holder) {
            // Added-explanation row: text, name and time come straight from the bean, with no
            // network lookup.
            Quality_records_TypeBean item = mData.get(position);
            ((Add_ShuoM_Look_Holder) holder).mContent.setText(item.getmShuoming());
            ((Add_ShuoM_Look_Holder) holder).mName.setText(item.getmName());
            ((Add_ShuoM_Look_Holder) holder).mTime.setText(item.getmTime());
            // One list, `mArr`, feeds both the grid and the viewer, and it uses the
            // Quality_recordsGridImage adapter rather than the `_two` one.
            final ArrayList<String> imageUrls = item.mArr;//大图路径
            if (imageUrls != null && imageUrls.size() != 0) {
                // Unlike the other rows, the fixed-string check here is on the same list the grid
                // shows.
                if ("https://files.example/".equals(imageUrls.get(0))) {
                    ((Add_ShuoM_Look_Holder) holder).mGridView.setVisibility(View.INVISIBLE);
                } else {
                    ((Add_ShuoM_Look_Holder) holder).mGridView.setVisibility(View.VISIBLE);
                }
                ((Add_ShuoM_Look_Holder) holder).mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((Add_ShuoM_Look_Holder) holder).mGridView.setAdapter(new Quality_recordsGridImage(context, imageUrls));
            } else {
                ((Add_ShuoM_Look_Holder) holder).mGridView.setVisibility(View.GONE);
            }

            ((Add_ShuoM_Look_Holder) holder).mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the tapped cell index and the same list the grid shows.
                    imageBrower_two(position, imageUrls);


                }
            });
            ((Add_ShuoM_Look_Holder) holder).mBj_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            ((Add_ShuoM_Look_Holder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBean.getId();

                }
            });
            ((Add_ShuoM_Look_Holder) holder).mDelete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete reaches the host only if setOnAdd_ShuoM_Look_Holder_Delete
                    // registered a listener; it reports the row position captured when this row
                    // was bound.
                    if (mDelete_listener != null) {
                        mDelete_listener.onDeleleClick(position);
                    }
                }
            });
        } else if (holder instanceof YanShouHolder) {


        } else if (holder instanceof FootViewHolder) {
            // Example: mCount 30 shows "正在加载中..." with the spinner; mCount 10 or 0 hides the
            // footer's text, spinner and container.
            if (!(mCount == 0) && mCount >= 29) {
                ((FootViewHolder) holder).mTv.setText("正在加载中...");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.VISIBLE);
            } else {
                ((FootViewHolder) holder).mTv.setText("");
                ((FootViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                ((FootViewHolder) holder).mLinearLayout.setVisibility(View.GONE);
            }
        }
    }


    /*
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Starts the pager with the whole URL list and the start index under the extras
        // "image_urls" and "image_index".
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /*
     * 打开图片查看器
     */
    protected void imageBrower_two(int position, ArrayList<String> urls) {
        // Same extras and target as imageBrower.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Fetches every member of project `mXmid` and fills three views from one reply: matching the
     * first id gives the responsible person, matching the third id gives the recorder, and each
     * comma-separated entry of the second value that matches adds to the copy list. The call is
     * asynchronous, so the views keep their old text until it returns, and nothing changes on
     * failure or on a code other than "200".
     */
    private void init(final TextView mTitle_zerenren, final TextView mTitle_caosongren, final TextView title_jiluren,
                      final String userid, final String userid2, final String userid3) {
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        // One request per bind; every visible title row triggers its own lookup.
        Call<ResponseBody> call = service.postEnterprise_Role_GetUsersByProjectId("Enterprise.Role.GetUsersByProjectId", mXmid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseBody = responseCode.getBodyString(response);
                //判断是否请求成功
                String code_result = Utils_Json.getCode_result(responseBody);
                // The body is parsed only when the response code is "200"; otherwise nothing is
                // written.
                if (code_result.equals("200")) {
                    JSONArray jsonArray = null;
                    try {
                        JSONArray data = new JSONObject(responseBody).getJSONObject("data").getJSONArray("items");
                        jsonArray = data;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A reply without `data.items` fails the parse, leaves jsonArray null and
                    // stops here, so all three views stay as they were.
                    if (jsonArray == null) {
                        return;
                    }
                    String name = "";

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                            // Each member is checked against all three ids, so one member can fill
                            // several views.
                            if (userid.equals(jsonObject.getString("id"))) {
                                mTitle_zerenren.setText(jsonObject.getString("nickname"));
                            }
                            if (userid3.equals(jsonObject.getString("id"))) {
                                title_jiluren.setText(jsonObject.getString("nickname"));
                            }
                            // Copy names follow the order of the member list, not the order of ids
                            // in the string: ids "7,3" with member 3 listed first give
                            // "nick3,nick7". An id repeated in the string adds the name twice.
                            String[] userid2s = userid2.split(",");
                            for (int j = 0; j < userid2s.length; j++) {
                                if (userid2s[j].equals(jsonObject.getString("id"))) {
                                    // The first match is taken as is and later ones are joined
                                    // with commas, so the text has no leading comma.
                                    if (name.equals("")) {
                                        name = jsonObject.getString("nickname");
                                    } else {
                                        name = name + "," + jsonObject.getString("nickname");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Written once after the loop; with no matches the copy view is set to empty.
                    mTitle_caosongren.setText(name);
                }
            }

            // Network failures are ignored, so the views keep their current text.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * 查询项目成员，按用户id在控件上显示带前缀的昵称
     *
     * @param name
     * @param userid
     * @param type
     */
    private void init(final TextView name, final String userid, final String type) {
        // Clears the text at once, so a recycled view never shows the previous row's name while
        // the reply is pending.
        name.setText("");
        // A fresh token per call is stored as the view's tag; a later bind of the same view
        // replaces it.
        final Object token = new Object();
        name.setTag(token);
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postEnterprise_Role_GetUsersByProjectId("Enterprise.Role.GetUsersByProjectId", mXmid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseBody = responseCode.getBodyString(response);
                //判断是否请求成功
                String code_result = Utils_Json.getCode_result(responseBody);
                if (code_result.equals("200")) {
                    JSONArray jsonArray = null;
                    try {
                        JSONArray data = new JSONObject(responseBody).getJSONObject("data").getJSONArray("items");
                        jsonArray = data;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonArray == null) {
                        return;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                            // Writes only if the tag is still this call's token, so a late reply
                            // for a row that has since been rebound is dropped. Example: type
                            // "责任人: " with a matching nickname gives "责任人: " followed by that
                            // nickname.
                            if (name.getTag() == token && userid.equals(jsonObject.getString("id"))) {
                                //控件显示名字
                                name.setText(type + jsonObject.getString("nickname"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            // Failure leaves the view empty, as it was cleared before the call.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // Adds one footer row after the data, but only when there is data: 0 rows give 0 items, 5
        // rows give 6 with the footer at position 5.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so `mData.get` is only reached for positions
        // below `mData.size()`.
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        }
        Quality_records_TypeBean data = mData.get(position);
        // Bean type codes 0, 1, 2, 3, 4 and 7 each have a layout; any other code falls back to the
        // default row.
        if (data.type == 0) {
            return TITLE_TYPE;
        } else if (data.type == 1) {
            return TYPE_ITEM;
        } else if (data.type == 2) {
            return ShuoM_TYPE;
        } else if (data.type == 3) {
            return YanShou_TYPE;
        } else if (data.type == 4) {
            return Add_ShuoM_TYPE;
        } else if (data.type == 7) {
            return Add_ShuoM_Look_TYPE;
        } else {
            return Default_TYPE;
        }


    }

    /**
     * 点击事件
     */
    public interface OnZhouItemClickListener {
        void onZhouItemClick(int id, String aid, String currentPost_time, String project_name, String description_acceptance
                , String problem_ownership, String submission_time, String urls, String urls_background);
    }

    private OnZhouItemClickListener mListener;

    public void setOnZhouItemClickListener(OnZhouItemClickListener listener) {

        this.mListener = listener;
    }

    /**
     * Header row holding the record's time, description, status badge, the responsible, copied and
     * recorder names, and a photo grid; the views are looked up once here so binding does not
     * repeat the searches.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {

        TextView mTitle_time;//时间
        TextView mTitle_shuoming;//描述
        TextView mTitle_zhuangtai;//状态
        TextView mTitle_zerenren;//责任人
        TextView mTitle_caosongren;//抄送人
        TextView mTitle_jiluren;//记录人
        NoScrollGridView gridview;//图片
        LinearLayout mJlr_linear;//判断是否隐藏线性记录人
        View mView;//下方的view

        public TitleHolder(View view) {
            super(view);
            mTitle_time = (TextView) view.findViewById(R.id.quality_records_look_adapter_item_time);
            mTitle_shuoming = (TextView) view.findViewById(R.id.quality_records_look_adapter_item_shuoming);
            mTitle_zhuangtai = (TextView) view.findViewById(R.id.quality_records_look_adapter_item_zhuangtai);
            mTitle_zerenren = (TextView) view.findViewById(R.id.quality_records_look_adapter_item_zrr_linear_name);
            mTitle_caosongren = (TextView) view.findViewById(R.id.quality_records_look_adapter_item_linear_tv);
            gridview = (NoScrollGridView) view.findViewById(R.id.quality_records_look_adapter_item_gridview);
            mJlr_linear = (LinearLayout) view.findViewById(R.id.quality_records_look_adapter_item_jlr_linear);
            mTitle_jiluren = (TextView) view.findViewById(R.id.quality_records_look_adapter_item_jlr_linear_name);
            mView = view.findViewById(R.id.quality_records_look_adapter_item_jlr_view);
        }
    }

    /**
     * Result row: the time and the pass or fail label.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTime;
        TextView mTongguo;

        public ItemViewHolder(View view) {
            super(view);
            mTime = (TextView) view.findViewById(R.id.quality_records_look_adapter_item_results_time);//设置时间
            mTongguo = (TextView) view.findViewById(R.id.quality_records_look_adapter_item_results_tongguo);//设置状态


        }
    }

    /**
     * Footer row whose spinner, text and container are shown or hidden together, depending on
     * `mCount`.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mTv;
        LinearLayout mLinearLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_progressBar);
            mTv = (TextView) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_tv);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_recycler_fragment_resource_item_foot_linear);


        }
    }

    /**
     * Row for unknown bean types; its layout is inflated and nothing is bound to it.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder {

        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 说明条目
     */
    public class ShuoMHolder extends RecyclerView.ViewHolder {
        TextView mTime, mContent, mName;
        NoScrollGridView mGridView;

        public ShuoMHolder(View itemView) {
            super(itemView);
            mTime = (TextView) itemView.findViewById(R.id.quality_records_look_adapter_item_shuoming_time);//设置时间
            mContent = (TextView) itemView.findViewById(R.id.quality_records_look_adapter_item_shuoming_context);//设置说明内容
            mName = (TextView) itemView.findViewById(R.id.quality_records_look_adapter_item_shuoming_renyuan);//设置人员姓名
            mGridView = (NoScrollGridView) itemView.findViewById(R.id.quality_records_look_adapter_item_shuoming_gridview);//设置图片

        }
    }

    /**
     * 添加说明条目
     */
    public class Add_ShuoMHolder extends RecyclerView.ViewHolder {
        LinearLayout mLinear;

        public Add_ShuoMHolder(View itemView) {
            super(itemView);
            mLinear = (LinearLayout) itemView.findViewById(R.id.quality_records_look_adapter_item_add_shuoming_linear);


        }
    }

    /**
     * 验收条目
     */
    public class YanShouHolder extends RecyclerView.ViewHolder {
        /**
         * The switch and its two labels are looked up, but the bind branch for this row sets
         * nothing on them.
         */
        TextView mSwitch_yes, mSwitch_no;//验收是否通过
        Switch mSwitch;//验收开关

        public YanShouHolder(View view) {
            super(view);
            mSwitch = (Switch) view.findViewById(R.id.squality_records_look_adapter_item_yanshou_switch);
            mSwitch_no = (TextView) view.findViewById(R.id.squality_records_look_adapter_item_yanshou_switch_tv_no);
            mSwitch_yes = (TextView) view.findViewById(R.id.squality_records_look_adapter_item_yanshou_switch_tv_yes);


        }
    }

    /**
     * 新增说明查看条目
     */
    public class Add_ShuoM_Look_Holder extends RecyclerView.ViewHolder {
        /**
         * Views for an added explanation, including delete and edit icons; only the delete icon
         * reports to the host.
         */
        TextView mTime, mContent, mName;
        NoScrollGridView mGridView;
        ImageView mDelete_iv, mBj_iv;

        public Add_ShuoM_Look_Holder(View itemView) {
            super(itemView);
            mTime = (TextView) itemView.findViewById(R.id.quality_records_look_adapter_item_add_shuoming_look_time);//设置时间
            mContent = (TextView) itemView.findViewById(R.id.quality_records_look_adapter_item_add_shuoming_look_content);//设置说明内容
            mName = (TextView) itemView.findViewById(R.id.quality_records_look_adapter_item_add_shuoming_look_renyuan);//设置人员姓名
            mGridView = (NoScrollGridView) itemView.findViewById(R.id.quality_records_look_adapter_item_add_shuoming_look_gridview);//设置图片
            mDelete_iv = (ImageView) itemView.findViewById(R.id.quality_records_look_adapter_item_add_shuoming_look_imagedelete);//删除
            mBj_iv = (ImageView) itemView.findViewById(R.id.quality_records_look_adapter_item_add_shuoming_look_imagebj);//编辑

        }
    }

    /**
     * Set through the setter below; while it is null, delete taps do nothing.
     */
    private OnAdd_ShuoM_Look_Holder_Delete mDelete_listener;

    public void setOnAdd_ShuoM_Look_Holder_Delete(OnAdd_ShuoM_Look_Holder_Delete mDelete_listener) {
        this.mDelete_listener = mDelete_listener;
    }

    /**
     * 用于处理 删除说明的接口
     */
    public interface OnAdd_ShuoM_Look_Holder_Delete {

        /**
         * Receives the list position of the row whose delete icon was tapped.
         */
        void onDeleleClick(int id);

    }

}
