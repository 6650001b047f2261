/*
 * Turns a yyyyMMddHHmmss number into epoch milliseconds (0 on failure) and splits a millisecond
 * duration into parts.
 */
@file:JvmName("TimeKt")

package com.dormero.liveapp.modules.common.format

import java.text.SimpleDateFormat

fun Long.getVenusTimestamp():Long{
    return try{
        val format=SimpleDateFormat("yyyyMMddHHmmss")
        val data= format.parse(this.toString())
        data.time
    }catch (e:Exception){
        0
    }
}

fun Long.getDayTime():Array<Long>{
    val seconds=this/1000 //总秒
    val days=seconds/(60*60*24)
    val hours=seconds/(60*60)%24
    val minutes=seconds/60%60
    val second=seconds%60
    // For example, 90061000 ms is 90061 s, which gives days, hours, minutes and seconds of [1, 1,
    // 1, 1].
    return arrayOf(days,hours,minutes,second)
}
