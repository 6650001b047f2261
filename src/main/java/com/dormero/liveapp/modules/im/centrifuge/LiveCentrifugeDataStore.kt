/*
 * Opens a Centrifuge connection as soon as the store is built, using key as the token. Server
 * messages and channel publications go to the listener as IMMessage wrappers. subscribeChannel
 * joins a channel under the "venus:" prefix and keeps the subscription in a field, and
 * unSubscribeChannel leaves it and clears that field. Connection and subscription outcomes are
 * reported to the IMLogger. destroy disconnects and closes the client, then drops the listener so
 * that later callbacks deliver nothing.
 */
package com.dormero.liveapp.modules.im.centrifuge

import com.dormero.liveapp.BuildConfig
import com.dormero.liveapp.modules.im.IMLogEvent
import com.dormero.liveapp.modules.im.IMLogger
import com.dormero.liveapp.modules.im.IMMessage
import com.dormero.liveapp.modules.im.interfaces.IMContract
import com.dormero.liveapp.modules.im.interfaces.IMDataStore
import com.dormero.liveapp.util.Logs
import io.github.bratara.centrifuge.Client
import io.github.bratara.centrifuge.ConnectEvent
import io.github.bratara.centrifuge.DisconnectEvent
import io.github.bratara.centrifuge.ErrorEvent
import io.github.bratara.centrifuge.EventListener
import io.github.bratara.centrifuge.JoinEvent
import io.github.bratara.centrifuge.LeaveEvent
import io.github.bratara.centrifuge.MessageEvent
import io.github.bratara.centrifuge.Options
import io.github.bratara.centrifuge.PublishEvent
import io.github.bratara.centrifuge.SubscribeErrorEvent
import io.github.bratara.centrifuge.SubscribeSuccessEvent
import io.github.bratara.centrifuge.Subscription
import io.github.bratara.centrifuge.SubscriptionEventListener
import io.github.bratara.centrifuge.UnsubscribeEvent
import io.github.bratara.centrifuge.internal.backoff.Backoff

class LiveCentrifugeDataStore(
    private val key: String,
    private var listener: IMContract.DataStoreListener?,
    private val logger: IMLogger
) : IMDataStore {

    /**
     * Null until subscribeChannel runs and again after unSubscribeChannel. onDisconnect reads it
     * to decide whether the disconnect is sent to the server.
     */
    private var subscription: io.github.bratara.centrifuge.Subscription? = null

    private val client: Client

    override fun getType(): Int = 2

    init {
        val url = getCentrifugeRemote()
        val options = Options()
        // Reconnect at a fixed interval
        val backoff = Backoff.Builder()
            .setBaseMs(RECONNECT_TIME_INTERVAL)
            .setJitter(0.0)
            .setFactor(1)
            .setMaxMs(RECONNECT_TIME_INTERVAL)
            .build()
        // Base and maximum are both RECONNECT_TIME_INTERVAL (10,000 ms), with factor 1 and zero
        // jitter, so every reconnect attempt waits exactly 10 s.
        options.setBackOff(backoff)
        client = Client(url, options, object : EventListener() {
            override fun onConnect(client: Client?, event: ConnectEvent?) {
                logger.logEvent(IMLogEvent.ConnectSuccess)
                Logs.d(TAG, "onConnect: " + event?.data.toString())
            }

            override fun onDisconnect(client: Client?, event: DisconnectEvent?) {
                // The second argument is true only when the logger has shouldSendServer set and a
                // channel subscription currently exists.
                logger.logEvent(IMLogEvent.Disconnect, logger.shouldSendServer && subscription != null)
                Logs.d(TAG, "onDisconnect: " + event?.reason)
            }

            override fun onMessage(client: Client?, event: MessageEvent?) {
                Logs.d(TAG, "onMessage: " + String(event?.data ?: ByteArray(0), Charsets.UTF_8))
                // The event is forwarded even when it is null. After destroy the listener is null,
                // so nothing is delivered.
                listener?.onNewMsgReceived(IMMessage.CentrifugeMsg(event))
            }

            override fun onError(client: Client?, event: ErrorEvent?) {
                logger.logEvent(IMLogEvent.ConnectFail)
                event?.exception?.printStackTrace()
                Logs.d(TAG, "onError: " + event?.message)
            }
        })
        // Only a placeholder is logged so that the token never reaches the log.
        Logs.d(TAG, "jwt: <hidden>")
        // The token is set before connect so that the connection attempt carries it.
        client.setToken(key)
        client.connect()
    }

    @Throws(InterruptedException::class)
    override fun destroy() {
        client.disconnect()
        client.close(0)
        // The listener is cleared last, after the client has stopped, so any callback that still
        // fires is dropped.
        listener = null
    }

    override fun subscribeChannel(channelId: String) {
        Logs.d(TAG, "subscribeIM")
        // Every channel is namespaced, so channelId "123" subscribes to "venus:123".
        subscription = client.newSubscription("venus:$channelId", object : SubscriptionEventListener() {
            override fun onSubscribeSuccess(sub: Subscription?, event: SubscribeSuccessEvent?) {
                logger.logEvent(IMLogEvent.SubscribeSuccess)
                Logs.d(TAG, "onSubscribeSuccess: $event")
            }

            override fun onSubscribeError(sub: Subscription?, event: SubscribeErrorEvent?) {
                // A subscribe error is logged to the IMLogger only when the event is non-null. The
                // debug line below is written in every case.
                event?.let { logger.logEvent(IMLogEvent.SubscribeError(it.code, it.message)) }
                Logs.d(TAG, "onSubscribeError, code: ${event?.code}, msg: ${event?.message}")
            }

            override fun onPublish(sub: Subscription?, event: PublishEvent?) {
                Logs.d(TAG, "onPublish: " + event?.data.toString())
                // Channel publications are wrapped as CentrifugePublicMsg, which keeps them apart
                // from the direct server messages that onMessage wraps as CentrifugeMsg.
                listener?.onNewMsgReceived(IMMessage.CentrifugePublicMsg(event))
            }

            override fun onLeave(sub: Subscription?, event: LeaveEvent?) {
                Logs.d(TAG, "onLeave: " + event?.info?.user)
            }

            override fun onJoin(sub: Subscription?, event: JoinEvent?) {
                Logs.d(TAG, "onJoin: " + event?.info?.user)
            }

            override fun onUnsubscribe(sub: Subscription?, event: UnsubscribeEvent?) {
                Logs.d(TAG, "onUnsubscribe: $event")
            }
        })
        // The subscription starts only after its listener is attached, so no early event is
        // missed.
        subscription?.subscribe()
    }

    override fun unSubscribeChannel() {
        subscription?.let {
            it.unsubscribe()
            // The subscription is left and then removed from the client. Because the field is
            // nulled below, a second call does nothing.
            client.removeSubscription(it)
        }
        subscription = null
    }

    private fun getCentrifugeRemote(): String {
        // Takes the first configured remote, e.g. "<base>" becomes
        // "<base>/connection/websocket?format=protobuf". The system property dormero.chat, when
        // set, names another chat server (such as a local one).
        return String.format("%s%s", System.getProperty("dormero.chat", BuildConfig.CENTRIFUGE_REMOTE[0]), "/connection/websocket?format=protobuf")
    }


    companion object {
        const val TAG = "Centrifuge"
        /**
         * 10 * 1000L gives 10,000 milliseconds, which is 10 seconds.
         */
        const val RECONNECT_TIME_INTERVAL = 10 * 1000L
    }
}
