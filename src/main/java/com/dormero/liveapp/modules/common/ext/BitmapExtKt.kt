/*
 * Decodes the image behind a content Uri into a Bitmap, with BitmapFactory before Android P and
 * ImageDecoder from P onward.
 */
@file:JvmName("BitmapExtKt")

package com.dormero.liveapp.modules.common.ext

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build

fun Uri.getBitmap(contentResolver: ContentResolver, softRendering: Boolean=false):Bitmap{
    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.P){
        // use closes the stream once decoding ends.
        return contentResolver.openInputStream(this).use { BitmapFactory.decodeStream(it) }
    }
    val source=ImageDecoder.createSource(contentResolver,this)
    return ImageDecoder.decodeBitmap(source, object : ImageDecoder.OnHeaderDecodedListener{
        override fun onHeaderDecoded(
            decoder: ImageDecoder,
            info: ImageDecoder.ImageInfo,
            source: ImageDecoder.Source
        ) {
            // A mutable bitmap cannot be hardware-backed, so this forces a software bitmap that
            // can be drawn on or edited.
            if (softRendering) {
                decoder.setMutableRequired(true)
            }
        }
    })
}
