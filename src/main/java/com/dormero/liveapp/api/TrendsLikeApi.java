/*
 * Sends a like flag for a post, together with the poster's account, via
 * HttpPostService.trendsLike, in the same shape as the dislike request.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class TrendsLikeApi extends BaseMidApi {
    private String access_token;
    private int post_id;
    private boolean is_like;
    private String poster_account;

    public String getPoster_account() {
        return poster_account;
    }

    public void setPoster_account(String poster_account) {
        this.poster_account = poster_account;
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

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    /**
     * This boolean getter is named after the field, without a get prefix.
     */
    public boolean is_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // is_like defaults to false, so a request built without setIs_like(true) carries false;
        // the arguments follow field declaration order.
        return serviceCreator.create(HttpPostService.class).trendsLike(access_token,post_id,is_like,poster_account);
    }
}
