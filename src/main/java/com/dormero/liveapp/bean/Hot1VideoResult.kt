/*
 * Result entity carrying the video entries read from video_list.
 */
package com.dormero.liveapp.bean

import vellenor.lib.rxretrofit.api.BaseResultEntity

data class Hot1VideoResult(val video_list: ArrayList<Hot1Video>) : BaseResultEntity()
