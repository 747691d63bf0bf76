/*
 * A comment-entry dialog that shows a caller-supplied layout, checks the typed text and posts it
 * with the stored comment and project ids. onCreate binds the text field and two buttons: the
 * first validates the text and calls inintAddComment, and the second just dismisses the dialog.
 * The asynchronous reply decides what happens next. On code 200 the dialog reports mId to the
 * listener registered through setOnMyClickListener and closes. On 10101 it clears stored
 * preferences and opens the login screen. Any other code shows the server message.
 */
package com.example.loading_dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.example.base.ActivityCollectorTJ;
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

//评论弹出
public class Plan_comments_Dialog extends AlertDialog {

    private Context mContext;
    private Button commtnts_but1;
    private Button commtnts_but2;
    private int layoutResId;
    private EditText comments_etit;
    private String mId;
    private String mPrjid;
    private String mName;
    private OnMyClickListener mListener;//点击监听

    /**
     * The layout passed here must contain the edit text and both buttons that onCreate looks up by
     * id, or the click wiring fails.
     */
    public Plan_comments_Dialog(Context context, int resLayout, String mId, String mName, String mPrjid) {
        super(context);
        this.layoutResId = resLayout;
        this.mId = mId;
        this.mName = mName;
        this.mPrjid = mPrjid;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);

        comments_etit = findViewById(R.id.plan_comments_dialog_edittext);
        commtnts_but1 = findViewById(R.id.plan_comments_dialog_but1);
        commtnts_but2 = findViewById(R.id.plan_comments_dialog_but2);

        //解决键盘无法弹出问题
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        commtnts_but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = comments_etit.getText().toString();
                int length = s.length();
                // Only 1 to 99 characters are sent. For example, 100 characters shows the
                // over-limit toast, and empty text shows the prompt toast without any request.
                if (length >= 100) {
                    Util.showToast(getContext(), "输入的字数 已超过100");
                    return;
                } else if (length == 0) {
                    Util.showToast(getContext(), "请输入评论内容");
                    return;
                } else {
                    inintAddComment(s);
                }

            }
        });
        commtnts_but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Plan_comments_Dialog.this != null && Plan_comments_Dialog.this.isShowing()) {
                    Plan_comments_Dialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Posts the fixed method name, the dialog's id, the text and the project id. The result
     * arrives later on the callback while the dialog stays open.
     */
    private void inintAddComment(String s) {
        ApiManager.getInstance().create(ApiService.class)
                .postAddComment("Enterprise.ProjectComment.AddComment", mId, s, mPrjid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyString);
                        // On 10101 it wipes saved preferences through Utils_Sp, finishes collected
                        // activities and starts LoginActivity from the stored context.
                        if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(mContext);
                            ActivityCollectorTJ.finishAll(mContext);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else if (code_result.equals("200")) {
                            // mListener is called without a null check, so setOnMyClickListener
                            // must run before a 200 reply arrives.
                            mListener.onMyClick(mId);
                            if (Plan_comments_Dialog.this != null && Plan_comments_Dialog.this.isShowing()) {
                                Plan_comments_Dialog.this.dismiss();
                            }
                        } else {
                            Util.showToast(mContext, Utils_Json.getCode_msg(bodyString));
                        }
                    }

                    // A failed call shows nothing and leaves the dialog open, so the user can
                    // press send again.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        mListener = listener;
    }

    //定义接口，拿到数据
    public interface OnMyClickListener {
        /**
         * Receives the id given to the constructor after the comment was accepted.
         */
        void onMyClick(String mId);
    }
}
