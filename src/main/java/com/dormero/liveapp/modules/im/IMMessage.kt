/*
 * Wraps Ably and Centrifuge payloads in one type that exposes data; a null message or event gives
 * null data.
 */
package com.dormero.liveapp.modules.im

import io.ably.lib.types.Message
import io.github.bratara.centrifuge.MessageEvent
import io.github.bratara.centrifuge.PublishEvent

sealed class IMMessage<T>(
    val data: T
) {

    class AblyMsg(message: Message?): IMMessage<Any?>(message?.data)

    class CentrifugeMsg(event: MessageEvent?): IMMessage<ByteArray?>(event?.data)

    class CentrifugePublicMsg(event: PublishEvent?): IMMessage<ByteArray?>(event?.data)

}
