/*
 * Converts a chat message into message content, always setting id to 0.
 */
@file:JvmName("ClippyMessageContentKt")

package com.dormero.liveapp.bean.clippy

import io.vellenor.common.im.entity.ChatMessage

fun ChatMessage.asClippyMessageContent()=
        ClippyMessageContent(0, this.nickname, this.account, this.head_url, this.message, this.time)
