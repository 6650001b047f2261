package com.dormero.liveapp.modules.common.ext

/**
 * Runs block; an exception it throws is printed and goes no further.
 */
inline fun tryAndPrint(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
