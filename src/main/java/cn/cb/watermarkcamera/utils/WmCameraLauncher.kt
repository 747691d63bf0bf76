package cn.cb.watermarkcamera.utils

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import androidx.fragment.app.Fragment
import cn.cb.watermarkcamera.activity.CameraActivity

object WmCameraLauncher {
    const val TOP = Gravity.TOP
    const val BOTTOM = Gravity.BOTTOM
    const val LEFT = Gravity.LEFT
    const val RIGHT = Gravity.RIGHT
    const val CENTER_VERTICAL = Gravity.CENTER_VERTICAL
    const val CENTER_HORIZONTAL = Gravity.CENTER_HORIZONTAL

    /**
     * @see CameraActivity
     */
    const val OPERATE_TYPE_PHOTO = 1
    const val OPERATE_TYPE_VIDEO = 2

    const val HD = 720
    const val FHD = 1080

    /**
     * 0b11111111 is 255. It is the same for photo and video, so callers tell the two apart by
     * other means than the request code.
     */
    const val requestCode = 0b11111111

    /**
     * 在Activity中启动照片水印相机
     * @param activity     Activity
     * @param byteArray    水印内容图片
     * @param gravity      水印图片显示位置
     * @param outPath      输出路径
     * @param resolution   输出照片分辨率，常量HD=720或FHD=1080
     */
    @JvmStatic
    fun startPhoto(activity: Activity, byteArray: ByteArray, gravity: Int, outPath: String, resolution: Int) {
        start(activity, OPERATE_TYPE_PHOTO, byteArray, gravity, outPath, resolution)
    }

    /**
     * 在Fragment中启动照片水印相机
     * @param fragment     Fragment
     * @param byteArray    水印内容图片
     * @param gravity      水印图片显示位置
     * @param outPath      输出路径
     * @param resolution   输出照片分辨率，常量HD=720或FHD=1080
     */
    @JvmStatic
    fun startPhoto(fragment: Fragment, byteArray: ByteArray, gravity: Int, outPath: String, resolution: Int) {
        start(fragment, OPERATE_TYPE_PHOTO, byteArray, gravity, outPath, resolution)
    }

    /**
     * 在Activity中启动视频水印相机
     * @param activity     Activity
     * @param byteArray    水印内容图片
     * @param gravity      水印图片显示位置
     * @param outPath      输出路径
     * @param resolution   输出分辨率，常量HD=720或FHD=1080
     */
    @JvmStatic
    fun startVideo(activity: Activity, byteArray: ByteArray, gravity: Int, outPath: String, resolution: Int) {
        start(activity, OPERATE_TYPE_VIDEO, byteArray, gravity, outPath, resolution)
    }

    /**
     * 在Fragment中启动视频水印相机
     * @param fragment     Fragment
     * @param byteArray    水印内容图片
     * @param gravity      水印图片显示位置
     * @param outPath      输出路径
     * @param resolution   输出分辨率，常量HD=720或FHD=1080
     */
    @JvmStatic
    fun startVideo(fragment: Fragment, byteArray: ByteArray, gravity: Int, outPath: String, resolution: Int) {
        start(fragment, OPERATE_TYPE_VIDEO, byteArray, gravity, outPath, resolution)
    }

    /**
     * 启动CameraActivity
     */
    @JvmStatic
    fun start(activity: Activity, operateType: Int, byteArray: ByteArray, gravity: Int, outPath: String, resolution: Int) {
        val intent = Intent(activity, CameraActivity::class.java)
        // These extra keys are what CameraActivity reads. Renaming one here breaks the hand-off.
        intent.putExtra("bitmap", byteArray)
        intent.putExtra("gravity", gravity)
        intent.putExtra("outPath", outPath)
        intent.putExtra("resolution", resolution)
        // The "requestCode" extra carries the operate type (1 photo, 2 video), not the
        // startActivityForResult code.
        intent.putExtra("requestCode", operateType)
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun start(fragment: Fragment, operateType: Int, byteArray: ByteArray, gravity: Int, outPath: String, resolution: Int) {
        // fragment.context is null when the fragment is detached, so this must run while it is
        // attached.
        val intent = Intent(fragment.context, CameraActivity::class.java)
        intent.putExtra("bitmap", byteArray)
        intent.putExtra("gravity", gravity)
        intent.putExtra("outPath", outPath)
        intent.putExtra("resolution", resolution)
        intent.putExtra("requestCode", operateType)
        // Launching through the fragment delivers the result to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode)
    }
}
