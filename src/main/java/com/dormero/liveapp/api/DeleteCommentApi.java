/*
 * Holds the parameters for HttpPostService.deleteComment. getObservable passes access_token,
 * post_id and comment_id in that order; an id whose setter was not called is sent as 0.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class DeleteCommentApi extends BaseMidApi {
    private String access_token;
    private int post_id;
    private int comment_id;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).deleteComment(access_token, post_id, comment_id);
    }
}
