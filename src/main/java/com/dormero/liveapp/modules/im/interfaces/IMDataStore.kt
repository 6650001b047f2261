/*
 * Contract for an IM backend: join or leave one channel, report its type, and shut down.
 */
package com.dormero.liveapp.modules.im.interfaces

interface IMDataStore {
    @Throws(InterruptedException::class)
    fun destroy()

    fun subscribeChannel(channelId: String)

    fun unSubscribeChannel()

    fun getType(): Int
}
