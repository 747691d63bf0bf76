/*
 * A lazily created singleton that shows custom-layout toasts, centred on screen for the long
 * duration. Each show method inflates a fresh layout, fills in its text (and optionally an image),
 * and sets it on one shared Toast. That Toast is created on first use and reused, so each new show
 * replaces the shared toast's content, and ToastCancel cancels whatever it currently shows.
 */
package com.example.tjhd_hy.project.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tjhd.R;

public class ToastUi {
    public static ToastUi mToastEmail;
    private Toast toast;

    private ToastUi() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; the public
     * static field exposes it too.
     */
    public static ToastUi getToastEmail() {
        if (mToastEmail == null) {
            mToastEmail = new ToastUi();
        }
        return mToastEmail;
    }

    public void ToastShow(Context context, ViewGroup viewGroup, String toastContent, int drawableId) {
        // With a non-null viewGroup, inflate attaches the layout to it and returns viewGroup
        // itself, so the lookups below search that parent. With null, it returns the new layout.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_email_two, viewGroup);
        LinearLayout toast_emailOne_root = layout.findViewById(R.id.toast_emailOne_root);
        TextView textToast = layout.findViewById(R.id.textToast);
        ImageView imageToast = layout.findViewById(R.id.image_toast);
        toast_emailOne_root.setBackgroundResource(R.drawable.ss_toast_bg);
        imageToast.setVisibility(View.VISIBLE);
        imageToast.setImageResource(drawableId);
        textToast.setText(toastContent);
        // Built once with the first caller's context and then kept. Later calls only swap the
        // view, gravity and duration on it.
        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Text-only variant: the image is hidden and the text is white on the toast_bg background.
     */
    public void ToastShow_tv(Context context, ViewGroup viewGroup, String toastContent) {
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_email, viewGroup);
        LinearLayout toast_emailOne_root = layout.findViewById(R.id.toast_emailOne_root);
        TextView textToast = layout.findViewById(R.id.textToast);
        ImageView imageToast = layout.findViewById(R.id.image_toast);
        toast_emailOne_root.setBackgroundResource(R.drawable.toast_bg);
        imageToast.setVisibility(View.GONE);
        textToast.setText(toastContent);
        textToast.setTextColor(Color.parseColor("#ffffff"));
        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Uses the same layout, resources and steps as ToastShow_tv.
     */
    public void ToastShow_tv_two(Context context, ViewGroup viewGroup, String toastContent) {
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_email, viewGroup);
        LinearLayout toast_emailOne_root = layout.findViewById(R.id.toast_emailOne_root);
        TextView textToast = layout.findViewById(R.id.textToast);
        ImageView imageToast = layout.findViewById(R.id.image_toast);
        toast_emailOne_root.setBackgroundResource(R.drawable.toast_bg);
        imageToast.setVisibility(View.GONE);
        textToast.setText(toastContent);
        textToast.setTextColor(Color.parseColor("#ffffff"));
        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Uses the toast_tvl layout and its own ids; only the text is set here, and the other styling
     * comes from the layout.
     */
    public void ToastShow_textview(Context context, ViewGroup viewGroup, String toastContent) {
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_tvl, viewGroup);
        LinearLayout toast_emailOne_root = layout.findViewById(R.id.toast_tvl_toast_emailOne_root);
        TextView textToast = layout.findViewById(R.id.toast_tvl_textToast);
        textToast.setText(toastContent);
        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Cancels the shared toast; before the first show there is none, and nothing happens.
     */
    public void ToastCancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
