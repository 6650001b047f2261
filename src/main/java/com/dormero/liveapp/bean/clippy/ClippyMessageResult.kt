/*
 * Result holding message contents and a cursor, which Gson reads from the cursor and list keys;
 * the cursor property implements CursorProvider.
 */
package com.dormero.liveapp.bean.clippy

import com.google.gson.annotations.SerializedName
import com.dormero.liveapp.bean.CursorProvider
import vellenor.lib.rxretrofit.api.BaseResultEntity

data class ClippyMessageResult(@SerializedName("cursor") override val cursor: String = "",
                               @SerializedName("list") val list: List<ClippyMessageContent>) : BaseResultEntity(), CursorProvider
