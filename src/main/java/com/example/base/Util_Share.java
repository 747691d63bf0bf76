package com.example.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.tjhd.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * The share sheet of the detail screens: shares a web page (title, url, thumbnail, description) to
 * WeChat friends, WeChat moments, Weibo or QQ.
 */
public class Util_Share {

    /**
     * Shows the sheet at the bottom of the screen. An empty image shares the page without a
     * thumbnail. The sheet closes when a platform is chosen or on cancel.
     */
    public static void showDialog(Activity act, String title, String url, String image, String description) {
        Dialog dialog = new Dialog(act, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = View.inflate(act, R.layout.lay_share, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // rows and platforms are matched by index, so both arrays must keep the same length and
        // order.
        int[] rows = {R.id.lay_share_linear1, R.id.lay_share_linear2, R.id.lay_share_linear3, R.id.lay_share_linear4};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
        for (int i = 0; i < rows.length; i++) {
            // Copied into a local so each listener keeps its own platform; the lambda cannot
            // capture i, which changes.
            SHARE_MEDIA platform = platforms[i];
            view.findViewById(rows[i]).setOnClickListener(v -> {
                // The sheet closes before the share starts.
                dialog.dismiss();
                share(act, platform, title, url, image, description);
            });
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private static void share(Activity act, SHARE_MEDIA platform, String title, String url, String image,
                              String description) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        if (image != null && !image.equals("")) {
            web.setThumb(new UMImage(act, image));
        }
        web.setDescription(description);
        new ShareAction(act).setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Results go through showToast, which also copes with a callback that arrives off
                // the main thread.
                Util.showToast(act, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Util.showToast(act, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Util.showToast(act, "分享已取消");
            }
        }).withMedia(web).share();
    }
}
