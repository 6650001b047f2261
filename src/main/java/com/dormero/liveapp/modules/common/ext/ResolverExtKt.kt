/*
 * Inserts a new JPEG entry into MediaStore with the given display name and current timestamps, and
 * returns its Uri, or null if the insert fails.
 */
@file:JvmName("ResolverExtKt")

package com.dormero.liveapp.modules.common.ext

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore

import com.anthony.imagepicker.Utils

fun ContentResolver.getImageExternalUri(imageName:String):Uri?{
    val values= ContentValues()
    // MediaStore date columns are in seconds, hence the division by 1000.
    val dataTaken=System.currentTimeMillis()/1000
    values.put(MediaStore.Images.Media.DISPLAY_NAME,imageName)
    values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg")
    values.put(MediaStore.Images.Media.DATE_ADDED,dataTaken)
    values.put(MediaStore.Images.Media.DATE_MODIFIED,dataTaken)
    // Targets external storage when Utils.existSDCard() reports it, else internal storage.
    return insert(if (Utils.existSDCard()) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.INTERNAL_CONTENT_URI,values)
}
