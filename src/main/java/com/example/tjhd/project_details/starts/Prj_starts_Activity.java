/*
 * Shows the start-order details of one project, found by its global id, and lets users with write
 * access attach or replace three document images. initData reads the intent extras and requests
 * the project info asynchronously. parsing_info then fills the header, builds the notice paragraph
 * with highlighted dates and duration, and loads each attachment through Glide. Tapping an
 * attachment opens the URL or path held in its matching mUrl_ field. The upload buttons open a
 * single-image picker with request codes 1 to 3, and onActivityResult previews the local file,
 * upload_file sends it to storage, and UpdateStartFile records the returned file list against the
 * project.
 */
package com.example.tjhd.project_details.starts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.my_activity.activity.ShowImageActivity;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd_hy.project.construction_of_the_log.bean.SquareLayout;
import com.example.tjhd_hy.project.utils.MyImageView;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BaseInterface's three setup steps, which onCreate runs in a fixed order.
 */
public class Prj_starts_Activity extends BaseActivity implements BaseInterface {
    private TextView mTv_name, mTv_city, mTv_content, mTv_e_name, mTv_time, mTvTitle1, mTvTitle2;

    private ImageView mImage;

    private SquareLayout mStart_squ, mInsurance_squ, mResponsibility_squ;

    private MyImageView mStart_image, mInsurance_image, mResponsibility_image;

    private Button mStart_button, mInsurance_button, mResponsibility_button;

    /**
     * Each mUrl_ field holds a remote URL after parsing_info, or a local file path after a pick,
     * and the image click handlers pass whichever is current to ShowImage. mglobal_id identifies
     * the project in both server requests.
     */
    private String mglobal_id = "", mUrl_start = "", mUrl_insurance = "", mUrl_responsibility = "", auth = "";

    /**
     * Shared by every Glide load on this screen: centre crop, no transition animation, and RGB_565
     * decoding, which uses two bytes per pixel instead of four.
     */
    private RequestOptions mOptions = new RequestOptions().centerCrop().dontAnimate().format(DecodeFormat.PREFER_RGB_565);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prj_starts);
        // initView must come first, because initData writes titles and button visibility into the
        // views it finds, and initViewOper attaches listeners to them.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mTv_name = findViewById(R.id.activity_prj_starts_name);
        mTv_city = findViewById(R.id.activity_prj_starts_city);
        mTv_content = findViewById(R.id.activity_prj_starts_content);
        mTv_e_name = findViewById(R.id.activity_prj_starts_e_name);
        mTv_time = findViewById(R.id.activity_prj_starts_time);
        mImage = findViewById(R.id.activity_prj_starts_image);
        mStart_squ = findViewById(R.id.activity_prj_starts_start_squ);
        mStart_image = findViewById(R.id.activity_prj_starts_start_image);
        mStart_button = findViewById(R.id.activity_prj_starts_start_button);
        mInsurance_squ = findViewById(R.id.activity_prj_starts_insurance_squ);
        mInsurance_image = findViewById(R.id.activity_prj_starts_insurance_image);
        mInsurance_button = findViewById(R.id.activity_prj_starts_insurance_button);
        mResponsibility_squ = findViewById(R.id.activity_prj_starts_responsibility_squ);
        mResponsibility_image = findViewById(R.id.activity_prj_starts_responsibility_image);
        mResponsibility_button = findViewById(R.id.activity_prj_starts_responsibility_button);
        mTvTitle1 = findViewById(R.id.activity_prj_starts_title1);
        mTvTitle2 = findViewById(R.id.activity_prj_starts_title2);
    }


    @Override
    public void initData() {
        Intent intent = act.getIntent();
        // getStringExtra returns null for an absent extra, so mglobal_id and auth can be null
        // here.
        mglobal_id = intent.getStringExtra("global_id");
        auth = intent.getStringExtra("auth");
        String tv = intent.getStringExtra("titleName");
        // Both title views fall back to the default start-order label when no "titleName" extra is
        // passed.
        mTvTitle1.setText(tv == null ? "开工令" : tv);
        mTvTitle2.setText((tv == null ? "开工令" : tv));

        // The request only enqueues; its views are filled later in the callback, so the button
        // visibility below is set before any data arrives.
        init_GetGlobalProjectInfo();
        // Upload and replace buttons are shown only for "RW" access. Any other value, or none (the
        // message list opens this screen without "auth"), leaves the attachments view-only.
        if ("RW".equals(auth)) {
            mStart_button.setVisibility(View.VISIBLE);
            mInsurance_button.setVisibility(View.VISIBLE);
            mResponsibility_button.setVisibility(View.VISIBLE);
        } else {
            mStart_button.setVisibility(View.GONE);
            mInsurance_button.setVisibility(View.GONE);
            mResponsibility_button.setVisibility(View.GONE);
        }
    }


    private void init_GetGlobalProjectInfo() {
        // Posts the method name and global id; Retrofit on Android runs these callbacks on the
        // main thread, so views are updated directly.
        ApiManager.getInstance().create(ApiService.class).postV3En_Polymerized_GetGlobalProjectInfo("V3En.Polymerized.GetGlobalProjectInfo", mglobal_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);
                        String result = Utils_Json.getCode_result(body);
                        // 200 fills the screen, 10101 clears stored preferences, closes every
                        // tracked activity and opens login, and any other code shows the server's
                        // message.
                        if (result.equals("200")) {
                            parsing_info(body);
                        } else if (result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    // A network failure leaves the layout as inflated, with no message and no
                    // data.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }


    private void parsing_info(String body) {
        // Every field starts as an empty string so the equals checks below never meet null;
        // org.json's getString turns a JSON null into the text "null", which is why those checks
        // also test for "null".
        String project_name = "", address = "", enterprise_name = "", real_start = "", order_end = "", st_image = "", start_file = "", cover_note = "", safety_liability_insurance = "", order_ctime = "", order_cycle = "";
        try {
            JSONObject object = new JSONObject(body);
            // If the body is not JSON or has no "data" object, the outer catch leaves every field
            // empty, so the texts render blank and all three attachment boxes are hidden.
            JSONObject data = object.getJSONObject("data");
            // fields read before a missing one are kept, the rest stay empty
            try {
                project_name = data.getString("project_name");
                address = data.getString("address");
                enterprise_name = data.getString("enterprise_name");
                real_start = data.getString("real_start");
                order_cycle = data.getString("order_cycle");
                order_end = data.getString("order_end");
                order_ctime = data.getString("order_ctime");
                st_image = data.getString("st_image");
                start_file = data.getString("start_file");
                cover_note = data.getString("cover_note");
                safety_liability_insurance = data.getString("safety_liability_insurance");
            } catch (JSONException e) {
            }
        } catch (JSONException e) {
        }
        if (address.equals("null")) {
            address = "";
        }
        // A duration of "30" becomes "30天", while "" or "null" becomes empty, which leaves the
        // highlighted duration span with no text.
        if (!order_cycle.equals("") && !order_cycle.equals("null")) {
            order_cycle += "天";
        } else {
            order_cycle = "";
        }
        mTv_name.setText(project_name);
        mTv_city.setText(address);
        mTv_e_name.setText(enterprise_name);
        // Only the date part of order_ctime is shown, because nYr_HH drops the time of day.
        mTv_time.setText(nYr_HH(order_ctime));

        // The notice is built from fixed text pieces alternating with three highlighted values:
        // start date, completion date and duration. The leading spaces indent the first line.
        SpannableString span1 = new SpannableString("        现场已具备施工条件，根据合同约定申请正式开工，本开工令确定正式开工日期为：");
        SpannableString spanStart = new SpannableString(nYr_HH(real_start));
        // The ClickableSpan is used only for how it draws. updateDrawState sets the link colour
        // and removes the underline, and onClick does nothing.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#409DFE"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };
        // The span covers the whole formatted date; when nYr_HH returned empty, the span has
        // length zero and nothing is highlighted.
        spanStart.setSpan(clickableSpan1, 0, spanStart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString span2 = new SpannableString("，竣工日期为：");
        SpannableString spanEnd = new SpannableString(nYr_HH(order_end));
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#409DFE"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };
        spanEnd.setSpan(clickableSpan2, 0, spanEnd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString span3 = new SpannableString("。工期：");
        SpannableString spanCycle = new SpannableString(order_cycle);
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#409DFE"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };
        spanCycle.setSpan(clickableSpan3, 0, spanCycle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spanSem = new SpannableString("。");

        // append adds to whatever text the view already holds, in the order of the pieces above.
        mTv_content.append(span1);
        mTv_content.append(spanStart);
        mTv_content.append(span2);
        mTv_content.append(spanEnd);
        mTv_content.append(span3);
        mTv_content.append(spanCycle);
        mTv_content.append(spanSem);
        // ClickableSpans receive touches only under LinkMovementMethod. The press highlight is
        // replaced with the main_bg_color resource.
        mTv_content.setMovementMethod(LinkMovementMethod.getInstance());
        mTv_content.setHighlightColor(getResources().getColor(R.color.main_bg_color));


        // An empty st_image hides the picture. Otherwise its relative path is appended to the file
        // host prefix and loaded.
        if (st_image.equals("")) {
            mImage.setVisibility(View.GONE);
        } else {
            mImage.setVisibility(View.VISIBLE);
            // Glide.with rejects a destroyed activity, and this callback can arrive after the
            // screen has closed.
            if (!Util.isDestroy(act)) {
                Glide.with(act).load("https://files.contractor.example/" + st_image).apply(mOptions).into(mImage);
            }

        }

        // start_file is a JSON array string of objects with a "url" key. The loop overwrites
        // mUrl_start on each pass, so with two entries only the second is shown. The button reads
        // upload when there is no file and replace when there is one.
        if (start_file.equals("")) {
            mStart_squ.setVisibility(View.GONE);
            mStart_button.setText("上传图片");
        } else {
            mStart_squ.setVisibility(View.VISIBLE);
            mStart_button.setText("替换图片");
            try {
                JSONArray array = new JSONArray(start_file);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String url = jsonObject.getString("url");
                    mUrl_start = "https://files.contractor.example/" + url;
                }
            } catch (JSONException e) {
            }
            if (!Util.isDestroy(act)) {
                Glide.with(act).load(mUrl_start).apply(mOptions).into(mStart_image);
            }

        }

        // Same pattern as the start file, for the engineering all-risk document held in
        // cover_note.
        if (cover_note.equals("")) {
            mInsurance_squ.setVisibility(View.GONE);
            mInsurance_button.setText("上传图片");
        } else {
            mInsurance_squ.setVisibility(View.VISIBLE);
            mInsurance_button.setText("替换图片");
            try {
                JSONArray array = new JSONArray(cover_note);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String url = jsonObject.getString("url");
                    mUrl_insurance = "https://files.contractor.example/" + url;
                }
            } catch (JSONException e) {
            }
            if (!Util.isDestroy(act)) {
                Glide.with(act).load(mUrl_insurance).apply(mOptions).into(mInsurance_image);
            }

        }

        // Same pattern again, for the safety liability insurance document.
        if (safety_liability_insurance.equals("")) {
            mResponsibility_squ.setVisibility(View.GONE);
            mResponsibility_button.setText("上传图片");
        } else {
            mResponsibility_squ.setVisibility(View.VISIBLE);
            mResponsibility_button.setText("替换图片");
            try {
                JSONArray array = new JSONArray(safety_liability_insurance);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String url = jsonObject.getString("url");
                    mUrl_responsibility = "https://files.contractor.example/" + url;
                }
            } catch (JSONException e) {
            }
            if (!Util.isDestroy(act)) {
                Glide.with(act).load(mUrl_responsibility).apply(mOptions).into(mResponsibility_image);
            }
        }

    }

    @Override
    public void initViewOper() {
        // The back control just finishes this activity.
        findViewById(R.id.activity_prj_starts_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mStart_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL means nothing was loaded or picked for this slot, so no viewer is
                // opened.
                if (!mUrl_start.equals("")) {
                    ShowImage(mUrl_start);
                }
            }
        });
        mInsurance_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mUrl_insurance.equals("")) {
                    ShowImage(mUrl_insurance);
                }
            }
        });
        mResponsibility_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mUrl_responsibility.equals("")) {
                    ShowImage(mUrl_responsibility);
                }
            }
        });
        mStart_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request codes 1, 2 and 3 select the start-file, insurance and liability branches
                // in onActivityResult.
                SelectImage(1);
            }
        });
        mInsurance_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectImage(2);
            }
        });
        mResponsibility_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectImage(3);
            }
        });

    }

    private void SelectImage(int requestCode) {
        // Opens the picker limited to one image, with no camera and no video. The chosen paths
        // come back to onActivityResult under the given request code.
        ImagePicker.getInstance()
                .setTitle("示例建筑")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setMaxCount(1)//设置最大选择图片数目
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(act, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick leaves every field and view unchanged.
        if (resultCode == RESULT_OK) {
            ArrayList<String> mImageList = data.getStringArrayListExtra("selectItems");
            if (requestCode == 1) {
                // The loop keeps the last selected path; with a max count of 1 that is the only
                // one.
                for (int i = 0; i < mImageList.size(); i++) {
                    mUrl_start = mImageList.get(i);
                }
                Glide.with(act).load("file://" + mUrl_start).apply(mOptions).into(mStart_image);
                mStart_squ.setVisibility(View.VISIBLE);
                mStart_button.setText("替换图片");
                // The label passed here must match one of the strings UpdateStartFile compares
                // against exactly, or that request is sent with an empty map.
                upload_file(mUrl_start, "开工许可证");
            } else if (requestCode == 2) {
                for (int i = 0; i < mImageList.size(); i++) {
                    mUrl_insurance = mImageList.get(i);
                }
                Glide.with(act).load("file://" + mUrl_insurance).apply(mOptions).into(mInsurance_image);
                mInsurance_squ.setVisibility(View.VISIBLE);
                mInsurance_button.setText("替换图片");
                upload_file(mUrl_insurance, "工程一切险");
            } else if (requestCode == 3) {
                for (int i = 0; i < mImageList.size(); i++) {
                    mUrl_responsibility = mImageList.get(i);
                }
                Glide.with(act).load("file://" + mUrl_responsibility).apply(mOptions).into(mResponsibility_image);
                mResponsibility_squ.setVisibility(View.VISIBLE);
                mResponsibility_button.setText("替换图片");
                upload_file(mUrl_responsibility, "安全责任险");
            }
        }
    }

    private void upload_file(String url, String type) {
        // The progress dialog opened here is dismissed on upload failure, or in UpdateStartFile's
        // response and failure callbacks.
        Util.showdialog(act, "");
        // A background thread builds a one-item list: the local path, a fixed "jpg" type and the
        // file name. It hands that list to Upload_file_Management for signing and upload.
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<task_item.FileBean> files_list = new ArrayList<>();
                File f = new File(url);
                files_list.add(new task_item.FileBean(url, "jpg", f.getName()));
                Upload_file_Management upload_file_management = new Upload_file_Management(act);
                upload_file_management.GetSignature(files_list);
                upload_file_management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                    @Override
                    public void onUploadClick(int code, List<task_item.FileBean> list) {
                        // On code 200 the returned list is serialised with Gson and stored under
                        // the field matching the type. Any other code dismisses the dialog and
                        // shows a retry toast.
                        if (code == 200) {
                            Gson gson = new Gson();
                            UpdateStartFile(gson.toJson(list), type);
                        } else {
                            Util.dialog_dismiss();
                            Util.showToast(act, "上传失败,请重试");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * The map holds one entry keyed by the server field for the given type; an unknown type sends
     * an empty map.
     */
    private void UpdateStartFile(String img, String type) {
        Map<String, String> map = new HashMap<>();
        if (type.equals("开工许可证")) {
            map.put("start_file", img);
        } else if (type.equals("工程一切险")) {
            map.put("cover_note", img);
        } else if (type.equals("安全责任险")) {
            map.put("safety_liability_insurance", img);
        }
        ApiManager.getInstance().create(ApiService.class).postV3En_Polymerized_UpdateStartFile("V3En.Polymerized.UpdateStartFile", mglobal_id, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is closed first on every server reply. On 200 nothing else happens,
                // because the preview was already shown when the image was picked.
                Util.dialog_dismiss();
                String body = responseCode.getBodyString(response);
                String result = Utils_Json.getCode_result(body);
                if (result.equals("200")) {
                } else if (result.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(body));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the same retry toast as a failed storage upload, but the
                // local preview stays in place.
                Util.dialog_dismiss();
                Util.showToast(act, "上传失败,请重试");
            }
        });
    }

    /**
     * ShowImageActivity receives the string unchanged in the "url" extra, whether it is a remote
     * URL or a local path.
     */
    private void ShowImage(String url) {
        Intent intent = new Intent(act, ShowImageActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Returns "" for "null", for empty input, or for text that does not parse as "yyyy-MM-dd
     * HH:mm:ss". Otherwise it returns year, zero-padded month and zero-padded day with Chinese
     * unit markers and a trailing space.
     */
    private String nYr_HH(String str) {
        if (str.equals("null") || str.equals("")) {
            return "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date demo = null;
            try {
                demo = sdf.parse(str);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(demo);
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so the third month reads 2 and becomes 3, which
                // hour then pads to "03".
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);

                return year + "年" + hour(month) + "月" + hour(day) + "日 ";
            } catch (ParseException e) {
                return "";
            }
        }

    }

    /**
     * Pads one-digit values with a leading zero: 3 gives "03", while 12 stays "12".
     */
    private String hour(int ho) {
        if (ho <= 9) {
            return "0" + ho;
        } else {
            return ho + "";
        }
    }

}
