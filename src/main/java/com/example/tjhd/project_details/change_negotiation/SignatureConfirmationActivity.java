/*
 * Lists the attachments of one change-negotiation task, identified by the "code" intent extra, and
 * lets the user preview, download, delete or upload them. postTaskChangeFiles loads the list into
 * the adapter, and pull-to-refresh, a successful delete and a successful upload all call it again.
 * An upload goes from the button dialog to the camera (request 1111) or the image picker (request
 * 1), then through onActivityResult and UploadFiles to postTaskChangeAddFiles. Each of the three
 * server calls treats result "10101" the same way: it clears stored preferences, finishes every
 * activity and opens LoginActivity.
 */
package com.example.tjhd.project_details.change_negotiation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.file.PictureVideoFilesLoadingUtil;
import com.example.oss_upload_file.FileBean;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.fragment.mine.reportActivity;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.my_activity.activity.ShowImageActivity;
import com.example.tjhd.project_details.change_negotiation.adapter.SignatureConfirmationAdapter;
import com.example.tjhd.project_details.change_negotiation.dialog.OperateSingleChoiceDialog;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lcw.library.imagepicker.ImagePicker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the task code and the two option lists that the dialogs share, and acts as the refresh
 * listener for the SmartRefreshLayout.
 */
public class SignatureConfirmationActivity extends BaseActivity implements BaseInterface , OnRefreshListener {

    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;
    private LinearLayout mLinearNoData;
    private Button mButton;

    private SignatureConfirmationAdapter mAdapter;
    /**
     * Replaced with a new list on each successful load, so the adapter always receives the latest
     * server snapshot.
     */
    private ArrayList<JSONObject> mItems;
    /**
     * Read once in initData and sent with every list, delete and add request, so all of them act
     * on the same task.
     */
    private String code;

    /**
     * Item menu options; the click handler in initViewOper compares the chosen text against these
     * exact strings.
     */
    private ArrayList<String> moreList = new ArrayList<>();
    /**
     * Upload menu options; the button handler matches "拍照" and "从相册选择", and any other choice does
     * nothing.
     */
    private ArrayList<String> uploadList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_confirmation);

        // The order matters: initData starts a load whose callback uses mAdapter and
        // mLinearNoData, and initViewOper registers listeners on mAdapter and mButton, so views
        // must exist first.
        initView();
        initData();
        initViewOper();
    }

    // 初始化组件
    @Override
    public void initView() {
        finishAct((ImageView) findViewById(R.id.activity_signature_confirmation_finish));

        mSmartRefresh = findViewById(R.id.activity_signature_confirmation_smartRefresh);
        mSmartRefresh.setOnRefreshListener(this);

        mRecycler = findViewById(R.id.activity_signature_confirmation_recycler);
        mLinearNoData = findViewById(R.id.activity_signature_confirmation_noData);
        mButton = findViewById(R.id.activity_signature_confirmation_button);

        mRecycler.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new SignatureConfirmationAdapter(act);
        mAdapter.upDataList(null);
        mRecycler.setAdapter(mAdapter);
    }

    // 初始化数据源
    @Override
    public void initData() {

        // initData runs only once, from onCreate, so these lists are filled a single time and
        // never hold duplicate options.
        uploadList.add("拍照");
        uploadList.add("从相册选择");
        uploadList.add("取消");

        moreList.add("预览");
        moreList.add("下载");
        moreList.add("删除");
        moreList.add("取消");

        code = getIntent().getStringExtra("code");

        //初始化数据
        postTaskChangeFiles();

    }

    /**
     * 工程详情-变更协商-签收附件页  数据源
     */
    private void postTaskChangeFiles() {
        // The loading dialog shows for every load, including pull-to-refresh and the reloads after
        // a delete or upload; it is dismissed on success, on a non-200 error and on failure.
        Util.showdialog(act,"");
        ApiManager.getInstance().create(ApiService.class)
                .postTask_Change_Files("Task.Change.Files", code)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);

                        String strCode = Utils_Json.getCode_result(body);

                        // The server's own result code decides the outcome, not the HTTP status;
                        // the body string is parsed by Utils_Json.
                        if (strCode.equals("200")) {

                            mItems = new ArrayList<>();
                            // If parsing throws, the exception is swallowed and mItems keeps
                            // whatever rows were added before the error, which may be none.
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    mItems.add(data.getJSONObject(i));
                                }
                            } catch (JSONException e) {
                            }

                            // Both branches hand the list to the adapter; only the visibility of
                            // the empty-state view differs.
                            if(mItems.size() == 0){
                                mLinearNoData.setVisibility(View.VISIBLE);
                                mAdapter.upDataList(mItems);
                            } else {
                                mLinearNoData.setVisibility(View.GONE);
                                mAdapter.upDataList(mItems);
                            }

                            Util.dialog_dismiss();
                            // Closes the pull-to-refresh spinner only if one is running; see
                            // finishRefresh.
                            finishRefresh();
                        } else if (strCode.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                            Util.dialog_dismiss();
                            finishRefresh();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Util.dialog_dismiss();
                        finishRefresh();
                    }
                });
    }

    // 操作/点击事件
    @Override
    public void initViewOper() {

        // The adapter reports the clicked row's name and link; name identifies the file for
        // deletion, and link is used for preview and download.
        mAdapter.setOnItemClickListener((position, name,link) -> {

            OperateSingleChoiceDialog operateSingleChoiceDialog = new OperateSingleChoiceDialog(act,"更多操作" ,moreList);
            operateSingleChoiceDialog.setCancelable(true);
            operateSingleChoiceDialog.setCanceledOnTouchOutside(true);
            operateSingleChoiceDialog.show();
            operateSingleChoiceDialog.setOnDismissClickListener(option -> {
                if (option.equals("删除")){
                    // A delete request goes out straight away, with no confirmation step; the list
                    // reloads only if the server returns 200.
                    postTask_Change_DelFiles(name);
                } else if (option.equals("预览")){

                    // Images open in ShowImageActivity with the link appended to a fixed host
                    // prefix; any other file type goes to the same loader used for downloads, with
                    // "预览" as the option.
                    if (Util.Image(link)){
                        Intent intent = new Intent(act, ShowImageActivity.class);
                        intent.putExtra("url","https://oss.files.example/"+link);
                        startActivity(intent);
                    }else {
                        PictureVideoFilesLoadingUtil.FileLoading(act,link,option);
                    }

                } else if (option.equals("下载")){
                    PictureVideoFilesLoadingUtil.FileLoading(act,link,option);
                }
            });

            // Called after show(), so the dialog window already exists when it is positioned at
            // the bottom.
            Util.setDialogWindowBottom(act,operateSingleChoiceDialog,-1);
        });


        //上传文件
        mButton.setOnClickListener(view -> {
            OperateSingleChoiceDialog operateSingleChoiceDialog = new OperateSingleChoiceDialog(act, "上传文件",uploadList);
            operateSingleChoiceDialog.setCancelable(true);
            operateSingleChoiceDialog.setCanceledOnTouchOutside(true);
            operateSingleChoiceDialog.show();
            operateSingleChoiceDialog.setOnDismissClickListener(s -> {
                if(s.equals("拍照")){
                    // The request code 1111 is matched in onActivityResult, which reads the
                    // captured file's path, type and name.
                    watermark_data.startCameraActivity(act, 1111);
                }else if (s.equals("从相册选择")){
                    // When this check returns true the picker is not started, and the user must
                    // tap the option again.
                    if (checkPermissionUtil.checkSelfPermissionImagePicker(act)){
                        return;
                    }
                    // Picks images only, up to 1000 at a time; the results come back under request
                    // code 1 as the "selectItems" list.
                    ImagePicker.getInstance()
                            .setTitle("示例应用")
                            .showCamera(false) //显示拍照按钮
                            .showImage(true) //显示图片
                            .showVideo(false) //显示视频
                            .setMaxCount(1000) //最大选择图片数量
                            .setImageLoader(new GlideLoader()) //图片加载方式
                            .start(act, 1); // REQUEST_SELECT_IMAGES_CODE
                }
            });

            Util.setDialogWindowBottom(act,operateSingleChoiceDialog,-1);
        });
    }

    /**
     * 工程详情-变更协商-签收附件页  删除
     */
    private void postTask_Change_DelFiles (String  name){

        ApiManager.getInstance().create(ApiService.class)
                .postTask_Change_DelFiles("Task.Change.DelFiles", code,name)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);

                        String strCode = Utils_Json.getCode_result(body);

                        // On success the list is fetched again, so the deleted row disappears
                        // without a local removal.
                        if (strCode.equals("200")) {

                            ToastUtils.show("删除成功");
                            postTaskChangeFiles();
                        } else if (strCode.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // No loading dialog is shown for deletes, so on failure only the refresh
                        // state is reset.
                        finishRefresh();
                    }
                });


    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        postTaskChangeFiles();
    }



    /**
     * 数据加载完成后关闭加载状态
     */
    private void finishRefresh() {
        // Every load passes through here, not only pull-to-refresh, so the check stops
        // finishRefresh being called when no refresh is in progress.
        RefreshState state = mSmartRefresh.getState();
        if (state == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }


    /**
     * names and mFileSize are parallel lists: entry i of mFileSize is the size of names[i]. The
     * callback pairs the returned data with mFileSize by position, so both must come back in the
     * same order and count.
     */
    private void UploadFiles(List<task_item.FileBean> names, final ArrayList<String> mFileSize) {
        Util.showdialog(act, "保存中...");
        Upload_file_Management upload_file_management = new Upload_file_Management(act);
        upload_file_management.GetSignature(names);
        upload_file_management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
            @Override
            public void onUploadClick(int code, List<task_item.FileBean> data) {
                // The "保存中..." dialog is closed before the result is checked, so it also closes
                // when the upload fails.
                Util.dialog_dismiss();

                if (code == 200) {
                    ArrayList<FileBean> fileList = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < data.size(); i++) {
                        // Builds the server FileBean from the uploaded URL, name and type, plus
                        // the local size measured before the upload.
                        fileList.add(new FileBean(data.get(i).getUrl(), data.get(i).getName(), data.get(i).getType(), mFileSize.get(i)));
                    }

                    // The whole list is sent as one JSON array string, so a single AddFiles call
                    // registers every file from this batch.
                    postTaskChangeAddFiles(gson.toJson(fileList));

                } else {
                    ToastUtils.show("上传失败");
                }
            }
        });
    }

    /**
     * 工程详情 - 变更协商 - 签收附件页  附件上传
     */
    private void postTaskChangeAddFiles(String url) {
        ApiManager.getInstance().create(ApiService.class)
                .postTask_Change_AddFiles("Task.Change.AddFiles", code,url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = responseCode.getBodyString(response);

                        String strCode = Utils_Json.getCode_result(body);

                        if (strCode.equals("200")) {
                            ToastUtils.show("上传成功");
                            // Reloads the list so the new files show up, using the same path as a
                            // manual refresh.
                            postTaskChangeFiles();
                        } else if (strCode.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(body));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        finishRefresh();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the image picker started in initViewOper.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> mSelect = data.getStringArrayListExtra("selectItems");
                List<task_item.FileBean> name = new ArrayList<>();
                String type;
                String reName;
                ArrayList<String> mFileSize = new ArrayList<>();
                for (int i = 0; i < mSelect.size(); i++) {
                    type = "";
                    reName = "";
                    try {
                        // For the path "/sdcard/a/photo.jpg", type becomes "jpg" (the text after
                        // the last dot) and reName becomes "photo.jpg" (the text after the last
                        // slash).
                        type = mSelect.get(i).substring(mSelect.get(i).lastIndexOf(".") + 1);
                        reName = mSelect.get(i).substring(mSelect.get(i).lastIndexOf("/") + 1, mSelect.get(i).length());
                    } catch (Exception e) {
                        // If either substring fails, the file is still added, with an empty name
                        // and whatever type was set before the failure.
                        reName = "";
                    }
                    name.add(new task_item.FileBean(mSelect.get(i), type, reName));
                    // The size is added in the same loop step as its FileBean, which keeps the two
                    // lists aligned by index for UploadFiles.
                    mFileSize.add(reportActivity.getFileLength(mSelect.get(i)));
                }
                UploadFiles(name, mFileSize);

            }
        }
        // Request code 1111 is the watermark camera; it returns a single file whose path, type and
        // name come from the extras set by that activity.
        if (requestCode == 1111) {
            if (resultCode == RESULT_OK) {
                String outPath = data.getStringExtra("fileOutPath");
                String outType = data.getStringExtra("fileOutType");
                String outFileName = data.getStringExtra("fileOutName");

                List<task_item.FileBean> name = new ArrayList<>();
                name.add(new task_item.FileBean(outPath, outType, outFileName));

                ArrayList<String> mFileSize = new ArrayList<>();
                mFileSize.add(reportActivity.getFileLength(outPath));

                // A one-element batch goes through the same upload path as picked images.
                UploadFiles(name, mFileSize);
            }
        }
    }


}
