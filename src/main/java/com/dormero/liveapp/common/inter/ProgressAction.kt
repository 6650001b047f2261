/*
 * Contract of two calls, show() and close(); nothing here enforces their order.
 */
package com.dormero.liveapp.common.inter

interface ProgressAction {
    fun show()
    fun close()
}
