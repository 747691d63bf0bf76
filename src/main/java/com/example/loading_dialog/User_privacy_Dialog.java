/*
 * Shows the user agreement and privacy notice in a dialog and reports the user's choice. onCreate
 * builds the text from five pieces. Two of them are tappable spans that open WebActivity with a
 * page address. It also wires two buttons that pass '0' or '1' to the listener. The dialog never
 * closes itself, so the caller decides what each choice does.
 */
package com.example.loading_dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.tjhd.R;
import com.example.tjhd.panorama.WebActivity;

public class User_privacy_Dialog extends AlertDialog {
    private Context mContext;
    private User_privacy_Dialog.OnMyClickListener mListener;
    private Button mButton1;
    private Button mButton2;
    private TextView mTextview;

    /**
     * The layout is fixed here, unlike the captcha dialog, so only the context is stored.
     */
    public User_privacy_Dialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_privacy_dialog);
        mButton1 = findViewById(R.id.user_privacy_dialog_button1);
        mButton2 = findViewById(R.id.user_privacy_dialog_button2);
        mTextview = findViewById(R.id.user_privacy_dialog_textview);
        // Cleared as in the captcha dialog, so the window can work with the input method.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        initData();
        initViewOpter();
    }

    private void initData() {
        // The notice is split so that only the two bracketed titles get click spans; the joining
        // pieces stay plain text.
        final String privacy_1 = "尊敬的用户，感谢您选择示例应用，示例应用深知个人信息对您的重要性,并会尽全力保护您的个人信息安全可靠。请您在使用我们提供的各项产品/服务前，认真阅读并充分理解";
        final String privacy_2 = "《用户协议》";
        final String privacy_顿号 = "、";
        final String privacy_3 = "《隐私政策》";
        final String privacy_4 = "的各个条款。如果您不同意本隐私政策，很遗憾我们无法继续为您提供服务。";
        SpannableString spannableString = new SpannableString(privacy_1);
        SpannableString spannableString2 = new SpannableString(privacy_2);
        // Tapping the agreement title starts WebActivity through the dialog's context, with the
        // page address under the 'url' extra; the policy span below does the same with its own
        // address.
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "https://app.example/#/agreement");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call keeps the default link styling; then the color is overridden and
                // the underline removed.
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.c409dfe));
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString spannableString3 = new SpannableString(privacy_顿号);

        SpannableString spannableString4 = new SpannableString(privacy_3);
        spannableString4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "https://app.example/#/privacypolicy");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.c409dfe));
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        }, 0, spannableString4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString5 = new SpannableString(privacy_4);

        // Appended in reading order; append keeps each piece's spans, so the titles stay clickable
        // inside the full sentence.
        mTextview.append(spannableString);
        mTextview.append(spannableString2);
        mTextview.append(spannableString3);
        mTextview.append(spannableString4);
        mTextview.append(spannableString5);
        //必不可少的一行，这样点击事件才有效果
        mTextview.setMovementMethod(LinkMovementMethod.getInstance());
        //设置点击时的高亮颜色
        mTextview.setHighlightColor(mContext.getResources().getColor(R.color.main_bg_color));
    }

    private void initViewOpter() {
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first button sends '0' and the second sends '1'. The listener is called
                // directly, so it must be set before the dialog is shown.
                mListener.onMyClick("0");
            }
        });
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMyClick("1");
            }
        });
    }

    public interface OnMyClickListener {
        void onMyClick(String s);
    }

    public void setOnMyClickListener(User_privacy_Dialog.OnMyClickListener mListener) {
        this.mListener = mListener;
    }
}
