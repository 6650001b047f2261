package com.dormero.liveapp.modules.ffmpg

import android.os.Handler

import com.dormero.liveapp.util.Logs

/**
 * Runs an FFmpeg query and reports on the given handler. The app ships no FFmpeg runtime, so no
 * query can run: each one is reported as failed, posted so that it arrives after the caller's own
 * setup (such as its progress dialog) has finished.
 */
object CallBackOfQuery {
    private const val TAG = "ffmpeg"

    fun callQuery(handler: Handler, command: Array<String>, callBack: FFmpegCallBack) {
        Logs.d(TAG, "callQuery", "no FFmpeg runtime, not run: " + command.joinToString(" "))
        handler.post { callBack.failed() }
    }
}
