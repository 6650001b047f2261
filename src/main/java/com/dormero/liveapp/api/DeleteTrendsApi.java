/*
 * Deletes one trend post: the token and post id set on the object go to
 * HttpPostService.deleteTrends when getObservable runs.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class DeleteTrendsApi extends BaseMidApi {
    private String access_token;
    /**
     * Defaults to 0 when setPost_id was never called, and that 0 is what gets sent.
     */
    private int post_id;

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getPost_id() {
        return post_id;
    }

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        return retrofit.create(HttpPostService.class).deleteTrends(access_token,post_id);
    }
}
