/*
 * Records a share of a post through HttpPostService.trendShare, with a share_type string and an
 * integer if_like.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class TrendShareApi extends BaseMidApi {
    private String access_token;
    private int post_id;
    private String share_type;
    private int if_like;

    public void setIf_like(int if_like) {
        this.if_like = if_like;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // if_like is an int rather than a boolean and is sent last, as 0 unless setIf_like was
        // called.
        return serviceCreator.create(HttpPostService.class).trendShare(access_token,post_id,share_type,if_like);
    }
}
