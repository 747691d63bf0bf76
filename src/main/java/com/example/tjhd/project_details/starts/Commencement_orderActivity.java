/*
 * Shows one project's commencement order. It reads a project id from the launching intent and
 * fetches the project info from the API, then fills in the name, address and creation date, a
 * sentence with a highlighted start date, end date and duration, and three three-column grids of
 * attached files. onCreate runs view lookup, then data loading, then click wiring. The info
 * request finishes asynchronously, and its callback parsing_info is the only place that fills the
 * text views, the grids and the share title project_name. Tapping a grid item requests a storage
 * permission and then opens either an image pager over that grid's images or the video handler.
 * Both server calls treat code 10101 as a lost session and send the user back to login.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.base.Util_Share;
import com.example.image.ImagePagerActivity;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.material_tracking.adapter.bean.OrderFileBean;
import com.example.tjhd.project_details.starts.adapter.CommenceKgAdapter;
import com.example.tjhd.project_details.starts.adapter.CommenceProAdapter;
import com.example.tjhd.project_details.starts.adapter.CommenceSecureAdapter;
import com.example.utils.FileTypeUtils;
import com.example.utils.SpaceItemDecoration;
import com.example.utils.TopWindowUtils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the BaseInterface setup methods, which onCreate calls in a fixed order: initView,
 * initData, initViewOper.
 */
public class Commencement_orderActivity extends BaseActivity implements BaseInterface {

    RelativeLayout rela_commencement_back;
    TextView tx_commencement_share;
    TextView tx_commencement_his;

    TextView tx_commencement_name;
    TextView tx_commencement_city;
    TextView tx_commencement_content;
    TextView tx_commencement_time;

    RecyclerView recy_kg_photo;
    RecyclerView recy_pro_photo;
    RecyclerView recy_secure_photo;

    /**
     * Project id taken from the intent extra "global_id". It is sent with both API calls and
     * forwarded to the history screen. It is null if the extra is absent.
     */
    private String mglobal_id;
    /**
     * Set only by parsing_info from the info response and used as the share dialog title, so it
     * stays null until that response has been parsed.
     */
    private String project_name;
    /**
     * Container for the file section. It is made visible only when the response's top-level
     * isHasDecorate value is the string "true", and is hidden otherwise.
     */
    private LinearLayout mFileLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commencement_order);

        // Order matters: initData starts the network request whose callback writes into the views
        // found by initView, so initView must run first. Click listeners are attached last but can
        // fire before the response arrives.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {

        rela_commencement_back = findViewById(R.id.rela_commencement_back);
        tx_commencement_share = findViewById(R.id.tx_commencement_share);
        tx_commencement_his = findViewById(R.id.tx_commencement_his);

        tx_commencement_name = findViewById(R.id.activity_commencement_name);
        tx_commencement_city = findViewById(R.id.activity_commencement_city);
        tx_commencement_content = findViewById(R.id.activity_commencement_content);
        tx_commencement_time = findViewById(R.id.tx_commencement_time);

        recy_kg_photo = findViewById(R.id.recy_kg_photo);
        recy_pro_photo = findViewById(R.id.recy_pro_photo);
        recy_secure_photo = findViewById(R.id.recy_secure_photo);
        mFileLinear = findViewById(R.id.activity_commencement_order_file_linear);
    }

    @Override
    public void initData() {

        // Read before the request below, which sends this id as its project key.
        mglobal_id = act.getIntent().getStringExtra("global_id");
        init_GetGlobalProjectInfo();

    }

    @Override
    public void initViewOper() {

        rela_commencement_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        tx_commencement_his.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a statistics event for the history tap, then opens the history screen
                // with the same project id.
                StatisticsBase.insertData("历史");

                Intent mIntent = new Intent(act,OperatingHistory_Activity.class);
                mIntent.putExtra("global_id",mglobal_id);
                act.startActivity(mIntent);
            }
        });

        tx_commencement_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap without a duration, then fetches a share link. The dialog appears
                // only if that request returns code 200.
                StatisticsBase.insertDataNoDuration("分享");
                init_GetGlobalProjectShare();
            }
        });

    }

    /**
     * Requests the share link for mglobal_id. On code 200 it opens the share dialog with
     * project_name as title and data.share_url as link. A network failure or malformed JSON ends
     * without any feedback to the user.
     */
    private void init_GetGlobalProjectShare() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // Sends the method name string the server dispatches on, the project id, and a fixed "1"
        // as the third argument.
        Call<ResponseBody> call = apiService.postV3En_Polymerized_GetGlobalProjectShare("V3En.Polymerized.GetGlobalProjectInfo",
                mglobal_id,
                "1");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String mCode = Utils_Json.getCode_result(result);

                // Codes are compared as strings, as returned by Utils_Json.getCode_result. "200"
                // is success.
                if (mCode.equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String share_url = Utils_Json.getStrVal(dataObject, "share_url");
                        Util_Share.showDialog(act, project_name, share_url, "", "开工令");
                    } catch (JSONException e) {
                    }

                } else if (mCode.equals("10101")) {

                    // Code 10101 means the session is no longer valid. Stored preferences are
                    // cleared, every collected activity is finished, and the login screen is
                    // started.
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));

                } else {
                    // Any other code shows the server's own message as a toast.
                    Util.showToast(act, Utils_Json.getCode_msg(result));
                }
            }

            // A failed call is silent, and the screen keeps whatever it already shows.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the project details for mglobal_id and is called once from initData. Only a 200
     * response reaches parsing_info, so after any other outcome the views keep their layout
     * defaults and the grids stay without adapters.
     */
    private void init_GetGlobalProjectInfo() {
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3En_Polymerized_GetGlobalProjectInfo("V3En.Polymerized.GetGlobalProjectInfo",
                mglobal_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String mCode = Utils_Json.getCode_result(result);

                if (mCode.equals("200")) {

                    parsing_info(result);

                } else if (mCode.equals("10101")) {

                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));

                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(result));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Parses the info JSON and fills the whole screen. All data fields are read in one try block,
     * so if a key is missing, that key and every later one keep their empty-string defaults. The
     * screen then shows blanks for them instead of failing.
     */
    private void parsing_info(String result) {
        JSONObject mObject = null;
        String mreal_start = "";
        String morder_cycle = "";
        String morder_end = "";
        String maddress = "";
        String morder_ctime = "";
        String mstart_file = "";
        String mcover_note = "";
        String msafety_liability_insurance = "";

        try {
            mObject = new JSONObject(result);
            JSONObject mObject_data = mObject.getJSONObject("data");
            project_name = mObject_data.getString("project_name");
            maddress = mObject_data.getString("address");
            mreal_start = mObject_data.getString("real_start");
            morder_cycle = mObject_data.getString("order_cycle");
            morder_end = mObject_data.getString("order_end");
            morder_ctime = mObject_data.getString("order_ctime");
            mstart_file = mObject_data.getString("start_file");
            mcover_note = mObject_data.getString("cover_note");
            msafety_liability_insurance = mObject_data.getString("safety_liability_insurance");
        } catch (JSONException e) {
        }

        // isHasDecorate is read from the top-level response object, not from the data object.
        String IsHasDecorate = Utils_Json.getStrVal(mObject, "isHasDecorate");
        mFileLinear.setVisibility(IsHasDecorate.equals("true") ? View.VISIBLE : View.GONE);

        // The server may send the literal text "null" for a missing address, which is shown as
        // empty.
        maddress = maddress.equals("null") ? "" : maddress;

        // Appends the day unit only to a real value: "30" becomes "30天", while "" or "null"
        // becomes "", so nothing follows the duration label.
        morder_cycle = !morder_cycle.equals("") && !morder_cycle.equals("null") ? morder_cycle + "天" : "";

        tx_commencement_name.setText(project_name);
        tx_commencement_city.setText(maddress);
        // Shows only the date part of order_ctime. nYr_HH returns "" for empty, "null" or
        // unparsable input.
        tx_commencement_time.setText(nYr_HH(morder_ctime));


        // The sentence is built from seven pieces appended in order: fixed text, start date, fixed
        // text, end date, fixed text, duration, and a closing mark. The leading spaces indent the
        // paragraph.
        SpannableString spannableString1 = new SpannableString("        现场已具备施工条件，根据合同约定申请正式开工，本开工令确定正式开工日期为：");
        SpannableString spannableString2 = new SpannableString(nYr_HH(mreal_start));
        // ClickableSpan is used only for its drawing hook. onClick does nothing, and
        // updateDrawState colors the value and removes the underline that ClickableSpan draws by
        // default.
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#409DFE"));
                ds.setUnderlineText(false);
            }

        }, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString3 = new SpannableString("，竣工日期为：");
        SpannableString spannableString4 = new SpannableString(nYr_HH(morder_end));
        spannableString4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#409DFE"));
                ds.setUnderlineText(false);
            }

        }, 0, spannableString4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString5 = new SpannableString("。工期：");
        SpannableString spannableString6 = new SpannableString(morder_cycle);
        spannableString6.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#409DFE"));
                ds.setUnderlineText(false);
            }

        }, 0, spannableString6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString7 = new SpannableString("。");
        // append adds to whatever text the view already holds, so this block relies on running
        // once per screen.
        tx_commencement_content.append(spannableString1);
        tx_commencement_content.append(spannableString2);
        tx_commencement_content.append(spannableString3);
        tx_commencement_content.append(spannableString4);
        tx_commencement_content.append(spannableString5);
        tx_commencement_content.append(spannableString6);
        tx_commencement_content.append(spannableString7);
        // Without LinkMovementMethod the ClickableSpans would not receive touches.
        // setHighlightColor sets the color shown behind a span while it is pressed.
        tx_commencement_content.setMovementMethod(LinkMovementMethod.getInstance());
        tx_commencement_content.setHighlightColor(getResources().getColor(R.color.main_bg_color));


        //        开工图片
        List<OrderFileBean> kgs = new ArrayList<>();
        // Each element of the start_file array holds a relative url, which is prefixed with the
        // fixed file host. An empty or non-array string throws at once and leaves the list empty.
        // A bad element stops the loop, keeping only the entries parsed before it.
        try {
            JSONArray jsonArray = new JSONArray(mstart_file);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                OrderFileBean orderFileBean = new OrderFileBean();
                orderFileBean.setUrl("https://files.example/" + object.getString("url"));
                kgs.add(orderFileBean);
            }
        } catch (
                JSONException e) {

        }
        // Copied into a final local so the click callbacks can capture it. The adapter and the
        // callbacks share this one list, so positions reported by the adapter index into it
        // directly.
        final List<OrderFileBean> kgPhotoList = kgs;


        // Three columns per row. With nested scrolling off, the grid does not scroll on its own
        // inside the page, and setHasFixedSize tells RecyclerView that adapter changes do not
        // resize it.
        GridLayoutManager kg_gridLayoutManager = new GridLayoutManager(act, 3);
        recy_kg_photo.setLayoutManager(kg_gridLayoutManager);
        recy_kg_photo.addItemDecoration(new SpaceItemDecoration(5));
        recy_kg_photo.setHasFixedSize(true);
        recy_kg_photo.setNestedScrollingEnabled(false);
        CommenceKgAdapter mCommence_kg_photo_adapter = new CommenceKgAdapter(act, kgPhotoList);
        recy_kg_photo.setAdapter(mCommence_kg_photo_adapter);
        
        mCommence_kg_photo_adapter.setOnItemClickListener(new CommenceKgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Shows an explanation banner before the permission request. Both onGranted and
                // onDenied dismiss it.
                TopWindowUtils.show(act, "存储权限使用说明:", "唐吉e装需要申请存储、用于选择文件。拒绝或取消授权不影响使用其他服务");

                // MANAGE_EXTERNAL_STORAGE is requested on every tap. XXPermissions reports the
                // outcome through onGranted or onDenied.
                XXPermissions.with(act)
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                TopWindowUtils.dismiss();
                                // all is true only when every requested permission was granted.
                                if (all) {

                                    // Image entries open a swipeable pager. Anything else is
                                    // handed to FileTypeUtils.MP4.
                                    if (FileTypeUtils.Image(kgPhotoList.get(position).getUrl())){

                                        // The pager receives only image URLs, so the tapped
                                        // position must be remapped. Example: items [image A,
                                        // video B, image C] with a tap on position 2 give mListImg
                                        // [A, C] and mPosition 1.
                                        List<String> mListImg = new ArrayList<>();
                                        for (int i = 0; i < kgPhotoList.size(); i++) {
                                            if (FileTypeUtils.Image(kgPhotoList.get(i).getUrl())){
                                                mListImg.add(kgPhotoList.get(i).getUrl());
                                            }
                                        }

                                        // The loop does not stop at the first match, so if the
                                        // same URL appears twice the later index wins. 0 is kept
                                        // if nothing matches.
                                        int mPosition = 0;
                                        for (int i = 0; i < mListImg.size(); i++) {
                                            if (mListImg.get(i).equals(kgPhotoList.get(position).getUrl())){
                                                mPosition = i;
                                            }
                                        }

                                        Intent intent = new Intent(act, ImagePagerActivity.class);
                                        // image_urls carries the filtered list and image_index the
                                        // start page for ImagePagerActivity.
                                        intent.putExtra("image_urls", (ArrayList<String>) mListImg);
                                        intent.putExtra("image_index", mPosition);
                                        startActivity(intent);

                                    }else {

                                        FileTypeUtils.MP4(kgPhotoList.get(position).getUrl());
                                    }

                                } else {
                                    // Partial grant: tells the user and opens the system
                                    // permission page for the permissions listed.
                                    Util.showToast(act, "获取部分权限成功，但部分权限未正常授予");
                                    XXPermissions.startPermissionActivity(act, permissions);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                TopWindowUtils.dismiss();
                                Util.showToast(act, "权限获取失败");
                                // A refusal closes this whole screen, not just the file view.
                                finish();
                            }
                        });
            }
        });

        // cover_note is parsed exactly like start_file, with the same empty and partial-failure
        // behavior, and feeds the second grid.
        List<OrderFileBean> pros = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(mcover_note);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                OrderFileBean orderFileBean = new OrderFileBean();
                orderFileBean.setUrl("https://files.example/" + object.getString("url"));
                pros.add(orderFileBean);
            }
        } catch (
                JSONException e) {

        }
        // Final copy captured by the second grid's click callback and shared with its adapter.
        final List<OrderFileBean> proPhotoList = pros;
        GridLayoutManager pro_gridLayoutManager = new GridLayoutManager(act, 3);
        recy_pro_photo.setLayoutManager(pro_gridLayoutManager);
        recy_pro_photo.addItemDecoration(new SpaceItemDecoration(5));
        recy_pro_photo.setHasFixedSize(true);
        recy_pro_photo.setNestedScrollingEnabled(false);
        CommenceProAdapter mCommence_pro_photo_adapter = new CommenceProAdapter(act, proPhotoList);
        recy_pro_photo.setAdapter(mCommence_pro_photo_adapter);

        // Same permission and viewer flow as the first grid, bound to proPhotoList so positions
        // match this adapter.
        mCommence_pro_photo_adapter.setOnItemClickListener(new CommenceProAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                TopWindowUtils.show(act, "存储权限使用说明:", "唐吉e装需要申请存储、用于选择文件。拒绝或取消授权不影响使用其他服务");

                XXPermissions.with(act)
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                TopWindowUtils.dismiss();
                                if (all) {

                                    // Image check and index remapping work as in the first grid,
                                    // over proPhotoList.
                                    if (FileTypeUtils.Image(proPhotoList.get(position).getUrl())){

                                        List<String> mListImg = new ArrayList<>();
                                        for (int i = 0; i < proPhotoList.size(); i++) {
                                            if (FileTypeUtils.Image(proPhotoList.get(i).getUrl())){
                                                mListImg.add(proPhotoList.get(i).getUrl());
                                            }
                                        }

                                        int mPosition = 0;
                                        for (int i = 0; i < mListImg.size(); i++) {
                                            if (mListImg.get(i).equals(proPhotoList.get(position).getUrl())){
                                                mPosition = i;
                                            }
                                        }

                                        Intent intent = new Intent(act, ImagePagerActivity.class);
                                        intent.putExtra("image_urls", (ArrayList<String>) mListImg);
                                        intent.putExtra("image_index", mPosition);
                                        startActivity(intent);

                                    }else {

                                        FileTypeUtils.MP4(proPhotoList.get(position).getUrl());
                                    }

                                } else {
                                    Util.showToast(act, "获取部分权限成功，但部分权限未正常授予");
                                    XXPermissions.startPermissionActivity(act, permissions);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                TopWindowUtils.dismiss();
                                Util.showToast(act, "权限获取失败");
                                finish();
                            }
                        });
            }
        });


//        安全责任险图片
        List<OrderFileBean> secures = new ArrayList<>();
        // safety_liability_insurance is parsed like the other two lists and feeds the third grid.
        try {
            JSONArray jsonArray = new JSONArray(msafety_liability_insurance);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                OrderFileBean orderFileBean = new OrderFileBean();
                orderFileBean.setUrl("https://files.example/" + object.getString("url"));
                secures.add(orderFileBean);
            }
        } catch (
                JSONException e) {

        }




        // Final copy captured by the third grid's click callback and shared with its adapter.
        final List<OrderFileBean> securePhotoList = secures;
        GridLayoutManager secure_gridLayoutManager = new GridLayoutManager(act, 3);
        recy_secure_photo.setLayoutManager(secure_gridLayoutManager);
        recy_secure_photo.addItemDecoration(new SpaceItemDecoration(5));
        recy_secure_photo.setHasFixedSize(true);
        recy_secure_photo.setNestedScrollingEnabled(false);

        CommenceSecureAdapter mCommence_secure_photo_adapter = new CommenceSecureAdapter(act, securePhotoList);
        recy_secure_photo.setAdapter(mCommence_secure_photo_adapter);

        // Same flow again for the third grid, bound to securePhotoList.
        mCommence_secure_photo_adapter.setOnItemClickListener(new CommenceSecureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                TopWindowUtils.show(act, "存储权限使用说明:", "唐吉e装需要申请存储、用于选择文件。拒绝或取消授权不影响使用其他服务");

                XXPermissions.with(act)
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                TopWindowUtils.dismiss();
                                if (all) {

                                    // Image check and index remapping work as in the first grid,
                                    // over securePhotoList.
                                    if (FileTypeUtils.Image(securePhotoList.get(position).getUrl())){

                                        List<String> mListImg = new ArrayList<>();
                                        for (int i = 0; i < securePhotoList.size(); i++) {
                                            if (FileTypeUtils.Image(securePhotoList.get(i).getUrl())){
                                                mListImg.add(securePhotoList.get(i).getUrl());
                                            }
                                        }

                                        int mPosition = 0;
                                        for (int i = 0; i < mListImg.size(); i++) {
                                            if (mListImg.get(i).equals(securePhotoList.get(position).getUrl())){
                                                mPosition = i;
                                            }
                                        }

                                        Intent intent = new Intent(act, ImagePagerActivity.class);
                                        intent.putExtra("image_urls", (ArrayList<String>) mListImg);
                                        intent.putExtra("image_index", mPosition);
                                        startActivity(intent);

                                    }else {

                                        FileTypeUtils.MP4(securePhotoList.get(position).getUrl());
                                    }


                                } else {
                                    Util.showToast(act, "获取部分权限成功，但部分权限未正常授予");
                                    XXPermissions.startPermissionActivity(act, permissions);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                TopWindowUtils.dismiss();
                                Util.showToast(act, "权限获取失败");
                                finish();
                            }
                        });

            }
        });
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into year, zero-padded month and zero-padded day with
     * Chinese date units and a trailing space, dropping the time of day. It returns "" for "null",
     * empty or unparsable input. A null argument throws at the equals call.
     */
    private String nYr_HH(String data) {

        String mToday_str = "";

        if (data.equals("null") || data.equals("")) {
            return mToday_str;
        }

        // The parser and the Calendar below both use the device's default time zone, so the fields
        // read back match the text that was parsed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(data);
        } catch (ParseException e) {
            return mToday_str;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int today_y = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1: January comes back as 0 and is shown as 01.
        int today_m = 1 + calendar.get(Calendar.MONTH);
        int today_d = calendar.get(Calendar.DAY_OF_MONTH);
        String td_m = hour(today_m);
        String td_d = hour(today_d);

        mToday_str = today_y + "年" + td_m + "月" + td_d + "日 ";

        return mToday_str;
    }

    /**
     * Left-pads one-digit values with a zero: 7 gives "07", 12 gives "12". Here it only receives
     * months and days, which are always at least 1.
     */
    private String hour(int mhour) {

        String th = "";

        if (mhour <= 9) {

            th = "0" + mhour;

        } else {

            // Appending the int to the empty string gives its decimal text unchanged.
            th += mhour;
        }
        return th;
    }

}
