/*
 * Keeps one realtime subscription to an Ably channel and passes each incoming message, wrapped as
 * IMMessage.AblyMsg, to the DataStoreListener. subscribeChannel creates an AblyRealtime client
 * from the provider's config, attaches to the channel, subscribes and registers a connection-state
 * listener. When the connection drops, a reconnect is scheduled 10 s later on a single-thread
 * scheduler; it closes the client and runs subscribeChannel again with the stored channel URL. The
 * public methods and reconnect synchronize on the instance, and the listener and scheduler threads
 * read the volatile flags mIsSubscribed and isDestroy. After destroy, subscribeChannel returns at
 * once and no further reconnects are scheduled.
 */
package com.dormero.liveapp.modules.im.ably.datastore;

import android.text.TextUtils;

import com.dormero.liveapp.modules.im.IMLogEvent;
import com.dormero.liveapp.modules.im.IMLogger;
import com.dormero.liveapp.modules.im.IMMessage;
import com.dormero.liveapp.modules.im.ably.interfaces.AblyOptionProvider;
import com.dormero.liveapp.modules.im.interfaces.IMContract;
import com.dormero.liveapp.modules.im.interfaces.IMDataStore;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.realtime.Channel;
import io.ably.lib.realtime.CompletionListener;
import io.ably.lib.realtime.ConnectionStateListener;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LiveAblyDataStore implements IMDataStore {
    /**
     * Reconnect delay in milliseconds: 10 * 1000 = 10,000 ms, which is 10 s.
     */
    private static final long RECONNECTION_TIME = 10 * 1000;
    private AblyOptionProvider mOptionProvider;
    private IMContract.DataStoreListener mMsgListener;
    /**
     * Null until openAblySdk succeeds, and null again after closeAblySdk.
     */
    private AblyRealtime mAblyDataStore;
    private Channel mAblyChannel;
    /**
     * Kept so that reconnect can subscribe to the same channel again.
     */
    private String mAblyChannelURL;
    private IMLogger mLogger;
    /**
     * Runs only the delayed reconnect tasks; destroy sets it to null, and the listener checks for
     * null before it schedules.
     */
    private ScheduledExecutorService threadService =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * Holds at most one pending reconnect; checkReconnectClosed cancels it and clears it.
     */
    private ScheduledFuture<?> reconnectScheduled = null;
    private volatile boolean mIsSubscribed = false;
    private volatile boolean isDestroy = false;

    public LiveAblyDataStore(AblyOptionProvider optionProvider, IMContract.DataStoreListener msgListener, IMLogger logger) {
        mOptionProvider = optionProvider;
        mMsgListener = msgListener;
        mLogger = logger;
    }

    /**
     * Reuses an existing client. If the constructor throws, the client stays null and
     * subscribeChannel skips all channel work.
     */
    private void openAblySdk() {
        if (mAblyDataStore != null)
            return;
        try {
            mAblyDataStore = new AblyRealtime(mOptionProvider.getClientConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are removed before close so that the closing client no longer reaches
     * connectionStateListener.
     */
    private void closeAblySdk() {
        try {
            if (mAblyDataStore != null) {
                mAblyDataStore.connection.off();
                mAblyDataStore.close();
                mAblyDataStore = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any pending reconnect first, so a delayed task can't close the subscription being
     * set up here.
     */
    @Override
    synchronized public void subscribeChannel(String channelURL) {
        if (isDestroy)
            return;
        checkReconnectClosed();
        openAblySdk();
        mAblyChannelURL = channelURL;
        mIsSubscribed = true;
        try {
            if (mAblyDataStore != null) {
                mAblyChannel = mAblyDataStore.channels.get(mAblyChannelURL);
                mAblyChannel.attach(completionListener);
                if (mAblyChannel != null) {
                    mAblyChannel.subscribe(messageListener);
                }
                // Calling off() before on() means repeated subscribes on the same client leave
                // exactly one state listener.
                mAblyDataStore.connection.off();
                mAblyDataStore.connection.on(connectionStateListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the message listener and keeps the connection. A later disconnect still
     * schedules a task, but the task does nothing while the flag is false.
     */
    @Override
    synchronized public void unSubscribeChannel() {
        mIsSubscribed = false;
        if (mAblyChannel != null) {
            mAblyChannel.unsubscribe();
            mAblyChannel = null;
        }
    }

    /**
     * Only acts while subscribed and not destroyed. It clears the flag, removes every channel
     * listener, closes the client, and then lets subscribeChannel build a new client and set the
     * flag again.
     */
    synchronized private void reconnect() {
        if (!mIsSubscribed || isDestroy)
            return;
        mIsSubscribed = false;
        if (mAblyChannel != null) {
            mAblyChannel.off();
            mAblyChannel.unsubscribe();
            mAblyChannel = null;
        }
        closeAblySdk();
        if (!TextUtils.isEmpty(mAblyChannelURL)) {
            subscribeChannel(mAblyChannelURL);
        }
    }

    /**
     * Closes the client, cancels any pending reconnect and stops the scheduler. isDestroy is set
     * last, so later subscribe and reconnect calls return without doing anything.
     */
    @Override
    synchronized public void destroy() {
        closeAblySdk();
        checkReconnectClosed();
        if (threadService != null) {
            threadService.shutdownNow();
            threadService = null;
        }
        mMsgListener = null;
        isDestroy = true;
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Cancels the future with interruption if it has not finished, and clears the reference either
     * way.
     */
    private void checkReconnectClosed() {
        if (reconnectScheduled != null) {
            if (!reconnectScheduled.isDone()) {
                reconnectScheduled.cancel(true);
            }
            reconnectScheduled = null;
        }
    }
	
    /**
     * Each log event is sent to the server only when the logger allows it and a subscription is
     * active.
     */
    private ConnectionStateListener connectionStateListener = change -> {
        switch (change.current) {
            case disconnected:
                mLogger.logEvent(IMLogEvent.Disconnect.INSTANCE, mLogger.getShouldSendServer() && mIsSubscribed);
                checkReconnectClosed();
                // retry the subscription after a delay while still subscribed
                ScheduledExecutorService service = threadService;
                if (service != null) {
                    reconnectScheduled = service.schedule(() -> {
                        // Checks the flags again because an unsubscribe or destroy may happen
                        // during the 10 s wait.
                        if (mIsSubscribed && !isDestroy) {
                            try {
                                reconnect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, RECONNECTION_TIME, TimeUnit.MILLISECONDS);
                }
                break;
            // The failed and connected states are only logged; all other states are ignored.
            case failed:
                mLogger.logEvent(IMLogEvent.ConnectFail.INSTANCE);
                break;
            case connected:
                mLogger.logEvent(IMLogEvent.ConnectSuccess.INSTANCE);
                break;
        }
    };

    /**
     * Once destroy has cleared mMsgListener, messages are dropped.
     */
    private Channel.MessageListener messageListener = new Channel.MessageListener() {
        @Override
        public void onMessage(Message message) {
            if (mMsgListener != null) {
                mMsgListener.onNewMsgReceived(new IMMessage.AblyMsg(message));
            }
        }
    };

    /**
     * The attach result is only logged; an error records the Ably code and message.
     */
    private CompletionListener completionListener = new CompletionListener() {
        @Override
        public void onSuccess() {
            mLogger.logEvent(IMLogEvent.AttachSuccess.INSTANCE);
        }

        @Override
        public void onError(ErrorInfo reason) {
            mLogger.logEvent(new IMLogEvent.AttachError(reason.code, reason.message));
        }
    };
}
