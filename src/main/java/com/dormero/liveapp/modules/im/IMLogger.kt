/*
 * Writes IM log events to the debug log, prefixed with the IM name, and optionally sends them to
 * the server.
 */
package com.dormero.liveapp.modules.im

import com.dormero.liveapp.util.LogUtils
import com.dormero.liveapp.util.Logs

class IMLogger(
    private val imName: String,
    val shouldSendServer: Boolean
) {

    @JvmOverloads
    fun logEvent(event: IMLogEvent, needSendToServer: Boolean = shouldSendServer) {
        event.message.apply {
            val message = "[$imName] $this"

            Logs.d("Robin", message)

            if (needSendToServer) {
                LogUtils.sendLogToServer(message)
            }
        }
    }

}
