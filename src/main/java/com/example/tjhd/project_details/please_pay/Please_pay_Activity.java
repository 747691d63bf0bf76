/*
 * Screen for raising a down-payment request ("首付款请款") for the record passed in as "main_id". It
 * loads the request detail and builds a fixed list of rows: a title, three type-3 rows filled from
 * files already on the server, and four type-4 rows the user fills by picking one image each.
 * Tapping a row records its index and opens the image picker. onActivityResult then stores the
 * chosen image in that row. The submit button checks that every type-3 and type-4 row has a file,
 * uploads only the picked type-4 images, and then starts the payment request with them. On success
 * it posts a pay_eventbus event and closes.
 */
package com.example.tjhd.project_details.please_pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.please_pay.adapter.Please_pay_Adapter;
import com.example.tjhd.project_details.please_pay.constructor.Down_payment;
import com.example.tjhd.project_details.please_pay.constructor.pay_eventbus;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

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
 * 首付款请款
 */
public class Please_pay_Activity extends BaseActivity implements BaseInterface {
    private RecyclerView mRecycler;
    private Button mButton;
    private Please_pay_Adapter mAdapter;
    /**
     * Row models shown by the adapter. Their order fixes both the validation order and the file1
     * to file4 mapping used on submit.
     */
    private ArrayList<Down_payment> mData;
    /**
     * Row the most recent picker launch was for. onActivityResult writes the chosen image into
     * this row, so it must be set before the picker starts.
     */
    private int mAdapter_position = 0;

    /**
     * Replaced in initData by the "main_id" extra, which is null when the extra is absent. It is
     * sent with both the detail and the start requests.
     */
    private String main_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_please_pay);
        // initView must run first, because initData's response handler and initViewOper both use
        // the adapter it creates.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_please_pay_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecycler = findViewById(R.id.activity_please_pay_recycler);
        mButton = findViewById(R.id.activity_please_pay_button);
        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new Please_pay_Adapter(act);
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        main_id = intent.getStringExtra("main_id");
        GetPaymentRequestDetail();
        // The list is created after the request is queued. This works because Retrofit delivers
        // the response on the main thread only after onCreate returns, so json_ finds the list
        // already created.
        mData = new ArrayList<>();
    }

    private void GetPaymentRequestDetail() {
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        // The endpoint is selected by the method-name string passed alongside the record id.
        Call<ResponseBody> call = service.postV3En_PaymentRequest_GetPaymentRequestDetail("V3En.PaymentRequest.GetPaymentRequestDetail"
                , main_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code_code = Utils_Json.getCode_result(json);
                if (code_code.equals("200")) {
                    json_(json);
                } else if (code_code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    Util.showToast(act, Utils_Json.getCode_msg(json));
                }
            }

            // On a network failure nothing is shown and the list stays as it is.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the eight rows from the detail response. The rows are always added, even when parsing
     * fails, in which case the three type-3 rows get no file.
     */
    private void json_(String json) {
        String start_file = "";
        String cover_note = "";
        String safety_liability_insurance = "";
        try {
            JSONObject json_data = new JSONObject(json).getJSONObject("data");
            JSONObject json_project = json_data.getJSONObject("project");
            // If "start_file" is missing, the outer catch skips the rest, so all three server
            // files stay empty.
            start_file = json_project.getString("start_file");
            // This inner block reads the two insurance files in sequence. If "cover_note" is
            // missing, "safety_liability_insurance" is never read either.
            try {
                cover_note = json_project.getString("cover_note");
                safety_liability_insurance = json_project.getString("safety_liability_insurance");
            } catch (JSONException e) {
            }
        } catch (JSONException e) {
        }
        mData.add(new Down_payment(1, "请款信息"));    //标题
        mData.add(new Down_payment(3, "开工许可证：", get_url(start_file)));
        mData.add(new Down_payment(3, "工程一切险：", get_url(cover_note)));
        mData.add(new Down_payment(3, "安全责任险：", get_url(safety_liability_insurance)));
        // These four type-4 rows start without a file and must be filled by the picker before
        // submit.
        mData.add(new Down_payment(4, "放线验收确认单：", null));
        mData.add(new Down_payment(4, "工队穿戴整齐站队照：", null));
        mData.add(new Down_payment(4, "展板正面照：", null));
        mData.add(new Down_payment(4, "安全施工套餐下单图：", null));
        mAdapter.updataList(mData);
    }

    /**
     * Turns a JSON array text of {url, name, type} objects into one FileBean. It returns null for
     * an empty string, the text "null", or text that fails to parse. The relative "url" is
     * appended to the fixed storage base address. When the array has several entries, the last one
     * wins.
     */
    private task_item.FileBean get_url(String string) {
        task_item.FileBean bean = null;
        try {
            if (!string.equals("") && !string.equals("null")) {
                JSONArray array = new JSONArray(string);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    String url = "https://oss.files.example/";
                    url = url + json.getString("url");
                    String name = json.getString("name");
                    String type = json.getString("type");
                    bean = new task_item.FileBean(url, type, name);
                }
            }
        } catch (JSONException e) {
        }
        return bean;
    }

    @Override
    public void initViewOper() {
        mAdapter.setOnItemClickListener(new Please_pay_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mAdapter_position = position;
                // Allows a single image with no camera or video. Request code 1 is what
                // onActivityResult checks for.
                ImagePicker.getInstance()
                        .setTitle("样例应用")//设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setMaxCount(1)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(act, 1);//1为Intent调用的requestCode
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the files to upload. Only type-4 rows are added, in row order, so a
                // valid form yields exactly four beans.
                List<task_item.FileBean> beans = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getType() == 3
                            || mData.get(i).getType() == 4) {
                        task_item.FileBean fileBean = mData.get(i).getFiles();
                        // Stops at the first row without a file. The trailing full-width colon is
                        // removed from the label. For example, type-3 "开工许可证：" becomes
                        // "开工许可证不能为空", while a type-4 row is shown as "请选择" plus its label.
                        if (fileBean == null) {
                            String str = mData.get(i).getName().replace("：", "").trim();
                            Util.showToast(act, mData.get(i).getType() == 3 ?
                                    str + "不能为空" : "请选择" + str);
                            return;
                        } else {
                            if (mData.get(i).getType() == 4)
                                beans.add(fileBean);
                        }
                    }
                }
                // The progress dialog opened here is closed in the upload callback whatever the
                // result.
                Util.showdialog(act, "");
                upload_file(beans);
            }
        });
    }

    /**
     * Uploads the picked files through Upload_file_Management. Only when the callback reports code
     * 200 are the returned beans passed on to start the request.
     */
    private void upload_file(List<task_item.FileBean> beans) {
        Upload_file_Management management = new Upload_file_Management(act);
        management.GetSignature(beans);
        management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
            @Override
            public void onUploadClick(int code, List<task_item.FileBean> beans) {
                if (code == 200) {
                    StartPaymentRequest(beans);
                } else {
                    Util.showToast(act, "上传文件失败");
                }
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * 每个文件单独组成一项 {name, field, files}，依次对应 file1 ~ file4
     */
    private void StartPaymentRequest(List<task_item.FileBean> beans) {
        Gson gson = new Gson();
        List<main_files> list_mainFiles = new ArrayList<>();
        // Each bean is wrapped in its own one-element list. Index i maps to file(i+1) and a fixed
        // label, so the beans must arrive in the type-4 row order built in json_. Entries past
        // index 3 are dropped.
        for (int i = 0; i < beans.size(); i++) {
            List<task_item.FileBean> list = new ArrayList<>();
            list.add(beans.get(i));
            if (i == 0)
                list_mainFiles.add(new main_files("放线验收确认单", "file1", list));
            else if (i == 1)
                list_mainFiles.add(new main_files("工队穿戴整齐站队照", "file2", list));
            else if (i == 2)
                list_mainFiles.add(new main_files("展板正面照", "file3", list));
            else if (i == 3)
                list_mainFiles.add(new main_files("安全施工套餐下单图", "file4", list));
        }
        Map<String, String> map = new HashMap<>();
        // The whole file list is sent as one Gson-serialised JSON string under the key
        // "main_files".
        map.put("main_files", gson.toJson(list_mainFiles));
        ApiService service = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = service.postV3En_PaymentRequest_StartPaymentRequest("V3En.PaymentRequest.StartPaymentRequest"
                , main_id, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = responseCode.getBodyString(response);
                String code_code = Utils_Json.getCode_result(json);
                if (code_code.equals("200")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "已发起请款");
                    // Notifies subscribers, such as the request list screen, which reloads its
                    // list when it receives this event.
                    EventBus.getDefault().post(new pay_eventbus(""));
                    finish();
                } else if (code_code.equals("10101")) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled pick, leaves the rows unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");
            for (int i = 0; i < imagePaths.size(); i++) {
                String type = "";
                String name = "";
                try {
                    // The file type is the text after the last '.', and the name is the text after
                    // the last '/'. For example, "/sdcard/x/img_01.jpg" gives type "jpg" and name
                    // "img_01.jpg". A path with no '.' yields the whole path as its type.
                    type = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf(".") + 1);
                    name = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/") + 1, imagePaths.get(i).length());
                } catch (Exception e) {
                }
                task_item.FileBean bean = new task_item.FileBean(imagePaths.get(i), type, name);
                // Every path overwrites the same row, so if several were returned only the last
                // would remain.
                mData.get(mAdapter_position).setFiles(bean);
            }
            mAdapter.updataList(mData);
        }
    }

    /**
     * Shape of one entry in the "main_files" JSON: a label, the form field name (file1 to file4)
     * and that field's files.
     */
    class main_files {
        String name;
        String field;
        List<task_item.FileBean> files;

        public main_files(String name, String field, List<task_item.FileBean> files) {
            this.name = name;
            this.field = field;
            this.files = files;
        }
    }
}
