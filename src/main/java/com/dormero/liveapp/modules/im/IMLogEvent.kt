/*
 * Fixed and parameterised log events for the IM connection lifecycle, each exposing a readable
 * message that IMLogger prefixes and records. Events without parameters are singletons.
 */
package com.dormero.liveapp.modules.im

sealed class IMLogEvent {

    abstract val message: String

    object ConnectSuccess: IMLogEvent() {
        override val message: String = "successful connection"
    }

    object ConnectFail: IMLogEvent() {
        override val message: String = "failed connection"
    }

    object Disconnect: IMLogEvent() {
        override val message: String = "not expect disconnected"
    }

    object AttachSuccess: IMLogEvent() {
        override val message: String = "attach success"
    }

    /**
     * With code 404 and msg "x", the message is "attach error: x, code: 404".
     */
    class AttachError(
        private val code: Int,
        private val msg: String
    ): IMLogEvent() {
        override val message: String = "attach error: $msg, code: $code"
    }

    object SubscribeSuccess: IMLogEvent() {
        override val message: String = "subscribe success"
    }

    /**
     * Same format as AttachError, with a subscribe prefix.
     */
    class SubscribeError(
        private val code: Int,
        private val msg: String
    ): IMLogEvent() {
        override val message: String = "subscribe error: $msg, code: $code"
    }

}
