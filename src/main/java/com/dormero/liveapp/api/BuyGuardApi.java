/*
 * Request to buy a guard in a live session: token, live id, price and account are gathered through
 * setters and passed in that order to HttpPostService.buyGuard.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class BuyGuardApi extends BaseMidApi {
    private String access_token;
    private int live_id;
    /**
     * Price is kept as text and sent unchanged, with no numeric parsing here.
     */
    private String price;
    private String account;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * account has a setter but no getter, and only getObservable reads it.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).buyGuard(access_token,live_id,price,account);
    }
}
