/*
 * Turns a token, a ranking type and a sort value into an HttpPostService.getRankList call, with
 * all fields write-only.
 */
package com.dormero.liveapp.api;

import com.dormero.liveapp.common.http.HttpPostService;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class RankListApi extends BaseMidApi {
    private String access_token;
    private int ranking_type;
    private int sort;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRanking_type(int ranking_type) {
        this.ranking_type = ranking_type;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public Observable getObservable(ServiceCreator serviceCreator) {
        // ranking_type and sort are passed as raw ints with no checking here, and each defaults to
        // 0 if never set.
        return serviceCreator.create(HttpPostService.class).getRankList(access_token,ranking_type,sort);
    }
}
