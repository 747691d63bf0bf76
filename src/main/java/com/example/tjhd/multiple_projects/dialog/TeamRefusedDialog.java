package com.example.tjhd.multiple_projects.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 工班拒绝对话框类
 */

public class TeamRefusedDialog extends AlertDialog implements BaseInterface {

    private Context mContext;
    private EditText mEditContent;
    private Button mButSubmit;
    private Button mButCancel;
    private OnSubmitClickListener mListener;
    private String project_id;

    public TeamRefusedDialog(Context context, String project_id) {
        super(context);
        this.mContext=context;
        this.project_id=project_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_team_refused);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mEditContent=findViewById(R.id.dialog_team_refused_content);
        mButSubmit=findViewById(R.id.dialog_team_refused_submit);
        mButCancel=findViewById(R.id.dialog_team_refused_cancel);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {
        mButSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mContentStr=mEditContent.getText().toString().trim();

                if (mContentStr.equals("")){
                    Util.showToast(mContext,"请输入工队拒绝原因");

                    return;
                }

                submit(mContentStr);
            }
        });

        mButCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDismiss();
            }
        });
    }

    private void submit(String remark) {
        Call<ResponseBody> call= ApiManager.getInstance().create(ApiService.class)
                .postV3En_BmpProject_SetResult("V3En.BmpProject.SetResult",project_id,"4",remark);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json= responseCode.getBodyString(response);
                String code_result = Utils_Json.getCode_result(json);

                if (code_result.equals("200")){
                    mListener.onSubmitClick();

                    mDismiss();
                } else if (code_result.equals("10101")) {
                    Utils_Sp.DeleteAll(mContext);
                    ActivityCollectorTJ.finishAll(mContext);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    Util.showToast(mContext,Utils_Json.getCode_msg(json));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void mDismiss(){
        if (isShowing()){
            dismiss();
        }
    }

    public void setOnSubmitClickListener(OnSubmitClickListener mListener){
        this.mListener=mListener;
    }

    public interface OnSubmitClickListener{
        void onSubmitClick();
    }
}
