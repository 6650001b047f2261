/*
 * Wraps a single Picasso instance that has a memory cache sized from the heap and an OkHttp disk
 * cache. createInstance must run before loader or the static helpers that depend on the instance.
 * load turns any input into a RequestCreator that decodes as RGB_565 and falls back to a
 * placeholder drawable. The companion also builds rounded-corner transformations in device pixels
 * and a Target that shows a blurred image.
 */
package com.dormero.liveapp.logic.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView

import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import com.dormero.liveapp.R
import com.dormero.liveapp.util.Logs
import com.dormero.liveapp.util.Util
import com.dormero.liveapp.util.picasso.CircleTransformation
import com.dormero.liveapp.util.picasso.RoundedTransformation

import java.io.File

import jp.wasabeef.blurry.Blurry

class ImageLoaderLogic(context: Context) {
    private val picasso: Picasso
    private var cacheSize: Int = 0
    private var screenDensity = 1f
    private var lruCache: LruCache? = null

    companion object {
        private var imageLoader: ImageLoaderLogic? = null
        val circleTransformation = CircleTransformation()

        /**
         * Only the first call builds the instance; the contexts passed to later calls are ignored.
         */
        fun createInstance(context: Context): ImageLoaderLogic {
            if (imageLoader == null) {
                imageLoader = ImageLoaderLogic(context)
            }
            return imageLoader!!
        }

        /**
         * Throws a NullPointerException if createInstance has not run yet.
         */
        val loader: ImageLoaderLogic
            get() = imageLoader!!

        @JvmOverloads
        fun getRoundedTransformation(
            radius: Int = 4,
            corners: RoundedTransformation.Corners = RoundedTransformation.Corners.ALL
        ): RoundedTransformation {
            // Without an instance there is no screen density, so the radius falls back to 0
            // instead of being converted.
            return (imageLoader?.getRoundedTransformation(radius, corners)
                ?: RoundedTransformation(
                    0,
                    corners
                ))
        }

        @JvmOverloads
        fun getBlurryTarget(
            imageView: ImageView?,
            placeholderResId: Int = R.drawable.ic_panda_default_grey
        ): Target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                Logs.d("image", "onBitmapLoaded")
                imageView ?: return
                if (bitmap == null) {
                    return
                }
                try {
                    // The bitmap is compressed first and then blurred into the view, and the
                    // compressed copy is recycled afterwards.
                    val resized = Util.compressBitmap(bitmap)
                    Blurry.with(imageView.context).from(resized).into(imageView)
                    resized.recycle()
                } catch (e: Exception) {
                    Logs.d("image", "onBitmapLoaded catch")
                    e.printStackTrace()
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                imageView?.setImageResource(placeholderResId)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

            }
        }
    }

    init {
        val resources = context.resources ?: null
        val displayMetrics = resources?.displayMetrics ?: null
        // A density of zero would make pixelToDp divide by zero and dpToPixel return 0, so 1 is
        // used instead.
        screenDensity =
            if (displayMetrics == null || displayMetrics.density == 0f) 1f else displayMetrics.density

        if (lruCache == null) {
            // 20% of the max heap in MB, capped at 64 MB
            cacheSize = (Runtime.getRuntime().maxMemory() / 1048576 * 0.2).toInt()
            if (cacheSize > 64) {
                cacheSize = 64
            }
            lruCache = LruCache(cacheSize * 1024 * 1024)
        }

        val builder = Picasso.Builder(context)
        // The disk cache limit is 16 MB (16 * 1024 * 1024 bytes).
        builder.downloader(OkHttp3Downloader(context, 16777216L))
        builder.memoryCache(lruCache!!)
        picasso = builder.build()
    }

    @JvmOverloads
    fun load(data: Any?, placeholderResId: Int = -1): RequestCreator {
        val place = checkPlaceHolder(placeholderResId)
        return try {
            when (data) {
                is Uri -> {
                    picasso.load(data).config(Bitmap.Config.RGB_565)
                }
                is File -> {
                    picasso.load(data).config(Bitmap.Config.RGB_565)
                }
                is String -> {
                    if (TextUtils.isEmpty(data))
                        picasso.load(place).config(Bitmap.Config.RGB_565)
                    else
                        picasso.load(data).config(Bitmap.Config.RGB_565)
                }
                is Int -> {
                    picasso.load(data).config(Bitmap.Config.RGB_565)
                }
                else -> picasso.load(place).config(Bitmap.Config.RGB_565)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            picasso.load(place).config(Bitmap.Config.RGB_565)
        }
    }

    @JvmOverloads
    fun shutdown(clearCache: Boolean = true) {
        if (clearCache) {
            clearCache()
        }
        picasso.shutdown()
    }

    fun clearCache() {
        lruCache?.clear()
    }

    private fun dpToPixel(x: Float): Int {
        // With density 2.75, 4 dp becomes 11 px; the fraction is truncated.
        return (screenDensity * x).toInt()
    }

    private fun pixelToDp(x: Int): Int {
        return (x / screenDensity).toInt()
    }

    private fun getRoundedTransformation(
        radius: Int,
        corners: RoundedTransformation.Corners
    ): RoundedTransformation = RoundedTransformation(dpToPixel(radius.toFloat()), corners)

    /**
     * Any negative id, including the default -1, selects the default grey drawable; 0 and positive
     * ids pass through unchanged.
     */
    private fun checkPlaceHolder(placeholderResId: Int) =
        if (placeholderResId < 0) R.drawable.ic_panda_default_grey else placeholderResId
}
