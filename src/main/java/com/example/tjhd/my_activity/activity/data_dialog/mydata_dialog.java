/*
 * Shows a dialog with one text field for naming things. The type string passed to the constructor
 * chooses the job: creating or renaming a project folder, renaming a project file, or creating or
 * editing a favorite folder. onCreate calls initView, which also sets the title, hint and length
 * limit for the type, and then initViewOper, which wires the buttons and the input watcher. The
 * confirm button checks the trimmed text and sends the matching Retrofit request. On the main
 * thread, its callback reports success through OndismissClickListener with flag 1, sends the user
 * to LoginActivity on result "10101", or shows the server message, and then closes the dialog.
 */
package com.example.tjhd.my_activity.activity.data_dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd_hy.project.utils.BaseEditText;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class mydata_dialog extends AlertDialog implements BaseInterface {
    private Context mContext;
    private String favorite;
    /**
     * The project fields start as "", so the favorite constructor leaves them empty rather than
     * null; favoriteId and favorite are set only by the second constructor.
     */
    private String mType, mprjid = "", mparent_id = "", mfolder_id = "", file_suffix = "", favoriteId;
    private Button mButton1, mButton2;
    private BaseEditText mEdittext;
    private TextView mTv_title, mTv_prompt;
    /**
     * The most characters kept in the field: 50 by default, lowered to 10 for the two favorite
     * types in initView, and enforced by the TextWatcher added in initViewOper.
     */
    private int mEdit_number = 50;

    /**
     * Used for folder and file types: "new_wj" needs prjid and parent_id, "wjj" and the file
     * branch need prjid and folder_id, and suffix is appended to a renamed file's base name.
     */
    public mydata_dialog(Context context, String type, String prjid, String parent_id, String folder_id, String suffix) {
        super(context);
        mType = type;
        mContext = context;
        mprjid = prjid;
        mparent_id = parent_id;
        mfolder_id = folder_id;
        file_suffix = suffix;
    }

    /**
     * Used for the two favorite types: orderId is sent as the favorite id when editing, and
     * favorite fills the field for the edit type.
     */
    public mydata_dialog(Context context, String type, String orderId, String favorite) {
        super(context);
        mContext = context;
        mType = type;
        favoriteId = orderId;
        this.favorite = favorite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView looks up views, and initView must run
        // before initViewOper because the listeners use the view fields it assigns.
        setContentView(R.layout.my_data_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mButton1 = (Button)findViewById(R.id.my_data_dialog_but1);
        mButton2 = (Button)findViewById(R.id.my_data_dialog_but2);
        mEdittext = (BaseEditText) findViewById(R.id.my_data_dialog_edittext);
        mTv_title = (TextView) findViewById(R.id.my_data_dialog_title);
        mTv_prompt = (TextView) findViewById(R.id.my_data_dialog_prompt);


        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM by default; clearing it lets the soft keyboard
        // serve the text field.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // A type matching none of these branches gets no title or hint from here, but on confirm
        // it still reaches the file-rename branch.
        if (mType.equals("new_wj")) {
            mTv_title.setText("新建文件夹");
            mEdittext.setHint("请输入新建文件夹名称");
        } else if (mType.equals("新建收藏夹") || mType.equals("编辑收藏夹")) {
            mEdit_number = 10;
            mTv_title.setText(mType);
            mEdittext.setHint("请输入十字以内收藏夹名称");
            // Only the edit type fills in the current name; this runs before the TextWatcher is
            // added, so the name is not cut to 10 characters at this point.
            if (mType.equals("编辑收藏夹")) {
                mEdittext.setText(favorite);
            }
        } else if (mType.equals("wjj") || mType.equals("wj")) {
            mTv_title.setText("重命名");
            mEdittext.setHint("请输入名称");
            if (mType.equals("wjj")) {

            }
        }
    }

    @Override
    public void initViewOper() {
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch reads and trims the field again, so a name made only of spaces
                // counts as empty and is rejected before any request is sent.
                if (mType.equals("new_wj")) {
                    String name = mEdittext.getText().toString().trim();
                    if (name.equals("")) {
                        Util.showToast(mContext, "请输入文件夹名称");
                        return;
                    }
                    // The four reserved folder names are matched exactly after trimming; the same
                    // list is rejected when renaming a folder with "wjj", while the favorite and
                    // file branches have no such check.
                    if (name.equals("招标文件") || name.equals("模型图纸") || name.equals("标准资料") || name.equals("预招标文件")) {
                        Util.showToast(mContext, "不可创建名为“" + name + "”的文件夹");
                        return;
                    }
                    ApiService apiService = ApiManager.getInstance().create(ApiService.class);
                    // The first argument names the server method; the reply body is read by
                    // responseCode.getBodyString, and its result code comes from
                    // Utils_Json.getCode_result.
                    Call<ResponseBody> call = apiService.postEnterprise_ProjectMaterial_AddFolder("Enterprise.ProjectMaterial.AddFolder", mprjid, mparent_id, name);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String string = responseCode.getBodyString(response);
                            String result = Utils_Json.getCode_result(string);
                            // Result "200" notifies the listener with flag 1 so the caller can
                            // refresh; the listener is optional, and a null listener is skipped.
                            if (result.equals("200")) {
                                if (mListener != null) {
                                    mListener.onDismissClick(1);
                                }
                                if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                    mydata_dialog.this.dismiss();}
                            } else if (result.equals("10101")) {
                                Utils_Sp.DeleteAll(mContext);
                                ActivityCollectorTJ.finishAll(mContext);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                    mydata_dialog.this.dismiss();}
                            } else {
                                // Any other code shows the server's message and closes the dialog,
                                // so the user has to reopen it to try again.
                                Util.showToast(mContext, Utils_Json.getCode_msg(string));
                                    if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                        mydata_dialog.this.dismiss();
                                    }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A failed call closes the dialog with no toast and no listener call,
                            // so the caller is not told.
                            if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                mydata_dialog.this.dismiss();
                            }
                        }
                    });
                } else if (mType.equals("新建收藏夹")) {
                    String name = mEdittext.getText().toString().trim();
                    if (name.equals("")) {
                        Util.showToast(mContext, "请输入收藏夹名称");
                        return;
                    }
                    // The trimmed name is the only parameter; unlike the folder branches, no
                    // reserved names are rejected here.
                    ApiManager.getInstance().create(ApiService.class).postV3En_Favorite_Create("V3En.Favorite.Create", name).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String string = responseCode.getBodyString(response);
                            String result = Utils_Json.getCode_result(string);
                            if (result.equals("200")) {
                                if (mListener != null) {
                                    mListener.onDismissClick(1);
                                }

                            } else if (result.equals("10101")) {
                                Utils_Sp.DeleteAll(mContext);
                                ActivityCollectorTJ.finishAll(mContext);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));

                            } else {
                                Util.showToast(mContext, Utils_Json.getCode_msg(string));
                            }
                            // Dismissal comes after the whole if-chain here, so every result code
                            // closes the dialog, the same as the folder branches, which dismiss in
                            // each arm.
                            if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                mydata_dialog.this.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                mydata_dialog.this.dismiss();}
                        }
                    });
                } else if (mType.equals("编辑收藏夹")) {
                    String name = mEdittext.getText().toString().trim();
                    if (name.equals("")) {
                        Util.showToast(mContext, "请输入收藏夹名称");
                        return;
                    }
                    // The new name goes in a map under the key "favorite", next to favoriteId from
                    // the second constructor.
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("favorite", name);
                    ApiManager.getInstance().create(ApiService.class).postV3En_Favorite_Edit("V3En.Favorite.Edit", favoriteId, paramsMap)
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    String string = responseCode.getBodyString(response);
                                    String result = Utils_Json.getCode_result(string);
                                    if (result.equals("200")) {
                                        if (mListener != null) {
                                            mListener.onDismissClick(1);
                                        }

                                    } else if (result.equals("10101")) {
                                        Utils_Sp.DeleteAll(mContext);
                                        ActivityCollectorTJ.finishAll(mContext);
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));

                                    } else {
                                        Util.showToast(mContext, Utils_Json.getCode_msg(string));
                                    }
                                    if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                        mydata_dialog.this.dismiss();}
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                        mydata_dialog.this.dismiss();}
                                }
                            });
                } else if (mType.equals("wjj")) {
                    String name = mEdittext.getText().toString().trim();
                    if (name.equals("")) {
                        Util.showToast(mContext, "请输入文件夹名称");
                        return;
                    }
                    if (name.equals("招标文件") || name.equals("模型图纸") || name.equals("标准资料") || name.equals("预招标文件")) {
                        Util.showToast(mContext, "不可创建名为“" + name + "”的文件夹");
                        return;
                    }
                    ApiService apiService = ApiManager.getInstance().create(ApiService.class);
                    // The rename targets mfolder_id from the first constructor, not mparent_id,
                    // which is used only for "new_wj".
                    Call<ResponseBody> call = apiService.postEnterprise_ProjectMaterial_RenameFolder("Enterprise.ProjectMaterial.RenameFolder", mprjid, mfolder_id, name);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String string = responseCode.getBodyString(response);
                            String result = Utils_Json.getCode_result(string);
                            if (result.equals("200")) {
                                if (mListener != null) {
                                    mListener.onDismissClick(1);
                                }
                                if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                    mydata_dialog.this.dismiss();}
                            } else if (result.equals("10101")) {
                                Utils_Sp.DeleteAll(mContext);
                                ActivityCollectorTJ.finishAll(mContext);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                    mydata_dialog.this.dismiss();}
                            } else {
                                Util.showToast(mContext, Utils_Json.getCode_msg(string));
                                if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                    mydata_dialog.this.dismiss();}
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                mydata_dialog.this.dismiss();}
                        }
                    });
                } else {
                    // Any type not matched above, including "wj", renames a file and uses its own
                    // empty-name message.
                    String name = mEdittext.getText().toString().trim();
                    if (name.equals("")) {
                        Util.showToast(mContext, "请输入文件名称");
                        return;
                    }
                    // The user edits only the base name, and the suffix is added back here:
                    // "report" with suffix "pdf" becomes "report.pdf".
                    name = name + "." + file_suffix;
                    ApiService apiService = ApiManager.getInstance().create(ApiService.class);
                    // mfolder_id is sent as the id of the item being renamed, with the rebuilt
                    // full name.
                    Call<ResponseBody> call = apiService.postEnterprise_ProjectMaterial_RenameMaterial("Enterprise.ProjectMaterial.RenameMaterial", mprjid, mfolder_id, name);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String string = responseCode.getBodyString(response);
                            String result = Utils_Json.getCode_result(string);
                            if (result.equals("200")) {
                                if (mListener != null) {
                                    mListener.onDismissClick(1);
                                }
                                if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                    mydata_dialog.this.dismiss();}
                            } else if (result.equals("10101")) {
                                Utils_Sp.DeleteAll(mContext);
                                ActivityCollectorTJ.finishAll(mContext);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                    mydata_dialog.this.dismiss();}
                            } else {
                                Util.showToast(mContext, Utils_Json.getCode_msg(string));
                                if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                    mydata_dialog.this.dismiss();}
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                                mydata_dialog.this.dismiss();}
                        }
                    });
                }


            }
        });
        // Cancel only dismisses and never calls the listener.
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mydata_dialog.this!=null&&mydata_dialog.this.isShowing()) {
                    mydata_dialog.this.dismiss();}
            }
        });
        mEdittext.setOnMyFocusChangeListenerr(new BaseEditText.OnMyClickListener() {
            @Override
            public void onMyClick() {

            }
        });
        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With a limit of 10, pasting 12 characters keeps the first 10, moves the cursor
                // to the end and shows a toast. setText fires onTextChanged again, but the length
                // is then 10, which is not over the limit, so the truncation does not loop.
                if (s.length() > mEdit_number) {
                    mEdittext.setText(s.toString().substring(0, mEdit_number));
                    mEdittext.setSelection(mEdit_number);
                    Toast.makeText(mContext, "输入字数已达上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Called only after a request returns result "200"; each call in this class passes flag 1.
     */
    public interface OndismissClickListener {
        void onDismissClick(int flag);
    }

    private OndismissClickListener mListener;

    /**
     * The listener is optional, and a null listener means successes close the dialog without
     * notifying anyone.
     */
    public void setOndismissClickListener(OndismissClickListener listener) {
        mListener = listener;
    }
}
