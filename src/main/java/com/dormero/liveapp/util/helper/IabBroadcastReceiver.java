/*
 * Calls its listener's receivedBroadcast for every intent it receives, passing on no intent data;
 * which intents arrive depends on the filter it is registered with.
 */
package com.dormero.liveapp.util.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that notifies its listener whenever a broadcast is received.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener, broadcasts are silently ignored.
        if (mListener != null) {
            mListener.receivedBroadcast();
        }
    }

    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

}
