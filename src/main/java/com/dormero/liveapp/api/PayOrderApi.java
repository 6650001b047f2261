/*
 * Requests a payment order for a recharge item and payment code through
 * HttpPostService.getPayOrder, with its base URL fixed at construction rather than left to the
 * caller.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.C;
import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

/**
 * 获取订单
 */

public class PayOrderApi extends BaseMidApi {
    private String access_token;
    private String recharge_id;
    private String payment_code;


    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRecharge_id() {
        return recharge_id;
    }

    public void setRecharge_id(String recharge_id) {
        this.recharge_id = recharge_id;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    /**
     * setBaseUrl runs in the constructor, so the setting is in place before any field setter or
     * getObservable call, and callers need not set it themselves.
     */
    public PayOrderApi() {
        // Payment requests go to the separate payment server
        setBaseUrl(C.PAY_URL);
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        return serviceCreator.create(HttpPostService.class).getPayOrder(access_token,recharge_id,payment_code);
    }
}
