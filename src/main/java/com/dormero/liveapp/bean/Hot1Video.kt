/*
 * Immutable video entry with title, video and cover URLs, and a sort value.
 */
package com.dormero.liveapp.bean

data class Hot1Video(val title: String, val url: String, val cover_url: String, val sort: Int)
