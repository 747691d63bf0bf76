/*
 * Base activity for a full-screen camera screen: it inflates the layout, binds the controls and
 * routes their clicks and seek bar changes to itself, so subclasses must supply those handlers.
 * The values of operateType and isStartRecord decide which controls are shown. Callers set them,
 * then call setViewByOptType, setView2clickRecord and resetView to move between the capture and
 * review states. Both held bitmaps are released when the activity is destroyed.
 */
package cn.cb.watermarkcamera.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.cb.watermarkcamera.R
import cn.cb.watermarkcamera.surface.CameraSurfaceView
import cn.cb.watermarkcamera.utils.DisplayUtils
import cn.cb.watermarkcamera.utils.WmCameraLauncher

abstract class CameraViewActivity : AppCompatActivity(), View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	lateinit var cameraSurfaceView: CameraSurfaceView
	lateinit var ivRecord: ImageView
	lateinit var ivSplash: ImageView
	lateinit var sbScale: SeekBar
	lateinit var ivFocus: ImageView
	lateinit var ivSwitch: ImageView
	lateinit var ivFilter: ImageView
	lateinit var ivRemake: ImageView
	lateinit var ivBack: ImageView
	lateinit var tvConfirm: TextView
	lateinit var timer: Chronometer
	/**
	 * Compared with the WmCameraLauncher operate types; setViewByOptType treats any value other
	 * than PHOTO as video, while resetView and setView2clickRecord test for VIDEO explicitly.
	 */
	var operateType: Int = 0
	var waterBitmap: Bitmap? = null
	var photoBitmap: Bitmap? = null
	/**
	 * Must be updated before calling setView2clickRecord, which reads it to choose between the
	 * recording state and the finished state.
	 */
	var isStartRecord = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_camera)
		// Runs after setContentView because both hide and init look up views in the inflated
		// layout.
		hide()
		init()
		//调整屏幕亮度
		DisplayUtils.adjustBrightness(0.6f, this)
	}

	private fun hide() {
		supportActionBar?.hide()
		val contentView = findViewById<View>(R.id.watermark_content_view)
		// The sticky immersive flag hides the status and navigation bars; a swipe shows them only
		// briefly.
		contentView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
				View.SYSTEM_UI_FLAG_FULLSCREEN or //全屏
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

	}

	private fun init() {
		ivRecord = findViewById(R.id.iv_record)
		ivSplash = findViewById(R.id.iv_splash)
		ivSwitch = findViewById(R.id.iv_switch)
		ivFocus = findViewById(R.id.iv_focus)
		ivFilter = findViewById(R.id.iv_filter)
		sbScale = findViewById(R.id.sb_scale)
		ivRemake = findViewById(R.id.camera_btn_remake)
		ivBack = findViewById(R.id.camera_img_back_arrow)
		tvConfirm = findViewById(R.id.camera_btn_confirm)
		timer = findViewById(R.id.camera_timer)
		// Tints both the thumb and the track of the zoom bar white.
		sbScale.thumb.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
		sbScale.progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
		cameraSurfaceView = findViewById(R.id.camera_surface_view)

		ivRecord.setOnClickListener(this)
		ivSplash.setOnClickListener(this)
		ivSwitch.setOnClickListener(this)
		ivRemake.setOnClickListener(this)
		ivBack.setOnClickListener(this)
		tvConfirm.setOnClickListener(this)
		sbScale.setOnSeekBarChangeListener(this)
		ivFilter.setOnClickListener(this)
		// Starts with review buttons and secondary controls hidden; ivFocus has no click listener
		// and is only hidden here.
		defaultViewVisibility()
	}


	fun defaultViewVisibility() {
		ivRemake.visibility = View.GONE
		tvConfirm.visibility = View.GONE
		sbScale.visibility = View.GONE
		ivFocus.visibility = View.GONE
		ivSwitch.visibility = View.GONE
		ivFilter.visibility = View.GONE
	}

	/**设置view的显示隐藏 */
	fun setViewByOptType() {
		// Photo mode has no timer; every other value takes the video branch and shows the
		// chronometer.
		if (this.operateType == WmCameraLauncher.OPERATE_TYPE_PHOTO) {//拍照
			timer.visibility = View.GONE
			ivRecord.setImageResource(R.mipmap.ic_start_record)
		} else {
			timer.visibility = View.VISIBLE
			ivRecord.setImageResource(R.mipmap.ic_video_start)
		}

	}

	/** 重置视图 */
	fun resetView() {
		ivBack.visibility = View.VISIBLE
		ivRecord.visibility = View.VISIBLE
		ivSplash.visibility = View.VISIBLE
		tvConfirm.visibility = View.GONE
		ivRemake.visibility = View.GONE
		if (this.operateType == WmCameraLauncher.OPERATE_TYPE_VIDEO) {//录像
			// Puts the stopped timer's text back to its default label, ready for the next
			// recording.
			timer.text = getString(R.string.default_timer)
		}
	}

	/** 点击拍照/录像设置视图 */
	fun setView2clickRecord() {
		ivBack.visibility = View.GONE
		ivSplash.visibility = View.GONE
		if (this.operateType == WmCameraLauncher.OPERATE_TYPE_VIDEO) {//录像
			if (isStartRecord) {//正在录像
				ivRecord.setImageResource(R.mipmap.ic_video_stop)
				ivRecord.visibility = View.VISIBLE
				tvConfirm.visibility = View.GONE
				ivRemake.visibility = View.GONE
				//开启计时
				timer.base = SystemClock.elapsedRealtime()
				timer.start()
			} else {
				// Recording has stopped, so the shutter is hidden and confirm and remake are
				// offered instead.
				ivRecord.setImageResource(R.mipmap.ic_video_start)
				ivRecord.visibility = View.GONE
				tvConfirm.visibility = View.VISIBLE
				ivRemake.visibility = View.VISIBLE
				timer.stop()
			}
		} else {
			ivRecord.visibility = View.GONE
			tvConfirm.visibility = View.VISIBLE
			ivRemake.visibility = View.VISIBLE
		}

	}



	/**
	 * Frees the pixel memory of both bitmaps, skipping any that were already recycled elsewhere.
	 */
	override fun onDestroy() {
		super.onDestroy()
		waterBitmap?.let {
			if (!it.isRecycled) {
				it.recycle()
			}
		}
		photoBitmap?.let {
			if (!it.isRecycled) {
				it.recycle()
			}
		}

	}

}
