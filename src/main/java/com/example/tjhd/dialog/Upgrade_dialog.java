/*
 * An upgrade prompt that shows the release notes, starts DownloadService when the user confirms,
 * and otherwise can store the offered version as skipped. When required equals "1", the second
 * button and its divider are hidden, so the only way out is the download. The listener receives 0
 * after an optional download starts, 2 after a required one starts, and 1 when the version is
 * skipped.
 */
package com.example.tjhd.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.utils.checkPermissionUtil;

public class Upgrade_dialog extends AlertDialog implements BaseInterface{

    private OndismissClickListener mListener;
    private Button mButton1, mButton2;
    private View mView;
    private TextView mTvcontent;
    /**
     * Compared with "1" in initView and in the click handler, so it must not be null.
     */
    String required;
    String url;
    String content;
    String version;
    private Activity mActivity;
    public Upgrade_dialog(Activity mActivity, String required, String url, String content, String version) {
        super(mActivity);
        this.mActivity = mActivity;
        this.required = required;
        this.url = url;
        this.content = content;
        this.version = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mView = findViewById(R.id.upgrade_dialog_view);
        mButton1 = findViewById(R.id.upgrade_dialog_but1);
        mButton2 = findViewById(R.id.upgrade_dialog_but2);
        mTvcontent = findViewById(R.id.upgrade_dialog_tv);
        if (required.equals("1")){
            mButton2.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void initData() {
        mTvcontent.setText(content);

    }

    @Override
    public void initViewOper() {
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检查存储权限
                if (checkPermissionUtil.checkSelfPermissionStorage(mActivity)) {
                    return;
                }
                // url needs at least four characters for substring. A value that does not start
                // with "http" gets the download prefix. Because the field itself is rewritten, a
                // second tap does not add the prefix twice.
                if (!url.substring(0,4).equals("http") ){
                    url = "https://downloads.example/"+ url;
                }
                Intent intent = new Intent(mActivity, DownloadService.class);
                intent.putExtra("apkUrl", url);
                mActivity.startService(intent);
                if(mListener != null) {
                    if (required.equals("1")){
                        mListener.ondismissClick(2);
                    }else {
                        mListener.ondismissClick(0);
                    }
                }
                // The dialog closes even when no listener is set.
                dismiss();
            }
        });
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不再提示
                SharedPreferences share_version = mActivity.getSharedPreferences("apk", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share_version.edit();
                editor.putString("version",version);
                // commit writes the stored version synchronously before the listener runs and the
                // dialog closes.
                editor.commit();

                if (mListener != null) {
                    mListener.ondismissClick(1);
                }
                dismiss();
            }
        });
    }

    public interface OndismissClickListener{
        /**
         * 0 means an optional download started, 1 means the version was skipped, and 2 means a
         * required download started.
         */
        void ondismissClick(int whick);
    }
    public void setOndismissClickListener(OndismissClickListener mListener) {
        this.mListener = mListener;
    }

}
