/*
 * Fetches earnings for a time string through getEarningsV2, using the token stored under
 * ACCESS_TOKEN at the moment the request is built.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;
import com.dormero.liveapp.util.SpUtil;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class EarningsApi extends BaseMidApi {
    /**
     * Package-private with no getter; it is sent as given, or as null if setTime was not called.
     */
    String time;

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).getEarningsV2(SpUtil.getStringValue("ACCESS_TOKEN",""),time);
    }

}
