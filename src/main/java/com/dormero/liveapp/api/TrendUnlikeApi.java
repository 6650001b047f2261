/*
 * Sends a dislike flag for a post, together with the poster's account, via
 * HttpPostService.trendUnlike.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class TrendUnlikeApi extends BaseMidApi {
    private String access_token;
    private int post_id;
    private boolean dislike;
    private String poster_account;

    public String getPoster_account() {
        return poster_account;
    }

    public void setPoster_account(String poster_account) {
        this.poster_account = poster_account;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public void setDislike(boolean dislike) {
        this.dislike = dislike;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // The order is token, post id, dislike flag, poster account, matching the field order;
        // dislike defaults to false, so it must be set explicitly to send true.
        return serviceCreator.create(HttpPostService.class).trendUnlike(access_token,post_id,dislike,poster_account);
    }
}
