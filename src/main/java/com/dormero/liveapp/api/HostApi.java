/*
 * Fetches the host list with no fields of its own: the token is read from stored preferences under
 * ACCESS_TOKEN each time getObservable runs, so a changed stored token is used on the next
 * request.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;
import com.dormero.liveapp.util.SpUtil;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class HostApi extends BaseMidApi {
    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        String token = SpUtil.getStringValue("ACCESS_TOKEN", "");
        HttpPostService postService = serviceCreator.create(HttpPostService.class);
        return postService.getHostList(token);
    }
}
