/*
 * Takes one screenshot through a MediaProjection. start stores the projection, sets up an
 * ImageReader and a mirroring VirtualDisplay for the current activity, and registers a callback so
 * that stopping the projection calls stop. The first frame that arrives is copied into a Bitmap,
 * handed to nHandler with what=2, written as a PNG to external image storage and announced as a
 * ShotPictureEvent on EventBus. Write failures send what=3. Afterwards the reader is closed, so
 * each start yields at most one frame. All state lives in this singleton, so start has to run
 * before stop.
 */
package com.dormero.liveapp.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.Message

import com.dormero.liveapp.App
import com.dormero.liveapp.bean.event.ShotPictureEvent
import com.dormero.liveapp.modules.common.ext.getImageExternalUri

import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream

import org.greenrobot.eventbus.EventBus

object ScreenCaptureManager {

    private const val TAG = "screen shot"

    private lateinit var mediaProjection: MediaProjection
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * Assigned only in initVirtualDisplay; stop reads it, so calling stop before any start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageReader: ImageReader
    /**
     * Receives what=2 with the cropped Bitmap and what=3 when saving fails; stop sets it to null,
     * after which no messages are delivered.
     */
    var nHandler : Handler? = null

    fun start(projection: MediaProjection) {

        Logs.d(TAG, "start")
        mediaProjection = projection
        // A current activity is required; the !! throws NullPointerException when none is set.
        val activity = App.mApp.currentActivity
        initVirtualDisplay(activity!!)
        mediaProjection.registerCallback(object : MediaProjection.Callback() {
            override fun onStop() {
                stop()
            }
        }, null)
    }

    fun initVirtualDisplay(activity: Activity) {
        val density = activity.resources.displayMetrics.densityDpi
        val flags = DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR
        var point =Point()
        val windowManager= activity.windowManager
        val dis= windowManager.defaultDisplay

        dis.getRealSize(point)
        val width  = point.x
        val height= point.y

        // With maxImages 1, the reader holds a single image at a time, which the listener acquires
        // and then closes.
        imageReader = ImageReader.newInstance(width ,height, PixelFormat.RGBA_8888, 1)
        val screenWidth = Util.getWindowWidth(App.getAppContext())  // 获取屏幕宽度
        val screenHeight = Util.getWindowHeight(App.getAppContext()) - Util.getStatusBarHeight(App.getAppContext()) // 获取屏幕高度
        val screenDensity = App.getAppContext().resources.displayMetrics.densityDpi

        // AUTO_MIRROR makes the virtual display show the default display's content, rendered into
        // the reader's surface.
        virtualDisplay = mediaProjection.createVirtualDisplay(
            "ScreenCapture",
            screenWidth, screenHeight, screenDensity, flags, imageReader.surface,
            null, null)

        imageReader.setOnImageAvailableListener(object : ImageReader.OnImageAvailableListener {
            override fun onImageAvailable(imageReader: ImageReader) {
                val image = imageReader.acquireLatestImage()
                if (image != null) {
                    Logs.d(TAG, "點擊")

                    val width = image.width
                    val height = image.height
                    val planes = image.planes
                    val buffer = planes[0].buffer
                    val pixelStride = planes[0].pixelStride
                    val rowStride = planes[0].rowStride
                    // Rows can carry padding. For example, width 1080 at pixelStride 4 takes 4320
                    // bytes; with a rowStride of 4352 the rowPadding is 32 bytes, so the temporary
                    // bitmap is 1080 + 32/4 = 1088 pixels wide to match the buffer layout.
                    val rowPadding = rowStride - pixelStride * width
                    val bitmap = Bitmap.createBitmap(
                        width + rowPadding / pixelStride,
                        height,
                        Bitmap.Config.ARGB_8888
                    )
                    bitmap.copyPixelsFromBuffer(buffer)
                    // Cropping back to the image width drops the padding columns added above.
                    val result = Bitmap.createBitmap(bitmap, 0, 0, width, height)
                    image.close()
                    // Closing the reader ends any further frames, so this is the only capture for
                    // this start.
                    imageReader.close()

                    val msg = Message()
                    msg.what = 2
                    msg.obj = result
                    // handleMessage is called directly instead of being queued, so the handler
                    // code runs synchronously inside this callback.
                    nHandler?.handleMessage(msg)


                 // The file name is the current epoch millisecond count followed by .png.
                 val fileName   = System.currentTimeMillis().toString() + ".png"

                    if (result != null) {
                        Logs.d(TAG, "拿到bitmap")

                        // activity is the one passed to initVirtualDisplay, captured by this
                        // listener.
                        val saveResolver = activity.contentResolver
                        val taobaoImageUri = saveResolver.getImageExternalUri(fileName)
                        var fos: OutputStream? = null
                        try {
                            // If no URI is obtained, fos stays null: nothing is written, no event
                            // is posted and no failure message is sent.
                            fos = taobaoImageUri?.let { saveResolver.openOutputStream(it) }
                            fos?.let {
                                // PNG is lossless, so compress ignores the quality value 90.
                                result.compress(Bitmap.CompressFormat.PNG, 90, it)
                                it.flush()
                                it.close()
                                // The event carries the saved URI and is posted only after the
                                // write and close succeed.
                                EventBus.getDefault().post(ShotPictureEvent(taobaoImageUri))
                            }
                        } catch (e: FileNotFoundException) {
                            // Failures, unlike the what=2 result, are queued to the handler
                            // through sendToTarget.
                            nHandler?.let {
                                var msg  = it.obtainMessage(3)
                                msg?.sendToTarget()
                            }
                            e.printStackTrace()
                            Logs.d(TAG, "File not exist")
                        } catch (e: IOException) {
                            nHandler?.let {
                                var msg  = it.obtainMessage(3)
                                msg?.sendToTarget()
                            }
                            e.printStackTrace()
                            Logs.d(TAG, "IO exception")
                        } finally {
                            try {
                                // Covers the case where compress or flush throws before the close
                                // inside the try is reached.
                                fos?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        nHandler?.let {
                            var msg  = it.obtainMessage(3)
                            msg?.sendToTarget()
                        }
                        Logs.d(TAG, "bitmap is null")
                    }
                }
            }
        }, null)
    }

    /**
     * Runs on demand or from the projection's onStop callback. It releases the display and
     * detaches the listener, but it neither stops nor clears the stored projection.
     */
    fun stop() {
        nHandler = null
        virtualDisplay?.release()
        imageReader.setOnImageAvailableListener(null, null)

    }
}
