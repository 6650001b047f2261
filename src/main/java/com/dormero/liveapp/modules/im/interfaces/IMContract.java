/*
 * Groups the IM contracts: a JSON message callback, a presenter that switches provider by type and
 * channel URL, and the data-store message listener.
 */
package com.dormero.liveapp.modules.im.interfaces;

import com.dormero.liveapp.modules.common.base.PresenterBase;
import com.dormero.liveapp.modules.im.IMMessage;

import org.json.JSONObject;

public interface IMContract {
    interface IMCallback {
        void receivedMessage(JSONObject msg);
    }

    interface IMPresenter extends PresenterBase {
        void updateIMProvider(int type, String channelURL);
    }

    interface DataStoreListener {
        void onNewMsgReceived(IMMessage<?> message);
    }
}
