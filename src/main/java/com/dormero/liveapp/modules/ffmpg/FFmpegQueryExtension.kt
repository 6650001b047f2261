package com.dormero.liveapp.modules.ffmpg

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Builds FFmpeg argument lists for [CallBackOfQuery].
 */
object FFmpegQueryExtension {

    /**
     * Re-encodes [input] to H.264 at width×height and 25 fps into [targetPath], overwriting it.
     */
    @JvmStatic
    fun compressor(context: Context, input: Uri, width: Int, height: Int, targetPath: String): Array<String> =
        arrayOf(
            "-y", "-i", inputPath(context, input),
            "-s", "${width}x$height", "-r", "25",
            "-vcodec", "libx264", "-preset", "ultrafast", "-crf", "28",
            "-acodec", "aac", targetPath
        )

    /**
     * FFmpeg reads files, so a content uri is resolved to the file MediaStore holds for it; a uri
     * it cannot resolve is passed as it is.
     */
    private fun inputPath(context: Context, uri: Uri): String {
        if (uri.scheme == "file") return uri.path ?: uri.toString()
        val column = MediaStore.MediaColumns.DATA
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndexOrThrow(column))?.let { return it }
            }
        }
        return uri.toString()
    }
}
