/*
 * Shows a confirmation dialog with a title, up to two answer labels and a cancel control. The
 * constructor only stores the texts; onCreate binds them to the layout, and initViewOpter wires
 * the clicks. Tapping yes or no passes that label's own text to the registered OnMyClickListener
 * and then dismisses the dialog, so callers tell the answers apart by comparing strings. The
 * cancel control records a statistics event and dismisses without calling the listener.
 */
package com.example.tjhd.my_activity.activity.data_dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;

public class Modify_phone_Dialog  extends AlertDialog {
    private Context mContext;
    private String yesText, noText,mTitle;

    private TextView mTv_no;
    private TextView mTv_yes;
    private TextView mTv_title;
    private TextView mTv_finish;
    private View mView_no;
    private View mView_yes;


    /**
     * The texts are only stored here and applied in onCreate, which calls equals on yesText and
     * noText, so both must be non-null.
     */
    public Modify_phone_Dialog(Context context, String yesText, String noText,String title) {
        super(context);
        this.mContext=context;
        this.yesText = yesText;
        this.noText = noText;
        this.mTitle=title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_phone_dialog);
        mTv_title=(TextView)findViewById(R.id.modify_phone_dialog_title);
        mTv_yes = (TextView) findViewById(R.id.modify_phone_dialog_yes);
        mView_yes=findViewById(R.id.modify_phone_dialog_yes_view);
        mTv_no =(TextView)findViewById(R.id.modify_phone_dialog_no);
        mView_no=findViewById(R.id.modify_phone_dialog_no_view);
        mTv_finish=(TextView)findViewById(R.id.modify_phone_dialog_finish);
        // An empty label hides both its text and its companion view, so passing "" for noText
        // gives a dialog with only the yes answer.
        if (yesText.equals("")){
            mTv_yes.setVisibility(View.GONE);
            mView_yes.setVisibility(View.GONE);
        }else {
            mTv_yes.setVisibility(View.VISIBLE);
            mView_yes.setVisibility(View.VISIBLE);
            mTv_yes.setText(yesText);
        }
        if (noText.equals("")){
            mTv_no.setVisibility(View.GONE);
            mView_no.setVisibility(View.GONE);
        }else {
            mTv_no.setVisibility(View.VISIBLE);
            mView_no.setVisibility(View.VISIBLE);
            mTv_no.setText(noText);
        }

        // The title is set unconditionally, so an empty title leaves the title view showing
        // nothing.
        mTv_title.setText(mTitle);

        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM by default; clearing it lets this window work
        // with the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        initViewOpter();
    }

    private void initViewOpter() {
        mTv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the label text, e.g. "OK" when yesText is "OK", before the
                // dialog closes; setOnMyClickListener must have been called before the user taps
                // yes or no.
                mListener.onMyClick(yesText);
                if (Modify_phone_Dialog.this!=null&&Modify_phone_Dialog.this.isShowing()) {
                    Modify_phone_Dialog.this.dismiss();}
            }
        });
        mTv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMyClick(noText);
                if (Modify_phone_Dialog.this!=null&&Modify_phone_Dialog.this.isShowing()) {
                    Modify_phone_Dialog.this.dismiss();}
            }
        });
        mTv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike yes and no, this path reports nothing to the listener, so a caller cannot
                // tell a cancel apart from the dialog being closed another way.
                StatisticsBase.insertData("修改账号-取消");
                if (Modify_phone_Dialog.this!=null&&Modify_phone_Dialog.this.isShowing()) {
                Modify_phone_Dialog.this.dismiss();
            }
        }});
    }


    public interface OnMyClickListener{
     void onMyClick(String str);
    }
    private OnMyClickListener mListener;
    public void setOnMyClickListener(OnMyClickListener listener){
        mListener=listener;
    }

}
