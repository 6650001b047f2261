/*
 * Holds the parameters for HttpPostService.comment. getObservable passes access_token, content,
 * post_id and reply_id in that order; an unset reply_id is sent as 0, an unset content as null.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class CommentApi extends BaseMidApi {
    private String access_token;
    private String content;
    private int post_id;
    private int reply_id;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).comment(access_token, content, post_id, reply_id);
    }
}
