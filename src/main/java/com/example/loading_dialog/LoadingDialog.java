/*
 * A loading dialog that inflates a caller-supplied layout and shows a message in tips_loading_msg.
 * Without a message, the text comes from R.string.loading.
 */
package com.example.loading_dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tjhd.R;

public class LoadingDialog extends AlertDialog {

    private TextView tips_loading_msg;
    private RelativeLayout mRelativeLayout;
    private String m_message = null;
	private int layoutResId;

    public LoadingDialog(Context context, int layoutResID) {
    	
        super(context);//调用父类AlertDialog的构造函数
        this.layoutResId = layoutResID;
        m_message = context.getResources().getString(R.string.loading);
        
    }

    public LoadingDialog(Context context, int layoutResID, String message) {
    	
        super(context);
        this.layoutResId = layoutResID;
		// A null message, an empty string or the literal text "null" all fall back to the default
		// R.string.loading text.
		if(message==null || message.equals("") || message.equals("null")){
			m_message = context.getResources().getString(R.string.loading);			
		}else{
			m_message = message;	
		}
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        tips_loading_msg = (TextView) findViewById(R.id.tips_loading_msg);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.view_tips_loading);
        // The marker string 隐藏 hides the text view entirely instead of displaying it. Any other
        // message is shown as given.
        if(m_message.equals("隐藏")){
        	tips_loading_msg.setVisibility(View.GONE);
        }else{
        	tips_loading_msg.setText(m_message);
        }
    }

}
