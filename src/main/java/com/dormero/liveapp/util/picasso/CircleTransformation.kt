/*
 * Picasso transformation that crops an image's centre square, draws that square as a circle on a
 * new transparent bitmap, and recycles each intermediate bitmap.
 */
package com.dormero.liveapp.util.picasso

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops the centre square of the image and cuts it to a circle.
 */
class CircleTransformation : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        // For a 200×100 image, size is 100 and the crop starts at x=50, y=0.
        val square = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // createBitmap may return source itself, so source is recycled only when a copy was made.
        if (square != source) {
            source.recycle()
        }

        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val radius = size / 2f
        Canvas(output).drawCircle(radius, radius, radius, paint)
        square.recycle()
        return output
    }

    /**
     * Picasso adds this key to its cache key, keeping circled and plain copies apart.
     */
    override fun key(): String = "circle"
}
