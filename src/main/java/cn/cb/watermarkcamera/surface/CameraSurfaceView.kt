package cn.cb.watermarkcamera.surface

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.media.MediaRecorder
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * The camera preview (android.hardware.Camera on this view's surface): opens the back or front
 * camera, keeps the latest preview frame, zooms, switches the flash, takes a photo and records
 * video. The screen opens and releases it with its own lifecycle.
 */
class CameraSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs), SurfaceHolder.Callback {

    var camera: Camera? = null
        private set
    var cameraId = Camera.CameraInfo.CAMERA_FACING_BACK
        private set
    var isFlashOn = false
        private set
    private var lastFrame: ByteArray? = null
    private var frameWidth = 0
    private var frameHeight = 0
    private var recorder: MediaRecorder? = null

    init {
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        openCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        release()
    }

    /** Opens the chosen camera and starts the preview; false when the camera can't be had. */
    fun openCamera(): Boolean {
        if (camera != null) {
            return true
        }
        val opened = try {
            Camera.open(cameraId)
        } catch (e: RuntimeException) {
            null
        } ?: return false
        camera = opened
        try {
            opened.setPreviewDisplay(holder)
        } catch (e: java.io.IOException) {
            release()
            return false
        }
        opened.setPreviewCallback { data, cam ->
            val size = cam.parameters.previewSize
            lastFrame = data
            frameWidth = size?.width ?: 0
            frameHeight = size?.height ?: 0
        }
        applyFlash()
        opened.startPreview()
        return true
    }

    fun release() {
        stopRecord()
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    /** Back to front or front to back. */
    fun switchCamera() {
        release()
        cameraId = if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK)
            Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        openCamera()
    }

    /** Flash on for the next photo or torch while recording, or off; returns the new state. */
    fun toggleFlash(): Boolean {
        isFlashOn = !isFlashOn
        applyFlash()
        return isFlashOn
    }

    private fun applyFlash() {
        val cam = camera ?: return
        val params = cam.parameters
        val wanted = if (isFlashOn) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        if (params.supportedFlashModes?.contains(wanted) == true) {
            params.flashMode = wanted
            cam.parameters = params
        }
    }

    /** Zoom as a share of the camera's range, 0 to 100. */
    fun setZoom(percent: Int) {
        val cam = camera ?: return
        val params = cam.parameters
        if (params.isZoomSupported) {
            params.zoom = params.maxZoom * percent.coerceIn(0, 100) / 100
            cam.parameters = params
        }
    }

    /**
     * Takes a photo and hands it over decoded, or null when there is none, as when the camera
     * refuses the capture (one is still under way). Where the camera's JPEG can't be decoded, the
     * latest preview frame is the photo.
     */
    fun takePicture(callback: (Bitmap?) -> Unit) {
        val cam = camera
        if (cam == null) {
            callback(null)
            return
        }
        try {
            cam.takePicture(null, null) { data, _ ->
                var photo = if (data != null && data.isNotEmpty()) BitmapFactory.decodeByteArray(data, 0, data.size) else null
                if (photo == null) {
                    photo = frameBitmap()
                }
                callback(photo)
            }
        } catch (e: RuntimeException) {
            callback(null)
        }
    }

    /** The latest NV21 preview frame as a picture (BT.601 YUV to RGB). */
    private fun frameBitmap(): Bitmap? {
        val frame = lastFrame ?: return null
        val w = frameWidth
        val h = frameHeight
        if (w <= 0 || h <= 0 || frame.size < w * h * 3 / 2) {
            return null
        }
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            val uv = w * h + (y shr 1) * w
            for (x in 0 until w) {
                val luma = (frame[y * w + x].toInt() and 0xff) - 16
                val v = (frame[uv + (x and 1.inv())].toInt() and 0xff) - 128
                val u = (frame[uv + (x and 1.inv()) + 1].toInt() and 0xff) - 128
                val c = 1.164f * maxOf(luma, 0)
                val r = (c + 1.596f * v).toInt().coerceIn(0, 255)
                val g = (c - 0.813f * v - 0.391f * u).toInt().coerceIn(0, 255)
                val b = (c + 2.018f * u).toInt().coerceIn(0, 255)
                pixels[y * w + x] = Color.rgb(r, g, b)
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    /** Records the camera with sound into outFile; false when recording can't start. */
    fun startRecord(outFile: String, resolution: Int): Boolean {
        val cam = camera ?: return false
        cam.unlock()
        val media = MediaRecorder()
        return try {
            media.setCamera(cam)
            media.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            media.setVideoSource(MediaRecorder.VideoSource.CAMERA)
            media.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            media.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            media.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            media.setVideoSize(resolution * 16 / 9, resolution)
            media.setOutputFile(outFile)
            media.setPreviewDisplay(holder.surface)
            media.prepare()
            media.start()
            recorder = media
            true
        } catch (e: Exception) {
            media.release()
            cam.reconnect()
            false
        }
    }

    fun stopRecord() {
        val media = recorder ?: return
        recorder = null
        try {
            media.stop()
        } catch (e: RuntimeException) {
            // stopped before any frame was written: the file is left empty
        }
        media.release()
        camera?.reconnect()
    }
}
