/*
 * Stamps a watermark over a saved photo. addWatermark decodes the file, createWaterMaskImage
 * scales the logo to a quarter of the photo width with imageScale and div, and then tiles it at
 * -30 degrees across a copy. saveBitmapFile writes that copy back to the same path. The remaining
 * helpers convert drawables, dp values and the current time into bitmaps or pixels.
 */
package cn.cb.watermarkcamera.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.widget.TextView
import cn.cb.watermarkcamera.widget.Watermark
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object WatermarkUtil {
    /**
     * 添加水印照片
     * @param filePath filePath
     * @param wmBitmap wmBitmap
     * @param context context
     */
    @JvmStatic
    @Throws(IOException::class)
    fun addWatermark(filePath: String, wmBitmap: Bitmap, context: Context) {
        // The result overwrites the source path, so the original photo is replaced. Both bitmaps
        // are recycled only after saving, and the caller's wmBitmap is not recycled here.
        val src = file2Bitmap(filePath)
        val newBitmap = createWaterMaskImage(context, src, wmBitmap)
        saveBitmapFile(newBitmap, filePath)
        src.recycle()
        newBitmap.recycle()
    }

    /**
     * @param bitmap bitmap
     * @param dst_w  dst_w
     * @param dst_h  dst_h
     * @return bitmap
     */
    fun imageScale(bitmap: Bitmap, dst_w: Int, dst_h: Int): Bitmap {
        val src_w = bitmap.width // 源图片宽度
        val src_h = bitmap.height // 源图片高度
        val matrix = Matrix()
        // Scaling an 800x200 bitmap to 270x68 uses factors 0.3375 and 0.34, and the true flag
        // turns on filtering when resampling.
        matrix.postScale(
            dst_w.toFloat() / src_w, dst_h.toFloat() / src_h
        ) // 长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true)
    }


    /**
     * 直接依据Drawable与其上的属性转换成Bitmap
     *
     * @see Drawable.getOpacity
     */
    fun drawable2Bitmap(drawable: Drawable) = when (drawable) {
        is BitmapDrawable -> {
            // Returns the bitmap the drawable already holds, without drawing anything.
            drawable.bitmap
        }
        is NinePatchDrawable -> {
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                if (drawable.opacity != PixelFormat.OPAQUE) {
                    // A drawable that reports transparency needs alpha, so it gets ARGB_8888; an
                    // opaque nine-patch uses RGB_565, which has no alpha channel and uses half the
                    // memory.
                    Bitmap.Config.ARGB_8888
                } else {
                    Bitmap.Config.RGB_565
                }
            )
            val canvas = Canvas(bitmap)
            // The bounds must be set before draw, because a drawable otherwise draws into its
            // default empty rectangle.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable.draw(canvas)
            bitmap
        }
        else -> {
            null
        }
    }


    /**
     * dp2px
     * @param dpValue dpValue
     * @return 单位px
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds positive results to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which gives 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun div(v1: Double, v2: Double, scale: Int): Double {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        // Building from the string form keeps the value as printed, so 0.1 stays 0.1 rather than
        // its binary expansion. A zero v2 makes divide throw ArithmeticException.
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * file转位图
     * @param filePath filePath
     * @return
     */
    fun file2Bitmap(filePath: String): Bitmap {
        // decodeFile yields null when the file can't be decoded, and the non-null return type
        // turns that into a NullPointerException here.
        return BitmapFactory.decodeFile(filePath)
    }

    /**
     * 保存文件
     * @param bitmap bitmap
     * @param filePath filePath
     * @throws IOException
     */
    @Throws(IOException::class)
    fun saveBitmapFile(
        bitmap: Bitmap,
        filePath: String
    ) {
        val file = File(filePath)
        val bos = BufferedOutputStream(FileOutputStream(file))
        // Always writes JPEG at quality 100, whatever the path's extension, replacing any existing
        // file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        bos.flush()
        bos.close()
    }

    @JvmStatic
    fun createWaterMaskImage(
        context: Context,
        src: Bitmap,
        logo: Bitmap
    ): Bitmap {
        val w = src.width
        val h = src.height
        val ww = logo.width
        val wh = logo.height
        val newW = w / 4
        // The height keeps the logo's aspect ratio, using a ratio rounded to two decimals. For a
        // 1080-wide photo and a 400x100 logo, newW is 270 and the ratio 0.675 rounds to 0.68, so
        // newH is 68.
        val newH = (wh * div(newW.toDouble(), ww.toDouble(), 2)).toInt()
        val scaled = imageScale(logo, newW, newH)
        //创建一个新的和SRC长度宽度一样的位图
        val newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val cv = Canvas(newb)
        //在cv上画SRC原图
        cv.drawBitmap(src, 0f, 0f, null)
        //摆放水印的角度
        cv.rotate(-30f)
        //行距为原图高度的十分之一，列距为水印宽度的四分之三
        val yHeight = h / 10
        // The column step is three quarters of the tile width, so neighbouring tiles overlap by a
        // quarter: 270-px tiles are placed every 202 px.
        val xWidth = newW * 3 / 4
        // The canvas is rotated about its top-left corner, so the grid starts at -h and -w and
        // runs 500 px past h and w to keep covering the photo's corners. A 1920-high photo gets a
        // row every 192 px.
        var i = -h
        while (i <= h + 500) {
            var j = -w.toFloat()
            while (j < w + 500) {
                //这里绘制的是重复的水印Bitmap
                cv.drawBitmap(scaled, j, i.toFloat(), null)
                // Spacing uses the pixel distances directly. A step of 0 would loop forever.
                j += xWidth.toFloat()
            }
            i += yHeight
        }
        cv.save()
        cv.restore()
        return newb
    }

    @JvmStatic
    fun getDateWM(context: Context): Bitmap? {
        //设置文字及其大小
        val textView = TextView(context)
        // The time is read on every call, so each bitmap shows the moment it was built; the
        // textSize value is in sp.
        textView.text = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        textView.setTextColor(Color.WHITE)
        textView.textSize = 50f
        return Watermark.getBitmapFromView(textView)
    }
}
