/*
 * Runs two paid-live requests for a live id: an entry privilege check and a ticket purchase. Each
 * request sends the stored access token and turns the server's result code into a call on the
 * callback given to the constructor. A successful purchase also stores the returned diamond
 * balance before notifying. Result codes that match no branch are ignored, and release() drops the
 * callback reference.
 */
package com.dormero.liveapp.util.callback;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.api.BuyTicketsApi;
import com.dormero.liveapp.api.CheckEnterPrivilegeApi;
import com.dormero.liveapp.bean.BuyTicketsResult;
import com.dormero.liveapp.bean.CheckEnterPrivilegeResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;

public class CoastLiveUtil {

    private  CoastLiveCallback coastLiveCallback;

    public CoastLiveUtil(CoastLiveCallback callback) {
        this.coastLiveCallback = callback;
    }

    public void checkEnterPrivilege(LifecycleOwner lifecycleOwner, int live_id) {
        CheckEnterPrivilegeApi enterPrivilegeApi = new CheckEnterPrivilegeApi();
        // The token is read from shared preferences at call time, falling back to the empty
        // default when none is stored.
        enterPrivilegeApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        enterPrivilegeApi.setLive_id(live_id);
        MyHttpLogic.getDefault(lifecycleOwner, false).request(enterPrivilegeApi, new HttpSuccessListener<CheckEnterPrivilegeResult>() {
            @Override
            public void onNext(CheckEnterPrivilegeResult result) {
                if (result == null) return;
                // Codes are tested independently: only 0, 2007 and 2005 reach the callback, and
                // only code 0 passes the remaining time from the result.
                if (result.getCode() == 0) {
                    coastLiveCallback.checkSuccess(result.getMsg(), result.getRemain_time());
                }
                if (result.getCode() == 2007) {
                    coastLiveCallback.checkFail(result.getMsg());
                }
                if (result.getCode() == 2005) {
                    //直播已结束
                    coastLiveCallback.checkLiveEnd(result.getMsg());
                }
            }
        });
    }

    public void buyTicket(LifecycleOwner lifecycleOwner, int live_id) {
        BuyTicketsApi buyTicketsApi = new BuyTicketsApi();
        buyTicketsApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        buyTicketsApi.setLive_id(live_id);
        MyHttpLogic.getDefault(lifecycleOwner).request(buyTicketsApi, new HttpSuccessListener<BuyTicketsResult>() {
            @Override
            public void onNext(BuyTicketsResult ticketsResult) {
                if (ticketsResult == null) return;
                if (ticketsResult.getCode() == 0) {
                    // The balance is saved before buyTicketSuccess runs, so the callback can
                    // already read the updated MY_DIAMONDS value.
                    SpUtil.setIntValue("MY_DIAMONDS", ticketsResult.getMy_diamonds());
                    coastLiveCallback.buyTicketSuccess();
                }
                if (ticketsResult.getCode() == 2003) {
                    coastLiveCallback.buyTicketFail();

                }
            }
        });
    }

    /**
     * Clears the callback reference so this object no longer holds the listener.
     */
    public void release() {
        coastLiveCallback = null;
    }
}
