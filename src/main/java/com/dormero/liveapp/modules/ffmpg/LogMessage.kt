package com.dormero.liveapp.modules.ffmpg

/**
 * One line of FFmpeg's log output while a query runs.
 */
class LogMessage(val text: String)
