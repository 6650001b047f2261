/*
 * Request for an action ranking: the token and tag name set on the object are passed to
 * HttpPostService.getActionRank.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class ActionRankApi extends BaseMidApi {
    private String access_token;
    private String tagName;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Both values are read when this runs, so the setters must be called before it.
     */
    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).getActionRank(access_token,tagName);
    }

}
