/*
 * Static helpers that keep at most one HintDialog alive at a time. A new dialog is created only
 * when none exists or the last one is no longer showing; a call while one is showing is ignored,
 * and its texts are not updated. Each dialog cannot be cancelled by back or an outside tap, has a
 * transparent window background, and is resized to 80% of the screen width after show().
 */
package com.example.tjhd.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.example.tjhd.R;

public class HintDialogBase {
    /**
     * A static field, so the last dialog, and the Context it was built with, stays referenced
     * after it closes.
     */
    private static HintDialog hintDialog;
    private static OnClickListener mListener;

    public static void showDialog(Context context, String content, String button1, String button2) {
        if (hintDialog == null || !hintDialog.isShowing()) {
            hintDialog = new HintDialog(context,content,button1,button2);
            // mListener is read when the button is tapped, not when the dialog is built. It must
            // be set by then, and the latest setter wins.
            hintDialog.setOnClickListener(text -> mListener.onClick(text));
            hintDialog.setCancelable(false);
            hintDialog.setCanceledOnTouchOutside(false);
            hintDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            hintDialog.show();
            Window dialogWindow = hintDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 获取屏幕宽、高用
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // For example, a 1080 px wide screen gives a dialog width of 864 px.
            lp.width = (int) (width * 0.8); //宽度为屏幕的80%
            dialogWindow.setAttributes(lp);
        }

    }

    public static void showDialog(Context context, String content, String button1) {
        if (hintDialog == null || !hintDialog.isShowing()) {
            hintDialog = new HintDialog(context,content,button1);
            // In the one-button variant, a tap only closes the dialog.
            hintDialog.setOnClickListener(text -> {

            });
            hintDialog.setCancelable(false);
            hintDialog.setCanceledOnTouchOutside(false);
            hintDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            hintDialog.show();
            Window dialogWindow = hintDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 获取屏幕宽、高用
            int width = context.getResources().getDisplayMetrics().widthPixels;
            lp.width = (int) (width * 0.8); //宽度为屏幕的80%
            dialogWindow.setAttributes(lp);
        }

    }

    public interface OnClickListener {
        void onClick(String text);
    }

    /**
     * A single listener is shared by every two-button dialog shown through this class.
     */
    public static void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

}
