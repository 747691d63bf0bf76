package cn.cb.watermarkcamera.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.io.ByteArrayOutputStream

/** The watermark pictures laid over the camera photo. */
object Watermark {

    /**
     * Style 1: the time in large type, then the date with the weekday, the address and the user's
     * name, white on a translucent dark card. Empty address or name lines are left out.
     */
    @JvmStatic
    fun getStyle1(time: String, week: String, address: String?, name: String?, context: Context): Bitmap {
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        // Black at alpha 0x66, about 40 percent opaque.
        card.setBackgroundColor(Color.parseColor("#66000000"))
        // 12 dp in pixels; at density 2 this is 24.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        card.setPadding(pad, pad, pad, pad)
        card.addView(line(context, time, 28f, true))
        card.addView(line(context, week, 14f, false))
        if (!address.isNullOrEmpty()) {
            card.addView(line(context, address, 14f, false))
        }
        if (!name.isNullOrEmpty()) {
            card.addView(line(context, name, 14f, false))
        }
        return getBitmapFromView(card)
    }

    private fun line(context: Context, text: String, sizeSp: Float, bold: Boolean): TextView {
        val textView = TextView(context)
        textView.text = text
        // This setter takes scaled pixels (sp), so the text follows the user's font size.
        textView.textSize = sizeSp
        textView.setTextColor(Color.WHITE)
        textView.gravity = Gravity.START
        if (bold) {
            textView.typeface = Typeface.DEFAULT_BOLD
        }
        return textView
    }

    /** Draws a view that is not on screen at its own wrap-content size. */
    @JvmStatic
    fun getBitmapFromView(view: View): Bitmap {
        // UNSPECIFIED lets the card take its natural size, since it is never attached to a window.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        // At least 1 pixel each way, as createBitmap refuses a zero size.
        val width = maxOf(view.measuredWidth, 1)
        val height = maxOf(view.measuredHeight, 1)
        // layout places the children; without it draw would draw them all at zero size.
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** PNG bytes, so the watermark's transparency survives the hand-over to the camera screen. */
    @JvmStatic
    fun bitmap2ByteArr(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality value has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }
}
