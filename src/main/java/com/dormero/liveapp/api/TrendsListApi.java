/*
 * Paged post-list request carrying a token, paging values, an account, a post_id and a type.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class TrendsListApi extends BaseMidApi {
    private String access_token;
    private int index;
    private int count;
    /**
     * account is declared between count and post_id and is passed in that same position.
     */
    private String account;
    private int post_id;
    private int type;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Order sent to HttpPostService.getTrendsList: access_token, index, count, account, post_id,
     * type; unset ints are 0, and an unset account is null.
     */
    @Override
    public Observable getObservable(ServiceCreator creator) {
        return creator.create(HttpPostService.class).getTrendsList(access_token, index, count, account, post_id, type);
    }
}
