/*
 * Shows a dialog offering two actions plus a close button, and reports which action was tapped
 * through a callback. The caller constructs it, registers an OndismissClickListener, then shows
 * it; onCreate inflates the layout and wires the rows. Tapping either row passes a fixed type
 * string to the listener and then dismisses the dialog, while the button only dismisses it.
 */
package com.example.tjhd.project_details.project_data.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.base.BaseInterface;
import com.example.tjhd.R;

public class Data_file_dialog extends AlertDialog implements BaseInterface {

    private Context mContext;
    private LinearLayout mLinear_wj,mLinear_wjj;
    private Button mButton;

    public Data_file_dialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_file_dialog);
        // initView must run after setContentView because it looks up views in the inflated layout,
        // and initViewOper must run after initView because it attaches handlers to those views.
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mLinear_wj = findViewById(R.id.data_file_dialog_linear_wj);
        mLinear_wjj = findViewById(R.id.data_file_dialog_linear_wjj);
        mButton = findViewById(R.id.data_file_dialog_button);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in this window bring up the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewOper() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLinear_wj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.ondismissClick("上传文件");
                dismiss();
            }
        });
        mLinear_wjj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.ondismissClick("新建文件夹");
                dismiss();
            }
        });
    }

    private OndismissClickListener mListener;
    public interface OndismissClickListener{
        void ondismissClick(String type);
    }
    /**
     * Must be called before either row is tapped, since both row handlers call mListener directly.
     */
    public void setOndismissClickListener(OndismissClickListener e){
        mListener = e;
    }
}
