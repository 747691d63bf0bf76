/*
 * Shows one construction task's progress record as a RecyclerView list of mixed rows. Each
 * progress_look item's type number picks a layout and holder, and its data and qita strings fill
 * that row. updataList must run before the list is shown, because it stores the items plus the
 * task, project, date, global and progress-type values that binding reads. Most rows parse JSON
 * texts held in data: report entries, worker plans and comments. The model row instead calls a
 * remote endpoint through Retrofit and, from the reply, shows either a placeholder or a loaded
 * image. Taps on title rows and on the comment icon go to a listener as a position plus a tag
 * string.
 */
package com.example.tjhd.progress_fill.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.ActivityCollectorTJ;
import com.example.image.NoScrollGridView;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.progress_fill.WrapContentListView;
import com.example.tjhd.progress_fill.model.jinrijindu;
import com.example.tjhd.progress_fill.model.progress_look;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the row list, the request values and the listener shared by every holder. Rows are rebuilt
 * on each bind rather than cached.
 */
public class progress_look_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Glide options reused for every model image load: center crop, no animation, RGB_565
     * decoding, a default placeholder and an error drawable.
     */
    private RequestOptions mOptions;
    /**
     * Called from the title-row and comment-icon click handlers without a null check, so it must
     * be set before those rows can be tapped.
     */
    private OnItemTypeClickListener mListener;
    private Context context;
    private Activity mActivity;
    /**
     * Rows in display order. It is null until updataList runs, and updataList replaces a null
     * argument with an empty list.
     */
    private ArrayList<progress_look> mData;
    /**
     * View-type constants equal the model's type numbers, so getItemViewType passes known numbers
     * through and maps any other number to Default_TYPE.
     */
    private static final int TYPE_title = 0;
    private static final int TYPE_title_name = 1;
    private static final int TYPE_mox = 2;
    private static final int TYPE_sgjh = 3;
    private static final int TYPE_grjcjh = 33;
    private static final int TYPE_jdtb = 4;
    private static final int TYPE_sjgrjc = 5;
    private static final int TYPE_sjgrjc_new = 55;
    private static final int Default_TYPE = 100;
    private static final int comments_TYPE = 99;
    private static final int comments_content_TYPE = 101;
    /**
     * date, task_id, xm_id and global_id are sent as the model row's request parameters each time
     * that row is bound.
     */
    private String date;
    private String mEid;
    private String global_id;
    private String task_id;
    private String xm_id;
    private progress_logk_jinrijindu_Adapter mAdapter;
    /**
     * Read only in the report-row branch: "0" and "3" hide the nested list, "2" fills it from
     * seven area keys, and "1" fills it from three keys. Any other value leaves the list's
     * visibility and contents as they were.
     */
    private String progress_type = "0";//区分接房，量房，拆除进度是习惯还是图片（0：习惯，1：量房、接房、拆除，2：墙体铺贴吊顶三维，3：文字的。）


    /**
     * Builds the Glide options once for all binds. The context is also used for image loading, the
     * attachment grid and starting the login screen.
     */
    public progress_look_Adapter(Context context, Activity mActivity) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        mOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.icon_image_default)
                .error(R.drawable.icon_image_error);
        this.mActivity = mActivity;
    }

    /**
     * Replaces the whole row list and every request value, then notifyDataSetChanged rebinds all
     * visible rows. Each rebind of a model row with qita other than "1" sends its request again. A
     * null list shows no rows.
     */
    public void updataList(ArrayList<progress_look> list, String xm_id, String task_id, String date, String global_id, String mEid, String progress_type) {
        mData = (list == null) ? new ArrayList<>() : list;
        this.xm_id = xm_id;
        this.task_id = task_id;
        this.date = date;
        this.global_id = global_id;
        this.mEid = mEid;
        this.progress_type = progress_type;
        notifyDataSetChanged();
    }

    /**
     * Turns the literal text "null" into "". org.json's getString returns that text for a JSON
     * null. Every other string, including "", is returned unchanged. The argument must not be a
     * Java null, because equals is called on it.
     */
    private String null_str(String yuanshi) {
        return yuanshi.equals("null") ? "" : yuanshi;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_title) {
            //标题
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_title, parent, false);
            return new titleViewHolder(inflate);
        } else if (viewType == TYPE_title_name) {
            // 标题
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_title_name, parent, false);
            return new title_name_ViewHolder(inflate);
        } else if (viewType == TYPE_mox) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_mox, parent, false);
            return new moxViewHolder(inflate);
        } else if (viewType == TYPE_sgjh) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_sgjh, parent, false);
            return new sgjhViewHolder(inflate);
        } else if (viewType == TYPE_grjcjh) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_sgjh, parent, false);
            return new grjcjhViewHolder(inflate);
        } else if (viewType == TYPE_jdtb) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_jdtb, parent, false);
            return new jdtbViewHolder(inflate);
        } else if (viewType == TYPE_sjgrjc) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_sjgrjc, parent, false);
            return new sjgrjcViewHolder(inflate);
        } else if (viewType == TYPE_sjgrjc_new) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_sjgrjc_new, parent, false);
            return new sjgrjcViewHoldernew(inflate);
        } else if (viewType == Default_TYPE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_records_look_adapter_item_default, parent, false);
            return new DefaultHolder(inflate);
        } else if (viewType == comments_TYPE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_comments, parent, false);
            return new CommentsHolder(inflate);
        } else if (viewType == comments_content_TYPE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_look_comments_content, parent, false);
            return new Comments_content_Holder(inflate);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding branches on the holder's class rather than the item type. This gives the same
        // choice, because each holder class is created for exactly one view type.
        final progress_look mMessageBean = mData.get(position);
        if (holder instanceof titleViewHolder) {
            //标题
            final String title = mMessageBean.getData();
            // For a title row, qita holds "no" when work is not stopped. Any other value is
            // treated as the stoppage reason and shown after the label in the stoppage panel.
            final String status = mMessageBean.getQita();
            ((titleViewHolder) holder).mtitle_tv.setText(null_str(title));
            //条目点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports a title-row tap with an empty tag. The position passed is the one
                    // captured when this row was bound.
                    mListener.onItemTypeClick(position, "");
                }
            });
            //停工显示linear//
            if (status.equals("no")) {
                ((titleViewHolder) holder).mLinear_shut.setVisibility(View.GONE);
            } else {
                ((titleViewHolder) holder).mLinear_shut.setVisibility(View.VISIBLE);
                ((titleViewHolder) holder).mLinear_shut_tv.setText("停工原因：" + status);
            }
        } else if (holder instanceof moxViewHolder) {
            //模型
            final String model_img = mMessageBean.getData();
            // A qita value of "1" shows only the panel caption, hiding the image, its caption and
            // the button, and sends no request. Any other value hides the panel until the reply
            // arrives.
            final String mFlag = mMessageBean.getQita();
            ((moxViewHolder) holder).mRelative.setVisibility(View.GONE);
            if (mFlag.equals("1")) {
                ((moxViewHolder) holder).mRelative.setVisibility(View.VISIBLE);
                ((moxViewHolder) holder).mRelative_tv.setVisibility(View.VISIBLE);
                ((moxViewHolder) holder).mImage.setVisibility(View.GONE);
                ((moxViewHolder) holder).mImage_tv.setVisibility(View.GONE);
                ((moxViewHolder) holder).mImage_button.setVisibility(View.GONE);
            } else {
                //先判断获取接口
                ApiManager.getInstance().create(ApiService.class).postV3En_Task_GetTaskRelGUID("V3En.Task.GetTaskRelGUID", task_id, xm_id, date, global_id)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // Runs after the request completes, possibly after the holder was
                                // recycled. Only the codes "200" and "10101" are handled. Any
                                // other code leaves the panel hidden as it was set before the
                                // request.
                                String result = responseCode.getBodyString(response);
                                String code_result = Utils_Json.getCode_result(result);
                                switch (code_result) {
                                    case "200":
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            // getJSONArray throws when "data" is missing or is not
                                            // an array. The catch below ignores that, so the panel
                                            // stays hidden.
                                            JSONArray array = jsonObject.getJSONArray("data");
                                            if (array == null) {
                                                ((moxViewHolder) holder).mRelative.setVisibility(View.VISIBLE);
                                                ((moxViewHolder) holder).mRelative_tv.setVisibility(View.GONE);
                                                ((moxViewHolder) holder).mImage.setVisibility(View.VISIBLE);
                                                ((moxViewHolder) holder).mRelative.setBackgroundResource(R.drawable.bg_border_two_eaeaea);
                                                Glide.with(context).load(R.drawable.adapter_progress_look_mox_nodata).apply(mOptions).into(((moxViewHolder) holder).mImage);
                                                ((moxViewHolder) holder).mImage_tv.setVisibility(View.VISIBLE);
                                                ((moxViewHolder) holder).mImage_button.setVisibility(View.GONE);
                                            } else {
                                                // An empty array is detected by its text "[]" and
                                                // gets the no-data drawable with its caption and no
                                                // button. For example, a reply with "data":[] shows
                                                // that placeholder whatever model_img holds.
                                                if (array.toString().equals("[]")) {
                                                    //说明无模型
                                                    ((moxViewHolder) holder).mRelative.setVisibility(View.VISIBLE);
                                                    ((moxViewHolder) holder).mRelative_tv.setVisibility(View.GONE);
                                                    ((moxViewHolder) holder).mImage.setVisibility(View.VISIBLE);
                                                    ((moxViewHolder) holder).mRelative.setBackgroundResource(R.drawable.bg_border_two_eaeaea);
                                                    Glide.with(context).load(R.drawable.adapter_progress_look_mox_nodata).apply(mOptions).into(((moxViewHolder) holder).mImage);
                                                    ((moxViewHolder) holder).mImage_tv.setVisibility(View.VISIBLE);
                                                    ((moxViewHolder) holder).mImage_button.setVisibility(View.GONE);
                                                } else {
                                                    // A non-empty array with model_img of "" or "null"
                                                    // also shows the placeholder. Any other model_img is
                                                    // appended to a fixed file-host prefix, loaded into
                                                    // the image, and the button is shown instead of the
                                                    // caption.
                                                    if (model_img.equals("null") || model_img.equals("")) {
                                                        ((moxViewHolder) holder).mRelative.setVisibility(View.VISIBLE);
                                                        ((moxViewHolder) holder).mRelative_tv.setVisibility(View.GONE);
                                                        ((moxViewHolder) holder).mImage.setVisibility(View.VISIBLE);
                                                        ((moxViewHolder) holder).mRelative.setBackgroundResource(R.drawable.bg_border_two_eaeaea);
                                                        Glide.with(context).load(R.drawable.adapter_progress_look_mox_nodata).apply(mOptions).into(((moxViewHolder) holder).mImage);
                                                        ((moxViewHolder) holder).mImage_tv.setVisibility(View.VISIBLE);
                                                        ((moxViewHolder) holder).mImage_button.setVisibility(View.GONE);
                                                    } else {
                                                        //说明有模型
                                                        ((moxViewHolder) holder).mRelative.setVisibility(View.VISIBLE);
                                                        ((moxViewHolder) holder).mRelative_tv.setVisibility(View.GONE);
                                                        ((moxViewHolder) holder).mImage.setVisibility(View.VISIBLE);
                                                        ((moxViewHolder) holder).mRelative.setBackgroundResource(R.drawable.bg_border_two_eaeaea);
                                                        //加载图片
                                                        Glide.with(context).load("https://" + "files.example/" + model_img).apply(mOptions).into(((moxViewHolder) holder).mImage);
                                                        ((moxViewHolder) holder).mImage_tv.setVisibility(View.GONE);
                                                        ((moxViewHolder) holder).mImage_button.setVisibility(View.VISIBLE);

                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {

                                        }
                                        break;
                                    // Code "10101" calls Utils_Sp.DeleteAll and
                                    // ActivityCollectorTJ.finishAll with the context, then starts
                                    // LoginActivity from that same context.
                                    case "10101":
                                        Utils_Sp.DeleteAll(context);
                                        ActivityCollectorTJ.finishAll(context);
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        context.startActivity(intent);
                                        break;
                                }
                            }

                            // A network failure changes nothing, so the model panel stays hidden
                            // as it was set before the request.
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
            }
            ((moxViewHolder) holder).mImage_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            ((moxViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (holder instanceof jdtbViewHolder) {
            //进度填报内容
            final String contents = mMessageBean.getData();
            // All fields default to "". getString throws at the first missing key, which leaves
            // that field and every later one empty. For example, a missing status also leaves
            // process_description, img_url and file_url empty.
            String reporter = "";
            String report_time = "";
            String status = "";
            String process_description = "";
            String img_url = "";
            String file_url = "";
            try {
                JSONObject jsonObject = new JSONObject(contents);
                reporter = jsonObject.getString("reporter");
                report_time = jsonObject.getString("report_time");
                status = jsonObject.getString("status");
                process_description = jsonObject.getString("process_description");
                img_url = jsonObject.getString("img_url");
                file_url = jsonObject.getString("file_url");
            } catch (JSONException e) {

            }
            //名字
            ((jdtbViewHolder) holder).mName.setText(null_str(reporter));
            ((jdtbViewHolder) holder).mTime.setText(init_time(report_time));
            //如果描述是空的
            if (null_str(process_description).equals("")) {
                ((jdtbViewHolder) holder).mLinear_ms.setVisibility(View.GONE);
            } else {
                ((jdtbViewHolder) holder).mLinear_ms.setVisibility(View.VISIBLE);
                ((jdtbViewHolder) holder).mMiaos.setText(null_str(process_description));
            }
            //状态
            if (status.equals("normal")) {
                ((jdtbViewHolder) holder).mStatus.setText("正常");
            } else if (status.equals("delay")) {
                ((jdtbViewHolder) holder).mStatus.setText("延迟");
            } else if (status.equals("ahead")) {
                ((jdtbViewHolder) holder).mStatus.setText("提前");
            } else if (status.equals("holiday")) {
                ((jdtbViewHolder) holder).mStatus.setText("休假");
            } else if (status.equals("shut")) {
                ((jdtbViewHolder) holder).mStatus.setText("停工");
            } else if (status.equals("none")) {
                ((jdtbViewHolder) holder).mStatus.setText("");
            } else if (status.equals("complete")) {
                ((jdtbViewHolder) holder).mStatus.setText("完工");
            }

            // url and name_one are parallel lists: image entries first, then file entries. Index i
            // of each list describes one attachment, and both lists go to Image_File_GridAdapter
            // together.
            ArrayList<String> url = new ArrayList<>();
            ArrayList<String> name_one = new ArrayList<>();
            //照片
            if (!img_url.equals("") && !img_url.equals("null")) {
                // A parse failure partway through keeps the entries already added. The empty name
                // for an image without one keeps the two lists the same length.
                try {
                    JSONArray array = new JSONArray(img_url);
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject jj = array.getJSONObject(j);
                        url.add(jj.getString("url"));
                        String name = "";
                        try {
                            name = jj.getString("name");
                        } catch (JSONException e) {

                        }
                        name_one.add(name);
                    }
                } catch (JSONException e) {

                }
            }

            //文件
            try {
                // file_url is parsed without an empty check. Text of "" or "null" is not a JSON
                // array, so it throws and is only logged, leaving just the images in the lists.
                JSONArray array = new JSONArray(file_url);
                for (int j = 0; j < array.length(); j++) {
                    JSONObject jj = array.getJSONObject(j);
                    url.add(jj.getString("url"));
                    name_one.add(jj.getString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With no attachments, both the grid and its header are hidden. Otherwise each bind
            // gives the grid a new adapter, and the transparent selector removes the press
            // highlight.
            if (url.size() == 0) {
                ((jdtbViewHolder) holder).gridview_wj.setVisibility(View.GONE);
                ((jdtbViewHolder) holder).mLinear_wj.setVisibility(View.GONE);
            } else {
                ((jdtbViewHolder) holder).gridview_wj.setVisibility(View.VISIBLE);
                ((jdtbViewHolder) holder).mLinear_wj.setVisibility(View.VISIBLE);
                ((jdtbViewHolder) holder).gridview_wj.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ((jdtbViewHolder) holder).gridview_wj.setAdapter(new Image_File_GridAdapter(context, url, name_one, (Activity) context));
            }
            //如果现场是习惯（详细）的
            if (progress_type.equals("0") || progress_type.equals("3")) {
                ((jdtbViewHolder) holder).mListview.setVisibility(View.GONE);
            } else if (progress_type.equals("2")) {
                //（三维）
                ((jdtbViewHolder) holder).mLinear_ms.setVisibility(View.GONE);
                // content is itself a JSON text. All seven keys must be present, because a missing
                // one throws before any line is added and leaves the nested list as it was. Empty
                // values are left out. For example, only the wall value "50%" set gives one line,
                // "墙:" with 50%.
                ArrayList<jinrijindu> progressList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(contents);
                    String getProgressContent = jsonObject.getString("content");
                    try {
                        JSONObject mobject = new JSONObject(getProgressContent);
                        String jinr_jinduniang = mobject.getString("今日进度墙");
                        String jinr_jindudin = mobject.getString("今日进度顶");
                        String jinr_jinduid = mobject.getString("今日进度地");
                        String jinr_jinduonfi = mobject.getString("今日进度空调");
                        String jinr_jinduongf = mobject.getString("今日进度通风");
                        String jinr_jinduof = mobject.getString("今日进度消防");
                        String jinr_jindu_qita = mobject.getString("今日进度其它");
                        if (!jinr_jinduniang.equals(""))
                            progressList.add(new jinrijindu("墙:", jinr_jinduniang));

                        if (!jinr_jindudin.equals(""))
                            progressList.add(new jinrijindu("顶:", jinr_jindudin));

                        if (!jinr_jinduid.equals(""))
                            progressList.add(new jinrijindu("地:", jinr_jinduid));

                        if (!jinr_jinduonfi.equals(""))
                            progressList.add(new jinrijindu("空调:", jinr_jinduonfi));

                        if (!jinr_jinduongf.equals(""))
                            progressList.add(new jinrijindu("通风:", jinr_jinduongf));

                        if (!jinr_jinduof.equals(""))
                            progressList.add(new jinrijindu("消防:", jinr_jinduof));

                        if (!jinr_jindu_qita.equals(""))
                            progressList.add(new jinrijindu("其它:", jinr_jindu_qita));

                        // This fills the list adapter owned by the holder being bound.
                        ((jdtbViewHolder) holder).mListAdapter.updataList(progressList);
                    } catch (JSONException e) {
                    }

                } catch (JSONException e) {
                }


            } else if (progress_type.equals("1")) {
                //接房、量房、拆除
                ((jdtbViewHolder) holder).mLinear_ms.setVisibility(View.GONE);
                // Same pattern as the three-dimensional case, but with the three handover,
                // measuring and demolition keys. All three keys must exist, and empty values are
                // skipped.
                ArrayList<jinrijindu> progressList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(contents);
                    String getProgressContent = jsonObject.getString("content");
                    try {
                        JSONObject mobject = new JSONObject(getProgressContent);
                        String jinr_jinduniang = mobject.getString("今日进度接房");
                        String jinr_jindudin = mobject.getString("今日进度量房");
                        String jinr_jinduid = mobject.getString("今日进度拆除");
                        if (!jinr_jinduniang.equals(""))
                            progressList.add(new jinrijindu("接房:", jinr_jinduniang));

                        if (!jinr_jindudin.equals(""))
                            progressList.add(new jinrijindu("量房:", jinr_jindudin));

                        if (!jinr_jinduid.equals(""))
                            progressList.add(new jinrijindu("拆除:", jinr_jinduid));

                        ((jdtbViewHolder) holder).mListAdapter.updataList(progressList);
                    } catch (JSONException e) {
                    }
                } catch (JSONException e) {
                }
            }
        } else if (holder instanceof sgjhViewHolder) {
            //计划，detail_title-name
            String title = mMessageBean.getData();
            ((sgjhViewHolder) holder).msgjh_tv.setText(null_str(title));
            ((sgjhViewHolder) holder).mView.setVisibility(View.GONE);
        } else if (holder instanceof grjcjhViewHolder) {
            //计划，detail_title-name
            String title = mMessageBean.getData();
            ((grjcjhViewHolder) holder).grjcjh_tv.setText(null_str(title));
            ((grjcjhViewHolder) holder).mView.setVisibility(View.VISIBLE);

        } else if (holder instanceof title_name_ViewHolder) {
            //计划，detail_title-name
            String title = mMessageBean.getData();
            ((title_name_ViewHolder) holder).mtv_name.setText(null_str(title));
        } else if (holder instanceof sjgrjcViewHolder) {
            //施工计划最后的个人进场
            final String data = mMessageBean.getData();
            // data holds a JSON object. worker_plan_description is itself the text of a JSON array
            // of name/number entries, and worker_plan_remark is a free-text note.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String worker_plan_description = jsonObject.getString("worker_plan_description");
                String worker_plan_remark = jsonObject.getString("worker_plan_remark");
                if (!worker_plan_description.equals("")) {
                    JSONArray array = new JSONArray(worker_plan_description);
                    String name = "";
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject ss = array.getJSONObject(j);
                        String name_one = ss.getString("name");
                        String name_one_value = ss.getString("number");
                        // Each count is formatted to one decimal through BigDecimal with
                        // DecimalFormat's default half-even rounding, so "3" becomes "3.0" and
                        // "2.25" becomes "2.2". A "null" or empty count becomes "", but the person
                        // suffix is still added.
                        DecimalFormat df = new DecimalFormat("0.0");
                        if (!name_one_value.equals("null") && !name_one_value.equals(""))
                            name_one_value = df.format(new BigDecimal(name_one_value));
                        else name_one_value = "";
                        // Only the first entry is added without a separator. For example, entries
                        // x=3 and y=1.5 give "x:  3.0人, y:  1.5人".
                        if (name.equals("")) {
                            name = name + name_one + ":  " + name_one_value + "人";
                        } else {
                            name = name + ", " + name_one + ":  " + name_one_value + "人";
                        }
                    }
                    // name is empty only when the array has no entries. An empty description
                    // string skips this whole block, leaving the worker line as the layout or a
                    // previous bind set it.
                    if (name.equals(""))
                        ((sjgrjcViewHolder) holder).mTv_dg.setVisibility(View.GONE);
                    else {
                        ((sjgrjcViewHolder) holder).mTv_dg.setVisibility(View.VISIBLE);
                        ((sjgrjcViewHolder) holder).mTv_dg.setText("实际工人: " + null_str(name));
                    }
                }
                // The remark panel is shown only when the remark is neither "" nor "null". This
                // branch never hides it.
                if (!null_str(worker_plan_remark).equals("")) {
                    ((sjgrjcViewHolder) holder).mLinear.setVisibility(View.VISIBLE);
                    ((sjgrjcViewHolder) holder).mTv_beuzhu.setText(null_str(worker_plan_remark));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (holder instanceof sjgrjcViewHoldernew) {
            //施工计划最后的个人进场(新的)
            final String data = mMessageBean.getData();
            // New-format worker rows carry ready-made text: data goes straight into the worker
            // line, and an empty qita hides the extra panel.
            final String qita = mMessageBean.getQita();
            ((sjgrjcViewHoldernew) holder).mTv_shijigongren.setText(data);
            if (qita.equals(""))
                ((sjgrjcViewHoldernew) holder).mlinear_qita.setVisibility(View.GONE);
            else {
                ((sjgrjcViewHoldernew) holder).mlinear_qita.setVisibility(View.VISIBLE);
                ((sjgrjcViewHoldernew) holder).mTv_qita.setText(qita);
            }
        } else if (holder instanceof CommentsHolder) {
            // data is shown after the comment label. An empty qita shows the add-comment icon, and
            // any other value hides it.
            final String data = mMessageBean.getData();
            final String name = mMessageBean.getQita();
            ((CommentsHolder) holder).mTv_comment.setText("评论 " + data);
            if (name.equals("")) {
                ((CommentsHolder) holder).mImage_comment.setVisibility(View.VISIBLE);
            } else {
                ((CommentsHolder) holder).mImage_comment.setVisibility(View.GONE);
            }
            ((CommentsHolder) holder).mImage_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports an icon tap with the tag "评论", which lets the listener tell it apart
                    // from a title-row tap.
                    mListener.onItemTypeClick(position, "评论");
                }
            });
        } else if (holder instanceof Comments_content_Holder) {
            // A comment row's data is JSON with comment, create_time and an author object holding
            // nickname. A missing key leaves it and every later field empty.
            final String data_data = mMessageBean.getData();
            String comment = "";
            String time = "";
            String author_name = "";
            try {
                JSONObject jsonObject = new JSONObject(data_data);
                comment = jsonObject.getString("comment");
                time = jsonObject.getString("create_time");
                JSONObject mc = jsonObject.getJSONObject("author");
                author_name = mc.getString("nickname");
            } catch (JSONException e) {
            }
            ((Comments_content_Holder) holder).mTv_name.setText(author_name);
            ((Comments_content_Holder) holder).mTv_content.setText(comment);

            String time_sub;
            try {
                // Drops the last three characters of the time, so "12:30:45" becomes "12:30". A
                // time shorter than three characters, including "", throws inside this try and
                // ends up as an empty time.
                time_sub = time.substring(0, time.length() - 3);
            } catch (Exception e) {
                time_sub = "";
            }
            ((Comments_content_Holder) holder).mTv_time.setText(time_sub);
        }
    }

    /**
     * Stores the single listener. Setting it again replaces the earlier one for rows bound
     * afterwards and for rows already bound, since handlers read the field when tapped.
     */
    public void setOnItemTypeClickListener(OnItemTypeClickListener onItemTypeClickListener) {
        this.mListener = onItemTypeClickListener;
    }


    /**
     * Title row: the title text and a stoppage panel that is shown with a reason or hidden.
     */
    public class titleViewHolder extends RecyclerView.ViewHolder {
        TextView mtitle_tv;
        LinearLayout mLinear_shut;
        TextView mLinear_shut_tv;

        public titleViewHolder(View itemView) {
            super(itemView);
            mtitle_tv = itemView.findViewById(R.id.adapter_progress_look_title_tv);
            mLinear_shut = itemView.findViewById(R.id.adapter_progress_look_title_shut_linear);
            mLinear_shut_tv = itemView.findViewById(R.id.adapter_progress_look_title_shut_linear_tv);
        }
    }

    public class title_name_ViewHolder extends RecyclerView.ViewHolder {
        TextView mtv_name;

        public title_name_ViewHolder(View itemView) {
            super(itemView);
            mtv_name = itemView.findViewById(R.id.adapter_progress_look_title_name_name);
        }
    }

    /**
     * Model row: an image with a caption and a button inside a bordered panel, plus a separate
     * panel caption for the qita "1" case.
     */
    public class moxViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        Button mImage_button;
        TextView mImage_tv;
        RelativeLayout mRelative;
        TextView mRelative_tv;

        public moxViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.adapter_progress_look_mox_image);
            mImage_button = itemView.findViewById(R.id.adapter_progress_look_mox_image_button);
            mImage_tv = itemView.findViewById(R.id.adapter_progress_look_mox_image_tv);
            mRelative = itemView.findViewById(R.id.adapter_progress_look_mox_image_relative);
            mRelative_tv = itemView.findViewById(R.id.adapter_progress_look_mox_image_relative_tv);
        }
    }

    /**
     * Plain plan row. It shares its layout and ids with grjcjhViewHolder, and binding hides the
     * divider view for this class.
     */
    public class sgjhViewHolder extends RecyclerView.ViewHolder {
        TextView msgjh_tv;
        View mView;

        public sgjhViewHolder(View itemView) {
            super(itemView);
            msgjh_tv = itemView.findViewById(R.id.adapter_progress_look_sgjh_tv);
            mView = itemView.findViewById(R.id.adapter_progress_look_sgjh_view);
        }
    }

    /**
     * Worker-entry plan row. It uses the same layout as sgjhViewHolder but has the divider view
     * shown.
     */
    public class grjcjhViewHolder extends RecyclerView.ViewHolder {
        TextView grjcjh_tv;
        View mView;

        public grjcjhViewHolder(View itemView) {
            super(itemView);
            grjcjh_tv = itemView.findViewById(R.id.adapter_progress_look_sgjh_tv);
            mView = itemView.findViewById(R.id.adapter_progress_look_sgjh_view);
        }
    }

    /**
     * Report row: reporter, time, status, description panel, attachment grid and a nested list for
     * per-area progress lines, filled through mListAdapter.
     */
    public class jdtbViewHolder extends RecyclerView.ViewHolder {
        NoScrollGridView gridview_wj;
        TextView mTime;
        TextView mName;
        TextView mStatus;
        TextView mMiaos;
        WrapContentListView mListview;
        LinearLayout mLinear_ms;
        LinearLayout mLinear_wj;
        progress_logk_jinrijindu_Adapter mListAdapter;

        public jdtbViewHolder(View itemView) {
            super(itemView);
            gridview_wj = itemView.findViewById(R.id.adapter_progress_look_jdtb_gridview_wj);
            mTime = itemView.findViewById(R.id.adapter_progress_look_jdtb_time);
            mName = itemView.findViewById(R.id.adapter_progress_look_jdtb_name);
            mStatus = itemView.findViewById(R.id.adapter_progress_look_jdtb_status);
            mMiaos = itemView.findViewById(R.id.adapter_progress_look_jdtb_ms);
            mListview = itemView.findViewById(R.id.adapter_progress_look_jdtb_recycler);
            mLinear_ms = itemView.findViewById(R.id.adapter_progress_look_jdtb_ms_linear);
            mLinear_wj = itemView.findViewById(R.id.adapter_progress_look_jdtb_gridview_wj_linear);
            // Every jdtbViewHolder built overwrites the adapter-wide mAdapter, but each holder also
            // keeps its own list adapter in mListAdapter, which onBindViewHolder fills.
            mAdapter = new progress_logk_jinrijindu_Adapter(context);
            mAdapter.updataList(null);
            mListview.setAdapter(mAdapter);
            mListAdapter = mAdapter;
        }
    }

    /**
     * Legacy worker-plan row: a worker summary line and a remark panel that binding only ever
     * shows.
     */
    public class sjgrjcViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_dg;
        TextView mTv_beuzhu;
        LinearLayout mLinear;

        public sjgrjcViewHolder(View itemView) {
            super(itemView);
            mTv_dg = itemView.findViewById(R.id.adapter_progress_look_sjgrjc_dg);
            mTv_beuzhu = itemView.findViewById(R.id.adapter_progress_look_sjgrjc_beizhu);
            mLinear = itemView.findViewById(R.id.adapter_progress_look_sjgrjc_linear);
        }
    }

    /**
     * New worker-plan row, filled from plain text instead of JSON.
     */
    public class sjgrjcViewHoldernew extends RecyclerView.ViewHolder {
        TextView mTv_shijigongren;
        TextView mTv_qita;
        LinearLayout mlinear_qita;

        public sjgrjcViewHoldernew(View itemView) {
            super(itemView);
            mTv_shijigongren = itemView.findViewById(R.id.adapter_progress_look_sjgrjc_new_shijigongren);
            mTv_qita = itemView.findViewById(R.id.adapter_progress_look_sjgrjc_new_qita);
            mlinear_qita = itemView.findViewById(R.id.adapter_progress_look_sjgrjc_new_qita_linear);
        }
    }

    //丢弃的list
    public class DefaultHolder extends RecyclerView.ViewHolder {
        /**
         * Built for any unknown type number. No bind branch matches this class, so the row shows
         * its layout as inflated.
         */
        LinearLayout mLinear;

        public DefaultHolder(View itemView) {
            super(itemView);
            mLinear = itemView.findViewById(R.id.quality_records_look_adapter_item_default_linear);
        }
    }

    /**
     * Comment header row: the label text plus the add-comment icon whose tap is reported to the
     * listener.
     */
    public class CommentsHolder extends RecyclerView.ViewHolder {
        ImageView mImage_comment;
        TextView mTv_comment;

        public CommentsHolder(View itemView) {
            super(itemView);
            mImage_comment = itemView.findViewById(R.id.adapter_progress_look_comments_image);
            mTv_comment = itemView.findViewById(R.id.adapter_progress_look_comments_tv);
        }
    }

    /**
     * One posted comment: author nickname, comment text and the shortened creation time.
     */
    public class Comments_content_Holder extends RecyclerView.ViewHolder {
        private TextView mTv_content;
        private TextView mTv_name;
        private TextView mTv_time;

        public Comments_content_Holder(View itemView) {
            super(itemView);
            mTv_content = itemView.findViewById(R.id.adapter_progress_look_comments_content_content);
            mTv_name = itemView.findViewById(R.id.adapter_progress_look_comments_content_name);
            mTv_time = itemView.findViewById(R.id.adapter_progress_look_comments_content_time);
        }
    }

    /**
     * position is the adapter position at bind time. name is "" for a title-row tap and "评论" for a
     * comment-icon tap.
     */
    public interface OnItemTypeClickListener {
        void onItemTypeClick(int position, String name);
    }


    @Override
    public int getItemCount() {
        // Both branches of the conditional yield mData.size(), so this is just the row count. It
        // reads mData, which updataList must have set.
        return mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Known type numbers 0, 1, 2, 3, 33, 4, 5, 55, 99 and 101 map to the equal constant. Any
        // other number, for example 6, maps to Default_TYPE (100).
        progress_look mBeanType = mData.get(position);
        if (mBeanType.getType() == 0) return TYPE_title;
        if (mBeanType.getType() == 1) return TYPE_title_name;
        if (mBeanType.getType() == 2) return TYPE_mox;
        if (mBeanType.getType() == 3) return TYPE_sgjh;
        if (mBeanType.getType() == 33) return TYPE_grjcjh;
        if (mBeanType.getType() == 4) return TYPE_jdtb;
        if (mBeanType.getType() == 5) return TYPE_sjgrjc;
        if (mBeanType.getType() == 55) return TYPE_sjgrjc_new;
        if (mBeanType.getType() == 99) return comments_TYPE;
        if (mBeanType.getType() == 101) return comments_content_TYPE;
        return Default_TYPE;
    }

    /**
     * Drops the last three characters, so "08:15:30" becomes "08:15". "" and "null" give "". Any
     * other input must have at least three characters, because substring is not guarded here.
     */
    private String init_time(String yuanshi) {
        String mtime;
        if (!yuanshi.equals("") && !yuanshi.equals("null")) {
            mtime = yuanshi.substring(0, yuanshi.length() - 3);
        } else {
            mtime = "";
        }
        return mtime;
    }

}
