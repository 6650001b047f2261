/*
 * Video filter that passes each camera texture to a FURenderer and draws the texture it returns
 * instead. A flag makes onSurfaceCreated run before the first frame only. onDestroy calls
 * onSurfaceDestroyed and resets the flag, so the next frame creates the surface again.
 */
package com.dormero.liveapp.filter

import android.content.Context

import com.faceunity.beautycontrolview.FURenderer
import com.zenvitor.libstreaming.filter.hardvideofilter.OriginalHardVideoFilter

class FUFilter(val context: Context, private val fuRender: FURenderer) :
    OriginalHardVideoFilter(null, null) {

    private var onFirstCreate = true

    override fun onPreDrawInit(textureId: Int) {
        // This is set first so that, if the renderer throws, the frame still uses the unprocessed
        // camera texture.
        mCameraTexture = textureId
        try {
            if (onFirstCreate) {
                fuRender.onSurfaceCreated()
                onFirstCreate = false
            }
            mCameraTexture =
                fuRender.onDrawFrameSingleInputTex(textureId, SIZE_WIDTH, SIZE_HEIGHT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            fuRender.onSurfaceDestroyed()
            onFirstCreate = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
