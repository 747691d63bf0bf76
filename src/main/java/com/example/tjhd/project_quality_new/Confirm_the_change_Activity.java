/*
 * Loads one material purchase order by the "qa_id" extra and shows it in two lists: the order,
 * confirmation, product and bill rows in one, and the editable extra expenses in the other. The
 * user then picks one of two outcomes, enters text, attaches files and submits. onCreate builds
 * the views and the attachment grid before GetOrder starts the network call, because Jx_json fills
 * adapters and toggles views that must already exist. Attachments from the camera, video capture,
 * media picker and file pickers all collect in mFile_arr through onActivityResult, and GridAdapter
 * draws them. On save, the files are uploaded on a background thread, then initSave posts the
 * text, the uploaded-file JSON and every expense row. When the bill's sub_status is "1", editing
 * expenses forces the screen into the status "30" mode through Switch_module.
 */
package com.example.tjhd.project_quality_new;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.copy_ios_popup_wd.BottomMenuFragment;
import com.example.copy_ios_popup_wd.MenuItem;
import com.example.copy_ios_popup_wd.MenuItemOnClickListener;
import com.example.file.FileLoadingDialog;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.image.ImagePagerActivity;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.material_plan.material_details.adapter.material_details_Adapter;
import com.example.tjhd.material_plan.material_details.material_details_gz;
import com.example.tjhd.multiple_projects.constructor.wj_progress_fill_constructor;
import com.example.tjhd.my_activity.fragment.Upload_data_fragmenttwo;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.fragment.eventbas.Refresh_the_red_dot;
import com.example.tjhd_hy.project.utils.MyGridView;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 确认/变更
 */
public class Confirm_the_change_Activity extends BaseActivity implements BaseInterface {
    /**
     * Matches case 1 in onActivityResult, where the media picker's selection comes back.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    /**
     * Index 0 always holds the type 0 header row and every expense is a type 7 row after it, so a
     * size of 1 means no expenses. refresh_sum, empty and the visibility checks in Jx_json and the
     * yes handler all rely on this layout.
     */
    private ArrayList<material_details_gz> mDatas_costs = new ArrayList<>();
    private ImageView mFinish, mImage_yes, mImage_no;
    private RecyclerView mRecycler, mRecycler_costs;
    private TextView mEdittext_title, mTv_recycler_sum;
    private EditText mEdittext;
    private Button mButton_save;
    /**
     * Rebuilt from scratch each time Jx_json runs; row types 0, 1, 2, 3 and 4 tell
     * material_details_Adapter which layout each row uses.
     */
    private ArrayList<material_details_gz> mDatas;
    private material_details_Adapter mAdapter, mAdapter_costs;
    /**
     * status stays "" until the user taps an outcome, becomes "20" from the yes image and "30"
     * from the no image or Switch_module, and is sent as-is to DoConfirm. sub_status comes from
     * the bill in Jx_json. qa_id from the intent keys both the GetOrder and DoConfirm requests.
     */
    private String mEid, status = "", qa_id, sub_status = "";
    private MyGridView noScrollgridview;
    private LinearLayout mLinear_costs;
    private GridAdapter gridAdapter;
    /**
     * Passed back into the image picker so it reopens with the earlier selection, and replaced
     * wholesale by the picker's result in case 1; camera and video results append to it, and the
     * grid's delete button removes from it.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();//本地获取的照片地址
    /**
     * Every attachment shown in the grid and uploaded on save. The tag marks its source: "" for
     * picker, camera and video, "wj" for the resultCode 889 file list and "wj_sj" for LFilePicker
     * results. Each reconcile pass in onActivityResult removes only entries with its own tag.
     */
    private ArrayList<wj_progress_fill_constructor> mFile_arr = new ArrayList<>();
    /**
     * Once set by Switch_module it stays true for the life of the screen, and while true the yes
     * image ignores taps.
     */
    private boolean Switch_module = false;
    /**
     * Shared Glide options for attachment thumbnails; RGB_565 uses two bytes per pixel instead of
     * four, which keeps a grid of up to 1000 cells lighter.
     */
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default)
            .error(R.drawable.icon_image_error);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_the_change);
        // The attachment grid must exist before initData, because the GetOrder response is handled
        // on the main thread and may call refresh_sum and touch the expense views. Listeners are
        // attached last in initViewOper.
        initView();
        initTupainView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_confirm_the_change_finish);
        mRecycler = findViewById(R.id.activity_confirm_the_change_recyclerView);
        mImage_yes = findViewById(R.id.activity_confirm_the_change_yes);
        mImage_no = findViewById(R.id.activity_confirm_the_change_no);
        mEdittext_title = findViewById(R.id.activity_confirm_the_change_edittext_title);
        mEdittext = findViewById(R.id.activity_confirm_the_change_edittext);
        mButton_save = findViewById(R.id.activity_confirm_the_change_save);
        mRecycler_costs = findViewById(R.id.activity_confirm_the_change_costs_recycler);
        mLinear_costs = findViewById(R.id.activity_confirm_the_change_costs_add);
        mTv_recycler_sum = findViewById(R.id.activity_confirm_the_change_costs_recycler_sum);
        // Vertical scrolling is turned off on this RecyclerView, so it lays out every row instead
        // of scrolling on its own.
        mRecycler.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new material_details_Adapter(act);
        // The adapter is attached right away with no order data; Jx_json hands it the real row
        // list once the response arrives.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);

        //额外费用
        mRecycler_costs.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A second adapter of the same class drives the expense list, so both lists share row
        // layouts but keep separate data and click listeners.
        mAdapter_costs = new material_details_Adapter(act);
        mAdapter_costs.updataList(null);
        mRecycler_costs.setAdapter(mAdapter_costs);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        // Both ids come from the launching intent; qa_id must be present because GetOrder and
        // initSave send it as the order key.
        mEid = intent.getStringExtra("mEid");
        qa_id = intent.getStringExtra("qa_id");
        GetOrder();
    }

    /**
     * Fetches the order asynchronously. Retrofit delivers onResponse on the main thread, so
     * Jx_json can update views directly.
     */
    private void GetOrder() {

        //请求参数
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> responseBodyCall = apiService.postV3En_Purchase_GetOrder("V3En.Purchase.GetOrder", qa_id);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                // Result code "200" parses the order, "10101" wipes stored preferences, closes
                // every tracked activity and opens login, and any other code shows the server's
                // message. initSave repeats the same three-way handling.
                if (code.equals("200")) {
                    Jx_json(json);
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Turns the response into the row list: a type 0 header, one type 3 row with the whole data
     * object, an optional type 4 row for the last confirmation, one type 1 row per product, a type
     * 2 bill row and a closing header. Missing "commits", "expense" or users "create" arrays
     * become empty arrays, so the loops below simply run zero times.
     */
    private void Jx_json(String json) {
        mDatas = new ArrayList<>();
        JSONObject jsonObject = null;
        JSONObject jsonObject_bill = null;
        JSONArray jsonArray_product = null;
        JSONArray jsonArray_commits = null;
        JSONArray jsonArray_costs = null;
        JSONArray jsonArray_create = null;
        try {
            jsonObject = new JSONObject(json).getJSONObject("data");
            try {
                jsonObject_bill = jsonObject.getJSONObject("bill");
                sub_status = jsonObject_bill.getString("sub_status");
                JSONObject jsonObject_users = jsonObject_bill.getJSONObject("users");
                jsonArray_product = jsonObject.getJSONArray("products");
                try {
                    jsonArray_commits = jsonObject.getJSONArray("commits");
                } catch (JSONException e) {
                    jsonArray_commits = new JSONArray();
                }
                try {
                    jsonArray_costs = jsonObject.getJSONArray("expense");
                } catch (JSONException e) {
                    jsonArray_costs = new JSONArray();
                }
                try {
                    jsonArray_create = jsonObject_users.getJSONArray("create"); //发起人数组
                } catch (JSONException e) {
                    jsonArray_create = new JSONArray();
                }
            } catch (JSONException e) {
            }
        } catch (JSONException e) {

        }
        // The contact list handed to every product row starts with the supplier entry; the
        // initiator role is appended only through the get_user_list check below.
        ArrayList<String> arrayList_user = new ArrayList<>();//订单联系人
        arrayList_user.add("供应商联系人");
        // get_user_list returns the role only when some user's uid is the signed-in user's;
        // otherwise it returns "" and only the supplier contact is listed.
        String user = get_user_list(jsonArray_create, "发起人");
        if (!user.equals("")) {
            arrayList_user.add("发起人");
        }

        //订单信息
        mDatas.add(new material_details_gz(0, "订单信息", false, ""));
        // The type 3 row carries the full "data" object as a string, so that row's layout reads
        // its own fields from it.
        mDatas.add(new material_details_gz(3, jsonObject.toString()));//订单信息

        // Only when sub_status is "1" does the list get a confirmation section, showing the newest
        // commit whose rec_type is "1".
        if (sub_status.equals("1")) {
            //确认
            mDatas.add(new material_details_gz(0, "确认信息", false, ""));
            // The loop walks backwards and stops at the first match, so the newest commit wins.
            // Example: rec_type values ["1","2","1"] at indexes 0–2 give index 2, and index 0 is
            // never read.
            for (int i = jsonArray_commits.length() - 1; i >= 0; i--) {//倒序循环，取最后一次确认
                try {
                    JSONObject jsonObject_commits = jsonArray_commits.getJSONObject(i);
                    String type = jsonObject_commits.getString("rec_type");
                    if (type.equals("1")) {//1确认
                        mDatas.add(new material_details_gz(4, jsonObject_commits.toString()));
                        break;
                    }
                } catch (JSONException e) {
                }
            }
        }

        //材料信息
        mDatas.add(new material_details_gz(0, "材料信息", false, ""));

        //计算价格
        double price_total = 0;
        double price_total_origin = 0;
        double price_total_cost = 0;

        // The three running totals build up across products, and each row stores the origin and
        // cost totals reached so far. Only the last row stores the sale total. Example: products
        // priced 10×2 and 5×3 give the first row an empty sale total and the last row "35.0".
        for (int i = 0; i < jsonArray_product.length(); i++) {
            //products
            try {
                JSONObject jsonObject_product = jsonArray_product.getJSONObject(i);
                String quantity = jsonObject_product.getString("product_quantity");//商品数量
                String price = "";
                String price_origin = "0";
                String cost = "0";

                try {
                    //商品单价
                    price = jsonObject_product.getString("trade_price");
                    //商品单价(原始)
                    price_origin = jsonObject_product.getString("trade_price_origin");
                    //采购成本
                    cost = jsonObject_product.getString("cost_price_tax");
                } catch (JSONException e) {

                }
                // Products with no trade_price are left out of all three totals. If trade_price
                // exists but a later field is missing, cost stays "0".
                if (!price.equals("")) {
                    // The unit price is multiplied by the quantity and added to the running total,
                    // with Util.mul and Util.add doing the arithmetic; origin price and cost are
                    // accumulated the same way.
                    price_total = Util.add(Util.mul(Double.parseDouble(price), Double.parseDouble(quantity)), price_total);
                    price_total_origin = Util.add(Util.mul(Double.parseDouble(price_origin), Double.parseDouble(quantity)), price_total_origin);
                    price_total_cost = Util.add(Util.mul(Double.parseDouble(cost), Double.parseDouble(quantity)), price_total_cost);
                }


                // The sale total is attached only to the final product row, so whatever that row's
                // layout shows is the order-wide sum.
                if (i == jsonArray_product.length() - 1) {
                    mDatas.add(new material_details_gz(1, jsonArray_product.get(i).toString(), price_total + "", arrayList_user, price_total_origin + "", price_total_cost + ""));//trade_price_origin 商品单价(原始)
                } else {
                    mDatas.add(new material_details_gz(1, jsonArray_product.get(i).toString(), "", arrayList_user, price_total_origin + "", price_total_cost + ""));//trade_price_origin 商品单价(原始)
                }
            } catch (JSONException e) {
            }
        }

        // The bill object is added as a type 2 row after all products.
        mDatas.add(new material_details_gz(2, jsonObject_bill.toString())); //订单信息

        //确认信息
        mDatas.add(new material_details_gz(0, "确认信息", false, ""));
        // The row list is fully built before it is handed to the adapter, so the adapter sees the
        // complete order in one update.
        mAdapter.updataList(mDatas);

        //额外费用
        mDatas_costs.add(new material_details_gz(0, "额外费用", false, ""));
        for (int i = 0; i < jsonArray_costs.length(); i++) {
            try {
                JSONObject jsonObject_costs = jsonArray_costs.getJSONObject(i);
                // Only the name, price_tax, remark and id fields are copied. If one is missing,
                // the puts after it are skipped, but the row is still added with the fields copied
                // so far.
                JSONObject costs = new JSONObject();
                try {
                    costs.put("name", jsonObject_costs.getString("name"));
                    costs.put("price_tax", jsonObject_costs.getString("price_tax"));
                    costs.put("remark", jsonObject_costs.getString("remark"));
                    costs.put("id", jsonObject_costs.getString("id"));
                } catch (JSONException e) {

                }
                // Expense rows use type 7 with the "BJ" marker; initSave and refresh_sum pick rows
                // by that type.
                mDatas_costs.add(new material_details_gz(7, costs.toString(), "BJ"));//额外费用
            } catch (JSONException e) {

            }
        }

        // When sub_status is "1" the expense area is shown only if the order already has expenses;
        // for other values the visibility set by the layout and the outcome buttons applies.
        if (sub_status.equals("1")) {
            if (mDatas_costs.size() == 1) {
                mLinear_costs.setVisibility(View.GONE);
                mRecycler_costs.setVisibility(View.GONE);
            } else {
                mLinear_costs.setVisibility(View.VISIBLE);
                mRecycler_costs.setVisibility(View.VISIBLE);
            }
        }

        mAdapter_costs.updataList(mDatas_costs);
        refresh_sum();
    }

    /**
     * Sets up the attachment grid. The last cell opens the add menu, and other cells open a viewer
     * chosen by file kind.
     */
    private void initTupainView() {
        noScrollgridview = findViewById(R.id.activity_confirm_the_change_noScrollgridview);
        // A transparent selector removes the default press highlight on grid cells.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new GridAdapter(act);
        gridAdapter.update();
        noScrollgridview.setAdapter(gridAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // GridAdapter always draws the add tile at index mFile_arr.size(), so that
                // position opens the add menu instead of a file.
                if (position == mFile_arr.size()) {
                    initPopupWindows();
                } else {
                    // Only images go to the pager, so the clicked file's index is recomputed among
                    // images. Example: [a.jpg, b.pdf, c.jpg] with c tapped gives urls [a.jpg,
                    // c.jpg] and start index 1; with duplicate urls the last match sets the index.
                    boolean isImage = Util.Image(mFile_arr.get(position).getUrl());
                    if (isImage) {
                        ArrayList<String> mimage = new ArrayList<>();
                        int poa = 0;
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            if (Util.Image(mFile_arr.get(i).getUrl())) {
                                if (mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())) {
                                    poa = mimage.size();
                                }
                                mimage.add(mFile_arr.get(i).getUrl());
                            }
                        }
                        imageBrower(poa, mimage);
                    } else {
                        if (Util.MP4(mFile_arr.get(position).getUrl())) {
                            Intent intent = new Intent(act, LocalVideoActivity.class);
                            intent.putExtra("path", mFile_arr.get(position).getUrl());
                            startActivity(intent);
                        } else {//其他文件打开
                            String path = mFile_arr.get(position).getUrl();
                            // A path starting with "http" is handed to the remote loader with its
                            // display name; any other path is opened as a local file.
                            if (path.substring(0, 4).equals("http")) {
                                PictureVideoFilesLoadingUtil.FileLoading(act, path, mFile_arr.get(position).getName());
                            } else {
                                FileLoadingDialog.OpenFile(act, path);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the full-screen image pager on the given list, starting at the given index.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        act.startActivity(intent);
    }

    @Override
    public void initViewOper() {
        // Tapping an expense row first forces change mode when sub_status is "1". A "delete"
        // action then drops the row and recomputes the sum; any other action opens the editor with
        // the row's JSON and index, so case 5 in onActivityResult can replace that row.
        mAdapter_costs.setOnItemClickListener_costs(new material_details_Adapter.OnItemClickListener_costs() {
            @Override
            public void onItemClick_costs(int position, String json, String type) {
                if (sub_status.equals("1")) {
                    Switch_module();
                }

                if (type.equals("delete")) {//删除
                    mDatas_costs.remove(position);
                    mAdapter_costs.notifyDataSetChanged();
                    refresh_sum();
                } else {
                    Intent intent = new Intent(act, Add_material_cost_item_Activity.class);
                    intent.putExtra("json", json);
                    intent.putExtra("position", position + "");
                    startActivityForResult(intent, 5);
                }
            }
        });
        mButton_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An outcome must be chosen first, and outcome "30" also needs non-blank text;
                // both checks return before the progress dialog appears.
                if (status.equals("")) {
                    Util.showToast(act, "请选择确认信息");
                    return;
                }
                if (status.equals("30") && mEdittext.getText().toString().trim().equals("")) {
                    Util.showToast(act, "请输入调整内容");
                    return;
                }
                Util.showdialog(act, "提交中...");
                // The upload runs on a new thread. The listener's first argument is 200 on
                // success, and only then is initSave called with the uploaded list; any other
                // value shows the failure toast on the UI thread and closes the dialog.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Each attachment is converted to a FileBean of url, type and name, and
                        // that list is what Upload_file_Management signs and uploads.
                        List<task_item.FileBean> mFile_listbean = new ArrayList<>();
                        for (int i = 0; i < mFile_arr.size(); i++) {
                            mFile_listbean.add(new task_item.FileBean(mFile_arr.get(i).getUrl(),
                                    mFile_arr.get(i).getType(), mFile_arr.get(i).getName()));
                        }
                        Upload_file_Management fileManagement = new Upload_file_Management(act);
                        fileManagement.GetSignature(mFile_listbean);
                        fileManagement.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                            @Override
                            public void onUploadClick(int position, final List<task_item.FileBean> mFile_listbean) {
                                if (position == 200) {
                                    Gson gson = new Gson();
                                    // The returned list is serialized with Gson. With no
                                    // attachments this gives "[]", which initSave leaves out of
                                    // the request.
                                    String mJson_wpsdata = gson.toJson(mFile_listbean);
                                    initSave(mJson_wpsdata);
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Util.showToast(act, "上传失败");
                                            Util.dialog_dismiss();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }.start();
            }
        });
        mImage_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when "20" is already chosen or after Switch_module has locked the screen
                // into change mode. Otherwise it switches the images and labels, then calls
                // empty() to clear the earlier inputs.
                if (!status.equals("20")) {
                    if (!Switch_module) {
                        mImage_yes.setImageResource(R.drawable.activity_cost_details_yes_image);
                        mImage_no.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                        status = "20";
                        mEdittext_title.setText("说明：");
                        mEdittext.setHint("请输入说明");
                        empty();

                        // Equivalent to hiding the expense area unless sub_status is "1" and at
                        // least one expense row exists; in that case the area stays visible.
                        if (!sub_status.equals("1") || (sub_status.equals("1") && mDatas_costs.size() == 1)) {
                            mLinear_costs.setVisibility(View.GONE);
                            mRecycler_costs.setVisibility(View.GONE);
                        }
                    }
                }


            }
        });
        mImage_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "30" always shows the expense area, since adjustments may add or edit
                // expenses; empty() first discards the earlier text and attachments.
                if (!status.equals("30")) {
                    mImage_no.setImageResource(R.drawable.material_details_adapter_nobg_no_image);
                    mImage_yes.setImageResource(R.drawable.adapter_add_inspection_results_title_noxz);
                    status = "30";
                    mEdittext_title.setText("调整内容：");
                    mEdittext.setHint("必填，请输入调整内容");
                    empty();

                    mRecycler_costs.setVisibility(View.VISIBLE);
                    mLinear_costs.setVisibility(View.VISIBLE);
                }
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adding an expense in sub_status "1" forces change mode first. The empty json and
        // position extras tell case 5 in onActivityResult to append a new row instead of replacing
        // one.
        mLinear_costs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sub_status.equals("1")) {
                    Switch_module();
                }
                Intent intent = new Intent(act, Add_material_cost_item_Activity.class);
                intent.putExtra("json", "");
                intent.putExtra("position", "");
                startActivityForResult(intent, 5);
            }
        });
    }

    /**
     * Resets the inputs when the outcome changes. The early return covers any call made before an
     * outcome is picked, and expenses are cleared only when sub_status is not "1". mImagePaths is
     * not cleared, so the picker reopens with its earlier selection.
     */
    private void empty() {
        if (status.equals("")) {
            return;
        }
        //清空额外费用
        if (!sub_status.equals("1")) {//当下级不是确认时  清空
            // The header is taken out before clear() and put back, so index 0 is still the header
            // that refresh_sum and initSave skip by type.
            material_details_gz material_details_gz_head = mDatas_costs.get(0);
            mDatas_costs.clear();
            mDatas_costs.add(material_details_gz_head);
            mAdapter_costs.notifyDataSetChanged();
        }
        refresh_sum();
        mEdittext.setText("");
        mFile_arr.clear();
        gridAdapter.update();
    }

    /**
     * One-shot switch into change mode, called from the expense handlers when sub_status is "1".
     * It sets the lock flag and images first. If "30" is already chosen it returns before empty(),
     * so text and attachments typed under "30" survive.
     */
    private void Switch_module() {
        //当确认时点击变更  变更为已选中
        if (Switch_module) {
            return;
        }
        Switch_module = true;
        mImage_no.setImageResource(R.drawable.material_details_adapter_nobg_no_image);
        mImage_yes.setImageResource(R.drawable.adapter_managementactivity_personnel_bkx);
        if (status.equals("30")) {
            return;
        }

        status = "30";
        mEdittext_title.setText("调整内容：");
        mEdittext.setHint("必填，请输入调整内容");
        empty();
        mRecycler_costs.setVisibility(View.VISIBLE);
        mLinear_costs.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the DoConfirm form: the trimmed text as "content", "wpsdata" only when files were
     * uploaded, and "extra_expense" as a JSON array of every type 7 row. The header row is
     * skipped, and an empty array is omitted.
     */
    private void initSave(String wpsdata) {
        Map<String, String> map = new HashMap<>();
        map.put("content", mEdittext.getText().toString().trim());
        if (!wpsdata.equals("") && !wpsdata.equals("[]")) {
            map.put("wpsdata", wpsdata);
        }

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mDatas_costs.size(); i++) {
            material_details_gz data = mDatas_costs.get(i);
            // Only type 7 rows are expenses; the type 0 header at index 0 is never sent.
            if (data.getType() == 7) {
                try {
                    JSONObject jsonObject_costs = new JSONObject(data.getJson());
                    jsonArray.put(jsonObject_costs);
                } catch (JSONException e) {

                }
            }
        }
        if (jsonArray.length() != 0) {
            map.put("extra_expense", jsonArray.toString());//额外费用
        }

        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> responseBodyCall = apiService.postV3En_Purchase_DoConfirm("V3En.Purchase.DoConfirm", qa_id, status, map);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(json);
                if (code.equals("200")) {
                    // On success the dialog closes, a Refresh_the_red_dot event goes out on the
                    // default EventBus so subscribers can refresh, and the screen finishes.
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "保存成功");
                    Util.dialog_dismiss();
                    EventBus.getDefault().post(new Refresh_the_red_dot("材料订单"));
                    finish();
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                    Util.dialog_dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only closes the progress dialog, so the user can tap save
                // again.
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * Builds the bottom menu for adding attachments. Camera results come back on 1111, video
     * capture on 100, the media picker on 1 and the file picker on 888; each request code is
     * handled in onActivityResult.
     */
    private void initPopupWindows() {
        final BottomMenuFragment mBottomMenuFragment = new BottomMenuFragment();

        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem mCamera = new MenuItem();
        mCamera.setText("拍照");
        mCamera.setMenuItemOnClickListener(new MenuItemOnClickListener(mBottomMenuFragment, mCamera) {
            @Override
            public void onClickMenuItem(View view, MenuItem bottomMenuItem) {
                watermark_data.startCameraActivity(act, 1111);
            }
        });

        MenuItem mMenuItemCameraVideo = new MenuItem();
        mMenuItemCameraVideo.setText("拍视频");
        mMenuItemCameraVideo.setMenuItemOnClickListener(new MenuItemOnClickListener(mBottomMenuFragment, mMenuItemCameraVideo) {
            @Override
            public void onClickMenuItem(View view, MenuItem bottomMenuItem) {
                // The recorder is launched only when the permission check returns false.
                if (checkPermissionUtil.checkSelfPermissionVideo(act)) {
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    //限制大小
                    intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 100 * 1024 * 1024L);
                    // 限制质量，0代表最低，1代表最高，质量越高，视频就越大
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(intent, 100);
                }
            }
        });

        MenuItem mPhotoAlbum = new MenuItem();
        mPhotoAlbum.setText("选择图频");
        mPhotoAlbum.setMenuItemOnClickListener(new MenuItemOnClickListener(mBottomMenuFragment, mPhotoAlbum) {
            @Override
            public void onClickMenuItem(View view, MenuItem bottomMenuItem) {
                // As with video, the picker is launched only when the permission check returns
                // false.
                if (checkPermissionUtil.checkSelfPermissionImagePicker(act)) {
                } else {
                    // setImagePaths hands over the current selection, and the picker's full new
                    // selection then replaces it in case 1.
                    ImagePicker.getInstance()
                            .setTitle("示例应用")
                            .showCamera(false)           //设置是否显示拍照按钮
                            .showImage(true)               //设置是否展示图片
                            .showVideo(true)                //设置是否展示视频
                            .setMaxCount(1000)              //设置最大选择图片数目
                            .setImageLoader(new GlideLoader())          //设置自定义图片加载器
                            .setImagePaths(mImagePaths)              //保存上一次选择图片的状态
                            .start(act, REQUEST_SELECT_IMAGES_CODE);
                }

            }
        });

        MenuItem mMenuItemCancel = new MenuItem();
        mMenuItemCancel.setText("选择文件");
        mMenuItemCancel.setMenuItemOnClickListener(new MenuItemOnClickListener(mBottomMenuFragment, mMenuItemCancel) {
            @Override
            public void onClickMenuItem(View view, MenuItem bottomMenuItem) {
                // Multi-select file picker starting in the app folder; its RESULT_OK list is read
                // in case 888 under Constant.RESULT_INFO.
                new LFilePicker()
                        .withActivity(act)
                        .withRequestCode(888)
                        .withStartPath(Util.getTJHDFolderPath())//指定初始显示路径
                        .withPathParent(Util.getInnerSDCardPath())
                        .withMutilyMode(true)
                        .withAddText("上传") //设置添加按钮文字
                        .withNotFoundBooks("请选择文件")//没有文件提示
                        .start();
            }
        });

        menuItems.add(mCamera);
        menuItems.add(mMenuItemCameraVideo);
        menuItems.add(mPhotoAlbum);
        mBottomMenuFragment.setMenuItems(menuItems);
        mBottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    //刷新总价
    private void refresh_sum() {
        // Sums price_tax over type 7 rows and shows the total only when at least one expense
        // exists. Example: rows of 100 and 25.5 show 125.5 after Util.keepDecimal; a row whose
        // JSON lacks price_tax is skipped.
        if (mDatas_costs.size() > 1) {
            mTv_recycler_sum.setVisibility(View.VISIBLE);
            double price_total = 0;
            for (int i = 0; i < mDatas_costs.size(); i++) {
                material_details_gz data = mDatas_costs.get(i);
                if (data.getType() == 7) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getJson());
                        String price_tax = jsonObject.getString("price_tax");
                        price_total = Util.add(price_total, Double.parseDouble(price_tax));
                    } catch (JSONException e) {

                    }
                }
            }
            mTv_recycler_sum.setText("总价:   " + getResources().getString(R.string.rmb) + Util.keepDecimal(price_total + ""));
        } else {
            mTv_recycler_sum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes match the launches in initPopupWindows and the expense handlers: 1 picker,
        // 100 video, 888 files, 5 expense editor, 1111 camera.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {//添加图片返回
                    // The picker returns its whole selection, so it replaces mImagePaths. First
                    // pass: "" tagged entries no longer selected are marked for removal. Example:
                    // [x(""), y("wj"), z("")] with selection [z] marks index 0 only, because y's
                    // tag differs.
                    mImagePaths = data.getStringArrayListExtra("selectItems");

                    //去除不存在的文件
                    ArrayList<Integer> r_integers = new ArrayList<>();
                    for (int i = 0; i < mFile_arr.size(); i++) {
                        boolean is_r = true;
                        for (int j = 0; j < mImagePaths.size(); j++) {
                            //去掉重复的
                            if (mFile_arr.get(i).getUrl().equals(mImagePaths.get(j))) {
                                is_r = false;
                            }
                        }
                        if (is_r) {
                            if (mFile_arr.get(i).getTag().equals("")) {
                                r_integers.add(i);
                            }
                        }
                    }
                    // When every entry is marked, a single clear() replaces the removals;
                    // otherwise indexes go in ascending order and are removed from the end so
                    // earlier ones don't shift.
                    if (mFile_arr.size() == r_integers.size()) {
                        mFile_arr.clear();
                    } else {
                        //从后往前删除，避免下标错位
                        for (int i = r_integers.size() - 1; i >= 0; i--) {
                            int p = r_integers.get(i);
                            mFile_arr.remove(p);
                        }
                    }


                    // Second pass: each selected path not already present is added with tag "",
                    // unless the file exceeds 104,857,600 bytes, in which case a toast is shown
                    // and the file is skipped.
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        boolean is_r = true;
                        for (int j = 0; j < mFile_arr.size(); j++) {
                            //去掉重复的
                            if (mImagePaths.get(i).equals(mFile_arr.get(j).getUrl())) {
                                is_r = false;
                            }
                        }
                        //去掉大于100M
                        File file = new File(mImagePaths.get(i));
                        if (file.length() > 100 * 1024 * 1024) {
                            Util.showToast(act, "文件大于100M");
                            is_r = false;
                        }
                        if (is_r) {
                            String path = mImagePaths.get(i);

                            String type = "";
                            try {
                                // lastIndexOf gives -1 when there is no dot, so the type becomes
                                // the whole path. Example: "/a/b/c.mp4" gives type "mp4" and name
                                // "c.mp4".
                                type = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf(".") + 1);
                            } catch (Exception e) {
                            }
                            String file_name = mImagePaths.get(i).substring(mImagePaths.get(i).lastIndexOf("/") + 1, mImagePaths.get(i).length());
                            wj_progress_fill_constructor bean = new wj_progress_fill_constructor(mImagePaths.get(i), type, file_name, "");
                            mFile_arr.add(bean);
                        }
                    }
                    gridAdapter.update();
                }
                break;
            //视频返回
            case 100:
                // No resultCode check here; a cancelled capture is ignored only because it carries
                // no data Uri. A Uri that getPath can't resolve is also skipped.
                if (data != null && data.getData() != null) {
                    Uri uriVideo = data.getData();
                    String path = getPath(act, uriVideo);
                    if (path == null) {
                        break;
                    }
                    String type = "";
                    try {
                        type = path.substring(path.lastIndexOf(".") + 1);
                    } catch (Exception e) {
                    }
                    String file_name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    wj_progress_fill_constructor bean = new wj_progress_fill_constructor(path, type, file_name, "");
                    mFile_arr.add(bean);
                    gridAdapter.update();
                    // The recorded path is added to mImagePaths too, so the picker shows it as
                    // selected, and case 1 keeps it only while it stays selected.
                    mImagePaths.add(path);
                }
                break;
            // Only checks the stream's available byte count against 104,857,600 and toasts when it
            // is larger; nothing is added to the attachments.
            case 10:
                if (resultCode == RESULT_OK) {
                    // 得到地址
                    Uri uriVideo = data.getData();
                    try {
                        InputStream inputStream = act.getContentResolver().openInputStream(uriVideo);
                        if (inputStream.available() > 100 * 1024 * 1024) {//文件大于100M
                            Util.showToast(act, "文件大于100M");
                            return;
                        }
                    } catch (IOException e) {
                        Util.showToast(act, "文件大于100M");
                        return;
                    }
                }
                break;
            case 888:
                // With resultCode 889 the shared static Upload_data_fragmenttwo.mjson_arr holds
                // JSON strings with "path" and "name". "wj" entries whose path isn't in it are
                // removed, then its new paths are added with tag "wj".
                if (resultCode == 889) {
                    //去除已移除的文件
                    ArrayList<Integer> r_integers = new ArrayList<>();
                    for (int i = 0; i < mFile_arr.size(); i++) {
                        boolean is_r = true;
                        for (int j = 0; j < Upload_data_fragmenttwo.mjson_arr.size(); j++) {
                            String path = "";
                            try {
                                JSONObject obj = new JSONObject(Upload_data_fragmenttwo.mjson_arr.get(j));
                                path = obj.getString("path");
                                //去掉重复的
                                if (mFile_arr.get(i).getUrl().equals(path)) {
                                    is_r = false;
                                }
                            } catch (JSONException e) {
                                is_r = true;
                            }
                        }
                        if (is_r) {
                            if (mFile_arr.get(i).getTag().equals("wj")) {
                                r_integers.add(i);
                            }
                        }
                    }
                    // Same removal pattern as case 1: clear when all entries are marked, otherwise
                    // remove from the highest index down.
                    if (mFile_arr.size() == r_integers.size()) {
                        mFile_arr.clear();
                    } else {
                        //从后往前删除，避免下标错位
                        for (int i = r_integers.size() - 1; i >= 0; i--) {
                            int p = r_integers.get(i);
                            mFile_arr.remove(p);
                        }
                    }
                    for (int i = 0; i < Upload_data_fragmenttwo.mjson_arr.size(); i++) {
                        try {
                            JSONObject obj = new JSONObject(Upload_data_fragmenttwo.mjson_arr.get(i));
                            String path = obj.getString("path");
                            String name = obj.getString("name");
                            String type = "";
                            try {
                                type = path.substring(path.lastIndexOf(".") + 1);
                            } catch (Exception e) {
                            }
                            // A path already in mFile_arr from any source is not added again.
                            boolean is_array = true;
                            for (int j = 0; j < mFile_arr.size(); j++) {
                                //去掉重复的
                                if (path.equals(mFile_arr.get(j).getUrl())) {
                                    is_array = false;
                                }
                            }
                            if (is_array) {
                                wj_progress_fill_constructor bean = new wj_progress_fill_constructor(path, type, name, "wj");
                                mFile_arr.add(bean);
                            }

                        } catch (JSONException e) {

                        }
                    }
                    if (mFile_arr.size() != 0) {
                        gridAdapter.update();
                    }
                } else if (resultCode == RESULT_OK) {
                    List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
                    for (int i = 0; i < list.size(); i++) {
                        File file = new File(list.get(i));
                        String path = list.get(i);
                        String name = file.getName();
                        String type = "";
                        try {
                            type = path.substring(path.lastIndexOf(".") + 1);
                        } catch (Exception e) {
                        }
                        wj_progress_fill_constructor bean = new wj_progress_fill_constructor(path, type, name, "wj_sj");
                        mFile_arr.add(bean);
                    }
                    if (mFile_arr.size() != 0) {
                        gridAdapter.update();
                    }
                }
                // The static list is cleared after every 888 result so the next 889 result starts
                // from an empty list.
                Upload_data_fragmenttwo.mjson_arr.clear();
                break;
            case 5:
                // The editor replies with resultCode 5. An empty position string appends a new
                // type 7 row; otherwise the string is the row index passed at launch, and that
                // row's JSON is replaced.
                if (resultCode == 5) {
                    String json = data.getStringExtra("json");
                    String position = data.getStringExtra("position");
                    if (position.equals("")) {
                        mDatas_costs.add(new material_details_gz(7, json, "BJ"));//额外费用
                    } else {
                        mDatas_costs.get(Integer.parseInt(position)).setJson(json);
                    }
                    refresh_sum();
                    mAdapter_costs.notifyDataSetChanged();
                }
                break;
            case 1111:
                // Camera shots are added only while fewer than 1000 attachments exist, matching
                // the grid's 1000-cell cap; the path also goes into mImagePaths.
                if (mFile_arr.size() < 1000) {
                    if (resultCode == RESULT_OK) {
                        String path = data.getStringExtra("fileOutPath");
                        String type = data.getStringExtra("fileOutType");
                        String name = data.getStringExtra("fileOutName");
                        wj_progress_fill_constructor file_constructor = new wj_progress_fill_constructor(path, type, name, "");
                        mFile_arr.add(file_constructor);
                        gridAdapter.update();

                        mImagePaths.add(path);
                    }
                }
                break;
        }
    }

    /**
     * Resolves a content or file Uri to a filesystem path. External-storage documents resolve only
     * on the "primary" volume; Downloads documents resolve through the public downloads table by
     * numeric id; media documents resolve through the MediaStore table named by the id's prefix.
     * Plain content Uris are queried directly, file Uris return their path, and anything else
     * returns null.
     */
    public String getPath(final Context context, final Uri uri) {
        String selection = null;
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // Example: document id "primary:DCIM/v.mp4" becomes the external storage directory
                // plus "/DCIM/v.mp4"; any other volume falls through to null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri1 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                return getDataColumn(context, contentUri1, null, null);
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Example: "video:42" selects the Video table and queries "_id=?" with "42".
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                final String[] selectionArgs = new String[]{
                        split[1]
                };
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Reads the "_data" column of the first matching row, or returns null when there is no row.
     * The finally block closes the cursor on every path, including the early return.
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    //获取视频缩略图
    public static Bitmap getVideoThumb(String path) {
        // Returns a frame chosen by MediaMetadataRetriever's default time for the local file at
        // path.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }

    /**
     * Walks the user entries in order and stops at the first matching uid; entries without a "uid"
     * field are skipped.
     */
    private String get_user_list(JSONArray jsonArray, String role) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject_user = jsonArray.getJSONObject(i);
                String uid = jsonObject_user.getString("uid");
                if (uid.equals(Utils_Sp.get_uid(act))) {
                    return role;
                }
            } catch (JSONException e) {

            }
        }
        return "";
    }

    /**
     * Description: 自定义GridAdapter
     */
    public class GridAdapter extends BaseAdapter {
        /**
         * The grid adapter reads the activity's mFile_arr directly and returns null and 0 for item
         * and id, so click handling works from positions alone. It draws one cell per attachment
         * plus a trailing add tile.
         */
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public void update() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Exactly 1000 attachments would need 1001 cells, so the count stays 1000 and the add
            // tile disappears. Example: 999 files give 1000 cells with the add tile last; 1000
            // files give 1000 file cells.
            if (mFile_arr.size() + 1 == 1001) {
                return 1000;
            } else {
                return (mFile_arr.size() + 1);
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Cells are recycled through the holder, so every overlay is reset to GONE below
            // before this position's state is applied.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_published_grida_three,
                        viewGroup, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_published_grida_three_image);
                holder.mVideo_bofang = convertView
                        .findViewById(R.id.item_published_grida_three_video_bofang);
                holder.delete = (ImageView) convertView
                        .findViewById(R.id.item_published_grida_three_image_delete);
                holder.tvname = (TextView) convertView.findViewById(R.id.item_published_grida_three_image_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mVideo_bofang.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.tvname.setVisibility(View.GONE);

            // The add tile sits at index mFile_arr.size(); the grid click listener relies on the
            // same index.
            if (position == mFile_arr.size()) {

                Glide.with(act).load(R.drawable.icon_addpic_unfocused).apply(Util.get_RequestOptions()).into(holder.image);

                holder.delete.setVisibility(View.GONE);
                holder.mVideo_bofang.setVisibility(View.GONE);

                if (position == 1000) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.delete.setVisibility(View.VISIBLE);

                // Checks run in this order and the first match wins; only images and videos load
                // the file itself, while other kinds show a fixed icon.
                if (Util.Image(mFile_arr.get(position).getUrl())) {  //图片加载
                    Glide.with(act).load("file://" + mFile_arr.get(position).getUrl()).apply(mOptions).into(holder.image);
                } else if (Util.Dwg(mFile_arr.get(position).getUrl())) { //dwg加载
                    Glide.with(act).load(R.drawable.fragment_data_list_item_dwg).apply(mOptions).into(holder.image);
                } else if (Util.Excel(mFile_arr.get(position).getUrl())) {//excel加载
                    Glide.with(act).load(R.drawable.fragment_data_list_item_excel).apply(mOptions).into(holder.image);
                } else if (Util.MP4(mFile_arr.get(position).getUrl())) {//视频加载
                    // Videos load from a file Uri so Glide can show a frame as the thumbnail, with
                    // the play overlay on top.
                    Glide.with(act).load(Uri.fromFile(new File(mFile_arr.get(position).getUrl()))).apply(mOptions).into(holder.image);
                    holder.mVideo_bofang.setVisibility(View.VISIBLE);
                } else if (Util.Ppt(mFile_arr.get(position).getUrl())) {  //ppt加载
                    Glide.with(act).load(R.drawable.fragment_data_list_item_ppt).apply(mOptions).into(holder.image);
                } else if (Util.Txt(mFile_arr.get(position).getUrl())) {  //txt加载
                    Glide.with(act).load(R.drawable.fragment_data_list_item_txt).apply(mOptions).into(holder.image);
                } else { //其他文件则加载
                    Glide.with(act).load(R.drawable.fragment_data_list_item_wz).apply(mOptions).into(holder.image);
                }
                holder.tvname.setVisibility(View.VISIBLE);
                holder.tvname.setText(mFile_arr.get(position).getName());

            }

            // The listener is set on every bind because it captures this position. It removes the
            // path from mImagePaths so the picker stops preselecting it, then removes the
            // attachment and redraws the grid.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        if (mFile_arr.get(position).getUrl().equals(mImagePaths.get(i))) {
                            mImagePaths.remove(i);
                        }
                    }
                    mFile_arr.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            /**
             * Holds the cell's views so recycled cells skip repeated findViewById calls.
             */
            public ImageView image, mVideo_bofang;
            public ImageView delete;
            public TextView tvname;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the three lists when the activity is destroyed.
        mFile_arr.clear();
        mImagePaths.clear();
        mDatas_costs.clear();
    }
}
