/*
 * Runs the watermark camera screen: it reads the watermark picture, its placement, the output
 * folder, the width and the mode from the intent, then drives CameraSurfaceView for preview,
 * photos and recording. A taken photo is scaled and watermarked in memory and the preview is
 * frozen, while a recording goes straight to a file. photoBitmap and videoFile hold the pending
 * result. onResume reopens the camera only while neither is set, remake throws them away, and
 * confirm writes or returns the file as the activity result.
 */
package cn.cb.watermarkcamera.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import cn.cb.watermarkcamera.R
import cn.cb.watermarkcamera.utils.GravityUtils
import cn.cb.watermarkcamera.utils.WmCameraLauncher
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The watermark camera. Extras: "bitmap" (the watermark picture's bytes), "gravity" (where it
 * goes on the photo), "outPath" (the folder the file is written to), "resolution" (the photo's
 * width in pixels, HD 720 or FHD 1080) and "requestCode" (1 photo, 2 video). On confirm it answers
 * RESULT_OK with "fileOutPath", "fileOutName" and "fileOutType" (the extension).
 */
class CameraActivity : CameraViewActivity() {

    private var gravity = Gravity.BOTTOM
    private var outPath: String? = null
    private var resolution = WmCameraLauncher.FHD
    /**
     * Set only after recording really started; non-null means a finished or running video awaits
     * confirm or remake.
     */
    private var videoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bytes = intent.getByteArrayExtra("bitmap")
        if (bytes != null) {
            // The watermark stays as it is when the extra is missing, and addWatermark then
            // returns the photo without a mark.
            waterBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
        gravity = intent.getIntExtra("gravity", Gravity.BOTTOM)
        outPath = intent.getStringExtra("outPath")
        resolution = intent.getIntExtra("resolution", WmCameraLauncher.FHD)
        operateType = intent.getIntExtra("requestCode", WmCameraLauncher.OPERATE_TYPE_PHOTO)
        setViewByOptType()
        ivSwitch.visibility = View.VISIBLE
        sbScale.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // A photo or video under review keeps the camera closed, so coming back to the screen does
        // not replace the frozen result with live preview.
        if (photoBitmap == null && videoFile == null) {
            cameraSurfaceView.openCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        // release also stops a running recording, so leaving the screen ends the video.
        cameraSurfaceView.release()
    }

    override fun onClick(v: View) {
        when (v) {
            ivBack -> finish()
            ivRecord -> if (operateType == WmCameraLauncher.OPERATE_TYPE_PHOTO) takePhoto() else toggleRecord()
            ivSplash -> ivSplash.isSelected = cameraSurfaceView.toggleFlash()
            ivSwitch -> cameraSurfaceView.switchCamera()
            ivRemake -> remake()
            tvConfirm -> confirm()
        }
    }

    private fun takePhoto() {
        cameraSurfaceView.takePicture { photo ->
            if (photo == null) {
                Toast.makeText(this, "拍照失败，请重试", Toast.LENGTH_SHORT).show()
            } else {
                photoBitmap = addWatermark(photo)
                // Stopping the preview freezes the screen on the captured moment until remake
                // restarts it.
                cameraSurfaceView.camera?.stopPreview()
                setView2clickRecord()
            }
        }
    }

    /** The photo scaled to the resolution's width, with the watermark drawn where gravity says. */
    private fun addWatermark(photo: Bitmap): Bitmap {
        // Keeps the aspect ratio at the requested width: a 4000x3000 photo at 1080 becomes
        // 1080x810; both maxOf calls guard against a zero width or height.
        val height = maxOf(photo.height * resolution / maxOf(photo.width, 1), 1)
        // Canvas needs a mutable bitmap, hence the mutable ARGB_8888 copy.
        val result = Bitmap.createScaledBitmap(photo, resolution, height, true).copy(Bitmap.Config.ARGB_8888, true)
        var mark = waterBitmap ?: return result
        if (mark.width > result.width) {
            // A mark wider than the photo shrinks to its width, keeping proportions: 1200x300 on a
            // 1080-wide photo becomes 1080x270.
            mark = Bitmap.createScaledBitmap(mark, result.width, maxOf(mark.height * result.width / mark.width, 1), true)
        }
        // 16dp in pixels, e.g. 48 at density 3.
        val margin = (16 * resources.displayMetrics.density).toInt()
        val at = GravityUtils.getPicWaterData(result, mark, margin, gravity)
        // at holds the left and top coordinates from GravityUtils.
        Canvas(result).drawBitmap(mark, at[0], at[1], null)
        return result
    }

    private fun toggleRecord() {
        if (!isStartRecord) {
            val file = newFile("VID_", "mp4") ?: return
            if (!cameraSurfaceView.startRecord(file.absolutePath, resolution)) {
                Toast.makeText(this, "无法录像", Toast.LENGTH_SHORT).show()
                return
            }
            videoFile = file
            isStartRecord = true
        } else {
            cameraSurfaceView.stopRecord()
            isStartRecord = false
        }
        // Runs after both starting and stopping, so the controls follow isStartRecord.
        setView2clickRecord()
    }

    private fun remake() {
        photoBitmap?.recycle()
        photoBitmap = null
        videoFile?.delete()
        videoFile = null
        resetView()
        // startPreview when the camera is still open, otherwise a fresh openCamera, e.g. after
        // onPause released it.
        cameraSurfaceView.camera?.startPreview() ?: cameraSurfaceView.openCamera()
    }

    private fun confirm() {
        val file: File
        val photo = photoBitmap
        // A pending photo wins over a video; with neither, nothing is returned and the screen
        // stays open.
        if (photo != null) {
            file = newFile("IMG_", "jpg") ?: return
            FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } else {
            file = videoFile ?: return
        }
        val data = Intent()
        data.putExtra("fileOutPath", file.absolutePath)
        data.putExtra("fileOutName", file.name)
        data.putExtra("fileOutType", file.extension)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun newFile(prefix: String, extension: String): File? {
        // Without outPath the file goes to the app's private files folder.
        val dir = File(outPath ?: filesDir.absolutePath)
        if (!dir.isDirectory && !dir.mkdirs()) {
            Toast.makeText(this, "无法保存文件", Toast.LENGTH_SHORT).show()
            return null
        }
        // Milliseconds in the name keep quick successive files apart; Locale.US keeps the digits
        // ASCII.
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        return File(dir, "$prefix$stamp.$extension")
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // progress is taken as a percentage; setZoom clamps it to 0–100 and maps it onto the
        // camera's zoom range.
        cameraSurfaceView.setZoom(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
