/*
 * Receives realtime messages from a pub/sub backend chosen by a number, Ably (1) or Centrifuge
 * (2), and hands each one, parsed as JSON, to a receiver on the main thread. Messages arrive
 * through the DataStoreListener and are queued onto a single worker thread, which decodes them.
 * The worker then posts each result through MessageHandler to the main looper, where mView
 * receives it. updateIMProvider switches the channel or the backend at runtime. onDestroy stops
 * the worker, handler and store, and after that incoming messages are dropped.
 */
package com.dormero.liveapp.modules.im;

import android.text.TextUtils;

import com.dormero.liveapp.App;
import com.dormero.liveapp.modules.ably.AblyOptionProviderImpl;
import com.dormero.liveapp.modules.im.interfaces.IMContract;
import com.dormero.liveapp.modules.im.interfaces.IMDataStore;
import com.dormero.liveapp.receive.YunBaReceiver;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.SpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class IMPresenterImpl implements IMContract.IMPresenter {
    /**
     * Cap on waiting messages: once 500 are queued, the oldest waiting one is dropped before the
     * next is submitted.
     */
    private static final int MESSAGE_MAX = 500;
    private static final String TAG = IMPresenterImpl.class.getSimpleName();

    private IMContract.IMCallback mView;
    private IMDataStoreFactory mDataStoreFactory;
    private IMDataStore mDataStore;
    /**
     * The channel currently subscribed. It starts empty, so the first updateIMProvider call with
     * the same type and a non-empty channel goes through resubscribeChannel.
     */
    private String mAuthorAccountId;

    private MessageHandler mHandler;

    private ExecutorService executor;
    private LinkedBlockingQueue<Runnable> queue;

    public IMPresenterImpl(String clientIdOrToken, String channel, boolean isDebug) {
        // Uses type 1, Ably.
        this(clientIdOrToken, channel, isDebug, 1);
    }

    public IMPresenterImpl(String clientIdOrToken, String channel, boolean isDebug, int dataStoreType) {
        mAuthorAccountId = "";
        // The default receiver forwards each message's text, together with the app context, to
        // YunBaReceiver.doMsg.
        mView = object -> YunBaReceiver.doMsg(App.getAppContext(), object.toString());
        mHandler = new MessageHandler();
        queue = new LinkedBlockingQueue<>();
        // A single worker drains the shared queue, so messages are decoded and posted in the order
        // they arrived; the queue itself is unbounded, and its length is capped by hand in the
        // listener.
        executor = new ThreadPoolExecutor(1, 1, 50, TimeUnit.MILLISECONDS, queue);
        // 1: Ably, 2: Centrifuge
        Map<Integer, IMDataStoreCreator> creatorMap = new HashMap<>();
        // listener is a field initializer, which runs before this constructor body, so the
        // creators receive the live instance and not null.
        creatorMap.put(1, new IMDataStoreCreator.AblyCreator(AblyOptionProviderImpl.INSTANCE, listener, new IMLogger("Ably", isDebug)));
        // The token is read from preferences once, here, so a token saved later is not seen by
        // this instance.
        String centrifugeToken = SpUtil.getStringValue("CENTRIFUGE_TOKEN", "");
        creatorMap.put(2, new IMDataStoreCreator.CentrifugeCreator(centrifugeToken, listener, new IMLogger("Centrifuge", isDebug)));
        mDataStoreFactory = new IMDataStoreFactory(creatorMap);
        mDataStore = mDataStoreFactory.create(dataStoreType);
    }

    @Override
    public void updateIMProvider(int dataStoreType, String channel) {
        // Same backend: only the channel is switched, and only when it differs, so a second call
        // with the same channel does nothing.
        if (mDataStore != null && mDataStore.getType() == dataStoreType) {
            if (!mAuthorAccountId.equals(channel)) {
                resubscribeChannel(channel);
                mAuthorAccountId = channel;
            }
            return;
        }
        // Different provider: the old store is torn down with errors ignored, then a new one is
        // created and subscribed. If that fails, mDataStore is cleared and mAuthorAccountId is kept.
        try {
            if (mDataStore != null) {
                Logs.d(TAG, "change im, old: " + mDataStore.getType() + ", new: " + dataStoreType);
                mDataStore.unSubscribeChannel();
                mDataStore.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                IMDataStore newDataStore = mDataStoreFactory.create(dataStoreType);
                newDataStore.subscribeChannel(channel);
                mDataStore = newDataStore;
                mAuthorAccountId = channel;
            } catch (Exception e) {
                // The log shows the previous channel, because mAuthorAccountId is updated only on
                // success.
                Logs.w(TAG, "updateIMProvider", "create dataStore or subscribe Channel fail, channel: " + mAuthorAccountId + ", dataStoreType: " + dataStoreType);
                mDataStore = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Errors are printed and swallowed, so the caller still records the new channel even if this
     * resubscribe fails.
     */
    private void resubscribeChannel(String channel) {
        if (mDataStore != null) {
            try {
                mDataStore.unSubscribeChannel();
                mDataStore.subscribeChannel(channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // All steps share one try block, so if one throws, such as when mDataStore is null after a
        // failed provider switch, the steps after it do not run.
        try {
            queue.clear();
            executor.shutdownNow(); // 回调线程取消执行
            // With executor null, the listener drops every later message.
            executor = null;
            mHandler.closeHandler();
            mHandler = null;
            mDataStore.unSubscribeChannel();
            mDataStore.destroy();
            mDataStore = null;
            mView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the worker thread; a null object, from text that failed to parse, is still posted
     * and passed to the receiver.
     */
    private void handleMessageData(final JSONObject object) {
        if (mView == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // mView is checked again inside the runnable because onDestroy may clear it between
        // posting and running on the main thread.
        mHandler.post(() -> {
            try {
                Logs.d(TAG, "Vince", "size = " + queue.size());
                if (object != null) {
                    Logs.d(TAG, "Vince", "obj = " + object.toString());
                }
                if (mView != null) {
                    mView.receivedMessage(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The data store calls this for each incoming message; only byte[] and String payloads are
     * submitted, and any other type is silently ignored.
     */
    private IMContract.DataStoreListener listener = new IMContract.DataStoreListener() {
        @Override
        public void onNewMsgReceived(IMMessage<?> imMessage) {
            if (imMessage == null || imMessage.getData() == null) {
                return;
            }
            if (executor == null) {
                return;
            }
            // 队列长度超过
            if (queue.size() >= MESSAGE_MAX) {
                // Removes the head of the queue, so at the cap the new message takes the oldest
                // waiting one's place rather than growing the queue.
                queue.poll();
            }
            try {
                Object msgObj = imMessage.getData();
                if (msgObj instanceof byte[]) {
                    executor.execute(new CommentThread(((byte[]) imMessage.getData())));
                } else if (msgObj instanceof String) {
                    // getBytes here and new String in CommentThread both use the platform default
                    // charset, UTF-8 on Android.
                    executor.execute(new CommentThread(((String) imMessage.getData()).getBytes()));
                }
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Decodes one payload on the worker thread and parses it as JSON. It passes the result, or
     * null when parsing fails, to handleMessageData, and skips empty text.
     */
    private class CommentThread implements Runnable {
        private String commentStr;

        CommentThread(byte[] data) {
            commentStr = new String(data);
        }

        @Override
        public void run() {
            long t = System.currentTimeMillis();

            try {
                String msg = commentStr;
                Logs.d("Vince", "msg: " + msg);
                if (!TextUtils.isEmpty(msg)) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handleMessageData(obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The timing covers decoding and posting only, not delivery on the main thread.
            Logs.d(TAG, "Comment handled = " + (System.currentTimeMillis() - t));
        }
    }

}
