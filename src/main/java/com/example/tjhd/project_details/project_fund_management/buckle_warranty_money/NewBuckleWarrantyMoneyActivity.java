/*
 * Builds the form for creating a warranty-deposit deduction against one of a project's contracts:
 * the user picks a contract, enters an amount and a reason, and attaches photos, videos or files.
 * When an "id" extra is present, initData first loads that deduction's details to prefill the
 * reason, the contract id and the attachments, and only then loads the contract list, which fills
 * the contract labels for the matching id. Attachments live in two shared lists, mFile_arr (what
 * the grid shows and what is uploaded) and mImagePaths (the selection handed to the image picker),
 * which onActivityResult keeps in step. Submitting validates the form, uploads every attachment
 * while counting progress, and only after the upload succeeds posts the deduction, opens its
 * detail page and finishes.
 */
package com.example.tjhd.project_details.project_fund_management.buckle_warranty_money;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.application.MyApplication;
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
import com.example.statistics.StatisticsBase;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.my_activity.activity.project_file_Activity;
import com.example.tjhd.my_activity.fragment.project_file_fragment_one;
import com.example.tjhd.project_details.change_negotiation.dialog.SingleChoiceDialog;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.construction_process.progress.date_dialog.progress_upload_dialog;
import com.example.tjhd.project_details.project_fund_management.CollectMoneyDetailsActivity;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd.questions_submitted.adapter.Image_Grid_Adapter;
import com.example.tjhd.questions_submitted.constructor.file_bean;
import com.example.tjhd.watermark_camera.watermark_data;
import com.example.tjhd_hy.project.activity.LocalVideoActivity;
import com.example.tjhd_hy.project.utils.DragGridView;
import com.example.utils.UtilsFile;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.example.utils.checkPermissionUtil;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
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
 * 新建扣款界面
 */
public class NewBuckleWarrantyMoneyActivity extends BaseActivity implements BaseInterface {
    /**
     * Label in front of the company name; its text is chosen by whether the contract's
     * contract_type is "5".
     */
    private TextView mTvContractorHead;
    private TextView mTvName;
    private LinearLayout mTvNameLinear;
    private TextView mTvContractor;
    private LinearLayout mLinearContractor;
    /**
     * Shows the chosen contract's total_amount; on submit it is parsed and used as the upper bound
     * for the deduction amount.
     */
    private TextView mTvMoney;
    /**
     * Deduction amount input; the TextWatcher in initViewOper cuts it to at most two decimal
     * places.
     */
    private EditText mEditText1;
    /**
     * Deduction reason input; it is prefilled from the details response when an existing deduction
     * is opened.
     */
    private EditText mEditText2;
    private DragGridView mDragGridView;
    private Button mButtonSubmit;
    private ImageView mFinish;
    private Image_Grid_Adapter mImage_Grid_Adapter;

    /**
     * Id of the chosen contract. It is empty until postDetail or the contract dialog sets it, and
     * it is used to preselect the dialog entry, to match the contract list, and as the contract
     * sent with SetDeduct.
     */
    private String contractSingleChoiceId = "";
    private String project_id="";
    /**
     * Contract options filled by postGetContractList; each carries its raw JSON, so choosing one
     * fills the company and amount labels without another request.
     */
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> contractSingleChoice = new ArrayList<>();

    /**
     * Holds entries from every source (details, picker, camera, video, project files); the grid
     * shows one extra add cell at index mFile_arr.size().
     */
    private ArrayList<file_bean> mFile_arr = new ArrayList<>(); //文件数组
    /**
     * Paths from the details response, picker, camera and video only; project files are added to
     * mFile_arr but not here.
     */
    private ArrayList<String> mImagePaths = new ArrayList<String>(); // 选图数组
    /**
     * Other request codes are literals: 1111 watermark camera, 100 system video capture, 188
     * project file chooser.
     */
    private final static int REQUEST_SELECT_IMAGES_CODE = 1; //调用摄像头和相册

    /**
     * Reset at the start of each UploadFiles call and raised once per uploaded file to show
     * "n/total".
     */
    private int UploadFilesNumber = 0;                          //上传文件的成功数量
    /**
     * Created by showUploadDialog on each submit, so it stays null until the first upload starts.
     */
    private progress_upload_dialog mUploadDialog = null;        //进度dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be found before the grid is set up, and the adapter must exist
        // before initData, because postDetail calls upDataList on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_buckle_warranty_money);

        initView();
        initDragGridView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = findViewById(R.id.activity_new_buckle_warranty_money_finish);
        mTvNameLinear = findViewById(R.id.activity_new_buckle_warranty_money_name_linear);
        mTvName = findViewById(R.id.activity_new_buckle_warranty_money_name);
        mTvContractor = findViewById(R.id.activity_new_buckle_warranty_money_contractor);
        mLinearContractor = findViewById(R.id.activity_new_buckle_warranty_money_contractor_linear);
        mTvContractorHead = findViewById(R.id.activity_new_buckle_warranty_money_contractor_head);
        mTvMoney = findViewById(R.id.activity_new_buckle_warranty_money_money);
        mEditText1 = findViewById(R.id.activity_new_buckle_warranty_money_edit1);
        mEditText2 = findViewById(R.id.activity_new_buckle_warranty_money_edit2);
        mDragGridView= findViewById(R.id.activity_new_buckle_warranty_money_drag);
        mButtonSubmit= findViewById(R.id.activity_new_buckle_warranty_money_submit);
    }

    /**
     * Binds the adapter to both attachment lists and handles drag reordering and taps on grid
     * cells.
     */
    private void initDragGridView(){
        mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mImage_Grid_Adapter = new Image_Grid_Adapter(act);
        mImage_Grid_Adapter.upDataList(mFile_arr,mImagePaths);
        mDragGridView.setAdapter(mImage_Grid_Adapter);

        // 拖动换位
        mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Index mFile_arr.size() is the add cell, so any move from or to it is ignored.
                if(to==mFile_arr.size()||from==mFile_arr.size()){ // 如果最后一个+号也移动,不进行处理
                    return;
                }

                // Bubbles the dragged item to its new index. Example: [A,B,C] with from=0, to=2
                // swaps to [B,A,C] and then [B,C,A], leaving A at index 2. Only mFile_arr is
                // reordered; mImagePaths keeps its order.
                file_bean temp=mFile_arr.get(from);             //保存移动item
                if(from<to){
                    for(int i=from;i<to;i++){
                        Collections.swap(mFile_arr, i, i + 1);  //数据集合位置交换
                    }
                }else if(from>to){
                    for(int i=from;i>to;i--){
                        Collections.swap(mFile_arr, i, i - 1);
                    }
                }
                mFile_arr.set(to,temp);                         //设置移动后的排序
                mImage_Grid_Adapter.notifyDataSetChanged();
            }
        });

        // 点击每个item弹出窗口
        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //新增按钮
                if ( position == mFile_arr.size()) {
                    initPopupWindows();
                }else {

                    // Builds a list of image URLs only and finds the tapped image's index in it.
                    // Example: [img a, pdf, img b] tapped at 2 gives mImg_arr [a,b] and imgpo 1.
                    // If the same URL appears twice, the later occurrence sets imgpo.
                    if(Util.Image(mFile_arr.get(position).getUrl())){//图片预览
                        int imgpo=0;
                        ArrayList<String>mImg_arr=new ArrayList<>();
                        for (int i=0;i<mFile_arr.size();i++){
                            if( Util.Image(mFile_arr.get(i).getUrl())){
                                if(mFile_arr.get(i).getUrl().equals(mFile_arr.get(position).getUrl())){

                                    imgpo=mImg_arr.size();
                                }
                                mImg_arr.add(mFile_arr.get(i).getUrl());
                            }
                        }

                        imageBrower(imgpo,mImg_arr);
                    }else if(Util.MP4(mFile_arr.get(position).getUrl())){//视频
                        //传入视频播放路径
                        Intent VideoPlayerIntent=new Intent(act, LocalVideoActivity.class);
                        VideoPlayerIntent.putExtra("path",mFile_arr.get(position).getUrl());
                        startActivity(VideoPlayerIntent);

                    }else {
                        // URLs starting with "http" are remote files, such as those prefilled from
                        // the details response, and are fetched by the loading util; other entries
                        // are local paths opened directly.
                        if (mFile_arr.get(position).getUrl().substring(0,4).equals("http")) {
                            PictureVideoFilesLoadingUtil.FileLoading(act,mFile_arr.get(position).getUrl(),  mFile_arr.get(position).getName());
                        }else{
                            FileLoadingDialog.OpenFile( act, mFile_arr.get(position).getUrl());
                        }
                    }

                }
            }
        });

    }

    @Override
    public void initData() {
        // project_id is sent with both the contract list and SetDeduct requests.
        project_id = getIntent().getStringExtra("project_id");
        String id=getIntent().getStringExtra("id");          //扣款id

        // With an id, the contract list is requested only after the details arrive, so
        // contractSingleChoiceId is already set when the list is matched. Without one, the list
        // loads with no contract preselected.
        if(id!=null && !id.isEmpty()){
            postDetail(id);
        }else{
            //获取合同列表
           postGetContractList();
        }

    }

    /**
     * 获取扣款详情
     */
    private void postDetail(String id){
        // The loading dialog opened here is closed on every response and on failure.
        Util.showdialog( act,"");
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3Tj_Finance_Detail("V3Tj.WarrantyDeposit.Detail",id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String str = responseCode.getBodyString( response );
                String res = Utils_Json.getCode_result( str );
                Util.dialog_dismiss();
                // Result code "200" is success. "10101" clears stored preferences, closes all
                // activities and opens login. Any other code shows the server message. The other
                // request callbacks follow the same pattern.
                if(res.equals( "200" )){

                    String flag="";
                    String content="";
                    String files="";
                    JSONObject mJson=null;
                    JSONObject mJsonContract=null;
                    // Parse errors are swallowed, so flag stays empty and the code continues past
                    // the deleted check.
                    try {
                        mJson=new JSONObject(str).getJSONObject("data");
                        flag=Utils_Json.getStrVal(mJson,"flag");
                        mJsonContract=mJson.getJSONObject("contract");
                    } catch (JSONException e) {

                    }

                    // A flag of "1" stops here, before the form is filled and before the contract
                    // list is requested.
                    if(flag.equals("1")){
                        ToastUtils.show("合同已删除");
                        return;
                    }

                    /*-----------------------扣款内容赋值----------------------*/
                    contractSingleChoiceId = Utils_Json.getStrVal(mJsonContract,"id");

                    content=Utils_Json.getStrVal(mJson,"content");
                    mEditText2.setText(content);
                    files=Utils_Json.getStrVal(mJson,"files");
                    // files is a JSON array string of objects with url, type and name. Each
                    // relative url gets the file host prefix and is added to both lists, so the
                    // grid shows it and the picker sees it as already selected. A parse error
                    // stops adding at that entry.
                    if(!files.equals("") && !files.equals("null")){
                        try {
                            JSONArray mJsonArr2 = new JSONArray( files );
                            for(int i=0;i<mJsonArr2.length();i++){
                                JSONObject temp = mJsonArr2.getJSONObject( i );
                                String url=temp.getString( "url" );
                                String type=temp.getString( "type" );
                                String name=temp.getString( "name" );
                                mImagePaths.add("https://files.example/"+url);
                                mFile_arr.add(new file_bean("https://files.example/"+url,name,type));
                            }
                        }catch (JSONException e){

                        }
                    }

                    mImage_Grid_Adapter.upDataList(mFile_arr,mImagePaths);

                    // The contract list is requested only after the contract id is known.
                    postGetContractList();
                }else if(res.equals( "10101" )){
                    Utils_Sp.DeleteAll( act );
                    ActivityCollectorTJ.finishAll( act );
                    startActivity(new Intent( act, LoginActivity.class ));
                }else{
                    ToastUtils.show( Utils_Json.getCode_msg( str ) );
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.dialog_dismiss();
            }
        });
    }

    /**
     * 获取合同列表
     */
    private void postGetContractList(){
        // No loading dialog is shown, and a network failure is ignored silently.
        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        Call<ResponseBody> call = apiService.postV3Tj_WarrantyDeposit_GetContractList("V3Tj.WarrantyDeposit.GetContractList",project_id );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String str = responseCode.getBodyString( response );
                String res = Utils_Json.getCode_result( str );
                if(res.equals( "200" )){
                    try {
                        // Each contract becomes an option carrying its JSON. The one whose id
                        // equals contractSingleChoiceId also fills the name, company and amount
                        // labels and shows the contractor row. A parse error ends the loop, and
                        // options added before it remain.
                        JSONArray mJsonArr=Utils_Json.getJSONArrayVal(new JSONObject(str),"data");

                        for(int j=0;j<mJsonArr.length();j++){
                            JSONObject mJson = mJsonArr.getJSONObject( j );
                            String title = Utils_Json.getStrVal( mJson,"contract_name" );
                            String id = Utils_Json.getStrVal( mJson,"id" );
                            if(contractSingleChoiceId.equals( id )){

                                String company_name=Utils_Json.getStrVal( mJson,"company_name" );
                                String settlement_amount=Utils_Json.getStrVal( mJson,"total_amount" );
                                String contract_type=Utils_Json.getStrVal( mJson,"contract_type" );

                                mTvName.setText( title );
                                mTvContractorHead.setText( contract_type.equals("5")?"品牌方 ："   :"承包方 ：");
                                mLinearContractor.setVisibility( View.VISIBLE );
                                mTvContractor.setText( company_name );
                                mTvMoney.setText( settlement_amount );
                            }
                            contractSingleChoice.add( new SingleChoiceDialog.SingleChoiceBean( title, id ,mJson) );
                        }
                    } catch (JSONException e) {
                    }
                }else if(res.equals( "10101" )){
                    Utils_Sp.DeleteAll( act );
                    ActivityCollectorTJ.finishAll( act );
                    startActivity(new Intent( act, LoginActivity.class ));
                }else{
                    ToastUtils.show( Utils_Json.getCode_msg( str ) );
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    public void initViewOper() {

        // Checks run in order: a contract is chosen (its name label is not blank), an amount is
        // entered, the amount is above 0 and not above the contract total, a reason is entered,
        // and at least one attachment exists. An unparseable amount becomes 0 and is rejected.
        // Example: total "1000.5" accepts "1000.50" and rejects "1000.51".
        mButtonSubmit.setOnClickListener(view -> {
            StatisticsBase.insertData("提交");
            if (mTvName.getText().toString().trim().isEmpty()) {
                ToastUtils.show("请选择合同");
                return;
            }


            if (mEditText1.getText().toString().equals("")) {
                ToastUtils.show("请输入扣款金额");
                return;
            }

            double deductionAmount = 0;
            try {
                deductionAmount = Double.parseDouble(mEditText1.getText().toString());
            } catch (NumberFormatException e) {
                deductionAmount = 0;
            }
            // The contract's total amount shown on screen; if it is empty or not a number
            // it stays 0, so every positive amount is then rejected as too large.
            double contractTotal = 0;
            try {
                contractTotal = Double.parseDouble(mTvMoney.getText().toString());
            } catch (NumberFormatException e) {

            }
            if(deductionAmount<=0){
                ToastUtils.show("请输入大于0元的金额");
                return;
            }else if(deductionAmount>contractTotal){
                ToastUtils.show("扣减金额已超出质保金金额，超出部分需联系供应商专员，在保证金扣除");
                return;
            }
            // Reformats the amount with Util.keepDecimal before postSetDeduct reads it again, and
            // puts the cursor at the end. This runs before the reason and attachment checks, so
            // the text can change even when submit then stops.
            mEditText1.setText(Util.keepDecimal(mEditText1.getText().toString()));
            mEditText1.setSelection(mEditText1.getText().toString().length());

            if (mEditText2.getText().toString().equals("")) {
                ToastUtils.show("请输入扣款原因");
                return;
            }

            if(mFile_arr.isEmpty()){
                ToastUtils.show("请选择附件");
                return;
            }
            UploadFiles();
        });

        // Opens the contract chooser with the current contract preselected.
        mTvNameLinear.setOnClickListener(view -> showSingleChoiceDialog("选择合同",contractSingleChoice,contractSingleChoiceId));
        // Going back asks for confirmation; only the confirm button finishes the screen.
        mFinish.setOnClickListener(view -> {
            Util.show_button_Dialog( act,"返回后将不会保存当前操作，是否继续？","确定","取消",""); //提示
            Util.setOnButtonClickListener(new Util.OnButtonClickListener() { //接口回调
                @Override
                public void onButtonClick(String str){
                    if(str.equals("确定")){
                        finish();
                    }
                }
            });
        });



        mEditText1.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //小数点后超过2位时截断
                if (s.toString().contains(".")) {
                    // Example: "12.345" has length 6 and its dot at index 2, and 6-1-2=3 is above
                    // 2, so it becomes "12.34". The setText call fires this watcher again, which
                    // then finds two decimals and does nothing.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        CharSequence  nn = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        ToastUtils.show("输入请控制小数点后2位");
                        mEditText1.setText(nn);
                        mEditText1.setSelection(nn.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        } );
    }

    /**
     * 上传扣款附件文件
     */
    private void UploadFiles(){
        // The counter is reset before the dialog shows "(0/N)" for N attachments.
        UploadFilesNumber = 0;
        //显示上传文件loading
        showUploadDialog();
        mUploadDialog.setContent("附件上传中...","（"+UploadFilesNumber+"/" + mFile_arr.size()+"）");

        // Copies every attachment into the url, type, name form that Upload_file_Management takes;
        // the management object gets signatures and uploads them, reporting through the two
        // listeners below.
        List<task_item.FileBean> mFile_arr_temp=new ArrayList<>();

        for (int i=0;i<mFile_arr.size();i++){
            mFile_arr_temp.add(new task_item.FileBean(mFile_arr.get(i).getUrl(),mFile_arr.get(i).getType(),mFile_arr.get(i).getName()));
        }
        final Upload_file_Management mUpload_file_Management=new Upload_file_Management(act,1);
        mUpload_file_Management.GetSignature(mFile_arr_temp);

        mUpload_file_Management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
            @Override
            public void onUploadClick(int code, List<task_item.FileBean> mFile_all) {
                // On upload failure the deduction is not posted; the progress dialog is closed
                // and a failure toast follows.
                if(code==200){
                    // On success, the returned file list is serialised with Gson and sent as the
                    // files field of the deduction.
                    Gson gson = new Gson();
                    String mListJson = gson.toJson(mFile_all);
                    postSetDeduct(mListJson);
                }else{
                    dismissUploadDialog();
                    ToastUtils.show("附件上传失败");
                }
            }
        });

        mUpload_file_Management.setOnUploadNumberClickListener(new Upload_file_Management.OnUploadClickNumberListener() {
            @Override
            public void onUploadClickNumber() {
                //上传了一个文件
                UploadFilesNumber=UploadFilesNumber+1;
                mUploadDialog.setContent("附件上传中...","（"+UploadFilesNumber+"/" + mFile_arr.size()+"）");
            }
        });
    }

    /**
     * 新建扣款
     */
    private void postSetDeduct(String mFileJson){
        // Reuses the open upload dialog to show the posting step.
        mUploadDialog.setContent("扣款上传中...","");

        // Holds the optional form fields; empty values are left out. The project id and contract
        // id are passed as separate arguments.
        Map<String,String> ruler = new HashMap<>();

        String amount=mEditText1.getText().toString().trim();    //扣款总金额
        if (!amount.isEmpty()) {
            ruler.put("amount",amount);
        }

        String content=mEditText2.getText().toString().trim();   //扣款原因
        if (!content.isEmpty()) {
            ruler.put("content",content);
        }

        if (!mFileJson.isEmpty()) {
            ruler.put("files",mFileJson);
        }

        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        //接口添加扣款账单
        Call<ResponseBody> call = apiService.postV3Tj_WarrantyDeposit_SetDeduct("V3Tj.WarrantyDeposit.SetDeduct",project_id,contractSingleChoiceId, ruler);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String str = responseCode.getBodyString( response );
                String res = Utils_Json.getCode_result( str );
                // The dialog is closed before branching on the result.
                dismissUploadDialog();
                if(res.equals( "200" )){
                    ToastUtils.show("操作成功");
                    String id="";
                    // The data field is read as the new deduction's id; if it is missing, the id
                    // stays empty and the detail page still opens.
                    try {
                        id = new JSONObject(str).getString( "data");
                    } catch (JSONException e) {
                    }

                    //跳转扣款详情页
                    Intent intent = new Intent(act, CollectMoneyDetailsActivity.class);
                    intent.putExtra("type", "扣款");
                    intent.putExtra("id", id);
                    startActivity(intent);

                    // Reports RESULT_OK to the caller and closes the form after opening the detail
                    // page.
                    setResult(RESULT_OK);
                    finish();
                }else if(res.equals( "10101" )){
                    Utils_Sp.DeleteAll( act );
                    ActivityCollectorTJ.finishAll( act );
                    startActivity(new Intent( act, LoginActivity.class ));
                }else{
                    ToastUtils.show( Utils_Json.getCode_msg( str ) );
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog, with no message; the form stays filled
                // so it can be submitted again.
                dismissUploadDialog();
            }
        });
    }

    /**
     * 显示上传文件dialog
     */
    private void showUploadDialog(){
        // A new dialog is built for each submit. It cannot be cancelled by back or an outside
        // touch, so it stays up until the upload or post callback closes it.
        mUploadDialog=new progress_upload_dialog(act);
        mUploadDialog.setCancelable(false);
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mUploadDialog.show();
        Util.setDialogWindow( act,mUploadDialog,0.7 );
    }

    /**
     * dismiss上传文件dialog
     */
    private void dismissUploadDialog(){
        // The null check covers the case where no upload dialog was ever created.
        if(mUploadDialog!=null && mUploadDialog.isShowing()){
            mUploadDialog.dismiss();
        }
    }

    /**
     * 单选dialog
     * @param title  标题
     * @param mList  数据
     */
    private void showSingleChoiceDialog(String title, ArrayList<SingleChoiceDialog.SingleChoiceBean> mList, String SelectId){
        // Shows the options with SelectId preselected; the choice comes back through the dismiss
        // listener.
        SingleChoiceDialog mSingleChoiceDialog=new SingleChoiceDialog(act,title,mList,SelectId);
        mSingleChoiceDialog.setCancelable(true);
        mSingleChoiceDialog.setCanceledOnTouchOutside(true);
        mSingleChoiceDialog.show();

        mSingleChoiceDialog.setOnDismissClickListener(new SingleChoiceDialog.OnDismissClickListener() {
            @Override
            public void onDismissClick(SingleChoiceDialog.SingleChoiceBean mSingleChoiceBean) {
                // Choosing a contract copies its name and id, fills the company, the label and the
                // total from the carried JSON, then clears the amount, the reason and all
                // attachments, so the new contract starts with an empty form.
                if(title.equals("选择合同")) {
                    mTvName.setText(mSingleChoiceBean.getContent());
                    contractSingleChoiceId = mSingleChoiceBean.getId();
                    JSONObject mJson = mSingleChoiceBean.getJsonObject();


                    String company_name = Utils_Json.getStrVal( mJson, "company_name" );
                    String settlement_amount=Utils_Json.getStrVal( mJson,"total_amount" );
                    String contract_type=Utils_Json.getStrVal( mJson,"contract_type" );

                    mTvContractorHead.setText( contract_type.equals( "5" )?"品牌方 ：":"承包方 ：" );
                    mLinearContractor.setVisibility( View.VISIBLE );
                    mTvContractor.setText( company_name );
                    mTvMoney.setText( settlement_amount );


                    mEditText1.setText("");
                    mEditText2.setText("");
                    mFile_arr.clear();
                    mImagePaths.clear();
                    mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);
                }
            }
        });
        // Places the dialog at the bottom with a 0.5 ratio passed to Util.
        Util.setDialogWindowBottom(act,mSingleChoiceDialog,0.5);
    }



    /**
     * 创建弹窗：底部弹出选择 拍照、拍视频、选择图频、选择项目文件
     */
    private void initPopupWindows() {
        // Offers photo, video and picker items; the project-file item is added only when
        // MyApplication.DataManagementAuth is "R" or "RW".
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();

        MenuItem item1 = new MenuItem();
        item1.setText( "拍照" );
        item1.setMenuItemOnClickListener(new MenuItemOnClickListener( bottomMenuFragment, item1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // Opens the watermark camera; its result arrives in onActivityResult under 1111.
                watermark_data.startCameraActivity( act,1111);//拍照
            }
        });

        MenuItem item5 = new MenuItem();
        item5.setText("拍视频");
        item5.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, item5) {
            @Override
            public void onClickMenuItem(View v, final MenuItem menuItem) {

                // When the permission check returns true, the item does nothing further.
                if(checkPermissionUtil.checkSelfPermissionVideo(act)){
                    return;
                }
                //调用系统相机录制视频
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Limits capture to 100 MB (1024*1024*100 = 104,857,600 bytes) and asks for high
                // quality (1); the result arrives under request code 100.
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 100L);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, 100);

            }
        });

        MenuItem item2 = new MenuItem();
        item2.setText("选择图频");
        item2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, item2) {
            @Override
            public void onClickMenuItem(View v, final MenuItem menuItem) {

                //检查权限
                if(checkPermissionUtil.checkSelfPermissionImagePicker(act)){
                    return;
                }

                // The current mImagePaths are passed as preselected, so the picker returns the
                // full new selection rather than only additions; up to 1000 images and videos.
                ImagePicker.getInstance()
                        .setTitle("唐吉诃德")//设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(true)//设置是否展示视频
                        .setMaxCount(1000)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .setImagePaths(mImagePaths)
                        .start(act, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
            }
        });

        //新增选择项目文件
        MenuItem item3 = new MenuItem();
        item3.setText("选择项目文件");
        item3.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, item3) {
            @Override
            public void onClickMenuItem(View v, final MenuItem menuItem) {
                // The chooser answers with result code 188, and its picks are read from static
                // lists on project_file_fragment_one.
                Intent intent_file=new Intent(act, project_file_Activity.class);
                intent_file.putExtra("project_id",project_id);
                startActivityForResult(intent_file,188);
            }
        });

        menuItems.add(item1);
        menuItems.add(item5);
        menuItems.add(item2);
        if(MyApplication.DataManagementAuth.equals("R")||MyApplication.DataManagementAuth.equals("RW")) {
            menuItems.add(item3);
        }

        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * 预览图片
     * @param position 预览图片的位置
     * @param urls 预览图片url
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Opens the image pager at the given index within the given URL list.
        Intent intent = new Intent(act, ImagePagerActivity.class);
        intent.putExtra( "image_urls",urls);
        intent.putExtra( "image_index",position );
        act.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        if( requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK ){//调用摄像头和相册 ;选择照片返回结果
            // The picker returns the whole selection. The first loop removes, for each old path no
            // longer selected, the first mFile_arr entry with that URL. The second loop appends
            // each new path not yet in mFile_arr. Example: old [a,b], new [b,c] removes a and adds
            // c; project-file entries are not in mImagePaths and are left alone.
            ArrayList<String> mImagePaths_temp=data.getStringArrayListExtra("selectItems");

            for(int i=0;i<mImagePaths.size();i++){//判断减少了什么 ，如果减少则在mFile_arr也要删除
                boolean flag=true;
                for(int j=0;j<mImagePaths_temp.size();j++){//判断mImagePaths_temp和mImagePaths中不同的数据
                    if(mImagePaths.get(i).equals(mImagePaths_temp.get(j))){
                        flag=false;
                    }
                }
                if(flag){
                    for(int m=0;m<mFile_arr.size();m++){
                        if(mImagePaths.get(i).equals( mFile_arr.get( m ).getUrl() )){
                            mFile_arr.remove(m);
                            break;
                        }
                    }
                }
            }

            for(int i=0;i<mImagePaths_temp.size();i++){//mFile_arr中添加新增数据
                boolean flag=true;
                for(int j=0;j<mFile_arr.size();j++){//判断mImagePaths_temp和mFile_arr中不同的数据
                    if(mImagePaths_temp.get(i).equals( mFile_arr.get( j ).getUrl() )){
                        flag=false;
                    }
                }
                // Files over 100 MB are skipped with a toast; File.length gives 0 for a missing
                // file, so such paths pass this check.
                if(new File(mImagePaths_temp.get(i)).length()>1024 * 1024 * 100){
                    Util.showToast( act,"文件大于100M" );
                    flag=false;
                }
                if(flag){

                    String temp="";
                    String type="";
                    try {
                        // Example: "/x/y/photo.jpg" gives type "jpg" and name "photo.jpg".
                        type = mImagePaths_temp.get(i).substring(mImagePaths_temp.get(i).lastIndexOf(".") + 1);
                        temp = mImagePaths_temp.get(i).substring(mImagePaths_temp.get(i).lastIndexOf("/") + 1, mImagePaths_temp.get(i).length());
                    }catch (Exception e){
                        type="";
                    }
                    mFile_arr.add(new file_bean(mImagePaths_temp.get(i),temp,type));
                }
            }
            // The stored selection is replaced by exactly what the picker returned.
            mImagePaths=mImagePaths_temp;

            mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);

        }else if(requestCode==188 && resultCode==188){//添加项目文件回调
            // The two static lists are parallel by index: paths and display names. Each type is
            // the text after the last dot.
            ArrayList<String> mImagePaths_temp= project_file_fragment_one.mjson_arr;//选择项目文件返回结果
            ArrayList<String> mImagePathsTemp= project_file_fragment_one.mjson_name;
            for(int i=0;i<mImagePaths_temp.size();i++){
                //取后缀
                String str=mImagePaths_temp.get(i).substring(mImagePaths_temp.get(i).lastIndexOf(".")+1);
                mFile_arr.add(new file_bean(mImagePaths_temp.get(i),mImagePathsTemp.get(i),str));
            }

            mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);

            // The static lists are cleared so the next project file pick starts empty.
            project_file_fragment_one.mjson_arr.clear();
            project_file_fragment_one.mjson_name.clear();

        }else if(requestCode==100 && data!=null && data.getData()!=null){//拍视频回调
            // The video's content URI is resolved to a file path; if it cannot be resolved,
            // nothing is added.
            Uri uri = data.getData();
            String filePath = UtilsFile.getPath(act, uri);
            if (filePath == null) {
                return;
            }

            String temp="";
            String type="";
            try{
                type=filePath.substring( filePath.lastIndexOf(".") + 1);
                temp=filePath.substring( filePath.lastIndexOf("/") + 1,filePath.length());

            }catch (Exception e){

            }
            // The video is added to both lists so the picker sees it as selected.
            mFile_arr.add(new file_bean(filePath,temp,type));
            mImagePaths.add(filePath);
            mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);

        }else if(requestCode==1111 && mFile_arr.size()<1000){//拍照回调
            // A photo is added only when the camera returns RESULT_OK and fewer than 1000
            // attachments exist; path, type and name come from the camera's extras.
            if(resultCode==RESULT_OK) {
                String fileOutPath = data.getStringExtra("fileOutPath");
                String fileOutType = data.getStringExtra("fileOutType");
                String fileOutName = data.getStringExtra("fileOutName");

                mFile_arr.add(new file_bean(fileOutPath,fileOutName,fileOutType));
                mImagePaths.add(fileOutPath);

                mImage_Grid_Adapter.upDataList(mFile_arr, mImagePaths);

            }
        }
    }
}
