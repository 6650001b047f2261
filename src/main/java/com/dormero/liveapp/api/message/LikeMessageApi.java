/*
 * Builds a like request for one liveId. The access token and liveId are set beforehand and read
 * when getObservable runs, then passed to sendLikeMessage on the HttpPostService made by the given
 * ServiceCreator; an unset liveId goes as 0.
 */
package com.dormero.liveapp.api.message;

import com.dormero.liveapp.api.BaseMidApi;
import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class LikeMessageApi extends BaseMidApi {
    private String accessToken;
    private int liveId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    @Override
    public Observable getObservable(ServiceCreator mRetrofit) {
        return mRetrofit.create(HttpPostService.class).sendLikeMessage(accessToken, liveId);
    }
}
