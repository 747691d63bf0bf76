/*
 * Fades a view from fully opaque to transparent and then sets it to GONE, keeping one fade per
 * helper instance and cancelling the earlier fade before a new one starts.
 */
package cn.cb.watermarkcamera.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AlphaAnimationUtils {

    // 渐隐动画
    private AlphaAnimation mHideAnimation;


    public void setHideAnimation(final View view, int duration) {
        // A null view or a negative duration does nothing, while a duration of 0 still runs the
        // fade and then hides the view.
        if(null == view || duration < 0){
            return;
        }
        if(null != mHideAnimation){
            mHideAnimation.cancel();
        }
        mHideAnimation=new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        // 保持透明
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(mHideAnimation);
    }


}
