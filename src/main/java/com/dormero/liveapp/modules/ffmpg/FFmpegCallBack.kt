package com.dormero.liveapp.modules.ffmpg

import com.arthenica.ffmpegkit.Statistics

/**
 * Progress and result of one query run by [CallBackOfQuery]; the calls arrive on the handler the
 * query was given.
 */
interface FFmpegCallBack {
    fun process(log: LogMessage)
    fun statisticsProcess(statistics: Statistics)
    fun success()
    fun cancel()
    fun failed()
}
