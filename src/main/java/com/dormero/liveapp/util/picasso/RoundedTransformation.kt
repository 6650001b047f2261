/*
 * Acts as a Picasso transformation that clips a bitmap to a rectangle with rounded corners, where
 * the Corners flags decide which sides are inset. It builds an opaque mask and then draws the
 * source through it with SRC_IN. It returns a new bitmap and recycles the source.
 */
package com.dormero.liveapp.util.picasso

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.squareup.picasso.Transformation

class RoundedTransformation(
    val radius: Int = 4,
    private val corners: Corners = Corners.ALL
) : Transformation {

    /**
     * These are bit flags, and each combined entry is the OR of its single-side codes.
     */
    enum class Corners(val code: Int) {
        TOP(0x8),
        BOTTOM(0x4),
        LEFT(0x2),
        RIGHT(0x1),
        TOP_LEFT(TOP.code or LEFT.code),
        TOP_RIGHT(TOP.code or RIGHT.code),
        BOTTOM_LEFT(BOTTOM.code or LEFT.code),
        BOTTOM_RIGHT(BOTTOM.code or RIGHT.code),
        ALL(TOP.code or BOTTOM.code or LEFT.code or RIGHT.code)
    }

    override fun transform(source: Bitmap): Bitmap {
        // radius must be positive.
        assert(radius > 0)

        val width = source.width
        val height = source.height

        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, width, height)
        val rectF = RectF(rect)

        val roundPx = radius.toFloat()

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)

        // With SRC_IN, the mask's coverage decides which source pixels are kept, not its colour.
        paint.color = -0xbdbdbe
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        val top = corners.code and Corners.TOP.code > 0
        val bottom = corners.code and Corners.BOTTOM.code > 0
        val left = corners.code and Corners.LEFT.code > 0
        val right = corners.code and Corners.RIGHT.code > 0

        // A plain rectangle is inset by the radius on each flagged side, so a corner stays rounded
        // only where this rectangle leaves it uncovered. For example, ALL gives (r, r, w−r, h−r)
        // and keeps all four corners round, while TOP gives (0, r, w, h) and squares off both
        // bottom corners.
        canvas.drawRect(
            if (left) roundPx else 0f,
            if (top) roundPx else 0f,
            if (right) width - roundPx else width.toFloat(),
            if (bottom) height - roundPx else height.toFloat(),
            paint
        )

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, rect, rect, paint)

        // The caller must not use source after this point.
        source.recycle()

        return output
    }

    override fun key(): String {
        // The key includes the radius and corners, so different settings are cached as separate
        // images.
        return "rounded_corners(radius=$radius, corners=$corners)"
    }
}
