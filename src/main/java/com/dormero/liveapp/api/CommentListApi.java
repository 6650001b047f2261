/*
 * Holds the paging parameters for HttpPostService.getCommentList. Unlike the String paging of some
 * other calls, index and count are ints here; getObservable sends access_token, index, count and
 * post_id in that order.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class CommentListApi extends BaseMidApi {
    private String access_token;
    private int index;
    private int count;
    private int post_id;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getCommentList(access_token, index, count, post_id);
    }
}
