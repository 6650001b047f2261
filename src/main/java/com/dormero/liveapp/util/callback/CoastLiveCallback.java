/*
 * Receives the outcomes of CoastLiveUtil's entry check and ticket purchase.
 */
package com.dormero.liveapp.util.callback;

public interface  CoastLiveCallback {

    void checkSuccess(String msg, int remainTime);
    void checkFail(String msg);
    void buyTicketSuccess();
    void buyTicketFail();
    void checkLiveEnd(String msg);
}
