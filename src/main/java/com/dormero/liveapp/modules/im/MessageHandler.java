/*
 * Wraps a main-looper Handler so callers can post tasks and messages to the main thread without
 * handling errors or a closed handler. Each method reads the field once into a local and returns
 * quietly when it is null. closeHandler sets it to null after removing everything pending, so
 * later posts are ignored and sendEmptyMessageDelayed returns false.
 */
package com.dormero.liveapp.modules.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler {

    private HandleMessageListener mHandleMessageListener;

    /**
     * Messages reach mHandleMessageListener only while it is non-null; closeHandler clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mHandleMessageListener != null) {
                mHandleMessageListener.handleMessage(msg);
            }
        }
    };

    public void post(Runnable runnable) {
        // Copied to a local so that closeHandler nulling the field between the check and the call
        // cannot cause a NullPointerException; the same pattern repeats in every method below.
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        try {
            handler.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postDelayed(Runnable runnable, long delay) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        try {
            handler.postDelayed(runnable, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeCallbacks(Runnable runnable) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        try {
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeCallbacksAndMessages(Object token) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        try {
            handler.removeCallbacksAndMessages(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean sendEmptyMessageDelayed(int msg, long delay) {
        Handler handler = this.handler;
        if (handler == null) {
            return false;
        }
        try {
            // Returns the Handler's own result, which is false when the message could not be
            // queued.
            return handler.sendEmptyMessageDelayed(msg, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * synchronized only keeps two close calls from racing; the posting methods take no lock.
     */
    public synchronized void closeHandler() {
        if (handler == null) {
            return;
        }
        try {
            // A null token removes every pending callback and message, whatever its target.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler = null;
        mHandleMessageListener = null;
    }

    public interface HandleMessageListener {
        void handleMessage(Message msg);
    }
}
