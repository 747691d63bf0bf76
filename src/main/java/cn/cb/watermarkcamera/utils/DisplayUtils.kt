package cn.cb.watermarkcamera.utils

import android.app.Activity

object DisplayUtils {
    /**
     * Sets this window's screen brightness, 0 (dark) to 1 (full); the system setting is left as it
     * is and applies again when the window closes.
     */
    @JvmStatic
    fun adjustBrightness(brightness: Float, activity: Activity) {
        val window = activity.window
        val lp = window.attributes
        // Out-of-range values are clamped: 1.5 gives 1, -1.5 gives 0.
        lp.screenBrightness = brightness.coerceIn(0f, 1f)
        window.attributes = lp
    }
}
