/*
 * Supplies images for HTML text by loading each source through ImageLoaderLogic into a drawable
 * that the TextView can draw. The drawable is a placeholder until Picasso fills it in. Whenever
 * the image changes, it copies the image's bounds and reassigns the container's text, so the
 * layout picks up the new size. release clears every handed-out wrapper and stops further loads.
 */
package com.dormero.liveapp.modules.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView

import app.io.vellenor.anim.view.htmltext.HtmlHttpImageGetter

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic

class PicassoHtmlImageGetter : HtmlHttpImageGetter(null) {
    /**
     * This field only marks whether release has run; it is never given an image.
     */
    private var wrapper: DrawableWrapper? = DrawableWrapper()
    /**
     * Holds every wrapper handed out, so that release can drop their images.
     */
    private val wrappers = mutableListOf<DrawableWrapper>()

    /**
     * Every source gets its own wrapper. After release() this returns null.
     */
    override fun getDrawable(source: String?): Drawable? {
        if (wrapper == null) return null
        val target = DrawableWrapper()
        wrappers.add(target)
        target.apply {
            ImageLoaderLogic.loader.load(source).apply {
                // The image is resized only when both dimensions are non-zero; otherwise it keeps
                // its decoded size.
                if(mWidth != 0 && mHeight != 0)
                    resize(mWidth, mHeight)
            }.into(this)
        }

        return target
    }

    fun release() {
        wrapper?.drawable = null
        wrapper = null
        wrappers.forEach { it.drawable = null }
        wrappers.clear()
    }

    /**
     * Works both as the Drawable placed in the text and as the Picasso Target, drawing whichever
     * inner drawable was set last.
     */
    private inner class DrawableWrapper : BitmapDrawable(), Target {
        var drawable: Drawable? = null
            set(value) {
                field = value

                if (field != null) {
                    field!!.setBounds(0, 0, field!!.intrinsicWidth, field!!.intrinsicHeight)
                    setBounds(0, 0, field!!.intrinsicWidth, field!!.intrinsicHeight)
                }

                container?.invalidate()
                container?.text = container?.text
            }

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            drawable = placeHolderDrawable
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            e?.printStackTrace()
            drawable = errorDrawable
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            // This uses the container's resources so the bitmap is scaled for that view's density.
            drawable = BitmapDrawable(container?.resources, bitmap)
        }
    }
}
