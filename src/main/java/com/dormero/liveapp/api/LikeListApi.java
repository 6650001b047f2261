/*
 * Requests a page of likes for one post: accessToken, post_id, index and count go, in that order,
 * to HttpPostService.getLikeList when getObservable runs.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class LikeListApi extends BaseMidApi {
    private String accessToken;
    /**
     * post_id, index and count are ints, so any of them left unset is sent as 0 rather than
     * failing.
     */
    private int post_id;
    private int index;
    private int count;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getLikeList(accessToken, post_id, index, count);
    }
}
