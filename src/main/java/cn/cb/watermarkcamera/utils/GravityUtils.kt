/*
 * Works out where a watermark bitmap goes for an Android Gravity value, in two coordinate systems.
 * getVerData gives quad vertices in OpenGL normalized device coordinates, where -1..1 spans the
 * view and y points up. getPicWaterData gives a pixel offset on a photo bitmap, with the origin at
 * its top-left and y pointing down. Both split the flag with getHorizontal and getVertical, so an
 * unrecognized value is placed the same way in each.
 */
package cn.cb.watermarkcamera.utils

import android.graphics.Bitmap
import android.view.Gravity

/**
* 在GLSurfaceView显示的水印顶点信息
* 根据水印重心得到对应的GLSurfaceView顶点数据。
*/
object GravityUtils {
    @JvmStatic
    fun getVerData(bitmap: Bitmap, gravity: Int, width: Float, height: Float, marginBottom: Int): FloatArray {
        // Holds four x,y,z vertices in the order bottom-left, bottom-right, top-left, top-right;
        // the z slots 2, 5, 8 and 11 are never written and stay 0.
        val vPoint = FloatArray(12)

        val ver = getVertical(gravity)
        val hor = getHorizontal(gravity)

        // A bitmap w wide covers 2w/width of the -1..1 range, so the centered half-extents are
        // w/width and h/height and the edge-aligned spans are 2w/width and 2h/height.
        var top = bitmap.height / height
        var deBottom = -1 * (height - 2 * bitmap.height) / height
        var yTop = 1f
        var yBottom = (height - 2 * bitmap.height) / height
        var delTop = -1 * bitmap.height / height
        // With width 1080 and a 270-wide bitmap, LEFT spans -1 to xLeft = -0.5, RIGHT spans 0.5 to
        // 1 and centered spans -0.25 to 0.25.
        var xLeft = -1 * (width - 2 * bitmap.width) / width
        var xRight = 1f
        var delLeft = bitmap.width / width
        var delRight = -1 * bitmap.width / width
        var deXLeft = -1f
        // The RIGHT case spans deXRight to 1, which is 2w/W wide, so it is
        // symmetric with LEFT (-1 to xLeft uses 2w/W).
        var deXRight = (width - 2 * bitmap.width) / width

        vPoint[0] = when (hor) {
            Gravity.LEFT -> deXLeft
            Gravity.RIGHT -> deXRight
            Gravity.CENTER_HORIZONTAL -> delRight
            else -> delRight
        }
        // TOP pins the quad's top edge at 1 with its bottom at 1 - 2h/height, and BOTTOM pins the
        // bottom edge at -1 with its top at -1 + 2h/height.
        vPoint[1] = when (ver) {
            Gravity.CENTER_VERTICAL -> delTop
            Gravity.TOP -> yBottom
            Gravity.BOTTOM -> -1f
            else -> delTop
        }
        vPoint[3] = when (hor) {
            Gravity.LEFT -> xLeft
            Gravity.RIGHT -> xRight
            Gravity.CENTER_HORIZONTAL -> delLeft
            else -> delLeft
        }

        vPoint[4] = when (ver) {
            Gravity.CENTER_VERTICAL -> delTop
            Gravity.TOP -> yBottom
            Gravity.BOTTOM -> -1f
            else -> delTop
        }
        vPoint[6] = when (hor) {
            Gravity.LEFT -> -1f
            Gravity.RIGHT -> deXRight
            Gravity.CENTER_HORIZONTAL -> delRight
            else -> delRight
        }
        vPoint[7] = when (ver) {
            Gravity.CENTER_VERTICAL -> top
            Gravity.TOP -> 1f
            Gravity.BOTTOM -> deBottom
            else -> top
        }
        vPoint[9] = when (hor) {
            Gravity.LEFT -> xLeft
            Gravity.RIGHT -> 1f
            Gravity.CENTER_HORIZONTAL -> delLeft
            else -> delLeft
        }
        vPoint[10] = when (ver) {
            Gravity.CENTER_VERTICAL -> top
            Gravity.TOP -> yTop
            Gravity.BOTTOM -> deBottom
            else -> top
        }

        return vPoint
    }

    /**
     * 根据bitmap重心，取出对应绘制时的起始坐标
     * @param  pBitmap   可用的camera预览的bitmap
     * @param bitmap bitmap
     * @param marginBottom marginBottom
     * @return startX startY  原点在预览图的左上角
     */
    @JvmStatic
    fun getPicWaterData(pBitmap: Bitmap, bitmap: Bitmap, marginBottom: Int, gravity: Int): FloatArray {

        // Holds [x, y] in pBitmap pixels for the watermark's top-left corner.
        val r = FloatArray(2)

        val gravityHorizontal = getHorizontal(gravity)

        // For a 1080-wide photo and a 270-wide watermark, LEFT gives 0, centered gives 405 and
        // RIGHT gives 810.
        val push = when (gravityHorizontal) {
            Gravity.LEFT -> 0f
            Gravity.CENTER_HORIZONTAL -> (pBitmap.width - bitmap.width) / 2f
            Gravity.RIGHT -> (pBitmap.width - bitmap.width).toFloat()
            else -> (pBitmap.width - bitmap.width) / 2f
        }
        r[0] = push

        val pageTop = (pBitmap.height - bitmap.height) / 2f
        // marginBottom lifts only the BOTTOM case: a 1920-high photo, a 100-high watermark and a
        // margin of 40 give y = 1780.
        val pageBottom = (pBitmap.height - bitmap.height - marginBottom).toFloat()

        val gravityVertical = getVertical(gravity)
        val pushB = when (gravityVertical) {
            Gravity.BOTTOM -> pageBottom
            Gravity.TOP -> 0f
            else -> pageTop
        }

        r[1] = pushB
        return r
    }

    // 低四位为水平重心
    private fun getHorizontal(gravity: Int) = (gravity and 0xf).run {
        // The low nibble keeps LEFT (3), RIGHT (5) or CENTER_HORIZONTAL (1). Gravity.CENTER (0x11)
        // yields CENTER_HORIZONTAL and START (0x00800003) yields LEFT, and any other value, 0
        // included, becomes LEFT.
        when (this) {
            Gravity.LEFT -> Gravity.LEFT
            Gravity.RIGHT -> Gravity.RIGHT
            Gravity.CENTER_HORIZONTAL -> Gravity.CENTER_HORIZONTAL
            else -> Gravity.LEFT
        }
    }

    // 高四位为垂直重心
    private fun getVertical(gravity: Int) = (gravity and 0xf0).run {
        // The 0xf0 mask keeps TOP (0x30), BOTTOM (0x50) or CENTER_VERTICAL (0x10), so a flag with
        // no vertical bits becomes TOP.
        when (this) {
            Gravity.TOP -> Gravity.TOP
            Gravity.BOTTOM -> Gravity.BOTTOM
            Gravity.CENTER_VERTICAL -> Gravity.CENTER_VERTICAL
            else -> Gravity.TOP
        }
    }
}
