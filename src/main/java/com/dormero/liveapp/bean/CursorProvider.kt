/*
 * Contract for results that expose a cursor string.
 */
package com.dormero.liveapp.bean

interface CursorProvider {
    val cursor:String
}
