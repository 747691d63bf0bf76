// Stand-in for com.zackratos.ultimatebarx.library (UltimateBarX): a builder that sets the status
// bar colour, dark or light icons, and whether the content stays below the bar (fitWindow true)
// or runs under it (fitWindow false), applied to the activity's window by applyStatusBar.
package com.zackratos.ultimatebarx.library;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class UltimateBarX {
    private final Activity mActivity;
    private boolean mFitWindow = true;
    private boolean mLight;
    private int mColorRes = -1;

    private UltimateBarX(Activity activity) {
        mActivity = activity;
    }

    public static UltimateBarX with(Activity activity) {
        return new UltimateBarX(activity);
    }

    public UltimateBarX fitWindow(boolean fitWindow) {
        mFitWindow = fitWindow;
        return this;
    }

    /** true: the bar is light, so its icons and text are drawn dark. */
    public UltimateBarX light(boolean light) {
        mLight = light;
        return this;
    }

    public UltimateBarX colorRes(int colorRes) {
        mColorRes = colorRes;
        return this;
    }

    public void applyStatusBar() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (mColorRes != -1) window.setStatusBarColor(ContextCompat.getColor(mActivity, mColorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (mFitWindow) {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (mLight) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        else flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
